/*
 * Shows a two-column history table for one note page and note id inside a closable, iconifiable
 * internal frame. The constructor builds the table and calls loadData, which runs queryRows on a
 * new background thread and then, on the event thread, stores the rows with setResults and calls
 * updateView. updateView adds the scroll pane and sets a heading in messageLabel, taken from the
 * SDataStore.settings entry for the note page when one exists and otherwise from the page itself.
 * A refused or failed query leaves only a fixed message, and Escape closes the frame.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class DisplayEODHistory extends JInternalFrame implements KeyListener {
	private TableModel tableModel;
	private JTable resultTable;
	private JScrollPane resultScroll;
	private String results[];
	boolean tableShown = false;
	private int loadCount = 0;
	private boolean noResults = true;

	/**
	 * Rows from the latest queryRows call, copied in on the event thread before hasResults is
	 * checked.
	 */
	private String fetched[] = null;

	JLabel messageLabel = new JLabel(StringDecoder.decode(-7695));
	JLabel placeholderLabel = new JLabel("");
	StringTokenizer st;
	String notePage;
	String noteId;
	Container frame;

	public DisplayEODHistory(String notePage, String noteId) {
		// The title is a fixed prefix plus notePage; the flags make the frame closable and
		// iconifiable but neither resizable nor maximizable.
		super(StringDecoder.decode(197473) + notePage, false, true, false, true);
		this.notePage = notePage;
		this.noteId = noteId;
		
		this.setSize(300, 200);
		this.frame = getContentPane();
		frame.setLayout(new BorderLayout());
		frame.add(messageLabel, StringDecoder.decode(9517));
		
		// results holds the marker only when SDataStore.mode2 is nonzero; loadData replaces it
		// whenever the query returns at least one record.
		if (SDataStore.mode2 != 0) {
			results = new String[] { StringDecoder.decode(34) };
		}
		
		noResults = false;
		tableModel = new TableModel();
		// initTable must run before loadData, because updateView adds the resultScroll that
		// initTable creates.
		initTable();
		loadData();
	}

	private String[] queryRows() {
		// The command is a fixed prefix, notePage, the decode(4400) separator and noteId.
		String results = conInteractive.sendCommand(StringDecoder.decode(197512) + this.notePage + StringDecoder.decode(4400)
				+ this.noteId);
		// Unlike the audit panel, both refusal replies become the marker array without setting any
		// message; updateView then shows its own fixed text.
		if (results.equals(StringDecoder.decode(11074))) {
			return new String[] { StringDecoder.decode(34) };
		} else if (results.startsWith(StringDecoder.decode(7322))) {
			return new String[] { StringDecoder.decode(34) };
		} else {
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
	public void loadData() {
		// sendCommand runs on a new thread so the frame can appear first; only the Swing updates
		// are posted to the event thread, with rows captured as a final local.
		new Thread(new Runnable() {
			public void run() {
				final String[] rows = queryRows();
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fetched = rows;

				if (fetched.length == 0) {
					setNoResults(true);
				} else {
					setNoResults(false);
				}

				// A zero-length reply changes nothing, so the label keeps its starting text and
				// the table is never added.
				if (hasResults()) {
					loadCount++;
					setResults(fetched);
					updateView();
				}
			}
		});
			}
		}).start();
	}

	private boolean hasResults() {
		if (noResults) {
			return false;
		} else {
			return true;
		}
	}

	private void initTable() {
		resultTable = new JTable() {
			public Component prepareRenderer(TableCellRenderer renderer,
					int row, int col) {
				java.awt.Component component = super.prepareRenderer(renderer,
						row, col);

				return component;
			}
		};
		this.resultTable.setModel(tableModel);
		configureTable();
		this.resultScroll = new JScrollPane(resultTable);
	}

	/*
	 * Stores the most recently fetched rows.
	 */
	private void setResults(String[] r) {
		results = r;
	}

	private void updateView() {
		if (tableShown) {
			if (allResultsValid()) {
				showTable();
				// The settings entry is cast to String, so any value stored under notePage must be
				// a String.
				if (SDataStore.settings.containsKey(notePage)) {
					showMessage((String) SDataStore.settings.get(notePage));
				} else {
					showMessage(notePage);
				}
			} else {
				showMessage(StringDecoder.decode(-10585));
				frame.remove(resultScroll);
				resultTable.setVisible(false);
			}
		} else {
			if (allResultsValid()) {
				showTable();
				resultTable.setVisible(true);
				if (SDataStore.settings.containsKey(notePage)) {
					showMessage((String) SDataStore.settings.get(notePage));
				} else {
					showMessage(notePage);
				}
				// Added with no constraint, so BorderLayout places the scroll pane in its center
				// area.
				frame.add(resultScroll);
			} else {
				showMessage(StringDecoder.decode(-10585));
			}
		}
		validate();
		repaint();
	}

	private void showTable() {
		tableModel.setRows(results);
		resultTable.setModel(tableModel);
		tableShown = true;
	}

	private void showMessage(String additional) {
		// The heading wraps the given text between two fixed strings, for example the note page or
		// its settings value.
		messageLabel.setText(StringDecoder.decode(-2884) + additional + StringDecoder.decode(149028));

		messageLabel.setHorizontalAlignment(JLabel.CENTER);
		tableShown = false;
	}

	private boolean allResultsValid() {
		boolean good = true;
		// Any marker element makes the rows invalid; an empty array counts as valid.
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
				setCursor(Cursor.getDefaultCursor());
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

				// Here the second column (index 1) is right-aligned and the first is left-aligned.
				if (column == 1) {
					((JLabel) cell).setHorizontalAlignment(JLabel.RIGHT);
				} else {
					((JLabel) cell).setHorizontalAlignment(JLabel.LEFT);
				}

				return cell;
			}
		});
	}

	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		if (keyCode == KeyEvent.VK_ESCAPE) {
			try {
				// Escape closes this internal frame; any exception from dispose is ignored.
				dispose();
			} catch (Exception exception) {
			}
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/*
	 * Installs the cell renderers and the multi-line header renderer on the
	 * table columns.
	 */
	public Object setupColumns() {
		// These lookups throw IllegalArgumentException unless both keys match the names in
		// TableModel.
		setColumnRenderer(resultTable.getColumn(StringDecoder.decode(197486)));
		setColumnRenderer(resultTable.getColumn(StringDecoder.decode(197495)));
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		Enumeration columns = resultTable.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			((TableColumn) columns.nextElement()).setHeaderRenderer(renderer);
		}
		return null;
	}

	class TableModel extends AbstractTableModel {
		Object rows[][] = { { "", "" } };
		String[] columnNames = null;

		public TableModel() {
			columnNames = new String[] { StringDecoder.decode(197486), StringDecoder.decode(197495) };
		}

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
			// Each record needs at least two fields split on decode(4400); fewer makes nextToken
			// throw, and empty fields are skipped, so later values move left.
			this.rows = new Object[notes.length][2];
			String a = "";
			StringTokenizer st = null;
			for (int i = 0; i < notes.length; i++) {
				a = notes[i];
				st = new StringTokenizer(a, StringDecoder.decode(4400));
				this.rows[i][0] = st.nextToken();
				this.rows[i][1] = st.nextToken();
				fireTableDataChanged();
				st = null;
				a = null;
			}
			st = null;
		}
	}
}
