/*
 * Window with a bar chart comparing all modules under one DNS name, using ModuleCategoryPanel. The
 * constructor registers the window in the shared PerformanceWindow registry, sizes the data array
 * from the module name list, lays out the chart above a two-slot status bar, and starts polling
 * for the DNS name. cleanup undoes all of this: it deregisters the window, unsubscribes the panel,
 * stops recording and stops polling.
 */
package cysalio.gui.pmtasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.performance.PerformanceFactory;
import cysalio.gui.ICommon;
import cysalio.gui.pmtasks.event.PerformanceManager;
import cysalio.gui.widgets.StatusBar;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.util.ArrayList;

public class ModulePerformanceWindow extends PerformanceWindow implements ComponentListener {

  private PerformanceManager manager = PerformanceManager.getInstance();

  public ModulePerformanceWindow(String owner, ManagedObject mo) {
    super(owner, mo, PerformanceWindow.BAR_CHART);

    PerformanceWindow.addWindow(this);
    //create all the objects for this window to display
    String modport_name[] = new String[1];
    // A single legend entry, passed to the panel as its labels argument.
    modport_name[0] = res.getText("performance_MODULE_CPU");

    String dnsname = mo.getDnsName();
    String modnames[] = PerformanceFactory.getModuleNames(dnsname);
    // Two rows with one column per module name are passed in; the panel then sets its own first
    // series to zeros in initData.
    double[][] data = new double[2][modnames.length];
    chartPanel = new ModuleCategoryPanel(dnsname, data,
                                            modnames,
                                            res.getText("performance_MODULE_NAMES"),
                                            res.getText("performance_CPU_LOAD"),
                                            modport_name,
                                            res.getText("performance_MODULE_CPU_LOAD"));


    ArrayList status_bar_images = new ArrayList();
    status_bar_images.add(ICommon.images.BLANK_SM);
    status_bar_images.add(ICommon.images.BLANK_SM);

    ArrayList status_bar_tips = new ArrayList();
    status_bar_tips.add("");
    // The second status-bar slot starts with the connected tooltip.
    status_bar_tips.add(ICommon.resource.getText("statusBar_CONNECTION_STATUS_CONNECTED"));
    status_bar = new StatusBar(status_bar_images, status_bar_tips);

    //placement
    //status bar
    parentPanel.add(status_bar, BorderLayout.SOUTH);
    //chart
    parentPanel.add(chartPanel, BorderLayout.CENTER);

    getContentPane().add(parentPanel);


    setSize(500,400);

    this.addComponentListener(this);

    this.centerOnOwner();

    // Paired with stopPolling in cleanup, both keyed by the DNS name.
    manager.startPolling(dnsname);
  }



  public void helpAction(ActionEvent ae){
    String help_index_title = "view_all_controller_performance";
    displayHelp(help_index_title);
  }

  public void cleanup() {
    PerformanceWindow.removeWindow(this.getWindowKey());
    ModuleCategoryPanel p = (ModuleCategoryPanel)this.chartPanel;
    p.unsubscribe();
    p.stopRecording();
    manager.stopPolling(mo.getDnsName());
  }
}
