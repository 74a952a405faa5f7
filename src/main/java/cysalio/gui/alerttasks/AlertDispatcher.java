/*
 * Per-realm variant of the alert dispatcher. The dispatcher is itself a Hashtable from DNS name to
 * that realm's AlertTallyDialog, and it listens for alert events on each added realm. addDialog
 * must run before events for a DNS name arrive, because update looks up the dialog by the updated
 * object's DNS name and ignores events that have no entry. A click on the status cell toggles
 * whichever dialog was looked up last. Realm connection events maintain a static set of connected
 * realms; when that set empties, the icon is blanked and the click listener removed.
 */
package cysalio.gui.alerttasks;

import cysalio.be.command.SessionManager;
import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.alert.AlertFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.gui.ICommon;
import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.event.SingleClickEvent;
import cysalio.gui.widgets.event.SingleClickListener;
import cysalio.util.Bug;
import cysalio.util.event.RealmConnectionEvent;
import cysalio.util.event.RealmConnectionListener;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.util.Hashtable;

import javax.swing.ImageIcon;

public class AlertDispatcher extends Hashtable implements
        UpdateListener, SingleClickListener, RealmConnectionListener
{
    private static AlertDispatcher alertDispatcher = null;
    private static ImageIcon alert_active = ICommon.images.TAB_ALERT_LIST;
    private static ImageIcon alert_inactive = ICommon.images.BLANK_SM;
    /**
     * Used as a set of connected realms, with each realm as both key and value; 89 is only the
     * initial capacity.
     */
    private static Hashtable realms = new Hashtable(89);
    private static boolean icon_listener_set = false;
        
    private AlertTallyDialog dlg;
    /**
     * dlg and dnsname hold the values of the most recently added or updated realm; showDialog acts
     * on these.
     */
    private String dnsname;

    public static AlertDispatcher getInstance() {
        if (alertDispatcher == null) {
			alertDispatcher = new AlertDispatcher();
        }
        return alertDispatcher;
    }
    
    private AlertDispatcher() {
    }

    /**
     * dnsname is assigned before the null check, so a null call still clears the current name. The
     * dialog is created and mapped before the alert listener is registered, so events that arrive
     * afterwards can always find it. Calling again with the same name replaces the earlier dialog
     * in the map.
     */
    public void addDialog(String dnsname) {
        this.dnsname = dnsname;

        // DNSNAME check
        if (dnsname == null) {
        	Bug.warn("AlertDispatcher(addDialog):: dnsname is null, not adding alert tally dialog");
        	return;
        }
        
        if (Bug.DEBUGCONNECTION) {
			Bug.connection("AlertDispatcher(addDialog):: dnsname is " + dnsname);
        }
        
        // Make sure the alerttally dialog is created before listening
        dlg = new AlertTallyDialog(dnsname);
            SessionManager.getInstance().addRealmConnectionListener(this);
        put(dnsname, dlg);
        addUpdateListener(UpdateEvent.alertEvent, RealmFactory.getRealm(dnsname));

        // If there are alert in the system
        setAlertIcon(dnsname);
        
        // Add a single-click listener.
        MainFrame.getInstance().getStatusBar().addSingleClickListener(this, MainFrame.ALERT_STATUS_CELL);
    }

    /**
     * Shows the active icon when the realm has at least one alert and the blank icon otherwise;
     * for example, 3 alerts gives active and 0 gives blank. It does not change listeners or
     * icon_listener_set.
     */
    private void setAlertIcon(String dnsname) {
        Realm realm = RealmFactory.getRealm(dnsname);
        if (realm == null) {
            Bug.warn("AlertDispatcher(setAlertIcon):: failed, realm is null for dnsname " + dnsname);
            return;
        }
        
        if (realm.getAlerts().size() > 0) {
            MainFrame.getInstance().setStatusIcon(MainFrame.ALERT_STATUS_CELL, alert_active);
        } else {
            MainFrame.getInstance().setStatusIcon(MainFrame.ALERT_STATUS_CELL, alert_inactive);
        }
    }

    private void addUpdateListener(Integer alertevent, ManagedObject mo) {
        IEvent.getInstance().addUpdateListener(this, alertevent, mo);
    }

    /**
     * Removes the mapping for dnsname and leaves dlg null, so showDialog does nothing until the
     * next handled update sets dlg again.
     */
    public void deleteDialog(String dnsname) {
    	dlg = new AlertTallyDialog(dnsname);
        remove(dnsname); // drop the dialog held for this dnsname
    	dlg = null;
    }

    public void update(UpdateEvent evt) {
        ManagedObject mo = evt.getUpdatedObject();        
        // The updated object's DNS name selects the dialog and also becomes the current dnsname,
        // which showDialog later uses for its total query.
        dnsname = mo.getDnsName();
        
        dlg = (AlertTallyDialog) this.get(dnsname);
        if (dlg == null) {
        	return;
        }
        // Only creates and deletes change the counters; other types fall through, but the
        // visibility and icon steps below still run.
        switch (evt.getUpdateType()) {
            case UpdateEvent.create_t:
                dlg.addAlert(mo);
                setStatusIcon(true); 
                break;
            case UpdateEvent.delete_t:
                dlg.clearAlert();
                setStatusIcon(true); 
                break;
            default:
                break;
        }
        
        // Every event that has a mapped dialog brings the main frame to visible.
        MainFrame.getInstance().setVisible(true);
        if (dlg.isVisible()) {
            dlg.setVisible(true);
        }
        // Runs last, so the icon finally reflects the realm's alert count. For example, deleting
        // the last alert may set the active icon above, but this call then blanks it because the
        // alert list is empty; the click listener stays attached.
        setAlertIcon(mo.getDnsName());
    }

    /**
     * Toggles the dialog: when hidden, it refreshes the system total for the current dnsname and
     * then shows; when showing, it hides.
     */
    private void showDialog() {
        if (dlg == null) {
            return;
        }
        if (!dlg.isShowing()) {
            int total = AlertFactory.getTotalAlertNumber(dnsname);
     	    dlg.setTotalAlertsInSystem(total);
     	    dlg.setVisible(true);
        } else {
            dlg.setVisible(false);
        }
    }

    public void doSingleClick(SingleClickEvent evt) {
        showDialog();
        setStatusIcon(false);
    }

    private void setStatusIcon(boolean value) {
    	// Add and remove a single click listener/status bar icons based on if
    	// we have alerts or not.
		MainFrame instance = MainFrame.getInstance();
		if (value) {
			if (!icon_listener_set) {
				instance.setStatusIcon(MainFrame.ALERT_STATUS_CELL, alert_active);
	            instance.getStatusBar().addSingleClickListener(this, instance.ALERT_STATUS_CELL);
				icon_listener_set = true;
			}
		} else {
			icon_listener_set = false;
            instance.setStatusIcon(MainFrame.ALERT_STATUS_CELL, alert_inactive);
            instance.getStatusBar().removeSingleClickListener(this, instance.ALERT_STATUS_CELL);
		}
    }


    // See if there are any realms left that are connected.  If not, don't show the alert icon.
    public void realmConnectionChanged (RealmConnectionEvent evt) {

        Realm realm = evt.getRealm();
        if (realm == null) {
        	if (Bug.DEBUGWARN) {
            	    Bug.warn("AlertDispatcher(realmConnectionChanged):: realm is null");
            	Bug.warn("AlertDispatcher(realmConnectionChanged):: evt is " + evt);
            }
            return;
        }

        // A disconnect removes the realm and a connect adds it; repeated connects just overwrite
        // the same key. For example, with two realms connected, one disconnect leaves size 1 and
        // the icon stays, and the second disconnect leaves 0 and blanks the icon.
        if (!evt.getConnected()) {
        	realms.remove(realm);
        	if (realms.size() == 0)
        		setStatusIcon(false);
        } else {
        	realms.put(realm, realm);
        }
    }	
}
