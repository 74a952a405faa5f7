package cysalio.gui.widgets.boxview;

import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Hashtable;

/**
 * This class is a listener that can be added to any type of GUI 
 * component that represents an array, to effect proper selection (single, multiple)
 * and to allow processing of mouse popup events within the 
 * area occupied by the array.
 */
public class ArrayBoxSelectionWatcher implements MouseListener {

	private Hashtable ht;
	private Component comp;
	private ISelection selection;

	
	public ArrayBoxSelectionWatcher(Hashtable ht, Component comp, ISelection the_selection){
		super();
		this.ht = ht;
		this.comp = comp;
		this.selection = the_selection;
	}
	
	
	public void mouseExited(MouseEvent e) { }
	public void mouseEntered(MouseEvent e) {}
	
	
	/**
	 * Acts only on button 3 when the platform also reports a popup trigger. Platforms differ on
	 * press or release, so mouseReleased repeats this check. Focus and selection come first so
	 * that the menu matches the box under the pointer.
	 */
	public void mousePressed(MouseEvent m) 
	{
		if (( (m.getModifiers () & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) 
				&& (m.isPopupTrigger() == true))
		{
					
					Object source = m.getSource(); 
					ArrayBoxPanel abp;
					
					if (source instanceof ArrayBoxPanel)
					{
						abp = (ArrayBoxPanel) source;
						abp.requestFocus();
						abp.doSingleSelection(m);
						abp.doPopup(m);
					}
				
					
		}
	} 
	
	
	
	
	public void mouseClicked(MouseEvent m) {
		/*
		 *  Check for double-click, single click with no control-
		 * or shift- pressed. Otherwise, do multiple selection. 
		 */
		Object source = m.getSource(); 
		ArrayBoxPanel absp;
		
		// Selects the box under the pointer, then fires the double-click event. The first click of
		// the pair has already taken the single-click path.
		if (m.getClickCount() == 2) {
			if (source instanceof ArrayBoxPanel)
			{
				absp = (ArrayBoxPanel) source;
				absp.doSingleSelection(m);
				absp.doDoubleClick(m);
			} 
			return;
		} else if ( ( (m.getModifiers() & InputEvent.BUTTON1_MASK) != InputEvent.BUTTON1_MASK)) {
			return;
		} else {
		
		if (m.isControlDown() == true) {
			if (source instanceof ArrayBoxPanel)
			{
				absp = (ArrayBoxPanel) source;
				absp.doDiscontiguousSelection(m);
			}
			} 
		else if (m.isShiftDown()) {
			if (source instanceof ArrayBoxPanel)
			{
				absp = (ArrayBoxPanel) source;
				absp.doContiguousSelection(m);
				}
			} 
		else {
			if (source instanceof ArrayBoxPanel)
			{
				absp = (ArrayBoxPanel) source;
				absp.requestFocus();
				absp.doSingleSelection(m);
				
			}
		}

		return; 
	}
	}
	
	
	/**
	 * Same as the press path, except that focus is not requested.
	 */
	public void mouseReleased(MouseEvent m) 
	{
		if (( (m.getModifiers () & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK) && (m.isPopupTrigger() == true))
		{
					Object source = m.getSource(); 
					ArrayBoxPanel abp;
								
					if (source instanceof ArrayBoxPanel)
					{
						abp = (ArrayBoxPanel) source;
						abp.doSingleSelection(m);
						abp.doPopup(m);
					}
					
		}
	
	} 

}
