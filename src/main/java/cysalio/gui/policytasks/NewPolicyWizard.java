package cysalio.gui.policytasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.AbstractWizardPage;
import cysalio.gui.widgets.TaskWizard;
import cysalio.gui.widgets.WizardContentPage;
import cysalio.gui.widgets.WizardSummaryPage;
import cysalio.gui.widgets.WizardTitlePage;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Arrays;

import javax.swing.ImageIcon;

/**
 * Four pages chained title, page 1, page 2, summary. Summary lines are built in nextAction, and
 * the command is sent in doWork.
 */
public class NewPolicyWizard extends TaskWizard {
    public static final String TITLE_PAGE = "new_policy_title_page";
    public static final String PAGE_1 = "new_policy_page_1";
    public static final String PAGE_2 = "new_policy_page_2";
    public static final String SUMMARY_PAGE = "new_policy_summary_page";
    WizardTitlePage titlePage;
	WizardSummaryPage summaryPage;
    NewPolicyWizardPage1 panel_1 = null;
    NewPolicyWizardPage2 panel_2 = null;
    WizardContentPage page_1;
	WizardContentPage page_2;
    public String policy_name = null;
    CommandDisplayPair policy_raid_type = null;
	
    /**
     * Summary lines: 0 name, 1 RAID type, 2 count, 3 size, 4 force-redundant. With no count or
     * size chosen, force-redundant takes slot 2 instead. Slots are only overwritten, never
     * cleared, so the summary lists only the slots filled by the last Next.
     */
    String[] dataArray = new String[5];
    
	String realm_name = null;
	Realm realm;
    private String dnsname = null;
    /**
     * 
     * run the New Policy wizard.wizard contains two pages, plus a title page, plus a summary page
     */
    public NewPolicyWizard (IFrame iFrame, ISelection selection_) {
    	
		super(iFrame, ICommon.task_resource.getText("newPolicyWizard_TITLE"), 
				ImageList.WATERMARK_NEW_POLICY, ISystemUtil.getInstance().isModal(), selection_);
		ManagedObject managedObject;
		
		ImageIcon watermark	= ImageList.WATERMARK_NEW_POLICY;
		
		// Get selected nodes information	
		managedObject = selection_.elementAt(0);
		dnsname = managedObject.getDnsName();
		realm_name = managedObject.getRealmName();
		realm = managedObject.getRealm();
		
		// title page
		String titleText = tres.getText("newPolicyWizard_TITLE_DESCRIPTION");
		titlePage = new WizardTitlePage(TITLE_PAGE,  PAGE_1, titleText, watermark);
        addPage(TITLE_PAGE, titlePage);
		
		String pageText = tres.getText("newPolicyWizardPage1_DESCRIPTION");
		panel_1 = new NewPolicyWizardPage1(managedObject);
		page_1 = new WizardContentPage(PAGE_1, panel_1, TITLE_PAGE, PAGE_2, pageText, watermark);
		addPage(PAGE_1, page_1);
		
		String pageText2 = tres.getText("newPolicyWizardPage2_DESCRIPTION");
		// Page 2 gets the realm now, but it only fills its content for a RAID type in nextAction,
		// when page 1 is left.
		panel_2 = new NewPolicyWizardPage2(this, realm);
		page_2 = new WizardContentPage(PAGE_2, panel_2, PAGE_1, SUMMARY_PAGE, pageText2, watermark);
		addPage(PAGE_2, page_2);
		
	    // summary page	    
		String summaryText = tres.getText("newPolicyWizard_SUMMARY_DESCRIPTION");
		
		summaryPage = new WizardSummaryPage(SUMMARY_PAGE, PAGE_2, summaryText, watermark);
		addPage(SUMMARY_PAGE, summaryPage);

		// pack to get idea of needed size for display
		pack();
		
		// boost the pref height up a bit for decent vertical space between image and label
		prefSize.height = prefSize.height + 100;
        setResizable(false);
    }
    
