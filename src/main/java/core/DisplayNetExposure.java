package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayNetExposure extends PibInternalFrame implements
		FocusListener, KeyListener {

	private static final long serialVersionUID = 1L;
	// instance fields

	private String activeQuery;

	private String lastResult;

	// true while there is no result to show
	public boolean resultEmpty = true;

	private Container contentPane;

	private TableModel tableModel;

	private JTable resultTable;

	private JScrollPane tableScroll;

	protected JComboBox searchBox;

	private BorderLayout layout;

	// used for table printout
	private PrinterJob printerJob = PrinterJob.getPrinterJob();

	private JComboBox selectedCombo = null;

	private String selectedItem = null;

	private String lookupResult = null;

	private JButton lookupButton;

	private JButton printButton;

	protected JTextField editorField;

	private JButton exportButton;

	private JTable2CSV csvExporter;

	private String query = "";

	private int rowCount =  0;

	private String defaultText = StringDecoder.decode(191689);
	
	private boolean resultOk =  false;

	private boolean lookupOk =  false;

	//map to hold details of stock for analysis and price panel
	protected TreeMap details =  new TreeMap();
	
	//dialog for Analysis and prices
	JDialog analysisDialog = new JDialog(SDataStore.mainFrame, StringDecoder.decode(-3856), true);
	JDialog priceDialog;
	
	/**
	 * constructor
	 */
	public DisplayNetExposure(String query) {

		// title is set as per instrument type
		super(StringDecoder.decode(191634), false,  true,  false, true, 35);
		if (SDataStore.stockSegment) {
			if(SDataStore.futuresSegment || SDataStore.indexSegment || SDataStore.optionsSegment || SDataStore.commoditySegment)  {
				setTitle(StringDecoder.decode(191588));
			} else if (SDataStore.stockSegment) {
				setTitle(StringDecoder.decode(191615));
			}
		} // if
		// This check runs after the segment checks, so a special instrument always overrides their
		// title.
		if (SDataStore.specialInstruments.contains(StringDecoder.decode(4759)) || 
				SDataStore.specialInstruments.contains(SDataStore.selectedInstrument)) {
			setTitle(StringDecoder.decode(191656));
		}

		// add a key listener for escape-close
		addKeyListener(this);

		// This must come before the assignment below, so that lastResult starts from the text for
		// the current mode.
		if (SDataStore.lookupMode != 0) {
			defaultText = StringDecoder.decode(191769);
		}

		lastResult = defaultText;

		if (SDataStore.lookupMode == 0) {

			this.query = query;

			setGray(query);

			// set the result-string to the result of the query
			lastResult = fetchResult(query);

			// An empty reply leaves the constructor before any component is added, so the frame
			// has no content.
			if (lastResult.length() == 0) {
				return;
			}

		}
		else if (query.equals(SDataStore.selectedInstrument)) {

			// In this branch nothing is fetched and lastResult stays defaultText, so the table
			// starts from the default text.
			setGray(StringDecoder.decode(5427));
		}
		else {

			// set the result-string to the result of the query
			lastResult = fetchResult(query);
			setGray(query);
			this.query = query;
		} // if-else

		// The result is marked non-empty even when the fetch above returned defaultText.
		setEmpty(false);
		
		contentPane = this.getContentPane();

		layout = new BorderLayout();

		contentPane.setLayout(layout);
		
		//adding a key listener, so that the key listener is attached for entire display resource
		contentPane.addKeyListener(this);

		// for shifting the data into the table-compatible format used for
		// viewing
		tableModel = new TableModel();

		// setup the top box
		JLabel label = new JLabel();
		label.setText(StringDecoder.decode(-4201));

		// prepare the combo box
		String[] ss = new String[SDataStore.instrumentNames.size()];
		for (int i = 0; i < SDataStore.instrumentNames.size(); i++) {
			ss[i] = (String) SDataStore.instrumentNames.elementAt(i);
		}
		searchBox = new JComboBox(ss);
		searchBox.addKeyListener(this);

		lookupButton = new JButton(StringDecoder.decode(12061));
		lookupButton.addKeyListener(this);

		lookupButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// an empty query is not looked up
				if (currentQuery().length() == 0
						|| currentQuery().equalsIgnoreCase(
								StringDecoder.decode(5427))) {

					JOptionPane.showMessageDialog(SDataStore.mainFrame,
							StringDecoder.decode(11021), StringDecoder.decode(11051),
							JOptionPane.ERROR_MESSAGE);
					searchBox.requestFocus();
				}
				else {
					runLookup();
				}
			}
		});

		// report is printed
		printButton = new JButton(StringDecoder.decode(12253));
		printButton.addKeyListener(this);

		printButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				printReport();
			}
		});

		// and lastly the export button
		exportButton = new JButton(StringDecoder.decode(12259));
		exportButton.addKeyListener(this);

		exportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				exportCsv();
			}
		});

		/*
		 * used for displaying search-box
		 */
		if(SDataStore.lookupMode == 0) {
			// In picker mode the box is read-only, and a selection reloads the table at once
			// through the listener below.
			searchBox.setSelectedItem(SDataStore.selectedInstrument);
			searchBox.setEditable(false);
			exportButton.setEnabled(true);
			printButton.setEnabled(true);
		} else {
			searchBox.setEditable(true);

			editorField = (JTextField) searchBox.getEditor()
					.getEditorComponent();
			// In lookup mode an empty or StringDecoder.decode(5427) query puts StringDecoder.decode(5427) in the editor; any
			// other query is shown as typed.
			if (currentQuery().length() == 0) {
				editorField.setText(StringDecoder.decode(5427));
			}
			else if (currentQuery().equalsIgnoreCase(StringDecoder.decode(5427))) {
				editorField.setText(StringDecoder.decode(5427));
			}
			else {
				setGray(query);
				editorField.setText(query);
			}

			editorField.addFocusListener(this);
			editorField.addKeyListener(this);

			exportButton.setEnabled(false);
			printButton.setEnabled(false);

		} // isEditable

		JPanel p = new JPanel();
		p.add(label);
		p.add(searchBox);
		p.add(lookupButton);
		p.add(printButton);
		p.add(exportButton);

		// and add to the panel
		contentPane.add(p, StringDecoder.decode(9517));

		// a select-listener
		if (SDataStore.lookupMode == 0) {
			searchBox.addActionListener(new ActionListener() {

				// select the stock to prepare to load
				public void actionPerformed(

				ActionEvent ae) {
					selectedCombo = (JComboBox) ae.getSource();
					selectedItem = (String) selectedCombo.getSelectedItem();

					// first set gray from selected
					setGray(selectedItem);

					lookupResult = fetchResult(selectedItem);
					// An empty reply only marks the result empty. The table keeps its previous
					// rows because refreshTable() is skipped.
					if (lookupResult.length() == 0) {
						setEmpty(true);
					}
					else {
						setEmpty(false);
					} // if-else

					if (hasResult()) {
						applyResult(lookupResult); 
						refreshTable();
					}

				} // ActionListener

			});

		} //

		// clear the value
		selectedCombo = null;
		selectedItem = null;
		lookupResult = null;

		// This must run before buildTable(), because load() sizes its row array from rowCount.
		rowCount = tableRowCount();

		// initialise the table, after the other components are in the content pane
		buildTable();
		
		//Analysis footnote and price panel
		if (SDataStore.optionsSegment || SDataStore.commoditySegment || SDataStore.stockSegment) {
			JLabel anyClick = new JLabel(StringDecoder.decode(191857));
			JLabel anyClick1 = new JLabel(StringDecoder.decode(192030));
			Font smallFont =  anyClick.getFont();
			// The footnote fonts are two points smaller than the label default.
			Font tinySmallFont =  new Font(smallFont.getFamily(), Font.PLAIN , smallFont.getSize()-2);
			JLabel stockurl = new JLabel(StringDecoder.decode(192094));
			anyClick.setFont(tinySmallFont);
			anyClick1.setFont(tinySmallFont);
			stockurl.setFont(tinySmallFont);
			stockurl.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			stockurl.setOpaque(true);
			stockurl.setForeground(Color.blue);
			stockurl.addMouseListener(new MouseAdapter() {
				@Override
				public void mousePressed(MouseEvent e){
					try { 
			          PIBBrowser.browseUrlPair(SDataStore.prefixCode + (String)SDataStore.recentTrades.get(75),
								StringDecoder.decode(9100) + SDataStore.selectedInstrument);
					}
				catch(Exception exception) { 
					SDataStore.logger.logError(StringDecoder.decode(4404), exception);
				} // catch
				}
			});
			JPanel jp = new JPanel(new FlowLayout(FlowLayout.LEFT));

			JPanel jsouth = new JPanel(new BorderLayout(0,0));
			
			JLabel towrite = new JLabel(StringDecoder.decode(192127));
			
			Font cFont = towrite.getFont();
			Font newFont =  new Font(cFont.getFamily(), Font.PLAIN , cFont.getSize()-2);
			towrite.setFont(newFont);
			jp.add(anyClick1);
			jp.add(stockurl);
			jsouth.add(anyClick, StringDecoder.decode(9517));
			jsouth.add(jp, StringDecoder.decode(9523));
			jsouth.add(towrite, StringDecoder.decode(5028));

			contentPane.add(jsouth, StringDecoder.decode(5028));
		}
		//End of Analysis and Price Panel footnote
	} // DisplayNetExposure()

	// number of table rows for the current instrument type
	private int tableRowCount() {
		if(SDataStore.optionsSegment) return 14;
		else return 12;
	}

	/**
	 * anything combo - is looked up
	 */
	public void runLookup() {

		// The query field is recorded now, but the search text is read again when the task runs.
		// Edits made in between are looked up, while the field keeps the earlier text.
		query = currentQuery();

		// this is run as a late-bound thread

		SwingUtilities.invokeLater(new Runnable() {

			public void run() {

				selectedItem = currentQuery();

				lookupResult = fetchResult(selectedItem);

				if (lookupResult.length() == 0) {
					setEmpty(true);

				}
				else {
					setEmpty(false);
				} // if-else

					// only if this has valid result
				if (hasResult()) {
					// 'copy', refresh table
					applyResult(lookupResult);
					refreshTable();
				} // if
			} //
		}); // run() invokeLater
	} // runLookup()

	/**
	 * 
	 * prints the table using the default printer
	 */
	public void printReport() {

		if (resultTable == null) {
			return;
		}

		// do not print if table is empty
		if (resultOk == false) {
			return;
		}

		// The printable is set before the dialog opens. Table and title are assigned only after
		// the user confirms.
		printerJob.setPrintable(SDataStore.reportPrinter);

		if (printerJob.printDialog()) {
			try {
				SDataStore.reportPrinter.table = resultTable;
				SDataStore.reportPrinter.title = reportTitle();
				printerJob.print();
			} catch (Exception pException) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, pException);
			}

		} // if
	} // printReport()

	// save the data to CSV file
	private void exportCsv() {	
		if (resultTable == null) {
			return;
		}
		// do not export if table is empty
		if (resultOk == false) {
			return;
		}	
		// The file name is the report title plus the StringDecoder.decode(10665) suffix.
		csvExporter.export(reportTitle()	+ StringDecoder.decode(10665),SDataStore.mainFrame);		
	} 

	/**
	 * internal frame title contains the query too
	 * */
	public String reportTitle() {
		// The title includes the current query text, so print and export both name the instrument.
		return this.getTitle() + StringDecoder.decode(11016) + currentQuery() + StringDecoder.decode(11019);
	}
	/**
	 * sends the lookup question for the given component and returns the
	 * result, or the default text if the server reported a problem
	 */
	private String fetchResult(String componentName) {

		String result = null;

		String question = StringDecoder.decode(-3837) + componentName;

		result = conInteractive.sendCommand(question);

		// The checks run in this order: first the error prefix, then the exact match, then the
		// other prefix. Only a reply matching none of them sets resultOk, which printReport() and
		// exportCsv() require.
		if (result.startsWith(StringDecoder.decode(7322))) {

			// The shown message starts two characters past the error marker.
			String err134 = result.substring(result
					.indexOf(StringDecoder.decode(7322)) + 2);

			JOptionPane.showMessageDialog(SDataStore.mainFrame, err134,
					StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);

			// no result
			resultOk = false;
			
			// Errors return defaultText, not an empty string. Callers therefore do not mark the
			// result empty, and applyResult() disables print and export by comparing against
			// defaultText.
			return defaultText;

		}
		else if (result.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.mainFrame,
					StringDecoder.decode(11077) + componentName,
							StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			// no result
			resultOk = false;
			return defaultText;

		}
		else if (result.startsWith(StringDecoder.decode(11074))) {
			JOptionPane.showMessageDialog(SDataStore.mainFrame,
					StringDecoder.decode(-3911) + componentName,
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			// no result
			resultOk = false;

			return defaultText;

		} // if

		resultOk = true;

		return result;

	} // fetchResult() ..

	//
	private void setEmpty(boolean b) {
		resultEmpty = b;
	}

	//
	private boolean hasResult() {
		if (resultEmpty) {
			return false;
		}
		else {
			return true;
		} // if-else
	} // hasResult()

	/** selected item */
	private void setGray(String selectedItem) {
		this.activeQuery = selectedItem;
	}

	/**
	 * used for determining the query that's currently present in the search
	 * field
	 */
	private String currentQuery() {

		// get the selected item OR editfield value

		String currentQuery = null;

		if (SDataStore.lookupMode == 0) {
			currentQuery = activeQuery;
		}
		else {

			if (editorField != null) {

				currentQuery = editorField.getText().trim();

				if (currentQuery.equals(StringDecoder.decode(5427)) || currentQuery.equals("")) {
					currentQuery = activeQuery;
				}
			}
			else {
				// just lookup the thing asked for
				currentQuery = activeQuery;

			} // if
		} // if

		return currentQuery;
	} // currentQuery()

	//
	private void applyResult(String result) {

		lastResult = result;

		// The comparison ignores case. Any reply equal to defaultText in any case disables print
		// and export.
		if (lastResult.equalsIgnoreCase(defaultText)) {
			exportButton.setEnabled(false);
			printButton.setEnabled(false);

		}
		else {
			exportButton.setEnabled(true);
			printButton.setEnabled(true);
		}

	}

	//
	private void refreshTable() {
		tableModel.load(lastResult);
		this.validate();
	}

	// one time table-building
	private void buildTable() {

		// The model must hold rows before setModel, because getRowCount() dereferences rows.
		tableModel.load(lastResult);

		resultTable = new JTable() {
			/**
			 * 
			 */
			private static final long serialVersionUID = 1L;

			public Component prepareRenderer(TableCellRenderer renderer,
					int row, int column) {
				Component comp = super.prepareRenderer(renderer, row, column);
				// Row 13 exists only for options, so this branch matters only in that mode.
				if (row == 13) {
					((JComponent) comp).setBackground(new Color(13026785));
					// color black
					((JComponent) comp).setForeground(Color.BLACK);
				}
				else if (row == 0 || row == 7 || row == 12) {
					((JComponent) comp).setBackground(new Color(206, 207, 206));
					((JComponent) comp).setForeground(Color.BLACK);

					Font f = ((JComponent) comp).getFont();
					Font fn = new Font(f.getName(), Font.BOLD, f.getSize());
					((JComponent) comp).setFont(fn);

				}
				else if (row == 6 && column == 0) {
					((JLabel) comp).setCursor(Cursor
							.getPredefinedCursor(Cursor.HAND_CURSOR));
					((JComponent) comp).setBackground(Color.white);
					((JComponent) comp).setForeground(Color.BLUE);
				}

				else {
					((JComponent) comp).setBackground(Color.white);
					((JComponent) comp).setForeground(Color.BLACK);

				}
				((JLabel) comp).setHorizontalAlignment(SwingConstants.LEFT);

				return comp;
			}
		};

		resultTable.setModel(tableModel);

		// we need this for converting the table data to CSV format
		csvExporter = new JTable2CSV(resultTable);

		// Limited to three columns, matching the model's column count.
		csvExporter.setColumnCount(3);

		//
		configureTable();

		resultTable.setPreferredScrollableViewportSize(new Dimension(500, 32));

		resultTable.addKeyListener(this);

		// disable column re-orderings
		resultTable.getTableHeader().setReorderingAllowed(false);

		tableScroll = new JScrollPane(resultTable);

		contentPane.add(tableScroll, StringDecoder.decode(9523));

		// hand cursor over row 6
		resultTable
				.addMouseMotionListener(new java.awt.event.MouseMotionAdapter() {
					public void mouseMoved(

					MouseEvent e) {
						int col = e.getX();
						int row = e.getY();

						// The x and y of the mouse are passed in that order and used as point
						// coordinates. The hand cursor appears only over row 6, matching the
						// renderer.
						if (rowAt(col, row) == 6) {

							setCursor(Cursor
									.getPredefinedCursor(Cursor.HAND_CURSOR));

						}
						else {
							setCursor(Cursor.getDefaultCursor());
						} // if-else

					}

				});

		//
		resultTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {

				int col = e.getX();
				int row = e.getY();
				boolean tryToLookupOther = false;

				//Get details for Analysis and Price panel
				String response = null;
				
				// first check if this is the right instrument (company), for
				// which details has been loaded
				String query = currentQuery();
				// The clicked cell's text is compared with the dialog link labels. Row 6, column 0
				// holds StringDecoder.decode(-3809), the label that opens the prices dialog.
				String value = (String)resultTable.getValueAt(rowAt(col, row), columnAt(col, row));
				//For analysis and price panels
				if(StringDecoder.decode(-3830).equalsIgnoreCase(value))
					showAnalysis();
				if(StringDecoder.decode(-3809).equalsIgnoreCase(value))
					showPrices();
				// if yes, then its OK
				if (resultOk) {
					// The field holds the query the table was loaded for; the local holds what is
					// in the search field now. When they differ, a click on the details cell is
					// answered with a message instead of a fetch.
					if (DisplayNetExposure.this.query.equals(query)) {

						// the last row's second column requests the full details
						if (columnAt(col, row) == 1
								&& rowAt(col, row) == rowCount - 1) {

							// fetchDetails() returns the reply even on failure. Only lookupOk
							// tells whether it can be shown as details.
							response = fetchDetails(query);

							if (lookupOk) {
								(SDataStore.mainFrame).showStockDetails(
										query, response);
							}

						} // if

					} // if
					else {
						tryToLookupOther = true;
					}// if-else

				} // resultOK
				else {
					tryToLookupOther = true;
				}

				boolean mouseClickOnMutFundTypeOfTxt = false;
				if (tryToLookupOther) {

					// This is true only for the details cell. Clicks elsewhere without a matching
					// result do nothing more.
					mouseClickOnMutFundTypeOfTxt = columnAt(col, row) == 1
							&& rowAt(col, row) == rowCount - 1;

				}

				// the details cell was clicked without a matching result
				if (mouseClickOnMutFundTypeOfTxt) {

					// In lookup mode the message depends on whether the search text is unchanged,
					// another query, or empty or StringDecoder.decode(5427). The picker mode always reports the
					// query as not found.
					if (SDataStore.lookupMode != 0) {

						// see if this is the same query or a diff query
						if (DisplayNetExposure.this.query.equals(query)) {
							JOptionPane.showMessageDialog(SDataStore.mainFrame,
									StringDecoder.decode(-3791),
									StringDecoder.decode(11051), JOptionPane.ERROR_MESSAGE);
							searchBox.requestFocus();
						}
						else if (!query.equals(StringDecoder.decode(5427)) && !query.equals("")) {

							SDataStore.mainFrame.showMessage(
									StringDecoder.decode(5519),
									StringDecoder.decode(5564));

							searchBox.requestFocus();
						}
						else {
							JOptionPane.showMessageDialog(
									SDataStore.mainFrame,
									StringDecoder.decode(11021),
									StringDecoder.decode(11051), JOptionPane.ERROR_MESSAGE);
							searchBox.requestFocus();
						} // if-else

					}
					else {

						JOptionPane.showMessageDialog(SDataStore.mainFrame,
								StringDecoder.decode(-3911) + query,
								StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
						searchBox.requestFocus();
					} // if
				} // if
				
				response = null;

			} // end of Mouse-Listener
		});

		// create the table-columns
		final TableColumnModel cols = resultTable.getColumnModel();

		final TableColumn col = cols.getColumn(0);
		final TableColumn col1 = cols.getColumn(1);
		final TableColumn colAutoQTW = cols.getColumn(2);

		col.setResizable(true);
		col.setPreferredWidth(200);
		col1.setPreferredWidth(100);
		colAutoQTW.setPreferredWidth(100);

		this.setSize(700, 400);

	} // buildTable

	//Get rowAt  
	private int rowAt(int r, int c){
		return resultTable.rowAtPoint(new Point(r,c));
	}
	//Get columnAt 
	private int columnAt(int r, int c){
		return resultTable.columnAtPoint(new java.awt.Point(r, c));
	}

	// apply the cell-renderer to this column-object
	private void applyCellRenderer(TableColumn column) {

		DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer() {

			private static final long serialVersionUID = 1L;

			public Component getTableCellRendererComponent(JTable table,
					Object obj, boolean isSelected, boolean hasFocus, int row,
					int column) {

				return super.getTableCellRendererComponent(table, obj,
						isSelected, hasFocus, row, column);
			}
		};

		column.setCellRenderer(rightRenderer);

	} // applyCellRenderer

	public void focusGained(FocusEvent pFocusEvent) {

		// The cast holds because this listener is registered only on editorField.
		JTextField comboField = (JTextField) pFocusEvent.getComponent();

		// set it as selected
		if (comboField.isEditable()) {
			comboField.selectAll();
		}
	} // focusGained

	public void focusLost(FocusEvent pFocusEvent) {

	} // focusLost

	/**
	 * whenever any key-press is detected 'cos it is being listened to
	 * 
	 */
	public void keyPressed(KeyEvent pKeyEvent) {

		// the window will close on escape key-press
		if (pKeyEvent.getKeyCode() == KeyEvent.VK_ESCAPE) {
			this.dispose();
		}
		else if (pKeyEvent.getKeyCode() == KeyEvent.VK_ENTER) {
			// source is the lookup button
			if (pKeyEvent.getSource() == lookupButton) {
				// an empty query is not looked up
				if (currentQuery().length() == 0
						|| currentQuery().equalsIgnoreCase(
								StringDecoder.decode(5427))) {
					JOptionPane.showMessageDialog(SDataStore.mainFrame,
							StringDecoder.decode(11021), StringDecoder.decode(11051),
							JOptionPane.ERROR_MESSAGE);
					searchBox.requestFocus();
				}
				else {
					runLookup();
				}
			}
			else if (pKeyEvent.getSource() == printButton) {
				printReport();
			}
			else if (pKeyEvent.getSource() == exportButton) {
				exportCsv();

			}
			else {
				lookupButton.doClick();
			}
		}
		// control shortcuts
		if ((pKeyEvent.getKeyCode() == KeyEvent.VK_P)
				&& (pKeyEvent.isControlDown())) {
			printReport();
		}
		else if ((pKeyEvent.getKeyCode() == KeyEvent.VK_S)
				&& (pKeyEvent.isControlDown())) {
			exportCsv();
		}
		else if ((pKeyEvent.getKeyCode() == KeyEvent.VK_Z)
				&& (pKeyEvent.isControlDown())) {
			searchBox.grabFocus();
		}
	}/* pressed */

	public void keyReleased(KeyEvent pKeyEvent) {
	}

	public void keyTyped(KeyEvent pKeyEvent) {
	}
	
	class TableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;

		Object[][] rows = null;

		final String[] columnNames = { "", "", "" };


		public int getColumnCount() {
			return columnNames.length;
		}

		/**
		 * rows
		 */
		public int getRowCount() {
			return rows.length;
		}

		/** column names */
		public String getColumnName(int col) {
			return columnNames[col];
		}

		/** value */
		public Object getValueAt(int row, int col) {
			return rows[row][col];
		}

		public boolean isCellEditable(int row, int col) {
				return false;
		} // isCellEditable ()

		/**
		 * load this into the table-model
		 */
		private void load(String pResult) {
			
			// rows is sized from rowCount, which must already be set before the first load.
			// Non-option instruments fill 12 rows (indices 0 to 11); the options branch adds rows
			// 12 and 13. This matches the 12 or 14 returned by tableRowCount(), so the two must
			// change together.
			rows = new Object[rowCount][3];

			StringTokenizer sTokenizer = null;

			DecimalFormat df = SDataStore.priceFormat;

	            String nspotPrice = StringDecoder.decode(30);            
	            String nLTP = StringDecoder.decode(30);
	            String nopen = StringDecoder.decode(30);
	            String nhigh = StringDecoder.decode(30);
	            String nlow = StringDecoder.decode(30);
	            String nclose = StringDecoder.decode(30);
	            String nlast = StringDecoder.decode(30);
	            String nprevClose = StringDecoder.decode(30);
	            String nweek52High = StringDecoder.decode(30);
	            String nweek52Low = StringDecoder.decode(30);
	            String nweekHigh = StringDecoder.decode(30);
	            String nweekLow = StringDecoder.decode(30);
	            String nvolume = StringDecoder.decode(30);
	            String nupLimit = StringDecoder.decode(30);
	            String nlowLimit = StringDecoder.decode(30);
	            String nfutSize = StringDecoder.decode(30);
	            String nfutMonth = StringDecoder.decode(30);
	            String nfutPrice = StringDecoder.decode(30);
	            String nfutVolume = StringDecoder.decode(30);
	            String nfutOpenInt = StringDecoder.decode(30);
	            
	          //details for Analysis Panel and Price Panel
	          String AuNspotPrice = StringDecoder.decode(30);
	          String AuweekHighDate = StringDecoder.decode(30);
	          String AuweekHighPrice = StringDecoder.decode(30);
	          String AuweekLowDate = StringDecoder.decode(30); 
	          String AuweekLowPrice = StringDecoder.decode(30);
	          String AuweekHigh6MDate = StringDecoder.decode(30);
	        	
	           int nse  = 0;
	 
	           try
	           {
	           sTokenizer = new StringTokenizer(pResult,
				StringDecoder.decode(4400));

	            nspotPrice = sTokenizer.nextToken();
	            nLTP =sTokenizer.nextToken();
	            nopen = sTokenizer.nextToken();
	            nhigh = sTokenizer.nextToken();
	            nlow = sTokenizer.nextToken();
	            nclose = sTokenizer.nextToken();
	            nlast = sTokenizer.nextToken();
	            nprevClose = sTokenizer.nextToken();
	            nweek52High = sTokenizer.nextToken();
	            nweek52Low = sTokenizer.nextToken();
	            nweekHigh = sTokenizer.nextToken();
	            nweekLow = sTokenizer.nextToken();
	            nvolume = sTokenizer.nextToken();
	            nupLimit = sTokenizer.nextToken();
	            nlowLimit = sTokenizer.nextToken();
	            nfutSize = sTokenizer.nextToken();
	            nfutMonth = sTokenizer.nextToken();
	            nfutPrice = sTokenizer.nextToken();
	            nfutVolume = sTokenizer.nextToken();
	            nfutOpenInt = sTokenizer.nextToken();
	      
	          //Details for Analysis Panel and Price panel
	            AuNspotPrice = sTokenizer.nextToken();
	            AuweekHighDate = sTokenizer.nextToken();
	            AuweekHighPrice = sTokenizer.nextToken();
	            AuweekLowDate = sTokenizer.nextToken();
	            // the last two fields are optional
	            AuweekLowPrice = sTokenizer.hasMoreTokens() ? sTokenizer.nextToken() : StringDecoder.decode(30);
	            AuweekHigh6MDate = sTokenizer.hasMoreTokens() ? sTokenizer.nextToken() : StringDecoder.decode(30);
	           }
	           catch(Exception e)
	           {
	        	   nspotPrice = StringDecoder.decode(30);
		            nLTP = StringDecoder.decode(30);
		            nopen = StringDecoder.decode(30);
		            nhigh = StringDecoder.decode(30);
		            nlow = StringDecoder.decode(30);
		            nclose = StringDecoder.decode(30);
		            nlast = StringDecoder.decode(30);
		            nprevClose = StringDecoder.decode(30);
		            nweek52High = StringDecoder.decode(30);
		            nweek52Low = StringDecoder.decode(30);
		            nweekHigh = StringDecoder.decode(30);
		            nweekLow = StringDecoder.decode(30);
		            nvolume = StringDecoder.decode(30);
	        	SDataStore.logger.logError(StringDecoder.decode(4404),
						e);
	           }
	           // The count is discarded. This call only needs a tokenizer that was actually
	           // created.
	           sTokenizer.countTokens();

	               rows[nse][0] = StringDecoder.decode(-3718);
	               // Each value is rounded to two decimals before formatting: 12.3456 * 100 =
	               // 1234.56, Math.round gives 1235, and / 100.0 gives 12.35. This first cell is
	               // the sum of two such rounded values.
	               rows[nse++][1] = df.format((Math.round(Double.parseDouble(nspotPrice)*100)/(double)100)
	            		   + (Math.round(Double.parseDouble(nvolume)*100)/(double)100));
	               rows[nse][0] = StringDecoder.decode(-3694);
	               rows[nse++][1] = df.format((Math.round(Double.parseDouble(nLTP)*100)/(double)100));
	               rows[nse][0] = StringDecoder.decode(-3671);
	               rows[nse++][1] = df.format((Math.round(Double.parseDouble(nopen)*100)/(double)100));
	               rows[nse][0] = StringDecoder.decode(-3649);
	               rows[nse++][1] = df.format((Math.round(Double.parseDouble(nweek52High)*100)/(double)100));
	               rows[nse][0] = StringDecoder.decode(-3633);
	               rows[nse++][1] = df.format((Math.round(Double.parseDouble(nlast)*100)/(double)100));
	               rows[nse][0] = StringDecoder.decode(-3625);
	               rows[nse++][1] = df.format((Math.round(Double.parseDouble(nprevClose)*100)/(double)100));
	               rows[nse][0] = StringDecoder.decode(-3809);
	               rows[nse++][1] = df.format((Math.round(Double.parseDouble(nvolume)*100)/(double)100));
	               // Row 7 gets only a label, so its columns 1 and 2 stay null. The renderer
	               // shades and bolds row 7 like rows 0 and 12.
	               rows[nse++][0] = StringDecoder.decode(-3616);
	               rows[nse][0] = StringDecoder.decode(-3601);
	               rows[nse++][1] = df.format((Math.round(Double.parseDouble(nhigh)*100)/(double)100));
	               rows[nse][0] = StringDecoder.decode(-3576);
	               rows[nse++][1] = df.format((Math.round(Double.parseDouble(nlow)*100)/(double)100));
	               rows[nse][0] = StringDecoder.decode(-3554);
	               rows[nse++][1] = df.format((Math.round(Double.parseDouble(nclose)*100)/(double)100));
	               rows[nse][0] = StringDecoder.decode(-3542);
	               rows[nse++][1] = df.format((Math.round(Double.parseDouble(nweek52Low)*100)/(double)100));

	       if (SDataStore.optionsSegment) { 
		               // Row 12 leaves column 0 null and uses columns 1 and 2 as headings for the
		               // two values on row 13. Both rows exist only when optionsSegment is set.
		               rows[nse][1] = StringDecoder.decode(-3526);                
		               rows[nse++][2] = StringDecoder.decode(-3509);
		               rows[nse][0] = StringDecoder.decode(-3493);               
		               rows[nse][1] = df.format((Math.round(Double.parseDouble(nweekHigh)*100)/(double)100));
		               rows[nse++][2] = df.format((Math.round(Double.parseDouble(nweekLow)*100)/(double)100));
		               fireTableDataChanged();
			}
	       else{
	           fireTableDataChanged();
	           }
			   
			  //Store values in details Map 
			  details = new TreeMap();
			  details.put(StringDecoder.decode(-3475),nupLimit);
			  details.put(StringDecoder.decode(-3462),nlowLimit);
			  details.put(StringDecoder.decode(-3433),nfutSize);
			  details.put(StringDecoder.decode(-3406),nfutMonth);
			  details.put(StringDecoder.decode(-3368),nfutPrice);
			  details.put(StringDecoder.decode(-3334),nfutVolume);
			  details.put(StringDecoder.decode(-3291),nfutOpenInt);
			  details.put(StringDecoder.decode(-3264),AuNspotPrice);
			  details.put(StringDecoder.decode(-3220),AuweekHighDate);
			  details.put(StringDecoder.decode(-3181),AuweekHighPrice);
			  details.put(StringDecoder.decode(-3147),AuweekLowDate);
			  details.put(StringDecoder.decode(-3118),AuweekHigh6MDate);
			  details.put(StringDecoder.decode(-3080),AuweekLowPrice);
			  //End of storing values for Analysis Panel
	           
		}// load

	} // TableModel

	class MyMouseAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {

		super.mouseClicked(e);
	}

	}
	
	//This dialog is for Show Analysis hyperlink
	  private void showAnalysis(){
		   
		  analysisDialog = new JDialog(SDataStore.mainFrame,StringDecoder.decode(-3856), true);
		   //row names
		    Vector<String> rowNames = new Vector<String>(3);
		    rowNames.add(StringDecoder.decode(2351));
		    rowNames.add(StringDecoder.decode(4837));
		    rowNames.add(StringDecoder.decode(4849));
		    //data value
		    Vector<Vector<String>> values = new Vector<Vector<String>>(3);
		    Vector<String> vec;
		    // With zero or one entry no rows are built and the dialog opens with an empty table.
		    // After a load() there are thirteen keys, unless some keys are equal.
		    if(details.size()>1){
		    for(Iterator<Map.Entry> it=details.entrySet().iterator();it.hasNext();){
		    	Map.Entry ent = it.next();
		    	String key = (String)ent.getKey();
		    	String val = (String) ent.getValue();
		    	// The entry whose key matches StringDecoder.decode(17524) keeps its values but gets a blank label
		    	// cell.
		    	if(key !=null && !StringDecoder.decode(17524).equalsIgnoreCase(key)){
		    	// A detail value may hold up to two tokens separated by the same delimiter used in
		    	// load(). A missing token is shown as an empty cell.
		    	StringTokenizer st = new StringTokenizer(val,StringDecoder.decode(4400));
		    	vec = new Vector<String>();
		    	vec.add(key);
		    	vec.add(st.hasMoreTokens() ? st.nextToken() : ""); 
		    	vec.add(st.hasMoreTokens() ? st.nextToken() : ""); 
		    	values.add(vec);
		    	}else{
		    		StringTokenizer st = new StringTokenizer(val,StringDecoder.decode(4400));
		    		vec = new Vector<String>();
		        	vec.add("");
		    		vec.add(st.hasMoreTokens() ? st.nextToken() : ""); 
			    	vec.add(st.hasMoreTokens() ? st.nextToken() : ""); 
			    	values.add(vec);
		    	}
		    	}
		    } //for loop (Mapiterater)
		    
		    //Convert Vector into Object[][] array
		    Object[][] analysisvalues = new Object[values.size()][3];
		    for(int i=0; i<values.size(); i++){
		    	for(int j=0; j<3; j++){
		    	analysisvalues[i][j] = values.get(i).get(j);
		    	}
		    }
		   /*creating a key listener for closing the dialog box when user hits
			 * the escape key
			*/ 
		    class fnoKeyPressed extends KeyAdapter{
		    	public void keyPressed(KeyEvent e){
		    		if(e.getKeyCode()==KeyEvent.VK_ESCAPE){
		    			analysisDialog.dispose();
		    		}
		    	}
		    }
			KeyListener escapeoutlet = new fnoKeyPressed();
		    
		    //create table for displaying Analysis table info
		   JTable analysisTable =  new JTable(analysisvalues,rowNames.toArray()){
			   private static final long serialVersionUID = 1L;
			   public Component prepareRenderer(TableCellRenderer renderer,
						int row, int column) {
			   Component comp = super.prepareRenderer(renderer, row, column);
					// even index
					if (row%2 == 0) {
						((JComponent) comp).setBackground(new Color(206, 207, 206));
						// color black
						((JComponent) comp).setForeground(Color.BLACK);
					}
					else {
						((JComponent) comp).setBackground(Color.WHITE);    
					   }
						// The table, its cells and the dialog all get the listener, so Escape
						// closes the dialog from whichever has focus.
						comp.removeKeyListener(escapeoutlet);
						comp.addKeyListener(escapeoutlet);
					   return comp;
				   }
			    public boolean isCellEditable(int rowIndex, int columnIndex) {
			        return false;
			      }
		    };
		    
		    analysisTable.repaint();
		    analysisTable.addKeyListener(escapeoutlet);
		    analysisDialog.getContentPane().add(analysisTable, StringDecoder.decode(9523));
		    analysisTable.setBorder(BorderFactory.createLineBorder(Color.GRAY,1));

		    analysisDialog.addKeyListener(escapeoutlet);
		    JFrame temp = new JFrame(StringDecoder.decode(20639));
		    temp.setResizable(false);
		    // The packed throwaway frame is used only to read window insets for the dialog height.
		    temp.pack();
		    Insets insets = temp.getInsets();
		    temp.dispose();
		    // Height fits all rows plus the frame insets; for example, 13 rows of 16 px plus the
		    // insets. Width is half of this frame's width, so 350 for the 700 set in buildTable().
		    analysisDialog.setSize((int)(this.getSize().width * 0.5) ,
		    		 (analysisTable.getRowHeight() * analysisTable.getRowCount()) + insets.top+insets.bottom);
		    
		    analysisDialog.setResizable(false);
		    analysisDialog.setLocationRelativeTo(this);
		    // The dialog is modal, so setVisible returns only after it has been closed.
		    analysisDialog.setVisible(true);  
		    analysisDialog.validate();
		    analysisDialog.repaint();
		    
	  }
	  
	//This dialog is for Show Price hyperlink
	  private void showPrices(){
		  
		  priceDialog = new JDialog(SDataStore.mainFrame,StringDecoder.decode(-3882), true);
		  DecimalFormat pricef = SDataStore.priceFormat;
		   //row names
		    Vector<String> rowNames = new Vector<String>(2);
		    rowNames.add(StringDecoder.decode(2351));
		    rowNames.add(StringDecoder.decode(4837));
		    //data value
		    Vector<Vector<String>> values = new Vector<Vector<String>>(11);
		    Vector<String> vec;
		    if(details.size()>1){
		    for(Iterator<Map.Entry> it=details.entrySet().iterator();it.hasNext();){
		    	Map.Entry map = it.next();
		    	String key = (String)map.getKey();
		    	String preval = (String) map.getValue();
		    	// Numeric detail values are rounded and formatted; a non-numeric value, such as a
		    	// date or month, is shown as it is.
		    	String value;
		    	try {
		    		value = pricef.format((Math.round(Double.parseDouble(preval)*100)/100.0));
		    	} catch (NumberFormatException nfe) {
		    		value = preval;
		    	}
		    	if(key !=null && !StringDecoder.decode(17524).equalsIgnoreCase(key)){
		            vec = new Vector<String>();
		    	vec.add(key);
		    	vec.add(value); 
		    	values.add(vec);
		    	}else{
		    		vec = new Vector<String>();
		        	vec.add("");
		    		vec.add(value); 
			    	values.add(vec);
		    	}
		    	}
		    } //for loop (Mapiterater)
		    
		    //Convert Vector into Object[][] array
		    Object[][] analysisvalues = new Object[values.size()][2];
		    for(int i=0; i<values.size(); i++){
		    	for(int j=0; j<2; j++){
		    	analysisvalues[i][j] = values.get(i).get(j);
		    	}
		    }
		   /*creating a key listener for closing the dialog box when user hits
			 * the escape key
			*/ 
		    class fnoKeyPressed extends KeyAdapter{
		    	public void keyPressed(KeyEvent e){
		    		if(e.getKeyCode()==KeyEvent.VK_ESCAPE){
		    			priceDialog.dispose();
		    		}
		    	}
		    }
			KeyListener escapeoutlet = new fnoKeyPressed();
			
			//create price table for displaying it
			   JTable price =  new JTable(analysisvalues,rowNames.toArray()){
				   private static final long serialVersionUID = 1L;
				   public Component prepareRenderer(TableCellRenderer renderer,
							int row, int column) {
				   Component comp = super.prepareRenderer(renderer, row, column);
						// even index
						if (row%2 == 0) {
							((JComponent) comp).setBackground(new Color(206, 207, 206));
							// color black
							((JComponent) comp).setForeground(Color.BLACK);
						}
						else {
							((JComponent) comp).setBackground(Color.WHITE);    
						   }
						if(column==1)
							((JLabel)comp).setHorizontalAlignment(SwingConstants.RIGHT);
						else 
							((JLabel)comp).setHorizontalAlignment(SwingConstants.LEFT);
						comp.removeKeyListener(escapeoutlet);
						comp.addKeyListener(escapeoutlet);
						
						return comp;
					   }
				    public boolean isCellEditable(int rowIndex, int columnIndex) {
				        return false;
				      }
			    };

		    price.repaint();
		    price.addKeyListener(escapeoutlet);
		    priceDialog.getContentPane().add(price, StringDecoder.decode(9523));
		    price.setBorder(BorderFactory.createLineBorder(Color.GRAY,1));
		    priceDialog.addKeyListener(escapeoutlet);
		    JFrame temp = new JFrame(StringDecoder.decode(20639));
		    temp.setResizable(false);
		    temp.pack();
		    Insets insets = temp.getInsets();
		    temp.dispose();
		    TableColumnModel priceColumnModel = price.getColumnModel();
		    TableColumn col1 = priceColumnModel.getColumn(0);
		    TableColumn col2 = priceColumnModel.getColumn(1);
		    col1.setPreferredWidth(200);
		    col2.setPreferredWidth(100);
		    // Width is 55% of this frame's width, so 385 for a 700-wide frame. The dialog is then
		    // placed at a fixed screen position, not relative to this frame.
		    priceDialog.setSize((int)(this.getSize().width * 0.55) ,
		    		 (price.getRowHeight() * price.getRowCount()) + insets.top+insets.bottom);
		    priceDialog.setResizable(false);
		    priceDialog.setLocation(600, 250);
		    priceDialog.setVisible(true);
		    priceDialog.validate();
		    priceDialog.repaint();
		    
	  }

	/**
	 * Configure table for multi line heading
	 * */
	public Object configureTable() {

		// All three columns share the identifier "", so getColumn returns only the first one. This
		// renderer is therefore applied to column 0 alone.
		applyCellRenderer(resultTable.getColumn(""));

		// Setup header renderer to do multi line text
		MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
		Enumeration en = resultTable.getColumnModel().getColumns();
		while (en.hasMoreElements()) {
			// apply header renderer to each column
			((TableColumn) en.nextElement()).setHeaderRenderer(headerRenderer);
		}
		en = null;
		headerRenderer = null;
		return null;
	} // configureTable
	
	
	/**
	 * sends the full details question for the given component and returns
	 * the result; sets 'lookupOk' as per the outcome
	 */
	private String fetchDetails(String componentName) {

		String result = null;

		String question = StringDecoder.decode(-3918) + componentName;

		result = conInteractive
				.sendCommand(question);

		if (result.startsWith(StringDecoder.decode(7322))) {

			// On this error the reply is cut to the message text, and that text is also what is
			// returned.
			result = result.substring(result.indexOf(StringDecoder.decode(7322)) + 2);

			JOptionPane.showMessageDialog(SDataStore.mainFrame, result, StringDecoder.decode(7325),
					JOptionPane.ERROR_MESSAGE);
 
			lookupOk = false;

		} 
		else if (result.equals(StringDecoder.decode(40))){
			JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(11077) + componentName,StringDecoder.decode(5564) , JOptionPane.ERROR_MESSAGE);
			// no result
			lookupOk = false;
			
		}
		else if (result.startsWith(StringDecoder.decode(11074))) {
			JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-3911) + componentName,StringDecoder.decode(5564) , JOptionPane.ERROR_MESSAGE);
			// no result
			lookupOk = false;
			
		} // if
		else {
			lookupOk = true;
		}
		return result;

	} // fetchDetails()

	 		
} // DisplayNetExposure
