/*
 * Builds the second page of the new-volume wizard, where the user chooses how the volume's size is
 * set. The three modes are a typed size, an enclosure choice (laid out only on Cysalio SAS
 * realms), or totals calculated from a VSAttributeTablePanel table. setRButton is the single place
 * that selects a mode and enables or disables the matching controls; actionPerformed routes button
 * and combo events to it. getVolumeSize, getLoadValue, getEnclType and getExpName then read either
 * the typed fields or the table totals, depending on which mode is selected. Non-SAS realms get an
 * extra load field in MB/s, while SAS realms get the enclosure and expansion-name rows.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.TextFieldComboBox;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.ISize;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class VS_NewVolumeWizardPane2 extends DialogContentPanel implements ActionListener {
	
   ILabel vol_load_l, vol_expname_l,vol_enclosure_l;
   JTextArea sizedescr_TArea = null;
   /**
    * vol_load_TC is null on Cysalio SAS realms, so every use of it checks for null or for SAS
    * first.
    */
   TextFieldComboBox vol_capacity_TC, vol_load_TC = null;
   IComboBox vol_enclosure_CB;   
   CutAndPasteTextField expansionName_TF;
   
   IRadioButton inputSizeRButton = null;
   IRadioButton enclosureRButton = null;
   IRadioButton calcSizeRButton = null;
   /**
    * Set by getVolumeSize in the typed-size path; validVolumeSize and getVolumeSizeString read it
    * afterwards.
    */
   String vol_size_string = null;
   Realm realm = null;
   
   /**
    * The only unit offered by the load field.
    */
   String[] items = { "MB/s" };
   
   /**
    * Service-level table; in calculate mode, size and load come from its totals.
    */
   VSAttributeTablePanel vsPanel = null;
   VS_NewVolumeWizard vs_VolWizard= null;
   IResource  res = ICommon.task_resource;
       
   public VS_NewVolumeWizardPane2 (Volume vol,
		   VS_NewVolumeWizard vol_wizard, Realm realm) {
       this.realm = realm;
       this.vs_VolWizard = vol_wizard;
       
       Insets insets00 = InsetsFactory.getInsets(5,0,0,0); 
       Insets insets01 = InsetsFactory.getInsets(5,6,0,0);
       Insets insetsTable = InsetsFactory.getInsets(1,1,1,1);

       String[] vol_Res = {res.getText("resolution_SIF"),      		            
	  	   		     res.getText("resolution_2SIF"),
          	         res.getText("resolution_4SIF"),
          	         res.getText("resolution_CIF"),
          	         res.getText("resolution_2CIF"),
          	         res.getText("resolution_4CIF"),
          	         res.getText("resolution_1_3MP"),
          	         res.getText("resolution_2MP"),
          	         res.getText("resolution_3MP")};
           
       String[] vol_Comp  = {res.getText("compression_MPEG4"),
			   				 res.getText("compression_MJPEG")};
       
       String[] vol_motionfreq  = {res.getText("motionfreq_100"),
	   				 				res.getText("motionfreq_60"),
	   				 				res.getText("motionfreq_30"),
	   				 				res.getText("motionfreq_5"),
	   				 				res.getText("motionfreq_1")};
       

       String[] qos_options  = {"1","2","3","4","5","6","7","8","9","10",
    		   					"11","12","13","14","15","16","17","18","19",
    		   					"20","21","22","23","24"};
       
       
       
       // The enclosure controls are built on every realm, as the mode methods below use them;
       // only SAS realms lay them out.
    	   String[] enclosuretypes = {res.getText("newVolumeWizardPage1_VOLUME_ALL_LABEL"),
    			   					  res.getText("newVolumeWizardPage1_VOLUME_EXP_LABEL"),
    			   					  res.getText("newVolumeWizardPage1_VOLUME_BASE_LABEL"),
    			   					  res.getText("newVolumeWizardPage1_VOLUME_EXP_NAME_LABEL")};

    	   // Created on every realm, but added to the button group and laid out only on SAS
    	   // realms.
    	   enclosureRButton = new IRadioButton(res.getText("newVolumeWizardPage1_VOLUME_ENCLOSURE_LABEL"));
    	   enclosureRButton.addActionListener(this);

    	   vol_enclosure_l = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_ENCLOSURE_LABEL"));
    	   vol_enclosure_CB = new IComboBox(enclosuretypes);
    	   vol_enclosure_CB.addActionListener(this);
    	   vol_expname_l = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_EXP_NAME_LABEL"));

    	   expansionName_TF = new CutAndPasteTextField(20);
       ILabel vol_size_l = new ILabel( res.getText("newVolumeWizardPage1_VOLUME_SIZE_LABEL"));
       inputSizeRButton = new IRadioButton(res.getText("newVolumeWizardPage1_VOLUME_SIZE_LABEL")); 
       // The capacity field with its unit selector; getVolumeSize combines its text with the
       // chosen unit.
       vol_capacity_TC = new TextFieldComboBox(GuiConstants.VOLUME_CAPACITY_TEXTFIELD_LENGTH, 2);
       vol_capacity_TC.setTextFieldEditMode(2);
       vol_capacity_TC.getNumTextField().removeEnterKeyListener();
       
       
       if(realm.isCysalioSAS()){
    	   
    	   sizedescr_TArea = new JTextArea(res.getText("newVolumeWizardPage1_VOLUME_SIZE_DESCR_LABEL"));

    	   sizedescr_TArea.setEditable(false);
    	   sizedescr_TArea.setBackground(UIManager.getColor("Panel.background"));
       }else{

    	   vol_load_l = new ILabel( res.getText("newVolumeWizardPage1_VOLUME_LOAD_LABEL"));
           // 16 columns wide, with MB/s as the fixed unit.
           vol_load_TC = new TextFieldComboBox(16, 2, items);
           vol_load_TC.setUnits("MB/s");
           vol_load_TC.setTextFieldEditMode(1);
       }
       calcSizeRButton = new IRadioButton(res.getText("VS_newVolumeWizardPage1_VOLUME_CALCSIZE_RBUTTON")); 
       // On non-SAS realms enclosureRButton is not in this group, so setRButton clears it
       // explicitly in every branch.
       ButtonGroup rGroup = new ButtonGroup();
       if(realm.isCysalioSAS()){
    	   rGroup.add(enclosureRButton);
       }
       rGroup.add(inputSizeRButton);
       rGroup.add(calcSizeRButton);

       // rowIndex is incremented after each row, so rows pack without gaps. SAS gives enclosure 0,
       // expansion name 1, size 2, calc 3, table 4; non-SAS gives size 0, load 1, calc 2, table 3.
       int rowIndex = 0;
       if(realm.isCysalioSAS()){
    	   setConstraints( enclosureRButton,0 , rowIndex, 1, 1, 0.0, 0.0,
    			   GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets00, 0, 0);
    	   setConstraints( vol_enclosure_CB, 1 , rowIndex++, 1, 1, 0.0, 0.0,
    			   GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets01, 0, 0);

    	   setConstraints( vol_expname_l, 0, rowIndex, 1, 1, 0.0, 0.0,
    			   GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets00, 0, 0);
    	   setConstraints( expansionName_TF, 1, rowIndex++, 1, 1, 0.0, 0.0,
    			   GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets01, 0, 0);
       }
       setConstraints( inputSizeRButton, 0, rowIndex, 1, 1, 0.0, 0.0,
    		   GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets00, 0, 0);
       setConstraints( vol_capacity_TC, 1, rowIndex++, 1, 1, 0.0, 0.0,
    		   GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets01, 0, 0);

       if(!realm.isCysalioSAS()){
    	   setConstraints( vol_load_l, 0, rowIndex, 1, 1, 0.0, 0.0,
    			   GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets00, 0, 0);
    	   setConstraints( vol_load_TC, 1, rowIndex++, 1, 1, 0.0, 0.0,
    			   GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets00, 0, 0);
       }

       setConstraints( calcSizeRButton, 0, rowIndex++, 1, 1, 0.0, 0.0,
    		   GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets00, 0, 0);

       inputSizeRButton.addActionListener(this);
       calcSizeRButton.addActionListener(this);
       vol_enclosure_CB.addActionListener(this);
       // Service level attribute table used to calculate the size
       vsPanel = new VSAttributeTablePanel(new String(), vs_VolWizard);
       // The table spans both columns with weight 1.0 in each direction, so it takes all the extra
       // space of the page.
       setConstraints( vsPanel, 0, rowIndex++, 2, 1, 1.0, 1.0, 
    		   GridBagConstraints.CENTER, GridBagConstraints.BOTH, insetsTable, 0, 0);

       // The page opens in typed-size mode.
       setRButton("input");

   }
   
   public void actionPerformed(ActionEvent ae) {
       Object src = ae.getSource();
       // The expansion-name field is enabled only when the selected item equals the localized
       // expansion-name entry, the fourth of the enclosure types; the comparison is on display
       // text.
       if (src == vol_enclosure_CB) {
    	   if((res.getText("newVolumeWizardPage1_VOLUME_EXP_NAME_LABEL")).equals
    			   (vol_enclosure_CB.getSelectedItem().toString()))
    	   {
    		   expansionName_TF.setEnabled(true);
    		   expansionName_TF.setBackground(UIManager.getColor("TextField.background"));
    	   }
    	   else
    	   {
    		   expansionName_TF.setEnabled(false);
    		   expansionName_TF.setBackground(UIManager.getColor
    				   ("Panel.background"));
    	   }
       }
       else if (src == inputSizeRButton) {
           setRButton("input");
       } 
       else if (src == enclosureRButton) {
           setRButton("enclosure");
       } 
       else {
           // The only other registered source is calcSizeRButton, so this branch means calculate
           // mode.
           setRButton("calc");
       }
   }

   /**
    * Any string other than "input" or "enclosure" selects calculate mode. Each branch sets all
    * three buttons and all the related controls, so the page state depends only on the chosen mode
    * and not on the previous one.
    */
   public void setRButton(String type) 
   {
    if (type.equals("input"))
	{
        inputSizeRButton.setSelected(true);
        enclosureRButton.setSelected(false);
        calcSizeRButton.setSelected(false);

        vsPanel.setEnabled(false);	
        vol_capacity_TC.getNumTextField().setEnabled(true);
        vol_capacity_TC.setUnitsEnabled(true);

        // On SAS realms vol_load_TC is null, so the load field is skipped there.
        if(vol_load_TC != null && !realm.isCysalioSAS()){
        	vol_load_TC.getNumTextField().setEnabled(true);
        	vol_load_TC.setUnitsEnabled(true);
        }

        vol_enclosure_CB.setEnabled(false);
        expansionName_TF.setEnabled(false);

        this.setSizeFocus();
	}
	else if (type.equals("enclosure"))
	{
        inputSizeRButton.setSelected(false);
        enclosureRButton.setSelected(true);
        calcSizeRButton.setSelected(false);

        vol_capacity_TC.getNumTextField().setEnabled(false);
        vol_capacity_TC.setUnitsEnabled(false);

        if(vol_load_TC != null && !realm.isCysalioSAS()){
        	vol_load_TC.getNumTextField().setEnabled(false);
        	vol_load_TC.setUnitsEnabled(false);
        }
        vsPanel.setEnabled(false);

        vol_enclosure_CB.setEnabled(true);
        // In enclosure mode the expansion-name field stays disabled; only the enclosure combo's
        // own event enables it.
        expansionName_TF.setEnabled(false);
	}
	else
        {
        	inputSizeRButton.setSelected(false);
        	enclosureRButton.setSelected(false);
        	calcSizeRButton.setSelected(true);

        	
        	vol_capacity_TC.getNumTextField().setEnabled(false);
        	vol_capacity_TC.setUnitsEnabled(false);
        	
        	if(vol_load_TC != null && !realm.isCysalioSAS()){
        		vol_load_TC.getNumTextField().setEnabled(false);
        		vol_load_TC.setUnitsEnabled(false);
        	}
        	
        	vol_enclosure_CB.setEnabled(false);          
        	expansionName_TF.setEnabled(false);

        	vsPanel.setEnabled(true);        
        }
    }

   public boolean isCalcSizeRBSelected()
   {
       // Also true when no button is selected, so calculate mode is the fallback.
       if(calcSizeRButton.isSelected() ||
    		   (!inputSizeRButton.isSelected() &&
    				   !enclosureRButton.isSelected()))
       {
           return true;
       }
       else
           return false; 
   }
   public boolean isEnclosureRBSelected()
   {
       if(enclosureRButton.isSelected())
           return true;
       else
           return false; 
   }
   public void setVolumeName(String name) {
	   this.vsPanel.setVolumeName(name);   
   }
   
   public Vector getDataVector(){
       return this.vsPanel.getDataVector();
   }

   /**
    * In typed or enclosure mode this reads the capacity field and returns null if the text is
    * null, empty, or has more than one dot. Otherwise it appends the unit, so for example "12.5"
    * with GB becomes "12.5GB" for ISize. In calculate mode it uses the table total, so 250.0 gives
    * "250.0 GB".
    */
   ISize getVolumeSize() throws NumberFormatException {
	      ISize volSize = null;

	      StringBuffer displaybuf = null;
	      if (!isCalcSizeRBSelected())
	      {
	    	  vol_size_string = vol_capacity_TC.getData();	  
	    	  if ((vol_size_string == null) || !(validVolumeSize()) || 
	    			  "".equals(vol_size_string))
	    	  {
	    		  return null;
	    	  }

	    	  displaybuf = new StringBuffer();
	    	  displaybuf.append(vol_capacity_TC.getDataForSlate());
	    	  displaybuf.append(this.getVolumeSizeUnit());
	    	  volSize = new ISize(displaybuf.toString());
	      }
	      else // recalculate total size
	      {
	    	  double d = this.vsPanel.getTotalSize();

	    	  displaybuf = new StringBuffer();
	    	  displaybuf.append(d);      
	    	  displaybuf.append(" GB");
	    	  volSize = new ISize(displaybuf.toString());
	      }
	      return volSize;
   }

   public String getLoadValue (){
	   String vol_load_value=null;
	   double d = 0;
	   // On SAS realms there is no load field, so typed or enclosure mode reports "0".
	   if (!isCalcSizeRBSelected())
	   {
		   if(realm.isCysalioSAS()){
			   vol_load_value = "0";
		   }else{
			   vol_load_value=vol_load_TC.getData();
		   }
	   }
	   else // recalculate total load
	   {
		   // Rounds the table's total load to a whole number, so 12.6 becomes "13".
		   d = Math.round(this.vsPanel.getTotalLoad());

		   vol_load_value = String.valueOf((new Double(d)).intValue());

	   }
	   return vol_load_value;
   }

   boolean validVolumeSize() {
       boolean valid = true;
       // Counts dot-separated pieces; the value must already be non-null, because getVolumeSize
       // sets it first. "12.5" gives 2 (valid), "1.2.3" gives 3, and "12.5." gives 2+1 = 3, so the
       // last two are rejected.
       StringTokenizer sTokens = new StringTokenizer(vol_size_string, ".");

       int tokens = sTokens.countTokens();
       // If the string ends with a "." the tokenizer does not count the last .

       if (vol_size_string.endsWith("."))
       {
           tokens++;
       }

       if (tokens > 2)
       {
           valid = false;
       }
       return valid;
   }

   /**
    * Return the volume size unit as a string.
    */
   String getVolumeSizeUnit() {
      return VolumeUtil.getVolumeSizeUnit(vol_capacity_TC.getVolumeUnit());
   }

   /**
    * Holds the text cached by the latest typed-size getVolumeSize call; it is null before any such
    * call.
    */
   String getVolumeSizeString() {
	   return vol_size_string;
   }

   void clearSizeField() {
      // Clears both typed inputs; the load field exists only on non-SAS realms.
      vol_capacity_TC.reset();
      if (vol_load_TC != null)
          vol_load_TC.setText("");
   }

   void setSizeFocus() {
	   	vol_capacity_TC.requestFocus();
   }

    public double getTotalSize()
    {
    	// Delegates to the table, whatever mode is selected.
    	return this.vsPanel.getTotalSize();
    }

    public double getTotalLoad()
    {
    	return this.vsPanel.getTotalLoad();
    }

	/**
	 * Returns the enclosure combo's display text, and only in enclosure mode; otherwise it returns
	 * null.
	 */
	public String getEnclType (){
		String enclName=null;
		if(isEnclosureRBSelected()){
		  if(vol_enclosure_CB.getSelectedItem()!=null){
		   enclName = vol_enclosure_CB.getSelectedItem().toString();
		  }else
			  enclName = null;
		}
		return enclName;
	}
	
	public String getExpName (){
		// Returns the expansion name only in enclosure mode, and only when the combo shows the
		// localized expansion-name entry; otherwise it returns null.
		String expName =null;
		if(isEnclosureRBSelected() && vol_enclosure_CB.getSelectedItem().toString()
				.equals(res.getText("newVolumeWizardPage1_VOLUME_EXP_NAME_LABEL"))){
			expName = expansionName_TF.getText();
		}
		return expName;
	}

}
