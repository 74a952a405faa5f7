/*
 * Registers itself as a preference listener and prints all preferences. It then changes one
 * preference, saves to the preference file, reloads from that same file and prints again, so the
 * two printouts show the round trip. Each change event that reaches the listener is logged through
 * Bug.cjt.
 */
import cysalio.util.Bug;
import cysalio.util.IPreferenceManager;
import cysalio.util.event.PreferenceChangedListener;
import cysalio.util.event.PreferenceEvent;

public class PrefTest implements PreferenceChangedListener {

    public static void main(String args[]) {
        new PrefTest();
    }   /* End of main() */


    public PrefTest() {
        IPreferenceManager manager = IPreferenceManager.getInstance();
        // Registered before the set and the load below, so any event they raise reaches
        // preferenceChanged.
        manager.addPreferenceChangedListener(this);
   
        System.out.println("\nPreferences:");
        System.out.println(manager.preferencesToString());

        manager.setPreference("testPreference", "string changed");

        System.out.println("Save Preferences");
        // Saving and loading both use PREFERENCE_FILE_NAME, so the load reads back exactly what
        // was just written.
        manager.savePreferences(manager.getOutputStream(IPreferenceManager.PREFERENCE_FILE_NAME));

        System.out.println("\nLoad Preferences");
        manager.loadPreferences(manager.getInputStream(IPreferenceManager.PREFERENCE_FILE_NAME));
      
        System.out.println("\nPreferences:");
        System.out.println(manager.preferencesToString());
    }

    /*---------------------------------------------------------------------*
     * preferenceChanged()
     * <p>Handle change in preferences.  This is a testmethod. </p>
     *---------------------------------------------------------------------*/
    public void preferenceChanged(PreferenceEvent evt) {
        Bug.cjt("preferenceChanged handler: " + evt.toString());
    }

}   /* End of public class PrefTest */
