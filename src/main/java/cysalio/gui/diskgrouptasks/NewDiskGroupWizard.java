/*
 * Builds a wizard that creates a virtual disk in the realm of the first selected object, with a
 * title page, a name and policy page, a write policy and initialize page, and a summary page.
 * nextAction checks and copies each content page's input into fields as the user advances, and
 * builds the labelled strings shown on the summary page. doWork then sends the create command from
 * those fields and turns the reply's error number into a message. Page 2 asks this wizard for the
 * policy chosen on page 1, so page 1 must be passed before page 2's fields are set correctly.
 */
package cysalio.gui.diskgrouptasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Policy;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.policytasks.PolicyUtil;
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
import cysalio.util.ISize;
import cysalio.util.IStringUtil;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.ImageIcon;

public class NewDiskGroupWizard extends TaskWizard {

    /**
     * Page keys link the pages by name: each page is registered under its own key and told the
     * keys of its previous and next pages.
     */
    private static final String TITLE_PAGE = "new_diskgroup_title_page";
    private static final String PAGE_1 = "new_diskgroup_page_1";
    private static final String PAGE_2 = "new_diskgroup_page_2";
    private static final String PAGE_3 = "new_diskgroup_page_3";
    private static final String SUMMARY_PAGE = "new_diskgroup_summary_page";

    private Brander brander = Brander.getInstance();

    private WizardTitlePage          titlePage;
    private WizardSummaryPage        summaryPage;
    private NewDiskGroupWizardPage1       panel_1;
    private NewDiskGroupWizardPage2       panel_2;

    private WizardContentPage        page_1;
    private WizardContentPage        page_2;
    private WizardContentPage        page_3;

    /**
     * Filled in by nextAction as pages are left, then read by doWork to build the create command.
     */
    private String            diskgroup_name = null;
    private String            host_name = null;
    private String            access = null;
    private CommandDisplayPair           diskgroup_policy = null;
    private String            diskgroup_writepolicy = null;
    private String            diskgroup_initialized = null;
    
    private int mirror_qty = 0;

    /* Formatted values of above fields, used on summary panel */
    private String diskgroup_name_attr;
    private String policy_attr;
    private String diskgroup_writepolicy_attr;
    private String initialize_attr;
    
    private String            dnsname = null;
    private VirtualDisk       diskgroup = null;
    private ManagedObject[]   hosts;
    private String            help_key;
    private Realm             realm;
    private ISize             vsize;
    private boolean           show_xtra_wizard_page;
    private boolean           show_placement_field;
    private boolean           show_mirror_qty = false;
    /**
     * Shared scratch buffer for the summary strings; every use starts with setLength(0) so text
     * from an earlier line never leaks into the next.
     */
    StringBuffer sb = new StringBuffer();

