/*
 * Table cell renderer that keeps the default renderer's appearance for every cell but right-aligns
 * the text.
 */
package core;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class RightAlignRenderer extends DefaultTableCellRenderer {

	CAPTrdSearch parent;

	public RightAlignRenderer() {

	}

	/**
	 * The cast to JLabel holds because DefaultTableCellRenderer is itself a JLabel and returns
	 * itself.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);

		((JLabel) component).setHorizontalAlignment(SwingConstants.RIGHT);
		return component;
	}

}
