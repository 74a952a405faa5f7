package cysalio.gui.main;

import cysalio.brand.Brander;
import cysalio.util.Bug;
import cysalio.util.CommandArgsParser;
import cysalio.util.NVPair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**

   The HelpProcessor is a one trick pony.  Its sole purpose in life is
   to replace {help<key>} tags in a help file with the values read from
   the brander and write the result out.

   This works as follows:

   (1)   Get values from the brander
   (2)   Read the specified source file
   (3)   Look up each tag's key among the values
   (4[a])  If found then replace the tag with the value
   (4[b])  If not found then leave the tag as it was
   (5)   Write the file with the same name into the target path.

**/


public class HelpProcessor
{
    /**
     * Exit status for each failure. On success main ends without calling System.exit.
     */
    public static int MISSING_FILENAME	                  = 1;
    public static int MISSING_SRCPATH	                  = 2;
    public static int MISSING_TARGETPATH	          = 3;
    public static int INPUT_STREAM_CREATE_FAILED          = 4;
    public static int INPUT_STREAM_READ_FAILED	          = 5;
    public static int INPUT_STREAM_NO_CONTENT	          = 6;
    public static int CANNOT_CREATE_TARGET_FILE	          = 7;
    public static int OUTPUT_STREAM_CREATE_FAILED         = 8;
    public static int OUTPUT_STREAM_WRITE_FAILED          = 9;
    public static int OUTPUT_STREAM_IS_NULL               = 10;
    
    private static String helpstr =
    "HelpProcessor " +
    "-srcfile <filename? " +
    "-srcpath <path-to-source-file> " +
    "-targetpath <path_to_output_target> " +
    "[-brand <brand> " +
    "-debug <list of debugitems> " +
    "-help]";
    /**
     * Bytes read per call. The whole file is decoded once with the platform default charset.
     */
    private static int BUFSIZE = 512;

    private static Brander brander;
    private static String filename = null;
    private static String path = null;
    private static String outpath = null;

