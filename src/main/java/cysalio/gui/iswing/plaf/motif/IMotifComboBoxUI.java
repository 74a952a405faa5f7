/*
 * Motif-style combo box UI that reads a text start offset from user preferences and uses it to
 * shift and widen the painted current value. createUI builds a fresh instance per combo box.
 * installComponents adds the editor, the value pane and an IMotifArrowButton, and createPopup
 * supplies IMotifComboPopup. getDisplaySize and rectangleForCurrentValue share
 * EDITABLE_HACK_VALUE: non-editable boxes get that much extra height, and their value is drawn
 * half of it lower. The offset lives in a static field, so every construction overwrites the value
 * that all instances use.
 */
package cysalio.gui.iswing.plaf.motif;

import cysalio.gui.ICommon;
import cysalio.util.Bug;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;

public class IMotifComboBoxUI extends BasicComboBoxUI implements Serializable {
	/**
	 * Shared by all instances; it keeps its previous value, initially 0, when the preference read
	 * fails.
	 */
	private static int text_offset;

	protected IMotifComboBoxUI() {
		try {
			text_offset = ICommon.up.getIntPreference("textStartOffset");
		} catch (Exception e) {
			Bug.stackTrace(e);
		}
	}

	public static ComponentUI createUI(JComponent c) {
		return new IMotifComboBoxUI();
	}

	@Override
	public void installUI(JComponent c) {
		super.installUI(c);
		// Default to a JLabel renderer.
		comboBox.setRenderer(createRenderer());
		// Runs later on the event dispatch thread; the null check covers combo boxes that have no
		// editor installed.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {
				if (getEditor() != null)
					getEditor().setBackground(UIManager.getColor("text"));
			}
		});
	}

	@Override
	protected ComboPopup createPopup() {
		return new IMotifComboPopup(comboBox);
	}

	@Override
	protected void installComponents() {
		// Only editable combo boxes get an editor component.
		if (comboBox.isEditable()) {
			addEditor();
		}
		comboBox.add(currentValuePane);
		// Create the arrow button.
		if (arrowButton == null) {
			// Built only once; a button kept from an earlier install is reused and only
			// reconfigured.
			arrowButton = createArrowButton();
			comboBox.add(arrowButton);
		}
		// Install the arrow button.
		if (arrowButton != null) {
			configureArrowButton();
		}

		comboBox.getFont();
	}

	@Override
	protected JButton createArrowButton() {
		return new IMotifArrowButton(SwingConstants.SOUTH, UIManager
				.getColor("Button.background"), UIManager
				.getColor("Button.shadow"), UIManager
				.getColor("Button.darkShadow"), UIManager.getColor(
				"Button.highlight").brighter());
	}

	@Override
	protected void uninstallComponents() {
		removeEditor();
		comboBox.removeAll();
		// Uninstall the arrow button.
		if (arrowButton != null) {
			unconfigureArrowButton();
			arrowButton = null;
		}
	}

	@Override
	public void paintCurrentValue(Graphics g, Rectangle bounds, boolean hasFocus) {
		ListCellRenderer renderer = comboBox.getRenderer();
		// Index -1 with both flags false renders the selected item as the box value rather than as
		// a list row. The painted height is the renderer's preferred height, not bounds.height.
		Component c = renderer.getListCellRendererComponent(listBox, comboBox
				.getSelectedItem(), -1, false, false);
		c.setFont(comboBox.getFont());
		if (comboBox.isEnabled()) {
			c.setForeground(comboBox.getForeground());
			c.setBackground(comboBox.getBackground());
		} else {
			c.setForeground(UIManager.getColor("ComboBox.disabledForeground"));
			c.setBackground(UIManager.getColor("ComboBox.disabledBackground"));
		}
		Dimension d = c.getPreferredSize();
		currentValuePane.paintComponent(g, c, comboBox, bounds.x, bounds.y,
				bounds.width, d.height);
	}

	@Override
	protected Rectangle rectangleForCurrentValue() {
		int width = comboBox.getWidth();
		int height = comboBox.getHeight();
		Insets insets = getInsets();
		// Falls back to a square button as tall as the inner area when there is no arrow button.
		int buttonSize = height - (insets.top + insets.bottom);
		if (arrowButton != null) {
			buttonSize = arrowButton.getWidth();
		}
		// Example: width 100, height 24, insets 2 all round, button 20 and text_offset 3 give a
		// non-editable left-to-right rectangle of x 5, y 4, width 76, height 20.
		int editHack = EDITABLE_HACK_VALUE / 2;
		if (comboBox.getComponentOrientation().isLeftToRight()) {
			if (comboBox.isEditable()) {
				return new Rectangle(insets.left + text_offset, insets.top,
						width - (insets.left + insets.right + buttonSize),
						height - (insets.top + insets.bottom));
			}
			return new Rectangle(insets.left + text_offset, insets.top
					+ editHack, width
					- (insets.left + insets.right + buttonSize), height
					- (insets.top + insets.bottom));

		}
		// In right-to-left layout the value starts after the button on the left, and the offset is
		// subtracted from the width instead of added to x.
		if (comboBox.isEditable()) {
			return new Rectangle(insets.left + buttonSize, insets.top, width
					- (insets.left + insets.right + buttonSize + text_offset),
					height - (insets.top + insets.bottom));
		}
		return new Rectangle(insets.left + buttonSize, insets.top + editHack,
				width
						- (insets.left + insets.right + buttonSize + text_offset),
				height - (insets.top + insets.bottom));
	}

	@Override
	public void configureEditor() {
		super.configureEditor();
		editor.setBackground(UIManager.getColor("text"));
	}

	@Override
	protected LayoutManager createLayoutManager() {
		return new ComboBoxLayoutManager();
	}

	private Component getEditor() {
		return editor;
	}

	@Override
	public Dimension getDisplaySize() {

		// Non-editable boxes grow by EDITABLE_HACK_VALUE in height and editable ones shrink by 2.
		// Both widen by the offset on each side, so an offset of 3 adds 6.
		Dimension ret = super.getDisplaySize();
		if (!comboBox.isEditable()) {
			ret.height += EDITABLE_HACK_VALUE;
		} else {
			ret.height -= 2;
		}
		ret.width += (text_offset * 2);
		return ret;
	}

	private static int EDITABLE_HACK_VALUE = 4;

	public class ComboBoxLayoutManager extends
			BasicComboBoxUI.ComboBoxLayoutManager {

		@Override
		public void layoutContainer(Container parent) {
			super.layoutContainer(parent);
		}
	}
}
