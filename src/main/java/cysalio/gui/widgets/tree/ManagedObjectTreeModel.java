/*
 * A DefaultTreeModel that keeps a typed reference to its root. The root's direct children are
 * realm-level nodes, matched by the DNS name of their ManagedObject. getParent decides where a
 * managed object belongs. It first finds the realm node with the same DNS name, then scans that
 * realm's children for the category node that fits the object's type. Realms, and objects with no
 * matching realm, belong under the root. contains checks the root's children by key.
 */
package cysalio.gui.widgets.tree;

import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedType;
import cysalio.be.objects.realm.Realm;
import cysalio.util.Bug;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * <p>
 * Description: a Tree Model for the MO tree selection. This models JTree. It is not to be confused with
 * the ManagedObjectTree which is the actual JTree that defined.
 * </p>
 */
public class ManagedObjectTreeModel extends DefaultTreeModel {
   // Top level node
   private DefaultMutableTreeNode root;
   
   public ManagedObjectTreeModel( TreeNode root ) {
      super( root );
      // The root must be a DefaultMutableTreeNode, or the cast throws ClassCastException.
      this.root = (DefaultMutableTreeNode)root;
   }

   public ManagedObjectTreeModel( TreeNode root, boolean asksAllowsChildren ) {
      super( root, asksAllowsChildren );
      // Both constructors store root in the field that getRootNode, getRealmParent and
      // contains read.
      this.root = (DefaultMutableTreeNode)root;      
   }
   
   /**
    * Returns the root node of the tree.
    * 
    * @return the root <code>DefaultMutableTreeNode</code> in this tree
    */
   protected DefaultMutableTreeNode getRootNode() {
      // Gives the same root passed to the constructor, already cast.
      return root;
   }
   
   /**
    * Looks for a top level node whose dnsName matches the ManagedObject's dnsName.
    * @param mo ManagedObject
    * @return RealmNode or <code>null</code> if none was found.
    */
   private DefaultMutableTreeNode getRealmParent(ManagedObject mo) {
      // Scans only the root's direct children and returns the first whose DNS name equals the
      // object's, or null if none does. Every child must hold a ManagedObject with a non-null DNS
      // name.
      DefaultMutableTreeNode realmNode = null;
      
      int childNodes = getChildCount(root);

      for (int i=0; i<childNodes; i++) {
         DefaultMutableTreeNode node = (DefaultMutableTreeNode)getChild(root, i);
         ManagedObject userobj = (ManagedObject)node.getUserObject();

         // keep searching till we find it
         if (!userobj.getDnsName().equals(mo.getDnsName())) {
            continue;
         }
         realmNode = node;
         break;
      }
      return realmNode;
   }
    
