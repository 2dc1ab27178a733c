/*
 * Renders a string cell holding a number as a label whose color and icon follow its sign: black
 * with no icon for zero, red with the down icon below zero, and the green highlight with the up
 * icon above zero. A new label is made on each call, and the superclass renderer only supplies the
 * unselected background.
 */
package core.mutualfund.tableRenderer;

import text.StringDecoder;

import core.MFDashBoardForPIBClient;
import core.SDataStore;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class TableCellIconRenderer extends DefaultTableCellRenderer {
	private static final long serialVersionUID = -6986434399258607206L;

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		JLabel label = new JLabel();
		label.setBackground(null);
		label.setOpaque(true);
		// A non-string value, a blank string or one particular matching text all yield an empty
		// label.
		if (value instanceof String) {
			String temp = value + "";
			if (temp.trim().length() > 0 && !temp.equalsIgnoreCase(StringDecoder.text(5391))) {
				double actualValue=0.0f;
				if(temp.contains(StringDecoder.text(4905))){
					temp=temp.replaceAll(StringDecoder.text(4905), "");
				}
				// With the second marker present the last character is dropped before parsing, so
				// "-1.5" followed by a one-character suffix parses to -1.5 and shows red; text
				// that is still not a number throws NumberFormatException.
				if(temp.contains(StringDecoder.text(-28179))){
					actualValue = Double.parseDouble(temp.substring(0, temp.length() - 1));
				}else{
					actualValue = Double.parseDouble(temp);
				}
				if (actualValue == 0.0) {
					label.setText(value.toString());
					label.setForeground(Color.black);
					label.setHorizontalTextPosition(SwingConstants.LEADING);
				} else if (actualValue < 0.0) {
					label.setText(value.toString());
					label.setForeground(Color.red);
					label.setIcon(MFDashBoardForPIBClient.downIcon);
					label.setHorizontalTextPosition(SwingConstants.LEADING);
				} else {
					label.setText(value.toString());
					label.setForeground(SDataStore.greenHighlight);
					label.setIcon(MFDashBoardForPIBClient.upIcon);
					label.setHorizontalTextPosition(SwingConstants.LEADING);
				}
				if (isSelected) {
					label.setBackground(Color.green);
				} else {
					label.setBackground(component.getBackground());
				}
			}
		}
		return label;
	}
}
