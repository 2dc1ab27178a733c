/*
 * Hosts a technical chart in a Swing panel and passes most calls through to that chart, using
 * graph, study or window handles. The constructor runs initialize, which creates the chart, its
 * event handler and its indicator calculator, and registers the handler for mouse, motion and key
 * input. Datasets come from the DataManager, which must be set before any method that loads them.
 * They are attached to securities and their points are copied onto the shared x axis. Live prices
 * and ticks either merge into the last bar or open a new one; then the visible range is moved,
 * indicators are recomputed and refresh asks for a repaint. Painting draws the chart into an
 * offscreen image the size of the panel, rebuilds that image when the size changes, and copies it
 * to the screen.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import core.SDataStore;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Calendar;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

/** This class contains all of the components from the chart. */

public class TAControl extends JPanel
{
	/** Component defining the chart. */
	public transient TechnicalChart chart;
	/** Handles events from the chart. */
	protected transient TA_events events;
	/** The offscreen image to draw to. */
	public transient Image offscreenImage;
	/** Last size of quadrant. Other than initially, the size of the quadrant is always the same as the size
	 * of offscreenImage. A mismatch between the two is taken as an indication of the quadrant having changed size
	 * and thus the need to recreate offscreenImage. */
	protected transient Dimension lastSize;
	/** Reference to the offscreen Graphics. */
	protected transient Graphics offscreenGraphics;
	/** Image for selection handle. */
	protected transient Image selectionImage;
	/** The indicator calculator. */
	protected transient TA_indicatorCalculator indicatorCalculator;
	/** Manages the datasets. */
	protected transient DataManager dataManager;
	private boolean graphsEnabled;
	/**
	 * Uptick color
	 */
	public Color upColor;
	/**
	 * Downtick color
	 */
	public Color downColor;
	/**
	 * Uptick fill color
	 */
	public Color upFillColor;
	/**
	 * Downtick fill color
	 */
	public Color downFillColor;
	private int pointCount;
	/** Names of the studies that are collected for the tick chart warning. */
	StringBuffer studyNames;

	/** Creates the control and initializes the chart.
	 */
	TAControl() {
		// Default colors and the point count are set first. initialize then builds the chart, so
		// every method that uses chart, events or indicatorCalculator works once construction
		// returns.
		graphsEnabled = true;
		upColor = Color.green;
		downColor = Color.red;
		upFillColor = Color.green;
		downFillColor = Color.red;
		pointCount = 200;
		initialize();
	}
	/**
	 * Gets the name of a given study.
	 * @param graphHandle The handle of the graph containing the study.
	 * @param studyHandle The handle of the study on the graph.	 
	 */
	public String getStudyName(int graphHandle, int studyHandle)
	{
		// The chart resolves both handles; this class adds no checks of its own.
		return chart.getStudyName(graphHandle, studyHandle);
	}

/*------------------------------------------------------------------------*/
	public void setStudyName(int graphHandle, int studyHandle, String name)
	{
		chart.setStudyName(graphHandle, studyHandle, name);
	}

