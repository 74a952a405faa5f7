/*
 * Builds a titled panel of six mutually exclusive radio buttons for picking a log type, with the
 * all option preselected. getObjectType turns the current choice into a value string, and
 * getObjectTypeList always returns the fixed list of five single-type values. Button labels and
 * returned values both come from the shared task resource, under the _LABEL and _VALUE keys.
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

public class LogTypePanel extends IPanel 
{
	public static final int OBJECT_TYPE_ALERT		= 1;
	public static final int OBJECT_TYPE_APPLICATION	= 2;
    public static final int OBJECT_TYPE_EVENT		= 3;

    IRadioButton alert_btn 		= null;
	IRadioButton error_btn		= null;
    IRadioButton warning_btn	= null;
    IRadioButton event_btn		= null;
	IRadioButton info_btn		= null;
	IRadioButton all_btn 	 	= null;
	Insets 		 insets			= InsetsFactory.getInsets(5, 0, 0, 0);
    /**
     * The shared resource every text lookup in this panel goes through, for both the labels shown
     * and the values returned.
     */
    IResource 	 res      		= ICommon.task_resource;
			
	public LogTypePanel()
	{
		String desc;

        setBorder(BorderFactory.createTitledBorder(res.getText("log_LOG_TYPE_BORDER_NAME")));
        // Seven rows in one column; the six buttons take the first six rows in the order they are
        // added below.
        setLayout(new GridLayout(7, 1));
		
		desc   		= res.getText("log_LOG_TYPE_ALERT_LABEL");
		alert_btn	= new IRadioButton(res.getText("log_LOG_TYPE_ALERT_LABEL")); 
		desc   		= res.getText("log_LOG_TYPE_ERROR_LABEL");
		error_btn	= new IRadioButton(res.getText("log_LOG_TYPE_ERROR_LABEL")); 
		desc		= res.getText("log_LOG_TYPE_WARNING_LABEL");
		warning_btn = new IRadioButton(desc);
		desc	 	= res.getText("log_LOG_TYPE_EVENT_LABEL");
		event_btn	= new IRadioButton(desc);
		desc	 	= res.getText("log_LOG_TYPE_INFO_LABEL");
		info_btn	= new IRadioButton(desc);
		desc	 	= res.getText("log_LOG_TYPE_ALL_LABEL");
		all_btn		= new IRadioButton(desc);
			
		//grouping the components
		ButtonGroup bGroup = new ButtonGroup();
		// The group lets only one button be selected at a time, so with the default set at the end
		// of the constructor exactly one choice is active.
		bGroup.add(alert_btn);
		bGroup.add(error_btn);
		bGroup.add(warning_btn);
		bGroup.add(event_btn);
		bGroup.add(info_btn);
		bGroup.add(all_btn);
			
		//add components onto the panel
		add(alert_btn);
		add(error_btn);
		add(warning_btn);
		add(event_btn);
		add(info_btn);
		add(all_btn);
			
		//select all types as the default
		all_btn.setSelected(true);
	}

	/**
	 * Tests the buttons in a fixed order and returns the _VALUE text of the first selected one.
	 * The order (info before event) does not affect the result because the group allows only one
	 * selection. Null comes back only if no button is selected.
	 */
	public String getObjectType()
	{
		String objectType = null; 

		if (alert_btn.isSelected()) 
			objectType = res.getText("log_LOG_TYPE_ALERT_VALUE");
		else if (error_btn.isSelected()) 
			objectType = res.getText("log_LOG_TYPE_ERROR_VALUE");
		else if (warning_btn.isSelected()) 
			objectType = res.getText("log_LOG_TYPE_WARNING_VALUE");
		else if (info_btn.isSelected()) 
			objectType = res.getText("log_LOG_TYPE_INFO_VALUE");
		else if (event_btn.isSelected()) 
			objectType = res.getText("log_LOG_TYPE_EVENT_VALUE");
		else if (all_btn.isSelected()) 
			objectType = res.getText("log_LOG_TYPE_ALL_VALUE");
				
		return objectType;
	}			
			
	public String getObjectTypeList()
	{
		String	kind;


		//format "kind, kind, ..."
		StringBuffer sb = new StringBuffer();
		
		kind = res.getText("log_LOG_TYPE_ALERT_VALUE");
		sb.append(kind);
		sb.append(", ");
		kind = res.getText("log_LOG_TYPE_ERROR_VALUE");
		sb.append(kind);
		sb.append(", ");
		kind = res.getText("log_LOG_TYPE_WARNING_VALUE");
		sb.append(kind);
		sb.append(", ");
		kind = res.getText("log_LOG_TYPE_INFO_VALUE");
		sb.append(kind);
		sb.append(", ");
		kind = res.getText("log_LOG_TYPE_EVENT_VALUE");
		sb.append(kind);
					
		return sb.toString();
	}
}
