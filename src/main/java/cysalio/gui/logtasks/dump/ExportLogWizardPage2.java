/*
 * Holds the file-destination page of the export wizard: a read-only filename field filled by a
 * browse button's save dialog, a chunk-size combo box and two grouped radio buttons for record
 * order. The browse handler also sets the file extension and format that the wizard reads after
 * this page. All getters read the widgets' current state, so the wizard sees whatever was chosen
 * when NEXT or FINISH runs.
 */
package cysalio.gui.logtasks.dump;

import cysalio.brand.Brander;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.IFileFilter;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;

/**
 *  This panel allows the user to collect the directive data specific to where
 *  the log files should reside.  That is, the user will choose the path to store
 *  the files and the format of the files, as well as the chunk size and the
 *  order in which records are exported.
 */ 
public class ExportLogWizardPage2 extends DialogContentPanel implements ActionListener
{
	String filename_l = null;
	IButton browse_btn = null;
	CutAndPasteTextField filename_tf = null;
	IRadioButton start_from_latest_CB = null;
	IRadioButton start_from_old_CB = null;
	IComboBox chunk_CB = null;
	IResource res = ICommon.task_resource;
	/**
	 * Both stay null until the browse button is first pressed; each press then resets
	 * fileExtension to the CSV extension before the dialog opens.
	 */
	String fileExtension = null;
	/**
	 * Holds a filter description rather than an extension, and is assigned only when the chosen
	 * file name has no extension according to its filter.
	 */
	String fileFormat = null;

    public ExportLogWizardPage2()                
    { 
		Insets filterInsets = InsetsFactory.getInsets(5, 0, 0, 0);

	   	String first_ones[] = new String[3];

	    int x, y, caption_cell_width, component_cell_width;

		browse_btn = new IButton(res.getText("exportLogWizardPage3_BROWSE_NAME_LABEL"));
		ILabel filename_l = new ILabel(res.getText("exportLogWizardPage3_FILE_NAME_LABEL"));
		browse_btn.addActionListener(this);
		filename_tf = new CutAndPasteTextField(16);

		filename_tf = new CutAndPasteTextField(GuiConstants.FILENAME_TEXTFIELD_LENGTH);

		// The user cannot type here, so the name comes from the browse dialog through setFileName.
		filename_tf.setEditable(false);

		// put the filename and its value field in their own little panel
		IPanel value_panel = new IPanel();
		value_panel.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
		value_panel.add(filename_tf);
		value_panel.add(browse_btn);
		
		// y advances by one for each section, so the filename, chunk-size and order rows land on
		// rows 0, 1 and 2.
		x = 0; y = 0; caption_cell_width = 1; component_cell_width = 1; 	
		placeComponentCaption(filename_l, value_panel, x, y, caption_cell_width, component_cell_width, filterInsets);

		x = 0; y += 1; caption_cell_width = 1; component_cell_width = 1;  
		ILabel chunk_l = new ILabel(res.getText("exportLogWizardPage3_CHUNK_SIZE_NAME_LABEL"));
		chunk_CB = new IComboBox();
		chunk_CB.addItem(res.getText("log_DISPLAY_INTERVAL_100"));
		chunk_CB.addItem(res.getText("log_DISPLAY_INTERVAL_200"));
		chunk_CB.addItem(res.getText("log_DISPLAY_INTERVAL_500"));
		chunk_CB.addItem(res.getText("log_DISPLAY_INTERVAL_800"));
		// Preselects the fourth entry, the 800 item. The wizard parses the selected text with
		// Integer.valueOf, so each of these resource texts must be a plain integer.
		chunk_CB.setSelectedIndex(3);
		placeComponentCaption(chunk_l, chunk_CB, x, y, caption_cell_width, component_cell_width, filterInsets);

		x = 0; y += 1; caption_cell_width = 1; component_cell_width = 1;
		String order_label = res.getText("exportLogWizardPage3_FILE_ORDER_TITLE_LABEL");
		x = 0;
		String label_1 = res.getText("exportLogWizardPage3_RECORD_ORDER_FROM_LATEST_LABEL");
		String label_2 = res.getText("exportLogWizardPage3_RECORD_ORDER_FROM_OLD_LABEL");

		start_from_latest_CB = new IRadioButton(label_1);
		start_from_old_CB = new IRadioButton(label_2);
		start_from_latest_CB.setSelected(true);
		// The group makes the two buttons mutually exclusive, so isExportLatestFirst only needs to
		// read the latest button.
		ButtonGroup aGroup = new ButtonGroup();
		aGroup.add(start_from_latest_CB);
		aGroup.add(start_from_old_CB);

		value_panel = new IPanel();
		value_panel.setLayout(new GridLayout());
		value_panel.add(start_from_latest_CB);
		value_panel.add(start_from_old_CB);			

		ILabel order_title_l = new ILabel(order_label);
		placeComponentCaption(order_title_l, value_panel, x, y, caption_cell_width, component_cell_width, filterInsets);
    }


