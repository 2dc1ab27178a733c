/*
 * An internal Swing frame that sends the typed query to an interactive connection, splits the
 * reply into lines and shows them as a read-only seven-column table in up to two titled sections.
 * The constructor builds the input, status and note panels and then createTable, which runs the
 * first refresh with the initial text. refresh calls fetchLines and then either showData, which
 * has the inner model parse the lines into the shared firstSection and secondSection fields, or
 * showEmpty, swapping the scroll pane and the status panel in the content pane. dataShown records
 * which of the two is on screen and gates printing and CSV export, while inputInvalid carries a
 * failed validation from submitQuery into the next refresh.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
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
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class Display7DDASCashInstruction extends JInternalFrame implements KeyListener, FocusListener, ActionListener {
	private Container contentPane;
	private JLabel inputLabel;
	private JTextField inputField;
	private JButton printButton;
	private JButton exportButton;
	private JButton queryButton;
	private JLabel statusLabel;
	private JPanel inputPanel;
	private JPanel statusPanel;
	private JPanel wrapperPanel;
	private JPanel notePanel;
	private JLabel noteLabel;
	private JScrollPane scrollPane;
	private JTable dataTable;
	private TableModel tableModel;
	private PrinterJob printerJob = PrinterJob.getPrinterJob();
	private JTable2CSV csvExporter;
	private DecimalFormat numberFormat;
	/**
	 * Last reply split into lines; a one-element array holding the error marker stands for a
	 * failed or rejected query.
	 */
	private String[] responseLines;
	/**
	 * Set by TableModel.load and read by showData to decide how many header rows the window height
	 * must allow for.
	 */
	private String[] firstSection = null;
	private String[] secondSection = null;
	/**
	 * True only after showData has filled the table; print and exportToCsv do nothing while it is
	 * false.
	 */
	private boolean dataShown = false;
	/**
	 * Set by submitQuery on bad input so the next refresh skips the server and shows the error
	 * state instead.
	 */
	private boolean inputInvalid = false;
	/**
	 * Staging rows built by load, sized to the reply length, then copied into the model's data
	 * array.
	 */
	private Object[][] rows;
	private String initialInput;
	
	public Display7DDASCashInstruction(String initialInput) {
		super(StringDecoder.decode(152370), true, true, true, true);
		// Assigned before initComponents because that call already reaches load through
		// createTable and refresh, and load formats the second field of every row with this
		// format.
		numberFormat = SDataStore.priceFormat;
			
		this.initialInput = initialInput;
		
		initComponents();
	}
	
	private void initComponents() {
		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		// The same listener is added to the field, the buttons and the table, so Escape, Enter,
		// Ctrl+P and Ctrl+S work from whichever of them has focus.
		contentPane.addKeyListener(this);
		
		inputPanel = new JPanel();
		
		inputLabel = new JLabel(StringDecoder.decode(176112));
		inputField = new JTextField(10);
		inputField.addKeyListener(this);
		inputField.addFocusListener(this);
		// The initial text must be in place here, since the first refresh at the end of
		// initComponents reads the query from this field.
		inputField.setText(initialInput);
		
		queryButton = new JButton(StringDecoder.decode(12061));
		queryButton.addActionListener(this);
		queryButton.addKeyListener(this);
		
		exportButton = new JButton(StringDecoder.decode(12259));
		exportButton.addKeyListener(this);
		exportButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				exportToCsv();
			}
		});
              
		printButton = new JButton(StringDecoder.decode(12253));
		printButton.addKeyListener(this);
		printButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent event) {
				print();
			}
		});
              
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		inputPanel.setLayout(layout);
		
		constraints.fill = GridBagConstraints.HORIZONTAL;
		// The input row uses grid columns 3 to 7 of row 0: label, field, query, print, export, in
		// that order.
		constraints.gridx = 3;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 5, 5, 5);
           constraints.ipady = 5;
		layout.setConstraints(inputLabel, constraints);
		inputPanel.add(inputLabel);
		
		constraints.gridx = 4;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 5, 5, 5);
           constraints.ipady = 5;
		layout.setConstraints(inputField, constraints);
		inputPanel.add(inputField);
		
		constraints.gridx = 5;
		constraints.gridy = 0;
		constraints.ipady = 0;
		constraints.insets = new Insets(5, 20, 5, 1);
		layout.setConstraints(queryButton, constraints);
		inputPanel.add(queryButton);
		
		constraints.gridx = 6;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 5, 5, 1);
		layout.setConstraints(printButton, constraints);
		inputPanel.add(printButton);

		constraints.gridx = 7;
		constraints.gridy = 0;
		constraints.insets = new Insets(5, 5, 5, 5);
		layout.setConstraints(exportButton, constraints);
		inputPanel.add(exportButton);
		
		contentPane.add(inputPanel, StringDecoder.decode(9517));

		statusPanel = new JPanel();
		statusPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		
		statusLabel = new JLabel(StringDecoder.decode(-7695));
		statusPanel.add(statusLabel);
		// A BorderLayout add with no constraint places the status panel in the center, the slot
		// refresh later swaps with the scroll pane.
		contentPane.add(statusPanel);

		notePanel = new JPanel();
		wrapperPanel = new JPanel();

		noteLabel = new JLabel();
		noteLabel.setText(StringDecoder.decode(176148));
		notePanel.add(noteLabel);

		statusPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		notePanel.setLayout(new FlowLayout(FlowLayout.LEFT));

		contentPane.add(inputPanel, StringDecoder.decode(9517));
		wrapperPanel.setLayout(new BorderLayout());

		wrapperPanel.add(statusPanel, StringDecoder.decode(9517));
		wrapperPanel.add(notePanel, StringDecoder.decode(5028));

		contentPane.add(wrapperPanel, StringDecoder.decode(5028));

		// The model must exist before createTable, because configureTable and setupColumnRenderers
		// look columns up by the model's header names.
		tableModel = new TableModel();
		createTable();
	}
       
	/**
	 * Sends a decoded command prefix plus the query and turns the reply into lines: an empty array
	 * for a reply that changes nothing, the single error marker after showing an error dialog, or
	 * the tokenized lines otherwise.
	 */
	private String[] fetchLines(String s) {
		String s1 = conInteractive.sendCommand(StringDecoder.decode(176358) + s);
            
		if (s1.equals(StringDecoder.decode(30)))
			return new String[0];
		else if (s1.startsWith(StringDecoder.decode(7322))) {
			// Shows only the text after the first field delimiter of the reply as the error
			// message.
			JOptionPane.showMessageDialog(SDataStore.parentFrame, s1.substring(s1.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			return new String[] {StringDecoder.decode(34)};
		} else if (s1.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + s, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			return new String[] {StringDecoder.decode(34)};
		} else {
			// StringTokenizer treats runs of delimiters as one, so blank lines never reach the
			// table.
			StringTokenizer tokenizer = new StringTokenizer(s1, StringDecoder.decode(4402));
			String[] ss = new String[tokenizer.countTokens()];

			// Fills the array in token order; its size came from countTokens on the same
			// tokenizer, so the indexes stay in range.
			for (int i = 0; tokenizer.hasMoreTokens(); ss[i] = tokenizer.nextToken(), i++);
                   
			Object o = null;
			Object o1 = null;
			
			return ss;
		}
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		// Only the query button uses this listener; print and export have their own anonymous
		// listeners.
		if (event.getSource() == queryButton) submitQuery();
	}
	
	@Override
	public void focusGained(FocusEvent event) {
		// Registered only on the input field, so the cast holds; selecting all lets the next
		// keystroke replace the old query.
		JTextField component = (JTextField) event.getComponent();
		if (component.isEditable()) component.selectAll();
	}
	
	@Override
	public void focusLost(FocusEvent event) {
	}
	
	@Override
	public void keyPressed(KeyEvent event) {
		int keyCode = event.getKeyCode();
		
		if (keyCode == KeyEvent.VK_ESCAPE) {
			try {
				dispose();
			} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
			}
		} else if (keyCode == KeyEvent.VK_ENTER) {
			if (event.getSource() == printButton) print();
			else if (event.getSource() == exportButton) exportToCsv();
			else if (event.getSource() == queryButton) submitQuery();
			else if (event.getSource() == inputField) submitQuery();
		}
		
		// Checked apart from the Escape and Enter branch, so the shortcuts act from any component
		// that has this listener.
		if (keyCode == KeyEvent.VK_P && event.isControlDown()) print();
		else if (keyCode == KeyEvent.VK_S && event.isControlDown()) exportToCsv();
	}

	@Override
	public void keyReleased(KeyEvent event) {
	}
	
	@Override
	public void keyTyped(KeyEvent event) {
		if (event.getSource().equals(inputField)) {
			char keyChar = event.getKeyChar();
			// Once the trimmed text is longer than 29 characters, every typed character except
			// backspace is dropped; with 30 letters already present a 31st is consumed, matching
			// the 30-character limit in submitQuery.
			if (((JTextField) event.getSource()).getText().trim().length() > 29 && keyChar != KeyEvent.VK_BACK_SPACE) event.consume();
		}
	}
	
	public String getReportTitle() {
		return getTitle();
	}
	
	public void print() {
		if (!dataShown) return;
            
		// The shared printable is set before the dialog, and its table and title are filled just
		// before printing so they match this frame.
		printerJob.setPrintable(SDataStore.reportPrinter);
		
		if (printerJob.printDialog()) {
			try {
				SDataStore.reportPrinter.table = dataTable;
				SDataStore.reportPrinter.title = getReportTitle();
				printerJob.print();
			} catch (Exception e) {
				SDataStore.logger.logError(StringDecoder.decode(4404), e);
				JOptionPane.showMessageDialog(SDataStore.parentFrame, String.valueOf(e.getMessage()), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			}
		}
	}
	
	private void exportToCsv() {
		if (!dataShown) return;
		
		// The export name is the window title followed by a fixed decoded suffix.
		csvExporter.export(getReportTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
	}
	
	private void createTable() {
		dataTable = new JTable() {
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int i, int i1) {
				Component component = super.prepareRenderer(renderer, i, i1);
				String s = "";
				try {
					// Header rows are recognized by their first cell; a null cell leaves s empty,
					// so that row is treated as a normal one.
					s = ((String) dataTable.getValueAt(i, 0)).trim();
				} catch (NullPointerException e) {
				}
				
				// Section header rows get a grey background
				if (s.equals(StringDecoder.decode(176346)) || s.equals(StringDecoder.decode(101768))) {
					// The color is given as a packed RGB integer.
					component.setBackground(new Color(14474460));
					component.setForeground(Color.BLACK);
				} else {
					if (dataTable.getSelectedRow() == i) { component.setBackground(Color.green); } else component.setBackground(Color.white);
				}
				Object o = null;
				
				return component;
			}
		};
		
		dataTable.setModel(tableModel);
		
		configureTable();


		scrollPane = new JScrollPane(dataTable);
		
		// The exporter is bound to this table instance and reads whatever rows it shows at export
		// time.
		csvExporter = new JTable2CSV(dataTable);
		
		// Runs the first query while the frame is still being built, so the window opens with
		// results for the initial text.
		refresh();
	}
	
	private void submitQuery() {
		String s = inputField.getText().trim();
		
		// Rejects empty input, any character that containsNonAlphanumeric flags, or more than 30
		// characters; for example a query with a hyphen gets the dialog.
		if (s.equals("") || SDataStore.containsNonAlphanumeric(s) || s.length() > 30) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(173823), StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
			inputField.grabFocus();
			inputInvalid = true;
		}
		// Called even after a rejection: with inputInvalid set, refresh skips the server and shows
		// the error state.
		refresh();
	}
	
	private void refresh() {
		String text = inputField.getText();
            
		// The flag is cleared at once so only the one refresh following a rejected query uses the
		// error marker.
		if (inputInvalid) {
			responseLines = new String[] {StringDecoder.decode(34)};
			inputInvalid = false;
		} else responseLines = fetchLines(text);
		
		// An empty reply leaves the table or status message from the previous query on screen.
		if (responseLines.length == 0) return;
		
		// When data was showing, the scroll pane is in the content pane and must be removed on
		// error; otherwise only the status panel needs adding.
		if (dataShown) {
			if (hasNoError()) {
				showData();
				dataTable.setVisible(true);
				contentPane.remove(statusPanel);
				contentPane.add(scrollPane);
			} else {
				showEmpty(true);
				contentPane.remove(scrollPane);

				dataTable.setVisible(false);
				contentPane.add(statusPanel);
			}
		} else {
			if (hasNoError()) {
				showData();
				dataTable.setVisible(true);
				contentPane.remove(statusPanel);
				contentPane.add(scrollPane);
			} else {
				showEmpty(true);
				contentPane.add(statusPanel);
			}
		}
		// Re-lays out the content pane after its children were swapped.
		validate();
	}
	
	/**
	 * The flag chooses between two status texts; this class only ever passes true.
	 */
	private void showEmpty(boolean z) {
		if (z) statusLabel.setText(StringDecoder.decode(176286));
		else statusLabel.setText(StringDecoder.decode(-85));
		
		// A fixed short window that holds just the input row and the status line.
		setSize(800,105);
		dataShown = false;
	}
	
	private void showData() {
		// Must run before the sizing below, since load sets both section arrays.
		tableModel.load(responseLines);
            
		// With one section there is one header row, with two there are two, hence the extra row in
		// the second formula. Example with row height 16 and 10 lines in one section: 16 * (10 +
		// 4) + 37 = 261. From 25 lines on, the height stays at 29 rows and the scroll pane
		// scrolls.
		if (secondSection.length == 0 || firstSection.length == 0) {
			if (responseLines.length < 25) setSize(800, dataTable.getRowHeight() * (responseLines.length + 4) + 37); else setSize(800, dataTable.getRowHeight() * 29 + 30);
		} else {
			if (responseLines.length < 25) setSize(800, dataTable.getRowHeight() * (responseLines.length + 5) + 37); else setSize(800, dataTable.getRowHeight() * 29 + 30);
		}
		dataShown = true;
	}
	
	private boolean hasNoError() {
		boolean z = true;
            // Any line equal to the error marker, which fetchLines and refresh insert as the sole
            // element on failure, marks the reply as an error.
            for (int i = 0; i < responseLines.length; i++) if (responseLines[i].equals(StringDecoder.decode(34))) {
                z = false;
                break;
            }
            
            return z;
	}
	
	private void configureTable() {
		setupColumnRenderers();
		
		dataTable.getTableHeader().setReorderingAllowed(false);
		
		dataTable.setPreferredScrollableViewportSize(new Dimension(800, 100));
		
		dataTable.setColumnSelectionAllowed(true);
		dataTable.setCellSelectionEnabled(true);
		
		TableColumnModel columnModel = dataTable.getColumnModel();
		Object o = null;
		
		// Seven matches the model's column count: columns 0 to 3 get width 50, columns 4 and 5 get
		// 80 and column 6 gets 150.
		for (int i = 0; i < 7; i++) {
			TableColumn column = columnModel.getColumn(i);
		
			if (i == 0 || i == 1 || i == 2 || i == 3) column.setPreferredWidth(50);
			else if (i == 4 || i == 5) column.setPreferredWidth(80);
			else if (i == 6) column.setPreferredWidth(150);
		}
		
		dataTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Lets Escape and the shortcuts act while the table has focus.
		dataTable.addKeyListener(this);
	}
	
	private void setColumnRenderer(TableColumn column, Class c) {
		column.setCellRenderer(new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object o, boolean z, boolean z1, int i, int i1) {
				Component tableCellRendererComponent = super.getTableCellRendererComponent(table, o, z, z1, i, i1);
				
				// The tooltip shows the full cell text so narrow columns can still be read.
				setToolTipText(String.valueOf(dataTable.getValueAt(i, i1)));
				
				// Columns 0, 3 and 6 are left-aligned; all others, including the formatted number
				// in column 1, are right-aligned.
				if (i1 == 0 || i1 == 3 || i1 == 6) ((JLabel) tableCellRendererComponent).setHorizontalAlignment(SwingConstants.LEFT); else ((JLabel) tableCellRendererComponent).setHorizontalAlignment(SwingConstants.RIGHT);
				
				return tableCellRendererComponent;
			}
		});
	}
	
	public Object setupColumnRenderers() {
		// Columns are looked up by the same decoded header names the model declares;
		// JTable.getColumn throws IllegalArgumentException when a name is not found.
		setColumnRenderer(dataTable.getColumn(StringDecoder.decode(176365)), tableModel.getColumnClass(0));
		setColumnRenderer(dataTable.getColumn(StringDecoder.decode(69834)), tableModel.getColumnClass(1));
		setColumnRenderer(dataTable.getColumn(StringDecoder.decode(176380)), tableModel.getColumnClass(2));
		setColumnRenderer(dataTable.getColumn(StringDecoder.decode(170961)), tableModel.getColumnClass(3));
		setColumnRenderer(dataTable.getColumn(StringDecoder.decode(176394)), tableModel.getColumnClass(4));
		setColumnRenderer(dataTable.getColumn(StringDecoder.decode(176406)), tableModel.getColumnClass(5));
		setColumnRenderer(dataTable.getColumn(StringDecoder.decode(176418)), tableModel.getColumnClass(6));
                return null;
	}
	
	/**
	 * Every column holds strings and no cell is editable; load replaces the whole data array at
	 * once.
	 */
	class TableModel extends AbstractTableModel {
		final String[] columnNames = {StringDecoder.decode(176365), StringDecoder.decode(69834), StringDecoder.decode(176380), StringDecoder.decode(170961), StringDecoder.decode(176394), StringDecoder.decode(176406), StringDecoder.decode(176418)};
		Object[][] data = new Object[0][0];
		
		public TableModel() {
		}

		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		@Override
		public Class getColumnClass(int i) {
			return String.class;
		}

		@Override
		public int getRowCount() {
			return data.length;
		}

		@Override
		public String getColumnName(int i) {
			return columnNames[i];
		}

		@Override
		public Object getValueAt(int i, int i1) {
			return data[i][i1];
		}

		@Override
		public void setValueAt(Object o, int i, int i1) {
			data[i][i1] = o;
			fireTableCellUpdated(i, i1);
		}

		@Override
		public boolean isCellEditable(int i, int i1) {
			return false;
		}
		
		// Splits the response into two sections at the marker lines and builds the table rows
		protected void load(String[] ss) {
			// One staging row per reply line: each marker line's slot becomes a header row or is
			// left over and trimmed at the end.
			rows = new Object[ss.length][7];

			// Finds the first marker line, then searches for the second marker from there on.
			int i = -1;
			for (int i1 = 0; i1 < ss.length; i1++) {
				if (ss[i1].equals(StringDecoder.decode(4849))) {
					i = i1;
					break;
				}
			}
                        
	     	int i1 = -1;
			for (int i2 = i; i2 < ss.length; i2++) {
				if (ss[i2].equals(StringDecoder.decode(4837))) {
					i1 = i2;
					break;
				}
			}
			
			// Copying starts at index 1, so the first marker is expected as the first line.
			// Example: lines M1, a, b, M2, c give i1 = 3, a first section of 2 lines (a, b) and a
			// second section of 5 - 3 - 1 = 1 line (c).
			firstSection = new String[i1 - 1];
			secondSection = new String[ss.length - i1 - 1];
                        
			System.arraycopy(ss, 1, firstSection, 0, firstSection.length);
			System.arraycopy(ss, i1 + 1, secondSection, 0, secondSection.length);
                        
			int i2 = 0;
			
			if (firstSection.length > 0) {
				// Header row for the first section
				rows[0][0] = StringDecoder.decode(101768);
				rows[0][1] = "";
				rows[0][2] = "";
				rows[0][3] = "";
				rows[0][4] = "";
				rows[0][5] = "";
				rows[0][6] = "";
				i2++;
			}

                   // Each data line must hold at least seven fields split by the decoded
                   // delimiter; a missing field throws NoSuchElementException and a non-numeric
                   // second field throws NumberFormatException.
                   for (int i3 = 0; i3 < firstSection.length; i2++,i3++) {
				StringTokenizer tokenizer = new StringTokenizer(firstSection[i3], StringDecoder.decode(4400));
			rows[i2][0] = tokenizer.nextToken();
			rows[i2][1] = String.valueOf(numberFormat.format(Double.parseDouble(tokenizer.nextToken())));
			rows[i2][2] = tokenizer.nextToken();
			rows[i2][3] = tokenizer.nextToken();
			rows[i2][4] = tokenizer.nextToken();
			rows[i2][5] = tokenizer.nextToken();
			rows[i2][6] = tokenizer.nextToken();
				Object o = null;
                   }
                        
			// Remembers where the second header row goes, right after the last row of the first
			// section.
			int i4 = i2;
			if (secondSection.length > 0) {
				// Header row for the second section
				rows[i4][0] = StringDecoder.decode(176346);
				rows[i4][1] = "";
				rows[i4][2] = "";
				rows[i4][3] = "";
				rows[i4][4] = "";
				rows[i4][5] = "";
				rows[i4][6] = "";
				i2++;
			}
                        
			for (int i5 = 0; i5 < secondSection.length; i2++,i5++) {
                           StringTokenizer tokenizer = new StringTokenizer(secondSection[i5], StringDecoder.decode(4400));
			rows[i2][0] = tokenizer.nextToken();
			rows[i2][1] = String.valueOf(numberFormat.format(Double.parseDouble(tokenizer.nextToken())));
			rows[i2][2] = tokenizer.nextToken();
			rows[i2][3] = tokenizer.nextToken();
			rows[i2][4] = tokenizer.nextToken();
			rows[i2][5] = tokenizer.nextToken();
			rows[i2][6] = tokenizer.nextToken();
				Object o = null;
			}
                        
			// With both sections the two header rows fill the two marker slots, so all rows are
			// used; with one section one slot stays empty and is cut. Example: M1, M2, c, d gives
			// 4 staging rows, of which 3 (header, c, d) are kept.
			if (secondSection.length != 0 && firstSection.length != 0) {
				data = new Object[rows.length][7];
			} else {
				data = new Object[rows.length - 1][7];
			}
                        
			// Copies the kept staging rows into the model and notifies the table so it repaints
			// with the new row count.
			for (int i6 = 0; i6 < data.length; i6++) {
			
				for (int i7 = 0; i7 < 7; i7++) {
					data[i6][i7] = rows[i6][i7];
				fireTableDataChanged();
				}
			}
		}
	}
}
