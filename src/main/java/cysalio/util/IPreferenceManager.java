package cysalio.util;

import cysalio.util.compare.StringCompare;
import cysalio.util.event.PreferenceChangedListener;
import cysalio.util.event.PreferenceEvent;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.EventListenerList;

public class IPreferenceManager
{
	public static final String PREFERENCE_FILE_NAME = "preferences";
	private static Hashtable preferences;
	/**
	 * 89 is only the initial capacity, not a limit.
	 */
	private static Hashtable defaults = new Hashtable(89);
	private static Hashtable sysdefaults = new Hashtable(89);
	private static ISystemUtil system_util = ISystemUtil.getInstance();
	private static File preffile;
	private static IPreferenceManager manager = null;
	private EventListenerList listenerList = new EventListenerList();

	/** Invoke this method to get a handle on the singleton preference manager */
	public static IPreferenceManager getInstance()
	{
		// Created on first call. The constructor reads property files and the saved preferences
		// file, so the first call does disk I/O.
		if (manager == null)
			manager = new IPreferenceManager();
		return manager;
	}

	/** Enumerate the preference keys */
	public Enumeration keys()
	{
		return preferences.keys();
	}

	/** Retrieve the current preference table */
	public Hashtable getPreferencesTable()
	{
		// Returns the live table, not a copy. Changes made through it bypass setPreference and
		// fire no events.
		return preferences;
	}

	/** Set preference manager defaults
	*/
	public void setDefaultCysalioPreferences()
	{
		defaults.put("singleConnection", new Boolean(false));
		defaults.put("enableAutoDisconnection", new Boolean(false));
		defaults.put("defaultVolumeBlockSizeBytes", "512");
		defaults.put("defaultVolumePlacement", "Auto");
	}

	/** Read a set of defaults from system-wide file */
	private void readSystemDefaults()
	{
		loadPropertiesFile("GuiDefaults.properties");
	}

	/** Read versioning information */
	private void readVersionDefaults()
	{
		loadPropertiesFile("GuiVersion.properties");
	}

	/** Load one Property File */
	public void loadPropertiesFile(String dir, String file)
	{
		StringBuffer bfr = new StringBuffer();
		bfr.append(dir);
		bfr.append(system_util.getFileSeparator());
		bfr.append(file);
		loadPropertiesFile(bfr.toString());
	}

	/** Load one Property File */
	public void loadPropertiesFile(String file)
	{
		// getResourceAsStream resolves the name relative to this class's package and gives null
		// when nothing is found. Properties.load then throws, which the next method catches and
		// reports as a warning.
		loadPropertiesFile(getClass().getResourceAsStream(file));
	}

	/** Load one Property File */
	public void loadPropertiesFile(InputStream file)
	{
		Properties p = new Properties();
		try {
			p.load(file);
		} catch (Exception e) {
			Bug.warn(e.getClass().getName() + ": property file not loaded");
			return;
		}
		// Property files loaded this way go into the live preferences table, not into defaults or
		// sysdefaults.
		processPropertiesFile(p, preferences);
	}

	public void loadPropertiesFile(Package pkg, String file)
	{
		// Builds an absolute resource name with one "/" segment per package part. For example,
		// package cysalio.util gives "/cysalio/util", and the file name is appended to
		// that.
		String pkgName = pkg.getName();
		StringTokenizer tokenizer = new StringTokenizer(pkgName, ".");
		StringBuffer bfr = new StringBuffer();
		while(tokenizer.hasMoreTokens())
		{
			bfr.append("/");
			bfr.append(tokenizer.nextToken());
		}
		bfr.append("/");
		bfr.append(file);
		loadPropertiesFile(bfr.toString());
	}

	/** Read a set of defaults from system-wide StorControl API property file */
	private void readStorControlDefaults()
	{
		loadPropertiesFile("StorControl.properties");
	}

	/** process each line of a property file */
	private void processPropertiesFile(Properties p)
	{
		processPropertiesFile(p, sysdefaults);
	}

	/** process each line of a property file */
	private void processPropertiesFile(Properties p, Hashtable table)
	{
	        for (Enumeration e = p.keys(); e.hasMoreElements();)
	        {
			String key = (String) e.nextElement();
			String value = (String) p.get(key);
			processOnePreferenceItem(table, key, value);
		}
	}

	/** add one preference to table */
	public void processOnePreferenceItem(String key, String keyValue)
	{
		processOnePreferenceItem(preferences, key, keyValue);
	}

