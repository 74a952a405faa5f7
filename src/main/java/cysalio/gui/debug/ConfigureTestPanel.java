/*
 * Builds a smaller counterpart of the debug settings panel for the Test settings: two checkboxes
 * preset from TESTCOMMAND and TESTOBJECT, and a combo whose index is derived from TESTSTDERR,
 * TESTLOG and Test's file-logging state. changeTest copies the boxes back and maps the combo index
 * onto those three output settings; ConfigureTestDialog.doTask is what calls it.
 */
package cysalio.gui.debug;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.Test;

import java.awt.GridBagConstraints;
import java.awt.Insets;

class ConfigureTestPanel extends DialogContentPanel {
    IResource res = ICommon.task_resource;
    /**
     * Item positions 0 to 5 are the keys of the switch in changeTest, so the item list, the
     * selection chain and the switch must change together.
     */
    IComboBox where;
    ICheckBox command;
    ICheckBox object;

    Insets insets = InsetsFactory.getInsets(5, 10, 0, 10);

    public ConfigureTestPanel() {
        ILabel l;
        int col = 0;
        int row = 0;
        setInsets(InsetsFactory.getInsets(30, 40, 30, 40));

        l = new ILabel(tres.getText("configureTestDialog_WHERE_NAME"));
        where = new IComboBox();
        where.addItem(tres.getText("configureTestDialog_WHERE_STDERR"));
        where.addItem(tres.getText("configureTestDialog_WHERE_CONSOLE"));
        where.addItem(tres.getText("configureTestDialog_WHERE_FILE"));
        where.addItem(tres.getText("configureTestDialog_WHERE_CONSOLE_STDERR"));
        where.addItem(tres.getText("configureTestDialog_WHERE_CONSOLE_FILE"));
        where.addItem(tres.getText("configureTestDialog_WHERE_ALL"));
        // Combined states are checked first, so all three true gives 5 rather than 0; stderr with
        // file logging but no TESTLOG has no item and falls through to 0, and with all three false
        // no index is set.
        if ((Test.TESTSTDERR == true) && (Test.TESTLOG == true) && (Test.getFileLogging() == true))
            where.setSelectedIndex(5);
        else if ((Test.TESTSTDERR == true) && (Test.TESTLOG == true))
            where.setSelectedIndex(3);
        else if ((Test.getFileLogging() == true) && (Test.TESTLOG == true))
            where.setSelectedIndex(4);
        else if (Test.TESTSTDERR == true)
            where.setSelectedIndex(0);
        else if (Test.TESTLOG == true)
            where.setSelectedIndex(1);
        else if (Test.getFileLogging() == true)
            where.setSelectedIndex(2);
        placeComponentCaption(l, where, col, row++, 1, 1, insets);
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = col + 1;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.WEST;
        // The checkbox row gets a 10-pixel top gap; the insets are set back to zero once the pair
        // is placed.
        gbc.insets = InsetsFactory.getInsets(10, 0, 0, 0);
        boolean DEBUGBUG = Test.TESTCOMMAND;
        command = new ICheckBox(tres.getText("configureTestDialog_COMMAND"), DEBUGBUG);
        add(command, gbc);
        gbc.gridx = col + 2;
        DEBUGBUG = Test.TESTOBJECT;
        object = new ICheckBox(tres.getText("configureTestDialog_OBJECT"), DEBUGBUG);
        add(object, gbc);
        row++;
        gbc.insets = InsetsFactory.getInsets(0, 0, 0, 0);
    }

    /**
     * Copies the checkbox state and the output target into the Test settings.
     */
    public void changeTest() {
        Test.TESTCOMMAND = command.isSelected();
        Test.TESTOBJECT = object.isSelected();
        // Each case sets all three output settings. Index 2 sets the same values as index 4, so
        // the chain shows 4 on the next build; an index with no case, such as -1, leaves them
        // unchanged.
        switch (where.getSelectedIndex()) {
            case (0) :
                Test.TESTSTDERR = true;
                Test.TESTLOG = false;
                Test.setFileLogging(false);
                break;
            case (1) :
                Test.TESTSTDERR = false;
                Test.TESTLOG = true;
                Test.setFileLogging(false);
                break;
            case (2) :
                Test.TESTSTDERR = false;
                Test.TESTLOG = true;
                Test.setFileLogging(true);
                break;
            case (3) :
                Test.TESTLOG = true;
                Test.TESTSTDERR = true;
                Test.setFileLogging(false);
                break;
            case (4) :
                Test.TESTLOG = true;
                Test.TESTSTDERR = false;
                Test.setFileLogging(true);
                break;
            case (5) :
                Test.TESTLOG = true;
                Test.TESTSTDERR = true;
                Test.setFileLogging(true);
                break;
        }
    }
}
