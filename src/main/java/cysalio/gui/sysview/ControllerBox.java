/*
 * A system-view box for one controller. The constructor picks a front and back panel pair to suit
 * the controller type, stacks them in a column under an expand/collapse icon, and sizes itself
 * with measure. Module create events for the controller add modules to the front panel, and events
 * that arrive before construction ends are queued and replayed once built is set. A click on the
 * icon toggles the back panel, pointer moves over the front panel set a tooltip for each module,
 * and the front panel's double-clicks are relayed to this box's own listeners.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.controller.Controller;
import cysalio.be.objects.module.Module;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.BoxSelectionWatcher;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.layout.ColumnLayout;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.Fill;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.gui.widgets.util.Orientation;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * system view box for a controller, holding its front and back panels.
 */

public class ControllerBox extends StorageBox implements MouseMotionListener, ExplorerViewDoubleClickListener, EVDoubleClickListenerInterface, UpdateListener, ICleanup {

    /**
     * The controller shown here; updateController replaces it.
     */
    Controller controller;
    IResource resource;
    /**
     * measure fills these text-area values, and text_area_height becomes the top inset.
     */
    int font_height = 0;
    int line_ascent = 0;
    int text_area_height = 0;
    int text_area_width = 0;
    int text_area_start = 0;//means the starting vertical position. (relative to 'this')

    /**
     * expand_open is shown while the back panel is hidden, and expand_closed while it is visible.
     */
    ImageIcon expand_open;
    ImageIcon expand_closed;

    //is body, so
    //back panel and dino is put upon 'this'
    //Insets should be set respect to the icon (upper-left corner text position)
    Dimension ctrl_size = new Dimension(0,0);

    private ControllerFrontPanel fpanel;
    private ControllerBackPanel bpanel;

    private boolean inExplorer = true;

    /**
     * Box colors read from UIManager in the constructor.
     */
    private Color bgcolor, fgcolor, bgselection, fgselection, focushighlight;
    // SETtings from the preference file
    private int max_text_width = 50;
    private int split_text_width = 50;
    /**
     * Static, so every box shares it, and each constructor overwrites it from preferences; the
     * insets initializer below runs before that, using whatever value the field holds at that
     * moment.
     */
    private static int panel_margin = 0;
    private static int ctrl_margin = 0;

    private boolean show_back = false;

    /**
     * Hit area of the expand icon, set by measure; it has zero size until then.
     */
    private Rectangle expansion_box = new Rectangle(0,0,0,0);

    /**
     * Index 0 holds the controller name and index 1 an empty string.
     */
    private String info[];	//what to show in the snap box as text.

    // Events stuff
    private Hashtable rect_selected;
    private EventListenerList moListenerList;

    //Cached events.
    private boolean built = false;
    /**
     * measure replaces these insets so that the top one becomes text_area_height.
     */
    Insets insets = InsetsFactory.getInsets( panel_margin, panel_margin, panel_margin , panel_margin );
    /**
     * Update events that arrive before built is true, replayed by processCachedEvents.
     */
    ArrayList cached_events = new ArrayList();

