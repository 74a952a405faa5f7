package cysalio.gui.diskview;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Extent;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.main.MainFrame;
import cysalio.gui.main.StorageTree;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.Unselectable;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.event.SelectionEvent;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * Handles functionality common to the extent panels of the Disk View.
 * <p>
 * Paints the <code>GuiExtent</code>s it holds and handles mouse selection,
 * tooltips and popup menus for them.
 **/

public abstract class ExtentParentPanel extends IPanel
					implements 	MouseMotionListener, 
					           	MouseListener,
                           		Unselectable,
                           		ICleanup {

	/**
	* Contains "hash" mapping of volume name to extents.
	**/
	protected Hashtable extentHashtable = null;

	/**
	* Contains extent data.
	**/
	protected ArrayList 

	/**
	* Extents (of ALL kinds) included in this panel
	* -- maps to DiskExtent, LogicalUnitExtent, or VDiskExtent.
	**/
	extents = new ArrayList(), 

	/**
	* Array that represents the elements to be painted in this panel.
	**/
	paintArray = new ArrayList();
	
	protected ISelection selection;
	
	String name = null;
	double factor = 1.0;
	double maxSize = 0.0;
	Dimension size = null;
	int totalSmallExtents = 0;
	String freeStr = null;
	String allocateStr = null;
	
	//Minimum width factor, read from the preferences.
	int minFactor = 50;

	/**
	* Current Managed Object.
	**/
	protected ManagedObject mo;
	
	boolean isLastExtent = false;

	public abstract double getTotalSize();

	public ExtentParentPanel(ManagedObject mo, 
							 int newFactor, 
							 Hashtable extentHashtable, 
							 ISelection selection) {
		super();

		this.mo = mo;

		this.factor = newFactor;
		this.extentHashtable = extentHashtable;
		this.selection = selection;

		this.maxSize = maxSize;
 
		//Use null because we want to set coordinates ourselves.
		setLayout(null);

		//Paint the background.
		setOpaque(true);

		//Listen to your own mouse events.
		this.addMouseListener(this);
		this.addMouseMotionListener(this);

		freeStr = ICommon.resource.getText("objectView_FREE_EXTENT_NAME");
		allocateStr = ICommon.resource.getText("objectView_ALLOCATED_EXTENT_NAME");

		minFactor = ICommon.up.getIntPreference("GuiExtent.minWidthFactor");
	}

	public abstract String getName();
	public abstract ImageIcon getImageIcon();

	public void setFactor(int newFactor) {
		factor = newFactor;
	}

	public void setExtentData(ArrayList extents) {
		// The caller's list is stored, not copied, so cleanup() also empties it.
		this.extents = extents;
	}

	/** Paint the panel; simply loops through
	all types of extents and calls the corresponding paintComponent 
	method.
	**/
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		// Positions are recomputed before paintArray is read, so each extent paints at its current
		// rectangle. Only DiskExtent, VDiskExtent and LogicalUnitExtent are painted; any other
		// GuiExtent is skipped.
		measure();
		int size = paintArray.size();

		//Paint extents to the panel.
		for(int i=0;i<size;i++) {

			GuiExtent extent = (GuiExtent)paintArray.get(i);

			if(extent instanceof DiskExtent) {
				DiskExtent e = (DiskExtent)extent;
				e.paintComponent(g);
			}
			else if(extent instanceof VDiskExtent ) {
				VDiskExtent e = (VDiskExtent)extent;
				e.paintComponent(g);
			}
			else if (extent instanceof LogicalUnitExtent) {
				LogicalUnitExtent e = (LogicalUnitExtent)extent;
				e.paintComponent(g);
			}
		}
	}
	/**
	* @return All selected Extents in this panel.
	**/
	public ArrayList getAllSelectedExtents() {
		ArrayList list = new ArrayList();
		for(int i=0;i<extents.size();i++) {
			GuiExtent extent = (GuiExtent)extents.get(i);
			if(extent.isSelected())
				list.add(extent);
		}
		return list;
	}

	/**
	* @return Total number of small extents in the panel.
	**/
	public int getTotalSmallExtentNumber() {
		int sum = 0;
		for(int i=0;i<extents.size();i++) {
			GuiExtent extent = (GuiExtent)extents.get(i);
			if(extent.isTooSmallToDraw()) sum++;
		}
		return sum;
	}
	/**
	 * @return minimum width extent size be drawn
	 */
	public int getMinExtentWidth() {
		int minFactor = ICommon.up.getIntPreference("GuiExtent.minWidthFactor");
		// Integer division truncates, so 501/50 gives 10. The preference must be nonzero, or this
		// throws ArithmeticException.
		return (getPreferredSize().width/minFactor);
	}
	public abstract void updateGuiExtentSize();
	public abstract void measure();
	
	/**
	 * Width to draw an extent of currentSize with; small extents get the
	 * minimum width, the rest share the remaining width proportionally.
	 **/
	public double calculatePoint(double maxSize,double currentSize)
	{
		double point = -1;
		
		int minFactor = ICommon.up.getIntPreference("GuiExtent.minWidthFactor");
		int minExtentWidth = getMinExtentWidth();
		if(currentSize <= maxSize/minFactor)
			point = minExtentWidth;
		else
		{
			int totalSmallExtents = getTotalSmallExtentNumber();
			
			// Small extents get a fixed width, and the rest share what remains in proportion to
			// size. With maxSize 1000, minFactor 50, preferred width 501 and two small extents:
			// minExtentWidth is 501/50 = 10, anything up to 20 gets 10, and a 500 extent gets
			// 500*(501-1-20)/1000 = 240.
			point = (currentSize*(this.getPreferredSize().width-1-totalSmallExtents*minExtentWidth)/maxSize);
		}
		
		return point;
	}

	public static double getExtentSize(Extent extent) {		
		String low = extent.getLowBlock();		
		String high = extent.getHighBlock();		
		double lowDouble = Double.valueOf(low).doubleValue();		
		double highDouble = Double.valueOf(high).doubleValue();		
		// The size is high minus low with no +1, so a low of "100" and a high of "356" give 256.
		// Block strings that are not numeric throw NumberFormatException.
		double size = highDouble - lowDouble;		
		return size;	
	}

	public ArrayList getAllObjects() {
		// Returns the live list.
		return extents;
	}

	/**
	* Lets Swing know that the mouse is moving over this panel.
	* Displays Extent tooltips.
	**/
	public void mouseMoved(MouseEvent e) {

		if(e.getPoint() == null) return;
		
		GuiExtent extent = getCurrentExtent(e.getPoint());

		//Nullpointer.
		if(extent == null) return;

		// Hit testing uses the rectangles from the previous measure.
		measure();

		//Use the tooltip of the extent under the mouse.
		String toolTipStr = extent.getToolTipText();

		setToolTipText(toolTipStr);

		//Redraw.
		repaint();
	}

	/**
	 * Given an Extent, return the size of its managed object, i.e.
	 * volume.
	 * @param Extent extent
	 * @return double size
	 **/
	public double getVolumeSize(Extent e) {
		Volume v = e.getVolume();
		// With no volume, the size is reported as 0.
		if(v == null) return 0.0;
		return v.getSize().getSizeValue();
	}

	/**
	 * Given an Extent, check its MirrorQty to see if it is part of a mirror
	 * volume.
	 * @param Extent extent
	 * @return boolean isMirror
	 **/
	 public boolean isMirrorExtent(Extent e) {
	 	Volume v = e.getVolume();
	 	if(v == null) return false;
	 	// An extent counts as a mirror only when its volume's mirror quantity is above zero.
	 	if(v.getMirrorQty().intValue() > 0) return true;
	 	return false;
	 }

	//Required by MouseListener classes.
	public void mouseEntered(MouseEvent e) {}

	//**** Event Handling ****

	/**
	 * Get the current extent being hovered over.
	 * @param Point p
	 * @return GuiExtent extent (Wrapper object)
	 **/
	private GuiExtent getCurrentExtent(Point p) {
		GuiExtent currentExtent = null;
		GuiExtent extent = null;
		int size = extents.size();
		for(int i=0;i<size;i++) {
			extent = (GuiExtent)extents.get(i);
			// Scanning stops at the first null entry, so extents after it can never be hit.
			if(extent == null) break;
			//Hit test.
			if(extent.getRectangle().contains(p)) {
				currentExtent = extent;
				break;
			}
		}
		return currentExtent;
	}

	/**
	* Select one extent and deselect all of its siblings.
	**/
	public void deselectSiblings(Point p) {
		GuiExtent extent = getCurrentExtent(p);
		extent.toggleIt();
		for(int i=0;i<extents.size();i++) {
			GuiExtent e = (GuiExtent)extents.get(i);
			if(e != extent) {
				e.setSelected(false);
				e.setHighlighted(false);
			}
		}
		Component parent = getParent();
		if(parent != null)
			parent.repaint();
	}

	public void unselect() {
		deselectAll();
	}

	/**
	 * Deselects all entries in panel.
	 **/
	public void deselectAll() {

		// Clears every list in the volume-name table rather than just this panel's extents. Each
		// value must be an ArrayList of GuiExtent, and null entries are skipped.
		Enumeration e = extentHashtable.keys();

		//Iterate through all extents.
		while(e.hasMoreElements()) {

			String key = (String)e.nextElement();
			ArrayList list = (ArrayList)extentHashtable.get(key);

			for(int j=0;j<list.size();j++) {
				GuiExtent extent = (GuiExtent)list.get(j);

				if(extent == null)
					continue;

				//Reset its parameters.
				extent.setHighlighted(false);
				extent.setSelected(false);
			}
		}

		Component parent = getParent();
		if(parent != null)
			parent.repaint();
	}

	/**
	 * Highlight the extents tied to the volume name of the given extent.
	 * @param GuiExtent extent
	 **/
	private void highlightExtents(GuiExtent extent) {

		deselectAll();

		String name = extent.getVolumeName();

		//Get a set of Extents from the hash table.
		ArrayList extents = (ArrayList)extentHashtable.get(name);

		for(int i=0;i<extents.size();i++) {
			GuiExtent e = (GuiExtent)extents.get(i);

			//Set highlighted but don't set focus.
			e.setHighlightColor();
			Component parent = getParent();
			if(parent != null)
				parent.repaint();
		}
	}

	/**
	* Highlight all extents at current level that correspond
	* to current volume.
	**/
	private void selectExtents(GuiExtent extent) {
		deselectAll();

		Extent e = extent.getExtentObject();
		if(e == null) return;

		String name = extent.getVolumeName();

		//Take differing policies into account.

		String extentName = "";
		// An extent's policy is its virtual disk policy, falling back to the disk policy when that
		// is null or empty.
		String key = e.getVirtualDiskPolicy();

		if(key == null || key.equals("")) {
			key = e.getDiskPolicy();
		}

		//Find your parent DiskViewTabPanel.
		DiskViewTabPanel dvtp = null;
		Component parent = ComponentUtil.findParent(DiskViewTabPanel.class,extent);
		if(parent != null) {
			dvtp = (DiskViewTabPanel)parent;
		}
		// Without an enclosing DiskViewTabPanel, only the clicked extent is selected.
		if(dvtp == null) {
			extent.setSelected(true);
			extent.setHighlightColor();
			return;
		}

		//Collect extents.
		Vector extents = new Vector();
		ComponentUtil.findAndCollectComponents(dvtp,extents,DiskExtentPanel.class);
		//As a last-ditch to make sure all the extents have been updated.
		for(int i=0;i<extents.size();i++) {
			DiskExtentPanel dxp = (DiskExtentPanel)extents.elementAt(i);
			dxp.measure();
		}

		//Find your peer extent inside the corresponding DiskViewTabPanel.
		Vector peers = new Vector();
		// Peers must have the same runtime class as the clicked extent and the same volume name.
		// Type 7 peers must also match the policy key.
		ComponentUtil.findAndCollectComponents(dvtp,peers,extent.getClass());

		//Find all objects with same volume name.
		for(int i=0;i<peers.size();i++) {
			GuiExtent e0 = (GuiExtent)peers.elementAt(i);
			String currentName = e0.getVolumeName();

			//Check differing policy.

			String checkKey = e0.getExtentObject().getVirtualDiskPolicy();
			if(checkKey == null || checkKey.equals("")) {
				checkKey = e0.getExtentObject().getDiskPolicy();
			}
			
			//If a target, then select all extents at this level.
			if(currentName.equals(name)) {
				if(e0.getExtentType() == Extent.EXTENT_ALLOCATED) {
					if(checkKey.equals(key)) {
						e0.setSelected(true);
						e0.setHighlightColor();
					}
				}
				else {
					e0.setSelected(true);
					e0.setHighlightColor();
				}
			}
		}
	}


	/**
	* Event handler for double clicks. Used for selecting volume
	**/
	public void doDoubleClick(ManagedObject obj) {
	}

	/**
	* Event handler for single clicks. Used for viewing which extent
	* corrspond to a volume
	**/
	public void doSingleClick(GuiExtent extent) {

		//deselect components in other panels
		UnselectableRegister.getRegister().unselectAll();

		//select me
		UnselectableRegister.getRegister().addUnselectable(this);

		//dispatch selection action to fire events
		// first clear selections

		ISelection selection = MainFrame.getSelection();
		// The global selection is emptied and the event fired before any extent is marked.
		selection.clearSelection();

		SelectionEvent event = new SelectionEvent(this,selection,SelectionEvent.CLEARED);
		MainFrame.getInstance().selectionChanged(event);

		// Ctrl-Alt toggles only this extent and leaves the others as they are. Clicking an already
		// highlighted extent clears everything.
		if(extent.isCtlAltDown()) {
			extent.toggleIt();
		}
		else {
			if(extent.getHighlighted()) {				
				deselectAll();
			} else {
				extent.setFocus();
				selectExtents(extent);
			}
		}

		repaint();
			
		//Deselect current selection
		StorageTree.getTree().getSelectionModel().clearSelection();
		
		ArrayList selected = getAllSelectedExtents();

		for(int i=0;i<selected.size();i++){
			GuiExtent extent0 = (GuiExtent)selected.get(i);
			if (Bug.DEBUGNHAN)
				Bug.nhan("name:: " + extent0.getVolumeName());

		}
		// indexOf returns -1 for an absent extent, so that case matches only when the list is
		// empty.
		if (extents.indexOf(extent)+1 == extents.size())
			this.isLastExtent = true;
	}

	/** Check mouse events]. **/
	public void mousePressed(MouseEvent e) {
		Point p = e.getPoint();
		GuiExtent currentExtent = getCurrentExtent(p);

		// A press on empty space clears all extents. Only single presses are handled here; double
		// clicks go through mouseClicked.
		if(currentExtent == null) {
			deselectAll();

			Component parent = getParent();
			if(parent != null)
				parent.repaint();
			return;
		}

		//One click.
		if(e.getClickCount() == 1) {
			doSingleClick(currentExtent);
		}
	}

	public void mouseExited(MouseEvent e) {}
	public void mouseDragged(MouseEvent e) {}

	/**
	* Show details of the associated volume/extent.
	**/
	public void mouseClicked(MouseEvent e) {

		if(e.getClickCount() == 2) {
			Point p = e.getPoint();
			GuiExtent extent = getCurrentExtent(p);

			//Nullpointer.
			if(extent == null) return;

			ManagedObject obj = extent.getExtentObject();

			//Get extent type.
			int type = extent.getExtentType();

			// Types 1, 2, 3 and 5 resolve to the extent's volume, type 6 to this panel's object,
			// and other types to the extent object itself. A null result means a free region.
			if(type == Extent.EXTENT_VOLUME || type == Extent.EXTENT_SNAPSHOT
				|| type == Extent.EXTENT_REPLICATION_LOG ||	type == Extent.EXTENT_MIRROR) {
				obj = ((Extent)obj).getVolume();
			}
			else if(type == Extent.EXTENT_FREE) {
				obj = mo;
			}

			selection.addSelection(obj);

			if(obj != null) {
				doDoubleClick(obj);
			} else {
				Bug.warn("don't have a managed object - extent is a free region - double click doesn't go anywhere yet");
			}
		}
	}

	public void mouseReleased(MouseEvent e) {
		Point p = e.getPoint();
		GuiExtent extent = getCurrentExtent(p);

		if(extent == null) return;

		// The popup opens on release of the right button only.
		if(SwingUtilities.isRightMouseButton(e)) {
			extent.showPopupMenu(p);
		}
	}

	public void cleanup() {
		if(Bug.DEBUGCLEANUP) Bug.cleanup(this.getClass().getName());
		extents.clear();
		paintArray.clear();
	}
	
	public boolean isLastExtentSelected()
	{
		return isLastExtent;
	}

}
