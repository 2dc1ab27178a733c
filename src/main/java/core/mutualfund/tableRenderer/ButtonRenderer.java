/*
 * Paints every cell as a button carrying the cell's text, colored by selection and disabled while
 * SDataStore.exitOnError is set.
 */
package core.mutualfund.tableRenderer;

import text.StringDecoder;

import core.SDataStore;

import java.awt.Component;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public class ButtonRenderer extends JButton implements TableCellRenderer{
	public ButtonRenderer() {
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			// Unselected cells take their background from a UIManager color entry instead of the
			// table's background.
			setBackground(UIManager.getColor(StringDecoder.text(74120)));
		}

		setText((value == null) ? "" : value.toString());
		
		// One button paints all cells, so the enabled state is set on every call rather than only
		// when it changes.
		if(SDataStore.exitOnError){
			this.setEnabled(false);
		}else{
			this.setEnabled(true);
		}
		
		return this;
	}
}
