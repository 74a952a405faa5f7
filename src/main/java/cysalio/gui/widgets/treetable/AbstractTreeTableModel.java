/*
 * Supplies the parts of a tree model that every tree table model shares: the root given to the
 * constructor, leaf detection through getChildCount, and listener registration in an
 * EventListenerList that subclasses can read to fire events. Edits made through the tree or a cell
 * are ignored here.
 */
package cysalio.gui.widgets.treetable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base of the tree table models: keeps the root and the tree model listeners. A node with no
 * children is a leaf, and values are read-only unless a subclass says otherwise.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel {
    protected Object root;
    /**
     * Listeners are stored under the TreeModelListener class key, so
     * getListeners(TreeModelListener.class) on this list returns them.
     */
    protected EventListenerList listenerList = new EventListenerList();

    public AbstractTreeTableModel(Object root) {
        this.root = root;
    }

    public Object getRoot() {
        return root;
    }

    public boolean isLeaf(Object node) {
        // A node is a leaf exactly when the subclass's getChildCount returns 0, so a node whose
        // children are all gone also shows as a leaf.
        return getChildCount(node) == 0;
    }

    /**
     * Nodes are not edited through the tree, so this does nothing.
     */
    public void valueForPathChanged(TreePath path, Object newValue) {
    }

    /**
     * Ignores the value, so an edit made in a table cell is dropped unless a subclass overrides
     * this.
     */
    public void setValueAt(Object aValue, Object node, int column) {
    }

    public void addTreeModelListener(TreeModelListener l) {
        listenerList.add(TreeModelListener.class, l);
    }

    public void removeTreeModelListener(TreeModelListener l) {
        listenerList.remove(TreeModelListener.class, l);
    }
}
