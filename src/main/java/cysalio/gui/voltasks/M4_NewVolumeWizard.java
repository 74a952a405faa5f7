package cysalio.gui.voltasks;

import cysalio.be.command.CommandReply;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.initiator.InitiatorFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Mirror;
import cysalio.be.objects.volume.Snapshot;
import cysalio.be.objects.volume.Volume;
import cysalio.brand.Brander;
import cysalio.gui.GuiConstants;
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
import cysalio.util.BlockSize;
import cysalio.util.Bug;
import cysalio.util.IConstants;
import cysalio.util.ISelection;
import cysalio.util.ISize;
import cysalio.util.IStringUtil;
import cysalio.util.ISystemUtil;
import cysalio.util.Version;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.swing.ImageIcon;

/**
 * The NewVolumeWizard is used to create a new volume.  The wizard is initialized
 * with any managed object that is directly related to the realm, and this realm
 * is what will serve as the primary storage for the volume we are creating.
 *
 * After the title page, the first page allows the user to set volume
 * information, which is used to create the volume.  The second page allows
 * the user to select initiators the volume is assigned to right after it
 * has been created.  The final page is a summary.
 */
public class M4_NewVolumeWizard extends TaskWizard {

	// page names
	private static final String TITLE_PAGE = "new_volume_title_page";
	private static final String PAGE_1 = "new_volume_page_1";
	private static final String PAGE_2 = "new_volume_page_2";
	private static final String SUMMARY_PAGE = "new_volume_summary_page";

	private Brander brander = Brander.getInstance();
	private WizardTitlePage titlePage;	
	private WizardSummaryPage summaryPage;

	private M4_NewVolumeWizardPane1 panel_1;
	private ConfigureAssignInitiatorPanel panel_2;
	private WizardContentPage page_1;
	private WizardContentPage page_2;
	private WizardContentPage page_3;

	// data memos
	private String volume_name = null;
	private String host_name = null;
	private String access = null;
	private String volume_size = null;
	private String volume_size_unit = null;
	private CommandDisplayPair volume_policy = null;
	private String volume_placement = null;
	private BlockSize volume_blocksize = null;
	private String volume_initialized = null;
	private String enclosureType = null;
	private String expansionName = null;

	private int mirror_qty = 0;
	private String guiData = "";
        private String op_value = "0";
	private String load_value = "1";
	private String fstype_value = "";
	private String partition_value = null;
	private String dft_value = null;

	// Attributes strings
	private String volume_name_attr;
	private String volume_size_attr;
	private String policy_attr;
	private String mirror_qty_attr;
	private String placement_attr;
	private String blocksize_attr;
	private String initialize_attr;
	private String overprovision_attr;
	private String load_attr;
	private String enclType_attr ;
	private String enclName_attr ;
	private String fstype_attr ;
	private String partition_attr ;

	private String dnsname = null;
	private Volume volume = null;
	private ManagedObject[] hosts;
	private String help_key;
	private Realm realm;
	private ISize vsize;
	private boolean show_xtra_wizard_page; 
	private boolean show_placement_field; 
	private boolean show_mirror_qty = false;

	/**
	 * Shared buffer for the summary lines. Each use clears it with setLength(0) and copies the
	 * result out with toString().
	 */
	StringBuffer sb = new StringBuffer();
		
	/**
	 * Construct a new volume wizard to be wrapped in a window.
	 * @param frame the IFrame earlier in the call tree which can be used to manage Wait mouse cursor.
	 * @param selection A list set of items to work on.
	 */
	public M4_NewVolumeWizard(IFrame frame, ISelection selection) {

		this( frame, selection,

			ICommon.task_resource.getText("newVolumeWizard_TITLE"),
			ImageList.WATERMARK_NEW_VOLUME,
			ICommon.task_resource.getText("newVolumeWizard_TITLE_DESCRIPTION"),
			"new_volume_wizard");
	}
	
