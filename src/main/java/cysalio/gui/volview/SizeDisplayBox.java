/*
 * Small framed label that shows a size string in the table font. measure derives the preferred
 * width and height from the font metrics of the current text, or of a sample string while there is
 * none, and both setText variants re-measure. paintComponent draws a white box with a black
 * outline and the text, but skips painting while the box sits above the top edge given by
 * setSizeBoxLocation.
 */
package cysalio.gui.volview;

import cysalio.util.ISize;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * this is the element that displays the storage size in the left part of a row
 */
public class SizeDisplayBox 
        extends JPanel
{
    String text = null;

    int line_height;
    int line_width;
    int line_ascent;
    int margin = 5;
    int width;
    int height;

    private Rectangle bounds = new Rectangle();

    //--------------------------------------------------------------------------

    SizeDisplayBox() 
    {
        setFont(UIManager.getFont("Table.font"));
        measure();
    }

    //--------------------------------------------------------------------------

    public void measure() 
    {
FontMetrics fm = getFontMetrics(getFont());

        line_height = fm.getHeight();
        String s = "";

        // With no text yet, the width of a sample string decides the size.
        if (text == null || text.equals("")) 
            s = "5000.00 GB";// sample text used for measuring
        else
            s = text;

        line_width = fm.stringWidth(s);

        // Each side gets the margin plus one pixel for the outline: text 60 wide and 15 high gives
        // 60 + 10 + 2 = 72 by 15 + 10 + 2 = 27.
        width  = line_width + margin + margin;
        height = line_height + margin + margin;
        width += 2;
        height += 2;
        line_ascent = fm.getAscent();
    }

    //--------------------------------------------------------------------------

    public void setSizeBoxLocation(Rectangle bounds)
    {
        this.bounds = bounds;
    }

    //--------------------------------------------------------------------------

    public void setText(String s) 
    {
        text = s;
        measure();
    }

    //--------------------------------------------------------------------------

    public void setText(ISize size) 
    {
        text = size.getBestSize();
        measure();
    }

    //--------------------------------------------------------------------------

    public String getText() 
    {
        return text;
    }

    //--------------------------------------------------------------------------

    public Dimension getPreferredSize() 
    {
        return new Dimension(width, height);
    }

    //--------------------------------------------------------------------------
    // skip painting while located above the bounds given by setSizeBoxLocation
    //--------------------------------------------------------------------------

    public void paintComponent(Graphics g) 
    {
        // Until setSizeBoxLocation is called, bounds.y is 0, so only a box at a negative y is left
        // unpainted.
        if (getLocation().y < bounds.y)
        {
            return;
        }

        g.setColor(Color.white);
        g.fillRect(0, 0, width, height);
        g.setColor(Color.black);
        g.drawRect(0, 0, width - 1, height - 1);
        // The baseline is one line plus margin and one pixel down, raised by half the ascent:
        // margin 5, line height 15 and ascent 12 give 1 + 5 + 15 − 6 + 1 = 16.
        g.drawString(text, 1 + margin, 1 + margin + line_height - (line_ascent/2) + 1);
    }

    //--------------------------------------------------------------------------
}