	// based on content of panel, give correct field focus
	public void focusOnField(int page) {
	    // Only page 1 has a field to focus. Other page numbers do nothing.
	    if (page == 1) {
            panel_1.policy_name_TF.grabFocus();
        }
	}

		
	/**
	 * Called when the Next button has been pressed.
	 * 
	 * @param e The ActionEvent that caused the panel to display which needs to close
	 * @param wizardPanel The AbstractWizardPage that is closing.
	 * @return true to move on to the next page, false to stay on the current one
	 */
	public boolean nextAction(ActionEvent e, AbstractWizardPage wizardPanel) {
        // Checks run in order: empty, too long, bad characters. Each failure shows a message and
        // returns false, so the wizard stays on page 1.
        if(wizardPanel==page_1) {
			policy_name = panel_1.policy_name_TF.getText();
			// Only an exactly empty string is caught here. A name of spaces passes this check.
			if(policy_name.equals("")){
			    displayInfoMessage(tres.getText("newPolicyWizard_ERROR_ENTER_POLICY_NAME"), 
			            tres.getText("newPolicyWizard_INFO_TITLE"));
			    return false;
			} else {
				// Enforce user-configurable max length
				int maxNameLength = ICommon.up.getIntPreference ("User.maxNameLength");
				// With a limit of 32, a 33-character name is rejected and the message shows 32 as
				// {0}.
				if (policy_name.length() > maxNameLength) {
					//dialog ... name is too long
					Integer lengthInteger = new Integer (maxNameLength) ;
					String numberString = lengthInteger.toString() ;
					String strings[] = new String [] {numberString} ;
					displayInfoMessage(MessageFormat.format(tres.getText("newPolicyWizard_ERROR_NAME_TOO_LONG"), strings), 
					        tres.getText("newPolicyWizard_INFO_TITLE") );
					return false;
				}
				// Enforce invalid character set
				if ( !PolicyUtil.isPolicyNameValid(policy_name)) {
					//dialog...illegal character
					String illegalChars = ICommon.up.getStringPreference ("Policy.invalidNameCharacters");
					String strings[] = new String [] {illegalChars};
					displayInfoMessage(MessageFormat.format(tres.getText("newPolicyWizard_INVALID_NAME_FORMAT_MESSAGE"), strings),
							tres.getText("newPolicyWizard_ERROR_TITLE"));

					return false;
				}
				
			}
			
			StringBuffer summaryBuffer = new StringBuffer() ;
			summaryBuffer.append(tres.getText("newPolicyWizardPage1_POLICY_NAME_LABEL"));
			summaryBuffer.append(" ");
			summaryBuffer.append(policy_name);
			dataArray[0] = summaryBuffer.toString();
			
			summaryBuffer.setLength(0);
			summaryBuffer.append(tres.getText("newPolicyWizardPage1_POLICY_VD_TYPE_LABEL"));
			summaryBuffer.append(" ");
			// The RAID type is read every time page 1 is left, so page 2 is rebuilt for the
			// current choice even after going back.
			policy_raid_type = panel_1.getRaidType();
			summaryBuffer.append(policy_raid_type.toString());
			dataArray[1] = summaryBuffer.toString();
			
			panel_2.showContentPanel(policy_raid_type, realm);
			panel_2.disableNAFields(policy_raid_type);
			
        }
        // The first complete count/size pair wins, in the order stripe, RAID5, RAID0, RAID6. If
        // none is complete, isAutoModeRAID stays true.
        if(wizardPanel== page_2) {
			
			StringBuffer summaryBuffer = new StringBuffer();
			
			boolean isAutoModeRAID = true;

			String stripe_num_str = panel_2.getSelectedStripeNumber();
			CommandDisplayPair chunk_sz_cdp = panel_2.getSelectedStripeSize();

			String raid5_num_str = panel_2.getSelectedRaid5Number();
			CommandDisplayPair raid5_chunk_sz_cdp = panel_2.getSelectedRaid5Size();

			String raid6_num_str = panel_2.getSelectedRaid6Number();
			CommandDisplayPair raid6_chunk_sz_cdp =panel_2.getSelectedRaid6Size();
			String raid5_chunk_sz_str = null;

			// The RAID5 size shows its command string, while the stripe size below is appended
			// through its toString.
			if ( raid5_chunk_sz_cdp != null) {
				raid5_chunk_sz_str = raid5_chunk_sz_cdp.getCommand();       
			}

			String raid0_num_str = panel_2.getSelectedRaid0Number();
			CommandDisplayPair raid0_chunk_sz_cdp = panel_2.getSelectedRaid0Size();

			if (stripe_num_str != null && chunk_sz_cdp != null) {
				// add stripe info to display list
				summaryBuffer.setLength(0);
				summaryBuffer.append(tres.getText("newPolicyWizardPage2_POLICY_STRIPE_NUMBER_LABEL"));
				summaryBuffer.append(" ");
				summaryBuffer.append(stripe_num_str);
				dataArray[2]=summaryBuffer.toString();
				summaryBuffer.setLength(0);
				summaryBuffer.append(tres.getText("newPolicyWizardPage2_POLICY_STRIPE_SIZE_LABEL"));
				summaryBuffer.append(" ");
				summaryBuffer.append(chunk_sz_cdp);
				dataArray[3]=summaryBuffer.toString();
				isAutoModeRAID = false;
			} else if (raid5_num_str != null && raid5_chunk_sz_str != null) {
				// add RAID5 info to display list
				summaryBuffer.setLength(0);
				summaryBuffer.append(tres.getText("newPolicyWizardPage2_POLICY_RAID5_NUMBER_LABEL"));
				summaryBuffer.append(" ");
				summaryBuffer.append(raid5_num_str);
				dataArray[2]=summaryBuffer.toString();
				summaryBuffer.setLength(0);
				summaryBuffer.append(tres.getText("newPolicyWizardPage2_POLICY_RAID5_SIZE_LABEL"));
				summaryBuffer.append(" ");
				summaryBuffer.append(raid5_chunk_sz_str);
				dataArray[3]=summaryBuffer.toString();
				isAutoModeRAID = false;
			} else if (raid0_num_str != null && raid0_chunk_sz_cdp != null ) {
				// add RAID-0 info to display list
				summaryBuffer.setLength(0);
				summaryBuffer.append(tres.getText("newPolicyWizardPage2_POLICY_RAID0_NUMBER_LABEL"));
				summaryBuffer.append(" ");
				summaryBuffer.append(raid0_num_str);
				dataArray[2]=summaryBuffer.toString();
				summaryBuffer.setLength(0);
				summaryBuffer.append(tres.getText("newPolicyWizardPage2_POLICY_RAID0_SIZE_LABEL"));
				summaryBuffer.append(" ");
				summaryBuffer.append(raid0_chunk_sz_cdp);
				dataArray[3]=summaryBuffer.toString();
				isAutoModeRAID = false;
			} else if (raid6_num_str != null && raid6_chunk_sz_cdp != null ) {
				// add RAID-6 info to display list
				summaryBuffer.setLength(0);
				summaryBuffer.append(tres.getText("newPolicyWizardPage2_POLICY_RAID6_NUMBER_LABEL"));
				summaryBuffer.append(" ");
				summaryBuffer.append(raid6_num_str);
				dataArray[2]=summaryBuffer.toString();
				summaryBuffer.setLength(0);
				summaryBuffer.append(tres.getText("newPolicyWizardPage2_POLICY_RAID6_SIZE_LABEL"));
				summaryBuffer.append(" ");
				summaryBuffer.append(raid6_chunk_sz_cdp);
				dataArray[3]=summaryBuffer.toString();
				isAutoModeRAID = false;
			}

			String redundant_str =panel_2.getForceRedundantValue();    
			if ( redundant_str != null) {
				summaryBuffer.setLength(0);
				summaryBuffer.append(tres.getText("newPolicyWizardPage2_POLICY_FORCE_REDUNDANT_LABEL"));
				summaryBuffer.append(" ");
				summaryBuffer.append(redundant_str);
				// In auto mode slots 2 and 3 stay unused by this page, so force-redundant moves up
				// to slot 2. Otherwise it goes to slot 4.
				if (isAutoModeRAID){
					dataArray[2]=summaryBuffer.toString();
				}else {
					dataArray[4]=summaryBuffer.toString();
				}
			}

			// Without a count and size, or without force-redundant (RAID0), the list ends sooner.
			summaryPage.setSummaryList(Arrays.copyOf(dataArray, (isAutoModeRAID ? 2 : 4) + (redundant_str != null ? 1 : 0)));
    	} 
		return true;
    }

