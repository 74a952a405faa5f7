/*
 * Static debug logger in which public boolean flags choose message categories. Each category
 * method hands its text, flag and prefix to one of the two debug methods. Those write only when
 * the category flag is set and one of DEBUGLOG, DEBUGSTDERR or DEBUGFILE is on, sending text to
 * stderr when DEBUGSTDERR is set and to the log file through debugStreamWrite.
 * processDebuggingCommandLine turns flags on from a comma list, and setFileLogging opens or closes
 * a timestamped file in the user temp directory. Most methods assemble text in the one static
 * StringBuffer sb, clearing it first.
 */
package cysalio.util;

import cysalio.be.command.ObjectState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * This class exists to help with any debugging within the system.
 */
public class CLIBug {

	/**
	 * Initially on: DEBUGLOG, DEBUGWARN, DEBUGSTACK, DEBUGACL, DEBUGMESSAGE and DEBUGINFO. With
	 * DEBUGSTDERR and file logging off, messages still pass the check in debug but reach neither
	 * stderr nor a file.
	 */
	public static boolean DEBUGLOG = true;
	public static boolean DEBUGSTDERR = false; 
	public static boolean DEBUGWARN = true;
	public static boolean DEBUGSTACK = true;
	public static boolean DEBUGCOMMAND = false;
	public static boolean DEBUGACL = true;
	public static boolean DEBUGREGRESS = false;
    public static boolean DEBUGCONNECTION = false;
    public static boolean DEBUGDISCONNECT = false;
    public static boolean DEBUGRECONNECT = false;
	public static boolean DEBUGDEBUG = false;
	public static boolean DEBUGMEMORY = false;
	public static boolean DEBUGCONSOLE = false;
	public static boolean DEBUGPERFORMANCE = false;
	public static boolean DEBUGMESSAGE = true;
	public static boolean DEBUGINFO = true;

	/**
	 * Set these to print certain types of messages
	 */
	public static boolean DEBUGCJT = false;
	public static boolean DEBUGNHAN = false; 

	/**
	 * Changed only through setFileLogging, so the log stream is opened or closed together with it.
	 */
	private static boolean DEBUGFILE = false;
	
    private static String DEBUG_FILE_NAME_PREFIX = "sct";
	private static String WIN_DEBUG_FILE_PATH = null;
	private static String UNIX_DEBUG_FILE_PATH = null;
	private static File debug_log_file = null;
	private static FileOutputStream debug_stream = null;
    /**
     * Shared by the formatting methods; its contents must be copied to a String before a nested
     * call that clears it, as connection does with prepend.
     */
    private static StringBuffer sb = new StringBuffer(); //for debugging messages to minimize GC thrashing
    private static Runtime rtime = Runtime.getRuntime();
	private CLIBug() {	}

	/**
	 * Turns on the debugging options named in a comma-separated list
	 *
	 */
	public static void processDebuggingCommandLine(String dbg_command_line){
		// Options only switch flags on and must match exactly, case and spaces included:
		// "warn,file,bogus" sets DEBUGWARN, opens a log file and ignores bogus, while "warn,
		// stack" ignores " stack".
		StringTokenizer st = new StringTokenizer(dbg_command_line, ",");
		while(st.hasMoreTokens()) {
			String option = st.nextToken();
			if(option == null)
                ;
			else if(option.equals("warn"))
				DEBUGWARN=true;
            else if(option.equals("stack"))
                DEBUGSTACK=true;
			else if(option.equals("regress"))
                DEBUGREGRESS=true;
            else if(option.equals("command"))
                DEBUGCOMMAND=true;
            else if(option.equals("acl"))
                DEBUGACL=true;
            else if(option.equals("cjt"))
                DEBUGCJT=true;
            else if(option.equals("nhan"))
                DEBUGNHAN=true;
            else if(option.equals("memory"))
                DEBUGMEMORY=true;
            else if(option.equals("connection"))
                DEBUGCONNECTION=true;
            else if(option.equals("reconnect"))
                DEBUGRECONNECT=true;
            else if(option.equals("disconnect"))
                DEBUGDISCONNECT=true;
            else if(option.equals("performance"))
                DEBUGPERFORMANCE=true;
            else if(option.equals("debug"))
                DEBUGDEBUG=true;
            else if(option.equals("console"))
                DEBUGCONSOLE=true;
            else if(option.equals("message"))
                DEBUGMESSAGE=true;
            else if(option.equals("info"))
                DEBUGINFO=true;
            else if(option.equals("log"))
                DEBUGLOG=true;
            else if(option.equals("stderr"))
                DEBUGSTDERR=true;
            else if(option.equals("file"))
                setFileLogging(true);
		}
	}

