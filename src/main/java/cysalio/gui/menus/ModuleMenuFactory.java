/*
 * Builds the module context menu in two steps that share the static item fields. addItems checks
 * the first selected object, creates one item per module action, and adds to the menu only those
 * allowed by the realm protocol version, the module's FE teaming support, ACL permission for the
 * object's DNS name, realm type and user role. setItemsEnabled then enables or disables those same
 * items from the realm lock, the selection size and the module's state. setItemsEnabled works on
 * the items from the latest addItems call, so addItems must have created them first.
 */
package cysalio.gui.menus;

import cysalio.be.command.ACLCommandStrings;
import cysalio.be.command.ACLPermissions;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.module.Module;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IMenuItem;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.moduletasks.BlinkModuleAction;
import cysalio.gui.moduletasks.DeannexModuleAction;
import cysalio.gui.moduletasks.DeleteModuleAction;
import cysalio.gui.moduletasks.DisableFrontendTeamModuleAction;
import cysalio.gui.moduletasks.EnableFrontendTeamModuleAction;
import cysalio.gui.moduletasks.ModulePropertiesAction;
import cysalio.gui.moduletasks.RebootModuleAction;
import cysalio.gui.moduletasks.RenameModuleAction;
import cysalio.gui.moduletasks.ShutdownModuleAction;
import cysalio.gui.moduletasks.ViewModuleDetailPerformanceAction;
import cysalio.gui.widgets.AbstractMenu;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.Version;

import java.awt.Component;

/**
 * Creates Module menus. The methods in this class create menu items based on
 * the selection and add them to a menu. The menu title and tip texts are
 * specified by the resource bundle.
 */
public class ModuleMenuFactory {

    /**
     * Both stay null when the realm protocol or the module lacks FE teaming, and every later use
     * checks for null.
     */
    private static IMenuItem disable_team = null, enable_team = null;

    /**
     * These are replaced on each addItems call that gets past the module check, and
     * setItemsEnabled uses them without null checks.
     */
    private static IMenuItem rename, reboot, shutdown, delete, deannex;

    /**
     * blink is null when the realm protocol fails the MODULE_LOCATE_VERSION check, so callers must
     * test it before use.
     */
    private static IMenuItem blink = null, performance, module_properties;

    /**
     * The menu is enabled only if addItems added something, and items are enabled only in that
     * case, because a false result can mean no items were created.
     */
    public static void addMenuItems(Component c, IMenu menu, ISelection selection) {
        AbstractMenu new_menu = new AbstractMenu(menu);
        //stores whether items were added to main menu
        boolean flag = addItems(c, new_menu, selection);
        //disable menu if no items were added
        menu.setEnabled(flag);
        if (flag) {
            setItemsEnabled(new_menu, selection);
        }
    }

    /**
     * The popup variant also sets the popup's enabled state from the result, unlike some of the
     * category factories.
     */
    public static void addMenuItems(Component c, IPopupMenu menu, ISelection selection) {
        AbstractMenu new_menu = new AbstractMenu(menu);
        boolean flag = addItems(c, new_menu, selection);
        //disable menu if no items were added
        menu.setEnabled(flag);
        if (flag) {
            setItemsEnabled(new_menu, selection);
        }
    }

    /**
     * The wrapped menu is not read by setItemsEnabled, which acts on the static items from the
     * last addItems call.
     */
    public static void setMenuItemsEnabled(IMenu menu, ISelection selection) {
        setItemsEnabled(new AbstractMenu(menu), selection);
    }

    public static void setMenuItemsEnabled(IPopupMenu menu, ISelection selection) {
        setItemsEnabled(new AbstractMenu(menu), selection);
    }

