/*
 * Builds a two-level tree-table model of a realm's volumes and their initiators (hosts). The realm
 * is the root row and each volume is a row under it. Each initiator of a volume is a row beneath
 * that volume, with its access rights in the second column. The rows are built once, from the
 * constructor.
 */
package cysalio.gui.widgets.treetable;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;

import java.util.ArrayList;

/**
 *
 * This class creates the geometry for displaying the
 * hosts (Initiators) of each Volume in a Realm.
 *
 */
public class VolumeHostsModel extends MOTreeTableModel
{

    private static String[] veNames =
            {
                "Name",
                "Access"
            };
    private static Class[] veTypes =
            {
                MOTreeTableModel.class,
                String.class,
            };

    public VolumeHostsModel(Realm realm)
    {
        super(realm, null, veNames, veTypes);
        ArrayList values = new ArrayList();
        values.add(realm);
        root = new MOTreeTableRow(realm, values);
        addChildren(realm);
    }

    public void addChildren(ManagedObject mo)
    {

        // An argument that is not a Realm adds nothing. Children of an unexpected class fail the
        // casts below with ClassCastException.
        if (!(mo instanceof Realm)) {
            return;
        }
        Realm realm = (Realm)mo;
        // Child type 5: volumes
        ArrayList volumes = realm.getChildren(ManagedChildrenType.VOLUME_CHILDREN);

        for (int i = 0; i < volumes.size(); i++) {
            Volume volume = (Volume)volumes.get(i);
            ArrayList vValues = new ArrayList();
            vValues.add(volume);
            MOTreeTableRow volRow = new MOTreeTableRow(volume, (MOTreeTableRow)getRoot(), vValues);
            // Child type 7: initiators
            ArrayList hosts = volume.getChildren(ManagedChildrenType.INITIATOR_CHILDREN);
            for (int j = 0; j < hosts.size(); j++) {
                // Add a row for each volume host (Initiator)
                Initiator initiator = (Initiator)hosts.get(j);
                ArrayList veValues = new ArrayList();
                veValues.add(initiator);
                veValues.add(initiator.getAccessRights());
                // The row is not kept here; it is linked into the tree only through the volRow
                // passed as its parent. An initiator listed under two volumes therefore gets one
                // row under each.
                new MOTreeTableRow(initiator, volRow, veValues);
            }
        }

    }
}
