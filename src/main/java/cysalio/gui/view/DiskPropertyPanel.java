/*
 * Builds a disk's property tab: a text pane of label/value rows filled from the DiskPresenter, an
 * optional erase progress row, and a DiskBox disk map laid out below it. The constructor calls
 * showContent to place the text pane at grid cell 0,0, then places the erase row and the map in
 * the rows after it, and registers the panel with the IEvent singleton for disk and volume events.
 * On a modify event for this same disk, update rebuilds the text pane and refreshes the map and
 * the erase row. cleanup removes the three registrations the constructor made.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.gui.ICommon;
import cysalio.gui.diskview.DiskBox;
import cysalio.gui.diskview.DiskViewTabPanel;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.main.MainFrame;
import cysalio.gui.presenters.DiskPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.gui.widgets.StatusProgressBar;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.IStringUtil;
import cysalio.util.Version;
import cysalio.util.event.SelectionEvent;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Panel showing the property view of a Disk object.
 */
public class DiskPropertyPanel
                extends PropertyPanel
                        implements UpdateListener {

    /**
     * Disk map drawn under the text pane; update hands it the new Disk on each modify event.
     */
    private DiskBox box = null;
    /**
     * Replaced by the updated object on each modify event, so the equality check in update
     * compares against the latest copy.
     */
    private Disk disk = null;
    /**
     * Replaced with a fresh pane on each modify event, because showContent only appends rows to
     * the pane and then places it.
     */
    private PropertyTextPane propTextPane;
    private ISelection selection;
    /**
     * Stays null unless the constructor's realm and version check passes; update repeats the same
     * check before touching it or erase_label.
     */
    private StatusProgressBar eraseBar;
    private ILabel lbl_dg_init_graphic;
    private ILabel erase_label;
    private String erase_state;
    private String erase_percent;
    /**
     * Shared presenter looked up by Disk.class; it formats most of the values shown in the text
     * pane.
     */
    private DiskPresenter presenter = (DiskPresenter) PresenterMap.getInstance().get(Disk.class);
    /**
     * Realm of the disk at construction time; its type flags and protocol version decide which
     * rows appear, and cleanup uses it to remove the realm-scoped listener.
     */
    Realm realm;

    /**
     * Constructor 
     * 
     * @param disk Disk to build the property panel for
     * @param sel the current selection
     */
    public DiskPropertyPanel(Disk disk, ISelection sel) {
        super(disk);
        this.disk = disk;
        this.selection = sel;   
        propTextPane = new PropertyTextPane();
        // realm must be set before showContent runs, because every version-dependent row reads it.
        realm = disk.getRealm();

        //PUT THE CONTENTS IN THE SCROLLPANE
        showContent();   

        //PUT THE OTHER COMPONENTS IN THE PANEL
        int column = 0, row = 0;
        
        String dnsname = disk.getDnsName();
        
    	//Used by the progress bar
    	int diskbar_size   = DiskViewTabPanel.calculateFactor(dnsname);
    	// Both factors are computed by the disk view from the disk's DNS name; they size the erase
    	// bar and are also passed to the DiskBox.
    	double diskbar_size_percent = DiskViewTabPanel.newFactor(dnsname);
    	int bestsize = (int) disk.getCapacityValue();
    	
        
        //ERASING PROGRESS BAR
        row++;
        // The erase row appears only for DE or SAS realms whose protocol version passes
        // validateMaxVersion against the R6 constant.
        if ((realm.isCysalioDE() || realm.isCysalioSAS()) && Version.validateMaxVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION))
        {
        	// Integer division runs before the scaling, so the fraction is lost: a capacity of
        	// 1000 with a factor of 300 gives 3, times 0.5 gives 1.5, truncated to a bar size of
        	// 1.
        	int bar_size = (int) (bestsize/diskbar_size*diskbar_size_percent);
        	// Percent and state strings come from the presenter here, while update later reads
        	// them directly from the Disk.
        	erase_percent = this.presenter.getErasingPercent(disk);
        	erase_state = this.presenter.getErasingState(disk);
        	eraseBar = new StatusProgressBar(erase_percent, bar_size);
        	erase_label = new ILabel(erase_state);

        	// Row 0 holds the text pane; the post-increment puts the erase row at 1 and moves the
        	// map to 2, while without the erase row the map sits at 1.
        	lbl_dg_init_graphic = this.placeGraphicalComponent_Row(
        		ICommon.resource.getText("diskPropertyPanel_DISK_ERASING_STATE"),eraseBar,erase_label,row++,column);
        }
        
        //Used for the Disk Map object
        ArrayList disk_extents_array = (ArrayList) DiskViewTabPanel.retrieveDiskExtents(dnsname).get(disk.getId());        

		// Disk Map object
        box = new DiskBox(disk,new Hashtable<>(),disk_extents_array,diskbar_size,diskbar_size_percent,true,this.selection);
        String disk_layout = ICommon.resource.getText("diskPropertyPanel_DISK_LAYOUT");
        // The map is placed at whatever row is current after the optional erase row.
        placeGraphicalComponent(disk_layout, box, row, column);

        // Three registrations: all disk events, all volume events, and disk events scoped to the
        // disk's realm; update filters them down to this disk, and cleanup must remove the same
        // three.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.diskEvent);

        IEvent.getInstance().addUpdateListener(this, UpdateEvent.volumeEvent);

        IEvent.getInstance().addUpdateListener(this, UpdateEvent.diskEvent,
                disk.getRealm());
    }

    /**
     * Show property information in scroll pane.
     */
    private void showContent() {
            
        /**
         * SIZE AND STATUS
         */
        propTextPane.startRow();

        // Each row holds up to two label/value pairs between startRow and endRow.
        propTextPane.addLabel(
            ICommon.resource.getText("diskPropertyPanel_DISK_SIZE"));
        propTextPane.addValue(this.presenter.getBestSize(disk));

        propTextPane.addLabel(
            ICommon.resource.getText("diskPropertyPanel_DISK_STATUS"));
        propTextPane.addValue(this.presenter.getStatus(disk));

        propTextPane.endRow();

        /**
         * IP ADDRESS AND MODEL
         */
        propTextPane.startRow();

		// The IP address pair is added only for DE realms or when validateVersion rejects the
		// protocol version against the ISAM 1 constant; the same test gates the slot row and the
		// management volume pair below.
		if (realm.isCysalioDE() || !Version.validateVersion(realm.getProtocolVersion(), Version.ISAM_1_VERSION))
		{
        	propTextPane.addLabel(
		    ICommon.resource.getText("diskPropertyPanel_DISK_IP_ADDRESS"));
    	    propTextPane.addValue(this.presenter.getIPAddress(disk));
		}
        propTextPane.addLabel(
            ICommon.resource.getText("diskPropertyPanel_DISK_MODEL"));        
        propTextPane.addValue(this.presenter.getModel(disk));

        
        propTextPane.endRow();

        /**
         * FIRMWARE VERSION AND ALERT QUANTITY
         */
        propTextPane.startRow();

        propTextPane.addLabel(
            ICommon.resource.getText("diskPropertyPanel_DISK_ALERT_QTY"));
        propTextPane.addValue(String.valueOf(
            this.presenter.getAlertQuantity(disk)));
        
        propTextPane.addLabel(
            ICommon.resource.getText("diskPropertyPanel_DISK_FW_VERSION"));
        propTextPane.addValue(this.presenter.getFirmwareVersion(disk));

        propTextPane.endRow();

        /**
         * BLINKING AND SPINNING
         */

        propTextPane.startRow();

        String blinking = this.presenter.getBlinkingString(disk);
        propTextPane.addLabel(
            ICommon.resource.getText("diskPropertyPanel_DISK_BLINKING"));
        propTextPane.addValue(blinking);
        
        String spinning = this.presenter.getSpinningString(disk);
        // The spinning string is fetched for every disk but shown only when the protocol version
        // passes validateMaxVersion against the R6 constant; otherwise the blinking pair stands
        // alone in its row.
        if (Version.validateMaxVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION))
        {
        	propTextPane.addLabel(
        			ICommon.resource.getText("diskPropertyPanel_DISK_SPINNING"));
        	propTextPane.addValue(spinning);
        }
        propTextPane.endRow();

        
        /**
         * IN SLOT AND SLOT ID
         */
		if (realm.isCysalioDE() || !Version.validateVersion(realm.getProtocolVersion(), Version.ISAM_1_VERSION))
		{
		
	        propTextPane.startRow();
	
	        String pulled = null;
	    	// In slot is the inverse of the disk's pulled flag, rendered as yes or no by
	    	// convertBooleanYesNo.
	    	boolean in_slot = ! disk.getPulled().booleanValue();
	    	pulled = IStringUtil.convertBooleanYesNo(in_slot);
	    
	        propTextPane.addLabel(
		    ICommon.resource.getText("diskPropertyPanel_DISK_IN_SLOT"));
	        propTextPane.addValue(pulled);
        
        propTextPane.addLabel(
            ICommon.resource.getText("diskPropertyPanel_DISK_SLOT_ID"));
        propTextPane.addValue(this.presenter.getSlotId(disk));
        
        propTextPane.endRow();
		}
        

        // POSITION NUMBER AND ENCLOSURE NAME
        propTextPane.startRow();
        
        propTextPane.addLabel(
            ICommon.resource.getText("diskPropertyPanel_DISK_POSITION"));
        
        propTextPane.addValue(presenter.getDiskPosition(disk));

        propTextPane.addLabel(
        		ICommon.resource.getText("diskPropertyPanel_DISK_ENCLOSURE_NAME"));
        propTextPane.addValue(presenter.getEnclosureName(disk));

        propTextPane.endRow();
         
        /**
         * MANAGEMENT VOLUME MEMBER AND SERIAL NUMBER
         */
        propTextPane.startRow();

		if (realm.isCysalioDE() || !Version.validateVersion(realm.getProtocolVersion(), Version.ISAM_1_VERSION))
		{
        RealmFactory.getRealm(presenter.getDnsName(disk));
        	String vdgpin = this.presenter.getManagementVolumeDiskString(disk);
        	propTextPane.addLabel(
        			ICommon.resource.getText("diskPropertyPanel_DISK_MANAGEMENT_VOLUME_MEMBER"));
        	propTextPane.addValue(vdgpin);
		}

        propTextPane.addLabel(
            ICommon.resource.getText("diskPropertyPanel_DISK_SERIAL_NUMBER"));
        
        propTextPane.addValue(this.presenter.getSerialNumber(disk));

        propTextPane.endRow();
                
        propTextPane.addEmptyRow();                

        // Called once all rows, including the trailing empty row, have been appended.
        propTextPane.setHTML();

        // place the property pane in the GridBagLayout
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridheight = 1;
        gbc.gridwidth = 1;
        gbc.weightx = 1;
        gbc.weighty = 1;
        gbc.anchor = GridBagConstraints.WEST;
        // Cell 0,0 with weight 1 on both axes and BOTH fill lets the text pane grow into any extra
        // space in both directions.
        gbc.fill = GridBagConstraints.BOTH;
        place(propTextPane, gbc);
    }

    /**
     * Updates the event.
     * 
     * @param event
     */
    public void update(UpdateEvent event) {
        ManagedObject o = event.getUpdatedObject();
        // The panel hears every disk and volume event, so anything that is not this disk is
        // ignored.
        if (disk.equals(o)) { // to be sure, only this disk
            switch (event.getUpdateType()) {
                case UpdateEvent.modify_t :
	                // The managed object and the disk field are replaced before showContent runs,
	                // so the rebuilt rows read the updated object.
	                setManagedObject(o); // to update the managed object
                    disk = (Disk)o;
                    // The old pane is removed from its container first; showContent places the new
                    // one in the same cell, and skipping the removal would leave both in the
                    // layout.
                    propTextPane.getParent().remove(propTextPane);
                    propTextPane = new PropertyTextPane();
                    showContent();
                    box.changeDisk(disk);
                    box.updateUI();
                    updateUI();
                    box.changeDisk(disk);
                    
                    //Update the erasing progress bar
                    if (realm.isCysalioDE() || realm.isCysalioSAS())
                    {
                        // Same realm and version test as the constructor, so eraseBar and
                        // erase_label were created whenever this branch runs.
                        if (Version.validateMaxVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION))
                        {
                            // Values come straight from the updated Disk here rather than through
                            // the presenter.
                            erase_percent = disk.getErasingPercent();
                            erase_state = disk.getErasingState();
                            try{
                                eraseBar.setProgressBar(erase_percent);
                                eraseBar.repaint();

                                erase_label.setText(erase_state);
                                erase_label.repaint();
                            }
                            catch (NullPointerException npe)
                            {
                                // A NullPointerException while refreshing the bar is logged with
                                // its stack trace instead of escaping the event handler.
                                if(Bug.DEBUGWARN)
                                    Bug.warn("DiskPropPanel eraseBar: "+eraseBar);
                                Bug.stackTrace(npe);
                            }
                        }
                    }
                    
                    break;
                // Creation events cause no change to the panel.
                case UpdateEvent.create_t :
                   
                    break;
            }
        }
    }

    
    /**
     * Cleans up all threads and references not needed any longer.
     */
    public void cleanup() {
        Bug.cleanup(this, getManagedObject().getName());
        super.cleanup();
        // These removals mirror the constructor's registrations one for one; the realm-scoped one
        // uses the realm field captured at construction.
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.diskEvent);
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.volumeEvent);
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.diskEvent, realm);
    }
    
    /**
     * Clear the selection
     */
    public void mousePressed(MouseEvent evt) {
            // A press on the panel clears the application-wide selection held by MainFrame, tells
            // MainFrame through a CLEARED event, then unselects everything in the
            // UnselectableRegister.
            ISelection pc = MainFrame.getSelection();
            pc.clearSelection();
    
            // Notify listeners that the selection has changed.
            SelectionEvent sevent = new SelectionEvent(this, pc, SelectionEvent.CLEARED);
            MainFrame.getInstance().selectionChanged(sevent);
            UnselectableRegister.getRegister().unselectAll();
        }

}
