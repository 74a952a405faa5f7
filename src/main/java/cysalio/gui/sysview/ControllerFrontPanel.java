package cysalio.gui.sysview;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.controller.Controller;
import cysalio.be.objects.module.Module;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.boxview.ArrayBoxPanel;
import cysalio.gui.widgets.boxview.ArrayBoxSelectionWatcher;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * Front view of one controller. Subclasses supply the geometry and pictures in initModule(). Three
 * tables track the slots: module to rectangle, rectangle to module, and module to the stored
 * module instance.
 */
public abstract class ControllerFrontPanel
	extends ArrayBoxPanel
	implements UpdateListener, ICleanup {
	private AbstractFrame frameParent=null;
	private ControllerBox parent;
	private Controller controller;
	private ISelection selection;
	private Hashtable rectangle_to_module, module_to_rectangle;
        private Hashtable module_to_module;
	private ArrayList emptyR = new ArrayList();
	private ArrayList pulledR = new ArrayList();
	ImageIcon picture, empty_module;
	int module_width, module_height, module_start_x, module_start_y,
		module_gap_y;
	Point module_coordinates[][];
	int num_modules;
	private StorageBox box_parent;
	private Hashtable rect_selected;
    private ArrayList selectedR;
	int module_capacity;
	private	Color focushighlightcolor, bgselection, fgselection;
	private	Font boxfont;
	Dimension front_size=new Dimension(0,0);
    private int current_focus_location = -1;



	/**
	 * Constructor for the ControllerFrontPanel
	 *
	 **/
	public ControllerFrontPanel(
		StorageBox box_parent,
		Controller cntrlr,
		BoxRepository box_registry,
		Hashtable rect_selected,
		ISelection selection) {
		super(box_parent, box_registry, rect_selected, selection);
		// initModule() must run before the tables are built or the panel is measured. addModules()
		// and measure() read the slot geometry and pictures it sets.
		initModule();
		controller = cntrlr;
		this.selection = selection;
		this.rect_selected = rect_selected;
		// rect_selected must already hold a list for box_parent. paintComponent() calls
		// selectedR.size() with no null check.
		selectedR = (ArrayList) rect_selected.get(box_parent);
		this.box_parent = box_parent;
		setToolTipText(getToolTipText());
		setOpaque(true);
		bgselection=UIManager.getColor("SystemView.selectionBackground");
		fgselection=UIManager.getColor("SystemView.selectionForeground");
		boxfont=UIManager.getFont("SystemView.boxFont");
        focushighlightcolor=UIManager.getColor("SystemView.focusHighlightColor");
		addMouseListener(new ArrayBoxSelectionWatcher(rectangle_to_module, this, selection));
		// cleanup() removes this listener.
		IEvent.getInstance().addUpdateListener(
			this,
			UpdateEvent.moduleEvent,
			controller);
	}

	/**
	 * Must set module_width, module_height, module_coordinates, num_modules, module_capacity,
	 * picture and empty_module.
	 */
	abstract void initModule();

	/**
	 * Rebuilds the tables from scratch. Module positions are 1-based and index row 0 of
	 * module_coordinates, so position 1 maps to module_coordinates[0][0]. A position outside
	 * 1..num_modules throws ArrayIndexOutOfBoundsException.
	 */
	public void addModules(ArrayList modules) {
		module_to_rectangle = new Hashtable(89);
		rectangle_to_module = new Hashtable(89);
                module_to_module = new Hashtable(89);

		//first add any modules specified, no matter how many there are.
		//Second, if there aren't enough modules to fill out the array, then
		//we need to merge in empties to the rest, and set them up in focus
		//array, or else tab-focusing won't work right.

		focus_array = new Rectangle[num_modules];

		for (int i = 0; i < modules.size(); i++) {
			Module module = (Module) modules.get(i);
			Rectangle where =
				new Rectangle(
					module_coordinates[0][module.getPosition() - 1].x,
					module_coordinates[0][module.getPosition() - 1].y,
					module_width,
					module_height);
			module_to_rectangle.put(module, where);
			rectangle_to_module.put(where, module);
                        module_to_module.put(module,module);
			//we've added the item into the tables.  Now we have to
			//make sure it gets into the focus array too, so we can
			//tab between items on the box

			focus_array[module.getPosition() - 1] = where;

		}

		// Slot lookups below work because Rectangle equality is by bounds. A freshly built
		// rectangle finds the entry stored for a module in the same slot.
		if (modules.size() < num_modules) {

			for (int i = 0; i < module_capacity; i++) {
				//go through the module coordinates table, and pull out
				//a rectangle, which is the coordinates for the module
				Rectangle o = new Rectangle(
						module_coordinates[0][i].x,
						module_coordinates[0][i].y,
						module_width,
						module_height);

				//now see if the module location doesn't have anything there
				//yet

				Module md =
					(Module) rectangle_to_module.get(o);

				if (md == null) {
					//create a blank module object to represent an
					//empty slot

					Module blank =
							new Module(
								"empty",
								"empty",
								controller.getDnsName());
					// Flagged empty so painting skips its name and status icons.
					blank.setEmptySlot(true);

					//add the module location to the array of empty
					//module slots

					emptyR.add(o);

					rectangle_to_module.put(o, blank);

					//and finally add the rectangle of the empty
					//slot into the focus array, or else tabbing
					//between modules won't work right.  The focus
					//array is zero-based, so we don't have to worry
					//about adding 1 or anything.

					focus_array[i] = o;
				}
			}

		}
		// The focus array and rectangle table go to the base panel for tab order and hit testing.
		setFocusArray(focus_array);
		setMoTable(rectangle_to_module);
	
	}



    /**
     * All three sizes share front_size, which stays 0x0 until measure() runs.
     */
    public Dimension getSize () {
        return front_size;
    }

    public Dimension getPreferredSize() {
        return front_size;
    }

    public Dimension getMinimumSize() {
        return front_size;
    }

    public void	measure() {
        front_size.width = picture.getIconWidth();
        front_size.height = picture.getIconHeight();
    }

    /**
     * Layers are drawn in this order, each over the last: picture, border, empty and pulled slot
     * images, selection fill and names, status icons, then the focus outline on top.
     */
    public void paintComponent(Graphics g) {


		Graphics2D g2d = (Graphics2D) g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
			RenderingHints.VALUE_ANTIALIAS_ON);
		g2d.drawImage(picture.getImage(), 0, 0, this);
		g2d.setColor(Color.black);
		g2d.drawRect(0,0,front_size.width-1, front_size.height-1);

		//--------------------------------------------------------------------
		// If there are any empty slots, draw the empty slot image where the
		// module would live (module overlays the panel)
		//

		for (int i = 0; i < emptyR.size(); i++) {
			Rectangle r = (Rectangle) emptyR.get(i);
			g2d.drawImage(empty_module.getImage(), r.x - 1, r.y, this);
		}

                //-------------------------------------------------------------------
		// If there are any pulled modules, draw the module slot image where the
                // modules'd live (modules overlay the panel)

		for (int i = 0; i < pulledR.size(); i++) {
			Rectangle r = (Rectangle) pulledR.get(i);
			g2d.drawImage(empty_module.getImage(), r.x - 1, r.y, this);
		}

		//--------------------------------------------------------------------
		// If there are any selections, draw the selected modules

		for (int i = 0; i < selectedR.size(); i++) {
			Rectangle r = (Rectangle) selectedR.get(i);
			if (r == null) {
				continue;
			}
			g2d.setColor(bgselection);
			g2d.fillRect(r.x, r.y + 1, r.width, r.height);
			
			// Every selected rectangle must be a key in rectangle_to_module, or md is null and the
			// next line throws.
			Module md=(Module)rectangle_to_module.get(r);
			//--------------------------------------------------------------------
			// Show the module name if it isn't an empty slot
			//
			if (!md.isEmptySlot()) {
				g2d.setColor(fgselection);
				int fontheight=getFontMetrics(boxfont).getAscent();
				int textx=r.x+8;
				// Vertically centres the baseline. With y 0, height 48 and ascent 12, the baseline
				// is 0+24+6-1=29.
				int texty=r.y+r.height/2+fontheight/2-1;
				g.drawString(md.getName(), textx, texty);
			}

		}

		//---------------------------------------------------------
		// paint alert/ok here
		//

		for (int i = 0; i < focus_array.length; i++) {

			// Entries must be non-null keys; addModules() fills every slot it leaves unset.
			Rectangle o = focus_array[i];

			Module mod =
				(Module) rectangle_to_module.get(o);
			if (mod.isEmptySlot()) {
				continue;
			}
			if (mod.hasAlert()) {
				// Any severity other than critical, major or minor shows the info icon.
				ImageIcon img_to_paint=ImageList.INFO_SM;
				int alert = mod.getAlertSeverity();
				if (alert == Module.ALERT_CRITICAL) {
					img_to_paint=ImageList.ALERT_SM;
				} else if (alert == Module.ALERT_MAJOR) {
					img_to_paint=ImageList.SEVERE_SM;
				} else if (alert == Module.ALERT_MINOR) {
					img_to_paint=ImageList.WARNING_SM;
				}
				int x=o.x+4;
				// Centres the icon vertically. With height 48 and a 16-pixel icon, the icon sits
				// 24-(8-1)=17 pixels below the slot top.
				int y=o.y + o.height / 2 -(img_to_paint.getIconHeight()/2 - 1);
				g2d.drawImage(img_to_paint.getImage(), x, y, this);
			}
			if (mod.isBlinking()) {
				ImageIcon img_to_paint=ImageList.HEALTHY_SM;
				// Right-aligned, 3 pixels in from the slot's right edge.
				int x=o.x+o.width-img_to_paint.getIconWidth()-3;
				int y=o.y+o.height/2-img_to_paint.getIconHeight()/2+1;
				g2d.drawImage(img_to_paint.getImage(), x, y, this);
			}

		}

        //---------------------------------------------------------
        // paint the focus here
        //

        Rectangle r=current_focus_rectangle;
        if (r==null)
			return;

		g.setColor(focushighlightcolor);
        // The outline is inset 2 pixels on every side of the focused slot.
        g.drawRect(r.x+2, r.y+2, r.width-4,r.height-4);

    }


    public boolean isFocusTraversable() {
        return true;
    }

    public String getToolTipText(MouseEvent event) {
        // The parent must be a ControllerBox, or this cast throws.
        parent = (ControllerBox)getParent();
        Module m=(Module)moContains(event.getPoint());
        return parent.getToolTipText(m);
    }
    public String getToolTipText() {
        // The pattern's third argument is filled with an empty string.
        String[] argsr={controller.getName(),
                        controller.getHealth().toString(),
                        ""};
        return MessageFormat.format(ICommon.resource.getText("systemView_CONTROLLER_TOOLTIP"), argsr);

    }

    /**
     * The module must already be in the tables. Lookups go through module_to_module to reach the
     * stored instance. A blank is left in its slot so hit testing and focus still find a Module
     * there.
     */
    public void deleteModule(ManagedObject event) {
    	if (!(event instanceof Module)) {
    		return;
    	}

	//remove the item from the three hashtables and replace it with a
	//blank module whose rectangle we add to the pulledR rectangle list

	Module blank = null;
        Module e = (Module) module_to_module.get(event);
        if (e == null) {
            return;
        }
        Rectangle r = (Rectangle) module_to_rectangle.get(e);
        module_to_module.remove(e);
        rectangle_to_module.remove(r);
        module_to_rectangle.remove(e);
        blank =
           new Module(
              "empty",
              "empty",
              controller.getDnsName());
        blank.setEmptySlot(true);


        //add the module location to the array of pulled module
        //slots

        pulledR.add(r);

        rectangle_to_module.put(r, blank);
        //activate repainting so we draw the blanks appropriately
        //---------------------------------------------------------

        doLayout();
    }

    /**
     *	 Handle all the different type of changes that can
     *  effect a module
     */
    public void modifyModule(ManagedObject event) {
    	if (!(event instanceof Module)) {
    		return;
    	}

		Module created=(Module)event;
		Module e=(Module)module_to_module.get(event);
        
		if (e==null) {
		    // Unknown module: add it if it belongs to this controller.
		    //
		    if ((created.getController()!=null) && created.getController().equals(controller)) {
		        addModule(created);
		    }
		    return;
		}

		if (e.isPulled() == false) {
			    return;
			} else {
                //---------------------------------------------------------------
                // if we get here, then the module has been pulled: replace it
                // with a blank module and add its rectangle to pulledR
                //
            	Module blank = null;
            	Rectangle r = (Rectangle) module_to_rectangle.get(e);
            	pulledR.add(r);
            	module_to_module.remove(e);
            	rectangle_to_module.remove(r);
            	module_to_rectangle.remove(e);
            	blank =
                   new Module(
                      "empty",
                      "empty",
                      controller.getDnsName());
                blank.setEmptySlot(true);

                rectangle_to_module.put(r, blank);
            }

    }

    /**
     * Type 0 is ignored, 1 adds or modifies, 2 deletes. Unknown types are logged only when
     * Bug.DEBUGWARN is set. Every event, even an ignored one, ends in a relayout and repaint.
     */
    public void update(UpdateEvent event) {
    	ManagedObject mo=event.getUpdatedObject();
    	int updatetype=event.getUpdateType();
    	switch(updatetype) {
    		case UpdateEvent.create_t:
    			break;
    		case UpdateEvent.modify_t:
    			modifyModule(mo);
    			break;
    		case UpdateEvent.delete_t:
    			deleteModule(mo);
    			break;
            default:
                if (Bug.DEBUGWARN) {
                    Bug.warn("ControllerFrontPanel(update):: unknown event type: "+event.getUpdateType());
                }
    	}
        //---------------------------------------------------------
        // Redo the layout and repaint the whole panel.
        //

        invalidate();
        validate();
        doLayout();
        repaint();



    }

    /**
     * Clearing the slot from emptyR and pulledR works because ArrayList.remove matches by equals,
     * so the new rectangle removes the stored one. focus_array needs no change; its entry has the
     * same bounds, so lookups reach this module.
     */
    public void addModule(Module event) {
	
		Module e = event;
		Rectangle r;
	
		r = new Rectangle(
				 module_coordinates[0][e.getPosition() - 1].x,
				 module_coordinates[0][e.getPosition() - 1].y,
				 module_width,
				 module_height);
	
		emptyR.remove(r);
	     pulledR.remove(r);
	
      module_to_module.put(e,e);
		module_to_rectangle.put(e, r);
		rectangle_to_module.put(r, e);
	}

    public void cleanup() {
        if (Bug.DEBUGCLEANUP) {
            Bug.cleanup(getClass().getName());
        }
        IEvent.getInstance().removeUpdateListener(
            this,
            UpdateEvent.moduleEvent,
            controller);
    }

}
