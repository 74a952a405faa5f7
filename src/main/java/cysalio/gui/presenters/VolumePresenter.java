/*
 * Turns a Volume into what the management GUI shows for it: a base icon with offline or resync
 * overlays, a double-click navigation path, volume menus built through VolumeMenuFactory, and a
 * sixteen-column table row with matching headers, widths and column classes. The table methods all
 * fill and return the same list field, and getRow fills it from the per-field getters below. Most
 * of those getters swap a null value for the localized blank placeholder or wrap a number with a
 * unit. Menu availability is kept in static flags that are set while items are added and read when
 * items are later enabled, so those two calls must come in that order.
 */
package cysalio.gui.presenters;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.SnapshotPool;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeReplicationType;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IMenu;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.menus.VolumeMenuFactory;
import cysalio.gui.widgets.AbstractPresenter;
import cysalio.gui.widgets.util.ImageUtil;
import cysalio.util.BlockSize;
import cysalio.util.Health;
import cysalio.util.ISelection;
import cysalio.util.ISize;
import cysalio.util.NumString;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class VolumePresenter extends AbstractPresenter
{  
  public int COLUMN_NAME                = -1;
  public int COLUMN_SIZE                = -1;
  public int COLUMN_HEALTH              = -1;
  public int COLUMN_STATUS              = -1;
  public int COLUMN_POLICY              = -1;
  public int COLUMN_ACCESS_RIGHTS       = -1;
  public int COLUMN_OPEN_SESSION        = -1;
  public int COLUMN_REPLICA_TYPE        = -1;
  public int COLUMN_MIRROR_QTY          = -1;
  public int COLUMN_SNAP_QTY            = -1;
  public int COLUMN_BLOCK_QTY           = -1;
  
  /**
   * Static, so shared by every VolumePresenter: the last menu bar setMenuItems call decides
   * whether setMenuItemsEnabled touches the items. It starts true, so enabling works before any
   * menu has been built.
   */
  private static boolean menu_available = true;
  /**
   * Same role as menu_available, but for popup menus, and set only by the popup overload of
   * setMenuItems.
   */
  private static boolean popup_available = true;
  
  /**
   * Reused by getHeaderRow, getColumnWidths, getColumnClassTypes and getRow, and each clears it
   * first. A list returned by one call is emptied and refilled by the next, so the caller must
   * read or copy it before then.
   */
  private ArrayList alist = new ArrayList();
  
  public VolumePresenter()
  {
    
  }

  public ImageIcon getLargeBaseIcon(ManagedObject obj, Component comp)
  {
    Volume volume = ((Volume)obj);
    
    // Offline is checked before the status, so an offline volume that is also syncing shows only
    // the offline overlay.
    if (volume.isOffline())
    {
      return ImageUtil.overlayImageIcon(comp,
        ICommon.images.OFFLINE_OVERLAY_LG,
        ICommon.images.VOLUME_LG,
        ImageUtil.OVERLAY_LOWER_RIGHT);
    }
    else if (volume.getStatus().equalsIgnoreCase("sync"))
    {
      // The status is matched ignoring case, so "SYNC" and "Sync" also get the resync overlay.
      return ImageUtil.overlayImageIcon(comp,
        ICommon.images.RESYNC_OVERLAY_LG,
        ICommon.images.VOLUME_LG,
        ImageUtil.OVERLAY_LOWER_RIGHT);
    }
    else
    {
      // Neither offline nor syncing: the plain base icon with no overlay.
      return ICommon.images.VOLUME_LG;
    }
  }
  
  /**
   * Makes the same choice as getLargeBaseIcon, using the small overlay and base images.
   */
  public ImageIcon getSmallBaseIcon(ManagedObject obj, Component comp)
  {
    Volume volume = ((Volume)obj);
    
    if (volume.isOffline())
    {
      return ImageUtil.overlayImageIcon(comp,
        ICommon.images.OFFLINE_OVERLAY_SM,
        ICommon.images.VOLUME_SM, 
        ImageUtil.OVERLAY_LOWER_RIGHT);
    }
    else if (volume.getStatus().equalsIgnoreCase("sync"))
    {
      return ImageUtil.overlayImageIcon(comp,
        ICommon.images.RESYNC_OVERLAY_SM,
        ICommon.images.VOLUME_SM, 
        ImageUtil.OVERLAY_LOWER_RIGHT);
    }
    else
    {
      return ICommon.images.VOLUME_SM;
    }
    
  }
  
  public ManagedPath getDoubleClickPath(ManagedObject obj)
  {
    // The path runs from the realm category down to the volume; only the last level carries an
    // object, and the three above it are left null.
    int[] object_types = new int[4];
    ManagedObject[] objects = new ManagedObject[4];
    
    // path type / level pairs leading to the volume's properties
    object_types[0] = ManagedType.realmCatType;
    object_types[1] = ManagedType.realmType;
    object_types[2] = ManagedType.volumeCatType;
    object_types[3] = ManagedType.volumeType;
    
    objects[0] = null;
    objects[1] = null;
    objects[2] = null;
    objects[3] = obj;
    
    return new ManagedPath(object_types, objects, 0);
  }
  
  public Component setMenuItems(Component comp, IMenu menu, ISelection selection)
  {
    // Adds the items first, then reads back whether the factory left the menu enabled and records
    // that in the shared flag; the menu is returned either way.
    VolumeMenuFactory.addMenuItems(comp, menu, selection);
    
    if(menu.isEnabled())
    {
      menu_available = true; 
    }
    else
    {  
      menu_available = false;
    }
    return menu;    
  }

  public Component setMenuItems(Component comp, IPopupMenu menu, ISelection selection)
  {  
    VolumeMenuFactory.addMenuItems(comp, menu, selection);
    
    // Unlike the menu bar overload, a popup that the factory disabled yields null instead of the
    // menu, so the caller gets no popup to show.
    if(menu.isEnabled())
    {
      popup_available = true;
      return menu;
    }  
    popup_available = false;
    return null;
    
  }  
  
  public void setMenuItemsEnabled(IMenu menu, ISelection selection)
  {
    // Skips enabling when the last menu bar build left the menu disabled.
    if(menu_available)
    {  
      VolumeMenuFactory.setMenuItemsEnabled(menu, selection);
    }  
  }

  public void setMenuItemsEnabled(IPopupMenu menu, ISelection selection)
  {
    // Skips enabling when the last popup build returned null.
    if(popup_available)
    {  
      VolumeMenuFactory.setMenuItemsEnabled(menu, selection);
    }  
  }
  
  public ArrayList getHeaderRow(ManagedObject obj)
  {
    // Sixteen headers in the same order as getRow, getColumnWidths and getColumnClassTypes; adding
    // or moving a column means changing all four together.
    alist.clear();
    
    alist.add(ICommon.resource.getText("column_VOLUME_NAME"));
    alist.add(ICommon.resource.getText("column_VOLUME_SIZE"));
    alist.add(ICommon.resource.getText("column_VOLUME_HEALTH"));
    alist.add(ICommon.resource.getText("column_VOLUME_STATUS"));
    alist.add(ICommon.resource.getText("column_VOLUME_POLICY"));
    alist.add(ICommon.resource.getText("column_INITIATOR_ACCESS_NAME"));
    
    // Only the seventh header depends on the role: a realm whose user role is vsadmin gets the
    // session-connected label, and any other role or a null object gets the any-session-open
    // label. The null check comes first, so getRealm is never called on null.
    if(obj != null && obj.getRealm().getUserRoleValue().equals("vsadmin"))
    {  
      alist.add(ICommon.resource.getText("column_VOLUME_SESSIONCONECTED"));
    }  
    else
    {  
      alist.add(ICommon.resource.getText("column_VOLUME_ANYSESSIONOPEN"));
    }  
    
    alist.add(ICommon.resource.getText("column_INITIATOR_MODE"));
    alist.add(ICommon.resource.getText("column_VOLUME_REPLICATION"));
    alist.add(ICommon.resource.getText("column_VOLUME_MIRROR_QTY"));
    alist.add(ICommon.resource.getText("column_VOLUME_SNAP_QTY"));
    alist.add(ICommon.resource.getText("column_VOLUME_BLOCKSIZE"));
    alist.add(ICommon.resource.getText("column_VOLUME_OVERPROVISION"));
    alist.add(ICommon.resource.getText("column_VOLUME_EXPECTED_LOAD"));
    alist.add(ICommon.resource.getText("column_VOLUME_ACTUAL_LOAD"));
    alist.add(ICommon.resource.getText("column_VOLUME_ASSIGNED_CONTROLLER"));
    
    return alist; 
  }
  
  public ArrayList getColumnWidths(ManagedObject obj)
  {
    alist.clear();
    
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_NAME")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_SIZE")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_HEALTH")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_STATUS")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_POLICY")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_ACCESS_NAME")));
    // The seventh width always comes from the any-session-open key, whichever label getHeaderRow
    // chose for that column.
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_ANYSESSIONOPEN")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_INITIATOR_MODE")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_REPLICATION")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_MIRROR_QTY")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_SNAP_QTY")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_BLOCKSIZE")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_OVERPROVISION")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_EXPECTED_LOAD")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_ACTUAL_LOAD")));
    alist.add(new Integer(ICommon.resource.getColumnWidth("column_VOLUME_ASSIGNED_CONTROLLER")));
    
    return alist; 
  }

  public ArrayList getColumnClassTypes(ManagedObject obj)
  {
    alist.clear();
    
    // The first column is typed as Volume, matching getRow, which puts the Volume object itself in
    // the name column.
    alist.add(Volume.class);
    alist.add(ISize.class);
    alist.add(Health.class);
    alist.add(String.class);
    alist.add(String.class);
    alist.add(String.class);
    alist.add(Boolean.class);
    alist.add(String.class);
    alist.add(VolumeReplicationType.class);
    alist.add(Integer.class);
    alist.add(Integer.class);
    alist.add(BlockSize.class);
    alist.add(Boolean.class);
    alist.add(NumString.class);
    alist.add(NumString.class);
    alist.add(String.class);
    
    
    return alist; 
  }  
  
  public ArrayList getRow(ManagedObject obj)
  {
    Volume volume = (Volume)obj;
    
    alist.clear();
    
    // The volume object itself goes in the name column rather than its name string.
    alist.add(volume);
    alist.add(getSize(volume));
    alist.add(getHealth(volume));
    alist.add(getStatus(volume));
    alist.add(getPolicy(volume));
    alist.add(getAccessRights(volume));
    alist.add(getAnySessionOpen(volume));
    alist.add(getMode(volume));

    // Replication goes in as its display string, with the placeholder when no type is set.
    alist.add(getReplicationSourceTarget(volume));

    alist.add(getMirrorQty(volume));
    alist.add(getSnapQty(volume));
    alist.add(getBlockSize(volume));
    // The overprovision column holds the Boolean from isVSOptimized, not the percent.
    alist.add(isVSOptimized(volume));
    // Expected load comes from getLoad and actual load from getActivity, following the header
    // order.
    alist.add(getLoad(volume));
    alist.add(getActivity(volume));
    alist.add(getAssignedModule(volume));
    
    return alist; 
  }

  
  //*******************************************************
  // ***** get Presentation Data
  //*******************************************************

  public ISize getSize(Volume volume)
  {
    return volume.getSize();
  }
  
  public Health getHealth(Volume volume)
  {
    return volume.getHealth();
  }
  
  public String getPolicy(Volume volume)
  {
    String policy = volume.getPolicy();
    
    // A null policy falls to the placeholder. The four known policy names are matched ignoring
    // case and replaced by localized text, so "mirror" becomes the volumePolicy_MIRROR text. Any
    // other name is shown exactly as stored.
    if(policy != "" && policy != null)
    {  
      if(policy.equalsIgnoreCase("Mirror"))
      {  
        return ICommon.resource.getText("volumePolicy_MIRROR");
      }
      else if(policy.equalsIgnoreCase("Basic"))
      {  
        return ICommon.resource.getText("volumePolicy_BASIC");
      }
      else if(policy.equalsIgnoreCase("StripeOfMirrors"))
      {  
        return ICommon.resource.getText("volumePolicy_STRIPE_OF_MIRROR");
      }
      else if(policy.equalsIgnoreCase("Stripe"))
      {  
        return ICommon.resource.getText("volumePolicy_STRIPE");
      }
      else
      {  
        return policy;
      }  
    }
    else
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
     
  }
  
  public Boolean getAnySessionOpen(Volume volume)
  {
    return volume.getAnySessionOpen();
  }
  
  public Integer getMirrorQty(Volume volume)
  {
    return volume.getMirrorQty();
  }

  public Integer getSnapQty(Volume volume)
  {
    return volume.getSnapQty();
  }
  
  public BlockSize getBlockSize(Volume volume)
  {
    return volume.getBlockSize();
  }
  
  public String getAccessRights(Volume volume)
  {
    return volume.getAccessRights();
  }
  
  public String getReplicationSourceTarget(Volume volume)
  {
    VolumeReplicationType type = volume.getReplicationSourceTarget();
    // A missing replication type shows the placeholder; otherwise the type's toString text is
    // used.
    if (type == null)
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
    else
    {
      return type.toString();
    }
  }
  
  public String getMode(Volume volume)
  {
    String mode = volume.getMode();
    // Only an exact "Replica" gets its own label. "Promoted", null and any other value, including
    // case variants such as "replica", all show the promoted label. The text comes from the task
    // resource bundle, not the general one.
    if ("Promoted".equals(mode))
    {
      return ICommon.task_resource.getText("volume_MODE_PROMOTED");
    }
    else if ("Replica".equals(mode))
    {
      return ICommon.task_resource.getText("volume_MODE_REPLICA");
    }
    else
    {
      return ICommon.task_resource.getText("volume_MODE_PROMOTED");
    }
  }
  
  public Realm getRealm(Volume volume)
  {
    return volume.getRealm();
  }
  
  //******************************************************
  
  public String getLocalizedPolicy(Volume volume)
  {
    String localized_policy = volume.getLocalizedPolicy();
    // Like most string getters below, this replaces a null value with the localized placeholder
    // for blank values and returns anything else as stored.
    if(localized_policy != "" && localized_policy != null)
    {
      return localized_policy;
    }
    else
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
  }
  
  public String getTargetName(Volume volume)
  {
    String target_name = volume.getTargetName();
    if(target_name != "" && target_name != null)
    {
      return target_name;
    }
    else
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
  }
  
  public String getAnySessionOpenDisplay(Volume volume)
  {
    return volume.getAnySessionOpenDisplay();
  }
  
  public String getAssignedModule(Volume volume)
  {
    String assigned_module = volume.getAssignedModule();
    if(assigned_module != "" && assigned_module != null)
    {
      return assigned_module;
    }
    else
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
  }
  
  public String getName(Volume volume)
  {
    String name = volume.getName();
    if(name != "" && name != null)
    {
      return name;    
    }
    else
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
  }
  
  public String getSnapshotPool(Volume volume)
  {
    SnapshotPool snapshot_pool = volume.getSnapshotPool();
    // A volume without a snapshot pool shows the placeholder; otherwise the pool's toString text
    // is used.
    if (snapshot_pool == null)
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
    else
    {
      return snapshot_pool.toString();
    }
  }
  
  public String getBestSize(Volume volume)
  {
    // getSize is called before any check, so the volume must have a size object; only a null
    // best-size string falls back to the placeholder.
    String best_size = volume.getSize().getBestSize();
    if(best_size != "" && best_size != null)
    {
      return best_size;    
    }
    else
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
  }
  
  public NumString getOverprovisionPercent(Volume volume)
  {
    String overprovision_percent = volume.getOverprovisionPercent();
    
    // Null and the N/A constant both render as 0 %, the same as a stored value of "0". Any other
    // string is wrapped with a percent unit without being parsed.
    if(overprovision_percent != "" && overprovision_percent != null && !overprovision_percent.equals(PresentationConstants.N_A))
    {
      return new NumString(overprovision_percent, "%");
    }
    else
    {
      return new NumString("0", "%");
    }
  }
    
  /**
   * Reports TRUE when the volume has an overprovision percent other than empty, "0" or "N/A".
   */
  public Boolean isVSOptimized(Volume volume)
  {
    String overprovision_percent = volume.getOverprovisionPercent();
    
    if(overprovision_percent != null && !overprovision_percent.equals("") && !overprovision_percent.equals("0") && !overprovision_percent.equals(PresentationConstants.N_A))
    {
      return Boolean.TRUE;
    }
    else
    {
      return Boolean.FALSE;
    }
  }
  
  
  public String getVSData(Volume volume)
  {
    String vs_data = volume.getVSData();
    if(vs_data != "" && vs_data != null)
    {
      return vs_data;    
    }
    else
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
  }
  
  public String getCapacitySF(Volume volume)
  {
    String capacity_sf = volume.getCapacitySF();
    if(capacity_sf != "" && capacity_sf != null)
    {
      return capacity_sf;    
    }
    else
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
  }
  
  public String getLoadSF(Volume volume)
  {
    String load_sf = volume.getLoadSF();
    if(load_sf != "" && load_sf != null)
    {
      return load_sf;    
    }
    else
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
  }
  
  
  
  public NumString getLoad(Volume volume)
  {
    String load = volume.getLoad();
    // A null load shows 0 MB/s rather than the placeholder, unlike most getters here.
    if(load != "" && load != null)
    {
      return new NumString(load, "MB/s");
    }
    else
    {
      return new NumString("0", "MB/s");
    }
  }
  
  public Integer getLoadInt(Volume volume)
  {
    String load = volume.getLoad();
    if(load != "" && load != null)
    {
      // Parses the load as a decimal integer, so a fractional or non-numeric value throws
      // NumberFormatException. A null load yields 1, not 0.
      return new Integer(load);
    }
    else
    {
      return new Integer(1);
    }
  }
  
  public Integer getOverProvisionInt(Volume volume)
  {
    String over_prov = volume.getOverprovisionPercent();
    if(over_prov != "" && over_prov != null && !over_prov.equals(PresentationConstants.N_A))
    {
      // Parsed as an integer once N/A is excluded. Null or N/A gives 0, and any other non-integer
      // text throws NumberFormatException.
      return new Integer(over_prov);
    }
    else
    {
      return new Integer(0);
    }
  }
  
  
  
  
  public NumString getActivity(Volume volume)
  {
    String activity_load = volume.getActivityLoad();

    // Activity needs three things: a stored value, an open session and a non-null rate data list.
    // If any one is missing, the cell shows the placeholder with an empty unit instead of a
    // number.
    if(activity_load != "" && activity_load != null)
    {
      if (!volume.hasOpenSession() || volume.getRateDataList() == null)
      {
        return new NumString(ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"), "");
      }
      else
      {
        return new NumString(activity_load, "MB/s");
      }
    }
    else
    {
      return new NumString(ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"), "");
    }
  }
  
  public Integer getActivityInt(Volume volume)
  {
    String act = volume.getActivityLoad();
    if(act != "" && act != null)
    {
      // Same parsing as getLoadInt, but without the session checks of getActivity, and a null
      // value gives 0.
      return new Integer(act);
    }
    else
    {
      return new Integer(0);
    }
  }
  
  
  
  public NumString getLowThresRate(Volume volume)
  {
    String low_thres_rate = volume.getLowThresRate();
    // The rate thresholds use MB/s and the rate interval getters use the localized minute unit. A
    // null value gives the placeholder with no unit.
    if(low_thres_rate != "" && low_thres_rate != null)
    {
      return new NumString(low_thres_rate, "MB/s");
    }
    else
    {
      return new NumString(ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"), "");
    }
  }
  
  public NumString getLowIntvlRate(Volume volume)
  {
    String low_intvl_rate = volume.getLowIntvlRate();
    if(low_intvl_rate != "" && low_intvl_rate != null)
    {
      return new NumString(low_intvl_rate, ICommon.resource.getText("minute_VALUE"));
    }
    else
    {
      return new NumString(ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"), "");
    }
  }
  
  public NumString getHighThresRate(Volume volume)
  {
    String high_thres_rate = volume.getHighThresRate();
    if(high_thres_rate != "" && high_thres_rate != null)
    {
      return new NumString(high_thres_rate, "MB/s");
    }
    else
    {
      return new NumString(ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"), "");
    }
  }
  
  public NumString getHighIntvlRate(Volume volume)
  {
    String high_intvl_rate = volume.getHighIntvlRate();
    if(high_intvl_rate != "" && high_intvl_rate != null)
    {
      return new NumString(high_intvl_rate, ICommon.resource.getText("minute_VALUE"));
    }
    else
    {
      return new NumString(ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"), "");
    }
  }
  
  public String getLastRateTimestamp(Volume volume)
  {
    String last_rate_timestamp = volume.getLastRateTimestamp();
    if(last_rate_timestamp != "" && last_rate_timestamp != null)
    {
      return last_rate_timestamp;
    }
    else
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
  }
  
  public String getLowThresCapacity(Volume volume)
  {
    String low_thres_capacity = volume.getLowThresCapacity();
    String low_thres_capacity_MiB;
    ISize low_thres_capacity_isize;
    
    if(low_thres_capacity != "" && low_thres_capacity != null)
    {
      // The stored text is parsed as a double and multiplied by 1024 before ISize picks its best
      // unit, so "2" becomes ISize(2048.0). Text that is not a number throws
      // NumberFormatException.
      double low_thres_capacity_double = new Double(low_thres_capacity).doubleValue();
      low_thres_capacity_isize = new ISize(low_thres_capacity_double*1024);
      low_thres_capacity_MiB = low_thres_capacity_isize.getBestSize();
      return low_thres_capacity_MiB;
    }
    else
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
  }
  
  public NumString getLowIntvlCapacity(Volume volume)
  {
    String low_intvl_capacity = volume.getLowIntvlCapacity();
    if(low_intvl_capacity != "" && low_intvl_capacity != null)
    {
      // Capacity intervals carry the localized hour unit rather than minutes.
      return new NumString(low_intvl_capacity, ICommon.resource.getText("hour_VALUE"));
    }
    else
    {
      return new NumString(ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"), "");
    }
  }
  
  public String getHighThresCapacity(Volume volume)
  {
    String high_thres_capacity = volume.getHighThresCapacity();
    String high_thres_capacity_MiB;
    ISize high_thres_capacity_isize;
    
    if(high_thres_capacity != "" && high_thres_capacity != null)
    {
      // Uses the same conversion as getLowThresCapacity: parse as a double, multiply by 1024, and
      // let ISize format it.
      double high_thres_capacity_double = new Double(high_thres_capacity).doubleValue();
      high_thres_capacity_isize = new ISize(high_thres_capacity_double*1024);
      high_thres_capacity_MiB = high_thres_capacity_isize.getBestSize();
      return high_thres_capacity_MiB;
    }
    else
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
  }
  
  public NumString getHighIntvlCapacity(Volume volume)
  {
    String high_intvl_capacity = volume.getHighIntvlCapacity();
    if(high_intvl_capacity != "" && high_intvl_capacity != null)
    {
      return new NumString(high_intvl_capacity, ICommon.resource.getText("hour_VALUE"));
    }
    else
    {
      return new NumString(ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES"), "");
    }
  }
  
  public String getLastCapacityTimestamp(Volume volume)
  {
    String last_capacity_timestamp = volume.getLastCapacityTimestamp();
    if(last_capacity_timestamp != "" && last_capacity_timestamp != null)
    {
      return last_capacity_timestamp;
    }
    else
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
  }
  
  public String getTwoDiskFaultTolerant(Volume volume)
  {
    String two_disk_fault_tolerant = volume.getTwoDiskFaultTolerant();
    // Returned as the stored text, with no localization; only null gets the placeholder.
    if(two_disk_fault_tolerant != "" && two_disk_fault_tolerant != null)
    {
      return two_disk_fault_tolerant;
    }
    else
    {
      return ICommon.resource.getText("place_HOLDER_FOR_BLANK_VALUES");
    }
  }
  
}
