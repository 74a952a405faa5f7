/*
 * Singleton holding the managed object and tree node of the current context and the active
 * ISelection. It pushes that object into the selection, notifies MainFrame, and builds popup menus
 * from the object's presenter. setCurrentContext and setCurrentSelection must be called first;
 * createMenu uses selection without a null check. When the "enableAutoDisconnection" preference is
 * on, both setContextSelection and popups reset the AutoDisconnecter.
 */
package cysalio.gui.main;

import cysalio.be.command.AutoDisconnecter;
import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.DoPopup;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.MenuUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.event.SelectionEvent;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.MenuSelectionManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/*
 * mo=managed object
 */
public class MOContext implements DoPopup {

	protected ManagedObject mo = null;

	protected DefaultMutableTreeNode treeNode = null;

	protected AbstractFrame frameParent;

	protected ISelection selection;

	private static MOContext instance = null;

	private MOContext() {
	}

	/**
	 * Synchronized lazy creation, so concurrent first calls share one instance.
	 */
	public static synchronized MOContext getInstance() {
		if (instance == null) {
			instance = new MOContext();
		}
		return instance;
	}

	/**
	 * The node's user object must be a ManagedObject, or the cast throws.
	 */
	public void setCurrentContext(DefaultMutableTreeNode node) {
		this.mo = (ManagedObject) node.getUserObject();
		treeNode = node;
	}

	public ManagedObject getCurrentContext() {
		return mo;
	}

	public void setCurrentSelection(ISelection s) {
		selection = s;
	}

	public ISelection getCurrentSelection() {
		return selection;
	}

	/**
	 * Returns false when there is no context object or no selection, and true otherwise. The
	 * auto-disconnect reset happens before either check.
	 */
	public boolean setContextSelection() {

		if (ICommon.up
				.getBooleanPreference("enableAutoDisconnection")) {
			AutoDisconnecter.getInstance().reset();
		}

		if (this.mo == null)
			return false;

		if (selection != null) {

			JTree tree = StorageTree.getTree();
			DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) tree
					.getLastSelectedPathComponent();

			// Builds the menu on a fresh popup that is never shown. This sets the selection to mo,
			// may cache frameParent from the tree, and registers the menu with the frame.
			createMenu(new IPopupMenu(), tree);

			Bug.debug("Setting the context selection....menus etc.");
			selection.setSelection(mo);

			SelectionEvent se = new SelectionEvent(tree, selection, SelectionEvent.SET);

			if (Bug.DEBUGSELECTION)
				Bug.selection(
						"MOContext(setContextSelection):: send selection event to MainFrame: "
								+ se);

			MainFrame.getInstance().selectionChanged(se);
			dmtn = (DefaultMutableTreeNode) tree
					.getLastSelectedPathComponent();
			if (dmtn == null)
				Bug.debug("setContextSeletion()...AFTER tree selection: NULL...");
			else if (Bug.DEBUGDEBUG)
				Bug.debug("setContextSeletion()...AFTER tree selection:"
						+ dmtn.toString());
			if (Bug.DEBUGDEBUG) {
				Bug.debug("ISelection.size=" + selection.size());
			}
			/*
			 * If the tree lost its selection, select the context node again.
			 */
			if (tree.isSelectionEmpty() && treeNode != null) {
				if (Bug.DEBUGDEBUG)
					Bug.debug("moNode = " + treeNode.toString());
				TreeNode[] tn = treeNode.getPath();
				tree.setSelectionPath(new TreePath(tn));
				return true;
			}
			return true;
		}
		return false;
	}

	public void clearSelection() {
		if (selection != null)
			selection.clearSelection();
		UnselectableRegister.getRegister().unselectAll();
	}

	public void doPopup(MouseEvent e) {
		Component c = (Component) e.getSource();
		IPopupMenu menu = new IPopupMenu();
		/* Cleverly get the location */
		Point pt = MenuUtil.getMenuLocation(e, menu);
		// The location is computed from the event before menu items are added.
		createMenu(menu, c);
		showPopup(c, menu, pt.x, pt.y);
	}

	private void createMenu(IPopupMenu menu, Component c) {
		if (mo == null) {
			Bug.warn("MOContext.handlePopup()...mo NULL");
			return;
		}

		// The frame is resolved once from the first component and then cached, so later menus
		// register with that same frame.
		if (frameParent == null) {
			frameParent = ComponentUtil.getAbstractFrameParent(c);
		}

		selection.setSelection(mo);

		// A null result from the presenter ends the method before the Escape handler is added or
		// the menu is registered.
		if (PresenterMap.getInstance().get(mo).setMenuItems(frameParent, menu,
				selection) == null) {
			return;
		}
		menu.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Escape moves focus onward, clears the menu selection path and consumes the key,
				// which closes the popup.
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					e.getComponent().transferFocus();
					MenuSelectionManager.defaultManager()
							.clearSelectedPath();
					e.consume();
				}
			}
		});
		frameParent.registerMenu(menu);
	}

	private void showPopup(Component c, IPopupMenu menu, int x, int y) {
		if (ICommon.up
				.getBooleanPreference("enableAutoDisconnection"))
			AutoDisconnecter.getInstance().reset();
		menu.show(c, x, y);
	}
}
