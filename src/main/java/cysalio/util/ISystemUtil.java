package cysalio.util;

import cysalio.be.Common;
import cysalio.brand.Brander;
import cysalio.gui.widgets.util.LAFUtil;

import java.io.File;
import java.util.StringTokenizer;

/**
 * This class provides a data structure that holds and offers information about the
 * system.  Specifically, information about: the Java version running, the type of
 * the end user's windowing system, and OS. 
 * 
 */
public class ISystemUtil {
    /** A constant value used to indicate that the end user is running under Windows NT. */ 
    public static final int WINDOWS_NT = 0;

    /** A constant value used to indicate that the end user is running under Windows 2000. */ 
    public static final int WINDOWS_2K = 1;

    /** A constant value used to indicate that the end user is running under Windows XP. */ 
    public static final int WINDOWS_XP = 2;

    /** A constant value used to indicate that the end user is running under Solaris on a Sparc platform. */ 
    public static final int SOLARIS = 3;

    /** A constant value used to indicate that the end user is running under Solaris Intel. */ 
    public static final int SOLARIS_X86 = 4;

    /** A constant value used to indicate that the end user is running under Linux. */ 
    public static final int LINUX = 5;

    /** A constant value used to indicate that the end user is running under HP-UX. */ 
    public static final int HP_UX = 6;

    /** A constant value used to indicate that the end user is running under AIX. */ 
    public static final int AIX = 7;

    /** A constant value used to indicate that the end user is running under Mac. */ 
    public static final int MAC = 8;

    /** A constant value used to indicate we were unable to identify the current OS. */
    public static final int UNKNOWN = -1;
    
    /** A constant value used to indicate we should use the Windows Look and Feel when rendering the system's UI. */
    public static final int WINDOWS_LAF = 0;
    
    /** A constant value used to indicate we should use the Motif Look and Feel when rendering the system's UI. */
    public static final int MOTIF_LAF = 1;
    
    /** A constant value used to indicate we should use the Macintosh Look and Feel when rendering the system's UI. */
    public static final int MACINTOSH_LAF = 2;
    
    /** A constant value used to indicate we should use the Metal Look and Feel when rendering the system's UI. */
    public static final int METAL_LAF = 3;
    
    /** A constant value used to indicate we should use the WinXP Look and Feel when rendering the system's UI. */
    public static final int WINDOWS_XP_LAF = 4;
    
    /** A constant value used to indicate we should use the GTK Look and Feel when rendering the system's UI. */
    public static final int GTK_LAF = 5;
    
    // System utility error constants
    public static final int BAD_USER_PREFERENCE_DIR = 1;
    /**
     * Used as the System.exit status when the per-user data directory can't be created or used.
     */
    public static final int BAD_USER_DATA_DIR = 2;
    
    /**
     * Folder under user.home on Windows that holds the branded application data directory.
     */
    public static final String WIN_APPLICATION_DATA = "UserData";
    public static final String UNIX_CYSALIO_DIR = ".cysalio";
    /**
     * Subfolder of the user data directory returned by getUserTempDir.
     */
    public static final String CYSALIO_TEMP_DIR = "Temp";
    
    private String javaVersion;
    private int lafStyle = WINDOWS_LAF;
    private String os;
    private String osversion;
    private String userhome;
    private String file_separator;
    private String path_separator;
    private String line_separator;

    /**
     * Created lazily on the first getInstance call. System properties are read once, in the
     * constructor.
     */
    private static ISystemUtil system = null;
 
    /** Returns the shared ISystemUtil object, creating it on first use. */
    public static ISystemUtil getInstance() {
	if ( system == null )
	    system = new ISystemUtil();
	return system;
    }

