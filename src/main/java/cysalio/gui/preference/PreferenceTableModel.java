/*
 * Table model that turns a list of name/value pairs into three columns: name, type label, and the
 * value as editable text. The constructor walks the list once and fills four parallel lists, so
 * index i in names, types, values and classes all describe pair i. rows keeps the original list
 * and supplies the row count. setValueAt replaces a value and fires a change for that row.
 * PreferenceTable forwards that change to the preference manager along with the stored class name.
 */
package cysalio.gui.preference;

import cysalio.util.NVPair;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.event.TableModelEvent;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.table.AbstractTableModel;

/**
 * PreferenceTableModel is a TableModel that holds the data for the PreferenceTable
 * in the PreferenceEditor, which is the main frame.
 */

/* package */
class PreferenceTableModel extends AbstractTableModel {
   /**
    * The parallel lists are filled only in the constructor and keep the same length as rows;
    * afterwards only values changes, through setValueAt.
    */
   ArrayList rows;
   ArrayList names = new ArrayList();
   ArrayList types = new ArrayList();
   ArrayList values = new ArrayList();
   ArrayList classes = new ArrayList();
   public static final int COLUMN_NAME = 0;
   public static final int COLUMN_TYPE = 1;
   public static final int COLUMN_VALUE = 2;
   public static final int COLUMN_COUNT = 3;

   /**
    * These labels match the PreferenceEditorUtil type constants, which are what the types list
    * actually holds.
    */
   public static final String TYPE_COLOR = "Color";
   public static final String TYPE_BOOLEAN = "Boolean";
   public static final String TYPE_FONT = "Font";
   public static final String TYPE_INSETS = "Insets";
   public static final String TYPE_DIMENSION = "Dimension";
   public static final String TYPE_INTEGER = "Integer";
   public static final String TYPE_STRING = "String";
   public static final String TYPE_LIST = "List";

   /**
    * Constructor for PreferenceTableModel.
    * @param p_rows list of NVPairs, one per row
    */
   public PreferenceTableModel(ArrayList p_rows) {
      super();
      rows = p_rows;
      for (int i = 0; i < p_rows.size(); i++) {
         NVPair p_row = (NVPair) p_rows.get(i);
         names.add(p_row.getName());
         // The type label comes from the original value, before processColumn2 turns it into text.
         types.add(PreferenceEditorUtil.getType(p_row.getValue()));
         // modify value
         values.add(processColumn2(p_row.getValue()));
         // add the class name of the contained object
         classes.add(pullClass(p_row.getValue()));
      }
   }
   public ArrayList getRows() {
      return rows;
   }

   /**
    * Method getValueAt
    * @param p_rowIndex
    * @param p_columnIndex
    * @return Object
    * @see TableModel#getValueAt(int, int)
    */
   public Object getValueAt(int p_rowIndex, int p_columnIndex) {
      // A null or empty rows list gives null for every cell, and so does a row whose name is null
      // or a column outside the three defined ones.
      if (rows == null) {
         return null;
      } else if (rows.size() > 0) {
         if (names.get(p_rowIndex) == null) return null;
         if (p_columnIndex == COLUMN_NAME) {
            return names.get(p_rowIndex);
         } else if (p_columnIndex == COLUMN_TYPE) {
            return types.get(p_rowIndex);
         } else if (p_columnIndex == COLUMN_VALUE) {
            return values.get(p_rowIndex);
         }
      }
      return null;
   }

   /**
    * Gives the fully qualified class name recorded for the row; PreferenceTable appends it after a
    * colon to the value text when it passes a change to the preference manager.
    */
   public String getPreferenceClass(int p_row) {
      return (String) classes.get(p_row);
   }

   public String getPreferenceName(int p_row) {
      return (String) names.get(p_row);
   }

   public String getPreferenceValue(int p_row) {
      return (String) values.get(p_row);
   }

