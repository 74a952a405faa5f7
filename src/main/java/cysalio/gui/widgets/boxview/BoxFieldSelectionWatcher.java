package cysalio.gui.widgets.boxview;

import cysalio.be.objects.ManagedObject;
import cysalio.util.ISelection;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * This class knows what to do with mouse events on the BoxField objects.
 */
public class BoxFieldSelectionWatcher implements MouseListener {

	private BoxRepository repository= null;
	private ISelection selection; 
	private StorageBox box = null;
	
	public BoxFieldSelectionWatcher(BoxRepository repo, ISelection the_selection)
	{
		super();
		repository = repo;
		selection = the_selection; 
	}
	
	
	/**
	 * All we need to do, really, is simply invalidate the 
	 * selection array and all current selections.
	 */
	private void clearSelection()
	{

			// Highlights are removed while the selection is still filled, since the loop reads it.
			// Clearing the selection first would leave the boxes highlighted.
			for (int i = 0; i < selection.size(); i++) 
			{
				ManagedObject mo = selection.elementAt(i);
				StorageBox box = repository.get(mo);
				if (box != null && box.isSelected() == true) 
				{
					box.setSelected(false); 
				}
			}
		selection.clearSelection(); 
	}
	

	public void mouseExited(MouseEvent e) { 
			
	}
	
	public void mouseEntered(MouseEvent e) {
		
	}

	public void mouseReleased(MouseEvent e) {
			
	}
	
	public void mousePressed(MouseEvent e) {
					
	}

	public void mouseClicked(MouseEvent e) {
		//The popup button leaves the selection alone.
		if (( (e.getModifiers () & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK)){
				return; 	
				}
		// Any click without button 3 removes box highlights and empties the selection.
		clearSelection();
	}

}
