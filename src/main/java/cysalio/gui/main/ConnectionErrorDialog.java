package cysalio.gui.main;

import cysalio.gui.ICommon;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * A dialog to show connection errors. 
 */
public final class ConnectionErrorDialog 
{
    /**
     * The single shared dialog, created lazily in the synchronized getInstance.
     */
    private static ConnectionErrorDialog instance = null;
    private String title = ICommon.resource.getText("connectionDialog_ERROR_TITLE");
    private String message = "";
    private Icon icon = null; 
    
    private JDialog dialog;
    private JOptionPane pane = null;
    private int messageType = JOptionPane.WARNING_MESSAGE; // JOptionPane.WARNING_MESSAGE
    
    private Component parent = null;
    private boolean modal = false;
    private ArrayList realm_list = new ArrayList(); // of strings, broken realms
    private String single_msg;
    private String multiple_msg;
    /**
     * Cannot instantiate directly. Use getInstance. 
     */    
    private ConnectionErrorDialog()
    {
        single_msg = ICommon.resource.getText("connectionDialog_ERROR_SOCKET_BROKEN_MESSAGE");
        multiple_msg = ICommon.resource.getText("connectionDialog_ERROR_SOCKETS_BROKEN_MESSAGE");
        // createDialog has to run first because it creates pane. icon then holds the look-and-feel
        // default for the warning type.
        createDialog();
        icon = pane.getIcon();
    }
    
    
    /**
     * There is only one connection error dialog that is used to show which realms
     * are broke.
     */
    public static synchronized ConnectionErrorDialog getInstance()
    {
        if (instance == null)
        {
            instance = new ConnectionErrorDialog();
        }
        return instance;
    }
    
    
    /**
     * Adds a realm name to the list of realms that are now broke. Object must be a string.
     */
    public void setRealm(String realm) 
    {
        // Duplicates are not filtered, so a realm reported twice is listed twice.
        realm_list.add(realm);
        dialog.setVisible(false);
        
        if (realm_list.size() == 0)
        {
            return;
        }
        
        String msg;
        if (realm_list.size() == 1)
        {
            String[] args = { (String)realm_list.get(0) };
            msg = MessageFormat.format(single_msg, args);
        }
        else
        {   
            // Example: realms "a" and "b" give "     a,\n     b". Each name goes on its own line,
            // indented five spaces, with no comma after the last.
            StringBuffer buff = new StringBuffer();
            buff.append("     ");
            for (int i = 0; i < realm_list.size(); i++)
            {
                buff.append( (String)realm_list.get(i));
                if ( (i+1) != realm_list.size())
                {
                    buff.append(",\n     ");
                }
            }
            String[] args = { buff.toString() };
            // The pattern's {0} receives the whole list.
            msg = MessageFormat.format(multiple_msg, args);
        }
        setMessage(msg);
        setTitle(ICommon.resource.getText("connectionDialog_ERROR_TITLE"));
    }
    
    
    /**
     * Sets the message resources, a pattern that will be filled in
     * with a message and placed as the dialog message.
     */
    public void setMessageResources(String single_msg_pattern, String multiple_msg_pattern) 
    {
        // The new patterns are used from the next setRealm on; a message already built is not
        // rebuilt.
        this.single_msg = single_msg_pattern;
        this.multiple_msg = multiple_msg_pattern;
    }

    
    private void setMessage(String message)
    {
        this.message = message;
        if (pane != null)
        {
            pane.setMessage(message);
        }
    }
    
    
    /** 
     * Sets title of the dialog */
    public void setTitle(String title)
    {
        this.title = title;
        if (dialog != null) dialog.setTitle(title);
    }
    
    
    /**
     * Sets the parent for this dialog
     */
    public void setParent(Component c) 
    {
        parent = c;	
    }
    

    /**
     * Returns true if the dialog is visible, false otherwise.
     */
    public boolean isShowing() 
    {
        if (dialog == null) return false;
        if (!dialog.isVisible()) return false;
        return true;
    }
    
    
    private void setIcon(Icon icon) 
    {
        this.icon = icon;
        if (pane != null)
        {
            pane.setIcon(icon);
        }
    }
    
    
    /**
     * This affects only the current dialog. show() builds a new one from the modal field, which
     * this method does not change.
     */
    public void setModal(boolean modal) {
        if (dialog != null) dialog.setModal(modal);
    }
    
    
    /**
     * Shows the dialog
     * @param showit <code>true</code> to show the dialog, 
     * <code>false</code> otherwise.
     */
    public void show (boolean showit)
    {
        // Showing rebuilds the pane and dialog from the stored message, title and parent.
        if (showit) createDialog();
        dialog.setVisible(showit);
        
        // once hidden, forget the broken realms shown so far
        if (!showit)
        {
            realm_list.clear();
        }
    }
    
    
    /** 
     * Shows the dialog if true, hides if false.
     */
    public void setVisible(boolean vis)
    {
        // Unlike show(), this reuses the existing dialog without rebuilding it.
        dialog.setVisible(vis);
        
        if (!vis)
        {
            realm_list.clear();
        }
    }
    
    
    private void createDialog()
    {
        pane = new JOptionPane(message, messageType, JOptionPane.DEFAULT_OPTION);
        dialog = pane.createDialog(parent, title);
        dialog.setModal(modal);
        // Selecting the initial value gives the default button the focus when the dialog opens.
        pane.setInitialValue(pane.getInitialValue());
        pane.selectInitialValue();
        // With a null parent the dialog is centred on the screen.
        dialog.setLocationRelativeTo(parent);
        
        dialog.pack();
    }
}
