/*
 * Draws one enclosure as a box in the system view: an icon and two text lines (name and comment)
 * sit above a front panel of disks and dinos and an optional back panel. The constructor picks a
 * front and back panel pair from the realm type and, for SAS enclosures with four disks, from the
 * module found for the enclosure. Clicking the icon shows or hides the back panel. The box
 * registers for disk update events on its enclosure, caches any that arrive before construction
 * ends, and replays them afterwards. measure() computes one shared size that all size getters
 * return, and cleanup() removes the registration and cleans the child panels.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.module.ModuleFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.DiskPresenter;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.PresenterMap;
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
import cysalio.gui.widgets.util.GraphicsStringUtil;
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
import java.awt.Graphics2D;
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
 * mouseMoved expects events whose source is one of the panels. Double-clicks reported by the front
 * panel are passed on to the listeners registered on this box.
 */
public class EnclosureBox
    extends StorageBox
    implements MouseMotionListener, ExplorerViewDoubleClickListener, 
               EVDoubleClickListenerInterface, UpdateListener, ICleanup
{
    /**
     * Built from the static dino_margin as it stands when the instance is created; measure() later
     * replaces it with a top inset equal to the text area height.
     */
    Insets insets = InsetsFactory.getInsets(dino_margin, dino_margin, dino_margin, dino_margin);
    /**
     * This single Dimension object is returned by all three size getters and is changed in place
     * by measure(), so any caller holding it sees later sizes.
     */
    Dimension de_size = new Dimension(0,0);

    /**
     * Holds update events received while built is false; processCachedEvents replays them at the
     * end of the constructor.
     */
    ArrayList cached_events = new ArrayList();
    
    /**
     * Pixel width each info line is truncated to when painted; measure() recomputes it from the
     * box width.
     */
    private int max_text_width = 50;
    private IResource resource;
    private EventListenerList moListenerList;
    private Enclosure enclosure;
    /**
     * Kept apart from enclosure, which updateEnclosure can replace, so that cleanup removes
     * exactly the listener registration the constructor made.
     */
    private Enclosure registeredEnclosure;

    /**
     * These four values are filled by measure() and read by paintComponent to place the text
     * lines.
     */
    private int font_height = 0;
    private int line_ascent = 0;
    private int text_area_height = 0;
    private int text_area_start = 0;

    private ImageIcon icon;
    private AbstractFrame frameParent = null;
    private EnclosureFrontPanel fpanel;
    private EnclosureBackPanel  bpanel;
    private boolean inExplorer = true;

    /**
     * Static, so the constructor's preference read changes these margins for every EnclosureBox at
     * once.
     */
    private static int dino_margin = 0;    
    private static int disk_margin = 0;

    /**
     * Starts false, so the back panel begins hidden.
     */
    private boolean show_back = false;
    /**
     * Covers the icon area; a click inside it toggles the back panel instead of changing the
     * selection.
     */
    private Rectangle expansion_box = new Rectangle(0,0,0,0);
    /**
     * Two lines drawn beside the icon: index 0 is the name and index 1 is the comment.
     */
    private String[] info;

    /**
     * Table shared with the front panels, keyed by box; each box stores an empty list under
     * itself.
     */
    Hashtable rect_selected;
    private Color bgcolor;
    private Color fgcolor;
    private Color bgselection;
    private Color fgselection;
    private Color focushighlightcolor;

    /**
     * Stays false until the end of the constructor; update() checks it to decide whether to cache
     * an event.
     */
    private boolean built = false;

    DiskPresenter dpresenter;
    Module module  = null;
    /**
     * Order matters here: the disks-and-dinos table is fetched before the panels are built, the
     * listener is registered before the panels exist, and built is set only after the panels are
     * added.
     */
    public EnclosureBox(Enclosure encl, BoxRepository reposit,
                        Hashtable hash, ISelection selm,
                        boolean is_in_explorer)
    {
        super(encl, reposit, selm);
        enclosure = encl;
        rect_selected = hash;
        rect_selected.put(this, new ArrayList());
        inExplorer = is_in_explorer;
        resource = ICommon.resource;
        moListenerList = new EventListenerList();
        icon = PresenterMap.getInstance().get(enclosure).getSmallIcon(encl, this);
        
        info = new String[2];
        info[0] = enclosure.getName();
        info[1] = enclosure.getComment();

        bgselection = UIManager.getColor("SystemView.selectionBackground");
        bgcolor     = UIManager.getColor("SystemView.boxBackground");
        focushighlightcolor = UIManager.getColor("SystemView.focusHighlightColor");
        fgselection = UIManager.getColor("SystemView.selectionForeground");
        fgcolor     = UIManager.getColor("SystemView.boxForeground");
        
        // Read after the insets field initializer has run, so the border and layout gap below use
        // these values while the first insets do not.
        dino_margin = ICommon.up.getIntPreference("sysviewDinoMargin");
        disk_margin = ICommon.up.getIntPreference("sysviewDiskMargin");

        // Stacks the front and back panels from top to bottom with a dino_margin gap, stretching
        // each to the column width.
        ColumnLayout cl = new
            ColumnLayout(Orientation.LEFT, Orientation.TOP, 
                         dino_margin);
        cl.setFill(Fill.HORIZONTAL);
        setLayout(cl);
        
        setBorder(IBorderFactory.getEmptyBorder(dino_margin, dino_margin, 
                                                dino_margin, dino_margin));

        // We have to do it in this order because the front panel uses the
        // data generated from getDisksAndDinos.
        Hashtable disks_and_dinos = enclosure.getDisksAndDinos();

        // Receive disk updates for this enclosure.
        registeredEnclosure = enclosure;
        // Any disk event that arrives between here and the end of the constructor reaches update()
        // while built is false, so it is cached rather than applied to a panel that does not exist
        // yet.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.diskEvent,
                                               registeredEnclosure);

        ArrayList al = encl.getChildren(ManagedChildrenType.DINO_CHILDREN);
        Realm realm = enclosure.getRealm();

        // Three branches: a DE realm gets disk-enclosure panels, a SAS realm gets M4-family
        // panels, and any other realm gets DS300 panels.
        if (realm.isCysalioDE()) {
            fpanel = new DiskEnclosureFrontPanel(this, enclosure, reposit, hash, selm);
            fpanel.addExplorerViewDoubleClickListener(this);
            bpanel = new DiskEnclosureBackPanel(enclosure, selm);
        } 
        else if(realm.isCysalioSAS())
        {
               // Only SAS enclosures reporting exactly four disks look up a module; every other
               // SAS enclosure gets the expansion panel pair.
               if( enclosure.getDisks().intValue() == 4 )
               { 
                   // The module name is the enclosure name with its first character replaced by 'c'
                   String name = enclosure.getName();
                   // For example, a name such as "e07" gives the module name "c07".
                   String moduleName = "c" + name.substring(1);
                   
                   // The module is looked up by the enclosure's DNS name and the derived name;
                   // null means no match, and the default M4 panels are used.
                   module = ModuleFactory.getModuleIdByNameHack( enclosure.getDnsName(), moduleName );

                   if(  module == null  )
                   {
                      bpanel = new M4EnclosureBackPanel( enclosure, selm);
                      fpanel = new M4EnclosureFrontPanel(this, enclosure, reposit, hash, selm);
                      fpanel.addExplorerViewDoubleClickListener(this);
                    
                   } else if( module.isVA100TR() ){
                      fpanel = new M4TREnclosureFrontPanel(this, enclosure, reposit, hash, selm);
                      fpanel.addExplorerViewDoubleClickListener(this);
                      bpanel = new M4TREnclosureBackPanel(enclosure, selm);
                   }
                   else {
                      // The back panel depends on the module: M4 or VA100 gets the M4 panel, M4_FR
                      // or VA200 gets the FR panel, anything else gets the M4 panel. The front
                      // panel is always the M4 one in this branch.
                      if( module.isM4() || module.isVA100()){
                      bpanel = new M4EnclosureBackPanel(enclosure, selm);
                      }else if( module.isM4_FR() || module.isVA200() ){
                          bpanel = new M4FREnclosureBackPanel(enclosure, selm);
                      }else {
                          bpanel = new M4EnclosureBackPanel(enclosure, selm);
                      }
                      fpanel = new M4EnclosureFrontPanel(this, enclosure, reposit, hash, selm);
                      fpanel.addExplorerViewDoubleClickListener(this);
                   }
               }
               else
               {
                   fpanel = new M4ExpansionFrontPanel(this, enclosure, reposit, hash, selm);
                   fpanel.addExplorerViewDoubleClickListener(this);
                   bpanel = new M4ExpansionBackPanel(enclosure, selm);
               }
        }
        else {
            fpanel = new DS300FrontPanel(this, enclosure, reposit, hash, selm);
            fpanel.addExplorerViewDoubleClickListener(this);
            bpanel = new DS300BackPanel(enclosure, selm);
        }
        
        // The front panel receives both the dino children and the disks-and-dinos table, while the
        // back panel receives only the dinos.
        fpanel.addDisksAndDinos(al, disks_and_dinos);
        bpanel.addDinos(al);
        add(fpanel);
        fpanel.setVisible(true);
        add(bpanel);
        if (!show_back)
            bpanel.setVisible(false);

        setToolTipText();
        
        // A click inside the icon area flips the back panel's visibility and returns early. All
        // other clicks fall through to BoxSelectionWatcher's selection handling.
        addMouseListener(new BoxSelectionWatcher(enclosure, this, reposit, selm) {
                public void mouseClicked(MouseEvent e) 
                {
                    if (expansion_box != null) {
                        Point p = e.getPoint();
                        if (expansion_box.contains(p)) {
                            if (bpanel.isVisible()) {
                                setBackVisible(false);
                            } else {
                                setBackVisible(true);
                            }
                            return;
                        }
                    }
                    super.mouseClicked(e);
                }
            });
        
        // built is set before the replay so that any later events go straight to update();
        // measure() and doLayout() then size the box with its panels in place.
        built = true;
        processCachedEvents();
        measure();
        doLayout();
    }

    /**
     * Refreshes only the icon and the two text lines. The panels, the listener registration and
     * the measured size stay as they were, and nothing is repainted here.
     */
    public void updateEnclosure(Enclosure encl)
    {
        enclosure = encl;
        icon      = PresenterMap.getInstance().get(enclosure).getSmallIcon(enclosure, this);
        info[0]   = enclosure.getName();
        info[1]   = enclosure.getComment();
    }

    public Enclosure getEnclosureProps()
    {
        return enclosure;
    }
    
    public boolean containsDisk(Disk disk)
    {
        return fpanel.containsDisk(disk);
    }

    /**
     * The top inset reserves the icon and text area, so the column layout places the panels below
     * it.
     */
    public Insets getInsets()
    {
        return insets;
    }
    
    /**
     * Showing or hiding the back panel changes the box height, so the box is measured again before
     * it is repainted.
     */
    public void setBackVisible(boolean b)
    {
        bpanel.setVisible(b);
        measure();
        repaint();        
    }

    public void setSelected(boolean b)
    {
        super.setSelected(b);
        repaint();
    }

    /**
     * Also clears the selection inside the front panel's array boxes, then invalidates and
     * revalidates so the layout reflects the change.
     */
    public void clearSelectedBoxes()
    {
        super.clearSelectedBoxes();
        fpanel.clearAllSelectedArrayBoxes();
        invalidate();
        validate();
        repaint();
    }
    
    /**
     * Paints over the measured preferred size rather than the component bounds: a background and a
     * black one-pixel border, then the icon and the text lines.
     */
    public void paintComponent(Graphics graphics)
    {
        if (isSelected() && showSelectionHighlight()) {
            graphics.setColor(bgselection);
        } else {
            graphics.setColor(bgcolor);
        }
        Dimension d = getPreferredSize();
        graphics.fillRect(0, 0, d.width, d.height);
        graphics.setColor(Color.black);
        graphics.drawRect(0, 0, d.width-1, d.height-1);

        // The focus highlight is a second rectangle one pixel inside the border, drawn only when
        // this box is the focus owner of its frame.
        if (ComponentUtil.getAbstractFrameParent(this).getFocusOwner() == this) {

            graphics.setColor(focushighlightcolor);
            graphics.drawRect(1, 1, d.width-3, d.height-3);
            
        }
        
        graphics.drawImage(icon.getImage(), dino_margin , dino_margin, this);
        int tx = text_area_start;
        // Worked example: with a margin of 4, an icon height of 16 and an ascent of 12, the first
        // baseline is 4 + 16 - 6 + 1 = 15; the second line sits one font height lower.
        int ty = dino_margin + icon.getIconHeight() - line_ascent/2 + 1;

        if (isSelected() && showSelectionHighlight()) {
            graphics.setColor(fgselection);
        } else {
            graphics.setColor(fgcolor);
        }
        
        for (int i=0; i<info.length; i++) {
            String s = "";
            // A null or empty entry is drawn as an empty string, so the second line keeps its
            // place even when there is no comment.
            if (info[i] != null && !info[i].equals("")) {
                s = GraphicsStringUtil.truncateString((Graphics2D)graphics, info[i], max_text_width);
            }
            graphics.drawString(s, tx, ty);
            ty += font_height;
        }
        // The child panels are repainted and revalidated on every paint of the box.
        fpanel.repaint();
        fpanel.validate();
        if (bpanel.isVisible()) {
            bpanel.repaint();
            bpanel.validate();
           
        }
    }

    /**
     * The preferred, minimum and reported sizes are all the same measured object.
     */
    public Dimension getPreferredSize()
    {
        return de_size;
    }

    public Dimension getMinimumSize()
    {
        return de_size;
    }

    public Dimension getSize()
    {
        return de_size;
    }

    /**
     * Applies the box font, caches its metrics, then measures both panels before deriving this
     * box's size from theirs.
     */
    public void measure()
    {
        setFont(UIManager.getFont("SystemView.boxFont"));        
        FontMetrics fm = getFontMetrics(getFont());
        font_height = fm.getHeight();
        line_ascent = fm.getAscent();
        
        // Room for two text lines plus a margin above and below; a margin of 4 with a font height
        // of 15 gives 38.
        text_area_height = dino_margin + font_height +  font_height + dino_margin;
        text_area_start  = dino_margin + icon.getIconWidth() + dino_margin;

        expansion_box.x = dino_margin;
        expansion_box.y = dino_margin;
        expansion_box.width = icon.getIconWidth();
        expansion_box.height = icon.getIconHeight();

        fpanel.measure();
        bpanel.measure();

        // The top inset equals the text area height, which keeps the panels clear of the icon and
        // text.
        insets = InsetsFactory.getInsets(text_area_height, dino_margin, dino_margin, dino_margin);

        // Worked example: margin 4, front panel 200 by 100, back panel hidden gives a width of 208
        // and a height of 38 + 100 + 6 = 144; a visible back panel adds 4 plus its height.
        int width = dino_margin + dino_margin + fpanel.getSize().width;
        int height = text_area_height + fpanel.getSize().height;
        if (bpanel.isVisible()) {
            height += dino_margin + bpanel.getSize().height;
        }
        height += dino_margin+2;
        de_size.width  = width;
        de_size.height = height;

        // Continuing the example with a 16-pixel icon: 208 - 12 - 16 = 180 pixels for the text.
        max_text_width = width - (dino_margin)*3 - icon.getIconWidth();
        
       
    }
    
    public void doDebugAction()
    {
        super.doDebugAction();
        if (Bug.DEBUGCONSOLE) {
            Bug.console("Front panel : " + fpanel.getBounds() + ", visible? " + fpanel.isVisible());
            Bug.console("Back panel : " + bpanel.getBounds() + ", visible? " + bpanel.isVisible());
        }
    }

    /**
     * Builds a fresh three-part array of name, health and comment from the enclosure; the local
     * array hides the info field.
     */
    public String getToolTipText()
    {
        String[] info = new String[3];
        info[0] = enclosure.getName();     // name
        info[1] = enclosure.getHealth().toString(); // health
        info[2] = enclosure.getComment();  // comment
        
        return MessageFormat.format(ICommon.resource.getText("systemView_ENCLOSURE_FRONT_TOOLTIP"), info);
    }

    /**
     * A null disk falls back to the enclosure tooltip, and an empty or pulled slot gets the
     * empty-slot text. Otherwise the disk presenter supplies health, position and size, and it is
     * kept in the dpresenter field, which each call overwrites.
     */
    public String getToolTipText(Disk disk)
    {
        if (disk == null) {
            return getToolTipText();
        } else {
            if ( !disk.isEmptySlot() && !disk.isPulled() ) {
                dpresenter = (DiskPresenter)PresenterMap.getInstance().get(disk);
                String[] info = new String[4];
                info[0] = disk.getName();
                info[1] = dpresenter.getHealth(disk).toString();
                info[2] = dpresenter.getDiskPosition(disk);
                info[3] = dpresenter.getBestSize(disk);
                return MessageFormat.format(ICommon.resource.getText("systemView_DISK_TOOLTIP"), info);
            } else {
                return ICommon.resource.getText("systemView_EMPTY_DISK_TOOLTIP");
            }
        }
    }

    public String getMissingDiskTooltipText()
    {
        return ICommon.resource.getText("systemView_EMPTY_DISK_TOOLTIP");
    }
    
    /**
     * On the front panel, the pointer is hit-tested to find a disk, and that panel's tooltip is
     * set from it; when no disk is hit, the enclosure tooltip is used. On the back panel, the box
     * is only repainted.
     */
    public void mouseMoved(MouseEvent e)
    {
        Object o = e.getSource();
        Disk disk = null;
        if (o instanceof EnclosureFrontPanel) {
            disk = (Disk)(((EnclosureFrontPanel)o).moContains(e.getPoint()));
            ((EnclosureFrontPanel)o).setToolTipText( getToolTipText(disk) );
            ((EnclosureFrontPanel)o).repaint();
        }
        else if (o instanceof EnclosureBackPanel) {
            repaint();
        }
    }
    public void mouseDragged(MouseEvent e) {}
    
    //////////////////////////////////////////////////////////////////////
    // ExplorerViewDoubleClickListener methods  //////////////////////////
    //////////////////////////////////////////////////////////////////////

    public void doViewDoubleClick(ExplorerViewDoubleClickEvent e)
    {
        // Passes the front panel's double-click event unchanged to this box's own listeners.
        this.fireExplorerViewDoubleClickEvent(e);
    }
    
    /**
     * Add a ExplorerViewDoubleClickListener.
     *
     * @param pListener a ExplorerViewDoubleClickListener value
     */
    public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener pListener) {
        moListenerList.add(ExplorerViewDoubleClickListener.class,pListener);
    }

    /**
     * Remove a ExplorerViewDoubleClickListener.
     *
     * @param pListener a ExplorerViewDoubleClickListener value
     */
    public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener pListener) {
        moListenerList.remove(ExplorerViewDoubleClickListener.class,pListener);
    }

    /**
     * Fire our ExplorerViewDoubleClickEvent to only our registered
     * listeners.
     *
     * @param pEvent an ExplorerViewDoubleClickEvent.
     */
    public void fireExplorerViewDoubleClickEvent(ExplorerViewDoubleClickEvent pEvent) {

        // EventListenerList stores class and listener pairs, so the loop steps by two from the
        // end, and the most recently added listener is notified first.
        Object[] listeners = moListenerList.getListenerList();
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i+1] instanceof ExplorerViewDoubleClickListener ) {
                ((ExplorerViewDoubleClickListener)listeners[i+1])
                    .doViewDoubleClick(pEvent);
            }
        }
    }

    public void fireExplorerViewDoubleClickEvent(ManagedObject pMo) {
        // Basically we look for only those who listen to this event
        // and send the event to them.

        Object[] listeners = moListenerList.getListenerList();
        // A single event with this box as its source is shared by every listener.
        ExplorerViewDoubleClickEvent event =
            new ExplorerViewDoubleClickEvent(this, pMo);
        for ( int i = listeners.length-2; i >=0; i-=2 ) {
            if ( listeners[i+1] instanceof ExplorerViewDoubleClickListener ) {
                ((ExplorerViewDoubleClickListener)listeners[i+1])
                    .doViewDoubleClick(event);
            }
        }
    }

    // This one is the same as the above except that it can pass the
    // ManagedPath too.
    public void fireExplorerViewDoubleClickEvent(ManagedObject pMo, ManagedPath pPath) {
        // it is very similar to fireExplorerViewDoubleClickEvent(ManagedObject)
        // except it constructs the event differently
        Object[] listeners = moListenerList.getListenerList();
        // Same as the overload above, but the event also carries the given ManagedPath.
        ExplorerViewDoubleClickEvent event =
            new ExplorerViewDoubleClickEvent(this, pMo, pPath);
        for ( int i = listeners.length-2; i >= 0; i-=2 ) {
            if ( listeners[i+1] instanceof ExplorerViewDoubleClickListener ) {
                ((ExplorerViewDoubleClickListener)listeners[i+1])
                    .doViewDoubleClick( event );
            }
        }
    }
    

    /**
     * Only disk events for the registered enclosure arrive here, because that is the registration
     * the constructor made.
     */
    public void update(UpdateEvent evnt)
    {
        // Events arriving before construction finishes are replayed afterwards.
        if (!built){
            cached_events.add(evnt);
            return;
        }

        //We are being tracked so we only care about update events.
        switch( evnt.getUpdateType() ) {
          // Only creation is handled: a newly created disk is added to the front panel, and every
          // other update type is ignored.
          case UpdateEvent.create_t:
            ManagedObject mo = evnt.getUpdatedObject();

            if (mo instanceof Disk ) {
                Disk disk = (Disk)mo;
                fpanel.addDisk(disk);
            }
            break;
        }
    }
                        
                        

    /**
     * Adds a disk to the front panel for each cached event whose object is a Disk, without looking
     * at the update type.
     */
    private void processCachedEvents()
    {
        for( int i=0;i<cached_events.size();i++) {
            UpdateEvent evnt = (UpdateEvent)cached_events.get(i);
            ManagedObject mo = evnt.getUpdatedObject();

            if (mo instanceof Disk ) {
                Disk disk = (Disk)mo;
                fpanel.addDisk(disk);
            }
        }
    }

    public void cleanup()
    {
        if (Bug.DEBUGCLEANUP)
            Bug.cleanup(getClass().getName());

        // Unregisters with registeredEnclosure so that the removal matches the original
        // registration even after updateEnclosure has changed enclosure.
        IEvent.getInstance().removeUpdateListener(
                this, UpdateEvent.diskEvent,registeredEnclosure);


        // Cleans only direct children that implement ICleanup, such as the panels if they do.
        int count = getComponentCount();
        for(int i=0;i<count;i++) {
            Component comp = getComponent(i);
            if (comp instanceof ICleanup) {
                ((ICleanup)comp).cleanup();
            }
        }
    }
}
