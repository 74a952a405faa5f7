/*
 * Splits a command line into a CommandRequest. The first token names the object, the next names
 * the action, and later tokens alternate between attribute name and value. Spaces and equals signs
 * both separate tokens, and a lone question mark stops parsing. A value opened by a double quote
 * or parenthesis gathers tokens until one ends with a quote or parenthesis.
 */
package cysalio.util;

import cysalio.be.command.CommandRequest;

import java.util.StringTokenizer;

public class CLIUtilities {

	public static CommandRequest parseCLICommandString(String commandString) {

		boolean objectNameFound		= false;
		boolean actionNameFound 		= false;	
		boolean attrNameFound	= false;
        boolean hitquestion 	= false;
        
        // True while a quoted or parenthesised value is still open, so plain tokens join that
        // value instead of becoming a value on their own.
        boolean inquotes		= false;
        
		CommandRequest cmdReq 		= new CommandRequest();
		String attrName 			= null;
		StringBuffer attrValue 		= new StringBuffer();

		StringTokenizer st = new StringTokenizer(IStringUtil.stripSpaces(commandString), " =", false);
		
		while (st.hasMoreTokens()) {
			String token = st.nextToken();

            // first get the object name
            if (!objectNameFound) {
                objectNameFound = true;
                cmdReq.setObjectName(token);
                continue;
            }

            // if a question mark comes up then break from the loop
            if (token.equals("?")) {
                hitquestion = true;
                break;
            }

            // skip a bare = token
            if (token.equals("=")) {
                continue;
            }

            // get action
            if (!actionNameFound) {
                actionNameFound = true;
                cmdReq.setActionName(token);
                continue;
            }

            // get attr or value
            if (!attrNameFound) {
                attrNameFound = true;
                attrName = token;
                attrValue.setLength(0);
                continue;
            }

            // Parsing reaches this point only while an attribute name is waiting, so this token
            // belongs to its value. StringTokenizer never returns an empty token here, so
            // substring(0, 1) always has a character.
            String firstChar = token.substring(0, 1);

            // if the values in in quotes or parens then add tokens until close
            if (firstChar.equals("\"") || firstChar.equals("(")) {
                inquotes = true;
                if (token.length() == 1 || !(token.endsWith("\"") || token.endsWith(")"))) {
                    attrValue.append(token).append(" ");
                    continue;
                }
            }

            String lastChar = token.substring(token.length() - 1);

            // Tokens name, "my and disk" give attribute name the gathered text "my disk" plus a
            // trailing space, with the quotes kept, passed through stripSpaces. A token that opens
            // and closes at once, such as "x", skips the gathering step and lands here directly.
            if (lastChar.equals("\"") || lastChar.equals(")")) {
                inquotes = false;
                // add back the space that was dropped by the tokenizer
                attrValue.append(token).append(" ");
                if (attrNameFound) {
                    cmdReq.addAttr(attrName, IStringUtil.stripSpaces(attrValue.toString()));
                    attrNameFound = false;
                }
                attrName = null;
                continue;
            }

            // If the tokens run out while a value is still open, the gathered text is never added
            // as an attribute. A trailing name with no value also adds nothing.
            if (inquotes) {
                attrValue.append(token).append(" ");
                continue;
            }
            else if (attrNameFound) {
                cmdReq.addAttr(attrName, IStringUtil.stripSpaces(token));
                attrNameFound = false;
            }
            attrName = null;
		}

		return cmdReq;
	}
}