    /** Private constructor used to initialize the ISystemUtil object. */
    private ISystemUtil() {
	os = System.getProperty( "os.name" );
	// The XP test must come before the general Windows test, because "Windows XP" also contains
	// "Windows".
	if ( os.indexOf( "Windows XP" ) > -1 )
	    lafStyle = WINDOWS_XP_LAF;
	else if ( os.indexOf("Windows") > -1 )
	    lafStyle = WINDOWS_LAF;
	else
	    lafStyle = MOTIF_LAF;
	javaVersion = System.getProperty( "java.version" );
	userhome = System.getProperty( "user.home" );
	file_separator = System.getProperty( "file.separator" );
	path_separator = System.getProperty( "path.separator" );
	line_separator = System.getProperty( "line.separator" );
	osversion = System.getProperty("os.version");
    }
    
    /** Returns a string representation of the Java version running. */
    public String getJavaVersion() {
	return javaVersion;
    }
    
    /** Returns a string representation of the Java class path. */
    public String getClassPath() {
	return System.getProperty("java.class.path");
    }
    
    /** Returns a string representation of the Java vendor implementation. */
    public String getJavaVendor() {
	return System.getProperty("java.vendor");
    }

    /**
     * Checks to see if the Java version running is newer than 1.4.x
     * (major * 100 + minor * 10 must exceed 142).
     * 
     * @return true if the Java version is newer than 1.4.x, false otherwise
     */
    public boolean isJavaVersion142() {
	// The score is major * 100 + minor * 10, and the patch level is ignored. "1.4.2_05" scores
	// 140, giving false; "1.5.0" scores 150, giving true. A version without a dot, such as "21",
	// has minor 0.
	String version = getJavaVersion();
	StringTokenizer st = new StringTokenizer( version, "." );
	String major = st.nextToken();
	String minor = st.hasMoreTokens() ? st.nextToken() : "0";
	try{
	    Integer major_i = new Integer( major );
	    Integer minor_i = new Integer( minor );
	    
	    if( (major_i.intValue() * 100) + (minor_i.intValue() * 10) > 142 )
		return true;
	    else
		return false;
	}catch(Exception x){
		Bug.stackTrace(x);
	}
	return false;
    }

    /**
     * Returns an integer representation of the end user's OS.     
     * 
     * @return integer representation of the end user's OS
     */
    public int getOSPlatform() {
	// Only WINDOWS_2K, WINDOWS_XP, LINUX, SOLARIS, HP_UX, AIX, MAC or UNKNOWN are returned. Any
	// Windows name other than 2000 or XP maps to WINDOWS_2K.
	if ( os == null )
	    return UNKNOWN; 
	
	// Windows is matched anywhere in os.name. The other platforms must be at the start and are
	// case-sensitive.
	if(os.indexOf("Windows") > -1) {
	    if ( os.indexOf("Windows 2000") > -1 ) {
		return WINDOWS_2K;
	    } else if ( os.indexOf("Windows XP") > -1 ) {
		return WINDOWS_XP;
	    } else {
		return WINDOWS_2K;
	    }
	}

	if ( os.startsWith("Linux") )
	    return LINUX;
	
	if ( os.startsWith("SunOS") || os.startsWith("Solaris") )
	    return SOLARIS;

	if ( os.startsWith("HP-UX") )
	    return HP_UX;

	if ( os.startsWith("AIX") )
	    return AIX;

	if ( os.startsWith("MAC") )
	    return MAC;

	return UNKNOWN;
    }

	/**
	 * @return the dialog modality preference for the current platform
	 */
	public boolean isModal() {
		boolean modal = true;
		// Reads a separate user preference for Windows and for every other platform.
		if(isWindowsPlatform()) {
			modal = Common.up.getBooleanPreference("windowsDialogModality");		
		}else {
			modal = Common.up.getBooleanPreference("unixDialogModality");	
		}
		return modal;
	}
	
    /**
     * Determines if the end user is running under windows
     * 
     * @return true if they are running under windows, false otherwise
     */
    public boolean isWindowsPlatform() {
	// True for any os.name containing "Windows", because getOSPlatform maps every such name to a
	// Windows constant.
	int plaf = getOSPlatform();
	
	if ( plaf == WINDOWS_NT || plaf == WINDOWS_2K || plaf == WINDOWS_XP )
	    return true;
	
	return false;
    }
    
