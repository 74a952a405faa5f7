/*
 * Keeps the storage tree in step with the context selection. On a mouse press over a JTree, it has
 * MOContext set its context selection, then replaces the tree's selection with it and repaints.
 * All other mouse events do nothing.
 */
package cysalio.gui.main;

import cysalio.gui.widgets.tree.ManagedObjectTree;
import cysalio.util.Bug;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;

public class TreeMouseListener extends MouseAdapter {

	public void mousePressed(MouseEvent me) {
		Component co = me.getComponent();
		// Presses on other components are ignored. The tree that gets updated is the one from
		// StorageTree, which need not be the component that was pressed.
		if (co instanceof JTree) {
			MOContext context = MOContext.getInstance();
			context.setContextSelection();
			
			ManagedObjectTree tree = StorageTree.getTree();
			if (Bug.DEBUGSELECTION) {
				Bug.selection("TreeMouseListener(mousePressed):: " +
								"set tree selection to context selection");
				Bug.selection(context.getCurrentSelection());
			}
			
			tree.replaceSelection(context.getCurrentSelection());
			tree.repaint();
		}
	}
	
	public void mouseReleased(MouseEvent me) {}
	public void mouseClicked(MouseEvent me) {}
	public void mouseEntered(MouseEvent me) {}
	public void mouseExited(MouseEvent me) {}
}
