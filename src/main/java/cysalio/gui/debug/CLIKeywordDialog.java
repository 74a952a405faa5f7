package cysalio.gui.debug;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.ISelection;

import java.awt.Dimension;
import java.awt.event.ActionEvent;

/**
 * Modal dialog asking for the CLI access keyword.
 */
public class CLIKeywordDialog extends TaskDialog {
    CLIKeywordPanel keywordPanel = null;
    IFrame parent = null;

    /**
     * Shows the dialog and returns the entered keyword.
     *
     * @param parent owning frame
     * @param sel    the current selection
     * @return the entered keyword
     */
    static public String showCLIKeywordDialog(IFrame parent, ISelection sel) {
        // The access title resource is shared with the command action, so both show the same title
        // text.
        String name = ICommon.task_resource.getText("storControlCommandAction_ACCESS_TITLE");
        CLIKeywordDialog chpd;
        chpd = new CLIKeywordDialog(parent, name, sel);
        // The dialog is modal, so this call returns only after okAction hides it. Only then is the
        // keyword read.
        chpd.setVisible(true);
        String cmd = chpd.getPasswordValue();
        // Disposal is the caller's job here, because okAction only hides the dialog. The value is
        // read first.
        chpd.dispose();
        return cmd;
    }

    /**
     * Creates the dialog with its keyword panel.
     *
     * @param parent owning frame
     * @param title  dialog title
     * @param sel    the current selection
     */
    private CLIKeywordDialog(IFrame parent, String title, ISelection sel) {
        super(parent, title, true, false, sel);
        showDescriptionArea(false);
        hideApply();
        hideHelp();
        keywordPanel = new CLIKeywordPanel();
        setContentPanel(keywordPanel);
        // Dimension takes width then height, so the minimum is 150 wide and 450 tall.
        keywordPanel.setMinimumSize(new Dimension(150, 450));
        pack();
    }

    /**
     * Hides the dialog so the caller can read the keyword.
     *
     * @param arg unused
     */
    public void okAction(ActionEvent arg) {
        // This only hides the dialog, so the blocked setVisible call returns and the value can
        // still be read.
        setVisible(false);
    }

    public boolean doTask() {
        return true;
    }

    public void helpAction(ActionEvent arg) {
        String topic = "cli_password";
        displayHelp(topic);
    }

    /**
     * @return the entered keyword
     */
    public String getPasswordValue() {
        return keywordPanel.getPasswordValue();
    }
}
