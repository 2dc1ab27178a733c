package com.zaldavia.chart;

import static org.junit.Assert.*;

import java.awt.Color;

import org.junit.Test;

/**
 * A live price on a chart compressed to 5-minute bars opens the bar that its time falls into,
 * dated at that bar's end.
 */
public class TAControlTest {
	@Test
	public void liveTickOpensTheBarItFallsInto() {
		new ParametersInfo();
		TAControl control = new TAControl();
		control.initialize();
		TechnicalChart chart = control.chart;
		int security = chart.CreateSecurity("ACME", chart.getBaseWindowHandle());
		chart.addDataToSecurity(security, 20240102095500d, 100, 100, 100, 100, 1000);
		chart.addDataToSecurity(security, 20240102100000d, 100, 100, 100, 100, 1000);
		((TA_dataset) ((TA_security) chart.FindGraph(security)).getDataset()).setCompressionType(0, 5);

		control.addPricePoint(security, 20240102100730d, 101, 101, 101, 101, 10);

		assertEquals(3, chart.getNumOfDataPoints(security));
		assertEquals(20240102101000d, chart.getDate(security, 2), 0);
	}

	@Test
	public void livePriceOnAnUncompressedChartReachesTheSecurity() {
		new ParametersInfo();
		TAControl control = new TAControl();
		control.initialize();
		TechnicalChart chart = control.chart;
		int security = chart.CreateSecurity("ACME", chart.getBaseWindowHandle());
		chart.addDataToSecurity(security, 20240102095500d, 100, 100, 100, 100, 1000);

		control.addPricePoint(security, 20240102100000d, 101, 102, 100, 101, 10);
		control.addPriceTick(security, 20240102100500d, 103, 5);

		assertEquals(3, chart.getNumOfDataPoints(security));
		assertEquals(3, control.getNumberOfXaxisPoints2());
		assertEquals(101, chart.getCurrent(security, 1), 0);
		assertEquals(103, chart.getCurrent(security, 2), 0);
	}

	@Test
	public void horizontalLineOnTheSecurityIsReadAndDeleted() {
		new ParametersInfo();
		TAControl control = new TAControl();
		control.initialize();
		TechnicalChart chart = control.chart;
		int security = chart.CreateSecurity("ACME", chart.getBaseWindowHandle());
		chart.addHorizLineToGraph(security, 105);
		chart.setHorizLineColorOfGraph(security, Color.pink);

		assertEquals(Color.pink, control.getHorizLineColorOfGraph(security));
		chart.deleteHorizLineFromGraph(security);
		assertTrue(((TA_graphobject) chart.FindGraph(security)).HorizPoints.isEmpty());
	}
}
