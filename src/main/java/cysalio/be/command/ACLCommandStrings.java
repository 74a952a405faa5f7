/*
 * Builds, once per class load, a fixed lookup table from integer screen and action ids to lists of
 * command-name strings, and hands it out through one shared instance. The public Integer constants
 * are the keys: tree nodes, tabs, menu actions and one debug id, each in its own numeric band. The
 * private constructor fills the map through the main initializer, which calls three helper methods
 * near its end; after construction nothing in this class writes to the map again. Callers get the
 * instance with getInstance and pass an id to getCommandStrings, which returns the stored list, or
 * a one-element list holding an empty string when the id has no entry.
 */
package cysalio.be.command;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**	Class so objects can use a map to store a hard coded list of their properties.
 *  This class holds the string mapping - Selector to MENUs
 * 
 */
public class ACLCommandStrings implements Serializable {
	
	/**
	 * Tree ids occupy 5 to 45 in steps of five, tabs 100 to 340, menu actions 400 to 874 and the
	 * debug id 2000. Every value is also a map key, so a new constant must take a number no other
	 * constant uses; two constants with equal values would read and overwrite the same entry. Each
	 * constant is its own boxed object made with new Integer, so compare ids with equals rather
	 * than ==.
	 */
	public static final Integer TREE_VOLUMES				= new Integer(5);
	public static final Integer TREE_VIRTUAL_DISKS			= new Integer(10);
	public static final Integer TREE_DISKS					= new Integer(15);
	public static final Integer TREE_MODULE					= new Integer(20);
	public static final Integer TREE_SHELF					= new Integer(25);
	public static final Integer TREE_INITIATOR				= new Integer(30);
	public static final Integer TREE_SNAPSHOTS				= new Integer(35);
	public static final Integer TREE_REPLICATIONS			= new Integer(40);
	public static final Integer TREE_LOGICAL_UNITS			= new Integer(45);

	/**
	 * Tab ids are not all multiples of five: 116, 117, 146, 147 and others fill gaps between
	 * existing values, so when adding a tab, check the whole band for a free number rather than
	 * stepping from the last one.
	 */
	public static final Integer TAB_UPS_LIST				= new Integer(100);
	public static final Integer TAB_REALM_GENERAL 			= new Integer(105);
	public static final Integer TAB_SYSTEM_VIEW 			= new Integer(110);
	public static final Integer TAB_DISK_VOLUME_MAP 		= new Integer(115);
	public static final Integer TAB_DISKGROUP_VOLUME_MAP 	= new Integer(116);
	public static final Integer TAB_DISK_DISKGROUP_MAP 		= new Integer(117);
	public static final Integer TAB_INITIATOR_VOLUME_MAP 	= new Integer(120);
	public static final Integer TAB_ALERT_LIST				= new Integer(125);
	public static final Integer TAB_VOLUME_LIST				= new Integer(130);
	public static final Integer TAB_VOLUME_VIEW				= new Integer(135);
	public static final Integer TAB_VOLUME_CATEGORY_GENERAL = new Integer(140);
	public static final Integer TAB_VOLUME_GENERAL			= new Integer(145);
	public static final Integer TAB_VOLUME_RATE				= new Integer(146);
	public static final Integer TAB_VOLUME_CAPACITY			= new Integer(147);
	public static final Integer TAB_ASSIGNED_INITIATOR		= new Integer(150);
	public static final Integer TAB_DISK_LIST_IMAGE			= new Integer(155);
	public static final Integer TAB_SNAPSHOT_LIST_IMAGE		= new Integer(160);
	public static final Integer TAB_VIRTUAL_DISK_LIST			= new Integer(165);
	public static final Integer TAB_VIRTUAL_DISK_VIEW			= new Integer(170);
	public static final Integer TAB_VIRTUAL_DISK_CATEGORY_GENERAL = new Integer(175);
	public static final Integer TAB_VIRTUAL_DISK_GENERAL 	= new Integer(180);
	public static final Integer TAB_DISK_LIST				= new Integer(185);
	public static final Integer TAB_DISK_DISPLAY_DISK_LIST	= new Integer(190);
	public static final Integer TAB_DISK_VIEW 				= new Integer(195);
	public static final Integer TAB_DISK_CATEGORY_GENERAL = new Integer(200);
	public static final Integer TAB_DISK_GENERAL 			= new Integer(205);
	public static final Integer TAB_MODULE_LIST				= new Integer(210);
	public static final Integer TAB_MODULE_CATEGORY_GENERAL = new Integer(215);
	public static final Integer TAB_MODULE_GENERAL 			= new Integer(220);
	public static final Integer TAB_ENCLOSURE_LIST			= new Integer(225);
	public static final Integer TAB_ENCLOSURE_CATEGORY_GENERAL = new Integer(230);
	public static final Integer TAB_ENCLOSURE_GENERAL		= new Integer(235);
	public static final Integer TAB_INITIATOR_LIST			= new Integer(240);
	public static final Integer TAB_INITIATOR_CATEGORY_GENERAL = new Integer(245);
	public static final Integer TAB_INITIATOR_GENERAL		= new Integer(250);
	public static final Integer TAB_ASSIGNED_VOLUME			= new Integer(255);
	public static final Integer TAB_ASSIGNED_SNAPSHOT		= new Integer(260);
	public static final Integer TAB_INITIATOR_SNAPSHOT_MAP	= new Integer(265);
	public static final Integer TAB_SNAPSHOT_LIST			= new Integer(270);
	public static final Integer TAB_SNAPSHOT_GENERAL 		= new Integer(275);
	public static final Integer TAB_REPLICATION_CATEGORY_GENERAL = new Integer(280);
	public static final Integer TAB_REPLICATION_GENERAL		= new Integer(285);
	public static final Integer TAB_REPLICATION_LIST		= new Integer(290);
	public static final Integer TAB_SNAPSHOT_CATEGORY_GENERAL = new Integer(295);
	public static final Integer TAB_REPLICATION_VIEW		= new Integer(300);
	public static final Integer TAB_LOGICAL_UNIT_CATEGORY_GENERAL	= new Integer(305);
	/**
	 * These two values, 335 and 336, are declared among the 305 to 320 group, so declaration order
	 * and numeric order differ here; check uniqueness by value, not by position.
	 */
	public static final Integer TAB_LOGICAL_UNIT_VOLUME_MAP 		= new Integer(335);
	public static final Integer TAB_LOGICAL_UNIT_DISK_MAP			= new Integer(336);
	public static final Integer TAB_LOGICAL_UNIT_GENERAL	= new Integer(310);
	public static final Integer TAB_LOGICAL_UNIT_LIST		= new Integer(315);
	public static final Integer TAB_LOGICAL_UNIT_VIEW 		= new Integer(316);
	public static final Integer TAB_LOGICAL_UNIT_DISPLAY_LU_LIST	= new Integer(320);
	public static final Integer TAB_INTERFACE_LIST			= new Integer(325);
	public static final Integer TAB_REALM_INITIATOR_LIST	= new Integer(330);
	public static final Integer TAB_ENCLOSURE_VOLUME_MAP	= new Integer(337);
	public static final Integer TAB_MODULE_VOLUME_MAP 		= new Integer(340);

