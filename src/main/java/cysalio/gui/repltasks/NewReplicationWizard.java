/*
 * Runs a six-step Swing wizard (title, name, source volume, target, log, summary) that collects
 * the settings for a new replication and sends them to a realm as one command. The constructor
 * builds the pages from the first selected object, and each content page names its previous and
 * next page keys. When Next is pressed, nextAction passes the page being left to its own handler.
 * Each handler validates the input, stores the raw value and a label-plus-value summary line, and
 * the last handler also fills the summary page. doWork then calls Realm.newReplication with the
 * lowercased names and turns a failing reply's error number into a specific message.
 */
package cysalio.gui.repltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.policytasks.PolicyUtil;
import cysalio.gui.voltasks.VolumeUtil;
import cysalio.gui.widgets.AbstractWizardPage;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.TaskWizard;
import cysalio.gui.widgets.WizardContentPage;
import cysalio.gui.widgets.WizardSummaryPage;
import cysalio.gui.widgets.WizardTitlePage;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.IPAddress;
import cysalio.util.ISelection;
import cysalio.util.ISize;
import cysalio.util.IStringUtil;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.ImageIcon;

/*
** The wizard pages:   [title] --> [name] --> [source] --> [target] --> [log] --> [summary/next]
*/	

/**
	New Replication Task.
	
*/	
public class NewReplicationWizard extends TaskWizard {
						
	/**
	 * Page keys. Each page is registered under one, and the content pages refer to their
	 * neighbours by these keys to form the chain.
	 */
	private static final String TITLE_PAGE		= "new_replication_title_page";
	private static final String PAGE_1			= "new_replication_page_1";
	private static final String PAGE_2			= "new_replication_page_2";
	private static final String PAGE_3			= "new_replication_page_3";
	private static final String PAGE_4			= "new_replication_page_4";
	private static final String SUMMARY_PAGE		= "new_replication_summary_page";

	private WizardTitlePage titlePage;
	private WizardSummaryPage summaryPage;

	/**
	 * Each page_N wraps panel_N. nextAction identifies the page being left by comparing it with
	 * these page_N references.
	 */
	private SimpleNameWizardPage panel_1;
	private SimpleSourceWizardPage panel_2;
	private SimpleTargetWizardPage panel_3;
	private ReplicationLogWizardPage panel_4;
	private WizardContentPage page_1;
	private WizardContentPage page_2;
	private WizardContentPage page_3;
	private WizardContentPage page_4;

	// Intermediate values
	private String repl_name				= null;
	/**
	 * Raw values read from the panels on Next. Names keep the case the user typed and are
	 * lowercased only when shown in the summary or sent.
	 */
	private String volume_name				= null;
	private String iqn_name					= null;
	private IPAddress realm_ip				= null;
	private CommandDisplayPair log_policy	= null;
	private String  log_placement			= null;
	private String  log_size				= null;
	
	/**
	 * Summary lines, each the resource label, a space and the value. They are copied into the
	 * summary page in this order.
	 */
	private String repl_name_attr;
	private String volume_name_attr;
	private String iqn_name_attr;
	private String realm_ip_attr;
	private String log_policy_attr;
	private String log_placement_attr;
	private String log_size_attr;
	
	private String	dnsname		= null;
	/**
	 * Set from the selection when it is a volume, and replaced by the panel's chosen volume when
	 * the source page is accepted.
	 */
	private Volume	volume		= null;
	
	/**
	 * Prefix for help page keys; see helpAction.
	 */
	private String	help_key;
	
	/**
	 * Realm that receives the command. It is left null when the selection is a volume, and doWork
	 * then takes it from the chosen volume.
	 */
	private Realm	realm = null;
		
	/**
	 * Scratch buffer shared by all handlers for building summary lines. Each use starts with
	 * setLength(0), so text from one line never carries into the next.
	 */
	StringBuffer sb = new StringBuffer();
	
	
	/***********************************************************************************************************
	**
	** Constructor
	**
	***********************************************************************************************************/

