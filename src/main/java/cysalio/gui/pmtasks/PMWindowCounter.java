/*
 * Lazily created single instance that counts open performance windows against a maximum read once
 * from the maxPerformanceMonitorWindows preference. addWindow refuses at the maximum, and
 * removeWindow never lets the count drop below zero.
 */
package cysalio.gui.pmtasks;

import cysalio.gui.ICommon;

public class PMWindowCounter {
  static PMWindowCounter counter = null;
  int max_count;
  int count = 0;

  public static PMWindowCounter getInstance() {
    if(counter == null) {
      counter = new PMWindowCounter();
    }
    return counter;
  }

  public boolean atMax() {
    if(count == max_count) {
      return true;
    }

    return false;

  }

  /**
   * With a maximum of 3, the fourth call returns false and the count stays at 3; a maximum of 0
   * refuses every call.
   */
  public boolean addWindow() {
    if(count == max_count) {
      return false;
    }
    count++;
    return true;
  }

  public void removeWindow() {
    if(count > 0) {
      count--;
    }
  }

  public int getMaxCount() {
    return max_count;
  }

  public int getCount() {
    return count;
  }

  private PMWindowCounter() {
    max_count = ICommon.up.getIntPreference("maxPerformanceMonitorWindows");
  }


}
