/*
 * Static holder for shared state. initialize copies the four resource bundles from the
 * ILocalizedResource instance, plus the preference manager, into public static fields. Every field
 * stays null until initialize has run.
 */
package cysalio.be;

import cysalio.util.ILocalizedResource;
import cysalio.util.IPreferenceManager;
import cysalio.util.IResource;

/*---------------------------------------------------------------------*
 *
 * This class is used as a common resource holder.
 *
 *---------------------------------------------------------------------*/

public class Common {

    public static IResource resource;

    public static IResource 
             alert_resource, 
             error_resource, 
             task_resource;

    public static IPreferenceManager up;

    public static void initialize() 
    {
        ILocalizedResource lres =
            ILocalizedResource.getInstance();
        resource = lres.resource;
        error_resource = lres.error_resource;
        alert_resource = lres.alert_resource;
        task_resource = lres.task_resource;
	
	up = IPreferenceManager.getInstance();
    }
}
