package cysalio.gui.iswing;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * ILabel extends JLabel and adds an interface for
 * additional behavioral methods.
 */
public class ILabel extends JLabel
{
    /**
     * Constructors pass straight to the matching JLabel constructors.
     */
    public ILabel()
    {
        super();
    }


    public ILabel (Icon a_icon)
    {
        super (a_icon);
    }


    public ILabel (Icon a_icon, int alignment)
    {
        super (a_icon, alignment);
    }


    public ILabel (String a_text)
    {
        super (a_text);
    }


    public ILabel (String a_text, Icon icon, int alignment)
    {
        super (a_text, icon, alignment);
    }


    public ILabel (String a_text, int alignment)
    {
        super (a_text, alignment);
    }


    /**
     * Sets the displayed keyboard mnemonic for this label.
     * @param a_mnemonic  the character which represents the mnemonic
     * @see #setDisplayedMnemonic(char)
    */
    public void setMnemonic(char a_mnemonic)
    {
        // Only the displayed mnemonic is set; no labelFor target is set here.
        setDisplayedMnemonic(a_mnemonic);
    }

    
    /**
     * Sets the icon and text for this component.
     * @param a_icon the Icon
     * @param a_text the text string
     */
    public void setIconAndText(Icon a_icon, String a_text)
    {
        // Both values are set, icon first.
        setIcon(a_icon);
        setText(a_text);
    }

}
