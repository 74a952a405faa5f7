package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.volume.Mirror;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.view.MirrorPropertyDialog;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.gui.widgets.util.ImageUtil;
import cysalio.util.ISelection;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * Overrides the VolumePresenter icons, property dialog and double-click path for Mirror objects,
 * and supplies no menus.
 */
public class MirrorPresenter
    extends VolumePresenter {

    /**
     * This ArrayList will be filled with objects (e.g. Booleans and
     * Strings) and then returned as the row/header row.
     */
    private ArrayList alist = new ArrayList();

    /**
     * Retrieves the large (the icon showed in the tree view/toolbar)
     * icon used for the given object in the gui.
     * @param obj The managed object in question.
     */
    public ImageIcon getLargeBaseIcon(ManagedObject obj, Component comp) {
        // getStatus() must not return null. Statuses are compared ignoring case, in this order:
        // Offline, then sync, then Detached or Suspended. The first match picks the overlay, and
        // any other status gets the plain mirror icon.
        if (obj.getStatus().equalsIgnoreCase("Offline")) {
            return ImageUtil.overlayImageIcon(comp,
                                              ICommon.images.OFFLINE_OVERLAY_LG,
                                              ICommon.images.MIRROR_LG,
                                              ImageUtil.OVERLAY_LOWER_RIGHT);
        } else if (obj.getStatus().equalsIgnoreCase("sync")) {
            return ImageUtil.overlayImageIcon(comp,
                                              ICommon.images.RESYNC_OVERLAY_LG,
                                              ICommon.images.MIRROR_LG,
                                              ImageUtil.OVERLAY_LOWER_RIGHT);
        } else if ((obj.getStatus().equalsIgnoreCase("Detached")) ||
            (obj.getStatus().equalsIgnoreCase("Suspended"))) {
            return ImageUtil.overlayImageIcon(comp,
                                              ICommon.images.DETACHED_OVERLAY_LG,
                                              ICommon.images.MIRROR_LG,
                                              ImageUtil.OVERLAY_LOWER_RIGHT);
        }
        return ICommon.images.MIRROR_LG;
    }

    /**
     * Retrieves the small (the icon showed in the table view/menus)
     * icon used for the given object in the gui.
     * @param obj The managed object in question.
     */
    public ImageIcon getSmallBaseIcon(ManagedObject obj, Component comp) {
        // Uses the same status order as getLargeBaseIcon with the small images; keep the two
        // methods in step.
        if (obj.getStatus().equalsIgnoreCase("Offline")) {
            return ImageUtil.overlayImageIcon(comp,
                                              ICommon.images.OFFLINE_OVERLAY_SM,
                                              ICommon.images.MIRROR_SM,
                                              ImageUtil.OVERLAY_LOWER_RIGHT);
        } else if (obj.getStatus().equalsIgnoreCase("sync")) {
            return ImageUtil.overlayImageIcon(comp,
                                              ICommon.images.RESYNC_OVERLAY_SM,
                                              ICommon.images.MIRROR_SM,
                                              ImageUtil.OVERLAY_LOWER_RIGHT);
        } else if ((obj.getStatus().equalsIgnoreCase("Detached")) ||
            (obj.getStatus().equalsIgnoreCase("Suspended"))) {
            return ImageUtil.overlayImageIcon(comp,
                                              ICommon.images.DETACHED_OVERLAY_SM,
                                              ICommon.images.MIRROR_SM,
                                              ImageUtil.OVERLAY_LOWER_RIGHT);
        }
        return ICommon.images.MIRROR_SM;
    }

    /**
     * Creates the PropertyDialog object that will show information on
     * positional volume values that were specified when creating the
     * object in the bridge (BE).
     * @param obj The managed object in question.
     * @param parent The parent frame of the PropertyDialog.
     */
    public PropertyDialog getPropertyDialog(ManagedObject obj,
                                            IFrame parent) {
        // The object must be a Mirror, or this cast throws a ClassCastException.
        Mirror mirror = (Mirror)obj;
        return new MirrorPropertyDialog(parent, mirror);

    }

    /**
     * Returns the ManagedPath that describes where the object can be
     * found in the BE. The BE needs this information when the object
     * becomes the parent of another object.
     * @param obj The managed object in question.
     */
    public ManagedPath getDoubleClickPath(ManagedObject obj) {
        // No path is given for a Mirror, so callers receive null.
        return null;
    }

    /**
     * Adds Mirror specific menu items to the menu supplied by
     * gui.View.
     */
    public Component setMenuItems(Component parent,
                                  IMenu menu,
                                  ISelection sel) {
        // Overrides the inherited menubar handling with no menu; null makes the caller remove it.
        return null;
    }

    /**
     * Adds Mirror specific menu items to the menu supplied by
     * gui.View.
     */
    public Component setMenuItems(Component parent,
                                  IPopupMenu menu,
                                  ISelection sel) {
        // No popup menu for a Mirror; null makes the caller remove it.
        return null;
    }

    /**
     * No menubar items exist for a Mirror, so there is nothing to enable or disable.
     */
    public void setMenuItemsEnabled(IMenu menu, ISelection sel)
    {
    }

    public void setMenuItemsEnabled(IPopupMenu menu, ISelection sel) {
    }

    /**
     * Retrieve method for volume size String.
     */
    public String getSize(Mirror mirror) {
        // getSize() must not return null, since getBestSize is called on it directly. A null best
        // size shows the placeholder.
        String result = mirror.getSize().getBestSize();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }

    /**
     * Retrieve method for policy String.
     */
    public String getPolicy(Mirror mirror) {
        // The policy string is returned as received, without the localized mapping that
        // LogicalUnitPresenter.getPolicy applies. A null policy shows the placeholder.
        String result = mirror.getPolicy();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }

    /**
     * Retrieve method for assigned module string.
     */
    public String getAssignedModule(Mirror mirror) {
        String result = mirror.getAssignedModule();
        if (result != "" && result != null) {
            return result;
        }
        return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
}
