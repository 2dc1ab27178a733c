/*
 * Builds a Swing panel that finds rows for a client code in SDataStore.marketMap and shows them in
 * a sortable, read-only table. When SDataStore.mode2 is zero, no search panel is shown and the
 * rows for SDataStore.sessionToken are loaded at construction. Otherwise an editable combo box and
 * a button drive runSearch. runSearch checks the typed code, resolves it to a delimited string of
 * rows, pushes the code to the dashboard and linked reports through syncSelection, updates the
 * shared selectedClient, and then rebuilds the table. The panel is its own key listener, so Enter
 * runs the search and Z or Tab move focus.
 */
package core.mutualfund;

import text.StringDecoder;

import core.MFDashBoardForPIBClient;
import core.SDataStore;
import core.TableSorter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Report panel whose table is fully replaced on every search, so its table, scroll pane, model and
 * sorter fields always refer to the latest build.
 */
public class SIPMandateReport extends JPanel implements KeyListener 
{
	
	private static final long serialVersionUID = 6083765359630093417L;
	private JTable table;
	private JScrollPane scrollPane;
	private MyTableModel tableModel;
	protected JComboBox comboBox;
	protected JTextField searchField;
	public JPanel resultPanel;
	private TableSorter sorter;
	public JButton goButton;
	
	public SIPMandateReport()
	{
		initialize();
	}
	
	private void initialize()
	{
		this.setLayout(new BorderLayout());
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		// The search panel is built even in mode 0, where it is never added, because runSearch
		// still reads searchField.
		JPanel searchPanel = buildSearchPanel();
		// resultPanel must exist before runSearch below, since buildTable sets its layout without
		// a null check.
		resultPanel = new JPanel();
		
		if (SDataStore.mode2==0)
		{
			runSearch();
		}
		else
		{
			mainPanel.add(searchPanel, StringDecoder.decode(9517));
		}
		
		mainPanel.add(resultPanel, StringDecoder.decode(9523));
		

		this.add(mainPanel);
	}
	
