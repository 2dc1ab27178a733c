package core;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Same as DefaultTableCellRenderer except the text is right-aligned.
 */
class RightAlignedRenderer extends DefaultTableCellRenderer{
	
      DisplayCommStats dfb;
      
      public Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int col){
            Component c = super.getTableCellRendererComponent(table, value, selected, focus, row, col);
            ((JLabel) c).setHorizontalAlignment(JLabel.RIGHT);            
		return c;
      }

}
