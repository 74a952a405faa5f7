package cysalio.gui.emailtasks;

import cysalio.be.objects.mail.Mail;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.table.CheckBoxTableModel;
import cysalio.gui.widgets.table.CheckBoxTablePanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

/**
 * Wraps the email list in a checkbox table so the dialog can ask which rows the user ticked. The
 * model is built over the given list with Mail as its row class, and getCheckedRows passes
 * straight through to it. TestEmailDialog casts every returned row to Mail.
 */
class  TestEmailPanel extends DialogContentPanel {

	CheckBoxTablePanel email_name_table = null;
	IResource res = ICommon.task_resource;
	Insets insets = InsetsFactory.getInsets(3, 3, 3, 3);
	String name = null;
	Realm realm = null;
	CheckBoxTableModel model;

	public TestEmailPanel(Realm realm, ArrayList email_list) {
	
		this.name = name;
		this.realm = realm;

		int x = 0;
		int y = 0;

		setLayout(new BorderLayout());

		model = new CheckBoxTableModel( email_list,  Mail.class );

		// The preferred size is fixed at 200 by 175 whatever the number of rows, so pack() in the
		// dialog sizes around this rather than the list length.
		email_name_table = new CheckBoxTablePanel(model) { public Dimension getPreferredSize() { return new Dimension(200,175); } };

		add( email_name_table, BorderLayout.CENTER );
	
	}
	
	public ArrayList getCheckedRows(){
	
		return model.getCheckedRows();

	}
}
