package core;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** renderer class to render the table in right aligned format.*/
class RightAlignedCellRenderer
    extends DefaultTableCellRenderer {
  private static final long serialVersionUID = 1L;

  FNOTrdSearch owner;
  /** Overrides the returned default table cell renderer, right aligning
   * every cell.
   * @param jTable the table
   * @param value the value to assign to the cell at [row, column]
   * @param param3 whether the cell is selected
   * @param param4 whether the cell has focus
   * @param param5 row
   * @param param6 column
   * @return returns the default table cell renderer.
   */
  public Component getTableCellRendererComponent(JTable jTable, Object value,
                                                 boolean param3,
                                                 boolean param4,
                                                 int param5,
                                                 int param6) {

    // Keeps the default selection and focus colouring, then forces right alignment.
    // DefaultTableCellRenderer returns itself for every cell, so the alignment stays on the shared
    // instance and every column using it is right-aligned.
    Component c = super.getTableCellRendererComponent(
       jTable, value,
       param3, param4, param5, param6);
    JLabel templ;
    templ = ((JLabel) c);
    templ.setHorizontalAlignment(SwingConstants.RIGHT);
    return c;
  } // end getTableCellRendererComponent
}
