package cysalio.util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * This class can be used to add testing/debugging code to the project.
 */
public class Test {

    /**
     * Test command line flag.
     */
    public static boolean TESTCOMMAND = false;

    /**
     * Test object flag.
     */
    public static boolean TESTOBJECT= false;

    /**
     * Test standard error flag.
     */
    public static boolean TESTSTDERR = false;

    /**
     * Test debug log flag.
     */
    public static boolean TESTLOG = false;

    /**
     * Test logfile flag.
     */
    public static boolean TESTFILE = false;

    /**
     * Initial string for the test logfile - timestamp
     * will be appended to this string to generate a file
     * name that will be unique for each instance of the
     * testing framework.
     */
    private static String TEST_FILE_NAME_PREFIX = "sct_test";

    /**
     * Windows test file path; not set.
     */
    private static String WIN_TEST_FILE_PATH = null;

    /**
     * Unix test file path; not set. The actual test logfile is
     * generated in the user's temp dir based on the value of
     * TEST_FILE_NAME_PREFIX and has a unique name.
     */
    private static String UNIX_TEST_FILE_PATH = null;

    /**
     * The actual file used for debugging.
     */
    private static File test_log_file = null;

    /**
     * Test logfile needs to be opened only once. Hence,
     * this member variable represents the opened test
     * logfile. Another advantage is that this variable can
     * be used to check if the test logfile refers to a physically
     * valid file.
     */
    private static FileOutputStream test_stream = null;

    /**
     * The StringBuffer used to store a String that is to be
     * written into the test log file or displayed on the console.
     */
    private static StringBuffer sb = new StringBuffer();

    /**
     * Parses a comma separated list of test switches
     * (command, object, log, stderr, file) and enables them.
     */
    public static void processTestingCommandLine(String test_params)
    {
        // Tokens are not trimmed, so " log" does not match. Unknown tokens are ignored and
        // test_params must not be null.
        StringTokenizer st = new StringTokenizer(test_params, ",");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
            if (token == null) {
                continue;
            }
            else if (token.equals("command")) {
                TESTCOMMAND = true;
                // The command switch also enables command debugging in Bug.
                Bug.DEBUGCOMMAND = true;
            }
            else if (token.equals("object")) {
                TESTOBJECT = true;
            }
            else if (token.equals("log")) {
                TESTLOG = true;
            }
            else if (token.equals("stderr")) {
                TESTSTDERR = true;
            }
            else if (token.equals("file")) {
                // The log file is opened right away, not on the first message.
                setFileLogging(true);
            }
        }
    }


    /**
     * Used to display object state changes if TESTOBJECT flag is set.
     * @param msg The message for the test.
     */
    public final static void object(String msg)
    {
        // The message reaches Bug.warn every time, whether or not TESTOBJECT is set.
        test(msg, TESTOBJECT, "OState:");
       Bug.warn(":(OState):"+msg);

    }
    
    /**
     * Gets the status of the test file/logfile.
     * @return True if test file/logfile is enabled. False otherwise.
     */
    public final static boolean getFileLogging()
    {
        return(TESTFILE);
    }

    /**
     * Sets the status of the test file/logfile. Calling setFileLogging(true) will
     * create a logfile in the user's temp directory with a unique name based on
     * the system date-time and open it for writing.
     * The logfile can be closed (thereby preventing further logging) by
     * calling setFileLogging(false).
     * @param flag Logging (true) or not (false).
     */
    public final static void setFileLogging(boolean flag)
    {
        // The flag is set before the file is created. If creation fails, TESTFILE stays true and
        // every later write retries the open.
        TESTFILE = flag;
        if (!TESTFILE) { // disabling logfile, close the logfile
            test_log_file = null;
            try {
                if (test_stream != null) {
                    test_stream.close();
                }
            }
            catch(IOException ioe) {
                Bug.stackTrace(ioe);
            }
            finally {
                test_stream = null;
            }
            return;
        } else {  // enabling test file
            File user_temp_dir = ISystemUtil.getInstance().getUserTempDir();

                // The name has one-second resolution, for example sct_test-yyyy.MM.dd-HH.mm.ss. A
                // second enable within the same second reuses the same file.
                String sdfTimeStamp = (new SimpleDateFormat("yyyy.MM.dd-HH.mm.ss"))
                                   .format(new Date());
                sb.setLength(0);
                sb.append(TEST_FILE_NAME_PREFIX).append("-").append(sdfTimeStamp);

                test_log_file = new File(user_temp_dir, sb.toString());
                if (!test_log_file.exists()) {
                    try {
                        test_log_file.createNewFile();
                    }
                    catch(IOException ioe) {
                        Bug.warn("Can't create logfile");
                        return;
                    }
                }
                // This rejects a directory that already exists under the generated name.
                if (!test_log_file.isFile()) {
                    Bug.warn("logfile is not a file");
                    return;
                }
        }
        try {
            // Without append mode, an existing file of this name is truncated.
            test_stream = new FileOutputStream(test_log_file);
        }
        catch(IOException ioe) {
            Bug.stackTrace(ioe);
        }
    }

    /**
     * Writes string data into the opened test logfile
     * @param ti_data The string data
     */
    private static void testStreamWrite(String ti_data)
    {
        if (TESTFILE) {
            if (ti_data==null) {
                return;
            }
            // A missing stream while logging is enabled triggers a reopen, which creates a new
            // timestamped file.
            if (test_stream == null) {
                setFileLogging(TESTFILE);
            }
            if (test_stream == null) {
                return;
            }
            try {
                // The platform default charset is used. Write errors are dropped silently.
                test_stream.write(ti_data.getBytes());
            } catch(IOException ioe) {
            }
        }
    }
    /**
     * Basic testing method, tests the associated boolean flag. Used to message testing
     * and debugging.
     * @param obj The Object being tested.
     * @param msg The message for the test.
     * @param do_test If set, do the testing.
     */
    private static void test(Object obj, String msg, boolean do_test, String preamble)
    {
        // obj must be non-null because its class name is part of the message.
        if (do_test && (TESTLOG || TESTSTDERR || TESTFILE)) {
            // sb is shared with the other test method and with setFileLogging. The string is taken
            // before testStreamWrite can reuse the buffer.
            sb.setLength(0);
            sb.append(preamble).append(obj.getClass().getName());
            sb.append(":").append(msg);
            if (TESTSTDERR) {
                System.err.println(sb.toString());
            }
            if (TESTLOG) {
                // The newline is added only when TESTLOG is on. Otherwise file entries run
                // together without separators.
                sb.append("\n");
                Bug.debugLogWrite(sb.toString());
                Bug.scrollToEnd();
            }
            testStreamWrite(sb.toString());
        }
    }

    /**
     * Basic testing method, tests the associated boolean flag. Used to message testing
     * at a lower level (ie GUI component level)
     * @param msg The message for the test.
     * @param do_test Set to do the testing.
     */
    public final static void test(String msg, boolean do_test, String preamble)
    {
        if (do_test && (TESTLOG || TESTSTDERR || TESTFILE)) {
            sb.setLength(0);
            sb.append(preamble).append(msg);
            if (TESTSTDERR) {
                System.err.println(sb.toString());
            }
            if (TESTLOG) {
                sb.append("\n");
                Bug.debugLogWrite(sb.toString());
                Bug.scrollToEnd();
            }
            testStreamWrite(sb.toString());
        }
    }
}
