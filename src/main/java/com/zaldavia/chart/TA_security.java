package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.Color;
import java.text.NumberFormat;

/**
 * A security's prices, plotted as OHLC bars, candles, a line or a mountain against its own y axis.
 * Each datum holds close in y, high in y2, low in y3, open in y4 and volume in y5.
 */
public class TA_security extends TA_graphobject {

	/**
	 * Set for a tick series, which has one price per point.
	 */
	public boolean isTickChart = false;

	private Dataset[] ds;
	private int barPlottype = TA_ohlc.OHLC;

	@Override
	public void Initialize() {
		ds = new Dataset[2];
		yAxis = new TA_axis(ds, false, P);
		// scaleYaxis sets the range from getMinMaxYvalues.
		yAxis.setAutoScale(false);
		pObj = new TA_ohlc(ds, xAxis, yAxis, P);
	}

	TA_security(String name, AxisInterface xAxis, Plotarea plotarea, Background background, Globals globals, int handle, TechnicalChart chart) {
		super(name, xAxis, plotarea, background, globals, handle, chart);
	}

	/**
	 * Plots the given dataset in place of the current one.
	 */
	public void setDataset(TA_dataset dataset) {
		d = dataset;
		d.getGc().globals = G;
		for (int i = 0; i < d.data.size(); i++)
			((TA_datum) d.data.elementAt(i)).getGc().globals = G;
		ds[0] = d;
		yAxis.setDatasets(ds);
		yAxisScaleModified = true;
	}

	/**
	 * A tick series has one price per point, so it is drawn as a line; leaving tick mode brings
	 * back the plot type it had before.
	 */
	public void setTickChart(boolean tick) {
		if (tick && !isTickChart) {
			barPlottype = getPlottype();
			setPlottype(TA_ohlc.LINE);
		} else if (!tick && isTickChart) {
			setPlottype(barPlottype);
		}
		isTickChart = tick;
	}

	public boolean isExtendedDataset() {
		return d != null && d.isExtended;
	}

	/**
	 * The first point creates the dataset; later points are inserted in date order. A coloured
	 * point switches the plot to per-point colours.
	 */
	private void addDatum(TA_datum datum, Color color, boolean extended) {
		if (d == null) {
			TA_dataset set = new TA_dataset(Name, new double[0], new double[0], G);
			set.isExtended = extended;
			setDataset(set);
		}
		if (color != null) {
			datum.getGc().setLineColor(color);
			pObj.setIndividualColors(true);
		}
		d.insertDatum(datum);
	}

	/**
	 * Replaces the last point; with no dataset nothing happens.
	 */
	private void replaceLast(TA_datum datum, Color color) {
		if (d == null || d.data.size() == 0)
			return;
		d.data.removeElementAt(d.data.size() - 1);
		if (color != null) {
			datum.getGc().setLineColor(color);
			pObj.setIndividualColors(true);
		}
		d.data.addElement(datum);
	}

	/**
	 * A price-only point: open, high, low and close are all the value; binaryinfo is its volume,
	 * Double.MAX_VALUE standing for none.
	 */
	private TA_datum priceDatum(double date, double value, double binaryinfo) {
		return new TA_datum(date, value, value, value, value, binaryinfo < Double.MAX_VALUE ? binaryinfo : 0, G);
	}

	public void addDataPoint(double date, double value) {
		addDataPoint(date, value, Double.MAX_VALUE);
	}

	public void addDataPoint(double date, double value, double binaryinfo) {
		addDataPoint(date, value, binaryinfo, null);
	}

	public void addDataPoint(double date, double value, double binaryinfo, Color color) {
		addDatum(priceDatum(date, value, binaryinfo), color, false);
	}

	public void addDataPoint(double date, double open, double high, double low, double close, double volume) {
		addDataPoint(date, open, high, low, close, volume, null);
	}

	public void addDataPoint(double date, double open, double high, double low, double close, double volume, Color color) {
		addDatum(new TA_datum(date, close, high, low, open, volume, G), color, false);
	}

	public void addDataPoint(double date, double open, double high, double low, double close, double volume,
			double trades, double tradedValue, double openInterest) {
		addDataPoint(date, open, high, low, close, volume, trades, tradedValue, openInterest, null);
	}

	public void addDataPoint(double date, double open, double high, double low, double close, double volume,
			double trades, double tradedValue, double openInterest, Color color) {
		addDatum(new TA_datum(date, close, high, low, open, volume, trades, tradedValue, openInterest, G), color, true);
	}

	public void updateLastDataPoint(double date, double value) {
		updateLastDataPoint(date, value, Double.MAX_VALUE);
	}

	public void updateLastDataPoint(double date, double value, double binaryinfo) {
		updateLastDataPoint(date, value, binaryinfo, null);
	}

