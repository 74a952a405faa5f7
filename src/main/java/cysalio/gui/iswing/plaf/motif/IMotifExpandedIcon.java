/*
 * Paints a 9-pixel square tree handle with a border, a filled interior and a horizontal minus bar,
 * marking an expanded node.
 */
package cysalio.gui.iswing.plaf.motif;

import cysalio.gui.iswing.plaf.AbstractTreeIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.UIManager;

/**
 * An icon used to indicate an expanded node
 * in IMotif Look and Feel.
 *
 */

public class IMotifExpandedIcon extends AbstractTreeIcon {

	int icon_size = 9;
	int start_symbol_at = 5;
	
	static Color bg, fg, border;
	/**
	 * The colors are static, so each new icon rereads them from UIManager for every instance.
	 */
	public IMotifExpandedIcon() {
		bg = UIManager.getColor("Tree.iconBackgroundColor");
		fg = UIManager.getColor("Tree.iconForegroundColor");
		border = UIManager.getColor("Tree.iconBorderColor");
	}
	
	@Override
	public void paintIcon(Component c, Graphics g, int x, int y) {
		g.setColor(border);
		g.drawLine(x, y, x, y + icon_size - 1);
		g.drawLine(x, y, x + icon_size - 1, y);
		g.drawLine(x, y + icon_size - 1, x + icon_size - 1, y + icon_size - 1);
		g.drawLine(x + icon_size - 1, y, x + icon_size - 1, y + icon_size - 1);
		g.setColor(bg);
		g.fillRect(x + 1, y + 1, icon_size - 2, icon_size - 2);
		g.setColor(fg);

		// With size 9 and start 5, the bar runs from x+2 to x+6 on row y+4, centred inside the
		// 7-pixel fill.
		g.drawLine(x + 2, y + start_symbol_at - 1, x + icon_size - 3, y
				+ start_symbol_at - 1);
	}

	@Override
	public int getIconWidth() {
		return icon_size;
	}

	@Override
	public int getIconHeight() {
		return icon_size;
	}
}
