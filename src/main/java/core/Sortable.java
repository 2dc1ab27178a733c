package core;

/**
 * Used to create a pair of comparable-object.
 *
 */
public class Sortable implements Comparable {

	/**
	 * Always replaced by the constructor argument. A null argument makes compareTo throw
	 * NullPointerException.
	 */
	private Comparable compareTo = "";
	private Object o = null;
	
	/**
	 * Constructor for the <code>Sortable</code> class
	 * 
	 * @param compareTo the value that is used for the sorting
	 * @param o the object that is tagged to the sortable entry
	 */
	public Sortable(Comparable compareTo, Object o) {
		this.compareTo = compareTo;
		this.o = o;
	}
	
	/**
	 * Getter for the compareTo field of the <code>Sortable</code> object 
	 * @return the compareTo field of the object
	 */
	public Comparable getCompareTo() {
		return compareTo;
	}
	
	/**
	 * Sets the o field of the sortable object
	 * 
	 * @param o the object that is tagged to the entry
	 */
	public void setO(Object o) {
		this.o = o;
	}
	
	/**
	 * Getter for the o value of the sortable object
	 * 
	 * @return the tagged object
	 */
	public Object getO() {
		return o;
	}

	/**
	 * Compares this object with another <code>Sortable</code> by their compareTo values
	 * @return the result of the comparison
	 */
	@Override
	public int compareTo(Object arg0) {
		// Orders by the key alone, and o plays no part. arg0 must be a Sortable and the keys
		// mutually comparable, or a ClassCastException is thrown.
		return compareTo.compareTo(((Sortable)arg0).getCompareTo());
	}
}