	public NewReplicationWizard(IFrame parent, ISelection selection) {		
		// Default title, watermark, description and help key come from the task resources.
		this(parent,
			 selection,
			 ICommon.task_resource.getText("newReplicationWizard_TITLE"),
			 ImageList.WATERMARK_NEW_REPLICATION,
			 ICommon.task_resource.getText("newReplicationWizard_TITLE_DESCRIPTION"),
			 "new_replication_wizard");		 
	}


	public NewReplicationWizard(IFrame parent, ISelection selection, 
								String title,
								ImageIcon title_icon_watermark,
								String title_desc,
								String help_key) {		
		super (parent,
			   title,
			   title_icon_watermark,
			   ISystemUtil.getInstance().isModal(),
			   selection);

		this.help_key = help_key;
		
		// With an empty selection the constructor returns before any page is added, so every page
		// and panel field stays null.
		if (selection.size() <= 0) {
		    Bug.warn("NewReplicationWizard: nothing in selection.  if the selection is\n\tempty, then we can't get the realm for the task.");
		    return;
		}

		ManagedObject target = selection.elementAt(0);
		dnsname = target.getDnsName();
		realm = target.getRealm(); // we need this in the doWork method
	    
	    // Policies are fetched with the target's realm before the branches below may clear realm,
	    // so a volume selection still gets its realm's policies.
	    Object policies[] = PolicyUtil.getAvailablePolicies(realm);
		
		String s;
		ISelection newSelection = null;
		
		titlePage = new WizardTitlePage(TITLE_PAGE, PAGE_1, title_desc, title_icon_watermark);
		addPage(TITLE_PAGE, titlePage);
		
		// The target type decides how the source page is built. A volume fixes the source to that
		// volume, while a realm or any other object gets a fresh ISelection that is handed to the
		// source and log pages.
		if (target instanceof Volume) {

			volume = (Volume) target;	
			// Cleared so that doWork resolves the realm from the volume actually chosen on the
			// source page.
			realm = null;
			newSelection = null;
		}
		else if (target instanceof Realm) {
			
			volume = null;
			realm = (Realm) target;	
			newSelection = new ISelection();
		}
		else {
			// Any other object keeps the realm read from it above.
			newSelection = new ISelection();
		}

		
		/*
		** Name page
		*/
		panel_1 = new SimpleNameWizardPage();
		s = ICommon.task_resource.getText("simpleNameWizardPage_DESCRIPTION"); 		

		// Arguments are this page's key, its panel, the previous key, the next key, the
		// description and the watermark. The title page links forward to PAGE_1 the same way.
		page_1 = new WizardContentPage(PAGE_1, panel_1, TITLE_PAGE, PAGE_2, s, title_icon_watermark);
		addPage(PAGE_1, page_1);
		
		
		/*
		** Source (Volume) page
		*/
		
		if (volume != null) {
			s = ICommon.task_resource.getText("simpleSourceWizardPage_DESCRIPTION");
			panel_2 = new SimpleSourceWizardPage(volume);
		}	
		else {
			s = ICommon.task_resource.getText("simpleSourceWizardPage_DESCRIPTION_VOL_FROM_LIST");
			panel_2 = new SimpleSourceWizardPage(realm, newSelection);
		}
		
		page_2 = new WizardContentPage(PAGE_2, panel_2, PAGE_1, PAGE_3, s, title_icon_watermark);
		addPage(PAGE_2, page_2);
		// Next is enabled explicitly only on the source and log pages; the name and target pages
		// keep the wizard's default button state.
		setButtonEnabled(NEXT, true, page_2);
		
		
		/*
		** Target page
		*/
		s = ICommon.task_resource.getText("simpleTargetWizardPage_DESCRIPTION");
		panel_3 = new SimpleTargetWizardPage();
		page_3 = new WizardContentPage(PAGE_3, panel_3, PAGE_2, PAGE_4, s, title_icon_watermark);
		addPage(PAGE_3, page_3);


		/*
		** Replication Log Volume page
		*/
	    s = ICommon.task_resource.getText("replicationLogWizardPage_DESCRIPTION");    
		panel_4 = new ReplicationLogWizardPage(policies, volume, newSelection);
		page_4 = new WizardContentPage(PAGE_4, panel_4, PAGE_3, SUMMARY_PAGE, s, title_icon_watermark);
		addPage(PAGE_4, page_4);
		setButtonEnabled(NEXT, true, page_4);
		
		/*
		** Summary page
		*/
		s = ICommon.task_resource.getText("newReplicationWizard_SUMMARY_DESCRIPTION");
		summaryPage = new WizardSummaryPage(SUMMARY_PAGE, PAGE_4, s, title_icon_watermark);
		addPage(SUMMARY_PAGE, summaryPage);
				
		
		// pack sizes the dialog to the preferred size of its added pages, and resizing is then
		// disabled.
		pack();
		setResizable(false);

	}
	