	public static boolean getFileLogging(){
		return DEBUGFILE;
	}
	/**
	 * Passing false closes and forgets the stream. Passing true names a file with prefix sct, a
	 * dash and the current time to the second in the user temp directory, and opens it without
	 * append, so an existing file of that name is emptied.
	 */
	public static final void setFileLogging(boolean b){
		DEBUGFILE = b;
		if(DEBUGFILE == false){
			debug_log_file = null;
			try{
				if(debug_stream != null)
					debug_stream.close();
			}catch(IOException ioe){
				Bug.stackTrace(ioe);
			}
			debug_stream = null;
			return;
		}
		
		//Name the log file after the current time in the user's temp directory
        File base = ISystemUtil.getInstance().getUserTempDir();
		String timestamp =
            new SimpleDateFormat("yyyy.MM.dd-HH.mm.ss").format(new Date());
        sb.setLength(0);
        sb.append(DEBUG_FILE_NAME_PREFIX);
        sb.append("-");
        sb.append(timestamp);
        debug_log_file = new File(base, sb.toString());
		
		//First create physical file 
		if(debug_log_file.exists() == false){
			try{
				debug_log_file.createNewFile();
			}catch(IOException ioe){
				Bug.warn("Can't create logfile");
				return;
			}	
		}
		// If the file could not be created above, or the path is not a regular file, DEBUGFILE
		// stays true with no stream, so debugStreamWrite tries to open a file again on every
		// write.
		if(debug_log_file.isFile() == false){
			Bug.warn("logfile is not a file");
			return;
		}
		
		//If we got here, the logfile exists and is a file, so we create a stream
		try{
			debug_stream = new FileOutputStream(debug_log_file);
		}catch(IOException ioe){
			Bug.stackTrace(ioe);
		}
	}

	/**
	 * Opens the log file on first use, silently drops the message when no stream can be opened or
	 * writing fails, and writes the text without adding a line break.
	 */
	private static void debugStreamWrite(String message){
		if(DEBUGFILE){
			if(message == null)
				return;
			if(debug_stream == null)
				setFileLogging(DEBUGFILE); //open the log file if it is not open yet
			if(debug_stream == null)
				return;
			try{
				debug_stream.write(message.getBytes());
			}catch(IOException ioe){}
		}
	}	
	/**
	 * Debug output controlled by the cjt option
	 * @param message
	 */
	public static final void cjt(String message){
		debug(message, DEBUGCJT, ".");
	}

    public static final void cjt(ObjectState objstate){
		debug(objstate.debugString(0,null), DEBUGCJT, ".");
	}

	/**
	 * Unlike cjt(String), this prints to stderr whenever DEBUGCJT is set, without checking
	 * DEBUGSTDERR or DEBUGLOG, and writes to the file only when file logging is on.
	 */
	public static final void cjt(Object bugged, String message){
		if(DEBUGCJT){
			String fullMessage = '.' + bugged.getClass().getName() + ':' + message;
			System.err.println(fullMessage);
			if(DEBUGFILE){
				StringBuffer buffer = new StringBuffer();
				buffer.append('.');
				buffer.append(bugged.getClass().getName());
				buffer.append(':');
				buffer.append(message);
				debugStreamWrite(buffer.toString());
			}
		}
	}
	
	
	/**
	 * Debug output controlled by the nhan option
	 * @param message
	 */
	public static final void nhan(String message){
		// Goes only to stderr and never to the log file.
		if(DEBUGNHAN){
			System.err.println('.' + message);
		}
	}	
	
	public static final void nhan(Object bugged, String message){
		if(DEBUGNHAN)
			System.err.println('.' + bugged.getClass().getName() + ':' + message);	
	}
	
