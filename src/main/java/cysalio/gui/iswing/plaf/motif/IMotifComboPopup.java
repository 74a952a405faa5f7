package cysalio.gui.iswing.plaf.motif;

import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;

import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboPopup;

/**
 * Motif implementation of a combo box popup.
 *
 */
public class IMotifComboPopup extends BasicComboPopup {
	
  /**
   * Constructs a new instance of <code>IMotifComboPopup</code>.
   *
   * @param comboBox the combo box this popup is associated with
   */
  public IMotifComboPopup( JComboBox comboBox ) {
      super( comboBox );


	  
  }

  protected class InvocationKeyHandler extends BasicComboPopup.InvocationKeyHandler {
    
    protected InvocationKeyHandler() {
	super();
    }
    
  }

  /**
   * Returns a listener that ignores mouse motion over the list.
   *
   * @see javax.swing.plaf.basic.BasicComboPopup#createListMouseMotionListener
   */
  @Override
public MouseMotionListener createListMouseMotionListener() {
    // An empty adapter replaces the basic listener, so hovering over the list does not move its
    // selection.
    return new MouseMotionAdapter() {};
  }
    
}