    /**
     * Creates the Module MenuItems and adds them to the Menu.
     */
    private static boolean addItems(Component c, AbstractMenu menu, ISelection selection) {
        // Each action gets this frame, so a non-frame component is resolved to its enclosing
        // frame.
        IFrame frame;
        //use the component if it is a frame, otherwise look up its frame parent
        if (c instanceof IFrame) {
            frame = (IFrame) c;
        } else {
            frame = ComponentUtil.getAbstractFrameParent(c);
        }
        //stores whether items were added to main menu
        boolean flag = false;
        // Returning here leaves the static items from any earlier call unchanged.
        if (selection.isEmpty()) {
            Bug.acl("ModuleMenuFactory(addItems):: selection is empty, can't build Module Menu.");
            return flag;
        }
        // Only the first selected object decides which items are added, and its DNS name is the
        // key for every permission check.
        ManagedObject managedObject = (ManagedObject) selection.get(0);
        // A non-module object ends the build before any item is created, and the false result
        // disables the menu.
        if (!(managedObject instanceof Module)) {
            Bug.warn("ModuleMenuFactory(addItems):: managed object is not a module as expected, return");
            return flag;
        }
        Module module = (Module) managedObject;
        String ipAddress = managedObject.getDnsName();
        //Create Menu items; add them only if there are sufficient permissions
        if (Version.validateVersion(module.getRealm().getProtocolVersion(), Version.FELA_VERSION)
                && module.supportsFETeaming()) {
            //create the teaming items only if the realm and module support FE Teaming
            enable_team = new IMenuItem(new EnableFrontendTeamModuleAction(frame, selection));
            // Both teaming items are created together, so either both are set or both are null.
            disable_team = new IMenuItem(new DisableFrontendTeamModuleAction(frame, selection));
        } else {
            // Resetting to null keeps the teaming items of a previously selected module from being
            // reused for one that lacks teaming.
            enable_team = null;
            disable_team = null;
        }
        // All items are created before the empty-slot check, so the fields are non-null even when
        // none are added.
        rename = new IMenuItem(new RenameModuleAction(frame, selection));
        if (Version.validateVersion(module.getRealm().getProtocolVersion(), Version.MODULE_LOCATE_VERSION)) {
            blink = new IMenuItem(new BlinkModuleAction(frame, selection));
        } else {
            blink = null;
        }
        deannex = new IMenuItem(new DeannexModuleAction(frame, selection));
        reboot = new IMenuItem(new RebootModuleAction(frame, selection));
        shutdown = new IMenuItem(new ShutdownModuleAction(frame, selection));
        delete = new IMenuItem(new DeleteModuleAction(frame, selection));
        performance = new IMenuItem(new ViewModuleDetailPerformanceAction(frame, selection));
        module_properties = new IMenuItem(new ModulePropertiesAction(frame, selection));
        // For an empty slot nothing is added and false is returned, so addMenuItems disables the
        // whole menu.
        if (((Module) managedObject).isEmptySlot()) {
            return flag;
        }
        ACLPermissions Acl = ACLPermissions.getInstance();
        boolean item_ok = false;
        // Each item is added only when its permission passes; a denial is logged and the build
        // goes on to the next item.
        if (Acl.hasPermission(ACLCommandStrings.MENU_RENAME_MODULE, ipAddress)) {
            menu.addMenuItem(rename);
            item_ok = true;
        } else {
            Bug.acl("Rename Module task not added to Module Menu because user doesn't have permissions.");
        }
        // Blink needs both protocol support, shown by a non-null item, and the blink permission.
        if (blink != null) {
            if (Acl.hasPermission(ACLCommandStrings.MENU_BLINK_MODULE, ipAddress)) {
                menu.addMenuItem(blink);
                item_ok = true;
            } else {
                Bug.acl("Blink Module task is not added to Module Menu due to lack of permissions");
            }
        }
        // The separator goes in only when Enable Team is added, so a menu with only Disable Team
        // has no separator before it.
        if (enable_team != null) {
            if (Acl.hasPermission(ACLCommandStrings.MENU_ENABLE_INTERFACE_TEAM, ipAddress)) {
                menu.addSeparator();
                menu.addMenuItem(enable_team);
                item_ok = true;
            } else {
                Bug.acl("Not authorized for interface teaming, menuitem not added");
            }
        }
        if (disable_team != null) {
            if (Acl.hasPermission(ACLCommandStrings.MENU_DISABLE_INTERFACE_TEAM, ipAddress)) {
                menu.addMenuItem(disable_team);
                item_ok = true;
            } else {
                Bug.acl("Not authorized for interface teaming, menuitem not added");
            }
        }
        // Deannex needs both the permission and a realm that is not CysalioSAS.
        if (Acl.hasPermission(ACLCommandStrings.MENU_DEANNEX_MODULE, ipAddress) && (deannex != null) && !managedObject.getRealm().isCysalioSAS()) {
            // Deannex is added only when the user has the deannex permission and the realm is not
            // CysalioSAS.
            menu.addSeparator();
            menu.addMenuItem(deannex);
            item_ok = true;
        } else {
            Bug.acl("Deannex Module task is not added to Module Menu due to lack of permissions");
        }
        // Reboot and Shutdown are offered only outside CysalioSAS realms and only when the user
        // role is not "vsadmin".
        if (!managedObject.getRealm().isCysalioSAS() && !managedObject.getRealm().getUserRoleValue().equals("vsadmin")) {
            // Reboot and Shutdown are checked separately, so a user may get one without the other.
            if (Acl.hasPermission(ACLCommandStrings.MENU_REBOOT_MODULE, ipAddress)) {
                menu.addMenuItem(reboot);
                item_ok = true;
            } else {
                Bug.acl("Reboot Module not added to Module Menu because user doesn't have permissions.");
            }
            if (Acl.hasPermission(ACLCommandStrings.MENU_SHUTDOWN_MODULE, ipAddress)) {
                menu.addMenuItem(shutdown);
                item_ok = true;
            } else {
                Bug.acl("no ACL permissions for Shutdown Module");
            }
        }
        // In CysalioSAS realms, Delete takes the place of Reboot and Shutdown, under the same
        // "vsadmin" role rule.
        if (managedObject.getRealm().isCysalioSAS() && !managedObject.getRealm().getUserRoleValue().equals("vsadmin")) {
            // This branch is the exact complement of the realm test above, so a module never gets
            // both Delete and Reboot or Shutdown.
            if (Acl.hasPermission(ACLCommandStrings.MENU_DELETE_MODULE, ipAddress)) {
                menu.addMenuItem(delete);
                item_ok = true;
            } else {
                Bug.acl("no ACL permissions for Shutdown Module");
            }
        }
        // Performance needs both the ACL permission and the showPerfMonFeature preference.
        if (Acl.hasPermission(ACLCommandStrings.MENU_VIEW_PERFORMANCE, ipAddress)
                && ICommon.up.getBooleanPreference("showPerfMonFeature")) {
            menu.addSeparator();
            menu.addMenuItem(performance);
            item_ok = true;
        } else {
            Bug.acl("no ACL Permissions for module performance");
        }
        // Properties is added for every non-empty slot, so the result is true whenever a real
        // module is selected, even if every permission check failed.
        menu.addMenuItem(module_properties);
        flag = true;
        return flag;
    }

