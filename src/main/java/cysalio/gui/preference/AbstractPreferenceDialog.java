package cysalio.gui.preference;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IDialog;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.ITabbedPane;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.IPreferenceManager;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Preference dialog that edits a copy of the current preferences. The real preferences change only
 * in doTask, after each tab has had its chance to change the copy.
 */
public abstract class AbstractPreferenceDialog extends TaskDialog {
	PreferencePanel pref_panel;
	IPreferenceManager up = ICommon.up;
	ArrayList panels = new ArrayList();
	protected Hashtable pref_copy;
	protected Component parent;

	public AbstractPreferenceDialog(IFrame parent, String title) {
		super(parent, title, true, false);
		this.parent = parent; 
		buildDialog();
	}

	public AbstractPreferenceDialog(IDialog parent, String title) {
		super(parent, title, false, false);
		this.parent = parent; 
		buildDialog();
	}

	/**
	 * pref_copy must exist before the PreferencePanel is built, because the panel is handed the
	 * same Hashtable that doTask later applies.
	 */
	private void buildDialog() {
		hideApply();
		setAutoDispose(true);

		// Create a copy of the real preferences.
		pref_copy = up.getCopyCurrentPreferences();

		// Create a preference panel.
		pref_panel = new PreferencePanel(this, pref_copy);
		setContentPanel(pref_panel);
	}	

	public void enableDisableComponents(boolean enabled) {
	}

	public void addTab(String title, DialogContentPanel panel) {
		pref_panel.addTab(title, panel);
		// The panel is tracked here so doTask can call applyPreferences on it. Panels that are not
		// PreferenceContentPanel are skipped there.
		panels.add(panel);
	}	

	public void addRestore() {
		pref_panel.addRestore();
	}

	public Hashtable getPreferenceCopy() {
		return pref_copy;
	}

	public abstract void doRestore();

	public boolean doTask() {
		// If "Restore Defaults" was clicked, show a warning dialog to evaluate
		// if it should be rescinded.
		if (pref_panel.hasRestore() && pref_panel.restore()) {
			// The restore runs before the copy is applied. Any defaults that doRestore writes into
			// pref_copy therefore take effect in this same pass.
			int confirm = MessageDialogFactory.displayConfirmMessage(
				pref_panel,
				ICommon.task_resource.getText("preferenceDialog" +
					"_REVERT_CONFIRM_MESSAGE"),
				ICommon.task_resource.getText("preferenceDialog" +
					"_REVERT_CONFIRM_TITLE"),
				false);
			okToEscape = false;
			if (confirm == MessageDialogFactory.YES) {
				actAsCancel();
				doRestore();
			}
		}

		// Now apply the changes made to a copy of the preferences.
		up.applyPreferencesToPreferences(pref_copy);

		// Now update each panel.
		for (int i = 0; i < panels.size(); i++) {
			PreferenceContentPanel pn = null;
			try {
				// A failed cast or any exception from one panel is swallowed, so the remaining
				// panels are still applied.
				pn = (PreferenceContentPanel) panels.get(i);
				pn.applyPreferences();
			} catch (Exception e) { }
		}

		// Always true, whatever the confirm answer or the panel outcomes.
		return true;
	}

	private void actAsCancel() {
		// Manually refresh the on-screen appearance of the preference panel
		// and this dialog.
		ComponentUtil.updateComponentTree(pref_panel);
		ComponentUtil.updateComponentTree(this);
	}

	public void cancelAction(ActionEvent e) {
		actAsCancel();
		super.cancelAction(e);		
	}	

	public ITabbedPane getTabbedPane() {
		return pref_panel.getTabbedPane();
	}
}
