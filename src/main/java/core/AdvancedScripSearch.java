/*
 * Builds a search form and a result table inside an internal frame, then sends the typed text with
 * the selected exchange and action as one command through conInteractive and fills the table from
 * the reply. The text is trimmed and upper-cased, and it must be at least three characters long.
 * fetchResults splits the reply into rows in resultRows, and TableModel.loadRows splits each of
 * those rows into fields. The button in column 7 and the keypad plus and minus keys all store the
 * row's first-column value in selectedScrip, then call submit. submit either opens an order entry
 * on the parent frame or offers a login. Every search is deferred to the event dispatch thread
 * through search().
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.EventObject;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class AdvancedScripSearch extends JInternalFrame implements FocusListener, KeyListener, ActionListener {
	private static final long serialVersionUID = 1L;
	Container contentPane;
	JButton searchButton;
	JComboBox exchangeCombo;
	JComboBox actionCombo;
	/**
	 * Raw reply rows from the last fetch, one string per table row; replaced with a new Vector on
	 * every fetch and read by TableModel.loadRows and hasResults.
	 */
	private Vector resultRows;
	JTextField searchField;
	public JDesktopPane desktopPane;
	JPanel formPanel;
	JScrollPane tableScroll;
	/**
	 * Used only inside fetchResults and set back to null when it finishes.
	 */
	private StringTokenizer tokenizer;
	private TableModel tableModel;
	private JTable resultTable;
	/**
	 * First-column value of the row last acted on; set by the keypad keys or by a column-7 edit
	 * and read by submit, and empty until then.
	 */
	private String selectedScrip = "";

	protected AdvancedScripSearch() {

		super(StringDecoder.decode(87507), true, true, true, true);
		this.desktopPane = new JDesktopPane();
		this.contentPane = getContentPane();
		this.formPanel = new JPanel();
		this.tableScroll = new JScrollPane();

		this.searchField = new JTextField();
		this.exchangeCombo = new JComboBox();
		// Which exchange entries appear depends on two store flags, so this list may hold zero,
		// one or two entries.
		if (SDataStore.autoRefresh2) {
			this.exchangeCombo.addItem(StringDecoder.decode(98411));
		}
		if (SDataStore.hasPendingOrders) {
			this.exchangeCombo.addItem(StringDecoder.decode(98424));
		}
		this.exchangeCombo.setEditable(false);
		this.actionCombo = new JComboBox();
		this.actionCombo.addItem(StringDecoder.decode(4759));
		this.actionCombo.addItem(StringDecoder.decode(2351));
		this.actionCombo.addItem(StringDecoder.decode(26723));
		this.actionCombo.setSelectedItem(StringDecoder.decode(4759));

		JLabel searchFieldLabel = new JLabel(StringDecoder.decode(180466));
		JLabel exchangeComboLabel = new JLabel(StringDecoder.decode(19609));
		JLabel actionComboLabel = new JLabel(StringDecoder.decode(79659));
		this.searchButton = new JButton(StringDecoder.decode(80086));

		// Key and action listeners both point back at this frame: actionPerformed handles Enter in
		// the text field and the button's action, while keyPressed handles Enter on the button and
		// combos, plus Escape and Ctrl+Z.
		this.searchField.addKeyListener(this);
		this.exchangeCombo.addKeyListener(this);
		this.actionCombo.addKeyListener(this);
		this.searchButton.addKeyListener(this);

		this.searchField.addActionListener(this);
		this.exchangeCombo.addActionListener(this);
		this.actionCombo.addActionListener(this);
		this.searchButton.addActionListener(this);
		// Only the text field gets the focus listener, which focusGained relies on when it casts
		// its source to JTextField.
		this.searchField.addFocusListener(this);

		// The form is one row of seven cells, gridx 0 to 6 (label, field, label, combo, label,
		// combo, button), all anchored at line start with 5-pixel insets.
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints constraint = new GridBagConstraints();
		this.formPanel.setLayout(gridBag);
		constraint.weightx = 0.0;
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.LINE_START;
		constraint.insets = new Insets(5, 5, 5, 5);
		gridBag.setConstraints(searchFieldLabel, constraint);
		this.formPanel.add(searchFieldLabel);
		constraint.gridx = 1;
		constraint.gridy = 0;
		// Preferred and minimum sizes are both fixed at 100 by 22, so GridBagLayout does not
		// shrink the field when space is short.
		this.searchField.setPreferredSize(new Dimension(100, 22));
		this.searchField.setMinimumSize(new Dimension(100, 22));
		gridBag.setConstraints(this.searchField, constraint);
		this.formPanel.add(this.searchField);
		constraint.gridx = 2;
		constraint.gridy = 0;
		gridBag.setConstraints(exchangeComboLabel, constraint);
		this.formPanel.add(exchangeComboLabel);
		constraint.gridx = 3;
		constraint.gridy = 0;
		this.exchangeCombo.setPreferredSize(new Dimension(100, 22));
		this.exchangeCombo.setMinimumSize(new Dimension(100, 22));
		gridBag.setConstraints(this.exchangeCombo, constraint);
		this.formPanel.add(this.exchangeCombo);
		constraint.gridx = 4;
		constraint.gridy = 0;
		gridBag.setConstraints(actionComboLabel, constraint);
		this.formPanel.add(actionComboLabel);
		constraint.gridx = 5;
		constraint.gridy = 0;
		this.actionCombo.setPreferredSize(new Dimension(100, 22));
		this.actionCombo.setMinimumSize(new Dimension(100, 22));
		gridBag.setConstraints(this.actionCombo, constraint);
		this.formPanel.add(this.actionCombo);
		constraint.gridx = 6;
		constraint.gridy = 0;
		constraint.insets = new Insets(5, 5, 5, 5);
		gridBag.setConstraints(this.searchButton, constraint);
		this.formPanel.add(this.searchButton);
		// JPanel.add returns the component it was given, so formPanel itself, not the new wrapper
		// panel, is placed in the content pane.
		this.contentPane.add(new JPanel().add(this.formPanel), StringDecoder.decode(9517)); // NON-NLS
		this.contentPane.add(this.tableScroll, StringDecoder.decode(9523)); // NON-NLS
		// Builds the table last; configureTable ends with pack, which sizes the frame from the
		// finished layout.
		initTable();
	}

	/**
	 * Every dollar sign is replaced: a first-column value "AB$C" becomes "AB-C".
	 */
	private String replaceDollarWithDash(String inString) {
		inString = inString.replace('$', '-');
		return inString;
	}

	/**
	 * Combo sources fall through, so picking an exchange or action does not start a search; only
	 * the field's Enter or the button does.
	 */
	public void actionPerformed(ActionEvent actionevent) {
		JComponent actionComponent = (JComponent) actionevent.getSource();
		if (actionComponent == this.searchField) {
			search();
		} else if (actionComponent == this.searchButton) {
			search();
		}
	}

	private void initTable() {
		this.tableModel = new TableModel();
		this.resultTable = new JTable(this.tableModel) {
			private static final long serialVersionUID = 1L;

			// With row 2 selected, row 2 is green, rows 1 and 3 light grey, and rows 0 and 4
			// white; text is always black.
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component C = super.prepareRenderer(renderer, row, column);
				C.setForeground(Color.black);
				if (row == AdvancedScripSearch.this.resultTable.getSelectedRow()) {
					C.setBackground(Color.green);
				} else {
					if (row % 2 == 1) {
						C.setBackground(new Color(234, 234, 234));
					} else {
						C.setBackground(Color.white);
					}
				}
				return C;
			}
		};
		// Must follow the table's creation, since configureTable and the column-7 panes read
		// resultTable.
		configureTable();
	}

	/**
	 * The fetch, any dialog and the table update all run later on the event dispatch thread, after
	 * the current event has finished.
	 */
	public void search() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// A false result means the input was rejected and a message already shown, so the
				// table is left as it was.
				if (fetchResults()) {
					// An empty list clears the old rows before the notice; hasResults then returns
					// false, so loadRows is skipped and the table stays empty.
					if (AdvancedScripSearch.this.resultRows.size() == 0) {
						AdvancedScripSearch.this.tableModel.clearRows();
						JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(181119), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
						AdvancedScripSearch.this.searchField.requestFocus();
					}
					if (hasResults()) {
						AdvancedScripSearch.this.tableModel.loadRows();
					}
				}
			}
		});
	}

	/**
	 * Returns false only when the trimmed text is shorter than three characters; otherwise it
	 * sends one command and returns true, with resultRows filled or left empty.
	 */
	private boolean fetchResults() {
		// A fresh list on each call, so rows from an earlier search never mix with this one.
		this.resultRows = new Vector();
		String searchText = this.searchField.getText().trim();
		String exchange = (String) this.exchangeCombo.getSelectedItem();
		String action = (String) this.actionCombo.getSelectedItem();
		String message = null;
		// The text is trimmed before upper-casing, so "  ab " becomes "AB", two characters, and is
		// rejected.
		searchText = searchText.toUpperCase();

		if (searchText.length() < 3) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(180403),
					StringDecoder.decode(91405), JOptionPane.INFORMATION_MESSAGE);
			this.searchField.grabFocus();
			return false;
		} else {
			// The command joins text, exchange and action with the same separator that loadRows
			// later uses to split each reply row into fields.
			String in = conInteractive.sendCommand(StringDecoder.decode(180459) + searchText + StringDecoder.decode(4400) + exchange + StringDecoder.decode(4400) + action);
			// This reply counts as success with no rows, which search then reports as an empty
			// result.
			if (in.equalsIgnoreCase(StringDecoder.decode(34))) {
				return true;
			}
			// Each stretch between row separators becomes one table row; consecutive separators
			// yield no empty row, since StringTokenizer skips them.
			this.tokenizer = new StringTokenizer(in, StringDecoder.decode(4402));
			while (this.tokenizer.hasMoreTokens()) {
				this.resultRows.add(this.tokenizer.nextToken());
			}
			this.tokenizer = null;
			return true;
		}
	}

	private boolean hasResults() {
		boolean returnValue = true;
		if (this.resultRows.size() == 0) {
			returnValue = false;
		}
		return returnValue;
	}

	/**
	 * Column 7 gets its own renderer and editor; each builds an AcceptRejectPane that reads column
	 * 7's preferred width at that moment, before the 40-pixel width is set near the end of this
	 * method.
	 */
	private void configureTable() {
		JTableHeader header = this.resultTable.getTableHeader();
		header.setReorderingAllowed(false);
		header.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));
		this.resultTable.setRowHeight(25);
		this.resultTable.setSelectionBackground(new Color(51, 255, 51));
		this.resultTable.getTableHeader().setPreferredSize(new Dimension(10, 35));
		this.resultTable.getTableHeader().setBackground(new Color(227, 236, 243));
		this.resultTable.getTableHeader().setForeground(new Color(0, 102, 153));
		this.resultTable.setColumnSelectionAllowed(true);
		this.resultTable.getColumnModel().getColumn(7).setCellRenderer(new AcceptRejectRenderer());
		this.resultTable.getColumnModel().getColumn(7).setCellEditor(new AcceptRejectEditor());
		this.resultTable.setShowVerticalLines(true);
		this.resultTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		// setCursor here belongs to the enclosing frame, and the table shows that cursor while it
		// has none of its own.
		this.resultTable.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				// Hand cursor while the mouse is over the action column
				int x = e.getX();
				int y = e.getY();
				int column = columnAt(x, y);
				if (column == 7) {
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				} else {
					setCursor(Cursor.getDefaultCursor());
				}
			}
		});

		this.resultTable.addKeyListener(new KeyListener() {
			public void keyTyped(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}

			public void keyPressed(KeyEvent e) {
				int key = e.getKeyCode();
				int row = AdvancedScripSearch.this.resultTable.getSelectedRow();
				// getSelectedRow returns -1 without a selection, so the row check keeps the keys
				// from reading a missing row; keypad plus leads to submit(1) and keypad minus to
				// submit(2).
				if (key == KeyEvent.VK_ADD && row >= 0) {
					AdvancedScripSearch.this.selectedScrip = AdvancedScripSearch.this.resultTable.getValueAt(row, 0).toString();
					AdvancedScripSearch.this.submit(1);
					return;
				} else if (key == KeyEvent.VK_SUBTRACT && row >= 0) {
					AdvancedScripSearch.this.selectedScrip = AdvancedScripSearch.this.resultTable.getValueAt(row, 0).toString();
					AdvancedScripSearch.this.submit(2);
					return;
				} else if (key == KeyEvent.VK_ESCAPE) {
					// Escape closes the frame from the table, as it does from the form controls.
					AdvancedScripSearch.this.dispose();
				}
			}
		});
		this.tableScroll.setViewportView(this.resultTable);
		// The model has no rows yet, so each width comes from the header alone; columns 3 and 7
		// are then overridden.
		fitColumnWidths(this.resultTable);
		this.resultTable.getColumnModel().getColumn(3).setPreferredWidth(130);
		this.resultTable.getColumnModel().getColumn(7).setPreferredWidth(40);
		setPreferredSize(new Dimension(800, 400)); // Set desired width and height here.
		pack();
	}

	/**
	 * Each column gets the largest of the widest rendered cell plus one, the header width, or 15,
	 * capped at 300: cells 80 and 120 wide with a 90-wide header give 121, and a 400-wide cell
	 * gives 300.
	 */
	public void fitColumnWidths(JTable table) {
		TableColumnModel columnModel = table.getColumnModel();

		for (int column = 0; column < table.getColumnCount() - 0; column++) {

			int width = 15; // Min width
			for (int row = 0; row < table.getRowCount(); row++) {
				TableCellRenderer renderer = table.getCellRenderer(row, column);
				Component comp = table.prepareRenderer(renderer, row, column);
				width = Math.max(comp.getPreferredSize().width + 1, width);
			}

			TableColumn tableColumn = columnModel.getColumn(column);
			// The header renderer must be a DefaultTableCellRenderer or this cast fails; without a
			// column renderer the header's shared default is used, so centring it centres every
			// header that uses it.
			DefaultTableCellRenderer cellRenderer = (DefaultTableCellRenderer) tableColumn.getHeaderRenderer();
			if (cellRenderer == null) {
				cellRenderer = (DefaultTableCellRenderer) table.getTableHeader().getDefaultRenderer();
			}
			cellRenderer.setHorizontalAlignment(SwingConstants.CENTER);

			Component c = cellRenderer.getTableCellRendererComponent(table, tableColumn.getHeaderValue(), false, false, -1, column);
			width = Math.max(width, c.getPreferredSize().width);

			if (width > 300) {
				width = 300;
			}

			columnModel.getColumn(column).setPreferredWidth(width);
		}
	}

	/**
	 * Returns the column under the point, or -1 when the point lies past the last column; the
	 * starting value is always overwritten.
	 */
	private int columnAt(int x, int y) {
		int columnUnderMouse = 8;
		Point p = new Point(x, y);
		columnUnderMouse = this.resultTable.columnAtPoint(p);
		return columnUnderMouse;
	}

	/**
	 * Selecting all text on focus lets the next typing replace the previous search.
	 */
	public void focusGained(FocusEvent fE) {
		JTextField jC = (JTextField) fE.getComponent();
		if (jC.isEditable()) {
			jC.selectAll();
		}
	}

	public void focusLost(FocusEvent fE) {
	}

	public void keyPressed(KeyEvent k) {
		int keyCode = k.getKeyCode();
		if (keyCode == KeyEvent.VK_ESCAPE) {
			dispose();
		} else if (keyCode == KeyEvent.VK_ENTER) {
			if (k.getSource() == this.searchButton) {
				search();
			} else if (k.getSource() == this.exchangeCombo) {
				search();
			} else if (k.getSource() == this.actionCombo) {
				search();
			}
		} else if ((keyCode == KeyEvent.VK_Z) && (k.isControlDown())) {
			this.searchField.grabFocus();
		}
	}

	public void keyReleased(KeyEvent k) {
	}

	public void keyTyped(KeyEvent k) {
	}

	/**
	 * One pane serves every row. Clicking its button ends editing, and JTable then passes
	 * getCellEditorValue to TableModel.setValueAt, which records the row's first-column value
	 * before submit(1) runs.
	 */
	public class AcceptRejectEditor extends AbstractCellEditor implements TableCellEditor {
		private static final long serialVersionUID = 1L;
		private AcceptRejectPane pane;

		public AcceptRejectEditor() {
			this.pane = new AcceptRejectPane();
			this.pane.addButtonListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Deferring lets the pane's own listener store the action command in fill
					// before stopCellEditing reads it, whatever order the button calls its
					// listeners in.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							AcceptRejectEditor.this.stopCellEditing();
							AdvancedScripSearch.this.submit(1);
						}
					});
				}
			});
		}

		public Object getCellEditorValue() {
			return this.pane.getFill();
		}

		/**
		 * Returning true for any event means a single click on column 7 starts editing.
		 */
		public boolean isCellEditable(EventObject anEvent) {
			return true;
		}

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
			return this.pane;
		}
	}

	/**
	 * Every column-7 cell is painted with this one pane, whatever its row or value.
	 */
	public class AcceptRejectRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		private AcceptRejectPane pane;

		public AcceptRejectRenderer() {
			super();
			this.pane = new AcceptRejectPane();
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			return this.pane;
		}
	}

	public class AcceptRejectPane extends JPanel {
		private static final long serialVersionUID = 1L;
		private JGradientButton button;
		/**
		 * Action command of the last button click; null until the button is first pressed.
		 */
		private String fill;

		public AcceptRejectPane() {
			setLayout(new GridBagLayout());

			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			this.button = new JGradientButton(StringDecoder.decode(98437), SDataStore.brandGreen);

			// The width is taken from column 7 once, when this pane is built.
			this.button.setPreferredSize(new Dimension(AdvancedScripSearch.this.resultTable.getColumnModel().getColumn(7).getPreferredWidth(), 20));
			this.button.setActionCommand(StringDecoder.decode(98437));
			this.button.setToolTipText(StringDecoder.decode(98437));
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			add(this.button, gridBagConstraints);

			ActionListener listener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					AcceptRejectPane.this.fill = e.getActionCommand();
				}
			};

			this.button.addActionListener(listener);
		}

		public void addButtonListener(ActionListener listener) {
			this.button.addActionListener(listener);
		}

		public String getFill() {
			return this.fill;
		}
	}

	/**
	 * Holds the rows as arrays of eight columns; column 7 reports null and stores nothing, so the
	 * button panes draw it and only its edit has an effect.
	 */
	class TableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		Object[][] data = new Object[0][0];
		String[] columnNames = null;

		TableModel() {
			this.columnNames = new String[]{StringDecoder.decode(180483), StringDecoder.decode(81448), StringDecoder.decode(180580), StringDecoder.decode(180690), StringDecoder.decode(81646), StringDecoder.decode(180797), StringDecoder.decode(180915), StringDecoder.decode(78729)};
		}

		private void loadRows() {
			// Each reply row must yield at least seven tokens or nextToken throws, and tokens
			// beyond the seventh are ignored; column 7 gets a fixed value that getValueAt never
			// returns.
			this.data = new Object[AdvancedScripSearch.this.resultRows.size()][getColumnCount()];
			StringTokenizer tokenizer = null;
			for (int row = 0; row < AdvancedScripSearch.this.resultRows.size(); row++) {
				tokenizer = new StringTokenizer((String) AdvancedScripSearch.this.resultRows.elementAt(row), StringDecoder.decode(4400));
				for (int column = 0; column < getColumnCount() - 1; column++) {
					if (column == 0) {
						this.data[row][column] = AdvancedScripSearch.this.replaceDollarWithDash(tokenizer.nextToken());
					} else {
						this.data[row][column] = tokenizer.nextToken();
					}
				}
				this.data[row][7] = StringDecoder.decode(4894);
			}
			tokenizer = null;
			fireTableDataChanged();
		}

		private void clearRows() {
			this.data = new Object[0][0];
			fireTableDataChanged();
		}

		public int getColumnCount() {
			return this.columnNames.length;
		}

		public int getRowCount() {
			return this.data.length;
		}

		public String getColumnName(int column) {
			return this.columnNames[column];
		}

		public Object getValueAt(int row, int column) {
			if (column == 7) {
				return null;
			} else {
				return this.data[row][column];
			}
		}

		/**
		 * An edit to column 7 ignores the value and only records that row's first-column value as
		 * selectedScrip; other columns would store the value as a string, but isCellEditable
		 * allows no other column.
		 */
		public void setValueAt(Object value, int row, int col) {
			if (col == 7) {
				AdvancedScripSearch.this.selectedScrip = AdvancedScripSearch.this.resultTable.getValueAt(row, 0).toString();
			} else {
				this.data[row][col] = value.toString();
				fireTableCellUpdated(row, col);
			}
		}

		public boolean isCellEditable(int row, int col) {
			if (col == 7) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * Types 1 and 2 open the same order entry with a different transaction type, and any other
	 * type does nothing. When SDataStore.blankText matches, no order entry opens; instead the user
	 * is asked, and OK, which shares its value with YES_OPTION, opens the login.
	 */
	public void submit(int type) {
		String transType = null, accType = StringDecoder.decode(6931), qtyType = StringDecoder.decode(4907);
		if (SDataStore.blankText.equalsIgnoreCase(StringDecoder.decode(34))) {
			int selectedOption = JOptionPane.showConfirmDialog(SDataStore.parentFrame, StringDecoder.decode(181031), "", JOptionPane.OK_CANCEL_OPTION); // NON-NLS
			if (selectedOption == JOptionPane.YES_OPTION) {
				SDataStore.parentFrame.showLogin();
			}
		} else if (type == 1) {
			transType = StringDecoder.decode(4894);
			// selectedScrip is passed as it stands, so it is empty if no row has been acted on
			// yet.
			SDataStore.parentFrame.openOrderEntry(transType, selectedScrip, qtyType, qtyType, qtyType, StringDecoder.decode(12312), StringDecoder.decode(34), qtyType, qtyType, qtyType, qtyType, qtyType, this.exchangeCombo.getSelectedItem().toString(), qtyType, qtyType, accType);
		} else if (type == 2) {
			transType = StringDecoder.decode(4900);
			SDataStore.parentFrame.openOrderEntry(transType, selectedScrip, qtyType, qtyType, qtyType, StringDecoder.decode(12312), StringDecoder.decode(34), qtyType, qtyType, qtyType, qtyType, qtyType, this.exchangeCombo.getSelectedItem().toString(), qtyType, qtyType, accType);
		}
	}

}
