/*
 * Stacks two DateTimeFields rows, a "Before" bound above and an "After" bound below, under a
 * titled border, and lets the user pick one of them. Each row owns its radio button; a ButtonGroup
 * keeps the two exclusive and this panel listens to both, enabling the chosen row's fields and
 * disabling the other. getDateString and getTimeString read from whichever row's radio is
 * selected, so callers get one bound at a time.
 */
package cysalio.gui.logtasks.dump;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IRadioButton;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.border.Border;

public class DateTimePanel extends IPanel implements ActionListener {
    
    IRadioButton after_r = null;
    IRadioButton before_r = null;
    IResource res = ICommon.task_resource;
    Insets ins = InsetsFactory.getInsets(3, 3, 3, 3);
    DateTimeFields upper_portion = null;
    DateTimeFields lower_portion = null;    
    IGridBagConstraints gbc = new IGridBagConstraints();
    private GridBagLayout layout = new GridBagLayout();
    String dnsname = null;
    
    /** Creates a new instance of DateTimePanel */
    public DateTimePanel (String dnsname) {
        this.dnsname = dnsname;
        setLayout(layout);
        // Before starts selected and the lower row starts disabled, the same state a click on
        // before_r produces in actionPerformed.
        before_r = new IRadioButton("Before:   ");
        before_r.setSelected(true);
        upper_portion = new DateTimeFields(dnsname, before_r);
        after_r = new IRadioButton("After:   ");
        lower_portion = new DateTimeFields(dnsname, after_r);

        // Grouping the radios means selecting one clears the other; the listener only changes
        // which row's fields are editable.
        ButtonGroup bg = new ButtonGroup();
        bg.add(before_r);
        bg.add(after_r);
        
        before_r.addActionListener(this);
        after_r.addActionListener(this);
        
        Border bdr = BorderFactory.createTitledBorder(res.getText("log_LOG_DATE_TIME_BORDER_NAME"));
        
        setBorder(bdr);
        
        addComponents();
        upper_portion.setRadioButtonSelected(true);
        lower_portion.disableAllFields();
    }
    
    private void addComponents() {
        
        // Spacer labels at rows 0, 4 and 8 surround the two rows, which start at grid rows 1 and 5
        // with a height of 3.
        gbc = setGBC (0, 0, 1, 3, ins);
        add(new ILabel(" "), gbc);
        gbc = setGBC(0, 1, 1, 3, ins);
        add(upper_portion, gbc);
        gbc = setGBC(0, 4, 1, 1, ins);
        add(new ILabel(" "), gbc);
        gbc = setGBC(0, 5, 1, 3, ins);
        add(lower_portion, gbc);
        gbc = setGBC(0, 8, 1, 1, ins);
        add(new ILabel(" "), gbc);
    }
    
    public boolean isBeforeSelected() {
        if (before_r.isSelected()) return true;
        else return false;
    }
    
    /**
     * Same reuse as in DateTimeFields: the shared gbc is reset and returned, relying on
     * GridBagLayout copying it on add.
     */
    public IGridBagConstraints setGBC (int x, int y, int xspan, int yspan, Insets ins) {
        gbc.clear();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.gridwidth = xspan;
        gbc.gridheight = yspan;
        gbc.gridy = y;
        gbc.gridx = x;
        gbc.insets = ins;
        
        return gbc;
    }
    
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj == before_r) {
            lower_portion.disableAllFields();
            upper_portion.enableAllFields();
        }
        else if (obj == after_r) {
            upper_portion.disableAllFields();
            lower_portion.enableAllFields();
        }
    }   
    
    /**
     * Both rows get the realm's current date, so switching radios shows a filled date in either.
     */
    public void setDateToToday() { 
        upper_portion.setDateToToday(); 
        lower_portion.setDateToToday();  
    }
    
    public String getDateString() {
        if (before_r.isSelected()) {
            return upper_portion.getDateString();
        }
        else return lower_portion.getDateString();
    }
    
    public String getTimeString() {
        if (before_r.isSelected()) {
            return upper_portion.getTimeString();
        }
        else return lower_portion.getTimeString();
    }
    
}
