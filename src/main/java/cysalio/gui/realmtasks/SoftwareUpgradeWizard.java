/*
 * Drives a realm software upgrade as a five-page wizard: title, module selection, image download
 * options, install options and a summary. The constructor builds the pages and shares one
 * ISelection among the three content panels. As the user pages forward, nextAction checks input
 * and stores the summary lines and flags. doWork then uses those flags to run an optional download
 * and an optional confirmed install. If the install succeeds, it offers to reboot the module.
 * Failed commands are turned into messages through handleError's table of error numbers and
 * resource keys.
 */
package cysalio.gui.realmtasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.module.Module;
import cysalio.be.objects.realm.Realm;
import cysalio.brand.Brander;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.AbstractWizardPage;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskWizard;
import cysalio.gui.widgets.WizardContentPage;
import cysalio.gui.widgets.WizardSummaryPage;
import cysalio.gui.widgets.WizardTitlePage;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Wizard state is filled in page by page by nextAction and read later by doWork, so the flags and
 * module are only meaningful after the user has passed the matching pages.
 */
public class SoftwareUpgradeWizard extends TaskWizard {

  /**
   * Page identifiers used both as registration keys in addPage and as the previous/next links
   * passed to each page constructor, so renaming one must be matched in every link.
   */
  private static final String TITLE_PAGE = "software_upgrade_title_page";
  private static final String PAGE_1 = "software_upgrade_page_1";
  private static final String PAGE_2 = "software_upgrade_page_2";
  private static final String PAGE_3 = "software_upgrade_page_3";
  private static final String SUMMARY_PAGE = "software_upgrade_summary_page";

  private WizardTitlePage titlePage;
  private WizardSummaryPage summaryPage;
  private ModuleSelectionPanel panel_1;
  private SoftwareDownloadPanel panel_2;
  private SoftwareInstallPanel panel_3;
  private WizardContentPage page_1;
  private WizardContentPage page_2;
  private WizardContentPage page_3;

  /**
   * Each holds one finished, localized summary line that nextAction builds; they are combined into
   * the summary list when the user leaves page 3.
   */
  private String module_attr;
  private String download_attr;
  private String user_attr;
  private String password_attr;
  private String install_attr;
  private String factory_attr;

  private Realm realm;
  private String dataArray[];
  /**
   * Set from the install panel on leaving page 3; when false, doWork stops after the optional
   * download.
   */
  private boolean do_install = false;
  private String dnsname = null;
  private ManagedObject hosts[];
  private String help_key;
  private ISelection module_selection;
  private Module module = null;
  private String image_name;
  private boolean do_download;
  private boolean do_factory;
  /**
   * Shared task resource bundle; the same bundle as ICommon.task_resource, which some lines still
   * call directly.
   */
  private static IResource res = ICommon.task_resource;
  private String descr;
  private ImageIcon wm;
  /**
   * Shared by every summary line built in nextAction, so each use must start with setLength(0) or
   * text from the previous line would leak in.
   */
  StringBuffer sb = new StringBuffer(); //reusable stringbuffer
  private boolean complete = false;

  /**
   * Convenience constructor that supplies the default title, watermark, description and the help
   * key prefix "upgrade_software_wizard".
   */
  public SoftwareUpgradeWizard(IFrame frame, ISelection selection) {
    this(frame, selection, ICommon.task_resource.getText("softwareUpgradeWizard_TITLE"),
         ImageList.WATERMARK_NEW_VOLUME, 
         ICommon.task_resource.getText("softwareUpgradeWizard_TITLE_DESCRIPTION"),
         "upgrade_software_wizard");
  }

