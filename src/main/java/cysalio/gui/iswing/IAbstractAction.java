package cysalio.gui.iswing;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.view.MainGUI;
import cysalio.util.ICleanup;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Component;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * I abstract action extends AbstractAction and is used to display and launch GUI tasks.
 */
public abstract class IAbstractAction extends AbstractAction implements ICleanup
{
    //These are names for the supported property keys that are
    //associated with an Action
    public static final String LARGE_ICON = "LARGE_ICON";
    /**
     * Key under which processResourceTag stores the mnemonic as a Character. IMenu reads it back
     * from here.
     */
    public static final String MNEMONIC   = "MNEMONIC_CHAR";

    //Instance variables
    protected IResource task_resource = ICommon.task_resource;
    protected ImageList images = ICommon.images;
    protected Component parent;              //Parent component that is launching this Action.


    /**
     * Constructor.
     * @param a_name - String used as the name of this Action.
     */
    public IAbstractAction(String a_name)
    {
        // ICommon.task_resource is used because instance fields are not yet initialized while
        // super arguments are evaluated. a_name is a resource tag for the label, mnemonic and
        // shortcut.
        super(ICommon.task_resource.getText(a_name));
        processResourceTag(a_name);
    }


    /**
     * Constructor.
     * @param a_name - String used as the name of this Action.
     * @param a_parent - the parent window that is launching this action.
     */
    public IAbstractAction(Component a_parent, String a_name)
    {
        super(ICommon.task_resource.getText(a_name));
        processResourceTag(a_name);
        this.parent = a_parent;
    }


    /**
     * Constructor.
     * @param a_name String used as the name of this Action.
     * @param small_icon the small Icon
     * @param lg_icon the large Icon (not used)
     */
    public IAbstractAction(String a_name, Icon small_icon, Icon lg_icon)
    {
        // lg_icon is ignored here; use setLargeIcon to store one.
        super(ICommon.task_resource.getText(a_name), small_icon);
        processResourceTag(a_name);
    }


    /**
     * Constructor.
     * @param a_parent the parent window that is launching this action.
     * @param a_name String used as the name of this Action.
     * @param small_icon the small Icon
     * @param lg_icon the large Icon (not used)
     */
    public IAbstractAction(Component a_parent, String a_name, Icon small_icon, Icon lg_icon)
    {
        super(ICommon.task_resource.getText(a_name), small_icon);
        processResourceTag(a_name);
        this.parent = a_parent;
    }


    /**
     * Sets the large icon.
     */
    public void setLargeIcon(Icon lg_icon)
    {
        this.putValue(LARGE_ICON, lg_icon);
    }

    
    /**
     * Returns the large icon.
     */
    public Icon getLargeIcon()
    {
        // Returns null when no large icon was set. Throws ClassCastException if a non-Icon is
        // stored under LARGE_ICON.
        return (Icon)getValue(LARGE_ICON);
    }


    /**
     * Sets the small icon.
     */
    public void setSmallIcon(Icon sm_icon)
    {
        this.putValue(SMALL_ICON, sm_icon);
    }

    
    /**
     * Internal method for processing the resource tags for the Action.
     * @param a_name - String representing the name of this Action. This value
     * is in the form of a I Resource tag.
     */
    private void processResourceTag(String a_name)
    {
        // Runs after field initializers, so task_resource is set by now.
        char                mnemonic = task_resource.getMnemonic(a_name);
        KeyStroke           keystroke = task_resource.getShortcut(a_name);

        // A space from getMnemonic is treated as "no mnemonic", and nothing is stored.
        if (mnemonic != ' ')
        {
            KeyStroke   key_stroke = KeyStroke.getKeyStroke(mnemonic);
            this.putValue(MNEMONIC , new Character(mnemonic));
        }

        // A null shortcut leaves ACCELERATOR_KEY unset.
        if (keystroke != null) {
            this.putValue(ACCELERATOR_KEY, keystroke);
        }
    }


    /**
     * Create the title of the window to be displayed.
     * @param a_task_dialog_title  String of dialog box title. This string must get a realm
     *         appended to it, so it ends up in the correct form following:
     *         blah blah blah - realm
     * @param selection the current selection, or null to use the last selection
     * @return the new title
     */
    public String getRealmTitle(String a_task_dialog_title, ISelection selection)
    {
        String              realm_name;

        StringBuffer    title = new StringBuffer();
        // A null title yields an empty string, whatever the selection.
        if (a_task_dialog_title != null)
        {
            title.append(a_task_dialog_title);
            if (selection == null)
            {
                // Fall back to the last selection to find the realm.
                selection = MainGUI.getLastSelection();
            }

            if (selection != null)
            {
                // Only the first selected object's realm is used. Example: "Unassign" with realm
                // "r1" gives "Unassign - r1". With no realm, the title is unchanged.
                ManagedObject mo = (ManagedObject) selection.elementAt(0);
                if (mo != null)
                {
                    realm_name = mo.getRealmName();
                    if (realm_name != null)
                    {
                        title.append(" - ");
                        title.append(realm_name);
                    }
                }
            }
        }

        return title.substring(0);
    }


}
