/*
 * Builds a titled panel of five mutually exclusive radio buttons for picking a log severity, with
 * the all option selected by default. getSeverity and getSelectedSeverity run the same checks and
 * return the resource value string for the chosen button. getInsets fixes the panel's inner
 * margins.
 */
package cysalio.gui.logtasks.dump;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;

public class SeverityPanel extends IPanel 
{
    IRadioButton critical_btn   = null;
    IRadioButton major_btn      = null;
    IRadioButton minor_btn      = null;
    IRadioButton normal_btn     = null;
    IRadioButton all_btn        = null;
	Insets	 insets	  			= InsetsFactory.getInsets(5, 0, 0, 0);
    IResource res       		= ICommon.task_resource;

    public SeverityPanel()
    {
        // Critical is created already selected, but the all button selected at the end of the
        // constructor replaces it through the button group, so all is the choice users first see.
        critical_btn = new IRadioButton(res.getText("log_SEVERITY_CRITICAL_LABEL"), true); 
        major_btn = new IRadioButton(res.getText("log_SEVERITY_MAJOR_LABEL")); 
        minor_btn = new IRadioButton(res.getText("log_SEVERITY_MINOR_LABEL")); 
        normal_btn = new IRadioButton(res.getText("log_SEVERITY_NORMAL_LABEL")); 
        all_btn = new IRadioButton(res.getText("log_SEVERITY_ALL_LABEL")); 

        //layout
        setBorder(BorderFactory.createTitledBorder(res.getText("log_SEVERITY_BORDER_NAME")));
		// Six rows for five buttons, filled top to bottom in the order they are added.
		setLayout(new GridLayout(6, 1));

        //grouping the components
		ButtonGroup bGroup = new ButtonGroup();
        bGroup.add(critical_btn);
        bGroup.add(major_btn);
        bGroup.add(minor_btn);
        bGroup.add(normal_btn);
        bGroup.add(all_btn);

        //add components onto the panel
        add(critical_btn);
        add(major_btn);
        add(minor_btn);
        add(normal_btn);
        add(all_btn);

        //select all severities as the default
        all_btn.setSelected(true);
    }

	/**
	 * Returns the log_LOG_SEVERITY_*_VALUE text of the selected button, or null if none is
	 * selected. Its checks are the same as getSelectedSeverity's, so a change to one should be
	 * made in both.
	 */
	public String getSeverity()
    {
        String severity = null;

        if (critical_btn.isSelected())
            severity = res.getText("log_LOG_SEVERITY_CRITICAL_VALUE");
        else if (major_btn.isSelected())
            severity = res.getText("log_LOG_SEVERITY_MAJOR_VALUE");
        else if (minor_btn.isSelected())
            severity = res.getText("log_LOG_SEVERITY_MINOR_VALUE");
        else if (normal_btn.isSelected())
            severity = res.getText("log_LOG_SEVERITY_NORMAL_VALUE");
        else if (all_btn.isSelected())
            severity = res.getText("log_LOG_SEVERITY_ALL_VALUE");

        return severity;
	}        

	/**
	 * Overrides the container insets so the layout keeps 5 pixels on every side, inside the titled
	 * border. A new object is returned on each call.
	 */
	public Insets getInsets()
	{
		return new Insets(5, 5, 5, 5);
	}

	/**
	 * Gives the same result as getSeverity for any selection.
	 */
	public String getSelectedSeverity()
	{
		String severity = null;

		if (critical_btn.isSelected())
			severity = res.getText("log_LOG_SEVERITY_CRITICAL_VALUE");
		else if (major_btn.isSelected())
			severity = res.getText("log_LOG_SEVERITY_MAJOR_VALUE");
		else if (minor_btn.isSelected())
			severity = res.getText("log_LOG_SEVERITY_MINOR_VALUE");
		else if (normal_btn.isSelected())
			severity = res.getText("log_LOG_SEVERITY_NORMAL_VALUE");
		else if (all_btn.isSelected())
			severity = res.getText("log_LOG_SEVERITY_ALL_VALUE");

		return severity;
	}    
}
