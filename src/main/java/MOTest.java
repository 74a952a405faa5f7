/*
 * Opens a session to the realm host, waits for the realm to push its events, then prints the disk,
 * volume and module categories along with every child that each one returns. The router must be
 * ready and the session open before any category is built, because the categories read a model
 * that those events fill. A failed connect ends the process before any category output.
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

import java.util.ArrayList;

public class MOTest {
    // The host is the cysalio.host system property, with the fixed name as default.
    String hostname = System.getProperty("cysalio.host", "realmhost.example");
    String usrname = "slate";
    /**
     * Empty password array, handed unchanged to openSession.
     */
    char[] pw = {};
    SessionManager manager;
    Session session;
    IResource resource;

    public static void main(String args[]) {
        new MOTest();
    }

    public MOTest() {
        // Runs before ICommon.resource is copied below, so the copy sees whatever initialize has
        // set up.
        ICommon.initialize();
        manager = SessionManager.getInstance();
        resource = ICommon.resource;

        try {
            // The model is built from the events the realm pushes after the connect; only the GUI
            // frame lets the router pass them on otherwise. The session must be the manager's,
            // as the model looks it up there.
            EventRouter.getInstance().readyForEvents(true);
            session = manager.openSession(hostname, usrname, pw);
            // The pause gives the realm time to push its events before the categories are queried.
            Bug.sleep(2000);
        } catch (Exception e) {
            // Any exception while connecting ends the process with status 1, so the listing code
            // below only runs once openSession has returned.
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
        // getChildren returns a raw list, and the cast below assumes every element is a Disk; any
        // other element would throw ClassCastException.
        ArrayList diskList = diskcategory.getChildren(hostname);
        for (int i=0; i<diskList.size(); i++) {
            Disk disk = (Disk) diskList.get(i);
            System.out.println(disk);
        }

        System.out.println("\n" + resource.getText("VOLUME_CATEGORY"));
        System.out.println("-------------");
        VolumeCategory volumecategory = new VolumeCategory(hostname);
        System.out.println(volumecategory);
        diskList.clear();
        ArrayList volumeList = volumecategory.getChildren(hostname);
        for (int i=0; i<volumeList.size(); i++) {
            Volume volume = (Volume) volumeList.get(i);
            System.out.println(volume);
        }
        
        // Unlike the disk and volume blocks, the module category is created before its heading is
        // printed.
        ModuleCategory modulecategory = new ModuleCategory(hostname);
        System.out.println("\n" + resource.getText("MODULE_CATEGORY"));
        System.out.println("-------------");
        System.out.println(modulecategory);
        volumeList.clear();
        ArrayList moduleList = modulecategory.getChildren(hostname);
        for (int i=0; i<moduleList.size(); i++) {
            Module module = (Module) moduleList.get(i);
            System.out.println(module);
        }
    }
}