	/*------------------------------------------------------------------------*/
	public void deleteWindow2(int windowHandle)
	{
		// Closes the window with this handle on the chart.
		chart.deleteWindow(windowHandle);
	}

/*------------------------------------------------------------------------*/
	public double getHorizPointAt(int index, int graphHandle)
	{
		TA_graphobject g;

		// The handle must name an indicator: another graph type throws ClassCastException here,
		// while an unknown handle gives null, which the cast lets through.
		g = (TA_indicator)chart.FindGraph(graphHandle);
		if (g == null)
		{
			// A missing graph returns Double.MAX_VALUE as a sentinel, not a point value.
			return Double.MAX_VALUE;
		}
		else
		{
			if (g.HorizPoints == null)
			{
				// No horizontal lines returns Integer.MAX_VALUE widened to double, a different
				// sentinel from the missing-graph case.
				return Integer.MAX_VALUE;
			}
			else
			{
				// The list holds Double objects, and index must lie within its size.
				return ((Double)g.HorizPoints.elementAt(index)).doubleValue();
			}

		}

	}
/*------------------------------------------------------------------------*/
	public void setEndDate(int end)
	{
		// Sets the last visible x-axis index; applyStudy passes the point count here, while the
		// price methods pass count minus one.
		chart.setEndDate(end);
	}

/*------------------------------------------------------------------------*/
	public void setDataManager(DataManager aDataManager)
	{
		// setSecurityDataset, setSecurityTickDataset and applyStudy all dereference this manager,
		// so it must be set before they run.
		dataManager = aDataManager;
	}

	
/*------------------------------------------------------------------------*/
	public void setSecurityDataset(int graphHandle, String symbol, boolean clearXaxis)
	{
		TA_dataset dataset;
		TA_security security;

		// The kind argument 2 is the same one applyStudy passes for symbols without the tick
		// suffix; setSecurityTickDataset passes 1. An unknown symbol returns null and leaves the
		// chart unchanged.
		dataset = dataManager.getDataset(symbol, 2);
		if (dataset == null)
		{
			return;
		}

		// The handle must name a security; any other graph type makes this cast throw
		// ClassCastException.
		security = (TA_security)chart.FindGraph(graphHandle);
		if (security == null)
		{
			return;
		}

		// The dataset is attached before the axis is touched, so the security and the axis end up
		// holding the same points.
		security.setDataset(dataset);
		if (clearXaxis)
		{
			// When clearXaxis is true the axis is rebuilt from this dataset alone; when false its
			// points are appended after the existing ones.
			chart.clearXaxisData();
		}

		addDatasetToXaxis(dataset);
	}

/*------------------------------------------------------------------------*/
	public void applyDataset(int graphHandle, TA_dataset dataset, boolean clearXaxis)
	{
		// Works like setSecurityDataset but takes a dataset the caller already has. applyStudy
		// calls it with clearXaxis false after clearing the axis once itself.
		TA_security security;

		security = (TA_security)chart.FindGraph(graphHandle);
		if (security == null)
		{
			return;
		}

		security.setDataset(dataset);
		if (clearXaxis)
		{
			chart.clearXaxisData();
		}

		addDatasetToXaxis(dataset);
	}

/*------------------------------------------------------------------------*/
	public void addDatasetToXaxis(TA_dataset dataset)
	{
		double thedate;
		double high;
		double low;
		double openprice;
		double lastprice;
		double volume;
		int i;

		// Copies every datum onto the x axis in dataset order; an empty dataset adds nothing. The
		// fields map as y4 to open, y2 to high, y3 to low, y to last price and y5 to volume.
		for (i=0; i<dataset.data.size(); i++)
		{
			thedate = ((TA_datum)dataset.getDataElementAt(i)).getX();
			openprice = ((TA_datum)dataset.getDataElementAt(i)).y4;
			high = ((TA_datum)dataset.getDataElementAt(i)).y2;
			low = ((TA_datum)dataset.getDataElementAt(i)).y3;
			lastprice = ((TA_datum)dataset.getDataElementAt(i)).y;
			volume = ((TA_datum)dataset.getDataElementAt(i)).y5;

			// One axis point is added per datum, so the axis grows by dataset.data.size() on each
			// call.
			chart.addPointToXaxis(thedate, openprice, high, low, lastprice, volume);
		}
	}

/*------------------------------------------------------------------------*/
	public void setGraphYaxisGridColor(int graphHandle, Color c)
	{
		// Forwards to the chart, which finds the graph by its handle.
		chart.setGraphYaxisGridColor(graphHandle, c);
	}

/*------------------------------------------------------------------------*/
	public void setXaxisGridColor(Color c)
	{
		chart.setXaxisGridColor(c);
	}

/*------------------------------------------------------------------------*/
	public Color getXaxisGridColor()
	{
		return chart.getXaxisGridColor();
	}

/*------------------------------------------------------------------------*/
	public String listStudyHandles(int graphHandle)
	{
		// Returns the chart's text listing of the study handles on this graph.
		return chart.listStudyHandles(graphHandle);
	}

/*------------------------------------------------------------------------*/
	public boolean getGraphYaxisGridVisible(int graphHandle)
	{
		return chart.getGraphYaxisGridVisible(graphHandle);
	}

/*------------------------------------------------------------------------*/
	public void setGraphYaxisGridVisible(int graphHandle, boolean visible)
	{
		chart.setGraphYaxisGridVisible(graphHandle, visible);
	}

/*------------------------------------------------------------------------*/
	public boolean getXaxisGridVisible()
	{
		return chart.getXaxisGridVisible();
	}

/*------------------------------------------------------------------------*/
	public void setXaxisGridVisible(boolean visible)
	{
		chart.setXaxisGridVisible(visible);
	}

/*------------------------------------------------------------------------*/
	public void applyStudy(int studyType, int average)
	{
		// Rebuilds every security's dataset for a new study type and averaging value. For type 8
		// it first checks for studies that cannot be shown and, if any are present, stops after a
		// dialog.
		TA_graphobject g;
		int i;
		int windowHandle;
		String symbolName;
		TA_dataset dataset;
		// This suffix marks a symbol name that carries extra data; it is removed before the
		// dataset is converted.
		String SPLIT_DATA = StringDecoder.decode(-30860);
		boolean firstTime;
		// Starts a fresh list on each call, so names from an earlier warning never carry over.
		studyNames = new StringBuffer();
		// Studies that cannot be shown on a tick chart: list them and ask the user
		if(studyType == 8 && ((indicatorCalculator.hasAverageTrueRange || indicatorCalculator.hasAccumulationDistribution ||
			  indicatorCalculator.hasChaikinsADOscillator || indicatorCalculator.hasChaikinsMoneyFlow || indicatorCalculator.hasDirectionalMovementADX || indicatorCalculator.hasEaseOfMovement ||
			  indicatorCalculator.hasLinearRegressionIndicator || indicatorCalculator.hasLinearRegressionSlope || indicatorCalculator.hasMoneyFlowIndex || indicatorCalculator.hasMedianPrice ||
			  indicatorCalculator.hasDirectionalMovementNDI || indicatorCalculator.hasNoOfTrades || indicatorCalculator.hasNegativeVolumeIndex || indicatorCalculator.hasDirectionalMovementPDI ||
			  indicatorCalculator.hasParabolicSAR || indicatorCalculator.hasQStick || indicatorCalculator.hasSwingIndex|| indicatorCalculator.hasStochasticOscillator ||
			  indicatorCalculator.hasTypicalPrice || indicatorCalculator.hasTRIX || indicatorCalculator.hasTradedValue || indicatorCalculator.hasUltimateOscillator ||
			  indicatorCalculator.hasVolatility || indicatorCalculator.hasVolumeOscillator || indicatorCalculator.hasWAP || indicatorCalculator.hasWeightedClose ||
			  indicatorCalculator.hasWilliamsAD || indicatorCalculator.hasWilliamsR)))
		  {
			// Each flag that is set appends that study's decoded name, in a fixed order, so the
			// dialog lists every blocking study.
			if(indicatorCalculator.hasAverageTrueRange)
				studyNames.append(StringDecoder.decode(-31488));
			if(indicatorCalculator.hasAccumulationDistribution)
				studyNames.append(StringDecoder.decode(-31468));
			if(indicatorCalculator.hasChaikinsADOscillator)
				studyNames.append(StringDecoder.decode(-31441));
			if(indicatorCalculator.hasChaikinsMoneyFlow)
				studyNames.append(StringDecoder.decode(-31419));
			if(indicatorCalculator.hasDirectionalMovementADX)
				studyNames.append(StringDecoder.decode(-31400));
			if(indicatorCalculator.hasEaseOfMovement)
				studyNames.append(StringDecoder.decode(-31379));
			if(indicatorCalculator.hasLinearRegressionIndicator)
				studyNames.append(StringDecoder.decode(-31363));
			if(indicatorCalculator.hasLinearRegressionSlope)
				studyNames.append(StringDecoder.decode(-31336));
			if(indicatorCalculator.hasMoneyFlowIndex)
				studyNames.append(StringDecoder.decode(-31313));
			if(indicatorCalculator.hasMedianPrice)
				studyNames.append(StringDecoder.decode(-31297));
			if(indicatorCalculator.hasDirectionalMovementNDI)
				studyNames.append(StringDecoder.decode(-31284));
			if(indicatorCalculator.hasNoOfTrades)
				studyNames.append(StringDecoder.decode(-31263));
			if(indicatorCalculator.hasNegativeVolumeIndex)
				studyNames.append(StringDecoder.decode(-31251));
			if(indicatorCalculator.hasDirectionalMovementPDI)
				studyNames.append(StringDecoder.decode(-31230));
			if(indicatorCalculator.hasParabolicSAR)
				studyNames.append(StringDecoder.decode(-31209));
			if(indicatorCalculator.hasQStick)
				studyNames.append(StringDecoder.decode(-31195));
			if(indicatorCalculator.hasSwingIndex)
				studyNames.append(StringDecoder.decode(-31187));
			if(indicatorCalculator.hasStochasticOscillator)
				studyNames.append(StringDecoder.decode(-31175));
			if(indicatorCalculator.hasTypicalPrice)
				studyNames.append(StringDecoder.decode(-31153));
			if(indicatorCalculator.hasTRIX)
				studyNames.append(StringDecoder.decode(-31139));
			if(indicatorCalculator.hasTradedValue)
				studyNames.append(StringDecoder.decode(-31132));
			if(indicatorCalculator.hasUltimateOscillator)
				studyNames.append(StringDecoder.decode(-31118));
			if(indicatorCalculator.hasVolatility)
				studyNames.append(StringDecoder.decode(-31098));
			if(indicatorCalculator.hasVolumeOscillator)
				studyNames.append(StringDecoder.decode(-31086));
			if(indicatorCalculator.hasWAP)
				studyNames.append(StringDecoder.decode(-31067));
			if(indicatorCalculator.hasWeightedClose)
				studyNames.append(StringDecoder.decode(-31043));
			if(indicatorCalculator.hasWilliamsAD)
				studyNames.append(StringDecoder.decode(-31028));
			if(indicatorCalculator.hasWilliamsR)
				studyNames.append(StringDecoder.decode(-31015));
			// Two buttons; the first is the default.
			String options[] = {StringDecoder.decode(-31002), StringDecoder.decode(-30999) };
		    // The dialog is modal and parented to the application frame kept in SDataStore, so the
		    // method waits here for the user's choice.
		    int selectedOption = JOptionPane.showOptionDialog( SDataStore.parentFrame, 
		                                                          StringDecoder.decode(-30994)+studyNames, StringDecoder.decode(-30872),
							                                               JOptionPane.YES_NO_OPTION, 
		                                                          JOptionPane.INFORMATION_MESSAGE, 
		                                                          null, options, options[0] 
		                                                        );
		    // Index 1, the second button, opens the indicators help. Any other result, including
		    // closing the dialog, takes the plain return below. In both cases the study is not
		    // applied.
		    if(selectedOption == 1)
		    {
		    	showIndicatorsHelp();
		    	studyNames = null;
		    	return;
		    }	    
		    studyNames = null;
		    return;
		 }
		// The axis is cleared only before the first dataset that converts successfully, so each
		// later security appends its points to the same axis.
		firstTime = true;
		// Walks every graph on the chart; only securities are converted.
		for (i=0; i<chart.Graphs.size(); i++)
		{
			g = (TA_graphobject)chart.Graphs.elementAt(i);
			if (g instanceof TA_security)
			{
				windowHandle = g.getHandle();
				((TA_security)g).getUpColor();
				((TA_security)g).getDnColor();
				// Uses the name of the security's current dataset as the symbol to convert.
				symbolName = ((TA_security)g).getDataset().getName();
				// A security already in tick mode leaves it for any study type other than 8.
				if (((TA_security)g).isTickChart)
				{
					if (studyType != 8) 
					{
						((TA_security)g).setTickChart(false);
					}
				}
				// Study type 8 puts every security in tick mode.
				if (studyType == 8) 
				{
					((TA_security)g).setTickChart(true);
				}

				// Removes the suffix and one extra character before it. For example, a
				// 10-character name ending in a 4-character suffix becomes substring(0, 5).
				if (symbolName.endsWith(SPLIT_DATA))
				{
					symbolName = symbolName.substring(0, symbolName.length() - SPLIT_DATA.length() - 1);
				}

				// Kind 1 is chosen when the name ends with the second decoded suffix, otherwise
				// kind 2; these match the kinds used by setSecurityTickDataset and
				// setSecurityDataset.
				dataset =
					dataManager.convert(symbolName,
						symbolName.endsWith(StringDecoder.decode(4890)) ? 1 : 2,
						studyType,
						average);
				// A null conversion skips this security: it keeps its old dataset and does not
				// trigger the axis clear.
				if (dataset != null)
				{
					if (firstTime)
					{
						chart.clearXaxisData();
						firstTime = false;
					}
					// The axis was already cleared, so clearXaxis is false here. The indicators
					// for this window are then recomputed from the new points.
					applyDataset(windowHandle, dataset, false);
					indicatorCalculator.refreshIndicators(windowHandle);
				}
			}
		}
		// After every security is processed, the view is reset to the whole axis, from index 0 to
		// the point count.
		i = chart.getNumberOfXaxisPoints();
		this.setStartDate(0);
		setEndDate(i);

		refresh();
	}
	
	
/*------------------------------------------------------------------------*/
	public boolean getGraphYaxisVisible(int graphHandle)
	{
		return chart.getGraphYaxisVisible(graphHandle);
	}

/*------------------------------------------------------------------------*/
	public void setGraphYaxisVisible(int graphHandle, boolean visible, int side)
	{
		// The side value is passed through unchanged to the chart.
		chart.setGraphYaxisVisible(graphHandle, visible, side);
	}

/*------------------------------------------------------------------------*/
	public boolean isStudyVisible(int graphHandle, int studyHandle)
	{
		return chart.isStudyVisible(graphHandle, studyHandle);
	}

/*------------------------------------------------------------------------*/
	public void setStudyVisible(int graphHandle, int studyHandle, boolean visible)
	{
		chart.setStudyVisible(graphHandle, studyHandle, visible);
	}

/*------------------------------------------------------------------------*/
	public void setSelectedStudyColor(Color studyLine, Color studyHandle, Color curve)
	{
		// Sets three colors at once: the selected study's line, its handle and its curve.
		chart.setSelectedStudyColor(studyLine, studyHandle, curve);
	}

/*------------------------------------------------------------------------*/
	public String listGraphHandles(int windowHandle)
	{
		return chart.listGraphHandles(windowHandle);
	}

/*------------------------------------------------------------------------*/
	public void setWindowColor(int windowHandle, Color color)
	{
		chart.setWindowColor(windowHandle, color);
	}

/*------------------------------------------------------------------------*/
	public void setWindowOnTop(boolean onTop)
	{
		// Forwards one flag that applies to the chart as a whole, not to a single window.
		chart.setWindowOnTop(onTop);
	}

/*------------------------------------------------------------------------*/
	public void setSecurityFillColor(int graphHandle, Color upColor, Color downColor)
	{
		chart.setSecurityFillColor(graphHandle, upColor, downColor);
	}

/*------------------------------------------------------------------------*/
	public void setSecurityColor(int graphHandle, Color upColor, Color downColor)
	{
		chart.setSecurityColor(graphHandle, upColor, downColor);
	}

/*------------------------------------------------------------------------*/
	public void setGraphYaxisColor(int graphHandle, Color c)
	{
		chart.setGraphYaxisColor(graphHandle, c);
	}

/*------------------------------------------------------------------------*/
	public void setXaxisColor(Color c)
	{
		chart.setXaxisColor(c);
	}

/*------------------------------------------------------------------------*/
	public Color getXaxisColor()
	{
		return chart.getXaxisColor();
	}

/*------------------------------------------------------------------------*/
	public Color getSelectedStudyColor()
	{
		return chart.getSelectedStudyColor();
	}

/*------------------------------------------------------------------------*/
	public boolean getGraphLogscaling(int graphHandle)
	{
		return chart.getGraphLogscaling(graphHandle);
	}

/*------------------------------------------------------------------------*/
	public int getWindowHandleFromGraph(int graphHandle)
	{
		return chart.getWindowHandleFromGraph(graphHandle);
	}

/*------------------------------------------------------------------------*/
	public void setValueForSelectedStudy(int propertyNumber, String newValue)
	{
		// The property number indexes the same list used by getPromptForSelectedStudy,
		// getValueTypeForSelectedStudy and getValueForSelectedStudy.
		chart.setValueForSelectedStudy(propertyNumber, newValue);
	}

/*------------------------------------------------------------------------*/
	public void setHorizLineColorOfGraph(int graphHandle, Color newColor)
	{
		chart.setHorizLineColorOfGraph(graphHandle, newColor);
	}

/*------------------------------------------------------------------------*/
	public Color getHorizLineColorOfGraph(int graphHandle)
	{
		return chart.getHorizLineColorOfGraph(graphHandle);
	}

/*------------------------------------------------------------------------*/
	public void deleteGraph(int graphHandle)
	{
		// The graph is deleted first, and then the event handler drops its stored references, so
		// it no longer points at the removed graph.
		chart.deleteGraph(graphHandle);
		events.clearReferences();
	}
	
/*---------------------------------------------------------------------------*/
	private boolean isSamePeriod(double markerPointDate, double currrentTickDate, int compressionType, int compressionUnit)
	{
		// Both timestamps are in YYYYMMDDHHMMSS form and are split into calendar fields by the
		// TA_xaxis helpers. Month is reduced by one because Calendar months count from zero.
		Calendar markerPointCalendar = Calendar.getInstance();
		Calendar newPointCalendar = Calendar.getInstance();
		Calendar.getInstance();
		
		markerPointCalendar.set(	TA_xaxis.getYear(markerPointDate), 	TA_xaxis.getMonth(markerPointDate)-1, 	TA_xaxis.getDate(markerPointDate), 
								TA_xaxis.getHours(markerPointDate), 	TA_xaxis.getMinutes(markerPointDate), 	TA_xaxis.getSeconds(markerPointDate)	);
		newPointCalendar.set(	TA_xaxis.getYear(currrentTickDate), 	TA_xaxis.getMonth(currrentTickDate)-1, 	TA_xaxis.getDate(currrentTickDate), 
								TA_xaxis.getHours(currrentTickDate), 	TA_xaxis.getMinutes(currrentTickDate), 	TA_xaxis.getSeconds(currrentTickDate)	);
		// Returns true when the tick is at or before the marker, so a tick exactly on the last
		// bar's date merges into that bar. Only the two timestamps decide the result.
		if(newPointCalendar.after(markerPointCalendar)) return false;
		return true;

	}

/*---------------------------------------------------------------------------*/
	/** Computes the date of the period that the new point falls into, in YYYYMMDDHHMMSS format. */
	private double getNextPeriodDate(double markerPointDate, double newPointCalendar, int compressionType, int compressionUnit)
	{
	 	// The marker is the last bar's date. The loops below move it forward to find the bar that
	 	// contains the new point.
	 	Calendar markerPointCalendar = Calendar.getInstance();
	 	Calendar newPointCalendar2 = Calendar.getInstance();
	 	
	 	markerPointCalendar.set(	TA_xaxis.getYear(markerPointDate), 	TA_xaxis.getMonth(markerPointDate)-1, 	TA_xaxis.getDate(markerPointDate), 
	 		 								TA_xaxis.getHours(markerPointDate), 	TA_xaxis.getMinutes(markerPointDate), 	TA_xaxis.getSeconds(markerPointDate)	);
	 	// Minute and hourly bars keep the tick's time of day; every other type truncates the tick
	 	// to midnight, so whole-day steps compare cleanly.
	 	if(compressionType == TA_dataset.MINUTE || compressionType == TA_dataset.HOURLY)   
		 {
		 	newPointCalendar2.set(	TA_xaxis.getYear(newPointCalendar), 	TA_xaxis.getMonth(newPointCalendar)-1, 	TA_xaxis.getDate(newPointCalendar), 
		 								TA_xaxis.getHours(newPointCalendar), 	TA_xaxis.getMinutes(newPointCalendar), 	TA_xaxis.getSeconds(newPointCalendar)	);
		 }
		 else
		 {
		 	newPointCalendar2.set(	TA_xaxis.getYear(newPointCalendar), 	TA_xaxis.getMonth(newPointCalendar)-1, 	TA_xaxis.getDate(newPointCalendar), 0, 0, 0);
		 }
		 
		switch(compressionType)
		 {
		 	case TA_dataset.MINUTE:
				// Adds the elapsed whole minutes from the marker point, rounded down to a multiple
				// of compressionUnit plus one more unit, to the marker point's time. For example,
				// marker 10:00:00, tick 10:07:30 and unit 5 give 7 minutes, 7/5 = 1, (1+1)*5 = 10,
				// so the bar date is 10:10:00 with the seconds cleared. The division is on long
				// values, so a compressionUnit of 0 throws ArithmeticException.
				markerPointCalendar.add(Calendar.MINUTE, (int)(((newPointCalendar2.getTime().getTime() - markerPointCalendar.getTime().getTime())/(60*1000)/compressionUnit + 1)*compressionUnit));
				newPointCalendar2.setTime(markerPointCalendar.getTime());
				newPointCalendar2.set(Calendar.SECOND,0);
				break;
		 	case TA_dataset.HOURLY:
		 		// Same method as for minutes, in hours. For example, marker 09:00, tick 11:30 and
		 		// unit 1 give 2 whole hours, (2/1 + 1)*1 = 3, so the bar date is 12:00:00.
		 		markerPointCalendar.add(Calendar.HOUR_OF_DAY,(int)(((newPointCalendar2.getTime().getTime() - markerPointCalendar.getTime().getTime())/(60*60*1000)/compressionUnit + 1)*compressionUnit));
		 		newPointCalendar2.setTime(markerPointCalendar.getTime());
		 		newPointCalendar2.set(Calendar.MINUTE,0);
		 		newPointCalendar2.set(Calendar.SECOND,0);
		 		break;
		 	case TA_dataset.DAILY:
		 		while(newPointCalendar2.after(markerPointCalendar)) markerPointCalendar.add(Calendar.DAY_OF_MONTH,compressionUnit);
		 		// The result is the marker's date with the time cleared, not the tick's own date.
		 		newPointCalendar2.setTime(markerPointCalendar.getTime());
		 		newPointCalendar2.set(Calendar.HOUR_OF_DAY,0);
		 		newPointCalendar2.set(Calendar.MINUTE,0);
		 		newPointCalendar2.set(Calendar.SECOND,0);
		 		break;
		 	case TA_dataset.WEEKLY:
		 		while(newPointCalendar2.after(markerPointCalendar)) markerPointCalendar.add(Calendar.DAY_OF_MONTH,compressionUnit*7);
		 		newPointCalendar2.setTime(markerPointCalendar.getTime());
		 		newPointCalendar2.set(Calendar.HOUR_OF_DAY,0);
		 		newPointCalendar2.set(Calendar.MINUTE,0);
		 		newPointCalendar2.set(Calendar.SECOND,0);
		 		break;
		 	case TA_dataset.MONTHLY:
		 		while(newPointCalendar2.after(markerPointCalendar)) markerPointCalendar.add(Calendar.MONTH,compressionUnit);
		 		newPointCalendar2.setTime(markerPointCalendar.getTime());
		 		newPointCalendar2.set(Calendar.HOUR_OF_DAY,0);
		 		newPointCalendar2.set(Calendar.MINUTE,0);
		 		newPointCalendar2.set(Calendar.SECOND,0);
		 		break;
		 	case TA_dataset.QUARTERLY:
		 		while(newPointCalendar2.after(markerPointCalendar)) markerPointCalendar.add(Calendar.MONTH,compressionUnit*3);
		 		newPointCalendar2.setTime(markerPointCalendar.getTime());
		 		newPointCalendar2.set(Calendar.HOUR_OF_DAY,0);
		 		newPointCalendar2.set(Calendar.MINUTE,0);
		 		newPointCalendar2.set(Calendar.SECOND,0);
		 		break;
		 	case TA_dataset.YEARLY:
		 		while(newPointCalendar2.after(markerPointCalendar)) markerPointCalendar.add(Calendar.YEAR,compressionUnit);
		 		newPointCalendar2.setTime(markerPointCalendar.getTime());
		 		newPointCalendar2.set(Calendar.HOUR_OF_DAY,0);
		 		newPointCalendar2.set(Calendar.MINUTE,0);
		 		newPointCalendar2.set(Calendar.SECOND,0);
		 		break;
		 	// An unknown type leaves the tick's own date, truncated to midnight, as the result.
		 	default:
		 		break;
	 	}
	 	
	 	// Packs the fields back into one YYYYMMDDHHMMSS number. Month is raised by one to undo
	 	// Calendar's zero base; for example, 10:10:00 adds 10*10000 + 10*100 = 101000.
	 	return newPointCalendar2.get(Calendar.YEAR)*10000000000.0+
	 			(newPointCalendar2.get(Calendar.MONTH) + 1)*100000000.0+
	 			newPointCalendar2.get(Calendar.DAY_OF_MONTH)*1000000.0+
			 	newPointCalendar2.get(Calendar.HOUR_OF_DAY)*10000.0+
			 	newPointCalendar2.get(Calendar.MINUTE)*100.0+
			 	newPointCalendar2.get(Calendar.SECOND)*1.0;
	}
	
/*---------------------------------------------------------------------------*/
	public int getGraphYaxisSide(int graphHandle)
	{
		return chart.getGraphYaxisSide(graphHandle);
	}
/*------------------------------------------------------------------------*/
	public double getDate(int graphHandle, int i)
	{
		return chart.getDate(graphHandle, i);
	}
/*------------------------------------------------------------------------*/
	public Color getSelectedStudyHandleColor()
	{
		return chart.getSelectedStudyHandleColor();
	}

/*------------------------------------------------------------------------*/
	public void setGraphLogscaling(int graphHandle, boolean logScaling)
	{
		chart.setGraphLogscaling(graphHandle, logScaling);
	}

