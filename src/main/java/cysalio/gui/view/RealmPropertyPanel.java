/*
 * Shows a realm's properties as a labelled text pane and, for a connected realm, a storage usage
 * pie chart placed beside it. The constructor looks up the realm's presenter and calls
 * showContent. showContent fills a PropertyTextPane row by row: user and role first, then the rows
 * from addConnectedRealmInfo, which depend on role, realm type and protocol version. It then
 * renders the pane, places it in grid cell (0,0) and adds the chart in column 1. A create or
 * modify event for an equal realm discards the pane and runs showContent again, while the chart
 * built on the first pass is reused and only refreshed. cleanup unregisters the event listener.
 */
package cysalio.gui.view;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.presenters.RealmPresenter;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.PropertyPanel;
import cysalio.gui.widgets.PropertyTextPane;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISize;
import cysalio.util.Version;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.Color;
import java.awt.GridBagConstraints;

public class RealmPropertyPanel extends PropertyPanel implements UpdateListener
{
    /**
     * Realm being displayed; stays null when the constructor receives null, and in that case no
     * other state is set up.
     */
    private Realm realm = null;
    /**
     * Created on the first showContent pass that finds the realm connected; later passes only feed
     * it new slice values, so it is placed in the panel once.
     */
    private RealmPieChartPanel pieChart;
    /**
     * Looked up once from PresenterMap in the constructor and used for most displayed values;
     * update events do not replace it.
     */
    private RealmPresenter presenter;
    private boolean connected_info_added = false;
    /**
     * Holds all rows of the current build; on each rebuild the old pane is removed from its parent
     * and a fresh instance is filled.
     */
    private PropertyTextPane propTextPane;

    public RealmPropertyPanel(Realm realm)
    {
        // The superclass receives the realm even when it is null; the warning branch below then
        // returns before any pane, presenter or event listener is set up.
        super( realm );

        if (realm == null)
        {
            Bug.warn("RealmPropertyPanel:: realm is null, no values added to property page.");
            return;
        }
        this.realm = realm;
        // The cast assumes PresenterMap holds a RealmPresenter for this realm; any other mapped
        // type makes the cast throw ClassCastException.
        this.presenter = (RealmPresenter)PresenterMap.getInstance().get(realm);

        propTextPane = new PropertyTextPane();
        // The pane must exist before showContent, which appends rows to whatever propTextPane
        // currently refers to.
        showContent();
        // Registration comes after the first build, so every update that rebuilds finds a pane
        // that has already been placed and has a parent.
        IEvent.getInstance().addUpdateListener(this, UpdateEvent.realmEvent);
    }

    /**
     * Builds the visible content from the realm field: appends rows, renders the pane, places it,
     * then adds or refreshes the chart. Each call needs a fresh, empty propTextPane, as the
     * constructor and update provide.
     */
    public void showContent()
    {
        // The user and role row is shown for connected and disconnected realms alike.
        propTextPane.startRow();
        propTextPane.addLabel( ICommon.resource.getText("realmPropertyPanel_REALM_CONNECTED_USER") );
        propTextPane.addValue( realm.getUserName() );
        propTextPane.addLabel( ICommon.resource.getText("realmPropertyPanel_REALM_CONNECTED_USER_ROLE") );
        propTextPane.addValue( realm.getUserRole() );
        propTextPane.endRow();

        //
        // The connection details and the usage chart are only shown for a connected realm.
        //
        if (realm.isConnected())
        {
            addConnectedRealmInfo(realm);
        }

        // setHTML is called only after all rows, including the connected-realm rows, have been
        // appended.
        propTextPane.setHTML();
        // The pane takes cell (0,0); with both weights at 1.0 and fill BOTH it absorbs extra space
        // when the panel is resized, and anchor WEST keeps it on the left.
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridheight = 1;
        constraints.gridwidth = 1;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.fill = GridBagConstraints.BOTH;
        place( propTextPane, constraints);

        if (realm.isConnected())
        {
            // The chart goes to column 1, row 0, to the right of the text pane.
            addPieChart(1, 0);
        }
    }

    
    /*
     *  UpdateListener methods.
     */

