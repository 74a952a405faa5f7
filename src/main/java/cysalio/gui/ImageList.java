/*
 * Builds one shared set of Swing ImageIcon objects for the user interface and publishes them
 * through public static fields that the rest of the program reads directly. Private final instance
 * fields load most icons from image files on the class path beside this class, and the constructor
 * then copies each one into its matching static field. Hardware pictures, logos, wizard
 * watermarks, the splash screen and the wizard banner come instead from the Brander singleton,
 * looked up by string key. Until an ImageList has been constructed the static fields hold null, so
 * one must be built before any screen reads an icon. Each new instance reads every file again and
 * replaces the static references.
 */
package cysalio.gui;

import cysalio.brand.Brander;

import javax.swing.ImageIcon;

/**
 * Image List
 * 
 */
public class ImageList {

   /**
    * Written near the end of the constructor from the Brander key splashScreenImage. The explicit
    * null here is the same value every other static field starts with, so code that reads SPLASH
    * before an ImageList exists gets null, not a picture.
    */
   public static ImageIcon SPLASH = null;

   /**
    * Front and back pictures for enclosures and controllers. None of them are loaded from this
    * class's own resources: the constructor fetches each one from the Brander under a key such as
    * backDiskEnclosureImage, so the picture shown for a field depends on what the Brander returns
    * for that key.
    */
   public static ImageIcon ENCLOSURE_50_PICTURE;

   public static ImageIcon BACK_ENCLOSURE_50_PICTURE;

   public static ImageIcon BACK_ENCLOSURE_BLANK_DINO_50_PICTURE;

   /**
    * Filled from the Brander key emptyDiskImage. The blank-slot pictures for the other enclosure
    * types (DS300_ENCLOSURE_BLANK_DISK_50_PICTURE, M4_BLANK_DISK_50_PICTURE) use their own keys,
    * so each enclosure type can have its own empty-slot art.
    */
   public static ImageIcon ENCLOSURE_BLANK_DISK_50_PICTURE;

   public static ImageIcon DS300_ENCLOSURE_50_PICTURE;

   public static ImageIcon DS300_BACK_ENCLOSURE_50_PICTURE;

   public static ImageIcon DS300_ENCLOSURE_BLANK_DISK_50_PICTURE;

   /**
    * The controller fields without a model prefix are filled from the ip5000-prefixed Brander
    * keys. The prefixed pairs below follow the same front-and-back pattern, each under its own
    * model key.
    */
   public static ImageIcon CONTROLLER_50_PICTURE;

   public static ImageIcon BACK_CONTROLLER_50_PICTURE;

   public static ImageIcon CONTROLLER_BLANK_PROCESSOR_50_PICTURE;

   public static ImageIcon IA32_CONTROLLER_PICTURE;

   public static ImageIcon IA32_BACK_CONTROLLER_PICTURE;

   public static ImageIcon RUDI_CONTROLLER_PICTURE;

   public static ImageIcon RUDI_BACK_CONTROLLER_PICTURE;

   public static ImageIcon ROSIE_CONTROLLER_PICTURE;

   public static ImageIcon ROSIE_BACK_CONTROLLER_PICTURE;

   public static ImageIcon X336_CONTROLLER_PICTURE;

   public static ImageIcon X336_BACK_CONTROLLER_PICTURE;

   public static ImageIcon BAKER_CONTROLLER_PICTURE;

   public static ImageIcon BAKER_BACK_CONTROLLER_PICTURE;

   public static ImageIcon RANIER_CONTROLLER_PICTURE;

   public static ImageIcon RANIER_BACK_CONTROLLER_PICTURE;

   public static ImageIcon BACHELOR_CONTROLLER_PICTURE;

   public static ImageIcon BACHELOR_BACK_CONTROLLER_PICTURE;

   public static ImageIcon X335FELA_CONTROLLER_PICTURE;

   public static ImageIcon X335FELA_BACK_CONTROLLER_PICTURE;

   public static ImageIcon SHASTA_CONTROLLER_PICTURE;

   public static ImageIcon SHASTA_BACK_CONTROLLER_PICTURE;

   public static ImageIcon M4_CONTROLLER_PICTURE;

   public static ImageIcon M4_BACK_CONTROLLER_PICTURE;

   public static ImageIcon M4TR_CONTROLLER_PICTURE;

   public static ImageIcon M4TR_BACK_CONTROLLER_PICTURE;

   /**
    * Only a back view is declared for this variant. It is filled from the key
    * m4FRBackControllerImage, and no front field is paired with it here.
    */
   public static ImageIcon M4FR_BACK_CONTROLLER_PICTURE;

   public static ImageIcon M4_EXPANSION_PICTURE;

   public static ImageIcon M4_BACK_EXPANSION_PICTURE;

   /**
    * Empty-slot pictures for the M4 enclosure and its expansion, filled from m4emptyDiskImage and
    * m4emptyExpansionDiskImage. They sit apart from the generic ENCLOSURE_BLANK_DISK_50_PICTURE.
    */
   public static ImageIcon M4_BLANK_DISK_50_PICTURE;

   public static ImageIcon M4_BLANK_EXPANSION_DISK_50_PICTURE;

   /**
    * Front and back controller pictures read under the default_1_1 keys. Like every other picture
    * field, they get a value only when the constructor runs.
    */
   public static ImageIcon DEFAULT_1_1_CONTROLLER_PICTURE;

   public static ImageIcon DEFAULT_1_1_BACK_CONTROLLER_PICTURE;

   /**
    * Holds the result of Brander.getInstance() from the constructor. Only the constructor reads
    * it, to fetch the branded pictures, logos, watermarks, splash screen and banner by key.
    */
   private Brander brander;

   /**
    * Java runs instance initializers like this one in declaration order before the constructor
    * body, so every private icon is already loaded when the constructor copies it out.
    * getClass().getResource with a relative name resolves against the package of the object's
    * runtime class, here cysalio/gui/images/blank16.gif. If the file is missing, getResource
    * returns null and the ImageIcon(URL) constructor fails with a NullPointerException, so the
    * ImageList is never created.
    */
   private final ImageIcon BLANK_SM_IMAGE = new ImageIcon(getClass().getResource("images/blank16.gif"));

   private final ImageIcon CHECK_SM_IMAGE = new ImageIcon(getClass().getResource("images/check16.gif"));

   private final ImageIcon MARK_SM_IMAGE = new ImageIcon(getClass().getResource("images/mark.gif"));

   /**
    * The plus and minus pair and the open and close pair below load four separate files. The
    * constructor publishes them as PLUS_SM, MINUS_SM, OPEN_SM and CLOSE_SM, in the same order as
    * the small severity icons.
    */
   private final ImageIcon PLUS_SM_IMAGE = new ImageIcon(getClass().getResource("images/blue_plus.gif"));

   private final ImageIcon MINUS_SM_IMAGE = new ImageIcon(getClass().getResource("images/blue_minus.gif"));

   private final ImageIcon OPEN_SM_IMAGE = new ImageIcon(getClass().getResource("images/open16.gif"));

   private final ImageIcon CLOSE_SM_IMAGE = new ImageIcon(getClass().getResource("images/close16.gif"));

   /**
    * The severity icons come in matched small and large files for alert, severe, warning and info.
    * The constructor publishes the four small ones as ALERT_SM to INFO_SM and the four large ones
    * as ALERT_LG to INFO_LG.
    */
   private final ImageIcon ALERT_SM_IMAGE = new ImageIcon(getClass().getResource("images/fatal16a.gif"));

   private final ImageIcon SEVERE_SM_IMAGE = new ImageIcon(getClass().getResource("images/error16.gif"));

   private final ImageIcon WARNING_SM_IMAGE = new ImageIcon(getClass().getResource("images/warning16.gif"));

   private final ImageIcon INFO_SM_IMAGE = new ImageIcon(getClass().getResource("images/info16.gif"));

   private final ImageIcon ALERT_LG_IMAGE = new ImageIcon(getClass().getResource("images/fatal32a.gif"));

   private final ImageIcon SEVERE_LG_IMAGE = new ImageIcon(getClass().getResource("images/error32.gif"));

   private final ImageIcon WARNING_LG_IMAGE = new ImageIcon(getClass().getResource("images/warning32.gif"));

   private final ImageIcon INFO_LG_IMAGE = new ImageIcon(getClass().getResource("images/info32.gif"));

   /**
    * Reads alert32.gif, a different file from ALERT_LG_IMAGE, which reads fatal32a.gif.
    * ALERT_TAB_LG and ALERT_LG can therefore differ in appearance.
    */
   private final ImageIcon ALERT_TAB_LG_IMAGE = new ImageIcon(getClass().getResource("images/alert32.gif"));

   /**
    * Each object type follows the same pattern of up to four variants: small, large, small folder
    * and large folder. A new type needs three things: a private loader here, a public static field
    * below, and a copy line in the constructor. Leave out the copy line and the static field stays
    * null while the loaded icon is never published.
    */
   private final ImageIcon DISK_SM_IMAGE = new ImageIcon(getClass().getResource("images/disk16.gif"));

   private final ImageIcon DISK_LG_IMAGE = new ImageIcon(getClass().getResource("images/disk32.gif"));

   private final ImageIcon DISK_SM_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_disk_y.gif"));

   private final ImageIcon DISK_LG_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_disk_y32.gif"));

   /**
    * The DINO pair is loaded here and published as DINO_SM and DINO_LG. It has no folder variants,
    * unlike the disk group just above.
    */
   private final ImageIcon DINO_SM_IMAGE = new ImageIcon(getClass().getResource("images/dino16.gif"));

   private final ImageIcon DINO_LG_IMAGE = new ImageIcon(getClass().getResource("images/dino32.gif"));

   private final ImageIcon DISK_EXTENT_SM_IMAGE = new ImageIcon(getClass().getResource("images/d_ext_y16.gif"));

   private final ImageIcon DISK_EXTENT_LG_IMAGE = new ImageIcon(getClass().getResource("images/d_ext_y32.gif"));

   private final ImageIcon INTERFACE_SM_IMAGE = new ImageIcon(getClass().getResource("images/interface16.gif"));

   private final ImageIcon INTERFACE_LG_IMAGE = new ImageIcon(getClass().getResource("images/interface32.gif"));

   private final ImageIcon INTERFACE_SM_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_interface16.gif"));

   private final ImageIcon INTERFACE_LG_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_interface32.gif"));

   private final ImageIcon POLICY_SM_IMAGE = new ImageIcon(getClass().getResource("images/policy16.gif"));

   private final ImageIcon POLICY_LG_IMAGE = new ImageIcon(getClass().getResource("images/policy32.gif"));

   private final ImageIcon POLICY_SM_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_policy16.gif"));

   private final ImageIcon POLICY_LG_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_policy32.gif"));

   private final ImageIcon LOG_SM_IMAGE = new ImageIcon(getClass().getResource("images/log16.gif"));

