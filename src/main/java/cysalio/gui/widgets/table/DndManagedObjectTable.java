/*
 * Managed-object table that is both a drag source and a drop target for managed objects, and that
 * notifies an enclosing container when its contents change. Each constructor runs build after the
 * superclass setup to attach the drop, drag-source and gesture watchers. Row additions, removals
 * and non-update model events end in componentValueChanged, which walks up from the grandparent to
 * the first EnableDisableInterface container and asks it to enable its components.
 */
package cysalio.gui.widgets.table;

import cysalio.be.objects.ManagedObject;
import cysalio.gui.widgets.DndComponent;
import cysalio.gui.widgets.Editable;
import cysalio.gui.widgets.EnableDisableInterface;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.event.MODragGestureWatcher;
import cysalio.gui.widgets.event.MODragSourceWatcher;
import cysalio.gui.widgets.event.MODropTargetWatcher;
import cysalio.util.IDataFlavor;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.Container;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragSource;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.util.ArrayList;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class DndManagedObjectTable extends ManagedObjectTable implements DndComponent, Editable, TableModelListener{
  
	private DropTarget dTarget=null;
	private DragSource dSource=null;
	private MODropTargetWatcher dtWatcher;
	private MODragGestureWatcher dgWatcher;
	private MODragSourceWatcher dsWatcher;
	
	/**
	 * build reads this once when it creates the gesture recognizer, and isDragOk also checks it;
	 * later changes don't reach the recognizer.
	 */
	public int acceptableActions = DnDConstants.ACTION_MOVE;
	
	 public DndManagedObjectTable(ISelection selectionClient) {
		super(selectionClient);
		build();
	  }

	  public DndManagedObjectTable(ManagedObjectTableModel model, ISelection selectionClient) {
		super(model,selectionClient);
		build();
	  }


	  private void build() {
		  dtWatcher             = new MODropTargetWatcher(this);
		  dsWatcher             = new MODragSourceWatcher(this);
		  dgWatcher             = new MODragGestureWatcher(this,dsWatcher,this);
	
		  dTarget = new DropTarget(this,dtWatcher);
		  dSource = new DragSource();
		  dSource.createDefaultDragGestureRecognizer(this,acceptableActions ,dgWatcher);
	  }

	public void addElement(Object ob) {
		if (ob instanceof ManagedObject) {
			ManagedObject mo = (ManagedObject)ob;
			ManagedObject[] data = new ManagedObject[1];
			data[0] = mo;
			addRows(data);
			componentValueChanged();
		}
	}
	/**
	 * Only the first managed object among the selected rows is removed; with no selection nothing
	 * happens.
	 */
	public void removeElement() {
		ArrayList objectList = getMOsAtRows(getSelectedRows());
		ManagedObject[] mos = new ManagedObject[1];
		if (objectList == null || objectList.size() == 0)
			return ;
		mos[0] = (ManagedObject)objectList.get(0);
		removeRows(mos);
		componentValueChanged();
	}
	
	public void removeRows(Object[] mos) {
		super.removeRows(mos);
		componentValueChanged();
	}

	/** DNDComponent
	  * Life cycle methods
	  */
	  public Transferable getTransferable() {
		ArrayList objectList = getMOsAtRows(getSelectedRows());
		if ((objectList != null) && (objectList.size()>0)) {
			// Only the first selected object is transferred, and it must implement Transferable
			// for the cast to succeed.
			return (Transferable)objectList.get(0);
		}
		return null;
	  }
	 	 
	 private boolean isDragOk(DropTargetDragEvent dtde) {
		boolean ok = false;
		if (isDragFlavorSupported(dtde))
              ok = true;

		// A drag whose source actions share no bit with acceptableActions is refused even when its
		// flavor is supported, e.g. a copy-only drag against ACTION_MOVE.
		if ((dtde.getSourceActions() & acceptableActions) == 0)
			ok = false;
		
        return ok;
     }

	 public boolean isDragFlavorSupported(DropTargetDragEvent event) {
		 if (event.isDataFlavorSupported(IDataFlavor.ManagedObjectFlavor)) 
				return true;
		 return false;
	 }
	
	 public void valueChanged(ListSelectionEvent e) {
		super.valueChanged(e);
		if (getSelectedRow() >= 0)
			UnselectableRegister.getRegister().addUnselectable(this);		
	}

	

	public void tableChanged(TableModelEvent e) {
		super.tableChanged(e);
		// Cell edits and whole-table refreshes arrive as UPDATE and are skipped; only row inserts
		// and deletes notify the container.
		if (e.getType() != TableModelEvent.UPDATE)
			componentValueChanged();
			
	}
	
	public void componentValueChanged() {
	  Component parent = getParent();
	  Container container = null;
	  while(true) {
	  	if (parent == null)
	  		break;
		// The parent is advanced before the test, so the direct parent is never asked; the loop
		// ends at the top of the hierarchy or at the first match.
		parent = parent.getParent();
		if (parent == null)
			break;
		container = (Container)parent;
		if (container instanceof EnableDisableInterface) {
			((EnableDisableInterface)container).enableDisableComponents(true);
			break;
		}
	  }			
	}		
}