	/**
	 * Construct a new volume wizard to be wrapped in a window.
	 * @param frame the IFrame earlier in the call tree which can be used to manage Wait mouse cursor.
	 * @param selection A list set of items to work on.
	 * @param help_key the prefix of the help topics.  A topic is created by
	 * combining the help_key with the wizard page number (which is counted
	 * starting with 1, not 0).
	 */
	public M4_NewVolumeWizard(IFrame frame, ISelection selection,
			String title,
			ImageIcon icon, String title_description,
			String help_key) {
	
		// Call parent constructor
		super(frame, title, icon, 
			ISystemUtil.getInstance().isModal(),
			selection);

		// Use the mirror quantity during regression testing.
		if (Bug.DEBUGREGRESS) {
			show_mirror_qty = true; 
		}

		this.help_key = help_key;

		// If selection is empty, then we can't continue.
		if (selection.size() <= 0) {
			Bug.warn("NewVolumeWizard: nothing in selection.  if the selection is\n"
				+"\tempty, then we can't get the realm for the task.");  
			// Returning here leaves realm, the panels and the pages unset, and every other method
			// depends on them.
			return;
		}

		show_xtra_wizard_page = ICommon.up.getBooleanPreference("showExtraVolumeWizardPage");
		show_placement_field = ICommon.up.getBooleanPreference("showVolumeWizardPlacementField");
		ICommon.up.getBooleanPreference("showCloneVolumeTask");

		// Get the dnsname
		ManagedObject object = selection.elementAt(0);
		dnsname = object.getDnsName();
		realm = object.getRealm();

		// create array of available volume policies.
		Object[] availablePolicies = PolicyUtil.getAvailablePolicies(realm);

		// disable host placement option on cysalioSAS because it does not apply
		if (realm.isCysalioSAS()) {
			// SAS realms hide the placement field whatever the preference says.
			show_placement_field = false;
		}

		// Create title page
		titlePage = new WizardTitlePage(
			TITLE_PAGE, PAGE_1,
			title_description, icon);

		addPage(TITLE_PAGE, titlePage);

		// get volume if provided for defaults, but not for near copy.
		if ((object instanceof Volume)
			&& !(object instanceof Mirror)
			&& !(object instanceof Snapshot))
		{
			// Only a plain volume supplies defaults. Mirrors and snapshots leave volume null for
			// page 1.
			volume = (Volume) object;									
		}

		// Create the first page.
		panel_1 = 
			new M4_NewVolumeWizardPane1(	
				availablePolicies, volume, realm);

		String desc = ICommon.task_resource.getText("m4_newVolumeWizardPage1_DESCRIPTION");

		page_1 = new WizardContentPage(
			PAGE_1, panel_1,
			TITLE_PAGE, PAGE_2,
			desc, icon);

		addPage(PAGE_1, page_1);

		//  Select On and Offline Initiators Page
		
		desc = ICommon.task_resource.getText("newVolumeWizardPage3_DESCRIPTION");
		panel_2 = new ConfigureAssignInitiatorPanel(realm, false); 

		page_2 = new WizardContentPage(
			PAGE_2, panel_2,
			PAGE_1, SUMMARY_PAGE,
			desc, icon);

		addPage(PAGE_2, page_2);

		// Next stays enabled on the initiator page, so the user can finish with no initiators
		// chosen.
		setButtonEnabled(TaskWizard.NEXT, true, page_2);


		desc = ICommon.task_resource.getText("newVolumeWizard_SUMMARY_DESCRIPTION");

		// Create this wizard's summary page
		summaryPage = new WizardSummaryPage(SUMMARY_PAGE, PAGE_2, desc, icon);
		addPage(SUMMARY_PAGE, summaryPage);

		pack();
		prefSize.height += 100;
		this.setResizable(false);
	}

	/**
	 * Moves the focus to the volume name field.
	 */
	public void focusOnField(int which) {
		// Only field 1, the volume name, is handled; any other value does nothing.
		if (which == 1) {
			panel_1.volume_name.requestFocus();
		}
	}

