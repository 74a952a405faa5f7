/*
 * Paints one extent of a virtual disk as a sunken 3D frame with a filled inner box and up to three
 * lines of text: name, size and a low/high range. paintComponent erases the extent rectangle, then
 * calls drawSmallGraphics when the inherited too_small_to_draw flag is set, which draws frame and
 * fill without text, and drawGraphics otherwise. Selected or highlighted extents never get the
 * inner fill. Free space, recognised by a name equal to freeStr, shows the free total size and the
 * range instead of the extent size. Margins, colors, fonts and the selection flags come from
 * GuiExtent.
 */
package cysalio.gui.diskview;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Extent;
import cysalio.be.objects.volume.VirtualDisk;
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

public class VDiskExtent extends GuiExtent
{
  int index;
  AbstractFrame frameParent = null;
  /**
   * Volume name taken once at construction; it is compared against freeStr to detect free space
   * and drawn as the first text line.
   */
  String name = null;


  public VDiskExtent( Extent ext, ManagedObject parentObject, Rectangle rect )
  {
    super( ext, parentObject, rect );
    name = getVolumeName();
  }

  public void paintComponent( Graphics g )
  {
    super.paintComponent( g );
    Graphics2D g2 = (Graphics2D)g;

    if ( !selected && !highlighted )
    {
      g2.setBackground( bkgColor );
    }
    else
    {
      g2.setBackground( selectedColor );
    }

    g2.setBackground( this.getBackground() );

    g2.setStroke( new BasicStroke( 15 ) );
    // Clears with the component background set on the line before, erasing earlier paint inside
    // the extent before the frame is drawn.
    g2.clearRect( rectangle.x, rectangle.y, rectangle.width, rectangle.height );

    g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );

    if ( !selected && !highlighted )
    {
      g2.setColor( bkgColor );
    }
    else
    {
      g2.setColor( selectedColor );
    }

