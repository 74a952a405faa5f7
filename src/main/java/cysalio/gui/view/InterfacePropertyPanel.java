/*
 * Shows the General properties of one network interface as label/value rows built in a
 * PropertyTextPane. The constructor fetches the shared InterfacePresenter, stores the interface
 * and its realm, fills the pane through showContent and places the pane in grid cell 0,0.
 * showContent takes formatted values from the presenter and, for realms that pass the FELA version
 * check, adds the team name and team members.
 */
package cysalio.gui.view;

import cysalio.be.objects.networkinterface.Interface;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.InterfacePresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.util.Version;

import java.awt.GridBagConstraints;

/**
 * Panel containing "General" Property Info for a Interface. Displays HTML information.
 */
public class InterfacePropertyPanel extends PropertyPanel
{
    Interface netinterface = null;

    private InterfacePresenter presenter;

    ILabel lbl_name, lbl_ip, lbl_mac, lbl_mask, lbl_module, lbl_mtu, lbl_speed;

    private PropertyTextPane propTextPane;

    // Labels for FELA interface fields
    ILabel lbl_team, lbl_members;

    private Realm realm;

    public InterfacePropertyPanel(Interface netinterface)
    {
        super(netinterface);

        // A null interface leaves the panel with no presenter and no text pane, so nothing is
        // placed.
        if (netinterface == null) return;

        presenter = (InterfacePresenter) PresenterMap.getInstance().get(Interface.class);

        this.netinterface = netinterface;
        this.realm = netinterface.getRealm();
        // The presenter, interface, realm and pane all have to be set before showContent, which
        // reads each of them.
        propTextPane = new PropertyTextPane();
        showContent();

        // Set the grid bag layout constraints for the panel
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridheight = 1;
        c.gridwidth = 1;
        // Weights of 1.0 together with fill BOTH let the text pane take all spare width and height
        // of its cell.
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.BOTH;
        place(propTextPane, c);
    }

    private void showContent()
    {
        // Each row holds two label/value pairs, except the speed row with one, and is closed by
        // endRow before the next row starts.
        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("interfacePropertyPanel_INTERFACE_NAME"));
        propTextPane.addValue(presenter.getName(netinterface));

        propTextPane.addLabel(ICommon.resource.getText("interfacePropertyPanel_INTERFACE_IP"));
        propTextPane.addValue(presenter.getIPAddress(netinterface));
        propTextPane.endRow();

        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("interfacePropertyPanel_INTERFACE_MAC_ADDRESS"));
        propTextPane.addValue(presenter.getMacAddress(netinterface));

        propTextPane.addLabel(ICommon.resource.getText("interfacePropertyPanel_INTERFACE_MASK"));
        propTextPane.addValue(presenter.getNetmask(netinterface));
        propTextPane.endRow();

        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("interfacePropertyPanel_INTERFACE_ASSIGNED_MODULE"));
        propTextPane.addValue(presenter.getModuleName(netinterface));

        propTextPane.addLabel(ICommon.resource.getText("interfacePropertyPanel_INTERFACE_MTU"));
        propTextPane.addValue(presenter.getMTU(netinterface));
        propTextPane.endRow();

        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("interfacePropertyPanel_INTERFACE_SPEED"));
        propTextPane.addValue(presenter.getSpeed(netinterface));
        propTextPane.endRow();

        // FELA adds Team name and members.
        if (Version.validateVersion(this.realm.getProtocolVersion(), Version.FELA_VERSION))
        {
            // An empty row separates the team details from the standard fields.
            propTextPane.addEmptyRow();

            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("interfacePropertyPanel_INTERFACE_TEAM_NAME"));
            // Team values come straight from the interface, not through the presenter.
            propTextPane.addValue(netinterface.getTeamName());

            propTextPane.addLabel(ICommon.resource.getText("interfacePropertyPanel_INTERFACE_TEAM_MEMBERS"));
            propTextPane.addValue(netinterface.getTeamMembers());
            propTextPane.endRow();
        }

        // setHTML comes after every row has been added, so the rendered text includes all of them.
        propTextPane.setHTML();
    }
}
