package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.module.ModuleCategory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.presenters.ModuleCategoryPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

/**
 * Module Category Property Panel - Properties for module category information.
 *
 */

public class ModuleCategoryPropertyPanel extends PropertyPanel
                                    implements UpdateListener {

    private ILabel moduleqty;
    private ModuleCategory mc;
    private ModuleCategoryPresenter presenter;

    public ModuleCategoryPropertyPanel(ModuleCategory modulecategory) {
        super(modulecategory);

        presenter = (ModuleCategoryPresenter)PresenterMap.getInstance().get(ModuleCategory.class);
        this.mc = modulecategory;

        moduleqty = place(ICommon.resource.getText("moduleCategoryPropertyPanel_TOTAL_NUM_MODULES"),
                presenter.getTotalModules(modulecategory),
                0,0);

        // The panel listens to the module events of this category's realm until cleanup removes it.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.moduleEvent, mc.getRealm());
    }

    /**
     * Handle module update events.  Added and removed modules change the
     * module count, which is then shown in the GUI.
     *
     * @see UpdateEvent
     * @param ue - the module update event.
     */
    public void update(UpdateEvent ue) {

        Module module = null;
        try {
            // The cast only rejects events whose object is not a Module. Such events leave the
            // count untouched.
            module = (Module)ue.getUpdatedObject();
         } catch (ClassCastException cce) {
               if(Bug.DEBUGWARN) {
                 Bug.warn("ModuleCategoryPropertyPanel: unknown object type in event " + ue.getUpdatedObject());
             }
             return;
         }


         // The count on mc is adjusted once per event rather than re-read, so each added or
         // removed event changes it by exactly one.
         switch(ue.getUpdateType()) {
            case UpdateEvent.create_t: // added
                mc.addModule();
               break;
            case UpdateEvent.modify_t: // changed
               break;
            case UpdateEvent.delete_t: // removed
               mc.removeModule();
               break;
           // Unknown event types return before the label refresh, so the shown count is not
           // changed.
           default:
               // Cant tell about this event
               if(Bug.DEBUGWARN) {
                   Bug.warn("ModuleCategoryPropertyPanel: unknown event type: " + ue.getUpdateType());
               }
               return;
         }
        // The label is also refreshed on changed events, even though the count did not move.
        moduleqty.setText(presenter.getTotalModules(mc));
    }

    public void cleanup() {
        Bug.cleanup(this, getManagedObject().getName());
        super.cleanup();
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.moduleEvent, mc.getRealm());
    }
}
