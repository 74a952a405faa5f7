/*
 * Base for panels that show a row of dialog buttons held in bp, a DialogButtonPanel that
 * subclasses must assign before any layout method runs, since those methods use bp without a null
 * check. Subclasses fill the row in processButtons and clear it in removeAllButtons, and
 * showButton(true) rebuilds the row by calling both. The Windows adjustment first finds the widest
 * button's preferred size and then gives every button that size, right-aligned. The Motif
 * adjustment only spreads the buttons out. The button helpers ignore null buttons, and the default
 * button is clicked only if it exists and is enabled.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.ISeparator;
import cysalio.util.Bug;
import cysalio.util.ISystemUtil;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;

public abstract class AbstractActionPanel	extends IPanel { 
   
    protected boolean             show_separator = true;
    /**
     * This holds the widest preferred size found so far. It starts at 0x0 and is never reset, so
     * repeated Windows adjustments can only widen the buttons.
     */
    protected Dimension           buttonWidth = new Dimension(0, 0);
	protected DialogButtonPanel   bp;
	protected int                 laf;
	protected ISeparator 	      separator = new ISeparator();
	protected IButton             default_button = null;
			
	public AbstractActionPanel() {
	    
		// get the current look and feel
		ISystemUtil systemUtil = ISystemUtil.getInstance();
		laf = systemUtil.getLAFStyle();
	}
	
	protected IButton getActionButton(String label, char mnemonic) {
	    IButton button = new IButton(label);
		button.setMnemonic(mnemonic);
		return button;
	}
	
	protected void setButtonLabel(IButton button, String label, char mnemonic) {
	    if (button != null) {	    
	        button.setText(label);
	        button.setMnemonic(mnemonic);
	    }
	}
	
    protected void setButtonEnabled(IButton comp, boolean enabled) {
		if (comp != null) {			
		    comp.setEnabled(enabled);
		}
	}
	
	public IButton getDefaultButton() {
		return default_button;
	}

	public void setDefaultButton(IButton default_button) {
		this.default_button = default_button;
		if (Bug.DEBUGNAVIGATION) {
		    // When DEBUGNAVIGATION is on, this line reads the button's text, so a null button
		    // would throw here.
		    Bug.navigation(this, "(setDefaultButton):: button=" + default_button.getText());
		}
	}
	
	protected void addButtonActionListener(IButton button,
                                           ActionListener listener) {
		
		if (button != null) {			
		    button.addActionListener(listener);
		}
	}
	
	protected void removeButtonActionListener(IButton button, 
                                              ActionListener listener) {
		
		if (button != null) {			
		    button.removeActionListener(listener);
		}
	}
	
    abstract protected void processButtons();
	        
    // ------------------------------------Button Methods------------------------------------
	    
	public void doWindowsButtonAdjustments() {
		
		// Measuring has to come before applying; otherwise setButtonsWidth would assign the old
		// value, which is 0x0 on the first call.
		setConstantWindowsButtonWidth();
		bp.setAlignment(DialogButtonPanel.RIGHT);
	}
	
	public void doMotifButtonAdjustments() {
		
		bp.setAlignment(DialogButtonPanel.DISTRIBUTED);
	}
	
	private void setConstantWindowsButtonWidth() {
			
        // find the maximum preferred button size
		adjustButtonSize();				
		setButtonsWidth();
	}
	
	private void adjustButtonSize() {
	      
		// detect the button with the highest width.
		int count = bp.getComponentCount();
		
		for(int i = 0; i < count; i++) {
			
			Component component = bp.getComponent(i);
			if (component instanceof IButton) {
			    
			    IButton button = (IButton) component;
                
				// Widths are compared, but the whole Dimension of the widest button is kept, so
				// its height is copied too. For buttons of 80x25 and 120x27, both end up 120x27.
				if (buttonWidth.getWidth() < button.getPreferredSize().getWidth()) {
					buttonWidth = button.getPreferredSize();
				}
			}				
		}   // END for(int i...)
	}     // END adjustButtonSize()
	
	private void setButtonsWidth() {
		
		int count = bp.getComponentCount();
		
		for(int i = 0; i < count; i++) {
			
			Component component = bp.getComponent(i);
			// Only IButton children are resized; other components in bp, such as separators, keep
			// their own sizes.
			if (component instanceof IButton) {                
			    ((IButton)component).setPreferredSize(buttonWidth);
			}				
		}
	}
		
    public void clickDefaultButton() {
        clickButton(default_button);
        if (Bug.DEBUGNAVIGATION) {
            // The log line runs after the click and joins default_button into a string, so a null
            // button prints as "null" instead of throwing.
            Bug.navigation(this, "(clickDefaultButton):: button=" + default_button);
        }
    }
	
	protected void clickButton(IButton b) {
		
		if (b != null) {
			
			// A disabled or null button is skipped silently, so doClick never fires actions for a
			// greyed-out button.
			if (b.isEnabled()) {
                b.doClick();
            }
		}
	}
	
	protected void showButton(IButton comp, boolean show) {

		// With show true, the whole row is rebuilt and comp is ignored, so processButtons alone
		// decides which buttons appear. With show false, only comp is removed from bp.
		if (show) {
            
			removeAllButtons();
			processButtons();
		}
		
		else {
			if (comp != null) {
                bp.remove(comp);
            }
		}
	}
	
	abstract protected void removeAllButtons();
	
    // ------------------------------------Useful Methods------------------------------------
	
	public void showSeparator(boolean flag) {
		show_separator = flag;
	}
	
	public void setAlignment(String val) {
		
		bp.setAlignment(val);
		// updateUI is called so the new alignment is applied to the panel.
		updateUI();
	}
	
}
