package core;

import static text.StringDecoder.decode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Panel with a coloured title over a sortable, read-only table of the IPO reply: records are
 * split on decode(4402) and fields on decode(4400), one record per row.
 */
public class IPOTable extends JPanel {

	private static final long serialVersionUID = 1L;
	private JTable table;
	private TableSorter sorter;

	public IPOTable(String title, String data) {
		setLayout(new BorderLayout());
		JLabel titleLabel = new JLabel(title);
		titleLabel.setOpaque(true);
		titleLabel.setBackground(SDataStore.steelBlue);
		titleLabel.setForeground(Color.WHITE);
		Font font = titleLabel.getFont();
		titleLabel.setFont(new Font(font.getFamily(), Font.BOLD, 11));
		add(titleLabel, BorderLayout.NORTH);

		sorter = new TableSorter(new MyTableModel(data));
		table = new JTable(sorter);
		table.setGridColor(SDataStore.paleBlue);
		table.getTableHeader().setReorderingAllowed(false);
		sorter.setTableHeader(table.getTableHeader());
		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setBackground(Color.white);
		add(scrollPane, BorderLayout.CENTER);
	}

	class MyTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;
		private Vector rows = new Vector();
		private int columnCount = 0;

		MyTableModel(String data) {
			StringTokenizer records = new StringTokenizer(data, decode(4402));
			while (records.hasMoreTokens()) {
				StringTokenizer fields = new StringTokenizer(records.nextToken(), decode(4400));
				Vector row = new Vector();
				while (fields.hasMoreTokens()) {
					row.addElement(fields.nextToken().trim());
				}
				columnCount = Math.max(columnCount, row.size());
				rows.addElement(row);
			}
		}

		public int getRowCount() {
			return rows.size();
		}

		public int getColumnCount() {
			return columnCount;
		}

		public Object getValueAt(int row, int column) {
			Vector cells = (Vector) rows.elementAt(row);
			return column < cells.size() ? cells.elementAt(column) : "";
		}
	}
}
