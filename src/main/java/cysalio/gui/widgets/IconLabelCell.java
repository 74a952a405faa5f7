/*
 * Shows an icon in a fixed 20 by 20 label with a lowered bevel border, and turns each mouse click
 * into a SingleClickEvent sent to registered SingleClickListeners. The label registers itself as
 * its own MouseListener, and of those callbacks only mouseClicked does anything.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.event.SingleClickEvent;
import cysalio.gui.widgets.event.SingleClickListener;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.ImageIcon;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.EventListenerList;

/**
 *    The IconLabelCell is a cell label displaying an Icon that
 * notifies SingleClickListeners when clicked.
 *
 */

class IconLabelCell extends ILabel 
					implements
						MouseListener {

	/**
	 * Stores listeners as class and listener pairs, keyed by SingleClickListener.class.
	 */
	private EventListenerList 	  listenerList;
	
	public IconLabelCell(ImageIcon theImage)
	{
		super(theImage);
			Border bb = new BevelBorder(BevelBorder.LOWERED);
			@SuppressWarnings("unused")
			Border superBorder = new CompoundBorder(bb, IBorderFactory.getEmptyBorder(1, 1, 1, 1));
			setBorder(bb);
			setSize(new Dimension(20, 20));
			setPreferredSize(new Dimension(20,20));
			listenerList = new EventListenerList();
			
			addMouseListener(this);
	}
	
	/** MouseListener Methods **/
	
	public void mouseClicked(MouseEvent e)
	{
		fireSingleClickListener();
	}
	
	public void mousePressed(MouseEvent e)
	{
	}
	
	public void mouseReleased(MouseEvent e)
	{
		
	}
	
	public void mouseExited(MouseEvent e)
	{
		
	}
	
	public void mouseEntered(MouseEvent e)
	{
	}

	/** SingleClickListener event methods **/
		
	public void addSingleClickListener(SingleClickListener l)
	{
		listenerList.add(SingleClickListener.class,l);	
	}
	
	public void removeSingleClickListener(SingleClickListener l)
	{
		listenerList.remove(SingleClickListener.class, l);
	}
	
	public void fireSingleClickListener()
	{
		Object[] 			listeners = listenerList.getListenerList();
		SingleClickEvent 	e;
 		
 		e = new SingleClickEvent(this);
 		
 		// getListenerList returns pairs of class then listener, so the loop steps by two from the
 		// end and notifies the most recently added listener first, passing the same event object
 		// to each.
 		for (int i=listeners.length-2;i>=0;i-=2)
 		{
 			if (listeners[i+1] instanceof SingleClickListener)
 			 ((SingleClickListener)listeners[i+1]).doSingleClick(e);
 		}
		
	}
	
}