	/**
	 * Most menu ids step by five, but in-between values such as 416 to 418, 601, 751 and 752, 837,
	 * 856 and 871 to 874 are also taken, so the next free number is not simply the last value plus
	 * five.
	 */
	public static final Integer MENU_RENAME_DISK 			= new Integer(400);
	public static final Integer MENU_BLINK_DISK 			= new Integer(405);
	public static final Integer MENU_NEW_VOLUME 			= new Integer(410);
	public static final Integer MENU_RESIZE_VOLUME 			= new Integer(415);
	public static final Integer MENU_MODIFYLOAD_VOLUME 		= new Integer(416);
	public static final Integer MENU_MODIFY_VOLUME 			= new Integer(417);
	public static final Integer MENU_NOTIFY_VOLUME 			= new Integer(418);
	public static final Integer MENU_CONFIGURE_ASSIGN		= new Integer(420);
	public static final Integer MENU_RENAME_VOLUME			= new Integer(425);
	public static final Integer MENU_DELETE_VOLUME 			= new Integer(430);
	public static final Integer MENU_ADD_MIRROR 			= new Integer(435);
	public static final Integer MENU_BREAK_MIRROR 			= new Integer(440);
	public static final Integer MENU_REMOVE_MIRROR 			= new Integer(445);
	public static final Integer MENU_ADD_SNAPSHOT 			= new Integer(450);
	public static final Integer MENU_REMOVE_SNAPSHOT 		= new Integer(455);
	public static final Integer MENU_RENAME_ENCLOSURE 		= new Integer(460);
	public static final Integer MENU_CHANGE_COMMENT_ENCLOSURE=new Integer(465);
	public static final Integer MENU_ADD_ACCOUNT 			= new Integer(470);
	public static final Integer MENU_CHANGE_PASSWORD   		= new Integer(475);
	public static final Integer MENU_MODIFY_ACCOUNT			= new Integer(480);
	public static final Integer MENU_REMOVE_ACCOUNT 		= new Integer(485);
	public static final Integer MENU_VIEW_LOG 				= new Integer(490);
	public static final Integer MENU_PURGE_LOG 				= new Integer(495);
	public static final Integer MENU_NEW_INITIATOR 			= new Integer(500);
	public static final Integer MENU_MODIFY_INITIATOR 		= new Integer(505);
	public static final Integer MENU_DELETE_INITIATOR		= new Integer(510);
	public static final Integer MENU_NEW_UPS 				= new Integer(515);
	public static final Integer MENU_VIEW_PERFORMANCE 		= new Integer(520);
	public static final Integer MENU_ALERT_ACKNOWLEDGE 		= new Integer(525);
	public static final Integer MENU_ONLINE_VOLUME 			= new Integer(530);
	public static final Integer MENU_OFFLINE_VOLUME 		= new Integer(535);
	public static final Integer MENU_SHUTDOWN_MODULE		= new Integer(540);
	public static final Integer MENU_CONTACT_ADD 			= new Integer(545);
	public static final Integer MENU_CONTACT_MODIFY			= new Integer(550);
	public static final Integer MENU_CONTACT_DELETE 		= new Integer(555);
	public static final Integer MENU_RENAME_MODULE			= new Integer(560);
	public static final Integer MENU_ONLINE_DISK 			= new Integer(565);
	public static final Integer MENU_OFFLINE_DISK 			= new Integer(570);
	public static final Integer MENU_DELETE_ENCLOSURE		= new Integer(575);
	public static final Integer MENU_UNASSIGN_INITIATOR 	= new Integer(580);
	public static final Integer MENU_VOLUME_PERFORMANCE 	= new Integer(585);
	public static final Integer MENU_BLINK_MODULE 			= new Integer(590);
	public static final Integer MENU_DEANNEX_MODULE			= new Integer(595);
	public static final Integer MENU_ANNEX_MODULE			= new Integer(600);
	public static final Integer MENU_DELETE_MODULE 			= new Integer(601);
	public static final Integer MENU_ROLLBACK_SNAPSHOT		= new Integer(605);
	public static final Integer MENU_SOFTWARE_UPDATE_TASK	= new Integer(610);
	public static final Integer MENU_REBOOT_MODULE  		= new Integer(615);
	public static final Integer MENU_ALERT_CLEAR  			= new Integer(620);
	public static final Integer MENU_NEW_REPLICATION_TASK 	= new Integer(625);
	public static final Integer MENU_PAUSE_REPLICATION_TASK	= new Integer(630);
	public static final Integer MENU_RESUME_REPLICATION_TASK= new Integer(635);
	public static final Integer MENU_STOP_REPLICATION_TASK 	= new Integer(640);
	public static final Integer MENU_START_REPLICATION_TASK = new Integer(645);
	public static final Integer MENU_DELETE_REPLICATION_TASK = new Integer(650);
	public static final Integer MENU_RENAME_REPLICATION_TASK = new Integer(655);
	public static final Integer MENU_DESCRIBE_REPLICATION_TASK	= new Integer(660);
	public static final Integer MENU_MODIFY_REPLICATION_TASK 	= new Integer(665);
	public static final Integer MENU_REPLICATION_VOLUME_MARK_TASK 		= new Integer(670);
	public static final Integer MENU_REPLICATION_VOLUME_PROMOTE_TASK	= new Integer(675);
	public static final Integer MENU_REALM_INITIATOR_CHAP_TASK			= new Integer(695);
	public static final Integer MENU_REALM_INITIATOR_LIST_TASK			= new Integer(700);
	public static final Integer MENU_ADD_POLICY						= new Integer(705);
	public static final Integer MENU_MODIFY_POLICY	  				= new Integer(710);
	public static final Integer MENU_REMOVE_POLICY					= new Integer(715);
	public static final Integer MENU_ONLINE_LOGICAL_UNIT_TASK 		= new Integer(720);
	public static final Integer MENU_OFFLINE_LOGICAL_UNIT_TASK 		= new Integer(725);
	public static final Integer MENU_RENAME_LOGICAL_UNIT_TASK 		= new Integer(730);
	public static final Integer MENU_SET_LOGICAL_UNIT_TASK 			= new Integer(735);
	public static final Integer MENU_SET_REALM 						= new Integer(740);
	public static final Integer MENU_DELETE_DISK 					= new Integer(745);
	public static final Integer MENU_RESET_DISK 					= new Integer(750);
	public static final Integer MENU_STOP_DISK_ERASING				= new Integer(751);
	public static final Integer MENU_START_DISK_ERASING				= new Integer(752);
	public static final Integer MENU_DELETE_LOGICAL_UNIT_TASK 		= new Integer(755);
	public static final Integer MENU_ASSIGN_SNAPSHOT 				= new Integer(760);
	public static final Integer MENU_CREATE_SNAPSHOT 				= new Integer(765);
	public static final Integer MENU_CREATE_RESPONSE_SNAPSHOT 		= new Integer(770);
	public static final Integer MENU_DELETE_SNAPSHOT 				= new Integer(775);
	public static final Integer MENU_DISPLAY_SNAPSHOT 				= new Integer(780);
	public static final Integer MENU_LOGOUT_SNAPSHOT 				= new Integer(785);
	public static final Integer MENU_OFFLINE_SNAPSHOT 				= new Integer(790);
	public static final Integer MENU_ONLINE_SNAPSHOT 				= new Integer(795);
	public static final Integer MENU_RENAME_SNAPSHOT 				= new Integer(800);
	public static final Integer MENU_RESET_SNAPSHOT 				= new Integer(805);
	public static final Integer MENU_UNASSIGN_SNAPSHOT 				= new Integer(810);
	public static final Integer MENU_SET_INTERFACE_TASK			 	= new Integer(815);
	public static final Integer MENU_ONLINE_INTERFACE_TASK		 	= new Integer(820);
	public static final Integer MENU_OFFLINE_INTERFACE_TASK	 		= new Integer(825);
	public static final Integer MENU_SHUTDOWN_REALM					= new Integer(830);
	public static final Integer MENU_ENABLE_INTERFACE_TEAM		 	= new Integer(835);
	public static final Integer MENU_DISABLE_INTERFACE_TEAM 		= new Integer(837);
	public static final Integer MENU_RENAME_DISKGROUP				= new Integer(840);
	public static final Integer MENU_MODIFY_DISKGROUP				= new Integer(845);
	public static final Integer MENU_MOVE_DISKGROUP					= new Integer(850);
	public static final Integer MENU_DELETE_DISKGROUP				= new Integer(855);
	public static final Integer MENU_ONLINE_DISKGROUP				= new Integer(856);
	public static final Integer MENU_NEW_DISKGROUP					= new Integer(860);
	public static final Integer MENU_START_PSCAN_DISKGROUP			= new Integer(865);
	public static final Integer MENU_STOP_PSCAN_DISKGROUP			= new Integer(870);
	public static final Integer MENU_NEW_LOGICAL_UNIT_TASK		 	= new Integer(871);
	public static final Integer MENU_RESET_LOGICAL_UNIT_TASK	 	= new Integer(872);
	public static final Integer MENU_RESETALL_LOGICAL_UNIT_TASK 	= new Integer(873);
	public static final Integer MENU_MODIFY_LOGICAL_UNIT_POLICY_TASK = new Integer(874);

