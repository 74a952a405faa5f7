package cysalio.gui.view;

import cysalio.be.objects.volume.SnapshotPool;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.IResource;

/**
 * A PropertyDialog specifically for a SnapshotPool.
 * As it is a PropertyDialog, it shows snapshot pool
 * properties in a non-editable display.
 */
public class SnapshotPoolPropertyDialog extends PropertyDialog
{
  IResource res=ICommon.task_resource;

  SnapshotPool snapshot;

  SnapshotPoolPropertyPanel prop_panel;


  /**
   * creates a new SnapshotPoolPropertyDialog  an IFrame and a SnapshotPool
   * @param frame        the <code>IFrame</code> in which this 
   *                     dialog is placed
   * @param snapshot     the SnapshotPool whose property this dialog 
   *                     shows
   */
  public SnapshotPoolPropertyDialog(IFrame frame, SnapshotPool snapshot)
  {
  // The description area is hidden and the panel set before pack, so pack sizes the dialog to the
  // pool panel.
  super(frame, ICommon.resource.getText("snapshotPoolPropertyDialog_TITLE"),true);
  this.snapshot=snapshot;
  showDescriptionArea(false);
  prop_panel=new SnapshotPoolPropertyPanel(snapshot);
  setPropertyPanel(prop_panel);
  pack();
  }

}
