package cysalio.gui.logtasks.dump;

import cysalio.gui.ICommon;
import cysalio.gui.logtasks.LogFilterPanel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

/**
 *  The filter panel exposes user adjustable queries that are used by logging
 *  it's primary purpose is to collect data from the user and pass it off to the
 *  Export Log Wizard for further processing.
 */
public class ExportLogWizardPage1 extends DialogContentPanel
{
	/**
	 * Every getter below passes straight through to this LogFilterPanel; the wizard reads them
	 * when the user leaves page 1.
	 */
	LogFilterPanel thePanel = null;
 

	/**
	 * Constructor.
	 */
	public ExportLogWizardPage1(String dns)
	{
		IResource res = ICommon.task_resource;
		Insets filterInsets = InsetsFactory.getInsets(5, 0, 0, 0);
		thePanel = new LogFilterPanel(dns, false);
		add(thePanel);
	}


	// ====================public - exposed interface ====================
	/**
	 * Return the String for the object type of log to dump.
	 */
	public String getObjectTypeString() { return thePanel.getObjectTypeString(); }
 	
 	
	/**
	 * Return the value for the object type of log to dump.
	 */
	public String getObjectTypeValue() { return thePanel.getObjectTypeValue(); }
 	
 	
	/**
	 * Return the String for the severity of log messages to dump.
	 */
	public String getSeverityString() { return thePanel.getSeverityString(); }
	
 	
	/**
	 * Return the value for the severity of log messages to dump.
	 */
	public String getSeverityValue() { return thePanel.getSeverityValue(); }
	
 	
	/**
	 * Return the String for the criteria 'before' or 'after' the datetime string.
	 */
	public String getBeforeAfterString() { return thePanel.getBeforeAfterString(); }
	
 	
	/**
	 * Return the Insets for this window.
	 */
	@Override
	public Insets getInsets()
	{
		// A fixed 3-pixel margin on every side, whatever the panel content.
		return new Insets (3,3,3,3);
	}
}
