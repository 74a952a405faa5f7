/*
 * Drives a multi-page Swing wizard that collects a new volume's name, size, policy and,
 * optionally, its placement, block size, initialization, overprovisioning and load values, then
 * the initiators to assign, and creates the volume through the first selected object's realm. The
 * constructor builds the page chain from user preferences and that object. nextAction validates
 * each page as the user leaves it, stores the values in fields and builds the readable lines for
 * the summary page. doWork reads those fields after the summary, so it relies on page_1 having
 * been accepted, which sets vsize and volume_policy. It sends one newVolume command, then one
 * assignVolume command per chosen initiator, and turns error numbers into localized messages.
 */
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

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;

public class NewVolumeWizard extends TaskWizard {
    
    /**
     * Page keys used by addPage and by each page's back and next links; the constructor wires them
     * into a chain of four or five pages, depending on whether page 2 is shown.
     */
    private static final String		TITLE_PAGE = "new_volume_title_page";
    private static final String		PAGE_1 = "new_volume_page_1";
    private static final String		PAGE_2 = "new_volume_page_2";
    private static final String		PAGE_3 = "new_volume_page_3";
    private static final String		SUMMARY_PAGE = "new_volume_summary_page";
    
    private Brander			brander = Brander.getInstance();
    private WizardTitlePage		titlePage;
    private WizardSummaryPage		summaryPage;    

    /**
     * Panels hold the input widgets and the page fields wrap them; nextAction compares the page it
     * is given with these fields by identity to tell which page is being left.
     */
    private NewVolumeWizardPane1        panel_1;
    private NewVolumeWizardPage2 	panel_2;
    private ConfigureAssignInitiatorPanel	panel_3;
    
     private WizardContentPage		page_1;
    private WizardContentPage		page_2;
    private WizardContentPage		page_3;
     
    /**
     * Values captured from the pages by nextAction and passed to realm.newVolume in doWork;
     * volume_placement keeps "Fit" unless page_2 exists and the user moves past it with Next.
     */
    private String			volume_name = null;
    private String			host_name = null;
    private String			access = null;
    private String			volume_size = null;
    private String			volume_size_unit = null;
    private CommandDisplayPair		volume_policy = null;
    private String			volume_placement = "Fit";
    private BlockSize			volume_blocksize = null;
    private String			volume_initialized = null;
    /**
     * Read only when show_mirror_qty is set; otherwise doWork sends a mirror count of 1.
     */
    private int                         mirror_qty = 0;
    private String                      guiData = "";
    
    /**
     * Overprovision and load strings sent to newVolume; accepting page_1 replaces these defaults
     * with whatever the panel returns, which may be empty.
     */
    private String			op_value =  "0";
    private String                      load_value = "1";
    /**
     * Not assigned anywhere in this class, so it reaches newVolume as null.
     */
    private String                      dft_value = null;

    /**
     * Ready-made summary lines, each a localized label, a space and the value; the page_3 branch
     * copies them into the summary list in a fixed order. The placement, block size and initialize
     * lines are set only when leaving page_2, and the overprovision and load lines only when those
     * fields were non-empty.
     */
    private String                      volume_name_attr;
    private String                      volume_size_attr;
    private String                      policy_attr;
    private String                      mirror_qty_attr;
    private String                      placement_attr;
    private String                      blocksize_attr;
    private String                      initialize_attr;
    private String                      overprovision_attr;
    private String                      load_attr;
    private String                      dnsname = null;
    /**
     * Source volume passed to the panels as a template; stays null unless the first selected
     * object is a plain Volume rather than a Mirror or a Snapshot.
     */
    private Volume                      volume = null;
    
    /**
     * Initiators chosen on page_3; doWork counts the writers among them and assigns the new volume
     * to each one.
     */
    private ManagedObject[]             hosts;
    private String			help_key;
    private Realm			realm;
    /**
     * Parsed size from page_1, later converted into the size string for the create command.
     */
    private ISize                       vsize;
    /**
     * Both flags must be true for page_2 to exist; the constructor forces show_placement_field off
     * for SAS realms.
     */
    private boolean                     show_xtra_wizard_page;
    private boolean                     show_placement_field;
    /**
     * Turned on only in regression-debug builds; it enables the mirror count checks in nextAction
     * and makes doWork send mirror_qty instead of 1.
     */
    private boolean                     show_mirror_qty = false;

    
    /**
     * Shared scratch buffer for the summary lines; every use clears it with setLength(0) first, so
     * only one line can be built at a time.
     */
    StringBuffer sb = new StringBuffer();
    
