/*
 * Content panel showing an enclosure's current comment in a value-label field above an editable
 * field for the new one, each with its caption. The dialog reads both values through the two
 * getters. The old value is the text the field was filled with at construction, not a fresh read
 * from the enclosure.
 */
package cysalio.gui.enclosuretasks;

import cysalio.be.objects.enclosure.Enclosure;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

class ChangeCommentPanel extends DialogContentPanel {

	CutAndPasteTextField new_comment_TF = null;
	CutAndPasteTextField current_comment_TF = null;
	IResource res = ICommon.task_resource;
	Insets insets = InsetsFactory.getInsets(5, 10, 0, 10);
	String name = null;

	public ChangeCommentPanel( Enclosure enc ){

		
		this.name = enc.getName();

		int x = 0;
		int y = 0;



		ILabel current_comment_label = new ILabel( tres.getText( "changeEnclosureCommentDialog_CURRENT_COMMENT_LABEL" ) );

		current_comment_TF = new ValueLabelTextField( enc.getComment(), GuiConstants.COMMENT_TEXTFIELD_LENGTH );

		// The post-increment puts the current comment in row 0 and moves y so the new-comment
		// field lands in row 1.
		placeComponentCaption(current_comment_label, current_comment_TF, x, 							y++, 1, 1, insets); 


		ILabel new_comment_label = new ILabel( tres.getText( "changeEnclosureCommentDialog_NEW_COMMENT_LABEL" ) );

		new_comment_TF = new CutAndPasteTextField( GuiConstants.COMMENT_TEXTFIELD_LENGTH );

		// The last row gets a bottom inset of 10, where the shared insets give 0.
		placeComponentCaption(new_comment_label, new_comment_TF, x, y, 1, 1, InsetsFactory.getInsets(5, 10, 10, 10)); 

	}
	
	
	/**
	 * Returns the text shown in the current-comment field, which was set from enc.getComment()
	 * when the panel was built.
	 */
	public String getOldEnclosureComment(){
		
		return current_comment_TF.getText();

	}

	public String getNewEnclosureComment(){

		return new_comment_TF.getText();

	}
}
