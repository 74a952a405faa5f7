/*
 * Runs a multi-page wizard that collects the settings for a new volume in the realm of the first
 * selected object, creates the volume, and then assigns it to the chosen initiators. The
 * constructor links the pages by key in the order title, page 1, VS page, page 3 and summary.
 * nextAction checks the page being left, stores its values in fields, and builds label-plus-value
 * summary strings, which the page-3 branch gathers into the summary list. doWork reads those
 * fields, warns when two or more hosts would get read-write access, calls realm.newVolume and then
 * realm.assignVolume once per Initiator. It turns a failed create's error number into a localized
 * message.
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
import cysalio.util.Version;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * The wizard keeps state in fields shared across calls: nextAction fills the value fields and the
 * *_attr summary lines, and doWork later reads the value fields, so doWork relies on the pages
 * having been passed in order.
 */
public class VS_NewVolumeWizard extends TaskWizard
{
    /**
     * Page keys: each page is registered under its key and names its previous and next pages by
     * key, so the constructor's arguments set the navigation order.
     */
    private static final String TITLE_PAGE    = "new_volume_title_page";
    private static final String PAGE_1        = "new_volume_page_1";
    private static final String PAGE_2        = "new_volume_page_2";
    private static final String PAGE_3        = "new_volume_page_3";
    private static final String VS_PAGE       = "vs_volume_page";
    private static final String SUMMARY_PAGE  = "new_volume_summary_page";

    private Brander       brander           = Brander.getInstance();

    private WizardTitlePage    titlePage;
    private WizardSummaryPage  summaryPage;

    /**
     * Panels read by nextAction; panel_3 is also told by page 1 whether initiator assignment is
     * allowed.
     */
    private VS_NewVolumeWizardPane1   panel_1;
    private VS_NewVolumeWizardPane2   vs_panel;
    private NewVolumeWizardPage2     panel_2;
    private ConfigureAssignInitiatorPanel      panel_3;

    private WizardContentPage  page_1 , page_2, page_3, vs_page;

    /**
     * volume_name holds the raw text from page 1; every command, summary line and message uses its
     * lower-case form.
     */
    private String     volume_name             = null;
    private String     host_name               = null;
    private String     access                  = null;

    private String     volume_size             = null;
    private String     volume_size_unit        = null;
    private String     volume_policy           = null;
    /**
     * Passed to newVolume as the placement; stays "Fit" unless the page_2 branch of nextAction
     * sets it from its panel.
     */
    private String     volume_placement        = "Fit";
    private BlockSize      volume_blocksize        = null;
    private String         volume_initialized      = null;
    private String     enclosureType              = null;
    private String     expansionName              = null;
    private int        mirror_qty              = 0;
    
    /**
     * Set only when the realm protocol passes the VA_R6_VERSION check; otherwise newVolume
     * receives null here.
     */
    private String dft_value = null;
    private String img_resolution = null;
    private String img_compression = null;
    private String numcameras = null;
    private String numcamdays = null;
    private String framespsec = null;
    private String numrechrs = null;
    private String motion_freq = null;
     
    /**
     * Over-provision text from page 1; when non-empty it must parse as an integer from 0 to 100
     * before the wizard moves on.
     */
    private String     op_value                = null;
    private String     load_value              = null;
    private String         capacitySF             = null;
    private String         loadSF                   = null;
    /**
     * Set to "ntfs" or null by page 1 when the realm protocol passes the VA_VERSION check, and
     * passed unchanged to newVolume.
     */
    private String         fstype_value = "";
    private String         partition_value        = null;

    /**
     * Summary lines, each a localized label followed by a value; page 3 copies a fixed set of them
     * into the summary list.
     */
    private String volume_name_attr;
    private String volume_size_attr;
    private String policy_attr;
    private String mirror_qty_attr;
    private String placement_attr;
    private String blocksize_attr;
    private String initialize_attr;

    private String img_resolution_attr;
    private String img_compression_attr;
    private String numcameras_attr;
    private String numcamdays_attr;
    private String framespsec_attr;
    private String numrechrs_attr;
    private String motion_freq_attr;
    
    private String op_value_attr;
    private String load_value_attr;
    /**
     * Total from the VS panel's size calculator; a value of zero is rejected before leaving the VS
     * page.
     */
    private String calcVolSizeValue;
    private double calcVolSize;
    /**
     * Built from the calculator's data vector only in calculated-size mode and passed as the last
     * argument of newVolume.
     */
    private String guiData;
    private String enclType_attr;
    private String enclName_attr;
    private String fstype_attr;
    private String partition_attr;    

    private String dft_value_attr;