	public void updateLastDataPoint(double date, double value, double binaryinfo, Color color) {
		replaceLast(priceDatum(date, value, binaryinfo), color);
	}

	public void updateLastDataPoint(double date, double open, double high, double low, double close, double volume) {
		updateLastDataPoint(date, open, high, low, close, volume, null);
	}

	public void updateLastDataPoint(double date, double open, double high, double low, double close, double volume, Color color) {
		replaceLast(new TA_datum(date, close, high, low, open, volume, G), color);
	}

	public void updateLastDataPoint(double date, double open, double high, double low, double close, double volume,
			double trades, double tradedValue, double openInterest) {
		updateLastDataPoint(date, open, high, low, close, volume, trades, tradedValue, openInterest, null);
	}

	public void updateLastDataPoint(double date, double open, double high, double low, double close, double volume,
			double trades, double tradedValue, double openInterest, Color color) {
		replaceLast(new TA_datum(date, close, high, low, open, volume, trades, tradedValue, openInterest, G), color);
	}

	/**
	 * The datum at index, or null when there is none.
	 */
	private TA_datum datumAt(int index) {
		if (d == null || index < 0 || index >= d.data.size())
			return null;
		return (TA_datum) d.data.elementAt(index);
	}

	/**
	 * The datum dated exactly date, or null.
	 */
	private TA_datum datumOn(double date) {
		int index = getDatum(date);
		return index >= Integer.MAX_VALUE ? null : datumAt(index);
	}

	/**
	 * Field f of datum t, in TA_dataset's OPEN..OPENINT numbering; Double.MAX_VALUE when there is
	 * no datum.
	 */
	private double field(TA_datum t, int f) {
		if (t == null)
			return Double.MAX_VALUE;
		switch (f) {
			case TA_dataset.OPEN: return t.y4;
			case TA_dataset.HIGH: return t.y2;
			case TA_dataset.LOW: return t.y3;
			case TA_dataset.VOLUME: return t.y5;
			case TA_dataset.TRADEDVAL: return t.tradedValue;
			case TA_dataset.NOOFTRADES: return t.noOfTrades;
			case TA_dataset.OPENINT: return t.openInterest;
			default: return t.y;
		}
	}

	private TA_datum last() {
		return d == null ? null : datumAt(d.data.size() - 1);
	}

	public double getOpen(int index) { return field(datumAt(index), TA_dataset.OPEN); }
	public double getHigh(int index) { return field(datumAt(index), TA_dataset.HIGH); }
	public double getLow(int index) { return field(datumAt(index), TA_dataset.LOW); }
	public double getCurrent(int index) { return field(datumAt(index), TA_dataset.CLOSE); }
	public double getVolume(int index) { return field(datumAt(index), TA_dataset.VOLUME); }
	public double getTradedValue(int index) { return field(datumAt(index), TA_dataset.TRADEDVAL); }
	public double getNoOfTrades(int index) { return field(datumAt(index), TA_dataset.NOOFTRADES); }
	public double getOpenInterest(int index) { return field(datumAt(index), TA_dataset.OPENINT); }

	public double getOpen(double date) { return field(datumOn(date), TA_dataset.OPEN); }
	public double getHigh(double date) { return field(datumOn(date), TA_dataset.HIGH); }
	public double getLow(double date) { return field(datumOn(date), TA_dataset.LOW); }
	public double getCurrent(double date) { return field(datumOn(date), TA_dataset.CLOSE); }
	public double getVolume(double date) { return field(datumOn(date), TA_dataset.VOLUME); }
	public double getTradedValue(double date) { return field(datumOn(date), TA_dataset.TRADEDVAL); }
	public double getNoOfTrades(double date) { return field(datumOn(date), TA_dataset.NOOFTRADES); }
	public double getOpenInterest(double date) { return field(datumOn(date), TA_dataset.OPENINT); }

	public double getLastOpen() { return field(last(), TA_dataset.OPEN); }
	public double getLastHigh() { return field(last(), TA_dataset.HIGH); }
	public double getLastLow() { return field(last(), TA_dataset.LOW); }
	public double getLastCurrent() { return field(last(), TA_dataset.CLOSE); }
	public double getLastVolume() { return field(last(), TA_dataset.VOLUME); }
	public double getLastTradedValue() { return field(last(), TA_dataset.TRADEDVAL); }
	public double getLastNoOfTrades() { return field(last(), TA_dataset.NOOFTRADES); }
	public double getLastOpenInterest() { return field(last(), TA_dataset.OPENINT); }

	/**
	 * 0 OHLC bars, 1 line, 2 candles, 3 mountain.
	 */
	public int getPlottype() {
		return ((TA_ohlc) pObj).getPlotType();
	}

	public void setPlottype(int type) {
		((TA_ohlc) pObj).setPlotType(type);
	}

	public void setFillColor(Color fill, Color line) {
		((TA_ohlc) pObj).setFillColor(fill, line);
	}

