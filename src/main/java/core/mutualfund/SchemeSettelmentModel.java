/*
 * Pairs a scheme string with a settlement string; settlement has no getter and is read only
 * through toString, which returns it alone.
 */
package core.mutualfund;

public class SchemeSettelmentModel {
	
	private String settlement;
	private String scheme;

	public void setSettlement(String settlement) {
		this.settlement = settlement;
	}

	public String getScheme() {
		return scheme;
	}

	public void setScheme(String scheme) {
		this.scheme = scheme;
	}
	
	public String toString() {
		return settlement;
	}
}
