package cysalio.gui.preference;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.ITable;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.util.ComponentUtil;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * PreferenceTable shows the stored preferences; a double click opens an editor
 * for the clicked row, and each change is passed on to the preference manager.
 */

/* package */
class PreferenceTable extends ITable implements MouseListener, TableModelListener {
   PreferenceTableModel pmodel;

   /**
    * Constructor for PreferenceTable.
    * @param model
    */
   public PreferenceTable(PreferenceTableModel model) {
      super(model);
      pmodel = model;
      addMouseListener(this);
      model.addTableModelListener(this);
   }

   /**
    * Method tableChanged
    * @param p_event
    * @see TableModelListener#tableChanged(TableModelEvent)
    */
   public void tableChanged(TableModelEvent p_event) {
      // The superclass update runs first, so the view shows the new value before it is passed on.
      super.tableChanged(p_event);
      // Skips events that arrive before pmodel is assigned in the constructor.
      if (pmodel == null) return;
      int pindex = p_event.getFirstRow();
      // The manager receives "value:class", e.g. "255,128,0:javax.swing.plaf.ColorUIResource".
      // Each change is passed on at once, one row per event.
      StringBuffer buf = new StringBuffer();
      buf.append(pmodel.getPreferenceValue(pindex));
      buf.append(":");
      buf.append(pmodel.getPreferenceClass(pindex));
      ICommon.up.processOnePreferenceItem(pmodel.getPreferenceName(pindex), buf.toString());
   }

   /**
    * Method mouseEntered
    * @param p_event
    * @see MouseListener#mouseEntered(MouseEvent)
    */
   public void mouseEntered(MouseEvent p_event) {
   }

   /**
    * Method mouseExited
    * @param p_event
    * @see MouseListener#mouseExited(MouseEvent)
    */
   public void mouseExited(MouseEvent p_event) {
   }

   /**
    * Method mousePressed
    * @param p_event
    * @see MouseListener#mousePressed(MouseEvent)
    */
   public void mousePressed(MouseEvent p_event) {
   }

   /**
    * Method mouseReleased
    * @param p_event
    * @see MouseListener#mouseReleased(MouseEvent)
    */
   public void mouseReleased(MouseEvent p_event) {
   }

   /**
    * Method mouseClicked
    * @param p_event
    * @see MouseListener#mouseClicked(MouseEvent)
    */
   public void mouseClicked(MouseEvent p_event) {
      // Only a double click opens the editor, and the row is taken from the click point.
      if (p_event.getClickCount() == 2 && rowAtPoint(p_event.getPoint()) >= 0) {
         //
         // Busy Cursor
         //
         AbstractFrame f = ComponentUtil.getAbstractFrameParent(this);
         // The wait cursor stays on until setVisible returns.
         f.setCursor(new Cursor(Cursor.WAIT_CURSOR));
         int row = rowAtPoint(new Point(p_event.getX(), p_event.getY()));
         PreferenceTableModel model = (PreferenceTableModel) getModel();
         // pop up the dialog to modify the preference value
         new PreferenceModifyDialog(f, "Edit Preference Value", model, row).setVisible(true);
         //
         // Normal Cursor
         //
         f.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
      }
   }

}
