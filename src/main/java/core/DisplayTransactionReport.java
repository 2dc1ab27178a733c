/*
 * Builds a Swing panel where the user enters a query in an editable combo box, sends it as a
 * command through conInteractive, and shows the reply either as a seven-column striped table or,
 * when no rows come back, as a centered label. The search button and Enter in the input field or
 * the table all lead to processQuery. processQuery calls fetchResults to send the command and
 * split the reply into records, then updateTable to count them, load them into MyTableModel and
 * swap the scroll pane or the empty label into the main panel. The JTable and its scroll pane are
 * built on the first non-empty result and reused after that, with tableShown and tableCreated
 * carrying that state between queries.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Acts as its own listener for the combo, the combo's editor field, the search button and the
 * table; the mouse callbacks and most key and focus callbacks are empty.
 */
public class DisplayTransactionReport implements ActionListener, MouseMotionListener, MouseListener, KeyListener, FocusListener {

	private JPanel mainPanel;
	private JPanel inputPanel;
	
	private MyTableModel tableModel;
	private JTable table;
	private JScrollPane scrollPane;
	private JLabel countLabel;
	private JComboBox combo;
	private String selection;
	private JButton searchButton;

	/**
	 * Records from the latest reply, one string per element; it is replaced on each query and read
	 * by countRows and fillTable.
	 */
	private Vector rows;
	protected JTextField inputField;
	private StringTokenizer tokenizer;

	int rowCount = 0;
	/**
	 * Placed in the center of mainPanel instead of the table whenever a query yields no rows.
	 */
	JLabel emptyLabel = new JLabel(StringDecoder.decode(12067), SwingConstants.CENTER);
	/**
	 * True while the scroll pane is the displayed result; error replies and empty results clear
	 * it, so the next non-empty result adds the table back.
	 */
	private boolean tableShown = false;
	/**
	 * Set once createTable has run, so later queries only refill the model and do not build a new
	 * table.
	 */
	private boolean tableCreated = false;

	public DisplayTransactionReport() {
		tableModel = new MyTableModel();
		
		mainPanel = new JPanel(new BorderLayout());
		inputPanel = new JPanel();
		
		countLabel = new JLabel(StringDecoder.decode(158859));
		
		combo = new JComboBox();
		combo.setPreferredSize(new Dimension(100,20));
		combo.setEditable(true);
		combo.setSelectedItem(StringDecoder.decode(5427));
		// Because the combo is editable, its editor component is a text field that receives the
		// keystrokes, so the focus and key listeners go on that field and not on the combo.
		inputField = (JTextField)combo.getEditor().getEditorComponent();
		inputField.addFocusListener(this);
		inputField.addKeyListener(this);
		
		searchButton = new JButton(StringDecoder.decode(12061));

		GridBagLayout layout1 = new GridBagLayout();
		inputPanel.setLayout(layout1);
		JPanel panel = new JPanel();
		panel.setLayout( new FlowLayout(FlowLayout.LEFT, 0, 0) );
		panel.add(countLabel);
		panel.add(combo);
		panel.add(new JLabel(StringDecoder.decode(111071)));
		panel.add(searchButton);
		inputPanel.add(panel);
		
		searchButton.addActionListener(this);
		searchButton.addKeyListener(this);
		combo.addActionListener(this);
		mainPanel.add(inputPanel, StringDecoder.decode(9517));
		
	}
	
	public JPanel getMainPanel() {
		return mainPanel;
	}

