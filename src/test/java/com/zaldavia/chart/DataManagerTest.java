package com.zaldavia.chart;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * Daily rows from Friday 5 January 2024 to Friday 2 February 2024 grouped into two-week buckets:
 * the first bucket ends at the next Friday, the later ones step 14 days.
 */
public class DataManagerTest {
	@Test
	public void twoWeekCompressionStartingOnAFriday() {
		DataManager manager = new DataManager();
		manager.createStorage("ACME");
		int[][] days = { { 1, 5 }, { 1, 8 }, { 1, 9 }, { 1, 10 }, { 1, 11 }, { 1, 12 }, { 1, 15 }, { 1, 16 },
			{ 1, 17 }, { 1, 18 }, { 1, 19 }, { 1, 22 }, { 1, 23 }, { 1, 24 }, { 1, 25 }, { 1, 26 }, { 1, 29 },
			{ 1, 30 }, { 1, 31 }, { 2, 1 }, { 2, 2 } };
		for (int[] d : days)
			manager.addOhlcDatum("ACME", 20240000000000d + d[0] * 100000000d + d[1] * 1000000d, 100, 101, 99, 100, 1000, 0, 0, 0);

		TA_dataset weeks = manager.convert("ACME", 2, 3, 2);
		assertEquals(3, weeks.size());
	}
}
