/*
 * Shows read and write values for every volume on one DNS name as a bar chart, with one bar pair
 * per volume, and opens a volume detail window when a bar is drilled into. The constructor
 * subscribes to realm-wide volume category events. updatePerformanceData filters events by type
 * and DNS name, passes the entry list to updateChart, and records it when recording is on.
 * updateChart compares the entry count with the current point labels to decide whether to
 * overwrite values in place or add points.
 */
package cysalio.gui.pmtasks;

import cysalio.be.objects.performance.PerfCategoryData;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeFactory;
import cysalio.gui.pmtasks.event.PerfCategoryEvent;
import cysalio.gui.pmtasks.event.PerformanceEvent;
import cysalio.gui.pmtasks.event.PerformanceListener;
import cysalio.gui.pmtasks.event.PerformanceManager;
import cysalio.util.Bug;

import java.awt.Color;
import java.util.ArrayList;

public class VolumeCategoryPanel extends BarChartPanel
implements PerformanceListener {

    int num_points = 0;
    private PerformanceManager manager = PerformanceManager.getInstance();

    public VolumeCategoryPanel(String dnsname, double[][] data, String[] point_labels,
            String title_label, String footer_label,
            String[] series_key, String yaxis_label) {
        super(dnsname, data, point_labels, title_label, footer_label,
                series_key, yaxis_label, true);

        // Blue for the read series and magenta for the write series, matching the two rows of
        // chart data.
        Color[] lines = {Color.blue, Color.magenta};
        setBarColor(lines);
        setLegendTitle(yaxis_label);
        setSeriesLabels(series_key);

        // Keeps the Y axis from starting below zero.
        setYMinValue(0.0);

        manager.addPerfCategoryListener(dnsname, this,manager.POLL_ALL_VOLUME);
    }

    public void updateChart(ArrayList vect) {

        // A null or empty list leaves the chart unchanged and is only logged.
        if (vect == null || vect.size() == 0) {
            Bug.performance("VolumeCategoryPanel: updateChart, data is EMPTY");
            return;
        }
        int flag = 1;

        String[] point_labels = dataSource.getPointLabels();

        // With the same count, values are overwritten in place; with more entries, points are
        // added; with fewer, values and labels are replaced by the shorter arrays. For example, 4
        // labels and 5 entries take the add path.
        if (vect.size() == point_labels.length) {
            flag = 1;
        } else if (vect.size() > point_labels.length) {
            flag = 2;
            dataSource.setYValues(vect);

        } else if (vect.size() < point_labels.length) {
            flag = 3;
        }

        String[] chart_vol_names = new String[vect.size()];
        // Row 0 holds read values and row 1 holds write values, one column per entry in list
        // order.
        double[][] chart_data = new double[2][vect.size()]; // 2 x n array


        for (int i = 0; i < vect.size(); i++) {
            PerfCategoryData cdata = (PerfCategoryData) vect.get(i);
            chart_vol_names[i] = cdata.getMOName();
            double read_value = cdata.getValue();
            chart_data[0][i] = read_value;
            double write_value = cdata.getSecondValue();
            chart_data[1][i] = write_value;

        } // after this loop, we have new data

        // next, call the chart data update methods

        theChart.setBatched(true);
        // Batching is on around this switch, so the data and label changes reach the chart
        // together before batching is switched off.
        switch (flag) {
            case 1:
            case 3:
                dataSource.setYValues(0, chart_data[0]);
                dataSource.setYValues(1, chart_data[1]);
                dataSource.fireChartDataEvent(12,
                        0, 0);
                dataSource.setPointLabels(chart_vol_names);
                break;
            case 2:
                // Adds points for the new names and values, then fires a chart data event and
                // replaces the labels.
                dataSource.addPoint(chart_vol_names, chart_data);
                dataSource.fireChartDataEvent(11, -1, 0);
                dataSource.setPointLabels(chart_vol_names);
                break;

            default: //do nothing
        }
        theChart.setBatched(false);
    }


    public void updatePerformanceData(PerformanceEvent e) {};

    public void updatePerformanceData(PerfCategoryEvent ce) {

        Integer performance_type = ce.getEventType();
        // Events of any other poll type are ignored.
        if (performance_type != manager.POLL_ALL_VOLUME) {
            if (Bug.DEBUGPERFORMANCE) {
                Bug.performance("VolumeCategoryPanel: wrong type = " +
                        performance_type);
            }
            return;
        }
        String dns_name = ce.getDnsName();
        if (!dns_name.equals(dnsname)) {
            return;
        }

        ArrayList pdata = ce.getPerformanceData();

        updateChart(pdata);

        if (recording_enabled) {
            // The raw entry list is recorded, not the arrays built for the chart.
            recordData(pdata);
        }

    } //end of update

    public void unsubscribe()
    {
        manager.removePerfCategoryListener(dnsname, this,manager.POLL_ALL_VOLUME);
        Bug.performance("VolumeCategoryPerformancePanel:unsubscribe");
    }

    /**
     * Brings forward or opens the detail window for the volume named by key; nothing happens if
     * that volume can't be found for this DNS name.
     */
    public void drillDown(int index, String key) {

        String view_title = res.getText("viewVolumePerformance_WINDOW_TITLE");
        StringBuffer buffer = new StringBuffer();
        buffer.append(view_title);
        buffer.append(": ");
        buffer.append(key);
        String window_title = buffer.toString();


        Volume vol = VolumeFactory.getVolumeByNameHack(dnsname,key);
        if(vol == null) return;

        buffer.setLength(0);
        buffer.append(vol.getRealmName());
        buffer.append(":");
        buffer.append(key);
        // The key is the realm name, a colon and the volume name, so a repeated drill-down on the
        // same volume reuses its window.
        String window_key = buffer.toString();


        if(PerformanceWindow.windowExists(window_key))
        {
            PerformanceWindow.showWindow(window_key);
        }
        else
        {
            VolumeDetailPerformanceWindow dpw = new VolumeDetailPerformanceWindow(dnsname,window_title,vol);
            // Registers the new window before showing it.
            PerformanceWindow.addWindow(dpw);
            dpw.setVisible(true);
        }

    }

}
