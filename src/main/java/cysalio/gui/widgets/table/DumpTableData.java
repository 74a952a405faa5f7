/*
 * Writes a table model to a file as comma-separated text: a version line, a quoted header row,
 * then one quoted line per data row. Callers must call open before dumpFile and closeStream
 * afterward, and open reports failure through its return value instead of an exception. An
 * exception while writing is logged and ends the dump, keeping the lines already handed to the
 * writer.
 */
package cysalio.gui.widgets.table;

import cysalio.gui.ICommon;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.Version;

import java.io.File;
import java.io.FileWriter;

import javax.swing.table.TableModel;

/**
 * Write the contents of a table model out as a CSV file
 */
public class DumpTableData {
    protected FileWriter writer = null;
    protected File file = null;
    
    /**
     * Constructor.
     * @param file the file to write out to
     */
    public DumpTableData(File file) {
        super();
        this.file = file;
    }
    
    public boolean open() {
        // Returns false if the FileWriter can't be created, e.g. for a missing directory, and
        // writer then stays null.
        boolean success = true;  
        try {
            this.writer = new FileWriter(file);
        } catch (Exception ex) {
            success = false; 
        }
        return success;        
    }
    
    public void dumpFile(TableModel tableModel) {
        if (tableModel == null) {
            return;
        }
        int numCols = tableModel.getColumnCount();        
        int numRows = tableModel.getRowCount();        
        
        StringBuffer builder = new StringBuffer();

        try {
            // The first line separates version and build id with a tab, not a comma, so it is not
            // a CSV record.
            builder.append("Version: " + Version.getVersion() + "\t");
            builder.append("Build id: " + Version.getBuildId() );
            builder.append("\n");
            
            // Write out the headers
            int columncount = 0;

            // The loop stops one short so the last column is written after it without a trailing
            // comma; columncount is left pointing at that column.
            for (columncount = 0; columncount < (numCols - 1); columncount++) {
                String name = tableModel.getColumnName(columncount);
                
                builder.append("\"");
                builder.append(name);
                builder.append("\"");
                builder.append(",");
            }
            builder.append("\"");
            builder.append(tableModel.getColumnName(columncount));     
            builder.append("\"");
            builder.append("\n");
            
            writer.write(builder.toString());
            
            // Write out the data            
            for (int rowcount = 0; rowcount < numRows; rowcount++) {
                builder.setLength(0);
                
                for (columncount = 0; columncount < (numCols - 1); columncount++) {
                    String value = getCellValueString(tableModel.getValueAt(rowcount,columncount));
                    builder.append("\"");
                    builder.append(value);
                    builder.append("\"");
                    builder.append(",");
                }
                builder.append("\"");
                builder.append(getCellValueString(tableModel.getValueAt(rowcount,columncount)));
                builder.append("\"");
                builder.append("\n");
                writer.write(builder.toString());
                builder.setLength(0);
            }
        } catch (Exception ex) {
            Bug.warn("dumpFile()...got exception: "+ex.getMessage());
            Bug.stackTrace(ex);
        }
    }
    
    /**
     * Booleans equal to IConstants.TRUE become the localized yes text and all others the no text;
     * null becomes an empty string.
     */
    private String getCellValueString(Object obj) {
        String val = "";        
        if (obj != null) {
            if (obj instanceof Boolean) {
	        	if(obj.equals(IConstants.TRUE)) {
	        		val = ICommon.resource.getText("yes_VALUE");
				}
	        	else {
	        		val = ICommon.resource.getText("no_VALUE");
				}
            } else {
                val = obj.toString();
            }
        }
        // Embedded quotes are doubled as CSV requires, e.g. 5" disk becomes 5"" disk.
        return val.replace("\"", "\"\"");
    }
    
    /**
     * Stop work and close the stream
     */
    public void closeStream() {
        try {
            // Exceptions, including one from a writer that was never opened, are logged rather
            // than thrown.
            writer.close();
        } catch (Exception e) {
            Bug.warn("DumpTableData.closeStream()...got exception: "+e.getMessage());
            Bug.stackTrace(e);
        }
    }
}
