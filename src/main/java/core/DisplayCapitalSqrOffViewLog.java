/*
 * A Swing panel that asks the server, through conInteractive.sendCommand, for the log of the host
 * picked in a combo box and shows the reply as a read-only five-column table under a row of labels
 * and buttons, or a placeholder label when there is nothing to show. The constructor fills the
 * combo from SDataStore.secondaryHost, builds the top panel and calls reload, which queues
 * fetchItems and then buildView on the event thread. fetchItems leaves the raw row strings in
 * items and sets hasData; buildTable then has TableModel.loadRows split those rows into cells and
 * rebuilds the whole panel. The export button writes the current table to CSV through JTable2CSV
 * and is enabled only after a reply that carries rows.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayCapitalSqrOffViewLog extends JPanel implements ActionListener {

	private TableModel tableModel;
	private JTable table;
	/**
	 * Set by fetchItems; buildTable reads it to choose between the table and the placeholder
	 * panel.
	 */
	private boolean hasData = true;
	/**
	 * One unsplit string per table row, replaced on every fetch; TableModel.loadRows reads it, so
	 * fetchItems must run before the table is rebuilt.
	 */
	private Vector items;
	JLabel labelDate = new JLabel(StringDecoder.decode(-5687));
	JLabel labelServer = new JLabel(StringDecoder.decode(-5639));
	JLabel labelHost = new JLabel(StringDecoder.decode(9788) + SDataStore.mailHost + StringDecoder.decode(-5815));
	JComboBox comboItems;
	JPanel topPanel;
	JButton btnQuery = new JButton(StringDecoder.decode(12061));
	JButton btnExport = new JButton(StringDecoder.decode(12259));
	private SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(26011));
	private String selectedName;
	String hostPrefix = SDataStore.mailHost;
	private JTable2CSV csvExporter;

	/**
	 * Constructor.
	 */
	public DisplayCapitalSqrOffViewLog(String selectedName) {
		comboItems = new JComboBox();
		populateCombo();
		// replaceAll treats the decoded text as a regular expression and removes every match; the
		// result is used only in the export file name.
		hostPrefix = hostPrefix.replaceAll(StringDecoder.decode(5391), "");
		topPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 30, 5));
		topPanel.add(labelServer);
		topPanel.add(labelHost);
		topPanel.add(labelDate);
		topPanel.add(comboItems);
		topPanel.add(btnQuery);
		topPanel.add(btnExport);
		btnQuery.addActionListener(this);
		btnExport.addActionListener(this);
		// Stays disabled until fetchItems receives a reply that carries rows.
		btnExport.setEnabled(false);
		// Must exist before reload, because the queued task calls tableModel.loadRows.
		tableModel = new TableModel();
		this.selectedName = selectedName;
		// On a non-editable combo, a name that is not among the items leaves the current selection
		// as it was.
		comboItems.setSelectedItem(selectedName);
		reload();
	}

	/**
	 * Splits secondaryHost on a decoded delimiter into one combo entry per token, so a value
	 * holding "a", the delimiter and "b" gives two entries; StringTokenizer skips empty tokens,
	 * and a value without the delimiter becomes a single entry.
	 */
	private void populateCombo() {
		if (SDataStore.secondaryHost.indexOf(StringDecoder.decode(4400)) != -1) {
			StringTokenizer st = new StringTokenizer(SDataStore.secondaryHost, StringDecoder.decode(4400));
			while (st.hasMoreTokens()) {
				comboItems.addItem(st.nextToken());
			}
			st = null;
		} else
			comboItems.addItem(SDataStore.secondaryHost);
	}

	/**
	 * create the view.
	 */
	private void buildView() {

		buildTable();
	}

	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == btnQuery)
			reload();
		else if (ae.getSource() == btnExport) {
			exportCsv();
		}
	}

	/**
	 * Exports the table to a CSV file.
	 */
	public void exportCsv() {
		try {
			Date date = new Date();
			// The name is a decoded prefix, hostPrefix, a separator, the current time formatted by
			// dateFormat, then a decoded suffix, so repeated exports get names that differ by
			// their timestamp.
			String fileName = StringDecoder.decode(-5582)+ hostPrefix + StringDecoder.decode(20666) + dateFormat.format(date)
					+ StringDecoder.decode(10665);
			csvExporter = new JTable2CSV(table);
			csvExporter.export(fileName, SDataStore.parentFrame);
		} catch (Exception e) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(10773), StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.logError(StringDecoder.decode(4404),e);
		}

	}

	/**
	 * Reload data from the server
	 */
	public void reload() {
		// Both steps run on the event dispatch thread in this order, so the table is always
		// rebuilt from the items just fetched.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fetchItems();
				buildView();
			}
		});
	}

	private void fetchItems() {
		items = new Vector();
		String selectedItem = "";
		selectedItem = (String) comboItems.getSelectedItem();
		// The command is a decoded prefix followed by the selected host; with no selection the
		// concatenation appends the text "null".
		String content = conInteractive.sendCommand(StringDecoder.decode(-5557) + selectedItem);

		// This reply prefix means no rows: no dialog is shown, and buildTable falls back to the
		// placeholder.
		if (content.startsWith(StringDecoder.decode(11074))) {
			hasData = false;
			btnExport.setEnabled(false);

		} else if (content.startsWith(StringDecoder.decode(7322))) {
			// The dialog shows the text after the first delimiter; if there is none, indexOf
			// returns -1 and substring(0) shows the whole reply.
			JOptionPane.showMessageDialog(this,
					content.substring(content.indexOf(StringDecoder.decode(4400)) + 1),
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			hasData = false;
			btnExport.setEnabled(false);

		} else {
			// Any other reply is split into rows on a second delimiter; export is enabled even if
			// this yields zero rows, while hasData still falls to false.
			StringTokenizer st = new StringTokenizer(content, StringDecoder.decode(4402));
			btnExport.setEnabled(true);
			String ticker;
			while (st.hasMoreTokens()) {
				ticker = st.nextToken();
				items.add(ticker);
			}
			if (items.size() == 0)
				hasData = false;
			else
				hasData = true;
		}

	}

	private void buildTable() {

		// Clears the previous top panel, table or placeholder so repeated reloads do not stack
		// components.
		this.removeAll();
		tableModel.loadRows();
		table = new JTable() {
			// Gives every rendered cell a tooltip holding that cell's own text.
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
				JComponent jc = (JComponent) c;
				jc.setToolTipText(cellText(rowIndex, vColIndex));
				return c;
			}
		};
		table.setModel(tableModel);
		configureHeaders();
		table.getTableHeader().setReorderingAllowed(false);

		TableColumnModel cm = table.getColumnModel();
		// Indexes 0 to 4 match the five column names; the model always reports exactly five
		// columns.
		cm.getColumn(0).setPreferredWidth(10);
		cm.getColumn(1).setPreferredWidth(80);
		cm.getColumn(2).setPreferredWidth(10);
		cm.getColumn(3).setPreferredWidth(10);
		cm.getColumn(4).setPreferredWidth(150);

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		JScrollPane pane = new JScrollPane(table);
		pane.setPreferredSize(new Dimension(900, 400));
		JPanel p = new JPanel();
		p.add(new JLabel(StringDecoder.decode(-5572)));
		this.setLayout(new BorderLayout());
		add(topPanel, StringDecoder.decode(9517));
		// Both choices go into the centre region, so only one of them is shown at a time.
		if (hasData) {
			add(pane, StringDecoder.decode(9523));
		} else
			add(p, StringDecoder.decode(9523));
		revalidate();
		repaint();

		// tool tips...
		ToolTipManager.sharedInstance().registerComponent(table);
	}

	private void centerColumn(TableColumn column) {
		column.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
						column);
				String s = cellText(row, column);
				((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
				return c;
			}
		});

	}

	private String cellText(int row, int col) {
		// Cells left unfilled by a short row are null here, so those cells get no tooltip.
		String s = (String) table.getValueAt(row, col);
		return s;
	}

	public Object configureHeaders() {
		// Columns are looked up by header text; getColumn throws IllegalArgumentException if a
		// name does not match a model column.
		centerColumn(table.getColumn(StringDecoder.decode(-7894)));
		centerColumn(table.getColumn(StringDecoder.decode(-5591)));
		centerColumn(table.getColumn(StringDecoder.decode(5314)));
		centerColumn(table.getColumn(StringDecoder.decode(-5600)));
		centerColumn(table.getColumn(StringDecoder.decode(3687)));

		// One renderer instance is shared by every column header.
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		Enumeration e = table.getColumnModel().getColumns();
		while (e.hasMoreElements()) {
			((TableColumn) e.nextElement()).setHeaderRenderer(renderer);
		}
		e = null;
		renderer = null;

		return null;
	}

	// ////////////////////////////////////////////////////////////////////////
	class TableModel extends AbstractTableModel {

		Object data[][] = null;

		final String[] columnNames = { StringDecoder.decode(-7894), StringDecoder.decode(-5600), StringDecoder.decode(5314), StringDecoder.decode(-5591),StringDecoder.decode(3687) };

		private void loadRows() {
			// Each row is split on the same delimiter used for the combo; a row such as "x",
			// delimiter, "y" fills cells 0 and 1 and leaves 2 to 4 null, while a sixth field would
			// overflow the five-column array.
			data = new Object[items.size()][columnNames.length];
			int i, j;
			StringTokenizer st;
			for (j = 0; j < items.size(); j++) {
				i = 0;
				st = new StringTokenizer((String) items.elementAt(j), StringDecoder.decode(4400));
				while (st.hasMoreTokens()) {
					data[j][i] = st.nextToken();
					i++;
				}
			}
			// Tells the JTable that both its rows and its values have changed.
			fireTableDataChanged();
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return data.length;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		public void setValueAt(Object value, int row, int col) {
			// A null value is ignored, so a cell can never be cleared this way.
			if (value != null) {
				data[row][col] = value;
				fireTableCellUpdated(row, col);
			}
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}

}
