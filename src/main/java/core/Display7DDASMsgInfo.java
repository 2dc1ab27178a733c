package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A dialog that shows lines of text in a two-column table, or a status label
 * when a marker line is present.
 */
public class Display7DDASMsgInfo extends JDialog implements KeyListener, ActionListener {

    /*
     * GUI components.
     */
    private Container contentPane;

    private JPanel labelPanel;

    private JPanel buttonPanel;

    private JFrame owner;

    private JLabel statusLabel;

    private JButton closeButton;

    private JScrollPane scrollPane;

    private JTable table;

    private TableModel tableModel;

    /*
     * non-GUI components
     */
    private String[] lines;

    private Object[][] parsedRows;

    private boolean expanded = false;

    private String rawText;

    protected boolean notifyOnClose = false;

    public Display7DDASMsgInfo(JFrame owner, String rawText, boolean noclose) {
	super(owner);
	this.setTitle(StringDecoder.text(176708));
	this.setModal(true);

	this.owner = owner;
	this.rawText = rawText;

	this.setResizable(true);
	buildLayout();

	// When set, closing by the window control, the close button or escape all send the same
	// message to the parent frame.
	notifyOnClose = noclose;
	
	this.addWindowListener(new WindowAdapter() {
	    
	    @Override
	    public void windowClosing(WindowEvent e) {
		if(notifyOnClose) {
		    // This covers closing with the window control. The close button and escape send the
		    // same message themselves before dispose.
		    SDataStore.parentFrame.showProgressReport(StringDecoder.text(5427), StringDecoder.text(4898));
		}
	    }
	});
    }

    /**
     * Build this dialog's GUI.
     */
    private void buildLayout() {
	// Define the content pane and panels.
	contentPane = getContentPane();
	contentPane.setLayout(new BorderLayout());
	contentPane.addKeyListener(this);

	labelPanel = new JPanel();
	buttonPanel = new JPanel();

	// Define the close button and assign this
	// class to process the button clicks.
	closeButton = new JButton(StringDecoder.text(-31002));
	buttonPanel.add(closeButton);
	closeButton.addActionListener(this);
	closeButton.addKeyListener(this);

	// Define the status label.
	labelPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
	statusLabel = new JLabel(StringDecoder.text(-7695));
	labelPanel.add(statusLabel);

	// Add the panels to the content pane.
	contentPane.add(labelPanel);
	contentPane.add(labelPanel, StringDecoder.text(9517));

	// Create the table model.
	tableModel = new TableModel();

	// Create table with data.
	createTable();

    }

    /**
     * Called when the close button is clicked.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == closeButton) {
	    if (notifyOnClose) {
		SDataStore.parentFrame.showProgressReport(StringDecoder.text(5427), StringDecoder.text(4898));
	    }
	    this.dispose();
	}
    }

    /**
     * Splits raw text passed in constructor into individual lines. Return value can possibly be a size-zero array.
     */
    private String[] splitLines() {
	// use a StringTokenizer to split the text into lines.
	// just want the tokens; delimiters excluded.
	StringTokenizer st = new StringTokenizer(rawText, StringDecoder.text(4402));
	// create a String array to store all lines
	String[] lines = new String[st.countTokens()];
	// read each line into array
	int i = 0;
	while (st.hasMoreTokens()) {
	    lines[i] = st.nextToken();
	    i++;
	}
	// null StringTokenizer for garbage collection
	st = null;
	// rawText is cleared here, so this method gives lines only on the first call. Empty segments
	// between delimiters yield no tokens, and text made only of delimiters gives a size-zero
	// array.
	rawText = null;

	return lines;
    }

