package cysalio.gui.iswing;

import cysalio.gui.widgets.CutAndPasteTextField;
import cysalio.gui.widgets.Editable;
import cysalio.gui.widgets.EnableDisableInterface;

import java.awt.Container;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * An Extended JComboBox.
 */
public class IComboBox extends JComboBox implements Editable
{

    public IComboBox()
    {
        super();
        build();
    }

    
    public IComboBox(ComboBoxModel aModel)
    {
        super(aModel);
        build();
    }

    
    public IComboBox(Object[] items)
    {
        super(items);
        build();
    }


    public IComboBox(Vector items)
    {
        super(items);
        build();
    }
    
    
    public IComboBox(ArrayList items)
    {
        // toArray copies the items, so later changes to the list do not reach the combo box.
        super(items.toArray());
        build();
    }


    /**
     * Method called by all constructors to perform the common work.
     */
    public void build()
    {
        // Every constructor installs this editor, so editable instances use a
        // CutAndPasteTextField.
        super.setEditor(new ComboBoxEditor());
    }

    
    /**
     * Called by JComboBox when combo box value has changed.
     */
    public void selectedItemChanged()
    {
        componentValueChanged();
    }

    
    /**
     * Indicates that this component's value has changed.
     * Notifies the nearest enclosing EnableDisableInterface, the direct parent included.
     */
    public void componentValueChanged()
    {
        Container       parent = this.getParent();

        // The search starts at the direct parent. Only the first EnableDisableInterface found is
        // notified.
        while (parent != null)
        {
            if (parent instanceof EnableDisableInterface){
                ((EnableDisableInterface)parent).enableDisableComponents(true);
                break;
            }
            parent = parent.getParent();
        }
            // The JComboBox notification runs whether or not a listener was found, and after it.
            super.selectedItemChanged();
        }





    protected class ComboBoxEditor extends BasicComboBoxEditor
    {
        public ComboBoxEditor()
        {
            editor = new CutAndPasteTextField()
                     {
                         // Border painting is suppressed so the editor draws no border inside the
                         // combo box.
                         public void paintBorder(Graphics g) {;}
                     };
        }
    }
}
