/*
 * Static helpers for email subscriber tasks: checking addresses, relay host names and subscriber
 * names; mapping the localised severity labels to the words sent in commands; and choosing the id
 * for a new subscriber. Ids come from four numbered slots plus one OEM slot.
 * getNextAvailableEmailID scans the existing entries, takes the first free numbered slot within
 * the configured maximum, and falls back to the OEM id only when no numbered slot is free.
 */
package cysalio.gui.emailtasks;

import cysalio.be.objects.mail.Mail;
import cysalio.be.objects.realm.Realm;
import cysalio.gui.ICommon;
import cysalio.util.IStringUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class EmailUtil
{
  static String INVALID_SUBSCRIBER_CHARS = "'\"";
  
  /**
   * Order matters: indices 0 to 3 match the command words in getCmdUsedSeverity and the combo
   * indices set in ModifyEmailPanel. The labels are read from resources once, when the class is
   * initialised.
   */
  static String severities[] = new String[]{ICommon.task_resource.getText("emailSeverity_CRITICAL_ONLY_LABEL"),
                                            ICommon.task_resource.getText("emailSeverity_MAJOR_ABOVE_LABEL"),
                                            ICommon.task_resource.getText("emailSeverity_MINOR_ABOVE_LABEL"),
                                            ICommon.task_resource.getText("emailSeverity_INFO_ABOVE_LABEL")};
  
  public static final String ADDRESS_ID_1 = "addr1";
  public static final String ADDRESS_ID_2 = "addr2";
  public static final String ADDRESS_ID_3 = "addr3";
  public static final String ADDRESS_ID_4 = "addr4";
  public static final String ADDRESS_OEM_ID = "OEMAddr";
  
  /**
   * Positions 0 to 3 match the flag array in getNextAvailableEmailID; the OEM id is kept out of
   * this list and handled separately.
   */
  static String id_list[] = new String[]{ADDRESS_ID_1,ADDRESS_ID_2,ADDRESS_ID_3,ADDRESS_ID_4}; 
  
  public static boolean isEmailNameValid(String email_string)
  {
    boolean success = true;

    
    String pattern_str = "^[a-zA-Z][\\w\\.-]*[a-zA-Z0-9]@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";

    Pattern pattern = Pattern.compile( pattern_str );

    // The checks are nested, so each runs only after the previous one passes; any failing check
    // leaves success false.
    if (pattern.matcher( email_string ).matches())
    {
      if (IStringUtil.isAscii( email_string ) && !IStringUtil.containsWhitespace( email_string ))
      {
        if (IStringUtil.countChar( email_string, '@' ) == 1)
        {
          if (!IStringUtil.isConsecutiveChar(email_string, '.'))
          {
            if (!Character.isLetterOrDigit(email_string.charAt( email_string.length()-1 )))
              success = false;
          }
          else 
            success = false;
        }
        else
          success = false;
      }
      else
        success = false;
    }
    else
      success = false;
    
    return success;
  }
  
  /**
   * Unlike isEmailNameValid, no pattern is applied. Once the first two checks pass,
   * charAt(length()-1) requires a non-empty string.
   */
  public static boolean isEmailRelayNameValid(String host_string)
  {
    boolean success = false;
     
    if (IStringUtil.isAscii( host_string ) && !IStringUtil.containsWhitespace( host_string ))
    {
      if (!IStringUtil.isConsecutiveChar(host_string, '.'))
      {
        if (Character.isLetterOrDigit(host_string.charAt( host_string.length()-1 )))
          success = true;
      }
    }
    return success;
  }
  
  public static boolean isSubscriberNameValid(String name)
  {
    boolean success = false;
    
    // The forbidden characters come from a user preference, not from INVALID_SUBSCRIBER_CHARS.
    String chars = ICommon.up.getStringPreference("Email.invalidSubscriberCharacters");
    
    if (IStringUtil.isAscii( name ))
    {
      if (!IStringUtil.stringContainsChars(name, chars) )
        success = true;
    }
      
    return success;         
  }
  
  /**
   * Builds a new list on each call, so callers may change it without touching the severities
   * array.
   */
  public static ArrayList getSeverityList()
  {
    ArrayList list = new ArrayList();
    
    for (int i=0; i<severities.length; i++)
      list.add(severities[i]);
    
    return list;
  }
  
  
  /**
   * Matching ignores case, and a label matching none of the four returns null. For example,
   * severities[3] maps to "Info_only".
   */
  public static String getCmdUsedSeverity(String severity)
  {
    String cmd_severity = null;
    
    if (severity.equalsIgnoreCase(severities[0]))
      cmd_severity = "Critical";
    else if (severity.equalsIgnoreCase(severities[1]))
      cmd_severity = "Major";
    else if (severity.equalsIgnoreCase(severities[2]))
      cmd_severity = "Minor";
    else if (severity.equalsIgnoreCase(severities[3]))
      cmd_severity = "Info_only";
    
    return cmd_severity;
  }
  
  /**
   * Answers whether any entry's id equals the OEM id, ignoring case; an empty list gives false.
   */
  public static boolean hasOEMSubscriberCreated(ArrayList emails)
  {
    boolean hasOEM = false;
    
    for (int i=0; i<emails.size(); i++)
    {
      Mail email = (Mail)emails.get(i);
      
      if (email.getId().equalsIgnoreCase(ADDRESS_OEM_ID))
      {
        hasOEM = true;
        break;
      }
    }
    
    return hasOEM;
  }
  
  /**
   * Runs the same check on the realm's current mail list.
   */
  public static boolean hasOEMSubscriberCreated(Realm realm)
  {
    boolean hasOEM = false;
    
    ArrayList emails = realm.getMailList();
    
    for (int i=0; i<emails.size(); i++)
    {
      Mail email = (Mail)emails.get(i);
      
      if (email.getId().equalsIgnoreCase(ADDRESS_OEM_ID))
      {
        hasOEM = true;
        break;
      }
    }
    
    return hasOEM;
  }
  
  
  public static int getMaximumEmailSubscribers()
  {
    // A value of 0 is replaced by 4, the count of numbered slots.
    int max = ICommon.up.getIntPreference("Email.maxEmailQty");
    
    if (max == 0)
      max = 4;
    
    return max; 
  }
 
  public static String getNextAvailableEmailID(ArrayList emails)
  {
    String next_id = null;
    String temp;
    boolean oem_exists = false;
    boolean index[] = new boolean[id_list.length];
    // The maximum is capped at the four numbered ids, and slots beyond it are never offered. For
    // example, with max 2 and addr1 and addr2 taken, no numbered slot is free, so the OEM id is
    // returned if unused and null otherwise.
    int max = Math.min(EmailUtil.getMaximumEmailSubscribers(), id_list.length);
    
    for (int i=0; i<index.length; i++)
      index[i] = false;
    
    for (int i=0; i<emails.size(); i++)
    {
      Mail mail = (Mail)emails.get(i);

      temp = mail.getId();
      
      // Ids are compared ignoring case; an id matching none of the five ids is skipped.
      if ( temp.equalsIgnoreCase(ADDRESS_ID_1) )
        index[0] = true;
      else if ( temp.equalsIgnoreCase(ADDRESS_ID_2) )
        index[1] = true;
      else if ( temp.equalsIgnoreCase(ADDRESS_ID_3) )
        index[2] = true;
      else if ( temp.equalsIgnoreCase(ADDRESS_ID_4) )
        index[3] = true;
      else if ( temp.equalsIgnoreCase(ADDRESS_OEM_ID) )
        oem_exists = true;
    }
    
    for (int i=0; i<max; i++)
    {
      if (index[i] == false)
      {        
        next_id = id_list[i];
        break;
      }
    }
    
    // A null result means every allowed slot, the OEM one included, is already in use.
    if (next_id == null && oem_exists == false)
      next_id = ADDRESS_OEM_ID;
    
    return next_id;
  }
  
  public static String getNextAvailableEmailID(Realm realm)
  {
    String next_id = null;
    
    ArrayList emails = realm.getMailList();
    
    next_id = EmailUtil.getNextAvailableEmailID(emails);
    
    return next_id;
  }
  
}
