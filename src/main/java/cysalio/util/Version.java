/*
 * Holds version strings and feature thresholds, and compares versions by turning each into an
 * integer. Dotted forms keep their first three parts joined as digits, so "1.7.0" becomes 170 and
 * lines up with undotted constants like "170". Each feature constant names the version from which
 * that feature applies; validateVersion and validateMaxVersion take a current version and such a
 * threshold. The GUI version and build id come from Common.up preferences, falling back to
 * hard-coded values with a warning.
 */
package cysalio.util;

import cysalio.be.Common;

import java.util.StringTokenizer;

/**
 *  Utility class
 */
public class Version
{

    /**
     * Versions used to control the features display based on the IServer firmware version.
     *
     */
    public static String VERSION_1_0 = "1.0.0";
    public static String VERSION_1_0_1 = "1.0.1";
    /**
     * Undotted constants are already in the integer form convertVersion produces, while the two
     * dotted ones above convert to 100 and 101, so both forms compare on one scale.
     */
    public static String VERSION_1_2_0 = "120";
    public static String VERSION_1_3_0 = "130";
    public static String VERSION_1_4_0 = "140";
    public static String VERSION_1_5_0 = "150";
    public static String VERSION_1_6_0 = "160";
    public static String VERSION_1_7_0 = "170";
    public static String VERSION_1_7_2 = "172";
    public static String VERSION_1_8_0 = "180";
    public static String VERSION_1_9_0 = "190";
    public static String VERSION_2_0_0 = "200";
    public static String VERSION_2_2_0 = "220";
    public static String VERSION_2_3_0 = "230";
    public static String VERSION_2_4_0 = "240";
    public static String VERSION_1_7_5 = "175";
    
    /**
     * MinimumBEversion necessary for this version of the GUI.
     */
    public static String BE_VERSION = VERSION_1_3_0;

    /**
     * Minimum IServer version necessary for this version of the GUI.
     */
    public static String ISERVER_VERSION = VERSION_1_7_0;

    // IServer versions defined above are enabled using these.

    public static String REALM_RENAME_VERSION =                  VERSION_1_0_1;

    public static String ASSIGNED_VOLUME_VERSION =               VERSION_1_0_1;
    public static String SOFTWARE_UPGRADE_VERSION =              VERSION_1_0_1;
    public static String WHQL_VERSION =                          VERSION_1_0_1;
    public static String MODULE_LOCATE_VERSION =                 VERSION_1_0_1;
    public static String ROLLBACK_VERSION =                      VERSION_1_0_1;
    public static String VDPLACEMENT_VERSION =                   VERSION_1_0_1;
    public static String STATIC_SOCKET_PROTOCOL =                VERSION_1_0_1;

    public static String REPLICATION_1_VERSION =                 VERSION_1_5_0;
    public static String ISAM_1_VERSION =                        VERSION_1_7_0;
    public static String DISK_SPARING_VERSION =                  VERSION_1_7_0;
    public static String REPLICATION_MODIFY_VERSION =            VERSION_1_6_0;
    public static String REALM_MODEL_NUMBER_VERSION =            VERSION_1_6_0;
    public static String EIGHT_BYTE_SCSI_ID_VERSION =            VERSION_1_7_2;
    /**
     * This converts to 900, above every other threshold here, so a check against it passes only
     * for versions of 900 or more.
     */
    public static String SNAPSHOT_COMMANDS_VERSION =             "900";
    public static String FELA_VERSION =                          VERSION_1_7_5;
    public static String RAID6_VERSION =                         VERSION_1_9_0;
    public static String VSOP_VERSION =                          VERSION_2_0_0;

    public static String VA_VERSION =                            VERSION_2_2_0;

    public static String VA_R6_VERSION =                         VERSION_2_3_0;
    public static String VA_IMPROV_VERSION =                     VERSION_2_4_0;
    
    /**
     * "1.8.0" converts to 180, the same value as VERSION_1_8_0.
     */
    public static String BACKEND_9000_VERSION =                  "1.8.0";

    private static String VERSION = "2.4.0";
    private static String BUILD = "---";
    
    /**
     * get the version of the ISystem GUI.
     */
    public static String getVersion()
    {
        // The cast assumes the stored preference is a String; a missing or empty value falls back
        // to VERSION.
        String version = (String) Common.up.getPreference("guiVersion");
        if(version == null || version.equals("")) {
            version = VERSION; //hardcode
            Bug.warn("GuiVersion build preference not in preferences file");
        }
        return(version);
    }

    /**
     * get the Build Id of the ISystem GUI.
     */
    public static String getBuildId()
    {
        String build = (String) Common.up.getPreference("guiBuildId");
        if(build == null || build.equals("")) {
            build = BUILD; //hardcode
            Bug.warn("GuiBuild build preference not in preferences file");
        }
        return(build);
    }
    
    /**
     * get the version of the ISystem Protocol Version.
     */
    public static String getProtocolVersion()
    {
        // This always returns VERSION and ignores the guiVersion preference that getVersion reads.
        return(VERSION); //hardcode
    }


    /**
     * Check if the given version is equal to or after the specified version.
     */
    public static boolean validateVersion(String default_version, String min)
    {
        // An unparsable string converts to -1. An unparsable current version therefore fails any
        // non-negative minimum, while an unparsable minimum lets every parsable version pass.
        boolean retval = false;
        
        int minversion = convertVersion(min);
        int current_version = convertVersion(default_version);
        
        // The bound is inclusive: validateVersion("1.7.0", "170") is true because both convert to
        // 170.
        if(current_version >= minversion)
            retval = true;
        
        return retval;
    }


    /**
     * Check if the given version is between the minimum and maximum version.
     */
    public static boolean validateVersion(String default_version, String min, String max)
    {
        boolean retval = false;
        
        int minversion = convertVersion(min);
        int current_version = convertVersion(default_version);
        int maxversion = convertVersion(max);
        
        if(current_version >= minversion && current_version <= maxversion)
            retval = true;
        
        return retval;
    }


    /**
     * Check if the given version is before the specified version.
     */
    public static boolean validateMaxVersion(String default_version, String at_version)
    {
        boolean retval = false;
        
        int maxversion = convertVersion(at_version);
        int current_version = convertVersion(default_version);
        
        // The bound is strict, so for the same pair this returns exactly the opposite of the
        // two-argument validateVersion.
        if(current_version < maxversion)
            retval = true;
        
        return retval;
    }



    private static int convertVersion(String version)
    {
        String v = version;
        // handle version formatted as '1.6.0' and '1.5.0.1'
        if(version.indexOf('.') > -1) {
            StringTokenizer tk = new StringTokenizer(version, ".");
            StringBuffer sb = new StringBuffer();
            int token_count = tk.countTokens();
            for(int n=0; n<3 && tk.hasMoreTokens(); n++) {
                String token = tk.nextToken();
                sb.append(token);
            }
            // One zero is added for each part short of three, so "1.6" (two tokens) becomes "160".
            for(int i=3; i>token_count; i--) {
                sb.append("0");
            }
            v = sb.toString();
        }

        int retval = -1;
        try {
            retval = new Integer(v.toString()).intValue();
        }
        catch(Exception e) {
            Bug.stackTrace(e);
        }
        return(retval);
    }

    public static boolean isStaticSocketProtocolSupported(String version)
    {
        // STATIC_SOCKET_PROTOCOL converts to 101, so this matches validateVersion(version,
        // STATIC_SOCKET_PROTOCOL).
        return(convertVersion(version) >= convertVersion(STATIC_SOCKET_PROTOCOL));
    }

}
