package cysalio.gui.config;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.realmtasks.RenameRealmDialog;
import cysalio.gui.widgets.AbstractWizardPage;
import cysalio.gui.widgets.TaskWizard;
import cysalio.gui.widgets.WizardContentPage;
import cysalio.gui.widgets.WizardSummaryPage;
import cysalio.gui.widgets.WizardTitlePage;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IPAddress;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.ImageIcon;

/**
 * Wizard to configure a new Realm appliance
 */
public class InitialConfigWizard extends TaskWizard {

    public static final String TITLE_PAGE = "initial_config_title_page";
    public static final String PAGE_1 = "initial_config_page_1";
    public static final String PAGE_2 = "initial_config_page_2";
    public static final String PAGE_3 = "initial_config_page_3";
    public static final String PAGE_4 = "initial_config_page_4";
    public static final String PAGE_5 = "initial_config_page_5";
    public static final String PAGE_6 = "initial_config_page_6";
    public static final String SUMMARY_PAGE = "initial_config_summary_page";


    WizardTitlePage titlePage;
    WizardSummaryPage summaryPage;

    RealmInfoPage panel1;
    ManagementInfoPage panel2;
    WizardContentPage page1;
    WizardContentPage page2;


    private String realm_name = null;
    private IPAddress mgmt_ip = null;
    private IPAddress mgmt_mask = null;

    private String realm_name_attr;
    private String mgmt_ip_attr;
    private String mgmt_mask_attr;


    String [] dataArray;

    private String help_key;

    private Realm realm;

    StringBuffer sb = new StringBuffer();

    /**
     * Creates a wizard dialog with a specified title and help key
     */
    public InitialConfigWizard(IFrame parent, ISelection selection) {
        // The default help key "initial.config" gives per-page help keys such as
        // "initial.config_1".
        this(parent, selection, ICommon.task_resource.getText("initialConfigWizard_TITLE"),
                ImageList.WATERMARK_NEW_VOLUME,
                ICommon.task_resource.getText("initialConfigWizard_TITLE_DESCRIPTION"), 
                "initial.config");
    }

    /**
     * Constructor to allow derived classes to override the title, description and
     * help key for this wizard
     */
    public InitialConfigWizard(IFrame parent,
            ISelection selection,
            String title, 
            ImageIcon capt_icon,
            String title_description,
            String help_key)
    {

        // Whether the dialog is modal comes from the system-wide setting, not from the caller.
        super(parent, title, capt_icon, ISystemUtil.getInstance().isModal(), selection);

        this.help_key = help_key;
        // MainFrame.enableToolsMenu enables this wizard's item only while the selection holds an
        // object of a realm.
        realm = selection.elementAt(0).getRealm();

        
        // Pages are linked by name: title, PAGE_1, PAGE_2, then SUMMARY_PAGE. Each page names its
        // previous and next page, so changing the order means changing these names.
        titlePage = new WizardTitlePage(TITLE_PAGE,
                PAGE_1, title_description,
                capt_icon);
        addPage(TITLE_PAGE, titlePage);
        
        
        // Create objects for each panel within this Wizard, and add them as
        // WizardContentPages.

        panel1 = new RealmInfoPage();
        String desc = ICommon.task_resource.getText("initialConfigWizardPage1_DESCRIPTION");
        page1 = new WizardContentPage(PAGE_1, panel1, TITLE_PAGE,
                PAGE_2, desc, capt_icon);
        addPage(PAGE_1, page1);
        
        // Second page
        panel2 = new ManagementInfoPage();
        desc = ICommon.task_resource.getText("initialConfigWizardPage2_DESCRIPTION");
        page2 = new WizardContentPage(PAGE_2, panel2, PAGE_1,
                SUMMARY_PAGE, desc, capt_icon);
        addPage(PAGE_2, page2);

        //
        // Summary Page
        //
        desc = ICommon.task_resource.getText("initialConfigWizard_SUMMARY_DESCRIPTION");
        summaryPage = new WizardSummaryPage(SUMMARY_PAGE,
                PAGE_1, desc, capt_icon);
        addPage(SUMMARY_PAGE, summaryPage);
        
        
        // pack() resizes the dialog to its preferred layout size after setSize, and the size is
        // then locked.
        setSize(550, 400);
        pack();
        setResizable(false);

    }

