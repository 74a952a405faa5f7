/*
 * Brings a window forward when its button is clicked, using a shared table that maps each button
 * to its frame. An AbstractFrame is de-iconified if minimized and otherwise raised. Any other
 * entry is cast to JFrame, restored to its normal state and raised.
 */
package cysalio.gui.widgets;

import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.event.ActionEvent;
import java.util.Hashtable;

import javax.swing.JFrame;

class GenericWindowButtonAction extends BaseAction
{
  Hashtable open_frames_button;

  public GenericWindowButtonAction(ISelection listener,Hashtable theList ) {
    super( "button", listener );
    this.open_frames_button=theList;
  }

  public void actionPerformed(ActionEvent evt) {
    Object theButton = evt.getSource();
    if((open_frames_button.get(theButton)) instanceof AbstractFrame)
    {
      AbstractFrame theFrame=(AbstractFrame)open_frames_button.get(theButton);
      if(theFrame != null)
        if(theFrame.isIconified())
          theFrame.setIconified(false);
        else
          theFrame.toFront();
    }
    else
    {
      JFrame theFrame = (JFrame)open_frames_button.get(theButton);
      theFrame.setExtendedState(JFrame.NORMAL);
      theFrame.toFront();
    }

  }

  public void cleanup()
  {
    // Drops this action's reference to the shared table, so actionPerformed is not meant to run
    // afterwards.
    open_frames_button = null;
  }
}
