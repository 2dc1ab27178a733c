/*
 * Holds one recurring investment plan's settings as plain strings, plus a sorted set of dates,
 * storing each value exactly as given with no parsing or checks.
 */
package core.mutualfund;

import java.util.Set;
import java.util.TreeSet;

public class SIPFrequencyModel{

	private String frequencyCode;
	private TreeSet dates;
	private String startDate;
	private String endDate;
	private String interval;
	private String amount;
	private String dayOfMonth;
	private String status;

	public void setFrequencyCode(String frequencyCode){
		this.frequencyCode = frequencyCode;
	}	
	/**
	 * Returns the same TreeSet that was passed to setDates, typed as Set, so iteration follows the
	 * set's sorted order; it is null until setDates is called.
	 */
	public Set getDates(){
		return dates;
	}
	public void setDates(TreeSet dates){
		this.dates = dates;
	}
	public String getStartDate(){
		return startDate;
	}
	public void setStartDate(String startDate){
		this.startDate = startDate;
	}
	
	public String getEndDate(){
		return endDate;
	}
	public void setEndDate(String endDate){
		this.endDate = endDate;		
	}
	
	public void setInterval(String interval){
		this.interval = interval;
	}
	
	public String getAmount(){
		return amount;
	}
	
	public void setAmount(String amount){
		this.amount = amount;
	}
	
	public void setDayOfMonth(String dayOfMonth){
		this.dayOfMonth = dayOfMonth;
	}
	
	public String getStatus(){
		return status;
	}
	
	public void setStatus(String status){
		this.status = status;
	}

}