	/***********************************************************************************************************
	**
	** Method for setting focus into a given field 
	**
	***********************************************************************************************************/

	
	public void focusOnField(int cardNum){
			// Card numbers 1, 3 and 4 map to the name, target and log panels. Any other number,
			// including 2 for the source page, moves no focus.
			if(cardNum == 1){
				panel_1.repl_name.requestFocus();
			} else if(cardNum == 3){
				panel_3.target_name.requestFocus();
			} else if(cardNum == 4){
				panel_4.log_policy_cb.requestFocus();
			}						
	}		

	
	/***********************************************************************************************************
	**
	**	Pressed "Next"
	**
	***********************************************************************************************************/
	
	
	public boolean nextAction(ActionEvent ev, AbstractWizardPage thisPage) {
		boolean status;
		
		status = true;

		// The title page needs no validation; this empty branch leaves status true.
		if (thisPage == titlePage) {

		}
		
		if (thisPage == page_1) {			
		    status = handleNamePage(ev);
		}

		else if (thisPage == page_2) {			
		    status = handleSourcePage(ev);
		}

		else if (thisPage == page_3) {			
		    status = handleTargetPage(ev);
		}
		
		else if (thisPage == page_4) {			
		    // The summary page is filled only after the log page passes, so it is rebuilt from the
		    // four stored pages each time the user moves forward from the log page.
		    status = handleReplicationLogPage(ev);
		    if (status == true) {
		    	handleSummaryPagePopulation();
		    }
		}
			
		// False reports the page as not accepted. Each handler has already shown the reason before
		// returning it.
		return(status);
	}


	/***********************************************************************************************************
	**
	**	Name Page
	**
	***********************************************************************************************************/
	
	private boolean handleNamePage(ActionEvent ev) {
	    
	    repl_name = panel_1.getReplicationName();
	    
		// Checks run in order: empty, too long, bad format, then uppercase. The first failure
		// shows its message and returns false.
		if(repl_name.equals("")) {
			
		    displayInfoMessage(tres.getText("newReplicationWizard_MISSING_REPL_NAME_MESSAGE"),
		    					tres.getText("newReplicationWizard_ERROR_TITLE"));
		    return(false);
		}
		
		if(!ReplicationUtil.isReplicationNameLengthValid(repl_name)){
			// The preference is read only to fill in the message; ReplicationUtil does the length
			// check itself.
			int maxVolumeLen = ICommon.up.getIntPreference("Replication.maxNameLength");
			String args[] = {new Integer(maxVolumeLen).toString()};
			String message = tres.getText("newReplicationWizard_REPLICATION_NAME_TOO_LONG");
			message = MessageFormat.format(message, (Object[]) args);
			displayInfoMessage(message,
								tres.getText("newReplicationWizard_INFO_TITLE"));
			return false;
		}

		if (!ReplicationUtil.isReplicationNameValid(repl_name)) {

            displayInfoMessage(tres.getText("newReplicationWizard_INVALID_REPL_NAME_FORMAT_MESSAGE"),
                                tres.getText("newReplicationWizard_INFO_TITLE"));
            return false;

        }

		String lc_repl_name;
		
		// Uppercase is not rejected outright. The user is asked to accept the lowercase form, and
		// answering No returns false. For example, MyRepl is offered as myrepl.
		if (IStringUtil.hasUpperCase(repl_name)) {

            lc_repl_name = repl_name.toLowerCase();

            String args[] = {repl_name, lc_repl_name};
            String msg = tres.getText("newReplicationWizard_REPL_WARNING_TO_LOWERCASE");
            msg = MessageFormat.format(msg, (Object[]) args);
            
            if (displayConfirmMessage(msg, tres.getText("newReplicationWizard_CONFIRM_TITLE"), false) == MessageDialogFactory.NO)
                return false;
        }

		// The summary shows the lowercased name, such as the label, a space and myrepl, while
		// repl_name keeps the typed case.
		sb.setLength(0);
		sb.append(ICommon.task_resource.getText("simpleNameWizardPage_REPLICATION_NAME_LABEL"));
		sb.append(" ");
		sb.append(repl_name.toLowerCase());
		repl_name_attr = sb.toString();
		
	    return(true);
	}
		
	
	/***********************************************************************************************************
	**
	**	Source Page
	**
	***********************************************************************************************************/
	
