package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractCellEditor;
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
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Queries the transfer status for the selected value and shows the result
 * in a table, with a combo box that allows the user to choose the value
 * 
 */
public class Transferstatus implements ActionListener, MouseMotionListener,
		MouseListener, KeyListener, FocusListener {
	private JPanel mainPanel;
	private JPanel inputPanel;
	private MyTableModel tableModel;
	private JTable table;
	private JScrollPane tableScrollPane;
	private JLabel titleLabel;
	private JComboBox comboBox;
	
	/**
	 * Selected value of the combo box
	 */
	private String selectedItem;
	
	/**
	 * Submit button
	 */
	private JButton submitButton;
	
	/**
	 * Vector containing rows of information
	 */
	private Vector responseRows;
	
	/**
	 * Editor of the editable combo box
	 */
	protected JTextField editorField;
	
	/**
	 * Turns string into tokens
	 */
	private StringTokenizer tokenizer;
	
	/**
	 * Used to keep track of number of rows
	 */
	int rowCount = 0;
	
	/**
	 * Shown when there are no rows
	 */
	JLabel emptyLabel = new JLabel(StringDecoder.decode(12067), SwingConstants.CENTER);
	
	/**
	 * Used to toggle the turning off and on of the table
	 */
	private boolean tableShown = false;
	
	/**
	 * used to make sure multiple instances of the table are not drawn
	 */
	private boolean tableCreated = false;

	/**
	 * Class constructor
	 */
	public Transferstatus() {
		tableModel = new MyTableModel();
		mainPanel = new JPanel(new BorderLayout());
		inputPanel = new JPanel();
		titleLabel = new JLabel(StringDecoder.decode(158859));		

		// if mode2 is 0, use the session's own value
		// otherwise allow manual entry

		comboBox = new JComboBox();
		comboBox.setPreferredSize(new Dimension(100, 20));
		
		// When mode2 is 0, the box holds only the session value and is not editable, so
		// editorField stays null. Otherwise the box is editable, starts with a placeholder, and
		// its editor gets the focus and key listeners.
		if (SDataStore.mode2 == 0) {
			setSelectedSymbol(SDataStore.sessionToken);
			comboBox.addItem(SDataStore.sessionToken);
			comboBox.setSelectedItem(getSelectedValue());
			comboBox.setEditable(false);
			
		} else {
			comboBox.setEditable(true);			
			comboBox.setSelectedItem(StringDecoder.decode(5427));
			editorField = (JTextField) comboBox.getEditor().getEditorComponent();
			editorField.addFocusListener(this);
			editorField.addKeyListener(this);
		}		

		// build submit button details
		submitButton = new JButton(StringDecoder.decode(12061));
		
		// input panel and add components
		final GridBagLayout gridBagLayout = new GridBagLayout();
		inputPanel.setLayout(gridBagLayout);
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));			
		panel.add(titleLabel);		
		panel.add(comboBox);
		panel.add(new JLabel(StringDecoder.decode(111071)));
		panel.add(submitButton);
		inputPanel.add(panel);
		

		// handles issue of source - people can hit enter instead of submit
		submitButton.addActionListener(this);
		// Enter on the submit button is handled in keyPressed. The combo box action keeps
		// selectedItem up to date.
		submitButton.addKeyListener(this);
		comboBox.addActionListener(this);

		mainPanel.add(inputPanel, StringDecoder.decode(9517));
	}

	/**
	 * Get Panel
	 * 
	 * @return mainPanel
	 */
	public JPanel getPanel() {
		return mainPanel;
	}

	/**
	 * Event processing for output
	 */
	@Override
	public void actionPerformed(ActionEvent evt) {
		final JComponent source = (JComponent) evt.getSource();
		String command = null;

		// track use of combo box or submit button
		if (source == comboBox) {
			// selectedItem is read back only when mode2 is 0; in the editable mode
			// getSelectedValue reads the editor text instead.
			setSelectedSymbol((String) comboBox.getSelectedItem());
		} else if (source == submitButton) {
			// A value is submitted only if it is non-empty and not the placeholder, compared
			// ignoring case. This check is repeated in keyPressed, so the two must be kept the
			// same.
			if (getSelectedValue().length() != 0
					&& !getSelectedValue().equalsIgnoreCase(StringDecoder.decode(5427))) {
				// if true, refresh table
				refreshTable();
			} else {
				// if false, display appropriate message and focus component
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(11021), StringDecoder.decode(11051),
						JOptionPane.INFORMATION_MESSAGE);
				comboBox.requestFocus();
			}
		}
	}

	/**
	 * Used for invoking submit button
	 * 
	 * @param evt
	 *            key event
	 */
	@Override
	public void keyPressed(KeyEvent evt) {
		// enter key event
		final int keyCode = evt.getKeyCode();
		// Enter on the submit button runs the check directly. Enter on any other component this
		// object listens to clicks submit, which routes the event through actionPerformed. Ctrl+Z
		// returns focus to the combo box.
		if (keyCode == KeyEvent.VK_ENTER) {
			// if true, refresh table
			// if false, invoke default message and focus component
			if (evt.getSource() == submitButton) {
				if (getSelectedValue().length() != 0
						&& !getSelectedValue().equalsIgnoreCase(StringDecoder.decode(5427))) {
					refreshTable();
				} else {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(11021), StringDecoder.decode(11051),
							JOptionPane.INFORMATION_MESSAGE);
					comboBox.requestFocus();
				}
			} else {
				submitButton.doClick();
			}
		} else if (keyCode == KeyEvent.VK_Z && evt.isControlDown()) {
			comboBox.grabFocus();
		}
	}

	/**
	 * Used to fetch rows each time the submit button is invoked
	 */
	private void refreshTable() {
		// An exception from fetching or drawing is logged, and the current view is left as it is.
		try {
			// collect fetched rows
			responseRows = new Vector(Arrays.asList(fetchRows()));

			// do not refresh table on an error response
			if (responseRows.contains(StringDecoder.decode(11472))) {
				// fetchRows returns this marker only after showing its own error dialog, so the
				// view is not touched.
				return;
			}

			updateView();
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Sends the request and splits the response into rows
	 */
	public Object[] fetchRows() {
		// The same decoded separator that joins the request fields here is used in buildRows to
		// split each reply row into fields.
		final String response = conInteractive.sendCommand(StringDecoder.decode(159656)
				+ getSelectedValue() + StringDecoder.decode(4400) + SDataStore.requestSuffix);

		// Because startsWith held, indexOf returns 0, so the message shown is the reply from index
		// 2 on. tableShown is reset, so the next good reply goes through the not-shown branch of
		// updateView.
		if (response.startsWith(StringDecoder.decode(7322))) {
			final String exch = response.substring(response
					.indexOf(StringDecoder.decode(7322)) + 2);
			tableShown = false;
			JOptionPane.showMessageDialog(SDataStore.parentFrame, exch,
					StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			comboBox.requestFocus();
			return new String[] { StringDecoder.decode(11472) };
		} else if (response.equals(StringDecoder.decode(30))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(-4304)
							+ "", StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			comboBox.requestFocus();
			// Known empty or failed replies return the empty-row marker, which computeRowCount
			// turns into zero rows so emptyLabel is shown.
			return new String[] { StringDecoder.decode(34) };
		} else if (response.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-4279)
							+ getSelectedValue(),
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			comboBox.requestFocus();
			return new String[] { StringDecoder.decode(34) };
		} else if (response.equals("")) {
			comboBox.requestFocus();
			return new String[] { StringDecoder.decode(34) };
		}
		tokenizer = new StringTokenizer(response, StringDecoder.decode(4402));
		final ArrayList list = new ArrayList();
		while (tokenizer.hasMoreTokens()) {
			list.add(tokenizer.nextToken());
		}
		// A non-empty reply made only of delimiter characters yields no tokens, so it is treated
		// as empty.
		if (list.size() == 0 && response.length() != 0) {
			list.add(StringDecoder.decode(34));
		}
		tokenizer = null;
		final String[] rows = null;
		return list.toArray();
	}

	/**
	 * Saves the selected value
	 * 
	 * @param selectedItem
	 */
	private void setSelectedSymbol(String selectedItem) {
		this.selectedItem = selectedItem;
	}	

	/**
	 * Gets the selected value
	 * 
	 */
	private String getSelectedValue() {
		// When mode2 is 0, the stored session value is returned. Otherwise the trimmed editor text
		// is returned, and the selected item is used when there is no editor or the text is empty
		// or the placeholder.
		if (SDataStore.mode2 == 0) {
			return this.selectedItem;
		} else {
			if (editorField != null) {
				final String val = editorField.getText().trim();
				if (val.equals(StringDecoder.decode(5427)) || val.equals("")) {
					return ((String) comboBox.getSelectedItem()).trim();
				}
				return val;
			}
			return ((String) comboBox.getSelectedItem()).trim();
		}
	}

	/**
	 * Draw and update views based on content of elements
	 */
	private void updateView() {
		// compute how many rows to display
		rowCount = computeRowCount();		

		// Both branches do the same work. With rows, they remove the label, fill the model, create
		// the table once and add the scroll pane. With no rows, they swap the scroll pane for
		// emptyLabel. tableShown becomes true only in the second branch.
		if (tableShown) // Table already exists
		{
			if (rowCount > 0) {
				if (emptyLabel != null) {
					mainPanel.remove(emptyLabel);
				}
				// Pass rows to model and make table
				buildRows(rowCount);
				// The table is built once per instance; later refreshes only replace the model
				// rows.
				if (!tableCreated) {
					createTable();
				}

				mainPanel.add(tableScrollPane);

			} else {
				if (tableScrollPane != null) {
					mainPanel.remove(tableScrollPane);
				}
				this.tableShown = false;
				mainPanel.add(emptyLabel);
			}

		} else // Table not already existing
		{
			if (rowCount > 0) {
				if (emptyLabel != null) {
					mainPanel.remove(emptyLabel);
				}
				// Pass rows to model and make table
				buildRows(rowCount);
				if (!tableCreated) {
					createTable();
				}
				this.tableShown = true;
				mainPanel.add(tableScrollPane);

			} else {
				if (tableScrollPane != null) {
					mainPanel.remove(tableScrollPane);
				}
				this.tableShown = false;
				mainPanel.add(emptyLabel);
			}
		}

		// Repaint panel to get label to show up
		mainPanel.validate();
		mainPanel.repaint();

		// Make sure the panel repaints
		if (table != null) {
			table.validate();
			table.revalidate();
			table.repaint();
		}

	}

	/**
	 * Checks if rows are empty depending on content
	 * 
	 * @return rowCount
	 */
	private int computeRowCount() {
		// A first row equal to the empty marker means there are no rows to show.
		if (((String) responseRows.elementAt(0)).equals(StringDecoder.decode(34))) {
			rowCount = 0;
		} else {
			rowCount = responseRows.capacity();
		}
		return rowCount;
	}

	/**
	 * Collects message response data to show in table
	 * 
	 * @param rows
	 *            Number of rows to use.
	 */
	private void buildRows(int rows) {
		// Each row needs at least six separator-delimited fields, or nextToken throws and
		// refreshTable logs the error. Extra fields are ignored. The fields are not stored in
		// order: tokens a b c d e f become the row a c b e d f.
		final String[][] r = new String[rows][6];
		String s = "";
		for (int i = 0; i < responseRows.capacity(); i++) {
			s = (String) responseRows.elementAt(i);
			tokenizer = new StringTokenizer(s, StringDecoder.decode(4400));
			r[i][0] = tokenizer.nextToken();
			r[i][2] = tokenizer.nextToken();
			r[i][1] = tokenizer.nextToken();
			r[i][4] = tokenizer.nextToken();
			r[i][3] = tokenizer.nextToken();
			r[i][5] = tokenizer.nextToken();

			tokenizer = null;
		}

		tableModel.setRows(r);
	}

	/**
	 * Create matrix table to show data content
	 */
	private void createTable() {
		// Rows are striped, with odd rows light grey and even rows white, and text is always
		// black. The background is set after super, so selected cells also get the stripe colour.
		table = new JTable(tableModel) {
			private static final long serialVersionUID = 1L;

			@Override
			public JComponent prepareRenderer(TableCellRenderer renderer,
					int Index_row, int Index_col) {
				final JComponent comp = (JComponent) super.prepareRenderer(
						renderer, Index_row, Index_col);
				comp.setForeground(Color.black);
				if (Index_row % 2 == 1) {
					comp.setBackground(new Color(234, 234, 234));
				} else {
					comp.setBackground(Color.white);
				}
				return comp;
			}
		};
		// styleTable expects the table and its six columns to exist. It also selects row 0, which
		// is safe only because createTable is called only when rowCount is above 0.
		styleTable();
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		final TableColumnAdjuster tca = new TableColumnAdjuster(table);
		tca.adjustColumns();

		tableScrollPane = new JScrollPane(table);
		tableCreated = true;
	}

	/**
	 * Style the table and table panel
	 */
	private void styleTable() {
		final JTableHeader header = table.getTableHeader();
		header.setReorderingAllowed(false);

		header.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));
		table.setRowHeight(30); // height of each cell
		table.setSelectionBackground(new Color(51, 255, 51));

		table.getTableHeader().setPreferredSize(new Dimension(10, 35));
		table.getTableHeader().setBackground(new Color(227, 236, 243));
		table.getTableHeader().setForeground(new Color(0, 102, 153));

		// Allow user to select columns
		table.setColumnSelectionAllowed(true);

		// set minimum size of certain columns
		table.getColumnModel().getColumn(0).setMinWidth(75);
		table.getColumnModel().getColumn(2).setMinWidth(60);
		table.getColumnModel().getColumn(3).setMinWidth(50);

		final DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
		cellRenderer.setHorizontalAlignment(DefaultTableCellRenderer.RIGHT);
		table.getColumnModel().getColumn(2).setCellRenderer(cellRenderer);
		table.getColumnModel().getColumn(3).setCellRenderer(cellRenderer);
		table.getColumnModel().getColumn(4).setCellRenderer(cellRenderer);

		table.setShowVerticalLines(true);

		// allow only a single selection at a time
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addMouseMotionListener(new MouseMotionListener() {
			@Override
			public void mouseMoved(MouseEvent e) {
			}

			@Override
			public void mouseDragged(MouseEvent e) {
			}
		});
		table.addKeyListener(this);

		table.setColumnSelectionInterval(0, 0);
		table.setRowSelectionInterval(0, 0);
	}

	// Panel that holds a text value
	public class AcceptRejectPane extends JPanel {
		private static final long serialVersionUID = 1L;
		private String text;

		public String getText() {
			return text;
		}
	}

	// Renders cells with an accept/reject pane
	public class AcceptRejectRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		private AcceptRejectPane pane;

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			return pane;
		}
	}

	// Edits cells with an accept/reject pane
	public class AcceptRejectEditor extends AbstractCellEditor implements
			TableCellEditor {
		private static final long serialVersionUID = 1L;
		private AcceptRejectPane pane;

		@Override
		public Object getCellEditorValue() {
			return pane.getText();
		}

		@Override
		public boolean isCellEditable(EventObject e) {
			return true;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			return pane;
		}
	}

	class MyTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		private Object[][] rows = null;
		private String[] columnNames = null;

		public MyTableModel() {
			columnNames = new String[6];
			columnNames[0] = StringDecoder.decode(159663);
			columnNames[2] = StringDecoder.decode(159766);
			columnNames[1] = StringDecoder.decode(159873);
			columnNames[3] = StringDecoder.decode(159975);
			columnNames[4] = StringDecoder.decode(160086);
			columnNames[5] = StringDecoder.decode(160184);
		}

		private void setRows(String[][] r) {

			// Each model row is sized to the six column names and filled in the same order as r.
			rows = new Object[r.length][columnNames.length];
			int colNo = 0;
			int rCount = 0;
			for (int i = 0; i < r.length; i++) {
				colNo = 0;
				rCount = 0;
				rows[i][rCount++] = r[i][colNo++];
				fireTableDataChanged();

				rows[i][rCount++] = r[i][colNo++];
				fireTableDataChanged();

				rows[i][rCount++] = r[i][colNo++];
				fireTableDataChanged();

				rows[i][rCount++] = r[i][colNo++];
				fireTableDataChanged();

				rows[i][rCount++] = r[i][colNo++];
				fireTableDataChanged();

				rows[i][rCount++] = r[i][colNo++];
				fireTableDataChanged();
			}
		}

		@Override
		public int getRowCount() {
			// rows stays null until setRows runs. The table is created only after buildRows, so
			// this is not read before then.
			return rows.length;
		}

		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			return rows[rowIndex][columnIndex];
		}

		@Override
		public String getColumnName(int columnIndex) {
			return columnNames[columnIndex];
		}

		@Override
		public void setValueAt(Object value, int rowIndex, int columnIndex) {
			// Values are stored as strings, so a null value here throws a NullPointerException.
			rows[rowIndex][columnIndex] = value.toString();
		}
	}

	@Override
	public void focusGained(final FocusEvent e) {
		// This listener is attached only to editorField, so the cast holds. Selecting all lets
		// typed text replace the previous value.
		final JTextField tf = (JTextField) e.getComponent();
		if (tf.isEditable()) {
			tf.selectAll();
		}
	};

	@Override
	public void focusLost(FocusEvent ev) {
	}

	@Override
	public void mouseClicked(MouseEvent e) {

	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	@Override
	public void mouseDragged(MouseEvent e) {
	}

	@Override
	public void mouseMoved(MouseEvent e) {
	}

	@Override
	public void keyTyped(KeyEvent e) {
	}

	@Override
	public void keyReleased(KeyEvent e) {
	}

}
