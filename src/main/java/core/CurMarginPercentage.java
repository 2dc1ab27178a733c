package core;

import text.StringDecoder;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Internal frame with a symbol filter, a field filter and a refresh button. Below them the content
 * pane shows either a placeholder or the table, never both; the tableShown, placeholderShown and
 * built flags track which one.
 */
class CurMarginPercentage extends PibInternalFrame implements ActionListener {
  private Container contentPane;
  private JTable table;
  private TableModel model;
  private JScrollPane tableScroll;
  private JPanel inputPanel;
  private JLabel fieldLabel, symbolLabel, placeholderLabel;
  private JButton refreshButton;
  private JComboBox filterCombo;
  private JComboBox symbolCombo;
  private Vector pending;
  private Vector symbols;
  private boolean tableShown = false;
  private boolean placeholderShown = false;
  private boolean built = false;
  private JPanel placeholderPanel;
  private String selectedSymbol = StringDecoder.decode(4759);
  private String selectedFilter = StringDecoder.decode(98411);
  private int visibleRows=0;
  private int screenWidth=0;
  private Hashtable rowMap;
  private TableSorter sorter;
  private DecimalFormat formatter;
  
  /**
   * Default constructor with title.
   *
   */
  CurMarginPercentage(){
    super(StringDecoder.decode(166445), true, true, true, true, 72);

    //set up size of frame
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Truncates the screen width to whole pixels; every later setSize reuses it, so the frame
    // always spans the screen.
    screenWidth = (new Double(screenSize.getWidth())).intValue();
    setBounds(0,30,screenWidth,130);
    contentPane = getContentPane();

    //use a GridBagLayout to position components
    GridBagLayout layout = new GridBagLayout();
    GridBagConstraints constraints = new GridBagConstraints();
    formatter = new DecimalFormat(StringDecoder.decode(2225));

    //initialize symbol vector for filter combobox
    symbols=new Vector();
    // Pending symbols go in first, then settled ones not already present. Each symbol appears
    // once, with pending symbols at the top of the combo.
    symbols.clear();
    //add "pending" symbols
    for (int i=0;i<SDataStore.pendingFills.size();i++) {
	  symbols.addElement((String)SDataStore.pendingFills.elementAt(i));
    }
    //add "settled" symbols, excluding any that match those already added because they are pending
    for (int i=0;i<SDataStore.settledFills.size();i++) {
	  String thisSymbol = (String)SDataStore.settledFills.elementAt(i);
	  if (!symbols.contains(thisSymbol)) {
	    symbols.addElement(thisSymbol);
	  }
    }
    //add inputPanel panel to hold fields
    inputPanel = new JPanel();
    inputPanel.setLayout(layout);

    //add symbol label
    symbolLabel = new JLabel();
    symbolLabel.setText(StringDecoder.decode(166486));
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.insets = new Insets(20, 2, 10, 2);
    layout.setConstraints(symbolLabel, constraints);
    inputPanel.add(symbolLabel);

	//add symbol field
    symbolCombo = new JComboBox();
    StringDecoder.decode(2557);
    // This first entry is the one filterRows treats as selecting rows for every symbol.
    symbolCombo.addItem(StringDecoder.decode(10661));
    for (int i=0;i<symbols.size();i++) {
	  String newSymb = (String)symbols.elementAt(i);
      symbolCombo.addItem(newSymb);
    }
    symbolCombo.setEditable(false);
    Object selection = null;
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.insets = new Insets(20, 0, 10, 2);
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    layout.setConstraints(symbolCombo, constraints);
    inputPanel.add(symbolCombo);

	//add field label
    fieldLabel = new JLabel();
	fieldLabel.setText(StringDecoder.decode(166495));
    constraints.gridx = 2;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.EAST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.insets = new Insets(20, 12, 10, 2);
    layout.setConstraints(fieldLabel, constraints);
    inputPanel.add(fieldLabel);

   	//add field filter box
    filterCombo = new JComboBox();
    //load with filter options
    StringTokenizer filterTok = new StringTokenizer(SDataStore.hostName, StringDecoder.decode(4400));
    // The wildcard entry, which filterRows treats as matching every field, is offered only when
    // there is more than one filter to choose between.
    if (filterTok.countTokens() > 1) {
	  filterCombo.addItem(StringDecoder.decode(4759));
    }
    while (filterTok.hasMoreTokens()) {
    	filterCombo.addItem( filterTok.nextToken() );
    }
    constraints.gridx = 3;
    constraints.gridy = 0;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.insets = new Insets(20, 0, 10, 2);
    layout.setConstraints(filterCombo, constraints);
    inputPanel.add(filterCombo);

    //add refresh button
    refreshButton = new JButton(StringDecoder.decode(80086));
    constraints.gridx = 4;
    constraints.gridy = 0;
    constraints.insets = new Insets(20, 12, 10, 2);
    constraints.fill = GridBagConstraints.NONE;
    layout.setConstraints(refreshButton, constraints);
    inputPanel.add(refreshButton);

	//always add input panel
    refreshButton.addActionListener(this);
    symbolCombo.addActionListener(this);
    filterCombo.addActionListener(this);
    refreshButton.addKeyListener(this);
    symbolCombo.addKeyListener(this);
    filterCombo.addKeyListener(this);
    contentPane.add(inputPanel,StringDecoder.decode(9517));
  }

