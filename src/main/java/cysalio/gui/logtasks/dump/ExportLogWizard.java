package cysalio.gui.logtasks.dump;

import cysalio.be.command.SessionManager;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.log.Log;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.AbstractWizardPage;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskWizard;
import cysalio.gui.widgets.WizardContentPage;
import cysalio.gui.widgets.WizardSummaryPage;
import cysalio.gui.widgets.WizardTitlePage;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.ImageIcon;

/**
 * Export Log Wizard builds a wizard that guides a user through the
 * collection of data required to export the log to a specified location.
 *
 */
public class ExportLogWizard extends TaskWizard
{
    /**
     * Keys the pages are registered under; the next/back arguments of each page refer to these
     * same strings.
     */
    public static final String TITLE_PAGE 	= "record_log_title_page";
    public static final String PAGE_1 		= "record_log_page_1";
    public static final String PAGE_2 		= "record_log_page_2";
    public static final String SUMMARY_PAGE = "record_log_summary_page";

    WizardTitlePage titlePage;
    WizardSummaryPage summaryPage;
    ExportLogWizardPage1 panel_1;
    ExportLogWizardPage2 panel_2;
    WizardContentPage page_1;
    WizardContentPage page_2;
    Realm realm = null;
    ManagedObject mo = null;
    IResource res = ICommon.task_resource;
    /**
     * Shared scratch buffer for the summary lines and the file rows, so each user resets it with
     * setLength(0) before building.
     */
    StringBuffer sb = new StringBuffer();
    private String severity_attr;
    private String object_type_attr;
    private String date_attr;
    private String time_attr;
    private String before_attr;
    private String filename_attr;
    private String file_format_attr;
    private String dump_order_attr;
    private int load_chunk_size = 500;		// default size of the load
    private boolean isExportLatestFirst = true;
    private String dnsname = null;
	private String help_key;
	private String before_after_string = null;
	private String severity_value = null;
	private String object_type_value = null;
	private String datetime_string = null;
	private String dump_file_name = null;
	private String file_format_string = null;
	private FileWriter writer = null;
	private boolean write_failed = false;
	String string_devider = null;
	
	private String csv = res.getText("exportLogWizardPage3_SAVE_FILE_EXTENSION_CSV");
	private String txt = res.getText("exportLogWizardPage3_SAVE_FILE_EXTENSION_TXT");
	private String csv_devider = null;
	/**
	 * doWork compares extension_string with csv; any other extension gets this tab divider.
	 */
	private String txt_devider = new String("\t");
	private String extension_string = new String("\t");

    /**
     * Creates the wizard with the default title, watermark and help key.
     */
    public ExportLogWizard(IFrame parent, ManagedObject log_mo, ISelection selection)
    {
        this(
            parent,log_mo, selection,
            ICommon.task_resource.getText("exportLogWizard_TITLE"),
            ImageList.WATERMARK_NEW_VOLUME,
            ICommon.task_resource.getText("exportLogWizard_TITLE_DESCRIPTION"),
            "export_log_wizard");
    }

