/*
 * Keeps the default table cell rendering and then right-aligns the text, relying on
 * DefaultTableCellRenderer returning a JLabel as its component.
 */
package core;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class RightAlignedCellRenderer
    extends DefaultTableCellRenderer {
  private static final long serialVersionUID = 1L;

  FNOMrktWidePstnLmt adapter;
  FNOTrdSearch owner;

  public Component getTableCellRendererComponent(JTable table, Object value,
      boolean isSelected, boolean hasFocus, int row, int column) {
    Component c;
    c = super.getTableCellRendererComponent(table, value, isSelected,
                                             hasFocus, row, column);
    ( (JLabel) c).setHorizontalAlignment(JLabel.RIGHT);
    return c;
  }
} //class RightAlignedCellRenderer
