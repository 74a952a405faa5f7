/*
 * Lets a user move a realm's initiators between an unassigned list and an assigned list for one
 * volume, and set the access of each assigned initiator. It also sets the mode when the realm
 * supports replication and show_mode is true. The constructors fill original and a copied
 * assigned_inits. build then splits the realm's initiators by name into remaininghosts and
 * assigned_inits and wraps the two lists in left and right table models inside a
 * ConfigureAssignT2T. Combo edits on the right table are written straight into the row objects.
 * Callers read the outcome through getChosenRows and getSourceRows, and can lock the whole
 * assignment with enableInitiatorAssignment.
 */
package cysalio.gui.voltasks;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.AssignedInitiator;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.Volume;
import cysalio.gui.ICommon;
import cysalio.gui.assign.ConfigureAssignT2T;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogActionPanel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.FocusableContainer;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.WizardActionPanel;
import cysalio.gui.widgets.table.IComboRenderer;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.table.Table2TableFocusHandler;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.AccessAssignment;
import cysalio.util.Bug;
import cysalio.util.HostAccess;
import cysalio.util.IResource;
import cysalio.util.ModeAssignment;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableModel;

public class ConfigureAssignInitiatorPanel extends DialogContentPanel
    implements FocusableContainer {

    private IResource res = ICommon.task_resource;
    private Volume volume;
    private ManagedObjectTableModel rightmodel;
    private Realm realm;
    private ValueLabelTextField volname_t;
    private boolean show_name = false;
    private boolean show_mode = true;
    private ConfigureAssignT2T t2t;
    /**
     * Holds the volume's assigned initiators as loaded, an empty list, or null when the
     * five-argument constructor is told not to load them. getOriginalInitiators hands it back
     * unchanged.
     */
    private ArrayList original;
    /**
     * Holds new AssignedInitiator objects built by cloneAssignedInitiatorList, so edits in the
     * right table land on these objects and not on the ones in original.
     */
    private ArrayList assigned_inits;
    /**
     * Realm initiators with no name match in assigned_inits; this is the backing list of the left
     * table.
     */
    private ArrayList remaininghosts;
    private Table2TableFocusHandler focusHandler;

    /**
     * Model index of the access column. It is used in the column arrays and in getColumnName,
     * isCellEditable and setValueAt, so all of these must agree.
     */
    private static final int combocolumn = 1;

    /**
     * Model index of the mode column, kept in step with the same places as combocolumn.
     */
    private static final int modecombocolumn = 2;

    /**
     * Set when the realm's user role value equals "vsadmin"; it only switches the column-0 titles
     * of both tables to the NVR wording.
     */
    private boolean isVSAdmin = false;

    /**
     * Read-only area under the tables; enableInitiatorAssignment fills it with a message or clears
     * it.
     */
    private JTextArea   volFormatting_TArea = null;


    public ConfigureAssignInitiatorPanel(Volume vol, boolean show) {
        this(vol, show, true);
    }

    public ConfigureAssignInitiatorPanel(Volume vol, boolean show, boolean replication1Supported) {
        this(vol, show, replication1Supported, true);
    }

    /**
     * vol must be non-null, because it supplies the realm and, when loadAssignedInits is true, the
     * assigned list. volume is set before the clone because cloneAssignedInitiatorList reads
     * volume.getId().
     */
    public ConfigureAssignInitiatorPanel(Volume vol, boolean show, boolean replication1Supported, boolean loadAssignedInits)  {
        super();
        this.volume = vol;
        this.show_name = show;
        this.show_mode = replication1Supported;
        this.realm = vol.getRealm();

        if (realm != null &&
                realm.getUserRoleValue().equals("vsadmin")) {
            isVSAdmin = true;
        }

        if(loadAssignedInits)
            original = vol.getAssignedInitiators();
        else
            original = new ArrayList();

        assigned_inits = cloneAssignedInitiatorList(original);

        build();
    }

    /**
     * Used when there is no volume: both lists start empty, so build puts every realm initiator on
     * the left. show_name is forced false so that build never reads the absent volume's name.
     */
    public ConfigureAssignInitiatorPanel(Realm realm, boolean replication1Supported)  {
        super();
        this.realm = realm;
        assigned_inits = new ArrayList();

        if (realm != null &&
                realm.getUserRoleValue().equals("vsadmin")) {
            isVSAdmin = true;
        }

        original = (ArrayList) assigned_inits.clone();
        show_name = false;
        this.show_mode = replication1Supported;

        build();
    }

    public ConfigureAssignInitiatorPanel(Realm realm, Volume vol, boolean show_name, boolean replication1Supported) {
        this(realm, vol, show_name, replication1Supported, true);
    }

    public ConfigureAssignInitiatorPanel(Realm realm, Volume vol, boolean show_name, boolean replication1Supported, boolean loadAssignedInits)  {
        super();
        this.realm = realm;
        this.show_name = show_name;
        this.show_mode = replication1Supported;

        if (realm != null &&
                realm.getUserRoleValue().equals("vsadmin")) {
            isVSAdmin = true;
        }

        // Unlike the three-argument form, a false loadAssignedInits leaves original null rather
        // than empty, and assigned_inits then starts empty.
        if(loadAssignedInits)
            original = vol.getAssignedInitiators();
        else
            original = null;

        // Must stay above the clone below, since cloneAssignedInitiatorList reads volume.getId().
        this.volume = vol;

        if (original != null) {
            assigned_inits = cloneAssignedInitiatorList(original);
        } else {
            assigned_inits = new ArrayList();
        }

        build();
    }

    /**
     * Needs a non-null realm, and a non-null volume when show_name is true. It partitions the
     * initiators, builds both models and the T2T, installs the combos and lays out the rows.
     */
    private void build() {

        InsetsFactory.getInsets(5,5,5,5);
        int x = 0;  // initial x location
        int y = 0;  // initial y location

        // The same Initiator objects go into the left list, so setting defaults below changes the
        // realm's own objects.
        ArrayList tmp = realm.getChildren(ManagedChildrenType.INITIATOR_CHILDREN);
        // Example: the realm has A, B and C, and assigned_inits holds a copy named B.
        // remaininghosts becomes [A, C], each reset to read-write and Promoted, while the copy of
        // B on the right keeps its own settings.
        if (assigned_inits.size() == 0) { // none assigned to this volume
            remaininghosts = tmp;
            // default access is read-write, mode Promoted
            for (int j = 0; j < tmp.size(); j++) {
                Initiator init = (Initiator) tmp.get(j);
                init.setAccessByValue(tres.getText("volume_READ_WRITE"));
                init.setMode("Promoted");
            }
        } else {
            remaininghosts = new ArrayList();
            for (int i = 0; i < tmp.size(); i++) {
                Initiator init = null;
                init = (Initiator) tmp.get(i);
                boolean assigned = false;
                // look for match on name
                for (int j = 0; j < assigned_inits.size(); j++) {
                    Initiator tmpinit = (Initiator) assigned_inits.get(j);
                    String name = tmpinit.getName();
                    String initname = init.getName();
                    // If either name is null, a warning is logged and the pair counts as no match,
                    // so the initiator ends up on the left.
                    if (name != null && initname != null){
                        if (name.equals(initname)) {
                            assigned = true;
                            break;
                        }
                    } else {
                        Bug.warn("ConfigureAssignPanel: volalias or allalias is null");
                    }
                }
                // not assigned: default access is read-write, mode Promoted
                if (!assigned) {
                    init.setAccessByValue(tres.getText("volume_READ_WRITE"));
                    init.setMode("Promoted");
                    remaininghosts.add(init);
                }
            }
        }

        // The left table shows only column 0, the initiator name.
        int[] left_columns = new int[1];
        left_columns[0] = 0;
        MOFilteredColumnTableModel leftmodel = new MOFilteredColumnTableModel(remaininghosts,
                left_columns) {

                public int getColumnCount() { return columns_displayed.length; }

                public String getColumnName(int index) {
                    if (index  == 0) {
                        if (isVSAdmin)
                            return tres.getText("configureAssignDialog_UNASSIGNED_NVR_TITLE");
                        else
                            return tres.getText("configureAssignDialog_UNASSIGNED_INITIATOR_TITLE");
                    }
                    return super.getColumnName(index);
                }
            };

        int[] right_columns;
        int[] right_columnwidths;
        // The mode column appears only under this test. The same test guards installing the mode
        // combo further down, so the two must change together.
        if (realm.isReplication1Supported() && show_mode) {
            right_columns = new int[3];
            right_columns[0] = 0;
            right_columns[1] = combocolumn;
            right_columns[2] = modecombocolumn;

            right_columnwidths = new int[3];
            // Widths come from the resource by column key, one per displayed column, in the same
            // order as right_columns.
            right_columnwidths[0] = ICommon.resource.getColumnWidth("column_INITIATOR_NAME_CONFIGURE_PANEL");
            right_columnwidths[1] = ICommon.resource.getColumnWidth("column_INITIATOR_ACCESS_NAME");
            right_columnwidths[2] = ICommon.resource.getColumnWidth("column_INITIATOR_MODE");
        } else {
            right_columns = new int[2];
            right_columns[0] = 0;
            right_columns[1] = combocolumn;

            right_columnwidths = new int[2];
            right_columnwidths[0] = ICommon.resource.getColumnWidth("column_INITIATOR_NAME_CONFIGURE_PANEL");
            right_columnwidths[1] = ICommon.resource.getColumnWidth("column_INITIATOR_ACCESS_NAME");
        }

        rightmodel = new MOFilteredColumnTableModel(assigned_inits,
                right_columns, right_columnwidths) {

                public int getColumnCount() { return columns_displayed.length; }

                public String getColumnName(int col) {
                    if (col == 0) {
                        if (isVSAdmin)
                            return tres.getText("configureAssignDialog_ASSIGNED_NVR_TITLE");
                        else
                            return tres.getText("configureAssignDialog_ASSIGNED_INITIATOR_TITLE");
                    } else if (col == ConfigureAssignInitiatorPanel.combocolumn)
                        return ICommon.resource.getText("column_INITIATOR_ACCESS_NAME");
                    else if (col == ConfigureAssignInitiatorPanel.modecombocolumn)
                        return ICommon.resource.getText("column_INITIATOR_MODE");
                    else  return super.getColumnName(col);
                }

                // Only the access and mode columns are editable; the name column is read-only.
                public boolean isCellEditable(int rowIndex, int columnIndex) {
                    if (columnIndex == ConfigureAssignInitiatorPanel.combocolumn ||
                            columnIndex == ConfigureAssignInitiatorPanel.modecombocolumn)
                        return true;
                    else
                        return false;
                }

                // The table calls this when a combo edit ends, with the edited cell's own row. The
                // mode combo shows localized text. translateModeToCommand maps that text back to
                // "Promoted" or "Replica" before it is stored.
                public void setValueAt(Object value, int row, int col) {
                    // The row object is cast to AccessAssignment or ModeAssignment by column, so a
                    // row that doesn't implement the interface throws ClassCastException.
                    ManagedObject mo = getMOAtRow(row);
                    if (col == ConfigureAssignInitiatorPanel.combocolumn)
                        ((AccessAssignment)mo).setAccessByValue((String)value);
                    else if (col == ConfigureAssignInitiatorPanel.modecombocolumn)
                        ((ModeAssignment)mo).setMode(translateModeToCommand((String)value));
                }
            };

        ILabel volname_c = null;

        Insets caption_insets = null;
        // The name caption, its field and its insets exist only when show_name is true; placing
        // them further down is guarded by the same flag.
        if (show_name) {
            volname_c = new ILabel(ICommon.task_resource.getText("configureAssignPanel_VOLUME_NAME_LABEL"));
            volname_t = new ValueLabelTextField(volume.getName(), 20);
            caption_insets = InsetsFactory.getInsets(0,0,15,0);
        }

        // An Initiator named "newinit" on the realm's DNS name is passed to ConfigureAssignT2T
        // together with both models.
        Initiator temp_iscsi_candidate = new Initiator("newinit", "newinit", realm.getDnsName());
        t2t = new ConfigureAssignT2T(realm, temp_iscsi_candidate, leftmodel, rightmodel, .1, .9) {
                    public Dimension getPreferredSize() {
                        return new Dimension(550, 100);
                    }
                // Combo edits are stored by the right model's setValueAt, which the table calls with
                // the edited row. A combo also stops when the table starts it, before the clicked row
                // is selected, so a stop from a combo writes nothing here.
                public void editingStopped(ChangeEvent e) {
                    // The cast assumes every cell editor that reports here is a DefaultCellEditor.
                    Component comp = ((DefaultCellEditor) e.getSource()).getComponent();

                    if (!(comp instanceof JComboBox)) {
                        super.editingStopped(e);
                    }
            }
        };

        // Each selection change in this combo tells the right table that a component value
        // changed.
        IComboRenderer right_access_combo = new IComboRenderer() {
            public void selectedItemChanged() {
                super.selectedItemChanged();
                t2t.getRightTable().componentValueChanged();
            }
        };
        // Access choices come from HostAccess.getValues() in their given order, and the first one
        // is the default selection.
        String values[] = HostAccess.getValues();
        for (int i = 0; i < values.length; i++)
            right_access_combo.addItem(values[i]);
        right_access_combo.setSelectedItem(values[0]);

        IComboRenderer right_mode_combo = new IComboRenderer() {
            public void selectedItemChanged() {
                super.selectedItemChanged();
                t2t.getRightTable().componentValueChanged();
            }
        };
        // The mode combo lists localized labels; setValueAt maps the chosen label back through
        // translateModeToCommand.
        right_mode_combo.addItem(ICommon.task_resource.getText("volume_MODE_PROMOTED"));
        right_mode_combo.addItem(ICommon.task_resource.getText("volume_MODE_REPLICA"));
        right_mode_combo.setSelectedItem("Promoted");

        if (realm.isReplication1Supported() && show_mode)
            t2t.setRightColumnModel(modecombocolumn, right_mode_combo);

        // The access combo is installed in every case, unlike the mode combo.
        t2t.setRightColumnModel(combocolumn, right_access_combo);

        IGridBagConstraints gc = new IGridBagConstraints();
        // The caption takes row y and then y advances, so the T2T goes on the next row.
        if (show_name)
            placeComponentCaption(volname_c, volname_t, x, y++, 1, 1, caption_insets);

        gc.gridx = x;
        gc.gridy = y;
        gc.weightx = 1;
        gc.weighty = 1;
        gc.anchor = GridBagConstraints.NORTHWEST;
        // The T2T takes all spare space in both directions, across two grid columns.
        gc.fill = GridBagConstraints.BOTH;
        gc.gridwidth = 2;

        placeComponent(t2t, gc);

        y++;

        // Must run after the T2T exists, since it reads the left table.
        setLeftTableFitToSize();
        
        // Built last so the handler sees the finished T2T.
        focusHandler = new Table2TableFocusHandler(t2t, this);

        // read-only message area below the tables
        volFormatting_TArea = new JTextArea();
        volFormatting_TArea.setRows(2);
        volFormatting_TArea.setEditable(false);
        volFormatting_TArea.setBackground(UIManager.getColor("Panel.background"));

        gc.gridx = x;
        gc.gridy = y;
        gc.weightx = 1;
        // With weighty 0 the text area keeps its two-row height, and any growth goes to the
        // tables.
        gc.weighty = 0;
        gc.anchor = GridBagConstraints.NORTHWEST;
        gc.fill = GridBagConstraints.HORIZONTAL;
        gc.gridwidth = 2;
        placeComponent(volFormatting_TArea, gc);
        y++;

    }

    /**
     * Returns false only when no initiator is assigned and none is left unassigned.
     */
    public boolean hasTableData() {
        if (assigned_inits.size() > 0) {
            return true;
        }
        if (remaininghosts.size() > 0) {
            return true;
        }
        return false;
    }

    public void enableAddButton(boolean state) {
        t2t.enableAddButton(state);
    }

    public void enableRemoveButton(boolean state) {
        t2t.enableRemoveButton(state);
    }

    public void enableAddAllButton(boolean state) {
        t2t.enableAddAllButton(state);
    }

    public void enableRemoveAllButton(boolean state) {
        t2t.enableRemoveAllButton(state);
    }

    public void enableAddObjectButton(boolean state) {
        t2t.enableAddObjectButton(state);
    }

    public void removeFocusTraversalPolicy() {
        focusHandler.removeFocusTraversalPolicy();
    }

    public void addFocusTraversalPolicy() {
        focusHandler.addFocusTraversalPolicy();
    }

    /**
     * Returns the T2T's components first, then the buttons of the enclosing action panel. Buttons
     * are added only when findButtonsContainer returns a WizardActionPanel or a DialogActionPanel;
     * any other container adds nothing.
     */
    public Component[] getFocusableComponents() {
        Vector v = new Vector();

        Component[] comps = t2t.getFocusableComponents();
        for(int index = 0; index < comps.length; index ++) {
            v.addElement(comps[index]);
        }

        Component c = findButtonsContainer();
        if(c != null) {
            Component[] c2 = null;
            if(c instanceof WizardActionPanel) {
                c2 = ((WizardActionPanel)c).getFocusableComponents();
            }
            else if(c instanceof DialogActionPanel) {
                c2 = ((DialogActionPanel)c).getFocusableComponents();
            }

            for(int index = 0; c2 != null && index < c2.length; index ++) {
                v.addElement(c2[index]);
            }
        }

        Component[] focusableComponents = new Component[v.size()];
        for(int index = 0; index < v.size(); index ++) {
            focusableComponents[index] = (Component)v.elementAt(index);
        }

        return focusableComponents;
    }
    
    // widen the left table's first column to fit its longest entry
    public void setLeftTableFitToSize() {
        JTable table = t2t.getLeftTable();
        TableModel tm = table.getModel();
        
        int max_width = 0;
        FontMetrics fm = table.getFontMetrics(table.getFont());
        
        int temp_width;
        for(int index = 0; index < tm.getRowCount(); index ++) {
            String data = tm.getValueAt(index, 0).toString();
            temp_width = 0;
            if(data != null) {
                temp_width = fm.stringWidth(data);
            }
            
            if(temp_width > max_width) {
                max_width = temp_width;
            }            
        }

        if(t2t.getLeftTable().getColumnModel().getColumnCount() > 0) {
            t2t.getLeftTable().getColumnModel().getColumn(0).setPreferredWidth(max_width + 30);
        }
    }

    /**
     * May return null (see the five-argument constructor).
     */
    public ArrayList getOriginalInitiators() {
        return original;
    }

    /**
     * getChosenRows and getSourceRows are how callers read the final assigned and unassigned sides
     * after the user has moved rows.
     */
    public ManagedObject[] getChosenRows() {
        return t2t.getAllRightRows();
    }

    public ManagedObject[] getSourceRows() {
        return t2t.getAllLeftRows();
    }

    /**
     * For each entry, makes a new AssignedInitiator with the source's DNS name, name and id plus
     * this panel's volume id, then calls copy(srcObj). Each element must be an AssignedInitiator,
     * and volume must already be set. An empty list gives an empty list.
     */
    private ArrayList cloneAssignedInitiatorList(ArrayList list) {
        ArrayList clone = new ArrayList();
        for (int index = 0; index < list.size(); index++) {
            AssignedInitiator srcObj = (AssignedInitiator) list.get(index);
            String vol_id = volume.getId();
            AssignedInitiator cloneObj = new AssignedInitiator(srcObj.getDnsName(), srcObj.getName(), srcObj.getId(), vol_id);
            cloneObj.copy(srcObj);
            clone.add(cloneObj);
        }
        return clone;
    }

    /**
     * Compares the label case-insensitively with the localized Promoted and Replica texts. For
     * example, the volume_MODE_REPLICA text in any letter case gives "Replica"; null or unmatched
     * text gives "Promoted".
     */
    private String translateModeToCommand(String mode) {
        if (mode == null)
            return "Promoted";

        if (mode.equalsIgnoreCase(ICommon.task_resource.getText("volume_MODE_PROMOTED"))) {
            return "Promoted";
        } else if (mode.equalsIgnoreCase(ICommon.task_resource.getText("volume_MODE_REPLICA")))  {
            return "Replica";
        } else {
            return "Promoted";
        }
    }

    /**
     * When state is false, the message is shown in bold, the add, add-all, remove and remove-all
     * buttons are disabled (the add-object button is left alone), and the tables are disabled.
     * When state is true, the text is cleared and the center buttons are re-enabled; the bold font
     * stays but shows no text.
     */
    public void enableInitiatorAssignment(boolean state) {
        if (state) {
            volFormatting_TArea.setText("");
            t2t.enableCenterButtons();
        } else {
            Font font = new Font("Verdana", Font.BOLD, 12);
            volFormatting_TArea.setFont(font);

            volFormatting_TArea.setText(ICommon.task_resource.getText("newVolumeWizard_NTFS_VOLUME_INITIATOR_ASSIGN_MESSAGE"));
            enableAddButton(state);
            enableAddAllButton(state);
            enableRemoveButton(state);
            enableRemoveAllButton(state);
        }

        // Runs on both paths, so the tables always follow state.
        t2t.enableRightLeftTables(state);
    }



}
