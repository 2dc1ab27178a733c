/*
 * Shows a per-account margin report in an internal frame with two tabs, and both tabs draw on one
 * shared table model. loadData sends a request built from the report title and
 * SDataStore.accountId, parses the reply into the data key/value table, and returns 1 or 0.
 * Callers show a message instead of a table when loadData returns 0 or data is empty.
 * createTablePanel then has TableModel build summary or detail rows from data for the selected
 * tab, wraps a new JTable in a scroll pane and resizes the frame. Pressing refresh always reloads
 * before rebuilding; a tab change reloads first only when the built flag is false.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class Margin_Report extends PibInternalFrame implements ActionListener, KeyListener {
	private static final long serialVersionUID = 1L;
	protected Container contentPane;

    /**
     * One model instance serves every JTable made here; each rebuild replaces its rows array
     * instead of creating a new model.
     */
    TableModel tableModel;
    private JTable table;
    private JScrollPane scrollPane;
    /**
     * Row count of the model as last built, passed to resizeTable: 13 after a summary build and 9
     * after a detail build.
     */
    private int rowCount = 0;
    private String reportTitle;
    
    final JTabbedPane tabs = new JTabbedPane();
    
    /**
     * Last result of loadData: 1 for a parsed reply, 0 when any exception occurred.
     */
    int loaded = 0;
    /**
     * Set true at the end of createTablePanel and cleared before each rebuild; the tab listener
     * uses it to choose between rebuilding from the current data and fetching it again first.
     */
    boolean built = false;

	private DecimalFormat formatter = null;
	
	/**
	 * Every rebuild empties both panels, then adds the new scroll pane to the panel of the
	 * selected tab.
	 */
	JPanel summaryPanel = new JPanel(), detailPanel = new JPanel();
	/**
	 * Keys and values are Strings taken from reply tokens; the row builders look values up by key
	 * and parse them as doubles.
	 */
	Hashtable data = new Hashtable();

    private JButton refreshButton;
    JPanel buttonPanel = new JPanel(); 

    
	/**
	 * str becomes the report title that loadData sends with every request. Data is loaded once
	 * here, and the tabs, the tab listener and the refresh listener are installed only if that
	 * load yields entries; otherwise the frame keeps just the button panel and an empty tab pane.
	 */
	public Margin_Report(String str) {
		super(StringDecoder.decode(192629), false, true, false, true, 99);
		addKeyListener(this);		
		setReportTitle(str);
		// Must be set before any table is built, because both row builders format every amount
		// with it.
		formatter = SDataStore.priceFormat;
		
		contentPane = getContentPane();
		contentPane.addKeyListener(this);
		tableModel = new TableModel();
		BorderLayout bord = new BorderLayout();
		contentPane.setLayout(bord);
		
        refreshButton = new JButton(StringDecoder.decode(12061));
        buttonPanel.add(refreshButton);
        contentPane.add(buttonPanel, StringDecoder.decode(9517));
        contentPane.add(tabs, StringDecoder.decode(9523));

		loaded = loadData();
		// A reply that parses but holds no entries is treated the same as a failed load.
		if (loaded == 0 || data.isEmpty()){
			SDataStore.parentFrame.showMessage(StringDecoder.decode(20375), StringDecoder.decode(5564));
		} else{
			// Container.add returns the component it is given, so each tab receives the scroll
			// pane itself. The first call runs while no tab exists, so getSelectedIndex gives -1,
			// detail rows are built and column 2 is hidden. Adding the first tab selects index 0,
			// so the next call builds summary rows, which the first table then shows too, since
			// both share tableModel.
			tabs.addTab(StringDecoder.decode(192652), summaryPanel.add(createTablePanel()));
			tabs.addTab(StringDecoder.decode(192674), detailPanel.add(createTablePanel()));
			tabs.setSelectedIndex(0);
			
			tabs.addChangeListener(new ChangeListener() {
				public void stateChanged(ChangeEvent e) {
					// Hashtable.toString never returns an empty string, because an empty table
					// prints as a pair of braces. This test therefore depends only on built: when
					// it is true, the rows are rebuilt for the new tab without a new request.
					if(data.toString().length() > 0 && built){
						built = false;
						if(contentPane != null){
							contentPane.remove(table);
							contentPane.remove(scrollPane);				
						}
						// The old table stops listening to the shared model only while its scroll
						// pane still sits in one of the two panels, before those panels are
						// cleared.
						if(scrollPane.getParent() == summaryPanel || scrollPane.getParent() == detailPanel){
							tableModel.removeTableModelListener(table);
						}
						summaryPanel.removeAll();
						detailPanel.removeAll();
						// getColumnCount and getColumnName follow this same index, so the header
						// matches the rows about to be built.
						if(tabs.getSelectedIndex() == 0){
							summaryPanel.add(createTablePanel());
						}else{
							detailPanel.add(createTablePanel());
						}
					}else {
						// Reached when no table is built, for example after a build threw. The
						// report is fetched again first, and a failed or empty reply leaves the
						// panels untouched and shows the message.
						loaded = loadData();
						if (loaded == 0 || data.isEmpty()){
							SDataStore.parentFrame.showMessage(StringDecoder.decode(20375), StringDecoder.decode(5564));
						}else{
							built = false;
							if(contentPane != null){
								contentPane.remove(table);
								contentPane.remove(scrollPane);
								summaryPanel.removeAll();
								detailPanel.removeAll();
							}
							if(tabs.getSelectedIndex() == 0){
								summaryPanel.add(createTablePanel());
							}else{
								detailPanel.add(createTablePanel());
							}
						}
					}
				}
			});
			
			refreshButton.addKeyListener(this);
			refreshButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Each press sends the request twice. The table is rebuilt from the second
					// reply only if both replies parse with entries, and the first failure returns
					// before the second request is sent.
					loaded = loadData();
					if (loaded == 0 || data.isEmpty()){
						SDataStore.parentFrame.showMessage(StringDecoder.decode(20375), StringDecoder.decode(5564));
						return;
					}
					loaded = loadData();
					if (loaded == 0 || data.isEmpty()){
						SDataStore.parentFrame.showMessage(StringDecoder.decode(20375), StringDecoder.decode(5564));
					} else{
						built = false;
						if(contentPane != null){
							contentPane.remove(table);
							contentPane.remove(scrollPane);
							summaryPanel.removeAll();
							detailPanel.removeAll();
						}
						if(tabs.getSelectedIndex() == 0){
							summaryPanel.add(createTablePanel());
						}else{
							detailPanel.add(createTablePanel());
						}
					}
				}
			});			
		} 
	}

	/**
	 * Sends one request for this report and account and turns the reply into data. The reply loses
	 * its first and last characters, then is split on one delimiter into entries, and each entry
	 * is split on a second delimiter into key and value. Returns 1 on success and 0 on any
	 * exception. For example, a null reply or an entry with no second token, where nextToken
	 * throws NoSuchElementException, gives 0; entries parsed before that point stay in data.
	 */
	private int loadData(){
		String title = getReportTitle();
		String reply = conInteractive.sendCommand(StringDecoder.decode(192700) + title + StringDecoder.decode(4400) + SDataStore.accountId);
		try{
			// data belongs to this Margin_Report alone. It is cleared before parsing, so a
			// failed load never leaves the previous report's values behind.
			data.clear();
			// A two-character reply leaves an empty string, so no entry is added and 1 is still
			// returned with data empty. A reply shorter than two characters makes substring throw,
			// giving 0.
			String tmpString = reply.substring(1,reply.length() -1);
			StringTokenizer tmpStr = new StringTokenizer(tmpString, StringDecoder.decode(4905));
			while(tmpStr.hasMoreTokens()){
				// Only the first two tokens of an entry are read, so extra tokens are ignored. A
				// repeated key keeps its last value, since Hashtable.put overwrites.
				StringTokenizer tmpToken = new StringTokenizer(tmpStr.nextToken(), StringDecoder.decode(26009));
				data.put(tmpToken.nextToken(), tmpToken.nextToken());
			}
			return 1;
		} catch(Exception e){ return 0; }
	}

	/**
	 * Sets the frame height from the row count n, with width fixed at 500. Below 10 rows it allows
	 * n+5 row heights, otherwise a fixed 20, plus 60 in both cases. With 16-pixel rows, the 9
	 * detail rows give 14*16+60 = 284 and the 13 summary rows give 20*16+60 = 380.
	 */
	private void resizeTable(int n){
		table.setModel(tableModel);
		if(n < 10){
			setSize(500, (n+5) * this.table.getRowHeight() + 60);
		} else{
			setSize(500, 20 * this.table.getRowHeight() + 60);
		}
	}
	/**
	 * Builds rows for the selected tab into the shared model, wraps a new JTable around it and
	 * returns the scroll pane for the caller to place. It also reassigns the table, scrollPane and
	 * rowCount fields, which the listeners read. An exception from a row builder, such as one
	 * caused by a missing key, passes to the caller.
	 */
	private Component createTablePanel(){
		// Index 0 builds summary rows; any other value, including -1 from an empty tab pane,
		// builds detail rows.
		int index = tabs.getSelectedIndex();
		if(index == 0){
			tableModel.buildSummaryRows();
		} else
		{ 
			tableModel.buildDetailRows(); 
		}
		table = new JTable(tableModel) {
			private static final long serialVersionUID = 1L;
			// Renderer components are reused from cell to cell, so every branch sets both colours
			// again; otherwise a highlight would carry over into later cells. Cells whose text
			// contains the first marker get a grey background, and those with the second marker
			// get another background and bold 11-point text.
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
				if (table.getValueAt(rowIndex, vColIndex).toString().contains(StringDecoder.decode(192707))){
					((JComponent)c).setBackground(new Color(206, 207, 206));
					((JComponent)c).setForeground(Color.BLACK);
				} else if (table.getValueAt(rowIndex, vColIndex).toString().contains(StringDecoder.decode(157894))){
						((JComponent)c).setBackground(new Color(13026785));
						((JComponent)c).setForeground(Color.BLACK);
						((JComponent)c).setFont(new Font("", Font.BOLD, 11));
					} else {
						((JComponent)c).setBackground(Color.WHITE);
						((JComponent)c).setForeground(Color.BLACK);
					}
				return c;
				}
		};
		table.setModel(tableModel);
		configureHeaders();
		table.setPreferredScrollableViewportSize(new Dimension(600, 32));
		table.addKeyListener(this);
		// The constructor's first build sees -1 because no tab exists yet. removeColumn hides the
		// third column from this view only, and the model still reports three columns.
		if (index == -1){
			table.removeColumn(table.getColumnModel().getColumn(2));
		}
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		new TableColumnAdjuster(table).adjustColumns();
		rowCount = tableModel.getRowCount();
		
		scrollPane = new JScrollPane(table);

		resizeTable(rowCount);
		// Set last, so built stays false if any earlier step throws, and the next tab change then
		// fetches the data again.
		built = true;
		return scrollPane;
	}
	
	public void keyReleased(KeyEvent e) {	}
	public void keyTyped(KeyEvent e) {	}
		
	private void setReportTitle(String nm){
		reportTitle = nm;
	}
	private String getReportTitle(){
		return reportTitle;
	}
	/**
	 * The override only calls the superclass, so the column keeps the default rendering, and
	 * prepareRenderer in createTablePanel still recolours the result afterwards.
	 */
	private void styleColumn(TableColumn col){
		col.setCellRenderer(new DefaultTableCellRenderer(){
			private static final long serialVersionUID = 1L;
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column){
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				return c;
			}			
		});
	}
	public Object configureHeaders(){
		// JTable.getColumn finds a column by identifier. Every column name here is empty, so the
		// first column matching the empty identifier is the one styled. A single
		// MultiLineHeaderRenderer is then shared by all columns, and the method always returns
		// null.
		styleColumn(table.getColumn(""));
		MultiLineHeaderRenderer r = new MultiLineHeaderRenderer();
		Enumeration en = table.getColumnModel().getColumns();
		while(en.hasMoreElements()){
			((TableColumn)en.nextElement()).setHeaderRenderer(r);
		}
		return null;
	}
	public void actionPerformed(ActionEvent e) { }

    /**
     * Read-only model over a rows array that buildSummaryRows or buildDetailRows replaces. Column
     * count and names follow the selected tab, and since both label arrays hold three entries,
     * every view gets three columns. rows starts null and is filled by a builder before
     * createTablePanel makes a JTable over the model.
     */
    class TableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
        Object[][] rows = null;

        /**
         * Both tabs use empty header labels, which is why configureHeaders can look a column up by
         * the empty identifier.
         */
        String detailColumns[] = {"", "", ""};
        String summaryColumns[] = {"", "", ""};

        public int getColumnCount() {
            if(tabs.getSelectedIndex() == 0){ return summaryColumns.length; }
            else{ return detailColumns.length; }         
        }
        public int getRowCount() { return rows.length; }       
        public String getColumnName(int col) { if(tabs.getSelectedIndex() == 0){ return summaryColumns[col]; } else { return detailColumns[col]; }}
        public Object getValueAt(int row, int col) { return rows[row][col]; }
        public boolean isCellEditable(int row, int col) { return false; }
        
        /*
         *   SUMMARY ROWS
         */
	    private void buildSummaryRows() {
	    	// Fills 13 rows of three cells: a label, an amount wrapped in fixed text, and a
	    	// trailing text cell. Each amount parses one or more data values as doubles and adds
	    	// them. For example, if the two values in the first row are 1000 and -250, Math.abs
	    	// makes the sum 1000 + 250 = 1250 before formatting. A missing key makes toString
	    	// throw NullPointerException, and non-numeric text throws NumberFormatException;
	    	// neither is caught here.
	    	int r = 0, c = 0;
	    	rows = null;
	    	rows = new Object[13][3];
            rows[r][c] = StringDecoder.decode(193402);
            rows[r][++c] = StringDecoder.decode(171894) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193451)).toString()) + Math.abs(Double.parseDouble(data.get(StringDecoder.decode(193466)).toString()))) + StringDecoder.decode(172024);
            rows[r][++c] = StringDecoder.decode(193487);
            // Each call tells listeners to re-read the whole model; only the final call, after the
            // last row, sees every cell filled.
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(193521);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193552)).toString()) + Double.parseDouble(data.get(StringDecoder.decode(193570)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(193587);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(193614);
            // Adds three values, the middle one again through Math.abs and with the same key as in
            // the first row.
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193660)).toString()) + Math.abs(Double.parseDouble(data.get(StringDecoder.decode(193466)).toString())) + Double.parseDouble(data.get(StringDecoder.decode(193681)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(193587);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(193694);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193747)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(193587);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(192948);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193778)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(193587);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(193795);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193840)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(193587);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(193857);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193904)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(193587);
            fireTableDataChanged(); r++; c = 0;
            // This row and the next three each sum a pair of keys that buildDetailRows shows side
            // by side, so each amount equals the two columns of one detail row added together.
            rows[r][c] = StringDecoder.decode(193921);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(192983)).toString()) + Double.parseDouble(data.get(StringDecoder.decode(193004)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(193587);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(193961);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(192900)).toString()) + Double.parseDouble(data.get(StringDecoder.decode(192922)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(193587);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(194006);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193221)).toString()) + Double.parseDouble(data.get(StringDecoder.decode(193243)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(193587);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(194051);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193171)).toString()) + Double.parseDouble(data.get(StringDecoder.decode(193194)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(193587);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(194101);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(194152)).toString()) + Double.parseDouble(data.get(StringDecoder.decode(194170)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(193587);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(194185);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(194227)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(193587);
            fireTableDataChanged();
        }
	    /*
	     *  DETAIL ROWS
	     */	    
	    private void buildDetailRows() {
	    	int r = 0, c = 0;
	    	rows = null;
	    	// Fills 9 rows: two blocks of four and one final row. Each block has a label-only
	    	// heading row, two rows with one value per column, then a total row that adds those
	    	// two values column by column. For example, 300 and 200 in one column give 500 in the
	    	// total row. The last row shows two further values. Missing keys or non-numeric text
	    	// throw as in buildSummaryRows.
	    	rows = new Object[9][3];
            rows[r][c] = StringDecoder.decode(192711);
            rows[r][++c] = StringDecoder.decode(192763);
            rows[r][++c] = StringDecoder.decode(192811);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(192860);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(192900)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(192922)).toString())) + StringDecoder.decode(-22404);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(192948);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(192983)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193004)).toString())) + StringDecoder.decode(-22404);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(193029);
            rows[r][++c] = StringDecoder.decode(193079) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(192983)).toString()) + Double.parseDouble(data.get(StringDecoder.decode(192900)).toString())) + StringDecoder.decode(193095);
            rows[r][++c] = StringDecoder.decode(193079) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193004)).toString()) + Double.parseDouble(data.get(StringDecoder.decode(192922)).toString())) + StringDecoder.decode(193095);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(193114);
            rows[r][++c] = StringDecoder.decode(192763);
            rows[r][++c] = StringDecoder.decode(192811);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(192860);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193171)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193194)).toString())) + StringDecoder.decode(-22404);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(192948);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193221)).toString())) + StringDecoder.decode(-22404);
            rows[r][++c] = StringDecoder.decode(71284) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193243)).toString())) + StringDecoder.decode(-22404);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(193269);
            rows[r][++c] = StringDecoder.decode(193079) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193221)).toString()) + Double.parseDouble(data.get(StringDecoder.decode(193171)).toString())) + StringDecoder.decode(193095);
            rows[r][++c] = StringDecoder.decode(193079) + formatter.format(Double.parseDouble(data.get(StringDecoder.decode(193243)).toString()) + Double.parseDouble(data.get(StringDecoder.decode(193194)).toString())) + StringDecoder.decode(193095);
            fireTableDataChanged(); r++; c = 0;
            rows[r][c] = StringDecoder.decode(193319);
            // The value is cast to String instead of converted with toString; loadData stores only
            // String tokens, and Double.parseDouble throws NullPointerException if the key is
            // absent.
            rows[r][++c] = StringDecoder.decode(193079) + formatter.format(Double.parseDouble((String)data.get(StringDecoder.decode(193376)))) + StringDecoder.decode(193095);
            rows[r][++c] = StringDecoder.decode(193079) + formatter.format(Double.parseDouble((String)data.get(StringDecoder.decode(193387)))) + StringDecoder.decode(193095);
            fireTableDataChanged();       
        }
    }
}