	/**
	 * Does the work
	 * 
	 * @return true, if the work was done without errors; false, otherwise
	 */	
	protected Boolean doWork() {
		// Collect the chosen values and send the command to the server
		StringBuffer buf = new StringBuffer();
		// Values are read again from the panels, not from the summary lines. Every field is
		// passed, with null for those the panels leave unset.
		CommandDisplayPair vraidType = panel_1.getRaidType() ;
		String stripesnumber = panel_2.getSelectedStripeNumber(); 
		String stripesize = null;
		CommandDisplayPair stripesizeCP = panel_2.getSelectedStripeSize();
		if ( stripesizeCP != null) {
			stripesize = stripesizeCP.getCommand();        	
		}
		String raid5number = panel_2.getSelectedRaid5Number();
		String raid5size = null;
		CommandDisplayPair raid5sizeCP = panel_2.getSelectedRaid5Size();
		if ( raid5sizeCP != null) {
			raid5size = raid5sizeCP.getCommand();
		}
		String raid0number = panel_2.getSelectedRaid0Number();
		CommandDisplayPair raid0sizeCP = panel_2.getSelectedRaid0Size();
		String raid0size = (raid0sizeCP == null) ? null : raid0sizeCP.getCommand();

		String raid6number = panel_2.getSelectedRaid6Number();
		CommandDisplayPair raid6sizeCP = panel_2.getSelectedRaid6Size();
		String raid6size = (raid6sizeCP == null) ? null : raid6sizeCP.getCommand();
		String forceredundant =panel_2.getForceRedundantValue(); 

		// Start task
		beforeTask();	
		// Send "newpolicy" command
		CommandReply command_reply = realm.newPolicy(policy_name, vraidType.getCommand(),
				stripesnumber, stripesize, raid0number, raid0size, raid5number, raid5size, 
				raid6number, raid6size, forceredundant);
		afterTask();

		// Known error numbers get specific messages. Every failure path returns FALSE after
		// showing a dialog.
		if ( ! command_reply.isSuccessful()) {
			// Something went wrong on command reply
			String translatedErrno = null;
			int errno = command_reply.getErrorNumber() ;
			translatedErrno = String.valueOf (errno ) ;
			if (errno == 1011){
				// policy already exists
				String strings[] = new String [] {policy_name,  realm.getName(), translatedErrno};
				displayErrorMessage(MessageFormat.format(eres.getText("policy_ALREADY_EXISTS"), strings), 
						tres.getText("newPolicyWizard_ERROR_TITLE") );
				return IConstants.FALSE ;
			} else if (errno == 1001){
				// maximum number of policies reached
				int maxPolicies = ICommon.up.getIntPreference("Policy.maxPolicyLimit");
				String numPolicies = new Integer(maxPolicies).toString() ;
				
				String strings[] = new String [] {numPolicies, translatedErrno};
				displayErrorMessage(MessageFormat.format(eres.getText("policy_REACH_MAX_NUMBER"), strings), 
						tres.getText("newPolicyWizard_ERROR_TITLE") );
				return IConstants.FALSE ;
			}else if (errno == 1002){
				// invalid characters in policy name
				String strings[] = new String [] {policy_name, translatedErrno};
				displayErrorMessage(MessageFormat.format(eres.getText("policy_INVALID_CHARACTER"), strings), 
						tres.getText("newPolicyWizard_ERROR_TITLE") );
				return IConstants.FALSE ;
			}else if (errno == 1104){
				// invalid stripe element size
				String strings[] = new String [] {policy_name, translatedErrno};
				displayErrorMessage(MessageFormat.format(eres.getText("policy_INVALID_STRIPELEMENT_SIZE"), strings), 
						tres.getText("newPolicyWizard_ERROR_TITLE") );
				return IConstants.FALSE ;
			}else if (errno == 364){
				// invalid element size
				String strings[] = new String [] {policy_name, translatedErrno};
				displayErrorMessage(MessageFormat.format(eres.getText("policy_INVALID_ELEMENT_SIZE"), strings), 
						tres.getText("newPolicyWizard_ERROR_TITLE") );
				return IConstants.FALSE ;
			}else {
				// display general failure message
				String strings[] = new String [] {policy_name, translatedErrno};
				displayErrorMessage(MessageFormat.format(tres.getText("newPolicyWizard_ERROR_FAILED_MESSAGE"), strings), 
						tres.getText("modifyPolicyWizard_ERROR_TITLE") );
				return IConstants.FALSE ;
			}
		} else {
			// command succeeded
			return IConstants.TRUE ;
		}
	}
	
	public CommandDisplayPair getSelectedRAIDType() {
        return panel_1.getRaidType();
    }
  
    

    /**
     * Ask for help using the help button.
     * 
     * @param e The ActionEvent that caused the help to be needed 
     */
    public void helpAction(ActionEvent e) {
        // The help tag is the page number plus one, so page number 0 gives
        // new_policy_wizard_page1.
        int currentPage = getCurrentPageNum()+1;
        String helpPageTag = "new_policy_wizard_page" + currentPage;
        displayHelp(helpPageTag);
    }
 

}
