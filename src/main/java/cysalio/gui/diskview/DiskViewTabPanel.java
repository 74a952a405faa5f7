/*
 * Shows every disk of the host named by a managed object's DNS name as a column of DiskBox
 * components inside a scrollable panel, each box drawing that disk's extents. The constructor
 * computes a capacity scale factor and a width factor, then builds a table from disk id to extent
 * list with retrieveDiskExtents, and the inner DiskPanel turns that table into sorted boxes.
 * Update events are routed by type: disk and slot events go to updateDisk, which updates or
 * removes the matching box. Volume and mirror events go to updateVolume, which rebuilds the extent
 * table, works out which disks changed and tells their boxes. cleanup deregisters the event
 * listeners and releases the boxes.
 */
package cysalio.gui.diskview;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.DiskFactory;
import cysalio.be.objects.volume.Extent;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeFactory;
import cysalio.gui.ICommon;
import cysalio.gui.actions.MOContextHandler;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.DoPopup;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.event.PopupAdapter;
import cysalio.gui.widgets.layout.ColumnLayout;
import cysalio.gui.widgets.util.Orientation;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.ISize;
import cysalio.util.compare.MOCompare;
import cysalio.util.event.SelectionEvent;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * DiskViewTabPanel.java
 *
 * The main panel for the DisksTab within the ObjectPane
 */
