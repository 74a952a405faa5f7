/*
 * Task dialog, with modality taken from ISystemUtil, that applies the chosen MTU to one interface
 * on every module of a realm. The constructor builds the panel from the realm and the backend
 * flag. doWork reads the panel, asks for confirmation when the backend is chosen, then calls
 * setMTU9000 or setMTU1500. Those two check the realm's modules and order the per-module calls
 * through setMTU, which sends the commands and passes each reply to handleMTUError to show any
 * error. Each step returns false as soon as something fails.
 */
package cysalio.gui.netwtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.realm.Realm;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

public class SetInterfaceMTUDialog extends TaskDialog 
{

    public SetInterfaceMTUDialog(IFrame parent, String title, ISelection selection,
            boolean setBackend)
    {
        super(parent, title, ISystemUtil.getInstance().isModal(), false, selection);
        
        this.setBackend = setBackend;
        
        String desc = InterfaceTextUtil.getTextValue(setBackend, "DESCRIPTION");
        
        showDescriptionArea(true);
        ImageList images = ICommon.images;
        setDescription(ImageList.INTERFACE_LG, desc);
        hideApply();

        // This is the same realm lookup as the action: the first selected element is either a
        // realm or supplies one through getRealm.
        if (selection.elementAt(0) instanceof Realm) {
            realm = (Realm) selection.elementAt(0);
        }
        else {
            realm = selection.elementAt(0).getRealm();
        }

        setPanel = new SetInterfaceMTUPanel(realm, setBackend);
        setContentPanel(setPanel);
        setPanel.requestFocusComponent();
        // pack runs after the content panel is set so that the dialog sizes to the panel; resizing
        // is disabled after that.
        pack();
        setResizable(false);
    }
    
    /**
     * Sends the MTU command to the ports that make up the named interface on one module: the
     * backend means eth3 then eth4, and the frontend means eth2. The mtu is sent as its decimal
     * string, so 9000 becomes "9000". Returns false at the first reply that handleMTUError
     * rejects, so on the backend eth4 is not attempted when eth3 fails.
     */
    private Boolean setMTU(Module module, String intf, Integer mtu)
    {
        CommandReply reply = null;
        
        String mtu_str = String.valueOf(mtu);
        
        if (intf.equals(InterfaceUtil.BACK)) {
            
            // For the backend, a single beforeTask/afterTask pair encloses both port commands.
            beforeTask();
            reply = module.setMTU("eth3", mtu_str);
            
            if (!handleMTUError(reply, module, intf, mtu_str)) {
                return IConstants.FALSE;
            }
            
            reply = module.setMTU("eth4", mtu_str);
            afterTask();
            
            if (!handleMTUError(reply, module, intf, mtu_str)) {
                return IConstants.FALSE;
            }
        }
        else if (intf.equals(InterfaceUtil.FRONT)) {
            
            beforeTask();
            reply = module.setMTU("eth2", mtu_str);
            afterTask();
            
            if (!handleMTUError(reply, module, intf, mtu_str)) {
                return IConstants.FALSE;
            }
        }
        else {
            if (Bug.DEBUGWARN) {
                Bug.warn(
                   "SetInterfaceMTUDialog(setMTU):: have invalid interface name: " +
                   intf);
            }
        }
        
        return IConstants.TRUE;
    }
    
    /**
     * Turns one command reply into true or false and shows the matching error dialog. A null reply
     * means no answer came back, and its message gets {0}=interface and {1}=module name. An
     * unsuccessful reply gets {0}=mtu, {1}=interface, {2}=module and {3}=error number. Only a
     * non-null, successful reply returns true.
     */
    private Boolean handleMTUError(CommandReply reply, Module module, String intf,
            String mtu)
    {
        String[] args = null;
        String error_title = InterfaceTextUtil.getTextValue(setBackend, "ERROR_TITLE");
        
        if (reply == null) {

            args = new String[] { intf, module.getName()};
            displayErrorMessage(MessageFormat.format(
                  tres.getText("setInterfaceMTUDialog_ERROR_COMMUNICATION_MESSAGE"), 
                  args), error_title);
            
            Bug.warn("SetInterfaceMTUDialog: command reply is null");          
            return IConstants.FALSE;
        }
        else {
            if (!reply.isSuccessful()) {
                int errorNumber = reply.getErrorNumber();

                args = new String[] {mtu, intf, module.getName(), String.valueOf(errorNumber)};
                
                // The raw error text is logged only when debug warnings are on; the user sees only
                // the error number.
                if (Bug.DEBUGWARN) {
                    Bug.warn("failed: " + reply.getErrorNumber() + ": " +
                             reply.getErrorMsg());
                }
                
                displayErrorMessage(MessageFormat.format(
                     ICommon.task_resource.getText("setInterfaceMTUDialog_ERROR_FAILED_MESSAGE"),
                     args), error_title);
                
                return IConstants.FALSE;
            }
        }
        
        return IConstants.TRUE;
    }    

    /**
     * Runs the task: reads the interface, confirms a backend change, then dispatches on the MTU. A
     * value of 9000 takes the path that sets non-primary modules first. Any other value takes the
     * path that sets the primary first; besides 9000, the panel offers only 1500.
     */
    protected Boolean doWork()
    {
        String intf = setPanel.getInterface();
        
        if (intf.equals(InterfaceUtil.BACK)) {

            // The confirmation text is filled with the branded product name as {0}.
            String[] args = new String[] {brander.getString("fullProductName")};
            String message = 
                MessageFormat.format(
                     tres.getText("setInterfaceMTUDialog_MODIFY_BACKEND_MESSAGE"), args);
            
            int answer =  displayConfirmMessage(message,
                    InterfaceTextUtil.getTextValue(setBackend, "CONFIRM_TITLE"), false);

            okToEscape = false;
            
            // Answering no, cancelling or closing the confirmation stops here, before any module
            // is touched.
            if (answer == MessageDialogFactory.NO ||
                  answer == MessageDialogFactory.CANCEL ||
                  answer == MessageDialogFactory.CLOSED ) {

                return IConstants.FALSE;
            }
        }

        Integer intf_mtu = setPanel.getMTU();

        if (intf_mtu.equals(InterfaceUtil.MTU_9000)) {
            return setMTU9000(intf, intf_mtu);
        }
        
        else {
            return setMTU1500(intf, intf_mtu);
        }   
    }