    @Override
    public void focusOnField(int page_num) {
        // Only page 1 has a field to focus; any other page number does nothing.
        if (page_num == 1) {
            panel1.realm_name.grabFocus();
        }
    }

    @Override
    public boolean nextAction(ActionEvent ae, AbstractWizardPage page) {

        // Leaving the title page moves focus to the realm name field before page 1 is shown.
        if (page == titlePage) {
            panel1.requestFocus();
            panel1.realm_name.grabFocus();
        }
        

        if (page == page1) {
            // The shared buffer is cleared before each label is built, so one attribute never
            // carries text from another. For example, a label text of "Name:" and "r1" give "Name:
            // r1".
            realm_name = panel1.realm_name.getText();

            sb.setLength(0);
            sb.append(ICommon.task_resource.getText("realmConfigPage_REALM_NAME_LABEL"));
            sb.append(" ");
            sb.append(realm_name);
            realm_name_attr = sb.toString();
            return true;
            
        } else {
            if (page == page2) {



                IPAddress tmp_mgmt_ip = panel2.getMgmtIPAddress();
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("realmConfigPage_MGMT_IP_LABEL"));
                sb.append(" ");
                sb.append(tmp_mgmt_ip.toString());
                mgmt_ip_attr = sb.toString();

                IPAddress tmp_mgmt_mask = panel2.getMgmtMaskAddress();
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("realmConfigPage_MGMT_MASK_LABEL"));
                sb.append(" ");
                sb.append(tmp_mgmt_mask.toString());

                mgmt_mask_attr = sb.toString();
                dataArray = new String[] { realm_name_attr, mgmt_ip_attr, mgmt_mask_attr };
                summaryPage.setSummaryList(dataArray);
                // Every path returns true, so these checks never stop the wizard from moving to
                // the next page.
                return true;


            }
        }
        return true;
    }
    
    /**
     * Applies the realm name, then the management IP and mask, with the calls Rename Realm and
     * Set Network IP send; the wizard closes when both succeed, and shows a refusal as those
     * dialogs do and stays open otherwise.
     */
    @Override
    protected Boolean doWork() {
        beforeTask();
        CommandReply reply = realm.rename(realm_name);
        boolean renamed = reply != null && reply.isSuccessful();
        if (renamed) {
            // The realm (and its tree node) takes the new name from the rename's event. The IP
            // change drops the session at once and the reconnect brings a new realm, so the event
            // is waited for first, or the old realm stays in the tree under its old name.
            for (int i = 0; i < 100 && !realm_name.equals(realm.getName()); i++) {
                Bug.sleep(100);
            }
            // No gateway is asked for here, which Set Network IP sends as "none".
            reply = realm.setNetworkIps(panel2.getMgmtIPAddress().toString(),
                    panel2.getMgmtMaskAddress().toString(), "none");
        }
        afterTask();
        // The messages of Rename Realm, or of Set Network IP once the rename is done.
        String task = renamed ? "setNetworkIpDialog" : "renameRealmDialog";
        String error_title = tres.getText(task + "_ERROR_TITLE");
        if (reply == null) {	// communication failed
            String[] es = { realm.getName() };
            displayErrorMessage(MessageFormat.format(tres.getText(task + "_ERROR_COMMUNICATION_MESSAGE"), es),
                    error_title);
            return IConstants.FALSE;
        }
        if (!reply.isSuccessful()) {
            String[] es = { realm.getName(), String.valueOf(reply.getErrorNumber()) };
            // The reply of "realm set ip" is never read (the session is dropped), so only the
            // rename's numbers have messages of their own.
            displayErrorMessage(renamed ? MessageFormat.format(tres.getText("setNetworkIpDialog_DNS1_ERROR_FAILED_MESSAGE"), es)
                    : RenameRealmDialog.getFailedMessage(realm, realm_name, reply.getErrorNumber()), error_title);
            return IConstants.FALSE;
        }
        return IConstants.TRUE;
    }

    /**
     * Display context sensitive help for this wizard page
     */
    @Override
    public void helpAction(ActionEvent evt) {

        // With the default key, a page index of 2 gives the help key "initial.config_3".
        int pageNum = getCurrentPageNum()+1; // add 1 since pages are numbered from 1

        // Show the help for this page
        String key = help_key + "_" + pageNum;
        displayHelp(key);
    }
        
}
