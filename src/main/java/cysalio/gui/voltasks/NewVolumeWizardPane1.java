package cysalio.gui.voltasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Policy;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.policytasks.PolicyUtil;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.NumTextField;
import cysalio.gui.widgets.TextFieldComboBox;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISize;
import cysalio.util.IUnit;
import cysalio.util.Version;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * This class is used to create the first page of the new volume wizard.
 * It displays the volume name field, the volume policy field, and the volume
 * size field with units.  If the realm is video enabled and not an Cysalio
 * SAS realm, it displays the overprovisioning type and value input fields.
 */
public class NewVolumeWizardPane1 extends DialogContentPanel implements ActionListener
{
	/**
	 * overProv_RB, normalVol_RB and overProv_TF exist only for video-enabled realms that are not
	 * Cysalio SAS. load_TF exists only for realms that pass the VSOP version check and are not
	 * Cysalio SAS. mirror_qty exists only when show_mirror_qty is set. In every other case these
	 * fields stay null, so each use must repeat the matching condition.
	 */
	CutAndPasteTextField volume_name;
	NumTextField mirror_qty;
	NumTextField overProv_TF;
	NumTextField load_TF;
	IComboBox vol_policy_CB     = null;
	TextFieldComboBox vol_capacity_TC; 
	String vol_size_string          = null;

	IRadioButton normalVol_RB       = null;
	IRadioButton overProv_RB        = null;  

	ILabel load_l                   = null;  
  Realm realm = null;

	boolean show_xtra_wizard_page;
  boolean show_mirror_qty         = false; 

