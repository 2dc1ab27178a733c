/*
 * Builds a Swing panel that lists research calls fetched with one server command, filters them by
 * series and exchange, and gives each row a button cell that opens an order entry or a
 * symbol-details view. createPanel builds the widgets and table, then loadData parses the server
 * reply into ResearchCallEntity objects in entries and asks the table model to rebuild its rows
 * from them. Rebuilding first sends the previous SDataStore.activeList items to
 * GetPermissionAndData.lookupText and clears it, then sends and records one item per shown row.
 * The table's renderer copies the selected row's symbol and action into static fields, which
 * acceptSelected, rejectSelected and the details button read. updatePrice rewrites column 1 of
 * matching rows, so createPanel must run before loadData or updatePrice.
 */
package core;

import static text.StringDecoder.decode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;

public class FnoResearchCall implements ActionListener, MouseMotionListener, MouseListener {
	private JPanel mainPanel; // contain filter panel and data panel
	private JPanel filterPanel;
	private MyTableModel tableModel; // model for research data table
	private JTable table; // table for displaying research data
	private JScrollPane tableScrollPane;
	private ButtonGroup buttonGroup;
	private JLabel firstLabel, secondLabel;
	private JComboBox seriesCombo, exchangeCombo;
	/**
	 * Text of the chosen series item; stays empty until the series listener fires, and rebuildRows
	 * compares entry series against it.
	 */
	private String selectedSeries = "";
	private String selectedExchange = "";
	/**
	 * Every ResearchCallEntity parsed by the last loadData, unfiltered; rebuildRows derives the
	 * shown rows from it, so combo changes need no new server call.
	 */
	private List entries;
	/**
	 * Scratch reference reused by loadData while parsing and by rebuildRows while scanning, so
	 * neither may rely on its value after the other runs.
	 */
	private ResearchCallEntity current = null;
	private JTextField searchField;
	private JButton actionButton;
	/**
	 * Static, so every instance and the static accept and reject methods share one selection;
	 * prepareRenderer writes these two values whenever the selected row is painted.
	 */
	static String selectedSymbol = "";
	static String selectedAction = "";
	static String selectedKind = "";
	/**
	 * Wraps tableModel; the JTable reads through it, so row indexes seen by table.getValueAt are
	 * view indexes of the sorter.
	 */
	private TableSorter sorter;
	HashMap rowCache = new HashMap();
	private JPanel legendPanel;

	/**
	 * Maps a row index to 0, 1 or 2: 0 for a freshly built row or an unchanged bid, 1 when a new
	 * bid is below the shown price, 2 when above.
	 */
	private Hashtable rowStates = new Hashtable();
	
	private final Hashtable lookupTable = new Hashtable() {
		private static final long serialVersionUID = 1L;
		{			
			put(decode(20168),decode(20172));
			put(decode(20175),decode(20179));
			put(decode(20182),decode(20186));
			put(decode(20189),decode(20193));
			put(decode(20196),decode(20200));
			put(decode(20203),decode(20207));
			put(decode(20210),decode(20214));
			put(decode(20217),decode(20221));
			put(decode(20224),decode(20228));
			put(decode(20231),decode(20235));
			put(decode(20238),decode(20242));
			put(decode(20245),decode(20249));
		};
	};

	/**
	 * Only prepares entries; the widgets and model are made by createPanel, and loadData called
	 * before it just logs an exception because table is still null.
	 */
	public FnoResearchCall() {
		entries = new ArrayList();
	}

	/**
	 * mainPanel must exist before initComponents adds to it, and loadData needs the table and
	 * model that initComponents creates, hence this order.
	 */
	public JPanel createPanel() {
		mainPanel = new JPanel(new BorderLayout());
		initComponents();
		loadData();
		return mainPanel;
	}

