/*
 * Builds the explorer panel: a horizontal split with the tree from StorageTree.getInstance() on
 * the left and the tabbed pane from StorageView on the right. The constructor links that tree to
 * the shared selection and to this panel, creates a static coordinator over it, restores the
 * divider position from a preference and attaches selection, model and mouse listeners. When a
 * tree node is selected, the inner watcher clears registered unselectables, puts the node's object
 * into the selection, updates the status bar for the node's realm, sets the MO context and asks
 * the view to refresh. Disconnect requests go to the storage tree, followed by a UI refresh.
 */
package cysalio.gui.main;

import cysalio.be.command.SessionManager;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.actions.MOContextHandler;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.IScrollPane;
import cysalio.gui.iswing.ISplitPane;
import cysalio.gui.widgets.UnselectableRegister;
import cysalio.gui.widgets.tree.ManagedObjectTreeModel;
import cysalio.gui.widgets.util.Unselectable;
import cysalio.util.Bug;
import cysalio.util.ICleanup;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.event.RealmConnectionEvent;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;

import javax.swing.JTabbedPane;
import javax.swing.JTree;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class StorageExplorer extends IPanel implements ICleanup {

	private StorageTree stree;
   	private JTabbedPane tabbedPane;
    private ISplitPane splitPane;
    private StorageView sv;
    private ISelection selection;

    /**
     * Shared by every explorer through getCoordinator(); it is null until the first constructor
     * call, and each construction replaces it.
     */
    private static ExplorerCoordinator coordinator = null;

    public StorageExplorer(ISelection selection) {
	    SplashScreen.getInstance().setMessage(ICommon.resource.getText("splash_EXPLORER"));
	    this.setLayout(new BorderLayout());

		this.selection = selection;

		Bug.inithang("StorageExplorer(constr):: before get storage tree instance");
		stree = StorageTree.getInstance();
		Bug.inithang("StorageExplorer(constr):: after get storage tree instance");
		stree.setISelection(selection);
		stree.setExplorer(this);
	    // Built only after the storage tree has its selection and explorer, so the coordinator
	    // wraps the same JTree that the listeners below are attached to.
	    coordinator = new ExplorerCoordinator(stree.getTree());

	    IScrollPane treeScroller = new IScrollPane(stree.getTree());
	    treeScroller.setMinimumSize(new Dimension(200, 100));

		sv = new StorageView(stree, selection);
	    tabbedPane = sv.getTabbedPane();
	    tabbedPane.setMinimumSize(new Dimension(250,200));

	    // This replaces the 200x100 minimum set above, so the tree side can be dragged down to 30
	    // pixels wide.
	    treeScroller.setMinimumSize(new Dimension(30, 200));
		splitPane = new ISplitPane(ISplitPane.HORIZONTAL_SPLIT, treeScroller, tabbedPane);
		
		// The stored preference is used as a pixel position, because setDividerLocation(int) takes
		// pixels rather than a proportion.
		int divLoc = ICommon.up.getIntPreference("splitDividerLocation");
	    splitPane.setDividerLocation(divLoc);
	    add(splitPane, BorderLayout.CENTER);

	    // One watcher serves as both the selection listener and the model listener, so both kinds
	    // of event reach the same inner object.
	    ExplorerTreeWatcher watcher = new ExplorerTreeWatcher();
	    getTree().addTreeSelectionListener(watcher);
	    getTree().getModel().addTreeModelListener(watcher);

	    TreeMouseListener listener = new TreeMouseListener();
		stree.getTree().addMouseListener(listener);

	    // context menu on the tabbed pane
	    tabbedPane.addMouseListener(new MOContextHandler());

		Bug.inithang("StorageExplorer(constr):: end");
    } // StorageExplorer

	public JTree getTree() {
       	return stree.getTree();
    }

    public void setTab(int index) {
		tabbedPane.setSelectedIndex(index);
    }

	public DefaultMutableTreeNode getRoot() {
		DefaultMutableTreeNode root =
			(DefaultMutableTreeNode)getTree().getModel().getRoot();
		return root;
	} // getRoot

	public ManagedObjectTreeModel getModel() {
		ManagedObjectTreeModel model =
			(ManagedObjectTreeModel)getTree().getModel();
		return model;
	} // getModel

	public StorageTree getStorageTree() {
		return stree;
	}

    public void updateExplorer() {
		splitPane.setRightComponent(tabbedPane);
    } // updateExplorer

    public void setRootSelected() {
		stree.setRootSelected();
    } // setRootSelected

	// private/protected

	protected void setTreeNodeSelection() {
		try {
			DefaultMutableTreeNode root = getRoot();
			root.getChildCount();
			Enumeration iter = root.breadthFirstEnumeration();
			DefaultMutableTreeNode n = null;
			int i = 0;
			while (iter.hasMoreElements()) {
				n = (DefaultMutableTreeNode)iter.nextElement();
				if (n.getLevel() == 1) {
					break;
				}
				i++;
			} // while

			if (n != null) {
				TreePath path = new TreePath(n.getPath());
				getTree().setSelectionPath(path);
				getTree().expandPath(path);
			} // if
			getTree().setShowsRootHandles(true);
		} catch (NullPointerException e) {
			if (Bug.DEBUGWARN) {
				Bug.warn(e.getMessage() + ": StorageExplorer(setTreeNodeSelection)");
			}
		} catch (Exception e) {
			Bug.stackTrace(e);
		}
		Bug.inithang("StorageExplorer(setTreeNodeSelection):: end");

	} // setTreeNodeSelection

	/**
	 * Uses RealmConnectionEvent.DISCONNECTED as the code; the other overloads take the same path
	 * with a given code and/or a showmsg flag.
	 */
	protected void disconnectRealm(Realm realm) {
		disconnectRealm(realm, RealmConnectionEvent.DISCONNECTED);
	} // disconnectRealm

	protected void disconnectRealm(Realm realm, int code) {
		if (Bug.DEBUGDISCONNECT) {
			Bug.disconnect("StorageExplorer(disconnectRealm):: " + realm);
		}
		getStorageTree().disconnect(realm, code);
		// Refreshes this panel's look after the storage tree has changed for the disconnected
		// realm.
		updateUI();
	} // disconnectRealm

	protected void disconnectRealm(Realm realm, boolean showmsg) {
		disconnectRealm(realm, RealmConnectionEvent.DISCONNECTED, showmsg);
	} // disconnectRealm

	protected void disconnectRealm(Realm realm, int code, boolean showmsg) {
		if (Bug.DEBUGDISCONNECT) {
			Bug.disconnect("StorageExplorer(disconnectRealm):: " + realm);
		}
		getStorageTree().disconnect(realm, code, showmsg);
		updateUI();
	} // disconnectRealm

	public static ExplorerCoordinator getCoordinator() {
		return coordinator;
	}

	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/**
	 * Cleans up only direct children, first of this panel and then of the tabbed pane. The tabs
	 * need their own loop because the tabbed pane sits inside the split pane, not directly in this
	 * panel.
	 */
	public void cleanup() {
		for (int i = 0, count = getComponentCount(); i < count; i++) {
			Component c = getComponent(i);
			if (c instanceof ICleanup) {
				((ICleanup)c).cleanup();
			}
		}
		for (int i = 0, count = tabbedPane.getComponentCount(); i < count; i++) {
			Component c = tabbedPane.getComponent(i);
			if (c instanceof ICleanup) {
				((ICleanup)c).cleanup();
			}
		}
	}


/**
 * An inner class, so it reads stree, selection, sv and getTree() of the enclosing explorer.
 */
class ExplorerTreeWatcher implements TreeSelectionListener, TreeModelListener {

    public synchronized void valueChanged(TreeSelectionEvent event) {
		DefaultMutableTreeNode node =
			(DefaultMutableTreeNode)stree.getTree().getLastSelectedPathComponent();
		Bug.debug("StorageExplorer.ExplorerTreeWatcher.valueChanged()...");
		if (node != null && Bug.DEBUGDEBUG) {
			Bug.debug("\tUserObject: " + node.getUserObject().getClass().getName());
			Bug.debug("\tLast selected node: " + node.toString());
		}

		//
		// call unselect method for objects register as Unselectable
		//
		if (node != null && event.isAddedPath()) {
			// Runs only when a path was added, not on deselection, so each registered object is
			// told to unselect once per new selection, and the register is then emptied.
			Unselectable un[] = UnselectableRegister.getRegister().getUnselectables();
			if (un != null) {
				for (int idx=0; idx < un.length; ++idx) {
					un[idx].unselect();
				}
			}

			UnselectableRegister.getRegister().removeUnselectables();
		}

		// Clearing the selection still clears the unselectables above, but leaves the shared
		// selection and the view as they were.
		if (node == null) {
			Bug.debug("...RETURN...node NULL.");
			return;
		}
		if (Bug.DEBUGUPDATE) Bug.update("StorageExplorer: ExplorerTreeWatcher: node: " +
				node.getUserObject());
		Object nodeInfo = node.getUserObject();
		// The node's user object must be a ManagedObject; any other type throws ClassCastException
		// here.
		selection.setSelection((ManagedObject) nodeInfo);
		if (Bug.DEBUGDEBUG) Bug.debug("Selecting the last node: " +
			node.toString());

		MainFrame mf = MainFrame.getInstance();
		mf.getCursor();
		mf.setWaitCursor();
		
		IResource resource = ICommon.resource;
		ManagedObject mo = (ManagedObject)nodeInfo;
		String msg = "";
		// A category node belongs to no single realm, so the alert, connection and SSL icons are
		// all hidden.
		if (mo instanceof RealmCategory) {
			mf.hideStatusIcon(MainFrame.ALERT_STATUS_CELL);
			mf.hideStatusIcon(MainFrame.CONNECTION_STATUS_CELL);
			mf.hideStatusIcon(MainFrame.CONNECTION_SSL_CELL);
		} else {
			Realm realm = mo.getRealm();
			if (realm.isConnected()) {
				// The session is looked up by the realm's DNS name; the SSL icon and its cell 2
				// tooltip appear only when that session reports a secure connection.
				if (SessionManager.getInstance().getSession(realm.getDnsName()).isConnectionSecure()) {
					mf.setStatusIcon(MainFrame.CONNECTION_SSL_CELL, ImageList.REALM_SSL_SM);					
					msg = resource.getText("statusBar_CONNECTION_SSL_ENABLED");
					mf.getStatusBar().setIconCellToolTipText(2, msg);
					mf.showStatusIcon(MainFrame.CONNECTION_SSL_CELL);
				} else {
					mf.hideStatusIcon(MainFrame.CONNECTION_SSL_CELL);
				}
				mf.setStatusIcon(MainFrame.CONNECTION_STATUS_CELL, ImageList.REALM_SM);
				msg = resource.getText("statusBar_CONNECTION_STATUS_CONNECTED");
				// Shows the alert icon whenever the realm is connected, whatever the alert count.
				realm.getAlerts().size();
				mf.showStatusIcon(MainFrame.ALERT_STATUS_CELL);
			} else {
				mf.setStatusIcon(MainFrame.CONNECTION_STATUS_CELL, ImageList.DIS_REALM_SM);
				mf.hideStatusIcon(MainFrame.CONNECTION_SSL_CELL);
				// For a disconnected realm, this text goes into the tooltips of both cell 2 and
				// cell 1.
				msg = resource.getText("statusBar_CONNECTION_SSL");
				mf.getStatusBar().setIconCellToolTipText(2, msg);
			}
			mf.showStatusIcon(MainFrame.CONNECTION_STATUS_CELL);
			mf.getStatusBar().setIconCellToolTipText(1, msg);
		}
		// The context is set after the selection is updated, so it holds the node and selection
		// that were just chosen.
		MOContext context = MOContext.getInstance();
		context.setCurrentContext(node);
		context.setCurrentSelection(selection);
		sv.updateView((ManagedObject) nodeInfo);
		mf.setDefaultCursor();

		// Gives keyboard focus back to the tree after the view update.
		getTree().requestFocus();

    } // valueChanged

    public void treeNodesChanged(TreeModelEvent event) {
    } // treeNodesChanged

    public void treeNodesInserted(TreeModelEvent event) {
    	// Turns root handles on whenever nodes are inserted, so newly added top-level nodes show
    	// expand handles.
    	getTree().setShowsRootHandles(true);
		DefaultMutableTreeNode node;
		Object[] children = event.getChildren();
		for (int i = 0; i < children.length; i++) {
			node = (DefaultMutableTreeNode)children[i];
		}
    } // treeNodesInserted

    public void treeNodesRemoved(TreeModelEvent event) {
    } // treeNodesRemoved

    public void treeStructureChanged(TreeModelEvent event) {
    } // treeStructureChanged

} // ExplorerTreeWatcher

} // StorageExplorer
