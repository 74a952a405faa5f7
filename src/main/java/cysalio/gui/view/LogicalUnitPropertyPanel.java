package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.gui.ICommon;
import cysalio.gui.diskview.LogicalUnitBox;
import cysalio.gui.diskview.LogicalUnitViewTabPanel;
import cysalio.gui.main.MainFrame;
import cysalio.gui.presenters.LogicalUnitPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.SelectionEvent;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.GridBagConstraints;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Class to handles the creation of the panel in LogicalUnit tab which gives details
 * about the LogicalUnit according to attributes
 */
public class LogicalUnitPropertyPanel extends PropertyPanel implements UpdateListener {
	
	private LogicalUnit logicalunit = null;
	private cysalio.gui.widgets.PropertyTextPane propTextPane = null;

	private ISelection selection;
	/** Custom JComponent that represents the logicalunit box */
	private LogicalUnitBox box = null;
	/** Reference to form presenter class */
	private LogicalUnitPresenter presenter = null;
	
	public LogicalUnitPropertyPanel(LogicalUnit logicalunit, ISelection psel) {
		super(logicalunit);
		// A null unit leaves the panel empty, with no presenter, box or update listeners.
		if (logicalunit == null)
			return;
		this.logicalunit = logicalunit;
		selection = psel;
		// The presenter must be registered for LogicalUnit before showContent runs, because every
		// value row is read through it.
		presenter = (LogicalUnitPresenter) PresenterMap.getInstance().get(LogicalUnit.class);
		
		//using PropertyTextPane here since it provides methods to
		//add label and values in a format
		propTextPane = new PropertyTextPane();
		// showContent reads logicalunit, presenter and propTextPane, so all three must be assigned
		// before this call.
		showContent();		

		int row = 0;
		int col = 0;
		// The row becomes 1, so the box sits below the text pane that showContent places at grid
		// row 0.
		row++;
		
		//retrieve the logicalunit extents to enable the placement of LogicalUnit in a box
		//according to the segements(allocations) belonging to the LogicalUnit.
		String dnsname = logicalunit.getDnsName();
		final int factor = LogicalUnitViewTabPanel.calculateFactor(dnsname);
		double newFactor = LogicalUnitViewTabPanel.newFactor(dnsname);
		// The extents are picked out of the per-name result by this unit's id and passed to the
		// box as they are.
		ArrayList logUnitExtents = (ArrayList) LogicalUnitViewTabPanel.retrieveLUnitExtents(dnsname)
				.get(logicalunit.getId());
		
		//Actual logicalUnit symbol drawn on the PropertyPanel
		box = new LogicalUnitBox(logicalunit, new Hashtable(), logUnitExtents,  factor, newFactor, true, selection);
		placeGraphicalComponent("", box,  row,  col);
		//adding LogicalUnit update listener
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.logicalUnitEvent);
        //adding Volume update listener
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.volumeEvent);
        //adding Volume update listener for the realm
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.volumeEvent, 
                logicalunit.getRealm());  
	};
		
	//convert Boolean response of TRUE + FALSE into "YES" + "NO"
	private String convertBooleanYesNo(Boolean theBool) {
		// The argument must not be null; the only caller wraps a primitive, so it never is.
		if (theBool.booleanValue())
			return ICommon.resource.getText("yes_VALUE");
		return ICommon.resource.getText("no_VALUE");
	}
	
	/**
	 * add PropertyTextPane object to panel
	 */
	private void showContent() {
	        		
		propTextPane.startRow();
		propTextPane.addLabel(ICommon.resource.getText("logicalUnitPropertyPanel_SIZE"));
		propTextPane.addValue(presenter.getBestSize(logicalunit));		
		propTextPane.addLabel(ICommon.resource.getText("logicalUnitPropertyPanel_STATUS"));
		propTextPane.addValue(presenter.getStatus(logicalunit));
		propTextPane.endRow();
		
		propTextPane.startRow();
		propTextPane.addLabel(ICommon.resource.getText("logicalUnitPropertyPanel_TARGET_IP_ADDRESS"));
		propTextPane.addValue(presenter.getBothTargetIPs(logicalunit));
		propTextPane.endRow();
		
		propTextPane.startRow();
		propTextPane.addLabel(ICommon.resource.getText("logicalUnitPropertyPanel_POLICY"));
		propTextPane.addValue(String.valueOf(presenter.getPolicy(logicalunit)));
		propTextPane.addLabel(ICommon.resource.getText("logicalUnitPropertyPanel_TARGET_NAME"));
		propTextPane.addValue(presenter.getTargetName(logicalunit));
		propTextPane.endRow();
		
		propTextPane.startRow();
		propTextPane.addLabel(ICommon.resource.getText("logicalUnitPropertyPanel_ALERT_QTY"));
		propTextPane.addValue(String.valueOf(presenter.getAlertQuantity(logicalunit)));
		propTextPane.addLabel(ICommon.resource.getText("logicalUnitPropertyPanel_ENCLOSURE_NAME"));
		propTextPane.addValue(presenter.getEnclosureName(logicalunit));
		propTextPane.endRow();
		
		propTextPane.startRow();
		propTextPane.addLabel(ICommon.resource.getText("logicalUnitPropertyPanel_ASSIGNED_MODULE"));
 		propTextPane.addValue(presenter.getAssignedModule(logicalunit));
		propTextPane.addLabel(ICommon.resource.getText("logicalUnitPropertyPanel_ASSIGNED_INITIATOR"));
		propTextPane.addValue(presenter.getAssignedInitiator(logicalunit));
		propTextPane.endRow();

		propTextPane.startRow();
		String str = "";
					
		boolean flag = logicalunit.isManagementVolumeLogicalUnit();
		str = convertBooleanYesNo(new Boolean(flag));
		propTextPane.addLabel(ICommon.resource.getText("logicalUnitPropertyPanel_MANAGEMENT_VOLUME_MEMBER"));
		propTextPane.addValue(str);
		propTextPane.endRow();
		
		propTextPane.addEmptyRow();
		propTextPane.startRow();
		propTextPane.addLabel(ICommon.resource
				.getText("logicalUnitPropertyPanel_DISKGROUP_LAYOUT"));
		propTextPane.endRow();
		// setHTML runs after the last row, so the rows added before it appear in the pane.
		propTextPane.setHTML();
		
		// The pane fills the cell at column 0, row 0, and takes all spare space in both
		// directions.
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.gridheight = 1;
		c.gridwidth = 1;
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.anchor = GridBagConstraints.WEST;
		c.fill = GridBagConstraints.BOTH;
		place(propTextPane, c);
	}

	
    /*
     * Updates the view of the LogicalUnit on event notification.
     * A LogicalUnit update (type 1) rebuilds the properties and refreshes
     * the LogicalUnitBox; a volume event refreshes the LogicalUnitBox
     * for the affected volume.
     *
     * @param event the event that caused the update
     */
    public void update(UpdateEvent event)
    {
        ManagedObject mo = event.getUpdatedObject();
        // Only update type 1 of a logical unit rebuilds the panel; all other types are ignored.
        if(event.getMOType() == UpdateEvent.logicalUnitEvent){
            switch(event.getUpdateType()){
                case UpdateEvent.modify_t:
                {
                    setManagedObject(mo);
                    // The field must hold the new object before showContent, which reads it.
                    logicalunit = (LogicalUnit) mo;
                    
                    // The old pane is detached before a new one is created; showContent then
                    // places the new pane in the same cell at row 0.
                    propTextPane.getParent().remove(propTextPane);
                    propTextPane = new PropertyTextPane();
                     
                    showContent();
                             
                    /*updating the logicalunit box's contents by simply changing
                     *parent logicalUnit to <"this" logicalUnit> now being updated
                     */
                    box.changeLUnit(logicalunit);
                    //update the box to the fullest
                    box.update(event, null);                    
                    box.updateUI();
                    
                    updateUI();
                    break;
                }    
                default: break;
            }
        }else if (event.getMOType() == UpdateEvent.volumeEvent) {
        	//refresh the LogicalUnitBox symbol for the affected volume
        	box.update(event, mo.getId());
        	box.updateUI();
        }
    }
    
    /**
     * Remove this object's LogicalUnit and Volume update listeners
     */
    public void cleanup()
	{
		if (getManagedObject() != null)
			Bug.cleanup(this, getManagedObject().getName());
		super.cleanup();
		// The logicalUnitEvent and both volumeEvent registrations are removed here.
		IEvent.getInstance().removeUpdateListener(this, 
				UpdateEvent.logicalUnitEvent);
		IEvent.getInstance().removeUpdateListener(this, UpdateEvent.volumeEvent);
		if (logicalunit != null)
			IEvent.getInstance().removeUpdateListener(this, UpdateEvent.volumeEvent,
					logicalunit.getRealm());
	}

    /**
     * @see java.awt.event.MouseListener#mousePressed(MouseEvent)
     */
    public void mousePressed(MouseEvent me)
    {
        //clear all prior selections and notify system of the clearing
        ISelection sel = MainFrame.getSelection();
        // The selection is cleared first and then broadcast, so listeners see the empty selection.
        sel.clearSelection();
        SelectionEvent se = new SelectionEvent(this, sel, SelectionEvent.CLEARED);
        // The final argument of the event is 0.
        MainFrame.getInstance().selectionChanged(se);
        
	/*A click anywhere within the property view removes the selection
	 * border from any selected box in the LogicalUnit View tab*/
        UnselectableRegister.getRegister().unselectAll();
    }

}