   private final ImageIcon LOG_LG_IMAGE = new ImageIcon(getClass().getResource("images/log32.gif"));

   /**
    * The logical-unit group has the four tree variants plus a separate extent pair further down.
    * The folder files use the LUN spelling in their names, so the path strings must match the
    * files on disk exactly.
    */
   private final ImageIcon LOGICAL_UNIT_SM_IMAGE = new ImageIcon(getClass().getResource("images/logicalUNIT16.gif"));

   private final ImageIcon LOGICAL_UNIT_LG_IMAGE = new ImageIcon(getClass().getResource("images/logicalUNIT32.gif"));

   private final ImageIcon LOGICAL_UNIT_SM_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_LUN16.gif"));

   private final ImageIcon LOGICAL_UNIT_LG_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_LUN32.gif"));

   private final ImageIcon LOGICAL_UNIT_EXTENT_SM_IMAGE = new ImageIcon(getClass().getResource("images/logicalUNITextent16.gif"));

   private final ImageIcon LOGICAL_UNIT_EXTENT_LG_IMAGE = new ImageIcon(getClass().getResource("images/logicalUNITextent32.gif"));

   private final ImageIcon VIRTUAL_DISK_SM_IMAGE = new ImageIcon(getClass().getResource("images/virtual_disk16.gif"));

   private final ImageIcon VIRTUAL_DISK_LG_IMAGE = new ImageIcon(getClass().getResource("images/virtual_disk32.gif"));

   private final ImageIcon VIRTUAL_DISK_SM_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_vdisk_y.gif"));

   private final ImageIcon VIRTUAL_DISK_LG_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_vdisk_y32.gif"));

   private final ImageIcon VIRTUAL_DISK_EXTENT_SM_IMAGE = new ImageIcon(getClass().getResource("images/vd_ext_y16.gif"));

   private final ImageIcon VIRTUAL_DISK_EXTENT_LG_IMAGE = new ImageIcon(getClass().getResource("images/vd_ext_y32.gif"));

   /**
    * Replication has the usual four variants plus a separate log pair, REPLICATION_LOG_SM_IMAGE
    * and REPLICATION_LOG_LG_IMAGE. The log pair is distinct from the general LOG_SM_IMAGE and
    * LOG_LG_IMAGE loaded above.
    */
   private final ImageIcon REPLICATION_SM_IMAGE = new ImageIcon(getClass().getResource("images/replication16.gif"));

   private final ImageIcon REPLICATION_LG_IMAGE = new ImageIcon(getClass().getResource("images/replication32.gif"));

   private final ImageIcon REPLICATION_SM_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_replication16.gif"));

   private final ImageIcon REPLICATION_LG_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_replication32.gif"));

   private final ImageIcon REPLICATION_LOG_SM_IMAGE = new ImageIcon(getClass().getResource("images/log_replication16.gif"));

   private final ImageIcon REPLICATION_LOG_LG_IMAGE = new ImageIcon(getClass().getResource("images/log_replication32.gif"));

   private final ImageIcon VOLUME_SM_IMAGE = new ImageIcon(getClass().getResource("images/volume16.gif"));

   private final ImageIcon VOLUME_LG_IMAGE = new ImageIcon(getClass().getResource("images/volume32.gif"));

   private final ImageIcon VOLUME_SM_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_volume_y.gif"));

   private final ImageIcon VOLUME_LG_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_volume_y32.gif"));

   private final ImageIcon MODULE_SM_IMAGE = new ImageIcon(getClass().getResource("images/sp16.gif"));

   private final ImageIcon MODULE_LG_IMAGE = new ImageIcon(getClass().getResource("images/sp32.gif"));

   private final ImageIcon MODULE_SM_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_sp_y.gif"));

   private final ImageIcon MODULE_LG_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_sp_y32.gif"));

   /**
    * The connected realm icon is loaded only in the small size. The disconnected one has both
    * small and large files, and the plain REALM group keeps the usual four variants.
    */
   private final ImageIcon CON_REALM_SM_IMAGE = new ImageIcon(getClass().getResource("images/fed_anicon16.gif"));

   private final ImageIcon DIS_REALM_SM_IMAGE = new ImageIcon(getClass().getResource("images/fed_discon16.gif"));

   private final ImageIcon DIS_REALM_LG_IMAGE = new ImageIcon(getClass().getResource("images/fed_discon32.gif"));

   private final ImageIcon REALM_SM_IMAGE = new ImageIcon(getClass().getResource("images/federation16.gif"));

   private final ImageIcon REALM_LG_IMAGE = new ImageIcon(getClass().getResource("images/federation32.gif"));

   private final ImageIcon REALM_SM_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_federation_y.gif"));

   private final ImageIcon REALM_LG_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_federation_y32.gif"));

   /**
    * Reads locked16.gif, the same file as LOCKED_SM_IMAGE and STATUS_AREA_LOCK_IMAGE. Each of the
    * three is its own ImageIcon object, so comparing them by reference gives false even though
    * they look the same.
    */
   private final ImageIcon REALM_SSL_SM_IMAGE = new ImageIcon(getClass().getResource("images/locked16.gif"));

   private final ImageIcon INITIATOR_SM_IMAGE = new ImageIcon(getClass().getResource("images/host16.gif"));

   private final ImageIcon INITIATOR_LG_IMAGE = new ImageIcon(getClass().getResource("images/host32.gif"));

   private final ImageIcon INITIATOR_SM_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_host_y.gif"));

   private final ImageIcon INITIATOR_LG_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_host_y32.gif"));

   private final ImageIcon MIRROR_SM_IMAGE = new ImageIcon(getClass().getResource("images/mirrors16.gif"));

   private final ImageIcon MIRROR_LG_IMAGE = new ImageIcon(getClass().getResource("images/mirrors32.gif"));

   /**
    * The folder variants read mirrors16.gif and mirrors32.gif, the same files as MIRROR_SM_IMAGE
    * and MIRROR_LG_IMAGE. MIRROR_SM_FOLDER therefore looks exactly like MIRROR_SM, and a distinct
    * folder look needs a different path here.
    */
   private final ImageIcon MIRROR_SM_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/mirrors16.gif"));

   private final ImageIcon MIRROR_LG_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/mirrors32.gif"));

   private final ImageIcon SNAPSHOT_SM_IMAGE = new ImageIcon(getClass().getResource("images/snapshot16.gif"));

   private final ImageIcon SNAPSHOT_LG_IMAGE = new ImageIcon(getClass().getResource("images/snapshot32.gif"));

   private final ImageIcon SNAPSHOT_SM_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_snapshot_y.gif"));

   /**
    * Reads snapshot32.gif, the same file as SNAPSHOT_LG_IMAGE, while the small folder variant has
    * its own folder_snapshot_y.gif. The large snapshot folder and the large snapshot icon are
    * therefore drawn identically.
    */
   private final ImageIcon SNAPSHOT_LG_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/snapshot32.gif"));

   private final ImageIcon SNAPSHOTPOOL_SM_IMAGE = new ImageIcon(getClass().getResource("images/snapshotpool16.gif"));

   private final ImageIcon SNAPSHOTPOOL_LG_IMAGE = new ImageIcon(getClass().getResource("images/snapshotpool32.gif"));

   private final ImageIcon EMAIL_LG_IMAGE = new ImageIcon(getClass().getResource("images/emailaddr32.gif"));

   private final ImageIcon EMAIL_SM_IMAGE = new ImageIcon(getClass().getResource("images/emailaddr16.gif"));

   private final ImageIcon UPS_SM_IMAGE = new ImageIcon(getClass().getResource("images/ups16.gif"));

   private final ImageIcon UPS_LG_IMAGE = new ImageIcon(getClass().getResource("images/ups32.gif"));

   /**
    * The enclosure and controller groups each load four variants from their own files. The
    * constructor copies them into the ENCLOSURE_ and CONTROLLER_ statics, and the matching list
    * tabs reuse the small files through TAB_ENCLOSURE_LIST_IMAGE and TAB_CONTROLLER_LIST_IMAGE.
    */
   private final ImageIcon ENCLOSURE_SM_IMAGE = new ImageIcon(getClass().getResource("images/rubble16.gif"));

   private final ImageIcon ENCLOSURE_LG_IMAGE = new ImageIcon(getClass().getResource("images/rubble32.gif"));

   private final ImageIcon ENCLOSURE_SM_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_rubble_y.gif"));

   private final ImageIcon ENCLOSURE_LG_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_rubble_y32.gif"));

   private final ImageIcon CONTROLLER_SM_IMAGE = new ImageIcon(getClass().getResource("images/flintstone16a.gif"));

   private final ImageIcon CONTROLLER_LG_IMAGE = new ImageIcon(getClass().getResource("images/flintstone32a.gif"));

   private final ImageIcon CONTROLLER_SM_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_flintstone_y.gif"));

   private final ImageIcon CONTROLLER_LG_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_flintstone_y32.gif"));

   private final ImageIcon ACCOUNT_SM_IMAGE = new ImageIcon(getClass().getResource("images/account16.gif"));

   private final ImageIcon ACCOUNT_LG_IMAGE = new ImageIcon(getClass().getResource("images/account32.gif"));

   private final ImageIcon ACCOUNT_SM_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_account_y.gif"));

   private final ImageIcon ACCOUNT_LG_FOLDER_IMAGE = new ImageIcon(getClass().getResource("images/folder_account_y32.gif"));

   /**
    * Overlay icons come in one small and one large file per state: fatal, error, warning, info,
    * offline, acknowledged, resync and detached. Their files are separate from the full status
    * icons loaded further down, so changing an overlay file does not change the matching status
    * icon.
    */
   private final ImageIcon FATAL_ALERT_OVERLAY_SM_IMAGE = new ImageIcon(getClass().getResource("images/ol_e_fatal7a.gif"));

   private final ImageIcon FATAL_ALERT_OVERLAY_LG_IMAGE = new ImageIcon(getClass().getResource("images/ol_e_fatal11a.gif"));

   private final ImageIcon ERROR_ALERT_OVERLAY_SM_IMAGE = new ImageIcon(getClass().getResource("images/ol_e_error7.gif"));

   private final ImageIcon ERROR_ALERT_OVERLAY_LG_IMAGE = new ImageIcon(getClass().getResource("images/ol_e_error11.gif"));

   private final ImageIcon WARNING_ALERT_OVERLAY_SM_IMAGE = new ImageIcon(getClass().getResource("images/ol_e_warning7a.gif"));

   private final ImageIcon WARNING_ALERT_OVERLAY_LG_IMAGE = new ImageIcon(getClass().getResource("images/ol_e_warning11a.gif"));

   private final ImageIcon INFO_ALERT_OVERLAY_SM_IMAGE = new ImageIcon(getClass().getResource("images/ol_e_info7a.gif"));

   private final ImageIcon INFO_ALERT_OVERLAY_LG_IMAGE = new ImageIcon(getClass().getResource("images/ol_e_info11a.gif"));

