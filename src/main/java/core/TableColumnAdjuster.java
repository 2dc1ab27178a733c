package core;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Gives each column of a table the preferred width of the wider of its header and its widest
 * cell, as they are rendered at the time of the call.
 */
public class TableColumnAdjuster {

	private static final int SPACING = 6;
	private JTable table;

	public TableColumnAdjuster(JTable table) {
		this.table = table;
	}

	public void adjustColumns() {
		TableColumnModel columnModel = table.getColumnModel();
		for (int column = 0; column < columnModel.getColumnCount(); column++) {
			TableColumn tableColumn = columnModel.getColumn(column);
			int width = headerWidth(tableColumn, column);
			for (int row = 0; row < table.getRowCount(); row++) {
				Component cell = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
				width = Math.max(width, cell.getPreferredSize().width + table.getIntercellSpacing().width);
			}
			tableColumn.setPreferredWidth(width + SPACING);
		}
	}

	private int headerWidth(TableColumn tableColumn, int column) {
		TableCellRenderer renderer = tableColumn.getHeaderRenderer();
		if (renderer == null) {
			JTableHeader header = table.getTableHeader();
			if (header == null) {
				return 0;
			}
			renderer = header.getDefaultRenderer();
		}
		Component component = renderer.getTableCellRendererComponent(table, tableColumn.getHeaderValue(), false, false, -1, column);
		return component.getPreferredSize().width;
	}
}
