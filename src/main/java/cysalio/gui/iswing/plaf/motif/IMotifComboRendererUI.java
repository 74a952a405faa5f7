/*
 * Variant of the Motif combo box UI that places the current value without the downward shift its
 * parent gives non-editable boxes. It inherits the arrow button, popup, painting and size rules,
 * and replaces only rectangleForCurrentValue. Because the constructor is private, createUI is the
 * only way to get an instance.
 */
package cysalio.gui.iswing.plaf.motif;

import java.awt.Insets;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public class IMotifComboRendererUI extends IMotifComboBoxUI implements Serializable {

  private IMotifComboRendererUI() {
  }

  public static ComponentUI createUI(JComponent c) {
    return new IMotifComboRendererUI();
  }

  private static int text_offset;
    /**
   * Returns the <code>Rectangle</code> describing where the
   * <code>currentValuePane</code>
   * would paint the currently selected item.
   */
  @Override
protected Rectangle rectangleForCurrentValue() {
    int width = comboBox.getWidth();
    int height = comboBox.getHeight();
    Insets insets = getInsets();
    int buttonSize = height - (insets.top + insets.bottom);
    if ( arrowButton != null ) {
	    buttonSize = arrowButton.getWidth();
    }
    // The editable and non-editable branches build identical rectangles with the top at
    // insets.top. In right-to-left layout, x begins after the button width.
    if ( comboBox.getComponentOrientation().isLeftToRight() ) {
	    if ( comboBox.isEditable() ) {
		return new Rectangle( insets.left +text_offset , insets.top,
    		  width - (insets.left + insets.right + buttonSize),
		  height - (insets.top + insets.bottom));
            }
	    return new Rectangle( insets.left + text_offset, insets.top,
		       width - (insets.left + insets.right + buttonSize),
		       height - (insets.top + insets.bottom));

	} else {
	    if ( comboBox.isEditable() ) {
		return new Rectangle( insets.left + buttonSize, insets.top,
		   width - (insets.left + insets.right + buttonSize + text_offset),
		   height - (insets.top + insets.bottom));
	    } else {
		return new Rectangle( insets.left + buttonSize, insets.top,
		   width - (insets.left + insets.right + buttonSize + text_offset),
		   height - (insets.top + insets.bottom));
    	    }
    }
  }
}
