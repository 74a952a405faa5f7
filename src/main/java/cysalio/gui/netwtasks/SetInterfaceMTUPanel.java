/*
 * Content panel of the MTU dialog: an optional interface combo and an MTU combo laid out in a grid
 * of captioned rows. The dialog reads the choices through getInterface and getMTU. The backend
 * flag decides whether the interface row exists at all.
 */
package cysalio.gui.netwtasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

class SetInterfaceMTUPanel extends DialogContentPanel
{
    public SetInterfaceMTUPanel(Realm realm, boolean setBackend)
    {
        this.realm = realm;
        
        int mtuRow = 0;
        
        this.setBackend = setBackend;

        ILabel interface_label = null;
        
        if (setBackend) {
            interface_label = new 
                ILabel(ICommon.task_resource.getText("setInterfaceMTUDialog_INTERFACE_LABEL"));
        
            Object[] ob = new Object[] {InterfaceUtil.INTERFACE_BACKEND,
            		InterfaceUtil.INTERFACE_FRONTEND};   
            interface_CB = new IComboBox(ob);

            // mtuRow++ puts the interface row at 0 and moves the MTU row to 1; without the backend
            // flag the MTU row stays at 0.
            placeComponentCaption(interface_label, interface_CB, 0, 
                    mtuRow++, 1, 1, insets);
        }
        
        ILabel mtu_label = new 
            ILabel(ICommon.task_resource.getText("setInterfaceMTUDialog_MTU_LABEL"));
        
        Object[] oj = new Object[] {InterfaceUtil.MTU_1500, InterfaceUtil.MTU_9000};      
            
        mtu_CB = new IComboBox(oj);
        
        // SAS realms are fixed at 1500 with the combo disabled, so doWork takes the 1500 path
        // there; other realms preselect 9000.
        if (realm.isCysalioSAS()) {
            mtu_CB.setSelectedIndex(0);
            mtu_CB.setEnabled(false);
        }
        else {
            //--------------------------------------------------
            //  Jumbo frames are the default.
                    
            mtu_CB.setSelectedIndex(1);
        }
        
        placeComponentCaption(mtu_label, mtu_CB, 0, mtuRow, 1, 1, 
                InsetsFactory.getInsets(5, 10, 10, 10));        
    }
    
    public Integer getMTU()
    {
        return  (Integer) mtu_CB.getSelectedItem();
    }
    
    /**
     * Returns the value half of the chosen pair, "backend" or "frontend". Without the backend flag
     * no interface combo exists, so the frontend pair is used.
     */
    public String getInterface()
    {
        CommandDisplayPair pair = null;
        
        if (setBackend) {
            pair = (CommandDisplayPair) interface_CB.getSelectedItem();
        }
        else {
            pair = InterfaceUtil.INTERFACE_FRONTEND;
        }

        return (String)pair.getValue();
    }

    /**
     * Focuses whichever combo comes first on screen. interface_CB is null when the backend flag is
     * off, so the flag must guard it.
     */
    public void requestFocusComponent()
    {
        if (setBackend) {
            interface_CB.requestFocus();
        }
        else {
            mtu_CB.requestFocus();
        }
    }
    
    
    IComboBox interface_CB = null;
    IComboBox mtu_CB = null;
    IResource res = ICommon.task_resource;
    Insets insets = InsetsFactory.getInsets(5, 10, 0, 10);
    String name = null;
    
    Realm realm;
    boolean setBackend = false;
}
