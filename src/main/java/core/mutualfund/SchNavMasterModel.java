/*
 * Holds one scheme's price and quote fields as plain strings with getters and setters, plus a raw
 * HashMap. Three methods flatten chosen fields into text joined by a single decoded separator.
 */
package core.mutualfund;

import text.StringDecoder;

import java.util.HashMap;

public class SchNavMasterModel {
	
	private String name;
	private String label;
	private String nav;
	private String date;
	private String closing;
	private String opening;
	private String high;
	private String low;
	private String volume;
	private String change;
	private String percent;
	private String code;
	
	/**
	 * A raw HashMap with no declared key or value types; the setter stores the reference passed in
	 * and the getter returns that same reference.
	 */
	private HashMap navMap;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public HashMap getNavMap() {
		return navMap;
	}

	public void setNavMap(HashMap navMap) {
		this.navMap = navMap;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getVolume() {
		return volume;
	}

	public void setVolume(String volume) {
		this.volume = volume;
	}

	public String getNav() {
		return nav;
	}

	public void setNav(String nav) {
		this.nav = nav;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getClosing() {
		return closing;
	}

	public void setClosing(String closing) {
		this.closing = closing;
	}

	public String getOpening() {
		return opening;
	}

	public void setOpening(String opening) {
		this.opening = opening;
	}

	public String getHigh() {
		return high;
	}

	public void setHigh(String high) {
		this.high = high;
	}

	public String getLow() {
		return low;
	}

	public void setLow(String low) {
		this.low = low;
	}

	public String getChange() {
		return change;
	}

	public void setChange(String change) {
		this.change = change;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}
	/**
	 * Joins all twelve fields, with date placed before nav. Each field is followed by the
	 * separator, so twelve fields give twelve separators, the last one trailing. A null field
	 * appears as the text null.
	 */
	public String toString() {
		return name+StringDecoder.decode(4400)+label+StringDecoder.decode(4400)+date+StringDecoder.decode(4400)+nav+StringDecoder.decode(4400)+closing+
		StringDecoder.decode(4400)+opening+StringDecoder.decode(4400)+high+StringDecoder.decode(4400)+low+StringDecoder.decode(4400)+volume+
		StringDecoder.decode(4400)+change+StringDecoder.decode(4400)+percent+StringDecoder.decode(4400)+code+StringDecoder.decode(4400);
	}
	/**
	 * Six fields with the same separator after each: nav, closing, opening, high, low, then date.
	 */
	public String toDetailString() {
		return nav+StringDecoder.decode(4400)+closing+StringDecoder.decode(4400)+opening+StringDecoder.decode(4400)+high+StringDecoder.decode(4400)
		+low+StringDecoder.decode(4400)+date+StringDecoder.decode(4400);
	}
	/**
	 * Like toDetailString but without low, so five fields, each followed by the separator.
	 */
	public String toShortString(){
		return nav+StringDecoder.decode(4400)+closing+StringDecoder.decode(4400)+opening+StringDecoder.decode(4400)+high+StringDecoder.decode(4400)
		+date+StringDecoder.decode(4400);
	}
}
