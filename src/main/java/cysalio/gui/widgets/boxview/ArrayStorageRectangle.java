package cysalio.gui.widgets.boxview;

import cysalio.be.objects.ManagedObject;
import cysalio.util.ISelection;

import java.awt.Rectangle;

/**
 * This class stores the relevant information about a rectangle subview
 * in a store: its managed object, the selection and its selected state.
 */



public class ArrayStorageRectangle  {
	
	ManagedObject moprops;
	ISelection selection; 
	protected ArrayBoxRepository repository;
	private Rectangle rect;
	private boolean selected = false; 
			
	public ArrayStorageRectangle(Rectangle rect, ManagedObject moprops, ArrayBoxRepository repo, ISelection the_selection){
		this.moprops = moprops;
		this.selection = the_selection; 
		repository = repo;	
		this.rect = rect;	
							
	}
	
	public String getName(){
		return moprops.getName(); 
	}
	
	public ISelection getSelection(){
		return selection; 
	}

	/**
	 * Clears the whole shared selection, not just this object. The selected flag is left
	 * unchanged.
	 */
	public void clearSelection() {
		selection.clearSelection();
	}


	
	
	public ManagedObject getManagedObject(){
		return moprops;
	}
	
	

	/**
	 * Only this object's flag changes. The shared selection is not touched.
	 */
	public void setSelected(boolean onoff)
	{
		selected = onoff;
	}
	
	
	public boolean isSelected()
	{
		return selected; 
	}

}