   /**
    * Checked in this order; anything unmatched, including a Vector list value, is recorded as
    * java.lang.String.
    */
   private String pullClass(Object p_object) {
      if (p_object instanceof javax.swing.plaf.ColorUIResource)
         return "javax.swing.plaf.ColorUIResource";
      if (p_object instanceof javax.swing.plaf.FontUIResource)
         return "javax.swing.plaf.FontUIResource";
      if (p_object instanceof java.awt.Dimension) return "java.awt.Dimension";
      if (p_object instanceof java.lang.Integer) return "java.lang.Integer";
      if (p_object instanceof java.lang.Boolean) return "java.lang.Boolean";
      if (p_object instanceof javax.swing.plaf.InsetsUIResource)
         return "javax.swing.plaf.InsetsUIResource";
      return "java.lang.String";
   }

   /**
    * Builds the same comma-separated text as PreferenceEditorUtil.getEditableString, so a
    * Dimension of 400 by 300 becomes '400,300'; other values use toString.
    */
   private Object processColumn2(Object p_object) {
      StringBuffer buf = new StringBuffer();

      if (p_object instanceof ColorUIResource) {
         Color c = (Color) p_object;
         buf.append(c.getRed());
         buf.append(PreferenceEditorUtil.SEP_CHAR);
         buf.append(c.getGreen());
         buf.append(PreferenceEditorUtil.SEP_CHAR);
         buf.append(c.getBlue());
         return buf.toString();
      } else if (p_object instanceof FontUIResource) {
         Font f = (Font) p_object;
         buf.append(f.getFamily());
         buf.append(PreferenceEditorUtil.SEP_CHAR);
         buf.append(f.getStyle());
         buf.append(PreferenceEditorUtil.SEP_CHAR);
         buf.append(f.getSize());
         return buf.toString();
      } else if (p_object instanceof Dimension) {
         Dimension d = (Dimension) p_object;
         buf.append(d.width);
         buf.append(PreferenceEditorUtil.SEP_CHAR);
         buf.append(d.height);
         return buf.toString();

      } else if (p_object instanceof InsetsUIResource) {
         Insets i = (Insets) p_object;
         buf.append(i.top);
         buf.append(PreferenceEditorUtil.SEP_CHAR);
         buf.append(i.left);
         buf.append(PreferenceEditorUtil.SEP_CHAR);
         buf.append(i.bottom);
         buf.append(PreferenceEditorUtil.SEP_CHAR);
         buf.append(i.right);
         return buf.toString();
      } else {
         return p_object.toString();
      }
   }

   /**
    * Stores the object as given in values; PreferenceModifyDialog passes a String, which
    * getPreferenceValue reads back. The event covers only this row and the value column, so
    * PreferenceTable's listener reports exactly one preference.
    */
   public void setValueAt(Object p_object, int p_rowIndex) {
      String type = (String) types.get(p_rowIndex);
      StringBuffer buf = new StringBuffer();

      if (type.equals(TYPE_COLOR)) {
         values.set(p_rowIndex, p_object);
      }
      values.set(p_rowIndex, p_object);
      fireTableChanged(
         new TableModelEvent(this, p_rowIndex, p_rowIndex, COLUMN_VALUE));
   }
   /**
    * No rows list means no columns; otherwise there are always three.
    */
   public int getColumnCount() {
      if (rows == null) {
         return 0;
      } else {
         return COLUMN_COUNT;
      }
   }
   /* (non-Javadoc)
    * @see javax.swing.table.AbstractTableModel#getColumnName(int)
    */
   public String getColumnName(int p_column) {
      if (p_column == COLUMN_NAME) {
         return "Preference";
      } else if (p_column == COLUMN_TYPE) {
         return "Type";
      } else if (p_column == COLUMN_VALUE) {
         return "Value";
      } else
         return "Unknown";
   }
   /**
    * The row count comes from the original list, which the constructor mirrored into the parallel
    * lists.
    */
   public int getRowCount() {
      if (rows == null) {
         return 0;
      } else {
         return rows.size();
      }
   }
   
   

}