    public ControllerBox( Controller controller, BoxRepository repository, Hashtable rect_selected, ISelection selection, boolean inExplorer ) {
	super( controller, repository, selection );
	this.controller = controller;
	this.inExplorer = inExplorer;

	this.rect_selected = rect_selected;
	// The shared rect_selected table gets an empty list keyed by this box, which replaces any
	// earlier entry for it.
	this.rect_selected.put( this, new ArrayList() ); // Init it.

	resource = ICommon.resource;
	expand_open = ICommon.images.OPEN_SM;
	expand_closed = ICommon.images.CLOSE_SM;
	// The back panel starts hidden, so the icon starts as expand_open.
	icon = expand_open;

	info = new String[2];	
	info[0] = controller.getName();
	info[1] = "";

	moListenerList = new EventListenerList();
	show_back = false; //Start with the front shown always.
	bgcolor = UIManager.getColor("SystemView.boxBackground");
	fgcolor = UIManager.getColor("SystemView.boxForeground");
	fgselection = UIManager.getColor("SystemView.selectionForeground");
	bgselection = UIManager.getColor("SystemView.selectionBackground");
	focushighlight = UIManager.getColor("SystemView.focusHighlightColor");

	// These overwrite the static margins for every box.
	panel_margin = ICommon.up.getIntPreference( "sysviewDinoMargin" );
	ctrl_margin = ICommon.up.getIntPreference( "sysviewDiskMargin" );

	// A column layout spaced by panel_margin that stretches children horizontally.
	ColumnLayout layout = new ColumnLayout(Orientation.LEFT, Orientation.TOP, panel_margin);
	layout.setFill( Fill.HORIZONTAL );
	setLayout( layout );
	setBorder(IBorderFactory.getEmptyBorder(panel_margin, panel_margin, panel_margin, panel_margin));

	// Modules of this controller
	ArrayList module_array = controller.getChildren( ManagedChildrenType.MODULE_CHILDREN );

	// Add the listeners
	IEvent.getInstance().addUpdateListener( this, UpdateEvent.moduleEvent, controller );

	// The update listener is already registered, but fpanel does not exist yet, which is why
	// update queues events until built. The first matching branch wins.
	if( controller.isBaker() ) {
	    Bug.moduletype( "ControllerBox: controller is Baker" );
	    fpanel = new BakerFrontPanel( this, controller, repository, rect_selected, selection );
	    bpanel = new BakerBackPanel( controller, selection );
	} else if( controller.isRanier() ) {
	    Bug.moduletype( "ControllerBox: controller is Ranier" );
	    fpanel = new RanierFrontPanel( this, controller, repository, rect_selected, selection );
	    bpanel = new RanierBackPanel( controller, selection );
	} else if( controller.isX335Fela() ) {
	    Bug.moduletype( "ControllerBox: controller is X335Fela" );
	    fpanel = new X335FelaFrontPanel( this, controller, repository, rect_selected, selection );
	    bpanel = new X335FelaBackPanel( controller, selection );
	} else if( controller.isRudi() ) {
	    Bug.moduletype( "ControllerBox: controller is Rudi" );
	    fpanel = new RudiFrontPanel( this, controller, repository, rect_selected, selection );
	    bpanel = new RudiBackPanel( controller, selection );
	} else if( controller.isBachelor() ) {
	    Bug.moduletype( "ControllerBox: controller is Bachelor" );
	    fpanel = new BachelorFrontPanel( this, controller, repository, rect_selected, selection );
	    bpanel = new BachelorBackPanel( controller, selection );
	} else if( controller.isRosie() ) {
	    Bug.moduletype( "ControllerBox: controller is Rosie(x335)" );
	    fpanel = new RosieFrontPanel( this, controller, repository, rect_selected, selection );
	    bpanel = new RosieBackPanel( controller, selection );
	} else if( controller.isX336() ) {
	    Bug.moduletype( "ControllerBox: controller is x336" );
	    fpanel = new X336FrontPanel( this, controller, repository, rect_selected, selection );
	    bpanel = new X336BackPanel( controller, selection );
	} else if( controller.isFlintstone() ) {
	    Bug.moduletype( "ControllerBox: controller is flintstone" );
	    fpanel = new MipsFrontPanel( this, controller, repository, rect_selected, selection );
	    bpanel = new MipsBackPanel( controller, selection );
	} else if( controller.isShasta() ) {
	    Bug.moduletype( "ControllerBox: controller is Shasta" );
	    fpanel = new ShastaFrontPanel( this, controller, repository, rect_selected, selection );
	    bpanel = new ShastaBackPanel( controller, selection );
	} else if( controller.isM4() || controller.isVA100() ) {
	    Bug.moduletype( "ControllerBox: controller is M4 or VA100" );
	    fpanel = new M4FrontPanel( this, controller, repository, rect_selected, selection );
	    bpanel = new M4BackPanel( controller, selection );
	} else if( controller.isM4() || controller.isVA100TR() ) {
	    Bug.moduletype( "ControllerBox: controller is M4 or VA100TR" );
	    fpanel = new M4TRFrontPanel( this, controller, repository, rect_selected, selection );
	    bpanel = new M4TRBackPanel( controller, selection );
	} else if( controller.isM4_FR() || controller.isVA200() ) {
	    Bug.moduletype( "ControllerBox: controller is M4_FR or VA200" );
	    fpanel = new M4FrontPanel( this, controller, repository, rect_selected, selection );
	    bpanel = new M4FRBackPanel( controller, selection );
	} else {
	    Bug.moduletype( "ControllerBox: controller is default" );
	    fpanel = new Default11FrontPanel( this, controller, repository, rect_selected, selection );
	    bpanel = new Default11BackPanel( controller, selection );
	}

	// Double-clicks on the front panel reach doViewDoubleClick and are passed on to this box's
	// listeners.
	fpanel.addExplorerViewDoubleClickListener( this );
	// Modules known now are added first, and queued ones after them.
	fpanel.addModules( module_array );

	
	add(fpanel);
	add(bpanel);

	if( show_back == false ) bpanel.setVisible( false );

	setToolTipText();

	// A click inside expansion_box toggles the back panel, and then the normal box selection
	// handling runs for every click.
	addMouseListener( new BoxSelectionWatcher( controller, this, repository, selection ) {
		public void mouseClicked( MouseEvent e ) {
		    if( expansion_box != null ) {
			Point p = e.getPoint();
			if( expansion_box.contains( p ) ) {
			    if( bpanel.isVisible() ) setBackVisible( false );
			    else setBackVisible(true);
			}
		    }
		    super.mouseClicked( e );
		}
	    });

	// Disk specific listeners
	fpanel.addMouseMotionListener( this );

	// built is set before the replay, so later events go straight into update; measure sets
	// ctrl_size before the layout runs.
	built = true;
	processCachedEvents();
	measure();
	doLayout();

    }

