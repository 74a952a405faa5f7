package cysalio.util.event;

/**
 * Singleton object used only as a lock.
 */

public class UpdateEventLock {
	
	static UpdateEventLock locker = null;
	
	/**
	 * Created on the first call; the private constructor makes this the only source of the object.
	 */
	public static synchronized UpdateEventLock getInstance() {
		if (locker == null)
			locker = new UpdateEventLock();
			
		return locker;	
	}
	
	private UpdateEventLock() {
		//constructor is private so we can easily enforce a singleton
	}


	
}
