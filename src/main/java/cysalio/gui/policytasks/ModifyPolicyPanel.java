/*
 * Builds and refreshes a dialog panel for modifying an existing volume policy. It shows the
 * policy's name and virtual disk type, then adds member-count and element-size combo boxes chosen
 * by the realm's disk subsystem, the protocol version and the RAID type, plus a force-redundant
 * check box outside ISCSI. showContentPanel first clears the panel with cleanup, lays out the
 * rows, then calls setSettings to enable or disable controls for the type. The panel listens to
 * the selection given to the constructor and rebuilds itself whenever a new first policy is
 * selected. The package-level getters read back the current values and return null for any control
 * that was not built or is disabled.
 */
package cysalio.gui.policytasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Policy;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.DisplayLongLabel;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.Version;
import cysalio.util.event.SelectionChangedListener;
import cysalio.util.event.SelectionEvent;

import java.awt.Insets;

/**
 * Implements SelectionChangedListener so that choosing another policy redraws this same panel in
 * place; the fields below are shared between the layout code, setSettings and the getters.
 */
public class ModifyPolicyPanel extends DialogContentPanel implements
	SelectionChangedListener {

    /**
     * Which of these combo boxes exist depends on the layout branch taken in showContentPanel; the
     * rest stay null, cleanup sets them all back to null, and each getter tests for null before
     * reading.
     */
    IComboBox stripe_member_CB = null;
    IComboBox stripe_size_CB = null;
    IComboBox raid0_member_CB = null;
    IComboBox raid0_size_CB = null;
    IComboBox raid5_member_CB = null;
    IComboBox raid5_size_CB = null;
    IComboBox raid6_member_CB = null;
    IComboBox raid6_size_CB = null;
    ICheckBox force_redundant_cb = null;
    ILabel stripe_member_l = null;
    ILabel stripe_size_l = null;
    ILabel raid0_member_l = null;
    ILabel raid0_size_l = null;
    ILabel raid5_member_l = null;
    ILabel raid5_size_l = null;
    ILabel raid6_member_l = null;
    ILabel raid6_size_l = null;
    ILabel force_redundant_l = null;
    Insets insets = InsetsFactory.getInsets(3, 3, 3, 3);
    /**
     * Same as insets but with a 15-pixel top gap, used on the first row of a group to set it apart
     * from the rows above.
     */
    Insets sep_insets = InsetsFactory.getInsets( 15, 3, 3, 3 );
    IResource res = ICommon.task_resource;
    Policy policy = null;
    ILabel raid_type_value = null;
    ILabel policy_name_value = null;
    /**
     * Set by setSettings on every rebuild and returned by cannotModifyTwoFields.
     */
    boolean cannotModifyFlag = false;
    /**
     * Set to true when the realm's disk subsystem is ISCSI; it selects the layout in
     * showContentPanel and changes the rules in setSettings and getForceRedundant.
     */
    boolean is_isam = false;
    String selectedRAIDType = "";
    /**
     * Element-size choices, fetched again on each rebuild; getElementSize looks up stored sizes in
     * it.
     */
    CommandDisplayPair sizelist[] = null;
    Realm realm = null;

    public ModifyPolicyPanel(Realm realm, ISelection selection) {
	// The selection must hold a Policy at index 0, otherwise the cast fails.
	policy = (Policy) selection.get(0);
	this.policy = policy; //the policy to modify
	this.realm = realm;
	// Registering here means every later selection change rebuilds the panel through
	// selectionChanged.
	selection.addSelectionChangedListener( this );
	showContentPanel(policy);
    }

    public void showContentPanel(Policy policy) {

	// Clears the previous policy's components and combo box references so that the getters only
	// see controls built for this policy.
	cleanup();

	// Each caption and control pair takes one row, so row goes up after each placement, while col
	// stays 0.
	int row = 0;
	int col = 0;

	ILabel label = new ILabel(res
		.getText("modifyPolicyWizard_POLICY_NAME_LABEL"));
	policy_name_value = new DisplayLongLabel(policy.getName(), 32);
	placeComponentCaption(label, policy_name_value, col, row, 1, 1,
		insets);
	row++;
	label = new ILabel(
		res.getText("modifyPolicyWizard_POLICY_VD_TYPE_LABEL"));
	raid_type_value = new ILabel(policy.getVDiskPolicy());
	placeComponentCaption(label, raid_type_value, col, row, 1, 1, insets);
	row++;

	// Adds an empty row as a spacer between the fixed details and the editable settings.
	ILabel blank_label = new ILabel(" ");
	placeComponentCaption(blank_label, new ILabel(" "), col, row, 1, 1,
		insets);
	row++;

	sizelist = PolicyUtil.getElementSizes();
	selectedRAIDType = policy.getVDiskPolicy();
	// The subsystem name is compared ignoring case; for example, "iscsi" also counts as ISCSI.
	if ("ISCSI".equalsIgnoreCase(realm.getDiskSubsystem())) {
	    is_isam = true;
	    // On ISCSI, a RAID5 policy gets RAID5 member and size boxes preset from the stored values.
	    // Every other type gets generic stripe boxes, where the size starts at the default and the
	    // member count is not preset from the policy.
	    if( selectedRAIDType.equals( PolicyUtil.TYPE_RAID5.toString() ) )
	    {
		raid5_member_l = new ILabel(
			res
				.getText("newPolicyWizardPage2_POLICY_RAID5_NUMBER_LABEL"));
		String members[] = PolicyUtil.getNumberOfRaid5Members();
		raid5_member_CB = new IComboBox(members);
		raid5_member_CB.setSelectedItem(policy.getNumberRaid5Member());
		placeComponentCaption(raid5_member_l, raid5_member_CB, col, row, 1, 1, sep_insets);
		row++;
		
		raid5_size_l = new ILabel(
			res
				.getText("newPolicyWizardPage2_POLICY_RAID5_SIZE_LABEL"));
		raid5_size_CB = new IComboBox(sizelist);
		// getElementSize turns the stored size command into the matching pair from sizelist, and
		// returns null when nothing matches.
		raid5_size_CB.setSelectedItem(this.getElementSize(policy
			.getRaid5ElementSize()));
		placeComponentCaption(raid5_size_l, raid5_size_CB, col, row, 1, 1, insets);
		row++;
	    }
	    else	    
	    {
		stripe_member_l = new ILabel(
			res
				.getText("newPolicyWizardPage2_POLICY_STRIPE_NUMBER_LABEL"));
		String members[] = PolicyUtil.getNumberOfStripeMembers();
		stripe_member_CB = new IComboBox(members);
		placeComponentCaption(stripe_member_l, stripe_member_CB, col,
			row, 1, 1, insets);
		row++;
		
		stripe_size_l = new ILabel(
			res
				.getText("newPolicyWizardPage2_POLICY_STRIPE_SIZE_LABEL"));
		stripe_size_CB = new IComboBox(sizelist);
		stripe_size_CB.setSelectedItem( PolicyUtil.DEFAULT_ELEMENT_SIZE );
		placeComponentCaption(stripe_size_l, stripe_size_CB, col,
			row, 1, 1, insets);
		row++;
	    }
	}else
	{
	    // Outside ISCSI, when the protocol version passes the RAID6 check, only RAID0/RAID10 and
	    // RAID6/RAID60 policies get member and size rows, and any other type gets none. Older
	    // protocol versions get the stripe boxes instead.
	    if(Version.validateVersion( Version.getProtocolVersion(), Version.RAID6_VERSION ))
	    {	    	
		if( selectedRAIDType.equals( PolicyUtil.TYPE_RAID0.toString() ) || selectedRAIDType.equals( PolicyUtil.TYPE_RAID10.toString() ) )
		{
		    raid0_member_l = new ILabel(
			res
				.getText("modifyPolicyWizardPanel_POLICY_RAID0_NUMBER_LABEL"));
		    String members[] = PolicyUtil.getNumberOfRaid0Members();
		    raid0_member_CB = new IComboBox(members);
		    raid0_member_CB.setSelectedItem(policy.getNumberRaid0Member());
		    placeComponentCaption(raid0_member_l, raid0_member_CB, col, row, 1, 1, sep_insets);
		    row++;
		    
		    raid0_size_l = new ILabel(
			res
				.getText("modifyPolicyWizardPanel_POLICY_RAID0_SIZE_LABEL"));
		    raid0_size_CB = new IComboBox(sizelist);
		    raid0_size_CB.setSelectedItem(this.getElementSize(policy
			.getRaid0ElementSize()));
		    placeComponentCaption(raid0_size_l, raid0_size_CB, col, row, 1, 1, insets);
		    row++;
		}else if( selectedRAIDType.equals( PolicyUtil.TYPE_RAID6.toString() ) || selectedRAIDType.equals( PolicyUtil.TYPE_RAID60.toString() ) )
		{
		    raid6_member_l = new ILabel(
			res
				.getText("modifyPolicyWizardPanel_POLICY_RAID6_NUMBER_LABEL"));
		    String members[] = PolicyUtil.getNumberOfRaid6Members();
		    raid6_member_CB = new IComboBox(members);		    
		    raid6_member_CB.setSelectedItem(policy.getNumberRaid6Member());
		    placeComponentCaption(raid6_member_l, raid6_member_CB, col, row, 1, 1, sep_insets);
		    row++;
		    
		    raid6_size_l = new ILabel(
			res
				.getText("modifyPolicyWizardPanel_POLICY_RAID6_SIZE_LABEL"));
		    raid6_size_CB = new IComboBox(sizelist);
		    raid6_size_CB.setSelectedItem(this.getElementSize(policy
			.getRaid6ElementSize()));    
		    placeComponentCaption(raid6_size_l, raid6_size_CB, col, row, 1, 1, insets);
		    row++;		    
		}
	    }else
	    {
	    	// for the old version
	    	stripe_member_l = new ILabel(
		    res
			    .getText("modifyPolicyWizard_POLICY_STRIPE_NUMBER_LABEL"));
		String members[] = PolicyUtil.getNumberOfStripeMembers();
		stripe_member_CB = new IComboBox(members);
		placeComponentCaption(stripe_member_l, stripe_member_CB, col,
			row, 1, 1, insets);
		row++;
		
		stripe_size_l = new ILabel(
			res
				.getText("modifyPolicyWizard_POLICY_STRIPE_SIZE_LABEL"));
		stripe_size_CB = new IComboBox(sizelist);
		stripe_size_CB.setSelectedItem( PolicyUtil.DEFAULT_ELEMENT_SIZE );
		placeComponentCaption(stripe_size_l, stripe_size_CB, col,
			row, 1, 1, insets);
		row++;
	    }
	    // Every non-ISCSI layout ends with the force-redundant check box, so it is never null
	    // outside ISCSI. ISCSI layouts never create it.
	    force_redundant_l = new ILabel(
		    res
			    .getText("modifyPolicyWizard_POLICY_FORCE_REDUNDANT_LABEL"));
	    force_redundant_cb = new ICheckBox();
	    placeComponentCaption(force_redundant_l, force_redundant_cb, col,
		    row, 1, 1, sep_insets);
	}
	// Has to run after the controls are created, because it enables, disables and selects them.
	this.setSettings();
    }

    /**
     * Searches sizelist from the start and returns the first pair whose command equals the
     * argument, e.g. a stored size equal to sizelist[2].getCommand() returns sizelist[2]. It
     * returns null when the list is null or nothing matches.
     */
    private CommandDisplayPair getElementSize(String command) {
	if (sizelist != null) {
	    for (int i = 0; i < sizelist.length; i++) {
		if (sizelist[i].getCommand().equals(command)) {
		    return sizelist[i];
		}
	    }
	}
	return null;
    }

    /**
     * Sets each control's enabled and selected state from the policy's virtual disk type; the
     * RAID1, RAID6 and RAID60 box shows the stored force-redundant value. cannotModifyFlag becomes
     * true only for a basic policy.
     */
    private void setSettings() {

	String forceRedundant = policy.getForceRedundant();
	String policyName = policy.getVDiskPolicy();
	// Type names are compared to each type's command ignoring case; a type matching none of the
	// branches leaves the controls as they were created and cannotModifyFlag unchanged.
	if (policyName
		.equalsIgnoreCase(PolicyUtil.TYPE_BASIC.getCommand())) {

	    // Stripe boxes exist only in the stripe layouts, hence the null check before disabling
	    // them.
	    if (stripe_member_CB != null) {
		stripe_member_CB.setEnabled(false);
		stripe_member_l.setEnabled(false);
		stripe_size_CB.setEnabled(false);
		stripe_size_l.setEnabled(false);
	    }
	    if (is_isam) {
		if (raid5_member_CB != null) {
		    raid5_member_CB.setEnabled(false);
		    raid5_member_l.setEnabled(false);
		    raid5_size_CB.setEnabled(false);
		    raid5_size_l.setEnabled(false);
		}
		if (force_redundant_cb != null) {
		    force_redundant_cb.setSelected(false);
		    force_redundant_cb.setEnabled(false);
		    force_redundant_l.setEnabled(false);
		}
	    }
	    cannotModifyFlag = true;
	} else if (policyName.equalsIgnoreCase(PolicyUtil.TYPE_RAID1.getCommand())) {
	    if (!is_isam) {
		// Outside ISCSI the check box always exists, so this branch needs no null check.
		force_redundant_cb.setEnabled(true);
		force_redundant_l.setEnabled(true);
		// Checked only when the stored value is "yes" in any case; null or any other value leaves
		// it unchecked.
		force_redundant_cb.setSelected("yes".equalsIgnoreCase(forceRedundant));
	    }
	    cannotModifyFlag = false;
	} else if (policyName.equalsIgnoreCase(PolicyUtil.TYPE_RAID10.getCommand())) {
	    if (is_isam) {
		if (force_redundant_cb != null) {
		    force_redundant_l.setEnabled(true);
		    force_redundant_cb.setSelected(true);
		}
		if (raid5_member_CB != null) {
		    raid5_member_CB.setEnabled(false);
		    raid5_member_l.setEnabled(false);
		}
	    } else {
		// Only the label is disabled here; the check box itself is not touched.
		force_redundant_l.setEnabled(false);
		cannotModifyFlag = false;
	    }
	} else if (policyName.equalsIgnoreCase(PolicyUtil.TYPE_RAID0.getCommand())) {
	    if (!is_isam) {
		force_redundant_cb.setEnabled(false);
		force_redundant_l.setEnabled(false);
		force_redundant_cb.setSelected(false);
	    }
	    cannotModifyFlag = false;
	} else if (policyName.equalsIgnoreCase(PolicyUtil.TYPE_RAID5.getCommand())) {
	    if (!is_isam) {
		force_redundant_cb.setEnabled(false);
		force_redundant_l.setEnabled(false);
		force_redundant_cb.setSelected(false);
	    }
	    cannotModifyFlag = false;
	} else if (policyName.equalsIgnoreCase(PolicyUtil.TYPE_RAID50.getCommand())) {
	    if (!is_isam) {
		force_redundant_cb.setEnabled(false);
		force_redundant_l.setEnabled(false);
		force_redundant_cb.setSelected(false);
	    }
	    cannotModifyFlag = false;
	} else if (policyName.equalsIgnoreCase(PolicyUtil.TYPE_RAID6.getCommand())) {
	    if (!is_isam) {
		force_redundant_cb.setEnabled(true);
		force_redundant_l.setEnabled(true);
		force_redundant_cb.setSelected("yes".equalsIgnoreCase(forceRedundant));
	    }
	    cannotModifyFlag = false;
	} else if (policyName.equalsIgnoreCase(PolicyUtil.TYPE_RAID60.getCommand())) {
	    if (!is_isam) {
		force_redundant_cb.setEnabled(true);
		force_redundant_l.setEnabled(true);
		force_redundant_cb.setSelected("yes".equalsIgnoreCase(forceRedundant));
	    }
	    cannotModifyFlag = false;
	}
    }

    /**
     * A null first element is ignored and the current policy stays on screen; otherwise the panel
     * is rebuilt for the new policy.
     */
    public void selectionChanged( SelectionEvent se ) {
	Policy selected = (Policy) se.getSelection().get( 0 );
	if (selected != null) {
	    policy = selected;
	    showContentPanel(policy);
	}
    }

    /**
     * Returns null on ISCSI. Otherwise it returns "yes" only when the box is both checked and
     * enabled; if not, it returns null for basic, RAID0, RAID5 and RAID50, and "no" for any other
     * type. For example, an unchecked RAID1 policy gives "no", while RAID0, whose box setSettings
     * disables, gives null.
     */
    String getForceRedundant() {
	if (is_isam) {
	    return null;
	}
	String policyName = policy.getVDiskPolicy();

	if (force_redundant_cb.isSelected() && force_redundant_cb.isEnabled()) {
	    return "yes";
	} else if (policyName
		.equalsIgnoreCase(PolicyUtil.TYPE_BASIC.getCommand())
		|| policyName.equalsIgnoreCase(PolicyUtil.TYPE_RAID0
			.getCommand())
		|| policyName.equalsIgnoreCase(PolicyUtil.TYPE_RAID5
			.getCommand())
		|| policyName.equalsIgnoreCase(PolicyUtil.TYPE_RAID50
			.getCommand())) {
	    return null;
	} else {
	    return "no";
	}
    }

    /**
     * Whether neither the stripe settings nor the force redundant option can be modified.
     */
    boolean cannotModifyTwoFields() {
	return cannotModifyFlag;
    }

    /**
     * Returns null when the stripe layout was not built or setSettings disabled the box, as it
     * does for basic policies; otherwise returns the selected member string.
     */
    String getSelectedStripeNumber() {
	if (stripe_member_CB == null) {
	    return null;
	}
	if (stripe_member_CB.isEnabled()) {
	    return (String) stripe_member_CB.getSelectedItem();
	} else {
	    return null;
	}
    }

    /**
     * The size boxes hold CommandDisplayPair entries from sizelist, so the selection is returned
     * as the pair rather than a string.
     */
    CommandDisplayPair getSelectedStripeSize() {
	if (stripe_size_CB == null) {
	    return null;
	}
	if (stripe_size_CB.isEnabled()) {
	    return (CommandDisplayPair) stripe_size_CB.getSelectedItem();
	} else {
	    return null;
	}
    }
    
    /**
     * These RAID0 boxes exist only outside ISCSI on the newer protocol for RAID0 or RAID10
     * policies, so the method returns null for every other layout.
     */
    String getSelectedRaid0Number() {
    if (raid0_member_CB == null) {
	    return null;
	}
	if (raid0_member_CB.isEnabled()) {
	    return (String) raid0_member_CB.getSelectedItem();
	} else {
	    return null;
	}
    }

    CommandDisplayPair getSelectedRaid0Size() {
    if (raid0_size_CB == null) {
	    return null;
	}
	if (raid0_size_CB.isEnabled()) {
	    return (CommandDisplayPair) raid0_size_CB.getSelectedItem();
	} else {
	    return null;
	}
    }
    
    /**
     * The RAID5 boxes are built only for ISCSI RAID5 policies; in any other layout this returns
     * null.
     */
    String getSelectedRaid5Number() {
    if (raid5_member_CB == null) {
	    return null;
	}
	if (raid5_member_CB.isEnabled()) {
	    return (String) raid5_member_CB.getSelectedItem();
	} else {
	    return null;
	}
    }

    CommandDisplayPair getSelectedRaid5Size() {
    if (raid5_size_CB == null) {
	    return null;
	}
	if (raid5_size_CB.isEnabled()) {
	    return (CommandDisplayPair) raid5_size_CB.getSelectedItem();
	} else {
	    return null;
	}
    }
    
    /**
     * The RAID6 boxes exist only outside ISCSI on the newer protocol for RAID6 or RAID60 policies.
     */
    String getSelectedRaid6Number() {
    if (raid6_member_CB == null) {
	    return null;
	}
	if (raid6_member_CB.isEnabled()) {
	    return (String) raid6_member_CB.getSelectedItem();
	} else {
	    return null;
	}
    }

    CommandDisplayPair getSelectedRaid6Size() {
    if (raid6_size_CB == null) {
	    return null;
	}
	if (raid6_size_CB.isEnabled()) {
	    return (CommandDisplayPair) raid6_size_CB.getSelectedItem();
	} else {
	    return null;
	}
    }
    /**
     * Reflects the latest non-null selection, since selectionChanged replaces policy.
     */
    String getPolicyName() {
	return policy.getName();
    }

    @Override
    public void cleanup() {
		// When the debug flag is on, reports the cleanup through Bug with this class's name.
		if ( Bug.DEBUGCLEANUP ) Bug.cleanup(this.getClass().getName() );
		// Removes child components from last to first, so that removing one does not shift the
		// indices still to be visited.
		for( int i = getComponentCount()-1; i >=0; i-- )
		{
	 	    remove( getComponent( i ) );
		}
		// Clearing these references makes the getters return null until showContentPanel builds
		// the controls again.
		stripe_member_CB = null;    
	    stripe_size_CB = null;
	    raid0_member_CB = null;
	    raid0_size_CB = null;
	    raid5_member_CB = null;
	    raid5_size_CB = null;
	    raid6_member_CB = null;
	    raid6_size_CB = null;
	    force_redundant_cb = null;
    }
}
