/*
 * Paints the wizard banner image at the panel's top-left corner and reports a fixed 150 by 20 size
 * from all three size methods, so layouts neither stretch nor shrink it.
 */
package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IPanel;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;

class TFakeBanner extends IPanel
	{

    ImageIcon icon;

    TFakeBanner()
    	{
        ImageList images = ICommon.images;
        icon = ImageList.WIZARD_BANNER;
    	} // constructor TFakeBanner

    public Dimension getPreferredSize()
    	{
	// Each call builds a new Dimension, so a caller that changes the result does not affect later
	// calls.
	return(new Dimension(150,20));
    	} // method TFakeBanner.getPreferredSize()

    public Dimension getMinimumSize()
    	{
	return(new Dimension(150,20));
    	} // method TFakeBanner.getMinimumSize()

    public Dimension getSize()
    	{
	return(new Dimension(150,20));
    	} // method TFakeBanner.getSize()

    public void paintComponent(Graphics g)
    	{
    	g.drawImage(icon.getImage(),0,0,this);
    	} // method TFakeBanner.paintComponent

	} // class TFakeBanner