    /**
     * Applies the MTU with the primary last. It first checks that the realm has modules and that
     * none has failed, then sets every non-primary module. For example, modules [A, P, B] with P
     * primary are set A, B, P. The first failure stops the loop and returns false.
     */
    private Boolean setMTU9000(String intf, Integer intf_mtu)
    {
        Boolean success = null;
        
        
        //--------------------------------------------------
        //  Get all the modules in the Realm.
        
        ArrayList modules = realm.getChildren(ManagedChildrenType.MODULE_CHILDREN);
        
        // An empty module list is reported as a failure, not as nothing to do.
        if (modules.size() == 0) {
            Bug.warn("SetInterfaceMTUDialog(doWork):: no modules found");
            
            return IConstants.FALSE;
        }
        
        
        //--------------------------------------------------
        //  Ensure there are no failed modules.
        
        for (int i = 0; i < modules.size(); i++) {
            Module module = (Module) modules.get(i);
            // A single failed module blocks the whole change before any command is sent, and its
            // name fills {0} of the message.
            if (module.isFailed()) {

                String[] args = new String[] {module.getName()};
                
                displayErrorMessage(
                     MessageFormat.format(tres.getText("setInterfaceMTUDialog_FAILED_MODULE"), 
                                  args), 
                     InterfaceTextUtil.getTextValue(setBackend, "ERROR_TITLE"));
                return IConstants.FALSE;
            }
        }
        
        
        //--------------------------------------------------
        //  Do all the non-primary modules first, then the primary.
        
        Module primary = null;
        
        boolean error = false;

        for (int i = 0; i < modules.size(); i++) {
            Module module = (Module) modules.get(i);

            // The primary is only remembered here and is set after the loop, once every other
            // module has succeeded.
            if (module.isPrimary()) {
                primary = module;
            }
            else {
                success = setMTU(module, intf, intf_mtu);
                if (!success) {
                    error = true;
                    break;
                }
            }
        }
        
        if (error == true) {
            return IConstants.FALSE;
        }
        
        if (primary == null) {
            Bug.warn("SetInterfaceMTUDialog(doWork):: didn't find primary");

            return IConstants.FALSE;
        }

        success = setMTU(primary, intf, intf_mtu);
        if (!success) {
            return IConstants.FALSE;
        }
        
        return IConstants.TRUE;
    }
    
    /**
     * Applies the MTU in the reverse order of setMTU9000. It runs the same empty-list and
     * failed-module checks, then sets the first primary found, then every other module. For
     * example, modules [A, P, B] are set P, A, B. If the primary fails, no other module is
     * touched.
     */
    private Boolean setMTU1500(String intf, Integer intf_mtu)
    {
        Boolean success = null;
        
        
        //--------------------------------------------------
        //  Get all the modules in the Realm.
        
        ArrayList modules = realm.getChildren(ManagedChildrenType.MODULE_CHILDREN);
        
        if (modules.size() == 0) {
            Bug.warn("SetInterfaceMTUDialog(doWork):: no modules found");
            
            return IConstants.FALSE;
        }
        
        
        //--------------------------------------------------
        //  Ensure there are no failed modules.
        
        for (int i = 0; i < modules.size(); i++) {
            Module module = (Module) modules.get(i);
            if (module.isFailed()) {

                String[] args = new String[] {module.getName()};
                
                displayErrorMessage(
                     MessageFormat.format(tres.getText("setInterfaceMTUDialog_FAILED_MODULE"), 
                                  args), 
                     InterfaceTextUtil.getTextValue(setBackend, "ERROR_TITLE"));
                return IConstants.FALSE;
            }
        }
        
        
        //--------------------------------------------------
        //  Do the primary first.
                
        Module primary = null;

        for (int i = 0; i < modules.size(); i++) {
            Module module = (Module) modules.get(i);

            // The break keeps the first primary found; the second loop skips every module that
            // reports being primary.
            if (module.isPrimary()) {
                primary = module;
                break;
            }
        }

        if (primary == null) {
            Bug.warn("SetInterfaceMTUDialog(doWork):: didn't find primary");
            
            return IConstants.FALSE;
        }
        
        success = setMTU(primary, intf, intf_mtu);
        if (!success) {
            return IConstants.FALSE;
        }        

        boolean error = false;

        for (int i = 0; i < modules.size(); i++) {
            Module module = (Module) modules.get(i);

            if (!module.isPrimary()) {
                success = setMTU(module, intf, intf_mtu);
                if (!success) {
                    error = true;
                    break;
                }
            }
        }

        if (error == true) {
            return IConstants.FALSE;
        }
        
        return IConstants.TRUE;
    }

    public void helpAction(ActionEvent e)
    {
        displayHelp("set_mtu");
    }

    public void enableDisableComponents(boolean enable)
    {
    }

    boolean setBackend = false;
    
    SetInterfaceMTUPanel setPanel = null;
    IFrame parent = null;
    /**
     * The realm is resolved once in the constructor, and both MTU paths read its module list when
     * doWork runs.
     */
    Realm realm;
    
    private static Brander brander = Brander.getInstance();
}
