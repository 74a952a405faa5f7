/*
 * Turns mouse events on one StorageBox into selection calls on that box, choosing single,
 * contiguous or discontiguous selection from the click count, button and modifier keys, and
 * opening the box's popup on a right-button popup trigger.
 */
package cysalio.gui.widgets.boxview;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.util.ISelection;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class BoxSelectionWatcher implements MouseListener {
    private ManagedObject moprops;
    private BoxRepository repository;
    private ISelection selection;
    private StorageBox mobox;

    public BoxSelectionWatcher(ManagedObject mo, StorageBox box, BoxRepository repository, ISelection selection) {
		this.moprops = mo;
		this.mobox = box;
		this.repository = repository;
		this.selection = selection;
    }

    public void mouseClicked(MouseEvent e)   {
		// Tested before the button check, so a double click with any button counts; a click count
		// of three or more falls through to the left-click handling.
		if(e.getClickCount() == 2) {
			mobox.doSingleSelection();
			mobox.doDoubleClick();
			return;
		}

		//check the extra selection criteria, if not met, return
		if((e.getModifiers() & InputEvent.BUTTON1_MASK) != InputEvent.BUTTON1_MASK) {
			return;
		}

		// Control is tested before Shift, so pressing both gives a discontiguous selection.
		if(e.isControlDown()) {
			if(ICommon.up.getBooleanPreference("allowMultipleSelection")) {
				mobox.doDiscontiguousSelection();
			}
			else {
				mobox.doSingleSelection();
			}
		}
		else if(e.isShiftDown()) {
			if(ICommon.up.getBooleanPreference("allowMultipleSelection")) {
				mobox.doContiguousSelection();
			}
			else {
				mobox.doSingleSelection();
			}
		}
		else {
			mobox.requestFocus();
			mobox.doSingleSelection();
		}
    }
	public void mousePressed(MouseEvent e) {
		mobox.requestFocus();
		// The popup trigger is checked on both press and release because platforms report it on
		// different events.
		if(((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) &&
		   e.isPopupTrigger()) {
			mobox.doSingleSelection();
			mobox.doPopup(e);
		}
	}

	public void mouseReleased(MouseEvent e) {
		if(((e.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) &&
		   e.isPopupTrigger()) {
			mobox.doSingleSelection();
			mobox.doPopup(e);
		}


    }



    public void mouseEntered(MouseEvent e)   {
    }

    public void mouseExited(MouseEvent e)    {
    }



    /**
     * Deselects each box, found through the repository, whose object is in the given selection;
     * objects with no box are skipped.
     */
    private void clearSelectedItems(ISelection sel) {
		for(int q = 0; q < sel.size(); ++q) {
	    	ManagedObject moi = sel.elementAt(q);
       	StorageBox filerect_i = repository.get(moi);

	    	if(filerect_i != null) {
				if(filerect_i.isSelected()) {
		    		filerect_i.setSelected(false);
				}
	    	}
		}
    }



}