    /**
     * Constructor executes the display of the wizard.
     *
     * @param parent        -- frame from which dialog is launched
     * @param log_mo        -- object whose realm holds the log
     * @param selection     -- current selection
     * @param title         -- string to display in observer title
     * @param watermark     -- image to display for tasks in observer
     * @param summary_title -- summary for wizard
     * @param help_key      -- prefix of the help ids for the pages
     */
    public ExportLogWizard(
        IFrame parent,
        ManagedObject log_mo,
        ISelection selection,
        String title,
        ImageIcon watermark,
        String summary_title,
        String help_key)
    {
        super(parent, title, watermark, ISystemUtil.getInstance().isModal(), selection);
        this.help_key = help_key;
        ImageIcon watermark_icon = watermark;
        String text;
        String summary_descript;

        if (selection.size() <= 0)
        {
            Bug.warn("ExportLogWizard: nothing in selection.  if the selection is\n\t" +
                     "empty, then we can't get the realm for the task.");
        }
        // The realm and DNS name come from log_mo, not from the selection.
        mo = (selection.size() > 0) ? (ManagedObject)selection.elementAt(0) : null;
        dnsname = log_mo.getDnsName();
		realm = log_mo.getRealm();

		titlePage = new WizardTitlePage(TITLE_PAGE, // this
								PAGE_1, // next
								summary_title,
								watermark_icon);
		addPage(TITLE_PAGE, titlePage);

		panel_1 = new ExportLogWizardPage1(dnsname);
		text = res.getText("exportLogWizardPage1_DESCRIPTION");
		page_1 = new WizardContentPage(
						PAGE_1, // this
						panel_1,
						TITLE_PAGE, // back
						PAGE_2, // next
						text,
						watermark_icon);
		addPage(PAGE_1, page_1);

		text = res.getText("exportLogWizardPage3_DESCRIPTION");
		panel_2 = new ExportLogWizardPage2();
		page_2 = new WizardContentPage(
						PAGE_2, // this,
						panel_2,
						PAGE_1, // back
						SUMMARY_PAGE, // next
						text,
						watermark_icon);
		addPage(PAGE_2, page_2);
		// NEXT stays enabled on page 2; an empty file name is instead rejected in nextAction.
		setButtonEnabled(NEXT, true, page_2);

		summary_descript = res.getText("exportLogWizard_SUMMARY_DESCRIPTION");
		summaryPage = new WizardSummaryPage(
						SUMMARY_PAGE, // this
						PAGE_2, // back
						summary_descript,
						watermark_icon);
		addPage(SUMMARY_PAGE, summaryPage);

		// show the activity bar
		showActivityBar(true);

		// Called after all pages are added so the dialog is sized to hold every page.
		pack(); 	// build the dialog
	}


    /**
     * This method sets focus to a certain field.
     * <b/>
     * @param field
     */
    @Override
    public void focusOnField(int field)
    {
	}


