/*
 * Panel with one checkbox for multi-realm support, stored inverted as the singleConnection entry
 * of the preference copy it is given. Ticking or clearing the box writes the new value into the
 * copy and refreshes the main frame's component tree; restore puts the preference manager's
 * default back into the copy.
 */
package cysalio.gui.debug;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.BlockSize;
import cysalio.util.Bug;
import cysalio.util.IResource;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

public class UntestedFeaturePanel extends DialogContentPanel 
                                  implements ActionListener {
    IResource res = ICommon.task_resource;
    ICheckBox multi_realm_cb;
    Insets insets = InsetsFactory.getInsets(5, 0, 0, 0);
    Hashtable pref_copy;
    
    public UntestedFeaturePanel(Hashtable prefCopy) {
	this.pref_copy = prefCopy;

	int yPosition = 0;
	int xPosition = 0; 
	GridBagConstraints c1 = new GridBagConstraints();

	// Do these before the pref_copy stuff is updated
	BlockSize.getAllDisplayValues();
	// The checkbox's starting state comes from the preference manager, not from pref_copy, so it
	// shows the stored value when the panel is built.
	boolean single_connection_pref = 
	    ICommon.up.getBooleanPreference("singleConnection");
		   

	// single connection prefvalue
	c1.gridx = xPosition;
	c1.gridy = yPosition;
	c1.anchor = GridBagConstraints.WEST;
	multi_realm_cb = new ICheckBox("Multi-realm support", !(single_connection_pref));
	multi_realm_cb.addActionListener(this);
	add(multi_realm_cb, c1); 
    }

    public void actionPerformed(ActionEvent e) {
	// The mapping is inverted: a ticked box stores singleConnection as Boolean false, a cleared
	// box stores true.
	pref_copy.put("singleConnection",
		      new Boolean(!(multi_realm_cb.isSelected())));

	Bug.cjt("===========item change: prefcopy: " + pref_copy.get("singleConnection"));
	ComponentUtil.updateComponentTree(MainFrame.getInstance());
    }

    public void doRestore() {
	Bug.cjt("===========pref default: " + ICommon.up.getDefault("singleConnection"));
	// Restore writes the default into the copy only; the checkbox itself is not changed here.
	pref_copy.put("singleConnection",
		      ICommon.up.getDefault("singleConnection"));
	Bug.cjt("===========prefcopy: " + pref_copy.get("singleConnection"));
    }
}
