package cysalio.util;

import java.awt.Font;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.KeyStroke;

/**
 * Class used to get the formatted strings and icons for common components
 * (e.g., menubar, tooltips) from the appropriate locale specific ResourceBundle.
 */
public class IResource
{
	private Locale locale;
	private ResourceBundle default_bundle;
	private ResourceBundle bundle;
	private String name = "";
	private String defaultDecimalString;
	private int defaultColumnWidth = 30;
	/** this is the default significant precision used in decimal calculations */
	public static int DECIMAL_PRECISION = 2;
	private String default_bundle_file;
	private String bundle_file;

	private String bundle_pkg_base = "cysalio.resource";
	private static final String delimiter = "|";
	/**
	 * Scratch buffer reused by the constructor and getResourceValue. Every use resets its length
	 * first.
	 */
	private StringBuffer sb = new StringBuffer();

	/** Opens the English default bundle and the locale specific bundle of the given name */
	public IResource(Locale locale, String name)
	{
		this.locale = locale;
		this.name = name;

		// Create and open the default (ENGLISH) resource bundle
		sb.append(bundle_pkg_base);
		sb.append(".en.");
		sb.append(name);
		default_bundle_file = sb.toString();
		default_bundle = ResourceBundle.getBundle(default_bundle_file, Locale.ENGLISH);

		// Create and open the locale specific resource bundle
		sb.setLength(0);
		// The locale bundle is named by country code, not language, e.g. Locale.GERMANY gives
		// "cysalio.resource.DE." plus name. If none is found, the English bundle serves as both.
		sb.append(bundle_pkg_base);
		sb.append(".");
		sb.append(locale.getCountry());
		sb.append(".");
		sb.append(name);
		bundle_file = sb.toString();
		try {
			bundle = ResourceBundle.getBundle(bundle_file, locale);
		}	catch (MissingResourceException mre) {
			sb.setLength(0);
			sb.append("ResourceBundle ");
			sb.append(bundle_file);
			sb.append(" not found.");
			Bug.warn(sb.toString());
			bundle = default_bundle;
		}

		// Initialize default decimal string
		char separator = new DecimalFormatSymbols().getDecimalSeparator();
		// Built from the default locale's separator and DECIMAL_PRECISION at construction, e.g.
		// "0.00" with '.' and precision 2. Later changes to DECIMAL_PRECISION do not update it.
		sb.setLength(0);
		sb.append("0").append(separator);
		for (int i=0; i<DECIMAL_PRECISION; i++)
		{
			sb.append("0");
		}
		defaultDecimalString = sb.toString();
	}

	/** Return all resource strings */
	public ArrayList getResourceKeys()
	{
		ArrayList<String> c = new ArrayList<String>();
		Enumeration e = bundle.getKeys();
		String tmp;
		while (e.hasMoreElements())
	        {
			tmp = (String)e.nextElement();
			c.add(tmp);
		}
		return c;
	}

	/** Return the text for the specified resource */
	public String getText(String key)
	{
		String keyvalue = IStringUtil.trimDoubleQuotes(getResourceValue(key));
		// Resource values read "text|mnemonic|column width|shortcut". StringTokenizer skips empty
		// fields, so a missing field shifts later ones left, e.g. "Name||30" gives '3' as the
		// mnemonic.
		StringTokenizer st = new StringTokenizer(keyvalue,delimiter);
		return st.nextToken();
	}

	/** Return the column width from the specified resource */
	public int getColumnWidth(String key)
	{
		String keyvalue = getResourceValue(key);
		StringTokenizer st = new StringTokenizer(keyvalue,delimiter);
		st.nextToken();
		st.nextToken();
		// Third field. A value with fewer than three fields throws NoSuchElementException here,
		// which is not caught. A non-numeric field falls back to defaultColumnWidth (30).
		String s = st.nextToken();
		try {
			return new Integer(s).intValue();
		} catch (NumberFormatException e) {
			if (Bug.DEBUGWARN) { Bug.warn("Column width for '" + key + "'is " + s + ": Not an Integer."); }
		}
		return defaultColumnWidth;
	}

	/** Return the mnemonic for the specified resource */
	public char getMnemonic(String key)
	{
		String keyvalue = getResourceValue(key);
		StringTokenizer st = new StringTokenizer(keyvalue,delimiter);
		// A blank is returned when there is no second field.
		char result = ' ';
		try {
			st.nextToken();
			result = st.nextToken().charAt(0);
		} catch (NoSuchElementException nsee) {
			if (Bug.DEBUGWARN) { Bug.warn("Mnemonic for '" + key + "'is not available."); }
			Bug.stackTrace(nsee);
		}
		return result;
	}

