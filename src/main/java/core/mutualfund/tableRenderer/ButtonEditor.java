/*
 * Shows a table cell as a button labeled with the cell's text while it is being edited, and a
 * click on that button ends the edit at once. getTableCellEditorComponent stores the text and
 * matches the button's colors to the row's selection. getCellEditorValue then returns a new string
 * equal to that text, so the cell keeps its value through the edit.
 */
package core.mutualfund.tableRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTable;

public class ButtonEditor extends DefaultCellEditor {
	protected JButton button;
	private String    cellValue;
	private boolean   valueSet;

	public ButtonEditor(final JCheckBox checkBox) {
		// The check box only satisfies the superclass constructor; the component the table shows
		// is the button built below.
		super(checkBox);
		this.button = new JButton();
		this.button.setOpaque(true);
		this.button.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				fireEditingStopped();
			}
		});
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		if (isSelected) {
			this.button.setForeground(table.getSelectionForeground());
			this.button.setBackground(table.getSelectionBackground());
		}else{
			this.button.setForeground(table.getForeground());
			this.button.setBackground(table.getBackground());
		}
        this.cellValue = (value == null) ? "" : value.toString();
        this.button.setText(cellValue);
		this.valueSet = true;
		return this.button;
	}

	@Override
	public Object getCellEditorValue() {
		if (this.valueSet) {
		}

		this.valueSet = false;
		return new String(this.cellValue);
	}

	@Override
	public boolean stopCellEditing() {
		this.valueSet = false;
		return super.stopCellEditing();
	}

	@Override
	protected void fireEditingStopped() {
		super.fireEditingStopped();
	}
}
