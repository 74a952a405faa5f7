/*
 * Paints a logical unit extent inside the rectangle it inherits from GuiExtent: a sunken frame, a
 * fill in extentscolor unless the extent is selected, highlighted or free, and then up to three
 * text lines. Free extents show their name, total free size and low/high range with an MB label;
 * used extents show their volume name and their size in the best unit.
 */
package cysalio.gui.diskview;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.volume.Extent;
import cysalio.gui.ICommon;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;

/**
 * Draws one logical unit extent as a framed box with its volume name, its size and the low/high
 * range.
 */
public class LogicalUnitExtent extends GuiExtent
{
  String name = null;

  public LogicalUnitExtent( Extent ext, ManagedObject parentObject, Rectangle rect )
  {
    super( ext, parentObject, rect );
    // Read once at construction; paintComponent compares it with freeStr to tell free extents from
    // used ones.
    name = getVolumeName();
  }

  public void paintComponent( Graphics g )
  {
    super.paintComponent( g );
    Graphics2D g2 = (Graphics2D)g;

    // clearRect fills with the component's own background, wiping earlier painting inside the
    // extent.
    g2.setBackground( this.getBackground() );
    g2.clearRect( rectangle.x, rectangle.y, rectangle.width, rectangle.height );
    g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON );
    g2.setComposite( AlphaComposite.SrcOver );
    g2.setPaint( Color.black );
    g2.setStroke( new BasicStroke( 1.5f ) );
    g2.draw3DRect( rectangle.x, rectangle.y, rectangle.width, rectangle.height, false );

    boolean isSel = selected || highlighted;
    // Narrow extents use the small side margins.
    int margin = ( too_small_to_draw || rectangle.width - 2 * border_margin - 1 <= getMinWidth() )
      ? small_border_margin : border_margin;

    if ( !isSel && !name.equals( freeStr ) )
    {
      g2.setColor( extentscolor );
      g2.fillRect( rectangle.x + margin, rectangle.y + border_margin,
                   rectangle.width - 2 * margin, rectangle.height - 2 * border_margin );
    }

    // Extents flagged too small get only the frame and fill, with no text.
    if ( too_small_to_draw )
    {
      return;
    }

    g2.setPaint( isSel ? fgselection : fgcolor );
    g2.setFont( small_font );
    FontMetrics fm = this.getFontMetrics( small_font );
    int h = fm.getAscent();
    // The room given to getDisplayString for each line: the width minus both border margins and
    // the icon margin.
    int nameW = rectangle.width - ( 2 * border_margin ) - icon_margin;

    String nameStr;
    String sizeStr;
    String lowHighStr = null;
    if ( name.equals( freeStr ) )
    {
      nameStr = GuiExtent.getDisplayString( name, nameW, g2, false, null );
      sizeStr = GuiExtent.getDisplayString( getFreeTotalSize(), nameW, g2, false, null );
      lowHighStr = GuiExtent.getDisplayString( getLowHighString(), nameW, g2, false, null );
    }
    else
    {
      nameStr = GuiExtent.getDisplayString( name, nameW, g2, getExtentType() == Extent.EXTENT_MIRROR, extent );
      sizeStr = GuiExtent.getDisplayString( getExtentObject().getSize().getBestSize(), nameW, g2, false, null );
      // The size is measured against the width minus both border margins only, without the icon
      // margin, and is replaced by threeDotStr when it is wider.
      if ( getStringWidth( g2, sizeStr ) > ( rectangle.width - ( 2 * border_margin ) ) )
      {
        sizeStr = threeDotStr;
      }
    }

    int leftpos = rectangle.x + margin + ( margin == border_margin ? icon_margin : small_icon_margin );
    int rtpos = rectangle.y + border_margin + h;
    g2.drawString( nameStr, leftpos, rtpos );
    // Size lines appear only when the name was not cut to three dots.
    if ( !nameStr.equals( threeDotStr ) )
    {
      g2.drawString( sizeStr, leftpos, rtpos + h );
      if ( lowHighStr != null )
      {
        // Only the free branch sets lowHighStr, so only free extents get this third line.
        g2.drawString( lowHighStr + ICommon.resource.getText( "MB_SIZE_LABEL" ), leftpos, rtpos + ( h * 2 ) );
      }
    }

    g2.setFont( font );
  }

  /**
   * Does nothing for this extent type.
   */
  public void showPopupMenu( Point clickpoint )
  {
  }

  public LogicalUnit getLogicalUnitObject()
  {
    // Casts the inherited mo field; a non-LogicalUnit object there throws ClassCastException.
    return (LogicalUnit)mo;
  }

}
