/*
 * Walks the user through snapshotting several volumes of one realm with a single command. The
 * constructor chains a title page, a volume selection page, a snapshot parameter page, an optional
 * initiator page and a summary page by their page keys. nextAction checks each page as the user
 * leaves it: it caps the number of volumes, derives one lower-case snapshot name per volume from
 * the prefix, checks those names, and builds the summary lines, which also records the chosen
 * consistency level. doWork then sends the volume and snapshot name lists together to
 * SnapshotFactory.addSnapshot, and handleErrors turns a failed reply into an error message.
 */
package cysalio.gui.snaptasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.SnapshotFactory;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.voltasks.ConfigureAssignInitiatorPanel;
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
import cysalio.util.IStringUtil;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class MultiSnapshotWizard extends TaskWizard 
{
    /** The name of the first page */
    public static final String TITLE_PAGE          = "multi_snapshot_title_page";
    /**
     * Page keys are used both to register pages and as the previous and next targets that link
     * them, so a key must match exactly wherever it is referenced.
     */
    public static final String PAGE_1              = "multi_snapshot_page_1";
    public static final String PAGE_2              = "multi_snapshot_page_3";
    public static final String PAGE_3              = "multi_snapshot_page_2";
    public static final String SUMMARY_PAGE        = "multi_snapshot_summary_page";

    // Panels
    WizardTitlePage               titlePage;
    WizardSummaryPage             summaryPage;
    VolumeSelectionWizardPage     volume_selection_panel;
    SnapshotParameterWizardPage   snapshot_parameter_panel;
    ConfigureAssignInitiatorPanel configure_panel;

    // Pages
    WizardContentPage page_1;
    WizardContentPage page_2;
    WizardContentPage page_3;

    // Variables
    private String  volume_name           = null;
    private String  snapshot_prefix       = null;
    /**
     * Summary lines built by constructSummaryData and copied into dataArray for the summary page.
     */
    private ArrayList data                = new ArrayList();
    private String[] dataArray;
    private ManagedObject [] initiators;
    private Volume volume                 = null;
    private Realm       realm;
    private StringBuffer sb               = new StringBuffer();
    /**
     * Passed to the volume selection page; nextAction, constructSummaryData and doWork read the
     * chosen volumes from it.
     */
    private ISelection volume_selection   = new ISelection();
    /**
     * volume_names and snapshot_names are filled together in nextAction, so entry i of each refers
     * to the same volume; doWork passes both to addSnapshot in that order.
     */
    private ArrayList   volume_names      = new ArrayList();
    private ArrayList   snapshot_names    = new ArrayList();
    private ManagedObject mo;
    /**
     * Command value of the chosen consistency level; it is set only in constructSummaryData, so it
     * holds a value only after the summary has been built.
     */
    private String consistency;

    /**
     * When true, an initiator assignment page sits between the parameter page and the summary;
     * when false, page_3 stays null and the summary is built on leaving the parameter page.
     */
    private boolean show_configure = false;

    /** Creates a new wizard for a selected Realm.  */
    public MultiSnapshotWizard(IFrame parent, ISelection selection, ArrayList volumeList)
    {
        super(parent, ICommon.task_resource.getText("multiSnapshotWizard_TITLE"), ICommon.images.WATERMARK_NEW_VOLUME, ISystemUtil.getInstance().isModal(), selection);
        ImageIcon icon;
        String    descr;
        String    title;

        icon  = ICommon.images.WATERMARK_NEW_VOLUME;

        if (selection.size() <= 0) {
            Bug.warn("MultiSnapshotWizard: nothing in selection"); 
        }
        
        // The first selected object supplies the realm for the pages and the name checks, and the
        // session that doWork uses.
        mo = (ManagedObject) selection.elementAt(0);
        realm = mo.getRealm();

        // Create intro page
        descr = ICommon.task_resource.getText("multiSnapshotWizard_TITLE_DESCRIPTION");
        titlePage = new WizardTitlePage(TITLE_PAGE, PAGE_1, descr, icon);
        addPage(TITLE_PAGE, titlePage);
        
        descr = ICommon.task_resource.getText("volumeSelectionWizardPage_DESCRIPTION");
        volume_selection_panel = new VolumeSelectionWizardPage(realm, volumeList, volume_selection);
        // Back goes to the title page and Next goes to the parameter page.
        page_1 = new WizardContentPage(PAGE_1, volume_selection_panel, TITLE_PAGE, PAGE_2, descr, icon);
        addPage(PAGE_1, page_1);
        
        descr = ICommon.task_resource.getText("snapshotParameterWizardPage_DESCRIPTION");
        snapshot_parameter_panel = new SnapshotParameterWizardPage();
        // Without the initiator page, Next on the parameter page leads straight to the summary.
        if (show_configure)
            page_2 = new WizardContentPage(PAGE_2, snapshot_parameter_panel, PAGE_1, PAGE_3, descr,  icon);
        else
            page_2 = new WizardContentPage(PAGE_2, snapshot_parameter_panel, PAGE_1, SUMMARY_PAGE, descr,  icon);
        addPage(PAGE_2, page_2);
       
        // Assign Initiators
        if (show_configure) {
            descr = ICommon.task_resource.getText("multiSnapshotWizard_CONFIGURE_DESCRIPTION");
            configure_panel = new ConfigureAssignInitiatorPanel(realm, false);
            page_3 = new WizardContentPage(PAGE_3, configure_panel, PAGE_2, SUMMARY_PAGE, descr, icon);
            addPage(PAGE_3, page_3);
            super.setButtonEnabled(NEXT, true,  page_3);
        } 
        else
            page_3 = null;
        
        // Create summary page
        descr = ICommon.task_resource.getText("multiSnapshotWizard_SUMMARY_DESCRIPTION");
        // Back from the summary returns to whichever content page came last.
        if (show_configure)
            summaryPage =  new WizardSummaryPage(SUMMARY_PAGE, PAGE_3, descr, icon);
        else
            summaryPage =  new WizardSummaryPage(SUMMARY_PAGE, PAGE_2, descr, icon);

        addPage(SUMMARY_PAGE, summaryPage);
        
        if (show_configure)
            configure_panel.addFocusTraversalPolicy();
        // Sizes the dialog only after all pages have been added, then fixes that size.
        super.pack(); 
        super.setResizable(false);
    }
    
    /**
     * Only page number 2 moves the cursor, onto the snapshot prefix field; any other number does
     * nothing.
     */
    public void focusOnField(int page_number) 
    {
        // hack to verify what panel we are on
        if (page_number == 2)
            snapshot_parameter_panel.snapshot_prefix_TF.requestFocus();
    }

    /**
     * Returns whether the wizard may leave the given page; a FALSE result keeps the user on it.
     */
    public boolean nextAction(ActionEvent evt, AbstractWizardPage page) 
    {
        // Check that no more volumes are selected than may be snapshot at once
        if (page == page_1) {
            // For example, with a preference of 4 and five volumes selected, the message names 4
            // and the user stays on the selection page.
            int maxVolumeSimultaneous =
                ICommon.up.getIntPreference("Snapshot.maxSimultaneous");
            if (volume_selection.size() > maxVolumeSimultaneous) {
                String title   = tres.getText("multiSnapshotWizard_ERROR_TITLE");
                String[] args  = new String[1];
                args[0]        = String.valueOf(maxVolumeSimultaneous);
                String msg     = MessageFormat.format(tres.getText("volumeSelectionWizardPage_MAX_VOLUME_WARNING"), args);
                displayInfoMessage(msg, title);
                return IConstants.FALSE;
            }
            return IConstants.TRUE;
        } 
        else if (page == page_2) {
            // Check snapshot prefix
            snapshot_prefix = snapshot_parameter_panel.getSnapshotPrefix();
            // Names are built from this lower-case copy, so confirming the warning below still
            // produces lower-case names.
            String temp  = snapshot_prefix.toLowerCase();
            if (IStringUtil.hasUpperCase(snapshot_prefix)) {
                String title = tres.getText("multiSnapshotWizard_CONFIRM_TITLE"); 
                String[] args  = new String[2];
                args[0]        = snapshot_prefix;
                args[1]        = temp;
                String msg = MessageFormat.format(tres.getText("multiSnapshotWizard_WARNING_TO_LOWERCASE"), args);
                // Only an explicit No stops here; any other answer continues with the lower-case
                // prefix.
                int type = displayConfirmMessage(msg, title, IConstants.FALSE);
                if (type == MessageDialogFactory.NO)
                    return IConstants.FALSE;
            }
            
            // Check snapshot names
            volume_names.clear();
            snapshot_names.clear();
            StringBuffer buff = new StringBuffer();
            for (int i=0; i<volume_selection.size(); i++) {
                Volume volume = (Volume)volume_selection.get(i);
                volume_names.add(volume.getName());
                // For example, prefix "Nightly" and volume "db1" yield "nightly-db1".
                buff.setLength(0);
                buff.append(temp).append("-");
                buff.append(volume.getName());
                snapshot_names.add(buff.toString());
            }
                        
            String title = tres.getText("multiSnapshotWizard_ERROR_TITLE"); 
            // Validate individual snapshot name complies with naming rules
            for (int i=0; i<snapshot_names.size(); i++) {
                // If invalid stop here
                boolean valid = SnapshotUtil.validateSnapshotName((String)snapshot_names.get(i), this, title);
                if (valid == IConstants.FALSE) {
                    snapshot_parameter_panel.eraseSnapshotPrefix();
                    return valid;
                }
            }
            
            // Verify name of generated snapshots doesn't already exist
            if (SnapshotUtil.multiSnapshotNameExists(realm, snapshot_names)) {
                String msg = tres.getText("snapshotParameterWizardPage_NAME_EXISTS_ERROR");
                // Display error msg
                displayInfoMessage(msg, title);
                // Erase prefix field so user must choose another one
                snapshot_parameter_panel.eraseSnapshotPrefix();
                return IConstants.FALSE;
            }
            // Initialize summary data
            if (!show_configure) {
                constructSummaryData();
                // The summary page takes an array, so the list is copied each time the summary is
                // rebuilt.
                dataArray = new String[data.size()];
                for (int i=0; i<data.size(); i++)
                    dataArray[i] = (String)data.get(i);
                summaryPage.setSummaryList(dataArray);
            }
            return IConstants.TRUE;
        }
        else if (page == page_3 && show_configure) 
        {
            constructSummaryData();
            dataArray = new String[data.size()];
            for (int i=0; i<data.size(); i++)
                dataArray[i] = (String)data.get(i);
            summaryPage.setSummaryList(dataArray);
        }
        // The title page and any other page advance without checks.
        return IConstants.TRUE;
    }

    /**
     * Rebuilds the summary from scratch: a volume-name line, a snapshot-name line and a
     * consistency line, then, with the initiator page, a header followed by one indented line per
     * chosen initiator. The shared buffer is reset before each line.
     */
    private void constructSummaryData() 
    {
        data.clear();
        sb.setLength(0);
        sb.append(ICommon.task_resource.getText("multiSnapshotWizard_VOLUME_NAMES_LABEL"));
        for (int i=0; i<volume_selection.size(); i++) {
            Volume volume = (Volume)volume_selection.elementAt(i);
            sb.append(volume.getName());
            // Separators go only between items, so for volumes db1 and db2 the line ends with
            // "db1, db2".
            if (i < volume_selection.size() - 1) sb.append(", ");
        }
        data.add(sb.toString());

        // Snapshot names
        sb.setLength(0);
        sb.append(ICommon.task_resource.getText("multiSnapshotWizard_SNAPSHOT_NAMES_LABEL"));
        String name;
        for (int i=0; i<snapshot_names.size(); i++) {
            name = (String)snapshot_names.get(i);
            sb.append(name);
            if (i < snapshot_names.size() - 1) sb.append(", ");
        }
        data.add(sb.toString());

        // Consistency Level
        sb.setLength(0);
        sb.append(ICommon.task_resource.getText("snapshotParameterWizardPage_CONSISTENCY_LEVEL_LABEL"));
        CommandDisplayPair pair = snapshot_parameter_panel.getConsistencyLevel();
        sb.append(pair.getDisplay());
        // The display text goes into the summary, while the command value is kept for the
        // addSnapshot call.
        consistency = pair.getCommand();
        data.add(sb.toString());
        
        if (show_configure) 
        {
            // Assigned Initiators if any
            initiators  = configure_panel.getChosenRows();
            
            // The header line is added only when at least one initiator was chosen; each initiator
            // line is indented and reads name, then access rights.
            if ( (initiators != null) && (initiators.length > 0 ))
            {
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("multiSnapshotWizard_INITIATOR_NAME_LABEL"));
                data.add(sb.toString());
            
                Initiator init;
                for (int i=0; i<initiators.length; i++) 
                {
                    init = (Initiator)initiators[i];
                    sb.setLength(0);
                    sb.append("          ");
                    sb.append(initiators[i].getName());
                    sb.append(", ");
                    sb.append(init.getAccessRights());
                    data.add(sb.toString());
                }
            }
        }
    }

    protected Boolean doWork()
    {
        Volume vol;
        for (int i=0; i<volume_selection.size(); i++)
        {
            vol = (Volume)volume_selection.elementAt(i);
        }
        // beforeTask and afterTask bracket the command, and every return path below calls
        // afterTask before returning.
        beforeTask();      /* Update the frames */
        // One command carries all the volumes and their matching snapshot names.
        CommandReply reply = SnapshotFactory.addSnapshot(mo.getSession(), volume_names, snapshot_names, consistency);
        // These comma-joined lists are used only in the error messages.
        String snames = IStringUtil.createDelimitedString(snapshot_names, ", ");
        String vnames = IStringUtil.createDelimitedString(volume_names, ", ");

        // A null reply is reported as a communication failure that names both the snapshot and
        // volume lists.
        if (reply == null) {
            String[] args  = new String[2];
            args[0]        = snames;
            args[1]        = vnames;
            displayErrorMessage(MessageFormat.format(tres.getText("multiSnapshotWizard_ERROR_COMMUNICATION_MESSAGE"), args), tres.getText("multiSnapshotWizard_ERROR_TITLE"));
            afterTask();  /* Reset the frames */
            return IConstants.FALSE;
        }

        else if (!reply.isSuccessful()) {
            handleErrors(reply, realm, snames, vnames);
            afterTask();  /* Reset the frames */
            return IConstants.FALSE;
        }

        afterTask();      /* Reset the frames */
        return IConstants.TRUE;
    }

    /**
     * Picks an error message by the reply's error number. The default arguments are the lower-case
     * snapshot names, the realm name and the error number. For 301 the realm is replaced by the
     * Volume.maxVolumeQty preference, 338 and 1 pass the snapshot and volume names unchanged, and
     * any other number gets a generic message that carries only the number.
     */
    private void handleErrors(CommandReply reply, Realm realm, String snames, String vnames) 
    {
        String  msg;
        int      err = reply.getErrorNumber();
        String[] args     = new String[3];
        args[0] = snames.toLowerCase();
        args[1] = realm.getName();
        args[2] = new Integer(err).toString();
        
        if (err == 260) {
            msg = MessageFormat.format(ICommon.error_resource.getText("multi_snapshot_ALREADY_EXISTS"), args);
        } 
        else if (err == 301) {
            int volumeLimit = ICommon.up.getIntPreference("Volume.maxVolumeQty"); 
            args     = new String[3];
            args[0] = snames.toLowerCase();
            args[1] = new Integer(volumeLimit).toString();
            args[2] = new Integer(err).toString();
            msg = MessageFormat.format(ICommon.error_resource.getText("multi_snapshot_TOO_MANY_VOLUMES"), args);
        }
        else if (err == 338) {
            args = new String[3];
            args[0] = snames;
            args[1] = vnames;
            args[2] = new Integer(err).toString();
            msg = MessageFormat.format(ICommon.error_resource.getText("multi_snapshot_NEW_INSUFFICIENT_SPACE"), args);
        }
        else if (err == 1) {
            args = new String[3];
            args[0] = snames;
            args[1] = vnames;
            args[2] = new Integer(err).toString();
            msg = MessageFormat.format(ICommon.error_resource.getText("multi_snapshot_NOT_ENOUGH_SPACE"), args);
        }
        else {
            args = new String[1];
            args[0] = new Integer(err).toString();
            msg = MessageFormat.format(tres.getText("multiSnapshotWizard_CREATE_FAILED_MESSAGE"), args);
        }
        
        displayErrorMessage(msg, tres.getText("multiSnapshotWizard_ERROR_TITLE"));
    }

    public void helpAction(ActionEvent evt)
    {
        // For example, current page number 0 opens help topic "volume.multiSnapshotWizard.1".
        int page = this.getCurrentPageNum() + 1;
        displayHelp("volume." + "multiSnapshotWizard" + "." + page);
    }
}
