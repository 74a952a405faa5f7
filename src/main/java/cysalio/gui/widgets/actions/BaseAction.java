/*
 * Abstract base for the widget actions: its constructors pass a name, an optional component and
 * optional small and large icons to IAbstractAction. Some also store an ISelection that subclasses
 * can read.
 */
package cysalio.gui.widgets.actions;

import cysalio.gui.iswing.IAbstractAction;
import cysalio.util.ISelection;

import java.awt.Component;

import javax.swing.Icon;

abstract public class BaseAction extends IAbstractAction {

  /**
   * Stays null unless a constructor that takes a selection was used.
   */
  protected ISelection selection = null;

  public BaseAction(String actionName) {
    super(actionName);
  }

  public 	BaseAction(Component comp, String actionName) {
    super(comp, actionName);
  }


  public BaseAction(String actionName, ISelection selection){
    super(actionName);
    this.selection = selection;
  }

  public BaseAction(Component comp, String actionName, ISelection selection) {
    super(comp, actionName);
    this.selection = selection;
  }


  public BaseAction(String name, Icon smalicon, Icon largeicon) {
    super(name,smalicon,largeicon);
  }

  public BaseAction(String name, Icon smalicon, Icon largeicon, ISelection selection) {
    super(name,smalicon,largeicon);
    this.selection = selection;
  }

  public BaseAction(Component comp, String name, Icon smalicon, Icon largeicon, ISelection selection) {
    super(comp, name,smalicon,largeicon);
    this.selection = selection;
  }



}
