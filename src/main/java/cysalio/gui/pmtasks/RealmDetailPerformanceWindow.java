/*
 * Builds a window holding a RealmDetailPerformancePanel above a two-slot status bar, registers the
 * window with PerformanceWindow, and starts polling for the object's DNS name. update keeps the
 * title in step when the shown managed object is renamed. cleanup undoes the setup: it deregisters
 * the window, unsubscribes the panel and stops its recording, then stops polling.
 */
package cysalio.gui.pmtasks;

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

public class RealmDetailPerformanceWindow extends PerformanceWindow implements ComponentListener, UpdateListener

{


    private String moName=null;
    private PerformanceManager manager = PerformanceManager.getInstance();

    public RealmDetailPerformanceWindow(String dnsname,  ManagedObject mo)
    {
        // LINE_CHART selects the line-chart form of the base window.
        super(dnsname,mo,PerformanceWindow.LINE_CHART);
        
        PerformanceWindow.addWindow(this);

        moName = mo.getName();
        createComponents(moName);
    }

    public RealmDetailPerformanceWindow( String window_key, String dnsname,  Module mo)
    {
        super(dnsname, mo,
        PerformanceWindow.LINE_CHART);
        
    	PerformanceWindow.addWindow(this);


        moName = mo.getName();

        // Only this constructor sets an explicit window key, derived from the module.
        setWindowKey(getPerformanceKey(mo));
        createComponents(moName);
    }

    private void createComponents(String mo_name)
    {
        // create the chart panel and the status bar
        String dnsname = mo.getDnsName();
        RealmDetailPerformancePanel module_detail_panel = new RealmDetailPerformancePanel(dnsname,mo_name);
        chartPanel = module_detail_panel;

        ArrayList images = new ArrayList();
        // The two blank icons pair with the two labels below: an empty one and the
        // connected-status text.
        images.add(ICommon.images.BLANK_SM);
        images.add(ICommon.images.BLANK_SM);

        ArrayList labels = new ArrayList();
        labels.add("");
        labels.add(ICommon.resource.getText("statusBar_CONNECTION_STATUS_CONNECTED"));
        status_bar = new StatusBar(images,labels);


        parentPanel.add(status_bar,BorderLayout.SOUTH);
        parentPanel.add(chartPanel,BorderLayout.CENTER);


        getContentPane().add(parentPanel);

        setSize(600,900);
        addComponentListener(this);
        centerOnOwner();

        // cleanup calls stopPolling for the same DNS name.
        manager.startPolling(dnsname);
    }

    public void update(UpdateEvent ev)
    {
        ManagedObject o = ev.getUpdatedObject();
        // A reference comparison, so only updates about this exact object instance are handled.
        if(mo != o)  return;

        String new_name = o.getName();
        // An unchanged name needs no new title.
        if(new_name.equals(moName)) return;



        // at this point, we have a new name
        StringBuffer buffer = new StringBuffer();
        buffer.append(":");
        buffer.append(new_name);

        setWindowTitle(new_name);
        moName = new_name;
    }


    public void helpAction(ActionEvent e)
    {
        displayHelp("view_controller_performance");
    }


    public void cleanup()
    {
        PerformanceWindow.removeWindow(getWindowKey());
        // The cast holds because createComponents sets chartPanel to this panel type in both
        // constructors.
        RealmDetailPerformancePanel child_chart = (RealmDetailPerformancePanel) chartPanel;
        child_chart.unsubscribe();
        child_chart.stopRecording();
        manager.stopPolling(mo.getDnsName());
    }

}
