/*
 * Text dialog, 500 by 600, whose update step replaces its text with the event singleton's listing
 * of update listeners and always reports success.
 */
package cysalio.gui.debug;

import cysalio.be.objects.IEvent;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.TextAreaDialog;

public class UpdateListenerDialog extends TextAreaDialog {

    public UpdateListenerDialog(IFrame owner, String title, String text) {
	super(owner, title, text);
	setSize(500,600);
    }

    public boolean doUpdate() {
	// PREPARE THE STRING OF INFORMATION
	setText(IEvent.getInstance().updateListenerListToString());
	return true;
    }
}
