/*
 * Walks the user through changing an existing volume policy in the realm of the first selected
 * object. The wizard has four pages: a title page, a page to pick the policy, a page to set new
 * stripe and RAID values, and a summary page. The constructor chains the pages by their name keys,
 * with each page told its previous and next key, and gives both content panels one shared
 * ISelection. nextAction checks and records the choices as the user leaves each page and fills a
 * four-line summary. doWork then reads the values straight from the modify panel, sends one
 * modifyPolicy command to the realm, and turns a failed reply into an error message.
 */
package cysalio.gui.policytasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Policy;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.AbstractWizardPage;
import cysalio.gui.widgets.TaskWizard;
import cysalio.gui.widgets.WizardContentPage;
import cysalio.gui.widgets.WizardSummaryPage;
import cysalio.gui.widgets.WizardTitlePage;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.ImageIcon;

public class ModifyPolicyWizard extends TaskWizard {
    /**
     * Page keys serve twice: each page is built with its own key and its neighbours' keys, and
     * addPage registers it under the same key, so a renamed key must change in both places.
     */
    private final static String TITLE_PAGE = "modify_policy_title_page";
    private final static String PAGE_1 = "modify_policy_page_1";
    private final static String PAGE_2 = "modify_policy_page_2";
    private final static String SUMMARY_PAGE = "modify_policy_summary_page";

    private WizardTitlePage titlePage;
    private WizardSummaryPage summaryPage;
    private PolicySelectionPanel panel_1;
    private ModifyPolicyPanel panel_2;
    private WizardContentPage page_1;
    private WizardContentPage page_2;
    private String policy_name_attr;
    private String policy_flag_attr;
    private Realm realm;
    /**
     * Summary lines for the last page: slot 0 holds the policy name, slot 1 a count line, slot 2 a
     * size line and slot 3 the force-redundant line. The array lives as long as the wizard, so a
     * slot set on an earlier Next press keeps its text until something overwrites it.
     */
    private String[] dataArray = new String[4];
    private String dnsname = null;
    private ManagedObject hosts[];
    private String help_key;
    /**
     * One instance is given to both panel_1 and panel_2, and nextAction reads its first entry
     * after page 1, so the policy picked on page 1 is what page 2 and the summary work from.
     */
    private ISelection policy_selection;
    /**
     * Set from the first entry of policy_selection when leaving page 1 and read only for the
     * summary name line; doWork uses a local String of the same name instead.
     */
    private Policy policy = null;

    private static IResource res = ICommon.task_resource;
    private String descr;
    private ImageIcon wm;

    /**
     * Supplies the modify-policy title and description texts, the new-policy watermark, and the
     * help prefix "modify_policy_wizard" that helpAction extends per page.
     */
    public ModifyPolicyWizard(IFrame frame, ISelection pol_selection) {
        this(frame, pol_selection,
             ICommon.task_resource.getText("modifyPolicyWizard_TITLE"),
             ImageList.WATERMARK_NEW_POLICY,
             ICommon.task_resource.getText("modifyPolicyWizard_TITLE_DESCRIPTION"),
             "modify_policy_wizard");
    }

    public ModifyPolicyWizard(
                              IFrame frame,
                              ISelection pol_selection,
                              String dialog_title,
                              ImageIcon wm,
                              String dialog_description,
                              String help_key)
    {
        super(frame,
              dialog_title,
              wm,
              true,
              pol_selection);

        descr = dialog_description;
        this.wm = wm;
        this.help_key = help_key;

        // With an empty selection there is no realm to work on, so the constructor warns and
        // returns before any page, panel or realm is set, leaving those fields null.
        if (pol_selection.size() <= 0) {
            Bug.warn("ModifyPolicyWizard: nothing in selection.  we can't get the realm for the task.");
            return;
        }
        ManagedObject mo = pol_selection.elementAt(0);
        dnsname = mo.getDnsName();
        realm = mo.getRealm();

        // title page
        titlePage = new WizardTitlePage(
                                        TITLE_PAGE,  // this page
                                        PAGE_1,     // next page
                                        descr,
                                        wm);
        // Next is enabled up front on the title page and on page_2; page_1 is not, and nextAction
        // still refuses to leave page_1 while nothing is selected.
        setButtonEnabled(NEXT, true, titlePage);
        addPage(TITLE_PAGE, titlePage);
        // A fresh, empty selection is made before either panel so that both receive the same
        // instance and no policy starts out chosen.
        policy_selection = new ISelection();
        panel_1 = new PolicySelectionPanel(realm, policy_selection);
        descr = ICommon.task_resource.getText("policySelectionPanel_DESCRIPTION");
        page_1 = new WizardContentPage(PAGE_1,
                                       panel_1,
                                       TITLE_PAGE,  // prev page
                                       PAGE_2,
                                       descr,
                                       wm);
        addPage(PAGE_1, page_1);

        descr = ICommon.task_resource.getText("modifyPolicyWizard_MODIFY_DESCRIPTION");

        panel_2 = new ModifyPolicyPanel(realm, policy_selection);
        page_2 = new WizardContentPage(PAGE_2,
                                       panel_2,
                                       PAGE_1,  // prev page
                                       SUMMARY_PAGE,
                                       descr,
                                       wm);
        addPage(PAGE_2, page_2);
        setButtonEnabled(NEXT, true, page_2);

        descr = ICommon.task_resource.getText("modifyPolicyWizard_SUMMARY_DESCRIPTION");
        summaryPage = new WizardSummaryPage(SUMMARY_PAGE,  // this page
                                            PAGE_2,  // prev page
                                            descr,   // wizard description in right hand corner
                                            wm);  // image in right corner
        addPage(SUMMARY_PAGE, summaryPage);


        // pack comes after every page is added, so the dialog is sized to fit all of them before
        // resizing is turned off.
        showActivityBar(true);
        pack();

        setResizable(false);
    }

