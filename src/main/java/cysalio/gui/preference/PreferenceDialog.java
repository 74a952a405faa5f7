/*
 * Builds the tabbed preferences dialog for the first selected managed object and sends restore and
 * help requests to its tabs. Both constructors pass their owner and title to the superclass and
 * then call buildDialog. buildDialog creates each tab panel from getPreferenceCopy() and adds it
 * under a resource-text title. The connection tab always comes first, the volume tab depends on
 * the selection and on permissions, and the realm list tab appears only in debug-console mode.
 * doRestore and helpAction rely on the fields and the tab order set up there.
 */
package cysalio.gui.preference;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IDialog;
import cysalio.gui.iswing.IFrame;
import cysalio.util.Bug;
import cysalio.util.IPreferenceManager;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * PreferenceDialog contains the set of panels for the Preferences, as implemented by PreferenceContentPanel.
 */

public class PreferenceDialog extends AbstractPreferenceDialog {
   IResource res = ICommon.task_resource; // application resources for this dialog
   IPreferenceManager up = ICommon.up; // stored user preferences
   VolumePreferencePanel vpanel;
   ConnectionPreferencePanel cpanel;
   RealmListPreferencePanel rpanel;
   String dnsname;
   ACLPermissions permissions = ACLPermissions.getInstance();

   /**
    * Constructor for PreferenceDialog.
    * @param pframe
    * @param title
    * @param pselection
    */
   public PreferenceDialog(IFrame pframe, String title, ISelection pselection) {
      super(pframe, title);
      buildDialog(pframe, pselection);
   }

   /**
    * Constructor for PreferenceDialog.
    * @param pselection
    * @param title
    * @param pdialog
    */
   public PreferenceDialog(IDialog pdialog, String title, ISelection pselection) {
      super(pdialog, title);
      buildDialog(pdialog, pselection);
   }

   /**
    * Method buildDialog
    * @param frame
    * @param pselection
    */
   private void buildDialog(Component frame, ISelection pselection) {
      // Only the first selected object is used; a null entry leaves dnsname null, and then the
      // volume tab is added without any permission check.
      ManagedObject inputTaskApp = pselection.get(0);
      if (inputTaskApp == null) {
         dnsname = null;
      } else {
         dnsname = inputTaskApp.getDnsName();
      }
      cpanel = new ConnectionPreferencePanel(getPreferenceCopy());
      addTab(res.getText("preferenceDialog_TAB_CONNECTION"), cpanel);
      if (dnsname != null) {
         // With a known DNS name, the volume tab is built only when the new-volume permission is
         // granted for that name; otherwise vpanel stays null.
         if (permissions.hasPermission(ACLCommandStrings.MENU_NEW_VOLUME, dnsname)) {
            vpanel = new VolumePreferencePanel(getPreferenceCopy());
            addTab(res.getText("preferenceDialog_TAB_VOLUME"), vpanel);
         }
      } else {
         vpanel = new VolumePreferencePanel(getPreferenceCopy());
         addTab(res.getText("preferenceDialog_TAB_VOLUME"), vpanel);
      }
      if (Bug.DEBUGCONSOLE) {
         rpanel = new RealmListPreferencePanel(getPreferenceCopy());
         addTab(res.getText("preferenceDialog_TAB_REALM_LIST"), rpanel);
      }
      // The revert checkbox is added after all tabs, and pack then sizes the dialog to the
      // finished tab set.
      addRestore();
      pack();
   }

   /**
    * Method enableDisableComponents
    * @param pselected
    * @see cysalio.gui.widgets.AbstractDialog#enableDisableComponents(boolean)
    */
   public void enableDisableComponents(boolean pselected) {
      return;
   }

   /**
    * Method doRestore
    * @see cysalio.gui.preference.AbstractPreferenceDialog#doRestore()
    */
   public void doRestore() {
      cpanel.doRestore();
      // The volume panel is restored only when the new-volume permission holds for dnsname, the
      // same test buildDialog uses for a known host.
      if (permissions.hasPermission(ACLCommandStrings.MENU_NEW_VOLUME, dnsname)) {
         vpanel.doRestore();
      }
   }

   /**
    * Method helpAction
    * @param e
    * @see cysalio.gui.widgets.AbstractDialog#helpAction(ActionEvent)
    */
   public void helpAction(ActionEvent e) {
      // Index 0 is the connection tab because buildDialog adds it first; any other selected tab
      // opens the volume help topic.
      if (getTabbedPane().getSelectedIndex() == 0) {
         displayHelp("set_connection_preferences");
      } else {
         displayHelp("set_volume_preferences");
      }
   }

}
