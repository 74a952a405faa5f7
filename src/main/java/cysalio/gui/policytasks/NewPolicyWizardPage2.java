/*
 * Builds the second page of a new-policy wizard. The page holds label and combo-box rows for
 * member count and element size, picked from the realm's disk subsystem, the protocol version
 * check and the selected RAID type, plus a force-redundant checkbox for realms that are not ISCSI.
 * showContentPanel lays out the rows. disableNAFields then sets the checkbox for a RAID type, and
 * the getters read the user's choices back. The getters and getForceRedundantValue rely on the
 * combo fields, is_isam and raid_type, which those two methods leave behind.
 */
package cysalio.gui.policytasks;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.Version;

import java.awt.Insets;

public class NewPolicyWizardPage2 extends DialogContentPanel {

	IComboBox stripe_member_CB = null;
	IComboBox stripe_size_CB = null;
	IComboBox raid5_member_CB = null;
	IComboBox raid5_size_CB = null;
	IComboBox raid0_member_CB = null;
	IComboBox raid0_size_CB = null;
	IComboBox raid6_member_CB = null;
	IComboBox raid6_size_CB = null;
	/**
	 * Built only for realms that are not ISCSI; code that touches it first checks is_isam.
	 */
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
	
	/**
	 * Gap of 3 on every side, used between rows inside a group.
	 */
	Insets insets = InsetsFactory.getInsets(3,3,3,3);
	/**
	 * Larger top gap of 15, used for the first row of the RAID5, RAID0 and RAID6 groups and for
	 * the checkbox row, to set them apart.
	 */
	Insets sep_insets = InsetsFactory.getInsets(15,3,3,3);
		
	IResource res = ICommon.task_resource;
	/**
	 * Only disableNAFields changes this, and only the BASIC type sets it to true.
	 */
	boolean cannotModifyFlag = false;
	/**
	 * Set by disableNAFields; getForceRedundantValue calls equals on it whenever the checkbox is
	 * not both checked and enabled, so disableNAFields must run first.
	 */
	CommandDisplayPair  raid_type = null;
    boolean is_isam = false;
	
    String selectedRAIDType = null; 
    
	public NewPolicyWizardPage2(NewPolicyWizard df, Realm realm) {
		
		// Lays the page out at once for the RAID type the wizard currently has selected.
		showContentPanel(df.getSelectedRAIDType(), realm);
					
	}
	
