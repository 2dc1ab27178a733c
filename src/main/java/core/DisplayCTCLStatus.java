package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;

/**
 * Panel showing the current CTCL status of one id: of the status lines the view log lists for the
 * id, the last one of each exchange and segment.
 */
public class DisplayCTCLStatus extends JPanel implements ActionListener, KeyListener {

	private JTextField idField;
	private JButton showButton;
	private JLabel countLabel;
	private JTable table;
	private StatusModel model;

	public DisplayCTCLStatus() {
		setLayout(new BorderLayout());

		JPanel topPanel = new JPanel();
		idField = new JTextField(12);
		idField.addKeyListener(this);
		showButton = new JButton(StringDecoder.decode(12061));
		showButton.addActionListener(this);
		topPanel.add(new JLabel(StringDecoder.decode(176729)));
		topPanel.add(idField);
		topPanel.add(showButton);

		model = new StatusModel();
		table = new JTable(model);
		table.getTableHeader().setReorderingAllowed(false);

		countLabel = new JLabel(" ");
		add(topPanel, BorderLayout.NORTH);
		add(new JScrollPane(table), BorderLayout.CENTER);
		add(countLabel, BorderLayout.SOUTH);
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == showButton) {
			String id = idField.getText().trim();
			if (id.equals(""))
				return;
			showStatus(id);
		}
	}

	/**
	 * Asks for the id's status lines with the view log's request. Each line holds eight fields:
	 * id, status, exchange, segment, message, date, time and reason code.
	 */
	public void showStatus(String id) {
		String reply = conInteractive.sendCommand(StringDecoder.decode(155742) + id);
		Vector rows = new Vector();
		if (reply == null || reply.equals(StringDecoder.decode(34)) || reply.equals(StringDecoder.decode(40))
				|| reply.startsWith(StringDecoder.decode(11074))) {
			model.setRows(rows);
			countLabel.setText(StringDecoder.decode(155749));
			return;
		}
		if (reply.startsWith(StringDecoder.decode(7322))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, reply.substring(reply.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			return;
		}
		Hashtable latest = new Hashtable();
		Vector keys = new Vector();
		StringTokenizer lines = new StringTokenizer(reply, StringDecoder.decode(4402));
		while (lines.hasMoreTokens()) {
			StringTokenizer fields = new StringTokenizer(lines.nextToken(), StringDecoder.decode(4400));
			if (fields.countTokens() < 8)
				continue;
			String[] row = new String[8];
			for (int i = 0; i < 8; i++)
				row[i] = fields.nextToken();
			String key = row[2] + StringDecoder.decode(4400) + row[3];
			if (!keys.contains(key))
				keys.add(key);
			latest.put(key, row);
		}
		for (int i = 0; i < keys.size(); i++)
			rows.add(latest.get(keys.elementAt(i)));
		model.setRows(rows);
		countLabel.setText(String.valueOf(rows.size()));
	}

	public void keyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ENTER && ke.getSource() == idField)
			showButton.doClick();
	}

	public void keyReleased(KeyEvent ke) {
	}

	public void keyTyped(KeyEvent ke) {
	}

	class StatusModel extends AbstractTableModel {
		private Vector rows = new Vector();
		private final String[] columnNames = {StringDecoder.decode(176729), StringDecoder.decode(3035), StringDecoder.decode(176737), StringDecoder.decode(155924), StringDecoder.decode(176766), StringDecoder.decode(176748), StringDecoder.decode(155948), StringDecoder.decode(155935)};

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
