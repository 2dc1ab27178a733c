/*
 * Builds a Swing search panel that lists scheme entries from SDataStore.navModels and opens an
 * order entry for the row the user picks. The AMC combo box, once an AMC is chosen, fills the
 * scheme combo box through collectSchemeNames. The search button, Enter in the search field and a
 * change of scheme call buildSchemeMatches, which scans navModels and turns the matches into one
 * delimited string plus a parallel list of SchemeSettelmentModel. MyTableModel.setData then parses
 * these into rows. A click on column 5, or the P key on a selected row, rebuilds a navModels key
 * and passes it to the dashboard's openOrderEntry.
 */
package core.mutualfund;

import text.StringDecoder;

import core.GroupableTableHeader;
import core.SDataStore;
import core.mutualfund.feature.TextPrompt;
import core.mutualfund.tableRenderer.ButtonEditor;
import core.mutualfund.tableRenderer.ButtonRenderer;
import core.mutualfund.tableRenderer.TextAreaRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
 * The panel is its own KeyListener and is registered on the combo boxes, the search field, the
 * search button and the table, so each handler tells its cases apart by e.getSource().
 */
public class CustomizeTablePanel extends JPanel implements KeyListener {

	private static final long serialVersionUID = 1L;
	private JTable resultTable;
	private JScrollPane tableScrollPane;
	public String emptyText = "";
	/**
	 * Index 0 holds a placeholder String and every later entry is an AMCDataModel; the code tests
	 * instanceof to tell when no real AMC is chosen.
	 */
	public JComboBox amcComboBox;
	private JComboBox schemeComboBox;
	/**
	 * Created by createTablePanel, which runs after createFilterPanel, so it is still null while
	 * the filter panel is being built.
	 */
	private MyTableModel tableModel;
	// characters matching this pattern are rejected in the search field
	private Pattern blockedCharPattern = Pattern.compile(StringDecoder
			.text(78046));

	JTextField searchField;
	JButton searchButton;

	/**
	 * The filter panel is built first, so the listeners it attaches must not fire before
	 * createTablePanel has set tableModel and resultTable.
	 */
	public CustomizeTablePanel() {
		JPanel search_Panel = createFilterPanel();
		JPanel resultTable_panel = createTablePanel();

		// Add sub-panels to the main panel
		this.setLayout(new BorderLayout());
		this.add(search_Panel, StringDecoder.text(9517));
		this.add(resultTable_panel, StringDecoder.text(9523));
		resultTable_panel.add(tableScrollPane);
	}

