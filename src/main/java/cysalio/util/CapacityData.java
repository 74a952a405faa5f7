/*
 * Holds a free and a total size and derives used and available percentages from their ratio;
 * toString shows them as free/total.
 */
package cysalio.util;

public class CapacityData {
	private ISize free_size;
	private ISize total_size;
	
	public CapacityData() {
		this(new ISize(0), new ISize(0));
	}
	
	public CapacityData(ISize free, ISize total) {
		this.free_size = free;
		this.total_size = total;
	}
	
	public ISize getFreeSize() {
		return this.free_size;
	}
	
	public ISize getTotalSize() {
		return this.total_size;
	}
	
	public void setFreeSize(ISize free) {
		this.free_size = free;	
	}
	
	public void setTotalSize(ISize total) {
		this.total_size = total;
	}
	
	public void setCapacity(ISize free, ISize total) {
		this.free_size = free;
		this.total_size = total;
	}
	
	/**
	 * Gives 0 when either size is zero, so a zero total never reaches the division; a zero free
	 * size also gives 0.
	 */
	private double getCapacityFreeFraction() {
		if ((total_size.getSizeValue() == 0) 
		 || (free_size.getSizeValue() == 0)) {
			return 0;
		}
		return free_size.getSizeValue()/total_size.getSizeValue();
	} 
	
	public int getCapacityUsedPercent() {
		// The cast truncates, so the two percentages need not add to 100: a fraction of 0.333
		// gives used (int) 66.7 = 66 and available 33. A zero fraction gives 100, which is then
		// reported as 0.
		int usedpct = (int) (100 - (getCapacityFreeFraction()*100));
		// report 100% used as zero
		if (usedpct == 100) {
			usedpct = 0;
		}
		
		return usedpct;
	}
	
	public int getCapacityAvailablePercent() {
		return (int) (getCapacityFreeFraction() * 100);
	}
	
	public String getCapacityUsedString() {
		return String.valueOf(getCapacityUsedPercent());
	}

	public String getCapacityAvailableString() {
		return String.valueOf(getCapacityAvailablePercent());
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(free_size);
        sb.append("/");
        sb.append(total_size);
		return sb.toString();
	}

	public String paramString() {
		StringBuffer sb = new StringBuffer();
		sb.append("[CapacityData:");
		sb.append(";free_size=");
		sb.append(free_size);
		sb.append(";total_size=");
		sb.append(total_size);
		return sb.toString();
	}
}