    private String             dnsname                 = null;
    private Volume             volume                     = null;
    /**
     * Rows chosen on page 3; doWork uses them for the read-write warning and for the assignments
     * after the volume is created.
     */
    private ManagedObject[]    hosts;
    private String             help_key;
    private Realm              realm;
    /**
     * Last size read from the VS panel in size mode; doWork sends its best-size text as the volume
     * size, or null when it was never set.
     */
    private ISize              vsize;

    /**
     * True while the calculated-size option is selected; decides whether the VS page checks a
     * typed size or a calculated total.
     */
    private boolean show_vs_page = false;
    ImageIcon wm = null;
    String descr = "";

    /**
     * Shared buffer for the summary lines; every use clears it with setLength(0) first, so one
     * line never carries text from another.
     */
    StringBuffer sb = new StringBuffer();
    ManagedObject mo;

    /**
     * Uses the default title, watermark, description and help key of the new-volume wizard.
     */
    public VS_NewVolumeWizard(IFrame w, ISelection sel)
    {
        this(w, sel, ICommon.task_resource.getText("newVolumeWizard_TITLE"),
             ImageList.WATERMARK_NEW_VOLUME,
	     ICommon.task_resource.getText("VS_newVolumeWizard_TITLE_DESCRIPTION"),
	     "new_vs_volume_wizard");
    }

    public VS_NewVolumeWizard(IFrame w, ISelection sel,
                           String title, ImageIcon wm,
                           String descr, String help_key)
    {

        // Modality comes from ISystemUtil, not from the caller.
        super(w, title, wm, ISystemUtil.getInstance().isModal(), sel);

        this.wm = wm;
        this.descr = descr;
        this.help_key = help_key;

        // With an empty selection no pages are built and realm stays null, so the wizard has
        // nothing to show.
        if (sel.size() <= 0)
        {
            Bug.warn("VS_NewVolumeWizard: nothing in selection.  if the selection is\n"
                     + "\tempty, then we can't get the realm for the task.");
            return;
        }

        ICommon.up.getBooleanPreference("showCloneVolumeTask");

        // The first selected object supplies the DNS name and the realm that every later command
        // goes to.
        mo = sel.elementAt(0);
        dnsname = mo.getDnsName();
        realm = mo.getRealm();
	
	Object[] availablePolicies = PolicyUtil.getAvailablePolicies(realm);

	titlePage = new WizardTitlePage(TITLE_PAGE, PAGE_1, this.descr, wm);
        addPage(TITLE_PAGE, titlePage);

        // Only a plain Volume, not a Mirror or Snapshot, is handed to the panels; any other
        // selection leaves volume null.
        if (mo instanceof Volume && !(mo instanceof Mirror) && !(mo instanceof Snapshot))
	{
	    volume = (Volume) mo;
        }
	
        panel_1 = new VS_NewVolumeWizardPane1(availablePolicies, volume, realm);
	// Page 1 text depends on whether the realm has video enabled.
	if( realm.isVideoEnabled() ){
	    this.descr = ICommon.task_resource.getText("VS_newVolumeWizardPage1_DESCRIPTION");
	}else{
	    this.descr = ICommon.task_resource.getText("VS_newVolumeWizardPage1_NOVS_DESCRIPTION"); 
	}
        page_1 = new WizardContentPage(PAGE_1, panel_1,
                                       TITLE_PAGE, VS_PAGE,
                                       this.descr, wm);
        addPage(PAGE_1, page_1);

	vs_panel = new VS_NewVolumeWizardPane2(volume, this, realm);
	this.descr = ICommon.task_resource.getText("VS_newVolumeWizardPane2_DESCRIPTION"); 
        // The VS page sits between page 1 and page 3, so the wizard moves from page 1 straight to
        // it.
        vs_page = new WizardContentPage(VS_PAGE, vs_panel,
                                       PAGE_1, PAGE_3,
                                       this.descr, wm);
        addPage(VS_PAGE, vs_page);
	// Picks up the panel's initial choice of size mode; nextAction reads it again when the VS page
	// is left.
	show_vs_page = vs_panel.isCalcSizeRBSelected();
	// Next is enabled from the start on the VS and initiator pages, so their input is checked only
	// when nextAction runs.
	setButtonEnabled(NEXT, true, vs_page);

        panel_3 = new ConfigureAssignInitiatorPanel(realm, false);
	this.descr = ICommon.task_resource.getText("newVolumeWizardPage3_VS_DESCRIPTION");
        page_3 = new WizardContentPage(PAGE_3, panel_3,
                                       VS_PAGE, SUMMARY_PAGE,
                                       this.descr, wm);
        addPage(PAGE_3, page_3);
	setButtonEnabled(NEXT, true, page_3);

	this.descr = ICommon.task_resource.getText("newVolumeWizard_SUMMARY_DESCRIPTION");
        summaryPage = new WizardSummaryPage(SUMMARY_PAGE, PAGE_3, this.descr, wm);
        addPage(SUMMARY_PAGE, summaryPage);

        // Packs first, then adds 100 pixels to the preferred height before locking the size.
        pack();
        prefSize.height = prefSize.height + 100;
        setResizable(false);
    }