	private boolean handleSourcePage(ActionEvent ev) {
		
		// Both the name and the volume object come from the panel. They replace any volume taken
		// from the selection in the constructor.
		volume_name = panel_2.getVolumeName();
		volume      = panel_2.getVolume();

		int maxVolumeLen = ICommon.up.getIntPreference("Volume.maxNameLength");
		
		if(volume_name.equals("")) {
			
		    displayInfoMessage(tres.getText("newReplicationWizard_MISSING_VOLUME_NAME_MESSAGE"),
		    					tres.getText("newReplicationWizard_INFO_TITLE"));
		    return(false);
		}

		// Here the length limit is compared directly with the Volume.maxNameLength preference.
		// With a limit of 32, a 40-character name fails and the message shows 32.
		if (volume_name.length() > maxVolumeLen) {
		    
		    String args[] = {new Integer(maxVolumeLen).toString()};
		    String message = tres.getText("newReplicationWizard_VOLUME_NAME_TOO_LONG");
		    message = MessageFormat.format(message, (Object[]) args);
		    displayInfoMessage(message,
		    					tres.getText("newReplicationWizard_INFO_TITLE"));
		    return(false);
		}

		if (!VolumeUtil.isVolumeNameValid(volume_name)) {

            displayInfoMessage(tres.getText("newReplicationWizard_INVALID_VOLUME_NAME_FORMAT_MESSAGE"),
                                tres.getText("newReplicationWizard_INFO_TITLE"));
            return false;

        }

		String lc_volume_name;
		
		// Same lowercase confirmation as the name page: No returns false, and otherwise the
		// lowercased form is used from here on.
		if (IStringUtil.hasUpperCase(volume_name)) {

            lc_volume_name = volume_name.toLowerCase();

            String args[] = {volume_name, lc_volume_name};
            String msg = tres.getText("newReplicationWizard_VOLUME_WARNING_TO_LOWERCASE");
            msg = MessageFormat.format(msg, (Object[]) args);
            
            if (displayConfirmMessage(msg, tres.getText("newReplicationWizard_CONFIRM_TITLE"), false) == MessageDialogFactory.NO)
                return false;
        }
		
		
		sb.setLength(0);
		sb.append(ICommon.task_resource.getText("simpleSourceWizardPage_VOLUME_NAME_LABEL"));
		sb.append(" ");
		sb.append(volume_name.toLowerCase());
		volume_name_attr = sb.toString();
		
		return(true);
	}

	

	/***********************************************************************************************************
	**
	**	Target Page
	**
	***********************************************************************************************************/
	
