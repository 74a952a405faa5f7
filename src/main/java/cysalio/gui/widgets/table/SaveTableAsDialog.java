/*
 * Lets the user tick which of several JTables to write together into one CSV file. The constructor
 * builds one checkbox row per table into allRows and shows the rows through a two-column model. It
 * also prepares a save chooser whose approveSelection forces a .csv name and then either confirms
 * an overwrite or tests writability with canOpen. doTask collects the ticked tables with
 * getSelectedItems, runs the chooser and hands the file to saveTables. saveTables streams each
 * table's underlying model through DumpTableData. canOpen is static and is also called by
 * SaveAction.
 */
package cysalio.gui.widgets.table;

import cysalio.be.objects.ManagedObject;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.iswing.ITable;
import cysalio.gui.view.MainGUI;
import cysalio.gui.voltasks.VSTableModel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.IFileFilter;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.io.FileWriter;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.JFileChooser;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/*
 *	Display table names, along with checkbox to allow the user to choose which 
 *	tables they wish to store in .csv format
 */
public class SaveTableAsDialog extends TaskDialog {
	protected IResource res = ICommon.resource;
	protected final String ext = ICommon.task_resource.getText("saveTableAs_SAVE_FILE_EXTENSION");
	protected final String desc = ICommon.task_resource.getText("saveTableAs_SAVE_FILE_DESCRIPTION");
	protected JFileChooser fc;
	protected JTable tables[]; 
	protected boolean isOkPressed = false;
	protected DefaultTableModel  model;
	protected Vector colNames;
	protected Vector allRows;
	protected String title; 
	protected String default_filename;
	protected IFrame frame;

	public SaveTableAsDialog(JTable tables[], IFrame frame, String filename, String title ) {
		super(frame, title, ISystemUtil.getInstance().isModal(), false);
		this.tables = tables;

		this.frame = frame;
		this.title = title;
	 	this.default_filename = filename;
		
		// Has to run after the title field is assigned, since it builds the title from it.
		setTitle();
		// allRows must exist before build, which hands it to the table model.
		allRows = createTableRows(tables);
		setContentPanel(build());
		
		super.setOkEnabled(true);
		super.hideApply();
		super.hideHelp();
		super.hidePrint();
		super.hideReset();


		Brander jb = Brander.getInstance();
		// The chooser decides approval on the .csv form of the chosen name, not on the raw
		// selection.
		fc = new JFileChooser() {
			public void approveSelection() {
				File f = csvFile(super.getSelectedFile());
				
				// an existing file needs an overwrite confirmation
				if ( f.exists() ) {
					String message =  ICommon.task_resource.getText("saveTableAs_OVERWRITE_FILE");

					String title =  ICommon.task_resource.getText("saveTableAs_CONFIRM_TITLE");
					int reply = MessageDialogFactory.displayConfirmMessage(frame, message, title);
					if (reply == MessageDialogFactory.YES) {
						super.approveSelection();
					} else {
						super.cancelSelection();
					}
					// After the overwrite prompt the whole save dialog is disposed, whatever the
					// answer; cancelSelection makes showSaveDialog in doTask return a value other
					// than APPROVE_OPTION.
					SaveTableAsDialog.this.dispose();
				} else if ( SaveTableAsDialog.canOpen(f, true, this) ) {
					super.approveSelection();
				}
			}
		};
			
		

		fc.setCurrentDirectory(IFileFilter.getDefaultDocumentDirectory( ));
		String excel_ext = ICommon.resource.getText("excelFileExtension");
		
		// A null or empty filename falls back to the product's short name from the Brander.
		if (filename != null && ! filename.equals( "")) { 
			fc.setSelectedFile( new File ( filename + "." + excel_ext)); 
		} else {
			String sn = jb.getString("shortProductName");
			fc.setSelectedFile( new File ( sn + "." +  excel_ext)); 
		}		
			
		fc.addChoosableFileFilter(new IFileFilter(ext, desc));	
			
		setSize(350, 200);

        setResizable(false);
	}
	
  	
	
