/*
 * Front view of an M4 enclosure: a four-by-four grid of slots whose size and origin depend on the
 * brand key. addDisksAndDinos builds the slot tables, placing each disk by its position 1 to 4 in
 * the top row and filling the remaining top-row slots with empty placeholders. addDisk in the base
 * class can still place a disk in any row from its eid.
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

public class M4EnclosureFrontPanel
    extends EnclosureFrontPanel
    {
        private static Brander brander = Brander.getInstance();
        public M4EnclosureFrontPanel( StorageBox box_parent, Enclosure enclosure, BoxRepository box_registry,
                                      Hashtable rect_selected, ISelection sel )
        {
            super( box_parent, enclosure, box_registry, rect_selected, sel );
        }

        /**
         * One brand key gets narrower, shorter slots starting further right and higher; every
         * other brand uses the default geometry.
         */
        void initEnclosure(){
            //COORDINATES
            //FOR DISKS
            if(Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey()))
            {
                this.disk_width = 110;
                this.disk_height = 30;
                
                //Disks Start Coordinates
                this.disk_start_x = 22;
                this.disk_start_y = 4;
            }else{
                this.disk_width = 116;
                this.disk_height = 33;
                
                //Disks Start Coordinates
                this.disk_start_x = 5;
                this.disk_start_y = 16;
            }
            
            int i = disk_start_x + 2;
            // Columns overlap by a pixel or two: with the defaults, i is 7 and width 116 give x =
            // 7, 127, 242 and 356.
            int disk_start_x_1 = i + disk_width + 4;
            int disk_start_x_2 = disk_start_x_1 + disk_width - 1;
            int disk_start_x_3 = disk_start_x_2 + disk_width - 2;
            int disk_start_x_4 = disk_start_x_3 + disk_width - 2;
            
            // Rows stack with no gap: the defaults give y = 16, 49, 82 and 115.
            int disk_start_y_1 = disk_start_y + disk_height;
            int disk_start_y_2 = disk_start_y_1 + disk_height;
            int disk_start_y_3 = disk_start_y_2 + disk_height;
            int disk_start_y_4 = disk_start_y_3 + disk_height;
            
            //View
            this.all_disks_rect = new Rectangle(i,disk_start_y,
                                                disk_width*4, disk_height*4);
            
            // Four rows of four slot origins; all_disks_rect, which starts at the first slot and
            // spans four slot widths and four slot heights, bounds them for tooltips.
            this.disk_coordinates = new Point[][]{
                {
                    new Point(i,disk_start_y),
                    new Point(disk_start_x_1,disk_start_y),
                    new Point(disk_start_x_2,disk_start_y),
                    new Point(disk_start_x_3,disk_start_y)
                }
                ,{
                    new Point(i,disk_start_y_1),
                    new Point(disk_start_x_1,disk_start_y_1),
                    new Point(disk_start_x_2,disk_start_y_1),
                    new Point(disk_start_x_3,disk_start_y_1)
                }
                ,{
                    new Point(i,disk_start_y_2),
                    new Point(disk_start_x_1,disk_start_y_2),
                    new Point(disk_start_x_2,disk_start_y_2),
                    new Point(disk_start_x_3,disk_start_y_2)
                }
                ,{
                    new Point(i,disk_start_y_3),
                    new Point(disk_start_x_1,disk_start_y_3),
                    new Point(disk_start_x_2,disk_start_y_3),
                    new Point(disk_start_x_3,disk_start_y_3)
                }
            };

            
            //Initialize Images
            this.picture = ImageList.M4_CONTROLLER_PICTURE;
            this.emptydisk = ImageList.M4_BLANK_DISK_50_PICTURE;
            
        }

        /**
         * Positions 1 to 4 map to the top row, zero or below gives (0,0), and anything above 4
         * gives null.
         */
        public Point getDiskCocordinates(int position){
            Point coordinates = null;
            if(position > 0){
                if(position == 1){
                    coordinates = this.disk_coordinates[0][0];
                }else if (position == 2){
                    coordinates = this.disk_coordinates[0][1];
                }else if (position == 3){
                    coordinates = this.disk_coordinates[0][2];
                }else if (position == 4){
                    coordinates = this.disk_coordinates[0][3];
                }            
            }else{
                coordinates = new Point(0,0);
            }
            return coordinates;
        }
        
        public void addDisksAndDinos(ArrayList dinos, Hashtable disks){
            //Disks Data Structures
	        this.disk_to_rectangle = new Hashtable(89);
	        this.rectangle_to_disk = new Hashtable(89);
	        this.disk_to_disk = new Hashtable(89);
            
            Disk[] sorted_disks = new Disk[4];
	        
            // Only the values of the disks table are used, in that table's iteration order.
            Object[] d = disks.values().toArray();
            // Holds one rectangle per real disk, so only real disks get status icons.
            focus_array = new Rectangle[d.length];
            for(int i=0; i<d.length; i++){
                Disk disk = (Disk) d[i];

                Integer in = new Integer(disk.getDiskPosition());
                int pos = in.intValue();

                Point coordinates = this.getDiskCocordinates(pos);
                // Each position must be 1 to 4 to index this four-slot array; a second disk with
                // the same position replaces the first here, and its equal rectangle replaces it
                // in rectangle_to_disk.
                sorted_disks[pos-1] = disk;
                    
                Rectangle di_rect = new Rectangle(coordinates.x,
                                                  coordinates.y,
                                                  this.disk_width,
                                                  this.disk_height);
                this.focus_array[i] = di_rect;
    	        this.disk_to_rectangle.put(disk,di_rect);
                this.rectangle_to_disk.put(di_rect,disk);
                this.disk_to_disk.put(disk,disk);
            }
            // Top-row positions left unfilled get a placeholder disk and go into emptyR.
            for(int i=0; i<sorted_disks.length; i++){
                if(sorted_disks[i] != null) continue;
                else{
                    Disk di = new Disk("empty","empty",this.enclosure.getDnsName());
                    di.setEmptySlot(true);
                    
                    Point coordinates = this.getDiskCocordinates(i+1);
                    Rectangle di_rect = new Rectangle(coordinates.x,
                                                      coordinates.y,
                                                      this.disk_width,
                                                      this.disk_height);
                    this.rectangle_to_disk.put(di_rect,di);
                    this.emptyR.add(di_rect);
                }
            }

            // Hands the finished focus rectangles and slot table to ArrayBoxPanel.
            this.setFocusArray(focus_array);
            this.setMoTable(this.rectangle_to_disk);

            
        }
    }
