/*
 * Lays out a container's visible children in one left-to-right row with a fixed gap between them,
 * each at its preferred width. preferredLayoutSize and minimumLayoutSize add up child widths plus
 * gaps and take the tallest child. Both then add the parent's insets. layoutContainer uses the
 * parent's preferred width to shift the whole row left, centre or right. It then places each child
 * vertically on its own, by the vertical orientation. Children can be stretched to the parent's
 * inner height once setFill(Fill.VERTICAL) is called.
 */
package cysalio.gui.widgets.layout;

import cysalio.gui.widgets.util.Fill;
import cysalio.gui.widgets.util.Orientation;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

public class RowLayout implements LayoutManager {
   /**
    * Shared gap in pixels, used by the constructors that take no gap argument.
    */
   private static int _defaultGap = 5;
   private int gap;
   private Orientation verticalOrientation;
   private Orientation horizontalOrientation;
   private Fill fill;

   public RowLayout() {
      this(Orientation.CENTER,Orientation.CENTER, _defaultGap);
   }

   public RowLayout(int gap) {
      this(Orientation.CENTER,Orientation.CENTER, gap);
   }

   public RowLayout(Orientation horizontalOrientation, Orientation verticalOrientation) {
      this(horizontalOrientation, verticalOrientation, _defaultGap);
   }

   public RowLayout(Orientation horizontalOrientation, Orientation verticalOrientation, int gap) {
      // Children keep their preferred height until setFill is called with Fill.VERTICAL.
      fill = Fill.NONE;
      // A negative gap is rejected, so x never moves backwards between children.
      if (gap < 0) {
         throw new IllegalArgumentException("gap < 0");
      } else if (horizontalOrientation == Orientation.LEFT && horizontalOrientation == Orientation.CENTER
            && horizontalOrientation == Orientation.RIGHT) {
         throw new IllegalArgumentException("invalid horizontal orientation");
      } else if (verticalOrientation == Orientation.TOP && verticalOrientation == Orientation.CENTER && verticalOrientation == Orientation.BOTTOM) {
         throw new IllegalArgumentException("invalid vertical orientation");
      } else {
         this.gap = gap;
         this.verticalOrientation = verticalOrientation;
         this.horizontalOrientation = horizontalOrientation;
      }
   }

   public void setFill(Fill fill) {
      this.fill = fill;
   }

   /**
    * Children are read from the parent on every call, so there is no per-component bookkeeping to
    * do here or in removeLayoutComponent.
    */
   public void addLayoutComponent(String name, Component comp) {
   }

   public void removeLayoutComponent(Component comp) {
   }

   /**
    * Example: two visible children of 40x20 and 60x30, gap 5 and insets of 2 on each side give (40
    * + 60 + 5 + 4) x (30 + 4) = 109 x 34.
    */
   public Dimension preferredLayoutSize(Container parent) {
      Insets insets = parent.getInsets();
      Dimension d = new Dimension(0, 0);
      int n = parent.getComponentCount();
      for (int i = 0; i < n; i++) {
         Component c = parent.getComponent(i);
         if (c.isVisible()) {
            Dimension d2 = c.getPreferredSize();
            d.width += d2.width;
            d.height = Math.max(d2.height, d.height);
            if (i > 0) {
               d.width += gap;
            }
         }
      }

      // Insets are added once, after the loop, so a container with no visible children gets just
      // its insets.
      d.width += insets.left + insets.right;
      d.height += insets.top + insets.bottom;
      return d;
   }

   /**
    * Same sum as preferredLayoutSize, but over each child's minimum size.
    */
   public Dimension minimumLayoutSize(Container parent) {
      Insets insets = parent.getInsets();
      Dimension d = new Dimension(0, 0);
      int n = parent.getComponentCount();
      for (int i = 0; i < n; i++) {
         Component c = parent.getComponent(i);
         if (c.isVisible()) {
            Dimension d2 = c.getMinimumSize();
            d.width += d2.width;
            d.height = Math.max(d2.height, d.height);
            if (i > 0) {
               d.width += gap;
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
      int y = 0;
      int x = insets.left;
      // The preferred width treats the row as one block when it is aligned inside the actual
      // width.
      Dimension pref = parent.getPreferredSize();
      Dimension parentSize = parent.getSize();
      if (horizontalOrientation == Orientation.CENTER) {
          // Example: parent 300 wide, preferred 200, left inset 2 gives x = 2 + 150 - 100 = 52.
          x += parentSize.width / 2 - pref.width / 2;
      }
      if (horizontalOrientation == Orientation.RIGHT) {
          x += parentSize.width - pref.width;
      }
      for (int i = 0; i < n; i++) {
         Component c = parent.getComponent(i);
         if (c.isVisible()) {
            Dimension d = c.getPreferredSize();
            if (verticalOrientation == Orientation.CENTER) {
               // Each child is centred on its own height against the full parent height, so
               // children of different heights share a centre line.
               y = parentSize.height / 2 - d.height / 2;
            }
            else if (verticalOrientation == Orientation.TOP) {
               y = insets.top;
            }
            else if (verticalOrientation == Orientation.BOTTOM) {
               y = parentSize.height - d.height - insets.bottom;
            }
            if (fill == Fill.VERTICAL) {
               int fillHeight;
               if (parentSize.height > d.height) {
                  // When the parent is taller than the child, the child spans the inner height
                  // between the top and bottom insets and starts at the top inset.
                  fillHeight = parentSize.height - (insets.top + insets.bottom);
                  y = insets.top;
               }
               else
                  fillHeight = d.height;
               c.setBounds(x, y, d.width, fillHeight);
            }
            else {
               c.setBounds(x, y, d.width, d.height);
            }
            // Only visible children move x forward, so hidden ones leave no gap.
            x += d.width + gap;
         }
      }

   }
}
