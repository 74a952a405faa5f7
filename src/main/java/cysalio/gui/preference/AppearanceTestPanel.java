/*
 * Builds a sample form (text field, password field, button, combo box, check box and two special
 * labels) on a grid panel, wraps it in a scroll pane with both scrollbars always shown, and passes
 * that to the base class through addTestContents. The constructor runs build once. updateUI then
 * keeps the inner panel's background in step with the look and feel's "Panel.background" colour,
 * so the sample follows a theme change.
 */
package cysalio.gui.preference;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPasswordField;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.iswing.IToggleButton;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.ISelection;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;

/**
 * Demonstration of all various Swing components modified via the
 * Tabbed Preferences framework.
 *
 * @see PrefTestPanel
 */

public class AppearanceTestPanel extends PrefTestPanel {
	String host;
	ISelection selection;
	IButton launch;
	IButton color_B;
	IComboBox color_CB;
	IComboBox font_CB;
	IComboBox font_pt_CB;
	IComboBox font_type_CB;
	Color color_to_change = Color.gray;
	Font font_to_change;
	PrefTestPanel testpanel;
	Hashtable pref_copy;
	IToggleButton b_toggle;
	IToggleButton i_toggle;
	Font allfonts[];
	int cwidth = 18;
	int cheight = 14;
	private int start_pt = 6;
	private int end_pt = 24;
	DialogContentPanel ipanel;

	/** Constructs a test panel. */
	public AppearanceTestPanel() {
		// The form is built here, so ipanel stays null until construction reaches this call;
		// updateUI guards against that.
		build();
	}

	/** Build and displays components. */
	@SuppressWarnings("unchecked")
	public void build() {
		// This one constraints object is reused for every component added directly. Any field set
		// for one add (gridx, gridy, anchor, insets) carries over to later adds unless it is set
		// again.
		GridBagConstraints c = new GridBagConstraints();
		ITextField i_text = new ITextField(
									ICommon.task_resource.getText(
									"preference_TEST_TEXTFIELD"));
		new ValueLabelTextField("test test");
		IPasswordField ip_text = new IPasswordField("*********");
		IButton i_button = new IButton(
								ICommon.task_resource.getText(
								"preference_TEST_BUTTON_LABEL"));
		ICheckBox i_check = new ICheckBox(
								ICommon.task_resource.getText(
								"preference_TEST_CHECKBOX_LABEL"));
		Insets ins = InsetsFactory.getInsets(5, 10, 0, 10);
		int gx = 0;
		int gy = 0;
		ipanel = new DialogContentPanel();

		// Row 0 starts at column gx = 0 with a 1x1 span; the button goes into column 2 of the same
		// row just below.
		ipanel.placeComponentCaption(
			new ILabel(ICommon.task_resource.getText("preference_TEST_LABEL")),
			i_text,
			gx, gy,
			1, 1,
			ins);

		// gridy is set from gy before gy is incremented, so the button shares row 0 with the text
		// field.
		c.gridy = gy;
		c.gridx = 2;
		ipanel.add(i_button, c);
		gy++;

		ipanel.placeComponentCaption(
			new ILabel(ICommon.task_resource.getText(
				"preference_TEST_PASSWORD_LABEL")),
			ip_text,
			gx, gy,
			1, 1,
			ins);
		// After the password row gy is 2, which is the row used for the combo box and the check
		// box.
		gy++;		

		IComboBox i_combo = new IComboBox();
		i_combo.addItem("abc");
		i_combo.addItem("DEF");
		i_combo.addItem("ghi");
		i_combo.addItem("JKL");

		ipanel.placeComponentCaption(
			new ILabel(ICommon.task_resource.getText(
				"preference_TEST_COMBOBOX_LABEL")),
			i_combo,
			gx, gy,
			1, 1,
			ins);

		// The check box goes into column 2 of the combo row (gy = 2), beside the combo box.
		c.gridy = gy;
		c.gridx = 2;
		ipanel.add(i_check, c);
		
		ToolTipLabel tt_label = new ToolTipLabel(ICommon.task_resource.getText(
														"preference_TEST_TOOLTIP_LABEL"));

		SelectionLabel sel_label = new SelectionLabel(ICommon.task_resource.getText(
														"preference_TEST_SELECTION_LABEL"));
		// The selection and tooltip labels share row 3. The WEST anchor and the 8-pixel top inset
		// set on c here apply to both adds.
		gy++;
		c.gridy = gy;
		c.gridx = 1;
		c.anchor = GridBagConstraints.WEST;
		c.insets = InsetsFactory.getInsets(8, 2, 0, 0);
		ipanel.add(sel_label, c);
		c.gridx = 2;
		ipanel.add(tt_label, c);


		// The panel is given 600x600 while the viewport view size is set to 400x400, so the
		// always-on scrollbars have something to scroll.
		ipanel.setSize(600, 600);
		IScrollPane scroll = new IScrollPane(ipanel,
			ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_ALWAYS);

		scroll.getViewport().setViewSize(new Dimension(400, 400));
		addTestContents(scroll);
	}

	/**
	 * Runs on look-and-feel changes; ipanel can still be null if this runs before build has
	 * finished.
	 */
	public void updateUI() {
		super.updateUI();
		if (ipanel != null)
			ipanel.setBackground(UIManager.getColor("Panel.background"));
    }
}
