/*
 * Cell editor that shares one text field across all cells: each edit loads the cell value, cast to
 * String, and selects all of it, and the field's text is returned as the new value.
 */
package core;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class TabCellEditor extends AbstractCellEditor implements
		TableCellEditor {
	JComponent editor = new JTextField();

	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column) {
		((JTextField) editor).setText((String) value);
		((JTextField) editor).selectAll();
		return editor;

	}

	public Object getCellEditorValue() {
		return ((JTextField) editor).getText();
	}

}
