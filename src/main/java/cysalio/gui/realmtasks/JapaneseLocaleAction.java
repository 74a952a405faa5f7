/*
 * Switches the GUI locale preference to Japan once the user confirms. actionPerformed resolves the
 * JVM default locale to a label through getDefaultLanguage and returns early when it already
 * equals the Japanese label. Otherwise it asks for confirmation showing both labels, and an
 * accepting answer stores Locale.JAPAN under the Gui.locale preference. Language names and codes
 * come from the ires bundle and dialog texts from tres, so matching follows those resource texts.
 */
package cysalio.gui.realmtasks;

import cysalio.gui.ICommon;
import cysalio.gui.widgets.MessageDialogFactory;
import cysalio.gui.widgets.actions.BaseAction;
import cysalio.util.IPreferenceManager;
import cysalio.util.IResource;
import cysalio.util.ISelection;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Locale;

import javax.swing.Action;

public class JapaneseLocaleAction extends BaseAction
{
    public static final int ENGLISH = 1;
    public static final int CHINA = 2;
    public static final int TAIWAN = 3;

    /**
     * Holds the localized Japanese value text, not the action name given to the superclass;
     * setLocale compares against it.
     */
    String name;

    /**
     * General bundle for language labels and values; tres below supplies the confirm, tooltip and
     * help texts.
     */
    IResource ires = ICommon.resource;

    IResource tres = ICommon.task_resource;

    public JapaneseLocaleAction(Component parent, ISelection selection)
    {
        this(parent, selection, "changeLocale_JAPANESE_ACTION");
    }

    public JapaneseLocaleAction(Component parent, ISelection selection, String name)
    {
        super(parent, name, selection);

        this.name = ires.getText("localeLanguage_JAPANESE_VALUE");
        this.selection = selection;

        putValue(Action.SHORT_DESCRIPTION, tres.getText("changeLocaleRealmAction_TOOLTIP"));
        putValue(Action.LONG_DESCRIPTION, tres.getText("changeLocaleRealmAction_CONTEXT_HELP"));
    }

    public void cleanup()
    {
    }

    public void actionPerformed(ActionEvent ae)
    {
        selection.get(0);
        int choice = 0;

        String newLanguage = ires.getText("localeLanguage_JAPANESE_LABEL");
        String defaultLanguage = getDefaultLanguage();
        // Labels are compared, so a default already resolving to the Japanese label skips the
        // dialog, while an unresolved default gives the empty string and always reaches it.
        if (defaultLanguage.equals(newLanguage)) {
            return;
        }

        Object[] objs = new Object[2];
        objs[0] = defaultLanguage;
        objs[1] = newLanguage;
        // {0} in the confirm text is the current label and {1} the Japanese label.
        String message = MessageFormat.format(tres.getText("changeLocaleRealmAction_CONFIRM_MESSAGE"), objs);
        choice = MessageDialogFactory.displayConfirmMessage(parent,
                                                            message,
                                                            tres.getText("changeLocaleRealmAction_CONFIRM_TITLE"),
                                                            false);
        // these answers leave the locale unchanged
        switch (choice) {
        case MessageDialogFactory.NO:
        case MessageDialogFactory.CANCEL:
        case MessageDialogFactory.CLOSED:
            return;
        default:
            // Any answer other than NO, CANCEL or CLOSED stores Locale.JAPAN, that is ja_JP, under
            // the Gui.locale key.
            ICommon.up.setPreference("Gui.locale", Locale.JAPAN);
            break;
        }

    }