    /**
     * Only the controller and label text change; the panels are not rebuilt.
     */
    public void updateController( Controller controller ) {
	this.controller = controller;
	info[0] = this.controller.getName();
	info[1] = "";
    }

    public Insets getInsets() { return insets; }

    /**
     * The icon is swapped, and measure is run again so ctrl_size grows or shrinks by the back
     * panel's height plus a margin.
     */
    public void setBackVisible(boolean visibility) {

	if( visibility ) icon = expand_closed;
	else icon = expand_open;

	bpanel.setVisible( visibility );

	measure();
	repaint();
    }
    
    public void setSelected( boolean is_selected ) {
	super.setSelected( is_selected );
	repaint();
    }

    /**
     * Clears the box's selection and the front panel's selected array boxes, then lays out and
     * repaints.
     */
    public void clearSelectedBoxes() {
	super.clearSelectedBoxes();
	fpanel.clearAllSelectedArrayBoxes();

	invalidate();
	validate();
	repaint();

    }



    //paint method
    public void paintComponent( Graphics g ) {
	// The selection color is used only when the box is selected and its highlight is enabled.
	if( isSelected() && showSelectionHighlight() ) g.setColor( bgselection );
	else g.setColor( bgcolor );

	// Painting uses ctrl_size, not the actual bounds.
	Dimension dim = getPreferredSize();
	g.fillRect(0, 0, dim.width, dim.height );
	g.setColor(Color.black);

	// A 1-pixel black outline, with an inner rectangle inset by 1 pixel added when this box owns
	// focus.
	g.drawRect( 0, 0, dim.width-1, dim.height-1 );

	if( ComponentUtil.getAbstractFrameParent( this ).getFocusOwner() == this ) {
	    g.setColor( focushighlight );
	    g.drawRect( 1, 1, dim.width - 3, dim.height - 3 );
	}

	//draw icon at upper-left corner.
	g.drawImage( icon.getImage(), panel_margin, panel_margin, this );
	// The children are repainted here, and the back panel only while it is visible.
	fpanel.repaint(); fpanel.validate();
	if( bpanel.isVisible() ) {
	    bpanel.repaint();
	    bpanel.validate();
	}

    }