	private JPanel buildSearchPanel()
	{
		JPanel searchPanel = new JPanel();
		comboBox = new JComboBox();
		comboBox.setEditable(true);
		comboBox.setEnabled(true);
		
		// An empty shared selection shows the same fixed item that isValidCode later rejects, so
		// the user must replace it before searching.
		if (MFDashBoardForPIBClient.selectedClient.equalsIgnoreCase(""))
			comboBox.setSelectedItem(StringDecoder.decode(5427));
		else
			comboBox.setSelectedItem(MFDashBoardForPIBClient.selectedClient);

		// The typed text lives in the combo's editor rather than its selected item, so every
		// lookup reads searchField.
		searchField = (JTextField) comboBox.getEditor().getEditorComponent();
		searchField.addFocusListener(new FocusListener()
		{
			public void focusLost(FocusEvent arg0)
			{
				// In mode 0 the combo is never shown, so an empty field is left alone.
				if (SDataStore.mode2 == 0)
					return;
				if (searchField.getText().equals(""))
					comboBox.setSelectedItem(StringDecoder.decode(5427));
			}

			public void focusGained(FocusEvent arg0)
			{
				searchField.selectAll();
			}
		});

		goButton = new JButton(StringDecoder.decode(19756));
		goButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent event)
			{
				runSearch();
			}
		});
		
		// Both components report to keyPressed, which turns Enter on either of them into a button
		// click.
		searchField.addKeyListener(this);
		goButton.addKeyListener(this);
	
		GridBagLayout gb = new GridBagLayout();
		searchPanel.setLayout(gb);

		GridBagConstraints gc = new GridBagConstraints();

		// Component 1
		gc.gridx = 0;
		gc.gridy = 0;
		gc.insets = new Insets(5, 4, 10, 10);
		gb.setConstraints(comboBox, gc);
		searchPanel.add(comboBox, gc);

		// Component 2
		gc.gridx = 1;
		gc.gridy = 0;
		gc.insets = new Insets(5, 4, 10, 10);
		gb.setConstraints(goButton, gc);
		searchPanel.add(goButton, gc);
		
		searchPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		searchField.requestFocus();
		searchField.grabFocus();
		return searchPanel;
	}
	
	private void runSearch()
	{
		String search = searchField.getText();

		// Only the visible search box needs checking, because mode 0 always searches by the
		// session token.
		if (SDataStore.mode2 != 0)
		{
			if (!isValidCode(search.toUpperCase()))
			{
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(28052), StringDecoder.decode(5898),
						JOptionPane.ERROR_MESSAGE);
				comboBox.grabFocus(); // focus back to the combo box
				return;
			}
			
		}
		
		// An empty result means nothing matched even after a reload, so the linked panels are not
		// touched. The table is still rebuilt from the empty string.
		String columnNames = resolveCodes();
		if (!columnNames.equalsIgnoreCase(""))
		{
			// This must run before selectedClient is updated below, because syncSelection returns
			// early when selectedClient already equals the typed text, so updating first would skip
			// propagating the change to the dashboard and the linked reports.
			syncSelection(true);
		}

		// In mode 0 the shared selection is never changed by this panel.
		if (SDataStore.mode2!= 0)
		{
			MFDashBoardForPIBClient.selectedClient = search;
		}
		
		buildTable(columnNames);
	}
	
	/**
	 * Copies the typed code into the dashboard and into the history, allotment and redeem panels
	 * held by MFDashBoardForPIBClient, and clears their old results. With flag true the dashboard
	 * reruns its own search by clicking its button; with false it only clears its tables. Each
	 * linked panel is skipped when null, and the whole method does nothing in mode 0 or when the
	 * selection already matches the text, ignoring case.
	 */
	public void syncSelection(boolean flag)
	{
			if (SDataStore.mode2 == 0 || MFDashBoardForPIBClient.selectedClient.equalsIgnoreCase(searchField.getText()))
				return;
			else if (MFDashBoardForPIBClient.dashBoardPanel!= null)
			{
				MFDashBoardForPIBClient.dashBoardPanel.codeCombo.setSelectedItem(searchField.getText());
				
				if (flag)
					MFDashBoardForPIBClient.dashBoardPanel.searchButton.doClick(1);
				else
					MFDashBoardForPIBClient.dashBoardPanel.clearTables();
			}

			if (MFDashBoardForPIBClient.historyPanel!= null)
			{
				MFDashBoardForPIBClient.historyPanel.nameCombo.setSelectedItem(searchField.getText());
				if (MFDashBoardForPIBClient.historyPanel.resultPanel != null)
				{
					// Stale results for the previous code are dropped and the panel is repainted,
					// but its search is not rerun.
					MFDashBoardForPIBClient.historyPanel.resultPanel.removeAll();
				}
				MFDashBoardForPIBClient.historyPanel.repaint();
			}
			
			if (MFDashBoardForPIBClient.allotmentReport!= null)
			{
				MFDashBoardForPIBClient.allotmentReport.codeCombo.setSelectedItem(searchField.getText());
				if (MFDashBoardForPIBClient.allotmentReport.resultPanel != null)
				{
					MFDashBoardForPIBClient.allotmentReport.resultPanel.removeAll();
				}
				MFDashBoardForPIBClient.allotmentReport.repaint();
			}

			if (MFDashBoardForPIBClient.redeemReport != null)
			{
				MFDashBoardForPIBClient.redeemReport.codeCombo.setSelectedItem(searchField.getText());
				if (MFDashBoardForPIBClient.redeemReport.resultPanel != null)
				{
					MFDashBoardForPIBClient.redeemReport.resultPanel.removeAll();
				}
				MFDashBoardForPIBClient.redeemReport.repaint();
			}
	}
	
	/**
	 * Rejects the empty string and the default placeholder item. For example, "" or the
	 * placeholder in any case gives false, and any other text gives true.
	 */
	private boolean isValidCode(String code)
	{
		if (code.length() == 0)
		{
			return false;
		}

		else if (code.equalsIgnoreCase(StringDecoder.decode(5427)))
			return false;
		else
			return true;
	}
	
	/**
	 * In search mode a miss triggers SDataStore.loadMarketEntries for that code and exactly one
	 * retry. An empty string is returned if the retry also finds nothing.
	 */
	private String resolveCodes()
	{
		String columnNames = "";

		if (SDataStore.mode2!= 0)
		{
			String enteredCode = searchField.getText().toString();

			columnNames = lookupNames(enteredCode);
			if (columnNames.equalsIgnoreCase(""))
			{
				SDataStore.loadMarketEntries(enteredCode);
				columnNames = lookupNames(enteredCode);
			}
		}
		else
		{
			columnNames = lookupNames(SDataStore.sessionToken);
		}
		return columnNames;
	}
	
	private String lookupNames(String enteredCode)
	{
		String columns = "";

		// Matching is a case-insensitive test of the keys' client part, so one code can collect
		// several rows. Each match is followed by the row separator, and no match gives an empty
		// string.
		for (String key : (Set<String>) SDataStore.marketMap.keySet())
		{
			// The key is lower-cased and tested against the lower-cased code followed by a fixed
			// suffix.
			if (key.toLowerCase().startsWith(enteredCode.toLowerCase() + StringDecoder.decode(5391)))
			{
				// Rows are appended in the map's key iteration order; any ordering the user sees
				// comes from the sorter.
				columns = columns + (String) SDataStore.marketMap.get(key);
				columns = columns + StringDecoder.decode(4402);
			}
		}
		return columns;

	}
		
	private void buildTable(String columnNames)
	{
		if (resultPanel != null)
			resultPanel.removeAll();

		resultPanel.setLayout(new BorderLayout());
		// A new model and sorter are made for each search, so any earlier sort state is discarded.
		tableModel = new MyTableModel();
		tableModel.loadRows(columnNames);
		JPanel panel = new JPanel();

		panel.setLayout(new BorderLayout());
		sorter = new TableSorter(tableModel, 0, -1);
		
		table = new JTable(sorter)
		{
			private static final long serialVersionUID = 1L;

			//Implement table cell tool tips.
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
			{
				// Every cell carries its full text as a tooltip, so truncated values can still be
				// read.
				Component c = super.prepareRenderer(renderer, row, column);
				Object value = getValueAt(row, column);
				String text = value == null ? "" : value.toString();

				// Column 6 is right-aligned and the rest are centred. This index is a view column,
				// which still matches the model because header reordering is turned off below.
				if (column == 6)
				{
					((JComponent) c).setToolTipText(text);
					((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
				}
				else
				{
					((JComponent) c).setToolTipText(text);
					((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
				}
				//Color the selected row, stripe the others
				if (table.getSelectedRow() == row)
				{
					c.setBackground(Color.green);
				}
				else if (row % 2 == 1)
				{
					c.setBackground(new Color(234, 234, 234));
				}
				else
				{
					c.setBackground(Color.white);
				}

				// Cells containing this marker are centred even in column 6.
				if (text.indexOf(StringDecoder.decode(-10585)) != -1)
					((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);

				return c;
			}
		};
		
		// The marker string makes loadRows produce a one-cell message table. Only a real result
		// table gets taller rows and column selection.
		if (!columnNames.equalsIgnoreCase(StringDecoder.decode(11074)))
		{
			table.setRowHeight(30);
			table.setColumnSelectionAllowed(true);
		}
		
		table.setGridColor(new Color(227, 236, 243));
		final JTableHeader header = table.getTableHeader();
		header.setBackground(new Color(227, 236, 243));
		// Keeps view and model column indexes equal, which the column 6 check in prepareRenderer
		// relies on.
		header.setReorderingAllowed(false);

		DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) header.getDefaultRenderer();
		renderer.setHorizontalAlignment(JLabel.CENTER);
		sorter.setTableHeader(header);
		
		scrollPane = new JScrollPane(table);
		//column header viewport with a fixed height
		JViewport vp1 = new JViewport() {
			
			public Dimension getPreferredSize()
			{
				Dimension d = super.getPreferredSize();
				d.height = 30;
				return d;
			}
		};
		
		scrollPane.setColumnHeader(vp1);
		scrollPane.getViewport().setBackground(Color.white);
		panel.add(scrollPane, StringDecoder.decode(9523));
		resultPanel.add(panel);
		// The result panel's children were replaced, so it must be laid out again before the new
		// table shows.
		resultPanel.validate();

		// Only the newly built table gets the listener, so Tab and Z keep working after each
		// rebuild.
		table.addKeyListener(this);
	}
	
	public void keyPressed(KeyEvent e)
	{
		int keycode = e.getKeyCode();
		// Z returns focus to the combo box, but only in modes that show the search panel.
		if (keycode == KeyEvent.VK_Z && SDataStore.mode2 != 0)
		{
			comboBox.grabFocus();
		}
		else if (e.getSource() == table)
		{
			// tab key press action on table
			if (keycode == KeyEvent.VK_TAB)
			{
				// Tab leaves the table for the dashboard's focus component when the table is empty
				// or a row is selected. With rows but no selection, it does nothing here.
				if (table.getRowCount() > 0)
				{
					if (table.getSelectedRow() > -1)
					{
						SDataStore.parentFrame.mfDashBoard.focusComponent.grabFocus();
					}
				}
				else
				{
					SDataStore.parentFrame.mfDashBoard.focusComponent.grabFocus();
				}
			}
		}
		else if ((e.getSource() == searchField) || (e.getSource() == goButton))
		{
			// Enter in the field or on the button runs the same search as a click.
			if (keycode == KeyEvent.VK_ENTER)
			{
				// Goes through the button so the key path and the click path share runSearch.
				goButton.doClick(1);
				updateUI();
			}
		}
	}

	public void keyReleased(KeyEvent e)
	{
	}

	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * Holds the parsed rows in a fixed array. The table's cells are read-only, and setValueAt
	 * ignores writes.
	 */
	class MyTableModel extends AbstractTableModel
	{
		private static final long serialVersionUID = 1L;
		private int count = 0;
		private Object data[][] = new Object[0][0];
		private StringTokenizer st = null;

		private String[] columnNames = null;

		private void loadRows(String columns)
		{
			// The marker string becomes a single headerless cell that shows a message instead of
			// data.
			if (columns.equalsIgnoreCase(StringDecoder.decode(11074)))
			{
				columnNames = new String[1];
				columnNames[0] = "";
				data = new Object[1][1];
				data[0][0] = StringDecoder.decode(72369);
			}
			else
			{
				columnNames = new String[9];

				columnNames[0] = StringDecoder.decode(72439);
				columnNames[1] = StringDecoder.decode(72511);
				columnNames[2] = StringDecoder.decode(72583);
				columnNames[3] = StringDecoder.decode(72656);
				columnNames[4] = StringDecoder.decode(72727);
				columnNames[5] = StringDecoder.decode(72800);
				columnNames[6] = StringDecoder.decode(72879);
				columnNames[7] =  StringDecoder.decode(72947);
				columnNames[8] =  StringDecoder.decode(73015);
				// Rows are split on the separator that lookupNames appends after each match. For
				// example, three matches give count 3 and a 3 by 9 array, because a trailing
				// separator yields no empty token.
				st = new StringTokenizer(columns, StringDecoder.decode(4402));
				count = st.countTokens();
				data = new Object[count][9];

				for (int i = 0; i < count; i++)
				{
					String row = st.nextToken();
					// StringTokenizer skips empty tokens, so an empty field between two separators
					// takes no column. Rows with fewer than nine cells leave the rest null, which
					// the renderer shows as empty text.
					StringTokenizer columnst = new StringTokenizer(row, StringDecoder.decode(4400));
					int j = 0;
					while (columnst.hasMoreTokens())
					{
						String str = columnst.nextToken();
						// This token is stored as the same fixed string that lookupNames appends
						// to codes.
						if (str.equals(StringDecoder.decode(17524)))
						{
							data[i][j] = StringDecoder.decode(5391);
						}
						else
						{
							data[i][j] = str;
						}
						j++;
						fireTableDataChanged();
					}
				}
			}
		}

		public int getColumnCount()
		{
			// columnNames is null until loadRows runs, which buildTable always does before
			// creating the JTable.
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

		public Object getValueAt(int row, int col)
		{
			return data[row][col];
		}

		public boolean isCellEditable(int row, int col)
		{
			return false;
		}

		public void setValueAt(Object value, int rowindex, int colindex)
		{
		}
	}
}