   private final ImageIcon OFFLINE_OVERLAY_SM_IMAGE = new ImageIcon(getClass().getResource("images/offline_7.gif"));

   private final ImageIcon OFFLINE_OVERLAY_LG_IMAGE = new ImageIcon(getClass().getResource("images/offline_11.gif"));

   private final ImageIcon ACKNOWLEDGE_OVERLAY_SM_IMAGE = new ImageIcon(getClass().getResource("images/ol_acknowledged7.gif"));

   /**
    * Only a small tab variant of the acknowledged overlay exists, from tab_ack_overlay.gif. It is
    * published as TAB_ACKNOWLEDGE_OVERLAY_SM next to the ordinary acknowledged pair.
    */
   private final ImageIcon TAB_ACKNOWLEDGE_OVERLAY_SM_IMAGE = new ImageIcon(getClass().getResource("images/tab_ack_overlay.gif"));

   private final ImageIcon ACKNOWLEDGE_OVERLAY_LG_IMAGE = new ImageIcon(getClass().getResource("images/ol_acknowledged11.gif"));

   private final ImageIcon RESYNC_OVERLAY_SM_IMAGE = new ImageIcon(getClass().getResource("images/ol_sync7.gif"));

   private final ImageIcon RESYNC_OVERLAY_LG_IMAGE = new ImageIcon(getClass().getResource("images/ol_sync11.gif"));

   /**
    * The detached overlay files are named ol_detatched7.gif and ol_detatched11.gif. These path
    * strings must stay identical to the file names, or loading fails as described for
    * BLANK_SM_IMAGE.
    */
   private final ImageIcon DETACHED_OVERLAY_SM_IMAGE = new ImageIcon(getClass().getResource("images/ol_detatched7.gif"));

   private final ImageIcon DETACHED_OVERLAY_LG_IMAGE = new ImageIcon(getClass().getResource("images/ol_detatched11.gif"));

   /**
    * Status icons come in small and large forms for degraded, healthy, failed, unknown, offline,
    * locked, paused and stopped. The unknown pair reads unknow16.gif and unknow32.gif, and these
    * strings must match the files exactly.
    */
   private final ImageIcon DEGRADED_SM_IMAGE = new ImageIcon(getClass().getResource("images/degraded16.gif"));

   private final ImageIcon HEALTHY_SM_IMAGE = new ImageIcon(getClass().getResource("images/healthy16.gif"));

   private final ImageIcon FAILED_SM_IMAGE = new ImageIcon(getClass().getResource("images/failed16.gif"));

   private final ImageIcon UNKNOWN_SM_IMAGE = new ImageIcon(getClass().getResource("images/unknow16.gif"));

   private final ImageIcon OFFLINE_SM_IMAGE = new ImageIcon(getClass().getResource("images/offline16.gif"));

   private final ImageIcon LOCKED_SM_IMAGE = new ImageIcon(getClass().getResource("images/locked16.gif"));

   private final ImageIcon PAUSED_SM_IMAGE = new ImageIcon(getClass().getResource("images/pause16.gif"));

   private final ImageIcon STOPPED_SM_IMAGE = new ImageIcon(getClass().getResource("images/stop16.gif"));

   private final ImageIcon LOCKED_LG_IMAGE = new ImageIcon(getClass().getResource("images/locked32.gif"));

   private final ImageIcon PAUSED_LG_IMAGE = new ImageIcon(getClass().getResource("images/pause32.gif"));

   private final ImageIcon STOPPED_LG_IMAGE = new ImageIcon(getClass().getResource("images/stop32.gif"));

   private final ImageIcon DEGRADED_LG_IMAGE = new ImageIcon(getClass().getResource("images/degraded32.gif"));

   private final ImageIcon HEALTHY_LG_IMAGE = new ImageIcon(getClass().getResource("images/healthy32.gif"));

   private final ImageIcon FAILED_LG_IMAGE = new ImageIcon(getClass().getResource("images/failed32.gif"));

   private final ImageIcon UNKNOWN_LG_IMAGE = new ImageIcon(getClass().getResource("images/unknow32.gif"));

   private final ImageIcon OFFLINE_LG_IMAGE = new ImageIcon(getClass().getResource("images/offline32.gif"));

   /**
    * The source, target and combined source-and-target pairs read files prefixed ol_. The
    * constructor publishes them as SOURCE_, TARGET_ and SOURCETARGET_ in small and large sizes.
    */
   private final ImageIcon SOURCE_SM_IMAGE = new ImageIcon(getClass().getResource("images/ol_source16.gif"));

   private final ImageIcon SOURCE_LG_IMAGE = new ImageIcon(getClass().getResource("images/ol_source32.gif"));

   private final ImageIcon TARGET_SM_IMAGE = new ImageIcon(getClass().getResource("images/ol_target16.gif"));

   private final ImageIcon TARGET_LG_IMAGE = new ImageIcon(getClass().getResource("images/ol_target32.gif"));

   private final ImageIcon SOURCETARGET_SM_IMAGE = new ImageIcon(getClass().getResource("images/ol_both16.gif"));

   private final ImageIcon SOURCETARGET_LG_IMAGE = new ImageIcon(getClass().getResource("images/ol_both32.gif"));

   /**
    * The status-area icons reuse the files of other icons: blank16.gif like BLANK_SM_IMAGE, and
    * warning16.gif, info16.gif and locked16.gif likewise. Each still loads its own ImageIcon, so
    * STATUS_AREA_BLANK and BLANK_SM are different objects. STATUS_AREA_ERROR reads alert16.gif,
    * which no other field uses.
    */
   private final ImageIcon STATUS_AREA_BLANK_IMAGE = new ImageIcon(getClass().getResource("images/blank16.gif"));

   private final ImageIcon STATUS_AREA_ERROR_IMAGE = new ImageIcon(getClass().getResource("images/alert16.gif"));

   private final ImageIcon STATUS_AREA_WARNING_IMAGE = new ImageIcon(getClass().getResource("images/warning16.gif"));

   private final ImageIcon STATUS_AREA_INFO_IMAGE = new ImageIcon(getClass().getResource("images/info16.gif"));

   private final ImageIcon STATUS_AREA_LOCK_IMAGE = new ImageIcon(getClass().getResource("images/locked16.gif"));

   /**
    * The single and double arrows, left and right, together with the calendar icon below, are used
    * nowhere else in this class. The constructor copies them one-to-one into the ARROW_ statics
    * and CALENDAR.
    */
   private final ImageIcon ARROW_RIGHT_IMAGE = new ImageIcon(getClass().getResource("images/arr_right16.gif"));

   private final ImageIcon ARROW_2_RIGHT_IMAGE = new ImageIcon(getClass().getResource("images/arr2_right16.gif"));

   private final ImageIcon ARROW_LEFT_IMAGE = new ImageIcon(getClass().getResource("images/arr_left16.gif"));

   private final ImageIcon ARROW_2_LEFT_IMAGE = new ImageIcon(getClass().getResource("images/arr2_left16.gif"));

   private final ImageIcon CALENDAR_IMAGE = new ImageIcon(getClass().getResource("images/calendar16.gif"));

   private final ImageIcon DESCRIPTION_AREA_BLANK_IMAGE = new ImageIcon(getClass().getResource("images/blank32.gif"));

   /**
    * A placeholder loaded from this class's resources. The constructor publishes it as BLANK_LOGO
    * alongside the two logos, which come from the Brander instead.
    */
   private final ImageIcon BLANK_LOGO_IMAGE = new ImageIcon(getClass().getResource("images/blank_95_75_trans.gif"));

   /**
    * The list-tab icons read the same small files as the matching tree icons, for example
    * disk16.gif for both this field and DISK_SM_IMAGE. Every field loads its own ImageIcon, so the
    * file is read once per field.
    */
   private final ImageIcon TAB_DISK_LIST_IMAGE = new ImageIcon(getClass().getResource("images/disk16.gif"));

   private final ImageIcon TAB_INTERFACE_LIST_IMAGE = new ImageIcon(getClass().getResource("images/interface16.gif"));

   private final ImageIcon TAB_LOGICAL_UNIT_LIST_IMAGE = new ImageIcon(getClass().getResource("images/logicalUNIT16.gif"));

   private final ImageIcon TAB_VIRTUAL_DISK_LIST_IMAGE = new ImageIcon(getClass().getResource("images/virtual_disk16.gif"));

   private final ImageIcon TAB_VOLUME_LIST_IMAGE = new ImageIcon(getClass().getResource("images/volume16.gif"));

   private final ImageIcon TAB_MODULE_LIST_IMAGE = new ImageIcon(getClass().getResource("images/sp16.gif"));

   private final ImageIcon TAB_MIRROR_LIST_IMAGE = new ImageIcon(getClass().getResource("images/sp16.gif"));

   private final ImageIcon TAB_SNAPSHOT_LIST_IMAGE = new ImageIcon(getClass().getResource("images/snapshot16.gif"));

   private final ImageIcon TAB_SNAPSHOTPOOL_LIST_IMAGE = new ImageIcon(getClass().getResource("images/snapshotpool16.gif"));

   private final ImageIcon TAB_REALM_LIST_IMAGE = new ImageIcon(getClass().getResource("images/federation16.gif"));

   private final ImageIcon TAB_ENCLOSURE_LIST_IMAGE = new ImageIcon(getClass().getResource("images/rubble16.gif"));

   private final ImageIcon TAB_INITIATOR_LIST_IMAGE = new ImageIcon(getClass().getResource("images/host16.gif"));

   private final ImageIcon TAB_CONTROLLER_LIST_IMAGE = new ImageIcon(getClass().getResource("images/flintstone16a.gif"));

   private final ImageIcon TAB_REPLICATION_LIST_IMAGE = new ImageIcon(getClass().getResource("images/replication16.gif"));

   /**
    * Three versions of the alert-list tab icon (normal, flashing and disabled) load three
    * different files. The constructor publishes them as TAB_ALERT_LIST, TAB_ALERT_LIST_FLASHING
    * and TAB_ALERT_LIST_DISABLED.
    */
   private final ImageIcon TAB_ALERT_LIST_IMAGE = new ImageIcon(getClass().getResource("images/t_alert16a.gif"));

   private final ImageIcon TAB_ALERT_LIST_FLASHING_IMAGE = new ImageIcon(getClass().getResource("images/t_alert16aa.gif"));

   private final ImageIcon TAB_ALERT_LIST_DISABLED_IMAGE = new ImageIcon(getClass().getResource("images/t_alert16ad.gif"));

   /**
    * All twelve per-type general tab icons, from disk through replication, read t_general.gif,
    * each as its own ImageIcon. To give one type a distinct tab icon, change only its path here.
    */
   private final ImageIcon TAB_DISK_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_general.gif"));

   private final ImageIcon TAB_LOGICAL_UNIT_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_general.gif"));

   private final ImageIcon TAB_VIRTUAL_DISK_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_general.gif"));

   private final ImageIcon TAB_VOLUME_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_general.gif"));