    // --------------------------------------------------------------
    public NewVolumeWizard (IFrame parent, ISelection selection) {
	this(parent, 
	     selection, 
	     ICommon.task_resource.getText("newVolumeWizard_TITLE"), 
	     ImageList.WATERMARK_NEW_VOLUME,
	     ICommon.task_resource.getText("newVolumeWizard_TITLE_DESCRIPTION"),
	     "new_volume_wizard");
    }
    // --------------------------------------------------------------
    public NewVolumeWizard (IFrame parent, 
                            ISelection selection,
			    String title,
			    ImageIcon water_mark_image,
			    String titleText,
                            String help_key) {
	// Modality follows the ISystemUtil setting.
	super(parent, title, water_mark_image, ISystemUtil.getInstance().isModal(), selection);

        if (Bug.DEBUGREGRESS) {
            this.show_mirror_qty = true;
        }

	this.help_key = help_key;

	// With an empty selection the constructor returns before any page is added, so realm stays
	// null and the wizard has no pages.
	if (selection.size() <= 0) {
	    Bug.warn("NewVolumeWizard: nothing in selection.  if the selection is" +
		"\n\tempty, then we can't get the realm for the task.");
	    return;
	}

        this.show_xtra_wizard_page = ICommon.up.getBooleanPreference("showExtraVolumeWizardPage");
        this.show_placement_field = ICommon.up.getBooleanPreference("showVolumeWizardPlacementField");

	// When this preference is on and the source is a plain Volume, panel_3 is built from that
	// volume.
	boolean clone_initiators = ICommon.up.getBooleanPreference("showCloneVolumeTask");

	ManagedObject srcvol = null;
	
	// Only the first selected object is used, for its DNS name, its realm and, where it is a plain
	// volume, as a template.
	srcvol = selection.elementAt(0);

	this.dnsname = srcvol.getDnsName();

	this.realm = srcvol.getRealm();
	// The realm's available policies fill the policy choice on panel_1.
	Object[] policies = PolicyUtil.getAvailablePolicies(this.realm);

        if (this.realm.isCysalioSAS()) {
            //hide the placement field
            this.show_placement_field = false;
        }
	    
	titlePage = new WizardTitlePage(TITLE_PAGE,
					PAGE_1, 
					titleText,
					water_mark_image);
	    
	addPage(TITLE_PAGE, titlePage);

	// Mirrors and snapshots are excluded, so only a plain Volume serves as the template for the
	// panels.
	if (srcvol instanceof Volume &&
	    !(srcvol instanceof Mirror) &&
	    !(srcvol instanceof Snapshot)) {
	    this.volume = (Volume)srcvol;
	}

	panel_1 = new NewVolumeWizardPane1(policies, this.volume, this.realm);
	
	String text;
        
        // Page 1 links forward to page 2 only when the extra page is enabled; otherwise its Next
        // goes straight to page 3. Only the case with the extra page and a realm without video
        // uses the NOVS description text.
        if (this.show_xtra_wizard_page && this.show_placement_field) {
	    if (this.realm.isVideoEnabled()) {
		text = ICommon.task_resource.getText("newVolumeWizardPage1_DESCRIPTION");
	    }
	    else
		{
		    text = ICommon.task_resource.getText("newVolumeWizardPage1_NOVS_DESCRIPTION");
		}
	    
	    page_1 = new WizardContentPage(PAGE_1,
					   panel_1,
					   TITLE_PAGE, 
					   PAGE_2,
					   text, 
					   water_mark_image);
	} else {
	    text = ICommon.task_resource.getText("newVolumeWizardPage1_DESCRIPTION");
	    page_1 = new WizardContentPage(PAGE_1,
					   panel_1,
					   TITLE_PAGE, 
					   PAGE_3,
					   text, 
					   water_mark_image);
	}
	addPage(PAGE_1, page_1);

        if (this.show_xtra_wizard_page && this.show_placement_field) {
            
            text = ICommon.task_resource.getText("newVolumeWizardPage2_DESCRIPTION");
            panel_2 = new NewVolumeWizardPage2(this.volume, this.realm);

            page_2 = new WizardContentPage(PAGE_2,
                                           panel_2,
                                           PAGE_1,
                                           PAGE_3,
                                           text, 
                                           water_mark_image);

            addPage(PAGE_2, page_2);
            
        }
	
	text =  ICommon.task_resource.getText("newVolumeWizardPage3_DESCRIPTION");
	if (this.volume != null && clone_initiators) {
	    panel_3 = new ConfigureAssignInitiatorPanel(this.realm, this.volume, false, false);
	}
	else {
	    panel_3 = new ConfigureAssignInitiatorPanel(this.realm, false);
	}

        // Page 3's Back target must match whichever page comes before it, page 2 or page 1.
        if (this.show_xtra_wizard_page && this.show_placement_field) {
            page_3 = new WizardContentPage(PAGE_3,
                                           panel_3,
                                           PAGE_2,
                                           SUMMARY_PAGE,
                                           text, 
                                           water_mark_image);
	} else {
	    page_3 = new WizardContentPage(PAGE_3,
                                           panel_3,
                                           PAGE_1,
                                           SUMMARY_PAGE,
                                           text, 
                                           water_mark_image);
        } 
	
        addPage(PAGE_3, page_3);
	// Next is enabled on page 3 from the start, and the page_3 branch of nextAction always returns
	// true, so the user can move on with no initiator chosen and no assign commands are sent.
	setButtonEnabled(NEXT, true, page_3);

	
        text =  ICommon.task_resource.getText("newVolumeWizard_SUMMARY_DESCRIPTION");
	summaryPage = new WizardSummaryPage(SUMMARY_PAGE, 
                                            PAGE_3,
					    text,
					    water_mark_image);
	addPage(SUMMARY_PAGE, summaryPage);
	
	// pack computes the preferred size first; its height is then increased by 100 and the window
	// size is fixed.
	pack();
	prefSize.height += 100;
	setResizable(false);
    }
    
