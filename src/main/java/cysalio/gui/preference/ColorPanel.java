/*
 * Wraps a JColorChooser that fills the panel's centre and starts on the given colour; the dialog
 * reads the user's pick back through getColor, and setColor moves the chooser to another colour.
 */
package cysalio.gui.preference;

import cysalio.gui.widgets.DialogContentPanel;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JColorChooser;

/**
 * Content of the ColorChooserDialog: a colour chooser starting on the given colour.
 */
public class ColorPanel extends DialogContentPanel {
	private JColorChooser chooser;

	public ColorPanel(Color color) {
		super();
		setLayout(new BorderLayout());
		chooser = new JColorChooser(color);
		add(chooser, BorderLayout.CENTER);
	}

	public Color getColor() {
		return chooser.getColor();
	}

	public void setColor(Color color) {
		chooser.setColor(color);
	}
}
