/*
 * Paints the upper-left corner cell that BaseGridMap installs in its scroll pane: a diagonal line
 * from the top-left to the bottom-right, with the column icon in the upper-right and the row icon
 * in the lower-left. The line colour and icon margin are fixed at construction, and both icons
 * must be non-null when it paints.
 */
package cysalio.gui.widgets.gridmap;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Line2D;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

class CornerPanel extends IPanel
{
    private int icon_margin;
    private ImageIcon column_icon;
    private ImageIcon row_icon;
    private Color line_color;
    
    public CornerPanel(ImageIcon row_icon, ImageIcon column_icon)
    {
	this.row_icon = row_icon;
	this.column_icon = column_icon;
	setBorder(BorderFactory.createEtchedBorder());
	icon_margin = ICommon.up.getIntPreference("GridMap.headerImageMargin");
	// Taken once from the current background, so a later background change does not recolour the
	// line.
	line_color = getBackground().darker();
    }
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D)g;
	Dimension dim = getSize();

        // Draw a line from upper left to lower right.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setComposite(AlphaComposite.SrcOver);
	g2.setPaint(line_color);
        Line2D.Double line = new Line2D.Double(0.0f,0.0f,dim.width,dim.height);
        g2.draw(line);

	// Draw the column icon in the upper right corner
	Image img_col = column_icon.getImage();
	// Right-aligned with an icon_margin gap; e.g. width 60, margin 4 and a 16-pixel icon give x =
	// 40.
	int upper_x = dim.width - icon_margin - img_col.getWidth(this);
	int upper_y = icon_margin ;
	g2.drawImage(img_col,upper_x,upper_y,this);
	// Draw the row icon in the lower left corner
	Image img_row = row_icon.getImage();
	int lower_x = icon_margin;
	// Mirrors the column icon: inset from the left and bottom edges by icon_margin.
	int lower_y = dim.height - icon_margin - img_row.getHeight(this);
	g2.drawImage(img_row,lower_x,lower_y,this);
    }
}
