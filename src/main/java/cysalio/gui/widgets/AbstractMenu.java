/*
 * Wraps either a pulldown IMenu or an IPopupMenu, depending on which constructor is used, so
 * callers can build both the same way. Each method tries the pulldown first, then the popup. If
 * neither is set, it does nothing, returns null, or returns 0. Items added to a popup are given
 * the VK_ASTERISK mnemonic, while pulldown items keep their own. A separator is added only when
 * the menu already has entries.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.widgets.actions.BaseAction;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;

public class AbstractMenu {
    
    private IMenu menu;
    private IPopupMenu popup;
    
    public AbstractMenu(IMenu menu) {
        this.menu = menu;
    }

    public AbstractMenu(IPopupMenu menu) {
        this.popup = menu;
    }

    public IMenuItem addMenuItem(BaseAction action) {
    	IMenuItem item = new IMenuItem(action);
    	if (menu != null) {
    	    menu.add(item);
    	}
    	else if (popup != null) {
    	    popup.add(item);
    	    // The mnemonic is overwritten only for popup items, so any mnemonic the action gave
    	    // the item is lost in a popup.
    	    item.setMnemonic(KeyEvent.VK_ASTERISK);
    	}
    	return item;
    }
    
    public void addMenuItem(IMenuItem item) {
    	if (menu != null) {
    	    menu.add(item);
    	}
    	else if (popup != null) {
    	    popup.add(item);
    	    item.setMnemonic(KeyEvent.VK_ASTERISK);
    	}
    }
    
    public void addMenu(IMenu item) {
		if (menu != null) {
		    menu.add(item);
		}
		else if (popup != null) {
		    popup.add(item);
		}
    }
    
    public void addSeparator() {
		if (menu != null) {
			// An empty menu gets no separator, so a menu never begins with one. For example,
			// calling addSeparator first and then addMenuItem gives a menu whose only entry is the
			// item.
			if (menu.getMenuComponentCount() > 0) {
			    menu.addSeparator();
			}
		}
		else if (popup != null) {
			if (popup.getComponentCount() > 0) {
			    popup.addSeparator();
			}
		}						
    }

    public Dimension getPreferredSize() {
        if (menu != null) {
            return menu.getPreferredSize();
        }
        else if (popup != null) {
            return popup.getPreferredSize();
        }
        else {
            // This is reached only when the wrapper was built with a null menu.
            return null;
        }
    }
    
    public Component getComponent() {
        if (menu != null) {
            return menu;
        }
        else {
            // When no pulldown is set, this returns the popup, which may itself be null.
            return popup;
        }
    }

    /**
     * This method is used to get the count of the children of the
     * popup menu's component.
     * @return count
     */
    public int getPopupChildCount() {
        if (popup != null) {
            return ((JComponent)popup.getComponent()).getComponentCount();
        }
        else {
            // Returns 0 when the wrapper holds a pulldown menu, not a popup.
            return 0;
        }
    }
    
    /**
     * This method is used to get the count of the children of the
     * pulldown menu's component.
     * @return count
     */
    public int getPulldownChildCount() {
        if (menu != null) {
            return ((JComponent)menu.getComponent()).getComponentCount();
        }
        else {
            return 0;
        }
    }
}