    /**
     * Determines if the end user is running under linux
     * 
     * @return	true if they are running under linux, false otherwise
     */
    public boolean isLinuxPlatform(){
	int plaf = getOSPlatform();
	
	if(plaf == LINUX){
	    return true;
	}
	
	return false;
    }

    /**
     * Returns the type of Look&Feel that should be used when rendering the UI.
     * 
     * @return the type of Look&Feel to render the application in
     */
    public int getTargetLAFStyle() {
	return lafStyle;
    }
    
    /**
     * Returns an integer representation of the Look&Feel currently in use by
     * the Swing engine.
     * 
     * @return integer representation of the Look&Feel
     */
    public int getLAFStyle() {
	// Reports the look and feel in use now. getTargetLAFStyle gives the style chosen once in the
	// constructor. The isLAFStyle methods compare this value with this class's *_LAF constants.
	return LAFUtil.getCurrentLookAndFeel();
    }
    
    /**
     * Returns true if the current Look&Feel that is being rendered by Swing
     * is the Windows one.
     * 
     * @return	true if windows Look&Feel is in use, false otherwise
     */
    public boolean isLAFStyleWindows(){
	if(getLAFStyle() == WINDOWS_LAF){
	    return true;
	}
	
	return false;
    }
    /**
	     * Returns true if the current Look&Feel that is being rendered by Swing
	     * is the Windows XP one.
	     * 
	     * @return	true if windows XP Look&Feel is in use, false otherwise
	     */
	    public boolean isLAFStyleWindowsXP(){
		if(getLAFStyle() == WINDOWS_XP_LAF){
		    return true;
		}
		
		return false;
	    }
    
    /**
     * Returns true if the current Look&Feel that is being rendered by Swing
     * is the Motif one.
     * 
     * @return	true if Motif Look&Feel is in use, false otherwise
     */
    public boolean isLAFStyleMotif(){
	if(getLAFStyle() == MOTIF_LAF){
	    return true;
	}
	
	return false;
    }
    
    /**
     * Returns true if the current Look&Feel that is being rendered by Swing
     * is the Metal one.
     * 
     * @return	true if Metal Look&Feel is in use, false otherwise
     */
    public boolean isLAFStyleMetal(){
	if(getLAFStyle() == METAL_LAF){
	    return true;
	}
	
	return false;
    }
    
    /**
     * Returns true if the current Look&Feel that is being rendered by Swing
     * is the GTK one.
     * 
     * @return	true if GTK Look&Feel is in use, false otherwise
     */
    public boolean isLAFStyleGTK(){
	if(getLAFStyle() == GTK_LAF){
	    return true;
	}
	
	return false;
    }
    
    /** Returns a string representation of the end user's home directory. */
    public String getUserHome() {
	return userhome;
    }

    public String getOSVersion(){
    	return osversion;
    }

    
    
    /**
     * Returns the Temp directory only when it already exists and is a readable, writable
     * directory; otherwise it returns null. Resolving the data directory may end the process.
     */
    public File getUserTempDir() {
    	File f_dir = getUserDataDir();
    	File tmp_dir = new File(f_dir,CYSALIO_TEMP_DIR);
    	if(!tmp_dir.exists()) {
    		boolean create = tmp_dir.mkdirs();
    		if(!create) {
    			if(Bug.DEBUGWARN) {
    				Bug.warn("can't make tmpdir for loggging");
    			}
    		}
    		return null;
    	} else {
    		if(tmp_dir.isDirectory() && tmp_dir.canWrite() && tmp_dir.canRead()) {
    			return tmp_dir;
    		} else {
    			if(Bug.DEBUGWARN) {
    				Bug.warn("Cannot use tmpdir " + tmp_dir);
    			}
    			return null;
    		}
    	}
    }

    
    
