/*
 * JCheckBox whose insets can be overridden per instance: once setInsets stores a non-null value,
 * getInsets returns it in place of the insets the look and feel supplies.
 */
package cysalio.gui.iswing;

import java.awt.Insets;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;

public class ICheckBox extends JCheckBox
{

    /**
     * Null means the inherited insets are used.
     */
    private Insets insets = null;
    
    public ICheckBox()
    {
        super();
    }

    
    public ICheckBox(Action a)
    {
        super (a);
    }

    
    public ICheckBox(Icon icon)
    {
        super (icon);
    }
                          
    
    public ICheckBox(Icon a_icon, boolean a_selected)
    {
        super (a_icon, a_selected);
    }

    
    public ICheckBox(String a_text)
    {
        super (a_text);
    }


    public ICheckBox(String a_text, boolean a_selected)
    {
        super (a_text, a_selected);
    }


    public ICheckBox(String a_text, Icon icon)
    {
        super (a_text, icon);
    }


    public ICheckBox(String a_text, Icon icon, boolean a_selected)
    {
        super (a_text, icon, a_selected);
    }

    /**
     * Returns the stored object itself, so changing it changes this box's insets.
     */
    public Insets getInsets()
    {
        if (insets != null)
            return insets;
        
        return super.getInsets();
    }

    
    /**
     * Only stores the value; passing null restores the default, and no relayout is requested here.
     */
    public void setInsets(Insets a_insets)
    {
        insets = a_insets;
    }
}
