/*
 * Shows the host's outstanding orders in a sortable table and turns clicks or keys on a row into
 * order-entry or detailed requests on the parent frame. The constructor picks a layout from
 * SDataStore.mode2. With 0 it loads at once for the session token. Otherwise it shows an id combo,
 * a status combo and a search button, and waits for Enter or a click, which copy the inputs into
 * clientId and orderStatus before load(). load() calls fetchData() for the reply and buildTable()
 * to parse it into MyTableModel behind a TableSorter and a custom renderer. Table listeners read
 * rendered background colours back through backgroundAt to decide whether a row's action cells are
 * active.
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
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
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
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Panel showing the outstanding orders received from the host in a
 * sortable table.
 */

public class OFSOutstanding extends JPanel implements FocusListener ,KeyListener, ActionListener {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Last reply from fetchData. A non-null value means a table may already be shown, so fetchData
	 * clears contentPanel before asking again.
	 */
	protected String response = null;
	private String lastText = StringDecoder.decode(2557); // last trimmed text of the component that lost focus
	private JTextField focusedField; // Each text field will grab this variable when focus gained , contains refernce to currently focussed text field
	/**
	 * Sent as request parameters when mode2 is not 0, and copied from the combos on Enter or
	 * search; in mode 0 the constructor sets clientId to the session token.
	 */
	protected String clientId = "";
	protected String orderStatus = "";
	private JTable table;
	private JLabel headerLabel;
	private JScrollPane scrollPane;
	private String headerText = "";
	protected String pendingValue = null;
	public String extraText = "";
	private JPanel topPanel; // panel holding the client id, status and search inputs
	protected JPanel contentPanel; // panel will hold the rendered data from host
	private JComboBox statusCombo;  // combo box containing the order statuses
	JComboBox idCombo;
	private JTextField idField;
	private JButton searchButton;
	private GridBagLayout layout = new GridBagLayout();
	private GridBagConstraints constraints = new GridBagConstraints();
	protected JButton loadButton;
	/**
	 * Formats column 8 values in MyTableModel.setData; the pattern comes from a decoded string.
	 */
	private DecimalFormat formatter;
	/**
	 * Rebuilt on every buildTable call; applyHeaderRenderer creates its renderer from this
	 * instance, so it must be assigned first.
	 */
	private TableSorter sorter;
	
	
	
