/*
 * Shows a VolumeRateGraphPanel, built from the given list, inside a KeyEnabledScrollPane that
 * fills the centre of a BorderLayout. Above it sits a white, right-aligned bar with a Refresh
 * button that redraws the graphs. Scrolling and visibility checks go to the scroll pane.
 * Double-click listeners and cleanup are passed on to the graph panel, which the constructor
 * creates before any of these calls can run.
 */
package cysalio.gui.volview.graphs;

import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.KeyEnabledScrollPane;
import cysalio.gui.widgets.Scroller;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.util.ICleanup;
import cysalio.util.ISystemUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JViewport;

public class VolumeRateViewPanel
    extends IPanel
    implements EVDoubleClickListenerInterface, ICleanup, Scroller {

    // widgets
    private KeyEnabledScrollPane scroller;
    private VolumeRateGraphPanel ratePanel;

    // buttons for manual refresh of stats
    private IPanel refreshButtonPanel;
    private IButton refreshButton;

    /**
     * The constructor..
     *
     * @param data
     */
    public VolumeRateViewPanel(ArrayList data) {

        ISystemUtil systemUtil = ISystemUtil.getInstance();
        setLayout(new BorderLayout());

        // assemble them
        scroller = new KeyEnabledScrollPane();
        ratePanel = new VolumeRateGraphPanel(data);

        // thin bevel border around the viewport,
        // for windows only
        if (systemUtil.isWindowsPlatform()) {
            // The thin bevel border is added only when ISystemUtil reports a Windows platform; on
            // other platforms the viewport keeps its default border.
            scroller.setViewportBorder(IBorderFactory.getThinBevelBorder());
        }

        // add it in..
        scroller.getViewport().add(ratePanel);
        add(scroller, BorderLayout.CENTER);

        // add the refresh button
        addRefreshButtonPanel();
    }

    public VolumeRateGraphPanel getVolumeRateGraphPanel() {
        return ratePanel;
    }

    public void scrollToPosition(int x, int y) {
        scroller.scrollToPosition(x, y);
    }

    public boolean isPositionVisible(int x, int y) {
        JViewport viewport = scroller.getViewport();
        Rectangle rect = viewport.getViewRect();

        // Rectangle.contains includes the left and top edges and excludes the right and bottom.
        // With a view rect at (100,0) sized 200x150, the point (100,10) is visible but (300,10)
        // and (50,10) are not.
        if (rect.contains(x, y)) {
            return true;
        }

        else {
            return false;
        }
    }

    public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener listener) {
        ratePanel.addExplorerViewDoubleClickListener(listener);
    }

    public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener listener) {
        ratePanel.removeExplorerViewDoubleClickListener(listener);
    }

    public void addRefreshButtonPanel() {
        refreshButtonPanel = new IPanel();
        refreshButtonPanel.setBackground(Color.WHITE);
        refreshButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

        refreshButton = new IButton("Refresh");
        refreshButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The constructor sets ratePanel before it calls this method, so the check only
                // matters if the field is later set to null.
                if (ratePanel != null)
                    ratePanel.refreshGraphs();
            }
        });
        refreshButtonPanel.add(refreshButton);
        add(refreshButtonPanel, BorderLayout.NORTH);
    }

    public void cleanup() {
        // Only the graph panel is cleaned up; the scroll pane and the refresh button are left as
        // they are.
        ratePanel.cleanup();
    }

}
