/*
 * Cell renderer that left-aligns its text and otherwise draws the cell like the default table
 * renderer.
 */
package core;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class LeftAlignCellRenderer extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) 
	{
		// The default renderer returns a JLabel, so the cast holds and only the alignment changes.
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		((JLabel)component).setHorizontalAlignment(SwingConstants.LEFT);
		return component;
	}
}
