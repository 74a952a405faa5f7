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
      return root;
   }
   
   /**
    * Looks for a top level node whose dnsName matches the ManagedObject's dnsName.
    * @param mo ManagedObject
    * @return RealmNode or <code>null</code> if none was found.
    */
   private DefaultMutableTreeNode getRealmParent(ManagedObject mo) {
      // Matches top-level nodes by dnsName and returns the first match, or null. Each top-level
      // user object must be a ManagedObject with a non-null dnsName.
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
         // A null object only logs a warning and returns null.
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
      // A Realm, or an object with no matching realm node, gets the root as its parent.
      if (realmNode != null && !(mo instanceof Realm)) {
         try {
            childCount = getChildCount(realmNode);
         } catch (NullPointerException npe) {
            Bug.warn("ManagedObjectTreeModel(getParent):: realmNode is null\n");
            Bug.stackTrace(npe);
            return realmNode;
         }
         if(Bug.DEBUGUPDATE) Bug.update("ManagedObjectTreeModel: getParent: childCount: " + childCount);
         // find mo's parent by looping through the childnodes of the corresponding realmnode:
         // the parent is the child whose type belongs to mo's type
         for (int i=0; i<childCount; i++) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)getChild(realmNode, i);
            ManagedObject usr = (ManagedObject)node.getUserObject();
            switch (mt) {
               case 0:
                  Bug.update("ManagedObjectTreeModel: getParent: realmType: ");
                  if (usr.getType() == 103)
                     parentNode=node;
                  break;
               case 2:
                  if (usr.getType() == 101)
                     parentNode=node;
                  break;
               case 3:
                  if (usr.getType() == 113)
                     parentNode=node;
                  break;
               case 4:
               case 8:
               case 19:
               case 23:
                  break;
               case 6:
                  Bug.update("ManagedObjectTreeModel: getParent: mirrorType: ");
                  if (usr.getType() == 101)
                     parentNode=node;
                  break;
               case 10:
                  Bug.update("ManagedObjectTreeModel: getParent: initiatorType: ");
                  if (usr.getType() == 109)
                     parentNode=node;
                  break;
               case 11:
                  if (usr.getType() == 100)
                     parentNode=node;
                  break;
               case 13:
                  if (usr.getType() == 104) {
                     Bug.update("childNode =" + node.toString());
                     parentNode=node;
                  }
                  break;
               case 15:
                  if (Bug.DEBUGUPDATE) {
                     Bug.update( "ManagedObjectTreeModel: getParent: controllerType: ");
                     Bug.update("ManagedObjectTreeModel: getParent: usrObj.getType(): " + usr.getType());
                  }
                  if (usr.getType() == 105)
                     parentNode=node;
                  break;
               case 16:
                  Bug.update("ManagedObjectTreeModel: getParent: enclosureType: ");
                  if (usr.getType() == 106)
                     parentNode=node;
                  break;
               case 17:
                  Bug.update("ManagedObjectTreeModel: getParent: moduleType: ");
                  if (usr.getType() == 102)
                     parentNode=node;
                  break;
               case 25:
                  if (usr.getType() == 114)
                     parentNode=node;
                  break;
               case 28:
                  Bug.update("ManagedObjectTreeModel: getParent: logicalUnitType: ");
                  if (usr.getType() == 115)
                     parentNode=node;
                  break;
               default :
                  if(Bug.DEBUGWARN) Bug.warn("ManagedObjectTreeModel(getParent):: default case: not defined for: "+ManagedType.debugString(mt)+", ManagedType: "+mt);
                  break;
            }
         }
         return parentNode;
      }
      DefaultMutableTreeNode node = root;
      return node;
   }//end getParent
   
   /**
    * Top-level nodes are compared by getKey() with equals, not by identity.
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
