/*
 * Paints a fixed-size box that looks like a disk entry. On the left is an icon with two text lines
 * inside a raised border; on the right are an extents field and a free-range column. Colours and
 * the font come from UIManager, using key strings that a subclass fills in. A subclass must set
 * boxsz, icon, margin, the text strings and the *_str keys before layout or paint, because
 * getSize, measure and paintComponent use them directly. Each paint first calls measure, which
 * recomputes boxsz.height from the current font, and then reads every colour again, so a theme
 * change appears on the next repaint.
 */
package cysalio.gui.preference;

import cysalio.gui.iswing.IPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * Base panel for the box-style preference test panels.
 *
 * @see DiskBoxPanel 
 */
class BaseBoxPanel extends IPanel {

	/**
	 * Pixel gap around the icon and text, added to a fixed 3-pixel inset from the box edge.
	 */
	public int margin;
	public ImageIcon icon;
	public ImageIcon vdisk_icon;
	public String text1;
	public String text2;
	public String e_text1;
	public String e_text2;
	public String e_text3;
	public String f_text1;
	public String f_text2;
	public String f_text3;
	/**
	 * One shared Dimension is returned by all three size getters, and measure changes its height
	 * in place, so any caller that keeps the returned object sees later changes.
	 */
	public Dimension boxsz = null;
	public Color shadow = null;
	public Color highlight = null;
	public Color foreground = null;
	public Color box_background = null;
	public Color extents_field = null;
	public Font font = null;
	/**
	 * UIManager keys; the resolved colour and font fields above are overwritten from these on
	 * every paint.
	 */
	public String shadow_str = null;
	public String highlight_str = null;
	public String foreground_str = null;
	public String box_background_str = null;
	public String extents_field_str = null;
	public String font_str = null;
	/**
	 * Inset, in pixels, of the extents field inside the right-hand section.
	 */
	int matte_width = 7;

	public BaseBoxPanel() {
		setOpaque(true);
	}

	/**
	 * Returns boxsz rather than the component's real bounds, and all drawing below is laid out
	 * from boxsz.
	 */
	public Dimension getSize() {
		return boxsz;
	}	

	public Dimension getPreferredSize() {
		return boxsz;
	}

	public Dimension getMinimumSize() {
		return boxsz;
	}

