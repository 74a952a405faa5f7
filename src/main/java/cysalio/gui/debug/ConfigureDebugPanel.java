/*
 * Builds a form that shows the current Bug debug settings and writes edited values back to them.
 * The constructor reads each static Bug flag to preset one checkbox and derives the output-target
 * combo index from DEBUGSTDERR, DEBUGLOG and the file-logging state. changeDebug does the reverse:
 * it copies every checkbox to its flag and maps the combo index back onto those three output
 * settings. The panel keeps no state beyond its widgets, so nothing reaches Bug until changeDebug
 * is called, which ConfigureDebugDialog.doTask does.
 */
package cysalio.gui.debug;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.ICheckBox;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.Bug;
import cysalio.util.IResource;

import java.awt.GridBagConstraints;
import java.awt.Insets;

class ConfigureDebugPanel extends DialogContentPanel {
    IResource res = ICommon.task_resource;
    /**
     * The position of each item is meaningful: the selection chain in the constructor and the
     * switch in changeDebug both use indexes 0 to 5, so adding or reordering items means changing
     * all three together.
     */
    IComboBox where;
    /**
     * Each checkbox below mirrors exactly one static Bug flag, read when the panel is built and
     * written back in changeDebug.
     */
    ICheckBox warn;
    ICheckBox i18n;
    ICheckBox stack;
    ICheckBox regress;
    ICheckBox command;
    ICheckBox session;
    ICheckBox object;
    ICheckBox update;
    ICheckBox acl;
    ICheckBox connection;
    ICheckBox reconnect;
    ICheckBox navigation;
    ICheckBox event;
    ICheckBox cleanup;
    ICheckBox disconnect;
    ICheckBox memory;
    ICheckBox debug;
    ICheckBox performance;
    ICheckBox message;
    ICheckBox info;
    ICheckBox select;
    ICheckBox packet;
    ICheckBox focus;
    ICheckBox moduletype;
    ICheckBox tab;
    ICheckBox input;

    /**
     * Spacing for the caption row; the checkboxes use their own constraints.
     */
    Insets insets = InsetsFactory.getInsets(5, 10, 0, 10);

