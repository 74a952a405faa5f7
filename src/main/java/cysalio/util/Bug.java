/*
 * Provides switchable debug logging built around static per-category boolean flags, which can be
 * set directly or turned on from a comma-separated option string by processDebuggingCommandLine.
 * Each category method picks its flag and a header, then hands off to one of the two debug methods
 * or to warn. These build the line in one shared static StringBuffer and send it to up to three
 * outputs: stderr (DEBUGSTDERR), an attached Logger (DEBUGLOG plus setDebugTextArea), and a
 * timestamped file in the user temp directory (setFileLogging), which is opened lazily on first
 * write. Helpers format points, collections, memory figures, timestamps and stack traces. No
 * method here synchronizes, and many reset the shared buffer, so a string is only reliable once
 * toString has copied it out.
 */
package cysalio.util;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandUtil;
import cysalio.be.command.ObjectState;
import cysalio.be.objects.ManagedObject;

import java.awt.Dimension;
import java.awt.Point;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * General class for miscellaneous debugging routines.
 */
public class Bug {

	/**
	 * Turns on output to the Logger set by setDebugTextArea; the message is dropped if no Logger
	 * has been attached.
	 */
	public static boolean DEBUGLOG = true;

	/**
	 * Turns on copies to System.err; println adds the newline there, so buffers are built without
	 * one for this output.
	 */
	public static boolean DEBUGSTDERR = false;

	public static boolean DEBUGWARN = true;

	public static boolean DEBUGI18N = false;

	/**
	 * Gates every stackTrace and forceStackTrace variant.
	 */
	public static boolean DEBUGSTACK = true;

	public static boolean DEBUGCOMMAND = false;

	public static boolean DEBUGACL = false;

	public static boolean DEBUGREGRESS = false;

	public static boolean DEBUGSESSION = false;

	public static boolean DEBUGOBJECT = false;

	public static boolean DEBUGUPDATE = false;

	public static boolean DEBUGSELECTION = false;

	public static boolean DEBUGFOCUS = false;

	public static boolean DEBUGINITHANG = false;

	public static boolean DEBUGCONNECTION = false;

	public static boolean DEBUGDISCONNECT = false;

	public static boolean DEBUGRECONNECT = false;

	public static boolean DEBUGPACKET = false;

	public static boolean DEBUGNAVIGATION = false;

	public static boolean DEBUGCLEANUP = false;

	public static boolean DEBUGEVENT = false;

	public static boolean DEBUGDEBUG = false;

	public static boolean DEBUGMEMORY = false;

	public static boolean DEBUGCONSOLE = false;

	public static boolean DEBUGINPUT = false;

	public static boolean DEBUGPERFORMANCE = false;

	public static boolean DEBUGMESSAGE = true;

	public static boolean DEBUGINFO = true;

	public static boolean DEBUGCURSOR = false;

	public static boolean DEBUGLAF = false;

	public static boolean DEBUGMODULETYPE = false;

	public static boolean DEBUGTAB = false;

	public static boolean DEBUGGUIBACKEND = false;

	public static boolean DEBUGBACKEND = false;

	public static boolean DEBUGCJT  = false;
	
	public static boolean DEBUGNHAN = false;
	
	public static boolean DEBUGARCH = false;
	

	/**
	 * Set only through setFileLogging, so that turning it off also closes and drops the stream.
	 */
	private static boolean DEBUGFILE    = false; // file-based logging

	private static String  DEBUG_FILE_NAME_PREFIX = "sct";

	private static String  DEBUG_FILE_NAME_SUFFIX = "dbg";

	/**
	 * Neither path field is read by the shown code; the log directory comes from ISystemUtil
	 * instead.
	 */
	private static String WIN_DEBUG_FILE_PATH = null;

	private static String UNIX_DEBUG_FILE_PATH = null;

	private static File debug_log_file = null;

	private static FileOutputStream debug_stream = null;

	/**
	 * Re-entry guard: setFileLogging can call warn, which calls debugStreamWrite, which would call
	 * setFileLogging again while the file still cannot be opened.
	 */
	private static boolean opening_stream = false;

	/**
	 * Shared scratch buffer; each user calls setLength(0) first, so its contents last only until
	 * the next such call.
	 */
	private static StringBuffer sb = new StringBuffer();

	/**
	 * Only append and setCaretToEnd are called on it; it stays null until setDebugTextArea is
	 * called.
	 */
	private static Logger debug_log_text = null;

	private static Runtime rtime = Runtime.getRuntime();

	private static final String cjt_prefix = ".....";
	
	private static final String arch_prefix = "---->";

	private Bug() {

	}

