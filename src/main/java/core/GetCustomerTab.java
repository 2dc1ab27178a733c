/*
 * Builds a Swing tab that asks a server for client turnover records through
 * conInteractive.sendCommand and shows them in a sortable table with grouped headers, a totals row
 * and page-by-page navigation. fetchData sends the first-page command for a view type, reads the
 * record count and the delimited rows out of the reply, and then either lays out the table or
 * falls back to showEmptyState. search turns the combo choice into a view type or a search key
 * before calling fetchData. The prev and next labels move pageNo and pageEnd and send page
 * commands through handleResponse, which replaces the rows in the inner TableModel. The rows
 * vector, paging fields, mode flags and column sums are shared by all of these, so TableModel must
 * only be built after rows is filled and the number formats are set.
 */
package core;

import static text.StringDecoder.decode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

class GetCustomerTab extends JPanel {
	JTable table;
	TableModel tableModel;
	/**
	 * Raw record strings from the last reply, one per row. fetchData and handleResponse clear and
	 * refill it, and TableModel reads it to build cells.
	 */
	private Vector rows = new Vector();
	/**
	 * Set once fetchData has parsed a data reply. The constructor only lays out the table when it
	 * is true.
	 */
	protected boolean loaded = false;
	/**
	 * True while the tab shows the table layout rather than the empty-state panel. fetchData uses
	 * a false value to rebuild the full layout when data comes back after an empty result.
	 */
	protected boolean tableVisible = true;
	private JLabel descriptionLabel;
	private JPanel filterPanel;
	private JTextField searchField;
	private JComboBox filterCombo;
	private JComboBox selectedCombo = null;
	private JButton searchButton;
	private String clientCode;
	private JScrollPane tableScroll;
	private String checkState = "";
	private DecimalFormat percentFormat;
	private DecimalFormat priceFormat;
	protected String response = "";
	private TableSorter sorter;
	private JLabel nextButtonLabel, prevButtonLabel, pageLabel;
	/**
	 * totalCount is read from the reply header in fetchData and bounds the paging. lastCount only
	 * copies it.
	 */
	private int totalCount, lastCount;
	/**
	 * pageNo is the 1-based index of the first record on the current page, and pageEnd is the
	 * last. With a page size of 50, the first page asks for 1 to 50 and the next page for 51 to
	 * 100.
	 */
	private int pageNo = 1; // for first page
	private int pageEnd = 1; // for first page
	private String pendingCommand = "";
	private String lastSymbol = "";
	/**
	 * When summaryMode is off, filterActive together with topMode or filterMode decides which
	 * command the paging labels send. search sets these flags and a summary fetch clears them.
	 */
	private boolean filterActive = false;
	private boolean topMode = false;
	private boolean filterMode = false;
	/**
	 * summaryMode is true for the three top-client views, whose commands carry the view type after
	 * the page range.
	 */
	private boolean summaryMode = false;
	private String viewType = "";
	JCheckBox filterCheckBox;
	JCheckBox optionCheckBox = new JCheckBox(decode(168037), false);
	/**
	 * filterCheckBox toggles this between two decoded values. It is copied into sortKey at the
	 * start of each fetchData, so a change only takes effect on the next search.
	 */
	private String checkValue = decode(4890);
	protected String searchKey = "";
	private String sortKey = "";
	/**
	 * optionCheckBox toggles this between two decoded values. It is sent as the last field of
	 * every command.
	 */
	private String sortFlag = decode(32);
	/**
	 * Totals for columns 4 to 9. They are reset and recomputed each time TableModel builds or
	 * replaces its rows, and are shown in the extra last row.
	 */
	double sumColumn4 = 0;
	double sumColumn5 = 0;
	double sumColumn6 = 0;
	double sumColumn7 = 0;
	double sumColumn8 = 0;
	double sumColumn9 = 0;

	public GetCustomerTab(String clientCode) {
		this.clientCode = clientCode;
		// The initial view fills rows before any component exists. tableModel is still null here,
		// so fetchData skips its paging block.
		fetchData(this.clientCode, decode(11058));
		// The formats must be set before layoutComponents, because building TableModel formats
		// every parsed value with them.
		this.percentFormat = SDataStore.percentFormat;
		this.priceFormat = SDataStore.priceFormat;
		// When the first fetch produced no data, showEmptyState has already laid out the tab. When
		// it got no response at all, the empty state is laid out here.
		if (loaded)
			layoutComponents();
		else if (tableVisible) {
			tableVisible = false;
			showEmptyState();
		}
	}

