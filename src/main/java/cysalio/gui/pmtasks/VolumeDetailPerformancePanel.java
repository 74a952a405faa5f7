/*
 * Shows one volume's performance as three stacked line charts (read/write throughput, IOPS,
 * latency) and can also record each sample as a row. The constructor registers a per-volume
 * listener on the shared PerformanceManager, keyed by DNS name and volume name.
 * updatePerformanceData drops events for other volumes or DNS names, buffers the sample when
 * recording is on, then updates each chart. recordData hands packed rows to the recorder once
 * maxPoints samples are buffered. packRecordData builds those rows, adding a header and starting
 * the recorder thread on first use.
 */
package cysalio.gui.pmtasks;

import cysalio.be.objects.performance.PerformanceSample;
import cysalio.be.objects.performance.VolumePerformanceSample;
import cysalio.gui.ICommon;
import cysalio.gui.pmtasks.event.PerfCategoryEvent;
import cysalio.gui.pmtasks.event.PerformanceEvent;
import cysalio.gui.pmtasks.event.PerformanceListener;
import cysalio.gui.pmtasks.event.PerformanceManager;
import cysalio.util.IResource;
import cysalio.util.IStringUtil;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.Locale;
import java.util.Vector;

public class VolumeDetailPerformancePanel extends DetailPerformancePanel implements PerformanceListener
{

    PerformanceManager manager = PerformanceManager.getInstance();

    public VolumeDetailPerformancePanel(String dnsname, String mo_name)
    {
        // Uses the per-volume poll type, unlike the realm-wide types used by the category panels.
        super(dnsname,mo_name,PerformanceManager.POLL_VOLUME);
        // ADD LISTENER

        manager.addPerformanceListener(dnsname,this,mo_name,manager.POLL_VOLUME);
    }


    public void createChildrenPanels()
    {

        // updatePerformanceData relies on this index order: throughput at 0, IOPS at 1, latency at
        // 2.
        childrenPanel = new LineChartPanel[3];
	String[] series_labels = new String[] {res.getText("performance_READ"), res.getText("performance_WRITE")} ;
	String yaxis_labels = res.getText("performance_THROUGHPUT");


	childrenPanel[0] = new VolumeThroughputPanel(dnsname, moName,
                                                     res.getText("perfVolumeThroughputChartHeader_TITLE_LABEL"),
                                                     res.getText("perfVolumeThroughputChartFooter_TITLE_LABEL"),
                                                     series_labels, yaxis_labels, false);



        Color[] lines = new Color[2];
	lines[0] = Color.blue;
	lines[1] = Color.magenta;
	// Read line blue and write line magenta, in series-label order.
	childrenPanel[0].setLineColor(lines);


	// second, create iops
	series_labels = new String[] {res.getText("performance_IOPS_CHART")} ;
	yaxis_labels = res.getText("performance_IO_PER_SECOND");
	childrenPanel[1] = new VolumeIOPsPanel(dnsname, moName,
                              res.getText("perfVolumeIOPChartHeader_TITLE_LABEL"),
                              res.getText("perfVolumeIOPChartFooter_TITLE_LABEL"),
                              series_labels, yaxis_labels, false);

	lines = new Color[1];
	lines[0] = Color.green;
	childrenPanel[1].setLineColor(lines);


	// third, create latency
	series_labels = new String[] {res.getText("performance_LATENCY")} ;
	yaxis_labels = res.getText("performance_LATENCY_IN_US");
	childrenPanel[2] = new VolumeLatencyPanel(dnsname, moName,
                               res.getText("perfVolumeLatencyChartHeader_TITLE_LABEL"),
                               res.getText("perfVolumeLatencyChartFooter_TITLE_LABEL"),
                               series_labels, yaxis_labels, false);
	lines = new Color[1];
	lines[0] = Color.green;
	childrenPanel[2].setLineColor(lines);

        // One grid row per child, so the charts stack vertically.
        setLayout(new GridLayout(childrenPanel.length,1));
        for(int i=0; i < childrenPanel.length; i++)
        {
            add(childrenPanel[i]);
        }
    }

