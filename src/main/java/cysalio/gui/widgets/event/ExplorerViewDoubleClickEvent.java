/*
 * Event describing a double-clicked managed object and, optionally, the path to follow for it.
 * When no path was given, getDoubleClickPath asks the object's presenter for one, so StorageBox's
 * one-argument firing leaves the path choice to the presenter.
 */
package cysalio.gui.widgets.event;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.gui.widgets.PresenterMap;

import java.util.EventObject;

public class ExplorerViewDoubleClickEvent extends EventObject {

    /** The node that received the double-click event. */
    private ManagedObject node;

    /** The node-specific path for a double-click event. */
    private ManagedPath path = null;

    public ExplorerViewDoubleClickEvent(Object source, ManagedObject node) {
        super(source);
        this.node = node;
    }

    public ExplorerViewDoubleClickEvent(Object source, ManagedObject node, ManagedPath path) {
        super(source);
        this.node = node;
        this.path = path;
    }

    public ManagedObject getClickedNode() {
        return node;
    }

    public ManagedPath getDoubleClickPath() {
        // A null path, from the one-argument constructor or an explicit null, falls back to the
        // presenter; that result is fetched again on every call.
        if (path == null) {
            return PresenterMap.getInstance().get(node).getDoubleClickPath(node);
        }
        return path;
    }
}
