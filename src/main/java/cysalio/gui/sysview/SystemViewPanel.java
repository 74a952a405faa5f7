package cysalio.gui.sysview;

import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedChildrenType;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.controller.Controller;
import cysalio.be.objects.enclosure.Enclosure;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.actions.MOContextHandler;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.main.StorageExplorer;
import cysalio.gui.widgets.DoPopup;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.boxview.StorageBox;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.gui.widgets.layout.ColumnLayout;
import cysalio.gui.widgets.util.Orientation;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.compare.MOCompare;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

/**
 * Panel showing the controllers and disk enclosures of a realm.
 */
public class SystemViewPanel extends IPanel
	implements ComponentListener, UpdateListener, ExplorerViewDoubleClickListener,
			   EVDoubleClickListenerInterface, DoPopup, ICleanup
{
	private Realm realm;
	Dimension panel_size = new Dimension(0, 0);

	// Storage boxes within this panel
	// This must be in sync with the 'components' in the panel
	private BoxRepository repository;

	// StorageBox selection list
	private ISelection selection;

	// Is this a system panel for StorageExplorer
	private boolean inExplorer;

	// Keeps track of selected rectangular boxes
	Hashtable rect_selected = new Hashtable(89);

	// Listeners
    private EventListenerList moListenerList;

	private Color bgcolor;

    /**
     * Constructor, registers for enclosure and controller updates of the realm
     */
    public SystemViewPanel(Realm realm, BoxRepository repository, ISelection selection, boolean inExplorer)
    {
		this.selection = selection;
		this.repository = repository;
		this.inExplorer = inExplorer;
		this.realm = realm;

		moListenerList = new EventListenerList();

		// If the look-and-feel has no SystemView.background key, getColor returns null and the
		// background is inherited from the parent.
		bgcolor = UIManager.getColor("SystemView.background");
		setBackground(bgcolor);

		setBorder(IBorderFactory.getEmptyBorder(10, 10, 10, 40));
		setLayout(new ColumnLayout(Orientation.LEFT, Orientation.TOP));

		// Add the enclosures (child type 3), then the controllers (child type 4) unless this is a SAS realm
		addDiskEnclosures(realm.getChildren(ManagedChildrenType.DISK_ENCLOSURE_CHILDREN));
		// Enclosures go in first; addController then inserts each controller ahead of the first
		// enclosure, so controllers always precede them.
		IEvent.getInstance().addUpdateListener(this, UpdateEvent.enclosureEvent, realm);

		if (!realm.isCysalioSAS())
		{
			addControllers(realm.getChildren(ManagedChildrenType.CONTROLLER_CHILDREN));
		}
		// Registered even for SAS realms, so a controller reported later by an add update is still
		// added to the view.
		IEvent.getInstance().addUpdateListener(this, UpdateEvent.controllerEvent, realm);

		// Add a ComponentListener
		addComponentListener(this);

		// OK, do the popup behavior
		addMouseListener(new MOContextHandler());
    }

    public void init()
    {

    }
    /**
    * Return true if you care about the focus
    */
	public boolean isFocusTraversable()
	{
		return true;
	}

	/**
	 * Add some StorageBoxes and their IPanels to the viewing panel
	 */
	public void addControllers(ArrayList cts)
	{
		// Layout and repaint run once after the whole batch rather than per controller.
		for (int i = 0; i < cts.size(); i++)
		{
			addController((Controller)cts.get(i));
		}
		invalidate();
		doLayout();
		repaint();
	}

	/**
	 * Add a StorageBox to the view panel
	 */
	public synchronized void addController(Controller ct)
	{
		// The repository must stay in sync with the panel's components, so a hit here means the
		// box already exists.
		if (repository.contains(ct))
			return;

		ControllerBox cb = new ControllerBox(ct, repository, rect_selected, selection, inExplorer);

		cb.addExplorerViewDoubleClickListener(this);

		int cnt = getComponentCount();
		if (cnt != 0)
		{
			boolean added = false;

			// Find where to insert it in the view
			MOCompare compare = new MOCompare();
			int i;
			// Insert before the first enclosure, or before the first controller that MOCompare
			// ranks after ct; this keeps controllers sorted and ahead of all enclosures.
			for (i = 0; i < cnt; i++)
			{
				StorageBox box = (StorageBox)getComponent(i);

				// Controllers always go before enclosures
				if (box instanceof EnclosureBox)
				{
					addImpl(cb, null, i);
					added = true;
					break;
				}

				int comVal;
				if ((comVal = compare.compare(ct, box.getManagedObject())) < 0)
				{
					addImpl(cb, null, i);
					added = true;
					break;
				}
				else if (comVal == 0)	// Already present
				{
					if (Bug.DEBUGWARN)
					{
						Bug.warn("Controller " + ct + " already in system view");
					}
					added = true;
					break;
				}
			}
			if (!added)
			{
				// Reached when ct sorts after every controller and no enclosure is present.
				add(cb);	// At the end
			}
		}
		else // No components so far
			add(cb);


		// Keep track of system panel storage boxes
		repository.put(ct, cb);

		// Add to Explorer coordinator
		if (inExplorer)
			cb.addExplorerCoordinationListener(StorageExplorer.getCoordinator());

    }

	public void removeController(Controller ct)
	{
		StorageBox cb = repository.remove(ct);
		if (cb == null)
			return;

		// The box is detached from the panel before its own cleanup runs.
		remove(cb);

		// Remove from Explorer coordinator
		if (inExplorer)
			cb.removeExplorerCoordinationListener(StorageExplorer.getCoordinator());

		if (cb instanceof ICleanup)
			((ICleanup)cb).cleanup();

	}

	/*
	* Add some disk enclosures
	*/
	public void addDiskEnclosures(ArrayList encs)
	{
		for (int i = 0; i < encs.size(); i++)
		{
			addDiskEnclosure((Enclosure)encs.get(i));
		}
		// Layout and repaint run once after the whole batch rather than per enclosure.
		invalidate();
		doLayout();
		repaint();
	}

	/**
	 * Add a StorageBox to the view panel
	 */
	public synchronized void addDiskEnclosure(Enclosure enc)
	{
		if (repository.contains(enc))
			return;

		EnclosureBox cb = new EnclosureBox(enc, repository, rect_selected, selection, inExplorer);

		cb.addExplorerViewDoubleClickListener(this);

		int cnt = getComponentCount();
		if (cnt != 0)
		{
			boolean added = false;

			// Find where to insert it in the view
			int i;
			MOCompare compare = new MOCompare();
			// Controllers always come first, so skipping them and inserting before the first
			// enclosure MOCompare ranks after enc keeps enclosures sorted behind every controller.
			for (i = 0; i < cnt; i++)
			{
				StorageBox box = (StorageBox)getComponent(i);

				// Only compare against other enclosures
				if (box instanceof ControllerBox)
				{
					continue;
				}

				int comVal;
				if ((comVal = compare.compare(enc, box.getManagedObject())) < 0)
				{
					addImpl(cb, null, i);
					added = true;
					break;
				}
				else if (comVal == 0)	// Already present
				{
					if (Bug.DEBUGWARN)
					{
						Bug.warn("Enclosure " + enc + " already in system view");
					}
					added = true;
					break;
				}
			}
			if (!added)
			{
				// Reached when enc sorts after every enclosure already shown.
				add(cb);	// At the end
			}
		}
		else // No components so far
			add(cb);


		// Keep track of system panel storage boxes
		repository.put(enc, cb);

		if (inExplorer)
		{
			cb.addExplorerCoordinationListener(StorageExplorer.getCoordinator());
		}

    }

	public void removeDiskEnclosure(Enclosure enc)
	{
		StorageBox cb = repository.remove(enc);

		// The box leaves the Explorer coordinator before it is detached and cleaned up.
		if (inExplorer)
		{
			cb.removeExplorerCoordinationListener(StorageExplorer.getCoordinator());
		}

		remove(cb);

		// Clean up the removed box
		if (cb instanceof ICleanup)
		{
			((ICleanup)cb).cleanup();
		}
	}

	/**
	* Do popup behavior; nothing is shown for this panel
	*/
	public void doPopup(MouseEvent evt)
	{
    }

	/**
	 * Implement component listener, repaint when the panel is resized
	 */
	public void componentResized(ComponentEvent e)
	{
		repaint();
	}

	public void componentHidden(ComponentEvent e)
	{
	}

	public void componentMoved(ComponentEvent e)
	{
	}

	public void componentShown(ComponentEvent e)
	{
	}

    /**
     * Handle ExplorerView DoubleClick event.
    */
    public void doViewDoubleClick(ExplorerViewDoubleClickEvent evt)
    {
		// Double clicks from child boxes are re-fired to this panel's own listeners, which
		// SystemView registers through addExplorerViewDoubleClickListener.
		fireExplorerViewDoubleClickEvent(evt);
    }

	/**
	* Unregister from updates and clean up the contained boxes
	*/
	public void cleanup()
	{
		if (Bug.DEBUGCLEANUP)
			Bug.cleanup(getClass().getName());

		// Mirrors the two registrations in the constructor; the same event types and realm are
		// needed for them to be found and removed.
		IEvent.getInstance().removeUpdateListener(this, UpdateEvent.enclosureEvent, realm);

		IEvent.getInstance().removeUpdateListener(this, UpdateEvent.controllerEvent, realm);

		// Clean up the contained components
		int cnt = getComponentCount();
		// Children are only cleaned up here; they stay in the panel and in the repository.
		for (int i = 0; i < cnt; i++)
		{
			Component c = getComponent(i);
			if (c instanceof ICleanup)
				((ICleanup)c).cleanup();
		}
	}

    /**
     * Add interested listeners to event
     * @param el el to add
    */
    public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener el)
    {
        moListenerList.add(ExplorerViewDoubleClickListener.class, el);
    }

	public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener el)
    {
        moListenerList.remove(ExplorerViewDoubleClickListener.class, el );
    }

    /**
     * Notify registered listeners of an Explorer double click event
    */
    public void fireExplorerViewDoubleClickEvent(ExplorerViewDoubleClickEvent evt)
    {
        Object[] listeners = moListenerList.getListenerList();
        // EventListenerList stores (class, listener) pairs, so the loop steps by 2 from the end
        // and later-added listeners are notified first.
        for ( int i = listeners.length-2; i>=0; i-=2 )
        {
            if (listeners[i+1] instanceof ExplorerViewDoubleClickListener)
            {
                (( ExplorerViewDoubleClickListener ) listeners[i+1]).doViewDoubleClick(evt);
            }
        }
    }

    public void fireExplorerViewDoubleClickEvent(ManagedObject mo)
    {
        Object[] listeners = moListenerList.getListenerList();
        // One event is built and shared by all listeners.
        ExplorerViewDoubleClickEvent evt = new ExplorerViewDoubleClickEvent(this, mo);
        for ( int i = listeners.length-2; i>=0; i-=2 )
        {
            if (listeners[i+1] instanceof ExplorerViewDoubleClickListener)
            {
                (( ExplorerViewDoubleClickListener ) listeners[i+1]).doViewDoubleClick(evt);
            }
        }
    }

    public void fireExplorerViewDoubleClickEvent(ManagedObject mo, ManagedPath mp)
    {
        Object[] listeners = moListenerList.getListenerList();
        ExplorerViewDoubleClickEvent evt = new ExplorerViewDoubleClickEvent(this, mo, mp);
        for ( int i = listeners.length-2; i>=0; i-=2 )
        {
            if (listeners[i+1] instanceof ExplorerViewDoubleClickListener)
            {
                (( ExplorerViewDoubleClickListener ) listeners[i+1]).doViewDoubleClick(evt);
            }
        }
    }

    /**
     * Handle an add (0), change (1) or delete (2) update
	 * @param evt An UpdateEvent object.
     */
    public void update(UpdateEvent evt)
    {
		if (Bug.DEBUGUPDATE)
		{
			Bug.update("SystemViewPanel(update):: " + evt);
		}

		ManagedObject mo = evt.getUpdatedObject();

		switch (evt.getUpdateType())
		{
			case UpdateEvent.create_t:
				if (mo instanceof Enclosure)
				{
					addDiskEnclosure((Enclosure)mo);
				}
				else if (mo instanceof Controller)
				{
					addController((Controller)mo);
				}
				break;

			case UpdateEvent.modify_t:
				if (mo instanceof Enclosure)
				{
					// Only a box of the matching kind holding an equal object is updated; with no
					// box, get returns null, instanceof fails and the change is a no-op.
					StorageBox box = repository.get(mo);
					if (box instanceof EnclosureBox)
					{
						if (mo.equals(box.getManagedObject()))
						{
							((EnclosureBox)box).updateEnclosure((Enclosure)mo);
						}
					}
				}
				else if (mo instanceof Controller)
				{
					StorageBox box = repository.get(mo);
					if (box instanceof ControllerBox)
					{
						if (mo.equals(box.getManagedObject()))
						{
							((ControllerBox)box).updateController((Controller)mo);
						}
					}
				}
				break;

			case UpdateEvent.delete_t:
				if (mo instanceof Enclosure)
				{
					removeDiskEnclosure((Enclosure)mo);
				}
				else if (mo instanceof Controller)
				{
					removeController((Controller)mo);
				}
				break;

			default:
				if (Bug.DEBUGWARN)
				{
					Bug.warn("SystemViewpanel(update):: unknown event type: " + evt.getUpdateType());
				}
				break;
		}	// switch

		// Layout and repaint run after every update, including unknown types.
		validate();
		invalidate();
		doLayout();
		repaint();
    }

    /**
     * Repaint the contained components after a UI change
    */
    public void updateUI()
    {
        // super.updateUI runs first, then each direct child repaints; nested children are not
        // visited here.
        super.updateUI();
        int n = getComponentCount();
        for (int i=0; i<n; i++)
        {
            getComponent(i).repaint();
        }
    }

}	// SystemViewPanel
