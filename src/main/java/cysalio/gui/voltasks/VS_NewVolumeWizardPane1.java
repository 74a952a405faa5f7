/*
 * Builds the first page of a new-volume wizard: a volume name field and a policy combo, plus three
 * optional groups. The over-provisioning radio buttons and field appear only for video-enabled
 * realms that are not Cysalio SAS. The filesystem check box appears only when the realm's protocol
 * version passes the VA_VERSION check, and the partition and two-disk-fault-tolerance combos only
 * when it passes the VA_R6_VERSION check. Each getter repeats the condition the constructor used,
 * so it only reads controls that were built. actionPerformed links the check box to the partition
 * combo and the radio buttons to the over-provision field.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Policy;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.policytasks.PolicyUtil;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.NumTextField;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.Version;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class VS_NewVolumeWizardPane1 extends DialogContentPanel implements ActionListener{
	
	// Volume Policy
		IComboBox vol_policy_CB = null;;		
		/**
		 * Null unless the realm is video-enabled and not Cysalio SAS; the same holds for the two
		 * radio buttons below.
		 */
		NumTextField overProv_TF = null;
		IRadioButton normalVol_RB = null ;
		IRadioButton overProv_RB = null;
		ILabel fstype_lbl  =  null;
		/**
		 * Null unless the realm's protocol version passes the VA_VERSION check.
		 */
		ICheckBox fstype_cb  =  null;
		/**
		 * Null unless the protocol version passes the VA_R6_VERSION check; the same holds for
		 * partition_CB.
		 */
		IComboBox dft_CB = null;
		CutAndPasteTextField volume_name;
		IComboBox partition_CB = null;
		NumTextField mirror_qty;
		/**
		 * Kept so the getters can repeat the constructor's realm and version checks.
		 */
		Realm realm = null;
		
		/**
		 * Each entry of vol_policy_items must be a CommandDisplayPair, because both preselection
		 * paths cast to it. vol may be null; it is only used to copy an existing volume's policy.
		 */
		public VS_NewVolumeWizardPane1(Object[] vol_policy_items, Volume vol, Realm realm)
		{
			this.realm = realm;
			
			IResource res = ICommon.task_resource;
			
			Insets insets00 = InsetsFactory.getInsets(5, 0, 0, 0);
			Insets insets01 = InsetsFactory.getInsets(5, 6, 0, 0);
			// The order is yes, no, preferred. getDefaultDFTIndex falls back to index 0, so "yes"
			// is the default when the realm's value matches none of these texts.
			Object[] dft_CB_items = new Object[3];
			dft_CB_items[0] = res.getText("newVolumeWizardPage1_DFT_YES");
			dft_CB_items[1] = res.getText("newVolumeWizardPage1_DFT_NO");
			dft_CB_items[2] = res.getText("newVolumeWizardPage1_DFT_PREFERRED");
			// Only when this preference is on does a passed-in volume decide the preselected
			// policy.
			boolean showCloneVolumeTask =
				ICommon.up.getBooleanPreference("showCloneVolumeTask");

			// Volume Name
			ILabel lbl = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_NAME_LABEL"));
			lbl.setMnemonic(res.getMnemonic("newVolumeWizardPage1_VOLUME_NAME_LABEL"));
			volume_name = new CutAndPasteTextField(GuiConstants.VOLUME_NAME_TEXTFIELD_LENGTH);	
			// Labels go in grid column 0 and controls in column 1. Rows are fixed numbers from 0
			// to 8, so a skipped optional group leaves its rows empty.
			setConstraints(lbl, 0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets00, 0, 0);
			setConstraints(volume_name, 1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets01, 0, 0);

			// Volume Policy
			lbl = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_POLICY_LABEL"));
			vol_policy_CB = new IComboBox(vol_policy_items);
			setConstraints(lbl, 0, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets00, 0, 0);
			setConstraints(vol_policy_CB, 1, 1, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets01, 0, 0);
			// Matches the volume's policy against each item's command, ignoring case. There is no
			// break, so the last match wins; with no match, the combo keeps its initial selection.
			if (vol != null && showCloneVolumeTask == true){
				String temp = vol.getPolicy();
				for (int i = 0; i < vol_policy_items.length; i++)
				{
					if (temp.equalsIgnoreCase(
							((CommandDisplayPair) vol_policy_items[i]).getCommand()))
					{
						vol_policy_CB.setSelectedItem(vol_policy_items[i]);
					}
				}
			}else{
				if(realm.getDiskSubsystem().equalsIgnoreCase("ISCSI"))
					vol_policy_CB.setSelectedItem(PolicyUtil.POLICY_RAID5);
				else{
					// Otherwise selects the realm's default policy, or index 0 if it has none.
					int index = getDefaultPolicyIndex(vol_policy_items, realm); 
					vol_policy_CB.setSelectedIndex(index); 
				}
			} 
			// Over-provisioning
			if(realm.isVideoEnabled() && !realm.isCysalioSAS()){
				ILabel lblVolOverProvType = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_OVRPROV_TYPE_LABEL"));
				ILabel lblVolOverProvCheckBox = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_OVRPROV_LABEL"));
				// Normal is selected at start, which is why the over-provision field is disabled
				// further down.
				normalVol_RB= new IRadioButton(res.getText("newVolumeWizardPage1_VOLUME_NORMAL_LABEL"),true);
				normalVol_RB.addActionListener(this);
				overProv_RB= new IRadioButton(res.getText("newVolumeWizardPage1_VOLUME_VSOP_LABEL"));
				overProv_RB.addActionListener(this);

				ButtonGroup rGrp_overProvision = new ButtonGroup();
				rGrp_overProvision.add(normalVol_RB);
				rGrp_overProvision.add(overProv_RB);
				overProv_TF = new NumTextField(3);
				overProv_TF.setEditMode(1);
				// A read-only text area with the panel background. It works as a wrapped
				// description that spans both columns (gridwidth 2).
				JTextArea overProvDescLabel = new JTextArea(res.getText("newVolumeWizardPage1_VOLUME_VSOPDESC_LABEL"));
				overProvDescLabel.setEditable(false);
				overProvDescLabel.setBackground(UIManager.getColor("Panel.background"));
				setConstraints(lblVolOverProvType, 0, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets00, 0, 0);
				setConstraints(normalVol_RB, 1, 2, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets00, 0, 0);
				setConstraints(overProv_RB, 1, 3, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets00, 0, 0);
				setConstraints(overProvDescLabel, 0, 4, 2, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets00, 0, 0);
				setConstraints(lblVolOverProvCheckBox, 0, 5, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets01, 0, 0);
				setConstraints(overProv_TF, 1, 5, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets01, 0, 0);
				overProv_TF.setEnabled(false);

				// The panel background marks the field as inactive; actionPerformed swaps it for
				// the text-field background when over-provisioning is chosen.
				overProv_TF.setBackground(UIManager.getColor("Panel.background"));

			}
			if(Version.validateVersion(realm.getProtocolVersion(),
					Version.VA_VERSION))
			{
				fstype_lbl  = new ILabel(res.getText("newVolumeWizardPage2_VOLUME_FSTYPE_LABEL"));
				fstype_cb  = new ICheckBox();
				fstype_cb.setSelected(false); //default
				fstype_cb.addActionListener(this);
				// In this row the check box is in column 0 and its label in column 1, the reverse
				// of the other rows.
				setConstraints(fstype_cb, 0, 6, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets00, 0, 0);
				setConstraints(fstype_lbl, 1, 6, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 0, 0), 0, 0);
			}

			if(Version.validateVersion(realm.getProtocolVersion(),
					Version.VA_R6_VERSION))
			{
				lbl = new ILabel(res.getText("newVolumeWizardPage2_VOLUME_PARTITION_LABEL"));
				String [] items = new String[2];
				items[0] = res.getText("newVolumeWizardPage2_VOLUME_GPT_LABEL");
				items[1] = res.getText("newVolumeWizardPage2_VOLUME_MBR_LABEL");
				partition_CB = new IComboBox(items);
				// Stays disabled until the filesystem check box is ticked; item 0 is GPT and item
				// 1 is MBR.
				partition_CB.setEnabled(false); //default
				setConstraints(lbl, 0, 7, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets00, 0, 0);
				setConstraints(partition_CB, 1, 7, 1, 1, 0.0, 0.0,
						GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(2, 3, 0, 0), 0, 0);

				// Two disk fault tolerance
				lbl = new ILabel(res.getText("newVolumeWizardPage1_DFT_LABEL"));
				dft_CB = new IComboBox(dft_CB_items);
				int index = getDefaultDFTIndex(dft_CB_items, realm);
				dft_CB.setSelectedIndex(index);
				setConstraints(lbl, 0, 8, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets00, 0, 0);
				setConstraints(dft_CB, 1, 8, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets01, 0, 0);


			}

			volume_name.removeEnterKeyListener();

		}
		
		/*
	         * Enables the partition and over-provision fields
	         * according to the selected controls.
	         * @param e the <code>ActionEvent</code> that was generated.
	         */
		public void actionPerformed(ActionEvent e)
		{
			// The registered listeners are normalVol_RB, overProv_RB and fstype_cb. The final else
			// branch is therefore reached only from the normal-volume button, and it disables the
			// field.
			Object src = e.getSource();
			if(src == fstype_cb){
				// partition_CB is null when the realm passes the VA_VERSION check but not the
				// VA_R6_VERSION check.
				if (partition_CB != null)
				{
					partition_CB.setEnabled(is_fstype_selected());
				}
			}else if ( src == overProv_RB)
			{
				if (overProv_RB.isSelected()){
					overProv_TF.setEnabled(true);
					overProv_TF.setBackground(UIManager.getColor("TextField.background"));
				}
				else{
					overProv_TF.setEnabled(false);
					overProv_TF.setBackground(UIManager.getColor("Panel.background"));
				}
			}
			else
			{
				overProv_TF.setEnabled(false);
				overProv_TF.setBackground(UIManager.getColor("Panel.background"));
			}
		}
		
		/**
		 * Compares each item's name with the realm default policy's name, exactly and
		 * case-sensitively. Returns 0 when there is no default or no match. For example, names [A,
		 * B, C] with default B give 1.
		 */
		int getDefaultPolicyIndex(Object[] items, Realm realm)
		{
			int i;
			int retval = 0;
			Policy policy = realm.getDefaultPolicy();
			if (policy != null)
			{
				String policyName = policy.getName();
				// Find which array element has this policy name
				for (i = 0; i < items.length; i++)
				{
					String temp = (String) ((CommandDisplayPair) items[i]).getName();
					if (temp.equals(policyName))
					{
						retval = i;
						break;
					}
				}
			}
			return retval;
		}

		
		/**
		 * Matches the realm's two-disk-fault-tolerance value, ignoring case, against the display
		 * texts from the constructor. Returns 0 (the "yes" entry) when nothing matches.
		 */
		int getDefaultDFTIndex(Object[] items, Realm realm)
		{
			int i;
			int retval = 0;
			int k = items.length;
			String dftValue = realm.getTwoDiskFaultTolerant();
			for (i = 0; i < k; i++)
			{
				String temp = (String) items[i];
				if (temp.equalsIgnoreCase(dftValue))
				{
					retval = i;
					break;
				}
			}
			return retval;
		}
		
		public CommandDisplayPair getVolumePolicy() {
			return (CommandDisplayPair) vol_policy_CB.getSelectedItem();
		}
		
		/**
		 * Null unless the VA_R6_VERSION check passes, which is exactly when dft_CB was built.
		 */
		public String getDFTValue() {
			String tempStr = null;
			if(Version.validateVersion(realm.getProtocolVersion(),
					Version.VA_R6_VERSION)){
				tempStr = (String) dft_CB.getSelectedItem();
			}
			return tempStr;
		}

		public String getVolumeName() {
			return volume_name.getText();
		}
		
		@Override
		public void requestFocus() {
			volume_name.requestFocus();
		}
		
		
		/**
		 * Returns the raw text of the field, unvalidated, and only when over-provisioning was
		 * chosen. Otherwise it returns null, including on realms where the control does not exist.
		 */
		public String getOverProvisionValue() {

			if(!realm.isCysalioSAS() && realm.isVideoEnabled() && overProv_RB.isSelected()==true){
				return overProv_TF.getText();
			}else {
				return null;
			}

		}

		/**
		 * The null check covers realms where the check box was never created.
		 */
		public boolean is_fstype_selected() {
			boolean yes=false;
			if(Version.validateVersion(realm.getProtocolVersion(),
					Version.VA_VERSION)
					&& fstype_cb!=null && fstype_cb.isSelected())
				yes = true;
			return yes;
		}
		/**
		 * Reports GPT or MBR as display text, and only when the filesystem box is ticked.
		 * Otherwise it returns null, even though the combo exists.
		 */
		public String getPartition() {
			String tempStr = null;

			if(Version.validateVersion(realm.getProtocolVersion(),
					Version.VA_R6_VERSION) && is_fstype_selected())
				tempStr = partition_CB.getSelectedItem().toString();
			return tempStr;
		}

	}
