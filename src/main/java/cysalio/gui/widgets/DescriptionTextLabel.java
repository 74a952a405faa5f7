/*
 * Reads its background and foreground from UIManager once, in the constructor, on top of the
 * MultiLineTextLabel it extends.
 */
package cysalio.gui.widgets;

import javax.swing.UIManager;

/**
 * The description text at the top of a wizard page, in the wizard description colors.
 */
public class DescriptionTextLabel extends MultiLineTextLabel {

   public DescriptionTextLabel(String text) {
      super(text);
      setBackground(UIManager.getColor("Wizard.descriptionBackground"));
      setForeground(UIManager.getColor("Wizard.descriptionForeground"));
   }
}
