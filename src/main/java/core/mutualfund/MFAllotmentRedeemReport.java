/*
 * A Swing panel that collects search filters (an optional code, AMC, scheme, type and a from/to
 * date range), sends them as one separator-joined request through the dashboard's processRequest,
 * and shows the reply as a sortable nine-column table that can be exported. SDataStore.mode2
 * switches between two modes: when it is non-zero the code combo is shown, its text becomes the
 * request key and the sibling dashboard panels are kept in step with it; when it is zero the combo
 * stays hidden, the user directory is used instead and a search runs as soon as the panel is
 * built. Keyboard handling is shared through this panel acting as the KeyListener of most of its
 * components, so Enter searches and Z returns to the code combo from almost anywhere.
 */
package core.mutualfund;

import text.StringDecoder;

import core.DeskTradeFrame;
import core.JTable2CSV;
import core.MFDashBoardForPIBClient;
import core.PIBCalendar;
import core.SDataStore;
import core.TableSorter;
import core.GroupableTableHeader;
import core.mutualfund.tableRenderer.TextAreaRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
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
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Registered as the key listener on its buttons, combos, date fields and result table, so the key
 * handling at the end of the class covers every one of them.
 */
public class MFAllotmentRedeemReport extends JPanel implements KeyListener {

	private static final long serialVersionUID = 6083765359630093417L;

	/**
	 * Rebuilt on each successful search; stays null until the first result is shown, and
	 * exportReport returns early while it is null.
	 */
	private JTable table;

	private JScrollPane tableScrollPane;

	/**
	 * Replaced together with the table on each search, so every result starts from a fresh model.
	 */
	private MyTableModel tableModel;

	/**
	 * Editable combo whose text is read through codeField; it is added to the form only when mode2
	 * is non-zero, but search and currentCode read it in both modes.
	 */
	protected JComboBox codeCombo;

	protected JTextField codeField;

	private JComboBox amcCombo;

	private JComboBox schemeCombo;

	private JComboBox typeCombo;

	private JTextField fromDateField;

	private JTextField toDateField;

	// Request String Buffer
	private StringBuffer requestBuffer = new StringBuffer();

	// Panel to display Data in Table
	public JPanel resultPanel;

	// Sorter wrapping the table model
	private TableSorter sorter;

	// helper to export data into local
	private JTable2CSV csvExporter;

	// Search Button
	public JButton searchButton;

	private JButton exportButton;

	/**
	 * The shared store value that is both the initial to-date and the base the default from-date
	 * is computed from.
	 */
	private String defaultToDate = SDataStore.mailHost;

	/**
	 * Stays null if the default to-date cannot be parsed, in which case the from-date field starts
	 * out empty.
	 */
	private String defaultFromDate;

	/**
	 * Used only to derive the default from-date; typed dates are checked by isValidDate against a
	 * separate pattern.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(2386));

	/**
	 * The whole form is built here, so every field below is ready once the constructor returns.
	 */
	public MFAllotmentRedeemReport() {
		buildLayout();
	}

	/**
	 * Works out the default dates first because createSearchPanel copies defaultFromDate into its
	 * field, then builds the form, and only then may search run, since search reads the combos and
	 * fields the form creates.
	 */
	private void buildLayout() {

		// Set Dates
		try {

			// A parse failure is swallowed, so the panel still builds with no default from-date.
			Date fromDate = dateFormat.parse(defaultToDate);
			Calendar cal = Calendar.getInstance();

			cal.setTime(fromDate);
			// Go back one month from the current date
			cal.add(Calendar.MONTH, -1);
			// Calendar.add clamps to the end of the shorter month, so a day 31 steps back to day
			// 30 (or the month's last day) rather than rolling forward.
			fromDate = cal.getTime();

			defaultFromDate = dateFormat.format(fromDate);
		} catch (ParseException pe) {

		}

		setLayout(new BorderLayout());

		JPanel contentPanel = new JPanel();

		contentPanel.setLayout(new BorderLayout());

		JPanel searchPanel = createSearchPanel();
		// Must exist before the automatic search below, because showTable lays its table out
		// inside this panel.
		resultPanel = new JPanel();

		// In non-code mode there is no code to wait for, so results load at construction; in code
		// mode the user has to enter a code and press Search first.
		if (SDataStore.mode2 == 0) {
			search();
		}

		// Add Main Panels to Root Panel
		contentPanel.add(searchPanel, StringDecoder.decode(9517));
		contentPanel.add(resultPanel, StringDecoder.decode(9523));

		// Finally add content panel to ROOT-PANEL
		add(contentPanel);
	}

