package cysalio.gui.main;

import cysalio.be.command.Session;

/**
 * Interface for launching the main user interface when a session connects.
 */
public interface MainWindowLauncher {
  /**
   * Called to notify launcher that is should launch the main window.
   * @param session Session that the user logged into.
   */
  public void launchMainWindow(Session session);
}