  /**
   * Constructor that creates the first page of the new volume wizard dialog.
   */
	public NewVolumeWizardPane1(Object[] policies, Volume vol, Realm realm)
	{
		IResource res = ICommon.task_resource;
    this.realm = realm; // used to obtain info about the realm 

		Insets labelInsets = InsetsFactory.getInsets(5, 0, 0, 0);
    Insets fldInsets   = InsetsFactory.getInsets(5, 6, 0, 0);
		show_xtra_wizard_page	= ICommon.up.getBooleanPreference("showExtraVolumeWizardPage"); //Y or N

    // NOTE; this is the "Clone" Preference value for deciding whether to show default values
    boolean show_vol_defaults	= ICommon.up.getBooleanPreference("showCloneVolumeTask"); //Y or N

    // volume name
    ILabel vol_name = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_NAME_LABEL"));
		vol_name.setMnemonic(res.getMnemonic("newVolumeWizardPage1_VOLUME_NAME_LABEL"));
		volume_name = new CutAndPasteTextField(GuiConstants.VOLUME_NAME_TEXTFIELD_LENGTH);
		setConstraints(vol_name, 0, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, labelInsets, 0,0);
		setConstraints(volume_name, 1, 0, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, fldInsets, 0,0);
			
    // volume policy selection
		ILabel pol_label = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_POLICY_LABEL"));
		// When cloning, the policy and size are prefilled from the given volume. Otherwise the
		// realm picks the default policy and the size starts empty.
		vol_policy_CB = new IComboBox(policies);
    // If  we are set to cloning, show the default policy
    if ((vol) != null && (show_vol_defaults))
    {
		  // set the current one as the default selection.
		  String vol_pol_type = vol.getPolicy();
      // The loop has no break, so if several commands match (ignoring case) the last one stays
      // selected. With no match the combo keeps its initial selection.
      for(int i=0; i < policies.length; i++)
      {
        if(vol_pol_type.equalsIgnoreCase(((CommandDisplayPair)policies[i]).getCommand()))
          vol_policy_CB.setSelectedItem(policies[i]);
      }
    }
    else
    {
		  if(realm.getDiskSubsystem().equalsIgnoreCase("ISCSI"))
        vol_policy_CB.setSelectedItem(PolicyUtil.POLICY_RAID5);
		  else
      {
        // This match is exact and by display name, unlike the clone branch, which matches by
        // command and ignores case.
        int defPolicyIndex = getDefaultPolicyIndex(policies, realm);
        vol_policy_CB.setSelectedIndex(defPolicyIndex);
      }
    }
		setConstraints(pol_label, 0, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, labelInsets, 0,0);
		setConstraints(vol_policy_CB, 1, 1, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, fldInsets, 0,0);

    // volume size
		ILabel vol_size = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_SIZE_LABEL"));
		vol_capacity_TC = new TextFieldComboBox(GuiConstants.VOLUME_CAPACITY_TEXTFIELD_LENGTH, 2);
    // If  we are set to cloning, show the capacity value of the volume we cloned
    if ((vol != null) && (show_vol_defaults))
    {
		  ISize snapshot_size = vol.getSize();
		  IUnit bestUnit = snapshot_size.getBestSizeUnit();
      
      vol_capacity_TC.setText (snapshot_size.getBestNakedSize());
		  // The text and the unit both come from the best unit, so they agree. TB and GB map to
		  // their own choice, and every other unit falls back to MB.
		  int units = (bestUnit == IUnit.TB) ? TextFieldComboBox.TB_SIZE :
				  (bestUnit == IUnit.GB) ? TextFieldComboBox.GB_SIZE : TextFieldComboBox.MB_SIZE;
		  vol_capacity_TC.setUnits(units);
    }
		setConstraints(vol_size, 0, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, labelInsets, 0,0);
		setConstraints(vol_capacity_TC, 1, 2, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, fldInsets, 0,0);

    // quantity of mirrors
    // show this only if Bug.DEBUGREGRESS is set
    if (Bug.DEBUGREGRESS) show_mirror_qty = true;

    // show_mirror_qty is only set in regression-debug builds. getMirrorQty and the Enter-key
    // removal below check it before touching mirror_qty.
    if (show_mirror_qty)
    {
      ILabel mirror_label = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_MIRROR_QTY_LABEL"));
      
      mirror_label.setMnemonic(res.getMnemonic("newVolumeWizardPage1_VOLUME_MIRROR_QTY_LABEL"));
      mirror_qty = new NumTextField(GuiConstants.MIRROR_QTY_TEXTFIELD_LENGTH);
      mirror_qty.setEditMode(1);

      // If  we are set to cloning, show the mirror qty value of what we cloned
      if ((vol != null) && (show_vol_defaults))
      {
        Integer mirrorQty = null;
        try
        { 
          // If the volume's count cannot be parsed, the user is told and the count falls back to
          // 1.
          mirrorQty = vol.getMirrorQty();
        }
        catch (NumberFormatException x)
        { 
          // if we get numberformat exception, set the mirror qty to 1 and issue informative msg
          displayInfoMessage(res.getText("cloneVolumeWizard_ERROR_MIRROR_QTY_EXCEPTION"), res.getText("cloneVolumeWizard_ERROR_TITLE"));
          mirror_qty.setText("1");
          mirrorQty = new Integer(1);
        }

        // Get the max number of mirrors from the prefs file
        int max_mirrors = ICommon.up.getIntPreference("Volume.maxClones");
        // A count of zero becomes 1, and counts above the Volume.maxClones preference are clamped.
        // For example, a count of 5 with a maximum of 3 shows a message built from {5, 3, 3} and
        // puts 3 in the field.
        if (mirrorQty.intValue() == 0)
        {
          // normalize mirrorQty to 1 
          mirror_qty.setText("1");
        }
        else if (mirrorQty.intValue() > max_mirrors)
        {
          // if clone count beyond limit 
          String max_mirrors_s = new Integer(max_mirrors).toString();
          String[] params = { mirrorQty.toString(), max_mirrors_s, max_mirrors_s };
          displayInfoMessage(MessageFormat.format(res.getText("cloneMirrorDialog_ERROR_MIRROR_QTY_TOO_LARGE"), params), res.getText("cloneVolumeWizard_ERROR_TITLE"));
          mirror_qty.setText(max_mirrors_s);
        }
        else
        {
          mirror_qty.setText(mirrorQty.toString());
        }
      }
      else
        mirror_qty.setText("1"); // set to a usable value

		  // Grid rows are fixed: 0 name, 1 policy, 2 size, 3 mirror count, 4 load field or SAS
		  // description, 5 to 8 overprovisioning. Rows left empty take no height in GridBagLayout.
		  setConstraints(mirror_label, 0, 3, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, labelInsets, 0,0);
		  setConstraints(mirror_qty, 1, 3, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE, fldInsets, 0,0);
    }

		// getLoadValue repeats this version and SAS test. The two must stay identical, or
		// getLoadValue will read a null load_TF.
		if (Version.validateVersion(realm.getProtocolVersion(),Version.VSOP_VERSION))
    {
			if (realm.isCysalioSAS())
      {
				JTextArea vsopDesc = new JTextArea(res.getText("newVolumeWizardPage1_VOLUME_SIZE_DESCR_LABEL"));
				vsopDesc.setEditable(false);
				vsopDesc.setBackground(UIManager.getColor("Panel.background"));
				setConstraints(vsopDesc, 0, 4, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, labelInsets, 0,0);
			}
      else 
      {
    	  load_l = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_LOAD_LABEL"));
    	  load_TF = new NumTextField(3);
    	  load_TF.setEditMode(1);
    	    
    	  setConstraints(load_l, 0, 4, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, labelInsets, 0, 0);
    	  setConstraints(load_TF, 1, 4, 1, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, fldInsets, 0, 0);
      }
    }

    // If video feature is enabled for realm, then present the overprovision feature
	  if (realm.isVideoEnabled() && !realm.isCysalioSAS())
    {
      // first are we thin provisioned?    
      ILabel overprovision_label      = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_OVRPROV_TYPE_LABEL"));
      // getOverProvisionValue repeats this video and SAS test before reading overProv_RB, which
      // stays null when this block is skipped.
      ILabel overprovision_value      = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_OVRPROV_LABEL")); 
    
      normalVol_RB                    = new IRadioButton(res.getText("newVolumeWizardPage1_VOLUME_NORMAL_LABEL"), true);
      normalVol_RB.addActionListener(this);

      overProv_RB                     = new IRadioButton(res.getText("newVolumeWizardPage1_VOLUME_VSOP_LABEL"));
      overProv_RB.addActionListener(this);

      ButtonGroup provType            = new ButtonGroup();
      provType.add(normalVol_RB);
      provType.add(overProv_RB);

    
      overProv_TF = new NumTextField(3); 
      overProv_TF.setEditMode(1);

      JTextArea overprovision_note = new JTextArea(res.getText("newVolumeWizardPage1_VOLUME_VSOPDESC_LABEL"));
      overprovision_note.setEditable(false);
      overprovision_note.setBackground(UIManager.getColor("Panel.background"));
    
      setConstraints(overprovision_label,0,5,1,1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, labelInsets, 0,0);
      setConstraints(normalVol_RB,1,5,1,1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, labelInsets, 0,0);
      setConstraints(overProv_RB,1,6,1,1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, labelInsets, 0,0);
      setConstraints(overprovision_note,0,7,2,1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, labelInsets, 0,0);
      setConstraints(overprovision_value,0,8,1,1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, fldInsets, 0,0);
      setConstraints(overProv_TF,1,8,1,1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,fldInsets, 0,0);

      // The field starts disabled to match "normal" being preselected. actionPerformed enables it
      // only while the overprovision button is selected.
      overProv_TF.setEnabled(false);
      overProv_TF.setBackground(UIManager.getColor("Panel.background"));
    }

		// Removing these listeners stops Enter from acting on the field itself, so Enter only
		// advances the wizard.
		volume_name.removeEnterKeyListener();  // enter will only continue in wizard
    if (show_mirror_qty)
      mirror_qty.removeEnterKeyListener();  // enter will only continue in wizard
		vol_capacity_TC.getNumTextField().removeEnterKeyListener();  // enter will only continue in wizard
	}

