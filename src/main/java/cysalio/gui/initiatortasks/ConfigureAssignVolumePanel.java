/*
 * Builds a two-table chooser for assigning a realm's volumes to an initiator. The left table lists
 * unassigned volumes, and the right table lists assigned volumes with an editable access column
 * and, when enabled, a mode column. Each constructor sets the realm, the original list and a
 * working list of assigned volumes, then calls build. build splits the realm's volumes by name
 * into the two lists, wraps each list in a filtered table model and gives both models to a
 * ConfigureAssignT2T, which moves rows between them. Combo edits reach the assigned objects
 * through the right model's setValueAt, and callers compare getChosenRows with getOriginalVolumes.
 */
package cysalio.gui.initiatortasks;

import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.initiator.Initiator;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.volume.AssignedVolume;
import cysalio.be.objects.volume.Volume;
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

public class ConfigureAssignVolumePanel extends DialogContentPanel implements FocusableContainer
{
    /**
     * Used by translateModeToCommand to look up the localized mode texts it matches against.
     */
    private IResource res  = ICommon.task_resource;
    private Initiator initiator;
    private ManagedObjectTableModel rightmodel;
    private Realm realm;
    private ValueLabelTextField initiator_name_t;
    private boolean show_name = false;
    /**
     * Created in build. Every enable*Button method, row getter and focus method delegates to it,
     * which works because each constructor ends by calling build.
     */
    private ConfigureAssignT2T t2t;		
    /**
     * List exactly as the initiator returned it, kept for comparison. It is null when the
     * initiator returned null, and empty with the realm-only constructor.
     */
    private ArrayList original;
    /**
     * Working list shown in the right table. It starts as clones of original's elements, or empty.
     */
    private ArrayList assignedvols;
    /**
     * Realm volumes whose names match no entry in assignedvols; filled by build.
     */
    private ArrayList remainingvols;
    private Table2TableFocusHandler focusHandler;	
    /**
     * Kept as a field so that setDefaultAccess can reset the access combo after build.
     */
    private IComboRenderer accessCB = null;
    /**
     * Display positions in the right table, matching slots 1 and 2 of rightColumns in build. The
     * mode position exists only when the mode column is shown.
     */
    private static final int combocolumn = 1;
    private static final int modecombocolumn = 2;
    /**
     * Together with replication support, decides whether the right table gets its third column and
     * the mode combo.
     */
    private boolean show_mode = false;

    /**
     * Constructor 
     */
    public ConfigureAssignVolumePanel(Initiator initiator, boolean show_name) 
    {
        // The realm comes from the initiator itself. When original is null, the panel starts with
        // nothing assigned.
        this.initiator = initiator;
        this.show_name = show_name;
        this.realm = initiator.getRealm();
        this.original  = initiator.getAssignedVolumes();
        this.assignedvols = (original != null) ? cloneAssignedVolumeList(original) : new ArrayList();
        build();
    }  

    /**
     * To be used with add_assign dialog. Starts with an empty assigned list,
     * so all volumes of the realm are shown as unassigned.
     */
    public ConfigureAssignVolumePanel(Realm realm)
    {	
        this.realm = realm;
        // initiator is null in this case.
        assignedvols = new ArrayList(); // Create empty list

        // A clone of the empty list, so getOriginalVolumes returns an empty list here rather than
        // null.
        original = (ArrayList)assignedvols.clone();
        show_name = false;
        build();
    }

    /**
     * To be used with copy_assign dialog. Creates a new ArrayList of Volumes based on
     * an existing Initiator's list of AssignedVolume objects.
     */
    public ConfigureAssignVolumePanel(Realm realm, Initiator initiator, boolean show_name)
    {	
        // The realm is passed in separately, so the volumes offered come from this realm while the
        // assigned list comes from the initiator.
        this.realm = realm;
        this.show_name = show_name;
        // Keep the original assigned volumes list so that changes can be detected later.

        this.original  = initiator.getAssignedVolumes();
        this.initiator = initiator;

        if ((original != null))
            assignedvols = cloneAssignedVolumeList(original);
        else 
        {
            assignedvols = new ArrayList();
        }
        build();
    }  

