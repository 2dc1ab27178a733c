/*
 * Shows open position failure log rows for one segment and token in a pageable, sortable table
 * with a CSV export button. A search, a segment change or a page button sets pageStart and
 * pageEnd. fetchPage then checks the filter fields, sends one command with segment, token, filters
 * and row range through conInteractive, and stores the reply lines in rows. refresh rebuilds the
 * panel: buildTable makes the inner TableModel parse rows, which also sets totalRows and clamps
 * pageEnd, so the button checks that follow must run after it. Fetching and paging share
 * pageStart, pageEnd, totalRows, rows, noData and validationFailed.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.SimpleDateFormat;
import java.util.Date;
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
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Panel listing open position failure log entries with filters, paging and
 * CSV export.
 */

public class DisplayFnOBSEOpenPosFailureLog extends JPanel implements
		ActionListener, KeyListener
{
	private TableModel tableModel;
	private JTable table;
	private boolean appended = false;
	private TableSorter sorter;
	JLabel tokenLabel = new JLabel(StringDecoder.decode(-5538));
	JComboBox tokenCombo;
	JLabel valueLabel = new JLabel(StringDecoder.decode(-7618));
	JTextField valueField;
	JComboBox matchCombo;
	JLabel columnLabel = new JLabel(StringDecoder.decode(-5489));
	JTextField columnField;
	JLabel keyLabel = new JLabel(StringDecoder.decode(-7533));
	JTextField keyField;
	JLabel pageInfoLabel = new JLabel();
	JButton searchButton = new JButton(StringDecoder.decode(12061));
	JButton exportButton = new JButton(StringDecoder.decode(12259));
	JButton prevPageButton = new JButton(StringDecoder.decode(-5450));
	JButton nextPageButton = new JButton(StringDecoder.decode(-5441));
	/**
	 * Reply lines from the last fetch that returned data; every line but the last is one table
	 * row, and the last holds the total row count, as loadData reads it.
	 */
	private Vector rows;
	/**
	 * True until a fetch returns rows; while it holds, refresh shows emptyPanel instead of a
	 * table.
	 */
	private boolean noData = true;
	/**
	 * Set by fetchPage when a filter field fails its check; callers then skip refresh, so the
	 * table already on screen stays.
	 */
	private boolean validationFailed = false;
	private JPanel filterPanel = new JPanel(new FlowLayout(FlowLayout.CENTER,
			10, 5));
	private JPanel buttonPanel = new JPanel(new GridLayout());
	private JPanel emptyPanel = new JPanel();
	/**
	 * Token used by fetchPage; when it equals the StringDecoder.decode(2752) marker, the token
	 * combo's selection is sent instead.
	 */
	private String clientSegment = "";
	/**
	 * 1-based inclusive row range of the current page, both 0 before the first load; loadData
	 * clamps pageEnd to totalRows once a page loads.
	 */
	private int pageStart = 0;
	private int pageEnd = 0;
	/**
	 * Total row count from the last reply that reached loadData; a fetch that returns no data
	 * leaves it unchanged.
	 */
	private int totalRows = 0;
	private SimpleDateFormat dateFormat = new SimpleDateFormat(
			StringDecoder.decode(26011));

	String host = SDataStore.hostName;
	private JTable2CSV csvExporter;
	private JComboBox segmentCombo;
	private String selectedSegment;
	private JComboBox sourceCombo = null;
	private String initialSegment = "";

	public DisplayFnOBSEOpenPosFailureLog(String clientSeg, String selectSeg)
	{
		this.initialSegment = selectSeg;

		this.tableModel = new TableModel();
		JLabel segmentLabel = new JLabel(StringDecoder.decode(-4864));

		// With the StringDecoder.decode(32) segment, SDataStore.hideGrid picks one fixed segment
		// and otherwise optionTwo picks another; any other value is used as given. hideGrid is
		// checked first, so it wins when both flags are set.
		if (initialSegment.equalsIgnoreCase(StringDecoder.decode(32))&&
				SDataStore.hideGrid)
		{
			selectedSegment = StringDecoder.decode(4851);
		}
		else if (initialSegment.equalsIgnoreCase(StringDecoder.decode(32))&&
				SDataStore.optionTwo)
		{
			selectedSegment = StringDecoder.decode(4909);
		}
		else
		{
			selectedSegment = initialSegment;
		}
		segmentCombo = new JComboBox(SDataStore.optionList);
		segmentCombo.setEditable(false);

		segmentCombo.addKeyListener(this);

		// Index 0 is selected before the action listener is attached, so building the panel
		// triggers no load.
		segmentCombo.setSelectedIndex(0);

		// replaceAll treats the pattern as a regular expression; the cleaned host is used in
		// export file names.
		host = host.replaceAll(StringDecoder.decode(5391), "");

		this.clientSegment = clientSeg;

		this.tokenCombo = new JComboBox();
		fillTokenCombo();
		this.matchCombo = new JComboBox();
		matchCombo.addItem(StringDecoder.decode(-5436));
		matchCombo.addItem(StringDecoder.decode(-5423));
		this.valueField = new JTextField(10);
		this.keyField = new JTextField(10);
		this.columnField = new JTextField(5);

		filterPanel.add(tokenLabel);
		filterPanel.add(tokenCombo);
		filterPanel.add(valueLabel);
		filterPanel.add(valueField);
		filterPanel.add(segmentLabel);
		filterPanel.add(segmentCombo);

		filterPanel.add(matchCombo);

		filterPanel.add(columnLabel);
		filterPanel.add(columnField);
		filterPanel.add(keyLabel);
		filterPanel.add(keyField);

		filterPanel.add(searchButton);

		searchButton.addActionListener(this);
		exportButton.addActionListener(this);
		nextPageButton.addActionListener(this);
		prevPageButton.addActionListener(this);

		JPanel pagingPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pagingPanel.add(pageInfoLabel);
		pagingPanel.add(prevPageButton);
		pagingPanel.add(nextPageButton);

		JPanel csvPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		csvPanel.add(exportButton);

		buttonPanel.add(csvPanel);
		buttonPanel.add(pagingPanel);

		emptyPanel.add(new JLabel(StringDecoder.decode(-7387)));

		setLayout(new BorderLayout());
		// The sorter wraps the one TableModel that buildTable refills, so sorting follows the
		// latest page.
		sorter = new TableSorter(tableModel);

		add(filterPanel, StringDecoder.decode(9517));

		// Reselecting the current segment does nothing. Any other choice reloads with the token
		// combo's selection; loadSegment then overwrites selectedSegment with the chosen value, so
		// the fixed values set here last only until that call.
		segmentCombo.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent ae)
			{
				sourceCombo = (JComboBox) ae.getSource();

				String val = (String) sourceCombo.getSelectedItem();
				if (val.equalsIgnoreCase(getSelectedSegment()))
				{
					return;
				}
				String tok = (String) tokenCombo.getSelectedItem();

				if (StringDecoder.decode(4851).equalsIgnoreCase(val))
				{
					selectedSegment = StringDecoder.decode(4851);
					loadSegment(tok, val);
				}
				else
				{
					selectedSegment = StringDecoder.decode(4909);
					loadSegment(tok, val);
				}
			}
		});

	}

	public void keyReleased(KeyEvent ae)
	{

	}

	public void keyTyped(KeyEvent ae)
	{

	}

	public void keyPressed(KeyEvent e)
	{
		e.getKeyCode();

	}

	public String getSelectedSegment()
	{
		return selectedSegment;
	}

	/**
	 * When SDataStore.primaryHost contains the separator, each non-empty piece becomes one combo
	 * entry, since StringTokenizer drops empty pieces; otherwise the whole string is the single
	 * entry.
	 */
	private void fillTokenCombo()
	{

		if (SDataStore.primaryHost.indexOf(StringDecoder.decode(4400)) != -1)
		{
			StringTokenizer st = new StringTokenizer(SDataStore.primaryHost, StringDecoder.decode(4400));
			while (st.hasMoreTokens())
			{
				tokenCombo.addItem(st.nextToken());
			}
			st = null;
		}
		else
		{
			tokenCombo.addItem(SDataStore.primaryHost);
		}
	}

	/**
	 * Rebuilds the panel from scratch: the filter bar on top, then either a freshly built table
	 * with the export and paging bar, or emptyPanel while noData is set. revalidate makes the
	 * layout pick up the swapped children.
	 */
	private void refresh()
	{
		if (!noData)
		{
			removeAll();
			add(filterPanel, StringDecoder.decode(9517));
			buildTable();
			add(buttonPanel, StringDecoder.decode(5028));
		}
		else
		{
			removeAll();
			add(filterPanel, StringDecoder.decode(9517));
			addEmptyPanel();
		}
		repaint();
		revalidate();
	}

	private void addEmptyPanel()
	{
		add(emptyPanel, StringDecoder.decode(9523));
	}

	/**
	 * Loads the given segment into this frame
	 * 
	 * @param token
	 *            String Token to load.
	 * @param seg
	 *            String Name of the segment to load.
	 */
	public void loadSegment(final String token, final String seg)
	{
		// Both fields are set at once, but the fetch runs later on the event thread through
		// invokeLater. A token equal to the StringDecoder.decode(2752) marker loads nothing and
		// leaves the screen as it is.
		this.clientSegment = token;
		selectedSegment = seg;

		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Resetting to 0 and then advancing gives the first page; with a page size of 50
				// the range becomes 1 to 50.
				pageStart = 0;
				pageEnd = 0;

				if (!token.equals(StringDecoder.decode(2752)))
				{
					advancePage();// To change the page start point to "1"
									// from "0"
					fetchPage(pageStart, pageEnd);
					if (!validationFailed)
					{
						refresh();
					}

					// totalRows and pageEnd here come from loadData inside refresh; if the fetch
					// failed its checks or returned no data, they still hold earlier values.
					if (totalRows <= pageEnd)
					{
						nextPageButton.setEnabled(false);
						prevPageButton.setEnabled(false);
					}
					else
					{
						nextPageButton.setEnabled(true);
						prevPageButton.setEnabled(false);
					}
				}

			}
		});
	}

	private void fetchPage(int ps, int pe)
	{
		String tokenValue = "";
		// Cleared first so a failure from an earlier call does not carry over to this one.
		validationFailed = false;

		// A concrete clientSegment wins over the combo, and the combo is then set to it so the
		// screen shows which token was queried.
		if (!clientSegment.equals(StringDecoder.decode(2752)))
		{
			tokenValue = clientSegment;
		}
		else
		{
			tokenValue = (String) tokenCombo.getSelectedItem();
		}

		tokenCombo.setSelectedItem(tokenValue);

		String value = valueField.getText().trim();
		String key = keyField.getText().trim();
		String column = columnField.getText().trim();

		String filterStrategy = StringDecoder.decode(2752);

		// Values and keys over 30 characters, and a column starting with the
		// StringDecoder.decode(5391) text, are refused. Each refusal shows a dialog, sets
		// validationFailed and returns before anything is sent, leaving rows and noData as they
		// were.
		if (value.length() > 30)
		{
			JOptionPane.showMessageDialog(this,
					StringDecoder.decode(-7807), StringDecoder.decode(20482),
					JOptionPane.ERROR_MESSAGE);
			validationFailed = true;
			valueField.requestFocus();
			value = null;
			return;
		}

		else if (key.length() > 30)
		{
			JOptionPane.showMessageDialog(this,
					StringDecoder.decode(-7753), StringDecoder.decode(20482),
					JOptionPane.ERROR_MESSAGE);
			validationFailed = true;
			keyField.requestFocus();
			key = null;
			return;
		}

		else if (column.startsWith(StringDecoder.decode(5391)))
		{
			JOptionPane.showMessageDialog(this,
					StringDecoder.decode(-5373), StringDecoder.decode(20482),
					JOptionPane.ERROR_MESSAGE);
			validationFailed = true;
			columnField.requestFocus();
			column = null;
			return;
		}
		// Blank filters are replaced with fixed placeholder strings, so no field of the command is
		// empty.
		if (value.equals(""))
		{
			value = StringDecoder.decode(4759);
		}

		if (key.equals(""))
		{
			key = StringDecoder.decode(2752);
		}

		if (column.equals(""))
		{
			column = StringDecoder.decode(2752);

		}

		// A match strategy is sent only when a column is given; its value depends on which of the
		// two matchCombo entries is selected. With no column, the placeholder stays.
		if (!column.equals(StringDecoder.decode(2752)))
		{
			if (((String) (matchCombo.getSelectedItem())).equals(StringDecoder
					.decode(-5436)))
			{
				filterStrategy = StringDecoder.decode(6278);

			}
			else
			{
				filterStrategy = StringDecoder.decode(8813);
			}
		}

		// rows is replaced before sending, so no lines from an earlier page survive.
		rows = new Vector();

		// Fields are joined with the StringDecoder.decode(4400) separator in a fixed order:
		// segment, token, value, key, column, strategy, first row, last row. For the second page
		// of 50, the last two fields are 51 and 100.
		String cmd = (StringDecoder.decode(-4505) + getSelectedSegment()
				+ StringDecoder.decode(4400)
				+ tokenValue + StringDecoder.decode(4400) + value + StringDecoder.decode(4400)
				+ key + StringDecoder.decode(4400) + column + StringDecoder.decode(4400)
				+ filterStrategy + StringDecoder.decode(4400) + ps
				+ StringDecoder.decode(4400) + pe);

		String tmp = conInteractive
				.sendCommand(cmd);

		// An empty token turns any reply into the no-data marker, so nothing is parsed.
		if (tokenValue.equals(""))
		{
			tmp = StringDecoder.decode(11074);
		}

		if (tmp.startsWith(StringDecoder.decode(11074)))
		{
			noData = true;
		}
		else if (tmp.startsWith(StringDecoder.decode(7322)))
		{
			// An error reply shows its text after the first separator and is then treated as no
			// data.
			JOptionPane.showMessageDialog(this,
					tmp.substring(tmp.indexOf(StringDecoder.decode(4400)) + 1),
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			tmp = null;
			noData = true;

		}
		else
		{
			// Any other reply is split into lines on StringDecoder.decode(4402); StringTokenizer
			// skips empty lines.
			StringTokenizer st = new StringTokenizer(tmp, StringDecoder.decode(4402));
			while (st.hasMoreTokens())
			{
				rows.addElement(st.nextToken());
			}
			noData = false;
		}

	}

	private void buildTable()
	{
		appended = true;

		// Parses rows into the model and updates totalRows, pageEnd and the page label before the
		// new table is built over them.
		this.tableModel.loadData();

		// A new JTable over the shared sorter is made on every refresh. Its header is a
		// GroupableTableHeader, and each rendered cell gets its own text as tooltip through
		// cellValue.
		this.table = new JTable(sorter)
		{
			protected JTableHeader createDefaultTableHeader()
			{
				return new GroupableTableHeader(columnModel);
			};

			public Component prepareRenderer(TableCellRenderer renderer,
					int row, int col)
			{
				Component comp = super.prepareRenderer(renderer, row, col);
				((JComponent) comp).setToolTipText(cellValue(row, col));
				return comp;
			};
		};

		table.setModel(sorter);
		styleColumns();

		// Column dragging is turned off, and the sorter is given this table's header, since each
		// refresh replaces the header.
		table.getTableHeader().setReorderingAllowed(false);
		sorter.setTableHeader(table.getTableHeader());
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		table.getColumnModel();

		JScrollPane scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(900, 400));
		add(scrollPane, StringDecoder.decode(9523));
	}


	/**
	 * Handles onClick function for buttons
	 * 
	 * @param e
	 *            ActionEvent
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Search reloads from the first page with the current token and segment selections. The
		// paging buttons move one page, and export writes what the current table holds.
		if (e.getSource() == searchButton)
		{
			loadSegment((String) tokenCombo.getSelectedItem(),
					(String) segmentCombo.getSelectedItem());
		}
		else if (e.getSource() == nextPageButton)
		{
			onNextPage();
		}
		else if (e.getSource() == prevPageButton)
		{
			onPrevPage();
		}
		else if ((e.getSource() == exportButton))
		{
			exportCsv();
		}

	}

	/**
	 * Moves the range one page forward: with a page size of 50, 1 to 50 becomes 51 to 100, and the
	 * initial 0 to 0 becomes 1 to 50.
	 */
	private void advancePage()
	{
		pageStart = pageEnd + 1;
		pageEnd += SDataStore.pageSize;
	}

	/**
	 * Moves back from pageStart rather than pageEnd, so a last page that loadData clamped still
	 * returns to a full page: 101 to 120 becomes 51 to 100.
	 */
	private void retreatPage()
	{
		pageEnd = pageStart - 1;
		pageStart -= SDataStore.pageSize;
	}

	private void onNextPage()
	{
		// Previous is enabled up front because a forward move leaves the current page behind it.
		// If the checks fail, the old range is restored, and the button then depends on whether
		// that range starts after row 1.
		prevPageButton.setEnabled(true);

		int oldStart = pageStart;
		int oldEnd = pageEnd;
		advancePage();
		fetchPage(pageStart, pageEnd);
		if (!validationFailed)
		{
			refresh();
		}
		else
		{
			pageStart = oldStart;
			pageEnd = oldEnd;
			prevPageButton.setEnabled(pageStart > 1);
		}

		// Next stays enabled only while rows remain past pageEnd, as clamped by loadData.
		if (totalRows > pageEnd)
		{
			nextPageButton.setEnabled(true);
		}
		else
		{
			nextPageButton.setEnabled(false);
		}
	}

	private void onPrevPage()
	{
		// Next is enabled up front since moving back leaves rows ahead. If the checks fail, the
		// old range is restored and Next is recomputed from totalRows.
		nextPageButton.setEnabled(true);

		int oldStart = pageStart;
		int oldEnd = pageEnd;
		retreatPage();
		fetchPage(pageStart, pageEnd);
		if (!validationFailed)
		{
			refresh();
		}
		else
		{
			pageStart = oldStart;
			pageEnd = oldEnd;
			nextPageButton.setEnabled(totalRows > pageEnd);
		}

		// Previous is disabled once the range starts at row 1 or earlier.
		if (pageStart <= 1)
		{
			prevPageButton.setEnabled(false);
		}
		else
		{
			prevPageButton.setEnabled(true);
		}

	}

	public void exportCsv()
	{
		try
		{
			// The file name joins the selected segment, the host and the current time formatted by
			// dateFormat. Any exception from building the name or exporting is shown in a dialog
			// and logged.
			Date dt = new Date();
			String fileName = StringDecoder.decode(-4533) + (String) (segmentCombo.getSelectedItem())
					+ StringDecoder.decode(20666) + host + StringDecoder.decode(20666)
					+ dateFormat.format(dt) + StringDecoder.decode(10665);

			csvExporter = new JTable2CSV(table);
			csvExporter.export(fileName, SDataStore.mainFrame);

		}
		catch (Exception e)
		{
			JOptionPane.showMessageDialog(SDataStore.mainFrame,
					StringDecoder.decode(10773),
					StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.log(StringDecoder.decode(4404), e);
		}

	}

	/**
	 * defines the model which is used by the javax.swing.JTable
	 */
	class TableModel extends AbstractTableModel
	{
		/**
		 * Empty until loadData runs, so a table built before then shows no rows and reports String
		 * columns.
		 */
		Object[][] data = new Object[0][0];

		/**
		 * Seven headers; styleColumns looks columns up by these same decoded names, so both lists
		 * must change together.
		 */
		final String columnNames[] = {StringDecoder.decode(2893), StringDecoder.decode(11927),
				StringDecoder.decode(24538),
				StringDecoder.decode(22052), StringDecoder.decode(-5436), StringDecoder.decode(-5423),
				StringDecoder.decode(3687)};

		public TableModel()
		{

		}

		/**
		 * Turns every reply line except the last into a row split on the
		 * StringDecoder.decode(4400) separator. Column 1 takes the selected segment instead of a
		 * token, and the token read is left for the next column, so tokens a, b, c give a,
		 * segment, b, c. The last line becomes totalRows, pageEnd is clamped to it (101 to 150
		 * with 120 rows becomes 101 to 120), and the page label is set.
		 */
		private void loadData()
		{

			data = new Object[rows.size() - 1][columnNames.length];

			for (int arrcntr = 0; arrcntr < rows.size() - 1; arrcntr++)
			{
				int loop = 0;
				StringTokenizer coltok = new StringTokenizer((String) rows
						.elementAt(arrcntr), StringDecoder.decode(4400));

				while (coltok.hasMoreTokens())
				{
					if (loop == 1)
					{
						data[arrcntr][loop] = getSelectedSegment();
					}
					else
					{
						data[arrcntr][loop] = coltok.nextToken();
					}
					loop++;
				}
			}

			String totalCnt = (String) rows.elementAt(rows.size() - 1);
			// Integer.parseInt throws NumberFormatException if the last line is not a plain
			// integer.
			totalRows = Integer.parseInt(totalCnt);

			if (pageEnd > totalRows)
			{
				pageEnd = totalRows;
			}

			pageInfoLabel.setText(StringDecoder.decode(-5335) + pageStart
					+ StringDecoder.decode(-5307) + pageEnd
					+ StringDecoder.decode(-5302) + totalRows
					+ StringDecoder.decode(-5815));

			// Tells the sorter, and through it the table, that every row may have changed.
			fireTableDataChanged();

		}

		public int getColumnCount()
		{
			return columnNames.length;
		}

		public int getRowCount()
		{
			return data.length;
		}

		public String getColumnName(int col)
		{
			return columnNames[col];
		}

		/**
		 * Reports the class of the first row's value, or String when there are no rows; loadData
		 * fills cells with Strings.
		 */
		public Class getColumnClass(int col)
		{
			if (data == null || data.length == 0)
			{
				return String.class;
			}
			
			return data[0][col].getClass();
		}

		public Object getValueAt(int row, int col)
		{
			return data[row][col];
		}

		/**
		 * Null values are ignored. Because isCellEditable returns false, this is reached only from
		 * code, not from editing in the table.
		 */
		public void setValueAt(Object value, int row, int col)
		{
			if (value == null)
			{
				return;
			}
			data[row][col] = value;
			fireTableCellUpdated(row, col);
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}
	}

	/**
	 * Gives the column a renderer that centers its text and otherwise keeps the default look.
	 */
	private void styleColumn(TableColumn col)
	{
		col.setCellRenderer(new DefaultTableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int column)
			{
				Component comp = super.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, column);

				cellValue(row, column);

				((JLabel) comp).setHorizontalAlignment(SwingConstants.CENTER);

				return comp;
			}
		});

	}

	/**
	 * Reads through the table, whose model is the sorter, so the value follows the sorted order;
	 * the cast relies on the String cells that loadData provides.
	 */
	private String cellValue(int row, int col)
	{
		return (String) table.getValueAt(row, col);
	}

	/**
	 * Each lookup uses a header name from TableModel.columnNames; JTable.getColumn throws
	 * IllegalArgumentException for a name that no column has. The return value is always null.
	 */
	public Object styleColumns()
	{
		styleColumn(table.getColumn(StringDecoder.decode(2893)));
		styleColumn(table.getColumn(StringDecoder.decode(11927)));
		styleColumn(table.getColumn(StringDecoder.decode(24538)));
		styleColumn(table.getColumn(StringDecoder.decode(22052)));
		styleColumn(table.getColumn(StringDecoder.decode(-5436)));
		styleColumn(table.getColumn(StringDecoder.decode(-5423)));
		styleColumn(table.getColumn(StringDecoder.decode(3687)));
	
		return null;
	}
}