	/**
	 * Refreshes the chart to draw the current set of plot points.
	 */
	public void refresh()
	{
		// The flag makes the chart redraw its offscreen image on the next paint, and repaint
		// schedules that paint. Without the flag, the old image could simply be copied again.
		chart.redraw = true;
		repaint();
	}
	
/*------------------------------------------------------------------------*/
	public String getPromptForSelectedStudy(int propertyNumber)
	{
		return chart.getPromptForSelectedStudy(propertyNumber);
	}

/*------------------------------------------------------------------------*/
	public int getHorizPointCount(int graphHandle)
	{
		TA_graphobject g;

		// As in getHorizPointAt, the handle must name an indicator or the cast throws
		// ClassCastException.
		g = (TA_indicator)chart.FindGraph(graphHandle);
		if (g == null)
		{
			// An unknown graph returns Integer.MAX_VALUE, while an indicator with no lines returns
			// 0.
			return Integer.MAX_VALUE;
		}
		else
		{
			if (g.HorizPoints == null)
			{
				return 0;
			}
			else
			{
				return g.HorizPoints.size();
			}
		}
	}

/*------------------------------------------------------------------------*/
	public void addHorizontalLine(int graphHandle, double value)
	{
		TA_indicator g;

		// An unknown handle is ignored; the same cast rule applies.
		g = (TA_indicator)chart.FindGraph(graphHandle);
		if (g == null)
		{
			return;
		}

		g.addHorizontalLine(value);
	}

/*------------------------------------------------------------------------*/
	public void deleteHorizontalLines(int graphHandle)
	{
		TA_indicator g;

		g = (TA_indicator)chart.FindGraph(graphHandle);
		// Deletion is skipped when the indicator has no list of lines.
		if (g != null && g.HorizPoints != null)
		{
			g.deleteHorizontalLines();
		}
	}

/*------------------------------------------------------------------------*/
	public int getValueTypeForSelectedStudy(int propertyNumber)
	{
		return chart.getValueTypeForSelectedStudy(propertyNumber);
	}

