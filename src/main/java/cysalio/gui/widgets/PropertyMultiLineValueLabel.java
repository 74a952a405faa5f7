/*
 * A multi-line value label for property panels: transparent, so the panel background shows
 * through, and styled with the PropertyPanel colours and value font.
 */
package cysalio.gui.widgets;

import javax.swing.UIManager;

public class PropertyMultiLineValueLabel extends MultiLineTextLabel {
    public PropertyMultiLineValueLabel() {
        super();
        this.setOpaque( false );
    }

    public PropertyMultiLineValueLabel(String text) {
        super(text);
        this.setOpaque( false );
    }
    
    public void setFontAndColor() {
        setBackground(UIManager.getColor("PropertyPanel.background"));
        setForeground(UIManager.getColor("PropertyPanel.foreground"));
        setFont(UIManager.getFont("PropertyPanel.valueFont"));
    }

    public void updateUI() {
        // Reapplied after each look-and-feel update, which would otherwise restore the default
        // label styling.
        super.updateUI();
        setFontAndColor();
    }

}
