/*
 * Shows pending order records in two tables inside an internal frame. A text block from
 * ClientDBCalls.getOrderReport or getFnoOrderReport is split by each record's first field into
 * addList and removeList, which fill the top and bottom tables. Both tables take their columns
 * from one shared SDataStore vector, chosen by listType, and columnIndex maps a field name to its
 * position in that vector. Moving, removing or inserting a column edits that vector and then
 * rebuilds both tables. Buttons submit the selected row through the parent frame, save a list or
 * export a table, and a header popup can write the column order to a properties file.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * The frame is the ActionListener for every button and the KeyListener for both tables. The
 * rebuild, fill and submit steps share state through the fields below, so a table must be rebuilt
 * before refreshCounts fills it.
 */
public class DisplayMyPendingOrder extends JInternalFrame implements ActionListener, KeyListener {
	/**
	 * Displays pending orders in a top and a bottom table.
	 * The orders can be fetched from the database with the filter controls.
	 * The selected order can be submitted, and each list can be saved.
	 */
	private JPanel mainPanel;
	/**
	 * Replaced by a new panel on every rebuildTopTable; rebuildTables removes the old one from
	 * mainPanel first, so mainPanel holds one table panel at a time.
	 */
	private JPanel tablePanel;
	private JLabel addCountLabel;
	private JLabel addSumLabel;
	/**
	 * A new JTable is created on each rebuild, so any reference to it must be read again after
	 * rebuildTables.
	 */
	private JTable topTable;
	private JScrollPane topScroll;
	private MyDefaultTableModel topModel;
	private DefaultTableColumnModel topColumnModel;
	private TableColumn topColumn;
	private JPanel bottomContainer;
	private JPanel bottomPanel;
	private JLabel removeCountLabel;
	private JLabel removeSumLabel;
	private JTable bottomTable;
	private JScrollPane bottomScroll;
	private MyDefaultTableModel bottomModel;
	private DefaultTableColumnModel bottomColumnModel;
	private TableColumn bottomColumn;
	private JTableHeader tableHeader;
	/**
	 * Scratch value shared by the rebuild loops and the header drag handler; it holds the name of
	 * the column being moved between removal and reinsertion.
	 */
	private String currentColumnName;
	/**
	 * Filled by readColumnsFile and parsed by loadColumns as column names, each followed by the
	 * decoded 4400 delimiter.
	 */
	String columnsText;
	private TablePopup popup;
	private TableColumn modelColumn;
	private TableColumn iterColumn;
	/**
	 * Scratch vectors used only inside removeColumnAt while a column's header and cells are cut
	 * out of a model.
	 */
	private Vector dataVector;
	private Vector headerVector;
	private Vector rowVector;
	private JButton topOrderButton;
	private JButton bottomOrderButton;
	private JButton topSaveButton;
	private JButton bottomSaveButton;
	private Dimension preferredSize;
	private Point pointer;
	private Action removeColumnAction;
	private Action showColumnAction;
	private Action exportAction;
	/**
	 * Set by the header mouse handlers: pressColumn on press and releaseColumn on release; a drag
	 * between two different columns moves the pressed one.
	 */
	int releaseColumn;
	int pressColumn;
	private int tableHeight;
	/**
	 * Records whose first field matches decoded 4837 (case-insensitively); removeList holds those
	 * matching decoded 4898.
	 */
	private Vector addList;
	private Vector removeList;
	/**
	 * Snapshots of the list sizes taken by updateFlags. The rebuild methods create exactly this
	 * many rows, so the counts must be updated before rebuildTables or fillRow writes past the
	 * last row.
	 */
	int addCount;
	int removeCount;
	/**
	 * False only when both lists are empty; submitOrders then does nothing.
	 */
	boolean hasRows;

	/**
	 * Compared case-insensitively with decoded -26918 throughout; a match selects
	 * SDataStore.activeSubscriptions as the column list, otherwise SDataStore.scheduleList.
	 */
	private String listType;

	private JComboBox fieldCombo;
	private JComboBox separatorCombo;
	private JComboBox valueCombo;
	private JComboBox operatorCombo;
	private JButton refreshButton;

	private JButton topExportButton;
	private JButton bottomExportButton;

	private JComboBox tagCombo;
	private JComboBox rangeCombo;
	private JTextField rangeFromField;
	private JTextField rangeToField;

	/**
	 * Rebuilt together with its table on every rebuild, so an export uses the table currently
	 * shown.
	 */
	private JTable2CSV topCsv;
	private JTable2CSV bottomCsv;

	/**
	 * Running total that fillRow adds each row's quantity field to; refreshCounts resets it before
	 * each table.
	 */
	int sumQty;
	int mode;
	private String queryPrefix;
	private String queryBase;

	public DisplayMyPendingOrder(String listType) {
		super(StringDecoder.decode(85800), true, true, true, true);
		this.listType = listType;
		// mode 0 when listType matches decoded -26918, else 1. It decides which filter controls
		// exist, how many fields submitOrders reads and which parent-frame call it makes.
		mode = listType.equalsIgnoreCase(StringDecoder.decode(-26918)) ? 0 : 1;
		addList = new Vector();
		removeList = new Vector();

		// Copied into a new Vector so inserting the leading entry does not change
		// SDataStore.historyEntries.
		Vector accounts = new Vector(SDataStore.historyEntries);
		accounts.add(0, StringDecoder.decode(5427));
		fieldCombo = new JComboBox(accounts);
		// The editable combo's initial entry is treated specially by refreshFromFilters: no value
		// filter is applied and both sum labels are hidden.
		valueCombo = new JComboBox(new String[] { StringDecoder.decode(2349) });
		valueCombo.setEditable(true);
		refreshButton = new JButton(StringDecoder.decode(12061));
		JPanel filterPanel = new JPanel();
		filterPanel.add(new JLabel(StringDecoder.decode(2893)));
		filterPanel.add(fieldCombo);
		filterPanel.add(new JLabel(StringDecoder.decode(4330)));
		filterPanel.add(valueCombo);
		// In mode 0 only operatorCombo and separatorCombo are created; in mode 1 only tagCombo,
		// rangeCombo and the two range fields. refreshFromFilters reads whichever set matches
		// listType.
		if (mode == 0) {
			operatorCombo = new JComboBox(new String[] { StringDecoder.decode(10661), StringDecoder.decode(5462), StringDecoder.decode(5362), StringDecoder.decode(5368) });
			separatorCombo = new JComboBox(new String[] { StringDecoder.decode(9538), StringDecoder.decode(5353), StringDecoder.decode(5357) });
			filterPanel.add(new JLabel(StringDecoder.decode(11972)));
			filterPanel.add(operatorCombo);
			filterPanel.add(new JLabel(StringDecoder.decode(22561)));
			filterPanel.add(separatorCombo);
		} else {
			Vector instruments = new Vector(SDataStore.receivedItems);
			instruments.add(0, StringDecoder.decode(10661));
			tagCombo = new JComboBox(instruments);
			rangeCombo = new JComboBox(new String[] { StringDecoder.decode(22042), StringDecoder.decode(5636), StringDecoder.decode(5641) });
			rangeFromField = new JTextField(6);
			rangeToField = new JTextField(6);
			filterPanel.add(new JLabel(StringDecoder.decode(22549)));
			filterPanel.add(tagCombo);
			filterPanel.add(new JLabel(StringDecoder.decode(22287)));
			filterPanel.add(rangeCombo);
			filterPanel.add(rangeFromField);
			filterPanel.add(rangeToField);
		}
		filterPanel.add(refreshButton);
		refreshButton.addActionListener(this);

		addCountLabel = new JLabel();
		addSumLabel = new JLabel();
		topOrderButton = new JButton(StringDecoder.decode(5587));
		topSaveButton = new JButton(StringDecoder.decode(-11409));
		topExportButton = new JButton(StringDecoder.decode(12259));
		tablePanel = new JPanel();
		// listPanel registers this frame on all three buttons, so actionPerformed tells them apart
		// by event source.
		mainPanel = listPanel(tablePanel, new JLabel[] { addCountLabel, addSumLabel }, new JButton[] { topOrderButton, topSaveButton, topExportButton }, this);

		removeCountLabel = new JLabel();
		removeSumLabel = new JLabel();
		bottomOrderButton = new JButton(StringDecoder.decode(13101));
		bottomSaveButton = new JButton(StringDecoder.decode(-11409));
		bottomExportButton = new JButton(StringDecoder.decode(12259));
		bottomPanel = new JPanel();
		bottomContainer = listPanel(bottomPanel, new JLabel[] { removeCountLabel, removeSumLabel }, new JButton[] { bottomOrderButton, bottomSaveButton, bottomExportButton }, this);

		// A 2×1 grid gives the top and bottom lists equal height.
		JPanel lists = new JPanel(new GridLayout(2, 1));
		lists.add(mainPanel);
		lists.add(bottomContainer);
		getContentPane().add(filterPanel, BorderLayout.NORTH);
		getContentPane().add(lists);

		// The first rebuild passes true so loadColumns fills the shared column list and the popup
		// is created; with both lists still empty it builds tables without rows, and
		// refreshFromFilters then fetches data and rebuilds them again.
		rebuildTables(true);
		refreshFromFilters();
	}

