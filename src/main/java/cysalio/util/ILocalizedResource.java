package cysalio.util;

import java.util.Locale;

public class ILocalizedResource {

	private static ILocalizedResource localized_resource;

	/**
	 * Created on the first call. Its constructor may change the JVM default locale.
	 */
	public static ILocalizedResource getInstance() {
		if (localized_resource == null) {
			localized_resource = new ILocalizedResource();
		}
		return localized_resource;
	}

    public IResource resource;
    public IResource task_resource;
    public IResource error_resource;
    public IResource alert_resource;
	
	public static final String iResource = "IResource.df";
	public static final String tResource = "TResource.df";
	public static final String aResource = "AResource.df";
	public static final String eResource = "EResource.df";
	
	private ILocalizedResource() {

        // check for locale setting
		Locale defloc = (Locale) IPreferenceManager.getInstance().getPreference("Gui.locale");
        // This changes the locale for every later Locale.getDefault() call in the JVM, and it must
        // run before the bundles below are loaded.
        if (defloc != null) {
            Locale.setDefault(defloc);
        }
		resource = new IResource(Locale.getDefault(), "IResourceBundle");
		task_resource = new IResource(Locale.getDefault(), "TaskResourceBundle");
		error_resource = new IResource(Locale.getDefault(), "ErrorResourceBundle");
		alert_resource = new IResource(Locale.getDefault(), "AlertResourceBundle");				
	}
}