    /**
     * This method is called whenever the user clicks on the NEXT button.
     * We save user selections from each panel here to be used as a summary
     * for the user at the end of the wizard.
     */
    @Override
    public boolean nextAction(ActionEvent e, AbstractWizardPage currentPanel)
    {
		// Returning false keeps the wizard on the current page.
		boolean advance = true;
		Object value1 = null;
		Object value2 = null;

		// collect the filter selections from the first page
		if (currentPanel == page_1)
		{
			// Page 1 only stores the filter; the raw values saved below are what doWork passes to
			// the realm queries, while the *_attr strings are for the summary display only.
			sb.setLength(0);
			sb.append(res.getText("exportLogWizardPage1_OBJECT_TYPE_LABEL"));
			sb.append(" ");
			if (panel_1.getObjectTypeValue().equals(res.getText("log_LOG_TYPE_ALL_VALUE")))
				sb.append(panel_1.getObjectTypeString());
			else
				sb.append(panel_1.getObjectTypeString());
			object_type_attr = sb.toString();

			sb.setLength(0);
			sb.append(res.getText("exportLogWizardPage1_SEVERITY_LABEL"));
			sb.append(" ");
			// "All" severity shows the display string in the summary; any other severity shows its
			// raw value.
			if (panel_1.getSeverityValue().equals(res.getText("log_LOG_SEVERITY_ALL_VALUE")))
				sb.append(panel_1.getSeverityString());
			else
				sb.append(panel_1.getSeverityValue());
			severity_attr = sb.toString();

			severity_value = panel_1.getSeverityValue();
			object_type_value = panel_1.getObjectTypeValue();
			before_after_string = panel_1.getBeforeAfterString();
			datetime_string = panel_1.thePanel.getDateTimeString();
			date_attr = res.getText("log_DATE_LABEL") + " " + panel_1.thePanel.getDateString();
			time_attr = res.getText("exportLogWizardFileHeader_TIME_LABEL") + " " + panel_1.thePanel.getTimeString();
			before_attr = before_after_string;

		}
		else if (currentPanel == page_2)
		{
			String fleName = panel_2.getFilename();
			// The file field is read-only and filled only by Browse, so an empty name means no
			// file was chosen yet.
			if (fleName == null || fleName.equals(""))
			{
				displayInfoMessage(res.getText("exportLogWizard_MISSING_NAME_MESSAGE"),
					res.getText("exportLogWizard_ERROR_TITLE"));
				return false;
			}
			sb.setLength(0);
			sb.append(res.getText("exportLogWizardPage3_FILE_FORMAT_LABEL"));
			sb.append(" ");
			String s = panel_2.getFileFormat();
			// A null or empty format shows as the CSV label in the summary only;
			// file_format_string below keeps the raw value.
			if (s == null || s.equals(""))
				s = csv;
			sb.append(s);
			file_format_attr = sb.toString();

			sb.setLength(0);
			sb.append(res.getText("exportLogWizardPage3_FILENAME_LABEL"));
			sb.append(" ");
			sb.append(panel_2.getFilename());
			filename_attr = sb.toString();

			sb.setLength(0);
			sb.append(res.getText("exportLogWizardPage3_FILE_ORDER_TITLE_LABEL"));
			sb.append(" ");
			if (panel_2.isExportLatestFirst())
				sb.append(res.getText("exportLogWizardPage3_RECORD_ORDER_FROM_LATEST_LABEL"));
			else
				sb.append(res.getText("exportLogWizardPage3_RECORD_ORDER_FROM_OLD_LABEL"));
			dump_order_attr = sb.toString();

			sb.setLength(0);
			sb.append(res.getText("exportLogWizardPage3_LOAD_CHUNK_SIZE_LABEL"));
			sb.append(" ");
			sb.append(String.valueOf(panel_2.getChunkSize()));
			String chunk_attr = sb.toString();

			// The order here is the order the lines appear on the summary page.
			String summary_list[] = new String[]
			{
				severity_attr, object_type_attr, date_attr,
				time_attr, before_attr, filename_attr, 
				file_format_attr, chunk_attr, dump_order_attr
			};
			summaryPage.setSummaryList(summary_list);

			// These values are read by doWork when the wizard finishes.
			dump_file_name = fleName;
			file_format_string = panel_2.getFileFormat();
			// Browse always sets an extension, so once a file name exists this is not null.
			extension_string = panel_2.getFileExtension();
		}

		return advance;
    }


    /**
     * The finishAction method that ensures that the wizard exists, performs
     * final error checking, and passes information off for processing.
     */
	@Override
	public boolean finishAction(ActionEvent ev)
    {
   		return finishWork();
   	}