	public void showContentPanel(CommandDisplayPair selectedRAIDType, Realm realm) {
        
        // Removes the previous rows so the page can be rebuilt when the RAID type changes.
        cleanup();
        // Nulls every combo so that getters for rows the new layout does not build return null
        // instead of a stale choice.
        stripe_member_CB = stripe_size_CB = raid5_member_CB = raid5_size_CB = raid0_member_CB = raid0_size_CB = raid6_member_CB = raid6_size_CB = null;
        CommandDisplayPair[] elementSizes = PolicyUtil.getElementSizes();
        
        // Rows start at 1 in column 0; each placed pair increments row so the next pair goes on
        // the following row.
        int row = 1;
        int col = 0;
        
        // for ISAM
        if ("ISCSI".equalsIgnoreCase(realm.getDiskSubsystem())) { 
            // The subsystem match ignores case, so "iscsi" also takes this branch.
            is_isam = true;
            
            // In ISCSI realms only RAID5 gets its own rows; every other type gets the generic
            // stripe rows.
            if (selectedRAIDType.equals(PolicyUtil.TYPE_RAID5)) {
                
                raid5_member_l = new ILabel (res.getText("newPolicyWizardPage2_POLICY_RAID5_NUMBER_LABEL"));
                String [] raid5MemberLabels = PolicyUtil.getNumberOfRaid5Members();
                raid5_member_CB = new IComboBox(raid5MemberLabels);
                // Defaults the RAID5 group to 3 members.
                raid5_member_CB.setSelectedItem("3");
                placeComponentCaption(raid5_member_l, raid5_member_CB, col, row++, 1, 1, sep_insets);
                            
                raid5_size_l = new ILabel (res.getText("newPolicyWizardPage2_POLICY_RAID5_SIZE_LABEL"));
                raid5_size_CB = new IComboBox(elementSizes);
                raid5_size_CB.setSelectedItem("16");        
                placeComponentCaption(raid5_size_l, raid5_size_CB, col, row++, 1, 1, insets);		
                
            } else {
                	
                stripe_member_l = new ILabel (res.getText("newPolicyWizardPage2_POLICY_STRIPE_NUMBER_LABEL"));
                String [] stripe_member_labels = PolicyUtil.getNumberOfStripeMembers();
                stripe_member_CB = new IComboBox(stripe_member_labels);
                placeComponentCaption(stripe_member_l, stripe_member_CB, col, row++, 1, 1, insets);
            
                stripe_size_l = new ILabel(res.getText("newPolicyWizardPage2_POLICY_STRIPE_SIZE_LABEL"));
                stripe_size_CB = new IComboBox(elementSizes);
                stripe_size_CB.setSelectedItem(PolicyUtil.DEFAULT_ELEMENT_SIZE);        
                placeComponentCaption(stripe_size_l, stripe_size_CB, col, row++, 1, 1, insets);
            
            }
            
        } else {
            
            // When the protocol version passes the RAID6_VERSION check, the rows depend on the
            // RAID type; otherwise every type gets the generic stripe rows.
            if (Version.validateVersion(Version.getProtocolVersion(), Version.RAID6_VERSION)) {
            
                // RAID10 shares the RAID0 rows.
                if (selectedRAIDType.equals(PolicyUtil.TYPE_RAID0) || selectedRAIDType.equals(PolicyUtil.TYPE_RAID10)) {
                    
                    // for RAID 0
                    raid0_member_l = new ILabel (res.getText("newPolicyWizardPage2_POLICY_RAID0_NUMBER_LABEL"));
                    String [] raid0_member_labels = PolicyUtil.getNumberOfRaid0Members();
                    raid0_member_CB = new IComboBox(raid0_member_labels);
                    // Defaults to 2 members and, below, an element size of "64".
                    raid0_member_CB.setSelectedItem("2");
                    placeComponentCaption(raid0_member_l, raid0_member_CB, col, row++, 1, 1, sep_insets);
                
                    raid0_size_l = new ILabel (res.getText("newPolicyWizardPage2_POLICY_RAID0_SIZE_LABEL"));
                    raid0_size_CB = new IComboBox (elementSizes);
                    raid0_size_CB.setSelectedItem("64");
                    placeComponentCaption(raid0_size_l, raid0_size_CB, col, row++, 1, 1, insets);
                
                } else if (selectedRAIDType.equals(PolicyUtil.TYPE_RAID6) || selectedRAIDType.equals(PolicyUtil.TYPE_RAID60) || selectedRAIDType.equals(PolicyUtil.TYPE_RAID5)){
                    
                    // for RAID 6
                    raid6_member_l = new ILabel (res.getText("newPolicyWizardPage2_POLICY_RAID6_NUMBER_LABEL"));
                    // Here RAID5 uses the RAID6 rows, unlike the ISCSI case; types in neither
                    // branch, such as BASIC, RAID1 or RAID50, get no member or size rows at all.
                    String [] raid6_member_labels = PolicyUtil.getNumberOfRaid6Members();
                    raid6_member_CB = new IComboBox (raid6_member_labels);
                    // Defaults the RAID6 group to 8 members.
                    raid6_member_CB.setSelectedItem("8");
                    placeComponentCaption(raid6_member_l, raid6_member_CB, col, row++, 1, 1, sep_insets);
                
                    raid6_size_l = new ILabel (res.getText("newPolicyWizardPage2_POLICY_RAID6_SIZE_LABEL"));
                    raid6_size_CB = new IComboBox (elementSizes);
                    raid6_size_CB.setSelectedItem("64");
                    placeComponentCaption(raid6_size_l, raid6_size_CB, col, row++, 1, 1, insets);
                
                } 
            } else {
            
                // for striping
                stripe_member_l = new ILabel (res.getText("newPolicyWizardPage2_POLICY_STRIPE_NUMBER_LABEL"));
                String [] stripe_member_labels = PolicyUtil.getNumberOfStripeMembers();
                stripe_member_CB = new IComboBox(stripe_member_labels);
                placeComponentCaption(stripe_member_l, stripe_member_CB, col, row++, 1, 1, insets);
                    
                stripe_size_l = new ILabel(res.getText("newPolicyWizardPage2_POLICY_STRIPE_SIZE_LABEL"));
                stripe_size_CB = new IComboBox(elementSizes);
                stripe_size_CB.setSelectedItem(PolicyUtil.DEFAULT_ELEMENT_SIZE);        
                placeComponentCaption(stripe_size_l, stripe_size_CB, col, row++, 1, 1, insets);
            
            }
            
                // The checkbox row is added for every layout outside ISCSI realms; row is not
                // incremented because nothing is placed after it.
                force_redundant_l = new ILabel (res.getText("newPolicyWizardPage2_POLICY_FORCE_REDUNDANT_LABEL"));
                force_redundant_cb = new ICheckBox();
                placeComponentCaption(force_redundant_l, force_redundant_cb, col, row, 1, 1, sep_insets);    
          }
	}
	