	private boolean handleTargetPage(ActionEvent ev) {

		int maxIQNLen = ICommon.up.getIntPreference("IQN.maxNameLength");

		iqn_name = panel_3.getTargetName();
		
		if (iqn_name.equals("")) {
		    
			displayInfoMessage(tres.getText("newReplicationWizard_MISSING_IQN_NAME_MESSAGE"),
								tres.getText("newReplicationWizard_INFO_TITLE"));
			return(false);
		}

		// The IQN is first checked against the IQN.maxNameLength preference, then for format by
		// ReplicationUtil.
		if (iqn_name.length() > maxIQNLen) {
		
		    String args[] = {new Integer(maxIQNLen).toString()};
		    String message = tres.getText("newReplicationWizard_IQN_NAME_TOO_LONG");
		    message = MessageFormat.format(message, (Object[]) args);
		    displayInfoMessage(message, tres.getText("newReplicationWizard_INFO_TITLE"));
			return(false);
		}
		
		if (!ReplicationUtil.isIQNNameValid(iqn_name)) {
		    
            displayInfoMessage(tres.getText("newReplicationWizard_INVALID_IQN_NAME_FORMAT_MESSAGE"),
                                tres.getText("newReplicationWizard_INFO_TITLE"));
            return false;
        }
        
        String lc_iqn_name;
        
        if (IStringUtil.hasUpperCase(iqn_name)) {
            
            lc_iqn_name = iqn_name.toLowerCase();
            
            String args[] = {iqn_name, lc_iqn_name};
            String msg = tres.getText("newReplicationWizard_IQN_WARNING_TO_LOWERCASE");
            msg = MessageFormat.format(msg, (Object[]) args);
            
            if (displayConfirmMessage(msg, tres.getText("newReplicationWizard_CONFIRM_TITLE"), false) == MessageDialogFactory.NO)
                return false;
        }
		
		
		// The IQN summary line is stored before the address is read, so a later address failure
		// leaves it set. It is rebuilt the next time this page is accepted.
		sb.setLength(0);
		sb.append(ICommon.task_resource.getText("simpleTargetWizardPage_TARGET_NAME_LABEL"));
		sb.append(" ");
		sb.append(iqn_name.toLowerCase());
		iqn_name_attr = sb.toString();
		

		//check for ip address validity
		realm_ip = panel_3.getTargetRealmIP();		
		
		//user hasn't provided a real ip address;
		if(realm_ip == IPAddress.EMPTY_IP_ADDRESS){
			// The empty address is matched by reference against the shared IPAddress constant. It
			// gets its own missing-address message, separate from the format error below.
			displayInfoMessage(tres.getText("newReplicationWizard_MISSING_TARGET_IP"),
								tres.getText("newReplicationWizard_CONFIRM_TITLE"));
			return false;
		}
		
		// A null address is rejected together with any address that fails the first-segment-zero
		// or 255-plus segment checks on IPAddress.
		if(realm_ip == null || realm_ip.isFirstSegmentZero() || realm_ip.has255PlusSegment()){
		    
		    //display message and return; user has to enter a valid IP
		    
			displayInfoMessage(tres.getText("newReplicationWizard_INVALID_IP_FORMAT"),
								tres.getText("newReplicationWizard_CONFIRM_TITLE"));
			return false;
		}
		else{			
			sb.setLength(0);
			sb.append(ICommon.task_resource.getText("simpleTargetWizardPage_REALM_IPADDRESS_LABEL"));
			sb.append(" ");
			sb.append(realm_ip);
			realm_ip_attr = sb.toString();
		}

		return(true);
	}
	
	
	/***********************************************************************************************************
	**
	**	Replication Log Page
	**
	***********************************************************************************************************/