	/**
	 * Gets the text of the selected study handle.
	 * @return The text of the selected study handle.
	 */
	public String getSelectedStudyName()
	{
		return chart.getSelectedStudyName();
	}
	
/*------------------------------------------------------------------------*/
	public void deleteStudyFromGraph(int graphHandle, int studyHandle)
	{
		chart.deleteStudyFromGraph(graphHandle, studyHandle);
	}

/*------------------------------------------------------------------------*/
	public void deleteAllStudiesOnGraph(int graphHandle)
	{
		chart.deleteAllStudiesOnGraph(graphHandle);
	}

/*------------------------------------------------------------------------*/
	public void deleteSelectedStudy()
	{
		// The chart returns the removed study, which is handed to the event handler as the undo
		// object. Nothing is stored when no study was selected.
		Object study = chart.deleteSelectedStudy();
		if (study != null)
		{
			events.setUndoObject(study);
		}
	}

/*------------------------------------------------------------------------*/
	public void setBackgroundfillColor(Color fillColor)
	{
		Gc gc;

		// Does nothing before the chart exists or when its background has no Gc.
		if (chart == null)
		{
			return;
		}

		gc = chart.getBackground().getGc();

		if (gc == null)
		{
			return;
		}

		gc.setFillColor(fillColor);
	}

/*------------------------------------------------------------------------*/
	public Color getBackgroundfillColor()
	{
		Gc gc;

		if (chart == null)
		{
			// White is returned whenever there is no chart or Gc to ask.
			return Color.white;
		}

		gc = chart.getBackground().getGc();

		if (gc == null)
		{
			return Color.white;
		}

		return gc.getFillColor();
	}
/*------------------------------------------------------------------------*/
	public String getGraphName2(int graphHandle)
	{
		return chart.getGraphName(graphHandle);
	}

/*------------------------------------------------------------------------*/
public boolean isSelectionActive()
	{
		// A selection counts as active only while the handler reports a study under the pointer.
		if (events == null || chart == null)
		{
			return false;
		}

		return events.getHoverStudy() != null;
	}

