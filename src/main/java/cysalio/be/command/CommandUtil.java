/*
 * Converts command objects to and from a flat text format made of `name:index=value;` entries.
 * Each object is written as __object:0=start; followed by __objectType, its attributes (each
 * preceded by a space), an optional __list:0=start; … __list:0=end; block with its children
 * written recursively, and __object:0=end;. stringToCmdReply rebuilds the tree by pulling tokens
 * from getNextCmdToken, which keeps its cursor in a CmdTokenData. A small state machine tracks the
 * object being filled and the object that owns the current list. The cmdStatus, cmdErrorNumber and
 * cmdErrorMsg entries set fields on the reply itself, and every other attribute goes to the
 * current object.
 */
package cysalio.be.command;

import cysalio.be.generated.ObjectType;
import cysalio.util.Bug;

public class CommandUtil {
    /**
     * Holds the read position and the last token between calls to getNextCmdToken; one instance
     * serves a whole parse. As an inner class, it needs a CommandUtil instance to be created.
     */
    public class CmdTokenData {
        public int position = 0;
        public String token = new String("");
        public int token_type;
    }

    /**
     * These token types are returned by getNextCmdToken.
     */
    public final static int NO_TOKEN = 0x00;
    public final static int DONE_TOKEN = 0x01;
    public final static int EQUALS_TOKEN = 0x02;
    public final static int INDEX_ID_TOKEN = 0x03;
    public final static int END_ATTR_TOKEN = 0x04;
    public final static int WORD_TOKEN = 0x05;

    /**
     * These are parser states. currentState can also hold EQUALS_TOKEN or END_ATTR_TOKEN, and the
     * WORD_TOKEN switch ignores those values through its default branch.
     */
    public final static int ATTRNAME = 0x06;
    public final static int ATTRINDEX = 0x07;
    public final static int ATTRVALUE = 0x08;

    /**
     * For a type string X with one attribute a, index 0 and encoded value v, the output is
     * "__object:0=start;__objectType:0=X; a:0=v;__object:0=end;".
     */
    public String cmdRequestToString(CommandRequest req) {
        StringBuffer sb = new StringBuffer();

        sb.append("__object:0=start;");

        sb.append("__objectType:0=");
        sb.append(ObjectType.objectTypetoStr(req.getType()));
        sb.append(";");

        for (int i = 0; i < req.numAttrs(); i++) {
            sb.append(" ").append(req.getAttrName(i));
            sb.append(":").append(req.getAttrIndex(i));
            sb.append("=");

            sb.append(req.getEncodedAttrValue(i));

            sb.append(";");
        }

        if (req.getNumChildren() > 0) {
            sb.append("__list:0=start;");

            for (int i = 0; i < req.getNumChildren(); i++) {
                ObjectState oa = req.getChild(i);

                // Each child is written recursively, so nested lists appear inside their parent's
                // object block.
                sb.append(objectStateToString(oa));
            }

            sb.append("__list:0=end;");
        }

        sb.append("__object:0=end;");

        return sb.toString();
    }

    public String objectStateToString(ObjectState oa) {
        StringBuffer sb = new StringBuffer();

        sb.append("__object:0=start;");

        sb.append("__objectType:0=");
        sb.append(ObjectType.objectTypetoStr(oa.getType()));
        sb.append(";");

        for (int i = 0; i < oa.numAttrs(); i++) {
            sb.append(" ").append(oa.getAttrName(i));
            sb.append(":").append(oa.getAttrIndex(i));
            sb.append("=");

            sb.append(oa.getEncodedAttrValue(i));

            sb.append(";");
        }

        if (oa.getNumChildren() > 0) {
            sb.append("__list:0=start;");

            for (int i = 0; i < oa.getNumChildren(); i++) {
                ObjectState child = oa.getChild(i);

                sb.append(objectStateToString(child));
            }

            sb.append("__list:0=end;");
        }

        sb.append("__object:0=end;");

        return sb.toString();
    }