    public NewDiskGroupWizard(IFrame frame, ISelection sel) {
        // Supplies the standard title, watermark and description, and "new_disk_group_wizard" as
        // the prefix that helpAction builds help keys from.
        this(frame, sel,
             ICommon.task_resource.getText("newDiskGroupWizard_TITLE"),
             ImageList.WATERMARK_NEW_VDISK,
             ICommon.task_resource.getText("newDiskGroupWizard_TITLE_DESCRIPTION"),
             "new_disk_group_wizard");
    }
    public NewDiskGroupWizard(IFrame frame, ISelection sel,
                              String addPrdName,
                              ImageIcon addPrdFeatureWatermark,
                              String addPrdTitleDesc,
                              String addPrdHelpKey) {
        


        super(frame, addPrdName, addPrdFeatureWatermark, 
              ISystemUtil.getInstance().isModal(), sel);
        
        help_key = addPrdHelpKey;
        // With an empty selection there is no realm to work in, so the constructor stops after
        // super and adds no pages; realm stays null.
        if (sel.size() <= 0) {
            Bug.warn("NewDiskGroupWizard: nothing in selection.  if the selection is\n\tempty, then we can't get the realm for the task.");
            return;
        }
        // Only the first selected object is used: its realm supplies the policy list and receives
        // the create command.
        ManagedObject mobj = sel.elementAt(0);

        dnsname = mobj.getDnsName();
        realm = mobj.getRealm();
        
        // This policy array becomes page 1's combo box items, so its elements must be
        // CommandDisplayPair objects.
        Object[] policies = PolicyUtil.getPolicies(realm);

        /** TITLE PAGE ************************************ **/

        /*
         * create title page of wizard.  this one needs
         * description and previous (there is none) and
         * next page info.
         */

        titlePage = new WizardTitlePage
            (TITLE_PAGE, PAGE_1, addPrdTitleDesc, addPrdFeatureWatermark);
        addPage(TITLE_PAGE, titlePage);

        /** create Page1  **** **************************** **/

        if (mobj instanceof VirtualDisk) {
            // When the selection is itself a virtual disk, page 1 preselects that disk's policy
            // instead of the realm default.
            diskgroup = (VirtualDisk) mobj;
        }
        panel_1 = new NewDiskGroupWizardPage1(policies, 
                                               diskgroup, 
                                               realm);
        String desc_1 = ICommon.task_resource.getText(
            "newDiskGroupWizardPage1_DESCRIPTION");
        page_1 = new WizardContentPage(PAGE_1, panel_1, TITLE_PAGE, PAGE_2,
                                       desc_1, addPrdFeatureWatermark);
        addPage(PAGE_1, page_1);

        /** create Page2  **** **************************** **/

        String desc_3 = null;
        // SAS realms get their own page 2 description; page 2 also defaults the write policy to
        // writethrough there.
        if (realm.isCysalioSAS()) {
            desc_3 =  
                ICommon.task_resource.getText(
                    "newDiskGroupWizardPage2_SAS_DESCRIPTION");
        } else {
            desc_3 = 
                ICommon.task_resource.getText(
                    "newDiskGroupWizardPage2_DESCRIPTION");
        }

        // Page 2 gets this wizard so it can call getDiskGroupPolicy, which reads panel_1; panel_1
        // must therefore be built first, as it is above.
        panel_2 = new NewDiskGroupWizardPage2(this, realm);
        // Page 2 leads straight to the summary page, and the summary page points back to page 2.
        page_2 = new WizardContentPage(PAGE_2, panel_2, PAGE_1, SUMMARY_PAGE, 
                                       desc_3, addPrdFeatureWatermark);
        addPage(PAGE_2, page_2);

        /** SUMMARY PAGE ************************************** **/

        /*
         * create summary page of wizard.  this one needs
         *     previous page and description 
         */
        String desc = ICommon.task_resource.getText("newDiskGroupWizard_SUMMARY_DESCRIPTION");

        summaryPage = new WizardSummaryPage(SUMMARY_PAGE, PAGE_2,
                                            desc, addPrdFeatureWatermark);
        addPage(SUMMARY_PAGE, summaryPage);


        /** CREATE DEFAULT VIEW **************************************** **/

        pack();
        // After pack, the preferred height grows by 100 pixels before the size is fixed with
        // setResizable(false).
        prefSize.height += 100;
        setResizable(false);
    }

    /* ---------------------------------------------------------

       Invocation

       --------------------------------------------------------- */

    public void focusOnField(int which_panel) {
        // Only page 1 has a field to focus; any other number does nothing.
        if (which_panel == 1) {
            panel_1.diskgroup_name.requestFocus();
        }
    }

    /* ---------------------------------------------------------

       Action Callbacks

       --------------------------------------------------------- */

