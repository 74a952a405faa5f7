/*
 * JTree subclass whose constructors forward a model, a root node, or a Hashtable, array or Vector
 * of children to the superclass, so JTree's own logic builds the tree.
 */
package cysalio.gui.iswing;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;

public class ITree extends JTree {

    public ITree() {
        super();
    }

    public ITree(Hashtable value) {
        super(value);
    }

    public ITree(Object[] value) {
        super(value);
    }

    public ITree(TreeModel newModel) {
        super(newModel);
    }

    public ITree(TreeNode root) {
        super(root);
    }

    public ITree(TreeNode root, boolean asksAllowsChildren) {
        super(root, asksAllowsChildren);
    }

    public ITree(Vector value) {
        super(value);
    }
}
