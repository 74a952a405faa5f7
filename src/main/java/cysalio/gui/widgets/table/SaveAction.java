/*
 * Saves one ManagedObjectTable to a file the user picks. actionPerformed opens a save chooser
 * pre-filled with the table's file name, and the chooser refuses any selection that canOpen
 * reports as unwritable. It then adds the configured extension when it is missing and asks before
 * overwriting a writable existing file. Last, it unwraps any TableSorter and streams the
 * underlying model through DumpTableData. getTopContainer gives the root component, which is the
 * parent for the chooser and the confirm dialog.
 */
package cysalio.gui.widgets.table;

import cysalio.gui.ICommon;
import cysalio.gui.widgets.IFileFilter;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.util.IResource;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.table.TableModel;

// shows a file chooser dialog 
public class SaveAction extends AbstractAction {
	IResource res = ICommon.task_resource;
	ManagedObjectTable table;

	/**
	 * Field initializers run at construction, so the label and the action command are the same
	 * text, read once.
	 */
	final String command = res.getText("SAVE_TABLE_AS");
	final String ext = res.getText("log_SAVE_FILE_EXTENSION");
	final String desc = res.getText("log_SAVE_FILE_DESCRIPTION");

	public SaveAction(ManagedObjectTable table) {
		this.table = table;
		putValue(NAME, command);
		putValue(ACTION_COMMAND_KEY, command);
	}



	/** needs to be changed to handle any type of table 
	 *	specifically tables that can be saved 
	*/
	public void actionPerformed(ActionEvent e) {

		// Anonymous chooser that tests the file before accepting it; when canOpen returns false an
		// error is shown and the chooser stays open.
		JFileChooser fc = new JFileChooser() {

			public void approveSelection() {
				if ( SaveTableAsDialog.canOpen(super.getSelectedFile(), true, this) ) {
					super.approveSelection();
				}
			}
		
		};

		
			fc.setCurrentDirectory(IFileFilter.getDefaultDocumentDirectory( ));
			// The suggested name is the table's file name plus the extension, e.g. "alarms"
			// becomes "alarms.<ext>".
			fc.setSelectedFile( new File ( table.getFileName() + "." + ICommon.resource.getText("excelFileExtension")) ); 
			fc.addChoosableFileFilter(new IFileFilter(ext, desc));	
			int returnVal = fc.showSaveDialog(getTopContainer(table));
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				File f = fc.getSelectedFile();
				
			StringBuffer sb;
			sb = new StringBuffer();
			sb.append(f.getPath());
			
			// The extension is added only when ".<ext>" appears nowhere in the path; "x.<ext>.bak"
			// is kept unchanged because lastIndexOf finds the match inside it.
			if ( f.getPath().lastIndexOf("."+ICommon.resource.getText("excelFileExtension")) == -1 ) {
				sb.append(".");
				sb.append(ICommon.resource.getText("excelFileExtension"));
			}
			File f2 = new File(sb.toString());

			
			// Only an existing file that is also writable triggers the overwrite prompt; any reply
			// other than YES abandons the save.
			if ( f2.exists() && f2.canWrite()) {
                String fname[] = new String[1];
                fname[0] = f2.getPath();  

                String txt = MessageFormat.format( ICommon.resource.getText("OVERWRITE_FILE_AS"), fname );

                String title =  ICommon.resource.getText("saveTableAs_CONFIRM_TITLE");
                int reply = MessageDialogFactory.displayConfirmMessage(getTopContainer(table), txt , title, false);
                if (reply != MessageDialogFactory.YES) {
                    return;
                }
            }			
	

			TableModel model = table.getModel();
			// The sorter wraps the real model, and the wrapped model is the one that gets dumped.
			if ( model instanceof TableSorter) {
				model = ((TableSorter)model).getModel();// get original model
			}
			DumpTableData dump = new DumpTableData(f2);
			boolean open;
			open = dump.open();
			if(!open) {  // open failed
				String errorTitle = ICommon.task_resource.getText("saveTableAs_ERROR_TITLE");
				String names[] = new String[1];
				names[0] = f.getAbsolutePath();
				String errorMessage =  ICommon.task_resource.getText("saveTableAs_FILE_WRITE_ERROR");	
				String message = MessageFormat.format(errorMessage,names);
				MessageDialogFactory.displayErrorMessage(table,message,errorTitle);
				return;

			} else {
				// The cast requires the unwrapped model to be a ManagedObjectTableModel; any other
				// model type throws ClassCastException here.
				dump.dumpFile((ManagedObjectTableModel)model);
				dump.closeStream();
			}

		   

		}

	}

	/**
	 * Follows getParent links until none is left and returns the last component reached, so a
	 * component without a parent is returned itself and a null start gives null.
	 */
	public Component getTopContainer(Component start) {
		Component top = start;
		Component c = start;
		while (c != null) {
			top = c;
			c = c.getParent();
		}
		return top;
	}
}
