/*
 * Moves keyboard focus through a fixed array of components. focusNext finds the given component's
 * index by identity, then focuses the next enabled JComponent after it, wrapping to the start when
 * none follows. Null slots, disabled entries and non-JComponent entries are skipped.
 */
package cysalio.gui.widgets;

import cysalio.util.Bug;

import java.awt.Component;

import javax.swing.JComponent;

public class IFocusTraversalPolicy
{
  protected Component[] components;

  public IFocusTraversalPolicy(Component[] theComponents)
  {
      this.components=theComponents;
  }

  public void setFocusbaleComponents(Component[] theComponents)
  {
    this.components=theComponents;
  }

  public Component[] getFocusableComponents()
  {
    return components;
  }
  public void focusNext(Component comp)
  {
    // Example: with components [a, b (disabled), c] and comp a, the index is 0, so the scan starts
    // at 1, skips b and returns c. For comp c, the scan from 3 finds nothing and wraps to a.
    JComponent nextFocusable = findNextFocusable(findLastFocusedComponentIndex(comp));

    // wrap around, searching from the first component
    if(nextFocusable == null)
      nextFocusable =  findNextFocusable(-1);

    if(Bug.DEBUGNAVIGATION)
      Bug.navigation("IFocusTraversalPolicy(focusNext):: nextFocasuble="+nextFocusable);

    nextFocusable.requestFocus();
  }

  public int findLastFocusedComponentIndex(Component comp)
  {
      Component w_comp=null;

      for (int t = 0; t < components.length; t++)
      {
        w_comp = components[t];
        // Matches by reference, not equals. A component not in the array yields -1, so the search
        // then starts at index 0.
        if((w_comp!=null) && (w_comp == comp))
          return t;
      }

      return -1;
  }

  public JComponent findNextFocusable(int start_pos)
  {
    Component w_que_comp;

     for (int t = start_pos+1; t < components.length; t++)
    {
      if(components[t] !=null)
      {
        w_que_comp= components[t];
        if(w_que_comp.isEnabled() && w_que_comp instanceof JComponent)
        {
          return (JComponent)w_que_comp;
        }
      }
    }
    return null;
  }

}
