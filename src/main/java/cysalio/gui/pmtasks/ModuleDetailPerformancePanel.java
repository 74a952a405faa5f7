/*
 * Stacks four line charts for one module (CPU load, read and write throughput, IOPS, cache hits)
 * and feeds them from module-poll events that match its DNS and module name. When recording is on,
 * each sample is first buffered in recordVect. Once the buffer reaches maxPoints it is packed into
 * rows of strings and handed to the recorder. The first pack also adds a heading row and starts
 * the recorder. unsubscribe undoes the listener registration made in the constructor.
 */
package cysalio.gui.pmtasks;

import cysalio.be.objects.performance.ModulePerformanceSample;
import cysalio.be.objects.performance.PerformanceSample;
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

public class ModuleDetailPerformancePanel extends DetailPerformancePanel implements PerformanceListener {

  PerformanceManager manager = PerformanceManager.getInstance();

  public ModuleDetailPerformancePanel(String dnsname, String moname) {
    //ONLY ONE POLL TYPE
    super(dnsname, moname, PerformanceManager.POLL_MODULE);

    // The listener is keyed by DNS name, module name and POLL_MODULE; unsubscribe removes this
    // registration.
    manager.addPerformanceListener(dnsname, this, moname, manager.POLL_MODULE);
  }

  public void createChildrenPanels() {
    // Slot order matters, because updatePerformanceData writes CPU to index 0, throughput to 1,
    // IOPS to 2 and cache hits to 3.
    childrenPanel = new LineChartPanel[4];

    String[] labels = new String[1];
    labels[0] = res.getText("performance_CPU_LOAD_LABEL");
    String title = res.getText("performance_CPU_LOAD_NAME");
    childrenPanel[0] = new ModuleCpuPanel(dnsname, moName,
                                res.getText("perfModuleCPUChartHeader_TITLE_LABEL"),
                                res.getText("perfModuleCPUChartFooter_TITLE_LABEL"),
                                labels, title, false);
    Color[] colors = new Color[1];
    colors[0] = Color.green;
    childrenPanel[0].setLineColor(colors);

    // Throughput has two labels and two colours, matching the two-value updateChart that
    // ModuleThroughputPanel handles.
    labels = new String[2];
    labels[0] = res.getText("performance_READ");
    labels[1] = res.getText("performance_WRITE");
    title = res.getText("performance_THROUGHPUT");
    childrenPanel[1] = new ModuleThroughputPanel(dnsname, moName,
                                res.getText("perfModuleThroughputChartHeader_TITLE_LABEL"),
                                res.getText("perfModuleThroughputChartFooter_TITLE_LABEL"),
                                labels, title, false);
    colors = new Color[2];
    colors[0] = Color.blue;
    colors[1] = Color.magenta;
    childrenPanel[1].setLineColor(colors);

    labels = new String[1];
    labels[0] = res.getText("performance_IOPS_CHART");;
    title = res.getText("performance_IO_PER_SECOND");
    childrenPanel[2] = new ModuleIOPsPanel(dnsname, moName, res.getText("perfModuleIOPChartHeader_TITLE_LABEL"),
                                res.getText("perfModuleIOPChartFooter_TITLE_LABEL"),
                                labels, title, false);
    colors = new Color[1];
    colors[0] = Color.green;
    childrenPanel[2].setLineColor(colors);

    labels = new String[1];
    labels[0] = res.getText("performance_CACHE_HITS_LABEL");
    title = res.getText("performance_CACHE_HITS_NAME");
    childrenPanel[3] = new ModuleCachePanel(dnsname, moName, res.getText("perfModuleCacheChartHeader_TITLE_LABEL"),
                                res.getText("perfModuleCacheChartFooter_TITLE_LABEL"),
                                labels, title, false);
    colors = new Color[1];
    colors[0] = Color.green;
    childrenPanel[3].setLineColor(colors);

    // One column with a row per child, so all four charts stack vertically in slot order.
    setLayout(new GridLayout(childrenPanel.length, 1));
    for(int i = 0; i < childrenPanel.length; i++) {
      add(childrenPanel[i]);
    }

  }


