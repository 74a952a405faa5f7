package cysalio.gui.debug;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPasswordField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.Insets;

/**
 * Panel used for entering a keyword value.
 */
class CLIKeywordPanel extends DialogContentPanel {
    /** stores the key value */
    IPasswordField key_tf = null;
    /** Resource for strings */
    IResource res = ICommon.task_resource;
    /** default insets */
    Insets insets = InsetsFactory.getInsets(5, 0, 0, 0);

    /** Password value */
    String password = null;

    /**
     * Constructor places the keyword label and password field.
     */
    public CLIKeywordPanel() {
        ILabel l;
        int col = 0;
        int row = 0;
        l = new ILabel(res.getText("storControlCommandAction_ACCESS_LABEL"));

        key_tf = new IPasswordField(15);
        // The caption goes in column 0 and the field beside it, both in row 0.
        placeComponentCaption(l, key_tf, col, row++, 1, 1, insets);
    }

    public String getPasswordValue() {
        // A new String is built from the field's characters on every call. An empty field gives an
        // empty string.
        return new String(key_tf.getPassword());
    }
}
