package cysalio.gui.widgets;

import cysalio.gui.iswing.IDialog;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.main.HelpFrame;
import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.util.FrameList;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;

import javax.swing.JPopupMenu;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

/**
 * Base frame that is added to the shared FrameList unless told otherwise, removed again in
 * dispose, and closes an open registered menu when deactivated.
 */
public abstract class AbstractFrame
    extends IFrame
    implements WindowListener, PopupMenuListener {
     
    private FrameList framelist = null;
    private boolean frameRegistered = true;
    private ArrayList menulist = new ArrayList();
    private boolean iconified;
    private boolean singleton = false;

	/**
	 * Constructor.
	 */
	public AbstractFrame() {
        this(true);
	}

	/**
     * Constructor.
     */
 	public AbstractFrame(boolean isRegistered) {
        addWindowListener(this);
        
        if (isRegistered) {            
            framelist = FrameList.getInstance();
            // HelpFrame is never added, but frameRegistered still becomes true, so dispose still
            // calls remove for it.
            if (!getClass().equals(HelpFrame.class)) {
                framelist.add(this);
            }
        }
        // With isRegistered false, framelist stays null. dispose relies on frameRegistered to skip
        // the removal.
        frameRegistered = isRegistered;
 	}
        
    /**
     * Constructor.
     */
 	public AbstractFrame(String name) {   
        this(name, true);
 	}
    
    /**
     * Constructor.
     */
 	public AbstractFrame(String name, boolean isRegistered) {   
        super(name);
           
        addWindowListener(this);
        if (isRegistered) {
            framelist = FrameList.getInstance();
            
            if (!getClass().equals(HelpFrame.class)) {
                framelist.add(this);
            }
        }
        frameRegistered = isRegistered;
 	}
    
    /**
     * Is this frame iconified?
     * @return Flag indicating whether this frame is iconified.
     */
    public boolean isIconified() {
        return iconified;
    }
    
    /**
     * Iconify/deiconify this frame.
     * @param flag Set true to iconify this frame.
     */
    public void setIconified(boolean flag) {
        // windowIconified and windowDeiconified also keep the iconified flag in step. Deiconifying
        // also makes the frame visible.
        if (flag == true) {
            setState(Frame.ICONIFIED);
            iconified = true;
        }
        else {
            iconified = false;
            setState(Frame.NORMAL);
            setVisible(true);
        }
    }
    
    /**
     * Sets this frame as a singleton
     * Singleton frame could only be open instance of that frame.
     * Users cannot open multiple instances of a singleton frame.
     * An attempt to open another instance is redirected to focus
     * on the frame which is already open.
     * @param flag singleton flag
     */
    public void setSingleton(boolean flag) {
        singleton = flag;
    }
    
    /**
     * Checks if this frame is a singleton.
     * Singleton frame could only be open instance of that frame.
     * @return flag indicating this frame is a singleton
     */
    public boolean isSingleton() {
        return singleton;
    }
    
	/**
     *  Method to allow derived classes to register a Menu
     *  with their frame, so open menus can be closed when the
     *  frame is deactivated.
     * @param menu Menu to register
     */
    public void registerMenu(IMenu menu) {
        menulist.add(menu);
    }  
	
	/**
     *  Method to allow derived classes to register a PopupMenu
     *  with their frame.
	 *  @see registerMenu(IMenu menu)
     */
    public void registerMenu(IPopupMenu menu) {
        // A popup stays in menulist only until it first becomes invisible. Pulldown menus stay
        // registered until dispose.
        menulist.add(menu);
        
        // this is added here to catch the cases when the user
        // cancels a lightweight popup menu by clicking outside it
		menu.addPopupMenuListener(this);
    }
    
    public void dispose() {
        // make this invisible
        setVisible(false);
        if (frameRegistered == true) {
            framelist.remove(this);
        }
        menulist.clear();
        super.dispose();
    }
	
	/*
	 * Window Listener Methods...
	 */
	
	public void windowDeiconified(WindowEvent ignore) {
	    iconified = false;
	}
	
	public void windowIconified(WindowEvent ignore) {
	   iconified = true;
	}
	
	public void windowActivated(WindowEvent ignore) {}
	
	// closes any open registered menu when the frame
	// is deactivated.
	public void windowDeactivated(WindowEvent ignore) {
        
		// if there are any menus that are open, then close them
		int count = menulist.size();
		if (count <= 0) {
		    return;
		}
		
		Object obj;		
		// Only the first open menu in registration order is closed, then the method returns.
		for (int i=0; i < count; i++) {
			
		    obj = menulist.get(i);
            
			if (obj instanceof IMenu) {
			   
				// get the menu, and check if the popup is visible
				// if it is, then close it accordingly
			    IMenu menu = (IMenu)obj;				
            
				if (menu.isPopupMenuVisible()) {
				
				   // we have to do it ourselves, so get the popup
				   // and explicitly change its visibility
				   JPopupMenu popup = menu.getPopupMenu();
				   // set the visibility
				   menu.setSelected(false);
				   popup.setVisible(false);
				   // return after closing the first open menu
				   return;
				}
			}
			else if (obj instanceof IPopupMenu) {
			    
				IPopupMenu menu = (IPopupMenu)obj;
                
				if (menu.isVisible()) {
					menu.setVisible(false);
                    return;
                }
			}			
			
		}           // for()
	}   // END windowDeactivated()
	
	public void windowClosed(WindowEvent ignore) {}
	
	public void windowOpened(WindowEvent ignore) {}

	public void windowClosing(WindowEvent ignore) {}
	
	/*
	 * PopupMenuListener methods; a popup menu that becomes invisible is unregistered.
	 */
	public void popupMenuCanceled(PopupMenuEvent ignore) {}

	public void popupMenuWillBecomeInvisible(PopupMenuEvent ev) {
		
		Object obj = ev.getSource();
		menulist.remove(obj);
	}

	public void popupMenuWillBecomeVisible(PopupMenuEvent ignore) {}
        
		
	/**
	 * Gives only the class name, e.g. "[cysalio.gui.main.HelpFrame]". AbstractDialog.displayHelp
	 * searches FrameList's text for the HelpFrame class name.
	 */
	public String toString() {
	
		StringBuffer s = new StringBuffer();

		s.append("[");
		s.append(getClass().getName());
		s.append("]");

		return s.toString();		
	}    

    /**
    * Use to get raw java toString() operation
    */
    public String toLongString() {
        return super.toString();
    }

    /**
     *  Method to position this frame on its owner's center.
     * If the owner is null, then center on the main frame.
     */
	public void centerOnOwner() {
		
		// A frame with no owner is centered on the main frame rather than on the screen.
		Window parent = getOwner();
		if (parent == null) {
		    parent = MainFrame.getInstance();
		}
		setLocationRelativeTo(parent);
	}
	
	/**
	 * Method to place this frame on the center of the screen
	 */
	public void centerOnScreen() {
        
        // Same sums as the dialog version, e.g. a 1024x768 screen and a 400x300 frame give (312,
        // 234). Negative results are pinned at 0.
        Dimension screenSize = getToolkit().getScreenSize();
        Dimension dlgRect = getSize();

        int addWidth = (screenSize.width - dlgRect.width);
        int addHeight = (screenSize.height - dlgRect.height);
        int finalx = addWidth / 2;
        int finaly = addHeight / 2;
        
        if (finaly < 0) {
        	finaly = 0;
        }
        if ( finalx < 0 ) {
        	finalx = 0;
        }
        setLocation(finalx, finaly);
    }
	
	/**
	 * A popup is lightweight when its nearest enclosing Window is this frame. If there is no
	 * Window above it, the result is false.
	 */
	protected boolean isPopupMenuLightWeight(JPopupMenu popup) {
		
		// if the first window above this popup
		// is this frame, then the popup is lightweight
		Component parent = popup.getParent();
		
		while(parent != null) {
			
			if (parent instanceof Window) {
			    	
				if (parent == this) {
                    return true;
                }
				else {
                    return false;
                }	
			}			
			// evolve our parent
			parent = parent.getParent();
		}
		return false;
	}
	
	/**
	 * Method to close all dialogs that are open under this frame.
	 */
	public void closeChildrenDialogs() {
		// collect the owned dialogs
		ArrayList dialogList = new ArrayList();
		// Only IDialog windows owned by this frame are disposed; other owned windows stay open.
		Window[] windows = getOwnedWindows();
		
		for (int i=0; i < windows.length; i++) {
			Window win = windows[i];
			if (win instanceof IDialog) {   
            	dialogList.add((IDialog)win);
			}
		}		
		
		// now close the dialogs
		int count = dialogList.size();		
		for (int i=0; i < count; i++) {
			IDialog dialog = (IDialog)dialogList.get(i);
			dialog.dispose();
		}
	}
    
    public String getDnsName() {
        return null;
    }

    public void setWaitCursor() {
        
        Cursor wc = new Cursor(Cursor.WAIT_CURSOR);
        setCursor(wc);
    }
    
    public void setDefaultCursor() {
        
        Cursor dc = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(dc);
    }

}