	/** A table's panel over its row of labels and buttons. */
	static JPanel listPanel(JPanel table, JLabel[] labels, JButton[] buttons, ActionListener listener) {
		JPanel row = new JPanel();
		for (int i = 0; i < labels.length; i++) {
			row.add(labels[i]);
		}
		for (int i = 0; i < buttons.length; i++) {
			// The same listener is attached to every button in the array.
			buttons[i].addActionListener(listener);
			row.add(buttons[i]);
		}
		// The table fills the center and the label and button row sits below it.
		JPanel panel = new JPanel(new BorderLayout());
		panel.add(table);
		panel.add(row, BorderLayout.SOUTH);
		return panel;
	}

	/*
	 * This function splits a given text block of order records into 2 Vectors (addList and removeList),
	 * depending on the first field of each record.
	 * The contents of these vectors are then displayed in their respective JTables (top and bottom)
	 */
	public void splitOrders(String textBlock) {
		String tempStr = "";
		String lineType = "";
		StringTokenizer linesTkr, fieldTkr;

		try {
			// Both lists are cleared first, so an empty block leaves them empty and the tables
			// without rows.
			addList.clear();
			removeList.clear();

			// Records are separated by decoded 4402 and fields by decoded 4400. StringTokenizer
			// merges adjacent delimiters, so blank records produce nothing.
			linesTkr = new StringTokenizer(textBlock, StringDecoder.decode(4402));

			while (linesTkr.hasMoreTokens()) {
				tempStr = linesTkr.nextToken();
				fieldTkr = new StringTokenizer(tempStr, StringDecoder.decode(4400));
				lineType = fieldTkr.nextToken();

				// A record whose first field matches neither decoded value is dropped. An
				// exception ends the loop, keeping the records split so far.
				if (lineType.equalsIgnoreCase(StringDecoder.decode(4837))) addList.add(tempStr);
				if (lineType.equalsIgnoreCase(StringDecoder.decode(4898))) removeList.add(tempStr);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		tempStr = null;
		lineType = null;
		linesTkr = null;
		fieldTkr = null;
	}

	private void updateFlags() {
		/*
		 * This function refreshes the row counters and the hasRows flag
		 * from the current contents of addList and removeList.
		 */
		addCount = addList.size();
		removeCount = removeList.size();
		// hasRows turns false only when both counts are zero; one non-empty list is enough for
		// submitOrders to proceed.
		if (addCount <= 0 && removeCount <= 0) {
			hasRows = false;
		} else {
			hasRows = true;
		}
	}

	private void refreshCounts() {
		/*
		 * This function fills the rows of the top and bottom JTables from addList and removeList
		 * and updates the count and quantity labels of both tables.
		 */
		try {
			// fillRow adds each row's quantity to sumQty, so it starts at zero for each table.
			// Example: three top records with quantities 5, 10 and 15 give 30 in addSumLabel.
			sumQty = 0;
			for (int i = 0; i < addCount; i++) {
				// fillRow writes into rows that rebuildTopTable already created, one per entry
				// counted in addCount.
				fillRow((String) addList.elementAt(i), i, topModel);
				topModel.fireTableDataChanged();
			}

			addSumLabel.setText(StringDecoder.decode(149000) + sumQty + StringDecoder.decode(149028));
			sumQty = 0;

			// Same pass for the bottom table; its total goes to removeSumLabel after sumQty was
			// reset above.
			for (int i = 0; i < removeCount; i++) {
				fillRow((String) removeList.elementAt(i), i, bottomModel);
				bottomModel.fireTableDataChanged();
			}

			removeSumLabel.setText(StringDecoder.decode(149000) + sumQty + StringDecoder.decode(-19993));
			sumQty = 0;

			addCountLabel.setText(StringDecoder.decode(150008) + addCount + StringDecoder.decode(149028));
			removeCountLabel.setText(StringDecoder.decode(150008) + removeCount + StringDecoder.decode(149028));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * This function joins the contents of a given Vector with the record delimiter after each element of the Vector.
	 * Returns null for an empty Vector.
	 */
	protected String joinEntries(Vector temp_Vec) {
		String tempStr = "";
		String retStr = "";
		StringBuffer tempSBuff = new StringBuffer();

		// An empty vector returns null; actionPerformed then returns without saving anything.
		if (temp_Vec.size() == 0) return null;
		// The delimiter follows every element, the last one too. Example: [A, B] gives A,
		// delimiter, B, delimiter.
		for (int i = 0; i < temp_Vec.size(); i++) {
			tempSBuff.append((String) temp_Vec.elementAt(i));
			tempSBuff.append(StringDecoder.decode(4402));
		}

		retStr = tempSBuff.toString();

		tempStr = null;
		tempSBuff = null;

		return retStr;
	}

	/*
	 * This function parses the input String newRow and assigns each field to a cell of the given row at fillPosition of the given JTable model
	 */
	public void fillRow(String newRow, int fillPosition, MyDefaultTableModel temp_Model) {
		int tableIndex = -1;
		String tempStr = "";
		StringTokenizer fieldTkr;
		try {
			// Fields are read strictly in order. If a column is missing from the column list,
			// columnIndex returns -1 and the cell is skipped, but the token is still consumed so
			// later fields stay aligned.
			fieldTkr = new StringTokenizer(newRow, StringDecoder.decode(4400));

			tempStr = fieldTkr.nextToken();
			// The record's first field, the same one splitOrders sorted on, goes to the decoded
			// 4207 column.
			tableIndex = columnIndex(StringDecoder.decode(4207));
			if (tableIndex != -1) {
				temp_Model.setValueAt(tempStr, fillPosition, tableIndex);
			}

			tempStr = null;
			// The second field goes to a different column for each list type: decoded 4145 for the
			// mode-0 type, decoded 4386 otherwise.
			if (listType.equalsIgnoreCase(StringDecoder.decode(-26918))) {
				tempStr = fieldTkr.nextToken();
				tableIndex = columnIndex(StringDecoder.decode(4145));
				if (tableIndex != -1) {
					temp_Model.setValueAt(tempStr, fillPosition, tableIndex);
				}
			} else {
				tempStr = fieldTkr.nextToken();
				tableIndex = columnIndex(StringDecoder.decode(4386));
				if (tableIndex != -1) {
					temp_Model.setValueAt(tempStr, fillPosition, tableIndex);
				}
			}

			tempStr = fieldTkr.nextToken();
			tableIndex = columnIndex(StringDecoder.decode(4157));
			if (tableIndex != -1) {
				temp_Model.setValueAt(tempStr, fillPosition, tableIndex);
			}

			tempStr = fieldTkr.nextToken();
			tableIndex = columnIndex(StringDecoder.decode(4176));
			if (tableIndex != -1) {
				temp_Model.setValueAt(tempStr, fillPosition, tableIndex);
			}

			tempStr = fieldTkr.nextToken();
			tableIndex = columnIndex(StringDecoder.decode(4186));
			if (tableIndex != -1) {
				temp_Model.setValueAt(tempStr, fillPosition, tableIndex);
			}

			tempStr = fieldTkr.nextToken();
			tableIndex = columnIndex(StringDecoder.decode(4196));
			if (tableIndex != -1) {
				temp_Model.setValueAt(tempStr, fillPosition, tableIndex);
			}

			tempStr = fieldTkr.nextToken();
			tableIndex = columnIndex(StringDecoder.decode(4216));
			if (tableIndex != -1) {
				temp_Model.setValueAt(tempStr, fillPosition, tableIndex);
			}

			//this field is also summed up for the quantity label
			tempStr = fieldTkr.nextToken();
			tableIndex = columnIndex(StringDecoder.decode(4228));
			if (tableIndex != -1) {
				temp_Model.setValueAt(tempStr, fillPosition, tableIndex);
			}
			// Added even when its column is hidden. A non-numeric value throws
			// NumberFormatException, caught below; the remaining cells of this row stay unset and
			// the sum is unchanged for it.
			sumQty += Integer.parseInt(tempStr);

			tempStr = fieldTkr.nextToken();
			tableIndex = columnIndex(StringDecoder.decode(4241));
			if (tableIndex != -1) {
				temp_Model.setValueAt(tempStr, fillPosition, tableIndex);
			}

			tempStr = fieldTkr.nextToken();
			tableIndex = columnIndex(StringDecoder.decode(4254));
			if (tableIndex != -1) {
				temp_Model.setValueAt(tempStr, fillPosition, tableIndex);
			}

			tempStr = fieldTkr.nextToken();
			tableIndex = columnIndex(StringDecoder.decode(4268));
			if (tableIndex != -1) {
				temp_Model.setValueAt(tempStr, fillPosition, tableIndex);
			}

			tempStr = fieldTkr.nextToken();
			tableIndex = columnIndex(StringDecoder.decode(4286));
			if (tableIndex != -1) {
				temp_Model.setValueAt(tempStr, fillPosition, tableIndex);
			}

			tempStr = fieldTkr.nextToken();
			tableIndex = columnIndex(StringDecoder.decode(4296));
			if (tableIndex != -1) {
				temp_Model.setValueAt(tempStr, fillPosition, tableIndex);
			}

			tempStr = null;
			// Only the mode-0 list type has this last field; it is shown as one of two decoded
			// texts depending on whether it matches decoded -31668.
			if (listType.equalsIgnoreCase(StringDecoder.decode(-26918))) {
				tempStr = fieldTkr.nextToken();
				tableIndex = columnIndex(StringDecoder.decode(4306));
				if (tableIndex != -1) {
					if (tempStr.equalsIgnoreCase(StringDecoder.decode(-31668))) tempStr = StringDecoder.decode(80667);
					else tempStr = StringDecoder.decode(150040);

					temp_Model.setValueAt(tempStr, fillPosition, tableIndex);
				}
			}
		} catch (Exception ex) {
			// A record with too few fields throws NoSuchElementException here; cells already
			// written stay in the row.
			ex.printStackTrace();
		}

		tempStr = null;
		fieldTkr = null;
	}

	/*
	 * This function submits the order selected in the top or bottom JTable
	 * in the way chosen by buyOrSell.
	 * It has no return value
	 */
	private void submitOrders(String buyOrSell) {
		// Nothing happens without a label, with both lists empty, or, as checked below, without a
		// selected row.
		if (buyOrSell == null) return;
		if (!hasRows) return;

		int tableRow = topTable.getSelectedRow();
		int tableRow2 = bottomTable.getSelectedRow();
		String txnID = "";
		String orderList = "";
		// Only the table clicked last allows row selection, and its selected row is sent. With no
		// such selection nothing is sent.
		if (tableRow > -1 && topTable.getRowSelectionAllowed() && tableRow < addList.size()) orderList = (String) addList.elementAt(tableRow);
		else if (tableRow2 > -1 && bottomTable.getRowSelectionAllowed() && tableRow2 < removeList.size()) orderList = (String) removeList.elementAt(tableRow2);
		else return;

		// Callers pass one of the two button labels exactly; any other text ends the call here.
		if (!buyOrSell.startsWith(StringDecoder.decode(5587)) && !buyOrSell.startsWith(StringDecoder.decode(13101))) return;

		String plcmntOrdNum = null;
		String clientID = null;
		String positIndic = null;
		String symbol = null;
		String exchOrdNum = null;
		String orderType = null;
		String priceString = null;
		String quantityString = null;
		// These defaults remain when SDataStore.mode2 is 0, because then no record field is parsed
		// and symbol, prices and quantities stay null.
		String triggerPrice = StringDecoder.decode(4907);
		String remQtyString = null;
		String triggerType = StringDecoder.decode(4907);
		String detOrdType = StringDecoder.decode(4907);

		if (SDataStore.mode2 != 0) {
			StringTokenizer fieldTkr = new StringTokenizer(orderList, StringDecoder.decode(4400));

			// The record's first field picks the order side: records of the addList kind map to
			// decoded 98437, all others to decoded 98451.
			if ((fieldTkr.nextToken()).equalsIgnoreCase(StringDecoder.decode(4837))) orderType = StringDecoder.decode(98437);
			else orderType = StringDecoder.decode(98451);
			symbol = fieldTkr.nextToken();
			exchOrdNum = fieldTkr.nextToken();
			plcmntOrdNum = fieldTkr.nextToken();
			clientID = fieldTkr.nextToken();
			txnID = fieldTkr.nextToken();
			priceString = fieldTkr.nextToken();
			quantityString = fieldTkr.nextToken();
			triggerPrice = fieldTkr.nextToken();
			remQtyString = fieldTkr.nextToken();
			txnID = fieldTkr.nextToken();
			triggerType = fieldTkr.nextToken();
			detOrdType = fieldTkr.nextToken();

			// The mode-0 list type carries an extra trailing field, read here as positIndic.
			if (mode == 0) {
				positIndic = fieldTkr.nextToken();
			}
			fieldTkr = null;
		}

		// A trigger price or type equal to decoded -25522 is replaced by the same default used
		// when no record is parsed.
		if (triggerPrice != null && triggerPrice.equalsIgnoreCase(StringDecoder.decode(-25522))) triggerPrice = StringDecoder.decode(4907);
		if (triggerType != null && triggerType.equalsIgnoreCase(StringDecoder.decode(-25522))) triggerType = StringDecoder.decode(4907);

		int priceNum = 0;

		// In mode 0 the top button opens the parent's order entry with the remaining quantity and
		// a flag chosen from side and position; the bottom button sends a request through
		// sendOrderRequest.
		if (mode == 0) {
			if (buyOrSell.equals(StringDecoder.decode(5587))) {
				if (orderType == null) return;
				txnID = "";
				String orderFlag;
				// orderFlag is decoded 32 only for a decoded 98451 order whose position field
				// matches decoded -31668; any other combination gets decoded 34.
				if (orderType.equalsIgnoreCase(StringDecoder.decode(98451)) && positIndic.equalsIgnoreCase(StringDecoder.decode(-31668)))
					orderFlag = StringDecoder.decode(32);
				else orderFlag = StringDecoder.decode(34);

				SDataStore.parentFrame.openOrderEntry(orderType, symbol, remQtyString, priceString, clientID, positIndic, orderFlag, detOrdType, triggerPrice, triggerType, plcmntOrdNum, exchOrdNum, StringDecoder.decode(98411), StringDecoder.decode(4907),
						StringDecoder.decode(4907), StringDecoder.decode(5587));
			} else if (buyOrSell.equals(StringDecoder.decode(13101))) {
				sendOrderRequest(true, plcmntOrdNum, clientID, positIndic, symbol, exchOrdNum, orderType, quantityString, remQtyString);
			}
		} else if (mode == 1) {
			if (buyOrSell.equals(StringDecoder.decode(5587))) {
				// Mode 1 calls the same parent method with another argument order: clientID comes
				// before symbol, and detOrdType is passed twice.
				SDataStore.parentFrame.openOrderEntry(orderType, clientID, symbol, remQtyString, priceString, triggerType, triggerPrice, detOrdType, detOrdType, plcmntOrdNum, StringDecoder.decode(4892), StringDecoder.decode(4907), StringDecoder.decode(4907),
						StringDecoder.decode(4907), StringDecoder.decode(4907));
			} else if (buyOrSell.equals(StringDecoder.decode(13101))) {
				// Mode 1 sends an empty position indicator because its records have no such field.
				sendOrderRequest(true, plcmntOrdNum, clientID, "", symbol, exchOrdNum, orderType, quantityString, remQtyString);
			}
		}

		txnID = null;
		orderList = null;
		plcmntOrdNum = null;
		clientID = null;
		positIndic = null;
		symbol = null;
		exchOrdNum = null;
		orderType = null;
	}

	// hands the order to the parent frame on the event dispatch thread
	private void sendOrderRequest(final boolean onlineMkt, final String orderNo, final String clientId, final String position_ind, final String securityId, final String exchOrderNo, final String buySell, final String orgQty, final String remQty) {
		// The request runs later on the event dispatch thread, so this method returns before
		// placeOrder runs.
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					// Exceptions from placeOrder are only printed; the caller gets no result
					// either way.
					SDataStore.parentFrame.placeOrder(onlineMkt, orderNo, clientId, position_ind, securityId, exchOrderNo, buySell, orgQty, remQty, mode, StringDecoder.decode(4837), StringDecoder.decode(98411));
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	// blanks every cell of the given row
	private void clearRow(int rowIndex, JTable clearTable) {
		int tableIndex = -1;
		String tempStr = "";
		int loopSize = -1;
		Vector tempVec = null;

		// Walks the whole column list for this list type; columnIndex gives each name's position,
		// and JTable.setValueAt maps it to the model. Header reordering is disabled, so that
		// position stays the model index.
		if (listType.equalsIgnoreCase(StringDecoder.decode(-26918))) {
			loopSize = SDataStore.activeSubscriptions.size();
			tempVec = SDataStore.activeSubscriptions;
		} else {
			loopSize = SDataStore.scheduleList.size();
			tempVec = SDataStore.scheduleList;
		}

		for (int i = 0; i < loopSize; i++) {
			tempStr = "";
			tableIndex = columnIndex((String) tempVec.get(i));
			if (tableIndex != -1) clearTable.setValueAt(tempStr, rowIndex, tableIndex);

			tempStr = null;
		}

		tempStr = null;
		tempVec = null;
	}

	/*
	 * This function refreshes the tables from the filter controls.
	 * The steps are as follows
	 * a) fetch the matching orders from Database
	 * b) clear the current JTable(s)
	 * c) split into 2 partial lists
	 * d) refresh (open) JTable(s)
	 */
	protected void refreshFromFilters() {
		String filterField = (String) fieldCombo.getSelectedItem();
		String filterValue = (String) valueCombo.getSelectedItem();
		String filterSeparator = "";
		String filterOperator = "";
		String filterTag = "";
		String filterRange = "";
		String rangeFrom = "";
		String rangeTo = "";
		String query = "";
		String validityFlag = "";

		// An empty field selection or the leading entry inserted by the constructor is replaced by
		// decoded -28179.
		if (filterField == null || filterField.equalsIgnoreCase("") || filterField.equalsIgnoreCase(StringDecoder.decode(5427)))
			filterField = StringDecoder.decode(-28179);

		// An empty value hides both sum labels and returns without fetching, so the tables keep
		// their previous rows.
		if (filterValue == null || filterValue.equalsIgnoreCase("")) {
			addSumLabel.setVisible(false);
			removeSumLabel.setVisible(false);
			return;
		} else {
			// The initial combo entry applies no value filter and hides the sums; any other value
			// becomes the value followed by decoded -28179, and the sums are shown.
			if (filterValue.equalsIgnoreCase(StringDecoder.decode(2349))) {
				validityFlag = StringDecoder.decode(-28179);
				addSumLabel.setVisible(false);
				removeSumLabel.setVisible(false);
			} else {
				validityFlag = filterValue + StringDecoder.decode(-28179);
				addSumLabel.setVisible(true);
				removeSumLabel.setVisible(true);
			}

			String fullList = "";

			if (listType.equalsIgnoreCase(StringDecoder.decode(-26918))) {
				filterOperator = (String) operatorCombo.getSelectedItem();
				filterSeparator = (String) separatorCombo.getSelectedItem();

				// The operator combo's first entry adds nothing; any other operator text is
				// appended after the validity flag.
				if (filterOperator.equalsIgnoreCase(StringDecoder.decode(10661))) filterOperator = validityFlag;
				else filterOperator = validityFlag + filterOperator;

				// Only the first character of the separator choice is used; when it equals decoded
				// 4837 it is replaced by decoded -28179.
				filterSeparator = filterSeparator.substring(0, 1);

				if (filterSeparator.equalsIgnoreCase(StringDecoder.decode(4837)))
					filterSeparator = StringDecoder.decode(-28179);

				query = queryPrefix + StringDecoder.decode(149735)
						+ filterField + StringDecoder.decode(149763)
						+ filterOperator + StringDecoder.decode(149801)
						+ filterSeparator + StringDecoder.decode(10771);

				fullList = ClientDBCalls.getOrderReport(query);

				query = null;

			} else {
				filterTag = (String) tagCombo.getSelectedItem();
				filterRange = (String) rangeCombo.getSelectedItem();
				rangeFrom = rangeFromField.getText();
				rangeTo = rangeToField.getText();

				if (filterTag.equalsIgnoreCase(StringDecoder.decode(10661))) filterTag = StringDecoder.decode(-28179);
				if (filterRange.equalsIgnoreCase(StringDecoder.decode(22042))) filterRange = StringDecoder.decode(-28179);
				// The range choice is forced to decoded 5391 unless the tag starts with decoded
				// 5961.
				if (!filterTag.startsWith(StringDecoder.decode(5961))) filterRange = StringDecoder.decode(5391);

				query = queryBase + StringDecoder.decode(149832)
						+ filterField + StringDecoder.decode(149859)
						+ validityFlag + StringDecoder.decode(149882)
						+ filterTag + StringDecoder.decode(149908)
						+ filterRange + StringDecoder.decode(10771);

				// Empty range fields are replaced before the check below.
				if (rangeFrom.equalsIgnoreCase("")) rangeFrom = StringDecoder.decode(-28179);
				if (rangeTo.equalsIgnoreCase("")) rangeTo = StringDecoder.decode(-28179);

				if (!rangeFrom.equalsIgnoreCase("") && !rangeTo.equalsIgnoreCase("")) {
					// Each range field is split at the decoded 5391 character: the part before it
					// is parsed as the Max number and the part after it as the Min number.
					// Example: the separator at index 2 of a five-character field gives characters
					// 0–1 as Max and 3–4 as Min. Non-numeric parts throw NumberFormatException,
					// which this method does not catch.
					int rangeIndexFrom = rangeFrom.indexOf(StringDecoder.decode(5391));
					int rangeIndexTo = rangeTo.indexOf(StringDecoder.decode(5391));

					int fromNumMax = 0;
					int fromNumMin = 0;
					int toNumMax = 0;
					int toNumMin = 0;

					if (rangeIndexFrom != -1) {
						fromNumMax = Integer.parseInt(rangeFrom.substring(0, rangeIndexFrom));
						fromNumMin = Integer.parseInt(rangeFrom.substring(rangeIndexFrom + 1));
					}
					if (rangeIndexTo != -1) {
						toNumMax = Integer.parseInt(rangeTo.substring(0, rangeIndexTo));
						toNumMin = Integer.parseInt(rangeTo.substring(rangeIndexTo + 1));
					}

					// Both range clauses are added only when both fields contain the separator.
					if (rangeIndexFrom != -1 && rangeIndexTo != -1) {
						query += StringDecoder.decode(149936) + fromNumMin + StringDecoder.decode(148958) + toNumMin;
						query += StringDecoder.decode(149972) + fromNumMax + StringDecoder.decode(148958) + toNumMax + StringDecoder.decode(8747);
					}
				}
				fullList = ClientDBCalls.getFnoOrderReport(query);

				query = null;
				filterTag = null;
				filterRange = null;
				rangeFrom = null;
				rangeTo = null;
			}

			// Uses the counts from the previous fetch, because addCount and removeCount change
			// only in updateFlags below.
			for (int i = 0; i < addCount; i++) {
				clearRow(i, topTable);
			}
			for (int i = 0; i < removeCount; i++) {
				clearRow(i, bottomTable);
			}

			fullList = fullList.trim();
			// An empty result empties addList, removeList and the counts and rebuilds both tables
			// without rows.
			if (fullList.equalsIgnoreCase("")) {
				splitOrders(fullList);
				updateFlags();
				rebuildTables(false);
				return;
			}

			// The order matters: splitOrders fills the lists, updateFlags sets the row counts, and
			// rebuildTables creates that many rows and fills them.
			splitOrders(fullList);
			updateFlags();

			//-------open the lists in their respective JTables-------------
			rebuildTables(false);

			filterField = null;
			filterValue = null;
			filterOperator = null;
			filterSeparator = null;
			filterTag = null;
			filterRange = null;
			filterRange = null;
			validityFlag = null;
			fullList = null;
			query = null;
		}
	}

	/*
	* This function iconifies the frame when Escape is pressed in one of the tables.
	*/
	public void keyPressed(KeyEvent ke) {
		try {
			int keyCode = ke.getKeyCode();
			if (keyCode == KeyEvent.VK_ESCAPE) {
				// setIcon can be vetoed; the exception is ignored and the frame stays as it is.
				this.setIcon(true);
			}
		} catch (Exception ex) {
		}
	}

	/**
	 * dummy function required by keyListener interface.
	 */
	public void keyReleased(KeyEvent ve) {
	}

	/**
	 * dummy function required by keyListener interface.
	 */
	public void keyTyped(KeyEvent ve) {
	}

	public void actionPerformed(ActionEvent ae) {
		/*
		 * This function is called when actions are triggered on a JButton.
		 * It has no return value
		 */

		if (ae.getSource() == refreshButton) {
			refreshFromFilters();
		} else if (ae.getSource() == topExportButton) {
			// The strings decoded from 4894 and 4900 name the top and bottom tables here, in the
			// header listeners and in the popups.
			exportTable(StringDecoder.decode(4894));
		} else if (ae.getSource() == bottomExportButton) {
			exportTable(StringDecoder.decode(4900));
		} else if (ae.getSource() == topOrderButton) {
			submitOrders(StringDecoder.decode(5587));
		} else if (ae.getSource() == bottomOrderButton) {
			submitOrders(StringDecoder.decode(13101));
		} else if (ae.getSource() == topSaveButton) {
			// Saves the whole top list in the joined form from joinEntries, tagged with listType;
			// an empty list saves nothing.
			String ordersAsSingleString = joinEntries(addList);
			if (ordersAsSingleString == null) return;
			SDataStore.parentFrame.saveList(ordersAsSingleString, listType);
			ordersAsSingleString = null;
		} else if (ae.getSource() == bottomSaveButton) {
			String ordersAsSingleString = joinEntries(removeList);
			if (ordersAsSingleString == null) return;
			SDataStore.parentFrame.saveList(ordersAsSingleString, listType);
			ordersAsSingleString = null;
		}
	}

	private void exportTable(String position) {
		// Any position other than decoded 4894 exports the bottom table. The file name is the
		// frame title, decoded 5391, the position and decoded 10665.
		if (position.equalsIgnoreCase(StringDecoder.decode(4894))) {
			// An empty table is not exported.
			if (addCount == 0) return;
			topCsv.export(this.getTitle() + StringDecoder.decode(5391) + position + StringDecoder.decode(10665), SDataStore.parentFrame);
		} else {
			if (removeCount == 0) return;
			bottomCsv.export(this.getTitle() + StringDecoder.decode(5391) + position + StringDecoder.decode(10665), SDataStore.parentFrame);
		}
	}

	public void addEntries(Object[] newEntries, int selectedRow) {
		/*
		 * This function inserts the given column names into the column list at the given position.
		 * It has no return value
		 */
		for (int i = 0; i < newEntries.length; i++)
			addEntry((String) newEntries[i], selectedRow);
	}

	public void addEntry(String newEntry, int selectedRow) {
		/*
		 * This function inserts a column name into the column list at the given position
		 * and rebuilds the tables.
		 * It has no return value
		 */

		try {
			// The flag pair decoded -18541 and -18548 selects the insert branch of updateList; a
			// position beyond the list size fails there and is only printed.
			updateList(newEntry, StringDecoder.decode(-18541), StringDecoder.decode(-18548), selectedRow);
			rebuildTables(false);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/*
	 * This function creates and options a JTable along with its auxiliary objects.
	 * It has no return value
	 */

	private void rebuildTopTable(boolean freshStart) {
		topModel = null;
		topColumnModel = null;
		topTable = null;
		// Only a fresh start reloads the shared column list from the file or the defaults; other
		// rebuilds keep the list as edited.
		if (freshStart) loadColumns();

		topModel = new MyDefaultTableModel();
		for (int i = 0; i < addCount; i++) {
			// Each row starts with a single placeholder cell; DefaultTableModel.addColumn below
			// pads every row with nulls until fillRow overwrites them.
			topModel.addRow(new Object[]{StringDecoder.decode(94004)});
		}

		int columnLoop = 0;
		if (listType.equalsIgnoreCase(StringDecoder.decode(-26918))) {
			columnLoop = SDataStore.activeSubscriptions.size();
			for (int i = 0; i < columnLoop; i++) {
				topModel.addColumn((String) SDataStore.activeSubscriptions.elementAt(i));
			}
		} else {
			columnLoop = SDataStore.scheduleList.size();
			for (int i = 0; i < columnLoop; i++) {
				topModel.addColumn((String) SDataStore.scheduleList.elementAt(i));
			}
		}

		// Each TableColumn gets model index i in the order of the shared list, which is why
		// columnIndex positions can be used as model indexes.
		topColumnModel = new DefaultTableColumnModel();
		int count = topModel.getColumnCount();
		for (int i = 0; i < count; i++) {
			topColumn = new TableColumn(i);
			currentColumnName = topModel.getColumnName(i);
			topColumn.setHeaderValue(currentColumnName);
			topColumnModel.addColumn(topColumn);
		}

		topTable = new JTable(topModel, topColumnModel) {
			public Dimension getPreferredScrollableViewportSize() {
				preferredSize = super.getPreferredScrollableViewportSize();
				// The viewport asks for 20 rows of height and the parent frame's full width.
				// Example: a row height of 16 gives 320 pixels.
				preferredSize.height = this.getRowHeight() * 20;
				preferredSize.width = SDataStore.parentFrame.getWidth();
				return preferredSize;
			}
		};

		// A click in this table enables row selection here and disables it in the bottom table;
		// submitOrders sends the row of the table that allows selection.
		topTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent ev) {
				topTable.setRowSelectionAllowed(true);
				bottomTable.setRowSelectionAllowed(false);
			}
		});

		topTable.addKeyListener(this);
		topCsv = new JTable2CSV(topTable);

		applyRenderers(topTable);

		// With automatic column creation off, fireTableStructureChanged in removeColumnAt does not
		// rebuild the columns from the model.
		topTable.setAutoCreateColumnsFromModel(false);
		topTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		if (freshStart) popup = new TablePopup(StringDecoder.decode(4894));
		// The first cell is selected, then row selection is disabled, so no row counts as selected
		// for submitOrders until the table is clicked.
		topTable.changeSelection(0, 0, false, false);
		topTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		topTable.setRowSelectionAllowed(false);
		columnLoop = 0;
		installHeaderListener(topTable, StringDecoder.decode(4894));

		// A new panel is created; rebuildTables adds it in place of the one it removed.
		tablePanel = new JPanel();
		tablePanel.setLayout(new java.awt.BorderLayout());
		topScroll = new JScrollPane(topTable);
		tablePanel.add(topScroll);
	}

	/**
	 * The columnIndex check is needed because JTable.getColumn throws IllegalArgumentException for
	 * a name that is not shown.
	 */
	private void applyRenderers(JTable targetTable) {
		if (columnIndex(StringDecoder.decode(4145)) != -1)
			rightAlign(targetTable.getColumn(StringDecoder.decode(4145)));
		if (columnIndex(StringDecoder.decode(4157)) != -1)
			rightAlign(targetTable.getColumn(StringDecoder.decode(4157)));
		if (columnIndex(StringDecoder.decode(4176)) != -1)
			rightAlign(targetTable.getColumn(StringDecoder.decode(4176)));
		if (columnIndex(StringDecoder.decode(4186)) != -1)
			rightAlign(targetTable.getColumn(StringDecoder.decode(4186)));
		if (columnIndex(StringDecoder.decode(4196)) != -1)
			rightAlign(targetTable.getColumn(StringDecoder.decode(4196)));
		if (columnIndex(StringDecoder.decode(4207)) != -1)
			rightAlign(targetTable.getColumn(StringDecoder.decode(4207)));
		if (columnIndex(StringDecoder.decode(4216)) != -1)
			rightAlign(targetTable.getColumn(StringDecoder.decode(4216)));
		if (columnIndex(StringDecoder.decode(4228)) != -1)
			rightAlign(targetTable.getColumn(StringDecoder.decode(4228)));
		if (columnIndex(StringDecoder.decode(4241)) != -1)
			rightAlign(targetTable.getColumn(StringDecoder.decode(4241)));
		if (columnIndex(StringDecoder.decode(4254)) != -1)
			rightAlign(targetTable.getColumn(StringDecoder.decode(4254)));
		if (columnIndex(StringDecoder.decode(4268)) != -1)
			rightAlign(targetTable.getColumn(StringDecoder.decode(4268)));
		if (columnIndex(StringDecoder.decode(4286)) != -1)
			rightAlign(targetTable.getColumn(StringDecoder.decode(4286)));
		if (columnIndex(StringDecoder.decode(4296)) != -1)
			rightAlign(targetTable.getColumn(StringDecoder.decode(4296)));
	}

	private void rebuildBottomTable(boolean freshStart) {
		bottomModel = null;
		bottomColumnModel = null;
		bottomTable = null;
		// Mirrors rebuildTopTable with removeList, removeCount and the bottom widgets.
		if (freshStart) loadColumns();

		bottomModel = new MyDefaultTableModel();
		for (int i = 0; i < removeCount; i++) {
			bottomModel.addRow(new Object[]{StringDecoder.decode(94004)});
		}

		int columnLoop = 0;
		if (listType.equalsIgnoreCase(StringDecoder.decode(-26918))) {
			columnLoop = SDataStore.activeSubscriptions.size();
			for (int i = 0; i < columnLoop; i++) {
				bottomModel.addColumn((String) SDataStore.activeSubscriptions.elementAt(i));
			}
		} else {
			columnLoop = SDataStore.scheduleList.size();
			for (int i = 0; i < columnLoop; i++) {
				bottomModel.addColumn((String) SDataStore.scheduleList.elementAt(i));
			}
		}

		bottomColumnModel = new DefaultTableColumnModel();
		int count = bottomModel.getColumnCount();
		for (int i = 0; i < count; i++) {
			bottomColumn = new TableColumn(i);
			currentColumnName = bottomModel.getColumnName(i);
			bottomColumn.setHeaderValue(currentColumnName);
			bottomColumnModel.addColumn(bottomColumn);
		}

		bottomTable = new JTable(bottomModel, bottomColumnModel) {
			public Dimension getPreferredScrollableViewportSize() {
				preferredSize = super.getPreferredScrollableViewportSize();
				preferredSize.height = this.getRowHeight() * 20;
				preferredSize.width = SDataStore.parentFrame.getWidth();
				return preferredSize;
			}
		};

		// Mirror of the top handler: selection moves to this table and is blocked in the top one.
		bottomTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent ev) {
				bottomTable.setRowSelectionAllowed(true);
				topTable.setRowSelectionAllowed(false);
			}
		});

		bottomTable.addKeyListener(this);
		bottomCsv = new JTable2CSV(bottomTable);

		applyRenderers(bottomTable);
		bottomTable.setAutoCreateColumnsFromModel(false);
		bottomTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

		// The single popup field is assigned here after the top table assigned it, so both headers
		// show the popup made with the bottom name. removeColumnAt acts on both tables whatever
		// name it gets.
		if (freshStart) popup = new TablePopup(StringDecoder.decode(4900));
		bottomTable.changeSelection(0, 0, false, false);
		bottomTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		bottomTable.setRowSelectionAllowed(false);
		columnLoop = 0;
		installHeaderListener(bottomTable, StringDecoder.decode(4900));

		bottomPanel = new JPanel();
		bottomScroll = new JScrollPane(bottomTable);

		bottomPanel.setLayout(new java.awt.BorderLayout());
		bottomPanel.add(bottomScroll);
	}

	private void installHeaderListener(final JTable temp_Table, final String colModelStr) {
		tableHeader = temp_Table.getTableHeader();
		// Reordering is disabled, so dragging a header does not move columns itself; this listener
		// moves them by editing the shared list and rebuilding.
		tableHeader.setReorderingAllowed(false);
		MouseAdapter tableHeaderListener = new MouseAdapter() {
			public void mousePressed(MouseEvent evt) {
				pointer = evt.getPoint();
				pressColumn = temp_Table.columnAtPoint(pointer);
			}

			public void mouseReleased(MouseEvent evt) {
				try {
					pointer = evt.getPoint();
					releaseColumn = temp_Table.columnAtPoint(pointer);
					// A release over the pressed column, or a press outside any column, does
					// nothing.
					if (pressColumn < 0 || pressColumn == releaseColumn) return;

					if (releaseColumn != pressColumn) {

						// The name is read from the shared list at the pressed view index; with
						// reordering disabled, view order equals list order.
						if (listType.equalsIgnoreCase(StringDecoder.decode(-26918)))
							currentColumnName = (String) SDataStore.activeSubscriptions.elementAt(pressColumn);
						else
							currentColumnName = (String) SDataStore.scheduleList.elementAt(pressColumn);

						// Removes the column from both tables and from the shared list before it
						// is reinserted.
						removeColumnAt(pressColumn, colModelStr);
						// The column is inserted at the release position of the shortened list. A
						// release past either end inserts it at that end.
						if (releaseColumn < 0) releaseColumn = pointer.x < 0 ? 0 : temp_Table.getColumnCount();
						updateList(currentColumnName, StringDecoder.decode(-18541), StringDecoder.decode(-18548), releaseColumn);
						// Both tables are rebuilt from the edited list and refilled from addList
						// and removeList without a new fetch.
						rebuildTables(false);
					}
					pressColumn = 0;
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			public void mouseClicked(MouseEvent evt) {
				int vc, mc = 0;

				if (colModelStr.equals(StringDecoder.decode(4894))) {
					topColumnModel = (DefaultTableColumnModel) temp_Table.getColumnModel();
					vc = topColumnModel.getColumnIndexAtX(evt.getX());
				} else {
					bottomColumnModel = (DefaultTableColumnModel) temp_Table.getColumnModel();
					vc = bottomColumnModel.getColumnIndexAtX(evt.getX());
				}

				mc = temp_Table.convertColumnIndexToModel(vc);

				pointer = evt.getPoint();
				int rowIndex = temp_Table.rowAtPoint(pointer);
				int colIndex = temp_Table.columnAtPoint(pointer);
				tableHeight = new Double(SDataStore.parentFrame.getSize().getHeight()).intValue();

				// Only a single right-click over a column opens the popup, which is rebuilt first
				// for that column.
				if (evt.getClickCount() == 1 && mc != -1) {
					if (rowIndex == -2 || colIndex == -1) {
						return;
					}

					if (SwingUtilities.isRightMouseButton(evt)) {
						popup.prepareForColumn(true, colIndex);
						popup.show(evt.getComponent(), evt.getX(), evt.getY());
					}
				}
			}
		};
		tableHeader.addMouseListener(tableHeaderListener);
	}

	/*
	 * This function rebuilds the JTables (as well as the the overall panel).
	 * It then validates the frame and refreshes the table contents and labels.
	 * It has no return value.
	 */
	private void rebuildTables(boolean freshStart) {

		// Each old panel is removed before the rebuild and the new one added after, so each
		// container holds one table panel; validate then lays them out.
		mainPanel.remove(tablePanel);
		rebuildTopTable(freshStart);
		mainPanel.add(tablePanel);

		bottomContainer.remove(bottomPanel);
		rebuildBottomTable(freshStart);
		bottomContainer.add(bottomPanel);

		this.validate();

		// The new models have empty rows until this fills them and updates the labels.
		refreshCounts();
	}

	/**
	 * Returns the first case-insensitive match in the shared list for this list type, or -1.
	 * Example: with [a, b, c], "B" gives 1 and "d" gives -1.
	 */
	private int columnIndex(String columnName) {
		if (listType.equalsIgnoreCase(StringDecoder.decode(-26918))) {
			for (int i = 0; i < SDataStore.activeSubscriptions.size(); i++) {
				if (columnName.equalsIgnoreCase((String) SDataStore.activeSubscriptions.get(i)))
					return i;
			}
		} else {
			for (int i = 0; i < SDataStore.scheduleList.size(); i++) {
				if (columnName.equalsIgnoreCase((String) SDataStore.scheduleList.get(i))) return i;
			}
		}

		return -1;
	}

	public void updateList(String entryName, String sequence, String colModelStr, int refPosn) {
		/*
		 * This function updates the current column list
		 * by removing a column name or inserting it at a given position,
		 * depending on the two flags.
		 * It has no return value.
		 */

		try {
			// Both flags must match for anything to happen: decoded -18541 with -29749 removes the
			// first occurrence of the name, and decoded -18541 with -18548 inserts it at refPosn.
			// Any other pair changes nothing.
			if (sequence.equalsIgnoreCase(StringDecoder.decode(-18541)) && colModelStr.equalsIgnoreCase(StringDecoder.decode(-29749))) {
				if (listType.equalsIgnoreCase(StringDecoder.decode(-26918)))
					SDataStore.activeSubscriptions.remove(entryName);
				else SDataStore.scheduleList.remove(entryName);
			}
			if (sequence.equalsIgnoreCase(StringDecoder.decode(-18541)) && colModelStr.equalsIgnoreCase(StringDecoder.decode(-18548))) {
				if (listType.equalsIgnoreCase(StringDecoder.decode(-26918)))
					SDataStore.activeSubscriptions.add(refPosn, entryName);
				else SDataStore.scheduleList.add(refPosn, entryName);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void removeColumnAt(int columnNum, String colModelStr) {
		/*
		 * This function removes a column from the given JTables (along with its auxiliary objects).
		 * It has no return value
		 */

		JTable temp_Table = null;
		MyDefaultTableModel temp_Model = null;
		int columnIndex;

		//this is run twice: first for the top table and then for the bottom table
		for (int i = 0; i < 2; i++) {
			if (i == 0) {
				temp_Table = topTable;
				temp_Model = topModel;
			} else {
				temp_Table = bottomTable;
				temp_Model = bottomModel;
			}

			modelColumn = temp_Table.getColumnModel().getColumn(columnNum);
			temp_Model = (MyDefaultTableModel) temp_Table.getModel();
			// The header and every row's cell are cut at the model index, then the data is set
			// back into the model.
			columnIndex = modelColumn.getModelIndex();
			dataVector = temp_Model.getDataVector();
			headerVector = temp_Model.getColumnIdentifiers();

			temp_Table.removeColumn(modelColumn);
			headerVector.removeElementAt(columnIndex);

			for (int j = 0; j < dataVector.size(); j++) {
				rowVector = (Vector) dataVector.get(j);
				rowVector.removeElementAt(columnIndex);
			}

			temp_Model.setDataVector(dataVector, headerVector);
			dataVector = null;
			headerVector = null;

			Enumeration allColumns = temp_Table.getColumnModel().getColumns();
			while (allColumns.hasMoreElements()) {
				iterColumn = (TableColumn) allColumns.nextElement();
				// Columns after the removed one point one model index lower. Example: removing
				// model index 2 of 5 turns indexes 3 and 4 into 2 and 3.
				if (iterColumn.getModelIndex() >= columnIndex) iterColumn.setModelIndex(iterColumn.getModelIndex() - 1);
				iterColumn = null;
			}
			allColumns = null;
			temp_Model.fireTableStructureChanged();
			// Called on both passes; the first removes the name from the shared list, and the
			// second finds it again only if the list held it twice. The tables themselves are not
			// rebuilt here.
			updateList((String) modelColumn.getHeaderValue(), StringDecoder.decode(-18541), StringDecoder.decode(-29749), columnNum);
		}
	}

	private void loadColumns() {
		/*
		 * This function reloads the current column list from the saved column order,
		 *   or from the default columns if none could be read.
		 */
		try {
			String tempStr = "";
			// readColumnsFile must run first because it sets columnsText; the shared list is then
			// cleared and refilled in that order.
			readColumnsFile();
			if (listType.equalsIgnoreCase(StringDecoder.decode(-26918))) {
				SDataStore.activeSubscriptions.clear();
			} else {
				SDataStore.scheduleList.clear();
			}

			String colOrder = columnsText;
			tempStr = colOrder;
			StringTokenizer colOrderTkr = new StringTokenizer(tempStr, StringDecoder.decode(4400));

			while (colOrderTkr.hasMoreElements()) {
				tempStr = colOrderTkr.nextToken();
				if (listType.equalsIgnoreCase(StringDecoder.decode(-26918))) {
					SDataStore.activeSubscriptions.add(tempStr);
				} else {
					SDataStore.scheduleList.add(tempStr);
				}
			}

			tempStr = null;
			colOrder = null;
			colOrderTkr = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void exportColumns() {
		/*
		 * This function saves the current column order to the columns file and reports the result.
		 * It has no return value
		 */

		try {
			Enumeration enumO = null;
			StringBuffer colSB = new StringBuffer();
			String colOrder = "";
			if (listType.equalsIgnoreCase(StringDecoder.decode(-26918))) {
				enumO = SDataStore.activeSubscriptions.elements();
			} else {
				enumO = SDataStore.scheduleList.elements();
			}

			// Each name is followed by the decoded 4400 delimiter, the format loadColumns splits.
			// Example: [a, b] gives a, delimiter, b, delimiter.
			while (enumO.hasMoreElements()) {
				colSB = colSB.append((String) enumO.nextElement());
				colSB = colSB.append(StringDecoder.decode(4400));
			}

			colOrder = colSB.toString();
			colSB.delete(0, colSB.length());

			// writeColumnsFile passes a failed write on, so the error dialog below covers it too.
			writeColumnsFile(colOrder);

			// The information dialog shows only when writeColumnsFile returns normally.
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(149659), StringDecoder.decode(-30179), JOptionPane.INFORMATION_MESSAGE);

			colOrder = null;
			colSB = null;
			enumO = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(149697), StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE);
		}
	}

	private void readColumnsFile() {
		/*
		 * This function reads the saved column order into columnsText.
		 *   If it cannot be read, the default columns are used.
		 */

		try {
			File dumpFile = null;
			boolean createFile = false;
			// The file sits in the user's directory under the decoded 2349 base, and the same path
			// is used for writing.
			dumpFile = new File(StringDecoder.decode(2349) + File.separatorChar + SDataStore.userDir + File.separatorChar + StringDecoder.decode(96244));
			FileInputStream inFile = null;
			int count = 0;

			if (!dumpFile.exists()) createFile = true;
			else {
				try {
					inFile = new FileInputStream(dumpFile);
					// Properties load into the shared SDataStore.configProps; the key depends on
					// listType.
					SDataStore.configProps.load(inFile);
					if (listType.equalsIgnoreCase(StringDecoder.decode(-26918)))
						columnsText = SDataStore.configProps.getProperty(StringDecoder.decode(150057)).trim();
					else
						columnsText = SDataStore.configProps.getProperty(StringDecoder.decode(150085)).trim();
					inFile.close();
				} catch (Exception ex) {
					if (inFile != null) inFile.close();
					createFile = true;
				}
			}

			inFile = null;

			if (createFile) {
				columnsText = "";
				// The defaults are SDataStore.pendingSubscriptions or SDataStore.settingsList,
				// each name followed by the delimiter.
				if (listType.equalsIgnoreCase(StringDecoder.decode(-26918))) {
					for (int i = 0; i < SDataStore.pendingSubscriptions.size(); i++) {
						columnsText = columnsText + (String) SDataStore.pendingSubscriptions.elementAt(i) + StringDecoder.decode(4400);
					}
				} else {
					for (int i = 0; i < SDataStore.settingsList.size(); i++) {
						columnsText = columnsText + (String) SDataStore.settingsList.elementAt(i) + StringDecoder.decode(4400);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void writeColumnsFile(String sfValue) {
		/*
		 * This function stores the column order in the properties and writes them to the columns file.
		 * It has no return value
		 */

		if (listType.equalsIgnoreCase(StringDecoder.decode(-26918)))
			SDataStore.configProps.setProperty(StringDecoder.decode(150057), sfValue);
		else
			SDataStore.configProps.setProperty(StringDecoder.decode(150085), sfValue);
		try {
			File dumpFile = null;
			dumpFile = new File(StringDecoder.decode(2349) + File.separatorChar + SDataStore.userDir + File.separatorChar + StringDecoder.decode(96244));

			if (!dumpFile.exists()) dumpFile.createNewFile();

			BufferedOutputStream outFile = new BufferedOutputStream(new FileOutputStream(dumpFile));
			if (listType.equalsIgnoreCase(StringDecoder.decode(-26918)))
				SDataStore.configProps.store(outFile, StringDecoder.decode(150057));
			else
				SDataStore.configProps.store(outFile, StringDecoder.decode(150085));

			outFile.close();
			outFile = null;
		} catch (Exception ex) {
			ex.printStackTrace();
			// Rethrown so exportColumns shows its error dialog.
			throw new RuntimeException(ex);
		}
	}

	private void rightAlign(TableColumn temp_Column) {
		temp_Column.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean isFocus, int row, int col) {
				Component c = super.getTableCellRendererComponent(table, value, isSelected, isFocus, row, col);
				((JLabel) c).setHorizontalAlignment(SwingConstants.RIGHT);
				return c;
			}
		});
	}

	class MyDefaultTableModel extends DefaultTableModel {
		/**
		 * Exposes the protected column identifiers so removeColumnAt can cut a header name out
		 * directly.
		 */
		public Vector getColumnIdentifiers() {
			return this.columnIdentifiers;
		}

		//make cells (of columns) non-editable
		public boolean isCellEditable(int row, int col) {
			// No cell can be edited through the table; setValueAt calls from this code still
			// change the model.
			return false;
		}
	}

	//////////////// Table Header Popup Menu ////////////////
	class TablePopup extends JPopupMenu {
		int anchorRow, anchorColumn, popupColumn;
		String listName = "";

		TablePopup(String listName) {
			this.listName = listName;
			createActions();
		}

		// rebuilds the menu for the clicked column
		private void prepareForColumn(boolean refresh, int column) {
			// The menu items are removed and added again for each click, so they match the current
			// column count.
			removeAll();
			popupColumn = column;
			storeAnchors();
			addMenuItems();
		}

		void storeAnchors() {
			// The anchors are read from the top table's selection models whichever header was
			// clicked.
			anchorRow = topTable.getSelectionModel().getAnchorSelectionIndex();
			anchorColumn = topTable.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
		}

		void createActions() {
			//removes the clicked column from both tables and from the column list
			removeColumnAction = new AbstractAction(StringDecoder.decode(-17383)) {
				public void actionPerformed(ActionEvent evt) {
					// popupColumn is the clicked view index; the column leaves both tables and the
					// list, without a rebuild.
					removeColumnAt(popupColumn, listName);
				}
			};

			//passes the clicked column and the list type to the parent frame's column dialog
			showColumnAction = new AbstractAction(StringDecoder.decode(-17351)) {
				public void actionPerformed(ActionEvent evt) {
					if (listType.equalsIgnoreCase(StringDecoder.decode(-26918)))
						SDataStore.parentFrame.openOrder(DisplayMyPendingOrder.this, popupColumn, 0);
					else
						SDataStore.parentFrame.openOrder(DisplayMyPendingOrder.this, popupColumn, 1);
				}
			};

			//saves the column order to the columns file
			exportAction = new AbstractAction(StringDecoder.decode(-30380)) {
				public void actionPerformed(ActionEvent evt) {
					exportColumns();
				}
			};
		}

		void addMenuItems() {
			int totalColumns = -1;
			if (listType.equalsIgnoreCase(StringDecoder.decode(-26918))) totalColumns = SDataStore.pendingSubscriptions.size();
			else totalColumns = SDataStore.settingsList.size();

			// The counts come from the top table. With one column left, no remove item is offered;
			// with every default column shown, no show item is offered; otherwise both appear.
			// Example: 12 defaults and 12 shown give remove and export.
			if (topTable.getColumnCount() == 1) {
				add(showColumnAction);
				addSeparator();
				add(exportAction);
			} else if (topTable.getColumnCount() == totalColumns) {
				add(removeColumnAction);
				addSeparator();
				add(exportAction);
			} else {
				add(showColumnAction);
				add(removeColumnAction);
				addSeparator();
				add(exportAction);
			}
		}
	}
}