    public ConfigureDebugPanel() {
        ILabel l;
        int col = 0;
        int row = 0;
        setInsets(InsetsFactory.getInsets(30, 40, 30, 40));

        l = new ILabel(tres.getText("configureDebugDialog_WHERE_NAME"));
        where = new IComboBox();
        where.addItem(tres.getText("configureDebugDialog_WHERE_STDERR"));
        where.addItem(tres.getText("configureDebugDialog_WHERE_CONSOLE"));
        where.addItem(tres.getText("configureDebugDialog_WHERE_FILE"));
        where.addItem(tres.getText("configureDebugDialog_WHERE_CONSOLE_STDERR"));
        where.addItem(tres.getText("configureDebugDialog_WHERE_CONSOLE_FILE"));
        where.addItem(tres.getText("configureDebugDialog_WHERE_ALL"));
        // Combined cases are tested first so the most specific match wins: with DEBUGSTDERR,
        // DEBUGLOG and file logging all true the first test picks 5 before the single-flag tests
        // could pick 0. A combination with no item of its own, such as stderr and file logging
        // without DEBUGLOG, falls through to the DEBUGSTDERR test and shows 0; with all three
        // false no index is set here.
        if ((Bug.DEBUGSTDERR == true) && (Bug.DEBUGLOG == true) && (Bug.getFileLogging() == true))
            where.setSelectedIndex(5);
        else if ((Bug.DEBUGSTDERR == true) && (Bug.DEBUGLOG == true))
            where.setSelectedIndex(3);
        else if ((Bug.getFileLogging() == true) && (Bug.DEBUGLOG == true))
            where.setSelectedIndex(4);
        else if (Bug.DEBUGSTDERR == true)
            where.setSelectedIndex(0);
        else if (Bug.DEBUGLOG == true)
            where.setSelectedIndex(1);
        else if (Bug.getFileLogging() == true)
            where.setSelectedIndex(2);
        // The caption and combo take row 0; the post-increment leaves row at 1 for the first
        // checkbox pair.
        placeComponentCaption(l, where, col, row++, 1, 1, insets);
        // One constraints object is reused for every checkbox: gridx switches between the two
        // columns to the right of the caption column, gridy follows row, and WEST keeps each box
        // against the left of its cell.
        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = col + 1;
        gbc.gridy = row;
        gbc.anchor = GridBagConstraints.WEST;
        // Each flag is read into DEBUGBUG just before its checkbox is built, so every box opens
        // showing the value Bug holds at that moment.
        boolean DEBUGBUG = Bug.DEBUGWARN;
        warn = new ICheckBox(tres.getText("configureDebugDialog_WARN"), DEBUGBUG);
        add(warn, gbc);
        gbc.gridx = col + 2;
        DEBUGBUG = Bug.DEBUGCOMMAND;
        command = new ICheckBox(tres.getText("configureDebugDialog_COMMAND"), DEBUGBUG);
        add(command, gbc);
        // Pre-increment moves gridy to the next row before the next pair is placed, giving two
        // boxes per row.
        gbc.gridy = ++row;

        gbc.gridx = col + 1;
        DEBUGBUG = Bug.DEBUGACL;
        acl = new ICheckBox(tres.getText("configureDebugDialog_ACL"), DEBUGBUG);
        add(acl, gbc);
        gbc.gridx = col + 2;
        DEBUGBUG = Bug.DEBUGI18N;
        i18n = new ICheckBox(tres.getText("configureDebugDialog_I18N"), DEBUGBUG);
        add(i18n, gbc);
        gbc.gridy = ++row;

        gbc.gridx = col + 1;
        DEBUGBUG = Bug.DEBUGSTACK;
        stack = new ICheckBox(tres.getText("configureDebugDialog_STACK"), DEBUGBUG);
        add(stack, gbc);
        gbc.gridx = col + 2;
        DEBUGBUG = Bug.DEBUGSESSION;
        session = new ICheckBox(tres.getText("configureDebugDialog_SESSION"), DEBUGBUG);
        add(session, gbc);
        gbc.gridy = ++row;

        gbc.gridx = col + 1;
        DEBUGBUG = Bug.DEBUGOBJECT;
        object = new ICheckBox(tres.getText("configureDebugDialog_OBJECT"), DEBUGBUG);
        add(object, gbc);
        gbc.gridx = col + 2;
        DEBUGBUG = Bug.DEBUGCONNECTION;
        connection = new ICheckBox(tres.getText("configureDebugDialog_CONNECTION"), DEBUGBUG);
        add(connection, gbc);
        gbc.gridy = ++row;

        gbc.gridx = col + 1;
        DEBUGBUG = Bug.DEBUGRECONNECT;
        reconnect = new ICheckBox(tres.getText("configureDebugDialog_RECONNECT"), DEBUGBUG);
        add(reconnect, gbc);
        gbc.gridx = col + 2;
        DEBUGBUG = Bug.DEBUGDISCONNECT;
        disconnect = new ICheckBox(tres.getText("configureDebugDialog_DISCONNECT"), DEBUGBUG);
        add(disconnect, gbc);
        gbc.gridy = ++row;

        gbc.gridx = col + 1;
        DEBUGBUG = Bug.DEBUGNAVIGATION;
        navigation = new ICheckBox(tres.getText("configureDebugDialog_NAVIGATION"), DEBUGBUG);
        add(navigation, gbc);
        row++;
        gbc.gridx = col + 2;
        DEBUGBUG = Bug.DEBUGCLEANUP;
        cleanup = new ICheckBox(tres.getText("configureDebugDialog_CLEANUP"), DEBUGBUG);
        add(cleanup, gbc);
        gbc.gridy = ++row;

        gbc.gridx = col + 1;
        DEBUGBUG = Bug.DEBUGEVENT;
        event = new ICheckBox(tres.getText("configureDebugDialog_EVENT"), DEBUGBUG);
        add(event, gbc);
        gbc.gridx = col + 2;
        DEBUGBUG = Bug.DEBUGUPDATE;
        update = new ICheckBox(tres.getText("configureDebugDialog_UPDATE"), DEBUGBUG);
        add(update, gbc);
        gbc.gridy = ++row;

        gbc.gridx = col + 1;
        DEBUGBUG = Bug.DEBUGREGRESS;
        regress = new ICheckBox(tres.getText("configureDebugDialog_REGRESS"), DEBUGBUG);
        add(regress, gbc);
        gbc.gridx = col + 2;
        DEBUGBUG = Bug.DEBUGMEMORY;
        memory = new ICheckBox(tres.getText("configureDebugDialog_MEMORY"), DEBUGBUG);
        add(memory, gbc);
        gbc.gridy = ++row;

        gbc.gridx = col + 1;
        DEBUGBUG = Bug.DEBUGDEBUG;
        debug = new ICheckBox(tres.getText("configureDebugDialog_DEBUG"), DEBUGBUG);
        add(debug, gbc);
        gbc.gridx = col + 2;
        DEBUGBUG = Bug.DEBUGPERFORMANCE;
        performance = new ICheckBox(tres.getText("configureDebugDialog_PERFORMANCE"), DEBUGBUG);
        add(performance, gbc);
        gbc.gridy = ++row;

        gbc.gridx = col + 1;
        DEBUGBUG = Bug.DEBUGMESSAGE;
        message = new ICheckBox(tres.getText("configureDebugDialog_MESSAGE"), DEBUGBUG);
        add(message, gbc);
        gbc.gridx = col + 2;
        DEBUGBUG = Bug.DEBUGINFO;
        info = new ICheckBox(tres.getText("configureDebugDialog_INFO"), DEBUGBUG);
        add(info, gbc);
        gbc.gridy = ++row;

        gbc.gridx = col + 1;
        DEBUGBUG = Bug.DEBUGSELECTION;
        select = new ICheckBox(tres.getText("configureDebugDialog_SELECTION"), DEBUGBUG);
        add(select, gbc);
        gbc.gridx = col + 2;
        DEBUGBUG = Bug.DEBUGPACKET;
        packet = new ICheckBox(tres.getText("configureDebugDialog_PACKET"), DEBUGBUG);
        add(packet, gbc);
        gbc.gridy = ++row;

        gbc.gridx = col + 1;
        DEBUGBUG = Bug.DEBUGFOCUS;
        focus = new ICheckBox(tres.getText("configureDebugDialog_FOCUS"), DEBUGBUG);
        add(focus, gbc);
        gbc.gridx = col + 2;
        DEBUGBUG = Bug.DEBUGMODULETYPE;
        moduletype = new ICheckBox(tres.getText("configureDebugDialog_MODULE_TYPE"), DEBUGBUG);
        add(moduletype, gbc);
        gbc.gridy = ++row;

        gbc.gridx = col + 1;
        DEBUGBUG = Bug.DEBUGTAB;
        tab = new ICheckBox(tres.getText("configureDebugDialog_TAB"), DEBUGBUG);
        add(tab, gbc);
        gbc.gridx = col + 2;
        DEBUGBUG = Bug.DEBUGINPUT;
        input = new ICheckBox(tres.getText("configureDebugDialog_INPUT"), DEBUGBUG);
        add(input, gbc);
    }