	/**
	 * Each comma-separated token turns the matching flag on; no token turns a flag off, and
	 * unknown tokens are ignored. Example: "warn,file,xyz" sets DEBUGWARN, opens a log file and
	 * ignores xyz. Matching is case-sensitive except for guibackend and backend. StringTokenizer
	 * skips empty tokens, so "a,,b" yields two.
	 */
	public static void processDebuggingCommandLine(String debug_options_str) {

	  String str = null;
	  StringTokenizer st = new StringTokenizer(debug_options_str, ",");
	  while (st.hasMoreTokens()) {
	    str = st.nextToken();

	    if(str == null) {
	      continue;
	    }

	    // Several of these flags already default to true, so naming them changes nothing unless
	    // code has cleared them earlier.
	    if ( str.equals("warn") ) {
	      DEBUGWARN = true;
	      continue;
	    }
	    if ( str.equals("i18n") ) {
	      DEBUGI18N = true;
	      continue;
	    }
	    if ( str.equals("stack") ) {
	      DEBUGSTACK = true;
	      continue;
	    }
	    if ( str.equals("regress") ) {
	      DEBUGREGRESS = true;
	      continue;
	    }
	    if ( str.equals("command") )  {
	      DEBUGCOMMAND = true;
	      continue;
	    }
	    if ( str.equals("acl") )  {
	      DEBUGACL = true;
	      continue;
	    }
	    if ( str.equals("inithang") )  {
	      DEBUGINITHANG = true;
	      continue;
	    }
	    if ( str.equals("selection") ) {
	      DEBUGSELECTION = true;
	      continue;
	    }
	    if ( str.equals("focus") ) {
	      DEBUGFOCUS = true;
	      continue;
	    }
	    if ( str.equals("cjt") ) {
	      DEBUGCJT = true;
	      continue;
	    }
	    if ( str.equals("nhan") ) {
	      DEBUGNHAN = true;
	      continue;
	    }
	    if ( str.equals("arch") ) {
	      DEBUGARCH = true;
	      continue;
	    }
	    if ( str.equals("session") ) {
	      DEBUGSESSION = true;
	      continue;
	    }
	    if ( str.equals("object") ) {
	      DEBUGOBJECT= true;
	      continue;
	    }
	    if ( str.equals("update") ) {
	      DEBUGUPDATE = true;
	      continue;
	    }
	    if ( str.equals("memory") ) {
	      DEBUGMEMORY = true;
	      continue;
	    }
	    if ( str.equals("packet") ) {
	      DEBUGPACKET = true;
	      continue;
	    }
	    if ( str.equals("connection") ) {
	      DEBUGCONNECTION = true;
	      continue;
	    }
	    if ( str.equals("reconnect") ) {
	      DEBUGRECONNECT = true;
	      continue;
	    }
	    if ( str.equals("disconnect") ) {
	      DEBUGDISCONNECT = true;
	      continue;
	    }
	    if ( str.equals("navigation") ) {
	      DEBUGNAVIGATION = true;
	      continue;
	    }
	    if ( str.equals("cleanup") ) {
	      DEBUGCLEANUP = true;
	      continue;
	    }
	    if ( str.equals("event") ) {
	      DEBUGEVENT = true;
	      continue;
	    }
	    if ( str.equals("cursor") ) {
	      DEBUGCURSOR = true;
	      continue;
	    }
	    if ( str.equals("performance") ) {
	      DEBUGPERFORMANCE = true;
	      continue;
	    }
	    if ( str.equals("debug") ) {
	      DEBUGDEBUG = true;
	      continue;
	    }
	    if ( str.equals("console") ) {
	      DEBUGCONSOLE = true;
	      continue;
	    }
	    if ( str.equals("message") ) {
	      DEBUGMESSAGE = true;
	      continue;
	    }
	    if ( str.equals("cursor") ) {
	        DEBUGCURSOR = true;
	        continue;
	    }
	    if ( str.equals("laf") ) {
	        DEBUGLAF = true;
	        continue;
	    }
	    if ( str.equals("info") ) {
	      DEBUGINFO = true;
	      continue;
	    }
	    if ( str.equals("moduletype") ) {
	      DEBUGMODULETYPE = true;
	      continue;
	    }
	    if ( str.equals("tab") ) {
	      DEBUGTAB = true;
	      continue;
	    }
	    if ( str.equalsIgnoreCase("guibackend") ) {
	      DEBUGGUIBACKEND = true;
	      continue;
	    }
	    if ( str.equalsIgnoreCase("backend") ) {
	      DEBUGBACKEND = true;
	      continue;
	    }
	    if(str.equals("log")) {
	    	DEBUGLOG = true;
	    	continue;
	    }
	    if(str.equals("stderr")) {
	    	DEBUGSTDERR = true;
	    	continue;
	    }
	    // Opens the file right away instead of only setting a flag, so that later writes already
	    // have a stream.
	    if(str.equals("file")) {
	    	setFileLogging(true);
	    	continue;
	    }
	  }    
	}