    /**
	 * Writes the log records matching the chosen filter to the chosen file,
	 * querying them from the realm chunk by chunk.
     */
    @Override
    protected Boolean doWork()
    {
		int number_recorded = 1;
		
		SessionManager.getInstance().getSession(dnsname);

		File dump_file = new File(dump_file_name);
    	// Overwriting an existing file needs confirmation; any answer other than 1 cancels the
    	// export and leaves the file untouched.
    	if ( dump_file.exists() )
    	{
			// we have a conflict...ask if OK to overwrite
			String aFile[] = { dump_file.getPath() };
			int confirm_answer = MessageDialogFactory.displayYesNoMessage(
					this,
					MessageFormat.format(
						ICommon.resource.getText("OVERWRITE_FILE_AS"),
						aFile),
					ICommon.resource.getText("saveTableAs_CONFIRM_TITLE"));
			if ( confirm_answer != MessageDialogFactory.YES )
			{
				// NO we don't want to overwrite the file
				return IConstants.FALSE;
			}
			// We want to overwrite so make sure we check write privilages
    		else if ( !dump_file.canWrite() )
    		{
    			// Signal that we have no writers in this commune
    			String aFile2[] = { dump_file.getPath() };
    			MessageDialogFactory.displayYesNoMessage(
    					this,
    					MessageFormat.format(
    						ICommon.resource.getText("saveTableAs_FILE_WRITE_ERROR"),
    						aFile2),
    					ICommon.resource.getText("saveTableAs_CONFIRM_TITLE"));
    			return IConstants.FALSE;
    		}
    	}

    	// open the dump file for writing
    	try { writer = new FileWriter(dump_file); }
    	catch (FileNotFoundException fe)
    	{
			String aFile2[] = { dump_file.getPath() };
			MessageDialogFactory.displayErrorMessage(
				this,
				MessageFormat.format(res.getText("exportLogWizard_FILE_OPEN_ERROR"),
					aFile2),
				ICommon.resource.getText("saveTableAs_CONFIRM_TITLE"));
			return IConstants.FALSE;
    	}
    	catch (java.io.IOException ie)
    	{
			Bug.stackTrace(ie);
    	}

    	// we have a log file.  if we are exporting to a CSV (default) file then we
    	// have to adjust the string devider
    	if (extension_string.equals(csv))
    	{
			StringBuffer sb2 = new StringBuffer();
			sb2.append("\"");
			sb2.append(",");
			sb2.append("\"");
			string_devider = sb2.toString();
		}
    	else
    		string_devider = txt_devider;

        resetActivity();
        startActivity();
        setWaitCursor();

        int next_index = 0;
        write_failed = false;

		// The realm returns the records sorted in this order, so either order reads its chunks
		// forward from index 0.
		isExportLatestFirst = (panel_2.isExportLatestFirst()) ? true : false;

    	int userDumpQueryChunkSize = ICommon.up.getIntPreference("logWizard.chuckSize");
    	// The combo text is parsed directly, so every chunk-size entry must be a plain integer or
    	// this throws NumberFormatException.
    	int chunk_size = Integer.valueOf(panel_2.getChunkSize());

    	int read_count = 0;
		int chunk_start_index = 0;	// index into vector row
		int chunk_end_index = chunk_size;		// index into vector row

		
		while ( true )
		{
			ArrayList log_record_vec = realm.queryLogs(
				severity_value, object_type_value,
				before_after_string, datetime_string,
				chunk_start_index, chunk_end_index,
				isExportLatestFirst);

			// An empty chunk always ends the export.
			if ( log_record_vec.size() > 0 )
			{
				next_index = 0;
				writeToFile(log_record_vec, chunk_start_index == 0);
				if (write_failed)
					break;

				// adjust the indices if no more left we are done
				chunk_start_index += chunk_size;;
				chunk_end_index = chunk_size;
				// The export stops on the first short chunk; e.g. 1234 records and chunk 500
				// query starts 0, 500 and 1000, and the 234 returned last ends the loop.
				if (log_record_vec.size() >= chunk_end_index)
				{
					continue;
				}
				break;
			}
			// no more records to export
			break;
		}

		// Closing is needed so everything written is released to the file before the wizard
		// reports success.
		try { writer.close(); }
		catch (java.io.IOException ie)
		{
			Bug.stackTrace(ie);
		}

        setDefaultCursor();
        resetActivity();
        if (write_failed)
        {
			String aFile3[] = { dump_file.getPath() };
			MessageDialogFactory.displayErrorMessage(
				this,
				MessageFormat.format(
					ICommon.resource.getText("saveTableAs_FILE_WRITE_ERROR"),
					aFile3),
				ICommon.resource.getText("saveTableAs_CONFIRM_TITLE"));
			return IConstants.FALSE;
        }
        return IConstants.TRUE;
    }


