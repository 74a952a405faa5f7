/*
 * Abstract base for actions that write a text component's contents to a file the user picks. The
 * constructor prepares a file chooser starting in the default document directory with a suggested
 * name and a filter for the debug extension; saveText asks chooseFile for a target, then writes a
 * break header holding the current date, followed by the component text, either appending or
 * overwriting.
 */
package cysalio.gui.debug;

import cysalio.gui.ICommon;
import cysalio.gui.widgets.CutAndPasteTextArea;
import cysalio.gui.widgets.IFileFilter;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.io.File;
import java.io.FileWriter;
import java.util.Date;

import javax.swing.JFileChooser;
import javax.swing.text.JTextComponent;

public abstract class TextAreaSaveAction extends BaseAction {
    protected JTextComponent textComp;
    protected JFileChooser fc = new JFileChooser();
    protected IResource res = ICommon.resource;
    protected IResource tres = ICommon.task_resource;
    

    protected final String ext = ICommon.task_resource.getText("debug_SAVE_FILE_EXTENSION");
    protected final String desc = ICommon.task_resource.getText("debug_SAVE_FILE_DESCRIPTION");
    protected final String breakMark1 = ICommon.task_resource.getText("debugSaveToFile_BREAK1");
    protected final String breakMark2 = ICommon.task_resource.getText("debugSaveToFile_BREAK2");

    public TextAreaSaveAction(CutAndPasteTextArea component, String actionString, ISelection selection) {
	super(actionString, selection);
	this.textComp = component;

	fc.setCurrentDirectory(IFileFilter.getDefaultDocumentDirectory());
	StringBuffer file = new StringBuffer();
	file.append(actionString).append(".");
	file.append(ICommon.resource.getText("excelFileExtension"));
	// The suggested name is the action string plus the extension from the general resource key
	// excelFileExtension, e.g. action string x gives x. followed by that text.
	fc.setSelectedFile(new File(file.toString()));
	fc.addChoosableFileFilter(new IFileFilter(ext, desc));
    }

    public void cleanup() {
    }

    public void setTextComponent(JTextComponent component) {
	this.textComp = component;
    }

     /**
     * returns true if saved successfully; else false
     **/
    public boolean saveText(boolean append) {
	File file = chooseFile(append);
	
	if (file == null) {
	    return false;
	}

	try {
	    // The append flag goes straight to FileWriter, so false truncates an existing file; any
	    // exception is logged as a stack trace and reported as false.
	    FileWriter out = new FileWriter(file.getPath(), append);

	    out.write(breakMark1 + new Date().toString() + breakMark2 + "\n");
	    out.write(textComp.getText());

	    out.close();
	    return true;
	} catch (Exception e) {
	    Bug.stackTrace(e);
	    return false;
	}   
    }

    /** 
     * will return null if operation cancelled
     **/
    protected File chooseFile(boolean append) {
	int returnVal;
	
	File file = null;
	returnVal = fc.showSaveDialog(textComp);

	if (returnVal == JFileChooser.APPROVE_OPTION) {
	    file = fc.getSelectedFile(); 

	    // Only a path containing no dot at all gets the debug extension appended, e.g. log becomes
	    // log. followed by the debug extension.
	    if (file.getPath().lastIndexOf('.') == -1) {
		StringBuffer path = new StringBuffer();
		path.append(file.getPath());
		path.append("." + ext);
		file = new File(path.toString());
	    }

	    // if file exists
	    if ((file.exists()) && (file.canWrite()) && !append) { 
		if (MessageDialogFactory.displayConfirmMessage(textComp, tres.getText("saveDebugMesssages_AS"), 
							    tres.getText("saveDebugMessages_CONFIRM_TITLE")) != MessageDialogFactory.YES) {
		    return null;
		} 
	    }
	} 

	return file;
    }
}
