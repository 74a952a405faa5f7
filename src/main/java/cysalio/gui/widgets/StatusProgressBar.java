/*
 * Draws a fixed-size horizontal bar whose filled part matches a percentage string, with that
 * percentage shown as centered text. The constructor and setProgressBar both store the string and
 * call measure. measure formats the label and works out the text position and the truncation width
 * from the font metrics and border insets. paintComponent then draws from those values. Every size
 * method returns boxsz, which is set once in the constructor, so layout managers cannot stretch
 * the bar.
 */
package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.util.GraphicsStringUtil;
import cysalio.util.Bug;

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

public class StatusProgressBar extends IPanel {



	public Border border = IBorderFactory.getEmptyBorder(0,0,0,0);
	protected final int GAP = 2;
	protected Color textFgColor     = Color.black;
	/**
	 * White with alpha 100 of 255, so the unused part of the bar is translucent over the
	 * background fill.
	 */
	protected Color totalSpaceColor = new Color(Color.white.getRed(),Color.white.getGreen(),Color.white.getBlue(),100);
	protected Color usedSpaceColor  = new Color(153,153,255,200);
    protected int bar_capacity_min_width = 10;



	Font capacity_bar_font = this.getFont();

	int strstart_x, strstart_y, inset_w = 0, inset_h = 0, inset_w2 = 0, inset_h2 = 0, name_width;
	FontMetrics fm;
	int font_height, line_ascent;
	
	String capacity_used_percent;
	String capacity_available_percent;
	int bar_min_height = 21;
	private int bar_height = bar_min_height;
	private int bar_width = 400;
	Dimension boxsz;
	int divider_loc = 0;
	Insets in = null;
	boolean isWhite = false;

	String percentage = null;

	private Color bgcolor = SystemColor.white;
	private Color fgselection;
	private Color bgselection;
	private Color used_capacity_color = UIManager.getColor("ProgressBar.foreground");
	private Color bar_border_color = Color.black;
	private Color bar_font_color = Color.black;
	private int border_margin = 1;



	public StatusProgressBar(String percentage, int bar_width) {
		super();
		
		this.percentage = percentage;
		this.bar_width=bar_width;

		 fgselection = UIManager.getColor("Table.selectionForeground");
		 bgselection = UIManager.getColor("Table.selectionBackground");

		boxsz=new Dimension(bar_width,bar_height);
		setToolTipText();


		setFont(UIManager.getFont("Table.font"));

		measure(percentage);

	} // constructor StatusProgressBar()



	public void setBackground(Color color) {
			bgcolor = color;
	}

	public Color getBackground() {
		return bgcolor;
	}


	/**
	 * Swaps in a two-pixel empty border and measures again, because the new insets move the center
	 * used for text placement.
	 */
	public void setBorder() {
		border = IBorderFactory.getEmptyBorder(2, 2, 2, 2);
		this.setBorder(border);


		measure(percentage);
	}

	/**
	 * Only records the font that measure uses for its metrics; the superclass setter is not
	 * called.
	 */
	public void setFont(Font f) {
		this.capacity_bar_font = f;
	}

	/** Purpose is to control where the percent_used text goes. If it's on a dark area, it should be white. */
	public void measure(String percentage) {
					capacity_used_percent = formatPercentString(percentage);

					// With "40" and a 400-pixel bar this gives 160; an unparsable string gives 0.
					divider_loc = (int) (getDoublePercent(percentage) / 100.0 * boxsz.width);

					FontMetrics fm = this.getFontMetrics(capacity_bar_font);
					int font_height = fm.getHeight();
                    int font_width = fm.stringWidth(capacity_used_percent);

					int min_box_width = 1 + border_margin + font_width + border_margin + 1;
					int min_box_height = 1 + border_margin + font_height + border_margin + 1;
					int line_ascent = fm.getAscent();

					in = border.getBorderInsets(this);

                    this.bar_capacity_min_width = min_box_width + 20;

					inset_w = in.left;
					inset_h = in.top;
					inset_w2 = in.right;
					inset_h2 = in.bottom;

					// Half the width inside the border: 200 for a 400-pixel bar with the default
					// empty border, or 198 after setBorder().
					int center_here = (boxsz.width - in.left - in.right) / 2;

					if (divider_loc <= center_here) {
						strstart_x = center_here + border_margin;
						isWhite = false;
					} else {
						strstart_x = center_here - min_box_width;
						isWhite = true;
					}

					strstart_y = (border_margin + (font_height - (line_ascent / 2)) + (in.top + in.bottom) / 2);

					// In the 40-percent example strstart_x is 201, so name_width is 400 - 201 - 1
					// = 198, the pixel limit paintComponent truncates the label to.
					name_width = (boxsz.width) - (strstart_x) - (border_margin) - in.left - in.right;


	}