    @Override
    public void update( UpdateEvent event )
    {
        Realm realm_obj = null;
        Object o = null;
        if ( Bug.DEBUGOBJECT )
        {
            Bug.object( "RealmPropertyPanel: update: " + event.toString() );
        }
        // The updated object is typed ManagedObject; each handled branch casts it to Realm and
        // drops events about any other type.
        ManagedObject updatedObject = event.getUpdatedObject();
        switch ( event.getUpdateType() )
        {
            // On create, an event naming a realm equal to this one replaces the stored object and
            // triggers a rebuild.
            case UpdateEvent.create_t: // create
                if ( Bug.DEBUGUPDATE )
                {
                    Bug.update( "RealmPropertyPanel: update: create: " + event.toString() );
                }
                try
                {
                    realm_obj = (Realm)updatedObject;
                }
                catch (ClassCastException e)
                {
                    // A non-realm object arriving on the realm event channel ends the handler
                    // after an optional warning.
                    if (Bug.DEBUGWARN) 
                    {
                        Bug.warn("RealmPropertyPanel: unknown object type in event " + event.getUpdatedObject());
                    }
                    return;
                }
                // Creations of other realms are ignored; a create event for this realm rebuilds
                // the pane.
                if (!realm_obj.equals(realm))
                {
                    return;
                }
                // The event's instance replaces the stored realm so showContent reads its values,
                // and setManagedObject keeps the superclass pointing at the same object.
                this.realm = realm_obj;
                setManagedObject(realm_obj);
                // The old pane is removed from its container first, so the container holds only
                // the newly placed pane. The chart is not removed; addPieChart finds pieChart
                // already set and only updates it.
                propTextPane.getParent().remove(propTextPane);
                propTextPane = new PropertyTextPane();
                showContent();
                // validate lays the container out again after the component swap.
                validate();
                break;

            // modify follows the same rebuild path as create.
            case UpdateEvent.modify_t: // modify
                if ( Bug.DEBUGUPDATE )
                {
                    Bug.update( "RealmPropertyPanel: update: modify: " + event.toString() );
                }
                try
                {
                    realm_obj = (Realm)updatedObject;
                }
                catch (ClassCastException e)
                {
                    if (Bug.DEBUGWARN) 
                    {
                        Bug.warn("RealmPropertyPanel: unknown object type in event " + event.getUpdatedObject());
                    }
                    return;
                }
                if (!realm_obj.equals(realm))
                {
                    // Not my job
                    return;
                }
                // Unlike create, the realm field is not reassigned here: showContent keeps reading
                // the instance already held, while the superclass receives the event's instance.
                setManagedObject(realm_obj);
                propTextPane.getParent().remove(propTextPane);
                propTextPane = new PropertyTextPane();
                showContent();
                validate();

                break;

            // delete only logs; the panel keeps showing its last content and stays registered.
            case UpdateEvent.delete_t: // delete
                if ( Bug.DEBUGUPDATE )
                {
                    Bug.update( "RealmPropertyPanel: update: delete: " + event.toString() );
                }
                break;

            default:
                if ( Bug.DEBUGUPDATE )
                {
                    Bug.update( "RealmPropertyPanel: unknown event type: " + event.getUpdateType() );
                }
                break;
        }
    }

