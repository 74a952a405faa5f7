/*
 * Builds the wizard page holding the realm name and two password fields. InitialConfigWizard reads
 * realm_name directly, both to grab focus and to take the new name when leaving this page.
 */
package cysalio.gui.config;

import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPasswordField;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

public class RealmInfoPage extends DialogContentPanel {
    CutAndPasteTextField realm_name;
    IPasswordField password;
    IPasswordField confirm;

    public RealmInfoPage() {

        IResource rsrc = ICommon.task_resource;

        Insets inset = InsetsFactory.getInsets(5, 0, 0, 0);

        int x = 0;
        int y = 0;


        //  Name
        ILabel name_label = new ILabel(rsrc.getText("realmInfoPage_REALM_NAME_LABEL"));
        name_label.setMnemonic(rsrc.getMnemonic("realmInfoPage_REALM_NAME_LABEL"));

        realm_name = new CutAndPasteTextField(GuiConstants.REALM_NAME_TEXTFIELD_LENGTH);

        // Each row uses y as its row index, and y is bumped afterwards, so name, password and
        // confirm sit on rows 0, 1 and 2.
        placeComponentCaption(name_label, realm_name, x, y, 1, 1, inset);
        y++;

        //  Password 
        ILabel password_label = new ILabel(rsrc.getText("realmInfoPage_PASSWORD_LABEL"));
        password_label.setMnemonic(rsrc.getMnemonic("realmInfoPage_PASSWORD_LABEL"));

        password = new IPasswordField(10);

        placeComponentCaption(password_label, password, x, y, 1, 1, inset);
        y++;

        //  Confirm
        ILabel confirm_label = new ILabel(rsrc.getText("realmInfoPage_CONFIRM_LABEL"));
        confirm_label.setMnemonic(rsrc.getMnemonic("realmInfoPage_CONFIRM_LABEL"));

        confirm = new IPasswordField(10);

        placeComponentCaption(confirm_label, confirm, x, y, 1, 1, inset);
        y++;

    }

    public String getRealmName() {
        // Returns the text as it is now; the wizard instead copies realm_name's text at the moment
        // it moves past this page.
        return realm_name.getText();
    }

    public char[] getPassword() {
        return password.getPassword();

    }

    public char[] getConfirm() {
        return confirm.getPassword();

    }

    @Override
    public void requestFocus() {
        // Initial focus goes to the name field, the first row.
        realm_name.requestFocus();
    }

}