	/**
	 * Package-private constructor; in mode 0 it performs a host request through load() before it
	 * returns.
	 */
	OFSOutstanding() {	
		this.setLayout(layout);
		formatter = new DecimalFormat(StringDecoder.decode(81422));		
		topPanel = new JPanel();
		topPanel.setLayout(new FlowLayout());
		contentPanel = new JPanel();
		// Copies the history entries into an array so the combo starts with the past ids in the
		// same order.
		String[] vec = new String[SDataStore.historyEntries.size()];
		for (int i = 0; i < SDataStore.historyEntries.size(); i++) {
			vec[i] = (String) SDataStore.historyEntries.elementAt(i);

		}
		idCombo = new JComboBox(vec);
		idCombo.setEditable(true);
		// For window synchronization
		if (SDataStore.parentFrame.commodityKeys != null	&& !SDataStore.parentFrame.commodityKeys.key
				.equalsIgnoreCase("")) {
			idCombo
					.setSelectedItem(SDataStore.parentFrame.commodityKeys.key);
		} else {
			idCombo.setSelectedItem(StringDecoder.decode(5427));
		}
		// Register the editable component of the history combo with this
		// instance.
		idField = (JTextField) (idCombo.getEditor().getEditorComponent());
		idField.addFocusListener(this);
		idField.addKeyListener(this);

		Object[] optionArray = null;
		
			statusCombo = new JComboBox();
			
			// Which statuses are offered depends on two flags; when neither is set the combo stays
			// empty and getSelectedItem returns null.
			if(SDataStore.autoRefresh2 && SDataStore.hasPendingOrders){
				statusCombo.addItem(StringDecoder.decode(9538));
				statusCombo.addItem(StringDecoder.decode(4851));
				statusCombo.addItem(StringDecoder.decode(4909));
				statusCombo.setSelectedItem(StringDecoder.decode(9538));
			}
			else if(SDataStore.autoRefresh2){
				statusCombo.addItem(StringDecoder.decode(4851));
				statusCombo.setSelectedItem(StringDecoder.decode(4851));
			}
			else if(SDataStore.hasPendingOrders){
				statusCombo.addItem(StringDecoder.decode(4909));
				statusCombo.setSelectedItem(StringDecoder.decode(4909));
			}
			statusCombo.setEditable(false);
			statusCombo.addKeyListener(this);
		

		// Both buttons share a label and this listener; actionPerformed tells them apart by
		// source, so the load button reloads with the stored clientId and orderStatus while search
		// reads the combos first.
		loadButton = new JButton(StringDecoder.decode(12061));
		loadButton.addKeyListener(this);
		loadButton.addActionListener(this);
		loadButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		
		searchButton = new JButton(StringDecoder.decode(12061));
		searchButton.addKeyListener(this);
		searchButton.addActionListener(this);

		topPanel.add(idCombo);
		topPanel.add(statusCombo);
		topPanel.add(searchButton);

		// The shared constraints object carries values over, so loadButton keeps gridwidth 3 from
		// the contentPanel setup; topPanel is never added in this mode.
		if (SDataStore.mode2 == 0) {		
			clientId = SDataStore.sessionToken;
			orderStatus = StringDecoder.decode(9538);
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.BOTH;		
			constraints.gridwidth = 3;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;	
			layout.setConstraints(contentPanel, constraints);		
			this.add(contentPanel);

			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.weightx = 0.0d;
			constraints.weighty = 0.0d;
			constraints.fill = GridBagConstraints.NONE;
			layout.setConstraints(loadButton, constraints);
			this.add(loadButton);		
			load();
			
		} else { 
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = 3;
			constraints.weightx = 0.0d;
			constraints.weighty = 0.0d;
			layout.setConstraints(topPanel, constraints);
			this.add(topPanel);		
			
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.weightx = 1d;
			constraints.weighty = 1d;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.gridwidth = 3;
			layout.setConstraints(contentPanel, constraints);
			this.add(contentPanel);
			idCombo.grabFocus();
		}
	}
	
