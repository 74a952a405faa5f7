package cysalio.gui.main;

import cysalio.gui.ICommon;
import cysalio.gui.widgets.TaskFrame;
import cysalio.util.Bug;
import cysalio.util.IExit;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;

import javax.help.BadIDException;
import javax.help.HelpBroker;

/**
 * Dialog shown during startup while the realm is not in service.
 * 
 * 
 */

public class StartupDialog extends TaskFrame {

  /** Panel which does the work to be done */
  private StartupContentPanel panel;

  /**
   * Ctor.
   */
  public StartupDialog() {
    super(MainFrame.getInstance(), ICommon.task_resource.getText("startupDialog_TITLE"), false);
    this.showDescriptionArea(false);
    this.hideApply();

    // The OK button becomes Exit, and doTask ends the application. With apply and cancel hidden,
    // Exit is the only task button left.
    super.setOkLabel(ICommon.resource.getText("exit_BUTTONLABEL"),
                     ICommon.resource.getMnemonic("exit_BUTTONLABEL"));

    ICommon.resource.getText("close_BUTTONLABEL");
    super.hideCancel();

    panel = new StartupContentPanel();
    panel.build();
    this.setContentPanel(panel);

    centerOnOwner();
  }

  /**
   * Set the text in the dialog.
   * 
   * @param text String
   */
  public void setText(String text) {
    panel.setText(text);
  }
  /**
   * Exits the application.
   */
  public boolean doTask() {
    IExit.doExit();
    return true;
  }

  /** Invoke when the form's HELP button is pressed. */
  public void helpAction(ActionEvent e) {
    displayHelp("connect");
  }

  /**
   * Displays the taskdialog help centered on this dialog, without blocking it.
   */
  public void displayHelp(String id) {
    String defaultHelpID = "welcome_main_sb";
    HelpBroker hb = HelpFactory.getHelpBroker();
    // An unknown id falls back to the default id. If that also fails, the method logs and returns
    // without showing help.
    try {
      hb.setCurrentID(id);
    } catch (BadIDException e) {
      if (Bug.DEBUGWARN) {
        Bug.warn("TaskDialog: bad help id: " + e.getID());
      }
      try {
        hb.setCurrentID(defaultHelpID);
      } catch (BadIDException e3) {
        Bug.warn("Cannot show help");
        return;
      }
    }
    java.awt.Rectangle r = this.getBounds();
  
    // Centres the help window on this dialog. For example, bounds (100, 50, 400x300) give a centre
    // of (300, 200). A 600x400 help window is then placed at (0, 0).
    int taskx = r.x + r.width/2;
    int tasky = r.y + r.height/2;
    
    java.awt.Dimension d = hb.getSize();
    
    int x = taskx - d.width/2;  // want half of the sice back
    int y = tasky - d.height/2;
    
    Point pt = new Point(x,y);
    hb.setDisplayed(true);
    hb.setLocation(pt);
 }

 
  public void enableDisableComponents(boolean b) {}
  
  
}