	public static boolean getFileLogging() {
		return DEBUGFILE;
	}
	
	/**
	 * Disabling closes the stream and forgets the file. Enabling builds the name
	 * prefix-timestamp.suffix in the user temp directory (sct-yyyy.MM.dd-HH.mm.ss.dbg), so two
	 * calls within the same second resolve to the same file.
	 */
	public static final void setFileLogging(boolean enable) {
		DEBUGFILE = enable;
		if(!DEBUGFILE) {
			debug_log_file = null;
			try {
				if(debug_stream != null) {
					// A failed close is still reported, but the stream is nulled afterwards either
					// way.
					debug_stream.close();
				}
			} catch( IOException e ) {
				Bug.stackTrace(e);
			}
			debug_stream = null;
			return;
		}
		File logdir = ISystemUtil.getInstance().getUserTempDir();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd-HH.mm.ss");
		String timestamp = sdf.format(new Date());
		// Borrows the shared buffer for the file name; the name is copied out by toString before
		// warn could reuse the buffer.
		sb.setLength(0);
		sb.append(DEBUG_FILE_NAME_PREFIX);
		sb.append("-");
		sb.append(timestamp);
		sb.append(".");
		sb.append(DEBUG_FILE_NAME_SUFFIX);
		debug_log_file = new File(logdir, sb.toString());
		if(!debug_log_file.exists()) {
			try {
				debug_log_file.createNewFile();
			} catch( IOException e) {
				warn("Can't create logfile");
				return;
			}
		}
		// A directory with the same name would pass the exists check, so this rejects anything
		// that is not a regular file and leaves debug_stream null.
		if(!debug_log_file.isFile()) {
			warn("logfile is not a file");
			return;
		}
		try {
			// FileOutputStream without the append flag truncates the file, so an existing file
			// with the same name is overwritten.
			debug_stream = new FileOutputStream(debug_log_file);
		} catch( IOException e ) {
			stackTrace(e);
		}
	}
	
	static void debugLogWrite(String s) {
		if(debug_log_text!=null) {
			debug_log_text.append(s);
		}
	}

	/**
	 * Writes raw text only while DEBUGFILE is set. If the stream is missing, one reopen is tried
	 * under the opening_stream guard, and the text is dropped if that fails. Bytes use the
	 * platform default charset, and write errors are ignored.
	 */
	private static void debugStreamWrite(String s) {
		if(DEBUGFILE) {
			if(s==null) {
				return;
			}
			if(debug_stream==null) {
			  if(opening_stream) {
			    return;
			  }
			  opening_stream = true;
			  try {
			    setFileLogging(DEBUGFILE);
			  } finally {
			    opening_stream = false;
			  }
			  if(debug_stream==null) {
			    return;
			  }
			}
			try {
				debug_stream.write(s.getBytes());
			} catch( IOException e) {
			}
		}
	}
	
	public static final void cjt(String message) {
		Bug.debug(message, Bug.DEBUGCJT, cjt_prefix);
	}
	
	public static final void cjt(ObjectState state) {
		if(state==null) {
			Bug.debug("ObjectState is null", Bug.DEBUGCJT, cjt_prefix);
		} else {
			Bug.debug(state.debugString(0,null), Bug.DEBUGCJT, cjt_prefix);
		}
	}
	
	/**
	 * Writes to stderr whatever DEBUGSTDERR says, and writes the file copy without a trailing
	 * newline. obj must be non-null because its class name is read.
	 */
	public static final void cjt(Object obj, String message) {
		if(Bug.DEBUGCJT) {
			System.err.println(cjt_prefix +
			                   obj.getClass().getName() +
					   ":" + message);
			if(DEBUGFILE) {
				StringBuffer mybuf = new StringBuffer();
				mybuf.append(cjt_prefix);
				mybuf.append(obj.getClass().getName());
				mybuf.append(":");
				mybuf.append(message);
				debugStreamWrite(mybuf.toString());
			}
		}
	}
	
	public static final void cjt() {
		// Sends a bare newline through debug, which still adds the thread name and prefix in front
		// of it.
		Bug.debug("\n", Bug.DEBUGCJT, cjt_prefix);
	}

	public static final void arch(String message) {
		Bug.debug(message, Bug.DEBUGARCH, arch_prefix);
	}
	
	public static final void arch(ObjectState state) {
		if(state==null) {
			Bug.debug("ObjectState is null", Bug.DEBUGARCH, arch_prefix);
		} else {
			Bug.debug(state.debugString(0,null), Bug.DEBUGARCH, arch_prefix);
		}
	}
	
