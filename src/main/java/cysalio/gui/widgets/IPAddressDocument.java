package cysalio.gui.widgets;

import cysalio.gui.widgets.event.IPAddressEvent;
import cysalio.gui.widgets.event.IPAddressListener;

import java.awt.Toolkit;
import java.util.Vector;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
* IPAddressDocument is the Model represetation of an IP address segment
* and has been adopted to work with the IP addressTextField.
* An IP address is 4 sets of numbers. Each set is seperated by a period.
*
* The IP Document model can handle the following changes in the view call:
*  1-insert a character
*  2-replace a character
*
* When a period is inserted, the selected text (if any) is inserted instead.
*/


public class IPAddressDocument extends PlainDocument
{
  /**
   * The document holds one segment of at most three digits.
   */
  public static final char DOT = '.';
  /**
   * Scratch buffer reused by getDerivedString, so calls must not overlap across threads.
   */
  private StringBuffer buffer = new StringBuffer(4);
  private String value;
  private Vector  listeners = new Vector();
  /**
   * Digit count after the last accepted insert; isValid updates it only when a check passes.
   */
  private int length;
  private String selectedText;

  /**
   * @param listener An object which will be notified when IP segment change
   */
  public boolean addIPAddressListener(IPAddressListener listener)
  {
    // A listener already registered is not added again, and false is returned.
    if(!listeners.contains(listener))
    {
      listeners.addElement(listener);
      return true;
    }
      return false;
  }

  /**
   * @param listener which is in the list of listeners and should be removed
   */
  public boolean removeIPAddressListener(IPAddressListener listener)
  {
    if(listeners.contains(listener))
    {
      listeners.remove(listener);
      return true;
    }
      return false;
  }

  /** Method notifyListeners
   * @param event An event notifying the listeners that a segment change
   */
  protected void notifyListeners(IPAddressEvent event)
  {
    for(int t=0;t<listeners.size();t++)
      ((IPAddressListener)listeners.elementAt(t)).segmentDone(event);
  }

  /** This method should be called if a charcter has inserted ,replaced
   */
  public  void insertString(int offset, String str, AttributeSet a) throws BadLocationException
  {
    if(str== null)
      return ;

    // A typed period is never stored; it inserts the text set by setSelctedText, which goes
    // through every check below.
    if(str.equals("."))
    {
      if(selectedText != null)
        insertString(offset, selectedText, a);
      return;
    }

    // An empty string also counts as illegal and is dropped.
    if(hasIllegalChars(str))
      return ;

    if(str.equals(".") ||  isLengthValid(offset, str))
    {
      if(isValid(offset, str))
      {
        super.insertString(offset,str,a);

        // A third digit typed at offset 2 fills the segment, e.g. "19" plus "2" gives "192";
        // listeners are told to move on with no text to carry.
        if(length==3 && offset==2) //Notify on the last offset when elength is 3 that move to next comp
          notifyListeners(new IPAddressEvent(this,IPAddressEvent.CURSOR_MOVE_NEXT,""));

        value = getCurrentValue();
      }
      else
        processFocusMove(offset, str);
    }
    else
      processFocusMove(offset,str);

  }

  public void setSelctedText(String selectedText)
  {
    this.selectedText = selectedText;
  }
  /**
   * Notifies the listeners to move to the next segment when the text is appended at the end
   */
  public void processFocusMove(int offset, String str)
  {
      // Only text appended at the end is forwarded. Typing "1" at offset 3 into "192" fails the
      // length check and is passed on as "1".
      if(isAppend(offset,str))
        notifyListeners(new IPAddressEvent(this,IPAddressEvent.CURSOR_MOVE_NEXT,str));
  }


  public String getValue()
  {
    return value;
  }

  /**
  * Check if the string contains illegal characters
  * Illegal characters are everything except 0...9 AND .
  */
  private boolean hasIllegalChars(String str)
  {
    // Empty input is treated as illegal.
    if(str == null || str.equals(""))
      return true;

    for(int t=0;t<str.length();t++)
      if( isValidCharacter(str.charAt(t)) == false)
        return true;

    return false;
  }


  public boolean isValidCharacter(char c)
  {
    if(c != DOT && Character.isDigit(c) == false)
       return false;
    return true;
  }

  public boolean isLengthValid(int offset, String str)
  {
    return ((getDerivedString(offset, str)).length() <= 3);
  }

  /**
   * Create a new String that represents what
   * the String would look like after the given str was
   * inserted
   */
  public String getDerivedString(int offset, String str)
  {
    // Null when the text cannot be read; the buffer then holds only str.
    String s  = getCurrentValue();
    buffer.delete(0, buffer.length());

    if(s != null)
      buffer.append(s);

    if(str != null)
      buffer.insert(offset,str);

    return  buffer.toString();
  }

  /**
   * Detemine if Append is active
   */
  public boolean isAppend(int offset,String str)
  {

    if(str == null)
      return false;
    else if(str.equals("."))
      return false;

    else if(offset >= getLength())
      return true;
    return false;
  }


  public String getCurrentValue()
  {
    String val=null;
    try
    {
      val = this.getText(0,this.getLength());
    }
    catch (BadLocationException e) {}

    return val;
  }


  public void warn()
  {
    Toolkit.getDefaultToolkit().beep();
  }

  /**
   * Determines if the segment, after inserting str, is a number
   * of at most 3 digits
   */
  public boolean isValid(int offset, String str)
  {
    //Whenever possible valid check is done against the derive string
    String
      str_new = null;

    if(str == null)
      return false;

    if(str.equals("."))
      return false;

    str_new = getDerivedString(offset, str);

    if(str_new.length() > 3)
      return false;

     //Check the number
    try{
        // Rejects any result that is not a whole number; leading zeros such as "007" are accepted.
        Integer.parseInt(str_new);
    }catch(NumberFormatException ne)
    {
      return false;
    }

    length = str_new.length();

    return true;
  }


}
