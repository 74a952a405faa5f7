/*
 * Builds a two-level tree-table model of a realm. The realm is the root row, each of its volumes
 * is a row under it, and each volume's extents are rows beneath that volume. Extent rows carry the
 * low and high block in the second and third columns. All rows are built once, from the
 * constructor.
 */
package cysalio.gui.widgets.treetable;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Extent;
import cysalio.be.objects.volume.Volume;

import java.util.ArrayList;

/**
 *
 * This class creates the geometry for displaying the
 * Extents for a Realm.
 *
 */
public class VolumeExtentsModel extends MOTreeTableModel
{

    private static String[] veNames =
            {
                "Name",
                "Low Block",
                "High Block"
            };
    private static Class[] veTypes =
            {
                MOTreeTableModel.class,
                String.class,
                String.class
            };

    /**
     * root is assigned before addChildren runs because addChildren finds the parent of each volume
     * row through getRoot(). For example, a realm with two volumes, the first holding three
     * extents, yields one root row, two volume rows and three extent rows under the first volume.
     */
    public VolumeExtentsModel(Realm realm)
    {
        super(realm, null, veNames, veTypes);
        ArrayList values = new ArrayList();
        values.add(realm);
        root = new MOTreeTableRow(realm, values);
        addChildren(realm);
    }

    public void addChildren(ManagedObject mo)
    {

        if (!(mo instanceof Realm)) {
            return;
        }
        Realm realm = (Realm)mo;
        // Child type 5: volumes
        ArrayList volumes = realm.getChildren(ManagedChildrenType.VOLUME_CHILDREN);

        for (int i = 0; i < volumes.size(); i++) {
            // Add a row for the volume
            Volume volume = (Volume)volumes.get(i);
            ArrayList vValues = new ArrayList();
            vValues.add(volume);
            // Volume rows hold only the volume itself, so their block columns carry no values.
            MOTreeTableRow volRow = new MOTreeTableRow(volume, (MOTreeTableRow)getRoot(), vValues);
            // Child type 9: extents
            ArrayList extents = volume.getChildren(ManagedChildrenType.VDISK_EXTENT_CHILDREN);
            for (int j = 0; j < extents.size(); j++) {
                // Add a row for the extent
                Extent extent = (Extent)extents.get(j);
                ArrayList veValues = new ArrayList();
                veValues.add(extent);
                veValues.add(extent.getLowBlock());
                veValues.add(extent.getHighBlock());

                new MOTreeTableRow(extent, volRow, veValues);
            }
        }

    }
}
