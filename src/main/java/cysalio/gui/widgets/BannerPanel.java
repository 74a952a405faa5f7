/*
 * Panel fixed at 140x20 that paints the wizard banner image unscaled at its top-left corner, with
 * an optional thin bevel border.
 */
package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.border.IBorderFactory;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;

class BannerPanel extends IPanel {
	ImageIcon icon;

	public BannerPanel() {
		super(false);
		icon = ICommon.images.WIZARD_BANNER;
	}

	/**
	 * A thin bevel border is added only when showBorder is true.
	 */
	public BannerPanel(boolean showBorder) {
		super();

		icon = ICommon.images.WIZARD_BANNER;

		if (showBorder)
			setBorder(IBorderFactory.getThinBevelBorder());


	}

	public Dimension getPreferredSize() {
		return new Dimension(140, 20);
	}

	public Dimension getMinimumSize() {
		return new Dimension(140, 20);
	}

	public Dimension getSize() {
		return new Dimension(140, 20);
	}

	/**
	 * Does not call super.paintComponent, so only the image is drawn.
	 */
	public void paintComponent(Graphics g) {
		g.drawImage(icon.getImage(), 0, 0, this);
	}

}