	/**
	 * Same pattern as the cjt overload above: stderr is unconditional, and obj must be non-null.
	 */
	public static final void arch(Object obj, String message) {
		if(Bug.DEBUGARCH) {
			System.err.println(arch_prefix +
			                   obj.getClass().getName() +
					   ":" + message);
			if(DEBUGFILE) {
				StringBuffer mybuf = new StringBuffer();
				mybuf.append(arch_prefix);
				mybuf.append(obj.getClass().getName());
				mybuf.append(":");
				mybuf.append(message);
				debugStreamWrite(mybuf.toString());
			}
		}
	}
	
	public static final void arch() {
		Bug.debug("\n", Bug.DEBUGARCH, arch_prefix);
	}

	/**
	 * Goes only to stderr; the Logger and the file never receive these lines.
	 */
	public static final void nhan(String message)
	{
		if(Bug.DEBUGNHAN) {
			System.err.println("." + message);
		}
	}
	
	public static final void nhan(Object obj, String message)
	{
		if(Bug.DEBUGNHAN) {
			System.err.println("." + obj.getClass().getName() +
							   ":" + message);
		}
	}
	
	/**
	 * Expands {0}, {1} and so on from args, e.g. "Can't open {0}" with {"a.txt"} becomes "Can't
	 * open a.txt", then passes the result to warn and also writes it to the file directly.
	 */
	public static final void warn(String msg, String args[]) {
	  final String mm = MessageFormat.format(msg, args);
	  Bug.warn(mm);
	  debugStreamWrite(mm);
	}

	/**
	 * Keeps the attached Logger showing the newest line; any exception it throws is routed through
	 * stackTrace.
	 */
	public static void scrollToEnd() {
		try {
			if(debug_log_text!=null) {
				debug_log_text.setCaretToEnd();
			}
		} catch(Exception e) {
			Bug.stackTrace(e);
		}
	}

	/**
	 * Unlike debug, this writes to the Logger whether or not DEBUGLOG is set, as long as DEBUGWARN
	 * is on.
	 */
	public static final void warn(String message) {
		if(Bug.DEBUGWARN) {
			sb.setLength(0);
			sb.append("WARNING: ").append(message);
			if(DEBUGSTDERR) { System.err.println(sb.toString()); }
			// The newline is added after the stderr print so that println does not produce a blank
			// line; the Logger and file copies need it.
			sb.append("\n");
			debugLogWrite(sb.toString());
			scrollToEnd();
			debugStreamWrite(sb.toString());
		}
	}

	/**
	 * obj must be non-null. The newline is added before the stderr print here, and a second one
	 * follows for the Logger and file copies.
	 */
	public static final void warn(Object obj, String message) {
		if(Bug.DEBUGWARN) {
			sb.setLength(0);
			sb.append("WARNING: ");
			sb.append(obj.getClass().getName());
			sb.append(":").append(message);
			sb.append("\n");
			if(Bug.DEBUGSTDERR) { System.err.println(sb.toString()); }
			sb.append("\n");
			debugLogWrite(sb.toString());
			scrollToEnd();
			debugStreamWrite(sb.toString());
		}
	}

	public static final void session(String message) {
		Bug.debug(message, Bug.DEBUGSESSION, "Session:");
	}

	public static final void session(Object obj, String message) {
		Bug.debug(obj, message, Bug.DEBUGSESSION, "Session: ");
	}

	public static final void object(String message) {
		Bug.debug(message, Bug.DEBUGOBJECT, "Object:");
	}

	public static final void object(Object obj, String message) {
		Bug.debug(obj, message, Bug.DEBUGOBJECT, "Object: ");
	}

	public static final void update(String message) {
		Bug.debug(message, Bug.DEBUGUPDATE, "Update:");
	}

	public static final void update(Object obj, String message) {
		Bug.debug(obj, message, Bug.DEBUGUPDATE, "Update: ");
	}

	public static final void selection(String message) {
		Bug.debug(message, Bug.DEBUGSELECTION, "Select: ");
	}
	
	/**
	 * toString is evaluated even when DEBUGSELECTION is off, and message must be non-null.
	 */
	public static final void selection(ISelection message) {
		Bug.debug(message.toString(), Bug.DEBUGSELECTION, "Select: ");
	}

	public static final void focus(String message) {
		Bug.debug(message, Bug.DEBUGFOCUS, "Focus: ");
	}

	/**
	 * The header is the current timestamp followed by the packet marker; the string is read from
	 * sb before debug clears that buffer.
	 */
	public static final void packet(String message) {
		sb.setLength(0);
		sb.append(Bug.timestamp());
		sb.append("<:-:> ");
		String tag = sb.toString();
		Bug.debug(message, Bug.DEBUGPACKET, sb.toString());
	}

