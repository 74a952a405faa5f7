/*
 * Content panel with one combo box of three localized choices for a realm's two-disk fault
 * tolerant setting, preselected from the realm's current value. The dialog reads the choice back
 * as text through getDFT.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Insets;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class SetTwoDiskFaultTolerantPanel extends DialogContentPanel implements ListSelectionListener {
    IResource res = ICommon.task_resource;
    Insets    insets = InsetsFactory.getInsets(3,3,3,3);
    Realm     realm;
    ISelection selection;		// need to hold on to a reference to the selection
    IComboBox      DFT_CB;
    ILabel      dft_l;
    /**
     * Field initializers run in textual order, so res is set before these lookups;
     * getDefaultDFTIndex compares the realm's value against these localized texts.
     */
    String[]    dft_items = {
	res.getText("setTwoDiskFaultTolerantPanel_DFT_YES"),
	res.getText("setTwoDiskFaultTolerantPanel_DFT_NO"),
	res.getText("setTwoDiskFaultTolerantPanel_DFT_PREFERRED") };
    
    public SetTwoDiskFaultTolerantPanel(Realm realm, ISelection selection){
        int column, row;
        column = row = 0;
        this.selection = selection;
        this.realm = realm;
        
        // Create selection panel
        // Make the list
        dft_l = new ILabel(tres.getText("setTwoDiskFaultTolerantPanel_DFT_LABEL"));
        DFT_CB = new IComboBox(dft_items);
        int defaultDFTIndex = getDefaultDFTIndex(realm);
        DFT_CB.setSelectedIndex(defaultDFTIndex);

        // Place the list in the panel
        placeComponentCaption(dft_l, DFT_CB, column, row, 1, 1, insets);
        ++row;
        // Selects again by the realm's raw value, this time through the combo box's own item
        // matching rather than the case-insensitive index lookup above.
        DFT_CB.setSelectedItem(realm.getTwoDiskFaultTolerant());
    }

    public String getDFT() {
	// Returns the selected entry's localized text, which the dialog passes unchanged to the realm.
	return DFT_CB.getSelectedItem().toString();
    }

    public void valueChanged(ListSelectionEvent e) {
    } // end valueChanged

    /**
     * Case-insensitive match of the realm's value against each item; no match, including a null
     * value, returns index 0, the first entry.
     */
    int getDefaultDFTIndex(Realm realm) {
	int returnIndex = 0;
	String realmsDFT = realm.getTwoDiskFaultTolerant();
	for (int i=0; i<dft_items.length; i++) {
	    if (dft_items[i].equalsIgnoreCase(realmsDFT)) {
		returnIndex = i;
		break;
	    }
	}
	return returnIndex;
    }

} // end class SetTwoDiskFaultTolerantPanel
