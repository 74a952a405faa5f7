package cysalio.gui.view;

import cysalio.be.objects.volume.Snapshot;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IFrame;
import cysalio.gui.widgets.PropertyDialog;
import cysalio.util.IResource;

/**
 * A PropertyDialog specifically for a Snapshot.
 * As it is a PropertyDialog, it shows snapshot
 * properties in a non-editable display.
 */
public class SnapshotPropertyDialog extends PropertyDialog
{
  /**
  * The Resource
  */
  IResource res=ICommon.task_resource;

  /**
  * The Snapshot
  */
  Snapshot snapshot;
  /**
  * The SnapshotPropertyPanel
  */
  SnapshotPropertyPanel prop_panel;

  /**
   * creates a new SnapshotPropertyDialog  
   * an IFrame and a Snapshot
   * @param frame        The IFrame in which this 
   *                     dialog is placed
   * @param snapshot     The snapshot whose property this dialog 
   *                     shows
   */
  public SnapshotPropertyDialog(IFrame frame, Snapshot snapshot)
  {
  // The description area is hidden and the panel set before pack, so pack sizes the dialog to the
  // snapshot panel.
  super(frame,
          ICommon.resource.getText("snapshotPropertyDialog_TITLE"),
          true);
  this.snapshot=snapshot;
  showDescriptionArea(false);
  prop_panel=new SnapshotPropertyPanel(snapshot);
  setPropertyPanel(prop_panel);
  pack();
  }

}
