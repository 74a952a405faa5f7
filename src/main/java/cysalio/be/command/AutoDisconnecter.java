/*
 * Singleton that, while the enableAutoDisconnection preference is on, runs a background thread
 * counting minutes since the last reset. When the count reaches the limit, the thread closes all
 * sessions as TIMED_OUT. reset restarts the count and end stops the thread without disconnecting.
 * start creates a new Disconnecter and thread unless one is already running.
 */
package cysalio.be.command;

import cysalio.util.Bug;
import cysalio.util.IPreferenceManager;
import cysalio.util.event.RealmConnectionEvent;

/*---------------------------------------------------------------------*
 *
 * This class autodisconnects realms after the appropriate time has
 * elapsed.
 * 
 *---------------------------------------------------------------------*/
public class AutoDisconnecter {

    /**
     * Created lazily by the first getInstance call.
     */
    static AutoDisconnecter ad = null;

    Thread adt = null;
    Disconnecter disconnecter = null;

    static public AutoDisconnecter getInstance() {
        if (ad == null) ad = new AutoDisconnecter();
        return ad;
    }

    /**
     * disconnecter is null until start has created one, so this call depends on start having run.
     * A value set while running changes the loop's limit on its next check.
     */
    public void setMinutes(int minutes) {
        disconnecter.setMinutes(minutes);
    }

    public void reset() {
        if (disconnecter != null)
            disconnecter.reset();
    }

    public void end() {
        if (disconnecter != null) 
            disconnecter.end();
    }

   public boolean isRunning() {
        if (disconnecter == null) 
            return false;
        else 
            return disconnecter.isRunning();
    }

   public void start() {

        // don't start this service if it's not enabled
        IPreferenceManager up =
                IPreferenceManager.getInstance();
        // With the preference off, nothing is started and any existing disconnecter is left as it
        // is.
        if (!up.getBooleanPreference("enableAutoDisconnection")) return;

        // A running disconnecter is kept. A stopped one is replaced by a new one, which rereads
        // the minute limit from preferences.
        if (disconnecter != null) {
            if (disconnecter.isRunning()) {
                if (Bug.DEBUGDISCONNECT)
                    Bug.disconnect("AutoDisconnecter already started.");
                return;
            }
        }
        if (Bug.DEBUGDISCONNECT)
            Bug.disconnect("AutoDisconnecter started.");

        disconnecter = new Disconnecter();
        adt = new Thread(disconnecter);
        adt.start();
   }

   /*---------------------------------------------------------------------*
    * Disconnecter
    *---------------------------------------------------------------------*/
   class Disconnecter implements Runnable {
        /**
         * 60000 ms per pass, so each increment of elapsed_minutes stands for one minute.
         */
        private int interval=60000;      // milliseconds
        private int minutes = 30;
        int elapsed_minutes=0;
        /**
         * Starts true, so isRunning reports false until run has begun.
         */
        boolean stop_disconnecter = true;

        public void setMinutes(int min) {
            minutes = min;
        }

        public void reset() {
            if (Bug.DEBUGDISCONNECT)
                Bug.disconnect("reset elapsed time from " + elapsed_minutes + " to 0");
            elapsed_minutes = 0;
        }

        public void end() {
            if (Bug.DEBUGDISCONNECT)
                Bug.disconnect("AutoDisconnecter stopped");
            stop_disconnecter = true;
        }

        public boolean isRunning() {
            return(!stop_disconnecter);
        }

        public void run() {
            if (Bug.DEBUGDISCONNECT)
                Bug.disconnect("Run Autodisconnecter: " + minutes);

            if (Bug.DEBUGINFO)
                Bug.info("AutoDisconnect: timeout="+minutes);

            elapsed_minutes = 0;
            stop_disconnecter = false;

            // With minutes = 30 and no reset, the loop sleeps 30 times, about thirty minutes.
            // reset sets the count back to 0, and end is only seen after the current sleep, so
            // stopping can lag by up to one interval.
            while(!stop_disconnecter && elapsed_minutes<minutes) {
                if (Bug.DEBUGDISCONNECT)
                    Bug.disconnect(">>>>> Elapsed: " + elapsed_minutes +
                                   " out of " + minutes + " <<<<<");
                try {
                    Thread.yield();
                    Thread.sleep(interval);
                    // An exception from sleep skips this increment, so that pass adds no minute.
                    elapsed_minutes++;
                } catch (Exception e) {}
            }

            // Ended before the limit was reached, so the realms are not disconnected.
            if (stop_disconnecter) return;

            if (Bug.DEBUGDISCONNECT)
                Bug.disconnect("AutoDisconnect from realms");
            if (Bug.DEBUGINFO)
                Bug.info("AutoDisconnecer: GUI disconnected from realms to to inactivity");

            // disconnect from our realms

            stop_disconnecter = true;
            // The flag was set to true just before, so isRunning already reports false and a later
            // start builds a fresh thread.
            SessionManager sessionManager = SessionManager.getInstance();

            // all realms will be closed down as timed out
            sessionManager.closeAllSessions(RealmConnectionEvent.TIMED_OUT);

        }

        /*---------------------------------------------------------------------*
         * Create a disconnecter object
         *---------------------------------------------------------------------*/
        public Disconnecter() {
            // We are receiving values in minutes
            IPreferenceManager up =
                IPreferenceManager.getInstance();
            // Replaces the default of 30 with the autoDisconnectMinutes preference.
            minutes = up.getIntPreference("autoDisconnectMinutes");
            stop_disconnecter = true;
        }
    }   /* End of class Disconnecter */
}
