/*
 * Holds one node of a tree of typed objects: a type code, a flat list of attributes keyed by
 * case-insensitive name plus an integer index, and ordered children with a link back to a parent.
 * addAttr escapes values through encodeAttrValue unless the flag named elimDupes is false, and
 * getAttrValue unescapes them through decodeAttrValue. An encoded value therefore holds no spaces,
 * colons, semicolons, equals signs, tabs or newlines. Several text renderers walk the tree
 * recursively, placing each child level five spaces further in.
 */
package cysalio.be.command;

import cysalio.be.generated.ObjectType;
import cysalio.be.objects.MOFactory;
import cysalio.util.Bug;

import java.util.ArrayList;

public class ObjectState {
	/**
	 * Set only through setParent; addChild does not set it, so callers link both directions
	 * themselves.
	 */
	ObjectState parent;
	/**
	 * attrNames, attrIndexes and attrValues are parallel lists: entry i of each describes one
	 * attribute, and only the first numAttr entries are read.
	 */
	ArrayList attrNames;
	ArrayList attrIndexes;
	ArrayList attrValues;
	private ArrayList children;
	private int numChildren;
	private int numAttr;
	private int type;
	/**
	 * Scratch buffer used only by attrNameToString; the other renderers build local buffers that
	 * shadow it.
	 */
	private StringBuffer sb = new StringBuffer();

	/**
	 * Starts with the unknown type code and empty lists; numAttr is left at Java's default of
	 * zero.
	 */
	public ObjectState() {
		type = ObjectType.OT_Unknown;
		numChildren = 0;
		attrNames = new ArrayList();
		attrIndexes = new ArrayList();
		attrValues = new ArrayList();
		children = new ArrayList();
	}

	public ObjectState(int objectType) {
		numAttr = 0;
		type = objectType;
		numChildren = 0;
		attrNames = new ArrayList();
		attrIndexes = new ArrayList();
		attrValues = new ArrayList();
		children = new ArrayList();
	}

	public int getType() {
		return type;
	}

	public void setType(int newType) {
		type = newType;
	}

	public int numAttrs() {
		return numAttr;
	}

	/**
	 * Initiator, forwarder and client type are ordinary attributes under reserved names at index
	 * 0, so they show up in every renderer, and a second set call appends to the first value after
	 * a space instead of replacing it.
	 */
	public String getInitiator() {
		return getAttrValue("__requestInitiator");
	}

	public void setInitiator(String name) {
		addAttr("__requestInitiator", name);
	}

	public String getForwarder() {
		return getAttrValue("__requestForwarder");
	}

	public void setForwarder(String name) {
		addAttr("__requestForwarder", name);
	}
	public void setClientType(String type) {
		addAttr("__clientType", type);
	}

	public String getClientType() {
		return getAttrValue("__clientType");
	}

	/**
	 * Only the counters are zeroed and the lists keep their entries; later adds insert at the
	 * counter position ahead of them, which pushes old entries past the counted range that the
	 * numAttr and numChildren loops read.
	 */
	public void reset() {
		numAttr = 0;
		numChildren = 0;
	}

	public void addChild(ObjectState oS) {
		children.add(numChildren, oS);
		++numChildren;
	}

	/**
	 * Any index the list rejects yields null instead of an exception.
	 */
	public ObjectState getChild(int index) {
		ObjectState oState = null;
		try {
			oState = (ObjectState) children.get(index);
		} catch (Exception e) {
		};
		return oState;
	}
	
	public int getNumChildren() {
		return numChildren;
	}

	/**
	 * Prints the parent's type name and code, then each attribute as name="value" in its stored,
	 * encoded form, then each child at five more spaces; this node's own type is not printed.
	 */
	public String toString(int indentCount) {
		StringBuffer sb = new StringBuffer();
		String inStr = "";
		int i;

		for (i = 0; i < indentCount; ++i)
			inStr += " ";

		if (parent != null) {
			sb.append("\n");
			sb.append(inStr);
			sb.append("parent     : ");
			sb.append(ObjectType.objectTypetoStr(parent.getType()));
			sb.append("(").append(parent.getType());
			sb.append(")\n");
		}

		String inStr2 = inStr + "   ";
		for (i = 0; i < numAttr; ++i) {
			sb.append(inStr2);
			sb.append(attrNames.get(i));
			sb.append("=\"");
			sb.append(attrValues.get(i)).append("\"\n");
		}

		if (numChildren > 0) {
			sb.append(inStr2).append("Children");
			sb.append(numChildren).append("):\n");
			for (i = 0; i < numChildren; ++i) {
				ObjectState os = getChild(i);
				sb.append(os.toString(indentCount + 5));
			}
		}
		return sb.toString();
	}

