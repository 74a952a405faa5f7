/*
 * Form panel for SetLogicalUnitDialog that shows the unit's name read-only, a configuration type
 * combo, a volume name field and a policy combo, on grid rows 0 to 3. The constructor preselects
 * the unit's current type and policy, and it locks the type combo unless the type is unknown. The
 * panel is also the type combo's listener, and it enables the volume field only while Foreign is
 * selected. The dialog reads the choices back through the getters.
 */
package cysalio.gui.lutasks;

import cysalio.be.objects.disk.LogicalUnit;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.CommandDisplayPair;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetLogicalUnitPanel
  extends DialogContentPanel
  implements ActionListener
{

  //Components
  ITextField logical_unit_name_TF = null;
  /**
   * Starts disabled in every case and becomes editable only while Foreign is selected in type_CB.
   */
  ITextField volname_TF = null;
  IComboBox type_CB = null;
  IComboBox policy_CB = null;

  //Resources
  IResource res = ICommon.task_resource;

  LogicalUnit logical_unit;

  /**
   * Constructor for SetLogicalUnitPanel.
   */
  public SetLogicalUnitPanel(LogicalUnit lu)
  {
    super();

    logical_unit = lu;

    // row advances after each of the first three placements, so name, type, volume and policy land
    // on rows 0, 1, 2 and 3.
    int row = 0, col = 0;
    Insets insets = InsetsFactory.getInsets(5, 0, 10, 0);

    ILabel name_L =
      new ILabel(res.getText("setLogicalUnitDialog_NAME_LABEL"));

    logical_unit_name_TF =
    		new ValueLabelTextField(logical_unit.getName(), GuiConstants.LOGICAL_UNIT_NAME_TEXTFIELD_LENGTH);

    placeComponentCaption(
      name_L,
      logical_unit_name_TF,
      col,
      row++,
      1,
      1,
      insets);

    volname_TF = new CutAndPasteTextField(GuiConstants.VOLUME_NAME_TEXTFIELD_LENGTH);

    ILabel type_L =
      new ILabel(res.getText("setLogicalUnitDialog_TYPE_LABEL"));

    CommandDisplayPair[] config_types =
      {
        LogicalUnitUtil.UNKNOWN,
        LogicalUnitUtil.NATIVE,
        LogicalUnitUtil.FOREIGN};

    type_CB = new IComboBox(config_types);
    type_CB.addActionListener(this);

    // if not unknown config
    // disable combo ond
    // make currrent type the selected one
    String current_config_type = lu.getConfigType();
    // A known type locks the combo. "native" in any case selects NATIVE, and any other string, not
    // just "FOREIGN", selects FOREIGN.
    if (!lu.isUnknownConfigType())
    {
      type_CB.setEnabled(false);
      volname_TF.setEnabled(false);
      volname_TF.setEditable(false);
      if (current_config_type.equalsIgnoreCase("NATIVE"))
      {
        type_CB.setSelectedItem(LogicalUnitUtil.NATIVE);
      }
      else
      {
        type_CB.setSelectedItem(LogicalUnitUtil.FOREIGN);
      }
    }
    else
    {
      type_CB.setSelectedItem(LogicalUnitUtil.UNKNOWN);
      volname_TF.setEnabled(false);
      volname_TF.setEditable(false);
    }

    placeComponentCaption(
      type_L,
      type_CB,
      col,
      row++,
      1,
      1,
      insets);

    ILabel volname_L =
      new ILabel(res.getText("setLogicalUnitDialog_VOLUME_NAME_LABEL"));
    volname_TF.setEnabled(false);
    volname_TF.setEditable(false);

    placeComponentCaption(
      volname_L,
      volname_TF,
      col,
      row++,
      1,
      1,
      insets);

    Object policy_CBs[] = LogicalUnitUtil.createLunPolicyArray(lu);

    // make the current policy selected if it is in the list,
    // else make unknown pol selected
    String current_policy = lu.getPolicy();

    ILabel policy_L =
    				new ILabel(res.getText("setLogicalUnitDialog_POLICY_LABEL"));

    policy_CB = new IComboBox(policy_CBs);

    boolean policy_found = false;

    // Commands are matched ignoring case. If more than one matches, the last match stays selected,
    // and a null current policy matches nothing.
    for (int i = 0; i < policy_CBs.length; i++)
    {
      CommandDisplayPair pair = (CommandDisplayPair)policy_CBs[i];

      if (pair.getCommand().equalsIgnoreCase(current_policy))
      {
        policy_found = true;
        policy_CB.setSelectedItem(pair);
      }
    }
    getConfigType();
    // With no match, including a null policy, UNKNOWNP is selected, which the dialog treats as no
    // change.
    if (!policy_found)
    {
      policy_CB.setSelectedItem(LogicalUnitUtil.UNKNOWNP);
    }

    placeComponentCaption(
      policy_L,
      policy_CB,
      col,
      row,
      1,
      1,
      insets);

  }

  /**
   * @return The name of the logical unit.
   */
  public String getLogicalUnitName()
  {
    return logical_unit_name_TF.getText();
  }

  public CommandDisplayPair getConfigType()
  {

    CommandDisplayPair config_type = (CommandDisplayPair)type_CB.getSelectedItem();

    return config_type;
  }

  public CommandDisplayPair getPolicy()
  {
    return (CommandDisplayPair) policy_CB.getSelectedItem();
  }

  public String getVolumeName()
  {
    return volname_TF.getText();

  }

  public void actionPerformed(ActionEvent e)
  {
    // Ignores events from other sources. It also ignores events that arrive before policy_CB
    // exists, such as any fired by the constructor's own type selection, which runs before
    // policy_CB is created.
    if ( ! e.getSource().equals(type_CB)) return;
    if (policy_CB == null) return;

    // Only Foreign enables the volume field. Switching away disables it but keeps any typed text,
    // which getVolumeName still returns.
    if (getConfigType().equals(LogicalUnitUtil.FOREIGN))
    {
      volname_TF.setEnabled(true);
      volname_TF.setEditable(true);
    }
    else
    {
      volname_TF.setEnabled(false);
      volname_TF.setEditable(false);
    }

  }
}