	/**
	 * key is a MessageFormat pattern filled with values; with file logging on, the result reaches
	 * the file twice, once prefixed by warn when DEBUGWARN is set and once raw without a line
	 * break.
	 */
	public static final void warn(String key, String[] values){
		String message = MessageFormat.format(key, values);	
		warn(message);
		debugStreamWrite(message);
	}	
	
	/**
	 * Checks only DEBUGWARN, not DEBUGLOG; the stderr copy lacks the newline that is appended
	 * before the file copy.
	 */
	public static final void warn(String message){
		if(DEBUGWARN){
            sb.setLength(0);
            sb.append("WARNING: ").append(message);
            if(DEBUGSTDERR)
                System.err.println(sb.toString());
            sb.append("\n");
            debugStreamWrite(sb.toString());
        }
	}
	
	public static final void warn(Object bugged, String message){
		if(DEBUGWARN){
            sb.setLength(0);
            sb.append("WARNING: ");
            sb.append(bugged.getClass().getName());
            sb.append(":").append(message);
            sb.append("\n");
            if(DEBUGSTDERR)
                System.err.println(sb.toString());
            sb.append("\n");
            debugStreamWrite(sb.toString());
		}
	}
	
	/**
	 * The timestamp prefix is copied into prepend before sb is refilled, because debug clears sb;
	 * with DEBUGMEMORY the message is preceded by free and total memory, as in <1024.0/4096.0>.
	 */
	public static final void connection(String message){
        sb.setLength(0);
        sb.append(timestamp());
        sb.append("-:> ");
        String prepend = sb.toString();
        if(DEBUGMEMORY){
            sb.setLength(0);
            sb.append(getMemoryUsage()).append(" ");
            sb.append(message);
            debug(sb.toString(), DEBUGCONNECTION, prepend);
        }else
          debug(message, DEBUGCONNECTION, sb.toString());
	}
	
	public static final void connection(Object bugged, String message){
        sb.setLength(0);
        sb.append(timestamp());
        sb.append("-:> ");
        String prepend = sb.toString();
        if(DEBUGMEMORY){
            sb.setLength(0);
            sb.append(getMemoryUsage()).append(" ");
            sb.append(message);
            debug(bugged, sb.toString(), DEBUGCONNECTION, prepend);
        }else
          debug(bugged, message, DEBUGCONNECTION, sb.toString());
	}
    
	public static final void reconnect(String message){
		debug(message, DEBUGRECONNECT, "--: ");		
	}
  
	/**
	 * Without DEBUGMEMORY the timestamp built above is not used and the fixed prefix --<: is
	 * passed instead.
	 */
	public static final void disconnect(String message){
        sb.setLength(0);
        sb.append(timestamp());
        sb.append("-<: ");
        String prepend = sb.toString();
        if(DEBUGMEMORY){
            sb.setLength(0);
            sb.append(getMemoryUsage()).append(" ");
            sb.append(message);
            debug(sb.toString(), DEBUGDISCONNECT, prepend);
        }else
		  debug(message, DEBUGDISCONNECT, "--<: ");		
	}
    
	public static final void debug(String message){
		debug(message, DEBUGDEBUG,"Debug: ");		
	}

	public static final void debug(Object bugged, String message){
		debug(bugged, message, DEBUGDEBUG,"Debug: ");		
	}
	
    public static final void console(String message){
        debug(message, DEBUGCONSOLE,"::: ");		
    }

    public static final void console(Object bugged, String message){
        debug(bugged, message, DEBUGCONSOLE,"::: ");		
    }
    
    /**
     * Puts errcode on its own line after pattern, indented by a tab.
     */
    public static final void message(String pattern, String errcode){
        sb.setLength(0);
        sb.append(pattern).append("\n\t").append(errcode);
        debug(sb.toString(), DEBUGMESSAGE, "TaskMessage: ");
    }
    
	public static final void info(String message){
		debug(message, DEBUGINFO,"INFO:: ");		
	}
    
	public static final void performance(String message){
		debug(message, DEBUGPERFORMANCE,"Performance: ");		
	}
    
	public static final void regress(String message){
		debug(message, DEBUGREGRESS,"");		
	}

	public static final void regress(Object bugged, String message){
		debug(bugged, message, DEBUGREGRESS,"");		
	}
    
