/*
 * Builds the form a volume-modify dialog shows: the current size and load, editable size and load
 * fields, and two radio buttons choosing between typed values and values totaled by an attribute
 * table built from the volume's stored data. The selected button decides where getVolumeSize,
 * getLoadValue and getDataVector read from: the text fields in input mode, the table in calculated
 * mode. For a volume whose isVSOptimized flag is set, the size field stays disabled in both modes.
 * The scaling-factor methods compare the typed values with the volume's current ones and multiply
 * by the volume's stored factor.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.volume.Volume;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.TextFieldComboBox;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.ISize;
import cysalio.util.IStringUtil;
import cysalio.util.IUnit;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;

/**
 * Panel which allows the changing of a volume's size and load
 *
 */
public class VSVolumeModifyPanel extends DialogContentPanel implements ActionListener {

    IComboBox imgres_CB = null;
    IComboBox imgcomp_CB = null;
    ILabel sizeValue_Lbl = null;
    ILabel loadValue_Lbl = null;
    TextFieldComboBox vol_load_TC = null;
    TextFieldComboBox vol_capacity_TC;
    IRadioButton inputSizeRButton = null;
    IRadioButton calcSizeRButton = null;

    /**
     * Last text read from the size field by getTCVolumeSize; validVolumeSize and
     * getVolumeSizeString use this cached value, so it stays null until getTCVolumeSize has run.
     */
    String vol_size_string = null;

    /**
     * Table of attribute rows parsed from the volume's stored data; its totals supply the size and
     * load in calculated mode.
     */
    VSAttributeTablePanel vsPanel;

    // Current Resource Object
    IResource res = ICommon.task_resource;

    VSVolumeModifyDialog modifyDialog = null;

    /**
     * The single unit label, used both for the load field and for the current-load text.
     */
    String[] items = {"MB/s"};

    Volume volume;

    /**
     * Read once from the volume in the constructor; it keeps the size field disabled whichever
     * mode is chosen.
     */
    boolean isVSOPVolume = false;

    public VSVolumeModifyPanel(VSVolumeModifyDialog d, Volume v) {
        super();

        modifyDialog = d;
        volume = v;

        Insets insets1 = InsetsFactory.getInsets (5, 0, 0, 0);
        Insets volume_number_insets = InsetsFactory.getInsets (5, 6, 0, 0);
        Insets insets3 = InsetsFactory.getInsets (1, 1, 1, 1);

        ILabel actualSizeLabel, actualLoadLabel, actualLoadValueLabel, actualSizeValueLabel,

            volumeSizeLabel, volumeLoadLabel;

        actualSizeLabel = new ILabel (res.getText("VS_newVolumeWizardPane2_ACTUAL_SIZE_LABEL"));
        actualLoadLabel = new ILabel( res.getText("VS_newVolumeWizardPane2_ACTUAL_LOAD_LABEL"));
        actualLoadValueLabel = new ILabel (volume.getLoad() + " " + items[0]);
        actualSizeValueLabel = new ILabel(volume.getSize().getBestSize());

        volumeSizeLabel = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_SIZE_LABEL"));
        inputSizeRButton = new IRadioButton(res.getText("VS_newVolumeWizardPage1_VOLUME_INPUTSIZE_RBUTTON"));


        vol_capacity_TC = new TextFieldComboBox(GuiConstants.VOLUME_CAPACITY_TEXTFIELD_LENGTH,2);
        vol_capacity_TC.setTextFieldEditMode(2);



        // Fills the size field with the current size in its best unit before the enable state is
        // decided below.
        setTCSize(volume.getSize());

        isVSOPVolume = volume.isVSOptimized();

        if(isVSOPVolume){
            vol_capacity_TC.getNumTextField().setEnabled(false);
            vol_capacity_TC.setUnitsEnabled(false);
        }



        volumeLoadLabel = new ILabel(res.getText("newVolumeWizardPage1_VOLUME_LOAD_LABEL"));

        vol_load_TC = new TextFieldComboBox(16,2,items);

        vol_load_TC.setText(volume.getLoad());
        vol_load_TC.setUnits(items[0]);               // there only exists one member of items[] for this purpose.
        vol_load_TC.setUnitsEnabled(false);
        vol_load_TC.setTextFieldEditMode(1);


        calcSizeRButton = new IRadioButton(res.getText("VS_newVolumeWizardPage1_VOLUME_CALCSIZE_RBUTTON"));

        ButtonGroup group = new ButtonGroup();
        group.add(inputSizeRButton);
        group.add(calcSizeRButton);




        setConstraints( actualSizeLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets1, 0, 0 );
        setConstraints( actualSizeValueLabel,1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, volume_number_insets, 0, 0);


        setConstraints( actualLoadLabel, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets1, 0, 0 );

        setConstraints( actualLoadValueLabel,1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, volume_number_insets, 0, 0);

        setConstraints( inputSizeRButton, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets1, 0, 0 );


        setConstraints( volumeSizeLabel, 0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets1, 0, 0 );
        setConstraints( vol_capacity_TC,1, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, volume_number_insets, 0, 0);

        setConstraints( volumeLoadLabel, 0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets1, 0, 0 );
        setConstraints( vol_load_TC,1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets1, 0, 0);


        setConstraints( calcSizeRButton, 0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, insets1, 0, 0 );

        // Both buttons report to actionPerformed, which switches the enable state of the fields
        // and the table.
        inputSizeRButton.addActionListener(this);
        calcSizeRButton.addActionListener(this);

        String volumeVSData = volume.getVSData();

        // The table panel must exist before setInputRButton runs at the end of the constructor,
        // because that method enables or disables it.
        vsPanel = new VSAttributeTablePanel(volumeVSData, modifyDialog);

        setVolumeName(volume.getName());
        // Totals are computed here from the parsed data, so the calculated-mode getters have
        // values before any table edit.
        vsPanel.calculateTotalSizeLoad();
        setConstraints( vsPanel, 0, 6, 2, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, insets3, 0, 0 );

        // start always in inputSizeRButton selected mode and the other disabled
        setInputRButton(true);


    }