	public void setTransparentFill(boolean fill) {
		((TA_ohlc) pObj).setTransparentFill(fill);
	}

	/**
	 * The name line, then open, high, low and close (a tick series: its price) at the date, each
	 * followed by the line colour's RGB. Null when no point has this date.
	 */
	@Override
	public String[] getValue(double date) {
		TA_datum t = datumOn(date);
		if (t == null)
			return null;

		NumberFormat nf = NumberFormat.getNumberInstance();
		nf.setMaximumFractionDigits(2);
		String rgb = StringDecoder.decode(4400) + getColor().getRGB();

		if (isTickChart)
			return new String[] {Name + rgb, StringDecoder.decode(-30000) + StringDecoder.decode(-31638) + nf.format(t.y) + rgb};

		return new String[] {Name + rgb,
			StringDecoder.decode(-30014) + StringDecoder.decode(-31638) + nf.format(t.y4) + rgb,
			StringDecoder.decode(-30009) + StringDecoder.decode(-31638) + nf.format(t.y2) + rgb,
			StringDecoder.decode(-30004) + StringDecoder.decode(-31638) + nf.format(t.y3) + rgb,
			StringDecoder.decode(21592) + StringDecoder.decode(-31638) + nf.format(t.y) + rgb};
	}

	/**
	 * The y range of the points in the x axis range: high and low for bars and candles, the close
	 * for a line or mountain; widened by the dependent graphs and horizontal lines, and by about
	 * five pixels at each end. Log10 values on a log axis.
	 */
	@Override
	public double[] getMinMaxYvalues() {
		double ymin = Double.MAX_VALUE;
		double ymax = -Double.MAX_VALUE;
		double xmin = startDate = xAxis.getAxisStart();
		double xmax = endDate = xAxis.getAxisEnd();
		boolean bars = getPlottype() == TA_ohlc.OHLC || getPlottype() == TA_ohlc.CANDLESTICK;

		if (((TA_xaxis) xAxis).isTickScaling()) {
			Dataset cal = xAxis.getDatasets()[0];
			xmin = cal.getDataElementAt(Math.max(0, (int) xmin)).getX();
			xmax = cal.getDataElementAt(Math.min(cal.data.size() - 1, (int) xmax)).getX();
		}

		if (dependentGraphs != null) {
			for (int i = 0; i < dependentGraphs.size(); i++) {
				double[] r = ((TA_graphobject) dependentGraphs.elementAt(i)).getMinMaxYvalues();
				// a dependent graph on a log axis reports log10 values
				if (((TA_axis) yAxis).getLogScale()) {
					r[0] = Math.pow(10, r[0]);
					r[1] = Math.pow(10, r[1]);
				}
				ymin = Math.min(ymin, r[0]);
				ymax = Math.max(ymax, r[1]);
			}
		}

		for (int i = 0; d != null && i < d.data.size(); i++) {
			TA_datum t = (TA_datum) d.data.elementAt(i);
			if (t.x < xmin)
				continue;
			if (t.x > xmax)
				break;
			ymin = Math.min(ymin, bars ? t.y3 : t.y);
			ymax = Math.max(ymax, bars ? t.y2 : t.y);
		}

		for (int i = 0; HorizPoints != null && i < HorizPoints.size(); i++) {
			ymin = Math.min(ymin, ((Double) HorizPoints.elementAt(i)).doubleValue());
			ymax = Math.max(ymax, ((Double) HorizPoints.elementAt(i)).doubleValue());
		}

		if (ymin == Double.MAX_VALUE)
			ymin = 0;
		if (ymax == -Double.MAX_VALUE)
			ymax = 1;
		if (ymin == ymax) {
			ymin -= 1;
			ymax += 1;
		}

		if (((TA_axis) yAxis).getLogScale()) {
			if (ymin <= 0) {
				((TA_axis) yAxis).setLogScale(false);
			} else {
				ymin = Math.log(ymin) / Math.log(10);
				ymax = Math.log(ymax) / Math.log(10);
			}
		}

		double pixels = (P.urY - P.llY) * B.gHeight;
		if (pixels > 1) {
			double extra = 5 * (ymax - ymin) / pixels;
			ymin -= extra;
			ymax += extra;
		}
		return new double[] {ymin, ymax};
	}

	/**
	 * Rescales the y axis when the x range has moved or a rescale was asked for.
	 */
	@Override
	public void scaleYaxis() {
		if (d == null)
			return;
		if (xAxis.getAxisStart() == startDate && xAxis.getAxisEnd() == endDate && !yAxisScaleModified)
			return;
		yAxisScaleModified = false;
		double[] r = getMinMaxYvalues();
		yAxis.setAxisStart(r[0]);
		yAxis.setAxisEnd(r[1]);
	}

	@Override
	public Transform getDataXm() {
		return pObj.getDataXm();
	}
}
