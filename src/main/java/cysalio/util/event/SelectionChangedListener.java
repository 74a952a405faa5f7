/*
 * Callback interface handed a SelectionEvent describing how an ISelection changed.
 */
package cysalio.util.event;

import java.util.EventListener;

public interface SelectionChangedListener 
	extends EventListener 
{
	public void selectionChanged(SelectionEvent e);
}
