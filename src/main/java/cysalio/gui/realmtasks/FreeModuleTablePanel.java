/*
 * Wraps a FreeModuleTable over a list of modules in a scroll pane and relays the table's selection
 * events to its own listeners. The panel registers itself on the table's selection model.
 * valueChanged forwards each event unchanged through fireListSelectionEvent, so listeners receive
 * the original event and source. getSelectedModule reads the selected row back from the model the
 * table shares.
 */
package cysalio.gui.realmtasks;

import cysalio.be.objects.module.FreeModule;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.widgets.table.ManagedObjectTableModel;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FreeModuleTablePanel
	extends IPanel
	implements ListSelectionListener
{

	/**
	 * Listeners added through this panel, kept apart from the listeners on the table's own
	 * selection model.
	 */
	private EventListenerList listenerList;

	ISelection selection;

    ManagedObjectTableModel model;

    FreeModuleTable table;

	IResource res = ICommon.task_resource;

	Insets insets = InsetsFactory.getInsets(3,3,3,3);

	public FreeModuleTablePanel(ArrayList availableModules, ISelection selection)
	{
		this.selection = selection;
		listenerList = new EventListenerList();
		model = new ManagedObjectTableModel(availableModules);
		setBackground(UIManager.getColor("Table.background"));
		setLayout(new BorderLayout());

		table = new FreeModuleTable(model, selection);
		table.getSelectionModel().addListSelectionListener(this);
        IScrollPane scroll_pane = new IScrollPane(table);
		// The viewport gets the table background too, so the space below the last row matches the
		// rows.
		scroll_pane.getViewport().setBackground(UIManager.getColor("Table.background"));

		add(scroll_pane, BorderLayout.CENTER);
	}

	public Dimension getPreferredSize()
	{
		// Fixed preferred size, whatever the number of modules.
		return new Dimension(200, 175);
	}

	FreeModule getSelectedModule()
	{
		int row = table.getSelectedRow();
		// getSelectedRow gives -1 when nothing is selected, which becomes null here.
		if (row < 0) {
			return null;
		}

		return (FreeModule)model.getMOAtRow(row);
	}

	public void addListSelectionListener(ListSelectionListener l)
	{
		listenerList.add(ListSelectionListener.class, l);
	}

	public void removeListSelectionListener(ListSelectionListener l)
	{
		listenerList.remove(ListSelectionListener.class, l);
	}

	public void fireListSelectionEvent(ListSelectionEvent evt)
	{
		Object[] listeners = listenerList.getListenerList();
		// The array holds class and listener pairs, so stepping by two from the end notifies the
		// most recently added listener first.
		for (int i=listeners.length-2; i>=0; i-=2) {
			if (listeners[i+1] instanceof ListSelectionListener) {
				((ListSelectionListener)listeners[i+1]).valueChanged(evt);
			}
		}
	}

	public void valueChanged(ListSelectionEvent e)
	{
		fireListSelectionEvent(e);
	}

}
