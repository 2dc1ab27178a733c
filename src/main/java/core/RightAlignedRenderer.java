/*
 * Right-aligns every cell while keeping the rest of DefaultTableCellRenderer's rendering.
 */
package core;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class RightAlignedRenderer extends DefaultTableCellRenderer {
	DisplayBSEFnOBhavCopy owner;
	DisplayComBhavCopy comOwner;
	DisplayCommStats dfb;

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
		((JLabel) cell).setHorizontalAlignment(SwingConstants.RIGHT);
		return cell;
	}
}
