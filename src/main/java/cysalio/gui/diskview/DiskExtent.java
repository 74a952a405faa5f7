package cysalio.gui.diskview;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.volume.Extent;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.AbstractFrame;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.util.StringTokenizer;

/**
 * This class represents an Extent in the Disk view
 */
public class DiskExtent extends GuiExtent 
	{
	int index;
	AbstractFrame frameParent = null;
	String name = null;	
	Volume volume;

	StringBuffer line1buf = new StringBuffer();
	StringBuffer line2buf = new StringBuffer();

	/**
	 * Creates the GuiObject based on its extent and managed object,
	 * and the rectangle that defines its location/size
	 *
	 * @param extent the extent shown by this object
	 * @param diskObject the managed object this extent belongs to
	 * @param rect The rectangle that represents this object
	 */

	public DiskExtent(Extent extent, ManagedObject diskObject, Rectangle rect)
		{
		super(extent, diskObject, rect);

		name = getVolumeName();

		volume = extent.getVolume();
		}


	/**
	 * Paints the extent
	 *
	 * @param graphics Graphics context for drawing
	 */
	public void paintComponent(Graphics graphics) 
		{
		super.paintComponent(graphics);
	
		Graphics2D g2d = (Graphics2D) graphics;
	
		if(selected || highlighted) 
			g2d.setBackground(selectedColor);
		else
		 	g2d.setBackground(bkgColor);
		
		g2d.setBackground(getBackground());

		// this set the width of the border
		g2d.setStroke (new BasicStroke(15));
		// clearRect fills with the Graphics2D background colour, erasing the area before the
		// border and fill are drawn.
		g2d.clearRect (rectangle.x, rectangle.y, 
				rectangle.width, rectangle.height);

		g2d.setRenderingHint (RenderingHints.KEY_ANTIALIASING,
				 RenderingHints.VALUE_ANTIALIAS_ON);
	
		if ( selected || highlighted )
			g2d.setColor( selectedColor );
		else
			g2d.setColor( bkgColor );
	
		if ( too_small_to_draw )
			drawSmallGraphics (g2d, bkgColor, selectedColor);
		else
			drawGraphics (g2d, bkgColor, selectedColor);
		}


	/***
	 * Draws the extent bordered a little, in the correct colour,
	 * together with its name and size
	 */

 	private void drawGraphics(Graphics2D g2d, Color bkgcolor, Color selColor)
		{
		g2d.setComposite (AlphaComposite.SrcOver);
		g2d.setPaint (Color.black);
		
		// LINE THICKNESS
		g2d.setStroke (new BasicStroke(1.5f));

		// DRAW EXTENT RECT even if empty
		g2d.draw3DRect (rectangle.x, rectangle.y, 
				rectangle.width, rectangle.height, false);				
	
		boolean use_small_left_margin = false;
		
		if (selected || highlighted )
			g2d.setColor (selColor);
		else
			{
			// draw a filled rectangle
			if (extent.getVolume() == null)
				{
				g2d.setColor (bkgcolor);
				}
			else
				{
				g2d.setColor (Color.black);

				int rectX = rectangle.x + border_margin;
				int rectY = rectangle.y + border_margin;

				// This inner width subtracts one pixel more than the fill width and only drives
				// the narrow test. For example, width 40 and border_margin 3 give 33 here against
				// 34 for the fill.
				int rectWidth = rectangle.width - border_margin - border_margin - 1;
				int rectHeight = rectangle.height - border_margin - border_margin - 1;

				int fillRectX = rectangle.x + border_margin;
				int fillRectY = rectangle.y + border_margin;
				int fillRectWidth = rectangle.width - border_margin - border_margin;
				int fillRectHeight = rectangle.height - border_margin - border_margin;

				// narrow extents use the small margins
				if ( rectWidth <= getMinWidth() )
					{
					// Narrow extents use small margins for the fill's x and width and for the text
					// start below. The y and height keep border_margin.
					use_small_left_margin = true;

					fillRectX = rectangle.x + small_border_margin;
					fillRectWidth = rectangle.width - small_border_margin - small_border_margin;
					}
				
				g2d.setColor(extentscolor);
				g2d.fillRect (fillRectX, fillRectY, fillRectWidth, fillRectHeight);
				}
			}
		
		
		if (selected || highlighted )
			g2d.setPaint(fgselection);
		else
			g2d.setPaint(fgcolor);
		
		// draw the name and size
		g2d.setFont (small_font);
		// The metrics come from small_font, the same font set on g2d, so measured widths match the
		// drawn text.
		FontMetrics fm = this.getFontMetrics(small_font);

		int ascent = fm.getAscent();
		int height = fm.getHeight();
	
		// NAME		
		String volName = name;
		int volNameWidth = getStringWidth(g2d, volName);

		// SIZE
		String line1 = null;	
		String line2 = null;
		String tempStr = null;
	
		String sizeRange = getSizeRangeString();
		
		// This is the text width left after both margins and the icon. For example, width 100,
		// border_margin 4 and icon_margin 16 give 76.
		int rectwidth = rectangle.width - 2 * border_margin - icon_margin;
		
		// check free extent and virtual disk extent by their extent types
		// if dealing with virtual disk extent, need to grab the disk policy from the extentPanel, which is the parent
		if (extent.getExtentType() == Extent.EXTENT_FREE)
			{
			// no extent name for a free extent
			volName = "";
			line1 = getFreeTotalSize();
			line2 = getLowHighString();
	
			line1 = getDisplayString(line1, rectwidth, g2d, false, null);
			line2 = getDisplayString(line2, rectwidth, g2d, false, null);
			}
		else if (extent.getExtentType() == Extent.EXTENT_ALLOCATED)
			{

			// get the disk policy from the extent
			String diskPolicy = extent.getVirtualDiskPolicy();

			// if that one is empty, then grab it from the parent panel
			if(diskPolicy == null || diskPolicy.equals(""))
				diskPolicy = ((DiskExtentPanel)getParent()).getDiskPolicy();
			
			// draw the extent name with the disk policy
			StringBuffer volNameBuffer = new StringBuffer();
			volNameBuffer.append(name);
			volNameBuffer.append("(");
			volNameBuffer.append(diskPolicy);
			volNameBuffer.append(")");

			volName = getDisplayString(volNameBuffer.toString(), rectwidth, g2d, false, null);
			line1 = getFreeTotalSize();
			line2 = getLowHighString();
	
			line1 = getDisplayString(line1, rectwidth, g2d, false, null);
			line2 = getDisplayString(line2, rectwidth, g2d, false, null);

			}
		else {
			// check whether to use the mirror icon
			// we need to check volume only for non-free extent
			boolean use_mirror_icon = false;
			// With no volume, only extent type 3 gets the mirror icon. Otherwise getMirrorQty must
			// be non-null, and more than one mirror selects the icon.
			if (volume == null)
				{
				if (getExtentType() == Extent.EXTENT_MIRROR)
					use_mirror_icon = true;
				}
			else
				{
				if (volume.getMirrorQty().intValue() > 1)
					use_mirror_icon = true;
				}

			int sizeRangeWidth = getStringWidth (g2d, sizeRange);
						
			volName = getDisplayString(volName, rectwidth, g2d, use_mirror_icon, extent);

			// The fit test uses the width inside both border margins without icon_margin, so it is
			// wider than rectwidth.
			if ( sizeRangeWidth > (rectangle.width - 2 * border_margin) ) {
				// size does not fit, draw it in two lines
				StringTokenizer stSize = new StringTokenizer(sizeRange);

				// The buffers are fields reused on every paint, so they are emptied before
				// appending.
				line1buf.setLength(0); line2buf.setLength(0);

				// sizeRange must hold at least five whitespace-separated tokens, or nextToken
				// throws NoSuchElementException. The first two go on line one and the next three
				// on line two; any further tokens are dropped.
				line1buf.append(stSize.nextToken()); 
				line1buf.append(" ");
				line1buf.append(stSize.nextToken());

				line2buf.append("  "); // for mb size display
				line2buf.append(stSize.nextToken());
				line2buf.append(" ");
				line2buf.append(stSize.nextToken());
				line2buf.append(" ");
				line2buf.append(stSize.nextToken());

				line1 = line1buf.toString();
				line2 = line2buf.toString();

				// if the strings are still longer than the rectangle, then replace them
				if ( getStringWidth(g2d, line1) > (rectangle.width - 2 * border_margin) )
					{
					// show nothing, just three dots to indicate that the size cannot be shown properly
					line1 = threeDotStr;
					line2 = null;
					}
				}
			else
				{
				line1 = sizeRange;
				}
			}
		
		// RENDER TEXT
		int stringX = rectangle.x + border_margin  + icon_margin;

		// if using small left border, then recalculate stringX
		if ( use_small_left_margin )
			stringX = rectangle.x + small_border_margin + small_icon_margin;
		
		// The first baseline sits one ascent below the top margin. Later lines step down by
		// ascent, not the full font height.
		int stringY = rectangle.y + border_margin + ascent;

		g2d.drawString(volName, stringX , stringY);

		// draw the sizes only if there is a low/high range and the name is not shortened to three dots
		if ( getLowHighString() != null && !volName.equals(threeDotStr) )
			{
			if(line2 == null)
				g2d.drawString(line1 , stringX , stringY + ascent);
			else
				{		
				// indicate the MBs
				g2d.drawString(line1 , stringX , stringY + ascent);
				// The MB label is appended only in the two-line layout, after the indented second
				// line.
				g2d.drawString(line2 + ICommon.resource.getText("MB_SIZE_LABEL") , stringX , stringY + ascent*2);
				}
			}

		// Switches back to the regular font after the small-font text.
		g2d.setFont (font);
		}
	
	
	/***
	 * Draws an extent that is too small to show its name and size
	 */
	
 	private void drawSmallGraphics(Graphics2D g2d, Color bkgcolor, Color selColor)
		{
		g2d.setComposite (AlphaComposite.SrcOver);
		g2d.setPaint (Color.black);
		
		// LINE THICKNESS
		g2d.setStroke (new BasicStroke(1.5f));

		// DRAW EXTENT RECT even if empty
		g2d.draw3DRect (rectangle.x, rectangle.y, 
						   rectangle.width, rectangle.height, false);					

		if ( !selected && !highlighted )
			{
			// if this is unallocated/free extent, do not draw the dark graphics
			// just fill it in with the given background color
			if ( name.equals(freeStr) || name.equals(allocateStr) )
				{
					g2d.setColor (bkgcolor);
				}
			else
				{
					g2d.setColor (Color.black);
					g2d.drawRect (rectangle.x + small_border_margin, 
						rectangle.y + border_margin, 
						( rectangle.width - small_border_margin - small_border_margin - 1 ), 
						( rectangle.height - border_margin - border_margin - 1 ));

					g2d.setColor(extentscolor);
					
					g2d.fillRect (rectangle.x + small_border_margin, 
						rectangle.y + border_margin,
						(rectangle.width - small_border_margin - small_border_margin),
						rectangle.height - border_margin - border_margin);
				}
			}
		else
			{
			// highlight extent rect or fill in with the correct color
			g2d.setColor (selColor);
			}
		
		if (selected || highlighted )
			g2d.setPaint(fgselection);
		else
			g2d.setPaint(fgcolor);

		// don't draw anything, just leave it as it is
		}

	
	/**
	 * No popup menu is shown for this extent
	 *
	 */
	public void showPopupMenu(Point pt)
		{
		}
	
	
	/**
	 * Returns whether this extent has the focus
	 */
	public boolean gotFocus ()
		{
		// would never get highlighted
		// only selected
		return selected;
		}

	/**
		Returns the managed object of this extent as a Disk
	*/
	public Disk getDiskObject()
		{
		// This throws ClassCastException if mo is not a Disk.
		return (Disk)mo;
		}
	}