  public void recordData(PerformanceSample ps) {
    if(ps == null) return;

    recordVect.add(ps);

    // A full buffer is flushed: with maxPoints at 100, the 100th sample triggers a pack and write,
    // and the buffer is then emptied.
    if(recordVect.size() >= maxPoints) {
      Vector writeVect = packRecordData();
      recorder.readyToWrite(writeVect);
      // Cleared only after packRecordData has read it, because packing iterates recordVect
      // directly.
      recordVect.removeAllElements();
    }
  }

  public Vector packRecordData() {
    Vector retval = new Vector();
    IResource old_res = null;

    // When English titles are forced, res is swapped for US English resources only while headings
    // are built, then restored below; the data rows do not depend on res.
    if(ICommon.up.getBooleanPreference("alwaysSaveEnglishPerformanceTitles")) {
      old_res = res;
      res = new IResource(Locale.US,"TaskResourceBundle");
    }

    // Headings are written only on the first pack, and that pack is also where the recorder is
    // started.
    if(first_time_recording) {
      Vector headings = new Vector();
      headings.add(res.getText("performance_HEADER_TIMESTAMP"));
      headings.add(res.getText("performance_HEADER_CPU_LOAD"));
      headings.add(res.getText("performance_HEADER_READ_THROUGHPUT"));
      headings.add(res.getText("performance_HEADER_WRITE_THROUGHPUT"));
      headings.add(res.getText("performance_HEADER_IOPS"));
      headings.add(res.getText("performance_HEADER_CACHE_HITS"));

      retval.add(0, headings);

      first_time_recording = false;
      recorder.startRecordingThread();
    }

    // Each row's columns follow the heading order: timestamp, CPU, read, write, IOPS, cache hits.
    for(int i = 0; i < recordVect.size(); i++) {
      Vector row = new Vector();
      // recordData accepts any PerformanceSample, but this cast requires that every buffered item
      // is a ModulePerformanceSample.
      ModulePerformanceSample ps = (ModulePerformanceSample)recordVect.get(i);
      
	    long ts = ps.getTimestamp();
	    double cpuLoad = ps.getCpuLoad();
	    double readThroughput = ps.getReadThroughput();
	    double writeThroughput = ps.getWriteThroughput();
	    double iops = ps.getIOPs();
	    double cacheHits = ps.getCacheHits();
      
      row.add(IStringUtil.convertTimestampToString(ts));
      row.add(String.valueOf(cpuLoad));
      row.add(String.valueOf(readThroughput));
      row.add(String.valueOf(writeThroughput));
      row.add(String.valueOf(iops));
      row.add(String.valueOf(cacheHits));

      retval.add(row);
    }

    if(ICommon.up.getBooleanPreference("alwaysSaveEnglishPerformanceTitles")) {
      res = old_res;
    }

    return retval;
  }

  public void updatePerformanceData(PerfCategoryEvent e){}

  public void updatePerformanceData(PerformanceEvent e) {

    // Events for other modules or DNS names are ignored.
    if(!e.getMOName().equals(moName)) return;
    if(!e.getDnsName().equals(dnsname)) return;

    ModulePerformanceSample ps = (ModulePerformanceSample)e.getPerformanceData();
    if(ps == null) return;

    // The sample is recorded before charting, so the file and the charts come from the same
    // sample.
    if(recording_enabled) recordData(ps);

    long timestamp = ps.getTimestamp();
    double cpuLoad = ps.getCpuLoad();
    double iops = ps.getIOPs();
    double cacheHits = ps.getCacheHits();
    double readThroughput = ps.getReadThroughput();
    double writeThroughput = ps.getWriteThroughput();

    childrenPanel[0].updateChart(timestamp, cpuLoad);
    childrenPanel[1].updateChart(timestamp, readThroughput, writeThroughput);
    childrenPanel[2].updateChart(timestamp, iops);
    childrenPanel[3].updateChart(timestamp, cacheHits);
  }

  /**
   * Packs whatever is still buffered, plus headings if nothing has been packed yet, and passes a
   * shallow clone of the result to the recorder.
   */
  public void flushRecordData() {
    Vector writeVect = packRecordData();
    Vector copyVect = (Vector)writeVect.clone();
    recorder.flushData(copyVect);
  }

  public void unsubscribe() {
    manager.removePerformanceListener(dnsname, this, manager.POLL_MODULE, moName);
  }

}