    public boolean nextAction(ActionEvent ae, AbstractWizardPage cur_page) {
        
        // Returning false keeps the wizard on the current page; true lets it advance. Page 1
        // checks the name first, then the policy.
        if (cur_page == page_1) {

            // get data for next page(s) 
            diskgroup_name = panel_1.diskgroup_name.getText();
            // Checks run in order: empty, too long, invalid characters. With a limit of 32, a
            // 33-character name stops at the length check and the message shows "32".
            int max_char = ICommon.up.getIntPreference("DiskGroup.maxNameLength");
            if (diskgroup_name.equals("")) {
                displayInfoMessage
                    (tres.getText("newDiskGroupWizard_MISSING_NAME_MESSAGE"),
                     tres.getText("newDiskGroupWizard_ERROR_TITLE"));
                return(false);
            }
            else if (diskgroup_name.length() > max_char) {
                String[] args = { new Integer(max_char).toString() };
                displayInfoMessage
                    (MessageFormat.format(tres.getText("newDiskGroupWizard_DISKGROUP_NAME_TOO_LONG"),args),
                     tres.getText("newDiskGroupWizard_ERROR_TITLE"));
                return(false);
            }
            else if (!DiskGroupUtil.isDiskGroupNameValid(diskgroup_name)) {
                // The message shows the invalid-character list from the preference, not the
                // offending character itself.
                String[] args = { ICommon.up.getStringPreference(
                                  "VirtualDisk.invalidCharacters")};
                displayInfoMessage
                    (MessageFormat.format
                     (tres.getText("newDiskGroupWizard_INVALID_NAME_FORMAT_MESSAGE"),
                      args),
                     tres.getText("newDiskGroupWizard_ERROR_TITLE"));
                return(false);
            }

            /*
             * if the name has uppercase, warn the user that it will
             * be converted to lowercase and let him cancel
             */
            if (IStringUtil.hasUpperCase(diskgroup_name)) {
                String lowercase = diskgroup_name.toLowerCase();
                String msg =
                    MessageFormat.format(
                             tres.getText("newDiskGroupWizard_WARNING_TO_LOWERCASE"),
                             new String[] {diskgroup_name, lowercase});
                String title = tres.getText("newDiskGroupWizard_CONFIRM_TITLE");
                // Answering NO leaves the user on page 1 to edit the name.
                int response = displayConfirmMessage(msg, title, false);
                // Any response other than NO keeps the name and moves on; the
                // lowercasing itself happens when the summary and the create command are built.
                if (response == MessageDialogFactory.NO)
                    return false;
            }


            // The summary shows the lowercased name, e.g. "DG1" typed appears as "dg1", the same
            // text doWork sends.
            sb.setLength(0);
            sb.append(ICommon.task_resource.getText("newDiskGroupWizardPage1_DISKGROUP_NAME_LABEL"));
            sb.append(" ");
            sb.append(diskgroup_name.toLowerCase());
            diskgroup_name_attr = sb.toString();

            // Page 2's enable state depends on the page-1 policy, so it is refreshed here before
            // page 2 is shown.
            panel_2.enableFields();

            diskgroup_policy = panel_1.getDiskGroupPolicy();
            // The placeholder entry POLICY_DUMMY counts as no choice, the same as a null
            // selection.
            if (diskgroup_policy == null || 
                diskgroup_policy.equals(PolicyUtil.POLICY_DUMMY)) {
                displayInfoMessage
                (tres.getText("newDiskGroupWizard_MISSING_POLICY_MESSAGE"),
                  tres.getText("newDiskGroupWizard_ERROR_TITLE"));
                return(false);
            }
            sb.setLength(0);
            sb.append(ICommon.task_resource.getText("newDiskGroupWizardPage1_DISKGROUP_POLICY_LABEL"));
            sb.append(" ");
            sb.append(diskgroup_policy.getName());
            policy_attr = sb.toString();

        } else if (cur_page == page_2) {
            // get data for next page(s) 

            sb.setLength(0);

            // Page 2 returns "writebehind" or "writethrough", or an empty string when its combo
            // has no selection.
            diskgroup_writepolicy = panel_2.getDiskGroupWritePolicy();
            if (diskgroup_writepolicy == null ||
                diskgroup_writepolicy.equals(PolicyUtil.POLICY_DUMMY)) {
                displayInfoMessage
                    (tres.getText("newDiskGroupWizard_MISSING_WRITEPOLICY_MESSAGE"),
                     tres.getText("newDiskGroupWizard_ERROR_TITLE"));
                return(false);
            }

            sb.setLength(0);
            sb.append(ICommon.task_resource.getText("newDiskGroupWizardPage2_DISKGROUP_WRITEPOLICY_LABEL"));
            sb.append(" ");
            sb.append(diskgroup_writepolicy);
            diskgroup_writepolicy_attr = sb.toString();

            // The command takes the initialize choice as the text "yes" or "no".
            boolean a_initialized = panel_2.getInitialized();
            if (a_initialized) {
                diskgroup_initialized = "yes";
            } else {
                diskgroup_initialized = "no";
            }

            sb.setLength(0);
            sb.append(ICommon.task_resource.getText("newDiskGroupWizardPage2_DISKGROUP_INITIALIZE_LABEL"));
            if (a_initialized) {
                sb.append(ICommon.task_resource.getText("newDiskGroupWizard_INITIALIZED_VALUE"));
            } else {
                sb.append(ICommon.task_resource.getText("newDiskGroupWizard_NOT_INITIALIZED_VALUE"));
            }
            initialize_attr = sb.toString();


            // Slots after the last filled one stay null. The write policy line is listed only for
            // RAID6 and RAID60, the same types for which page 2 enables its initialize box.
            String[] s = new String[4];
            int i = 0;
            s[i++] = diskgroup_name_attr;
            s[i++] = policy_attr;
            String policy_type = getDiskGroupPolicy();
            if ("RAID6".equals(policy_type) || "RAID60".equals(policy_type))    {
                s[i++] = diskgroup_writepolicy_attr;
            }

            summaryPage.setSummaryList(s);
        }

        return true;
    }

