package com.zaldavia.chart;

import text.StringDecoder;

public class volume extends TA_baseIndicator {

	public volume(TechnicalChart tcc, int graphIndex) {
		this.background = tcc;
		this.graphIndex = graphIndex;
		this.name = StringDecoder.decode(-29981);
	}

	/**
	 * Puts the series in a new window. If CreateVolume returns Integer.MAX_VALUE, that window is
	 * deleted and Integer.MAX_VALUE is returned as the failure value.
	 */
	@Override
	public int createSeries(String seriesName, int paramIndex) {
		this.seriesIndex = paramIndex;
		this.name = seriesName + this.getParamString() + StringDecoder.decode(-32129) + this.background.getGraphName(this.graphIndex) + StringDecoder.decode(11019);
		int tempHandle = this.background.createWindow(this.background.getWindowOnTop());
		this.seriesData = this.background.CreateVolume(this.getSeriesName(), tempHandle);

		if (this.seriesData == Integer.MAX_VALUE) {
			this.background.deleteWindow(tempHandle);
			return Integer.MAX_VALUE;
		}
		// Window colour, y-axis colour and y-axis side are copied from the source graph so the
		// volume pane matches it.
		this.background.setWindowColor(tempHandle, this.background.getWindowColor(this.background.getWindowHandleFromGraph(this.graphIndex)));

		this.background.setGraphYaxisColor(this.seriesData, this.background.getGraphYaxisColor(this.graphIndex));

		this.background.setGraphYaxisVisible(this.seriesData, true, this.background.getGraphYaxisSide(this.graphIndex));
		return this.seriesData;
	}

	@Override
	public void add() {
		this.calculate(0);
	}

	public void calculate(int from) {
		double sum = 0;
		for (int i = from; i < this.background.getNumOfDataPoints(this.graphIndex); i++) {

			sum = this.background.getVolume(this.graphIndex, i);
			double d = this.background.getDate(this.graphIndex, i);

			// Volume is copied unchanged through addDataToVolume, with no Double.MAX_VALUE
			// filtering.
			this.background.addDataToVolume(this.seriesData, d, sum);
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