	/**
	 * Records raid_type and, outside ISCSI realms, sets the checkbox: BASIC, RAID0 and RAID50
	 * disable and clear it, while RAID1, RAID10, RAID5, RAID6 and RAID60 enable and check it. Only
	 * BASIC sets cannotModifyFlag; the other listed types clear it, and an unlisted type changes
	 * neither the checkbox nor the flag. Outside ISCSI realms showContentPanel must have built the
	 * checkbox first.
	 */
	void disableNAFields(CommandDisplayPair raid_type) {
		this.raid_type = raid_type;
		
		if (raid_type.equals(PolicyUtil.TYPE_BASIC)) {
           if (!is_isam) {
                force_redundant_cb.setSelected(false);
                force_redundant_cb.setEnabled(false);			
                force_redundant_l.setEnabled(false);			
            }		
			cannotModifyFlag = true;
		} else if (raid_type.equals(PolicyUtil.TYPE_RAID1)) {
           if (!is_isam) {
                force_redundant_cb.setEnabled(true);			
    			force_redundant_l.setEnabled(true);
                force_redundant_cb.setSelected(true);       
            }
			cannotModifyFlag = false;
		} else if (raid_type.equals(PolicyUtil.TYPE_RAID10)) {
            if (!is_isam) {
			     force_redundant_cb.setEnabled(true);
                 force_redundant_l.setEnabled(true);
                 force_redundant_cb.setSelected(true);         
            }
			cannotModifyFlag = false;
		} else if (raid_type.equals(PolicyUtil.TYPE_RAID0)) {        
            if (!is_isam) {
                force_redundant_cb.setEnabled(false);
                force_redundant_l.setEnabled(false);
                force_redundant_cb.setSelected(false);
            }
			cannotModifyFlag = false;
		} else if (raid_type.equals(PolicyUtil.TYPE_RAID5)) {
            if (!is_isam) {
                force_redundant_cb.setEnabled(true);
			    force_redundant_l.setEnabled(true);
                force_redundant_cb.setSelected(true);
			} 
            cannotModifyFlag = false;
		} else if (raid_type.equals(PolicyUtil.TYPE_RAID50)) {
          if (!is_isam) {
                force_redundant_cb.setEnabled(false);
			    force_redundant_l.setEnabled(false);
                force_redundant_cb.setSelected(false);
          }
		  cannotModifyFlag = false;
		} else if (raid_type.equals(PolicyUtil.TYPE_RAID6)) {
           if (!is_isam) {
                force_redundant_cb.setEnabled(true);
			    force_redundant_l.setEnabled(true);
                force_redundant_cb.setSelected(true);       
           }
		   cannotModifyFlag = false;
		} else if (raid_type.equals(PolicyUtil.TYPE_RAID60)) {
          if (!is_isam) {
                force_redundant_cb.setEnabled(true);
			    force_redundant_l.setEnabled(true);
                force_redundant_cb.setSelected(true);
          }
		  cannotModifyFlag = false;
		}
	}
	
