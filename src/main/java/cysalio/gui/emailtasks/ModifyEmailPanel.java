/*
 * Lets the user pick one mail entry of a realm and a new severity for it. An email combo box lists
 * the entries by address. Its item listener reloads the current entry, the severity selection and
 * the alias whenever the choice changes. The getters read the entry at the combo's current index
 * from the same list. The constructor selects the first entry and requires a non-empty list, since
 * it reads entry 0 directly.
 */
package cysalio.gui.emailtasks;

import cysalio.be.objects.mail.Mail;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.gui.iswing.IComboBox;
import cysalio.gui.iswing.ILabel;
import cysalio.gui.widgets.DialogContentPanel;
import cysalio.gui.widgets.DisplayLongLabel;
import cysalio.gui.widgets.ValueLabelTextField;
import cysalio.gui.widgets.util.InsetsFactory;
import cysalio.util.IResource;
import cysalio.util.event.SelectionEvent;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Vector;

public class ModifyEmailPanel extends DialogContentPanel implements
    ItemListener
{
  IComboBox email_CB = null;
  IComboBox severity_CB = null;
  Insets insets = InsetsFactory.getInsets( 3, 3, 3, 3 );
  IResource res = ICommon.task_resource;
  Mail email = null;
  ILabel severity_value = null;
  ILabel email_name_value = null;
  ValueLabelTextField subscriber_name_value = null;
  boolean cannotModifyFlag = false;
  /**
   * Holds the entries in the order the combo items were built from, so a combo index is also an
   * index into this list.
   */
  ArrayList mails = null;

  public ModifyEmailPanel( Realm realm )
  {
    super();
    
    mails = realm.getMailList();
    
    Vector temp = new Vector();

    // Each entry is wrapped so the combo shows its address instead of Mail's own toString.
    for (int i = 0; i < mails.size(); i++)
    {
      Mail t = (Mail) mails.get( i );
      MailItem m = new MailItem( t );
      temp.add( m );
    }

    int row = 0;
    int col = 0;

    ILabel name = new ILabel( res.getText("modifyEmailWizard_EMAIL_NAME_LABEL") );
    email_CB = new IComboBox(temp);
    // Index 0 is set before the listener is added, so this initial selection does not call
    // itemStateChanged.
    email_CB.setSelectedIndex( 0 );
    email_CB.addItemListener( this );
    this.placeComponentCaption( name, email_CB, col, row++, 1, 1, insets );

    // Throws IndexOutOfBoundsException on an empty list; ModifyEmailAction checks for that before
    // building the dialog.
    email = (Mail) mails.get( 0 );
    String severity = email.getSeverity();

    ILabel subscriber_name_label = new ILabel( res
        .getText( "modifyEmailWizard_EMAIL_SUBSCRIBER_LABEL" ) );
    subscriber_name_value = new ValueLabelTextField( email.getAlias(), 16 );
    this.placeComponentCaption( subscriber_name_label,subscriber_name_value, col,
        row++, 1, 1, insets );

    // Two blank labels form a spacer row between the subscriber row and the severity row.
    ILabel blank1 = new ILabel( " " );
    ILabel blank2 = new ILabel( " " );
    this.placeComponentCaption( blank1, blank2, col, row++, 1, 1, insets );

    ILabel severity_label = new ILabel( res.getText( "modifyEmailWizard_EMAIL_SEVERITY_LABEL" ) );
    // The items are EmailUtil.severities, so combo indices 0 to 3 line up with those set in
    // setSeverity and setSettings.
    severity_CB = new IComboBox( EmailUtil.severities );
    severity_CB.setSelectedIndex( 0 );
    this.placeComponentCaption( severity_label, severity_CB, col, row++, 1, 1, insets );

    // Replaces the index 0 default with the first entry's stored severity when it is one of the
    // four known words.
    setSeverity();
  } 
  
  /**
   * Matches the stored severity against localised resource labels rather than command words; only
   * selectionChanged calls it. A value matching none of the four leaves the combo unchanged.
   */
  private void setSettings()
  {
    String sev = email.getSeverity();
    if ( sev.equalsIgnoreCase( res
        .getText( "emailSeverity_CRITICAL_LABEL" ) ) )
      severity_CB.setSelectedIndex( 0 );
    else if ( sev.equalsIgnoreCase( res
        .getText( "emailSeverity_MAJOR_LABEL" ) ) )
      severity_CB.setSelectedIndex( 1 );
    else if ( sev.equalsIgnoreCase( res
        .getText( "emailSeverity_MINOR_LABEL" ) ) )
      severity_CB.setSelectedIndex( 2 );
    else if ( sev.equalsIgnoreCase( res
        .getText( "emailSeverity_INFO_LABEL" ) ) )
      severity_CB.setSelectedIndex( 3 );
  }
  
  /**
   * Maps the stored command word, ignoring case, to a combo index: Critical 0, Major 1, Minor 2,
   * Info_only 3. Any other value leaves the selection as it was. It is the reverse of
   * EmailUtil.getCmdUsedSeverity.
   */
  public void setSeverity()
  {

    String sev = email.getSeverity();
    if ( sev.equalsIgnoreCase( "Critical" ) )
     severity_CB.setSelectedIndex( 0 );
    else if ( sev.equalsIgnoreCase( "Major" ) )
     severity_CB.setSelectedIndex( 1 );
    else if ( sev.equalsIgnoreCase( "Minor" ) )
      severity_CB.setSelectedIndex( 2 );
    else if ( sev.equalsIgnoreCase( "Info_only" ) )
      severity_CB.setSelectedIndex( 3 );
    
    
  }
  
  /**
   * Takes the first element of the event's selection as the current entry, and updates the alias,
   * address and severity only when that element is not null.
   */
  public void selectionChanged( SelectionEvent e )
  {
    if ((email = (Mail) e.getSelection()
        .get( 0 )) != null)
    {
      subscriber_name_value.setText( email.getAlias() );
      email_name_value.setText( email.getEmail() );

      setSettings();
    }    
  }
  
  /**
   * Reads the combo's current index rather than the event's item, so every item event, whatever
   * its state change, loads the entry now chosen.
   */
  public void itemStateChanged( ItemEvent e )
  {
    
    int index = email_CB.getSelectedIndex();
    email =(Mail)mails.get( index );
    
    setSeverity();
    subscriber_name_value.setText( getSubscriberName() );
  }

  /**
   * Converts the displayed label back to the command word through EmailUtil; for example, the
   * second label becomes "Major".
   */
  public String getSelectedSeverity()
  {
    String severity_label = (String) severity_CB.getSelectedItem();
    return EmailUtil.getCmdUsedSeverity( severity_label );
    
  }
  
  /**
   * These getters index mails by the combo's current selection; a selected index of -1 would make
   * ArrayList.get throw.
   */
  public String getEmailId()
  {
    int index = email_CB.getSelectedIndex();
    Mail mail = (Mail)mails.get( index ); 
    return mail.getId();
  }
  
  public String getEmailString()
  {
    int index = email_CB.getSelectedIndex();
    Mail mail = (Mail)mails.get( index );
    return mail.getEmail();
  }
  
  public String getSubscriberName()
  {
    int index = email_CB.getSelectedIndex();
    Mail mail = (Mail)mails.get( index );
    return mail.getAlias();
  }
  
  /**
   * Display wrapper for the combo. toString shows the text DisplayLongLabel builds from the
   * address with a limit of 32, or an empty string when the address is null.
   */
  class MailItem
  {
    Mail mail;
    
    public MailItem(Mail mail)
    {
      this.mail=mail;
    }
    
    public String toString()
    {
      String str;
      
      if ((str = mail.getEmail()) != null)
        return new DisplayLongLabel(str,32).getText();
      else
        return "";
    }
    
  }
}
