/*
 * Dialog content panel with a banner on the west side and an inner DialogContentPanel in the
 * center. Its placement and add methods pass straight through to the inner panel, so callers lay
 * out content as if on a plain DialogContentPanel while the banner stays in place.
 * setInternalLayout changes the inner layout; the outer BorderLayout is set once in the
 * constructor.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ISeparator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Insets;
import java.awt.LayoutManager;

public class BanneredContentPanel extends DialogContentPanel {

	DialogContentPanel ipanel;

	public BanneredContentPanel() {

	    // super.setLayout and super.add are used because this class's add(Component, Object) sends
	    // components to ipanel; calling add here would put the banner inside the inner panel.
	    super.setLayout(new BorderLayout());
		ipanel = new DialogContentPanel();
		super.add(new BannerPanel(), BorderLayout.WEST);
		super.add(ipanel, BorderLayout.CENTER);

	}

	/**
	 * Changes only the inner panel's layout; the outer BorderLayout holding the banner is
	 * untouched.
	 */
	public void setInternalLayout(LayoutManager ly) {
		ipanel.setLayout(ly);
	}

	// interface passthru methods
	public Component placeComponentCaption(ILabel label, Component comp, int gridx, int gridy, int captionGridwidth, int componentGridwidth) {
		return ipanel.placeComponentCaption(label, comp, gridx, gridy, captionGridwidth, componentGridwidth);
	}

	public Component placeComponentCaption(ILabel label, Component comp, int gridx, int gridy, int captionGridwidth, int componentGridwidth, Insets insets) {
		return ipanel.placeComponentCaption(label, comp, gridx, gridy, captionGridwidth, componentGridwidth, insets);
	}

	public ISeparator placeSeparator() {
		return ipanel.placeSeparator();
	}

	public ISeparator placeSeparator(int top_inset, int bottom_inset) {
		return ipanel.placeSeparator(top_inset, bottom_inset);
	}

	public ISeparator placeSeparator(int gridy, int top_inset, int bottom_inset) {
		return ipanel.placeSeparator(gridy, top_inset, bottom_inset);
	}

	/**
	 * This is the two-argument add that the constructor bypasses with super.add; it places content
	 * in the inner panel.
	 */
	public void add(Component comp, Object constraint) {
		ipanel.add(comp, constraint);
	}

	public Component placeComponent(Component comp, IGridBagConstraints igbc) {
		return ipanel.placeComponent(comp, igbc);
	}
}
