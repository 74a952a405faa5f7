/*
 * Panel that draws the wizard banner image at its top-left corner and reports a fixed 150 by 20
 * pixel preferred and minimum size.
 */
package cysalio.gui.widgets;

import cysalio.gui.ImageList;
import cysalio.gui.iswing.IPanel;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;

/**
 * Banner strip on the west of the wizard summary page; TFakeBanner is its twin on the title page.
 */
class SFakeBanner extends IPanel
	{

    ImageIcon icon;

    SFakeBanner()
    	{
        icon = ImageList.WIZARD_BANNER;
    	} // constructor SFakeBanner

    public Dimension getPreferredSize()
    	{
	return(new Dimension(150,20));
    	} // method SFakeBanner.getPreferredSize()

    public Dimension getMinimumSize()
    	{
	return(new Dimension(150,20));
    	} // method SFakeBanner.getMinimumSize()

    public void paintComponent(Graphics g)
    	{
    	// The superclass paint is not called, so no background is filled; only the image is drawn.
    	g.drawImage(icon.getImage(),0,0,this);
    	} // method SFakeBanner.paintComponent

	} // class SFakeBanner