	private boolean handleReplicationLogPage(ActionEvent ev) {

		//	log policy
		log_policy = panel_4.getLogPolicy();
			
		// Policy and placement are taken as given, without validation. The summary shows the
		// policy's display text, while doWork sends its command form.
		sb.setLength(0);
		sb.append(ICommon.task_resource.getText("replicationLogWizardPage_LOG_POLICY_LABEL"));
		sb.append(" ");
		sb.append(log_policy.getDisplay());
		log_policy_attr = sb.toString();
		
		
		//	log placement
		log_placement = panel_4.getLogPlacement();
			
		sb.setLength(0);
		sb.append(ICommon.task_resource.getText("replicationLogWizardPage_LOG_PLACEMENT_LABEL"));
		sb.append(" ");
		sb.append(log_placement);
		log_placement_attr = sb.toString();
		
		
		//	log size
		ISize log_size_s = null;
		
		// Any exception thrown while reading the size is reported as a number-format problem.
		try {
			log_size_s = panel_4.getLogSize();
		} 
		catch (Exception x) {
		  	displayInfoMessage(tres.getText("newReplicationWizard_NUMBER_FORMAT_MESSAGE"),
		    					tres.getText("newReplicationWizard_ERROR_TITLE"));
			return(false);
		}

		// A null size without an exception means one of two things. If the panel finds the text
		// invalid, the input is echoed in an error; otherwise the field is empty and is reported
		// as missing.
		if (log_size_s == null) {

			if (!panel_4.validVolumeSize()) {
				String input = panel_4.getLogSizeString();
				String args[] = {input};
				String message = MessageFormat.format(tres.getText("newReplicationWizard_INVALID_SIZE_MESSAGE"),args);
	  			displayErrorMessage(message,tres.getText("newReplicationWizard_ERROR_TITLE"));
			} 
		  	else {
		  		displayInfoMessage(tres.getText("newReplicationWizard_MISSING_SIZE_MESSAGE"),
		  							tres.getText("newReplicationWizard_ERROR_TITLE"));
		  	}
			return(false);
		}

	    // 1 MByte
		
		if (GuiConstants.SMALLEST_REPLICATION_LOG > log_size_s.getSizeValue()) {

		    // The minimum is shown in its best unit. The field is then cleared and focused so the
		    // user enters a new size.
		    ISize min_disk_size = new ISize(GuiConstants.SMALLEST_REPLICATION_LOG);
			String args[] = {min_disk_size.getBestSize()};
			String message = MessageFormat.format(tres.getText("newReplicationWizard_LOG_VOLUME_SIZE_TOO_SMALL"),args);
			displayInfoMessage(message, tres.getText("newReplicationWizard_ERROR_TITLE"));
			panel_4.clearLogSizeField();
            panel_4.setLogSizeFocus();
		  	return(false);
		}
		
		
		// The size is kept in its best-unit text form, which is both shown in the summary and
		// passed to the command.
		log_size = log_size_s.getBestSize();
		
		sb.setLength(0);
		sb.append(ICommon.task_resource.getText("replicationLogWizardPage_LOG_SIZE_LABEL"));
		sb.append(" ");
		sb.append(log_size);
		log_size_attr = sb.toString();

		return(true);
	}
	
	
	/***********************************************************************************************************
	**
	**	Summary Page
	**
	***********************************************************************************************************/

	private void handleSummaryPagePopulation() { 
		
		// Seven slots, one per summary field in page order. The array size has to change if a
		// field is added.
		String items [] = new String[7];
		int i=0;
	
		items[i++]		 = repl_name_attr;
		items[i++]		 = volume_name_attr;
		items[i++]		 = iqn_name_attr;
		items[i++]		 = realm_ip_attr;
		items[i++]		 = log_policy_attr;
		items[i++]		 = log_placement_attr;
		items[i++]		 = log_size_attr;
		
		summaryPage.setSummaryList(items);
	}


	/***********************************************************************************************************
	**
	**	doWork()
	**
	***********************************************************************************************************/


