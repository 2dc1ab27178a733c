/*
 * Shows a two-column summary table for a value picked from a combo box or typed into it, fetched
 * with `conInteractive`, and lets the user print it or export it to CSV. The constructor builds
 * the toolbar and, depending on `SDataStore.mode2`, either a fixed combo that queries as soon as
 * an item is picked or an editable combo that is read when Load is pressed; it then loads its
 * initial value. Every load goes through `sendQuery`, which sets `queryOk` and the print/export
 * button states. On the first good reply `createTable` runs, and later replies go to
 * `refreshTable`; `initialized` chooses between them. `TableModel.fillRows` splits the reply into
 * rows and stores the row count in `columnCount`, which the mouse handlers use to find the edit
 * cell in the last row.
 */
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
import java.awt.print.PrinterJob;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Displays account summary in a JTable
 *
 */
public class DisplayAccSummary extends PibInternalFrame implements FocusListener, KeyListener
{
	private static final long serialVersionUID = 1L;
	/**
	 * Fallback value returned by `getCurrentValue` whenever the editor field is absent, blank or
	 * holds the placeholder text.
	 */
	private String currentValue;
	/**
	 * Raw reply from the last successful query; `fillRows` parses this string into table rows.
	 */
	private String selectedKey;
	private Container contentPane;
	private TableModel tableModel;
	private JTable table;
	private JScrollPane tableScrollPane;
	protected JComboBox comboBox;
	private BorderLayout borderLayout;
	private PrinterJob printerJob = PrinterJob.getPrinterJob();
	/**
	 * Scratch fields shared by the combo listener and the `loadData` runnable; the constructor
	 * sets them back to null once setup is done.
	 */
	private JComboBox sourceCombo = null;
	private String selectedValue = null;
	private String resolvedValue = null;
	private JButton loadButton;
	private JButton printButton;
	protected JTextField editorField;
	private JButton exportButton;
	private JTable2CSV csvExporter;
	/**
	 * The value as it was when the last load started; clicks on the table act only while the
	 * current input still equals it, so the table matches the input.
	 */
	private String requestedValue = "";
	/**
	 * Set by `fillRows` to the number of table rows, not columns; the cell at column 1 of row
	 * `columnCount - 1` is the edit cell.
	 */
	private int columnCount = 0;
	/**
	 * True only after the latest `sendQuery` reply passed all three error checks; it gates print,
	 * export and the table's click actions.
	 */
	private boolean queryOk = false;
	private boolean editOk = false;
	/**
	 * Only the size of this map is read in this class, by the mouse-motion handler, to pick the
	 * hand cursor.
	 */
	protected TreeMap entries = new TreeMap();
	/**
	 * Whether `createTable` has already run; it must run only once because it adds the scroll pane
	 * to the content pane.
	 */
	protected boolean initialized = false;
	private String statusText = StringDecoder.decode(192306);
	/**
	 * Its text is embedded into the marked cells that `fillRows` builds when `mode2` is 0.
	 */
	protected JLabel statusLabel = new JLabel(statusText);
    
