package cysalio.gui.actions;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.main.MOContext;
import cysalio.util.Bug;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class MOContextHandler implements MouseListener {

    /**
     * @see java.awt.event.MouseListener#mouseClicked(MouseEvent)
     */
    public void mouseClicked(MouseEvent e) {
    }

    /**
     * @see java.awt.event.MouseListener#mouseReleased(MouseEvent)
     */
    public void mouseReleased(MouseEvent e) {
        // Press and release both go through handlePopup because the popup trigger arrives on press
        // on some platforms and on release on others.
        handlePopup(e);
    }


    /**
     * @see java.awt.event.MouseListener#mousePressed(MouseEvent)
     */
    public void mousePressed(MouseEvent e) {
        handlePopup(e);
    }


    /**
     * @see java.awt.event.MouseListener#mouseEntered(MouseEvent)
     */
    public void mouseEntered(MouseEvent e) {
    }

    /**
     * @see java.awt.event.MouseListener#mouseExited(MouseEvent)
     */
    public void mouseExited(MouseEvent e) {
    }

    /**
     * Handle the passed mouse event.
     * @param e the mouse event to process.
     */
    private void handlePopup(MouseEvent e) {
        if (Bug.DEBUGDEBUG)
            Bug.debug("MOContextHandler.mouseReleased()...on: "+e.getSource().getClass().getName());

        MOContext context = MOContext.getInstance();
        // update the context selection before the isPopupTrigger() check so that it is set
        // even if no popup follows.
        context.clearSelection();
        context.setContextSelection();        
        // Events that are not popup triggers stop here, after the selection update.
        if (!e.isPopupTrigger())
            return;

        ManagedObject contextMO = context.getCurrentContext();
        if (contextMO != null) {
            if (Bug.DEBUGDEBUG)
                Bug.debug("contextMO=" + contextMO.getClass().getName());
        } else {
            // A null context is logged without the debug flag, but doPopup still runs.
            Bug.debug("contextMO is NULL.");
        }

        context.doPopup(e);
    }
}
