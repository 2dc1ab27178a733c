/*
 * Lets the user query records by an optional text filter and a date range, then shows the reply in
 * a six-column table or a message label. Clicking the search button or pressing Enter on it calls
 * search(), which reads and converts the fields through formatDate and sends one command through
 * fetchRows. The reply is stored with setResults, and updateView then moves the scroll pane and
 * the message label in or out based on tableShown and allResultsValid. Clicking a cell in the
 * fourth column opens a DisplayEODProcessDetails panel under the table, built from that row's
 * first four cells, and at most one such panel is present at a time.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayEODAuditTrail extends JPanel implements KeyListener,
		FocusListener {
	private TableModel tableModel;
	private JTable resultTable;
	private JScrollPane resultScroll;
	/**
	 * Records last given to setResults; a one-element array holding the decode(34) marker means
	 * the query was refused or failed, and allResultsValid looks for that marker.
	 */
	private String results[];
	/**
	 * True while the scroll pane is meant to be in resultPanel; updateView reads it to choose
	 * between adding and removing components, and showTable and showMessage set it.
	 */
	boolean tableShown = false;
	private int searchCount = 0;
	/**
	 * Starts true, and the constructor clears it only when results is non-empty; search recomputes
	 * it from each reply's record count.
	 */
	private boolean noResults = true;

	private String lastFetched[] = null;
	private String placeholder = "";

	JLabel filterLabel;
	JTextField filterField;
	JLabel firstDateLabel;
	JTextField firstDateField;
	JLabel secondDateLabel;
	JTextField secondDateField;
	JButton searchButton;
	JButton clearButton;
	JPanel controlPanel;
	JLabel messageLabel = new JLabel("");
	JPanel resultPanel = new JPanel();
	StringTokenizer st;
	/**
	 * fmt parses what the user types and ofmt writes the same date in the form the query command
	 * expects.
	 */
	private SimpleDateFormat fmt = new SimpleDateFormat(StringDecoder.decode(20145));
	private SimpleDateFormat ofmt = new SimpleDateFormat(StringDecoder.decode(197732));
	/**
	 * Details panel currently under the table, or null; the click handler and updateView remove
	 * the old one before anything replaces it.
	 */
	private DisplayEODProcessDetails details;

	public DisplayEODAuditTrail() {
		// results is set only here, when SDataStore.mode2 is nonzero; otherwise it stays null and
		// the constructor returns before building any component, leaving an empty panel.
		if (SDataStore.mode2 != 0) {
			results = new String[] { StringDecoder.decode(34) };
		}

		if (results == null || results.length == 0) {
			return;
		} else {
			noResults = false;
		}

		// The model must exist before initTable, because setupColumns finds columns by the header
		// names this model reports.
		this.tableModel = new TableModel();

		this.setLayout(new BorderLayout());
		controlPanel = new JPanel();
		controlPanel.setLayout(new FlowLayout());
		filterLabel = new JLabel(StringDecoder.decode(140420));
		filterField = new JTextField(10);
		firstDateLabel = new JLabel(StringDecoder.decode(197744));
		// The date fields start with the same default text that formatDate treats as "no date" and
		// that Clear restores.
		firstDateField = new JTextField(StringDecoder.decode(-26823), 10);
		secondDateLabel = new JLabel(StringDecoder.decode(19737));
		secondDateField = new JTextField(StringDecoder.decode(-26823), 10);
		searchButton = new JButton(StringDecoder.decode(-31002));
		this.searchButton.addKeyListener(this);
		this.searchButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				search();
			}
		});
		clearButton = new JButton(StringDecoder.decode(12901));
		this.clearButton.addKeyListener(this);
		// Clear only resets the three fields to their starting text; the table keeps its rows
		// until the next search.
		this.clearButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				filterField.setText("");
				firstDateField.setText(StringDecoder.decode(-26823));
				secondDateField.setText(StringDecoder.decode(-26823));
			}
		});
		// Two grid rows, so the scroll pane fills the top row and a details panel, when added,
		// takes the bottom one.
		resultPanel.setLayout(new GridLayout(2, 1));

		initTable();
		this.filterField.addFocusListener(this);
		this.firstDateField.addFocusListener(this);
		this.secondDateField.addFocusListener(this);
		this.filterField.addKeyListener(this);
		this.firstDateField.addKeyListener(this);
		this.secondDateField.addKeyListener(this);

		controlPanel.add(filterLabel);
		controlPanel.add(filterField);
		controlPanel.add(firstDateLabel);
		controlPanel.add(firstDateField);
		controlPanel.add(secondDateLabel);
		controlPanel.add(secondDateField);
		controlPanel.add(searchButton);
		controlPanel.add(clearButton);
		add(controlPanel, StringDecoder.decode(9517));
		add(resultPanel, StringDecoder.decode(9523));
	}

	@Override
	public void focusLost(FocusEvent e) {
	}

	@Override
	public void focusGained(FocusEvent e) {
		// The cast holds because the constructor registers this listener only on the three text
		// fields; selecting all lets the next keystroke replace the whole value.
		JTextField source = (JTextField) e.getComponent();
		if (source.isEditable()) {
			source.selectAll();
		}
	}

	/*
	 * Converts the date typed in the given field to the query format. Returns
	 * null after showing an error dialog if the date cannot be parsed.
	 */
	private String formatDate(JTextField dateField) {
		// Blank text or the default text both yield the decode(34) value as the query argument;
		// any other text must parse with fmt and is rewritten with ofmt, and a parse failure shows
		// an error dialog and returns null so search stops.
		String dateText = dateField.getText().trim();
		String results = StringDecoder.decode(34);
		if (dateText.length() != 0) {
			if (dateText.equals(StringDecoder.decode(-26823))) {
				return results;
			}
			try {
				results = ofmt.format(fmt.parse(dateText));
			} catch (Exception e) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(197683), StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
				return null;
			}
		}
		Object method = null;
		return results;
	}

	private String[] fetchRows(String filter, String firstDate, String secondDate) {
		// The command is a fixed prefix followed by filter, first date and second date, with the
		// decode(4400) separator between them.
		String results = conInteractive.sendCommand(StringDecoder.decode(197676) + filter + StringDecoder.decode(4400) + firstDate
				+ StringDecoder.decode(4400) + secondDate);
		// Both refusal forms below set messageLabel and return a one-element marker array, so
		// hasResults is true for them and updateView then shows the message because
		// allResultsValid fails.
		if (results.equals(StringDecoder.decode(11074))) {
			messageLabel.setText(StringDecoder.decode(197587));
			return new String[] { StringDecoder.decode(34) };
		} else if (results.startsWith(StringDecoder.decode(7322))) {
			// The message carries the reply text after its first separator; if the reply has no
			// separator, indexOf gives -1 and the whole reply is used.
			messageLabel.setText(StringDecoder.decode(197634)
					+ results.substring(results.indexOf(StringDecoder.decode(4400)) + 1)
					+ StringDecoder.decode(149028));
			return new String[] { StringDecoder.decode(34) };
		} else {
			// Records are split on the decode(4402) delimiter; StringTokenizer skips empty tokens,
			// so an empty reply gives a zero-length array and repeated delimiters make no blank
			// records.
			st = new StringTokenizer(results, StringDecoder.decode(4402));
			String result[] = new String[st.countTokens()];
			int i = 0;
			while (this.st.hasMoreTokens()) {
				result[i] = this.st.nextToken();
				i++;
			}
			st = null;
			Object method = null;
			return result;
		}
	}

	private void setNoResults(boolean b) {
		this.noResults = b;
	}

	/*
	 * Fetches relevant information and updates the view accordingly.
	 */
	public void search() {
		// search returns at once; everything below, including the sendCommand call, runs later on
		// the event dispatch thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				String filter = filterField.getText().trim();
				String firstDate = formatDate(firstDateField);
				// null means formatDate has already shown its error dialog, so no command is sent.
				if (firstDate == null) {
					return;
				}
				String secondDate = formatDate(secondDateField);
				if (secondDate == null) {
					return;
				}

				// An empty filter is replaced by the same value formatDate uses for a blank date,
				// so no query field is ever empty.
				if (filter.length() == 0) {
					filter = StringDecoder.decode(34);
				}

				lastFetched = fetchRows(filter, firstDate, secondDate);

				if (lastFetched.length == 0) {
					setNoResults(true);
				} else {
					setNoResults(false);
				}

				// With zero records searchCount stays as it was and the table is emptied.
				if (hasResults()) {
					searchCount++;
					setResults(lastFetched);
					updateView();
				} else {
					setResults(lastFetched);
					updateView();
					// With a zero-length array allResultsValid returns true, so updateView shows a
					// table with no rows.
					tableModel.fireTableDataChanged();
				}
			}
		});
	}

	private boolean hasResults() {
		if (noResults) {
			return false;
		} else {
			return true;
		}
	}

	private void initTable() {
		// Only the sixth column (index 5) gets a tooltip, showing that row's trimmed sixth cell
		// when it is non-empty; the tooltip is cleared first because one renderer component is
		// reused for many cells.
		resultTable = new JTable() {
			public Component prepareRenderer(TableCellRenderer renderer,
					int row, int col) {
				java.awt.Component component = super.prepareRenderer(renderer,
						row, col);
				((JComponent) component).setToolTipText(null);

				String additional = "";
				try {
					// A null cell makes trim throw, which is caught and treated as an empty value,
					// so no tooltip is shown.
					additional = DisplayEODAuditTrail.this.cellValue(row, 5).trim();
				} catch (NullPointerException e) {
					additional = "";
				}
				if (additional.equals("")) {
					((JComponent) component).setToolTipText(null);
				} else {
					switch (col) {
					case 5:
						((JComponent) component).setToolTipText(additional);
						break;
					}
				}
				return component;
			}
		};
		this.resultTable.setModel(tableModel);
		configureTable();
		this.resultScroll = new JScrollPane(resultTable);

		// Register the tooltip managers with the tables
		javax.swing.ToolTipManager.sharedInstance()
				.registerComponent(resultTable);
	}

	/*
	 * Stores the most recently fetched rows.
	 */
	private void setResults(String[] r) {
		results = r;
	}

	/**
	 * Four cases, for example: on the first search that returns records, tableShown is false and
	 * the results are valid, so the rows are loaded, the label is removed and the scroll pane is
	 * added, leaving tableShown true. A later refused query takes the tableShown branch, removes
	 * the scroll pane and puts the label back.
	 */
	private void updateView() {
		if (tableShown) {
			if (allResultsValid()) {
				showTable();
			} else {
				showMessage();
				resultPanel.remove(resultScroll);
				this.add(messageLabel, StringDecoder.decode(5028));
				resultTable.setVisible(false);
			}
		} else {
			if (allResultsValid()) {
				showTable();
				resultTable.setVisible(true);
				this.remove(messageLabel);
				resultPanel.add(resultScroll);
			} else {
				showMessage();
				this.add(messageLabel, StringDecoder.decode(5028));
			}
		}
		
		// Removes any previous details panel
		if (details != null) {
			resultPanel.remove(details);
			details = null;
		}
		
		// validate is needed after adding or removing children so the layout is recomputed before
		// repainting.
		validate();
		repaint();
	}

	private void showTable() {
		tableModel.setRows(results);
		resultTable.setModel(tableModel);
		fitColumns();
		tableShown = true;
	}

	private void showMessage() {
		messageLabel.setHorizontalAlignment(JLabel.CENTER);
		tableShown = false;
	}

	private boolean allResultsValid() {
		boolean good = true;
		// Any element equal to the marker makes the whole set invalid; a zero-length array counts
		// as valid.
		for (int i = 0; i < results.length; i++) {
			if (results[i].equals(StringDecoder.decode(34))) {
				good = false;
				break;
			}
		}
		return good;
	}

	private void configureTable() {
		setupColumns();

		this.resultTable.getTableHeader().setReorderingAllowed(false);
		this.resultTable.setPreferredScrollableViewportSize(new Dimension(750, 100));
		this.resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		this.resultTable.addMouseMotionListener(new MouseMotionAdapter() {
			@SuppressWarnings("hiding")
			public void mouseMoved(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();
				// setCursor here resolves to the enclosing panel, because the adapter has no such
				// method; a hand cursor over the fourth column signals that it can be clicked.
				if (columnAt(x, y) == 3) {
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					setCursor(Cursor.getDefaultCursor());
				}
			}
		});
		
		this.resultTable.addMouseListener(new MouseAdapter() {
			 @SuppressWarnings("hiding")
			public void mouseClicked(MouseEvent e) {
				 	int x = e.getX();
				 	int y = e.getY();
				 	int col = columnAt(x, y);
				 	int row = rowAt(x, y);

				 	// rowAtPoint gives -1 for a click below the last row, so such clicks are
				 	// ignored.
				 	if (row == -1) {
				 		return;
				 	}
				 	
				 	// Column reordering is turned off, so the view index 3 is also model column 3.
				 	if (col == 3) {
						String notePage = cellValue(row, 0);
						String idx = cellValue(row, 1);
						String idxSize = cellValue(row, 2);
						String eTime = cellValue(row, 3);
						if (details != null) {
							resultPanel.remove(details);
							details = null;
						}
						details = new DisplayEODProcessDetails(notePage, idx, idxSize, eTime);
						resultPanel.add(details);
						resultPanel.repaint();
						resultPanel.validate();
				 	}
			 }
		});
		
		this.resultTable.addKeyListener(this);
	}

	private void setColumnRenderer(TableColumn currentColumn) {
		currentColumn.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column) {
				Component cell = super.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, column);

				// column is the view index; the first column is right-aligned and every other
				// column is left-aligned.
				if (column == 0) {
					((JLabel) cell).setHorizontalAlignment(JLabel.RIGHT);
				} else {
					((JLabel) cell).setHorizontalAlignment(JLabel.LEFT);
				}
				return cell;
			}
		});
	}

	private int rowAt(int x, int y) {
		return this.resultTable.rowAtPoint(new Point(x, y));
	}
	
	private int columnAt(int x, int y) {
		return this.resultTable.columnAtPoint(new Point(x, y));
	}
	
	private String cellValue(int row, int column) {
		return (String) this.resultTable.getValueAt(row, column);
	}
	
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		if (keyCode == KeyEvent.VK_ESCAPE) {
			try {
				// Escape disposes the window held in SDataStore.parentFrame.noteText; any
				// exception, for example when that field is null, is ignored.
				SDataStore.parentFrame.noteText.dispose();
			} catch (Exception exception) {
			}
		} else if (keyCode == KeyEvent.VK_ENTER) {
			Object source = e.getSource();
			// Enter starts a search only when the search button has focus; the text fields share
			// this listener, but Enter in them does nothing.
			if (source == this.searchButton) {
				search();
			} 
		} 
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/*
	 * Resizes the width of columns in the table to ensure that the widest entry
	 * is fully displayed.
	 */
	private void fitColumns() {
		for (int i = 0; i < this.resultTable.getColumnCount(); i++) {
			fitColumn(resultTable, i, 2);
		}
	}

	/*
	 * Resizes the width of a column in the table to ensure that the widest
	 * entry is fully displayed.
	 */
	public void fitColumn(JTable table, int columnNumber, int allowance) {
		table.getModel();

		// The width is the larger of the header's preferred width and every cell's preferred
		// width, plus the allowance on each side: a 60-pixel header, an 85-pixel widest cell and
		// allowance 2 give 89.
		TableColumnModel modCol = (DefaultTableColumnModel) table
				.getColumnModel();
		TableColumn column = modCol.getColumn(columnNumber);
		int width = 0;

		TableCellRenderer h = column.getHeaderRenderer();
		if (h == null) {
			h = table.getTableHeader().getDefaultRenderer();
		}

		Object v = column.getHeaderValue();
		Component comp = h.getTableCellRendererComponent(table, v,
				false, false, 0, 0);
		width = comp.getPreferredSize().width;

		for (int r = 0; r < table.getRowCount(); r++) {
			TableCellRenderer renderer = table.getCellRenderer(r, columnNumber);
			Object valu = table.getValueAt(r, columnNumber);
			java.awt.Component cellComp = renderer.getTableCellRendererComponent(
					table, valu, false, false, r, columnNumber);
			width = Math.max(width, cellComp.getPreferredSize().width);
		}

		column.setPreferredWidth(width + 2 * allowance);
	}

	/*
	 * Installs the cell renderers and the multi-line header renderer on the
	 * table columns.
	 */
	public Object setupColumns() {
		// getColumn looks each column up by header value and throws IllegalArgumentException if
		// none matches, so these six keys must match TableModel.columnNames.
		setColumnRenderer(resultTable.getColumn(StringDecoder.decode(197749)));
		setColumnRenderer(resultTable.getColumn(StringDecoder.decode(197759)));
		setColumnRenderer(resultTable.getColumn(StringDecoder.decode(197766)));
		setColumnRenderer(resultTable.getColumn(StringDecoder.decode(197486)));
		setColumnRenderer(resultTable.getColumn(StringDecoder.decode(197779)));
		setColumnRenderer(resultTable.getColumn(StringDecoder.decode(197788)));
		// One header renderer instance is shared by all columns.
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		Enumeration columns = resultTable.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(renderer);
		}
		// During construction no details panel exists yet, so loadColumns runs only when
		// setupColumns is called later while a panel is open.
		if (details != null) {
			details.loadColumns();
		}
		return null;
	}

	class TableModel extends AbstractTableModel {
		Object rows[][] = { { "", "" } };
		final String[] columnNames = { StringDecoder.decode(197749), StringDecoder.decode(197759), StringDecoder.decode(197766), StringDecoder.decode(197486), StringDecoder.decode(197779), StringDecoder.decode(197788) };

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return rows.length;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			return rows[row][col];
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/*
		 * Sets the rows in the table from the given delimited records.
		 */
		private void setRows(String notes[]) {
			// Each record needs at least six fields split on decode(4400): fewer makes nextToken
			// throw NoSuchElementException, and extra fields are ignored. Because empty fields are
			// skipped, a record with a blank field moves the later values one column left.
			this.rows = new Object[notes.length][6];
			String a = "";
			StringTokenizer st = null;
			for (int i = 0; i < notes.length; i++) {
				a = notes[i];
				st = new StringTokenizer(a, StringDecoder.decode(4400));
				this.rows[i][0] = st.nextToken();
				this.rows[i][1] = st.nextToken();
				this.rows[i][2] = st.nextToken();
				this.rows[i][3] = st.nextToken();
				this.rows[i][4] = st.nextToken();
				this.rows[i][5] = st.nextToken();
				fireTableDataChanged();
				st = null;
				a = null;
			}
			st = null;
		}
	}
}