    /**
     * The status fields are written before the ordinary attributes; the error number and error
     * message appear only for a failed reply.
     */
    public String cmdReplyToString(CommandReply req) {
        StringBuffer sb = new StringBuffer();

        sb.append("__object:0=start;");

        sb.append("__objectType:0=");
        sb.append(ObjectType.objectTypetoStr(req.getType()));
        sb.append(";");

        if (req.isSuccessful()) {
            sb.append("cmdStatus:0=SUCCESS;");
        } else {
            sb.append("cmdStatus:0=FAILURE;");
            sb.append("cmdErrorNumber:0=");
            sb.append(req.getErrorNumber()).append(";");
            sb.append("cmdErrorMsg:0=");
            sb.append(req.getErrorMsg()).append(";");
        }

        for (int i = 0; i < req.numAttrs(); i++) {
            sb.append(" ").append(req.getAttrName(i));
            sb.append(":").append(req.getAttrIndex(i));
            sb.append("=").append(req.getEncodedAttrValue(i));
            sb.append(";");
        }

        if (req.getNumChildren() > 0) {
            sb.append("__list:0=start;");

            for (int i = 0; i < req.getNumChildren(); i++) {
                ObjectState oa = req.getChild(i);

                sb.append(objectStateToString(oa));
            }

            sb.append("__list:0=end;");
        }

        sb.append("__object:0=end;");

        return sb.toString();
    }

    public CommandReply stringToCmdReply(String str) {
        CommandReply cr = new CommandReply();
        ObjectState currentOA = null;
        ObjectState listOS = null;

        // Parsing starts by expecting an attribute name.
        int currentState = ATTRNAME;

        String attrName = new String("");
        String attrValue = new String("");

        CmdTokenData td = new CmdTokenData();

        boolean done = false;

        String __object = "__object";
        String __objectType = "__objectType";
        String __list = "__list";
        String __start = "start";
        String __end = "end";
        String __cmdStatus = "cmdStatus";
        
        while (!done) {
            int state = getNextCmdToken(str, td, currentState);
            // Parsing stops at the end of the text, and also whenever getNextCmdToken cannot
            // produce a non-empty word.
            if (state == DONE_TOKEN) {
                done = true;
                continue;
            }

            switch (td.token_type) {
                case EQUALS_TOKEN:
                    currentState = ATTRVALUE;
                    break;

                case INDEX_ID_TOKEN:
                    currentState = ATTRINDEX;
                    break;

                case WORD_TOKEN:
                    switch (currentState) {
                        case ATTRNAME :
                            attrName = td.token;
                            currentState = ATTRINDEX;
                            break;

                        // The index is parsed only to check that it is a number; its value is
                        // discarded, since addAttr receives no index. A bad number is only logged,
                        // and the state stays at ATTRINDEX.
                        case ATTRINDEX :
                            try {
                                (new Integer(td.token)).intValue();
                                currentState = EQUALS_TOKEN;
                            }
                            catch (NumberFormatException e) { Bug.warn(e.toString()); }
                            break;

                        // In ATTRVALUE mode the tokenizer reads up to the next ';', so a value may
                        // itself contain '=' or ':'.
                        case ATTRVALUE :
                            attrValue = td.token;
                            currentState = END_ATTR_TOKEN;

                            if (attrName.equalsIgnoreCase(__object) && attrValue.equalsIgnoreCase(__start)) {
                                // The first object start fills the reply itself. Every later one
                                // creates a new ObjectState and attaches it to the object that
                                // owns the open list.
                                if (currentOA == null) {
                                    currentOA = cr;
                                } else {
                                    currentOA = new ObjectState(ObjectType.OT_Unknown);

                                    if (listOS != null) {
                                        currentOA.setParent(listOS);
                                        listOS.addChild(currentOA);
                                    }
                                }
                                break;
                            }

                            if (attrName.equalsIgnoreCase(__list) && attrValue.equalsIgnoreCase(__start)) {
                                // From here on, new objects are added as children of the current
                                // object.
                                listOS = currentOA;
                                break;
                            }

                            if (attrName.equalsIgnoreCase(__list) && attrValue.equalsIgnoreCase(__end)) {
                                // This climbs one level. For a reply R whose list holds A, where
                                // A's list holds B: at the end of B's list, currentOA moves from B
                                // to A and listOS becomes R. The next object is therefore added to
                                // R's list.
                                currentOA = currentOA.getParent();
                                listOS = currentOA.getParent();
                                break;
                            }

                            if (attrName.equalsIgnoreCase(__object) && attrValue.equalsIgnoreCase(__end)) {
                                // Nothing happens on an object end; currentOA keeps pointing at
                                // the closed object until a list end climbs out of it.
                                break;
                            }

                            if (attrName.equalsIgnoreCase(__objectType)) {
                                currentOA.setType(ObjectType.objectTypefromStr(attrValue));
                                if ((ObjectType.objectTypefromStr(attrValue) == ObjectType.OT_Unknown) && Bug.DEBUGDEBUG) Bug.debug("CommandUtil: ObjectType not defined for: "+attrValue);
                                break;
                            }

                            if (attrName.equalsIgnoreCase(__cmdStatus)) {
                                // Status values other than SUCCESS and FAILURE leave the reply
                                // unchanged.
                                if (attrValue.equalsIgnoreCase("SUCCESS")) cr.setSuccessful();
                                else if (attrValue.equalsIgnoreCase("FAILURE")) cr.setFailure();
                                break;
                            }

                            if (attrName.equalsIgnoreCase("cmdErrorNumber")) {
                                // A value that is not a number throws NumberFormatException, which
                                // is not caught here.
                                cr.setErrorNumber((new Integer(attrValue)));
                                break;
                            }

                            if (attrName.equalsIgnoreCase("cmdErrorMsg")) {
                                cr.setErrorMessage(attrValue);
                                break;
                            }

                            // Any attribute that is not structural or a status field is stored on
                            // the object currently being filled.
                            currentOA.addAttr(attrName, attrValue, false);

                            break;

                        default :
                            break;
                    }
                    break;

                case END_ATTR_TOKEN:
                    currentState = ATTRNAME;
                    break;

                default :
                    break;
            }
        }

        return cr;
    }