	/**
	 * Check the work done by the various wizard pages for correctness.
	 * @param evt the ActionEvent causing this check
	 * @param page the wizard page for which this check is executed
	 * @return true if the data is correctly entered, otherwise false.
	 */
	public boolean nextAction(ActionEvent evt, AbstractWizardPage page) {
	
		if (page == page_1) {

			// grab the volume name and check that it is valid
			volume_name = panel_1.volume_name.getText();
			int maxlen = ICommon.up.getIntPreference("Volume.maxNameLength");
			
			// The checks run in order: empty, too long, invalid characters, then the uppercase
			// prompt. The first failure keeps the user on page 1.
			if (volume_name.equals("")) {
				displayInfoMessage(
					tres.getText("newVolumeWizard_MISSING_NAME_MESSAGE"),
					tres.getText("newVolumeWizard_ERROR_TITLE"));
				return false;			
			}
			if (volume_name.length() > maxlen) {
				String[] args = { new Integer(maxlen).toString() };
				displayInfoMessage(
					MessageFormat.format(
						tres.getText("newVolumeWizard_VOLUME_NAME_TOO_LONG"), args),
					tres.getText("newVolumeWizard_ERROR_TITLE"));
				return false;
			}
			if (!VolumeUtil.isVolumeNameValid(volume_name)) {
				String[] args = { ICommon.up.getStringPreference("Volume.invalidCharacters") };
				displayInfoMessage(
					MessageFormat.format(
						tres.getText("newVolumeWizard_INVALID_NAME_FORMAT_MESSAGE"), args),
					tres.getText("newVolumeWizard_ERROR_TITLE"));
				return false;
			}

			// Warn the user that valid characters will be converted to lower case.
			if (IStringUtil.hasUpperCase(volume_name)) {
				// The name is kept as typed, and every later use lowercases it. Only cancel stops
				// here; any other answer accepts the lowercase form.
				String converted_name = volume_name.toLowerCase();
				String[] args = { volume_name, converted_name };
				int b = displayConfirmMessage(
					MessageFormat.format(
						tres.getText("newVolumeWizard_WARNING_TO_LOWERCASE"), args),
					tres.getText("newVolumeWizard_CONFIRM_TITLE"),
					false);

				if (b == MessageDialogFactory.NO) {
					return false;
				}
			}

			// remember the desired name of the volume
			sb.setLength(0);
			sb.append(ICommon.task_resource.getText(
				"newVolumeWizardPage1_VOLUME_NAME_LABEL"));
			sb.append(" ");
			sb.append(volume_name.toLowerCase());
			volume_name_attr = sb.toString();

			

			// The enclosure path creates the volume from an enclosure rather than from a size. The
			// size memos are cleared and load_value is set to "0".
			if (panel_1.isEnclosureRBSelected() ) {
				
				//Get enclosure attribute
				enclosureType = panel_1.getEnclType();
				expansionName = panel_1.getExpName();

				//If enclosure type is expansion check for empty expansion name
				if (enclosureType.equals(tres.getText("newVolumeWizardPage1_VOLUME_EXP_LABEL"))
						&& expansionName == null) {
					
					// An expansion enclosure can't go ahead without an expansion name.
					displayInfoMessage(
						tres.getText("newVolumeWizard_INVALID_EXPANSION_NAME"),
						tres.getText("newVolumeWizard_ERROR_TITLE"));
					return false;
				}

				//Add enclosure values in ui string ( disk group name in ui )
				sb.setLength(0);			
				sb.append(ICommon.task_resource.getText(
					"newVolumeWizardPage1_VOLUME_ENCLOSURE_LABEL" ));
				sb.append(" ");
				sb.append(enclosureType);
				
				enclType_attr = sb.toString();
				
				//Add expansion name if not null
				if(expansionName != null){
					sb.setLength(0);					
					sb.append(ICommon.task_resource.getText(
						"newVolumeWizardPage1_VOLUME_EXP_NAME_LABEL"));
					sb.append(" ");
					sb.append(expansionName);
					
					enclName_attr = sb.toString();
				}

				//Set load value to 0
				load_value = "0";	

				// initialize data related to size
				volume_size = null;
				volume_size_attr = "";
				vsize = null;

				
			} else {

				// Assign the disk group fields to null
				enclosureType = null;
				// Clearing these keeps values from an earlier enclosure pass out of the newVolume
				// call.
				expansionName = null;
				load_value = "1";

				// grab the volume size and check that it is valid
				ISize isize;

				try	{
					isize = panel_1.getVolumeSize();
					vsize = isize;
				}
				catch (Exception e) {
					displayInfoMessage(
						tres.getText("newVolumeWizard_NUMBER_FORMAT_MESSAGE"),
						tres.getText("newVolumeWizard_ERROR_TITLE"));
					return false;
				}

				// A null size with no exception means the field was invalid or empty.
				// validVolumeSize decides which message is shown.
				if (isize == null) {
					if (!panel_1.validVolumeSize()) {
						String size = panel_1.getVolumeSizeString();
						String[] args = { size };
						displayErrorMessage(
							MessageFormat.format(
								tres.getText("newVolumeWizard_INVALID_SIZE_MESSAGE"), args),
							tres.getText("newVolumeWizard_ERROR_TITLE"));
					}
					else {
						displayInfoMessage(
							tres.getText("newVolumeWizard_MISSING_SIZE_MESSAGE"),
							tres.getText("newVolumeWizard_ERROR_TITLE"));
					}

					return false;
				}
				else {
					// check for minimum size                                           
					if (2048.0 > isize.getSizeValue()) {
						// Sizes below 2048, in the units of getSizeValue, are rejected. The
						// message shows 2048 in its best units, and the field is cleared and
						// refocused.
						ISize size = new ISize(GuiConstants.SMALLEST_VOLUME);
						String[] args = { size.getBestSize() };
						displayInfoMessage(
							MessageFormat.format(
								tres.getText("newVolumeWizard_VOLUME_SIZE_TOO_SMALL"), args),
							tres.getText("newVolumeWizard_ERROR_TITLE"));
						panel_1.clearSizeField();
						panel_1.setSizeFocus();
						return false;
					}

					//Assign the disk group name fields to empty
					enclType_attr = "";
					// Cleared so an earlier enclosure pass doesn't show on the summary.
					enclName_attr = "";			

					// remember the desired size of the volume, displayed in
					// the most reasonable units, as calculated by ISize.
					volume_size = isize.getBestSize();
					sb.setLength(0);
					sb.append(ICommon.task_resource.getText(
						"newVolumeWizardPage1_VOLUME_SIZE_LABEL"));
					sb.append(" " );
					sb.append(isize.getBestSize());

					volume_size_attr = sb.toString();
				}

				// remember the desired placement
				sb.setLength(0);
				volume_placement = panel_1.getPlacement();
				String placement_loc = panel_1.getLocalizedPlacement();
				sb.append(ICommon.task_resource.getText(
					"newVolumeWizardPage1_VOLUME_PLACEMENT_LABEL"));
				sb.append(" " );
				sb.append(placement_loc);

				placement_attr = sb.toString();
			}

	        volume_policy = panel_1.getVolumePolicy();

   	     // Without a policy, realms older than R6 fail here. R6 and later accept a DFT value
   	     // instead, and that value is then required.
   	     if (volume_policy == null) 
   	     {    
	        	boolean r6_version = Version.
					validateVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION);

	        	if (!r6_version) {
					displayInfoMessage(
					     	tres.getText("newVolumeWizard_MISSING_POLICY_MESSAGE"),
					     	tres.getText("newVolumeWizard_ERROR_TITLE"));
				    return false;
				} else {
					dft_value = panel_1.getDFTValue();
					if (dft_value == null) {
						displayInfoMessage(
						     	tres.getText("newVolumeWizard_MISSING_POLICY_DFT_MESSAGE"),
						     	tres.getText("newVolumeWizard_ERROR_TITLE"));
					    return false;
					}

					sb.setLength(0);
					sb.append(ICommon.task_resource.getText(
							"newVolumeWizardPage1_DFT_LABEL" ));
					sb.append(" " );
					sb.append(dft_value);

					policy_attr= sb.toString();
				}

	     } else {     
	        sb.setLength(0);
						sb.append(ICommon.task_resource.getText(
								"newVolumeWizardPage1_VOLUME_POLICY_LABEL" ));
						sb.append(" " );
						sb.append(volume_policy.getName());

						policy_attr = sb.toString();
	     }

		// File system options apply only to realms at VA_VERSION or later, and NTFS is the only
		// type set. The partition is read only on R6 realms; a null partition gives an empty
		// summary line.
		if (Version.validateVersion(realm.getProtocolVersion(), Version.VA_VERSION)) {
		   	if (panel_1.is_fstype_selected()) {
				   	fstype_value = "ntfs";
				    StringBuffer fstype = new StringBuffer();
				    fstype.append("File System Type :");
				    fstype.append(fstype_value);
				    fstype_attr = fstype.toString();

				     if (Version.validateVersion(realm.getProtocolVersion(), 
							Version.VA_R6_VERSION)) {				   	 
					   partition_value = panel_1.getPartition();
					   if (partition_value != null) {
					       StringBuffer part = new StringBuffer();
					       part.append("Partition :");
					       part.append(partition_value);
					       partition_attr = part.toString();
					   } else { 
				   	       partition_attr = "";
					       partition_value = null;
					   } 
				     }
					// doWork skips assignment for NTFS, so the picker is disabled. The else
					// branches re-enable it, so going back and clearing the file system choice
					// restores the picker.
					if (Version.validateVersion(realm.getProtocolVersion(),
										Version.VA_VERSION)  && 
										fstype_value.equals("ntfs")) {
							panel_2.enableInitiatorAssignment(false); 
					} else {
						panel_2.enableInitiatorAssignment(true); 
					}
	     	   
			}else {
				    fstype_value = null; 
				    partition_value = null;
					fstype_attr = "" ;
					partition_attr = "";

					panel_2.enableInitiatorAssignment(true); 
			}
		}	
		} // end of page 1

