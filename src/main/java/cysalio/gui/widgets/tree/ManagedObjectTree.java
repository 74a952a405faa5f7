package cysalio.gui.widgets.tree;

import cysalio.be.objects.ManagedCategory;
import cysalio.be.objects.ManagedObject;
import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.debug.AppendBreakAction;
import cysalio.gui.debug.DebugKeyHandler;
import cysalio.gui.iswing.IPopupMenu;
import cysalio.gui.iswing.ITree;
import cysalio.gui.widgets.AbstractFrame;
import cysalio.gui.widgets.DoPopup;
import cysalio.gui.widgets.PresenterMap;
import cysalio.gui.widgets.border.IBorderFactory;
import cysalio.gui.widgets.event.PopupAdapter;
import cysalio.gui.widgets.util.ComponentUtil;
import cysalio.gui.widgets.util.MenuUtil;
import cysalio.util.Bug;
import cysalio.util.ISelection;
import cysalio.util.compare.MOCompare;

import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.MenuSelectionManager;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree component of managed objects that delegates events to the right presenter class.
 */
public class ManagedObjectTree
    extends ITree
    implements  DoPopup, MouseListener, TreeWillExpandListener, KeyListener{
   
   AbstractFrame frameParent;
   ISelection selection;
   
   public ManagedObjectTree() {
      super();
      buildTree();
   }
   
   public ManagedObjectTree( ManagedObjectTreeModel model ) {
      super(model);
      buildTree();
   }
   
   private void buildTree() {
      setBorder( IBorderFactory.getEtchedBorder());
      setShowsRootHandles( true );
      // Only one node can be selected at a time.
      getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );
      Bug.selection("MOTree(buildTree):: selection mode set to SINGLE_TREE_SELECTION");
      
      FontMetrics fm = getFontMetrics(UIManager.getFont("Tree.font"));
      int fontHeight = fm.getHeight();

      int imageHeight = 0;
      int imageGap = 0;
      // Example: icon height 16, margin 4, font height 15 give a row height of max(20, 15) = 20.
      // The renderer overwrites the row height each time a cell is rendered.
      if (ICommon.up.getBooleanPreference("showLargeIcons")) {
         imageHeight = ImageList.VOLUME_LG.getIconHeight();
         imageGap = ICommon.up.getIntPreference("largeIconMargin");
      } else {
         imageHeight = ImageList.VOLUME_SM.getIconHeight();
         imageGap = ICommon.up.getIntPreference("smallIconMargin");
      }

      // the row height is max of font height and image height
      setRowHeight(Math.max((imageHeight+imageGap), fontHeight));
      
      setCellRenderer( new MOTreeCellRenderer());
      addMouseListener( new PopupAdapter(this) );
      addMouseListener( this );
      addTreeWillExpandListener( this ); 
      
      addKeyListener(this);
      
   }
   
   /**
    * selection must be set before any popup or key press, because handlePopup and keyPressed
    * dereference it.
    */
   public void replaceSelection(ISelection selection) {
      this.selection = selection;
      Bug.selection("MOTree(replaceSelection)");
   }
   
   
   /**
    * Adds the managed objects of the list as children of the node, skipping those already present.
    * @param moList  list of ManagedObject
    * @param node
    */
    public synchronized void addChildren( ArrayList moList, DefaultMutableTreeNode node ) 
    {  
        boolean duplicate = false;
        int  nodeCount = 0;
        int  insertIndex = 0;
        
        nodeCount = node.getChildCount();
        Enumeration children = null;
        
        for (int i = 0; i < moList.size(); i++) 
        {
            ManagedObject mo2 = (ManagedObject) moList.get(i);
            
            for(children = node.children(); children.hasMoreElements();) 
            {
                Object n = children.nextElement();
                if(n instanceof DefaultMutableTreeNode) 
                {
                     ManagedObject mo1 = (ManagedObject) ((DefaultMutableTreeNode) n).getUserObject();
                     if(mo1.equals(mo2)) 
                     {
                        duplicate = true;
                        break;
                     }
                } 
                 
            }
            
            //add non-duplicated children to node
            if (!duplicate)
            {
                // Whether the node shows as expandable comes from the object's presenter.
                DefaultMutableTreeNode childNode = new DefaultMutableTreeNode( mo2  );
                childNode.setAllowsChildren( PresenterMap.getInstance().get(mo2).isExpandable());
                
                // categories keep their order, other objects are inserted sorted
                if(mo2 instanceof ManagedCategory) { 
                    ((ManagedObjectTreeModel) getModel()).insertNodeInto(childNode, node, insertIndex);
                }else {
                    this.insertNode(node, childNode);
                }            
                
                insertIndex++;
                continue;
            }
            
            //reset
            duplicate = false;
       
        }//end for
        
    }//end addChildren
  
    /**
     * Inserts before the first child that compares >= 0, so the new node lands ahead of equal
     * ones. Example: children A and C with B added puts B at index 1. When no child compares >= 0,
     * the node is appended.
     */
    private void insertNode(DefaultMutableTreeNode parentNode, DefaultMutableTreeNode childNode)
    {
      boolean inserted = false;

      MOCompare mc = new MOCompare();
      ManagedObject childMo = (ManagedObject) childNode.getUserObject();
      DefaultMutableTreeNode otherChildNode;
      int childCount = parentNode.getChildCount();
      // Case: no children, so just insert at pos 0.
      if (childCount == 0) 
      {  ((ManagedObjectTreeModel) getModel()).insertNodeInto(childNode, parentNode, 0);
         return;
      }
      // Get insertion position.
      for (int i = 0; i < childCount; i++) 
      {
         otherChildNode = (DefaultMutableTreeNode) parentNode.getChildAt(i);
         ManagedObject otherChildMo = (ManagedObject) otherChildNode.getUserObject();
         int comparison = mc.compare(otherChildNode, childNode);
         if (comparison >= 0) 
         {  
            ((ManagedObjectTreeModel) getModel()).insertNodeInto(childNode, parentNode, i);
            inserted = true;
            break;
         }
      }
      // If we didn't find a child to place after, the node needs
      // to be appended at end.
      if (!inserted)
          ((ManagedObjectTreeModel) getModel()).insertNodeInto(childNode, parentNode, parentNode.getChildCount());
   }
     
   /**
    * getting a tree node for a specifc Managed object
    * @param mo ManagedObject
    * @return DefaultMutableTreeNode
    */
   public DefaultMutableTreeNode getNodeInTree(ManagedObject mo) {
      ManagedObjectTreeModel model = (ManagedObjectTreeModel)getModel();
      DefaultMutableTreeNode root = model.getRootNode();

      int childNodes = model.getChildCount(root);
      for( int i=0;i<childNodes;i++) {
         DefaultMutableTreeNode child = (DefaultMutableTreeNode)model.getChild(root,i);
         ManagedObject userobj = (ManagedObject)child.getUserObject();
         if(userobj.equals(mo))
            return child;
      }
      return null;
   }
    
   public void doPopup(MouseEvent e) {
      // The modifiers must equal BUTTON3_MASK exactly, so a right click with a modifier key held
      // does not add the clicked row.
      if(MouseEvent.BUTTON3_MASK==e.getModifiers()) {
         TreePath path = getPathForLocation(e.getX(), e.getY());
         addSelectionPath(path);
      }
      IPopupMenu menu = new IPopupMenu();  
      Point point = MenuUtil.getMenuLocation(e, menu);
      handlePopup(menu, point.x , point.y);
   }
   
   private void handlePopup( IPopupMenu menu, int x, int y) {
      // The frame is looked up once and then reused.
      if(frameParent==null)
         frameParent = ComponentUtil.getAbstractFrameParent(this);
      if (selection.size() > 0 ) {
         ManagedObject mo = selection.elementAt(0);
         // A presenter returning null from setMenuItems means no menu is shown.
         if( PresenterMap.getInstance().get(mo).setMenuItems(frameParent, menu, selection) == null )
            return;
         
         // Escape moves focus on, closes the open menu path and consumes the event.
         menu.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
               if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                  // If this is a Swing component, it transfers focus
                  e.getComponent().transferFocus();
                  MenuSelectionManager.defaultManager().clearSelectedPath();
                  e.consume();
               }
            }
         }
         );
         frameParent.registerMenu( menu );
         menu.show( this,x, y);
         menu.requestFocus();
      } else {
         // With an empty selection, the selected node's object becomes the selection and the
         // method runs again. The retry takes the first branch only once selection reports a size
         // above zero.
         TreePath p = getSelectionPath();
         if( p==null ) {
            return;
         } else {
            DefaultMutableTreeNode tn = (DefaultMutableTreeNode) p.getLastPathComponent();
            if( tn.getUserObject() instanceof ManagedObject ) {
               // select the node's object, then show the menu for it
               ManagedObject mo =  (ManagedObject)tn.getUserObject();
               if(Bug.DEBUGSELECTION) Bug.selection("MOTree(handlePopup):: selection empty, set selection to "+mo);
               selection.setSelection( mo );
                handlePopup( menu, x, y );
            }
         }
      }      
   }
  
   /**
    * Not used but yet to be removed
    * @param e MouseEvent
    */
   public void mousePressed(MouseEvent e) {
      
   }
   
   /**
    * Not used but yet to be removed
    * @param e MouseEvent
    */
   public void mouseReleased(MouseEvent e) {
       
   }
   
   /**
    * Not used but yet to be removed
    * @param evt MouseEvent
    */
   public void mouseClicked( MouseEvent evt ) {}
   
   /**
    * Not used but yet to be removed
    * @param evt MouseEvent
    */
   public void mouseEntered( MouseEvent evt ) {}
   
   /**
    * Not used but yet to be removed
    * @param evt MouseEvent
    */
   public void mouseExited( MouseEvent evt ) {}
   
   /**
    * Called by the infrastructure when a node is expanding
    * @param event TreeExpansionEvent
    */
   public void treeWillExpand( TreeExpansionEvent event ) {
      TreePath expandingPath = event.getPath();
      int nodeRow = getRowForPath(expandingPath);
      // The expanding node's user object must be a ManagedObject. Children are fetched on every
      // expand, and addChildren skips those already present.
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) expandingPath.getLastPathComponent();
      ManagedObject realm = (ManagedObject)node.getUserObject();
      addChildren( realm.getChildren(realm.getDnsName()), node); 
   }
   
   /**
    * Not used but yet to be removed
    * @param event TreeExpansionEvent
    */
   public void treeWillCollapse( TreeExpansionEvent event ) {
       TreePath collapsingPath = event.getPath();        
   }
   
   /**
    * Not used but yet to be removed
    * @param e KeyEvent
    */
   public void keyTyped(KeyEvent e) { }
   
   /**
    * Not used but yet to be removed
    * @param e KeyEvent
    */
   public void keyReleased(KeyEvent e) { }
   
   /**
    * If Shift+F10, which is menu toggle, is hit, drop the menu but if debug is on
    * there are some funtion key for debugging
    * @param e KeyEvent
    */
    public void keyPressed(KeyEvent e) {
        // Shift+F10 must match the modifiers exactly. The menu opens just below the selected row.
        if(e.getKeyCode() == KeyEvent.VK_F10 && e.getModifiers() == KeyEvent.SHIFT_MASK) {
            Rectangle tableRect = getRowBounds(getRowForPath(getSelectionPath()));
           
            if (tableRect != null)
                handlePopup(new IPopupMenu(), tableRect.x, tableRect.y + tableRect.height);
            e.consume();
            return;

        } else if( e.getKeyCode() == KeyEvent.VK_F9 ) {
            JFrame f = ComponentUtil.getFrameParent(this);
            if( f instanceof DebugKeyHandler ) {
                DebugKeyHandler dh = (DebugKeyHandler)f;
                dh.doDebugAction();
            }
        }
        
        
        // Every key press sets Bug.DEBUGCONSOLE from the debug flag. F5 and F7 act only when
        // debugging is enabled.
        if(!ICommon.debug_enabled) {
            Bug.DEBUGCONSOLE = false; 
            return;
        }

        Bug.DEBUGCONSOLE = true;
        // F5 to append a break
        if (e.getKeyCode() == KeyEvent.VK_F5) {
            AppendBreakAction abaction = new AppendBreakAction(selection);
            abaction.actionPerformed(null);
        } else if(e.getKeyCode() == KeyEvent.VK_F7) {
            if (selection.size() > 0) {
                Bug.debug("Table SelectedObject: ");
                for( int i=0;i<selection.size();i++ ) {
                    ManagedObject mo = selection.elementAt(i);
                    Bug.debug("\t"+mo.paramString());
                }
            } else {
                Bug.debug("Table selection empty");
            }
        }        
    }//end keyPressed
}
