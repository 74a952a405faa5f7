/*
 * Action for one language choice in the GUI. It asks the user to confirm switching from the
 * current default locale's language to the language it was built with. On confirmation it stores
 * the matching Locale under the Gui.locale preference. The language name given to the constructor
 * is compared, ignoring case, with the English constants English, Simplified Chinese and
 * Traditional Chinese. Both the confirmation text and the stored locale are derived from that
 * name.
 */
package cysalio.gui.realmtasks;

import cysalio.gui.ICommon;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.IPreferenceManager;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * Changes the locale.
 */
public class ChangeLocaleAction extends BaseAction{
  public final static int ENGLISH = 1;
  public final static int CHINA = 2;
  public final static int TAIWAN = 3;
  private final static String english_str = "English";
  private final static String en_str = "en";
  private final static String simplified_chinese = "Simplified Chinese";
  private final static String traditional_chinese = "Traditional Chinese";
  private final static String zh_value = "zh";
  private final static String china_value = "CN";
  private final static String taiwan_value = "TW";
  /**
   * Language name from the constructor; it decides both the label shown in the confirmation and
   * the locale saved by setLocale.
   */
  String name;
  /**
   * Constructor
   * @param par Component
   * @param sel ISelection
   * @param s String The action to use
   * @param language_name String The language name: English, Simplified Chinese
   * or Traditional Chinese
   */
  public ChangeLocaleAction(Component par, ISelection sel, String s, String language_name){
    super(par, s, sel);
    name = language_name;
    this.selection=sel;
    putValue(SHORT_DESCRIPTION, task_resource.getText("changeLocaleRealmAction_TOOLTIP"));
    putValue(LONG_DESCRIPTION, task_resource.getText("changeLocaleRealmAction_CONTEXT_HELP"));
  }
  
  /**
   * Display a confirmation dialog to change the location, then
   * perform the action accordingly if the action is confirmed.
   * @param e ActionEvent
   */
  public void actionPerformed(ActionEvent e){
    int action;
    String title;
    String msg1;
    selection.get(0);
    String s[] = new String[2];
    // The first message argument is the default locale's language label and the second the chosen
    // language's label; either is an empty string when no mapping matches.
    s[0] = getDefaultLanguage();
    s[1] = getLocalizedLanguage(name);
    msg1 = MessageFormat.format(task_resource.getText("changeLocaleRealmAction_CONFIRM_MESSAGE"), (Object[]) s);
    title = task_resource.getText("changeLocaleRealmAction_CONFIRM_TITLE");
    action = MessageDialogFactory.displayConfirmMessage(parent, msg1, title, false);
    // 2, 4 and 5 mean the change was not confirmed
    switch (action) {
      case MessageDialogFactory.NO :
      case MessageDialogFactory.CANCEL :
      case MessageDialogFactory.CLOSED :
        return;
      // Any result other than the three above counts as confirmation and saves the new locale.
      default :
        setLocale();
        break;
    }
  }

  /**
   * Get the name of the default language of the default country.
   * @return the localized name of the default language
   */
  private String getDefaultLanguage(){
    String language = Locale.getDefault().getLanguage();
    String default_lang = "";
    String english = ICommon.resource.getText("localeLanguage_ENGLISH_LABEL");
    String simplified_chinese = ICommon.resource.getText("localeLanguage_SIMPLIFIED_CHINESE_LABEL");
    String traditional_chinese = ICommon.resource.getText("localeLanguage_TRADITIONAL_CHINESE_LABEL");
    String country = Locale.getDefault().getCountry();
    // A language code of en, or the literal English, selects the English label. Otherwise only the
    // country decides: zh_CN yields the simplified label, zh_TW the traditional one, and a locale
    // such as fr_FR an empty string.
    if (language.equalsIgnoreCase(en_str) || language.equalsIgnoreCase(english_str)){
      default_lang = english;
    } else {
      if (country.equalsIgnoreCase(china_value)) {
        default_lang = simplified_chinese;
      } else if (country.equalsIgnoreCase(taiwan_value)){
        default_lang = traditional_chinese;
      }
    }
    return default_lang;
  }

  /**
   * Maps one of the English language constants to its label from the GUI resource, ignoring case;
   * an unknown name yields an empty string.
   */
  private String getLocalizedLanguage(String default_lang){
    String localized_lang = "";
    String english = ICommon.resource.getText("localeLanguage_ENGLISH_LABEL");
    String simplified_chinese = ICommon.resource.getText("localeLanguage_SIMPLIFIED_CHINESE_LABEL");
    String traditional_chinese = ICommon.resource.getText("localeLanguage_TRADITIONAL_CHINESE_LABEL");
    if (default_lang.equalsIgnoreCase(english_str)){
      localized_lang = english;
    } else if (default_lang.equalsIgnoreCase(ChangeLocaleAction.simplified_chinese)){
      localized_lang = simplified_chinese;
    } else if (default_lang.equalsIgnoreCase(ChangeLocaleAction.traditional_chinese)){
      localized_lang = traditional_chinese;
    }
    return localized_lang;
  }
  
  /**
   * Change the locale.
   */
  private void setLocale(){
    // Only the three known names change the preference: English stores Locale.US, Simplified
    // Chinese Locale.CHINA and Traditional Chinese Locale.TAIWAN. Any other name leaves Gui.locale
    // as it was.
    IPreferenceManager up = ICommon.up;
    if (name.equalsIgnoreCase(english_str)){
      up.setPreference("Gui.locale", Locale.US);
    } else if (name.equalsIgnoreCase(simplified_chinese)){
      up.setPreference("Gui.locale", Locale.CHINA);
    } else if (name.equalsIgnoreCase(traditional_chinese)){
      up.setPreference("Gui.locale", Locale.TAIWAN);
    }
  }
  private String getDefaultCountryName() {
    return Locale.getDefault().getCountry();
  }

  /**
   * cleanup
   */
  public void cleanup(){

  }
}
