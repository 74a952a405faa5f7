/*
 * Shows a one-line message next to a status icon. A GridBag holder keeps the icon at its natural
 * size on the left and lets the text stretch across the rest of the row. The holder sits in the
 * centre of a BorderLayout, with an optional separator above it. Each setter replaces both the
 * icon and the text, and clearMessage restores the blank icon and empty text.
 */
package cysalio.gui.widgets;

import cysalio.gui.ICommon;
import cysalio.gui.ImageList;
import cysalio.gui.iswing.IGridBagConstraints;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.iswing.IPanel;
import cysalio.gui.iswing.ISeparator;
import cysalio.gui.widgets.util.InsetsFactory;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

/**
 * The DialogMessageArea is a used for displaying messages  (Error, Information,Waring to the user )
 */
public class DialogMessageArea extends IPanel
{
  private ILabel icon;
  private ILabel text;
  private ISeparator separator = null;
  /**
   * Starts true, so the constructor always creates and adds the separator. Only showSeparator
   * changes it afterwards.
   */
  private boolean separator_visible = true;

  public DialogMessageArea()
  {
    this("");
  }

  /**
   * Given a message string initialize
   * the display message
   */
  public DialogMessageArea( String message  )
  {
    this.setLayout(new BorderLayout());

    //Layout
    IGridBagConstraints c = new IGridBagConstraints();

    IPanel holder  = new IPanel();
    holder.setLayout(new GridBagLayout());

    icon =  new ILabel(ICommon.images.STATUS_AREA_BLANK);
    text =  new ILabel(message);

    c.gridx = 0;
    c.gridy = 0;
    c.weightx = 0.0;
    c.anchor =  GridBagConstraints.WEST;
    c.fill = GridBagConstraints.NONE;
    c.insets = InsetsFactory.getInsets(2,2,2,2);
    holder.add(icon,c);

    // RELATIVE puts the text in the next cell of row 0, right after the icon, and weightx 1.0
    // gives it all the spare width.
    c.gridx = GridBagConstraints.RELATIVE;
    c.weightx = 1.0;
    c.weighty = 0.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = InsetsFactory.getInsets(2,4,2,2);
    holder.add(text,c);

    if(separator_visible)
    {
      separator = new ISeparator();
      add(BorderLayout.NORTH,separator);
    }
    
    add(BorderLayout.CENTER,holder);
  }

  public void showSeparator(boolean visible)
  {
    separator_visible = visible;

    if(separator_visible)
    {
      // One separator instance is reused, so turning it on and off again re-adds the same
      // component rather than creating a new one.
      if(separator == null)
        separator = new ISeparator();
      this.add(BorderLayout.NORTH,separator);
    }
    else
      this.remove(separator);

    // Called after both the add and the remove so the panel refreshes its appearance.
    this.updateUI();
  }

  public void setErrorMessage( String message )
  {
    icon.setIcon(ICommon.images.STATUS_AREA_ERROR);
    text.setText(message);
  }

  public void setWarningMessage( String message )
  {
    text.setText(message);
    icon.setIcon(ICommon.images.STATUS_AREA_WARNING);
  }

  public void setInformationMessage( String message )
  {
    text.setText(message);
    icon.setIcon(ICommon.images.STATUS_AREA_INFO);
  }

  public void clearMessage()
  {
    icon.setIcon(ICommon.images.STATUS_AREA_BLANK);
    text.setText("");  
  }

}