	/** 
	 * Creates the chart, its event handler and its indicator calculator.
	 */
	public void initialize()
	{
		// The chart is built from a decoded name and set to use a display list.
		chart = new TechnicalChart(StringDecoder.decode(-31558));
		chart.setUseDisplayList(true);
		// The handler and the calculator share this one chart, so changes made through either one
		// appear in the same drawing.
		events = new TA_events(chart, Color.blue);
		indicatorCalculator = new TA_indicatorCalculator(chart);
		// The handler receives every mouse, motion and key event from this panel.
		addMouseListener(events);
		addMouseMotionListener(events);
		addKeyListener(events);
	}

	/** Defines how the chart is drawn on the quadrant area.
	 * @param g The Graphics defining the quadrant area.
	 */
	@Override
    public void paintComponent(Graphics g)
	{
		Dimension d;

		// The size is read on each paint, and it drives both the image rebuild and the chart
		// resize.
		d = getSize();

		if (chart == null)
		{
			return;
		}

		try
		{
			// The selection handle image is built once: a 7 by 7 light-gray square with a black
			// border. drawRect to 6 covers pixels 0 through 6, so the border is 7 pixels wide.
			if (selectionImage == null)
			{
				selectionImage = createImage(7, 7);
				Graphics selectionGraphics = selectionImage.getGraphics();
				selectionGraphics.setClip(0, 0, 7, 7);
				selectionGraphics.setColor(Color.lightGray);
				selectionGraphics.fillRect(0, 0, 7, 7);
				selectionGraphics.setColor(Color.black);
				selectionGraphics.drawRect(0, 0, 6, 6);
				chart.setSelectionImage(selectionImage);
			}

			// On the first paint offscreenImage is null, so the test stops before lastSize, which
			// is still null, is read. After that, any change in width or height rebuilds the
			// image.
			if (offscreenImage == null || d.width != lastSize.width || d.height != lastSize.height)
			{
				// Swing's createImage can return null while the panel is not displayable. The
				// resulting exception is caught below and shown as text.
				offscreenImage = createImage(d.width, d.height);
				lastSize = d;
				offscreenGraphics = offscreenImage.getGraphics();
				chart.setImage(offscreenImage);
				// A new image starts empty, so a full redraw is forced.
				chart.redraw = true;
			}

			// The chart is resized on every paint, even when the size has not changed.
			chart.resize(d.width, d.height);

			if (chart.getStringRotator() == null)
			{
				// The string rotator is created once, bound to this component.
				chart.setStringRotator(new RotateString(this));
			}

			if (offscreenGraphics != null)
			{
				// Clips drawing to the image's size before the chart draws into it.
				offscreenGraphics.setClip(0, 0, lastSize.width, lastSize.height);
				chart.drawGraph(offscreenGraphics);
			}
			else
			{
				System.out.println(StringDecoder.decode(-28502));
			}

			// The labeled block either copies the finished image to the screen or returns when
			// there is no image; both paths end the method.
			guiLayer : {
				if (offscreenImage != null)
				{
					g.drawImage(offscreenImage, 0, 0, null);
					break guiLayer;
				}

				return;
			}

		}
		catch (Exception e)
		{
			// Any failure during painting is drawn as a message, starting at the panel's center,
			// instead of being thrown.
			g.drawString(StringDecoder.decode(-27076) + e.getMessage(), d.width / 2, d.height / 2);
		}
	}