    /**
     * Create all the components for this panel and the panel itself.
     */
    private void build()
    {  
        IGridBagConstraints constraints;

        Insets is = InsetsFactory.getInsets(5, 5, 5, 5);  //top, left, bottom,right
        int column = 0;
        int row = 0;

        // Get all Volume objects of this Realm; those not in the assigned list are the remaining volumes.

        ArrayList t = realm.getChildren(ManagedChildrenType.VOLUME_CHILDREN);  

        // With nothing assigned, the realm's list becomes the unassigned list directly, and every
        // volume is given default access and the Promoted mode.
        if (assignedvols.size() == 0)
        {
            remainingvols = t;
            // getremaining vols contains ALL vols
            for (int i=0; i<t.size(); i++ )
            {
                Volume v = (Volume)t.get(i);
                // Set the default access and mode
                v.setAccessByValue( tres.getText("volume_READ_WRITE"));
                v.setMode("Promoted");
            } 
        } // all volumes
        else
        {
            remainingvols = new ArrayList();

            // Each realm volume is compared by name with the assigned list, and the inner loop
            // stops at the first match. For example, realm volumes A, B and C with A assigned give
            // remaining volumes B and C, each reset to default access and mode.
            for (int i=0; i<t.size(); i++)
            {
                boolean done = false;
                AssignedVolume av = null;

                Volume v = (Volume)t.get(i);
                int j  = 0;

                while ( !done && (j < assignedvols.size()))
                {
                    String allname = ((AssignedVolume)assignedvols.get(j)).getName();

                    String volname = v.getName();
                    // Either name may be null
                    if ((allname != null) && (volname != null))
                    {
                        if (volname.equals(allname))
                        {
                            done = true;
                        }
                    }
                    else
                    {
                        // A null name on either side never matches, so such a volume ends up in
                        // the unassigned list after this warning.
                        Bug.warn("ConfigureAssignVolumePanel: volname or allname is null");
                    }

                    j++;
                } // end while for assigned volume in the entire volume
 
                // Now if done == false 
                if (done == false)
                {
                    // Not assigned: set default access and mode types
                    v.setAccessByValue( tres.getText("volume_READ_WRITE"));
                    v.setMode("Promoted");
                    remainingvols.add(v);
                    // remaining volumes are all volumes NOT in the assigned volume list
                } // end if remaining volume
            } // end for (all volume on all storages)
        } // end else for POPULATED list

        // The left table shows only managed-object column 0, under its own unassigned title.
        int [] leftColumns = { 0 };

        MOFilteredColumnTableModel rowmodel2 = new MOFilteredColumnTableModel(remainingvols, leftColumns )
        {
            public int getColumnCount() {
                return this.columns_displayed.length;
            }
            public String getColumnName(int col)
            {
                if (col == 0)
                    return tres.getText("configureAssignDialog_UNASSIGNED_VOLUME_TITLE"); 
                else
                    return super.getColumnName(col);
            }
        }; 

        int [] rightColumns = null;
        int [] columnWidths = null;

        // The right table shows managed-object columns 0 and 5, plus 7 when replication is
        // supported and show_mode is set. The widths array must have one entry for each shown
        // column, in the same order.
        if (realm.isReplication1Supported() && (show_mode == true)) {
            rightColumns = new int[3];
            rightColumns[0] = 0;
            rightColumns[1] = 5;
            rightColumns[2] = 7;
            columnWidths = new int[3];
            columnWidths[0] = ICommon.resource.getColumnWidth("column_INITIATOR_NAME_CONFIGURE_PANEL");
            columnWidths[1] = ICommon.resource.getColumnWidth("column_INITIATOR_ACCESS_NAME");
            columnWidths[2] = ICommon.resource.getColumnWidth("column_INITIATOR_MODE");
        } else {
            rightColumns = new int[2];
            rightColumns[0] = 0;
            rightColumns[1] = 5;
            columnWidths = new int[2];
            columnWidths[0] = ICommon.resource.getColumnWidth("column_INITIATOR_NAME_CONFIGURE_PANEL");
            columnWidths[1] = ICommon.resource.getColumnWidth("column_INITIATOR_ACCESS_NAME");
        }
        rightmodel = new MOFilteredColumnTableModel(assignedvols, rightColumns, columnWidths)
        {
            public int getColumnCount()
            { return this.columns_displayed.length; }
            public String getColumnName(int col)
            {
                if (col == 0)
                    return tres.getText("configureAssignDialog_ASSIGNED_VOLUME_TITLE"); 
                if (col == combocolumn)
                    return ICommon.resource.getText("column_INITIATOR_ACCESS_NAME");
                if ( col == modecombocolumn) 
                    return ICommon.resource.getText("column_INITIATOR_MODE"); 
                return super.getColumnName(col);
            }
            public boolean isCellEditable(int rownum, int colnum)
            { 
                if (colnum == combocolumn || colnum == modecombocolumn) 
                    return true;
                return false; 
            }
            // The table calls this when a combo edit ends, with the edited cell's own row. The
            // combo holds display text: access is stored by that value, while mode is first turned
            // into its command word.
            public void setValueAt(Object value, int rownum, int colnum)
            {
                ManagedObject mo = getMOAtRow(rownum);
                // The casts require every row in the assigned model to implement AccessAssignment
                // and ModeAssignment.
                if (colnum == combocolumn)
                    ((AccessAssignment)mo).setAccessByValue((String)value);
                else if (colnum == modecombocolumn)
                    ((ModeAssignment)mo).setMode(translateModeToCommand((String)value));
            }
        };
        ILabel caption_t = null;
        Insets t_insets = null;
        if (show_name == true)
        {
            String l = ICommon.task_resource.getText("configureAssignPanel_INITIATOR_NAME_LABEL");
            // A realm whose user role is vsadmin gets a different caption text for the name field.
            if (realm != null && realm.getUserRoleValue().equals("vsadmin")) {
                l = ICommon.task_resource.getText("configureAssignPanel_NVR_NAME_LABEL");
            }
            caption_t = new ILabel(l);
            // Needs a non-null initiator. The realm-only constructor forces show_name to false, so
            // this line never runs there.
            this.initiator_name_t = new ValueLabelTextField(initiator.getName() , GuiConstants.LONG_INITIATOR_NAME_TEXTFIELD_LENGTH);
            t_insets = InsetsFactory.getInsets(0, 0, 15, 0);

        }			

        Volume v = new Volume("newvolume", "newvolume", realm.getDnsName());
        t2t = new ConfigureAssignT2T ( realm, v, rowmodel2, rightmodel, 0.1, 0.9)
        {
            public Dimension getPreferredSize()
            {
                return new Dimension(550, 100);
            }

            // Combo edits are stored by the right model's setValueAt, which the table calls with
            // the edited row. A combo also stops when the table starts it, before the clicked row
            // is selected, so a stop from a combo writes nothing here.
            public void editingStopped(ChangeEvent e)
            {
                Component c = ((DefaultCellEditor)e.getSource()).getComponent();
                if (!(c instanceof JComboBox))
                    super.editingStopped(e);			
            }
        };

        // Each selection change in the access combo tells the right table that its editor value
        // changed.
        accessCB = new IComboRenderer()
        {
            public void selectedItemChanged()
            {
                super.selectedItemChanged();
                t2t.getRightTable().componentValueChanged();
            }
        };

        // Items come from HostAccess.getValues, and the first one is preselected. setDefaultAccess
        // later selects index 0, which is the same item.
        String [] host_access_values = HostAccess.getValues();
        for (int i=0; i < host_access_values.length; i++)
        {
            accessCB.addItem(host_access_values[i]);
        }
        accessCB.setSelectedItem(host_access_values[0]);
        t2t.setRightColumnModel(combocolumn, accessCB);

        // Create Mode Renderer. Same method as for Host Access 
        IComboRenderer modecombo = new IComboRenderer()
        {
            public void selectedItemChanged()
            {
                super.selectedItemChanged();
                t2t.getRightTable().componentValueChanged();
            }
        };
        // The items are localized texts. translateModeToCommand turns the chosen text back into
        // Promoted or Replica when it is stored.
        modecombo.addItem(ICommon.task_resource.getText("volume_MODE_PROMOTED"));
        modecombo.addItem(ICommon.task_resource.getText("volume_MODE_REPLICA"));
        modecombo.setSelectedItem("Promoted");
        // The mode combo is always built, but it is installed only under the same condition that
        // adds the third right column.
        if (realm.isReplication1Supported() && (show_mode == true)) {
            t2t.setRightColumnModel(modecombocolumn, modecombo);
        }
        constraints = new IGridBagConstraints();


        // placeComponentCaption receives row before the increment, so the name row sits above the
        // tables.
        if (show_name == true)
        {
            placeComponentCaption(caption_t, initiator_name_t, column, row++, 1, 1,t_insets);
        }

        // The two-table widget spans two grid columns and takes all extra space in both
        // directions.
        constraints.gridx = column;
        constraints.gridy = row;
        constraints.weightx = 1;
        constraints.weighty = 1;
        constraints.anchor = GridBagConstraints.NORTHWEST;         
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridwidth = 2;
        placeComponent(t2t, constraints);
        row++;

        // Runs only after t2t exists, because it sizes the left table's first column from that
        // table's rows.
        setLeftTableFitToSize();

        // Created last. removeFocusTraversalPolicy and addFocusTraversalPolicy delegate to it.
        focusHandler = new Table2TableFocusHandler(t2t, this);

    }