public class DiskViewTabPanel extends IScrollPane implements
    DoPopup, EVDoubleClickListenerInterface, UpdateListener, ICleanup
{
  /**
   * Maps a volume name to an ArrayList of DiskExtent objects, as the lookups below cast them; the
   * same table is handed to every DiskBox, while this class only reads and removes entries.
   */
  Hashtable volumeExtentTable = new Hashtable(89);
  /**
   * Maps a disk id to that disk's Extent list; it is replaced wholesale on each volume update so
   * the next update compares against the latest snapshot.
   */
  Hashtable diskExtentTable   = new Hashtable(89);

  DiskPanel panel = null;
  /**
   * Integer scale from retrieveDiskExtents' disks: largest capacity divided by the default panel
   * size, never below 1.
   */
  int factor = 1;
  /**
   * Width factor from newFactor, at least 1.0, passed to every DiskBox.
   */
  double wFactor = 1.00;

  ManagedObject mo = null;
  ArrayList mirrors = new ArrayList();

  protected ISelection selection;

  String dnsName = null;

  private EventListenerList moListenerList;

  public DiskViewTabPanel(ManagedObject mo, ISelection selection)
  {
    this.selection = selection;
    this.mo        = mo;
    dnsName = mo.getDnsName();
    factor  = calculateFactor(dnsName);
    wFactor = newFactor(dnsName);

    // Must run before the DiskPanel is built, since the panel's constructor reads diskExtentTable,
    // factor and wFactor from this instance.
    diskExtentTable = retrieveDiskExtents(mo.getDnsName());

    panel = new DiskPanel(mo, factor, selection);

    setViewportView(panel);


    panel.getFactor();

    setBackground(UIManager.getColor("DiskView.background"));

    // Created after the panel, so double-click listeners may only be added or removed through the
    // panel once this constructor has finished.
    moListenerList = new EventListenerList();

    addMouseListener(new PopupAdapter(this));

    // Only these two event types are registered here; cleanup removes exactly the same pair.
    IEvent.getInstance().addUpdateListener(this, UpdateEvent.diskEvent);
    IEvent.getInstance().addUpdateListener(this, UpdateEvent.volumeEvent);

    // The scroll step per click comes from the user preference rather than a fixed pixel count.
    int scrollValue =
      ICommon.up.getIntPreference("diskViewUnitIncrement");
    getVerticalScrollBar().setUnitIncrement(scrollValue);
  }

  public void addDiskBoxes(DiskBox[] disks, String sortKey)
  {
    // The panel appends a box for every entry of diskExtentTable in the order chosen by sortKey;
    // boxes already present are not removed first.
    panel.addDiskBoxes(sortKey, dnsName, factor);
    updateUI();
  }

  public void removeDiskBoxes(DiskBox[] disks)
  {
    panel.removeDiskBoxes(disks);
  }

  public DiskBox[] getDiskBoxes()
  {
    // Assumes the panel holds only DiskBox components, which holds as long as boxes are added only
    // through DiskPanel.addDiskBoxes.
    int count = panel.getComponentCount();
    DiskBox[] diskBoxes = new DiskBox[count];

    for (int i = 0; i < count; i++)
    {
      diskBoxes[i] = (DiskBox)panel.getComponent(i);
    }

    return diskBoxes;
  }

  public void doPopup(MouseEvent evt)
  {
  }

  public void update(UpdateEvent evt)
  {
    // Event types other than these four return below without revalidating or repainting.
    if ((evt.getMOType() == UpdateEvent.diskEvent) ||
        (evt.getMOType() == UpdateEvent.slotEvent))
    {
      updateDisk(evt);
    }
    else if ((evt.getMOType() == UpdateEvent.volumeEvent) ||
        (evt.getMOType() == UpdateEvent.mirrorEvent))
    {
      updateVolume(evt);
    }
    else
    {
      return;
    }

    // Runs after any box was removed or updated so the column layout and drawing reflect the
    // change.
    validate();
    repaint();
  }


  private void updateDisk(UpdateEvent evt)
  {
    Disk newDisk = (Disk)evt.getUpdatedObject();
    String diskId = newDisk.getId();

    DiskBox[] diskBoxes = getDiskBoxes();

    for (int i = 0; i < diskBoxes.length; i++)
    {
      DiskBox diskBox = diskBoxes[i];
      // Only the first box with a matching id is handled; if no box matches, the event is ignored.
      if (diskBox.getDisk().getId().equals(diskId))
      {
        // update type 2 marks a deleted disk: its box goes, as in the sibling views
        if (evt.getUpdateType() == UpdateEvent.delete_t)
        {
          panel.removeDiskBoxes(new DiskBox[] {diskBox});
          // Cleanup follows removal so the box releases its own resources once it is off screen.
          diskBox.cleanup();
        }
        else
        {
          diskBox.update(evt, null);
        }
        break;
      }
    }
  }

  private void updateVolume(UpdateEvent evt)
  {
    Volume volume           = (Volume)evt.getUpdatedObject();
    String volumeName       = volume.getName();
    String volumeId         = volume.getId();
    // The old count comes from the snapshot taken before this event, the new one from a fresh
    // query, so comparing them shows whether the volume gained or lost extents.
    int oldTotalNoOfExtents = getTotalExtentNumber(volumeName,
                                                   diskExtentTable);
    Hashtable newExtentTable = retrieveDiskExtents(mo.getDnsName());
    int newTotalNoOfExtents  = getTotalExtentNumber(volumeName,
                                                    newExtentTable);
    // The disks currently under the volume always get updated; the branches below add disks that
    // held the volume's extents before the change.
    ArrayList affectedDisks  = volume.getChildren(ManagedChildrenType.DISK_CHILDREN);

    // Equal counts can still mean extents moved to other disks, so old extents missing from the
    // volume's current children mark their disks. Example: 4 extents before and 4 after, with one
    // now on a different disk, adds the old disk.
    if (oldTotalNoOfExtents == newTotalNoOfExtents)
    {
      ArrayList movedDisks = findMovedExtents(volume);
      if (movedDisks.size() > 0)
      {
        affectedDisks.addAll(movedDisks);
      }
    }

    // update type 2 marks a deleted volume
    if ((oldTotalNoOfExtents > newTotalNoOfExtents) ||
        (evt.getUpdateType() == UpdateEvent.delete_t))
    {
      ArrayList disksContainingDeletedVolume =
        findDisksByDeletedVolume(volumeName, volumeExtentTable);
      if (disksContainingDeletedVolume.size() > 0)
      {
        affectedDisks.addAll(disksContainingDeletedVolume);
      }
    }

    // Must come after both finders, which read the volume's old entry from volumeExtentTable.
    ArrayList markedForDeath =
      (ArrayList)volumeExtentTable.remove(volumeName);
    if (markedForDeath != null)
    {
      int noOfMurdered = markedForDeath.size();
      if (noOfMurdered > 0)
      {
        // Clearing the list empties it for every holder of this same list object, not only for
        // this table.
        markedForDeath.clear();
        markedForDeath = null;
      }
    }

    diskExtentTable = newExtentTable;

    // affectedDisks is not de-duplicated, so a disk listed more than once gets its box updated
    // more than once.
    DiskBox[] affectedBoxes = getDiskBoxes();

    if (affectedBoxes.length == 0)
    {
      // no disks. No point continuing.
      return;
    }

    DiskBox box;

    for (int i = 0; i < affectedDisks.size(); i++)
    {
      Disk affectedDisk = (Disk)affectedDisks.get(i);
      String diskId = affectedDisk.getId();

      for (int j = 0; j < affectedBoxes.length; j++)
      {
        box = affectedBoxes[j];
        if (box.getDisk().getId().equals(diskId))
        {
          // The volume id lets the box tell which volume's extents the event concerns.
          box.update(evt, volumeId);

          break;
        }
      }
    }
  }

  /**
   * Collects the distinct disks that held extents of the named volume in the given table; returns
   * an empty list, with a warning, when the volume has no entry.
   */
  private ArrayList findDisksByDeletedVolume(String deletedVolumeName,
                                             Hashtable oldExtentsTable)
  {
    ArrayList affectedDisks = new ArrayList(89);
    Disk temp;

    ArrayList oldVolumeExtents =
      (ArrayList)oldExtentsTable.get(deletedVolumeName);
    if ( (oldVolumeExtents == null) ||
         (oldVolumeExtents.size() == 0) )
    {
      Bug.warn("Could not find the volume extent table.");
      return affectedDisks;
    }

    for (int i = 0; i < oldVolumeExtents.size(); i++)
    {
      DiskExtent diskExtent = (DiskExtent)oldVolumeExtents.get(i);
      temp = diskExtent.getDiskObject();
      // contains compares by equals, so each disk object is listed at most once and null disks are
      // skipped.
      if ((temp != null) && (!affectedDisks.contains(temp)) )
      {
        affectedDisks.add(temp);
      }
    }

    return affectedDisks;
  }

  /**
   * Returns the disk of each old extent of the volume that equals none of the volume's current
   * extent children; when the volume has no current children, every old extent counts as moved.
   * The result may contain a disk more than once.
   */
  private ArrayList findMovedExtents(Volume volume)
  {
    ArrayList oldVolumeExtents =
    (ArrayList)volumeExtentTable.get(volume.getName());

    ArrayList newVolumeExtents = volume.getChildren(ManagedChildrenType.DISK_EXTENT_CHILDREN);
    Extent movedExtent         = null;
    ArrayList movedDisks       = new ArrayList();

    DiskExtent diskExtent = null;

    if ( (oldVolumeExtents == null) ||
         (oldVolumeExtents.size() == 0) )
    {
      return movedDisks;
    }

    for (int i = 0; i < oldVolumeExtents.size(); i++)
    {
      boolean foundMatch = false;
      diskExtent = (DiskExtent)oldVolumeExtents.get(i);
      movedExtent = diskExtent.getExtentObject();

      if ( (newVolumeExtents != null) && (newVolumeExtents.size() > 0) )
      {
        for (int j = 0; j < newVolumeExtents.size(); j++)
        {
          Extent newExtent = (Extent)newVolumeExtents.get(j);

          if (newExtent.equals(movedExtent))
          {
            foundMatch = true;
          }
        }
      }
      if (!foundMatch)
      {
        movedDisks.add(diskExtent.getDiskObject());
      }
    }

    return movedDisks;

  }

  /**
   * Linear search over the boxes on screen; returns null when no box shows a disk with this id.
   */
  private Disk getDiskById(String diskId)
  {
    DiskBox[] diskBoxes = getDiskBoxes();
    Disk disk;

    for (int i = 0; i < diskBoxes.length; i++)
    {
      disk = diskBoxes[i].getDisk();
      if (diskId.equals(disk.getId()))
      {
        return disk;
      }
    }

    return null;
  }

  /**
   * Counts extents across all disks whose owning volume carries this name; the owner is set by
   * retrieveDiskExtents, so filler extents without a volume are never counted.
   */
  private int getTotalExtentNumber(String volumeToTrack,
                                   Hashtable extentTable)
  {
    int total = 0;

    ArrayList extentCollection = null;
    Extent tempExtent = null;

    Enumeration e = extentTable.elements();

    while (e.hasMoreElements())
    {
      extentCollection = (ArrayList) e.nextElement();
      for (int i = 0; i < extentCollection.size(); i++)
      {
        tempExtent = (Extent)extentCollection.get(i);

        Volume volume = tempExtent.getVolume();

        if ((volume != null) && (volume.getName().equals(volumeToTrack)))
        {
          total++;
        }
      }
    }

    return total;
  }

  /**
   * Empties every list in the table but leaves the keys, each now mapped to an empty list.
   */
  private void cleanHashtable(Hashtable trashTable)
  {
    Enumeration e = trashTable.elements();

    ArrayList temp = null;

    while (e.hasMoreElements())
    {
      temp = (ArrayList)e.nextElement();
      temp.clear();

      temp = null;
    }
  }

  /**
   * Retrieves the disk extents for the panel objects
   */
  public static Hashtable retrieveDiskExtents(String dnsName)
  {

    // Two passes: group every volume's extents, then assign those groups to disks, adding a filler
    // extent for each disk left without any.
    ArrayList volumes = VolumeFactory.getVolumes(dnsName);
    int noOfVolumes   = volumes.size();
    Hashtable diskExtentTable = new Hashtable();

    Hashtable extentContainer = new Hashtable();

    for (int i = 0; i < noOfVolumes; i++)
    {
      Volume vol = (Volume)volumes.get(i);
      String policy = vol.getPolicy();
      String volumeName = vol.getName();
      String volumeId = vol.getId();

      ArrayList extents = vol.getChildren(ManagedChildrenType.DISK_EXTENT_CHILDREN);
      int noOfextents   = extents.size();

      for (int j = 0; j < noOfextents; j++)
      {
        Extent extent = (Extent)extents.get(j);
        String extentId = extent.getId();
        // Records the owning volume on each extent, which getTotalExtentNumber depends on.
        extent.setVolume(vol);

        ArrayList matchtab = null;

        // Extents are grouped under their own id, and the disk pass below looks groups up by disk
        // id, so an extent reaches the disk whose id it carries; extents from several volumes on
        // one disk end up in one list.
        if (extentContainer.get(extentId) == null)
        {
          matchtab = new ArrayList();
          matchtab.add(extent);

          extentContainer.put(extentId, matchtab);
        }
        else
        {
          matchtab = (ArrayList)extentContainer.get(extentId);
          matchtab.add(extent);
        }
      }
    }


    ArrayList disks   = DiskFactory.getDisks(dnsName);
    int noOfDisks     = disks.size();
    Disk disk         = null;
    ArrayList matchtab = null;

    for (int i = 0; i < noOfDisks; i++)
    {

      boolean hit = false;
      disk = (Disk)disks.get(i);
      String diskId = disk.getId();

      // Disks with no group get the filler below, so every disk from DiskFactory appears in the
      // returned table.
      matchtab = (ArrayList)extentContainer.get(diskId);

      if ( (matchtab != null) && (matchtab.size() > 0) )
      {
        hit = true;
        diskExtentTable.put(diskId, matchtab);
      }

      if (!hit)
      {
        // a disk without extents gets a single filler extent covering it
        String volumeName = null;
        int extentType    = 0;
        String policy     = null;

        ISize capacity = disk.getCapacity();
        String nakedSize = capacity.getNakedSize();


        String freeExtentName = ICommon.resource.getText(
            "objectView_FREE_EXTENT_NAME");
        String allocatedExtentName = ICommon.resource.getText(
            "objectView_ALLOCATED_EXTENT_NAME");

        // The filler's type and label come from the policy, choosing between the free and
        // allocated extent names from the resource bundle.
        if ( (policy == null) || (policy.equals("")))
        {
          extentType = Extent.EXTENT_FREE;
          volumeName = freeExtentName;
        }
        else
        {
          extentType = Extent.EXTENT_ALLOCATED;
          volumeName = allocatedExtentName;
        }

        Extent fillerExtent = new Extent(volumeName, volumeName, dnsName);
        fillerExtent.setVirtualDiskPolicy(policy);
        fillerExtent.setExtentType(extentType);
        // The filler spans block 0 to the disk's full naked size, so the box draws one region
        // covering the whole disk.
        fillerExtent.setLowBlock("0");
        fillerExtent.setHighBlock(nakedSize);
        fillerExtent.setSize(capacity);

        ArrayList extentList = new ArrayList();
        extentList.add(fillerExtent);
        diskExtentTable.put(diskId, extentList);
      }

    }

    return diskExtentTable;
  }

  public static int getMaxDiskSize(String dnsName)
  {
    // Returns 0 when the host has no disks; each capacity value is truncated to int before
    // comparing.
    int maxDiskSize = 0;

    ArrayList disks = DiskFactory.getDisks(dnsName);

    int noOfDisks   = disks.size();
    Disk targetDisk = null;

    for (int i = 0; i < noOfDisks; i++)
    {
      targetDisk = (Disk)disks.get(i);
      maxDiskSize = Math.max(maxDiskSize,
                             (int)targetDisk.getCapacityValue());
    }

    return maxDiskSize;
  }

  public static int calculateFactor(String dnsName)
  {
    int maxDiskSize = getMaxDiskSize(dnsName);
    int iDefaultPanelSize = ICommon.up.getIntPreference(
        "graphicsDefaultPanelSize");

    // Integer division, so for example a largest disk of 1000 with a default panel size of 300
    // gives 3, and a largest disk of 200 gives 0, which becomes 1 below.
    int factor  = maxDiskSize / iDefaultPanelSize;


    if (factor == 0)
    {
      factor = 1;
    }

    return factor;
  }

  public static double newFactor(String dnsName)
  {
    // Reference box height used to scale each disk relative to the largest one.
    double defaultHeight = 40;
    double wFactor=0.00;

    int i;
    Disk disk;
    int maxDiskSize;
    double boxSize;
    String freeExtentName = ICommon.resource.getText(
        "objectView_FREE_EXTENT_NAME");

    maxDiskSize = getMaxDiskSize(dnsName);

    ArrayList disks   = DiskFactory.getDisks(dnsName);

    int noOfDisks     = disks.size();

    // For each disk, divides its extent count by its scaled box height and keeps the largest
    // ratio. Example: with a largest disk of 1000, a disk of 100 gets height 4, and 10 extents
    // give 2.5; a disk of 1000 with 5 extents gives 0.125, so the result is 2.5.
    for (i = 0; i < noOfDisks; i++)
    {
      disk = (Disk)disks.get(i);
      // Height is truncated to int. A disk under 1/40 of the largest gets height 1, so its ratio
      // below stays finite.
      boxSize = Math.max(1, (int)(disk.getCapacityValue()*defaultHeight/maxDiskSize));

      // The full extent table is rebuilt once per disk, each time querying every volume and disk
      // of the host.
      Hashtable diskExtentTabl = retrieveDiskExtents(disk.getDnsName());
      ArrayList dataExtentList = (ArrayList)diskExtentTabl.get(disk.getId());

      wFactor = Math.max(wFactor, (double)(dataExtentList.size())/(int)boxSize);
    }

    // A floor of 1.0 means boxes are never narrowed when extents fit their heights.
    if (wFactor < 1.00)
    {
      wFactor = 1.00;
    }

    return wFactor;
  }

  public int getFactor()
  {
    return factor;
  }

  public void updateUI()
  {
    // super.updateUI resets look-and-feel properties, so the configured background is reapplied
    // afterwards.
    super.updateUI();
    setBackground(UIManager.getColor("DiskView.background"));

    // These are this pane's direct children, not the disk boxes inside DiskPanel.
    int dbCount = getComponentCount();

    for (int i = 0; i < dbCount; i++)
    {
      Component temp = getComponent(i);
      temp.repaint();
    }
  }

  public void addExplorerViewDoubleClickListener (ExplorerViewDoubleClickListener listener)
  {
    // Registration is delegated to the panel, which keeps listeners in this instance's
    // moListenerList.
    panel.addExplorerViewDoubleClickListener(listener);
  }

  public void removeExplorerViewDoubleClickListener (ExplorerViewDoubleClickListener l)
  {
    panel.removeExplorerViewDoubleClickListener(l);
  }

   public void cleanup()
  {
    if (Bug.DEBUGCLEANUP)
    {
      Bug.cleanup(this.getClass().getName());
    }

    // After these removals this view no longer receives disk or volume updates.
    IEvent.getInstance().removeUpdateListener(this, UpdateEvent.diskEvent);
    IEvent.getInstance().removeUpdateListener(this, UpdateEvent.volumeEvent);

    int dbCount = panel.getComponentCount();
    Component temp;

    for (int i = 0; i < dbCount; i++)
    {
      temp = panel.getComponent(i);
      if (temp instanceof ICleanup)
      {
        ((ICleanup)temp).cleanup();
      }

      // Detaches the panel from each box so the boxes no longer relay double-clicks to it.
      if (temp instanceof DiskBox)
      {
        ((DiskBox)temp).removeExplorerViewDoubleClickListener(panel);
      }
    }

    panel.removeAll();
  }

  /**
   * Column of disk boxes shown in the scroll pane's viewport; it relays each box's double-click to
   * the listeners held in the outer moListenerList.
   */
  class DiskPanel extends IPanel implements
      ExplorerViewDoubleClickListener, EVDoubleClickListenerInterface
  {
    /**
     * Shadows the outer factor; set from the constructor argument.
     */
    int factor = 1;

    public DiskPanel(ManagedObject mo, int factor, ISelection selection)
    {
      this.factor = factor;

      int factorTableSize    = diskExtentTable.size();
      String sortKey         = "NAME";

      setLayout(new ColumnLayout(Orientation.LEFT, Orientation.TOP));
      setBackground(UIManager.getColor("DiskView.background"));

      // Empty margins of 8, 10, 8 and 40 pixels for top, left, bottom and right.
      setBorder(IBorderFactory.getEmptyBorder(8, 10, 8, 40));

      int bWidthLayoutFactor = getFactor();

      Hashtable clonedTable = (Hashtable) diskExtentTable.clone();
      MOCompare comparator  = new MOCompare();

      // Boxes start in disk-name order.
      addDiskBoxes(sortKey, mo.getDnsName(), bWidthLayoutFactor);

      addMouseListener(new MOContextHandler());
    }

    /**
     * Keys are disk ids, converted with toString; the order follows the table's enumeration and is
     * not sorted.
     */
    private ArrayList htableKeysToArray(Hashtable h)
    {
      ArrayList diskKeys = new ArrayList(h.size());
      Enumeration e = h.keys();

      while (e.hasMoreElements())
      {
        Object o = e.nextElement();
        diskKeys.add(o.toString());
      }

      return diskKeys;
    }

    public void addDiskBoxes(String sortKey, String dnsName, int factor)
    {
      // Works on a shallow copy of the table, so the extent lists are shared with diskExtentTable
      // while the copy's keys stay fixed during this loop.
      Hashtable clonedTable = (Hashtable) diskExtentTable.clone();
      ArrayList keyArray = htableKeysToArray(clonedTable);

      // Sorting by name first fixes a base order; ENCLOSURE and HEALTH re-sort that list, and any
      // other key keeps name order.
      keyArray = sortDisks(clonedTable, "NAME", keyArray);

      if (sortKey.equals("ENCLOSURE"))
      {
        keyArray = sortDisks(clonedTable, sortKey, keyArray);
      }
      else if (sortKey.equals("HEALTH"))
      {
        keyArray = sortDisks(clonedTable, sortKey, keyArray);
      }

      if (keyArray != null)
      {
        for (int i = 0; i < keyArray.size(); i++)
        {
          String key = (String)keyArray.get(i);
          Disk disk = DiskFactory.getDisk(dnsName, key);

          ArrayList extentArray = (ArrayList)clonedTable.get(key);

          // Each box shares volumeExtentTable, gets its own disk's extent list and the current
          // factors, and receives a fresh ISelection.
          DiskBox diskBox = new DiskBox(disk, volumeExtentTable,
                                        extentArray, factor,
                                        wFactor, true, new ISelection());
          // This panel listens to each box so its double-clicks reach the panel's listeners
          // through doViewDoubleClick.
          diskBox.addExplorerViewDoubleClickListener(this);
          add(diskBox);
          diskBox.setFactor(factor);

          diskBox.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1,
              Color.black));
        }
      }
      invalidate();
      doLayout();
      repaint();
    }

    /**
     * Selection sort: each pass scans the remaining keys, keeps the disk that compares lowest,
     * moves it to the result and removes it from keyArray, so the caller's list is emptied.
     * Example by NAME for keys b, a, c: pass one picks a, pass two b, and c is appended last.
     * Returns null when the table is null.
     */
    private synchronized ArrayList sortDisks(Hashtable diskTable,
                                             String sortKey,
                                             ArrayList keyArray)
    {
      ArrayList original = (ArrayList) keyArray.clone();
      MOCompare comparator = new MOCompare();

      if (diskTable == null)
      {
        return null;
      }

      ArrayList sorted = new ArrayList(keyArray.size());
      String keyHolder = null;
      String baseKey = null;
      Disk firstDisk = null;
      Disk thisDisk = null;

      int firstComparison = 0;
      int secondComparison = 0;

      while (keyArray.size() > 1)
      {
        baseKey = (String)keyArray.get(0);
        firstDisk = DiskFactory.getDisk(mo.getDnsName(), baseKey);

        for (int i = 0; i < keyArray.size(); i++)
        {
          keyHolder = (String)keyArray.get(i);
          thisDisk = DiskFactory.getDisk(dnsName, keyHolder);

          firstComparison = 0;
          secondComparison = 0;

          if (sortKey.equals("NAME"))
          {
            firstComparison = comparator.compare(thisDisk, firstDisk);
          }
          else if (sortKey.equals("ENCLOSURE"))
          {
            firstComparison = comparator.compare(thisDisk.getEnclosureName(),
                firstDisk.getEnclosureName());
            secondComparison = comparator.compare(thisDisk, firstDisk);
          }
          else if (sortKey.equals("HEALTH"))
          {
            // Orders disks by online state, with name breaking ties.
            firstComparison = comparator.compare(new Boolean(thisDisk.isOnline()),
                new Boolean(firstDisk.isOnline()));
            secondComparison = comparator.compare(thisDisk, firstDisk);
          }

          // A smaller primary value wins; on a primary tie a smaller or equal name comparison also
          // wins, so among fully equal disks the one scanned last is taken.
          if (firstComparison < 0)
          {
            baseKey = keyHolder;
            firstDisk = thisDisk;
          }
          else if ((firstComparison == 0) && (secondComparison <= 0))
          {
            baseKey = keyHolder;
            firstDisk = thisDisk;
          }
        }
        keyArray.remove(baseKey);
        sorted.add(baseKey);
      }

      if (keyArray.size() == 1)
      {
        sorted.add(((String)keyArray.get(0)));
      }

      return sorted;
    }

    /**
     * Only removes the components; update() revalidates and repaints afterwards.
     */
    public synchronized void removeDiskBoxes(DiskBox[] diskBoxes)
    {
      for (DiskBox box : diskBoxes)
      {
        remove(box);
      }
    }

    public int getFactor()
    {
      return factor;
    }

    public void updateUI()
    {
      super.updateUI();
      setBackground(UIManager.getColor("DiskView.background"));
      int dbCount = getComponentCount();

      for (int i = 0; i < dbCount; i++)
      {
        Component temp = getComponent(i);
        temp.repaint();
      }
    }

    /**
     * Compares by identity and returns -1 when the box is not in the panel.
     */
    public int indexOf(DiskBox db)
    {
      int result = -1;
      int count = getComponentCount();
      DiskBox[] boxes = new DiskBox[count];
      for (int i = 0; i < count; i++)
      {
        if ((DiskBox)panel.getComponent(i) == db)
        {
          result = i;
          break;
        }
      }
      return result;
    }

    public DiskBox getDiskBox(int i)
    {
      return (DiskBox) panel.getComponent(i);
    }

    public void doViewDoubleClick(ExplorerViewDoubleClickEvent evt)
    {
      fireExplorerViewDoubleClickEvent(evt);
    }

    public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener listener)
    {
      moListenerList.add(ExplorerViewDoubleClickListener.class, listener);
    }

    public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener listener)
    {
      moListenerList.remove(ExplorerViewDoubleClickListener.class, listener);
    }

    public void fireExplorerViewDoubleClickEvent(ExplorerViewDoubleClickEvent evt)
    {
      Object[] listeners = moListenerList.getListenerList();

      // EventListenerList stores class and listener pairs, so stepping by two from the end reaches
      // each listener, most recently added first.
      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
        if (listeners[i + 1] instanceof ExplorerViewDoubleClickListener)
        {
          ((ExplorerViewDoubleClickListener)listeners[i + 1]).doViewDoubleClick(evt);
        }
      }
    }

    /**
     * Same dispatch as above, but builds the event from a managed object with this panel as
     * source.
     */
    public void fireExplorerViewDoubleClickEvent(ManagedObject obj)
    {
      Object[] listeners = moListenerList.getListenerList();

      ExplorerViewDoubleClickEvent event =
          new ExplorerViewDoubleClickEvent(this, obj);

      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
        if (listeners[i + 1] instanceof ExplorerViewDoubleClickListener)
        {
          ((ExplorerViewDoubleClickListener)listeners[i + 1]).doViewDoubleClick(event);
        }
      }
    }

    /**
     * Like the variant above, but the event also carries the object's path.
     */
    public void fireExplorerViewDoubleClickEvent(ManagedObject obj,
        ManagedPath objPath)
    {
      Object[] listeners = moListenerList.getListenerList();

      ExplorerViewDoubleClickEvent event =
          new ExplorerViewDoubleClickEvent(this, obj, objPath);

      for (int i = listeners.length - 2; i >= 0; i -= 2)
      {
        if (listeners[i + 1] instanceof ExplorerViewDoubleClickListener)
        {
          ((ExplorerViewDoubleClickListener)listeners[i + 1]).doViewDoubleClick(event);
        }
      }
    }

    /**
     * A press on the panel clears the global selection, notifies the main frame with a CLEARED
     * event, then unselects every registered unselectable widget.
     */
    public void handleMousePressEvent(MouseEvent evt)
    {
      ISelection selection = MainFrame.getSelection();
      selection.clearSelection();

      SelectionEvent selectionEvent;
      selectionEvent = new SelectionEvent(this, selection, SelectionEvent.CLEARED);
      MainFrame.getInstance().selectionChanged(selectionEvent);

      UnselectableRegister.getRegister().unselectAll();
    }
  }

}