	/**
	 * True only while the last listed type passed to disableNAFields was BASIC.
	 */
	boolean cannotModifyNAFields() {
		return cannotModifyFlag;
	}
	
	/**
	 * Yields null for ISCSI realms, and "yes" when the box is checked and enabled. Otherwise it
	 * yields null for BASIC, RAID0, RAID5 and RAID50, and "no" for any other type. Example: RAID6
	 * with the box unchecked is not "yes", and RAID6 is not in the null list, so the result is
	 * "no".
	 */
	String getForceRedundantValue(){
    
        if (is_isam)
        {
            return null;
        }
		if (force_redundant_cb.isSelected() && force_redundant_cb.isEnabled()) {
			return "yes";
		} else if (raid_type.equals(PolicyUtil.TYPE_BASIC) || 
				   raid_type.equals(PolicyUtil.TYPE_RAID0) || 
				   raid_type.equals(PolicyUtil.TYPE_RAID5) || 
				   raid_type.equals(PolicyUtil.TYPE_RAID50)) {
			return null;
		} else {
			return "no";
		}
	}
	
	/**
	 * Null unless the current layout built the stripe rows; the items are the Strings from
	 * getNumberOfStripeMembers.
	 */
	String getSelectedStripeNumber() {
		if (stripe_member_CB == null)
			return null;
		else
			return (String) stripe_member_CB.getSelectedItem();
	}
	
	/**
	 * Items come from PolicyUtil.getElementSizes, hence the CommandDisplayPair cast.
	 */
	CommandDisplayPair getSelectedStripeSize() {
		if (stripe_size_CB == null)
			return null;
		else
			return (CommandDisplayPair) stripe_size_CB.getSelectedItem();
	}

	String getSelectedRaid5Number() {
		if (raid5_member_CB == null)
			return null;
		else
			return (String) raid5_member_CB.getSelectedItem();
	}
	
	/**
	 * Also yields null while the RAID5 size combo is disabled.
	 */
	CommandDisplayPair getSelectedRaid5Size() {
		if (raid5_size_CB == null)
			return null;
		else {
			if (raid5_size_CB.isEnabled())
				return (CommandDisplayPair) raid5_size_CB.getSelectedItem();
			return null;
		}
	}
	
	/**
	 * Unlike getSelectedRaid5Size, returns the selection even when the combo is disabled.
	 */
	CommandDisplayPair getSelectedRaid5ElementSize(){
            if (raid5_size_CB == null) {
		return null;
            }
            else {
		return (CommandDisplayPair) raid5_size_CB.getSelectedItem();
            }
        }

	/**
	 * Null unless the RAID0 rows were built, as for RAID0 and RAID10.
	 */
	String getSelectedRaid0Number() {
		if (raid0_member_CB == null)
			return null;
		else
			return (String) raid0_member_CB.getSelectedItem();
	}

	CommandDisplayPair getSelectedRaid0Size() {
		if (raid0_size_CB == null)
			return null;
		else
			return (CommandDisplayPair) raid0_size_CB.getSelectedItem();
	}
	
	/**
	 * Null unless the RAID6 rows were built, as for RAID5, RAID6 and RAID60 outside ISCSI realms.
	 */
	String getSelectedRaid6Number() {
		if (raid6_member_CB == null)
			return null;
		else
			return (String) raid6_member_CB.getSelectedItem();
	}

	CommandDisplayPair getSelectedRaid6Size() {
		if (raid6_size_CB == null)
			return null;
		else
			return (CommandDisplayPair) raid6_size_CB.getSelectedItem();
	}
	
    
   @Override
   public void cleanup ()
   {
   		// When Bug.DEBUGCLEANUP is set, reports the class name to Bug.cleanup.
   		if (Bug.DEBUGCLEANUP)
			Bug.cleanup (getClass().getName());
      // Walks from the last index down so that each removal does not shift the indices still to be
      // visited.
      for (int i = this.getComponentCount()-1; i >= 0 ; i--)
      {

         this.remove (this.getComponent (i));
      }
   }


}
