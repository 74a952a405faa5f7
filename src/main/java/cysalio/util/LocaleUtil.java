/*
 * Answers whether a locale's language is English, Japanese or Chinese, and derives from that which
 * text features, superscript and bold, the locale allows. Each test has one form that reads
 * Locale.getDefault() and one that takes a Locale. The feature checks combine the language tests.
 */
package cysalio.util;

import java.util.Locale;

/**
 * Checks compare the Locale language code; only the Traditional Chinese checks also examine the country.
 */
public class LocaleUtil {


	public static boolean isEnglishLocale() {
		String language;
		Locale l;
	
		l = Locale.getDefault();
		language = l.getLanguage();
	
		// The country is ignored, so en_US and en_GB both give true.
		if(language.equalsIgnoreCase("en"))
			return true;
		else
			return false;
	}
	
	public static boolean isEnglishLocale(Locale locale) {
		String language;
	
		language = locale.getLanguage();
	
		if(language.equalsIgnoreCase("en"))
			return true;
		else
			return false;
	}

    public static boolean isJapaneseLocale() {
        String language;
        Locale l;
    
        l = Locale.getDefault();
        language = l.getLanguage();
    
        if(language.equalsIgnoreCase("ja"))
            return true;
        else
            return false;
    }

    public static boolean isJapaneseLocale(Locale locale) {
        String language;
    
        language = locale.getLanguage();
    
        if(language.equalsIgnoreCase("ja"))
            return true;
        else
            return false;
    }


    public static boolean isChineseLocale() {
        String language;
        Locale l;
    
        l = Locale.getDefault();
        language = l.getLanguage();
    
        if(language.equalsIgnoreCase("zh"))
            return true;
        else
            return false;
    }
    
    public static boolean isChineseLocale(Locale locale) {
    	String language;

    	language = locale.getLanguage();

    	if(language.equalsIgnoreCase("zh"))
    		return true;
    	else
    		return false;
    }


    public static boolean isSimplifiedChineseLocale(){
       String language;
       Locale l;
       
       l = Locale.getDefault();
       
       language = l.getLanguage();
       l.getDisplayCountry();
       
       // Any "zh" language passes, so zh_TW counts as simplified here and as traditional in
       // isTraditionalChineseLocale.
       if(language.equals("CN")||language.equalsIgnoreCase("zh")){
           return true;
       }else{
           return false;
       }
    }
    

    public static boolean isSimplifiedChineseLocale(Locale locale){
    	String language;
    	language = locale.getLanguage();
    	if(language.equals("CN")||language.equalsIgnoreCase("zh")){
    		return true;
    	}else{
    		return false;
    	}
    }



    public static boolean isTraditionalChineseLocale() {
        String language;
        Locale l;
    
        l = Locale.getDefault();
        language = l.getLanguage();
        
        // The country must be exactly "TW", so zh_HK and zh_CN give false.
        if ( language.equalsIgnoreCase( "zh" ) && l.getCountry().equals( "TW" ) ) {
            return true;
        } else {
            return false;
        }
    }

    
    public static boolean isTraditionalChineseLocale(Locale locale) {
       String language;

       language = locale.getLanguage();

       if ( language.equalsIgnoreCase( "zh" ) && locale.getCountry().equals( "TW" ) ) {
           return true;
       } else {
           return false;
       }
    }
    
    /**
     * Unlike the other checks, this is an instance method, so it needs a LocaleUtil object.
     */
    public boolean isSuperscriptSupported(Locale locale){
        // Japanese and any Chinese locale give false; fr or en_US gives true.
        if(isJapaneseLocale(locale) || isSimplifiedChineseLocale(locale) || isTraditionalChineseLocale(locale)){
            return false;
        }
        
        return true;
    }
    
    public static boolean isBoldSupported(){
    	return LocaleUtil.isBoldSupported(Locale.getDefault());
    }
    
    public static boolean isBoldSupported(Locale loc){
    	// Only Japanese turns bold off; Chinese locales keep it.
    	if(isJapaneseLocale(loc))
    		return false;
    	else
    		return true;
    }

}