	/**
	 * The tag is copied out of sb first, because the memory branch clears sb and reuses it for the
	 * message. Example with DEBUGMEMORY: message "up" becomes "<1024.0/2048.0> up" under the
	 * timestamped tag.
	 */
	public static final void connection(String message) {
		sb.setLength(0);
		sb.append(Bug.timestamp());
		sb.append("-:> ");
		String tag = sb.toString();
		if(Bug.DEBUGMEMORY) {
			sb.setLength(0);
			sb.append(Bug.getMemoryUsage()); sb.append(" ");
			sb.append(message);
			Bug.debug(sb.toString(), Bug.DEBUGCONNECTION, tag);
		} else {
			// Here sb still holds the tag; it is converted to a string as an argument, before
			// debug resets the buffer.
			Bug.debug(message, Bug.DEBUGCONNECTION, sb.toString());
		}
	}

	public static final void connection(Object obj, String message) {
		sb.setLength(0);
		sb.append(Bug.timestamp());
		sb.append("-:> ");
		String tag = sb.toString();
		if(Bug.DEBUGMEMORY) {
			sb.setLength(0);
			sb.append(Bug.getMemoryUsage()); sb.append(" ");
			sb.append(message);
			Bug.debug(obj, sb.toString(), Bug.DEBUGCONNECTION, tag);
		} else {
			Bug.debug(obj, message, Bug.DEBUGCONNECTION, sb.toString());
		}
	}

	public static final void reconnect(String message) {
		Bug.debug(message, Bug.DEBUGRECONNECT, "--: ");
	}

	/**
	 * With DEBUGMEMORY the header carries the timestamp; the other branch uses a fixed header
	 * without one.
	 */
	public static final void disconnect(String message) {
		sb.setLength(0);
		sb.append(Bug.timestamp());
		sb.append("-<: ");
		String tag = sb.toString();
		if(Bug.DEBUGMEMORY) {
			sb.setLength(0);
			sb.append(Bug.getMemoryUsage()); sb.append(" "); sb.append(message);
			Bug.debug(sb.toString(), Bug.DEBUGDISCONNECT, tag);
		} else {
			Bug.debug(message, Bug.DEBUGDISCONNECT, "--<: ");
		}
	}

	public static final void navigation(String message) {
		Bug.debug(message, Bug.DEBUGNAVIGATION, "nav> ");
	}

	public static final void navigation(Object obj, String message) {
		Bug.debug(obj, message,Bug.DEBUGNAVIGATION, "nav> ");
	}

	/**
	 * With DEBUGMEMORY the memory figures go into the header, right after "Cleanup: ", rather than
	 * into the message.
	 */
	public static final void cleanup(String message) {
		if(Bug.DEBUGMEMORY) {
			Bug.debug(message, Bug.DEBUGCLEANUP, "Cleanup: " + Bug.getMemoryUsage());
		} else {
			Bug.debug(message, Bug.DEBUGCLEANUP, "Cleanup: ");
		}
	}

	public static final void cleanup(Object obj, String message) {
		if(Bug.DEBUGMEMORY) {
			Bug.debug(obj, message, Bug.DEBUGCLEANUP, "Cleanup: " + Bug.getMemoryUsage());
		} else {
			Bug.debug(obj, message, Bug.DEBUGCLEANUP, "Cleanup: ");
		}
	}
	
	public static final void cursor(String message) {
		Bug.debug(message, Bug.DEBUGCURSOR, "Cursor: ");
	}

	public static final void laf(String message) {
		Bug.debug(message, Bug.DEBUGLAF, "LAF: ");
	}

	public static final void event(String message) {
		if(Bug.DEBUGMEMORY) {
			Bug.debug(message, Bug.DEBUGEVENT, "Event" + Bug.getMemoryUsage());
		} else {
			Bug.debug(message, Bug.DEBUGEVENT, "Event: ");
		}
	}

	public static final void event(Object obj, String message) {
		Bug.debug(obj, message,Bug.DEBUGEVENT, "Event: ");
	}

	public static final void debug(String message) {
		Bug.debug(message, Bug.DEBUGDEBUG, "Debug: ");
	}

	public static final void debug(Object obj, String message) {
		Bug.debug(obj, message, Bug.DEBUGDEBUG, "Debug: ");
	}

	public static final void console(String message) {
		Bug.debug(message, Bug.DEBUGCONSOLE, "::: ");
	}

	public static final void console(Object obj, String message) {
		Bug.debug(obj, message, Bug.DEBUGCONSOLE, "::: ");
	}

