/*
 * Draws the front of a disk enclosure as a picture with a grid of slot rectangles, each mapped to
 * a real disk or to an "empty" placeholder disk. A subclass sets the geometry and images in
 * initEnclosure, which the constructor calls first, and fills the slot tables and focus array in
 * addDisksAndDinos. paintComponent paints in layers: the picture, then placeholder images, then
 * selection fills with names, then status icons, then the focus outline. Disk events for this
 * enclosure reach update; modifyDisk either places a disk not seen before or turns a pulled disk's
 * slot into an empty one. cleanup removes the event listener.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.Slot;
import cysalio.be.objects.disk.SlotFactory;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.boxview.ArrayBoxPanel;
import cysalio.gui.widgets.boxview.ArrayBoxSelectionWatcher;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.gui.widgets.util.GraphicsStringUtil;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

public abstract class EnclosureFrontPanel 
    extends ArrayBoxPanel
    implements UpdateListener, ICleanup
{
    //ENCLOSURE PROPERTIES
    private Dimension front_size = new Dimension(0,0);
    private AbstractFrame frameParent = null;
    
    /**
     * Set by the subclass: picture is the whole front image and fixes the panel size, emptydisk is
     * drawn over every empty or pulled slot.
     */
    ImageIcon picture;
    ImageIcon emptydisk;
    
    private EnclosureBox parent;

    Enclosure enclosure;

    private ISelection selection;

    /**
     * emptyR holds slots with no disk when the grid was built, pulledR holds slots whose disk was
     * later pulled; addDisk takes a slot out of both once a disk appears there.
     */
    ArrayList emptyR = new ArrayList();
    ArrayList pulledR = new ArrayList();
    
    int disk_width;
    int disk_height;
    int disk_start_x;
    int disk_start_y;
    
    Rectangle all_disks_rect;
    
    /**
     * Indexed [row][column] from zero; addDisk turns the 1-based numbers in a slot eid into these
     * indexes.
     */
    Point disk_coordinates[][];

    /**
     * rectangle_to_disk maps each slot rectangle to its disk or placeholder, disk_to_rectangle
     * holds real disks only, and disk_to_disk maps a disk to the instance stored here so an equal
     * incoming object finds it; the subclass creates all three in addDisksAndDinos.
     */
    Hashtable rectangle_to_disk;
    Hashtable disk_to_rectangle;
    Hashtable disk_to_disk;

    int rows;
    int columns;
                                                    
    private Hashtable rect_selected;

    private StorageBox box_parent;
    /**
     * The shared list of selected rectangles for this box; null entries are skipped when painting.
     */
    ArrayList selectedR;
    
    private Color bgcolor;
    private Color bgselection,fgcolor, fgselection;
    private Color highlightcolor;
    private Font boxfont;
    
    public EnclosureFrontPanel(StorageBox box_parent, Enclosure e, BoxRepository box_registry, Hashtable rect_selected,
                              ISelection sel)
    {
        super(box_parent, box_registry, rect_selected, sel);
        
        // Runs before enclosure and the other fields below are assigned, so initEnclosure must not
        // read them; a subclass field with an initializer would also be set after this returns and
        // overwrite what initEnclosure stored.
        this.initEnclosure();
        
        this.enclosure = e;
        this.box_parent = box_parent;
        this.rect_selected = rect_selected;
        this.selection = sel;
        // paintComponent walks this list with no null check, so rect_selected must hold a list
        // under box_parent.
        this.selectedR = (ArrayList) rect_selected.get(box_parent);
        
        // The no-argument tooltip reads enclosure, so this must follow its assignment; text for a
        // given point comes from getToolTipText(MouseEvent).
        this.setToolTipText(this.getToolTipText());
        this.setOpaque(true);
        this.bgselection = UIManager.getColor("SystemView.selectionBackground");
        this.fgselection = UIManager.getColor("SystemView.selectionForeground");
        this.boxfont = UIManager.getFont("SystemView.boxFont");
        
        this.highlightcolor = UIManager.getColor("SystemView.focusHighlightColor");
        
        // Disk events for this enclosure arrive in update until cleanup removes this listener.
        IEvent.getInstance().addUpdateListener(this,UpdateEvent.diskEvent,enclosure);
        this.addMouseListener(new ArrayBoxSelectionWatcher(this.rectangle_to_disk,this,sel));
    }
    
    abstract void initEnclosure();
    
    public abstract void addDisksAndDinos(ArrayList disks, Hashtable enc_slots_table);

    /**
     * Placeholders are never keys in disk_to_rectangle, so only real disks give true; the table
     * must exist first.
     */
    public boolean containsDisk(Disk disk){
        if (disk_to_rectangle.containsKey(disk))
            return true;
        else
            return false;
    }
    
    //LAYOUT METHODS
    public Dimension getSize()
    {
        // All three size methods return the same Dimension, which stays 0 by 0 until measure runs.
        return front_size;
    }
    public Dimension getPreferredSize()
    {
        return front_size;
    }
    public Dimension getMinimumSize()
    {
        return front_size;
    }
    public void measure()
    {
        
        front_size.width = picture.getIconWidth();
        front_size.height = picture.getIconHeight();
    }

    public void paintComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g;
        
        // Later layers paint over earlier ones, so the order of the steps below decides what stays
        // visible.
        g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);
        //Draw enclosure picture
        g2d.drawImage(picture.getImage(),0,0,this);
        g2d.setColor(Color.black);
        g2d.drawRect(0,0,front_size.width-1,front_size.height-1);

        Rectangle r;
        
        for(int i = 0; i<emptyR.size(); i++){
            r = (Rectangle) emptyR.get(i);
            // The placeholder image is drawn 1 px right and 2 px down inside the slot.
            g2d.drawImage(emptydisk.getImage(),r.x+1,r.y+2,this);
        }
        for(int i = 0; i<pulledR.size(); i++){
            r = (Rectangle) pulledR.get(i);
            g2d.drawImage(emptydisk.getImage(),r.x+1,r.y+2,this);
        }

        for(int i=0; i<selectedR.size(); i++){
            r = (Rectangle) selectedR.get(i);
            if(r == null ){
                continue;
            }else{
                g2d.setColor(bgselection);
                // Inset one pixel so the slot's edge stays visible around the fill.
                g2d.fillRect(r.x+1,r.y+1,r.width-1,r.height-1);
                Disk disk = (Disk) rectangle_to_disk.get(r);
                // Empty and pulled slots get the fill but no name.
                if( disk == null || disk.isEmptySlot() || disk.isPulled()){
                    continue;
                }else{
                    g2d.setColor(fgselection);
                    FontMetrics fm = getFontMetrics(boxfont);
                    int ascent = fm.getAscent();
                    // Puts the baseline near the vertical centre, for example r.y 16, height 33
                    // and ascent 12 give 16 + 16 + 6 - 1 = 37.
                    int text_y_start = r.y + (r.height/2) + (ascent/2) - 1;

                    // The text starts past room for an alert icon on the left: 2 px, the SEVERE_SM
                    // width, then 3 px.
                    int tx = r.x + 2;
                    ImageIcon SEVERE_SM = ImageList.SEVERE_SM;
                    tx += SEVERE_SM.getIconWidth();
                    tx += 3;

                    // Also keeps the icon width plus 13 px free on the right for the blinking
                    // icon; with r.x 7, width 116 and a 16 px icon, tx is 28 and max_width is 123
                    // - 28 - 16 - 3 - 10 = 66.
                    int max_width = (r.x+ r.width) - tx - SEVERE_SM.getIconWidth() - 3 - 10;
                    String s = disk.getName();
                    // A null font here is what sends the name into the truncation loop below.
                    Font f = GraphicsStringUtil.getFontForSpace(s, this.getFont(),
                                                                max_width, (r.height-2));
                                        
                    //Shorten the name until it fits, ending it with "..."
                    if (f == null)
                        {
                            String truncated_s = "";
                            // Each pass drops one trailing character and retests with "..."
                            // appended. The loop ends when getFontForSpace returns a font or the
                            // name is used up (a slot too narrow for any text, as a DS300 one).
                            do{
                                int length = s.length();
                                if (length > 0)
                                    s = s.substring(0,length - 1);
                                truncated_s = s + IConstants.ELLIPSIS;
                                f = GraphicsStringUtil.getFontForSpace(truncated_s, this.getFont(), max_width, (r.height-2));
                            }while(f == null && s.length() > 0);
                            // If the name ran out before anything fitted, s is only the ellipsis
                            // and f can still be null.
                            s = truncated_s;
                        }
                    Font oldfont = g.getFont();
                    {
                        // With no fitting font the text uses the current Graphics font; restoring
                        // oldfont afterwards keeps later drawing unchanged.
                        if (f != null)
                            g.setFont(f);
                    }
                    g.drawString(s, tx,text_y_start);
                    g.setFont(oldfont);
                }
            }
        }
                        
        int diskcount = 0;
        // focus_array stays null until the subclass builds it, and then no status icons are drawn.
        if(focus_array==null){
            diskcount = 0;
        }else{
            diskcount = focus_array.length;
        }
        
        // Only rectangles in focus_array get status icons, and placeholders among them are
        // skipped.
        for(int i=0; i<diskcount; i++){
            r = focus_array[i];
            Disk disk = (Disk) rectangle_to_disk.get(r);
            if(disk == null || disk.isEmptySlot() || disk.isPulled() ){
                continue;
            }
            else{
                //If disk has an alert
                if(disk.hasAlert() && !disk.isPulled()){
                    ImageIcon icon = ImageList.INFO_SM;
                    // Severities other than the three tested keep INFO_SM.
                    int sev = disk.getAlertSeverity();
                    if(sev == Disk.ALERT_CRITICAL)
                        {
                            icon = ImageList.ALERT_SM;
                        }
                    else if(sev == Disk.ALERT_MAJOR)
                        {
                            icon = ImageList.SEVERE_SM;
                        }
                    else if(sev == Disk.ALERT_MINOR)
                        {
                            icon = ImageList.WARNING_SM;
                        }
                    int x = r.x + 3;
                    int y = r.y+(r.height/2) - (icon.getIconHeight()/2-1);
                    g2d.drawImage(icon.getImage(), x, y, this);
                }
                //If disk is blinking
                if(disk.isBlinking()==true){
                    ImageIcon icon = ImageList.HEALTHY_SM;
                    // The blinking icon sits 3 px in from the slot's right edge.
                    int x = r.x+r.width-icon.getIconWidth()-3;
                    int y = r.y+(r.height/2)-icon.getIconHeight()/2+1;
                    g2d.drawImage(icon.getImage(), x, y, this);
                }
                //If disk is offline
                if(disk.isOnline()==false){
                    // Same x as the alert icon; painted after it, so it covers it.
                    ImageIcon icon = ImageList.OFFLINE_SM;
                    int x = r.x + 3;
                    int y = r.y+(r.height/2)-icon.getIconHeight()/2+1;
                    g2d.drawImage( icon.getImage(), x, y, this );
                }
            }
        }
        
        // The outline is drawn only while the superclass holds a focused rectangle.
        if (current_focus_rectangle == null) return;
        g2d.setColor(highlightcolor);
        g2d.drawRect( current_focus_rectangle.x + 1, current_focus_rectangle.y + 3,
			      current_focus_rectangle.width - 4, current_focus_rectangle.height - 3 );
    }
    
    void addDisk(Disk disk){
        String s = disk.getSlotId();
	    Slot slot = SlotFactory.getSlot(disk.getDnsName(),s);
	    
	    if (slot == null) {
	        if (Bug.DEBUGWARN){
                Bug.warn("EnclosureFrontPanel: slot is null for disk " +
			                   disk.getName());
		    }
            return;
	    }
	    String eid = slot.getEid();
	    // The first token is skipped; the second is the row and the third the column, both
	    // 1-based, so tokens A, 2 and 3 give disk_coordinates[1][2].
	    StringTokenizer tokenizer = new StringTokenizer(eid,".");
	    tokenizer.nextToken();
	    
	    int row = -1;
	    String token1 = tokenizer.nextToken();
	    try{
	        row = new Integer(token1).intValue();
	        row--;
	    }catch(Exception e){
	        // A token that is not a number leaves the disk off the grid.
	        Bug.stackTrace(e);
	        return;
	    }
	    
	    int col = -1;
	    String token2 = tokenizer.nextToken();
	    try{
	        col = new Integer(token2).intValue();
	        col--;
	    }catch(Exception e){
	        Bug.stackTrace(e);
	        return;
	    }
	    
	    // Rectangle.equals compares x, y, width and height, so this new object finds the
	    // placeholder's rectangle in the lists and table.
	    Rectangle mo_rect = new Rectangle(this.disk_coordinates[row][col].x,
	                                      this.disk_coordinates[row][col].y,
	                                      this.disk_width,
	                                      this.disk_height);
        
	    this.emptyR.remove(mo_rect);
	    this.pulledR.remove(mo_rect);
	    
	    // The placeholder entry for the slot is dropped before the real disk is mapped.
	    this.rectangle_to_disk.remove(mo_rect);
	    this.disk_to_disk.put(disk, disk);	    
	    this.disk_to_rectangle.put(disk, mo_rect);
	    this.rectangle_to_disk.put(mo_rect, disk);

    }

    public void doDoubleClick( MouseEvent me )
    {
        Point p = me.getPoint();
        // A click outside every slot opens the enclosure itself.
        Rectangle r = rectangleContains( p );
        if ( r == null )
	    {
            fireExplorerViewDoubleClickEvent( this.enclosure );
            return;
	        }
        Disk disk = (Disk)rectangle_to_disk.get(r);
        if(Bug.DEBUGNAVIGATION){
            Bug.navigation("EnclosureFrontPanel(doDoubleClick):: click on " + disk);
        }

        if(disk.hasAlert()){
            ImageIcon icon = ImageList.SEVERE_SM;

            // The hit box is sized to SEVERE_SM and placed 3 px in from the slot's left edge.
            int x = r.x + 3;
            int y = r.y+(r.height/2) - icon.getIconHeight()/2;
            Rectangle tb_rect = new Rectangle(x, y - 1,
                                              icon.getIconWidth(),
                                              icon.getIconHeight());
            //Click on the alert icon navigates to the disk
            if( tb_rect.contains(p)){
                // A four-level path of realm category, realm, disk category and disk, with only
                // the disk object given.
                int path_types[] = new int[4];
                ManagedObject path_objects[] = new ManagedObject[4];
                path_types[0] = ManagedType.realmCatType;
                path_types[1] = ManagedType.realmType;
                path_types[2] = ManagedType.diskCatType;
                path_types[3] = ManagedType.diskType;

                path_objects[0] = null;
                path_objects[1] = null;
                path_objects[2] = null;
                path_objects[3] = disk;

                ManagedPath new_path = new ManagedPath(path_types,path_objects,1);
                fireExplorerViewDoubleClickEvent(disk,new_path);
                return;
            }
        }
        // Other clicks inside a slot fall through to ArrayBoxPanel.
        super.doDoubleClick( me );
    }

    public boolean isFocusTraversable()
    {
        return true;
    }
    /**
     * The panel's parent must be an EnclosureBox, or the cast throws; that box builds each disk's
     * tooltip.
     */
    public String getToolTipText(MouseEvent me)
    {
        //The parent is EnclosureBox
        this.parent = (EnclosureBox) this.getParent();
        
        Point p = me.getPoint();
        // Points outside the slot area show the enclosure tooltip.
        if(!this.all_disks_rect.contains(p)) return this.getToolTipText();
        
        Disk disk = (Disk) this.moContains(p);
        if(disk == null) return this.getMissingDiskToolTipText();
        
        return parent.getToolTipText(disk);
    }
    
    public String getMissingDiskToolTipText(){
        String s = ICommon.resource.getText("systemView_EMPTY_DISK_TOOLTIP");
        return s;
    }
    
    public String getToolTipText(){
        String[] vals = new String[3];
        vals[0] = this.enclosure.getName();
        vals[1] = this.enclosure.getHealth().toString();
        vals[2] = this.enclosure.getComment();
        // The resource pattern gets {0} name, {1} health and {2} comment.
        String s = MessageFormat.format(ICommon.resource.getText("systemView_ENCLOSURE_FRONT_TOOLTIP"),vals);
        return s;
    }

    public void update(UpdateEvent ue)
    {
        if(Bug.DEBUGUPDATE){
            Bug.update("SystemViewPanel(update):: " + ue);
        }
        ManagedObject mo = ue.getUpdatedObject();
	    // Create and delete events change nothing here.
	    switch(ue.getUpdateType()){
	    case UpdateEvent.create_t:
	    case UpdateEvent.delete_t:
	        break;
	    case UpdateEvent.modify_t:
	        this.modifyDisk(mo);
	        break;
	    default:
	        if(Bug.DEBUGWARN){
                Bug.warn("SystemViewPanel(update):: unknown event type: " + ue.getUpdateType());
            }
	    }
        // Layout and repaint happen for every event, ignored types included.
        invalidate();
        validate();
        doLayout();
        repaint();
    }
    
    private void modifyDisk(ManagedObject mo){
        if(!(mo instanceof Disk)){
            return;
        }
        Disk d = (Disk) mo;
        // Returns the instance stored at layout time, and its pulled flag is what gets checked;
        // the tables must already exist.
        Disk mydisk = (Disk) disk_to_disk.get(mo);
        if(mydisk == null){
            addDisk(d);
        }else if(mydisk.isPulled()){
	        // A pulled disk loses all its mappings and its slot becomes a pulled placeholder, so
	        // it paints as empty; a present disk that is not pulled changes nothing here.
	        Rectangle di_rect = (Rectangle) disk_to_rectangle.get(mydisk);
	        disk_to_disk.remove(mydisk);
	        rectangle_to_disk.remove(di_rect);
	        disk_to_rectangle.remove(mydisk);
	        Disk empty = new Disk("empty","empty", enclosure.getDnsName());
	        empty.setEmptySlot(true);
	        pulledR.add(di_rect);
	        rectangle_to_disk.put(di_rect, empty);
        }
    }
    
    public void cleanup()
    {
        if ( Bug.DEBUGCLEANUP )
            {
                Bug.cleanup( getClass().getName() );
            }
        // Matches the registration in the constructor.
        IEvent.getInstance().removeUpdateListener( this, UpdateEvent.diskEvent, enclosure );
    }
}
