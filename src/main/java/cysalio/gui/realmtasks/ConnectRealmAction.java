/*
 * Toolbar and menu action that opens the login dialog for the first selected object. It prefills
 * the realm name from an existing session for that object's DNS name. Afterwards, if the session
 * manager allows only one connection, it sets the main frame's buttons so exactly one of connect
 * and disconnect is enabled, depending on whether any connection exists.
 */
package cysalio.gui.realmtasks;

import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.gui.ICommon;
import cysalio.gui.main.LoginDialog;
import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * ConnectRealmAction class.  Depending on current settings, this will connect to realm.
 */
public class ConnectRealmAction extends BaseAction{
  public ConnectRealmAction(Component com, ISelection sel){
    this(com, sel, "connectRealmAction_NAME");
  }

  /**
   *
   * @param com Component
   * @param sel ISelection
   * @param key String
   */
  public ConnectRealmAction(Component com, ISelection sel, String key){
    super(com, key, ICommon.images.CONNECT_TOOLBAR, null, sel);
    this.selection=sel;
    putValue(SHORT_DESCRIPTION, task_resource.getText("connectRealmAction_TOOLTIP"));
    putValue(LONG_DESCRIPTION, task_resource.getText("connectRealmAction_CONTEXT_HELP"));
  }

  public void actionPerformed(ActionEvent e){
    MainFrame main = MainFrame.getInstance();
    SessionManager sm = SessionManager.getInstance();
    try{
      Session ss = sm.getSession(selection.elementAt(0).getDnsName());
      LoginDialog ld = new LoginDialog(MainFrame.getInstance(), false);
      if(ss != null) {
        // The realm field is prefilled only when a session exists for that DNS name and carries a
        // DNS name of its own; otherwise the dialog opens without it.
        if((ss != null) && (ss.getDnsName() != null)) {
          ld.setRealmName(ss.getDnsName());
        }
      }
      ld.setVisible(true);

      if(!sm.supportsMultipleConnection()) {
        if(SessionManager.hasConnections()) {
          main.enableConnectButton(false);
          main.enableDisconnectButton(true);
        } else {
          main.enableConnectButton(true);
          main.enableDisconnectButton(false);
        }
      }
    } catch (Exception ex){
      // Any exception in the steps above is only logged as a warning, and the action ends without
      // touching the buttons.
      Bug.warn("ConnectRealmAction(actionPerformed): Session is prob NULL");
    }
  }

  public void cleanup(){

  }
}