    /**
     * Runs when Next is pressed on a page; returning false holds the user on that page, which
     * happens only on page_1 with no policy chosen, while every other case returns true.
     */
    public boolean nextAction(ActionEvent ae, AbstractWizardPage page) {
        StringBuffer sb = new StringBuffer();

        if (page == titlePage) {
        }
        if (page == page_1)  {
            if (policy_selection.size() == 0) {
                displayInfoMessage(ICommon.task_resource.getText
                                   ("modifyPolicyWizard_NO_POLICY_SELECTED"),
                                   ICommon.task_resource.getText("modifyPolicyWizard_ERROR_TITLE"));
                return false;
            }
            // The cast needs the selection panel to put Policy objects into policy_selection.
            policy = (Policy) policy_selection.get(0);

            // make the info message

            sb.setLength(0);
            sb.append(ICommon.task_resource.getText("modifyPolicyWizard_POLICY_NAME_LABEL"));
            sb.append(" ");
            sb.append(policy.getName());
            dataArray[0] = sb.toString();

        } else if (page == page_2) {

            // collect the selected values for the summary

            String num = panel_2.getSelectedStripeNumber();
            // Any of these getters may give null, and each null is skipped below, so its summary
            // slot keeps whatever it held before.
            CommandDisplayPair size = panel_2.getSelectedStripeSize();
            CommandDisplayPair raid5Size = panel_2.getSelectedRaid5Size();
            String sizeC = (raid5Size == null) ? null : raid5Size.getCommand();
            String Raid5Number = panel_2.getSelectedRaid5Number();
            String Raid0Number = panel_2.getSelectedRaid0Number();
            CommandDisplayPair Raid0Size = panel_2.getSelectedRaid0Size();
            String Raid0SizeCommand = null;
            if (Raid0Size != null)
                Raid0SizeCommand = Raid0Size.getCommand();
            Raid5Number = panel_2.getSelectedRaid5Number();
            String raid6_num = panel_2.getSelectedRaid6Number();
            CommandDisplayPair raid6_size = panel_2.getSelectedRaid6Size();
            String raid6_size_comm = null;
            if (raid6_size != null)
                raid6_size_comm = raid6_size.getCommand();
            boolean printed_size = false;

            // Count lines all go to slot 1 and size lines to slot 2, in the order stripe, RAID 0,
            // RAID 5, RAID 6, so the last non-null value wins. For example, with stripe number "4"
            // and RAID 5 number "3", slot 1 ends as the RAID 5 number label followed by " 3".
            if ( num != null) {
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("modifyPolicyWizard_POLICY_STRIPE_NUMBER_LABEL"));
                sb.append(" ");
                sb.append(num);
                dataArray[1] = sb.toString();
            }
            if (size != null) {
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("modifyPolicyWizard_POLICY_STRIPE_SIZE_LABEL"));
                sb.append(" ");
                // The stripe size appends the CommandDisplayPair itself, so its toString gives the
                // text, whereas the RAID 0 and RAID 6 lines append getCommand.
                sb.append(size);
                dataArray[2] = sb.toString();
            }
            if (Raid0Number != null) {
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("modifyPolicyWizardPanel_POLICY_RAID0_NUMBER_LABEL"));
                sb.append(" ");
                sb.append(Raid0Number);
                dataArray[1] = sb.toString();
            }
            if (Raid0SizeCommand != null) {
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("modifyPolicyWizardPanel_POLICY_RAID0_SIZE_LABEL"));
                sb.append(" ");
                sb.append(Raid0SizeCommand);
                dataArray[2] = sb.toString();
            }
            if (Raid5Number != null) {
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("modifyPolicyWizardPanel_POLICY_RAID5_NUMBER_LABEL"));
                sb.append(" ");
                sb.append(Raid5Number);
                dataArray[1] = sb.toString();
            }
            if (sizeC != null) {
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("modifyPolicyWizardPanel_POLICY_RAID5_SIZE_LABEL"));
                sb.append(" ");
                sb.append(sizeC);
            }
            if (raid6_num != null) {
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("modifyPolicyWizardPanel_POLICY_RAID6_NUMBER_LABEL"));
                sb.append(" ");
                sb.append(raid6_num);
                dataArray[1] = sb.toString();
            }
            if (raid6_size_comm != null) {
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("modifyPolicyWizardPanel_POLICY_RAID6_SIZE_LABEL"));
                sb.append(" ");
                sb.append(raid6_size_comm);
                dataArray[2] = sb.toString();
            }
            else {
                printed_size = true;
            }
            // After this step the array goes to the summary page, so the summary reflects the last
            // Next press from page_2.
            String forced_red = panel_2.getForceRedundant();
            if (forced_red != null) {

                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("modifyPolicyWizard_POLICY_FORCE_REDUNDANT_LABEL"));
                sb.append(" ");
                sb.append(forced_red);
                if (printed_size)
                    dataArray[1] = sb.toString();
                else
                    dataArray[3] = sb.toString();
            }

            // stick the data into the summary page

            summaryPage.setSummaryList(dataArray);
        }
        return true;
    }

    /**
     * The help key is the prefix plus "_page" plus the current page number plus one; with the
     * default prefix and a page number of 2 it becomes "modify_policy_wizard_page3".
     */
    public void helpAction(ActionEvent ae) {
        int page = getCurrentPageNum() + 1;
        displayHelp(help_key + "_page" + page);
    }

    /**
     * Values are read again from panel_2 rather than from dataArray, so the command carries the
     * panel's state at finish time, not the summary text.
     */
    protected Boolean doWork() {
        // This local String shadows the Policy field, and the name comes from panel_2, not from
        // the policy chosen on page 1.
        String policy = panel_2.getPolicyName();
        String forced_red = panel_2.getForceRedundant();
        String num = panel_2.getSelectedStripeNumber();
        CommandDisplayPair size = panel_2.getSelectedStripeSize();
        String size_command;
        if (size == null)
            size_command = null;
        else
            size_command = size.getCommand();
        String p5_num = panel_2.getSelectedRaid5Number();
        CommandDisplayPair p5_size_cdp = panel_2.getSelectedRaid5Size();
        String p5_size = (p5_size_cdp == null) ? null : p5_size_cdp.getCommand();
        String p0_num = panel_2.getSelectedRaid0Number();
        CommandDisplayPair p0_size = panel_2.getSelectedRaid0Size();
        String p0_size_comm;
        if (p0_size == null)
            p0_size_comm = null;
        else
            p0_size_comm = p0_size.getCommand();
        String p6_num = panel_2.getSelectedRaid6Number();
        CommandDisplayPair p6_size = panel_2.getSelectedRaid6Size();
        String p6_size_comm;
        if (p6_size == null)
            p6_size_comm = null;
        else
            p6_size_comm = p6_size.getCommand();

        // When the panel reports cannotModifyTwoFields, the stripe number and size are both sent
        // as null, while the RAID and force-redundant values pass through unchanged.
        if ( panel_2.cannotModifyTwoFields() ) {
            num = null;
            size_command = null;
        }

        // send the modify command

        CommandReply reply = realm.modifyPolicy(policy,
                                                num,
                                                size_command,
                                                p0_num,
                                                p0_size_comm,
                                                p5_num,
                                                p5_size,
                                                p6_num,
                                                p6_size_comm,
                                                forced_red);
        // On failure, params fills {0} with the policy name and {1} with the error number in
        // whichever message is shown.
        if (!reply.isSuccessful()) {
            int en = reply.getErrorNumber();
            String enums = String.valueOf(en);
            String[] params = { policy, enums };

            // look for specific error codes

            if (en == 1021) {
                // Error 1021 gets the policy_IS_USED_BY_VOLUME text and 1104 the invalid-parameter
                // text, both from eres. Any other number falls through to the general failure text
                // from tres. All three paths return FALSE.
                displayErrorMessage(MessageFormat.format(eres.getText("policy_IS_USED_BY_VOLUME"), params),
                                    tres.getText("modifyPolicyWizard_ERROR_TITLE"));
                return IConstants.FALSE;

            } else if (en == 1104) {
                displayErrorMessage(MessageFormat.format(eres.getText("policy_ERROR_INVALID_PARAMETER"), params),
                                    tres.getText("modifyPolicyWizard_ERROR_TITLE"));
                return IConstants.FALSE;
            }

            // use a general error code

            displayErrorMessage(MessageFormat.format(tres.getText
                                                     ("modifyPolicyWizard_ERROR_FAILED_MESSAGE"), params),
                                tres.getText("modifyPolicyWizard_ERROR_TITLE"));
            return IConstants.FALSE;
        }
        return IConstants.TRUE;
    }
}
