/*
 * Builds a dialog page for assigning a realm's snapshots to an initiator through a pair of tables.
 * The left table lists the realm's snapshots not yet assigned. The right table lists a working
 * list of assigned snapshots with an editable access column. Each constructor fixes the realm, the
 * initiator's assigned list and that working list, then build() splits the realm's snapshots by
 * name against the working list, wires both models into a ConfigureAssignT2T and installs a combo
 * of host access values as the right table's second column. Focus order runs through the table
 * pair, then through the surrounding wizard or dialog buttons.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.AssignedSnapshot;
import cysalio.be.objects.volume.AssignedVolume;
import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.GuiConstants;
import cysalio.gui.ICommon;
import cysalio.gui.assign.ConfigureAssignT2T;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogActionPanel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.FocusableContainer;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.WizardActionPanel;
import cysalio.gui.widgets.table.DndManagedObjectTable;
import cysalio.gui.widgets.table.IComboRenderer;
import cysalio.gui.widgets.table.MOFilteredColumnTableModel;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.table.Table2TableFocusHandler;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.AccessAssignment;
import cysalio.util.Bug;
import cysalio.util.HostAccess;
import cysalio.util.IResource;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.table.TableModel;

public class ConfigureAssignSnapshotPanel extends DialogContentPanel implements FocusableContainer {
    /**
     * Index of the access column among the right table's displayed columns. The right model's
     * overrides test against it, and the combo is installed at the same index 1.
     */
    private static final int    combocolumn = 1;
    private IResource           res         = ICommon.task_resource;
    private Initiator           initiator;
    private DefaultCellEditor   tce;
    private ManagedObjectTableModel rightmodel;
    private Realm               realm;
    private ValueLabelTextField initiator_name_t;
    private boolean             showInitiatorName = false;
    private ConfigureAssignT2T  t2t;
    private DndManagedObjectTable target;
    /**
     * Working list shown in the right table; edits made on this page land on its entries.
     */
    private ArrayList           assignedsnaps;
    /**
     * Assigned list as the initiator returned it, kept apart from the working list and handed out
     * by getOriginalSnapshots.
     */
    private ArrayList           original;
    private Table2TableFocusHandler focusHandler;
    /**
     * Combo used for the access column; its items are the strings from HostAccess.getValues().
     */
    IComboRenderer accessCB = null;
    /**
     * Contents of the left table, filled in build().
     */
    private ArrayList remainingsnaps;
    
    public ConfigureAssignSnapshotPanel(Initiator initiator, boolean showInitiatorName) {
        super();
        this.initiator = initiator;
        this.showInitiatorName = showInitiatorName;
        realm = initiator.getRealm();
        original = initiator.getAssignedSnapshotList();
        // The working list holds clones made by cloneAssignedSnapshotList, so access edits change
        // the copies and not the entries in original.
        assignedsnaps = cloneAssignedSnapshotList(original);
        build();
    }

    public ConfigureAssignSnapshotPanel(Realm realm) {
        super();
        this.realm = realm;
        assignedsnaps = new ArrayList();
        // With no initiator both lists start empty, so build() puts every snapshot of the realm on
        // the left.
        original = (ArrayList)assignedsnaps.clone();
        showInitiatorName = false;
        build();
    }

    public ConfigureAssignSnapshotPanel(Realm realm, Initiator initiator, boolean showInitiatorName) {
        super();
        this.realm = realm;
        this.showInitiatorName = showInitiatorName;
        original = initiator.getAssignedSnapshotList();
        this.initiator = initiator;
        // The initiator may return no list here; the working list is then empty and original stays
        // null.
        if (original != null) {
            assignedsnaps = cloneAssignedSnapshotList(original);
        } else {
            assignedsnaps = new ArrayList();
        }
        build();
    }

    private void build() {
        Insets label_insets = InsetsFactory.getInsets(5,5,5,5);
        int column = 0, row = 0;

        // Set the model for the left table: the realm's snapshots
        ArrayList children = realm.getChildren(ManagedChildrenType.SNAP_CHILDREN);
        // With nothing assigned, the realm's child list itself becomes the left contents, and
        // every snapshot in it is set to the read-write access value.
        if (assignedsnaps.size() == 0) {
            remainingsnaps = children;
            for (int i = 0; i < children.size(); i++) {
                ((Snapshot)children.get(i)).setAccessByValue(tres.getText("volume_READ_WRITE"));
            }
        } else {
            // only snapshots not yet assigned remain on the left, matched by name
            remainingsnaps = new ArrayList();
            for (int i = 0; i < children.size(); i++) {
                String  allalias = null;
                Snapshot snapshot = (Snapshot) children.get(i);
                boolean found = false;
                // A realm snapshot is left off when its name equals any assigned entry's name.
                // Example: realm snapshots a, b, c with b assigned gives a left list of a and c. A
                // null name on either side logs a warning and counts as no match, so that snapshot
                // stays on the left.
                for (int j = 0; j < assignedsnaps.size(); j++) {
                    allalias = ((AssignedSnapshot)assignedsnaps.get(j)).getName();
                    String volume_name = snapshot.getName();
                    if (allalias != null && volume_name != null) {
                        if (volume_name.equals(allalias)) {
                            found = true;
                            break;
                        }
                    } else {
                        Bug.warn("ConfigureAssignPanel: volalias or allalias is null");
                    }
                }
                if (!found) {
                    snapshot.setAccessByValue(tres.getText("volume_READ_WRITE"));
                    remainingsnaps.add(snapshot);
                }
            }
        }
        // The left table shows only model column 0, the name.
        int[]remain_columns = {0};
        MOFilteredColumnTableModel filteredmodel = new MOFilteredColumnTableModel(remainingsnaps, remain_columns) {
            @Override
            public int getColumnCount() { return columns_displayed.length; }
            @Override
            public String getColumnName(int column_number) {
                // override column names
                if (column_number == 0) {
                    return tres.getText("configureAssignDialog_UNASSIGNED_SNAPSHOT_TITLE");
                }
                return super.getColumnName(column_number);
            }
        };

        // Widths for the right table's name and access columns, read from the shared resource.
        final int[]widths = new int[2];
        widths[0] = ICommon.resource.getColumnWidth("column_INITIATOR_NAME_CONFIGURE_PANEL");
        widths[1] = ICommon.resource.getColumnWidth("column_INITIATOR_ACCESS_NAME");
        // The right table shows model columns 0 and 8; the second, at index combocolumn, shows
        // each row's own access, since column 8 of a plain Snapshot is its pool name.
        int[]assigned_columns = new int[2];
        assigned_columns[0] = 0;
        assigned_columns[1] =  8;
        rightmodel = new MOFilteredColumnTableModel(assignedsnaps, assigned_columns, widths) {
            @Override
            public int getColumnCount() { return columns_displayed.length; }
            @Override
            public String getColumnName(int column_number) {
                // override column names
                if (column_number == 0) {
                    return tres.getText("configureAssignDialog_ASSIGNED_SNAPSHOT_TITLE");
                } else if (column_number == combocolumn) {
                    return ICommon.resource.getText("column_INITIATOR_ACCESS_NAME");
                }
                return super.getColumnName(column_number);
            }
            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                // For a present row the access column shows that snapshot's own access rights. A
                // null row falls through to the base model.
                if (columnIndex == combocolumn && getMOAtRow(rowIndex) != null) {
                    return ((Snapshot)getMOAtRow(rowIndex)).getAccessRights();
                }
                return super.getValueAt(rowIndex, columnIndex);
            }
            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // Only the access column is editable, so names cannot be changed in place.
                if (columnIndex == combocolumn) {
                    return true;
                }
                return false;
            }
            // The table calls this when a combo edit ends, with the edited cell's own row; that
            // row's object receives the access value chosen in the combo.
            @Override
            public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
                // Writes aimed at any other column are dropped.
                if (columnIndex == combocolumn) {
                    ((AccessAssignment)getMOAtRow(rowIndex)).setAccessByValue((String)aValue);
                }
            }
        };
        ILabel initiator_name_tl = null;
        Insets comp_top_margin = null;
        // The caption and field exist only when showInitiatorName is set, and the layout below
        // checks the same flag before placing them.
        if (showInitiatorName) {
            initiator_name_tl = new ILabel(ICommon.task_resource.getText("configureAssignPanel_INITIATOR_NAME_LABEL"));
            initiator_name_t = new ValueLabelTextField(initiator.getName(), GuiConstants.LONG_INITIATOR_NAME_TEXTFIELD_LENGTH);
            comp_top_margin = InsetsFactory.getInsets(0,0,15,0);
        }

        // A snapshot named "newsnap" with the realm's DNS name is passed to ConfigureAssignT2T
        // together with both models.
        Snapshot snapshot = new Snapshot("newsnap", "newsnap", realm.getDnsName());
        t2t = new ConfigureAssignT2T(realm, snapshot, filteredmodel, rightmodel) {
            @Override
            public Dimension getPreferredSize() {
                // Fixed preferred size of 550 by 100 for the table pair; the grid weights and fill
                // set below still let it grow with the page.
                return new Dimension(550,100);
            }
            // Combo edits are stored by the right model's setValueAt, which the table calls with
            // the edited row. A combo also stops when the table starts it, before the clicked row
            // is selected, so a stop from a combo writes nothing here.
            @Override
            public void editingStopped(ChangeEvent e) {
                Component component = ((DefaultCellEditor)e.getSource()).getComponent();
                // Editors other than combos finish through the superclass as usual.
                if(!(component instanceof JComboBox)){
                    super.editingStopped(e);
                }
           }
        };
        accessCB = new IComboRenderer() {
           @Override
           public void selectedItemChanged(){
               super.selectedItemChanged();
               // Each new combo choice is reported to the right table through
               // componentValueChanged.
               t2t.getRightTable().componentValueChanged();
           }
        };
        String[] accessvalues = HostAccess.getValues();
        for (int i = 0; i < accessvalues.length; i++) {
          accessCB.addItem(accessvalues[i]);
        }
        // The first access value is preselected; setDefaultAccess returns to the same choice by
        // index 0.
        accessCB.setSelectedItem(accessvalues[0]);
        // Column 1 here is the same index as combocolumn, which the right model treats as
        // editable.
        t2t.setRightColumnModel(1, accessCB);

        // t2t is the main part; it expands rows and columns to fill the page
        IGridBagConstraints ct = new IGridBagConstraints();
        if (showInitiatorName) {
            // The caption takes row 0 and advances row, so the table pair lands on row 1; without
            // the caption it sits on row 0.
            super.placeComponentCaption(initiator_name_tl, initiator_name_t, column, row++, 1, 1, comp_top_margin);
        }
        ct.gridx = column;
        ct.gridy = row;
        ct.weightx = 1;
        ct.weighty = 1;
        ct.anchor = GridBagConstraints.NORTHWEST;
        ct.fill = GridBagConstraints.BOTH;
        // Spans both grid columns so the table pair sits under the caption and its field.
        ct.gridwidth = 2;
        super.placeComponent(t2t, ct);
        row++;

        // Runs after t2t exists, since it reads the left table's model and column model.
        setLeftTableFitToSize();
        // Made last, once t2t and its tables are complete.
        focusHandler = new Table2TableFocusHandler(t2t, this);
    }

    /**
     * True when either table has data; false only when the realm left no unassigned snapshot and
     * nothing is assigned.
     */
    public boolean hasTableData() {
        if (remainingsnaps.size() > 0) {
            return true;
        }
        if (assignedsnaps.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Each enable method passes the flag straight to the matching button of the table pair.
     */
    public void enableAddButton(boolean status) {
        t2t.enableAddButton(status);
    }

    public void enableRemoveButton(boolean status) {
        t2t.enableRemoveButton(status);
    }

    public void enableAddAllButton(boolean status) {
        t2t.enableAddAllButton(status);
    }

    public void enableRemoveAllButton(boolean status) {
        t2t.enableRemoveAllButton(status);
    }

    public void enableAddObjectButton(boolean status) {
        t2t.enableAddObjectButton(status);
    }

    /**
     * Adding and removing the focus traversal policy both go through the handler made at the end
     * of build().
     */
    public void removeFocusTraversalPolicy() { focusHandler.removeFocusTraversalPolicy(); }

    public void addFocusTraversalPolicy() { focusHandler.addFocusTraversalPolicy(); }

    @Override
    public Component[] getFocusableComponents() {
        Vector components = new Vector();

        Component[]t2t_components = t2t.getFocusableComponents();
        for(int i = 0; i < t2t_components.length; i++){
            components.addElement(t2t_components[i]);
        }

        Component component = findButtonsContainer();
        Component[]buttons = null;
        if(component != null){
            if(component instanceof WizardActionPanel) {
                buttons = ((WizardActionPanel)component).getFocusableComponents();
            }else if(component instanceof DialogActionPanel){
                buttons = ((DialogActionPanel)component).getFocusableComponents();
            }

            for(int i = 0; buttons != null && i < buttons.length; i++){
                components.addElement(buttons[i]);
            }
        }

        // The collected components are copied into the array in the same order.
        Component[] array = new Component[components.size()];
        for(int i = 0; i < components.size(); i++){
            array[i] = (Component)components.elementAt(i);
        }

        return array;

    }

    /**
     * Sets the left name column's preferred width to the widest name in the current font plus 30
     * pixels. Example: a widest name of 120 pixels gives 150.
     */
    public void setLeftTableFitToSize() {
       JTable results = t2t.getLeftTable();
       TableModel model = results.getModel();
       FontMetrics fm = results.getFontMetrics(results.getFont());
       int maxWidth = 0;

       for (int i=0; i < model.getRowCount(); i++) {
           String value = model.getValueAt(i, 0).toString();
           int width = 0;
           if (value != null) {
               width = fm.stringWidth(value);
           }

           if (width > maxWidth) {
               maxWidth = width;
           }
       }
       // The width is set only when the left table has a column.
       if (t2t.getLeftTable().getColumnModel().getColumnCount() > 0) {
           t2t.getLeftTable().getColumnModel().getColumn(0).setPreferredWidth(maxWidth + 30);
       }
   }

    /**
     * Selects the first access value, the same one preselected in build().
     */
    public void setDefaultAccess() {
        accessCB.setSelectedIndex(0);
    }

    /**
     * Returns the initiator's list as fetched, or null when the third constructor got no list.
     */
    public ArrayList getOriginalSnapshots() { return original; }

    /**
     * Chosen rows come from the right table and source rows from the left one.
     */
    public ManagedObject[] getChosenRows() { return t2t.getAllRightRows(); }
    public ManagedObject[] getSourceRows() { return t2t.getAllLeftRows(); }
    private ArrayList cloneAssignedVolumeList(ArrayList list) {
        ArrayList clones_list = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            AssignedVolume volume = (AssignedVolume)list.get(i);
            String iniid = initiator.getId();
            AssignedVolume clone = new AssignedVolume(volume.getDnsName(), volume.getName(), volume.getId(), iniid);
            clone.copy(volume);
            clones_list.add(clone);
        }
        return clones_list;
    }
    /**
     * Clones each entry in order with clone(); every element must be an AssignedSnapshot or the
     * cast fails.
     */
    private ArrayList cloneAssignedSnapshotList(ArrayList list) {
        ArrayList clones_list = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            AssignedSnapshot volume = (AssignedSnapshot)list.get(i);
            String iniid = initiator.getId();
            AssignedSnapshot clone = (AssignedSnapshot)volume.clone();
            clones_list.add(clone);
        }
        return clones_list;
    }
}