    public Dimension getPreferredSize() {
	return ctrl_size; // Overriden
    }
    public Dimension getMinimumSize() {
	return ctrl_size; // Overriden
    }
    public Dimension getSize() {
	return ctrl_size;
    }

    /**
     * Example with panel_margin 4, a 16x16 icon, a front panel of 482x48 and a visible back panel
     * of 482x100: text_area_height is 24, the width is 490, the height is 24+48, plus 4+100, plus
     * 4+2, which gives 182 (78 when the back is hidden), and max_text_width is 490-12-16, which
     * gives 462.
     */
    public void measure() {
	int total_width;
	FontMetrics fm = getFontMetrics( getFont() );
	font_height = fm.getHeight();
	line_ascent = fm.getAscent();

	// The text area is the icon plus a margin above and below it; as the top inset, it puts the
	// front panel below the icon.
	text_area_height = panel_margin + panel_margin + icon.getIconHeight();

	text_area_start = panel_margin;
	expansion_box.x = panel_margin; expansion_box.y = panel_margin; 
	expansion_box.width = icon.getIconWidth(); expansion_box.height = icon.getIconHeight();

	// The children must measure themselves before their getSize values are read below.
	fpanel.measure();
	bpanel.measure();

	//Constructing insets.
	insets = InsetsFactory.getInsets( text_area_height , panel_margin, panel_margin, panel_margin );

	total_width = 2*panel_margin+ fpanel.getSize().width;
	int total_height =  text_area_height + (fpanel.getSize().height);
	if( bpanel.isVisible() )
	    total_height += panel_margin + bpanel.getSize().height;
	// The bottom margin, plus 2 pixels that leave room for the outline.
	total_height += panel_margin + 2;

	ctrl_size.width = total_width;
	ctrl_size.height = total_height;
	max_text_width = total_width - (panel_margin * 3)  - icon.getIconWidth();
    }

    public void doDebugAction() {
	super.doDebugAction();
	if( Bug.DEBUGCONSOLE ) {
	    Bug.console( "Front panel : " + fpanel.getBounds() + ", visible? " + fpanel.isVisible() );
	    Bug.console( "Back panel : " + bpanel.getBounds() + ", visible? " + bpanel.isVisible() );
	}
    }

    /**
     * Returns null, so the box itself shows no general tooltip.
     */
    public String getToolTipText() {
	return null;
    }

    /**
     * A null module falls back to the general tooltip (null), an empty slot gets fixed text, and
     * otherwise name, health and IP address fill arguments {0}, {1} and {2}.
     */
    public String getToolTipText( Module module ) {
	// If no module then show the general tooltip.
	if( module == null )
	    return getToolTipText();

	String tooltip_msg;
	if( module.isEmptySlot() ) tooltip_msg = ICommon.resource.getText("systemView_EMPTY_PROCESSOR_TOOLTIP");
	else {
	    String obj[] = { module.getName(), module.getHealth().toString(), module.getIPAddress().toString() };
	    tooltip_msg = MessageFormat.format( ICommon.resource.getText("systemView_PROCESSOR_TOOLTIP"), obj );
	}
	return tooltip_msg;
    }

    /**
     * Finds the module under the pointer through moContains and sets the front panel's tooltip for
     * it.
     */
    public void mouseMoved( MouseEvent e ) {
	Object source = e.getSource();
	if( source instanceof ControllerFrontPanel ) {
	    Module mod_slot = (Module) ( ( ControllerFrontPanel) source ).moContains( e.getPoint() );
	    ( (ControllerFrontPanel) source).setToolTipText(getToolTipText(mod_slot));
	    ( (ControllerFrontPanel) source ).repaint();
	} else if( source instanceof ControllerBackPanel ) {
	    repaint();
	}
    }
    public void mouseDragged( MouseEvent e ) { }

