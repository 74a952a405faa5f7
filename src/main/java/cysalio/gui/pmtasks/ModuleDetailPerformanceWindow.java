/*
 * Window that shows ModuleDetailPerformancePanel for one module. Both constructors register the
 * window in the shared PerformanceWindow registry, build the panel and status bar, start polling
 * for the DNS name, and subscribe to module update events in the module's realm. update only
 * renames the title when the module's name changes. cleanup reverses construction: it deregisters
 * the window, unsubscribes and stops the panel, stops polling and removes the update listener.
 */
package cysalio.gui.pmtasks;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.module.Module;
import cysalio.gui.ICommon;
import cysalio.gui.pmtasks.event.PerformanceManager;
import cysalio.gui.widgets.StatusBar;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

public class ModuleDetailPerformanceWindow extends PerformanceWindow implements ComponentListener, UpdateListener {

  private String moName = null;
  private PerformanceManager manager = PerformanceManager.getInstance();

  public ModuleDetailPerformanceWindow(String owner, ManagedObject mo) {
    super(owner, mo, PerformanceWindow.LINE_CHART);

    // The window is registered before its components exist.
    PerformanceWindow.addWindow(this);
    moName = mo.getName();
    createComponents(moName);

    IEvent.getInstance().addUpdateListener(this, UpdateEvent.moduleEvent, mo.getRealm());

  }

  //********************************
  //
  //General Constructor
  //
  //********************************

  public ModuleDetailPerformanceWindow(String owner,
                                   String tw_key,
                                   Module theMo){

    super(tw_key, theMo, PerformanceWindow.LINE_CHART);

    PerformanceWindow.addWindow(this);
    moName = theMo.getName();
    String key = PerformanceWindow.getPerformanceKey(theMo);
    this.setWindowKey(key);
    createComponents(moName);

    // mo is the field set by the superclass constructor from theMo.
    IEvent.getInstance().addUpdateListener(this, UpdateEvent.moduleEvent, mo.getRealm());

  }


  private void createComponents(String moName){
    //create all the objects for this window to display
    String dnsname = mo.getDnsName();
    // Creating the panel subscribes it to module-poll events at once.
    chartPanel = new ModuleDetailPerformancePanel(dnsname, moName);

    ArrayList status_bar_images = new ArrayList();
    status_bar_images.add(ICommon.images.BLANK_SM);
    status_bar_images.add(ICommon.images.BLANK_SM);

    ArrayList status_bar_tips = new ArrayList();
    status_bar_tips.add("");
    status_bar_tips.add(ICommon.resource.getText("statusBar_CONNECTION_STATUS_CONNECTED"));
    status_bar = new StatusBar(status_bar_images, status_bar_tips);

    //placement
    //status bar
    parentPanel.add(status_bar, BorderLayout.SOUTH);
    //chart
    parentPanel.add(chartPanel, BorderLayout.CENTER);

    getContentPane().add(parentPanel);

    setSize(600,900);

    this.addComponentListener(this);

    this.centerOnOwner();

    // Each startPolling here is matched by the stopPolling call in cleanup.
    manager.startPolling(dnsname);

  }

  public void update(UpdateEvent e) {
    ManagedObject mo2 = e.getUpdatedObject();
    // Objects are compared by identity, so an update for a different instance of the same module
    // is ignored.
    if(mo != mo2) return;
    String name = mo.getName();
    if(name.equals(moName)) return;
    else {
      StringBuffer buf = new StringBuffer();
      buf.append(":").append(name);
      String newTitle = (name);
      // The title becomes just the new module name, and moName is updated so later events with the
      // same name do nothing.
      setWindowTitle(newTitle);
      moName = name;
    }
  }

  public void helpAction(ActionEvent ae){
    String help_index_title = "view_controller_performance";
    displayHelp(help_index_title);
  }

  /**
   * Runs in reverse of construction so that no listener or poll outlives the window.
   */
  public void cleanup() {
    PerformanceWindow.removeWindow(this.getWindowKey());
    ModuleDetailPerformancePanel p = (ModuleDetailPerformancePanel)this.chartPanel;
    p.unsubscribe();
    p.stopRecording();
    manager.stopPolling(mo.getDnsName());
    IEvent.getInstance().removeUpdateListener(this, UpdateEvent.moduleEvent, mo.getRealm());
  }
}
