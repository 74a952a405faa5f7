/*
 * Builds the first page of the new-volume wizard as a grid of labelled controls and exposes
 * getters the wizard reads back. The constructor places rows 0 to 9 with setConstraints. The
 * file-system, partition and default-versus-policy rows are added only when the realm's protocol
 * version passes the Version checks. actionPerformed, setEnclosureRB and setPolicyRB keep each
 * combo's enabled state and background colour in step with the selected radio buttons. The getters
 * repeat the same version checks, so they return null or false for controls that were never built.
 * getVolumeSize stores the raw size text that getVolumeSizeString later returns.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.enclosure.EnclosureFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Policy;
import cysalio.be.objects.volume.VDPlacement;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.NumTextField;
import cysalio.gui.widgets.TextFieldComboBox;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.ISize;
import cysalio.util.Version;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.UIManager;

/**
 * Registers itself as the listener for the file-system checkbox, the enclosure combo and every
 * radio button, so actionPerformed must tell these sources apart.
 */
public class M4_NewVolumeWizardPane1 extends DialogContentPanel implements ActionListener
{
    CutAndPasteTextField      volume_name;

    NumTextField             mirror_qty;

    NumTextField             overProv_TF;
    NumTextField             load_TF;

    ICheckBox   fstype_cb = null;