	/**
	 * Placed well above the menu band; the initializer maps it to a one-string list whose string
	 * appears in no other entry.
	 */
	public static final Integer DEBUG_NO_PERMISSION			= new Integer(2000);

	/**
	 * Built during class initialization, which the JVM runs once and completes before any thread
	 * can read this field, so the map is fully filled whenever the instance is visible. Static
	 * initializers run in textual order, so the constants above already hold their values when
	 * this line runs the constructor; if this field were moved above them, every put would use a
	 * null key.
	 */
	private static final ACLCommandStrings instance = new ACLCommandStrings();

	/**
	 * Raw-typed map from Integer id to List of String. Values are either immutable singleton lists
	 * or two-element ArrayLists, several keys hold the very same list object, and
	 * getCommandStrings hands that object out directly.
	 */
	private Map commandStringsMap = null;

    /**
     * Private, so the static field holds the only instance this class creates; the map is sized
     * and completely filled before the constructor returns.
     */
    private ACLCommandStrings() {
        // 101 is only an initial capacity: HashMap rounds it up to 128 buckets and resizes by
        // itself once the entries pass three quarters of its capacity, so adding keys needs no
        // change here.
        commandStringsMap = new HashMap(101);
        initializeCommandStringMap();
    }
	
    
	/**
	 * Put order matters here: HashMap.put replaces any earlier value for the same key, so when a
	 * key is put twice, the later call decides what lookups return.
	 */
	private void initializeCommandStringMap() {
        // The realm, system-view and realm-initiator tabs and the realm-initiator list task all
        // share this one immutable list object.
        List tmpList = Collections.singletonList("summaryDisplay");
        commandStringsMap.put(TAB_REALM_GENERAL, tmpList);
		commandStringsMap.put(TAB_SYSTEM_VIEW, tmpList);
		commandStringsMap.put(TAB_REALM_INITIATOR_LIST, tmpList);
		commandStringsMap.put(MENU_REALM_INITIATOR_LIST_TASK, tmpList);
		
        // A fresh ArrayList is made for each pair instead of clearing and refilling tmpList,
        // because the map keeps a reference to the list object; clearing it would also empty the
        // entry already stored. Elements keep the order they were added in, here volumeDisplay
        // before diskDisplay.
        tmpList = new ArrayList(2);
        tmpList.add("volumeDisplay");
        tmpList.add("diskDisplay");
        commandStringsMap.put(TAB_DISK_VOLUME_MAP, tmpList);
        
        tmpList = new ArrayList(2);
        tmpList.add("volumeDisplay");
        tmpList.add("diskGroupDisplay");
        commandStringsMap.put(TAB_DISKGROUP_VOLUME_MAP, tmpList);
        
        tmpList = new ArrayList(2);
        tmpList.add("diskGroupDisplay");
        tmpList.add("diskDisplay");
        commandStringsMap.put(TAB_DISK_DISKGROUP_MAP, tmpList);

        tmpList = new ArrayList(2);
        tmpList.add("volumeDisplay");
        tmpList.add("enclosureDisplay");
        commandStringsMap.put(TAB_ENCLOSURE_VOLUME_MAP, tmpList);

        tmpList = new ArrayList(2);
        tmpList.add("InitiatorDisplay");
        tmpList.add("volumeDisplay");
        commandStringsMap.put(TAB_INITIATOR_VOLUME_MAP, tmpList);
 
        tmpList = new ArrayList(2);
        tmpList.add("InitiatorDisplay");
        tmpList.add("snapshotDisplay");
        commandStringsMap.put(TAB_INITIATOR_SNAPSHOT_MAP, tmpList);
        
        tmpList = new ArrayList(2);
        tmpList.add("volumeDisplay");
        tmpList.add("controllerDisplay");
        commandStringsMap.put(TAB_MODULE_VOLUME_MAP, tmpList);
        
        // Same two strings as the initiator-snapshot map, but held in a separate list object, so a
        // change made to one of these ArrayLists does not show up in the other.
        tmpList = new ArrayList(2);
        tmpList.add("InitiatorDisplay");
        tmpList.add("snapshotDisplay");
        commandStringsMap.put(TAB_ASSIGNED_SNAPSHOT, tmpList);
        
        // The two logical-unit map tabs each pair diskGroupDisplay with one other display string,
        // volume here and disk in the next block.
        tmpList = new ArrayList(2);
        tmpList.add( "diskGroupDisplay");
        tmpList.add("volumeDisplay");
        commandStringsMap.put(TAB_LOGICAL_UNIT_VOLUME_MAP, tmpList);

        tmpList = new ArrayList(2);
        tmpList.add( "diskGroupDisplay");
        tmpList.add("diskDisplay");
        commandStringsMap.put(TAB_LOGICAL_UNIT_DISK_MAP, tmpList);
        
        // Singleton lists like this one are immutable: a caller that tries to add to or remove
        // from one gets UnsupportedOperationException. The two-element ArrayList entries can be
        // changed, and any change is seen through every key that shares them.
        tmpList = Collections.singletonList("alertDisplay");
        commandStringsMap.put(TAB_ALERT_LIST, tmpList);
		
		tmpList = Collections.singletonList("upsDisplay");
		commandStringsMap.put(TAB_UPS_LIST, tmpList);
		
		// Shared by ten keys, TREE_VOLUMES among them. TAB_SNAPSHOT_LIST_IMAGE is put here too,
		// but the snapshotDisplay block right below puts it again, so its final value is
		// [snapshotDisplay].
		tmpList = Collections.singletonList("volumeDisplay");
        commandStringsMap.put(TAB_VOLUME_LIST, tmpList);
        commandStringsMap.put(TAB_VOLUME_VIEW, tmpList);
        commandStringsMap.put(TAB_VOLUME_CATEGORY_GENERAL, tmpList);
        commandStringsMap.put(TAB_VOLUME_GENERAL, tmpList);
        commandStringsMap.put(TAB_ASSIGNED_INITIATOR, tmpList);
        commandStringsMap.put(TAB_DISK_LIST_IMAGE, tmpList);
		commandStringsMap.put(TAB_SNAPSHOT_LIST_IMAGE, tmpList);
        commandStringsMap.put(TAB_VOLUME_RATE, tmpList);
        commandStringsMap.put(TAB_VOLUME_CAPACITY, tmpList);
        commandStringsMap.put(TREE_VOLUMES, tmpList);
        
        // Runs after the volumeDisplay block, which is why TAB_SNAPSHOT_LIST_IMAGE ends up with
        // this list; swapping the two blocks would leave it with [volumeDisplay] instead.
        tmpList = Collections.singletonList("snapshotDisplay");
        commandStringsMap.put(TAB_SNAPSHOT_LIST, tmpList);
		commandStringsMap.put(TAB_SNAPSHOT_CATEGORY_GENERAL, tmpList);
		commandStringsMap.put(TAB_SNAPSHOT_GENERAL	, tmpList);
		commandStringsMap.put(TAB_SNAPSHOT_LIST_IMAGE, tmpList);
        commandStringsMap.put(TREE_SNAPSHOTS, tmpList);
        
		// One mutable two-element list is shared by the four virtual-disk tabs and TAB_DISK_LIST,
		// so a lookup of any of these five ids returns the same object.
		tmpList = new ArrayList(2);
        tmpList.add( "diskGroupDisplay");
        tmpList.add("volumeDisplay");
        commandStringsMap.put(TAB_VIRTUAL_DISK_LIST, tmpList);
		commandStringsMap.put(TAB_VIRTUAL_DISK_VIEW, tmpList);
		commandStringsMap.put(TAB_VIRTUAL_DISK_CATEGORY_GENERAL, tmpList);
		commandStringsMap.put(TAB_VIRTUAL_DISK_GENERAL, tmpList);
        commandStringsMap.put(TAB_DISK_LIST, tmpList);
        
        tmpList = Collections.singletonList("diskDisplay");
        commandStringsMap.put(TAB_DISK_DISPLAY_DISK_LIST, tmpList);
		commandStringsMap.put(TAB_DISK_CATEGORY_GENERAL, tmpList);
        commandStringsMap.put(TREE_DISKS, tmpList);
        
        // TAB_DISK_VIEW gets this pair now, but the assign/unassign pair further down replaces it.
        // After initialization, only TAB_DISK_GENERAL keeps [diskDisplay, volumeDisplay].
        tmpList = new ArrayList(2);
        tmpList.add( "diskDisplay");
        tmpList.add("volumeDisplay");
        commandStringsMap.put(TAB_DISK_VIEW, tmpList);
		commandStringsMap.put(TAB_DISK_GENERAL, tmpList);
        
        // The module tabs, TREE_MODULE and TAB_INTERFACE_LIST all end up holding this same
        // controllerDisplay list object.
        tmpList = Collections.singletonList("controllerDisplay");
        commandStringsMap.put(TAB_MODULE_LIST, tmpList);
		commandStringsMap.put(TAB_MODULE_CATEGORY_GENERAL	, tmpList);
		commandStringsMap.put(TAB_MODULE_GENERAL, tmpList);
		
		commandStringsMap.put(TREE_MODULE, tmpList);	
		commandStringsMap.put(TAB_INTERFACE_LIST, tmpList);
        
        tmpList = Collections.singletonList("enclosureDisplay");
        commandStringsMap.put(TAB_ENCLOSURE_LIST, tmpList);
		commandStringsMap.put(TAB_ENCLOSURE_CATEGORY_GENERAL, tmpList);
		commandStringsMap.put(TAB_ENCLOSURE_GENERAL, tmpList);
        commandStringsMap.put(TREE_SHELF, tmpList);
        
        // The initiator tabs, TAB_ASSIGNED_VOLUME and TREE_INITIATOR share this list; the map and
        // assignment tabs above use the same capitalized string inside their own pairs.
        tmpList = Collections.singletonList("InitiatorDisplay");
        commandStringsMap.put(TAB_INITIATOR_LIST, tmpList);
		commandStringsMap.put(TAB_INITIATOR_CATEGORY_GENERAL, tmpList);
		commandStringsMap.put(TAB_INITIATOR_GENERAL, tmpList);
		commandStringsMap.put(TAB_ASSIGNED_VOLUME, tmpList);
        commandStringsMap.put(TREE_INITIATOR, tmpList);

        // Menu entries start here. Unlike the tab and tree entries above, each holds an action
        // string rather than a display string, usually one per id, for example MENU_NEW_INITIATOR
        // resolving to [InitiatorCreate].
        tmpList = Collections.singletonList("InitiatorCreate");
        commandStringsMap.put(MENU_NEW_INITIATOR, tmpList);

		tmpList = Collections.singletonList("upsCreate");
		commandStringsMap.put(MENU_NEW_UPS, tmpList);

        tmpList = Collections.singletonList("InitiatorModify");
        commandStringsMap.put(MENU_MODIFY_INITIATOR, tmpList);

        tmpList = Collections.singletonList("InitiatorDelete");
        commandStringsMap.put(MENU_DELETE_INITIATOR, tmpList);

        tmpList = Collections.singletonList("diskRename");
        commandStringsMap.put(MENU_RENAME_DISK, tmpList);
        
        tmpList = Collections.singletonList("slotBlink");
        commandStringsMap.put(MENU_BLINK_DISK, tmpList);
        
        tmpList = Collections.singletonList("controllerLocate");
        commandStringsMap.put(MENU_BLINK_MODULE, tmpList);

        tmpList = Collections.singletonList("controllerDeannex");
        commandStringsMap.put(MENU_DEANNEX_MODULE, tmpList);

        tmpList = Collections.singletonList("controllerAnnex");
        commandStringsMap.put(MENU_ANNEX_MODULE, tmpList);

        tmpList = Collections.singletonList("controllerDelete");
        commandStringsMap.put(MENU_DELETE_MODULE, tmpList);

		// realmSet is also used by MENU_REALM_INITIATOR_CHAP_TASK in addReplicationACL; the two
		// ids get separate list objects with equal content.
		tmpList = Collections.singletonList("realmSet");
		commandStringsMap.put(MENU_SET_REALM, tmpList);

		tmpList = Collections.singletonList("realmShutdown");
		commandStringsMap.put(MENU_SHUTDOWN_REALM, tmpList);
		
        // Creating a volume and adding a snapshot both map to this same volumeCreate list object;
        // MENU_CREATE_SNAPSHOT is a different id with its own entry in addSnapshotACL.
        tmpList = Collections.singletonList("volumeCreate");
        commandStringsMap.put(MENU_NEW_VOLUME, tmpList);
        commandStringsMap.put(MENU_ADD_SNAPSHOT, tmpList);

        // Three menu ids map to volumeModify through three separate singleton lists. List.equals
        // treats them as equal even though they are different objects.
        tmpList = Collections.singletonList("volumeModify");
        commandStringsMap.put(MENU_RESIZE_VOLUME, tmpList);

        tmpList = Collections.singletonList("volumeModify");
        commandStringsMap.put(MENU_MODIFYLOAD_VOLUME, tmpList);

        tmpList = Collections.singletonList("volumeModify");
        commandStringsMap.put(MENU_MODIFY_VOLUME, tmpList);

        tmpList = Collections.singletonList("volumeNotify");
        commandStringsMap.put(MENU_NOTIFY_VOLUME, tmpList);

        tmpList = Collections.singletonList("volumeRename");
        commandStringsMap.put(MENU_RENAME_VOLUME, tmpList);
        
		tmpList = Collections.singletonList("volumeRollback");
		commandStringsMap.put(MENU_ROLLBACK_SNAPSHOT, tmpList);
		
        tmpList = Collections.singletonList("enclosureRename");
        commandStringsMap.put(MENU_RENAME_ENCLOSURE, tmpList);

        tmpList = Collections.singletonList("enclosureDescribe");
        commandStringsMap.put(MENU_CHANGE_COMMENT_ENCLOSURE, tmpList);

        tmpList = Collections.singletonList("enclosureDelete");
        commandStringsMap.put(MENU_DELETE_ENCLOSURE, tmpList);

        // This pair goes to MENU_CONFIGURE_ASSIGN and also to TAB_DISK_VIEW, replacing the
        // [diskDisplay, volumeDisplay] pair stored there earlier. So after initialization,
        // getCommandStrings(TAB_DISK_VIEW) returns [volumeAssign, volumeUnAssign].
        tmpList = new ArrayList(2);
        tmpList.add("volumeAssign");
        tmpList.add("volumeUnAssign");
        commandStringsMap.put(TAB_DISK_VIEW, tmpList);
        commandStringsMap.put(MENU_CONFIGURE_ASSIGN, tmpList);

        tmpList = Collections.singletonList("volumeUnAssign");
        commandStringsMap.put(MENU_UNASSIGN_INITIATOR, tmpList);

        // MENU_RENAME_VOLUME already got an equal list above; this put replaces it, and lookups
        // return [volumeRename] either way.
        tmpList = Collections.singletonList("volumeRename");
        commandStringsMap.put(MENU_RENAME_VOLUME, tmpList);

        // Deleting a volume and removing a snapshot share this single volumeDelete list object.
        tmpList = Collections.singletonList("volumeDelete");
        commandStringsMap.put(MENU_DELETE_VOLUME, tmpList);
        commandStringsMap.put(MENU_REMOVE_SNAPSHOT, tmpList);

        // performancePollingStart is mapped here for volume performance and again further down for
        // MENU_VIEW_PERFORMANCE, in two separate lists with equal content.
        tmpList = Collections.singletonList("performancePollingStart");
        commandStringsMap.put(MENU_VOLUME_PERFORMANCE, tmpList);

		tmpList = Collections.singletonList("volumeAddClone");
		commandStringsMap.put(MENU_ADD_MIRROR, tmpList);

		tmpList = Collections.singletonList("volumeRemoveClone");
		commandStringsMap.put(MENU_REMOVE_MIRROR, tmpList);

		tmpList = Collections.singletonList("volumeBreakClone");
		commandStringsMap.put(MENU_BREAK_MIRROR, tmpList);

        // MENU_REMOVE_MIRROR and MENU_BREAK_MIRROR were each put just above with equal content.
        // These later puts replace those entries and leave [volumeRemoveClone] and
        // [volumeBreakClone].
        tmpList = Collections.singletonList("volumeRemoveClone");
        commandStringsMap.put(MENU_REMOVE_MIRROR, tmpList);

        tmpList = Collections.singletonList("volumeBreakClone");
        commandStringsMap.put(MENU_BREAK_MIRROR, tmpList);

        // The disk state, delete, reset and erase menus each get their own singleton list; the
        // erase pair at ids 751 and 752 maps to diskStopErasing and diskStartErasing.
        tmpList = Collections.singletonList("diskOnline");
        commandStringsMap.put(MENU_ONLINE_DISK, tmpList);

        tmpList = Collections.singletonList("diskOffline");
        commandStringsMap.put(MENU_OFFLINE_DISK, tmpList);
        
        tmpList = Collections.singletonList("diskDelete");
        commandStringsMap.put(MENU_DELETE_DISK, tmpList);

        tmpList = Collections.singletonList("diskReset");
        commandStringsMap.put(MENU_RESET_DISK, tmpList);

        tmpList = Collections.singletonList("diskStopErasing");
        commandStringsMap.put(MENU_STOP_DISK_ERASING, tmpList);

        tmpList = Collections.singletonList("diskStartErasing");
        commandStringsMap.put(MENU_START_DISK_ERASING, tmpList);

        tmpList = Collections.singletonList("controllerRename");
        commandStringsMap.put(MENU_RENAME_MODULE, tmpList);

        tmpList = Collections.singletonList("volumeOnline");
        commandStringsMap.put(MENU_ONLINE_VOLUME, tmpList);

        tmpList = Collections.singletonList("volumeOffline");
        commandStringsMap.put(MENU_OFFLINE_VOLUME, tmpList);

        tmpList = Collections.singletonList("controllerShutdown");
        commandStringsMap.put(MENU_SHUTDOWN_MODULE, tmpList);

		tmpList = Collections.singletonList("interfaceOnline");
		commandStringsMap.put(MENU_ONLINE_INTERFACE_TASK, tmpList);

		tmpList = Collections.singletonList("interfaceOffline");
		commandStringsMap.put(MENU_OFFLINE_INTERFACE_TASK, tmpList);

		tmpList = Collections.singletonList("interfaceSet");
		commandStringsMap.put(MENU_SET_INTERFACE_TASK, tmpList);

        // The account menus map to user-prefixed strings; changing a password is a separate id
        // from modifying an account and resolves to [userPassword], not [userModify].
        tmpList = Collections.singletonList("userCreate");
        commandStringsMap.put(MENU_ADD_ACCOUNT, tmpList);

		tmpList = Collections.singletonList("userPassword");
		commandStringsMap.put(MENU_CHANGE_PASSWORD, tmpList);
        
        tmpList = Collections.singletonList("userModify");
        commandStringsMap.put(MENU_MODIFY_ACCOUNT, tmpList);
        
        tmpList = Collections.singletonList("userDelete");
        commandStringsMap.put(MENU_REMOVE_ACCOUNT, tmpList);
        
        tmpList = Collections.singletonList("logDisplay");
        commandStringsMap.put(MENU_VIEW_LOG, tmpList);
		
		tmpList = Collections.singletonList("logPurge");
		commandStringsMap.put(MENU_PURGE_LOG, tmpList);

		tmpList = Collections.singletonList("mailAdd");
		commandStringsMap.put(MENU_CONTACT_ADD, tmpList);

		tmpList = Collections.singletonList("mailModify");
		commandStringsMap.put(MENU_CONTACT_MODIFY, tmpList);

		tmpList = Collections.singletonList("mailDelete");
		commandStringsMap.put(MENU_CONTACT_DELETE, tmpList);
		
		// TREE_VIRTUAL_DISKS gets diskGroupDisplay alone, while the virtual-disk tabs above get
		// diskGroupDisplay together with volumeDisplay.
		tmpList = Collections.singletonList("diskGroupDisplay");
		commandStringsMap.put(TREE_VIRTUAL_DISKS, tmpList); 
		
		tmpList = Collections.singletonList("performancePollingStart");
		commandStringsMap.put(MENU_VIEW_PERFORMANCE, tmpList);

		tmpList = Collections.singletonList("alertAck");
		commandStringsMap.put(MENU_ALERT_ACKNOWLEDGE, tmpList);
		
		tmpList = Collections.singletonList("policyCreate");
		commandStringsMap.put(MENU_ADD_POLICY, tmpList);

		tmpList = Collections.singletonList("policyModify");
		commandStringsMap.put(MENU_MODIFY_POLICY, tmpList);

		tmpList = Collections.singletonList("policyDelete");
		commandStringsMap.put(MENU_REMOVE_POLICY, tmpList);

		// diskGroupRename, diskGroupDelete and diskGroupCreate are mapped again by addIsamACL for
		// logical-unit tasks, under different keys, so both sets of ids resolve to equal lists.
		tmpList = Collections.singletonList("diskGroupRename");
		commandStringsMap.put(MENU_RENAME_DISKGROUP, tmpList);
	
		tmpList = Collections.singletonList("diskGroupModify");
		commandStringsMap.put(MENU_MODIFY_DISKGROUP, tmpList);
	
		tmpList = Collections.singletonList("diskGroupMove");
		commandStringsMap.put(MENU_MOVE_DISKGROUP, tmpList);
	
		tmpList = Collections.singletonList("diskGroupDelete");
		commandStringsMap.put(MENU_DELETE_DISKGROUP, tmpList);
	
		tmpList = Collections.singletonList("diskGroupCreate");
		commandStringsMap.put(MENU_NEW_DISKGROUP, tmpList);
	
		tmpList = Collections.singletonList("diskGroupStartParityScan");
		commandStringsMap.put(MENU_START_PSCAN_DISKGROUP, tmpList);
	
		tmpList = Collections.singletonList("diskGroupStopParityScan");
		commandStringsMap.put(MENU_STOP_PSCAN_DISKGROUP, tmpList);

		
		// The software update menu holds two strings, softwareInstall then softwareDownload; a
		// caller iterating the returned list sees them in that order.
		tmpList = new ArrayList(2);
		tmpList.add("softwareInstall");
		tmpList.add("softwareDownload");
		commandStringsMap.put(MENU_SOFTWARE_UPDATE_TASK, tmpList);

		tmpList = Collections.singletonList("controllerReboot");
		commandStringsMap.put(MENU_REBOOT_MODULE, tmpList);

		tmpList = Collections.singletonList("alertClose");
		commandStringsMap.put(MENU_ALERT_CLEAR, tmpList);
		
		tmpList = Collections.singletonList("interfaceEnableTeam");
		commandStringsMap.put(MENU_ENABLE_INTERFACE_TEAM, tmpList);
		
		tmpList = Collections.singletonList("interfaceDisableTeam");
		commandStringsMap.put(MENU_DISABLE_INTERFACE_TEAM, tmpList);

		// The three helpers put only keys that no other put in this class touches, so as written
		// their order among themselves and relative to the debug entry does not change the final
		// map. A helper that reused a key set above would win, because it runs later.
		addReplicationACL();
		addIsamACL();
		addSnapshotACL();
		
		// The debug id is put last, and its string is used by no other entry.
		tmpList = Collections.singletonList("xxxxxxxx");
		commandStringsMap.put(DEBUG_NO_PERMISSION, tmpList);


    }