    /**
     * Create this dialog's table, and add it to the host container. To be called just once; constructor invocation.
     */
    private void createTable() {
	table = new JTable() {

	    @Override
	    public Component prepareRenderer(TableCellRenderer renderer, int aRow, int aColumn) {
		Component component = super.prepareRenderer(renderer, aRow, aColumn);
		// get the value for column 0 within the row
		String value = "";
		try {
		    value = ((String) table.getValueAt(aRow, 0)).trim();
		} catch (NullPointerException e) {
		    value = "";
		}
		// The selected row is green across both columns and every other row is white, whatever the
		// cell value.
		if (table.getSelectedRow() == aRow) {
		    component.setBackground(Color.green);
		} else {
		    component.setBackground(Color.white);
		}

		value = null;
		return component;
	    }
	};

	// tell JTable to use this class to get data.
	table.setModel(tableModel);

	// configure the table for display.
	configureTable();

	scrollPane = new JScrollPane(table);

	// layout the content.
	layoutContent();
    }

    /**
     * Configure table for display.
     */
    private void configureTable() {

	// define column general appearance and display.
	setupColumns();

	// disable column reordering
	table.getTableHeader().setReorderingAllowed(false);

	// size the table appropriately
	table.setPreferredScrollableViewportSize(new Dimension(500, 50));
	// enable the selection of table columns
	table.setColumnSelectionAllowed(true);
	// allow individual cells to show selection
	table.setCellSelectionEnabled(true);
	// set the preferred size of the first column
	table.getColumnModel().getColumn(0).setPreferredWidth(30);
	// set so only one row can be selected at a time.
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	table.addKeyListener(this);
    }

