package cysalio.gui.widgets;

import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ISeparator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Banner on the west, inner DialogContentPanel in the centre. Placement calls are forwarded to the
 * inner panel, so content never displaces the banner.
 */
public class BanneredContentPanel extends DialogContentPanel {

	DialogContentPanel ipanel;

	public BanneredContentPanel() {

	    // super is required here. The overridden add(Component, Object) would send the banner into
	    // ipanel instead. Use setInternalLayout to change the content layout.
	    super.setLayout(new BorderLayout());
		ipanel = new DialogContentPanel();
		super.add(new BannerPanel(), BorderLayout.WEST);
		super.add(ipanel, BorderLayout.CENTER);

	}

	public void setInternalLayout(LayoutManager ly) {
		ipanel.setLayout(ly);
	}

	// interface passthru methods
	public Component placeComponentCaption(ILabel label, Component comp, int row, int col, int width, int height) {
		return ipanel.placeComponentCaption(label, comp, row, col, width, height);
	}

	public Component placeComponentCaption(ILabel label, Component comp, int row, int col, int width, int height, Insets insets) {
		return ipanel.placeComponentCaption(label, comp, row, col, width, height, insets);
	}

	public ISeparator placeSeparator() {
		return ipanel.placeSeparator();
	}

	public ISeparator placeSeparator(int row, int col) {
		return ipanel.placeSeparator(row, col);
	}

	public ISeparator placeSeparator(int row, int col, int width) {
		return ipanel.placeSeparator(row, col, width);
	}

	/**
	 * Only this two-argument add is forwarded to the inner panel.
	 */
	public void add(Component comp, Object constraint) {
		ipanel.add(comp, constraint);
	}

	public Component placeComponent(Component comp, IGridBagConstraints igbc) {
		return ipanel.placeComponent(comp, igbc);
	}
}
