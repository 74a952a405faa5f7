package cysalio.gui.widgets.table;

import cysalio.gui.actions.MOContextHandler;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.iswing.ITable;
import cysalio.gui.iswing.IViewport;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.util.Bug;
import cysalio.util.ICleanup;

import java.awt.Color;

import javax.swing.JViewport;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;

/** 
 *	This class has both a ITable  and a inherited ScrollPane
 * 	
 * This class makes sure to add the corner panel (in the upper right corner)
 * and a header component
 */
public class TableScroller extends IScrollPane implements EVDoubleClickListenerInterface, ICleanup{



	ITable table;

	public TableScroller(ManagedObjectTable table) {
		build(table);
	}
	
	public TableScroller(ITable table) {
		build(table);
	}

	/** If the EV contains a table instead of a tree then this method needs to be called 
	* to set the context popup menue at the Viewport level.  
	* Setting the viewport means that data hidden (above the top line) 
	* will also have context handlers active. 
	*/	
	public TableScroller(ManagedObjectTable table, boolean attach_contex_handler) {
		build(table, attach_contex_handler);
	}

	/**
	 * Tables passed in as ITable always get the context handler.
	 */
	private void build(ITable table) {
		build(table, true);
	}
		
	private void build(ITable table, boolean attach_contex_handler) {
		this.table = table;
		setViewportView(table);

		IViewport columnView = new IViewport();
		// The header sits in its own column-header viewport, so it stays visible while rows
		// scroll.
		columnView.setView(table.getTableHeader());
		setColumnHeader(columnView);

		IPanel b = new IPanel();
		b.setBorder(IBorderFactory.getThinBevelBorder(BevelBorder.RAISED));
		// The bevelled panel fills the gap above the vertical scrollbar, beside the header.
		setCorner(ScrollPaneConstants.UPPER_RIGHT_CORNER, b);

		Color cbg = table.getBackground();

		JViewport vp = getViewport();
		// Matching the table's background makes the empty area below the last row look like part
		// of the table.
		vp.setBackground(cbg);

		// context menu handler at the viewport level
		if (attach_contex_handler) {
			// Attached to the viewport rather than the table, so clicks on empty space below the
			// rows also open the context menu.
			vp.addMouseListener(new MOContextHandler());
		}
	}



	public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener listener) {
		// Forwards only when the table implements the listener interface, and casts it to
		// ManagedObjectTable.
		if (table instanceof EVDoubleClickListenerInterface) {
			((ManagedObjectTable)table).addExplorerViewDoubleClickListener(listener);
		}
	}
	public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener listener) {
		if (table instanceof EVDoubleClickListenerInterface) {
			((ManagedObjectTable)table).removeExplorerViewDoubleClickListener(listener);
		}
	}
	
	public void cleanup() {

		if ( Bug.DEBUGCLEANUP ) Bug.cleanup(getClass().getName());

		// Cleanup reaches the table only when it implements ICleanup.
		if (table instanceof ICleanup) {
			((ICleanup)table).cleanup();
		}
	}

	public ITable getTable() {
		return table;
	}
}
