package core;

import text.StringDecoder;

import com.zaldavia.chart.DataManager;
import com.zaldavia.chart.DisplayPoints;
import com.zaldavia.chart.ParametersInfo;
import com.zaldavia.chart.ParametersInfoStub;
import com.zaldavia.chart.TAPage;
import com.zaldavia.chart.TA_events;
import com.zaldavia.chart.TechnicalChart;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Internal frame holding the technical chart page of one symbol. It loads the symbol's series
 * when opened, passes the market feed on to the page, and shows the page's data window, data
 * table and chart image. Registered by its title, which starts with the chart prefix, so the feed
 * and the desktop layout find it.
 */
public class IntradayChart extends PibInternalFrame implements DisplayPoints {
	public static ParametersInfoStub parametersInfo = new ParametersInfo();

	public TAPage chartView;
	/** Most points a series keeps; also passed to each chart panel. */
	public int chartMode = 1000;
	public Color chartBackground = Color.black;
	public Color chartForeground = Color.white;
	public Color chartGridColor = Color.darkGray;
	public Color indicatorUpColor = Color.green;
	public Color indicatorDownColor = Color.red;
	public Color volumeUpColor = Color.blue;
	public Color volumeDownColor = Color.yellow;
	public Color seriesUpColor = Color.green;
	public Color seriesDownColor = Color.red;
	public boolean defaultSettings = true;
	public boolean templateSettings = false;
	public boolean displayOption = false;
	public boolean chartOptions = false;
	public boolean reloadData = false;
	public boolean restricted = false;
	/** The market and symbol the page loads; the page names them symbol and time period. */
	public String currentSymbol;
	public String currentTimePeriod;
	public String seriesKey;
	public int seriesOption = 2;
	public boolean seriesScale = false;
	public int rangeStart = 0;
	public int rangeEnd = 1000;

	private TA_events activeEvents;
	private JInternalFrame dataWindow;
	private JList dataList;

	/**
	 * Opens the chart of symbol in market and starts loading its intraday series.
	 */
	public IntradayChart(String symbol, String market) {
		super(StringDecoder.decode(26009) + symbol + StringDecoder.decode(20666) + market, true, true, true, true, 0);
		currentSymbol = market;
		currentTimePeriod = symbol;
		seriesKey = market + StringDecoder.decode(20666) + symbol;
		chartView = new TAPage(new DataManager(), this);
		chartView.setShowControls(true);
		getContentPane().add(chartView);
		setSize(new Dimension(473, 350));
		SDataStore.openWindows.put(getTitle(), this);
		chartView.addSeries(currentSymbol, currentTimePeriod, null, StringDecoder.decode(4890), null);
	}

	@Override
	public void internalFrameClosed(javax.swing.event.InternalFrameEvent e) {
		SDataStore.openWindows.remove(getTitle());
		if (dataWindow != null) {
			dataWindow.dispose();
		}
		super.internalFrameClosed(e);
	}

	/**
	 * Hands a feed update of this symbol to the page: the trade price and quantity as a tick, the
	 * day's open, high and low with them as a candle, and the previous close as the reference line.
	 */
	public void addPoint(packetMktWatch watch) {
		chartView.updateValues(currentTimePeriod.toUpperCase() + StringDecoder.decode(2349) + currentSymbol.toUpperCase(),
				timeOf(watch.timestamp.trim()), watch.lastPrice, watch.volumeDelta, watch.openPrice, watch.highPrice,
				watch.lowPrice, watch.volumeDelta, watch.closePrice);
	}

	/**
	 * Reads the feed's "day month year hour:minute:second" as the number yyyyMMddHHmmss the chart
	 * dates its points with.
	 */
	private double timeOf(String stamp) {
		StringTokenizer date = new StringTokenizer(stamp.substring(0, stamp.indexOf(StringDecoder.decode(2557))), StringDecoder.decode(5391));
		StringTokenizer time = new StringTokenizer(stamp.substring(stamp.indexOf(StringDecoder.decode(2557)) + 1), StringDecoder.decode(26009));
		double day = Double.parseDouble(date.nextToken().trim());
		double month = Double.parseDouble(date.nextToken().trim());
		double year = Double.parseDouble(date.nextToken().trim());
		double hour = Double.parseDouble(time.nextToken().trim());
		double minute = Double.parseDouble(time.nextToken().trim());
		double second = Double.parseDouble(time.nextToken().trim());
		return year * 1.0E10D + month * 1.0E8D + day * 1.0E6D + hour * 1.0E4D + minute * 100.0D + second;
	}

	/**
	 * After a desktop layout change the page lays its charts out again.
	 */
	public void setRestored(boolean restored) {
		if (restored) {
			chartView.restorePage();
		}
	}

	/**
	 * A chart of the page was picked for adding securities: opens the security list.
	 */
	public void onChartSelected() {
		AddNewSecurity securities = new AddNewSecurity(this, 1);
		getDesktopPane().add(securities);
		securities.setVisible(true);
	}

	/**
	 * Opens (or brings back) the window listing the values under the chart cursor.
	 */
	public void showDataWindow() {
		if (dataWindow == null) {
			dataList = new JList();
			dataWindow = new JInternalFrame(getTitle(), true, true);
			dataWindow.setDefaultCloseOperation(JInternalFrame.HIDE_ON_CLOSE);
			dataWindow.getContentPane().add(new JScrollPane(dataList));
			dataWindow.setSize(200, 250);
			getDesktopPane().add(dataWindow);
		}
		dataWindow.setVisible(true);
		dataWindow.toFront();
	}

	/**
	 * Lists the date and the values of every graph at point index of the chart under the cursor.
	 */
	public void displayValue(int index, TechnicalChart chart) {
		if (activeEvents == null || dataWindow == null || !dataWindow.isVisible() || index == Integer.MAX_VALUE) {
			return;
		}
		String[] values = chart.getValues(chart.getXAxis().getDatasets()[0].getDataElementAt(index).getX());
		if (values == null) {
			return;
		}
		for (int i = 0; i < values.length; i++) {
			int colour = values[i].indexOf(StringDecoder.decode(4400));
			if (colour != -1) {
				values[i] = values[i].substring(0, colour);
			}
		}
		dataList.setListData(values);
	}

	/**
	 * The chart under the mouse takes the keyboard, so its shortcuts work and it becomes the page's
	 * active chart.
	 */
	public void activateEventInterface(TA_events events) {
		activeEvents = events;
		for (int i = 0; i < chartView.charts.size(); i++) {
			JComponent panel = (JComponent) chartView.charts.elementAt(i);
			if (Arrays.asList(panel.getMouseListeners()).contains(events) && !panel.hasFocus()) {
				panel.requestFocusInWindow();
			}
		}
	}

	public void deActivateEventInterface(TA_events events) {
		if (activeEvents == events) {
			activeEvents = null;
		}
	}

	/**
	 * Shows the chart's data points in a table frame.
	 */
	public void displayData(String[] headers, String[][] data) {
		JInternalFrame table = new JInternalFrame(getTitle(), true, true, true);
		table.getContentPane().add(new JScrollPane(new JTable(data, headers)));
		table.setSize(getSize());
		getDesktopPane().add(table);
		table.setVisible(true);
		table.toFront();
	}

	/**
	 * Saves the chart's data points as a delimited file named after the chart.
	 */
	public void exportData(String[] headers, String[][] data) {
		new JTable2CSV(new JTable(data, headers)).export(getTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
	}

	/**
	 * Shows the saved chart image for printing.
	 */
	public void showImage(String file, Dimension size) {
		new DisplayChartConfirmation(file, size).setVisible(true);
	}
}