	private void initComponents() {
		filterPanel = new JPanel();
		secondLabel = new JLabel(decode(111043));
		seriesCombo = new JComboBox();
		seriesCombo.setPreferredSize(new Dimension(100, 20));
		firstLabel = new JLabel(decode(111058));
		exchangeCombo = new JComboBox();
		exchangeCombo.setPreferredSize(new Dimension(100, 20));
		// Both combos are filled before any listener is attached, so the item changes done here
		// trigger no reload.
		fillExchangeItems();
		fillSeriesItems();
		actionButton = new JButton(decode(12061));
		searchField = new JTextField();
		// Selecting index 0 before adding the listener keeps it from firing during setup, when
		// tableModel does not exist yet; with only the first item present no listener is added and
		// selectedExchange stays empty.
		if (exchangeCombo.getItemCount() > 1) {
			exchangeCombo.setSelectedIndex(0);
			exchangeCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						selectedExchange = exchangeCombo.getSelectedItem()
								.toString();
						// Re-filters the already loaded entries; no server request is made here.
						tableModel.reloadRows();
					} catch (Exception e) {
						SDataStore.logger.log(decode(9104) + e);
					}
				}
			});
		}

		if (seriesCombo.getItemCount() > 1) {
			seriesCombo.setSelectedIndex(0);
			seriesCombo.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						selectedSeries = seriesCombo.getSelectedItem()
								.toString();
						tableModel.reloadRows();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		}

		buttonGroup = new ButtonGroup();
		GridBagLayout gbl = new GridBagLayout();
		filterPanel.setLayout(gbl);

		JPanel tempPanel = null;
		tempPanel = new JPanel();
		tempPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		tempPanel.add(secondLabel);
		tempPanel.add(seriesCombo);
		tempPanel.add(new JLabel(decode(111071)));
		tempPanel.add(firstLabel);
		tempPanel.add(exchangeCombo);
		tempPanel.add(new JLabel(decode(111071)));
		tempPanel.add(actionButton);

		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		gridBagConstraints2.anchor = GridBagConstraints.CENTER;
		gridBagConstraints2.weightx = 1;
		gridBagConstraints2.weighty = .00;
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.insets = new Insets(10, 10, 10, 10);
		gbl.setConstraints(tempPanel, gridBagConstraints2);
		filterPanel.add(tempPanel);

		JPanel p = new JPanel();
		p.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));

		GridBagConstraints gridBagConstraints3;
		gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.fill = GridBagConstraints.NONE;
		gridBagConstraints3.anchor = GridBagConstraints.EAST;
		gridBagConstraints3.weightx = 1;
		gridBagConstraints3.weighty = .00;
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.insets = new Insets(10, 0, 0, 0);
		gbl.setConstraints(p, gridBagConstraints3);
		filterPanel.add(p);
		// The action button routes to actionPerformed below, which runs a full loadData and so
		// refetches from the server.
		actionButton.addActionListener(this);
		// Placed under a decoded layout constraint; configureTable adds the scroll pane under
		// another.
		mainPanel.add(filterPanel, decode(9517));

		legendPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JLabel tempFiller = new JLabel();
		tempFiller.setPreferredSize(new Dimension(15, 15));
		tempFiller.setBackground(new Color(0xffcc00));
		tempFiller.setBorder(BorderFactory.createLineBorder(Color.black));

		JLabel tempLabel = new JLabel(decode(111077));
		tempLabel.setFont(new Font(decode(2199), Font.BOLD, 11));
		// A JLabel is not opaque by default, so without this the colour swatch set above would not
		// be painted.
		tempFiller.setOpaque(true);

		legendPanel.add(tempFiller);
		legendPanel.add(tempLabel);

		// Runs last because configureTable adds the table's scroll pane to mainPanel.
		createTable();
	}

	/**
	 * Only JButton sources reload; radio-button events are accepted and ignored, and any other
	 * source type would fail the JComponent cast.
	 */
	public void actionPerformed(ActionEvent evt) {
		JComponent source = (JComponent) evt.getSource();
		if (source instanceof JRadioButton) {
		} else if (source instanceof JButton) {
			loadData();
		}
	}

	/**
	 * The first item is the "no filter" choice: rebuildRows treats selected index 0 as matching
	 * every series.
	 */
	private void fillSeriesItems() {
		seriesCombo.removeAllItems();
		seriesCombo.addItem(decode(10661));
		seriesCombo.addItem(decode(-30014));
		seriesCombo.addItem(decode(96302));
		seriesCombo.revalidate();
	}

	/**
	 * Index 0 again means no exchange filter; the remaining items are taken in order from
	 * SDataStore.tokens when that array is present.
	 */
	private void fillExchangeItems() {
		exchangeCombo.removeAllItems();
		exchangeCombo.addItem(decode(110900));
		if (SDataStore.tokens != null)
		{
			for (int cnt = 0; cnt < SDataStore.tokens.length; cnt++)
			{
				exchangeCombo.addItem(SDataStore.tokens[cnt]);
			}
		}
		exchangeCombo.revalidate();
	}

	private void createTable() {
		try {
			tableModel = new MyTableModel();
			sorter = new TableSorter(tableModel, 4, -1);
			table = new JTable(sorter) {
				private static final long serialVersionUID = 1L;

				// Besides striping rows (odd view rows grey 234,234,234, even rows white, so row 3
				// is grey and row 4 white), this captures the selected row's symbol and action as
				// a side effect of painting.
				public JComponent prepareRenderer(TableCellRenderer renderer,
						int rowIndex, int vColIndex) {
					JComponent c = (JComponent) super.prepareRenderer(renderer,
							rowIndex, vColIndex);
					c.setForeground(Color.black);
					if (rowIndex % 2 == 1) {
						// row is striped
						c.setBackground(new Color(234, 234, 234));
					} else {
						c.setBackground(Color.white);
					}
					if (rowIndex == table.getSelectedRow()) {
						// The symbol starts 15 characters after where the first decoded marker
						// begins in the column 0 text and ends where the second marker begins; a
						// marker found at index 20 makes the cut start at 35. It is then trimmed
						// and upper-cased.
						selectedSymbol = table.getValueAt(rowIndex, 0)
								.toString()
								.substring(
										table.getValueAt(rowIndex, 0)
												.toString()
												.indexOf(decode(109967)) + 15,
										table.getValueAt(rowIndex, 0)
												.toString().indexOf(decode(109983)))
								.trim().toUpperCase();

						// Same cutting on column 2, starting 10 characters after its start marker,
						// giving the action that acceptSelected and rejectSelected compare
						// against.
						selectedAction = table.getValueAt(rowIndex, 2)
								.toString()
								.substring(
										table.getValueAt(rowIndex, 2)
												.toString()
												.indexOf(decode(110612)) + 10,
										table.getValueAt(rowIndex, 2)
												.toString().indexOf(decode(110623)))
								.trim();
					}

					return c;
				}
			};
			table.addMouseListener(this);
			table.addMouseMotionListener(this);

			configureTable();

			JTableHeader th = table.getTableHeader();
			th.setReorderingAllowed(false); // disable column swapping
			sorter.setTableHeader(th);
			table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
			new TableColumnAdjuster(table).adjustColumns();
		} catch (Exception ex) {
			SDataStore.logger.log(decode(9104) + ex);
		}
	}

	/**
	 * The fixed column indexes used here match the twelve columns of MyTableModel; header
	 * reordering stays disabled so each view column index equals its model index.
	 */
	private void configureTable() {
		JTableHeader th = table.getTableHeader();
		th.setReorderingAllowed(false); // disable column swapping
		th.setFont(new Font(decode(2199), Font.BOLD, 11));
		table.setRowHeight(30);
		table.setSelectionBackground(new Color(0x33ff33));
		table.getTableHeader().setPreferredSize(new Dimension(10, 35));
		table.getTableHeader().setBackground(new Color(227, 236, 243));
		table.getTableHeader().setForeground(new Color(0, 102, 153));
		
		table.setColumnSelectionAllowed(true);
		table.getColumnModel().getColumn(0).setMinWidth(150);
		table.getColumnModel().getColumn(2).setMinWidth(60);
		table.getColumnModel().getColumn(3).setMinWidth(50); // exch column with
		table.getColumnModel().getColumn(5).setMinWidth(65);
		table.getColumnModel().getColumn(6).setMinWidth(65);
		table.getColumnModel().getColumn(11).setMinWidth(75);

		DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
		cellRenderer.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);

		// Columns 1, 7, 8 and 9 hold formatted numbers and share one right-aligned renderer.
		table.getColumnModel().getColumn(1).setCellRenderer(cellRenderer);
		table.getColumnModel().getColumn(7).setCellRenderer(cellRenderer);
		table.getColumnModel().getColumn(8).setCellRenderer(cellRenderer);
		table.getColumnModel().getColumn(9).setCellRenderer(cellRenderer);

		// Column 11 is the only editable column; its renderer and editor each own a separate
		// AcceptRejectPane.
		table.getColumnModel().getColumn(11).setCellRenderer(
				new AcceptRejectRenderer());
		table.getColumnModel().getColumn(11).setCellEditor(
				new AcceptRejectEditor());

		table.setShowVerticalLines(true);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.addKeyListener(new KeyListener() {


			public void keyTyped(KeyEvent arg0) {
			}

			public void keyReleased(KeyEvent arg0) {
			}

			public void keyPressed(KeyEvent key) {
			}
		});

		// The model is still empty at this point, so widths come only from the header texts.
		fitColumnWidths(table);
		tableScrollPane = new JScrollPane(table);
		mainPanel.add(tableScrollPane, decode(9523));

	}
	/**
	 * Each column gets the widest rendered cell plus 1 pixel, at least 15, then at least the
	 * header width, capped at 300: cells of 120 and 80 give 121, a 140-pixel header raises it to
	 * 140, and a 420-pixel cell is cut to 300.
	 */
	public void fitColumnWidths(JTable table) {
	   final TableColumnModel columnModel = table.getColumnModel();
	   for (int column = 0; column < table.getColumnCount(); column++) {
	      int width = 15;
	      for (int row = 0; row < table.getRowCount(); row++) {
	         TableCellRenderer renderer = table.getCellRenderer(row, column);
	         // Goes through the table's overridden prepareRenderer, so measuring a selected row
	         // also refreshes selectedSymbol and selectedAction.
	         Component comp = table.prepareRenderer(renderer, row, column);
	         width = Math.max(comp.getPreferredSize().width + 1, width);
	      }
	      final TableColumn tableColumn = columnModel.getColumn(column);
	      DefaultTableCellRenderer dtcr = (DefaultTableCellRenderer)tableColumn.getHeaderRenderer(); 
	      if (dtcr == null) {
	         dtcr = (DefaultTableCellRenderer)table.getTableHeader().getDefaultRenderer();
	      }
	      // Sets centre alignment on the header renderer it found, which is the table-wide default
	      // one when the column has none of its own.
	      dtcr.setHorizontalAlignment(SwingConstants.CENTER);
	      width = Math.max(width, dtcr.getTableCellRendererComponent(table, tableColumn.getHeaderValue(), 
	            false, false, -1, column).getPreferredSize().width);
	      if (width > 300)
	    	  width = 300;
	      columnModel.getColumn(column).setPreferredWidth(width);
	   }
	}

	/**
	 * Refetches all research calls: releases the items of the rows now shown, sends the request
	 * command, parses the reply into entries and rebuilds the table.
	 */
	public void loadData() {
		try {
			if (table.getRowCount() > 0) {
				// One request built from a decoded prefix followed by each activeList item after
				// the decoded separator.
				StringBuffer buffer = new StringBuffer(decode(7722));
				for (int count = 0; count < SDataStore.activeList.size(); count++) {
					String entry = (String) SDataStore.activeList.get(count);
					buffer.append(decode(4400)
							+ entry);
				}
				GetPermissionAndData.lookupText(buffer.toString());

			}
			// Cleared even when no rows were shown, so each rebuild starts from an empty list.
			SDataStore.activeList.clear();
			String response = conInteractive.sendCommand(decode(110600));
			// A reply equal to the decoded sentinel, ignoring case, leaves entries and the shown
			// rows as they were.
			if (response.equalsIgnoreCase(decode(-19631)))
				return;
			StringTokenizer st = null;

			String command = "";
			entries.clear();

			try {
				// Pattern.quote makes the decoded record separator match literally even if it
				// holds regex symbols.
				String[] data = response.split(Pattern.quote(decode(110061)));
				for (String i : data) {

					// Each record is read as groups of 18 tokens in fixed order; a record of 36
					// tokens yields two entities. StringTokenizer skips empty tokens, so an empty
					// field shifts every later field left.
					st = new StringTokenizer(i, decode(4400));
					while (st.hasMoreTokens()) {
						current = new ResearchCallEntity();

						current.setCallId(st.nextToken());
						String temp = st.nextToken();
						current.setSymbol(temp);
						current.setExchange(st.nextToken()); //exchange
						current.setSeries(st.nextToken()); //series
						current.setExpiry(st.nextToken());
						current.setBuyAbove(st.nextToken());
						current.setSellBelow(st.nextToken());
						current.setStrike(st.nextToken());
						current.setTargetPrice(st.nextToken());
						current.setStopPrice(st.nextToken());
						current.setRecoType(st.nextToken());
						current.setDescription(st.nextToken());
						current.setValidity(st.nextToken());
						temp = st.nextToken();
						current.setSegment(temp);
						current.setRemarks(st.nextToken());
						current.setStatus(st.nextToken());
						current.setHoldingPeriod(st.nextToken());
						current.setCallPrice(st.nextToken());
						// A trailing group shorter than 18 tokens throws NoSuchElementException;
						// the catch below logs it, the entities parsed so far stay in entries, and
						// reloadRows is skipped.
						entries.add(current);
					}

				}

				tableModel.reloadRows();
			} catch (Exception ex) {
				SDataStore.logger.log(decode(9104) + ex);
			}

		} catch (Exception ex) {
			SDataStore.logger.log(decode(9104) + ex);
		}
	}

	/**
	 * Acts on the static selection: one case needs the first decoded action plus a symbol listed
	 * in SDataStore.entryNames, the others need the second decoded action and a symbol prefix
	 * choosing between bseFnoData and bseFnoIndexes. Any other combination opens nothing.
	 */
	protected static void acceptSelected() {
		if (decode(98411).equalsIgnoreCase(selectedAction)
				&& SDataStore.entryNames.contains(selectedSymbol)) {
			// Opens order entry with the first decoded mode, passing the action as the 13th of 15
			// arguments and the common decoded filler elsewhere.
			SDataStore.parentFrame.openOrderEntry(decode(4894),
					decode(4907), selectedSymbol, decode(4907), decode(4907), decode(4907),
					decode(4907), decode(4907), decode(4907), decode(4907), decode(4907),
					decode(4907), decode(98411), decode(4907), decode(4907));
		} else if (decode(98424).equalsIgnoreCase(selectedAction)
				&& selectedSymbol.startsWith(decode(5818))) {
			packetBSEFnO tempData = (packetBSEFnO) SDataStore.bseFnoData
					.get(selectedSymbol);
			if (tempData != null) {
				// Only a found packet whose series equals the decoded value passes the action as
				// the 13th argument; a different series or a missing packet passes the filler
				// there instead.
				if (decode(32).equalsIgnoreCase(tempData.series)) {
					SDataStore.parentFrame.openOrderEntry(decode(4894), decode(4907),
							selectedSymbol, decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(98424), decode(4907),
							decode(4907));
				} else {
					SDataStore.parentFrame.openOrderEntry(decode(4894), decode(4907),
							selectedSymbol, decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(4907), decode(4907),
							decode(4907));
				}
			} else {
				SDataStore.parentFrame.openOrderEntry(decode(4894), decode(4907),
						selectedSymbol, decode(4907), decode(4907), decode(4907),
						decode(4907), decode(4907), decode(4907), decode(4907),
						decode(4907), decode(4907), decode(4907), decode(4907),
						decode(4907));
			}
		} else if (decode(98424).equalsIgnoreCase(selectedAction)
				&& selectedSymbol.startsWith(decode(5961))) {
			packetBSEFnO tempData = (packetBSEFnO) SDataStore.bseFnoIndexes
					.get(selectedSymbol);
			if (tempData != null) {
				if (decode(32).equalsIgnoreCase(tempData.series)) {
					SDataStore.parentFrame.openOrderEntry(decode(4894), decode(4907),
							selectedSymbol, decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(98424), decode(4907),
							decode(4907));
				} else {
					SDataStore.parentFrame.openOrderEntry(decode(4894), decode(4907),
							selectedSymbol, decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(4907), decode(4907),
							decode(4907));
				}
			} else {
				SDataStore.parentFrame.openOrderEntry(decode(4894), decode(4907),
						selectedSymbol, decode(4907), decode(4907), decode(4907),
						decode(4907), decode(4907), decode(4907), decode(4907),
						decode(4907), decode(4907), decode(4907), decode(4907),
						decode(4907));
			}
		}
	}

	/**
	 * Mirrors acceptSelected with the other decoded mode as the first argument; the same symbol
	 * and action checks pick the branch.
	 */
	protected static void rejectSelected() {
		if (decode(98411).equalsIgnoreCase(selectedAction)
				&& SDataStore.entryNames.contains(selectedSymbol)) {
			SDataStore.parentFrame.openOrderEntry(decode(4900),
					decode(4907), selectedSymbol, decode(4907), decode(4907), decode(4907),
					decode(4907), decode(4907), decode(4907), decode(4907), decode(4907),
					decode(4907), decode(98411), decode(4907), decode(4907));
		} else if (decode(98424).equalsIgnoreCase(selectedAction)
				&& selectedSymbol.startsWith(decode(5818))) {
			packetBSEFnO tempData = (packetBSEFnO) SDataStore.bseFnoData
					.get(selectedSymbol);
			if (tempData != null) {
				if (decode(32).equalsIgnoreCase(tempData.series)) {
					SDataStore.parentFrame.openOrderEntry(decode(4900), decode(4907),
							selectedSymbol, decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(98424), decode(4907),
							decode(4907));
				} else {
					SDataStore.parentFrame.openOrderEntry(decode(4900), decode(4907),
							selectedSymbol, decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(4907), decode(4907),
							decode(4907));
				}
			} else {
				SDataStore.parentFrame.openOrderEntry(decode(4900), decode(4907),
						selectedSymbol, decode(4907), decode(4907), decode(4907),
						decode(4907), decode(4907), decode(4907), decode(4907),
						decode(4907), decode(4907), decode(4907), decode(4907),
						decode(4907));
			}
		} else if (decode(98424).equalsIgnoreCase(selectedAction)
				&& selectedSymbol.startsWith(decode(5961))) {
			packetBSEFnO tempData = (packetBSEFnO) SDataStore.bseFnoIndexes
					.get(selectedSymbol);
			if (tempData != null) {
				if (decode(32).equalsIgnoreCase(tempData.series)) {
					SDataStore.parentFrame.openOrderEntry(decode(4900), decode(4907),
							selectedSymbol, decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(98424), decode(4907),
							decode(4907));
				} else {
					SDataStore.parentFrame.openOrderEntry(decode(4900), decode(4907),
							selectedSymbol, decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(4907), decode(4907),
							decode(4907), decode(4907), decode(4907), decode(4907),
							decode(4907));
				}
			} else {
				// Unlike every other call here, this fallback passes a different decoded value as
				// the fifth argument.
				SDataStore.parentFrame.openOrderEntry(decode(4900), decode(4907),
						selectedSymbol, decode(4907), decode(5380), decode(4907),
						decode(4907), decode(4907), decode(4907), decode(4907),
						decode(4907), decode(4907), decode(4907), decode(4907),
						decode(4907));
			}
		}
	}

	/**
	 * Hands back one shared pane for every cell of the column, switching it to the first or second
	 * state by whether the row's column 0 text contains the decoded marker.
	 */
	public class AcceptRejectRenderer extends DefaultTableCellRenderer {
		private static final long serialVersionUID = 1L;
		private AcceptRejectPane pane;

		public AcceptRejectRenderer() {
			pane = new AcceptRejectPane();

		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {

			String currentOrder;
			currentOrder = table.getValueAt(row, 0).toString();
			if (currentOrder.contains(decode(110596)))
				pane.setState(decode(4894));
			else
				pane.setState(decode(4900));
			return pane;
		}
	}

	/**
	 * Lets clicks reach the pane's buttons: JTable swaps in the live editor pane for the edited
	 * cell, since the rendered pane is only painted.
	 */
	public class AcceptRejectEditor extends AbstractCellEditor implements
			TableCellEditor {
		private static final long serialVersionUID = 1L;
		private AcceptRejectPane pane;

		public AcceptRejectEditor() {
			pane = new AcceptRejectPane();
			pane.addStateListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							stopCellEditing();
						}
					});
				}
			});
		}

		/**
		 * The pane's last recorded action command; when editing stops JTable stores it in column
		 * 11 through setValueAt, where a null leaves the cell unchanged.
		 */
		public Object getCellEditorValue() {
			return pane.getState();
		}

		/**
		 * Editing starts on any event, so a single click on column 11 already activates the
		 * buttons.
		 */
		public boolean isCellEditable(EventObject anEvent) {
			return true;
		}

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {

			String currentOrder;
			currentOrder = table.getValueAt(row, 0).toString();
			if (currentOrder.contains(decode(110596)))
				pane.setState(decode(4894));
			else
				pane.setState(decode(4900));
			return pane;
		}
	}

	/**
	 * Always shows an icon button, plus at most one of GREEN or RED depending on the last state
	 * set. Every button reports its action command through listener into selectedCommand.
	 */
	public class AcceptRejectPane extends JPanel {
		private static final long serialVersionUID = 1L;
		private JGradientButton GREEN, RED;

		private JButton button;
		private String selectedCommand;
		ActionListener listener;

		public AcceptRejectPane() {
			setLayout(new GridBagLayout());
			button = new JButton(ImageWrapperResizableIcon.getIcon(this.getClass().getResource(decode(111110)), new Dimension(14, 14)));
			button.setActionCommand(decode(111132));
			this.add(button);
			listener = new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					selectedCommand = e.getActionCommand();
				}
			};
			button.addActionListener(listener);
			// Uses the static selection left by the table renderer, so it shows details for the
			// most recently painted selected row.
			button.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					SDataStore.parentFrame.showSymbolDetails(selectedSymbol,
							selectedAction);
				}
			});
		}

		public void addStateListener(ActionListener al) {
		}

		/**
		 * The state is trimmed and compared ignoring case; any value other than the two decoded
		 * states leaves the pane unchanged. A button is created only when absent, so repeated
		 * calls with the same state do not stack buttons.
		 */
		public void setState(String state) {
			if (state.toUpperCase().trim().equalsIgnoreCase(decode(4894))) {
				if (RED != null) {
					this.remove(RED);
					RED = null;
				}

				if (GREEN == null) {
					GREEN = new JGradientButton(decode(4894), Color.GREEN);
					GREEN.setActionCommand(decode(98437));
					this.add(GREEN);
					GREEN.addActionListener(listener);
					GREEN.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							acceptSelected();
						}
					});
				}

			} else if (state.toUpperCase().trim().equalsIgnoreCase(decode(4900))) {
				if (GREEN != null) {
					this.remove(GREEN);
					GREEN = null;
				}

				if (RED == null) {
					RED = new JGradientButton(decode(4900), Color.RED);
					RED.setActionCommand(decode(98451));
					this.add(RED);
					RED.addActionListener(listener);
					RED.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							rejectSelected();
						}
					});
				}

			}
		}

		public String getState() {
			return selectedCommand;
		}
	}

	/**
	 * Synchronized on this instance; only updates of the first decoded action are handled, and
	 * every row whose symbol matches code is updated.
	 */
	public synchronized void updatePrice(final String code, final float bid,
			final float ask, final String action) 
	{
		if (action.equalsIgnoreCase(decode(98411))) 
		{
			for (int i = 0; i < table.getRowCount(); i++) 
			{
				String symbol = table.getValueAt(i, 0).toString();
				// Same cut as in prepareRenderer: from 15 characters after the start marker up to
				// the end marker, trimmed.
				symbol = symbol.substring((symbol.indexOf(decode(109967)) + 15),
						symbol.indexOf(decode(109983))).trim();
				
				if (code.equalsIgnoreCase(symbol)) 
				{
					Float f = (float) 0.0;
					try {
						// Every occurrence of the decoded piece is removed before parsing; text
						// that still does not parse counts as 0.
						String tmp = table.getValueAt(i, 1).toString().replace(decode(4905), "");
						f = Float.parseFloat(tmp);
					} 
					catch (Exception e) {
						f = (float) 0.0;
					}
					// With a shown price of 101.50, a bid of 100.25 stores 1, a bid of 102 stores
					// 2 and an equal bid stores 0.
					int comparisonResult = Float.compare(bid, f);
					if (comparisonResult < 0)
						rowStates.put(i, 1);
					else if (comparisonResult > 0)
						rowStates.put(i, 2);
					else
						rowStates.put(i, 0);

					// Written through the sorter into the model, which stores value.toString() in
					// column 1.
					table.setValueAt(SDataStore.priceFormat.format(bid), i, 1);
					table.repaint();
				}
			}
		}
	}

	/**
	 * Holds the shown rows as a plain array that is replaced whole on each rebuild; column 11
	 * stays null until the editor writes into it.
	 */
	class MyTableModel extends AbstractTableModel {

		private static final long serialVersionUID = 1L;
		private Object[][] rows = new Object[0][0];
		String[] rowName = new String[0];
		private String[] columnNames = null;
		{
			columnNames = new String[12];
			columnNames[0] = decode(111139);
			columnNames[1] = decode(111236);
			columnNames[2] = decode(111331);
			columnNames[3] = decode(111434);
			columnNames[4] = decode(111542);
			columnNames[5] = decode(111648);
			columnNames[6] = decode(111754);
			columnNames[7] = decode(111854);
			columnNames[8] = decode(111954);
			columnNames[9] = decode(112054);
			columnNames[10] = decode(112154);
			columnNames[11] = decode(78729);
		}

		public MyTableModel() {
		}

		/**
		 * Sends the activeList items as one lookupText request, clears the list, empties the table
		 * and rebuilds from entries; rebuildRows refills activeList.
		 */
		private void reloadRows() {
			if (SDataStore.activeList.size() > 0) {
				StringBuffer buffer = new StringBuffer(decode(7722));
				for (int count = 0; count < SDataStore.activeList.size(); count++) {
					buffer.append(decode(4400) + SDataStore.activeList.get(count));
				}
				GetPermissionAndData.lookupText(buffer.toString());
			}
			SDataStore.activeList.clear();
			tableModel.clearRows();
			rebuildRows();
		}

		/**
		 * Makes two passes over entries with the same filter: the first counts matches to size the
		 * array, the second fills it. Both conditions must stay identical, or the array size and
		 * the rows written disagree.
		 */
		private void rebuildRows() {
			int actualRow = 0;
			int rowCount = 0;
			Date date = new Date();
			for (int i = 0; i < entries.size(); i++) {
				current = (ResearchCallEntity) entries.get(i);

				// Index 0 in both combos shows all; index 0 in series alone matches only the
				// exchange; index 0 in exchange alone matches only the series; otherwise both must
				// match, trimmed and ignoring case.
				if ((exchangeCombo.getSelectedIndex() == 0 && seriesCombo
						.getSelectedIndex() == 0)
						|| (seriesCombo.getSelectedIndex() == 0 && current.getExchange()
								.toUpperCase().trim().equalsIgnoreCase(
										selectedExchange.toUpperCase().trim()))
						|| (exchangeCombo.getSelectedIndex() == 0 && current
								.getSeries().trim().equalsIgnoreCase(
										selectedSeries.toUpperCase().trim()))
						|| (current.getExchange().toUpperCase().trim()
								.equalsIgnoreCase(
										selectedExchange.toUpperCase().trim()) && current
								.getSeries().trim().equalsIgnoreCase(
										selectedSeries.toUpperCase().trim()))) {

					rowCount++;
				}
			}
			rows = new Object[rowCount][this.getColumnCount()];
			rowCache.clear();

			//drop old rowStates
			rowStates.clear();

			// The request buffer and activeList each get one symbol-and-segment item per shown
			// row. reloadRows and loadData release and clear activeList first.
			StringBuffer buffer = new StringBuffer(decode(7716));

			for (int i = 0; i < entries.size(); i++) {
				current = (ResearchCallEntity) entries.get(i);
				if ((exchangeCombo.getSelectedIndex() == 0 && seriesCombo
						.getSelectedIndex() == 0)
						|| (seriesCombo.getSelectedIndex() == 0 && current.getExchange()
								.toUpperCase().trim().equalsIgnoreCase(
										selectedExchange.toUpperCase().trim()))
						|| (exchangeCombo.getSelectedIndex() == 0 && current
								.getSeries().trim().equalsIgnoreCase(
										selectedSeries.toUpperCase().trim()))
						|| (current.getExchange().toUpperCase().trim()
								.equalsIgnoreCase(
										selectedExchange.toUpperCase().trim()) && current
								.getSeries().trim().equalsIgnoreCase(
										selectedSeries.toUpperCase().trim()))) {
					// Column 0 wraps the upper-cased symbol and description in decoded pieces, the
					// opening piece chosen by the recommendation type; prepareRenderer and
					// updatePrice cut the symbol back out of this text.
					if (current.getRecoType().toUpperCase().trim()
							.equalsIgnoreCase(decode(4894)))
						rows[actualRow][0] = decode(110635)
								+ current.getSymbol().toUpperCase()
								+ decode(110160)
								+ current.getDescription() + decode(110184);
					else if (current.getRecoType().toUpperCase().trim()
							.equalsIgnoreCase(decode(4900)))
						rows[actualRow][0] = decode(110703)
								+ current.getSymbol().toUpperCase()
								+ decode(110160)
								+ current.getDescription() + decode(110184);
					buffer.append(decode(4400)
							+ current.getSymbol().trim() + decode(4402) + current.getSegment().trim());
					SDataStore.activeList.add(current.getSymbol().trim() + decode(4402) + current.getSegment().trim());

					DecimalFormat df2 = new DecimalFormat();
					df2.setMinimumFractionDigits(2);
					rows[actualRow][1] = SDataStore.priceFormat
							.format(Double.parseDouble(current.getCallPrice()));
					// Column 2 wraps remarks and segment between decoded markers; the renderer
					// cuts the action from it and mouseClicked cuts the remarks.
					rows[actualRow][2] = decode(110428)
							+ current.getRemarks() + decode(110771)
							+ current.getSegment() + decode(110828);
					//this entry is new
					rowStates.put(actualRow, 0);

					rows[actualRow][3] = current.getExchange();
					rows[actualRow][4] = current.getSeries();
					// Expiry is parsed with one pattern and printed with another. On a parse
					// error, the expiry text is shown as received.
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
							decode(110065));
					// Reset per row so a failed parse here does not reuse the previous row's date.
					date = null;
					try {
						date = simpleDateFormat.parse(current.getExpiry());
					} catch (ParseException ex) {
						SDataStore.logger.log(decode(9104) + ex);
					}

					simpleDateFormat.applyPattern(decode(110576));
					rows[actualRow][5] = current.getValidity();
					rows[actualRow][6] = date == null ? current.getExpiry() : simpleDateFormat.format(date);
					// df2 keeps 2 to 3 fraction digits with grouping: 1234.5 becomes 1,234.50 and
					// 12.3456 becomes 12.346 in an English locale.
					rows[actualRow][7] = df2.format(Double.parseDouble(current
							.getBuyAbove()));

					rows[actualRow][8] = df2.format(Double.parseDouble(current
							.getSellBelow()));

					rows[actualRow][9] = df2.format(Double.parseDouble(current
							.getTargetPrice()));
					rows[actualRow][10] = current.getHoldingPeriod();
					actualRow++;
				}

			}
			// Sends the request built from the shown rows, then tells listeners the whole table
			// changed.
			GetPermissionAndData.lookupText(buffer.toString());
			fireTableDataChanged();
		}

		private void clearRows() {
			// Fires a change right away, so the table shows no rows until rebuildRows fills it
			// again.
			rows = new Object[0][0];
			fireTableDataChanged();
		}

		public int getRowCount() {
			return rows.length;
		}

		public int getColumnCount() {
			return columnNames.length;
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			return rows[rowIndex][columnIndex];
		}

		public String getColumnName(int column) {
			return columnNames[column];
		}

		/**
		 * Null values are ignored; anything else is stored as its string form.
		 */
		public void setValueAt(Object value, int rowIndex, int columnIndex) {
			if (value != null)
				rows[rowIndex][columnIndex] = value.toString();
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			return columnIndex == 11;
		}
	}

	/**
	 * Only clicks on column 2 react: the remarks are cut out starting 12 characters after the
	 * start marker and shown in a plain dialog.
	 */
	public void mouseClicked(MouseEvent evt) {
		int row = table.rowAtPoint(evt.getPoint());
		int col = table.columnAtPoint(evt.getPoint());
		if (col == 2) {

			String remarks = table.getValueAt(row, 2).toString().substring(table.getValueAt(row, 2).toString()
					.indexOf(decode(110000)) + 12, table.getValueAt(row, 2).toString().indexOf(decode(110013)));
			// When the decoded marker appears, for example first at index 7, the first 7
			// characters are kept, two decoded pieces are inserted, and the rest follows from
			// index 7 with the marker itself.
			if (remarks.indexOf(decode(110027)) != -1) {
				StringBuffer b = new StringBuffer();
				b.append(remarks.substring(0, remarks.indexOf(decode(110027))));
				b.append(decode(42));
				b.append(decode(42));
				b.append(remarks.substring(remarks.indexOf(decode(110027))));
				remarks = b.toString();
			}
			JOptionPane.showMessageDialog(SDataStore.parentFrame, remarks,
					decode(21103),
					JOptionPane.PLAIN_MESSAGE);
		}
	}

	public void mouseReleased(MouseEvent arg0) {

	}

	public void mouseEntered(MouseEvent arg0) {

	}

	public void mouseExited(MouseEvent arg0) {

	}

	public void mouseDragged(MouseEvent arg0) {

	}

	public void mouseMoved(MouseEvent arg0) {

	}
	public void mousePressed(MouseEvent e)
	{
		
	}
}
