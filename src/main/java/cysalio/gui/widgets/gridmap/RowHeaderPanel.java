/*
 * Paints a vertical strip of row labels beside a grid map, one row every cell_spacing pixels. It
 * also turns mouse positions into row indexes for tooltips, popups and double-clicks, which it
 * hands to the owning BaseGridMap. setRows stores the list and calls measure, which recomputes the
 * widest label and the row pitch and then calls setPanelSize, so a change to rows, width or icon
 * must go through that chain before the preferred size is right. If the first row is a HeaderItem,
 * the rows are drawn with an icon column and a truncated label; otherwise they are drawn as plain
 * text.
 */
package cysalio.gui.widgets.gridmap;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.util.GraphicsStringUtil;
import cysalio.util.Bug;
import cysalio.util.ICleanup;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

class RowHeaderPanel extends IPanel implements ICleanup, MouseListener
	{
	private int rowTextWidth = 0;
	/**
	 * Row pitch in pixels; painting, the preferred height and getRowAt all read it, so clicks only
	 * land on the painted rows while all three see the same value.
	 */
	private int cell_spacing = 16;
	private int margin;
	private int image_margin;
	private ArrayList rows;
	private BaseGridMap parent;
	private int minwidth;
	private int panel_width;
	/**
	 * Extra width for the icon column when show_icons is set; setRows and setPanelSize reset it to
	 * zero before recomputing.
	 */
	private int image_width_adjust;
	private ImageIcon row_icon;
	private int trail_space = 4;
	private boolean show_icons = false;

	public RowHeaderPanel(BaseGridMap parent, ArrayList list, ImageIcon row_icon)
		{
		this.parent = parent;
		this.row_icon = row_icon;
		setBackground(UIManager.getColor("GridMap.headerBackground"));
		setForeground(UIManager.getColor("GridMap.headerForeground"));
		setFont(UIManager.getFont("GridMap.headerFont"));
		setBorder(BorderFactory.createEtchedBorder());
		minwidth = ICommon.up.getIntPreference("GridMap.minHeaderWidth");
		margin = ICommon.up.getIntPreference("GridMap.rowHeaderTextMargin");
		image_margin = ICommon.up.getIntPreference("GridMap.headerImageMargin");
		panel_width = ICommon.up.getIntPreference("GridMap.maxHeaderWidth");
		// A row icon makes the row pitch equal to its width and raises the minimum header width to
		// fit it; measure later adds image_margin - 1 to that pitch.
		if (row_icon != null)
			{
			int icon_width = row_icon.getImage().getWidth(this);
			if (icon_width > minwidth)
				minwidth = icon_width;
			cell_spacing = icon_width;
			}
		setRows(list);
		addMouseListener(this);
		}


	protected void measure()
		{
		FontMetrics fm = getFontMetrics(getFont());
		rowTextWidth = GraphicsStringUtil.getMaxLen(rows, fm);
		// Widest label plus a margin on each side, e.g. 90 pixels of text with a margin of 5 gives
		// 100.
		rowTextWidth += margin * 2;
		if (row_icon != null)
			{
			cell_spacing = row_icon.getImage().getWidth(this);
			cell_spacing += image_margin - 1;
			}
		setPanelSize();
		}

	/**
	 * Shifts the target width by adjust (negative to shrink) and re-measures so the preferred size
	 * follows the new width.
	 */
	void adjustRowHeader(int adjust)
		{
		panel_width += adjust;
		Dimension dim = getSize();
		dim.width = panel_width;
		setSize(dim);
		measure();
		}

	boolean headerAdjustable()
		{
		int min_possible = minwidth;
		int width = getSize().width;
		// Reports not adjustable only when the width is at or under the minimum plus the icon
		// column and still holds the widest label.
		if (width <= min_possible + image_width_adjust && width >= rowTextWidth)
			return (false);
		return (true);
		}

	void setRows(ArrayList list)
		{
		rows = list;
		show_icons = false;
		image_width_adjust = 0;
		// Only the first element is checked; if it is a HeaderItem, the whole list is drawn with
		// an icon column.
		if (rows.size() > 0 && rows.get(0) instanceof HeaderItem)
			show_icons = true;
		measure();
		updateUI();
		}

	private void setPanelSize()
		{
		Dimension dim;
		int width, height;
		if (rows == null)
			{
			Bug.warn("RowHeaderPanel(setPanelSize):: rows array list is null");
			return;
			}
		image_width_adjust = 0;
		height = rows.size() * cell_spacing;
		width = panel_width;
		// Uses the minimum if the configured width is at or below it; otherwise uses the label
		// width, capped at panel_width. With minwidth 40 and panel_width 200, labels of 120 give
		// 120, labels of 250 give 200, and labels of 30 give 200.
		if (panel_width <= minwidth)
			width = minwidth;
		else if (rowTextWidth > panel_width)
			width = panel_width;
		else if (rowTextWidth > minwidth)
			width = rowTextWidth;
		if (show_icons)
			{
			image_width_adjust += image_margin;
			image_width_adjust += row_icon.getImage().getWidth(this);
			width += image_width_adjust;
			}
		dim = new Dimension(width, height);
		setPreferredSize(dim);
		}

	public void paintComponent(Graphics g)
		{
		if (rows == null)
			return;
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setColor(UIManager.getColor("GridMap.gridColor"));
		Font f = g2.getFont();
		g2.getFontMetrics();
		int fsize = f.getSize();
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		drawRows(g2, fsize);
		}

	/**
	*  Draws the row separator lines and the row labels
	*
	*@param  g  The graphics window
	*@param  q  The font size used to place the row label text
	*/
	public void drawRows(Graphics2D g, int q)
		{
		Line2D l2d;
		int y = 0;
		int x = 0;
		int width = getSize().width;
		int height = 0;
		// The baseline sits half a row plus half the font size down, e.g. a pitch of 16 and a font
		// size of 12 put the first baseline at 14.
		int text_y = y + cell_spacing / 2 + q / 2;
		Dimension s = getSize();
		if (rows == null)
			return;
		if (show_icons)
			width += image_margin + row_icon.getImage().getWidth(this);
		// Runs one step past the last row so that rows.size() + 1 separator lines are drawn,
		// closing the bottom of the final row; each line starts and ends at the same y, so it is
		// horizontal.
		for (int i = 0; i <= rows.size(); i++)
			{
			l2d = new Line2D.Double(x, y, width, height);
			g.draw(l2d);
			if (i < rows.size())
				{
				String str;

				Object obj = rows.get(i);
				int twidth = s.width;
				if (show_icons)
					twidth = twidth - image_margin - row_icon.getImage().getWidth(this);
				// The label's space is the panel width minus the icon column, the left margin and
				// trail_space; the truncated text is used only for HeaderItem rows.
				str = GraphicsStringUtil.truncateString(g, obj.toString(), (twidth) - (margin + trail_space));
				g.setColor(UIManager.getColor("GridMap.headerForeground"));
				if (obj instanceof HeaderItem)
					{
					int w, h;
					Image image = ((HeaderItem) obj).getIcon().getImage();
					h = image.getHeight(this);
					w = image.getWidth(this);
					g.drawImage(image, x + image_margin, text_y - h + image_margin / 2 + 1, this);
					g.drawString(str, x + (image_margin * 2) + w, text_y);
					}
				else
					g.drawString(obj.toString(), x + margin, text_y);
				// Restores the grid colour so the next separator line is not drawn in the header
				// foreground colour.
				g.setColor(UIManager.getColor("GridMap.gridColor"));
				}
			y += cell_spacing;
			height += cell_spacing;
			text_y += cell_spacing;
			}
		}

	public int getRowAt(Point p)
		{
		return getRowAt(p.getX(), p.getY());
		}

	/**
	*  This method converts a y coordinate to a row
	*
	*@param  x       The x coordinate (not used)
	*@param  y       The y coordinate
	*@return    The row at the y coordinate
	*/
	public int getRowAt(double x, double y)
		{
		// Integer division maps a pixel to a row: y = 37 with a pitch of 16 gives row 2. Points
		// below the last row give a value at or past rows.size(), so callers must check it.
		return ((int) (y) / cell_spacing);
		}

	public String getToolTipText(MouseEvent e)
		{
		int row;
		row = getRowAt(e.getPoint());
		// Points below the last row get no tooltip.
		if (row >= rows.size())
			return (null);
		return (parent.getRowToolTipText(row));
		}

	public void cleanup()
		{

		}

	public void mouseEntered(MouseEvent e)
		{
		}

	public void mouseExited(MouseEvent e)
		{
		}

	public void mousePressed(MouseEvent e)
		{
		int row = getRowAt(e.getPoint());
		// Swing reports the popup trigger on press on some platforms and on release on others, so
		// both handlers test it.
		if (SwingUtilities.isRightMouseButton(e) && e.isPopupTrigger())
			parent.showRowPopup(row, e);
		}

	public void mouseReleased(MouseEvent e)
		{
		int row = getRowAt(e.getPoint());
		if (SwingUtilities.isRightMouseButton(e) && e.isPopupTrigger())
			parent.showRowPopup(row, e);
		}

	public void mouseClicked(MouseEvent e)
		{
		int row = getRowAt(e.getPoint());
		// Only a click count of exactly 2 counts as a double-click; the row is not range-checked
		// here.
		if (e.getClickCount() == 2)
			parent.doRowDoubleClick(row, e);
		}
	}
