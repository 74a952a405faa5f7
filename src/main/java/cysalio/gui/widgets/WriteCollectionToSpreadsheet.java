/*
 * Writes rows of string cells to a file as comma-separated, double-quoted lines, adding ".xls" to
 * the name when it is missing. Callers pass batches (a Vector of row Vectors) to writeVectorData
 * or flushData, which append them to the shared pending vector and start a new thread. That thread
 * calls writeData, which writes all pending rows, flushes, and empties the queue. flushData's
 * thread also closes the writer. writeArrayData bypasses the queue and writes on the caller's
 * thread.
 */
package cysalio.gui.widgets;

import cysalio.util.Bug;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

public class WriteCollectionToSpreadsheet {
  
  /**
   * Opened in the constructor and closed only by writeData when closeFilewriter is true, which
   * then sets it to null so that writeData skips later writes.
   */
  FileWriter writer = null;
  
  /**
   * Pending rows, each element a Vector of String cells; shared by caller and writer threads,
   * filled by writeVectorData and flushData and reset by writeData.
   */
  Vector newDataVector = null;
  /**
   * Set when a batch is queued and cleared by writeData; together with recordingDone it keeps a
   * writer thread looping.
   */
  boolean newDataComing = false;
  
  boolean recordingDone = false;

  File file = null;
  
  String filename = null;
  
  public  WriteCollectionToSpreadsheet(File file) throws IOException {
  
    this.file = file;
    StringBuffer sb = new StringBuffer();
    sb.append(file.getPath());
    // Example: a path of out/data becomes out/data.xls, while out/data.xls stays unchanged;
    // FileWriter then replaces any existing content.
    if(!file.getPath().endsWith(".xls")) sb.append(".xls");
    
    this.filename = sb.toString();
    
    File tmpfile = new File(filename);
    writer = new FileWriter(tmpfile);
    
  }
  
  synchronized public void writeVectorData(Vector v) {
    
    // An empty batch queues nothing but still starts a thread, which then writes only rows left
    // pending from earlier calls.
    if(v.size() >= 1) {
      newDataComing = true;
      if(newDataVector == null) newDataVector = new Vector(v);
      else newDataVector.addAll(v);
      
      recordingDone = false;
    }
        
    Runnable r = new Runnable(){
      
      public void run(){
        // writeData clears newDataComing, so the loop runs again only if another batch arrived
        // during the pass; close() ends it through recordingDone.
        while(recordingDone == false && newDataComing == true) {
          // keep checking 
          writeData(false);
        }
        
        // anything left in newDataVector gets written out
        try{
          // A short pause, then one more write picks up a batch queued after the loop ended.
          Thread.sleep(5);
         
          if(newDataComing) writeData(false);
          
        }catch(Exception e){
          Bug.stackTrace(e);
        }
      }
    
    
    };
    
    new Thread(r).start(); 
    
  } // end write vector data

  synchronized private void writeData(boolean closeFilewriter){ 
    
    // With nothing pending it returns at once, so a close request is skipped as well.
    if(newDataVector == null || newDataVector.size() <1) return; 
    
    isFileOverSize();
    
    int vsize = newDataVector.size();
    StringBuffer sb = new StringBuffer();
    int x = 0;
    
    sb.setLength(0);
    for(int n = 0; n < vsize; n++) {
      Vector oneRow = (Vector)newDataVector.elementAt(n);
      int rsize = oneRow.size();
      x = 0;
      sb.setLength(0);
      sb.append("\"");
      // Each row needs at least one cell and every cell must be a String; a row with cells a and b
      // becomes "a","b" followed by a newline.
      sb.append((String)oneRow.get(x));
      sb.append("\"");
      
      for(x = 1; x < rsize; x++) {
        sb.append(",");
        sb.append("\"");
        sb.append((String)oneRow.get(x));
        sb.append("\"");
      }
      sb.append("\n");
      // A failed row write is reported and the loop moves on to the next row.
      try {
        if(writer !=null) writer.write(sb.toString());
      } catch(IOException e) { Bug.stackTrace(e); }
    }
    
    try {
      if(writer != null) {
        writer.flush();
        if(closeFilewriter){
          writer.close();
          writer = null;
        }
      }
    } catch(IOException e) { Bug.stackTrace(e); }
    
    // Replacing the queue with an empty Vector and clearing the flag ends any writer-thread loop.
    newDataVector = null;
    newDataVector = new Vector();
    newDataComing = false;
  }
  
   
  
  /**
   * Writes directly on the caller's thread while the writer must still be open; the first cell
   * goes out unquoted, and every row must have at least as many cells as the first row, whose
   * length sets the column count.
   */
  public void writeArrayData(String[][] data) { 
    
    StringBuffer sb = new StringBuffer();
    
    for(int m = 0; m < data.length; m++) {
      sb.setLength(0);
      sb.append(data[m][0]);
      for(int n = 1; n < data[0].length; n++) {
        sb.append(",");
        sb.append("\"");
        sb.append(data[m][n]);
        sb.append("\"");
      }
      sb.append("\n");
      try { writer.write(sb.toString());
      } catch(IOException e) { Bug.stackTrace(e); } 
    }
  }  
  
  
  
  synchronized boolean isFileOverSize() {
    
    File f = new File(filename);
    f.length();
    return false;
    
  }
   
  synchronized public void close(){
    // Only stops writer-thread loops; the file stays open until a flushData write closes it.
    recordingDone = true;
  }
    
  /**
   * Queues a batch as writeVectorData does, then on a new thread writes all pending rows and
   * closes the writer.
   */
  synchronized public void flushData(Vector v){
    if(v.size() >= 1) {
      newDataComing = true;
      if(newDataVector == null) newDataVector = new Vector(v);
      else newDataVector.addAll(v);
      recordingDone = false;
    }
  
    Runnable r = new Runnable(){
      
      public void run(){  
        writeData(true);
      }
    };
    
    new Thread(r).start();
  }
  
  
  
} // end WriteCollectionToSpreadsheet