	/**
	 * Puts the type on its own line with the message indented below it; the header carries the
	 * current timestamp.
	 */
	public static final void message(String messageType, String message) {
		sb.setLength(0);
		sb.append(messageType).append("\n\t").append(message);
		Bug.debug(sb.toString(), Bug.DEBUGMESSAGE, "TaskMessage(" + Bug.timestamp() + "): ");
	}

	public static final void info(String message) {
		Bug.debug(message, Bug.DEBUGINFO, "INFO:: ");
	}

	public static final void moduletype(String message) {
		Bug.debug(message, Bug.DEBUGMODULETYPE, "Moduletype:: ");
	}

	public static final void tab(String message) {
		Bug.debug(message, Bug.DEBUGTAB, "Tab:: ");
	}
	
	public static final void performance(String message) {
		Bug.debug(message, Bug.DEBUGPERFORMANCE, "Performance: ");
	}

	public static final void inithang(String s ) {
	  final String tag = "+++: ";

	  if(Bug.DEBUGMEMORY) {
	    Bug.debug(s, Bug.DEBUGINITHANG, "+++:" + Bug.getMemoryUsage() + "\t" );
	  } else {
	    Bug.debug(s, Bug.DEBUGINITHANG, tag);
	  }
	}

	/**
	 * state must be non-null; unlike cjt and arch, there is no null check here.
	 */
	public static final void inithang(ObjectState state) {
		Bug.debug(state.debugString(0,null), Bug.DEBUGINITHANG, "+++: ");		
	}
	
	public static final void regress(String message) {
		Bug.debug(message, Bug.DEBUGREGRESS, "");
	}

	public static final void regress(Object obj, String message) {
		Bug.debug(obj, message,Bug.DEBUGREGRESS, "");
	}

	/**
	 * Test.TESTCOMMAND picks a fixed test header; otherwise the String variant adds a timestamp,
	 * but the Object variant below does not.
	 */
	public static final void command(String message) {
		if(Test.TESTCOMMAND) {
			Bug.debug(message, Bug.DEBUGCOMMAND, "TestCommand: ");
		} else {
			Bug.debug(message, Bug.DEBUGCOMMAND, "Command(" + Bug.timestamp() + "): ");
		}
	}

	public static final void command(Object obj, String message) {
		if(Test.TESTCOMMAND) {
			Bug.debug(obj, message, Bug.DEBUGCOMMAND, "TestCommand: ");
		} else {
			Bug.debug(obj, message, Bug.DEBUGCOMMAND, "Command: ");
		}
	}

	public static final void acl(String message) {
		Bug.debug(message, Bug.DEBUGACL, "ACL: ");
	}

	public static final void acl(Object obj, String message) {
		Bug.debug(obj, message,Bug.DEBUGACL, "ACL: ");
	}

	public static final void i18n(String message) {
		Bug.debug(message, Bug.DEBUGI18N, "I18N: ");
	}

	/**
	 * Standard debug write
	 *
	 * @param message - the message
	 * @param header - header information, e.g.: name, classname, etc.
	 */
	public static final void debug(String message, boolean enabled, String header) {
		// Does nothing unless the category is enabled and at least one output is on. The line
		// reads "[thread]header message", e.g. "[main]Focus: gained". Because the newline is
		// appended only inside the DEBUGLOG branch, the file copy ends with a newline only when
		// DEBUGLOG is also on.
		if(enabled&&(DEBUGLOG||DEBUGSTDERR||DEBUGFILE)) {
		  sb.setLength(0);
		  sb.append("["+Thread.currentThread().getName()+"]");
		  sb.append(header).append(message);
		  if(DEBUGSTDERR) { System.err.println(sb.toString()); }
		  if(DEBUGLOG) {
		    sb.append("\n");
		    debugLogWrite(sb.toString());
		    scrollToEnd();
		  }
		  // debugStreamWrite checks DEBUGFILE itself, so this call is harmless when file logging
		  // is off.
		  debugStreamWrite(sb.toString());
		}
	}

	/**
	 * Same gating and newline behaviour as the String form, but without the thread name; the
	 * header comes before obj's class name, e.g. "Debug: java.lang.String:msg". obj must be
	 * non-null.
	 */
	public static final void debug(Object obj, String message, boolean enabled, String header) {
		if(enabled&&(DEBUGLOG||DEBUGSTDERR||DEBUGFILE)) {
			sb.setLength(0);
			sb.append(header);
			sb.append(obj.getClass().getName());
			sb.append(":").append(message);
			if(DEBUGSTDERR) { System.err.println(sb.toString()); }
			if(DEBUGLOG) {
				sb.append("\n");
				debugLogWrite(sb.toString());
				scrollToEnd();
			}
			debugStreamWrite(sb.toString());
		}
	}
	
	public static final void memory() {
		Bug.debug(Bug.getMemoryUsage(), Bug.DEBUGMEMORY, "Memory-");
	}

