/*
 * Preference dialog with a single Features tab holding an UntestedFeaturePanel built on the
 * dialog's working preference copy, plus a restore control whose doRestore delegates to that
 * panel; the two constructors accept a frame or a dialog as owner.
 */
package cysalio.gui.debug;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IDialog;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.preference.AbstractPreferenceDialog;
import cysalio.util.IPreferenceManager;

import java.awt.Component;
import java.awt.event.ActionEvent;

public class UntestedFeatureDialog
	extends AbstractPreferenceDialog {

    IPreferenceManager up = ICommon.up;
    UntestedFeaturePanel fpanel;

    public UntestedFeatureDialog(IFrame owner, String title) {
	super(owner, title);
        buildDialog((Component)owner);
    }

    public UntestedFeatureDialog(IDialog owner, String title) {
        super(owner, title);
        buildDialog((Component)owner);
    }

    private void buildDialog(Component owner) {
	fpanel = new UntestedFeaturePanel(getPreferenceCopy());
        addTab("Features", fpanel);
	addRestore();
        pack();
    }

    public void enableDisableComponents(boolean enabled) {
    }

    public void doRestore() {
	fpanel.doRestore();
    }

    /**
     * Help opens the general preferences help topic rather than one specific to this dialog.
     */
    public void helpAction(ActionEvent event) {
        displayHelp("preferences");
    }
}