   private final ImageIcon TAB_MODULE_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_general.gif"));

   private final ImageIcon TAB_MIRROR_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_general.gif"));

   private final ImageIcon TAB_INITIATOR_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_general.gif"));

   private final ImageIcon TAB_ENCLOSURE_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_general.gif"));

   private final ImageIcon TAB_CONTROLLER_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_general.gif"));

   private final ImageIcon TAB_SNAPSHOT_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_general.gif"));

   private final ImageIcon TAB_REALM_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_general.gif"));

   private final ImageIcon TAB_REPLICATION_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_general.gif"));

   /**
    * All twelve per-type category tab icons read t_summary.gif. As with the general tabs, each
    * field is a separate object, so changing one path affects only that type.
    */
   private final ImageIcon TAB_DISK_CATEGORY_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_summary.gif"));

   private final ImageIcon TAB_LOGICAL_UNIT_CATEGORY_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_summary.gif"));

   private final ImageIcon TAB_VIRTUAL_DISK_CATEGORY_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_summary.gif"));

   private final ImageIcon TAB_VOLUME_CATEGORY_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_summary.gif"));

   private final ImageIcon TAB_MODULE_CATEGORY_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_summary.gif"));

   private final ImageIcon TAB_MIRROR_CATEGORY_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_summary.gif"));

   private final ImageIcon TAB_ENCLOSURE_CATEGORY_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_summary.gif"));

   private final ImageIcon TAB_INITIATOR_CATEGORY_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_summary.gif"));

   private final ImageIcon TAB_CONTROLLER_CATEGORY_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_summary.gif"));

   private final ImageIcon TAB_SNAPSHOT_CATEGORY_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_summary.gif"));

   private final ImageIcon TAB_REALM_CATEGORY_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_summary.gif"));

   private final ImageIcon TAB_REPLICATION_CATEGORY_GENERAL_IMAGE = new ImageIcon(getClass().getResource("images/t_summary.gif"));

   /**
    * View tab icons load distinct files for disk, virtual disk, volume and system. The replication
    * and logical-unit view files are declared further down among the map icons.
    */
   private final ImageIcon TAB_DISK_VIEW_IMAGE = new ImageIcon(getClass().getResource("images/t_disk_view.gif"));

   private final ImageIcon TAB_VIRTUAL_DISK_VIEW_IMAGE = new ImageIcon(getClass().getResource("images/t_vdisk_view.gif"));

   private final ImageIcon TAB_VOLUME_VIEW_IMAGE = new ImageIcon(getClass().getResource("images/t_vol_view.gif"));

   private final ImageIcon TAB_SYSTEM_VIEW_IMAGE = new ImageIcon(getClass().getResource("images/t_sys_view.gif"));

   private final ImageIcon TAB_SNAPSHOT_VIEW_IMAGE = new ImageIcon(getClass().getResource("images/system16.gif"));

   /**
    * Several map tab icons share a file. Both diskgroup maps read t_vdisk_map.gif, both initiator
    * maps read t_host_map.gif, and both logical-unit maps read t_logicalunit_map.gif. Each field
    * is nevertheless a separate ImageIcon.
    */
   private final ImageIcon TAB_DISK_VOLUME_MAP_IMAGE = new ImageIcon(getClass().getResource("images/t_disk_map.gif"));

   private final ImageIcon TAB_DISKGROUP_VOLUME_MAP_IMAGE = new ImageIcon(getClass().getResource("images/t_vdisk_map.gif"));

   private final ImageIcon TAB_MODULE_VOLUME_MAP_IMAGE = new ImageIcon(getClass().getResource("images/t_module_map.gif"));

   private final ImageIcon TAB_ENCLOSURE_VOLUME_MAP_IMAGE = new ImageIcon(getClass().getResource("images/t_enclosure_map.gif"));

   private final ImageIcon TAB_INITIATOR_VOLUME_MAP_IMAGE = new ImageIcon(getClass().getResource("images/t_host_map.gif"));

   private final ImageIcon TAB_INITIATOR_SNAPSHOT_MAP_IMAGE = new ImageIcon(getClass().getResource("images/t_host_map.gif"));

   private final ImageIcon TAB_REPLICATION_VIEW_IMAGE = new ImageIcon(getClass().getResource("images/t_repl_view.gif"));

   private final ImageIcon TAB_VOLUME_MAP_IMAGE = new ImageIcon(getClass().getResource("images/t_vol_map.gif"));

   private final ImageIcon TAB_SNAPSHOT_MAP_IMAGE = new ImageIcon(getClass().getResource("images/t_snap_map.gif"));

   private final ImageIcon TAB_DISKGROUP_MAP_IMAGE = new ImageIcon(getClass().getResource("images/t_vdisk_map.gif"));

   private final ImageIcon TAB_LOGICAL_UNIT_VOLUME_MAP_IMAGE = new ImageIcon(getClass().getResource("images/t_logicalunit_map.gif"));

   private final ImageIcon TAB_LOGICAL_UNIT_MAP_IMAGE = new ImageIcon(getClass().getResource("images/t_logicalunit_map.gif"));

   private final ImageIcon TAB_LOGICAL_UNIT_VIEW_IMAGE = new ImageIcon(getClass().getResource("images/t_logicalunit_view.gif"));

   /**
    * The assigned-initiator, assigned-volume and assigned-snapshot tab icons load three different
    * files. The constructor publishes them as the TAB_ASSIGNED_ statics.
    */
   private final ImageIcon TAB_ASSIGNED_INITIATOR_IMAGE = new ImageIcon(getClass().getResource("images/t_assign_HBA.gif"));

   private final ImageIcon TAB_ASSIGNED_VOLUME_IMAGE = new ImageIcon(getClass().getResource("images/t_assign_vol.gif"));

   private final ImageIcon TAB_ASSIGNED_SNAPSHOT_IMAGE = new ImageIcon(getClass().getResource("images/t_assign_snapshot.gif"));

   /**
    * The connect and disconnect toolbar icons read federation16.gif and fed_discon16.gif, the same
    * files as REALM_SM_IMAGE and DIS_REALM_SM_IMAGE. The toolbar and the realm tree therefore show
    * the same pictures through different objects.
    */
   private final ImageIcon CONNECT_TOOLBAR_IMAGE = new ImageIcon(getClass().getResource("images/federation16.gif"));

   private final ImageIcon DISCONNECT_TOOLBAR_IMAGE = new ImageIcon(getClass().getResource("images/fed_discon16.gif"));

   /**
    * The sort-up, sort-down and blank sort icons load three files and are published as SORT_UP,
    * SORT_DOWN and SORT_BLANK.
    */
   private final ImageIcon SORT_UP_IMAGE = new ImageIcon(getClass().getResource("images/sortup.gif"));

   private final ImageIcon SORT_DOWN_IMAGE = new ImageIcon(getClass().getResource("images/sortdown.gif"));

   private final ImageIcon SORT_BLANK_IMAGE = new ImageIcon(getClass().getResource("images/sortblank.gif"));

   /**
    * The public static fields from here on are what the rest of the interface reads. They are
    * neither final nor synchronized: any code may reassign them, and they get their values only
    * when the constructor runs. A later construction swaps in freshly loaded objects, while
    * components already holding the old references keep showing them.
    */
   public static ImageIcon BLANK_SM;

   public static ImageIcon CHECK_SM;

   public static ImageIcon MARK_SM;

   public static ImageIcon PLUS_SM;

   public static ImageIcon MINUS_SM;

   public static ImageIcon OPEN_SM;

   public static ImageIcon CLOSE_SM;

   public static ImageIcon ALERT_SM;

   public static ImageIcon SEVERE_SM;

   public static ImageIcon WARNING_SM;

   public static ImageIcon INFO_SM;

   /**
    * The large severity icons, published from the fatal32a, error32, warning32 and info32 files.
    * ALERT_TAB_LG comes from a different file.
    */
   public static ImageIcon ALERT_LG;

   public static ImageIcon SEVERE_LG;

   public static ImageIcon WARNING_LG;

   public static ImageIcon INFO_LG;

   public static ImageIcon ALERT_TAB_LG;

   /**
    * The disk group. DISK_SM and TAB_DISK_LIST show the same picture through two different
    * objects.
    */
   public static ImageIcon DISK_SM;

   public static ImageIcon DISK_LG;

   public static ImageIcon DISK_SM_FOLDER;

   public static ImageIcon DISK_LG_FOLDER;

   public static ImageIcon DINO_SM;

   public static ImageIcon DINO_LG;

   public static ImageIcon DISK_EXTENT_SM;

   public static ImageIcon DISK_EXTENT_LG;

   public static ImageIcon INTERFACE_SM;

   public static ImageIcon INTERFACE_LG;

   public static ImageIcon INTERFACE_SM_FOLDER;

   public static ImageIcon INTERFACE_LG_FOLDER;

   /**
    * The logical-unit statics, with the four tree variants and the extent pair. Each is copied
    * from the private field of the same name plus _IMAGE.
    */
   public static ImageIcon LOGICAL_UNIT_SM;

   public static ImageIcon LOGICAL_UNIT_LG;

   public static ImageIcon LOGICAL_UNIT_SM_FOLDER;

   public static ImageIcon LOGICAL_UNIT_LG_FOLDER;

   public static ImageIcon LOGICAL_UNIT_EXTENT_SM;

   public static ImageIcon LOGICAL_UNIT_EXTENT_LG;

   public static ImageIcon POLICY_SM;

   public static ImageIcon POLICY_LG;

   public static ImageIcon LOG_SM;

   public static ImageIcon LOG_LG;

   public static ImageIcon POLICY_SM_FOLDER;

   public static ImageIcon POLICY_LG_FOLDER;

   /**
    * The virtual-disk statics, with the four tree variants and the extent pair. They follow the
    * same copy rule as the other object groups.
    */
   public static ImageIcon VIRTUAL_DISK_SM;

   public static ImageIcon VIRTUAL_DISK_LG;

   public static ImageIcon VIRTUAL_DISK_SM_FOLDER;

   public static ImageIcon VIRTUAL_DISK_LG_FOLDER;

   public static ImageIcon VIRTUAL_DISK_EXTENT_SM;

   public static ImageIcon VIRTUAL_DISK_EXTENT_LG;

   public static ImageIcon REPLICATION_SM;

   public static ImageIcon REPLICATION_LG;

   public static ImageIcon REPLICATION_SM_FOLDER;

   public static ImageIcon REPLICATION_LG_FOLDER;

   public static ImageIcon REPLICATION_LOG_SM;

   public static ImageIcon REPLICATION_LOG_LG;

   public static ImageIcon VOLUME_SM;

   public static ImageIcon VOLUME_LG;

   public static ImageIcon VOLUME_SM_FOLDER;

   public static ImageIcon VOLUME_LG_FOLDER;

   public static ImageIcon MODULE_SM;

   public static ImageIcon MODULE_LG;

   public static ImageIcon MODULE_SM_FOLDER;

