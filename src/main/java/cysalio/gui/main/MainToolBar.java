package cysalio.gui.main;

import cysalio.be.command.SessionManager;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IToolBar;
import cysalio.gui.realmtasks.ConnectRealmAction;
import cysalio.gui.realmtasks.DisconnectRealmAction;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.event.SelectionChangedListener;
import cysalio.util.event.SelectionEvent;

import javax.swing.Action;
import javax.swing.JButton;

/**
 * The main toolbar which  is displayed which is just a set of general buttons.
 */
public class MainToolBar extends IToolBar implements SelectionChangedListener {
  
  private static IResource resource = null;
  protected Action loginAction;
  protected Action disconnectAction;
  private ISelection selection;
  private JButton debug_button, connect_button, disconnect_button;
  private IPanel parent = null;
  private IFrame frame = null;
  ManagedObject mo = null;

  /**
   * Ctor.
   * @param selection ISelection
   */
  public MainToolBar(IFrame frame, ISelection selection, IPanel parent) {
    // The frame is taken as IFrame so the toolbar can sit in a MainFrame or in another frame,
    // which changes the disconnect action's parent.
    super();
    this.resource = ICommon.resource;
    this.selection = selection;
    this.parent = parent;
    this.frame = frame;
    createToolBar();
    // The listener is registered only after createToolBar has created the buttons, so
    // selectionChanged never finds disconnect_button null.
    this.selection.addSelectionChangedListener(this);
  }

  /** 
   * Create the toolbar.
   */
  private void createToolBar() {
    ConnectRealmAction con = new ConnectRealmAction(MainFrame.getInstance(), selection);
    // Only the first selected element is read here; selectionChanged replaces mo on every later
    // change.
    mo = selection.elementAt(0);

    connect_button=this.add(con);
    connect_button.setToolTipText(ICommon.task_resource.getText("connectRealmAction_TOOLTIP"));

    // When only one connection is supported, the connect button starts disabled and stays so until
    // enableConnectButton turns it on.
    if (!SessionManager.getInstance().supportsMultipleConnection()) {
      connect_button.setEnabled(false);
    }
    // the creation of the dialog requires a different parent depending on frame. 
    if (frame instanceof MainFrame) {
      this.disconnect_button = this.add(new DisconnectRealmAction((MainFrame)frame, selection));
    } else {
      this.disconnect_button = this.add(new DisconnectRealmAction(parent, selection));
    }
    this.disconnect_button.setToolTipText(ICommon.task_resource.getText("disconnectRealmAction_TOOLTIP"));

    addSeparator();

    // The debug button is always created but stays hidden until requested.
    this.debug_button = this.add(new DebugAction(selection));
    this.debug_button.setVisible(false);
  }

  /**
   * setDebugVisible
   * 
   * @param show boolean
   */
  public void setDebugVisible(boolean show) {
      debug_button.setVisible(show);
  }

  /**
   * Enables or disables the disconnect button
   * @param enable The state to set as fallows: true = enable button, false = disable button
   */
  public void enableDisconnectButton(boolean enable) {
    // Any state set here lasts only until the next selection change, which recomputes the
    // disconnect button.
    disconnect_button.setEnabled(enable);
  }

  /**
   * Enables or disables the connect button
   * @param enable The state to set as fallows: true = enable button, false = disable button
   */
  public void enableConnectButton(boolean enable) {
    connect_button.setEnabled(enable);
  }

  /**
   * selectionChanged
   * Override of the selectionChanged method from the listener.
   * Method call when something has changed in the selection.
   *@param e SelectionEvent
   */
  public void selectionChanged(SelectionEvent e) {
    // An empty selection always disables disconnect.
    if (selection.size()==0) {
        disconnect_button.setEnabled(false);
    } else {
      // In a multiple selection only the first element decides the button state.
      mo = selection.elementAt(0);
      // The disconnect button is only enabled when the selected object
      // is a realm that is currently connected.
      if ( mo instanceof RealmCategory) {
          disconnect_button.setEnabled(false);
      } else if(! (mo instanceof Realm) ) {
          disconnect_button.setEnabled(false);
      } else if (((Realm) mo).isConnected() ) {
          disconnect_button.setEnabled(true);
      } else if ( ( ! SessionManager.getInstance().supportsMultipleConnection() ) 
                   && SessionManager.getInstance().hasConnections() ) {
          disconnect_button.setEnabled(false);
      } else {
          disconnect_button.setEnabled(false);
      }
         
    }
  }
}