    // -------------------------------------------------------------
    @Override
    public void focusOnField(int page_num) {
	// Only page 1 has a field to focus; other page numbers are ignored.
	if (page_num == 1) {
	    this.panel_1.volume_name.requestFocus();
	}
    }
    // ---------------------------------------------
    @Override
    public boolean nextAction(ActionEvent e, AbstractWizardPage page) {
	// Returning false keeps the wizard on the current page; the name, size, policy and mirror
	// checks each show a message and stop at the first failure.
	if (page == page_1) {
	    
	    volume_name = panel_1.volume_name.getText();
	    
	    int maxlength = ICommon.up.getIntPreference("Volume.maxNameLength");
	    
	    // An empty name is refused before the length and character checks run.
	    if (volume_name.equals("")) {
		displayInfoMessage(tres.getText("newVolumeWizard_MISSING_NAME_MESSAGE"), 
				   tres.getText("newVolumeWizard_ERROR_TITLE"));
		return false;
	    }
	    // The limit comes from preferences; with a limit of 32, for example, a 33-character name
	    // is refused and the message shows 32.
	    if (volume_name.length() > maxlength) {
		Object[] args = new String[1];
		args[0] = new Integer(maxlength).toString();
		displayInfoMessage(MessageFormat.format(tres.getText("newVolumeWizard_VOLUME_NAME_TOO_LONG"),
							args),
				   tres.getText("newVolumeWizard_ERROR_TITLE"));
		return false;
	    }
            
	    // VolumeUtil applies the character rules; the message lists the invalid characters read
	    // from preferences.
	    if (!VolumeUtil.isVolumeNameValid(volume_name)) {
		String[] args = new String[1];
		String invalid_chars = ICommon.up.getStringPreference("Volume.invalidCharacters");
		args[0] = invalid_chars;
		// invalid name format  message
		displayInfoMessage(MessageFormat.format(tres.getText("newVolumeWizard_INVALID_NAME_FORMAT_MESSAGE"), args),
				   tres.getText("newVolumeWizard_ERROR_TITLE"));
		return false;
	    }
	    
	    // volume_name keeps the case the user typed, but the summary and every command use its
	    // lowercase form, so the user confirms that change here; answering NO keeps them on the
	    // page.
	    if (IStringUtil.hasUpperCase(volume_name)) {
		String new_name = volume_name.toLowerCase();
		// confirm name change message 
		int status = displayConfirmMessage(MessageFormat.format(tres.getText("newVolumeWizard_WARNING_TO_LOWERCASE"), 
									new String[] {volume_name, new_name}),
						   tres.getText("newVolumeWizard_CONFIRM_TITLE"), 
						   false);
		
		if (status == MessageDialogFactory.NO) {
		    return false;
		}
	    }

            sb.setLength(0);
            sb.append(ICommon.task_resource.getText("newVolumeWizardPage1_VOLUME_NAME_LABEL"));
            sb.append(" ");
            sb.append(volume_name.toLowerCase());
            this.volume_name_attr = sb.toString();

	    // getVolumeSize may throw on input it cannot parse, which is reported as a number format
	    // error. A null result means the size is either invalid or missing, and validVolumeSize
	    // tells the two apart.
	    ISize size = null;
	    try {
		size = this.panel_1.getVolumeSize();
		this.vsize = size;
	    }
	    catch (Exception e1) {
		// number format message
		displayInfoMessage(tres.getText("newVolumeWizard_NUMBER_FORMAT_MESSAGE"), 
				   tres.getText("newVolumeWizard_ERROR_TITLE"));
		return false;
	    }
	    if (size == null) {
		if (!panel_1.validVolumeSize()) {
		    String str = this.panel_1.getVolumeSizeString();
		    // invalid volume  size message
		    displayErrorMessage(MessageFormat.format(tres.getText("newVolumeWizard_INVALID_SIZE_MESSAGE"), 
							     new String[] { str }),
					tres.getText("newVolumeWizard_ERROR_TITLE"));		    
		} else {
		    // missing volume size message
		    displayInfoMessage(tres.getText("newVolumeWizard_MISSING_SIZE_MESSAGE"), 
				       tres.getText("newVolumeWizard_ERROR_TITLE"));
		}
		return false;
	    }
	    // A size whose getSizeValue is below 2048 is refused; the message shows
	    // GuiConstants.SMALLEST_VOLUME in its best unit, and the field is cleared and focused so
	    // the user can enter it again.
	    if ( 2048.0 > size.getSizeValue()) {
		size = new ISize(GuiConstants.SMALLEST_VOLUME);
		// volume size too small message
		displayInfoMessage(MessageFormat.format(tres.getText("newVolumeWizard_VOLUME_SIZE_TOO_SMALL"), 
							new String[] { size.getBestSize() }),
				   tres.getText("newVolumeWizard_ERROR_TITLE"));
		this.panel_1.clearSizeField();
		this.panel_1.setSizeFocus();
		return false;
	    }

	    // volume_size keeps the display form; the create command is built from vsize instead.
	    this.volume_size = size.getBestSize();
            
            sb.setLength(0);
            sb.append(ICommon.task_resource.getText("newVolumeWizardPage1_VOLUME_SIZE_LABEL"));
            sb.append(" ");
            sb.append(size.getBestSize());
            this.volume_size_attr = sb.toString();

	    this.volume_policy = this.panel_1.getVolumePolicy();

	    // A null policy means nothing was chosen in panel_1.
	    if (volume_policy == null) {
		// missing policy message 
		displayInfoMessage(tres.getText("newVolumeWizard_MISSING_POLICY_MESSAGE"), 
				   tres.getText("newVolumeWizard_ERROR_TITLE"));
		return false;
	    }

            sb.setLength(0);
            sb.append(ICommon.task_resource.getText("newVolumeWizardPage1_VOLUME_POLICY_LABEL"));
            sb.append(" ");
            sb.append(volume_policy.getName());
            this.policy_attr = sb.toString();


            // Mirror checks: empty text becomes 0 and is refused as not positive, while text that
            // is not a number, or a count above Volume.maxClones, resets the field to 1. With a
            // maximum of 4, for example, 5 is refused and 3 is accepted.
            if (show_mirror_qty) {

                // The summary line is built from the raw text before the count is checked.
                String mqtext = this.panel_1.mirror_qty.getText();
                
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("newVolumeWizardPage1_VOLUME_MIRROR_QTY_LABEL"));
                sb.append(" ");
                sb.append(mqtext);
                this.mirror_qty_attr = sb.toString();
                
                int max_mirrorQty = ICommon.up.getIntPreference("Volume.maxClones");
                
                if ((mqtext != null) && !mqtext.equals("")) {
                    try {
                        mirror_qty = new Integer(mqtext);
                    } catch (NumberFormatException e1) {
                        // error mirror number
                        displayInfoMessage(MessageFormat.format(tres.getText("newVolumeWizard_ERROR_MIRROR_QTY_EXCEPTION"),
                                                                new String[] { new Integer(max_mirrorQty).toString() }),
                                           tres.getText("newVolumeWizard_ERROR_TITLE"));            
                        this.panel_1.mirror_qty.setText("1");
                        return false;
                    }
                } else {
                    mirror_qty = 0;
                }
                
                if (mirror_qty  <= 0) {
                    // non-zero mirror number
                    displayInfoMessage(tres.getText("newVolumeWizard_NON_ZERO_QTY_MESSAGE"),
                                       tres.getText("newVolumeWizard_ERROR_TITLE"));
                    return false;
                }
                if (mirror_qty  > max_mirrorQty) {
                    // mirror number too big
                    displayInfoMessage(MessageFormat.format(tres.getText("newVolumeWizard_ERROR_MIRROR_QTY_TOO_LARGE"),
                                                              new String[] { new Integer(max_mirrorQty).toString() }),
                                       tres.getText("newVolumeWizard_ERROR_TITLE"));            
                    this.panel_1.mirror_qty.setText("1");
                    return false;
                }
            }

	    // An empty or null overprovision value skips both the range check and the summary line. A
	    // value outside 0 to 100, such as 150, brings up an error dialog.
	    this.op_value = this.panel_1.getOverProvisionValue();
	    
	    // the user may leave the overprovisioning value empty
	    if((this.op_value != null) && (this.op_value.length() > 0)) {

		int n = new Integer(this.op_value);	    
		
		if (n < 0 || n > 100) {
		    displayErrorMessage(MessageFormat.format(tres.getText("VS_newVolumeWizard_INVALID_OVERPROVSION_MESSAGE"), 
                                                             new String[]{op_value}),
                                        tres.getText("newVolumeWizard_ERROR_TITLE"));  
		}

                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("newVolumeWizardPage1_VOLUME_OVRPROV_LABEL"));
                sb.append(" ");
                sb.append(op_value);
                this.overprovision_attr = sb.toString();
	    }

