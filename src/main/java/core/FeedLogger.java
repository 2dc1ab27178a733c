/*
 * Keeps a shared table of market-watch packets grouped by type code and symbol, and appends each
 * packet only if add finds its timestamp on or after a cutoff date and time taken from SDataStore.
 */
package core;

import text.StringDecoder;

import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class FeedLogger {
/**
 * Shared by every instance. Each key is typeCode, a decoded string and symbol concatenated, and
 * each value is a Vector of accepted packets in arrival order, with no duplicate check.
 */
public static Hashtable watchesByKey=new Hashtable();
	public FeedLogger() {
	}
	
	public void logWatch(packetMktWatch watch) {
		// The group is created before filtering, so a packet that add rejects still leaves an
		// empty Vector under its key.
		if (watchesByKey.containsKey(watch.typeCode+StringDecoder.decode(20666)+watch.symbol)==false) watchesByKey.put(watch.typeCode+StringDecoder.decode(20666)+watch.symbol,new Vector(20));
		if (add(watch)) ( (Vector) watchesByKey.get(watch.typeCode+StringDecoder.decode(20666)+watch.symbol)).add(watch);
		watch=null;
	}
	private boolean add(packetMktWatch watch) {
		String dateTime = "";
		int index = 0;
		boolean bRet = false;
		try {
			String watchTime = watch.timestamp.trim();
			dateTime = watchTime.substring(0, watchTime.indexOf(StringDecoder.decode(2557))).trim();
			StringTokenizer dateStr = new StringTokenizer(dateTime,StringDecoder.decode(5391));
			int day = Integer.parseInt(dateStr.nextToken());
			int month = Integer.parseInt(dateStr.nextToken());
			int year = Integer.parseInt(dateStr.nextToken());
			GregorianCalendar date = null;
			// Month is decremented because GregorianCalendar months are zero-based. The cutoff
			// below passes SDataStore.clientId2 unchanged, so that value must already be
			// zero-based, and its year is fileYear plus 1900.
			date = new GregorianCalendar(year, month-1, day);
			GregorianCalendar fromDate = new GregorianCalendar((Integer.parseInt(SDataStore.fileYear)+1900),Integer.parseInt(SDataStore.clientId2),Integer.parseInt(SDataStore.exchange));
			boolean afterFromDate;
			if (date.before(fromDate)) afterFromDate = false;
			else afterFromDate = true;
			date = null;
			fromDate = null;
			if (afterFromDate == false) {
				return bRet;
			}
			dateTime = watchTime.substring(watchTime.indexOf(StringDecoder.decode(2557))+1).trim();
			date = null;
			dateStr = new StringTokenizer(dateTime,StringDecoder.decode(26009));
			int hour = Integer.parseInt(dateStr.nextToken());
			int minute = Integer.parseInt(dateStr.nextToken());
			int second = Integer.parseInt(dateStr.nextToken());
			date = new GregorianCalendar(year, month-1, day, hour, minute, second);
			String fromTime = SDataStore.keyPrefixA;
			// Type codes listed in SDataStore.entryKeys use the tabLabel cutoff time instead of
			// keyPrefixA; both are read as hour, minute, second.
			if (SDataStore.entryKeys.contains(watch.typeCode)) fromTime = SDataStore.tabLabel;
			dateStr = new StringTokenizer(fromTime,StringDecoder.decode(26009));
			hour = Integer.parseInt(dateStr.nextToken());
			minute = Integer.parseInt(dateStr.nextToken());
			second = Integer.parseInt(dateStr.nextToken());
			fromDate = new GregorianCalendar((Integer.parseInt(SDataStore.fileYear)+1900),Integer.parseInt(SDataStore.clientId2),Integer.parseInt(SDataStore.exchange),hour,minute,second);
			if (date.before(fromDate)) bRet = false;
			else bRet = true;
			date = null;
			fromDate = null;
			if (bRet == false) {
				return bRet;
			}
		} catch (Exception e) {
			// an unparsable time leaves the watch out
		}
		// True only when both the date and the time checks pass; any parse failure, such as a
		// missing date marker, leaves it false.
		return bRet;
	}
}
