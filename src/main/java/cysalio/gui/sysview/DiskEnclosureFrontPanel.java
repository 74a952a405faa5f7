/*
 * Lays out the front view of a disk enclosure as a grid of disk slots and maps each slot rectangle
 * to the disk shown there. initEnclosure fixes slot size and origin by brand, reads row and column
 * counts from user preferences and builds a 4x4 table of slot corners. addDisksAndDinos then
 * places each Dino in a row taken from its id, fills that row's slots from the disk table, and
 * registers the rectangles for focus and mouse-over lookup. The coordinate table must exist before
 * addDisksAndDinos runs, since every slot rectangle is read from it.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.enclosure.Dino;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.util.Bug;
import cysalio.util.ISelection;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

public class DiskEnclosureFrontPanel extends EnclosureFrontPanel
{

  private static Brander brander = Brander.getInstance();

  public DiskEnclosureFrontPanel(StorageBox parent, Enclosure enc,
      BoxRepository cr, Hashtable compref, ISelection selection)
  {

    super(parent, enc, cr, compref, selection);


  }

  void initEnclosure()
  {
    // Only the geometry differs by brand: the H3C key gets slots one pixel taller, starting one
    // pixel further right, and both use the same enclosure images.
    if (Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey()))
    {
      disk_width = 110;
      disk_height = 30;
      disk_start_x = 22;
      disk_start_y = 4;
    } else
    {
      disk_width = 110;
      disk_height = 29;
      disk_start_x = 21;
      disk_start_y = 4;
    }

    // columns is the number of slots per Dino row and rows the number of Dinos; both come from
    // preferences while the coordinate table is fixed at 4x4, so the later loops cap on both.
    this.columns = ICommon.up.getIntPreference("DiskController.maximumQuantity");
    this.rows = ICommon.up.getIntPreference("DiskController.maximumCoreQuantity");

    //
    // The code here sets up the coordinates we use for each disk position and
    // for the boundaries of all the disks.
    //
    int x_1c = disk_start_x;
    // Corners step by one slot size; with the non-H3C geometry x runs 21, 131, 241, 351 and y runs
    // 4, 33, 62, 91.
    int x_2c = x_1c + disk_width;
    int x_3c = x_2c + disk_width;
    int x_4c = x_3c + disk_width;

    int y_1c = disk_start_y;
    int y_2c = y_1c + disk_height;
    int y_3c = y_2c + disk_height;
    int y_4c = y_3c + disk_height;

    // Spans four slots each way; the non-H3C geometry gives origin 21,4 and size 440 by 116.
    all_disks_rect = new Rectangle(disk_start_x, disk_start_y,
        disk_width * 4, disk_height * 4);

    Point[][] temp =
    {
      {
        new Point(x_1c, y_1c), new Point(x_2c, y_1c),
        new Point(x_3c, y_1c), new Point(x_4c, y_1c)
      },
      {
        new Point(x_1c, y_2c), new Point(x_2c, y_2c),
        new Point(x_3c, y_2c), new Point(x_4c, y_2c)
      },
      {
        new Point(x_1c, y_3c), new Point(x_2c, y_3c),
        new Point(x_3c, y_3c), new Point(x_4c, y_3c)
      },
      {
        new Point(x_1c, y_4c), new Point(x_2c, y_4c),
        new Point(x_3c, y_4c), new Point(x_4c, y_4c)
      }
    };
    disk_coordinates = temp;
    picture = ImageList.ENCLOSURE_50_PICTURE;
    emptydisk = ImageList.ENCLOSURE_BLANK_DISK_50_PICTURE;
  }

  public void addDisksAndDinos(ArrayList dino_list, Hashtable disk_table)
  {
    disk_to_rectangle = new Hashtable(89);
    rectangle_to_disk = new Hashtable(89);
    disk_to_disk = new Hashtable(89);

    // Indexed by row; a row with no matching Dino stays null and is drawn as empty slots.
    Dino[] dino_array = new Dino[this.rows];

    for (int x = 0; x < rows; x++)
    {
      dino_array[x] = null;
    }

    for (int x = 0; x < dino_list.size(); x++)
    {
      Dino dino = (Dino) dino_list.get(x);
      String eid = dino.getEid();
      StringTokenizer st = new StringTokenizer(eid, ".");
      st.nextToken(); // type
      // The second dot-separated token of the eid is the 1-based row number, so a token of 3 puts
      // the Dino at index 2; values outside 1..rows are dropped and a non-numeric token is logged
      // and skipped.
      String db = st.nextToken();

      int db_int = -1;

      try
      {
        Integer x_int = new Integer(db);
        db_int = x_int.intValue() - 1; // 1-based id to 0-based index
        if (db_int < this.rows && db_int >= 0)
        {
          dino_array[db_int] = dino;
        }
      } catch (Exception e)
      {
        Bug.stackTrace(e);
      }
    }     // For each Dino.

    // Slots are stored row-major: row 2, slot 1 with 4 columns lands at index 9.
    this.focus_array = new Rectangle[rows * columns]; // To store the focus info.

    //
    // Each Dino has 4 possible Disks records attached to it.
    //
    for (int dino_index = 0; dino_index < dino_array.length
        && dino_index < disk_coordinates.length; dino_index++)
    {
      Dino curr = dino_array[dino_index];
      int num_disks;

      if (curr == null)
      {
        // Add an empty dino disk at here.
        for (int b = 0; b < 4 && b < columns; b++)
        {
          StringBuffer disk_string_buf = new StringBuffer();
          disk_string_buf.append(dino_index).append("+"); // type+
          disk_string_buf.append(b);

          // Each placeholder is a new Disk flagged as an empty slot, so mouse-over on a missing
          // Dino's row still finds an object.
          Disk empty_disk = new Disk("empty", "empty", enclosure.getDnsName());
          empty_disk.setEmptySlot(true);
          Rectangle slot = new Rectangle(disk_coordinates[dino_index][b].x,
              disk_coordinates[dino_index][b].y, disk_width, disk_height);
          focus_array[(dino_index * columns) + b] = slot;
          emptyR.add(slot);
          rectangle_to_disk.put(slot, empty_disk);
        }
      } else
      {
        // Disks are looked up by Dino name; a missing entry gives the row no slots at all, not
        // empty placeholders.
        ArrayList dino_disks = (ArrayList) disk_table.get(curr.getName());
        num_disks = 0;

        if (dino_disks == null)
        {
          // Do nothing leave it 0.
        } else
        {
          // Total # of disks.
          num_disks = dino_disks.size();
        }

        for (int b = 0; b < num_disks; b++)
        {
          Disk disk;

          Object zz = dino_disks.get(b);
          Rectangle slot = new Rectangle(disk_coordinates[dino_index][b].x,
              disk_coordinates[dino_index][b].y, disk_width, disk_height);

          //
          // If zz = null we have an empty slot.
          //
          if (zz == null)
          {
            // A null entry gets a placeholder for mouse-over, but disk stays null so nothing
            // enters the disk lookup tables.
            disk = null;
            Disk empty_disk = new Disk("empty", "empty", enclosure.getDnsName());
            empty_disk.setEmptySlot(true);
            rectangle_to_disk.put(slot, empty_disk);
          } else
            disk = (Disk) zz;

          focus_array[(dino_index * columns) + b] = slot;

          // Null entries and disks already flagged empty both go to the empty-slot list; only real
          // disks get the two-way disk and rectangle mappings.
          if (disk == null || disk.isEmptySlot())
          {
            emptyR.add(slot);
          } else
          {
            disk_to_rectangle.put(disk, slot);
            rectangle_to_disk.put(slot, disk);
            disk_to_disk.put(disk, disk);
          }
        }
      }
    }     // For each Dino.

    setFocusArray(focus_array);
    setMoTable(rectangle_to_disk); // Only need to do this once here.
  } //addDisksAndDinos()
} //DiskEnclosureFrontPanel