    /**
     * Any event whose source is not the input button switches to calculated mode; only the two
     * radio buttons are registered here.
     */
    public void actionPerformed(ActionEvent e){
        if(e.getSource().equals(inputSizeRButton))
            setInputRButton(true);
        else
            setInputRButton(false);
    }

    /**
     * Maps the size's best unit onto the field's unit index: TB to 2, GB to 1, anything else to 0,
     * with the number shown in that same unit.
     */
    private void setTCSize(ISize size) {
        IUnit unit = size.getBestSizeUnit();
        vol_capacity_TC.setText(size.getBestNakedSize());

        if(unit == IUnit.TB)
            vol_capacity_TC.setUnits(2);
        else if(unit == IUnit.GB)
            vol_capacity_TC.setUnits(1);
        else
            vol_capacity_TC.setUnits(0);
    }

    /**
     * True selects input mode: table disabled, load field enabled, size field enabled unless the
     * volume is VSOP, focus moved to the size field. False selects calculated mode: both fields
     * disabled and the table enabled.
     */
    public void setInputRButton(boolean b){

        if(b){
            inputSizeRButton.setSelected(true);
            calcSizeRButton.setSelected(false);
            vsPanel.setEnabled(false);

            if(isVSOPVolume) {
                vol_capacity_TC.getNumTextField().setEnabled(false);
                vol_capacity_TC.setUnitsEnabled(false);
            }
            else {
                vol_capacity_TC.getNumTextField().setEnabled(true);
                vol_capacity_TC.setUnitsEnabled(true);
            }

            vol_load_TC.getNumTextField().setEnabled(true);
            vol_load_TC.setUnitsEnabled(true);

            setSizeFocus();
        }
        else{
            inputSizeRButton.setSelected(false);
            calcSizeRButton.setSelected(true);

            vol_capacity_TC.getNumTextField().setEnabled(false);
            vol_capacity_TC.setUnitsEnabled(false);
            vol_load_TC.getNumTextField().setEnabled(false);
            vol_load_TC.setUnitsEnabled(false);

            vsPanel.setEnabled(true);
       }

    }

    /**
     * Returns false only when input is selected and calculated is not; every other combination,
     * including neither selected, counts as calculated.
     */
    public boolean isCalcSizeRBSelected(){
        if(calcSizeRButton.isSelected() == false && inputSizeRButton.isSelected() == true)
            return false;
        else
            return true;
    }

    public void setVolumeName(String volumeName){
        vsPanel.setVolumeName(volumeName);
    }



    //if "calculated" is selected then the panel displays the result otherwise display the saved
    //vsData that it originally had
    public Vector getDataVector(){
        Vector dataV = null;

        // In input mode the volume's stored data is parsed again, so edits made in the table are
        // not returned.
        if(isCalcSizeRBSelected() == false){
            dataV = vsPanel.parseVSGuiData(volume.getVSData());
        }
        else{
            dataV = vsPanel.getDataVector();
        }

        return dataV;

    }



    /**
     * Property delivering the volume's size currently displayed in this panel.
     *
     * @return ISize
     * @exception NumberFormatException
     */
    ISize getVolumeSize() throws NumberFormatException{
        ISize volumeSize = null;
        StringBuffer vol_size_StrBuf = null;
        Double temp_size = null;

        // In input mode the size comes from the text field and may be null when the field is empty
        // or holds more than one dot.
        if(isCalcSizeRBSelected() == false){
            volumeSize = getTCVolumeSize();
        }else{
            double value = vsPanel.getTotalSize();

            // the calculated total is in GB
            vol_size_StrBuf = new StringBuffer();
            vol_size_StrBuf.append(value);
            vol_size_StrBuf.append(" GB");

            volumeSize = new ISize(vol_size_StrBuf.toString());
        }

        return volumeSize;
    }

