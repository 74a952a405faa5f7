/*
 * Offers six mutually exclusive radio buttons for a log type, with All selected at start, and maps
 * the chosen button to a query value string from the task resource. getObjectType checks the
 * buttons in a fixed order and returns the value of the first selected one. getObjectTypeList
 * returns the values of every type except All as one comma-separated string.
 */
package cysalio.gui.logtasks;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

/**
 * Contains radio buttons for log type query panel 
 *
 */
public class LogTypePanel extends IPanel
{
  public static final int OBJECT_TYPE_ALERT = 1;
  public static final int OBJECT_TYPE_APPLICATION = 2;
  public static final int OBJECT_TYPE_EVENT = 3;
  
  IRadioButton    alert_btn = null;
  IRadioButton    error_btn = null;
  IRadioButton    warning_btn = null;
  IRadioButton    event_btn = null;
  IRadioButton    info_btn = null;
  IRadioButton    all_btn = null;
  Insets          insets = InsetsFactory.getInsets(5,0,0,0);
  IResource       res = ICommon.task_resource;
  
  public LogTypePanel()
  {
    setBorder(BorderFactory.createTitledBorder(res.getText("log_LOG_TYPE_BORDER_NAME")));
    // A 3x2 grid filled in add order puts alert/error, warning/event and info/all on its three
    // rows.
    setLayout(new GridLayout(3,2));
    String str = res.getText("log_LOG_TYPE_ALERT_LABEL");
    alert_btn = new IRadioButton(res.getText("log_LOG_TYPE_ALERT_LABEL"));
    str = res.getText("log_LOG_TYPE_ERROR_LABEL");
    error_btn = new IRadioButton(res.getText("log_LOG_TYPE_ERROR_LABEL"));
    str = res.getText("log_LOG_TYPE_WARNING_LABEL");
    warning_btn = new IRadioButton(res.getText("log_LOG_TYPE_WARNING_LABEL"));
    str = res.getText("log_LOG_TYPE_EVENT_LABEL");
    event_btn = new IRadioButton(res.getText("log_LOG_TYPE_EVENT_LABEL"));
    str = res.getText("log_LOG_TYPE_INFO_LABEL");
    info_btn = new IRadioButton(res.getText("log_LOG_TYPE_INFO_LABEL"));
    str = res.getText("log_LOG_TYPE_ALL_LABEL");
    all_btn = new IRadioButton(res.getText("log_LOG_TYPE_ALL_LABEL"));
    // Grouping makes the selection exclusive, so setting all_btn below deselects any other button.
    ButtonGroup bg = new ButtonGroup();
    bg.add(alert_btn);
    bg.add(error_btn);
    bg.add(warning_btn);
    bg.add(event_btn);
    bg.add(info_btn);
    bg.add(all_btn);

    add(alert_btn);
    add(error_btn);
    add(warning_btn);
    add(event_btn);
    add(info_btn);
    add(all_btn);
    // All is the default, so getObjectType returns the All value until the user picks another
    // type.
    all_btn.setSelected(true);
  }
  
  //////////////////////////////////////////////////////////////////////////////////////
  public String getObjectType()
  {
    // Remains null only if none of the six buttons is selected when the method runs.
    String str = null;
    if (alert_btn.isSelected())
    {
      str = res.getText("log_LOG_TYPE_ALERT_VALUE");
    }
    else if (error_btn.isSelected())
    {
      str = res.getText("log_LOG_TYPE_ERROR_VALUE");
    }
    else if (warning_btn.isSelected())
    {
      str = res.getText("log_LOG_TYPE_WARNING_VALUE");
    }
    else if (info_btn.isSelected())
    {
      str = res.getText("log_LOG_TYPE_INFO_VALUE");
    }
    else if (event_btn.isSelected())
    {
      str = res.getText("log_LOG_TYPE_EVENT_VALUE");
    }
    else if (all_btn.isSelected())
    {
      str = res.getText("log_LOG_TYPE_ALL_VALUE");
    }
    return str;
  }

  /**
   * Joins the five specific type values, leaving out All, with ", " between them; with values A,
   * E, W, I, V it returns "A, E, W, I, V", with info placed before event.
   */
  public String getObjectTypeList()
  {
    StringBuffer sb = new StringBuffer();
    sb.append(res.getText("log_LOG_TYPE_ALERT_VALUE"));
    sb.append(", ");
    sb.append(res.getText("log_LOG_TYPE_ERROR_VALUE"));
    sb.append(", ");
    sb.append(res.getText("log_LOG_TYPE_WARNING_VALUE"));
    sb.append(", ");
    sb.append(res.getText("log_LOG_TYPE_INFO_VALUE"));
    sb.append(", ");
    sb.append(res.getText("log_LOG_TYPE_EVENT_VALUE"));
    return sb.toString();
  }
}
