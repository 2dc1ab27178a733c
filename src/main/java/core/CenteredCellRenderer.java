/*
 * Centers the text of each table cell by taking the label that DefaultTableCellRenderer prepares
 * and setting its horizontal alignment to center before returning it; the owner field is not read
 * here.
 */
package core;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

class CenteredCellRenderer extends DefaultTableCellRenderer {
  DisplayCommodityInfo owner;

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    Component renderedComponent = super.getTableCellRendererComponent(table, value,
        isSelected, hasFocus, row, column);
    ((JLabel) renderedComponent).setHorizontalAlignment(SwingConstants.CENTER);
    return renderedComponent;
  }
}