    IComboBox vol_policy_CB;
    IComboBox vol_placement_CB;
    IComboBox vol_enclosure_CB;
    IComboBox dft_CB;
    IComboBox partition_CB;
    IComboBox expansionName_CB;
    IRadioButton vol_enclosure_rb;
    IRadioButton vol_capacity_rb;
    IRadioButton vol_policy_rb;
    IRadioButton dft_rb;
    ILabel                  load_l;
    ILabel                  vol_expname_l;
    ILabel                  fstype_lbl;
    ILabel                  partition_lbl;
    TextFieldComboBox       vol_capacity_TC;
    /**
     * Supplies every label and also the strings that the selected combo text is compared against,
     * so labels and comparisons always come from the same resource.
     */
    IResource res = ICommon.task_resource;
    Realm realm = null;
    /**
     * Set only by getVolumeSize and read by validVolumeSize and getVolumeSizeString; it stays null
     * until getVolumeSize has run once.
     */
    String vol_size_string = null;
    boolean   show_xtra_wizard_page;
    boolean show_mirror_qty = false;
    public M4_NewVolumeWizardPane1( Object[] policies, Volume vd, Realm realm)
    {
        this.realm = realm;
        ILabel          label;
        Insets          insets_mid = InsetsFactory.getInsets(5, 0, 0, 0);
        Insets          insets_right = InsetsFactory.getInsets(5, 6, 0, 0);

        // Order matters: index 2 is the preferred entry selected below, and getDefaultDFTIndex
        // matches the realm's value against these localized texts by position.
        Object[] items = {
            res.getText("newVolumeWizardPage1_DFT_YES"),
            res.getText("newVolumeWizardPage1_DFT_NO"),
            res.getText("newVolumeWizardPage1_DFT_PREFERRED")
        };
        show_xtra_wizard_page = ICommon.up.getBooleanPreference("showExtraVolumeWizardPage");

        ICommon.up.getBooleanPreference("showCloneVolumeTask");

        label = new ILabel( res.getText("newVolumeWizardPage1_VOLUME_NAME_LABEL"));
        label.setMnemonic(res.getMnemonic("newVolumeWizardPage1_VOLUME_NAME_LABEL"));

        volume_name = new CutAndPasteTextField(GuiConstants.VOLUME_NAME_TEXTFIELD_LENGTH);
        setConstraints(label, 0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, insets_mid, 0, 0);
        setConstraints(volume_name, 1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, insets_right, 0, 0);

        final String str_label = res.getText("newVolumeWizardPage1_VOLUME_ALL_LABEL");
        final String base_label = res.getText("newVolumeWizardPage1_VOLUME_BASE_LABEL");
        final String exp_label = res.getText("newVolumeWizardPage1_VOLUME_EXP_LABEL");
        // getExpName and actionPerformed compare the selected entry's text against exp_label, so
        // only the third entry enables the expansion-name combo.
        String[] encl_CB_list = {str_label, base_label, exp_label};
        String enc_rb_lbl =res.getText("newVolumeWizardPage1_VOLUME_ENCLOSURE_LABEL");


        vol_enclosure_rb = new IRadioButton(enc_rb_lbl);
        vol_enclosure_rb.addActionListener(this);
        vol_enclosure_CB = new IComboBox(encl_CB_list);
        vol_enclosure_CB.addActionListener(this);

        setConstraints(vol_enclosure_rb, 0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, insets_mid, 0, 0);
        setConstraints(vol_enclosure_CB, 1, 2, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, insets_right, 0, 0);


        vol_expname_l = new ILabel( res.getText("newVolumeWizardPage1_VOLUME_EXP_NAME_LABEL"));

        // The copy loop casts each element to Enclosure, so any other element type throws
        // ClassCastException here. The combo shows each enclosure through toString, which is also
        // what getExpName returns.
        Object enc_list[] = EnclosureFactory.getDiskEnclosures(realm.getDnsName()).toArray();

        ArrayList enc_list1 = new ArrayList();
   
        for(int x = 0 ; x < enc_list.length; x++)
        {
                Enclosure encl = (Enclosure)enc_list[x];
                enc_list1.add(encl);
        }
        enc_list = enc_list1.toArray();
        
        expansionName_CB = new IComboBox(enc_list);

        setConstraints(vol_expname_l, 0, 3, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, insets_mid, 0, 0);
        setConstraints(expansionName_CB, 1, 3, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, insets_right, 0, 0);

        vol_capacity_rb = new IRadioButton( res.getText("newVolumeWizardPage1_VOLUME_SIZE_LABEL"));
        vol_capacity_rb.addActionListener(this);
        vol_capacity_TC = new TextFieldComboBox( GuiConstants.VOLUME_CAPACITY_TEXTFIELD_LENGTH, 2);
        setConstraints(vol_capacity_rb, 0, 4, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, insets_mid, 0, 0);
        setConstraints(vol_capacity_TC, 1, 4, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, insets_right, 0, 0);
        // The file-system row exists only on realms that pass the VA_VERSION check; otherwise
        // fstype_cb stays null, which is_fstype_selected guards against.
        if(Version.validateVersion(realm.getProtocolVersion(), Version.VA_VERSION))
        {
                fstype_lbl = new ILabel( res.getText("newVolumeWizardPage2_VOLUME_FSTYPE_LABEL"));
                fstype_cb = new ICheckBox();


                fstype_cb.setSelected(false);
                fstype_cb.addActionListener(this);

                setConstraints(fstype_cb, 0, 5, 1, 1, 0, 0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, insets_mid, 0, 0);
                setConstraints(fstype_lbl, 1, 5, 1, 1, 0, 0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, new Insets(2,3,0,0), 0, 0);
        }

        // The partition combo starts disabled and is enabled only while the file-system box is
        // checked, via actionPerformed.
        if (Version.validateVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION))
        {

            partition_lbl = new ILabel( res.getText("newVolumeWizardPage2_VOLUME_PARTITION_LABEL"));

            String[] part_CB_list = {res.getText("newVolumeWizardPage2_VOLUME_GPT_LABEL"), res.getText("newVolumeWizardPage2_VOLUME_MBR_LABEL")};

            partition_CB = new IComboBox(part_CB_list);
            partition_CB.setEnabled(false);


            setConstraints(partition_lbl, 0, 6, 1, 1, 0, 0, GridBagConstraints.CENTER,
                 GridBagConstraints.HORIZONTAL, insets_mid, 0, 0);
            setConstraints(partition_CB, 1, 6, 1, 1, 0, 0, GridBagConstraints.WEST,
                 GridBagConstraints.NONE, new Insets(2,3,0,0), 0, 0);
        }

