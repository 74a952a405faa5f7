/*
 * Offers a menu action that, once the user confirms, records Traditional Chinese (the Taiwan
 * locale) as the GUI locale preference. actionPerformed maps the JVM default locale to a display
 * label through getDefaultLanguage. It stops without a dialog when that label already equals the
 * Traditional Chinese label; otherwise it asks for confirmation and then setLocale writes the
 * preference. Language labels and locale codes come from ICommon.resource, while the tooltip, help
 * and dialog text come from the inherited task_resource.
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

public class TraditionalChineseLocaleAction extends BaseAction {
	public static final int ENGLISH = 1;
	public static final int CHINA = 2;
	public static final int TAIWAN = 3;

	String name = ICommon.resource.getText("localeLanguage_TRADITIONAL_CHINESE_VALUE");

	/*************************************************************************************************************/

	public TraditionalChineseLocaleAction(Component cmp, ISelection sel) {
		// Passes on the default resource key for the action's name; the other constructor lets a
		// caller choose a different key.
		this(cmp, sel, "changeLocale_TRADITIONAL_CHINESE_ACTION");
	}

	/*************************************************************************************************************/

	public TraditionalChineseLocaleAction(Component cmp, ISelection sel, String actionName) {
		super(cmp, actionName, sel);
		selection = sel;

		// Tooltip and context help always use the changeLocaleRealmAction keys, whatever name key
		// was passed in.
		putValue(Action.SHORT_DESCRIPTION, task_resource.getText("changeLocaleRealmAction_TOOLTIP"));
		putValue(Action.LONG_DESCRIPTION, task_resource.getText("changeLocaleRealmAction_CONTEXT_HELP"));
	}

	/*************************************************************************************************************/

	public void actionPerformed(ActionEvent e) {
		selection.get(0);

		String localeLang = ICommon.resource.getText("localeLanguage_TRADITIONAL_CHINESE_LABEL");
		String defLang = getDefaultLanguage();

		// Equal labels mean the default locale already maps to Traditional Chinese, so no
		// confirmation is asked and no preference is written.
		if(defLang.equals(localeLang))
			return;

		// The pattern receives the current language label as {0} and the Traditional Chinese label
		// as {1}.
		String msg = MessageFormat.format(task_resource.getText("changeLocaleRealmAction_CONFIRM_MESSAGE"), new String[]{defLang,localeLang});

		int rc = MessageDialogFactory.displayConfirmMessage(parent, msg, task_resource.getText("changeLocaleRealmAction_CONFIRM_TITLE"), false);

		boolean ok = true;

		// Only NO, CANCEL and CLOSED clear ok; every other return code, including the one for a
		// yes answer, goes on to setLocale.
		switch(rc) {
			case MessageDialogFactory.NO:
			case MessageDialogFactory.CANCEL:
			case MessageDialogFactory.CLOSED:
				ok = false;
				break;
		}

		if(ok) {
			setLocale();
		}
	}

    /*************************************************************************************************************/

    private String getDefaultLanguage() {
  
		//get the default language
		Locale loc = Locale.getDefault();
		// For English and Japanese only this language code is compared; the two Chinese variants
		// are told apart by country alone, through strCountry below.
		String defName = loc.getLanguage();
		
		//label of the default language, empty if it is not recognized
		String defLangName = "";
		
		//get constants
		String strEN = ICommon.resource.getText("localeLanguage_ENGLISH_LABEL");
		String strJA = ICommon.resource.getText("localeLanguage_JAPANESE_LABEL");
		String strZHCN = ICommon.resource.getText("localeLanguage_SIMPLIFIED_CHINESE_LABEL");
		String strZHTW = ICommon.resource.getText("localeLanguage_TRADITIONAL_CHINESE_LABEL");				
		String strEn = ICommon.resource.getText("localeLanguage_EN_VALUE");
		String strEnglish = ICommon.resource.getText("localeLanguage_ENGLISH_VALUE");		
		String strJA2 = ICommon.resource.getText("localeLanguage_JAPANESE_VALUE");
		String strJA3 = ICommon.resource.getText("localeLanguage_JAPAN_VALUE");
		String strZHCN2 = ICommon.resource.getText("localeCountry_CHINA_VALUE");
		String strZHTW2 = ICommon.resource.getText("localeCountry_TAIWAN_VALUE");
		ICommon.resource.getText("localeLanguage_CHINESE_VALUE");

		// The language tests run first, so a locale whose language matches an English value but
		// whose country matches the Taiwan value still yields the English label.
		String strCountry = loc.getCountry();
							
		//English or Japanese by language, Chinese variants by country
		if(defName.equalsIgnoreCase(strEn) || defName.equalsIgnoreCase(strEnglish)) {
				//set default to English
				defLangName = strEN;
		}
		
		else if(defName.equalsIgnoreCase(strJA3) || defName.equalsIgnoreCase(strJA2))
		{
			//set default to Japanese
			defLangName = strJA;
		}	
		else if(strCountry.equalsIgnoreCase(strZHCN2))
		{
			defLangName = strZHCN;
		}
		else if(strCountry.equalsIgnoreCase(strZHTW2))
		{
			defLangName = strZHTW;
		}

		// All comparisons ignore case, so for example a default language of "EN" matches an
		// English resource value of "en".
		return defLangName;
 
    }

	/*************************************************************************************************************/

  	private String getLocalizedLanguage() {
  		// Returns the same label that actionPerformed reads directly for its comparison.
  		return ICommon.resource.getText("localeLanguage_TRADITIONAL_CHINESE_LABEL");
  	}

	/*************************************************************************************************************/

  	private void setLocale() {
		
		// Only stores Locale.TAIWAN under the Gui.locale key of ICommon.up; this class does not
		// itself change Locale.getDefault().
		ICommon.up.setPreference("Gui.locale", java.util.Locale.TAIWAN);
		
		
	}

	/*************************************************************************************************************/

  	private String getDefaultCountryName() {
		//get the default locale
		Locale loc = Locale.getDefault();

		//set the country name
		String defCountryName = loc.getCountry();

		//return the default country name
		return defCountryName;
    }

  	/*************************************************************************************************************/

	public void cleanup() {
	}
}
