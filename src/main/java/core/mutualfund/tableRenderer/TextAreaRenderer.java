/*
 * Renders a cell as a word-wrapped text area whose tooltip repeats the value's text, with green
 * marking a selected row. A SchemeSettelmentModel shows its toString, with a fixed suffix added
 * when its scheme equals one particular name.
 */
package core.mutualfund.tableRenderer;

import text.StringDecoder;

import core.mutualfund.SchemeSettelmentModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.TableCellRenderer;

public class TextAreaRenderer extends JTextArea implements TableCellRenderer {

	public TextAreaRenderer() {
		this.setLineWrap(true);
		this.setWrapStyleWord(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value,
			boolean isSelected,
			boolean hasFocus,
			int row,
			int column) {
		this.setOpaque(true);
		// The same area paints every cell, so the background is reset on each call before
		// selection colors it.
		this.setBackground(null);
		this.setEnabled(true);

		if (value instanceof SchemeSettelmentModel) {
			SchemeSettelmentModel settlement=(SchemeSettelmentModel)value;
			if(settlement.getScheme().equalsIgnoreCase(StringDecoder.text(72335))){
				setText(settlement.toString() + StringDecoder.text(4865));
				setToolTipText(value.toString());
			}else{
				setText(settlement.toString());
				setToolTipText(value.toString());
			}
		} else {
			// Any other value must be a String or null; null leaves the text empty and clears the
			// tooltip.
			setText((String) value);
			setToolTipText(value == null ? null : value.toString());
		}

		if (isSelected) {
			this.setBackground(Color.GREEN);
		} else {
			this.setBackground(getBackground());
		}
		return this;
	}
}
