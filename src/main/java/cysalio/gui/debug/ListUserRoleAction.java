/*
 * Builds a plain-text report of every session the session manager holds and shows it in a
 * resizable 450 by 300 dialog when the action fires. Each session gets a realm header, its user
 * name and user role, then one tab-indented line per entry of its role command list; the
 * constructor only stores the owning frame and sets the tooltip and help texts.
 */
package cysalio.gui.debug;

import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TextAreaDialog;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;

class ListUserRoleAction extends BaseAction {
    IFrame frame;

    public ListUserRoleAction(IFrame frame, ISelection selection) {
	super("listUserRoleAction_NAME", selection);
        this.selection = selection;
        this.frame = frame;
        putValue("SHORT_DESCRIPTION", task_resource.getText("listUserRoleAction_TOOLTIP"));
        putValue("LONG_DESCRIPTION", task_resource.getText("listUserRoleAction_CONTEXT_HELP"));
    }

    public void cleanup() {
    }

    public void actionPerformed(ActionEvent event) {
        // Sessions are written in the order the enumeration yields them; with no sessions the
        // dialog opens with empty text.
        Enumeration e = SessionManager.getInstance().getSessions();
        StringBuffer roles = new StringBuffer();
        while (e.hasMoreElements()) {
            Session s = (Session) e.nextElement();
            ArrayList user_role_names = s.getRoleCommandList();
            roles.append("\n\n**Realm: ").append(s.getRealmName());
            roles.append("\n");
            roles.append("User name: ").append(s.getUserName());
            roles.append("\n");
            roles.append("User role: ").append(s.getUserRole());
            roles.append("\n");

            for (int i = 0; i < user_role_names.size(); i++) {
                // Entries are cast to String, so a non-string entry in the role command list
                // throws ClassCastException here.
                roles.append("\t").append((String) user_role_names.get(i));
                roles.append("\n");
            }
        }

        TextAreaDialog d = new TextAreaDialog(frame, task_resource.getText("listUserRoleAction_TITLE"), 
                                              roles.toString());
        d.hideUpdate();
        d.setResizable(true);
        d.setSize(450, 300);
        d.setVisible(true); 
    }
}