    /**
       Reads filename from path, replaces its help tags and writes
       the result to outpath.  Exits with one of the codes above on
       failure.
    **/
    public static void main( String [] argv )
    {

        // Cleared before the arguments are read, so a -debug option is processed after these
        // defaults.
        Bug.DEBUGLOG = false;
        Bug.DEBUGSTACK = false;
        Bug.DEBUGMESSAGE = false;
        Bug.DEBUGINFO = false;

        processArguments( argv );

        // The checks run in this order, so with several options missing the status reports the
        // first: filename, then source path, then target path.
        if ( filename == null )
            System.exit( MISSING_FILENAME );

        if ( path == null )
            System.exit( MISSING_SRCPATH );

        if ( outpath == null )
            System.exit( MISSING_TARGETPATH );

        // Get our brander instance and do the parsing
        brander = Brander.getInstance();
        // Only these keys are replaced. A tag with any other key stays in the output unchanged.
        Hashtable htable = new Hashtable( 89 );
        // Init all the values in a hash table for speed
        htable.put( "helpMainTitle", brander.getString( "helpMainTitle" ) );
        htable.put( "helpFullProductName", brander.getString( "helpFullProductName" ) );
        htable.put( "helpShortProductName", brander.getString( "helpShortProductName" ) );
        htable.put( "helpShortProductNameContentsHeader", brander.getString( "helpShortProductNameContentsHeader" ) );
        htable.put( "helpGUIName", brander.getString( "helpGUIName" ) );
        htable.put( "helpShortCompanyName", brander.getString( "helpShortCompanyName" ) );
        htable.put( "helpFullCompanyName", brander.getString( "helpFullCompanyName" ) );
        htable.put( "helpCompanyStreetAddress", brander.getString( "helpCompanyStreetAddress" ) );
        htable.put( "helpCompanyCityState", brander.getString( "helpCompanyCityState" ) );
        htable.put( "helpCompanyPhone", brander.getString( "helpCompanyPhone" ) );
        htable.put( "helpCompanyFax", brander.getString( "helpCompanyFax" ) );
        htable.put( "helpCompanyEmail", brander.getString( "helpCompanyEmail" ) );
        htable.put( "helpCompanyWebAddress", brander.getString( "helpCompanyWebAddress" ) );

        byte [] buf = new byte[BUFSIZE];
        int nread = 0;

        // The source is path/filename, and the output keeps the same filename under outpath.
        File f = new File( path, filename );
        FileInputStream fis = null;
        try
        {
            fis = new FileInputStream( f );
        }
        catch ( Exception e )
        {
            Bug.stackTrace(e);
            System.exit( INPUT_STREAM_CREATE_FAILED );
        }

        StringBuffer totalbuf = null;
        totalbuf =  new StringBuffer();
        ByteArrayOutputStream totalbytes = new ByteArrayOutputStream();

        while ( true )
        {
            // Reset
            for ( int i=0; i < buf.length; i++ )
                buf[i] = 0;

            nread = -1;
            try
            {
                nread = fis.read( buf );
            }
            catch ( Exception e )
            {
                Bug.stackTrace(e);
                System.exit( INPUT_STREAM_READ_FAILED );
            }

            // At end of stream the whole file is in totalbuf, so tags are replaced once over the
            // full text and never split across chunks.
            if ( nread == -1 )
            {
                totalbuf.append( totalbytes.toString() );
                // An empty source file exits with INPUT_STREAM_NO_CONTENT and writes nothing.
                if ( totalbuf.length() <= 0 )
                    System.exit( INPUT_STREAM_NO_CONTENT );

                int startidx = -1;
                int endidx = -1;
                String content = totalbuf.toString();

                // Only the first tag must start with "{help"; later tags are found by any "{".
                startidx = content.indexOf( "{help" );
                StringBuffer rbuf = new StringBuffer();
                if ( startidx == -1 )
                {
                    rbuf.append( content );
                }
                else
                {
                    // We have a hit
                    while ( startidx >=0 )
                    {
                        rbuf.append( content.substring( 0, startidx ) );
                        endidx = content.indexOf( "}", startidx );
                        // A "{" with no closing "}" prints "oops" and stops the scan.
                        if ( endidx < 0 )
                        {
                            System.out.println( "oops" );
                            rbuf.append( content.substring( startidx ) );
                            break;
                        }
                        // The key keeps the "help" prefix: "{helpGUIName}" gives the key
                        // "helpGUIName", which matches the table.
                        String key = content.substring( (startidx+1), endidx );
                        String value = (String) htable.get(key);
                        // Unknown keys and empty values are written back as the original tag.
                        if ( value == null || value.equals("") )
                        {
                            if ( Bug.DEBUGWARN )
                                Bug.warn( "Key " + key + " not found.  File=" + filename );
                            rbuf.append("{").append(key).append("}");
                        }
                        else
                        {
                            rbuf.append( (String) htable.get( key ) );
                        }
                        // Bump our position deeper into the buffer
                        // to pick up trailing text after the key
                        content = content.substring((endidx+1));
                        // And start all over again
                        startidx = content.indexOf( "{" );
                        // After each tag, the next "{" of any kind is taken as a tag start. Text
                        // after the last tag is appended once no "{" remains.
                        if ( startidx < 0 )
                            rbuf.append( content );
                    }
                }

                // Copy it all out and break
                content = rbuf.toString();

                // Create our output directory and file
                File outf = new File( outpath );
                // Missing output directories are created, parents included.
                if ( !outf.exists() )
                {
                    outf.mkdirs();
                }
                // Add filename
                outf = new File( outf, filename );
                if ( !outf.exists() )
                {
                    try
                    {
                        outf.createNewFile();
                    }
                    catch ( IOException ioe )
                    {
                        Bug.stackTrace(ioe);
                        System.exit( CANNOT_CREATE_TARGET_FILE );
                    }
                }

                FileOutputStream fos = null;
                try
                {
                    // An existing target file is overwritten, not appended to.
                    fos = new FileOutputStream( outf );
                }
                catch ( IOException ioe )
                {
                    Bug.stackTrace(ioe);
                    System.exit( OUTPUT_STREAM_CREATE_FAILED );
                }

                if ( fos == null )
                    System.exit( OUTPUT_STREAM_IS_NULL );
                
                try
                {
                    // Written with the platform default charset.
                    fos.write( content.getBytes() );
                }
                catch ( IOException ioe )
                {
                    Bug.stackTrace(ioe);
                    System.exit( OUTPUT_STREAM_WRITE_FAILED );
                }

                break;
            }

            if ( nread > 0 )
            {
                totalbytes.write( buf, 0, nread );
            }
        }
    }

    /**
     * A repeated option keeps its last value. -help only prints usage and does not exit, so main
     * still stops on missing paths.
     */
    public static void processArguments( String[] args )
    {
        String arg_ptr = "-brand:-debug:-srcfile:-srcpath:-targetpath:-help";
        CommandArgsParser args_ptr =  new CommandArgsParser(args,arg_ptr);

        while( args_ptr.hasMoreArgs() )
        {
            NVPair nv = args_ptr.getNextArg();
            if ( nv != null && nv.getName() != null )
            {
                if ( nv.getName( ).equals( "debug" ) == true )
                {
                    Bug.processDebuggingCommandLine( (String) nv.getValue() );
                }
                else if ( nv.getName( ).equals( "brand" ) == true )
                {
                    // Sets brander to run in brand mode
                    Brander.getInstance().processBrand( (String) nv.getValue() );
                }
                else if ( nv.getName( ).equals( "srcfile" ) == true )
                {
                    filename = (String) nv.getValue();
                }
                else if ( nv.getName( ).equals( "srcpath" ) == true )
                {
                    path = (String) nv.getValue();
                }
                else if ( nv.getName( ).equals( "targetpath" ) == true )
                {
                    outpath = (String) nv.getValue();
                }
                else if ( nv.getName( ).equals( "help" ) == true )
                {
                    System.out.println( helpstr );
                }
            }
        }
    }
}