	protected Boolean doWork() {
		
	    // The activity indicator is restarted and all navigation is disabled while the command
	    // runs, so the user cannot move or cancel during the request.
	    resetActivity();
	    startActivity();

		setPreviousEnabled(false);
		setNextEnabled(false);
		setCancelEnabled(false);

		setWaitCursor();

        // Issue new replication command

		if (realm == null) 
	    	realm = volume.getRealm();
		
		// By now realm comes either from the selection or, for a volume selection, from the chosen
		// source volume. Names are lowercased here to match what the summary showed.
		CommandReply cmdReply = realm.newReplication(repl_name.toLowerCase(),
													  volume_name.toLowerCase(),
													  iqn_name.toLowerCase(),
													  realm_ip.toString(),
													  log_policy.getCommand(),
													  log_placement,
													  log_size);
		setDefaultCursor();
		enableActivity(false);
		resetActivity();
		
		// A null reply is treated as a communication failure. The buttons are re-enabled so the
		// user can retry or cancel, and FALSE is returned.
		if (cmdReply == null) {
		    
		    String args[] = {volume_name};
			String message = MessageFormat.format(tres.getText("newReplicationWizard_ERROR_COMMUNICATION_MESSAGE"), args);
			displayErrorMessage(message, tres.getText("newReplicationWizard_ERROR_TITLE"));

			setPreviousEnabled(true);
			setNextEnabled(true);
			setCancelEnabled(true);

			return(IConstants.FALSE);
		}
		
		if (cmdReply.isSuccessful() == true) {
		    return(IConstants.TRUE);
		} 
		else {
			if (Bug.DEBUGWARN) Bug.warn("New Replication: cmdReply error("+cmdReply.getErrorNumber()+"): "+cmdReply.getErrorMsg());
			// Each listed error number picks its own message key, mostly from eres, and any other
			// number falls back to the generic failure text from tres. Every message gets the
			// number as its last argument.
			int errNum 		 = cmdReply.getErrorNumber();
			String numString = (new Integer(errNum)).toString();
			String message 	 = null; 
			
			/*
			** Try to display more specific error message
			*/
			if(errNum==2308){
				// For example, an errNum of 2308 with name myrepl formats the message with myrepl,
				// the realm name and 2308.
				String args [] = {repl_name.toLowerCase(), realm.getName(),numString};
				message = MessageFormat.format(eres.getText("replication_ALREADY_EXISTS"),args);
			}
			else if(errNum==2332){
				String args[] = {volume_name.toLowerCase(),repl_name.toLowerCase(),numString};
				message = MessageFormat.format(eres.getText("replication_ALREADY_TARGET"),args);
			}
			else if(errNum==2334){
				String args[] = {iqn_name.toLowerCase(),numString};
				message = MessageFormat.format(eres.getText("replication_TARGET_IN_USE"),args);
			}
			else if(errNum==2338){
				String args[] = {numString};
				message = MessageFormat.format(eres.getText("replication_GREATER_THAN_2TB"),args);
			}
			else if(errNum==338){
				String args[] = {repl_name.toLowerCase(),numString};
				message = MessageFormat.format(eres.getText("replication_LOG_VOLUME_INSUFFICIENT_SPACE"),args);
			}
			else if(errNum==372){
				String args[] = {numString};
				message = MessageFormat.format(eres.getText("replication_REQD_VOLUME_CREATION_FAILED"),args);
			}
			else if(errNum==803){
        		String args[] = {numString};
        		message = MessageFormat.format(eres.getText("replication_INVALID_IP_ADDRESS"),args );
        	}
			else if(errNum == 417){
				String args [] = {numString};
				message = MessageFormat.format(eres.getText("addtask_NOT_SUPPORTED"),args);
			}
			else if(errNum == 805){
				String args[] = {numString};
				message = MessageFormat.format(eres.getText("replication_BROADCAST_OR_MULTICAST"),args );				
			}
			else{
				String args [] = {numString};
				message = MessageFormat.format(tres.getText("newReplicationWizard_CREATE_FAILED_MESSAGE"),args);	
			}
			
			displayErrorMessage(message, tres.getText("newReplicationWizard_ERROR_TITLE"));

			// As with the null reply, navigation is restored so the user can go back and change
			// values.
			setPreviousEnabled(true);
			setNextEnabled(true);
			setCancelEnabled(true);

			return(IConstants.FALSE);
		}		
	}
			
	
	/*****************************************************************************************************
	** 
	** Help
	** 
	******************************************************************************************************/
	
	public void helpAction(ActionEvent e) {
		
		// Display help page
	
		int cardNum = getCurrentPageNum();
		// The key is the help prefix, then _page, then the page number plus one. With the default
		// prefix and current page number 2, this gives new_replication_wizard_page3.
		String this_page_key = help_key + "_page" + (cardNum + 1);  
		displayHelp(this_page_key);
	}	
		
}