	/**
	 * Renders attributes as two lines, names and then decoded values. Every cell is padded to one
	 * shared width, the longest name or value, and is followed by two spaces. For Name="ab" and
	 * Size="12345" at indent 0 the width is 5, so after a three-space lead the lines read "Name
	 * Size   " and "ab     12345  ". Children follow as their own tables five spaces further in.
	 */
	public String commandLineOutString(int indentCount) {
		StringBuffer sb = new StringBuffer();
		StringBuffer lineNames = new StringBuffer();
		StringBuffer lineValues = new StringBuffer();
		// restrictLine never changes, so the names line is always produced.
		boolean restrictLine = true;
		String inStr = "";
		int width = 0;

		for (int i = 0; i < indentCount; ++i)
			inStr += " ";

		if (restrictLine) {
			for (int i = 0; i < numAttr; ++i) {
				if (restrictLine) {
					String aName = (String) attrNames.get(i);
					// The continue also skips the value-width step, so the StorControlVersion
					// attribute never widens the columns and is left out of both lines.
					if ("StorControlVersion".equals(aName))
						continue;
					width = Math.max(aName.length(), width);
				}
				width = Math.max(getAttrValue(i).length(), width);
			}
		}
		String inStr2 = inStr + "   ";

		lineNames.append("\n");
		lineNames.append(inStr2);
		lineValues.append(inStr2);
		for (int i = 0; i < numAttr; ++i) {
			String lineSep = "  ";
			String s;
			int len = 0;
			if (restrictLine) {
				s = (String) attrNames.get(i);
				len = s.length();
				if ("StorControlVersion".equals(s))
					continue;
				lineNames.append(s);
				if (len < width) {
					for (int padding = len; padding < width; ++padding)
						lineNames.append(" ");
				}
				lineNames.append(lineSep);
			}
			s = getAttrValue(i);
			len = s.length();
			lineValues.append(s);
			if (len < width) {
				for (int padding = len; padding < width; ++padding)
					lineValues.append(" ");
			}
			lineValues.append(lineSep);
		}
		if (restrictLine) {
			sb.append(lineNames.toString());
			sb.append("\n");
		}
		sb.append(lineValues.toString()).append("\n");
		if (numChildren > 0) {
			for (int i = 0; i < numChildren; ++i) {
				ObjectState os = getChild(i);
				sb.append(os.commandLineOutString(indentCount + 5));
			}
		}
		return sb.toString();
	}

	// set to to 1 means indent 1 initially
	public void displayDebug(int indentCount) {
		String inStr = "";
		for (int i = 0; i < indentCount; ++i)
			inStr += " ";

		// always show who the parent is.. that is the next level up
		if (parent != null) {
			System.out.println(inStr + "parent OState TYpe     : "
					+ ObjectType.objectTypetoStr(parent.getType()));
		}

		// Writes straight to standard output instead of returning text, with values in their
		// stored, encoded form.
		System.out.println(inStr + "OState type    : "
				+ ObjectType.objectTypetoStr(type));

		// print all attributes
		for (int i = 0; i < numAttr; ++i) {
			System.out.println(inStr + attrNames.get(i) + "=" + "\""
					+ attrValues.get(i) + "\"");
		}

		if (numChildren > 0) {
			System.out.println(inStr + "Children(" + numChildren + "):");
			for (int i = 0; i < numChildren; ++i) {
				ObjectState os = getChild(i);
				os.displayDebug(indentCount + 5);
			}
		}
	}

	/**
	 * When x is given, this node and every descendant append to that one buffer, and the returned
	 * text is the whole buffer, including whatever it held before the call. That is why the
	 * recursive calls' return values can be ignored.
	 */
	public String debugString(int indentCount, StringBuffer x) {
		StringBuffer sb;
		if (x == null)
			sb = new StringBuffer();
		else
			sb = x;

		String inStr = "";
		for (int i = 0; i < indentCount; ++i)
			inStr += " ";

		if (parent != null) {
			sb.append(inStr).append("parent     : ");
			sb.append(ObjectType.objectTypetoStr(parent.getType()) + "("
					+ parent.getType() + ")");
			sb.append("\n");
		}

		sb.append(inStr + "OS type    "
				+ ObjectType.objectTypetoStr(type) + "(" + type + ")");
		sb.append("\n");

		for (int i = 0; i < numAttr; ++i) {
			sb.append(inStr).append(attrNames.get(i));
			sb.append("=").append("\"");
			sb.append(attrValues.get(i)).append("\"");
			sb.append("\n");
		}

		if (numChildren > 0) {
			sb.append(inStr).append("Children(");
			sb.append(numChildren).append("):");
			sb.append("\n");
			for (int i = 0; i < numChildren; ++i) {
				ObjectState os = getChild(i);
				os.debugString(indentCount + 5, sb);
			}
		}
		return sb.toString();
	}

