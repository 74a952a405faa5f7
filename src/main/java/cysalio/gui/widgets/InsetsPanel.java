package cysalio.gui.widgets;

import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.Insets;

/**
 *   The InsetsPanel is a general purpose JPanel that is used for
 * wrapping different components, and the Insets may be altered for
 * convenience.
 *
 */

public class InsetsPanel extends IPanel {

	private Insets insets = InsetsFactory.getInsets(0,0,0,0);

	public InsetsPanel(Insets insets){
		setInsets(insets);
	}

	public InsetsPanel(int top, int left, int bottom, int right){
		setInsets(top, left, bottom, right);
	}
	
	/**
	 * A null argument is ignored, so the previous insets, initially all zero, remain.
	 */
	public void setInsets(Insets insets){
		if (insets != null){
			this.insets = insets;
		}
	}
	
	public void setInsets(int top, int left, int bottom, int right){
		this.insets = InsetsFactory.getInsets(top, left, bottom, right);
	}
	
	/**
	 * Returns the stored object itself, so changes made by a caller alter this panel's insets.
	 */
	public Insets getInsets(){
		return this.insets;
	}
		
}
