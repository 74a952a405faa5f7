/*
 * Panel that lists the cached realms by name in a combo box, above a checkbox for the GUI/backend
 * debug flag. The realm list is fetched once, in the constructor. changeDebug passes the checkbox
 * state to guiDebug on the realm chosen in the combo box.
 */
package cysalio.gui.debug;

import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IResource;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;

class EnableGuiBackendDebugPanel extends DialogContentPanel {

    IResource res = ICommon.task_resource;
    IComboBox realmCB;
    ICheckBox enable;
    Insets insets = InsetsFactory.getInsets(5, 10, 0, 10);
    /**
     * The combo items are in the same order as this list, which is how changeDebug maps the
     * selected index back to a Realm.
     */
    ArrayList realm_list;

    public EnableGuiBackendDebugPanel() {
        super();

        int col = 0;
        int row = 0;
        realm_list = ObjectCache.getInstance().getRealmMOs();

        setInsets(InsetsFactory.getInsets(30, 40, 30, 40));

        ILabel realmName = new ILabel(tres.getText("enableGuiBackendDebugDialog_REALM_NAME_LABEL"));
        realmCB = new IComboBox();

        // Items are added in list order, so combo index i names element i of realm_list. Realms
        // added to the cache later do not appear until a new panel is built.
        for (int i=0;i<realm_list.size();i++)
            {
                realmCB.addItem(((Realm)realm_list.get(i)).getName());
            }

        placeComponentCaption(realmName, realmCB, col, row++, 1, 1, insets);
        GridBagConstraints gridBagConstraints = new GridBagConstraints();

        int gridx = 0;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = row;
        gridBagConstraints.anchor = GridBagConstraints.WEST;;
        // The checkbox starts from the global Bug.DEBUGGUIBACKEND flag, not from any realm's own
        // state, so its initial value is the same whichever realm is selected.
        boolean debugState = (Bug.DEBUGGUIBACKEND);
        enable = new ICheckBox(tres.getText("enableGuiBackendDebugDialog_ENABLE_CHECKBOX_LABEL"),debugState);
        add(enable,gridBagConstraints);

        row++;

    }

    public void changeDebug(){
        // Only the chosen realm is changed. For example, with realms A and B listed and B chosen,
        // the index is 1, so B gets the checkbox value and A is left as it was.
        int index = realmCB.getSelectedIndex();
        ((Realm)realm_list.get(index)).guiDebug(enable.isSelected());
    }
}
