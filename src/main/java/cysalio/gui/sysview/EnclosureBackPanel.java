/*
 * Base for an enclosure's back view: paints a background picture, then lets the subclass draw over
 * missing Dinos. Subclasses set the picture and Dino positions in initEnclosure, which runs before
 * enclosure and selection are assigned.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.enclosure.Enclosure;
import cysalio.gui.iswing.IPanel;
import cysalio.util.ISelection;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public abstract class EnclosureBackPanel extends IPanel
{
  Enclosure enclosure;
  ISelection selection;
  ImageIcon picture;
  ImageIcon empty_dino;
  Point[] dino_coordinates;
  boolean[] missing_dinos;

  Dimension back_size = new Dimension(0, 0);

  public EnclosureBackPanel(Enclosure enc, ISelection selection)
  {
    initEnclosure();
    this.enclosure = enc;
    this.selection = selection;
    this.setOpaque(true);
  }

  abstract void initEnclosure();

  abstract void addDinos(ArrayList dino_list);

  public Dimension getSize()
  {
    return back_size;
  }

  public Dimension getPreferredSize()
  {
    return back_size;
  }

  public Dimension getMinimumSize()
  {
    return back_size;
  }

  /**
   * Must run after picture is set; until then all three size getters report 0 by 0, and each
   * returns this same Dimension object.
   */
  public void measure()
  {
    back_size.width = this.picture.getIconWidth();
    back_size.height = this.picture.getIconHeight();
  }

  public void paintComponent(Graphics g)
  {
    g.drawImage(picture.getImage(), 0, 0, this);
    paintMissingDinos(g);
  }

  public abstract void paintMissingDinos(Graphics g);
}
