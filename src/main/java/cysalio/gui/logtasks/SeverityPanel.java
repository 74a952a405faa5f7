/*
 * Offers five mutually exclusive radio buttons for a log severity and maps the chosen one to a
 * query value from the task resource. The constructor builds and groups the buttons, then selects
 * All. getSeverity and getSelectedSeverity both walk the buttons in the same order and return the
 * value of the first selected one.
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
 * Radio buttons to select a log severity
 *
 */
public class SeverityPanel extends IPanel
{
  IRadioButton        critical_btn = null;
  IRadioButton        major_btn = null;
  IRadioButton        minor_btn = null;
  IRadioButton        normal_btn = null;
  IRadioButton        all_btn = null;
  Insets              insets = InsetsFactory.getInsets(5,0,0,0);
  IResource           res = ICommon.task_resource;
  
  public SeverityPanel()
  {
    // Critical is created with a second constructor argument of true, but the final selection is
    // decided at the end of the constructor.
    critical_btn = new IRadioButton(res.getText("log_SEVERITY_CRITICAL_LABEL"), true);
    major_btn = new IRadioButton(res.getText("log_SEVERITY_MAJOR_LABEL"));
    minor_btn = new IRadioButton(res.getText("log_SEVERITY_MINOR_LABEL"));
    normal_btn = new IRadioButton(res.getText("log_SEVERITY_NORMAL_LABEL"));
    all_btn = new IRadioButton(res.getText("log_SEVERITY_ALL_LABEL"));
    setBorder(BorderFactory.createTitledBorder(res.getText("log_SEVERITY_BORDER_NAME")));
    // With five buttons a 3x2 grid leaves the last cell empty: critical/major, then minor/normal,
    // then all on its own.
    setLayout(new GridLayout(3,2));
    ButtonGroup bg = new ButtonGroup();
    bg.add(critical_btn);
    bg.add(major_btn);
    bg.add(minor_btn);
    bg.add(normal_btn);
    bg.add(all_btn);

    add(critical_btn);
    add(major_btn);
    add(minor_btn);
    add(normal_btn);
    add(all_btn);
    // Because all buttons share the group, selecting All here clears critical_btn, whatever its
    // constructor flag set, so All is the starting choice.
    all_btn.setSelected(true);
  }
  
  /////////////////////////////////////////////////////////////////////////////////////////////
  public String getSeverity()
  {
    // Null is returned only when no button is selected; otherwise, for example, a selected Major
    // gives the major value.
    String str = null;
    if (critical_btn.isSelected())
    {
      str = res.getText("log_LOG_SEVERITY_CRITICAL_VALUE");
    }
    else if (major_btn.isSelected())
    {
      str = res.getText("log_LOG_SEVERITY_MAJOR_VALUE");
    }
    else if (minor_btn.isSelected())
    {
      str = res.getText("log_LOG_SEVERITY_MINOR_VALUE");
    }
    else if (normal_btn.isSelected())
    {
      str = res.getText("log_LOG_SEVERITY_NORMAL_VALUE");
    }
    else if (all_btn.isSelected())
    {
      str = res.getText("log_LOG_SEVERITY_ALL_VALUE");
    }
    return str;
  }

  /////////////////////////////////////////////////////////////////////////////
  public String getSelectedSeverity()
  {
    // Gives the same result as getSeverity for every selection, checking the buttons in the same
    // order.
    String str = null;
    if (critical_btn.isSelected())
    {
      str = res.getText("log_LOG_SEVERITY_CRITICAL_VALUE");
    }
    else if (major_btn.isSelected())
    {
      str = res.getText("log_LOG_SEVERITY_MAJOR_VALUE");
    }
    else if (minor_btn.isSelected())
    {
      str = res.getText("log_LOG_SEVERITY_MINOR_VALUE");
    }
    else if (normal_btn.isSelected())
    {
      str = res.getText("log_LOG_SEVERITY_NORMAL_VALUE");
    }
    else if (all_btn.isSelected())
    {
      str = res.getText("log_LOG_SEVERITY_ALL_VALUE");
    }
    return str;
  }
}
