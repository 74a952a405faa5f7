/*
 * A BevelBorder drawn with single-pixel lines, using one outer color and one inner color per edge.
 * Insets are one pixel on every side.
 */
package cysalio.gui.widgets.border;

import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.BevelBorder;

public class ThinBevelBorder extends BevelBorder {

  public ThinBevelBorder() {
    super(ThinBevelBorder.LOWERED);
  }

  public ThinBevelBorder(int bevelType) {
    super(bevelType);
  }

  public ThinBevelBorder(int bevelType, Color highlight, Color shadow) {
    super(bevelType,highlight,shadow);
  }

  protected void paintLoweredBevel(Component c, Graphics g, int x, int y, int width, int height){

    Color oldColor = g.getColor();
    // Shifting the origin lets the lines be drawn from 0,0; the translation and color are restored
    // at the end so later painting on the same Graphics is unaffected.
    g.translate(x,y);

    g.setColor(getShadowOuterColor(c));
    // For width 10 and height 5: the left edge runs y 0 to 4 at x 0, the top runs x 1 to 9, the
    // bottom runs at y 4, and the right runs y 1 to 3 at x 9.
    g.drawLine(0,0,0,height-1);
    g.drawLine(1,0,width-1, 0);

    g.setColor(getHighlightInnerColor(c));
    g.drawLine(1, height-1, width-1, height-1);
    g.drawLine(width-1, 1,  width-1, height-2);

    g.translate(-x,-y);
    g.setColor(oldColor);

  }//endof paint lowered

  protected void paintRaisedBevel(Component c, Graphics g, int x, int y, int width, int height){

    Color oldColor = g.getColor();
    g.translate(x,y);

    // Raised swaps the lighting, with a highlight on the left and top and a shadow on the bottom
    // and right.
    g.setColor(getHighlightInnerColor(c));
    g.drawLine(0,0,0,height-1);
    g.drawLine(1,0,width-1, 0);

    g.setColor(getShadowInnerColor(c));
    g.drawLine(1, height-1, width-1, height-1);
    g.drawLine(width-1, 1,  width-1, height-2);

    g.translate(-x,-y);
    g.setColor(oldColor);

  }//endof paint raised



  public Insets getBorderInsets(Component c) {
    return InsetsFactory.getInsets(1,1,1,1);
  }// endof getBorderInsets

}
