/*
 * Activity indicator of fixed height. A 48-pixel gradient block moves right by one pixel each time
 * advance() is called and jumps back to the start when it reaches the right edge. reset() hides
 * the block. measure() rebuilds the bar and block rectangles from the current width, and
 * paintComponent draws from those rectangles. Both advance and reset remeasure and then repaint.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.border.IBorderFactory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class ActivityBar extends IPanel {

	/**
	 * Fixed height in pixels; measure writes it into size whatever height the layout gave.
	 */
	int height = 20;
	int start_height = 3;
	int margin_x = 2;
	int margin_y = 2;

	int starty = margin_y; // Same as margin_y

	int startx = margin_x; // Same as margin x

	Dimension size = new Dimension(0, 20);

	int num_cells = 10;

	/**
	 * A value of -1 means idle, and no block is drawn; otherwise it is the block's offset in
	 * cell_increment steps from startx.
	 */
	int cell_pos;

	Rectangle progress_rect = new Rectangle(0, 0, 0, 0);

	Rectangle cell_rect = new Rectangle(0, 0, 0, 0);

	Color line_border_color = Color.black;

	Color background = UIManager.getColor("Panel.background");

	/**
	 * All eight shades use the same blue, with alpha falling from 255 to 80 in steps of 25.
	 */
	Color activity_1 = new Color(20, 20, 248, 255);

	Color activity_2 = new Color(20, 20, 248, 230);

	Color activity_3 = new Color(20, 20, 248, 205);

	Color activity_4 = new Color(20, 20, 248, 180);

	Color activity_5 = new Color(20, 20, 248, 155);

	Color activity_6 = new Color(20, 20, 248, 130);

	Color activity_7 = new Color(20, 20, 248, 105);

	Color activity_8 = new Color(20, 20, 248, 80);

	int increment_value = 1;
	/**
	 * The block moves by cell_increment pixels per step and is cell_width pixels wide.
	 */
	private static int cell_increment = 1;
	private static int cell_width = 48;


	public ActivityBar() {
		super();
		//set to line or bevel, must call measure at same time
		setBorder(BorderFactory.createLineBorder(line_border_color));

		setBackground(background); // retrieved from UIManager
		// measure runs while cell_pos still holds its default of 0; setting -1 afterwards marks
		// the bar idle.
		measure();
		cell_pos = -1;
	}

	public void setBevelBorder() {
		setBorder(IBorderFactory.getThinBevelBorder(BevelBorder.LOWERED));
	}

	public void setLineBorder() {
		setBorder(BorderFactory.createLineBorder(line_border_color));
	}

	public Dimension getPreferredSize() {
		return size;
	}

	/**
	 * getSize, getPreferredSize and getMinimumSize all return the shared size object; measure
	 * reads the real width through super.getSize.
	 */
	public Dimension getSize() {
		return size;
	}

	public Dimension getMinimumSize() {
		return size;
	}

	/**
	 * For a width of 200: allowance = 197 - 48 = 149 and pad = 0, so progress_rect = (2, 2, 196,
	 * 16). At cell_pos 148 the block would start at x = 150 and reach 198, the bar's right edge,
	 * so cell_pos wraps to 0.
	 */
	public void measure() {
		Dimension tmp = super.getSize();
		tmp.height = height;
		size.height = tmp.height;
		size.width = tmp.width;

		int allowance = (size.width - margin_y * 2 + 1) - cell_width;
		int pad = allowance - (allowance / cell_increment * cell_increment);
		startx = margin_x;
		progress_rect.x = startx;
		progress_rect.y = margin_y * 1 + pad / 2;
		progress_rect.width = size.width - margin_x * 2 - pad;
		progress_rect.height = size.height - margin_y*2;
		if (cell_pos != -1) {
			cell_rect.x = startx + cell_pos * ActivityBar.cell_increment;
			cell_rect.y = starty;
			cell_rect.width = cell_width;
			cell_rect.height = size.height - margin_y*2;

			// check size, then reset
			if ((cell_rect.x + cell_rect.width) >= (progress_rect.x + progress_rect.width)) {
				cell_pos = 0;
				cell_rect.x = startx + cell_pos * ActivityBar.cell_increment;
			}
		}
	}

	/**
	 * Synchronized with reset so the position change and remeasure are not interleaved.
	 */
	synchronized public void advance() {
		cell_pos++;
		measure();
		repaint();
	}

	synchronized public void reset() {
		cell_pos = -1;
		measure();
		repaint();
	}

	/**
	 * Fills inside the 1-pixel border with the panel colour, then draws the block only when it is
	 * active.
	 */
	public void paintComponent(Graphics g) {
		g.setColor(background);
		g.fillRect(1, 1, size.width - 2, size.height - 2);

		if (cell_pos != -1) {
			paintRightRectangle(g);
		}
	}

	/**
	 * Draws eight strips, each width/8 wide (6 px for 48), with alpha rising left to right, so the
	 * opaque end leads on the right.
	 */
	private void paintRightRectangle(Graphics g) {
		int width_factor = cell_rect.width / 8;

		g.setColor(activity_8);

		g.fillRect(cell_rect.x, cell_rect.y, width_factor, cell_rect.height);
		g.setColor(activity_7);
		g.fillRect(cell_rect.x + 1 * width_factor, cell_rect.y, width_factor, cell_rect.height);

		g.setColor(activity_6);
		g.fillRect(cell_rect.x + 2 * width_factor, cell_rect.y, width_factor, cell_rect.height);

		g.setColor(activity_5);
		g.fillRect(cell_rect.x + 3 * width_factor, cell_rect.y, width_factor, cell_rect.height);

		g.setColor(activity_4);
		g.fillRect(cell_rect.x + 4 * width_factor, cell_rect.y, width_factor, cell_rect.height);

		g.setColor(activity_3);
		g.fillRect(cell_rect.x + 5 * width_factor, cell_rect.y, width_factor, cell_rect.height);

		g.setColor(activity_2);
		g.fillRect(cell_rect.x + 6 * width_factor, cell_rect.y, width_factor, cell_rect.height);

		g.setColor(activity_1);
		g.fillRect(cell_rect.x + 7 * width_factor, cell_rect.y, width_factor, cell_rect.height);

	}

	/**
	 * Mirror image of paintRightRectangle: the opaque strip is on the left.
	 */
	private void paintLeftRectangle(Graphics g) {
		int width_factor = cell_rect.width / 8;

		g.setColor(activity_1);

		g.fillRect(cell_rect.x, cell_rect.y, width_factor, cell_rect.height);

		g.setColor(activity_2);
		g.fillRect(cell_rect.x + 1 * width_factor, cell_rect.y, width_factor, cell_rect.height);

		g.setColor(activity_3);
		g.fillRect(cell_rect.x + 2 * width_factor, cell_rect.y, width_factor, cell_rect.height);

		g.setColor(activity_4);
		g.fillRect(cell_rect.x + 3 * width_factor, cell_rect.y, width_factor, cell_rect.height);

		g.setColor(activity_5);
		g.fillRect(cell_rect.x + 4 * width_factor, cell_rect.y, width_factor, cell_rect.height);

		g.setColor(activity_6);
		g.fillRect(cell_rect.x + 5 * width_factor, cell_rect.y, width_factor, cell_rect.height);

		g.setColor(activity_7);
		g.fillRect(cell_rect.x + 6 * width_factor, cell_rect.y, width_factor, cell_rect.height);

		g.setColor(activity_8);
		g.fillRect(cell_rect.x + 7 * width_factor, cell_rect.y, width_factor, cell_rect.height);
	}
}
