package cysalio.gui.diskview;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.volume.Extent;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.be.objects.volume.VirtualDiskFactory;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeFactory;
import cysalio.gui.ICommon;
import cysalio.gui.actions.MOContextHandler;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.main.MainFrame;
import cysalio.gui.widgets.DoPopup;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.event.PopupAdapter;
import cysalio.gui.widgets.layout.ColumnLayout;
import cysalio.gui.widgets.util.Orientation;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.compare.MOCompare;
import cysalio.util.event.SelectionEvent;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.EventListenerList;

/**
 * A disk view panel which consists of multiple vdisks. This
 * scproll pane contains a VirtualDiskPanel. The virtual disks
 * are added to the JPanel whcih allows the scroll pane to
 * scroll properly.
 */

public class VDiskViewTabPanel extends IScrollPane 
        implements EVDoubleClickListenerInterface, 
                   DoPopup,
                   UpdateListener {

    ArrayList allVirtualDisk = new ArrayList();
    Hashtable volumeExtentTable =  new Hashtable();
    Hashtable vdiskHashtable = new Hashtable();
    ManagedObject mo = null;
    VirtualDiskPanel panel = null;

    String dnsname = null;
    int factor =  1; // initial scale for the size of all virtual disks
    double wFactor = 1; //ratio for the weight of extents
    int maxSize = 0;

    EventListenerList moListenerList =  new EventListenerList();

    protected ISelection selection;

    /**
     * Creates a new VDiskViewTabPanel
     * @param mo the managed object whose virtual disks are shown
     * @param selection the selection for this panel
     */

    public VDiskViewTabPanel( ManagedObject mo,  ISelection selection ) {

        super();

        this.mo = mo;
        this.selection = selection;

        // Find the largest CysaLio vdisk
        dnsname = mo.getDnsName();

        factor = calculateFactor( dnsname );   
        // Computed once here; later adds keep this scale and the factor above.
        wFactor = newFactor( mo.getDnsName() );

        // Create the hashtable of VDiskExtent objects
        vdiskHashtable = retrieveVDiskExtents( dnsname );

        // The panel builds its boxes from vdiskHashtable and wFactor, so both must be set before
        // this line.
        panel = new VirtualDiskPanel( mo, factor );
        setViewportView( panel );

        // The colour comes from the UI defaults, so a theme can change it.
        setBackground( UIManager.getColor( "VirtualDiskView.background" ) );

        PopupAdapter popup = new PopupAdapter( this );
        addMouseListener( popup );
        addMouseListener( popup );

        // Listen to VDisks
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.virtualDiskEvent);
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.volumeEvent);
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.virtualDiskEvent, mo.getRealm());

        // Set the scroll speed of the vertical scroll bar.
        int scrollSpeed = ICommon.up.getIntPreference("diskViewUnitIncrement");
        // The preference sets how many pixels one step of the vertical scroll bar moves.
        getVerticalScrollBar().setUnitIncrement( scrollSpeed );
    }

    /**
     * Adds disk boxes.
     */

    public void addDiskBoxes( VirtualDiskBox [] diskBoxes, String sortByOption ) {

        // Add the diskboxes
        panel.addDiskBoxes(sortByOption, dnsname, factor); 

        updateUI();
    }

    /**
     * Remove disk boxes.
     */

    public void removeDiskBoxes( VirtualDiskBox [] vDiskBoxes ) {

        panel.removeDiskBoxes( vDiskBoxes );
    }

    /** 
     * Returns the virtual disk boxes
     **/

    public VirtualDiskBox [] getDiskBoxes() {

        // Every component of the inner panel is assumed to be a VirtualDiskBox; any other
        // component makes the cast fail.
        int componentCount = panel.getComponentCount(); 
        VirtualDiskBox [] vBoxes = new VirtualDiskBox[componentCount];
        // Get the Boxes
        for( int i=0; i < componentCount; i++ ) {
            vBoxes[i] = (VirtualDiskBox) panel.getComponent(i);
        }
        return vBoxes;
    }

    public void doPopup( MouseEvent mouseEvent ) {
    }

    /**
     * Recives an update event.
     */

    public void update( UpdateEvent event ) {

        int moTypeUpdated = event.getMOType();

        if (moTypeUpdated == UpdateEvent.virtualDiskEvent ) {
            // Handle add
            switch( event.getUpdateType() ) {
                // Type 0 is treated as an add, 1 as a change and 2 as a removal of a virtual disk.
                case UpdateEvent.create_t:
                    addVDisk( event );
                    break;
                case UpdateEvent.modify_t:
                    updateDisk( event );
                    break;
                case UpdateEvent.delete_t:
                    removeVDisk( event );
                    break;
                default: 
                    if (Bug.DEBUGUPDATE) 
                        Bug.update("VolumeViewPanel(update):: unknown event type: " + event.getUpdateType());
            }
        } else if ( moTypeUpdated == UpdateEvent.volumeEvent ) {
            updateVolume( event );
        } else {
            // Other object types return without the relayout below.
            return;
        }

        // Boxes can be added or removed above, so the layout is redone before repainting.
        this.validate();
        this.doLayout();
        this.repaint();
    }

    /**
     * Rebuilds the disk boxes after a virtual disk was added
     */
 
    public void addVDisk( UpdateEvent event ) {

        // Every box is removed and rebuilt from a fresh table, so the event contents are not used
        // and the order is always by name.
        panel.removeDiskBoxes( getDiskBoxes() );

        // Add the new vdiskHashtable
        vdiskHashtable = retrieveVDiskExtents( dnsname );

        // Sorting always uses the disk name on a rebuild.
        String RIGHT_KEY = "NAME";

        panel.addDiskBoxes( RIGHT_KEY, dnsname, factor );

        panel.invalidate();
        panel.repaint();
    }

    /** 
     * Removes a virtual disk
     */

    public void removeVDisk( UpdateEvent event ) {

        VirtualDisk element = null;
        String removeDiskId = null;

        element = (VirtualDisk) event.getUpdatedObject();

        // Get the ID
        removeDiskId = element.getId();

        // Find the disk box to be removed 
        VirtualDiskBox [] vDiskBoxes = getDiskBoxes();
        VirtualDiskBox removeElement = null;
        VirtualDisk vDisk = null;

        for( int i=0; i < vDiskBoxes.length; i++ ) {

            removeElement = vDiskBoxes[i];
            vDisk = removeElement.getVDisk();
            // Found the component to be removed
            if ( vDisk.getId().equals( removeDiskId ) ) {
                VirtualDiskBox [] singleElement =  new VirtualDiskBox[] {removeElement};
                // Only the first box with a matching id is removed; its cleanup runs after it has
                // left the panel.
                panel.removeDiskBoxes( singleElement );
                if (removeElement instanceof ICleanup) {
                    ((ICleanup)removeElement).cleanup();
                }
                break;
            }
        }

        panel.invalidate();
        panel.repaint();
    }


    /**
     * Passes the update to the box of the updated virtual disk
     */

    private void updateDisk( UpdateEvent event ) {

        String removeDiskId = ((VirtualDisk)event.getUpdatedObject()).getId();

        // Find the disk box to be updated 
        VirtualDiskBox [] vDiskBoxes = getDiskBoxes();
        VirtualDiskBox vdb = null;
        VirtualDisk vDisk =  null;

        for( int i=0; i < vDiskBoxes.length; i++ ) {

            vdb = vDiskBoxes[i];
            vDisk = vdb.getVDisk();

            if ( vDisk.getId().equals( removeDiskId ) ) {
                // Only the first box with a matching id gets the update; no other box is
                // refreshed.
                vdb.update( event, null );
                break;
            }
        }
    }

    /**
     * A volume has been updated. Collects the virtual disks
     * whose extents are affected by the volume and updates
     * their boxes.
     */

    private void updateVolume( UpdateEvent event ) {

        ArrayList allNewExtents = null; // all virtual disks affected by the volume
        ArrayList deletedDisks = null; // list of disks to be deleted
        ArrayList deletedExtents = null;
        VirtualDisk disk = null;
        Volume volume = null;

        volume = (Volume) event.getUpdatedObject();

        if (volume  == null) {
            return;
        }
        
        String volName = volume.getName();
        String volId = volume.getId();

        // Taken from the table as it was before this event; the new table is read below so the two
        // counts can be compared.
        int totalExtents = getTotalExtentNumber( volName, vdiskHashtable );

        // Get the current hashtable of extents
        Hashtable newTable = retrieveVDiskExtents( mo.getDnsName() );
        int updateTotalExtents = getTotalExtentNumber( volName, newTable );

        allNewExtents = volume.getChildren( ManagedChildrenType.VDISK_CHILDREN );

        // Case 1: There may still be extents for this volume. Case where
        // the volume name is reused. If there are still extents handle
        // those and also any possible moved extents.
        // Cases: Add and update.
        if ( totalExtents == updateTotalExtents ) {

            ArrayList movedExtents = findMovedExtents( volume );

            if ( movedExtents.size() > 0 ) {
                allNewExtents.addAll( movedExtents );
            }
        }

        // Case 2: Extents were deleted from this volume.
        // Also for case 2 if there are existant extents
        // they have already been added to the allNewExtents 
        // ArrayList and will be added to the the disk.
        // Cases: delete and the volume was an add, then 
        // a delete
        if ( totalExtents > updateTotalExtents  ||
            event.getUpdateType() == UpdateEvent.delete_t ) {
   
            // Use the global table, which still holds the
            // old extents of the volume
            deletedDisks = findDisksByDeletedVolume( volName, volumeExtentTable );

            if ( deletedDisks.size() > 0 ) {
                allNewExtents.addAll( deletedDisks );
            }
        }

        // We must remove the old volume from the global table
        deletedExtents = (ArrayList) volumeExtentTable.remove( volName );

        // Clear Table
        if ( deletedExtents != null && deletedExtents.size() > 0 ) {
            deletedExtents.clear();
            deletedExtents = null;
        }

        // Copy this to the global table.
        vdiskHashtable = newTable;

        // Find which boxes are affected and refresh according to the new extents
        VirtualDiskBox [] vDiskBoxes = getDiskBoxes();

        // With no boxes there is nothing to refresh, but the tables above have already been
        // updated.
        if ( vDiskBoxes.length == 0 ) {
            return;
        }

        VirtualDiskBox vdb = null;

        // A disk can appear more than once in the list and is then updated once per occurrence;
        // disks without a box are skipped.
        for ( int i=0; i < allNewExtents.size(); i++ ) {
            
            disk = (VirtualDisk) allNewExtents.get(i);

            // Find the box containing this vdisk
            for ( int j=0; j < vDiskBoxes.length; j++ ) {

                vdb = vDiskBoxes[j];
                if ( vdb.getVDisk().getId().equals( disk.getId() ) ) {
                    // Found the vDiskBox 
                    vdb.update( event, volId );
                    break;
                }
            }
        }
    }

    /**
     * Find if a volume was deleted
     * and then what virtual disks were
     * connected to it.
     */

    private ArrayList findDisksByDeletedVolume( String volumeName, Hashtable volumeExtentTable ) {

        VDiskExtent extent = null;
        VirtualDisk removeDisk = null;
        ArrayList deletedDisks = new ArrayList( 89 );
        ArrayList volumeVDiskExtents = (ArrayList) volumeExtentTable.get( volumeName );

        if ( volumeVDiskExtents == null || volumeVDiskExtents.size() == 0 ) {
            Bug.warn( "Could not find the volume extent table." );
            return deletedDisks;
        } 

        for ( int i=0; i < volumeVDiskExtents.size(); i++ ) {
            extent = (VDiskExtent) volumeVDiskExtents.get( i );
            removeDisk =  extent.getVDiskObject();
            // Each disk is reported once, even if several of its extents belonged to the volume.
            if ( removeDisk != null && !deletedDisks.contains( removeDisk ) ) { 
                deletedDisks.add( removeDisk );
            }
        }

        return deletedDisks;
    }

    /**
     * Find the extents that have been moved from this
     * volume and return their virtual disks.
     */

    private ArrayList findMovedExtents( Volume volume ) {
        // We need to find the extents that are
        // not accounted for.

        ArrayList extents = (ArrayList) volumeExtentTable.get( volume.getName() );
        ArrayList vExtents = volume.getChildren( ManagedChildrenType.VDISK_EXTENT_CHILDREN );

        Extent eElement = null;
        Extent vE = null;
        boolean foundExtent = false;
        ArrayList returnList =  new ArrayList();
        ArrayList removeList = new ArrayList();
        VDiskExtent vdiskExtent = null;

        if ( extents == null ||  extents.size() == 0 ) { 
            return returnList;
        }

        for ( int i=0; i < extents.size(); i++ ) {

            vdiskExtent = (VDiskExtent) extents.get( i );
            eElement =  vdiskExtent.getExtentObject();

            foundExtent = false;

            // If the extent element is contained in the
            // new extent go to the next extent
            if ( vExtents != null && vExtents.size() > 0 ) {
                for ( int j=0; j < vExtents.size(); j++ ) {

                    vE = (Extent) vExtents.get(j);
                    if ( vE.equals( eElement ) ) {
                        foundExtent = true;
                    }
                }
            }

            // Didn't find the element so we will add the vdisk
            if ( !foundExtent ) {
                // A disk is added once for every one of its old extents that is missing, so
                // duplicates are possible.
                returnList.add( vdiskExtent.getVDiskObject() );
            }
        }

        return returnList;
    }

    /**
     * Gets the disk based on the id.
     * Might be useful to move to virtual disk factory
     */

    private VirtualDisk getDiskById( String id ) {

        VirtualDisk vDisk = null;
        VirtualDiskBox [] vBoxes =  getDiskBoxes(); 

        // Find the correct disk
        for ( int i=0; i < vBoxes.length; i++ ) {
            vDisk =  vBoxes[i].getVDisk();
            if ( id.equals( vDisk.getId() ) ) {
                return vDisk;
            }
        }

        return null;
    }

    /**
     * Counts the extents in the table that belong to the named volume
     */

    private int getTotalExtentNumber( String volName, Hashtable volumeExtentTable ) {
        
        int extentNumber =  0;
        Volume volume = null;
        Extent element = null;
        ArrayList vdiskExtents = null;

        Enumeration enumeration = volumeExtentTable.elements();

        while ( enumeration.hasMoreElements() ) {
            vdiskExtents = (ArrayList) enumeration.nextElement();
            // Every extent in every list is checked, so the cost grows with the total number of
            // extents; extents without a volume are not counted.
            for ( int i=0; i < vdiskExtents.size(); i++ ) {
                element =  (Extent) vdiskExtents.get(i); 
                volume  =  element.getVolume();
                if ( volume != null && volume.getName().equals( volName ) ) { 
                    extentNumber += 1;
                }
            }
        }

        return extentNumber;
    }

    private void cleanHashtable( Hashtable table ) {

        ArrayList vExtents = null;
        Enumeration enumeration = table.elements();

        while ( enumeration.hasMoreElements() ) {

            vExtents = (ArrayList) enumeration.nextElement();
            // Just clear, but don't gc
            vExtents.clear();
            vExtents = null;
        }
    }

    /** 
     * Retrieves the hashable of virtual disk extents
     */

    public static Hashtable retrieveVDiskExtents( String dnsName ) {

        ArrayList vols = VolumeFactory.getVolumes( dnsName );

        int size = vols.size();
        Volume volume = null;
        Hashtable tempVdiskHashtable = new Hashtable();
        Hashtable vdiskHashtable = new Hashtable();
        String volName = null; // name of the volume
        String extentId = null; // id of the extent
        ArrayList children = null; // children extent objects
        Extent extent = null; // extent obejct
        ArrayList childArray = null; // array to hold

        // Loop thorugh all the volumes
        for ( int i=0; i < size; i++ ) {
            volume = (Volume) vols.get(i);
            volName = volume.getName();
            volume.getId();
            // The extents are grouped under their extent id in the temporary table and then
            // matched to virtual disks by name below, so an extent id must equal the disk name for
            // its extents to be found.
            children = volume.getChildren( ManagedChildrenType.VDISK_EXTENT_CHILDREN );
            int childSize = children.size();

            for ( int j=0; j < childSize; j++ ) {
                extent = (Extent) children.get(j);
                // The volume is attached to each extent so that later counts can match extents by
                // volume name.
                extent.setVolume( volume );
                extentId = extent.getId();
                childArray = null;

                // Temporary
                if ( tempVdiskHashtable.get( extentId ) == null ) {
                    childArray = new ArrayList();
                    // Add this extent Object
                    childArray.add( extent );
                    tempVdiskHashtable.put( extentId, childArray );
                } else {
                    ((ArrayList) tempVdiskHashtable.get(extentId)).add( extent );
                }
            }
        }

        // Now, we need to loop the virtual disks to ensure hashing
        // It's actually the case that ten disks may not be assigned 
        // extents and extents may be freed.
        ArrayList vdiskArray = VirtualDiskFactory.getVirtualDisks( dnsName );

        int vdiskSize = vdiskArray.size();
        VirtualDisk vdisk = null;
        ArrayList vdiskExtentArray = null;
        boolean foundOrigKey = false;
        String name = null;

        for ( int i=0; i < vdiskSize; i++ ) {

            foundOrigKey = false;
            vdisk = (VirtualDisk) vdiskArray.get(i);

            extentId =  vdisk.getId();
            name =  vdisk.getName();

            // What is in the tempVdiskHashtable
            vdiskExtentArray =  (ArrayList) tempVdiskHashtable.get( extentId );

            Enumeration enumeration = tempVdiskHashtable.keys();
            String theOne =  null;

            // Quick lookup, since the number of disks will be small
            while ( enumeration.hasMoreElements() ) {
                theOne = (String) enumeration.nextElement();
                // We found one just copy it over
                if ( theOne.equals( name ) ) {
                    // The result is keyed by the disk id, not by the name used to find the entry.
                    vdiskHashtable.put( extentId, tempVdiskHashtable.get( theOne ) );
                    foundOrigKey = true;
                }
            }

            // If the key was not found we need to create a new extent and set the
            // entire disk to FREE
            if ( foundOrigKey == false ) {

                // Get the size of the disk
                String extSize = vdisk.getCapacity().getNakedSize();

                // Create a new extent
                extent = new Extent( extentId, "Free", dnsName );
                extent.setLowBlock( new String("0") );
                extent.setHighBlock( extSize );
                vdiskExtentArray = new ArrayList();
                vdiskExtentArray.add( extent );
                vdiskHashtable.put( extentId, vdiskExtentArray );
            }
        }

        return vdiskHashtable;
    }

    /**
     * get the maximum virtual disk size
     */

    public static int getMaxVDiskSize( String dnsName ) {
        int maxSize = 0;
        int tempSize = 0;
        ArrayList vdisks = VirtualDiskFactory.getVirtualDisks( dnsName );
        VirtualDisk vDisk = null;
        int size = vdisks.size();

        for ( int i=0; i < size; i++ ) {
            vDisk = (VirtualDisk) vdisks.get(i);
            // The cast to int drops any fraction; with no disks the result is 0.
            tempSize =  (int) vDisk.getCapacityValue();
            maxSize =  Math.max( maxSize, tempSize );
        }

        return maxSize;
    }

    /**
     * Recalculates the factor
     */

    public static int calculateFactor( String dnsName ) { 

        int maxSize = 0;
        int factor = 1;
        int preferencePixels = ICommon.up.getIntPreference( "graphicsDefaultPanelSize" );

        // Get the maximum disk size
        maxSize = getMaxVDiskSize( dnsName );

        // Integer division: a largest disk of 1000 and a preference of 300 give 3, and a largest
        // disk of 250 gives 0, which is raised to 1 below. The preference has to be non-zero or
        // this division throws.
        factor = maxSize/preferencePixels;

        if ( factor  == 0 ) {
            factor = 1;
        }

        return factor;
    }

    /**
     * Calculates the weight factor for the extents of the virtual disks
     */


    public static double newFactor( String dnsName ) {

        ArrayList extentsArray = null;
        VirtualDisk vDisk = null;
        String keyName =  ICommon.resource.getText( "objectView_FREE_EXTENT_NAME" );
        int maxSize = getMaxVDiskSize( dnsName );
        double diskSize = 0;
        double ratio = 0;
        double factor = 0;
        ArrayList vdisks = VirtualDiskFactory.getVirtualDisks( dnsName );
        int size = vdisks.size();

        for ( int i=0; i < size; i++ ) {
            vDisk = (VirtualDisk) vdisks.get(i);
            diskSize = vDisk.getCapacityValue();
            Hashtable hashtable = retrieveVDiskExtents( vDisk.getDnsName() );
            extentsArray = (ArrayList) hashtable.get( vDisk.getId() );

            // extent overall weight
            double realExtentSize = extentsArray.size();
            // double reference size for extent overall weight
            double referenceExtentSize = 40;
            // Worked example: a disk of 500 with a largest disk of 1000 gets a reference of
            // 500*40/1000 = 20 extents; with 30 extents the ratio is 30/20 = 1.5. The reference is
            // truncated to int, and kept at least 1, before dividing.
            double extentReferenceSize = (diskSize*referenceExtentSize/maxSize);
            ratio = realExtentSize/Math.max( 1, (int)extentReferenceSize );
            // The weight factor is the largest ratio over all disks, so the most crowded disk sets
            // the scale for every box.
            factor = Math.max( factor, ratio );

        } 

        // Never below 1, so disks with few extents are not drawn with shrunken weights.
        if ( factor < 1 ) {
            factor = 1;
        }

        return factor;
    }
                                                                    
    public int getFactor() {
        return factor;
    }

    public void updateUI() {

        super.updateUI();
        // The scroll pane background is taken from the UI defaults again after a look and feel
        // change.
        this.setBackground( UIManager.getColor("VirtualDiskView.background") );

        int componentCount = getComponentCount();

        // Get the Boxes
        for( int i=0; i < componentCount; i++ ) {
            getComponent(i).repaint();
        }
    }

    /**
     * Adds an ExplorerViewDoubleClickListener
     */

    public void addExplorerViewDoubleClickListener( ExplorerViewDoubleClickListener listener ) {                
        panel.addExplorerViewDoubleClickListener( listener );
    }

    /**
     * Removes an ExplorerViewDoubleClickListener
     */

    public void removeExplorerViewDoubleClickListener( ExplorerViewDoubleClickListener listener ) {                
        panel.removeExplorerViewDoubleClickListener( listener );
    }

    /**
     * Cleans up after the panel.
     */

    public void cleanup() {

        if (Bug.DEBUGCLEANUP) {
            Bug.cleanup( getClass().getName() );
        }

        // Stop listening to virtual disk and volume events
        IEvent.getInstance().removeUpdateListener( this, UpdateEvent.virtualDiskEvent );
        IEvent.getInstance().removeUpdateListener( this, UpdateEvent.volumeEvent );
        IEvent.getInstance().removeUpdateListener( this, UpdateEvent.virtualDiskEvent, mo.getRealm() );

        // Clean up the components.
        int componentCount = panel.getComponentCount();
        Component component = null;
      
        // Each disk box releases its listeners; VirtualDiskBox is no ICleanup.
        for ( int i=0; i < componentCount; i++ ) {
                component = panel.getComponent( i );
                if ( component instanceof VirtualDiskBox ) {
                    ((VirtualDiskBox)component).cleanup();
                }
        }
    }

    /*********************************************************************
    *  Class VirtualDiskPanel
    */

    class VirtualDiskPanel extends IPanel implements ExplorerViewDoubleClickListener,
                                                     EVDoubleClickListenerInterface {

        int factor = 1;

        public VirtualDiskPanel( ManagedObject mo , int factor ) {

            this.factor = factor;

            // Set the layout
            int numOfVDisks = vdiskHashtable.size();
            String RIGHT_KEY = "NAME";                            
            setLayout( new ColumnLayout( Orientation.LEFT, Orientation.TOP ) );
            setBackground( UIManager.getColor( "VirtualDiskView.background" ) );
            // The empty border keeps space around the boxes, with more space on the right.
            setBorder( IBorderFactory.getEmptyBorder( 8, 10, 8, 40 ) );
            int panelFactor = getFactor();
                                                                                                                
            Hashtable clonedHashtable =  (Hashtable) vdiskHashtable.clone();
            MOCompare moc = new MOCompare();                                                                                                                
            // Add the disks and update the UI
            addDiskBoxes( RIGHT_KEY, mo.getDnsName(), panelFactor );                
            addMouseListener( new MOContextHandler() );                                                            
        }

        /** 
         * Collects the keys of the table as strings
         */

        private ArrayList htableKeysToArray( Hashtable table ) {

            int count = table.size();
            ArrayList stringArray = new ArrayList( count );
            Enumeration enumeration = table.keys();

            while( enumeration.hasMoreElements() ) {
                stringArray.add( enumeration.nextElement().toString() );
            }

            return stringArray;
        }

        public void addDiskBoxes( String sortByOption, String dnsName, int factor ) { 

            // A clone is used so that the table can be replaced by an update while the boxes are
            // being built.
            Hashtable  vdiskHashtableClone =  (Hashtable) vdiskHashtable.clone();

            ArrayList vdiskAKeys =  htableKeysToArray( vdiskHashtableClone );

            // Sort the keys array and then add the virtual disk boxes after 
            // each other.
            ArrayList sortedKeys = sortDisks( vdiskHashtableClone, "NAME",  vdiskAKeys );

            // Sorted keys might be null
            if ( sortedKeys != null ) {
                VirtualDiskBox diskBox = null;

                for ( int i=0; i < sortedKeys.size(); i++ ) {
                    String vDiskKey = (String) sortedKeys.get(i);
                    VirtualDisk vDisk = VirtualDiskFactory.getVirtualDisk( dnsName, vDiskKey );
                    ArrayList alist = (ArrayList) vdiskHashtableClone.get( vDiskKey );
                    // Each box gets its own extent list and shares the volume extent table of this
                    // panel.
                    diskBox =  new VirtualDiskBox( vDisk, volumeExtentTable, alist, factor, wFactor, true, new ISelection() );  
                    // Double clicks on a box are forwarded through this panel to the listeners of
                    // the outer panel.
                    diskBox.addExplorerViewDoubleClickListener( VirtualDiskPanel.this );
                    add( diskBox );
                    // The box is given the same factor it was created with.
                    diskBox.setFactor( factor );  
                    Border border = BorderFactory.createMatteBorder( 1, 1, 1, 1, Color.black );
                    diskBox.setBorder( border );
                }
            }

            invalidate();
            doLayout();
            repaint();
        }

        /** 
         * Sorts the disk keys by name
         */

        private synchronized ArrayList sortDisks( Hashtable tempTable, String sortOption, ArrayList vDisks ) {

            // The parameter vDisks is the set of keys for the hashtable which need to be sorted
            String keyString = null;
            VirtualDisk lowestDisk = null;
            VirtualDisk compDisk = null;
            ArrayList vDisksClone = (ArrayList) vDisks.clone(); // clone for sorting
            MOCompare mCompare = new MOCompare();

            // Returns null only when there is no table; an empty key list gives an empty result.
            if ( tempTable == null ) {
                return null;
            }

            ArrayList returnArray =  new ArrayList( vDisks.size() );
            String key = null;

            // Selection sort: each pass moves the lowest remaining key to the result. The list
            // passed in is emptied by this, so callers must not reuse it.
            while ( vDisks.size() > 1 ) {

                keyString = (String) vDisks.get(0);
                lowestDisk = VirtualDiskFactory.getVirtualDisk( mo.getDnsName(), keyString );

                for ( int i=0; i < vDisks.size(); i++ ) {

                    key =  (String) vDisks.get(i);

                    compDisk = VirtualDiskFactory.getVirtualDisk( dnsname, key );

                    int compVal = 0;
                    int uniqueCompResult = 0;

                    // Compare depending on the sort option
                    if ( sortOption.equals( "NAME" ) ) {
                        compVal = mCompare.compare( compDisk, lowestDisk );
                    }

                    // Lower or equal items replace the current lowest one
                    if ( compVal < 0 || ( compVal == 0 && uniqueCompResult <= 0 )) {
                        // Reassign the lowest object and keep going
                        lowestDisk =  compDisk;
                        keyString =  key;
                    }
                }

                // Remove the string
                vDisks.remove( keyString );

                // We have found the lowest object for the comparison
                returnArray.add( keyString );

            }

            // There is one left, add it last
            if ( vDisks.size() == 1 ) {
                returnArray.add( vDisks.get(0) );
            }

            return returnArray;
        }

        /** 
         * Removes virtual disks from the panel
         */

        public synchronized void removeDiskBoxes( VirtualDiskBox [] diskBoxes ) {
            for ( VirtualDiskBox diskBox : diskBoxes ) { 
                remove( diskBox );
            }
        }

        public  int getFactor() {
            return factor;
        }

        public void paintComponent( Graphics g ) {
            // The background is set again on every paint, so a changed UI colour is picked up
            // without rebuilding the panel.
            this.setBackground( UIManager.getColor( "VirtualDiskView.background" ) );
            super.paintComponent( g );
        }

        public void updateUI() {
            super.updateUI();
            this.setBackground( UIManager.getColor("VirtualDiskView.background") );
            int componentCount = getComponentCount();
            for( int i=0; i < componentCount; i++ ) {
                getComponent(i).repaint();
            }
        }

        /**
         * Finds the index of the virtual disk
         */

        public int indexOf( VirtualDiskBox vDiskBox ) {

            int componentCount = getComponentCount();
            VirtualDiskBox [] vBoxes = new VirtualDiskBox[ componentCount ];
            int counter = -1;

            for( int i=0; i < componentCount; i++ ) {
                // The outer panel field is used here, which is this panel once construction has
                // finished; -1 means the box was not found.
                if ( (VirtualDiskBox) panel.getComponent(i) == vDiskBox) {
                    counter = i;
                    break;
                }
            }
            return counter;
        }

        /**
         * Returns the disk at the index
         */

        public VirtualDiskBox getDiskBox( int index ) {                
            // Throws if the index is outside the component range.
            return (VirtualDiskBox) panel.getComponent(index);
        }

        public void doViewDoubleClick( ExplorerViewDoubleClickEvent event) {
            fireExplorerViewDoubleClickEvent( event );
        }

        /**
         * Adds an ExplorerViewDoubleClickListener
         */

        public void addExplorerViewDoubleClickListener( ExplorerViewDoubleClickListener listener ) {
                // The listeners are kept in the list of the outer panel, so adding them through
                // either panel has the same effect.
                VDiskViewTabPanel.this.moListenerList.add( ExplorerViewDoubleClickListener.class, listener );
        }

        /**
         * Removes an ExplorerViewDoubleClickListener
         */

        public void removeExplorerViewDoubleClickListener( ExplorerViewDoubleClickListener listener ) {               
            VDiskViewTabPanel.this.moListenerList.remove( ExplorerViewDoubleClickListener.class, listener );
        }

        /**
         * Fires an ExplorerViewDoubleClickEvent event
         */

        public void fireExplorerViewDoubleClickEvent( ExplorerViewDoubleClickEvent event ) {

            Object [] listeners = VDiskViewTabPanel.this.moListenerList.getListenerList();

            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length-2; i>=0; i-=2) {
                if (listeners[i+1] instanceof ExplorerViewDoubleClickListener) {
                    ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(event);
                }
            }
        }

        public void fireExplorerViewDoubleClickEvent( ManagedObject mo ) {

            Object [] listeners = VDiskViewTabPanel.this.moListenerList.getListenerList();
            ExplorerViewDoubleClickEvent event =  new ExplorerViewDoubleClickEvent( this, mo );

            // Process the listeners last to first, notifying
            // those that are interested in this event
            for ( int i = listeners.length-2; i>=0; i-=2 ) {
                if ( listeners[i+1] instanceof ExplorerViewDoubleClickListener ) {
                    ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick( event );
                }
            }
        }

        /**
         * Fires an ExplorerViewDoubleClickEvent to all listeners
         */

        public void fireExplorerViewDoubleClickEvent( ManagedObject managedObject, 
                              ManagedPath managedPath ) {

            Object [] listeners = VDiskViewTabPanel.this.moListenerList.getListenerList();
            ExplorerViewDoubleClickEvent event =  new ExplorerViewDoubleClickEvent( this, managedObject, managedPath );

            // Process the listeners last to first, notifying
            // those that are interested in this event
            for (int i = listeners.length-2; i>=0; i-=2) {
                if (listeners[i+1] instanceof ExplorerViewDoubleClickListener) {
                    ((ExplorerViewDoubleClickListener)listeners[i+1]).doViewDoubleClick(event);
                }
            }
        }

        /**
         * Handle mouse press event
         */

        public void handleMousePressEvent( MouseEvent mouseEvent ) {
            // Get the main frame selection
            ISelection iselection = MainFrame.getSelection();
            // A mouse press on the panel clears the main selection, tells the main frame and
            // deselects everything registered as unselectable.
            iselection.clearSelection();
            SelectionEvent selectionEvent = new SelectionEvent( this,  iselection, SelectionEvent.CLEARED ); 
            MainFrame.getInstance().selectionChanged( selectionEvent );       
            UnselectableRegister.getRegister().unselectAll();
        }
    }
}
