/*
 * Shows realm-wide performance for one DNS name as three stacked line charts (read/write
 * throughput, IOPS, cache hits) and can also record the same values as rows. The constructor
 * subscribes to realm-wide category events from the shared PerformanceManager.
 * updatePerformanceData sums each event's entries, pushes the totals to the three child charts,
 * and wraps them in a one-element list of RealmPerformanceSample that recordData buffers. Once
 * maxPoints lists are buffered, packRecordData turns them into string rows in the shared vect
 * field, adding a header row and starting the recorder thread on first use, and the rows go to the
 * recorder. unsubscribe detaches the listener registered in the constructor.
 */
package cysalio.gui.pmtasks;

import cysalio.be.objects.performance.PerfCategoryData;
import cysalio.be.objects.performance.PerformanceSample;
import cysalio.be.objects.performance.RealmPerformanceSample;
import cysalio.gui.ICommon;
import cysalio.gui.pmtasks.event.PerfCategoryEvent;
import cysalio.gui.pmtasks.event.PerformanceEvent;
import cysalio.gui.pmtasks.event.PerformanceListener;
import cysalio.gui.pmtasks.event.PerformanceManager;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.IStringUtil;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

public class RealmDetailPerformancePanel extends DetailPerformancePanel implements PerformanceListener

{
    /**
     * Shared singleton used both to subscribe in the constructor and to unsubscribe in
     * unsubscribe; both calls must pass the same POLL_ALL_MODULE type.
     */
    PerformanceManager manager = PerformanceManager.getInstance();
    /**
     * Holds packed output rows across packRecordData calls; recordData(ArrayList) and
     * flushRecordData empty it after handing the recorder a copy.
     */
    Vector vect = new Vector();
    public RealmDetailPerformancePanel(String dnsname, String mo_name)
    {
        // Passes the realm-wide poll type up, so the base panel is set up for the same category
        // this class listens for.
        super(dnsname,mo_name,PerformanceManager.POLL_ALL_MODULE);

        // ADD listener here
        manager.addPerfCategoryListener(this.dnsname, this, manager.POLL_ALL_MODULE);
    }

    public void createChildrenPanels()
    {
        // Child order matters: updatePerformanceData writes throughput to index 0, IOPS to index 1
        // and cache hits to index 2.
        childrenPanel = new LineChartPanel[3];

        // first, create throughput panel
        String[] series_labels = new String[] {res.getText("performance_READ"), res.getText("performance_WRITE")} ;
        String yaxis_labels = res.getText("performance_THROUGHPUT");

        childrenPanel[0] = new ModuleThroughputPanel(dnsname, moName,
                                                     res.getText("perfModuleThroughputChartHeader_TITLE_LABEL"),
                                                     res.getText("perfModuleThroughputChartFooter_TITLE_LABEL"),
                                                     series_labels, yaxis_labels, false);



        Color[] lines = new Color[2];
        lines[0] = Color.blue;
        lines[1] = Color.magenta;
        // Two colours, one per series label, in read-then-write order.
        childrenPanel[0].setLineColor(lines);

        // second, create iops
        series_labels = new String[] {res.getText("performance_IOPS_CHART")} ;
        yaxis_labels = res.getText("performance_IO_PER_SECOND");
        childrenPanel[1] = new ModuleIOPsPanel(dnsname, moName,
                                            res.getText("perfModuleIOPChartHeader_TITLE_LABEL"),
                                            res.getText("perfModuleIOPChartFooter_TITLE_LABEL"),
                                            series_labels, yaxis_labels, false);

        lines = new Color[1];
        lines[0] = Color.green;
        childrenPanel[1].setLineColor(lines);


        // third, create cache
        series_labels = new String[]  {res.getText("performance_CACHE_HITS_LABEL")} ;
        yaxis_labels = res.getText("performance_CACHE_HITS_NAME");
        childrenPanel[2] = new ModuleCachePanel(dnsname, moName,
                                             res.getText("perfModuleCacheChartHeader_TITLE_LABEL"),
                                             res.getText("perfModuleCacheChartFooter_TITLE_LABEL"),
                                             series_labels, yaxis_labels, false);
        lines = new Color[1];
        lines[0] = Color.green;
        childrenPanel[2].setLineColor(lines);

        // One grid row per child, so the three charts stack vertically and share the panel width.
        setLayout(new GridLayout(childrenPanel.length,1));
        for (int i=0; i < childrenPanel.length; i++)
            add(childrenPanel[i]);
    }

    public void recordData(PerformanceSample stat_samples)
    {
        // check for null parameter
        if(stat_samples == null) return;
        recordVect.add(stat_samples);

        // check to see if we should save data
        if(recordVect.size() >= maxPoints)
        {
            // Once the buffer reaches maxPoints it is packed and handed to the recorder, then
            // emptied so the next batch starts fresh.
            Vector vect = packRecordData();
            recorder.readyToWrite(vect);
            // clear the data
            recordVect.removeAllElements();
        }
    }


    /**
     * Called by updatePerformanceData with a one-element list per event, so each buffered entry
     * stands for one poll; with maxPoints of 3, the third call packs and writes three rows.
     */
    public void recordData(ArrayList list)
    {
        recordVect.add(list);
        // check to see if we should save data
        if(recordVect.size() >= maxPoints)
        {
            packRecordData();
            // The recorder gets a copy because vect is cleared right after; without the clone, the
            // rows handed over would be emptied too.
            Vector tmpVect = (Vector) vect.clone();
            recorder.readyToWrite(tmpVect);
            // clear the data
            vect.removeAllElements();
            recordVect.removeAllElements();
        }

    }