  /**
   * Implement the ActionListener interface. The application generates 
   * action events to respond to user actions that involve changes other
   * than the scrolling and resizing of columns. 
   *
   * @param event the source of the component
   */
  @Override
  public void actionPerformed(ActionEvent event){
    //when the symbol or field filter is changed
    if(rowMap != null && ((event.getSource() == symbolCombo)||(event.getSource() == filterCombo))){
      // filterRows reads rowMap, which loadData fills, so filtering needs at least one load first.
      Vector filteredPositions = filterRows();
	  if (filteredPositions != null && filteredPositions.size() > 0) {
        // If the table is up, it is refreshed in place. If the placeholder is up, the table is
        // built. If neither has been built, nothing is shown until a refresh.
        if(tableShown){
          model.updateRows(filteredPositions);
        }
        if(placeholderShown){
          showTable(filteredPositions);
        }
	  } else {
        visibleRows=0;
        showPlaceholder();
        // Dropping the model makes the next load rebuild the table rather than update a stale one.
        model = null;
	  }
    }

	//load data and display when the refresh button is clicked
    if(event.getSource() == refreshButton) {
      loadData();
    }
    revalidate();
  }

  /**
   * Implement the KeyListener interface. This method is fired when a
   * key is pressed
   *
   * @param event the event value of the key pressed
   */
  @Override
  public void keyPressed(KeyEvent event) {
    int code = event.getKeyCode();
    //if escape key is pressed then close this frame
    if(code == KeyEvent.VK_ESCAPE) {
      try{
        dispose();
      } catch (Exception e){
        SDataStore.logger.error(StringDecoder.decode(4404),e);
      }
    //if the enter key is pressed and the focus is on the refresh button
    //then refresh the data
    } if (code == KeyEvent.VK_ENTER){
      // Enter refreshes only when the refresh button has focus. doClick routes through
      // actionPerformed and so into loadData.
      if (event.getSource()==refreshButton){
        refreshButton.doClick();
      }
    }
    revalidate();
  }

