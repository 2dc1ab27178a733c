/*
 * Shows communication statistics in an internal frame: one command sent through `conInteractive`
 * returns rows, and each row splits into five tokens. Three tokens fill visible columns and two
 * become tooltips. `refresh` runs from the constructor, the refresh button, or Enter on it. The
 * first call builds the table or a "no data" label; later calls swap between them or reload the
 * model, tracked by `tableShown`, `tableBuilt` and `hasData`. A link passes strings built from
 * `SDataStore` values to `PIBBrowser`, and Escape iconifies the frame.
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class DisplayCommStats
extends PibInternalFrame
implements ActionListener, KeyListener{

	private Container contentPane;
	private TableModel tableModel;
	private JTable table;
	private JScrollPane tableScroll;
	private JButton refreshButton = new JButton(StringDecoder.decode(12061));
	private JPanel bottomPanel = new JPanel();
	private Font labelFont;
	private JPanel labelPanel;
	private JPanel buttonPanel;
	private JPanel linkPanel;
	protected boolean defaultFlag = true;

	/**
	 * `rows` holds the last reply split into row strings; `rowCount` is its size as copied into
	 * the model.
	 */
	private int rowCount = 0;
	private String columnsText = "";
	private Vector rows;
	private StringTokenizer tokenizer;
	/**
	 * Set once the `JTable` and its scroll pane exist; `tableShown` is set earlier, on the first
	 * `buildTable` call, even when that call only shows the label.
	 */
	private boolean tableBuilt = false;
	private boolean tableShown = false;
	/**
	 * True while `tableScroll` is in the content pane; `updateTable` branches on it to decide
	 * whether to add or remove the table.
	 */
	private boolean hasData = false;
	/**
	 * Tooltip texts per row, rebuilt by each `fillModel`, so their lengths always match the
	 * current model.
	 */
	private String[] column1Tips;
	private String[] column2Tips;

	protected DisplayCommStats(){
		super(StringDecoder.decode(106770), true, true, false, true, 67);
		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		refreshButton.addActionListener(this);
		refreshButton.addKeyListener(this);

		labelPanel = new JPanel();

		buttonPanel = new JPanel();
		linkPanel = new JPanel();
		linkPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		bottomPanel.setLayout(new BorderLayout());

		// labels
		JLabel noDataLabel = new JLabel(StringDecoder.decode(-10585));
		JLabel link1 = new JLabel(StringDecoder.decode(106790));
		link1.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		link1.setOpaque(true);
		link1.setForeground(Color.blue);

		link1.addMouseListener(new MouseAdapter(){
			public void mousePressed(MouseEvent e){

				try {
					// Both strings combine fixed decoded pieces with the data file name, session
					// token, date pattern and `mode2`; any exception from the browser call is
					// logged instead of being thrown.
					PIBBrowser.browseUrlPair(SDataStore.dataFileName+StringDecoder.decode(-12409)+StringDecoder.decode(-13277)+SDataStore.sessionToken+StringDecoder.decode(-13269)+SDataStore.dateFormatPattern+StringDecoder.decode(106869)+SDataStore.mode2,
							StringDecoder.decode(9100)+SDataStore.sessionToken);
				} catch (Exception ex) {
					SDataStore.logger.logError(StringDecoder.decode(4404), ex);
				}
			}

		});

		// buttons
		buttonPanel.add(refreshButton);
		bottomPanel.add(buttonPanel, StringDecoder.decode(9517));
		linkPanel.add(link1);
		bottomPanel.add(linkPanel, StringDecoder.decode(5028));

		// labels added to labelPanel
		labelPanel.add(noDataLabel);
		labelFont = new Font(StringDecoder.decode(2199), Font.BOLD, 11);

		tableModel = new TableModel();
		// Runs the first fetch during construction, so the table or the label is placed before the
		// bottom panel is added.
		refresh();

		contentPane.add(bottomPanel, StringDecoder.decode(5028));

	}

	public void actionPerformed(ActionEvent ae){
		Object source = ae.getSource();

		// Only the refresh button is registered with this listener, so this test always selects it
		// here.
		if((JComponent) source == refreshButton){
			refresh();
		}   
	}

	public void keyPressed(KeyEvent ke){
		int m = ke.getKeyCode();
		
		// The table also sends keys here, but Enter triggers a refresh only when the refresh
		// button is the source; Escape iconifies from either.
		if(m == KeyEvent.VK_ENTER){
			if(ke.getSource() == refreshButton){
				refresh();
			}
		}
		else if(m == KeyEvent.VK_ESCAPE){
			try {
				this.setIcon(true);				
			} catch (Exception e) {				
			}
		}

	}
	public void keyReleased(KeyEvent ke){   
	}
	public void keyTyped(KeyEvent ke){   
	}

	/**
	 * Wrapping the array in a `Vector` allows the `contains` checks here and in `updateTable`. The
	 * single-element sentinel from `fetchRows` ends the refresh and leaves the display untouched.
	 * Parsing errors, such as a row with fewer than five tokens, are caught and logged.
	 */
	private void refresh(){

		rows = new Vector(Arrays.asList(fetchRows()));

		if(rows.contains(StringDecoder.decode(11472))){
			return;
		}

		try{
			if(!tableShown){
				buildTable();
			}
			else{
				updateTable();
			}
		}
		catch(Exception e){

			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}

	}

	/**
	 * An error-prefixed reply shows the text after the prefix in a dialog and returns no rows. Two
	 * fixed replies return no rows without a message. A fourth reply shows a dialog and returns
	 * the sentinel that makes `refresh` stop. Any other reply is split into one string per row.
	 */
	private String[] fetchRows(){
		String response = null;
		
		String showsreen = StringDecoder.decode(106784);

		response = conInteractive.sendCommand(showsreen);

		if(response.startsWith(StringDecoder.decode(7322))){
			String index = response.substring(response.indexOf(StringDecoder.decode(7322)) + 2);

			JOptionPane.showMessageDialog(SDataStore.parentFrame, index, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			hasData = false;

			return new String[]{};
		}
		else if((response).equalsIgnoreCase(StringDecoder.decode(11074))){
			return new String[]{};
		}
		else if((response).equals(StringDecoder.decode(30))){

			return new String[]{};
		}
		else if((response).equals(StringDecoder.decode(40))){
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) , StringDecoder.decode(5564) , JOptionPane.ERROR_MESSAGE);
			return new String[]{StringDecoder.decode(11472)};
		}
		tokenizer = new StringTokenizer(response, StringDecoder.decode(4402));
		String[] sta = new String[tokenizer.countTokens()];

		int z = 0;
		while(tokenizer.hasMoreTokens()){
			sta[z] = tokenizer.nextToken();
			z = z + 1;
		}
		tokenizer = null;
		return sta;
	}

	private void buildTable(){
		// Set first, so every later refresh goes to `updateTable` even when this call finds no
		// rows.
		tableShown = true;

		rowCount = countRows();

		if(rowCount == 0){
			showLabelOnly();
		}
		else{
			fillModel(rowCount);
			createTable();
			resizeTable(rowCount);
			contentPane.add(tableScroll);
			hasData = true;
		}
		validate();
	}

	/**
	 * Without a shown table: a marker row, or no rows before any table exists, shows the label;
	 * otherwise the label is replaced by the table, created if needed. With a shown table: a
	 * marker row swaps it for the label; otherwise only the model and size are refreshed.
	 */
	private void updateTable(){
		if(!hasData){
			if(rows.contains(StringDecoder.decode(34)) || (rows.isEmpty() && !tableBuilt)){
				showLabelOnly();
			}
			else{
				contentPane.remove(labelPanel);
				rowCount = countRows();
				fillModel(rowCount);
				if(!tableBuilt){
					createTable();
				}
				resizeTable(rowCount);
				table.setVisible(true);
				contentPane.add(tableScroll);
				hasData = true;
			}
		}
		else{
			if(rows.contains(StringDecoder.decode(34))){
				contentPane.remove(tableScroll);
				table.setVisible(false);
				showLabelOnly();
				hasData = false;
			}
			else{
				rowCount = countRows();
				fillModel(rowCount);
				resizeTable(rowCount);
			}
		}

		validate();
	}

	private int countRows(){

		return rows.size();
	}

	private void showLabelOnly(){
		contentPane.add(labelPanel);
		setSize(800,100);
	}

	/**
	 * Token order per row is column 0, column 1, tooltip for column 1, tooltip for column 2, then
	 * column 2. For example, tokens t1..t5 give the cells t1, t2, t5 with tooltips t3 on the
	 * second cell and t4 on the third.
	 */
	private void fillModel(int rowCount){
		String[][] data = new String[rowCount][3];
		column1Tips = new String[rowCount];
		column2Tips = new String[rowCount];
		String text = "";


		for(int x = 0;x < rows.size();x++){
			text = (String) rows.elementAt(x);
			tokenizer = new StringTokenizer(text, StringDecoder.decode(4400));
			data[x][0] = tokenizer.nextToken();
			data[x][1] = tokenizer.nextToken();
			column1Tips[x]  = tokenizer.nextToken();
			column2Tips[x]  = tokenizer.nextToken();
			data[x][2] = tokenizer.nextToken();
			tokenizer = null;
		}

		tableModel.setData(data);
	}

	private void createTable(){
		table = new JTable(tableModel){
			// The selected row is drawn green and all other rows white. Tooltips are set per cell
			// from the arrays `fillModel` fills, and the first column is cleared so a reused
			// renderer never carries an old tip.
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex){

				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
				((JComponent) c).setToolTipText(null);

				if(table.getSelectedRow() == rowIndex){
					c.setBackground(Color.green);
					c.setForeground(Color.black);
				}
				else{
					c.setBackground(Color.white);
					c.setForeground(Color.black);
				}

				if(vColIndex == 1){
					((JComponent) c).setToolTipText(column1Tips[rowIndex]);
				}
				else if(vColIndex == 2){
					((JComponent) c).setToolTipText(column2Tips[rowIndex]);
				}
				else{
					((JComponent) c).setToolTipText(null);
				}

				return c;
			}
		};

		configureTable();
		tableScroll = new JScrollPane(table);
		tableBuilt = true;
	}

	private void configureTable(){
		applyHeaderRenderer();
		table.setPreferredScrollableViewportSize(new Dimension(750,300));
		table.getTableHeader().setReorderingAllowed(false);
		table.addKeyListener(this);
		// Selecting cell 0,0 needs at least one row; `createTable` is reached only after a check
		// that rows are present.
		table.setColumnSelectionInterval(0, 0);
		table.setRowSelectionInterval(0,0);
	}

	/**
	 * Width stays 320. Height fits the rows plus room for five more, capped at 20 rows. With the
	 * default row height of 16, 4 rows give 16*9+35 = 179, and 12 rows give 16*20+35 = 355.
	 */
	private void resizeTable(int rowCount){

		table.setModel(tableModel);
		if(rowCount < 10){
			setSize(320,(table.getRowHeight() * (rowCount + 5))+35);
		}
		else{
			setSize(320,(table.getRowHeight() * 20)+35);
		}
	}

	public Object applyHeaderRenderer(){
		Object r;
		Object source;

		// One renderer instance is shared by every column header.
		r = new MultiLineHeaderRenderer();

		Enumeration e = table.getColumnModel().getColumns();

		while(e.hasMoreElements()){
			source = e.nextElement();
			((TableColumn) source).setHeaderRenderer((MultiLineHeaderRenderer) r);
		}

		return null;
	}

	/**
	 * Read-only model with three columns; `data` stays null until `setData` runs, so rows must be
	 * filled before the model is queried.
	 */
	class TableModel extends AbstractTableModel{
		Object data[][] = null;

		final String[] columnNames = {StringDecoder.decode(11927) , StringDecoder.decode(22063), StringDecoder.decode(106850)};

		public int getColumnCount(){
			return columnNames.length;
		}

		public int getRowCount(){
			return data.length;
		}

		public String getColumnName(int col){
			return columnNames[col];
		}

		public Object getValueAt(int row, int col){
			return data[row][col];
		}

		/**
		 * Valid column indexes are always below the column count, so no cell is editable.
		 */
		public boolean isCellEditable(int row, int col){
			if(col < getColumnCount()){
				return false;
			}
			else{
				return true;
			}
		}

		/**
		 * Copies the three columns of each row into a fresh array, firing a data-changed event
		 * after each cell.
		 */
		public void setData(String[][] data){
			this.data = new Object[data.length][getColumnCount()];
			int x = 0;
			int r = 0;
			int s = 0;

			for(x = 0;x < data.length;x++){
				r = 0;
				s = 0;

				this.data[x][s] = data[x][r];
				fireTableDataChanged();
				r = r + 1;
				s = s + 1;

				this.data[x][s] = data[x][r];
				fireTableDataChanged();
				r = r + 1;
				s = s + 1;

				this.data[x][s] = data[x][r];
				fireTableDataChanged();
			}
		}
	}

	class MyMouseAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent me) {
			super.mouseClicked(me);
		}
	}

}