	private void setFileName(String name)
	{
		filename_tf.setText(name);
	}


    /**
     * Only browse_btn registers this listener, so the event source is not checked. A cancelled
     * dialog leaves the filename field unchanged, but fileExtension has still been reset to CSV.
     */
    public void actionPerformed(ActionEvent evt)
    {
		Object source = evt.getSource();
    	Brander b = Brander.getInstance();
		String filename_entry = null;
		String file_extension = res.getText("exportLogWizardPage3_SAVE_FILE_EXTENSION_CSV");
		String alt_file_extension = res.getText("exportLogWizardPage3_SAVE_FILE_EXTENSION_TXT");
		String file_filter_string_1 = res.getText("exportLogWizardPage3_SAVE_FILE_DESCRIPTION_CSV");
		String file_filter_string_2 = res.getText("exportLogWizardPage3_SAVE_FILE_DESCRIPTION_TXT");
		this.fileExtension = file_extension; 

		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(IFileFilter.getDefaultDocumentDirectory());
		fc.setSelectedFile(new File(b.getString("shortProductName")));

		IFileFilter comma_separated_values = new IFileFilter(
				file_extension, file_filter_string_1);
		IFileFilter text_values = new IFileFilter(
				alt_file_extension, file_filter_string_2);

		// The CSV filter is added last and set as the active one, so it is preselected when the
		// dialog opens.
		fc.addChoosableFileFilter(text_values);
		// CSV, added last, is the preselected filter.
		fc.addChoosableFileFilter(comma_separated_values);
		fc.setFileFilter(comma_separated_values);

		int option = fc.showSaveDialog(this);
		if (option == JFileChooser.APPROVE_OPTION)
		{
			File file = fc.getSelectedFile();
			String filename = file.getName();
			StringBuffer selected_file_buf = new StringBuffer();
			selected_file_buf.append(file.getPath());
			// If the user picks a filter that is not an IFileFilter, such as the chooser's
			// all-files filter, the CSV filter is used to decide the extension.
			IFileFilter theFilter = (fc.getFileFilter() instanceof IFileFilter) ? (IFileFilter)fc.getFileFilter() : comma_separated_values;
			String ff  = theFilter.getDescription();

			// An extension is appended only when the name lacks one. For example, a file named
			// "log" saved under the text filter becomes "log." plus the text extension, and
			// fileExtension and fileFormat switch to the text values. If the description matches
			// neither filter, the name is left as is and the format stays CSV.
			if(theFilter.getFileExtension(file) == null)
			{
				this.fileFormat = file_filter_string_1;
				if(ff.startsWith(file_filter_string_1))
				{
					selected_file_buf.append(".");
					selected_file_buf.append(file_extension);
					this.fileExtension = file_extension;
					this.fileFormat = file_filter_string_1;
				}
				else if(ff.startsWith(file_filter_string_2))
				{
					selected_file_buf.append(".");
					selected_file_buf.append(alt_file_extension);
					this.fileExtension = alt_file_extension;
					this.fileFormat = file_filter_string_2;
				}
			}
			filename_entry = selected_file_buf.toString();

			setFileName(filename_entry);
		}
		return;
    }


	@Override
	public void requestFocus()
	{
    }


	public String getFilename() { return(filename_tf.getText());	}
	/**
	 * The wizard compares this value with the CSV extension to choose between quoted comma
	 * separators and tabs.
	 */
	public String getFileExtension() { return(this.fileExtension);	}
	public String getFileFormat() { return(this.fileFormat);	}
	/**
	 * Returns the displayed item text, not a number; the wizard converts it to an int.
	 */
	public String getChunkSize() { return((String)chunk_CB.getSelectedItem());	}
	public boolean isExportLatestFirst() { return (start_from_latest_CB.isSelected()); }
}
