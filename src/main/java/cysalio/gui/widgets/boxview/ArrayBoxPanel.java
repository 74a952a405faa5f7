package cysalio.gui.widgets.boxview;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.main.StorageExplorer;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.Scroller;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerCoordinationEvent;
import cysalio.gui.widgets.event.ExplorerCoordinationListener;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.MenuUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.event.EventListenerList;

/**
 * arrayBoxPanel holds the layout information for the array boxes
 * inside a storage box and handles their selection and focus.
 */
public class ArrayBoxPanel extends IPanel implements EVDoubleClickListenerInterface, FocusListener
 {
	/**
	 * Maps each array box rectangle to its managed object. While it is null, moContains and
	 * rectangleContains always return null.
	 */
	Hashtable rectangle_to_mo = null;
	private AbstractFrame frameParent;
	private EventListenerList moListenerList;
	private BoxRepository repository;
	private ISelection selection;
	/**
	 * Keyed by StorageBox, each value an ArrayList of selected rectangles. The table is shared, so
	 * clearAllSelectedArrayBoxes empties every box's list. This panel's entry must exist before
	 * any select call, because the list is used without a null check.
	 */
	private Hashtable rect_selected;
	protected Rectangle current_focus_rectangle = null;
	/**
	 * Index of the focused box in focus_array. -1 means none yet. focus_array.length means one
	 * past the end, which is set when shift-tab enters a panel with no focused rectangle.
	 */
	protected int current_focus_location = -1;
	/**
	 * Tab order of the array boxes. Keyboard focus moves by index through this array.
	 */
	protected Rectangle[] focus_array = null;
 private StorageBox parent;
	
	

	/**
	 * Listens to its own focus changes and registers the explorer coordinator, so every selection
	 * event fired here reaches that coordinator.
	 */
	public ArrayBoxPanel (StorageBox parent_box, BoxRepository repo, Hashtable rect_sels, ISelection the_selection)
	{
		super ();
		repository = repo;
		selection = the_selection;
		rect_selected = rect_sels;
		parent = parent_box;
		moListenerList = new EventListenerList();
		setRequestFocusEnabled(true);
		addFocusListener(this); 
		addExplorerCoordinationListener( StorageExplorer.getCoordinator() );
		
	}

	
	protected void setFocusArray(Rectangle[] arr)
	{
		focus_array = arr;
		return; 
	}
	
	
	protected void setMoTable ( Hashtable rect_to_mo)
	{
		rectangle_to_mo = rect_to_mo;
		return; 
	}

	
	
	/**
	 * Linear scan over the Hashtable keys, whose order is unspecified, so if rectangles overlap,
	 * which object is returned is not defined.
	 */
	public ManagedObject moContains (Point point) 
	{
		ManagedObject mo = null;
		
		if (rectangle_to_mo == null) return null;
		
		Enumeration iter = rectangle_to_mo.keys();
		while (iter.hasMoreElements())
		{
			Rectangle rec = (Rectangle) iter.nextElement();
			if (rec.contains(point))
			{
				mo = (ManagedObject)  rectangle_to_mo.get(rec);
				return mo;
			} 
		}
		return null; 
	}


	
	
	/**
	 * Exact lookup by rectangle equality, not by containment. Returns null for a null rectangle or
	 * one not in the table.
	 */
	public ManagedObject moContains (Rectangle rect) 
	{
		
		Object obj = null;
		ManagedObject mo = null;
				
		if (rectangle_to_mo == null) return null;
		
		if (rect == null) return null;
			
			
		obj = rectangle_to_mo.get(rect);
		if (obj != null)
		{
			mo = (ManagedObject) obj;
		}
		
		return mo;		
	}
	
	
	
	/**
	 * Same scan as moContains(Point), but returns the key itself so it can be used for later
	 * equality lookups.
	 */
	public Rectangle rectangleContains (Point point) 
	{
		if (rectangle_to_mo == null) return null;
		
			Enumeration iter = rectangle_to_mo.keys();
			while (iter.hasMoreElements())
			{
				Rectangle rec = (Rectangle) iter.nextElement();
				if (rec.contains(point))
				{
					return rec;
				} 
			}
			return null;
	}

	
	public StorageBox getBoxParent()
	{
		return parent; 
	}

	/**
	 * Replaces this box's selected list with the one rectangle. With on false it only clears, and
	 * it repaints only when something was added.
	 */
	public void setSelected(Rectangle the_rect, boolean on)
	{
		ArrayList list = (ArrayList) rect_selected.get(parent);
		list.clear();
		if (on == true)
		{
			list.add(the_rect);
			repaint();
		}
		
		
	}
	
	public void clearSelectedArrayBoxes()
	{
		ArrayList list = (ArrayList) rect_selected.get(parent);
		list.clear();
		invalidate();
		repaint();
	}

	
	
	/**
	 * Clears the lists of every storage box in the shared table and repaints each box.
	 * current_focus_location is kept so that focusGained can resume from it.
	 */
	public void clearAllSelectedArrayBoxes()
	{
		StorageBox box;
		ArrayList list;
		Enumeration iter = rect_selected.keys();
		
		while (iter.hasMoreElements())
		{
			box = (StorageBox) iter.nextElement();
			list = (ArrayList) rect_selected.get(box);
			list.clear();
			box.repaint();
		}
		current_focus_rectangle = null;
			
	}

	
	
	public void addSelected (Rectangle the_rect)
	{
		ArrayList list = (ArrayList) rect_selected.get(parent);
		list.add(the_rect);
		repaint();
	}

	
	public void removeSelected (Rectangle the_rect)
	{
		ArrayList list = (ArrayList) rect_selected.get(parent);
		list.remove(the_rect);
		repaint();
	}

	
	public boolean isSelected(Rectangle the_rect)
	{
		ArrayList list = (ArrayList) rect_selected.get(parent);
		return list.contains(the_rect);
	}

	
	/*
	 *  Select the array box that was clicked on. If no array box
	 *  was hit, the parent storage box is selected instead.
	 */
	public void doSingleSelection(MouseEvent m)
	{
		Point point = m.getPoint();
		

		// Storage box highlights and all array box selections are cleared first, so exactly one
		// object ends up selected.
		clearSelectedBoxes();
		clearAllSelectedArrayBoxes();
		

		Rectangle the_rect = rectangleContains(point);
		if (the_rect == null)	
		{
			selection.setSelection(parent.getManagedObject());
			if (Bug.DEBUGSELECTION) Bug.selection("ArrayBoxPanel(doSingleSelection):: null rectangle, set selection to " + parent.getManagedObject());
			parent.setSelected(true);
		}
		else 
		{
			ManagedObject the_mo = moContains(the_rect);
			selection.setSelection (the_mo);
			if (Bug.DEBUGSELECTION) Bug.selection ("ArrayBoxPanel(doSingleSel):: rectangle ! null, set selection to " + the_mo);
			setSelected(the_rect, true);
			// Syncs the keyboard index with the clicked box so that tab continues from it. A
			// rectangle not in focus_array leaves the index unchanged.
			for (int i = 0; i < focus_array.length; i++)
			{
				if (the_rect.equals(focus_array[i]))
				{
					current_focus_location = i;
					current_focus_rectangle = focus_array[current_focus_location];
				}
			}
		}
		// Listeners receive the whole selection array, not just the clicked object.
		fireExplorerCoordinationEvent(selection.getSelectionArray());
	}

		
	/**
	 * With no hit the rectangle is null, so the event carries a null object.
	 */
	public void doDoubleClick(MouseEvent m)
	{
		Point point = m.getPoint();
		Rectangle the_rect = rectangleContains(point);
		fireExplorerViewDoubleClickEvent(moContains(the_rect));
	}

	
	
	/**
	 * do shift selection
	 */
	public void doContiguousSelection(MouseEvent m)
	{
		//Contiguous selection is not supported by the ArrayBoxPanel.
		Bug.warn("ArrayBoxPanel: Contiguous selection not supported");
		return; 
	}

	

	/**
	 * Ctrl-click toggles one array box. Adding an object whose class differs from the first
	 * selected one replaces the selection, so the selection holds a single class.
	 */
	public void doDiscontiguousSelection(MouseEvent m)
	{
		Point point = m.getPoint();
		Rectangle the_rect = rectangleContains(point);
		
		boolean wantFire = false;

		if (the_rect == null)	
		{
			//An array box wasn't actually clicked on, so inform
			//our parent to do a selection.
			parent.doDiscontiguousSelection(); 
		} 
		else 
		{
			ManagedObject the_mo = moContains(the_rect);
		
			if (isSelected(the_rect) == true)
			{
				selection.removeSelection (the_mo);
				if (Bug.DEBUGSELECTION) Bug.selection("ArrayBoxPanel(doDiscontigSel):: rectangle selected, remove " + the_mo +" from selection");
				removeSelected(the_rect);

				wantFire = true;
			}
			else 
			{
				// Only the first element is compared, relying on the single-class rule above.
				if (selection.size() > 0)
				{
					ManagedObject checkMo = selection.elementAt(0);

					if (checkMo.getClass().equals(the_mo.getClass()) == false)
					{
						//selection is of wrong class; clear and start over.
						clearSelectedBoxes();
						clearAllSelectedArrayBoxes();
						selection.setSelection (the_mo);
						if (Bug.DEBUGSELECTION) Bug.selection("ArrayBoxPanel(doDiscontigSel):: rectangle not selected, set selection to " + the_mo);
						setSelected (the_rect, true);
						wantFire = true;
						fireExplorerCoordinationEvent(selection.getSelectionArray());
						return; 
					}
				}
				 
				selection.addSelection(the_mo);
				if (Bug.DEBUGSELECTION) Bug.selection("ArrayBoxPanel(doDiscontigSel):: rectangle not selected, set selection to " + the_mo);
				addSelected(the_rect);
				wantFire = true;
			}
		}

		if (wantFire)
		{
			fireExplorerCoordinationEvent(selection.getSelectionArray());
		}

	}

	
	
	
	
	/**
	 * Returning true keeps Swing from using tab for focus traversal, so tab keys reach
	 * processComponentKeyEvent.
	 */
	public boolean isManagingFocus()
	{
		return true;
	}

	
	/**
	 * Moves the focus between the array boxes on tab and shift-tab. Tab keys
	 * are consumed here so that no other component processes them.
	 */
	public void processComponentKeyEvent(KeyEvent e)
	 {
			
			if (e.getKeyCode() == KeyEvent.VK_TAB)
			{
				
				// Released and typed tab events are consumed too, so only the press moves focus
				// and none reach other handlers.
				if (e.getID() != KeyEvent.KEY_PRESSED)
				{
					e.consume(); 
					return; 
				}
				
				
				if ((e.getModifiers() & KeyEvent.SHIFT_MASK) == KeyEvent.SHIFT_MASK)
				{
					//Need to handle newly created ArrayBoxPanels.
					if (current_focus_rectangle == null)
					{
						// One past the end, so the decrement below lands on the last box.
						current_focus_location = focus_array.length;
					}
				
					// Index 0, or an empty focus_array, has no earlier box to move to.
					if (current_focus_location < 1)
					{
						//Tabbing backwards from the first array box moves
						//the focus to the parent component.
						current_focus_rectangle = null;
						// The index stays on the last box so that focusGained reselects it when
						// tabbing back in.
						current_focus_location = focus_array.length - 1;
						repaint(); 
						this.getParent().requestFocus(); 
					}
					else 
					{	
						// Each step clears every selection so that only the newly focused box is
						// selected.
						clearSelectedBoxes();
						clearAllSelectedArrayBoxes();
					
						current_focus_location--; 

						current_focus_rectangle = focus_array[current_focus_location];
						ManagedObject mo = moContains(current_focus_rectangle); 
						selection.setSelection(mo);
						if (Bug.DEBUGSELECTION) Bug.selection("ArrayBoxPanel(procCompKeyListener):: not current focus location, set selection to " + mo);
						setSelected(current_focus_rectangle, true);
						requestFocus();
						scrollForFocus();
						repaint();
				
					}						
				
				}
				else 
				{	
					//Need to handle newly created ArrayBoxPanels.
					if (current_focus_rectangle == null)
					{
						//if current is null, means we're in a newly created
						//arrayboxpanel. 
						current_focus_location = -1;
					}
				
					// With index -1 and an empty focus_array this is also true, so tab passes
					// straight through.
					if (current_focus_location >=  focus_array.length - 1)
					{
						//Tabbing forwards from the last array box moves
						//the focus to the next component.
						current_focus_rectangle = null;
						// Reset to -1 so that the next focusGained starts at the first box.
						current_focus_location = -1; 
						clearAllSelectedArrayBoxes();
						repaint();
						transferFocus(); 
					}
					else 
					{
						//If no rectangle is set as currently focused, AND we have tabbed forwards successfully
						//then this boxpanel has just been tabbed into via forward transfer focus.
					
						clearSelectedBoxes();
						clearAllSelectedArrayBoxes(); 
				
						current_focus_location++; 
				
						current_focus_rectangle = focus_array[current_focus_location];
						ManagedObject mo = moContains(current_focus_rectangle); 
						selection.setSelection(mo);
						if (Bug.DEBUGSELECTION) Bug.selection("ArrayBoxPanel(procCompKeyListener):: key not SHIFT, set selection to " + mo);
						setSelected(current_focus_rectangle, true);
						requestFocus();
						scrollForFocus(); 
						repaint();				
				
				
					}		
				}
				// Consumes the tab press so that no other component also acts on it.
				e.consume(); 
			}
	 }

	 
	/**
	 * Menu items come from the presenter of the first selected object. When setMenuItems returns
	 * null, no menu is shown. frameParent is looked up once and then cached.
	 */
	public void doPopup(MouseEvent m)
	{
		IPopupMenu imenu = new IPopupMenu();
		if (frameParent == null) {
			frameParent = ComponentUtil.getAbstractFrameParent(this);
		}
			if (selection.size() > 0) {
				ManagedObject obj = selection.elementAt(0);
				if (PresenterMap.getInstance().get(obj).setMenuItems(this, imenu, selection) != null) {
					Point p = MenuUtil.getMenuLocation(m, imenu);
					frameParent.registerMenu(imenu);
					imenu.show(this, p.x, p.y);
				}
			} else {
				Bug.warn("Mouse popup, but no selection"); 
			}
	}
	
	
		
	public void addExplorerCoordinationListener( ExplorerCoordinationListener l)
	{
		moListenerList.add(ExplorerCoordinationListener.class, l);
	}


	
	
	
	
	
	
	public void removeExplorerCoordinationListener( ExplorerCoordinationListener l)
	{
		moListenerList.remove(ExplorerCoordinationListener.class, l);
	}
	
	
	
	
	
	public void fireExplorerCoordinationEvent(Object[] selection)
	{
		Object[] listeners = moListenerList.getListenerList();
		// Each listener occupies two elements - the first is the listener class
		// and the second is the listener instance

		ExplorerCoordinationEvent ee = new ExplorerCoordinationEvent( this, selection);
		// Walks from the last added listener to the first. The instanceof check skips double-click
		// listeners kept in the same list.
		for ( int i=listeners.length-2; i>=0; i-=2 )
		{
			if ( listeners[i+1] instanceof ExplorerCoordinationListener ) 
				((ExplorerCoordinationListener)listeners[i+1]).coordinate(ee);
		}
	}
	
	public void addExplorerViewDoubleClickListener( ExplorerViewDoubleClickListener l)
	{
		moListenerList.add(ExplorerViewDoubleClickListener.class, l);
	}
	
	public void removeExplorerViewDoubleClickListener( ExplorerViewDoubleClickListener l)
	{
		moListenerList.remove(ExplorerViewDoubleClickListener.class, l);
	}
	
	
	public void fireExplorerViewDoubleClickEvent(ManagedObject obj)	{
		Object[] listeners = moListenerList.getListenerList();
		// Each listener occupies two elements - the first is the listener class
		// and the second is the listener instance

		ExplorerViewDoubleClickEvent ee = new ExplorerViewDoubleClickEvent(this, obj);
		// Same reverse walk, skipping coordination listeners.
		for ( int i=listeners.length-2; i>=0; i-=2 )
		{
			if ( listeners[i+1] instanceof ExplorerViewDoubleClickListener )
				((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(ee);
		}
	}
	
	public void fireExplorerViewDoubleClickEvent(ManagedObject obj, ManagedPath path)	
	{
		Object[] listeners = moListenerList.getListenerList();
		// Each listener occupies two elements - the first is the listener class
		// and the second is the listener instance
		ExplorerViewDoubleClickEvent ee = new ExplorerViewDoubleClickEvent(this, obj, path);
		
		
		for ( int i=listeners.length-2; i>=0; i-=2 )
		{
			if ( listeners[i+1] instanceof ExplorerViewDoubleClickListener )
			{
				( (ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(ee);
			} 
		}
	}

	

	/**
	 * Clears all boxes in the selection.
	 */
	public void clearSelectedBoxes ()
	{
		// Only storage boxes for objects currently selected are unhighlighted. The selection
		// itself is unchanged.
		for (int i = 0; i < selection.size(); i++) 
		{
			ManagedObject mo = selection.elementAt(i);
			StorageBox box = repository.get(mo);
			if (box != null && box.isSelected() == true) 
			{
				box.setSelected(false); 
			}
		}
	}

	
	/**
	 * Drops all array box highlights but keeps current_focus_location, so returning focus resumes
	 * at the same box.
	 */
	public void focusLost(FocusEvent e)
	{
		clearAllSelectedArrayBoxes(); 
	}
		
		
		
	/**
	 * Selects the array box at the current focus location, or the first one
	 * if none had the focus yet. Without array boxes the parent storage box
	 * is selected instead.
	 */
	 public void focusGained(FocusEvent e)
	 {
		clearSelectedBoxes(); 
		
		if (focus_array == null || focus_array.length == 0) 
		{	
			parent.setSelected(true);
			selection.setSelection(parent.getManagedObject());
			return; 
		}
		 
		 
			
		if (current_focus_location <= -1)
		{
			//No array box had the focus yet, so
			//just take the first available rectangle.
			current_focus_location++;
			current_focus_rectangle = focus_array[current_focus_location]; 			
			ManagedObject mo  = moContains(current_focus_rectangle);
			selection.setSelection(mo);
			if (Bug.DEBUGSELECTION) Bug.selection ("ArrayBoxPanel(focusGained):: set selection to " + mo);
			setSelected(current_focus_rectangle,true);
		}
		else
		{  	
			//A location just past the end of the focus array
			//refers to the last rectangle.
			if (current_focus_location == focus_array.length)
			{
				current_focus_location--;
			}
			
			//Now, set the current rectangle to whatever is at the current location
			current_focus_rectangle = focus_array[current_focus_location]; 			
			ManagedObject mo  = moContains(current_focus_rectangle);
			selection.setSelection(mo);
			if (Bug.DEBUGSELECTION) Bug.selection ("ArrayBoxPanel(focusGained):: set selection to " + mo);
			setSelected(current_focus_rectangle,true);
		}
		
		scrollForFocus(); 
		repaint(); 
		return; 	
	  
	}
	
	
	
	/**
	 * Shifts the focused rectangle by this panel's and the storage box's offsets. Scrolls only if
	 * its top-left or bottom-right corner is out of view, bringing the top-left into view. Does
	 * nothing outside a Scroller.
	 */
	public void scrollForFocus()
	{
		Rectangle rectangle = current_focus_rectangle;
		Scroller scroller = ComponentUtil.getScrollerParent(this);
		if (scroller == null) 
		{
			return; 
		}
		Rectangle myBounds = this.getBounds();
		Rectangle storageBoxBounds = parent.getBounds();
		
		int xOffset =  myBounds.x + storageBoxBounds.x; 
		int yOffset =  myBounds.y + storageBoxBounds.y;
		
		if (!scroller.isPositionVisible(rectangle.x + xOffset, rectangle.y + yOffset) || 
		    !scroller.isPositionVisible(rectangle.x + rectangle.width + xOffset, rectangle.y + rectangle.height + yOffset))
		    {
		    	scroller.scrollToPosition (rectangle.x + xOffset, rectangle.y + yOffset);
		    }
		    	
	}
}