    /**
     * Attach a tool tip to a column.
     */
    private void attachTooltip(TableColumn column) {
	// Add tooltips for the text.
	column.setCellRenderer(new DefaultTableCellRenderer() {

	    @Override
	    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
		    boolean hasFocus, int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The tool tip repeats the cell's full text.
		setToolTipText(String.valueOf(Display7DDASMsgInfo.this.table.getValueAt(row, column)));
		return c;
	    }

	});
    }

    /**
     * Attaches tool tips to both columns.
     */
    public Object setupColumns() {
	// set up the column for a tool tip.
	attachTooltip(table.getColumn(StringDecoder.text(2893)));
	// getColumn looks columns up by header text. The names must equal the model's columnNames, or
	// an IllegalArgumentException is thrown.
	attachTooltip(table.getColumn(StringDecoder.text(91405)));

	return null;
    }

    /**
     * Place the components in the content pane.
     */
    private void layoutContent() {

	// reload raw text (if possible)
	lines = splitLines();

	// if there is no text to show, graciously bow out.
	if (lines.length == 0) {
	    // With no lines, neither the table nor the button panel is placed, so the close button
	    // never appears.
	    return;
	}

	/*
	 * If the table is already shown, either keep it or replace it with the
	 * status label, depending on whether a marker line is present.
	 */
	if (expanded) {
	    // state depends on existence of markers (boolean return)
	    if (containsNoMarker()) {
		// add the table to the layout scheme, and prepare data
		loadTable();
		table.setVisible(true);
		contentPane.remove(labelPanel);
		contentPane.add(scrollPane);
		contentPane.add(buttonPanel, StringDecoder.text(5028));
	    } else {
		// show the status text
		updateStatus(true);
		// remove the table, and hide it
		contentPane.remove(scrollPane);
		table.setVisible(false);
		contentPane.add(labelPanel);
	    }
	} else {
	    /*
	     * table not shown yet: decide by the existence of markers.
	     */
	    if (containsNoMarker()) {
		// add the table in, and prepare data
		loadTable();
		table.setVisible(true);
		contentPane.remove(labelPanel);
		contentPane.add(scrollPane);
		// The button panel is added only in the table branches. When a marker line is present, the
		// dialog shows only the status label.
		contentPane.add(buttonPanel, StringDecoder.text(5028));
	    } else {
		// show the status text
		updateStatus(true);
		// add the label panel
		contentPane.add(labelPanel);
	    }
	}

	validate();
    }

    /**
     * Changes status text.
     * 
     * @param collapse
     *            selects which status text is shown
     */
    private void updateStatus(boolean collapse) {
	if (collapse) {
	    statusLabel.setText(StringDecoder.text(176286));
	} else {
	    statusLabel.setText(StringDecoder.text(-85));
	}

	setSize(500, 100);

	// Showing the status always marks the table as not expanded, and the dialog is resized to 500
	// by 100.
	expanded = false;
    }

    /**
     * Loads table with data, from class variable 'lines'
     */
    private void loadTable() {
	tableModel.setData(lines);

	// set up size of window
	if (lines.length < 20) {
	    // Height is row height times row count plus 80, capped at 20 rows. With a row height of
	    // 16, 5 lines give 160 and 30 lines give 400.
	    setSize(500, (table.getRowHeight() * lines.length) + 80);
	} else {
	    setSize(500, (table.getRowHeight() * 20) + 80);
	}

	expanded = true;
    }

    /**
     * Is there any marker line in the array of lines? Returns true if there are no markers.
     */
    private boolean containsNoMarker() {
	boolean containsNoMarker = true;
	for (int i = 0; i < lines.length; i++) {
	    if (lines[i].equals(StringDecoder.text(34))) {
		containsNoMarker = false;
		break;
	    }
	}
	return containsNoMarker;
    }

    /**
     * Handles all keyed inputs for this popup.
     */
    @Override
    public void keyPressed(KeyEvent e) {
	int kc = e.getKeyCode();
	if (kc == KeyEvent.VK_ESCAPE) {
	    try {
		if (notifyOnClose) {
		    SDataStore.parentFrame.showProgressReport(StringDecoder.text(5427), StringDecoder.text(4898));
		}
		this.dispose();
	    } catch (Exception ex) {
		SDataStore.logger.logException(StringDecoder.text(4404), ex);
	    }

	} else if (kc == KeyEvent.VK_ENTER) {
	    // Enter closes the dialog only when the close button has focus.
	    if (e.getSource() == closeButton) {
		if (notifyOnClose) {
		    SDataStore.parentFrame.showProgressReport(StringDecoder.text(5427), StringDecoder.text(4898));
		}
		this.dispose();
	    }
	}
    }

    @Override
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void keyTyped(KeyEvent e) {
    }

    /**
     * Inner class defines the model data used by the table.
     */
    class TableModel extends AbstractTableModel {

	// column header titles.
	final String[] columnNames = new String[] { StringDecoder.text(2893), StringDecoder.text(91405) };

	Object[][] cellData = new Object[0][0];

	/**
	 * TableModel constructor.
	 */
	public TableModel() {
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	@Override
	public int getColumnCount() {
	    // each line consists of two columns.
	    return columnNames.length;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnClass(int)
	 */
	@Override
	public Class getColumnClass(int c) {
	    return String.class;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	@Override
	public int getRowCount() {
	    return cellData.length;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	@Override
	public String getColumnName(int i) {
	    return columnNames[i];
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	@Override
	public Object getValueAt(int r, int c) {
	    return cellData[r][c];
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int)
	 */
	@Override
	public void setValueAt(Object aValue, int row, int column) {
	    cellData[row][column] = aValue;

	    // notify listeners that a cell has changed the contents.
	    fireTableCellUpdated(row, column);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	@Override
	public boolean isCellEditable(int row, int column) {
	    // Cells are read-only, so setValueAt is reached only through code, never through editing.
	    return false;
	}

	/*
	 * splits each line into its two columns and loads them into the model.
	 */
	protected void setData(String[] fileLines) {
	    // parsedRows belongs to the enclosing dialog, not to this model.
	    parsedRows = new Object[fileLines.length][2];
	    StringTokenizer st;
	    for (int i = 0; i < fileLines.length; i++) {
		// A missing token leaves its cell empty. Tokens after the second are dropped.
		st = new StringTokenizer(fileLines[i], StringDecoder.text(4400));
		parsedRows[i][0] = st.hasMoreTokens() ? st.nextToken() : "";
		parsedRows[i][1] = st.hasMoreTokens() ? st.nextToken() : "";
		st = null;
	    }

	    // duplicate contents of parsedRows into cellData, and force the
	    // dataChanged() method down to the table.
	    this.cellData = new Object[parsedRows.length][2];
	    for (int i = 0; i < cellData.length; i++) {
		for (int j = 0; j < 2; j++) {
		    cellData[i][j] = parsedRows[i][j];
		    // This fires once per copied cell, so listeners get two events per row.
		    fireTableDataChanged();
		}
	    }
	}

    }

}