    public String getLoadValue(){

        String loadValue = null;
        Double newLoad = null;

        if(isCalcSizeRBSelected() == false){
            loadValue = getTCVolumeLoad(); // here you get the value in MB/s

        }else{
            // The total load is rounded to the nearest whole number, so 37.6 gives "38" and 37.4
            // gives "37".
            double dLoad = Math.round(vsPanel.getTotalLoad());
            Double d = new Double(dLoad);
            int iLoad = d.intValue();
            loadValue = String.valueOf(iLoad);
        }

        return loadValue;
    }

    /**
     * Counts the parts split by dots, adding one for a trailing dot that StringTokenizer would
     * drop. "12.5" gives 2 and is valid, "12." gives 1+1=2 and is valid, "1.2.3" gives 3 and
     * "1.2." gives 3, both invalid. vol_size_string must already be set by getTCVolumeSize.
     */
    boolean validVolumeSize()  {
        // the size string may contain at most one "."
        boolean v_flag = true;

        //count the parts separated by "." in the volume size
        StringTokenizer newStr = new StringTokenizer(vol_size_string, ".");

        int decimal_count = newStr.countTokens();

        if (vol_size_string.endsWith("."))
            decimal_count++;
        if (decimal_count > 2)
            v_flag = false;
        return v_flag;
    }

    /**
     * Converts the unit chosen in the size field into the suffix string that getTCVolumeSize
     * appends.
     */
    String getVolumeSizeUnit() {
        return VolumeUtil.getVolumeSizeUnit( vol_capacity_TC.getVolumeUnit());
    }

    String getVolumeSizeString(){
        return vol_size_string;
    }

    /**
     * Empties both the size and the load fields.
     */
    void clearSizeField()
    {   vol_capacity_TC.reset();
        vol_load_TC.setText("");
    }

    void setSizeFocus( ){
        vol_capacity_TC.requestFocus();
    }

    public double getTotalSize(){
        return vsPanel.getTotalSize();
    }

    public double getTotalLoad(){
        return vsPanel.getTotalLoad();
    }


    public ISize getTCVolumeSize() {

        ISize volumeSize = null;

        // Cached here so validVolumeSize and getVolumeSizeString see the same text this call
        // checks.
        vol_size_string = vol_capacity_TC.getData();
        if ((vol_size_string) != null) {
            if ( (!(validVolumeSize()) ) || "".equals(vol_size_string))
                volumeSize = null;
            else   {   // size is valid, build it with the selected unit
                StringBuffer buff = new StringBuffer();
                // The number from the field is joined directly with the unit suffix to form the
                // text that ISize parses.
                buff.append(vol_capacity_TC.getDataForSlate());
                buff.append(getVolumeSizeUnit());
                volumeSize = new ISize(buff.toString());
            }
        }
        return volumeSize;
    }

    public String getTCVolumeLoad() {
        String volumeLoad = vol_load_TC.getData();

        // An empty or missing load falls back to "1", the lowest value the dialog's 1 to 1000
        // range check accepts.
        if (volumeLoad == null || (volumeLoad.length() == 0))
            volumeLoad = "1";

        return volumeLoad;
    }

    /**
     * The new factor is newLoad / oldLoad times the stored factor, truncated to 3 decimals; old
     * load 100, typed load 150 and stored factor 1.2 give 1.8. The new load always comes from the
     * typed field.
     */
    public String getLoadScalingFactor(){
        double oldLoad = new Double(volume.getLoad()).doubleValue();
        double newLoad = new Double(getTCVolumeLoad()).doubleValue();
        String oldFactor = volume.getLoadSF();

        double factor = (newLoad / oldLoad * (new Double(oldFactor).doubleValue()));

        String newFactor = IStringUtil.truncateDoubleValue(factor, 3);
        return newFactor;
    }

    /**
     * Same rule for capacity using the typed size: old size 100, new size 200 and stored factor
     * 0.5 give 1.0, truncated to 3 decimals.
     */
    public String getCapacityScalingFactor(){
        double oldSize = volume.getSize().getSizeValue();
        double newSize = getTCVolumeSize().getSizeValue();
        String oldFactor = volume.getCapacitySF();

        double factor = (newSize / oldSize * (new Double(oldFactor).doubleValue()));

        String newFactor = IStringUtil.truncateDoubleValue(factor, 3);
        return newFactor;
    }


    public boolean isVSOPVolume(){
        return isVSOPVolume;
    }

}
