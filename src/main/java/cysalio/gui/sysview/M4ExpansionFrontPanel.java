/*
 * Lays out the front of an expansion enclosure as a grid of disk slots and maps each disk to the
 * rectangle it occupies. initEnclosure picks the slot size and origin by brand, builds a 4x4 table
 * of slot origins and sets the images. getDiskCocordinates turns a 1-based position into an origin
 * from that table. addDisksAndDinos then builds the disk and rectangle lookup tables, the focus
 * array and blank placeholders for unfilled positions, and hands them to the base panel.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.util.ISelection;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;

public class M4ExpansionFrontPanel extends EnclosureFrontPanel {

	private static Brander brander = Brander.getInstance();

	public M4ExpansionFrontPanel(StorageBox box, Enclosure e, BoxRepository br, Hashtable disks, ISelection listener) {
		super(box, e, br, disks, listener);
	}

	@Override
	void initEnclosure() {
		// The brand check picks the slot geometry: 110x30 starting at (22,4) for the matching
		// brand key, otherwise 117x30 starting at (0,0).
		if (Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey())) {
			disk_width = 110;
			disk_height = 30;
			disk_start_x = 22;
			disk_start_y = 4;

		} else {
			disk_width = 117;
			disk_height = 30;
			disk_start_x = 0;
			disk_start_y = 0;
		}
		// columns and rows come from user preferences, while the coordinate table built below is a
		// fixed four by four.
		columns = ICommon.up.getIntPreference("DiskController.maximumQuantity");
		rows = ICommon.up.getIntPreference("DiskController.maximumCoreQuantity");

		// Each column or row origin is the previous one plus one slot width or height; in the
		// default branch col2_x is 117, col3_x 234, col4_x 351, and row2_y is 30, row3_y 60,
		// row4_y 90.
		int col2_x = disk_start_x + disk_width;
		int col3_x = col2_x + disk_width;
		int col4_x = col3_x + disk_width;
		int col5_x = col4_x + disk_width;
		int row2_y = disk_start_y + disk_height;
		int row3_y = row2_y + disk_height;
		int row4_y = row3_y + disk_height;
		int row5_y = row4_y + disk_height;
		// The bounding rectangle spans four slots each way, 468x120 in the default branch.
		all_disks_rect = new Rectangle(disk_start_x, disk_start_y, disk_width * 4, disk_height * 4);

		Point diskPos[][] = { { new Point(disk_start_x, disk_start_y), new Point(col2_x, disk_start_y),
				new Point(col3_x, disk_start_y), new Point(col4_x, disk_start_y) },
				{ new Point(disk_start_x, row2_y), new Point(col2_x, row2_y), new Point(col3_x, row2_y),
						new Point(col4_x, row2_y) },
				{ new Point(disk_start_x, row3_y), new Point(col2_x, row3_y), new Point(col3_x, row3_y),
						new Point(col4_x, row3_y) },
				{ new Point(disk_start_x, row4_y), new Point(col2_x, row4_y), new Point(col3_x, row4_y),
						new Point(col4_x, row4_y) } };

		disk_coordinates = diskPos;
		picture = ImageList.M4_EXPANSION_PICTURE;
		emptydisk = ImageList.M4_BLANK_EXPANSION_DISK_50_PICTURE;
	}

	/**
	 * Positions 1 to 12 map row by row across four columns: position 6 gives
	 * disk_coordinates[1][1] and position 9 gives [2][0]. Zero or negative positions return a new
	 * (0,0) point, and any position above 12 leaves the result null.
	 */
	public Point getDiskCocordinates(int position) {
		Point pos_coord = null;
		if (position > 0) {
			if (position == 1) {
				pos_coord = disk_coordinates[0][0];
			} else if (position == 2) {
				pos_coord = disk_coordinates[0][1];
			} else if (position == 3) {
				pos_coord = disk_coordinates[0][2];
			} else if (position == 4) {
				pos_coord = disk_coordinates[0][3];
			} else if (position == 5) {
				pos_coord = disk_coordinates[1][0];
			} else if (position == 6) {
				pos_coord = disk_coordinates[1][1];
			} else if (position == 7) {
				pos_coord = disk_coordinates[1][2];
			} else if (position == 8) {
				pos_coord = disk_coordinates[1][3];
			} else if (position == 9) {
				pos_coord = disk_coordinates[2][0];
			} else if (position == 10) {
				pos_coord = disk_coordinates[2][1];
			} else if (position == 11) {
				pos_coord = disk_coordinates[2][2];
			} else if (position == 12) {
				pos_coord = disk_coordinates[2][3];
			}

		} else {
			pos_coord = new Point(0, 0);
		}

		return pos_coord;
	}

	@Override
	public void addDisksAndDinos(ArrayList disksAndDinos, Hashtable disks_hashtable) {
		// All three lookup tables are rebuilt on every call, so entries from an earlier set of
		// disks do not carry over.
		disk_to_rectangle = new Hashtable(89);
		rectangle_to_disk = new Hashtable(89);
		disk_to_disk = new Hashtable(89);

		Object[] disks = disks_hashtable.values().toArray();
		// Indexed by position minus one, this array records which positions are filled, so the
		// second loop can place blanks in the rest.
		Disk disk_array[] = new Disk[12]; // 3 rows of 4 disks
		focus_array = new Rectangle[disks.length];

		for (int i = 0; i < disks.length; i++) {
			Disk d = (Disk) disks[i];
			String diskpos = d.getDiskPosition();

			// The disk's position string must parse to an integer from 1 to 12, because it is used
			// both for the coordinate lookup and as an array index.
			int pos = new Integer(diskpos).intValue();
			Point pos_coord = getDiskCocordinates(pos);
			disk_array[pos - 1] = d;

			// focus_array gets one rectangle per real disk, in the table's iteration order rather
			// than in slot order.
			Rectangle r = new Rectangle(pos_coord.x, pos_coord.y, disk_width, disk_height);
			focus_array[i] = r;
			disk_to_rectangle.put(d, r);
			rectangle_to_disk.put(r, d);
			disk_to_disk.put(d, d);
		}

		for (int i = 0; i < disk_array.length; i++) {
			// Each unfilled position gets a placeholder Disk flagged as an empty slot. Its
			// rectangle goes into rectangle_to_disk and emptyR, but not into focus_array or
			// disk_to_rectangle.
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
		// The focus array and the rectangle table are handed over only after both loops, so the
		// base panel receives them complete, blanks included.
		this.setFocusArray(focus_array);
		this.setMoTable(rectangle_to_disk);
	}

}