    /**
     * Appends every row shown for a connected realm, reading a few values from the realm directly
     * and the rest through the presenter. The vsadmin role gets a reduced layout and every other
     * role gets the full storage layout. Both layouts end with the shared iSCSI, build, state,
     * capacity and usage rows.
     */
    private void addConnectedRealmInfo(Realm realm)
    {
        this.connected_info_added = true;
        String replicationLabel = "";
        String replicationValue = "";
        // Replication rows are hidden when the brand key equals OEM_H3C, compared without regard
        // to case.
        boolean isH3c = Brander.OEM_H3C.equalsIgnoreCase(brander.getBrandKey());
        String slateBuildId = realm.getSlateBuildId();
        // A missing build id is shown as "-" instead of being left blank, and a warning is logged.
        if (slateBuildId == null)
        {
            slateBuildId = "-";
            Bug.warn("RealmPropertyPanel:: slate buildid is null");
        }

        // Only the exact, case-sensitive role value vsadmin selects the reduced layout: counts,
        // optional model and realm ID, disk subsystem, video and management address.
        if (realm != null && realm.getUserRoleValue().equals("vsadmin"))
        {
            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_NUM_VOLUMES"));
            // toString is called directly on the volume count, so getNumVolumes must not return
            // null; the same holds for the management mask below.
            propTextPane.addValue(realm.getNumVolumes().toString());
            propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_NUM_MODULES"));
            propTextPane.addValue(presenter.getNumModules(realm));
            propTextPane.endRow();
            propTextPane.addEmptyRow();

            // The model number and realm ID rows appear only when Version.validateVersion accepts
            // the realm's protocol version against the matching constant; the full layout below
            // uses the same two gates.
            if (Version.validateVersion(realm.getProtocolVersion(), Version.REALM_MODEL_NUMBER_VERSION))
            {
                propTextPane.startRow();
                propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_MODEL_NUMBER"));
                propTextPane.addValue(presenter.getModel(realm));
                propTextPane.endRow();
            }

            if (Version.validateVersion(realm.getProtocolVersion(), Version.EIGHT_BYTE_SCSI_ID_VERSION))
            {
                propTextPane.startRow();
                propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_ID"));
                propTextPane.addValue(realm.getRealmID());
                propTextPane.endRow();
            }

            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_DISKSUBSYSTEM"));
            propTextPane.addValue(presenter.getDiskSubsystem(realm));
            propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_VIDEO"));
            propTextPane.addValue(presenter.getVideo(realm));
            propTextPane.endRow();

            //
            // Add current management ip
            //
            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_CURRENT_MGMT_IP"));
            propTextPane.addValue(presenter.getCurrentManagementIP(realm));
            propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_CURRENT_MGMT_MASK"));
            propTextPane.addValue(presenter.getCurrentManagementMask(realm).toString());
            propTextPane.endRow();

        }
        else
        {
            // Label and value are fetched here but added only in the third row below, which tests
            // the same condition again, so H3C-branded setups never show a replication count.
            if (realm.isReplication1Supported() && !isH3c)
            {
                replicationLabel = ICommon.resource.getText( "realmPropertyPanel_REALM_NUM_REPLICATIONS" );
                replicationValue = presenter.getNumReplications(realm);
            }

            String spareDisksLabel = ""; 
            String spareDisksValue = ""; 
            String availableSpareDisksLabel = ""; 
            String availableSpareDisksValue = ""; 
            String availableDisks = "";

            // Spare-disk and available-disk values are fetched only for a CysalioDE realm; for
            // other types the strings stay empty, which matches the DE-only check where they are
            // displayed.
            if (realm.isCysalioDE())
            {
                spareDisksLabel = ICommon.resource.getText( "realmPropertyPanel_REALM_NUM_SPARE_DISKS" ); 
                spareDisksValue = presenter.getRequestedSpareDisks(realm);

                availableSpareDisksLabel = ICommon.resource.getText( "realmPropertyPanel_REALM_NUM_AVAILABLE_SPARE_DISKS" ); 
                availableSpareDisksValue = presenter.getAvailableSpareDisks(realm);

                availableDisks = presenter.getAvailableDisks(realm);
            }

            propTextPane.addEmptyRow();

            propTextPane.startRow();
            // A realm that is neither DE nor SAS and passes the ISAM_1 version gate counts logical
            // units (disk groups) instead of disks. addPieChart uses the same test to choose the
            // two-slice chart, so the two tests must change together.
            if (!realm.isCysalioDE() && !realm.isCysalioSAS() && Version.validateVersion(realm.getProtocolVersion(), Version.ISAM_1_VERSION))
            {
                propTextPane.addLabel( ICommon.resource.getText("realmPropertyPanel_REALM_NUM_LOGICAL_UNITS") );
                propTextPane.addValue( presenter.getNumDiskGroups(realm) );
            }
            else
            {
                propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_NUM_DISKS"));
                propTextPane.addValue(presenter.getNumDisks(realm));
            }
            
            propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_NUM_ENCLOSURES"));
            propTextPane.addValue(presenter.getNumEnclosures(realm));

            propTextPane.endRow();

            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_NUM_VOLUMES"));
            propTextPane.addValue(realm.getNumVolumes().toString());

            // The snapshot count needs the showSnapshots user preference and a non-SAS realm;
            // otherwise this row holds only the volume count.
            if (ICommon.up.getBooleanPreference("showSnapshots") && !realm.isCysalioSAS())
            {
                propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_NUM_SNAPSHOTS"));
                propTextPane.addValue(realm.getNumSnapshots().toString());
            }
            propTextPane.endRow();

            propTextPane.startRow();
            if (realm.isReplication1Supported() && !isH3c)
            {
                propTextPane.addLabel(replicationLabel );
                propTextPane.addValue(replicationValue);
            }

            propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_NUM_MODULES"));
            propTextPane.addValue(presenter.getNumModules(realm));
            propTextPane.endRow();

            // Two sparing rows, available against requested spares and then available disks, both
            // requiring the DISK_SPARING_VERSION gate and a DE realm.
            if (Version.validateVersion(realm.getProtocolVersion(), Version.DISK_SPARING_VERSION) && realm.isCysalioDE())
            {
                propTextPane.startRow();
                propTextPane.addLabel( availableSpareDisksLabel ); 
                propTextPane.addValue( availableSpareDisksValue );

                propTextPane.addLabel( spareDisksLabel ); 
                propTextPane.addValue( spareDisksValue );
                propTextPane.endRow();

                propTextPane.startRow();
                propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_NUM_AVAILABLE_DISKS"));
                propTextPane.addValue( availableDisks );
                propTextPane.endRow();
            }

            //
            // VSOP Memory
            //
            propTextPane.startRow();
            // For SAS realms this row is started and ended with no cells. Otherwise the
            // presenter's video value picks the memory pair: "yes" in any letter case selects VSOP
            // memory, any other value selects snapshot memory. The video value must not be null
            // here.
            if (!realm.isCysalioSAS())
            {
                String video = presenter.getVideo(realm);
                if (video.equalsIgnoreCase("yes"))
                {
                    propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_VSOP_MEMORY_FREE"));
                    propTextPane.addValue(presenter.getVsopMemoryFree(realm));
                    propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_VSOP_MEMORY_TOTAL"));
                    propTextPane.addValue(presenter.getVsopMemoryTotal(realm));
                }
                else
                {
                    propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_SNAPSHOT_MEMORY_FREE"));
                    propTextPane.addValue(presenter.getSnapshotMemoryFree(realm));
                    propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_SNAPSHOT_MEMORY_TOTAL"));
                    propTextPane.addValue(presenter.getSnapshotMemoryTotal(realm));
                }
            }
            propTextPane.endRow();

            propTextPane.addEmptyRow();

            if (Version.validateVersion(realm.getProtocolVersion(), Version.REALM_MODEL_NUMBER_VERSION))
            {

                propTextPane.startRow();
                propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_MODEL_NUMBER"));
                propTextPane.addValue(presenter.getModel(realm));
                propTextPane.endRow();
            }

            propTextPane.startRow();
            // The realm ID is optional within this row, so the row may hold only the video value.
            if (Version.validateVersion(realm.getProtocolVersion(), Version.EIGHT_BYTE_SCSI_ID_VERSION))
            {
                propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_ID"));
                propTextPane.addValue(realm.getRealmID());
            }

            propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_VIDEO"));
            propTextPane.addValue(presenter.getVideo(realm));
            propTextPane.endRow();

            //
            // Disksubsystem
            //
            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_DISKSUBSYSTEM"));
            propTextPane.addValue(presenter.getDiskSubsystem(realm));

            //
            // Balancing Method
            //
            propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_BALANCINGMETHOD"));
            propTextPane.addValue(presenter.getBalancingMethod(realm));
            propTextPane.endRow();

            //
            // Rebuild Speed
            //
            if (realm.isCysalioSAS()) // SAS only
            {
                // The SAS-only row shows the initial rebuild speed, joined by the two-disk fault
                // tolerance value when the VA_R6_VERSION gate passes.
                propTextPane.startRow();
                propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_INITREBUILDSPEED"));
                propTextPane.addValue(presenter.getInitRebuildSpeed(realm));

                // Two-disk fault tolerant property.
                if (Version.validateVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION))
                {
                    propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_TWODISKFAULTTOLERANT"));
                    propTextPane.addValue(presenter.getTwoDiskFaultTolerant(realm));
                }
                propTextPane.endRow();
            }

            //
            // Current Management IP
            //
            propTextPane.startRow();
            propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_CURRENT_MGMT_IP"));
            propTextPane.addValue(presenter.getCurrentManagementIP(realm));
            propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_CURRENT_MGMT_MASK"));
            propTextPane.addValue(presenter.getCurrentManagementMask(realm).toString());
            propTextPane.endRow();
        } //not vsadmin

