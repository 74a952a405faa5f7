/*
 * Builds the input panel for changing a volume's load. It shows the volume name and current load,
 * a combo that chooses how the entered number is applied, a numeric field, and a label with the
 * resulting total. Each combo change or key release recomputes the total and writes it into that
 * label. The owning dialog reads the total through the same getTotalLoadValue call when the task
 * runs, so the preview and the submitted value come from one calculation.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.NumTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Content panel of the Modify Volume Load dialog.
 *
 */
class ModifyVolumeLoadPanel extends DialogContentPanel
    implements ActionListener
{
    /**
     * Its items are the three mode texts, and getTotalLoad tells the modes apart by comparing the
     * selected text with the same resource strings.
     */
    private IComboBox  increase_type_CB = null;
    private NumTextField volume_load_TF = null;
    /**
     * Total preview at the bottom of the panel, rewritten by calculateVolumeLoad.
     */
    private ILabel volume_load_value = null;
    private ModifyVolumeLoadDialog modifyVolumeLoadDialog = null;
    private String selectedStr = "=";  // default is "="
    private String addstr;
    private String addtostr;
    private String addpercentstr;
    private String decimal_sep_str;  // ".", ",", etc
    /**
     * Snapshot of the load taken when the panel was built; getTotalLoad and getScalingFactor read
     * volume.getLoad() again instead of using it.
     */
    private String currentVolumeLoad = null;
    private Volume volume;
    private int percent_item;

 public ModifyVolumeLoadPanel(ModifyVolumeLoadDialog d, ManagedObject s) {
	volume = (Volume)s;
        modifyVolumeLoadDialog = d;
        selectedStr = tres.getText("resizeVolume_ADD");// default is "="

        DecimalFormat df = new DecimalFormat();
        DecimalFormatSymbols dfs = df.getDecimalFormatSymbols();
        char decimal_sep_char = dfs.getDecimalSeparator();
        decimal_sep_str = (new Character(decimal_sep_char)).toString();
        addstr = tres.getText("resizeByAdd_DESCRIPTION");
        addtostr = tres.getText("resizeByAddTO_DESCRIPTION");
        addpercentstr = tres.getText("resizeByPercentage_DESCRIPTION");

	
        int row = 0;
        int col = 0;
        Insets insets = InsetsFactory.getInsets(2, 0, 0, 0);

        ILabel volume_name_LB = new ILabel(tres.getText("modifyVolumeLoadDialog_VOLUME_NAME_LABEL"));
        String volume_name = getVolumeName();
        ILabel volname_field = new ILabel(volume_name);
        placeComponentCaption(volume_name_LB, volname_field,
                         col, row++, 1, 1, insets);
        placeComponentCaption(new ILabel(" "), new ILabel(" "),
                         col, row++, 1, 1, insets);
        
        ILabel current_vol_load_LB = new ILabel(tres.getText("modifyVolumeLoadDialog_CURRENT_LOAD_LABEL"));
        currentVolumeLoad = volume.getLoad();
        ILabel load_value = new ILabel(currentVolumeLoad);
        placeComponentCaption(current_vol_load_LB, load_value,
                         col, row++, 1, 1, insets);

        String descStrings[] = {
            tres.getText("resizeVolume_ADD"),
            tres.getText("resizeVolume_ADD_TO"),
            tres.getText("resizeVolume_ADD_BY_PERCENT")
        };
        // Index of the percentage entry in descStrings.
        percent_item = 2;
        increase_type_CB = new IComboBox(descStrings);
        // Registering this panel as the listener makes each combo change recompute the total
        // preview.
        increase_type_CB.addActionListener(this);
        ILabel type = new ILabel(tres.getText("modifyVolumeLoadDialog_TYPE_LABEL"));
        placeComponentCaption(type, increase_type_CB,
                         col, row++, 1, 1, insets);

        
        ILabel volume_load_LB = new ILabel(tres.getText("modifyVolumeLoadDialog_VOLUME_LOAD_LABEL"),
                                              ILabel.RIGHT);
        volume_load_TF = new NumTextField(16);
        ModifyVolumeLoadPanel.VolumeSizeKeyAction vsza = new ModifyVolumeLoadPanel.VolumeSizeKeyAction();
        // The key listener recomputes the preview while the user types.
        volume_load_TF.addKeyListener(vsza);

        placeComponentCaption(volume_load_LB, volume_load_TF,
                         col, row, 1, 1, insets);
        
        ILabel extend_by_unit_LBL = new ILabel(" ");
        ILabel extend_by_unit = new ILabel(" ");

        placeComponentCaption(extend_by_unit_LBL, extend_by_unit,
                         col, row++, 1, 1, insets);
        
        placeComponentCaption(new ILabel(" "), new ILabel(" "),
                         col, row++, 1, 1, insets);

        placeSeparator();

        placeComponentCaption(new ILabel(" "), new ILabel(" "),
                         col, row++, 1, 1, insets);

        ILabel vol_size_label = new ILabel(tres.getText("modifyVolumeLoadDialog_TOTAL_SIZE_LABEL"), ILabel.RIGHT);
        // Until the first recalculation this label shows the current load with a unit suffix;
        // calculateVolumeLoad later replaces it with the bare integer total.
        volume_load_value =  new ILabel((volume.getLoad()) + " Mbps");
        placeComponentCaption(vol_size_label, volume_load_value,
                         col, row++, 1, 1, insets);


    }

    public String getCurrentVolumeLoad() {
        return currentVolumeLoad;
    }

    private String getVolumeName() {
	   return volume.getName();
    }
    
    /**
     * Combines the entered value with the current load according to the selected mode. The
     * resizeVolume_ADD entry uses the value as it is, resizeVolume_ADD_TO adds it to the current
     * load, and resizeVolume_ADD_BY_PERCENT adds that percentage of the current load. With a
     * current load of 200 and an entry of 50 these give 50, 250 and 300. A selection that matches
     * none of the three leaves the total at 0.
     */
    public double getTotalLoad() throws NumberFormatException {
        StringBuffer err = new StringBuffer();
        String sel_item = (String)increase_type_CB.getSelectedItem();

        double total_load_val =0;
        // An empty or non-numeric field throws NumberFormatException here, before any mode is
        // checked.
        double val = (new Double(volume_load_TF.getText())).doubleValue();
        double current_load_val = (new Double(volume.getLoad())).doubleValue();
            
        if(sel_item.equals(tres.getText("resizeVolume_ADD_TO"))) {
            total_load_val = current_load_val + val;
        } else  if(sel_item.equals(tres.getText("resizeVolume_ADD"))) {
            total_load_val = val;
        } else if(sel_item.equals(tres.getText("resizeVolume_ADD_BY_PERCENT"))) {
            double R = val/100;
            total_load_val = current_load_val + (current_load_val * R);
        } else if(Bug.DEBUGWARN) {
            Bug.warn("extend type is incorrect: "+sel_item);
        }
 
        return total_load_val;
    }

    /*
     * If there is an error in the input return null.
     * If a Double is used, then non-integer values 
     * are not rounded, but are truncated instead.
     */
    public String getTotalLoadValue() throws NumberFormatException {
	double total;
	try {
	    total = getTotalLoad();
	} catch (NumberFormatException e) {
	    return null;
	}
	// intValue drops the fraction toward zero: a current load of 205 raised by 10 percent gives
	// 225.5, which becomes "225".
	return String.valueOf((new Double(total)).intValue());
    }

    /**
     * Returns the ratio of the new total to the current load, multiplied by the volume's load
     * scaling factor. With a current load of 200, a total of 250 and a factor of 2 it returns
     * "2.5". Parse errors propagate from here, and a current load of 0 yields a non-finite double.
     */
    public String getScalingFactor() {
        double current_rate = new Double(volume.getLoad()).doubleValue();
        double scaling = new Double(volume.getLoadSF()).doubleValue();
	double total = getTotalLoad();
	double val = total/current_rate * scaling;
	return String.valueOf(val);
    }

    public void calculateVolumeLoad() {
        // When the input cannot be parsed, new_size is null and that null is passed to both
        // setters.
        String new_size = getTotalLoadValue();
	volume_load_value.setToolTipText(new_size);
	volume_load_value.setText(new_size);
    }
    
    public void actionPerformed(ActionEvent e) {
        calculateVolumeLoad();
    } 

    class VolumeSizeKeyAction extends KeyAdapter {
        public VolumeSizeKeyAction() {
        }

        /**
         * Escape is ignored; every other released key recomputes the preview, so the total follows
         * each edit.
         */
        public void keyReleased(KeyEvent e) {
            int keyCode = e.getKeyCode();
            if(keyCode == KeyEvent.VK_ESCAPE) {
                return;
            }
            calculateVolumeLoad();
        }
    }
}  // ModifyVolumeLoadPanel
