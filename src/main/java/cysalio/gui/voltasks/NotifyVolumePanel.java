/*
 * Builds a grid form for one volume's notification settings. The form has a type choice (rate or
 * capacity), a low or high threshold choice with a value and unit, an interval with a unit, and an
 * enabled yes/no pair. Choosing a type refills the unit lists for that type. Every combo action
 * then calls setValues, which loads the volume's stored threshold and interval strings for the
 * current choices into the fields. The getters turn the current field state into strings, folding
 * the unit into the threshold and interval text, for the owning dialog to read.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.TextFieldComboBox;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.ISize;
import cysalio.util.IUnit;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;

public class NotifyVolumePanel extends DialogContentPanel implements ActionListener {
    
    IComboBox type_CB = null;
    IComboBox threshold_CB = null;
    ILabel lbl = null;
    TextFieldComboBox thrsh_TCB;
    TextFieldComboBox interval_TCB;
    IRadioButton yes_RB;
    IRadioButton no_RB;
    ButtonGroup rb_group;
    
    Volume volume;

    /**
     * Label texts for the two choice lists, read from the task resource so the selected item can
     * later be matched against the same keys in actionPerformed and setValues.
     */
    String[]  items    = new String[2];
    String[]  th_items  = new String[2];

    /**
     * tres supplies this panel's own labels; res supplies the shared unit labels, such as the size
     * and interval names.
     */
    IResource tres = ICommon.task_resource;
    IResource res = ICommon.resource;
    
    
    /**
     * Lays out four rows at gridy 0 to 3, with labels in column 0 and inputs in columns 1 and 2,
     * then selects the first type and threshold entries and loads their stored values.
     */
    public NotifyVolumePanel(NotifyVolumeDialog dlg, Volume vol) {
        
        volume = vol;
        
        Insets ins_top_label  = InsetsFactory.getInsets(5, 0, 0, 0);
        Insets ins_bot_entry  = InsetsFactory.getInsets(5, 6, 0, 0);
        
        Insets ins_tlabel  = InsetsFactory.getInsets(1, 1, 1, 1);
        
        // Type of notification (Rate or Capacity)
        
        lbl = new ILabel(tres.getText("notifyVolumePanel_TYPE_LABEL"));
        
        items[0] = tres.getText("notifyVolumePanel_TYPE_RATE");
        items[1] = tres.getText("notifyVolumePanel_TYPE_CAPACITY");
        type_CB  = new IComboBox(items);
        // The panel listens to both choice lists, and any action from either one ends in
        // setValues.
        type_CB.addActionListener(this);
        setConstraints(lbl, 0,0,1,1,0,0, 10, 2, ins_top_label, 0, 0);
        setConstraints(type_CB, 1,0,1,1,0,0, 10, 2, ins_bot_entry, 0, 0);
        
        
        // Select the threshold
        
        lbl = new ILabel(tres.getText("notifyVolumePanel_THRESHOLD_LABEL"));
        
        th_items[0] = tres.getText("notifyVolumePanel_LOW_THRSH_LABEL");
        th_items[1] = tres.getText("notifyVolumePanel_HIGH_THRSH_LABEL");
        threshold_CB  = new IComboBox(th_items);
        threshold_CB.addActionListener(this);
        // The threshold field starts in edit mode 1; the type handler switches it between modes 1
        // and 2.
        thrsh_TCB     = new TextFieldComboBox(10,0); 
        thrsh_TCB.setTextFieldEditMode(1);      
        
        setConstraints(lbl, 0,1,1,1, 0,0, 10, 2, ins_top_label, 0, 0);
        setConstraints(threshold_CB, 1,1,1,1,0,0, 10, 2, ins_bot_entry, 0, 0);
        setConstraints(thrsh_TCB, 2,1,1,1,0,0, 10, 2, ins_bot_entry, 0, 0);

        // Select the interval
    
        lbl = new ILabel(tres.getText("notifyVolumePanel_INTVL_LABEL"));
        interval_TCB = new TextFieldComboBox(3,0);         
        interval_TCB.setTextFieldEditMode(1);
        setConstraints(lbl, 0,2,1,1,0,0, 10, 2, ins_top_label, 0, 0);
        setConstraints(interval_TCB, 1,2,1,1,0,0, 10, 2, ins_bot_entry, 0, 0);


        //Enable this notification
               
        lbl = new ILabel(tres.getText("notifyVolumePanel_ENABLED_LABEL"));
        yes_RB = new IRadioButton(tres.getText("notifyVolumePanel_ENABLED_YES_LABEL"), true); 
        no_RB = new IRadioButton(tres.getText("notifyVolumePanel_ENABLED_NO_LABEL"));  
        // Grouping makes yes and no mutually exclusive, and yes starts selected.
        rb_group = new ButtonGroup();
        rb_group.add(yes_RB);
        rb_group.add(no_RB);
        setConstraints(lbl,    0,3,1,1,0,0, 10, 2, ins_top_label, 0, 0);
        
        setConstraints(yes_RB, 1,3,1,1,0,0, 10, 2, ins_bot_entry, 0, 0);
        setConstraints(no_RB, 2,3,1,1,0,0, 10, 2, ins_bot_entry, 0, 0);

        
        // With index 0 selected in both lists, the first setValues call reads the rate,
        // low-threshold values.
        type_CB.setSelectedIndex(0);
        threshold_CB.setSelectedIndex(0);
        
        setValues();
    }
    
    /**
     * Casts the source to JComboBox, which holds for the two lists registered here. A type change
     * replaces both unit lists, selects the first unit in each and resets the threshold choice to
     * its first entry (low); a threshold change skips all of that. Both then reload the fields
     * from the volume.
     */
    public void actionPerformed(ActionEvent ae) {
        JComboBox cb = (JComboBox) ae.getSource();
        
        if(cb == type_CB) {
            String choice = (String)cb.getSelectedItem();        
            
            if(choice.equals(tres.getText("notifyVolumePanel_TYPE_RATE"))) {            
                // Rate offers a single MB/s unit, with minute or hour intervals.
                thrsh_TCB.getComboBox().removeAllItems();
                thrsh_TCB.getComboBox().addItem("MB/s");
                thrsh_TCB.getComboBox().setSelectedIndex(0);
                threshold_CB.setSelectedIndex(0);
                thrsh_TCB.setTextFieldEditMode(1);
                interval_TCB.getComboBox().removeAllItems();
                interval_TCB.getComboBox().addItem(res.getText("M_INTERVAL_LABEL"));
                interval_TCB.getComboBox().addItem(res.getText("H_INTERVAL_LABEL"));
                interval_TCB.getComboBox().setSelectedIndex(0);            
            }
            else if(choice.equals(tres.getText("notifyVolumePanel_TYPE_CAPACITY"))) {            
                // Capacity offers GB at index 0 or TB at index 1, the same indexes
                // setThresholdCapacity passes to setUnits, with hour or day intervals.
                String[] items    = new String[2];  
                items[0] = res.getText("GB_SIZE_LABEL");
                items[1] = res.getText("TB_SIZE_LABEL");  
                thrsh_TCB.getComboBox().removeAllItems();
                for(int i = 0; i < items.length; i++)
                    thrsh_TCB.getComboBox().addItem(items[i]);
                thrsh_TCB.getComboBox().setSelectedIndex(0);
                threshold_CB.setSelectedIndex(0);
                thrsh_TCB.setTextFieldEditMode(2);
                interval_TCB.getComboBox().removeAllItems();
                interval_TCB.getComboBox().addItem(res.getText("H_INTERVAL_LABEL"));
                interval_TCB.getComboBox().addItem(res.getText("D_INTERVAL_LABEL"));
                interval_TCB.getComboBox().setSelectedIndex(0);
            }
        }
        setValues();
    }
    
    
    /**
     * Reads the stored threshold and interval for the selected type and level, turns null into an
     * empty string and writes both into the fields. It always reselects yes, and disables no while
     * both strings are empty, so a setting with nothing stored cannot be switched off. If a
     * selection matches no label, the fields stay as they were.
     */
    public void setValues() {
        String iType = (String)type_CB.getSelectedItem();
        String tType = (String)threshold_CB.getSelectedItem();

        if(iType.equals(tres.getText("notifyVolumePanel_TYPE_RATE"))) {           
            if (tType.equals(tres.getText("notifyVolumePanel_HIGH_THRSH_LABEL"))) {
                String ht = volume.getHighThresRate();
                String hi = volume.getHighIntvlRate();
                if(ht == null) ht = "";
                if(hi == null) hi = "";            
                thrsh_TCB.setText(ht);
                interval_TCB.setText(hi);
                yes_RB.setSelected(true);
                if(ht.length() == 0 && hi.length() == 0)
                    no_RB.setEnabled(false);
                else 
                    no_RB.setEnabled(true);
            }
            else if (tType.equals(tres.getText("notifyVolumePanel_LOW_THRSH_LABEL"))) {
                    String lt = volume.getLowThresRate();
                    String li = volume.getLowIntvlRate();
                    if(lt == null) lt = "";
                    if(li == null) li = "";            
                    thrsh_TCB.setText(lt);
                    interval_TCB.setText(li);     
                    yes_RB.setSelected(true);
                    if(lt.length() == 0 && li.length() == 0)
                        no_RB.setEnabled(false);
                    else 
                        no_RB.setEnabled(true);
            }         
        } 
        else if(iType.equals(tres.getText("notifyVolumePanel_TYPE_CAPACITY"))) {      
                if (tType.equals(tres.getText("notifyVolumePanel_HIGH_THRSH_LABEL"))) {
                String ht = volume.getHighThresCapacity();
                String hi = volume.getHighIntvlCapacity();
                if(ht == null) ht = "";
                if(hi == null) hi = "";            
                // Capacity thresholds go through setThresholdCapacity so that the unit choice
                // follows the stored size.
                setThresholdCapacity(ht);
                interval_TCB.setText(hi);
                yes_RB.setSelected(true);
                if(ht.length() == 0 && hi.length() == 0)
                    no_RB.setEnabled(false);
                else 
                    no_RB.setEnabled(true);
            }
            else if (tType.equals(tres.getText("notifyVolumePanel_LOW_THRSH_LABEL"))) {
                String lt = volume.getLowThresCapacity();
                String li = volume.getLowIntvlCapacity();
                if(lt == null) lt = "";
                if(li == null) li = "";            
                setThresholdCapacity(lt);
                interval_TCB.setText(li);     
                yes_RB.setSelected(true);
                if(lt.length() == 0 && li.length() == 0)
                    no_RB.setEnabled(false);
                else 
                    no_RB.setEnabled(true);
            }  
        }

    }

    
    
    /**
     * Writes a stored capacity into the threshold field and picks its unit index. An empty string
     * clears the text and selects index 0. Otherwise the string is parsed as a double, so
     * non-numeric text throws NumberFormatException, and ISize picks both the unit and the number
     * shown in it.
     */
    private void setThresholdCapacity(String  value_str) {
        if ("".equals(value_str)) {
            thrsh_TCB.setText(value_str);
            thrsh_TCB.setUnits(0);
        } else {
            // stored value is scaled by 1024 before picking the best unit
            double value_double = (new Double(value_str)).doubleValue();
            ISize isize_tmp = new ISize(value_double * 1024.0);
            IUnit iunit = isize_tmp.getBestSizeUnit();
            value_str = isize_tmp.getBestNakedSize();
            // TB selects index 1. GB and any smaller unit leave index 0; a smaller one is shown in GB.
            int newUnitIndex = 0;
            if (iunit == IUnit.TB) {
                newUnitIndex = 1;
            } else if (iunit == IUnit.GB) {
                newUnitIndex = 0;
            } else {
                value_str = String.valueOf(value_double / 1024.0);
            }

            thrsh_TCB.setText(value_str);
            thrsh_TCB.setUnits(newUnitIndex);
        }
    }
    
    
    
   
    /**
     * Returns the selected type label, or an empty string when none is selected; getThreshold and
     * getInterval treat the empty string as having no value.
     */
    public String getType() {
        Object oval = type_CB.getSelectedItem();
        if(oval != null) {
            return (String)oval;
        }
        else
            return "";
    }
       
    public String getThresholdType() {
        Object cval = threshold_CB.getSelectedItem();
        if(cval != null)
            return (String)cval;
        else
            return "";
    }

    
    /**
     * Returns null when no type or no threshold unit is selected. For rate, the field data is
     * returned as it is, with no unit. For capacity, the trimmed unit label is appended unless it
     * equals the MB label; for example, 5 with the TB entry selected yields 5 followed by the TB
     * label text.
     */
    public String getThreshold() {
        Object sval = thrsh_TCB.getComboBox().getSelectedItem();
        String itype = getType();
        if(itype.length() == 0 || sval == null)
            return null;
       
        if(itype.equals(tres.getText("notifyVolumePanel_TYPE_RATE")))
            return thrsh_TCB.getData();
        
     //this code is for capacity type
        if(thrsh_TCB.getVolumeUnit().equals(res.getText("MB_SIZE_LABEL")))
            return new StringBuffer(thrsh_TCB.getData()).toString();
        else
            return new StringBuffer(thrsh_TCB.getData() + thrsh_TCB.getVolumeUnit().trim()).toString();
    }

    
    /**
     * Returns null when no type, no unit or no text is present; otherwise it returns the text
     * followed by a one-letter unit. For example, 30 with the hour label selected yields 30H, and
     * a label that matches none of the three keeps the default M.
     */
    public String getInterval() {
        Object sval = interval_TCB.getComboBox().getSelectedItem();
        String itype = getType();
        if(itype.length() == 0 || sval == null || interval_TCB.getData().length() == 0)
            return null;
        
        String unit = interval_TCB.getVolumeUnit();
        String u = "M";
        if(unit.equals(res.getText("M_INTERVAL_LABEL")))
            u = "M";
        else if(unit.equals(res.getText("H_INTERVAL_LABEL")))
            u = "H";
        else if(unit.equals(res.getText("D_INTERVAL_LABEL")))
            u = "D"; 

        return new StringBuffer(interval_TCB.getData() + u).toString();
    }
    
    public TextFieldComboBox getIntervalTCB() {
        return interval_TCB;
    }
   
    
    /**
     * Returns no only while the no button is selected. Because setValues reselects yes on every
     * refresh, no must be chosen after the last type or threshold change.
     */
    public String getEnabledValue() {
        if (no_RB.isSelected()) {
            return "no";
        } else {
            return "yes";
        }
    }
}
