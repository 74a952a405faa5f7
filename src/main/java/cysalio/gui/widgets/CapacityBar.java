/*
 * Draws a horizontal bar that shows how much of a total capacity is used, with a formatted
 * percentage label over it. The constructors create the capacity data, read colors and fonts from
 * the look-and-feel, and call measure(). measure() turns the capacity data and the border insets
 * into cached label text and layout fields. paintComponent reads those fields and the shared size
 * object to draw. Any setter that changes data, width or border must be followed by measure(),
 * which most of them call themselves.
 */
package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.util.GraphicsStringUtil;
import cysalio.util.CapacityData;
import cysalio.util.ISize;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.text.MessageFormat;

import javax.swing.UIManager;
import javax.swing.border.Border;

public class CapacityBar
	extends IPanel
{
	/**
	 * Starts with zero insets; measure() reads its insets, so swapping it changes the text layout.
	 */
	public Border border = IBorderFactory.getEmptyBorder(0,0,0,0);

	protected final int GAP = 2;
	protected Color textFgColor = Color.black;
	protected Color totalSpaceColor = new Color(Color.white.getRed(), Color.white.getGreen(), Color.white.getBlue(), 100);
	protected Color usedSpaceColor = new Color(153, 153, 255, 200);
	protected int bar_capacity_min_width = 10;
	Font capacity_bar_font =  getFont();
	int strstart_x = 0;
	int strstart_y = 0;
	 int inset_w = 0;
	 int inset_h = 0;
	 int inset_w2 = 0;
	 int inset_h2 = 0;
	 int name_width = 0;
	 FontMetrics fm = null;
	 int font_height = 0;
	 int line_ascent = 0;
	String capacity_used_percent;
	String capacity_available_percent;  //not used
	int bar_min_height = 16;
	private int bar_height = bar_min_height;
	private int bar_width = 200;
	Dimension boxsz = null;
	int divider_loc = 0;
	Insets in = null;
	boolean isWhite = false;
	CapacityData cap_data = null;

	private Color bgcolor;
	private Color fgselection;
	private Color bgselection;
	private Color used_capacity_color = UIManager.getColor("ProgressBar.foreground");
	private Color bar_border_color = Color.black;
	private Color bar_font_color = Color.black;
	private int border_margin = 1; // the space between component and border

	public CapacityBar() {
		this(new ISize(0), new ISize(0));
	}
	
	
	/**
	 * this() first builds zero-sized data, then copies the free and total sizes out of cdata and
	 * measures again.
	 */
	public CapacityBar(CapacityData cdata) {
		this();
		cap_data.setCapacity(cdata.getFreeSize(), cdata.getTotalSize());
		measure();
	}
	
	/**
	 * The bar starts at 200x16 in boxsz, which all three size getters return and setBarWidth
	 * changes in place.
	 */
	public CapacityBar(ISize free_space, ISize total_space) {
		bgcolor = SystemColor.white;
		if (cap_data == null)
			cap_data = new CapacityData(free_space, total_space);

		fgselection = UIManager.getColor("Table.selectionForeground");
		bgselection = UIManager.getColor("Table.selectionBackground");
		boxsz = new Dimension(bar_width, bar_height);
		setToolTipText();
		this.setFont(UIManager.getFont("Table.font"));
		measure();
	}

	/**
	 * Kept in a field that paintComponent fills the whole background with.
	 */
	public void setBackground(Color c) {
		bgcolor = c;
	}

	public Color getBackground() {
		return bgcolor;
	}
	
	/**
	 * Installs a 2-pixel empty border and re-measures, because the new insets move the label start
	 * point.
	 */
	public void setBorder() {
		border = IBorderFactory.getEmptyBorder(2,2,2,2);
		this.setBorder(border);	
		measure();
	}
	
	/**
	 * Only records the font that measure() sizes the label with; the superclass font is not
	 * changed.
	 */
	public void setFont(Font font) {
		capacity_bar_font = font;
	}

	/**
	 * Rebuilds the label and text layout from the current data, width and border, so it must run
	 * after any of them changes.
	 */
	public void measure() {
		capacity_used_percent = formatPercentString(cap_data.getCapacityUsedString());
		divider_loc = (cap_data.getCapacityUsedPercent()/100)*boxsz.width;
		FontMetrics fm = getFontMetrics(capacity_bar_font);
		int font_height = fm.getHeight();
		int text_width = fm.stringWidth(capacity_used_percent);
		// One pixel of outline plus the margin on each side of the text.
		int box_width = 1 + border_margin + text_width + border_margin + 1;
		int box_height = 1 + border_margin + font_height + border_margin + 1;
		int line_ascent = fm.getAscent();
		this.in = border.getBorderInsets(this);
		bar_capacity_min_width = box_width + 20;
		inset_w = in.left;  
		inset_h = in.top;
		inset_w2 = in.right;   
		inset_h2 = in.bottom;
		// Half the width inside the insets; the label goes right of it when the used part ends at
		// or before it, else left of it.
		int centerD = (boxsz.width - in.left - in.right)/2;
		if (divider_loc <= centerD) {
		    strstart_x = centerD + border_margin;
		    isWhite = false;
		}
		else {
			strstart_x = centerD - box_width;
			isWhite = true;
		}
		strstart_y =  border_margin + (font_height - (line_ascent/2)) + ((in.top + in.bottom)/2);
		// Width left for the label from strstart_x; with width 200, no insets and strstart_x 101
		// this gives 98, the limit paintComponent truncates to.
		name_width = boxsz.width - strstart_x -  border_margin - in.left - in.right;
	}

	public boolean isOpaque() {
		return true;
	}

	public Dimension getPreferredSize() {
		return boxsz;
	}
	public Dimension getSize() {
		return boxsz;
	}

	public Dimension getMinimumSize() {
		return boxsz;
	}

	/**
	 * Paints in order: background, total area, used area, the label if it fits, then the outline
	 * last so it stays on top.
	 */
	public void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		
		Dimension d = getSize();
		
		Rectangle bgRect = new Rectangle(0, 0, d.width + 2, d.height + 2);
	    // Inset 2 pixels at top and left; for 200x16 this is x 2, y 2, width 195, height 12.
	    Rectangle border = new Rectangle(2, 2, d.width - 2 - 3, d.height - 2 - 2);

	    // The float cast avoids integer division; 40 percent of 195 gives 78 pixels of used fill.
	    float fvar = ((float)cap_data.getCapacityUsedPercent()/100)*border.width;
	    Rectangle used = new Rectangle(border.x, border.y,(int)fvar, border.height);
	   
	    
	    String displayStr = GraphicsStringUtil.truncateString(g2, capacity_used_percent, name_width);
	    
	    FontMetrics fontMetrics = g2.getFontMetrics(getFont());
	    int text_width = fontMetrics.stringWidth(displayStr);
	    
		float x_position = (float)border.getCenterX() - (text_width / 2);
		float y_position = (float)border.getCenterY() + (fontMetrics.getHeight()/2);
		
		// Keeps the baseline inside the outline when the font is taller than the bar.
		if (y_position > border.y + border.height)
			y_position = border.y + border.height - 1;

	    g2.setPaint(getBackground());
		g2.fill(bgRect);

		g2.setPaint(totalSpaceColor);
		g2.fill(border);

		g2.setPaint(usedSpaceColor);
		g2.fill(used);
		
		if (text_width < border.width) {
			g2.setPaint(getForeground());
			g2.drawString(displayStr, x_position, y_position);
		}
		
		g2.setPaint(bar_border_color);
		g2.draw(border);
	}
	
	/**
	 * Puts s into the {0} slot of the resource text for the percent label.
	 */
	private String formatPercentString(String s) {
		String rc = null;
		String params[] = new String[1];
		params[0] = s;
		rc = MessageFormat.format(ICommon.resource.getText("capacityBar_SNAPSHOT_CAPACITY_PERCENT"), params);
		return rc;
	}

	/**
	 * Builds the tooltip from the label made by measure(), so it reflects the last measure() call.
	 */
	public String getToolTipText() {
		String rc = "";
		String params[] = new String[1];
		params[0] = capacity_used_percent;
		rc = MessageFormat.format(ICommon.resource.getText("capacityBar_SNAPSHOT_TOOLTIP"), params);
		return rc;
	}

	public void setToolTipText() {
		setToolTipText(getToolTipText());
	}
	
	/**
	 * Changes the shared size object, so preferred, minimum and painted sizes all follow.
	 */
	public void setBarWidth(int triggerWidth) {
		boxsz.width = triggerWidth;
		measure();
	}
	
	public void setCapacityBarSize(ISize free, ISize total) {
		cap_data.setFreeSize(free);
		cap_data.setTotalSize(total);
		measure();
	}
	
	/**
	 * Does not call measure(), so the label and layout keep the old values until it runs.
	 */
	public void setCapacityData(CapacityData capacityData) {
		this.cap_data = capacityData;
	}
}
