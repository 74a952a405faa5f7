package cysalio.gui.upstasks;

import cysalio.be.command.CommandReply;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.module.ModuleFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.ups.UPSFactory;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.main.HelpFactory;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;
import cysalio.util.NVPair;

import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Vector;

import javax.help.BadIDException;
import javax.help.HelpBroker;

/**
 * Dialog used to add a UPS on a particular module.
 */
public class AddUPSDialog extends TaskDialog
{
    String dnsname = null;
    Realm realm;
    ManagedObject mo = null;

    AddUPSPanel upsPanel = null;

    /**
       Constructs and shows the dialog, with the appropriate
       panel inserted.
    */
    public AddUPSDialog(IFrame parent, String title, ISelection selection)
    {
        // Whether the dialog is modal comes from the system-wide setting, not from the caller.
        super(parent, title, ISystemUtil.getInstance().isModal(), selection);

        // Determine which object is selected.
        // Get its DNS name for executing commands.
        mo = selection.elementAt(0);
        // Only the first selected object is used. Its DNS name picks the session both for listing
        // modules and for the create command.
        dnsname = mo.getDnsName();

        showDescriptionArea(true);
        String desc = tres.getText("addUPSDialog_DESCRIPTION");
        setDescription(ImageList.INITIATOR_LG, desc);
        hideApply();

        // Get the realm.
        realm = mo.getRealm();

        // Create and show a panel which allows user to
        // type a name for the ups and select a module to
        // add it to.
        upsPanel = new AddUPSPanel(realm.getName());
        setContentPanel(upsPanel);
        // pack() comes after setContentPanel so the dialog is sized to fit the panel.
        pack();
    }

    /**
       Performs the action specified by this dialog.
    */
    public boolean doTask()
    {
        // Get the UPS name and make sure it is valid.
        String name = upsPanel.getUPSName();

        // Get the id of the module to associate this ups with.
        String moduleId = upsPanel.getModuleIdString();

        // Check the name. If empty, tell user so they can try again.
        if (name.equals(""))
        {
            String msg = tres.getText("addUPSDialog_ERROR_MISSING_NAME_MESSAGE");
            String title = tres.getText("addUPSDialog_ERROR_TITLE");
            displayInfoMessage(msg, title);
            return false;
        }

        // Check that name length doesn't exceed the maximum.
        int len = ICommon.up.getIntPreference("UPS.maxNameLength");
        // The length is counted in chars. For example, with a limit of 8, "ups-alpha" (9 chars) is
        // rejected and the name field is cleared.
        if (name.length() > len)
        {
            Object[] objs = new Object[1];
            // The limit is passed as a string so MessageFormat does not apply locale number
            // grouping to it.
            objs[0] = new Integer(len).toString();
            String msg = MessageFormat.format(tres.getText("addUPSDialog_ERROR_NAME_TOO_LONG"), objs);
            String title = tres.getText("addUPSDialog_ERROR_TITLE"); 
            displayInfoMessage(msg, title);
            upsPanel.eraseUPSNameField();
            return false;
        }

        // Check the name. If not valid, tell user and
        // erase name field so they can try again.
        if (!UPSUtil.isUPSNameValid(name))
        {
            Object[] objs = new Object[1];
            // This is the same preference that UPSUtil checks, so the message lists exactly the
            // characters being rejected.
            objs[0] = ICommon.up.getStringPreference("UPS.invalidNameCharacters");
            String msg = MessageFormat.format(tres.getText("addUPSDialog_INVALID_NAME_FORMAT_MESSAGE"), objs);
            String title = tres.getText("addUPSDialog_ERROR_TITLE");
            displayInfoMessage(msg, title);
            upsPanel.eraseUPSNameField();
            return false;
        }

        // Everything looks valid.  Try to create the ups.
        CommandReply cr = UPSFactory.createUPS(SessionManager.getInstance().getSession(dnsname), name, moduleId);
        String msg = null;
        String title = tres.getText("addUPSDialog_ERROR_TITLE");

        // If no reply, display error information.
        if (cr == null)
        {
            Object[] objs = new Object[1];
            objs[0] = name;
            // A null reply fills this message with the UPS name only.
            msg = MessageFormat.format(tres.getText("addUPSDialog_ERROR_FAILED_MESSAGE"), objs);
            displayErrorMessage(msg, title);
            return false;
        }

        // Command returned. Find out if it was successful.
        if (cr.isSuccessful())
        {
            return true;
        }
        else
        {
            int errno = cr.getErrorNumber();
            msg = null;
            // This error number gets the already-exists text from the error resource, with the
            // name and realm as arguments.
            if (errno == 0x303) // UPS already exists
            {
                Object[] objs = new Object[2];
                objs[0] = name;
                objs[1] = realm.getName();
                msg = MessageFormat.format(ICommon.error_resource.getText("ups_ALREADY_EXISTS"), objs);
            }
            else
            {
                Object[] objs = new Object[2];
                objs[0] = name;
                objs[1] = realm.getName();
                // Every other error number shares the generic failure text, with the name and
                // realm as arguments.
                msg = MessageFormat.format(tres.getText("addUPSDialog_ERROR_FAILED_MESSAGE"), objs);
            }

            displayErrorMessage(msg, title);
            return false;
        }
    }

    /**
       Perform help action.
    */
    public void helpAction(ActionEvent event)
    {
        displayHelp("help.not.available");
    }

