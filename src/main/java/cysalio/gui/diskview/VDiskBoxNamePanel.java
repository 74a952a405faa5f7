/*
 * A name box in the disk view for one virtual disk; it highlights itself when the shared selection
 * already holds that disk and changes the selection on mouse input. A press adds to the selection
 * the disk looked up by host name and disk id, then single-selects this box. Single selection
 * unselects every registered box and sends a cleared event then an added event to the main frame.
 * A right-button release rebuilds the selection from the stored disk and shows a popup menu filled
 * by the disk's presenter. Setting the box selected adds it to the unselectable register, and
 * cleanup removes it from there and detaches the coordinator listener.
 */
package cysalio.gui.diskview;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.volume.VirtualDisk;
import cysalio.be.objects.volume.VirtualDiskFactory;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.main.MainFrame;
import cysalio.gui.main.StorageExplorer;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.boxview.BoxNamePanel;
import cysalio.gui.widgets.event.ExplorerCoordinationListener;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.Unselectable;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.ISize;
import cysalio.util.event.SelectionEvent;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.MessageFormat;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;

class VDiskBoxNamePanel
   extends BoxNamePanel
   implements Unselectable, MouseListener, ICleanup
{

  protected String dnsname;
  protected String diskId;
  protected String vdiskName;
  /**
   * Shared selection list: read in the constructor and rewritten by the mouse handlers.
   */
  protected ISelection selection;
  protected ManagedObject mo;
  protected VirtualDisk vdisk;
  /**
   * Holds the explorer coordination listeners; the constructor adds the global coordinator and
   * cleanup removes it.
   */
  protected EventListenerList moListenerList = new EventListenerList();

  public VDiskBoxNamePanel( ManagedObject mo, String diskId, ImageIcon icon, String text, ISize size, ISelection selection )
  {
    super( icon, text, size, "  " );
    this.selection = selection;
    this.mo = mo;
    // The cast throws ClassCastException unless the managed object is a VirtualDisk, so mo and
    // vdisk always refer to the same object.
    vdisk = (VirtualDisk)mo;
    this.diskId = diskId;
    vdiskName = text;
    dnsname = mo.getDnsName();

    installColorPrefs( "VirtualDiskBox.background",
                       "VirtualDiskBox.foreground",
                       "DiskView.selectionBackground",
                       "DiskView.selectionForeground" );
    installFontPrefs( "VirtualDiskBox.font" );

    addExplorerCoordinationListener( StorageExplorer.getCoordinator() );

    ManagedObject compareObj;
    // Preselects the box when an equal disk is already in the selection; setSelected also
    // registers the box, which cleanup relies on.
    for ( int i = 0; i < selection.size(); i++ )
    {
      compareObj = selection.get( i );
      if ( vdisk.equals( compareObj ) )
      {
        this.setSelected( true );
      }
    }
  }

  public void cleanup()
  {
    if ( Bug.DEBUGCLEANUP )
    {
      Bug.cleanup( getClass().getName() );
    }
    removeExplorerCoordinationListener( StorageExplorer.getCoordinator() );
    // The register entry is removed only while the box still reports itself selected.
    if ( this.isSelected() )
    {
      UnselectableRegister r = UnselectableRegister.getRegister();
      r.removeUnselectable( this );
    }
  }

  public void addExplorerCoordinationListener( ExplorerCoordinationListener l )
  {
    moListenerList.add( ExplorerCoordinationListener.class, l );
  }

  public void removeExplorerCoordinationListener( ExplorerCoordinationListener l )
  {
    moListenerList.remove( ExplorerCoordinationListener.class, l );
  }

  public void setSelected( boolean selected )
  {
    // Only selecting adds the box to the register; deselecting leaves the register unchanged and
    // just updates highlight, colors and paint.
    if ( selected )
    {
      UnselectableRegister r = UnselectableRegister.getRegister();
      r.addUnselectable( this );
    }
    super.setSelected( selected );
    setShowSelectionHighlight( selected );
    updateColors();
    repaint();
  }

  public void mouseEntered( MouseEvent e )
  {
    setToolTipText( getToolTipText( vdisk ) );
  }

  public String getToolTipText( VirtualDisk vdisk )
  {
    // The four values fill arguments {0} to {3} of the resource pattern: name, policy, best-fit
    // capacity text and assigned module.
    String[] fmtObject =
      {
      vdisk.getName(),
      vdisk.getPolicy(),
      vdisk.getCapacity().getBestSize(),
      vdisk.getAssignedModule()
    };
    String ttxt = MessageFormat.format( ICommon.resource.getText( "volumeVirtualDiskMap_TOOLTIP_TEXT" ), fmtObject );

    return ttxt;
  }

  public void mousePressed( MouseEvent e )
  {
    // This local disk comes from a fresh lookup by host name and disk id and hides the field of
    // the same name.
    VirtualDisk vdisk = VirtualDiskFactory.getVirtualDisk( dnsname, diskId );
    ComponentUtil.getFrameParent( this );
    for ( int i = 0; i < selection.getSelection().size(); i++ )
    {
      selection.removeSelection( i );
    }
    selection.addSelection( vdisk );
    this.requestFocus();
    // Replaces the selection again with mo after clearing the other boxes.
    doSingleSelection();

  }

  public void mouseReleased( MouseEvent e )
  {
    if ( SwingUtilities.isRightMouseButton( e ) )
    {
      IPopupMenu basemenu = new IPopupMenu();
      Point p = e.getPoint();
      // Truncates the point coordinates toward zero, so 12.7 becomes 12.
      int px = ( new Double( p.getX() ) ).intValue();
      int py = ( new Double( p.getY() ) ).intValue();
      AbstractFrame dframe = ComponentUtil.getAbstractFrameParent( this );
      // Removing from the last index down keeps each remaining index valid while the list shrinks.
      for ( int i = selection.getSelection().size() - 1; i >= 0; i-- )
      {
        selection.removeSelection( i );
      }
      selection.addSelection( vdisk );
      // A null result from the presenter ends handling without showing any menu.
      if ( PresenterMap.getInstance().get( vdisk ).setMenuItems( this, basemenu, selection ) == null )
      {
        return;
      }
      if ( basemenu != null )
      {
        dframe.registerMenu( basemenu );
        basemenu.show( this, px, py );
      }
      else
      {
        Bug.nhan( "Failed to open the popup menu!" );
      }
    }
  }

  public void doSingleSelection()
  {
    // Clearing runs first so unselectAll cannot unselect this box after it has been selected.
    clearSelectedBoxes();
    selection.setSelection( mo );
    setSelected( true );
  }

  public void clearSelectedBoxes()
  {
    UnselectableRegister r = UnselectableRegister.getRegister();
    r.unselectAll();

    // Both events carry the same selection; the cleared event reaches the main frame before the
    // added one.
    SelectionEvent reset = new SelectionEvent( this, selection, SelectionEvent.CLEARED );
    SelectionEvent start = new SelectionEvent( this, selection, SelectionEvent.ADDED );
    MainFrame.getInstance().selectionChanged( reset );
    MainFrame.getInstance().selectionChanged( start );
  }

}
