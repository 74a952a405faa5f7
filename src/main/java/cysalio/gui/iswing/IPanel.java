/*
 * Panel that registers itself with the shared ToolTipManager in every constructor, so tooltips set
 * on it can appear without further setup; otherwise it behaves as a JPanel.
 */
package cysalio.gui.iswing;

import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.ToolTipManager;

/**
 * IPanel
 * 
 * Swing JPanel extension
 *
 */
public class IPanel extends JPanel {

    public IPanel() {
        super();
        // Registration is written out in each constructor rather than chained, so a new
        // constructor must repeat these two lines.
        ToolTipManager ttm = ToolTipManager.sharedInstance();
        ttm.registerComponent(this);
    }

    public IPanel(boolean isDoubleBuffered) {
        super(isDoubleBuffered);
        ToolTipManager ttm = ToolTipManager.sharedInstance();
        ttm.registerComponent(this);
    }

    public IPanel(LayoutManager mgr) {
        super(mgr);
        ToolTipManager ttm = ToolTipManager.sharedInstance();
        ttm.registerComponent(this);
    }

    public IPanel(LayoutManager mgr, boolean isDoubleBuffered) {
        super(mgr, isDoubleBuffered);
        ToolTipManager ttm = ToolTipManager.sharedInstance();
        ttm.registerComponent(this);
    }
}
