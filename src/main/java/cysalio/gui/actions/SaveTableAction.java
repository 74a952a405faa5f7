/*
 * Exports report tables to a file. Each action walks the parent component tree to collect every
 * showing JTable that has rows, then branches on the count. None gives a warning. One opens a file
 * chooser that adds a locale-based suffix and confirms overwrites before
 * SaveTableAsDialog.saveTables writes the file. Several go to a SaveTableAsDialog. The collected
 * list is a field shared by actionPerformed, dumpTable and getTableSize, and both entry points
 * clear it before collecting.
 */
package cysalio.gui.actions;

import cysalio.be.objects.ManagedObject;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.IFileFilter;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.gui.widgets.table.SaveTableAsDialog;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.LocaleUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.File;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JTable;

/**
 *
 * This is a common saveTableAsAction for reports.
 *
 */
public class SaveTableAction extends BaseAction {
    /**
     * Field initializers run in order, so res must be assigned before the message strings below
     * read from it.
     */
    protected IResource res = ICommon.resource;
    protected final String tableSaveMessage = res.getText("saveTableAs_PROMPT_MESSAGE");
    protected final String noTableFoundMessage = res.getText("saveTableAs_NO_TABLE");
    protected final String saveAsTableDialogTitle = res.getText("saveTableAs_DIALOG_TITLE");
    protected final String desc = ICommon.task_resource.getText("saveTableAs_SAVE_FILE_DESCRIPTION");
    protected final String ext = ICommon.task_resource.getText("saveTableAs_SAVE_FILE_EXTENSION");

    /**
     * Filled by dumpTable; the entries are JTables, cast back when the array for saving is built.
     */
    protected Vector tables = new Vector();
    protected JFileChooser fc = null;
    /**
     * Once taken from a selected object's name it stays set, so later actions keep that name until
     * setDefaultFileName changes it.
     */
    String default_file_name = null;
    boolean isVS = false;

    /**
     * Create the SaveTableAsAction. This is used with a menu item.
     *
     * @param parent The parent component.
     */
    public SaveTableAction(Component parent, ISelection selection, String name, String default_file_name) {
        this(parent, selection, name);
        this.default_file_name = default_file_name;

    }

