/*
 * Polls one realm, identified by its DNS name, for performance samples and hands them to GUI
 * listeners. The constructor starts realm polling and launches a thread whose run() creates a
 * Swing Timer; each tick calls retrieveData() on the event dispatch thread. retrieveData() makes
 * one category request for the tracked categories (POLL_ALL_*) and one detail request for the
 * named modules, volumes and disks. It fires each result through invokeLater to the listeners of
 * the matching EventListenerList. The add/remove listener methods keep reference counts, so a name
 * or category stays polled while any subscriber holds it, and polling stops once all are gone.
 */
package cysalio.gui.pmtasks.event;

import cysalio.be.objects.performance.DiskPerformanceSample;
import cysalio.be.objects.performance.ModulePerformanceSample;
import cysalio.be.objects.performance.PerformanceDataPackage;
import cysalio.be.objects.performance.PerformanceFactory;
import cysalio.be.objects.performance.PerformanceSample;
import cysalio.be.objects.performance.VolumePerformanceSample;
import cysalio.gui.ICommon;
import cysalio.gui.pmtasks.PerformanceWindow;
import cysalio.util.Bug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.EventListenerList;

public class RealmPerformanceManager implements Runnable {
      // All polling will be done at this interval
      public static int DEFAULT_REFRESH_RATE = 1000; // in milliseconds

      /**
       * Each name or category appears at most once in these lists; duplicates are counted in
       * subscriberCounts instead.
       */
      private ArrayList moduleSubscribers; //moduleName
      private ArrayList volumeSubscribers; //volumeName
      private ArrayList diskSubscribers;   //diskName
      private ArrayList categorySubscribers; // POLL_ALL_MODULE, POLL_ALL_VOLUME, POLL_ALL_DISK
      // Number of listeners registered for each tracked entry
      private HashMap subscriberCounts = new HashMap();

      /**
       * Receives every detail sample regardless of which name a listener subscribed for.
       */
      private EventListenerList perfListenerList;
      /**
       * Category listeners, notified separately from perfListenerList.
       */
      private EventListenerList catListenerList;

      // True if polling a realm has started.
      private boolean polling_has_started = false;
      Thread pollingThread = null;
      /**
       * Created by run(), so it is still null when the constructor calls startPolling().
       */
      Timer timer = null;
      String dnsname;
      // Cleared by stopManagerThread()
      private static boolean initialized = false;
      // The number of samples retrieved so far
      private int samples_retrieved = 0;

      // Discard the first few samples
      private int discard_limit = ICommon.up.getIntPreference("PerfMon.discardInitialSamples");

      public RealmPerformanceManager(String dns) {
         moduleSubscribers = new ArrayList();
         volumeSubscribers = new ArrayList();
         diskSubscribers = new ArrayList();
         categorySubscribers = new ArrayList();
         perfListenerList = new EventListenerList();
         catListenerList = new EventListenerList();
         dnsname = dns;

         startPolling();
         // The rate is read after startPolling() and before the thread starts, so the Timer
         // created in run() uses this realm's rate.
         DEFAULT_REFRESH_RATE = PerformanceFactory.getPollingRate(dnsname) * 1000;
         pollingThread = new Thread(this);
         pollingThread.start();
      }

      public static boolean isInitialized() {
         return initialized;
      }

      public static void stopManagerThread() {
         initialized = false;
      }

