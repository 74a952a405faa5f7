/*
 * Closed set of twelve block sizes, doubling from 512 bytes to 1 MB, each pairing a byte count
 * with display text and a command token. The constructor is private, so every lookup returns one
 * of the static constants. initializeForLocale rewrites the display texts from localized
 * resources, and getBlockSizeFromBytes maps a decimal byte string to a constant. getDefault reads
 * the defaultVolumeBlockSizeBytes string from Common.up on each call and stores the matching
 * constant in default_value before returning it. getAllDisplayValues lists all twelve in ascending
 * order.
 */
package cysalio.util;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.Vector;

public class BlockSize implements Serializable{

	/**
	 * The second argument is the starting display text, replaced by initializeForLocale; the third
	 * is what getCommandString returns.
	 */
	public static BlockSize BS_512 = new BlockSize(new Long(512),"512  B","512B");
	public static BlockSize BS_1024 = new BlockSize(new Long(1024),"1024 B","1024B");
	public static BlockSize BS_2048 = new BlockSize(new Long(2048),"2 KB","2KB");
	public static BlockSize BS_4096 = new BlockSize(new Long(4096),"4 KB","4KB");	
	public static BlockSize BS_8192 = new BlockSize(new Long(8192),"8 KB","8KB");
	public static BlockSize BS_16384 = new BlockSize(new Long(16384),"16 KB","16KB");
	public static BlockSize BS_32768 = new BlockSize(new Long(32768),"32 KB","32KB");
	
	public static BlockSize BS_65536 = new BlockSize(new Long(65536),"64 KB","64KB");
	public static BlockSize BS_131072 = new BlockSize(new Long(131072),"128 KB","128KB");	
	public static BlockSize BS_262144 = new BlockSize(new Long(262144),"256 KB","256KB");
	public static BlockSize BS_524288 = new BlockSize(new Long(524288),"512 KB","512KB");
	public static BlockSize BS_1048576 = new BlockSize(new Long(1048576),"1 MB","1MB");
	
	
	/**
	 * Starts as BS_512 and is overwritten by every getDefault call; getBlockSizeFromBytes falls
	 * back to whatever it holds at that moment.
	 */
	public static BlockSize default_value = BS_512;
	/**
	 * Read once when the class loads; the pattern is formatted with the number as argument 0 and
	 * the unit as argument 1.
	 */
	private static String pattern = cysalio.be.Common.resource.getText("SIZE_DISPLAY");
	
	private static String MB_localized = cysalio.be.Common.resource.getText("MB_SIZE");
	private static String KB_localized = cysalio.be.Common.resource.getText("KB_SIZE");
	private static String B_localized = cysalio.be.Common.resource.getText("B_SIZE");
	
	
	private Long size;
	private String display;
	private String command;
	 
	 /**
	  * values[1] is reused until replaced, so the MB unit goes only to 1 MB, the KB unit to 512 KB
	  * down to 2 KB, and the byte unit to 1024 and 512 bytes.
	  */
	 public static void initializeForLocale(){
		 String[] values = new String[2];
		 values[0] = "1";
		 values[1] = MB_localized;
		 BS_1048576.display = MessageFormat.format(pattern, values);
		 values[0] = "512";
		 values[1] = KB_localized;
		 BS_524288.display = MessageFormat.format(pattern, values);
		 values[0] = "256";
		 BS_262144.display = MessageFormat.format(pattern, values);		 
		 values[0] = "128";
		 BS_131072.display = MessageFormat.format(pattern, values);
		 values[0] = "64";
		 BS_65536.display = MessageFormat.format(pattern, values);
		 values[0] = "32";
		 BS_32768.display = MessageFormat.format(pattern, values);
		 values[0] = "16";
		 BS_16384.display = MessageFormat.format(pattern, values);
		 values[0] = "8";
		 BS_8192.display = MessageFormat.format(pattern, values);
		 values[0] = "4";
		 BS_4096.display = MessageFormat.format(pattern, values);
		 values[0] = "2";
		 BS_2048.display = MessageFormat.format(pattern, values);
		 values[0] = "1024";
		 values[1] = B_localized;		 
		 BS_1024.display = MessageFormat.format(pattern, values);		 
		 values[0] = "512";
		 BS_512.display = MessageFormat.format(pattern, values);
	 }
	 
	private BlockSize(long size, String display, String command){
		this.size = new Long(size);
		this.display = display;
		this.command = command;
	}
	
	public String toString(){
		return display;
	}
	public  Long getLongValue(){
		return size;
	}
	public  String getCommandString(){
		return command;
	}	

	private static void setDefault(BlockSize bs){
		default_value = bs;
	}
	/**
	 * The text is parsed as a byte count, not matched against display text; unparsable or unlisted
	 * text yields default_value, which leaves the default unchanged.
	 */
	private static void setDefault(String displayValue){
		setDefault(getBlockSizeFromBytes(displayValue));
	}	
	/**
	 * Sets the default BlockSize from the user preference and returns it
	 * @return the default block size
	 */
	public static BlockSize getDefault(){
		setDefault(cysalio.be.Common.up.getStringPreference("defaultVolumeBlockSizeBytes"));
		return default_value;
	}	
	
	/**
	 * Accepts a decimal byte count and returns the matching constant, for example "4096" gives
	 * BS_4096. Text that cannot be parsed, or a count not in the list, gives default_value.
	 */
	public static BlockSize getBlockSizeFromBytes(String bytes){
		Long byteNumber;
		try{
			// Null or non-numeric text such as "4 KB" makes the Long constructor throw, which is
			// caught and answered with default_value.
			byteNumber = new Long(bytes);
		}catch(Exception exc){
			return default_value;
		}
		 // Exact matches only: "4096" returns BS_4096, while "3000" passes every test and gets
		 // default_value.
		 if(byteNumber.longValue() == new Long(512).longValue() )
			 return BS_512;
		 if(byteNumber.longValue() == new Long(1024).longValue() )
			 return BS_1024;
		 if(byteNumber.longValue() == new Long(2048).longValue() )
			 return BS_2048;
		 if(byteNumber.longValue() == new Long(4096).longValue() )
			 return BS_4096;
		 if(byteNumber.longValue() == new Long(8192).longValue() )
			 return BS_8192;
		 if(byteNumber.longValue() == new Long(16384).longValue() )
			 return BS_16384;
		 if(byteNumber.longValue() == new Long(32768).longValue() )
			 return BS_32768;				 
		 if(byteNumber.longValue() == new Long(65536).longValue() )
			 return BS_65536;
		 if(byteNumber.longValue() == new Long(131072).longValue() )
			 return BS_131072;
		 if(byteNumber.longValue() == new Long(262144).longValue() )
			 return BS_262144;				 
		 if(byteNumber.longValue() == new Long(524288).longValue() )
			 return BS_524288;
		 if(byteNumber.longValue() == new Long(1048576).longValue() )
			 return BS_1048576;
		 return default_value;		 
	}
	   
	/**
	 * Builds a new Vector on each call, so callers may change it; its elements are the shared
	 * constants, whose toString is the display text.
	 */
	public static Vector getAllDisplayValues(){	   
		Vector values = new Vector();
		values.add(0, BS_512);
		values.add(1, BS_1024);
		values.add(2, BS_2048);
		values.add(3, BS_4096);
		values.add(4, BS_8192);
		values.add(5, BS_16384);
		values.add(6, BS_32768);		
		values.add(7, BS_65536);
		values.add(8, BS_131072);
		values.add(9, BS_262144);		
		values.add(10, BS_524288);
		values.add(11, BS_1048576);
		return values;
	}
}
