/*
 * Draws a string cell as a left-aligned row holding its text and an info-icon button with a
 * tooltip. Blank strings, one excluded value (compared ignoring case) and non-String values give
 * an empty panel. A new panel, label and button are made on each call.
 */
package core.corporateAction;

import text.StringDecoder;

import core.SDataStore;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class TableCellIconRenderer extends DefaultTableCellRenderer  {

	private static final long serialVersionUID = 1L;

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// The component set up by super is not returned; its selection and focus colours are copied
		// to the panel below.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JButton btn = new JButton();
		JLabel label= new JLabel();
		// Labels are not opaque by default, so the panel's copied background shows behind the
		// text.
		label.setBackground(null);
		panel.setBackground(getBackground());
		panel.setBorder(getBorder());
		label.setForeground(getForeground());

		if (value instanceof String){
			String text = value.toString();
			if (text.trim().length() > 0 && !text.equalsIgnoreCase(StringDecoder.text(5391))){
				label.setText(text);			
				btn.setIcon(SDataStore.infoIcon);
				btn.setBorder(null);
				// With a null background the button takes its parent's colour, so painting it
				// opaque still matches the panel.
				btn.setBackground(null);
				btn.setOpaque(true);
				btn.setToolTipText(StringDecoder.text(144640));
				panel.add(label);
				panel.add(btn);
			}
		}
		
		return panel;
	}
}