	/** add one preference to table */
	public void processOnePreferenceItem(Hashtable table, String key, String keyValue)
	{
		// The value must read "value:type" with a fully qualified class name, e.g.
		// "512:java.lang.Integer" stores Integer 512. A value without a colon makes the second
		// nextToken throw NoSuchElementException, and a colon inside the value itself cuts the
		// value short.
		StringTokenizer tokenizer = new StringTokenizer(keyValue,":");
		String value = tokenizer.nextToken();
		String type = tokenizer.nextToken();
		// Only Integer, Boolean and String types are stored. An unknown or unloadable class name
		// leaves c null and the item is dropped without a warning. A non-numeric Integer value
		// throws NumberFormatException, and Boolean yields false for anything but "true" in any
		// case.
		Class c;
		try {
			c = Class.forName(type);
		} catch (Exception e) {
			c = null;
		}

		// Process the value based on class type
		if (c == Integer.class)
			table.put(key, new Integer(value));
		else if (c == Boolean.class)
			table.put(key, new Boolean(value));
		else if (c == String.class)
			table.put(key, new String(value));
	}

	/** Read a set of preferences from disk.
	*/
	public synchronized boolean loadPreferences(ObjectInputStream in)
	{
		try {
			// The read table is merged over the current one rather than replacing it, so keys
			// absent from the file keep their current values. The stream is closed only on
			// success.
			Hashtable p = (Hashtable) in.readObject();
			for (Enumeration e = p.keys(); e.hasMoreElements();)
			{
				Object k = e.nextElement();
				preferences.put(k, p.get(k));
			} 
			in.close();
			return true;
		} catch (Exception e) {
			Bug.warn("user preferences not loaded");
			Bug.stackTrace(e);
			return false;
		}
	}

	/** Save user preferences to disk.
	*/
	public synchronized boolean savePreferences(ObjectOutputStream out)
	{
		try {
			// Store the preferences hashtable
			out.writeObject(preferences);
			out.close();
			return true;
		} catch (Exception e) {
			Bug.warn("user preferences not saved ");
			Bug.stackTrace(e);
			return false;
		}
	}

	public synchronized boolean savePreferences()
	{
		// getOutputStream returns null on failure. writeObject then throws NullPointerException,
		// which savePreferences catches and reports as false.
		return savePreferences(getOutputStream(PREFERENCE_FILE_NAME));
	}

	/**
	* @param name name of desired preference
	* @return Object containing value of preference setting or null if
	* setting does not exist.
	*/
	public Object getPreference(String name) { return preferences.get(name); }

	/** 
	 * Typed variant of getPreference for Integer preferences.
	 *
	 * @return the int value of the preference setting
	 * @exception IllegalArgumentException if the preference requested is not the
	 * desired type or does not exist.
	 */
	public int getIntPreference(String name)
	{
		Object obj = getPreference(name);
		// A missing preference is null and fails the instanceof test, so it throws rather than
		// returning 0.
		if (!(obj instanceof Integer))
		{
			StringBuffer bfr = new StringBuffer();
			bfr.append("Preference ");
			bfr.append(name);
			bfr.append(", is not a Integer, as expected.");
			throw new IllegalArgumentException(bfr.toString());
		} 
		return (Integer) obj;
	}

	/** @see #getIntPreference(String name) */
	public long getLongPreference(String name)
	{
		Object obj = getPreference(name);
		if (!(obj instanceof Long))
		{
			StringBuffer bfr = new StringBuffer();
			bfr.append("Preference ");
			bfr.append(name);
			bfr.append(", is not a Long, as expected.");
			throw new IllegalArgumentException(bfr.toString());
		} 
		return (Long) obj;
	}

	/** @see #getIntPreference(String name) */
	public boolean getBooleanPreference(String name)
	{
		Object obj = getPreference(name);
		if (!(obj instanceof Boolean))
		{
			StringBuffer bfr = new StringBuffer();
			bfr.append("Preference ");
			bfr.append(name);
			bfr.append(", is not a Boolean, as expected.");
			throw new IllegalArgumentException(bfr.toString());
		} 
		return (Boolean) obj;
	}

	/** @see #getIntPreference(String name) */
	public String getStringPreference(String name)
	{
		Object obj = getPreference(name);
		if (!(obj instanceof String))
		{
			StringBuffer bfr = new StringBuffer();
			bfr.append("Preference ");
			bfr.append(name);
			bfr.append(", is not a String, as expected.");
			throw new IllegalArgumentException(bfr.toString());
		}
		return (String) obj;
	}

