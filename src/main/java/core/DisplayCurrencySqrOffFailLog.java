/*
 * Builds a Swing panel that sends a query to a server, shows the returned rows in a read-only
 * table, and lets the user resend any row through an action column. The submit button, the Enter
 * key, or a confirmed refresh calls refreshAsync. On the event thread it runs loadResults, which
 * fills the shared rows vector from the server reply. It then runs refreshLayout, which either
 * rebuilds the table through buildTable and TableModel.loadData or shows the empty panel. Clicking
 * an action cell asks for confirmation, sends the row's first seven fields through submitUpdate
 * and reloads. All server traffic goes through conInteractive.sendCommand, and replies are split
 * on delimiter strings from StringDecoder.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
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
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayCurrencySqrOffFailLog extends JPanel implements ActionListener, KeyListener {
	/**
	 * Model for the result table; its data array stays null until loadData runs, so it is attached
	 * to a table only after loading.
	 */
	private TableModel tableModel;
	private JTable resultTable;
	private boolean tableBuilt = false, emptyResult = false, tableReady = false, inputError = false;
	private JPanel topPanel;
	private JLabel hostLabel = new JLabel(StringDecoder.text(-7695));
	private JPanel emptyPanel = new JPanel();
	JLabel commandLabel = new JLabel(StringDecoder.text(-7668));
	JComboBox hostCombo;
	JLabel keyLabel1 = new JLabel(StringDecoder.text(-7618));
	JTextField keyField1;
	JLabel keyLabel2 = new JLabel(StringDecoder.text(-7574));
	JComboBox typeCombo;
	JLabel typeLabel = new JLabel(StringDecoder.text(-4804));
	JTextField keyField2;
	JLabel keyLabel3 = new JLabel(StringDecoder.text(-7492));
	JButton submitButton = new JButton(StringDecoder.text(12061));
	JButton refreshButton = new JButton(StringDecoder.text(-7408));
	JPanel inputPanel, buttonPanel;
	JScrollPane tableScroll;
	/**
	 * Raw row strings from the last successful query, one per row delimiter, consumed by
	 * TableModel.loadData.
	 */
	private Vector rows;

	public DisplayCurrencySqrOffFailLog() {
		tableModel = new TableModel();
		hostCombo = new JComboBox();
		// The host list must be filled before the combo is added to the panel, so the first entry
		// is selected by default.
		populateHosts();
		keyField1 = new JTextField(10);
		typeCombo = new JComboBox();
		typeCombo.addItem(StringDecoder.text(6278));
		typeCombo.addItem(StringDecoder.text(4849));
		keyField2 = new JTextField(10);
		inputPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
		topPanel = new JPanel();
		topPanel.add(hostLabel);
		inputPanel.add(commandLabel);
		inputPanel.add(hostCombo);
		inputPanel.add(keyLabel1);
		inputPanel.add(keyField1);
		inputPanel.add(keyLabel2);
		inputPanel.add(typeCombo);
		inputPanel.add(typeLabel);
		inputPanel.add(keyField2);
		inputPanel.add(submitButton);
		inputPanel.add(new JLabel(StringDecoder.text(-7397)));
		inputPanel.add(keyLabel3);
		buttonPanel.add(refreshButton);
		refreshButton.addActionListener(this);
		submitButton.addActionListener(this);
		// The key listener is added to every input control and later to the table, so Enter or
		// Escape works wherever the focus sits.
		submitButton.addKeyListener(this);
		refreshButton.addKeyListener(this);
		hostCombo.addKeyListener(this);
		keyField1.addKeyListener(this);
		typeCombo.addKeyListener(this);
		keyField2.addKeyListener(this);
		emptyPanel.add(new JLabel(StringDecoder.text(-7387)));
		setLayout(new BorderLayout());
		// Only the input panel is shown until the first query finishes; the table or empty panel
		// is added later by refreshLayout.
		add(inputPanel, StringDecoder.text(9517));
	}

	/**
	 * The first entry is the same value loadResults uses for blank keys. If SDataStore.hostName
	 * holds the delimiter, each token becomes its own entry: "a", delimiter, "b" gives three
	 * entries in all, the default, a and b.
	 */
	private void populateHosts() {
		hostCombo.addItem(StringDecoder.text(4759));
		if (SDataStore.hostName.indexOf(StringDecoder.text(4400)) != -1) {
			StringTokenizer st = new StringTokenizer(SDataStore.hostName, StringDecoder.text(4400));
			while (st.hasMoreTokens()) {
				hostCombo.addItem(st.nextToken());
			}
			st = null;
		} else {
			hostCombo.addItem(SDataStore.hostName);
		}
	}

	/**
	 * Clears every child and adds the input panel back before choosing between table and empty
	 * panel, so repeated queries never stack old tables. buildTable makes a new JTable with new
	 * listeners on each call. revalidate is needed after removeAll/add so the BorderLayout
	 * recomputes its size.
	 */
	private void refreshLayout() {
		if (!emptyResult) {
			removeAll();
			add(inputPanel, StringDecoder.text(9517));
			buildTable();
			add(buttonPanel, StringDecoder.text(5028));
		} else {
			removeAll();
			add(inputPanel, StringDecoder.text(9517));
			showEmptyPanel();
		}
		repaint();
		revalidate();
	}

	private void showEmptyPanel() {
		// Uses the same layout constraint as the table's scroll pane, so the empty message takes
		// the table's place.
		add(emptyPanel, StringDecoder.text(9523));
	}

	/**
	 * Both steps run together in one invokeLater task, so the table is rebuilt only after rows is
	 * filled. If the input check fails, the layout is left as it was, and the previous table or
	 * empty panel stays visible.
	 */
	public void refreshAsync() {
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				loadResults();
				if (!inputError)
					refreshLayout();
			}
		});
	}

	private void loadResults() {
		// Reset on every call so one rejected input does not block later queries.
		inputError = false;
		String host = (String) hostCombo.getSelectedItem();
		String key1 = keyField1.getText().trim();
		String keyType = (String) typeCombo.getSelectedItem();
		String key2 = keyField2.getText().trim().toUpperCase();
		// Both keys are capped at 30 characters after trimming; over the limit, an error dialog
		// shows, focus returns to the field, and nothing is sent.
		if (key1.length() > 30) {
			JOptionPane.showMessageDialog(this, StringDecoder.text(-7807), StringDecoder.text(20482), JOptionPane.ERROR_MESSAGE);
			inputError = true;
			keyField1.requestFocus();
			return;
		}
		if (key2.length() > 30) {
			JOptionPane.showMessageDialog(this, StringDecoder.text(-7753), StringDecoder.text(20482), JOptionPane.ERROR_MESSAGE);
			inputError = true;
			keyField2.requestFocus();
			return;
		}
		// Blank keys are replaced with the same value used as the first host entry, so the command
		// always carries four non-empty fields.
		if (key1.equals(""))
			key1 = StringDecoder.text(4759);
		if (key2.equals(""))
			key2 = StringDecoder.text(4759);
		// The combo shows one text for the first type but sends a different code; loadData and the
		// click handler apply the same mapping in both directions.
		if (keyType.equalsIgnoreCase(StringDecoder.text(6278)))
			keyType = StringDecoder.text(4898);
		String result = "";
		// rows is replaced before the command is sent, so an empty or error reply leaves it empty.
		rows = new Vector();
		result = conInteractive.sendCommand(StringDecoder.text(164475) + host + StringDecoder.text(4400) + key1 + StringDecoder.text(4400) + key2 + StringDecoder.text(4400) + keyType);
		// One prefix marks a reply with no rows. Another prefix marks an error, and the dialog
		// shows the text after the first field delimiter. When the delimiter is absent, indexOf
		// gives -1, +1 gives 0, and the whole reply is shown.
		if (result.startsWith(StringDecoder.text(11074))) {
			emptyResult = true;
			return;
		} else if (result.startsWith(StringDecoder.text(7322))) {
			JOptionPane.showMessageDialog(this, result.substring(result.indexOf(StringDecoder.text(4400)) + 1), StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
			result = null;
			emptyResult = true;
			return;
		} else {
			// A normal reply is split into rows on one delimiter, and loadData later splits each
			// row into fields on the other delimiter.
			StringTokenizer st = new StringTokenizer(result, StringDecoder.text(4402));
			while (st.hasMoreTokens()) {
				rows.add(st.nextToken());
			}
			emptyResult = false;
		}

	}

	private void buildTable() {
		tableBuilt = true;
		// loadData must run before setModel so getRowCount never reads a null array.
		tableModel.loadData();
		resultTable = new JTable() {
			@Override
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}

			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component component = super.prepareRenderer(renderer, row, column);
				// Column 8 is the action column; a grey background marks it, and each cell's full
				// text becomes its tooltip.
				if (column == 8)
					component.setBackground(new Color(206, 207, 206));
				((JComponent) component).setToolTipText(cellValue(row, column));
				return component;
			}
		};
		resultTable.addKeyListener(this);
		resultTable.setModel(tableModel);
		resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Reordering is turned off because the renderer, cursor and click code find the action
		// column and the row fields by model position.
		resultTable.getTableHeader().setReorderingAllowed(false);
		TableColumnModel columnModel = resultTable.getColumnModel();
		columnModel.getColumn(0).setPreferredWidth(10);
		columnModel.getColumn(1).setPreferredWidth(10);
		columnModel.getColumn(2).setPreferredWidth(10);
		columnModel.getColumn(3).setPreferredWidth(20);
		columnModel.getColumn(4).setPreferredWidth(15);
		columnModel.getColumn(5).setPreferredWidth(5);
		columnModel.getColumn(6).setPreferredWidth(50);
		columnModel.getColumn(7).setPreferredWidth(100);
		columnModel.getColumn(8).setPreferredWidth(50);
		// Column lookups by header name in configureColumns need the model set first.
		configureColumns();
		resultTable.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				int col = columnIndexAt(e.getX(), e.getY()); // Position (x,y)
																// in JTable
				int row = rowIndexAt(e.getX(), e.getY());
				try {
					// A hand cursor appears only over the action column, as a hint that it can be
					// clicked.
					if (col == 8) // action column
					{
						resultTable.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					} else {
						resultTable.setCursor(Cursor.getDefaultCursor());
					}
				} catch (Exception err) {
					SDataStore.logger.log(StringDecoder.text(4404), err);
					return;
				}
			}
		});
		resultTable.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				int col = columnIndexAt(e.getX(), e.getY()); // Position (x,y)
																// in JTable
				int row = rowIndexAt(e.getX(), e.getY());
				String cellValue = cellValue(row, col);
				// Every row's column 8 holds this constant label from loadData, so in practice
				// only clicks on the action column match.
				if ((cellValue.equals(StringDecoder.text(164482)))) {
					// Only OK sends the update and then reloads the list.
					int userInput = JOptionPane.showConfirmDialog(SDataStore.parentFrame, StringDecoder.text(-7372), StringDecoder.text(-7921), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
					if (userInput == JOptionPane.OK_OPTION) {
						String instCode = cellValue(row, 0);
						String manifestNo = cellValue(row, 1);
						String eodDate = cellValue(row, 2);
						String gcode = cellValue(row, 3);
						String etype = cellValue(row, 4);
						String ccode = cellValue(row, 5);
						// Undoes the display mapping loadData applies to column 5, so the server
						// gets back the code it sent.
						if (ccode.equalsIgnoreCase(StringDecoder.text(6278)))
							ccode = StringDecoder.text(4898);
						String grp = cellValue(row, 6);
						submitUpdate(instCode, manifestNo, eodDate, gcode, etype, ccode, grp);
						// Reloads after the update whether or not the server reported an error.
						refreshAsync();
					}
				}
				cellValue = null;
			}

		});
		tableScroll = new JScrollPane(resultTable);
		tableScroll.setPreferredSize(new Dimension(900, 400));
		add(tableScroll, StringDecoder.text(9523));
		// Registering with the shared ToolTipManager makes the per-cell tooltips set in
		// prepareRenderer show.
		ToolTipManager.sharedInstance().registerComponent(resultTable);
		tableReady = true;
	}

	@Override
	public void actionPerformed(ActionEvent ae) {
		if (ae.getSource() == submitButton) {
			refreshAsync();
		} else if (ae.getSource() == refreshButton) {
			// Refresh needs confirmation; on OK the status check runs, and its message is shown
			// before the reload, which runs whatever the status is.
			int userInput = JOptionPane.showConfirmDialog(SDataStore.parentFrame, StringDecoder.text(-7967), StringDecoder.text(-7921), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
			if (userInput == JOptionPane.OK_OPTION) {
				checkServerStatus();
				refreshAsync();
			}
		}
	}

	@Override
	public void keyPressed(KeyEvent ke) {
		int keyCode = ke.getKeyCode();
		if (keyCode == KeyEvent.VK_ESCAPE) {
			try {
				this.setVisible(false);
				keyCode = 0;
			} catch (Exception err) {
				SDataStore.logger.log(StringDecoder.text(4404), err);
				return;
			}
		} else if (keyCode == KeyEvent.VK_ENTER) {
			// Enter clicks the refresh button only when it has focus; from any other listened
			// control, the table included, Enter runs a new query.
			if (ke.getSource() == refreshButton)
				refreshButton.doClick();
			else
				submitButton.doClick();
			keyCode = 0;
			return;
		}
	}

	@Override
	public void keyTyped(KeyEvent ke) {
	}

	@Override
	public void keyReleased(KeyEvent ke) {
	}

	/**
	 * The reply is compared as a whole for the informational case, ignoring case, and by prefix
	 * for the error case; any other reply shows nothing.
	 */
	public void checkServerStatus() {
		String result = "";
		result = conInteractive.sendCommand(StringDecoder.text(164465));
		if (result.equalsIgnoreCase(StringDecoder.text(4898)))
		{
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(-7856), StringDecoder.text(-7825), JOptionPane.INFORMATION_MESSAGE);
			result = null;
			return;
		} else if (result.startsWith(StringDecoder.text(7322))) {
			JOptionPane.showMessageDialog(this, result.substring(result.indexOf(StringDecoder.text(4400)) + 1), StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
			result = null;
			return;
		}
	}

	/**
	 * Sends the seven fields joined by the field delimiter in column order; only an error reply is
	 * reported, as text after the first delimiter.
	 */
	public void submitUpdate(String instCode, String manifestNo, String eodDate, String gcode, String etype, String ccode, String grp) {
		String result = "";
		result = conInteractive.sendCommand(StringDecoder.text(164489) + instCode + StringDecoder.text(4400) + manifestNo + StringDecoder.text(4400) + eodDate + StringDecoder.text(4400) + gcode + StringDecoder.text(4400) + etype + StringDecoder.text(4400) + ccode + StringDecoder.text(4400) + grp);
		if (result.startsWith(StringDecoder.text(7322))) {
			JOptionPane.showMessageDialog(this, result.substring(result.indexOf(StringDecoder.text(4400)) + 1), StringDecoder.text(5564), JOptionPane.ERROR_MESSAGE);
			result = null;
		}
	}

	private void setCenteredRenderer(TableColumn tc) {
		// A new renderer per column that only centres the text and otherwise draws as the default
		// renderer does.
		DefaultTableCellRenderer tcr = new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable tab, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
				JLabel c = (JLabel) super.getTableCellRendererComponent(tab, value, isSelected, hasFocus, row, col);
				String currentValue = cellValue(row, col);
				c.setHorizontalAlignment(SwingConstants.CENTER);//Align text in center in column's
				return c;
			}
		};
		tc.setCellRenderer(tcr);
	}

	private int rowIndexAt(int x, int y) {
		return resultTable.rowAtPoint(new Point(x, y));
	}

	private int columnIndexAt(int x, int y) {
		return resultTable.columnAtPoint(new Point(x, y));
	}

	/**
	 * Casts to String, which holds because loadData stores only String tokens and the constant
	 * label.
	 */
	private String cellValue(int row, int col) {
		return (String) resultTable.getValueAt(row, col);
	}

	/**
	 * Columns are found by header text, so these names must match columnNames, or JTable.getColumn
	 * throws IllegalArgumentException. One MultiLineHeaderRenderer instance is shared by every
	 * column's header. The return value is always null.
	 */
	public Object configureColumns() {
		setCenteredRenderer(resultTable.getColumn(StringDecoder.text(2893)));
		setCenteredRenderer(resultTable.getColumn(StringDecoder.text(-7894)));
		setCenteredRenderer(resultTable.getColumn(StringDecoder.text(4330)));
		setCenteredRenderer(resultTable.getColumn(StringDecoder.text(13152)));
		setCenteredRenderer(resultTable.getColumn(StringDecoder.text(13183)));
		setCenteredRenderer(resultTable.getColumn(StringDecoder.text(-7879)));
		setCenteredRenderer(resultTable.getColumn(StringDecoder.text(-7873)));
		setCenteredRenderer(resultTable.getColumn(StringDecoder.text(5309)));
		setCenteredRenderer(resultTable.getColumn(StringDecoder.text(9665)));
		MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
		Enumeration enumKey = resultTable.getColumnModel().getColumns();
		while (enumKey.hasMoreElements()) {
			((TableColumn) enumKey.nextElement()).setHeaderRenderer(headerRenderer);
		}
		headerRenderer = null;
		enumKey = null;
		return null;
	}

	class TableModel extends AbstractTableModel {
		Object[][] data = null;
		final String[] columnNames = { StringDecoder.text(2893), StringDecoder.text(-7894), StringDecoder.text(4330), StringDecoder.text(13152), StringDecoder.text(13183), StringDecoder.text(-7879), StringDecoder.text(5309), StringDecoder.text(-7873), StringDecoder.text(9665)};

		private void loadData() {
			// One array row per raw row string, nine columns wide. Columns 0 to 7 come from the
			// first eight tokens, and column 8 is filled with the action label.
			data = new Object[rows.size()][columnNames.length];
			for (int index = 0; index < rows.size(); index++) {
				String row = "";
				// Each raw row must supply at least eight delimited fields; a row with exactly
				// eight fills one pass of the loop.
				StringTokenizer st = new StringTokenizer((String) rows.elementAt(index), StringDecoder.text(4400));
				while (st.hasMoreTokens()) {
					data[index][0] = st.nextToken();
					data[index][1] = st.nextToken();
					data[index][2] = st.nextToken();
					data[index][3] = st.nextToken();
					data[index][4] = st.nextToken();
					String code = st.nextToken();
					// The reverse of the type mapping in loadResults: the wire code is shown as
					// the combo's first entry.
					if (code.equalsIgnoreCase(StringDecoder.text(4898)))
						code = StringDecoder.text(6278);
					data[index][5] = code;
					data[index][6] = st.nextToken();
					data[index][7] = st.nextToken();
					data[index][8] = StringDecoder.text(164482);
				}
			}
			// Tells the attached table to reread both the row count and all cells.
			fireTableDataChanged();
		}

		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		@Override
		public int getRowCount() {
			return data.length;
		}

		@Override
		public String getColumnName(int col) {
			return columnNames[col];
		}

		@Override
		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			// Null values are ignored, so a cell keeps its old value instead of being blanked.
			if (value != null) {
				data[row][col] = value;
				fireTableCellUpdated(row, col);
			}
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	}
}
