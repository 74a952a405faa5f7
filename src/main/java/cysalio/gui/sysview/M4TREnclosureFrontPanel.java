/*
 * Lays out the front of an enclosure as four vertically stacked disk slots and maps each disk to
 * its on-screen rectangle. initEnclosure fixes the slot size at 116x33 from (12,160), builds a 4x4
 * origin table and sets the images. getDiskCocordinates reads only the first column of that table.
 * addDisksAndDinos fills the lookup tables and focus array from the given disks, adds empty
 * placeholders for unused positions, and passes the results to the base panel.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.brand.Brander;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.util.ISelection;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;

public class M4TREnclosureFrontPanel extends EnclosureFrontPanel {

	private static Brander brander = Brander.getInstance();

	public M4TREnclosureFrontPanel(StorageBox box, Enclosure e, BoxRepository br, Hashtable disks, ISelection listener) {
		super(box, e, br, disks, listener);
	}

	@Override
	void initEnclosure() {
		disk_width = 116;
		disk_height = 33;
		disk_start_x = 12;
		disk_start_y = 160;

		// column offsets are tuned to the slot positions in the picture
		int col1_x = disk_start_x + 2;
		// Worked through, the column origins are 14, 134, 249 and 363, and the row origins are
		// 160, 193, 226 and 259.
		int col2_x = col1_x + disk_width + 4;
		int col3_x = col2_x + disk_width - 1;
		int col4_x = col3_x + disk_width - 2;
		int col5_x = col4_x + disk_width - 2;
		int row2_y = disk_start_y + disk_height;
		int row3_y = row2_y + disk_height;
		int row4_y = row3_y + disk_height;
		int row5_y = row4_y + disk_height;
		// The bounding rectangle starts at col1_x rather than disk_start_x and spans 464x132.
		all_disks_rect = new Rectangle(col1_x, disk_start_y, disk_width * 4, disk_height * 4);

		Point diskPos[][] = { { new Point(col1_x, disk_start_y), new Point(col2_x, disk_start_y),
				new Point(col3_x, disk_start_y), new Point(col4_x, disk_start_y) },
				{ new Point(col1_x, row2_y), new Point(col2_x, row2_y), new Point(col3_x, row2_y),
						new Point(col4_x, row2_y) },
				{ new Point(col1_x, row3_y), new Point(col2_x, row3_y), new Point(col3_x, row3_y),
						new Point(col4_x, row3_y) },
				{ new Point(col1_x, row4_y), new Point(col2_x, row4_y), new Point(col3_x, row4_y),
						new Point(col4_x, row4_y) } };

		disk_coordinates = diskPos;
		picture = ImageList.M4TR_CONTROLLER_PICTURE;
		emptydisk = ImageList.M4_BLANK_DISK_50_PICTURE;
	}

	/**
	 * Only column 0 of the table is read, so position 1 gives (14,160) and position 4 gives
	 * (14,259). Non-positive positions return a new (0,0) point, and positions above 4 return
	 * null.
	 */
	public Point getDiskCocordinates(int position) {
		Point pos_coord = null;
		if (position > 0) {
			if (position == 1) {
				pos_coord = disk_coordinates[0][0];
			} else if (position == 2) {
				pos_coord = disk_coordinates[1][0];
			} else if (position == 3) {
				pos_coord = disk_coordinates[2][0];
			} else if (position == 4) {
				pos_coord = disk_coordinates[3][0];
			}

		} else {
			pos_coord = new Point(0, 0);
		}

		return pos_coord;
	}

	@Override
	public void addDisksAndDinos(ArrayList disksAndDinos, Hashtable disks_hashtable) {
		disk_to_rectangle = new Hashtable(89);
		rectangle_to_disk = new Hashtable(89);
		disk_to_disk = new Hashtable(89);

		Object[] disks = disks_hashtable.values().toArray();
		// There is one entry per position, so each disk's position string must parse to 1 to 4 to
		// index this array.
		Disk disk_array[] = new Disk[4];
		focus_array = new Rectangle[disks.length];

		for (int i = 0; i < disks.length; i++) {
			Disk d = (Disk) disks[i];
			String diskpos = d.getDiskPosition();

			int pos = new Integer(diskpos).intValue();
			Point pos_coord = getDiskCocordinates(pos);
			disk_array[pos - 1] = d;

			Rectangle r = new Rectangle(pos_coord.x, pos_coord.y, disk_width, disk_height);
			// focus_array holds only real disks, one per table value, in the table's iteration
			// order.
			focus_array[i] = r;
			disk_to_rectangle.put(d, r);
			rectangle_to_disk.put(r, d);
			disk_to_disk.put(d, d);
		}

		for (int i = 0; i < disk_array.length; i++) {
			// Blank placeholders are mapped in rectangle_to_disk and listed in emptyR, but they
			// get no focus_array or disk_to_rectangle entry.
			if (disk_array[i] == null) {
				// Make a blank disk.
				Disk d = new Disk("empty", "empty", enclosure.getDnsName());
				d.setEmptySlot(true);
				Point pos_coord = getDiskCocordinates(i + 1); // adjust position for
																											// base ZERO
				Rectangle r = new Rectangle(pos_coord.x, pos_coord.y, disk_width, disk_height);
				rectangle_to_disk.put(r, d);
				emptyR.add(r);
			}
		}
		this.setFocusArray(focus_array);
		this.setMoTable(rectangle_to_disk);
	}

}
