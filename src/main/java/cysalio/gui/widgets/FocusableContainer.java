/*
 * Lets a container hand out an array of components that can take focus.
 */
package cysalio.gui.widgets;

import java.awt.Component;

public interface FocusableContainer
{
  public Component[] getFocusableComponents();
}
