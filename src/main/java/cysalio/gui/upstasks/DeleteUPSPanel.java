package cysalio.gui.upstasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.ups.UPS;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

/**
 * A read-only panel showing the realm name and the name of the UPS being deleted.
 */
class DeleteUPSPanel extends DialogContentPanel
{
    ValueLabelTextField ups_name_TF = null;

    /**
     * This object just contains some labels and no text fields that can
     * get the focus, so no input component variable is created here.
     */

    IResource res = ICommon.task_resource;

    String ups_name = null;
    UPS ups; // The ups that is being deleted.

    public DeleteUPSPanel(UPS ups)
    {            
        int y=0;
        int x=0;

        this.ups = ups;
        // The name is captured once here. getUPSName returns this value even if the UPS object
        // changes later.
        ups_name = ups.getName();

        // Display the realm the ups belongs to, as well as
        // the name of the ups being deleted.

        // Add the name of the realm.
        ILabel realm_name_LA = new ILabel(tres.getText("deleteUPSDialog_REALM_NAME_LABEL"));
        Realm realm = ups.getRealm();
        ILabel realm_name_TF = new ILabel(realm.getName());
        // The extra bottom inset of 10 separates the realm row from the UPS name row.
        Insets is = InsetsFactory.getInsets(5,0,10,0);
        placeComponentCaption(realm_name_LA, realm_name_TF, x, y++, 1, 1, is);

        // Add the name of the ups being deleted.
        ILabel ups_name_LA = new ILabel(tres.getText("ups_NAME_LABEL"));
        ups_name_TF = new ValueLabelTextField(ups_name, GuiConstants.UPS_NAME_TEXTFIELD_LENGTH);
        is = InsetsFactory.getInsets(5,0,0,0);
        // This is the last row, so y is not incremented.
        placeComponentCaption(ups_name_LA, ups_name_TF, x, y, 1, 1, is);
    }

    /**
       Return the name of the ups that should be deleted.
    */
    public String getUPSName() { return this.ups_name; }
}
