/*
 * Content panel for the alias dialog, built as a two-column GridBagLayout. Labels go on the left;
 * on the right are the initiator's id, its current alias and an editable field for the new alias.
 * The dialog reads the id and the new alias back through getInitiatorName and getAliasName.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

class ModifyInitiatorAliasPanel extends DialogContentPanel
{
    ValueLabelTextField initiator_name_TF = null;
    CutAndPasteTextField alias_name_TF = null;

    IResource res = ICommon.task_resource;
    /**
     * initiator must be non-null, because its alias and id are read directly.
     */
    public ModifyInitiatorAliasPanel(Initiator initiator, ISelection selection, Realm realm)
    {
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = c.WEST;
        c.fill = c.HORIZONTAL;
        // The label column keeps weightx 0 and the field column gets weightx 1 below, so only the
        // fields grow with extra width; one constraints object is reused and only the grid cell
        // changes.
        c.weightx = 0;
        c.weighty = 0;
        c.gridx = 0;
        c.gridy = 0;
        c.insets = new Insets(0, 5, 5, 5);
        
        String label = tres.getText("addInitiatorDialog_INITIATOR_NAME_LABEL");
        // vsadmin realms get the NVR name label; a null realm keeps the initiator label.
        if (realm != null && realm.getUserRoleValue().equals("vsadmin"))
            label = tres.getText("addNVRDialog_NVR_NAME_LABEL");
        ILabel initiator_name_LABEL = new ILabel(label);
        ILabel current_alias_name_LABEL = new ILabel(tres.getText("addInitiatorDialog_CURRENT_ALIAS_NAME_LABEL"));
        ILabel new_alias_LABEL = new ILabel(tres.getText("addInitiatorDialog_NEW_ALIAS_NAME_LABEL"));

        String current_alias_name = initiator.getAlias();
        ValueLabelTextField current_alias_TF = new ValueLabelTextField(current_alias_name, GuiConstants.INITIATOR_ALIAS_TEXTFIELD_LENGTH);

        initiator_name_TF = new ValueLabelTextField();
        // The name field shows the initiator's id, and getInitiatorName returns this text as the
        // name sent with the modify command.
        initiator_name_TF.setText(initiator.getId());

        // The editable field starts with the current alias, so leaving it unchanged sends the same
        // alias again.
        alias_name_TF = new CutAndPasteTextField(current_alias_name, GuiConstants.INITIATOR_ALIAS_TEXTFIELD_LENGTH);

        add(initiator_name_LABEL, c);
        c.gridy = 1;
        add(current_alias_name_LABEL, c);
        c.gridy = 2;
        add(new_alias_LABEL, c);

        c.gridx = 1;
        c.gridy = 0;
        c.weightx = 1;
        add(initiator_name_TF, c);
        c.gridy = 1;
        add(current_alias_TF, c);
        c.gridy = 2;
        add(alias_name_TF, c);
    }

    public String getInitiatorName()
    {
	return initiator_name_TF.getText();
    }

    public String getAliasName()
    {
	return alias_name_TF.getText();
    }

    /**
     * The dialog calls this so the cursor starts in the new-alias field.
     */
    public void requestFocusComponent()
    {
        alias_name_TF.requestFocus();
    }
}
