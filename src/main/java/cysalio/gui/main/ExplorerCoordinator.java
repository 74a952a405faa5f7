package cysalio.gui.main;

import cysalio.gui.widgets.event.ExplorerCoordinationEvent;
import cysalio.gui.widgets.event.ExplorerCoordinationListener;

import javax.swing.JTree;

/**
 * Coordinates the behaviour of explorers: when coordinated with,
 * it clears the selection in its tree.
 */

public class ExplorerCoordinator implements ExplorerCoordinationListener {

    JTree tree;

    public ExplorerCoordinator(JTree tree) {
	this.tree = tree;
    }
    /**
     * Any coordination event clears the whole tree selection, whatever its source.
     */
    public void coordinate(ExplorerCoordinationEvent ece) {
	tree.clearSelection();
    }

}