    /**
     * Writes a chunk of log records to the dump file, preceded by a
     * header line when it is the first chunk.
     */
    private void writeToFile(ArrayList log_record_vec, boolean with_header)
    {
		// With the English-titles preference, res is swapped for a US-locale bundle for this call
		// and put back before returning.
		IResource saved_res = null;
		if (ICommon.up.getBooleanPreference("alwaysSaveEnglishExportLogTitles"))
		{
			saved_res = res;
			res = new IResource(Locale.US, "TaskResourceBundle");
		}

    	// The header line is written once, before the first chunk, in either order.
    	if(with_header)
    	{
			// prepare the file header
			String time_string  = res.getText("exportLogWizardFileHeader_TIME_LABEL");
			String event_type_string = res.getText("exportLogWizardFileHeader_EVENTTYPE_LABEL");
			String user_string = res.getText("exportLogWizardFileHeader_USER_LABEL");
			String severity_string = res.getText("exportLogWizardFileHeader_SEVERITY_LABEL");
			String type_string = res.getText("exportLogWizardFileHeader_TYPE_LABEL");
			String object_string = res.getText("exportLogWizardFileHeader_OBJECT_LABEL");
			String description_string = res.getText("exportLogWizardFileHeader_DESCRIPTION_LABEL");

			// make the dump file horizontal line
			sb.setLength(0);
			if (extension_string.equals(csv))
				sb.append("\"");
			sb.append(time_string);
			sb.append(string_devider);
			sb.append(event_type_string);
			sb.append(string_devider);
			sb.append(user_string);
			sb.append(string_devider);
			sb.append(severity_string);
			sb.append(string_devider);
			sb.append(type_string);
			sb.append(string_devider);
			sb.append(object_string);
			sb.append(string_devider);
			sb.append(description_string);
			if (extension_string.equals(csv))
				sb.append("\"");
			sb.append("\n");
			try { writer.write(sb.toString()); }
			catch (java.io.IOException ie)
			{
				Bug.stackTrace(ie);
			}
		}
		// The whole chunk is built in memory and written with a single write and flush.
		sb.setLength(0);				
		for (int x = 0; x < log_record_vec.size(); x++)
		{
			Log log = (Log)log_record_vec.get(x);
			if (extension_string.equals(csv))
				sb.append("\"");
			// Column order must match the header: time, event type, user, severity, type, object,
			// description.
			sb.append(log.getTimestamp().toString());
			sb.append(string_devider);

			// With the English-titles preference the event column holds the log type instead of
			// the localized event type.
			if (ICommon.up.getBooleanPreference("alwaysSaveEnglishExportLogTitles"))
				sb.append(log.getLogType());
			else
				sb.append(log.getLocalizedEventType());
			sb.append(string_devider);
								
			if (ICommon.up.getBooleanPreference("alwaysSaveEnglishExportLogTitles"))
				sb.append(log.getEnglishUserId());
			else
				sb.append(log.getUserId());
			sb.append(string_devider);

			sb.append(log.getSeverity());
			sb.append(string_devider);

			sb.append(log.getSourceType());
			sb.append(string_devider);

			sb.append(log.getSourceName());
			sb.append(string_devider);

			sb.append(log.getMessage());
			if (extension_string.equals(csv))
				sb.append("\"");
			sb.append("\n");
		}
		try
		{
			writer.write(sb.toString());
			writer.flush();
		}
		catch (java.io.IOException ie)
		{
			Bug.stackTrace(ie);
			write_failed = true;
			if (ICommon.up.getBooleanPreference("alwaysSaveEnglishExportLogTitles"))
				res = saved_res;
		}
		
		if (ICommon.up.getBooleanPreference("alwaysSaveEnglishExportLogTitles"))
			res = saved_res;
	}

	/**
	 * Displays a page-sensitive helpfile for thie task wizard
	 */	
	@Override
	public void helpAction(ActionEvent e )
	{
		// Page numbers are zero based; the title page with the default key asks for
		// "export_log_wizard_page1".
		int current_page_number = getCurrentPageNum() + 1;
    	String help_id = help_key + "_page" + current_page_number;
		displayHelp(help_id);
	}
}
