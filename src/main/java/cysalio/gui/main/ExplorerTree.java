/*
 * A tree of managed objects that finds, expands and selects the node a ManagedPath describes,
 * usually given by a double-click event from the explorer view. The event form pulls out the path
 * and the clicked object, then hands both to the matching walk, which descends one path level at a
 * time from the model root. At each level it expands the nodes matched so far and compares
 * children by type. Then it matches by DNS name, by category, or by key item. A full match selects
 * the last node and switches the explorer's tab. Losing focus only refreshes the look.
 */
package cysalio.gui.main;

import cysalio.be.objects.ManagedCategory;
import cysalio.be.objects.ManagedObject;
import cysalio.be.objects.ManagedPath;
import cysalio.be.objects.ManagedType;
import cysalio.gui.widgets.event.ExplorerViewDoubleClickEvent;
import cysalio.gui.widgets.tree.ManagedObjectTree;
import cysalio.gui.widgets.tree.ManagedObjectTreeModel;
import cysalio.util.Bug;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class ExplorerTree extends ManagedObjectTree implements FocusListener
{
    /**
     * Receives the setTab call after a successful selection; it comes from a constructor or
     * setExplorer and must be set before a path can be matched to the end.
     */
    StorageExplorer explorer;

    /**
     * <code>ExplorerTree</code> constructor
     */
    public ExplorerTree( StorageExplorer theExplorer )
    {
        // Call default ctor
        super();

        // Make note of the explorer
        explorer = theExplorer;

        // Register with listener
        addFocusListener( this );
    }

    public ExplorerTree( StorageExplorer theExplorer,
                         ManagedObjectTreeModel  tm )
    {
        // Call default ctor
        super( tm );

        // Make note of the explorer
        explorer = theExplorer;

        // Register with listener
        addFocusListener( this );
    }


    public void setExplorer( StorageExplorer theExplorer )
    {
        explorer = theExplorer;
    }


    /**
     * Does nothing when the event carries no path; the clicked node's name is read only to build
     * the warning.
     */
    public void selectTreeNode( ExplorerViewDoubleClickEvent ev )
    {
        ManagedPath dcp = ev.getDoubleClickPath();
        ManagedObject cno = ev.getClickedNode();

        if ( dcp == null )
        {
            if ( Bug.DEBUGWARN )
                Bug.warn( "ManagedObjectTree(selectTreeNode):: double click path for "
                          +  cno.getName() + " is null, don't do anything" );
            return;
        }

        selectTreeNode( cno, dcp );
    }

    /**
     * Walks path items 1..size-1, since item 0 stands for the model root, which starts the
     * candidate list; each matched child is appended, so candidates always spells the route from
     * the root to the current node.
     */
    public void selectTreeNode( ManagedObject target, ManagedPath path )
    {
        ArrayList candidates = new ArrayList();

        DefaultMutableTreeNode root_node = (DefaultMutableTreeNode) getModel().getRoot();
        candidates.add( root_node );

        DefaultMutableTreeNode pnode = null;

        // Snag the target name in case we have the start the dns traversal
        String tname = target.getDnsName();

        boolean found = false;

        for ( int i=1; i < path.size(); i++ )
        {
            // Counted before expansion; if that is 0 the children may only appear once expanded,
            // so the count after expansion is used (0 before, 3 after gives 3); a nonzero count is
            // kept as is.
            int cc = root_node.getChildCount();
            int type = path.getPathItemAt(i);
            ManagedObject kitem = path.getKeyItemAt(i);

            expandPath( new TreePath(candidates.toArray()) );

            // We may get a new child count after expansion above
            int ncc = root_node.getChildCount();
            if ( cc == 0 )
                cc = ncc;

            // Now loop again to see if we show up
            for ( int j =0; j < cc; j++ )
            {
                pnode = (DefaultMutableTreeNode) getModel().getChild( root_node, j );
                // Get the user object so we can find matching type
                ManagedObject item = (ManagedObject)pnode.getUserObject();
                // The first child of the wanted type wins if: it is a realm-type item whose DNS
                // name equals the target's (checked at every level, not the key item); it is a
                // ManagedCategory; the level has no key item; or it equals the key item.
                if ( item.getType() == type )
                {
                    // Type 0 items are matched by their dns name
                    if ( item.getType() == ManagedType.realmType )
                    {
                        if ( tname != null && tname.equals( item.getDnsName() ) )
                        {
                            found = true;
                            break;
                        }
                    }
                    else if ( item instanceof ManagedCategory )
                    {
                        found = true;
                        break;
                    }
                    else
                    {
                        if ( kitem == null )
                        {
                            found = true;
                            break;
                        }

                        if ( item.equals( kitem ) )
                        {
                            found = true;
                            break;
                        }
                    }
                }
            }

            // We run out of children without a hit.
            if ( !found )
                return;

            // The matched child becomes the parent searched at the next level.
            candidates.add(pnode);
            root_node = pnode;
            found = false;
        }

        // We've got our path, recreate it as a treepath and select our last
        // root node as the target for selection
        TreeNode[] tn_array = new TreeNode[ candidates.size() ];

        TreePath double_ck_path = null;
        for ( int i =0; i < candidates.size(); i++ )
            tn_array[i] = (TreeNode) candidates.get(i);

        // Make a treepath
        try
        {
            double_ck_path = new TreePath( tn_array );
        }
        catch ( Exception e )
        {
            Bug.warn( "ExplorerTree(selectTreeNode):: Couldn't create double click path, navigation failed" );
            Bug.stackTrace(e);
            return;
        }

        try
        {
            expandPath( double_ck_path );
        }
        catch ( Exception e )
        {
            if ( Bug.DEBUGWARN )
            {
                Bug.warn( "Couldn't expand path, navigation failed" );
                Bug.warn( "Path represents: " );
                for ( int i =0; i < tn_array.length; i++ )
                   Bug.warn( "\t" + tn_array[i] );
            }
            Bug.stackTrace(e);
            return;
        }

        // The selection path is rebuilt from the model's route to the last matched node rather
        // than reusing tn_array directly.
        TreeNode leaf = tn_array[ tn_array.length-1 ];

        ManagedObjectTreeModel otm = (ManagedObjectTreeModel) getModel();
        TreePath tp = null;
        tp = new TreePath( otm.getPathToRoot(leaf) );

        if ( tp != null )
        {
            setSelectionPath( tp );

            // The tab index comes from the ManagedPath, so the explorer shows the tab the path
            // belongs to.
            explorer.setTab( path.getTabIndex() );
        }
    }

    public void	mouseClicked( MouseEvent ev )
    {
        // Clear any status text
        MainFrame mf = MainFrame.getInstance();
        mf.clearStatusText();
    }

    public void	focusGained( FocusEvent ev )
    {
    }

    /**
     * Refreshes the tree's look whenever it loses focus.
     */
    public void	focusLost( FocusEvent ev )
    {
        // Refresh the tree's look
        updateUI();
    }
}
