/*
 * Gives a JTextArea the look of a Swing label with word wrapping, and exposes two font
 * measurements a caller can use to size it: the one-line text width and the height of one line.
 */
package cysalio.gui.widgets;

import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A read-only, non-focusable text area that wraps its text at word boundaries and looks like a
 * Label. StyledMultiLineTextLabel is its styled twin.
 */
public class MultiLineTextLabel extends JTextArea {

   public MultiLineTextLabel() {
      // Delegates to the text constructor with an empty string, so the same wrapping and label
      // styling always apply.
      this("");
   }

   public MultiLineTextLabel(String text) {
      super(text);
      this.setLineWrap(true);
      this.setWrapStyleWord(true);
      // Dropping the border and editing, and taking the colours and font from the look-and-feel
      // label keys, is what makes the area pass for a label.
      this.setBorder(null);
      this.setEditable(false);
      this.setBackground(UIManager.getColor("Label.background"));
      this.setForeground(UIManager.getColor("Label.foreground"));
      this.setFont(UIManager.getFont("Label.font"));
   }

   /**
    * Width in pixels of the whole text on one line, in the current font.
    */
   public int getStringWidth() {
      // Measures the whole text as one line, ignoring wrapping and any line breaks it contains.
      return getFontMetrics(getFont()).stringWidth(getText());
   }

   /**
    * Height in pixels of one line in the current font.
    */
   public int getFontHeight() {
      return getFontMetrics(getFont()).getHeight();
   }

   public boolean isFocusTraversable() {
      // Keeps the label out of keyboard focus traversal.
      return false;
   }
}