  /**
   * actionPerformed applies when user presses on the overprovisioning type
   * radio button.
   */
  public void actionPerformed(ActionEvent ae)
  {
    // The cast relies on this listener being registered only on the two provisioning radio
    // buttons.
    IRadioButton src = (IRadioButton)ae.getSource();

    if(src == overProv_RB && src.isSelected())
    {
      overProv_TF.setEnabled(true);
      overProv_TF.setBackground(UIManager.getColor("TextField.background"));
    }
    else
    {
      overProv_TF.setEnabled(false);
      overProv_TF.setBackground(UIManager.getColor("Panel.background"));
    }
  }

	/**
	 * Called from Wizard class to get the volume size
	 */
  ISize getVolumeSize() throws NumberFormatException
  {
	  // The raw text is kept for getVolumeSizeString, which returns what the last call here read,
	  // or null before any call. The null test must come before validVolumeSize, which tokenizes
	  // this string. Empty text passes the dot check and is rejected by the last test.
	  vol_size_string = vol_capacity_TC.getData();	

	  //return the volume size if its valid or return null
	  if(vol_size_string == null || !validVolumeSize() || "".equals(vol_size_string))
		  return null;

	  // The slate form of the number is followed by the unit suffix, and ISize parses the combined
	  // string.
	  StringBuffer size_sb = new StringBuffer();
	  size_sb.append(vol_capacity_TC.getDataForSlate());
	  size_sb.append(getVolumeSizeUnit());

	  return new ISize(size_sb.toString());
  }

