/*
 * Maps the two host access modes between a fixed key, used as an identifier, and localized display
 * text, with UNKNOWN standing for any other key.
 */
package cysalio.util;

import cysalio.be.Common;

public class HostAccess {

    public static HostAccess READ_WRITE = new HostAccess("ReadWrite", Common.task_resource.getText("volume_READ_WRITE"));
    public static HostAccess READ_ONLY  = new HostAccess("ReadOnly", Common.task_resource.getText("volume_READ_ONLY"));
    public static HostAccess UNKNOWN    = new HostAccess("", "");

	private String key;
	private String value;

	/**
	 * Compares the argument against the current task resource text. Text that matches neither mode
	 * gives null, and a null argument throws NullPointerException.
	 */
	public static String getKeyForValue(String value) {
		if (value.equals(Common.task_resource.getText("volume_READ_WRITE"))) {
			return "ReadWrite";
		}
		else if (value.equals(Common.task_resource.getText("volume_READ_ONLY"))) {
			return "ReadOnly";
		}
		return null;
	}

	public static HostAccess getAccessForKey(String key) {
		if (key.equals("ReadWrite")) {
			return READ_WRITE;
		}
		else if (key.equals("ReadOnly")) {
			return READ_ONLY;
		}
		return UNKNOWN;
	}

	/**
	 * The order here matches getKeyForPosition, so the index of an entry picked from this array
	 * maps back to its key: 0 to ReadWrite, 1 to ReadOnly.
	 */
	public static String[] getValues() {
		String strArray[] = new String[2];
		strArray[0] = Common.task_resource.getText("volume_READ_WRITE");
		strArray[1] = Common.task_resource.getText("volume_READ_ONLY");	
		return strArray;
	}

	public static String getKeyForPosition(int position) {
		if (position == 0) {
			return "ReadWrite";
		}
		else if (position == 1) {
			return "ReadOnly";
		}
		return null;
	}
				
	private HostAccess(String key, String value) {
		this.key = key;
		this.value = value;
    }
	
	public String getValue() {
		return this.value;
	}
	
	public String getKey() {
		return this.key;
	}

    public String toString() {
        return this.value;
    }
}
