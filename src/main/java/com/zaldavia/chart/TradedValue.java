/*
 * Copies each data point's traded value from the base graph into the volume series of its
 * indicator handle, skipping points where the chart reports Double.MAX_VALUE. update clears the
 * existing points first so a full rebuild does not duplicate values.
 */
package com.zaldavia.chart;

import text.StringDecoder;

/**
 * Indicator for displaying traded values.
 */
public class TradedValue extends TA_baseIndicator {

 public TradedValue(TechnicalChart d, int s)  {
	
	chart = d;
    baseGraphHandle = s;
    indicatorName = StringDecoder.decode(-28114);

 }

 @Override
 public void add() {
 		addTradedValuesToVolume(0);
 }
 public void addTradedValuesToVolume(int i) {
 		double tradedValue = 0.0;
 		for(int x=i; x<chart.getNumOfDataPoints(baseGraphHandle);x++) {
  		 tradedValue = chart.getTradedValue(baseGraphHandle, x);
  		 
  		 if (tradedValue != Double.MAX_VALUE)  {
   			chart.addDataToVolume(indicatorHandle, chart.getDate(baseGraphHandle, x), tradedValue);
  		 }
 		}
 }

 @Override
 public void update() {
		// Clears first because the rebuild re-adds every point from index 0.
		chart.clearDataPointsFromGraph(indicatorHandle);
 		addTradedValuesToVolume(0);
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
 	return StringDecoder.decode(-28101);
 }

}