  public SoftwareUpgradeWizard(IFrame frame, 
                               ISelection selection, 
                               String title, 
                               ImageIcon wm,
                               String descr,
                               String help_key) {

    super(frame, title, wm, true, selection);
    this.descr = descr;
    this.wm = wm;
    this.help_key = help_key;

    // The realm and DNS name come from the first selected object only; with an empty selection the
    // constructor returns before adding any pages.
    if(selection.size() > 0) {
      ManagedObject mo = selection.elementAt(0);
      dnsname = mo.getDnsName();
      realm = mo.getRealm();
    }
    else {
      Bug.warn("SoftwareUpgradeWizard: nothing in selection.  we can't get the realm for the task.");
      return;
    }

    // title page
    titlePage = new WizardTitlePage(TITLE_PAGE, PAGE_1, this.descr, wm);
    // Next is enabled up front on the title page and the download page because they have nothing
    // that must be filled in first.
    setButtonEnabled(TaskWizard.NEXT, true, titlePage);
    addPage(TITLE_PAGE, titlePage);

    // module selection page
    module_selection = new ISelection();
    // The same module_selection instance is passed to all three panels, so the module picked on
    // page 1 is what the download and install panels see.
    panel_1 = new ModuleSelectionPanel(realm, module_selection);
    // Both branches build the same page and differ only in the description text, chosen by whether
    // the realm reports itself as a Cysalio SAS.
    if(realm.isCysalioSAS()) {
      this.descr = ICommon.task_resource.getText("moduleSelectionPanel_SAS_DESCRIPTION");
      page_1 = new WizardContentPage(PAGE_1, panel_1, TITLE_PAGE, PAGE_2, this.descr, wm);
      addPage(PAGE_1, page_1);
    }
    else {
      this.descr = ICommon.task_resource.getText("moduleSelectionPanel_DESCRIPTION");
      page_1 = new WizardContentPage(PAGE_1, panel_1, TITLE_PAGE, PAGE_2, this.descr, wm);
      addPage(PAGE_1, page_1);
    }

    // software download page
    this.descr = ICommon.task_resource.getText("softwareDownloadPanel_DESCRIPTION");
    panel_2 = new SoftwareDownloadPanel(realm, module_selection);
    page_2 = new WizardContentPage(PAGE_2, panel_2, PAGE_1, PAGE_3, this.descr, wm);
    addPage(PAGE_2, page_2);
    setButtonEnabled(TaskWizard.NEXT, true, page_2);

    // software install page
    this.descr = ICommon.task_resource.getText("softwareInstallPanel_DESCRIPTION");
    panel_3 = new SoftwareInstallPanel(realm, module_selection);
    page_3 = new WizardContentPage(PAGE_3, panel_3, PAGE_2, SUMMARY_PAGE, this.descr, wm);
    addPage(PAGE_3, page_3);
    
    //associate the install panel with the download panel
    panel_2.setInstallPanel(panel_3);

    // summary page
    this.descr = ICommon.task_resource.getText("softwareUpgradeWizard_SUMMARY_DESCRIPTION");
    summaryPage = new WizardSummaryPage(SUMMARY_PAGE, PAGE_3, this.descr, wm);
    addPage(SUMMARY_PAGE, summaryPage);

    // The activity bar is shown here and driven later by startActivity/resetActivity in doWork
    // while commands run.
    showActivityBar(true);

    pack();
    setResizable(false);
  }

