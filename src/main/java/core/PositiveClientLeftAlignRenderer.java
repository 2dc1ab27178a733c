/*
 * A table cell renderer that takes the default renderer's label for each cell and forces its text
 * to the left edge, whatever alignment it had.
 */
package core;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class PositiveClientLeftAlignRenderer extends DefaultTableCellRenderer {
    public Component getTableCellRendererComponent(final JTable table,
            final Object val, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        // The default renderer returns itself, a JLabel, so the cast below holds; alignment is set
        // on every call because that one label is reused for each cell.
        Component comp =
                super.getTableCellRendererComponent(table, val, isSelected,
                        hasFocus, row, column);
        ((JLabel) comp).setHorizontalAlignment(SwingConstants.LEFT);
        return comp;
    }
}
