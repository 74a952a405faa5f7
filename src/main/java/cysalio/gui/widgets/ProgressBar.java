/*
 * Animates a progress bar while work of unknown length runs. start launches one background thread
 * that, about every 100 ms, advances the value by one on the Swing event thread and wraps back to
 * the minimum after the maximum. stop sets a flag under a shared lock and notifies, so the thread
 * wakes at once, sets the value to 0, ends, and clears its reference so that start can launch a
 * new thread.
 */
package cysalio.gui.widgets;

import cysalio.gui.iswing.IProgressBar;
import cysalio.util.Bug;

import java.lang.reflect.InvocationTargetException;

import javax.swing.SwingUtilities;

/**
 * Progress bar that keeps cycling its value on a background thread until
 * {@link #stop()} is called.
 */

public class ProgressBar extends IProgressBar {
    private ProgressThread progressThread;
    /**
     * Guards shouldStop; the worker waits on it, and stop notifies it.
     */
    Object lock = new Object();
    boolean shouldStop = false;
    private static int startCount = 0;
    private static int stopCount = 0;

    public ProgressBar(int orientation, int min, int max) {
        super(orientation, min, max);
    }

    public ProgressBar(int min, int max) {
        super(min, max);
    }

    /**
     * A call while a thread is running does nothing.
     */
    public void start() {
        if (progressThread == null) {
            progressThread = new ProgressThread();
            shouldStop = false;
            progressThread.start();
        }

    }
    
    public boolean isProgressing(){
        return progressThread!=null;
    }

    public void stop() {
        synchronized (lock) {
            shouldStop = true;
            lock.notify();
        }
    }

    class ProgressThread extends Thread {

        public void run() {
            
            setValue(gMin);
            setMinimum(gMin);
            setMaximum(gMax);

            
            Runnable updateProgressBar = new Runnable() {
                public void run() {
                    int i = getValue();
                    // wrap around to the minimum once the maximum is reached
                    if (i >= gMax) {
                        i = gMin;
                    } else {
                        ++i;
                    }
                    setValue(i);
                }
            };

            boolean doThread = true;

            while (doThread) {
                try {
                    // Blocks until the step has run on the event thread, so the steps never pile
                    // up there.
                    SwingUtilities.invokeAndWait(updateProgressBar);
                } catch (InvocationTargetException ite) {
                    if (Bug.DEBUGWARN) {
                        Bug.warn(ite.getMessage());
                    }
                    break;
                } catch (InterruptedException ie) {
                    if (Bug.DEBUGWARN) {
                        Bug.warn(ie.getMessage());
                    }
                    break;
                }

                synchronized (lock) {
                    if (shouldStop) {
                        setValue(0);
                        doThread = false;
                    } else {
                        try {
                            // The timed wait sets the pace of the steps and lets stop end the loop
                            // without waiting out the rest of the interval.
                            lock.wait(100);
                        } catch (InterruptedException e1) {
                            if (Bug.DEBUGWARN) {
                                Bug.warn(e1.getMessage());
                            }
                            doThread = false;
                        }
                    }
                }

            }

            // Clearing the reference makes isProgressing report false and lets start create a new
            // thread.
            progressThread = null;
        }
    }
}
