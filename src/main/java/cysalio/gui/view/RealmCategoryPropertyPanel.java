/*
 * Summary panel for a realm category that shows one labelled value, the total number of realms
 * from the category presenter, and recomputes it on every realm update event. The constructor
 * registers that listener, and cleanup deregisters it.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.RealmCategoryPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

 public class RealmCategoryPropertyPanel extends PropertyPanel implements UpdateListener {
	
	ILabel realmqty;
	RealmCategory rc;

	private RealmCategoryPresenter presenter;

	public RealmCategoryPropertyPanel(RealmCategory rc) {
		
		super(rc);
		this.rc = rc;
		
		presenter = (RealmCategoryPresenter) PresenterMap.getInstance().get(RealmCategory.class);
		// place returns the value label at grid cell 0,0, and it is kept so update can rewrite its
		// text.
		realmqty = place(ICommon.resource.getText("fedCategoryPropertyPanel_TOTAL_NUM_FEDS"),presenter.getTotalRealms(rc),0,0);
		IEvent.getInstance().addUpdateListener(this, UpdateEvent.realmEvent);
		
	}
	
	public void update(UpdateEvent ev) {
		
		realmqty.setText(presenter.getTotalRealms(rc));
	}
	
	public void cleanup() {
		Bug.cleanup(this, getManagedObject().getName());
		
		super.cleanup();
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.realmEvent);
	}

}
