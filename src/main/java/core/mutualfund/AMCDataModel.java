/*
 * Holds one entry's code, name and detail; shows it as its name and orders entries by name.
 */
package core.mutualfund;

public class AMCDataModel implements Comparable {

	private String code;
	private String name;
	private String detail;
	
	public AMCDataModel(){}
	
	public AMCDataModel(String code,String name,String detail)
	{
		this.code=code;
		this.name=name;
		this.detail=detail;
		
	}

	public String getCode() {
		return code;
	}

	public String getName() {
		return name;
	}
	
	public String toString()
	{
		return name;
	}

	/**
	 * Uses String ordering of the names; an argument that is not an AMCDataModel gives 0, so it
	 * counts as equal.
	 */
	public int compareTo(Object currDataObj) {
		int retVal=0;
		if(currDataObj instanceof AMCDataModel){
			AMCDataModel curr=(AMCDataModel)currDataObj;
			retVal=this.getName().compareTo(curr.getName());
		}
		return retVal;
	}
	
	
}