        //
        // Current iSCSI IP
        //
        propTextPane.startRow();
        // From here on the rows are shared by both layouts: iSCSI address and mask, build id,
        // state and capacity.
        propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_CURRENT_ISCSI_IP"));
        propTextPane.addValue(presenter.getCurrentIscsiIP(realm));
        propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_CURRENT_ISCSI_MASK"));
        propTextPane.addValue(presenter.getCurrentIscsiMask(realm));
        propTextPane.endRow();

        propTextPane.addEmptyRow();

        //
        // Slate Build ID
        //
        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_BUILD_VERSION"));
        propTextPane.addValue(slateBuildId);

        //
        // Realm State
        //
        propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_STATE"));
        propTextPane.addValue(presenter.getStatus(realm));
        propTextPane.endRow();

        //
        // Capacity
        //
        propTextPane.startRow();
        propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_CAPACITY"));
        propTextPane.addValue(presenter.getBestSize(realm));
        propTextPane.endRow();
        
        propTextPane.addEmptyRow();
        
        propTextPane.startRow();
        //
        // Pie Chart Storage Usage
        //
        propTextPane.addLabel(ICommon.resource.getText("realmPropertyPanel_REALM_USAGE"));
        // The usage row carries only a heading; the chart itself is a separate component that
        // showContent places to the right of the pane.
        propTextPane.endRow();
    }

    /**
     * Chooses the chart using the same test as the disk-count row in addConnectedRealmInfo: two
     * slices for a non-DE, non-SAS realm past the ISAM_1 gate, four for SAS and three otherwise. x
     * and y are forwarded unchanged.
     */
    private void addPieChart(int x, int y)
    {
        if (!realm.isCysalioDE() && !realm.isCysalioSAS() && Version.validateVersion(realm.getProtocolVersion(), Version.ISAM_1_VERSION))
        {
            addIsamPieChart(x, y);
        }
        else if (realm.isCysalioSAS())
        {
            addSASPieChart(x, y);
        }
        else
        {
            addCysalioPieChart(x, y);
        }
    }

    /**
     * The three slices are allocated in use, allocated available and unused capacity. Each label
     * is the localized name, a colon and the ISize best-size text, and the getSizeValue doubles
     * are the slice values.
     */
    private void addCysalioPieChart(int x, int y)
    {
        final int pieCount = 3;
        String[] labels = new String[pieCount];
        IResource resource = ICommon.resource;
        double[] pieValues = new double[pieCount];
        StringBuffer sb = new StringBuffer();
    
        ISize inuse = this.realm.getAllocatedInUseSpace();
        ISize avail = this.realm.getAllocatedAvailableSpace();
        ISize free = this.realm.getUnusedCapacity();
    
        pieValues[0] = inuse.getSizeValue();
        pieValues[1] = avail.getSizeValue();
        pieValues[2] = free.getSizeValue();
    
    
        sb.append( resource.getText("diskUsageBox_INUSE" ));
        sb.append( ":" );
        sb.append( inuse.getBestSize() );
        labels[0] = sb.toString();
    
        // setLength(0) empties the shared buffer so each label starts fresh instead of building on
        // the previous one.
        sb.setLength( 0 );
    
        sb.append( resource.getText("diskUsageBox_AVAIL" ));
        sb.append( ":" );
        sb.append( avail.getBestSize() );
        labels[1] = sb.toString();
    
    
        sb.setLength( 0 );
    
        sb.append( resource.getText("diskUsageBox_FREE") );
        sb.append( ":" );
        sb.append( free.getBestSize() );
        labels[2] = sb.toString();
    
    
        // On the first call only, the chart is built, its colors are fixed as blue, green and
        // yellow in slice order, and it is placed; placeGraphicalComponent takes y before x. Later
        // calls, such as rebuilds from update, only pass new values and labels to the existing
        // chart.
        if (pieChart == null)
        {
            Color[] pieColors = new Color[3];
            pieColors[0] = Color.blue;
            pieColors[1] = Color.green;
            pieColors[2] = Color.yellow;
            String pieTitle = resource.getText("realmPropertyPanel_REALM_USAGE");
            this.pieChart = new RealmPieChartPanel(" ", " ", labels);
            pieChart.setColors( pieColors );
            pieChart.updateChart(pieValues, labels);
            placeGraphicalComponent(" ", pieChart, y, x);
        }
        else
        {
                pieChart.updateChart(pieValues, labels);
        }
    }
    
    /**
     * The two-slice variant shows only in-use and available space, with no unused-capacity slice.
     */
    private void addIsamPieChart(int x, int y)
    {
        final int pieCount = 2;
        String[] labels = new String[pieCount];
        IResource resource = ICommon.resource;
        double[] pieValues = new double[pieCount];
        StringBuffer sb = new StringBuffer();
    
        ISize inuse = this.realm.getAllocatedInUseSpace();
        ISize avail = this.realm.getAllocatedAvailableSpace();
    
        pieValues[0] = inuse.getSizeValue();
        pieValues[1] = avail.getSizeValue();
    
        sb.append( resource.getText("diskUsageBox_INUSE" ));
        sb.append( ":" );
        sb.append( inuse.getBestSize() );
        labels[0] = sb.toString();
    
        sb.setLength( 0 );
    
        sb.append( resource.getText("diskUsageBox_AVAIL" ));
        sb.append( ":" );
        sb.append( avail.getBestSize() );
        labels[1] = sb.toString();
    
        // Same create-once logic as the three-slice chart, with blue and green as the colors.
        if (pieChart == null)
        {
            Color[] pieColors = new Color[pieCount];
            pieColors[0] = Color.blue;
            pieColors[1] = Color.green;
            String pieTitle = resource.getText("realmPropertyPanel_REALM_USAGE");
            this.pieChart = new RealmPieChartPanel(" ", " ", labels);
            pieChart.setColors( pieColors );
            pieChart.updateChart(pieValues, labels);
            placeGraphicalComponent(" ", pieChart, y, x);
        }
        else
        {
                pieChart.updateChart(pieValues, labels);
        }
    }

    /**
     * The four-slice SAS variant adds a derived parity slice between the available and free
     * slices.
     */
    private void addSASPieChart(int x, int y)
    {
        final int pieCount = 4;
        String[] labels = new String[pieCount];
        IResource resource = ICommon.resource;
        double[] pieValues = new double[pieCount];
        StringBuffer sb = new StringBuffer();

        ISize capacity = this.realm.getCapacity();
        ISize inuse = this.realm.getAllocatedInUseSpace();
        ISize avail = this.realm.getAllocatedAvailableSpace();
        ISize free = this.realm.getUnusedCapacity();
        // Parity is whatever part of the capacity is not in use, available or free.
        double parity = capacity.getSizeValue() - (inuse.getSizeValue() + avail.getSizeValue() + free.getSizeValue());

        // Example: capacity 1000, in use 300, available 200 and free 100 give parity 1000 - 600 =
        // 400, stored as the third slice. The value is not clamped, so parts that sum above
        // capacity give a negative parity.
        pieValues[0] = inuse.getSizeValue();
        pieValues[1] = avail.getSizeValue();
        pieValues[2] = parity;
        pieValues[3] = free.getSizeValue();

        sb.append( resource.getText("diskUsageBox_INUSE" ));
        sb.append( ":" );
        sb.append( inuse.getBestSize() );
        labels[0] = sb.toString();

        sb.setLength( 0 );

        sb.append( resource.getText("diskUsageBox_AVAIL" ));
        sb.append( ":" );
        sb.append( avail.getBestSize() );
        labels[1] = sb.toString();

        sb.setLength( 0 );

        sb.append( resource.getText("diskUsageBox_PARITY") );
        sb.append( ":" );
        // Parity has no ISize of its own, so one is built from the double to get its best-size
        // text.
        sb.append( new ISize(parity).getBestSize() );
        labels[2] = sb.toString();

        sb.setLength( 0 );

        sb.append( resource.getText("diskUsageBox_FREE") );
        sb.append( ":" );
        sb.append( free.getBestSize() );
        labels[3] = sb.toString();

        if (pieChart == null)
        {
            Color[] pieColors = new Color[pieCount];
            pieColors[0] = Color.blue;
            pieColors[1] = Color.green;
            // Parity is drawn in a custom green (102,205,0), separate from the plain green of the
            // available slice.
            pieColors[2] = new Color(102,205,0);
            pieColors[3] = Color.yellow;
            String pieTitle = resource.getText("realmPropertyPanel_REALM_USAGE");
            this.pieChart = new RealmPieChartPanel(" ", " ", labels);
            pieChart.setColors( pieColors );
            pieChart.updateChart(pieValues, labels);
            placeGraphicalComponent(" ", pieChart, y, x);
        }
        else
        {
                pieChart.updateChart(pieValues, labels);
        }
    }

    /**
     * Logs with the managed object's name, runs the superclass cleanup, then removes this listener
     * from realm events so no further rebuilds run on a discarded panel.
     */
    @Override
    public void cleanup()
    {
        Bug.cleanup(this, getManagedObject().getName());
        super.cleanup();
        IEvent.getInstance().removeUpdateListener(this, UpdateEvent.realmEvent);
    }
}
