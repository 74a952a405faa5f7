package cysalio.gui.volview;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Transparent glass pane; update() paints directly without clearing the background.
 */
public class DndGlassPane 
        extends JPanel
{
    public DndGlassPane()
    {
        // transparent
        setOpaque(false);
    }

    //--------------------------------------------------------------------------

    public void update(Graphics g)
    {
        // Painting without clearing the background first keeps this non-opaque pane see-through
        // during update.
        paint(g);
    }

    //--------------------------------------------------------------------------
}