	/**
	 * Each of the three snapshot menus gets its own singleton list. MENU_CREATE_SNAPSHOT is
	 * separate from MENU_ADD_SNAPSHOT, which maps to volumeCreate in the main initializer.
	 */
	private void addSnapshotACL() {
		List tmpList = Collections.singletonList("snapshotCreate");
		commandStringsMap.put(MENU_CREATE_SNAPSHOT, tmpList);

		tmpList = Collections.singletonList("snapshotAssign");
		commandStringsMap.put(MENU_ASSIGN_SNAPSHOT, tmpList);

		tmpList = Collections.singletonList("snapshotUnassign");
		commandStringsMap.put(MENU_UNASSIGN_SNAPSHOT, tmpList);

	}
	

	/**
	 * Fills the logical-unit entries. Five logical-unit display ids share one diskGroupDisplay
	 * list, and each logical-unit task maps to a diskGroup-prefixed action string in its own list
	 * object.
	 */
	private void addIsamACL() {
		List tmpList = Collections.singletonList("diskGroupDisplay");
        commandStringsMap.put(TAB_LOGICAL_UNIT_DISPLAY_LU_LIST, tmpList);
		commandStringsMap.put(TAB_LOGICAL_UNIT_CATEGORY_GENERAL, tmpList);
        commandStringsMap.put(TREE_LOGICAL_UNITS, tmpList);
        commandStringsMap.put(TAB_LOGICAL_UNIT_LIST, tmpList);
        commandStringsMap.put(TAB_LOGICAL_UNIT_VIEW, tmpList);
        
        // Each task below replaces tmpList before the next put, so every logical-unit task id ends
        // up with its own one-element list.
        tmpList = Collections.singletonList("diskGroupSet");
        commandStringsMap.put(MENU_SET_LOGICAL_UNIT_TASK, tmpList);
        tmpList = Collections.singletonList("diskGroupRename");
        commandStringsMap.put(MENU_RENAME_LOGICAL_UNIT_TASK, tmpList);
        tmpList = Collections.singletonList("diskGroupOnline");
        commandStringsMap.put(MENU_ONLINE_LOGICAL_UNIT_TASK, tmpList);
        tmpList = Collections.singletonList("diskGroupOffline");
        commandStringsMap.put(MENU_OFFLINE_LOGICAL_UNIT_TASK, tmpList);
        tmpList = Collections.singletonList("diskGroupDelete");
        commandStringsMap.put(MENU_DELETE_LOGICAL_UNIT_TASK, tmpList);
        tmpList = Collections.singletonList("diskGroupReset");
        commandStringsMap.put(MENU_RESET_LOGICAL_UNIT_TASK, tmpList);
        tmpList = Collections.singletonList("diskGroupResetAll");
        commandStringsMap.put(MENU_RESETALL_LOGICAL_UNIT_TASK, tmpList);
        tmpList = Collections.singletonList("diskGroupCreate");
        commandStringsMap.put(MENU_NEW_LOGICAL_UNIT_TASK, tmpList);
        tmpList = Collections.singletonList("diskGroupmodify");
        commandStringsMap.put(MENU_MODIFY_LOGICAL_UNIT_POLICY_TASK, tmpList);
	}
	