	/**
	 * Propagates the value typed in the id combo to the linked windows when it
	 * differs from the stored key.
	 * 
	 */
	public void syncSelection() {		
		// Only acts when mode2 is not 0 and the typed id differs, case-insensitively, from the
		// stored key; load() calls this before overwriting the key, so the comparison sees the
		// previous value.
		if (SDataStore.mode2 != 0) {
			if (!SDataStore.parentFrame.commodityKeys.key
					.equalsIgnoreCase((String) idCombo.getEditor()
							.getItem())) {
				// Each linked window that exists and shows a different item gets the typed id and
				// has its panel emptied; one whose item already matches is left untouched.
				if (SDataStore.parentFrame.commodityKeys.secondary != null) {
					if (!SDataStore.parentFrame.commodityKeys.secondary.combo
							.getSelectedItem()
							.toString()
							.equalsIgnoreCase(
									(String) idCombo.getEditor()
											.getItem())) {
						SDataStore.parentFrame.commodityKeys.secondary.combo
								.setSelectedItem((String) idCombo
										.getEditor().getItem());
						SDataStore.parentFrame.commodityKeys.secondary.panel
								.removeAll();
					}
				}
				if (SDataStore.parentFrame.commodityKeys.tertiary != null) {
					if (!SDataStore.parentFrame.commodityKeys.tertiary.combo
							.getSelectedItem()
							.toString()
							.equalsIgnoreCase(
									(String) idCombo.getEditor()
											.getItem())) {
						SDataStore.parentFrame.commodityKeys.tertiary.combo
								.setSelectedItem((String) idCombo
										.getEditor().getItem());
						SDataStore.parentFrame.commodityKeys.tertiary.panel
								.removeAll();
					}
				}
				idCombo.grabFocus();
			}
		}
	}

	
	/**
	 * A table will be created which will have all data in tabular format when
	 * the data will be received from the host
	 * 
	 * @param strData response received from the host
	 */
	public void buildTable(final String strData){

		// Every call builds a new label, model, sorter and table and adds them to contentPanel,
		// which fetchData empties beforehand once a reply has been received.
		JPanel panel = new JPanel();
		contentPanel.setLayout(new BorderLayout());		
		headerLabel = new JLabel();
		headerLabel.setOpaque(true);
		headerLabel.setBackground(SDataStore.steelBlue);
		headerLabel.setForeground(Color.WHITE);
		final Font font = headerLabel.getFont();
		final Font fontHeader = new Font(font.getFamily(), Font.BOLD, 11);
		headerLabel.setFont(fontHeader);
		headerLabel.setText(headerText);
		contentPanel.add(headerLabel, StringDecoder.decode(9517));
		final MyTableModel model = new MyTableModel();
		model.setData(strData);
		panel.setLayout(new GridLayout(1, 1));
		// The table reads its rows through the sorter, so row indices used by the listeners,
		// cellValue and backgroundAt refer to the sorter's view of the model.
		sorter = new TableSorter(model, 9, -1);
		table = new JTable(sorter) {
			private static final long serialVersionUID = 1L;

			@Override
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}

			@Override
			public Component prepareRenderer(TableCellRenderer renderer,
					int row, int col) {
				Component c;

				// Styling steps run in order and later ones win: base centring, tooltip, row
				// stripe, column alignment, green selection, then action-cell styling,
				// text-specific alignment and width growth, so a selected action cell ends up
				// grey, not green.
				c = super.prepareRenderer(renderer, row, col);
				((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);


				
				
				String strTemp = String.valueOf(table.getValueAt(row, col));

				if (strTemp == null
						|| StringDecoder.decode(12098).equalsIgnoreCase(strTemp)) {
					((JComponent) c).setToolTipText(null);
				} else {
					((JComponent) c).setToolTipText(strTemp);
				}
				// Odd view rows get the alternate colour; for example row 3 is striped and row 4
				// is white.
				if (row % 2 == 1) {
					c.setBackground(SDataStore.alternateRowColor);
				} else {
					c.setBackground(Color.white);
				}
				if (col == 1||col == 6) {
					((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);
				}
				if (col == 7 || col == 8) {
					((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
				}
				if (row == table.getSelectedRow()) {
					c.setBackground(Color.green);
				}
				
				// Cells matching either action label, and every column 3 cell, get a raised bevel.
				// Their background is the lightGray that backgroundAt callers test for, or the
				// paler grey (235,237,237) when the cell is not in column 3 and the key built from
				// columns 2 and 1 is absent from SDataStore.infoList. Changing these colours
				// changes which actions respond.
				if(StringDecoder.decode(5587).equalsIgnoreCase((String) getValueAt(row, col))||StringDecoder.decode(12246).equalsIgnoreCase((String) getValueAt(row, col))||col==3){
					((JComponent) c).setBorder(BorderFactory.createBevelBorder(
							BevelBorder.RAISED, new Color(255, 255, 255),
							new Color(142, 142, 142), new Color(142, 142, 142),
							new Color(206, 207, 206)));

					
					if(!SDataStore.infoList.contains((String)getValueAt(row,2)+StringDecoder.decode(20666)+(String)getValueAt(row,1))&&col!=3){
						c.setBackground(new Color(235, 237, 237));
						}
					else{
						c.setBackground(Color.lightGray);
					}	

					// Uses a font one point smaller than the one the renderer came back with.
					Font font = c.getFont();
					int fontSize = font.getSize() - 1;
					c.setFont(new Font(font.getFamily(), font.getStyle(),
							fontSize));	
					
					((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);					
				}
				// These two labels are the alternative pair setData writes into the last two
				// columns; they are right and left aligned.
				if(StringDecoder.decode(82575).equalsIgnoreCase((String) getValueAt(row, col))){
				
					((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
				
				}
				if(StringDecoder.decode(82591).equalsIgnoreCase((String) getValueAt(row, col))){
				
					((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);		
				
				}
				
				// This text is the message cell of the one-cell table that setData builds for the
				// marker reply; it is drawn red.
				if (StringDecoder.decode(82605).equalsIgnoreCase((String) getValueAt(row, col))) {
					c.setForeground(Color.RED);
					((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER); 
					
				}
				
				// Column widths only grow: a cell needing 80 px with 1 px spacing widens a 75 px
				// column to 81, while a 90 px column stays 90.
				int width = c.getPreferredSize().width;

				TableColumn column = getColumnModel().getColumn(col);
				column.setPreferredWidth(Math.max(width + getIntercellSpacing().width,
								column.getPreferredWidth()));
				
				
				return c;
			}
			
		};
		
		// clicks on the action cells trigger the matching request
		table.addMouseListener(new MouseAdapter() {
			
				
			@Override
			public void mouseClicked(MouseEvent e) {
				// Clicks are ignored when the reply was the marker string that setData turns into
				// the one-cell table.
				if(!strData.equalsIgnoreCase(StringDecoder.decode(80892))){
					int x = e.getX();
					int y = e.getY();

					int col = columnAt(x, y);			
					int row = rowAt(x, y);
						
					// A click in column 3 asks the parent frame for information on that row's
					// code; any other column goes to handleRowAction, which acts only on an active
					// action cell.
					if (col == 3) {															
						String stockCode = cellValue(row, 3);				
						SDataStore.parentFrame.fetchInfo(stockCode);							
					}
					else {
						handleRowAction(row, col);
					}
				}
			}
			
			@Override
			public void mouseEntered(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();

				int col = columnAt(x, y);
				int row = rowAt(x, y);

				// The hand cursor shows for column 3, for a first-label cell when column 10
				// renders lightGray, or for a second-label cell when column 11 renders lightGray;
				// every other cell gets the default cursor.
				if( col != 3 && (!StringDecoder.decode(5587).equalsIgnoreCase(cellValue(row, col)) || !backgroundAt(table, row, 10).equals(Color.lightGray)) && (!StringDecoder.decode(12246).equalsIgnoreCase(cellValue(row, col)) || !backgroundAt(table, row, 11).equals(Color.lightGray))  ){
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
				else {
					setCursor(new Cursor(Cursor.HAND_CURSOR));
				}		
			}
			
			@Override
			public void mouseExited(MouseEvent e) {
				setCursor(new Cursor(Cursor.DEFAULT_CURSOR));			
			}
			
		});
		
		// Motion events keep the cursor current while the pointer moves between cells, since
		// mouseEntered fires only on entry; drags are ignored.
		table.addMouseMotionListener(new MouseMotionListener() {

			
			@Override
			public void mouseDragged(MouseEvent e) {
				
			}

			
			@Override
			public void mouseMoved(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();

				int col = columnAt(x, y);
				int row = rowAt(x, y);

				// Same cursor rule as on entry.
				if(col != 3 && (!StringDecoder.decode(5587).equalsIgnoreCase(cellValue(row, col)) || !backgroundAt(table, row, 10).equals(Color.lightGray)) &&  (!StringDecoder.decode(12246).equalsIgnoreCase(cellValue(row, col))|| !backgroundAt(table, row, 11).equals(Color.lightGray)) ){
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
				else {
					setCursor(new Cursor(Cursor.HAND_CURSOR));
				}		
			}
		});
		
		// Key presses on the table reach keyPressed, where M and D act on the selected row.
		table.addKeyListener(this);
		// Must run after the sorter is assigned, because the header renderer is created from it.
		applyHeaderRenderer(table);
		
		table.setGridColor(SDataStore.paleBlue);
		JTableHeader header = table.getTableHeader();
		header.setBackground(SDataStore.paleBlue);
		header.setReorderingAllowed(false);	
		
		((DefaultTableCellRenderer)header.getDefaultRenderer())
		 .setHorizontalAlignment(SwingConstants.CENTER);
		header.setReorderingAllowed(false);

		// Connects the sorter to the header so header input reaches the sorter.
		sorter.setTableHeader(header);
		scrollPane = new JScrollPane(table);
		scrollPane.getViewport().setBackground(Color.white);
		panel.add(scrollPane);
		contentPanel.add(panel);
		contentPanel.validate();
	}
	
	/**
	 * Reads the row's fields by column position and forwards them positionally; nothing happens
	 * unless column 11 renders lightGray and the column is not 3.
	 */
	private void handleRowAction(int row, int col) {
		
		String scripSet = cellValue(row, 5);
		String orderNo = cellValue(row, 0);
		String exchange = cellValue(row, 1);
		String stockCode = cellValue(row, 3);
		String quantity = cellValue(row, 4);
		String action = cellValue(row, 2);
		String price = cellValue(row, 7); 
		String orderType = cellValue(row, 8);
		
		if(backgroundAt(table, row, 11).equals(Color.lightGray)&&col!=3){																																								
			
			if(StringDecoder.decode(5587).equalsIgnoreCase(cellValue(row, col))){								
				// The first action label opens order entry with the row's values and the same
				// decoded string for the four remaining fields.
				SDataStore.parentFrame.openOrderEntry(orderNo, exchange, action, price, StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), quantity, stockCode, orderType, scripSet, StringDecoder.decode(4907));
			}
			else if(StringDecoder.decode(12246).equalsIgnoreCase(cellValue(row, col))){
				// The second action label sends a detailed request whose first argument is the
				// session token in mode 0, otherwise the row's column 5 value.
				if(SDataStore.mode2 == 0 ){ 					
					dispatchRequest(SDataStore.sessionToken, stockCode, quantity, exchange, orderNo, price, orderType);							
				}
				else if (SDataStore.mode2 != 0) {
					dispatchRequest(scripSet, stockCode, quantity, exchange, orderNo, price, orderType);				
				}
			}
		}
	}

	/**
	 * Returns the background colour the renderer gives the cell at the
	 * specified row and column
	 * 
	 * @param table
	 * @param i
	 * @param j
	 * @return
	 */
	
	
	public Color backgroundAt(JTable table, int i, int j) {
		// Runs the table's full prepareRenderer override for that cell, so the colour reflects the
		// rules there, and column widths may grow as a side effect.
		TableCellRenderer tableCellRenderer = table.getCellRenderer(i, j);		
		Component comp = table.prepareRenderer(tableCellRenderer, i, j);
		Color c = comp.getBackground();
		
		return c;
	}
	
	/**
	 * Three outcomes: a failed fetch clears the panel; a reply equal to one decoded string shows
	 * an error naming the typed id, clears the stored key and empties the panel; any other reply
	 * builds the table and, when mode2 is not 0, syncs linked windows before storing the typed id
	 * as the new key.
	 */
	public void load(){
		String result = fetchData();
		if (result == null) {
			contentPanel.removeAll();
			contentPanel.repaint();
			return;
		}
		if (result.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077)
					+ (String) idCombo.getEditor().getItem(),
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			if (SDataStore.parentFrame.commodityKeys != null) {
				SDataStore.parentFrame.commodityKeys.key = "";
			}
			contentPanel.removeAll();
			contentPanel.repaint();
		} else {
			buildTable(result);
			if (SDataStore.parentFrame.commodityKeys != null  && SDataStore.mode2 != 0) {
				syncSelection();
				SDataStore.parentFrame.commodityKeys.key = (String) idCombo
						.getEditor().getItem();
			}
		}
	}

	/**
	 * Requests the outstanding orders from the host and returns the response
	 * 
	 * @return
	 */
	public String fetchData(){		
		// On an exception, contentPanel may already be emptied while response keeps its previous
		// value.
		try {
			if (response != null) {
				contentPanel.removeAll();
			}
			// Mode 0 sends the session token; otherwise clientId and orderStatus are joined with
			// the same separator setData uses between fields.
			if (SDataStore.mode2 == 0) {
				response = conInteractive.sendCommand(StringDecoder.decode(82488)
						+ SDataStore.sessionToken + StringDecoder.decode(-19637));
			} else {
				response = conInteractive.sendCommand(StringDecoder.decode(82488) + clientId + StringDecoder.decode(4400)
						+ orderStatus);				
			}
		} catch (Exception e) {
			// On failure the error is logged and null is returned.
			SDataStore.logger.error(StringDecoder.decode(4404), e);
			return null;
		}

		return response;
	}

	/**
	 * 
	 * Table model holding the outstanding order rows
	 * 
	 */
	class MyTableModel extends AbstractTableModel {
		/**
		 * Read-only model filled once by setData; all cells hold Strings.
		 */
		private static final long serialVersionUID = 1L;

		private int rowCount = 0;

		/**
		 * Starts empty so getRowCount returns 0 before setData runs.
		 */
		private Object[][] data = new Object[0][];

		private String[] columnNames; //** Refer to method setData for information about columns

		private java.util.StringTokenizer rowTokenizer = null;

		/**
		 * This method sets the tabular data
		 * 
		 * @param strData
		 */
		private void setData(String strData) {
			// The marker reply becomes a single row and column with an empty header and a message
			// cell.
			if(strData.equalsIgnoreCase(StringDecoder.decode(80892))){			
			
				rowCount = 1;
				data = new Object[rowCount][1];
				columnNames = new String[1];
				columnNames[0] = "";
				data[0][0] = StringDecoder.decode(82605);
			}
			else{
				String[] arrCurrentRow = null;							
				// Rows are split on one decoded delimiter and the row count is the token count, so
				// a reply with three row segments gives a 3 by 13 array; StringTokenizer skips
				// empty segments between adjacent delimiters.
				rowTokenizer = new java.util.StringTokenizer(strData,StringDecoder.decode(4402));
				rowCount = rowTokenizer.countTokens();
				data = new Object[rowCount][13];
				columnNames = new String[13];
				columnNames[0] = StringDecoder.decode(81448);
				columnNames[1] = StringDecoder.decode(81548);
				columnNames[2] = StringDecoder.decode(81646);
				columnNames[3] = StringDecoder.decode(82634);
				columnNames[4] = StringDecoder.decode(82743);
				columnNames[5] = StringDecoder.decode(82273);
				columnNames[6] = StringDecoder.decode(82854);
				columnNames[7] = StringDecoder.decode(82956);
				columnNames[8] = StringDecoder.decode(83063);
				columnNames[9] = StringDecoder.decode(83167);
				columnNames[10] = StringDecoder.decode(83276);
				columnNames[11] = StringDecoder.decode(83378);
				columnNames[12] = StringDecoder.decode(83486);
				
				String strCurrentRow;
				for (int i = 0; i < rowCount; i++) {
					strCurrentRow = rowTokenizer.nextToken();
					StringTokenizer fieldTokenizer = new StringTokenizer(strCurrentRow, StringDecoder.decode(4400));
					int colIndex = 0;
					// The first 11 fields fill columns 0 to 10. A field equal to one decoded
					// string becomes empty, and column 8 is parsed as a double and formatted,
					// keeping the raw text if parsing fails. A row with fewer than 13 fields makes
					// nextToken throw NoSuchElementException, and fields after the 13th are
					// ignored.
					for (int j = 0; j < 11; j++) {
						
						String fieldValue = fieldTokenizer.nextToken();
						if (fieldValue.equals(StringDecoder.decode(17524))) {
							data[i][colIndex] = "";
						}else if(colIndex == 8){
							try{
								data[i][colIndex] = formatter.format(Double.parseDouble(fieldValue));								
							}catch(Exception e){
								data[i][colIndex] = fieldValue;
							}
						} else {
							data[i][colIndex] = fieldValue;
						}
						colIndex++;
					}
					// Fields 12 and 13 are not shown; they choose the labels for columns 11 and
					// 12, giving the action pair unless field 12 or field 13 matches its decoded
					// string.
					String strTemp = fieldTokenizer.nextToken();
					String buySell = fieldTokenizer.nextToken();
										
					if(!strTemp.equalsIgnoreCase(StringDecoder.decode(83594)) && !buySell.equalsIgnoreCase(StringDecoder.decode(34))){
											
						data[i][colIndex] = StringDecoder.decode(5587);
						colIndex++;
						data[i][colIndex] = StringDecoder.decode(12246);
					}
					else {
						data[i][colIndex] = StringDecoder.decode(82575);
						colIndex++;
						data[i][colIndex] = StringDecoder.decode(82591);
					}
					
				}
			}
		}

		/**
		 * Returns column count in table
		 */
		@Override
		public int getColumnCount() {
			// columnNames is only set by setData, so this must not be called before setData runs.
			return columnNames.length;
		}

		/**
		 * Returns row count in table
		 */
		@Override
		public int getRowCount() {
			return data.length;
		}

		/**
		 * returns a particular column name
		 */
		@Override
		public String getColumnName(int col) {
			return columnNames[col];
		}

		/**
		 * returns the value of a particular table cell
		 */
		@Override
		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		/*
		 * Column class is taken from the value in the first row.
		 */
		@Override
		public Class getColumnClass(int c) {
			// The column class comes from row 0; a missing or null cell gives Object.
			Object value = data.length > 0 && c < data[0].length ? data[0][c] : null;
			return value == null ? Object.class : value.getClass();
		}

		/*
		 * No cell is editable.
		 */
		@Override
		public boolean isCellEditable(int row, int col) {
						// With no cell editable, the table never calls setValueAt, which ignores
						// its arguments.
						return false;
		}

		/*
		 * The table data cannot be changed.
		 */
		@Override
		public void setValueAt(Object value, int row, int col) {
		}
	}

	/**
	 * 
	 * Installs the multi-line header renderer, along with the sort indicator
	 * of the table sorter, on every column
	 * 
	 */
	
	
	public Object applyHeaderRenderer(JTable jtable) {

		TableColumnModel columnModel = jtable.getColumnModel();
		// One renderer instance, built on the sorter's inner class around a multi-line renderer,
		// is shared by every column; the method always returns null.
		TableSorter.SortableHeaderRenderer tableHeaderRenderer = sorter.new SortableHeaderRenderer(new MultiLineHeaderRenderer());
		for (Enumeration enumeration = columnModel.getColumns(); enumeration.hasMoreElements();) {
			TableColumn tableColumn = (TableColumn) enumeration.nextElement();
			tableColumn.setHeaderRenderer(tableHeaderRenderer);
		}

		MultiLineHeaderRenderer multiLineHeaderRenderer = null;
		
		return null;
	}

	/**
	 * Returns row at x,y location in table
	 * 
	 * @param x
	 * @param y
	 * @return
	 */
	private int rowAt(int x, int y) {

		// JTable returns -1 for a point outside any row.
		return table.rowAtPoint(new Point(x, y));

	}

	/**
	 * Returns coulmn at x,y location in table
	 * 
	 * @param x
	 * @param y
	 * @return
	 */

	private int columnAt(int x, int y) {

		// JTable returns -1 for a point outside any column.
		return table.columnAtPoint(new Point(x, y));

	}

	/**
	 * Returns the cell string value at the specified row and column
	 * 
	 * @param x row
	 * @param y column
	 * @return
	 */

	private String cellValue(int x, int y) {

		// Every cell holds a String, so the cast succeeds for valid indices.
		return (String) table.getValueAt(x, y);

	}

	/**
	 * Callback method when keys pressed
	 */
	@Override
	public void keyPressed(KeyEvent keyEvent) {
		
				
		int keyValue = keyEvent.getKeyCode();		
		// This listener is registered on the id field, the status combo, both buttons and the
		// table, so Enter in any of them triggers a load. When mode2 is not 0, an id equal to
		// either decoded placeholder value is rejected first.
		if (keyValue == KeyEvent.VK_ENTER) {
			if(SDataStore.mode2 != 0){								
				String dataStatus = (String) idCombo.getEditor().getItem();				
				if(dataStatus.equals(StringDecoder.decode(2557))||dataStatus.equals(StringDecoder.decode(5427))){	
					JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(5852),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
					idCombo.grabFocus();
				} else {
					clientId = (String) idCombo.getEditor().getItem();			
					orderStatus = (String) statusCombo.getSelectedItem();				
					load();
				}
			} else {
				load();
			}
		} else if (keyValue == KeyEvent.VK_ESCAPE) {
			// Closes the linked key window; any exception, including a missing commodityKeys, is
			// ignored.
			try {
				SDataStore.parentFrame.commodityKeys.setClosed(true);
			} catch (Exception e) {
			}
		} else if (keyValue == KeyEvent.VK_Z && keyEvent.isControlDown()) {
			if (SDataStore.mode2 != 0) {
				idCombo.grabFocus();
			}
		}else if ((keyValue == KeyEvent.VK_M || keyValue == KeyEvent.VK_D) && keyEvent.getSource() == table) {
						
			// M and D act as clicks on the second-to-last and last column of the selected row;
			// with 13 columns, M maps to 11 and D to 12.
			if (table.getSelectedRow() != -1) {
				int selectedColumn = 0;
				if (keyValue == KeyEvent.VK_M) {
					selectedColumn = table.getColumnCount() - 2;
				} else if (keyValue == KeyEvent.VK_D) {
					selectedColumn = table.getColumnCount() - 1;
				}
				handleRowAction(table.getSelectedRow(), selectedColumn);
			} 
		} 
	}

	/**
	 * Callback method when key is released
	 */
	@Override
	public void keyReleased(KeyEvent keyEvent) {
	}

	/**
	 * Callback on key typed
	 */
	@Override
	public void keyTyped(KeyEvent keyEvent) {
	}

	/**
	 * Callback method on focus gained event of a text field
	 */
	@Override
	public void focusGained(FocusEvent focusEvent) {
		// Selecting all text on focus lets typing replace the whole id; for other components the
		// last focused text field is selected again.
		if (focusEvent.getComponent() instanceof JTextField) {
			focusedField = (JTextField) focusEvent.getComponent();
			if (focusedField.isEditable()) {
				focusedField.selectAll();
			}
		} else {
			if (focusedField.isEditable()) {
				focusedField.selectAll();
			}
		}
	}

	/**
	 * Callback method on focus lost event of a text field
	 */
	@Override
	public void focusLost(FocusEvent focusEvent) {
		// Records the trimmed text, and refills an empty id field with the value the constructor
		// selects when no key exists, which Enter and search then reject.
		JTextField textField = null;
		if (focusEvent.getComponent() instanceof JTextField) {
			focusedField = (JTextField) focusEvent.getComponent();
			lastText = focusedField.getText().trim();
		} else {
			JComboBox combo = (JComboBox) focusEvent.getComponent();
			lastText = combo.getSelectedItem().toString().trim();
		}
		if (focusedField == idField) {
			if (lastText.equals("")) {
				focusedField.setText(StringDecoder.decode(5427));
			}
		}
	}
	
	/**
	 * Sends the detailed request for the order of the clicked row on the
	 * event dispatch thread
	 * 
	 * @param clientId
	 * @param orderNo
	 * @param exchOrderNo
	 * @param symbol
	 * @param exchange
	 * @param odrQty
	 * @param price
	 */
	private void dispatchRequest(final String clientId, final String orderNo,
			final String exchOrderNo, final String symbol, final String exchange, final String odrQty, final String price) {

		// Posted to the event dispatch thread, so the request runs after the current event
		// finishes; failures are logged with the same decoded message fetchData uses.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				try {					
					SDataStore.parentFrame.sendDetailedRequest(clientId, orderNo, exchOrderNo,
							symbol, exchange, odrQty, price);
				} catch (Exception e) {
					SDataStore.logger.error(StringDecoder.decode(4404), e);
				}
			}
		});
	}

	/**
	 * Callback method when button is hit by clicking or enter hit
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		String dataStatus = (String) idCombo.getEditor().getItem();
		
		// The load button reloads with the stored parameters without checking the typed id; the
		// search button validates the id as Enter does.
		if(e.getSource() == loadButton){
			load();
			}		
		else if(dataStatus.equals(StringDecoder.decode(2557))||dataStatus.equals(StringDecoder.decode(5427))){	
			JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(5852),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
			idCombo.grabFocus();
		}
		else{
			clientId = (String) idCombo.getEditor().getItem();			
			orderStatus = (String) statusCombo.getSelectedItem();				
			load();
			}
	}
}
