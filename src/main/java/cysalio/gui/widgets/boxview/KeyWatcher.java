package cysalio.gui.widgets.boxview;

import cysalio.gui.widgets.KeyEnabledScrollPane;
import cysalio.util.Bug;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class KeyWatcher implements KeyListener {

    StorageBox mobox;
    KeyEnabledScrollPane scroller = null;

    public KeyWatcher(StorageBox box) {
		mobox = box;
    }

    /**
     *  Responds to keyboard events:
     *    -<space bar>:  cancel selection and select current item,
     *                 unless <shift> or <cntrl> is held down.
     *                 if <shift> is held down, add to selection.
     *                 if <cntrl> is held down, add another discontiguous
     *                 selection.
     *    -Enter:  run the enter action of the current item
     *    -F9:     run the debug action of the current item
     *    -arrows: scroll the enclosing KeyEnabledScrollPane
     **/

    public void keyPressed(KeyEvent e) {

		int keyCode = e.getKeyCode();

		if(keyCode == KeyEvent.VK_SPACE) {
			if(e.isControlDown()) {
				mobox.doDiscontiguousSelection();
			}
			else if(e.isShiftDown()) {
				mobox.doContiguousSelection();
			}
			else {
				mobox.doSingleSelection();
			}
			// Returns before the scroll pane lookup, so selection works even without a
			// KeyEnabledScrollPane ancestor.
			return;

		}
		else if(keyCode == KeyEvent.VK_ENTER) {
			mobox.doEnterAction();
		}
		else if(keyCode == KeyEvent.VK_F9) {
			mobox.doDebugAction();
		}

		// The ancestor is looked up on the first non-space key and then cached. It is never looked
		// up again once found, even if the box is moved to another parent.
		if(scroller == null) {
			Component c = mobox;
			while(c != null && !(c instanceof KeyEnabledScrollPane)) {
				c = c.getParent();
			}
			if(c instanceof KeyEnabledScrollPane) {
				scroller = (KeyEnabledScrollPane) c;
			}
		}

		// While no ancestor is found, the warning repeats on every such key press, because
		// scroller stays null.
		if(scroller == null) {
			Bug.warn("ScrollPane parent is not a KeyEnabledScrollPane, keyPressed events ignored");
			return;
		}

		// Enter and F9 also reach this point; no branch matches them, so they only run their
		// action.
		if(keyCode == KeyEvent.VK_DOWN) {
			scroller.scrollDown();
		}
		else if(keyCode == KeyEvent.VK_UP) {
			scroller.scrollUp();
		}
		else if(keyCode == KeyEvent.VK_RIGHT) {
			scroller.scrollRight();
		}
		else if(keyCode == KeyEvent.VK_LEFT) {
			scroller.scrollLeft();
		}

    }


    public void keyTyped(KeyEvent e) {
    }

    public void keyReleased(KeyEvent e) {
    }

}
