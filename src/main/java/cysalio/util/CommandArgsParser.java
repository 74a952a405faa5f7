package cysalio.util;

import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Example: spec "-f:-v" with args {"-f", "x", "-v"} yields (f, x) and then (v, EMPTY).
 */
public class CommandArgsParser {

	private Vector values = new Vector();
	private Hashtable pattern = new Hashtable();
    private static final Boolean TRUE = new Boolean(true);
    private static final Boolean FALSE = new Boolean(false);
	
    /**
     * Value given to flags and to value args that have no value. Compare against it to tell the
     * two cases apart.
     */
    public static final String EMPTY = "-------------";
    
    private String args[];
	private int index = 0;
	
	/**
	 * Takes the argument list and a spec of dash separated arg names.
	 * A name followed by ':' takes a value.
	 */
	public CommandArgsParser(String argslist[], String spec) {
		
		StringTokenizer st = new StringTokenizer(spec, "-");
		
		while (st.hasMoreTokens()) {
			String token = st.nextToken();
			int index = token.indexOf(":");
			if (index > 0) {
                pattern.put(token.substring(0, index), TRUE);
			}	
            else {
                pattern.put(token, FALSE);
            }
		}

		this.args = argslist;
	}

	
	public boolean hasMoreArgs() {
		if (index < args.length) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns null both for an unknown name and past the end, so loop on hasMoreArgs() and skip
	 * nulls.
	 */
	public NVPair getNextArg() {
		
		if (index < args.length) {
			
			String arg = args[index];
            
            // drop the leading -
            String argname = arg.substring(1, arg.length());
			Boolean type = (Boolean) pattern.get(argname);
			
			if (type == null) {
				if (Bug.DEBUGWARN) {
					Bug.warn("CommandArgsParser: arg expected for " + arg + ", at index " + index);
				}
				if (argname != null) {
					index++;
					// skip the unknown arg's value, if any
					if (index+1 < args.length) {
						if (!args[index].startsWith("-")) {
							index++;
						}
					}
				}
				return null;
			}
			
            // arg that takes a value
            if ((type.booleanValue()) && ((index+1) < args.length)){
                index++;
                String value = args[index];
                // if we didn't get a value then return flag
                if (!value.startsWith("-")) {
                    index++;
                }
                else {
                    value = EMPTY;
                }
                return new NVPair(argname, value);
            }
            else {
                // flag or end of list, return an empty value
                index++;
                return new NVPair(argname, EMPTY);
            }
        }
        return null;
    }
}