   public static ImageIcon MODULE_LG_FOLDER;

   /**
    * Mirror statics. The folder pair looks the same as the plain pair because both read the
    * mirrors files.
    */
   public static ImageIcon MIRROR_SM;

   public static ImageIcon MIRROR_LG;

   public static ImageIcon MIRROR_SM_FOLDER;

   public static ImageIcon MIRROR_LG_FOLDER;

   /**
    * Email and UPS icons each have a small and a large form. Neither has a folder variant.
    */
   public static ImageIcon EMAIL_LG;

   public static ImageIcon EMAIL_SM;

   public static ImageIcon UPS_SM;

   public static ImageIcon UPS_LG;

   /**
    * Snapshot and snapshot-pool statics. The pool has no folder variants, and the large snapshot
    * folder shares its file with SNAPSHOT_LG.
    */
   public static ImageIcon SNAPSHOT_SM;

   public static ImageIcon SNAPSHOTPOOL_SM;

   public static ImageIcon SNAPSHOT_LG;

   public static ImageIcon SNAPSHOTPOOL_LG;

   public static ImageIcon SNAPSHOT_SM_FOLDER;

   public static ImageIcon SNAPSHOT_LG_FOLDER;

   public static ImageIcon ENCLOSURE_SM;

   public static ImageIcon ENCLOSURE_LG;

   public static ImageIcon ENCLOSURE_SM_FOLDER;

   public static ImageIcon ENCLOSURE_LG_FOLDER;

   public static ImageIcon CONTROLLER_SM;

   public static ImageIcon CONTROLLER_LG;

   public static ImageIcon CONTROLLER_SM_FOLDER;

   public static ImageIcon CONTROLLER_LG_FOLDER;

   public static ImageIcon ACCOUNT_SM;

   public static ImageIcon ACCOUNT_LG;

   public static ImageIcon ACCOUNT_SM_FOLDER;

   public static ImageIcon ACCOUNT_LG_FOLDER;

   /**
    * The connected and disconnected realm statics. Together with the plain REALM statics, they
    * take their values in the constructor's realm block.
    */
   public static ImageIcon DIS_REALM_SM;

   public static ImageIcon DIS_REALM_LG;

   public static ImageIcon CON_REALM_SM;

   public static ImageIcon CON_REALM_LG;

   public static ImageIcon REALM_SM;

   public static ImageIcon REALM_LG;

   public static ImageIcon REALM_SM_FOLDER;

   public static ImageIcon REALM_LG_FOLDER;

   /**
    * Published from locked16.gif, the same file as LOCKED_SM and STATUS_AREA_LOCK.
    */
   public static ImageIcon REALM_SSL_SM;

   public static ImageIcon INITIATOR_SM;

   public static ImageIcon INITIATOR_LG;

   public static ImageIcon INITIATOR_SM_FOLDER;

   public static ImageIcon INITIATOR_LG_FOLDER;

   /**
    * The overlay statics, in small and large form per state. TAB_ACKNOWLEDGE_OVERLAY_SM is the
    * only overlay without a large counterpart.
    */
   public static ImageIcon FATAL_ALERT_OVERLAY_SM;

   public static ImageIcon FATAL_ALERT_OVERLAY_LG;

   public static ImageIcon ERROR_ALERT_OVERLAY_SM;

   public static ImageIcon ERROR_ALERT_OVERLAY_LG;

   public static ImageIcon WARNING_ALERT_OVERLAY_SM;

   public static ImageIcon WARNING_ALERT_OVERLAY_LG;

   public static ImageIcon INFO_ALERT_OVERLAY_SM;

   public static ImageIcon INFO_ALERT_OVERLAY_LG;

   public static ImageIcon OFFLINE_OVERLAY_SM;

   public static ImageIcon OFFLINE_OVERLAY_LG;

   public static ImageIcon ACKNOWLEDGE_OVERLAY_SM;

   public static ImageIcon ACKNOWLEDGE_OVERLAY_LG;

   public static ImageIcon TAB_ACKNOWLEDGE_OVERLAY_SM;

   public static ImageIcon RESYNC_OVERLAY_SM;

   public static ImageIcon RESYNC_OVERLAY_LG;

   public static ImageIcon DETACHED_OVERLAY_SM;

   public static ImageIcon DETACHED_OVERLAY_LG;

   /**
    * The status statics, small forms first, then the large ones. Each is a direct copy of its
    * private _IMAGE field.
    */
   public static ImageIcon DEGRADED_SM;

   public static ImageIcon HEALTHY_SM;

   public static ImageIcon FAILED_SM;

   public static ImageIcon UNKNOWN_SM;

   public static ImageIcon OFFLINE_SM;

   public static ImageIcon LOCKED_SM;

   public static ImageIcon PAUSED_SM;

   public static ImageIcon STOPPED_SM;

   public static ImageIcon DEGRADED_LG;

   public static ImageIcon HEALTHY_LG;

   public static ImageIcon FAILED_LG;

   public static ImageIcon UNKNOWN_LG;

   public static ImageIcon OFFLINE_LG;

   public static ImageIcon LOCKED_LG;

   public static ImageIcon PAUSED_LG;

   public static ImageIcon STOPPED_LG;

   public static ImageIcon SOURCE_SM;

   public static ImageIcon TARGET_SM;

   public static ImageIcon SOURCETARGET_SM;

   public static ImageIcon SOURCE_LG;

   public static ImageIcon TARGET_LG;

   public static ImageIcon SOURCETARGET_LG;

   /**
    * The status-area statics. STATUS_AREA_BLANK, STATUS_AREA_WARNING, STATUS_AREA_INFO and
    * STATUS_AREA_LOCK reuse the files of BLANK_SM, WARNING_SM, INFO_SM and LOCKED_SM, but are
    * different objects.
    */
   public static ImageIcon STATUS_AREA_BLANK;

   public static ImageIcon STATUS_AREA_ERROR;

   public static ImageIcon STATUS_AREA_WARNING;

   public static ImageIcon STATUS_AREA_INFO;

   public static ImageIcon STATUS_AREA_LOCK;

   public static ImageIcon DESCRIPTION_AREA_BLANK;

   /**
    * Filled from the Brander key unixDesktopApplicationImage, not from a file beside this class.
    */
   public static ImageIcon UNIX_MINIMIZED_DESKTOP;

   public static ImageIcon ARROW_RIGHT;

   public static ImageIcon ARROW_2_RIGHT;

   public static ImageIcon ARROW_LEFT;

   public static ImageIcon ARROW_2_LEFT;

   public static ImageIcon CALENDAR;

   /**
    * The application logo and the about-box logo are both looked up through the Brander, using
    * smallApplicationLogoImage and aboutCompanyLogoImage. BLANK_LOGO, by contrast, comes from a
    * local file.
    */
   public static ImageIcon SMALL_APPLICATION;

   public static ImageIcon CYSALIO_LOGO;

   public static ImageIcon BLANK_LOGO;

   /**
    * The three alert-list tab states. Which one a tab shows is chosen by the code that reads these
    * fields.
    */
   public static ImageIcon TAB_ALERT_LIST;

   public static ImageIcon TAB_ALERT_LIST_FLASHING;

   public static ImageIcon TAB_ALERT_LIST_DISABLED;

   public static ImageIcon TAB_INITIATOR_LIST;

   public static ImageIcon TAB_DISK_LIST;

   public static ImageIcon TAB_INTERFACE_LIST;

   public static ImageIcon TAB_LOGICAL_UNIT_LIST;

   public static ImageIcon TAB_LOGICAL_UNIT_VIEW;

   public static ImageIcon TAB_VIRTUAL_DISK_LIST;

   public static ImageIcon TAB_VOLUME_LIST;

   public static ImageIcon TAB_MODULE_LIST;

   public static ImageIcon TAB_MIRROR_LIST;

   public static ImageIcon TAB_SNAPSHOT_LIST;

   public static ImageIcon TAB_SNAPSHOTPOOL_LIST;

   public static ImageIcon TAB_REALM_LIST;

   public static ImageIcon TAB_ENCLOSURE_LIST;

   public static ImageIcon TAB_CONTROLLER_LIST;

   public static ImageIcon TAB_REPLICATION_LIST;

   /**
    * The per-type general tab statics all show t_general.gif. The category statics that follow all
    * show t_summary.gif.
    */
   public static ImageIcon TAB_DISK_GENERAL;

   public static ImageIcon TAB_LOGICAL_UNIT_GENERAL;

   public static ImageIcon TAB_VIRTUAL_DISK_GENERAL;

   public static ImageIcon TAB_VOLUME_GENERAL;

   public static ImageIcon TAB_MODULE_GENERAL;

   public static ImageIcon TAB_MIRROR_GENERAL;

   public static ImageIcon TAB_INITIATOR_GENERAL;

   public static ImageIcon TAB_ENCLOSURE_GENERAL;

   public static ImageIcon TAB_CONTROLLER_GENERAL;

   public static ImageIcon TAB_SNAPSHOT_GENERAL;

   public static ImageIcon TAB_REALM_GENERAL;

   public static ImageIcon TAB_REPLICATION_GENERAL;

   public static ImageIcon TAB_DISK_CATEGORY_GENERAL;

   public static ImageIcon TAB_LOGICAL_UNIT_CATEGORY_GENERAL;

   public static ImageIcon TAB_VIRTUAL_DISK_CATEGORY_GENERAL;

   public static ImageIcon TAB_VOLUME_CATEGORY_GENERAL;

   public static ImageIcon TAB_MODULE_CATEGORY_GENERAL;

   public static ImageIcon TAB_REALM_CATEGORY_GENERAL;

   public static ImageIcon TAB_MIRROR_CATEGORY_GENERAL;

   public static ImageIcon TAB_SNAPSHOT_CATEGORY_GENERAL;

   public static ImageIcon TAB_ENCLOSURE_CATEGORY_GENERAL;

   public static ImageIcon TAB_INITIATOR_CATEGORY_GENERAL;

   public static ImageIcon TAB_CONTROLLER_CATEGORY_GENERAL;

   public static ImageIcon TAB_REPLICATION_CATEGORY_GENERAL;

   /**
    * The view tab statics. Each is copied from its private _IMAGE field in the constructor's view
    * block.
    */
   public static ImageIcon TAB_DISK_VIEW;

   public static ImageIcon TAB_VOLUME_VIEW;

   public static ImageIcon TAB_SYSTEM_VIEW;

   public static ImageIcon TAB_SNAPSHOT_VIEW;

   public static ImageIcon TAB_VIRTUAL_DISK_VIEW;

   public static ImageIcon TAB_REPLICATION_VIEW;

   /**
    * The map tab statics. The pairs that share a file (diskgroup, initiator and logical unit) hold
    * separate objects.
    */
   public static ImageIcon TAB_DISK_VOLUME_MAP;

   public static ImageIcon TAB_DISKGROUP_VOLUME_MAP;

