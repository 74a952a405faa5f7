/*
 * Keeps a Swing explorer tree of managed storage objects in step with update events from IEvent.
 * The singleton from getInstance builds the tree model, rooted at a node that wraps a
 * RealmCategory, and at first listens only for realm events. Each time a realm node is inserted,
 * readyForEvents subscribes to the object event types. Every update records which nodes are
 * expanded, applies a create, modify or delete to the model, and then restores the selection and
 * the expanded paths. The disconnect methods remove a realm's subtree, cache entries and UI state,
 * and drop the object subscriptions when realm_count is 1.
 */
package cysalio.gui.main;

import cysalio.be.command.SessionManager;
import cysalio.be.objects.IEvent;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.ObjectCache;
import cysalio.be.objects.alert.Alert;
import cysalio.be.objects.realm.Realm;
import cysalio.be.objects.realm.RealmCategory;
import cysalio.gui.ICommon;
import cysalio.gui.alerttasks.Alert2Dispatcher;
import cysalio.gui.alerttasks.AlertDispatcher;
import cysalio.gui.pmtasks.event.PerformanceManager;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.tree.ManagedObjectTreeModel;
import cysalio.gui.widgets.util.FrameList;
import cysalio.util.Bug;
import cysalio.util.IPAddress;
import cysalio.util.IResource;
import cysalio.util.ISelection;
import cysalio.util.compare.MOCompare;
import cysalio.util.event.RealmConnectionEvent;
import cysalio.util.event.UpdateEvent;
import cysalio.util.event.UpdateListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class StorageTree implements UpdateListener {

	/**
	 * Created on the first getInstance call; its constructor also sets the static tree field that
	 * getTree returns.
	 */
	private static StorageTree st = null;
	private static IResource resource = null;
	private ISelection selection;

	/**
	 * Static, so getTree returns the tree built by the most recent no-argument constructor call,
	 * and null before any such call.
	 */
	private static ExplorerTree tree;
	private ManagedObjectTreeModel model;

	private AlertDispatcher alertDispatcher = null;
	private Alert2Dispatcher alert2Dispatcher = null;
	RealmCategory fc = new RealmCategory();
	/**
	 * The model's root node; realm nodes are placed under whatever parent model.getParent reports
	 * for them.
	 */
	DefaultMutableTreeNode realmCat = new DefaultMutableTreeNode(fc);
	private boolean showVDisks;

	MOCompare mocompare = new MOCompare();

	/**
	 * Maps each node object to its Boolean expanded state. captureTreeState fills oldNodesHash
	 * before an update and regainTreeState fills newNodesHash after it; regainTreeState then
	 * clears both.
	 */
	private Hashtable oldNodesHash = new Hashtable();
	private Hashtable newNodesHash = new Hashtable();

	/**
	 * Goes up by one for each realm node that treeNodeCreateHandler inserts or replaces, and down
	 * by one for each disconnect of a connected realm; when it is 1 at disconnect time, the object
	 * event listeners are removed.
	 */
	int realm_count = 0;
	/**
	 * The most recent disconnect type. The Runnable queued by disconnect reads this field when it
	 * runs, not the argument passed in.
	 */
	private int disconnect_type = -1;
	
	// constructor
	public StorageTree() {

		// Builds the model and tree, picks an alert dispatcher from preferences and registers for
		// realm events only; other event types are added later by readyForEvents.
		Bug.inithang("StorageTree(constr):: top, before synchronized block ");
			resource = ICommon.resource;

			showVDisks = ICommon.up.getBooleanPreference("showVirtualDisksInTree");
			model = new ManagedObjectTreeModel(realmCat,true);
			Bug.inithang("StorageTree(constr):: before new explorerTree");

			tree = new ExplorerTree(null, model);

			tree.updateUI();
	
			// At most one dispatcher exists: AlertDispatcher in single-connection mode,
			// Alert2Dispatcher otherwise, and neither when the tally preference is off.
			if (ICommon.up.getBooleanPreference("showAlertTallyDialog")) {
				if (ICommon.up.getBooleanPreference("singleConnection")) {
					alertDispatcher = AlertDispatcher.getInstance();
				} else {
					alert2Dispatcher = Alert2Dispatcher.getInstance();
				}
			}

			IEvent.getInstance().addUpdateListener(this, UpdateEvent.realmEvent);

		Bug.inithang("StorageTree(constr):: end, after synchronized block ");
	}
	
	/**
	 * Called by treeNodeCreateHandler after every realm node insertion, so it runs once for each
	 * realm inserted, not only once.
	 */
	void readyForEvents()
	{
			IEvent.getInstance().addUpdateListener(this, UpdateEvent.diskEvent);
			IEvent.getInstance().addUpdateListener(this, UpdateEvent.volumeEvent);
			IEvent.getInstance().addUpdateListener(this, UpdateEvent.snapshotEvent);
			IEvent.getInstance().addUpdateListener(this, UpdateEvent.moduleEvent);
			IEvent.getInstance().addUpdateListener(this, UpdateEvent.enclosureEvent);
			IEvent.getInstance().addUpdateListener(this, UpdateEvent.virtualDiskEvent);
			IEvent.getInstance().addUpdateListener(this, UpdateEvent.controllerEvent);
			IEvent.getInstance().addUpdateListener(this, UpdateEvent.initiatorEvent);
			IEvent.getInstance().addUpdateListener(this, UpdateEvent.replicationEvent);
			IEvent.getInstance().addUpdateListener(this, UpdateEvent.logicalUnitEvent);
	}
	
	// constructor
	public StorageTree(ManagedObjectTreeModel model) {
	}

	/**
	 * Lazy creation on the first call; later calls return the same instance.
	 */
	public static StorageTree getInstance() {
		if (st == null)
			st = new StorageTree();

		return st;
	}

	public void setExplorer(StorageExplorer explorer) {
		tree.setExplorer(explorer);
	}

	public static ExplorerTree getTree() {
		return tree;
	}

	/**
	 * Row 0 is the first visible row. The selection is retried once after an exception, and a
	 * second failure is only logged.
	 */
	protected void setRootSelected() {
	    try {
			Bug.selection("StorageTree(setRootSelected):: add row 0 as selection row");
			tree.addSelectionRow(0);
	    }
	    catch(Exception e) {
	        Bug.warn("StorageTree(setRootSelected):: Selection exception..path changed...need to select again.");
	        try
	        {
	        tree.addSelectionRow(0);
	      } catch(Exception ee) 
	      {
	        Bug.warn("StorageTree(setRootSelected):: tried to select row 0 and failed");
	      }
	    }
	}

	/**
	 * Keeps the selection object and also passes it to the tree's replaceSelection.
	 */
	protected void setISelection(ISelection selection) {
		this.selection = selection;
		tree.replaceSelection(selection);
	}

	/**
	 * Implements UpdateListener.update(). Gets called when a new update event
	 * is ready to be processed.
	 */
	public synchronized void update(UpdateEvent e) {
		// The steps run in a fixed order: snapshot the expanded states, remember the selected path
		// and its row if it is expanded, apply the change, repaint, restore the selection and that
		// row, then re-expand the captured nodes.
		TreePath currentSelectedPath = null;
		boolean isNodeExpanded = false;
		int selectedRow = -1;

		// Save off the tree state from before any of the updates
		// (inc. the current selection and what nodes are expanded).
		captureTreeState();

		// set the current selection
		if (Bug.DEBUGUPDATE)
			Bug.update("StorageTree(update): " + e.toString());
		currentSelectedPath = tree.getSelectionPath();
		if (currentSelectedPath != null) {
			isNodeExpanded = tree.isExpanded(currentSelectedPath);
		}
		// A row is recorded only for an expanded selected node, so expandRow later runs only when
		// the selection had been expanded.
		if (isNodeExpanded) {
			selectedRow = tree.getRowForPath(currentSelectedPath);
		}

		ManagedObject mo = e.getUpdatedObject();

		if (mo == null) {
			return;
		}

		// get the node in the tree, null if not there
		// parent of the mo specified in event
		// parent is null for Alerts
		DefaultMutableTreeNode parent = null;

		// Alerts get no parent, and the create and modify handlers return without touching the
		// tree when the parent is null. Delete looks up its own parent.
		if (!(mo instanceof Alert)) {
			parent = model.getParent(mo);
		}

		switch (e.getUpdateType()) {

		// If a new thing exists add it
		case UpdateEvent.create_t:
			treeNodeCreateHandler(e, parent);

			if (mo instanceof Realm) {
				Bug.inithang("----<*****>create_t: create a realm node");
				currentSelectedPath = tree.getSelectionPath();
				// In single-connection mode a new realm gets an alert dialog keyed by its DNS
				// name, unless one is already registered under that name.
				if (ICommon.up.getBooleanPreference("singleConnection")) {
					if (alertDispatcher != null) {
						if (alertDispatcher.get(mo.getDnsName()) == null) {
							alertDispatcher.addDialog(mo.getDnsName());
						}
					}
				}
			}
			break;

		// An update to an existing object
		case UpdateEvent.modify_t:

			// For a Realm, cached or not, callCreateForRealmNode may insert a missing node; if it
			// did, break skips the modify handler, because the new node already carries the
			// object.
			boolean createRealmNode = false;
			Realm existingRealm;
			if (mo instanceof Realm) {
				Realm realm = (Realm) mo;
				existingRealm = (Realm) ObjectCache.getInstance().get(realm);
				if (existingRealm == null) {
					createRealmNode = callCreateForRealmNode(realm, mo, e,
							parent);
					if (createRealmNode) {
						break;
					}
				} else {
					Bug.inithang("RealmIsCached: ");
					createRealmNode = callCreateForRealmNode(realm, mo, e,
							parent);
					if (createRealmNode) {
						break;
					}
				}

			}

			treeNodeModifyHandler(e, parent);

			break;
		// A deleted object
		case UpdateEvent.delete_t:

			// treeNodeDeleteHandler may return a new selection path
			TreePath possibleAssignPath = treeNodeDeleteHandler(e);

			// When the deleted node or its parent was selected, the handler's path replaces the
			// saved one, so the selection restored below does not point at a removed node.
			if (possibleAssignPath != null) {
				currentSelectedPath = possibleAssignPath;
			}

			Bug.sleep(10);

			break;

		default:

			if (Bug.DEBUGWARN) {
				Bug.warn("StorageTree: unknown event type: "
						+ e.getUpdateType());
			}
			break;
		}

		// The selection is restored only after the repaint. The row saved before the change is
		// expanded again, which assumes the change did not shift rows above it.
		tree.updateUI();

		// after update happens, restore the selection
		if (currentSelectedPath != null) {
			tree.setSelectionPath(currentSelectedPath);

			if (selectedRow >= 0) {
				tree.expandRow(selectedRow);
			}
		}

		// Set the expand/collapse state of all the nodes that were captured
		// above.
		regainTreeState();
	}

	// Creates the node for an in-service realm that is not yet in the tree
	private boolean callCreateForRealmNode(Realm realm, ManagedObject mo,
			UpdateEvent e, DefaultMutableTreeNode parent) {
		// Creation happens only for a realm whose status equals IN_SVC (ignoring case) and which
		// has no node yet. It returns true only in that case, which tells update to skip modify
		// handling.
		if (realm.getStatus().equalsIgnoreCase("IN_SVC")) {
			if (tree.getNodeInTree(mo) == null) {
				Bug.inithang("----<*****>modify_t: create a realm node<*****>-----");

				treeNodeCreateHandler(e, parent);

				return true;
			}
		}
		return false;
	}

	/**
	 * The root itself is not recorded, only its descendants. DefaultMutableTreeNode keeps Object
	 * identity for equals and hashCode, so a node that is replaced during the update, such as a
	 * swapped realm node, loses its saved state.
	 */
	private void captureTreeState() {

		// make a local copy of nodes and their expanded state

		// get root node
		DefaultMutableTreeNode dmtnroot = (DefaultMutableTreeNode) tree
				.getModel().getRoot();

		// put nodes in hashtable
		oldNodesHash.clear();
		cacheNodes(dmtnroot, oldNodesHash);
	}

	/**
	 * Rescans the tree after the update and expands only the nodes whose captured state was true;
	 * nodes added since the capture have no entry and are left as they are.
	 */
	private void regainTreeState() {

		// get root node
		DefaultMutableTreeNode dmtnroot = (DefaultMutableTreeNode) tree
				.getModel().getRoot();

		// update the newNode hash table
		newNodesHash.clear();
		cacheNodes(dmtnroot, newNodesHash);

		// loop thru nodes
		// expand node using their state values from captured state
		// set these nodes as expanded
		Iterator keys = newNodesHash.keySet().iterator();
		while (keys.hasNext()) {

			DefaultMutableTreeNode currentnode = (DefaultMutableTreeNode) keys
					.next();
			Boolean expandstate = (Boolean) oldNodesHash.get(currentnode);

			if (expandstate != null) {
				Boolean expand = expandstate.booleanValue();
				if (expand) {

					TreeNode[] treenodepath = currentnode.getPath();

					// get a treePath object of that node
					TreePath treePath = new TreePath(treenodepath);

					tree.expandPath(treePath);
				}
			}
		}

		// now empty the maps
		oldNodesHash.clear();
		newNodesHash.clear();
	}

	/**
	 * Depth-first recursion that stores tree.isExpanded for every descendant's full path; a null
	 * node contributes nothing.
	 */
	private void cacheNodes(DefaultMutableTreeNode node, Hashtable hashtable) {

		TreeNode[] treeNodes = null;
		boolean isExpandedVisible = false;

		if (node == null) {
			return;
		}

		// get first child - returns enum
		Enumeration enum_ = node.children();
		while (enum_.hasMoreElements()) {
			DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) enum_
					.nextElement();

			treeNodes = dmtn.getPath();

			TreePath pathToNode = new TreePath(treeNodes);

			isExpandedVisible = tree.isExpanded(pathToNode);

			hashtable.put(dmtn, new Boolean(isExpandedVisible));

			cacheNodes(dmtn, hashtable);
		}

		return;
	}

	/**
	 * Only direct children of the given parent are searched. The first child whose user object
	 * equals mo receives the new object through valueForPathChanged, and no match means no change.
	 */
	private synchronized void treeNodeModifyHandler(UpdateEvent e,
			DefaultMutableTreeNode dmtnparent) {

		TreeNode[] treeNodes = null;

		if (dmtnparent == null) {
			return;
		}

		ManagedObject mo = e.getUpdatedObject();

		DefaultMutableTreeNode currentchild;

		int n = model.getChildCount(dmtnparent);

		for (int i = 0; i < n; i++) {
			currentchild = (DefaultMutableTreeNode) model.getChild(dmtnparent,
					i);

			ManagedObject currentchildmo = (ManagedObject) currentchild
					.getUserObject();

			if (currentchildmo.equals(mo)) {

				treeNodes = model.getPathToRoot(currentchild);
				TreePath pathToNode = new TreePath(treeNodes);

				model.valueForPathChanged(pathToNode, mo);

				break;
			}
		}

	}

	// creates a node and inserts it in the tree in sorted position
	// under parent
	private synchronized void treeNodeCreateHandler(UpdateEvent e,
			DefaultMutableTreeNode parent) {

		// The new node's allowsChildren comes from the presenter for mo and is set before the
		// parent check, so a null parent still does that lookup.
		ManagedObject mo = e.getUpdatedObject();

		if (Bug.DEBUGINITHANG)
			Bug.inithang("StorageTree(createNode):: add node " + mo
					+ " to tree");

		if (Bug.DEBUGUPDATE)
			Bug.update("StorageTree(treeNodeCreateHandler):: " + e.toString());

		// create a new node
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(mo);
		// make new node tentatively expandable
		newNode.setAllowsChildren(PresenterMap.getInstance().get(mo)
				.isExpandable());

		if (parent == null) {
			if (Bug.DEBUGUPDATE)
				Bug.update("StorageTree(treeNodeCreateHandler): parentNode is NULL for: "
						+ newNode.getUserObject());
			return;
		}
		int parentNumChildren = model.getChildCount(parent);

		boolean sameNode = false;
		int i = 0;
		DefaultMutableTreeNode child;
		ManagedObject childMO;

		int result = 0;

		// Scans the children and stops at the first one whose MOCompare result is 0; if none
		// matches, result keeps the comparison with the last child. For an empty parent, result
		// stays 0 and the node is appended at index 0.
		while (i < parentNumChildren) {

			child = (DefaultMutableTreeNode) model.getChild(parent, i);
			childMO = (ManagedObject) child.getUserObject();

			// For non-realms dnsDiffer stays true, so any child that compares as 0 is treated as
			// the same node. Two realms with different management IPs still count as the same only
			// if the existing one is disconnected and the names compare as equal.
			boolean dnsDiffer = true;
			// realms with different management IPs only match if the
			// existing one is disconnected and has the same name
			if (mo instanceof Realm && childMO instanceof Realm) {
				IPAddress incoming = ((Realm) mo).getCurrentManagementIP();
				IPAddress existing = ((Realm) childMO).getCurrentManagementIP();
				String name = ((Realm) mo).getName();
				String cname = ((Realm) childMO).getName();
				result = mocompare.compare(incoming, existing);
				if (result != 0) {
					if (!(((Realm) childMO).isConnected())
							&& (mocompare.compare(name, cname)) == 0)
						dnsDiffer = true;
					else
						dnsDiffer = false;
				}
			}

			result = mocompare.compare(mo, childMO);
			if (result != 0) {
				++i;
				continue;
			}
			if (mo.equals(childMO) || dnsDiffer) {
				if (Bug.DEBUGDEBUG)
					Bug.debug("StorageTree(treeNodeCreateHandler):: node " + mo
							+ " already exists in the tree, ignore");
				if (Bug.DEBUGINITHANG) {
					Bug.inithang("StorageTree(treeNodeCreateHandler):: node "
							+ mo + " already exists in the tree, ignore");
				}
				sameNode = true;

				// remove old child and add current
				if (mo instanceof Realm) {
					if (Bug.DEBUGINITHANG) {
						Bug.inithang("StorageTree(treeCreate):: remove old child at "
								+ i);
						Bug.inithang("StorageTree(treeCreate):: add "
								+ newNode + " to " + parent + " at " + i);
					}
					child = (DefaultMutableTreeNode) model.getChild(parent, i);
					model.removeNodeFromParent(child);
					model.insertNodeInto(newNode, parent, i);
				}
			}

			break;
		}

		boolean inserted = false;
		// Runs only when mo sorted below the last child. For example, with children A, C, E and mo
		// D, the first loop ends with D against E giving a negative result, and this loop inserts
		// at the first larger child, E, at index 2.
		if (!sameNode && (result < 0)) {
			for (i = 0; i < parentNumChildren; i++) {

				child = (DefaultMutableTreeNode) model.getChild(parent, i);
				childMO = (ManagedObject) child.getUserObject();

				int resultAssign = mocompare.compare(mo, childMO);

				if (Bug.DEBUGUPDATE)
					Bug
							.update("StorageTree(treeNodeCreateHandler):: insertNodeInto: newNode: "
									+ newNode);
				if (Bug.DEBUGINITHANG)
					Bug.inithang("StorageTree(nodeCreate):: insert node "
							+ newNode + " at " + parent + ", pos=" + i);

				if (resultAssign < 0) {
					model.insertNodeInto(newNode, parent, i);
					inserted = true;
					break;
				}
			}
		}

		// Appends at the end when mo sorts above the last child, or when a child compared as 0 but
		// was not accepted as the same node.
		if (!inserted && !sameNode) {
			if (Bug.DEBUGUPDATE)
				Bug.update("StorageTree(treeNodeCreateHandler):: insertNodeInto: newNode: !found: "
						+ newNode);
			model.insertNodeInto(newNode, parent, parentNumChildren);
		}

		// start the listeners after insert of realm node
		if (mo instanceof Realm) {
			if (realm_count >= 0) {
				setTreeNodeSelection(newNode);
				readyForEvents();
			}
			realm_count++;
		}
	}// treeNodeCreateHandler

	/**
	 * Removes the first direct child whose user object equals mo and returns a selection path to
	 * use afterwards, or null when the parent is missing or the selection is unaffected.
	 */
	private synchronized TreePath treeNodeDeleteHandler(UpdateEvent e) {

		TreePath possibleAssignPath = null;
		TreePath parentPath = null;

		ManagedObject mo = e.getUpdatedObject();

		if (Bug.DEBUGUPDATE) {
			Bug.update("StorageTree: treeNodeDeleteHandler: " + e.toString());
			Bug.update("StorageTree: treeNodeDeleteHandler: mo: " + mo);
		}

		// get the node in the tree, null if not there
		// parent of the mo specified in event
		DefaultMutableTreeNode parent = model.getParent(mo);
		if (parent == null) {
			if (Bug.DEBUGUPDATE)
				Bug.update("StorageTree(treeNodeDeleteHandler): delete: parent: "
						+ parent);
			return possibleAssignPath;
		}

		int n = parent.getChildCount();

		for (int i = 0; i < n; i++) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) parent
					.getChildAt(i);
			ManagedObject toRemove = (ManagedObject) node.getUserObject();
			if (toRemove.equals(mo)) {

				parent.getLevel();
				parent.getDepth();
				parentPath = tree.getSelectionPath();

				if (parentPath != null) {

					// the last element in the current selection path is the
					// same as the parent of the node to delete
					TreePath potentialParent = parentPath.getParentPath();
					// A selection on the parent is kept; a selection on the deleted node moves up
					// to its parent path.
					if (parentPath.getLastPathComponent().equals(parent)) {
						tree.setSelectionPath(parentPath);
						possibleAssignPath = parentPath;

					}
					// the last element in the current selection path is the
					// same as the node to delete
					// set the selection to the parent
					if (parentPath.getLastPathComponent().equals(node)) {
						tree.setSelectionPath(potentialParent);
						possibleAssignPath = potentialParent;
					}

				}// != null
				model.removeNodeFromParent((DefaultMutableTreeNode) parent
						.getChildAt(i));
				break;
			}
		}

		return possibleAssignPath;

	}

	/**
	 * Selects the node's full path and expands the row that path now occupies.
	 */
	public void setTreeNodeSelection(DefaultMutableTreeNode dmtn) {

		TreeNode[] tn = dmtn.getPath();

		TreePath tp = new TreePath(tn);

		tree.setSelectionPath(tp);
		tree.expandRow(tree.getRowForPath(tp));
	}

	/**
	 * The overloads default the type to DISCONNECTED and showmsg to true.
	 */
	public void disconnect(final Realm realm) {
		disconnect(realm, RealmConnectionEvent.DISCONNECTED, true);
	}

	public void disconnect(final Realm realm, int disconnect_type) {
		if (Bug.DEBUGDISCONNECT)
			Bug.disconnect("StorageTree(disconnect):: realm=" + realm);
		disconnect(realm, disconnect_type, true);
	}

	public void disconnect(final Realm realm, boolean showmsg) {
		disconnect(realm, RealmConnectionEvent.DISCONNECTED, showmsg);
	}

	public void disconnect(final Realm realm, int disconnect_type,
			boolean showmsg) {
		// Stored before the early return, so even a call for a realm that is already disconnected
		// updates the type the dialog reads.
		this.disconnect_type = disconnect_type;
		if (Bug.DEBUGDISCONNECT)
			Bug.disconnect("StorageTree(disconnect)-showmsg:: realm=" + realm);

		if (!realm.isConnected()) {
			if (Bug.DEBUGDISCONNECT)
				Bug
						.disconnect("StorageTree(disconnect)-showmsg:: realm is already disconnected");

			return;// already disconnected
		}

		final String dnsName = realm.getDnsName();

		DefaultMutableTreeNode realmNode = getRealmNode(realm);
		if (realmNode != null) {
			realmNode.setAllowsChildren(false);
		} else {
			if (Bug.DEBUGWARN)
				Bug
						.warn("StorageTree(disconnect):: node is null, cannot setAllowsChildren to false");
		}

		MainFrame.getInstance().hideChildrenDialogs();
		String[] arguments = new String[1];
		arguments[0] = dnsName;

		String msg = MessageFormat
				.format(
						ICommon.resource
								.getText("connectionDialog_ERROR_SOCKET_BROKEN_MESSAGE"),
						arguments);

		// Read before realm.resetValues below, so the dialog check sees the status the realm had
		// at disconnect time.
		final String realmState = realm.getStatus();
		if (showmsg) {

			// The dialog is shown later on the event thread. A TIMED_OUT type switches it to the
			// auto-disconnect texts, and it is suppressed when the status was
			// ConfigurationUNAVAILABLE and the type is UNEXPECTED_DISCONNECT.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {

					ConnectionErrorDialog ced = ConnectionErrorDialog
							.getInstance();
					if (StorageTree.this.disconnect_type == RealmConnectionEvent.TIMED_OUT)
						ced
								.setMessageResources(
										ICommon.resource
												.getText("connectionDialog_AUTO_DISCONNECT_MESSAGE"),
										ICommon.resource
												.getText("connectionDialog_AUTO_DISCONNECTS_MESSAGE"));

					if (!(realmState
							.equalsIgnoreCase("ConfigurationUNAVAILABLE") && (StorageTree.this.disconnect_type == RealmConnectionEvent.UNEXPECTED_DISCONNECT))) {
						ced.setRealm(dnsName);
						ced.setParent(MainFrame.getInstance());
						ced.show(true);
					}
				}
			});
		}
		if (Bug.DEBUGDISCONNECT)
			Bug
					.disconnect("StorageTree(disconnect)-showmsg: before setStatusMsg");
		setStatusMsg(arguments,
				"connectionDialog_ERROR_SOCKET_BROKEN_MESSAGE");

		// Descendants are purged by DNS name, and then each direct child in the realm's list is
		// removed from the cache one by one.
		ObjectCache.getInstance().removeRealmDecendants(realm.getDnsName());

		realm.setConnected(false);

		SessionManager sessionManager = SessionManager.getInstance();

		ArrayList children = realm.getChildren();
		ManagedObject mo = null;

		// remove the realm's children from the object cache
		for (int i = 0; i < children.size(); i++) {

			mo = (ManagedObject) children.get(i);
			ObjectCache.getInstance().remove(mo);
		}

		if (realmNode != null) {
			if (Bug.DEBUGDISCONNECT)
				Bug
						.disconnect("StorageTree(disconnect)-showmsg: before removeAllChildren");
			// removeAllChildren changes the node without model events; the reload below tells the
			// tree about the change.
			realmNode.removeAllChildren();
		}

		realm.resetValues();
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model
				.getRoot();
		// Selection moves to the root before the reload so it does not stay on a removed
		// descendant.
		tree.setSelectionPath(new TreePath(root.getPath()));

		if (realmNode != null) {
			if (Bug.DEBUGDISCONNECT)
				Bug
						.disconnect("StorageTree(disconnect)-showmsg: before reload");
			((ManagedObjectTreeModel) tree.getModel()).reload(realmNode);
		}

		// A single-connection session that still has connections disables login, connect and
		// disconnect. Otherwise login and connect are enabled and disconnect is disabled, and
		// single-connection mode also resets the progress bar and shows the disconnected icon.
		if (!sessionManager.supportsMultipleConnection()
				&& SessionManager.getInstance().hasConnections()) {
			if (Bug.DEBUGDISCONNECT)
				Bug
						.disconnect("StorageTree(disconnect)-showmsg:: in if singleconnection && isconnected");
			MainFrame.getInstance().enableLoginActionInFileMenu(false);
			MainFrame.getInstance().enableConnectButton(false);
			MainFrame.getInstance().enableDisconnectButton(false);
		} else {
			if (Bug.DEBUGDISCONNECT)
				Bug
						.disconnect("StorageTree(disconnect)-showmsg:: in ELSE !singleconnection || !isconnected");

			if (!sessionManager.supportsMultipleConnection()) {
				MainFrame.getInstance().setProgressValue(0);
				MainFrame.getInstance().setStatusIcon(
						1,
						ICommon.images.DIS_REALM_SM);
			}
			MainFrame.getInstance().enableLoginActionInFileMenu(true);
			MainFrame.getInstance().enableConnectButton(true);
			MainFrame.getInstance().enableDisconnectButton(false);
		}
		// The object subscriptions are dropped when the count is 1. The realm subscription from
		// the constructor stays, so a later realm insertion can subscribe again through
		// readyForEvents.
		if (realm_count == 1)
			cleanupListeners();
		realm_count--;
		if (Bug.DEBUGDISCONNECT)
			Bug
					.disconnect("StorageTree(disconnect)-showmsg: before PerformanceManager closeAllWindows");

		final String dnsname = realm.getDnsName();
		// Performance windows and the realm's sub-frames are closed only if a PerformanceManager
		// was set up for this DNS name.
		if (PerformanceManager.isInitialized(dnsname)) {
			PerformanceManager.getInstance().closeAllWindows();
			FrameList.getInstance().closeSubFrameWindows(dnsname);
		}

		if (Bug.DEBUGDISCONNECT)
			Bug.disconnect("StorageTree(disconnect)-showmsg: before unRegister");

		if (Bug.DEBUGDISCONNECT)
			Bug
					.disconnect("StorageTree(disconnect)-showmsg: before call to session manager close session");

		// Child dialogs for this DNS name are closed on the event thread after the work above has
		// finished.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				MainFrame.getInstance().closeChildrenDialogs(dnsname);
			}
		});
	} // disconnect

	/**
	 * Removes each object event subscription named below from IEvent.
	 */
	private void cleanupListeners() {

		IEvent.getInstance().removeUpdateListener(this,
				UpdateEvent.diskEvent);
		IEvent.getInstance().removeUpdateListener(this,
				UpdateEvent.volumeEvent);
		IEvent.getInstance().removeUpdateListener(this,
				UpdateEvent.snapshotEvent);
		IEvent.getInstance().removeUpdateListener(this,
				UpdateEvent.moduleEvent);
		IEvent.getInstance().removeUpdateListener(this,
				UpdateEvent.enclosureEvent);
		IEvent.getInstance().removeUpdateListener(this,
				UpdateEvent.virtualDiskEvent);
		IEvent.getInstance().removeUpdateListener(this,
				UpdateEvent.controllerEvent);
		IEvent.getInstance().removeUpdateListener(this,
				UpdateEvent.initiatorEvent);
		IEvent.getInstance().removeUpdateListener(this,
				UpdateEvent.logicalUnitEvent);
	}

	/**
	 * Fills the looked-up resource pattern with the arguments, so a {0} placeholder becomes the
	 * first argument (the DNS name in disconnect), then shows the result in the status bar and
	 * returns it.
	 */
	private String setStatusMsg(String[] arguments, String lookupMsg) {

		String newMsg = MessageFormat.format(ICommon.resource.getText(lookupMsg), arguments);

		MainFrame.getInstance().setStatusText(newMsg);
		return newMsg;
	}

	/**
	 * Finds the tree node of the given realm by its management IP.
	 */
	public DefaultMutableTreeNode getRealmNode(Realm r) {
		// Walks breadth-first from the root, root included, and returns the first realm-type node
		// holding a Realm whose current management IP string equals that of r, or null when there
		// is none. The match is by IP, not by DNS name.
		DefaultMutableTreeNode dmtn = null;
		DefaultMutableTreeNode root = (DefaultMutableTreeNode) model.getRoot();
		int rootchildren = root.getChildCount();

		Enumeration enum_ = root.breadthFirstEnumeration();
		int i = 0;
		while (enum_.hasMoreElements()) {

			DefaultMutableTreeNode child = (DefaultMutableTreeNode) enum_
					.nextElement();
			ManagedObject mo = (ManagedObject) child.getUserObject();

			if (mo.getType() == ManagedType.realmType) {
				IPAddress cmip = r.getCurrentManagementIP();
				if ((mo instanceof Realm)) {
					IPAddress chip = ((Realm) mo).getCurrentManagementIP();
					if (cmip.toString().equals(chip.toString())) {
						return child;
					}
				}
			}
			i++;
		}// while

		return dmtn;
	}

}// class