    /**
       Redefine TaskDialog's displayHelp method so that
       we can send help from the correct help broker for the
       context.
    */
    public void displayHelp(String id)
    {
        String dfltID = "welcome_main_sb";
        String ss = "";
        if (mo != null)
        {
            ss = mo.getRealm().getDiskSubsystem();
        }
        // The help broker is chosen by the disk subsystem of the selected object's realm.
        HelpBroker hb = HelpFactory.getHelpBroker(ss);

        // An unknown help id falls back to the default page. If that one is also unknown, help is
        // not displayed at all.
        try {
            hb.setCurrentID(id);
        }
        catch(BadIDException e)
        {
            Bug.warn("TaskDialog: bad help id: " + e.getID());

            try {
                hb.setCurrentID(dfltID);
            }
            catch(BadIDException e2)
            {
                Bug.warn("Cannot show help");
                return;
            }
        }

        hb.setDisplayed(true);
    }


    /**
     * Lays out four label/value rows: the realm, a blank gap, the UPS name entry, and the module
     * selector.
     */
    class AddUPSPanel extends DialogContentPanel
    {

        /**
         *Input field used to define the UPS name.
         */
        CutAndPasteTextField ups_name_TF = null;
        IComboBox module_id_CB = null;
        String id = null;

        private IGridBagConstraints gbc = new IGridBagConstraints();
        private GridBagLayout layout;

        IResource res = ICommon.task_resource;

        // List of NVPairs mapping the names of the
        // modules to their ids.
        ArrayList name_id_list = new ArrayList();

        public AddUPSPanel(String realm_name)
        {
            int x=0, y=0;
            int nx=1, ny=1;
            Insets is = InsetsFactory.getInsets(3,3,3,3);

            // Get list of module names and their associated ids.
            // These will get displayed in a combo box from which
            // the user will select the module to associate this
            // ups with.
            ArrayList temp_list = getNameIdPairList();
            // The pairs are kept so the display name chosen in the combo box can be mapped back to
            // its module id.
            name_id_list = temp_list;
            Vector id_list = getIds(temp_list);
            
            // Show the name of the realm.
            ILabel realm_LA = new ILabel(tres.getText("ups_REALM_LABEL"));
            ValueLabelTextField tf = new ValueLabelTextField(realm_name, 16);
            // Each placement increments y, so the rows fall at 0 to 3 in the order they are added.
            placeComponentCaption(realm_LA, tf, x, y++, nx, ny, is);

            // Add a blank row as a gap.
            ILabel label = new ILabel(" ");
            ILabel tfie = new ILabel(" ");
            placeComponentCaption(label, tfie, x, y++, nx, ny, is);

            // Add the component used to enter the name
            // of the ups being added.
            label = new ILabel(tres.getText("ups_NAME_LABEL"));
            ups_name_TF = new CutAndPasteTextField(16);
            placeComponentCaption(label, ups_name_TF, x, y++, nx, ny, is);

            // Add the component used to select the module
            // to associate this ups with.
            ILabel module_name_LA = new ILabel(tres.getText("ups_MODULE_NAME_LABEL"));

            // If there is at least one name to display,
            // display it here.
            if (id_list.size() > 0)
                module_id_CB = new IComboBox(id_list);
            else
                module_id_CB = new IComboBox();
            placeComponentCaption(module_name_LA, module_id_CB, x, y++, nx, ny, is);

        }

        /**
           Retrieve a list containing NVPairs that maps the names
           of modules to their associated ids.  Names are used
           for display purposes, while the ids are used for
           creating the ups.
        */
        private ArrayList getNameIdPairList()
        {
            ArrayList mlist = ModuleFactory.getModules(AddUPSDialog.this.dnsname);
            // The module order is preserved, so the combo box lists modules in the order returned.
            ArrayList vec = new ArrayList(mlist.size());

            for (int i=0; i<mlist.size(); i++)
            {
                Module mod = (Module)mlist.get(i);
                String name = mod.getName();
                String id = mod.getId();

                vec.add(new NVPair(name, id));
            }
            return vec;
        }

        /**
           Return vector containing a list of the names of
           the ids passed in.
        */
        private Vector getIds(ArrayList vec)
        {
            Vector temp = new Vector();
            for (int i=0; i<vec.size(); i++)
            {
                NVPair pair = (NVPair)vec.get(i);
                // Only the display names go to the combo box; the ids stay in name_id_list.
                String name = (String)pair.getName();

                temp.add(name);
            }
            return temp;
        }

        /**
         * Returns the name of the the ups being added.
         * Called by the AddUPSDialog when the task is complete.
         */
        public String getUPSName()
        {
            return ups_name_TF.getText();
        }

        /**
         *  Clears the "ups name" field. Called in the event
         *  that the user selects an invalid ups name.
         */
        public void eraseUPSNameField()
        {
            // Called after a rejected name, so the user re-enters it from an empty field.
            ups_name_TF.setText("");
        }

        /**
           Return the id of the module selected by user.
        */
        public String getModuleIdString()
        {
            // The first pair whose name matches wins, so duplicate module names always resolve to
            // the first one's id. Returns null when nothing is selected or nothing matches.
            String str = (String)module_id_CB.getSelectedItem();
            String moduleId = null;
            for (int i=0; i<name_id_list.size(); i++)
            {
                NVPair pair = (NVPair)name_id_list.get(i);
                String name = (String)pair.getName();
                if (name.equals(str))
                {
                    moduleId = (String)pair.getValue();
                    break;
                }
            }
            return moduleId;
        }

    }

}