    /**
     * `val` is the value to show first; the constructor builds the UI and then loads `val` (or, in
     * editable mode, may leave the placeholder when `val` equals the session token).
     */
    public DisplayAccSummary(String val)
	{
		super(StringDecoder.decode(192290), false, true, false, true, 37);

		// Key listeners go on the frame, content pane, combo, buttons, editor and table, so the
		// shortcuts in `keyPressed` work from whichever of them has focus.
		addKeyListener(this);
		
		contentPane = getContentPane();
		borderLayout = new BorderLayout();
		contentPane.setLayout(borderLayout);
		contentPane.addKeyListener(this);
		
		tableModel = new TableModel();
		
		JLabel label = new JLabel();
		label.setText(StringDecoder.decode(-4201));
		
		// Copies `SDataStore.historyEntries` into an array in order, so the combo lists the
		// history items in the same order.
		String s[] = new String[SDataStore.historyEntries.size()];
		for(int i=0; i<SDataStore.historyEntries.size(); i++)
			s[i] = (String) SDataStore.historyEntries.elementAt(i);
		
		comboBox = new JComboBox(s);
		comboBox.addKeyListener(this);
		s = null;
		
		loadButton = new JButton(StringDecoder.decode(12061));
		loadButton.addKeyListener(this);
		loadButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) {
				// Load refuses an empty value or the same placeholder string the editor is given
				// when no value is set; it shows an error, returns focus to the combo and disables
				// print and export.
				if(getCurrentValue().length() == 0 || getCurrentValue().equalsIgnoreCase(StringDecoder.decode(5427))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021), StringDecoder.decode(11051),
						JOptionPane.ERROR_MESSAGE);
					comboBox.requestFocus();
					exportButton.setEnabled(false);
					printButton.setEnabled(false);
				}
				else
					loadData();
			}
		});
		
		printButton = new JButton(StringDecoder.decode(12253));
		printButton.addKeyListener(this);
		printButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae) {printSummary();}
		});
		
		exportButton = new JButton(StringDecoder.decode(12259));
		exportButton.addKeyListener(this);
		exportButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				if(table == null) return;
				if(queryOk == false) return;
				// The export file name is the summary title plus a fixed suffix; export is skipped
				// until a table exists and the last query succeeded.
				csvExporter.export(summaryTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
			}
		});
		
		//combo and label
		JPanel northPanel = new JPanel();
		northPanel.add(label);
		northPanel.add(comboBox);
		northPanel.add(loadButton);
		northPanel.add(printButton);
		northPanel.add(exportButton);
		contentPane.add(northPanel, StringDecoder.decode(9517));
		
		// Fixed-combo mode: the combo is preselected with the session token and is not editable.
		// Picking an item queries at once on the event thread rather than through `invokeLater`.
		if(SDataStore.mode2 == 0)
		{
			comboBox.setSelectedItem(SDataStore.sessionToken);
			comboBox.setEditable(false);
			comboBox.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent ae)
				{
					sourceCombo = (JComboBox) ae.getSource();
					selectedValue = (String) sourceCombo.getSelectedItem();
					setCurrentValue(selectedValue);
					requestedValue = selectedValue;
					
					// Same success path as `loadData`, except that a null (failed) result leaves
					// any existing table visible instead of hiding it.
					resolvedValue = sendQuery(selectedValue);
					if(resolvedValue != null && resolvedValue.length() > 0)
					{
						setSelectedKey(resolvedValue);
						if(!initialized)
						{
							createTable();
							initialized = true;
						}
						else
						{
							tableScrollPane.setVisible(true);
							refreshTable();
						}
						exportButton.setEnabled(true);
						printButton.setEnabled(true);
						setSize(700, 400);
					}
				}
			});
		}
		else
		{
			// Editable-combo mode: the editor's text becomes the input, and print and export stay
			// disabled until a query succeeds.
			comboBox.setEditable(true);
			editorField = (JTextField) comboBox.getEditor().getEditorComponent();
			if(getCurrentValue().length() == 0)
				editorField.setText(StringDecoder.decode(5427));
			else if(getCurrentValue().equalsIgnoreCase(StringDecoder.decode(5427)))
				editorField.setText(StringDecoder.decode(5427));
			else
			{
				setCurrentValue(val);
				editorField.setText(val);
			}
			
			// Selects all the editor text on focus, so typing replaces the previous value.
			editorField.addFocusListener(this);
			editorField.addKeyListener(this);
			
			exportButton.setEnabled(false);
			printButton.setEnabled(false);
		}
		// Clears the scratch fields; the combo listener sets them again on each selection.
		sourceCombo = null;
		selectedValue = null;
		resolvedValue = null;
		
		// The bottom strip is added only if at least one of the three flags is set; its link label
		// opens a pair of addresses on press, and any exception is logged, not shown.
		if(SDataStore.hideGrid ||
		   SDataStore.optionTwo ||
		   SDataStore.marketOpen)
		{
			JLabel labelStatus = new JLabel(StringDecoder.decode(192319));
			Font font = labelStatus.getFont();
			Font newFont = new Font(font.getFamily(), font.PLAIN, font.getSize() - 2);
			JLabel labelTradeLink = new JLabel(StringDecoder.decode(192507));
			labelStatus.setFont(newFont);
			labelTradeLink.setFont(newFont);
			labelTradeLink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			labelTradeLink.setOpaque(true);
			labelTradeLink.setForeground(Color.blue);
			labelTradeLink.addMouseListener(new MouseAdapter(){
				public void mousePressed(MouseEvent me)
				{
					try{
						PIBBrowser.browseUrlPair(SDataStore.prefixCode + (String) SDataStore.recentTrades.get(75),
						StringDecoder.decode(9100) + SDataStore.sessionToken);
					}catch(Exception e){SDataStore.logger.log(StringDecoder.decode(4404), e);}
				}
			});
			JPanel statusPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
			JPanel panelNorth = new JPanel(new BorderLayout());
			
			JLabel labelPassword = new JLabel(StringDecoder.decode(192539));
			Font font2 = labelPassword.getFont();
			labelPassword.setFont(new Font(font2.getFamily(), font2.PLAIN, font2.getSize() - 2));
			
			statusPanel.add(labelStatus);
			statusPanel.add(labelTradeLink);
			panelNorth.add(statusPanel, StringDecoder.decode(9517));
			panelNorth.add(labelPassword, StringDecoder.decode(9523));
			contentPane.add(panelNorth, BorderLayout.SOUTH);
		}
		
		// Set the size
		this.setSize(700, 100);
		
		// In fixed mode the initial value is always loaded. In editable mode, a `val` equal to the
		// session token leaves the placeholder in place and nothing is loaded.
		if(SDataStore.mode2 == 0)
		{
			requestedValue = val;
			setCurrentValue(val);
			loadData();
		}
		else
		{
			if(val.equals(SDataStore.sessionToken))
				setCurrentValue(StringDecoder.decode(5427));
			else
			{
				requestedValue = val;
				setCurrentValue(val);
				editorField.setText(val);
				loadData();
			}
		}
	}
	
	
	
	/**
	 * Saves the value at call time in `requestedValue`, then defers the query with `invokeLater`
	 * so pending UI events finish first; the runnable reads the current value again.
	 */
	public void loadData()
	{
		requestedValue = getCurrentValue();
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				selectedValue = getCurrentValue();
				resolvedValue = sendQuery(selectedValue);
				// A failed query hides an existing table and shrinks the frame back to 700x100;
				// before the first success there is no table to hide.
				if(resolvedValue == null)
				{
					if(initialized)
					{
						tableScrollPane.setVisible(false);
						setSize(700, 100);
					}
					return;
				}
				
				// An empty reply counts as success in `sendQuery` (so `queryOk` is true) but
				// changes neither the table nor the buttons.
				if(resolvedValue.length() > 0)
				{
					setSelectedKey(resolvedValue);
					if(!initialized)
					{
						createTable();
						initialized = true;
					}
					else
					{
						tableScrollPane.setVisible(true);
						refreshTable();
					}
					
					exportButton.setEnabled(true);
					printButton.setEnabled(true);
					
					setSize(700, 400);
				}
			}
		});
	}
	
	

	/**
	 * Printing needs a built table and a successful last query; the shared
	 * `SDataStore.reportPrinter` is used as the `Printable`.
	 */
	public void printSummary()
	{
		if(table == null) return;
		if(queryOk == false) return;
		printerJob.setPrintable(SDataStore.reportPrinter);
		if(printerJob.printDialog())
		{
			try
			{
				// The shared printer is given the table and title only after the dialog is
				// accepted. Any exception from print is shown in a message.
				SDataStore.reportPrinter.table = table;
				SDataStore.reportPrinter.title = summaryTitle();
				printerJob.print();
			}
			catch(Exception e) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, e);
			}
		}
	}
	
	
	/**
	 * Frame title followed by the current value wrapped in two fixed strings; it is used both as
	 * the print title and as the base of the export file name.
	 */
	public String summaryTitle()
	{
		return getTitle() + StringDecoder.decode(11016) + getCurrentValue() + StringDecoder.decode(11019);
	}

	
	
	/**
	 * Sends a fixed request prefix plus `key` through `conInteractive`. Each of three error reply
	 * forms shows a dialog, clears `queryOk`, disables print and export and returns null. Any
	 * other reply sets `queryOk` and is returned unchanged.
	 */
	private String sendQuery(String key)
	{
		String resultLines= null;
		String requestString = StringDecoder.decode(157856) + key;
		resultLines = conInteractive.sendCommand(requestString);

		if(resultLines.startsWith(StringDecoder.decode(7322)))
		{
			// The reply starts with the marker, so `indexOf` returns 0 and the message shown is
			// the reply minus its first two characters.
			resultLines = resultLines.substring(resultLines.indexOf(StringDecoder.decode(7322)) + 2);

			JOptionPane.showMessageDialog(SDataStore.parentFrame, resultLines, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			
			queryOk = false;
			exportButton.setEnabled(false);
			printButton.setEnabled(false);
			return null;
		}
		else if(resultLines.equals(StringDecoder.decode(40)))
		{
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + key, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);

			queryOk = false;
			exportButton.setEnabled(false);
			printButton.setEnabled(false);
			return null;
		}
		else if(resultLines.startsWith(StringDecoder.decode(11074)))
		{
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-3911) + key, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);

			queryOk = false;
			exportButton.setEnabled(false);
			printButton.setEnabled(false);
			return null;
		}
		
		queryOk = true;
		return resultLines;
	}
	
	
	
	private void setCurrentValue(String s) {currentValue = s;}
	
	/**
	 * In fixed mode this returns the stored value. Otherwise it returns the trimmed editor text,
	 * for example "  ABC " gives "ABC", unless the text is empty or the placeholder, in which case
	 * it falls back to `currentValue`.
	 */
	private String getCurrentValue()
	{
		if(SDataStore.mode2 == 0)
			return currentValue;
		else if(editorField != null)
		{
			String s = editorField.getText().trim();
			if(s.equals(StringDecoder.decode(5427)) || s.equals(""))
				return currentValue;
			else
				return s;
		}
		else
			return currentValue;
	}

	
	
	private void setSelectedKey(String s) {selectedKey = s;}
	
	
	
	/**
	 * Reuses the existing table and refills its model from `selectedKey`, then revalidates the
	 * frame's layout.
	 */
	private void refreshTable()
	{
		tableModel.fillRows(selectedKey);
		validate();
	}
	
	
	
	/**
	 * Builds the table once: it fills the model, creates the table with a colouring renderer, sets
	 * up the CSV exporter and header renderers, adds the scroll pane and attaches the click and
	 * hover handlers.
	 */
	private void createTable()
	{
		tableModel.fillRows(selectedKey);
		table = new JTable()
		{
			private static final long serialVersionUID = 1L;
			// A cell whose text contains the first marker gets a grey background, one containing
			// the second marker gets a lavender background, and every other cell is white; the
			// text is always black.
			public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
				Component comp = super.prepareRenderer(renderer, row, col);
				if(table.getValueAt(row, col).toString().contains(StringDecoder.decode(157887))) {
					((JComponent)comp).setBackground(new Color(206,207,206));
					((JComponent) comp).setForeground(Color.BLACK);
				}
				else if(table.getValueAt(row, col).toString().contains(StringDecoder.decode(157894))) {
					((JComponent)comp).setBackground(new Color(0xC6C5E1));
					((JComponent) comp).setForeground(Color.BLACK);
				}
				else {
					((JComponent)comp).setBackground(Color.WHITE);
					((JComponent) comp).setForeground(Color.BLACK);
				}
				return comp;
			}
		};
		// The model must be set before `configureHeaders`, which looks up a column by its empty
		// name through the table's column model.
		table.setModel(tableModel);
		
		//set up a custom exportTool for JTable
		csvExporter = new JTable2CSV(table);
		// Matches the model's two columns.
		csvExporter.setColumnCount(2);
		configureHeaders();
		
		table.setPreferredScrollableViewportSize(new Dimension(500, 32));
		table.addKeyListener(this);

		// Can't reorder columns (can't drag from right->left)
		table.getTableHeader().setReorderingAllowed(false);

		// Create the scrollpane to hold the table and add the table to it.
		tableScrollPane = new JScrollPane(table);

		// Add the scrollpane to the frame's contentpane
		contentPane.add(tableScrollPane, StringDecoder.decode(9523));
		
		table.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent me)
			{
				int x = me.getX();
				int y = me.getY();
				// `columnAt` and `rowAt` return -1 when the click is outside any cell.
				int col = columnAt(x, y);
				int row  = rowAt(x, y);
				
				String tokenAtClick = getCurrentValue();
				String editResponse = null;
				// Acts only if the last query succeeded and the input has not changed since that
				// load started.
				if(queryOk == true && requestedValue.equals(tokenAtClick)) //check on inserted token only upon click
				{
					boolean clickedEdit = false;
					// The edit cell is column 1 of the last row; for example, a reply parsed into
					// 5 rows makes it row 4.
					if(col == 1 && row == columnCount - 1) clickedEdit = true;

					if(clickedEdit)//Edit
					{
						// `sendEdit` sets `editOk`; the token is verified against the edit reply
						// only when that reply passed the error checks.
						editResponse = sendEdit(tokenAtClick);
						if(editOk)
						{
							SDataStore.verifyToken(tokenAtClick, editResponse);
						}
					}
					// In fixed mode, clicking any cell that contains the marker text writes the
					// upper-cased token through `SDataStore.writeConfigHead`; failures are logged.
					if(SDataStore.mode2 == 0)
					{
						if(table.getValueAt(row, col).toString().contains(StringDecoder.decode(157863)))
						{
							try
							{
								SDataStore.writeConfigHead(tokenAtClick.toUpperCase());
							}catch(Exception e){SDataStore.logger.log(StringDecoder.decode(4404), e);}
						}
					}
				}
				else //show message if value in <input> is different than <input> when the Load button is clicked 
				{
					// Reached when the last query failed or the input changed after loading; only
					// clicks on the edit cell get a message.
					boolean clickedEdit = false;
					if(col == 1 && row == columnCount - 1) clickedEdit = true;

					if(clickedEdit)//Edit
					{
						if(SDataStore.mode2 != 0)
						{
							// Same input as last requested but this branch was reached, so the
							// last query failed.
							if(requestedValue.equals(tokenAtClick))
							{
								JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-3791),
											StringDecoder.decode(11051), JOptionPane.ERROR_MESSAGE);
								comboBox.requestFocus();
							}
							else if(tokenAtClick.equals(StringDecoder.decode(5427)) || tokenAtClick.equals(""))
							{
								JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021),
											StringDecoder.decode(11051), JOptionPane.ERROR_MESSAGE);
								comboBox.requestFocus();
							}
							else
							{
								SDataStore.parentFrame.showMessage(StringDecoder.decode(5519), StringDecoder.decode(5564));
								
								comboBox.requestFocus();
							}
						}
						else
						{
							JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-3911) + tokenAtClick,
										StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
							comboBox.requestFocus();
						}
						clickedEdit = false;
					}
				}
			}
		});
		
		// Shows the hand cursor over the edit cell, and over a column-0 cell matching a fixed
		// label when `entries` has more than one item; the final check can switch any marked cell
		// to the hand cursor in fixed mode.
		table.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent me)
			{
				int x = me.getX();
				int y = me.getY();
				int col = columnAt(x, y);
				int row = rowAt(x, y);
				boolean clickedEdit = false;
				String value = (String) table.getValueAt(row, col);

				if(col == 1 && row == columnCount - 1) clickedEdit = true;

				if(clickedEdit)
				{
					setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					clickedEdit = false;
				}
				else if(col == 0 && StringDecoder.decode(-3830).equalsIgnoreCase(value))
				{
					if(entries.size() > 1)
						setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					else
						setCursor(Cursor.getDefaultCursor());
				}
				else 
					setCursor(Cursor.getDefaultCursor());
				
				if(table.getValueAt(row, col).toString().contains(StringDecoder.decode(157863)) && SDataStore.mode2 == 0)
						setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		});

		// Set up column sizes.
		TableColumnModel cModel = table.getColumnModel();
		TableColumn column = cModel.getColumn(0);
		TableColumn column1 = cModel.getColumn(1);
		column.setResizable(true);
		column.setPreferredWidth(230);
		column1.setPreferredWidth(160);
	}

	
	
	/**
	 * Both helpers pass through to `JTable`, which returns -1 for a point outside any column or
	 * row.
	 */
	private int columnAt(int x, int y) {return table.columnAtPoint(new Point(x,y));}
	
	private int rowAt(int x, int y) {return table.rowAtPoint(new Point(x,y));}
	
	
	/**
	 * Installs on one column a `DefaultTableCellRenderer` subclass whose override just calls
	 * `super`.
	 */
	private void applyColumnRenderer(TableColumn column)
	{
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer()
		{
			private static final long serialVersionUID = 1L;

			public Component getTableCellRendererComponent(
				JTable table,
				Object value,
				boolean isSelected,
				boolean hasFocus,
				int rowIndex,
				int vColIndex)
			{
				return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
			}
		};

		column.setCellRenderer(renderer);
	}


	
	/**
	 * Read-only model with two empty column headers, whose row data is replaced as a whole by
	 * `fillRows`.
	 */
	class TableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;
		Object[][] rows = null;
		final String[] columnNames =
		{
			"",
			""
		};

		public int getColumnCount() {return columnNames.length;}
		
		public int getRowCount() {return rows.length;}
		
		public String getColumnName(int col) {return columnNames[col];}
		
		public Object getValueAt(int row, int col) {return rows[row][col];}
		
		public boolean isCellEditable(int row, int col) {return false;}
		
		/**
		 * Splits the reply into row tokens on one delimiter, then each row into cells on another.
		 * `StringTokenizer` skips empty tokens, so adjacent delimiters add no blank rows. For
		 * example, a reply with three row tokens gives a 3x2 array and a `columnCount` of 3.
		 */
		private void fillRows(String selectedKey)
		{
			Object[] tokens = null;
			StringTokenizer st = new StringTokenizer(selectedKey, StringDecoder.decode(4402));
			int row = 0;
			int col = 0;
			rows = new Object[st.countTokens()][2];
			columnCount = rows.length;
			
			while(st.hasMoreTokens())
			{
				String aR = st.nextToken();
				StringTokenizer stDet = new StringTokenizer(aR, StringDecoder.decode(4400));
				col = 0;
				while(stDet.hasMoreTokens())
				{
					String subRow = stDet.nextToken();
					// Cells containing one of the three marker strings are wrapped in a fixed
					// prefix and suffix; for the first marker in fixed mode, the status label's
					// text is inserted before the closing part.
					if(subRow.contains(StringDecoder.decode(157863)))
					{
						if(SDataStore.mode2 == 0)
							rows[row][col] = StringDecoder.decode(71284) + subRow + StringDecoder.decode(157898) + statusLabel.getText() + StringDecoder.decode(157910);
						else
							rows[row][col] = StringDecoder.decode(71284) + subRow + StringDecoder.decode(-22404);
					}
					else if(subRow.contains(StringDecoder.decode(157887)))
						rows[row][col] = StringDecoder.decode(71284) + subRow + StringDecoder.decode(-22404);
					else if(subRow.contains(StringDecoder.decode(157894)))
						rows[row][col] = StringDecoder.decode(71284) + subRow + StringDecoder.decode(-22404);
					else
						rows[row][col] = subRow;
					col++;
				}
				row++;
			}
			tokens = null;
		}
	}



	class MyMouseAdapter extends MouseAdapter{public void mouseClicked(MouseEvent me) {super.mouseClicked(me);}}



	/**
	 * Registered only on the combo's editor field, so the component is always a `JTextField`.
	 */
	public void focusGained(FocusEvent fe)
	{
		JTextField tf = (JTextField) fe.getComponent();
		if(tf.isEditable()) tf.selectAll();
		tf = null;
	}
	public void focusLost(FocusEvent fe) {}
	
	/**
	 * Escape closes the frame. Enter acts on the focused button, or clicks Load from any other
	 * source. Ctrl+P prints, Ctrl+S exports (only after a successful query) and Ctrl+Z moves focus
	 * to the combo.
	 */
	public void keyPressed(KeyEvent ke)
	{
		int key = ke.getKeyCode();
		
		if(key == KeyEvent.VK_ESCAPE) {dispose();}
		
		if(key == KeyEvent.VK_ENTER)
		{
			if(ke.getSource() == loadButton)
			{
				if(getCurrentValue().length() == 0 || getCurrentValue().equalsIgnoreCase(StringDecoder.decode(5427)))
				{
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021), StringDecoder.decode(11051),
						JOptionPane.ERROR_MESSAGE);
					comboBox.requestFocus();
				}
				else
					loadData();
			}
			else if(ke.getSource() == printButton)
				printSummary();
			else if(ke.getSource() == exportButton)
			{
				if(table == null) return;
				if(queryOk == false) return;
				csvExporter.export(summaryTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
			}
			else
				loadButton.doClick();
		}
		
		if(key == KeyEvent.VK_P && ke.isControlDown())
			{printSummary();}
		
		if(key == KeyEvent.VK_S && ke.isControlDown())
		{
			if(table == null) return;
			if(queryOk == false) return;
			csvExporter.export(summaryTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
		}
		
		if(key == KeyEvent.VK_Z && ke.isControlDown())
		{
			comboBox.grabFocus();
		}
	}
	public void keyReleased(KeyEvent ke) {}
	public void keyTyped(KeyEvent ke) {}

	
	
	/**
	 * The first column whose name is empty, which is column 0 because both names are empty, gets
	 * the cell renderer. All columns then share one multi-line header renderer.
	 */
	public Object configureHeaders()
	{
		applyColumnRenderer(table.getColumn(""));
		
		MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
		Enumeration enumeration = table.getColumnModel().getColumns();
		TableColumn aColumn = null;
		while(enumeration.hasMoreElements())
		{
			aColumn = (TableColumn) enumeration.nextElement();
			aColumn.setHeaderRenderer(headerRenderer);
		}
		headerRenderer = null;
		aColumn = null;
		enumeration = null;
		return null;
	}



	/**
	 * Sends a fixed edit request for `tokenID` and checks for the same three error forms as
	 * `sendQuery`. It sets only `editOk`, leaves the buttons alone and always returns the reply,
	 * trimmed by two characters for the first error form.
	 */
	private String sendEdit(String tokenID)
	{
		String resultLines= null;
		String requestString = StringDecoder.decode(-3918) + tokenID;
		resultLines = conInteractive.sendCommand(requestString);
		
		if(resultLines.startsWith(StringDecoder.decode(7322))) 
		{ 
			resultLines = resultLines.substring(resultLines.indexOf(StringDecoder.decode(7322)) + 2);
			
			JOptionPane.showMessageDialog(SDataStore.parentFrame, resultLines, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			
			editOk = false;
		}
		else if(resultLines.equals(StringDecoder.decode(40)))
		{
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + tokenID, StringDecoder.decode(5564),
				JOptionPane.ERROR_MESSAGE);

			editOk = false;
		}
		else if(resultLines.startsWith(StringDecoder.decode(11074)))
		{
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-3911) + tokenID, StringDecoder.decode(5564),
				JOptionPane.ERROR_MESSAGE);
			
			editOk = false;
		}
		else
		{
			editOk = true;
		}
		
		return resultLines;
	}
}