   //retrieve the performance data and notify all the listeners
   void retrieveData() {
      int i = 0;
      int j = 0;
      Object obj = null;
      boolean get_all_volumes = false;
      boolean get_all_disks = false;
      boolean get_all_modules = false;

      // The flags let one category request ask only for the categories someone is tracking.
      for (i=0; i<categorySubscribers.size(); i++) {
         Integer type = (Integer)categorySubscribers.get(i);
         if (type == PerformanceManager.POLL_ALL_VOLUME)
             get_all_volumes = true;
         else if (type == PerformanceManager.POLL_ALL_DISK)
            get_all_disks = true;
         else if (type == PerformanceManager.POLL_ALL_MODULE)
            get_all_modules = true;
         else
            Bug.warn("PerformanceManager: wrong type");
      }
      // For all the categories being tracked, get the relevant performance data and
      // notify all the listeners.
      if (categorySubscribers.size() > 0) {
         PerformanceDataPackage pdp =
         PerformanceFactory.getAllCategoryData(dnsname, get_all_modules, get_all_volumes, get_all_disks);
         // Check the connection for failure in case it is lost.
         if (pdp != null && pdp.isConnectionHealthy() == false) {
            Bug.warn("PerformanceManager::Connection is gone");
            // Subscribers are cleared first because stopPolling() returns early while any
            // subscriber list is non-empty.
            clearAllSubscribers();
            stopPolling();
            return;
         }
         else if (samples_retrieved < discard_limit) {
            // Returning here also skips the detail pass for this tick. With a discard limit of 2,
            // the first two ticks deliver nothing and the third delivers both kinds.
            samples_retrieved++;
            return;
         }
         if (pdp != null)  {
            ArrayList modulePkg =  pdp.getModulePackage();
            ArrayList volumePkg = pdp.getVolumePackage();
            ArrayList diskPkg = pdp.getDiskPackage();
            for (i=0; i<categorySubscribers.size(); i++)  {
               Integer type = (Integer)categorySubscribers.get(i);
               if (type == PerformanceManager.POLL_ALL_VOLUME) {
                  firePerformanceCategoryEvent(type, volumePkg);
               }
               else if (type == PerformanceManager.POLL_ALL_DISK) {
                  firePerformanceCategoryEvent(type, diskPkg);
               }
                else if (type == PerformanceManager.POLL_ALL_MODULE) {
                  firePerformanceCategoryEvent(type, modulePkg);
               }
            }
         }
         else
            Bug.performance("There is no Bar chart data.");
      } //categorySubscriber

      // Get the individual performance data for all the objects being tracked and notify
      // all the listeners.
      PerformanceDataPackage pdp = null;
      if (moduleSubscribers.size() > 0 || volumeSubscribers.size() > 0 || diskSubscribers.size()>0) {
         // The subscriber lists are passed as they stand, so the request names exactly the tracked
         // entries.
         pdp = PerformanceFactory.getAllDetailData(dnsname, moduleSubscribers, volumeSubscribers, diskSubscribers);
         // Check the health of the connection and exit if it is closed.
         if (pdp != null && pdp.isConnectionHealthy() == false) {
            Bug.warn("PerformanceManager:: connection is gone!!");
            clearAllSubscribers();
            stopPolling();
            return;
         }
      }
      if (pdp == null)
         return;

      else if (samples_retrieved < discard_limit) {
         samples_retrieved++;
         return;
      }
      ArrayList package_module = pdp.getModulePackage();
      ArrayList package_disk = pdp.getDiskPackage();
      ArrayList package_volume = pdp.getVolumePackage();

      for (i = 0; i < package_module.size(); i++) {
         ModulePerformanceSample ims = (ModulePerformanceSample) package_module.get(i);
         // The break stops after the first match, so each sample fires at most once.
         for (j = 0; j < moduleSubscribers.size(); j++) {
            String modulename = (String) moduleSubscribers.get(j);
            if (ims.getMOName().equals(modulename)) {
               firePerformanceEvent(ims);
               break;
            }
         }
      }

      for (i = 0; i < package_volume.size(); i++) {
         VolumePerformanceSample vps = (VolumePerformanceSample) package_volume.get(i);

         for (j = 0; j < volumeSubscribers.size(); j++) {
            String volname = (String) volumeSubscribers.get(j);
            if (vps.getMOName().equals(volname)) {
               firePerformanceEvent(vps);
               break;
            }
         }
      }

      for (i = 0; i < package_disk.size(); i++) {
         DiskPerformanceSample dps = (DiskPerformanceSample) package_disk.get(i);
         for (j = 0; j < diskSubscribers.size(); j++) {
            String diskName = (String) diskSubscribers.get(j);
            if (dps.getMOName().equals(diskName)) {
               firePerformanceEvent(dps);
               break;
            }
         }
      }

   }


      private boolean hasPollingStarted() {
      return this.polling_has_started;
   }

   /**
    * Public, so outside callers can change what the guards in startPolling() and stopPolling()
    * see.
    */
   public void setPollingStarted(boolean val) {
      this.polling_has_started = val;
   }

   public void startPolling() {
           if (hasPollingStarted() == true)
              return;
              // Resetting the counter makes every restart discard its first samples again.
              samples_retrieved = 0;
           setPollingStarted(true);
           Bug.performance("PerformanceManager:startPolling.");
           if (PerformanceFactory.startPerformancePolling(dnsname) == false)
              Bug.performance("Can't start polling");
           // schedule the retrieve data with a fixed default rate
           if (timer != null)
              timer.start();
   }

   public void stopPolling() {
      if (hasPollingStarted() == false)
                   return;
           // Polling continues while anything is still subscribed.
           if (! noMoreSubscriber())
                   return;
           setPollingStarted(false);

           Bug.performance("PerformanceManager:stopPolling.");
           if (PerformanceFactory.stopPerformancePolling(dnsname) == false ) {
              Bug.performance("Stop polling request returns failed.");
              timer.stop();
           }
           if (timer != null) {
              timer.stop();
           }
   }

   private void clearAllSubscribers() {
      moduleSubscribers.clear();
      volumeSubscribers.clear();
      diskSubscribers.clear();
      categorySubscribers.clear();
      subscriberCounts.clear();
      // Closes the windows as well as dropping the subscriptions, since no more data will reach
      // them.
      PerformanceWindow.closeAllWindows();
      Bug.performance("PerformanceManager: close all PM windows");

   }