    public void recordData(PerformanceSample stat_samples)
    {
        // check for null parameter
        if(stat_samples == null) return;

        // Each buffered sample is later cast to VolumePerformanceSample in packRecordData.
        recordVect.add(stat_samples);
        // check to see if we should save data
        if(recordVect.size() >= maxPoints)
        {
            // Once maxPoints samples are buffered they are packed and written, and the buffer is
            // cleared; with maxPoints of 10, every tenth recorded sample triggers a write.
            Vector vect = packRecordData();

            recorder.readyToWrite(vect);
            // clear the data
            recordVect.removeAllElements();
        }
    }


    public Vector packRecordData()
    {
        // Built fresh on each call, so the returned vector holds only this batch, plus the header
        // on the first call.
        Vector vect = new Vector();
        IResource tmp = null;
        // When the preference is set, US English resources are used for the headers, and the saved
        // tmp is restored at the end.
        if(ICommon.up.getBooleanPreference("alwaysSaveEnglishPerformanceTitles"))
        {
            tmp = res;
            res = new IResource(Locale.US,"TaskResourceBundle");
        }

        if(first_time_recording)
        {
            // The header order (timestamp, IOPS, read, write, latency) matches the data rows built
            // below.
            Vector first_row = new Vector();
            first_row.add(res.getText("performance_HEADER_TIMESTAMP"));
            first_row.add(res.getText("performance_HEADER_IOPS"));
            first_row.add(res.getText("performance_HEADER_READ_THROUGHPUT"));
            first_row.add(res.getText("performance_HEADER_WRITE_THROUGHPUT"));
            first_row.add(res.getText("performance_HEADER_LATENCY"));

            vect.add(0,first_row);

            // Cleared so that later batches carry no header.
            first_time_recording = false;
            recorder.startRecordingThread();
        }

        for(int i=0; i < recordVect.size(); i++)
        {
            Vector tmpVect = new Vector();
            VolumePerformanceSample volume_sample = (VolumePerformanceSample) recordVect.get(i);

            long timestamp = volume_sample.getTimestamp();
            double read_throughput = volume_sample.getReadThroughput();
            double write_throughput = volume_sample.getWriteThroughput();
            double IOPs = volume_sample.getIOPs();
            double latency = volume_sample.getLatency();

            tmpVect.add(IStringUtil.convertTimestampToString(timestamp));
            tmpVect.add(String.valueOf(IOPs));
            tmpVect.add(String.valueOf(read_throughput));
            tmpVect.add(String.valueOf(write_throughput));
            tmpVect.add(String.valueOf(latency));

            vect.add(tmpVect);

        }

        if(ICommon.up.getBooleanPreference("alwaysSaveEnglishPerformanceTitles"))
            res = tmp;

        return vect;
    }


    public void updatePerformanceData(PerformanceEvent pe)
    {
        String mo_name = pe.getMOName();
        // Events for other volumes are ignored, and the next check drops other DNS names.
        if(!mo_name.equals(moName)) return;

        String dns_name = pe.getDnsName();
        if(!dns_name.equals(dnsname)) return;
        VolumePerformanceSample tmp_sample = (VolumePerformanceSample)  pe.getPerformanceData();
        // A null sample is neither recorded nor charted.
        if(tmp_sample == null) return;

        // next, record the data if recording is enabled
        if(recording_enabled)  recordData(tmp_sample);


        // By this point the sample has already been recorded, so recording does not depend on the
        // chart updates below.
        long timestamp = tmp_sample.getTimestamp();
	double iops = tmp_sample.getIOPs();
	double read_throughput = tmp_sample.getReadThroughput();
	double write_throughput = tmp_sample.getWriteThroughput();
	double latency = tmp_sample.getLatency();

	// The throughput chart takes both series in its colour order, read then write.
	childrenPanel[0].updateChart(timestamp, read_throughput, write_throughput);
	childrenPanel[1].updateChart(timestamp, iops);
	childrenPanel[2].updateChart(timestamp, latency);
    }

    public void updatePerformanceData(PerfCategoryEvent pe) { };

    public void flushRecordData()
    {
        // Packs whatever is buffered, even when there are fewer than maxPoints samples, and passes
        // a copy to the recorder's flush.
        Vector vect = packRecordData();
        Vector pj_vect = (Vector) vect.clone();
	recorder.flushData(pj_vect);
    }

    public void unsubscribe()
    {
        // Detaches the per-volume listener registered in the constructor.
        manager.removePerformanceListener(dnsname,this,manager.POLL_VOLUME,moName);
    }

}