    /**
     * Returns the next token type, stores the token text in td and advances td.position past what
     * it consumed.
     */
    public int getNextCmdToken(String value, CmdTokenData td, int mode) {
        if (value.length() == 0) {
            return DONE_TOKEN;
        }

        value.trim();

        // The cursor has reached the end of the input.
        if (td.position == value.length()) {
            return DONE_TOKEN;
        }


        // check for special characters
        td.token_type = NO_TOKEN;
        // A delimiter character is consumed alone and returned as its own token.
        switch (value.charAt(td.position)) {
            case '=' :
                td.token = "=";
                td.token_type = EQUALS_TOKEN;
                break;

            case ':' :
                td.token = ":";
                td.token_type = INDEX_ID_TOKEN;
                break;

            case ';' :
                td.token = ";";
                td.token_type = END_ATTR_TOKEN;
                break;
        }

        if (td.token_type != NO_TOKEN) {
            td.position++;
            return (td.token_type);
        }

        int old_pos = td.position;

        // Read until next special character
        // in case of multiple equals we need to handle it
        // Ex: a=b=c
        if (mode == ATTRVALUE) {
            // In value mode the scan goes up to the next ';'. For "a:0=b=c;", with the cursor just
            // after the first '=', this passes over "b=c" and stops at the ';'.
            while ((value.charAt(td.position) != ';')
                && (td.position + 1 < value.length()))
                td.position++;
        } else {
            // In name or index mode the scan stops at '=', ':' or ';'. If the text ends before any
            // delimiter, the word read so far is dropped and DONE_TOKEN is returned.
            while (((value.charAt(td.position) != '=')
                && (value.charAt(td.position) != ':')
                && (value.charAt(td.position) != ';'))
                && (td.position < value.length())) {
                td.position++;

                if (td.position == value.length()) {
                    if (Bug.DEBUGWARN)
                        Bug.warn("CommandUtil: POSITION: "
                            + td.position
                            + ", length="
                            + value.length()
                            +", return DONE_TOKEN");
                    return DONE_TOKEN;
                }
            }
        }

        // check for no characters
        if (old_pos == td.position) {
            td.token = "";
            td.token_type = DONE_TOKEN;
            return (td.token_type);
        }

        // Set the appropriate token and token type to return
        td.token = value.substring(old_pos, td.position);
        td.token_type = WORD_TOKEN;

        return td.token_type;
    }
}
