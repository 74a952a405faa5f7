package cysalio.gui.iswing;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * I menu.
 */
public class IMenu extends JMenu
{

    public IMenu()
    {
        super();
    }


    public IMenu(Action a)
    {
        super (a);
    }


    public IMenu(String text)
    {
        super (text);
    }


    public IMenu(String text, boolean a_tearoff)
    {
        super (text, a_tearoff);
    }
    

    /**
     * Intercept the adding of an Action to a menu and use its
     * hidden mnemonic and accelerator key values to properly set
     * those properties on the generated JMenuItem.
     * Mnemonic  type : Character
     * Accelerator type : KeyStroke
     *
     * @param a_action  the Action to add
     * @return the generated JMenuItem
    */
    public JMenuItem add (Action a_action)
    {
        // The item is created by JMenu first, and the action's extra properties are then applied
        // to it.
        JMenuItem menuItem = super.add(a_action);
        // Actions that did not store MNEMONIC yield null and keep JMenu's default. A non-Character
        // value throws ClassCastException.
        Character mnemonic = (Character) a_action.getValue(IAbstractAction.MNEMONIC);

        if (mnemonic != null)
        {
            menuItem.setMnemonic(mnemonic.charValue());
        }

        KeyStroke   key_stroke = (KeyStroke) a_action.getValue(Action.ACCELERATOR_KEY);
        if (key_stroke != null)
        {
            menuItem.setAccelerator(key_stroke);
        }
        return menuItem;
    }


    /**
     * Applies the mnemonic and accelerator of the item's Action to the item.
     */
    public void addMenuItem(IMenuItem menuItem)
    {
        // Only copies the action's mnemonic and accelerator onto the item. The item is not added
        // to this menu here.
        Action  action = menuItem.getAction();

        if (action != null)
        {
            Character mnemonic = (Character) action.getValue(IAbstractAction.MNEMONIC);

            if (mnemonic != null)
            {
                menuItem.setMnemonic(mnemonic.charValue());
            }

            KeyStroke   key_stroke = (KeyStroke) action.getValue(Action.ACCELERATOR_KEY);
            if (key_stroke != null)
            {
                menuItem.setAccelerator(key_stroke);
            }
        }
    }
}
