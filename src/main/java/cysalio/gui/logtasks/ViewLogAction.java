/*
 * Opens a log display window for the first selected managed object, or raises one already open for
 * the same DNS name. actionPerformed picks the object, skips null and realm categories, and hands
 * doWork to a SwingWorker. doWork searches the shared frame registry before building a new
 * LogDisplayWindow. The parent is cast to IFrame for cursor changes and to SelectionFrame for the
 * no-records message, so it must be both, and each return path of doWork resets the cursor to
 * default.
 */
package cysalio.gui.logtasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.SelectionFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.gui.widgets.util.FrameList;
import cysalio.gui.widgets.util.SwingWorker;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Enumeration;

import javax.swing.Action;

/**
 * Opens the log viewing frame.
 */
public class ViewLogAction extends BaseAction {
    /**
     * Owner frame whose cursor doWork switches to wait and back; it also shows the no-records
     * message.
     */
    IFrame parent = null;
    IResource res = ICommon.task_resource; 
    
	public ViewLogAction(Component parent, ISelection selection) {
        super (parent, "viewLogAction_NAME", selection);
        this.selection = selection;
        this.parent = (IFrame)parent;
        
        putValue (Action.SHORT_DESCRIPTION, task_resource.getText ("viewLogAction_TOOLTIP"));
        putValue (Action.LONG_DESCRIPTION, task_resource.getText ("viewLogAction_CONTEXT_HELP"));
    }
    
	/**
	 * Opens the log window for the first selected object in a background worker.
	 * Nothing happens if the selection is a realm category.
	 */
	public void actionPerformed(ActionEvent e) {
	    res.getText("viewLogDialog_FILTER_TITLE");
	    
	    // Only the first selected element is used; a null there is logged and the action stops.
	    final ManagedObject mo = (ManagedObject)selection.elementAt (0);
	    
	    if (mo == null) {
	        Bug.warn("ViewLogAction(actionPerformed):: managed object is null, selection is empty");
	        return;
	    }
	    
	    final String dnsname = mo.getDnsName();
	    
	    // realm categories have no log of their own
	    if ( mo instanceof RealmCategory)
		    return;
	    	    	    	    
	    // doWork runs from construct(); finished() is empty, so the Boolean doWork returns is
	    // never read.
	    final SwingWorker worker = new SwingWorker() {
            public Object construct() {
		        return doWork ( dnsname, mo);
            }
            public void finished() 
            {
            }
        };
        worker.start();
	    	    
	}
	
	/** if a log-display window for the specified realm already exists, 
	 *  it is returned. */
	private LogDisplayWindow getExistingLogDisplayWindow(String dnsname) {
	    
	    // Walks each key of the frame registry and returns the first LogDisplayWindow whose DNS
	    // name equals dnsname, or null when none match.
	    Enumeration e = FrameList.getInstance().keys();
	    Object _obj;
	    LogDisplayWindow ld;
	    
	    while (e.hasMoreElements()) {
	        _obj = e.nextElement();
	        if (_obj instanceof LogDisplayWindow) {
	            ld = (LogDisplayWindow) _obj;

	            if (ld.getDnsName().equals(dnsname)) {
	                return ld;
	            }
	        }	        
	    }
	    return null;
	}
	
	/**
	 * Nothing to clean up.
	 */
	public void cleanup() {	    
	}
	
	public Boolean doWork(String dnsname, ManagedObject mo) {
	        
	    setWaitCursor();
	    LogDisplayWindow ld = getExistingLogDisplayWindow(dnsname) ;
	    
	    // An existing window for this DNS name is restored if iconified and brought to front
	    // instead of opening a second one.
	    if (ld != null) {
	        if (ld.isIconified()) {
	            ld.setState (Frame.NORMAL);
	            ld.setVisible (true);
	        }
	        ld.toFront();
	        
	        setDefaultCursor();
	        
	        return IConstants. TRUE;
	    }

	    String log_title = res.getText ("log_LOG_WINDOW_TITLE");

	    ld = new LogDisplayWindow (log_title, selection, dnsname);
	    // The title passed to the constructor is replaced by the realm-qualified title that
	    // getRealmTitle builds from it and the selection.
	    ld.setTitle(getRealmTitle(log_title, selection));
	    
	    // The realm name fills argument 0 of the message text through MessageFormat.
	    if (!ld.showWindow()) { //no records to show, so put up a message instead.
	        ld.dispose();
	        String no_records_msg = res.getText ("log_LOG_NO_RECORDS_MESSAGE");
	        String warning_title = res.getText ("log_LOG_WARNING_TITLE");
	        String [] args = {mo.getRealmName()};
	        ((SelectionFrame)parent).displayInfoMessage (MessageFormat.format (no_records_msg, args), warning_title);
	        setDefaultCursor();
	        return IConstants. TRUE;
	    }
	    	    
	    ld.setVisible(true);
	    ld.centerOnOwner();
	    setDefaultCursor();
	    
	    return IConstants. TRUE;
	}
	
	public void setWaitCursor() {
        parent.setCursor (new Cursor(Cursor.WAIT_CURSOR));
	}
	
	public void setDefaultCursor() {
	    parent.setCursor (new Cursor(Cursor.DEFAULT_CURSOR));
	}
}
