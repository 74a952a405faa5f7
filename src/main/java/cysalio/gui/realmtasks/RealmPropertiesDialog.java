/*
 * Property dialog that shows the realm of the first selected object in a RealmPropertyPanel. The
 * constructor takes its title from the shared resource, installs the panel and packs.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.view.RealmPropertyPanel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.ISelection;

// ----------------------------------------------------------------------
public class RealmPropertiesDialog extends PropertyDialog
// ----------------------------------------------------------------------
{
	private IFrame parent = null;
	private RealmPropertyPanel realmPropertyPanel = null;
	
	public RealmPropertiesDialog(IFrame parent, String title, ISelection selection)
	{
		super(parent,ICommon.resource.getText("RealmPropertiesDialog_TITLE"),true);
		// Selection element 0 must be non-null and return a realm, because getRealm is called on
		// it directly.
		Realm realm = selection.elementAt(0).getRealm();
		realmPropertyPanel = new RealmPropertyPanel(realm);
		DialogContentPanel contentPanel = new DialogContentPanel();
		// The panel is installed before pack, so the packed size fits it.
		this.setPropertyPanel(realmPropertyPanel);
  
		pack();
	}

    
}