	public ArrayList getArrayListPreference(String name)
	{
		Object obj = getPreference(name);
		@SuppressWarnings("unchecked")
		ArrayList<String> ary = (ArrayList)obj;
		// Only the first element is checked. An empty list makes get(0) throw
		// IndexOutOfBoundsException, a value of another type throws ClassCastException at the cast
		// above, and a missing preference returns null.
		if (obj != null && !(ary.get(0) instanceof String))
		{
			StringBuffer bfr = new StringBuffer();
			bfr.append("Preference ");
			bfr.append(name);
			bfr.append(", is not a String, as expected.");
			throw new IllegalArgumentException(bfr.toString());
		}
		return (ArrayList)obj;
	}

	public Vector getVectorPreference(String name)
	{
		Object obj = getPreference(name);
		@SuppressWarnings("unchecked")
		Vector<String> vec = (Vector)obj;
		// Same rules as the ArrayList variant: only the first element is checked, an empty Vector
		// throws, and a missing preference returns null.
		if (obj != null && !(vec.elementAt(0) instanceof String))
		{
			StringBuffer bfr = new StringBuffer();
			bfr.append("Preference ");
			bfr.append(name);
			bfr.append(", is not a String, as expected.");
			throw new IllegalArgumentException(bfr.toString());
		}
		return (Vector)obj;
	}

	/** Set a preference to a value and notify listeners. Values that are not
	* serializable are ignored.
	* @param key name under which the value is to be stored.
	* @param value object containing the value of the preference
	*/
	public void setPreference(String key, Object value)
	{
		if (value instanceof Serializable)
		{
			// Keep previous preference value for PreferenceEvent
			Object oldvalue = preferences.get(key);
			// The event is built before the put so it carries the previous value, which is null
			// for a new key. Listeners run after the put and see the new value. A null value is
			// not Serializable and is ignored.
			PreferenceEvent event = new PreferenceEvent(this, key, oldvalue, value);

			// Store the preference
			preferences.put(key, value);

			// Notify listeners
			firePreferenceChangedListener(event);
		} else {
			if (Bug.DEBUGWARN) { 
				Bug.warn("Preferences: object " + value + " is not serializable");
			}
		}
	}

	/** 
	* Apply the preferences from the given table directly to the current preferences
	* @param table the table from which to get the values
	*/
	public void applyPreferencesToPreferences(Hashtable table)
	{
		for (Enumeration e = table.keys(); e.hasMoreElements();)
		{
			Object k = e.nextElement();
			// Copies over without firing PreferenceChangedListener events, unlike setPreference.
			preferences.put(k, table.get(k));
		}
	}

	/** Create a copy of the current preference table and return it
	* to the caller.
	*/
	public Hashtable getCopyCurrentPreferences()
	{
		// Shallow copy: keys and values are the same objects as in the live table.
		Hashtable copy = new Hashtable(89);
		for (Enumeration e = preferences.keys(); e.hasMoreElements();)
		{
			Object k = e.nextElement();
			copy.put(k, preferences.get(k));
		}
		return copy;
	}

	/** Get output stream to the preferences file.  */
	public ObjectOutputStream getOutputStream(String fname)
	{
		// The file is resolved once and cached. fname is used only on the first call of either
		// stream method, and names passed later are ignored.
		if (preffile == null)
			preffile = getPreferenceFile(fname);

		try {
			// Opening the stream truncates any existing preferences file.
			FileOutputStream fos = new FileOutputStream(preffile);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			return new ObjectOutputStream(bos);
		} catch (FileNotFoundException e) {
			if (Bug.DEBUGWARN) { Bug.warn("file " + fname + "not found"); }
			Bug.stackTrace(e);
			return null;
		} catch (IOException e) {
			Bug.stackTrace(e);
			return null;
		}
	}

	/** Get input stream from the preferences file.  This will return 
	* a null if no preference file has been saved for the user.
	*/
	public ObjectInputStream getInputStream(String fname)
	{
		// Same cached file as getOutputStream. An empty file, as created on first run by
		// getPreferenceFile, yields null, so the constructor skips loading.
		if (preffile == null)
			preffile = getPreferenceFile(fname);

		// Check length of file
		if (preffile.length() <= 0)
			return null;

		try {
			FileInputStream fis = new FileInputStream(preffile);
			BufferedInputStream bis = new BufferedInputStream(fis);
			return new ObjectInputStream(bis);
		} catch (IOException e) {
			Bug.stackTrace(e);
			return null;
		} catch (Exception e) {
			Bug.stackTrace(e);
			return null;
		}
	}

