/*
 * Creates its worker thread in the constructor but starts it only in start(). The worker stores
 * the result of construct() in a volatile field, then posts finished() to the event queue, so
 * finished() and get() both see the result.
 */
package cysalio.gui.widgets.util;

import javax.swing.SwingUtilities;

/**
 * Runs construct() on a thread of its own and then finished() on the event dispatch thread.
 * Subclasses put the slow work in construct() and the follow-up on the GUI in finished(), where
 * get() gives the value construct() returned.
 */
public abstract class SwingWorker
{
    private volatile Object value;
    private final Thread thread;

    public SwingWorker()
    {
        final Runnable doFinished = new Runnable() {
            public void run() {
                finished();
            }
        };

        thread = new Thread(new Runnable() {
            public void run() {
                try {
                    value = construct();
                } finally {
                    // In finally, so finished() is still posted when construct() throws; value
                    // then stays null.
                    SwingUtilities.invokeLater(doFinished);
                }
            }
        });
    }

    /**
     * Computes the value to be returned by get(); runs off the event thread.
     */
    public abstract Object construct();

    /**
     * Called on the event dispatch thread after construct() has returned.
     */
    public void finished()
    {
    }

    /**
     * Waits for the worker thread to end and returns the value construct() gave, or null when the
     * waiting thread is interrupted.
     */
    public Object get()
    {
        try {
            // join blocks until construct() has ended, so calling get() on the event thread before
            // then freezes the GUI; before start() the thread is not alive and join returns at
            // once, giving null.
            thread.join();
            return value;
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see the interruption.
            Thread.currentThread().interrupt();
            return null;
        }
    }

    /**
     * Starts the worker thread.
     */
    public void start()
    {
        // Thread.start throws IllegalThreadStateException on a second call, so each worker runs
        // only once.
        thread.start();
    }
}
