package cysalio.gui.sysview;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmFactory;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.InsetsPanel;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.ISelection;

import java.awt.BorderLayout;

/**
 * Test frame showing the system view of a single realm.
 */
class SysFrame extends AbstractFrame
{
	String host;
    ISelection selection;

	public SysFrame(String title, String host)
	{
		super(title);

		this.host = host;
		// The realm the session loaded into the model for that host.
		Realm realm = RealmFactory.getRealm(host);

		selection = new ISelection();

		// Runs before any panel is built, so SystemView is created only after this shared
		// initialization.
		ICommon.initialize();

		// Define panel with insets
		InsetsPanel ip = new InsetsPanel(InsetsFactory.getInsets(10, 10, 10, 10));

		ip.setLayout(new BorderLayout());

		// Create new system panel
		BoxRepository repository = new BoxRepository();

		ip.add(new SystemView(realm, repository, new ISelection()));

		// Refreshes the panel's UI after the view is added.
		ip.updateUI();

		getContentPane().add(ip);	// Add to content pane

		setSize(600, 400);

	}	// c'tor

}	// class SysFrame
