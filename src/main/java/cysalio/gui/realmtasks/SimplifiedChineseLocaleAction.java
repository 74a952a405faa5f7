/*
 * Switches the GUI locale preference to simplified Chinese. When invoked, it maps the JVM default
 * locale to a localized language label and compares that label with the simplified Chinese label.
 * If they are equal, it stops there. Otherwise it shows a confirmation built from both labels. On
 * any answer other than no, cancel or closed, it stores Locale.CHINA under the "Gui.locale"
 * preference. The two-argument constructor supplies the default action-name resource key to the
 * three-argument one.
 */
package cysalio.gui.realmtasks;

import cysalio.gui.ICommon;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.Action;

public class SimplifiedChineseLocaleAction extends BaseAction {
    public static final int ENGLISH = 1;
    public static final int CHINA = 2;
    public static final int TAIWAN = 3;
    String name;


	public SimplifiedChineseLocaleAction(Component frame, ISelection selection) {
	    this(frame, selection, "changeLocale_SIMPLIFIED_CHINESE_ACTION");
    }
	public SimplifiedChineseLocaleAction(Component frame, ISelection selection, String actionName) {
		super(frame, actionName, selection);
		this.selection = selection;
		// Holds the localized display value for simplified Chinese, read once at construction.
		this.name = ICommon.resource.getText("localeLanguage_SIMPLIFIED_CHINESE_VALUE");
		putValue(Action.SHORT_DESCRIPTION, task_resource.getText("changeLocaleRealmAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION, task_resource.getText("changeLocaleRealmAction_CONTEXT_HELP"));	
	}
	
	public void cleanup() {
	}

	

	public void actionPerformed(ActionEvent event) {
	   selection.get(0);
	   ICommon.resource.getText("localeLanguage_SIMPLIFIED_CHINESE_LABEL");
	   String curLang = getDefaultLanguage();
	   String newLang = getLocalizedLanguage();
	   // The comparison is between display labels, not Locale objects. So when the default locale
	   // already maps to the simplified Chinese label, no dialog appears and nothing changes.
	   if(curLang.equals( newLang)) return;
	   // In the confirm-message pattern, placeholder {0} receives the current language label and
	   // {1} the new one.
	   String [] params = { curLang, newLang };
       String confirmMsg = MessageFormat.format(task_resource.getText("changeLocaleRealmAction_CONFIRM_MESSAGE"), params);
       String title = task_resource.getText("changeLocaleRealmAction_CONFIRM_TITLE");
	    // Confirmation is required. Only a result outside NO, CANCEL and CLOSED reaches setLocale,
	    // so dismissing the dialog leaves the preference untouched.
	    int rets = MessageDialogFactory.displayConfirmMessage(parent, confirmMsg, title, false);
	    switch(rets) {
	     case MessageDialogFactory.NO:
	     case MessageDialogFactory.CANCEL:
	     case MessageDialogFactory.CLOSED:
	        	break;
	     default:
	        	setLocale();
	     	break;
	    }
	    return;
	}
	
	// Retrieves the current language for comparison to next language
	private String getDefaultLanguage() {
	    // English and Japanese are matched on the language code. Simplified and traditional
	    // Chinese are matched on the country code, tested in that order. For example, language
	    // "zh" with country "TW" gives the traditional Chinese label. If nothing matches, the
	    // result stays the empty string.
	    String lang =  Locale.getDefault().getLanguage();
	    String ret = "";
	    String english_label = ICommon.resource.getText("localeLanguage_ENGLISH_LABEL");
	    String japanese_label = ICommon.resource.getText("localeLanguage_JAPANESE_LABEL");
	    String simplified_chinese_label = ICommon.resource.getText("localeLanguage_SIMPLIFIED_CHINESE_LABEL");
	    String traditional_chinese_label = ICommon.resource.getText("localeLanguage_TRADITIONAL_CHINESE_LABEL");
	    String EN_VALUE = ICommon.resource.getText("localeLanguage_EN_VALUE");
	    String ENGLISH_VALUE = ICommon.resource.getText("localeLanguage_ENGLISH_VALUE");   
	    String JAPANESE_VALUE = ICommon.resource.getText("localeLanguage_JAPANESE_VALUE");   
	    String JAPAN_VALUE = ICommon.resource.getText("localeLanguage_JAPAN_VALUE"); 
	    String CHINA_VALUE = ICommon.resource.getText("localeCountry_CHINA_VALUE");   
	    String TAIWAN_VALUE = ICommon.resource.getText("localeCountry_TAIWAN_VALUE");   
	    ICommon.resource.getText("localeLanguage_CHINESE_VALUE");   
	    String country = Locale.getDefault().getCountry();
	    if (lang.equalsIgnoreCase(EN_VALUE) ||lang.equalsIgnoreCase(ENGLISH_VALUE)) {
	        ret = english_label;
	    } else if (lang.equalsIgnoreCase(JAPANESE_VALUE) || lang.equalsIgnoreCase(JAPAN_VALUE)) {
	        ret = japanese_label;
	    } else if (country.equalsIgnoreCase(CHINA_VALUE)) {
	        ret = simplified_chinese_label;
	    } else if (country.equalsIgnoreCase(TAIWAN_VALUE)) {
	        ret = traditional_chinese_label;
	    }
	    return ret;
	}
	
	private String getLocalizedLanguage() {
	    return ICommon.resource.getText("localeLanguage_SIMPLIFIED_CHINESE_LABEL");
	}
	
	private void setLocale() {
        // Only the stored preference is written here. The running JVM default locale is not
        // changed by this call.
        ICommon.up.setPreference("Gui.locale", Locale.CHINA);
	}
	
    private String getDefaultCountryName() {
        // Returns the country code of the JVM default locale, as Locale.getCountry reports it.
        return Locale.getDefault().getCountry();
    }
	


}