	/**
	 * Prepends the memory figures, e.g. "<512.0/1024.0> after load", and logs the line under the
	 * "Memory-" header.
	 */
	public static final void memory(String message) {
		sb.setLength(0);
		sb.append(Bug.getMemoryUsage()); sb.append(" "); sb.append(message);
		Bug.debug(sb.toString(), Bug.DEBUGMEMORY, "Memory-");
	}

	/**
	 * Renders the full trace into memory once so the same text can go to the Logger and the file.
	 * The Logger copy does not depend on DEBUGLOG.
	 */
	public static void stackTrace(Exception e) {
		if(DEBUGSTACK) {
			if(DEBUGSTDERR) {
				System.err.println("\nException Handled:");
				e.printStackTrace();
			}
		    ByteArrayOutputStream os = new ByteArrayOutputStream();
		    e.printStackTrace(new PrintStream(os));
		    String trace = "\n" + os.toString() + "\n";
		    debugLogWrite(trace);
		    scrollToEnd();
            if(DEBUGFILE) {
            	debugStreamWrite(trace);
            }
		}
	}

	/**
	 * Keeps at most maxline frames, then adds an ellipsis line. With 10 frames, maxline 3 prints 3
	 * and maxline 20 prints 10; zero or a negative value prints only the ellipsis. It uses a local
	 * buffer that hides the shared one.
	 */
	public static void stackTrace(Exception e, int maxline) {
		if(DEBUGSTACK) {
			int maxlines = 5;
			int realmax = 0;
	        StackTraceElement[] stackTrace = e.getStackTrace();
	        if( maxline > stackTrace.length) {
	        	realmax = stackTrace.length;
	        } else {
	        	realmax = maxline;
	        }

			StringBuffer sb = new StringBuffer();

	        for(int i=0;i<realmax; i++) {
	          sb.append(stackTrace[i]).append("\n");
	        }

	        sb.append(IConstants.ELLIPSIS); // trailing lines of the stack trace indicator

			if(DEBUGSTDERR) {
            	System.err.println("\nException Handled:");

				System.err.println(sb.toString());
			}
		    debugLogWrite(sb.toString());
			scrollToEnd();
            if(DEBUGFILE) {
              debugStreamWrite(sb.toString());
            }
		}
	}
	
	/**
	 * Prints s and then the current call stack, frames of this class included, to stderr whatever
	 * DEBUGSTDERR says.
	 */
	public static void forceStackTrace(String s) {
		if(DEBUGSTACK) {
			System.err.println(s);
			Bug.forceStackTrace();
		}
	}
	
	/**
	 * A fresh Exception captures the current stack, whose first element is this method itself; up
	 * to maxline frames go to stderr only.
	 */
	public static void forceStackTrace(int maxline) {
		if(DEBUGSTACK) {
			int maxlines = 5;
			int realmax = 0;
			Exception e = new Exception();
			StackTraceElement[] stackTrace = e.getStackTrace();
			if( maxline > stackTrace.length) {
				realmax = stackTrace.length;
			} else {
				realmax = maxline;
			}

			for(int i=0;i<realmax; i++) {
				System.err.println(stackTrace[i]);
			}

		}
	}
	
	public static void forceStackTrace() {
		if(DEBUGSTACK) {
			new Exception().printStackTrace();
		}
	}

	public static Logger getDebugTextArea() {
		return debug_log_text;
	}

	public static void setDebugTextArea(Logger logger) {
		debug_log_text = logger;
	}

	/**
	 * Writes a dashed separator line with the current date text; the stderr and Logger versions
	 * use dash runs of different lengths.
	 */
	public static void appendOutputBreak() {
		String s = "---------------------------------------------------------------------------";
		String t = "--------------------------------------------------";
		if(Bug.DEBUGSTDERR) {
			System.err.println(t + " " + new Date().toString() );
			System.err.println("\n");
		}
		if(Bug.DEBUGLOG && Bug.getDebugTextArea() != null) {
			Bug.getDebugTextArea().append(s + " " + new Date().toString() );
			Bug.getDebugTextArea().append("\n\n");
		}
	}

	/**
	 * Formats as "[x,y]", e.g. Point(3,4) becomes "[3,4]". The result is copied out by toString
	 * before any later reuse of the shared buffer.
	 */
	public static String pointToString(Point p) {
		sb.setLength(0);
		sb.append("[");
		sb.append(p.x);
		sb.append(",");
		sb.append(p.y);
		sb.append("]");
		return sb.toString();
	}

