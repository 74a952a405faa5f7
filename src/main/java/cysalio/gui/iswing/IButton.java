/*
 * JButton subclass whose five constructors each pass their arguments unchanged to the matching
 * JButton constructor, adding no behaviour of its own.
 */
package cysalio.gui.iswing;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * I button.
 */
public class IButton extends JButton
{

    public IButton()
    {
        super();
    }


    public IButton(Action a)
    {
        super (a);
    }


    public IButton(Icon icon)
    {
        super (icon);
    }


    public IButton(String a_text)
    {
        super (a_text);
    }


    public IButton(String a_text, Icon icon)
    {
        super (a_text, icon);
    }

}
