package cysalio.gui.main;

import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.util.FrameList;

import java.awt.event.WindowEvent;

/**
 * <code>HelpFrame</code> implements a static *help* frame
 *
 */

public class HelpFrame extends AbstractFrame
{
    public HelpFrame()
    {
        // call super ctor with true
        super( true );

        FrameList.getInstance();

        // Make this a singleton
        setSingleton( true );
    }
    
    // Closing only hides the frame
    public void windowClosing( WindowEvent event )
    {
        // Set invisible and remove from our frame list
        setVisible( false );
        // The frame is hidden, not disposed, so it can be shown again.
        FrameList.getInstance().remove( this );
    }

    /**
     * Adds nothing to the superclass behaviour.
     */
    public void setVisible( boolean visible )
    {
        // Show our super type
        super.setVisible( visible );
    }
}