    /* PUBLIC */

    // True if either the assigned or the unassigned table has rows.
    public boolean hasTableData()
    {
        // Checks the two lists that build gave to the models. A realm with no volumes and nothing
        // assigned returns false.
        if (assignedvols.size() > 0)
            return true;
        if (remainingvols.size() > 0)
            return true;
        return false;
    }

    public void enableAddButton(boolean enable) {
        t2t.enableAddButton(enable);
    }

    public void enableRemoveButton(boolean enable) {
        t2t.enableRemoveButton(enable);
    }

    public void enableAddAllButton(boolean enable) {
        t2t.enableAddAllButton(enable);
    }

    public void enableRemoveAllButton(boolean enable) {
        t2t.enableRemoveAllButton(enable);
    }

    public void enableAddObjectButton(boolean enable) {
        t2t.enableAddObjectButton(enable);
    }
    public void removeFocusTraversalPolicy()
    {
        focusHandler.removeFocusTraversalPolicy();  
    }
    public void addFocusTraversalPolicy()
    {	
        focusHandler.addFocusTraversalPolicy();
    }

    /**
     * Collects the widget's focusable components first, then those of the enclosing
     * WizardActionPanel or DialogActionPanel found by findButtonsContainer. Any other container
     * type, or no container, adds nothing.
     */
    public Component [] getFocusableComponents()
    {
        Vector v = new Vector();
        Component [] a = t2t.getFocusableComponents();
        for (int i=0; i<a.length; i++)
            v.addElement(a[i]);
        Component c = findButtonsContainer();
        a = null;
        if (c != null) {
            if (c instanceof WizardActionPanel) {
                a = ((WizardActionPanel)c).getFocusableComponents();
            } else if (c instanceof DialogActionPanel) {
                a = ((DialogActionPanel)c).getFocusableComponents();
            }
            for (int i=0; a != null && i<a.length; i++)
                v.addElement(a[i]);
        }
        Component [] b = new Component[v.size()];
        for (int i=0; i<v.size(); i++)
            b[i] = (Component)v.elementAt(i);
        return b;
    }

