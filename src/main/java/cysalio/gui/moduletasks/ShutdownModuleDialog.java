/*
 * Confirms and then performs a shutdown of the first module in the selection. The constructor
 * shows a read-only ShutdownModulePanel holding the module's name. doWork picks a confirmation
 * text by whether the module is primary and asks the user. On a go-ahead it calls Module.shutdown
 * between beforeTask and afterTask, and null or unsuccessful replies are reported and return
 * IConstants.FALSE.
 */
package cysalio.gui.moduletasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.module.Module;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 *  ShutdownModuleDialog is a dialog box used to shut down the module
 *  of the passed in selection.
 *
 */
public class ShutdownModuleDialog extends TaskDialog {
    ShutdownModulePanel shutdownPanel = null;
    Module module;

    public ShutdownModuleDialog(IFrame parent, String title, ISelection selection) {
	super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
	// module panel
	module = (Module)selection.elementAt(0);

	showDescriptionArea(true);

	String description = tres.getText("shutdownModuleDialog_DESCRIPTION");
	setDescription(ImageList.MODULE_LG, description);

	hideApply();
	shutdownPanel = new ShutdownModulePanel(module);
	setContentPanel(shutdownPanel);

	pack();
	setResizable(false);
    }
    
    protected Boolean doWork() {
	// The name used in the confirmation and error texts comes from the panel's read-only field,
	// which was filled from module.getName().
	String name = shutdownPanel.getModuleName();
	boolean is_primary = module.isPrimary();

	String message;
	String[] args = {name};
	// A primary module gets its own confirmation text; both texts take the module name as their
	// only argument.
	if (is_primary) {
	    message = MessageFormat.format(
		tres.getText("shutdownModuleDialog_CONFIRM_PRIMARY_MESSAGE"),
		args);
	}
	else {
	    message = MessageFormat.format(
		tres.getText("shutdownModuleDialog_CONFIRM_MESSAGE"),
		args);
	}
	int res = displayConfirmMessage(
	    message,
	    tres.getText("shutdownModuleDialog_CONFIRM_TITLE"),
	    false);

	okToEscape = false;
	// codes returned by displayConfirmMessage; any other answer goes on with the shutdown
	switch (res) {
	case MessageDialogFactory.NO:
	case MessageDialogFactory.CLOSED:
	    return IConstants.FALSE;
	case MessageDialogFactory.CANCEL:
	    return IConstants.TRUE;
	default:
	    break;
	}

	beforeTask();
	CommandReply cr = module.shutdown();
	afterTask();

	if (cr == null) {
	    String[] c_args = {name};
	    message = MessageFormat.format(
		tres.getText("shutdownModuleDialog_ERROR_COMMUNICATION_MESSAGE"),
		args);
	    displayErrorMessage(message, tres.getText("shutdownModuleDialog_ERROR_TITLE"));
	    return IConstants.FALSE;
	}

	if (cr.isSuccessful() == false) {
	    int err = cr.getErrorNumber();
	    String errText = new Integer(err).toString();
	    // Both failure texts receive the module name and the error number.
	    String[] m_args = {name, errText};

	    // module not found
	    if (err == 520) {
		message = MessageFormat.format(eres.getText("module_NOT_FOUND"), m_args);
	    }
	    else {
		message = MessageFormat.format(
		    tres.getText("shutdownModuleDialog_ERROR_FAILED_MESSAGE"),
		    m_args);
	    }
	    displayErrorMessage(message, tres.getText("shutdownModuleDialog_ERROR_TITLE"));
	    return IConstants.FALSE;
	}

	return IConstants.TRUE;
    }

    public void helpAction(ActionEvent e) {
	displayHelp("shut_down_controllers");
    }

    /**
     * Does nothing; the panel holds only a read-only field.
     */
    public void enableDisableComponents(boolean enabled) {
    }

}
