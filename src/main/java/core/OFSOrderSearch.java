/*
 * Swing panel that sends a query to the server through conInteractive, parses the delimited reply
 * into a table model with an appended total row, and shows it in a sortable JTable. When
 * SDataStore.mode2 is zero, the panel holds only the results and a refresh button, and the query
 * uses the session token and runs once during construction. Otherwise a search combo, a type box
 * and a search button sit above the results, and Enter or the button stores searchKey and
 * searchType before the query runs. refresh calls fetchData, then showResults, which builds the
 * model, sorter and table. After a successful search in the nonzero mode, the order and trade
 * panels are synced to the searched key. Clicking column 3 of a data row passes that cell's text
 * to mainFrame.fetchInfo.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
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
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;
import java.util.Enumeration;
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
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class OFSOrderSearch extends JPanel implements FocusListener, KeyListener, ActionListener {

	/**
	 * Panel with a search combo box, a type box, a search button and a
	 * result panel which displays the results.
	 */
	protected String response = null;
	/**
	 * Overwritten in focusLost with the trimmed text of the component losing focus, and read only
	 * there.
	 */
	private String searchText = StringDecoder.decode(2557);
	private JTextField focusedText;
	private JComboBox focusedCombo;
	/**
	 * Key and type sent in the nonzero-mode query. The search handlers set both from the combo and
	 * the type box, and mode 0 sets searchKey to the session token.
	 */
	protected String searchKey = "";
	protected String searchType = "";
	private JTable resultTable;
	private JLabel titleLabel;
	private JScrollPane scrollPane;
	private String titleText = "";
	protected String placeholder = null;
	public String label = "";
	protected JPanel resultPanel;
	private JComboBox typeBox;
	JComboBox searchBox;
	private JTextField searchField;
	private JButton searchButton;
	protected JButton refreshButton;
	private DecimalFormat formatter;
	/**
	 * A new sorter is built on each showResults call; applyHeaderRenderer reads it, so that call
	 * must come after the assignment.
	 */
	private TableSorter sorter;
	/**
	 * Reset at each loadData and summed over the parsable column-9 values, e.g. "100" and "250.5"
	 * give 350.5 for the summary row.
	 */
	double totalAmount = 0; // to calculate amount while we show at the table at
							// the end
	

	public OFSOrderSearch() {
		// Initialization

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		setLayout(gbl);
		formatter = new DecimalFormat(StringDecoder.decode(81422));
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new FlowLayout());
		resultPanel = new JPanel();

		// create the search combo box
		String[] searchComboBoxValue = new String[SDataStore.historyEntries.size()];
		for (int i = 0; i < SDataStore.historyEntries.size(); i++)
			searchComboBoxValue[i] = (String) SDataStore.historyEntries.elementAt(i);

		searchBox = new JComboBox(searchComboBoxValue);
		searchBox.setEditable(true);
		// The client id kept on commodityKeys is shown first; otherwise the combo shows the same
		// text that focusLost puts back into an emptied field.
		if(SDataStore.mainFrame.commodityKeys!=null && !SDataStore.mainFrame.commodityKeys.clientId.equalsIgnoreCase(""))
			searchBox.setSelectedItem(SDataStore.mainFrame.commodityKeys.clientId);
		else 
		searchBox.setSelectedItem(StringDecoder.decode(5427));
		// The editable combo's editor is the JTextField that actually receives keystrokes, so the
		// listeners go on it; that is how Enter typed in the combo reaches keyPressed.
		searchField = (JTextField) searchBox.getEditor().getEditorComponent();
		searchField.addFocusListener(this);
		searchField.addKeyListener(this);
		String[] typeComboValue = null;

		typeBox = new JComboBox();
		// The two flags decide the entries. Both true gives three entries with the 9538 text
		// selected, one flag gives a single entry, and neither leaves the box empty, so
		// getSelectedItem returns null and a search stores a null searchType.
		if (SDataStore.autoRefresh2 && SDataStore.hasPendingOrders) {
			
			typeBox.addItem(StringDecoder.decode(9538));
			typeBox.addItem(StringDecoder.decode(4851));
			typeBox.addItem(StringDecoder.decode(4909));
			typeBox.setSelectedItem(StringDecoder.decode(9538));
		} else if (SDataStore.autoRefresh2) {
			typeBox.addItem(StringDecoder.decode(4851));
			typeBox.setSelectedItem(StringDecoder.decode(4851));
		} else if (SDataStore.hasPendingOrders) {
			typeBox.addItem(StringDecoder.decode(4909));
			typeBox.setSelectedItem(StringDecoder.decode(4909));
		}
		typeBox.setEditable(false);

		typeBox.addKeyListener(this); // add key listener to it

		searchButton = new JButton(StringDecoder.decode(12061));
		searchButton.addKeyListener(this);
		searchButton.addActionListener(this);

		topPanel.add(searchBox);
		topPanel.add(typeBox);
		topPanel.add(searchButton);

		// It has the same label as the search button; actionPerformed tells the two apart only by
		// event source.
		refreshButton = new JButton(StringDecoder.decode(12061));
		refreshButton.addKeyListener(this);
		refreshButton.addActionListener(this);
		refreshButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// In mode 0 no search controls are added. The key and type are fixed, and refresh runs
		// here, so constructing the panel issues a server call; resultPanel must already be added
		// for that call to fill it.
		if (SDataStore.mode2 == 0) {
			searchKey = SDataStore.sessionToken;
			searchType = StringDecoder.decode(9538);
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.gridwidth = 3;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbl.setConstraints(resultPanel, gbc);
			add(resultPanel);

			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 0;
			gbc.weighty = 0;
			gbc.fill = GridBagConstraints.NONE;
			gbl.setConstraints(refreshButton, gbc);
			add(refreshButton);

			refresh();

		} else {
			// The top panel takes no extra space, and the result panel below gets all of it
			// through weight 1 and BOTH fill.
			gbc.gridx = 0;
			gbc.gridy = 0;
			gbc.gridwidth = 3;
			gbc.weightx = 0;
			gbc.weighty = 0;
			gbl.setConstraints(topPanel, gbc);
			add(topPanel);
			gbc.gridx = 0;
			gbc.gridy = 1;
			gbc.weightx = 1;
			gbc.weighty = 1;
			gbc.fill = GridBagConstraints.BOTH;
			gbc.gridwidth = 3;
			gbl.setConstraints(resultPanel, gbc);
			add(resultPanel);
			searchBox.grabFocus();

		}

	}

	/**
	 * Pushes the key typed in the search editor into the order and trade panels' combos when it
	 * differs from commodityKeys.clientId, clearing each panel whose selection changes.
	 * Comparisons ignore case. refresh calls this before storing the new clientId, so the check
	 * sees the previous client.
	 */
	public void syncSelection() {
		if(SDataStore.mode2 == 0)return;
		if(!SDataStore.mainFrame.commodityKeys.clientId.equalsIgnoreCase((String)searchBox.getEditor().getItem())) {
			if(SDataStore.mainFrame.commodityKeys.orderPanel != null) {
				if(!SDataStore.mainFrame.commodityKeys.orderPanel.combo.getSelectedItem().toString().equalsIgnoreCase((String) searchBox.getEditor().getItem())) {
					SDataStore.mainFrame.commodityKeys.orderPanel.combo.setSelectedItem((String) searchBox.getEditor().getItem());
					SDataStore.mainFrame.commodityKeys.orderPanel.panel.removeAll();
				}
			}
				
			if(SDataStore.mainFrame.commodityKeys.tradePanel!=null) {
					if(!SDataStore.mainFrame.commodityKeys.tradePanel.combo.getSelectedItem().toString().equalsIgnoreCase((String) searchBox.getEditor().getItem())) {
					SDataStore.mainFrame.commodityKeys.tradePanel.combo.setSelectedItem((String)searchBox.getEditor().getItem());
					SDataStore.mainFrame.commodityKeys.tradePanel.panel.removeAll();
				}
			}
			
			
		}
	}
	/**
	 * This method displays the result of the search in a table
	 * 
	 * @param strData
	 *            The string which contains a collection of searched records
	 */
	public void showResults(final String strData) {
		// A 1x1 GridLayout makes the scroll pane fill this wrapper, which fills the centre of
		// resultPanel.
		final JPanel tempPanel = new JPanel();
		// Old contents are not removed here; fetchData has already cleared resultPanel when there
		// was an earlier reply.
		resultPanel.setLayout(new BorderLayout());

		titleLabel = new JLabel();
		titleLabel.setOpaque(true);
		titleLabel.setBackground(SDataStore.steelBlue);
		titleLabel.setForeground(Color.WHITE);
		Font labelFont = titleLabel.getFont();
		Font newsFont = new Font(labelFont.getFamily(), Font.BOLD, 11);
		titleLabel.setFont(newsFont);
		titleLabel.setText(titleText);

		resultPanel.add(titleLabel, StringDecoder.decode(9517));

		MyTableModel model1 = new MyTableModel();
		model1.loadData(strData);
		tempPanel.setLayout(new GridLayout(1, 1));

		sorter = new TableSorter(model1, 10,
				-1);

		// Rules run in order, and later ones override the background. Stripes come first, then
		// green for the selected row, then light grey for column 3, then the summary tint. So a
		// selected row's column-3 cell ends up light grey, and the last row of a table with more
		// than one row always gets the tint.
		resultTable = new JTable(sorter) {
			public Component prepareRenderer(TableCellRenderer r,
					int row, int col) {
			
				Component c = super.prepareRenderer(r, row, col);
				((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
				
				// String.valueOf turns a null cell into the text "null", so the tooltip is cleared
				// only when the cell text matches the 12098 text.
				String value = String.valueOf(resultTable.getValueAt(row,
						col));		
				if (value != null && !StringDecoder.decode(12098).equalsIgnoreCase(value))
					((JComponent) c).setToolTipText(value);
				else
					((JComponent) c).setToolTipText(null);
                if ((row % 2) == 1)
					 c.setBackground(SDataStore.alternateRowColor);
				else
					c.setBackground(Color.white);
					
				if (col == 1 || col == 6) {
					((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
				}
				else if(col == 7 || col == 8 || col == 9){
					((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
				}
				// The last row is excluded so the summary row never shows as selected.
				if (row == resultTable.getSelectedRow() && row != (resultTable.getRowCount() - 1)) { 
					c.setBackground(Color.green);
				}
				// Column 3 on data rows is drawn as a raised, grey, slightly smaller-font cell; it
				// is the column the click handler acts on.
				if(col == 3 && getRowCount() != (row + 1) )
				{
					((JComponent)c).setBorder(
						    BorderFactory.createBevelBorder(BevelBorder.RAISED,
						    	        new Color(255, 255, 255), 
						    	        new Color(142, 142, 142), 
						    	        new Color(142, 142, 142), 
						    	        new Color(206, 207, 206)
						    	        ));
					c.setBackground(Color.lightGray);
					Font f = c.getFont();
					int s = f.getSize();
					s = s-1;
					c.setFont(new Font(f.getFamily(),f.getStyle(),s));
					
				     ((JLabel)c).setHorizontalAlignment(SwingConstants.CENTER);
				}
				// This matches the single cell that loadData builds for the 80892 reply, which is
				// drawn red.
				if(StringDecoder.decode(83606).equalsIgnoreCase((String)getValueAt(row, col))){
					c.setForeground(Color.RED);
					((JLabel)c).setHorizontalAlignment(SwingConstants.CENTER);
				}
				// A table of one row is not tinted. That covers the no-data table and a reply with
				// zero data rows, whose only row is the summary.
				if((getRowCount() == row + 1 && getRowCount()>1) ){ //Highlight  the total summary row
					c.setBackground(new Color(0xc6c5e1));
			    }
				// Preferred width only grows: it becomes the larger of the current width and this
				// cell's rendered width plus spacing, so each column ends up as wide as the widest
				// cell drawn so far.
				int width=c.getPreferredSize().width;
				TableColumn column=getColumnModel().getColumn(col);
				column.setPreferredWidth(Math.max(width+getIntercellSpacing().width,column.getPreferredWidth()));
				return c;
			} // This exactly align the columns

		};

		resultTable.addMouseListener(new java.awt.event.MouseAdapter() {

			public void mouseClicked(MouseEvent e) {
				// The 80892 reply builds a one-column table, so clicks are ignored there.
				if(!strData.equalsIgnoreCase(StringDecoder.decode(80892))) {
					java.awt.Point p = new java.awt.Point(e.getX(), e.getY());
					int col = columnAt(p);
					int row = rowAt(p);

					String value = valueAt(row, 3);
					// Any data row qualifies; the summary row, which is last, is excluded.
					if (col == 3 && row != (resultTable.getRowCount() - 1)) // a click in column 3 fetches the details
									// of that row
					{
						SDataStore.mainFrame.fetchInfo(value);
					}
				}
			}

			// setCursor here is the enclosing panel's, since the adapter has no such method.
			// Column 3 gets a hand cursor to match its button-like look.
			public void mouseEntered(MouseEvent e) {
				java.awt.Point p = new java.awt.Point(e.getX(), e.getY());
				int col = columnAt(p);

				if (col == 3) {
					setCursor(new Cursor(Cursor.HAND_CURSOR));
				} else {
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			}

			public void mouseExited(MouseEvent e) {
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			}
		});

		resultTable.addMouseMotionListener(new MouseMotionListener() {
			public void mouseDragged(MouseEvent evt) { }

			public void mouseMoved(MouseEvent evt) {
				java.awt.Point p = new java.awt.Point(evt.getX(), evt.getY());
				int col = columnAt(p);

				if (col == 3) {
					setCursor(new Cursor(Cursor.HAND_CURSOR));
				} else {
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});

		// Enter pressed in the table reruns the search through keyPressed.
		resultTable.addKeyListener(this);

		applyHeaderRenderer(resultTable);

		resultTable.setGridColor(SDataStore.paleBlue); // grid color of the table

		JTableHeader th = resultTable.getTableHeader();
		th.setBackground(SDataStore.paleBlue); // set background of header
		((DefaultTableCellRenderer) th.getDefaultRenderer())
				.setHorizontalAlignment(JLabel.CENTER); // To set header Horizontal
		// Alignment
		th.setReorderingAllowed(false);
		// Tying the sorter to the header lets header clicks sort. Disabling reordering keeps view
		// indices 1, 3, 6, 7, 8 and 9, which the renderer and click handler use, on the same
		// columns.
		sorter.setTableHeader(th);

		scrollPane = new JScrollPane(resultTable);
		scrollPane.getViewport().setBackground(Color.white);
		tempPanel.add(scrollPane);
		resultPanel.add(tempPanel);
		// validate lays out the newly added components.
		resultPanel.validate();
	}

	/**
	 * This method refreshes the search result which appears in the table
	 * 
	 */

	public void refresh() {
		// There are three outcomes. A null reply, meaning the command failed, clears the panel.
		// The 40 text shows an error dialog naming the searched key, clears commodityKeys.clientId
		// and clears the panel. Any other reply is shown as a table.
		String strData = fetchData();
		if (strData == null) {
			resultPanel.removeAll();
			resultPanel.repaint();
			return;
		}
		if (strData.equals(StringDecoder.decode(40))) {
			
			JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(11077)
					+ (String) searchBox.getEditor().getItem(), StringDecoder.decode(5564),
					JOptionPane.ERROR_MESSAGE);
			                       
			if (SDataStore.mainFrame.commodityKeys != null)
				SDataStore.mainFrame.commodityKeys.clientId = "";
			resultPanel.removeAll();
			resultPanel.repaint();
			
		}

		else {
			
			showResults(strData);
			if(SDataStore.mainFrame.commodityKeys != null) {
				if(SDataStore.mode2!= 0) {
			       // The sync must run before clientId is overwritten, because it compares against
			       // the old value.
			       syncSelection();
			       SDataStore.mainFrame.commodityKeys.clientId = (String) searchBox.getEditor().getItem();
				} 
			}
			
		}

	}

	/**
	 * This method checks the search type and searches accordingly
	 * 
	 * @return search result as a string
	 */
	public String fetchData() {
		// Mode 0 always queries with the session token. Otherwise the key and type are joined by
		// the same separator that loadData splits columns on.
		try {
			if (response != null)
				resultPanel.removeAll();
			if (SDataStore.mode2 == 0) {
				response = conInteractive.sendCommand(StringDecoder.decode(83599)
						+ SDataStore.sessionToken + StringDecoder.decode(-19637));
				
			} else {
				response = conInteractive.sendCommand(StringDecoder.decode(83599) + searchKey + StringDecoder.decode(4400) + searchType);
			
			}
		} catch (Exception e1) {
			// On failure null is returned.
			response = null;
			SDataStore.logger.logError(StringDecoder.decode(4404), e1);
		}
		return response;
	}

	class MyTableModel extends AbstractTableModel {

		/**
		 * The inner class MyTableModel extends AbstractTableModel. It is used
		 * to create tables in search section
		 */

		private String[] columnNames;
		private int dataRows = 0;
		private Object[][] cells = new Object[0][]; // create object type array
		private StringTokenizer countTokens = null;

		/**
		 * The 80892 reply becomes a 1x1 table. Any other reply is split into rows on the 4402
		 * separator and into columns on 4400, with one extra summary row. For example, two rows
		 * give a 3x12 cell array. Each row must have at most 12 fields; fields it lacks stay null.
		 */
		private void loadData(String data) {
			if(data.equalsIgnoreCase(StringDecoder.decode(80892))) {
			      String[] columnName=new String[1];
			      dataRows= 1;
			      cells = new Object[dataRows][1];
			      columnName[0] ="";
			      columnNames = columnName;
			      cells[0][0] = StringDecoder.decode(83606);
		    }
			else {
				countTokens = new StringTokenizer(data, StringDecoder.decode(4402));
				dataRows = countTokens.countTokens();
				totalAmount = 0;//running total of column 9
				cells = new Object[dataRows+ 1][12];
				String[] columnName = new String[12];
				columnName[0] = StringDecoder.decode(81448);
				columnName[1] = StringDecoder.decode(81548);
				columnName[2] = StringDecoder.decode(81646);
				columnName[3] = StringDecoder.decode(82634);
				columnName[4] = StringDecoder.decode(82743);
				columnName[5] = StringDecoder.decode(83623);
				columnName[6] = StringDecoder.decode(82854);
				columnName[7] = StringDecoder.decode(82956);
				columnName[8] = StringDecoder.decode(83063);
				columnName[9] = StringDecoder.decode(83724);
				columnName[10] = StringDecoder.decode(83167);
				columnName[11] = StringDecoder.decode(83276);
				columnNames = columnName;// tells table about the column name
	
				// loading the table model with the data got from the server
				for (
	
						int row = 0; row < dataRows; row++ // for each row in
															// table
						) {
					
					String tempData = countTokens.nextToken();
					
					StringTokenizer columnSep = new StringTokenizer(tempData, StringDecoder.decode(4400));
	
					int col = 0;
					String cellText;
					while (columnSep.hasMoreTokens()// for each column in a row of
													// the table
					) {
						cellText = columnSep.nextToken();
						// Fields equal to the 17524 text are shown blank.
						if (cellText.equals(StringDecoder.decode(17524))) 
							
						{
							cells[row][col] = "";
						} 
						else
						{
							// A column-9 value is added to the total only when it parses. An
							// unparsable one shows the 5645 text and is left out of the total.
							if(col == 9){
								try {
								cells[row][col] =formatter.format(Double.parseDouble(cellText.toString()));
								totalAmount += Double.parseDouble(cellText.toString());
								}
								catch(Exception e) {
									cells[row][col] =StringDecoder.decode(5645);
								}
									
							} else if(col == 8){
								try {
								cells[row][col] =formatter.format(Double.parseDouble(cellText.toString()));
								}
								catch(Exception e) {
									cells[row][col] = cellText;
								}
									
							} else {
								cells[row][col] = cellText;
								}
						}
						col++;
					}
					
				}//all column data values added
				// The summary row is filled with filler text, with a caption in column 8 and the
				// formatted total in column 9.
				for (int i = 0; i < columnNames.length; i++) {
					cells[dataRows][i] = StringDecoder.decode(2557); // filler for the summary row
					if(i == 8 ) { // summary caption in column 8
						cells[dataRows][i] = StringDecoder.decode(83834);
					}
					else if(i == 9)   {  // total of column 9
						cells[dataRows][i] = formatter.format(totalAmount);
				    }
                    
				}
		    }
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return cells.length;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			return cells[row][col];
		}

		/**
		 * The class comes from the first row's cell, so a null there reports Object. The first row
		 * is the summary row when no data rows came back.
		 */
		public Class getColumnClass(int c) {
			Object value = cells.length > 0 && c < cells[0].length ? cells[0][c] : null;
			return value == null ? Object.class : value.getClass();
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * Cells cannot be changed through the table; isCellEditable also returns false.
		 */
		public void setValueAt(Object aValue, int row, int column) {
		}

	}

	/**
	 * Wraps a MultiLineHeaderRenderer in the sorter's header renderer and sets it on every current
	 * column. It needs sorter to be assigned first and returns null.
	 */
	public Object applyHeaderRenderer(JTable resultTable_p) {
		TableSorter.SortableHeaderRenderer headerRenderer = sorter.new SortableHeaderRenderer(
				new MultiLineHeaderRenderer());
		Enumeration columns = resultTable_p.getColumnModel().getColumns();
		while (columns.hasMoreElements()) {
			TableColumn aColumn = (TableColumn) columns.nextElement();
			aColumn.setHeaderRenderer(headerRenderer);
		}

		String indexType = null;

		String order = null;

		return null;
	}

	private int rowAt(java.awt.Point p) {
		return resultTable.rowAtPoint(p);
	}

	private int columnAt(java.awt.Point p) {
		return resultTable.columnAtPoint(p); // to convert point in to its
												// corresponding column
												// in table
	}

	private String valueAt(int row, int col) {
		// Cells hold Strings or null, so the cast holds for cells filled by loadData.
		String temp = (String) resultTable.getValueAt(row, col);
		return temp;
	}

	/**
	 * Registered on the search editor, the type box, both buttons and the table. In mode 0, Enter
	 * just reruns the stored query. Otherwise it validates and stores a new key and type the way
	 * the search button does.
	 */
	public void keyPressed(KeyEvent e) {

		int keyCode = e.getKeyCode();
		if (keyCode == KeyEvent.VK_ENTER) {
			
			if (SDataStore.mode2 != 0) {
				
			String clientId = (String) searchBox.getEditor().getItem();
			// The combo's initial text and the filler text are rejected as keys, keeping the query
			// and the stored key unchanged.
			if (clientId.equals(StringDecoder.decode(2557)) || clientId.equals(StringDecoder.decode(5427))) {
				JOptionPane.showMessageDialog(SDataStore.mainFrame,
						StringDecoder.decode(5852), StringDecoder.decode(5898),
						JOptionPane.ERROR_MESSAGE);
				searchBox.grabFocus();
				return;
			}

			searchKey = (String) searchBox.getEditor().getItem();

			searchType = (String) typeBox.getSelectedItem();

			refresh();

			} else
				refresh();
		} else if (keyCode == KeyEvent.VK_ESCAPE) {
			// Escape closes the commodityKeys frame; any exception, such as commodityKeys being
			// null, is swallowed.
			try {
				SDataStore.mainFrame.commodityKeys.setClosed(true);
			} catch (Exception ex) {
			}

		}

		else if (e.getKeyCode() == KeyEvent.VK_Z && e.isControlDown()) {
			// In mode 0 the search box is never added to the panel, so there is nothing to focus.
			if (SDataStore.mode2 != 0) {
				searchBox.grabFocus();

			}

		}

	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	public void focusGained(FocusEvent e) {
		if (e.getComponent() instanceof JTextField) {
			focusedText = (JTextField) e.getComponent();
			// Selecting all lets typing replace the previous key.
			if (focusedText.isEditable()) {
				focusedText.selectAll();
			}
		} else {
			focusedCombo = (JComboBox) e.getComponent();
			if (focusedText.isEditable()) {
				focusedText.selectAll();
			}
		}
	}

	public void focusLost(FocusEvent e) {
		JTextField textField = null;
		if (e.getComponent() instanceof JTextField) {
			textField = (JTextField) e.getComponent();
			focusedText = textField;
			searchText = focusedText.getText().trim();
		} else {
			JComboBox comboBox = (JComboBox) e.getComponent();
			searchText = comboBox.getSelectedItem().toString().trim();
		}

		// An emptied search field gets the combo's initial text back; a search with that text is
		// then rejected.
		if (focusedText == searchField && searchText.equals("")) {
			focusedText.setText(StringDecoder.decode(5427));
		}
	}

	public void actionPerformed(ActionEvent evt) {
		// The key is read before the branch, but the refresh button ignores it and reruns the
		// stored searchKey and searchType.
		String clientId = (String) searchBox.getEditor().getItem();
		if (evt.getSource() == refreshButton) {
			refresh();
		} else {
			if (clientId.equals(StringDecoder.decode(2557)) || clientId.equals(StringDecoder.decode(5427))) {
				JOptionPane.showMessageDialog(SDataStore.mainFrame,
						StringDecoder.decode(5852), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				searchBox.grabFocus();
				return;
			}

			searchKey = (String) searchBox.getEditor().getItem();

			searchType = (String) typeBox.getSelectedItem();

			refresh();
		}
	}

}