    /**
     * Copies the checkbox states and the output target into the Bug settings.
     */
    public void changeDebug() {
        // Flags are assigned straight from the boxes, so a flag changed elsewhere while the panel
        // is open is overwritten with the box state.
        Bug.DEBUGWARN = warn.isSelected();
        Bug.DEBUGCOMMAND = command.isSelected();
        Bug.DEBUGACL = acl.isSelected();
        Bug.DEBUGI18N = i18n.isSelected();
        Bug.DEBUGSESSION = session.isSelected();
        Bug.DEBUGSTACK = stack.isSelected();
        Bug.DEBUGOBJECT = object.isSelected();
        Bug.DEBUGCONNECTION = connection.isSelected();
        Bug.DEBUGRECONNECT = reconnect.isSelected();
        Bug.DEBUGDISCONNECT = disconnect.isSelected();
        Bug.DEBUGNAVIGATION = navigation.isSelected();
        Bug.DEBUGCLEANUP = cleanup.isSelected();
        Bug.DEBUGEVENT = event.isSelected();
        Bug.DEBUGUPDATE = update.isSelected();
        Bug.DEBUGREGRESS = regress.isSelected();
        Bug.DEBUGMEMORY = memory.isSelected();
        Bug.DEBUGDEBUG = debug.isSelected();
        Bug.DEBUGPERFORMANCE = performance.isSelected();
        Bug.DEBUGMESSAGE = message.isSelected();
        Bug.DEBUGINFO = info.isSelected();
        Bug.DEBUGSELECTION = select.isSelected();
        Bug.DEBUGPACKET = packet.isSelected();
        Bug.DEBUGFOCUS = focus.isSelected();
        Bug.DEBUGMODULETYPE = moduletype.isSelected();
        Bug.DEBUGTAB = tab.isSelected();
        Bug.DEBUGINPUT = input.isSelected();
        // Maps the combo position back to the three output settings; each case sets all three, so
        // nothing from the earlier target survives. An index with no case, such as -1 when nothing
        // is selected, leaves all three unchanged.
        switch (where.getSelectedIndex()) {
            // Stderr only: the console flag is cleared and file logging is switched off through
            // setFileLogging.
            case (0) :
                Bug.DEBUGSTDERR = true;
                Bug.DEBUGLOG = false;
                Bug.setFileLogging(false);
                break;
            case (1) :
                Bug.DEBUGSTDERR = false;
                Bug.DEBUGLOG = true;
                Bug.setFileLogging(false);
                break;
            // Index 2 also turns DEBUGLOG on, giving the same three values as index 4, so the
            // constructor's chain shows 4 when the panel is next built.
            case (2) :
                Bug.DEBUGSTDERR = false;
                Bug.DEBUGLOG = true;
                Bug.setFileLogging(true);
                break;
            case (3) :
                Bug.DEBUGLOG = true;
                Bug.DEBUGSTDERR = true;
                Bug.setFileLogging(false);
                break;
            case (4) :
                Bug.DEBUGLOG = true;
                Bug.DEBUGSTDERR = false;
                Bug.setFileLogging(true);
                break;
            case (5) :
                Bug.DEBUGLOG = true;
                Bug.DEBUGSTDERR = true;
                Bug.setFileLogging(true);
                break;
        }
    }
}