	/**
	 * The five replication display ids share one replicationDisplay list, and each replication
	 * task gets its own action string. The promote task maps to volumePromote, the mark task to
	 * replicationCreate, and the realm initiator CHAP task, put here as well, to realmSet.
	 */
	private void addReplicationACL() {
		List tmpList = Collections.singletonList("replicationDisplay");
		commandStringsMap.put(TAB_REPLICATION_LIST, tmpList);
		commandStringsMap.put(TAB_REPLICATION_GENERAL, tmpList);
		commandStringsMap.put(TAB_REPLICATION_CATEGORY_GENERAL, tmpList);
		commandStringsMap.put(TREE_REPLICATIONS, tmpList);
		commandStringsMap.put(TAB_REPLICATION_VIEW, tmpList);
		
		tmpList = Collections.singletonList("replicationAdd");
		commandStringsMap.put(MENU_NEW_REPLICATION_TASK, tmpList);
		
		tmpList = Collections.singletonList("replicationPauseTransfer");
		commandStringsMap.put(MENU_PAUSE_REPLICATION_TASK, tmpList);
		
		tmpList = Collections.singletonList("replicationResumeTransfer");
		commandStringsMap.put(MENU_RESUME_REPLICATION_TASK, tmpList);

		tmpList = Collections.singletonList("replicationStopLogging");
		commandStringsMap.put(MENU_STOP_REPLICATION_TASK, tmpList);

		tmpList = Collections.singletonList("replicationStartLogging");
		commandStringsMap.put(MENU_START_REPLICATION_TASK, tmpList);
		
		tmpList = Collections.singletonList("replicationDelete");
		commandStringsMap.put(MENU_DELETE_REPLICATION_TASK, tmpList);

        tmpList = Collections.singletonList("replicationRename");
        commandStringsMap.put(MENU_RENAME_REPLICATION_TASK, tmpList);

		tmpList = Collections.singletonList("replicationDescribe");
        commandStringsMap.put(MENU_DESCRIBE_REPLICATION_TASK, tmpList);
		
		tmpList = Collections.singletonList("replicationModify");
		commandStringsMap.put(MENU_MODIFY_REPLICATION_TASK, tmpList);

		// These last entries use strings outside the replication prefix even though the ids are
		// replication or realm tasks; lookups return exactly the strings written here.
		tmpList = Collections.singletonList("volumePromote");
		commandStringsMap.put(MENU_REPLICATION_VOLUME_PROMOTE_TASK, tmpList);
		
		tmpList = Collections.singletonList("replicationCreate");
		commandStringsMap.put(MENU_REPLICATION_VOLUME_MARK_TASK, tmpList);

		tmpList = Collections.singletonList("realmSet");
		commandStringsMap.put(MENU_REALM_INITIATOR_CHAP_TASK, tmpList);

	}



	/**
	 * Returns the instance built during class initialization. No locking is needed, because the
	 * JVM finishes the static initializer before any call can see the field.
	 */
	public static ACLCommandStrings getInstance() {
        return instance;
    }
    
    /**
     * @param commandID
     * @return the list of command strings mapped to the specified id, or a list holding a single empty string if none is mapped.
     */
    public List getCommandStrings(Integer commandID) {
        // HashMap.get matches keys by equals and hashCode, so any Integer with the same value
        // finds the entry: new Integer(130) returns the list stored under TAB_VOLUME_LIST,
        // [volumeDisplay]. A null commandID is accepted and finds nothing, because no null key is
        // stored.
        List result = (List)commandStringsMap.get(commandID);
		// An id with no entry, such as new Integer(999), falls through to here, so callers always
		// get a non-null list with at least one element and need no null check.
		if (result == null) {
			result = Collections.singletonList("");
		}
        // On a hit, this is the map's own list object, not a copy. Singleton entries throw
        // UnsupportedOperationException if modified, while changing a two-element ArrayList entry
        // changes what every key sharing it returns from then on; on a miss, a new fallback list
        // is made per call.
        return result;
    }

}
