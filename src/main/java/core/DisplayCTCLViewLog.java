package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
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
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Internal frame listing the status lines whose client id equals filterKey. The lines are fetched
 * from the server, grouped by client id, and shown in a table or an empty-state bar.
 */
public class DisplayCTCLViewLog extends javax.swing.JInternalFrame implements KeyListener,FocusListener {

private Container       		contentPane;

private JButton					refreshButton, exportButton, closeButton;
private JPanel					bottomPanel;
private JLabel 					statusLabel = new JLabel(StringDecoder.decode(-7695));

private JScrollPane     		tableScroll;
private JTable          		table;
private TableModel     			tableModel;
private JTable2CSV				csvExporter;		//used to export table to csv format

boolean 						hasData = false;
public boolean					loading = true;
private String[][]              rows;	// table rows

private String[]               lines = null; // raw lines obtained from the server

private Hashtable 				groupedStatuses = new Hashtable(); // stores the parsed status objects grouped by clientId

private Vector					currentStatuses = new Vector(); // the statuses present for the current filter key

// query constraint
private String 					filterKey; // regular filter key

public DisplayCTCLViewLog(String selectedKey) {
	// Resizable, closable, maximizable and iconifiable.
	super(StringDecoder.decode(152355),true,true,true,true);
   	
	filterKey = selectedKey;
	loading = false;

	contentPane  = getContentPane();

	contentPane.setLayout(new BorderLayout());

	contentPane.addKeyListener(this);
		//configure refresh button
	refreshButton = new JButton(StringDecoder.decode(12061));  refreshButton.addKeyListener(this);
    refreshButton.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent ae){
        	requestRefresh();
        }
	});

		 //configure export button
	exportButton = new JButton(StringDecoder.decode(12259));  exportButton.addKeyListener(this);
    exportButton.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent ae){
        	exportCsv();
        }
	});

		 //configure close button
	closeButton = new JButton(StringDecoder.decode(144331));  closeButton.addKeyListener(this);
    closeButton.addActionListener(new ActionListener(){
    	public void actionPerformed(ActionEvent ae){
        	dispose();
        }
	});

	// Fetch and parse happen before any layout. An empty array comes only from the error-prefix
	// branch of fetchLines. Returning then leaves the frame without buttons, table or model.
	lines = fetchLines();
	parseLines(lines);

	// nothing came back because the server reported an error
	if (lines.length == 0){
		return;
	}

		GridBagLayout gbl = new GridBagLayout();
    	JPanel bottomLabel = new JPanel();
    		bottomLabel.setLayout(gbl);

    	bottomPanel = new JPanel();
    	bottomPanel.add(statusLabel);

    	// info bar
    	JLabel infoLabel = new JLabel(StringDecoder.decode(190488) + filterKey + StringDecoder.decode(190539));
    	// setConstraints keeps a copy, so one constraints object is reused for every cell. Column
    	// 1 stays empty.
    	GridBagConstraints gbc = new GridBagConstraints();

		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridx=0; gbc.gridy=0;
		// The label takes all spare width, which pushes the buttons to the right.
		gbc.weightx = 1.0;
		gbl.setConstraints(infoLabel,gbc);
		bottomLabel.add(infoLabel);

		// refresh button
		gbc.gridx=2; gbc.gridy=0;
		gbc.fill = GridBagConstraints.NONE;
		// Weight is reset so the buttons keep their preferred width.
		gbc.weightx = 0;
		gbc.insets = new Insets(0,0,0,10);
		gbl.setConstraints(refreshButton,gbc);
		bottomLabel.add(refreshButton);

		// export button
		gbc.gridx=3; gbc.gridy=0;
		gbc.insets = new Insets(0,0,0,10);
		gbl.setConstraints(exportButton,gbc);
		bottomLabel.add(exportButton);

		//close button
		gbc.gridx=4; gbc.gridy=0;
		gbc.insets = new Insets(0,0,0,30);
		gbl.setConstraints(closeButton,gbc);
		bottomLabel.add(closeButton);

		bottomLabel.setPreferredSize(new Dimension(800,60));
		contentPane.add(bottomLabel,StringDecoder.decode(9517));


	// The model must exist before createTable, which hands it to the table.
	tableModel = new TableModel();
	createTable();
}


    /**
     * A reply equal to decode(34) becomes a one-item sentinel array, which parseLines stops at.
     * The error-prefix reply shows a dialog and yields an empty array. The decode(40) reply shows
     * a dialog and yields the sentinel. Any other reply is split into lines.
     */
    private String[] fetchLines() {
    	String temp = conInteractive.sendCommand(StringDecoder.decode(155742) + filterKey);
    	if(temp.equals(StringDecoder.decode(34))){
    		String[] nothing={StringDecoder.decode(34)};
    		return nothing;
    	}
		else if (temp.startsWith(StringDecoder.decode(7322))) {
			// If the separator is missing, indexOf gives -1 and substring(0) shows the whole
			// reply.
			JOptionPane.showMessageDialog(DisplayCTCLViewLog.this, temp.substring(temp.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			String[] none = {};
			temp = null;
			return none;
    	}
		else if (temp.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(155749),StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
			String[] t={StringDecoder.decode(34)};
			return t;
		}
		StringTokenizer st = new StringTokenizer(temp, StringDecoder.decode(4402));
    	// StringTokenizer skips empty tokens, so adjacent line separators give no blank lines.
    	String[] ret = new String[st.countTokens()];
    	for (int i=0;st.hasMoreTokens();i++) {
			ret[i]=st.nextToken();
		}
    	temp=null;
    	st=null;
    	return ret;
    }

	private void requestRefresh() {
		refresh();
	}

	// Parses each line into a packetCTCLConStatus and pushes it into groupedStatuses
	private void parseLines(String[] input) {

		// Cleared each call, so a refresh replaces the groups rather than adding to them.
		groupedStatuses.clear();

		for (int i=0;i<input.length && !input[i].equals(StringDecoder.decode(34));i++) {
	    	packetCTCLConStatus status = new packetCTCLConStatus();
	    	// Each line needs at least eight fields, or nextToken throws. Extra fields are
	    	// ignored. Adjacent separators collapse, so an empty field shifts every later field
	    	// left.
	    	StringTokenizer tk = new StringTokenizer(input[i], StringDecoder.decode(4400));
	    	//read clientId
	    	status.clientId = tk.nextToken();
	    	//read status
	    	status.status = tk.nextToken();
	    	//read exchange
	    	status.exchange = tk.nextToken();
	    	//read segment
	    	status.segment = tk.nextToken();
	    	//read status message
	    	status.statusMessage = tk.nextToken();
	    	//read date
	    	status.date = tk.nextToken();
	    	//read time
	    	status.time = tk.nextToken();
	    	//read reason code
	    	status.reasonCode = tk.nextToken();

	    	// Lines keep their arrival order within a client group.
	    	Vector vector = (Vector)groupedStatuses.get(status.clientId);
	    	if(vector==null){
	    		vector=new Vector();
	    		vector.add(status);
	        } else{
	        	vector.add(status);
	        }
	        groupedStatuses.put(status.clientId, vector);
	        status=null;
	        vector=null;
	        tk=null;
	    }
	}


	// groups the statuses for the custom selected filter
	private void groupByFilter() {
		currentStatuses.clear();  // clear the currently grouped messages

		// Only the exact filterKey group is shown. A missing group leaves the table empty.
		Vector vector = (Vector)groupedStatuses.get(filterKey);
		 //add the contents of the filterKey vector to currentStatuses
		if (vector!=null) {
			currentStatuses.addAll(vector);
		}
	}

	private int rowCount() {
		return currentStatuses.size();
	}

	public void fillRows(int rowCount) {
		rows = new String[0][0];
		if(currentStatuses!=null) {
			// Eight columns, matching TableModel. The only caller passes currentStatuses.size().
			rows = new String[rowCount][8];

			for (int i=0; i<currentStatuses.size();i++) {
					packetCTCLConStatus status = (packetCTCLConStatus)currentStatuses.elementAt(i);
					rows[i][0] = status.clientId;
					rows[i][1] = status.status;
					rows[i][2] = status.exchange;
					rows[i][3] = status.segment;
					rows[i][4] = status.statusMessage;
					rows[i][5] = status.date;
					rows[i][6] = status.time;
					rows[i][7] = status.reasonCode;
					status = null;
			}
		}
	}

	private void setLoading(boolean loading){

		this.loading = loading;
	}


	public String titleText() {
		return getTitle();

	}


	public void refresh(){

		// Fetch, parse and view update all run later on the event dispatch thread.
		SwingUtilities.invokeLater(
    	    new Runnable() {
				@Override
				public void run() {
					lines = fetchLines();
					// nothing came back: show the empty state and skip the reload
					if(lines.length==0){
						setLoading(true);

						showEmptyState(true);
						contentPane.remove(tableScroll);
						validate();

				    }else{
				    	setLoading(false);
				    }
					// loading is true only when the fetch came back empty. In that case parse and
					// reload are skipped, and the rows already in the model stay.
					if (isReady()) {
						statusLabel.setText(StringDecoder.decode(-7695));
	            	   	parseLines(lines);
	            		refreshView();
					}
				}
        	}
        );
	}


	private void exportCsv(){
    	// hasData is set by updateTable and cleared by showEmptyState, so export works only while
    	// the table is on screen.
    	if (!hasData) return;
    	csvExporter.export(titleText()+StringDecoder.decode(10665),SDataStore.parentFrame);
    }


	private boolean isReady() {
		if (loading) {
			return false;
		}
		else{
			return true;
		}
    }


    private void createTable() {
    	table = new JTable(){
			@Override
			public Component prepareRenderer(TableCellRenderer r,int rows, int columns)
			{
		    	return super.prepareRenderer(r,rows,columns);
		    }
    	};
    	table.setModel(tableModel);
    	configureTable();
    	tableScroll = new JScrollPane(table);
    	csvExporter = new JTable2CSV(table);
    	refreshView();
    }


    private void refreshView() {

    	// setup data based on filter key
    	groupByFilter();
    	// re-fill the new rows array
    	fillRows(rowCount());

		if (hasData){

			//check to make sure that a row is present
			if (hasStatuses())
			{


		    	// update the table
		    	updateTable();

		    	table.setVisible(true);

		    	// The table and the empty-state bar share one layout region, so the other one is
		    	// removed to keep a single child there.
		    	contentPane.remove(bottomPanel);
		    	contentPane.add(tableScroll,StringDecoder.decode(9523));
		    }
			else
			{

		    	showEmptyState(true);

		    	contentPane.remove(tableScroll);
		    	table.setVisible(false);
		    }
		}
		else
		{
			//check to make sure that a row is present
			if (hasStatuses())
			{

		    	// update the table
		    	updateTable();




		    	table.setVisible(true);
		    	contentPane.remove(bottomPanel);
		    	contentPane.add(tableScroll,StringDecoder.decode(9523));
		    }
			else
			{

		    	showEmptyState(true);
		    }
		}

		// Re-lays out after components were swapped.
		validate();
    }

    private void updateTable()
    {
    	tableModel.setData(rows);

    	// With a row height of 16 and 10 rows, the height is 16*14+45 = 269. From 25 rows on, it
    	// is fixed at 16*28+35 = 483 and the rest scrolls.
    	if(rows.length<25)
    	{
    	   	setSize(800,(table.getRowHeight()*(rows.length+4)+45));
       }
    	else
    	{
       		setSize(800,(table.getRowHeight()*28+35));
       }

    	hasData = true;
    }


    private void showEmptyState(boolean loadingComplete) {

    	if (loadingComplete)
    	{
    		statusLabel.setText(StringDecoder.decode(155684));
    	}
    	else
    	{
    		statusLabel.setText(StringDecoder.decode(-7695));
    	}


		// Every caller passes true, so the finished-loading text is always shown here.
		contentPane.add(bottomPanel,StringDecoder.decode(9523));
    	setSize(800,120);

    	hasData = false;
    }


    private boolean hasStatuses() {
    	boolean result = true;
    	int i=0;

    	// we use the explicit object, which is filled for the table
		// so if there is no data, either we display a blank or the grid, if there is some data
		if (currentStatuses.size()==i)
			result = false;
    	// True exactly when the filtered group has at least one status.
    	return result;
    }


    private void configureTable() {

		// configure all columns
		configureColumns();

		// User cannot reorder the columns
		table.getTableHeader().setReorderingAllowed(false);
		// set table view size
		table.setPreferredScrollableViewportSize(new Dimension(750,100));
		// allow column selection
    	table.setColumnSelectionAllowed(true);
    	// allow one row selection only at a time
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// for handling table related keypresses
		table.addKeyListener(this);
    }


    private void applyRenderer(TableColumn tc){

    		// each column caters and uses its own renderer

    		tc.setCellRenderer(
			// create custom renderer using DefaultTableCellRenderer to handle and display String data
			new DefaultTableCellRenderer(){

	  			@Override
	  			public Component getTableCellRendererComponent(JTable table,Object value,
    	  	                           boolean isSelected,boolean hasFocus,int row,
    	  	                           int col)
				{


          			Component comp=super.getTableCellRendererComponent(table, value, isSelected,hasFocus,row,col); //Use Default Renderer to do the rest

					// set tooltip text
					setToolTipText(String.valueOf(DisplayCTCLViewLog.this.table.getValueAt(row, col)));

					// left align all columns
					((JLabel)comp).setHorizontalAlignment(SwingConstants.LEFT);

          			return comp;

        		}
       		}
    	);

    }


    //----------------FOCUSLISTENER AND KEYLISTENER METHODS-------------------------------------------
    @Override
    public void focusGained(java.awt.event.FocusEvent e) {
  	    JTextField source = (JTextField)e.getComponent();
        if (source.isEditable()) {
    		source.selectAll();
        }
    }

    @Override
	public void focusLost(java.awt.event.FocusEvent e) {								//empty, abstract matched to FocusListener

	}

	@Override
	public void keyPressed(KeyEvent e){

		int code = e.getKeyCode();


		if(code == KeyEvent.VK_ESCAPE)
		{
			try{
          // Exceptions from dispose are swallowed, so Escape never propagates an error.
          dispose();}
			catch(Exception ex){}
		}
		else if (code == KeyEvent.VK_ENTER)
		{
        	// Enter on a focused button does the same as clicking it.
        	if (e.getSource()==refreshButton)
        	{
				requestRefresh();
				return;
			}
			else if (e.getSource()==exportButton)
			{
				exportCsv();
				return;
			}
			else if (e.getSource()==closeButton)
			{
				dispose();
				return;
			}
    	}

		if (code==KeyEvent.VK_P && e.isControlDown())
		{

		}

		else if (code==KeyEvent.VK_S && e.isControlDown()){ exportCsv();}
    }


    @Override
	public void keyReleased(KeyEvent e){												//empty, matched to KeyListener

	}

    @Override
	public void keyTyped(KeyEvent e){

    }

    //--------TABLE MODEL AND RELATED METHODS-------------------------------------

    // contains column names of the Table, number of rows and number of columns
    // and data array accessor methods for loading data
    class TableModel extends AbstractTableModel{

        /**
         * Starts empty so the table can render before the first setData.
         */
        Object[][] data = new Object[0][0];

      	final String[] columnNames = {StringDecoder.decode(176729),StringDecoder.decode(3035),StringDecoder.decode(176737),StringDecoder.decode(155924),StringDecoder.decode(176766),StringDecoder.decode(176748),StringDecoder.decode(155948),StringDecoder.decode(155935)};

        public TableModel()
        {
		}


        	public int getColumnCount() {
            	return columnNames.length;
        	}

        	@Override
        	public Class getColumnClass(int col) {
            	return String.class;
        	}

        	public int getRowCount() {
            	return data.length;
        	}

        	@Override
        	public String getColumnName(int col) {
            	return columnNames[col];
        	}

        	public Object getValueAt(int row, int col) {
            	return data[row][col];
        	}

        	/**
        	 * All cells are read-only.
        	 */
        	public boolean isCellEditable(int row,int col) {
            	return false;
        	}

		private void setData(String[][] rows) {
			// Copies exactly eight columns, so each source row needs at least eight entries.
			data=new Object[rows.length][8];


			for(int i=0;i<rows.length;i++) {
				for(int j=0;j<8;j++) {
					data[i][j]=rows[i][j];
					fireTableDataChanged();
        		}
    		}
		}

    }

    // Specialized to handle text tips for longer strings
    public Object configureColumns(){


		// getColumn looks up by header text. Each name must equal an entry of columnNames, or it
		// throws IllegalArgumentException.
		applyRenderer(table.getColumn(StringDecoder.decode(176729)));
		applyRenderer(table.getColumn(StringDecoder.decode(3035)));
		applyRenderer(table.getColumn(StringDecoder.decode(176737)));
		applyRenderer(table.getColumn(StringDecoder.decode(155924)));
		applyRenderer(table.getColumn(StringDecoder.decode(176766)));
		applyRenderer(table.getColumn(StringDecoder.decode(176748)));
		applyRenderer(table.getColumn(StringDecoder.decode(155948)));
		applyRenderer(table.getColumn(StringDecoder.decode(155935)));
		return null;
    }



}