	public static String dimensionToString(Dimension d) {
		sb.setLength(0);
		sb.append("[");
		sb.append(d.width);
		sb.append(",");
		sb.append(d.height);
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Writes the literal text "sz:" and then every element followed by a comma, e.g. [a, b]
	 * becomes "[sz:a,b,]". The element count itself is not printed.
	 */
	public static String vectorToString(Vector v) {
		int size = v.size();
		sb.setLength(0);
		sb.append("[");
		sb.append("sz").append(":");
		for(int i=0; i<size; i++) {
			sb.append(v.elementAt(i));
			sb.append(",");
		}
		sb.append("]");
		return sb.toString();
	}

	/**
	 * Puts each element on its own indented line after a header, e.g. "List display: size: 2, msg"
	 * followed by two tab-indented lines.
	 */
	public static String arrayListToString(String msg, ArrayList als) {
		sb.setLength(0);
		sb.append("List display: size: ").append(als.size()).append(", ");
		sb.append(msg);
		for(int i=0;i<als.size(); i++) {
			sb.append("\n\t"); 
			sb.append(als.get(i));
		}
		return sb.toString();
	}


	/**
	 * Walks the values in enumeration order. ManagedObject values are appended, and the first
	 * other value stops the walk after every key has been listed.
	 */
	public static String hashtableToString(String msg, Hashtable h) {
		sb.setLength(0);
		sb.append("Hashtable display: num elements: "); sb.append(h.size()); sb.append(", ");
		sb.append(msg);
		Enumeration envalue = h.elements();
		Enumeration enkey   = h.keys();

		Object key = null;
		Object element = null;
		

		while(envalue.hasMoreElements()) {
			element = envalue.nextElement();
			if(element instanceof ArrayList) {
				arrayListToString(msg, (ArrayList)element);
			} else if (element instanceof ManagedObject) {
				ManagedObject mo = (ManagedObject)element;
				sb.append("\n\t"); sb.append(element);
			} else {
				while(enkey.hasMoreElements()) {
					key = enkey.nextElement();
					sb.append("\n\t"); sb.append(key);
				}
				break;
			}
		}
		return sb.toString();
	}

	/**
	 * The greatly simplified version...
	 */
	public static String hashtableToString(Hashtable h) {
		// Hashtable allows no null keys or values, so the toString calls below never meet null;
		// the lines come out in enumeration order, not insertion order.
		Enumeration enumeration = h.keys();
		StringBuffer sb = new StringBuffer();
		sb.append("Hashtable:\n");
		while(enumeration.hasMoreElements()) {
			Object key = enumeration.nextElement();
			Object value = h.get(key);
			sb.append("\t").append(key.toString());
			sb.append("->");
			sb.append(value.toString()).append("\n");
		}
		return sb.toString();
	}

	/**
	 * Any exception is swallowed, including an interrupt, whose interrupted status Thread.sleep
	 * has already cleared by the time it throws.
	 */
	public static void sleep(int x) {
		try {
			Thread.sleep(x);
		} catch(Exception e) {
		}
	}


	/**
	 * Reports free and total heap in KiB as "<free/total>", e.g. 1048576 free and 2097152 total
	 * bytes give "<1024.0/2048.0>". It uses its own buffer, so callers may build on the shared one
	 * around this call.
	 */
	public static String getMemoryUsage() {
		Runtime rt = Runtime.getRuntime();
		double free = rt.freeMemory()  / 1024.;
		double total = rt.totalMemory() / 1024.;
		StringBuffer sb = new StringBuffer();
		sb.setLength(0);
		sb.append("<"); sb.append(free); sb.append("/"); sb.append(total); sb.append(">");
		return sb.toString();
	}

	/**
	 * Format is month.day-hour:minute:second with no year. A new formatter is created on each
	 * call.
	 */
	public static String timestamp() {
		Date date = new Date(System.currentTimeMillis());

		SimpleDateFormat formatter = new SimpleDateFormat("MM.dd-HH:mm:ss");

		return formatter.format( date);
	}
	
	public static final String getObjectState(ObjectState o) {
		return o.debugString(0, null);
	}
	
	/**
	 * Parses raw server input into a CommandReply and logs each non-null child state followed by a
	 * separator line. Logging is forced on, so only the output flags decide where it goes. If
	 * parsing returns null, only the header is logged.
	 */
	public static final void printIServerInput(String inputString) {
		StringBuffer buffer = new StringBuffer();
		CommandUtil cu = new CommandUtil();
		
		CommandReply reply = cu.stringToCmdReply(inputString);
		if(reply!=null) {
			int numChildren = reply.getNumChildren();
			for(int i=0; i<numChildren; i++) {
				ObjectState o = reply.getChild(i);
				if(o!=null) {
					buffer.append(getObjectState(o));
					buffer.append("\n======================================================\n");
				}
			}
		}
		Bug.debug(buffer.toString(), true, "iServer Input:\n");
	}
}
