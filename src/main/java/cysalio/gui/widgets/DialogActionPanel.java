package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IButton;
import cysalio.util.Bug;
import cysalio.util.ISystemUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 *	Creates Ok, Apply, and Cancel buttons as appropriate
 *	to the look and feel.  Buttons can be added or removed
 *	after the panel has been created (showOk, showCancel,
 *	showApply).  The methods <pre>getOkButton()</pre>
 *	and so forth can be used to add/remove action listeners
 *	for the buttons.
 */
public class DialogActionPanel extends AbstractActionPanel
{

	// -------------------------------------------------------------------------
	// Variables
	private boolean show_ok = false;
	private boolean show_apply = false;
	private boolean show_reset = false;
	private boolean show_print = false;
	private boolean show_cancel = false;
	private boolean show_help = false;

	private String ok_label = ICommon.resource.getText("ok_BUTTONLABEL");
	private String ok_windows_label = ICommon.resource.getText("windows_ok_BUTTONLABEL");
	private String print_label = ICommon.resource.getText("print_BUTTONLABEL");
	private String reset_label = ICommon.resource.getText("reset_BUTTONLABEL");
	private String cancel_label = ICommon.resource.getText("cancel_BUTTONLABEL");
	private String cancel_windows_label = ICommon.resource.getText("windows_cancel_BUTTONLABEL");
	private String apply_label = ICommon.resource.getText("apply_BUTTONLABEL");
	private String help_label = ICommon.resource.getText("help_BUTTONLABEL");

	private IButton ok = null;
	private IButton apply = null;
	private IButton print = null;
	private IButton reset = null;
	private IButton cancel = null;
	private IButton help = null;

	// look and feel style: 0 is Windows, 1 is Motif
	private int laf;
	// -------------------------------------------------------------------------
	// Constructors

	/**
	 *	Constructs an instance of <pre>DialogActionPanel</pre>
	 *	with the Ok, Apply, Cancel and Help buttons shown as specified.
	 */
	public DialogActionPanel(boolean show_ok, boolean show_apply, boolean show_cancel, boolean show_help)
	{
		// The flags must be set before buildActionPanel runs, because it reads them to decide
		// which buttons are created.
		this.show_ok = show_ok;
		this.show_apply = show_apply;
		this.show_cancel = show_cancel;
		this.show_help = show_help;

		buildActionPanel();
	}

	/**
	 *	Constructs an instance of <pre>DialogActionPanel</pre>
	 *	with the Ok, Apply, Cancel, Reset, Print and Help buttons
	 *	shown as specified.
	 */
	public DialogActionPanel
		(boolean show_ok, boolean show_apply,
		 boolean show_cancel, boolean show_reset,
		 boolean show_print, boolean show_help)
	{
		// Reset and Print can only be turned on through this constructor; the four-argument one
		// leaves them false.
		this.show_ok = show_ok;
		this.show_apply = show_apply;
		this.show_cancel = show_cancel;
		this.show_reset = show_reset;
		this.show_print = show_print;
		this.show_help = show_help;

		buildActionPanel();
	}

	/**
	 *	Constructs a panel based on the existence of buttons and 
	 *	the look and feel.
	 */
	protected void buildActionPanel()
	{
		// The style is read once per build. It picks the Ok and Cancel label keys and decides
		// where Cancel sits in the row, so it must be set before processButtons.
		laf = ISystemUtil.getInstance().getLAFStyle();

		// The separator, when shown, spans the top, and the button row fills the rest.
		setLayout(new BorderLayout(0,0));

		if(show_separator)
		{
			add("North", separator);
		}

		// bp must exist before processButtons adds buttons to it.
		bp = new DialogButtonPanel();
		add("Center", bp);

		processButtons();
	}