	/**
	 * Dispatches by event source. A combo action only stores the selected text, while the search
	 * button first rejects input that is blank or matches the placeholder text (ignoring case),
	 * and only then queries.
	 */
	public void actionPerformed( ActionEvent e )
	{
		JComponent cb = (JComponent)e.getSource();
		Object result = null;
		
		if( cb == combo )
		{
			setSelection((String)combo.getSelectedItem());
		} 
		else if (cb == searchButton) {
			if (getInputText().length() == 0
					|| getInputText().equalsIgnoreCase(StringDecoder.decode(5427))) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(11021), StringDecoder.decode(11051),
						JOptionPane.INFORMATION_MESSAGE);
				combo.requestFocus();
				return;
			} else {
				processQuery();
			}
		}
	}
	
	/**
	 * Enter on the search button repeats the check from actionPerformed directly. Enter anywhere
	 * else, meaning the input field or the table, clicks the button, which routes through
	 * actionPerformed. Ctrl+Z moves focus back to the combo.
	 */
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
        
		if (keyCode == KeyEvent.VK_ENTER) {
			if (e.getSource() == searchButton) {
				if (getInputText().length() == 0
						|| getInputText().equalsIgnoreCase(StringDecoder.decode(5427))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(11021), StringDecoder.decode(11051),
							JOptionPane.INFORMATION_MESSAGE);
					combo.requestFocus();
				} else {
					processQuery();
				}
			} else {
				searchButton.doClick();
			}

		} else if (keyCode == KeyEvent.VK_Z && e.isControlDown()) {
			combo.grabFocus();
		}
	}

	/**
	 * The error marker from fetchResults means a dialog has already been shown, so the current
	 * table is left as it is; any exception, including one thrown while parsing, is only logged.
	 */
	private void processQuery() {
		try {
			rows = new Vector(Arrays.asList(fetchResults()));
			if (rows.contains(StringDecoder.decode(11472))) {
				return;
			} 
			updateTable();
		} catch (Exception f) {
			SDataStore.logger.logError(StringDecoder.decode(4404), f);
		}
	}
	
	/**
	 * Returns either the reply's records or a one-element marker array: the error marker checked
	 * by processQuery after an error-prefixed reply, or the no-data marker checked by countRows
	 * after either of the two fixed replies or an empty one.
	 */
	public Object[] fetchResults() {
		String res = "";
		res = conInteractive.sendCommand(StringDecoder.decode(158852) + getInputText());

		if (res.startsWith(StringDecoder.decode(7322))) {
			// The message starts two characters after the prefix's position, which is index 0 here
			// because startsWith matched.
			String msg = res.substring(res.indexOf(StringDecoder.decode(7322)) + 2);
			tableShown = false;
			JOptionPane.showMessageDialog(SDataStore.parentFrame, msg, 
					StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			combo.requestFocus();
			return new String[]{StringDecoder.decode(11472)};

		} else if (res.equals(StringDecoder.decode(30))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-4304),
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			combo.requestFocus();
			return new String[]{StringDecoder.decode(34)};

		} else if (res.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-4279)+ getInputText(),
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			combo.requestFocus();
			return new String[]{StringDecoder.decode(34)};

		} else if (res.equals("")) {
			combo.requestFocus();
		return new String[]{StringDecoder.decode(34)};
		}

		// StringTokenizer treats each character of the decoded delimiter string as a separator and
		// skips empty tokens, so consecutive separators produce no blank records.
		tokenizer = new StringTokenizer(res, StringDecoder.decode(4402));
		ArrayList<String> result = new ArrayList<String>();
		
		while (tokenizer.hasMoreTokens()) {
			String t = tokenizer.nextToken();
			result.add(t);
		}
		
		// A non-empty reply made only of separators yields no tokens, so it becomes the no-data
		// marker and countRows still finds an element at index 0.
		if (result.size() == 0 && res.length() != 0) {
			result.add(StringDecoder.decode(34));
		}
		
		tokenizer = null;
		res = null;
		return result.toArray();
	}

	private void setSelection(String str)
	{
		selection = str;
	}

	/**
	 * When the edited text is blank or equals the placeholder, the method falls back to the
	 * combo's selected item, trimmed the same way.
	 */
	private String getInputText() {
		if (inputField != null) {
			String trimmed = inputField.getText().trim();
			if(trimmed.equals(StringDecoder.decode(5427)) || trimmed.equals("")) {
				trimmed = ((String) combo.getSelectedItem()).trim();
				return trimmed;
			}
			return trimmed;
		} else {
			return ((String) combo.getSelectedItem()).trim();
		}
	}

	/**
	 * Both outer branches act alike. With rows, the method removes the empty label, refills the
	 * model, builds the table on first use and adds the scroll pane to the center of mainPanel's
	 * BorderLayout; without rows, it removes the scroll pane and adds the label. Only the
	 * hidden-table branch sets tableShown. The removals matter because BorderLayout lays out only
	 * the latest component added to the center, while the earlier one stays in the panel.
	 */
	private void updateTable() {
		rowCount = countRows();
		if(tableShown) {
			if (rowCount > 0) {
				if (emptyLabel != null) {
					mainPanel.remove(emptyLabel);
				}
				fillTable(rowCount);
				if(!tableCreated){
					createTable();
				}
				mainPanel.add(scrollPane);
			} else {
				if (scrollPane != null) {
					mainPanel.remove(scrollPane);
				}
				tableShown = false;
				mainPanel.add(emptyLabel);
			} 
		} else {
			if (rowCount > 0) {
				if (emptyLabel != null) {
					mainPanel.remove(emptyLabel);
				}
				fillTable(rowCount);
				if(!tableCreated){
					createTable();
				}
				tableShown = true;
				mainPanel.add(scrollPane);
			} else {
				if (scrollPane != null) {
					mainPanel.remove(scrollPane);
				}
				tableShown = false;
				mainPanel.add(emptyLabel);
			} 
		}

		// Components were added or removed after the panel was shown, so it must be validated and
		// repainted to show the change.
		mainPanel.validate();
		mainPanel.repaint();
		if (table != null) {
			table.validate();
			table.revalidate();
			table.repaint();
		}
	}

	// A single "no data" marker as first element means there are no rows
	private int countRows() {
		// rows always has at least one element here, because every path of fetchResults that
		// reaches updateTable returns a non-empty array.
		String comp = (String) rows.elementAt(0);
		if (comp.equals(StringDecoder.decode(34))) {
			return 0;
		}
		return rows.capacity();
	}

	/**
	 * Splits each record on the decoded field separator and takes its first seven tokens, ignoring
	 * any extra ones. A record with fewer than seven fields throws NoSuchElementException, which
	 * the catch absorbs: a four-field record fills cells 0 to 3, and cells 4 to 6 stay null.
	 */
	private void fillTable(int count) {
		String[][] values = new String[count][7];
		String line = "";

		for (int i = 0; i < (rows.capacity()); i++) {
			try {
				line = (String) rows.elementAt(i);
				tokenizer = new StringTokenizer(line, StringDecoder.decode(4400));
				values[i][0] = tokenizer.nextToken();
				values[i][1] = tokenizer.nextToken();
				values[i][2] = tokenizer.nextToken();
				values[i][3] = tokenizer.nextToken();
				values[i][4] = tokenizer.nextToken();
				values[i][5] = tokenizer.nextToken();
				values[i][6] = tokenizer.nextToken();
				
				tokenizer = null;
			} catch (Exception e) {

			}
		}

		// The model copies the values and fires change events, so an existing table refreshes
		// without being rebuilt.
		tableModel.setData(values);
	}

	private void createTable() {

		// Rows alternate between white and light grey by index, with black text; these colors
		// override the renderer's colors for every cell.
		table = new JTable(tableModel) {

			private static final long serialVersionUID = 1L;

			public javax.swing.JComponent prepareRenderer(
					javax.swing.table.TableCellRenderer renderer, int row, int column) {
				javax.swing.JComponent comp = (javax.swing.JComponent) super.prepareRenderer(
						renderer, row, column);
				comp.setForeground(Color.black);
				if ((row % 2) == 1) {
					comp.setBackground(new Color(234, 234, 234));
				} else {
					comp.setBackground(Color.white);
				}

				return comp;
			}

		};
		
		configureTable();
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		TableColumnAdjuster tca = new TableColumnAdjuster(table);
		tca.adjustColumns();
		
		scrollPane = new JScrollPane(table);
		// Marks the table as built, so updateTable reuses this table and its scroll pane.
		tableCreated = true;
	}

	/**
	 * Expects the model to already have seven columns and at least one row. Columns 0 to 6 get the
	 * shared centered renderer, and selecting cell (0,0) would throw on an empty model;
	 * createTable runs only when rowCount is positive, which avoids that.
	 */
	private void configureTable() {
		final JTableHeader tableHeader = table.getTableHeader();
		tableHeader.setReorderingAllowed(false);
		tableHeader.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));
		table.setRowHeight(25);
		table.setSelectionBackground(new Color(51, 255, 51));
		table.getTableHeader().setPreferredSize(new Dimension(10, 35));
		table.getTableHeader().setBackground(new Color(227, 236, 243));
		table.getTableHeader().setForeground(new Color(0, 102, 153));
		table.getColumnModel().getColumn(3).setPreferredWidth(8);
		table.setColumnSelectionAllowed(true);

		DefaultTableCellRenderer rend = new DefaultTableCellRenderer();
        rend.setHorizontalAlignment(JLabel.CENTER);
        table.getColumnModel().getColumn(0).setCellRenderer(rend);
        table.getColumnModel().getColumn(1).setCellRenderer(rend);
        table.getColumnModel().getColumn(2).setCellRenderer(rend);
        table.getColumnModel().getColumn(3).setCellRenderer(rend);
        table.getColumnModel().getColumn(4).setCellRenderer(rend);
        table.getColumnModel().getColumn(5).setCellRenderer(rend);
        table.getColumnModel().getColumn(6).setCellRenderer(rend);
        
		table.setShowVerticalLines(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addMouseMotionListener(new MouseMotionListener() {
			public void mouseMoved(MouseEvent e) {

			}

			public void mouseDragged(MouseEvent e) {

			}
		});
		// With this listener, Enter inside the table clicks the search button through keyPressed
		// and reruns the current query.
		table.addKeyListener(this);
		
		table.setColumnSelectionInterval(0, 0);
		table.setRowSelectionInterval(0, 0);
	}

	public void mouseClicked(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mouseDragged(MouseEvent e) {
	}

	public void mouseMoved(MouseEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Registered only on the combo's editor field, so the cast holds; selecting all lets new
	 * typing replace the previous query.
	 */
	public void focusGained(FocusEvent e) {
		JTextField t = (JTextField) e.getComponent();
		if(t.isEditable()){
			t.selectAll();
		}
	}

	public void focusLost(FocusEvent e) {
	}

	/**
	 * Holds the seven column names and a data array that stays null until setData runs, so the
	 * table has to be created after fillTable.
	 */
	class MyTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;
		private Object[][] data = null;
		private String[] columnNames = null;

		/**
		 * Names are assigned out of index order, but each of the seven slots is set exactly once.
		 */
		public MyTableModel() {
			columnNames = new String[7];
			columnNames[0] = StringDecoder.decode(158872);
			columnNames[1] = StringDecoder.decode(158976);
			columnNames[3] = StringDecoder.decode(159081);
			columnNames[4] = StringDecoder.decode(159179);
			columnNames[2] = StringDecoder.decode(159279);
			columnNames[5] = StringDecoder.decode(159383);
			columnNames[6] = StringDecoder.decode(159489);
		}

		/**
		 * Copies the values cell by cell into a new array sized by the column count; despite their
		 * names, row and col both step through the column index. A change event fires after every
		 * cell, so loading n rows sends 7n notifications.
		 */
		private void setData(String[][] values) {
			data = new Object[values.length][columnNames.length];
			int row = 0;
			int col = 0;
			
			for (int a = 0; a < values.length; a++) {
				row = 0; col = 0;
				{data[a][col] = values[a][row];fireTableDataChanged();}
				row++; col++;
				{data[a][col] = values[a][row];fireTableDataChanged();}
				row++; col++;
				{data[a][col] = values[a][row];fireTableDataChanged();}
				row++; col++;
				{data[a][col] = values[a][row];fireTableDataChanged();}
				row++; col++;
				{data[a][col] = values[a][row];fireTableDataChanged();}
				row++; col++;
				{data[a][col] = values[a][row];fireTableDataChanged();}
				row++; col++;
				{data[a][col] = values[a][row];fireTableDataChanged();}
			}
		}

		public int getRowCount() {
			return data.length; 
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public Object getValueAt(int row, int col) {
			return data[row][col];
		}
		
		public String getColumnName(int col) {
	        return columnNames[col];
	    }

		/**
		 * Stores the string form of the given value, not the object itself.
		 */
		public void setValueAt(Object value, int row, int col) {
			data[row][col] = value.toString();
		}
	}

}
