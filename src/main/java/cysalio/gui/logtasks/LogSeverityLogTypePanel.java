/*
 * Builds a one-row form with a severity combo box and a log-type combo box. Each box is backed by
 * a pair of parallel vectors: one holds the display labels and the other holds the matching query
 * values, both read from the task resource. The constructor fills the vectors first, then builds
 * the combo boxes from the label vectors and lays the row out with GridBag constraints. Callers
 * read a selection back either as its label or as its query value, using the box's selected index
 * into the matching vector. reset() returns both boxes to their first entry.
 */
package cysalio.gui.logtasks;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.util.IResource;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Vector;

import javax.swing.BorderFactory;

/**
 *
 * Lets the user select a log severity and a log type
 *
 */
public class LogSeverityLogTypePanel extends IPanel
{
  IComboBox       severity_CB = null;
  IComboBox       logtype_CB = null;
  /**
   * Labels shown in the log-type combo box; index i here pairs with index i in logtype_values, so
   * both vectors must be filled in the same order.
   */
  Vector          logtype_data = new Vector();
  /**
   * Labels shown in the severity combo box, paired by index with severity_values.
   */
  Vector          severity_data = new Vector();
  Vector          logtype_values = new Vector();
  Vector          severity_values = new Vector();
  IResource       tres = ICommon.task_resource;


  
  /**
   * Creates the panel with a border
   */
  public LogSeverityLogTypePanel(String name)
  {
    // Delegates with useBorder true, so this form of the panel always gets an empty titled border.
    this(name, true);
  }

  
  ////////////////////////////////////////////////////////////////////////////
  public LogSeverityLogTypePanel(String name, boolean useBorder)
  {
    // Must run before the combo boxes are built on the following lines, since they are created
    // from severity_data and logtype_data.
    initializeStaticData();
    setLayout(new BorderLayout());
    severity_CB = new IComboBox(severity_data);
    logtype_CB = new IComboBox(logtype_data);
    IGridBagConstraints gbc = new IGridBagConstraints();
    setLayout(new GridBagLayout());
    if (useBorder)
    {
      setBorder(BorderFactory.createTitledBorder(""));
    }
    
    ILabel severity_label = new ILabel(tres.getText("log_QUERY_SEVERITY_NAME"));
    ILabel objecttype_label = new ILabel(tres.getText("log_QUERY_LOG_TYPE_NAME"));
        
    //------- single row
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;

    // FIRST COLUMN -- label for severity
    add(severity_label, gbc);

    // Only gridx changes per column; gridy, anchor and fill set above are reused, so each
    // component sits in row 0, left-aligned and at its preferred size.
    gbc.gridx = 1;
    // SECOND COLUMN -- combo box for severity
    add(severity_CB, gbc); 

    //////////// skip one space
    // THIRD COLUMN -- empty JLabel
    gbc.gridx = 2;
    // A two-space label acts as a spacer between the severity pair and the log-type pair.
    add(new ILabel("  "), gbc);

    // FORTH COLUMN -- label for log type
    gbc.gridx = 3;
    add(objecttype_label,gbc);
   
    // FIFTH COLUMN ---- combo box for log type
    gbc.gridx = 4;
    add(logtype_CB, gbc);
  }

  //////////////////////////////////////////////////////////
  public String getSeverityString()
  {
    int index = severity_CB.getSelectedIndex();
    // The selected index is used directly into the label vector, which works because the combo box
    // was built from severity_data in that same order.
    String severity_string = (String) severity_data.elementAt(index);
    return severity_string; 
  }

  //////////////////////////////////////////////////////////
  public String getSeverityValue()
  {
    int index = severity_CB.getSelectedIndex();
    // The same index into severity_values gives the query value; for example, selecting the second
    // item (index 1, the critical label) returns the critical value.
    String severity_value = (String) severity_values.elementAt(index);
    return severity_value;
  }

  //////////////////////////////////////////////////////////
  public String getObjectTypeString()
  {
    // Reads the log-type combo box, not an object-type one; the index maps into logtype_data.
    int index = logtype_CB.getSelectedIndex();
    String logtype_string = (String) logtype_data.elementAt(index);
    return logtype_string;
  }

  //////////////////////////////////////////////////////////
  public String getObjectTypeValue()
  {
    // Index into logtype_values; for example, index 2 (the error label) returns the error value.
    int index = logtype_CB.getSelectedIndex();
    String logtype_value = (String) logtype_values.elementAt(index);
    return logtype_value;
  }

  //////////////////////////////////////////////////////////  
  private void initializeStaticData()
  {
    // Sets the display order All, Alert, Error, Warning, Event, Info; the value list below follows
    // the same order so indices line up.
    logtype_data.addElement(tres.getText("log_LOG_TYPE_ALL_LABEL"));
    logtype_data.addElement(tres.getText("log_LOG_TYPE_ALERT_LABEL"));
    logtype_data.addElement(tres.getText("log_LOG_TYPE_ERROR_LABEL"));
    logtype_data.addElement(tres.getText("log_LOG_TYPE_WARNING_LABEL"));
    logtype_data.addElement(tres.getText("log_LOG_TYPE_EVENT_LABEL"));
    logtype_data.addElement(tres.getText("log_LOG_TYPE_INFO_LABEL"));
    
    logtype_values.addElement(tres.getText("log_LOG_TYPE_ALL_VALUE"));
    logtype_values.addElement(tres.getText("log_LOG_TYPE_ALERT_VALUE"));
    logtype_values.addElement(tres.getText("log_LOG_TYPE_ERROR_VALUE"));
    logtype_values.addElement(tres.getText("log_LOG_TYPE_WARNING_VALUE"));
    logtype_values.addElement(tres.getText("log_LOG_TYPE_EVENT_VALUE"));
    logtype_values.addElement(tres.getText("log_LOG_TYPE_INFO_VALUE"));

    // Severity order is All, Critical, Major, Minor, Normal, matched one-to-one by severity_values
    // below.
    severity_data.addElement(tres.getText("log_SEVERITY_ALL_LABEL"));
    severity_data.addElement(tres.getText("log_SEVERITY_CRITICAL_LABEL"));
    severity_data.addElement(tres.getText("log_SEVERITY_MAJOR_LABEL"));
    severity_data.addElement(tres.getText("log_SEVERITY_MINOR_LABEL"));
    severity_data.addElement(tres.getText("log_SEVERITY_NORMAL_LABEL"));

    severity_values.addElement(tres.getText("log_LOG_SEVERITY_ALL_VALUE"));
    severity_values.addElement(tres.getText("log_LOG_SEVERITY_CRITICAL_VALUE"));
    severity_values.addElement(tres.getText("log_LOG_SEVERITY_MAJOR_VALUE"));
    severity_values.addElement(tres.getText("log_LOG_SEVERITY_MINOR_VALUE"));
    severity_values.addElement(tres.getText("log_LOG_SEVERITY_NORMAL_VALUE"));

  }

  ///////////////////////////////////////////////////////////
  public void reset()
  {
    // Index 0 is the All entry in both lists, so reset puts both filters back to All.
    severity_CB.setSelectedIndex(0);
    logtype_CB.setSelectedIndex(0);
  }
  
}
