package cysalio.gui.widgets;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.iswing.IDialog;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.main.HelpFactory;
import cysalio.gui.main.HelpFrame;
import cysalio.gui.main.MainFrame;
import cysalio.gui.view.MainGUI;
import cysalio.gui.widgets.util.FrameList;
import cysalio.gui.widgets.util.SwingWorker;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

import javax.help.BadIDException;
import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.swing.SwingUtilities;

/**
 * Base dialog with escape key handling, centering, message helpers,
 * background work support and help display.
 */
public abstract class AbstractDialog
    extends IDialog
    implements KeyListener {

	/**
	 * Set to false by displayErrorMessage and displayInfoMessage even when the dialog is hidden
	 * and no message is shown; nothing in this class sets it back.
	 */
	protected boolean okToEscape = true;
	protected Dimension prefSize;
	// for activity bar
	protected boolean activity_continue = false;
    // for swing worker
    private SwingWorker worker = null;
	private Thread activity_thread;
	private boolean keep_visible = false;
	
	/**
	 * Every constructor registers the dialog as its own key listener so Escape reaches keyTyped.
	 */
	public AbstractDialog(IFrame parent, String title, boolean modal) {
		super (parent, title, modal);
		addKeyListener(this);
	}
	
	public AbstractDialog(IFrame parent, String title) {
		super (parent, title);
		addKeyListener(this);
	}
	
	public AbstractDialog(IFrame parent, boolean modal) {
		super (parent, modal);
		addKeyListener(this);
	}
	
	public AbstractDialog(IFrame parent) {
		super(parent);
		addKeyListener(this);
	}
	
	public AbstractDialog(IDialog parent, String title, boolean modal) {	
		super (parent, title, modal);
		addKeyListener(this);
	}
	
	public AbstractDialog(IDialog parent, String title) {	
		super (parent, title);
		addKeyListener(this);							
	}
	
	public AbstractDialog(IDialog parent, boolean modal) {
		super (parent, modal);
		addKeyListener(this);
	}
	
	public AbstractDialog(IDialog parent) {
		super(parent);
		addKeyListener(this);
	}	
	
	public AbstractDialog() {
	    addKeyListener(this);
	}
	
	public AbstractDialog(String title) {
		addKeyListener(this);
		setTitle(title);
	}
	
	/**
	 * All descendants must implement these methods.
	 */
	public abstract void doEscapeAction();

    public abstract void doDefaultAction();

	/**
	 * KeyListener methods.
	 * 	Handle if the escape key is pressed.
	 */
	public void keyPressed(KeyEvent e) {}

	public void keyReleased(KeyEvent e) {}

	/**
	 * doEscapeAction runs on every Escape; okToEscape is not checked here, so subclasses decide
	 * what to do with it.
	 */
	public void keyTyped(KeyEvent e) {
		
		// check the escape key.
		if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
			doEscapeAction();
		}
	}
	
	/**
	 * Method to place the IDialog on its owner, or on the screen
	 * when there is no owner.
	 * This method is called when setVisible(true) is invoked.
	 */
	public void centerOnOwner() {
		
		Window parent = getOwner();
		if (parent == null)
			centerOnScreen();
		else {
			setLocation(0, 0);
			setLocationRelativeTo(parent);
		}
	}
	
	/**
	 * The dialog's current size is centered on the screen, e.g. a 1024x768 screen and a 400x300
	 * dialog give (312, 234). A dialog larger than the screen is pinned at 0.
	 */
	public void centerOnScreen() {
	    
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
	 * Method to make the dialog visible using the preferredSize.
	 * If the contents of the dialog are different, the dialog size
	 * will vary.
	 */
	public void setVisible(boolean flag) {		
	    
		try {			
			if (prefSize != null) {
                setSize(prefSize);
            }
		}
		
		catch(Exception e) {
			e.printStackTrace();
		}
		
		// Centering comes after the resize so the position is worked out from the new size.
		if (flag) {
			centerOnOwner();
		}		
		super.setVisible(flag);
	}
	
	/**
	 * Negative coordinates become 0, e.g. (-40, 120) becomes (0, 120).
	 */
	public void setLocation(int x, int y) {
		
		if (x < 0) {
            x = 0;
        }
		if (y < 0) {
            y = 0;
        }
		
		// finally set the location
		super.setLocation(x, y);
	}
	
	public void setBounds(int x, int y, int width, int height) {
		
		if (x < 0) {
            x = 0;
        }
		if (y < 0) {
            y = 0;
        }		
		super.setBounds(x, y, width, height);
	}
	
	public void setWaitCursor() {
		
		Cursor wc = new Cursor(Cursor.WAIT_CURSOR);
		setCursor(wc);
	}
	
	public void setDefaultCursor() {
		
		Cursor dc = new Cursor(Cursor.DEFAULT_CURSOR);
		setCursor(dc);
	}
	/**
	* Convenience method to display a confirm message dialog while this dialog is visible.
 	* @param title Title of the dialog to display.
 	* @param message Message to display to the user.
 	*/
	public int displayConfirmMessage(String title, String message) {
		
		// The display helpers show a message only while this dialog is visible. When it is hidden,
		// nothing is shown and a fixed value is returned.
		if (isVisible()) {
			return MessageDialogFactory.displayConfirmMessage(this, title, message);
		}
		else {
			return MessageDialogFactory.CANCEL;
		}
	}

	/**
	* Convenience method to display a confirm message dialog while this dialog is visible.
 	* @param title Title of the dialog to display.
 	* @param message Message to display to the user.
	* @param cancelable Flag passed on to the message dialog.
 	*/
	public int displayConfirmMessage(String title, String message, boolean cancelable) {

		if (isVisible()) {
			return MessageDialogFactory.displayConfirmMessage(this, title, message, cancelable);
		}
		else {
			return MessageDialogFactory.NO;
		}
	}

    /**
	* Convenience method to display a confirm message dialog while this dialog is visible.
 	* @param title Title of the dialog to display.
 	* @param message Message to display to the user.
	* @param onlyOK Flag for only OK option.
	* @param onlyYesNo Flag for only Yes and No options.
 	*/
	public int displayConfirmMessage(String title, String message, boolean onlyOK, boolean onlyYesNo) {
		
		if (isVisible()) {
			return MessageDialogFactory.displayConfirmMessage(this, title, message, onlyOK, onlyYesNo);
		}
		else {
			return MessageDialogFactory.CANCEL;
		}
	}

    public int displayYesNoMessage(String title, String message) {

        if (isVisible()) {
			return MessageDialogFactory.displayYesNoMessage(this, title, message);
		}
		else {
			return MessageDialogFactory.CANCEL;
		}
	}

	public int displayYesNoAllMessage(String title, String message) {

        if (isVisible()) {
			return MessageDialogFactory.displayYesNoAllMessage(this, title, message);
		}
		else {
			return MessageDialogFactory.CANCEL;
		}
	}

	public void displayErrorMessage(String title, String message) {
	    
		if (isVisible()) {
			MessageDialogFactory.displayErrorMessage(this, title, message);
		}

		okToEscape = false;
	}
	
	public void displayInfoMessage(String title, String message) {

		if (isVisible()) {
			MessageDialogFactory.displayInfoMessage(this, title, message);
		}

		okToEscape = false;
	}
	
	// ----------------------------------- Activity Bar ---------------------------------

	protected void enableActivity(boolean flag) {
		activity_continue = flag;
	}
	
	public void resetActivity() {
	
		/* Do Nothing. */
	}
	
	// does stuff with the activity bar. Updates the thing
	public void advanceActivity() {

		/* Do Nothing. */
	}

	protected void showActivityBar(boolean flag) {
		// Override it in subclasses						    
	}

	protected void doActivityUpdate() {
		
		try {
			// Each pass only queues advanceActivity on the event thread, then sleeps about 5 ms.
			// Thread.interrupted() also clears the interrupt flag.
			while (activity_continue) {
				
				updateActivity();					
				if (Thread.interrupted())
					activity_continue = false;
				
				Thread.yield();
				Thread.sleep(5);
			}
		}

		catch(Exception e) {
			// Any exception, including an interrupt during sleep, ends the loop.
			activity_continue = false;
		}
	}
	
	protected void updateActivity() {

		SwingUtilities.invokeLater( new Runnable() {
        	public void run() {
    			advanceActivity();
    		}
        });
	}	
	
	/**
	 * The thread ends only when activity_continue becomes false or the thread is interrupted.
	 */
	protected void startActivity() {

	    activity_thread = new Thread() {
	    	
	    	public void run() {
                doActivityUpdate();
            }
        };	    
	    activity_thread.start();
	}

    // ------------------------------- Swing Worker ---------------------------------------

	/**
	 * Method to spawn a thread and do work.
	 */
	protected boolean finishWork() {
	    
		// enable the activity updates
		enableActivity(true);
		worker = new SwingWorker() {

            public Object construct() {

        		// do the required work and return the flag
        		return doWork();
        	}
        	
        	public void finished() {
            
        		// A null or non-Boolean result leaves the dialog open and keep_visible unchanged.
        		// The default doWork returns null.
        		Object o = get();
        		if (o == null) {
                    return;	    
                }
        		
        		// check the return status.
        		if (!(o instanceof Boolean)) {
                    return;
                }
        		
        		boolean retStatus = ((Boolean)o).booleanValue();        		
        		// if we have to keep the dialog visible even if work was OK
        		// switch off the flag and allow the invocation of this method
        		// to do its part.
        		if (keep_visible) {
	    			setKeepVisible(false);
	    			keepPostTask(retStatus);
        		}        		
        		// so if the status is ok and we don't have to stay put
        		// then close.
        		else if (retStatus && !keep_visible) {
                    // close the dialog and do the dispose.
	    		    AbstractDialog.this.setVisible(false);
                    AbstractDialog.this.dispose();
	    		    setKeepVisible(false);
        		}	    		
        		// else leave the dialog open
        		else {
	    			setKeepVisible(false);
        		}
            }
        };
        worker.start();
        return false;
	}

    /**
     * All subclasses that use the SwingWorker invocation should
     * override these methods.
     * keepPostTask is invoked if the dialog is to be made visible
     * after the work is done
     * doWork is invoked if work is to be done.
     */
    protected void keepPostTask(boolean retStatus) {
    }

    protected Boolean doWork() {
        return null;
    }

	// -------------------------------- Private and protected methods-----------------------------

	protected void setKeepVisible(boolean flag) {
		this.keep_visible = flag;
	}	

	public void displayHelp(String key) {
		
		// find the disk subsystem of the last selected object
	    String deviceName = ""; 
	    // When nothing is selected or the first element is null, deviceName stays empty and is
	    // passed on as it is.
	    ISelection selection = MainGUI.getLastSelection();
	    if (selection != null) {
	        ManagedObject mobj = selection.elementAt(0);
	        if (mobj != null) {
	            deviceName = mobj.getRealm().getDiskSubsystem();
	        }
	    }
		
		// this may not be the activation window: may already be one on top of it
		// if so then hide that window first

		if (isModal()) {
			HelpBroker hb = HelpFactory.getHelpBroker(deviceName);

			if (isVisible() == false) {
			    	((DefaultHelpBroker)hb).setActivationWindow(null);
			}

			// remove the current instance first, and insert the new instance.
			if ((HelpFactory.getHelpFrame() != null) && (HelpFactory.getHelpFrame().isVisible() == true)) {
				HelpFactory.getHelpFrame().hide();
				// The check is made on the list's text. If several HelpFrames are listed, only the
				// last one found is removed.
				if (FrameList.getInstance().toString().indexOf("cysalio.gui.main.HelpFrame") != -1) {
					Enumeration  list = FrameList.getInstance().keys();
					Object obj;
					HelpFrame help = null;
					while (list.hasMoreElements()) {
						obj = list.nextElement();
						if (obj instanceof HelpFrame) {
							help = (HelpFrame)obj;
						}
					}
					FrameList.getInstance().remove(help);
					HelpFactory.setHelpFrame(null);
				}
			}
		}
		String welcome = "welcome_main_sb";    							
		HelpBroker hb = HelpFactory.getHelpBroker(deviceName);

		if (isModal()) {
			((DefaultHelpBroker)hb).setActivationWindow(this);
		}					
		try {
			hb.setCurrentID(key);
		}
        		
		catch (BadIDException e) {
            
			if (Bug.DEBUGWARN) {
			    Bug.warn("AbstractDialog: bad help id: " + e.getID() + " in " + getClass().getName());
			}

    		try {
    			hb.setCurrentID(welcome);
    		}
    		catch(BadIDException ee) {
                
    			if (Bug.DEBUGWARN) {
                    Bug.warn("AbstractDialog: Cannot show help in " + getClass().getName());
                }
    			return;
    		}
		}   // END catch

		// this will create the initial instance.
		hb.setDisplayed(true);

		// Help is centered on the main frame, not on this dialog, and the result is not clamped.
		// For example, a main frame at (100, 50) of size 800x600 and a 400x300 help window give
		// (300, 200).
		Rectangle mainFrameRect = MainFrame.getInstance().getBounds();
		int centerX = mainFrameRect.x + mainFrameRect.width/2;
		int centerY = mainFrameRect.y + mainFrameRect.height/2;
		Dimension size = hb.getSize();
		int x = centerX - size.width/2;
		int y = centerY - size.height/2;

		hb.setLocation(new Point(x, y));			
    }
}