  /**
   * Load CurMarginPercentage data.
   *
   */
  public void loadData() {
    try {
      String resultStr = conInteractive.sendCommand(StringDecoder.decode(166397));

      pending = new Vector();
      pending.clear();
      if (resultStr != null && resultStr.length()>0) {
        // One response prefix means there is no data: the placeholder is shown without a dialog.
        // Another prefix is treated as an error, and a fixed message is shown instead of the
        // server text.
        if (resultStr.startsWith(StringDecoder.decode(11074))) {
          visibleRows=0;
          showPlaceholder();
          model = null;
        }
        else {
          if (resultStr.startsWith(StringDecoder.decode(7322))) {
              StringTokenizer strTok = new StringTokenizer(resultStr, StringDecoder.decode(4400));
              //  the error text is ignored in favor of a friendlier message
              String errStr = strTok.nextToken();
              JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-10818), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
              showPlaceholder();
              model = null;
          }
          else {

            //tokenize and add rows to pending vector
            StringTokenizer cmtok = new StringTokenizer(resultStr, StringDecoder.decode(4402));
            while (cmtok.hasMoreTokens()) {
              pending.add(cmtok.nextToken());
            }

            //store all pending rows in a hashtable keyed by symbol and field
            //this is to facilitate more efficient filtering
            storeRows(pending);
            // This counts every row received, before any filtering.
            visibleRows = pending.size();

            //if the table has not been built and displayed
            if(!tableShown){
              //filter pending data and display only the relevant rows
              Vector filteredPositions = filterRows();
              if (filteredPositions.size() > 0 && filteredPositions != null) {
                showTable(filteredPositions);
              } else {
                visibleRows=0;
                showPlaceholder();
                model = null;
              }
              // The model copies values into its own array, so clearing this vector leaves the
              // table unchanged.
              filteredPositions.clear();
            }
            //if needing to update table
            else {
              if (model != null) {
                Vector updateVector = filterRows();
                model.updateRows(updateVector);
              }
            }
          }
        }
      }
    } catch (Exception ex) {
      SDataStore.logger.error(StringDecoder.decode(4404),ex);
    }
  }

  /**
   * Store pending data in a hashtable for easy retrieval.
   *
   * @param pending all pending data
   */
  public void storeRows(Vector pending) {

	// The map is rebuilt on each load, so rows missing from the latest response disappear. A
	// repeated symbol and field pair keeps only the last row.
	rowMap=new Hashtable();

    for (int i=0; i < pending.size(); i++) {
      // Each row needs at least two fields, or nextToken throws and the load is abandoned in
      // loadData's catch.
      String row=(String)this.pending.elementAt(i);
      //tokenize row
      StringTokenizer strTok = new StringTokenizer(row, StringDecoder.decode(4400));
      //grab field and symbol from row
      String field = strTok.nextToken();
      String symbol = strTok.nextToken();
      String key = field+StringDecoder.decode(4400)+symbol;
      rowMap.put(key, row);
    }
  }

  /**
   * Filter data according to criteria in combo boxes.
   *
   */
  public Vector filterRows() {

    Vector tempFilteredRows = new Vector();
    selectedSymbol=(String)symbolCombo.getSelectedItem();
    selectedFilter=(String)filterCombo.getSelectedItem();

    Enumeration rowKeys = rowMap.keys();
    while (rowKeys.hasMoreElements()) {
      String thisKey = (String)rowKeys.nextElement();

	  // The branches are tried in order. First comes an exact key match. Then a chosen symbol with
	  // the wildcard field matches keys ending in that symbol. Then a chosen field with every
	  // symbol matches keys starting with that field. Finally every symbol returns all rows.
	  if (thisKey.equalsIgnoreCase(selectedFilter+StringDecoder.decode(4400)+selectedSymbol)) {
        tempFilteredRows.add(rowMap.get(thisKey));
	  } else if (!selectedSymbol.equalsIgnoreCase(StringDecoder.decode(10661)) && selectedFilter.equalsIgnoreCase(StringDecoder.decode(4759)) ) {
        if (thisKey.endsWith(StringDecoder.decode(4400)+selectedSymbol)) {
           tempFilteredRows.add(rowMap.get(thisKey));
        }
	  } else if (!selectedFilter.equalsIgnoreCase(StringDecoder.decode(4759)) && selectedSymbol.equalsIgnoreCase(StringDecoder.decode(10661)) ) {
        if (thisKey.startsWith(selectedFilter+StringDecoder.decode(4400))) {
          tempFilteredRows.add(rowMap.get(thisKey));
        }
      } else if(StringDecoder.decode(10661).equalsIgnoreCase(selectedSymbol)){
        // This returns a copy of the pending vector, so clearing or sorting the result leaves pending as it is.
        tempFilteredRows = new Vector(pending);
		//reset filter combo to its first entry for consistency
        filterCombo.setSelectedIndex(0);
      }
    }
    //sort rows
    Collections.sort(tempFilteredRows);
    return tempFilteredRows;
  }

   /**
    * Set placeholder panel and add to content pane.
    *
    */
  public void showPlaceholder() {
    // Nothing happens when the placeholder is already up, so repeated calls never stack
    // placeholder panels.
    if (!built) {
      //create table placeholder
      placeholderPanel = new JPanel();
      placeholderLabel = new JLabel(StringDecoder.decode(-10585));
      placeholderPanel.add(placeholderLabel);
      contentPane.add(placeholderPanel,StringDecoder.decode(9523));
      setSize(screenWidth,140);
      tableShown=false;
      built=true;
      placeholderShown=true;
    }
    else if(tableShown){
      //remove table panel from contentPane
      contentPane.remove(tableScroll);
      //create table placeholder
      placeholderPanel = new JPanel();
      placeholderLabel = new JLabel(StringDecoder.decode(-10585));
      placeholderPanel.add(placeholderLabel);
      setSize(screenWidth,140);
      contentPane.add(placeholderPanel,StringDecoder.decode(9523));
      //set flags
      tableShown=false;
      placeholderShown=true;
      built=true;
    }
    validate();
    revalidate();
    repaint();
  }

  /**
   * Build table and show in content pane.
   *
   * @param filteredRows rows of pending data that pass filter parameters
   */
  public void showTable(Vector filteredRows) {
    //if the table has not yet been built
    if (!built) {
      // When the table is already shown this method does nothing. Callers then update the model
      // instead.
      buildTable(filteredRows);
      tableScroll = new JScrollPane(table);
      contentPane.add(tableScroll, StringDecoder.decode(9523));
      resizeFor(filteredRows);
      tableShown=true;
      placeholderShown=false;
      built=true;
      validate();
      revalidate();
    } else if(placeholderShown){
      //remove placeholder panel from contentPane
      contentPane.remove(placeholderPanel);
      //build table
      buildTable(filteredRows);
      tableScroll = new JScrollPane(table);
      contentPane.add(tableScroll, StringDecoder.decode(9523));
      //validate and repaint table
      resizeFor(filteredRows);
      //set flags
      tableShown=true;
      placeholderShown=false;
      built=true;
      validate();
      revalidate();
    }
  }

  /**
   * Adjust the height of the table according to the number of
   * rows in the table model.
   *
   * @param updatedVec updated vector of row data to display in the table.
   */
  public void resizeFor(Vector updatedVec){
    int rowNum = updatedVec.size();
    // Zero rows leave the size unchanged. From 1 to 12 rows the height is rowHeight*(rows+2)+97;
    // for example, with a 16-pixel row height and 5 rows, 16*7+97 = 209. Thirteen or more rows are
    // capped at 372 and scroll.
    if (rowNum >= 1) {
      if(rowNum < 13){
        setSize(screenWidth,table.getRowHeight()*(rowNum+2)+72+25);
      } else{
	    setSize(screenWidth,372);
      }
    }
  }

  /**
   * Build the table component. We create a TableModel instance that provides
   * the data for the table and use the TableSorter class for sorting
   *
   * @param fillData data to populate the table model
   */
  private void buildTable(Vector fillData)  {
	//set up the table
    model = new TableModel(fillData);

    sorter = new TableSorter(model);

	//create the table with JTable object with custom cell renderer
    table = new JTable(sorter) {
      @Override
      protected JTableHeader createDefaultTableHeader() {
        // The header must be a GroupableTableHeader, because addColumnGroups casts to it. JTable
        // calls this factory while it is being constructed.
        return new GroupableTableHeader(columnModel);
      }
      @Override
      public Component prepareRenderer(TableCellRenderer renderer, int row, int column){
        Component c = super.prepareRenderer(renderer, row, column);
        // The first two columns are text and left-aligned; the value columns are right-aligned.
        // The JLabel cast relies on the renderers being DefaultTableCellRenderer.
        if((column!=0)&&(column!=1)){
          ((JLabel)c).setHorizontalAlignment(JLabel.RIGHT);
        } else {
          ((JLabel)c).setHorizontalAlignment(JLabel.LEFT);
        }
        return c;
      }
    };

    //remove ability to change order of columns
    JTableHeader header = table.getTableHeader();
    // Reordering stays off because grouping and renderers address columns 2 and 3 by position.
    header.setReorderingAllowed(false);
    sorter.setTableHeader(header);
    configureColumns();
  }

  /**
   * Sets a default cell renderer on the given column.
   *
   * @param column column to set the renderer on
   */
  private void applyRenderer(TableColumn column) {
	//set renderer to given column
	column.setCellRenderer(new DefaultTableCellRenderer() {
	  @Override
	  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		//delegate to the default renderer
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	  }
	});
  }

  /**
   * Add column groups and set renderers on the numeric columns. Called from
   * the buildTable method.
   *
   */
  public Object configureColumns() {
	//add column group(s)
	addColumnGroups(table);

	//set renderers on the numeric columns
	applyRenderer(table.getColumn(StringDecoder.decode(11927)));
	// JTable.getColumn looks columns up by identifier and throws IllegalArgumentException when
	// none matches. These names must therefore equal the ones TableModel puts in columnNames.
	applyRenderer(table.getColumn(StringDecoder.decode(4330)));
	applyRenderer(table.getColumn(StringDecoder.decode(5462)));
	if(table.getColumnCount()>3){
	  applyRenderer(table.getColumn(StringDecoder.decode(166403)));
	}

	return null;
  }

  /**
   * Create columngroup(s) on the table header and add them to the table header.
   * Called from the configureColumns method.
   *
   * @param table the table for which we group columns
   */
  private void addColumnGroups(JTable table) {
	TableColumnModel cm = table.getColumnModel();
	// Columns 2 and 3 share one header group spanning both.
	ColumnGroup pctGroup = new ColumnGroup(StringDecoder.decode(166419));

	//group column 2, and column 3 if it exists
	pctGroup.addChild(cm.getColumn(2));
	if (this.table.getColumnCount()>3){
	  pctGroup.addChild(cm.getColumn(3));
	}
	//apply renderer to columns 2 and 3 if they exist
	applyRenderer(cm.getColumn(2));
	if (this.table.getColumnCount()>3){
	  applyRenderer(cm.getColumn(3));
	}
	//add column group to table
	GroupableTableHeader header = (GroupableTableHeader)table.getTableHeader();
	header.addColumnGroup(pctGroup);
  }