  /**
  *	Update summaryListData for the final summary panel
  */
  public boolean nextAction(ActionEvent e, AbstractWizardPage page) {

    // if first page
    if(page == titlePage) { // nothing yet
    }

    // Returning false from any branch keeps the wizard on the current page; each branch only
    // records its own page's results.
    if(page == page_1) {

      // what module was selected?
      if(module_selection.size() == 0) {
        displayInfoMessage(ICommon.task_resource.getText("softwareUpgradeWizard_NO_MODULE_SELECTED"),
                           ICommon.task_resource.getText("softwareUpgradeWizard_ERROR_TITLE"));
        return false;
      }

      // The first selected module is the one used for the whole upgrade; doWork and the page 3
      // prompts depend on it being set here.
      module = (Module) module_selection.get(0);

      // finish our description for the summary page
      sb.setLength(0);
      sb.append(ICommon.task_resource.getText("moduleSelectionPanel_SELECTED_MODULE_LABEL"));
      sb.append(" ").append(module.getName());
      module_attr = sb.toString();
    }
    else if(page == page_2) {

      // what's going on downloading?
      sb.setLength(0);
      int updateImageSource = panel_2.getUpdateImageSource();
      image_name = panel_2.getUpdateImageName();

      // Only an empty image name blocks the step; a null name passes and is appended to the
      // summary as "null".
      if (image_name != null &&
          image_name.equals(""))
      {
        displayInfoMessage(res.getText("softwareUpgradeWizard_MISSING_IMAGE_NAME"),
                           res.getText("softwareUpgradeWizard_CONFIRM_TITLE"));
        return false;
      }
      else
      {
        // The chosen source sets do_download, which later decides both whether doWork downloads
        // and whether the user and password lines appear in the summary.
        if(updateImageSource == SoftwareDownloadPanel.DOWNLOAD_IMAGE) {
          sb.append(ICommon.task_resource.getText("softwareDownloadPanel_DOWNLOADING"));
          do_download = true;
        }
        else {
          sb.append(ICommon.task_resource.getText("softwareDownloadPanel_EXISTING"));
          do_download = false;
        }
        sb.append(" ").append(image_name);
        download_attr = sb.toString();
  
        SoftwareDownloadPanel panel_2 = this.panel_2;
        if(updateImageSource == SoftwareDownloadPanel.DOWNLOAD_IMAGE) {
          // The buffer is reused for the user line because download_attr has already been taken as
          // a string.
          sb.setLength(0);
          sb.append(ICommon.task_resource.getText("softwareDownloadPanel_USER_LABEL"));
          sb.append(" ").append(panel_2.getUserName());
          user_attr = sb.toString();
          sb.setLength(0);
          String password = panel_2.getDownloadPassword();
          sb.append(ICommon.task_resource.getText("softwareDownloadPanel_PASSWORD_LABEL"));
          sb.append(" ");
          // The summary shows a fixed mask when a password exists, and nothing after the label
          // when it is null or empty, so the real password never reaches the summary page.
          if(password != null && !password.equals("")) {
            sb.append("********");			// just make some noise so they know they have "something" in the password input
          }
          password_attr = sb.toString();
        }
      }
    }
    else if(page == page_3) {

      // Factory defaults need an extra confirmation whose wording depends on how many modules are
      // up: one, two, or any other count. Each message is formatted with the module and realm
      // names.
      do_factory = panel_3.isFactoryDefaults();

      if(do_factory) {
        int num = realm.getNumUpModules();
        String[] params = new String[2];
        params[0] = module.getName();
        params[1] = realm.getName();
        if(num == 1) {
          int answer = displayConfirmMessage(MessageFormat.format(res.getText("softwareInstallPanel_FACTORY_1_CONFIRM_MESSAGE"), params), 
                                    res.getText("softwareUpgradeWizard_CONFIRM_TITLE"), false);
          // Set after every confirmation dialog in this class, so the escape key is not treated as
          // leaving the wizard after the dialog closes.
          okToEscape = false;
          // Only an explicit positive answer lets the wizard move on; No, Cancel or closing the
          // dialog keeps the user on page 3.
          if(answer == MessageDialogFactory.NO || answer == MessageDialogFactory.CANCEL || answer == MessageDialogFactory.CLOSED) {
             return false;
          }
        }
        else if(num == 2) {
          int answer = displayConfirmMessage(MessageFormat.format(res.getText("softwareInstallPanel_FACTORY_2_CONFIRM_MESSAGE"), params), 
                                    res.getText("softwareUpgradeWizard_CONFIRM_TITLE"), false);
          okToEscape = false;
          if(answer == MessageDialogFactory.NO || answer == MessageDialogFactory.CANCEL || answer == MessageDialogFactory.CLOSED) {
             return false;
          } 
        }
        else {
          int answer = displayConfirmMessage(MessageFormat.format(res.getText("softwareInstallPanel_FACTORY_CONFIRM_MESSAGE"), params), 
                                    res.getText("softwareUpgradeWizard_CONFIRM_TITLE"), false);
          okToEscape = false;
          if(answer == MessageDialogFactory.NO || answer == MessageDialogFactory.CANCEL || answer == MessageDialogFactory.CLOSED) {
             return false;
          } 
        }
      }

      // The install line says either install or download-only, and the factory line ends with the
      // general resource's yes or no value.
      sb.setLength(0);
      do_install = panel_3.isDoInstall();
      if(do_install) {
        sb.append(ICommon.task_resource.getText("softwareInstallPanel_INSTALL_UPDATE"));
      }
      else {
        sb.append(ICommon.task_resource.getText("softwareInstallPanel_DOWNLOAD_ONLY"));
      }
      install_attr = sb.toString();

      sb.setLength(0);
      sb.append(ICommon.task_resource.getText("softwareInstallPanel_FACTORY_DEFAULTS")).append(" ");
      if(do_factory) {
        sb.append(ICommon.resource.getText("yes_VALUE"));
      }
      else {
        sb.append(ICommon.resource.getText("no_VALUE"));
      }
      factory_attr = sb.toString();

      // The user and password lines are listed for a download only, and the factory defaults
      // line for an install only.
      Vector dataList = new Vector();
      dataList.add(module_attr);
      dataList.add(download_attr);
      if(do_download) {
        dataList.add(user_attr);
        dataList.add(password_attr);
      }
      dataList.add(install_attr);
      if(do_install) {
        dataList.add(factory_attr);
      }
      // Built only when leaving page 3, so going back and changing earlier pages updates the
      // summary the next time page 3 is passed.
      summaryPage.setSummaryList(dataList);
    }

    return true;
  }

