package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IScrollPane;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

// Description: This is a dialog which contains the display text in
// a Text Area.
// Sub classes simply need to append their own text to the
// String and setText() with the String.
public class TextAreaDialog 	extends	TaskDialog
{
	DialogContentPanel dialogPanel = new DialogContentPanel();
	CutAndPasteTextArea textarea;

    private ISelection selection = new ISelection();

	public TextAreaDialog(IFrame frame, String title, String text)
	{
		// The Apply button is relabeled Refresh. Pressing it runs applyAction, which calls
		// doUpdate.
		super(frame, title, false, false);
        super.setApplyLabel(ICommon.resource.getText("refresh_BUTTONLABEL"), ICommon.resource.getMnemonic("refresh_BUTTONLABEL")); 
		setContentPanel(dialogPanel);
		dialogPanel.setLayout(new BorderLayout());
		textarea = new CutAndPasteTextArea();
		// With cut and paste disabled, the user cannot change the shown text through the
		// clipboard.
		textarea.enablePaste(false);
		textarea.enableCut(false);
		textarea.setText(text);
        dialogPanel.add("Center", new IScrollPane(textarea));
		hideHelp();
		hideCancel();
		hidePrint();
        setResizable(true);
        setSize(400, 300);         
	}

    public void enableDisableComponents(boolean flag)
    {
    }

    public boolean doTask()
    {
        // Nothing to do.
        return true;
    }

    public boolean doUpdate()
    {
        // Nothing to do; subclasses may refresh the text.
        return true;
    }
    
	/**
	 * Method setText.
	 */
	public void setText(String str)
	{
		textarea.setText(str);
	}

    public void hideUpdate()
    {
        // Calls the superclass directly because this class's hideApply and showApply only warn.
        super.hideApply();
    }
    
    public void showUpdate()
    {
        super.showApply();
    }
    
	public void applyAction(ActionEvent ae)
	{
		// dont get rid of the close done dialog
		setKeepVisible(true);

        // do the update
        doUpdate();

        // turn close done dialog back on
		setKeepVisible(false);
	}
    
    // these are illegal in this dialog. catch them
    public void showApply()
    {
        // Apply is reachable only as Update through showUpdate and hideUpdate.
        Bug.warn("Apply button not available in this dialog.");
    }
    
    public void hideApply()
    {
        Bug.warn("Apply button not available in this dialog.");
    }
}