		else if (page == page_2) {
			// Counts host lines only; it is raised by one below to include the header.
			int offset = 0;
			ArrayList list = new ArrayList();

			// For the summary page, iterate over the list and
			// add each host to the summary dialog, together with its
			// access rights.  Keep track of the offsets of the
			// added lines.

			hosts = panel_2.getChosenRows();

			if (hosts != null && hosts.length > 0) {
				sb.setLength(0);
				sb.append(ICommon.task_resource.getText(
					"newVolumeWizardPage3_INITIATOR_NAME_LABEL"));
				list.add(sb.toString());
				for (int a = 0; a < hosts.length; a++) {
					sb.setLength(0);
					sb.append("          ");
					sb.append(hosts[a].getName());
					sb.append(", " );

					ManagedObject mo = hosts[a];
					// Chosen rows are cast to Initiator. An empty access right is shown as the
					// factory default.
					String access = ((Initiator) mo).getAccessRights();

					if (access.equals("")) {
						access = InitiatorFactory.getDefaultAccess();
					}

					sb.append(access);
					list.add(sb.toString());
					offset++;
				}
			}

			// The extra one counts the header line added to the list before the hosts, so offset
			// equals list.size() whenever any host was chosen.
			if (offset > 0) {
				offset++;
			}

			// Twelve fixed summary slots come first (c ends at 12), then the initiator lines. With
			// two chosen initiators, offset is 3 (header plus two host lines), the array has 15
			// entries, and the initiator lines land at 12 to 14. Slots left null (blocksize,
			// initialize, overprovision and load are never set here) are dropped from the summary.
			String[] s = new String[12 + offset];

			int c = 0;
			s[c++] = volume_name_attr;
			s[c++] = enclType_attr; 
			s[c++] = enclName_attr;
			s[c++] = volume_size_attr;
			s[c++] = policy_attr;
			s[c++] = placement_attr;
			s[c++] = blocksize_attr;
			s[c++] = initialize_attr;
			s[c++] = overprovision_attr;
			s[c++] = load_attr;
			s[c++] = fstype_attr;
			s[c++] = partition_attr;

			if (offset > 0) {
				for (int a = 0; a < offset; a++) {
					s[a+c] = (String) list.get(a);
				}
			}

			ArrayList rows = new ArrayList(Arrays.asList(s));
			rows.removeAll(Collections.singleton(null));
			summaryPage.setSummaryList((String[]) rows.toArray(new String[0]));
		}