    /**
     * Based on the number of items selected, set Module Menu items to be
     * enabled.
     */
    public static void setItemsEnabled(AbstractMenu menu, ISelection selection) {
        // A null or empty selection leaves every item in its current state.
        if (selection == null) {
            Bug.warn("ModuleMenuFactory(setItemsEnabled):: selection is null");
            return;
        }
        int size = selection.size();
        if (size < 1) {
            Bug.warn("ModuleMenuFactory(setItemsEnabled):: selection is empty");
            return;
        }
        // The cast assumes the first element is a Module, as addItems requires before it creates
        // items.
        ManagedObject managedObject = (ManagedObject) selection.elementAt(0);
        Module module = (Module) managedObject;
        // With the realm locked every item is disabled except blink, which follows only the pulled
        // state; for example, a locked realm with an unpulled module keeps blink enabled.
        if (managedObject.isRealmLocked()) {
            shutdown.setEnabled(false);
            if (blink != null) {
                if (module.isPulled()) {
                    blink.setEnabled(false);
                } else {
                    blink.setEnabled(true);
                }
            }
            deannex.setEnabled(false);
            rename.setEnabled(false);
            performance.setEnabled(false);
            reboot.setEnabled(false);
            if (enable_team != null) {
                enable_team.setEnabled(false);
            }
            if (disable_team != null) {
                disable_team.setEnabled(false);
            }
            delete.setEnabled(false);
        } else if (size > 1) {
            shutdown.setEnabled(false);
            if (blink != null) {
                blink.setEnabled(false);
            }
            deannex.setEnabled(false);
            rename.setEnabled(false);
            performance.setEnabled(false);
            reboot.setEnabled(false);
            if (enable_team != null) {
                enable_team.setEnabled(false);
            }
            if (disable_team != null) {
                disable_team.setEnabled(false);
            }
            delete.setEnabled(false);
        } else {
            // With one module selected and the realm unlocked, Shutdown is disabled only when the
            // module is already shut down or has failed.
            if (shutdown != null) {
                if (module.isShutdown() || module.isFailed()) {
                    shutdown.setEnabled(false);
                } else {
                    shutdown.setEnabled(true);
                }
            }
            if (blink != null) {
                // Blink needs a module that is neither shut down nor pulled.
                if (module.isShutdown() || module.isPulled()) {
                    blink.setEnabled(false);
                } else {
                    blink.setEnabled(true);
                }
            }
            // The two teaming items are set opposite each other: when teaming is on, Enable is off
            // and Disable is on.
            if (enable_team != null) {
                if (module.isFETeamingEnabled()) {
                    enable_team.setEnabled(false);
                } else {
                    enable_team.setEnabled(true);
                }
            }
            if (disable_team != null) {
                if (module.isFETeamingEnabled()) {
                    disable_team.setEnabled(true);
                } else {
                    disable_team.setEnabled(false);
                }
            }
            rename.setEnabled(true);
            // Deannex is also disabled for the primary module, unlike Reboot, which ignores
            // isPrimary.
            if (module.isShutdown() || module.isPrimary() || module.isFailed()) {
                deannex.setEnabled(false);
            } else {
                deannex.setEnabled(true);
            }
            // Reboot and Performance share one rule: both are disabled once the module is shut
            // down or has failed.
            if (module.isShutdown() || module.isFailed()) {
                reboot.setEnabled(false);
                performance.setEnabled(false);
            } else {
                reboot.setEnabled(true);
                performance.setEnabled(true);
            }
            // Delete is enabled for any single module in an unlocked realm, whatever its state.
            delete.setEnabled(true);
        }
    }
}