	/**
	 * Creates every filter control, lays them out in a three-row grid, fills the combos from
	 * SDataStore and wires their listeners, returning the finished panel to buildLayout.
	 */
	private JPanel createSearchPanel() {
		JPanel searchPanel = new JPanel();
		searchButton = new JButton(StringDecoder.decode(19756));
		searchButton.addKeyListener(this);

		// codeCombo
		codeCombo = new JComboBox();
		codeCombo.setEditable(true);
		codeCombo.setEnabled(true);
		codeCombo.setSelectedItem(StringDecoder.decode(5427));

		// The editor's text field is what the user actually types into, so listeners and reads go
		// through it instead of the combo.
		codeField = (JTextField) codeCombo.getEditor().getEditorComponent();

		// In code mode an empty field puts the placeholder back when focus leaves, and gaining
		// focus selects everything so typing replaces the old code.
		codeField.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent e) {
				if (SDataStore.mode2 != 0) {

					if (codeField.getText().equals("")) {

						codeCombo.setSelectedItem(StringDecoder.decode(5427));

					}
				}
			}

			public void focusGained(FocusEvent e) {

				codeField.selectAll();
			}
		});

		// Gives the code field the shared Enter-to-search and Z-to-focus handling.
		codeField.addKeyListener(this);

		// amcLabel & amcCombo
		JLabel amcLabel = new JLabel(StringDecoder.decode(73152));
		amcCombo = new JComboBox();
		amcCombo.addKeyListener(this);

		// schemeLabel & scheme combo
		JLabel schemeLabel = new JLabel(StringDecoder.decode(73165));
		schemeCombo = new JComboBox();
		schemeCombo.addKeyListener(this);
		schemeCombo.setPrototypeDisplayValue(StringDecoder.decode(73181));

		// typeLabel & type combo
		JLabel typeLabel = new JLabel(StringDecoder.decode(73190));
		typeCombo = new JComboBox();
		typeCombo.addKeyListener(this);

		// fromDateLabel & fromDate text field
		JLabel fromDateLabel = new JLabel(StringDecoder.decode(73209));
		String defaultToDate = SDataStore.mailHost;
		// Starts with the month-back default from buildLayout; resetFields restores the same value
		// after a failed validation.
		fromDateField = new JTextField(defaultFromDate);
		fromDateField.setToolTipText(StringDecoder.decode(20157));
		fromDateField.addKeyListener(this);

		// Image Calandar

		JLabel calendar = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(
				DeskTradeFrame.class.getResource(StringDecoder.decode(19740)))));

		// Both dates must pass isValidDate before a search is sent; otherwise the user is told and
		// both fields go back to their defaults without any request.
		searchButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				if (isValidDate(fromDateField) && isValidDate(toDateField)) {
					search();
				} else {
					resetFields();
				}

			}

		});

		exportButton = new JButton(StringDecoder.decode(12259));

		// Initial state only: loadRows enables or disables this button again each time a result is
		// shown.
		if (SDataStore.mode2 != 0) {

			exportButton.setEnabled(false);

		} else {
			exportButton.setEnabled(true);
		}

		exportButton.addKeyListener(this);
		exportButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				exportReport();
			}

		});

		// set listener to textfield and calendar
		calendar.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent mouseEvent) {

				// A null result or the decoded marker string means nothing was picked, and the
				// field is left unchanged.
				String date = PIBCalendar.showCalendar(SDataStore.parentFrame, 0, StringDecoder.decode(5391),
						(JLabel) mouseEvent.getSource());
				if (date != null) {
					if (!StringDecoder.decode(17524).equalsIgnoreCase(date)) {
						String[] fromDate_M_Y = date.split(StringDecoder.decode(5391));
						String[] toDate_M_Y = toDateField.getText().split(StringDecoder.decode(5391));
						// Both texts are split on the same separator and compared part 1 first,
						// then part 0 when part 1 is equal. If either does not split into at least
						// two numeric parts, the picked date is set without comparing.
						try {
						if (Integer.parseInt(fromDate_M_Y[1]) > Integer.parseInt(toDate_M_Y[1])) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame,
									StringDecoder.decode(73231),
									StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
						} else {
							if ((Integer.parseInt(fromDate_M_Y[0]) > Integer.parseInt(toDate_M_Y[0]))
									&& (Integer.parseInt(fromDate_M_Y[1]) == Integer.parseInt(toDate_M_Y[1]))) {
								JOptionPane.showMessageDialog(SDataStore.parentFrame,
										StringDecoder.decode(73231),
										StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
							} else {
								fromDateField.setText(date);
								fromDateField.grabFocus();
							}
						}
						} catch (RuntimeException ex) {
							fromDateField.setText(date);
							fromDateField.grabFocus();
						}
					}
				}

			}

		});

		calendar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		// toDateLabel & toDate text field
		JLabel toDateLabel = new JLabel(StringDecoder.decode(73221));
		toDateField = new JTextField(defaultToDate);
		toDateField.setToolTipText(StringDecoder.decode(20157));
		toDateField.addKeyListener(this);

		// Image Calandar

		JLabel calendar2 = new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(
				DeskTradeFrame.class.getResource(StringDecoder.decode(19740)))));

		// set listener to textfield and calendar
		calendar2.addMouseListener(new MouseAdapter() {
			// Same check as the from-date calendar, with the roles swapped: the from parts come
			// from the field and the to parts from the picked date, so a picked to-date earlier
			// than the current from-date is refused.
			public void mouseClicked(MouseEvent mouseEvent) {

				String date = PIBCalendar.showCalendar(SDataStore.parentFrame, 0, StringDecoder.decode(5391),
						(JLabel) mouseEvent.getSource());
				if (date != null) {
					if (!StringDecoder.decode(17524).equalsIgnoreCase(date)) {
						String[] fromDate_M_Y = fromDateField.getText().split(StringDecoder.decode(5391));
						String[] toDate_M_Y = date.split(StringDecoder.decode(5391));
						try {
						if (Integer.parseInt(fromDate_M_Y[1]) > Integer.parseInt(toDate_M_Y[1])) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame,
									StringDecoder.decode(73231),
									StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
						} else {
							if ((Integer.parseInt(fromDate_M_Y[0]) > Integer.parseInt(toDate_M_Y[0]))
									&& (Integer.parseInt(fromDate_M_Y[1]) == Integer.parseInt(toDate_M_Y[1]))) {
								JOptionPane.showMessageDialog(SDataStore.parentFrame,
										StringDecoder.decode(73231),
										StringDecoder.decode(21410), JOptionPane.ERROR_MESSAGE);
							} else {
								toDateField.setText(date);
								toDateField.grabFocus();
							}
						}
						} catch (RuntimeException ex) {
							toDateField.setText(date);
							toDateField.grabFocus();
						}
					}

				}

			}

		});

		calendar2.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		// Grid Bag Layout
		GridBagLayout gbLayout = new GridBagLayout();
		searchPanel.setLayout(gbLayout);

		// Row 0 holds the code combo and the AMC, scheme and type pickers, row 1 the two date
		// fields with their calendar icons, and row 2 the Search and Export buttons; the insets
		// change per cell so each icon sits close to its field.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 4, 10, 10);
		gbLayout.setConstraints(codeCombo, gbc);
		// The combo's constraints are registered in either mode, but it only appears on the form
		// in code mode.
		if (SDataStore.mode2 != 0) {
			searchPanel.add(codeCombo, gbc);
		}
		gbc.gridx = 1;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 4, 10, 10);
		gbLayout.setConstraints(amcLabel, gbc);
		searchPanel.add(amcLabel, gbc);

		gbc.gridx = 2;
		// fill is never reset, so every component placed after this one also stretches
		// horizontally.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.gridy = 0;
		gbLayout.setConstraints(amcCombo, gbc);
		searchPanel.add(amcCombo, gbc);

		gbc.gridx = 3;
		gbc.gridy = 0;
		gbLayout.setConstraints(schemeLabel, gbc);
		searchPanel.add(schemeLabel, gbc);

		gbc.gridx = 4;
		gbc.gridy = 0;
		gbLayout.setConstraints(schemeCombo, gbc);
		searchPanel.add(schemeCombo, gbc);

		gbc.gridx = 6;
		gbc.gridy = 0;
		gbLayout.setConstraints(typeLabel, gbc);
		searchPanel.add(typeLabel, gbc);

		gbc.gridx = 7;
		gbc.gridy = 0;
		gbLayout.setConstraints(typeCombo, gbc);
		searchPanel.add(typeCombo, gbc);

		gbc.gridx = 3;
		gbc.gridy = 1;
		gbLayout.setConstraints(fromDateLabel, gbc);
		searchPanel.add(fromDateLabel, gbc);

		gbc.gridx = 4;
		gbc.gridy = 1;
		gbc.insets = new Insets(5, 4, 10, 2);
		gbLayout.setConstraints(fromDateField, gbc);
		searchPanel.add(fromDateField, gbc);

		gbc.gridx = 5;
		gbc.gridy = 1;
		gbc.insets = new Insets(0, 0, 10, 10);
		gbLayout.setConstraints(calendar, gbc);
		searchPanel.add(calendar, gbc);

		gbc.gridx = 6;
		gbc.gridy = 1;
		gbc.insets = new Insets(5, 4, 10, 10);
		gbLayout.setConstraints(toDateLabel, gbc);
		searchPanel.add(toDateLabel, gbc);

		gbc.gridx = 7;
		gbc.gridy = 1;
		gbc.insets = new Insets(5, 4, 10, 2);
		gbLayout.setConstraints(toDateField, gbc);
		searchPanel.add(toDateField, gbc);

		gbc.gridx = 8;
		gbc.gridy = 1;
		gbc.insets = new Insets(0, 0, 10, 10);
		gbLayout.setConstraints(calendar2, gbc);
		searchPanel.add(calendar2, gbc);

		gbc.gridx = 3;
		gbc.gridy = 2;
		gbc.insets = new Insets(5, 4, 10, 10);
		gbLayout.setConstraints(searchButton, gbc);
		searchPanel.add(searchButton, gbc);

		gbc.gridx = 4;
		gbc.gridy = 2;
		gbLayout.setConstraints(exportButton, gbc);
		searchPanel.add(exportButton, gbc);
		searchPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));

		// The AMC combo is filled before its action listener is attached below, so selecting its
		// first entry here triggers no scheme reload and the scheme list keeps the full
		// primaryTokens contents.
		loadAmcCombo();

		// The type and scheme combos are emptied first so their contents are exactly the shared
		// lists, in list order.
		typeCombo.removeAllItems();
		schemeCombo.removeAllItems();
		for (int itr = 0; itr < SDataStore.alertList.size(); itr++)
			typeCombo.addItem(SDataStore.alertList.get(itr));
		for (int itr = 0; itr < SDataStore.primaryTokens.size(); itr++)
			schemeCombo.addItem(SDataStore.primaryTokens.get(itr));
		// Each AMC change rebuilds the scheme list: a specific AMC gets only its own schemes,
		// sorted, with the decoded all-entry inserted at index 0, while the decoded all-entry
		// itself restores the full primaryTokens list.
		amcCombo.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent arg0) {
				Object selObj = amcCombo.getSelectedItem();
				if (selObj != null) {
					schemeCombo.removeAllItems();
					// The comparison ignores case, so the all-entry is recognised whatever its
					// capitalisation.
					if (!selObj.toString().equalsIgnoreCase(StringDecoder.decode(10661))) {

						Set schemeSet = collectSchemes();
						DefaultComboBoxModel model = new DefaultComboBoxModel(schemeSet.toArray());
						model.insertElementAt(StringDecoder.decode(10661), 0);
						schemeCombo.setModel(model);
						schemeCombo.setSelectedIndex(0);

					} else {
						// Here addItem appends to whatever model the combo holds after
						// removeAllItems, which may be one a previous AMC selection installed.
						for (int itr = 0; itr < SDataStore.primaryTokens.size(); itr++)
							schemeCombo.addItem(SDataStore.primaryTokens.get(itr));

					}
				}
			}

		});

		// Runs alongside this panel's own keyTyped, which is registered on the same field: once
		// the text reaches 7 characters every typed key is consumed, otherwise anything other than
		// digits, minus and editing keys is dropped.
		fromDateField.addKeyListener(new KeyAdapter() {

			public void keyTyped(KeyEvent e) {

				if (fromDateField.getText().length() == 7)
					e.consume();
				else {
					char ch = e.getKeyChar();
					if (!(ch == KeyEvent.VK_BACK_SPACE || ch == KeyEvent.VK_DELETE || ch == KeyEvent.VK_ENTER
							|| ch == KeyEvent.VK_TAB || ch == KeyEvent.VK_MINUS
							|| (fromDateField.getText().length() == 8) || Character.isDigit(ch))) {
						e.consume();
					}
				}

			}
		});

		// Same typed-key filter as the from-date field, applied to the to-date field.
		toDateField.addKeyListener(new KeyAdapter() {

			public void keyTyped(KeyEvent e) {

				if (toDateField.getText().length() == 7)
					e.consume();
				else {
					char ch = e.getKeyChar();
					if (!(ch == KeyEvent.VK_BACK_SPACE || ch == KeyEvent.VK_DELETE || ch == KeyEvent.VK_ENTER
							|| ch == KeyEvent.VK_TAB || ch == KeyEvent.VK_MINUS
							|| (toDateField.getText().length() == 8) || Character.isDigit(ch))) {
						e.consume();
					}
				}

			}

		});

		return searchPanel;
	}

	/**
	 * Strict check: the text must parse with the pattern and also format back to exactly the same
	 * string, so an empty field, text the lenient parser rolled over (an out-of-range day) and
	 * text with trailing characters that parse ignored all return false.
	 */
	public boolean isValidDate(JTextField field) {
		final String date = field.getText();
		SimpleDateFormat df = new SimpleDateFormat(StringDecoder.decode(20157));
		Date result = null;
		try {
			// A new formatter per call keeps this check independent of the shared dateFormat
			// field.
			result = df.parse(date);
		} catch (ParseException e) {
			return false;
		}
		if (!df.format(result).equals(date))
			return false;
		return true;
	}

	/**
	 * Called only after a date failed validation; it tells the user and puts both fields back to
	 * the defaults worked out in buildLayout.
	 */
	public void resetFields() {

		JOptionPane.showMessageDialog(SDataStore.parentFrame,
				StringDecoder.decode(73270), StringDecoder.decode(11051),
				JOptionPane.INFORMATION_MESSAGE);
		fromDateField.setText(defaultFromDate);
		toDateField.setText(defaultToDate);
	}

	/**
	 * In code mode a missing or placeholder code stops the search before any request is sent;
	 * otherwise the request is sent and the reply either clears the results (failure reply) or
	 * becomes the new table.
	 */
	private void search() {
		String requestCode = codeField.getText();

		// The upper-casing does not change the outcome because isValidCode already compares the
		// placeholder without regard to case.
		if ((SDataStore.mode2 != 0) && !isValidCode(requestCode.toUpperCase())) {
			JOptionPane.showMessageDialog(
					SDataStore.parentFrame,
					StringDecoder.decode(28052),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			codeCombo.grabFocus();
			return;
		}
		String message = buildRequest();

		// A reply equal to this decoded value is the failure reply; any other reply is treated as
		// table data.
		if (message.equals(StringDecoder.decode(40))) {

			// Same ordering as the success branch: the sibling panels are cleared before
			// selectedClient takes the new code.
			refreshDashBoards(false);

			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(11077) + requestCode, StringDecoder.decode(5564),
					JOptionPane.ERROR_MESSAGE);
			// selectedClient takes the code even on failure, so the next refresh compares against
			// it.
			MFDashBoardForPIBClient.selectedClient = requestCode;
			if (null != resultPanel)
				resultPanel.removeAll();

		} else {
			// refreshDashBoards runs before selectedClient is updated below. It only acts when
			// selectedClient differs from the typed code, so swapping the order would make it skip
			// every sibling panel.
			refreshDashBoards(true);

			// Only code mode updates the shared selection, so in non-code mode selectedClient is
			// left as it was.
			if (SDataStore.mode2 != 0)
				MFDashBoardForPIBClient.selectedClient = requestCode;
			showTable(message);
		}
	}

	/**
	 * Pushes the typed code into each open sibling panel, but only in code mode and only when the
	 * code differs from selectedClient. The main dashboard searches or clears; the others empty
	 * their result area. Each panel is touched only if non-null.
	 */
	public void refreshDashBoards(boolean makeSearch) {
		if ((SDataStore.mode2 != 0)
				&& !MFDashBoardForPIBClient.selectedClient.equalsIgnoreCase(codeField.getText())) {
			if (null != MFDashBoardForPIBClient.dashBoardPanel) {
				MFDashBoardForPIBClient.dashBoardPanel.codeCombo.setSelectedItem(codeField.getText());
				if (makeSearch) {
					MFDashBoardForPIBClient.dashBoardPanel.searchButton.doClick(1);
				} else {
					MFDashBoardForPIBClient.dashBoardPanel.clearTables();
				}

			}

			if (null != MFDashBoardForPIBClient.allotmentReport) {
				MFDashBoardForPIBClient.allotmentReport.codeCombo.setSelectedItem(codeField.getText());
				if (null != MFDashBoardForPIBClient.allotmentReport.resultPanel)
					MFDashBoardForPIBClient.allotmentReport.resultPanel.removeAll();
				MFDashBoardForPIBClient.allotmentReport.repaint();
			}
			if (null != MFDashBoardForPIBClient.historyPanel) {
				MFDashBoardForPIBClient.historyPanel.nameCombo.setSelectedItem(codeField.getText());
				if (null != MFDashBoardForPIBClient.historyPanel.resultPanel)
					MFDashBoardForPIBClient.historyPanel.resultPanel.removeAll();
				MFDashBoardForPIBClient.historyPanel.repaint();
			}
			if (null != MFDashBoardForPIBClient.portfolioPanel) {
				MFDashBoardForPIBClient.portfolioPanel.nameCombo.setSelectedItem(codeField.getText());
				if (null != MFDashBoardForPIBClient.portfolioPanel.resultPanel)
					MFDashBoardForPIBClient.portfolioPanel.resultPanel.removeAll();
				MFDashBoardForPIBClient.portfolioPanel.repaint();
			}
			if (null != MFDashBoardForPIBClient.redeemReport) {
				MFDashBoardForPIBClient.redeemReport.codeCombo.setSelectedItem(codeField.getText());
				if (null != MFDashBoardForPIBClient.redeemReport.resultPanel)
					MFDashBoardForPIBClient.redeemReport.resultPanel.removeAll();
				MFDashBoardForPIBClient.redeemReport.repaint();
			}

		}

	}

	/**
	 * Rejects an empty code and the placeholder text, compared without regard to case; any other
	 * text is accepted here, and the server decides whether it exists.
	 */
	private boolean isValidCode(String code) {
		if (code.length() == 0)
			return false;
		if (code.equalsIgnoreCase(StringDecoder.decode(5427)))
			return false;
		return true;
	}

	/**
	 * Builds the request string from the combo box selections and date fields, sends it and returns the response.
	 */
	private String buildRequest() {

		// The first field is the typed code in code mode and the user directory otherwise.
		if (SDataStore.mode2 != 0) {
			requestBuffer.append(codeField.getText().toString());
		} else {
			requestBuffer.append(SDataStore.userDir);
		}

		requestBuffer.append(StringDecoder.decode(4400));

		// Index 0 of each combo is its all-entry, sent as the decoded wildcard; for a real AMC
		// only its code is sent, not the displayed text.
		if (amcCombo.getSelectedIndex() == 0) {
			requestBuffer.append(StringDecoder.decode(2557));
		} else {
			Object temp = amcCombo.getSelectedItem();
			if (temp instanceof AMCDataModel) {
				AMCDataModel amc = (AMCDataModel) temp;
				requestBuffer.append(amc.getCode());
			}
		}

		requestBuffer.append(StringDecoder.decode(4400));

		if (schemeCombo.getSelectedIndex() == 0) {
			requestBuffer.append(StringDecoder.decode(2557));
		} else {
			requestBuffer.append(schemeCombo.getSelectedItem());
		}

		requestBuffer.append(StringDecoder.decode(4400));

		if (typeCombo.getSelectedIndex() == 0) {
			requestBuffer.append(StringDecoder.decode(2557));
		} else {
			// Only the first character of the type's display text is sent.
			requestBuffer.append(typeCombo.getSelectedItem().toString().substring(0, 1));
		}
		// Two separators in a row leave an empty field between the type and the from-date, so the
		// server sees the dates in the same positions every time.
		requestBuffer.append(StringDecoder.decode(4400));
		requestBuffer.append(StringDecoder.decode(4400));

		requestBuffer.append(fromDateField.getText());

		requestBuffer.append(StringDecoder.decode(4400));

		requestBuffer.append(toDateField.getText());

		// The request is sent synchronously on the calling thread, and the returned text is what
		// search and showTable interpret.
		String message = SDataStore.parentFrame.mfDashBoard.processRequest(requestBuffer.toString());

		// requestBuffer is a field that every call appends to, so it is replaced here; without
		// this each search would carry the previous request on its front.
		requestBuffer = new StringBuffer("");

		return message;
	}

	/**
	 * Renders the search result as a table with heading and data rows in resultPanel.
	 */

	private void showTable(String str) {

		// The old table is removed first, so only the latest reply is ever shown.
		if (null != resultPanel)
			resultPanel.removeAll();

		resultPanel.setLayout(new BorderLayout());

		tableModel = new MyTableModel();
		// Populate header and Data of Table Model.
		tableModel.loadRows(str);

		JPanel innerPanel = new JPanel();
		innerPanel.setLayout(new BorderLayout());

		// The sorter wraps the model, so clicking a header reorders the view while the model keeps
		// the reply's order.
		sorter = new TableSorter(tableModel, 4, -1);

		// jtable for displaying table data
		table = new JTable(sorter) {
			private static final long serialVersionUID = 1L;

			// Cell tool tips, alignment and row colors.
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
				// Every column except 0 is centred and shows its full value as a tooltip, which
				// helps when the text is wider than the cell.
				if (vColIndex != 0) {
					((JComponent) c).setToolTipText(getValueAt(rowIndex, vColIndex) == null ? null
							: getValueAt(rowIndex, vColIndex).toString());
					(((JLabel) c)).setVerticalAlignment(SwingConstants.CENTER);
					(((JLabel) c)).setHorizontalAlignment(SwingConstants.CENTER);
				}
				// Columns 6 to 8 are right-aligned instead, unless the marker check below centres
				// them again.
				if (vColIndex == 6 || vColIndex == 7 || vColIndex == 8) {

					(((JLabel) c)).setHorizontalAlignment(SwingConstants.RIGHT);
				}

				// The selected row is green and the rest alternate grey (odd rows) and white (even
				// rows), counted in view order.
				if (table.getSelectedRow() == rowIndex)
					c.setBackground(Color.green);
				else if (rowIndex % 2 == 1)
					c.setBackground(new Color(234, 234, 234));
				else
					c.setBackground(Color.white);

				// Any cell whose text contains the decoded marker is centred, overriding the right
				// alignment above.
				if (getValueAt(rowIndex, vColIndex) != null
						&& getValueAt(rowIndex, vColIndex).toString().indexOf(StringDecoder.decode(-10585)) != -1)
					(((JLabel) c)).setHorizontalAlignment(SwingConstants.CENTER);

				// Column 0's preferred width only grows. It takes the larger of its current width
				// and the width of each of its rendered cells.
				if (vColIndex == 0) {
					int rendererWidth = c.getPreferredSize().width;
					TableColumn tableColumn = getColumnModel().getColumn(0);
					tableColumn.setPreferredWidth(Math.max(rendererWidth + getIntercellSpacing().width,
							tableColumn.getPreferredWidth()));
				}
				return c;
			}

			@Override
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}
		};

		// Taller rows and the text-area renderer for column 0 apply only to real data; the
		// single-cell reply keeps the default renderer.
		if (!str.equalsIgnoreCase(StringDecoder.decode(11074))) {
			table.setRowHeight(30);
			table.setColumnSelectionAllowed(true);
			table.getColumnModel().getColumn(0).setCellRenderer(new TextAreaRenderer());
		}

		// light grid color so the lines barely show.
		table.setGridColor(new Color(227, 236, 243));

		// Starting width only; the renderer above can widen column 0 further but never narrows it.
		table.getColumnModel().getColumn(0).setPreferredWidth(150);

		JTableHeader header = table.getTableHeader();
		header.setBackground(new Color(227, 236, 243));
		header.setReorderingAllowed(false);
		((DefaultTableCellRenderer) header.getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
		sorter.setTableHeader(header);

		tableScrollPane = new JScrollPane(table);
		tableScrollPane.getViewport().setBackground(Color.white);

		// to export data into local.
		csvExporter = new JTable2CSV(table);
		// The export is limited to 9 columns, matching the data table's column count.
		csvExporter.setColumnCount(9);
		innerPanel.add(tableScrollPane, StringDecoder.decode(9523));
		JLabel footer = new JLabel();
		// The footer text comes from the shared key/value store; if the lookup throws, for example
		// because the key is missing, the footer is left out and the table still shows.
		try {
			footer.setText(SDataStore.keyValueMap.get(StringDecoder.decode(73121)).toString());
			innerPanel.add(footer, StringDecoder.decode(5028));
		} catch (Exception e) {

		}
		resultPanel.add(innerPanel);
		resultPanel.validate();

		table.addKeyListener(this);
	}

	/**
	 * Exports the table data into a local file.
	 */
	private void exportReport() {
		// Before the first search has drawn a table there is no exporter either, so nothing
		// happens.
		if (null == table)
			return;

		csvExporter.export(buildExportPath() + StringDecoder.decode(10665), SDataStore.parentFrame);

	}

	/**
	 * The file name is built from a decoded prefix, the current code or token and a decoded
	 * suffix; exportReport adds a further decoded extension.
	 */
	private String buildExportPath() {
		return StringDecoder.decode(73095) + currentCode() + StringDecoder.decode(11019);
	}

	/**
	 * Non-code mode names the file by the session token; code mode uses the trimmed code text.
	 */
	private String currentCode() {
		if (SDataStore.mode2 == 0) {
			return SDataStore.sessionToken;
		}
		if (null != codeField) {
			String code = codeField.getText().trim();
			if (code.equals(StringDecoder.decode(5427)) && code.equals(""))
				return codeField.getText().trim();
			return code;
		}
		return codeField.getText().trim();
	}

	/**
	 * Index 0 always holds the decoded default entry, which buildRequest relies on when it treats
	 * index 0 as all AMCs; the AMC models follow in the order amcSet iterates them.
	 */
	private void loadAmcCombo() {

		// default amc value
		amcCombo.removeAllItems();
		DefaultComboBoxModel model = new DefaultComboBoxModel();
		model.insertElementAt(StringDecoder.decode(4759), 0);
		Set amcSet = SDataStore.amcSet;
		for (Iterator amcIterator = amcSet.iterator(); amcIterator.hasNext();) {
			AMCDataModel model2 = (AMCDataModel) amcIterator.next();
			model.addElement(model2);
		}
		amcCombo.setModel(model);
		amcCombo.setSelectedIndex(0);

	}

	/**
	 * @return collection of schemes belongs to selected AMC.
	 */
	private Set collectSchemes() {
		// A TreeSet keeps the scheme names sorted and drops duplicates, so a scheme found under
		// several keys appears once.
		Set schemeSet = new TreeSet();
		String amcCode = "";

		Object selObj = amcCombo.getSelectedItem();
		// With no AMC model selected the code stays empty, and because StringTokenizer never
		// returns an empty token no key can match, so the set comes back empty.
		if (selObj != null && selObj instanceof AMCDataModel) {
			amcCode = ((AMCDataModel) selObj).getCode();
		}

		for (Iterator iterator = SDataStore.navModels.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			String token = (String) entry.getKey();
			SchNavMasterModel model = (SchNavMasterModel) entry.getValue();

			// Entries whose volume equals the decoded value are skipped and never reach the scheme
			// list.
			if (model.getVolume().equalsIgnoreCase(StringDecoder.decode(73118)))
				continue;

			// Each key holds the AMC code and then the scheme, joined by the request separator;
			// for a key "A|S1" (with | standing for the separator) and a selected AMC of code "a",
			// S1 is added because the codes are compared without regard to case.
			StringTokenizer tk = new StringTokenizer(token, StringDecoder.decode(4400));
			if (tk.hasMoreTokens()) {
				String code = tk.nextToken();
				String scheme = tk.nextToken();
				if (code.equalsIgnoreCase(amcCode)) {
					schemeSet.add(scheme);
				}
			}
		}

		return schemeSet;
	}

	/**
	 * For the two date fields: caps the text at 10 characters and otherwise lets through only
	 * digits, minus and editing keys; typed keys from other components pass untouched.
	 */
	public void keyTyped(KeyEvent event) {
		if (event.getSource() == fromDateField || event.getSource() == toDateField) {
			// Counts the current text, so once a field holds 10 characters even a typed backspace
			// is consumed here.
			if (((JTextField) event.getSource()).getText().length() == 10)
				event.consume();
			else {
				char ch = event.getKeyChar();
				if (!(ch == KeyEvent.VK_BACK_SPACE || ch == KeyEvent.VK_DELETE || ch == KeyEvent.VK_ENTER
						|| ch == KeyEvent.VK_TAB || ch == KeyEvent.VK_MINUS || Character.isDigit(ch))) {
					event.consume();
				}
			}
		}
	}

	public void keyPressed(KeyEvent event) {
		// Z moves focus to the code combo
		int KeyCode = event.getKeyCode();
		// Z is checked for every component with this listener, including the code and date fields.
		if (KeyCode == KeyEvent.VK_Z) {
			if (SDataStore.mode2 != 0) {
				codeCombo.grabFocus();
			}
		} else if (event.getSource() == table && event.getKeyCode() == KeyEvent.VK_TAB) {
			// Tab leaves the table for the dashboard's focus component only when the table is
			// empty or a row is selected; otherwise the table keeps its own Tab behaviour.
			if (table.getRowCount() <= 0 || table.getSelectedRow() > -1) {
				SDataStore.parentFrame.mfDashBoard.focusComponent.grabFocus();
			}
		}

		else if (event.getSource() == exportButton && KeyCode == KeyEvent.VK_ENTER) {
			// Enter on the Export button exports instead of searching; this branch comes before
			// the general Enter case so that one keypress cannot do both.
			exportReport();
		} else {

			// Any other component with this listener, including the table and the code and date
			// fields, treats Enter as a Search click, so the same date validation applies.
			if (KeyCode == KeyEvent.VK_ENTER) {

				searchButton.doClick(1);
				updateUI();
			}
		}

	}

	public void keyReleased(KeyEvent keyevent) {

	}

	/**
	 * Table Model used to display data in table.
	 */
	class MyTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		// Total rows in the table.
		private int rowCount = 0;

		// Cell data displayed in the JTable.
		private Object cells[][] = new Object[0][0];

		// Token to tokenize rows.
		private StringTokenizer rowTokenizer = null;

		private String columnNames[] = null;

		// Loads Rows in the table to be displayed

		private void loadRows(String str) {
			// The decoded special reply becomes a one-column table holding a single message cell
			// and disables export; any other reply is parsed as data rows and enables export.
			if (str.equalsIgnoreCase(StringDecoder.decode(11074))) {

				columnNames = new String[1];
				columnNames[0] = "";
				cells = new Object[1][1];
				cells[0][0] = StringDecoder.decode(72369);
				exportButton.setEnabled(false);

			} else {
				exportButton.setEnabled(true);
				// Data tables always have these nine columns, which matches the exporter's column
				// count and the right-aligned columns 6 to 8.
				columnNames = new String[9];
				columnNames[0] = StringDecoder.decode(73283);
				columnNames[1] = StringDecoder.decode(73356);
				columnNames[2] = StringDecoder.decode(73434);
				columnNames[3] = StringDecoder.decode(73511);
				columnNames[4] = StringDecoder.decode(73588);
				columnNames[5] = StringDecoder.decode(73669);
				columnNames[6] = StringDecoder.decode(73750);
				columnNames[7] = StringDecoder.decode(73816);
				columnNames[8] = StringDecoder.decode(72879);
				// Rows are split on one decoded separator and cells on the request separator;
				// StringTokenizer skips empty pieces, so blank rows and blank cells disappear
				// instead of producing empty entries.
				rowTokenizer = new StringTokenizer(str, StringDecoder.decode(4402));

				rowCount = rowTokenizer.countTokens();

				cells = new Object[rowCount][9];

				for (int i = 0; i < rowCount; i++) {
					String rowData = rowTokenizer.nextToken();

					// A row with fewer than nine cells leaves its trailing cells null, which the
					// renderer shows as blank with no tooltip.
					StringTokenizer tk = new StringTokenizer(rowData, StringDecoder.decode(4400));

					int index = 0;
					while (tk.hasMoreTokens()) {

						String dataToken = tk.nextToken();

						// The same decoded marker the calendar treats as no selection is shown
						// here as an empty cell.
						if (dataToken.equals(StringDecoder.decode(17524)))
							cells[i][index] = "";
						else
							cells[i][index] = dataToken;

						index++;
						fireTableDataChanged();
					}
				}
			}

		}

		/**
		 * Valid only after loadRows, which is the first thing showTable does with a new model.
		 */
		public int getColumnCount() {
			return (columnNames.length);
		}

		/**
		 * Counts the cell array rather than rowCount, so the one-row message table reports one
		 * row.
		 */
		public int getRowCount() {
			return cells.length;
		}

		public String getColumnName(int i) {
			return (columnNames[i]);
		}

		/**
		 * Returns the raw string or null; the sorter and renderer work on these values as they
		 * are.
		 */
		public Object getValueAt(int row, int col) {
			return (cells[row][col]);
		}

		public boolean isCellEditable(int n, int m) {
			return (false);
		}

		/**
		 * Writes are ignored, matching isCellEditable, so the table stays a read-only view of the
		 * reply.
		 */
		public void setValueAt(Object obj, int i, int j) {
		}

	}

}
