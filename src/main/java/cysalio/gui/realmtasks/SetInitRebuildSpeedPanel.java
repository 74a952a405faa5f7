/*
 * Builds a one-row form with a caption and a combo box of three localized rebuild-speed texts. The
 * combo box is pre-selected from the realm's current init rebuild speed. A caller reads the user's
 * choice back as text through getSpeed. The list selection handler does nothing.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Insets;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SetInitRebuildSpeedPanel extends DialogContentPanel implements ListSelectionListener {

    IResource res = ICommon.task_resource;
    Insets insets = InsetsFactory.getInsets(3, 3, 3, 3);
    Realm realm;
    String realm_build;
    ISelection selection;

    IComboBox initrebuild_CB;

    public SetInitRebuildSpeedPanel(Realm realm, ISelection selection) {

        super();
        this.selection = selection;
        this.realm = realm;
        int x = 0;
        int y = 0;

        realm_build = realm.getSlateBuildId();

        ILabel speedLabel = new ILabel(tres.getText("setInitRebuildSpeedPanel_SPEED_LABEL"));
        // The entries are localized display texts, so pre-selection matches the realm's speed
        // value by equality against these texts, and getSpeed returns display text rather than a
        // fixed code.
        String[] speedStrings = {res.getText("setInitRebuildSpeedPanel_AUTO_LABEL"), res.getText("setInitRebuildSpeedPanel_MEDIUM_LABEL"),
            res.getText("setInitRebuildSpeedPanel_FAST_LABEL")};
        initrebuild_CB = new IComboBox(speedStrings);

        initrebuild_CB.setSelectedItem(realm.getInitRebuildSpeed());

        placeComponentCaption(speedLabel, initrebuild_CB, x, y++, 1, 1, insets);

        initrebuild_CB.setSelectedItem(realm.getInitRebuildSpeed());

    } // end constructor

    /**
     * return initial RebuildSpeed selected
     */
    public String getSpeed() {
        // Expects an item to be selected and returns whatever that entry's toString yields.
        return initrebuild_CB.getSelectedItem().toString();
    }

    public void valueChanged(ListSelectionEvent e) {
    }
} //end class
