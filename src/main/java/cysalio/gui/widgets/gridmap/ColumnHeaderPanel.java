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
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * Header above the grid. Names are drawn turned a quarter turn to read downward, so text length
 * sets the panel height, within preference limits.
 */
class ColumnHeaderPanel extends IPanel implements ICleanup, MouseListener
{

	/**
	 * Because the text is rotated, this length, plus margin on both ends, is compared against
	 * heights.
	 */
	private int colTextWidth = 0;					// Height of the max string along the column header
	private int cell_spacing = 16;					// Width between grid rows
	private int margin;
	private int trail_space = 4;
	private int image_margin;
	private ArrayList columns = null;
	private BaseGridMap parent;						// The base grid map is the parent, we don't care about the peer
	private int minheight;
	private ImageIcon column_icon;
	private int panel_height;
	private int image_height_adjust;
	boolean show_icons = false;	// True if the icon vector vs the string vector


	public  ColumnHeaderPanel(BaseGridMap parent, ArrayList columns, ImageIcon column_icon)
	{
		super();
		this.parent = parent;
		this.column_icon = column_icon;
		setBackground(UIManager.getColor("GridMap.headerBackground"));
		setForeground(UIManager.getColor("GridMap.headerForeground"));
		setFont(UIManager.getFont("GridMap.headerFont"));
		setBorder(BorderFactory.createEtchedBorder());
		minheight = ICommon.up.getIntPreference("GridMap.minHeaderWidth");
		image_margin = ICommon.up.getIntPreference("GridMap.headerImageMargin");
		margin = ICommon.up.getIntPreference("GridMap.colHeaderTextMargin");
		trail_space = ICommon.up.getIntPreference("GridMap.truncateSpace");
		panel_height = ICommon.up.getIntPreference("GridMap.maxHeaderHeight");
		// The icon's height raises the minimum header height. The cell_spacing set here is
		// replaced by measure.
		if (column_icon != null)
		{
			int h = column_icon.getImage().getHeight(this);
			if (h > minheight)
			{
				minheight = h;
			}
			cell_spacing = h;
		}
		// Must come after the preferences and icon are read, since measure and setPanelSize use
		// them.
		setColumns(columns);		// This calls measure, sets width of panel to correct size
		addMouseListener(this);
	}
	void adjustColumnHeader(int amount)
	{
		// amount may be negative. setPanelSize falls back to minheight once panel_height drops to
		// it.
		int new_amount = panel_height;
		new_amount += amount;
		panel_height = new_amount;
		Dimension panel_size = getSize();
		panel_size.height = panel_height;
		setSize(panel_size);
		measure();
	}
	boolean headerAdjustable()
	{
		Dimension panel_size = getSize();
		// True only while the current height is between the minimum and the full text length, both
		// including the icon allowance.
		if (panel_size.height >= minheight+image_height_adjust && panel_size.height <= colTextWidth+ image_height_adjust)
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	void setColumns(ArrayList array)
	{
		columns = array;
		show_icons = false;
		image_height_adjust = 0;
		// Icon mode is decided from the first element alone. Drawing still tests each item with
		// instanceof.
		if (columns.size() > 0 && (array.get(0) instanceof HeaderItem))
		{
			show_icons = true;
		}
		// If we modify the columns, measure again
		measure();
		updateUI();		// Reset the UI again
	}
	// Measure the max string width in the width array
	private void measure()
	{
		FontMetrics fm = getFontMetrics(getFont());
		colTextWidth = GraphicsStringUtil.getMaxLen(columns,fm);
		colTextWidth += margin*2;									// Add the margin on both ends
		// Without a column_icon the current cell_spacing is kept. Cell width is icon width + image_margin - 1; a 16px
		// icon with margin 4 gives 19.
		if (column_icon != null)
		{
			cell_spacing = column_icon.getImage().getWidth(this) + image_margin - 1;
		}
		setPanelSize();
	}
	private void setPanelSize()
	{
		int h,w;
		if (columns == null)
		{
			Bug.warn("ColumnHeaderPanel(setPanelSize):: columns array list is null");
			return;
		}
		image_height_adjust = 0;
		w = columns.size() * cell_spacing;
		int panel_height_tmp = panel_height;
		// With minheight 40 and panel_height 120: text 150 gives 120, text 80 gives 80, and text
		// 30 gives 120.
		if (panel_height_tmp <= minheight)
		{
			h = minheight;
		}
		else if (colTextWidth > panel_height)
		{
			h = 	panel_height;
		}
		else if (colTextWidth > minheight)
		{
			h = colTextWidth;
		}
		else
		{
			h =  	panel_height;
		}
		// Allow for images extra height
		if (show_icons)
		{
			image_height_adjust += image_margin;
			image_height_adjust += column_icon.getImage().getWidth(this);
			h = h + image_height_adjust;
		}
		setPreferredSize(new Dimension(w,h));
	}

	public void paintComponent(Graphics g)
	{
		if (columns == null)
		{
			return;
		}
		super.paintComponent(g);
		Graphics2D graphics2 = (Graphics2D) g;
		graphics2.setColor(UIManager.getColor("GridMap.gridColor"));
		Font g_font = graphics2.getFont();
		FontMetrics g_metrics = graphics2.getFontMetrics();
		int font_ht = g_font.getSize();
        graphics2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		drawColumns(graphics2, font_ht);
	}
	/*! Draws the column header text and separation lines.
	 *  font_height - font size, used to center the text in each cell
	 */

	public void drawColumns(Graphics2D graphics2, int font_height)
	{
		// Draw the grid lines and grid boxes
		int x = 0;
		int x1 = 0;
		int y1 = 0;
		int x2 = 0;
		int y2 = getSize().height;
		// Text position within the cell. With spacing 19 and font 12: 19/2 - 12/2 = 9 - 6 = 3.
		x+= cell_spacing/2 -font_height / 2;		// Center the font on the halfway point of the cell size
		//
		// Draw the lines
		//
		if (columns == null)
		{
			return;
		}
		if (show_icons)
		{
			y2 = y2+image_margin + column_icon.getImage().getWidth(this);
		}
		Dimension dim = getSize();
		AffineTransform saved_tf = graphics2.getTransform();
		AffineTransform tf;
		double theta = Math.PI/2.;
		// Runs one extra pass (<=) to draw the closing line after the last column; text is drawn
		// only for real columns.
		for (int i=0; i <= columns.size() ; i++)
		{
			Line2D.Double line = new Line2D.Double(x1,y1,x2,y2);
			graphics2.draw(line);
			// Draw the column header
			if (i < columns.size())
			{
				String tmp;
				Object col_obj = null;
				col_obj = columns.get(i);
				int available_space = dim.height;
				if (show_icons)
				{
					available_space = available_space-image_margin - column_icon.getImage().getWidth(this);
				}
				tmp = GraphicsStringUtil.truncateString(graphics2,col_obj.toString(),available_space-margin-trail_space);
				graphics2.setColor(UIManager.getColor("GridMap.headerForeground"));
				if (col_obj instanceof HeaderItem)
				{
					Image image = ((HeaderItem)col_obj).getIcon().getImage();
					int image_height = image.getHeight(this);
					int image_width = image.getWidth(this);
					graphics2.drawImage(image,y1+ x-2,image_margin,this);
					// Rotating by PI/2 maps (u,v) to (-v,u). So drawing at (margin, -x-2) lands at
					// (x+2, margin) and runs downward.
					tf = AffineTransform.getRotateInstance(theta);
					graphics2.transform(tf);
					graphics2.drawString(tmp,margin+image_margin/2+1+image_height, -x-2); // Down 1 pixel, print down theta
					// Restores the unrotated transform for the lines and the next cell.
					graphics2.setTransform(saved_tf);
				}
				else
				{
					tf = AffineTransform.getRotateInstance(theta);
					graphics2.transform(tf);
					graphics2.drawString(tmp,margin, -x-2); // Down 1 pixel, print down theta
					graphics2.setTransform(saved_tf);
				}
				// Restore color
				graphics2.setColor(UIManager.getColor("GridMap.gridColor"));
			}
			x1 += cell_spacing;
			x2 += cell_spacing;
			x += cell_spacing;
		}
	}

	// Get the column by width
	public int getColumnAt(Point p)
	{
		return getColumnAt(p.getX(),p.getY());
	}
	public int getColumnAt(double x, double y)
	{
		// Integer division. Points right of the last cell give an index of columns.size() or more;
		// getToolTipText filters these.
		return ((int)x)/cell_spacing;
	}

	// Tool tip text for the relevant data
	public String getToolTipText(MouseEvent event)
	{
		// Get column
		Point p = event.getPoint();
		int x = getColumnAt(p);
		if (x >= columns.size())
		{
			// If over the edge, just return null
			return null;
		}
		else
		{
			return parent.getColumnToolTipText(x);
		}
	}
	// Listeners
	public void mousePressed(MouseEvent e)
	{
		Point p = e.getPoint();
		int x = getColumnAt(p);
		// Checked on both press and release because platforms differ on which event reports
		// isPopupTrigger.
		if (SwingUtilities.isRightMouseButton(e) && e.isPopupTrigger())
		{
			parent.showColumnPopup(x,e);
		}
	}
	public void mouseReleased(MouseEvent e)
	{
		int x = getColumnAt(e.getPoint());
		if (SwingUtilities.isRightMouseButton(e) && e.isPopupTrigger())
		{
			parent.showColumnPopup(x,e);
		}
	}

	public void mouseClicked(MouseEvent e)
	{
		Point p = e.getPoint();
		int x = getColumnAt(p);
		if (e.getClickCount() == 2)
		{
			parent.doColumnDoubleClick(x,e);
		}
	}
	// Stubs
	public void mouseEntered(MouseEvent me)
	{
	}
	public void mouseExited(MouseEvent me)
	{
	}
	public void cleanup()
	{

	}
}