  public void helpAction(ActionEvent e) {
    // The help key is the prefix plus the current page number plus one; if getCurrentPageNum
    // returns 2, the key is "upgrade_software_wizard_page3".
    int page = getCurrentPageNum();
    page += 1;
    displayHelp(help_key + "_page" + page);
  }

  // download the update image to the selected module
  private boolean handleDownloadAction(Module module, String image, String user, String password) {

    setWaitCursor();

    // The command is sent with the image_name field, not the image argument, together with the
    // user and password from the download panel.
    CommandReply reply = realm.softwareDownload(module.getName(), image_name, user, password);

    setDefaultCursor();

    // A null reply is reported as a communication failure, separate from a reply that carries an
    // error number.
    if(reply == null) {
      // failed
      enableActivity(false);
      resetActivity();
      String params[] = new String[2];
      params[0] = image_name;
      params[1] = module.getName();
      displayErrorMessage(MessageFormat.format(res.getText("softwareUpgradeWizard_ERROR_DOWNLOAD_COMMUNICATION_MESSAGE"), params),
                          res.getText("softwareUpgradeWizard_ERROR_DOWNLOAD_TITLE"));
      // start activity over
      enableActivity(false);
      enableButtonsForActivity(true);
      return false;
    }
    else if(reply.isSuccessful()) {
      return true;
    }

    // failed
    enableActivity(false);
    resetActivity();
    // The numeric error is passed to handleError both as an int for lookup and as a string for the
    // message.
    int error = reply.getErrorNumber();
    String errorParam = new Integer(error).toString();
    String title = res.getText("softwareUpgradeWizard_ERROR_DOWNLOAD_TITLE");
    // A generic download failure message is shown only when handleError found no specific message
    // for the number.
    if(!handleError(error, errorParam, module.getName(), image_name)) {
      String params[] = new String[3];
      params[0] = image_name;
      params[1] = module.getName();
      params[2] = errorParam;
      displayErrorMessage(MessageFormat.format(res.getText("softwareUpgradeWizard_ERROR_DOWNLOAD_FAILED_MESSAGE"), params), title);
    }

    return false;
  }

