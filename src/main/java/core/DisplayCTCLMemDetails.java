package core;

import text.StringDecoder;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Member details of the CTCL connections: the rows the connection status report shows for a
 * symbol, asked for one member (all members when empty) and kept to one CTCL id when one is given.
 */
public class DisplayCTCLMemDetails {

	private JTable table;
	private DetailsModel model = new DetailsModel();

	public JScrollPane createScrollPane(String member, String ctclId) {
		model.setRows(fetchRows(member, ctclId));
		table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);
		return new JScrollPane(table);
	}

	/**
	 * Same request and reply as the status report's symbol mode: records of eight fields, the
	 * first being the CTCL id.
	 */
	private Vector fetchRows(String member, String ctclId) {
		Vector rows = new Vector();
		String reply = conInteractive.sendCommand(StringDecoder.decode(176715) + member);
		if (reply == null || reply.equals(StringDecoder.decode(34)) || reply.equals(StringDecoder.decode(40))
				|| reply.startsWith(StringDecoder.decode(11074))) {
			return rows;
		}
		if (reply.startsWith(StringDecoder.decode(7322))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, reply.substring(reply.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			return rows;
		}
		StringTokenizer records = new StringTokenizer(reply, StringDecoder.decode(4402));
		while (records.hasMoreTokens()) {
			StringTokenizer fields = new StringTokenizer(records.nextToken(), StringDecoder.decode(4400));
			if (fields.countTokens() < 8)
				continue;
			String[] row = new String[8];
			for (int i = 0; i < 8; i++)
				row[i] = fields.nextToken();
			if (ctclId.equals("") || ctclId.equalsIgnoreCase(row[0]))
				rows.add(row);
		}
		return rows;
	}

	class DetailsModel extends AbstractTableModel {
		private Vector rows = new Vector();
		private final String[] columnNames = {StringDecoder.decode(176729), StringDecoder.decode(3035), StringDecoder.decode(176737), StringDecoder.decode(155924), StringDecoder.decode(155935), StringDecoder.decode(176748), StringDecoder.decode(155948), StringDecoder.decode(97842)};

		void setRows(Vector newRows) {
			rows = newRows;
			fireTableDataChanged();
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return rows.size();
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			return ((String[]) rows.elementAt(row))[col];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}
}