	/**
	 * Test.TESTCOMMAND chooses between the TestCommand: and Command: prefixes.
	 */
	public static final void command(String message){
        if (Test.TESTCOMMAND)
			debug(message, DEBUGCOMMAND,"TestCommand: ");
        else 
            debug(message, DEBUGCOMMAND,"Command: ");
	}

	public static final void command(Object bugged, String message){
        if (Test.TESTCOMMAND)
			debug(bugged, message, DEBUGCOMMAND,"TestCommand: ");
        else 
            debug(bugged, message, DEBUGCOMMAND,"Command: ");
	}

	public static final void acl(String message){
		debug(message, DEBUGACL,"ACL: ");		
	}
    
	public static final void acl(Object bugged, String message){
		debug(bugged, message, DEBUGACL,"ACL: ");		
	}

	/**
	 * condition is the caller's category flag; the text is prepend followed by message, printed to
	 * stderr with DEBUGSTDERR and passed to debugStreamWrite, which ignores it unless file logging
	 * is on.
	 */
	public static final void debug(String message, boolean condition, String prepend){
		if(condition)
			if(DEBUGLOG || DEBUGSTDERR || DEBUGFILE){
				sb.setLength(0);
                sb.append(prepend).append(message);
                if(DEBUGSTDERR)
                    System.err.println(sb.toString());
                debugStreamWrite(sb.toString());			
            }
	}

	/**
	 * Same as the String form, with the class name of bugged and a colon placed between prefix and
	 * message.
	 */
	public static final void debug(Object bugged, String message, boolean condition, String prepend){
		if(condition)
			if(DEBUGLOG || DEBUGSTDERR || DEBUGFILE){
				sb.setLength(0);
                sb.append(prepend);
                sb.append(bugged.getClass().getName());
                sb.append(":").append(message);
                if(DEBUGSTDERR)
                    System.err.println(sb.toString());
                debugStreamWrite(sb.toString());
            }
	}
	
	public static final void memory(){
		debug(getMemoryUsage(), DEBUGMEMORY,"Memory-");				
	}

	public static final void memory(String message){
        sb.setLength(0);
        sb.append(getMemoryUsage()).append(" ");
        sb.append(message);
		debug(sb.toString(), DEBUGMEMORY,"Memory-");				
	}    
    /**
     * For logging an exception
     * @param exc
     */
    public static void stackTrace(Exception exc){
        // Prints only when both DEBUGSTACK and DEBUGSTDERR are set, and never to the log file.
        if(DEBUGSTACK){
            if(DEBUGSTDERR){
                System.err.println("\nException Handled:");
                exc.printStackTrace();
            }
        }
    }
    
	public static void forceStackTrace(String message){
		if(DEBUGSTACK){
			System.err.println(message);
			forceStackTrace();
		}	
	}
    
	/**
	 * Creates an unthrown Exception so its trace shows the current call stack, printed to stderr
	 * whenever DEBUGSTACK is set.
	 */
	public static void forceStackTrace(){
		if(DEBUGSTACK){
			Exception exc = new Exception();
			exc.printStackTrace();
		}
	}
	
	/**
	 * Any exception, including interruption, is ignored.
	 */
	public static void sleep(int timeInMillis){
		try{
			Thread.sleep(timeInMillis);
		}catch(Exception exc){/*IGNORE*/}
	}
	
	/**
	 * Reports free and total heap in kilobytes as doubles between angle brackets; 2097152 free
	 * bytes of 4194304 give <2048.0/4096.0>.
	 */
	private static String getMemoryUsage(){
        Runtime rt = Runtime.getRuntime();
        double free = ((double)rt.freeMemory())/1024d;
		double total = ((double)rt.totalMemory())/1024d;
        StringBuffer buffer = new StringBuffer();
        buffer.setLength(0);
        buffer.append("<");
        buffer.append(free);
        buffer.append("/");
        buffer.append(total);
        buffer.append(">");
		return buffer.toString();
    }	
	/**
	 * Month, day and time to the second, without the year.
	 */
	public static String timestamp(){
		Date currTime = new Date(System.currentTimeMillis());
		String sDate = new SimpleDateFormat("MM.dd-HH:mm:ss").format(currTime);
		return(sDate);
	}
	public static final String getObjectState(ObjectState os){
		return os.debugString(0,null); 
	}    
}
