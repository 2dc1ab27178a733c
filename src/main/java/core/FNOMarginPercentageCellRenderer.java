/*
 * Renders JTable cells by passing every argument unchanged to DefaultTableCellRenderer, so each
 * cell keeps the default label look and selection colors.
 */
package core;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class FNOMarginPercentageCellRenderer
		extends DefaultTableCellRenderer {
	
	FNOMarginPercentage outer;
	
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		return super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);
	}
	 
}
