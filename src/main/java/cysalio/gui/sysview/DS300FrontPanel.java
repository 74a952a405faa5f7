/*
 * Lays out the front of a DS300 enclosure as one row of fourteen disk slots in two groups of
 * seven, and fills them from disks grouped by dino. initEnclosure fixes the slot geometry and
 * images. addDisksAndDinos then places each real disk through addDisk. It gives every slot still
 * unfilled an empty placeholder disk, records that slot in emptyR, and hands the focus array and
 * rectangle table to the base class.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.util.ISelection;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Hashtable;

public class DS300FrontPanel extends EnclosureFrontPanel {

        public DS300FrontPanel(StorageBox box_parent,
            Enclosure enc,
            BoxRepository box_registry,
            Hashtable rect_selected,
                        ISelection selection) {

        	super(box_parent, 
        		enc, 
        		box_registry,
				rect_selected, 
				selection);

	}

	void initEnclosure() {

		//-----------------------------------------------------------
		// The actual enclosure is 14x1, different than other enclosures
		// here.
		//
		rows = 0;
		columns = 0;

		disk_width = 40;
		disk_height = 153;
		disk_start_x = 37;
		disk_start_y = 11;
		
		// x position of the second group of seven disks
		//
		int end = 331;
		int next_row_start_y = disk_start_y+disk_height;

		int d0x = disk_start_x,
			 d1x = d0x + disk_width,
			 d2x = d1x + disk_width,
			 d3x = d2x + disk_width,
			 d4x = d3x + disk_width,
             d5x = d4x + disk_width,
             d6x = d5x + disk_width,
             d7x = end,
             d8x = d7x + disk_width,
             d9x = d8x + disk_width,
             d10x= d9x + disk_width,
             d11x= d10x+ disk_width,
             d12x= d11x+ disk_width,
             d13x= d12x+ disk_width;
             
             
		int d0y = disk_start_y;

		all_disks_rect =
			new Rectangle(disk_start_x, disk_start_y,
							  disk_width * 4,	 disk_height * 4);

		// A single row of fourteen points, all at y 11, so a slot index is simply the position in
		// this row.
		Point[][] do_coordinates = {
				{new Point(d0x, d0y), new Point(d1x, d0y),
				 new Point(d2x, d0y), new Point(d3x, d0y), 
				 new Point(d4x, d0y), new Point(d5x, d0y), 
				 new Point(d6x, d0y), new Point(d7x, d0y), 
				 new Point(d8x, d0y), new Point(d9x, d0y), 
				 new Point(d10x, d0y), new Point(d11x, d0y), 
				 new Point(d12x, d0y), new Point(d13x, d0y)},
				};

		disk_coordinates = do_coordinates;
		picture = ImageList.DS300_ENCLOSURE_50_PICTURE;
		emptydisk = ImageList.DS300_ENCLOSURE_BLANK_DISK_50_PICTURE;

	}


   /**
     * Each disk of the Dinos goes to the slot its slot eid names, as a disk added later does; the
     * other slots of the row get an empty placeholder and the blank image.
     */
    public void addDisksAndDinos(ArrayList disks, Hashtable param) {
        disk_to_rectangle = new Hashtable(89);
        rectangle_to_disk = new Hashtable(89);
        disk_to_disk = new Hashtable (89);
        // Each map value is taken as a list of disks; nulls and empty-slot entries are skipped so
        // only real disks claim a slot.
        for (Object dino_disks : param.values()) {
            for (Object disk : (ArrayList) dino_disks) {
                if (disk != null && !((Disk) disk).isEmptySlot())
                    addDisk((Disk) disk);
            }
        }
        focus_array = new Rectangle[disk_coordinates[0].length];
        for (int c = 0; c < focus_array.length; c++) {
            focus_array[c] = new Rectangle(disk_coordinates[0][c].x, disk_coordinates[0][c].y, disk_width, disk_height);
            // Rectangle.equals compares position and size, so this freshly built rectangle matches
            // an equal key already in the table; a slot without one gets a placeholder.
            if (!rectangle_to_disk.containsKey(focus_array[c])) {
                Disk empty_disk = new Disk("empty", "empty", enclosure.getDnsName());
                empty_disk.setEmptySlot(true);
                emptyR.add(focus_array[c]);
                rectangle_to_disk.put(focus_array[c], empty_disk);
            }
        }
        setFocusArray(focus_array);
        setMoTable(rectangle_to_disk);
    }

}
