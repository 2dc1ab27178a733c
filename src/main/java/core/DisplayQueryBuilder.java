package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Query builder tab of the back office window: the fields of the chosen back office report are
 * filled in a grid, sent with the report request of DisplayBackOfficeReports, and the reply is
 * shown in a table below.
 */
public class DisplayQueryBuilder implements ActionListener {

	private JPanel panel;
	private JComboBox reportCombo;
	private JButton runButton;
	private JLabel rowCountLabel;
	private FieldModel fieldModel = new FieldModel();
	private ResultModel resultModel = new ResultModel();
	private JTable fieldTable, resultTable;
	private String reportName;

	public Component createPanel() {
		panel = new JPanel(new BorderLayout());

		JPanel selectorPanel = new JPanel();
		reportCombo = new JComboBox();
		Vector titles = new Vector(SDataStore.heartbeatTable.keySet());
		Collections.sort(titles);
		for (int i = 0; i < titles.size(); i++)
			reportCombo.addItem(titles.elementAt(i));
		reportCombo.addActionListener(this);
		runButton = new JButton(StringDecoder.decode(181670));
		runButton.addActionListener(this);
		selectorPanel.add(new JLabel(StringDecoder.decode(182743)));
		selectorPanel.add(reportCombo);
		selectorPanel.add(runButton);

		fieldTable = new JTable(fieldModel);
		resultTable = new JTable(resultModel);
		resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		JPanel centerPanel = new JPanel(new GridLayout(2, 1));
		centerPanel.add(new JScrollPane(fieldTable));
		centerPanel.add(new JScrollPane(resultTable));

		rowCountLabel = new JLabel(" ");
		panel.add(selectorPanel, BorderLayout.NORTH);
		panel.add(centerPanel, BorderLayout.CENTER);
		panel.add(rowCountLabel, BorderLayout.SOUTH);
		selectReport();
		return panel;
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == reportCombo) {
			selectReport();
		} else if (ae.getSource() == runButton) {
			if (fieldTable.isEditing())
				fieldTable.getCellEditor().stopCellEditing();
			runQuery();
		}
	}

	/**
	 * A report entry holds its doc id and its field records; each record gives the field's id,
	 * its name, and at the sixth place its default value.
	 */
	private void selectReport() {
		Vector rows = new Vector();
		reportName = null;
		Object title = reportCombo.getSelectedItem();
		if (title != null) {
			Vector section = (Vector) SDataStore.heartbeatTable.get(title);
			reportName = (String) section.elementAt(0);
			StringTokenizer records = new StringTokenizer((String) section.elementAt(1), StringDecoder.decode(4402));
			while (records.hasMoreTokens()) {
				StringTokenizer fields = new StringTokenizer(records.nextToken(), StringDecoder.decode(4400));
				if (fields.countTokens() < 6)
					continue;
				String[] row = new String[3];
				row[0] = fields.nextToken();
				row[1] = fields.nextToken();
				fields.nextToken();
				fields.nextToken();
				fields.nextToken();
				String value = fields.nextToken();
				row[2] = value.equals(StringDecoder.decode(17524)) ? "" : value;
				rows.add(row);
			}
		}
		fieldModel.setRows(rows);
		resultModel.setResult(new Vector(), new Vector());
		rowCountLabel.setText(" ");
	}

	/**
	 * The request is the report name followed by each field id and value, every part closed by the
	 * record separator. The reply is a status, the column count, the column names between their
	 * markers and the values between the row markers, all values in one run.
	 */
	private void runQuery() {
		if (reportName == null)
			return;
		StringBuffer request = new StringBuffer(reportName + StringDecoder.decode(4402));
		for (int i = 0; i < fieldModel.getRowCount(); i++) {
			String value = ((String) fieldModel.getValueAt(i, 1)).trim();
			if (value.equals("")) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(181592), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
				return;
			}
			request.append(fieldModel.fieldId(i)).append(StringDecoder.decode(4402));
			request.append(value).append(StringDecoder.decode(4402));
		}
		String response = conInteractive.sendCommand(StringDecoder.decode(181611) + request.toString());
		Vector columns = new Vector();
		Vector rows = new Vector();
		String separator = StringDecoder.decode(4400);
		if (response == null || response.indexOf(separator) < 0) {
			resultModel.setResult(columns, rows);
			rowCountLabel.setText(StringDecoder.decode(12067));
			return;
		}
		String status = response.substring(0, response.indexOf(separator));
		response = response.substring(response.indexOf(separator) + separator.length());
		if (status.equals(StringDecoder.decode(4839))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, response, StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
			return;
		}
		try {
			int columnCount = Integer.parseInt(response.substring(0, response.indexOf(separator)));
			String openColumn = StringDecoder.decode(113758), closeColumn = StringDecoder.decode(181618);
			String openRow = StringDecoder.decode(181623), closeRow = StringDecoder.decode(181627);
			String columnText = response.substring(response.indexOf(openColumn) + openColumn.length(), response.indexOf(closeColumn));
			String rowText = response.substring(response.indexOf(openRow) + openRow.length(), response.indexOf(closeRow));
			StringTokenizer names = new StringTokenizer(columnText, separator);
			while (names.hasMoreTokens())
				columns.add(names.nextToken());
			while (columns.size() < columnCount)
				columns.add(StringDecoder.decode(2557));
			if (!rowText.equals(StringDecoder.decode(34))) {
				StringTokenizer values = new StringTokenizer(rowText, separator);
				while (values.hasMoreTokens()) {
					String[] row = new String[columnCount];
					for (int j = 0; j < columnCount; j++)
						row[j] = values.hasMoreTokens() ? values.nextToken() : StringDecoder.decode(2557);
					rows.add(row);
				}
			}
		} catch (Exception e) {
			SDataStore.logger.log(StringDecoder.decode(4404), e);
		}
		resultModel.setResult(columns, rows);
		rowCountLabel.setText(rows.size() == 0 ? StringDecoder.decode(12067) : String.valueOf(rows.size()));
	}

	class FieldModel extends AbstractTableModel {
		private Vector rows = new Vector();
		private final String[] columnNames = {StringDecoder.decode(2557), StringDecoder.decode(2557)};

		void setRows(Vector newRows) {
			rows = newRows;
			fireTableDataChanged();
		}

		String fieldId(int row) {
			return ((String[]) rows.elementAt(row))[0];
		}

		public int getColumnCount() {
			return 2;
		}

		public int getRowCount() {
			return rows.size();
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			return ((String[]) rows.elementAt(row))[col + 1];
		}

		public boolean isCellEditable(int row, int col) {
			return col == 1;
		}

		public void setValueAt(Object value, int row, int col) {
			((String[]) rows.elementAt(row))[col + 1] = (String) value;
			fireTableCellUpdated(row, col);
		}
	}

	class ResultModel extends AbstractTableModel {
		private Vector columns = new Vector();
		private Vector rows = new Vector();

		void setResult(Vector newColumns, Vector newRows) {
			columns = newColumns;
			rows = newRows;
			fireTableStructureChanged();
		}

		public int getColumnCount() {
			return columns.size();
		}

		public int getRowCount() {
			return rows.size();
		}

		public String getColumnName(int col) {
			return (String) columns.elementAt(col);
		}

		public Object getValueAt(int row, int col) {
			return ((String[]) rows.elementAt(row))[col];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}
}