    /**
     * Navigation is disabled while the command runs. On failure the buttons are enabled again so
     * the user can go back and change input; on success they stay disabled.
     */
    protected Boolean doWork() {

        resetActivity();
        startActivity();
        setPreviousEnabled(false);
        setNextEnabled(false);
        setCancelEnabled(false);

        setWaitCursor();

        // The name is lowercased here, matching what the summary displayed.
        CommandReply cmdReply = realm.newVirtualDisk
            (diskgroup_name.toLowerCase(),
             diskgroup_policy.getCommand(),
             diskgroup_writepolicy,
             diskgroup_initialized);

        setDefaultCursor();
        enableActivity(false);
        resetActivity();
        // A null reply is reported as a communication failure, with the lowercased name in the
        // message.
        if (cmdReply == null) {
                String[] args = { diskgroup_name.toLowerCase() };
                displayErrorMessage
                    (MessageFormat.format(tres.getText("newDiskGroupWizard_ERROR_COMMUNICATION_MESSAGE"), 
                                          args),
                     tres.getText("newDiskGroupWizard_ERROR_TITLE"));

                setPreviousEnabled(true);
                setNextEnabled(true);
                setCancelEnabled(true);

                return(IConstants.FALSE);
        }
        else if (cmdReply.isSuccessful()) {
                return(IConstants.TRUE);
        }
        else if (Bug.DEBUGWARN)
            Bug.warn("New Disk Group: cmdReply error(" +
                     cmdReply.getErrorNumber() + "): " +
                     cmdReply.getErrorMsg());

        /////// error_msg_prepare
        int errnum = cmdReply.getErrorNumber();
        String msg = null;
        String errString = new Integer(errnum).toString();
        String[] args = null;
        args =  new String[]{diskgroup_name, new Integer(errnum).toString()};

        if (errnum == 338) {
	        msg =MessageFormat.format(
                    eres.getText("diskgroup_UNABLE_TO_CREATE"), args);
        } else if (errnum == 260) {
                msg = MessageFormat.format(
                        eres.getText("diskgroup_EXISTS"), args);
        } else if (errnum == 273) {
                msg = MessageFormat.format(
                        eres.getText("diskgroup_INVALID_ATTRIBUTES"), args);
        } else if(errnum == 370) {
            if(realm.isCysalioSAS())
                msg = MessageFormat.format(
                                         eres.getText("diskgroup_UNABLE_TO_CREATE"),
                args);
            else 
                msg = MessageFormat.format(
                        eres.getText("diskgroup_CONTROLLER_REDUNDANCY"),
                args);

        } else {
            msg = MessageFormat.format (
                tres.getText("newDiskGroupWizard_ERROR_FAILED_MESSAGE"),
                args);
        }
        ////////

        displayErrorMessage(msg, 
                            tres.getText("newDiskGroupWizard_ERROR_TITLE"));

        setPreviousEnabled(true);
        setNextEnabled(true);
        setCancelEnabled(true);

        return(IConstants.FALSE);
    }

    /**
     * Returns the virtual disk policy type of the Policy matching page 1's selection, for example
     * the "RAID6" or "RAID60" checked elsewhere, or an empty string when no Policy matches.
     */
    public String getDiskGroupPolicy() {
        Policy policy = panel_1.getSelectedPolicy();
        if (policy != null)
            return policy.getVDiskPolicy();
        return "";
    }

    public void helpAction(ActionEvent ae) {
        // The key is help_key + "_page" + (index + 1); at page number 3, non-DE realms add "a",
        // e.g. "new_disk_group_wizard_page3a".
        int pagenum = getCurrentPageNum() + 1;  // +1 gets wizard page
        if (pagenum == 3) {
	    if (realm.isCysalioDE()) {
                displayHelp(help_key + "_page" + pagenum);
	    } else {
                displayHelp(help_key + "_page" + pagenum + "a");
	    }
        }
        else {
                displayHelp(help_key + "_page" + pagenum);
        }
    }

} /* end NewDiskGroupWizard */