	/**
	 * Builds a fresh filter and navigation panel each time it runs, replacing descriptionLabel,
	 * filterCombo, searchField, searchButton and the paging labels. The combo's five items map by
	 * index to view types: indices 2, 3 and 4 are the top-client views, and 0 and 1 are the
	 * searchable views. The current viewType picks the selected index and the description, and
	 * only the searchable views enable the text field.
	 */
	private JPanel buildFilterPanel() {
		JPanel lblPanel = new JPanel();
		lblPanel.setLayout(new BorderLayout());
		filterPanel = new JPanel();
		filterPanel.setLayout(new BorderLayout());

		JPanel topPanel = new JPanel();
		topPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		descriptionLabel = new JLabel(
				"<HTML><BODY><B>Top 100 clients filter allows you to view the top 100 clients who have done the highest consolidated turnover (CM + F&O) during the day.<BR>you will be able to view all clients (directly or indirectly mapped to you) in your hierarchy.</B></BODY></HTML>");
		filterPanel.add(descriptionLabel, decode(9517));

		filterCheckBox = new JCheckBox(decode(167875), true);
		// The box reflects the last choice, because checkValue outlives each rebuilt checkbox.
		if (checkValue.equals(decode(4890))) {
			filterCheckBox.setSelected(true);
		} else {
			filterCheckBox.setSelected(false);
		}
		topPanel.add(filterCheckBox);

		String filterList[] = { decode(168415), decode(2903), decode(168425),
				decode(168441), decode(168456) };
		filterCombo = new JComboBox(filterList);
		filterCombo.setEditable(false);
		// Index 3 is the default. The viewType checks below override it when one of them matches.
		filterCombo.setSelectedIndex(3);
		topPanel.add(filterCombo);

		searchField = new JTextField(10);
		topPanel.add(searchField);
		searchField.setEnabled(false);

		searchButton = new JButton(decode(80086));
		topPanel.add(searchButton);
		topPanel.add(optionCheckBox);
		if (viewType.equalsIgnoreCase(decode(4759))) {
			filterCombo.setSelectedIndex(2);
			searchField.setEnabled(false);
		}

		else if (this.viewType.equalsIgnoreCase(decode(11058))) {
			descriptionLabel
					.setText("<HTML><BODY><B>Top Clients-CM filter allows you to view the top 100 clients who have done the highest consolidated CM turnover during the day.<BR>You will be able to view all clients (directly or indirectly mapped to you) in your hierarchy.</B></BODY></HTML>");
			filterCombo.setSelectedIndex(3);
			searchField.setEnabled(false);
		}

		else if (this.viewType.equalsIgnoreCase(decode(12769))) {
			descriptionLabel
					.setText("<HTML><BODY><B>Top Clients-F&O filter allows you to view the top 100 clients who have done the highest consolidated F&O turnover during the day.<BR>You will be able to view all clients (directly or indirectly mapped to you) in your hierarchy.</B></BODY></HTML>");
			filterCombo.setSelectedIndex(4);
			searchField.setEnabled(false);
		}

		else if (this.viewType.equalsIgnoreCase(decode(168472))) {
			descriptionLabel
					.setText("<HTML><BODY><B>Client Turnover tab allows you to monitor the turnover levels achieved by various customers directly or indirectly mapped to you. You can also compare<BR>their current turnover levels with their yesterday's turnover levels.</B></BODY></HTML>");
			filterCombo.setSelectedIndex(0);
			searchField.setEnabled(true);
		}

		else if (this.viewType.equalsIgnoreCase(decode(134789))) {

			descriptionLabel
					.setText("<HTML><BODY><B>Client Turnover tab allows you to monitor the turnover levels achieved by various customers directly or indirectly mapped to you. You can also compare<BR>their current turnover levels with their yesterday's turnover levels.</B></BODY></HTML>");
			filterCombo.setSelectedIndex(1);
			searchField.setEnabled(true);
		}
		validate();

		// adding navigator panel
		JPanel navigatePanel = new JPanel();
		navigatePanel.setLayout(new FlowLayout(FlowLayout.LEFT, 15, 10));
		nextButtonLabel = new JLabel(
				new ImageIcon(
						Toolkit.getDefaultToolkit()
								.getImage(
										DeskTradeFrame.class.getResource(decode(145966)))));
		prevButtonLabel = new JLabel(
				new ImageIcon(
						Toolkit.getDefaultToolkit()
								.getImage(
										DeskTradeFrame.class.getResource(decode(145984)))));
		// At first the label shows the page size and the total. The paging handlers later rewrite
		// it with the first and last record numbers.
		pageLabel = new JLabel(decode(167892) + SDataStore.pageSize
				+ decode(-5302) + totalCount);

		navigatePanel.add(pageLabel);
		navigatePanel.add(prevButtonLabel);
		navigatePanel.add(nextButtonLabel);
		prevButtonLabel.setEnabled(false);
		prevButtonLabel.setToolTipText(decode(167913));
		nextButtonLabel.setToolTipText(decode(167927));

		// Paging is hidden when everything fits on one page, for example 40 records with a page
		// size of 50.
		if (totalCount <= SDataStore.pageSize) {
			prevButtonLabel.setVisible(false);
			nextButtonLabel.setVisible(false);
			pageLabel.setVisible(false);
		}
		prevButtonLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		nextButtonLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		filterPanel.add(topPanel, decode(9523));
		filterPanel.add(navigatePanel, decode(21598));
		lblPanel.add(filterPanel, decode(9517));
		lblPanel.add(new JSeparator(), decode(9523));

		// The listener only adjusts the search field and the description. Nothing is fetched until
		// search runs.
		filterCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectedCombo = (JComboBox) e.getSource();
				String str = (String) selectedCombo.getSelectedItem();

				if (str.equalsIgnoreCase(decode(168425))) {
					searchField.setEnabled(false);
					searchField.setText("");
					descriptionLabel
							.setText("<HTML><BODY><B>Top 100 clients filter allows you to view the top 100 clients who have done the highest consolidated turnover (CM + F&O) during the day.<BR>you will be able to view all clients (directly or indirectly mapped to you) in your hierarchy.</B></BODY></HTML>");
				} else if (str.equalsIgnoreCase(decode(168441))) {
					searchField.setEnabled(false);
					searchField.setText("");
					descriptionLabel
							.setText("<HTML><BODY><B>Top Clients-CM filter allows you to view the top 100 clients who have done the highest consolidated CM turnover during the day.<BR>You will be able to view all clients (directly or indirectly mapped to you) in your hierarchy.</B></BODY></HTML>");
				} else if (str.equalsIgnoreCase(decode(168456))) {
					searchField.setEnabled(false);
					searchField.setText("");
					descriptionLabel
							.setText("<HTML><BODY><B>Top Clients-F&O filter allows you to view the top 100 clients who have done the highest consolidated F&O turnover during the day.<BR>You will be able to view all clients (directly or indirectly mapped to you) in your hierarchy.</B></BODY></HTML>");
				} else {
					// The text field is re-enabled only while the search button is enabled.
					if (searchButton.isEnabled()) {
						searchField.setEnabled(true);
					}
					descriptionLabel
							.setText("<HTML><BODY><B>Client Turnover tab allows you to monitor the turnover levels achieved by various customers directly or indirectly mapped to you. You can also compare<BR>their current turnover levels with their yesterday's turnover levels.</B></BODY></HTML>");
				}
				validate();
			}
		});

		searchButton.addActionListener(new ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				search();
			}
		});

		// Pressing Enter on the focused search button runs the same search as a click.
		searchButton.addKeyListener(new java.awt.event.KeyListener() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER) {
					search();
				}
			}

			public void keyTyped(java.awt.event.KeyEvent evt) {
			}

			public void keyReleased(java.awt.event.KeyEvent evt) {
			}
		});

		filterCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (filterCheckBox.isSelected()) {
					checkValue = decode(4890);
				} else {
					checkValue = decode(-31668);
				}
			}

		});
		// optionCheckBox is created once with the panel and survives every rebuild, so its earlier
		// listeners are removed first. Without this, each rebuild would add another listener and
		// one click would run search several times.
		ActionListener[] oldOptionListeners = optionCheckBox.getActionListeners();
		for (int i = 0; i < oldOptionListeners.length; i++) {
			optionCheckBox.removeActionListener(oldOptionListeners[i]);
		}
		// Changing the option reruns search at once, so the table reflects the new sortFlag.
		optionCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (optionCheckBox.isSelected()) {
					sortFlag = decode(34);
				} else {
					sortFlag = decode(32);
				}
				search();
			}

		});

		// Advances one page. pageNo grows by the page size and pageEnd follows it. On the last
		// page the label clamps the end to totalCount and next is disabled.
		nextButtonLabel.addMouseListener(new MouseAdapter() {

			public void mousePressed(MouseEvent event) {
				try {

					if (nextButtonLabel.isEnabled()) {
						if (!prevButtonLabel.isEnabled()) {
							prevButtonLabel.setEnabled(true);
						}
						// Example with page size 50 and 80 records: pageNo 1 becomes 51 and
						// pageEnd becomes 100. Since 100 is at least 80, the label shows 51 to 80
						// of 80.
						pageNo += SDataStore.pageSize;
						pageEnd = pageNo + SDataStore.pageSize - 1;
						if (optionCheckBox.isSelected()) {
							sortFlag = decode(34);
						} else {
							sortFlag = decode(32);
						}
						if (pageEnd >= totalCount) { // last page part
							pageLabel.setText(decode(93848) + pageNo
									+ decode(-5307) + totalCount
									+ decode(-5302) + totalCount);
							nextButtonLabel.setEnabled(false);
						} else {
							pageLabel.setText(decode(93848) + pageNo
									+ decode(-5307) + pageEnd
									+ decode(-5302) + totalCount);
						}
						// The command mirrors the layout fetchData used, so the server gets the
						// same view, sort key and flag with the new range. When no mode is active,
						// nothing is sent.
						if (summaryMode) {
							handleResponse(decode(168482) + clientCode
									+ decode(4400) + pageNo
									+ decode(4400) + pageEnd
									+ decode(4400) + viewType
									+ decode(4400) + sortKey
									+ decode(4400) + sortFlag);

						} else if (filterActive && topMode) {
							handleResponse(decode(168475) + clientCode
									+ decode(168523) + searchKey
									+ decode(4400) + pageNo
									+ decode(4400) + pageEnd
									+ decode(4400) + sortKey
									+ decode(4400) + sortFlag);
						}

						else if (filterActive && filterMode) {
							handleResponse(decode(168475) + clientCode
									+ decode(168528) + searchKey
									+ decode(4400) + pageNo
									+ decode(4400) + pageEnd
									+ decode(4400) + sortKey
									+ decode(4400) + sortFlag);
						}

					}
				} catch (Exception exp) {
					SDataStore.logger.error(decode(4404), exp);
				}
			}
		});

		// Steps back one page. Reaching pageNo 1 disables prev, and next is re-enabled because
		// moving back leaves a later page.
		prevButtonLabel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent event) {
				try {
					if (prevButtonLabel.isEnabled()) {
						if (!nextButtonLabel.isEnabled()) {
							nextButtonLabel.setEnabled(true);
						}
						pageNo -= SDataStore.pageSize;
						pageEnd = pageNo + SDataStore.pageSize - 1;
						if (pageNo <= 1) {
							prevButtonLabel.setEnabled(false);
						}

						// The label shows pageEnd as computed, without the clamp to totalCount
						// that next applies.
						pageLabel.setText(decode(93848) + pageNo
								+ decode(-5307) + pageEnd + decode(-5302)
								+ totalCount);

						if (summaryMode) {
							handleResponse(decode(168482) + clientCode
									+ decode(4400) + pageNo
									+ decode(4400) + pageEnd
									+ decode(4400) + viewType
									+ decode(4400) + sortKey
									+ decode(4400) + sortFlag);

						} else if (filterActive && topMode) {
							handleResponse(decode(168475) + clientCode
									+ decode(168523) + searchKey
									+ decode(4400) + pageNo
									+ decode(4400) + pageEnd
									+ decode(4400) + sortKey
									+ decode(4400) + sortFlag);
						}

						else if (filterActive && filterMode) {
							handleResponse(decode(168475) + clientCode
									+ decode(168528) + searchKey
									+ decode(4400) + pageNo
									+ decode(4400) + pageEnd
									+ decode(4400) + sortKey
									+ decode(4400) + sortFlag);
						}

					}
				} catch (Exception exp) {
					SDataStore.logger.error(decode(4404), exp);
				}
			}
		});

		return lblPanel;
	}

	/**
	 * Builds the table over a TableSorter that wraps a new TableModel, so the view reads sorted
	 * rows while TableModel keeps them in server order. TableModel reads the current rows vector,
	 * so rows must be filled first.
	 */
	public void createTable() {
		table = new JTable() {
			// The grouped header is required because addColumnGroups casts the header to
			// GroupableTableHeader.
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}

			// Runs for every painted cell after the cell renderer. The colours, border, font and
			// alignment set here therefore replace those set by setCenterRenderer.
			public java.awt.Component prepareRenderer(
					javax.swing.table.TableCellRenderer renderer, int row,
					int column) {
				java.awt.Component aComp = super.prepareRenderer(renderer, row,
						column);
				String symbolVal = String.valueOf(table.getValueAt(row, 0));
				// Rows whose first column starts with this decoded prefix get a tinted background.
				// They are neither styled nor handled as clickable.
				if (symbolVal.startsWith(decode(167272))) {
					((JComponent) aComp).setBackground(new Color(187, 163, 176));
				}
				else {

					((JComponent) aComp).setBackground(Color.WHITE);
				}
				// clickable columns get a raised grey look
				if ((column == 0 || column == 5 || column == 7)
						&& !symbolVal.startsWith(decode(167272))) {
					((JComponent) aComp)
							.setBorder(BorderFactory.createBevelBorder(
									BevelBorder.RAISED,
									new java.awt.Color(255, 255, 255),
									new java.awt.Color(142, 142, 142),
									new java.awt.Color(142, 142, 142),
									new java.awt.Color(206, 207, 206)));

					aComp.setBackground(new Color(206, 207, 206));
					aComp.setForeground(Color.black);

					Font currentFont = aComp.getFont();
					int newFontSize = currentFont.getSize() - 1;
					aComp.setFont(new Font(currentFont.getFamily(), currentFont
							.getStyle(), newFontSize));
				}

				// Columns other than 0 and 1 hold formatted numbers and are right-aligned,
				// replacing the left alignment from setCenterRenderer.
				if (column != 0 && column != 1) {
					((JLabel) aComp)
							.setHorizontalAlignment(SwingConstants.RIGHT);
				} else {
					((JLabel) aComp).setHorizontalAlignment(SwingConstants.LEFT);
				}
				// The tooltip shows the full cell text, which is readable even when the column is
				// too narrow.
				String tipText = String.valueOf(table.getValueAt(row, column));
				((JComponent) aComp).setToolTipText(tipText);
				return aComp;
			}

		};

		tableModel = new TableModel();
		sorter = new TableSorter(tableModel);
		table.setModel(sorter);
		setupTableListeners();
	}

	/**
	 * Loads the first page for a view type. The two searchable view types send a command carrying
	 * the view type and searchKey. Every other view type sends the summary command, sets
	 * summaryMode and clears the filter flags. The reply is then handled three ways by its prefix:
	 * no data shows the empty state, an error shows its message in a dialog, and anything else
	 * holds the total count and the rows.
	 */
	protected void fetchData(String clientCode, String mode) {
		// Rows are cleared first, so a reply that brings no records leaves rows empty.
		rows.clear();
		if (optionCheckBox.isSelected()) {
			sortFlag = decode(34);
		} else {
			sortFlag = decode(32);
		}
		// A new fetch always restarts from the first page, and the paging block below resets the
		// labels to match.
		pageNo = 1; // for first page
		pageEnd = SDataStore.pageSize;
		viewType = mode;
		sortKey = checkValue;

		if (viewType.equalsIgnoreCase(decode(134789))
				|| viewType.equalsIgnoreCase(decode(168472))) {
			response = conInteractive.sendCommand(decode(168475) + clientCode
					+ decode(4400) + viewType + decode(4400) + searchKey
					+ decode(4400) + pageNo + decode(4400) + pageEnd
					+ decode(4400) + sortKey + decode(4400) + sortFlag);
			summaryMode = false;
		} else {
			response = conInteractive.sendCommand(decode(168482) + clientCode
					+ decode(4400) + pageNo + decode(4400) + pageEnd
					+ decode(4400) + viewType + decode(4400)
					+ sortKey + decode(4400) + sortFlag);
			summaryMode = true;
			filterActive = false;
			topMode = false;
			filterMode = false;

		}
		if (response != null && response.length() > 0) {
			if (response.startsWith(decode(11074))) {
				loaded = false;
				tableVisible = false;
				showEmptyState();
				// Dropping tableModel makes the paging block below skip, and the next layout
				// builds a new model.
				tableModel = null;

			} else if (response.startsWith(decode(7322))) {
				// The message is the second field of the reply; the first field is the prefix
				// itself.
				StringTokenizer stk = new StringTokenizer(response, decode(4400));
				stk.nextToken();
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						stk.nextToken(), decode(5564), JOptionPane.ERROR_MESSAGE);
				tableVisible = false;
				showEmptyState();
				tableModel = null;
			} else {
				// The total count sits between two decoded markers, starting 7 characters after
				// the first one. The rows start 8 characters after the second marker and are split
				// on the record delimiter.
				int startIndex = response.indexOf(decode(167956));
				int totalCountEndIndex = response.indexOf(decode(167964));
				totalCount = Integer.parseInt(response.substring(
						startIndex + 7, totalCountEndIndex));
				lastCount = totalCount;
				String tempStr = response.substring(
						totalCountEndIndex + 8, response.length());
				StringTokenizer stk = new StringTokenizer(tempStr, decode(4402));
				while (stk.hasMoreTokens()) {
					rows.add(stk.nextToken());
				}
				this.loaded = true;
				// Data arriving after an empty or error state needs the full layout rebuilt.
				// layoutComponents also creates a new TableModel from the freshly filled rows.
				if (!tableVisible) {
					removeAll();
					layoutComponents();
					tableVisible = true;
				}
			}
		}
		// tableModel is null during construction and after an empty or error reply, so this block
		// only runs for a table that already exists.
		if (tableModel != null && response != null && response.length() > 0) {
			tableModel.setRows(rows);
			tableModel.fireTableDataChanged();
			// There are three cases. Paging becomes visible with prev off and next on; or it stays
			// visible and is reset to page 1; or it is hidden because the new total fits on one
			// page. For example, a total of 120 with page size 50 shows records 1 to 50.
			if (totalCount > SDataStore.pageSize && pageLabel.isVisible() == false) {
				prevButtonLabel.setVisible(true);
				nextButtonLabel.setVisible(true);
				pageLabel.setVisible(true);
				prevButtonLabel.setEnabled(false);
				nextButtonLabel.setEnabled(true);
				pageLabel.setText(decode(93848) + pageNo + decode(-5307)
						+ SDataStore.pageSize + decode(-5302) + totalCount);
			} else if (totalCount > SDataStore.pageSize
					&& pageLabel.isVisible() == true) {
				if (prevButtonLabel.isEnabled()) {
					prevButtonLabel.setEnabled(false);
				}
				if (!nextButtonLabel.isEnabled()) {
					nextButtonLabel.setEnabled(true);
				}
				pageLabel.setText(decode(93848) + pageNo + decode(-5307)
						+ SDataStore.pageSize + decode(-5302) + totalCount);
			}

			else if (totalCount <= SDataStore.pageSize
					&& pageLabel.isVisible() == true) {
				prevButtonLabel.setVisible(false);
				nextButtonLabel.setVisible(false);
				pageLabel.setVisible(false);

			}
			searchField.requestFocus();
		}
	}

	/**
	 * Sets left-aligning cell renderers on columns looked up by header name, then gives every
	 * column one shared multi-line header renderer. The returned value is always null.
	 */
	public Object applyHeaderRenderer() {
		setCenterRenderer(table.getColumn(decode(168134)));
		setCenterRenderer(table.getColumn(decode(168146)));
		setCenterRenderer(table.getColumn(decode(168134)));
		setCenterRenderer(table.getColumn(decode(168146)));
		setCenterRenderer(table.getColumn(decode(168134)));
		setCenterRenderer(table.getColumn(decode(168146)));
		MultiLineHeaderRenderer mlhr = new MultiLineHeaderRenderer();
		Enumeration e = table.getColumnModel().getColumns();
		while (e.hasMoreElements()) {
			((TableColumn) e.nextElement()).setHeaderRenderer(mlhr);
		}
		Object obj = null;
		Object obj1 = null;
		return obj;
	}

	/**
	 * Must run after createTable has set the sorter as the table model.
	 */
	private void setupTableListeners() {
		JTableHeader header = table.getTableHeader();
		// The mouse handlers use the fixed view column indices 0, 5 and 7, which only match the
		// model columns while columns cannot be reordered.
		header.setReorderingAllowed(false); // to stop drag-n-drop of columns
		addColumnGroups(table);
		applyHeaderRenderer();
		// Clicking a header sorts through the sorter. The row lookups below use view rows, so they
		// see the sorted order.
		sorter.setTableHeader(header); // enable column sort
		table.setPreferredScrollableViewportSize(new Dimension(780, 350));
		table.getColumnModel().getColumn(1).setPreferredWidth(110);
		// Over clickable cells of ordinary rows, the hand cursor is set on this panel, not on the
		// table.
		table.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent me) {
				int xm = me.getX();
				int ym = me.getY();
				int row = rowAt(xm, ym);
				int column = columnAt(xm, ym);
				if (column == 0 || column == 5 || column == 7) {
					String symbol = valueAt(row, 0);
					if (!symbol.startsWith(decode(167272))) {
						setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					} else {
						setCursor(Cursor.getDefaultCursor());
					}
				} else {
					setCursor(Cursor.getDefaultCursor());
				}
			}
		});
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				int xm = me.getX();
				int ym = me.getY();
				int rowCount = tableRowCount();
				int row = rowAt(xm, ym);
				int column = columnAt(xm, ym);
				// Columns 5 and 7 query the server for the clicked row's column-0 value and the
				// cell value, each with its own decoded field name. A cell equal to one particular
				// decoded value shows an information dialog instead.
				if (column == 5 || column == 7) {
					String symbol = valueAt(row, 0);
					if (!symbol.startsWith(decode(167272))) {
						if (column == 5) {
							String cscCode = valueAt(row, 5);
							if (cscCode.equals(decode(-8878))) {
								JOptionPane
										.showMessageDialog(
												SDataStore.parentFrame,
												decode(168494),
												decode(-30872),
												JOptionPane.INFORMATION_MESSAGE);
							} else {
								SDataStore.parentFrame
										.queryServerFields(
												decode(4186),
												symbol,
												cscCode,
												decode(168489), decode(4890));
							}
						} else if (column == 7) {
							String cscCode = valueAt(row, 7);
							if (cscCode.equals(decode(-8878))) {
								JOptionPane
										.showMessageDialog(
												SDataStore.parentFrame,
												decode(168494),
												decode(-30872),
												JOptionPane.INFORMATION_MESSAGE);
							} else {
								SDataStore.parentFrame
										.queryServerFields(
												decode(4186),
												symbol,
												cscCode,
												decode(168517), decode(4890));
							}
						}
					}
				} else if (column == 0) {
					// Column 0 opens the client details using the value in column 0 and the name
					// in column 1.
					String symbol = valueAt(row, 0);
					if (!symbol.startsWith(decode(167272))) {
						String clientName = valueAt(row, 1);
						SDataStore.parentFrame
								.openClientDetails(symbol, clientName);
					}
				}
			}
		});
	}

	private int tableRowCount() {
		return table.getRowCount();
	}

	/**
	 * Returns -1 when the point is outside every row.
	 */
	private int rowAt(int x, int y) {
		return table.rowAtPoint(new Point(x, y));
	}

	private int columnAt(int x, int y) {
		return table.columnAtPoint(new Point(x, y));
	}

	/**
	 * Casts the cell to String. TableModel stores formatted strings, and the totals row holds null
	 * in columns 1 to 3.
	 */
	private String valueAt(int row, int column) {
		return (String) table.getValueAt(row, column);
	}

	/**
	 * Groups columns 4 and 5, 6 and 7, and 8 and 9 under three header captions and left-aligns
	 * their cells. It needs the GroupableTableHeader created in createTable, or the cast fails.
	 */
	private void addColumnGroups(JTable tabelColumn) {
		TableColumnModel cm = tabelColumn.getColumnModel();
		ColumnGroup g_colorderlot = new ColumnGroup(decode(168154));
		g_colorderlot.addChild(cm.getColumn(4));
		g_colorderlot.addChild(cm.getColumn(5));
		setCenterRenderer(cm.getColumn(4));
		setCenterRenderer(cm.getColumn(5));
		ColumnGroup g_coltrdlot = new ColumnGroup(decode(168200));
		g_coltrdlot.addChild(cm.getColumn(6));
		g_coltrdlot.addChild(cm.getColumn(7));
		setCenterRenderer(cm.getColumn(6));
		setCenterRenderer(cm.getColumn(7));
		ColumnGroup g_colclsdlot = new ColumnGroup(decode(168247));
		g_colclsdlot.addChild(cm.getColumn(8));
		g_colclsdlot.addChild(cm.getColumn(9));
		setCenterRenderer(cm.getColumn(8));
		setCenterRenderer(cm.getColumn(9));
		GroupableTableHeader header = (GroupableTableHeader) tabelColumn
				.getTableHeader();
		header.addColumnGroup(g_colorderlot);
		header.addColumnGroup(g_coltrdlot);
		header.addColumnGroup(g_colclsdlot);
	}

	/**
	 * Despite its name, this renderer left-aligns the cell text. A new renderer is made for each
	 * column.
	 */
	private void setCenterRenderer(TableColumn tc) {
		tc
				.setCellRenderer(new DefaultTableCellRenderer() {

					public java.awt.Component getTableCellRendererComponent(
							JTable table, Object obj, boolean isSelected,
							boolean hasFocus, int row, int column) {
						java.awt.Component comp = super
								.getTableCellRendererComponent(table, obj,
										isSelected, hasFocus, row, column);
						((JLabel) comp).setHorizontalAlignment(SwingConstants.LEFT);
						return comp;
					}
				});
	}

	/**
	 * Builds the full layout: the filter panel on top, the table in a scroll pane in the centre
	 * and a notes label at the bottom.
	 */
	private void layoutComponents() {
		setLayout(new BorderLayout());
		add(buildFilterPanel(), decode(9517));
		createTable();
		tableScroll = new JScrollPane(table);
		add(tableScroll, decode(9523));
		JLabel notes = new JLabel(decode(168069));
		add(notes, decode(5028));
		validate();
	}

	/**
	 * Maps the combo choice to a fetch. The three top-client items fetch their summary view type,
	 * and any other item runs a search with the typed key.
	 */
	public void search() {
		String modeStr = (String) filterCombo.getSelectedItem();

		if (modeStr.equalsIgnoreCase(decode(168425))) {
			summaryMode = true;
			fetchData(clientCode, decode(4759));
		}

		else if (modeStr.equalsIgnoreCase(decode(168441))) {
			summaryMode = true;
			fetchData(clientCode, decode(11058));
		}

		else if (modeStr.equalsIgnoreCase(decode(168456))) {
			summaryMode = true;
			fetchData(clientCode, decode(12769));
		}

		else {
			// Keys are sent upper-case. An empty field falls back to a decoded default key.
			searchKey = searchField.getText().trim().toUpperCase();
			if (searchKey.length() == 0) {
				searchKey = decode(5427);
			}
			// A key longer than 30 characters is rejected with an error dialog, and nothing is
			// fetched.
			if (searchKey.length() > 30) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						decode(18421) + modeStr + decode(168533),
						decode(5898), JOptionPane.ERROR_MESSAGE);
				return;
			}

			pageNo = 1; // for first page
			pageEnd = SDataStore.pageSize;
			filterActive = true;
			// The first combo item searches with topMode and one view type, and the second with
			// filterMode and the other. This choice decides which command the paging labels send.
			if (modeStr.equalsIgnoreCase(decode(168415))) {
				topMode = true;
				filterMode = false;
				fetchData(clientCode, decode(168472));
			} else {
				filterMode = true;
				topMode = false;
				fetchData(clientCode, decode(134789));
			}
		}
	}

	/**
	 * Sends a paging command. For a data reply it replaces rows and rebuilds the model cells
	 * through setRows, which also refreshes the view. totalCount and the labels are left as they
	 * are. A no-data reply clears the filter flags, so later paging in a search mode sends
	 * nothing.
	 */
	public void handleResponse(String command) {
		// to fetch response form server
		try {
			String response = conInteractive.sendCommand(command);
			if (response != null && response.length() > 0) {
				if (response.startsWith(decode(11074))) {
					filterActive = false;
					topMode = false;
					filterMode = false;
				} else if (response.startsWith(decode(7322))) {
					StringTokenizer stk = new StringTokenizer(response, decode(4400));
					stk.nextToken();
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							stk.nextToken(), decode(5564),
							JOptionPane.ERROR_MESSAGE);
				} else {
					// The reply has the same layout as in fetchData: the rows begin 8 characters
					// after the second marker.
					int startIndex = response.indexOf(decode(167956));
					int totalCountEndIndex = response.indexOf(decode(167964));
					int endIndex = response.length();
					String tempStr = response.substring(
							totalCountEndIndex + 8, endIndex);
					StringTokenizer stk = new StringTokenizer(tempStr, decode(4402));
					rows.clear();
					while (stk.hasMoreTokens()) {
						rows.add(stk.nextToken());
					}
					tableModel.setRows(rows);
				}
			}
		} catch (Exception exp) {
			// Failures such as a missing marker or a bad substring are logged here.
			SDataStore.logger.error(decode(4404), exp);
		}
	}

	/**
	 * Replaces the panel's content with a new filter panel on top and a label in the centre.
	 * filterPanel is then pointed at the label's panel, so it no longer refers to the one built by
	 * buildFilterPanel. The paging labels just built are hidden.
	 */
	public void showEmptyState() {
		removeAll();
		setLayout(new BorderLayout());
		add(buildFilterPanel(), decode(9517));
		JLabel emptyLabel = new JLabel(decode(167225));
		filterPanel = new JPanel();
		filterPanel.add(emptyLabel);
		add(filterPanel, decode(9523));
		if (pageLabel.isVisible()) {
			pageLabel.setVisible(false);
			nextButtonLabel.setVisible(false);
			prevButtonLabel.setVisible(false);
		}
		// revalidate and repaint are needed because the components change on a panel that may
		// already be showing.
		revalidate();
		repaint();
	}

	/**
	 * Holds formatted cells for the table plus one extra last row for totals: column 0 carries a
	 * decoded caption and columns 4 to 9 hold the sums. The constructor and setRows both rebuild
	 * the cells from a rows vector and reset the outer panel's sum fields.
	 */
	class TableModel extends AbstractTableModel {
		Object[][] rowData = null;
		String columnNames[] = null;

		TableModel() {
			columnNames = new String[] { decode(-9825),
					decode(166702), decode(168309), decode(168363),
					decode(168134), decode(168146), decode(168134),
					decode(168146), decode(168134),
					decode(168146) };
			// There is one row per record plus one for the totals. With no records, the table
			// shows only a totals row of zeros.
			rowData = new Object[rows.size() + 1][columnNames.length];
			StringTokenizer stk;
			int counter = 0;
			double first = 0, second = 0, third = 0;
			double fourth = 0, fifth = 0, sixth = 0, sevnt = 0, eighth = 0;
			sumColumn4 = 0;
			sumColumn5 = 0;
			sumColumn6 = 0;
			sumColumn7 = 0;
			sumColumn8 = 0;
			sumColumn9 = 0;

			for (int i = 0; i < rows.size(); i++) {
				stk = new StringTokenizer(((String) rows.elementAt(i)),
						decode(4400));
				// Each pass reads ten fields: two text fields, two price values and six percentage
				// values. A value that fails to parse counts as 0 in both its cell and its sum.
				while (stk.hasMoreTokens()) {
					rowData[counter][0] = stk.nextToken();
					rowData[counter][1] = stk.nextToken();
					try {
						first = Double.parseDouble(stk.nextToken());
					} catch (Exception exp) {
						first = 0;
					}
					try {
						second = Double.parseDouble(stk.nextToken());
					} catch (Exception exp) {
						second = 0;
					}
					try {
						third = Double.parseDouble(stk.nextToken());
					} catch (Exception exp) {
						third = 0;
					}
					try {
						fourth = Double.parseDouble(stk.nextToken());
					} catch (Exception exp) {
						fourth = 0;
					}
					try {
						fifth = Double.parseDouble(stk.nextToken());
					} catch (Exception exp) {
						fifth = 0;
					}
					try {
						sixth = Double.parseDouble(stk.nextToken());
					} catch (Exception exp) {
						sixth = 0;
					}
					try {
						sevnt = Double.parseDouble(stk.nextToken());
					} catch (Exception exp) {
						sevnt = 0;
					}
					try {
						eighth = Double.parseDouble(stk.nextToken());
					} catch (Exception exp) {
						rowData[counter][9] = decode(30);
						eighth = 0;
					}
					rowData[counter][2] = priceFormat.format(first);
					rowData[counter][3] = priceFormat.format(second);
					rowData[counter][4] = percentFormat.format(third);
					rowData[counter][5] = percentFormat.format(fourth);
					rowData[counter][6] = percentFormat.format(fifth);
					rowData[counter][7] = percentFormat.format(sixth);
					rowData[counter][8] = percentFormat.format(sevnt);
					rowData[counter][9] = percentFormat.format(eighth);

					// Example: two records with 1.5 and 2.5 in the fifth field leave sumColumn4 at
					// 4.0, which the totals row shows in column 4.
					sumColumn4 = sumColumn4 + third;
					sumColumn5 = sumColumn5 + fourth;
					sumColumn6 = sumColumn6 + fifth;
					sumColumn7 = sumColumn7 + sixth;
					sumColumn8 = sumColumn8 + sevnt;
					sumColumn9 = sumColumn9 + eighth;
					counter++;
				}
			}
			// rows.size() equals rowData.length - 1, so both indexes point at the totals row.
			rowData[rows.size()][0] = decode(167036);
			rowData[rowData.length - 1][4] = percentFormat
					.format(sumColumn4);
			rowData[rowData.length - 1][5] = percentFormat
					.format(sumColumn5);
			rowData[rowData.length - 1][6] = percentFormat
					.format(sumColumn6);
			rowData[rowData.length - 1][7] = percentFormat
					.format(sumColumn7);
			rowData[rowData.length - 1][8] = percentFormat
					.format(sumColumn8);
			rowData[rowData.length - 1][9] = percentFormat
					.format(sumColumn9);

		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return rowData.length;
		}

		public Object getValueAt(int row, int column) {
			return rowData[row][column];
		}

		public String getColumnName(int column) {
			return columnNames[column];
		}

		/**
		 * The class comes from the first row's cell. A null cell there throws, which is caught and
		 * reported as String.
		 */
		public Class getColumnClass(int columnIndex) {
			try {
				return ((rowData != null) && (rowData.length > 0)) ? getValueAt(
						0, columnIndex).getClass()
						: String.class;
			} catch (NullPointerException nullException) {
				return String.class;
			}
		}

		public boolean isCellEditable(int row, int col) {
			return false;
		}

		/**
		 * Replaces all cells from the given records with a fixed 10 columns, resets and recomputes
		 * the column sums, and notifies listeners. A bad or missing field ends that record: cells
		 * and sums already filled stay, the remaining cells stay null and the error is logged.
		 */
		private void setRows(Vector rows) {
			int rowSize = rows.size();
			rowData = new Object[rowSize + 1][10];
			
			sumColumn4 = 0;
			sumColumn5 = 0;
			sumColumn6 = 0;
			sumColumn7 = 0;
			sumColumn8 = 0;
			sumColumn9 = 0;
			
			for (int i = 0; i < rowSize; i++) {
				StringTokenizer stkTokens = new StringTokenizer(
						(String) rows.elementAt(i), decode(4400));
				try {
					rowData[i][0] = stkTokens.nextToken();
					rowData[i][1] = stkTokens.nextToken();
					rowData[i][2] = priceFormat.format(Double
							.parseDouble(stkTokens.nextToken()));
					rowData[i][3] = priceFormat.format(Double
							.parseDouble(stkTokens.nextToken()));
					// Columns 4 to 9 are parsed in order, and each value is added to the sum for
					// the same column before it is formatted.
					for (int j = 4; j < 10; j++) {
						double val = 0;
						val = Double.parseDouble(stkTokens.nextToken());
						switch (j) {
						case 4:
							sumColumn4 += val;
							break;
						case 5:
							sumColumn5 += val;
							break;
						case 6:
							sumColumn6 += val;
							break;
						case 7:
							sumColumn7 += val;
							break;
						case 8:
							sumColumn8 += val;
							break;
						case 9:
							sumColumn9 += val;
							break;
						default:
							break;
						}
						rowData[i][j] = percentFormat.format(val);
					}
				} catch (Exception exp) {
					SDataStore.logger.error(decode(4404), exp);
				}
			}
			
			rowData[rows.size()][0] = decode(167036);
			rowData[rowData.length - 1][4] = percentFormat
					.format(sumColumn4);
			rowData[rowData.length - 1][5] = percentFormat
					.format(sumColumn5);
			rowData[rowData.length - 1][6] = percentFormat
					.format(sumColumn6);
			rowData[rowData.length - 1][7] = percentFormat
					.format(sumColumn7);
			rowData[rowData.length - 1][8] = percentFormat
					.format(sumColumn8);
			rowData[rowData.length - 1][9] = percentFormat
					.format(sumColumn9);
			this.fireTableDataChanged();
		}
	}
}