        // add the buttons to a button group
        ButtonGroup group = new ButtonGroup();
        group.add(vol_enclosure_rb);
        group.add(vol_capacity_rb);
        // On R6 realms, two radio buttons choose between the DFT combo on row 7 and the policy
        // combo on row 8. Older realms get a plain label and a policy combo on row 7 that is never
        // disabled.
        if (Version.validateVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION))
        {
            String dft_rb_lbl;
            String policy_rb_lbl;
            dft_rb_lbl = res.getText("newVolumeWizardPage1_DFT_LABEL");
            policy_rb_lbl = res.getText("newVolumeWizardPage1_VOLUME_POLICY_LABEL");

			dft_rb = new IRadioButton(dft_rb_lbl);
			dft_rb.addActionListener(this);

			dft_CB = new IComboBox(items);

            getDefaultDFTIndex(items, realm);
			dft_CB.setSelectedIndex( 2);

			setConstraints(dft_rb, 0, 7, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, insets_mid, 0, 0);
			setConstraints(dft_CB, 1, 7, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, insets_right, 0, 0);

			vol_policy_rb = new IRadioButton(policy_rb_lbl);
			vol_policy_rb.addActionListener(this);
			vol_policy_CB = new IComboBox(policies);
			// Falls back to index 0 when the realm has no default policy or none of the entries
			// matches it.
			int index = getDefaultPolicyIndex(policies, realm);
			vol_policy_CB.setSelectedIndex( index);

			setConstraints(vol_policy_rb, 0, 8, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, insets_mid, 0, 0);
			setConstraints(vol_policy_CB, 1, 8, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, insets_right, 0, 0);

            // Starts disabled because dft_rb is selected just below; setPolicyRB swaps which of
            // the two combos is active.
            vol_policy_CB.setEnabled(false);

			// add the buttons to a button group
			ButtonGroup group_dftpolicy = new ButtonGroup();
			group_dftpolicy.add(dft_rb);
			group_dftpolicy.add(vol_policy_rb);
   			dft_rb.setSelected(true);

        }
        else
        {
			final String policy_lbl =
				res.getText("newVolumeWizardPage1_VOLUME_POLICY_LABEL");

			label = new ILabel( policy_lbl);
			vol_policy_CB = new IComboBox(policies);
			int index = getDefaultPolicyIndex(policies, realm);
			vol_policy_CB.setSelectedIndex( index);

			setConstraints(label, 0, 7, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, insets_mid, 0, 0);
			setConstraints(vol_policy_CB, 1, 7, 1, 1, 0, 0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, insets_right, 0, 0);


        }

        label = new ILabel(
                res.getText("newVolumeWizardPage1_VOLUME_PLACEMENT_LABEL"));
        // The placement combo starts on its first entry and stays disabled until capacity mode is
        // chosen; getLocalizedPlacement maps its index to text.
        VDPlacement[] vdplacement = VDPlacement.getDisplayItems();

        vol_placement_CB = new IComboBox(vdplacement);
        vol_placement_CB.setSelectedIndex(0);
        vol_placement_CB.setEnabled(false);
        setConstraints(label, 0, 9, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, insets_mid, 0, 0);
        setConstraints(vol_placement_CB, 1, 9, 1, 1, 0, 0, GridBagConstraints.CENTER,
                GridBagConstraints.HORIZONTAL, insets_right, 0, 0);

        // setSelected does not fire an ActionEvent, so setEnclosureRB is called directly to put
        // the controls into the matching enclosure-mode state.
        vol_enclosure_rb.setSelected(true);
        setEnclosureRB(true);

        volume_name.removeEnterKeyListener();

        vol_capacity_TC.getNumTextField().removeEnterKeyListener();

    }
    /**
     * Dispatches on the event source: the file-system box toggles the partition combo, and the
     * enclosure combo toggles the expansion-name combo. Every other registered source is a radio
     * button.
     */
    public void actionPerformed(ActionEvent e)
    {

        Object source = e.getSource();

        if(source == fstype_cb)
        {
            if(partition_CB != null)
            {
                partition_CB.setEnabled(fstype_cb.isSelected());
            }
        }
        else  if(source == vol_enclosure_CB)
        {
            final String exp_label = ( res.getText("newVolumeWizardPage1_VOLUME_EXP_LABEL"));
            final String vol_label = vol_enclosure_CB.getSelectedItem().toString();
            // Compares localized texts, so the enabled state depends on the selected entry
            // matching the resource string exactly.
            if(exp_label.equals(vol_label))
            {
                expansionName_CB.setEnabled(true);
                expansionName_CB.setBackground(
                UIManager.getColor("TextField.background"));
            }
            else
            {
                expansionName_CB.setEnabled(false);
                expansionName_CB.setBackground(
                UIManager.getColor("Panel.background"));
            }
        }
        else
        {
            // The only other sources this object is registered on are the radio buttons, so the
            // cast holds for every event it receives.
            IRadioButton rb = (IRadioButton)e.getSource();
            if (rb == vol_enclosure_rb && rb.isSelected())
            {
                setEnclosureRB(true);
            }
            else if (rb == vol_capacity_rb && rb.isSelected())
            {
                setEnclosureRB(false);
            }
            else if (Version.validateVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION))
            {
                if (rb == vol_policy_rb && rb.isSelected())
                {
                    setPolicyRB(true);
                }
                else
                {
                    setPolicyRB(false);
                }
            }
        }

    }
    /**
     * true selects enclosure mode, false selects capacity mode. The expansion-name combo is
     * disabled in both branches and comes back only when the enclosure combo fires with the
     * expansion entry selected.
     */
    public void setEnclosureRB(boolean b)
    {

        if( b )
        {
                vol_enclosure_CB.setEnabled( true );
                vol_enclosure_CB.setBackground(
                UIManager.getColor("TextField.background"));

                expansionName_CB.setEnabled(false);
                expansionName_CB.setBackground(
                UIManager.getColor("Panel.background"));

                vol_capacity_TC.getNumTextField().setEnabled( false );
                vol_capacity_TC.getNumTextField().setBackground(
                UIManager.getColor("Panel.background"));

                vol_capacity_TC.setUnitsEnabled(false);
                vol_placement_CB.setEnabled( false );
                vol_placement_CB.setBackground(
                    UIManager.getColor("Panel.background"));

        }
        else
        {
                vol_capacity_TC.getNumTextField().setEnabled(true);
                vol_capacity_TC.getNumTextField().setBackground(
                UIManager.getColor("TextField.background"));

                vol_capacity_TC.setUnitsEnabled(true);

                // dft_CB exists only on R6 realms, so it is touched only behind the same version
                // check.
                if (Version.validateVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION))
                {
                        dft_CB.setEnabled(true);
                        dft_CB.setBackground(
                        UIManager.getColor("TextField.background"));
                }


                vol_placement_CB.setEnabled( true );
                vol_placement_CB.setBackground(
                UIManager.getColor("TextField.background"));

                expansionName_CB.setEnabled(false);
                expansionName_CB.setBackground(
                UIManager.getColor("Panel.background"));

                vol_enclosure_CB.setEnabled(false);
                vol_enclosure_CB.setBackground(
                UIManager.getColor("Panel.background"));

        }


    }

    /**
     * Called only on R6 realms, where both combos exist; true makes the policy combo active and
     * the DFT combo inactive, false does the reverse.
     */
    public void setPolicyRB(boolean b)
    {

        if( b )
        {
            vol_policy_CB.setEnabled(true);
            vol_policy_CB.setBackground(UIManager.getColor("TextField.background"));
            dft_CB.setEnabled(false);
            dft_CB.setBackground(UIManager.getColor("Panel.background"));
        }
        else
        {
            vol_policy_CB.setEnabled(false);
            vol_policy_CB.setBackground(UIManager.getColor("Panel.background"));
            dft_CB.setEnabled(true);
            dft_CB.setBackground(UIManager.getColor("TextField.background"));
        }

    }