	/**
	 *	Returns the list of components in tab-sequence order.
	 */
	public Component[] getFocusableComponents()
	{
		// These names are fixed English strings that do not follow the localized labels, so a
		// button can be found by name in any locale.
		if(ok != null)
		{
			ok.setName("Ok");
		}

		if(apply != null)
		{
			apply.setName("Apply");
		}

		if(print != null)
		{
			print.setName("Print");
		}

		if(reset != null)
		{
			reset.setName("Reset");
		}

		if(cancel != null)
		{
			cancel.setName("Cancel");
		}

		if(help != null)
		{
			help.setName("Help");
		}

		// The array always has six slots in the order Ok, Apply, Print, Reset, Cancel, Help. A
		// button that was never created stays as a null entry. This order is not the row order
		// built in processButtons.
		Vector vector = new Vector();
		vector.addElement(ok);
		vector.addElement(apply);
		vector.addElement(print);
		vector.addElement(reset);
		vector.addElement(cancel);
		vector.addElement(help);

		IButton[] buttons = new IButton[vector.size()];
		for(int i = 0; i < vector.size(); i++)
		{
			buttons[i] = (IButton)vector.elementAt(i);
		}

		return buttons;
	}

	/**
	 *	Adds the buttons in the proper location based
	 *	on whether the buttons should be shown and the look
	 *	and feel.
	 */
	protected void processButtons()
	{
		// create the buttons with labels
		// if applicable
		if(show_apply == true)
		{
			apply = getActionButton(apply_label, ICommon.resource.getMnemonic("apply_BUTTONLABEL"));
		}

		if(show_cancel == true)
		{
			if(laf == ISystemUtil.WINDOWS_LAF)
			{
				cancel = getActionButton(cancel_windows_label, ICommon.resource.getMnemonic("windows_cancel_BUTTONLABEL"));
			}
			else
			{
				cancel = getActionButton(cancel_label, ICommon.resource.getMnemonic("cancel_BUTTONLABEL"));
			}
		}

		if(show_ok == true)
		{
			if(laf == ISystemUtil.WINDOWS_LAF)
			{
				ok = getActionButton(ok_windows_label, ICommon.resource.getMnemonic("windows_ok_BUTTONLABEL"));
			}
			else
			{
				ok = getActionButton(ok_label, ICommon.resource.getMnemonic("ok_BUTTONLABEL"));
			}

			// make ok the default button
			bp.add(ok);
			// Ok is added and passed to setDefaultButton before any other button, so it comes
			// first in the row for both styles.
			setDefaultButton(ok);
		}

		// got to do windows first for the default
		if(laf == ISystemUtil.WINDOWS_LAF)
		{
			// Windows order is Ok, Cancel, Apply, Reset, Print, Help. Cancel is passed to
			// setDefaultButton only while getDefaultButton() still returns null.
			if(show_cancel == true)
			{
				bp.add(cancel);
				if(getDefaultButton() == null)
				{
					setDefaultButton(cancel);
				}
			}
		}

		if(show_apply == true)
		{
			apply = getActionButton(apply_label, ICommon.resource.getMnemonic("apply_BUTTONLABEL"));
			bp.add(apply);
		}

		// got to do Motif second for the default
		if(laf == ISystemUtil.MOTIF_LAF)
		{
			// Motif order puts Apply before Cancel: Ok, Apply, Cancel, Reset, Print, Help. Cancel
			// is placed only in the laf 0 and laf 1 branches, so any other style creates it
			// without adding it to the row.
			if(show_cancel == true)
			{
				bp.add(cancel);
				if(getDefaultButton() == null)
				{
					setDefaultButton(cancel);
				}
			}
		}

		if(show_reset == true)
		{
			reset = getActionButton(reset_label, ICommon.resource.getMnemonic("reset_BUTTONLABEL"));
			bp.add(reset);
		}

		if(show_print == true)
		{
			print = getActionButton(print_label, ICommon.resource.getMnemonic("print_BUTTONLABEL"));
			bp.add(print);
		}

		if(show_help == true)
		{
			help = getActionButton(help_label, ICommon.resource.getMnemonic("help_BUTTONLABEL"));
			bp.add(help);
		}

		// The adjustments run after every button is in bp, so they see the final row.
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
	 *	Removes all the buttons from the <pre>ButtonPanel</pre>. 
	 */
	protected void removeAllButtons()
	{
		// The count is taken once and index 0 is removed on each pass, because every removal
		// shifts the remaining children down by one.
		int component_count = bp.getComponentCount();
		for(int i = 0; i < component_count; i++)
		{
			bp.remove(0);
		}

		// Until processButtons runs again, the show, click, label and listener methods pass null
		// for every button.
		ok = null;
		apply = null;
		print = null;
		reset = null;
		cancel = null;
		help = null;
	}

	/**
	 *	Sets whether the ok button should be displayed.
	 */
	public void showOk(boolean show_ok)
	{
		this.show_ok = show_ok;
		// Buttons are only created in processButtons. A button left out at construction is still
		// null here, and showButton receives that null.
		showButton(ok, show_ok);

		if(show_ok == false)
		{
			// A hidden Ok must not stay the default. The role is cleared here and no other button
			// is promoted in its place.
			if(default_button == ok)
			{
				if(Bug.DEBUGNAVIGATION)
				{
					Bug.navigation(this, "(showOk) default button set to null");
				}

				default_button = null;
			}
		}
	}

	/**
	 *	Sets whether the apply button should be displayed.
	 */
	public void showApply(boolean show_apply)
	{
		this.show_apply = show_apply;
		showButton(apply, show_apply);
	}

	/**
	 *	Sets whether the cancel button should be displayed.
	 */
	public void showCancel(boolean show_cancel)
	{
		this.show_cancel = show_cancel;
		showButton(cancel, show_cancel);

		if(show_cancel == false)
		{
			// The same rule applies to Cancel: once hidden it loses the default role, and nothing
			// replaces it.
			if(default_button == cancel)
			{
				if(Bug.DEBUGNAVIGATION)
				{
					Bug.navigation(this, "(showCancel) default button set to null");
				}

				default_button = null;
			}
		}
	}

	/**
	 *	Sets whether the reset button should be displayed.
	 */
	public void showReset(boolean show_reset)
	{
		this.show_reset = show_reset;
		showButton(reset, show_reset);
	}

	/**
	 *	Sets whether the print button should be displayed.
	 */
	public void showPrint(boolean show_print)
	{
		this.show_print = show_print;
		showButton(print, show_print);
	}

	/**
	 *	Sets whether the help button should be displayed.
	 */
	public void showHelp(boolean show_help)
	{
		this.show_help = show_help;
		showButton(help, show_help);
	}

	/**
	 *	Fires an ActionEvent as if it came from the Ok button
	 */
	public void clickOk()
	{
		clickButton(ok);
	}

	/**
	 *	Fires an ActionEvent as if it came from the apply button
	 */
	public void clickApply()
	{
		clickButton(apply);
	}

	/**
	 *	Fires an ActionEvent as if it came from the cancel button
	 */
	public void clickCancel()
	{
		clickButton(cancel);
	}

	/**
	 *	Fires an ActionEvent as if it came from the reset button
	 */
	public void clickReset()
	{
		clickButton(reset);
	}

	/**
	 *	Fires an ActionEvent as if it came from the print button
	 */
	public void clickPrint()
	{
		clickButton(print);
	}

	/**
	 *	Fires an ActionEvent as if it came from the help button
	 */
	public void clickHelp()
	{
		clickButton(help);
	}

	// -------------------------------------------------------------------------
	// Manipulation Methods
	/**
	 *	Changes the label for the Ok button to the specified name.
	 */
	public void setOkLabel(String label, char mnemonic)
	{
		setButtonLabel(ok, label, mnemonic);
	}

	/**
	 *	Changes the label for the Cancel button to the specified name.
	 */
	public void setCancelLabel(String label, char mnemonic)
	{
		setButtonLabel(cancel, label, mnemonic);
	}

	/**
	 *	Changes the label for the Apply button to the specified name.
	 */
	public void setApplyLabel(String label, char mnemonic)
	{
		setButtonLabel(apply, label, mnemonic);
	}

	/**
	 *	Changes the label for the Reset button to the specified name.
	 */
	public void setResetLabel(String label, char mnemonic)
	{
		setButtonLabel(reset, label, mnemonic);
	}

	/**
	 *	Changes the label for the Print button to the specified name.
	 */
	public void setPrintLabel(String label, char mnemonic)
	{
		setButtonLabel(print, label, mnemonic);
	}

	/**
	 *	Changes the label for the Help button to the specified name.
	 */
	public void setHelpLabel(String label, char mnemonic)
	{
		setButtonLabel(help, label, mnemonic);
	}

	/**
	 *	Sets whether the OK button is enabled.
	 */
	public void setOkEnabled(boolean enabled)
	{
		setButtonEnabled(ok, enabled);
	}

	/**
	 *	Sets whether the Cancel button is enabled.
	 */
	public void setCancelEnabled(boolean enabled)
	{
		setButtonEnabled(cancel, enabled);
	}

	/**
	 *	Sets whether the Apply button is enabled.
	 */
	public void setApplyEnabled(boolean enabled)
	{
		setButtonEnabled(apply, enabled);
	}

	/**
	 *	Sets whether the Reset button is enabled.
	 */
	public void setResetEnabled(boolean enabled)
	{
		setButtonEnabled(reset, enabled);
	}

	/**
	 *	Sets whether the Print button is enabled.
	 */
	public void setPrintEnabled(boolean enabled)
	{
		setButtonEnabled(print, enabled);
	}

	/**
	 *	Sets whether the Help button is enabled.
	 */
	public void setHelpEnabled(boolean enabled)
	{
		setButtonEnabled(help, enabled);
	}


	// -------------------------------------------------------------------------
	// Query Methods
	/**
	 *	Gets the Ok Button reference which can be used
	 *	to add/remove action listeners as well as change the text.
	 */
	IButton getOkButton()
	{
		return ok;
	}

	/**
	 *	Gets the Cancel Button reference which can be 
	 *	used to add/remove action listeners as well as change the text.
	 */
	IButton getCancelButton()
	{
		return cancel;
	}

	/**
	 *	Gets the Apply Button reference which can be used
	 *	to add/remove action listeners as well as change the text.
	 */
	IButton getApplyButton()
	{
		return apply;
	}

	/**
	 *	Gets the Reset Button reference which can be used
	 *	to add/remove action listeners as well as change the text.
	 */
	IButton getResetButton()
	{
		return reset;
	}

	/**
	 *	Gets the Print Button reference which can be used
	 *	to add/remove action listeners as well as change the text.
	 */
	IButton getPrintButton()
	{
		return print;
	}

	/**
	 *	Gets the Help Button reference which can be used
	 *	to add/remove action listeners as well as change the text.
	 */
	IButton getHelpButton()
	{
		return help;
	}

	/**
	 *	Gets the default button for this panel
	 */
	public IButton getDefaultButton()
	{
		return default_button;
	}


	// -------------------------------------------------------------------------
	// Listener methods

	/**
	 *	Adds an action listener to the Ok button.
	 */
	public void addOkActionListener(ActionListener listener)
	{
		addButtonActionListener(ok, listener);
	}

	/**
	 *	Adds an action listener to the Cancel button.
	 */
	public void addCancelActionListener(ActionListener listener)
	{
		addButtonActionListener(cancel, listener);
	}

	/**
	 *	Adds an action listener to the Apply button.
	 */
	public void addApplyActionListener(ActionListener listener)
	{
		addButtonActionListener(apply, listener);
	}

	/**
	 *	Adds an action listener to the Reset button.
	 */
	public void addResetActionListener(ActionListener listener)
	{
		addButtonActionListener(reset, listener);
	}

	/**
	 *	Adds an action listener to the Print button.
	 */
	public void addPrintActionListener(ActionListener listener)
	{
		addButtonActionListener(print, listener);
	}

	/**
	 *	Adds an action listener to the Help button.
	 */
	public void addHelpActionListener(ActionListener listener)
	{
		addButtonActionListener(help, listener);
	}

	/**
	 *	Removes an action listener from the Ok button.
	 */
	public void removeOkActionListener(ActionListener listener)
	{
		removeButtonActionListener(ok, listener);
	}

	/**
	 *	Removes an action listener from the Cancel button.
	 */
	public void removeCancelActionListener(ActionListener listener)
	{
		removeButtonActionListener(cancel, listener);
	}

	/**
	 *	Removes an action listener from the Apply button.
	 */
	public void removeApplyActionListener(ActionListener listener)
	{
		removeButtonActionListener(apply, listener);
	}

	/**
	 *	Removes an action listener from the Reset button.
	 */
	public void removeResetActionListener(ActionListener listener)
	{
		removeButtonActionListener(reset, listener);
	}

	/**
	 *	Removes an action listener from the Print button.
	 */
	public void removePrintActionListener(ActionListener listener)
	{
		removeButtonActionListener(print, listener);
	}

	/**
	 *	Removes an action listener from the Help button.
	 */
	public void removeHelpActionListener(ActionListener listener)
	{
		removeButtonActionListener(help, listener);
	}

}
