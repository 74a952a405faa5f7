/*
 * Dialog that removes the assignment between an initiator and a volume or snapshot. The
 * constructor takes the first selected object and builds the inner panel, whose constructor
 * resolves the initiator and the volume or snapshot name into this dialog's fields and shows them
 * read-only. doWork later reads those same fields to send the unassign command, so the panel must
 * be built first. The command reply becomes TRUE or FALSE, and each failure shows an error
 * message.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.volume.AssignedSnapshot;
import cysalio.be.objects.volume.AssignedVolume;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IConstants;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Task dialog for unassigning an Initiator.
 */
public class UnassignAssignedInitiatorDialog extends TaskDialog
{
    /**
     * Built in the constructor; building it is what fills initiator, moName and the other fields
     * below.
     */
    UnassignAssignedInitiatorPanel  initiatorPanel                      = null;
    IFrame                          parent                              = null;

     /* Unnasign initiator command */
     String dnsname                         = null;
        String initiator_id             = null;
    /**
     * Set in doWork from the initiator's alias after the command, and used only in its error
     * messages.
     */
    String initiator_alias = null;
     /**
      * Realm name of the initiator, shown in the generic failure message.
      */
     String realm_name = null;
     /**
      * Name of the volume or snapshot to unassign from; stays null if none could be resolved.
      */
     String moName = null;
    AssignedInitiator initiator;

    /**
     * Constructor.
     * @param  a_parent - the parent frame.
     * @param  a_title - the dialog title.
     * @param  a_selection - selected Initiators - should really be just one.
     */
    public UnassignAssignedInitiatorDialog(IFrame a_parent, String a_title, ISelection a_selection)
    {
        super(a_parent, a_title, ISystemUtil.getInstance().isModal(), false, a_selection);
        // Only the first selected object is used; it may be an assigned initiator, volume or
        // snapshot.
        ManagedObject mo = a_selection.elementAt(0);

        String short_desc = tres.getText("unassignAssignedInitiatorDialog_DESCRIPTION");
        this.showDescriptionArea(true);
        this.setDescription(ImageList.INITIATOR_LG, short_desc);

        hideApply();

        // Runs the panel constructor, which writes initiator, moName, realm_name and the other
        // fields of this dialog.
        initiatorPanel = new UnassignAssignedInitiatorPanel(mo);
        this.setContentPanel(initiatorPanel);
        this.pack();
    }


        /** Enable/Disable components */
        public void enableDisableComponents(boolean state) {};

    /**
     * The worker part of the action - the title and description, etc., have
     * been already set. This routine does the 'work' of the specific Task.
     */
    protected Boolean doWork()
    {
        // moName is null when the selected initiator has neither an assigned volume nor snapshot;
        // then no command is sent and the task reports failure.
        if(moName == null)
            return IConstants.FALSE;

       beforeTask();

       CommandReply reply = initiator.unnassign(moName);
       afterTask();
           // The alias is read after the command so the messages below name the initiator by
           // alias, while the panel shows its name.
           initiator_alias = initiator.getAlias();
   
           //No reply means the command could not be delivered.
           if (reply == null)
           {
               // Message arguments: {0} is the alias, {1} the volume or snapshot name.
               Object []args = { initiator_alias , moName};
               String error = MessageFormat.format(tres.getText("unassignAssignedInitiatorDialog_ERROR_COMMUNICATION_MESSAGE"), args);
               displayErrorMessage(error, tres.getText("unassignAssignedInitiatorDialog_ERROR_TITLE"));
               return IConstants.FALSE;
           }
   
           //If the operation was successful, return true; otherwise, display an error message.
           else if (reply.isSuccessful())
           {
               return IConstants.TRUE;
           }
           else
           {
               int error = reply.getErrorNumber();
               String error_message = null;
               // Error 308 takes its text from eres with the volume or snapshot name as {1}; any
               // other code uses task text with the realm name as {1}. Both pass the code as {2}.
               if (error == 308)
                {
                    Object []args = {initiator_alias , moName, String.valueOf(error)};
                    error_message = MessageFormat.format(eres.getText("initiator_CONNECTED_UNASSIGN_FAILURE"), args);
                    
                }
                else
                {
                    Object []args = {initiator_alias, realm_name, String.valueOf(error)};
                    error_message = MessageFormat.format(tres.getText("unassignAssignedInitiatorDialog_ERROR_FAILED_MESSAGE"), args);
                }
                // Both failure kinds share the same title and return FALSE.
                displayErrorMessage(error_message, tres.getText("unassignAssignedInitiatorDialog_ERROR_TITLE"));                
               return IConstants.FALSE;
           }       
       
    }

