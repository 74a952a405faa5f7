package cysalio.gui.widgets;

/**
 * Editable must be implemented by all
 * components that are used with the DndMOList and DndMOTextField classes;
 * the component is notified when
 * a change in the text or object is made
 */
public interface Editable
{
  /**
   * Notify the component listener when the text value has been changed or
   * the mo has been changed
   */
  public abstract void componentValueChanged();
}