    /**
     * Relays front-panel double-clicks to this box's listeners.
     */
    public void doViewDoubleClick( ExplorerViewDoubleClickEvent evt ) {
	fireExplorerViewDoubleClickEvent( evt );
    }


  //Listener stuff
    public void addExplorerViewDoubleClickListener( ExplorerViewDoubleClickListener evdcl ) {
	moListenerList.add( ExplorerViewDoubleClickListener.class, evdcl );
    }

    public void removeExplorerViewDoubleClickListener( ExplorerViewDoubleClickListener evdcl ) {
	moListenerList.remove( ExplorerViewDoubleClickListener.class, evdcl );
    }

    /**
     * All three overloads walk the (class, listener) pairs backward, so the last listener added is
     * called first.
     */
    public void fireExplorerViewDoubleClickEvent( ExplorerViewDoubleClickEvent evt ) {
	Object[] listeners = moListenerList.getListenerList();
	for( int i=listeners.length-2; i>=0; i-=2 ) {
	    if( listeners[i+1] instanceof ExplorerViewDoubleClickListener ) {
		( (ExplorerViewDoubleClickListener) listeners[i+1] ).doViewDoubleClick( evt );
	    }
	}
    }

    /**
     * Builds the event with this box as its source.
     */
    public void fireExplorerViewDoubleClickEvent( ManagedObject mo ) {
	Object[] listeners = moListenerList.getListenerList();
	ExplorerViewDoubleClickEvent evt = new ExplorerViewDoubleClickEvent( this, mo );
	for( int i=listeners.length-2; i>=0; i-=2 ) {
	    if( listeners[i+1] instanceof ExplorerViewDoubleClickListener ) {
		( (ExplorerViewDoubleClickListener) listeners[i+1] ).doViewDoubleClick( evt );
	    }
	}
    }

    public void fireExplorerViewDoubleClickEvent( ManagedObject mo, ManagedPath path ) {
	Object[] listeners = moListenerList.getListenerList();
	ExplorerViewDoubleClickEvent evt = new ExplorerViewDoubleClickEvent( this, mo, path );
	for( int i=listeners.length-2; i>=0; i-=2 ) {
	    if( listeners[i+1] instanceof ExplorerViewDoubleClickListener ) {
		( (ExplorerViewDoubleClickListener) listeners[i+1] ).doViewDoubleClick( evt );
	    }
	}
    }

  //Updatelistener stuff
    public void update( UpdateEvent evt ) {
	// Before construction ends fpanel may be missing, so the event is queued.
	if( ! built ) {
	    cached_events.add( evt );
	    return;
	}
	// Only create_t is handled, and other update types are ignored.
	switch( evt.getUpdateType() ) {
	case UpdateEvent.create_t:
	    // a module was added
	    ManagedObject added_mo = evt.getUpdatedObject();
	    if( added_mo instanceof Module ) {
		Module new_module = (Module) added_mo;
		fpanel.addModule(new_module);
	    }
	    break;
	}
    }

    /**
     * Replays the queued events in arrival order, checking only that each object is a Module and
     * not its update type.
     */
    private void processCachedEvents() {
	for( int i=0; i<cached_events.size(); i++ ) {
	    ManagedObject new_mo = ( (UpdateEvent) cached_events.get( i ) ).getUpdatedObject();
	    if( new_mo instanceof Module ) {
		Module new_module = (Module) new_mo;
		fpanel.addModule( new_module );
	    }
	}
    }

    /**
     * Unregisters from the controller now held, then cleans up any child that implements ICleanup
     * so that it stops listening.
     */
    public void cleanup() {
	if( Bug.DEBUGCLEANUP ) Bug.cleanup( getClass().getName() );

	IEvent.getInstance().removeUpdateListener( this, UpdateEvent.moduleEvent, controller );

	// Try and clean up sub components which could be in the cache so that they stop listening
	// for events.
	int comp_cnt = getComponentCount();
	for( int i=0; i<comp_cnt; i++ ) {
	    Component comp = getComponent( i );
	    if( comp instanceof ICleanup ) ( (ICleanup) comp ).cleanup();
	}
    }
}
