package cysalio.gui.widgets;

import cysalio.gui.iswing.ILabel;

import java.awt.event.MouseEvent;

/**
 * The DisplayLongLabel provides the same functionality of an ILabel component, except that the
 * user inserts a String and an int # of characters to be
 * displayed before the rest of characters will be replaced with '...'
 * example:
 * String : "This is some really really long Text".
 * #chars = 20
 * displayed : "This is some really ..."
 * getText() will return the displayed label (above)
 * getTheLongLabel will return the actual text inserted by the user
 */

public class DisplayLongLabel extends ILabel
{
  String theLongLabel;
  int display_length;

  public DisplayLongLabel(String longLabel, int number_of_chars_to_be_display)
  {
    super(longLabel);
    this.theLongLabel=longLabel;
    this.display_length=number_of_chars_to_be_display;
    setToolTipText(theLongLabel);
  }

  public String getText()
  {
    String theDisplayLabel = super.getText();
    StringBuffer sb = new StringBuffer();

    // Text no longer than display_length is returned as is. With display_length 20, a 36-character
    // text returns its first 20 characters plus "...", 23 in all.
    if(display_length < theDisplayLabel.length())
    {
      sb.append(theDisplayLabel.substring(0,display_length));
      sb.append("...");
      return sb.toString();
    }
    else
      return theDisplayLabel;
  }

  /**
   * Always shows the text given at construction, even after setText changes the label.
   */
  public String getToolTipText(MouseEvent e)
  {
    return theLongLabel;
  }

  public String getTheLongLabel()
  {
    return theLongLabel;
  }
}