// return size in format that is acceptable for slate
// returns null if valid value for volume size is not specified
        ISize getVolumeSize() throws NumberFormatException
        {
                // Stored in the field so that validVolumeSize and getVolumeSizeString both see the
                // same text.
                vol_size_string = vol_capacity_TC.getData();

                // The null test comes first because validVolumeSize tokenizes the string. An empty
                // string passes validVolumeSize with zero tokens, so it is rejected by the last
                // test.
                if( vol_size_string != null && validVolumeSize() && !"".equals( vol_size_string ))
                {
                        StringBuffer volSizeSB = new StringBuffer();

                        // The text handed to ISize is the slate form of the number followed
                        // directly by the unit text from getVolumeSizeUnit; the method declares
                        // NumberFormatException for input that cannot be parsed.
                        volSizeSB.append( vol_capacity_TC.getDataForSlate() );

        		volSizeSB.append( getVolumeSizeUnit() );

                   	  	ISize size = new ISize( volSizeSB.toString() );

                   	  	return size;

                 }
                 return null;

        }

        String getVolumeSizeString( ) { return vol_size_string; }

        /**
         * Accepts at most one decimal point by counting dot-separated tokens, adding one for a
         * trailing dot. For example, 1.5 gives 2 (valid), 1.5. gives 3 (invalid) and 1.2.3 gives 3
         * (invalid). Consecutive dots produce no empty tokens, so 1..2 still counts 2. Requires
         * vol_size_string to be non-null.
         */
        boolean validVolumeSize()
        {
                boolean  sizeValid = true;

                StringTokenizer st_f  = new StringTokenizer( vol_size_string, "." );

                int count = st_f.countTokens();

                if( vol_size_string.endsWith( "." ) )
                { count++; }

                if ( count > 2 )
                {       sizeValid = false; }

                return sizeValid;
        }


        String getVolumeSizeUnit()
        { return VolumeUtil.getVolumeSizeUnit(vol_capacity_TC.getVolumeUnit()); }

	/**
	 * On R6 realms with the DFT button selected, returns null so that no policy is sent; otherwise
	 * returns the selected policy pair. Pre-R6 realms always get the policy.
	 */
	public CommandDisplayPair getVolumePolicy()
	{
		if (Version.validateVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION))
		{
			if (dft_rb.isSelected())
			{
				return null;
			}
		}
		return (CommandDisplayPair)vol_policy_CB.getSelectedItem();
	}

	/**
	 * Returns the localized display text of the selected DFT entry, not a code; null on pre-R6
	 * realms or in policy mode.
	 */
	public String getDFTValue()
	{

		String dft_value = null;
		if (Version.validateVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION))
		{
			if (dft_rb.isSelected())
			{
				dft_value = (String)dft_CB.getSelectedItem();
			}
		}

		return dft_value;
	}

        void clearSizeField() {  vol_capacity_TC.reset(); }

        void setSizeFocus() { vol_capacity_TC.requestFocus(); }

	/**
	 * Compares the realm's default policy name with each entry's getName and returns the first
	 * match. For example, with entries a, b, c and default b, it returns 1. It returns 0 when
	 * there is no default or no match. Every entry must be a CommandDisplayPair.
	 */
	int getDefaultPolicyIndex(Object[] policies, Realm realm)
	{
		int i = 0;
		Policy policy = realm.getDefaultPolicy();

		if (policy != null)
		{

			String policy_name = policy.getName();

			for ( i = 0; i < policies.length; i++)
			{
				CommandDisplayPair control  = null;
				control = (CommandDisplayPair)policies[i];
				String target_name = (String)control.getName();
				if(target_name.equals(policy_name))
				{
					return i;
				}
			}
		}

		return 0;

	}


