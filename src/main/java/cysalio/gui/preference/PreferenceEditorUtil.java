/*
 * Maps preference values to type labels and converts them to and from comma-separated text for
 * editing. getType picks a label from the value's runtime class, and getEditableString uses that
 * label to format the value. getColorUIResource parses color text back into a value. The table
 * model and the modify dialog compare against these same label strings.
 */
package cysalio.gui.preference;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.InsetsUIResource;

/**
 * PreferenceEditorUtil converts preference values to and from their editable string forms.
 */

public class PreferenceEditorUtil {
   public static final String TYPE_UNKNOWN = "Unknown";
   public static final String TYPE_COLOR = "Color";
   public static final String TYPE_BOOLEAN = "Boolean";
   public static final String TYPE_FONT = "Font";
   public static final String TYPE_INSETS = "Insets";
   public static final String TYPE_DIMENSION = "Dimension";
   public static final String TYPE_INTEGER = "Integer";
   public static final String TYPE_STRING = "String";
   public static final String TYPE_LIST = "List";
   public static final String TYPE_BORDER = "Border";

   public static final String SEP_CHAR = ",";

   /**
    * Constructor for PreferenceEditorUtil.
    */
   public PreferenceEditorUtil() {
      super();
   }

   /**
    * Method getType
    * @param p_object
    * @return String
    */
   public static String getType(Object p_object) {
      // The checks run in this order, and only the UIResource forms of color, font and insets
      // match, so a plain Color or Font yields TYPE_UNKNOWN; a Vector is reported as a list.
      if (p_object instanceof ColorUIResource) return TYPE_COLOR;
      if (p_object instanceof FontUIResource) return TYPE_FONT;
      if (p_object instanceof Integer) return TYPE_INTEGER;
      if (p_object instanceof Boolean) return TYPE_BOOLEAN;
      if (p_object instanceof Dimension) return TYPE_DIMENSION;
      if (p_object instanceof String) return TYPE_STRING;
      if (p_object instanceof InsetsUIResource) return TYPE_INSETS;
      if (p_object instanceof Vector) return TYPE_LIST;
      return TYPE_UNKNOWN;
   }
   
   /**
    * Method getEditableString
    * @param p_type
    * @param p_object
    * @return String
    */
   public static String getEditableString(String p_type, Object p_object) {
      // A null type yields null; Color, Font, Dimension and Insets values are joined with
      // SEP_CHAR, and every other type falls back to toString, so Boolean true becomes 'true'.
      if (p_type == null) return null;
      StringBuffer buf = new StringBuffer();
      // Red 255, green 128 and blue 0 give '255,128,0'.
      if (p_type.equals(TYPE_COLOR)) {
         Color c = (Color) p_object;
         buf.append(c.getRed());
         buf.append(SEP_CHAR);
         buf.append(c.getGreen());
         buf.append(SEP_CHAR);
         buf.append(c.getBlue());
         return buf.toString();
      } else if (p_type.equals(TYPE_FONT)) {
         // Family, style code and point size, so a bold 12-point Dialog font gives 'Dialog,1,12'.
         Font f = (Font) p_object;
         buf.append(f.getFamily());
         buf.append(SEP_CHAR);
         buf.append(f.getStyle());
         buf.append(SEP_CHAR);
         buf.append(f.getSize());
         return buf.toString();
      } else if (p_type.equals(TYPE_DIMENSION)) {
         Dimension d = (Dimension) p_object;
         buf.append(d.width);
         buf.append(SEP_CHAR);
         buf.append(d.height);
         return buf.toString();
      } else if (p_type.equals(TYPE_INSETS)) {
         // The order is top, left, bottom, right, the same order the Insets constructor takes, so
         // '5,0,0,0' means a top inset of 5 only.
         Insets i = (Insets) p_object;
         buf.append(i.top);
         buf.append(SEP_CHAR);
         buf.append(i.left);
         buf.append(SEP_CHAR);
         buf.append(i.bottom);
         buf.append(SEP_CHAR);
         buf.append(i.right);
         return buf.toString();
      }
      return p_object.toString();
   }

   /**
    * Method getColorUIResource
    * @param p_string
    * @return ColorUIResource
    */
   public static ColorUIResource getColorUIResource(String p_string) {
      // Reads red, green and blue as three comma-separated integers in turn; '255,128,0' yields
      // ColorUIResource(255,128,0), while a token that is not an integer, such as 'red', makes the
      // method return null.
      StringTokenizer stok = new StringTokenizer(p_string, SEP_CHAR);
      String tmp = stok.nextToken();
      if (tmp == null) return null;
      int r = 0;
      try {
         r = new Integer(tmp).intValue();
      } catch (NumberFormatException ex) {
         return null;
      }
      tmp = stok.nextToken();
      if (tmp == null) return null;
      int g = 0;
      try {
         g = new Integer(tmp).intValue();
      } catch (NumberFormatException ex) {
         return null;
      }
      tmp = stok.nextToken();
      if (tmp == null) return null;
      int b = 0;
      try {
         b = new Integer(tmp).intValue();
      } catch (NumberFormatException ex) {
         return null;
      }
      return new ColorUIResource(r, g, b);
   }
}