	/** Called for repainting the screen. Calls paint(). 
	 * @param g The Graphics object which determines where to draw to. */
	@Override
    public void update(Graphics g)
	{
		// Goes straight to paint.
		paint(g);
	}
	
	/***********************************************************************/
	public void setSecurityTickDataset(int graphHandle, String symbolName, boolean clearXAxis)
	{
		TA_dataset dataset;
		TA_security g;

		// Kind 1 is the one applyStudy uses for names with the tick suffix. An unknown symbol
		// leaves the chart unchanged.
		dataset = dataManager.getDataset(symbolName, 1);
		if (dataset == null)
		{
			return;
		}

		g = (TA_security)chart.FindGraph(graphHandle);
		if (g == null)
		{
			return;
		}

		g.setDataset(dataset);
		// Unlike setSecurityDataset, this also puts the security in tick mode before the axis is
		// filled.
		g.setTickChart(true);
		if (clearXAxis)
		{
			chart.clearXaxisData();
		}

		addDatasetToXaxis(dataset);
	}
	
	/***********************************************************************/
	public int getEndIndex()
	{
		return chart.getEndIndex();
	}

	/***********************************************************************/
	public int getStartIndex()
	{
		return chart.getStartIndex();
	}

	/***********************************************************************/
	public double getLow(int graphHandle, int i)
	{
		return chart.getLow(graphHandle, i);
	}

