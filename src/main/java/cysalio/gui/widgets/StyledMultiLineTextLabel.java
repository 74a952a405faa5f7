package cysalio.gui.widgets;

import javax.swing.JTextPane;
import javax.swing.UIManager;

/**
 * A read-only, non-focusable text pane that looks like a Label.
 */
public class StyledMultiLineTextLabel extends JTextPane {

   /**
    * Construct a Multiline Label
    */
   public StyledMultiLineTextLabel() {
	   
	   super();

   	  // Not editable, no border, and label colors and font, so the pane looks like a label.
   	  this.setBorder(null);
      this.setEditable(false);
      this.initBackgroundColor();
      this.initForegroundColor();
      this.initLabelFont();

      // Once this is non-opaque, the background set above is not painted by the pane itself.
      this.setOpaque(false);   	  
   	  
   }

   /**
    * Purpose to set default Label background color.
    */
   protected void initBackgroundColor() {
      // try to load default Label background for Java style look and feel
      String key = "Label.background";
      // When the look and feel has no such key, the text pane's own default is kept.
      if (UIManager.get(key) != null) {
         this.setBackground(UIManager.getColor(key));
      }
   }

   /**
    * Purpose to set default Label foreground color.
    */
   protected void initForegroundColor() {
      // try to load default Label foreground for Java style look and feel
      String key = "Label.foreground";
      if (UIManager.get(key) != null) {
         this.setForeground(UIManager.getColor(key));
      }
   }

   /**
    * Purpose to set default Label font.
    */
   protected void initLabelFont() {
      // try to load default Label font for Java style look and feel
      String key = "Label.font";
      if (UIManager.get(key) != null) {
         this.setFont(UIManager.getFont(key));
      }
   }
   
   public boolean isFocusTraversable() {
	   // Keeps the label out of keyboard focus traversal.
	   return false;
   }
}// StyledMultiLineTextLabel