  private boolean handleInstallAction(Module module, String image, boolean do_factory) {

    // The first install attempt is never forced; a forced retry is offered only for the two error
    // numbers handled below.
    CommandReply reply = install(module, false, do_factory, image);

    // install has already shown the communication error for a null reply, so only the result is
    // passed on here.
    if(reply == null)             // check for null at top level
      return false;
    else if(reply.isSuccessful()) {
      doRebootPopup();
      return true;
    }

    // failed
    int error = reply.getErrorNumber();
    String errorParam = new Integer(error).toString();
    String title = res.getText("softwareUpgradeWizard_ERROR_DOWNLOAD_TITLE");

    // to continue, we have to continue to check for the errors and offer
    // bypass in those cases
    if(error == 2061) {

      // This error number leads to a disruptive-install confirmation; accepting retries the
      // install with force set to true.
      String params[] = new String[2];
      params[0] = image;
      params[1] = module.getName();

      int answer = displayConfirmMessage(MessageFormat.format(res.getText("softwareUpgradeWizard_CONFIRM_FORCE_DISRUPTIVE_INSTALL"),params), 
                               res.getText("softwareUpgradeWizard_CONFIRM_FORCE_INSTALL_TITLE"), false);
      okToEscape = false;
      if(answer == MessageDialogFactory.NO || answer == MessageDialogFactory.CANCEL || answer == MessageDialogFactory.CLOSED) {
         enableActivity(false);
         resetActivity();
         return false;
      }
      else {
        // do another install
        reply = install(module, true, do_factory, image);
        // If the forced retry fails as well, its error number replaces the first one and falls
        // through to the common failure handling below.
        if(reply == null)
          return false;
        if(reply.isSuccessful()) {
          doRebootPopup();
          return true;
        }
 
        error = reply.getErrorNumber();
        errorParam = new Integer(error).toString();
      }
    }
    else if(error == 2062) {

      // Same retry flow as the branch above, but with the destructive-install confirmation text.
      String params[] = new String[2];
      params[0] = image;
      params[1] = module.getName();

      int answer = displayConfirmMessage(MessageFormat.format(res.getText("softwareUpgradeWizard_CONFIRM_FORCE_DESTRUCTIVE_INSTALL"),params), 
                               res.getText("softwareUpgradeWizard_CONFIRM_FORCE_INSTALL_TITLE"), false);
      okToEscape = false;
      if(answer == MessageDialogFactory.NO || answer == MessageDialogFactory.CANCEL || answer == MessageDialogFactory.CLOSED) {
         enableActivity(false);
         resetActivity();
         return false;
      }
      else {
        // do another install
        reply = install(module, true, do_factory, image);
        if(reply == null)
          return false;
        if(reply.isSuccessful()) {
          doRebootPopup();
          return true;
        }
 
        error = reply.getErrorNumber();
        errorParam = new Integer(error).toString();
      }
    }

    // failed
    enableActivity(false);
    // Reached for any error number other than the two forceable ones, or when a forced retry also
    // fails.
    resetActivity();
    // Uses the install failure text but keeps the download error title chosen earlier in this
    // method.
    if(!handleError(error, errorParam, module.getName(), image)) {
      String params[] = new String[3];
      params[0] = image;
      params[1] = module.getName();
      params[2] = errorParam;
      displayErrorMessage(MessageFormat.format(res.getText("softwareUpgradeWizard_ERROR_INSTALL_FAILED_MESSAGE"), params), title);
    }

    return false;
  }

  private CommandReply install(Module module, boolean force, boolean do_factory, String image) {

    setWaitCursor();

    // The image argument is not sent with the install command; it is used only in the error
    // messages. The last argument is always false here.
    CommandReply reply = realm.softwareInstall(module.getName(), force, do_factory, false);

    setDefaultCursor();

    // On a null reply the error is shown here, so callers only need to return false.
    if(reply == null) {
      // failed
      String params[] = new String[2];
      params[0] = image;
      params[1] = module.getName();
      displayErrorMessage(MessageFormat.format(res.getText("softwareUpgradeWizard_ERROR_INSTALL_COMMUNICATION_MESSAGE"),params),res.getText("softwareUpgradeWizard_ERROR_INSTALL_TITLE"));
      // start activity over
      enableActivity(false);
      enableButtonsForActivity(true);
    }

    // The reply is returned even when null so the caller can tell a communication failure apart
    // from a command error.
    return reply;
  }

