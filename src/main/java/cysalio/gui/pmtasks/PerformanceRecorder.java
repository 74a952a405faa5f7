package cysalio.gui.pmtasks;

import cysalio.gui.widgets.WriteCollectionToSpreadsheet;

import java.util.Vector;

/**
 * Passes recorded performance data from the panels on to a spreadsheet writer.
 */
public class PerformanceRecorder{
    
    WriteCollectionToSpreadsheet writer = null;
  
  public PerformanceRecorder(WriteCollectionToSpreadsheet obj) {
    writer = obj;
  }
  
  public void readyToWrite(Vector dataVect) {
    writer.writeVectorData(dataVect);
  }
  
  public void flushData(Vector dataVect) {
    writer.flushData(dataVect);
  }
  
  /**
   * Does nothing, so writes go to the writer on the caller's thread.
   */
  public void startRecordingThread() {
  }

  /**
   * Closes the writer passed to the constructor, which serves every write and flush.
   */
  public void stopRecordingThread() {
    writer.close(); //close writer
  }

}