	/** Return the keyboard shortcut for the specified resource */
	public KeyStroke getShortcut(String key)
	{
		String keyvalue = getResourceValue(key);
		StringTokenizer st = new StringTokenizer(keyvalue,delimiter);
		KeyStroke result = null;
		try {
			st.nextToken();
			st.nextToken();
			st.nextToken();
			// KeyStroke.getKeyStroke(String) returns null for text it cannot parse, so a bad or a
			// missing fourth field both give null.
			result = KeyStroke.getKeyStroke(st.nextToken());
		} catch (NoSuchElementException nsee) {
			// Shortcut not property set.  Just return default value.
		}
		return result;
	}

	/**
	 * Return a given numeric value as a locale/system formatted decimal string
	 * with a two decimal digit precision
	 * @param value is the double numeric value
	 *
	 * @return the formatted result as a String
	 */
	public String getFormattedDecimal(double value)
	{
		return getFormattedDecimal(value, DECIMAL_PRECISION);
	}

	/**
	 * Truncates toward negative infinity instead of rounding. 4.995 with precision 2 gives 4.99,
	 * and -4.991 gives -5.00. NaN and infinities, which BigDecimal refuses, stay as they are.
	 */
	private static double truncate(double value, int precision)
	{
		if (Double.isNaN(value) || Double.isInfinite(value))
			return value;
		return new BigDecimal(Double.toString(value)).setScale(precision, RoundingMode.FLOOR).doubleValue();
	}

	/**
	 * Return a given numeric value as a locale/system formatted decimal string
	 * @param value is the double numeric value
	 * @param precision is the fixed number of decimal digits of precision to apply
	 *
	 * @return the formatted result as a String
	 */
	public String getFormattedDecimal(double value, int precision)
	{
		double oldvalue = value;

		// Let's truncate all but n decimal digits to avoid rounding effects (e.g. 4.995 to 4.99 )
		double truncatedVal = truncate(value, precision);

		DecimalFormat df = new DecimalFormat(getText("DECIMAL_FORMAT_PATTERN"));
		// These override the fraction digits of the resource pattern, so the output always has
		// exactly precision decimals.
		df.setMaximumFractionDigits(precision);
		df.setMinimumFractionDigits(precision);
		String formattedString = df.format(truncatedVal);

		// Make sure the string is good
		if (formattedString != null && !formattedString.equals(""))
		{
			return formattedString;
		} else {
			return defaultDecimalString;
		}
	}

	/**
	 * Return a given numeric value as a locale/system formatted decimal string
	 * with a two decimal digit precision
	 * @param locale is the locale with which to format the value
	 * @param value is the double numeric value
	 *
	 * @return the formatted result as a String
	 */
	public String getFormattedDecimal(Locale locale, double value)
	{
		return getFormattedDecimal(locale, value, DECIMAL_PRECISION);
	}

	/**
	 * Return a given numeric value as a locale/system formatted decimal string
	 * @param locale is the locale with which to format the value
	 * @param value is the double numeric value
	 * @param precision is the fixed number of decimal digits of precision to apply
	 *
	 * @return the formatted result as a String
	 */
	public String getFormattedDecimal(Locale locale, double value, int precision)
	{
		double oldvalue = value;

		// Let's truncate all but n decimal digits to avoid rounding effects (e.g. 4.995 to 4.99 )
		double truncatedVal = truncate(value, precision);

		// Uses the given locale's separators, whereas the two-argument form uses the default
		// locale's.
		DecimalFormatSymbols dfs = new DecimalFormatSymbols(locale);		
		DecimalFormat df = new DecimalFormat(getText("DECIMAL_FORMAT_PATTERN"), dfs);
		df.setMaximumFractionDigits(precision);
		df.setMinimumFractionDigits(precision);
		String formattedString = df.format(truncatedVal);

		// Make sure the string is good
		if (formattedString != null && !formattedString.equals(""))
		{
			return formattedString;
		} else {
			return defaultDecimalString;
		}
	}

	/** Get value from matching key.  Falls back to the English bundle, then to the key itself. */
	private String getResourceValue(String key)
	{
		if (bundle == null)
		{
			return "No Resource String";
		} else {
			String keyvalue = "";
			try {
				keyvalue = bundle.getString(key);
			} catch (MissingResourceException mre) {
				sb.setLength(0);
				sb.append( "Missing Resource: ");
				sb.append( key);
				Bug.i18n(sb.toString());
				try {
					keyvalue = default_bundle.getString(key);
				} catch (MissingResourceException ex) {
					// When neither bundle has the key, the key itself is returned, so the caller
					// shows the key text instead of failing.
					keyvalue = key;
				}
			}
			
			return keyvalue;
		}
	}

	/** returns a localized font name for the current locale */
	public String getLocalizedFontName(Font font)
	{
		return font.getFontName(locale);
	}

	/** return the name of the resource */
	public String getName()
	{
		return name;
	}
}
