/*
 * Abstract base for a controller's back view. Subclasses choose picture in initModule, measure
 * copies that image's pixel size into back_size, which every size getter returns, and
 * paintComponent draws the image at the origin.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.controller.Controller;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;
import cysalio.util.ISelection;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.ImageIcon;

abstract public class ControllerBackPanel extends IPanel {

    Controller controller;
    ISelection selection;
    ImageIcon picture;

    Dimension back_size = new Dimension(0,0);

    public ControllerBackPanel(Controller controller, ISelection selection ) {
	// This runs before controller and selection are assigned, so an override should only set
	// picture here.
	initModule();
	
	int margin = ICommon.up.getIntPreference( "sysviewDiskMargin" );

	this.controller = controller;
	this.selection = selection;

	setOpaque( true );
    }

    

    abstract void initModule();

    /**
     * The same Dimension object is returned each time, and it stays 0 by 0 until measure runs.
     */
    public Dimension getSize() { return back_size; }
    public Dimension getPreferredSize() { return back_size; }
    public Dimension getMinimumSize() { return back_size; }

    public void measure() {
	back_size.width = picture.getIconWidth();
	back_size.height = picture.getIconHeight();
    }
    public void paintComponent( Graphics g ) {
	g.drawImage( picture.getImage(), 0, 0, this );
    }


}
