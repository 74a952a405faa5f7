package cysalio.gui.snaptasks;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.ICommon;
import cysalio.gui.voltasks.VolumeUtil;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.MessageDisplay;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.util.IResource;
import cysalio.util.IStringUtil;

import java.text.MessageFormat;
import java.util.ArrayList;

/**
 * A utility class to hold common methods used by other snapshot classes.
 */
public class SnapshotUtil {

    /** Consistency level option */
    public static final CommandDisplayPair CONSISTENCY_APPLICATION =
                new CommandDisplayPair(ICommon.resource.getText("consistency_APPLICATION"), "Application");
    /** Consistency level option */
    public static final CommandDisplayPair CONSISTENCY_VSS =
                new CommandDisplayPair(ICommon.resource.getText("consistency_VSS"), "VSS");
    /** Consistency level option */
    public static final CommandDisplayPair CONSISTENCY_CRASH =
                new CommandDisplayPair(ICommon.resource.getText("consistency_CRASH"), "iSCSI");

    private static IResource tres = ICommon.task_resource;

    /**
     * Create consistency array
     */
    public static Object[] createConsistencyArray() {

        // The list order is the order in which the options appear in the combo box.
        ArrayList<CommandDisplayPair> cc_list = new ArrayList<CommandDisplayPair>();
        cc_list.add(CONSISTENCY_VSS);
        cc_list.add(CONSISTENCY_CRASH);
        return cc_list.toArray();
    }

    /**
     * Validates a snapshot name.
     */
    public static boolean isSnapshotNameValid(String name) {
        
        // Snapshot names follow the same character rules as volume names.
        return VolumeUtil.isVolumeNameValid(name);
    }
    
    /**
     * Validates a snapshot name for format and length.
     * Asks user to confirm the lowercase form if the name has uppercase letters.
     * @param new_name Snapshot name
     * @param md MessageDisplay
     * @param dialog_title title of the displayed messages
     * @return false if snapshot name is invalid or must be changed.
     */
    public static boolean validateSnapshotName(String new_name, MessageDisplay md, String dialog_title) {
        
        // Checks run in order: empty, too long, invalid characters, then uppercase. Each failure
        // shows one message and returns false at once. This method reads the Snapshot preference
        // keys.
        int max_name_length;
        String[] args;
        String msg;
        
        if (new_name.equals("")) {
            
            msg = tres.getText("snapshotUtil_MISSING_NAME_MESSAGE");
            md.displayInfoMessage(msg, dialog_title);
            return false;
        }
        
        // Example: with a limit of 32, a 33-character name is rejected and the message shows 32.
        max_name_length = ICommon.up.getIntPreference("Snapshot.maxNameLength");
        
        if (new_name.length() > max_name_length) {
            
            args = new String[1]; 
            args[0] = (new Integer(max_name_length)).toString();
            msg = MessageFormat.format(tres.getText("snapshotUtil_ERROR_NAME_TOO_LONG"), args);
            md.displayInfoMessage(msg, dialog_title);
            return false;
        }
        
        if(!SnapshotUtil.isSnapshotNameValid(new_name)) {
            
            args = new String[1];
            args[0] = ICommon.up.getStringPreference("Snapshot.invalidNameCharacters");
            msg = MessageFormat.format(tres.getText("snapshotUtil_INVALID_NAME_FORMAT_MESSAGE"), args);
            md.displayInfoMessage(msg, dialog_title);
            return false;
        }
        
        if (IStringUtil.hasUpperCase(new_name)) {
               
            // The lowercase form is only shown for confirmation. This method returns a boolean and
            // never changes the name it was given.
            String alt_name = new_name.toLowerCase();
            args = new String[2];
            args[0] = new_name;
            args[1] = alt_name;    
            msg = MessageFormat.format(tres.getText("snapshotUtil_WARNING_TO_LOWERCASE"), args);
            int confirm = md.displayConfirmMessage(msg, dialog_title, false);
            // 2: the user declined the lowercase name
            if (confirm == MessageDialogFactory.NO) {
                
                return false;
            }
        }
        
        return true;
    }

    /**
     * Checks if the name already exists for a snapshot in the realm.
     */
    public static boolean snapshotNameExists(Realm realm, String name) {
        
        // A null realm has no names to compare against, so no name counts as existing.
        if (realm == null) {
            return false;
        }
        
        // Every child returned for SNAP_CHILDREN is cast to Snapshot by the overload below.
        return snapshotNameExists(name, realm.getChildren(ManagedChildrenType.SNAP_CHILDREN));
    }
    
    /**
     * Checks if the name already exists among the given snapshots.
     */
    public static boolean snapshotNameExists(String name, ArrayList children) {

        // A null name matches nothing. The children list itself must not be null.
        if (name == null) {
            return false;
        }
        
        for (int i = 0; i < children.size(); i++) {
            // The comparison ignores case, so "Snap1" matches an existing "snap1".
            if (name.equalsIgnoreCase(((Snapshot)children.get(i)).getName())) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * Checks if any names already exist for a snapshot in the realm.
     */
    public static boolean multiSnapshotNameExists(Realm realm, ArrayList names) {
        
        if (realm == null) {
            return false;
        }
        
        // The children are fetched once and reused for every name.
        ArrayList children = realm.getChildren(ManagedChildrenType.SNAP_CHILDREN);
        // Returns true at the first name that already exists, and false for an empty list. Names
        // are checked only against the realm, not against each other.
        for (int i = 0; i < names.size(); i++) {
            if (snapshotNameExists((String)names.get(i), children)) {
                return true;
            }
        }
        return false;
    }
}
