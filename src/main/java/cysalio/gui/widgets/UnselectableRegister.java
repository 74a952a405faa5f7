/*
 * Keeps one shared registry of Unselectable objects, so that one call can clear every registered
 * selection at once. getRegister creates the single instance on first use. addUnselectable skips
 * an object the list already holds, so each appears once. unselectAll calls unselect on each entry
 * in insertion order, then clears the selection model of the tree from StorageTree.getTree().
 * Entries stay until they are removed one at a time or all together.
 */
package cysalio.gui.widgets;

import cysalio.gui.main.StorageTree;
import cysalio.gui.widgets.util.Unselectable;
import cysalio.gui.widgets.util.UnselectableRegistrationInterface;

import java.util.Vector;

public class UnselectableRegister implements UnselectableRegistrationInterface
{
  private final Vector unselectables = new Vector();
  private static UnselectableRegister register = null;

  private UnselectableRegister()
  {
  }

  /**
   * Synchronized so that two threads making the first call together still create only one
   * register.
   */
  public static synchronized UnselectableRegister getRegister()
  {
    if (register == null)
    {
      register = new UnselectableRegister();
    }

    return register;
  }

  public void addUnselectable(Unselectable un)
  {
    if(!unselectables.contains(un))
    {
      unselectables.addElement(un);
    }
  }

  public Unselectable[] getUnselectables()
  {
    Unselectable[] uns = new Unselectable[unselectables.size()];

    for(int i = 0; i < unselectables.size(); i++)
    {
      uns[i] = (Unselectable)unselectables.elementAt(i);
    }
    return uns;
  }

  public void unselectAll()
  {
    for(int i = 0; i < unselectables.size(); i++)
    {
      Unselectable un = (Unselectable)unselectables.elementAt(i);
      un.unselect();
    }
    StorageTree.getTree().getSelectionModel().clearSelection();
  }

  public void removeUnselectable(Unselectable un)
  {
    if(unselectables.contains(un))
    {
      unselectables.remove(un);
    }
  }

  public void removeUnselectables()
  {
    unselectables.clear();
  }
}
