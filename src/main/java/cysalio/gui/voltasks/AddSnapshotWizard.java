/*
 * Runs a four-page wizard that creates a snapshot of the selected volume and then optionally
 * assigns chosen initiators to it. The pages are linked by their string ids: title, then the name
 * and consistency page, then the initiator page, then the summary. nextAction captures state as
 * the user leaves each page. It stores and validates the snapshot name after the first content
 * page, and after the initiator page it stores the chosen initiators and builds the summary lines.
 * doWork relies on that stored state: it warns about shared read-write access, issues the snapshot
 * command and then assigns each initiator, stopping at the first failure. Each error reply is
 * turned into a localized message.
 */
package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.snaptasks.SnapshotUtil;
import cysalio.gui.widgets.AbstractWizardPage;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskWizard;
import cysalio.gui.widgets.WizardContentPage;
import cysalio.gui.widgets.WizardSummaryPage;
import cysalio.gui.widgets.WizardTitlePage;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;
import cysalio.util.Version;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/*
 * Wizard that creates a snapshot of a volume and optionally assigns initiators to it.
 */
public class AddSnapshotWizard extends TaskWizard {
    
    /**
     * Each page is registered under its id, and a page's previous and next ids decide the
     * navigation order rather than the constant names.
     */
    public static final String TITLE_PAGE = "new_snapshot_title_page";
    public static final String PAGE_1 = "new_snapshot_page_1";
    public static final String PAGE_2 = "new_snapshot_page_3";
    public static final String PAGE_3 = "new_snapshot_page_2";
    public static final String SUMMARY_PAGE = "new_snapshot_summary_page";
    
    WizardTitlePage titlePage;
    WizardSummaryPage summaryPage;
    AddSnapshotWizardPage1 panel_1;
    ConfigureAssignInitiatorPanel panel_2;
    WizardContentPage page_1;
    WizardContentPage page_2;
    
    private String          volume_name = null;
    private String          snapshot_name = null;
    /**
     * data and sb are reused each time the summary is built. They are cleared first, so going back
     * and forward again rebuilds the summary from scratch rather than appending to it.
     */
    private ArrayList       data = new ArrayList();
    private String[]        dataArray;
    private ManagedObject[] initiators;
    private Volume          volume = null;
    private Realm           realm;
    private StringBuffer    sb = new StringBuffer();

    public AddSnapshotWizard(IFrame parent, ISelection sobj) {
        
        super(parent, ICommon.task_resource.getText("addSnapshotWizard_TITLE"), ImageList.WATERMARK_NEW_VOLUME,
              ISystemUtil.getInstance().isModal(), sobj);
        
        ImageIcon wm = ImageList.WATERMARK_NEW_VOLUME;
        
        if (sobj.size() <= 0) {
            Bug.warn("AddSnapshotWizard: nothing in selection");
        }
        // The first selected element supplies the realm, whose protocol version later decides
        // whether consistency levels are offered and which receives the assignVolume commands.
        ManagedObject mo = (ManagedObject)sobj.elementAt(0);
        realm = mo.getRealm();

        String desc = ICommon.task_resource.getText("addSnapshotWizard_TITLE_DESCRIPTION");
        titlePage = new WizardTitlePage(TITLE_PAGE, PAGE_1, desc, wm);
        addPage(TITLE_PAGE, titlePage);
        
        if (mo instanceof Volume) {
            volume = (Volume)mo;
        }
        
        volume_name = volume.getName();
            
        desc = ICommon.task_resource.getText("addSnapshotWizardPage1_DESCRIPTION");
        panel_1 = new AddSnapshotWizardPage1(realm, volume.getName());
        page_1 = new WizardContentPage(PAGE_1, panel_1, TITLE_PAGE, PAGE_2, desc, wm);
        addPage(PAGE_1, page_1);
        
        desc = ICommon.task_resource.getText("addSnapshotWizardPage2_DESCRIPTION");
        // With a volume, the initiator panel is built with the volume-aware constructor; without
        // one, it is built with the realm only.
        if (volume != null) {
            panel_2 = new ConfigureAssignInitiatorPanel(realm, volume, false, false, false);
        } else {
            panel_2 = new ConfigureAssignInitiatorPanel(realm, false);
        }
        page_2 = new WizardContentPage(PAGE_2, panel_2, PAGE_1, SUMMARY_PAGE, desc, wm);
        addPage(PAGE_2, page_2);

        // Enable the Next button on the initiator page
        super.setButtonEnabled(NEXT, true, page_2);
        
        desc = ICommon.task_resource.getText("addSnapshotWizard_SUMMARY_DESCRIPTION");
        summaryPage = new WizardSummaryPage(SUMMARY_PAGE, PAGE_2, desc, wm);
        addPage(SUMMARY_PAGE, summaryPage);

        // Called after all pages are added, just before pack sizes the window.
        panel_2.addFocusTraversalPolicy();
        
        pack();
        
        // Add extra height to window so that table rows can fully display all of their columns.
        prefSize.height = prefSize.height + 100;

        setResizable(false);
    }
    
    
    /**
     * Only page number 1 has a field to focus, the snapshot name field. Any other number does
     * nothing.
     */
    public void focusOnField(int pageNumber) {
        if (pageNumber == 1) {
            panel_1.snapshot_name_TF.requestFocus();
        }
    }
     
