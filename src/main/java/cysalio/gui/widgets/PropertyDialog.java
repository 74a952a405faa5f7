/*
 * A base dialog that holds a PropertyPanel in the centre and a DialogActionPanel of buttons at the
 * bottom, with an optional description area at the top. Subclasses put their work in doTask: OK
 * runs it and closes the dialog only on success, and Apply runs it and keeps the dialog open.
 * Button commands are matched against localized labels in actionPerformed. Titles get the realm of
 * the last selection appended. Help windows come from a broker chosen by the disk subsystem of the
 * selected object's realm, and modal dialogs hide that help when shown or hidden.
 */
package cysalio.gui.widgets;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IButton;
import cysalio.gui.iswing.IDialog;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.main.HelpFactory;
import cysalio.gui.view.MainGUI;
import cysalio.gui.widgets.util.DoEscape;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;
import cysalio.util.event.PreferenceChangedListener;
import cysalio.util.event.PreferenceEvent;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.help.BadIDException;
import javax.help.DefaultHelpBroker;
import javax.help.HelpBroker;
import javax.swing.ImageIcon;

public class PropertyDialog extends AbstractDialog implements WindowListener,
        ActionListener, PreferenceChangedListener, DoEscape, MessageDisplay {

    private PropertyPanel dcp;
    private DialogActionPanel dap;
    private DialogDescriptionArea dda = null;
    private IPanel centerPanel;
    private ISystemUtil system;
    /**
     * Tracks whether the description area is currently added.
     */
    private boolean descarea_shown = false;
    private boolean autodispose = true;
    /**
     * Escape clicks OK only while this is true; see doEscapeAction.
     */
    private boolean okToEscape = true;

    public PropertyDialog(IDialog owner) {
        super(owner);
        buildDialog(null);
    }

    public PropertyDialog(IDialog owner, String title) {
        super(owner, title);
        setRealmTitle(title);
        buildDialog(null);
    }

    public PropertyDialog(IDialog owner, boolean modal) {
        super(owner, modal);
        buildDialog(null);
    }

    public PropertyDialog(IDialog owner, String title, boolean modal) {
        super(owner, title, modal);
        setRealmTitle(title);
        buildDialog(null);
    }

    public PropertyDialog(IFrame owner) {
        super(owner);
        buildDialog(null);
    }

    public PropertyDialog(IFrame owner, String title) {
        super(owner, title);
        setRealmTitle(title);
        buildDialog(null);
    }

    public PropertyDialog(IFrame owner, boolean modal) {
        super(owner, modal);
        buildDialog(null);
    }

    public PropertyDialog(IFrame owner, String title, boolean modal) {
        super(owner, title, modal);
        setRealmTitle(title);
        buildDialog(null);
    }

    public PropertyDialog(IFrame owner, String title, PropertyPanel dcp,
            boolean modal) {
        super(owner, title, modal);
        setRealmTitle(title);
        buildDialog(dcp);
    }

    // Dialog titles include the realm name of the last selection
    private void setRealmTitle(String title) {
        if (title != null) {
            ISelection is = MainGUI.getLastSelection();
            if (is != null) {
                ManagedObject mo = is.elementAt(0);
                String realmName = (mo != null) ? mo.getRealmName() : null;
                if (realmName != null) {
                    setTitle(new StringBuffer(title).append(" - ").append(
                            realmName).toString());
                }
            }
        }
    }

    private void buildDialog(PropertyPanel dcp) {

        system = ISystemUtil.getInstance();

        // Under the Windows look-and-feel the dialog keeps a fixed size.
        if (system.isLAFStyleWindows()) {
            setResizable(false);
        }
        
        centerPanel = new IPanel(new BorderLayout());
        getContentPane().setLayout(new BorderLayout());

        // dap must exist before the hide calls below, which all go through it; Apply, Cancel and
        // Help start hidden.
        dap = new DialogActionPanel(true, true, true, true);
        hideApply();
        hideCancel();
        hideHelp();

        getContentPane().add("Center", centerPanel);
        // Because dap is already set, setActionPanel first detaches this same panel (it has
        // nothing attached yet), then adds it at the south and registers the OK and help
        // listeners.
        setActionPanel(dap);

        // set default button
        getRootPane().setDefaultButton(dap.getDefaultButton());
        if (Bug.DEBUGNAVIGATION) {
            IButton temp = dap.getDefaultButton();
            String buttonName = null;
            if (temp == null) {
                buttonName = "null";
            } else {
                buttonName = temp.getText();
            }
            Bug.navigation(this, "(buildDialog): set default button on rootpane to " + buttonName);
        }
        
        if (dcp != null) {
            this.setPropertyPanel(dcp); // will add dcp to this
        }

    }

    /**
     * Only one property panel is shown at a time; a previous one is removed from the centre first.
     */
    public void setPropertyPanel(PropertyPanel dcp) {
        if (this.dcp != null) {
            centerPanel.remove(this.dcp);
        }

        this.dcp = dcp;
        centerPanel.add("Center", dcp);
    }

    /**
     * This dialog registers itself only for OK and help actions on the panel.
     */
    protected void setActionPanel(DialogActionPanel dap) {
        if (this.dap != null) {
            this.dap.removeOkActionListener(this);
            this.dap.removeHelpActionListener(this);
            this.getContentPane().remove(this.dap);
        }
        this.dap = dap;
        this.getContentPane().add("South", this.dap);
        this.dap.addOkActionListener(this);
        this.dap.addHelpActionListener(this);
    }

    public void setAutoDispose(boolean val) {
        autodispose = val;
    }

    public boolean getAutoDispose() {
        return autodispose;
    }

    public void setOkEnabled(boolean tf) {
        dap.setOkEnabled(tf);
    }

    public void setCancelEnabled(boolean tf) {
        dap.setCancelEnabled(tf);
    }

    public void setApplyEnabled(boolean tf) {
        dap.setApplyEnabled(tf);
    }

    public void setHelpEnabled(boolean tf) {
        dap.setHelpEnabled(tf);
    }

    public void setResetEnabled(boolean tf) {
        dap.setResetEnabled(tf);
    }

    public void setPrintEnabled(boolean tf) {
        dap.setPrintEnabled(tf);
    }

    public void hideOk() {
        dap.showOk(false);
    }

    public void hideCancel() {
        dap.showCancel(false);
    }

    public void hideApply() {
        dap.showApply(false);
    }

    public void hideHelp() {
        dap.showHelp(false);
    }

    public void hideReset() {
        dap.showReset(false);
    }

    public void hidePrint() {
        dap.showPrint(false);
    }

    public void clickOk() {
        dap.clickOk();
    }

    public void clickApply() {
        dap.clickApply();
    }

    public void clickCancel() {
        dap.clickCancel();
    }

    public void clickReset() {
        dap.clickReset();
    }

    public void clickPrint() {
        dap.clickPrint();
    }

    public void clickHelp() {
        dap.clickHelp();
    }

    public void helpAction(ActionEvent ae) {
        if (Bug.DEBUGWARN)
            Bug.warn("No help available yet");
    }

    /**
     * When doTask fails, the dialog stays open and the cursor goes back to default, so the user
     * can correct input.
     */
    public void okAction(ActionEvent ae) {

        if (doTask()) {
            this.setVisible(false);
            if (autodispose)
                this.dispose();
        } else {
            setDefaultCursor();
        }

    }

    /**
     * Subclasses override this; the default always succeeds.
     */
    public boolean doTask() {
        return true;
    }

    public void cancelAction(ActionEvent ae) {

        setVisible(false);
        if (autodispose)
            dispose();
    }

    /**
     * Apply ignores doTask's result and never closes the dialog.
     */
    public void applyAction(ActionEvent ae) {
        doTask();

    }

    public void resetAction(ActionEvent ae) {

    }

    public void printAction(ActionEvent ae) {

    }

    /**
     * The property panel is cleaned up before the window is released.
     */
    public void dispose() {
        Bug.cleanup(this, "dispose");
        if (dcp instanceof ICleanup) {
            dcp.cleanup();
        }
        super.dispose();
    }

    public void windowActivated(WindowEvent we) {

    }

    public void windowClosed(WindowEvent we) {
    }

    /**
     * Closing the window always disposes, whatever autodispose is set to.
     */
    public void windowClosing(WindowEvent we) {
        setVisible(false);
        dispose();
    }

    public void windowDeactivated(WindowEvent we) {
    }

    public void windowDeiconified(WindowEvent we) {
    }

    public void windowIconified(WindowEvent we) {
    }

    public void windowOpened(WindowEvent we) {
    }

    /**
     * The command is the button's label text, so both the normal and the "windows_" labels are
     * accepted for OK and Cancel. Unmatched commands are ignored.
     */
    public void actionPerformed(ActionEvent ae) {

        String action = ae.getActionCommand();

        if (action.equals(ICommon.resource.getText("ok_BUTTONLABEL"))
                || action.equals(ICommon.resource
                        .getText("windows_ok_BUTTONLABEL"))) {
            okAction(ae);
        } else if (action.equals(ICommon.resource.getText("cancel_BUTTONLABEL"))
                || action.equals(ICommon.resource
                        .getText("windows_cancel_BUTTONLABEL"))) {
            cancelAction(ae);
        } else if (action.equals(ICommon.resource.getText("apply_BUTTONLABEL"))) {
            applyAction(ae);
        } else if (action.equals(ICommon.resource.getText("help_BUTTONLABEL"))) {
            helpAction(ae);
        } else if (action.equals(ICommon.resource.getText("reset_BUTTONLABEL"))) {
            resetAction(ae);
        } else if (action.equals(ICommon.resource.getText("print_BUTTONLABEL"))) {
            printAction(ae);
        }
    }

    public void showDescriptionArea(boolean show) {
        // The preference must hold a Boolean. The area appears only when both the caller and the
        // preference allow it.
        boolean isEnabaled = ((Boolean)ICommon.up
                .getPreference("showDialogDescriptionArea")).booleanValue();
        if (show && isEnabaled) {
            if (dda == null) {
                dda = new DialogDescriptionArea();
            }
            this.getContentPane().add("North", dda);
            descarea_shown = true;
        } else {
            if (dda != null) {
                this.getContentPane().remove(dda);
            }
            descarea_shown = false;
        }
        // Resizing to the preferred size makes the window grow or shrink with the area.
        setSize(getPreferredSize());
    }

    /**
     * These setters create the area lazily but never add it; it becomes visible only through
     * showDescriptionArea.
     */
    public void setDescription(ImageIcon ii, String msg) {
        if (dda == null) {
            dda = new DialogDescriptionArea();
        }
        dda.setDescription(ii, msg);
    }

    public void setDescription(String msg) {
        if (dda == null) {
            dda = new DialogDescriptionArea();
        }
        dda.setDescription(msg);
    }

    public void setDescriptionIcon(ImageIcon ii) {
        if (dda == null) {
            dda = new DialogDescriptionArea();
        }
        dda.setDescriptionIcon(ii);
    }

    // ======================================================================
    // Help is chosen by the disk subsystem of the selected realm
    public void displayHelp( String defaultID ) {
        // With no selection, or no first element, an empty subsystem is passed to HelpFactory.
        String subsystemdir = "";
        // With no selection or no first element, the empty subsystem string is passed to
        // HelpFactory.
        HelpBroker helpBroker;
        String fallbackID = "welcome_main_sb";
        
        ISelection selection = MainGUI.getLastSelection();
        if (selection != null){
            ManagedObject mo = selection.elementAt(0);
            if (mo != null){
                subsystemdir = mo.getRealm().getDiskSubsystem();
            }
        }
        helpBroker = HelpFactory.getHelpBroker( subsystemdir );
        
        // Modal dialogs become the help window's activation window so that help can be used while
        // they block; the broker must be a DefaultHelpBroker.
        if (isModal()) {
            ((DefaultHelpBroker) helpBroker).setActivationWindow(this);
        }
        
        // A bad id falls back to the fallback id; if that also fails, a warning is logged and no
        // help is shown.
        try {
            helpBroker.setCurrentID( defaultID );
        } catch (BadIDException bide) {
            if (Bug.DEBUGWARN)
                Bug.warn("TaskDialog: bad help id: " + bide.getID());
            try {
                helpBroker.setCurrentID( fallbackID );
            } catch (BadIDException bide2) {
                Bug.warn("Cannot show help");
                return;
            }

        }
        // show the help window
        helpBroker.setDisplayed(true);
    }
    // ======================================================================
    public void setVisible( boolean visibility ) {
        String subsystemdir = "";
        HelpBroker helpBroker;
        
        ISelection selection = MainGUI.getLastSelection();
        if (selection != null){
            ManagedObject mo = selection.elementAt(0);
            if (mo != null){
                subsystemdir = mo.getRealm().getDiskSubsystem();
            }
        }

        // For modal dialogs, any help window of the current subsystem is hidden on both show and
        // hide, and hiding also clears the activation window set in displayHelp.
        if (isModal()) {
            helpBroker = HelpFactory.getHelpBroker( subsystemdir );
        
            if( ! visibility ) {
                ((DefaultHelpBroker) helpBroker).setActivationWindow( null );
            }
            // hide the help window
            helpBroker.setDisplayed( false );
        }
        super.setVisible( visibility );
    }

    public void doEscapeAction() {
        // Escape confirms by clicking OK. When okToEscape is false, one Escape is consumed and the
        // flag is set back to true for the next one.
        if (okToEscape) {
            clickOk();
        } else {
            okToEscape=true;
        }
            
    }

    /**
     * Fires whichever button the action panel reports as default.
     */
    public void doDefaultAction() {
        dap.clickDefaultButton();
        if (Bug.DEBUGNAVIGATION) {
            Bug.navigation(this, "(doDefaultAction): click default button");
        }
    }
    // ======================================================================
    public void preferenceChanged( PreferenceEvent event ) {
    }

}
