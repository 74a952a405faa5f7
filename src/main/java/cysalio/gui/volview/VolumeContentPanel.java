/*
 * Shows a volume's contents as a raised, padded column of MirrorPanel and SnapshotPanel children,
 * and sizes itself to fit them. measure asks each child to measure itself, sums the child heights
 * into a minimum height, and stretches the preferred height to match the parent when the parent is
 * taller; setWidth sets the width of both sizes. The selection state chooses the background fill,
 * and the highlight flag is passed down to the children. Mouse events are moved into the parent's
 * coordinates and handed to the parent VolumeBox, so that box handles clicks and drags over the
 * contents.
 */
package cysalio.gui.volview;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.layout.ColumnLayout;
import cysalio.gui.widgets.util.Fill;
import cysalio.gui.widgets.util.Orientation;
import cysalio.util.Bug;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;

public class VolumeContentPanel extends IPanel implements MouseMotionListener, MouseListener
{
   BoxRepository repository;

   /**
    * Gap in pixels around and between children; the constructor replaces this default with the
    * VolumeView.mirrorMargin preference.
    */
   int mirror_margin = 6;
   int height = 5;
   int width = 100;
   /**
    * These two objects are returned as they are by getPreferredSize and getMinimumSize, so changes
    * made by measure and setWidth show up in later size queries without new objects being made.
    */
   Dimension boxsz = new Dimension(100, 5);
   Dimension minboxsz = new Dimension(100, 5);
   private Color bgcolor;
   private Color fgcolor;
   private Color fgselection;
   private Color bgselection;
   private boolean selected = false;
   private boolean show_selection_highlight = true;
   private boolean child_removed = false;

   public VolumeContentPanel(BoxRepository rep)
     {
       super();
       repository = rep;

       // These UIManager keys are the same ones VolumeNamePanel installs, so the contents and the
       // name panel share one color scheme.
       bgcolor = UIManager.getColor("VolumeBox.background");
       fgcolor = UIManager.getColor("VolumeBox.foreground");
       fgselection = UIManager.getColor("VolumeBox.selectionForeground");
       bgselection = UIManager.getColor("VolumeBox.selectionBackground");

       mirror_margin = ICommon.up.getIntPreference("VolumeView.mirrorMargin");

       // Children are stacked top to bottom, left aligned, and stretched across the full width.
       ColumnLayout layout = new ColumnLayout(Orientation.LEFT, Orientation.TOP);
       layout.setFill(Fill.HORIZONTAL);
       setLayout(layout);

       // The bevel sits outside and the empty margin inside, so children start one margin in from
       // the bevel on every side.
       setBorder(new CompoundBorder ( IBorderFactory.getThinBevelBorder(BevelBorder.RAISED),
	   IBorderFactory.getEmptyBorder(mirror_margin,mirror_margin,mirror_margin, mirror_margin)));
	
       // The panel listens to its own mouse events so that it can pass them on to the parent box.
       addMouseMotionListener(this);
       addMouseListener(this);

     }

   public void setSelected(boolean b)
     {
       selected = b;
       repaint();
     }

   /**
    * Stores the flag and pushes it to each MirrorPanel or SnapshotPanel child; children of other
    * types keep their own setting.
    */
   public void setShowSelectionHighlight(boolean b)
     {
       show_selection_highlight = b;
       int count = getComponentCount();
       Component com;
       MirrorPanel mp;
       SnapshotPanel sp;
       for (int i = 0; i < count; i++)
	 {
	   com = getComponent(i);
	   if (com instanceof MirrorPanel)
	     {
	       mp = (MirrorPanel)com;
	       mp.setShowSelectionHighlight(b);
	     }
	   else
	     if (com instanceof SnapshotPanel)
	       {
		 sp = (SnapshotPanel)com;
		 sp.setShowSelectionHighlight(b);
	      }
	 }
	}


   public boolean showSelectionHighlight()
     {
       return show_selection_highlight;
     }

   public boolean isSelected()
     {
       return selected;
     }


   public boolean isOpaque()
   {
     return true;  //make component opaque
   }

   public Dimension getPreferredSize()
   {
   return boxsz;
   }

   public Dimension getMinimumSize()
   {
    return minboxsz;
   }

   /**
    * Each child is measured before its preferred height is read, so the sum uses fresh heights.
    * For example, with a margin of 6 and children of heights 20 and 30, the sum is 6 + 26 + 36 =
    * 68, and the two extra steps of 2 give a minimum of 72.
    */
   public void measure()
     {
       int count = getComponentCount();

       int h = mirror_margin;

       for (int i = 0; i < count; i++)
	 {
	   Component com = getComponent(i);
	   if (com instanceof MirrorPanel)
	     {
	       MirrorPanel mp = (MirrorPanel)com;
	       mp.measure();
	     }
	   else
	     if (com instanceof SnapshotPanel)
	       {
		 SnapshotPanel sp = (SnapshotPanel)com;
		 sp.measure();
	       }
	   //min height is the sum of the prefered heights of the children.
	   //increase if our parent insists.
	   h += getComponent(i).getPreferredSize().height + mirror_margin;
	 }
       h+= 2;

       h+= 2;
       minboxsz.height = h;

       // The preferred height is the larger of the minimum and the parent's height. A minimum of
       // 72 inside a VolumeBox whose siblings need 90 grows to 90, and with no parent the
       // preferred height equals the minimum.
       Component parent = getParent();
       if (parent != null)
       {
	// parent could be VolumeBox or JScrollPane  viewport
	if (parent instanceof VolumeBox)
	   {
	   // Inside a VolumeBox, the height to match is the siblings' minimum height, not the box's
	   // own preferred height.
	   int par_height = ((VolumeBox)parent).getSiblingMinHeight();
	    if (par_height >  minboxsz.height)
	      boxsz.height = par_height;
	   else
	     boxsz.height = minboxsz.height;
	   }
	else // assume viewport
	  {
	   // Any other parent, such as a scroll pane viewport, offers its preferred height for the
	   // panel to fill.
	   int par_height = parent.getPreferredSize().height;
	   if (par_height > minboxsz.height)
	   boxsz.height = par_height;
	   else
	     boxsz.height = minboxsz.height;
	  }
       }
     else
       boxsz.height = h;
       // Applies the new size at once instead of waiting for the parent's layout.
       setSize(boxsz);
     }

