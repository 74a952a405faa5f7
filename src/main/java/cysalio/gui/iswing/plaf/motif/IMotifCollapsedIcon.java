/*
 * Draws the expanded icon's minus bar, then a vertical bar at x+4 from y+2 to y+6 in the same
 * color, turning it into a plus.
 */
package cysalio.gui.iswing.plaf.motif;

import java.awt.Component;
import java.awt.Graphics;

public class IMotifCollapsedIcon extends IMotifExpandedIcon {

	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		super.paintIcon(c, g, x, y);
		g.drawLine(x + start_symbol_at - 1, y + 2, x + start_symbol_at - 1, y
				+ icon_size - 3);
	}
}
