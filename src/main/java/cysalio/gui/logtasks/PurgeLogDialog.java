/*
 * Asks the user for a date and time, then purges the log records before or after it for the realm
 * of the owning log window. The constructor takes the realm from the parent LogDisplayWindow and
 * places a LogPanel holding one DateTimePanel in the dialog. When the task runs, doTask reads the
 * panel's date:time string and purges through the realm or LogFactory, depending on the
 * before/after choice. It then makes the log window reload from record 1 and refresh its total
 * count and buttons.
 */
package cysalio.gui.logtasks;

import cysalio.be.objects.log.LogFactory;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.widgets.DateChooser;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.TaskDialog;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

/** 
 * Purge Log Dialog
 */
public class PurgeLogDialog extends TaskDialog
{
  public static final int PURGE_AFTER = 2;

  LogDisplayWindow        logwin = null;
  LogPanel                logPanel = null;
  IFrame                    parent = null;
  String                  dnsname = null;
  Realm                   realm;

  public PurgeLogDialog(IFrame parent, String title, ISelection selection)
  {
    super(parent,title,ISystemUtil.getInstance().isModal(),false,selection);
    // Throws ClassCastException unless the parent is a LogDisplayWindow; the realm and all
    // refreshing after the purge go through it.
    logwin = (LogDisplayWindow) parent;    
    String description = tres.getText("purgeLogDialog_BEFORE_DESCRIPTION");
    showDescriptionArea(true);
    setDescription(ImageList.REALM_LG,description);
    hideApply();
    realm = logwin.getRealm();
    logPanel = new LogPanel(realm);
    setContentPanel(logPanel);
    pack();
    prefSize.width += 100;
    setResizable(false);
  }

  /////////////////////////////////////////////////////////////////////////////
  @Override
  public void enableDisableComponents(boolean value)
  {}


  ////////////////////////////////////////////////////////////////////
  @Override
  public boolean doTask()
  {
    String purge_time = logPanel.getDateTimeString();
    
    boolean ok;
    // A before-purge goes through the realm itself; an after-purge goes to LogFactory with the
    // realm's session. Both use the same date:time string.
    if (logPanel.from_panel.isBeforeSelected())
      ok = realm.purgeBeforeData(purge_time);
    else
      ok = LogFactory.purgeAfterData(realm.getSession(), purge_time);
    // The window is refreshed whatever ok is, so it shows the current records even after a failed
    // purge; paging restarts at record 1 before the reload.
    logwin.resetStartAtValue(1);
    logwin.reloadLogData();
    int value = logwin.getTotalLogRecords(dnsname, null, null, null,null);
    logwin.updateTotalNumberField(value);
    logwin.enableButtons();
    return ok;
  }
  
  /**
   * Displays the help topic for purging logs.
   * @param event - the actionEvent triggered by the help button
   */  
  @Override
  public void helpAction(ActionEvent event) 
  { 
    displayHelp("purge_logs"); 
  }

  class LogPanel extends DialogContentPanel
  {
    DateChooser             date_chooser = null;
    DateTimePanel           from_panel = null;
    DateTimePanel           to_panel = null;
    private IGridBagConstraints  gbc = new IGridBagConstraints();
    private GridBagLayout   layout;
    IResource               res = ICommon.task_resource;
    Insets                  insets= InsetsFactory.getInsets(3,3,3,3);
    Insets                  ins = InsetsFactory.getInsets(3,3,3,3);
    String                  name = null;

    /**
     * Holds a single DateTimePanel built for the realm's DNS name; doTask reads both the date and
     * the before/after choice from it.
     */
    public LogPanel(Realm realm)
    {
      from_panel = new DateTimePanel(realm.getDnsName());
      add(from_panel);
    }

    /////////////////////////////////////////////////////////////
     private IGridBagConstraints setGBC(int x, int y, int width, int height, Insets insets)
    {
      // Clears the shared gbc before setting its fields, so values from an earlier call never
      // carry over; the same object is returned on each call.
      gbc.clear();
      gbc.anchor = GridBagConstraints.WEST;
      gbc.gridwidth = width;
      gbc.gridheight = height;
      gbc.gridy = y;
      gbc.gridx = x;
      gbc.insets = insets;
      return gbc;
    }

    ////////////////////////////////////////////////////////////////////////////
    public String getDateTimeString()
    {
      // Gives "<date>:<time>", which is the form the purge request takes.
      StringBuffer buff = new StringBuffer();
      buff.append(from_panel.getDateString());
      buff.append(":");
      buff.append(from_panel.getTimeString());
      return buff.toString();
    }
  }
}
