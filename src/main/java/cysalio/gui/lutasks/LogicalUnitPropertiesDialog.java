/*
 * Property dialog that shows a LogicalUnitPropertyPanel for the first element of the selection,
 * then widens itself by a fixed offset after packing.
 */
package cysalio.gui.lutasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.view.LogicalUnitPropertyPanel;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.ISelection;

public class LogicalUnitPropertiesDialog extends PropertyDialog
{

	private IFrame  parent              = null;
    private LogicalUnitPropertyPanel  lunPropertyPanel     = null;
	private int offset = 15;

    public LogicalUnitPropertiesDialog(IFrame parent, String title, ISelection selection)
    {
        // The title argument is not used; the title text comes from ICommon.resource instead.
        super(parent, ICommon.resource.getText("LogicalUnitPropertiesDialog_TITLE"), true);
		
        ManagedObject mo = selection.elementAt(0);
        mo.getRealm();       
        lunPropertyPanel = new LogicalUnitPropertyPanel((LogicalUnit)mo,selection);
        setPropertyPanel(lunPropertyPanel);

        pack();

		// After pack fits the content, the width grows by offset pixels (15) and the height stays
		// the same.
		setSize(getWidth()+offset, getHeight());
    }

}