	/***********************************************************************/
	public double getCurrent(int graphHandle, int i)
	{
		return chart.getCurrent(graphHandle, i);
	}

	/***********************************************************************/
	public double getYValueBySeries(int graphHandle, int series, int i)
	{
		return chart.getYValueBySeries(graphHandle, series, i);
	}
	
	/**
	 * Gets the compression type of a security's dataset.
	 * @param graphHandle The handle of the graph containing the security.
	 * @return The compression type, or Integer.MAX_VALUE if the security or its dataset can't be found.
	 */
	public int getCompressionType2(int graphHandle)
	{
		TA_security g;
		TA_dataset dataset;

		// The handle must name a security or the cast throws ClassCastException.
		g = (TA_security)chart.FindGraph(graphHandle);
		if (g == null)
			return Integer.MAX_VALUE;

		dataset = (TA_dataset)g.getDataset();
		if (dataset != null)
		{
			return dataset.getCompressionType();
		}

		return Integer.MAX_VALUE;
	}

	/**
	 * Gets the compression units of a security's dataset.
	 * @param graphHandle The handle of the graph containing the security.
	 * @return The compression units, or Integer.MAX_VALUE if the security or its dataset can't be found.
	 */
	public int getCompressionUnits(int graphHandle)
	{
		TA_security g;
		TA_dataset dataset;

		// The same cast and sentinel rules apply as in getCompressionType2.
		g = (TA_security)chart.FindGraph(graphHandle);
		if (g == null)
			return Integer.MAX_VALUE;

		dataset = (TA_dataset)g.getDataset();
		if (dataset != null)
		{
			return dataset.getCompressionUnits();
		}

		return Integer.MAX_VALUE;
	}

	/***********************************************************************/
	public int getNumOfDataPoints(int graphHandle)
	{
		return chart.getNumOfDataPoints(graphHandle);
	}

	/***********************************************************************/
	public int getBaseWindowHandle()
	{
		return chart.getBaseWindowHandle();
	}

	/***********************************************************************/
	public String listWindowHandles()
	{
		return chart.listWindowHandles();
	}
	
	/***********************************************************************/
	public int getGraphHandleByName(String name)
	{
		return chart.getGraphHandleByName(name);
	}

	/***********************************************************************/
	public int createSecurity(String name, int handle)
	{
		// Returns the handle the chart assigns to the new security.
		return chart.CreateSecurity(name, handle);
	}

	/***********************************************************************/
	public void setIndividual(boolean individual, int graphHandle)
	{
		TA_graphobject g;

		// An unknown handle is ignored.
		g = (TA_graphobject)chart.FindGraph(graphHandle);
		if (g == null)
		{
			return;
		}

		g.setIndividual(individual);
	}
	
	/***********************************************************************/
	public synchronized void changePlotType(int plotType)
	{
		// Synchronized with the price methods, so a plot-type change never runs while a price
		// update is in progress.
		chart.changeAllSecurityPlotTypes(plotType);

		refresh();
	}

	/***********************************************************************/
	public synchronized void processCommand(int command)
	{
		// Commands that arrive before the handler exists are ignored.
		if (events == null)
		{
			return;
		}

		// The handler receives this panel along with the mode.
		events.setMode(command, this);
	}

