package cysalio.gui.iswing;

import cysalio.gui.ICommon;
import cysalio.gui.iswing.plaf.windows.IWindowsComboBoxUI;
import cysalio.util.ISystemUtil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;

/**
 *
 * Class that listens for keyPressed Enter events.
 */

public class IEnterKeyListener extends KeyAdapter
{
     private static String   okLabel = ICommon.resource.getText("ok_BUTTONLABEL");
     /**
      * Shared by all instances. It is cleared before and after each Enter. Keys are button texts,
      * so buttons with equal text replace one another. A button with null text makes Hashtable.put
      * throw.
      */
     protected static Hashtable buttons = new Hashtable();


    /**
     * Invoked when a key has been pressed. This method checks for an <enter> key
     * and then fires the appropriate Ok button.
     * @param a_event a key event object
     */
    public void keyPressed(KeyEvent a_event)
    {
        if (a_event.getKeyCode() == KeyEvent.VK_ENTER)
        {
            Object   source = a_event.getSource();
            boolean  comboboxEnterPressed = false;

            //
            // Need to check to see if the visible popup was expanded via enter key here.
            // Otherwise this will lead to trying to fire off the OK button at the same time
            // causing the dialog to go away without setting the combo box value to the
            // selected list value.
            //
            if (source instanceof Component)
            {
                Container       la_parent = ((Component)source).getParent();

                // For Enter typed in a combo box editor, the event source's direct parent is the
                // JComboBox.
                if (la_parent instanceof JComboBox)
                {
                    JComboBox c = (JComboBox)la_parent;
                    comboboxEnterPressed = true;
                    if (c.isPopupVisible())
                    {
                        if (c.getUI() instanceof IWindowsComboBoxUI)
                        {
                            // With IWindowsComboBoxUI, the highlighted popup item is committed
                            // before the popup's Enter is consumed.
                            c.setSelectedItem( ((IWindowsComboBoxUI)c.getUI()).getSelectedItem());
                        }
                        
                        // The popup is visible so don't fire off the
                        // OK button. They just want to take a
                        // selection from the dropdown.
                        return;
                    }
                }
            }

            //
            // Get the instance of the top container.
            //
            Container topContainer = findTopContainer(a_event.getComponent().getParent());

            //
            // Clear the prior contents of the buttons Hashtable which
            // is used by the findButtons method.
            //
            buttons.clear();
            // The event source must sit inside a Frame, Dialog or JInternalFrame. Otherwise
            // topContainer is null and findButtons fails.
            findButtons(topContainer, buttons);

            //
            // Find the enabled default button and, when Enter came from a
            // combo box on Java versions other than 1.4.2, click it.
            //
            Enumeration elements = buttons.elements();
            while (elements.hasMoreElements())
            {
                JButton okButton = (JButton) elements.nextElement();
                // The loop stops at the first enabled default button it meets.
                if (okButton.isEnabled() && okButton.isDefaultButton())
                {
                    // A click is simulated only when Enter came from a combo box and the runtime
                    // is not 1.4.2.
                    if (!ISystemUtil.getInstance().isJavaVersion142() && comboboxEnterPressed)
                    {
                        performOkClick(okButton, 0);
                    }
                    break;
                }
            }
            buttons.clear();
        }
    }

    
    /**
     * Pressing and then releasing while still armed makes the button model fire its action.
     * Disarming must come after the release. The delay blocks the calling thread.
     */
    protected void performOkClick(JButton a_ok_button, long a_time_out_delay)
    {
        ButtonModel     model;

        model = a_ok_button.getModel();
        a_ok_button.getSize();

        model.setArmed(true);
        model.setPressed(true);
        
        try
        {
            Thread.currentThread().sleep(a_time_out_delay);
        }
        catch(InterruptedException ex) {}

        model.setPressed(false);
        model.setArmed(false);
    }


    /**
     * Find the nearest enclosing Frame, Dialog or JInternalFrame of the
     * component that called this method.
     * @param container the component that is the direct parent of the source of the event.
     * @return Container the enclosing window, or null if there is none.
     */
    protected Container findTopContainer(Container container)
    {
        // The search starts at the given container itself and walks up.
        for (Container parent = container;
                parent != null;
                parent = parent.getParent())
        {
            if (parent instanceof Frame || parent instanceof Dialog || parent instanceof JInternalFrame)
            {
                return parent;
            }
        }
        return null;
    }

    
    /** Puts all the buttons found in the container into the passed in a_hashtable. */
    public static Hashtable findButtons(Container a_container, Hashtable a_hashtable)
    {
        int numComponents = a_container.getComponentCount();
        Vector containers = null;

        // Buttons at this level are collected before any child container is searched. A JButton is
        // matched before the Container test, so the search never descends into a button.
        for (int i = 0; i<numComponents; i++)
        {
            Component eachComponent = a_container.getComponent(i);
            if (eachComponent instanceof JButton)
            {
                a_hashtable.put(((JButton)eachComponent).getText(), eachComponent);
            }
            else if (eachComponent instanceof Container)
            {
                if (containers == null)
                {
                    containers = new Vector();
                }
                containers.addElement(eachComponent);
            }
        }
        for (int i = 0; containers != null && i < containers.size(); i++)
        {
            findButtons((Container) containers.elementAt(i), a_hashtable);
        }
        return a_hashtable;
    }

}