  private boolean handleError(int error, String errorParam, String moduleName, String image) {

    IResource errResource = ICommon.error_resource;
    String msg = null;
    // All specific messages share this title; the text comes from the separate error resource
    // bundle.
    String title = res.getText("softwareUpgradeWizard_ERROR_TITLE");

    // try to handle all errors so we don't get these cryptic error numbers
    if(error == 2048) {
      // Each known number maps to one error resource key, and its parameters are the module name,
      // the image and the number string in the order that key expects.
      String params[] = new String[2];
      params[0] = moduleName;
      params[1] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_INSTALLATION_ERROR"),params);
    }
    else if(error == 2049) {
      String params[] = new String[2];
      params[0] = moduleName;
      params[1] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_DOWNLOAD_ERROR"),params);
    }
    else if(error == 2050) {
      String params[] = new String[2];
      params[0] = moduleName;
      params[1] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_CANNOT_MKDIR"),params);
    }
    else if(error == 2051) {
      String params[] = new String[2];
      params[0] = moduleName;
      params[1] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_CANNOT_OPENDIR"),params);
    }
    else if(error == 2052) {
      String params[] = new String[2];
      params[0] = image;
      params[1] = errorParam;
      msg = MessageFormat.format(ICommon.error_resource.getText("software_FILE_NOT_FOUND"),params);
    }
    else if(error == 2053) {
      String params[] = new String[2];
      params[0] = moduleName;
      params[1] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_MISSING_VERSION_FILE"),params);
    }
    else if(error == 2054) {
      String params[] = new String[2];
      params[0] = moduleName;
      params[1] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_MISSING_MANIFEST_FILE"),params);
    }
    else if(error == 2055) {
      String params[] = new String[1];
      params[0] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_SERVER_NOT_FOUND"),params);
    }
    else if(error == 2056) {
      String params[] = new String[1];
      params[0] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_HTTP_CONNECT_FAILED"),params);
    }
    else if(error == 2057) {
      String params[] = new String[2];
      params[0] = moduleName;
      params[1] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_IMAGE_DOWNLOADING_ERROR"),params);
    }
    else if(error == 2058) {
      String params[] = new String[2];
      params[0] = image;
      params[1] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_NO_DOWNLOAD_IMAGE"),params);
    }
    else if(error == 2060) {
      String params[] = new String[2];
      params[0] = image;
      params[1] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_INVALID_URL"),params);
    }
    else if(error == 2063) {
      String params[] = new String[3];
      params[0] = image;
      params[1] = moduleName;
      params[2] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_CHECKSUM_FAILED"),params);
    }
    else if(error == 2064) {
      String params[] = new String[1];
      params[0] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_USER_NAME_PASSWORD"),params);
    }
    else if(error == 2065) {
      String params[] = new String[3];
      params[0] = image;
      params[1] = moduleName;
      params[2] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_BAD_MANIFEST_FILE"),params);
    }
    else if(error == 2066) {
      String params[] = new String[2];
      params[0] = image;
      params[1] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_INVALID_IMAGE"),params);
    }
    else if(error == 2067) {
      String params[] = new String[1];
      params[0] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_DOWNLOAD_AUTHORIZATION"),params);
    }
    else if(error == 2068) {
      String params[] = new String[2];
      params[0] = image;
      params[1] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_DOWNLOAD_TIMEOUT"),params);
    }
    else if(error == 2069) {
      String params[] = new String[2];
      params[0] = image;
      params[1] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_PRE_INSTALL_FAILED"),params);
    }
    else if(error == 2070) {
      String params[] = new String[2];
      params[0] = image;
      params[1] = errorParam;
      msg = MessageFormat.format(errResource.getText("software_POST_INSTALL_FAILED"),params);
    }

    // A non-null message means the number was recognized; returning false lets the caller show its
    // own generic message.
    if(msg != null) {
      displayErrorMessage(msg, title);
      return true;
    }

    return false; 
  }

