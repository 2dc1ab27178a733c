/*
 * Groups the rows of a stored price dataset into coarser bars: minute, hourly, daily, weekly,
 * monthly, quarterly, half-year or yearly. It also keeps the per-instrument storages those
 * datasets come from. convert fetches the source through getDataset and walks its rows in order,
 * adding each row to the pending dataset with addPending. When a row reaches the moving boundary
 * Calendar, convert folds pending into one row of result through insertDatum and the max, min and
 * sum helpers. Timestamps are doubles packed as year, month, day, hour, minute and second digits,
 * which yearOf to secondOf unpack, and the fields source, result and pending hold one conversion's
 * working state, so a convert call must finish before another starts on the same instance.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import java.util.Calendar;
import java.util.Hashtable;

public class DataManager {
	/**
	 * The dataset being compressed, fetched again at the start of each convert call.
	 */
	private TA_dataset source = null;
	/**
	 * Output of convert. It is reset to null at the start of each call and created by the first
	 * insertDatum call, so it stays null if no bucket is ever flushed.
	 */
	private TA_dataset result = null;
	/**
	 * Rows of the bucket being built. It is set to null each time a bucket closes so the next
	 * addPending starts a new dataset, and the max, min and sum helpers read it.
	 */
	private TA_dataset pending = null;

	/**
	 * Passed unchanged to every DataStorage, TA_dataset and TA_datum this class creates.
	 */
	private Globals globals;

	/**
	 * Timestamps pack digits as YYYYMMDDhhmmss into one double, so dividing by 10^10 and
	 * truncating leaves the four leading year digits.
	 */
	public int yearOf(double x) {
		double tmp = x / 10000000000.0;
		return (int) tmp;
	}

	/**
	 * Keeping the last four digits leaves mmss, and the integer division by 100 drops the seconds;
	 * a value ending in 3045 gives 30. The cast applies to x before the division.
	 */
	public int minuteOf(double x) {
		x = x % 10000;
		return ((int) x / 100);
	}

	/**
	 * The last six digits are hhmmss, and dividing by 10^4 keeps hh, so a value ending in 093045
	 * gives 9.
	 */
	public int hourOf(double x) {
		x = x % 1000000;
		return (int) x / 10000;
	}

	/**
	 * The last two digits of the packed value are the seconds.
	 */
	public int secondOf(double x) {
		return (int) (x % 100);
	}

	// returns rounded of month one of 2,5,8,11
	private int roundMonth(int month) {
		// The month is the zero-based Calendar month, so the result is the last month of its
		// quarter: 0, 1 or 2 give 2, 6 gives 8, and 9 gives 11.
		if (month <= 2)
			return 2;
		else if (month <= 5)
			return 5;
		else if (month > 8)
			return 11;
		else
			return 8;
	}

	/**
	 * The last eight digits are DDhhmmss, and dividing by 10^6 keeps DD.
	 */
	public int dayOf(double x) {
		x = x % 100000000;
		return (int) (x / 1000000);
	}

	/**
	 * The last ten digits are MMDDhhmmss, and dividing by 10^8 keeps the one-based month, which
	 * every caller here turns into a Calendar month by subtracting 1.
	 */
	public int monthOf(double x) {
		x = x % 10000000000.0;
		return (int) (x / 100000000);
	}
	
	/**
	 * Returns the source compressed into buckets of compressionType and interval. It returns null
	 * when no storage exists for the code, when the dataset type does not accept that compression,
	 * or when no output row is written. Each row is tested against boundary. A crossing flushes
	 * the collected rows as one output row and moves boundary on, then the row joins pending, and
	 * the last row flushes whatever is pending.
	 */
	public TA_dataset convert(String instrumentCode, int datasetType,
			int compressionType, int interval) {
		// Cleared so insertDatum starts a fresh dataset instead of appending to the output of an
		// earlier call.
		result = null;
		double volumeElement = 0.0;
		double lastCloseElement = 0.0;
		double lowElement = 0.0;
		double highElement = 0.0;
		double temp4 = 0.0;
		double openElement = 0.0;
		double closeElement = 0.0;
		double timeElement = 0.0;
		double temp8 = 0.0;
		double tradeValueElement = 0.0;
		double tradeCountElement = 0.0;
		double openInterestElement = 0.0;

		// True until the first crossing; that crossing only places the boundary, since there are
		// no collected rows to flush yet.
		boolean firstTime = true;
		int init = 0;
		source = getDataset(instrumentCode, datasetType);
		if (source == null)
			return null;
		// Compression type 8 hands back the source itself, unconverted. Dataset type 1 accepts
		// only minute and hourly grouping and type 2 only daily through yearly; other pairs give
		// null.
		if (compressionType == 8) {
			return source;
		} else if (datasetType == 1
				&& compressionType != TA_dataset.HOURLY
				&& compressionType != TA_dataset.MINUTE)
			return null;
		else if ((datasetType == 2)
				&& (compressionType != TA_dataset.DAILY
						&& compressionType != TA_dataset.WEEKLY
						&& compressionType != TA_dataset.MONTHLY
						&& compressionType != TA_dataset.QUARTERLY
						&& compressionType != TA_dataset.HALFYEARLY && compressionType != TA_dataset.YEARLY))
			return null;

		// boundary marks the end of the current bucket, and dataDate is refilled with each row's
		// time. Lenient mode lets later set calls pass values past their range, such as minute 60
		// or day 32, and roll them into the next hour, day or month.
		Calendar boundary = Calendar.getInstance();
		Calendar dataDate = Calendar.getInstance();

		// data initialization
		boundary.setLenient(true);
		// Seeding boundary with the first row's own time makes that row equal boundary. The
		// equality tests in each case below count this as a crossing, so the first row opens the
		// first bucket.
		double init_date = source.getDataElementAt(0).getX();
		boundary.set(yearOf(init_date), monthOf(init_date) - 1, dayOf(init_date),
				hourOf(init_date), minuteOf(init_date), secondOf(init_date));

		// The cases differ in the crossing test, how boundary advances and which time stamps a
		// flushed row. Minute and hourly build rows from the single price y and pass zeros for
		// trade count, traded value and open interest, while the daily and coarser cases copy
		// every field.
		switch (compressionType) {
		case TA_dataset.MINUTE:
			for (int i = 0; i < source.data.size(); i++) {
				double t = source.getDataElementAt(i).getX();
				dataDate.set(yearOf(t), monthOf(t) - 1, dayOf(t),
						hourOf(t), minuteOf(t), secondOf(t));

				// A row crosses when it is later than boundary, or when its hour, minute and
				// second equal the boundary's. The second test is what catches the first row,
				// whose time equals boundary exactly.
				if (dataDate.after(boundary)
						|| (dataDate.get(Calendar.HOUR_OF_DAY) == boundary
								.get(Calendar.HOUR_OF_DAY)
								&& dataDate.get(Calendar.MINUTE) == boundary
										.get(Calendar.MINUTE) && dataDate
								.get(Calendar.SECOND) == boundary
								.get(Calendar.SECOND))) {

					// Flushes the rows collected so far. Open comes from the first pending row,
					// high and low from maxY2 and minY3, close from the last pending row and
					// volume from the sum, all stamped with the boundary time repacked into the
					// digit layout.
					if (!firstTime) {
						// Repacks boundary as YYYYMMDDhhmmss; Calendar months are zero-based, so 1
						// is added back to match monthOf.
						double joindate = ((boundary.get(Calendar.YEAR)) * 10000000000.0)
								+ ((boundary.get(Calendar.MONTH) + 1) * 100000000.0)
								+ (boundary.get(Calendar.DAY_OF_MONTH) * 1000000.0)
								+ (boundary.get(Calendar.HOUR_OF_DAY) * 10000.0)
								+ (boundary.get(Calendar.MINUTE) * 100.0)
								+ boundary.get(Calendar.SECOND);
						double x = ((TA_datum) pending.getDataElementAt(0)).y4;
						double y = maxY2();
						double y2 = minY3();
						double y3 = ((TA_datum) pending.getDataElementAt(pending.data
								.size() - 1)).y;
						double volume = sumVolume();
						insertDatum(source.getName()
								+ StringDecoder.decode(-30849), joindate, 
								x, y, y2,
								y3, volume, 0,0,0, compressionType, interval);
					}
					try {
						// Rounds the row's minute up to the next multiple of interval. With
						// interval 5, minute 12 gives (12/5+1)*5 = 15, and minute 57 gives 60,
						// which the lenient Calendar rolls into the next hour.
						int min_increment = ((minuteOf(t) / interval) + 1)
								* interval;
						boundary.set(yearOf(t), monthOf(t) - 1,
								dayOf(t), hourOf(t), min_increment, 0);
					} catch (Exception e) {
						e.getLocalizedMessage();
					}
					// Clearing pending makes the addPending call below start a new bucket with the
					// crossing row as its first member.
					pending = null;
					firstTime = false;

				}
				// This case reads only y and y5 from each source row, so the open, high, low and
				// close of every pending row are all that one price.
				timeElement = ((TA_datum) source.getDataElementAt(i)).getX();
				openElement = ((TA_datum) source.getDataElementAt(i)).y;
				highElement = ((TA_datum) source.getDataElementAt(i)).y;
				lowElement = ((TA_datum) source.getDataElementAt(i)).y;
				volumeElement = ((TA_datum) source.getDataElementAt(i)).y5;
				closeElement = ((TA_datum) source.getDataElementAt(i)).y;
				addPending(StringDecoder.decode(20639), timeElement, openElement, highElement, lowElement, closeElement,
						volumeElement, 0, 0, 0, compressionType, interval);
				// The last row is flushed here because no later row will cross a boundary to flush
				// it. If that row has just opened a bucket, the flushed row holds only that row.
				if (i == (source.data.size() - 1)) {
					double joindate = ((boundary.get(Calendar.YEAR)) * 10000000000.0)
							+ ((boundary.get(Calendar.MONTH) + 1) * 100000000.0)
							+ (boundary.get(Calendar.DAY_OF_MONTH) * 1000000.0)
							+ (boundary.get(Calendar.HOUR_OF_DAY) * 10000.0)
							+ (boundary.get(Calendar.MINUTE) * 100.0)
							+ boundary.get(Calendar.SECOND);
					double x = ((TA_datum) pending.getDataElementAt(0)).y4;
					double y = maxY2();
					double y2 = minY3();
					double y3 = ((TA_datum) pending.getDataElementAt(pending.data
							.size() - 1)).y;
					double volume = sumVolume();
					insertDatum(source.getName()
							+ StringDecoder.decode(-30849), joindate, 
							x, y, y2, y3,
							volume, 0,0,0, compressionType, interval);

				}
			}
			break;

		case TA_dataset.HOURLY:
			// Same flow as the minute case, but boundaries fall on whole hours counted from each
			// crossing row.
			for (int i = 0; i < source.data.size(); i++) {
				double t = source.getDataElementAt(i).getX();
				dataDate.set(yearOf(t), monthOf(t) - 1, dayOf(t),
						hourOf(t), minuteOf(t), secondOf(t));

				// Same test as the minute case with the day of month also compared; the first row
				// again matches through equality.
				if (dataDate.after(boundary)
						|| (dataDate.get(Calendar.DAY_OF_MONTH) == boundary
								.get(Calendar.DAY_OF_MONTH)
								&& dataDate.get(Calendar.HOUR_OF_DAY) == boundary
										.get(Calendar.HOUR_OF_DAY)
								&& dataDate.get(Calendar.MINUTE) == boundary
										.get(Calendar.MINUTE) && dataDate
								.get(Calendar.SECOND) == boundary
								.get(Calendar.SECOND))) {

					if (!firstTime) {
						double joindate = ((boundary.get(Calendar.YEAR)) * 10000000000.0)
								+ ((boundary.get(Calendar.MONTH) + 1) * 100000000.0)
								+ (boundary.get(Calendar.DAY_OF_MONTH) * 1000000.0)
								+ (boundary.get(Calendar.HOUR_OF_DAY) * 10000.0)
								+ (boundary.get(Calendar.MINUTE) * 100.0)
								+ boundary.get(Calendar.SECOND);
						double x = ((TA_datum) pending.getDataElementAt(0)).y4;
						double y = maxY2();
						double y2 = minY3();
						double y3 = ((TA_datum) pending.getDataElementAt(pending.data
								.size() - 1)).y;
						double volume = sumVolume();
						insertDatum(source.getName()
								+ StringDecoder.decode(-30849), joindate,
								x, y, y2, y3,
								volume, 0,0,0, compressionType, interval);
					}
					try {
						// The next boundary is the crossing row's hour plus interval, at minute
						// and second zero. Hour 23 with interval 1 gives hour 24, which leniency
						// rolls into the next day.
						boundary.set(yearOf(t), monthOf(t) - 1,
								dayOf(t), hourOf(t) + interval, 0, 0);
					} catch (Exception e) {
						e.getLocalizedMessage();
					}
					pending = null;
					firstTime = false;
				}
				timeElement = ((TA_datum) source.getDataElementAt(i)).getX();
				openElement = ((TA_datum) source.getDataElementAt(i)).y;
				highElement = ((TA_datum) source.getDataElementAt(i)).y;
				lowElement = ((TA_datum) source.getDataElementAt(i)).y;
				volumeElement = ((TA_datum) source.getDataElementAt(i)).y5;
				closeElement = ((TA_datum) source.getDataElementAt(i)).y;
				addPending(StringDecoder.decode(20639), timeElement, openElement, highElement, lowElement, closeElement,
						volumeElement, 0, 0, 0, compressionType, interval);
				if (i == (source.data.size() - 1)) {
					// This final stamp packs year through hour only, so its minute and second
					// digits are zero, the same values boundary holds after its first move here.
					double joindate = ((boundary.get(Calendar.YEAR)) * 10000000000.0)
							+ ((boundary.get(Calendar.MONTH) + 1) * 100000000.0)
							+ (boundary.get(Calendar.DAY_OF_MONTH) * 1000000.0)
							+ (boundary.get(Calendar.HOUR_OF_DAY) * 10000.0);
					double x = ((TA_datum) pending.getDataElementAt(0)).y4;
					double y = maxY2();
					double y2 = minY3();
					double y3 = ((TA_datum) pending.getDataElementAt(pending.data
							.size() - 1)).y;
					double volume = sumVolume();
					insertDatum(source.getName()
							+ StringDecoder.decode(-30849), joindate, 
							x, y, y2, y3,
							volume, 0,0,0, compressionType, interval);

				}
			}
			break;
		case TA_dataset.DAILY:

			// A one-day interval on a type 2 dataset returns the source object itself as result,
			// with no rows copied.
			if (interval == 1 && datasetType == 2) {
				result = source;
				break;
			}

			for (int i = 0; i < source.data.size(); i++) {
				double t = source.getDataElementAt(i).getX();
				dataDate.set(yearOf(t), monthOf(t) - 1, dayOf(t),
						hourOf(t), minuteOf(t), secondOf(t));

				// Crosses when later than boundary, or when both day of month and month are at
				// least the boundary's; the first row meets the second test because it equals
				// boundary.
				if (dataDate.after(boundary)
						|| (dataDate.get(Calendar.DAY_OF_MONTH) >= boundary
								.get(Calendar.DAY_OF_MONTH) && dataDate
								.get(Calendar.MONTH) >= boundary
								.get(Calendar.MONTH))) {

					if (!firstTime) {
						// A daily output row is stamped with the time of its first pending row,
						// not with the boundary as in the other cases.
						timeElement = ((TA_datum) pending.getDataElementAt(0)).getX();
						openElement = ((TA_datum) pending.getDataElementAt(0)).y4;
						highElement = maxY2();
						lowElement = minY3();
						lastCloseElement = ((TA_datum) pending.getDataElementAt(pending.data
								.size() - 1)).y;
						volumeElement = sumVolume();
						// Trade count, open interest and traded value are summed over the bucket
						// in the same way as volume.
						tradeCountElement = sumNoOfTrades();
						openInterestElement = sumOpenInterest();
						tradeValueElement = sumTradedValue();

						insertDatum(source.getName()
								+ StringDecoder.decode(-30849), timeElement, 
								openElement, highElement, lowElement, lastCloseElement, volumeElement,
								tradeCountElement, tradeValueElement, openInterestElement, compressionType, interval);

					}
					try {
						// The boundary moves to the crossing row's date plus interval days. Only
						// year, month and day are set, so the time of day stays as seeded from the
						// first row.
						boundary.set(yearOf(t), monthOf(t) - 1,
								dayOf(t) + interval);

					} catch (Exception e) {
						e.getLocalizedMessage();
					}
					pending = null;
					firstTime = false;

				}

				timeElement = ((TA_datum) source.getDataElementAt(i)).getX();
				// Each source row's open comes from y4, high from y2, low from y3 and close from
				// y. These are the same fields the helpers and the flush read back from pending.
				openElement = ((TA_datum) source.getDataElementAt(i)).y4;
				highElement = ((TA_datum) source.getDataElementAt(i)).y2;
				lowElement = ((TA_datum) source.getDataElementAt(i)).y3;
				volumeElement = ((TA_datum) source.getDataElementAt(i)).y5;
				tradeValueElement = ((TA_datum) source.getDataElementAt(i)).tradedValue;
				tradeCountElement = ((TA_datum) source.getDataElementAt(i)).noOfTrades;
				openInterestElement = ((TA_datum) source.getDataElementAt(i)).openInterest;
				closeElement = ((TA_datum) source.getDataElementAt(i)).y;
				addPending(StringDecoder.decode(20639), timeElement, openElement, highElement, lowElement, closeElement,
						volumeElement, tradeCountElement, tradeValueElement, openInterestElement, compressionType, interval);
				if (i == (source.data.size() - 1)) {
					// The final daily row takes the last source row's time, while earlier daily
					// flushes use the first pending row's time.
					timeElement = ((TA_datum) source.getDataElementAt(i)).getX();

					openElement = ((TA_datum) pending.getDataElementAt(0)).y4;
					highElement = maxY2();
					lowElement = minY3();
					lastCloseElement = ((TA_datum) pending.getDataElementAt(pending.data
							.size() - 1)).y;
					volumeElement = sumVolume();
					tradeCountElement = sumNoOfTrades();
					openInterestElement = sumOpenInterest();
					tradeValueElement = sumTradedValue();
					insertDatum(source.getName()
							+ StringDecoder.decode(-30849), timeElement, 
							openElement, highElement, lowElement, lastCloseElement, volumeElement, tradeCountElement, tradeValueElement, openInterestElement, 
							compressionType, interval);

				}
			}
			break;

		case TA_dataset.WEEKLY:
			for (int i = 0; i < source.data.size(); i++) {
				double t = source.getDataElementAt(i).getX();
				dataDate.set(yearOf(t), monthOf(t) - 1, dayOf(t),
						hourOf(t), minuteOf(t), secondOf(t));

				// Crosses when later than boundary, or when day, month and year are each at least
				// the boundary's.
				if (dataDate.after(boundary)
						|| (dataDate.get(Calendar.DAY_OF_MONTH) >= boundary
								.get(Calendar.DAY_OF_MONTH)
								&& dataDate.get(Calendar.MONTH) >= boundary
										.get(Calendar.MONTH) && dataDate
								.get(Calendar.YEAR) >= boundary
								.get(Calendar.YEAR))) {

					if (!firstTime) {
						double joindate = ((boundary.get(Calendar.YEAR)) * 10000000000.0)
								+ ((boundary.get(Calendar.MONTH) + 1) * 100000000.0)
								+ (boundary.get(Calendar.DAY_OF_MONTH) * 1000000.0)
								+ (boundary.get(Calendar.HOUR_OF_DAY) * 10000.0)
								+ (boundary.get(Calendar.MINUTE) * 100.0)
								+ boundary.get(Calendar.SECOND);
						double x = ((TA_datum) pending.getDataElementAt(0)).y4;
						double y = maxY2();
						double y2 = minY3();
						double y3 = ((TA_datum) pending.getDataElementAt(pending.data
								.size() - 1)).y;
						double volume = sumVolume();
						double noOfTrdes = sumNoOfTrades();
						double opnInt = sumOpenInterest();
						double traded = sumTradedValue();
						insertDatum(source.getName()
								+ StringDecoder.decode(-30849), joindate, 
								x, y, y2, y3,
								volume, noOfTrdes, traded, opnInt,
								compressionType, interval);

					}
					if (firstTime) {
						// Calendar.DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so 6 is
						// Friday. A first row dated Sunday to Thursday gives a positive wek and a
						// boundary on that week's Friday; Tuesday, for example, gives 6 - 3 = 3
						// days ahead. (interval - 1) whole weeks are then added.
						int wek = (6 - dataDate.get(Calendar.DAY_OF_WEEK));
						// A Friday row gives wek 0 and keeps the boundary on that day. A Saturday
						// row gives wek -1, and subtracting it moves the boundary one day on, to
						// Sunday.
						if (wek > 0)
							boundary.set(dataDate.get(Calendar.YEAR),
									dataDate.get(Calendar.MONTH),
									dataDate.get(Calendar.DAY_OF_MONTH) + wek
											+ ((interval - 1) * 7));
						else
							boundary.set(dataDate.get(Calendar.YEAR),
									dataDate.get(Calendar.MONTH),
									dataDate.get(Calendar.DAY_OF_MONTH)
											- wek + ((interval - 1) * 7));
					} else {
						// Later buckets move the boundary a whole interval of weeks; with interval
						// 2 that is 14 days past the previous boundary.
						boundary.set(boundary.get(Calendar.YEAR),
								boundary.get(Calendar.MONTH),
								boundary.get(Calendar.DAY_OF_MONTH)
										+ (interval * 7));
					}

					pending = null;
					firstTime = false;

				}

				timeElement = ((TA_datum) source.getDataElementAt(i)).getX();
				openElement = ((TA_datum) source.getDataElementAt(i)).y4;
				highElement = ((TA_datum) source.getDataElementAt(i)).y2;
				lowElement = ((TA_datum) source.getDataElementAt(i)).y3;
				volumeElement = ((TA_datum) source.getDataElementAt(i)).y5;
				tradeValueElement = ((TA_datum) source.getDataElementAt(i)).tradedValue;
				tradeCountElement = ((TA_datum) source.getDataElementAt(i)).noOfTrades;
				openInterestElement = ((TA_datum) source.getDataElementAt(i)).openInterest;
				closeElement = ((TA_datum) source.getDataElementAt(i)).y;
				addPending(StringDecoder.decode(20639), timeElement, openElement, highElement, lowElement, closeElement,
						volumeElement, tradeCountElement, tradeValueElement, openInterestElement, compressionType, interval);
				if (i == (source.data.size() - 1)) {
					double joindate = ((boundary.get(Calendar.YEAR)) * 10000000000.0)
							+ ((boundary.get(Calendar.MONTH) + 1) * 100000000.0)
							+ (boundary.get(Calendar.DAY_OF_MONTH) * 1000000.0)
							+ (boundary.get(Calendar.HOUR_OF_DAY) * 10000.0)
							+ (boundary.get(Calendar.MINUTE) * 100.0)
							+ boundary.get(Calendar.SECOND);
					double x = ((TA_datum) pending.getDataElementAt(0)).y4;
					double y = maxY2();
					double y2 = minY3();
					double y3 = ((TA_datum) pending.getDataElementAt(pending.data
							.size() - 1)).y;
					double volume = sumVolume();
					double noOfTrdes = sumNoOfTrades();
					double opnInt = sumOpenInterest();
					double traded = sumTradedValue();
					insertDatum(source.getName()
							+ StringDecoder.decode(-30849), joindate, 
							x, y, y2, y3,
							volume, noOfTrdes, traded, opnInt,
							compressionType, interval);

				}
			}
			break;

		case TA_dataset.MONTHLY:
			for (int i = 0; i < source.data.size(); i++) {
				double t = source.getDataElementAt(i).getX();
				dataDate.set(yearOf(t), monthOf(t) - 1, dayOf(t),
						hourOf(t), minuteOf(t), secondOf(t));

				// Crosses when later than boundary, or when the day equals the boundary's and
				// month and year are at least its own.
				if (dataDate.after(boundary)
						|| (dataDate.get(Calendar.DAY_OF_MONTH) == boundary
								.get(Calendar.DAY_OF_MONTH)
								&& dataDate.get(Calendar.MONTH) >= boundary
										.get(Calendar.MONTH) && dataDate
								.get(Calendar.YEAR) >= boundary
								.get(Calendar.YEAR))) {

					if (!firstTime) {
						double joindate = ((boundary.get(Calendar.YEAR)) * 10000000000.0)
								+ ((boundary.get(Calendar.MONTH) + 1) * 100000000.0)
								+ (boundary.get(Calendar.DAY_OF_MONTH) * 1000000.0)
								+ (boundary.get(Calendar.HOUR_OF_DAY) * 10000.0)
								+ (boundary.get(Calendar.MINUTE) * 100.0)
								+ boundary.get(Calendar.SECOND);
						double x = ((TA_datum) pending.getDataElementAt(0)).y4;
						double y = maxY2();
						double y2 = minY3();
						double y3 = ((TA_datum) pending.getDataElementAt(pending.data
								.size() - 1)).y;
						double volume = sumVolume();
						double noOfTrdes = sumNoOfTrades();
						double opnInt = sumOpenInterest();
						double traded = sumTradedValue();
						insertDatum(source.getName()
								+ StringDecoder.decode(-30849), joindate, 
								x, y, y2, y3,
								volume, noOfTrdes, traded, opnInt,
								compressionType, interval);

					}
					if (firstTime) {
						// The day is first set to 15 so that moving the month cannot spill into
						// the month after, and the next call then sets that month's last day. A
						// first row in month 0 with interval 1 gives January 31.
						boundary.set(dataDate.get(Calendar.YEAR),
								dataDate.get(Calendar.MONTH) + interval - 1, 15);
						// Leap years use the boundary's year after the month move, so February
						// gets 29 days when that year is divisible by 4 but not by 100, or
						// divisible by 400.
						boolean is_leap_year = isLeapYear(boundary.get(Calendar.YEAR));
						boundary.set(Calendar.DAY_OF_MONTH,
								daysInMonth(boundary.get(Calendar.MONTH),
										is_leap_year));

					} else {
						// Later buckets advance interval months from the current boundary, again
						// through day 15. From January 31 with interval 1 this gives February 15,
						// then February 28 or 29.
						boundary.set(boundary.get(Calendar.YEAR),
								boundary.get(Calendar.MONTH) + interval, 15);
						boolean is_leap_year = isLeapYear(boundary.get(Calendar.YEAR));
						boundary.set(Calendar.DAY_OF_MONTH,
								daysInMonth(boundary.get(Calendar.MONTH),
										is_leap_year));
					}

					pending = null;
					firstTime = false;

				}

				timeElement = ((TA_datum) source.getDataElementAt(i)).getX();

				openElement = ((TA_datum) source.getDataElementAt(i)).y4;
				highElement = ((TA_datum) source.getDataElementAt(i)).y2;
				lowElement = ((TA_datum) source.getDataElementAt(i)).y3;
				volumeElement = ((TA_datum) source.getDataElementAt(i)).y5;
				tradeValueElement = ((TA_datum) source.getDataElementAt(i)).tradedValue;
				tradeCountElement = ((TA_datum) source.getDataElementAt(i)).noOfTrades;
				openInterestElement = ((TA_datum) source.getDataElementAt(i)).openInterest;

				closeElement = ((TA_datum) source.getDataElementAt(i)).y;
				addPending(StringDecoder.decode(20639), timeElement, openElement, highElement, lowElement, closeElement,
						volumeElement, tradeCountElement, tradeValueElement, openInterestElement, compressionType, interval);
				if (i == (source.data.size() - 1)) {
					double joindate = ((boundary.get(Calendar.YEAR)) * 10000000000.0)
							+ ((boundary.get(Calendar.MONTH) + 1) * 100000000.0)
							+ (boundary.get(Calendar.DAY_OF_MONTH) * 1000000.0)
							+ (boundary.get(Calendar.HOUR_OF_DAY) * 10000.0)
							+ (boundary.get(Calendar.MINUTE) * 100.0)
							+ boundary.get(Calendar.SECOND);
					double x = ((TA_datum) pending.getDataElementAt(0)).y4;
					double y = maxY2();
					double y2 = minY3();
					double y3 = ((TA_datum) pending.getDataElementAt(pending.data
							.size() - 1)).y;
					double volume = sumVolume();
					double noOfTrdes = sumNoOfTrades();
					double opnInt = sumOpenInterest();
					double traded = sumTradedValue();
					insertDatum(source.getName()
							+ StringDecoder.decode(-30849), joindate, 
							x, y, y2, y3,
							volume, noOfTrdes, traded, opnInt,
							compressionType, interval);

				}
			}
			break;

		case TA_dataset.QUARTERLY:
			for (int i = 0; i < source.data.size(); i++) {
				double t = source.getDataElementAt(i).getX();
				dataDate.set(yearOf(t), monthOf(t) - 1, dayOf(t),
						hourOf(t), minuteOf(t), secondOf(t));
				if (dataDate.after(boundary)
						|| (dataDate.get(Calendar.DAY_OF_MONTH) == boundary
								.get(Calendar.DAY_OF_MONTH)
								&& dataDate.get(Calendar.MONTH) >= boundary
										.get(Calendar.MONTH) && dataDate
								.get(Calendar.YEAR) >= boundary
								.get(Calendar.YEAR))) {

					if (!firstTime) {
						double joindate = ((boundary.get(Calendar.YEAR)) * 10000000000.0)
								+ ((boundary.get(Calendar.MONTH) + 1) * 100000000.0)
								+ (boundary.get(Calendar.DAY_OF_MONTH) * 1000000.0)
								+ (boundary.get(Calendar.HOUR_OF_DAY) * 10000.0)
								+ (boundary.get(Calendar.MINUTE) * 100.0)
								+ boundary.get(Calendar.SECOND);
						double x = ((TA_datum) pending.getDataElementAt(0)).y4;
						double y = maxY2();
						double y2 = minY3();
						double y3 = ((TA_datum) pending.getDataElementAt(pending.data
								.size() - 1)).y;
						double volume = sumVolume();
						double noOfTrdes = sumNoOfTrades();
						double opnInt = sumOpenInterest();
						double traded = sumTradedValue();
						insertDatum(source.getName()
								+ StringDecoder.decode(-30849), joindate, 
								x, y, y2, y3,
								volume, noOfTrdes, traded, opnInt,
								compressionType, interval);

					}
					if (firstTime) {
						// roundMonth puts the first boundary in the last month of the row's
						// quarter, and (interval - 1) quarters are added. A row in month 4 with
						// interval 1 gives month 5, then June 30.
						boundary.set(dataDate.get(Calendar.YEAR),
								roundMonth(dataDate.get(Calendar.MONTH)) + 3
										* (interval - 1), 15);
						// After normalisation the month here is always 2, 5, 8 or 11, never
						// February, so the leap flag passed as false has no effect.
						boundary.set(Calendar.DAY_OF_MONTH,
								daysInMonth(boundary.get(Calendar.MONTH),
										false));

					} else {
						// Later buckets move interval quarters past the current quarter end; from
						// month 5 with interval 2 this gives month 11, December 31.
						boundary.set(boundary.get(Calendar.YEAR),
								roundMonth(boundary.get(Calendar.MONTH))
										+ (3 * interval), 15);
						boundary.set(Calendar.DAY_OF_MONTH,
								daysInMonth(boundary.get(Calendar.MONTH),
										false));
					}

					pending = null;
					firstTime = false;
				}

				timeElement = ((TA_datum) source.getDataElementAt(i)).getX();

				openElement = ((TA_datum) source.getDataElementAt(i)).y4;
				highElement = ((TA_datum) source.getDataElementAt(i)).y2;
				lowElement = ((TA_datum) source.getDataElementAt(i)).y3;
				volumeElement = ((TA_datum) source.getDataElementAt(i)).y5;
				tradeValueElement = ((TA_datum) source.getDataElementAt(i)).tradedValue;
				tradeCountElement = ((TA_datum) source.getDataElementAt(i)).noOfTrades;
				openInterestElement = ((TA_datum) source.getDataElementAt(i)).openInterest;
				closeElement = ((TA_datum) source.getDataElementAt(i)).y;
				addPending(StringDecoder.decode(20639), timeElement, openElement, highElement, lowElement, closeElement,
						volumeElement, tradeCountElement, tradeValueElement, openInterestElement, compressionType, interval);
				if (i == (source.data.size() - 1)) {
					double joindate = ((boundary.get(Calendar.YEAR)) * 10000000000.0)
							+ ((boundary.get(Calendar.MONTH) + 1) * 100000000.0)
							+ (boundary.get(Calendar.DAY_OF_MONTH) * 1000000.0)
							+ (boundary.get(Calendar.HOUR_OF_DAY) * 10000.0)
							+ (boundary.get(Calendar.MINUTE) * 100.0)
							+ boundary.get(Calendar.SECOND);
					double x = ((TA_datum) pending.getDataElementAt(0)).y4;
					double y = maxY2();
					double y2 = minY3();
					double y3 = ((TA_datum) pending.getDataElementAt(pending.data
							.size() - 1)).y;
					double volume = sumVolume();
					double noOfTrdes = sumNoOfTrades();
					double opnInt = sumOpenInterest();
					double traded = sumTradedValue();
					insertDatum(source.getName()
							+ StringDecoder.decode(-30849), joindate, 
							x, y, y2, y3,
							volume, noOfTrdes, traded, opnInt,
							compressionType, interval);

				}
			}
			break;

		case TA_dataset.HALFYEARLY:
			for (int i = 0; i < source.data.size(); i++) {
				double t = source.getDataElementAt(i).getX();
				dataDate.set(yearOf(t), monthOf(t) - 1, dayOf(t),
						hourOf(t), minuteOf(t), secondOf(t));

				// Unlike the monthly and yearly tests, the year is not compared here; a crossing
				// needs a later time, or an equal day with a month at least the boundary's.
				if (dataDate.after(boundary)
						|| (dataDate.get(Calendar.DAY_OF_MONTH) == boundary
								.get(Calendar.DAY_OF_MONTH) && dataDate
								.get(Calendar.MONTH) >= boundary
								.get(Calendar.MONTH))) {

					if (!firstTime) {
						double joindate = ((boundary.get(Calendar.YEAR)) * 10000000000.0)
								+ ((boundary.get(Calendar.MONTH) + 1) * 100000000.0)
								+ (boundary.get(Calendar.DAY_OF_MONTH) * 1000000.0)
								+ (boundary.get(Calendar.HOUR_OF_DAY) * 10000.0)
								+ (boundary.get(Calendar.MINUTE) * 100.0)
								+ boundary.get(Calendar.SECOND);
						double x = ((TA_datum) pending.getDataElementAt(0)).y4;
						double y = maxY2();
						double y2 = minY3();
						double y3 = ((TA_datum) pending.getDataElementAt(pending.data
								.size() - 1)).y;
						double volume = sumVolume();
						double noOfTrdes = sumNoOfTrades();
						double opnInt = sumOpenInterest();
						double traded = sumTradedValue();
						insertDatum(source.getName()
								+ StringDecoder.decode(-30849), joindate, 
								x, y, y2, y3,
								volume, noOfTrdes, traded, opnInt,
								compressionType, interval);
					}
					// interval is not used for half years. The boundary moves to June 30 or
					// December 31, chosen by the crossing row's month, and a December boundary
					// from an earlier bucket first moves one year ahead.
					if (!firstTime && boundary.get(Calendar.MONTH) == Calendar.DECEMBER) {
						boundary.set(Calendar.YEAR, boundary.get(Calendar.YEAR) + 1);
						boundary.set(Calendar.DAY_OF_MONTH, 30);
					}
					if (dataDate.get(Calendar.MONTH) <= Calendar.JUNE) {
						boundary.set(Calendar.MONTH, Calendar.JUNE);
						boundary.set(Calendar.DAY_OF_MONTH, 30);
					} else {
						boundary.set(Calendar.MONTH, Calendar.DECEMBER);
						boundary.set(Calendar.DAY_OF_MONTH, 31);
					}

					pending = null;
					firstTime = false;
				}

				timeElement = ((TA_datum) source.getDataElementAt(i)).getX();

				openElement = ((TA_datum) source.getDataElementAt(i)).y4;
				highElement = ((TA_datum) source.getDataElementAt(i)).y2;
				lowElement = ((TA_datum) source.getDataElementAt(i)).y3;
				volumeElement = ((TA_datum) source.getDataElementAt(i)).y5;
				tradeValueElement = ((TA_datum) source.getDataElementAt(i)).tradedValue;
				tradeCountElement = ((TA_datum) source.getDataElementAt(i)).noOfTrades;
				openInterestElement = ((TA_datum) source.getDataElementAt(i)).openInterest;
				closeElement = ((TA_datum) source.getDataElementAt(i)).y;
				addPending(StringDecoder.decode(20639), timeElement, openElement, highElement, lowElement, closeElement,
						volumeElement, tradeCountElement, tradeValueElement, openInterestElement, compressionType, interval);
				if (i == (source.data.size() - 1)) {
					double joindate = ((boundary.get(Calendar.YEAR)) * 10000000000.0)
							+ ((boundary.get(Calendar.MONTH) + 1) * 100000000.0)
							+ (boundary.get(Calendar.DAY_OF_MONTH) * 1000000.0)
							+ (boundary.get(Calendar.HOUR_OF_DAY) * 10000.0)
							+ (boundary.get(Calendar.MINUTE) * 100.0)
							+ boundary.get(Calendar.SECOND);
					double x = ((TA_datum) pending.getDataElementAt(0)).y4;
					double y = maxY2();
					double y2 = minY3();
					double y3 = ((TA_datum) pending.getDataElementAt(pending.data
							.size() - 1)).y;
					double volume = sumVolume();
					double noOfTrdes = sumNoOfTrades();
					double opnInt = sumOpenInterest();
					double traded = sumTradedValue();
					insertDatum(source.getName()
							+ StringDecoder.decode(-30849), joindate, 
							x, y, y2, y3,
							volume, noOfTrdes, traded, opnInt,
							compressionType, interval);

				}
			}
			break;

		case TA_dataset.YEARLY:
			for (int i = 0; i < source.data.size(); i++) {
				double t = source.getDataElementAt(i).getX();
				dataDate.set(yearOf(t), monthOf(t) - 1, dayOf(t),
						hourOf(t), minuteOf(t), secondOf(t));

				// Same crossing test as the monthly case: later than boundary, or an equal day
				// with month and year at least the boundary's.
				if (dataDate.after(boundary)
						|| (dataDate.get(Calendar.DAY_OF_MONTH) == boundary
								.get(Calendar.DAY_OF_MONTH)
								&& dataDate.get(Calendar.MONTH) >= boundary
										.get(Calendar.MONTH) && dataDate
								.get(Calendar.YEAR) >= boundary
								.get(Calendar.YEAR))) {

					if (!firstTime) {
						double joindate = ((boundary.get(Calendar.YEAR)) * 10000000000.0)
								+ ((boundary.get(Calendar.MONTH) + 1) * 100000000.0)
								+ (boundary.get(Calendar.DAY_OF_MONTH) * 1000000.0)
								+ (boundary.get(Calendar.HOUR_OF_DAY) * 10000.0)
								+ (boundary.get(Calendar.MINUTE) * 100.0)
								+ boundary.get(Calendar.SECOND);
						double x = ((TA_datum) pending.getDataElementAt(0)).y4;
						double y = maxY2();
						double y2 = minY3();
						double y3 = ((TA_datum) pending.getDataElementAt(pending.data
								.size() - 1)).y;
						double volume = sumVolume();
						double noOfTrdes = sumNoOfTrades();
						double opnInt = sumOpenInterest();
						double traded = sumTradedValue();
						insertDatum(source.getName()
								+ StringDecoder.decode(-30849), joindate, 
								x, y, y2, y3,
								volume, noOfTrdes, traded, opnInt,
								compressionType, interval);
					}
					if (firstTime) {
						// The first boundary is December 31 of the row's year plus interval - 1
						// years.
						boundary.set(dataDate.get(Calendar.YEAR)
								+ (interval - 1), Calendar.DECEMBER, 31);
					} else {
						// The first crossing always sets the boundary in December and later ones
						// change only its year, so each later crossing moves it interval years on,
						// to December 31.
						if (boundary.get(Calendar.MONTH) == Calendar.DECEMBER)
							boundary.set(Calendar.YEAR,
									boundary.get(Calendar.YEAR) + interval);
					}

					pending = null;
					firstTime = false;
				}

				timeElement = ((TA_datum) source.getDataElementAt(i)).getX();

				openElement = ((TA_datum) source.getDataElementAt(i)).y4;
				highElement = ((TA_datum) source.getDataElementAt(i)).y2;
				lowElement = ((TA_datum) source.getDataElementAt(i)).y3;
				volumeElement = ((TA_datum) source.getDataElementAt(i)).y5;
				tradeValueElement = ((TA_datum) source.getDataElementAt(i)).tradedValue;
				tradeCountElement = ((TA_datum) source.getDataElementAt(i)).noOfTrades;
				openInterestElement = ((TA_datum) source.getDataElementAt(i)).openInterest;
				closeElement = ((TA_datum) source.getDataElementAt(i)).y;
				addPending(StringDecoder.decode(20639), timeElement, openElement, highElement, lowElement, closeElement,
						volumeElement, tradeCountElement, tradeValueElement, openInterestElement, compressionType, interval);
				if (i == (source.data.size() - 1)) {
					double joindate = ((boundary.get(Calendar.YEAR)) * 10000000000.0)
							+ ((boundary.get(Calendar.MONTH) + 1) * 100000000.0)
							+ (boundary.get(Calendar.DAY_OF_MONTH) * 1000000.0)
							+ (boundary.get(Calendar.HOUR_OF_DAY) * 10000.0)
							+ (boundary.get(Calendar.MINUTE) * 100.0)
							+ boundary.get(Calendar.SECOND);
					double x = ((TA_datum) pending.getDataElementAt(0)).y4;
					double y = maxY2();
					double y2 = minY3();
					double y3 = ((TA_datum) pending.getDataElementAt(pending.data
							.size() - 1)).y;
					double volume = sumVolume();
					double noOfTrdes = sumNoOfTrades();
					double opnInt = sumOpenInterest();
					double traded = sumTradedValue();

					insertDatum(source.getName()
							+ StringDecoder.decode(-30849), joindate, 
							x, y, y2, y3,
							volume, noOfTrdes, traded, opnInt,
							compressionType, interval);

				}
			}
			break;
		}
		// The dataset built by insertDatum, the source itself for the daily shortcut, or null when
		// no row was written.
		return result;
	}

	/**
	 * Takes a zero-based Calendar month and returns its length; any value outside JANUARY to
	 * DECEMBER leaves days at 0.
	 */
	private int daysInMonth(int month, boolean is_leap_year) {
		int days = 0;
		switch (month) {
		case Calendar.JANUARY:
		case Calendar.MARCH:
		case Calendar.MAY:
		case Calendar.JULY:
		case Calendar.AUGUST:
		case Calendar.OCTOBER:
		case Calendar.DECEMBER:
			days = 31;
			break;
		case Calendar.APRIL:
		case Calendar.JUNE:
		case Calendar.SEPTEMBER:
		case Calendar.NOVEMBER:
			days = 30;
			break;
		case Calendar.FEBRUARY:
			if (is_leap_year)
				days = 29;
			else
				days = 28;
		}
		return days;
	}

	/**
	 * Year 400 is a leap year, 100 is not since it is divisible by 100 but not 400, and 8 is since
	 * it is divisible by 4 only.
	 */
	private boolean isLeapYear(int year) {
		if ((year % 400 == 0) || (year % 4 == 0 && year % 100 != 0))
			return true;
		else
			return false;
	}

	/**
	 * Lowest y3, the low, across pending. Starting from Double.MAX_VALUE, it returns that value
	 * when pending has no rows; pending must be non-null, which convert ensures by calling it only
	 * after addPending.
	 */
	private double minY3() {
		double y2 = Double.MAX_VALUE;
		for (int i = 0; i < pending.data.size(); i++) {
			y2 = Math.min(((TA_datum) pending.getDataElementAt(i)).y3, y2);
		}
		return y2;
	}

	/**
	 * Highest y2, the high, across pending; starting from 0 means a bucket whose highs are all
	 * negative reports 0.
	 */
	private double maxY2() {
		double y2 = 0;
		for (int i = 0; i < pending.data.size(); i++) {
			y2 = Math.max(y2, ((TA_datum) pending.getDataElementAt(i)).y2);
		}
		return y2;
	}

	/**
	 * Sums y5, the volume, over pending. The three sums below do the same for trade count, traded
	 * value and open interest.
	 */
	private double sumVolume() {
		double vol = 0;
		for (int i = 0; i < pending.data.size(); i++) {
			vol = vol + ((TA_datum) pending.getDataElementAt(i)).y5;
		}
		return vol;
	}

	private double sumNoOfTrades() {
		double vol = 0;
		for (int i = 0; i < pending.data.size(); i++) {
			vol = vol + ((TA_datum) pending.getDataElementAt(i)).noOfTrades;
		}
		return vol;
	}

	private double sumTradedValue() {
		double vol = 0;
		for (int i = 0; i < pending.data.size(); i++) {
			vol = vol + ((TA_datum) pending.getDataElementAt(i)).tradedValue;
		}
		return vol;
	}

	private double sumOpenInterest() {
		double vol = 0;
		for (int i = 0; i < pending.data.size(); i++) {
			vol = vol + ((TA_datum) pending.getDataElementAt(i)).openInterest;
		}
		return vol;
	}

	/**
	 * Storages keyed by the upper-cased instrument code, so every lookup below ignores case.
	 */
	private Hashtable storages;
	private Hashtable spareStorages;

	public DataManager() {
		storages = new Hashtable();
		spareStorages = new Hashtable();
	}

	/** This will create a new empty DataStorage in the DataManager */
	public void createStorage(String instrumentCode) {
		// A second call with the same code in any case replaces the earlier storage and its data,
		// and a null code throws at toUpperCase.
		DataStorage ds = new DataStorage(instrumentCode, globals);
		storages.put(instrumentCode.toUpperCase(), ds);
	}

	/**
	 * Adds a line datum to the storage of the label. Returns false if no
	 * storage exists for it.
	 */
	public boolean addLineDatum(String label, double time, double yData,
			double y2, double y3, double volume, double open) {
		// The label selects the storage by its upper-cased form but reaches DataStorage unchanged.
		DataStorage ds = (DataStorage) storages.get(label.toUpperCase());
		if (ds == null)
			return false;
		else
			ds.addLineDatum(label, time, yData, y2, y3, volume, open);
		return true;
	}

	/**
	 * Adds an ohlc datum to the storage of the label. Returns false if no
	 * storage exists for it.
	 */
	public boolean addOhlcDatum(String label, double timeElement,
			double openElement, double highElement, double lowElement,
			double closeElement, double volumeElement, double oi,
			double tradedvalue, double noOftrds) {

		// Arguments reach DataStorage in the order they arrive, with oi, tradedvalue and noOftrds
		// last.
		DataStorage ds = (DataStorage) storages.get(label.toUpperCase());
		if (ds == null)
			return false;
		else
			ds.addOhlcDatum(label, timeElement, openElement, highElement,
					lowElement, closeElement, volumeElement, oi, tradedvalue,
					noOftrds);
		return true;
	}


	/**
	 * Appends one row to result, creating result on the first call; convert calls it once for each
	 * closed bucket.
	 */
	public void insertDatum(String label, double timeElement,
			double openElement, double highElement, double lowElement,
			double closeElement, double volumeElement, double noversionElement,
			double tradeValueElement, double openInterestElement,
			int computeInterval, int timeInterval) {

		// Creating result here gives the dataset its name from the first row's label and its
		// compression settings from the convert arguments.
		if (result == null) {
			double[] time = new double[1];
			double[] open = new double[1];
			double[] high = new double[1];
			double[] low = new double[1];
			double[] close = new double[1];
			double[] volume = new double[1];
			double[] oi = new double[1];
			double[] tradedvalue = new double[1];
			double[] noOftrds = new double[1];
			time[0] = timeElement;
			// The array after time gets closeElement and the fifth array gets openElement. These
			// are the same positions the TA_datum constructor below receives them in, so the first
			// row and later rows share one layout, and convert reads open back from y4 and close
			// from y.
			open[0] = closeElement;
			high[0] = highElement;
			low[0] = lowElement;
			close[0] = openElement;
			volume[0] = volumeElement;
			// noversionElement goes into the array named oi and openInterestElement into the one
			// named noOftrds, in the same order as the last three TA_datum arguments below.
			oi[0] = noversionElement;
			tradedvalue[0] = tradeValueElement;
			noOftrds[0] = openInterestElement;

			result = new TA_dataset(label, time, open, high, low, close,
					volume, oi, tradedvalue, noOftrds, globals);

			result.setName(label);
			result.setCompressionType(computeInterval, timeInterval);
		} else {
			TA_datum datum = new TA_datum(timeElement, closeElement,
					highElement, lowElement, openElement, volumeElement,
					noversionElement, tradeValueElement, openInterestElement,
						globals);
			
			result.insertDatum(datum);
		}

	}

	/**
	 * Same construction as insertDatum but into pending, which collects the raw rows of the
	 * current bucket. The compression arguments are applied only when pending is first created.
	 */
	public void addPending(String label, double timeElement,
			double openElement, double highElement, double lowElement,
			double closeElement, double volumeElement, double noversionElement,
			double tradeValueElement, double openInterestElement,
			int computeInterval, int timeInterval) {

		// convert clears pending at each crossing, so the crossing row creates a new one here.
		if (pending == null) {
			double[] time = new double[1];
			double[] open = new double[1];
			double[] high = new double[1];
			double[] low = new double[1];
			double[] close = new double[1];
			double[] volume = new double[1];
			double[] oi = new double[1];
			double[] tradedvalue = new double[1];
			double[] nooftrds = new double[1];
			time[0] = timeElement;
			open[0] = closeElement;
			high[0] = highElement;
			low[0] = lowElement;
			close[0] = openElement;
			volume[0] = volumeElement;
			oi[0] = noversionElement;
			tradedvalue[0] = tradeValueElement;
			nooftrds[0] = openInterestElement;

			pending = new TA_dataset(label, time, open, high, low, close,
					volume, oi, tradedvalue, nooftrds, globals);

			pending.setName(label);
			pending.setCompressionType(computeInterval, timeInterval);
		} else {
			TA_datum datum = new TA_datum(timeElement, closeElement,
					highElement, lowElement, openElement, volumeElement,
					noversionElement, tradeValueElement, openInterestElement,
						globals);
			pending.insertDatum(datum);
		}

	}

	/**
	 * Given an instrumentCode and a type of data returns the TA_dataset of
	 * that type for that instrumentCode. If no storage can be found for the
	 * instrumentCode it will return a null.
	 */
	public TA_dataset getDataset(String instrumentCode, int type) {
		// Lookup uses the upper-cased code, matching createStorage, and a null code throws at
		// toUpperCase.
		DataStorage ds = (DataStorage) storages.get(instrumentCode.toUpperCase());
		// Type 2 selects the main dataset and any other type the alternate one.
		if (ds == null)
			return null;
		else if (type == 2)
			return ds.mainDataset;
		else
			return ds.altDataset;
	}

	/**
	 * Removes the dataset associated with this label from this DataManager
	 * 
	 */
	public void remove(String label) {
		// Removing a code that has no storage leaves the table unchanged.
		storages.remove(label.toUpperCase());
	}
}
