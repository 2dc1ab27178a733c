/*
 * Shows market items from SDataStore as a grouped, read-only table in one of two layouts picked by
 * mode. Mode 0 has four columns, keeps only items whose trimmed symbol is in knownCodes, and ends
 * with a link row; mode 1 has six columns for every item. append rebuilds everything: buildRows
 * flattens groupNames and groupedItems into rows and counts displayRows, countRows stores the
 * total, and buildTableData turns rows into a string grid for MyTableModel. update patches one row
 * in place and writes the item back into groupedItems, and the renderer styles each cell from the
 * model's values.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class ForeignMarket extends JPanel {
    /**
     * Flat list in display order: a header entry (isGroup set) for each group, followed by that
     * group's items; rebuilt by buildRows.
     */
    protected ArrayList rows = new ArrayList();

    private int rowCount = 0;

    /**
     * Number of mode 0 table rows: it starts at 1 for the trailing link row, then adds one per
     * group and one per known-code item. With 2 groups and 3 known items it is 6, so the link row
     * sits at index 5, which is displayRows - 1 as the renderer and cursor code expect.
     */
    private int displayRows = 1;

    protected MyTableModel tableModel;

    private JTable table;

    /**
     * 0 selects the compact layout; other values take the six-column branches.
     */
    private int mode;

    ForeignMarket(int mode) {
	GridBagLayout gridbag = new GridBagLayout();
	GridBagConstraints c = new GridBagConstraints();
	c.weightx = 1.0;
	c.weighty = 1.0;
	this.mode = mode;
	setLayout(gridbag);

	// The model must exist before append, because buildTableData hands its grid to
	// tableModel.setData.
	tableModel = new MyTableModel();
	append();

	table = new JTable(tableModel) {
	    public java.awt.Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int columnIndex) {
		// The renderer component is shared across cells, so each property is set again on every
		// call; the tooltip is cleared first so a previous cell's text does not carry over.
		java.awt.Component component = super.prepareRenderer(renderer, rowIndex, columnIndex);
		((JComponent) component).setToolTipText(null);
		((JLabel) component).setHorizontalAlignment(JLabel.LEFT);
		String cellValue;
		String currentColumnName;
		currentColumnName = "";

		// =============
		// Set cell foreground Color depending upon the sign of the
		// change value
		// =============
		float change = 0.0F;
		// The percent-change column (index 3 in mode 0, 4 in mode 1) is coloured by sign. Text
		// that does not parse, such as a blank header cell or the link text, leaves change at 0
		// and is drawn black.
		if ((columnIndex == 3 && mode == 0) || (columnIndex == 4 && mode == 1)) {
		    try {
			cellValue = String.valueOf(getValueAt(rowIndex, columnIndex));
			change = Float.parseFloat(cellValue);
		    } catch (java.lang.Exception e) {
		    }
		    if (change < 0)
			((JComponent) component).setForeground(Color.RED);
		    else if (change > 0)
			((JComponent) component).setForeground(SDataStore.greenHighlight);
		    else
			((JComponent) component).setForeground(Color.BLACK);
		} else if (columnIndex == 1)
		    ((JComponent) component).setForeground(Color.BLACK);
		else
		    ((JComponent) component).setForeground(Color.BLACK);
		// A blank column 1 marks a header row. Group rows get "" there, and the mode 0 link row
		// leaves it null, whose trim throws and is caught as blank, so both are drawn bold white
		// on steel blue.
		String rowValAt0;
		try {
		    rowValAt0 = ((String) getValueAt(rowIndex, 1)).trim();
		} catch (NullPointerException ex) {
		    rowValAt0 = "";
		}
		if ("".equals(rowValAt0)) {
		    ((JComponent) component).setBackground(SDataStore.steelBlue);
		    ((JComponent) component).setForeground(Color.WHITE);
		    Font font = ((JComponent) component).getFont();
		    Font newFont = new Font(font.getFamily(), Font.BOLD, font.getSize());
		    ((JComponent) component).setFont(newFont);
		} else if (columnIndex == 0) {
		    ((JComponent) component).setBackground(SDataStore.paleBlue);
		    ((JComponent) component).setForeground(Color.BLACK);
		} else if (rowIndex % 2 == 1)
		    ((JComponent) component).setBackground(SDataStore.stripeColor);
		else
		    ((JComponent) component).setBackground((java.awt.Color.white));

		// This runs after the header styling, so in mode 0 the link row's bold teal-on-pale-blue
		// look wins over the header look it also matches.
		if (rowIndex == displayRows - 1 && mode == 0) {
		    // the last row is highlighted and set to bold
		    ((JComponent) component).setBackground(SDataStore.paleBlue);
		    ((JComponent) component).setForeground(SDataStore.tealBlue);
		    Font font = ((JComponent) component).getFont();
		    Font newFont = new Font(font.getFamily(), Font.BOLD, font.getSize());
		    ((JComponent) component).setFont(newFont);
		}

		String currValueAt0;
		try {

		    currValueAt0 = ((String) getValueAt(rowIndex, 1)).trim();
		} catch (NullPointerException ex) {
		    currValueAt0 = "";
		}

		try {
		    // Only item cells in column 0 of mode 0 get a tooltip, taken from the hi-low text that
		    // fillRow stores in descriptions under the symbol; a symbol with no entry shows none.
		    if (columnIndex == 0 && mode == 0 && !"".equals(currValueAt0)) {
			// -- set tool tip from the stored description
			currentColumnName = String.valueOf(getValueAt(rowIndex, columnIndex));
			String description = (String) SDataStore.descriptions.get(currentColumnName);
			if (description != null) {
			    ((JComponent) component).setToolTipText(StringDecoder.decode(113735) + description);

			}

			description = null;
			currentColumnName = null;
		    }
		} catch (java.lang.Exception e) {
		    SDataStore.logger.log(e);
		}

		return component;
	    }
	};

	table.addMouseMotionListener(new MouseMotionAdapter() {
	    public void mouseMoved(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		int c = columnAt(x, y);
		int r = rowAt(x, y);
		// The hand cursor appears only over the link cell, which is column 3 of the last mode 0
		// row.
		if (c == 3 && r == displayRows - 1 && mode == 0)
		    table.setCursor(java.awt.Cursor.getPredefinedCursor(java.awt.Cursor.HAND_CURSOR));
		else
		    table.setCursor(java.awt.Cursor.getDefaultCursor());
	    }
	});

	// add a mouse listener to fire the cell selection
	table.addMouseListener(new java.awt.event.MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();

		int c = columnAt(x, y);
		int r = rowAt(x, y);

		try {
		    String cellValue = cellText(r, c);
		    // onLinkClicked fires only when the cell text equals the same decoded string that
		    // buildTableData puts in the link cell; any exception thrown while reading the cell is
		    // ignored.
		    if (StringDecoder.decode(113663).equals(cellValue)) {
			SDataStore.parentFrame.onLinkClicked();

		    }
		} catch (java.lang.Exception ex) {
		}
	    }
	});

	// =========================
	// Setting columns alignment
	// =========================
	JTableHeader tableHeader = table.getTableHeader();
	tableHeader.setBackground(SDataStore.paleBlue);
	tableHeader.setReorderingAllowed(false);
	((DefaultTableCellRenderer) (table.getTableHeader()).getDefaultRenderer())
		.setHorizontalAlignment(JLabel.LEFT);

	// The widest column gets 120 pixels: the symbol in mode 0, the hi-low range in mode 1.
	if (mode == 0)
	    table.getColumnModel().getColumn(0).setPreferredWidth(120);
	if (mode == 1)
	    table.getColumnModel().getColumn(5).setPreferredWidth(120);
	table.setShowHorizontalLines(false);
	table.setShowVerticalLines(false);
	table.setRowHeight(16);
	table.setPreferredScrollableViewportSize(new Dimension(200, 187));

	// Create the scroll pane and add the table to it.
	JScrollPane scrollPane = new JScrollPane(table);
	JTabbedPane tabbedPane = new JTabbedPane();
	// Add the scroll pane to this panel.
	c.gridx = 0;
	c.gridy = 0;
	c.weightx = 1.0;
	c.weighty = 1.0;
	c.fill = GridBagConstraints.BOTH;
	gridbag.setConstraints(scrollPane, c);
	add(scrollPane);
    }

    private int rowAt(int x, int y) {
	return table.rowAtPoint(new java.awt.Point(x, y));
    }

    private int columnAt(int x, int y) {
	return table.columnAtPoint(new java.awt.Point(x, y));
    }

    /**
     * Column 0 is reported as "", so a symbol cell can never match the link text.
     */
    private String cellText(int r, int c) {
	String cellValue;
	if (c == 0)
	    cellValue = "";
	else
	    cellValue = (String) table.getValueAt(r, c);
	return cellValue;
    }

    /**
     * Rebuilds rows and displayRows from SDataStore. Each group adds a header entry and one
     * displayRows slot, and each item whose trimmed symbol is in knownCodes adds one more slot.
     * All items stay in rows, so mode 1 shows them all.
     */
    private void buildRows() {
	rows.clear();
	displayRows = 1;
	for (int i = 0; i < SDataStore.groupNames.size(); i++) {
	    String group = (String) SDataStore.groupNames.elementAt(i);
	    packetWorldIndices mi = new packetWorldIndices();
	    mi.groupName = group;
	    mi.isGroup = true;
	    rows.add(mi);
	    Vector vec = (Vector) SDataStore.groupedItems.get(group);
	    if (vec != null && vec.size() > 0) {
		for (int b = 0; b < vec.size(); b++) {
		    rows.add(vec.get(b));
		    packetWorldIndices xx = (packetWorldIndices) vec.get(b);
		    if (SDataStore.knownCodes.contains(xx.symbol.trim()))
			displayRows++;
		    xx = null;
		}
	    }
	    displayRows++;
	    vec = null;
	    mi = null;
	}
    }

    /**
     * rowCount equals rows.size(); it is the mode 1 row count and the loop bound in
     * buildTableData.
     */
    private void countRows() {
	rowCount = 0;
	rowCount += rows.size();
    }

    /**
     * Needs buildRows and countRows first. Mode 1 maps rows index-for-index into a rowCount by 6
     * grid. Mode 0 writes headers and known-code items one after another with cursor y into a
     * displayRows by 4 grid, so y ends at displayRows - 1, the link row.
     */
    private void buildTableData() {
	String[][] rv = null;
	String[][] rv2 = null;
	int y = 0;
	if (mode == 0)
	    rv2 = new String[displayRows][4];
	else
	    rv = new String[rowCount][6];
	for (int i = 0; i < rowCount; i++) {
	    packetWorldIndices mi = (packetWorldIndices) this.rows.get(i);
	    if (mi.isGroup) {
		if (mode == 1) {
		    rv[i][0] = mi.groupName;
		    rv[i][1] = "";
		    rv[i][2] = "";
		    rv[i][3] = "";
		} else {
		    rv2[y][0] = mi.groupName;
		    rv2[y][1] = "";
		    rv2[y][2] = "";
		    rv2[y][3] = "";
		    y++;
		}
	    } else {
		if (mode == 1) {
		    rv[i][0] = mi.symbol;
		    rv[i][1] = mi.indicator; // Change Indicator
		    rv[i][2] = mi.last; // Last
		    rv[i][3] = mi.change; // Change
		    rv[i][4] = mi.percentChange; // Pct Change
		    // Column 5 joins high and low with a decoded separator, the same text that fillRow
		    // builds.
		    rv[i][5] = mi.high + StringDecoder.decode(2557) + mi.low; // hi
										 // -
										 // low
		} else {
		    if (SDataStore.knownCodes.contains(mi.symbol.trim())) {
			rv2[y][0] = mi.symbol;
			rv2[y][1] = mi.last; // Last
			rv2[y][2] = mi.change; // Change
			rv2[y++][3] = mi.percentChange; // Pct
							// Change
		    }
		}
	    }
	    mi = null;
	}
	// The final mode 0 row keeps column 0 blank, leaves columns 1 and 2 null and puts the link
	// text in column 3, the cell the click and cursor handlers look for.
	if (mode == 0) {
	    rv2[y][0] = "";
	    rv2[y][3] = StringDecoder.decode(113663);
	    tableModel.setData(rv2);
	} else
	    tableModel.setData(rv);
	rv = null;
	rv2 = null;
    }

    /**
     * Order matters, because each step reads fields the previous one sets. Call it again after the
     * SDataStore groups change to rebuild the whole table.
     */
    public void append() {
	buildRows();
	countRows();
	buildTableData();
    }

    /**
     * Records the selection id, then finds the table row for the trimmed symbol, overwrites its
     * cells, and stores the item in groupedItems so a later append shows the same values. An
     * exception is printed and skips the remaining steps.
     */
    public void update(packetWorldIndices x) {

	try {
	    SDataStore.lastSelected = x.selectionId;
	    String sd = x.symbol.trim();
	    // Returns -1 when the symbol is not shown, for example a mode 0 item outside knownCodes;
	    // the model's setValueAt then ignores the writes.
	    int row2Upd = findRow(sd);
	    fillRow(row2Upd, x);
	    clear(x);
	} catch (java.lang.Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Within x's group in groupedItems, replaces the first item whose symbol matches x's, ignoring
     * case, with x itself. The group name is first mapped to its spelling in groupNames before the
     * groupedItems lookup.
     */
    public void clear(packetWorldIndices x) {
	try {
	    String symStat = x.symbol;
	    String notPairedWithSymName = x.groupName;

	    for (int i = 0; i < SDataStore.groupNames.size(); i++) {
		if (notPairedWithSymName.equalsIgnoreCase((String) SDataStore.groupNames.get(i))) {
		    notPairedWithSymName = (String) SDataStore.groupNames.get(i);
		    break;
		}
	    }
	    Vector vec2 = (Vector) SDataStore.groupedItems.get(notPairedWithSymName);
	    if (vec2 != null && vec2.size() > 0) {
		for (int i = 0; i < vec2.size(); i++) {
		    packetWorldIndices m = (packetWorldIndices) vec2.get(i);
		    if (m != null) {
			if (symStat.equalsIgnoreCase(m.symbol)) {
			    vec2.setElementAt(x, i);
			    SDataStore.groupedItems.put(notPairedWithSymName, vec2);
			    break;
			}
		    }
		    m = null;
		}
	    }
	    symStat = null;
	    notPairedWithSymName = null;
	    vec2 = null;
	    x = null;
	} catch (java.lang.Exception e) {
	    e.printStackTrace();
	}
    }

    /**
     * Scans column 0, trimmed and ignoring case; with duplicates the last match wins, and -1 means
     * none. Column 0 also holds group names, so a group with the same name as the symbol would
     * match too.
     */
    private int findRow(String id) {
	int row = -1;
	try {
	    for (int i = 0; i < tableModel.getRowCount(); i++) {
		String sym = ((String) tableModel.getValueAt(i, 0)).trim();
		if (id.equalsIgnoreCase(sym)) {
		    row = i;
		}
	    }
	} catch (java.lang.Exception e) {
	    e.printStackTrace();
	}
	return row;
    }

    /**
     * Blanks the item's value cells first, then writes the new values into the row that findRow
     * returned.
     */
    private void fillRow(int row, packetWorldIndices mi) {
	if (mode == 0) {
	    try {

		String hiLow = mi.high + StringDecoder.decode(2557) + mi.low;

		for (int i = 1; i < 4; i++)
		    tableModel.setValueAt("", row, i);

		tableModel.setValueAt(mi.last, row, 1);
		tableModel.setValueAt(mi.change, row, 2);
		tableModel.setValueAt(mi.percentChange, row, 3);
		// Mode 0 has no hi-low column, so the range is kept in descriptions and shown as the
		// symbol's tooltip.
		SDataStore.descriptions.put(mi.symbol, hiLow);
		hiLow = null;
	    } catch (java.lang.Exception e) {
		SDataStore.logger.log(e);
	    }
	} else {
	    // Column 1, the change indicator, keeps the value it was given when append built the
	    // table.
	    for (int i = 2; i < 6; i++)
		tableModel.setValueAt("", row, i);

	    tableModel.setValueAt(mi.last, row, 2);
	    tableModel.setValueAt(mi.change, row, 3);
	    tableModel.setValueAt(mi.percentChange, row, 4);
	    tableModel.setValueAt(mi.high + StringDecoder.decode(2557) + mi.low, row, 5);
	}
    }

    /*************************************************************************************** 
     * for inline class
     *************************************************************************************** 
     */
    class MyTableModel extends AbstractTableModel {
	/**
	 * Replaced wholesale by setData; the row count is data.length, so data must be set before the
	 * table asks for rows, which the constructor's call to append ensures.
	 */
	Object[][] data = (Object[][]) null;
	String[] columnNames = null;

	int extraCount = 0;

	MyTableModel() {
	    if (mode == 0) {
		Object[][] initialData = new Object[displayRows][4];
		columnNames = new String[] { StringDecoder.decode(146557), StringDecoder.decode(146638),
			StringDecoder.decode(146715), StringDecoder.decode(146795) };
	    } else {
		Object[][] initialData = new Object[rowCount][6];
		columnNames = new String[] { StringDecoder.decode(146557), StringDecoder.decode(146876),
			StringDecoder.decode(146638), StringDecoder.decode(146715), StringDecoder.decode(146795),
			StringDecoder.decode(146962) };
	    }
	}

	/**
	 * Copies the string grid into a new Object grid of width 4 or 6, depending on mode, then fires
	 * a full data-changed event so the table re-reads the row count and every cell.
	 */
	private void setData(String[][] d) {
	    int rowCount = d.length;
	    if (mode == 0) {
		data = new Object[rowCount][4];
		for (int i = 0; i < d.length; i++) {
		    for (int j = 0; j < 4; j++) {
			data[i][j] = d[i][j];
		    }
		}
	    } else {
		data = new Object[rowCount][6];
		for (int i = 0; i < d.length; i++) {
		    for (int j = 0; j < 6; j++) {
			data[i][j] = d[i][j];
		    }
		}
	    }
	    fireTableDataChanged();
	};

	/**
	 * The column count comes from the header names, so the data width must match: 4 names in mode
	 * 0, 6 otherwise.
	 */
	public int getColumnCount() {
	    return columnNames.length;
	}

	public int getRowCount() {
	    return data.length;
	}

	public String getColumnName(int col) {
	    return columnNames[col];
	}

	public Object getValueAt(int row, int col) {

	    return data[row][col];
	}

	/**
	 * Users cannot edit cells; only fillRow writes through setValueAt.
	 */
	public boolean isCellEditable(int row, int col) {
	    return false;
	}

	/**
	 * Don't need to implement this method unless your table's data can
	 * change.
	 */
	public void setValueAt(Object value, int row, int col) {
	    // A -1 row from findRow is ignored; otherwise the change is announced for that one cell
	    // only.
	    if (row != -1) {
		data[row][col] = value;
		fireTableCellUpdated(row, col);
	    }
	}
    }
}
