/*
 * Shows a virtual disk's properties: a text pane of label/value rows, three progress rows
 * (initialization, rebuild, scan) for RAID5 and RAID6 disks, and a graphic of the disk's extents.
 * The constructor calls showContent, which fetches the presenter from the presenter map, and only
 * after that reads progress values through it. The panel registers for virtual disk, extent and
 * volume update events. When its own disk is modified, update rebuilds the text pane and refreshes
 * the bars; volume events are passed on to the layout box, and cleanup removes the listeners.
 */
package cysalio.gui.view;

import cysalio.be.Common;
import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.gui.ICommon;
import cysalio.gui.diskview.VDiskViewTabPanel;
import cysalio.gui.diskview.VirtualDiskBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.main.MainFrame;
import cysalio.gui.presenters.VirtualDiskPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.gui.widgets.StatusProgressBar;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.SelectionEvent;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * This class shows the details of a virtual disk. It extends the
 * PropertyPanel class and shows the layout of the virtual disk.
 */
public class VirtualDiskPropertyPanel extends PropertyPanel 
       implements UpdateListener {

	VirtualDisk vdisk = null;
	private VirtualDiskPresenter presenter;
	VirtualDiskBox box = null;
	/**
	 * Selection passed in by the caller; it is only handed on to the layout box, while
	 * mousePressed works on the main frame's selection instead.
	 */
	ISelection selection;
	ILabel lbl;
	ILabel lbl_dg_init_graphic;
	ILabel init_label;
	ILabel rebuild_label;
	ILabel scan_label;
	/**
	 * The three bars and their labels are created only when the disk type is RAID5 or RAID6, so
	 * they stay null for any other type.
	 */
	StatusProgressBar initBar;
	StatusProgressBar rebuildBar;
	StatusProgressBar scanBar;
	/**
	 * Disk type read once in the constructor and never refreshed, so later updates keep the same
	 * branch that decided whether the bars exist.
	 */
	String dg_policytype = "";
	String init_percent;
	String rebuild_percent;
	String scan_percent;
	String init_state;
	String rebuild_state;
	String scan_state;
	private PropertyTextPane propTextPane;

    /**
     * Creates a VirtualDisk Property Panel which shows the details of a 
     * selected virtual disk
     */
    public VirtualDiskPropertyPanel(VirtualDisk vdisk, ISelection selection) {
        super(vdisk);
        this.vdisk = vdisk;
        // This must be set before showContent runs, because showContent picks its RAID5, RAID6 or
        // Stripe rows from this value.
        dg_policytype = this.vdisk.getVDiskType();
        this.selection = selection;
        propTextPane = new PropertyTextPane();
        // Row and column both end at 1. For RAID5 or RAID6 the branch resets the column to 0 and
        // places init at row 2, rebuild at 3, scan at 4 and the layout at 5. For other types the
        // layout goes to row 1, column 1.
        int rowValue = 0;
        int columnValue = 0;
        rowValue++;
        columnValue++;
        // Besides building the text pane, this assigns the presenter field, which the progress
        // lookups below depend on.
        showContent();
        String dnsName = vdisk.getDnsName();
        int realSize = VDiskViewTabPanel.calculateFactor(dnsName);
        // The extents are looked up by this disk's id in the collection returned for its DNS name.
        ArrayList vDiskExtents =
            (ArrayList) VDiskViewTabPanel.retrieveVDiskExtents(dnsName).get(vdisk.getId());
        double actualSize = VDiskViewTabPanel.newFactor(vdisk.getDnsName());
	       
        box = new VirtualDiskBox(vdisk, new Hashtable<>(), vDiskExtents,
				       realSize, actualSize, true, selection);
        // The capacity is cast to int before dividing by realSize, so the division drops any
        // remainder. For example, capacity 1000, realSize 4 and actualSize 2.0 give 250 * 2.0 =
        // 500.
        int progressBarSize = (int) ((int) vdisk.getCapacityValue()
						   / realSize * actualSize);

        init_percent = this.presenter.getInitPercent(vdisk);
        rebuild_percent = this.presenter.getRebuildPercent(vdisk);
        scan_percent =this.presenter.getScanPercent(vdisk);
        init_state = this.presenter.getVDiskInitState(vdisk);
        rebuild_state = this.presenter.getVDiskRebuildState(vdisk);
        scan_state = this.presenter.getVDiskScanState(vdisk);

        // The Initialization State/ Progress is only shown for Raidtype Raid5 and Raid6
        if ( dg_policytype.equals("RAID6")
		 || dg_policytype.equals("RAID5") ) {
        rowValue++;
        columnValue=0;
        initBar = new StatusProgressBar(init_percent, progressBarSize);
        init_label = new ILabel(init_state);
	   
        // Each call adds one labelled row holding a bar and its state text. The returned label is
        // stored in the same field each time, so it ends up holding the scan row's label.
        lbl_dg_init_graphic =
            placeGraphicalComponent_Row(ICommon.resource.getText(
                           "virtualDiskPropertyPanel_VDISK_INIT"),
                           initBar, init_label ,rowValue,columnValue );
        rowValue++;
	   
        rebuildBar = new StatusProgressBar(rebuild_percent, progressBarSize);
        rebuild_label = new ILabel(rebuild_state);
        lbl_dg_init_graphic =
        placeGraphicalComponent_Row(ICommon.resource.getText(
                         "virtualDiskPropertyPanel_VDISK_REBUILD"),
                         rebuildBar, rebuild_label,rowValue,columnValue );
        rowValue++;

        scanBar = new StatusProgressBar(scan_percent, progressBarSize);
        scan_label= new ILabel(scan_state);
        lbl_dg_init_graphic =
        placeGraphicalComponent_Row(ICommon.resource.getText(
                            "virtualDiskPropertyPanel_VDISK_PSCAN"),
                            scanBar, scan_label,rowValue,columnValue );
        rowValue++;
        }

        lbl = placeGraphicalComponent(ICommon.resource.getText(
                         "virtualDiskPropertyPanel_VDISK_LAYOUT"),
	                     box, rowValue, columnValue);

        // Registers with the global event source for three object kinds; cleanup removes these
        // registrations.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.virtualDiskEvent);
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.virtualDiskExtentEvent);
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.volumeEvent);
        addUpdateListener(UpdateEvent.virtualDiskExtentEvent, this.vdisk);
        addUpdateListener(UpdateEvent.virtualDiskEvent, this.vdisk.getRealm());

    }
    
    /**
     * The virtual Disk properties are shown
     */
    private void showContent() {

	// The presenter is fetched again on every call, including each rebuild in update.
	presenter = (VirtualDiskPresenter)
	    PresenterMap.getInstance().get(VirtualDisk.class);
	String str;
	// Each row holds up to two label/value pairs, e.g. size and status side by side.
	propTextPane.startRow();
	str = ICommon.resource.getText("virtualDiskPropertyPanel_VDISK_SIZE");
	propTextPane.addLabel(str);
	propTextPane.addValue(vdisk.getCapacity().getBestSize());
	
	str = ICommon.resource.getText("virtualDiskPropertyPanel_VDISK_STATUS");
	propTextPane.addLabel(str);
	propTextPane.addValue(presenter.getStatus(vdisk));
	propTextPane.endRow();

	propTextPane.startRow();
	str = ICommon.resource.getText(
                  "virtualDiskPropertyPanel_VDISK_USABLE_SIZE");
	propTextPane.addLabel(str);
	propTextPane.addValue(presenter.getVDiskUsableSize(vdisk));
	
	str = ICommon.resource.getText("virtualDiskPropertyPanel_VDISK_POLICY");
	propTextPane.addLabel(str);
	propTextPane.addValue(presenter.getPolicy(vdisk));
	propTextPane.endRow();

	propTextPane.startRow();
	str = ICommon.resource.getText(
                  "virtualDiskPropertyPanel_VDISK_NUM_DISKS");
	propTextPane.addLabel(str);
	propTextPane.addValue(presenter.getNumDisks(vdisk));
	
	str = ICommon.resource.getText(
                  "virtualDiskPropertyPanel_VDISK_ASSIGNED_CONTROLLER");
	propTextPane.addLabel(str);
	propTextPane.addValue(presenter.getAssignedModule(vdisk));
	propTextPane.endRow();

	if ( dg_policytype.equals("RAID6")
		 || dg_policytype.equals("RAID5") ) {
	    propTextPane.addEmptyRow();
	propTextPane.startRow();
	// RAID5 and RAID6 differ only in the label key; the value comes from the same presenter getter
	// for both types.
	if (dg_policytype.equals("RAID5")) {
	    str = ICommon.resource.getText(
                      "virtualDiskPropertyPanel_VDISK_RAID5_ELEMENT_SIZE");
	} else {
            str = ICommon.resource.getText(
                      "virtualDiskPropertyPanel_VDISK_RAID6_ELEMENT_SIZE");
        }
	    propTextPane.addLabel(str);
	propTextPane.addValue(presenter.getRaid6ElementSize(vdisk));
	if (dg_policytype.equals("RAID5")) {
	    str = ICommon.resource.getText(
                      "virtualDiskPropertyPanel_VDISK_NUM_RAID5_ELEMENTS");
        } else {
            str = ICommon.resource.getText(
                      "virtualDiskPropertyPanel_VDISK_NUM_RAID6_ELEMENTS");
        }
	propTextPane.addLabel(str);
	propTextPane.addValue(presenter.getNumRaid6Elements(vdisk));
	propTextPane.endRow();

	propTextPane.startRow();
	str = ICommon.resource.getText(
                  "virtualDiskPropertyPanel_VDISK_WRITE_POLICY");
	propTextPane.addLabel(str);
	propTextPane.addValue(presenter.getWritePolicy(vdisk));
	str = ICommon.resource.getText("virtualDiskPropertyPanel_VDISK_USE_LOG");
	propTextPane.addLabel(str);
	propTextPane.addValue(presenter.getUseLog(vdisk));
	propTextPane.endRow();

	propTextPane.addEmptyRow();

	propTextPane.startRow();
	str = ICommon.resource.getText(
                  "virtualDiskPropertyPanel_VDISK_REBUILD_PRIORITY");
	propTextPane.addLabel(str);
	propTextPane.addValue(presenter.getRebuildPriority(vdisk));
	str = ICommon.resource.getText(
                  "virtualDiskPropertyPanel_VDISK_FIX_PARITY");
	propTextPane.addLabel(str);
	propTextPane.addValue(presenter.getFixParity(vdisk));
	propTextPane.endRow();

	propTextPane.startRow();
	str = ICommon.resource.getText(
            "virtualDiskPropertyPanel_VDISK_REBUILD_MEMBERS");
	propTextPane.addLabel(str);
	propTextPane.addValue(presenter.getNumOfRebuildMembers(vdisk));
	propTextPane.endRow();
	} else {
        // Stripe and StripeOfMirrors get one row of element size and count. Every other type shows
        // only the three base rows.
        if (dg_policytype.equals("Stripe")
	     || dg_policytype.equals("StripeOfMirrors")) {
	    propTextPane.startRow();
	str = ICommon.resource.getText(
                  "virtualDiskPropertyPanel_VDISK_RAID0_ELEMENT_SIZE");
	    propTextPane.addLabel(str);
	propTextPane.addValue(presenter.getRaid0ElementSize(vdisk));
	str = ICommon.resource.getText(
                  "virtualDiskPropertyPanel_VDISK_NUM_RAID0_ELEMENTS");
	propTextPane.addLabel(str);
	propTextPane.addValue(presenter.getNumRaid0Elements(vdisk));
	propTextPane.endRow();
        }
    }
	// Called after all rows are added, so the pane's content is finished before it is placed.
	propTextPane.setHTML();

	// The pane takes grid cell 0,0 and stretches in both directions with full weight.
	GridBagConstraints gbc = new GridBagConstraints();
	gbc.gridx = 0;
	gbc.gridy = 0;
	gbc.gridheight = 1;
	gbc.gridwidth = 1;
	gbc.weightx = 1.0;
	gbc.weighty = 1.0;
	gbc.anchor = GridBagConstraints.WEST;
	gbc.fill = GridBagConstraints.BOTH;
	place(propTextPane, gbc);


    }

    public void update(UpdateEvent event) {
	ManagedObject mo = event.getUpdatedObject();
	// Events about other objects skip the switch but can still reach the volume forwarding below.
	if (getManagedObject().equals(mo)) {
	    VirtualDisk vdisk;
	    switch (event.getUpdateType()) {
	    case UpdateEvent.create_t: // create
		if (Bug.DEBUGUPDATE)
		    Bug.update("VirtualDiskPropPanel: update: create: "
				       + event.toString());
		break;
	    case UpdateEvent.modify_t: // modify
		if (Bug.DEBUGUPDATE)
		    Bug.update("VirtualDiskPropPanel: update: modify: "
				       + event.toString());
		// The field must be replaced before showContent, which reads it rather than the local
		// variable.
		this.vdisk = vdisk = (VirtualDisk) mo;
		
		setManagedObject(vdisk);
		// The old pane is detached first; otherwise the rebuilt pane would be placed next to it
		// and both would show.
		propTextPane.getParent().remove(propTextPane);
		propTextPane = new PropertyTextPane();
		// Rebuilds and places a fresh pane from the vdisk field. The event's object was set
		// through setManagedObject() above and is also stored in that field.
		showContent();
		updateUI();
		box.changeVDisk(vdisk);
		// This uses the type stored at construction, so it is true only when the bars were created
		// there. Any null bar or label still raises a NullPointerException, which is logged, and
		// the other two bars are still updated.
		if ( dg_policytype.equals( "RAID6" ) ||
			 dg_policytype.equals( "RAID5" ) ){
		    // On refresh the values come from the disk object itself, whereas the constructor read
		    // them through the presenter.
		    init_percent = vdisk.getVDiskInitPercent();
		    rebuild_percent = vdisk.getVDiskRebuildPercent();
		    scan_percent =vdisk.getVDiskScanPercent();
		    init_state = vdisk.getVDiskInitState();
		    rebuild_state = vdisk.getVDiskRebuildState();
		    scan_state = vdisk.getVDiskScanState();
		    
		    try {
			initBar.setProgressBar(init_percent);
			initBar.repaint();
			init_label.setText(init_state);
			init_label.repaint();
		    } catch(NullPointerException npe) {
			if (Bug.DEBUGWARN)
			    Bug.warn("VirtualDiskPropPanel initBar: "
					     + initBar);
			Bug.stackTrace(npe);
		    }
		    try {
			rebuildBar.setProgressBar(rebuild_percent);
			rebuildBar.repaint();
			rebuild_label.setText(rebuild_state);
			rebuild_label.repaint();
		    } catch(NullPointerException npe) {
			if (Bug.DEBUGWARN)
			    Bug.warn("VirtualDiskPropPanel rebuildBar: "
					     + rebuildBar);
			Bug.stackTrace(npe);
		    }
		    try {
			scanBar.setProgressBar(scan_percent);
			scanBar.repaint();
			scan_label.setText(scan_state);
			scan_label.repaint();
		    } catch(NullPointerException npe) {
			if (Bug.DEBUGWARN)
			    Bug.warn("VirtualDiskPropPanel scanBar: "
					     + scanBar);
			Bug.stackTrace(npe);
		    }
		}
		if (Bug.DEBUGUPDATE)
		    Bug.update("VirtualDiskPropPanel: update: create: "
				       + event.toString());
		break;
	    case UpdateEvent.delete_t: // delete
		if (Bug.DEBUGUPDATE)
		    Bug.update("VirtualDiskPropPanel: update: delete: "
				       + event.toString());
		break;
	    }
	}
	// Volume events reach the layout box whatever object they carry, not only this disk.
	int eventType = event.getMOType();
	if (eventType == UpdateEvent.volumeEvent)
	    box.update(event, mo.getName());
    }

    /**
     * The base cleanup runs first, and then the listeners are removed from the global event
     * source.
     */
    public void cleanup() {
      	Bug.cleanup(this, getManagedObject().getName());
	super.cleanup();
	IEvent.getInstance().removeUpdateListener(this, UpdateEvent.virtualDiskEvent);
	IEvent.getInstance().removeUpdateListener(this, UpdateEvent.virtualDiskExtentEvent);
	IEvent.getInstance().removeUpdateListener(this, UpdateEvent.virtualDiskExtentEvent, vdisk);
	IEvent.getInstance().removeUpdateListener(this, UpdateEvent.volumeEvent);
    }
    
    /**
     * A press on the panel clears the main frame's selection, tells the main frame about the
     * cleared selection, and unselects everything in the unselectable register.
     */
    public void mousePressed(MouseEvent evt) {

	ISelection sel= MainFrame.getSelection();
	// empty selection
	sel.clearSelection();
	SelectionEvent selEvt= new SelectionEvent(this, sel, SelectionEvent.CLEARED);
	MainFrame.getInstance().selectionChanged(selEvt);
	UnselectableRegister.getRegister().unselectAll();
    }

  private String formatPercentString ( String percent, String state ){
      String result;
      String[] strarr = {percent, state };
      // The percent becomes argument 0 and the state argument 1 of the resource pattern. The cast
      // passes the String array as the whole argument array.
      result=MessageFormat.format(ICommon.resource.getText("statusProgressBar_DISKGROUP_STATE_PERCENT"), (Object [])strarr);
      return result;
  }

  public String getPercentValue( String percent, String state){
	// When the state matches the idle state text, only the idle text is returned and the percent
	// is ignored; any other state is formatted together with the percent.
	if (Common.resource.getText("diskgroup_state_idle_VALUE").equals( state ) ){
	    return Common.resource.getText("idle_VALUE");
	}
	return formatPercentString(percent,state);
  }
}
