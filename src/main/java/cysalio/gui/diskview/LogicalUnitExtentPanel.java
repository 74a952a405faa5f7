/*
 * Draws a logical unit as a horizontal bar of extents, each as wide as its share of the unit's
 * capacity. The constructor reads the policy and capacity first. Then sortDataVector orders the
 * extents by high block and fills the gaps at the start, between extents and at the end with Free
 * extents. updateGuiExtentSize turns that list into LogicalUnitExtent components, and
 * addToParentPanel adds them to the panel. The inherited extents list is matched to rawData by
 * index, while the paint array and per-volume hashtable hold the same components. The panel also
 * takes focus and Tab keys from each extent and passes double clicks on to registered listeners.
 */
package cysalio.gui.diskview;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.disk.LogicalUnit;
import cysalio.be.objects.disk.LogicalUnitFactory;
import cysalio.be.objects.volume.Extent;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.ISize;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * Acts as the focus and key listener of every extent component it creates, so the focus and key
 * callbacks below always get a LogicalUnitExtent as their source.
 */
public class LogicalUnitExtentPanel extends ExtentParentPanel implements 
    EVDoubleClickListenerInterface, FocusListener, KeyListener
{
    // The raw data.
    ArrayList rawData = null;

    /**
     * Set from the lookup in getLogicalUnitSizeNames, then overwritten in sortDataVector with the
     * constructor unit's capacity; stays zero when there are no extents.
     */
    double  logunitTotalSize = 0;
    String logunitName = null;
    String logunitSize = null;
    String logunitPolicy = null;
    String logunitId = null;
    ISize   logunitISize = null;
    String dnsname = null;

    /**
     * Capacity is divided by factor and multiplied by wFactor to get the pixel width of the bar.
     */
    double maxSize = 0;
    int factor = 1;
    double wFactor = 1.0d;
    /**
     * Widest name panel width seen so far across calls to measure.
     */
    int max_name_width = 0;

    /**
     * Always the constructor argument, while mo may be replaced by the factory lookup result.
     */
    LogicalUnit logunit = null;
    ArrayList   logunitextens = null;
    ManagedObject mo = null;

    //  Event (click-click) stuff
    EventListenerList moListenerList = new EventListenerList();

    protected ISelection selection;

    public LogicalUnitExtentPanel(ManagedObject mo, 
                                  Hashtable hash, 
                                  ArrayList v, 
                                  int factor,
                                  double wFactor,
                                  ISelection selection)
    {
        // The superclass builds the extents list, paint array and extent hashtable that the
        // methods below fill.
        super(mo,factor,hash,selection);
        this.factor = factor;
        this.wFactor = wFactor;
        this.selection = selection;

        logunit = (LogicalUnit)mo;
        dnsname = mo.getDnsName();
        
        // Save this for later.
        this.mo = mo;
        
        // With no extents rawData stays null, so updateGuiExtentSize creates nothing and the bar
        // stays empty.
        if ((v == null) || v.size() == 0)
        {
            Bug.warn("DiskBarPanel: constructor: on startup the Arra List is empty!");
        }
        else
        {
            moListenerList = new EventListenerList();
            
            // Must be set before getLogicalUnitPolicy, which reads it.
            logunitextens = v;

            //  Make a pass thru the extents' volumes for the policy.
            logunitPolicy = getLogicalUnitPolicy();
            // Runs before sortDataVector because it sets logunitName and may replace mo, which
            // sortDataVector reads.
            getLogicalUnitSizeNames(v);

            rawData = sortDataVector(v);

            setBorder(BorderFactory.createRaisedBevelBorder());
        }

        // Creates the extent components first, so addToParentPanel has them in the paint array to
        // add.
        updateGuiExtentSize(); // Setup the extents
        addToParentPanel();
    }

    /**
     * Returns a new list and leaves the caller's list unchanged, since it works on a clone; the
     * result covers the unit from block zero to its capacity.
     */
    public ArrayList sortDataVector(ArrayList v)
    {
        ArrayList<Extent> sortedArray = new ArrayList<Extent>();
        long minHblock= 0;
        Extent minExt = null;
        Extent curext1 = null;
        Hashtable hash = new Hashtable();

        ArrayList<Extent> manip_array = (ArrayList<Extent>)v.clone();
        int index = 0;

        long lastBlockLength = 0;
        long lowBlock = 0;

        // Case: only 1 extent in the array. This can be the case for
        // the logical units since they can have the whole area as one extent
        if (manip_array.size() == 1)
        {
            Extent curext = manip_array.get(0);
            // Seeds the end block for the tail check below, because with one extent and no leading
            // gap the gap-filling loop does not run.
            lastBlockLength = Long.valueOf(curext.getHighBlock());
            lowBlock = Integer.valueOf(curext.getLowBlock()).longValue();
            // Does it start at zero ?
            if (lowBlock != 0)
            {
                Extent newext2 = new Extent("Free", "Free", dnsname);
                newext2.setVolume(null);
                newext2.setLowBlockMB(String.valueOf(0));
                newext2.setHighBlockMB(String.valueOf(lowBlock - 1)); 
                sortedArray.add(newext2);
            }
            sortedArray.add(curext);
        }
        else
        {
            // Selection sort: each pass removes the extent with the lowest high block and appends
            // it, until one is left. Example: high blocks 300, 99, 500 give the order 99, 300,
            // 500.
            while (manip_array.size() > 1)
            {
                Extent firstExt = manip_array.get(0);
                minHblock = Long.valueOf(firstExt.getHighBlock());
                minExt = firstExt;
                index = 0;

                // Find the extent with the lowest high block
                for (int x = 1; x < manip_array.size(); x++)
                {
                    curext1 = manip_array.get(x);
                    if (Long.valueOf(curext1.getHighBlock()) < minHblock)
                    {
                        index = x;
                        minExt = curext1;
                        minHblock = Long.valueOf(minExt.getHighBlock());
                    }
                }
                if (minExt == firstExt)
                    sortedArray.add(manip_array.remove(0));
                else
                    sortedArray.add(manip_array.remove(index));

                // If there is only one extent left in the manip_array, we add it here...
                if (manip_array.size() == 1)
                    sortedArray.add(manip_array.get(0));

                // If there is no volume linked to the extent then the extent is -- FREE --
                if (firstExt.getId().equals(freeStr))
                {
                    firstExt.setId(((LogicalUnit)mo).getCapacity().getNakedSize());
                }              
            }
        }
               
        // Now we need to add all "Free" blocks in between extents
        for (int x = 0; x < sortedArray.size() - 1; x++)
        {
            Extent ext1 = sortedArray.get(x);
            Extent ext2 = sortedArray.get(x + 1);

            long currentHighValue  = Long.valueOf(ext1.getHighBlock());
            long firstExtentLowVal = Long.valueOf(ext1.getLowBlock());
            long nextExtent        = Long.valueOf(ext2.getLowBlock());
            lastBlockLength        = Long.valueOf(ext2.getHighBlock());

            // Does it start at zero ?
            if ((x == 0) && ((firstExtentLowVal) != 0))
            {
                Extent newext1 = new Extent("Free", "Free", dnsname);
                newext1.setLowBlockMB(String.valueOf(0));
                newext1.setHighBlockMB(String.valueOf(firstExtentLowVal - 1)); 
                newext1.setSize(new ISize(firstExtentLowVal - 1));
                sortedArray.add(x, newext1);
                newext1.setVolume(null);
            }
            // Is there a hole between the two extents?
            // Note: we do not take into account holes of 10 or less
            else if ((nextExtent - currentHighValue) > 10)
            {
                Extent newext2 = new Extent("Free", "Free", dnsname);
                newext2.setLowBlockMB(String.valueOf(currentHighValue + 1));
                newext2.setHighBlockMB(String.valueOf(nextExtent - 1));
                newext2.setSize(new ISize(nextExtent - currentHighValue - 2));
                newext2.setVolume(null);
                sortedArray.add(x + 1, newext2);
            }
        }

        // get the total size of the logical unit
        logunitTotalSize = logunit.getCapacityValue();
        
        // the ending block is less than the logical units total size
        if (lastBlockLength < logunitTotalSize)
        {
            // We need to add a free extent at the end
            Extent lastFree = new Extent("Free", "Free", dnsname);
            lastFree.setLowBlockMB(String.valueOf(lastBlockLength + 1));
            lastFree.setHighBlock(String.valueOf(logunitTotalSize - 1)); 
            lastFree.setSize(new ISize(logunitTotalSize - lastBlockLength - 2));
            sortedArray.add(sortedArray.size(), lastFree);
            lastFree.setVolume(null);
        }

        return sortedArray;
    }

    /**
     * Uses the first extent's id as the unit name when none is set, and takes the size from the
     * factory's unit when one is found, else from that extent.
     */
    public void getLogicalUnitSizeNames(ArrayList v)
    {
        Extent curext = (Extent)v.get(0);
        if (logunitName == null)
        {
            logunitName = curext.getId();
        }
        // Try and get the actual logunit. Then we can use the capacity.
        LogicalUnit lu = LogicalUnitFactory.getLogicalUnit(dnsname, logunitName);
        // When found, getId() casts this lookup result rather than the constructor argument.
        if (lu != null)
        {
            mo = lu;
            logunitISize = lu.getCapacity();
            logunitTotalSize = lu.getCapacityValue();
        }
        else
        {
            logunitISize = curext.getSize();
            logunitTotalSize 
                = Integer.valueOf(logunitISize.getNakedSize()).intValue();
        }

    }

    public void setFactor(int f)
    {
        factor = f;
    }

    public void measure()
    {
        
        // Example: capacity 2048, factor 4 and wFactor 1.5 give 2048/4 = 512, then 768 pixels.
        int width = (int)(logunit.getCapacityValue()/factor * wFactor);
        
        Dimension d = getPreferredSize();
        
        // Throws ClassCastException unless the parent is a LogicalUnitBox.
        LUnitBoxNamePanel volNamePanel 
            = ((LogicalUnitBox)getParent()).namePanel;
        
        Dimension vnpsize = volNamePanel.getPreferredSize();
        
        if (vnpsize.width > max_name_width)
        {
            max_name_width = vnpsize.width;
        }
        else
        {
            vnpsize.width = max_name_width;
            volNamePanel.setPreferredSize();
        }
        
        volNamePanel.measure();
        d.width = width;
        
        setPreferredSize(d);
        // Lays out the extents from getSize, the current size, not the preferred size just set.
        updateGuiExtentSize();
    }
    
    public int getFactor()
    {
        return factor;
    }

    public void updateGuiExtentSize()
    {
        Dimension d = getSize();
        // account for panel's border space
        int width = d.width - 2;
        int height = d.height - 2;
        
        double totAvailSize = logunit.getCapacity().getSizeValue();
        int curx = 0;
        int cury = 0;

        if (rawData != null)
        {
            for (int i = 0; i < rawData.size(); i++) 
            {
                Extent part = (Extent)rawData.get(i);
                int xdelta = 0;
                double extentSize = part.getSizeValue();

                //## calulate the extents new width  
                xdelta = (int)calculatePoint(totAvailSize, extentSize); // perc of avail area
         
                Rectangle rect = new Rectangle(curx, cury, xdelta, height);

                // These are to ensure that the GUI extents are only created once,
                // since updateGuiExtentSize() may be called more than once.
                // This avoids creating the guiExtents each time, and just
                // resizes the existing ones.
                if (extents.size() < rawData.size())
                {
                    part.getExtentType();
                    if (part.getExtentType() == Extent.EXTENT_FREE)
                    {
                        part.setVolume(null);
                    }
                    if (isMirrorExtent(part))
                    {
                        part.setExtentType(Extent.EXTENT_MIRROR);
                    }
                    
                    // Extents are given this panel as focus and key listener so that Tab and focus
                    // changes walk through them in bar order.
                    LogicalUnitExtent gpart = new LogicalUnitExtent(part, logunit, rect); 
                    gpart.requestFocus();
                    gpart.addFocusListener(this);
                    gpart.addKeyListener(this);
                    gpart.setMinWidth(getMinExtentWidth());
                    // An extent at or below one minFactor-th of the capacity is flagged too small
                    // to draw.
                    if (extentSize <= (totAvailSize / minFactor))
                    {
                        gpart.setTooSmallToDraw(true);
                    }
                    addToHashtable(gpart);
                    gpart.resizeExtentRect(rect);
                    addToPaintArray(gpart);
                    
                    // Mouse listeners are added only when none are attached, so a component never
                    // gets them twice.
                    if (gpart.getListeners(MouseListener.class).length == 0)
                    {
                       gpart.addListeners();
                    }
                    extents.add(gpart);
                }
                else
                {
                    LogicalUnitExtent gpart = (LogicalUnitExtent)extents.get(i);
                    gpart.resizeExtentRect(rect);
                }
                // Extents are laid end to end from the left edge.
                curx += xdelta;
            }
        }
    }

    /**
     * Prints the name and block range of every extent in every volume group to standard output.
     */
    private void dumpHashtable()
    {
        Enumeration e = extentHashtable.elements();
        while (e.hasMoreElements())
        {
            ArrayList a = (ArrayList)e.nextElement();
            for (int i = 0; i < a.size(); i++)
            {
                GuiExtent g = (GuiExtent)a.get(i);
                System.out.println("extentname = " + g.getName() 
                                   + "Lblock = " + g.getExtentLowBlockString()
                                   + "Hblock = " + g.getExtentHighBlockString());
            }
        }
    }
    
    /**
     * Adds each component in the paint array to the panel in paint-array order.
     */
    public void addToParentPanel()
   {
       Rectangle nameRect;
        int size = paintArray.size();
        for (int i = 0; i < size; i++) 
        {
            LogicalUnitExtent gpart 
                = (LogicalUnitExtent)paintArray.get(i);
            add(gpart);          
            nameRect = gpart.getRectangle(); 
            int x = nameRect.x;
            int width = nameRect.width;
        }
   }

    /**
     * Skips a component equal to one already listed, so each is painted once.
     */
    private void addToPaintArray(LogicalUnitExtent gex)
    {
        
        boolean found = false;
        if (paintArray.size() == 0)
        {
            paintArray.add(gex);
        }
        else
        {
            LogicalUnitExtent gpart = null;
            int size = paintArray.size();
            for (int j = 0; j < size; j++)
            {
                gpart = (LogicalUnitExtent)paintArray.get(j);
                
                if (gpart.equals(gex))
                {
                    found = true;
                    break;
                }   
            }
            if (!found)
            {
                paintArray.add(gex);
            }
        }
    }

    /**
     * Groups components by volume name; removeAllFreeExtents and reselectExtents read these groups
     * by name.
     */
    private void addToHashtable(LogicalUnitExtent part)
   {
       ArrayList volexlist = null;
       String volname = null;
       boolean fnd = false;

       volname =  part.getVolumeName();

        volexlist = (ArrayList)extentHashtable.get(volname);
        if (volexlist == null)
        {
            // Add the ArrayList of VolExtents to the hashtabale.
            volexlist = new ArrayList();
            volexlist.add(part);
            extentHashtable.put(volname, volexlist);
        }
        else
        {
            fnd = false;
            if (!volexlist.contains(part))
            {
                volexlist.add(part);
            }
        }
   }

    
    /**
     * Only the hashtable group is changed; the extents list and paint array keep these components.
     */
    public void removeAllFreeExtents()
    {
        ArrayList v = (ArrayList)extentHashtable.get(freeStr);
        if (v == null)
            return;
        for (int x = 0; x < v.size(); x++)
        {
            GuiExtent ex = (GuiExtent)v.get(x);
            if (ex.getDiskName().equals(logunitName))
            {
                v.remove(ex);
                // stay on this index, the next element has shifted into it
                x--;
            }
        }
    }
    
    /**
     * Example: low 100 and high 149 give 49.
     */
    private double getFreeDiskSize(Extent ex)
    {
        double low = ex.getLowValue();
        double high = ex.getHighValue();
        return (high - low);
    }

    /**
     *  Sets the preferred size for this object.
     *  
     */
    public void setBoxSize()
    {
        // Same width formula as measure; the height stays the current preferred height.
        int width = (int)(logunit.getCapacityValue()/factor * wFactor);
        int height = (getPreferredSize().height);
        setPreferredSize(new Dimension(width, height));
        this.repaint();
    }

    public ImageIcon getImageIcon()
    {
        return ICommon.images.VIRTUAL_DISK_SM;
    }

    /**
     * Returns null when the constructor got no extents.
     */
    public String getName()
    {
        return logunitName;
    }

    public String getId()
    {
        return ((LogicalUnit)mo).getId();
    }
    /**
     * Takes the policy of the first extent that has a volume, or an empty string if none has one;
     * needs logunitextens already set.
     */
    public String getLogicalUnitPolicy()
    {
        String p = "";
        for (int x = 0; x < logunitextens.size(); x++)
        {
            Extent ext = (Extent)logunitextens.get(x);
            Volume v = ext.getVolume();
            if (v != null)
            {
                p = v.getPolicy();
                break;
            }
        }
        return p;
    }

    public double getTotalSize()
    {
        return logunitTotalSize;
    }

    // Marks the extents of the given volume as selected again.
    public void reselectExtents(String volid)
    {
        if (volid == null)
            return;

        // Looks up the volume to get its name, since the hashtable is keyed by name but the match
        // is made on id.
        Volume vol = (Volume)ObjectCache.getInstance().get(dnsname, volid, ManagedType.volumeType);

        if (vol == null)
        {
            if (Bug.DEBUGWARN)Bug.warn("DiskGroupView(reselectExtents):: volume |" + volid + "| in the cache.");
            return;
        }
        String volname = vol.getName();
 
        ArrayList volexs = (ArrayList)extentHashtable.get(volname);
        if ((volexs == null) || (volexs.size() == 0))
            return;

        for (int x = 0; x < volexs.size(); x++)
        {
            GuiExtent ext = (GuiExtent)volexs.get(x);
            if (ext.getVolumeId().equals(volid))
            {
                ext.setSelected(true);
            }
        }
    }

    public void updateUI()
    {
        // Swing calls this on look-and-feel changes, so the background colour is read again each
        // time.
        super.updateUI();
        setBackground(UIManager.getColor("DiskBox.background"));
    }


    public void doDoubleClick(ManagedObject obj)
    {
        fireExplorerViewDoubleClickEvent(obj);
    }

    public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l)
    {
        moListenerList.add(ExplorerViewDoubleClickListener.class, l);
    }

    public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener l)
    {
        moListenerList.remove(ExplorerViewDoubleClickListener.class, l);
    }

    public void fireExplorerViewDoubleClickEvent(ManagedObject mo)
    {
        // EventListenerList keeps class and listener pairs, so stepping back by two from the end
        // reaches each listener; the last one added is told first.
        Object[] listeners = moListenerList.getListenerList();
        ExplorerViewDoubleClickEvent e = new ExplorerViewDoubleClickEvent(this, mo);
        for (int i = listeners.length - 2; i>=0; i-=2) 
        {
            if (listeners[i+1] instanceof ExplorerViewDoubleClickListener) 
            {
                ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(e);
            }
        }
    }

    /**
     * Same as the overload above, but the event also carries a path.
     */
    public void fireExplorerViewDoubleClickEvent(ManagedObject mo, ManagedPath mp)
    {
        Object[] listeners = moListenerList.getListenerList();
        ExplorerViewDoubleClickEvent e = new ExplorerViewDoubleClickEvent(this, mo, mp);
        for (int i = listeners.length - 2; i>=0; i-=2) 
        {
            if (listeners[i+1] instanceof ExplorerViewDoubleClickListener) 
            {
                ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(e);
            }
        }
    }

    public void cleanup()
    {
        if (Bug.DEBUGCLEANUP)Bug.cleanup(this.getClass().getName());

        // The volume groups are cleared before the hashtable itself, then the superclass cleans up
        // its own state.
        Enumeration e = extentHashtable.elements();
        while (e.hasMoreElements())
        {
            ArrayList a = (ArrayList)e.nextElement();
            a.clear();
            a = null;

            
        }
        extentHashtable.clear();
        
        super.cleanup();
    }    

    //FocusListener methods
    //----------------------------------------------------------------
    public void focusGained(FocusEvent e)
    {
        // Focusing an extent, by mouse or keyboard, is handled as a single click on it.
        LogicalUnitExtent extent = (LogicalUnitExtent)e.getSource();
        doSingleClick(extent);

    }

    public void focusLost(FocusEvent e)
    {  
        LogicalUnitExtent extent = (LogicalUnitExtent)e.getComponent();
       
        int index = extents.indexOf(extent);
        int size = extents.size();
        // True when the extent losing focus is the last one, for example index 2 of 3 gives 4 > 3,
        // so focus moves to the panel.
        if (index + 1 + 1 > size)
        {
            this.requestFocus();
        }
    } 

    public boolean isManagingFocus()
    {
        // Tells Swing that this panel handles focus moves itself.
        return true;
    }

    public void keyPressed(KeyEvent ev)
    {
        if (ev.getKeyCode() == KeyEvent.VK_TAB)
        {
            LogicalUnitExtent extent = (LogicalUnitExtent)ev.getComponent();
            // Tab moves to the next extent in bar order; on the last extent it does nothing here.
            int c = extents.indexOf(extent)+1;
            if (c < extents.size())
            {
                doSingleClick((LogicalUnitExtent)extents.get(c));
            }
        }
    }

    /**
     * Empty, but required by KeyListener.
     */
    public void keyReleased(KeyEvent ev)
    {
    }

    /**
     * Empty, but required by KeyListener.
     */
    public void keyTyped(KeyEvent ev)
    {
    }
}
