/*
 * Right-aligns the text of any table cell it renders: DefaultTableCellRenderer prepares the label,
 * and only its horizontal alignment is changed.
 */
package core.mutualfund;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

class SIPRegistrationRightAlignRenderer extends DefaultTableCellRenderer {
	SIPRegistrationLog  outer;
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value,
		isSelected, hasFocus, row, column);
		JLabel l = (JLabel)c;
		l.setHorizontalAlignment(JLabel.RIGHT);
		return l;
		}}