    /**
     * Both branches call System.exit with BAD_USER_DATA_DIR when the directory can't be created or
     * used.
     */
    public File getUserDataDir() {
    	if(isWindowsPlatform()) {
    		return getWindowsDataDir();
    	}else {
    		return getUnixDataDir();
    	}
    }
    
    
    /**
     * Path is <user.home>/UserData/<branded name>. Each level is made with mkdir, so UserData must
     * be in place before the branded folder is created.
     */
    private File getWindowsDataDir() {
    	String userhome = getUserHome();
    	String is_data = Brander.getInstance().getString("windowsApplicationData");  //get the application data dir
    	File appdata = new File(userhome,WIN_APPLICATION_DATA);
    	File is_dir  = new File(appdata,is_data);
    	
    	if(!appdata.exists()) {
    		boolean createInt = appdata.mkdir();
    		if(!createInt) {
    			if(Bug.DEBUGWARN) {
    				Bug.warn("can't make application dir: " + appdata);
    			}
    			System.exit(BAD_USER_DATA_DIR);
    			return null;
    		}
    	}else {
    		if(!appdata.isDirectory() || !appdata.canWrite() || !appdata.canRead()) {
    			if(Bug.DEBUGWARN) {
    				Bug.warn("can't use application dir: " + appdata);
    			}
    			System.exit(BAD_USER_DATA_DIR);
    			return null;
    		}
    	}
    	
    	if(!is_dir.exists()) {
    		boolean createInt = is_dir.mkdir();
    		if(!createInt) {
    			if(Bug.DEBUGWARN) {
    				Bug.warn("can't make application dir: " + is_dir);
    			}
    			System.exit(BAD_USER_DATA_DIR);
    			return null;
    		}
    	}else {
    		if(!is_dir.isDirectory() || !is_dir.canWrite() || !is_dir.canRead()) {
    			if(Bug.DEBUGWARN) {
    				Bug.warn("can't use application dir: " + is_dir);
    			}
    			System.exit(BAD_USER_DATA_DIR);
    			return null;
    		}
    	}
    	
    	return is_dir;
    }
    
    
    /**
     * Path is <user.home>/<branded name>. mkdir creates only the last level, so its parent must
     * already exist.
     */
    private File getUnixDataDir() {
    	String userhome = getUserHome();
    	String is_data = Brander.getInstance().getString("unixApplicationData");  //get the application data dir
    	File is_dir = new File(userhome,is_data);
    	
    	if(!is_dir.exists()) {
    		boolean createInt = is_dir.mkdir();
    		if(!createInt) {
    			if(Bug.DEBUGWARN) {
    				Bug.warn("can't make application dir: " + is_dir);
    			}
    			System.exit(BAD_USER_DATA_DIR);
    			return null;
    		}
    	}else {
    		if(!is_dir.isDirectory() || !is_dir.canWrite() || !is_dir.canRead()) {
    			if(Bug.DEBUGWARN) {
    				Bug.warn("can't use application dir: " + is_dir);
    			}
    			System.exit(BAD_USER_DATA_DIR);
    			return null;
    		}
    	}
    	
    	return is_dir;
    }

    /**
     * Returns a string representation of the operating system file separator.
     * 
     * @return	a string representation of the operating system file separator.
     */
    public String getFileSeparator(){
	return file_separator;
    }
    
    /**
     * Returns a string representation of the operating system path separator.
     * 
     * @return a string representation of the operating system path separator.
     */
    public String getPathSeparator(){
	return path_separator;
    }
    
    /**
     * Returns a string representation of the operating system line separator.
     * 
     * @return a string representation of the operating system line separator.
     */
    public String getLineSeparator(){
	return line_separator;
    }

    /**
     * Returns a String representation of all the internal parameters of the object
     * 
     * @return String containing the fields/parameters which make up the object
     */
    public String paramString() {
	// Separators and the class path are not included.
	StringBuffer sb = new StringBuffer();

	sb.append( "[" );
	sb.append( getClass().getName() );
	sb.append( ":javaversion=" );
	sb.append( javaVersion );
	sb.append( ";lafstyle=" );
	sb.append( lafStyle );
	sb.append( ";os=" );
	sb.append( os );
	sb.append( ";osversion=" );
	sb.append( osversion );
	sb.append( ";userhome=" );
	sb.append( userhome );
	sb.append( "]" );

	return sb.toString();
    }

}
