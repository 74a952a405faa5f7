/*
 * A label for property names that takes its colours from the look-and-feel's PropertyPanel keys.
 * For default-locale languages "zh", "tw" and "ja" it uses the value font instead of the label
 * font. Reapplying these in updateUI keeps them after a look-and-feel change.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.ILabel;

import java.util.Locale;

import javax.swing.Icon;
import javax.swing.UIManager;

public class PropertyLabel extends ILabel {
	public PropertyLabel() {
		super();
	}

	public PropertyLabel(Icon image) {
		super(image);
	}

	public PropertyLabel(Icon image, int horizontalAlignment) {
		super(image, horizontalAlignment);
	}

	public PropertyLabel(String text) {
		super(text);
	}

	public PropertyLabel(String text, Icon icon, int horizontalAlignment) {
		super(text, icon, horizontalAlignment);
	}

	public PropertyLabel(String text, int horizontalAlignment) {
		super(text, horizontalAlignment);
	}

    public void setFontAndColor() {
		setBackground(UIManager.getColor("PropertyPanel.background"));
		setForeground(UIManager.getColor("PropertyPanel.foreground"));
        // The language is read from the default locale on each call, so a locale change shows
        // after the next UI update.
        if ((Locale.getDefault().getLanguage().equals("zh")) || 
           (Locale.getDefault().getLanguage().equals("tw")) ||
           (Locale.getDefault().getLanguage().equals("ja"))) {
           setFont(UIManager.getFont("PropertyPanel.valueFont"));
        }
        else { 
           setFont(UIManager.getFont("PropertyPanel.labelFont"));
        }
    }

    public void updateUI() {
        // Runs after the superclass update, which would otherwise reset the colours and font to
        // the plain label defaults.
        super.updateUI();
		setFontAndColor();
    }
}
