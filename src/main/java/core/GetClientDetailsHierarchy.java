/*
 * Frame that asks conInteractive for entries about the given label and lists them in a read-only
 * two-column table under an info panel showing the label and number. The constructor loads the
 * entries first, and only when the reply was split into lines (loaded) does it add the panel,
 * table and bottom label. An empty reply or an error reply therefore leaves the frame without
 * content; an error also shows a dialog. Each line's first two tokens fill the two columns, and a
 * missing token becomes an empty string.
 */
package core;

import text.StringDecoder;

import java.awt.Component;
import java.awt.Container;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

class GetClientDetailsHierarchy extends JInternalFrame {

	JTable table;
	TableModel model;
	private Vector entries;
	/**
	 * Set only when the reply was split into lines; the constructor builds content only in that
	 * case.
	 */
	private boolean loaded = false;
	private String summary = "";
	private String detailText = "";
	private String headerText = "";
	protected Container content;

	public GetClientDetailsHierarchy(String label, String number) {
		// The title is decoded; the frame is resizable and closable but neither maximizable nor
		// iconifiable.
		super(StringDecoder.decode(186669), true, true, false, false);  
		headerText = label;
		detailText = number;
		loadEntries(headerText);
		content = getContentPane();
		JScrollPane scroll;
		if (loaded) {
			content.add(buildInfoPanel(), StringDecoder.decode(9517));
			buildTable();
			scroll = new JScrollPane(table);
			content.add(scroll, StringDecoder.decode(9523));
			JLabel infoLabel = new JLabel(StringDecoder.decode(186692)); 
			content.add(infoLabel, StringDecoder.decode(5028));
		}
	}

	private JPanel buildInfoPanel() {
		JPanel infoPanel = new JPanel();
		JLabel headingLabel = new JLabel(StringDecoder.decode(186827)); 
		JLabel infoLabel = new JLabel(headerText);
		JLabel numberLabel = new JLabel(StringDecoder.decode(186871)); 
		// Read-only field 20 columns wide. Its tooltip repeats the full number in case the text is
		// clipped.
		JTextField mobileField = new JTextField(detailText, 20);
		mobileField.setEditable(false);
		mobileField.setToolTipText(mobileField.getText());
		infoPanel.add(headingLabel);
		infoPanel.add(infoLabel);
		infoPanel.add(numberLabel);
		infoPanel.add(mobileField);
		return infoPanel;
	}

	//construct the JTable
	public void buildTable() {
		//create the table itself
		table = new JTable() {

			// GroupableTableHeader is used even though this frame adds no column groups.
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}

			//Left-align every cell.
			public Component prepareRenderer(
				TableCellRenderer renderer,
				int rowIndex,
				int vColIndex) {
				// Every cell is left-aligned here, whatever the column renderer chose.
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
				((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
				return c;
			}
		};
		//create the TableModel
		model = new TableModel();
		//set the model
		table.setModel(model);
		initTable();
	}

	private void loadEntries(String arrayName) {
		String response;
		entries = new Vector();
		entries.clear();
		// The command is a decoded prefix, the name, the decoded separator and a decoded suffix
		// joined in that order.
		response =
			conInteractive.sendCommand(
				StringDecoder.decode(186917) 
					+ arrayName
					+ StringDecoder.decode(4400)
					+ StringDecoder.decode(4849));
		if (response != null) {
			if (response.length() > 0) {
				// A reply with this prefix is left silent: loaded stays false and the frame stays
				// empty.
				if (response.startsWith(StringDecoder.decode(11074)))
					{
				} else if (response.startsWith(StringDecoder.decode(7322)))
					{
					// The error dialog shows a fixed decoded message rather than the reply text.
					JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(-10818),
						StringDecoder.decode(5564), 
						JOptionPane.ERROR_MESSAGE);
				} else {
					//add the produced output to the Vector, entries
					StringTokenizer st1 = new StringTokenizer(response, StringDecoder.decode(4402));
					while (st1.hasMoreTokens()) {
						entries.add(st1.nextToken());
					}
					loaded = true;
				}
			}
		}
	}

	public Object configureHeaders() {
		// These are the two model column names; table.getColumn throws IllegalArgumentException if
		// a name is not found.
		setCenteredRenderer(table.getColumn(StringDecoder.decode(186795)));
		setCenteredRenderer(table.getColumn(StringDecoder.decode(186815)));
		MultiLineHeaderRenderer rend = new MultiLineHeaderRenderer();
		Enumeration enumK = table.getColumnModel().getColumns();
		while (enumK.hasMoreElements()) {
			((TableColumn) enumK.nextElement()).setHeaderRenderer(rend);
		}
		Object firstGroup = null;
		Object secondGroup = null;
		return null;
	}

	private void initTable() {
		table.getTableHeader().setReorderingAllowed(false); 
		configureHeaders();
	}

	/**
	 * Render a column's values to be left justified.
	 * @param tc the table column to render.
	 */
	private void setCenteredRenderer(TableColumn tc) {
		tc.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int row,
				int col) {
				Component c =
					super.getTableCellRendererComponent(
						table,
						value,
						isSelected,
						hasFocus,
						row,
						col);
				((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
				return c;
			}
		});
	}

	class TableModel extends AbstractTableModel {
		Object[][] rows = null;
		String[] columnNames = null;

		TableModel() {
			columnNames =
				new String[] { StringDecoder.decode(186795), StringDecoder.decode(186815),    };
			// One row per line with no totals row, so 4 lines give 4 rows.
			rows = new Object[entries.size()][columnNames.length];
			int count = 0;
			StringTokenizer dataTokens;
			for (int j = 0; j < entries.size(); j++) {
				dataTokens =
					new StringTokenizer((String) entries.elementAt(j), StringDecoder.decode(4400));
				// A line with one token gets an empty second column, and an empty line gets two
				// empty columns.
				try {
					rows[count][0] = dataTokens.nextToken();
				} catch (Exception ex) {
					rows[count][0] = ""; // catch some malformed data
				}
				try {
					rows[count][1] = dataTokens.nextToken();
				} catch (Exception ex) {
					rows[count][1] = ""; // catch some malformed data
				}
				count++;
			}
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return rows.length;
		}

		public Object getValueAt(int row, int col) {
			return rows[row][col];
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		/*
		 * Don't need to implement this method unless your table's editable.
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}
}