	/**
	 * Height is the larger of two stacks: the name and size lines, and three lines in the smaller
	 * secondary font. Example: margin 5 and font height 15 give 3+5+15+15+5+3 = 46; matte 7 gives
	 * h1 = 11, and a smaller-font ascent of 10 gives 3+11+30+11+3 = 58, so the height becomes 58.
	 * Width is never changed.
	 */
	public void measure() {
		font = UIManager.getFont(font_str);
		setFont(font);
		FontMetrics fm = getFontMetrics(font);
		int h = fm.getHeight();
		int ideal_height = 3 + margin + h + h + margin + 3;

		int h1 = matte_width + 4;
		FontMetrics fmf = getFontMetrics(
			new Font(font.getName(), font.getStyle(), -2 + font.getSize()));
		int asc = fmf.getAscent();
		int des = fmf.getHeight();
		boxsz.height = Math.max(3 + h1 + asc + asc + asc + h1 + 3, ideal_height);
	}
		
	
	/**
	 * measure runs first so boxsz.height fits the current font before any coordinate below uses
	 * it.
	 */
	public void paintComponent(Graphics g) {
		measure();
		shadow = UIManager.getColor(shadow_str);
		highlight  = UIManager.getColor(highlight_str);
		foreground  = UIManager.getColor(foreground_str);
		box_background  = UIManager.getColor(box_background_str);
		extents_field  = UIManager.getColor(extents_field_str);
		font  = UIManager.getFont(font_str);

		g.setColor(box_background);
		g.fillRect(0, 0, boxsz.width, boxsz.height);	
		// The icon's top-left corner is at (margin+3, margin+3), inside the raised border.
		g.drawImage(icon.getImage(), margin + 3, margin + 3, this);

		// DRAW NAME // SIZE
        setFont(font);
		FontMetrics fm = g.getFontMetrics(font);
		int h = fm.getHeight();
		int text1_width = fm.stringWidth(text1);
		int text2_width = fm.stringWidth(text2);
		int max_w = Math.max(text1_width, text2_width);

		// Text starts one margin to the right of the icon. Example: margin 5 and a 16-pixel icon
		// give 5+3+5+16 = 29.
		int name_x = margin + 3 + margin + icon.getIconWidth();
        int name_y = margin + 3 + h - fm.getAscent() / 2;

		// Right edge of the left section, which is the widest text line plus its start x plus one
		// margin. The raised border and everything to its right are placed from this value.
		int shadow_width = max_w + name_x + margin;

		/*
		 * Raised border for Name / Size
		 */

		// Highlight
		g.setColor(highlight);
		// Highlight on the top and left edges and shadow on the bottom and right give the left
		// section its raised look.
		g.drawLine(1, 2, shadow_width - 1, 2);
		g.drawLine(1, 2, 1, boxsz.height - 3);

		// Shadow
		g.setColor(shadow);
		g.drawLine(1, boxsz.height - 3, shadow_width - 1, boxsz.height - 3);
		g.drawLine(shadow_width - 1, 2, shadow_width - 1, boxsz.height - 3);

		g.setColor(foreground);
        g.drawString(text1, name_x, name_y);
        name_y += h;
        g.drawString(text2, name_x, name_y);
        name_y += h;

		// Draw faux highlight border
		g.setColor(highlight);
		// Two stacked highlight lines on the top and left of the right section form a two-pixel
		// bevel; the matching shadow lines are drawn below.
		g.drawLine(shadow_width + 1, 2, boxsz.width - 3, 2);
		g.drawLine(shadow_width + 2, 3, boxsz.width - 5, 3);
		g.drawLine(shadow_width + 1, 2, shadow_width + 1, boxsz.height - 3);
		g.drawLine(shadow_width + 2, 3, shadow_width + 2, boxsz.height - 5);

        /*
		 * For Disk Ranges, Draw Extents Panel
         */

        // matte width + margin: base disk to extent panel
        int x = shadow_width + 3 + matte_width;
        // The extents field sits one matte inside the right section; with matte 7 its fixed width
        // is 75 - 14 = 61 pixels.
        int y = 4 + matte_width;
        int width = 75 - (2 * matte_width);
        int height =  boxsz.height - 7 - (2 * matte_width);

        // x position of the divider between the extents field and the free-range column, one matte
        // past the field's right edge.
        int free_x = x + width + matte_width;

		// Draw faux shadow border
		g.setColor(shadow);
		g.drawLine(shadow_width + 1, boxsz.height - 3, boxsz.width - 3,
					boxsz.height - 3);
		g.drawLine(shadow_width + 2, boxsz.height - 4, boxsz.width - 4,
					boxsz.height - 4);
		g.drawLine(boxsz.width - 3, 2, boxsz.width - 3, boxsz.height - 3);
		g.drawLine(boxsz.width - 4, 3, boxsz.width - 4, boxsz.height - 4);

		// Extents field color
		g.setColor(extents_field);
		g.fillRect(x, y, width, height);
	
		// The secondary text uses a font two points smaller, and its lines advance by ascent
		// rather than full height, so they sit closer together.
		Font ffont = new Font(font.getName(), 
			font.getStyle(), -2 + font.getSize());
		g.setFont(ffont);
		fm = g.getFontMetrics(ffont);
		h = fm.getAscent();
		int hp = fm.getHeight();

		int in = 3;
        g.setColor(foreground);
		int e_x = x + in;
		int e_y = y + h;
		g.drawString(e_text1, e_x, e_y);
		e_y += h;
		g.drawString(e_text2, e_x, e_y);

		/*
		 * Free Range / Info 
		 */

		g.setColor(shadow);
		// A shadow line with a highlight line just to its right forms an etched divider at free_x.
		g.drawLine(free_x + 1, 4, free_x + 1, boxsz.height - 5);

		g.setColor(highlight);
		g.drawLine(free_x + 2, 4, free_x + 2, boxsz.height - 5);

		int f_x = free_x + 2 + in;
        int f_y = y + h;
        g.setColor(foreground);
        g.drawString(f_text1, f_x, f_y);
        f_y += h;
        g.drawString(f_text2, f_x, f_y);
        f_y += h;
		g.drawString(f_text3, f_x, f_y);

		// Border
        g.setColor(Color.black);
		// The outer black frame is drawn at width-2 by height-2, inside the bevel's outer lines.
		g.drawRect(0, 0, boxsz.width - 2, boxsz.height - 2);

        // Reset Target Graphics
        g.setFont(font);
	}
}