	// EVENT SPECIFIC METHODS

	/** Adds an preferencechangedlistener to the preference manager */
	public synchronized void addPreferenceChangedListener(PreferenceChangedListener l)
	{
		listenerList.add(PreferenceChangedListener.class, l);
	}

	/** Removes an preferencechangedlistener from the preference manager */
	public synchronized void removePreferenceChangedListener(PreferenceChangedListener l)
	{
		listenerList.remove(PreferenceChangedListener.class, l);
	}

	/**
	* Called whenever a preference has been set.
	* Locally registered listeners are notified.
	*/
	public synchronized void firePreferenceChangedListener(PreferenceEvent e)
	{
		// Guard against null event
		if (e == null)
			return;

		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();

		// Process the listeners last to first, notifying those
		// that are interested in this event
		for (int i = listeners.length-2; i>=0; i-=2)
		{
			// getListenerList holds class/listener pairs, so the loop steps by two from the last
			// pair and calls the most recently added listener first.
			if (listeners[i]==PreferenceChangedListener.class)
				((PreferenceChangedListener)listeners[i+1]).preferenceChanged(e);
		}
	}

	/** Return file object for preferences file */
	private File getPreferenceFile(String fileName)
	{
		File datadir = system_util.getUserDataDir();
		File preffile = new File(datadir, fileName);
		// A missing file is created empty. Failure to create it, or a path that is not a regular
		// file, ends the whole JVM with status 1.
		if (!preffile.exists()) {
			try {
				preffile.createNewFile();
			} catch (IOException e) {
				Bug.warn("can't create preference file.");
				System.exit(1);
				return null;
			}
		}
		if (!preffile.isFile()) {
			Bug.warn("preference is not a file.");
			System.exit(1);
			return null;
		}
		return preffile;
	}

	/** Load default preferences */
	private void setDefaultPreferences()
	{
		setDefaultCysalioPreferences();
		readSystemDefaults();
		readStorControlDefaults();
	}

	/** get a default value */
	public Object getDefault(String name)
	{
		return defaults.get(name);
	}

	/** Set a default */
	public void setDefault(String name, Object value)
	{
		defaults.put(name, value);
	}

	/**
	* Set the defaults from a property file
	* @param file stream pointing to the property file from which to load the defaults
	*/
	public void loadDefaultProperties(InputStream file)
	{
		Properties p = new Properties();
		try {
			p.load(file);
		} catch (Exception e) {
			Bug.warn(e.getClass().getName() + ": " + file + " defaults property file not loaded");
			return;
		}
		processPropertiesFile(p, defaults);
	}

	/**
	* Apply the default preferences to the preference table.
	*/
	public void applyDefaultsToPreferences()
	{
		for (Enumeration e = defaults.keys(); e.hasMoreElements();)
		{
			Object k = e.nextElement();
			// Overwrites current values with defaults without firing PreferenceChangedListener
			// events.
			preferences.put(k, defaults.get(k));
		}
	}

	/**
	 * Load order decides which source wins, since each later step overwrites the same keys.
	 * Property files read by setDefaultPreferences go into preferences first, then the built-in
	 * defaults, then the saved user file, then sysdefaults, and the version properties last.
	 * Moving a step changes precedence.
	 */
	private IPreferenceManager()
	{
		preferences = new Hashtable(89);
		setDefaultPreferences();
		for (Enumeration e = defaults.keys(); e.hasMoreElements();)
		{
			Object k = e.nextElement();
			preferences.put(k, defaults.get(k));
		}

		ObjectInputStream in = getInputStream(PREFERENCE_FILE_NAME);
		if (in != null) // Attemp to load an existing preferences file
		    loadPreferences(in);


		// System wide defaults
		for(Enumeration e = sysdefaults.keys(); e.hasMoreElements();)
		{
			Object k = e.nextElement();
			preferences.put(k, sysdefaults.get(k));
		}

		readVersionDefaults();
	}

	/**
	* Convert the stored preferences into an ArrayList of name/value pairs
	* @return list of preferences as an ArrayList of name/value pairs
	*/
	public ArrayList preferencesToNVPairList() { return preferencesToNVPairList(preferences); }

