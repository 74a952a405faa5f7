/*
 * Menu action that shows the About dialog, with its label built by inserting the branded full
 * product name into the localized name pattern.
 */
package cysalio.gui.actions;

import cysalio.brand.Brander;
import cysalio.gui.main.AboutDialog;
import cysalio.gui.widgets.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.Action;

public class HelpAboutAction extends BaseAction {

    public HelpAboutAction() {
        super("helpAboutAction_NAME");
        String property = task_resource.getText("helpAboutAction_NAME");

        // use the brander to fill in the product name
        Brander brander = Brander.getInstance();
        Object args[] = { brander.getString("fullProductName") };

        // The same formatted string is used for both the menu label and the tooltip, so they
        // always match.
        putValue(Action.NAME, MessageFormat.format(property, args));
        putValue(Action.SHORT_DESCRIPTION, MessageFormat.format(property, args));

    }


    public void cleanup() {

    }


    public void actionPerformed(ActionEvent e) {
        AboutDialog dlg = new AboutDialog();
        dlg.show();
    }
}