	// Filter Panel
	public JPanel createFilterPanel() {
		// Panel for search related fields and buttons
		final JPanel search_Panel = new JPanel();

		final JLabel amcLabel = new JLabel();
		amcComboBox = new JComboBox();
		amcComboBox.addKeyListener(this);

		final JLabel schemeLabel = new JLabel();
		schemeComboBox = new JComboBox();
		schemeComboBox.addKeyListener(this);
		// A prototype value fixes the combo box width from one string, so it does not resize as
		// scheme lists of different lengths are loaded.
		schemeComboBox.setPrototypeDisplayValue(StringDecoder.text(73181));

		final JLabel searchLabel = new JLabel();
		searchField = new JTextField(25);

		// Create buttons
		searchButton = new JButton(StringDecoder.text(80086));
		// Create GridBagLayout for the panel
		search_Panel.setLayout(new GridBagLayout());

		amcLabel.setText(StringDecoder.text(78827));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(5, 10, 5, 2);
		search_Panel.add(amcLabel, gridBagConstraints);

		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 15;
		gridBagConstraints.insets = new Insets(5, 2, 5, 10);
		search_Panel.add(amcComboBox, gridBagConstraints);

		schemeLabel.setText(StringDecoder.text(69810));
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.insets = new Insets(5, 10, 5, 2);
		search_Panel.add(schemeLabel, gridBagConstraints);
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.ipadx = 40;
		gridBagConstraints.insets = new Insets(5, 2, 5, 10);
		search_Panel.add(schemeComboBox, gridBagConstraints);

		searchLabel.setText(StringDecoder.text(78836));
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.insets = new Insets(5, 10, 5, 2);
		search_Panel.add(searchLabel, gridBagConstraints);
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipady = 5;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.insets = new Insets(5, 2, 5, 10);
		search_Panel.add(searchField, gridBagConstraints);

		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.ipadx = 0;
		gridBagConstraints.ipady = 0;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		gridBagConstraints.gridwidth = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;

		search_Panel.add(searchButton, gridBagConstraints);
		// Shows the decoded hint text inside the empty search field; the object attaches itself to
		// the field, so the reference is not kept.
		new TextPrompt(StringDecoder.text(78849), searchField);
		search_Panel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		searchField.addKeyListener(this);

		// Chooses between warning, clearing and searching from the AMC selection, the scheme
		// selection and the search text length, which must be at least 3 or else 0.
		searchButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				String searchText = searchField.getText();
				Object currentscheme = schemeComboBox.getSelectedItem();
				// Only the placeholder at index 0 is a String, so this branch means no AMC has
				// been chosen.
				if (amcComboBox.getSelectedItem() instanceof String) {
					JOptionPane.showMessageDialog(search_Panel, StringDecoder.text(78875),
							StringDecoder.text(78899), JOptionPane.WARNING_MESSAGE);
					tableModel.setData("", "", new LinkedList()); // To clear
																	// the
																	// table
				} else if (searchText == null || searchText.length() < 3) {
					if (currentscheme != null) {
						// After this warning, execution goes on to the checks below; with empty
						// text it reaches buildSchemeMatches(""), which under the placeholder
						// scheme matches nothing, so the table stays empty.
						if (currentscheme.toString().equalsIgnoreCase(StringDecoder.text(12784))
								&& searchText.equalsIgnoreCase("")) {
							JOptionPane.showMessageDialog(search_Panel,
									StringDecoder.text(78927),
									StringDecoder.text(78899),
									JOptionPane.WARNING_MESSAGE);
							tableModel.setData("", "", new LinkedList()); // To
																			// clear
																			// the
																			// table
						}
						if (searchText == null) {
							searchText = "";
						}
						// One or two characters are too short to search, so the table is cleared;
						// for example "ab" is rejected and "" is not.
						if (searchText.length() < 3 && !searchText.equalsIgnoreCase("")) {
							JOptionPane.showMessageDialog(search_Panel,
									StringDecoder.text(79004),
									StringDecoder.text(78899),
									JOptionPane.PLAIN_MESSAGE);
							tableModel.setData("", "", new LinkedList()); // To
																			// clear
																			// the
																			// table
						} else {
							// Empty text with a specific scheme lists every entry of that AMC and
							// scheme with no pattern filter.
							buildSchemeMatches(searchText);
						}
					} else {
						tableModel.setData("", "", new LinkedList()); // To
																		// clear
																		// the
																		// table
					}
				} else {
					// The returned string is empty exactly when no entry matched, which is the
					// case that gets a warning here.
					String matchingschemecodes = buildSchemeMatches(searchText);
					if (matchingschemecodes.length() <= 0) {
						JOptionPane.showMessageDialog(search_Panel,
									StringDecoder.text(78913),StringDecoder.text(78899),JOptionPane.WARNING_MESSAGE);
					}
				}
				resultTable.repaint();
			}
		});

		searchButton.addKeyListener(this);
		// The scheme placeholder is added before any listener exists, so adding it runs no search.
		schemeComboBox.addItem(StringDecoder.text(12784));

		// Calls before the Action Listeners

		loadAmcItems();

		// The listeners are attached only after loadAmcItems has selected index 0, so that
		// selection cannot reach the still-null tableModel.
		schemeComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// call when scheme name is changed
				String searchText = searchField.getText();
				if (searchText == null) {
					searchText = "";
				}
				// A change of scheme refreshes the table silently for empty text or 3+ characters;
				// 1 or 2 characters leave the table as it is, with no warning.
				if (searchText.length() >= 3
						|| searchText.equalsIgnoreCase("")) {
					buildSchemeMatches(searchText);
				}
			}
		});

		amcComboBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// call when amcName is changed
				schemeComboBox.removeAllItems();
				Set schemeSet = collectSchemeNames();
				DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel(
						schemeSet.toArray());
				defaultComboBoxModel.insertElementAt(StringDecoder.text(12784), 0);
				schemeComboBox.setModel(defaultComboBoxModel);
				schemeComboBox.setSelectedIndex(0);
				// Clearing comes after the model swap because removing and selecting scheme items
				// can fire the scheme listener, which may refill the table from the old search
				// text.
				tableModel.setData("", "", new LinkedList()); // To clear the
																// table
				resultTable.repaint();
				resultTable.updateUI();
				updateUI();

			}
		});
		return search_Panel;
	}

	/**
	 * Fills the AMC combo box from SDataStore.amcSet behind a placeholder String at index 0, in
	 * the set's iteration order.
	 */
	private void loadAmcItems() {
		amcComboBox.removeAllItems();
		DefaultComboBoxModel defaultComboBoxModel = new DefaultComboBoxModel();
		defaultComboBoxModel.insertElementAt(StringDecoder.text(78864), 0);
		for (AMCDataModel t : (Set<AMCDataModel>) SDataStore.amcSet) {
			defaultComboBoxModel.addElement(t);
		}
		amcComboBox.setModel(defaultComboBoxModel);
		amcComboBox.setSelectedIndex(0);
	}

	/**
	 * Scans every navModels entry, keeps those whose key's first token equals the selected AMC
	 * code, and fills the table from them. The returned string holds one record per match and is
	 * empty when nothing matched. With the placeholder AMC the code stays "", and StringTokenizer
	 * never yields an empty token, so no entry can match.
	 */
	private String buildSchemeMatches(String searchText) {
		StringBuffer matchingSchemeCodes = new StringBuffer();
		List schemeSettleList = new LinkedList();
		Object currentamc = amcComboBox.getSelectedItem();
		Object currentscheme = schemeComboBox.getSelectedItem();
		String currentamcname = "";
		String currentschemename = "";
		if (currentamc != null && currentamc instanceof AMCDataModel) {
			currentamcname = ((AMCDataModel) currentamc).getCode();
		}
		if (currentscheme != null
				&& !currentscheme.toString().equalsIgnoreCase(StringDecoder.text(12784))) {
			currentschemename = currentscheme.toString();
		}

		if (currentamc != null) {
			Set<Map.Entry<String, SchNavMasterModel>> schemeentryset = SDataStore.navModels
					.entrySet();
			for (Iterator iterator = schemeentryset.iterator(); iterator
					.hasNext();) {
				boolean flag = false;
				Map.Entry<String, SchNavMasterModel> entry = (Map.Entry<String, SchNavMasterModel>) iterator
						.next();
				String schemeKey = entry.getKey();
				SchNavMasterModel value = entry.getValue();

				// getting amc data from key
				StringTokenizer key_tokens = new StringTokenizer(schemeKey,
						StringDecoder.text(4400));
				// Every key must have at least three separator-delimited tokens: the AMC code, the
				// scheme name, then one more that is read and discarded. A key with fewer tokens
				// throws NoSuchElementException.
				if (key_tokens.hasMoreTokens()) {
					String amcname = key_tokens.nextToken();
					String schemecode = key_tokens.nextToken();
					key_tokens.nextToken();

					// Example: with scheme "S" selected and empty text, every "S" entry of the AMC
					// is kept; with the placeholder scheme and text "abc", only entries whose
					// getNav() value matches the pattern are kept. A specific scheme never admits
					// entries of another scheme.
					if (amcname.equalsIgnoreCase(currentamcname)) {
						if (currentschemename.equalsIgnoreCase(schemecode)) {
							if (!searchText.equalsIgnoreCase("")) {
								if (matchesPattern(searchText, value.getNav())) {
									flag = true;
								}
							} else {
								flag = true;
							}
						} else {
							if (!searchText.equalsIgnoreCase("")
									&& matchesPattern(searchText, value
											.getNav())
									&& currentschemename.equalsIgnoreCase("")) {
								flag = true;
							}
						}

					}

				}
				// Each match adds one list element and one record at the same position, so setData
				// can pair row i with schemeSettleList.get(i). The record is
				// value.toDetailString(), the field separator, a fixed decoded field, then the row
				// separator.
				if (flag) {
					SchemeSettelmentModel schemeSettleModel = new SchemeSettelmentModel();
					schemeSettleModel.setSettlement(value.getNav());
					schemeSettleModel.setScheme(value.getVolume());
					schemeSettleList.add(schemeSettleModel);
					matchingSchemeCodes.append(value.toDetailString());
					matchingSchemeCodes.append(StringDecoder.text(4400));
					matchingSchemeCodes.append(StringDecoder.text(80093));
					matchingSchemeCodes.append(StringDecoder.text(4402));
				}
			}
			// An empty result is passed as "" with a new empty list, so the table shows zero rows
			// instead of stale data.
			if (!matchingSchemeCodes.toString().equalsIgnoreCase("")) {
				tableModel.setData("", matchingSchemeCodes.toString(),
						schemeSettleList);
			} else {
				tableModel.setData("", "", new LinkedList());
			}
		}
		return matchingSchemeCodes.toString();
	}

	/**
	 * Collects the distinct scheme names, the second key token, of the selected AMC, skipping
	 * entries whose getVolume() equals one fixed decoded value. The TreeSet sorts them and drops
	 * duplicates. Only the first token is checked with hasMoreTokens, so each key needs at least
	 * two tokens.
	 */
	private Set collectSchemeNames() {
		Set<String> tempSchemeNames = new TreeSet<String>();
		Object currentamc = amcComboBox.getSelectedItem();

		String currentamcname = "";
		if (currentamc != null && currentamc instanceof AMCDataModel) {
			currentamcname = ((AMCDataModel) currentamc).getCode();
		}

		Set<Map.Entry<String, SchNavMasterModel>> schemeentryset = SDataStore.navModels
				.entrySet();
		for (Iterator iterator = schemeentryset.iterator(); iterator.hasNext();) {
			Map.Entry<String, SchNavMasterModel> entry = (Map.Entry<String, SchNavMasterModel>) iterator
					.next();
			String schemeKey = entry.getKey();
			SchNavMasterModel value = entry.getValue();
			if (!value.getVolume().equalsIgnoreCase(StringDecoder.text(73118))) {
				// getting amc data from key
				StringTokenizer key_tokens = new StringTokenizer(schemeKey,
						StringDecoder.text(4400));
				if (key_tokens.hasMoreTokens()) {
					String amcname = key_tokens.nextToken();
					String schemecode = key_tokens.nextToken();
					if (amcname.equalsIgnoreCase(currentamcname)) {
						tempSchemeNames.add(schemecode);
					}
				}
			}
		}
		return tempSchemeNames;
	}

	/**
	 * Wraps the trimmed search text in a fixed decoded prefix and suffix and requires matches()
	 * over the whole of searchStr. The text is compiled as regex syntax, so metacharacters act as
	 * regex; text that fails to compile counts as no match, not as an error.
	 */
	private boolean matchesPattern(String str, String searchStr) {
		Pattern findPattern;
		try {
			findPattern = Pattern.compile(StringDecoder.text(78036)
					+ str.trim() + StringDecoder.text(78043));
		} catch (PatternSyntaxException ex) {
			return false;
		}
		Matcher findMatcher = findPattern.matcher(searchStr);
		if (findMatcher.matches()) {
			return true;
		} else {
			return false;
		}
	}

	private JPanel createTablePanel() {
		tableModel = new MyTableModel();
		final JPanel result_Panel = new JPanel();
		result_Panel.setLayout(new BorderLayout());

		// The anonymous subclass restyles each cell as it is rendered; column 5 keeps the look set
		// by its ButtonRenderer.
		resultTable = new JTable(tableModel) {
			private static final long serialVersionUID = 1L;

			public Component prepareRenderer(TableCellRenderer renderer, int row, int col) {
				Component c = super.prepareRenderer(renderer, row, col);

				// Columns other than 0 and 5 are assumed to render as JLabel, which the default
				// renderer does.
				if ((col != 0) && (col != 5))
					((JLabel) c).setHorizontalAlignment(SwingConstants.LEFT);

				// The selected row is green, odd rows are light gray and even rows are white; only
				// unselected even rows get a tooltip with the cell's value.
				if (resultTable.getSelectedRow() == row) {
					if (col != 5) {
						c.setBackground(Color.green);
					}
				} else if ((row % 2) == 1) {
					if (col != 5) {
						c.setBackground(new Color(234, 234, 234));
					}
				} else {
					if (col != 5) {
						if (getValueAt(row, col) != null) {
							((JComponent) c)
									.setToolTipText(getValueAt(row, col)
											.toString());
						}
						c.setBackground(Color.white);
					}
				}
				if ((col != 5) && (col != 0)) {
					((JLabel) c).setForeground(Color.black);
				}
				// Column 0 widens to fit the widest of its cells rendered so far, and it never
				// narrows.
				int column = 0;
				if (col == column) {
					// Example: preferred width 150, a cell needing 180 and an intercell spacing of
					// 1 give max(181, 150) = 181; a later cell needing 100 leaves it at 181.
					int rendererWidth = c.getPreferredSize().width;
					TableColumn tableColumn = getColumnModel().getColumn(column);
					tableColumn.setPreferredWidth(Math.max(rendererWidth
							+ getIntercellSpacing().width, tableColumn
							.getPreferredWidth()));
				}

				return c;
			}

			protected JTableHeader createDefaultTableHeader() {
				// Uses GroupableTableHeader in place of the default header, built on the same
				// column model.
				return new GroupableTableHeader(columnModel);
			}
		};

		resultTable.setRowHeight(30);
		((DefaultCellEditor) resultTable.getDefaultEditor(resultTable
				.getColumnClass(5))).setClickCountToStart(1);
		resultTable.getColumnModel().getColumn(1).setPreferredWidth(50);
		resultTable.getColumnModel().getColumn(4).setPreferredWidth(50);
		resultTable.getColumnModel().getColumn(5).setPreferredWidth(100);

		resultTable.setColumnSelectionAllowed(true);
		resultTable.getColumnModel().getColumn(0).setCellRenderer(
				new TextAreaRenderer());

		// The model reports no cell as editable, so this editor is not started by clicks; clicks
		// on column 5 are handled by the mouse listener below.
		resultTable.getColumnModel().getColumn(5).setCellRenderer(
				new ButtonRenderer());
		resultTable.getColumnModel().getColumn(5).setCellEditor(
				new ButtonEditor(new JCheckBox()));

		resultTable.setGridColor(new Color(227, 236, 243));
		// This is the starting width of column 0, which prepareRenderer only widens.
		resultTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		JTableHeader header = resultTable.getTableHeader();
		header.setBackground(new Color(227, 236, 243));
		// The listeners and prepareRenderer use fixed view indices 0 and 5, and with reordering
		// off these stay equal to the model indices.
		header.setReorderingAllowed(false);
		((DefaultTableCellRenderer) header.getDefaultRenderer())
				.setHorizontalAlignment(SwingConstants.CENTER);
		tableScrollPane = new JScrollPane(resultTable);
		tableScrollPane.getViewport().setBackground(Color.white);

		result_Panel.add(tableScrollPane, StringDecoder.text(9523));

		JLabel totalRecords = new JLabel(StringDecoder.text(78068));
		JLabel note = new JLabel(StringDecoder.text(80181));
		note.setHorizontalAlignment(SwingConstants.RIGHT);

		JPanel totalRecordsPanel = new JPanel(new GridLayout(1, 2));
		totalRecordsPanel.add(totalRecords);
		totalRecordsPanel.add(note);
		result_Panel.add(totalRecordsPanel, StringDecoder.text(5028));

		// columnAtPoint reports a view column, which equals the model column because reordering is
		// disabled.
		resultTable.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();

				int nRow = rowAtPoint(x, y);
				int nCol = columnAtPoint(x, y);
				if (nCol == 5) {
					// While SDataStore.exitOnError is set, clicks on column 5 do nothing, and
					// mouseMoved shows the default cursor there to match.
					if (SDataStore.exitOnError) {

					} else {
						handleCellClick(nRow);
					}
				}
			}

		});

		resultTable.addMouseMotionListener(new MouseMotionListener() {

			public void mouseDragged(MouseEvent e) {
			}

			// Shows a hand cursor over column 5 only on a row whose cell text differs from one
			// fixed decoded value, and only when exitOnError is unset.
			public void mouseMoved(MouseEvent e) {
				int x = e.getX();
				int y = e.getY();
				int count = getTableRowCount();
				int ncol = columnAtPoint(x, y);
				int nRow = rowAtPoint(x, y);
				String scol0Data = getCellText(nRow, ncol);
				if (ncol == 5) {
					// Outside the rows rowAtPoint returns -1, which is still below count; the -1
					// guard in MyTableModel.getValueAt makes getCellText return a fixed decoded
					// string there instead of indexing the array.
					if ((nRow < count)
							&& (!scol0Data.equals(StringDecoder.text(5391)))) {
						if (SDataStore.exitOnError) {
							setCursor(Cursor.getDefaultCursor());
						} else {
							setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
						}
					} else {
						setCursor(Cursor.getDefaultCursor());
					}
				} else {
					setCursor(Cursor.getDefaultCursor());
				}
			}// mouseMoved
		});
		resultTable.addKeyListener(this);
		return result_Panel;
	}

	private int getTableRowCount() {
		return this.resultTable.getRowCount();
	}

	/**
	 * Column 0 holds SchemeSettelmentModel objects, so these give their toString(); every other
	 * cell is read as a String.
	 */
	private String getCellText(int row, int col) {
		String cellText = "";
		if (resultTable.getValueAt(row, col) instanceof SchemeSettelmentModel) {
			cellText = ((SchemeSettelmentModel) resultTable.getValueAt(row, col))
					.toString();
		} else {
			cellText = (String) resultTable.getValueAt(row, col);
		}
		return cellText;
	}

	private int rowAtPoint(int x, int y) {
		return this.resultTable.rowAtPoint(new Point(x, y));
	}

	private int columnAtPoint(int x, int y) {
		return this.resultTable.columnAtPoint(new Point(x, y));
	}

	/**
	 * Opens an order entry for one row, unless the dashboard reports it is busy, in which case a
	 * message is shown. The selection is cleared in both cases.
	 */
	private void handleCellClick(int nRow) {
		if (!SDataStore.parentFrame.mfDashBoard.isBusy()) {
			Object currentamc = amcComboBox.getSelectedItem();
			AMCDataModel amcModel = null;
			if (currentamc != null && currentamc instanceof AMCDataModel) {
				amcModel = ((AMCDataModel) currentamc);
			}
			String chileEvent = StringDecoder.text(69388);
			// Column 0 gives the SchemeSettelmentModel's text and column 1 gives the second token
			// of the lookup key.
			String orderType = resultTable.getValueAt(nRow, 0).toString();
			String schemeSettlement = resultTable.getValueAt(nRow, 1)
					.toString();
			String balanceQuantity = StringDecoder.text(76021);
			// The key is rebuilt in the layout that buildSchemeMatches splits: the AMC code, the
			// column 1 value, then the row's hidden schemeCodes entry, joined by the same
			// separator.
			String schemeCode = tableModel.schemeCodes[nRow];
			SchNavMasterModel navModel = (SchNavMasterModel) SDataStore.navModels
					.get(amcModel.getCode() + StringDecoder.text(4400)
							+ schemeSettlement + StringDecoder.text(4400)
							+ schemeCode);
			SDataStore.parentFrame.mfDashBoard.openOrderEntry(orderType,
					schemeSettlement, balanceQuantity, navModel, chileEvent,
					navModel.getDate());
		} else {
			SDataStore.parentFrame.showMessage(StringDecoder.text(7378), StringDecoder.text(7433));
		}
		// Clearing the selection drops the green highlight and stops a later P key press from
		// reusing the row.
		resultTable.clearSelection();
	}

	/**
	 * Filters typing in the search field: Enter runs the search, a field already holding 60
	 * characters takes no more, and any character matching blockedCharPattern is dropped.
	 */
	public void keyTyped(KeyEvent e) {
		if (e.getSource() == searchField) {
			boolean flag = false;
			char eChar = e.getKeyChar();
			char charValue = eChar;
			// Enter is checked before the length limit, so it still runs the search when the field
			// is full.
			if (charValue == '\n') {
				searchButton.doClick();
			} else if (searchField.getText().length() == 60) {
				e.consume();
			} else if (blockedCharPattern.matcher(eChar + "").matches()) {
				flag = true;
			}
			if (flag) {
				e.consume();
			}
		}
	}

	/**
	 * On the button, Enter clicks it; on the table, P or p acts like clicking column 5 of the
	 * selected row, and Tab moves focus to the dashboard's focusComponent.
	 */
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		if (e.getSource() == searchButton) {
			if (e.getKeyChar() == '\n') {
				searchButton.doClick();
			}
		} else if (e.getSource() == resultTable) {
			char c = e.getKeyChar();
			char uc = Character.toUpperCase(c);
			if (uc == 'P') {
				int nRow = resultTable.getSelectedRow();
				if (nRow != -1) {
					handleCellClick(nRow);
				}
			} else if (keyCode == KeyEvent.VK_TAB) {
				// Focus leaves only when the table is empty or a row is selected.
				if (resultTable.getRowCount() <= 0
						|| resultTable.getSelectedRow() > -1) {
					SDataStore.parentFrame.mfDashBoard.focusComponent.grabFocus();
				}

			}
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	/**
	 * Holds the rows parsed from the delimited string that buildSchemeMatches builds. Column 0
	 * holds the paired SchemeSettelmentModel, columns 1 to 4 hold text fields, and column 5 shows
	 * a later field. A hidden per-row scheme code is kept apart in schemeCodes.
	 */
	class MyTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		private String[] columnNames;
		private int tokenCount = 0;
		private Object[][] cells = new Object[0][0];
		/**
		 * Runs parallel to cells: schemeCodes[i] is the sixth field of row i, which is never
		 * shown, and handleCellClick reads it to rebuild the lookup key.
		 */
		String[] schemeCodes = new String[0];
		private StringTokenizer tokenizer = null;

		public MyTableModel() {
			columnNames = new String[6];
			columnNames[0] = StringDecoder.text(78205);
			columnNames[1] = StringDecoder.text(78308);
			columnNames[2] = StringDecoder.text(78416);
			columnNames[3] = StringDecoder.text(78512);
			columnNames[4] = StringDecoder.text(78612);
			columnNames[5] = StringDecoder.text(78729);
		}

		/**
		 * Splits qryData into rows on the row separator and each row into fields on the field
		 * separator. The row count is the number of non-empty row tokens, and row i takes
		 * schemeList.get(i) as its column 0, so the list must hold at least that many elements in
		 * the same order.
		 */
		private void setData(String scheme_Name, String qryData, List schemeList) {
			boolean bError = (qryData.equalsIgnoreCase(StringDecoder.text(79055)) || qryData
					.equalsIgnoreCase(StringDecoder.text(79071)));
			if (!bError) {
				tokenizer = new StringTokenizer(qryData, StringDecoder.text(4402));
				tokenCount = tokenizer.countTokens();

				// Both arrays are replaced rather than cleared, so an empty qryData gives zero
				// rows.
				cells = new Object[tokenCount][6];
				schemeCodes = new String[tokenCount];

				for (int i = 0; i < tokenCount; i++) {
					int col = 0;
					String tempQry = tokenizer.nextToken();
					StringTokenizer dataTokenizer = new StringTokenizer(tempQry, StringDecoder.text(4400));
					while (dataTokenizer.hasMoreTokens()) {
						String token = dataTokenizer.nextToken();
						// A field equal to this fixed decoded token is shown as an empty cell in
						// its column, even in column 0.
						if (token.equals(StringDecoder.text(17524))) {
							cells[i][col] = "";
						} else if (col == 0) {
							// The first field's text is not shown; the paired list element goes
							// into column 0 in its place.
							cells[i][col] = schemeList.get(i);
						} else if (col == 5) {
							// The sixth field goes only to schemeCodes and leaves cells[i][5]
							// empty for now.
							schemeCodes[i] = token;
						} else {
							// From the seventh field on, col is stepped back to 5, so these fields
							// go into column 5 and the last one wins; for example, with seven
							// fields the seventh is shown in column 5.
							if (col == 6) {
								col--;
							}
							cells[i][col] = token;
						}
						col++;
					}// end of while
				}// end of for loop
				// Notifies the table so it reads the new row count and cells.
				fireTableDataChanged();
			} else {
				// Replaces the table content with a single message cell whose text depends on
				// scheme_Name; only the first column name is set, to "".
				columnNames = new String[6];
				columnNames[0] = "";
				cells = new Object[1][1];
				if (scheme_Name.equals(StringDecoder.text(79091)))
					cells[0][0] = StringDecoder.text(79104);
				else
					cells[0][0] = StringDecoder.text(79176);
			}
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return cells.length;
		}

		public String getColumnName(int col) {
			return columnNames[col];
		}

		public Object getValueAt(int row, int col) {
			// JTable hit-tests return -1 outside the cells, so -1 gets a fixed decoded string here
			// instead of an array index error.
			if ((col == -1) || (row == -1)) {
				return StringDecoder.text(-10585);
			}
			return cells[row][col];
		}

		/**
		 * No cell is editable, which keeps the cell editors from starting.
		 */
		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * Writes from the table are ignored; the data changes only through setData.
		 */
		public void setValueAt(Object value, int row, int col) {

		}

	};
}