   private synchronized boolean noMoreSubscriber() {
      if (moduleSubscribers.size() == 0 && volumeSubscribers.size() == 0 &&
          diskSubscribers.size() == 0 && categorySubscribers.size() ==0 )
          return true;
          return false;
   }

   /**
    * Adds delta to the count for id and returns the new value; a result of zero or less deletes
    * the entry. Two subscriptions to one key give 2; the first removal returns 1, and the second
    * returns 0 and removes the entry.
    */
   private int changeCount(Object id, int delta) {
      Integer c = (Integer) subscriberCounts.get(id);
      int n = (c == null ? 0 : c.intValue()) + delta;
      if (n > 0)
         subscriberCounts.put(id, Integer.valueOf(n));
      else
         subscriberCounts.remove(id);
      return n;
   }

   public synchronized void addPerformanceListener(PerformanceListener listener, String key, Integer type) {
      perfListenerList.add(PerformanceListener.class, listener);
      // A two-element list compares by content, so each (type, name) pair has its own count. Such
      // a key never equals the bare Integer keys used for categories.
      changeCount(Arrays.asList(type, key), 1);
      if (type == PerformanceManager.POLL_MODULE && !moduleSubscribers.contains(key))
         moduleSubscribers.add(key);
      else if (type == PerformanceManager.POLL_VOLUME && !volumeSubscribers.contains(key))
         volumeSubscribers.add(key);
      else if (type == PerformanceManager.POLL_DISK && !diskSubscribers.contains(key))
         diskSubscribers.add(key);
   }

   public synchronized void addPerfCategoryListener(PerformanceListener listener, Integer type) {
      catListenerList.add(PerformanceListener.class, listener);
      changeCount(type, 1);
      if (!categorySubscribers.contains(type))
         categorySubscribers.add(type);
   }

   public synchronized void removePerformanceListener(PerformanceListener listener, Integer type, String key) {
      perfListenerList.remove(PerformanceListener.class, listener);
      // The name stays polled until its last subscriber leaves.
      if (changeCount(Arrays.asList(type, key), -1) > 0)
         return;
      if (type == PerformanceManager.POLL_MODULE )
         moduleSubscribers.remove(key);
      else if (type == PerformanceManager.POLL_VOLUME)
         volumeSubscribers.remove(key);
      else if (type == PerformanceManager.POLL_DISK)
               diskSubscribers.remove(key);
   }

   public synchronized void removePerfCategoryListener(PerformanceListener listener, Integer type) {
      catListenerList.remove(PerformanceListener.class, listener);
      if (changeCount(type, -1) > 0)
         return;
      categorySubscribers.remove(type);
   }


   public synchronized void firePerformanceEvent(final PerformanceSample ps) {
      final PerformanceEvent evt = new PerformanceEvent(this, dnsname, ps);

      // Null samples are dropped before anything is queued.
      if (evt == null || ps == null)
         return;

      Runnable doFire = new Runnable() {
        public void run() {
        // Directly notify each target window right away.
           Object[] listeners = perfListenerList.getListenerList();

           for (int i = 0; i < listeners.length; i++) {
              // getListenerList() alternates class objects and listeners; the instanceof test
              // keeps only the listeners.
              if (listeners[i] instanceof PerformanceListener)
                 ((PerformanceListener) listeners[i]).updatePerformanceData(evt);
           }
        }
    };

    Thread.yield();
    // Listeners are notified later on the event dispatch thread, not within the caller's call.
    SwingUtilities.invokeLater(doFire);
   }

   public synchronized void firePerformanceCategoryEvent(final Integer type, final ArrayList ps) {
      final PerfCategoryEvent evt = new PerfCategoryEvent(this, dnsname, type, ps);

      // Empty packages are not delivered, so listeners never see a category event with no samples.
      if (evt == null || ps.size() == 0)
         return;

      Runnable doFire = new Runnable() {
        public void run() {
        // Directly notify each target window right away.
        Object[] listeners = catListenerList.getListenerList();
        for (int i = 0; i < listeners.length; i++) {
           if (listeners[i] instanceof PerformanceListener)
              ((PerformanceListener) listeners[i]).updatePerformanceData(evt);
        }
        }
    };
    Thread.yield();
    SwingUtilities.invokeLater(doFire);
   }

   public int getPollingRate() {
      return DEFAULT_REFRESH_RATE;
   }

   public void run() {
      // Prevents a second call from creating another timer.
      if (timer != null)
         return;
      timer = new Timer(DEFAULT_REFRESH_RATE, new ActionListener() {
              public void actionPerformed(ActionEvent event) {
                 retrieveData();
              }
            });
      // A zero initial delay makes the first poll happen at once, with later ones every
      // DEFAULT_REFRESH_RATE ms. This value is fixed when the timer is built.
      timer.setInitialDelay(0);
      timer.start();
  }

}
