/*
 * Keeps a saved divider position in restore_location, with -1 meaning nothing is saved, and
 * switches between it and the maximum position on each double click on the divider. The divider
 * listener is attached in updateUI. The listener methods pass registrations on to whichever of the
 * two components can take them.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.ISplitPane;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.plaf.basic.BasicSplitPaneUI;

/**
 * Split pane whose divider toggles on a double click: the first double click moves it as far as
 * it goes, giving the whole pane to the first component, and the next one puts it back. Double
 * click listeners given to the pane go to both of its components (the tables of a view).
 */
public class DblClickSplitPane extends ISplitPane implements EVDoubleClickListenerInterface
{
    /**
     * -1 means the divider is in its normal place; any other value is the place to go back to.
     */
    private int restore_location = -1;

    public DblClickSplitPane(int orient, Component first, Component second)
    {
        super(orient, first, second);
    }

    /**
     * A new look and feel brings a new divider, so the listener is added again each time.
     */
    public void updateUI()
    {
        super.updateUI();
        // Only the basic UI gives a divider to listen on; with any other UI, double clicks on the
        // divider do nothing.
        if (getUI() instanceof BasicSplitPaneUI) {
            ((BasicSplitPaneUI) getUI()).getDivider().addMouseListener(new MouseAdapter() {
                public void mouseClicked(MouseEvent e) {
                    if (e.getClickCount() == 2) {
                        toggleDivider();
                    }
                }
            });
        }
    }

    private void toggleDivider()
    {
        // At location 200 with a maximum of 580, the first toggle saves 200 and moves to 580; the
        // second goes back to 200 and clears the saved value, even if the divider was dragged in
        // between.
        if (restore_location < 0) {
            restore_location = getDividerLocation();
            setDividerLocation(getMaximumDividerLocation());
        } else {
            setDividerLocation(restore_location);
            restore_location = -1;
        }
    }

    public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener listener)
    {
        // A null or unsuitable component fails the instanceof test and is skipped; components set
        // later do not get listeners added before.
        for (Component c : new Component[] { getLeftComponent(), getRightComponent() }) {
            if (c instanceof EVDoubleClickListenerInterface) {
                ((EVDoubleClickListenerInterface) c).addExplorerViewDoubleClickListener(listener);
            }
        }
    }

    public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener listener)
    {
        for (Component c : new Component[] { getLeftComponent(), getRightComponent() }) {
            if (c instanceof EVDoubleClickListenerInterface) {
                ((EVDoubleClickListenerInterface) c).removeExplorerViewDoubleClickListener(listener);
            }
        }
    }
}