    // Narrow extents get only frame and fill, since text would not fit.
    if ( too_small_to_draw )
    {
      drawSmallGraphics( g2, bkgColor, selectedColor );
    }
    else
    {
      drawGraphics( g2 );
    }
  }

  private void drawGraphics( Graphics2D g2 )
  {
    g2.setComposite( AlphaComposite.SrcOver );
    g2.setPaint( Color.black );
    g2.setStroke( new BasicStroke( 1.5f ) );

    g2.draw3DRect( rectangle.x, rectangle.y, rectangle.width, rectangle.height, false );

    // set when the extent is too narrow for the normal margins
    boolean isdrawn = false;

    if ( !selected && !highlighted )
    {
      if ( getVolumeName().equals( freeStr ) )
      {
        g2.setColor( bkgColor );
      }
      else
      {
        g2.setColor( Color.black );
        int bx = rectangle.x + border_margin;
        int by = rectangle.y + border_margin;
        // bw is used only to decide on the narrow layout; e.g. width 40 with border_margin 4 gives
        // 40 - 8 - 1 = 31, and when getMinWidth is at least 31 the fill and the text use the small
        // margins horizontally.
        int bw = rectangle.width - border_margin - border_margin - 1;
        int bh = rectangle.height - border_margin - border_margin - 1;

        int r_x = rectangle.x + border_margin;
        int r_y = rectangle.y + border_margin;
        int r_w = rectangle.width - border_margin - border_margin;
        int r_h = rectangle.height - border_margin - border_margin;
        if ( bw <= getMinWidth() )
        {
          r_x = rectangle.x + small_border_margin;
          r_w = rectangle.width - small_border_margin - small_border_margin;
          isdrawn = true;
        }
        g2.setColor( extentscolor );
        g2.fillRect( r_x, r_y, r_w, r_h );
      }
    }
    else
    {
      g2.setColor( selectedColor );
    }

    if ( !selected && !highlighted )
    {
      g2.setPaint( fgcolor );
    }
    else
    {
      g2.setPaint( fgselection );
    }

    g2.setFont( small_font );
    FontMetrics fm = this.getFontMetrics( small_font );
    int h = fm.getAscent();
    int fmHeight = fm.getHeight();
    String sizeStr = null;
    String lowHighStr = null;

    int stringwidth = getStringWidth( g2, name );
    String nameStr = name;
    // Width available for text after both border margins and the icon margin; e.g. width 120,
    // margins 4 and icon margin 20 give 92 pixels.
    int nameW = rectangle.width - ( 2 * border_margin ) - icon_margin;
    if ( name.equals( freeStr ) )
    {
      nameStr = GuiExtent.getDisplayString( nameStr, nameW, g2, false, null );

      String totalStr = getFreeTotalSize();
      String lowHighRaw = getLowHighString();
      sizeStr = GuiExtent.getDisplayString( totalStr, nameW, g2, false, null );
      lowHighStr = GuiExtent.getDisplayString( lowHighRaw, nameW, g2, false, null );
    }
    else
    {
      boolean isCompressed = false;
      // Mirror extents ask for the compressed form of the name, which also receives the extent.
      if ( getExtentType() == Extent.EXTENT_MIRROR )
      {
        isCompressed = true;
      }
      nameStr = GuiExtent.getDisplayString( nameStr, nameW, g2, isCompressed, extent );
      // truncate sizeString
      String bestSize = getExtentObject().getSize().getBestSize();
      int sw = GuiExtent.getStringWidth( g2, bestSize );
      sizeStr = GuiExtent.getDisplayString( bestSize, nameW, g2, false, null );
      int sw2 = getStringWidth( g2, sizeStr );
      // If even the shortened size is wider than the inner width, it becomes threeDotStr and the
      // range line is dropped.
      if ( sw2 > ( rectangle.width - ( 2 * border_margin ) ) )
      {
        sizeStr = threeDotStr;
        lowHighStr = null;
      }
    }

    int leftpos = rectangle.x + border_margin + icon_margin;
    // First baseline sits one font ascent below the top margin; later lines step down by the
    // ascent h, not by the full line height.
    int rtpos = rectangle.y + border_margin + h;
    if ( isdrawn == true)
    {
      leftpos = rectangle.x + small_border_margin + small_icon_margin;
    }
    g2.drawString( nameStr, leftpos, rtpos );
    // Extra lines appear only when a low/high string exists and the name was not cut down to
    // threeDotStr; lowHighStr is set only for free space, so used extents show at most name and
    // size.
    if ( getLowHighString() != null && !nameStr.equals( threeDotStr ) )
    {
      if ( lowHighStr == null )
      {
        // icon + name, total size
        g2.drawString( sizeStr, leftpos, rtpos + h );
      }
      else
      {
        // icon + name, total size, used
        g2.drawString( sizeStr, leftpos, rtpos + h );
        g2.drawString( lowHighStr + ICommon.resource.getText( "MB_SIZE_LABEL" ), leftpos, rtpos + ( h * 2 ) );
      }
    }

    // Restores the regular font after drawing with small_font.
    g2.setFont( font );
  }

  private void drawSmallGraphics( Graphics2D g2, Color bkgColor, Color selColor )
  {
    g2.setComposite( AlphaComposite.SrcOver );
    g2.setPaint( Color.black );
    g2.setStroke( new BasicStroke( 1.5f ) );

    g2.draw3DRect( rectangle.x, rectangle.y, rectangle.width, rectangle.height, false );

    if ( !selected && !highlighted )
    {
      if ( name.equals( freeStr ) )
      {
        g2.setColor( bkgColor );
      }
      else
      {
        g2.setColor( Color.black );
        // Outline and fill use small_border_margin left and right but border_margin top and
        // bottom; the outline is one pixel smaller because drawRect covers width + 1 pixels.
        g2.drawRect( rectangle.x + small_border_margin, rectangle.y + border_margin, rectangle.width - small_border_margin - small_border_margin - 1, rectangle.height - border_margin - border_margin - 1 );
        g2.setColor( extentscolor );
        g2.fillRect( rectangle.x + small_border_margin, rectangle.y + border_margin, rectangle.width - small_border_margin - small_border_margin, rectangle.height - border_margin - border_margin );
      }
    }
    else
    {
      g2.setColor( selColor );
    }

    if ( !selected && !highlighted )
    {
      g2.setPaint( fgcolor );
    }
    else
    {
      g2.setPaint( fgselection );
    }
  }

  public void showPopupMenu( Point clickpoint )
  {
  }

  /**
   * Reports the selected flag, not keyboard focus.
   */
  public boolean gotFocus()
  {
    return selected;
  }

  public VirtualDisk getVDiskObject()
  {
    // Casts the inherited mo; any type other than VirtualDisk throws ClassCastException.
    return (VirtualDisk)mo;
  }

}
