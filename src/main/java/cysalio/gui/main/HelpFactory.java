/*
 * Builds a JavaHelp broker for a brand target by choosing a helpset file name, forming six
 * candidate resource paths and loading the first one the class loader can resolve. The six paths
 * cover the brand help base, the default help base and the source tree, each in the current
 * locale's language and in English. If none loads, an empty HelpSet is used, so a broker is always
 * returned. Each getHelpBroker call builds a fresh broker and stores it in the shared mainHB. The
 * call also rewrites the shared file name, which is why both entry points are synchronized.
 */
package cysalio.gui.main;

import cysalio.brand.Brander;
import cysalio.util.Bug;

import java.net.URL;
import java.util.Locale;

import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JFrame;

public class HelpFactory 
{
    private static final String HELPSET_DE_FILENAME = "StorStac_ManagerHelp_DE.hs";
    private static final String HELPSET_BB_FILENAME = "StorStac_ManagerHelp_BB.hs";
    private static final String HELPSET_SB_FILENAME = "StorStac_ManagerHelp_SB.hs";
    private static final String HELPSET_GEN_FILENAME = "StorStac_ManagerHelp_SB.hs";

    /**
     * Overwritten by every createHelpBroker call, so this initial value counts only before the
     * first call.
     */
    private static String HELPSET_FILENAME = HELPSET_SB_FILENAME;
 
    private static final String HELPSET_SRC_BASE = "cysalio/helpsrc/";
    
    private static HelpBroker mainHB = null;
    private static JFrame helpFrame;
    
    private HelpFactory()
    {

    }

    /**
     * Builds a new broker on each call; nothing is cached between calls.
     */
    public synchronized static HelpBroker getHelpBroker( String brand )
    {
        mainHB = createHelpBroker( brand );
        return mainHB;
    }

    /**
     * Uses target "SAS", which maps to the SB helpset file.
     */
    public synchronized static HelpBroker getHelpBroker()
    {
        mainHB = createHelpBroker(  "SAS" );
        return mainHB;
    }

    /**
     * Only stores the frame for later getHelpFrame calls; this class never reads it itself.
     */
    public static void setHelpFrame( JFrame frame )
    {
        helpFrame = frame;
    }
    public static JFrame getHelpFrame()
    {
        return helpFrame;
    }

    private static HelpBroker createHelpBroker( String target )
    {
        Brander brdr = Brander.getInstance();

        // Vendor for localized help
        String base_dir = brdr.getHelpBaseDir();

        // Vendor for default help
        String def_base_dir = brdr.getDefaultHelpBaseDir();
        
        // The current language selects the localized helpset directory
        Locale current = Locale.getDefault();
        
        StringBuffer sb = new StringBuffer();

        // Matching is exact and case-sensitive: "SAS" and any unknown target give SB, "DE" gives
        // DE, "ISCSI" gives BB.
        if ( target.equals("SAS") )
            HELPSET_FILENAME = HELPSET_SB_FILENAME;
        else if ( target.equals("DE") )
            HELPSET_FILENAME = HELPSET_DE_FILENAME;
        else if ( target.equals("ISCSI") )
            HELPSET_FILENAME = HELPSET_BB_FILENAME;
        else
            HELPSET_FILENAME = HELPSET_SB_FILENAME;
 
        /**
           Candidate helpsets:
           (1) source tree, English
           (2) source tree, current language
           (3) brand help base, English
           (4) brand help base, current language
           (5) default help base, English
           (6) default help base, current language
        **/
        // (1)
        sb.append( HELPSET_SRC_BASE );
        sb.append( "en" );
        sb.append("/");
        sb.append(HELPSET_FILENAME);
        String def_src_helpset = sb.toString();
        
        // (2)
        sb.setLength(0);
        sb.append( HELPSET_SRC_BASE );
        // With language "de" and target "SAS", this gives
        // "cysalio/helpsrc/de/StorStac_ManagerHelp_SB.hs".
        sb.append( current.getLanguage() );
        sb.append("/");
        sb.append(HELPSET_FILENAME);
        String src_helpset = sb.toString();
        
        // (3)
        sb.setLength(0);
        // The brand base directory is joined with no separator added, so the string it returns
        // must already end with "/".
        sb.append(base_dir);
        sb.append( "en" );
        sb.append("/");
        sb.append(HELPSET_FILENAME);
        String def_helpset = sb.toString();
        // (4)
        sb.setLength(0);
        sb.append(base_dir);
        sb.append( current.getLanguage() );
        sb.append("/");
        sb.append(HELPSET_FILENAME);
        String helpset = sb.toString();
        // (5)
        sb.setLength(0);
        sb.append(def_base_dir);
        sb.append( "en" );
        sb.append("/");
        sb.append(HELPSET_FILENAME);
        String def_default_helpset = sb.toString();
        // (6)
        sb.setLength(0);
        sb.append(def_base_dir);
        sb.append( current.getLanguage() );
        sb.append("/");
        sb.append(HELPSET_FILENAME);
        String default_helpset = sb.toString();
        
         // Localized files are tried before English ones, and brand before default before source
         // tree; when the locale language is "en", each localized candidate equals its English one
         // and is simply tried twice.
         HelpSet hs = null;

        // Look up in the order (4), (3), (6), (5), (2), (1)
        // (4)
        // Try vendor
        hs = getHelpSet( helpset );
        if ( hs == null )
        {
            // (3)
            hs = getHelpSet( def_helpset );

            if ( hs == null )
            {
                // (6)
                hs = getHelpSet( default_helpset );
            
                if ( hs == null )
                {
                    // (5)
                    hs = getHelpSet( def_default_helpset );

                    if ( hs == null )
                    {
                        // (2)
                        hs = getHelpSet( src_helpset );

                        if ( hs == null )
                        {
                            // (1)
                            hs = getHelpSet( def_src_helpset );

                            if ( hs == null )
                            {
                                // Create an empty helpset so we don't have to guarantee
                                // that our helpset exists anywhere at all
                                hs = new HelpSet();
                            }
                        }
                    }
                }
            }
        }

        // Create a helpbroker from our helpset
        mainHB = new DefaultHelpBroker( hs );
        // A failure in initPresentation is only logged, and the broker is still returned.
        try
        {
            mainHB.initPresentation();
        }
        catch ( Exception e )
        {
            Bug.stackTrace( e );
        }

        return mainHB;
    }

    /**
     * Any exception while locating or parsing the helpset is logged with the name tried and gives
     * null, which sends the caller on to its next candidate.
     */
    private static HelpSet getHelpSet( String hs_name )
    {
        HelpSet retvalue = null;

        try
        {
            URL hsURL;
            hsURL = HelpSet.findHelpSet( HelpFactory.class.getClassLoader(), hs_name );
            retvalue = new HelpSet(null, hsURL);
        }
        catch (Exception ee)
        {
            // Say what we tried to load for debugging
            Bug.warn( "HelpSet " + hs_name + " not found!" );
            return null;
        }

        return retvalue;
    }
}
