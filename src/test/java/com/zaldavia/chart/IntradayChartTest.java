package com.zaldavia.chart;

import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileWriter;

import org.junit.After;
import org.junit.Test;

import core.IntradayChart;
import core.SDataStore;
import text.StringDecoder;

/**
 * A chart opened for a symbol loads the day's ticks from the per-day file, a moving average added
 * the way the indicator dialog adds it is computed from those prices and drawn.
 */
public class IntradayChartTest {
	private File dir = new File(StringDecoder.decode(2349) + File.separatorChar + "chart-test");

	@After
	public void removeFiles() {
		for (File f : dir.listFiles())
			f.delete();
		dir.delete();
		dir.getParentFile().delete();
	}

	@Test
	public void movingAverageOfLoadedTicksIsComputedAndDrawn() throws Exception {
		SDataStore.userDir = "chart-test";
		SDataStore.fileYear = "124";
		SDataStore.clientId2 = "0";
		SDataStore.exchange = "2";
		String symbol = "ACME", market = "NSE";
		double[] close = new double[40];
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < close.length; i++) {
			close[i] = 100 + (i < 20 ? i : 40 - i);
			rows.append(String.format("20240102%s09%02d00%s%s%s%d%s", StringDecoder.decode(2349), 15 + i,
				StringDecoder.decode(-29870), close[i], StringDecoder.decode(-29870), 1000 + i, StringDecoder.decode(42)));
		}
		dir.mkdirs();
		FileWriter w = new FileWriter(new File(dir, StringDecoder.decode(-29867) + market + StringDecoder.decode(20666) + symbol
			+ "12402" + StringDecoder.decode(10665)));
		w.write(rows.toString());
		w.close();

		IntradayChart frame = new IntradayChart(symbol, market);
		for (int wait = 0; wait < 100 && (frame.chartView.currentPanel == null || !frame.chartView.isActiveChart(frame.chartView.currentPanel)); wait++)
			Thread.sleep(50);
		TAPanel panel = frame.chartView.currentPanel;
		TechnicalChart chart = panel.getChart();
		int security = chart.getBaseSecurity();
		assertEquals(close.length, chart.getNumOfDataPoints(security));

		TA_baseIndicator ma = panel.indicatorCalculator.createIndicator(IntradayChart.parametersInfo.paramIndex20, security);
		ma.setParameterValue(0, 5);
		int handle = panel.indicatorCalculator.computeIndicator(ma, IntradayChart.parametersInfo.paramIndex20);
		ma.add();
		panel.setIndividual(true, handle);

		assertEquals(close.length - 4, chart.getNumOfDataPoints(handle));
		for (int i = 4; i < close.length; i++)
			assertEquals((close[i - 4] + close[i - 3] + close[i - 2] + close[i - 1] + close[i]) / 5, chart.getYValue(handle, i - 4), 1e-9);

		BufferedImage image = new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB);
		Graphics g = image.getGraphics();
		g.setClip(0, 0, 800, 600);
		chart.resize(800, 600);
		chart.drawGraph(g);

		// the segment into bar 10 rises, the one into bar 30 falls
		assertTrue(near(image, chart, handle, 10, frame.indicatorUpColor));
		assertTrue(near(image, chart, handle, 30, frame.indicatorDownColor));
	}

	/**
	 * Whether the middle of the average's segment ending at bar i is drawn in colour c.
	 */
	private boolean near(BufferedImage image, TechnicalChart chart, int handle, int i, Color c) {
		Transform t = ((TA_graphobject) chart.FindGraph(handle)).getDataXm();
		Point a = t.point(i - 1, chart.getYValue(handle, i - 5)), b = t.point(i, chart.getYValue(handle, i - 4));
		int x = (a.x + b.x) / 2, y = 600 - (a.y + b.y) / 2;
		for (int dx = -1; dx <= 1; dx++)
			for (int dy = -1; dy <= 1; dy++)
				if (image.getRGB(x + dx, y + dy) == c.getRGB())
					return true;
		return false;
	}
}
