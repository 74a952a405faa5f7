/*
 * Makes a text field that shows a value like a label. Each constructor passes its arguments to
 * CutAndPasteTextField and then calls build, which makes the field read-only and panel-coloured
 * and turns off cut, clear and paste.
 */
package cysalio.gui.widgets;

import javax.swing.UIManager;
import javax.swing.text.Document;

public class ValueLabelTextField extends CutAndPasteTextField
{
  public ValueLabelTextField()
  {
    super();
    build();
  }

  public ValueLabelTextField(Document doc, String text, int columns)
  {
    super(doc, text, columns);
    build();
  }

  public ValueLabelTextField(int columns)
  {
    super(columns);
    build();
  }

  public ValueLabelTextField(String text)
  {
    super(text);
    build();
  }

  public ValueLabelTextField(String text, int columns)
  {
    super(text, columns);
    build();
  }

  private void build()
  {
    setEditable(false);
    // Disabled text keeps the normal foreground colour, so the value stays readable if the field
    // is disabled.
    setDisabledTextColor(getForeground());
    setBackground(UIManager.getColor("Panel.background"));
    enableCut(false);
    enableClear(false);
    enablePaste(false);
  }
}