    public boolean nextAction(ActionEvent ae, AbstractWizardPage currentPage) {
        // Leaving the first content page stores snapshot_name and validates it. Returning false
        // keeps the user on the page and clears the field, so this step must succeed before the
        // summary and doWork, which both use snapshot_name.
        if (currentPage == page_1) {
            snapshot_name = panel_1.snapshot_name_TF.getText();
            
            boolean valid = SnapshotUtil.validateSnapshotName(snapshot_name, this, tres.getText("addSnapshotWizard_ERROR_TITLE"));
            if (!valid) {
                // snapshot name not valid for some reason so erase it
                panel_1.eraseSnapshotNameField();
            } 
            return valid;
        } else if (currentPage == page_2) {
            // Summary lines: the name label with the lowercased snapshot name; then the
            // consistency label and its display text, only when the realm's protocol passes the
            // version check and a level is selected; then an initiator heading followed by one
            // indented line per initiator. For example, an initiator named host1 gives a line of
            // ten spaces, "host1, " and its access rights.
            data.clear();
            sb.setLength(0);
            sb.append(ICommon.task_resource.getText("addSnapshotWizardPage1_SNAPSHOT_NAME_LABEL"));
            sb.append(" ");
            sb.append(snapshot_name.toLowerCase());
            data.add(sb.toString());
            
            if (Version.validateVersion(realm.getProtocolVersion(), Version.SNAPSHOT_COMMANDS_VERSION)) {
                CommandDisplayPair cdp = panel_1.getConsistencyLevel();
                if (cdp != null) {
                    sb.setLength(0);
                    sb.append(ICommon.task_resource.getText("snapshotParameterWizardPage_CONSISTENCY_LEVEL_LABEL"));
                    sb.append(cdp.getDisplay());
                    data.add(sb.toString());
                }
            }

            // This field is the only place doWork gets the initiators from, so the chosen rows are
            // fixed at the moment the user leaves this page.
            initiators = panel_2.getChosenRows();

            if (initiators != null && initiators.length > 0) {
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("addSnapshotWizardPage1_INITIATOR_NAME_LABEL"));
                data.add(sb.toString());

                for (int ii=0; ii<initiators.length; ++ii) {
                    sb.setLength(0);
                    sb.append("          ");
                    sb.append(initiators[ii].getName());
                    sb.append(", ");
                    sb.append(((Initiator)initiators[ii]).getAccessRights());
                    data.add(sb.toString());
                }
            } 
            // The summary page takes a String array, so the list is copied element by element.
            dataArray = new String[data.size()];
            for (int ii=0; ii<data.size(); ii++) {
                dataArray[ii] = (String)data.get(ii);
            }
            summaryPage.setSummaryList(dataArray);
        }
        return true;
    }
    protected Boolean doWork() {
        
        int   rwCount = 0;
        int   maxINum = 0;
        
        // Counts the Initiator entries that will get read-write access: those whose access key is
        // "ReadWrite", and those with a null or empty key, which default to read-write. Other
        // entries are not counted.
        if (initiators != null) {
            for (int ii=0; ii<initiators.length; ++ii) {
                ManagedObject mo = initiators[ii];
                if (mo instanceof Initiator) {
                    Initiator in = (Initiator)mo;
                    String access_key = in.getAccessKey();
                    if (access_key != null && !access_key.equals("")) {
                        if (access_key.equals("ReadWrite")) {
                            ++rwCount;        // Has read-write access to snapshot.
                        }
                    } else {    //  No access key so default is read-write access
                        ++rwCount;        // Has read-write access to snapshot.
                    }
                }
            }
        }
        // Two or more read-write initiators trigger a yes/no confirmation naming the volume. A No
        // answer or closing the dialog returns FALSE before anything is created; an answer that
        // reaches the default branch continues.
        if (rwCount >= 2) {
            String [] args = new String[1];
            args[0] = volume_name;
            int answer = displayConfirmMessage(MessageFormat.format(ICommon.task_resource.getText("addSnapshotWizard_WARNING_MULTIPLE_RW_MESSAGE"), args), 
                                ICommon.task_resource.getText("newVolumeWizard_YESNO_TITLE"), false);
            switch (answer) {
                case MessageDialogFactory.NO:
                case MessageDialogFactory.CLOSED:
                    return IConstants.FALSE;
                case MessageDialogFactory.CANCEL:
                    return IConstants.TRUE;
                default:
                    break;
            }
        }

        // Passed as the force flag to every assignment below.
        boolean force = true;
        
        // A null consistency level means the combo box was never built, so the shorter addSnapshot
        // form without a consistency command is used.
        CommandDisplayPair cdp = panel_1.getConsistencyLevel();

        CommandReply reply;
        // beforeTask is paired with afterTask, which each failure path below calls before
        // returning FALSE.
        beforeTask();
        if (cdp == null) {
            reply = volume.addSnapshot(snapshot_name);
        } else {
            reply = volume.addSnapshot(snapshot_name, cdp.getCommand());
        }
        
        // A null reply is a communication failure, and the message names both the snapshot and the
        // volume.
        if (reply == null) {
            String [] tmp = new String[2];
            tmp[0] = snapshot_name;
            tmp[1] = volume_name;
            String msg = MessageFormat.format(tres.getText("addSnapshotWizard_ERROR_COMMUNICATION_MESSAGE"), tmp);
            displayErrorMessage(msg, tres.getText("addSnapshotWizard_ERROR_TITLE"));
            afterTask();
            return IConstants.FALSE;
        }

        if (reply.isSuccessful()) {
            
            // Snapshot creation successful. Now to assign existing initiators.
            if (initiators == null || initiators.length == 0) {
                // Assigning is optional
                return IConstants.TRUE;
            }
            
            CommandReply reply2;
            String access;
            int ii;
            // Assignment runs only after the snapshot exists. It skips entries that are not
            // Initiators and Initiators with an empty name, uses "ReadWrite" when no access value
            // is set, and passes the force flag. The first null or failed reply ends the loop with
            // an error; assignments already made in earlier iterations are not undone here.
            for (ii=0; ii < initiators.length; ++ii) {
                ManagedObject initiator = initiators[ii];
                if (!(initiator instanceof Initiator)) {
                    continue;
                }
                Initiator in = (Initiator)initiator;
                if (!initiator.getName().equals("")) {
                    access = in.getAccessValue();
                    if (access == null || "".equals(access)) {
                        access = "ReadWrite";
                    }
                    reply2 = realm.assignVolume(snapshot_name, in.getName(), access, force);
                    if (reply2 == null) {
                        String [] args = new String[1];
                        args[0] = snapshot_name;
                        displayErrorMessage(MessageFormat.format(tres.getText("addSnapshotWizard_ASSIGN_ERROR_COMMUNICATION_MESSAGE"), args), tres.getText("addSnapshotWizard_ERROR_TITLE"));
                        afterTask();
                        return IConstants.FALSE;
                    }
                    if (reply2.isSuccessful()) {
                        
                    } else {
                        displayErrorMessage(tres.getText("addSnapshotWizard_ASSIGN_FAILED_MESSAGE"),
                        tres.getText("addSnapshotWizard_ERROR_TITLE"));
                        afterTask();    
                        return IConstants.FALSE;
                    }
                } 
            }

            return IConstants.TRUE;
        }
        
        // The default message arguments are the lowercased snapshot name, the realm name and the
        // error number. The too-many-volumes branch replaces the realm name with the
        // Volume.maxVolumeQty preference. The two space branches rebuild the arguments with the
        // snapshot name as entered and the volume name. The generic branch passes only the error
        // number.
        int error_number = reply.getErrorNumber();
        Object[] msgArgs = new String[3];
        msgArgs[0] = snapshot_name.toLowerCase();
        msgArgs[1] = volume.getRealm().getName();
        msgArgs[2] = new Integer(error_number).toString();
        String msg = null;
        if (error_number == 0x0104) { // snapshot already exists
            msg = MessageFormat.format(ICommon.error_resource.getText("snapshot_ALREADY_EXISTS"), msgArgs);
        } else if (error_number == 0x012d) { // snapshot - too many volumes
            int value = ICommon.up.getIntPreference("Volume.maxVolumeQty");
            msgArgs[1] = new Integer(value).toString();
            msg = MessageFormat.format(ICommon.error_resource.getText("snapshot_TOO_MANY_VOLUMES"), msgArgs);
        } else if (error_number == 0x152) { // Not enough storage for snapshot vol.
            msgArgs = new String[3];
            msgArgs[0] = snapshot_name;
            msgArgs[1] = volume.getName();
            msgArgs[2] = new Integer(error_number).toString();
            msg = MessageFormat.format(ICommon.error_resource.getText("snapshot_NEW_INSUFFICIENT_SPACE"), msgArgs);
        } else if (error_number == 0x0001) { // Not enough storage for snapshot cache
            msgArgs = new String[3];
            msgArgs[0] = snapshot_name;
            msgArgs[1] = volume.getName();
            msgArgs[2] = new Integer(error_number).toString();
            msg = MessageFormat.format(ICommon.error_resource.getText("snapshot_NOT_ENOUGH_SPACE"), msgArgs);
        } else { // generic
            msgArgs = new String[1];
            msgArgs[0] = new Integer(error_number).toString();
            msg = MessageFormat.format(tres.getText("addSnapshotWizard_CREATE_FAILED_MESSAGE"), msgArgs);
        }
        displayErrorMessage(msg, tres.getText("addSnapshotWizard_ERROR_TITLE"));
        afterTask();
        return IConstants.FALSE;
    }

    /**
     * Called when the user clicks on the help
     * button.  The current page is used to create a help
     * topic ID and then the help topic is displayed.
     */
    public void helpAction(ActionEvent e) {
        // getCurrentPageNum is zero-based, so adding 1 maps the title page to
        // add_snapshot_wizard_page1 and the summary page, index 3, to add_snapshot_wizard_page4.
        int num = getCurrentPageNum()+1; // pages start at zero
        String topicID = "add_snapshot_wizard_page" + num;
        
        displayHelp(topicID);
    }
}