/**
 * Compares the realm's value case-insensitively with each item text and returns the first match,
 * or 0 if there is none. A null realm value never matches, so it also gives 0.
 */
int getDefaultDFTIndex(Object[] dfts, Realm realm)
{
	String dft_name  = null;
    String def_val = "";
	int i= 0;

	dft_name = realm.getTwoDiskFaultTolerant();

    for (i = 0; i < dfts.length; ++i)
    {
    	def_val = (String)dfts[i];
        if(def_val.equalsIgnoreCase(dft_name))
        {
            return i;
        }
    }
	return 0;
}
				
        public String getVolumeName()
        {
        	return volume_name.getText();
        }

        public void requestFocus() { volume_name.requestFocus(); }


    /**
     * The null test keeps this usable before the radio button has been built.
     */
    public boolean isEnclosureRBSelected()
    {
        if(vol_enclosure_rb != null && vol_enclosure_rb.isSelected() == true)
                return true;
        return false;
    }

    /**
     * Returns the selected enclosure entry's localized label text, only in enclosure mode; null in
     * capacity mode.
     */
    public String getEnclType()
    {           
               String enc_type = null;

                if(isEnclosureRBSelected())
                {
                    Object obj = vol_enclosure_CB.getSelectedItem();
                    if(obj != null) enc_type = obj.toString();
                }
                return enc_type;
    }

    /**
     * Non-null only in enclosure mode with the expansion entry selected and an enclosure chosen;
     * the result is that enclosure's toString.
     */
    public String getExpName()
    {
            String exp_name = null;

            if(isEnclosureRBSelected())
            {
                    final String vol_label = vol_enclosure_CB.getSelectedItem().toString();
                    if(vol_label.equals(res.getText("newVolumeWizardPage1_VOLUME_EXP_LABEL")))
                    {
                        if(expansionName_CB.getSelectedItem() != null)
                        {
                            exp_name = expansionName_CB.getSelectedItem().toString();
                        }
                    }
            }
            return exp_name;
    }
    /**
     * Stays false when the checkbox was never built, so callers need not check the realm version
     * themselves.
     */
    public boolean is_fstype_selected()
    {
        boolean val = false;

        if(Version.validateVersion(realm.getProtocolVersion(), Version.VA_VERSION) && fstype_cb != null)
        {
            if(fstype_cb.isSelected() == true)
                val = true;

        }

        return val;
    }

    /**
     * Null unless the realm is R6 and the file-system box is checked; the version check also
     * guarantees that partition_CB exists before it is read.
     */
    public String getPartition()
    {
        String val = null;

        if( Version.validateVersion(realm.getProtocolVersion(), Version.VA_R6_VERSION) && is_fstype_selected() )
        {
        	val = partition_CB.getSelectedItem().toString();
		
		if ((val != null) & (val == res.getText("newVolumeWizardPage2_VOLUME_MBR_LABEL")))
			val = "MBR";
		else if ((val != null) & (val == res.getText("newVolumeWizardPage2_VOLUME_GPT_LABEL")))
			val = "GPT";
        }             

        return val;
    }

    public String getPlacement()
    {
    		
            ICommon.up.getBooleanPreference("showVolumeWizardPlacementField");
            VDPlacement vdp = (VDPlacement)vol_placement_CB.getSelectedItem();
            // Returns the command form of the selected placement, not its display text.
            return vdp.getCommand();
    }

    /**
     * Index-based, so it depends on the order of the VDPlacement display items. Index 0, or any
     * index outside 1 to 3, yields the auto-placement text.
     */
    public String getLocalizedPlacement()
    {
        int nIndex = vol_placement_CB.getSelectedIndex();
        String sRet = res.getText("volume_AUTO_PLACEMENT");

        if (nIndex == 1)
            sRet = res.getText("volume_FIT_PLACEMENT");
        else if (nIndex == 2)
            sRet = res.getText("volume_NEW_PLACEMENT");
        else if (nIndex == 3)
            sRet = res.getText("volume_MAX_PLACEMENT");

        return sRet;
    }
}
