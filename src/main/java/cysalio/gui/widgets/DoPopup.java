/*
 * Single callback that hands an implementer the mouse event that calls for a popup.
 */
package cysalio.gui.widgets;

import java.awt.event.MouseEvent;

public interface DoPopup
{
  public abstract void doPopup(MouseEvent e) ;
}