   // returns the tree node under which the given managed object belongs
   public DefaultMutableTreeNode getParent(ManagedObject mo) {
      /* sanity checks */
      if (mo == null) {
         // A null object is logged and gives null, not the root.
         Bug.warn("ManagedObjectTreeNode(getParent):: managed object is null");
         return null;
      }
      
      int mt = mo.getType();
      if(Bug.DEBUGUPDATE) Bug.update("ManagedObjectTreeModel: getParent: mo: "+mo+", ManagedType: "+mt);
      
      DefaultMutableTreeNode parentNode = null;
      
      // find the parent
      DefaultMutableTreeNode realmNode = getRealmParent( mo );
      if(Bug.DEBUGUPDATE && realmNode != null) Bug.update("ManagedObjectTreeModel(getParent)): realmnode: " + realmNode.getUserObject());

      int childCount=0;
      // Realms, and objects whose DNS name matches no top-level node, skip the category search and
      // get the root.
      if (realmNode != null && !(mo instanceof Realm)) {
         try {
            childCount = getChildCount(realmNode);
         } catch (NullPointerException npe) {
            Bug.warn("ManagedObjectTreeModel(getParent):: realmNode is null\n");
            Bug.stackTrace(npe);
            // If counting children throws, the realm node itself is returned as the parent.
            return realmNode;
         }
         if(Bug.DEBUGUPDATE) Bug.update("ManagedObjectTreeModel: getParent: childCount: " + childCount);
         // find mo's parent by looping through the childnodes of the corresponding realmnode:
         // the parent is the child whose type belongs to mo's type
         for (int i=0; i<childCount; i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)getChild(realmNode, i);
            ManagedObject usr = (ManagedObject)node.getUserObject();
            // The loop does not stop on a match, so if several children have the wanted category
            // type, the last one wins.
            switch (mt) {
               case ManagedType.realmType:
                  Bug.update("ManagedObjectTreeModel: getParent: realmType: ");
                  if (usr.getType() == ManagedType.realmCatType)
                     parentNode=node;
                  break;
               case ManagedType.volumeType:
                  if (usr.getType() == ManagedType.volumeCatType)
                     parentNode=node;
                  break;
               case ManagedType.snapshotType:
                  if (usr.getType() == ManagedType.snapshotCatType)
                     parentNode=node;
                  break;
               // These types never match a category, so they get null when a realm node is found.
               case ManagedType.assignedSnapshotType:
               case ManagedType.policyType:
               case ManagedType.logType:
               case ManagedType.alertType:
                  break;
               // Mirrors are placed under the volume category, not a category of their own.
               case ManagedType.mirrorType:
                  Bug.update("ManagedObjectTreeModel: getParent: mirrorType: ");
                  if (usr.getType() == ManagedType.volumeCatType)
                     parentNode=node;
                  break;
               case ManagedType.initiatorType:
                  Bug.update("ManagedObjectTreeModel: getParent: initiatorType: ");
                  if (usr.getType() == ManagedType.initiatorCatType)
                     parentNode=node;
                  break;
               case ManagedType.diskType:
                  if (usr.getType() == ManagedType.diskCatType)
                     parentNode=node;
                  break;
               case ManagedType.virtualDiskType:
                  if (usr.getType() == ManagedType.virtualDiskCatType) {
                     Bug.update("childNode =" + node.toString());
                     parentNode=node;
                  }
                  break;
               case ManagedType.controllerType:
                  if (Bug.DEBUGUPDATE) {
                     Bug.update( "ManagedObjectTreeModel: getParent: controllerType: ");
                     Bug.update("ManagedObjectTreeModel: getParent: usrObj.getType(): " + usr.getType());
                  }
                  if (usr.getType() == ManagedType.controllerCatType)
                     parentNode=node;
                  break;
               case ManagedType.enclosureType:
                  Bug.update("ManagedObjectTreeModel: getParent: enclosureType: ");
                  if (usr.getType() == ManagedType.enclosureCatType)
                     parentNode=node;
                  break;
               case ManagedType.moduleType:
                  Bug.update("ManagedObjectTreeModel: getParent: moduleType: ");
                  if (usr.getType() == ManagedType.moduleCatType)
                     parentNode=node;
                  break;
               case ManagedType.replicationType:
                  if (usr.getType() == ManagedType.replicationCatType)
                     parentNode=node;
                  break;
               case ManagedType.logicalUnitType:
                  Bug.update("ManagedObjectTreeModel: getParent: logicalUnitType: ");
                  if (usr.getType() == ManagedType.logicalUnitCatType)
                     parentNode=node;
                  break;
               default :
                  // Unlisted types also leave parentNode null.
                  if(Bug.DEBUGWARN) Bug.warn("ManagedObjectTreeModel(getParent):: default case: not defined for: "+ManagedType.debugString(mt)+", ManagedType: "+mt);
                  break;
            }
         }
         // Null when no child of the realm has the category type that fits.
         return parentNode;
      }
      return root;
   }//end getParent
   
   /**
    * Compares keys with equals against each top-level node's object, so every top-level object
    * must have a non-null key.
    */
   public boolean contains(Realm r) {
      int nodes = getChildCount(root);
      DefaultMutableTreeNode userRealm = null;
      ManagedObject comparedRealm = null;
      for (int i=0; i<nodes; i++) {
         userRealm = (DefaultMutableTreeNode)getChild(root, i);
         comparedRealm = (ManagedObject)userRealm.getUserObject();
         if ((comparedRealm.getKey()).equals(r.getKey()))
            return true;
         
      }
      return false;
   }

}
