/*
 * Puts a VolumeCapacityGraphPanel inside a key-enabled scroll pane, with a right-aligned Refresh
 * button above it. Registering double-click listeners and cleanup are handed straight to the inner
 * graph panel, and the Scroller methods work on the scroll pane's viewport.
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

public class VolumeCapacityViewPanel extends IPanel
  implements EVDoubleClickListenerInterface, ICleanup, Scroller {

  private KeyEnabledScrollPane scroller;
  private VolumeCapacityGraphPanel capPanel;
  private IPanel refreshButtonPanel;
  private IButton refreshButton;

  /**
   * The list is given to VolumeCapacityGraphPanel, which keeps it and changes it in place as
   * volume events arrive.
   */
  public VolumeCapacityViewPanel(ArrayList volumeList) {
    ISystemUtil isu = ISystemUtil.getInstance();

    setLayout(new BorderLayout());
    scroller = new KeyEnabledScrollPane();
    capPanel = new VolumeCapacityGraphPanel(volumeList);
    // The viewport gets a thin bevel border only on the Windows platform.
    if (isu.isWindowsPlatform()) {
      scroller.setViewportBorder(IBorderFactory.getThinBevelBorder());
    }
    scroller.getViewport().add(capPanel);
    add(scroller, BorderLayout.CENTER);
    addRefreshButtonPanel();
  }

  public VolumeCapacityGraphPanel getVolumeCapacityGraphPanel() {
    return capPanel;
  }

  public void scrollToPosition(int x, int y) {
    scroller.scrollToPosition(x, y);
  }

  /**
   * x and y are in the graph panel's coordinates, and the view rectangle is the part of it on
   * screen. Example: a view rectangle at (0, 200) of size 300x400 contains (10, 250) but not (10,
   * 650).
   */
  public boolean isPositionVisible(int x, int y) {
    Rectangle r = scroller.getViewport().getViewRect();
    if (r.contains(x,y)) {
      return true;
    }
    return false;
  }

  public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l) {
    capPanel.addExplorerViewDoubleClickListener(l);
  }

  public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l) {
    capPanel.removeExplorerViewDoubleClickListener(l);
  }

  /**
   * Builds a white strip across the top with a single button; clicking it calls refreshGraphs on
   * the graph panel.
   */
  public void addRefreshButtonPanel() {
    refreshButtonPanel = new IPanel();
    refreshButtonPanel.setBackground(Color.WHITE);
    refreshButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
    refreshButton = new IButton("Refresh");
    refreshButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          if (VolumeCapacityViewPanel.this.capPanel != null) {
            VolumeCapacityViewPanel.this.capPanel.refreshGraphs();
          }
        }
      });
    refreshButtonPanel.add(refreshButton);
    add(refreshButtonPanel, BorderLayout.NORTH);
  }

  /**
   * Cleans up the graph panel, which ends its subscription to volume events and cleans up its
   * children.
   */
  public void cleanup() {
    capPanel.cleanup();
  }
}
