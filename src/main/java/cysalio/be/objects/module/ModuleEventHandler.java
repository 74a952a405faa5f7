/*
 * Applies module create, delete and modify events from a session to the shared object cache, then
 * sends UpdateEvents to observers. Each event is sent unscoped and realm-scoped, and also
 * controller-scoped when the module has a controller. Create caches the module and each of its
 * interfaces and registers it with its controller. Delete finds the module by its "SP" attribute
 * and unregisters it. Modify copies the new state into the cached instance and moves the module
 * between controllers when the assignment changed.
 */
package cysalio.be.objects.module;

import cysalio.be.Common;
import cysalio.be.command.ObjectState;
import cysalio.be.command.Session;
import cysalio.be.objects.AbstractEventHandler;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.controller.Controller;
import cysalio.be.objects.networkinterface.Interface;
import cysalio.util.Bug;
import cysalio.util.event.UpdateEvent;

import java.util.ArrayList;

public class ModuleEventHandler extends AbstractEventHandler {

    /**
     * Built eagerly at class load; the private constructor keeps this the only instance, reached
     * through getInstance.
     */
    private static final ModuleEventHandler handler = new ModuleEventHandler();

    private ModuleEventHandler() {
    }

    public static ModuleEventHandler getInstance() {
        return handler;
    }

    /**
     * This object is responsible for adding modules to the cache and
     * propagating events that this module affects.
     */
    public void handleCreateEvent(Session session, ObjectState os) {
        Module module = ModuleFactory.processOneModule(session.getDnsName(), os);

        if (Bug.DEBUGEVENT)
            Bug.event("HandleModuleCreateEvent:" + module);

        // A child without an ID gives null here, and the event is dropped before the cache is
        // touched.
        if (module == null) {
            Bug.warn("handleModuleCreateEvent: Module is null");
            return;
        }

        object_cache.add(module);

        ArrayList inf_list = module.getInterfaceList();
        if (inf_list != null) {
            // Each interface built by processOneModule is cached as its own entry next to the
            // module.
            for (int i = 0; i < inf_list.size(); i++) {
                Interface inf = (Interface) inf_list.get(i);
                object_cache.add(inf);
            }
        }

        // Send the controller an update.

        Controller controller = module.getController();
        if (controller != null) {
            // The membership check keeps a repeated create event from adding the module to the
            // controller twice.
            if (!controller.containsModule(module)) {
                controller.addModule(module);
            }
            ievent.sendUpdate(module, UpdateEvent.create_t, UpdateEvent.moduleEvent, controller);
        }
        ievent.sendUpdate(module, UpdateEvent.create_t, UpdateEvent.moduleEvent);
        ievent.sendUpdate(module, UpdateEvent.create_t, UpdateEvent.moduleEvent, module.getRealm() );
    }

    public void handleDeleteEvent(Session session, ObjectState os) {
        String dnsName = session.getDnsName();
        // Only the "SP" attribute is read from a delete event; it is used as the module id for the
        // cache lookup by dnsName, id and moduleType.
        String id = os.getAttrValue("SP");

        if (Bug.DEBUGEVENT) Bug.event("HandleModuleDeleteEvent: " + id);
        Module module = (Module) object_cache.get(dnsName, id, ManagedType.moduleType);
        if (module == null) {
            if (Bug.DEBUGWARN) Bug.warn("HandleModuleDeleteEvent: module from cache is null");
            return;
        }

        module.getController();

        // always retrieve cached module, in case the two objects are different
        Module cachedModule = (Module) object_cache.get(dnsName, module.getId(), ManagedType.moduleType);
        if (cachedModule == null) {
            Bug.warn("handleModuleDeleteEvent:: module is not in cache");
            return;
        }
        // The controller is read before the cache removal so it can still be updated after the
        // module leaves the cache.
        Controller controller = cachedModule.getController();

        // Remove the module from the object cache
        object_cache.remove(module);

        // As in create, the interface list may be null. The list is cleared only
        // after the cache removal, which needs its entries.
        ArrayList inf_list = module.getInterfaceList();
        if (inf_list != null) {
            object_cache.remove(inf_list);
            inf_list.clear();
        }

        ievent.sendUpdate(cachedModule, UpdateEvent.delete_t, UpdateEvent.moduleEvent);
        ievent.sendUpdate(cachedModule, UpdateEvent.delete_t, UpdateEvent.moduleEvent, cachedModule.getRealm(), "MEH: realm scoped module delete");
        // Send the controller an update.
        if (controller != null) {
            // The module is taken out of the controller before the controller-scoped update goes
            // out.
            controller.removeModule(cachedModule);
            ievent.sendUpdate(cachedModule, UpdateEvent.delete_t, UpdateEvent.moduleEvent, controller, "MEH: controller scoped module delete");
        }
    }

    public void handleModifyEvent(Session session, ObjectState os) {
        String dnsName = session.getDnsName();
        Module module = ModuleFactory.processOneModule(dnsName, os);

        if (Bug.DEBUGEVENT) Bug.event("HandleModuleModifyEvent: " + module);
        if (module == null)
            return;

        Controller controller = module.getController();
        String id = module.getId();
        // The cached instance is the one observers hold; a modify for an uncached module is
        // dropped and does not create it.
        Module cachedModule = (Module) object_cache.get(dnsName, id, ManagedType.moduleType);

        if (cachedModule == null) {
            Bug.warn("handleModuleModifyEvent:: module is not in cache");
            return;
        }

        cachedModule.getInterfaceList();
        // Read before copy so the old and new controller assignments can be compared afterwards.
        Controller cachedController = cachedModule.getController();

        // Update the object cache module attributes with the new copy.
        cachedModule.copy(module);

        // Notify the observers what has changed
        ArrayList inf_list = cachedModule.getInterfaceList();
        // Interface updates are sent only when the "showInterfaceTab" preference is on, and each
        // one is scoped to the module.
        if ((inf_list != null) && (Common.up.getBooleanPreference("showInterfaceTab"))) {
            for (int i = 0; i < inf_list.size(); i++) {
                Interface inf = (Interface) inf_list.get(i);
                ievent.sendUpdate(inf, UpdateEvent.modify_t, UpdateEvent.interfaceEvent, cachedModule);
            }
        }

        ievent.sendUpdate(cachedModule, UpdateEvent.modify_t, UpdateEvent.moduleEvent);
        ievent.sendUpdate(cachedModule, UpdateEvent.modify_t, UpdateEvent.moduleEvent, cachedModule.getRealm() );

        // Controller assignment changed: update the controller's module membership.
        if ((controller != null) && !controller.equals(cachedController)) {
            controller.addModule(cachedModule);
            ievent.sendUpdate(cachedModule, UpdateEvent.modify_t, UpdateEvent.moduleEvent, controller);
        }

        // Example: moving from controller A to B gives controller=B and cachedController=A, so the
        // block above adds the module to B and this one removes it from A. When both are equal or
        // both are null, neither block runs.
        if ((cachedController != null) && !cachedController.equals(controller)) {
            cachedController.removeModule(cachedModule);
            ievent.sendUpdate(cachedModule, UpdateEvent.modify_t, UpdateEvent.moduleEvent, cachedController, "MEH: controller scoped module modify");
        }
    }
}