    /**
     * Place the context sensitive help here, so that the system can pop up the help window.
     */
    public void helpAction(ActionEvent event)
    {
        displayHelp("unassign_initiators");
    }


    /**
     * Extended panel for the task dialog.
     */
     class UnassignAssignedInitiatorPanel extends DialogContentPanel
    {
         /**
          * Only the initiator field is kept as a member; the volume field stays local to the
          * constructor.
          */
         ValueLabelTextField  initiator_name_TF           = null;
         IResource            res                         = ICommon.task_resource;
         Insets               insets                      = InsetsFactory.getInsets(3, 3, 3, 3);
         /**
          * Initiator name shown in the panel, distinct from the dialog's initiator_alias.
          */
         String                    alias                       =  null;

        /**
         * UnassignAssignedInitiatorPanel constructor. Resolves the initiator and
         * the assigned volume or snapshot from the selected object.
         *
         * @param mo the selected assigned initiator, volume or snapshot
         */
        public UnassignAssignedInitiatorPanel(ManagedObject mo)
        {
             int row = 0;
            int col = 0;
            String label_text = null;

            //
            // Row 0 - Associated Volume
            //
            if(mo instanceof AssignedInitiator) {
                initiator = (AssignedInitiator)mo;
                AssignedVolume assigned_volume = initiator.getAssignedVolume();
                AssignedSnapshot assigned_snapshot = initiator.getAssignedSnapshot();
                
                // When both a volume and a snapshot are assigned, the volume name wins.
                if(assigned_volume != null) {
                    moName = assigned_volume.getName();
                }
                else if(assigned_snapshot!=null){
                    moName = assigned_snapshot.getName();
                }
            }
            else if(mo instanceof AssignedVolume) {
                AssignedVolume assigned_volume = (AssignedVolume) mo;
                // Starting from the volume or snapshot side resolves the initiator from it, so
                // either side of the assignment can launch the task.
                initiator = assigned_volume.getAssignedInitiator();
                moName = assigned_volume.getName();
            }
            else if(mo instanceof AssignedSnapshot) {
                AssignedSnapshot assigned_snapshot = (AssignedSnapshot) mo;
                initiator = assigned_snapshot.getAssignedInitiator();
                moName = assigned_snapshot.getName();
            }
                       
            // These assignments fill fields of the enclosing dialog, not of this panel.
            dnsname = initiator.getDnsName();
            initiator_id = initiator.getId();
            alias = initiator.getName();
            realm_name = initiator.getRealm().getName();

            
            label_text = tres.getText("unassignAssignedInitiatorDialog_VOLUME_NAME_LABEL");
            ILabel volume_name_L = new ILabel(label_text);
            // moName may still be null here when no volume or snapshot was found.
            ValueLabelTextField volume_name_TF = new ValueLabelTextField(moName,GuiConstants.VOLUME_NAME_TEXTFIELD_LENGTH);
            // The 10 pixels below separate this row from the initiator row.
            insets = InsetsFactory.getInsets(5, 0, 10, 0);
            placeComponentCaption(volume_name_L, volume_name_TF, col, row, 1, 1, insets);
            // Moves the initiator field to the next grid row.
            row++;
             //
            // Row 1 - Initiator Name field.
            //
            label_text = tres.getText("unassignAssignedInitiatorDialog_INITIATOR_NAME_LABEL");

            ILabel initiator_name_L = new ILabel(label_text);
            initiator_name_TF = new ValueLabelTextField(alias, GuiConstants.INITIATOR_NAME_TEXTFIELD_LENGTH);
            insets = InsetsFactory.getInsets(5, 0, 0, 0);
            placeComponentCaption(initiator_name_L, initiator_name_TF, col, row,
                                  1, 1, insets);
        }
    }

}
