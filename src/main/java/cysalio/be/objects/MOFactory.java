/*
 * Static helpers that build display strings and send a CommandRequest through a Session. The
 * sendCmdRequest overloads resolve a session name through SessionManager and may log the command
 * with commandToString. They then hand off to sendInternalCmdRequest, which sends only over a
 * connected session. Every static synchronized method here shares the MOFactory class lock, so
 * only one command at a time passes through these methods.
 */
package cysalio.be.objects;

import cysalio.be.command.CommandReply;
import cysalio.be.command.CommandRequest;
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.generated.OsDefs;
import cysalio.util.Bug;
import cysalio.util.IStringUtil;
import cysalio.util.Test;

import java.util.ArrayList;

public class MOFactory {
    
    public static String  getKey(String key){   
        // Only keys starting with 01_ are looked up. The text after the first underscore is parsed
        // as an index into OsDefs.titles, so 01_3 returns OsDefs.titles[3]. A non-numeric
        // remainder falls back, like any other key, to the key passed through
        // IStringUtil.stripSpaces.
        if(key.startsWith("01_")){
            String str1 = key.substring(key.indexOf("_")+1);
            try {
                Integer intObj = new Integer(str1);
                int value = intObj.intValue();
                return OsDefs.titles[value];
                
            } catch(NumberFormatException npe){
                if (Bug.DEBUGWARN)
                    Bug.warn("Key " + key + " is of incorrect format");
                return(IStringUtil.stripSpaces(key));
            }
        }
        return(IStringUtil.stripSpaces(key));
    }

    public static String  convertListToStringWithParentheses(ArrayList list){
        // A null or empty list yields null rather than empty parentheses, and the elements must be
        // Strings. For [a, b] the result is ( a b ).
        if(list == null|| list.size() == 0){
            return null;
        }
        StringBuffer strBuffer = new StringBuffer();
        strBuffer.append("(");
        strBuffer.append(' ');
        // every element is followed by a ' '
        for(int i = 0; i < list.size(); i++){
            
            strBuffer.append((String)list.get(i));
            strBuffer.append(' ');
        }
        strBuffer.append(")");
        return strBuffer.toString();
    }
     
    public static CommandReply sendCmdRequest(String sessionName, CommandRequest command) {
        return sendCmdRequest(SessionManager.getInstance().getSession(sessionName), command);
    }
        
    /**
     * sendCmd with checked flag
     */
    public static CommandReply sendCmdRequest(String sessionName, CommandRequest command, boolean checked) {
        return sendCmdRequest(SessionManager.getInstance().getSession(sessionName), command, checked);
    }
        
    /**
     * Synchronized so that only one command is issued at a time
     */
    public static synchronized CommandReply sendCmdRequest(Session session, CommandRequest command){
        if (Bug.DEBUGCOMMAND) {
            Bug.command(MOFactory.commandToString(command));
        }
        // With Test.TESTCOMMAND set, a successful reply is returned and nothing is sent to the
        // session.
        if (Test.TESTCOMMAND) {
            CommandReply reply = new CommandReply();
            reply.setSuccessful();
            return reply;
        }
        return sendInternalCmdRequest(session, command);
    }
    
    /**
     * sendCmd with checked flag
     */
    public static synchronized CommandReply sendCmdRequest(Session session, CommandRequest command, boolean checked){
        // A true flag takes the path above, including the test shortcut. A false flag always sends
        // for real, still logging under DEBUGCOMMAND.
        if (checked) {
            return sendCmdRequest(session, command);
        }
 
        if (Bug.DEBUGCOMMAND) {
            Bug.command(MOFactory.commandToString(command));
        }
        return sendInternalCmdRequest(session, command);
    }
    
    /**
     * common internal command send used by public methods above
     */
    public static synchronized CommandReply sendInternalCmdRequest(Session session, CommandRequest command){
        CommandReply commandReq = null;
        try{
            // Returns null when the session is not connected or when sending throws, including for
            // a null session, because the catch takes every Exception. Callers must handle a null
            // reply.
            if (session.isConnected()) {
                commandReq = session.sendCommand(command);
            } else {
                if(Bug.DEBUGWARN) {
                    Bug.warn("MOFactory: sendCmdRequest: Session " + session + " is not open");
                }
                commandReq = null;
            }
        } catch (Exception e){
        }
        return commandReq;
    }

    /**
     * Support methods
     */

    /**
     * Return space separated string version of command,
     * leaving out the internal attributes
     */
    public static String commandToString(CommandRequest command) {
        StringBuffer strBuff = new StringBuffer();
        strBuff.append(command.getObjectName()).append(" ");
        strBuff.append(command.getActionName()).append(" ");
        String attrName = null;
        for(int i=0; i< command.numAttrs();i++){
            attrName = command.getAttrName(i);
            // Skips the three internal attributes. A request with object volume, action create and
            // attribute size=10 prints as volume create size=10, followed by a trailing space.
            if ("__objectName".equals(attrName) || "__actionName".equals(attrName) || "__clientType".equals(attrName)) {
                continue;
            }
            strBuff.append(command.getAttrName(i)).append("=");
            strBuff.append(command.getAttrValue(i)).append(" ");
        }
        return strBuff.toString();
   }
}
