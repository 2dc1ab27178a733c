package com.zaldavia.chart;

/**
 * A page holds several charts and treats one of them as active through setActiveChart and
 * isActiveChart. Page-wide operations such as changeSecurityForPage act on all charts, while
 * changeSecurity and closeChart act on one.
 */
public interface PageInterface{
	
	/**
	 * Used to initialize the controls of the new page
	 */
	public void initControls();
	
	/**
	 * Used if one wants to restore/ initialize the page using an existing chart
	 */
	public void restorePage();
	
	/**
	 * Used to maximize a chart.
	 */
	public void maximizeChart();
	
	/**
	 * Used to check whether a chart is active chart or not
	 * @param taPanel
	 * @return boolean value
	 */
	public boolean isActiveChart(TAPanel taPanel);
	
	/**
	 * Used to set the chart that has been selected as the active chart in the page.
	 * @param taPanel
	 */
	public void setActiveChart(TAPanel taPanel);
	
	/**
	 * used for getting the information of number of charts present in the page.
	 * @return int corresponding to number of charts present in the page.
	 */
	public int getNumberOfCharts();
	
	/**
	 * Used when a new page inherits the template of the existing page and opens another new page.
	 * @param key :  new template name 
	 */
	public void openNewChartWithTheSameTemplate(String key);
	
	/**
	 * used for changing the security symbol of the charts in the page
	 */
	public void changeSecurityForPage();
	
	/**
	 * used to change the security for an individual chart in the page.
	 */
	public void changeSecurity();
	
	/**
	 * used to set the template for  a new page from existing template.
	 */
	public void changeTemplate();
	
	/**
	 * used to close a chart in the page.
	 */
	public void closeChart();

}
