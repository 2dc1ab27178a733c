package core.span;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Header of the tick column: a check box that ticks or clears every row when clicked.
 */
class HeaderRenderer implements TableCellRenderer {

    static JCheckBox checkBox = new JCheckBox();

    HeaderRenderer(final JTableHeader header) {
        checkBox.setHorizontalAlignment(SwingConstants.CENTER);
        checkBox.setSelected(false);
        header.addMouseListener(new MouseAdapter() {

            public void mouseClicked(MouseEvent e) {
                JTable table = header.getTable();
                int column = header.columnAtPoint(e.getPoint());
                if (column == -1 || table.convertColumnIndexToModel(column) != 0) {
                    return;
                }
                checkBox.setSelected(!checkBox.isSelected());
                for (int i = 0; i < table.getRowCount(); i++) {
                    table.setValueAt(Boolean.valueOf(checkBox.isSelected()), i, 0);
                }
                header.repaint();
                SpanCalc.updateTotal();
            }
        });
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
            boolean hasFocus, int row, int column) {
        return checkBox;
    }
}
