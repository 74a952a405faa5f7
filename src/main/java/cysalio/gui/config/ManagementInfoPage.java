/*
 * Lays out the wizard page that collects the management IP address and mask, plus a DHCP/static
 * choice that governs the DNS server and domain fields. The constructor places rows top to bottom,
 * using the counter y as the grid row, and puts the DNS and domain fields in a nested panel below
 * the radio buttons. The radio buttons send their action events back to this panel, which makes
 * the nested fields editable only while static is chosen. InitialConfigWizard reads only the
 * address and the mask, through the two getters.
 */
package cysalio.gui.config;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.IPAddressField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IPAddress;
import cysalio.util.IResource;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.UIManager;

public class ManagementInfoPage extends DialogContentPanel implements ActionListener {

    /**
     * Both buttons share one ButtonGroup, and DHCP starts selected, so exactly one of them is
     * selected at any time.
     */
    IRadioButton dhcp_rb, static_rb; // radio buttons for DHCP or static IP
    
    CutAndPasteTextField domain;
    IPAddressField mgmt_ip;
    IPAddressField mgmt_mask;

    IPAddressField dns1, dns2;

    /**
     * Nested panel holding dns1, dns2 and domain, which keeps those three rows in their own grid
     * below the radio buttons.
     */
    DialogContentPanel static_panel;

    public ManagementInfoPage() {

        IResource rsrc = ICommon.task_resource;

        // Five pixels of top padding for each captioned row, reused inside the nested panel too.
        Insets inset = InsetsFactory.getInsets(5, 0, 0, 0);

        int x = 0;
        int y = 0;


        // Mgmt IP address
        ILabel mgmt_ip_label = new ILabel(rsrc.getText("managementInfoPage_MGMT_IP_LABEL"));
        mgmt_ip_label.setMnemonic(rsrc.getMnemonic("managementInfoPage_MGMT_IP_LABEL"));
        
        mgmt_ip = new IPAddressField();

        // Each placeComponentCaption call takes the current y as its row, and y is bumped
        // afterwards, so the mask lands one row below the address.
        placeComponentCaption(mgmt_ip_label, mgmt_ip, x, y, 1, 1, inset);
        y++;

        // Mgmt Mask address
        ILabel mgmt_mask_label =
            new ILabel(rsrc.getText("managementInfoPage_MGMT_MASK_LABEL"));
        mgmt_mask_label.setMnemonic(rsrc.getMnemonic("managementInfoPage_MGMT_MASK_LABEL"));

        mgmt_mask = new IPAddressField();

        placeComponentCaption(mgmt_mask_label, mgmt_mask, x, y, 1, 1, inset);
        y++;


        
        
        // Display options for static/DHCP mode
        dhcp_rb = new IRadioButton(ICommon.resource.getText("dhcp_VALUE"));
        // DHCP is the default, which matches the enableStatic(false) call further down that greys
        // out the static fields.
        dhcp_rb.setSelected(true);
        dhcp_rb.addActionListener(this);
        static_rb = new IRadioButton(ICommon.resource.getText("static_VALUE"));
        static_rb.addActionListener(this);
        ButtonGroup methodGroup = new ButtonGroup();
        methodGroup.add(dhcp_rb);
        methodGroup.add(static_rb);

        ILabel host_name_dns_label =
            new ILabel(rsrc.getText("managementInfoPage_MGMT_DNS_LABEL"));

        IGridBagConstraints gridBagConstraints1 =
            new IGridBagConstraints();

        // Place radio buttons of addressing type
        gridBagConstraints1.gridx = x;
        // The DNS label takes column x at row y, the row after the mask; the buttons then go one
        // column to the right, stacked on rows y and y+1.
        gridBagConstraints1.gridy = y;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        placeComponent(host_name_dns_label, gridBagConstraints1);
        gridBagConstraints1.gridx++;
        gridBagConstraints1.insets = InsetsFactory.getInsets(0, 3, 0, 0);
        placeComponent(dhcp_rb, gridBagConstraints1);
        gridBagConstraints1.gridy++;
        placeComponent(static_rb, gridBagConstraints1);
        // gridy now points past the static button, at the row where the nested static panel goes,
        // still in column x+1.
        gridBagConstraints1.gridy++;

        dns1 = new IPAddressField();
        dns2 = new IPAddressField();
        domain = new CutAndPasteTextField(20);

        static_panel = new DialogContentPanel();
        // The nested panel gets zero insets, while each of its rows still gets the five-pixel top
        // padding from inset.
        static_panel.setInsets(InsetsFactory.getInsets(0, 0, 0, 0));

        int y1 = 0;
        int x1 = 0;

        //  First DNS server
        static_panel.placeComponentCaption(new ILabel(rsrc.getText("managementInfoPage_MGMT_DNS1_LABEL")),
                                    dns1, x1, y1, 1, 1,inset);
        y1++;

        //  Second DNS server
        static_panel.placeComponentCaption(new ILabel(rsrc.getText("managementInfoPage_MGMT_DNS2_LABEL")),
                                    dns2, x1, y1, 1, 1,inset);
        y1++;

        //  Domain
        static_panel.placeComponentCaption(new ILabel(rsrc.getText("managementInfoPage_MGMT_DOMAIN_LABEL")),
                               domain, x1,y1,1,1,inset);
        y1++;
        

        // Grey out static boxes
        this.enableStatic(false);

        // Put container for static stuff at the bottom.
        gridBagConstraints1.insets = InsetsFactory.getInsets(0, 6, 0, 0);
        // The same constraints object as the buttons puts the panel in their column, with six
        // pixels of left padding in place of three.
        placeComponent(static_panel, gridBagConstraints1);

    }

    /**
     * Returns the proposed management interface IP address
     */
    public IPAddress getMgmtIPAddress() {
        // The wizard builds both its summary line and its set-IP request from this value.
        return mgmt_ip.getAsIPAddress();
    }

    public IPAddress getMgmtMaskAddress() {
        return mgmt_mask.getAsIPAddress();
    }


    @Override
    public void requestFocus() {
        // Focus goes to whichever addressing button is currently selected.
        if (dhcp_rb.isSelected()) {
            dhcp_rb.requestFocus();
        } else {
            static_rb.requestFocus();
        }
    }

    /** React to button selections in this panel */
    public void actionPerformed(ActionEvent e) {
        // Only the two radio buttons register this listener, so any event not from static_rb comes
        // from dhcp_rb and greys the static fields again.
        if (e.getSource().equals(static_rb))
            enableStatic(true);
        else
            enableStatic(false);
    }

    /**
     * Allow access to items in the static panel
     */
    private void enableStatic(boolean isEditable) {
        // Editability and background change together: the text-field background when editable and
        // the panel background when not, so locked fields blend into the panel.
        dns1.setEditable(isEditable);
        dns2.setEditable(isEditable);
        domain.setEditable(isEditable);
        if (isEditable) {
            dns1.setBackground(UIManager.getColor("TextField.background"));
            dns2.setBackground(UIManager.getColor("TextField.background"));
            domain.setBackground(UIManager.getColor("TextField.background"));
        } else {
            dns1.setBackground(UIManager.getColor("Panel.background"));
            dns2.setBackground(UIManager.getColor("Panel.background"));
            domain.setBackground(UIManager.getColor("Panel.background"));
        }
    }

}
