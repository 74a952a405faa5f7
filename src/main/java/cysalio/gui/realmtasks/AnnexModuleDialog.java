/*
 * Dialog that shows a realm and its free modules, lets the user pick one module, and sends an
 * annex command for it to the realm. The constructor takes the realm from the first selected
 * object and builds an AnnexModulePanel around the free-module list. doWork then reads the chosen
 * module from that panel and runs the command between beforeTask and afterTask. It returns TRUE on
 * success and otherwise shows an error message.
 */
package cysalio.gui.realmtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.module.FreeModule;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * UI class for annex module
 */

public class AnnexModuleDialog extends TaskDialog {
    AnnexModulePanel annexPanel = null;
    Realm realm = null;
    /**
     * Handed to the panel and on to its table, so the table's row selection is kept apart from the
     * selection the dialog was opened with.
     */
    ISelection internal_selection = new ISelection();// used to hold the selections in the panel

    /**
     * @param parent IFrame -- the parent Frame
     * @param title String -- the dialog title
     * @param selection ISelection -- the selection object given to this class
     * @param al ArrayList -- the free modules that can be annexed
     */

    public AnnexModuleDialog(IFrame parent, String title, ISelection selection, ArrayList al) {

        super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);

        ManagedObject mo = selection.elementAt(0);
        // Only a Realm can annex modules; for anything else the constructor warns and returns
        // before any description or content panel is set up.
        if(mo instanceof Realm) {
            realm = (Realm) mo;
        } else {
            Bug.warn("Realm is null for AnnexModuleDialog: return");
            return;
        }

        String description = tres.getText("annexModuleDialog_DESCRIPTION");
        super.showDescriptionArea(true);
        super.setDescription(ImageList.REALM_LG, description);
        super.hideApply();

        annexPanel = new AnnexModulePanel(realm, al, internal_selection);
        super.setContentPanel(annexPanel);
        this.pack();
        this.setResizable(false);
    }

    protected Boolean doWork() {
        CommandReply csr = null;

        FreeModule fm = annexPanel.getSelectedModule();

        // beforeTask and afterTask bracket the annex command, and the reply is only examined once
        // afterTask has run.
        super.beforeTask();
        csr = realm.annexModule(fm.getId());
        super.afterTask();

        String title = tres.getText("annexModuleDialog_ERROR_TITLE");
        String s[] = null;
        // A null reply is treated as a communication failure and reported with the module name.
        if(csr == null) {
            s = new String[] {fm.getName()};
            super.displayErrorMessage(MessageFormat.format(tres.getText("annexModuleDialog_ERROR_COMMUNICATION_MESSAGE"),
                (Object[])s), title);
            return (IConstants.FALSE);
        } else if(csr.isSuccessful()) {
            return (IConstants.TRUE);
        } else {
            int en = csr.getErrorNumber();
            String err_num = new Integer(en).toString();
            String msg;

            // Error 1052 gets its own message from the error resource, filled with the module name
            // and number. Every other error number uses the generic failure text, which also names
            // the realm the module currently belongs to.
            if(en == 1052) {
                s = new String[] {fm.getName(), err_num};
                msg = MessageFormat.format(eres.getText("module_NOT_READY_FOR_ANNEX"), (Object[])s);
            } else {
                s = new String[] {fm.getName(), fm.getRealm().getName(), err_num};
                msg = MessageFormat.format(tres.getText("annexModuleDialog_ERROR_FAILED_MESSAGE"), (Object[])s);
            }
            super.displayErrorMessage(msg, title);
        }
        return (IConstants.FALSE);
    }

    public void helpAction(ActionEvent ae) {
        super.displayHelp("annex_controllers");
    }
}
