/*
 * Fetches the messages of one item through a remote command and lists them in a read-only
 * three-column table, or shows a placeholder label when there are none or the request fails. The
 * selector row's combo box and button trigger fetchMessages, which sends the command through
 * conInteractive, splits the reply into the messages vector, and then either builds the table or
 * reloads the existing model. The built, tableShown and placeholderShown flags track which
 * component fills the content region, so showTable and showPlaceholder can swap one for the other.
 * The third field of each record is kept in columnValues and passed to SDataStore.showSpreadDialog
 * when a cell in column index 2 is clicked.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Cursor;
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
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

class GetNcdexMessagesTab extends JPanel {

	/**
	 * Item whose messages are requested. It is overwritten from the combo box on each fetch
	 * trigger and passed to the spread dialog on clicks.
	 */
	private String selectedItem = "";

	private JComboBox messageBox;
	private JButton fetchButton;
	private JTable table;
	private TableModel tableModel;
	private JScrollPane tableScroll;

	/**
	 * Raw record strings from the last parsed reply. The TableModel constructor and reload both
	 * read this field.
	 */
	private Vector messages;
	/**
	 * Once built is true, tableShown and placeholderShown are kept mutually exclusive, so each
	 * swap removes the component that is actually in place.
	 */
	private boolean tableShown = false;
	private boolean placeholderShown = false;
	private boolean built = false;

	private JLabel placeholderLabel;
	private JPanel placeholderPanel;

	/**
	 * Third field of each record, in row order, so table row i maps to element i. TableModel fills
	 * it and the click handler reads it.
	 */
	private Vector columnValues;
	/**
	 * Last field of the command. It is replaced in buildSelector when mode2 is non-zero and
	 * SDataStore.exitOnError is set.
	 */
	private String suffix = StringDecoder.decode(34);

	public GetNcdexMessagesTab(String selectedItem) {
		this.selectedItem = selectedItem;
		setLayout(new BorderLayout());
		add(buildSelector(), StringDecoder.decode(9517));
		// With mode2 zero the caller fixes the item, so messages are fetched at once. In any other
		// mode the user must enter an item and trigger a fetch first.
		if (SDataStore.mode2 == 0) {
			fetchMessages(this.selectedItem, StringDecoder.decode(34), StringDecoder.decode(32));
		}

	}

	private JPanel buildSelector() {

		JPanel panel = new JPanel();
		JLabel label = new JLabel(StringDecoder.decode(156074));
		String[] items = null;
		// Mode2 zero offers only the caller's item. Other modes seed the editable box with a
		// decoded default entry.
		if (SDataStore.mode2 == 0) {
			items = new String[1];
			items[0] = selectedItem;
		} else {
			items = new String[1];
			items[0] = StringDecoder.decode(5427);
			
		}

		this.messageBox = new JComboBox(items);
		panel.add(label);
		panel.add(this.messageBox);
		if (SDataStore.mode2 == 0) {
			this.messageBox.setEditable(false);
			this.fetchButton = new JButton(StringDecoder.decode(12061));
		} else {
			if (SDataStore.exitOnError) {
				suffix = StringDecoder.decode(32);
			}
			this.messageBox.setEditable(true);
			this.fetchButton = new JButton(StringDecoder.decode(80086));
		}

		this.fetchButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				selectedItem = (String) messageBox.getSelectedItem();
				if (SDataStore.mode2 > 0) {
					// An entry that matches this decoded value, ignoring case, is rejected with an
					// error dialog. Focus then returns to the box so the user can correct it.
					if (selectedItem.equalsIgnoreCase(StringDecoder.decode(140411))) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021), StringDecoder.decode(5564),
								JOptionPane.ERROR_MESSAGE);
						messageBox.grabFocus();
					} else {
						fetchMessages(selectedItem, StringDecoder.decode(34), StringDecoder.decode(32));
					}
				} else {
					fetchMessages(selectedItem, StringDecoder.decode(34), StringDecoder.decode(32));

				}
			}
		});

		// Pressing Enter while the button has focus repeats the action listener's logic. The other
		// two callbacks are required by KeyListener and do nothing.
		this.fetchButton.addKeyListener(new KeyListener() {

			@Override
			public void keyTyped(KeyEvent e) {
				
			}

			@Override
			public void keyPressed(KeyEvent e) {
				if(e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					selectedItem = (String) messageBox.getSelectedItem();
					if (SDataStore.mode2 > 0) {
						if (selectedItem.equalsIgnoreCase(StringDecoder.decode(140411))) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021), StringDecoder.decode(5564),
									JOptionPane.ERROR_MESSAGE);
							messageBox.grabFocus();
						} else {
							fetchMessages(selectedItem, StringDecoder.decode(34), StringDecoder.decode(32));
						}
					} else {
						fetchMessages(selectedItem, StringDecoder.decode(34), StringDecoder.decode(32));

					}
				}
				
			}

			@Override
			public void keyReleased(KeyEvent e) {
				
			}
			
		});
		
		panel.add(this.fetchButton);
		return panel;
	}

	public void fetchMessages(String selectedItem, String start, String count) {

		// The command joins the prefix, item, start, count and suffix with the same separator
		// string that later splits each record into fields. A null or empty reply leaves the
		// current table or placeholder as it is.
		String resp = conInteractive.sendCommand(StringDecoder.decode(156006) + selectedItem + StringDecoder.decode(4400) + start + StringDecoder.decode(4400)
				+ count + StringDecoder.decode(4400) + suffix);
		messages = new Vector();
		messages.clear();

		if (resp == null || resp.length() <= 0) {
			// nothing received
		} else {
			// Each of the three decoded markers ends with the placeholder shown and tableModel set
			// to null. The next successful reply therefore goes through showTable and builds a
			// fresh model instead of calling reload.
			if (resp.startsWith(StringDecoder.decode(11074))) {
				showPlaceholder();
				tableModel = null;
			} else if (resp.startsWith(StringDecoder.decode(7322))) {

				// The second token holds the error text. A reply with no separator after the
				// marker makes nextToken throw NoSuchElementException.
				StringTokenizer strTok = new StringTokenizer(resp, StringDecoder.decode(4400));
				strTok.nextToken();
				String msg = strTok.nextToken();
				JOptionPane.showMessageDialog(SDataStore.parentFrame, msg, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
				showPlaceholder();
				tableModel = null;
			} else if (resp.equals(StringDecoder.decode(40))) {

				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + selectedItem, StringDecoder.decode(5564),
						JOptionPane.ERROR_MESSAGE);
				showPlaceholder();
				tableModel = null;
				messageBox.grabFocus();
			} else {

				// For example, a reply "r1<R>r2" with record separator <R> gives messages [r1,
				// r2], which become two table rows.
				StringTokenizer strTok = new StringTokenizer(resp, StringDecoder.decode(4402));

				while (strTok.hasMoreTokens()) {
					messages.add(strTok.nextToken());
				}
				// The first success, or the first one after a placeholder, builds a new table.
				// While the table is showing, the existing model is refilled in place, so the
				// scroll pane and its listeners are kept.
				if (!tableShown) {
					showTable();
				} else {
					
					if(tableModel!= null)
					{
					tableModel.reload(messages);
					tableModel.fireTableDataChanged();
					}
				}
			}
		}

	}

	/**
	 * Acts only when nothing is built yet or the placeholder is showing. If the table is already
	 * visible it does nothing, which is why fetchMessages uses reload in that case. createTable
	 * reads messages, so that field must be filled first.
	 */
	public void showTable() {

		if (!built) {
			createTable();
			tableScroll = new JScrollPane(table);
			add(tableScroll, StringDecoder.decode(9523));
			tableShown = true;
			placeholderShown = false;
			built = true;
			validate();
		} else if (placeholderShown) {

			remove(placeholderPanel);
			createTable();
			tableScroll = new JScrollPane(table);
			add(tableScroll, StringDecoder.decode(9523));
			tableShown = true;
			placeholderShown = false;
			built = true;
			validate();
		}

	}

	/**
	 * Mirrors showTable: it puts a fresh placeholder panel in the same region and removes the
	 * table scroll pane if one was showing. It does nothing when the placeholder is already
	 * visible.
	 */
	public void showPlaceholder() {
		if (!built) {

			placeholderPanel = new JPanel();
			placeholderLabel = new JLabel(StringDecoder.decode(-10585));
			placeholderPanel.add(placeholderLabel);
			add(placeholderPanel,StringDecoder.decode(9523));
			tableShown = false;
			placeholderShown = true;
			built = true;
			validate();
			revalidate();

		} else if (tableShown) {

			remove(tableScroll);
			placeholderPanel = new JPanel();
			placeholderLabel = new JLabel(StringDecoder.decode(-10585));
			placeholderPanel.add(placeholderLabel);
			add(placeholderPanel, StringDecoder.decode(9523));
			tableShown = false;
			placeholderShown = true;
			built = true;
			validate();
			revalidate();

		}

	}

	public void createTable() {

		// JTable calls createDefaultTableHeader during construction, so overriding it installs the
		// custom header from the start.
		table = new JTable() {
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}

			// This is done to show tool tip for each cell
			// of the table
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component comp = super.prepareRenderer(renderer, row, column);

				// The cast assumes the renderer returns a JComponent, as the standard Swing
				// renderers do.
				JComponent jcomp = (JComponent) comp;

				Object val = table.getValueAt(row, column);
				jcomp.setToolTipText(String.valueOf(val));

				return comp;
			}
		};
		// The model must be set before setupTable, because configureColumns looks columns up by
		// the header names the model supplies. An unknown name makes getColumn throw
		// IllegalArgumentException.
		tableModel = new TableModel();
		table.setModel(tableModel);
		setupTable();
	}

	@SuppressWarnings("unchecked")
	public Object configureColumns() {

		setColumnRenderer(table.getColumn(StringDecoder.decode(156013)));
		setColumnRenderer(table.getColumn(StringDecoder.decode(5309)));
		setColumnRenderer(table.getColumn(StringDecoder.decode(156017)));

		// One shared header renderer instance is set on every column.
		TableCellRenderer headerRenderer = new MultiLineHeaderRenderer();
		Enumeration<TableColumn> columns = table.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			columns.nextElement().setHeaderRenderer(headerRenderer);
		}

		DefaultTableCellRenderer disabledRenderer = null;
		Vector disabledColumns = null;
		return disabledColumns;
	}

	private void setColumnRenderer(TableColumn column) {
		// A renderer set on a column takes precedence over the table's type-based default, so each
		// cell is forced to left alignment.
		column.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
				Component returnComp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
				((JLabel) returnComp).setHorizontalAlignment(JLabel.LEFT);
				return returnComp;
			}
		});
	}

	private void setupTable() {

		// Reordering is disabled so that view column index 2 always matches model column 2, which
		// both mouse handlers rely on.
		table.getTableHeader().setReorderingAllowed(false);
		configureColumns();
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		new TableColumnAdjuster(this.table).adjustColumns();

		table.addMouseMotionListener(new MouseMotionAdapter() {

			@Override
			public void mouseMoved(MouseEvent evt) {

				int mouseX = evt.getX();
				int mouseY = evt.getY();
				int row = rowAt(mouseX, mouseY);
				int col = columnAt(mouseX, mouseY);

				// The setCursor call resolves to the enclosing panel, because the adapter has no
				// such method. A hand cursor marks column 2 as clickable.
				if (col == 2) {
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

				} else {
					setCursor(Cursor.getDefaultCursor());

				}
			}

		});

		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(final MouseEvent evt) {

				int mouseX = evt.getX();
				int mouseY = evt.getY();

				int row = rowAt(mouseX, mouseY);
				int col = columnAt(mouseX, mouseY);

				// For example, clicking row 0 of record "a<S>b<S>c" sends "c" together with the
				// current item. View rows map directly to columnValues because the table has no
				// sorter.
				if (col == 2) {
					SDataStore.showSpreadDialog((String)columnValues.get(row),selectedItem);
				}
			}
		});
	}
	
	/**
	 * JTable.rowAtPoint returns -1 for a point outside all rows.
	 */
	private int rowAt(int mouseX, int mouseY) {
		Point p = new Point(mouseX, mouseY);
		return table.rowAtPoint(p);
	}

	private int columnAt(int mouseX, int mouseY) {
		Point p = new Point(mouseX, mouseY);
		return table.columnAtPoint(p);
	}

	/**
	 * Holds each parsed row as [running number, first field, second field]. The constructor and
	 * reload both read the enclosing messages vector and rewrite the shared columnValues.
	 */
	class TableModel extends AbstractTableModel {

		Object[][] rows = null;
		String[] columnNames = null;
		int cellIndex;
		int rowNumber;

		TableModel() {

			cellIndex = 0;
			rowNumber = 1;
			// One row is allocated per record, so each record is expected to hold three
			// separator-delimited fields. Fewer fields make nextToken throw
			// NoSuchElementException.
			rows = new Object[messages.size()][3];
			columnNames = new String[] { StringDecoder.decode(156013),StringDecoder.decode(5309),StringDecoder.decode(156017) };
			
			columnValues = new Vector();
			columnValues.clear();
			
			for (int i = 0; i < messages.size(); i++) {
				StringTokenizer strTok = new StringTokenizer((String) messages.elementAt(i),StringDecoder.decode(4400));

				while (strTok.hasMoreTokens()) {

					// Column 0 is a 1-based running number, not a field of the record; for
					// example, the second record gets "2".
					rows[cellIndex][0] = String.valueOf(rowNumber);
					rows[cellIndex][1] = strTok.nextToken();
					rows[cellIndex][2] = strTok.nextToken();

					columnValues.add(strTok.nextToken());
					
					cellIndex++;
					rowNumber++;
				}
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

		public boolean isCellEditable(int row, int col) {
			return false;
		}
		
		/**
		 * Rows are rebuilt from the enclosing panel's messages field, and the parameter supplies
		 * only the size, so callers pass that same vector. rowNumber restarts at 1 and
		 * columnValues is cleared so that indices stay aligned with the new rows.
		 */
		private void reload(Vector messages)
		{
			int size = messages.size();
			rows = new Object[size][3];
			int rowNumber = 1;
			
			columnValues.clear();
			
			for (int i = 0; i < size; i++) {
				StringTokenizer strTok = new StringTokenizer((String) GetNcdexMessagesTab.this.messages.elementAt(i),StringDecoder.decode(4400));

				while (strTok.hasMoreTokens()) {

					rows[i][0] = String.valueOf(rowNumber);
					rows[i][1] = strTok.nextToken();
					rows[i][2] = strTok.nextToken();

					columnValues.add(strTok.nextToken());
					
					rowNumber++;
				}
			}
			fireTableDataChanged();
		}
	}
}