	public boolean isOpaque() {
		return true;
	}



	
	public Dimension getPreferredSize() {
		return boxsz;
	} // method getPreferredSize







	/**
	 * Returns boxsz itself, the same object getPreferredSize and getMinimumSize return, so
	 * paintComponent always works from the constructor's size.
	 */
	public Dimension getSize() {
		return boxsz;
	} // method getSize




	public Dimension getMinimumSize() {
		return boxsz;
	}  // method getMinimumSize





	public void paintComponent(Graphics g)		{

		Graphics2D g2d = (Graphics2D) g;

		Dimension childsz = getSize();

		Rectangle outside_box = new Rectangle(0,0,childsz.width+2,childsz.height+2);
		// For a 400 by 21 bar the inner rectangle starts at (2, 2) and is 395 by 17.
		Rectangle inside_box = new Rectangle(2,2,childsz.width-2-3,childsz.height-2-2);

		// At 40 percent the filled part is 0.4 * 395 = 158 pixels wide.
		double used_bar_width = getDoublePercent(percentage) / 100.0 * (float) inside_box.width;
		Rectangle used_inside_box = new Rectangle(inside_box.x,inside_box.y,(int)used_bar_width,inside_box.height);

		String textbox = GraphicsStringUtil.truncateString(g2d, capacity_used_percent, name_width);

		FontMetrics fm = g2d.getFontMetrics(this.getFont());
		int text_width = fm.stringWidth(textbox);

		// center the text in the bar
		float text_start_x = (float) inside_box.getCenterX() - text_width / 2;
		// Puts the baseline half a font height below the center; it is clamped to one pixel above
		// the inner bottom edge when it would fall below the bar.
		float text_start_y_upside_down_lol = (float) inside_box.getCenterY() + fm.getHeight() / 2;
		if ( text_start_y_upside_down_lol > inside_box.y + inside_box.height ) {
			// this happens when there is a 2 or larger text height
			text_start_y_upside_down_lol = inside_box.y + inside_box.height -1;
		}

        // The order matters: background, empty track, filled part, text, then border, so each
        // later layer paints over the earlier ones.
        g2d.setPaint(this.getBackground());
		g2d.fill(outside_box); // This actually clears the background too
        g2d.setPaint(totalSpaceColor);
        g2d.fill(inside_box);
        g2d.setPaint(usedSpaceColor);
        g2d.fill(used_inside_box);

		// draw the text only if it fits inside the bar
		if ( text_width < inside_box.width )
		{
			g2d.setPaint(this.getForeground());
			g2d.drawString(textbox, text_start_x, text_start_y_upside_down_lol);
		}

		g2d.setPaint(bar_border_color);

		g2d.draw(inside_box); // Finally, draw a border around the bar.
	}




    private String formatPercentString(String percentage) {
        String[] text = { percentage };
        MessageFormat mf = new MessageFormat(ICommon.resource.getText("statusProgressBar_DISKGROUP_PERCENT"));
        return mf.format(text);
    }
    
	/**
	 * Swing asks this method for the text when the tip is shown, so the tip always reflects the
	 * label from the latest measure.
	 */
	public String getToolTipText() {
        String[] text = { capacity_used_percent };
        MessageFormat mf = new MessageFormat(ICommon.resource.getText("statusProgressBar_DISKGROUP_TOOLTIP"));
        return mf.format(text);
	}

    public void setToolTipText() {
        // Passing a non-null string registers the component with the tooltip manager; the text
        // actually displayed still comes from the override above.
        this.setToolTipText(this.getToolTipText());
    }


	public void setProgressBar(String percentage)
		{
		this.percentage = percentage;
		// Measuring again before the repaint keeps the label, divider and truncation width in step
		// with the new value.
		measure(percentage);

		repaint();

		} // method setProgressBar



	
    /**
     * Unparsable text logs a warning and yields 0; any other throwable, such as the
     * NullPointerException from a null string, also yields 0 but without a warning.
     */
    public double getDoublePercent(String perc) {
		double percvalue=0.f;
        try {
            percvalue=  Double.parseDouble(perc);
        } catch (NumberFormatException nfe) {
            Bug.warn("percentage string =" + perc);
        } catch (Throwable t) {
        } // catch 
        return (percvalue);
	} //


	
	
	} // class