   public void setWidth(int w)
     {
       // The width is written to both size objects, so the preferred and minimum widths stay
       // equal.
       boxsz.width = w;
       setSize(boxsz);
       minboxsz.width = w;
       int count = getComponentCount();
       repaint();
     }
   //------------------------------------------------------------------------------

   public void paintComponent(Graphics g)
   {

     // Only the background is painted here; the children draw themselves on top of it.
     Dimension size = getSize();

     // The selection color is used only when the panel is selected and the highlight is turned on.
     if (selected && showSelectionHighlight()) g.setColor(bgselection);
     else
       g.setColor(bgcolor);
     g.fillRect(0, 0, size.width, size.height);

   }
   //----------------------------------------------------------------------------------
   void setChildRemoved(boolean flag)
     {
       child_removed = flag;
     }

   /**
    * Converts the point to parent coordinates by adding this panel's location. A move at (5, 3) in
    * a panel placed at (10, 40) reaches the parent as (15, 43). The parent becomes the event
    * source and is cast to VolumeBox.
    */
   public void mouseMoved(MouseEvent e)
   {
     Point location = getLocation();
     MouseEvent mevent = new MouseEvent(getParent(), e.getID(), (int)e.getWhen(), e.getModifiers(),
      location.x+ e.getX(),
      location.y+e.getY(),
      e.getClickCount(),
      e.isPopupTrigger());

      ((VolumeBox)getParent()).mouseMoved(mevent);
   }

   /**
    * Drags are translated the same way, so the parent box sees one coordinate system for the whole
    * drag.
    */
   public void mouseDragged(MouseEvent e)
   {
      Point location = getLocation();
      MouseEvent mevent = new MouseEvent(getParent(), e.getID(), (int)e.getWhen(), e.getModifiers(),
      location.x+ e.getX(),
      location.y+e.getY(),
      e.getClickCount(),
      e.isPopupTrigger());

      ((VolumeBox)getParent()).mouseDragged(mevent);

    }

      /**
       * Enter and exit events are not forwarded.
       */
      public void mouseEntered(MouseEvent e)
      {
      }

      public void mouseExited(MouseEvent e)
      {
      }

      /**
       * Clicks, presses and releases are translated and forwarded like moves, and each keeps its
       * click count and popup trigger flag.
       */
      public void mouseClicked(MouseEvent e)
      {
	Point location = getLocation();
	MouseEvent mevent = new MouseEvent(getParent(), e.getID(), (int)e.getWhen(), e.getModifiers(),
	 location.x+ e.getX(),
	 location.y+e.getY(),
	 e.getClickCount(),
	 e.isPopupTrigger());

	 ((VolumeBox)getParent()).mouseClicked(mevent);
      }

      public void mousePressed(MouseEvent e)
      {
	Point location = getLocation();
	MouseEvent mevent = new MouseEvent(getParent(), e.getID(), (int)e.getWhen(), e.getModifiers(),
	 location.x+ e.getX(),
	 location.y+e.getY(),
	 e.getClickCount(),
	 e.isPopupTrigger());

	 ((VolumeBox)getParent()).mousePressed(mevent);
      }

      public void mouseReleased(MouseEvent e)
      {
	Point location = getLocation();
	MouseEvent mevent = new MouseEvent(getParent(), e.getID(), (int)e.getWhen(), e.getModifiers(),
	 location.x+ e.getX(),
	 location.y+e.getY(),
	 e.getClickCount(),
	 e.isPopupTrigger());

	 ((VolumeBox)getParent()).mouseReleased(mevent);
      }

  //-----------------------------------------------------------------------------------

  public void printSubPanelsToConsole()
    {
     // Prints the size of each MirrorPanel and SnapshotPanel child, and also adds each child's
     // preferred height plus the margin to the height field.
     int count = getComponentCount();
     Component com;
      for (int i = 0; i < count; i++)
        {
          com = getComponent(i);
          if (com instanceof MirrorPanel)
            {
             Bug.console("mirrorpanel: " + com.getSize());
            }
          else
            if (com instanceof SnapshotPanel)
              {
                Bug.console("snapshotpanel: " + com.getSize());
              }
          height += getComponent(i).getPreferredSize().height;
          height += mirror_margin;
        }
    }
}
