package cysalio.gui.pmtasks.event;

import java.util.EventListener;

/**
 *	Performance Listener Interface
 */
public interface PerformanceListener extends EventListener
{
	/**
	 *	the method to call to update performance data
	 */
	public void updatePerformanceData (PerformanceEvent anEvent);
    
    /**
	 *	the method to call to update performance category data
	 */
	public void updatePerformanceData (PerfCategoryEvent anEvent);
    
}
