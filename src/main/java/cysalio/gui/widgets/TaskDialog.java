/*
 * Builds a base dialog for tasks, with a content panel in the center, an optional message area or
 * activity bar beneath it, an optional description area at the top and a row of action buttons at
 * the bottom. Every button press reaches actionPerformed, which matches the event source against
 * the action panel's buttons and dispatches to okAction, cancelAction, applyAction, helpAction,
 * resetAction or printAction. OK and Apply both run doTask, which by default returns finishWork's
 * result. OK closes the dialog only when that result is true. Each constructor stores the
 * selection and the message-area flag and creates the action panel before buildDialog, which reads
 * all three.
 */
package cysalio.gui.widgets;

import cysalio.be.command.AutoDisconnecter;
import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.IDialog;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.util.DoEscape;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;
import cysalio.util.event.PreferenceChangedListener;
import cysalio.util.event.PreferenceEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

public abstract class TaskDialog extends AbstractDialog implements WindowListener,
  ActionListener, PreferenceChangedListener, DoEscape, MessageDisplay, EnableDisableInterface
{
	private DialogContentPanel dcp;
	/**
	 * Created by createDialogActionPanel before buildDialog installs it through setActionPanel;
	 * nearly every button method delegates here.
	 */
	private DialogActionPanel dap;
 	/**
 	 * Created only when the message-area flag is true, so the set*Message and clearMessage calls
 	 * do nothing without it.
 	 */
 	private DialogMessageArea dma = null;
	/**
	 * Created lazily by the setDescription methods or showDescriptionArea, but only
	 * showDescriptionArea adds it to the content pane.
	 */
	private DialogDescriptionArea dda = null;
	private IPanel centerPanel;

	/**
	 * Static, so every instance shares it, and each buildDialog call reassigns it.
	 */
	private static ISystemUtil system;

	/**
	 * Fixed by the constructor; showActivityBar reads it to decide whether the message area must
	 * be taken out first.
	 */
	private boolean infoarea_shown = false;
	private boolean descarea_shown = false;
	/**
	 * When false, okAction and cancelAction only hide the dialog so it can be shown again.
	 */
	private boolean autodispose = true;
	/**
	 * Read from the look-and-feel key in buildDialog; pack dereferences it, so that key must be
	 * defined.
	 */
	private Dimension dialogsize;

	// Objects the task acts on, may be null
	protected ISelection selection;
	
	protected static IResource tres = ICommon.task_resource;
	protected static IResource eres = ICommon.error_resource;


	/**
	 * The IDialog constructors all funnel into the five-argument one, defaulting the message area
	 * to false and the selection to null.
	 */
	public TaskDialog(IDialog parent, String title, boolean modal)
	{
		this(parent, title, modal, null);
	}
	public TaskDialog(IDialog parent, String title, boolean modal, ISelection sel)
	{
		this(parent, title, modal, false, sel);
	}
	public TaskDialog(IDialog parent, String title, boolean modal, boolean messageArea)
	{
		this(parent, title, modal, messageArea, null);
	}
	public TaskDialog(IDialog parent, String title, boolean modal, boolean messageArea, ISelection sel)
	{
		super(parent, title, modal);
		selection = sel;
		infoarea_shown = messageArea;

		// createDialogActionPanel is overridable and runs inside the constructor, so an override
		// executes before the subclass's own field initializers and must not rely on them.
		dap = createDialogActionPanel();
		
		// Change the title of all Task dialogs to be the title and the object target (if any)
		//  and append the @realm
		setRealmTitle(title, sel);

		buildDialog();
		// OK and Apply start disabled; Cancel keeps whatever state the action panel gave it.
		enableDisableComponents(false);
	}
	/**
	 * Mirrors the IDialog constructors for a frame parent, with the same defaults and the same
	 * build order.
	 */
	public TaskDialog(IFrame parent, String title, boolean modal)
	{
		this(parent, title, modal, null);
	}
	public TaskDialog(IFrame parent, String title, boolean modal, ISelection sel)
	{
		this(parent, title, modal, false, sel);
	}
	public TaskDialog(IFrame parent, String title, boolean modal, boolean messageArea)
	{
		this(parent, title, modal, messageArea, null);
	}
	public TaskDialog(IFrame parent, String title, boolean modal, boolean messageArea, ISelection sel)
	{
		super(parent, title, modal);
		selection = sel;
		infoarea_shown = messageArea;

		dap = createDialogActionPanel();

		// Change the title of all Task dialogs to be the title and the object target (if any)
		//  and append the @realm
		setRealmTitle(title, sel);

		buildDialog();
		enableDisableComponents(false);
	}
	protected DialogActionPanel createDialogActionPanel()
	{
		// Override to supply a different button panel; buildDialog installs whatever is returned
		// here.
		return new DialogActionPanel(true, true, true, true);
	}
	

	/**
	 * Only the selection's first element is used. For example, title "Edit" with an object named
	 * "user1" in realm "corp" gives "Edit - user1@corp", and an object named "corp" in realm
	 * "corp" gives "Edit - corp".
	 */
	private void setRealmTitle(String title, ISelection sel)
	{
		StringBuffer dialog_title = new StringBuffer(title);

		if (title != null)
		{
			if (sel == null)
			{
				setTitle(title);
				// ok for some non-task dialogs
				if (Bug.DEBUGDEBUG)
					Bug.debug("selection is null in setRealmTitle: " + title + ", Note: this is ok for some non-task dialogs");
				return;
			}

			ManagedObject o = sel.elementAt(0);
			if (o != null)
			{
				String rname = o.getRealmName();
				String oname = o.getName();

				if (oname != null)
				{  		// append the object name
					dialog_title.append(" - ");
					dialog_title.append(oname);
				}
				if (rname != null)
				{
					// When the object has no name, equalsIgnoreCase(null) is false, so the realm
					// is still appended, e.g. "Edit@corp".
					if (!rname.equalsIgnoreCase(oname))	// object is not the realm, append realm to name
					{
						dialog_title.append("@");
						dialog_title.append(rname);
					}
				}
			}
		}
		setTitle(dialog_title.substring(0));
	}


	private void buildDialog()
	{
		dialogsize = UIManager.getDimension("TaskDialog.defaultSize");
		system = ISystemUtil.getInstance();
		// With a Windows-style look and feel the dialog keeps a fixed size.
		if (system.isLAFStyleWindows())
		{
			setResizable(false);
		}

		centerPanel = new IPanel(new BorderLayout());
		// Layout: centerPanel in the center, the action panel in the south, and the description
		// area in the north when it is shown.
		getContentPane().setLayout(new BorderLayout());

		dcp = new DialogContentPanel(InsetsFactory.getInsets(10, 10, 10, 10));
		setContentPanel(dcp);

		if (infoarea_shown)
		{
			if (dma == null)
				dma = new DialogMessageArea("");
			// The message area takes the south slot of centerPanel, which is the same slot the
			// activity bar uses.
			centerPanel.add("South", dma);
		}
		getContentPane().add("Center", centerPanel);

		setActionPanel(dap);

		// set the default button which will be activated on <enter>
		getRootPane().setDefaultButton(dap.getDefaultButton());
		if (Bug.DEBUGNAVIGATION)
		{
			IButton defaultButton = dap.getDefaultButton();
			Bug.navigation(this, "(buildDialog): set default button on rootpane to " +
			   (defaultButton == null ? "null" : defaultButton.getText()));
		}
	}

	public void setContentPanel(DialogContentPanel p)
	{
		if (dcp != null)
			centerPanel.remove(dcp);

		dcp = p;
		// Fixed minimum of 450x250; use the two-argument overload for a different minimum.
		dcp.setMinimumSize(new Dimension(450,250));

		centerPanel.add("Center", p);
	}
	public void setContentPanel(DialogContentPanel p, Dimension min)
	{
		if (dcp != null)
			centerPanel.remove(dcp);

		dcp = p;
		dcp.setMinimumSize(min);

		centerPanel.add("Center", p);
	}

	protected void setActionPanel(DialogActionPanel p)
	{
		// Detaches this dialog from the old panel's buttons so that they no longer dispatch here.
		// From buildDialog the same panel passes through this removal and is then added back.
		if (dap != null)
		{
			dap.removeOkActionListener(this);
			dap.removeApplyActionListener(this);
			dap.removeCancelActionListener(this);
			dap.removeHelpActionListener(this);
			dap.removeResetActionListener(this);
			dap.removePrintActionListener(this);
			getContentPane().remove(dap);
		}
		dap = p;
		getContentPane().add("South", p);

		// listen to buttons
		dap.addOkActionListener(this);
		dap.addApplyActionListener(this);
		dap.addCancelActionListener(this);
		dap.addHelpActionListener(this);
		dap.addResetActionListener(this);
		dap.addPrintActionListener(this);
	}

	public void setAutoDispose(boolean yesno)
	{
		autodispose = yesno;
	}

	public boolean getAutoDispose()
	{
		return autodispose;
	}

	// subclasses should override this if they need/use
	// more than the two buttons OK and Apply.
	public void enableDisableComponents(boolean desire)
	{
		// Called with false by the constructor and by applyAction.
		setOkEnabled(desire);
		setApplyEnabled(desire);
		// cancel is left untouched
	}

	public void setOkEnabled(boolean desire)
	{
		dap.setOkEnabled(desire);
	}
	public void setCancelEnabled(boolean desire)
	{
		dap.setCancelEnabled(desire);
	}
	public void setApplyEnabled(boolean desire)
	{
		dap.setApplyEnabled(desire);
	}
	public void setHelpEnabled(boolean desire)
	{
		dap.setHelpEnabled(desire);
	}
	public void setResetEnabled(boolean desire)
	{
		dap.setResetEnabled(desire);
	}
	public void setPrintEnabled(boolean desire)
	{
		dap.setPrintEnabled(desire);
	}

	public void setCancelLabel(String l, char mnemonic)
	{
		dap.setCancelLabel(l, mnemonic);
	}

	public void setOkLabel(String l, char mnemonic)
	{
		dap.setOkLabel(l, mnemonic);
	}
	public void setApplyLabel(String l, char mnemonic)
	{
		dap.setApplyLabel(l, mnemonic);
	}
	public void setResetLabel(String l, char mnemonic)
	{
		dap.setResetLabel(l, mnemonic);
	}
	public void setPrintLabel(String l, char mnemonic)
	{
		dap.setPrintLabel(l, mnemonic);
	}
	public void setHelpLabel(String l, char mnemonic)
	{
		dap.setHelpLabel(l, mnemonic);
	}


	public void hideOk()
	{
		dap.showOk(false);
	}
	public void showOk()
	{
		dap.showOk(true);
	}

	public void hideCancel()
	{
		dap.showCancel(false);
	}
	public void showCancel()
	{
		dap.showCancel(true);
	}
	public void hideApply()
	{
		dap.showApply(false);
	}
	public void showApply()
	{
		dap.showApply(true);
	}
	public void hideHelp()
	{
		dap.showHelp(false);
	}
	public void showHelp()
	{
		dap.showHelp(true);
	}
	public void hideReset()
	{
		dap.showReset(false);
	}
	public void showReset()
	{
		dap.showReset(true);
	}
	public void hidePrint()
	{
		dap.showPrint(false);
	}
	public void showPrint()
	{
		dap.showPrint(true);
	}

	// programmatically click the dialog buttons
	public void clickOk()
	{
		dap.clickOk();
	}
	public void clickApply()
	{
		dap.clickApply();
	}
	public void clickCancel()
	{
		dap.clickCancel();
    }
	public void clickReset()
	{
		dap.clickReset();
	}
	public void clickPrint()
	{
		dap.clickPrint();
	}
	public void clickHelp()
	{
		dap.clickHelp();
	}

	public void helpAction(ActionEvent e)
	{
		if (Bug.DEBUGWARN)
			Bug.warn("No help available yet");
	}

	public void okAction(ActionEvent e)
	{
		// Cleared before the task runs; if doTask returns false the dialog stays open for
		// correction.
		setKeepVisible(false);
		if (doTask())
		{
			setVisible(false);
			if (autodispose)
				dispose();
		}
		// Cancel is re-enabled whether or not the task succeeded.
		setCancelEnabled(true);
    }

	public boolean doTask()
	{
		// By default, call the finish task when dialog is completed
		return finishWork();
	}

	public void cancelAction(ActionEvent e)
	{
		// Unlike windowClosing, this honours autodispose.
		setKeepVisible(false);
		setVisible(false);
		if (autodispose)
			dispose();
	}

	public void applyAction(ActionEvent e)
	{
		// The dialog stays open. OK and Apply are disabled both before and after the task, and
		// doTask's return value is ignored, so they stay off until something enables them again.
		setKeepVisible(true);
		enableDisableComponents(false);
		doTask();
		enableDisableComponents(false);
    }

	public void resetAction(ActionEvent e)
	{
	}

	public void printAction(ActionEvent e)
	{
	}
	public void setInformationMessage(String msg)
	{
		if (dma != null)
			dma.setInformationMessage(msg);
	}

	public void setErrorMessage(String msg)
	{
		if (dma != null)
			dma.setErrorMessage(msg);
	}
	public void setWarningMessage(String msg)
	{
		if (dma != null)
			dma.setWarningMessage(msg);
	}

	public void clearMessage()
	{
		if (dma != null)
			dma.clearMessage();
	}

	public void showDescriptionArea(boolean yesno)
	{
		// Expects the preference to hold a Boolean; the description area appears only when both it
		// and the argument are true.
		boolean use_desc_area =
			((Boolean)ICommon.up.getPreference("showDialogDescriptionArea")).booleanValue();
		if (yesno && use_desc_area )
		{
			if (dda == null)
				dda = new DialogDescriptionArea();
			getContentPane().add("North", dda);
			dda.measure();
			descarea_shown = true;
		}
		else
		{
			if (dda != null)
				getContentPane().remove(dda);
			descarea_shown = false;
		}
		// Re-packs in both branches, so the minimum size from pack applies after the area is added
		// or removed.
		pack();
	}

	public void setDescription(ImageIcon i, String d)
    {
		if (dda == null)
			dda = new DialogDescriptionArea();
		// Updates the area's content without showing it; only showDescriptionArea places it in the
		// dialog.
		dda.setDescription(i, d);
		dda.measure();
	}

	public void setDescription(String d)
    {
		if (dda == null)
			dda = new DialogDescriptionArea();
		dda.setDescription(d);
		dda.measure();
	}

	public void setDescriptionIcon(ImageIcon i)
	{
		if (dda == null)
			dda = new DialogDescriptionArea();
		dda.setDescriptionIcon(i);
	}

	public void setVisible(boolean desire)
	{
		super.setVisible(desire);
	}

    public void windowActivated(WindowEvent e)
	{
	}

    public void windowClosed(WindowEvent e)
	{
	}

    public void windowClosing(WindowEvent e)
    {
		// Disposes regardless of autodispose.
		setVisible(false);
		dispose();
    }

    public void windowDeactivated(WindowEvent e)
	{
    }

    public void windowDeiconified(WindowEvent e)
	{
    }

    public void windowIconified(WindowEvent e)
	{
    }

    public void windowOpened(WindowEvent e)
	{
    }

    public void actionPerformed(ActionEvent ev)
	{
		// The wait cursor covers the whole dispatch and is reset afterwards; an event from any
		// other source only toggles the cursor and resets AutoDisconnecter.
		setWaitCursor();
		AutoDisconnecter.getInstance().reset();
		// find out who fired and call the appropriate method
		ev.getActionCommand();
		Object o = ev.getSource();

		// Sources are compared by identity with the installed panel's buttons.
		if (o == dap.getOkButton())
			okAction(ev);
		else if (o == dap.getCancelButton())
			cancelAction(ev);
		else if (o == dap.getApplyButton())
			applyAction(ev);
		else if (o == dap.getHelpButton())
			helpAction(ev);
		else if (o == dap.getResetButton())
			resetAction(ev);
		else if (o == dap.getPrintButton())
			printAction(ev);

		setDefaultCursor();
    }


    public void doEscapeAction()
    {
        // okToEscape comes from the superclass. When it is false, the first Escape only sets it to
        // true and a second Escape clicks Cancel.
        if (okToEscape)
            clickCancel();
        else
            okToEscape = true;
        if (Bug.DEBUGNAVIGATION)
			Bug.navigation(this, "(doEscapeAction): click cancel button");
    }

    public void doDefaultAction()
    {
    	dap.clickDefaultButton();
        if (Bug.DEBUGNAVIGATION)
		Bug.navigation(this, "(doDefaultAction): click default button");
    }

	public void preferenceChanged(PreferenceEvent evt)
    {

    }

    /**
     * Packs without enforcing the default minimum size, but still records prefSize.
     */
    public void rawpack()
    {
        super.pack();
        prefSize = getPreferredSize();
    }

    // packs the dialog, but never smaller than the default dialog size
    public void pack()
    {
		// For example, with a default size of 500x300 and a packed size of 420x350, the result is
		// 500x350: each dimension is raised separately.
		super.pack();

		Dimension sz = getSize();
		boolean changed = false;
		if (sz.width < dialogsize.width)
		{
			sz.width = dialogsize.width;
			changed = true;
		}
		if (sz.height < dialogsize.height)
		{
			sz.height = dialogsize.height;
			changed = true;
		}
		if (changed)
			setSize(sz);

		// prefSize is updated even when setSize was not called.
		prefSize = getPreferredSize();
	}

	public void resetActivity()
	{
		// These three activity methods do nothing until showActivityBar(true) has created the bar.
		if (abar != null)
			abar.reset();
	}

	public void activityVisible(boolean yesno)
	{
		if (abar != null)
			abar.setVisible(yesno);
	}

	public void advanceActivity()
	{
		if (abar != null)
			abar.advance();
	}

	private ActivityBar abar = null;
	private InsetsPanel abar_panel = null;

	/**
	 * Showing the bar removes the message area from the south slot, and hiding the bar does not
	 * put it back. Hiding also discards the bar and its panel, so the next show starts with new
	 * ones.
	 */
	public void showActivityBar(boolean yesno)
	{
		if (yesno)
		{
			if (infoarea_shown)	// message area as default
			{
				String msg = "TaskDialog already uses an info area, activity bar will replace the infoarea";
				Bug.warn(msg);
				centerPanel.remove(dma);
			}

			if (abar == null)
				abar = new ActivityBar();

			if (abar_panel == null)
			{
				abar_panel = new InsetsPanel(0,5,5,5);
				abar_panel.setLayout(new BorderLayout());
			}

			abar_panel.add(abar);
			abar.reset();
			centerPanel.add("South", abar_panel);
		}
		else if (abar_panel != null)
		{
			centerPanel.remove(abar_panel);
			abar_panel.remove(abar);
			abar = null;
			abar_panel = null;
		}
	}

	protected void beforeTask()
	{
		// Cursor hooks for subclasses; this class itself never calls them.
		setWaitCursor();
	}

	protected void afterTask()
	{
		setDefaultCursor();
	}
}
