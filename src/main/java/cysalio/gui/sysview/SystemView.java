/*
 * Scrollable wrapper around a SystemViewPanel. The constructor builds the panel from the realm,
 * repository and selection and places it in a KeyEnabledScrollPane's viewport. Scrolling,
 * visibility tests, double-click listener registration and cleanup are each handed on to the
 * scroll pane or the inner panel, so callers work with this one component.
 */
package cysalio.gui.sysview;

import cysalio.be.objects.realm.Realm;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.widgets.KeyEnabledScrollPane;
import cysalio.gui.widgets.Scroller;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.boxview.BoxRepository;
import cysalio.gui.widgets.event.EVDoubleClickListenerInterface;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickListener;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.ISelection;
import cysalio.util.ISystemUtil;

import java.awt.BorderLayout;

/**
 * Scrollable view wrapping a SystemViewPanel.
 */
public class SystemView extends IPanel implements EVDoubleClickListenerInterface, ICleanup, Scroller
{
	private KeyEnabledScrollPane scroller;
	private SystemViewPanel	panel;

	public SystemView(Realm realm, BoxRepository repository, ISelection selection)
	{
		// Defaults inExplorer to true; SysFrame builds its view through this form.
		this(realm, repository, selection, true);
	}

	public SystemView(Realm realm, ISelection selection, boolean inExplorer)
	{
		// Starts from a new, empty BoxRepository, so this view tracks its boxes apart from any
		// other view.
		this(realm, new BoxRepository(), selection, inExplorer);
	}

	public SystemView(Realm realm, BoxRepository repository, ISelection selection, boolean inExplorer)
	{
		ISystemUtil sysUtil = ISystemUtil.getInstance();

		setLayout(new BorderLayout());

		scroller = new KeyEnabledScrollPane();

		panel = new SystemViewPanel(realm, repository, selection, inExplorer);

		// The thin bevel viewport border is set only on Windows; other platforms keep the scroll
		// pane's own border.
		if (sysUtil.isWindowsPlatform())
		{
			scroller.setViewportBorder(IBorderFactory.getThinBevelBorder());
		}

		scroller.getViewport().add(panel);

		add(scroller, BorderLayout.CENTER);

	}

	public void scrollToPosition(int x, int y)
	{
		scroller.scrollToPosition(x, y);
	}

	public boolean isPositionVisible(int x, int y)
	{
		// Tests view coordinates against the visible rectangle; with the view rectangle at (100,
		// 0) sized 400 by 300, (150, 50) lies inside and (50, 50) does not.
		if (scroller.getViewport().getViewRect().contains(x, y))
			return true;
		return false;
	}

    /**
    * Forward double click listeners to the inner panel
    */
    public void addExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener el)
    {
		panel.addExplorerViewDoubleClickListener(el);
    }

	public void removeExplorerViewDoubleClickListener(ExplorerViewDoubleClickListener el)
    {
		panel.removeExplorerViewDoubleClickListener(el);
    }

	/**
	 * Cleanup after the component goes away.
	 */
	public void cleanup()
	{
		if (Bug.DEBUGCLEANUP)
			Bug.cleanup(getClass().getName());

		// Clean up the inner panel
		if (panel instanceof ICleanup)
		{
			// The inner panel's cleanup removes its realm update listeners and cleans up each
			// contained box.
			panel.cleanup();
		}
	}

}	// class SystemView