		return true;
	}
	/**
	 * Send the operation to the manager on the realm.
	 */
	protected Boolean doWork() {
        
	// vSize stays null until page 1 has parsed a size.
	String vSize = null;
	if(vsize != null)
		vSize = vsize.getCompleteSize(ICommon.resource.getText("SIZE_COMMAND") );

	// check for more than one R/W assignment
	int rwcount = 0;
	int offcount = 0;

	if (hosts != null) {
		for(int i = 0; i < hosts.length; i++) {

			ManagedObject mo = (ManagedObject) hosts[i];

			if (mo instanceof Initiator) {
				Initiator init = (Initiator) mo;
				String am = init.getAccessKey();
				String mode = init.getMode();
				
				// special case for replica initiators.
				if (am == null || am.equals("")) {
					// An empty or missing access key is counted as read-write here. A ReadWrite
					// key on a Replica-mode initiator is not counted.
					++rwcount;
				}
                		else if (am.equals("ReadWrite")) {
					if (!mode.equals("Replica")) {
						++rwcount;
					}
				}							
			}
		}
        }

	// At the moment, the criteria for only *one* R/W entry is all 
	// R/W, or no more than one R/W, one R/O.  So we count all of the possible
	// errors by only counting the R/W (always) and never the R/O.  

	if (rwcount >= 2) {
		String[] args = { volume_name.toLowerCase() };
		String warning = MessageFormat.format( ICommon.task_resource.
                		getText("newVolumeWizard_WARNING_MULTIPLE_RW_MESSAGE"), args);
		int v = displayConfirmMessage(warning,
			ICommon.task_resource.getText("addSnapshotWizard_YESNO_TITLE"),
			false );

		if (v == MessageDialogFactory.NO) {
			// No keeps the wizard open with nothing sent. Cancel ends the task as done without
			// creating the volume. Any other answer goes on to create it.
			return IConstants.FALSE;
		}
		if (v == MessageDialogFactory.CANCEL) {
			return IConstants.TRUE;
		}
	}

		String blocksize = "";

		if ((volume_blocksize != null)	&& !volume_blocksize.equals("")) {
			blocksize = volume_blocksize.getCommandString();
		}

		String policy_cmd = null;
		if (volume_policy != null) {
			policy_cmd = volume_policy.getCommand();
			// With a policy chosen, the DFT value is dropped, so newVolume gets either a policy
			// command or a DFT value, never both.
			dft_value = null;
		}

		boolean force = true;

		// Navigation and cancel stay disabled while the command runs, so the memos can't change
		// mid-call. Each failure path below turns them back on.
		resetActivity();
		startActivity();
		this.setPreviousEnabled(false);
		this.setNextEnabled(false);
		this.setCancelEnabled(false);

		this.setWaitCursor();   

		CommandReply r = null;

		// The mirror quantity is passed only when regression testing turned show_mirror_qty on.
		// Otherwise exactly one copy is requested.
		if (show_mirror_qty) {
			r = realm.newVolume(
					volume_name.toLowerCase(), vSize, policy_cmd, 
					dft_value, mirror_qty,
					volume_placement, blocksize, fstype_value, partition_value,
	                volume_initialized, enclosureType, expansionName, 
					op_value, load_value, guiData);
		}else {
			r = realm.newVolume(
					volume_name.toLowerCase(), vSize, policy_cmd, 
					dft_value, 1, 
					volume_placement, blocksize, fstype_value, partition_value, 
				    volume_initialized, enclosureType, 
					expansionName, op_value, load_value, guiData);
		}

		setDefaultCursor();
		enableActivity(false);
		resetActivity();
	
		// A null reply is treated as a communication failure. The buttons are re-enabled so the
		// user can go back or try again.
		if (r == null) {
			String[] args = { volume_name.toLowerCase() };
			displayErrorMessage(
					MessageFormat.format(
					tres.getText("newVolumeWizard_ERROR_COMMUNICATION_MESSAGE"), args),
					tres.getText("newVolumeWizard_ERROR_TITLE"));
			this.setPreviousEnabled(true);
			this.setNextEnabled(true);
			this.setCancelEnabled(true);
	        return IConstants.FALSE;
		}
			
		if (r.isSuccessful()	) {

			if( hosts == null || hosts.length == 0)
				return IConstants.TRUE;

		   // An NTFS volume is created with no assignments, on any realm version, even when
		   // initiators were chosen. Page 1 disables the initiator picker for this case.
		   if (fstype_value != null && fstype_value.equals("ntfs")) { 
				return IConstants.TRUE ;
			}   	

		  //do assign
		   for (int i = 0; i < hosts.length; i++) {
				ManagedObject obj = (ManagedObject) hosts[i];

				if (obj instanceof Initiator) {
					Initiator in = (Initiator) obj;
					
					if(in.getName().equals("")){
						access = InitiatorFactory.getDefaultAccess();
					}
					String accessKey = in.getAccessKey();
					// A missing access key falls back to the factory default before the assign
					// command is sent.
					if(accessKey == null || "".equals(accessKey)){
						accessKey = InitiatorFactory.getDefaultAccess();
					}
					enableActivity(true);
					startActivity();
					
			        this.setWaitCursor();
			        
					CommandReply repp = realm.assignVolume(
							volume_name.toLowerCase(), 
							in.getId(), accessKey,
							in.getMode(), force);
					
			        this.setDefaultCursor();
					enableActivity(false);
					resetActivity();
					this.setPreviousEnabled(true);
					this.setNextEnabled(true);
					this.setCancelEnabled(true);
					// signal error if cmd fails
					if (repp == null) {
						String[] args = { volume_name.toLowerCase() };
						displayErrorMessage(
								MessageFormat.format(
								tres.getText("newVolumeWizard_ASSIGN_ERROR_COMMUNICATION_MESSAGE"), args),
								tres.getText("newVolumeWizard_ERROR_TITLE"));
			            return IConstants.FALSE;
					}
		
					if (!repp.isSuccessful()) {
						String msg = null;
						int num = repp.getErrorNumber();

						String[] args = { new Integer(num).toString() };
						displayErrorMessage(
							MessageFormat.format(
								tres.getText("newVolumeWizard_ASSIGN_FAILED_MESSAGE"), args),
								tres.getText("newVolumeWizard_ERROR_TITLE"));
						this.setPreviousEnabled(true);
						this.setNextEnabled(true);
						this.setCancelEnabled(true);
						return IConstants.FALSE;
					}

				}
			} // end for

			this.setPreviousEnabled(true);
			this.setNextEnabled(true);
			this.setCancelEnabled(true);
			return IConstants.TRUE;
		}
		else {
			if (Bug.DEBUGWARN) {
				Bug.warn("New Volume: cmdReply error(" + 
					r.getErrorNumber() + "): " + r.getErrorMsg());
			}

			String msg = null;
			Brander brand = Brander.getInstance();
			int num = r.getErrorNumber();

			String[] args = { new Integer(num).toString() };  
			// Known error numbers get a specific message. Most pass the lowercased name and the
			// number. 262 and 303 pass only the number, 273 passes the product name, and 261/301
			// also show the Volume.maxVolumeQty preference. Any other number uses the generic
			// create-failed message with the number alone.
			switch(num) {

				case 1:											  
				case 10:
					args = new String[2];
					args[0] = volume_name.toLowerCase();
					args[1] = new Integer(num).toString();  
					msg = MessageFormat.format(eres.getText("volume_NOT_ENOUGH_SPACE"), args);
					break;

				case 260:										  
					args = new String[2];
					args[0] = volume_name.toLowerCase();
					args[1] = new Integer(num).toString();  
					msg = MessageFormat.format(eres.getText("volume_EXISTS"), args);
					break;

				case 261:										  
				case 301:				
					int vol =
						ICommon.up.getIntPreference("Volume.maxVolumeQty");

					args = new String[3];
					args[0] = volume_name.toLowerCase();
					args[1] = (new Integer(vol)).toString();
					args[2] = (new Integer(num)).toString();
					msg = MessageFormat.format(eres.getText("volume_MAX_VOLUME_NUMBER"), args);
					break;

				case 264:										  
					args = new String[2];
					args[0] = volume_name.toLowerCase();
					args[1] = new Integer(num).toString();  
					msg = MessageFormat.format(eres.getText("volume_DOESNT_EXIST"), args);
					break;

				case 262:										  
					msg = MessageFormat.format(eres.getText("volume_EMPTY"), args);
					break;

				case 271: 										  
					args = new String[2];
					args[0] = volume_name.toLowerCase();
					args[1] = new Integer(num).toString();  
					msg = MessageFormat.format(eres.getText("volume_VVM_DEVICE"), args);
					break;

				case 372: 										  
					args = new String[2];
					args[0] = volume_name.toLowerCase();
					args[1] = new Integer(num).toString();  
					msg = MessageFormat.format(eres.getText("volume_LU_INSUFFICIENT_SPACE"), args);
					break;

				case 273: 										  
					args = new String[2];  
					args[0] = brand.getString("shortProductName");
					args[1] = new Integer(num).toString();  
					msg = MessageFormat.format(eres.getText("volume_VVM_INTERNAL_ERROR"), args);
					break;

				case 287: 										  
					args = new String[2];
					args[0] = volume_name.toLowerCase();
					args[1] = (new Integer(num)).toString();
					msg = MessageFormat.format(eres.getText("volume_OVERPROVISIONING"), args);
					break;

				case 382: 										  
					args = new String[2];
					args[0] = volume_name.toLowerCase();
					args[1] = new Integer(num).toString();  
					msg = MessageFormat.format(
						eres.getText("volume_MEMBER_DISK_FAILURE"), args );
					break;

				case 290: 										  
					args = new String[2];  
					args[0] = volume_name.toLowerCase();
					args[1] = (new Integer(num)).toString();
					msg = MessageFormat.format(eres.getText("volume_VVM_INTERFACE_ERROR"), args);
					break;

				case 303 :										  
					args = new String[1];
					args[0] = new Integer(num).toString(); 
					msg = MessageFormat.format(eres.getText("volume_EXCEEDS_MAX_SIZE"), args);
					break;

				case 338: {									   
						args = new String[2];
						args[0] = volume_name.toLowerCase();
						args[1] = (new Integer(num)).toString();
						msg = MessageFormat.format(
							eres.getText("volume_NEW_INSUFFICIENT_SPACE"), args);
						break;
					}

				case 365: 										  
					args = new String[3];
					// This message takes the chosen policy's display name (or the DFT value when no
					// policy was chosen) and the realm name ahead of the number.
					args[0] = (volume_policy != null) ? volume_policy.getDisplay() : dft_value; 
					args[1] = realm.getName(); 
					args[2] = (new Integer(num)).toString();
					msg = MessageFormat.format(eres.getText("volume_NO_LUN_POLICY"), args);
					break;

				case 413: 										  
					args = new String[2];
					args[0] = volume_name.toLowerCase();
					args[1] = (new Integer(num)).toString();
					msg = MessageFormat.format(eres.getText("volume_INVALID_LOAD_VALUE"), args);
					break;

				case 423: 										  
					args = new String[2];
					args[0] = volume_name.toLowerCase();
					args[1] = (new Integer(num)).toString();
					msg = MessageFormat.format(eres.getText("volume_NOT_ENOUGH_MEMORY"), args);
					break;

				case 426: 										  
					args = new String[2];
					args[0] = volume_name.toLowerCase();
					args[1] = (new Integer(num)).toString();
					msg = MessageFormat.format(eres.getText("volume_ENCLOSURE_ERROR"), args);
					break;

				case 428: 										  
					args = new String[2];
					args[0] = volume_name.toLowerCase();
					args[1] = (new Integer(num)).toString();
					msg = MessageFormat.format(eres.getText("volume_ENCL_SIZE"), args);
					break;

				case 429: 										  
					args = new String[2];
					args[0] = volume_name.toLowerCase();
					args[1] = (new Integer(num)).toString();
					msg = MessageFormat.format(eres.getText("volume_POLICY_2DFT"), args);
					break;

				case 430: 										  
					args = new String[2];
					args[0] = volume_name.toLowerCase();
					args[1] = (new Integer(num)).toString();
					msg = MessageFormat.format(eres.getText("volume_ENCL_2DFT"), args);
					break;

				case 1001 :										 
					args = new String[2];  
					args[0] = volume_name.toLowerCase();
					args[1] = new Integer(num).toString();  
					msg = MessageFormat.format(
						eres.getText("volume_DISKGROUP_EXISTS"), args );
					break;

				case 1002 :										 
					args = new String[2];  
					args[0] = volume_name.toLowerCase();
					args[1] = new Integer(num).toString();  
					msg = MessageFormat.format(eres.getText("volume_INVALID_SIZE"), args);
					break;


				default:										  
					msg = MessageFormat.format(tres.getText("newVolumeWizard_CREATE_FAILED_MESSAGE"), args);
			} // end switch

			displayErrorMessage(msg,
				tres.getText("newVolumeWizard_ERROR_TITLE"));
			this.setPreviousEnabled(true);
			this.setNextEnabled(true);
			this.setCancelEnabled(true);
			return IConstants.FALSE;
		}
		
	}

	/**
	 * Shows the help topic for the current wizard page.
	 */
	public void helpAction(ActionEvent evt) {

		// getCurrentPageNum is zero-based. The title page is topic 1, the volume page 2, the
		// initiator page 3 and the summary 4.
		int pagenum = getCurrentPageNum() + 1;

		// SAS realms use the _page_sb topics for every page. Elsewhere, page 3 has an "a" topic
		// for realms that are not DE.
		if (realm.isCysalioSAS()) {
			Bug.arch(help_key + "_page_sb" + pagenum);
			displayHelp(help_key + "_page_sb" + pagenum);
		} else {
			if (pagenum == 3) {
				if (realm.isCysalioDE()) {
					displayHelp(help_key + "_page" + pagenum);
				} else {
					displayHelp(help_key + "_page" + "3a");
				}
			} else {
				displayHelp(help_key + "_page" + pagenum);
			}
		}
    }

}