	public String getTypeString() {
		StringBuffer sb = new StringBuffer();
		sb.append(ObjectType.objectTypetoStr(type));
		sb.append("(").append(type).append(")");
		return sb.toString();
	}

    // Encode the value portion of an attr
    String encodeAttrValue(String attrValue) {
        // A null argument fails on length() inside the try, is logged through Bug.stackTrace and
        // yields null.
        StringBuffer sb = null;
        try { sb = new StringBuffer(attrValue.length()+50);
        }
        catch (Exception ex) {Bug.stackTrace(ex);return(null);}

        int valLength = attrValue.length();

        // an empty value is encoded as a special marker
        if ( valLength == 0)
	     return "\\B";
        
        // Each special character becomes a backslash plus a code character, and a literal
        // backslash is doubled so decoding can tell it from an escape; for example a b:c encodes
        // as a\Sb\,c.
        for (int i = 0; i < valLength; ++i) {
            char c = attrValue.charAt(i);
            if ( c == '\\' ) {
                 sb.append( c  );
                 sb.append( c  );
            }
            else if ( c == ':' ) {
                 sb.append( '\\' );
                 sb.append( "," );
            }
            else if ( c == ';' ) {
                 sb.append( '\\' );
                 sb.append( "+" );
            }
            else if ( c == '=' ) {
                 sb.append( '\\' );
                 sb.append( "-" );
            }
            else if ( c == ' ' ) {
                 sb.append( '\\' );
                 sb.append( "S" );
            }
            else if ( c == '\t' ) {
                 sb.append( '\\' );
                 sb.append( "t" );
            }
            else if ( c == '\n' ) {
                 sb.append( '\\' );
                 sb.append( "n" );
            }
            else
                 sb.append( c );
        }
        return sb.toString();
    }

    // Decode the value portion of an attr
    String decodeAttrValue(String encodedAttrValue) {
        StringBuffer sb = null;
        try { sb = new StringBuffer();
        }
        catch (Exception ex) {Bug.stackTrace(ex);return(null);}

        // Only the whole string \B maps to empty here; a \B inside a longer value is simply
        // dropped by the loop.
        if (encodedAttrValue.equals ("\\B") )
             return( "" );

        int strLength = encodedAttrValue.length();

        for (int i = 0; i < strLength; ++i) {

            char c = encodedAttrValue.charAt(i);
            if ( c == '\\' ) {
                // Reverses encodeAttrValue, so a\Sb\,c decodes to a b:c. A lone backslash at the
                // end is kept. A backslash before an unknown character is dropped and that
                // character is then read normally, so \x decodes to x.
                if ( (i+1) < strLength ) {
                    char s = encodedAttrValue.charAt(i+1);
                    if ( s == '\\' ) {
                         sb.append( "\\"  );
                         i++;
                    }
                    else if ( s == ',' ) {
                         sb.append( ":" );
                         i++;
                    }
                    else if ( s == '+' ) {
                         sb.append( ";" );
                         i++;
                    }
                    else if ( s == '-' ) {
                         sb.append( "=" );
                         i++;
                    }
                    else if ( s == 'S' ) {
                         sb.append( " " );
                         i++;
                    }
                    else if ( s == 't' ) {
                         sb.append( "\t" );
                         i++;
                    }
                    else if ( s == 'n' ) {
                         sb.append( "\n" );
                         i++;
                    }
                    else if ( s == 'B' ) {
                         i++;
                    }
                    else 
                        continue;
                }
                else
                    sb.append( "\\" );
            }
            else { 
                sb.append( c );
            }
        }
		return sb.toString();
    }

    public void addAttr(String name, String value) {
		addAttr(name, value, 0, true);
	}

    public void addAttr(String name, String value, boolean elimDupes) {
		addAttr(name, value, 0, elimDupes);
	}

    public void addAttr(String name, int value, int index) {
		addAttr(name, String.valueOf(value), index, true);
	}


