package core;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Aligns renderer to right.
 */
class RightAlignedRenderer extends DefaultTableCellRenderer {
	DisplayComBhavCopy owner;

	/**
	 * Every cell this renders is right aligned. The cast holds because DefaultTableCellRenderer is
	 * itself a JLabel.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component renderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		((JLabel) renderer).setHorizontalAlignment(SwingConstants.RIGHT);
		return renderer;
	}

}
