package cysalio.gui.preference;

import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.widgets.InsetsPanel;
import cysalio.gui.widgets.util.ComponentUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ScrollPaneConstants;

/**
 * PrefTestPanel is a container panel for a single test panel in an application.
 */

/* package protected */
class PrefTestPanel extends InsetsPanel {

   /**
    * Constructor for PrefTestPanel.
    */
   public PrefTestPanel() {
      // Zero insets let the scroll pane in the center reach the panel edges.
      super(0,0,0,0);
      setLayout(new BorderLayout());
   }

   /**
    * Method addTestContents
    * @param component
    */
   public void addTestContents(IPanel component) {
      IScrollPane pgrid = 
         new IScrollPane(component, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
            ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);
      // Content goes in CENTER, so a later call replaces it in the layout. The view size is set
      // only after the pane has been added.
      add(pgrid, BorderLayout.CENTER);
      pgrid.getViewport().setViewSize(new Dimension(400, 400));
   }

   /**
    * Method addTestContents
    * @param pscrollpane
    */
   public void addTestContents(IScrollPane pscrollpane) {
      add(pscrollpane, BorderLayout.CENTER);
      pscrollpane.getViewport().setViewSize(new Dimension(400, 400));
   }

   /**
    * Method refresh
    */
   public void refresh() {
      ComponentUtil.updateComponentTree(this);
      // The tree is updated first, then marked invalid and validated, so the new layout exists
      // before the repaint.
      invalidate();
      validateTree();
      doLayout();
      repaint();
   }
}