    /**
     * Adds or extends the attribute keyed by name and index, and ignores a null value. The flag
     * named elimDupes only decides whether the value is encoded first: with false it is stored as
     * given, but it is still passed through decodeAttrValue when read. If the name, ignoring case,
     * and the index already exist, the new value is appended after a space. Adding k="a b" and
     * then k="c" stores a\Sb c, which reads back as a b c.
     */
    public void addAttr(String name, String value, int index, boolean elimDupes) {
        String originalValue = value;
		if ( value == null ) {
			if ( Bug.DEBUGWARN )
			    Bug.warn( "ObjectState(addAttr) before encode '" + name + "', Value is NULL");
			return;
		}

        if (elimDupes)
		   value = encodeAttrValue(originalValue);

		if ( (value == null) && (Bug.DEBUGWARN ) )
			Bug.warn( "ObjectState(addAttr):: attr=" + name + ", value=" + originalValue);

		// check for attrs already in, if so append the new value
		// to the existing one
		if ( !hasAttr(name, index) ) {
			// Names are stored trimmed; the lookups compare them case-insensitively.
			attrNames.add(numAttr, name.trim());
			attrValues.add(numAttr, value);
			attrIndexes.add(numAttr, new Integer(index));
			++numAttr;
		} else {
			// getAttrNum also returns 0 on a miss, so it is called only after hasAttr has
			// confirmed a match.
			int attrNum = getAttrNum(name, index);
			attrValues.set(attrNum, ((String) attrValues.get(attrNum)).concat(" " + value));
		}
	}

	/**
	 * Check for an attribute. 
	 *
	 * @param	name	name of attr we're checking for
	 * @return	true if attr found 
	 */
	public boolean hasAttr(String name, int index) {
		for (int x = 0; x < numAttr; ++x) {
			if ( name.equalsIgnoreCase((String) attrNames.get(x))
					&& (index == ((Integer) (attrIndexes.get(x))).intValue())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * For a particular attr find the number of this attr in my
	 * arrays of attrs
	 *
	 * @param	name	name of attr num we're looking for
	 * @return	the attr index value we're looking for OR 0 if not found
	 */
	public int getAttrNum(String name, int index) {
		for (int x = 0; x < numAttr; ++x) {
			if (name.equalsIgnoreCase((String) attrNames.get(x))
					&& (index == ((Integer) (attrIndexes.get(x))).intValue())) {
				return x;
			}
		}
		return 0;
	}

	public String getAttrName(int index) {
		// Positions at or past numAttr give an empty string rather than an exception.
		if (index < numAttr)
			return ((String) attrNames.get(index)).trim();
		else
			return new String();
	}

	// returns the decoded value
	public String getAttrValue(int index) {
		if ( index < numAttr ) 
			return decodeAttrValue((String) attrValues.get(index));
		else
			return new String();
	}

    public String getEncodedAttrValue(int index) {
        // Returns the value exactly as stored, escapes included.
        if ( index < numAttr ) 
           return (String) attrValues.get(index);
        else
           return new String();
    }

	/**
	 * Name has no index... return value of the attr with index 0
	 */

	public String getAttrValue(String name) {
		return getAttrValue(name, 0);
	}

	/**
	 * Returns the attr for the name and index
	 *
	 * @param name  name of attr we're looking for
	 * @param index index of attr we're looking for
	 */
	public String getAttrValue(String name, int index) {
		String attrName;
		
		for (int x = 0; x < numAttr; ++x) {
			attrName = getAttrName(x);
			if (attrName == null) {
				return new String();
			}
			// The requested name is compared with MOFactory.getKey of each stored name, not with
			// the stored name itself, which is a different test from the one hasAttr uses. A miss
			// returns an empty string, so it cannot be told apart from a value stored empty.
			if ( name.equalsIgnoreCase(MOFactory.getKey(attrName))
				&& (index == ((Integer) attrIndexes.get(x)).intValue()) ) {
				return decodeAttrValue((String) attrValues.get(x));
			}
		}
		return new String();

	}

    public int getAttrIndex(int i) {
    	if ( i < numAttr)
    		return ((Integer)attrIndexes.get(i)).intValue();
    	else
    		return 0;	 
    }

	/**
	 * Sets my parent to the object specified
	 *
	 * @param parent parent object state
	 */
	public void setParent(ObjectState parent) {
		this.parent = parent;
	}

	/**
	 * get parent.
	 */
	public ObjectState getParent() {
		return parent;
	}
	
	public String attrNameToString() {
		// The shared buffer is cleared and refilled on each call, giving text such as [a=1;b=x y;]
		// with decoded values.
		sb.setLength(0); 
		sb.append("[");
		for (int i=0; i < numAttr; i++) {
			sb.append(getAttrName(i)).append("=").append(getAttrValue(i)).append(";");
		}
		sb.append("]");
		return sb.toString();
	}
}