/**
 * Table model for CurMarginPercentage data.
 *
 */
  class TableModel extends AbstractTableModel {

    //Initialize variables
    Object rows[][] = null;
    String columnNames[] = null;
    String tempValue = null;
    int rowIndex = 0;

  /**
   * Constructor for TableModel class.
   *
   * @param pending data that is displayed in the table
   */
  TableModel(Vector pending) {

  //get number of columns beyond the first two
  int numCols = new StringTokenizer(SDataStore.columnSpec,StringDecoder.decode(4400)).countTokens()-2;
  columnNames = new String[numCols+2];
  //add first two columns
  columnNames[0]=StringDecoder.decode(11927);
  columnNames[1]=StringDecoder.decode(4330);
  int i=2;
  if (numCols <= 1) {
    //add third column
    String fills=new StringTokenizer(SDataStore.columnSpec,StringDecoder.decode(4400)).nextToken();
    // Example with four tokens: if the first token matches this marker, the columns are the second
    // token followed by the first token plus the suffix. Otherwise the columns are the first token
    // followed by the second token plus the suffix.
    if (StringDecoder.decode(98393).equalsIgnoreCase(fills)) {
      fills+=StringDecoder.decode(166437);
    }
    columnNames[i++]=fills;
  } else if (numCols > 1) {
    StringTokenizer state = new StringTokenizer(SDataStore.columnSpec,StringDecoder.decode(4400));
    if (state.hasMoreTokens()) {
      String fills=state.nextToken();
      String rpt=state.nextToken();
      if (StringDecoder.decode(98393).equalsIgnoreCase(fills)) {
        columnNames[i++]=rpt;
        String rptMTM = fills + StringDecoder.decode(166437);
        columnNames[i++]=rptMTM;
      } else {
        columnNames[i++]=fills;
        String rptMTM = rpt + StringDecoder.decode(166437);
        columnNames[i++]=rptMTM;
      }
    }
  }

  //create array of pending data
  rows = new Object[pending.size()][numCols+2];

   // Each row string must carry exactly four fields. The loop consumes four per pass, and the
   // fourth is read even when only three columns are shown.
   for(int h=0; h<pending.size();h++){
      StringTokenizer strToke = new StringTokenizer((String)pending.elementAt(h),StringDecoder.decode(4400));
      while(strToke.hasMoreTokens()){
        //grab first two columns
        rows[rowIndex][0] = strToke.nextToken();
        rows[rowIndex][1] = strToke.nextToken();
        //grab third column
        tempValue = strToke.nextToken();
        //round and format to fit
        try{
          // Values that do not parse as numbers are kept as raw text instead of failing the row.
          rows[rowIndex][2] = formatter.format(new Double(tempValue));
        } catch (Exception ex){
          rows[rowIndex][2] = tempValue;
        }
        tempValue = null;
        //if a fourth column exists, grab it
        if (getColumnCount()>3){
          tempValue = strToke.nextToken();
          //round and format to fit
          try{
            rows[rowIndex][3] = formatter.format(new Double(tempValue));
          } catch (Exception ex){
            rows[rowIndex][3] = tempValue;
          }
          tempValue = null;
        } else {
          //grab and discard the unused fourth value
          strToke.nextToken();
        }
        //increment row counter
        rowIndex++;
      }
    }
  }

  @Override
  public int getColumnCount() {
    return columnNames.length;
  }

  @Override
  public int getRowCount() {
    return rows.length;
  }

  @Override
  public Object getValueAt(int row, int col) {
    return rows[row][col];
  }

  @Override
  public boolean isCellEditable(int row, int col){
 	return false;
  }

  @Override
  public String getColumnName(int col) {
    return columnNames[col];
  }

  /**
   * The row array is replaced, but the column count is kept, so headers, groups and renderers stay
   * valid.
   */
  private void updateRows(Vector updateRows) {

	//store number of rows now available
	int numrows = updateRows.size();
    tempValue = null;
	//if rows are available
	if (numrows > 0) {
      rows = new Object[numrows][getColumnCount()];
      for (int h=0; h<numrows;h++){
	    //tokenize and grab all fields individually
	    StringTokenizer strToke = new StringTokenizer((String)updateRows.elementAt(h),StringDecoder.decode(4400));
        rows[h][0] = strToke.nextToken();
        rows[h][1] = strToke.nextToken();
        tempValue = strToke.nextToken();
        //round and format to fit
        try{
          rows[h][2] = formatter.format(new Double(tempValue));
        } catch (Exception ex){
          rows[h][2] = tempValue;
        }
        tempValue = null;
        if (getColumnCount()>3){
          tempValue = strToke.nextToken();
          //round and format to fit
          try{
            rows[h][3] = formatter.format(new Double(tempValue));
          } catch (Exception ex){
            rows[h][3] = tempValue;
          }
        } else {
          //grab and discard the unused fourth value
          strToke.nextToken();
        }
	    tempValue = null;
      }

    fireTableDataChanged();

	//adjust size of frame to factor in bottom of screen if array over a given size
	if (numrows < 13) {
	  // This uses the same height rule as resizeFor.
	  setSize(screenWidth,table.getRowHeight()*(numrows+2)+72+25);
	}
	else {
	  //set size to a maximum
	  setSize(screenWidth,372);
	}
      } else {
		//remove data, and set/show placeholder panel
        visibleRows=0;
        // With no rows, the old array stays in the model, but the placeholder replaces the table.
        showPlaceholder();
      }
    }
  }
}
