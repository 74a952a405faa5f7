/*
 * Builds the button row of a wizard, with Previous, Next, Cancel and Help buttons made from
 * localized labels and mnemonics, using helpers inherited from AbstractActionPanel. The
 * constructor adds the inherited separator at the top when show_separator is set, places a
 * DialogButtonPanel in the centre, and calls processButtons. processButtons adds each enabled
 * button in a fixed order, makes Next the default button and adjusts the buttons for the look and
 * feel. Each public show, click, label, enable, focus and listener method passes one button field
 * to a matching helper. removeAllButtons empties the panel and sets the fields to null, so
 * processButtons must run again before those methods are used.
 */
package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.IPanel;
import cysalio.util.ISystemUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Vector;

public class WizardActionPanel extends AbstractActionPanel
{
  /**
   * All four flags start true and are read by processButtons. The show methods update them, so a
   * later processButtons call keeps the caller's choice.
   */
  private boolean show_next = true, show_previous = true, show_cancel = true, show_help = true;

  private String next_label = ICommon.resource.getText("next_BUTTONLABEL");
  private String previous_label = ICommon.resource.getText("previous_BUTTONLABEL");
  private String cancel_label = ICommon.resource.getText("cancel_BUTTONLABEL");
  private String cancel_windows_label = ICommon.resource.getText("windows_cancel_BUTTONLABEL");
  private String finish_label = ICommon.resource.getText("finish_BUTTONLABEL");
  private String help_label = ICommon.resource.getText("help_BUTTONLABEL");

	private IButton next;
	private IButton previous;
	private IButton cancel;
	private IButton help;

  public WizardActionPanel()
  {
    super();
    buildActionPanel();
  }

  private void buildActionPanel()
  {
    setLayout(new BorderLayout(0, 0));
    if(show_separator)
    {
      add(BorderLayout.NORTH, separator);
    }
    // bp is created before processButtons runs, because every button and the spacer are added to
    // it.
    bp = new DialogButtonPanel();
    add(BorderLayout.CENTER, bp);

    processButtons();
  }

  protected void processButtons()
  {
    if(show_previous)
    {
      previous = getActionButton(previous_label, ICommon.resource.getMnemonic("previous_BUTTONLABEL"));
			bp.add(previous);
    }

    if(show_next)
    {
      next = getActionButton(next_label, ICommon.resource.getMnemonic("next_BUTTONLABEL"));
			bp.add(next);
			setDefaultButton(next);
    }

		// create some space after the navigation buttons
    IPanel sp = new IPanel();
    sp.setSize(5, 5);
    bp.add(sp);

    if(show_cancel)
    {
      cancel = getActionButton(cancel_label, ICommon.resource.getMnemonic("cancel_BUTTONLABEL"));
			bp.add(cancel);
    }

    if(show_help)
    {
      help = getActionButton(help_label, ICommon.resource.getMnemonic("help_BUTTONLABEL"));
			bp.add(help);
    }

    // Adjust the buttons for the Windows or Motif look and feel.
    if(laf == ISystemUtil.WINDOWS_LAF)
    {
      doWindowsButtonAdjustments();
    }
    else if(laf == ISystemUtil.MOTIF_LAF)
    {
      doMotifButtonAdjustments();
    }
  }

  /**
   * Takes the child count first, then removes index 0 that many times, because each removal moves
   * the remaining children down by one. For example, a full row of previous, next, spacer, cancel
   * and help is five remove(0) calls.
   */
  protected void removeAllButtons()
  {
    int number = bp.getComponentCount();

    for(int i = 0; i < number; i++)
    {
      bp.remove(0);
    }

    next = null;
    previous = null;
    help = null;
    cancel = null;
  }

  /**
   * Always returns four entries, in the order previous, next, cancel, help. A Vector accepts
   * nulls, so a button that was never built or has been removed appears as null.
   */
  public Component[] getFocusableComponents()
  {
    Vector v = new Vector();

    v.addElement(previous);
    v.addElement(next);
    v.addElement(cancel);
    v.addElement(help);

    IButton[] c = new IButton[v.size()];
    for(int i = 0; i < v.size(); i++)
    {
      c[i] = (IButton)v.elementAt(i);
    }

    return c;
  }

  /**
   * Stores the flag, then passes the button to showButton. The button may be null if it was not
   * built.
   */
  public void showNext(boolean b)
  {
    show_next = b;

    showButton(next, b);
  }

  public void showPrevious(boolean b)
  {
    show_previous = b;

    showButton(previous, b);
  }

  public void showCancel(boolean b)
  {
    show_cancel = b;

    showButton(cancel, b);
  }

  public void showHelp(boolean b)
  {
    show_help = b;

    showButton(help, b);
  }

  public void clickNext()
  {
    clickButton(next);
  }

  public void clickPrevious()
  {
    clickButton(previous);
  }

  public void clickCancel()
  {
    clickButton(cancel);
  }

  public void clickHelp()
  {
    clickButton(help);
  }

  public void setNextLabel(String s, char c)
  {
    setButtonLabel(next, s, c);
  }

  public void setPreviousLabel(String s, char c)
  {
    setButtonLabel(previous, s, c);
  }

  public void setCancelLabel(String s, char c)
  {
    setButtonLabel(cancel, s, c);
  }

  public void setHelpLabel(String s, char c)
  {
    setButtonLabel(help, s, c);
  }

  public void setNextEnabled(boolean b)
  {
    setButtonEnabled(next,b);
  }

  /**
   * Uses next directly, so it needs the Next button to have been built.
   */
  public void setNextFocused()
  {
    if(!next.hasFocus())
    {
      next.requestFocus();
    }
  }

  public void setPreviousEnabled(boolean b)
  {
    setButtonEnabled(previous, b);
  }

  public void setPreviousFocused()
  {
    if(!previous.hasFocus())
    {
      previous.requestFocus();
    }
  }

  public void setCancelEnabled(boolean b)
  {
    setButtonEnabled(cancel, b);
  }

  /**
   * Cancel and Help use grabFocus, which in Swing asks for focus even when the component's
   * request-focus-enabled flag is off. Next and Previous use requestFocus.
   */
  public void setCancelFocused()
  {
    if(!cancel.hasFocus())
    {
      cancel.grabFocus();
    }
  }

  public void setHelpEnabled(boolean b)
  {
    setButtonEnabled(help, b);
  }

  public void setHelpFocused()
  {
    if(!help.hasFocus())
    {
      help.grabFocus();
    }
  }

  public void addNextActionListener(ActionListener al)
  {
    addButtonActionListener(next, al);
  }

  public void addPreviousActionListener(ActionListener al)
  {
    addButtonActionListener(previous, al);
  }

  public void addCancelActionListener(ActionListener al)
  {
    addButtonActionListener(cancel, al);
  }

  public void addHelpActionListener(ActionListener al)
  {
    addButtonActionListener(help, al);
  }

  public void removeNextActionListener(ActionListener al)
  {
    removeButtonActionListener(next, al);
  }

  public void removePreviousActionListener(ActionListener al)
  {
    removeButtonActionListener(previous, al);
  }

  public void removeCancelActionListener(ActionListener al)
  {
    removeButtonActionListener(cancel, al);
  }

  public void removeHelpActionListener(ActionListener al)
  {
    removeButtonActionListener(help, al);
  }
}
