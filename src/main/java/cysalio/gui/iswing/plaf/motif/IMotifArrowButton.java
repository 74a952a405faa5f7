package cysalio.gui.iswing.plaf.motif;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.plaf.basic.BasicArrowButton;

public class IMotifArrowButton extends BasicArrowButton {

	protected Color shadow, dshadow, lshadow, fill;

	public IMotifArrowButton(int direction, Color background, Color shadow,
			Color darkShadow, Color highlight) {

		super(direction, background, shadow, darkShadow, highlight);
		this.dshadow = darkShadow;
		this.lshadow = highlight;
		this.fill = background;
		this.shadow = shadow;
	}

	/**
	 * Paints a downward pointing triangle sized from the button width,
	 * starting near x, y.
	 *
	 * @param g Graphics to paint to
	 * @param x x coordinate to draw at
	 * @param y y coordinate to draw at
	 * @param size Size of the triangle to draw
	 * @param direction ignored, the triangle always points down
	 * @param isEnabled True if the button is enabled
	 */
	@Override
	public void paintTriangle(Graphics g, int x, int y, int size,
			int direction, boolean isEnabled) {
		if (!isEnabled) {
			Color e = shadow;
		}

		Color d, l;

		// When selected, the top and left edges take the dark shadow and the right edge the
		// highlight; otherwise the two are swapped.
		if (isSelected()) {
			d = dshadow;
			l = lshadow;
		} else {
			d = lshadow;
			l = dshadow;
		}

		// The triangle is sized from half the button width, not from size. When size is smaller
		// than s - 2, adj is negative and moves the start up and left. Example: width 20 gives s =
		// 10; size 5 gives adj = 5 - 8 = -3, so x and y each move by -2.
		int s = getSize().width / 2;
		int adj = (size < s - 2) ? size - (s - 2) : 0;
		x += adj + 1;
		y += adj + 1;
		int h = s;

		// paint the top line
		g.setColor(d);
		g.drawLine(x, y, x + h - 1, y);
		g.drawLine(x, y + 1, x + h - 1 - 2, y + 1);
		g.setColor(l);
		g.drawLine(x + h - 1 - 1, y + 1, x + h - 1, y + (1));

		// paint the sides and the fill, two rows at a time
		int left = x + 1;
		int fillWidth = h - 6;
		// Each pass paints two rows and narrows the fill by two, one pixel per side. Example with
		// h = 10: rows y+2, y+4, y+6 and y+8, with fillWidth 4, 2, 0 and -2. The fill is skipped
		// once fillWidth is no longer positive.
		for (int row = y + 2; row + 1 < y + h; row += 2) {
			g.setColor(d);
			g.drawLine(left, row, left + 1, row);
			g.drawLine(left, row + 1, left + 1, row + 1);
			// paint the fill
			if (fillWidth > 0) {
				g.setColor(fill);
				g.drawLine(left + 2, row, left + 1 + fillWidth, row);
				g.drawLine(left + 2, row + 1, left + 1 + fillWidth, row + 1);
			}
			g.setColor(l);
			g.drawLine(left + fillWidth + 2, row, left + fillWidth + 3, row);
			g.drawLine(left + fillWidth + 2, row + 1, left + fillWidth + 3,
					row + 1);
			left++;
			fillWidth -= 2;
		}

		// paint the tip
		g.setColor(l);
		// A single pixel on the last row, y + h - 1, closes the point.
		g.drawLine(x + h / 2, y + h - 1, x + h / 2, y + h - 1);
	}
}
