/*
 * Contract for components that add and remove ExplorerViewDoubleClickListener callbacks;
 * StorageBox implements it.
 */
package cysalio.gui.widgets.event;

public interface EVDoubleClickListenerInterface {
    public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener listener);

    public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener listener);
}