    /**
     * Builds one row per buffered sample: timestamp, read throughput, write throughput, IOPS and
     * cache hits. CPU load is read from each sample but is not written to the row. The header row
     * is added only on the first call, which also starts the recording thread.
     */
    public Vector packRecordData()
    {
        IResource tmp = null;
        // When the preference is set, res is swapped for a US English bundle so the headers are
        // written in English; it is restored from tmp at the end.
        if(ICommon.up.getBooleanPreference("alwaysSaveEnglishPerformanceTitles"))
        {
            tmp = res;
            res = new IResource(Locale.US,"TaskResourceBundle");
        }


        if(first_time_recording)
        {
            Vector first_row = new Vector();
            first_row.add(res.getText("performance_HEADER_TIMESTAMP"));
            first_row.add(res.getText("performance_HEADER_READ_THROUGHPUT"));
            first_row.add(res.getText("performance_HEADER_WRITE_THROUGHPUT"));
            first_row.add(res.getText("performance_HEADER_IOPS"));
            first_row.add(res.getText("performance_HEADER_CACHE_HITS"));

            // Inserted at index 0 so the header comes before any rows already held in vect.
            vect.add(0,first_row);
            first_time_recording = false;

            recorder.startRecordingThread();
        }


        for(int i=0; i < recordVect.size(); i++)
        {
            // Each buffered entry is a list of realm samples, so one entry can yield several rows.
            ArrayList mgr_list = (ArrayList) recordVect.get(i);

            for(int j=0; j < mgr_list.size(); j++)
            {
            Vector tmpVect = new Vector();
            RealmPerformanceSample realm_sample = (RealmPerformanceSample) mgr_list.get(j);

            long timestamp = realm_sample.getTimestamp();
            double cpu_load = realm_sample.getCpuLoad();
            double read_throughput = realm_sample.getReadThroughput();
            double write_throughput = realm_sample.getWriteThroughput();
            double IOPs = realm_sample.getIOPs();
            double cache_hits = realm_sample.getCacheHits();

            tmpVect.add(IStringUtil.convertTimestampToString(timestamp));
            tmpVect.add(String.valueOf(read_throughput));
            tmpVect.add(String.valueOf(write_throughput));
            tmpVect.add(String.valueOf(IOPs));
            tmpVect.add(String.valueOf(cache_hits));

            vect.add(tmpVect);
            }
        }

        // Puts back the display-language resources saved in tmp.
        if(ICommon.up.getBooleanPreference("alwaysSaveEnglishPerformanceTitles"))
            res = tmp;

        return vect;
    }

    public void updatePerformanceData(PerformanceEvent e) {};


    public void updatePerformanceData(PerfCategoryEvent ce)
    {
        Integer performance_type = ce.getEventType();
        // Events of any other poll type are ignored and are logged only when performance debugging
        // is on.
        if(performance_type != manager.POLL_ALL_MODULE)
        {
            if(Bug.DEBUGPERFORMANCE)
            {
                Bug.performance("RealmDetailPerformancePanel: wrong type = " + performance_type);
            }
            return;
        }

        String dns_name = ce.getDnsName();
        // Events for a different DNS name are dropped.
        if(!dns_name.equals(dnsname)) return;

        // at this point,  we have correct type and right dns_name


        ArrayList pdata = ce.getPerformanceData();
        String[] mo_list = new String[pdata.size()];
        int mo_size = pdata.size();  // number of data point into the chart

        long timestamp = 0;
        // Totals start at zero, so an empty event list charts zeros at timestamp 0.
        double cpu_load = 0, read_throughput = 0, write_throughput = 0, iops = 0, cache_hits = 0;;

        // sum the values of all data points for the realm
        for(int i=0; i < pdata.size(); i++)
        {
            // Each value is summed over all entries, but the timestamp is overwritten each time,
            // so the last entry's timestamp is used; for example, read values 10 and 15 chart as
            // 25.
            PerfCategoryData cdata =(PerfCategoryData)pdata.get(i);
            timestamp = cdata.getTimestamp();
            cpu_load += cdata.getValue();
            read_throughput += cdata.getSecondValue();
            write_throughput += cdata.getThirdValue();
            iops += cdata.getFourthValue();
            cache_hits += cdata.getFifthValue();
        }


        ArrayList vect = new ArrayList();
        // now update the charts...
        // first throughput (child 0)
        childrenPanel[0].updateChart(timestamp, read_throughput, write_throughput);

        // next update iops
        childrenPanel[1].updateChart(timestamp, iops);

        // finally cache hits
        childrenPanel[2].updateChart(timestamp, cache_hits);

        // also do the recording data
        RealmPerformanceSample realm_sample = new RealmPerformanceSample(moName,timestamp);
        // The sample carries the summed totals under this panel's MO name and the last timestamp.
        realm_sample.setCpuLoad(cpu_load);
        realm_sample.setIOPs(iops);
        realm_sample.setCacheHits(cache_hits);
        realm_sample.setReadThroughput(read_throughput);
        realm_sample.setWriteThroughput(write_throughput);

        vect.add(realm_sample);


        // next, record the data if recording is enabled
        if(recording_enabled)
        {
            // Recording happens after the charts update and uses the one-element list built above.
            recordData(vect);
        }

    }

    /**
     * Packs whatever is buffered, even when there are fewer than maxPoints entries. It then
     * empties both buffers and passes the copy to the recorder's flush.
     */
    public void flushRecordData()
    {
        Vector vect = packRecordData();
        Vector pj_vect = (Vector) vect.clone();
        vect.removeAllElements();
        recordVect.removeAllElements();
        recorder.flushData(pj_vect);
    }


    public void unsubscribe()
    {
        // Uses the same DNS name, listener and poll type as the constructor's registration.
        manager.removePerfCategoryListener(dnsname,this,manager.POLL_ALL_MODULE);
    }
}