   public static ImageIcon TAB_MODULE_VOLUME_MAP;

   public static ImageIcon TAB_ENCLOSURE_VOLUME_MAP;

   public static ImageIcon TAB_INITIATOR_VOLUME_MAP;

   public static ImageIcon TAB_INITIATOR_SNAPSHOT_MAP;

   public static ImageIcon TAB_VOLUME_MAP;

   public static ImageIcon TAB_SNAPSHOT_MAP;

   public static ImageIcon TAB_DISKGROUP_MAP;

   public static ImageIcon TAB_LOGICAL_UNIT_VOLUME_MAP;

   public static ImageIcon TAB_LOGICAL_UNIT_MAP;

   public static ImageIcon TAB_ASSIGNED_INITIATOR;

   public static ImageIcon TAB_ASSIGNED_VOLUME;

   public static ImageIcon TAB_ASSIGNED_SNAPSHOT;

   /**
    * The connect and disconnect toolbar statics. They reuse the realm icon files.
    */
   public static ImageIcon CONNECT_TOOLBAR;

   public static ImageIcon DISCONNECT_TOOLBAR;

   /**
    * All twenty WATERMARK fields are filled from the single Brander key wizardWatermarkImage, with
    * one lookup per field. Whether they end up as one ImageIcon or several depends on Brander.
    * Giving one wizard its own watermark means changing that field's key in the constructor.
    */
   public static ImageIcon WATERMARK_BLANK;

   public static ImageIcon WATERMARK_MODIFY_POLICY;

   public static ImageIcon WATERMARK_NEW_POLICY;

   public static ImageIcon WATERMARK_NEW_VOLUME;

   public static ImageIcon WATERMARK_NEW_VDISK;

   public static ImageIcon WATERMARK_NEW_REPLICATION;

   public static ImageIcon WATERMARK_RESIZE_VOLUME;

   public static ImageIcon WATERMARK_REMOVE_VOLUME;

   public static ImageIcon WATERMARK_RENAME_VOLUME;

   public static ImageIcon WATERMARK_ASSIGN_VOLUME;

   public static ImageIcon WATERMARK_IMPROVE_REDUNDANCY;

   public static ImageIcon WATERMARK_REDUCE_REDUNDANCY;

   public static ImageIcon WATERMARK_BREAK_MIRROR;

   public static ImageIcon WATERMARK_ADD_SNAPSHOT;

   public static ImageIcon WATERMARK_REMOVE_SNAPSHOT;

   public static ImageIcon WATERMARK_BLINK_DISK;

   public static ImageIcon WATERMARK_RENAME_DISK;

   public static ImageIcon WATERMARK_ADD_ACCOUNT;

   public static ImageIcon WATERMARK_MODIFY_ACCOUNT;

   public static ImageIcon WATERMARK_REMOVE_ACCOUNT;

   /**
    * The sort-indicator statics, copied from the three sort files.
    */
   public static ImageIcon SORT_UP;

   public static ImageIcon SORT_DOWN;

   public static ImageIcon SORT_BLANK;

   /**
    * Filled from the Brander key wizardBannerImage as the constructor's final assignment.
    */
   public static ImageIcon WIZARD_BANNER;

