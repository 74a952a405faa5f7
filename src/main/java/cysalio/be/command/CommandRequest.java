/*
 * Request message on ObjectState that stores the object name, action name, user name and password
 * as attributes under keys prefixed with "__". The setters and getters go through the inherited
 * addAttr and getAttrValue.
 */
package cysalio.be.command;

import cysalio.be.generated.ObjectType;

public class CommandRequest extends ObjectState {
    public CommandRequest() {
        super(ObjectType.OT_CommandRequest);
    }

    public CommandRequest(int msgType) {
        super(msgType);
    }

    public void setObjectName(String objectName) {
        addAttr("__objectName", objectName);
    }

    public String getObjectName() {
        return getAttrValue("__objectName");
    }

    public void setActionName(String actionName) {
        addAttr("__actionName", actionName);
    }

    public String getActionName() {
        return getAttrValue("__actionName");
    }

    /**
     * Builds a prefix of indent spaces, so an indent of 2 gives two spaces, and uses it on each
     * header line before the inherited debug output.
     */
    public void display(int indent) {
        String spaces = "";
        for (int i = 0; i < indent; i++) {
            spaces = spaces + " ";
        }
        System.out.println(spaces + "CommandRequest:");
        System.out.println(spaces + "ObjectName : " + getObjectName());
        System.out.println(spaces + "ActionName : " + getActionName());
        displayDebug(indent);
    }

    public void setPassword(String password) {
        addAttr("__password", password);
    }

    public String getPassword(String objectName) {
        return getAttrValue("__password");
    }

    public void setUserName(String userName) {
        addAttr("__userName", userName);
    }

    public String getUserName() {
        return getAttrValue("__userName");
    }
}