    /**
     * Only page 1 moves the focus, to the volume name field; other page numbers do nothing.
     */
    @Override
    public void focusOnField(int pageNum)
    {
        // Focus on first component in the new page
        if (pageNum == 1)
            panel_1.volume_name.requestFocus();
    }

    /**
     * Checks and records the page being left, chosen by the identity of curPage. Returning false
     * keeps the user on that page after a message has been shown, and returning true lets the
     * wizard advance. A page with no branch always passes.
     */
    @Override
    public boolean nextAction(ActionEvent e, AbstractWizardPage curPage)
    {
        if (curPage == page_1)
        {
            // The raw name is also pushed to the VS panel before any check, so that panel sees it
            // even if the checks below fail.
            volume_name = panel_1.volume_name.getText();
	    vs_panel.setVolumeName( volume_name );
            int maxLength = ICommon.up.getIntPreference("Volume.maxNameLength");

            // Checks run in order: empty, longer than the Volume.maxNameLength preference, invalid
            // characters, then upper case. With a limit of 8, "Vol1" passes the first three and
            // then asks the user to confirm "vol1".
            if (volume_name.equals(""))
            {
                displayInfoMessage(tres.getText("newVolumeWizard_MISSING_NAME_MESSAGE"),
                                   tres.getText("newVolumeWizard_ERROR_TITLE"));
                return false;
            }

            if (volume_name.length() > maxLength)
            {
                // The limit is put into the message as text through MessageFormat.
                String[] options = { new Integer(maxLength).toString() };
                displayInfoMessage(MessageFormat.format(tres.getText("newVolumeWizard_VOLUME_NAME_TOO_LONG"), (Object[]) options),
                      tres.getText("newVolumeWizard_ERROR_TITLE"));
                return false;
            }

            if (!VolumeUtil.isVolumeNameValid(volume_name))
            {
                String[] options = {ICommon.up.getStringPreference("Volume.invalidCharacters")};
                displayInfoMessage(MessageFormat.format(tres.getText("newVolumeWizard_INVALID_NAME_FORMAT_MESSAGE"), (Object[]) options),
                      tres.getText("newVolumeWizard_ERROR_TITLE"));
                return false;
            }

            // Upper case is not an error: the user confirms the lower-case form, and only a NO
            // answer keeps the wizard on this page.
            if (IStringUtil.hasUpperCase(volume_name))
            {
                String lc_name = volume_name.toLowerCase();

                int choice = displayConfirmMessage(MessageFormat.format(tres.getText("newVolumeWizard_WARNING_TO_LOWERCASE"), (Object[]) new String[] { volume_name, lc_name }),
						   tres.getText("newVolumeWizard_CONFIRM_TITLE"), false);

                if (choice == MessageDialogFactory.NO)
                    return false;
            }

            CommandDisplayPair policy = panel_1.getVolumePolicy();
            // The policy's command string is stored, or null when no policy is chosen.
            volume_policy = (policy != null) ? policy.getCommand() : null;

            op_value = panel_1.getOverProvisionValue();

            // An empty value skips this check. "25" becomes 25 and yields the line "label 25".
            // "150" fails the range test, and "abc" fails to parse and is mapped to -1, so both
            // show the over-provision error.
            if ((op_value != null) && (op_value.length() > 0))
            {
                int prov;
                try
                {
                    prov = new Integer(op_value).intValue();
                }
                catch (NumberFormatException ex)
                {
                    prov = -1;
                }

                if ((prov < 0) || (prov > 100))
                {
                    String options[] = {op_value};
                    displayErrorMessage(MessageFormat.format(tres.getText("VS_newVolumeWizard_INVALID_OVERPROVSION_MESSAGE"), (Object[]) options),
                                        tres.getText("newVolumeWizard_ERROR_TITLE"));
                    return false;
                }

                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("newVolumeWizardPage1_VOLUME_OVRPROV_LABEL"));
                sb.append(" ");
                sb.append(op_value);

                op_value_attr = sb.toString();
            }



            // The file system options apply only when the realm protocol passes the VA_VERSION
            // check; otherwise these fields are left as they were.
            if (Version.validateVersion(realm.getProtocolVersion(), Version.VA_VERSION))
            {
                if (panel_1.is_fstype_selected() == true)
                {
                    // Selecting the file system type always means "ntfs"; the summary line uses a
                    // fixed English label.
                    fstype_value = "ntfs";
                    StringBuffer sb1 = new StringBuffer();
                    sb1.append("File System Type :");
                    sb1.append(fstype_value);
                    fstype_attr = sb1.toString();

                    // A partition is read only for the R6 protocol level; a null partition clears
                    // the summary line.
                    if (Version.validateVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION))
                    {
                        partition_value = panel_1.getPartition();
                        if (partition_value != null)
                        {
                            StringBuffer sb2 = new StringBuffer();
                            sb2.append("Partition :");
                            sb2.append(partition_value);
                            partition_attr = sb2.toString();
                        }
                        else
                        {
                            partition_value = null;
                            partition_attr = "";
                        }
                    }

                    // fstype_value is "ntfs" at this point, so only the protocol test decides: at
                    // R6 the initiator step on page 3 is turned off, and below R6 it stays on.
                    if (Version.validateVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION) && fstype_value.equals("ntfs"))
                    {
                        // disable Initiator assignment step
                        panel_3.enableInitiatorAssignment(false);
                    }
                    else
                    {
                        panel_3.enableInitiatorAssignment(true);
                    }
                }
                else
                {
                    // Clearing the option also resets the file system values and turns initiator
                    // assignment back on, which undoes an earlier choice made before going back.
                    fstype_value = null;
                    partition_value = null;
                    fstype_attr = "";
                    partition_attr = "";
                    panel_3.enableInitiatorAssignment(true);
                }
            }

            // The two-disk fault tolerance value and its summary line exist only at the R6
            // protocol level.
            if (Version.validateVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION))
            {
                dft_value = panel_1.getDFTValue();
                StringBuffer sb3 = new StringBuffer();
                sb3.append("Two Disk Fault Tolerant :");
                sb3.append(dft_value);
                dft_value_attr = sb3.toString();
            }


            
        }
    	else if (curPage == vs_page)
        {
            // The name summary line is built here, on leaving the VS page, from the lower-case
            // name.
            sb.setLength(0);
            sb.append(ICommon.task_resource.getText("newVolumeWizardPage1_VOLUME_NAME_LABEL"));
            sb.append(" ");
            sb.append(volume_name.toLowerCase());

            volume_name_attr = sb.toString();

            
	    // In enclosure mode the size is not read: the load value is fixed to "0" and the enclosure
	    // type and expansion name are stored instead.
	    if( vs_panel.isEnclosureRBSelected() ){
		enclosureType = vs_panel.getEnclType();
		expansionName = vs_panel.getExpName();

		sb.setLength(0);
		sb.append(ICommon.task_resource.getText("newVolumeWizardPage1_VOLUME_ENCLOSURE_LABEL"));
		sb.append(" ");
		sb.append(enclosureType);

		enclType_attr = sb.toString();

		// The expansion line is written only when the panel returns a name.
		if( expansionName != null ){
		    sb.setLength(0);
		    sb.append(ICommon.task_resource.getText("newVolumeWizardPage1_VOLUME_EXP_NAME_LABEL"));
		    sb.append(" ");
		    sb.append(expansionName);

		    enclName_attr = sb.toString();
		}
		
		load_value = "0";
	    }else{
		// Size mode clears the enclosure values so newVolume does not receive values from an
		// earlier enclosure choice.
		enclosureType = null;
		expansionName = null;

		ISize s = null;
		// Any exception while reading the size is shown as a number format message and keeps the
		// user on the page.
		try{
		    s = vs_panel.getVolumeSize();
		    vsize = s;
		}catch(Exception ex){ 
		    displayInfoMessage(tres.getText("newVolumeWizard_NUMBER_FORMAT_MESSAGE"),
				       tres.getText("newVolumeWizard_ERROR_TITLE"));
		    return false; 
		}

		// The size mode is read again here because the user may have switched it while on the
		// page.
		show_vs_page = vs_panel.isCalcSizeRBSelected();

		if( !show_vs_page ){
		    // A null size shows an invalid-size error with the typed text when the panel calls
		    // that text invalid; otherwise it shows a missing-size message.
		    if( s == null ){
			if( !vs_panel.validVolumeSize() ){
			    String volSize = vs_panel.getVolumeSizeString();
			    String[] options = {volSize};
			    displayErrorMessage(MessageFormat.format(tres.getText("newVolumeWizard_INVALID_SIZE_MESSAGE"), (Object[]) options),
						tres.getText("newVolumeWizard_ERROR_TITLE"));
			}
			else{
			    displayInfoMessage(tres.getText("newVolumeWizard_MISSING_SIZE_MESSAGE"),
					       tres.getText("newVolumeWizard_ERROR_TITLE"));
			}
			return false;
		    }

		    // A size below GuiConstants.SMALLEST_VOLUME shows the minimum in its best-size form,
		    // clears the size field and puts the focus back on it.
		    if( GuiConstants.SMALLEST_VOLUME > s.getSizeValue() ){
			ISize vmin = new ISize(GuiConstants.SMALLEST_VOLUME);
			String minsz = vmin.getBestSize();
			String [] options = { minsz };
			displayInfoMessage(MessageFormat.format(tres.getText("newVolumeWizard_VOLUME_SIZE_TOO_SMALL"), (Object[]) options),
					   tres.getText("newVolumeWizard_ERROR_TITLE"));
			vs_panel.clearSizeField();
			vs_panel.setSizeFocus();
			return false;
		    }

		    volume_size = s.getBestSize();
		    load_value = vs_panel.getLoadValue();
		    // In typed-size mode a load value must be given; null or empty keeps the user on the
		    // page.
		    if( (load_value == null) || (load_value.length() == 0) ){
			String[] options = {load_value};
			displayInfoMessage(MessageFormat.format(tres.getText("VS_newVolumeWizard_ERROR_MISSING_LOAD_VALUE"), (Object[]) options),
					   tres.getText("newVolumeWizard_ERROR_TITLE"));
			return false;
		    }
		    
		}else{
		    // Both scale factors are "1" when the calculator data is turned into guiData.
		    capacitySF = new String("1");
		    loadSF     = new String("1");
		    guiData = VolumeUtil.getVSGuiData( vs_panel.getDataVector(), capacitySF, loadSF );
		    calcVolSize = vs_panel.getTotalSize();
		    
		    if( calcVolSize == 0 ){
			String[] options = {new Double(calcVolSize).toString()};
			displayInfoMessage(MessageFormat.format(tres.getText("VS_newVolumeWizard_ERROR_VOL_CALC_INCORRECT"), (Object[]) options),
					   tres.getText("newVolumeWizard_ERROR_TITLE"));
			return false;
		    }

		    // The load value must parse as an integer; a null or non-numeric value raises
		    // NumberFormatException and shows the number format message.
		    load_value = vs_panel.getLoadValue();
		    // parse only to reject a non-numeric load value
		    try{
			new Integer(load_value).intValue();
		    }catch(NumberFormatException ex){
			displayInfoMessage(tres.getText("newVolumeWizard_NUMBER_FORMAT_MESSAGE"),
					   tres.getText("newVolumeWizard_ERROR_TITLE"));
			return false;
		    }
		}

		// Size and load lines are built after either mode; the load line always ends in "MB/s".
		sb.setLength(0);
		sb.append(ICommon.task_resource.getText("newVolumeWizardPage1_VOLUME_SIZE_LABEL"));
		sb.append(" ");
		sb.append(s.getBestSize());

		volume_size_attr = sb.toString();

		sb.setLength(0);
		sb.append(ICommon.task_resource.getText("newVolumeWizardPage1_VOLUME_LOAD_LABEL"));
		sb.append(" ");
		sb.append(load_value);
		sb.append(" ");
		sb.append("MB/s");

		load_value_attr = sb.toString();
	    }
	}
        else if (curPage == page_2)
        {
            sb.setLength(0);

            volume_placement = panel_2.getPlacement();
	    String localizedPlacement = panel_2.getLocalizedPlacement();

            sb.append(ICommon.task_resource.getText("newVolumeWizardPage1_VOLUME_PLACEMENT_LABEL"));
            sb.append(" ");
            sb.append(localizedPlacement);

            placement_attr = sb.toString();

            volume_blocksize = panel_2.getBlockSize();

            sb.setLength(0);
            sb.append(ICommon.task_resource.getText("newVolumeWizardPage2_VOLUME_BLOCKSIZE_LABEL"));
            sb.append(" ");
            sb.append(volume_blocksize.toString());

            blocksize_attr = sb.toString();

            // The command value is "clear" when initializing is chosen and "dontclear" otherwise.
            boolean initialize = panel_2.getInitialized();
            if (initialize)
                volume_initialized = "clear";
            else
                volume_initialized = "dontclear";

            sb.setLength(0);
            sb.append(ICommon.task_resource.getText("newVolumeWizardPage2_VOLUME_INITIALIZE_LABEL"));
            // The localized value follows the label directly, with no space added.
            if (initialize)
            {
                sb.append(ICommon.task_resource.getText("newVolumeWizard_INITIALIZED_VALUE"));
            }
            else
            {
            sb.append(ICommon.task_resource.getText("newVolumeWizard_NOT_INITIALIZED_VALUE"));
            }
            initialize_attr = sb.toString();
        }
        else if (curPage == page_3)
        {
            // On leaving page 3 the whole summary list is built from the lines stored on the
            // earlier pages plus one line per chosen host.
            int count = 0;
            ArrayList<String> initiators = new ArrayList<String>();

            hosts = panel_3.getChosenRows();

            // A header line comes first, then for each host ten spaces, its name, a comma and its
            // access rights, using the factory default when the rights are empty.
            if ((hosts != null) && (hosts.length > 0))
            {
                sb.setLength(0);
                sb.append(ICommon.task_resource.getText("newVolumeWizardPage3_NVR_NAME_LABEL"));
                initiators.add(sb.toString());

                for (int i = 0; i < hosts.length; i++)
                {
                    sb.setLength(0);
                    sb.append("          ");
                    sb.append(hosts[i].getName());
                    sb.append(", ");

                    // The cast requires every chosen row to be an Initiator.
                    String access = ((Initiator) hosts[i]).getAccessRights();
                    if (access.equals(""))
                        access = InitiatorFactory.getDefaultAccess();

                    sb.append(access);
                    initiators.add(sb.toString());
                    ++count;
                }
            }

            // one extra line for the initiator list header
            if (count > 0)
                ++count;

            // Nine fixed lines plus count. For two hosts, count becomes 3 with the header, the
            // array has 12 entries, and the header and the two host lines fill indices 9 to 11.
            String[] initiatorList = new String[count + 9];

            int i = 0;

            // Fixed order of the summary: name, enclosure type, expansion name, size, load,
            // over-provision, file system, partition, fault tolerance.
            initiatorList[i++] = volume_name_attr;
            initiatorList[i++] = enclType_attr;
            initiatorList[i++] = enclName_attr;
            initiatorList[i++] = volume_size_attr;
            initiatorList[i++] = load_value_attr;
            initiatorList[i++] = op_value_attr;
            initiatorList[i++] = fstype_attr;
            initiatorList[i++] = partition_attr;
            initiatorList[i++] = dft_value_attr;

            if (count > 0)
            {
              for (int j = 0; j < count; j++)
                initiatorList[j + i] = initiators.get(j);
            }

            summaryPage.setSummaryList(initiatorList);
        }
        return true;
    }

    /**
     * Creates the volume from the stored fields and then assigns it to each chosen Initiator.
     * Buttons are disabled while a command runs and re-enabled before every return that follows a
     * command. The result is IConstants.FALSE on failure or on a NO answer.
     */
    @Override
    protected Boolean doWork()
    {
        String vol_size = null;
	// A null vsize sends no size, as in enclosure mode before any size was read.
	if( vsize != null )
	    vol_size = vsize.getBestSize();

	String vol_blksize = "";
	// The block size command is the 512-byte value in size modes and empty in enclosure mode; the
	// block size from page 2 is not used here.
	if( !vs_panel.isEnclosureRBSelected() )
	    vol_blksize =  BlockSize.BS_512.getCommandString();

        CommandReply vol_reply = null;
        int rw_hosts = 0;

        // Counts hosts that will get read-write access: an Initiator with no access key, or with
        // "ReadWrite" and a mode other than "Replica". For keys "", "ReadWrite"+"Replica" and
        // "ReadWrite"+another mode the count is 2, which triggers the warning.
        if (hosts != null)
	{
            for (int i = 0; i < hosts.length; i++)
	    {
                ManagedObject host = hosts[i];
                String access_type = null;
                String host_mode = null;

                if (host instanceof Initiator)
                {
                    Initiator assign_host = (Initiator) host;
                    access_type = assign_host.getAccessKey();
                    host_mode = assign_host.getMode();
                    
                    if ((access_type == null) || access_type.equals(""))
		       rw_hosts++;
                    else if (access_type.equals("ReadWrite") && (!host_mode.equals("Replica")))
                       rw_hosts++;
                }
            }
        }

        // With two or more such hosts the user confirms: NO returns FALSE, CANCEL returns TRUE
        // without creating anything, and any other answer goes on.
        if (rw_hosts >= 2)
	{
            String[] options = {volume_name.toLowerCase()};
	    int do_work = displayConfirmMessage(MessageFormat.format(ICommon.task_resource.getText("newVolumeWizard_WARNING_MULTIPLE_RW_MESSAGE"), (Object[]) options),
						ICommon.task_resource.getText("addSnapshotWizard_YESNO_TITLE"), false);

            if (do_work == MessageDialogFactory.NO)
	    {
		return IConstants.FALSE;
	    }
            else if (do_work == MessageDialogFactory.CANCEL)
	    {
		return IConstants.TRUE;
    	    }
    	}


	// Disables navigation and shows the activity and wait cursor for the duration of the create
	// command.
	resetActivity();
	startActivity();
	setPreviousEnabled(false);
	setNextEnabled(false);
	setCancelEnabled(false);

	setWaitCursor();

	// The name is sent in lower case; the fifth argument is the literal 1.
	vol_reply = realm.newVolume(volume_name.toLowerCase(),
				    vol_size,
				    volume_policy,
                    dft_value,
				    1,
				    volume_placement,
				    vol_blksize, 
				    fstype_value, 
				    partition_value,
				    volume_initialized,
				    enclosureType, 
				    expansionName,
				    op_value,
				    load_value,
                    guiData);

	setDefaultCursor();
	
	enableActivity(false);
	resetActivity();

	// A null reply means no answer was received: show the communication error, re-enable the
	// buttons and return FALSE.
	if (vol_reply == null)
	{
	    String[] options = {volume_name.toLowerCase()};
	    displayErrorMessage(MessageFormat.format(tres.getText("newVolumeWizard_ERROR_COMMUNICATION_MESSAGE"), (Object[]) options),
                                tres.getText("newVolumeWizard_ERROR_TITLE"));
	    setPreviousEnabled(true);
	    setNextEnabled(true);
	    setCancelEnabled(true);
	    return IConstants.FALSE;
	}

	// After a successful create, each Initiator is assigned in turn; with no hosts the method
	// returns TRUE at once.
	if (vol_reply.isSuccessful())
	{
	    if ((hosts != null) && (hosts.length != 0))
	    {
		for (int i = 0; i < hosts.length; i++)
		{
		    ManagedObject host = hosts[i];
                    String access_type = null;
		    if (host instanceof Initiator)
		    {
			Initiator assign_host = (Initiator) host;

			access_type = assign_host.getName();

                    	if (access_type.equals(""))
                            access = InitiatorFactory.getDefaultAccess();

                        // The access sent is the Initiator's access key, or the factory default
                        // when the key is null or empty.
                        access_type = assign_host.getAccessKey();

                    	if ((access_type == null) || ("".equals(access_type)))
                            access_type = InitiatorFactory.getDefaultAccess();

			enableActivity(true);
			startActivity();
			setWaitCursor();

			// Assigns the lower-case volume name to the host's id with the chosen access and the
			// host's own mode.
			CommandReply assign_reply = realm.assignVolume(volume_name.toLowerCase(),
									assign_host.getId(),
									access_type,
									assign_host.getMode(), 
									true);

			// Activity and buttons are reset after each assignment, so the wizard is usable again
			// whether it stops here or goes on.
			setDefaultCursor();
			enableActivity(false);
			resetActivity();
			setPreviousEnabled(true);
			setNextEnabled(true);
			setCancelEnabled(true);

			// The first null or failed reply stops the loop with FALSE; hosts after it are not
			// assigned.
			if (assign_reply == null)
			{
			    String[] options = {volume_name.toLowerCase()};
			    displayErrorMessage(MessageFormat.format(tres.getText("newVolumeWizard_ASSIGN_ERROR_COMMUNICATION_MESSAGE"), (Object[]) options),
                                                tres.getText("newVolumeWizard_ERROR_TITLE"));
			    return IConstants.FALSE;
			}

			if (!assign_reply.isSuccessful())
			{
			    // The failure message shows only the reply's error number.
			    int errorNum = assign_reply.getErrorNumber();
                            String errorMsg = null;
                            errorMsg = new Integer(errorNum).toString();
			    String[] options = {errorMsg};
			    displayErrorMessage(MessageFormat.format(tres.getText("newVolumeWizard_ASSIGN_FAILED_MESSAGE"), (Object[]) options),
                                                tres.getText("newVolumeWizard_ERROR_TITLE"));

			    setPreviousEnabled(true);
			    setNextEnabled(true);
			    setCancelEnabled(true);
			    return IConstants.FALSE;

			}
		    }
		}

		// Every host was assigned.
		setPreviousEnabled(true);
		setNextEnabled(true);
		setCancelEnabled(true);
		return IConstants.TRUE;
	    }
            return IConstants.TRUE;
        }
        else
        {
            // Failed create: the reply's error number and message are logged when debug warnings
            // are on.
            if (Bug.DEBUGWARN)
                Bug.warn("New Volume: cmdReply error(" +
                         vol_reply.getErrorNumber() + "): " +
                         vol_reply.getErrorMsg());

            Brander brander = Brander.getInstance();
            // The error number is turned into text, then the switch picks the message template and
            // its arguments. Most templates take the lower-case name and the number; for example
            // 287 gives volume_INVALID_OVERPROV with the name and "287".
            int errorNum = vol_reply.getErrorNumber();
            String errorMsg = null;
            errorMsg = new Integer(errorNum).toString();

            String[] options = null;
            switch (errorNum)
            {
            case 1:
            case 10:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_NOT_ENOUGH_SPACE"), (Object[]) options);
                break;
            }
            case 260:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_VS_EXISTS"), (Object[]) options);
                break;
            }
            case 264:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_DOESNT_EXIST"), (Object[]) options);
                break;
            }
            // These two codes share a message that also shows the Volume.maxVolumeQty preference.
            case 261:
            case 301:
            {
                int maxQty = ICommon.up.getIntPreference("Volume.maxVolumeQty");
                options = new String[3];
                options[0] = volume_name.toLowerCase();
                options[1] = new Integer(maxQty).toString();
                options[2] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_MAX_VOLUME_NUMBER"), (Object[]) options);
                break;
            }
            // This message takes only the error number.
            case 262:
            {
                options = new String[1];
                options[0] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_EMPTY"), (Object[]) options);
                break;
            }
            case 271:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_VVM_DEVICE"), (Object[]) options);
                break;
            }
            case 287:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_INVALID_OVERPROV"), (Object[]) options);
                break;
            }
            case 372:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_LU_INSUFFICIENT_SPACE"), (Object[]) options);
                break;
            }
            // This message takes the branded short product name instead of the volume name.
            case 273:
            {
                options = new String[2];
                options[0] = brander.getString("shortProductName");
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_VVM_INTERNAL_ERROR"), (Object[]) options);
                break;
            }
            case 382:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_MEMBER_DISK_FAILURE"), (Object[]) options);
                break;
            }
            case 290:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_VVM_INTERFACE_ERROR"), (Object[]) options);
                break;
            }
            case 303:
            {
                options = new String[1];
                options[0] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_EXCEEDS_MAX_SIZE"), (Object[]) options);
                break;
            }
            case 338:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_NEW_INSUFFICIENT_SPACE"), (Object[]) options);
                break;
            }
            // This message takes the policy command and the realm name.
            case 365:
            {
                options = new String[3];
                options[0] = volume_policy;
                options[1] = realm.getName();
                options[2] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_NO_LUN_POLICY"), (Object[]) options);
                break;
            }
            case 413:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_INVALID_LOAD_VALUE"), (Object[]) options);
                break;
            }
            case 423:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_NOT_ENOUGH_MEMORY"), (Object[]) options);
                break;
            }
            case 426:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_ENCLOSURE_ERROR"), (Object[]) options);
                break;
            }
            case 428:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_ENCL_SIZE"), (Object[]) options);
                break;
            }
            case 429:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_POLICY_2DFT"), (Object[]) options);
                break;
            }
            case 430:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_ENCL_2DFT"), (Object[]) options);
                break;
            }
            case 1001:
            {
                options = new String[2];
                options[0] = volume_name.toLowerCase();
                options[1] = errorMsg;
                errorMsg = MessageFormat.format(eres.getText("volume_DISKGROUP_EXISTS"), (Object[]) options);
                break;
            }
            // Any unlisted number falls back to the generic create-failed message with just the
            // number.
            default:
            {
                options = new String[1];
                options[0] = errorMsg;
                errorMsg = MessageFormat.format(tres.getText("newVolumeWizard_CREATE_FAILED_MESSAGE"),
                                                (Object[]) options);
                break;
            }
            }

            displayErrorMessage(errorMsg,
                    tres.getText("newVolumeWizard_ERROR_TITLE"));
        }

        // Every failed create ends here: the buttons are re-enabled and FALSE is returned.
        setPreviousEnabled(true);
        setNextEnabled(true);
        setCancelEnabled(true);
        return IConstants.FALSE;
    }

    /**
     * Opens help for the current page, numbered from 1. Page 3 uses help_key + "_page3" when the
     * realm reports isCysalioDE and help_key + "_page3a" otherwise; for example, index 2 with the
     * default key gives "new_vs_volume_wizard_page3". Other pages use "_page" plus their number.
     */
    @Override
    public void helpAction(ActionEvent e)
    {
        int curr_page = getCurrentPageNum() + 1;

        if (curr_page == 3)
        {
            if (realm.isCysalioDE())
            {
                displayHelp(help_key + "_page" + curr_page);
            }
            else
            {
                displayHelp(help_key + "_page3a");
            }
        }
        else
        {
            displayHelp(help_key + "_page" + curr_page);            
        }
    }


}