	/**
	* Convert one preferences table into ArrayList of name/value pairs
	* @param table the table to convert to a list
	* @return the list represented by the name/value table pairs.
	*/
	public ArrayList preferencesToNVPairList(Hashtable table)
	{
		Enumeration e = table.keys();
		@SuppressWarnings("unchecked")
		ArrayList<NVPair> list = new ArrayList();
		while(e.hasMoreElements())
		{
			Object o = e.nextElement();
			list.add(new NVPair((String) o, table.get(o)));
		}
		return list;
	}

	/**
	* Convert the stored preferences into one big (index) String
	* @return list of preferences as one big (indexed) String
	*/
	public String preferencesToString() { return preferencesToString(preferences); }

	/**
	* Convert one preferences table into one big (indexed) String
	* @param table the table to convert to a list
	* @return the list represented by the name/value table pairs as one big String
	*/
	public String preferencesToString(Hashtable table)
	{
		Enumeration e = table.keys();
		StringBuffer bfr = new StringBuffer();
		while(e.hasMoreElements())
		{
			Object o = e.nextElement();
			bfr.append(o);
			bfr.append("=");
			bfr.append(table.get(o));
			bfr.append("\n");
		}
		return bfr.toString();
	}

	/**
	* Convert each preference into a String and sort them alphabetically
	* @return the list represented by the name/value table pairs as one big String
	*/
	public String defaultsToStringSorted() { return preferencesToStringSorted(defaults); }

	/**
	* Convert the stored preferences into a String and sort them alphabetically
	* @return the list represented by the name/value table pairs as one big String
	*/
	public String preferencesToStringSorted() { return preferencesToStringSorted(preferences); }

	public String preferencesToStringSorted(Hashtable table)
	{
		Enumeration e = table.keys();
		ArrayList<String> list = new ArrayList<String>();
		StringBuffer bfr = new StringBuffer();
		while(e.hasMoreElements())
		{
			Object o = e.nextElement();
			bfr.setLength(0);
			bfr.append(o);
			bfr.append("=");
			bfr.append(table.get(o));
			boolean inserted = false;
			Comparator<String> c = new StringCompare();
			String s = bfr.toString();
			// Insertion sort. The new entry goes before the first entry that compares greater than
			// or equal to it, so the list stays ordered by StringCompare over the whole
			// "key=value" text. Cost grows with the square of the table size.
			for(int i = 0; i < list.size(); i++)
			{
				if (c.compare(list.get(i), s) >= 0)
				{
					list.add(i, s);
					inserted = true;
					break;
				} 
			}
			if (!inserted) list.add(s);
		}
		bfr.setLength(0);
		for(int i = 0; i < list.size(); i++)
		{
			bfr.append(list.get(i)).append("\n");
		}
		return bfr.toString();
	}

	/** Only Integer, Boolean, String and Vector values are editable */
	boolean isEditableValue(Object value)
	{
		// null is not an instance of any of these types, so null values count as not editable.
		if (value instanceof Integer ||
			value instanceof Boolean ||
			value instanceof String  ||
			value instanceof Vector)
			return true;
		else
			return false;
	}

	/**
	* Convert the stored preferences into a String and sort them alphabetically
	* @return ArrayList of Sorted NVPairs
	*/
	public ArrayList getPreferences() { return getPreferences(preferences); }

	public ArrayList getPreferences(Hashtable table)
	{
		Enumeration e = table.keys();
		@SuppressWarnings("unchecked")
		ArrayList<NVPair> list = new ArrayList();
		Comparator c = new StringCompare();

		while(e.hasMoreElements())
		{
			// Keys are cast to String, so a table with a non-String key throws ClassCastException.
			String key = (String) e.nextElement();
			Object value = table.get(key);

			// only bother with editable values
			if (!isEditableValue(value)) continue;

			NVPair pair = new NVPair(key, table.get(key));

			boolean inserted = false;
			for(int i = 0; i < list.size(); i++)
			{
				if (c.compare(list.get(i).getName(), key) >= 0)
				{
					list.add(i, pair);
					inserted = true;
					break;
				} 
			}
			if (!inserted) list.add(pair);
		}
		return list;
	}

	public String toString()
	{
		StringBuffer bfr = new StringBuffer();
		bfr.append("[Preferences: size=");
		bfr.append(preferences.size());
		bfr.append("]");
		return bfr.toString();
	}

} // end class IPreferenceManager
