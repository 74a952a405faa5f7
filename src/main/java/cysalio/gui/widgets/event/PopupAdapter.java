/*
 * Mouse listener that forwards right-button popup triggers to a DoPopup target. Press and release
 * are both checked, because platforms differ on which of them reports isPopupTrigger. Before the
 * popup is requested, a JComponent source asks for focus.
 */
package cysalio.gui.widgets.event;

import cysalio.gui.widgets.DoPopup;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

/**
 * Adapts a DoPopup object to a MouseListener so that the popup occurs when the
 * right mouse button is pressed.
 */
public class PopupAdapter implements MouseListener {
    private DoPopup popup;

    public PopupAdapter(DoPopup popup) {
        this.popup = popup;
    }

    public void mouseReleased(MouseEvent event) {
        // Both the button-3 mask and the platform trigger must hold, so a trigger raised for
        // another button opens nothing.
        if ((event.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK && event.isPopupTrigger()) {
            if (event.getSource() instanceof JComponent) {
                ((JComponent) event.getSource()).requestFocus();
            }
            popup.doPopup(event);
        }
    }

    public void mousePressed(MouseEvent event) {
        if ((event.getModifiers() & InputEvent.BUTTON3_MASK) == InputEvent.BUTTON3_MASK && event.isPopupTrigger()) {
            if (event.getSource() instanceof JComponent) {
                ((JComponent) event.getSource()).requestFocus();
            }
            popup.doPopup(event);
        }
    }

    public void mouseExited(MouseEvent event) {
    }

    public void mouseEntered(MouseEvent event) {
    }

    public void mouseClicked(MouseEvent event) {
    }
}
