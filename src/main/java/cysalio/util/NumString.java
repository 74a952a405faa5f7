package cysalio.util;

import cysalio.gui.ICommon;

import java.io.Serializable;

/**
 * A NumString represents a General Purpose String object composed of two data types:
 * Long and String that represents a numerical value and a unit of assignment.
 * 
 */
public class NumString implements Serializable {

	private Long size;
	private String unit;
	private String command;

	/**
	 * Constructor for NumString.
	 * 
	 * @param size
	 *            a String
	 * @param unit
	 *            a String
	 */
	public NumString(String size, String unit) {
		// The blank placeholder text, matched ignoring case, becomes 0. Any other non-numeric
		// text, such as "10 GB", makes new Long throw NumberFormatException.
		if (size.equalsIgnoreCase(ICommon.resource
				.getText("place_HOLDER_FOR_BLANK_VALUES")))
			size = "0";
		this.size = new Long(size);
		this.unit = unit;
	}

	@Override
	public String toString() {
		// A zero size with an empty unit prints the placeholder again, mirroring the constructor.
		if (unit.length() == 0 && size.longValue() == 0)
			return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");

		StringBuffer buff = new StringBuffer();
		buff.append(size.longValue());
		buff.append(" ");
		buff.append(unit);
		return buff.toString();
	}

	/**
	 * Method getLongValue.
	 * 
	 * @return Long
	 */
	public Long getLongValue() {
		return size;
	}

	/**
	 * Method getUnitString.
	 * 
	 * @return String
	 */
	public String getUnitString() {
		return unit;
	}

	/**
	 * Method equals. Compares its two numstrings for object equality in the
	 * sense of numerical value.
	 * 
	 * @param c
	 *            a NumString
	 * @return boolean
	 */
	public boolean equals(NumString c) {
		// This overloads Object.equals rather than overriding it, so collections do not use it.
		// Units are ignored, so 1 GB equals 1 MB. A null c throws NullPointerException.
		if (this.getLongValue().equals(c.getLongValue()))
			return true;
		else
			return false;
	}

}