	    // The same handling applies to the load value, with a range of 0 to 1000; its summary line
	    // is added only when the value is non-empty.
	    this.load_value = this.panel_1.getLoadValue();
	    
	    if((this.load_value != null) && (this.load_value.length() != 0)) {
		int n = new Integer(this.load_value);
		
		if (n < 0 || n > 1000) {
		    displayErrorMessage(MessageFormat.format(tres.getText("VS_newVolumeWizard_INVALID_OVERPROVSION_MESSAGE"), 
                                                             new String[]{load_value}),
                                        tres.getText("newVolumeWizard_ERROR_TITLE"));
		}
		
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("newVolumeWizardPage1_VOLUME_LOAD_LABEL"));
                sb.append(" ");
                sb.append(load_value);
                this.load_attr = sb.toString();

	    }

	}
	else if (page == page_2) {
            // Leaving page_2 records the placement, the block size and the initialize flag, each
            // with its summary line; the summary shows the localized placement text while the raw
            // placement goes to the command.
            sb.setLength(0);
	    this.volume_placement = this.panel_2.getPlacement();
            String placement_str = this.panel_2.getLocalizedPlacement();
	    
            sb.append(ICommon.task_resource.getText("newVolumeWizardPage1_VOLUME_PLACEMENT_LABEL"));
            sb.append(" ");
            sb.append(placement_str);
            this.placement_attr = sb.toString();
	    
	    this.volume_blocksize = this.panel_2.getBlockSize();

            sb.setLength(0);
            sb.append(ICommon.task_resource.getText("newVolumeWizardPage2_VOLUME_BLOCKSIZE_LABEL"));
            sb.append(" ");
            sb.append(this.volume_blocksize.toString());
            this.blocksize_attr = sb.toString();
	    
	    // The checkbox maps to the command words clear or dontclear, and separately to localized
	    // text for the summary.
	    boolean b = this.panel_2.getInitialized();
	    if (b) {
		this.volume_initialized = "clear";
	    } else {
		this.volume_initialized = "dontclear";
	    }

            sb.setLength(0);
            sb.append(ICommon.task_resource.getText("newVolumeWizardPage2_VOLUME_INITIALIZE_LABEL"));
            sb.append(" ");
            if (b) {
                sb.append(ICommon.task_resource.getText("newVolumeWizard_INITIALIZED_VALUE"));
            } else {
                sb.append(ICommon.task_resource.getText("newVolumeWizard_NOT_INITIALIZED_VALUE"));
            }
            this.initialize_attr = sb.toString();
	}
	else if (page == page_3) {
	    // lines collects the initiator header followed by one indented row per host, giving its
	    // name and access rights; an empty access string is replaced by InitiatorFactory's
	    // default.
	    int host_qty = 0;
	    ArrayList lines = new ArrayList();

	    this.hosts = this.panel_3.getChosenRows();
                  
	    if ((this.hosts != null) && (this.hosts.length > 0)) {
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("newVolumeWizardPage3_INITIATOR_NAME_LABEL"));
                lines.add(sb.toString());
		for (int i = 0; i < hosts.length; ++i) {
                    sb.setLength(0);
                    sb.append("          ");
                    sb.append(this.hosts[i].getName());
                    sb.append(", ");
                    // Each chosen row is cast to Initiator here, so panel_3 must return only
                    // Initiator objects.
                    String access = ((Initiator)this.hosts[i]).getAccessRights();
                    if (access.equals(""))
                        access = InitiatorFactory.getDefaultAccess();
                    sb.append(access);
                    lines.add(sb.toString());
		    ++host_qty;
		}
	    }
	    
	    // one extra line for the initiator header
	    if (host_qty > 0) {
		++host_qty;
	    }

            int i = 0;
	    // The summary lists eight fixed rows (name, size, policy, placement, blocksize,
	    // initialize, overprovision when one was entered, load), then the initiator header and one
	    // row per host. The host rows start at index i, so the order of the fixed rows and the
	    // count must stay in step with the lines list.
	    String[] content = new String[(this.overprovision_attr != null ? 8 : 7) + host_qty];

            // With an overprovision value and two hosts the array has 8 + 3 = 11 slots: the fixed
            // lines fill indexes 0 to 7, so i ends at 8, and the header and two host rows fill 8
            // to 10.
            content[i++] = this.volume_name_attr;
            content[i++] = this.volume_size_attr;
            content[i++] = this.policy_attr;
            content[i++] = this.placement_attr;
            content[i++] = this.blocksize_attr;
            content[i++] = this.initialize_attr;
            if (this.overprovision_attr != null)
                content[i++] = this.overprovision_attr;
            content[i++] = this.load_attr;

	    // Copies the header and host rows from lines, starting right after the last fixed line.
	    if (host_qty > 0) {
		for (int k = 0; k < host_qty; ++k) {
		    content[k + i] = (String)lines.get(k);
		}
	    }

	    summaryPage.setSummaryList(content);
	}
	return true;
    }
    // --------------------------------------------------------------
    @Override
    protected Boolean doWork() {
	
	CommandReply reply = null;
	CommandReply assign_cmd_reply = null;

	// The size string is built from vsize using the SIZE_COMMAND resource text; vsize is set only
	// when page_1 is accepted.
	String nbytes = this.vsize.getCompleteSize(ICommon.resource.getText("SIZE_COMMAND"));
	
        // Counts the initiators that would get write access: those with no access key, which are
        // later assigned the default access, and those with ReadWrite whose mode is not Replica.
        int rw_initiators = 0;
        Initiator ini;

	if (this.hosts != null) {
	    for (int n = 0; n < this.hosts.length; n++) {
		ManagedObject obj = this.hosts[n];
		if (obj instanceof Initiator) {
		    ini = (Initiator)obj;
		    String access = ini.getAccessKey();
		    String mode = ini.getMode();
		    if (access == null || access.equals("")) {
			rw_initiators++;
		    }
		    else if (access.equals("ReadWrite") &&
			     !mode.equals("Replica")) {
			rw_initiators++;
		    }
		}
	    }
	}

	// Two or more writers bring up a confirmation that names the volume. NO returns FALSE and
	// CANCEL returns TRUE, both before any command is sent, while YES continues.
	if (rw_initiators >= 2) {
	    Object[] args = new String[1];
	    args[0] = this.volume_name.toLowerCase();
	    int status = 
		displayConfirmMessage(MessageFormat.format(ICommon.task_resource.getText("newVolumeWizard_WARNING_MULTIPLE_RW_MESSAGE"), args),
				      ICommon.task_resource.getText("addSnapshotWizard_YESNO_TITLE"), 
				      false);
	    
	    if (status == MessageDialogFactory.NO)
		return IConstants.FALSE;
	    if (status == MessageDialogFactory.CANCEL)
		return IConstants.TRUE;
	}

        // With no block size, an empty string is sent in its place.
        String blocksize_str = "";
        if (this.volume_blocksize != null && 
            !this.volume_blocksize.equals("")) {
            blocksize_str = this.volume_blocksize.getCommandString();
        }

	// Every assign call below passes force as true.
	boolean force = true;

	// While the create command runs, the activity indicator is on and all navigation buttons are
	// disabled; each error path below enables them again before returning FALSE.
	super.resetActivity();
	super.startActivity();
	setPreviousEnabled(false);
	setNextEnabled(false);
	setCancelEnabled(false);        
        super.setWaitCursor();
        
        // The two calls differ only in the mirror count argument; the name is lowercased to match
        // the summary.
        if (show_mirror_qty) {
            reply = this.realm.newVolume(this.volume_name.toLowerCase(), 
                                         nbytes,
                                         volume_policy.getCommand(), 
                                         this.dft_value,
                                         this.mirror_qty,
                                         this.volume_placement,
                                         blocksize_str,
                                         null,
                                         null,
                                         this.volume_initialized,
                                         null,
                                         null,
                                         this.op_value,
                                         this.load_value,
                                         this.guiData);
        } else {
            reply = this.realm.newVolume(this.volume_name.toLowerCase(), 
                                         nbytes,
                                         volume_policy.getCommand(), 
                                         this.dft_value,
                                         1,                // send 1 by default
                                         this.volume_placement,
                                         blocksize_str,
                                         null,
                                         null,
                                         this.volume_initialized,
                                         null,
                                         null,
                                         this.op_value,
                                         this.load_value,
                                         this.guiData);
        }

        super.setDefaultCursor();
	super.enableActivity(false);
	super.resetActivity();

	// A null reply is reported as a communication failure for the lowercased volume name.
	if (reply == null) {
	    // communication exception message
	    Object[] args = new String[1];
	    args[0] = this.volume_name.toLowerCase();
	    displayErrorMessage(MessageFormat.format(tres.getText("newVolumeWizard_ERROR_COMMUNICATION_MESSAGE"), args),
				tres.getText("newVolumeWizard_ERROR_TITLE"));
	    setPreviousEnabled(true);
	    setNextEnabled(true);
	    setCancelEnabled(true);
	    return IConstants.FALSE;
	}
	if (reply.isSuccessful()) {
	    String access;
	    
	    // if we've got hosts, then call assign command
	    if (this.hosts != null && this.hosts.length != 0) {
		for (int n = 0; n < this.hosts.length; n++) { 
		    ManagedObject obj =  this.hosts[n];
		    if (obj instanceof Initiator) {
			Initiator initiator = (Initiator)obj;
			if (initiator.getName().equals("")) {
			    this.access = InitiatorFactory.getDefaultAccess();
			}
			// An empty or null access key falls back to InitiatorFactory's default access before
			// the assign is sent.
			access = initiator.getAccessKey();
			if(access == null || "".equals(access)) {
			    access = InitiatorFactory.getDefaultAccess();
			}
			// Each assign turns on the activity indicator and wait cursor for its own call and
			// restores the buttons after it.
			super.enableActivity(true);
			super.startActivity();
			setWaitCursor();
			assign_cmd_reply = 
			    this.realm.assignVolume(this.volume_name.toLowerCase(), 
						    initiator.getId(),
						    access,
						    initiator.getMode(),
						    force);
			setDefaultCursor();
			super.enableActivity(false);
			super.resetActivity();
			setPreviousEnabled(true);
			setNextEnabled(true);
			setCancelEnabled(true);
			if (assign_cmd_reply == null) {
			    // communication exception message
			    Object[] args = new String[1];
			    args[0] = this.volume_name.toLowerCase();
			    displayErrorMessage(MessageFormat.format(tres.getText("newVolumeWizard_ASSIGN_ERROR_COMMUNICATION_MESSAGE"), args),
						tres.getText("newVolumeWizard_ERROR_TITLE"));
			    return IConstants.FALSE;
			}
			else if (assign_cmd_reply.isSuccessful() == false) {
			    // The failure message shows only the error number.
			    int errno = assign_cmd_reply.getErrorNumber();
			    Object[] args = new String[1];
			    args = null;
			    args = new String[1];
			    args[0] = new Integer(errno).toString();
			    displayErrorMessage
				(MessageFormat.format(tres.getText("newVolumeWizard_ASSIGN_FAILED_MESSAGE"), args),
				 tres.getText("newVolumeWizard_ERROR_TITLE"));
			    setPreviousEnabled(true);
			    setNextEnabled(true);
			    setCancelEnabled(true);
			    return IConstants.FALSE;
			}
		    }
		}
		setPreviousEnabled(true);
		setNextEnabled(true);
		setCancelEnabled(true);
		return IConstants.TRUE;
	    }
	    else {
		// new cmd reply sucessful and no assign
		return IConstants.TRUE;
	    }
	}
	else {
	    // new cmd reply unsucessful
	    if( Bug.DEBUGWARN )
		Bug.warn("New Volume: cmdReply error(" +
			 reply.getErrorNumber() + "): " +
			 reply.getErrorMsg());  

	    int errno;
	    Object[] args;
	    String original_format;
	    String replaced_format;
           
            Brander brander = Brander.getInstance();
            
	    // Most messages take the volume name as {0} and the error number as {1}; cases that need
	    // other arguments replace args with an array of the right length.
	    errno = reply.getErrorNumber();
	    args = null;
	    args = new String[2];
	    args[1] = new Integer(errno).toString();

	    switch (errno) {
	    // Error numbers 1 and 10 share the not-enough-space message.
	    case 1:
	    case 10:
		args[0] = this.volume_name.toLowerCase();
		original_format = 
		    eres.getText("volume_NOT_ENOUGH_SPACE");
		replaced_format = 
		    MessageFormat.format(original_format, args); 
		break;
	    case 260:
		args[0] = this.volume_name.toLowerCase();
		original_format = eres.getText("volume_EXISTS");
		replaced_format = MessageFormat.format(original_format, args); 
		break;
	    case 423:
		args[0] = this.volume_name.toLowerCase();
		original_format = eres.getText("volume_NOT_ENOUGH_MEMORY");
		replaced_format = MessageFormat.format(original_format, args); 
		break;
	    case 271:
		args[0] = this.volume_name.toLowerCase();
		original_format = eres.getText("volume_VVM_DEVICE");
		replaced_format = MessageFormat.format(original_format, args); 
		break;
	    case 290:
		args[0] = this.volume_name.toLowerCase();
		original_format = eres.getText("volume_VVM_INTERFACE_ERROR");
		replaced_format = MessageFormat.format(original_format, args); 
		break;
	    case 273:
		// For this error the message names the product, taken from Brander, instead of the volume.
		args[0] = brander.getString("shortProductName"); 
		original_format = eres.getText("volume_VVM_INTERNAL_ERROR");
		replaced_format = MessageFormat.format(original_format, args); 
		break;
	    case 261:
	    case 301:
		// The limit shown comes from the Volume.maxVolumeQty preference, not from the reply.
		args = new String[3];
		args[0] = this.volume_name.toLowerCase();
                int qty = ICommon.up.getIntPreference("Volume.maxVolumeQty");
		args[1] = new Integer(qty).toString();
		args[2] = new Integer(errno).toString();
		original_format = eres.getText("volume_MAX_VOLUME_NUMBER");
                // {0} = volume name, {1} = max volumes, {2} = error number
		replaced_format = MessageFormat.format(original_format, args); 
		break;
	    case 303:
		args = new String[1];
		args[0] = new Integer(errno).toString();
		original_format = eres.getText("volume_EXCEEDS_MAX_SIZE");
		replaced_format = MessageFormat.format(original_format, args); 
		break;
	    case 365:
		args = new String[3];
		// This message names the chosen policy and the realm instead of the volume.
		args[0] = this.volume_policy.getDisplay();
		args[1] = this.realm.getName();
		args[2] = new Integer(errno).toString();
		original_format = eres.getText("volume_NO_LUN_POLICY");
		replaced_format = MessageFormat.format(original_format, args); 
		break;
	    case 413:
		args[0] = this.volume_name.toLowerCase();
		original_format = eres.getText("volume_INVALID_LOAD_VALUE");
		replaced_format = MessageFormat.format(original_format, args); 
		break;
            case 264:
                args[0] = this.volume_name.toLowerCase();
                original_format = eres.getText("volume_DOESNT_EXIST");
                replaced_format = MessageFormat.format(original_format, args); 
                break;
            case 262:
                args = new String[1];
                args[0] = new Integer(errno).toString();
                original_format = eres.getText("volume_EMPTY");
                replaced_format = MessageFormat.format(original_format, args); 
                break;
            case 287:
                args[0] = this.volume_name.toLowerCase();
                original_format = eres.getText("volume_OVERPROVISIONING");
                replaced_format = MessageFormat.format(original_format, args); 
                break;
            case 382:
                args[0] = this.volume_name.toLowerCase();
                original_format = eres.getText("volume_MEMBER_DISK_FAILURE");
                replaced_format = MessageFormat.format(original_format, args); 
                break;
            case 372:
                args[0] = this.volume_name.toLowerCase();
                original_format = eres.getText("volume_LU_INSUFFICIENT_SPACE");
                replaced_format = MessageFormat.format(original_format, args); 
                break;
            case 338:
                args[0] = this.volume_name.toLowerCase();
                original_format = eres.getText("volume_NEW_INSUFFICIENT_SPACE");
                replaced_format = MessageFormat.format(original_format, args); 
                break;
            case 1001:
                args[0] = this.volume_name.toLowerCase();
                original_format = eres.getText("volume_DISKGROUP_EXISTS");
                replaced_format = MessageFormat.format(original_format, args); 
                break;
            case 1002:
                args[0] = this.volume_name.toLowerCase();
                original_format = eres.getText("volume_INVALID_SIZE");
                replaced_format = MessageFormat.format(original_format, args); 
                break;
	    default:
		// Error numbers not listed above fall back to a generic create-failed text that holds just
		// the number.
		args = new String[1];
		args[0] = new Integer(errno).toString();
		original_format = 
		    tres.getText("newVolumeWizard_CREATE_FAILED_MESSAGE");
		replaced_format = 
		    MessageFormat.format(original_format, args); 
		break;
	    }
	    // The selected message is shown, navigation is enabled again and FALSE is returned.
	    displayErrorMessage(replaced_format, 
				tres.getText("newVolumeWizard_ERROR_TITLE"));
	    setPreviousEnabled(true);
	    setNextEnabled(true);
	    setCancelEnabled(true);
	    return IConstants.FALSE;
	}
	
    } // doWork
    
    // -----------------------------------------------------------------------
    @Override
    public void helpAction(ActionEvent e) {
	
	// Help topics are keyed by help_key plus the current page number plus one; when
	// getCurrentPageNum returns 1, for example, the key is new_volume_wizard_page2.
	int idx = getCurrentPageNum() + 1;

	// SAS realms use the separate _page_sb topics, and the key is also logged with Bug.arch.
	if (this.realm.isCysalioSAS()) {  //sb
            Bug.arch(this.help_key + "_page_sb" + idx);
	    displayHelp(this.help_key + "_page_sb" + idx);
        } else if (idx == 3) {
            // At index 3, DE realms use the normal topic and all other realms get the _page3a
            // topic.
            if (this.realm.isCysalioDE()) {
                displayHelp(this.help_key + "_page" + idx);
            } else {
		// otherwise display a separate help page
		String lidx = "3a";
                displayHelp(this.help_key + "_page" + lidx);
            }
        } else {
            displayHelp(this.help_key + "_page" + idx);
        }
    } 
} // NewVolumeWizard
