/*
 * Name panel for a logical unit box in the disk view. It shows the unit's icon, name and size,
 * builds a tooltip from the unit's details, and turns a mouse press into a single selection shared
 * through an ISelection and the main frame. When selected, it registers itself with the
 * UnselectableRegister, so that clearSelectedBoxes can later unselect it along with every other
 * box. cleanup removes that registration and the explorer coordination listener added in the
 * constructor. A right click resets the selection to this unit and shows the popup menu that the
 * unit's presenter fills.
 */
package cysalio.gui.diskview;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.disk.LogicalUnitFactory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.main.MainFrame;
import cysalio.gui.main.StorageExplorer;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.boxview.BoxNamePanel;
import cysalio.gui.widgets.event.ExplorerCoordinationListener;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.Unselectable;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.ISize;
import cysalio.util.event.SelectionEvent;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

/** The panel where the name string and possibly other information
    will go on the boxes. */
class LUnitBoxNamePanel extends BoxNamePanel 
    implements Unselectable, MouseListener, ICleanup
{

    /**
     * Identity of the unit, kept so that mousePressed can fetch it again from LogicalUnitFactory.
     */
    protected String dnsname;
    protected String diskId;
    protected String logunitName;

    protected ISelection selection;
    protected ManagedObject mo;
    protected LogicalUnit logunit;

    // ------------------------------------------- 
    protected EventListenerList moListenerList = new EventListenerList();

    /**
     * mo_input must be a LogicalUnit because it is cast at once; the panel starts selected when
     * the unit already appears in the given selection.
     */
    public LUnitBoxNamePanel(ManagedObject mo_input, String disk_id_input,
                       ImageIcon icon, String name, ISize size, ISelection selection)
    {
        super(icon, name, size, "  ");
				this.selection = selection;
				logunit = (LogicalUnit)mo_input;
				this.mo = mo_input;
        diskId = disk_id_input;
        logunitName = name;
        dnsname = mo_input.getDnsName();

				String bgcolor = "DiskBox.background"; 
				String fgcolor = "DiskBox.foreground";

				String selectionBackgroundColor = "DiskView.selectionBackground";
				String selectionForegroundColor = "DiskView.selectionForeground";

        // Colours and font come from look-and-feel keys, with the selection pair taken from the
        // disk view's keys.
        installColorPrefs(bgcolor, fgcolor, selectionBackgroundColor,
                          selectionForegroundColor);

        installFontPrefs("LogicalUnitBox.font");
				addExplorerCoordinationListener(StorageExplorer.getCoordinator());

				// Matching uses LogicalUnit.equals, and a match calls setSelected, which also
				// registers the panel as unselectable.
				for(int i=0; i<selection.size(); i++){
           ManagedObject mo = selection.get(i);
           if(logunit.equals(mo)){
              setSelected(true);
           }
        }
	}

	/* ...................... ICleanup Interface ....*/
	public void cleanup()
	{
		if(Bug.DEBUGCLEANUP){
            			Bug.cleanup(this.getClass().getName());
        	}

        	// Undoes the listener registration made in the constructor.
        	removeExplorerCoordinationListener(StorageExplorer.getCoordinator());
		//just in case the logical unit was selected when this cleanup() method
		//was called, we remove this from the UnselectableRegister.
		if(isSelected()){
			UnselectableRegister.getRegister().removeUnselectable(this);						
		}
	}

	/** ................. ExplorerCoordinationListener Methods ...........*/
	/** Adds a explorer coordination listener for this box. */
	public void  addExplorerCoordinationListener(ExplorerCoordinationListener l)
	{
		moListenerList.add(ExplorerCoordinationListener.class, l);
    }

	/** Removes a explorer coordination listener for this box. */
	public void  removeExplorerCoordinationListener(ExplorerCoordinationListener l)
	{
		moListenerList.remove(ExplorerCoordinationListener.class, l);        
	}
		
	// -----------------------------------------
	/* Since boxes may be removed from the view, they need
	a way to set themselves as unselected.   So they register themselves 
	upon being selected */
	public void setSelected(boolean selected)
	{
		// Only selecting registers the box; unselecting does not remove it here.
		if(selected) UnselectableRegister.getRegister().addUnselectable(this);
		super.setSelected(selected);
		this.setShowSelectionHighlight(selected);
		updateColors();
		repaint();
	}

	/********************* MouseListener Interface Methods *************/

	/** Sets the tooltip text describing this logical unit. */
	public void mouseEntered(MouseEvent me)
	{
				// The tooltip is rebuilt on every mouse entry, so it reflects the unit's current
				// name, policy, capacity and module.
				String tooltipText = getToolTipText(logunit);
				setToolTipText(tooltipText);
				
	}
		
	public String getToolTipText(LogicalUnit logunit)
	{
		// The four values fill the pattern in order: name, policy, best-unit capacity and assigned
		// module.
		String volume_strings[] = { logunit.getName(), logunit.getPolicy(),
				logunit.getCapacity().getBestSize(), logunit.getAssignedModule() };
		String message = ICommon.resource.getText("volumeLogicalUnitMap_TOOLTIP_TEXT");
		String final_message = MessageFormat.format(message, volume_strings);
    return final_message;
    }

    /** Makes this logical unit the current selection. */
    public void mousePressed(MouseEvent me)
    {
       	// A unit is looked up by DNS name and disk id and added to the selection, before
       	// doSingleSelection sets the selection to mo.
       	LogicalUnit logUnit = LogicalUnitFactory.getLogicalUnit(dnsname, diskId);
				ComponentUtil.getFrameParent(this);
				//clear all selections first
				for(int i = 0; i < selection.getSelection().size(); i++){
					selection.removeSelection(i);
				}
        selection.addSelection(logUnit);
        requestFocus();
				doSingleSelection();
    }
    
    /** On a right click, selects this logical unit and shows its popup menu. */
    public void mouseReleased(MouseEvent me) {
        // Only the right button acts; left and middle releases do nothing here.
        if(SwingUtilities.isRightMouseButton(me)){
            IPopupMenu popup = new IPopupMenu();
						Point clickPoint = me.getPoint();
            int x = new Double(clickPoint.getX()).intValue();
            int y = new Double(clickPoint.getY()).intValue();
            AbstractFrame frame = ComponentUtil.getAbstractFrameParent(this);
						// Removing from the highest index down keeps the remaining indices valid
						// while the list shrinks.
						for(int i = selection.getSelection().size() - 1; i >= 0; i--){
							selection.removeSelection(i);
						}
            selection.addSelection(logunit);
			// The presenter registered for the unit fills the popup, and a null result returns
			// before anything is shown.
			if(PresenterMap.getInstance().get(logunit).setMenuItems(this, popup, selection) == null)
				return;
            
            if(popup !=null){
                // The frame registers the menu before it is shown at the click point, in this
                // panel's coordinates.
                frame.registerMenu(popup);
                popup.show(this, x, y);
            }else
                     Bug.nhan("Failed to open the popup menu!");
                }
    }
    /**
     * Unselects every registered box first and only then selects this panel, because unselectAll
     * would otherwise clear this panel too; mo becomes the selection in between.
     */
    public void doSingleSelection()
    {
        clearSelectedBoxes();
        selection.setSelection(mo);
        setSelected(true);
    }
    
    public void clearSelectedBoxes()
    {
        //clear the selection state of all registered boxes.
        UnselectableRegister.getRegister().unselectAll(); 
        // The frame receives a CLEARED event followed by an ADDED event, both carrying the same
        // selection object.
        SelectionEvent e0 = new SelectionEvent(this, selection, SelectionEvent.CLEARED);
        SelectionEvent e1 = new SelectionEvent(this, selection, SelectionEvent.ADDED);
        MainFrame.getInstance().selectionChanged(e0);
        MainFrame.getInstance().selectionChanged(e1);
    }

}