  private void doRebootPopup() {

    String params[];
    // With exactly one module up, the prompt names the realm and the branded product name;
    // otherwise it names only the module.
    int num = realm.getNumUpModules();
    Brander brander = Brander.getInstance();

    // Declining either prompt returns without rebooting, and the install is still counted as
    // successful.
    if(num == 1) {
      params = new String[3];
      params[0] = module.getName();
      params[1] = realm.getName();
      params[2] = brander.getString("fullProductName");
      int answer = displayConfirmMessage(MessageFormat.format(res.getText("softwareUpgradeWizard_REBOOT_1_CONFIRM_MESSAGE"),params), 
                               res.getText("softwareUpgradeWizard_REBOOT_CONFIRM_TITLE"), false);
      okToEscape = false;
      if(answer == MessageDialogFactory.NO || answer == MessageDialogFactory.CANCEL || answer == MessageDialogFactory.CLOSED) {
         return;
      }
    }
    else {
      params = new String[1];
      params[0] = module.getName();
      int answer = displayConfirmMessage(MessageFormat.format(res.getText("softwareUpgradeWizard_REBOOT_CONFIRM_MESSAGE"),params), 
                               res.getText("softwareUpgradeWizard_REBOOT_CONFIRM_TITLE"), false);
      okToEscape = false;
      if(answer == MessageDialogFactory.NO || answer == MessageDialogFactory.CANCEL || answer == MessageDialogFactory.CLOSED) {
         // Reached only when the user accepted the reboot prompt.
         return;
      }
    }

    // do the deed
    module.reboot();
  }

  /**
  *	Run the actual wizard work here.
  */
  protected Boolean doWork() {

    // The download runs first and blocks navigation buttons until the command returns.
    if(do_download) {

      // download the software image first
      resetActivity();

      // Activity is going to be busy for a while
      startActivity();
      // Previous, Next and Cancel are disabled so the user cannot move pages while a command is
      // running.
      setPreviousEnabled(false);
      setNextEnabled(false);
      setCancelEnabled(false);

      // On failure the buttons are re-enabled and FALSE is returned so the user can change the
      // settings and try again.
      boolean ok = handleDownloadAction(module, image_name, panel_2.getUserName(), panel_2.getDownloadPassword());
      enableActivity(false);
      resetActivity();
      if(!ok) {
        setPreviousEnabled(true);
        setNextEnabled(true);
        setCancelEnabled(true);
        enableActivity(false);
        return IConstants.FALSE;
      }
      // Clearing the flag after a good download means a later call to doWork, for example after a
      // failed install, skips straight to the install.
      do_download = false;
    }

    // Download-only runs finish successfully here without any install prompt.
    if(!do_install) {
      enableActivity(false);
      return IConstants.TRUE;
    }

    resetActivity();

    // always put up a confirmation dialog for module installation
    setPreviousEnabled(false);
    setNextEnabled(false);
    setCancelEnabled(false);
    int num;
    // The confirmation text is chosen by the module's isFlintstone result; both messages use the
    // same title.
    if(module.isFlintstone()) {
      num = displayConfirmMessage(res.getText("softwareUpgradeWizard_CONFIRM_INSTALL_MESSAGE"),
                                  res.getText("softwareUpgradeWizard_CONFIRM_TITLE"), false);
    }
    else {
      num = displayConfirmMessage(res.getText("softwareUpgradeWizard_RUDI_CONFIRM_INSTALL_MESSAGE"),
                                  res.getText("softwareUpgradeWizard_CONFIRM_TITLE"), false);
    }
    okToEscape = false;
    // No or closing the dialog restores the buttons and returns FALSE, while Cancel returns TRUE
    // and the install is skipped.
    if(num == MessageDialogFactory.NO || num == MessageDialogFactory.CLOSED) {
      setPreviousEnabled(true);
      setNextEnabled(true);
      setCancelEnabled(true);
      return IConstants.FALSE;
    }
    else if(num == MessageDialogFactory.CANCEL)
      return IConstants.TRUE;

    // Activity is shown only after the user has confirmed, since the confirmation itself is not a
    // running task.
    enableActivity(true);
    startActivity();

    // Buttons are restored whether the install worked or not; only the returned flag differs.
    boolean ok = handleInstallAction(module, image_name, do_factory);
    enableActivity(false);
    resetActivity();
    setPreviousEnabled(true);
    setNextEnabled(true);
    setCancelEnabled(true);
    if(ok) {
      return IConstants.TRUE;
    }

    return IConstants.FALSE;
  }
}
