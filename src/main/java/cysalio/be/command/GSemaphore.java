/*
 * Counting semaphore built on the object's monitor. acquire() blocks until a permit is free,
 * attempt() waits no longer than a given time, and release() returns a permit and wakes one
 * waiter. With exactly one initial permit, acquire() records the thread that takes the last
 * permit, and deadlockCheck() ends the process if that same thread acquires again before
 * releasing.
 */
package cysalio.be.command;

import cysalio.util.Bug;
import cysalio.util.IExit;

public class GSemaphore {

	/**
	 * Despite its name, this holds the current permit count, which acquire, attempt and release
	 * all change.
	 */
	protected long initial_permites = 0;
	protected boolean dead_lock_hazzard = false;
	/**
	 * Set only by acquire() when it takes the last permit; attempt() never sets it, and release()
	 * clears it.
	 */
	protected Thread current_thread = null;

	public GSemaphore( long num_permites ) {
		initial_permites = num_permites;
		if ( Bug.DEBUGCONNECTION ) {
			Bug.connection("GSemaphore(constr):: initial permits=" + initial_permites );
		}
		/* if there is only one permite we then have to account for the case where
		 * the thread that waits and is holding the permites is the same.
		 * This would cause a dead lock unless we check for  this.
		 */
		if ( initial_permites == 1 ) {
			dead_lock_hazzard = true;
		}
	}

	public synchronized void release() {
		if ( Bug.DEBUGCONNECTION ) {
			Bug.connection("GSemaphore(release):: initial_permites=" + initial_permites );
		}
		++initial_permites;
		current_thread = null;
		// A single notify is enough because only one permit was added.
		notify();
	}

	public synchronized void deadlockCheck() {
		// Example: with one permit, thread T acquires (count goes from 1 to 0 and current_thread
		// becomes T). If T calls acquire() again, the process exits here instead of waiting
		// forever.
		if ( Thread.currentThread().equals(current_thread) && dead_lock_hazzard ) {
			Thread.currentThread();
			Thread.dumpStack();
			System.exit(IExit.EXIT_SEMAPHORE_DEADLOCK);
		}
	}
  /**
   * Wait until permits are available, then take one
   * @exception InterruptedException if the current thread is interrupted
   */
	public void acquire() throws InterruptedException {
		if ( Bug.DEBUGCONNECTION ) {
			Bug.connection("GSemaphore(acquire):: initial_permites=" + initial_permites );
		}
		deadlockCheck();
		if ( Thread.interrupted() ) {
			throw new InterruptedException();
		} else {
			synchronized ( this ) {
				try {
					while (initial_permites <= 0) {
						wait();
					}
					// OK to take a permit; remember the holder when it takes the last one
					if ( initial_permites == 1 ) {
						current_thread =  Thread.currentThread();
					}else {
						current_thread = null;
					}
					--initial_permites;
				} catch ( InterruptedException ex) {
					// Passes the wakeup on to another waiter, so a notify received by the
					// interrupted thread is not lost.
					notify();
					throw ex;
				}
			}
		}
	}

  /**
   * Wait at most msecs for a permit.
   * @return true if the permit was acquired and false if timed out
   * @exception InterruptedException if the current thread is interrupted
   */
	public boolean attempt( long msecs) throws InterruptedException {
		if ( Bug.DEBUGCONNECTION ) {
			Bug.connection("GSemaphore(attempt):: initial_permietes=" + initial_permites );
		}
		if ( Thread.interrupted() ) {
			throw new InterruptedException();
		} else {
			synchronized( this ) {
				if (initial_permites > 0) {
					--initial_permites;
					return true;
				} else if ( msecs <= 0) {
					return false;
				} else {
					try {

					long start_time = System.currentTimeMillis();
					long waitTime = msecs;

					for ( ;; ) {
						wait(waitTime);
						if ( initial_permites > 0 ) {
							--initial_permites;
							return true;
						} else {
							// Recomputes the remaining time so that early or spurious wakeups
							// don't lengthen the total wait: with msecs at 500 and 200 ms gone,
							// the next wait is 300.
							waitTime = msecs - (System.currentTimeMillis() - start_time );
							if ( waitTime <= 0 ) {
								return false;
							}
						}
					}

					} catch ( InterruptedException ex ) {
						notify();
						throw ex;
					}
				}
			}
		}
	}
}
