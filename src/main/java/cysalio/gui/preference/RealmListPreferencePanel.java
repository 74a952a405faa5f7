/*
 * Edits the realm list stored under the "realmList" key of a caller-supplied preference table. The
 * constructor seeds a list model from the saved preference and records which DNS names currently
 * have sessions. Each add or remove changes that model first, then writes a new ArrayList copied
 * from it into pref_copy. The saved preference is therefore only touched by whoever later consumes
 * pref_copy.
 */
package cysalio.gui.preference;

import cysalio.be.command.SessionManager;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IList;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.iswing.ITextField;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.NumTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.IStringUtil;

import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.DefaultListModel;
import javax.swing.ListSelectionModel;

/**
 * RealmListPreferencePanel provides the GUI to edit realmList preferences. 
 * Realm entries are shown in an IList whose model is used to rebuild the
 * realmList preference whenever an entry is added or removed. An entry is
 * always added if it is not blank; connected realms cannot be removed.
 */
public class RealmListPreferencePanel extends DialogContentPanel implements ActionListener
{
    /**
     * Opcodes that actionPerformed derives from the event source; IGNORE is the starting value, so
     * any unrecognised source ends the handler without writing the preference.
     */
    final static int IGNORE = 0;
    final static int ADD = 1;
    final static int EDIT = 2;
    final static int REMOVE = 3;
    
    IResource res = ICommon.task_resource;

    IList realmlist_l;                  // Preference Settings

    ITextField add_tf;

    IButton add_b;
    IButton remove_b;
    IButton edit_b;

    ILabel retry_attempts_l;
    NumTextField retry_count_tf;
    
    Insets insets = InsetsFactory.getInsets(5,0,0,0);

    /**
     * Shared working copy of the preferences, owned by the caller; this panel only replaces its
     * "realmList" entry.
     */
    Hashtable pref_copy;

    /**
     * Realm names with a live session, looked up once in the constructor; removal is refused for
     * any name in it.
     */
    ArrayList connected_list = null;
    /**
     * The one model behind realmlist_l and the single source for the list written back to
     * pref_copy.
     */
    DefaultListModel model;
    

    public RealmListPreferencePanel(Hashtable pref_copy)
    {
        this.pref_copy = pref_copy;    
        

        int x = 0;
        int y = 0;
        
        // The connected-name lookup is made only here, so every later removal check uses this
        // result.
        connected_list = SessionManager.getInstance().getConnectedDnsNames();

        ArrayList realm_list = ICommon.up.getArrayListPreference("realmList");        
        IGridBagConstraints gbc = new IGridBagConstraints();

        gbc.gridx = x;
        gbc.gridy = y++;
        gbc.anchor = IGridBagConstraints.WEST;
        gbc.fill = IGridBagConstraints.HORIZONTAL;
        gbc.insets = insets;

        add_tf = new ITextField(20);
        placeComponent(add_tf, gbc);

        gbc.gridy = y++;
        gbc.fill = IGridBagConstraints.BOTH;

        realmlist_l = new IList();        

        // Build the list data model and add it to the IList
        model = new DefaultListModel();
        for (int i = 0; i < realm_list.size(); i++)
        {
            model.addElement(realm_list.get(i));
        }
        realmlist_l.setModel(model);        
        realmlist_l.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);    
        realmlist_l.setVisibleRowCount(8);     
        // The prototype value fixes the cell width and height, so the list sizes itself from this
        // string rather than from its entries.
        realmlist_l.setPrototypeCellValue("realm200-node.lab.storage.example");
        // Reads back the same model set two lines above, so model and the visible list stay one
        // object.
        model = (DefaultListModel)realmlist_l.getModel();
        
        IScrollPane realmlist_sp = new IScrollPane(realmlist_l, IScrollPane.VERTICAL_SCROLLBAR_ALWAYS, IScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
        placeComponent(realmlist_sp, gbc);

        IPanel ip = new IPanel();
        ip.setLayout(new GridBagLayout());

        add_b = new IButton(ICommon.task_resource.getText("realmListPreferencePanel_ADD_BUTTON"));
        add_b.addActionListener(this);

        edit_b = new IButton(ICommon.task_resource.getText("realmListPreferencePanel_EDIT_BUTTON"));
        edit_b.addActionListener(this);

        remove_b = new IButton(ICommon.task_resource.getText("realmListPreferencePanel_REMOVE_BUTTON"));
        remove_b.addActionListener(this);

        IGridBagConstraints gbc2 = new IGridBagConstraints();

        gbc2.gridx = 0;
        gbc2.gridy = 0;

        gbc2.anchor = IGridBagConstraints.WEST;
        gbc2.fill = IGridBagConstraints.HORIZONTAL;

        ip.add(add_b, gbc2);

        gbc2.gridy++;
        ip.add(remove_b, gbc2);

        // gbc.gridy is still the list's row, so the button column sits beside the list, anchored
        // to the bottom-left of that cell.
        gbc.gridx = 1;
        gbc.insets = InsetsFactory.getInsets(0,10,0,0);
        gbc.fill = IGridBagConstraints.NONE;
        gbc.anchor = IGridBagConstraints.SOUTHWEST;

        placeComponent(ip, gbc);

    }


    public void actionPerformed(ActionEvent ae)
    {
        Object obj = ae.getSource();

        // Stays IGNORE unless the source is one of the three buttons.
        int opcode = IGNORE;

        if (obj == add_b)
        {
            opcode = ADD;
        }
        else if (obj == edit_b)
        {
            opcode = EDIT;
        }
        else if (obj == remove_b)
        {
            opcode = REMOVE;
        }

        switch (opcode)
        {
            case ADD:
            {
                // Blank or whitespace-only input ends the handler here, leaving the model and
                // preference untouched.
                String data = IStringUtil.stripSpaces(add_tf.getText());
                if ("".equals(data))
                {
                    return;
                }
                // No duplicate check is made, so adding "a" twice leaves two "a" rows.
                model.addElement(data);
                break;
            }
            case EDIT:
            {
                String data = (String)realmlist_l.getSelectedValue();
                if (connected_list.contains(data) == true)
                {
                }
                break;
            }
            case REMOVE:
            {
                // With no selection this is null; contains(null) is then false and
                // removeElement(null) removes nothing, yet the save step below still rewrites the
                // unchanged list.
                String data = (String)realmlist_l.getSelectedValue();
                // Connected realms cannot be removed
                if (connected_list.contains(data) == true)
                {
                    return;
                }
                // Removes only the first equal entry, so of two "a" rows one remains.
                model.removeElement(data);
                break;
            }
            case IGNORE:
            {
                return;
            }
        }
        
        // SAVE CHANGE IN OBJECT
        Enumeration ie = model.elements();
        // A fresh list in display order replaces the whole value, so pref_copy never holds the
        // live model.
        ArrayList array = new ArrayList();
        while (ie.hasMoreElements())
        {
            String str = (String)ie.nextElement();
            array.add(str);
        }
        pref_copy.put("realmList", array);
    }


    public void doRestore()
    {
    }
}
