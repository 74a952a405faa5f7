/*
 * Static helpers for trimming, testing and formatting strings, with no shared state. The bracket
 * and quote trims delegate to trimLeadingCharacter and trimTrailingCharacter, which drop at most
 * one character at each end. stripSpaces delegates to stripLeadingCharacters and
 * stripTrailingCharacters, which drop whole runs. The yes/no, time and truncation helpers read
 * text from Common.resource or IConstants, so those must be ready before the helpers are called.
 * The trim and strip methods return null for null input; the character tests return false for
 * null, except isAscii, which returns true.
 */
package cysalio.util;

import cysalio.be.Common;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class IStringUtil {

    
    public static String trimDoubleQuotes(String source) {
        if (source == null) {
            return null;
        }

        // Only one quote is removed from each end, so "\"abc\"" gives "abc" and "\"\"x\"\"" gives
        // "\"x\"". A lone "\"" becomes "" after the leading trim, and the trailing trim leaves it
        // "".
        source = trimLeadingCharacter(source, "\"");
        source = trimTrailingCharacter(source, "\"");
        return source;
    }
    
    public static String trimSquareBrackets(String source) {
        if (source == null) {
            return null;
        }

        source = trimLeadingCharacter(source, "[");
        source = trimTrailingCharacter(source, "]");
        return source;
    }
    
    public static String trimCurlyBrackets(String source) {
        if (source == null) {
            return null;
        }

        source = trimLeadingCharacter(source, "{");
        source = trimTrailingCharacter(source, "}");
        return source;
    }
    
    public static String trimLeadingCharacter(String source, String searchStr) {
        if (source == null) {
            return null;
        }

        // Exactly one character is dropped whatever the length of searchStr, so this suits only
        // one-character markers: "((a" with "(" gives "(a".
        if(source.startsWith(searchStr))
        	source = source.substring(1, source.length());
        
        return source;
    }
    
    public static String trimTrailingCharacter(String source, String searchStr) {
        if (source == null) {
            return null;
        }

        // This mirrors trimLeadingCharacter: a single last character is cut when source ends with
        // searchStr.
        if(source.endsWith(searchStr))
        	source = source.substring(0, source.length() - 1);
        return source;
    }

    
    
    public static String stripSpaces(String source) {
        if (source == null) {
            return null;
        }

        // Whole runs of spaces are removed, unlike the one-character trims, so "  ab  " gives
        // "ab". Tabs and newlines are kept.
        source = stripLeadingCharacters(source, ' ');
        source = stripTrailingCharacters(source, ' ');
        return source;
    }
    
    
    
    public static String stripWhitespace(String source) {
        if (source == null) {
            return null;
        }

    	//Strip chars from front
    	String trim_left = source;
    	// If every character is whitespace, trim_left stays the full source, the rear loop finds
    	// no match, and trim_all stays "". For example, " \t" gives "".
    	int len = source.length();
    	for(int i=0;i<len;i++) {
    		if(!Character.isWhitespace(source.charAt(i))) {
    			trim_left = source.substring(i,len);
    			break;
    		}
    	}
    	//Strip chars from rear
    	String trim_all = "";
    	len = trim_left.length();
    	if(len == 0)
    		return "";
    	// i is an exclusive end index scanned from the back. For "ab \n", i stops at 2 and the
    	// result is "ab".
    	for(int i=len;i>0;i--) {
    		if(!Character.isWhitespace(trim_left.charAt(i-1))) {
    			trim_all = trim_left.substring(0,i);
    			break;
    		}
    	}
    	return trim_all;
    }

    public static String stripLeadingCharacters(String source, char lead) {
        if (source == null) {
            return null;
        }

        int length = source.length();
        // The rest of the string is returned from the first character that differs from lead. A
        // string made only of lead characters gives "".
        for (int i = 0; i < length; i++) {
            if (source.charAt(i) != lead) {
                return source.substring(i, length);
            }
        }
        return "";
    }

    public static String stripTrailingCharacters(String source, char trail) {
        if (source == null) {
            return null;
        }

        int len = source.length();
        // i is an exclusive end index, so the substring keeps the last character that differs from
        // trail.
        for (int i = len; i > 0; i--) {
            if (source.charAt(i - 1) != trail) {
                return source.substring(0, i);
            }
        }
        return "";
    }
    
    
    public static String truncateString(String sStr, int max) {
    	// Strings of length max or less come back unchanged. Longer ones keep max - 1 - ELLIPSIS
    	// length characters, and with the ellipsis appended the result is max - 1 characters long.
    	if(sStr.length() <= max)
    		return sStr;
    	String s1 = sStr.substring(0,max - 1 - IConstants.ELLIPSIS.length());
    	StringBuffer sB = new StringBuffer();
    	sB.append(s1).append(IConstants.ELLIPSIS);
    	return sB.toString();
    }
    
    
    
    
    public static boolean isAscii(String str) {
    	if(str == null)
    		return true;
    	int len = str.length();
    	for(int i=0;i<len;i++) {
    		// The test is for ISO control characters only, so a tab or newline gives false, while
    		// a non-control character such as é gives true.
    		if(Character.isISOControl(str.charAt(i))) 
    			return false;		
    	}
    	return true;
    }
    
    public static boolean hasUpperCase(String str) {
    	if(str == null)
    		return false;
    	int len = str.length();
    	for(int i=0;i<len;i++) {
    		if(Character.isUpperCase(str.charAt(i))) 
    			return true;		
    	}
    	return false;
    }
    
    public static boolean isLetterOrDigit(String str) {
    	if(str == null)
    		return false;
    	int len = str.length();
    	for(int i=0;i<len;i++) {
    		// An empty string gives true, because the loop never finds a failing character.
    		if(!Character.isLetterOrDigit(str.charAt(i))) 
    			return false;		
    	}
    	return true;
    }
    
    public static boolean isLetterDigitOrWhitespace(String str) {
    	if(str == null)
    		return false;
    	int len = str.length();
    	for(int i=0;i<len;i++) {
    		// A letter or digit passes at once; any other character must be whitespace, or the
    		// method returns false.
    		if(!Character.isLetterOrDigit(str.charAt(i))) {
    			if(!Character.isWhitespace(str.charAt(i)))
    				return false;	
    		}	
    	}
    	return true;
    }
    
    public static boolean containsWhitespace(String str) {
    	if(str == null)
    		return false;
    	int len = str.length();
    	for(int i=0;i<len;i++) {
    		if(Character.isWhitespace(str.charAt(i))) {
    			return true;	
    		}	
    	}
    	return false;
    }
    
    
    public static String encloseInParens(String sStr) {
    	StringBuffer sBuff = new StringBuffer();
    	sBuff.append("(");
    	sBuff.append(sStr);
    	sBuff.append(")");
    	return sBuff.toString();
    }
    
    public static String encloseInSquareBrackets(String sStr) {
    	StringBuffer sBuff = new StringBuffer();
    	sBuff.append("[");
    	sBuff.append(sStr);
    	sBuff.append("]");
    	return sBuff.toString();
    }
    
    
    public static String createDelimitedString(ArrayList sAL, String delim) {
    	// Null or an empty list gives null, not "".
    	if( (sAL == null) || (sAL.size() < 1) )
    		return null;
    	StringBuffer sBuff = new StringBuffer();
    	int len = sAL.size();
    	for(int idx=0;idx<len;idx++) {
    		String sStr = null;
    		// A non-String element makes the cast throw ClassCastException, so its toString is
    		// used instead. A null element casts without error and is appended as "null".
    		try {
    			sStr = (String)sAL.get(idx);
    		} catch(Exception ee) {
    			sStr = sAL.get(idx).toString();
    		}
    		sBuff.append(sStr);
    		// The delimiter goes only between elements: ["a","b","c"] with "," gives "a,b,c".
    		if(idx != (len -1)) {
    			sBuff.append(delim);	
    		}
    	}
    	return sBuff.toString();
    }
   
    
    /**
     * Checks whether any character of match occurs in sStr.
     * 
     * @param sStr the string to search
     * @param match the characters to look for
     * @return true if at least one character of match is found in sStr
     */
    public static boolean stringContainsChars(String sStr, String match) {
    	// An empty match string gives false, because the loop never runs.
    	int sLen = match.length();
    	for(int cIdx=0;cIdx<sLen;cIdx++) {
    		int aIdx = sStr.indexOf(match.charAt(cIdx));
    		if(aIdx >= 0)
    			return true;
    	}
    	return false;
    }
    
    
    public static int countChar(String str, char sChar) {
    	int count = 0;
    	int len = str.length();
    	for(int i=0;i<len;i++) {
    		if(str.charAt(i) == sChar) {
    			count++;
    		}
    	}
    	return count;
    }
    
    
    public static boolean isConsecutiveChar(String str, char sChar) {
    	// last records whether the previous character was sChar. For "a--b" with '-', the second
    	// '-' sees last already true and returns true at once.
    	boolean last = false;
    	int len = str.length();
    	for(int i=0;i<len;i++) {
    		if(str.charAt(i) == sChar) {
    			if(last == true) {
    				return last;
    			}
    			last = true;
    		} else{
				last = false;
			}
    	}
    	return last;
    }
	
    
    
    /**
     * sLong is milliseconds since the epoch, read in the default time zone. The fields are passed
     * as numbers, so the TIME_FORMAT pattern decides their padding.
     */
    public static String convertTimestampToString(long sLong) {
    	String tStamp = null;
    	Calendar cal = Calendar.getInstance();
    	cal.setTime(new Date(sLong));
    	Integer[] time_args = new Integer[3];
    	time_args[0] = new Integer( cal.get(Calendar.HOUR_OF_DAY) );
    	time_args[1] = new Integer( cal.get(Calendar.MINUTE) );
    	time_args[2] = new Integer( cal.get(Calendar.SECOND) );
    	// In the TIME_FORMAT pattern, {0} is the hour (0–23), {1} the minute and {2} the second.
    	tStamp = MessageFormat.format(Common.resource.getText("TIME_FORMAT"), time_args);
    	return tStamp;
	}
    
	public static String convertBooleanYesNo(Boolean theBool) {
		String result = null;
		// theBool must not be null, since booleanValue is called on it.
		if(theBool.booleanValue()) {
	    	result = Common.resource.getText("yes_VALUE");
	    }else {
	    	result = Common.resource.getText("no_VALUE");
		}
	    return result;
    }
    
    public static String convertBooleanYesNo(boolean theBool) {
		String result = null;
		if(theBool) {
	    	result = Common.resource.getText("yes_VALUE");
	    }else {
	    	result = Common.resource.getText("no_VALUE");
		}
	    return result;
    }
    
    
    
    public static String truncateDoubleValue(double inval, int num_after_decimal) {
    	String truncated = null;
    	// Digits are cut, not rounded. For 3.14159 with 2, dec is 1 and "14159" has 5 digits, so
    	// substring(0, 4) gives "3.14". 2.5 with 3 stays "2.5", with no padding.
    	String inval_s = (new Double(inval)).toString();
    	int dec = inval_s.indexOf(".");
    	String after_dec = inval_s.substring(dec + 1);
    	int len_af_dec = after_dec.length();
    	if(len_af_dec > num_after_decimal) {
    		truncated = inval_s.substring(0,dec + num_after_decimal + 1);
    	} else {
    		truncated = inval_s;	
    	}
    	return truncated;
    } 

	
}
