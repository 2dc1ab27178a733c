/*
 * Declares, as abstract methods with no shared state or required call order, the chart menu
 * actions an implementing class must supply, from showing a menu at given coordinates to adding
 * securities, changing compression and toggling scale or grid lines.
 */
package com.zaldavia.chart;

public interface PopupMenuInterface
{
	public abstract void addIndicator();

	public abstract void deleteWindow();

	public abstract void displayMenu(int x, int y, int z);

	public abstract void addNewSecurity(boolean isComparison, String topunderlyingname);

	public abstract void doCompression(int newCompressionType);
	
	public abstract void togglexAxisGridLines();
	
	public abstract void MaximizeRestoreChart();
	
	public abstract void SaveStudies();
	
	public abstract void DeleteAllStudies();
					
	public abstract void ChangeTemplate();
			
	public abstract void ShowChartAttributes();
	
	public abstract void ToggleLogScale();
}
