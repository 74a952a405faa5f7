/*
 * Holds one labelled text field for the rename dialog, prefilled with the enclosure's current
 * name. The dialog reads the typed name from it, clears it after a too-long or invalid entry and
 * focuses it when it opens.
 */
package cysalio.gui.enclosuretasks;

import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

class RenameEnclosurePanel extends DialogContentPanel
{

	CutAndPasteTextField new_name_TF = null;
	CutAndPasteTextField current_name_TF = null;

	IResource res = ICommon.task_resource;
	Insets insets = InsetsFactory.getInsets(5, 10, 0, 10);
	/**
	 * The name passed at construction; the dialog compares the new entry against it to detect an
	 * unchanged name.
	 */
	String name = null;

	public RenameEnclosurePanel(String name)
	{
		this.name = name;

		int y = 0;
		int x = 0;

		ILabel new_name_L = new ILabel(tres.getText("renameEnclosureDialog_NEW_NAME_LABEL"));

		// Prefilling means the user edits the existing name rather than typing from blank.
		new_name_TF = new CutAndPasteTextField(name, GuiConstants.ENCLOSURE_NAME_TEXTFIELD_LENGTH);
		placeComponentCaption(new_name_L, new_name_TF, y++, x, 1, 1, InsetsFactory.getInsets(5, 10, 10, 10));

		return;

	}
	
	public String getOldEnclosureName(){
		return name;
	}

	public String getNewEnclosureName()
	{
		return new_name_TF.getText();
	}
	
	/**
	 * Called by the dialog after a too-long or invalid name so the user can start over.
	 */
	public void eraseNewNameField(){
		new_name_TF.setText("");
	}

	public void requestFocusComponent()
	{
		new_name_TF.requestFocus();
	}

}
