/*
 * Modal dialog that wraps a ColorPanel seeded with a starting colour. getColor returns the panel's
 * current choice, unless the dialog was cancelled since it was last shown; then it returns the
 * stored starting colour. setVisible clears the cancelled flag so each showing starts fresh, and
 * doTask accepts with no extra work.
 */
package cysalio.gui.preference;

import cysalio.gui.iswing.IDialog;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

public class ColorChooserDialog extends TaskDialog {
	ColorPanel color_panel;
	Color color;
	private boolean cancelled = false;

	public ColorChooserDialog(IDialog parent, String title, Color color) {
		super(parent, title, true, false);
		this.color = color;
		buildDialog();
	}

	public ColorChooserDialog(IFrame parent, String title, Color color) {
		super(parent, title, true, false);
		this.color = color;
		buildDialog();
	}

	private void buildDialog() {
		hideApply();

		color_panel = new ColorPanel(color);

		setContentPanel(color_panel);
		Dimension d = getPreferredSize();
		// Adds 10% to the preferred height, for example 300 becomes 330.
		d.height += (int) (d.height * 0.10d);
		this.setSize(d);
	}

	public void enableDisableComponents(boolean enabled) {
	}

	public boolean doTask() {
		return true;
	}

	public void cancelAction(ActionEvent e) {
		cancelled = true;
		super.cancelAction(e);		
	}

	public Color getColor() {
		if (cancelled) {
			return color;
		}
		return color_panel.getColor();
	}

	/**
	 * Updates both the stored colour and the panel, so a later cancel falls back to this colour.
	 */
	public void setColor(Color color) {
		this.color = color;
		color_panel.setColor(color);
	}

	public void helpAction(ActionEvent e) {
		displayHelp("preferences.colorchooser");
	}

	public void setVisible(boolean state) {
		cancelled = false;
		super.setVisible(state);
	}
}