    /**
     * Measures each column-0 value of the left table with the table's font, keeps the widest, and
     * adds 30 pixels of padding. For example, a widest name of 120 pixels gives a preferred width
     * of 150. With no rows, the width is the padding alone.
     */
    public void setLeftTableFitToSize()
    {
        JTable t = t2t.getLeftTable();
        TableModel tm = t.getModel();
        int width = 0;
        int max = 0;
        int padding = 30;
        FontMetrics fm = null;
        String v = null;
        fm = t.getFontMetrics(t.getFont());
        int rows = tm.getRowCount();
        for (int i=0; i<rows; i++)
        {
            // column at position 0
            v = (tm.getValueAt(i, 0)).toString();
            if (v != null)
                width = fm.stringWidth(v);
            if (width > max)
                max = width;
        }
        // The guard skips sizing when the left table's column model holds no columns.
        if (t2t.getLeftTable().getColumnModel().getColumnCount() > 0)
            t2t.getLeftTable().getColumnModel().getColumn(0).setPreferredWidth(max+padding);
    }


    public void setDefaultAccess()
    {
        accessCB.setSelectedIndex(0);
    }

    /**
     * Returns the initiator's own list, not the working copy, so it can be compared with
     * getChosenRows. It can be null.
     */
    public ArrayList getOriginalVolumes() {
        return this.original;
    }

    /**
     * Return the rows in the Assigned/Target table.
     */
    public ManagedObject [] getChosenRows()
    {
        return t2t.getAllRightRows();
    }

    /**
     * Return the rows in the Unassigned table.
     */
    public ManagedObject [] getSourceRows()
    {
        return t2t.getAllLeftRows();
    }
    
    /******************************************************
     Utility methods for converting an ArrayList
     of AssignedVolumes.
     ******************************************************/
    /** 
     * Clone an ArrayList of AssignedVolume objects
     */
    private ArrayList cloneAssignedVolumeList (ArrayList aIn) {
        // The new list holds what clone returns for each element, so the panel's rows differ from
        // the input list's objects whenever clone returns new objects.
        ArrayList result = new ArrayList();
        for (int i=0; i<aIn.size(); i++ ) {
            AssignedVolume av = (AssignedVolume)aIn.get(i);
            result.add((AssignedVolume)av.clone());
        }
        return result;
    }

    private String translateModeToCommand(String mode)
    {
        // Matching is case-insensitive against the localized mode texts. A null or unmatched value
        // falls back to Promoted, so only the replica text yields Replica.
        if (mode == null) {
            return "Promoted";
        } else if ( mode.equalsIgnoreCase(res.getText("volume_MODE_PROMOTED"))) { 
            return "Promoted";        
        } else if ( mode.equalsIgnoreCase(res.getText("volume_MODE_REPLICA"))) {
            return "Replica";
        }
        return "Promoted";
    }

    
}
