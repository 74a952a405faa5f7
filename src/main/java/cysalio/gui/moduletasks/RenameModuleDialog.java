/*
 * Collects a new name for the first module in the selection, checks it, and asks the module to
 * rename itself. The constructor builds a RenameModulePanel for that module and puts the focus on
 * its new-name field. doWork then reads both names back from the panel and runs its checks in a
 * fixed order. Only when every check passes does it call Module.rename between beforeTask and
 * afterTask, and each failed check or failed reply shows a message and returns IConstants.FALSE.
 */
package cysalio.gui.moduletasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.module.Module;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 *  RenameModuleDialog is a dialog box used to rename a module.
 *
 */
public class RenameModuleDialog extends TaskDialog {
    /**
     * Stays null when the selection yields no module, because the constructor returns before
     * building it.
     */
    RenameModulePanel renamePanel = null;
    IFrame             parent = null;
    Module module;

    public RenameModuleDialog(IFrame parent, String title, ISelection selection) {
	super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
	String description = tres.getText("renameModuleDialog_DESCRIPTION");

	showDescriptionArea(true);
	setDescription(ImageList.DISK_LG, description);
	hideApply();
	// Only the first element of the selection is used; a null there logs a warning and leaves the
	// dialog with a description but no content panel.
	module = (Module)selection.elementAt(0);
	if (module == null) {
	    Bug.warn("RenameModuleDialg(constr):: null module from selection");
	    return;
	}
	String name = module.getName();
	renamePanel = new RenameModulePanel(module);
	setContentPanel(renamePanel);
	renamePanel.requestFocusComponent();
	pack();
	setResizable(false);
    }
    
    protected Boolean doWork() {
	// The old name is read from the module itself, not from the read-only display field, so it
	// reflects the module's current name.
	String old_name = renamePanel.getOldModuleName();
	String new_name = renamePanel.getNewModuleName();

	// Checks run in this order: empty, unchanged, too long, then bad characters, and the first one
	// that fails ends the method without contacting the module.
	if (new_name.equals("")) {
	    displayInfoMessage(
		tres.getText("renameModuleDialog_ERROR_MISSING_NAME_MESSAGE"),
		tres.getText("renameModuleDialog_ERROR_TITLE"));
	    return IConstants.FALSE;
	}
	if (new_name.equals(old_name)) {
	    String[] args = {old_name};
	    String message = MessageFormat.format(
		tres.getText("renameModuleDialog_ERROR_SAME_NAME_MESSAGE"),
		args);
	    displayInfoMessage(message,
			   tres.getText("renameModuleDialog_ERROR_TITLE"));
	    return IConstants.FALSE;
	}

	// The limit comes from user preferences; with a limit of 8, "storage01" (9 characters) is
	// rejected here and the field is cleared so the user retypes the name.
	int max_length = ICommon.up.getIntPreference("Module.maxNameLength");

	if (new_name.length() > max_length) {
	    String[] args = {new Integer(max_length).toString()};
	    String message = MessageFormat.format(
		tres.getText("renameModuleDialog_DISK_NAME_TOO_LONG"), args);
	    displayInfoMessage(message,
			   tres.getText("renameModuleDialog_ERROR_TITLE"));
	    renamePanel.eraseNewNameField();
	    return IConstants.FALSE;
	}
	if (!ModuleUtil.isModuleNameValid(new_name)) {
	    // The rejection text lists the characters held in the Module.invalidNameCharacters
	    // preference.
	    String[] args = {ICommon.up.getStringPreference("Module.invalidNameCharacters")};
	    String message = MessageFormat.format(
		tres.getText("renameModuleDialog_INVALID_NAME_FORMAT_MESSAGE"),
		args);
	    displayInfoMessage(message,
			   tres.getText("renameModuleDialog_ERROR_TITLE"));
	    renamePanel.eraseNewNameField();
	    return IConstants.FALSE;
	}

	beforeTask();
	CommandReply cr = module.rename(new_name);
	afterTask();

	// A null reply is reported as a communication failure, naming the module by its old name.
	if (cr == null) {
	    String[] args = {old_name};

	    String m = MessageFormat.format(
		tres.getText("renameModuleDialog_ERROR_COMMUNICATION_MESSAGE"),
		args);
	    displayErrorMessage(m, tres.getText("renameModuleDialog_ERROR_TITLE"));
	    Bug.warn("RenameModuleDialog: command reply is null");
	    return IConstants.FALSE;
	}
	if (cr.isSuccessful() == false) {
	    int err = cr.getErrorNumber();
	    String errText = new Integer(err).toString();
	    String message;

	    String[] eargs = {old_name, new_name};
	    // The name-exists text is filled with the new name, the realm name and the error number,
	    // while every other failure uses the old and new names from eargs.
	    String[] oldnewargs = {new_name, module.getRealmName(), errText};
	    if (err == 771) {
		// the name is already in use by another module
		message = MessageFormat.format(eres.getText("module_NAME_EXISTS"), oldnewargs);
	    }
	    else {
		message = MessageFormat.format(
		    tres.getText("renameModuleDialog_ERROR_FAILED_MESSAGE"),
		    eargs);
	    }
	    displayErrorMessage(message, tres.getText("renameModuleDialog_ERROR_TITLE"));
	    return IConstants.FALSE;
	}

	return IConstants.TRUE;
    }

    public void helpAction(ActionEvent e) {
	displayHelp("rename_controllers");
    }

}
