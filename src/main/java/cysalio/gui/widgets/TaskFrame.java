/*
 * Base class for task windows. It builds a frame with a content panel in the center, an optional
 * message area below it and a row of action buttons at the bottom, and routes each button click to
 * an overridable handler. Subclasses implement doTask: OK closes the window only when it returns
 * true, and Apply runs it without closing. finishWork instead runs doWork through a SwingWorker
 * and closes the window when the result is Boolean.TRUE. The constructors disable OK and Apply, so
 * a subclass must re-enable them. okToEscape is shared between the message popups and
 * doEscapeAction.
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
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.gui.widgets.util.SwingWorker;
import cysalio.util.Bug;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;
import cysalio.util.event.PreferenceChangedListener;
import cysalio.util.event.PreferenceEvent;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.help.BadIDException;
import javax.help.HelpBroker;
import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * Abstract superclass for all task oriented dialogs.
 * @see <code>DialogContentPanel</code>
 * @see <code>DialogActionPanel</code>
 */
public abstract class TaskFrame extends AbstractFrame
  implements WindowListener, ActionListener, PreferenceChangedListener, DoEscape,
      MessageDisplay, EnableDisableInterface {

  // ==> Instance Variables <==

  protected boolean okToEscape = true;
  /**
   * May be null. The title then falls back to the last global selection, but this field stays
   * null, so displayHelp uses the empty subsystem directory.
   */
  protected ISelection selection;
  protected IResource res = ICommon.task_resource;

  private DialogContentPanel dcp;

  private DialogActionPanel dap;
  /**
   * Created only when infoarea_shown is true; the message setters do nothing while it is null.
   */
  private DialogMessageArea dma = null;
  /**
   * Created lazily by the description setters, but added to the window only by
   * showDescriptionArea.
   */
  private DialogDescriptionArea dda = null;

  /**
   * Inner panel that holds the content panel (center) and the message area (south); the content
   * pane holds the description area (north), this panel (center) and the action panel (south).
   */
  private IPanel p;

  /**
   * Static, so it is shared by all instances and reassigned each time a frame is built.
   */
  private static ISystemUtil system;

  private boolean infoarea_shown = false;
  private boolean descarea_shown = false;
  private boolean autodispose = true;
  /**
   * Minimum window size, read from the look-and-feel defaults and enforced by pack.
   */
  private Dimension dialogsize;
  /**
   * Holds the worker started by the latest finishWork call.
   */
  private SwingWorker worker = null;

  /**
   * Passes a null selection, so the title uses MainGUI's last selection.
   */
  public TaskFrame(IDialog parent, String title, boolean infoarea_shown) {
    this(parent, title, infoarea_shown, null);
  }

/**
 * @param parent <code>IDialog</code> owner dialog
 * @param title <code>String</code> title of the dialog
 * @param infoarea_shown <code>boolean</code> flag to show the informational message area
 * @param selection <code>ISelection</code> current system selected
 */

  public TaskFrame(IDialog parent, String title, boolean infoarea_shown, ISelection selection) {

    super(title);
    this.selection = selection;
    this.infoarea_shown = infoarea_shown;
    // Order matters: buildDialog creates the action panel that enableDisableComponents writes to.
    // An override of enableDisableComponents runs here, before the subclass's own field
    // initializers.
    setRealmTitle(title, selection);
    buildDialog();
    enableDisableComponents(false);

  } // constructor (IDialog, String, boolean, ISelection)

  public TaskFrame(IFrame parent, String title, boolean infoarea_shown) {
    this(parent, title, infoarea_shown, null);
  }

/**
 * @param parent <code>IFrame</code> owner frame
 * @param title <code>String</code> title of the dialog
 * @param infoarea_shown <code>boolean</code> flag to show the informational message area
 * @param selection <code>ISelection</code> current system selected
 */

  public TaskFrame(IFrame parent, String title, boolean infoarea_shown, ISelection selection) {

    super(title, false);
    this.selection = selection;
    this.infoarea_shown = infoarea_shown;
    setRealmTitle(title, selection);
    buildDialog();
    enableDisableComponents(false);

  } // constructor (IFrame, String, boolean, ISelection)

//================

  private void setRealmTitle(String title, ISelection selection) {
    // Only the first selected object is used. For example, title "Edit", name "vol1" and realm
    // "siteA" give "Edit - vol1@siteA". If the name equals the realm ignoring case, the result is
    // "Edit - vol1". With no name it is "Edit@siteA".
    StringBuffer sb = new StringBuffer(title);
    if (title != null) {
      if (selection == null) {
        // Reassigns only the parameter; the selection field keeps its value.
        selection = MainGUI.getLastSelection();
      }
      if (selection != null) {
        ManagedObject mo = selection.elementAt(0);
        if (mo != null) {
          String rname = mo.getRealmName();
          String name = mo.getName();
          if (name != null) {
            sb.append(" - ");
            sb.append(name);
          }
          if ((rname != null) && (name == null || !name.equalsIgnoreCase(rname))) {
            sb.append("@");
            sb.append(rname);
          }
        }
      }
    }
    this.setTitle(sb.substring(0));
  }

//================

  private void buildDialog() {
    system = ISystemUtil.getInstance();
    // Uses a different window icon on Windows than on other platforms.
    if (system.isWindowsPlatform()) {
      this.setIconImage(ICommon.images.SMALL_APPLICATION.getImage());
    } else {
      this.setIconImage(ICommon.images.UNIX_MINIMIZED_DESKTOP.getImage());
    }
    dialogsize = UIManager.getDimension("TaskDialog.defaultSize");
    system = ISystemUtil.getInstance();
    // Under a Windows-style look and feel the window has a fixed size.
    if (system.isLAFStyleWindows()) {
      this.setResizable(false);
    }
    p = new IPanel(new BorderLayout());
    this.getContentPane().setLayout(new BorderLayout());

      dap = new DialogActionPanel(true,true,true,true);
    dcp = new DialogContentPanel(InsetsFactory.getInsets(10,10,10,10));
    setContentPanel(dcp);
    if (infoarea_shown) {
      // The area is created once and reused.
      if (dma == null) dma = new DialogMessageArea("");
      p.add("South", dma);
    }
    this.getContentPane().add("Center", p);
    setActionPanel(dap);
    // Lets Enter trigger the action panel's default button.
    this.getRootPane().setDefaultButton(dap.getDefaultButton());
    if (Bug.DEBUGNAVIGATION) {
      IButton sdb = dap.getDefaultButton();
      String label;
      if (sdb == null) {
        label = "null";
      } else {
        label = sdb.getText();
      }
      Bug.navigation(this, "(buildDialog): set default button on rootpane to " + label );
    }
  } // buildDialog

//================

  public void setContentPanel(DialogContentPanel dcp) {
    // Replaces any previous content panel and forces a 450x250 minimum on the new one.
    if (this.dcp != null) p.remove(this.dcp);
    this.dcp = dcp;
    this.dcp.setMinimumSize(new Dimension(450,250));
    p.add("Center", dcp);
  }

  protected void setActionPanel(DialogActionPanel dap) {
    // Unregisters this frame from the old panel's six buttons before removing it, so the old
    // buttons no longer reach actionPerformed.
    if (this.dap != null) {
      this.dap.removeOkActionListener(this);
      this.dap.removeApplyActionListener(this);
      this.dap.removeCancelActionListener(this);
      this.dap.removeHelpActionListener(this);
      this.dap.removeResetActionListener(this);
      this.dap.removePrintActionListener(this);
      this.getContentPane().remove(this.dap);
    }
    this.dap = dap;
    this.getContentPane().add("South", this.dap);
    // Registers this frame on all six buttons; actionPerformed tells them apart by source.
    this.dap.addOkActionListener(this);
    this.dap.addApplyActionListener(this);
    this.dap.addCancelActionListener(this);
    this.dap.addHelpActionListener(this);
    this.dap.addResetActionListener(this);
    this.dap.addPrintActionListener(this);
  }

  public void setAutoDispose(boolean yesno) {
    autodispose = yesno;
  }

  public boolean getAutoDispose() {
    return autodispose;
  }

//================

  public void keyPressed(KeyEvent e) {}

  public void keyReleased(KeyEvent e) {}

  public void keyTyped(KeyEvent event) {
    char ch = event.getKeyChar();
    IDialog src = (IDialog)event.getSource();
    // The ESC key character has the same code as VK_ESCAPE, so a typed Escape reaches
    // doEscapeAction.
    if (ch == KeyEvent.VK_ESCAPE) {
      doEscapeAction();
    }
  }

  public void enableDisableComponents(boolean enable) {
    // Only OK and Apply are switched; Cancel, Help, Reset and Print keep their state.
    setOkEnabled(enable);
    setApplyEnabled(enable);
  }

//================

  public void setOkEnabled(boolean value) {
    dap.setOkEnabled(value);
  }

  public void setCancelEnabled(boolean value) {
    dap.setCancelEnabled(value);
  }

  public void setApplyEnabled(boolean value) {
    dap.setApplyEnabled(value);
  }

  public void setHelpEnabled(boolean value) {
    dap.setHelpEnabled(value);
  }

  public void setResetEnabled(boolean value) {
    dap.setResetEnabled(value);
  }

  public void setPrintEnabled(boolean value) {
    dap.setPrintEnabled(value);
  }

//================

  public void setCancelLabel(String label, char mnemonic) {
    dap.setCancelLabel(label, mnemonic);
  }

  public void setOkLabel(String label, char mnemonic) {
    dap.setOkLabel(label, mnemonic);
  }

  public void setApplyLabel(String label, char mnemonic) {
    dap.setApplyLabel(label, mnemonic);
  }

  public void setResetLabel(String label, char mnemonic) {
    dap.setResetLabel(label, mnemonic);
  }

  public void setPrintLabel(String label, char mnemonic) {
    dap.setPrintLabel(label, mnemonic);
  }

  public void setHelpLabel(String label, char mnemonic) {
    dap.setHelpLabel(label, mnemonic);
  }

//================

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

//================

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

//================

  public void helpAction(ActionEvent e) {
    if (Bug.DEBUGWARN) Bug.warn("No help available yet");
  }

  public void okAction(ActionEvent e) {
    // On failure the window stays open and the cursor is restored to the default, so the user can
    // correct the input.
    if ( doTask() ) {
      this.setVisible(false);
      if (autodispose == true)
    	  this.dispose();
    } else
       setDefaultCursor();
  }

  public abstract boolean doTask();

  public void cancelAction(ActionEvent e) {
    this.setVisible(false);
    // When autodispose is false the window is only hidden and can be shown again.
    if (autodispose == true)
  	  this.dispose();
  }

  public void applyAction(ActionEvent e) {
    // The result is ignored; the window stays open either way.
    doTask();
  }

  public void resetAction(ActionEvent e) {
    ; // for subclass
  }

  public void printAction(ActionEvent e) {
    ; // for subclass
  }

//================

  protected boolean finishWork() {

    // The worker's construct step calls doWork, and finished reads that result via get(). A null
    // result, a non-Boolean or false leaves the window open. Boolean.TRUE hides and disposes it
    // whatever autodispose is set to.
    worker = new SwingWorker() {
      public Object construct() {
        return TaskFrame.this.doWork();
      }
      public void finished() {
        Object value = get();
        if (value == null) return;
        if (!(value instanceof Boolean)) return; // unexpected
        if (((Boolean)value).booleanValue()) {
          TaskFrame.this.setVisible(false);
          TaskFrame.this.dispose();
        }
      }
    };
    worker.start();
    // Always returns false, so an okAction that returns this leaves the window open; closing
    // happens later in finished().
    return false;

  }

  /**
   * The default returns null, so finishWork never closes the window unless this is overridden.
   */
  protected Boolean doWork() {
    return null;
  }

//================

  public void setInformationMessage( String s) {
    if (dma != null) dma.setInformationMessage(s);
  }

  public void setErrorMessage( String s) {
    if (dma != null) dma.setErrorMessage(s);
  }

  public void setWarningMessage( String s) {
    if (dma != null) dma.setWarningMessage(s);
  }

  public void clearMessage() {
    if (dma != null) dma.clearMessage();
  }

//================

  public void showDescriptionArea(boolean yesno) {
    // The preference must be stored as a Boolean. The area appears only when both yesno and the
    // preference are true; otherwise it is removed. The area object and its description are kept
    // for later.
    boolean pref = ( (Boolean)ICommon.up.getPreference("showDialogDescriptionArea") ).booleanValue();
    if ((yesno) && (pref)) {
      if (dda == null) dda = new DialogDescriptionArea();
      getContentPane().add("North", dda);
      dda.measure();
      descarea_shown = true;
    } else {
      if (dda != null) getContentPane().remove(dda);
      descarea_shown = false;
    }
    // pack also reapplies the minimum dialog size.
    pack();
  }

  public void setDescription(ImageIcon icon, String s) {
    if (dda == null) dda = new DialogDescriptionArea();
    dda.setDescription(icon, s);
    dda.measure();
  }

  public void setDescription(String s) {
    if (dda == null) dda = new DialogDescriptionArea();
    dda.setDescription(s);
    dda.measure();
  }

  public void setDescriptionIcon(ImageIcon icon) {
    if (dda == null) dda = new DialogDescriptionArea();
    dda.setDescriptionIcon(icon);
  }

//================

  public void displayErrorMessage(String title, String message) {
    MessageDialogFactory.displayErrorMessage(this, title, message);
    // Makes the next Escape only reset the flag instead of cancelling this window. The confirm and
    // yes/no variants do not do this.
    okToEscape = false;
  }

  public void displayInfoMessage(String title, String message) {
    MessageDialogFactory.displayInfoMessage(this, title, message);
    okToEscape = false;
  }

  public int displayConfirmMessage(String title, String message) {
    return MessageDialogFactory.displayConfirmMessage(this, title, message);
  }

  public int displayConfirmMessage(String title, String message, boolean defyesno) {
    return MessageDialogFactory.displayConfirmMessage(this, title, message, defyesno);
  }

  public int displayYesNoMessage(String title, String message) {
    return MessageDialogFactory.displayYesNoMessage(this, title, message);
  }

//================

  public void displayHelp(String helpid) {

    // Used when helpid is unknown to the help broker.
    String defid = "welcome_main_sb";
    String subsystemdir = "";
    if (selection != null) {
      ManagedObject mo = selection.elementAt(0);
      if (mo != null) {
        // The help set is chosen by the disk subsystem of the first selected object's realm;
        // without a selection the empty string is used.
        subsystemdir = mo.getRealm().getDiskSubsystem();
      }
    }
    HelpBroker hb = HelpFactory.getHelpBroker(subsystemdir);
    try {
      hb.setCurrentID(helpid);
    } catch (BadIDException bie) {
      if (Bug.DEBUGWARN) Bug.warn("TaskDialog: bad help id: " + bie.getID());
      try {
        hb.setCurrentID(defid);
      } catch (BadIDException bie2) {
        // Neither ID is valid, so the help window is not shown.
        Bug.warn("Cannot show help");
        return;
      }
    }
    hb.setDisplayed(true);

  } // displayhelp

//================

  public void windowActivated(WindowEvent e) {}

  public void windowClosed(WindowEvent e) {}

  /**
   * Always disposes, unlike okAction and cancelAction, which honor autodispose.
   */
  public void windowClosing(WindowEvent e) {
	    this.setVisible(false);
	    this.dispose();
  }

  public void windowDeactivated(WindowEvent e) {}

  public void windowDeiconified(WindowEvent e) {}

  public void windowIconified(WindowEvent e) {}

  public void windowOpened(WindowEvent e) {}

//================

  public void actionPerformed(ActionEvent e) {
    String action = e.getActionCommand();
    Object source = e.getSource();
    // Dispatch compares the source with the current action panel's buttons by identity. Events
    // from any other source are ignored.
    if (source == dap.getOkButton()) {
      okAction(e);
    } else if (source == dap.getCancelButton()) {
      cancelAction(e);
    } else if (source == dap.getApplyButton()) {
      applyAction(e);
    } else if (source == dap.getHelpButton()) {
      helpAction(e);
    } else if (source == dap.getResetButton()) {
      resetAction(e);
    } else if (source == dap.getPrintButton()) {
      printAction(e);
    }
  } // actionPerformed

//================

  public void doEscapeAction() {
    // Example: after displayErrorMessage, the first Escape only sets the flag back to true, and a
    // second Escape clicks Cancel.
    if (okToEscape == true) {
      clickCancel();
    } else {
      okToEscape = true;
    }
  }

//================

  public void doDefaultAction() {
    dap.clickDefaultButton();
    if (Bug.DEBUGNAVIGATION) {
      Bug.navigation(this, "(doDefaultAction): click default button");
    }
  }

//================

  public void preferenceChanged(PreferenceEvent event) {}

//================

  public void rawpack() {
    // Packs without enforcing the minimum dialog size.
    super.pack();
  }

  public void pack() {
    super.pack();
    // do the following so that the minimum diag size as specified in the
    // properties will be honored
    Dimension d = this.getSize();
    // Each dimension is raised on its own. With a 500x300 minimum, a packed size of 400x200
    // becomes 500x300, and 600x200 becomes 600x300.
    boolean changed = false;
    if (d.width < dialogsize.width) {
      d.width = dialogsize.width;
      changed = true;
    }
    if (d.height < dialogsize.height) {
      d.height = dialogsize.height;
      changed = true;
    }
    if (changed) {
      this.setSize(d);
    }

  }



  public void setLocation(int x, int y) {
    // Negative coordinates are clamped to zero, so (-20, 50) becomes (0, 50).
    if (x < 0) x = 0;
    if (y < 0) y = 0;
    super.setLocation(x, y);
  }

  public void setBounds(int x, int y, int width, int height) {
    // Only the position is clamped; width and height pass through unchanged.
    if (x < 0) x = 0;
    if (y < 0) y = 0;
    super.setBounds(x, y, width, height);
  }

/*
 * Center dialog on its owner or on screen.
 */

  public void centerOnOwner() {
    Window owner = this.getOwner();
    if (owner == null) {
      this.centerOnScreen();
    } else {
      this.setLocationRelativeTo(owner);
    }
  }

} // class TaskFrame
