/*
 * Task dialog that changes an initiator's CHAP setting and secret. The constructor takes the first
 * selected element as the initiator and shows a ModifyChapKeyPanel. doWork reads the panel,
 * validates through InitiatorUtil, sends the change with modifyAuthentication between beforeTask
 * and afterTask, and reports a missing reply or a failed command. It returns IConstants.TRUE only
 * for a successful reply.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.initiator.Initiator;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.view.InitiatorPropertyPanel;
import cysalio.gui.widgets.TaskDialog;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

/**
 * Dialog for modifying the CHAP password. 
 */

public class ModifyChapKeyDialog extends TaskDialog
{
    IFrame parent = null;
    ModifyChapKeyPanel modifyInitiatorPanel = null;
    Initiator initiator;
    ISelection selection = null;
    InitiatorPropertyPanel initiator_property_panel = null;

    public ModifyChapKeyDialog(IFrame iframe, String title, ISelection r) {
        super(iframe, title, ISystemUtil.getInstance().isModal(), false, r);
        this.selection = r;
        try
        {
            // A failed cast is only logged, and construction continues with initiator left null.
            initiator = (Initiator)selection.elementAt(0);
        } catch (Exception e) {
            Bug.stackTrace(e);
        }

        String m = tres.getText("modifyChapKeyDialog_DESCRIPTION");
        showDescriptionArea(true);

        setDescription(ImageList.INITIATOR_LG, m);
        hideApply();
        modifyInitiatorPanel = new ModifyChapKeyPanel(initiator);

        setContentPanel(modifyInitiatorPanel);
        pack();
        setResizable(false);
    }
    
        protected Boolean doWork() {

        	boolean chapEnabled = modifyInitiatorPanel.getChapEnabled();
                String chapKey = modifyInitiatorPanel.getChapKey();
                String confmKey = modifyInitiatorPanel.getConfmChapKey();
                // The confirmation check runs first and regardless of the enabled flag, so
                // mismatched entries are rejected even when CHAP is being turned off. The length
                // checks run only after the entries match.
                if (!InitiatorUtil.validateConfirmChapKey(this, chapKey, confmKey, 
                                                          ICommon.task_resource.getText("modifyChapKeyDialog_ERROR_TITLE"))) {
                    return IConstants.FALSE;
                }
                 if (!InitiatorUtil.validateChapKey(this, modifyInitiatorPanel, chapEnabled, chapKey, 
                                                    ICommon.task_resource.getText("modifyChapKeyDialog_ERROR_TITLE"))) {
                    return IConstants.FALSE;
                }
        
                beforeTask();
                CommandReply cr = initiator.modifyAuthentication(chapEnabled, chapKey);
                afterTask();
                
                // A null reply means no answer came back; the message names the initiator and its
                // realm.
                if (cr == null) {
                    String m = tres.getText("modifyChapKeyDialog_ERROR_COMMUNICATION_MESSAGE");
                    String[] s = {initiator.getName(), initiator.getRealmName()};
                    displayErrorMessage(MessageFormat.format(m, (Object[])s), tres.getText("modifyChapKeyDialog_ERROR_TITLE"));
                    Bug.warn("ModifyChapKeyDkilaog: command reply is null");
                    return IConstants.FALSE;    
                }

                // GOOD RESULTS
                if (cr.isSuccessful())
                {
                    // On success, a new property panel is built for the initiator and asked to
                    // update its UI.
                    initiator_property_panel = new InitiatorPropertyPanel(initiator, selection);
                    initiator_property_panel.updateUI();
                    return IConstants.TRUE;
                } else { 
                    // A failed reply reports the initiator's name and the reply's error number,
                    // then falls through to FALSE.
                    int errorcode = cr.getErrorNumber();
                    String [] p_array = {initiator.getName(), String.valueOf(errorcode)};
                    displayErrorMessage(MessageFormat.format(ICommon.task_resource.getText("modifyChapKeyDialog_ERROR_FAILED_MESSAGE"), p_array), 
                                        ICommon.task_resource.getText("modifyChapKeyDialog_ERROR_TITLE"));
                }
                return IConstants.FALSE;
            }
       
      public void helpAction(ActionEvent ae){
            // Opens help at the change_chap_secret topic.
            displayHelp("change_chap_secret");    
        }
        public void enableDisableComponents(boolean enable)
        {
        }
}
