/*
 * Shows a trade listing in a sortable table with CSV export, fetched through
 * conInteractive.sendCommand. Behaviour splits on SDataStore.mode2. When it is 0, the constructor
 * queries once with the session token and lays out only the results and the export button.
 * Otherwise an editable symbol combo seeded from the history, a filter combo and two buttons let
 * the user search on demand. Every search goes through runSearch, fetchResponse, showResults and
 * then MyTableModel.loadData, which parses the reply and enables or disables the export button;
 * each showResults rebuilds the table, sorter and exporter inside resultPanel.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class OFSTradeSearch extends JPanel implements FocusListener, KeyListener, ActionListener
{
	protected String response = null;
	/**
	 * Overwritten in focusLost with the trimmed text of the component that lost focus.
	 */
	private String searchText = StringDecoder.decode(2557);
	/**
	 * Last text field that gained or lost focus; focusLost compares it with searchField to decide
	 * whether to restore the default text.
	 */
	private JTextField focusedField;
	private JComboBox focusedCombo;
	protected String symbol = "";
	/**
	 * Taken from filterCombo before each search and appended to the request in fetchResponse when
	 * mode2 is not 0.
	 */
	protected String filterValue = "";
	private JTable resultTable;
	private JLabel headerLabel;
	private JScrollPane resultScroll;
	private String headerText = "";
	protected String pendingSymbol = null;
	public String extraText = ""; 

	private JPanel topPanel;
	protected JPanel resultPanel;
	private JComboBox filterCombo;
	JComboBox searchCombo;
	private JTextField searchField;
	private JButton searchButton;
	private JButton exportButton;

	private GridBagLayout layout = new GridBagLayout();
	private GridBagConstraints constraints = new GridBagConstraints();
	private DecimalFormat decimalFormat;
	/**
	 * Recreated on every showResults; applyHeaderRenderer builds its header renderer from this
	 * instance, so it must be assigned first.
	 */
	private TableSorter tableSorter;
	/**
	 * Exists only once showResults has run, which is why exportResults first checks resultTable
	 * for null.
	 */
	private JTable2CSV csvExporter;

	OFSTradeSearch()
	{
		setLayout(layout);
		// Used only to format column 7 in loadData.
		decimalFormat = new DecimalFormat(StringDecoder.decode(81422));
		// -- setup top panel --//
		topPanel = new JPanel();
		topPanel.setLayout(new FlowLayout());
		resultPanel = new JPanel();

		// symbol search
		String[] arr1 = new String[SDataStore.historyEntries.size()];
		// The history is copied into an array for the combo's model; each entry is cast to String,
		// so an entry of any other type throws here.
		for (int x=0;x<SDataStore.historyEntries.size();x++){
			arr1[x] = (String) SDataStore.historyEntries.elementAt(x);
		}
		searchCombo = new JComboBox(arr1);
		searchCombo.setEditable(true);
		// A non-empty symbol on commodityKeys wins; otherwise the combo shows a fixed default text
		// that keyPressed and actionPerformed refuse to search for.
		if (SDataStore.parentFrame.commodityKeys != null								
				&&
				!SDataStore.parentFrame.commodityKeys.symbol.equalsIgnoreCase(""))
		{
			searchCombo.setSelectedItem(SDataStore.parentFrame.commodityKeys.symbol);
		}
		else
		{
			searchCombo.setSelectedItem(StringDecoder.decode(5427));	
		}
		
		// Key and focus events of an editable combo reach its editor component rather than the
		// combo, so the listeners go on the editor's text field.
		searchField = (JTextField)searchCombo.getEditor().getEditorComponent();
		searchField.addFocusListener(this);
		searchField.addKeyListener(this);
		
		JComboBox tempCombo = null;
		
		filterCombo = new JComboBox(); 
		// The choices depend on two flags: both set gives three entries, one set gives its single
		// matching entry, and neither leaves the combo empty so its selected item is null.
		if (SDataStore.autoRefresh2 && SDataStore.hasPendingOrders){
			filterCombo.addItem(StringDecoder.decode(9538));
			filterCombo.addItem(StringDecoder.decode(4851));
			filterCombo.addItem(StringDecoder.decode(4909));			
			filterCombo.setSelectedItem(StringDecoder.decode(9538));
		}else if (SDataStore.autoRefresh2){
			filterCombo.addItem(StringDecoder.decode(4851));
			filterCombo.setSelectedItem(StringDecoder.decode(4851));
		}else if (SDataStore.hasPendingOrders){
			filterCombo.addItem(StringDecoder.decode(4909));
			filterCombo.setSelectedItem(StringDecoder.decode(4909));
		}
		
		filterCombo.setEditable(false);
		filterCombo.addKeyListener(this);
		
		// buttons
		searchButton = new JButton(StringDecoder.decode(12061));
		searchButton.addKeyListener(this);
		searchButton.addActionListener(this);
		exportButton = new JButton(StringDecoder.decode(12259));
		exportButton.addActionListener(this);
		exportButton.addKeyListener(this);
		// Stays disabled until loadData receives a reply it parses into rows.
		exportButton.setEnabled(false);

		topPanel.add(searchCombo);
		topPanel.add(filterCombo);
		topPanel.add(searchButton);
		topPanel.add(exportButton);

		// add top panel
		if (SDataStore.mode2 == 0)
		{
			symbol = SDataStore.sessionToken;
			filterValue = StringDecoder.decode(9538);
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.gridwidth = 3;
			constraints.weightx= 1.0;
			constraints.weighty = 1.0;
			layout.setConstraints(resultPanel, constraints);
			add(resultPanel);
			
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.weightx= 0.0;
			constraints.weighty = 0.0;
			// NONE keeps the button at its preferred size; gridwidth 3 carries over from the
			// shared constraints, so it is centred across the same span.
			constraints.fill = GridBagConstraints.NONE;
			layout.setConstraints(exportButton, constraints);
			add(exportButton);

			// The query runs inside the constructor, so results are in place when it returns.
			runSearch();
		}
		else
		{			
			// fill is still the default NONE here, so topPanel keeps its natural size while the
			// result panel below takes the weight.
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = 3;
			constraints.weightx = 0.0;
			constraints.weighty = 0.0;
			layout.setConstraints(topPanel, constraints);
			add(topPanel);

			// add result panel
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.gridwidth = 3;
			layout.setConstraints(resultPanel, constraints);
			add(resultPanel);
			searchCombo.grabFocus();
		}
		
	} // constructor

	/**
	 * Pushes the typed symbol to the other two search tabs of commodityKeys. It returns at once in
	 * mode 0 or when commodityKeys.symbol already equals the typed text ignoring case; otherwise
	 * each of secondSearch and thirdSearch that exists and shows a different item gets the typed
	 * item and an emptied panel. Outside mode 0 commodityKeys must be non-null, which runSearch
	 * checks before calling.
	 */
	public void syncTabSelection()
	{
		if (SDataStore.mode2 == 0 ||
				SDataStore.parentFrame.commodityKeys.symbol.equalsIgnoreCase((String) searchCombo.getEditor().getItem()))
		{
			return;
		}
		
		
		if (SDataStore.parentFrame.commodityKeys.secondSearch != null &&
				!SDataStore.parentFrame.commodityKeys.secondSearch.combo.getSelectedItem().toString().equalsIgnoreCase((String) searchCombo.getEditor().getItem()))
		{
			SDataStore.parentFrame.commodityKeys.secondSearch.combo.setSelectedItem(searchCombo.getEditor().getItem());
			SDataStore.parentFrame.commodityKeys.secondSearch.panel.removeAll();
		}
		
		if (SDataStore.parentFrame.commodityKeys.thirdSearch != null &&
				!SDataStore.parentFrame.commodityKeys.thirdSearch.combo.getSelectedItem().toString().equalsIgnoreCase((String) searchCombo.getEditor().getItem()))
		{
			SDataStore.parentFrame.commodityKeys.thirdSearch.combo.setSelectedItem(searchCombo.getEditor().getItem());
			SDataStore.parentFrame.commodityKeys.thirdSearch.panel.removeAll();
		}
		
		searchCombo.grabFocus();
	}
	
	
	/**
	 * Builds a new header label, model, sorter, table, scroll pane and exporter for each reply and
	 * adds them to resultPanel. Old contents must already be gone: fetchResponse removes them when
	 * an earlier reply exists, and runSearch does so after a failure.
	 */
	public void showResults(String response)
	{
		JPanel tableContainer = new JPanel();
		resultPanel.setLayout(new BorderLayout());
		headerLabel = new JLabel();
		headerLabel.setOpaque(true);
		headerLabel.setBackground(SDataStore.steelBlue);
		headerLabel.setForeground(Color.WHITE);
		Font f = headerLabel.getFont();
		Font boldF = new Font(f.getFamily(), Font.BOLD, 11);
		headerLabel.setFont(boldF);
		headerLabel.setText(headerText);
		resultPanel.add(headerLabel, StringDecoder.decode(9517));
		
		MyTableModel tableModel = new MyTableModel();
		tableModel.loadData(response);
		tableContainer.setLayout(new GridLayout(1, 1));
		tableSorter = new TableSorter(tableModel, 9, -1);

		// Runs for each cell as it is painted, with row and col as view indices.
		resultTable = new JTable(tableSorter)
		{
			//-- override prepareRenderer to set cell background and custom renderer
			public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
			{
				Component component = super.prepareRenderer(renderer, row, col);
				((JLabel) component).setHorizontalAlignment(SwingConstants.CENTER);
				// set tooltip text
				String value = String.valueOf(resultTable.getValueAt(row, col));
				if (value!=null && !StringDecoder.decode(12098).equalsIgnoreCase(value))
				{
					((JComponent) component).setToolTipText(value);
				}
				else
				{
					((JComponent) component).setToolTipText(null);
				}

				// Odd view rows get the alternate colour, so the stripes stay regular after
				// sorting.
				if(row % 2 == 1)
				{
					component.setBackground(SDataStore.alternateRowColor);
				}
				else
				{
					component.setBackground(Color.white);
				}

				if (col==7 || col==6)
				{
					((JLabel) component).setHorizontalAlignment(SwingConstants.RIGHT);
				}
				if (col==1)
				{
					((JLabel) component).setHorizontalAlignment(SwingConstants.LEFT);
				}
				// Checked after striping so the selected row's green overrides the stripe colour.
				if (row == resultTable.getSelectedRow())
				{
					component.setBackground(Color.green);
				}
				// Matches the single cell that loadData writes for its special one-cell reply.
				if (StringDecoder.decode(81428).equalsIgnoreCase((String) getValueAt(row, col)))
				{
					component.setForeground(Color.RED);
					((JLabel) component).setHorizontalAlignment(SwingConstants.CENTER);
				}
				// Column widths only ever grow: for a rendered width of 80 and intercell spacing
				// 1, a column preferring 75 becomes 81, while one preferring 90 stays 90.
				int rendererWidth = component.getPreferredSize().width;
				TableColumn tableColumn = getColumnModel().getColumn(col);
				tableColumn.setPreferredWidth(Math.max(rendererWidth + getIntercellSpacing().width, tableColumn.getPreferredWidth()));
				return component;
			}
		}; // anonymous definition
		resultTable.addKeyListener(this);
		// Needs tableSorter, assigned above, since the header renderer is created from it.
		applyHeaderRenderer(resultTable);

		resultTable.setGridColor(SDataStore.paleBlue);
		TableColumnModel tcm = resultTable.getColumnModel();
		TableColumn tableColumn = tcm.getColumn(0);
		JTableHeader jth = resultTable.getTableHeader();
		jth.setBackground(SDataStore.paleBlue);
		// Every column got its own header renderer above, so settings on this default renderer
		// apply only to columns without one.
		DefaultTableCellRenderer tcr = (DefaultTableCellRenderer) jth.getDefaultRenderer();

		tcr.setHorizontalAlignment(SwingConstants.CENTER);
		// A fixed column order keeps view and model indices equal, which the column checks for 1,
		// 6 and 7 in prepareRenderer rely on.
		jth.setReorderingAllowed(false);
		
		tableSorter.setTableHeader(jth); //apply table sorter

		resultScroll = new JScrollPane(resultTable);

		csvExporter = new JTable2CSV(resultTable);
		// Ten matches the column count loadData sets for a reply parsed into rows.
		csvExporter.setColumnCount(10);

		resultScroll.getViewport().setBackground(Color.white);

		tableContainer.add(resultScroll);
		resultPanel.add(tableContainer);
		resultPanel.validate();
	}

	/**
	 * Clears the results when fetching yields null. When the reply equals a fixed decoded string,
	 * it shows an error dialog naming the typed text, clears commodityKeys.symbol and clears the
	 * results. Otherwise it shows the rows and, outside mode 0, syncs the other tabs and records
	 * the typed text as the current symbol.
	 */
	public void runSearch()
	{
		String response = fetchResponse();
		if (response == null)
		{
			resultPanel.removeAll();
			resultPanel.repaint();
			return;
		}
		if (response.equals(StringDecoder.decode(40)))
		{
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(11077)+(String) searchCombo.getEditor().getItem(),
					StringDecoder.decode(5564),
					JOptionPane.ERROR_MESSAGE);
			if (SDataStore.parentFrame.commodityKeys != null)
				SDataStore.parentFrame.commodityKeys.symbol = "";
			resultPanel.removeAll();
			resultPanel.repaint();
			return;
		}
		showResults(response);
		
		if (SDataStore.parentFrame.commodityKeys != null
				&& SDataStore.mode2 != 0){
			
			// Must run before symbol is updated, because syncTabSelection returns early when
			// commodityKeys.symbol already equals the typed text.
			syncTabSelection();
			SDataStore.parentFrame.commodityKeys.symbol = (String) searchCombo.getEditor().getItem();
		}
	}

	/**
	 * response is null before the first search or after a failed one, so the old results are
	 * kept only on those calls. If sendCommand throws, the exception is logged and null is
	 * returned.
	 */
	public String fetchResponse()
	{
		try
		{
			if (response != null){
				resultPanel.removeAll();
			}
			if (SDataStore.mode2 == 0)
			{
				response = conInteractive.sendCommand(StringDecoder.decode(81391) + SDataStore.sessionToken + StringDecoder.decode(-19637));
			}
			else
			{
				// The separator between symbol and filter is the same decoded string that loadData
				// uses to split columns.
				response = conInteractive.sendCommand(StringDecoder.decode(81391) + (String) searchCombo.getEditor().getItem() + StringDecoder.decode(4400) + filterValue);
			}
		}
		catch (Exception e)
		{
			SDataStore.logger.error(StringDecoder.decode(4404), e);
			response = null;
		}
		return response;
	}


	/**
	 * Gives every column one shared sortable header renderer wrapping a MultiLineHeaderRenderer;
	 * tableSorter must already be set, and the return value is always null.
	 */
	public Object applyHeaderRenderer(JTable table)
	{
		TableSorter.SortableHeaderRenderer sortRenderer = tableSorter.new SortableHeaderRenderer(new MultiLineHeaderRenderer());
		Enumeration en;
		en = table.getColumnModel().getColumns();

		while (en.hasMoreElements())
		{
			TableColumn tableColumn = (TableColumn) en.nextElement();
			tableColumn.setHeaderRenderer(sortRenderer);
		}
		MultiLineHeaderRenderer multiLineHeaderRenderer = null;
		Object spec = null;
		return null;
	}

	/**
	 * Enter exports in mode 0 when export is enabled, and otherwise searches after rejecting two
	 * fixed strings. Escape closes commodityKeys, and Ctrl+Z returns focus to the symbol combo
	 * outside mode 0.
	 */
	public void keyPressed(KeyEvent e)
	{
		int key = e.getKeyCode();
		if (key == KeyEvent.VK_ENTER)
		{	
			if (SDataStore.mode2 == 0 && exportButton.isEnabled())
			{
				exportResults();
			}
			else if (SDataStore.mode2 != 0)
			{
				String searchStr = (String) searchCombo.getEditor().getItem();
				if (searchStr.equals(StringDecoder.decode(2557))
						|| searchStr.equals(StringDecoder.decode(5427)))
				{
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(5852),
							StringDecoder.decode(5898),
							JOptionPane.ERROR_MESSAGE);
					searchCombo.grabFocus();
					return;
				}
				symbol = (String) searchCombo.getSelectedItem();
				filterValue = (String) filterCombo.getSelectedItem();
				runSearch();
			}
		}
		else if (key == KeyEvent.VK_ESCAPE)
		{
			try
			{
				// Any exception, including one from a null commodityKeys, is swallowed, so Escape
				// never raises an error.
				SDataStore.parentFrame.commodityKeys.setClosed(true);
			}
			catch (Exception edc){}
		}	
		else if (key == KeyEvent.VK_Z && e.isControlDown() && SDataStore.mode2 != 0)
			{
				searchCombo.grabFocus();
			}
	}

	public void keyReleased(KeyEvent e){};
	public void keyTyped(KeyEvent e){};

	/**
	 * Selecting the whole text lets the next keystroke replace it.
	 */
	public void focusGained(FocusEvent fe)
	{
		if ((fe.getComponent()) instanceof JTextField)
		{
			focusedField = (JTextField) (fe.getComponent());
			if (focusedField.isEditable())
			focusedField.selectAll();
		}
		else
		{
			focusedCombo = (JComboBox) (fe.getComponent());
			if (focusedField.isEditable())
			focusedField.selectAll();
		}

	}

	/**
	 * When the search field is left blank, the default text is put back, so the field never stays
	 * empty. For example, clearing the field and tabbing away restores the text, and searching
	 * then shows the error dialog until a symbol is typed.
	 */
	public void focusLost(FocusEvent fe)
	{
		if ((fe.getComponent()) instanceof JTextField)
		{
			focusedField = (JTextField) (fe.getComponent());
			searchText = focusedField.getText().trim();
		}
		else
		{
			searchText = ((JComboBox) fe.getComponent()).getSelectedItem().toString().trim();
		}

		if (focusedField == searchField && searchText.equals(""))
		{
			focusedField.setText(StringDecoder.decode(5427));
		}
	}

	/**
	 * The export button works whatever the typed text is; the search button first rejects two
	 * fixed strings, then reads both combos and runs the search.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		String searchString = (String) searchCombo.getEditor().getItem();
		if (ae.getSource() == exportButton)
		{
			exportResults();
		}
		else if ((searchString.equals(StringDecoder.decode(2557))
				|| searchString.equals(StringDecoder.decode(5427)))
				&& ae.getSource() == searchButton)
		{
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(5852),
					StringDecoder.decode(5898),
					JOptionPane.ERROR_MESSAGE);
			searchCombo.grabFocus();
			return;
		}
		else if (ae.getSource() == searchButton)
		{
			symbol = (String) searchCombo.getSelectedItem();
			filterValue = (String) filterCombo.getSelectedItem();
			runSearch();
		}
	}

	/**
	 * Returns until a table exists, because csvExporter is created together with it in
	 * showResults.
	 */
	private void exportResults() {
		if (resultTable == null) return;
		csvExporter.export(buildExportArgs() + StringDecoder.decode(10665), SDataStore.parentFrame);
	 }
	   
	private String buildExportArgs() {
	   return StringDecoder.decode(81398) + currentSymbol() + StringDecoder.decode(11019);
	}
	   
	   /**
	    * For example, outside mode 0 with the field showing the default text, the selected combo
	    * item is returned trimmed instead.
	    */
	   private String currentSymbol() {
	      // In mode 0 the symbol is always the sessionToken
	      if (SDataStore.mode2 == 0) {
	          return SDataStore.sessionToken;
	      }
	      // Otherwise, prefer the live JTextField value if present
	      if (searchField != null) {
	          String fromField = searchField.getText().trim();
	          if (fromField.equals(StringDecoder.decode(5427)) || fromField.equals("")) {
	              return ((String) searchCombo.getSelectedItem()).trim();
	          }
	          return fromField;
	      }
	      // Fallback to combo
	      return ((String) searchCombo.getSelectedItem()).trim();
	   }
	
	// --------------- inner class MyTableModel --------------------------------------
	class MyTableModel extends AbstractTableModel
	{
		// instance variables
		private int rowCount = 0;
		/**
		 * Holds one row per reply line with 10 cells, or 1 by 1 for the special reply; getRowCount
		 * reads its length.
		 */
		private Object[][] cells;
		private String[] columnNames;
		private StringTokenizer rowTokens = null;

		// constructor
		MyTableModel()
		{
			// Starts with zero rows, but columnNames stays null until loadData runs, so loadData
			// must run before the model is handed to a table.
			cells = new Object[0][]; // initial data
		}

		/**
		 * A reply equal to one fixed decoded string yields one unnamed column holding a single
		 * decoded cell, which prepareRenderer paints red, and disables export. Any other reply
		 * enables export and is split into rows on one delimiter and each row into up to 10
		 * columns on another. A special token becomes "", column 7 is parsed and formatted, and
		 * other tokens are stored as is; rows with fewer tokens keep null in their trailing cells.
		 */
		private void loadData(String response)
		{
			if (response.equalsIgnoreCase(StringDecoder.decode(80892)))
			{
				exportButton.setEnabled(false);
				rowCount = 1;
				cells = new Object[rowCount][1];
				columnNames = new String[1];
				columnNames[0] = "";
				cells[0][0] = StringDecoder.decode(81428);
			}
			else
			{
				exportButton.setEnabled(true);
				rowTokens = new StringTokenizer(response, StringDecoder.decode(4402));
				// Counting first lets the cell array be sized before parsing.
				rowCount = rowTokens.countTokens();
				cells = new Object[rowCount][10];
				columnNames = new String[10];
				columnNames[0] = StringDecoder.decode(81448);
				columnNames[1] = StringDecoder.decode(81548);
				columnNames[2] = StringDecoder.decode(81646);
				columnNames[3] = StringDecoder.decode(81746);
				columnNames[4] = StringDecoder.decode(81859);
				columnNames[5] = StringDecoder.decode(81958);
				columnNames[6] = StringDecoder.decode(82058);
				columnNames[7] = StringDecoder.decode(82167);
				columnNames[8] = StringDecoder.decode(82273);
				columnNames[9] = StringDecoder.decode(82374);

				for (int i = 0; i < rowCount; i++)
				{
					String nextRow = rowTokens.nextToken();
					// StringTokenizer skips empty tokens between adjacent delimiters, so an empty
					// field keeps its column only when it is sent as the token turned into ""
					// below.
					StringTokenizer columnTokens = new StringTokenizer(nextRow, StringDecoder.decode(4400));
					int colIndex = 0;
					while (columnTokens.hasMoreTokens())
					{
						String columnToken = columnTokens.nextToken();
						if (columnToken.equals(StringDecoder.decode(17524)))
						{
							cells[i][colIndex] = "";
						}
						else
						{
							if (colIndex==7){
								// Column 7 must parse as a double; otherwise NumberFormatException
								// propagates out of loadData.
								cells[i][colIndex] = decimalFormat.format(Double.parseDouble(columnToken));	
							}else{
								cells[i][colIndex] = columnToken;
							}
							
						}
						colIndex++;
					}
				}
			}
		}

		public int getColumnCount()
		{

			return columnNames.length;
		}

		public int getRowCount()
		{
			return cells.length;
		}

		public String getColumnName(int col)
		{

			return columnNames[col];
		}

		public Object getValueAt(int row, int col)
		{
			return cells[row][col];
		}

		/**
		 * loadData stores only Strings, so columns report String.class, or Object.class when there
		 * are no rows or the first row's cell is null.
		 */
		public Class getColumnClass(int col)
		{
			Object value = cells.length > 0 && col < cells[0].length ? cells[0][col] : null;
			return value == null ? Object.class : value.getClass();
		}

		public boolean isCellEditable(int row, int col) { return false; }

		/**
		 * Writes are ignored; isCellEditable returning false keeps the table from starting an
		 * edit.
		 */
		public void setValueAt(Object value, int row, int col)
		{

		}
	}
	// -----------------------------------------------------------------
}
