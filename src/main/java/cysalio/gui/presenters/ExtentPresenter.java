/*
 * Presents volume extents. It picks an icon from each extent's source type and status, fills a
 * five-column table (name, size, low block, high block, state) and opens an ExtentPropertyDialog
 * for one extent. The header, width, class and row methods all refill one shared list in the same
 * column order. Block bounds are displayed as sizes built from the extent's numeric low and high
 * values. A null extent is logged through Bug.warn and gets a fallback value.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Extent;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.view.ExtentPropertyDialog;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.gui.widgets.util.ImageUtil;
import cysalio.util.Bug;
import cysalio.util.ISize;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class ExtentPresenter extends AbstractPresenter{
    /**
     * Every table method reuses this list, so a returned list holds only until the next such call.
     */
    private ArrayList alist = new ArrayList();

    @Override
    public ImageIcon getLargeBaseIcon(ManagedObject object, Component component) {
        Extent ext = (Extent)object;
        // source type 201: extent backed directly by a disk
        if (ext.getSourceType() == Extent.SOURCE_DISK) {
            String status = ext.getStatus();
            // Disk-backed extents get only a resync overlay; there is no offline check here. For
            // example, a disk extent with status "OFFLINE" shows the plain disk icon.
            if (status != null && status.equalsIgnoreCase("sync")) {
                ImageIcon temp = ImageList.RESYNC_OVERLAY_LG;
                return ImageUtil.overlayImageIcon(component, temp, ImageList.DISK_EXTENT_LG, ImageUtil.OVERLAY_LOWER_RIGHT);
            } else
                return ImageList.DISK_EXTENT_LG;
        } else {
            String status = ext.getStatus();
            // For other source types the offline test runs before the sync test. Matching ignores
            // case, and a null status falls through to the plain virtual-disk icon.
            if (status != null && status.equalsIgnoreCase("Offline")){
                ImageIcon temp = ImageList.OFFLINE_OVERLAY_LG;
                return ImageUtil.overlayImageIcon(component, temp, ImageList.VIRTUAL_DISK_EXTENT_LG, ImageUtil.OVERLAY_LOWER_RIGHT);
            } else if (status != null && status.equalsIgnoreCase("sync")) {
                ImageIcon temp = ImageList.RESYNC_OVERLAY_LG;
                return ImageUtil.overlayImageIcon(component, temp, ImageList.VIRTUAL_DISK_EXTENT_LG, ImageUtil.OVERLAY_LOWER_RIGHT);
            } else
                return ImageList.VIRTUAL_DISK_EXTENT_LG;
        }
    }

    @Override
    public ImageIcon getSmallBaseIcon(ManagedObject object, Component component) {
        Extent ext = (Extent)object;
        // Same decision tree as getLargeBaseIcon but with the small images; the status is read
        // once before branching.
        String status = ext.getStatus();
        if (ext.getSourceType() == Extent.SOURCE_DISK) {
            if (status != null && status.equalsIgnoreCase("sync")) {
                ImageIcon temp = ImageList.RESYNC_OVERLAY_SM;
                return ImageUtil.overlayImageIcon(component, temp, ImageList.DISK_EXTENT_SM, ImageUtil.OVERLAY_LOWER_RIGHT);
            } else
                return ImageList.DISK_EXTENT_SM;
        } else {
            if (status != null && status.equalsIgnoreCase("Offline")){
                ImageIcon temp = ImageList.OFFLINE_OVERLAY_SM;
                return  ImageUtil.overlayImageIcon(component, temp, ImageList.VIRTUAL_DISK_EXTENT_SM, ImageUtil.OVERLAY_LOWER_RIGHT);
            } else if (status != null && status.equalsIgnoreCase("sync")) {
                ImageIcon temp = ImageList.RESYNC_OVERLAY_SM;
                return ImageUtil.overlayImageIcon(component, temp, ImageList.VIRTUAL_DISK_EXTENT_SM, ImageUtil.OVERLAY_LOWER_RIGHT);
            } else
                return ImageList.VIRTUAL_DISK_EXTENT_SM;
        }
    }

    @Override
    public PropertyDialog getPropertyDialog(ManagedObject object, IFrame parent) {
        Extent ext = (Extent)object;
        // Creates a new dialog on every call for the given extent.
        return new ExtentPropertyDialog(parent, ext);
    }


    @Override
    public ArrayList getHeaderRow(ManagedObject object) {
        alist.clear();
        alist.add(ICommon.resource.getText("column_EXTENT_NAME"));
        alist.add(ICommon.resource.getText("column_EXTENT_SIZE"));
        alist.add(ICommon.resource.getText("column_EXTENT_LOW"));
        alist.add(ICommon.resource.getText("column_EXTENT_HIGH"));
        alist.add(ICommon.resource.getText("column_EXTENT_STATE"));
        return alist;
    }

    @Override
    public ArrayList getColumnWidths(ManagedObject object) {
        alist.clear();
        alist.add(new Integer(ICommon.resource.getColumnWidth("column_EXTENT_NAME")));
        alist.add(new Integer(ICommon.resource.getColumnWidth("column_EXTENT_SIZE")));
        alist.add(new Integer(ICommon.resource.getColumnWidth("column_EXTENT_LOW")));
        alist.add(new Integer(ICommon.resource.getColumnWidth("column_EXTENT_HIGH")));
        alist.add(new Integer(ICommon.resource.getColumnWidth("column_EXTENT_STATE")));
        return alist;
    }

    @Override
    public ArrayList getColumnClassTypes(ManagedObject object){
        alist.clear();
        // Order must match getRow: the extent, its ISize, then three Strings for the low block,
        // high block and state.
        alist.add(Extent.class);
        alist.add(ISize.class);
        alist.add(String.class);
        alist.add(String.class);
        alist.add(String.class);
        return alist;
    }

    @Override
    public ArrayList getRow(ManagedObject object) {
        Extent extent = (Extent)object;
        alist.clear();
        alist.add(extent);
        alist.add(getSize(extent));
        alist.add(getLowBlock(extent));
        alist.add(getHighBlock(extent));
        alist.add(getStatus(extent));
        return alist;
    }

    public ISize getSize(Extent extent) {
        if (extent == null) {
            // A null extent is reported through Bug.warn and shown as ISize.EMPTY_SIZE instead of
            // being dereferenced.
            Bug.warn("ExtentPresenter:: extent is null in getSize");
            return ISize.EMPTY_SIZE;
        }
        return extent.getSize();
    }

    public String getLowBlock(Extent extent) {
        if (extent == null) {
            Bug.warn("ExtentPResenter:: extent is null");
            // With no extent, the method warns and returns the text "-1".
            return "-1";
        }
        String s = extent.getLowBlock();
        // The block string is only checked for presence. The displayed text comes from the numeric
        // getLowValue, wrapped in an ISize and formatted by getMBSize(0).
        if (s == "" || s == null)
            return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
        else {
            double low_value = extent.getLowValue();
            ISize s_size = new ISize(low_value);
            return s_size.getMBSize(0);
        }
    }

    public String getHighBlock(Extent extent) {
        if (extent == null) {
            Bug.warn("ExtentPresenter(getHighBlock):: extent is null");
            return "-1";
        }
        String s = extent.getHighBlock();
        // Same presence test and formatting as getLowBlock, using getHighValue.
        if (s == "" || s == null)
            return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
        else {
            double high_value = extent.getHighValue();
            ISize s_size = new ISize(high_value);
            return s_size.getMBSize(0);
        }
    }

    public String getBestSize(Extent extent) {
        if (extent == null) {
            Bug.warn("ExtentPresenter:: extent is null");
            return "-1";
        }
        // Formatting comes from the extent's ISize.getBestSize; a null result, or one identical to
        // "", becomes the placeholder text.
        String e = (extent.getSize()).getBestSize();
        if (e == "" || e == null)
            return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
        return e;
    }
}
