/*
 * Callbacks for showing the data window and reporting chart selection.
 */
package com.zaldavia.chart;

public interface TA_SelectTicker{
    public void showDataWindow();
    public void selectChart(TAPanel currentChart,boolean existingmode,String series);
}