   /**
    * Java first runs every private icon initializer above, reading each file, and then the body
    * runs. The body fetches the Brander, sets the branded pictures, copies each private icon into
    * its public twin, and finally sets SPLASH and WIZARD_BANNER. The instance exposes nothing
    * public of its own; its only effect is on the static fields.
    */
   public ImageList() {
      // Brander.getInstance() must already be usable here. The returned object is kept only for
      // the key lookups in the rest of this constructor.
      brander = Brander.getInstance();

      // Pictures
      ENCLOSURE_50_PICTURE = brander.getImageIcon("frontDiskEnclosureImage");
      // The picture assignments depend only on Brander keys and read no local files, so their
      // order among themselves has no effect. What a key unknown to the Brander produces is
      // decided by Brander.
      BACK_ENCLOSURE_50_PICTURE = brander.getImageIcon("backDiskEnclosureImage");
      ENCLOSURE_BLANK_DISK_50_PICTURE = brander.getImageIcon("emptyDiskImage");
      // The field name and its key differ in wording: BACK_ENCLOSURE_BLANK_DINO_50_PICTURE reads
      // emptyDiskControllerImage. Trace a picture by its key, not by its field name.
      BACK_ENCLOSURE_BLANK_DINO_50_PICTURE = brander.getImageIcon("emptyDiskControllerImage");
      DS300_ENCLOSURE_50_PICTURE = brander.getImageIcon("ds300FrontDiskEnclosureImage");
      DS300_BACK_ENCLOSURE_50_PICTURE = brander.getImageIcon("ds300BackDiskEnclosureImage");
      DS300_ENCLOSURE_BLANK_DISK_50_PICTURE = brander.getImageIcon("ds300EmptyDiskImage");
      // The unprefixed controller fields take the ip5000 keys, including the empty-module key for
      // CONTROLLER_BLANK_PROCESSOR_50_PICTURE.
      CONTROLLER_50_PICTURE = brander.getImageIcon("ip5000FrontControllerImage");
      BACK_CONTROLLER_50_PICTURE = brander.getImageIcon("ip5000BackControllerImage");
      CONTROLLER_BLANK_PROCESSOR_50_PICTURE = brander.getImageIcon("ip5000EmptyModuleImage");
      IA32_CONTROLLER_PICTURE = brander.getImageIcon("ia32FrontControllerImage");
      IA32_BACK_CONTROLLER_PICTURE = brander.getImageIcon("ia32BackControllerImage");
      RUDI_CONTROLLER_PICTURE = brander.getImageIcon("rudiFrontControllerImage");
      RUDI_BACK_CONTROLLER_PICTURE = brander.getImageIcon("rudiBackControllerImage");
      ROSIE_CONTROLLER_PICTURE = brander.getImageIcon("rosieFrontControllerImage");
      ROSIE_BACK_CONTROLLER_PICTURE = brander.getImageIcon("rosieBackControllerImage");
      X336_CONTROLLER_PICTURE = brander.getImageIcon("x336FrontControllerImage");
      X336_BACK_CONTROLLER_PICTURE = brander.getImageIcon("x336BackControllerImage");
      BAKER_CONTROLLER_PICTURE = brander.getImageIcon("bakerFrontControllerImage");
      BAKER_BACK_CONTROLLER_PICTURE = brander.getImageIcon("bakerBackControllerImage");
      RANIER_CONTROLLER_PICTURE = brander.getImageIcon("ranierFrontControllerImage");
      RANIER_BACK_CONTROLLER_PICTURE = brander.getImageIcon("ranierBackControllerImage");
      X335FELA_CONTROLLER_PICTURE = brander.getImageIcon("x335felaFrontControllerImage");
      X335FELA_BACK_CONTROLLER_PICTURE = brander.getImageIcon("x335felaBackControllerImage");
      BACHELOR_CONTROLLER_PICTURE = brander.getImageIcon("bachelorFrontControllerImage");
      BACHELOR_BACK_CONTROLLER_PICTURE = brander.getImageIcon("bachelorBackControllerImage");
      SHASTA_CONTROLLER_PICTURE = brander.getImageIcon("shastaFrontControllerImage");
      SHASTA_BACK_CONTROLLER_PICTURE = brander.getImageIcon("shastaBackControllerImage");
      M4_CONTROLLER_PICTURE = brander.getImageIcon("m4FrontControllerImage");
      M4_BACK_CONTROLLER_PICTURE = brander.getImageIcon("m4BackControllerImage");
      M4TR_CONTROLLER_PICTURE = brander.getImageIcon("m4TRFrontControllerImage");
      M4TR_BACK_CONTROLLER_PICTURE = brander.getImageIcon("m4TRBackControllerImage");
      // The one back-only picture. No front assignment pairs with it.
      M4FR_BACK_CONTROLLER_PICTURE = brander.getImageIcon("m4FRBackControllerImage");
      M4_EXPANSION_PICTURE = brander.getImageIcon("m4ExpansionFrontImage");
      M4_BACK_EXPANSION_PICTURE = brander.getImageIcon("m4ExpansionBackImage");
      M4_BLANK_DISK_50_PICTURE = brander.getImageIcon("m4emptyDiskImage");
      M4_BLANK_EXPANSION_DISK_50_PICTURE = brander.getImageIcon("m4emptyExpansionDiskImage");
      // The default_1_1 pair is the last of the branded pictures. The plain reference copies start
      // below.
      DEFAULT_1_1_CONTROLLER_PICTURE = brander.getImageIcon("default_1_1_FrontControllerImage");
      DEFAULT_1_1_BACK_CONTROLLER_PICTURE = brander.getImageIcon("default_1_1_BackControllerImage");

      // Small images
      BLANK_SM = BLANK_SM_IMAGE;
      // These and most of the later lines copy a reference only and read no files, so each static
      // and its private field end up pointing to the same ImageIcon object.
      CHECK_SM = CHECK_SM_IMAGE;
      MARK_SM = MARK_SM_IMAGE;
      PLUS_SM = PLUS_SM_IMAGE;
      MINUS_SM = MINUS_SM_IMAGE;
      OPEN_SM = OPEN_SM_IMAGE;
      CLOSE_SM = CLOSE_SM_IMAGE;
      ALERT_SM = ALERT_SM_IMAGE;
      SEVERE_SM = SEVERE_SM_IMAGE;
      WARNING_SM = WARNING_SM_IMAGE;
      INFO_SM = INFO_SM_IMAGE;

      // The large severity icons, ALERT_LG to INFO_LG, plus the separate alert-tab icon.
      ALERT_LG = ALERT_LG_IMAGE;
      SEVERE_LG = SEVERE_LG_IMAGE;
      WARNING_LG = WARNING_LG_IMAGE;
      INFO_LG = INFO_LG_IMAGE;
      ALERT_TAB_LG = ALERT_TAB_LG_IMAGE;

      // The disk, dino, disk-extent and interface groups, each copied from its _IMAGE field.
      DISK_SM = DISK_SM_IMAGE;
      DISK_LG = DISK_LG_IMAGE;
      DISK_SM_FOLDER = DISK_SM_FOLDER_IMAGE;
      DISK_LG_FOLDER = DISK_LG_FOLDER_IMAGE;

      DINO_SM = DINO_SM_IMAGE;
      DINO_LG = DINO_LG_IMAGE;

      DISK_EXTENT_SM = DISK_EXTENT_SM_IMAGE;
      DISK_EXTENT_LG = DISK_EXTENT_LG_IMAGE;

      INTERFACE_SM = INTERFACE_SM_IMAGE;
      INTERFACE_LG = INTERFACE_LG_IMAGE;
      INTERFACE_SM_FOLDER = INTERFACE_SM_FOLDER_IMAGE;
      INTERFACE_LG_FOLDER = INTERFACE_LG_FOLDER_IMAGE;

      // The policy group, then the general log pair. The replication log pair is copied separately
      // further down.
      POLICY_SM = POLICY_SM_IMAGE;
      POLICY_LG = POLICY_LG_IMAGE;
      POLICY_SM_FOLDER = POLICY_SM_FOLDER_IMAGE;
      POLICY_LG_FOLDER = POLICY_LG_FOLDER_IMAGE;

      LOG_SM = LOG_SM_IMAGE;
      LOG_LG = LOG_LG_IMAGE;

      LOGICAL_UNIT_SM = LOGICAL_UNIT_SM_IMAGE;
      LOGICAL_UNIT_LG = LOGICAL_UNIT_LG_IMAGE;
      LOGICAL_UNIT_SM_FOLDER = LOGICAL_UNIT_SM_FOLDER_IMAGE;
      LOGICAL_UNIT_LG_FOLDER = LOGICAL_UNIT_LG_FOLDER_IMAGE;

      LOGICAL_UNIT_EXTENT_SM = LOGICAL_UNIT_EXTENT_SM_IMAGE;
      LOGICAL_UNIT_EXTENT_LG = LOGICAL_UNIT_EXTENT_LG_IMAGE;

      // The virtual-disk and replication groups, including their extent and log pairs.
      VIRTUAL_DISK_SM = VIRTUAL_DISK_SM_IMAGE;
      VIRTUAL_DISK_LG = VIRTUAL_DISK_LG_IMAGE;
      VIRTUAL_DISK_SM_FOLDER = VIRTUAL_DISK_SM_FOLDER_IMAGE;
      VIRTUAL_DISK_LG_FOLDER = VIRTUAL_DISK_LG_FOLDER_IMAGE;

      VIRTUAL_DISK_EXTENT_SM = VIRTUAL_DISK_EXTENT_SM_IMAGE;
      VIRTUAL_DISK_EXTENT_LG = VIRTUAL_DISK_EXTENT_LG_IMAGE;

      REPLICATION_SM = REPLICATION_SM_IMAGE;
      REPLICATION_LG = REPLICATION_LG_IMAGE;
      REPLICATION_SM_FOLDER = REPLICATION_SM_FOLDER_IMAGE;
      REPLICATION_LG_FOLDER = REPLICATION_LG_FOLDER_IMAGE;

      REPLICATION_LOG_SM = REPLICATION_LOG_SM_IMAGE;
      REPLICATION_LOG_LG = REPLICATION_LOG_LG_IMAGE;

      // The volume and module groups, each with its four tree variants.
      VOLUME_SM = VOLUME_SM_IMAGE;
      VOLUME_LG = VOLUME_LG_IMAGE;
      VOLUME_SM_FOLDER = VOLUME_SM_FOLDER_IMAGE;
      VOLUME_LG_FOLDER = VOLUME_LG_FOLDER_IMAGE;

      MODULE_SM = MODULE_SM_IMAGE;
      MODULE_LG = MODULE_LG_IMAGE;
      MODULE_SM_FOLDER = MODULE_SM_FOLDER_IMAGE;
      MODULE_LG_FOLDER = MODULE_LG_FOLDER_IMAGE;

      // The realm block assigns the disconnected and plain realm statics along with REALM_SSL_SM.
      // Assigning the same reference twice leaves the field unchanged.
      DIS_REALM_SM = DIS_REALM_SM_IMAGE;
      DIS_REALM_LG = DIS_REALM_LG_IMAGE;
      REALM_SM = REALM_SM_IMAGE;
      REALM_LG = REALM_LG_IMAGE;
      REALM_SM_FOLDER = REALM_SM_FOLDER_IMAGE;
      REALM_LG_FOLDER = REALM_LG_FOLDER_IMAGE;
      REALM_SSL_SM = REALM_SSL_SM_IMAGE;

      DIS_REALM_SM = DIS_REALM_SM_IMAGE;
      DIS_REALM_LG = DIS_REALM_LG_IMAGE;
      // CON_REALM_SM is assigned only here, from fed_anicon16.gif.
      CON_REALM_SM = CON_REALM_SM_IMAGE;
      REALM_SM = REALM_SM_IMAGE;
      REALM_LG = REALM_LG_IMAGE;
      REALM_SM_FOLDER = REALM_SM_FOLDER_IMAGE;
      REALM_LG_FOLDER = REALM_LG_FOLDER_IMAGE;

      // The initiator group, followed by the email and UPS pairs.
      INITIATOR_SM = INITIATOR_SM_IMAGE;
      INITIATOR_LG = INITIATOR_LG_IMAGE;
      INITIATOR_SM_FOLDER = INITIATOR_SM_FOLDER_IMAGE;
      INITIATOR_LG_FOLDER = INITIATOR_LG_FOLDER_IMAGE;

      EMAIL_LG = EMAIL_LG_IMAGE;
      EMAIL_SM = EMAIL_SM_IMAGE;
      UPS_SM = UPS_SM_IMAGE;
      UPS_LG = UPS_LG_IMAGE;

      // The snapshot, snapshot-pool and mirror groups. Both folder pairs reuse the large or the
      // plain files noted at their declarations.
      SNAPSHOT_SM = SNAPSHOT_SM_IMAGE;
      SNAPSHOT_LG = SNAPSHOT_LG_IMAGE;
      SNAPSHOT_SM_FOLDER = SNAPSHOT_SM_FOLDER_IMAGE;
      SNAPSHOT_LG_FOLDER = SNAPSHOT_LG_FOLDER_IMAGE;

      SNAPSHOTPOOL_SM = SNAPSHOTPOOL_SM_IMAGE;
      SNAPSHOTPOOL_LG = SNAPSHOTPOOL_LG_IMAGE;

      MIRROR_SM = MIRROR_SM_IMAGE;
      MIRROR_LG = MIRROR_LG_IMAGE;
      MIRROR_SM_FOLDER = MIRROR_SM_FOLDER_IMAGE;
      MIRROR_LG_FOLDER = MIRROR_LG_FOLDER_IMAGE;

      // The enclosure, controller and account groups, each with four tree variants.
      ENCLOSURE_SM = ENCLOSURE_SM_IMAGE;
      ENCLOSURE_LG = ENCLOSURE_LG_IMAGE;
      ENCLOSURE_SM_FOLDER = ENCLOSURE_SM_FOLDER_IMAGE;
      ENCLOSURE_LG_FOLDER = ENCLOSURE_LG_FOLDER_IMAGE;

      CONTROLLER_SM = CONTROLLER_SM_IMAGE;
      CONTROLLER_LG = CONTROLLER_LG_IMAGE;
      CONTROLLER_SM_FOLDER = CONTROLLER_SM_FOLDER_IMAGE;
      CONTROLLER_LG_FOLDER = CONTROLLER_LG_FOLDER_IMAGE;

      ACCOUNT_SM = ACCOUNT_SM_IMAGE;
      ACCOUNT_LG = ACCOUNT_LG_IMAGE;
      ACCOUNT_SM_FOLDER = ACCOUNT_SM_FOLDER_IMAGE;
      ACCOUNT_LG_FOLDER = ACCOUNT_LG_FOLDER_IMAGE;

      // The overlay pairs, small before large, in the same state order as their declarations.
      FATAL_ALERT_OVERLAY_SM = FATAL_ALERT_OVERLAY_SM_IMAGE;
      FATAL_ALERT_OVERLAY_LG = FATAL_ALERT_OVERLAY_LG_IMAGE;
      ERROR_ALERT_OVERLAY_SM = ERROR_ALERT_OVERLAY_SM_IMAGE;
      ERROR_ALERT_OVERLAY_LG = ERROR_ALERT_OVERLAY_LG_IMAGE;
      WARNING_ALERT_OVERLAY_SM = WARNING_ALERT_OVERLAY_SM_IMAGE;
      WARNING_ALERT_OVERLAY_LG = WARNING_ALERT_OVERLAY_LG_IMAGE;
      INFO_ALERT_OVERLAY_SM = INFO_ALERT_OVERLAY_SM_IMAGE;
      INFO_ALERT_OVERLAY_LG = INFO_ALERT_OVERLAY_LG_IMAGE;

      OFFLINE_OVERLAY_SM = OFFLINE_OVERLAY_SM_IMAGE;
      OFFLINE_OVERLAY_LG = OFFLINE_OVERLAY_LG_IMAGE;

      // The tab acknowledged overlay is copied between the small and large acknowledged overlays;
      // it has no large form.
      ACKNOWLEDGE_OVERLAY_SM = ACKNOWLEDGE_OVERLAY_SM_IMAGE;
      TAB_ACKNOWLEDGE_OVERLAY_SM = TAB_ACKNOWLEDGE_OVERLAY_SM_IMAGE;
      ACKNOWLEDGE_OVERLAY_LG = ACKNOWLEDGE_OVERLAY_LG_IMAGE;

      RESYNC_OVERLAY_SM = RESYNC_OVERLAY_SM_IMAGE;
      RESYNC_OVERLAY_LG = RESYNC_OVERLAY_LG_IMAGE;

      DETACHED_OVERLAY_SM = DETACHED_OVERLAY_SM_IMAGE;
      DETACHED_OVERLAY_LG = DETACHED_OVERLAY_LG_IMAGE;

      // The small status icons, then the large ones, for the same eight states.
      DEGRADED_SM = DEGRADED_SM_IMAGE;
      HEALTHY_SM = HEALTHY_SM_IMAGE;
      FAILED_SM = FAILED_SM_IMAGE;
      UNKNOWN_SM = UNKNOWN_SM_IMAGE;
      OFFLINE_SM = OFFLINE_SM_IMAGE;
      LOCKED_SM = LOCKED_SM_IMAGE;
      PAUSED_SM = PAUSED_SM_IMAGE;
      STOPPED_SM = STOPPED_SM_IMAGE;

      DEGRADED_LG = DEGRADED_LG_IMAGE;
      HEALTHY_LG = HEALTHY_LG_IMAGE;
      FAILED_LG = FAILED_LG_IMAGE;
      UNKNOWN_LG = UNKNOWN_LG_IMAGE;
      OFFLINE_LG = OFFLINE_LG_IMAGE;
      LOCKED_LG = LOCKED_LG_IMAGE;
      PAUSED_LG = PAUSED_LG_IMAGE;
      STOPPED_LG = STOPPED_LG_IMAGE;

      // The source, target and combined pairs.
      SOURCE_SM = SOURCE_SM_IMAGE;
      SOURCE_LG = SOURCE_LG_IMAGE;

      TARGET_SM = TARGET_SM_IMAGE;
      TARGET_LG = TARGET_LG_IMAGE;

      SOURCETARGET_SM = SOURCETARGET_SM_IMAGE;
      SOURCETARGET_LG = SOURCETARGET_LG_IMAGE;

      // The status-area icons are distinct objects from BLANK_SM, WARNING_SM, INFO_SM and
      // LOCKED_SM even where the files match.
      STATUS_AREA_BLANK = STATUS_AREA_BLANK_IMAGE;
      STATUS_AREA_ERROR = STATUS_AREA_ERROR_IMAGE;
      STATUS_AREA_WARNING = STATUS_AREA_WARNING_IMAGE;
      STATUS_AREA_INFO = STATUS_AREA_INFO_IMAGE;
      STATUS_AREA_LOCK = STATUS_AREA_LOCK_IMAGE;

      // The two logos come from the Brander here, in the middle of the local copies. If a Brander
      // call throws, the statics copied before it keep their new values and those after it keep
      // their old ones.
      SMALL_APPLICATION = brander.getImageIcon("smallApplicationLogoImage");
      CYSALIO_LOGO = brander.getImageIcon("aboutCompanyLogoImage");
      // A local placeholder published next to the branded logos.
      BLANK_LOGO = BLANK_LOGO_IMAGE;

      DESCRIPTION_AREA_BLANK = DESCRIPTION_AREA_BLANK_IMAGE;

      // The arrow and calendar statics, copied one-to-one.
      ARROW_RIGHT = ARROW_RIGHT_IMAGE;
      ARROW_2_RIGHT = ARROW_2_RIGHT_IMAGE;
      ARROW_LEFT = ARROW_LEFT_IMAGE;
      ARROW_2_LEFT = ARROW_2_LEFT_IMAGE;
      CALENDAR = CALENDAR_IMAGE;

      // Twenty separate lookups of one key, one per wizard watermark field.
      WATERMARK_BLANK = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_MODIFY_POLICY = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_NEW_POLICY = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_NEW_VOLUME = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_NEW_REPLICATION = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_NEW_VDISK = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_REMOVE_VOLUME = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_RESIZE_VOLUME = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_RENAME_VOLUME = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_ASSIGN_VOLUME = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_IMPROVE_REDUNDANCY = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_REDUCE_REDUNDANCY = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_ADD_SNAPSHOT = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_REMOVE_SNAPSHOT = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_BREAK_MIRROR = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_BLINK_DISK = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_RENAME_DISK = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_ADD_ACCOUNT = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_MODIFY_ACCOUNT = brander.getImageIcon("wizardWatermarkImage");
      WATERMARK_REMOVE_ACCOUNT = brander.getImageIcon("wizardWatermarkImage");

      // Another branded lookup, made before the tab block begins.
      UNIX_MINIMIZED_DESKTOP = brander.getImageIcon("unixDesktopApplicationImage");

      // Tab images
      TAB_DISK_LIST = TAB_DISK_LIST_IMAGE;
      // The list-tab statics. Each reuses a small tree-icon file through its own ImageIcon object.
      TAB_INTERFACE_LIST = TAB_INTERFACE_LIST_IMAGE;
      TAB_INITIATOR_LIST = TAB_INITIATOR_LIST_IMAGE;
      TAB_LOGICAL_UNIT_LIST = TAB_LOGICAL_UNIT_LIST_IMAGE;
      TAB_LOGICAL_UNIT_VIEW = TAB_LOGICAL_UNIT_VIEW_IMAGE;
      TAB_VIRTUAL_DISK_LIST = TAB_VIRTUAL_DISK_LIST_IMAGE;
      TAB_VOLUME_LIST = TAB_VOLUME_LIST_IMAGE;
      TAB_MODULE_LIST = TAB_MODULE_LIST_IMAGE;
      TAB_SNAPSHOT_LIST = TAB_SNAPSHOT_LIST_IMAGE;
      TAB_SNAPSHOTPOOL_LIST = TAB_SNAPSHOTPOOL_LIST_IMAGE;
      TAB_REALM_LIST = TAB_REALM_LIST_IMAGE;
      TAB_REALM_LIST = TAB_REALM_LIST_IMAGE;
      TAB_MIRROR_LIST = TAB_MIRROR_LIST_IMAGE;
      TAB_ENCLOSURE_LIST = TAB_ENCLOSURE_LIST_IMAGE;
      TAB_CONTROLLER_LIST = TAB_CONTROLLER_LIST_IMAGE;
      TAB_REPLICATION_LIST = TAB_REPLICATION_LIST_IMAGE;

      // The general-tab statics, all drawn from t_general.gif.
      TAB_VIRTUAL_DISK_GENERAL = TAB_VIRTUAL_DISK_GENERAL_IMAGE;
      TAB_DISK_GENERAL = TAB_DISK_GENERAL_IMAGE;
      TAB_LOGICAL_UNIT_GENERAL = TAB_LOGICAL_UNIT_GENERAL_IMAGE;
      TAB_VOLUME_GENERAL = TAB_VOLUME_GENERAL_IMAGE;
      TAB_MODULE_GENERAL = TAB_MODULE_GENERAL_IMAGE;
      TAB_REALM_GENERAL = TAB_REALM_GENERAL_IMAGE;
      TAB_SNAPSHOT_GENERAL = TAB_SNAPSHOT_GENERAL_IMAGE;
      TAB_REALM_GENERAL = TAB_REALM_GENERAL_IMAGE;
      TAB_MIRROR_GENERAL = TAB_MIRROR_GENERAL_IMAGE;
      TAB_ENCLOSURE_GENERAL = TAB_ENCLOSURE_GENERAL_IMAGE;
      TAB_INITIATOR_GENERAL = TAB_INITIATOR_GENERAL_IMAGE;
      TAB_CONTROLLER_GENERAL = TAB_CONTROLLER_GENERAL_IMAGE;
      TAB_REPLICATION_GENERAL = TAB_REPLICATION_GENERAL_IMAGE;

      // The category-tab statics, all drawn from t_summary.gif.
      TAB_DISK_CATEGORY_GENERAL = TAB_DISK_CATEGORY_GENERAL_IMAGE;
      TAB_LOGICAL_UNIT_CATEGORY_GENERAL = TAB_LOGICAL_UNIT_CATEGORY_GENERAL_IMAGE;
      TAB_VIRTUAL_DISK_CATEGORY_GENERAL = TAB_VIRTUAL_DISK_CATEGORY_GENERAL_IMAGE;
      TAB_VOLUME_CATEGORY_GENERAL = TAB_VOLUME_CATEGORY_GENERAL_IMAGE;
      TAB_MODULE_CATEGORY_GENERAL = TAB_MODULE_CATEGORY_GENERAL_IMAGE;
      TAB_REALM_CATEGORY_GENERAL = TAB_REALM_CATEGORY_GENERAL_IMAGE;
      TAB_REALM_CATEGORY_GENERAL = TAB_REALM_CATEGORY_GENERAL_IMAGE;
      TAB_MIRROR_CATEGORY_GENERAL = TAB_MIRROR_CATEGORY_GENERAL_IMAGE;
      TAB_SNAPSHOT_CATEGORY_GENERAL = TAB_SNAPSHOT_CATEGORY_GENERAL_IMAGE;
      TAB_ENCLOSURE_CATEGORY_GENERAL = TAB_ENCLOSURE_CATEGORY_GENERAL_IMAGE;
      TAB_INITIATOR_CATEGORY_GENERAL = TAB_INITIATOR_CATEGORY_GENERAL_IMAGE;
      TAB_CONTROLLER_CATEGORY_GENERAL = TAB_CONTROLLER_CATEGORY_GENERAL_IMAGE;
      TAB_REPLICATION_CATEGORY_GENERAL = TAB_REPLICATION_CATEGORY_GENERAL_IMAGE;

      // The three alert-tab states.
      TAB_ALERT_LIST = TAB_ALERT_LIST_IMAGE;
      TAB_ALERT_LIST_FLASHING = TAB_ALERT_LIST_FLASHING_IMAGE;
      TAB_ALERT_LIST_DISABLED = TAB_ALERT_LIST_DISABLED_IMAGE;

      // The view-tab statics. TAB_LOGICAL_UNIT_VIEW is also set in the list block above.
      TAB_VIRTUAL_DISK_VIEW = TAB_VIRTUAL_DISK_VIEW_IMAGE;
      TAB_VOLUME_VIEW = TAB_VOLUME_VIEW_IMAGE;
      TAB_SYSTEM_VIEW = TAB_SYSTEM_VIEW_IMAGE;
      TAB_DISK_VIEW = TAB_DISK_VIEW_IMAGE;
      TAB_REPLICATION_VIEW = TAB_REPLICATION_VIEW_IMAGE;

      TAB_LOGICAL_UNIT_VIEW = TAB_LOGICAL_UNIT_VIEW_IMAGE;

      // The map-tab statics. Pairs that share a file still hold different objects.
      TAB_DISK_VOLUME_MAP = TAB_DISK_VOLUME_MAP_IMAGE;
      TAB_DISKGROUP_VOLUME_MAP = TAB_DISKGROUP_VOLUME_MAP_IMAGE;
      TAB_MODULE_VOLUME_MAP = TAB_MODULE_VOLUME_MAP_IMAGE;
      TAB_ENCLOSURE_VOLUME_MAP = TAB_ENCLOSURE_VOLUME_MAP_IMAGE;
      TAB_INITIATOR_VOLUME_MAP = TAB_INITIATOR_VOLUME_MAP_IMAGE;
      TAB_LOGICAL_UNIT_VOLUME_MAP = TAB_LOGICAL_UNIT_VOLUME_MAP_IMAGE;

      TAB_INITIATOR_SNAPSHOT_MAP = TAB_INITIATOR_SNAPSHOT_MAP_IMAGE;

      TAB_VOLUME_MAP = TAB_VOLUME_MAP_IMAGE;
      TAB_SNAPSHOT_MAP = TAB_SNAPSHOT_MAP_IMAGE;
      TAB_DISKGROUP_MAP = TAB_DISKGROUP_MAP_IMAGE;

      TAB_LOGICAL_UNIT_MAP = TAB_LOGICAL_UNIT_MAP_IMAGE;

      // The assigned-item tab statics.
      TAB_ASSIGNED_INITIATOR = TAB_ASSIGNED_INITIATOR_IMAGE;
      TAB_ASSIGNED_VOLUME = TAB_ASSIGNED_VOLUME_IMAGE;
      TAB_ASSIGNED_SNAPSHOT = TAB_ASSIGNED_SNAPSHOT_IMAGE;

      // The toolbar connect and disconnect statics, from the realm files.
      CONNECT_TOOLBAR = CONNECT_TOOLBAR_IMAGE;
      DISCONNECT_TOOLBAR = DISCONNECT_TOOLBAR_IMAGE;

      // The sort statics are the last plain copies before the branded splash screen and banner.
      SORT_UP = SORT_UP_IMAGE;
      SORT_DOWN = SORT_DOWN_IMAGE;
      SORT_BLANK = SORT_BLANK_IMAGE;

      // The splash screen
      SPLASH = brander.getImageIcon("splashScreenImage");
      // SPLASH and WIZARD_BANNER are the last statics written. If any earlier step throws, both
      // keep their previous values, which is null if no ImageList has been built yet.
      WIZARD_BANNER = brander.getImageIcon("wizardBannerImage");
   }
}