	/**
	 * Row i of allRows was built from tables[i], so the Boolean in column 0 selects the matching
	 * table. allRows is the data vector given to the table model in build, so the user's ticks are
	 * read from it. Returns null, not an empty array, when no box is ticked.
	 */
	public JTable[] getSelectedItems() {
		Vector v = new Vector();
		
		for (int i = 0; i < allRows.size(); i++) {
			Vector r = (Vector)allRows.elementAt(i);
			Boolean bool = (Boolean)r.elementAt(0);
			if ( bool.booleanValue() == true) {
				v.addElement(tables[i]);
			}
		}

		if ( v.size() <= 0 ) {  // nothing to handle
			return null;
		}		
		
		// package up into an array
		JTable ret_tables[] = new JTable[ v.size() ];
		for (int i = 0; i < v.size(); i++) {
			JTable t = (JTable)v.elementAt(i);
			ret_tables[i] = t;
		}

		return ret_tables; 
	}


	/**
	* Called to set the title of TaskDialog.  Overridden here
	* so mo selection name will be included.
	*/
	public void setTitle() {
		StringBuffer sb;
		sb = new StringBuffer();

		sb.append(title);


		// Example: title "Save" and a last selection whose first object is in realm "east" give
		// "Save@east". Without a selection or a realm name the plain title is kept.
		ISelection viewSelection = MainGUI.getLastSelection();
		if (viewSelection != null) {
			ManagedObject first = viewSelection.elementAt(0);
			if (first != null) {
				String name = first.getRealmName();
				if (name != null) {
					sb.append("@");
					sb.append(name);
				}
			}
		}
		setTitle(sb.toString());
	}	
		
	/*
		Builds one row per table: a checked box and the table's name
	*/
	protected Vector createTableRows(JTable tables[]) {
		Vector allRows = new Vector();
		for(int i = 0; i  < tables.length; i++) {
			JTable t = tables[i]; 
			String name =  t.getName(); 
			// Unnamed tables get a generic label from resources, so several rows can show the same
			// text.
			if (name == null || name.equals("")) {
				name = res.getText("saveTableAs_UNKNOWN_TABLE");
			}

	
			Vector rows = new Vector ();
			// Every table starts ticked; column 0 holds the Boolean that the checkbox edits and
			// column 1 holds the display name.
			rows.addElement(new Boolean(true));
			rows.addElement(name);
			allRows.addElement(rows); 

		}
		return allRows;
	}


    public boolean doTask() {	
		JTable ts[] = getSelectedItems();
		// When no table is ticked, a YES reply returns true and any other reply returns false.
		if ( ts == null ) {
			String title =  ICommon.task_resource.getText("saveTableAs_CONFIRM_TITLE");
			String message =  ICommon.task_resource.getText("saveTableAs_NO_TABLES_SELECTED");
			int resp = displayYesNoMessage(message,title );
			if ( resp != MessageDialogFactory.YES) {
				return false; 
			}
			return true;
		} else {
			if ( ts.length > 0) {
				// actually do the store 
				File f = null;
		        // Cancelling the chooser, or declining the overwrite prompt (which cancels it),
		        // returns false here.
		        int returnVal = fc.showSaveDialog(frame);
		        if (returnVal != JFileChooser.APPROVE_OPTION) {
		        	return false;
		        }
		        f = fc.getSelectedFile();

				// approveSelection already applied csvFile, so this second call leaves the name
				// unchanged.
				File f2 = csvFile(f);


				if (f2 != null) {
					
					// On a write failure the error is shown and false is returned.
					if ( ! saveTables(ts, f2) ) {
						String errorTitle = ICommon.task_resource.getText("saveTableAs_ERROR_TITLE");
						
						String names[] = new String[1];
						names[0] = f2.getAbsolutePath();

						String errorMessage =  ICommon.task_resource.getText("saveTableAs_FILE_WRITE_ERROR");	
						String message = MessageFormat.format(errorMessage,names);
						displayErrorMessage(message,errorTitle);
					} else { 
						return true; 
					}
				}
				return false;// tables where not saved or some other problem. 
				
				
			}
		}
    	dispose();

		return true;
	}


	/**
	 * Appends ".csv" unless that text already occurs somewhere in the path: "data" becomes
	 * "data.csv", while "data.csv" and "data.csv.old" stay as they are.
	 */
	private static File csvFile(File f) {
		if ( f.getPath().lastIndexOf(".csv") == -1 ) {
			return new File(f.getPath() + ".csv");
		}
		return f;
	}

