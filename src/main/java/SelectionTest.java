/*
 * Connects to the realm as MOTest does and then exercises an ISelection listener. Disks are added,
 * counted and cleared. Volumes are added, counted and removed by index. Modules are added, counted
 * and one of them is removed by object. Each selection change that reaches selectionChanged is
 * printed, so the console shows the events interleaved with the counts.
 */
import cysalio.be.command.Session;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.EventRouter;
import cysalio.be.objects.disk.Disk;
import cysalio.be.objects.disk.DiskCategory;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.module.ModuleCategory;
import cysalio.be.objects.volume.Volume;
import cysalio.be.objects.volume.VolumeCategory;
import cysalio.gui.ICommon;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.event.SelectionChangedListener;
import cysalio.util.event.SelectionEvent;

import java.util.ArrayList;

public class SelectionTest implements SelectionChangedListener {
    // The host is the cysalio.host system property, with the fixed name as default.
    String hostname = System.getProperty("cysalio.host", "realmhost.example");
    String usrname = "slate";
    char[] pw = {};
    SessionManager manager;
    Session session;
    IResource resource;
    ISelection selection;

    public SelectionTest() {

        ICommon.initialize();
        manager = SessionManager.getInstance();
        resource = ICommon.resource;

        ISelection selection = new ISelection();
        // Registering this listener makes selectionChanged print every change event the selection
        // raises during the steps below.
        selection.addSelectionChangedListener(this);


        try {
            // The model is built from the events the realm pushes after the connect; only the GUI
            // frame lets the router pass them on otherwise. The session must be the manager's,
            // as the model looks it up there.
            EventRouter.getInstance().readyForEvents(true);
            session = manager.openSession(hostname, usrname, pw);
            Bug.sleep(2000);
        } catch (Exception e) {
            Bug.warn("Could not connect to slate on host " +
                     hostname + ".");
            Bug.warn("Verify that slate is running on host machine.");
            Bug.stackTrace(e);
            System.exit(1);
        }

        System.out.println(resource.getText("DISK_CATEGORY"));
        System.out.println("-------------");
        DiskCategory diskcategory = new DiskCategory(hostname);
        System.out.println(diskcategory);
        ArrayList diskList = diskcategory.getChildren(hostname);
        for (int i=0; i<diskList.size(); i++) {
            Disk disk = (Disk) diskList.get(i);
            selection.addSelection(disk);
        }
        int size = selection.size();
        System.out.println("Selection Size is: " + size);

        // Emptying the selection here keeps the disks out of the count printed after the volumes
        // are added.
        selection.clearSelection();


        System.out.println("\n" + resource.getText("VOLUME_CATEGORY"));
        System.out.println("-------------");
        VolumeCategory volumecategory = new VolumeCategory(hostname);
        System.out.println(volumecategory);
        diskList.clear();
        ArrayList volumeList = volumecategory.getChildren(hostname);
        for (int i=0; i<volumeList.size(); i++) {
            Volume volume = (Volume) volumeList.get(i);
            selection.addSelection(volume);
        }
        size = selection.size();
        System.out.println("Selection Size is: " + size);

        // now remove them one by one
        for (int i = size -1; i>= 0; i--) {
            selection.removeSelection(i);
        }


        ModuleCategory modulecategory = new ModuleCategory(hostname);
        System.out.println("\n" + resource.getText("MODULE_CATEGORY"));
        System.out.println("-------------");
        System.out.println(modulecategory);
        volumeList.clear();
        ArrayList moduleList = modulecategory.getChildren(hostname);
        // Ends up holding the last module in the list, or stays null when the category has no
        // children, which the guard below uses to skip removal.
        Module mod_to_remove = null;
        for (int i=0; i<moduleList.size(); i++) {
            Module module = (Module) moduleList.get(i);
            mod_to_remove = module;
            selection.addSelection(module);
        }

        size = selection.size();
        System.out.println("Selection Size is: " + size);

        if (mod_to_remove != null) {
            // This removal uses the object overload, not the index overload used for the volumes.
            selection.removeSelection(mod_to_remove);
        }

    }

    public static void main(String args[]) {
        SelectionTest st = new SelectionTest();
        // Printed only after the constructor has finished, so this line appears after all the
        // category output.
        System.out.println("SelectionTest\n");
    }

    public void selectionChanged(SelectionEvent e) {
        System.out.println("changed: evt=" + e);
        System.out.println("\n");
    }

}
