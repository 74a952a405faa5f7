/*
 * Shows a module's properties as label/value rows in a PropertyTextPane, which is placed across
 * four grid columns of the panel. Which rows appear depends on the realm's protocol version, on
 * whether the realm is CysalioSAS, and on show_snapshots (the showSnapshots preference, forced off
 * for vsadmin). The panel listens for module update events on the module's realm. When a modify
 * event arrives for the same managed object, it swaps in the new module and rebuilds the pane from
 * scratch. cleanup removes that listener.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.realm.Realm;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.ModulePresenter;
import cysalio.gui.widgets.CapacityBar;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.ISize;
import cysalio.util.Version;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.text.MessageFormat;

public class ModulePropertyPanel extends PropertyPanel implements UpdateListener {
  private Module module;
  private ISelection selection;
  private ILabel position;
  private ISize size;
  private ILabel lbl_module_graphic;
  private ISize mem_total_size;
  private ILabel model;
  private ILabel snapshot_disk_total;
  private PropertyTextPane propTextPane;
  private CapacityBar snapCapacityBar = null;
  private CapacityBar diskCapacityBar = null;
  private Brander brander = Brander.getInstance();
  /**
   * Supplies the formatted status, version, position, model and serial strings shown in the rows.
   */
  ModulePresenter presenter = (ModulePresenter)(PresenterMap.getInstance().get(Module.class));
  /**
   * Computed once in the constructor and reused by every rebuild in update.
   */
  private boolean show_snapshots = true;

  public ModulePropertyPanel(Module module, ISelection selection){
    super(module);
    this.module = module;
    this.selection = selection;
    propTextPane = new PropertyTextPane();

    mem_total_size = module.getSnapMemoryTotal();
    size = module.getSnapDiskTotal();
    show_snapshots = ICommon.up.
       getBooleanPreference("showSnapshots");
    Realm realm = module.getRealm();

    if(realm != null) {
          if (realm.getUserRoleValue().equals("vsadmin")) {
              show_snapshots = false;
          }
    }

    showContent();

    //event handling
    IEvent.getInstance().addUpdateListener(this, UpdateEvent.moduleEvent,
					   module.getRealm());
  }

  /**
   * x and y stay 0, so the pane always sits in the top-left cell, spanning four columns.
   */
  private void showContent() {
    int x = 0, y = 0;

    // First Row
    propTextPane.startRow();
    propTextPane.addLabel(ICommon.resource.getText("modulePropertyPanel_MODULE_IP_ADDRESS"));
    propTextPane.addValue(module.getIPAddress().getStringAddress());
    propTextPane.addLabel(ICommon.resource.getText("modulePropertyPanel_MODULE_STATUS"));
    propTextPane.addValue(presenter.getStatus(module));
    propTextPane.endRow();

    //Second Row
    propTextPane.startRow();
    propTextPane.addLabel(ICommon.resource.getText("modulePropertyPanel_MODULE_ALERT_QTY"));
    propTextPane.addValue(String.valueOf(module.getAlertQuantity()));
    boolean primary = module.isPrimary();
    String a_str = null;
    if (primary){ a_str = ICommon.resource.getText("yes_VALUE");}
    else {a_str = ICommon.resource.getText("no_VALUE"); }
    propTextPane.addLabel(ICommon.resource.getText("modulePropertyPanel_MODULE_PRIMARY"));
    propTextPane.addValue(a_str);
    propTextPane.endRow();

    //third row
    propTextPane.startRow();
    // Builds the one-element argument array for MessageFormat, so argument 0 of the OS version
    // label pattern is replaced by the brand's shortProductName.
    String[] replacements = new String[1];
    replacements[0] = brander.getString("shortProductName");
    String mod_os_version = MessageFormat.format(ICommon.resource.getText("modulePropertyPanel_MODULE_OS_VERSION"), replacements);
    propTextPane.addLabel(mod_os_version);
    propTextPane.addValue(presenter.getSoftwareVersion(module));
    // The position pair is added only when validateMaxVersion accepts the realm's protocol against
    // VERSION_1_8_0.
    if(Version.validateMaxVersion(module.getRealm().getProtocolVersion(), Version.VERSION_1_8_0)){
        propTextPane.addLabel(ICommon.resource.getText("modulePropertyPanel_MODULE_POSITION"));
        propTextPane.addValue(presenter.getPositionString(module));
    }

  propTextPane.endRow();
   //Empty row
    propTextPane.addEmptyRow();

    //forth row
    propTextPane.startRow();
    propTextPane.addLabel(ICommon.resource.getText("modulePropertyPanel_MODULE_MAC_ADDRESS"));
    propTextPane.addValue(module.getId());
    propTextPane.addLabel(ICommon.resource.getText("modulePropertyPanel_MODULE_MODEL"));
    propTextPane.addValue(presenter.getModel(module));
    propTextPane.endRow();

    //fifth row
    propTextPane.startRow();
    // The serial number is left out for realms where isCysalioSAS() is true. The part number is
    // always shown.
    if(!module.getRealm().isCysalioSAS()) {
        propTextPane.addLabel(ICommon.resource.getText("modulePropertyPanel_MODULE_SERIAL_NUMBER"));
        propTextPane.addValue(presenter.getSerialNumber(module));
    }
    propTextPane.addLabel(ICommon.resource.getText("modulePropertyPanel_MODULE_PART_NUMBER"));
    propTextPane.addValue(module.getHWPartNumber());
    propTextPane.endRow();

    //sixth row
    propTextPane.startRow();
    // The row is always started and ended, but the blinking flag is added only when the protocol
    // passes the MODULE_LOCATE_VERSION check.
    if (Version.validateVersion(module.getRealm().getProtocolVersion(), Version.MODULE_LOCATE_VERSION)){
      String blinking_str = null;
      if (module.isBlinking()){
        blinking_str = ICommon.resource.getText("yes_VALUE");
      } else {
        blinking_str = ICommon.resource.getText("no_VALUE");
      }
      propTextPane.addLabel(ICommon.resource.getText("modulePropertyPanel_MODULE_BLINKING"));
      propTextPane.addValue(blinking_str);
    }
    propTextPane.endRow();

  //seventh row
    if(show_snapshots) {
      propTextPane.startRow();
      if(Version.validateVersion(module.getRealm().getProtocolVersion(), Version.FELA_VERSION)){
        String fe_teaming = null;
        if (module.isFETeamingEnabled()){
            fe_teaming = ICommon.resource.getText("yes_VALUE");
        } else {
            fe_teaming = ICommon.resource.getText("no_VALUE");
        }
        propTextPane.addLabel(ICommon.resource.getText("modulePropertyPanel_MODULE_FE_TEAMING"));
        propTextPane.addValue(fe_teaming);
      }
      propTextPane.endRow();
    }

    // setHTML is called after all rows are added, before the pane is placed.
    propTextPane.setHTML();

    // The constraints are gridx 0, gridy 0, four columns wide, weights 1.0, anchored WEST, filling
    // both directions, with a 16-pixel bottom inset.
    GridBagConstraints prop_c =
      new GridBagConstraints(x, y, 4, 1, 1.0, 1.0, GridBagConstraints.WEST,
			     GridBagConstraints.BOTH, new Insets(0, 0, 16, 0),
			     0, 0);
    place(propTextPane, prop_c);
  }



  public void update(UpdateEvent evt){
    ManagedObject updated_mo = evt.getUpdatedObject();

    // Events for other managed objects are ignored, since each listener receives every module
    // event in the realm.
    if(! getManagedObject().equals(updated_mo)) return;

    int command = evt.getUpdateType();

    switch (command){
    case UpdateEvent.modify_t:
      // The managed object is replaced before the cast, so it is updated even if the cast then
      // fails and the rebuild is skipped.
      setManagedObject(updated_mo);
      try {
	Module cmod = (Module)updated_mo;
	module = cmod;
      } catch(ClassCastException cce) {
	if(Bug.DEBUGWARN)
	  Bug.warn("ModulePropertyPanel: unknown object type in event " +
		   evt.getUpdatedObject());
	return;
      }

      //remove the panel and recreate it
      propTextPane.getParent().remove(propTextPane);
      propTextPane = new PropertyTextPane();
      showContent();
      updateUI();
      break;
    default:
      break;
    }
  }

  /**
   * The listener is removed with the same event type and the current module's realm, matching the
   * constructor's registration.
   */
  public void cleanup(){
    Bug.cleanup(this, getManagedObject().getName());
    super.cleanup();
    IEvent.getInstance().removeUpdateListener(this,  UpdateEvent.moduleEvent,
					      module.getRealm());
  }
}
