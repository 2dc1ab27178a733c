/*
 * Shows, in an internal frame, trade records fetched from a server, filtered by branch, order
 * number and a time window, with print and CSV export. A search checks the order number, then
 * applyTimeFilter and validateTimes check the two time fields and set fromTime and toTime, and
 * scheduleLoad sends the query later on the Swing event thread. requestRows turns the reply into
 * row strings, storeRows parses them into logs grouped by branch in logsByBranch, and refreshView
 * runs loadRows to flatten the current selection into the ten-column rows grid. It then swaps the
 * content pane between the sorted table and a status label. The showingTable flag records which
 * one is on screen, and print and export do nothing until it is true.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class Display7DDASTradeDetails extends JInternalFrame implements KeyListener, FocusListener {

	private Container contentPane;
	private JPanel inputPanel, buttonPanel, statusPanel;
	private JLabel statusLabel;
	private GridBagLayout gridBagLayout;
	private GridBagConstraints constraints;
	private JLabel branchLabel;
	private JComboBox branchCombo; // Branch Combo...
	private JLabel orderNoLabel;
	private JTextField orderNoField;

	private JLabel fromTimeLabel, toTimeLabel;
	private JTextField fromTimeField, toTimeField;
	private JButton searchButton, printButton, exportButton;
	private JTable table;
	private TableSorter tableSorter;
	private TableModel tableModel;
	private JScrollPane scrollPane;
	/**
	 * One printer job is shared by every print request from this frame; printTable resets its
	 * printable each time.
	 */
	private PrinterJob printerJob = PrinterJob.getPrinterJob();
	private JTable2CSV csvExporter;
	/**
	 * Ten-column grid built by loadRows from logsByBranch and copied into the table model by
	 * showTable.
	 */
	private Object[][] rows = null;
	private String[] responseRows = null;
	/**
	 * True only while the scroll pane with the table is in the content pane; showTable sets it and
	 * setStatusText clears it.
	 */
	private boolean showingTable = false;
	/**
	 * Set from the length of the last server reply in scheduleLoad; hasData reads its negation.
	 */
	private boolean noData = true;

	/**
	 * Maps each packetBranchCode to a Vector of packet7DDASTradeLog entries; storeRows clears and
	 * refills it for every reply.
	 */
	private Hashtable logsByBranch = new Hashtable();
	private DecimalFormat priceFormat;

	private String orderNo = "";
	/**
	 * The default range used when both time fields are blank or both still hold the placeholder
	 * text.
	 */
	private String defaultTo = StringDecoder.decode(179850);
	private String defaultFrom = StringDecoder.decode(177847);
	/**
	 * fromTime and toTime hold the range last sent through validateTimes, and requestRows puts
	 * them into the query.
	 */
	private String fromTime = StringDecoder.decode(177847);
	private String toTime = StringDecoder.decode(177847);

	/**
	 * Index 0 holds the text for the all-branches entry, and index i + 1 holds branchCodes[i],
	 * matching the combo's item order so the renderer can use the list index for a tooltip.
	 */
	String[] branchNames = new String[SDataStore.branchCodes.size() + 1];

	public Display7DDASTradeDetails() {
		super(StringDecoder.decode(152249), true, true, true, true);
		setSize(800, 125);
		priceFormat = SDataStore.priceFormat;

		// noData starts as true in its field declaration and is cleared here before any query.
		noData = false;

		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.addKeyListener(this);

		inputPanel = new JPanel();
		buttonPanel = new JPanel();

		// Branch Information...

		branchLabel = new JLabel(StringDecoder.decode(173883));
		branchCombo = new JComboBox();
		branchCombo.addItem(StringDecoder.decode(4759));
		branchCombo.setEditable(false);
		branchCombo.setSelectedItem(StringDecoder.decode(4759));
		// MyComboBoxRenderer reads branchNames, so that array must be filled before the popup is
		// first shown, as it is by the loop below.
		branchCombo.setRenderer(new MyComboBoxRenderer());
		// default value
		branchNames[0] = StringDecoder.decode(10661);

		for (int iii = 0; iii < SDataStore.branchCodes.size(); iii++) {
			branchCombo.addItem(SDataStore.branchCodes.elementAt(iii));
			branchNames[iii + 1] = String
					.valueOf(SDataStore.branchCodes.elementAt(iii));
		}

		branchCombo.addKeyListener(this);
		// Choosing a branch only re-filters the rows already held in logsByBranch; it sends no new
		// query.
		branchCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				refreshView();
			}
		});

		// Order No...
		orderNoLabel = new JLabel(StringDecoder.decode(2893));
		orderNoField = new JTextField(10);
		orderNoField.addFocusListener(this);
		orderNoField.addKeyListener(this);
		orderNoField.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				// Putting the combo back on the all-branches entry makes loadRows match the order
				// number across every branch group.
				branchCombo.setSelectedItem(StringDecoder.decode(4759));
				// validateOrderNo reads the orderNo field, which keyPressed fills when Enter is
				// pressed in this text field.
				if (validateOrderNo())
					refreshView();
			}
		});

		// From Time
		fromTimeLabel = new JLabel(StringDecoder.decode(179856));
		fromTimeField = new JTextField(StringDecoder.decode(179464), 5);
		fromTimeField.setToolTipText(StringDecoder.decode(179464));
		fromTimeField.addFocusListener(this);
		fromTimeField.addKeyListener(this);

		// To Time
		toTimeLabel = new JLabel(StringDecoder.decode(179865));
		toTimeField = new JTextField(StringDecoder.decode(179464), 5);
		toTimeField.setToolTipText(StringDecoder.decode(179464));
		toTimeField.addFocusListener(this);
		toTimeField.addKeyListener(this);

		searchButton = new JButton(StringDecoder.decode(12061));
		searchButton.addKeyListener(this);
		searchButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String orderNoText = orderNoField.getText().trim();

				// The same order-number rule is also checked in keyPressed: letters and digits
				// only, at most 30 characters. On failure, focus returns to the field and no query
				// is sent.
				if (SDataStore.containsNonAlphanumeric(orderNoText)
						|| orderNoText.length() > 30) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(179906),
							StringDecoder.decode(-4036),
							JOptionPane.ERROR_MESSAGE);
					orderNoField.grabFocus();
					return;
				}

				applyTimeFilter();
			}
		});

		printButton = new JButton(StringDecoder.decode(12253));
		printButton.addKeyListener(this);
		printButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printTable();
			}
		});

		exportButton = new JButton(StringDecoder.decode(12259));
		exportButton.addKeyListener(this);
		exportButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exportTable();
			}
		});

		// search panel
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 10, 0));
		buttonPanel.add(searchButton);
		buttonPanel.add(printButton);
		buttonPanel.add(exportButton);

		gridBagLayout = new GridBagLayout();
		constraints = new GridBagConstraints();
		inputPanel.setLayout(gridBagLayout);

		// One GridBagConstraints object is reused for every cell, so any setting carries over to
		// later components until it is changed. For example, ipady = 3, first set for the order
		// field, also applies to the labels after it.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(3, 3, 3, 3);
		gridBagLayout.setConstraints(branchLabel, constraints);
		inputPanel.add(branchLabel);

		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(3, 3, 3, 3);
		gridBagLayout.setConstraints(branchCombo, constraints);
		inputPanel.add(branchCombo);

		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.insets = new Insets(3, 3, 3, 3);
		gridBagLayout.setConstraints(orderNoLabel, constraints);
		inputPanel.add(orderNoLabel);

		constraints.gridx = 3;
		constraints.gridy = 0;
		constraints.ipady = 3;
		constraints.insets = new Insets(3, 3, 3, 3);
		gridBagLayout.setConstraints(orderNoField, constraints);
		inputPanel.add(orderNoField);

		constraints.gridx = 4;
		constraints.gridy = 0;
		constraints.insets = new Insets(3, 3, 3, 3);
		gridBagLayout.setConstraints(fromTimeLabel, constraints);
		inputPanel.add(fromTimeLabel);

		constraints.gridx = 5;
		constraints.gridy = 0;
		constraints.ipady = 3;
		constraints.insets = new Insets(3, 3, 3, 3);
		gridBagLayout.setConstraints(fromTimeField, constraints);
		inputPanel.add(fromTimeField);

		constraints.gridx = 6;
		constraints.gridy = 0;
		constraints.insets = new Insets(3, 3, 3, 3);
		gridBagLayout.setConstraints(toTimeLabel, constraints);
		inputPanel.add(toTimeLabel);

		constraints.gridx = 7;
		constraints.gridy = 0;
		constraints.ipady = 3;
		constraints.insets = new Insets(3, 3, 3, 3);
		gridBagLayout.setConstraints(toTimeField, constraints);
		inputPanel.add(toTimeField);

		// Row 1 holds the button panel across all eight columns of row 0.
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 8;
		constraints.insets = new Insets(3, 3, 3, 3);
		gridBagLayout.setConstraints(buttonPanel, constraints);
		inputPanel.add(buttonPanel);

		// Status Panel
		statusPanel = new JPanel();
		statusPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		statusLabel = new JLabel(StringDecoder.decode(-7695));
		statusPanel.add(statusLabel);

		// Only the input panel is added here; refreshView later adds the table's scroll pane or
		// the status panel.
		contentPane.add(inputPanel, StringDecoder.decode(9517));
		tableModel = new TableModel();

		// The JTable is built on the sorter rather than the model, so view rows can differ in
		// order from tableModel rows.
		tableSorter = new TableSorter(tableModel);
		buildTable();
	}

	/**
	 * Checks that the two time fields are filled consistently, and only then hands a range to
	 * validateTimes. Whatever happens, it never calls scheduleLoad itself.
	 */
	private void applyTimeFilter() {

		String fromTimeText = fromTimeField.getText().trim();
		String toTimeText = toTimeField.getText().trim();

		// This block catches a field that still holds the placeholder while the other has been
		// edited, or a field that is blank while the other is not. The inner branches pick which
		// field gets the message and the focus.
		if ((!fromTimeText.equalsIgnoreCase(StringDecoder.decode(179464)) && toTimeText
				.equalsIgnoreCase(StringDecoder.decode(179464)))
				|| (fromTimeText.equalsIgnoreCase(StringDecoder.decode(179464)) && !toTimeText
						.equalsIgnoreCase(StringDecoder.decode(179464)))
				|| (fromTimeText.equals("") && toTimeText
						.equalsIgnoreCase(StringDecoder.decode(179464)))
				|| (fromTimeText.equalsIgnoreCase(StringDecoder.decode(179464)) && toTimeText
						.equals(""))
				|| (fromTimeText.equals("") && !toTimeText.equals(""))
				|| (!fromTimeText.equals("") && toTimeText.equals(""))) {
			// When the from-field is blank and the to-field is not, the from-field is the one
			// reported.
			if ((fromTimeText.equals("") && toTimeText
					.equalsIgnoreCase(StringDecoder.decode(179464)))
					|| (fromTimeText.equals("") && !toTimeText.equals(""))) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(179470),
						StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
				fromTimeField.requestFocusInWindow();
			} else if ((!fromTimeText.equals("") && toTimeText
					.equalsIgnoreCase(StringDecoder.decode(179464)))
					|| (!fromTimeText.equals("") && toTimeText.equals(""))) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(179531),
						StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
				toTimeField.requestFocusInWindow();
			} else if ((toTimeText.equals("") && fromTimeText
					.equalsIgnoreCase(StringDecoder.decode(179464)))) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(179531),
						StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
				toTimeField.requestFocusInWindow();
			} else if ((!toTimeText.equals("") && fromTimeText
					.equalsIgnoreCase(StringDecoder.decode(179464)))) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(179470),
						StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
				fromTimeField.requestFocusInWindow();
			}
		} else
			try {
				// When the pairing test passes, two placeholder fields or any blank field lead to
				// the default range, and two edited fields are validated as typed.
				if (!fromTimeText.equals("") && !toTimeText.equals("")) {
					if (fromTimeText
							.equalsIgnoreCase(StringDecoder.decode(179464))
							&& toTimeText
									.equalsIgnoreCase(StringDecoder.decode(179464))) {
						fromTime = defaultFrom;
						toTime = defaultTo;
						validateTimes(this.fromTime, this.toTime);
						// Both fields are reset to the placeholder text after the default range
						// has been handed on.
						fromTimeField
								.setText(StringDecoder.decode(179464));
						toTimeField.setText(StringDecoder.decode(179464));
					} else {
						fromTime = fromTimeText;
						toTime = toTimeText;
						validateTimes(this.fromTime, this.toTime);
					}
				} else {
					fromTime = defaultFrom;
					toTime = defaultTo;
					validateTimes(this.fromTime, this.toTime);
				}
			} catch (Exception ee) {
				SDataStore.logger.error(StringDecoder
						.decode(4404), ee);
			}
		fromTimeText = null;
		toTimeText = null;
	}

	/**
	 * Returns true only for an order number that is non-empty, made of letters and digits only,
	 * and at most 30 characters long. Each failure shows its own message and moves focus back to
	 * the order field.
	 */
	private boolean validateOrderNo() {
		if (!SDataStore.containsNonAlphanumeric(orderNo)
				&& orderNo.length() <= 30) {
			if (orderNo.length() == 0) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(179827),
						StringDecoder.decode(-4036),
						JOptionPane.ERROR_MESSAGE);
				orderNoField.requestFocusInWindow();
				return false;
			} else
				return true;
		} else {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(-2192),
					StringDecoder.decode(-4036), JOptionPane.ERROR_MESSAGE);
			orderNoField.requestFocusInWindow();
			return false;
		}
	}

	/**
	 * Parses both times as hour, separator, minute, with exactly two characters on each side of
	 * the single separator. It converts each time to minutes since midnight, checks the ranges and
	 * their order, and starts a load only when every check passes. For example, hour 9 minute 30
	 * gives 570 and hour 15 minute 30 gives 930, so this range passes because 570 is not greater
	 * than 930.
	 */
	private void validateTimes(String from, String to) {
		try {
			String fromTemp = null;
			String toTemp = null;
			String fTemp = null;
			String tTemp = null;
			String[] fLimitTime = null;
			String[] tLimitTime = null;

			int fHr = 00, fMin = 00;
			int tHr = 00, tMin = 00;
			int fTime = 0, tTime = 0;
			int index = from.indexOf(StringDecoder
					.decode(26009));
			if (index == -1) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(179470),
						StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
				fromTimeField.requestFocus();
				return;
			}
			fromTemp = from.substring(0, index);
			fTemp = from.substring(index + 1, from.length());

			int fTime1 = fTemp.indexOf(StringDecoder
					.decode(26009));
			// Trimmed lengths are checked, so a part with padding spaces can pass here but then
			// fail in Integer.parseInt below.
			if (fromTemp.trim().length() != 2 || fTemp.trim().length() != 2) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(179470),
						StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
				fromTimeField.requestFocus();
				return;
			}
			// A second separator in the minute part is rejected. Without this check, split would
			// give more than two pieces and the extra ones would be ignored.
			if (fTime1 != -1) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder
								.decode(179470),
						StringDecoder.decode(11051),
						JOptionPane.INFORMATION_MESSAGE);
				fromTimeField.requestFocus();
				return;
			}

			fLimitTime = from.split(StringDecoder
					.decode(26009));

			index = to.indexOf(StringDecoder.decode(26009));
			if (index == -1) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(179531),
						StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
				toTimeField.requestFocus();
				return;
			}
			toTemp = to.substring(0, index);
			tTemp = to.substring(index + 1, to.length());

			int tTime1 = tTemp.indexOf(StringDecoder
					.decode(26009));
			if (toTemp.trim().length() != 2 || tTemp.trim().length() != 2) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(179531),
						StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
				toTimeField.requestFocus();
				return;
			}
			if (tTime1 != -1) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder
								.decode(179531),
						StringDecoder.decode(11051),
						JOptionPane.INFORMATION_MESSAGE);
				toTimeField.requestFocus();
				return;
			}

			tLimitTime = to.split(StringDecoder
					.decode(26009));

			try {
				fHr = Integer.parseInt(fLimitTime[0]);
				fMin = Integer.parseInt(fLimitTime[1]);
				fTime = fHr * 60 + fMin;
			} catch (Exception ne) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(179470),
						StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
				fromTimeField.requestFocus();
				return;
			}
			try {
				tHr = Integer.parseInt(tLimitTime[0]);
				tMin = Integer.parseInt(tLimitTime[1]);
				tTime = tHr * 60 + tMin;
			} catch (Exception ne) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(179531),
						StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
				toTimeField.requestFocus();
				return;
			}

			// Hours must be 0 to 23 and minutes 0 to 59. The from-time is checked first, so only
			// one message is shown even when both are out of range.
			if (fHr >= 24 || fHr < 0 || fMin > 59 || fMin < 0) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(179590),
						StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
				fromTimeField.requestFocus();
				return;
			} else if (tHr >= 24 || tHr < 0 || tMin > 59 || tMin < 0) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(179659),
						StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
				toTimeField.requestFocus();
				return;
			} else

			if (fTime > tTime) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
						StringDecoder.decode(179726),
						StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
				toTimeField.requestFocus();
				return;
			}

			// The request is queued on the event thread rather than run here, so this method
			// returns before the server is asked.
			scheduleLoad();
		} catch (Exception e) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(179767),
					StringDecoder.decode(11051),
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
	}

	/**
	 * Chooses one of three query modes: all branches with the session token, one branch with its
	 * branchName, or an order number. It sends one command made of that mode, its parameter and
	 * the two times, and splits a normal reply into row strings. It returns an empty array for an
	 * empty reply, an error reply or a not-found reply.
	 */
	private String[] requestRows() {
		String opr = "";
		String orderNoText = orderNoField.getText().trim();

		String param = "";
		if (branchCombo.getSelectedItem().equals(StringDecoder.decode(4759))
				&& orderNoText.equals("")) {
			opr = StringDecoder.decode(2351);
			param = SDataStore.sessionToken;
		} else if (!branchCombo.getSelectedItem().equals(
				StringDecoder.decode(4759))
				&& orderNoText.equals("")) {
			// Branch Code..
			packetBranchCode branch = null;
			try {
				// If the selected item is not a packetBranchCode, opr and param stay empty and the
				// command is sent with empty fields.
				branch = (packetBranchCode) branchCombo.getSelectedItem();
			} catch (Exception e) {
			}
			if (branch != null) {
				param = branch.branchName;
				opr = StringDecoder.decode(4837);
			}
			branch = null;
		} else if (!orderNoText.equals("")) {
			opr = StringDecoder.decode(4849);
			param = orderNoText;
			// An order-number query always moves the combo back to the all-branches entry so that
			// later filtering matches.
			branchCombo.setSelectedItem(StringDecoder.decode(4759));
		}

		String response = conInteractive.sendCommand(StringDecoder
				.decode(179820)
				+ opr
				+ StringDecoder.decode(4400)
				+ param
				+ StringDecoder.decode(4400)
				+ fromTime
				+ StringDecoder.decode(4400)
				+ toTime);

		if (response.equals(StringDecoder.decode(30)))
			return new String[0];

		// For an error reply, the message shown is everything after the first field separator.
		if (response.startsWith(StringDecoder.decode(7322))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, response
					.substring(response.indexOf(StringDecoder.decode(4400)) + 1),
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			return new String[0];
		} else if (response.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(11077)
							+ orderNoText,
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			return new String[0];
		}
		// StringTokenizer skips empty tokens, so consecutive row separators do not produce blank
		// rows.
		StringTokenizer st = new StringTokenizer(response,
				StringDecoder.decode(4402));

		String[] rowsData = new String[st.countTokens()];
		int iii = 0;

		while (st.hasMoreTokens()) {
			rowsData[iii++] = st.nextToken();
		}
		st = null;
		response = null;
		opr = null;
		param = null;
		return rowsData;

	}

	private void setNoData(boolean status) {
		noData = status;
	}

	private String getTitleText() {
		return getTitle();
	}

	/**
	 * Runs requestRows later on the event thread. An empty reply clears logsByBranch through
	 * storeRows with an empty array, and a non-empty one is stored. Either way, refreshView then
	 * redraws from the new data.
	 */
	private void scheduleLoad() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				responseRows = requestRows();
				// An empty reply clears the stored rows and swaps the table out for the status
				// panel.
				if (responseRows.length == 0) {
					setNoData(true);
					storeRows(responseRows);
					refreshView();
				} else
					setNoData(false);
				// This runs only after the else branch above has cleared noData, so an empty reply
				// is never stored twice.
				if (hasData()) {
					storeRows(responseRows);
					refreshView();
				}
			}

		});
	}

	/**
	 * Rebuilds logsByBranch from the reply rows and stops early at the first row equal to the
	 * end-of-data marker. Each row must carry at least ten fields: a missing field throws
	 * NoSuchElementException, and a bad quantity or price throws NumberFormatException, either of
	 * which leaves the map partly filled.
	 */
	private void storeRows(String[] rowsData) {
		logsByBranch.clear();
		Vector logs = null;

		for (int index = 0; index < rowsData.length
				&& !rowsData[index].equals(StringDecoder.decode(34)); index++) {
			packet7DDASTradeLog log = new packet7DDASTradeLog();

			StringTokenizer st = new StringTokenizer(rowsData[index],
					StringDecoder.decode(4400));

			// STRING #1 :-> Order No..
			log.orderNo = st.nextToken();

			// STRING #2 :-> TradeNo
			log.tradeNo = st.nextToken();

			// STRING #3 :-> baseCode
			String baseCode = st.nextToken();

			// STRING #4 :-> side..
			String side = st.nextToken();
			log.side = side;

			// making symbol
			packetAllSymbolData symbolData = (packetAllSymbolData) SDataStore.symbolData
					.get(baseCode + StringDecoder.decode(4400) + side);
			if (symbolData != null)
				log.symbol = symbolData.symbol;
			else
				log.symbol = "";

			symbolData = null;
			baseCode = null;
			side = null;

			// STRING #5 :-> quantity
			log.quantity = Integer.parseInt(st.nextToken().trim());

			String price = st.nextToken(); /* Price */
			log.price = Double.parseDouble(price.trim());

			// STRING #7 :-> exchange..
			log.exchange = st.nextToken();

			// STRING #8 :-> tradeTime
			log.tradeTime = st.nextToken();

			// STRING #9 :-> clientCode
			log.clientCode = st.nextToken();

			// STRING #10 :-> series
			log.series = st.nextToken();

			// Logs are grouped by the branch whose branchName equals the trade-number field.
			// findBranch returns null when nothing matches, and Hashtable rejects a null key.
			logs = (Vector) logsByBranch.get(findBranch(log.tradeNo));
			if (logs == null) {
				logs = new Vector();
				logsByBranch.put(findBranch(log.tradeNo), logs);
			}

			logs.add(log);
			logs = null;
			st = null;
			log = null;
		}
	}

	/**
	 * Linear search of SDataStore.branchCodes that returns the first branch whose branchName
	 * equals the argument, or null.
	 */
	private packetBranchCode findBranch(String tradeNo) {
		packetBranchCode foundBranch = null;

		for (int iii = 0; iii < SDataStore.branchCodes.size(); iii++) {
			packetBranchCode branch = (packetBranchCode) SDataStore.branchCodes
					.elementAt(iii);
			if (branch.branchName.equals(tradeNo)) {
				foundBranch = branch;
				break;
			}
			branch = null;
		}
		return foundBranch;
	}

	/**
	 * Does nothing unless the table is showing. The shared reportPrinter gets this table and title
	 * only after the user confirms the dialog. Print errors are shown to the user.
	 */
	private void printTable() {
		if (!showingTable)
			return;

		printerJob.setPrintable(SDataStore.reportPrinter);
		if (printerJob.printDialog()) {
			try {
				SDataStore.reportPrinter.table = this.table;
				SDataStore.reportPrinter.title = getTitleText();

				printerJob.print();
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						ex.toString(), StringDecoder.decode(5564),
						JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	/**
	 * The file name passed to the exporter is the frame title with a fixed suffix added.
	 */
	private void exportTable() {
		if (!showingTable)
			return;

		csvExporter.export(this.getTitleText()
				+ StringDecoder.decode(10665),
				SDataStore.parentFrame);
	}

	private boolean hasData() {
		return !this.noData;
	}

	private void buildTable() {
		// The selected row is painted green and every other row white, overriding the default
		// selection colours for every column.
		table = new JTable(tableSorter) {
			public Component prepareRenderer(TableCellRenderer renderer,
					int rowIndex, int vColIndex) {
				Component c = super.prepareRenderer(renderer, rowIndex,
						vColIndex);
				if (table.getSelectedRow() == rowIndex)
					c.setBackground(Color.green);
				else
					c.setBackground(Color.white);
				return c;
			}
		};

		configureColumns();
		scrollPane = new JScrollPane(table);
		// The exporter is bound to this table instance, so it exports whatever the table shows
		// when the user runs the export.
		csvExporter = new JTable2CSV(table);
		// Starts out with the status text and showingTable false, so print and export do nothing
		// until rows are shown.
		setStatusText(false);
		repaint();
	}

	/**
	 * Rebuilds rows from logsByBranch, then keeps the scroll pane in the content pane when there
	 * are rows and the status panel when there are none. The outer test only decides which of the
	 * two must be removed first. validate then lays out the frame again after the change.
	 */
	private void refreshView() {
		loadRows();
		if (showingTable == true) {
			if (hasRows() == true) {
				showTable();
				table.setVisible(true);
				contentPane.add(this.scrollPane);
			} else {
				setStatusText(true);
				contentPane.remove(this.scrollPane);
				table.setVisible(false);
				contentPane.add(this.statusPanel);
			}
		} else {
			if (hasRows() == true) {
				showTable();
				table.setVisible(true);
				contentPane.remove(this.statusPanel);
				contentPane.add(this.scrollPane);
			} else {
				setStatusText(true);
				contentPane.add(this.statusPanel);
			}
		}
		validate();
	}

	/**
	 * Fills rows from logsByBranch for the current combo selection and order-number text, with one
	 * row per log in ten columns. If the selected item is not a packetBranchCode it returns early
	 * and leaves rows unchanged.
	 */
	private void loadRows() {
		packetBranchCode selectedBranch = null;
		String branchName = StringDecoder.decode(4759);

		if (branchCombo.getSelectedItem().equals(StringDecoder.decode(4759)))
			branchName = StringDecoder.decode(4759);
		else {
			try {
				selectedBranch = (packetBranchCode) branchCombo
						.getSelectedItem();
			} catch (Exception ee) {
				return;
			}

			branchName = selectedBranch.branchName;
		}
		rows = new Object[0][0];
		Vector temp = new Vector();

		String orderNo = orderNoField.getText().trim();

		if (branchName == null)
			branchName = StringDecoder.decode(4759);

		if (branchName.equalsIgnoreCase(StringDecoder.decode(4759))
				&& orderNo.equals("")) {
			/** All Position **/
			Enumeration e = logsByBranch.keys();
			while (e.hasMoreElements()) {
				packetBranchCode branch = (packetBranchCode) e.nextElement();
				temp.addAll((Vector) logsByBranch.get(branch));
				branch = null;
			}
			e = null;
		} else if (!branchName.equalsIgnoreCase(StringDecoder.decode(4759))
				&& orderNo.equals("")) {
			/** Branch Specific Position **/
			temp = (Vector) logsByBranch.get(selectedBranch);
		} else if (!orderNo.equals("")) {
			// An order-number search looks through every branch group and ignores the combo
			// selection.
			Enumeration e = logsByBranch.keys();
			while (e.hasMoreElements()) {
				packetBranchCode branch = (packetBranchCode) e.nextElement();
				Vector logs = (Vector) logsByBranch.get(branch);
				for (int iii = 0; iii < logs.size(); iii++) {
					if (orderNo
							.equals(((packet7DDASTradeLog) logs.elementAt(iii)).orderNo))
						temp.add(logs.elementAt(iii));
				}
				logs = null;
				branch = null;
			}
			e = null;
		}

		if (temp != null) {
			rows = new Object[temp.size()][10];
			for (int iii = 0; iii < temp.size(); iii++) {
				packet7DDASTradeLog log = (packet7DDASTradeLog) temp
						.elementAt(iii);
				rows[iii][0] = log.orderNo;
				// findBranch is called again here, so each log must still match a branch in
				// SDataStore.branchCodes.
				rows[iii][1] = findBranch(log.tradeNo).toString();
				rows[iii][2] = log.symbol;
				rows[iii][3] = log.side;
				// Quantity is kept as an Integer so that TableModel.getColumnClass reports a
				// numeric class for this column.
				rows[iii][4] = Integer.valueOf(log.quantity);
				// Price is stored as formatted text from the shared priceFormat, so it is compared
				// and shown as a string, not a number.
				rows[iii][5] = String.valueOf(priceFormat.format(log.price));
				rows[iii][6] = log.exchange;
				rows[iii][7] = log.tradeTime;
				rows[iii][8] = log.clientCode;
				rows[iii][9] = log.series;

				log = null;
			}
		}

		selectedBranch = null;
		orderNo = null;
	}

	/**
	 * Sets the frame height from the row count, capped at 25 visible rows. With a row height of 16
	 * and 3 rows, the height is 16 × 9 + 14 = 158; with 25 or more rows it is 16 × 29 + 35 = 499.
	 */
	private void showTable() {
		tableModel.setData(this.rows);

		if (rows.length < 25)
			setSize(800, table.getRowHeight() * (rows.length + 6) + 14);
		else
			setSize(800, table.getRowHeight() * (25 + 4) + 35);
		showingTable = true;
	}

	/**
	 * Both outcomes shrink the frame back to 800 by 125 and clear showingTable, which turns off
	 * print and export.
	 */
	private void setStatusText(boolean noData) {
		if (noData)
			statusLabel
					.setText(StringDecoder.decode(171938));
		else
			statusLabel.setText(StringDecoder.decode(-85));
		setSize(800, 125);
		showingTable = false;
	}

	/**
	 * True when rows has at least one entry; loadRows always leaves rows non-null.
	 */
	private boolean hasRows() {
		boolean returnValue = false;

		int iii = 0;
		if (rows.length > 0)
			returnValue = true;
		return returnValue;
	}

	/**
	 * The loop assumes the model has exactly ten columns. Column reordering is turned off, so view
	 * column indexes stay equal to model indexes, which the alignment rule in setColumnRenderer
	 * depends on.
	 */
	private void configureColumns() {
		setupRenderers();
		table.getTableHeader().setReorderingAllowed(false);
		// The sorter is handed the header, so clicking a column header can change the row order.
		tableSorter.setTableHeader(table.getTableHeader());

		table.setPreferredScrollableViewportSize(new Dimension(750, 100));

		table.setColumnSelectionAllowed(true);

		TableColumnModel tcm = table.getColumnModel();
		TableColumn column = null;

		for (int iii = 0; iii < 10; iii++) {
			column = tcm.getColumn(iii);
			if (iii == 1 || iii == 6 || iii == 7)
				column.setPreferredWidth(130);
			else
				column.setPreferredWidth(70);
		}

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addKeyListener(this);
		column = null;
		tcm = null;

	}

	/**
	 * Each cell's tooltip shows its value, read back through the table in view coordinates so that
	 * it matches the sorted row on screen. Columns 4 to 7 are right-aligned and all others are
	 * left-aligned.
	 */
	private void setColumnRenderer(TableColumn column) {
		column.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int col) {
				Component c = super.getTableCellRendererComponent(table, value,
						isSelected, hasFocus, row, col);
				setToolTipText(String.valueOf(Display7DDASTradeDetails.this.table
						.getValueAt(row, col)));
				if (col == 4 || col == 5 || col == 6 || col == 7) {
					((JLabel) c).setHorizontalAlignment(RIGHT);
				} else {
					((JLabel) c).setHorizontalAlignment(LEFT);
				}
				return c;
			}
		});
	}

	/**
	 * Escape closes the frame from any component this listener is registered on. Enter runs the
	 * action of the focused button, or records the order-number text. Ctrl+P and Ctrl+S are
	 * checked separately from the Enter branch.
	 */
	public void keyPressed(KeyEvent ke) {

		int keycode = ke.getKeyCode();

		if (keycode == KeyEvent.VK_ESCAPE) /* Close the Window on 'Esc' key */
		{
			try {
				dispose();
			} catch (Exception ee) {
			}
		}

		else if (keycode == KeyEvent.VK_ENTER) {

			if (ke.getSource() == searchButton) {
				String ono = orderNoField.getText().trim();

				// if ONo. contains a non alphanumeric char
				if (SDataStore.containsNonAlphanumeric(ono)
						|| ono.length() > 30) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(173823),
							StringDecoder.decode(-4036),
							JOptionPane.ERROR_MESSAGE);
					orderNoField.grabFocus();
					return;
				}
				applyTimeFilter();
			} else if (ke.getSource() == printButton) {
				printTable();
			} else if (ke.getSource() == exportButton)
				exportTable();
			else if (ke.getSource().equals(orderNoField)) {
				// This is the only place the orderNo field is set, and validateOrderNo depends on
				// it.
				orderNo = ((JTextField) ke.getSource()).getText().trim();
				if (SDataStore.containsNonAlphanumeric(orderNo)) {
				}
			}
		}

		// These shortcuts are still subject to the showingTable check inside printTable and
		// exportTable.
		if (keycode == KeyEvent.VK_P && ke.isControlDown())
			printTable();
		else if (keycode == KeyEvent.VK_S && ke.isControlDown())
			exportTable();
	}

	public void keyReleased(KeyEvent kr) {
	}

	public void keyTyped(KeyEvent kt) {
	}

	public void focusGained(FocusEvent me) {
		// The cast holds because this listener is added only to the order, from and to text
		// fields.
		JTextField textField = (JTextField) me.getComponent();
		if (textField.isEditable() == true) {
			textField.selectAll();
		}
	}

	public void focusLost(FocusEvent me) {
	}

	/**
	 * Each name passed to getColumn must equal an entry in TableModel.columnNames, or JTable
	 * throws IllegalArgumentException. The method always returns null.
	 */
	public Object setupRenderers() {
		setColumnRenderer(table.getColumn(StringDecoder.decode(2893)));
		setColumnRenderer(table.getColumn(StringDecoder.decode(173883)));
		setColumnRenderer(table.getColumn(StringDecoder.decode(179872)));
		setColumnRenderer(table.getColumn(StringDecoder.decode(11927)));
		setColumnRenderer(table.getColumn(StringDecoder.decode(-22120)));
		setColumnRenderer(table.getColumn(StringDecoder.decode(32765)));
		setColumnRenderer(table.getColumn(StringDecoder.decode(179888)));
		setColumnRenderer(table.getColumn(StringDecoder.decode(179426)));
		setColumnRenderer(table.getColumn(StringDecoder.decode(5298)));
		setColumnRenderer(table.getColumn(StringDecoder.decode(-5591)));

		return null;
	}

	class MyComboBoxRenderer extends BasicComboBoxRenderer {
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {

			// The index is -1 when the combo paints its closed display area, so no tooltip is set
			// in that case.
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
				if (-1 < index)
					list.setToolTipText(branchNames[index]);
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}
			setFont(list.getFont());
			setText((value == null) ? "" : value.toString());
			return this;
		}
	}

	/**
	 * Read-only model behind the sorter. Its data array always has ten columns, and setData
	 * replaces it with a fresh copy.
	 */
	class TableModel extends AbstractTableModel {
		Object[][] data = new Object[0][0];
		final String[] columnNames = { StringDecoder.decode(2893),
				StringDecoder.decode(173883),
				StringDecoder.decode(179872),
				StringDecoder.decode(11927),
				StringDecoder.decode(-22120),
				StringDecoder.decode(32765),
				StringDecoder.decode(179888),
				StringDecoder.decode(179426),
				StringDecoder.decode(5298),
				StringDecoder.decode(-5591) };

		public TableModel() {
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return data.length;
		}

		/**
		 * The column class is taken from the runtime type of the first row's value, so quantity
		 * sorts as an Integer while every other column sorts as text. An empty model reports
		 * String.
		 */
		public Class getColumnClass(int column) {
			if (data != null && data.length > 0)
				return data[0][column].getClass();
			else
				return String.class;
		}

		public String getColumnName(int column) {
			return columnNames[column];
		}

		public Object getValueAt(int row, int column) {
			return data[row][column];
		}

		public void setValueAt(Object value, int row, int column) {
			data[row][column] = value;
			fireTableCellUpdated(row, column);
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		/**
		 * Copies the given grid into a new ten-column array, so later changes to the caller's rows
		 * array do not reach the table.
		 */
		private void setData(Object[][] data) {
			this.data = new Object[data.length][10];
			for (int iii = 0; iii < data.length; iii++) {
				for (int jjj = 0; jjj < 10; jjj++) {
					this.data[iii][jjj] = data[iii][jjj];
					fireTableDataChanged();
				}
			}
		}
	}
}
