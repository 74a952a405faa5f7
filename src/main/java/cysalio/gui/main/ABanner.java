/*
 * Side banner panel that paints the wizard banner image unscaled at its top-left corner, while
 * asking the layout for a 150 by 20 pixel area.
 */
package cysalio.gui.main;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IPanel;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;

class ABanner extends IPanel {
    ImageIcon icon;

    int iwidth;
    int iheight;

    public ABanner() {
        ImageList imgs = ICommon.images;
        icon = imgs.WIZARD_BANNER;
    }

    public Dimension getPreferredSize() {
        return new Dimension(150, 20);
    }

    public Dimension getMinimumSize() {
        return new Dimension(150, 20);
    }

    public void paintComponent(Graphics g) {
        g.drawImage(icon.getImage(), 0, 0, this);
    }

}