    /**
     * Resolves the JVM default locale to a label. The language is matched case-insensitively
     * against the short and long English values, then the single Japanese value. Anything else is
     * treated as Chinese and resolved by country to the simplified or traditional label. A country
     * matching neither the China nor the Taiwan value leaves the empty string.
     */
    private String getDefaultLanguage()
    {
        String defaultLanguage = Locale.getDefault().getLanguage();
        String language = "";

        String enLabel = ires.getText("localeLanguage_ENGLISH_LABEL");
        String jaLabel = ires.getText("localeLanguage_JAPANESE_LABEL");
        String zh_CNLabel = ires.getText("localeLanguage_SIMPLIFIED_CHINESE_LABEL");
        String zh_TWLabel = ires.getText("localeLanguage_TRADITIONAL_CHINESE_LABEL");

        String enlang_short = ires.getText("localeLanguage_EN_VALUE");
        String enlang = ires.getText("localeLanguage_ENGLISH_VALUE");
        String jalang = ires.getText("localeLanguage_JAPANESE_VALUE");
        String zh_CN = ires.getText("localeCountry_CHINA_VALUE");
        String zh_TW = ires.getText("localeCountry_TAIWAN_VALUE");
        String zh = ires.getText("localeLanguage_CHINESE_VALUE");

        String currentCountry = Locale.getDefault().getCountry();

        if (defaultLanguage.equalsIgnoreCase(enlang_short) ||
            defaultLanguage.equalsIgnoreCase(enlang)) {
            language = enLabel;
        } else if (defaultLanguage.equalsIgnoreCase(jalang)) {
            language = jaLabel;
        } else {
            // language is Chinese
            if (currentCountry.equalsIgnoreCase(zh_CN)) {
                // Country is China
                language = zh_CNLabel;
            } else if (currentCountry.equalsIgnoreCase(zh_TW)) {
                // Country is Taiwan
                language = zh_TWLabel;
            }
        }
        return language;
    }

    /**
     * Maps a language value to its label by case-insensitive comparison with the English,
     * Japanese, simplified and traditional Chinese values in that order; the first match wins and
     * no match gives the empty string.
     */
    private String getLocalizedLanguage(String languageValue)
    {
        String localizedLanugage = "";

        String enLabel = ires.getText("localeLanguage_ENGLISH_LABEL");
        String jaLabel = ires.getText("localeLanguage_JAPANESE_LABEL");
        String zh_CNLabel = ires.getText("localeLanguage_SIMPLIFIED_CHINESE_LABEL");
        String zh_TWLabel = ires.getText("localeLanguage_TRADITIONAL_CHINESE_LABEL");

        String enVal = ires.getText("localeLanguage_ENGLISH_VALUE");
        String jaVal = ires.getText("localeLanguage_JAPANESE_VALUE");
        String zh_CNVal = ires.getText("localeLanguage_SIMPLIFIED_CHINESE_VALUE");
        String zh_TWVal = ires.getText("localeLanguage_TRADITIONAL_CHINESE_VALUE");

        if (languageValue.equalsIgnoreCase(enVal)) {
            localizedLanugage = enLabel;
        } else if (languageValue.equalsIgnoreCase(jaVal)) {
            localizedLanugage = jaLabel;
        } else if (languageValue.equalsIgnoreCase(zh_CNVal)) {
            localizedLanugage = zh_CNLabel;
        } else if (languageValue.equalsIgnoreCase(zh_TWVal)) {
            localizedLanugage = zh_TWLabel;
        }

        return localizedLanugage;
    }

    /**
     * Chooses Locale.US, JAPAN, CHINA or TAIWAN by matching the name field against the same four
     * values. The constructor stores the Japanese value in name, so the Japanese branch applies
     * unless that text also equals the English value ignoring case.
     */
    private void setLocale()
    {
        String enValue = ires.getText("localeLanguage_ENGLISH_VALUE");
        String ja = ires.getText("localeLanguage_JAPANESE_VALUE");
        String zh_CN = ires.getText("localeLanguage_SIMPLIFIED_CHINESE_VALUE");
        String zh_TW = ires.getText("localeLanguage_TRADITIONAL_CHINESE_VALUE");

        IPreferenceManager up = ICommon.up;
        if (name.equalsIgnoreCase(enValue)) {
            up.setPreference("Gui.locale", Locale.US);
        } else if (name.equalsIgnoreCase(ja)) {
            up.setPreference("Gui.locale", Locale.JAPAN);
        } else if (name.equalsIgnoreCase(zh_CN)) {
            up.setPreference("Gui.locale", Locale.CHINA);
        } else if (name.equalsIgnoreCase(zh_TW)) {
            up.setPreference("Gui.locale", Locale.TAIWAN);
        }
    }

    /**
     * Country code of the JVM default locale, empty when the default defines none.
     */
    private String getDefaultCountryName()
    {
        return Locale.getDefault().getCountry();
    }
}
