/*
 * Builds, registers, refreshes and removes technical indicators for one TechnicalChart.
 * createIndicator first asks isAllowed whether the requested type may sit on the base graph, then
 * builds the matching class and raises that kind's presence flag. computeIndicator then asks the
 * indicator to create its graph and, only if that succeeds, adds it to indicators and
 * indicatorIndexes. refreshIndicators and removeIndicator walk indicators by base-graph handle, so
 * any indicator built on a graph is refreshed or removed along with it, depth first. The value
 * 2147483647 (Integer.MAX_VALUE) marks a graph handle that was not created, and both of those
 * methods do nothing when given it.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import core.IntradayChart;

import java.util.LinkedHashMap;
import java.util.Vector;

public class TA_indicatorCalculator 
{

	/**
	 * Holds every indicator registered by computeIndicator, in registration order; removeIndicator
	 * and refreshIndicators search it by graph handle and by base-graph handle.
	 */
	public Vector indicators;

	/**
	 * Maps each registered indicator's getIndicatorValues() result to its parameterTable row index
	 * as a decimal string, so row 7 is stored as "7". Entries are added and removed together with
	 * the indicators entry, and insertion order is kept; an equal key from a second indicator
	 * replaces the first entry's index.
	 */
	public LinkedHashMap indicatorIndexes;

	/**
	 * The chart whose graphs are looked up, and which deletes a graph directly when no registered
	 * indicator owns that handle.
	 */
	private TechnicalChart chart;

	/**
	 * Each of these presence flags is set by createIndicator when an indicator of that kind is
	 * built, and cleared by removeIndicator when a removed indicator's toString contains that
	 * kind's decoded text.
	 */
	public boolean hasAccumulationDistribution;

	public boolean hasAverageTrueRange;

	public boolean hasChaikinsADOscillator;

	public boolean hasChaikinsMoneyFlow;

	public boolean hasDirectionalMovementADX;

	public boolean hasEaseOfMovement;

	public boolean hasLinearRegressionIndicator;

	public boolean hasLinearRegressionSlope;

	public boolean hasMoneyFlowIndex;

	public boolean hasMedianPrice;

	public boolean hasDirectionalMovementNDI;

	public boolean hasNoOfTrades;

	public boolean hasNegativeVolumeIndex;

	public boolean hasDirectionalMovementPDI;

	public boolean hasParabolicSAR;

	public boolean hasQStick;

	public boolean hasSwingIndex;

	public boolean hasStochasticOscillator;

	public boolean hasTypicalPrice;

	public boolean hasTRIX;

	public boolean hasTradedValue;

	public boolean hasUltimateOscillator;

	public boolean hasVolumeOscillator;

	public boolean hasVolatility;

	public boolean hasWilliamsAD;

	public boolean hasWAP;

	public boolean hasWeightedClose;

	public boolean hasWilliamsR;

	/**
	 * Decides whether indicator type may be built on graph graphId, and returns false when the
	 * chart has no such graph. A base graph that is neither TA_indicator nor TA_volume accepts
	 * every type, unless it is a TA_security tick chart, which rejects the first listed set. An
	 * indicator or volume base graph accepts only the second listed set. For example, paramIndex20
	 * (the MovingAverage branch in createIndicator) passes on a volume graph, while paramIndex0
	 * fails there.
	 */
	private boolean isAllowed(int type, int graphId)
	{
		TA_graphobject graph;
		// The cast is applied before the null test, but casting null yields null in Java, so a
		// missing graph still falls through to the final false.
		if((graph = (TA_graphobject)chart.FindGraph(graphId)) != null) {
			if(!(graph instanceof TA_indicator) && !(graph instanceof TA_volume)) {
				if(graph instanceof TA_security) {
					if(((TA_security)graph).isTickChart) {
						// Tick charts exclude these indicators
						if(type == IntradayChart.parametersInfo.paramIndex0 || type == IntradayChart.parametersInfo.paramIndex1 || type == IntradayChart.parametersInfo.paramIndex4 || type == IntradayChart.parametersInfo.paramIndex3 || type == IntradayChart.parametersInfo.paramIndex8 || type == IntradayChart.parametersInfo.paramIndex7 || type == IntradayChart.parametersInfo.paramIndex2 || type == IntradayChart.parametersInfo.paramIndex9 || type == IntradayChart.parametersInfo.paramIndex14 || type == IntradayChart.parametersInfo.paramIndex13 || type == IntradayChart.parametersInfo.paramIndex16 || type == IntradayChart.parametersInfo.paramIndex17 || type == IntradayChart.parametersInfo.paramIndex21 || type == IntradayChart.parametersInfo.paramIndex22 || type == IntradayChart.parametersInfo.paramIndex24 || type == IntradayChart.parametersInfo.paramIndex27 || type == IntradayChart.parametersInfo.paramIndex33 || type == IntradayChart.parametersInfo.paramIndex34 || type == IntradayChart.parametersInfo.paramIndex36 || type == IntradayChart.parametersInfo.paramIndex37 || type == IntradayChart.parametersInfo.paramIndex38 || type == IntradayChart.parametersInfo.paramIndex41 || type == IntradayChart.parametersInfo.paramIndex40 || type == IntradayChart.parametersInfo.paramIndex43 || type == IntradayChart.parametersInfo.paramIndex44 || type == IntradayChart.parametersInfo.paramIndex45 || type == IntradayChart.parametersInfo.paramIndex42 || type == IntradayChart.parametersInfo.paramIndex35)
							return false;
						else
							return true;
					}
					// A security graph that is not a tick chart accepts any type.
					return true;
				}
				// Any other graph outside the indicator and volume kinds accepts any type.
				return true;
			}
			// Only these indicators can be based on an indicator or volume graph
			if(type == IntradayChart.parametersInfo.paramIndex20 || type == IntradayChart.parametersInfo.paramIndex28 || type == IntradayChart.parametersInfo.paramIndex6 || type == IntradayChart.parametersInfo.paramIndex19 || type == IntradayChart.parametersInfo.paramIndex32 || type == IntradayChart.parametersInfo.paramIndex18 || type == IntradayChart.parametersInfo.paramIndex12 || type == IntradayChart.parametersInfo.paramIndex5 || type == IntradayChart.parametersInfo.paramIndex30 || type == IntradayChart.parametersInfo.paramIndex14 || type == IntradayChart.parametersInfo.paramIndex13 || type == IntradayChart.parametersInfo.paramIndex29 || type == IntradayChart.parametersInfo.paramIndex38)
				return true;
			return false;
		}
		return false;
	}

	/**
	 * Returns a new indicator of the requested type on base graph graphId that has not been
	 * computed yet. It returns null when isAllowed refuses or when the type matches none of the
	 * branches. A presence flag is set as soon as the object is built, before computeIndicator
	 * asks it to create its graph.
	 */
	public TA_baseIndicator createIndicator(int type, int graphId)
	{
		TA_baseIndicator indicator = null;
		if(isAllowed(type, graphId)) {
			// The branches compare against fields rather than constants, and the first match wins;
			// if two paramIndex fields held the same value, the earlier branch would be taken.
			if(type == IntradayChart.parametersInfo.paramIndex0) {
				indicator = new AccumulationDistribution(chart, graphId);
				if(indicator != null)
					hasAccumulationDistribution = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex1) {
				indicator = new AverageTrueRange(chart, graphId);
				if(indicator != null)
					hasAverageTrueRange = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex6) {
				// BBands, and other kinds such as Envelope and MovingAverage, have no presence
				// flag, so creating one leaves every flag unchanged.
				indicator = new BBands(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex3) {
				indicator = new ChaikinsADOscillator(chart, graphId);
				if(indicator != null)
					hasChaikinsADOscillator = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex4) {
				indicator = new ChaikinsMoneyFlow(chart, graphId);
				if(indicator != null)
					hasChaikinsMoneyFlow = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex5) {
				indicator = new ChandeMomentumOscillator(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex2) {
				indicator = new DirectnlMovementADX(chart, graphId);
				if(indicator != null)
					hasDirectionalMovementADX = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex10) {
				indicator = new Envelope(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex9) {
				indicator = new EaseOfMovement(chart, graphId);
				if(indicator != null)
					hasEaseOfMovement = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex11) {
				indicator = new HighestHighValue(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex12) {
				indicator = new knowsurething(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex15) {
				indicator = new LowestLowValue(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex13) {
				indicator = new LinearRegressionIndicator(chart, graphId);
				if(indicator != null)
					hasLinearRegressionIndicator = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex14) {
				indicator = new LinearRegressionSlope(chart, graphId);
				if(indicator != null)
					hasLinearRegressionSlope = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex18) {
				indicator = new Macd(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex20) {
				indicator = new MovingAverage(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex17) {
				indicator = new MoneyFlowIndex(chart, graphId);
				if(indicator != null)
					hasMoneyFlowIndex = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex19) {
				indicator = new Momentum(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex16) {
				indicator = new MedianPrice(chart, graphId);
				if(indicator != null)
					hasMedianPrice = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex7) {
				indicator = new DirectnlMovementNDI(chart, graphId);
				if(indicator != null)
					hasDirectionalMovementNDI = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex22) {
				indicator = new NoOfTrades(chart, graphId);
				if(indicator != null)
					hasNoOfTrades = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex21) {
				indicator = new NegativeVolumeIndex(chart, graphId);
				if(indicator != null)
					hasNegativeVolumeIndex = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex23) {
				indicator = new OnBalanceVolume(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex8) {
				indicator = new DirectnlMovementPDI(chart, graphId);
				if(indicator != null)
					hasDirectionalMovementPDI = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex24) {
				indicator = new ParabolicSAR(chart, graphId);
				if(indicator != null)
					hasParabolicSAR = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex26) {
				indicator = new PositiveVolumeIndex(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex25) {
				indicator = new PriceVolumeTrend(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex27) {
				indicator = new QStick(chart, graphId);
				if(indicator != null)
					hasQStick = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex28) {
				indicator = new RateOfChange(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex30) {
				indicator = new RelativeStrengthIndex(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex29) {
				indicator = new RSquare(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex32) {
				indicator = new StandardDeviation(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex34) {
				indicator = new SwingIndex(chart, graphId);
				if(indicator != null)
					hasSwingIndex = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex33) {
				indicator = new StochasticOscillator(chart, graphId);
				if(indicator != null)
					hasStochasticOscillator = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex37) {
				indicator = new TypicalPrice(chart, graphId);
				if(indicator != null)
					hasTypicalPrice = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex36) {
				indicator = new TRIX(chart, graphId);
				if(indicator != null)
					hasTRIX = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex35) {
				indicator = new TradedValue(chart, graphId);
				if(indicator != null)
					hasTradedValue = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex38) {
				indicator = new UltimateOscillator(chart, graphId);
				if(indicator != null)
					hasUltimateOscillator = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex41) {
				indicator = new VolumeOscillator(chart, graphId);
				if(indicator != null)
					hasVolumeOscillator = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex40) {
				indicator = new Volatility(chart, graphId);
				if(indicator != null)
					hasVolatility = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex39) {
				indicator = new volume(chart, graphId);
			} else if(type == IntradayChart.parametersInfo.paramIndex44) {
				indicator = new WilliamsAD(chart, graphId);
				if(indicator != null)
					hasWilliamsAD = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex42) {
				indicator = new WAP(chart, graphId);
				if(indicator != null)
					hasWAP = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex43) {
				indicator = new WeightedClose(chart, graphId);
				if(indicator != null)
					hasWeightedClose = true;
			} else if(type == IntradayChart.parametersInfo.paramIndex45) {
				indicator = new WilliamsR(chart, graphId);
				if(indicator != null)
					hasWilliamsR = true;
			}
		}
		return indicator;
	}

	/**
	 * Asks indicator to create its graph from column 1 of parameterTable row index, and the same
	 * cell also supplies the graph prefix. Only when the returned handle differs from 2147483647
	 * are local variables set, the prefix applied and the indicator registered. A null indicator
	 * or a refused creation leaves both collections untouched and returns 2147483647.
	 */
	public int computeIndicator(TA_baseIndicator indicator, int index)
	{
		int createdGraphId = 2147483647;
		if(indicator != null) {
			if((createdGraphId = indicator.createIndicator(IntradayChart.parametersInfo.parameterTable[index][1], index)) != 2147483647) {
				// setLocalVars runs after the graph exists and before registration, the same
				// position it takes after clearDataPoints in refreshIndicators.
				indicator.setLocalVars();
				indicator.setGraphPrefix(IntradayChart.parametersInfo.parameterTable[index][1]);
				// The indicators entry and the indicatorIndexes entry are added together so that
				// removeIndicator can drop both.
				indicators.addElement(indicator);
				indicatorIndexes.put(indicator.getIndicatorValues(), Integer.toString(index));
			}
		}
		return createdGraphId;
	}

	/**
	 * Removes graph graphId together with every registered indicator built on it, whether directly
	 * or through a chain. If no registered indicator owns the handle, the chart deletes the graph
	 * itself. Otherwise the owning indicator deletes its graph, leaves both collections and has
	 * its presence flags cleared.
	 */
	public void removeIndicator(int graphId)
	{
		TA_baseIndicator found = null;
		if(graphId != 2147483647) {
			// The recursive call removes dependents from indicators while this loop is still
			// walking the same vector, so the walk starts over after each one. An indicator whose
			// source is itself would recurse here without end.
			for(int j = 0; j < indicators.size(); j++) {
				TA_baseIndicator candidate = (TA_baseIndicator)indicators.elementAt(j);
				// Indicators based on this graph are removed as well
				if(candidate.getBaseGraphHandle() == graphId) {
					// Suppose indicator A sits on graph 5 with handle 9, and B sits on 9 with
					// handle 12. Then removeIndicator(5) recurses to 9, which recurses to 12 and
					// deletes B. Back at 9 the scan restarts and deletes A. Back at 5 the scan
					// restarts, finds nothing, and calls chart.deleteGraph(5).
					removeIndicator(candidate.getGraphHandle());
					j = -1;
					continue;
				}
				// The match is only remembered here, so dependents that appear later in the vector
				// are removed before the owning indicator.
				if(candidate.getGraphHandle() == graphId)
					found = candidate;
			}
			// No registered indicator owns this handle, so it is handled as a plain chart graph.
			if(found == null) {
				chart.deleteGraph(graphId);
			} else {
				found.deleteGraph();
				indicators.removeElement(found);
				indicatorIndexes.remove(found.getIndicatorValues());
				// Every test below runs, so a single removal clears each flag whose decoded text
				// appears anywhere in the removed indicator's toString.
				if(found.toString().indexOf(StringDecoder.decode(-29400)) != -1)
					hasAccumulationDistribution = false;
				if(found.toString().indexOf(StringDecoder.decode(-29375)) != -1)
					hasAverageTrueRange = false;
				if(found.toString().indexOf(StringDecoder.decode(-29358)) != -1)
					hasChaikinsADOscillator = false;
				if(found.toString().indexOf(StringDecoder.decode(-29337)) != -1)
					hasChaikinsMoneyFlow = false;
				if(found.toString().indexOf(StringDecoder.decode(-29319)) != -1)
					hasDirectionalMovementADX = false;
				if(found.toString().indexOf(StringDecoder.decode(-29299)) != -1)
					hasDirectionalMovementPDI = false;
				if(found.toString().indexOf(StringDecoder.decode(-29279)) != -1)
					hasDirectionalMovementNDI = false;
				if(found.toString().indexOf(StringDecoder.decode(-29259)) != -1)
					hasEaseOfMovement = false;
				if(found.toString().indexOf(StringDecoder.decode(-29244)) != -1)
					hasLinearRegressionIndicator = false;
				if(found.toString().indexOf(StringDecoder.decode(-29218)) != -1)
					hasLinearRegressionSlope = false;
				if(found.toString().indexOf(StringDecoder.decode(-29196)) != -1)
					hasMedianPrice = false;
				if(found.toString().indexOf(StringDecoder.decode(-29184)) != -1)
					hasMoneyFlowIndex = false;
				if(found.toString().indexOf(StringDecoder.decode(-29169)) != -1)
					hasNegativeVolumeIndex = false;
				if(found.toString().indexOf(StringDecoder.decode(-29149)) != -1)
					hasNoOfTrades = false;
				if(found.toString().indexOf(StringDecoder.decode(-29138)) != -1)
					hasParabolicSAR = false;
				if(found.toString().indexOf(StringDecoder.decode(-29125)) != -1)
					hasQStick = false;
				if(found.toString().indexOf(StringDecoder.decode(-29118)) != -1)
					hasStochasticOscillator = false;
				if(found.toString().indexOf(StringDecoder.decode(-29097)) != -1)
					hasSwingIndex = false;
				if(found.toString().indexOf(StringDecoder.decode(-29086)) != -1)
					hasTradedValue = false;
				if(found.toString().indexOf(StringDecoder.decode(-29074)) != -1)
					hasTRIX = false;
				if(found.toString().indexOf(StringDecoder.decode(-29069)) != -1)
					hasTypicalPrice = false;
				if(found.toString().indexOf(StringDecoder.decode(-29056)) != -1)
					hasUltimateOscillator = false;
				if(found.toString().indexOf(StringDecoder.decode(-29037)) != -1)
					hasVolatility = false;
				if(found.toString().indexOf(StringDecoder.decode(-29026)) != -1)
					hasVolumeOscillator = false;
				if(found.toString().indexOf(StringDecoder.decode(-29009)) != -1)
					hasWAP = false;
				if(found.toString().indexOf(StringDecoder.decode(-29005)) != -1)
					hasWeightedClose = false;
				if(found.toString().indexOf(StringDecoder.decode(-28991)) != -1)
					hasWilliamsAD = false;
				if(found.toString().indexOf(StringDecoder.decode(-28980)) != -1)
					hasWilliamsR = false;
			}
		}
	}

	/**
	 * Recomputes each indicator built on graph graphId, then recursively those built on it in
	 * turn, so a change flows depth first down the whole dependency chain. Each indicator is
	 * cleared, reinitialised, renamed and updated before its own dependents are refreshed. The
	 * vector is not changed during the walk, so unlike removeIndicator the loop runs straight
	 * through without restarting.
	 */
	public void refreshIndicators(int graphId)
	{
		if(graphId != 2147483647) {
			for(int j = 0; j < indicators.size(); j++) {
				TA_baseIndicator candidate = (TA_baseIndicator)indicators.elementAt(j);
				if(candidate.getBaseGraphHandle() == graphId) {
					candidate.clearDataPoints();
					candidate.setLocalVars();
					candidate.refreshGraphName();
					candidate.update();
					// The recursion runs on the refreshed indicator's own handle, and returns
					// before the loop moves on to the next candidate of graphId.
					refreshIndicators(candidate.getGraphHandle());
				}
			}
		}
	}

	/**
	 * Starts with no indicators, an empty index map and every presence flag false; boolean fields
	 * already default to false, so the assignments only make that state explicit.
	 */
	TA_indicatorCalculator(TechnicalChart chart)
	{
		hasAccumulationDistribution = false;
		hasAverageTrueRange = false;
		hasChaikinsADOscillator = false;
		hasChaikinsMoneyFlow = false;
		hasDirectionalMovementADX = false;
		hasEaseOfMovement = false;
		hasLinearRegressionIndicator = false;
		hasLinearRegressionSlope = false;
		hasMoneyFlowIndex = false;
		hasMedianPrice = false;
		hasDirectionalMovementNDI = false;
		hasNoOfTrades = false;
		hasNegativeVolumeIndex = false;
		hasDirectionalMovementPDI = false;
		hasParabolicSAR = false;
		hasQStick = false;
		hasSwingIndex = false;
		hasStochasticOscillator = false;
		hasTypicalPrice = false;
		hasTRIX = false;
		hasTradedValue = false;
		hasUltimateOscillator = false;
		hasVolumeOscillator = false;
		hasVolatility = false;
		hasWilliamsAD = false;
		hasWAP = false;
		hasWeightedClose = false;
		hasWilliamsR = false;
		indicators = new Vector();
		this.chart = chart;
		indicatorIndexes = new LinkedHashMap();
	}
}