	/**
	 * Adds a price point.
	 * @param handle The handle of the security to add the price point to.
	 * @param date The date of the price point, expressed in YYYYMMDDHHMMSS format.
	 * @param open The open price.
	 * @param high The high price.
	 * @param low The low price.
	 * @param close The close price.
	 * @param volume The volume.
	 */
	public synchronized void addPricePoint(int handle, double date, double open, double high, double low, double close, double volume)
	{
		TA_security g;
		double x1;
		TA_dataset dataset;
		int compressionType;
		int compressionUnits;
		boolean refreshXaxis = false;

		// Unknown handles are ignored; other graph types throw ClassCastException.
		g = (TA_security)chart.FindGraph(handle);
		if (g == null)
		{
			return;
		}

		// The last bar's date is the marker for both the same-period test and the next bar date.
		x1 = g.getLastDate();

		dataset = (TA_dataset)g.getDataset();
		// The security must have a dataset, or this call throws NullPointerException. A type of
		// Integer.MAX_VALUE means the data is not compressed.
		compressionType = dataset.getCompressionType();
		if (compressionType != Integer.MAX_VALUE)
		{
			compressionUnits = dataset.getCompressionUnits();

			// Merging keeps the open, widens the high and low, replaces the close and adds the
			// volumes. For example, a bar with high 10, low 8 and volume 100, plus a point with
			// high 11, low 9, close 10.5 and volume 20, becomes high 11, low 8, close 10.5 and
			// volume 120.
			if (isSamePeriod(x1, date, compressionType, compressionUnits))
			{
				// Update last point.
				g.updateLastDataPoint(x1, g.getLastOpen(), Math.max(g.getLastHigh(), high), Math.min(g.getLastLow(), low),
						close, g.getLastVolume() + volume);

				// A merge adds no axis point, so the visible range stays as it is.
				refreshXaxis = false;
			}
			else
			{
				// The new bar is dated at the computed period boundary, not at the raw date. The
				// same date is computed again for the axis point, from the same inputs.
				g.addDataPoint(getNextPeriodDate(x1, date, compressionType, compressionUnits), open, high, low, close, volume);
				chart.addPointToXaxis(getNextPeriodDate(x1, date, compressionType, compressionUnits), open, high, low, close, volume);
				refreshXaxis = true;
			}
		}
		else
		{
			// No compression.
			g.addDataPoint(date, open, high, low, close, volume);
			// Without compression, the axis is extended only when this security's new last date
			// differs from the axis's last date. A second security sending the same timestamp
			// therefore does not add a duplicate axis point.
			if (g.getLastDate() != chart.getLastDate())
			{
				// Axis entries added here carry only close and volume, with zeros for open, high
				// and low.
				chart.addPointToXaxis(date, 0, 0, 0, close, volume);
				refreshXaxis = true;
			}
		}

		if (refreshXaxis)
		{
			// Keep at end.
			if ((getEndIndex() - getStartIndex()) == (getNumberOfXaxisPoints2() - 1))
			{
				setEndDate(getNumberOfXaxisPoints2() - 1);
			}
			else
			{
				setStartDate(getStartIndex());
				setEndDate(getEndIndex() + 1);
			}
		}
		
		// Indicators are recomputed for this security after every point, whether it merged or
		// added a bar.
		indicatorCalculator.refreshIndicators(g.getHandle());

		refresh();
	}

	public synchronized void addPriceTick(int handle, double date, double lastprice, double volume)
	{
		TA_security g;
		double x1, open, low, high;
		TA_dataset dataset;
		int compressionType;
		int compressionUnits;
		boolean refreshXaxis = false;

		g = (TA_security)chart.FindGraph(handle);
		if (g == null)
		{
			return;
		}

		x1 = g.getLastDate();

		dataset = (TA_dataset)g.getDataset();
		compressionType = dataset.getCompressionType();
		if (compressionType != Integer.MAX_VALUE)
		{
			compressionUnits = dataset.getCompressionUnits();

			if (isSamePeriod(x1, date, compressionType, compressionUnits))
			{
				// A tick carries one price, so it extends the bar's range. For example, a bar with
				// open 10, high 10.4 and low 9.9, plus a tick at 10.6, becomes high 10.6, low 9.9
				// and close 10.6.
				open = g.getLastOpen();
				high = Math.max(g.getLastHigh(), lastprice);
				low = Math.min(g.getLastLow(), lastprice);

				// Update last point.
				g.updateLastDataPoint(x1, open, high, low, lastprice, g.getLastVolume() + volume);

				refreshXaxis = false;
			}
			else
			{
				// A new bar starts with open, high, low and close all equal to the tick price.
				g.addDataPoint(getNextPeriodDate(x1, date, compressionType, compressionUnits), lastprice, lastprice, lastprice, lastprice, volume);
				chart.addPointToXaxis(getNextPeriodDate(x1, date, compressionType, compressionUnits), lastprice, lastprice, lastprice, lastprice, volume);
				refreshXaxis = true;
			}
		}
		else
		{
			// No compression.
			g.addDataPoint(date, lastprice, lastprice, lastprice, lastprice, volume);
			// Unlike addPricePoint, an uncompressed tick always adds an axis point, with zeros for
			// open, high and low.
			chart.addPointToXaxis(date, 0, 0, 0, lastprice, volume);
			refreshXaxis = true;
		}

		if (refreshXaxis)
		{
			// Keep at end.
			if ((getEndIndex() - getStartIndex()) == (getNumberOfXaxisPoints2() - 1))
			{
				setEndDate(getNumberOfXaxisPoints2() - 1);
			}
			else
			{
				setStartDate(getStartIndex());
				setEndDate(getEndIndex() + 1);
			}
		}
		
		// Indicators are recomputed and the chart refreshed after every tick.
		indicatorCalculator.refreshIndicators(g.getHandle());

		refresh();
	}

	/**
	 * Gets the number of points on the x axis.
	 * @return The number of points on the x axis.
	 */
	public int getNumberOfXaxisPoints2()
	{
		return chart.getNumberOfXaxisPoints();
	}

	/**
	 * Sets the start date for the chart scrolling.
	 * @param startDate The start date for the chart scrolling.
	 */
	public void setStartDate(int startDate)
	{
		// Sets the first visible x-axis index.
		chart.setStartDate(startDate);
	}

	/**
	 * Gets the open price of a data point.
	 * @param graphHandle The handle of the graph containing the dataset.
	 * @param n The data point number.
	 */
	public double getOpen(int graphHandle, int n)
	{
		return chart.getOpen(graphHandle, n);
	}

	/**
	 * Gets the high price of a data point.
	 * @param graphHandle The handle of the graph containing the dataset.
	 * @param n The data point number.
	 */
	public double getHigh(int graphHandle, int n)
	{
		return chart.getHigh(graphHandle, n);
	}


	/***********************************************************************/
	public String getValueForSelectedStudy(int propertyNumber)
	{
		return chart.getValueForSelectedStudy(propertyNumber);
	}

	/**
	 * The DisplayPropertiesForSelectedStudy (Study Properties) dialog contains a variable number of properties
	 * to allow configuration of various aspects of a study.
	 * @return The number of properties to configure the selected study.
	 */
	public int getNumberOfPropertiesForSelectedStudy()
	{
		// The count bounds the property numbers accepted by the other selected-study methods.
		return chart.getNumberOfPropertiesForSelectedStudy();
	}
	
	/**
	 * The deprecated show is suppressed here. Each call opens a new 550 by 550 help window.
	 */
	@SuppressWarnings("deprecation")
	public void showIndicatorsHelp() {
		IndicatorsHelp ip = new IndicatorsHelp();
		ip.setVisible(true);
		ip.setSize(550,550);
		ip.show();
	}
}
