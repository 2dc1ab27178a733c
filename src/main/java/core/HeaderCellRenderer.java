/*
 * Right-aligns table cell text while otherwise drawing cells the default way.
 */
package core;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A cell renderer that shows the cell content right-aligned
 */
class HeaderCellRenderer extends DefaultTableCellRenderer {

    DisplayMyTradeBook displayTableBook;

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // DefaultTableCellRenderer returns itself, a JLabel, so the cast holds, and the alignment
        // stays set for every later cell it draws.
        Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        JLabel labelComponent = (JLabel) component;
        labelComponent.setHorizontalAlignment(SwingConstants.RIGHT);
        return component;
    }
}
