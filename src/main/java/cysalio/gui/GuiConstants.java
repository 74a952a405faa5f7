/*
 * Shared numeric constants for the GUI: lengths for text fields, grouped by the kind of entry they
 * hold, plus two smallest sizes.
 */
package cysalio.gui;

/**
 * Constants available to the GUI.
 *
 */
public
class GuiConstants {

	public final static int COMMENT_TEXTFIELD_LENGTH = 30;

final static public int DATE_TEXTFIELD_LENGTH = 12;

final static public int LOG_TOTAL_RECORD_LENGTH = 10;

final static public int DIRECTORY_TEXTFIELD_LENGTH = 20;

final static public int DISK_NAME_TEXTFIELD_LENGTH = 20;

final static public int DISKGROUP_NAME_TEXTFIELD_LENGTH = 20;

final static public int LOGICAL_UNIT_NAME_TEXTFIELD_LENGTH = 20;

final static public int DOWNLOAD_FILENAME_TEXTFIELD_LENGTH = 40;

final static public int EMAIL_ADDRESS_TEXTFIELD_LENGTH = 16;

final static public int ENCLOSURE_NAME_TEXTFIELD_LENGTH = 20;

final static public int FILENAME_TEXTFIELD_LENGTH = 20;

final static public int INITIATOR_ALIAS_TEXTFIELD_LENGTH = 30;

final static public int INITIATOR_CHAP_TEXTFIELD_LENGTH = 20;

final static public int INITIATOR_NAME_TEXTFIELD_LENGTH = 30;

/**
 * Twice INITIATOR_NAME_TEXTFIELD_LENGTH, for longer initiator names.
 */
final static public int LONG_INITIATOR_NAME_TEXTFIELD_LENGTH = 60;

final static public int IQN_TEXTFIELD_LENGTH = 30;

/**
 * Short fields for small counts: 5 for the mirror quantity and 4 for spare disks.
 */
final static public int MIRROR_QTY_TEXTFIELD_LENGTH = 5;

final static public int MODULE_NAME_TEXTFIELD_LENGTH = 20;

final static public int REALM_NAME_TEXTFIELD_LENGTH = 30;

final static public int REPLICATION_NAME_TEXTFIELD_LENGTH = 20;

final static public int SNAPSHOT_NAME_TEXTFIELD_LENGTH = 20;

final static public int SPARE_DISKS_TEXTFIELD_LENGTH = 4;

final static public int UPS_NAME_TEXTFIELD_LENGTH = 20;

final static public int USER_PASSWD_TEXTFIELD_LENGTH = 16;

final static public int USER_ROLE_TEXTFIELD_LENGTH = 16;

final static public int USER_TEXTFIELD_LENGTH = 30;

final static public int VOLUME_CAPACITY_TEXTFIELD_LENGTH = 16;

final static public int VOLUME_NAME_TEXTFIELD_LENGTH = 20;

/**
 * There are two lengths for log date fields; the non-English one, 14, is four shorter than 18.
 */
final static public int LOG_YYMMDD_TEXTFIELD_LENGTH = 18;

final static public int LOG_YYMMDD_NONENGLISH_TEXTFIELD_LENGTH = 14;

/**
 * Units are not stated here. SMALLEST_REPLICATION_LOG, 1048576, is 2 to the 20th, which is 512
 * times SMALLEST_VOLUME.
 */
final static public int SMALLEST_VOLUME = 2048;

final static public int SMALLEST_REPLICATION_LOG = 1048576;

}
