package cysalio.gui.iswing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.Rectangle;

import javax.swing.JFrame;

/**
 * I frame.
 */
public class IFrame extends JFrame
{

    public IFrame()
    {
        super();
    }


    public IFrame(GraphicsConfiguration a_gc)
    {
        super(a_gc);
    }


    public IFrame(String a_title)
    {
        super(a_title);
    }

    
    public IFrame(String a_title, GraphicsConfiguration a_gc)
    {
        super(a_title, a_gc);
    }


    /**
     * Sets the location of the window relative to the specified component.
     * If the component is null, the owner is used; if there is no owner, the window is centered on the screen.
     * @param a_component - usually the parent window or null if centering on the screen.
     */
    public void setLocationRelativeTo(Component a_component)
    {
        // Falls back to the owner, then to the screen centre.
        if (a_component == null)
            a_component = getOwner();

        if (a_component == null)
            centerOnScreen();
        else
        {
            Rectangle bounds = a_component.getBounds();
            Dimension size = this.getSize();

            // calculate the offset to center this window on the parent
            int w = bounds.width - size.width;
            int h = bounds.height - size.height;

            // center on the parent window
            int x = bounds.x + (w)/2;
            int y = bounds.y + (h)/2;

            // Only the top and left edges are clamped; the right and bottom edges are not.
            if(y < 0)y=0;
            if(x < 0)x=0;

            setLocation(x,y);
        }
    }


    /**
     * Center the window on the screen.
     */
    public void centerOnScreen()
    {
        Dimension screen_size = this.getToolkit().getScreenSize();
        Dimension size = this.getSize();

        // calculate the offset to center this window on the screen
        int w = screen_size.width - size.width;
        int h = screen_size.height - size.height;

        // center on the screen
        int x = (w)/2;
        int y = (h)/2;

        if(y < 0)y=0;
        if(x < 0)x=0;

        setLocation(x,y);
    }
}
