/*
 * Implements LayoutManager with no per-component state: add and remove do nothing, and every size
 * query and layout pass walks the container's children again, skipping hidden ones. layoutSize
 * sums preferred or minimum heights, and layoutContainer places children from a starting y that
 * the vertical orientation offsets against the container's preferred height.
 */
package cysalio.gui.widgets.layout;

import cysalio.gui.widgets.util.Fill;
import cysalio.gui.widgets.util.Orientation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lays out the visible children top to bottom in one column, each at its preferred size and
 * separated by gap pixels. The vertical orientation places the column as a whole, and the
 * horizontal orientation places each child. It is the twin of RowLayout.
 */
public class ColumnLayout implements LayoutManager {
   /**
    * Gap used by the two-argument constructor.
    */
   private static int _defaultGap = 5;
   private int gap;
   private Orientation verticalOrientation;
   private Orientation horizontalOrientation;
   private Fill fill;

   public ColumnLayout(Orientation horizontalOrientation, Orientation verticalOrientation) {
      this(horizontalOrientation, verticalOrientation, _defaultGap);
   }

   /**
    * A negative gap throws IllegalArgumentException. Fill starts as NONE until setFill is called.
    */
   public ColumnLayout(Orientation horizontalOrientation, Orientation verticalOrientation, int gap) {
      if (gap < 0) {
         throw new IllegalArgumentException("gap < 0");
      }
      fill = Fill.NONE;
      this.gap = gap;
      this.verticalOrientation = verticalOrientation;
      this.horizontalOrientation = horizontalOrientation;
   }

   public void setFill(Fill fill) {
      this.fill = fill;
   }

   public void addLayoutComponent(String name, Component comp) {
   }

   public void removeLayoutComponent(Component comp) {
   }

   public Dimension preferredLayoutSize(Container parent) {
      return layoutSize(parent, true);
   }

   public Dimension minimumLayoutSize(Container parent) {
      return layoutSize(parent, false);
   }

   /**
    * Height is the sum of the visible children's heights, plus a gap before each visible child past
    * index 0, plus the insets. Width is the widest child plus the insets.
    */
   private Dimension layoutSize(Container parent, boolean preferred) {
      Insets insets = parent.getInsets();
      Dimension d = new Dimension(0, 0);
      int n = parent.getComponentCount();
      for (int i = 0; i < n; i++) {
         Component c = parent.getComponent(i);
         if (c.isVisible()) {
            // The minimum size sums minimum sizes, but layoutContainer always places children at
            // their preferred sizes.
            Dimension d2 = preferred ? c.getPreferredSize() : c.getMinimumSize();
            d.height += d2.height;
            d.width = Math.max(d2.width, d.width);
            // Example: visible children of height 20, 30 and 10 with gap 5 give 20 + 30 + 10 + 5 +
            // 5 = 70 before insets; the check is on the index, so a gap is counted for child 1
            // even when child 0 is hidden.
            if (i > 0) {
               d.height += gap;
            }
         }
      }

      d.width += insets.left + insets.right;
      d.height += insets.top + insets.bottom;
      return d;
   }

   public void layoutContainer(Container parent) {
      Insets insets = parent.getInsets();
      int n = parent.getComponentCount();
      // x stays 0 when the horizontal orientation is none of LEFT, CENTER or RIGHT.
      int x = 0;
      int y = insets.top;
      // The preferred height, which includes insets and gaps when it comes from this layout, is
      // what the vertical offset is measured against.
      Dimension pref = parent.getPreferredSize();
      Dimension parentSize = parent.getSize();
      if (verticalOrientation == Orientation.CENTER) {
          // Example: a container 200 high with a preferred height of 120 starts at the top inset
          // plus 100 - 60 = 40.
          y += parentSize.height / 2 - pref.height / 2;
      }
      if (verticalOrientation == Orientation.BOTTOM) {
          // With the same numbers the column starts at the top inset plus 80; a container shorter
          // than its preferred height gives a negative offset, so the first children start above
          // the inset.
          y += parentSize.height - pref.height;
      }
      for (int i = 0; i < n; i++) {
         Component c = parent.getComponent(i);
         if (c.isVisible()) {
            Dimension d = c.getPreferredSize();
            if (horizontalOrientation == Orientation.CENTER) {
               // Centering ignores the insets: a 60-wide child in a 200-wide container goes at x =
               // 70.
               x = parentSize.width / 2 - d.width / 2;
            }
            else if (horizontalOrientation == Orientation.LEFT) {
               x = insets.left;
            }
            else if (horizontalOrientation == Orientation.RIGHT) {
               // The right edge of the child sits insets.right pixels from the container's right
               // edge.
               x = parentSize.width - d.width - insets.right;
            }
            // Stretches the child to the container width minus the insets. A child at least as
            // wide as the container keeps its preferred width.
            if (fill == Fill.HORIZONTAL && parentSize.width > d.width) {
               // Example: left and right insets of 4 and 6 in a 200-wide container give x = 4 and
               // width 190.
               c.setBounds(insets.left, y, parentSize.width - (insets.left + insets.right), d.height);
            }
            else {
               c.setBounds(x, y, d.width, d.height);
            }
            // Advancing by each preferred height plus the gap matches the sum preferredLayoutSize
            // reports.
            y += d.height + gap;
         }
      }
   }
}