  /**
   * getVolumeSizeString returns the volume size string, which is used for
   * checking purposes at the Wizard level.
   */
  String getVolumeSizeString()
  {
	  return vol_size_string;
  }
  boolean validVolumeSize()
  {
	  // Check to see if we have more then one "." in this string

	  boolean zero_or_one_dot = true;
	  // StringTokenizer skips empty tokens, so a trailing dot is counted by hand. "1.5" gives 2
	  // and passes, "10." gives 1 plus 1 and passes, and "1.2.3" gives 3 and fails.
	  StringTokenizer st = new StringTokenizer(vol_size_string, ".");
	  int num =  st.countTokens();
	  if(vol_size_string.endsWith("."))
		  num++;
	  if(num > 2)
    {
		  zero_or_one_dot = false;
    }

	  return zero_or_one_dot;
  }
  	
  /**
   * getVolumeSizeUnit returns the volume size unit based on what is
   * shown in the volume size field.
   */
  String getVolumeSizeUnit()
  {
	  return VolumeUtil.getVolumeSizeUnit(vol_capacity_TC.getVolumeUnit());
  }

  /**
   * getVolumePolicy returns the CommandDisplayPair object that contains
   * the policy type that was selected.
   */
  public CommandDisplayPair getVolumePolicy()
  {
	  return (CommandDisplayPair)vol_policy_CB.getSelectedItem();
  }

  /**
   * clearSizeField resets the volume size field.
   */
  void clearSizeField() 
  { 
	  vol_capacity_TC.reset();
  }

  /**
   * setSizeFocus puts focus to the volume size text field
   */
  void setSizeFocus() 
  { 
	  vol_capacity_TC.requestFocus();
  }

  /**
   * getDefaultPolicyIndex returns the index of the combobox selection
   * that contains the default volume policy of the realm, or 0 if none
   * matches.
   */
  int getDefaultPolicyIndex(Object[] policies, Realm realm)
  {
    int index = 0;

    // With no default policy, or no exact name match, index 0 is returned. Otherwise the first
    // match wins.
    Policy policy = realm.getDefaultPolicy();
    if(policy != null)
    {
      String defName = policy.getName();

      for(int i=0; i<policies.length; i++)
      {
        if( ((String)((CommandDisplayPair)policies[i]).getName()).equals(defName))
          return i;
      }
    }
    return index;
  }

  /**
   * getVolumeName returns the contents of the "Volume Name" field
   */
  public String getVolumeName()
  {
    return volume_name.getText();
  }

  /**
   * getMirrorQty returns the contents of the "Mirror QTY" field
   * if it is showing. otherwise, returns "1"
   */
  public String getMirrorQty()
  {
    // When hidden, the field is never created, so a single mirror is reported instead.
    if (show_mirror_qty)
      return mirror_qty.getText();
    return "1";
  }

	/**
	 * Initial focus goes to the volume name field rather than the panel.
	 */
	@Override
	public void requestFocus(){
			volume_name.requestFocus();
	}
	/**
	 * getOverProvisionValue returns the overprovision field contents if
	 * the user is creating an overprovision volume.  If it is a normal
	 * volume, a null value is returned.
	 */
  public String getOverProvisionValue()
  {
    // No Overprovisioning on Cysalio SAS realms
    if(!realm.isCysalioSAS() && realm.isVideoEnabled() && overProv_RB.isSelected() )
			return overProv_TF.getText(); 	

    // This is reached for normal volumes and for realms without the overprovision fields. The text
    // returned above may be empty.
    return null;
  
  }

  public String getLoadValue() {
	  	// "0" is returned when the load field is not shown or is left blank.
	  	String value = "0";
	  	
	  	if (Version.validateVersion(realm.getProtocolVersion(),Version.VSOP_VERSION) && 
	  			!realm.isCysalioSAS()) {
	  		value = load_TF.getText();
	  		
	  		if (value == null || value.length() == 0)
	  			value = "0";
	  		
	  	}
	
	  	return value;
	  }
  

}
