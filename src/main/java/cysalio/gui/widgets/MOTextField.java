/*
 * Pairs the text with the managed object it came from, through the setText(ManagedObject)
 * overload.
 */
package cysalio.gui.widgets;

import cysalio.be.objects.ManagedObject;

/**
 * Text field that holds a managed object and shows its name.
 */
public class MOTextField extends CutAndPasteTextField
{
  /** The object shown, or null. */
  protected ManagedObject mo = null;

  public MOTextField()
  {
    super();
  }

  public MOTextField(int columns)
  {
    super(columns);
  }

  public MOTextField(ManagedObject obj)
  {
    super();
    setText(obj);
  }

  /**
   * Keeps the object and shows its name; null empties the field.
   */
  public void setText(ManagedObject obj)
  {
    mo = obj;
    // The String overload inherited from the text field leaves mo as it is, so text set that way
    // can differ from the held object.
    setText(obj == null ? "" : obj.getName());
  }
}