    /**
     * Create the SaveTableAsAction. This is used with a menu item.
     *
     * @param parent The parent component.
     */
    public SaveTableAction(Component parent, ISelection selection, String name) {
        super(parent, name, selection);
        this.parent = parent;
        this.selection = selection;
        putValue(Action.SHORT_DESCRIPTION, task_resource.getText("SAVE_TABLE_AS_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, task_resource.getText("SAVE_TABLE_AS_CONTEXT_HELP"));
    }


    /**
     * This method what to do when this action is triggered.
     **/
    public void actionPerformed(ActionEvent e) {
        Brander brander = Brander.getInstance();

        tables.removeAllElements();

        String title = "";
        if (parent instanceof Frame)
            title = ((Frame) parent).getTitle();

        ManagedObject mo = null;
        if (selection != null)
            mo = selection.get(0);

        String moName = null;        
        // A name given by the caller wins. In that case moName stays null, and that null is what
        // the multi-table dialog receives.
        if (default_file_name == null && mo != null) {
            moName = mo.getName();
            default_file_name = moName;
        }
                
        dumpTable((Container) parent, title);
        if (tables.size() == 0) {
            String msg = noTableFoundMessage;
            String tit = task_resource.getText("saveTableAction_WARNING_TITLE");
            MessageDialogFactory.displayWarningMessage(parent, msg, tit);
        } else if (tables.size() == 1) {
            // The chooser subclass checks the file with the suffix applied, since that is the file
            // that will be written.
            fc = new JFileChooser() {
                public void approveSelection() {
                    File f = withSuffix(super.getSelectedFile());
                    // An existing file needs confirmation. A new file is approved only if
                    // SaveTableAsDialog.canOpen accepts it; otherwise the chooser stays open.
                    if (f.exists()) {
                        int answer = MessageDialogFactory.displayConfirmMessage(SaveTableAction.this.parent, ICommon.task_resource
                                .getText("saveTableAs_OVERWRITE_FILE"), ICommon.task_resource
                                .getText("saveTableAs_CONFIRM_TITLE"));
                        // 1 overwrites, 2 keeps the chooser open, anything else cancels
                        if (answer == MessageDialogFactory.YES)
                            super.approveSelection();
                        else if (answer == MessageDialogFactory.NO)
                            return;
                        else
                            super.cancelSelection();
                    } else if (SaveTableAsDialog.canOpen(f, true, this))
                        super.approveSelection();
                }
            };
            fc.setCurrentDirectory(IFileFilter.getDefaultDocumentDirectory());

            String ext_csv = ICommon.resource.getText("file_Extension_CSV");
            String ext_xls = ICommon.resource.getText("file_Extension_XLS");
            String def = null;

            String ext_choice;

            // English locales default to CSV and all others to XLS; the same choice drives the
            // file filter and withSuffix.
            if (LocaleUtil.isEnglishLocale())
                ext_choice = ext_csv;
            else
                ext_choice = ext_xls;

            StringBuffer buf = new StringBuffer();

            // With a name of disk1, the suggested file is disk1, a dot and the chosen extension
            // text. An empty or null name falls back to the branded default save name.
            if (default_file_name != null && !default_file_name.equals("")) {
                buf.append(default_file_name);
                buf.append(".");
                buf.append(ext_choice);
            } else {
                buf.setLength(0); // clear the buffer
                buf.append(brander.getString("defaultSaveFileName"));
                buf.append(".");
                buf.append(ext_choice);
            }

            fc.setSelectedFile(new File(buf.toString()));

            fc.addChoosableFileFilter(new IFileFilter(ext_choice, desc));

            int returnVal = fc.showSaveDialog(parent);
            File theFile = fc.getSelectedFile();

            // Cancel ends here. This includes an overwrite prompt answered with neither yes nor
            // no, since that cancels the chooser.
            if (returnVal == JFileChooser.CANCEL_OPTION)
                return;

            // The selected file is what the user typed, so the suffix is applied again before
            // writing.
            theFile = withSuffix(theFile);



            if (theFile == null)
                return;

            JTable[] tba = new JTable[tables.size()];
            for (int i = 0; i < tables.size(); i++)
                tba[i] = (JTable) tables.elementAt(i);


            // A false result from saveTables means the write failed, and the error message shows
            // the file's absolute path.
            if (!SaveTableAsDialog.saveTables(tba, theFile) ) {
                String et = ICommon.task_resource.getText("saveTableAs_ERROR_TITLE");
                String t = ICommon.task_resource.getText("saveTableAs_FILE_WRITE_ERROR");
                String args[] = {theFile.getAbsolutePath()};
                String message = MessageFormat.format(t, args);
                MessageDialogFactory.displayErrorMessage(parent, message, et);
                return;
            } 
            

        } else {
            JTable[] tba = new JTable[tables.size()];
            for (int i = 0; i < tables.size(); i++)
                tba[i] = (JTable) tables.elementAt(i);

            // The cast requires the parent to be an IFrame on this path.
            SaveTableAsDialog std = new SaveTableAsDialog(tba, (IFrame) parent, moName, saveAsTableDialogTitle);

            if(tables.size() > 1)
                std.setVisible(true);
            else
                std.doTask();                
        }
    }

    /**
     * Depth-first walk that keeps tables in component order. A JTable is kept only if it is
     * showing and has at least one row, and is never descended into; other containers are searched
     * recursively.
     */
    public void dumpTable(Container parent, String prefix) {
        Component comps[] = parent.getComponents();

        for (int i = 0; comps != null && i < comps.length; i++) {
            if (comps[i] instanceof JTable) {
                JTable table = (JTable) comps[i];
                if (table.isShowing() && table.getRowCount() > 0) {
                    tables.addElement(table);
                }
            } else if (comps[i] instanceof Container) {
                dumpTable((Container) comps[i], prefix);
            }
        }
    }

    /**
     * Get the number of tables on the panel.
     *
     * @return The number of visible tables on the panel.
     */
    public int getTableSize() {
        // Collects again from scratch, replacing whatever the last action collected, so the count
        // reflects the current display.
        tables.removeAllElements();

        String title = "";
        if (parent instanceof Frame)
            title = ((Frame) parent).getTitle();
        dumpTable((Container) parent, title);
        return tables.size();
    }

    /**
     * Cleanup the action.
     */
    public void cleanup() {
    }

    /**
     * A null name lets the next action fall back to the selected object's name again.
     */
    public void setDefaultFileName(String name) {
        default_file_name = name;
    }

    /**
     * Adds the locale's suffix (.csv for English locales, else .xls) only when its extension text
     * appears nowhere in the path. For example, "out" becomes "out.csv" under an English locale.
     */
    private static File withSuffix(File f) {
        boolean english = LocaleUtil.isEnglishLocale();
        if (f.getPath().lastIndexOf(ICommon.resource.getText(english ? "file_Extension_CSV" : "file_Extension_XLS")) != -1)
            return f;
        // Appends a hard-coded .csv or .xls, while the check above uses the extension text from
        // the resources.
        return new File(f.getPath() + (english ? ".csv" : ".xls"));
    }
}
