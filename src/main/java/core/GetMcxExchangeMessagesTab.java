/*
 * Shows messages fetched through conInteractive as a two-column, read-only table, with a refresh
 * button that fetches again. loadMessages sends a command and, on a no-data or error response,
 * swaps in a placeholder label. Otherwise it splits the response into row strings, which the inner
 * TableModel splits into column pairs. showTable and showNoDataMessage switch the center area
 * between the table and the placeholder, tracked by three flags. createTable, configureTable and
 * setupColumnRenderers set up each freshly built table, and fitTooltipText wraps cell text for
 * tooltips.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

class GetMcxExchangeMessagesTab extends JPanel {
	private JButton refreshButton;

	private JTable table;

	private TableModel tableModel;

	private JScrollPane scrollPane;

	private String statusText = "";

	/**
	 * Row strings from the latest data response; TableModel reads this field directly, so it must
	 * be filled before a model is built or refilled.
	 */
	private Vector rows;

	/**
	 * Until initialized is true nothing sits in the center; after that exactly one of tableVisible
	 * and placeholderVisible is true.
	 */
	private boolean tableVisible = false;
	private boolean placeholderVisible = false;
	private boolean initialized = false;

	private JLabel placeholderLabel;
	private JPanel placeholderPanel;

	public GetMcxExchangeMessagesTab() {
		setLayout(new BorderLayout());

		this.refreshButton = new JButton(StringDecoder.text(12061));
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(this.refreshButton);

		this.refreshButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				GetMcxExchangeMessagesTab.this.loadMessages(StringDecoder.text(20756));
			}

		});
		// Pressing Enter on the button reloads, in addition to the action listener.
		this.refreshButton.addKeyListener(new KeyListener() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					GetMcxExchangeMessagesTab.this.loadMessages(StringDecoder.text(20756));
				}
			}

			public void keyReleased(KeyEvent ke) {
			}

			public void keyTyped(KeyEvent ke) {
			}

		});
		add(buttonPanel, StringDecoder.text(9517));

		// Fetches at once, so the center view is added as soon as the tab is built.
		loadMessages(StringDecoder.text(20756));
	}

	/**
	 * A null or empty response leaves the display unchanged; only rows is reset to empty.
	 */
	public void loadMessages(String strMessageType) {
		String response = conInteractive.sendCommand(StringDecoder.text(155999) + strMessageType);

		this.rows = new Vector();
		this.rows.clear();
		if ((response != null) && (response.length() > 0))
			if (response.startsWith(StringDecoder.text(11074))) {
				showNoDataMessage();
				this.tableModel = null;
			} else if (response.startsWith(StringDecoder.text(7322))) {
				// For an error response, the text is split on text(4400), the first token is
				// skipped, and the second is shown in an error dialog over SDataStore.parentFrame.
				StringTokenizer st = new StringTokenizer(response, StringDecoder.text(4400));
				st.nextToken();
				JOptionPane.showMessageDialog(SDataStore.parentFrame, st.nextToken(),
						StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);

				showNoDataMessage();
				this.tableModel = null;
			} else {
				// Any other response is split on text(4402), and each token becomes one row
				// string.
				StringTokenizer st = new StringTokenizer(response, StringDecoder.text(4402));
				while (st.hasMoreTokens()) {
					this.rows.add(st.nextToken());
				}

				// If the placeholder or nothing is showing, showTable builds a new table and model
				// from rows; if the table is already shown, the existing model is refilled in
				// place. Example: after an error, tableVisible is false, so the next good response
				// goes through showTable, which removes the placeholder.
				if (!this.tableVisible) {
					showTable();
				} else if (this.tableModel != null) {
					this.tableModel.setData(this.rows);
					this.tableModel.fireTableDataChanged();
				}
			}
	}

	/**
	 * Every row string is split on text(4400), and each two tokens fill one table row, the first
	 * in column 0 and the second in column 1. For a row whose tokens are A and B, that data row
	 * holds {A, B}.
	 */
	class TableModel extends AbstractTableModel {
		Object[][] data = (Object[][]) null;

		String[] columnNames = (String[]) null;

		/**
		 * Index of the next data row to fill; it counts pairs across all row strings.
		 */
		int count1 = 0;

		TableModel() {
			this.data = new Object[rows.size()][2];

			this.columnNames = new String[] { StringDecoder.text(152572), StringDecoder.text(91405) };

			for (int v = 0; v < rows.size(); v++) {
				StringTokenizer strTab = new StringTokenizer((String) rows.elementAt(v),
						StringDecoder.text(4400));
				while (strTab.hasMoreTokens()) {
					this.data[this.count1][0] = strTab.nextToken();
					this.data[this.count1][1] = strTab.nextToken();

					this.count1++;
				}
			}
		}

		public int getColumnCount() {
			return this.columnNames.length;
		}

		public int getRowCount() {
			return this.data.length;
		}

		public Object getValueAt(int row, int column) {
			return this.data[row][column];
		}

		public String getColumnName(int column) {
			return this.columnNames[column];
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		/**
		 * Rebuilds data the same way the constructor does, then fires a data-change event so the
		 * table redraws; loadMessages passes the outer rows as vector.
		 */
		private void setData(Vector vector) {
			int rowCount = vector.size();
			this.data = new Object[rowCount][2];
			int l = 0;

			for (int row = 0; row < rowCount; row++) {
				StringTokenizer strTab = new StringTokenizer((String) rows.elementAt(row),
						StringDecoder.text(4400));

				while (strTab.hasMoreTokens()) {
					this.data[l][0] = strTab.nextToken();
					this.data[l][1] = strTab.nextToken();

					l++;
				}
			}

			fireTableDataChanged();
		}

	}

	/**
	 * Builds the table on the first call, or in place of the placeholder when it is showing; when
	 * the table is already visible it does nothing and leaves loadMessages to refill the model.
	 */
	public void showTable() {
		if (!this.initialized) {
			createTable();
			this.scrollPane = new JScrollPane(this.table);
			add(this.scrollPane, StringDecoder.text(9523));
			this.tableVisible = true;
			this.placeholderVisible = false;
			this.initialized = true;
			// validate lays out the newly added scroll pane.
			validate();
		} else if (this.placeholderVisible) {
			remove(this.placeholderPanel);
			createTable();
			this.scrollPane = new JScrollPane(this.table);
			add(this.scrollPane, StringDecoder.text(9523));
			this.tableVisible = true;
			this.placeholderVisible = false;
			this.initialized = true;
			validate();
		}
	}

	/**
	 * Mirror of showTable: shows the placeholder on the first call or in place of a visible table,
	 * and does nothing if the placeholder is already showing.
	 */
	public void showNoDataMessage() {
		if (!this.initialized) {
			this.placeholderPanel = new JPanel();
			this.placeholderLabel = new JLabel(StringDecoder.text(-10585));
			this.placeholderPanel.add(this.placeholderLabel);
			add(this.placeholderPanel, StringDecoder.text(9523));
			this.tableVisible = false;
			this.placeholderVisible = true;
			this.initialized = true;
			validate();
			revalidate();
			repaint();
		} else if (this.tableVisible) {
			// The old scroll pane and its table are discarded; a later showTable builds a new
			// table and model instead of reusing them.
			remove(this.scrollPane);

			this.placeholderPanel = new JPanel();
			this.placeholderLabel = new JLabel(StringDecoder.text(-10585));
			this.placeholderPanel.add(this.placeholderLabel);
			add(this.placeholderPanel, StringDecoder.text(9523));
			this.tableVisible = false;
			this.placeholderVisible = true;
			this.initialized = true;
			validate();
			revalidate();
			repaint();
		}
	}

	public void createTable() {
		@SuppressWarnings("serial")
		JTable newTable = new JTable() {
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(this.columnModel);
			}

			// Each rendered cell gets a tooltip of its own value, wrapped by fitTooltipText. The
			// outer table field is assigned right after this table is created and before any cell
			// is rendered, so it refers to this same table.
			public Component prepareRenderer(TableCellRenderer tcr, int row, int column) {
				Component rendererComponent = super.prepareRenderer(tcr, row, column);
				JComponent c = (JComponent) rendererComponent;
				String strTooltip = String
						.valueOf(GetMcxExchangeMessagesTab.this.table.getValueAt(row, column));
				strTooltip = GetMcxExchangeMessagesTab.this.fitTooltipText(strTooltip);

				c.setToolTipText(strTooltip);

				return rendererComponent;
			}
		};
		this.table = newTable;
		// The model is built from the current rows, so rows must be filled before showTable
		// reaches this point.
		this.tableModel = new TableModel();
		this.table.setModel(this.tableModel);

		configureTable();
	}

	/**
	 * Looks up the columns by the same header texts the TableModel uses; JTable.getColumn throws
	 * IllegalArgumentException if a name does not match. A single MultiLineHeaderRenderer instance
	 * is shared by every column header, and the method always returns null.
	 */
	public Object setupColumnRenderers() {
		TableColumn column = null;
		TableColumn column2 = null;

		column = this.table.getColumn(StringDecoder.text(152572));
		setLeftAligned(column);
		column2 = this.table.getColumn(StringDecoder.text(91405));
		setLeftAligned(column2);
		MultiLineHeaderRenderer header = new MultiLineHeaderRenderer();
		Enumeration<?> eventData = this.table.getColumnModel().getColumns();
		while (eventData.hasMoreElements()) {
			((TableColumn) eventData.nextElement()).setHeaderRenderer(header);
		}

		header = null;
		column = null;
		column2 = null;
		return null;
	}

	private void setLeftAligned(TableColumn tc) {
		// DefaultTableCellRenderer is itself a JLabel, so the cast holds and the alignment applies
		// to the returned component.
		tc.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,
						column);
				((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
				return c;
			}
		});
	}

	private void configureTable() {
		// Columns cannot be dragged into a different order.
		this.table.getTableHeader().setReorderingAllowed(false);

		setupColumnRenderers();

		// Column widths are not stretched to the viewport and the table scrolls sideways.
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// configureTable runs only from createTable, so one adjuster is made for each table built,
		// after the renderers and the resize mode are set.
		TableColumnAdjuster tableColumnAdjuster = new TableColumnAdjuster(this.table);
		tableColumnAdjuster.adjustColumns();
	}

	// Breaks the text into pieces no wider than the screen for use as a tooltip.
	private String fitTooltipText(String strString) {
		// The label serves only to supply the font that widths are measured with.
		JLabel label = new JLabel(StringDecoder.text(155990));
		Font font = label.getFont();
		FontMetrics metrics = getFontMetrics(font);
		int width = metrics.stringWidth(strString);
		int screenWidth = (int) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
		// The line limit is the screen width less 10 pixels.
		screenWidth -= 10;
		int sum = 0;

		char[] c = strString.toCharArray();
		String k = StringDecoder.text(71284);
		// Widths are summed one character at a time; when the running sum reaches the limit,
		// text(9960) is added after that character and the sum restarts at 0. Example: on a
		// 1920-pixel screen the limit is 1910; with 7-pixel characters the sum is 1904 after 272
		// characters and 1911 after the 273rd, so the break follows the 273rd.
		for (int i = 0; i < c.length; i++) {
			String s = Character.toString(c[i]);
			int W = metrics.stringWidth(s);
			sum += W;
			if (sum < screenWidth)
				k = k + s;
			else {
				k = k + s + StringDecoder.text(9960);
				sum = 0;
			}
		}
		// The result is the pieces wrapped between text(71284) at the start and text(-22404) at
		// the end.
		k = k + StringDecoder.text(-22404);
		return k;
	}

}
