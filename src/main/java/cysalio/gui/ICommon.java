/*
 * Static setup point for the GUI, run once at startup through initialize. It sets fonts from the
 * current look and feel, loads the localized resources, the brander and the preference manager,
 * and copies the preferences into Swing's UIDefaults. The public static fields then hold those
 * shared objects for other GUI code. initialize_non_graphical can also run on its own to get
 * resources and branding without the Swing steps.
 */
package cysalio.gui;

import cysalio.be.Common;
import cysalio.be.command.SessionManager;
import cysalio.be.objects.volume.VDPlacement;
import cysalio.brand.Brander;
import cysalio.gui.debug.DebugConsole;
import cysalio.gui.widgets.util.FontUtil;
import cysalio.gui.widgets.util.LAFUtil;
import cysalio.util.BlockSize;
import cysalio.util.Bug;
import cysalio.util.ILocalizedResource;
import cysalio.util.IPreferenceManager;
import cysalio.util.IResource;
import cysalio.util.LocaleUtil;

import java.awt.Font;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class ICommon  {

  public static IResource resource;
  public static IResource alert_resource;
  public static IResource error_resource;
  public static IResource task_resource;
  
  public static IPreferenceManager up;
  public static boolean debug_enabled = false;

  public static ImageList images;
  public static Brander brander;
  
  public static boolean session_progressing_on = false;
  public static String applicationName;

  

  /**
   * initialize_non_graphical must run before initialize_uidefaults, which reads up. The branded
   * override file is loaded into the preference manager only after that copy into UIDefaults has
   * been made.
   */
  public static void initialize() {
	//one time sets.
    Bug.setDebugTextArea(DebugConsole.getDebugTextArea());
    //default look and feel.
    LAFUtil.setDefaultLookAndFeel();
    initialize_localized_fonts();
    initialize_non_graphical();
    initialize_uidefaults();
    initializeBrandedPreferences();
    images = new ImageList();
    session_progressing_on = true;
    
    if (!LocaleUtil.isEnglishLocale()) {
    	BlockSize.initializeForLocale();
    }
    VDPlacement.initialize();
  }

  /**
   * Runs Common.initialize first, then fills the resource fields, brander and up. Chinese and
   * Japanese locales take the _TM title key; all other locales take _noTM.
   */
  public static void initialize_non_graphical() {
    //loadup a resource bundle
	Common.initialize();
	
    ILocalizedResource iResource = ILocalizedResource.getInstance();
    resource = iResource.resource;
    task_resource = iResource.task_resource;
    error_resource = iResource.error_resource;
    alert_resource = iResource.alert_resource;

    brander = Brander.getInstance();

    // initialize_preferences already sets applicationName by the same rule, so the block below
    // gives it the same value again.
    initialize_preferences();

    if (LocaleUtil.isSimplifiedChineseLocale() || LocaleUtil.isTraditionalChineseLocale() || LocaleUtil.isJapaneseLocale()) {
      applicationName = brander.getString("applicationMainTitle_TM"); //NOI18N
    }
    else {
      applicationName = brander.getString("applicationMainTitle_noTM"); //NOI18N
    }
    
    // Just to get this class loaded.
    SessionManager.getInstance();
  }


  /**
   * Copies every preference entry into the look-and-feel defaults, replacing any key that is
   * already there.
   */
  public static void initialize_uidefaults() {
    UIDefaults uid = UIManager.getDefaults();

    Hashtable prefs = up.getPreferencesTable();

    Enumeration e = prefs.keys();
    
    while (e.hasMoreElements()) {
      Object key = e.nextElement();
      uid.put(key, prefs.get(key));
    }
  }

  private static void initialize_preferences() {
	up = IPreferenceManager.getInstance();

    if (LocaleUtil.isSimplifiedChineseLocale() || LocaleUtil.isTraditionalChineseLocale() || LocaleUtil.isJapaneseLocale()) {
      applicationName = brander.getString("applicationMainTitle_TM"); //NOI18N
    }
    else {
      applicationName = brander.getString("applicationMainTitle_noTM"); //NOI18N
    }
  }

  private static void initializeBrandedPreferences() {
	brander.loadPreferences(IPreferenceManager.getInstance());
  }


  /**
   * The Table.font and Panel.font defaults must exist, since the table font is dereferenced below.
   * The system view uses the table font one point smaller; for example, size 12 gives 11.
   */
  private static void initialize_localized_fonts() {
    Font themed_table_font = UIManager.getFont("Table.font"); //NOI18N
    Font control_font = UIManager.getFont("Panel.font"); //NOI18N

    FontUtil.setContentFont(themed_table_font);
    FontUtil.setControlFont(control_font);
    
    FontUtil.setVirtualDiskBoxFont(control_font);
    FontUtil.setVolumeViewFont(themed_table_font);
    FontUtil.setDiskBoxFont(control_font);
    FontUtil.setExtentsFieldFont(control_font);

    Font system_view_font = new Font(themed_table_font.getName(),
                                             Font.PLAIN,
                                             themed_table_font.getSize() - 1);
    FontUtil.setSystemViewFont(system_view_font);
  }

}
