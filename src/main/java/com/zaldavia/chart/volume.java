/*
 * Copies the base graph's per-bar volume into a volume series placed in a newly created chart
 * window. createIndicator builds the window and series, then copies the window color and y-axis
 * color and side from the base graph. add and update then call calculate, which writes every bar's
 * volume with its date through addDataToVolume.
 */
package com.zaldavia.chart;

import text.StringDecoder;

public class volume extends TA_baseIndicator {

	public volume(TechnicalChart tcc, int graphIndex) {
		this.chart = tcc;
		this.baseGraphHandle = graphIndex;
		this.indicatorName = StringDecoder.decode(-29981);
	}

	/**
	 * Returns Integer.MAX_VALUE when CreateVolume reports failure with that value, deleting the
	 * window it just created so no empty window is left. Otherwise it returns the new series
	 * handle, which calculate writes into.
	 */
	@Override
	public int createIndicator(String seriesName, int paramIndex) {
		this.sourceIndex = paramIndex;
		// The name combines seriesName, the parameter text (empty here) and the base graph's name
		// between two fixed fragments.
		this.indicatorName = seriesName + this.getParamString() + StringDecoder.decode(-32129) + this.chart.getGraphName(this.baseGraphHandle) + StringDecoder.decode(11019);
		int tempHandle = this.chart.createWindow(this.chart.getWindowOnTop());
		this.indicatorHandle = this.chart.CreateVolume(this.getIndicatorName(), tempHandle);

		if (this.indicatorHandle == Integer.MAX_VALUE) {
			this.chart.deleteWindow(tempHandle);
			return Integer.MAX_VALUE;
		}
		this.chart.setWindowColor(tempHandle, this.chart.getWindowColor(this.chart.getWindowHandleFromGraph(this.baseGraphHandle)));

		this.chart.setGraphYaxisColor(this.indicatorHandle, this.chart.getGraphYaxisColor(this.baseGraphHandle));

		this.chart.setGraphYaxisVisible(this.indicatorHandle, true, this.chart.getGraphYaxisSide(this.baseGraphHandle));
		return this.indicatorHandle;
	}

	@Override
	public void add() {
		this.calculate(0);
	}

	public void calculate(int from) {
		double sum = 0;
		for (int i = from; i < this.chart.getNumOfDataPoints(this.baseGraphHandle); i++) {

			// Each bar's volume is written as it stands, with no smoothing or running total.
			sum = this.chart.getVolume(this.baseGraphHandle, i);
			double d = this.chart.getDate(this.baseGraphHandle, i);

			this.chart.addDataToVolume(this.indicatorHandle, d, sum);
		}
	}

	@Override
	public void update() {
		this.calculate(0);
	}

	@Override
	public void setLocalVars() {

	}

	@Override
	public String getParamString() {
		return "";
	}
	
	@Override
	public String getIndicatorValues() {
		return (StringDecoder.decode(-28322));
	}
}