	/**
	 * Determines whether a file can be opened (written to as per the sense of this dialog).
	 * If the file cannot be opened and suppressErrors is true, an error popup is displayed.
	 * @param file file to check
	 * @param suppressErrors if true, a warning popup is displayed when the file cannot be
	 * opened for writing
	 * @param parent parent component of the popup
	 * @return true if and only if the file is writable
	 */
	public static boolean canOpen(File file, boolean suppressErrors, Component parent) {

		// The probe opens the file in append mode and writes nothing, so an existing file keeps
		// its content; a file that only the probe created is deleted again.
		boolean canOpen = false;
		boolean existed = file != null && file.exists();
		FileWriter fw = null;

		try {
			// Any exception here, such as a missing directory or a lack of write permission,
			// leaves canOpen false.
			fw = new FileWriter(file, true);
			canOpen = true;
		} catch (Exception e) {
			Bug.warn("SaveTableAsDialog: failed to create FileWriter");
		}
			  
		if (fw != null && canOpen) {
			try {
				fw.close();
				if (!existed) {
					file.delete(); // remove the dummy file
				}
			} catch (Exception e) {
			  Bug.warn("SaveTableAsDialog: failed to close FileWriter");
			}
		}

		if (! canOpen) {
			if (suppressErrors) {
				String fname[] = new String[1];
				fname[0] = file.getAbsolutePath();
				String title = ICommon.task_resource.getText("saveTableAs_ERROR_TITLE");
				String msg = ICommon.task_resource.getText("saveTableAs_INVALID_FILE_OR_PATH");
				String txt = MessageFormat.format( msg, fname );
				
				MessageDialogFactory.displayErrorMessage(parent, txt, title);
			}
		}

		return canOpen;
	}

	/**
	 * Writes every given table into the one file in array order. Each model is unwrapped from a
	 * TableSorter, and only ManagedObjectTableModel and VSTableModel are dumped; other model types
	 * are skipped. Returns false only when the file cannot be opened, so a null array still gives
	 * a file with nothing dumped.
	 */
	public static boolean saveTables(JTable[] ts, File f2) { 

		DumpTableData dump = new DumpTableData(f2);

		boolean open;
		open = dump.open();
		if(!open) {  // open failed
			return false; 
		} else {
			
			for (int i = 0; ts != null &&  i < ts.length; i++) {
				JTable t = ts[i];

				TableModel model = t.getModel();
				if ( model instanceof TableSorter) {
					model = ((TableSorter)model).getModel();// get original model
				}

				if (model instanceof ManagedObjectTableModel ) {
					dump.dumpFile((ManagedObjectTableModel)model);
				}
				else if ( model instanceof VSTableModel) {
					dump.dumpFile((VSTableModel)model);
				}
				
			} // for

			dump.closeStream();
		}// open
		return true; 
	}
		
	
	
	public DialogContentPanel build() {
		DialogContentPanel panel = new DialogContentPanel();

		IPanel listPanel = new IPanel(new BorderLayout(5,5));


		// swing table initialization
		model = new DefaultTableModel(allRows,colNames) {
			public String getColumnName(int column) {
				if (column == 0) {
					return " ";
				} 
				else {
					return res.getText("saveTableAS_table_names");
				}
			}
			public Class getColumnClass(int columnIndex) {
				if (columnIndex == 0) {
					return Boolean.class;
				} 
				else {
					return String.class;
				}
			}
			public int getColumnCount() {
				return 2; 
			}			
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				if (columnIndex == 0) {
					return true;
					} 
				else {
					return false;
				}
			}			
		};
		
		final ITable table = new ITable(model);
		TableColumn adColumn = table.getColumnModel().getColumn(0);
		adColumn.sizeWidthToFit();
		// Limits the checkbox column to 16 pixels so the names get the remaining width.
		adColumn.setMaxWidth(16);


		listPanel.add(new IScrollPane(table), BorderLayout.CENTER);

			IPanel desc = new IPanel(new BorderLayout(5,5));
			desc.add(new ILabel(res.getText("saveTableAs_LIST")), BorderLayout.NORTH);
			desc.add(listPanel, BorderLayout.CENTER);

		IGridBagConstraints gbc = new IGridBagConstraints();
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.fill = IGridBagConstraints.BOTH;
		gbc.anchor =  IGridBagConstraints.CENTER;
		panel.placeComponent(desc, gbc);
		return panel; 
	}// method
	
}// class
