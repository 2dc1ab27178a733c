/*
 * Shows one client's commodity net positions in a table and lets the user act on single rows.
 * Filter combos cascade through itemStateChanged and the reset methods. refreshData sends their
 * selections as one command, refresh and recursor split the reply into records in
 * queryStringVectors, and fillTableData turns those into rows plus a totals row in the inner
 * TableModel. The first load goes through drawMyTable and later ones through formTable, chosen by
 * the focusVal, isEdit and tableBuilt flags. Clicks on the action columns send a request built
 * from the row or start squareOff, and updateRowPrice recomputes a row and the totals from a
 * pushed price.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.text.JTextComponent;

/**
 * Registers itself as the action, focus, key and item listener of its own controls, so each
 * handler tells controls apart by comparing the event source with the fields below.
 */
public class DisplayCommodityNetPositionNew extends PibInternalFrame implements ActionListener, FocusListener, KeyListener, ItemListener {
	private Container con;
	private BorderLayout border3;
	private JPanel jPanel1;
	private JPanel jPanel3;
	private JLabel label2;
	private JLabel jLabel12;
	/**
	 * Holds the account history entries. It is fixed to the constructor's client when
	 * SDataStore.mode2 is 0; otherwise it is editable, and getClientId reads its text back through
	 * idText.
	 */
	protected JComboBox idBox;
	private JLabel jLabel2;
	private JLabel jLabel3;
	/**
	 * Offers one to three types depending on SDataStore.optionFlag and intradayFlag. A selection
	 * change rebuilds filterDataBy, tableDAta and detailBox in that order.
	 */
	private JComboBox totalEntityTypes;
	private JLabel jLabel10;
	/**
	 * Two fixed choices. While the first one is selected, fillTableData disables qtyField and puts
	 * no action text in column 15, and keyTyped swallows every character typed into qtyField.
	 */
	private JComboBox allEntityList;
	private JButton refresh;
	/**
	 * Filled by resetTypeBox with the entries for the selected type. Its selection is stored by
	 * setFilter and used by recursor to keep only matching records.
	 */
	private JComboBox filterDataBy;
	private JLabel jLabel1;
	private JButton save;
	private JButton exportButton;
	private TableModel myTableModel;
	private JTable jTable1;
	private JScrollPane js;
	private Font font;
	private PrinterJob todo;
	private JPanel jPanel4;
	private JLabel jLabel6;
	private GridBagLayout gridBagLayout2;
	private JPanel jpanel6;
	private GridBagConstraints constraints;
	private String accountid;
	private String entityTypeCode;
	private String filterValue;
	private String[] columns;
	private String exchangeCode;
	private String productCode;
	/**
	 * Records from the last refresh, in table row order. A list holding the decode(34) marker
	 * means there is nothing to show, and the list's size is the index of the totals row.
	 */
	private Vector queryStringVectors;
	private StringTokenizer st;
	/**
	 * False until drawMyTable has run once; after that refreshData switches to formTable, which
	 * reuses the table.
	 */
	private boolean focusVal = false;
	/**
	 * True while a table with data is on screen. Set by showTable, cleared by showEmptyPanel and
	 * by an error reply in refresh, and used by formTable to pick its branch.
	 */
	private boolean isEdit = false;
	/**
	 * Set by createTable, so formTable builds the JTable only when no earlier call has.
	 */
	private boolean tableBuilt = false;
	/**
	 * Number of data rows in the last fill, not counting the totals row.
	 */
	int menuCount = 0;
	protected JTextField idText;
	private JTable2CSV jtableCSV;
	/**
	 * Client id captured at the start of the last refreshData. Outside mode 0, row clicks compare
	 * it with the current id and refuse to act when they differ.
	 */
	private String hisString;
	private JComboBox filterType;
	private JLabel jLabel5;
	private JLabel jLabel11;
	private JLabel jLabel4;
	private JComboBox tableDAta;
	private JComboBox detailBox;
	/**
	 * Created by squareOff to open order entry after a delay; stopSquareOffTimer stops it and sets
	 * it back to null.
	 */
	private Timer squareOffTimer;
	/**
	 * Union of SDataStore.sortedKeysA and SDataStore.optionNames, used by resetTypeBox when the
	 * selected type matches neither of the two single-source types.
	 */
	Set<String> set;
	/**
	 * Added to 14 and 16 to locate the combo column and the last action column in the renderer,
	 * the mouse handlers and groupColumns; updateProductBox assigns it.
	 */
	int columnOffset = 0;
	/**
	 * One combo slot per table row, including the totals row, reallocated by setData.
	 * setComboRenderer fills a slot the first time column 14 of that row is painted. The column 14
	 * editor and the column 15 click handler then reuse that combo.
	 */
	private JComboBox[] comboEditor;
	/**
	 * Shared quantity editor for column 13, installed in configureTable. keyPressed steps it by
	 * lot size, keyTyped admits digits only and keyReleased caps its length.
	 */
	private JTextField qtyField = new JTextField();
	/**
	 * Packet last looked up by keyPressed or updateRowValues; showLotSize reads its lot size.
	 */
	private packetCommodity p = null;
	private int lotSize = 0;
	/**
	 * One entry per data row, in table order: column 0 text, the decode(4402) separator, then
	 * column 1 text. updateRowPrice uses it to map a pushed price to a row index.
	 */
	public ArrayList rowKeys;
	private DecimalFormat formatter;

	/**
	 * Builds the filter panel, the status panel and the empty placeholder. When SDataStore.mode2
	 * is 0 it loads data at once, because the client id is fixed in that mode. All combos exist
	 * before any reset method runs, and the reset calls follow the cascade order, since
	 * resetDataBox reads filterDataBy and resetDetailBox reads tableDAta.
	 */
	protected DisplayCommodityNetPositionNew(String client) {
		super(StringDecoder.decode(-12652), true, true, true, true, 63);
		todo = PrinterJob.getPrinterJob();
		// Thirteen headers for the CSV helper in createTable, which is limited to 13 columns. The
		// on-screen headers come from TableModel instead.
		columns = new String[] { StringDecoder.decode(21009), StringDecoder.decode(11927), StringDecoder.decode(12363), StringDecoder.decode(199225), StringDecoder.decode(194269),
				StringDecoder.decode(199233), StringDecoder.decode(194295), StringDecoder.decode(199242), StringDecoder.decode(165075), StringDecoder.decode(965), StringDecoder.decode(199189), StringDecoder.decode(199204),
				StringDecoder.decode(199217)};
		con = this.getContentPane();
		border3 = new BorderLayout();
		con.setLayout(border3);
		gridBagLayout2 = new GridBagLayout();
		jPanel1 = new JPanel();
		jPanel1.setLayout(gridBagLayout2);
		constraints = new GridBagConstraints();
		formatter = SDataStore.quantityFormat;

		// Copies SDataStore.historyEntries into an array for the combo; an empty history gives an
		// empty combo.
		String[] arrayAccount = new String[SDataStore.historyEntries.size()];
		for (int i = 0; i < arrayAccount.length; i++) {
			arrayAccount[i] = (String) SDataStore.historyEntries.elementAt(i);
		}
		idBox = new JComboBox(arrayAccount);
		setClientId(client);
		// In mode 0 the combo cannot be edited and shows the given client. Otherwise its editor
		// text field gets the focus and key listeners, so focusGained can select its text and
		// Enter can trigger a refresh.
		if (SDataStore.mode2 == 0) {
			idBox.setEditable(false);
			idBox.setSelectedItem(client);
		} else {
			idBox.setEditable(true);
			idBox.setSelectedItem(StringDecoder.decode(5427));
			idText = (JTextField) idBox.getEditor().getEditorComponent();
			idText.addFocusListener(this);
			idText.addKeyListener(this);
			idBox.setPreferredSize(new Dimension(80, 23));
		}
		constraints.ipadx = 5;
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 5, 5, 5);
		gridBagLayout2.setConstraints(idBox, constraints);
		jPanel1.add(idBox);

		jLabel2 = new JLabel(StringDecoder.decode(11927));

		String[] filterTypes = null;

		// Both flags set give three types; a single flag gives just the matching type.
		if (SDataStore.optionFlag && SDataStore.intradayFlag) {
			filterTypes = new String[] { StringDecoder.decode(5440), StringDecoder.decode(20756), StringDecoder.decode(20760)};
		} else if (!SDataStore.optionFlag && SDataStore.intradayFlag) {
			filterTypes = new String[] { StringDecoder.decode(20756)};
		} else if (SDataStore.optionFlag && !SDataStore.intradayFlag) {
			filterTypes = new String[] { StringDecoder.decode(20760)};
		}
		totalEntityTypes = new JComboBox(filterTypes);
		totalEntityTypes.setEditable(false);

		jLabel3 = new JLabel(StringDecoder.decode(2893));
		jLabel10 = new JLabel();
		jLabel10.setText(StringDecoder.decode(199173));
		String[] exchangeList = { StringDecoder.decode(-8274), StringDecoder.decode(4841)};
		allEntityList = new JComboBox(exchangeList);
		qtyField.setEnabled(false);

		allEntityList.setEditable(false);
		allEntityList.addKeyListener(this);
		allEntityList.setSelectedIndex(0);
		this.jLabel5 = new JLabel(StringDecoder.decode(12363));

		// Merges entity ids and tags into a sorted set, which drops duplicates, and puts the
		// decode(98340) choice first when more than one entry remains. For example, ids A and B
		// plus tag B give A and B with that choice in front: three entries.
		TreeSet<String> optList = new TreeSet<String>();
		if (SDataStore.entityIds.size() > 0) {
			for (int i = 0; i < SDataStore.entityIds.size(); i++) {
				optList.add((String) SDataStore.entityIds.elementAt(i));
			}
		}
		if (SDataStore.entityTags.size() > 0) {
			for (int i = 0; i < SDataStore.entityTags.size(); i++) {
				optList.add((String) SDataStore.entityTags.elementAt(i));
			}
		}
		if (optList.size() > 1) {
			Vector sortedOptions = new Vector(optList);
			sortedOptions.add(0, StringDecoder.decode(98340));
			Object[] filterTypeOption = sortedOptions.toArray();
			filterType = new JComboBox(filterTypeOption);
		} else {
			Object[] filterTypeOption = optList.toArray();
			filterType = new JComboBox(filterTypeOption);
		}
		// Starts with the same product code that actionPerformed assigns when the first filterType
		// choice is picked.
		setProductCode(StringDecoder.decode(2351));

		jLabel11 = new JLabel();
		jLabel11.setText(StringDecoder.decode(4330));
		jLabel4 = new JLabel();
		jLabel4.setText(StringDecoder.decode(13183));
		tableDAta = new JComboBox();
		tableDAta.setEditable(false);
		// The prototype value sets the combo's preferred width independently of the items it later
		// holds.
		tableDAta.setPrototypeDisplayValue(StringDecoder.decode(199250));

		detailBox = new JComboBox();
		detailBox.setPrototypeDisplayValue(StringDecoder.decode(199250));

		detailBox.setEditable(false);
		tableDAta.setPrototypeDisplayValue(StringDecoder.decode(199250));
		// Item listeners drive the cascade in itemStateChanged; resetDataBox removes tableDAta's
		// listener while it rebuilds the box.
		tableDAta.addItemListener(this);
		jLabel1 = new JLabel(StringDecoder.decode(13152));
		filterDataBy = new JComboBox();
		filterDataBy.addItemListener(this);
		set = new HashSet<String>(SDataStore.sortedKeysA);
		set.addAll(SDataStore.optionNames);
		totalEntityTypes.addItemListener(this);
		totalEntityTypes.setSelectedIndex(0);
		rowKeys = new ArrayList();

		refresh = new JButton(StringDecoder.decode(12061));
		save = new JButton(StringDecoder.decode(12253));
		exportButton = new JButton(StringDecoder.decode(12259));
		font = new Font(StringDecoder.decode(2199), Font.BOLD, 11);

		// Row 0 holds the seven labels in columns 0 to 6, row 1 the matching controls, and row 2
		// the button panel spanning three columns from column 2.
		constraints.ipadx = 0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new java.awt.Insets(5, 5, 0, 5);
		constraints.anchor = GridBagConstraints.LINE_START;
		gridBagLayout2.setConstraints(jLabel3, constraints);
		jPanel1.add(jLabel3);

		constraints.ipadx = 0;
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new java.awt.Insets(5, 5, 0, 5);
		constraints.anchor = GridBagConstraints.LINE_START;
		gridBagLayout2.setConstraints(jLabel2, constraints);
		jPanel1.add(jLabel2);

		constraints.gridx = 2;
		constraints.gridy = 0;
		gridBagLayout2.setConstraints(jLabel1, constraints);
		jPanel1.add(jLabel1);

		constraints.gridx = 3;
		constraints.gridy = 0;
		gridBagLayout2.setConstraints(jLabel11, constraints);
		jPanel1.add(jLabel11);

		constraints.gridx = 4;
		constraints.gridy = 0;
		gridBagLayout2.setConstraints(jLabel4, constraints);
		jPanel1.add(jLabel4);

		constraints.gridx = 5;
		constraints.gridy = 0;
		gridBagLayout2.setConstraints(jLabel5, constraints);
		jPanel1.add(jLabel5);

		constraints.gridx = 6;
		constraints.gridy = 0;
		gridBagLayout2.setConstraints(jLabel10, constraints);
		jPanel1.add(jLabel10);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new java.awt.Insets(5, 5, 5, 5);
		gridBagLayout2.setConstraints(totalEntityTypes, constraints);
		jPanel1.add(totalEntityTypes);

		constraints.gridx = 2;
		constraints.gridy = 1;
		gridBagLayout2.setConstraints(filterDataBy, constraints);
		jPanel1.add(filterDataBy);

		// Runs right after filterDataBy is placed and before tableDAta is filled, because
		// resetDataBox reads filterDataBy's selection and resetDetailBox reads tableDAta's.
		resetTypeBox();

		constraints.gridx = 3;
		constraints.gridy = 1;
		gridBagLayout2.setConstraints(tableDAta, constraints);
		jPanel1.add(tableDAta);

		resetDataBox();

		constraints.gridx = 4;
		constraints.gridy = 1;
		gridBagLayout2.setConstraints(detailBox, constraints);
		jPanel1.add(detailBox);

		resetDetailBox();

		constraints.gridx = 5;
		constraints.gridy = 1;
		gridBagLayout2.setConstraints(filterType, constraints);
		jPanel1.add(filterType);

		constraints.gridx = 6;
		constraints.gridy = 1;
		gridBagLayout2.setConstraints(allEntityList, constraints);
		jPanel1.add(allEntityList);

		jpanel6 = new JPanel();
		jpanel6.add(refresh);
		jpanel6.add(save);
		jpanel6.add(exportButton);

		constraints.weightx = 0;
		constraints.ipady = 0;
		constraints.insets = new Insets(-1, 10, 0, 0);
		constraints.gridwidth = 3;
		constraints.gridx = 2;
		constraints.gridy = 2;
		gridBagLayout2.setConstraints(jpanel6, constraints);
		jPanel1.add(jpanel6);

		con.add(jPanel1, StringDecoder.decode(9517));

		// A fresh constraints object keeps the fill, weight and span set for jPanel1 from carrying
		// over to jPanel3's cells.
		constraints = new GridBagConstraints();
		jPanel3 = new JPanel();
		jPanel3.setLayout(gridBagLayout2);
		label2 = new JLabel();
		label2.setText("");
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.anchor = GridBagConstraints.EAST;
		constraints.weightx = 1.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		gridBagLayout2.setConstraints(label2, constraints);
		jPanel3.add(label2);
		jLabel12 = new JLabel();
		// The disclaimer is added only outside mode 0 with exitOnError false, and stays hidden
		// until showTable makes it visible.
		if (SDataStore.mode2 != 0 && SDataStore.exitOnError == false) {
			jLabel12.setText("");
			jLabel12.setText("<HTML><BODY><B>Disclaimer :</B> On click of <B>\u2018Square-Off\u2019</B> button, order entry window will be pre populated with contract, price and lot. You can change the price and lot as per order book data and no. of lot to be Square-Off.</BODY></HTML>");
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.insets = new Insets(1, 2, 0, 0);
			gridBagLayout2.setConstraints(jLabel12, constraints);
			jPanel3.add(jLabel12);
			jLabel12.setVisible(false);
		}

		con.add(jPanel3, StringDecoder.decode(5028));

		// Every control gets the key listener, so Escape, Enter and the Control shortcuts in
		// keyPressed work wherever the focus is.
		idBox.addKeyListener(this);
		totalEntityTypes.addKeyListener(this);
		filterType.addKeyListener(this);
		tableDAta.addKeyListener(this);
		detailBox.addKeyListener(this);
		filterDataBy.addKeyListener(this);
		refresh.addKeyListener(this);
		save.addKeyListener(this);
		exportButton.addKeyListener(this);
		// Printing and export stay off until a load produces rows.
		exportButton.setEnabled(false);
		save.setEnabled(false);
		idBox.addActionListener(this);
		allEntityList.addActionListener(this);
		filterDataBy.addActionListener(this);
		filterType.addActionListener(this);
		refresh.addActionListener(this);
		save.addActionListener(this);
		exportButton.addActionListener(this);
		// Placeholder that showEmptyPanel adds when there are no rows.
		jPanel4 = new JPanel();
		jLabel6 = new JLabel(StringDecoder.decode(12067));
		jPanel4.add(jLabel6);
		myTableModel = new TableModel();
		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.BOTH;
		setSize(850, 160);
		if (SDataStore.mode2 == 0) {
			refreshData();
		}
	}

	/**
	 * Spans the full screen width and grows with the row count up to ten rows. With a row height
	 * of 16, 4 rows give 16 × 9 + 200 = 344 pixels, while 10 or more rows give 16 × 10 + 300 =
	 * 460.
	 */
	private void resizeForRows(int rowCount) {
		Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
		int width = new Double(d.getWidth()).intValue();
		if (rowCount < 10) {
			setSize(width, (jTable1.getRowHeight() * (rowCount + 5)) + 200);
		} else {
			setSize(width, jTable1.getRowHeight() * 10 + 300);
		}
	}

	/**
	 * Stores a filter combo's selection in a field, or runs print, refresh or export for the
	 * buttons. refresh reads the combos directly, so of the stored values the client id matters
	 * through getClientId in mode 0 and filterValue through recursor's record filter.
	 */
	@Override
	public void actionPerformed(ActionEvent ev) {
		JComponent source = (JComponent) ev.getSource();
		if (source == idBox) {
			this.setClientId((String) idBox.getSelectedItem());
		} else if (source == totalEntityTypes) {
			String selRow = (String) totalEntityTypes.getSelectedItem();
			if (selRow.equals(StringDecoder.decode(20756)))
				setLabel2(StringDecoder.decode(12312));
			else if (selRow.equals(StringDecoder.decode(20760)))
				setLabel2(StringDecoder.decode(34));
		} else if (source == filterDataBy) {
			setFilter((String) filterDataBy.getSelectedItem());
		} else if (source == allEntityList) {
			String selRow = (String) allEntityList.getSelectedItem();
			if (selRow.equals(StringDecoder.decode(-8274)))
				setExchangeCode(StringDecoder.decode(34));
			else if (selRow.equals(StringDecoder.decode(4841)))
				setExchangeCode(StringDecoder.decode(-31668));
		} else if (source == filterType) {
			String selRow = (String) filterType.getSelectedItem();
			if (selRow.equals(StringDecoder.decode(98340)))
				setProductCode(StringDecoder.decode(2351));
			else if (selRow.equals(StringDecoder.decode(98393)))
				setProductCode(StringDecoder.decode(-9655));
			else if (selRow.equals(StringDecoder.decode(5462)))
				setProductCode(StringDecoder.decode(7291));
		} else if (source == save) {
			this.showMyMenu();
		} else if (source == refresh) {
			this.refreshData();
		} else if (source == exportButton) {
			this.nextFilter();
		}
	}

	/**
	 * Selects the whole text of an editable field on focus, so typing replaces the previous client
	 * id. The listener is registered only on idText.
	 */
	@Override
	public void focusGained(FocusEvent fe) {
		JTextField textField = (JTextField) fe.getComponent();
		if (textField.isEditable()) {
			textField.selectAll();
		}
	}

	@Override
	public void focusLost(FocusEvent fe) {

	}

	/**
	 * Handles the shortcuts first. Then, once a table exists, it steps qtyField by the lot size of
	 * the selected row's contract. The row lookup below runs on every key press from any listened
	 * control, not just on arrows in qtyField.
	 */
	@Override
	public void keyPressed(KeyEvent ke) {
		int keyCode = ke.getKeyCode();
		// Escape closes the frame; any exception from dispose is ignored.
		if (keyCode == KeyEvent.VK_ESCAPE) {
			try {
				this.dispose();

			} catch (Exception ex) {
			}
		} else if (keyCode == KeyEvent.VK_ENTER) {
			// Enter on the print or export button runs that action; Enter anywhere else reloads
			// the data.
			if (((ke.getSource()) == save)) {
				this.showMyMenu();
			} else if (ke.getSource() == exportButton) {
				this.nextFilter();
			} else {
				this.refreshData();
			}
		}
		if (keyCode == KeyEvent.VK_P && ke.isControlDown()) {
			this.showMyMenu();
		} else if (keyCode == KeyEvent.VK_S && ke.isControlDown()) {
			this.nextFilter();
		} else if (keyCode == KeyEvent.VK_Z && ke.isControlDown()) {
			idBox.grabFocus();
		}

		if (jTable1 == null) {
			return;
		}
		// With no selection the first row is used. The totals row returns early because it has no
		// contract.
		int row = jTable1.getSelectedRow();
		if (row == -1) {
			row = 0;
		}
		if (row == jTable1.getRowCount() - 1) {
			return;
		}

		// tempQty holds the column 1 text and is used as the key prefix. Column 0 must split on
		// decode(5391) into at least three tokens and column 7 must parse as an int, or this
		// throws.
		String tempQty = cellText(row, 1);
		int qty = Integer.parseInt(cellText(row, 7));
		String key = cellText(row, 0).toString();
		StringTokenizer st = new StringTokenizer(key, StringDecoder.decode(5391));
		String sy = st.nextToken();
		String ss = st.nextToken();
		String s2 = st.nextToken();
		String contract;
		// The packet key takes one of three shapes, chosen by the prefix of the first token;
		// packetForRow and updateRowValues build the same shapes.
		if (sy.startsWith(StringDecoder.decode(5961))) {
			contract = tempQty + StringDecoder.decode(4400) + sy + StringDecoder.decode(5391) + ss;
		} else if (sy.startsWith(StringDecoder.decode(5822))) {
			contract = tempQty + StringDecoder.decode(29019) + ss + StringDecoder.decode(5391) + s2;
		} else {
			contract = tempQty + StringDecoder.decode(29010) + ss + StringDecoder.decode(5391) + s2;
		}
		p = (packetCommodity) SDataStore.commodityData.get(contract);
		// LOTSIZE falls back to 1 when the packet's lot size is unknown.
		int LOTSIZE = 1;
		// showLotSize runs after p is looked up, so its side effect copies this packet's lot size
		// into the lotSize field.
		String temp = showLotSize();
		if (p != null && p.lotSize > 0) {
			LOTSIZE = p.lotSize;
		}

		if (keyCode == KeyEvent.VK_UP && ke.getSource() == qtyField) {
			try {
				int volume = Integer.parseInt(qtyField.getText());
				// Rounds the typed quantity down to a lot multiple and adds one lot, but leaves
				// the field unchanged past the absolute open quantity. With a lot size of 5 and an
				// open quantity of 20, 12 becomes 15 and 18 or 19 become 20, while 20 would give
				// 25 and is ignored.
				int finalQty = (volume / LOTSIZE) * LOTSIZE + LOTSIZE;
				if (finalQty > Math.abs(qty)) {
					return;
				}
				qtyField.setText(Integer.toString(finalQty));
			} catch (Exception ex) {
				SDataStore.logger.logError(StringDecoder.decode(4404), ex);
			}
		} else if (keyCode == KeyEvent.VK_DOWN && ke.getSource() == qtyField) {
			try {
				int volume = Integer.parseInt(qtyField.getText());
				// Rounds down to a lot multiple, subtracts one lot and clamps at one lot. With a
				// lot size of 5, 17 gives 15 − 5 = 10, 12 gives 10 − 5 = 5, and 3 gives −5, which
				// is raised to 5.
				int finalQty = (volume / LOTSIZE) * LOTSIZE;
				finalQty -= LOTSIZE;
				if (finalQty == 0 || finalQty <= LOTSIZE)
					qtyField.setText(LOTSIZE + "");
				else
					qtyField.setText(Integer.toString(finalQty));
			} catch (Exception ex) {
				SDataStore.logger.logError(StringDecoder.decode(4404), ex);
			}
		}
	}

	/**
	 * Drops the last character whenever qtyField is longer than nine characters. Nine digits stay
	 * within int range for the Integer.parseInt calls in keyPressed. It runs on key release from
	 * every listened control.
	 */
	@Override
	public void keyReleased(KeyEvent ke) {
		String fld = qtyField.getText();
		if (fld.length() > 9) {
			qtyField.setText(fld.substring(0, fld.length() - 1));
		}
	}

	/**
	 * Discards non-digit characters typed into qtyField, and discards every character while the
	 * first allEntityList choice is selected.
	 */
	@Override
	public void keyTyped(KeyEvent ke) {
		if (ke.getSource() == qtyField) {
			char c = ke.getKeyChar();
			if (!Character.isDigit(c)) {
				ke.consume();
			}
			if (allEntityList.getSelectedItem().toString().equalsIgnoreCase(StringDecoder.decode(-8274))) {
				ke.consume();
			}
		}
	}

	/**
	 * Printing needs a table. The reportPrinter gets the table and title only after the user
	 * confirms the print dialog, and a failure is shown in a message dialog rather than thrown.
	 */
	private void showMyMenu() {
		if (jTable1 == null) {
			return;
		}
		todo.setPrintable(SDataStore.reportPrinter);

		if (todo.printDialog()) {
			try {
				if (jTable1 != null) {
					SDataStore.reportPrinter.table = jTable1;
					SDataStore.reportPrinter.title = getReportTitle();
					todo.print();
				}
			} catch (Exception ec) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, ec);
			}
		}
	}

	/**
	 * Returns the field's quantity multiplied by lotSize as text, for example a passing text of 4
	 * with lotSize 10 gives 40. It returns an empty string when the text is blank, flagged by
	 * chkNumberVal or contains decode(2349). lotSize keeps its earlier value when p is null, and
	 * any exception is logged and yields an empty string.
	 */
	private String showLotSize() {
		try {
			String ret = "";
			if (p != null)
				lotSize = p.lotSize;
			String val = qtyField.getText().trim();
			if (!chkNullVal(val) && !chkNumberVal(val) && chkValNumberVal(val)) {
				long vol = Long.parseLong(val) * lotSize;
				ret = Long.toString(vol);
			}

			return ret.trim();
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(9104), e);
			return "";
		}
	}

	/**
	 * Rebuilds tableDAta from the store list that matches the selected type and the filterDataBy
	 * value, with the decode(12784) placeholder first. The item listener is removed first, so
	 * clearing and adding items does not fire resetDetailBox in mid-rebuild. For the decode(5440)
	 * type the box is disabled on the placeholder. A combination with no matching branch leaves
	 * only the placeholder, while an empty adSet in the last branch removes even that.
	 */
	private void resetDataBox() {

		String selItem = (String) totalEntityTypes.getSelectedItem();
		String compo = (String) filterDataBy.getSelectedItem();
		tableDAta.removeItemListener(this);
		tableDAta.removeAllItems();
		tableDAta.addItem(StringDecoder.decode(12784));
		if (StringDecoder.decode(5440).equalsIgnoreCase(selItem)) {
			tableDAta.setSelectedItem(StringDecoder.decode(12784));
			tableDAta.setEnabled(false);
			return;
		} else {
			tableDAta.setEnabled(true);
			if (StringDecoder.decode(20756).equalsIgnoreCase(selItem) && (StringDecoder.decode(20742).equalsIgnoreCase(compo) || StringDecoder.decode(5440).equalsIgnoreCase(compo))) {
				int count = SDataStore.listNames.size();
				if (count > 0) {
					for (int counter = 0; counter < count; counter++) {
						tableDAta.addItem((String) SDataStore.listNames.elementAt(counter));
					}
				}
			} else if (selItem.equals(StringDecoder.decode(20756)) && (StringDecoder.decode(5822).equalsIgnoreCase(compo) || StringDecoder.decode(5440).equalsIgnoreCase(compo))) {
				int count = SDataStore.filterRules.size();
				if (count > 0) {
					for (int counter = 0; counter < count; counter++) {
						tableDAta.addItem((String) SDataStore.filterRules.elementAt(counter));
					}
				}
			} else if (selItem.equals(StringDecoder.decode(20756)) && (StringDecoder.decode(20749).equalsIgnoreCase(compo))) {
				if (SDataStore.optionNames.size() > 0) {
					Iterator itr = SDataStore.optionNames.iterator();
					while (itr.hasNext()) {
						tableDAta.addItem(itr.next());
					}
				}
			} else if (StringDecoder.decode(20760).equalsIgnoreCase(selItem) && StringDecoder.decode(20742).equalsIgnoreCase(compo)) {
				int count = SDataStore.pcList.size();
				if (count > 0) {
					for (int counter = 0; counter < count; counter++) {
						tableDAta.addItem((String) SDataStore.pcList.elementAt(counter));
					}
				}
			} else if (selItem.equals(StringDecoder.decode(20760)) && (StringDecoder.decode(20749).equalsIgnoreCase(compo))) {
				if (SDataStore.adSet.size() > 0) {
					Iterator itr = SDataStore.adSet.iterator();
					while (itr.hasNext()) {
						tableDAta.addItem(itr.next());
					}
				} else {
					tableDAta.removeAllItems();
					tableDAta.removeAllItems();
				}
			}
		}
		tableDAta.addItemListener(this);

	}

	/**
	 * Refills filterDataBy from the source for the selected type: sortedKeysA, optionNames, or the
	 * merged set for any other type. The decode(98340) choice goes first when the source has more
	 * than one entry. It then selects the first entry and stores it through setFilter, so an empty
	 * source leaves nothing selected and the final toString call throws.
	 */
	private void resetTypeBox() {
		filterDataBy.removeItemListener(this);
		filterDataBy.removeAllItems();
		String filter = (String) totalEntityTypes.getSelectedItem();
		Iterator itr;

		int len = 0;
		if (filter.equalsIgnoreCase(StringDecoder.decode(20756))) {
			itr = SDataStore.sortedKeysA.iterator();
			len = SDataStore.sortedKeysA.size();
		} else if (filter.equalsIgnoreCase(StringDecoder.decode(20760))) {
			itr = SDataStore.optionNames.iterator();
			len = SDataStore.optionNames.size();
		} else {
			itr = set.iterator();
			len = set.size();
		}

		if (len > 1) {
			filterDataBy.addItem(StringDecoder.decode(98340));
		}

		while (itr.hasNext()) {
			filterDataBy.addItem(itr.next());
		}
		filterDataBy.setEditable(false);
		filterDataBy.addItemListener(this);
		filterDataBy.setSelectedIndex(0);
		setFilter(filterDataBy.getSelectedItem().toString());
	}

	/**
	 * Refills detailBox from the entries tied to the selected data item, with the decode(4759)
	 * placeholder first. The box is enabled only when a real data item and a specific filterDataBy
	 * value are chosen; otherwise it returns to the placeholder and is disabled.
	 */
	private void resetDetailBox() {
		String selItem = (String) totalEntityTypes.getSelectedItem();
		String dataItem = (String) tableDAta.getSelectedItem();
		String compo = (String) filterDataBy.getSelectedItem();
		detailBox.removeAllItems();
		detailBox.addItem(StringDecoder.decode(4759));
		if (!StringDecoder.decode(12784).equalsIgnoreCase(dataItem) && !StringDecoder.decode(98340).equalsIgnoreCase(compo)) {
			detailBox.setEnabled(true);
			// list entries carry the data item in the second field and the detail in the third
			if (StringDecoder.decode(20756).equalsIgnoreCase(selItem) && StringDecoder.decode(20742).equalsIgnoreCase(compo)) {
				int count = SDataStore.listEntries.size();
				if (count > 0) {
					for (int counter = 0; counter < count; counter++) {
						String[] parts = ((String) SDataStore.listEntries.elementAt(counter)).split(StringDecoder.decode(5391));
						if (dataItem != null && parts[1].equalsIgnoreCase(dataItem)) {
							detailBox.addItem(parts[2]);
						}
					}
				}
			} else if (StringDecoder.decode(20756).equalsIgnoreCase(selItem) && StringDecoder.decode(5822).equalsIgnoreCase(compo)) {
				int count = SDataStore.filterRuleEntries.size();
				if (count > 0) {
					for (int counter = 0; counter < count; counter++) {
						String[] parts = ((String) SDataStore.filterRuleEntries.elementAt(counter)).split(StringDecoder.decode(5391));
						if (dataItem != null && parts[1].equalsIgnoreCase(dataItem)) {
							detailBox.addItem(parts[2]);
						}
					}
				}
			} else if (StringDecoder.decode(20756).equalsIgnoreCase(selItem) && StringDecoder.decode(20749).equalsIgnoreCase(compo)) {
				// Detail lists are stored as one string keyed by the filterDataBy value,
				// decode(5391) and the data item, and split on decode(4905). A missing key gives a
				// null string, which makes the StringTokenizer constructor throw a
				// NullPointerException.
				String details = (String) SDataStore.jdDetailMap.get(compo + StringDecoder.decode(5391) + dataItem);
				StringTokenizer stok = new StringTokenizer(details, StringDecoder.decode(4905));
				while (stok.hasMoreTokens()) {
					detailBox.addItem(stok.nextToken());
				}
			} else if (StringDecoder.decode(20760).equalsIgnoreCase(selItem) && StringDecoder.decode(20742).equalsIgnoreCase(compo)) {
				int count = SDataStore.pcEntries.size();
				if (count > 0) {
					for (int counter = 0; counter < count; counter++) {
						String[] parts = ((String) SDataStore.pcEntries.elementAt(counter)).split(StringDecoder.decode(5391));
						if (dataItem != null && parts[1].equalsIgnoreCase(dataItem)) {
							detailBox.addItem(parts[2]);
						}
					}
				}
			} else if (StringDecoder.decode(20760).equalsIgnoreCase(selItem) && StringDecoder.decode(20749).equalsIgnoreCase(compo)) {
				String details = (String) SDataStore.adDetailMap.get(compo + StringDecoder.decode(5391) + dataItem);
				StringTokenizer stok = new StringTokenizer(details, StringDecoder.decode(4905));
				while (stok.hasMoreTokens()) {
					detailBox.addItem(stok.nextToken());
				}
			}
			return;
		}
		detailBox.setSelectedItem(StringDecoder.decode(4759));
		detailBox.setEnabled(false);
	}

	/**
	 * Exports only when the report title starts with decode(-8270), using the title plus
	 * decode(10665) as the file name handed to showNextFi.
	 */
	private void nextFilter() {
		if (jTable1 == null) {
			return;
		}
		String err = this.getReportTitle();
		if (err.startsWith(StringDecoder.decode(-8270))) {
			this.showNextFi(err + StringDecoder.decode(10665), SDataStore.parentFrame);
		}
	}

	/**
	 * Validates the client id in two steps, first against the decode(26763) pattern and then for
	 * emptiness or the decode(5427) placeholder, and returns focus to idBox on failure. An empty
	 * record list, which comes from a reply with an empty key part, or one containing
	 * decode(11472), stops here. Otherwise the first call builds the view and later calls update
	 * it, with exceptions logged rather than thrown.
	 */
	public void refreshData() {
		hisString = this.getClientId();
		if (!chkClientId(hisString)) {

			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(26690), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			idBox.grabFocus();

			return;
		}
		if (this.getClientId().length() == 0 || this.getClientId().equalsIgnoreCase(StringDecoder.decode(5427))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
			idBox.requestFocus();
			return;
		}

		if (queryStringVectors != null) {
			queryStringVectors.clear();
		}
		queryStringVectors = new Vector(Arrays.asList(refresh()));
		if (queryStringVectors.size() == 0) {
			return;
		}
		if (queryStringVectors.contains(StringDecoder.decode(11472))) {
			return;
		}
		try {
			if (!focusVal) {
				drawMyTable();
			} else {
				formTable();
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * True when the whole id matches the decode(26763) regular expression, because String.matches
	 * requires a full match. A null id throws.
	 */
	private boolean chkClientId(String tempClientId) {
		boolean retVal = false;
		if ((tempClientId.matches(StringDecoder.decode(26763)))) {
			retVal = true;
		}
		return retVal;
	}

	/**
	 * Sends decode(-8206), the client id and the five filter selections joined by decode(4400),
	 * and turns the reply into records. An error prefix, decode(30), an empty reply and decode(40)
	 * each yield the decode(34) marker. Otherwise the part before decode(20559) holds records
	 * separated by decode(4402), and the part after it holds the time and date, split at
	 * decode(2557) and shown in label2.
	 */
	private Object[] refresh() {
		String typeSel = (String) totalEntityTypes.getSelectedItem();
		String exchangeSel = (String) allEntityList.getSelectedItem();
		String productSel = (String) filterType.getSelectedItem();
		// The decode(98340) product choice is sent as decode(10661).
		if (productSel.equalsIgnoreCase(StringDecoder.decode(98340))) {
			productSel = StringDecoder.decode(10661);
		}
		String compVal = (String) tableDAta.getSelectedItem();
		String detailVal = (String) detailBox.getSelectedItem();
		String totalString = StringDecoder.decode(-8206) + this.getClientId() + StringDecoder.decode(4400) + typeSel + StringDecoder.decode(4400) + exchangeSel
				+ StringDecoder.decode(4400) + productSel + StringDecoder.decode(4400) + compVal + StringDecoder.decode(4400) + detailVal;
		String rootQuery = conInteractive.sendCommand(totalString);

		if (rootQuery.startsWith(StringDecoder.decode(7322))) {
			// Skips two characters from the prefix's position, which is index 0 because of the
			// startsWith check.
			String error = rootQuery.substring(rootQuery.indexOf(StringDecoder.decode(7322)) + 2);
			JOptionPane.showMessageDialog(SDataStore.parentFrame, error, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			// Clearing isEdit sends the next successful load through formTable's rebuilding
			// branch.
			isEdit = false;
			return new String[] { StringDecoder.decode(34)};
		}
		if (!rootQuery.equals(StringDecoder.decode(30)) && !rootQuery.equals("")) {
			if (rootQuery.equals(StringDecoder.decode(40))) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + this.getClientId(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
				return new String[] { StringDecoder.decode(34)};
			}
			String key = rootQuery.substring(0, rootQuery.indexOf(StringDecoder.decode(20559)));
			// The value starts two characters after the separator's position. A reply lacking
			// decode(20559) or decode(2557) throws StringIndexOutOfBoundsException from substring.
			String value = rootQuery.substring(rootQuery.indexOf(StringDecoder.decode(20559)) + 2);
			int indexTime = value.indexOf(StringDecoder.decode(2557));
			String timeS = value.substring(0, indexTime);
			String dateS = value.substring(indexTime + 1);
			label2.setText(StringDecoder.decode(-8199) + timeS + StringDecoder.decode(-8166) + dateS + StringDecoder.decode(2349));
			st = new StringTokenizer(key, StringDecoder.decode(4402));
			ArrayList deeo = new ArrayList();
			while (st.hasMoreTokens()) {
				deeo = recursor(st.nextToken(), deeo);
			}
			// When records arrived but every one was filtered out, the marker makes the view show
			// the empty panel instead of returning early.
			if (deeo.size() == 0 && key.length() != 0) {
				deeo.add(StringDecoder.decode(34));
			}
			st = null;
			return deeo.toArray();
		}
		return new String[] { StringDecoder.decode(34)};
	}

	/**
	 * Appends one record to deeo when it has at least seven decode(4400)-separated fields and
	 * passes two checks, and returns the same list. A record with fewer fields throws inside the
	 * try and adds the decode(34) marker instead. When the stored filter is not the decode(98340)
	 * choice, only records starting with the filter text are kept: with filter X, a record
	 * beginning XY is kept and one beginning Y is not. fillTableData later reads twelve fields.
	 */
	private ArrayList recursor(String op, ArrayList deeo) {
		StringTokenizer stT1 = new StringTokenizer(op, StringDecoder.decode(4400));
		try {
			stT1.nextToken();
			stT1.nextToken();
			stT1.nextToken();
			String NETQTY = stT1.nextToken();
			stT1.nextToken();
			String sellQty = stT1.nextToken();
			stT1.nextToken();
			// rows with both quantities empty are skipped
			if (NETQTY.equals(StringDecoder.decode(30)) && sellQty.equals(StringDecoder.decode(30))) {
				return deeo;
			}
			if (!getCustomized().equalsIgnoreCase(StringDecoder.decode(98340))) {
				if (op.startsWith(getCustomized())) {
					deeo.add(op);
				}
			} else {
				deeo.add(op);
			}
			return deeo;
		} catch (Exception e) {
			deeo.add(StringDecoder.decode(34));
			return deeo;
		}
	}

	/**
	 * Sets focusVal first, so every later refreshData goes through formTable, even when this call
	 * only shows the empty panel. With data, it replaces the placeholder with a freshly built
	 * table in the content pane and enables print and export.
	 */
	private void drawMyTable() {
		focusVal = true;
		if (queryStringVectors.contains(StringDecoder.decode(34))) {
			exportButton.setEnabled(false);
			save.setEnabled(false);
			showEmptyPanel();
		} else {
			if (jPanel4 != null) {
				con.remove(jPanel4);
			}
			menuCount = rowKeyCount();
			fillTableData(menuCount);
			createTable();
			showTable(menuCount);
			con.add(js);
			exportButton.setEnabled(true);
			save.setEnabled(true);
		}
		validate();
	}

	/**
	 * Picks one of three paths. With no table showing, it rebuilds the rows and re-adds the scroll
	 * pane, building the JTable only if none exists. With a table showing and the marker as
	 * result, it hides the table and shows the placeholder. Otherwise it refreshes the rows in
	 * place. With the marker and no table showing, only the buttons are disabled.
	 */
	private void formTable() {
		if (!isEdit) {
			if (queryStringVectors.contains(StringDecoder.decode(34))) {
				exportButton.setEnabled(false);
				save.setEnabled(false);
			} else {
				// Removing the placeholder before adding the scroll pane keeps the placeholder
				// from staying a child of the content pane.
				con.remove(jPanel4);
				menuCount = rowKeyCount();
				fillTableData(menuCount);
				if (!tableBuilt) {
					createTable();
				}
				showTable(menuCount);
				con.add(js);
				revalidate();
				exportButton.setEnabled(true);
				save.setEnabled(true);
			}
		} else if (queryStringVectors.contains(StringDecoder.decode(34))) {
			con.remove(js);
			jTable1.setVisible(false);
			exportButton.setEnabled(false);
			save.setEnabled(false);
			showEmptyPanel();
		} else {
			menuCount = rowKeyCount();
			exportButton.setEnabled(true);
			save.setEnabled(true);
			fillTableData(menuCount);
			showTable(menuCount);
		}
		validate();
	}

	/**
	 * Number of data rows, which is also the index of the totals row that fillTableData appends.
	 */
	private int rowKeyCount() {
		return queryStringVectors.size();
	}

	/**
	 * Shows the placeholder at the starting frame size and clears isEdit, so the next load with
	 * data takes formTable's rebuilding branch and adds the scroll pane again.
	 */
	private void showEmptyPanel() {
		con.add(jPanel4);
		setSize(850, 160);
		isEdit = false;
		jLabel12.setVisible(false);
	}

	/**
	 * Converts each record into a 17-cell row and appends a totals row. A record needs twelve
	 * decode(4400)-separated fields: the 1st to 4th, 6th and 8th are copied as text; the 5th, 7th,
	 * 9th and 10th are formatted as prices; the 11th and 12th are the unrealized and realized
	 * values. A missing field throws NoSuchElementException and a non-numeric price throws
	 * NumberFormatException.
	 */
	private void fillTableData(int rowCount) {
		String[][] dummyArray = new String[rowCount + 1][17];
		rowKeys.clear();
		double totalRealized = 0.0;
		double totalUnrealized = 0.0;
		double totalNet = 0.0;
		DecimalFormat priceFormatter = SDataStore.priceFormat;
		for (int x = 0; x < queryStringVectors.size(); x++) {
			qtyField.setText("");
			String productDetail = (String) queryStringVectors.elementAt(x);
			st = new StringTokenizer(productDetail, StringDecoder.decode(4400));
			dummyArray[x][0] = st.nextToken();
			dummyArray[x][1] = st.nextToken();
			// The row key is built from the raw column 0 and column 1 texts.
			rowKeys.add(dummyArray[x][0] + StringDecoder.decode(4402) + dummyArray[x][1]);
			dummyArray[x][2] = st.nextToken();
			dummyArray[x][3] = st.nextToken();
			dummyArray[x][4] = priceFormatter.format(Double.parseDouble(st.nextToken()));
			dummyArray[x][5] = st.nextToken();
			dummyArray[x][6] = priceFormatter.format(Double.parseDouble(st.nextToken()));
			dummyArray[x][7] = st.nextToken();
			dummyArray[x][8] = priceFormatter.format(Double.parseDouble(st.nextToken()));
			dummyArray[x][9] = priceFormatter.format(Double.parseDouble(st.nextToken()));
			double unrealized = Double.parseDouble(st.nextToken());
			double realized = Double.parseDouble(st.nextToken());
			// Net is realized plus unrealized. For example, unrealized 120.5 and realized −20.5
			// give 100, and two rows with nets of 100 and 50 give a totals net of 150.
			double net = realized + unrealized;
			totalRealized += realized;
			totalUnrealized += unrealized;
			dummyArray[x][10] = priceFormatter.format(unrealized);
			dummyArray[x][11] = priceFormatter.format(realized);
			dummyArray[x][12] = priceFormatter.format(net);
			// Action cells are set only when exitOnError is false. A flat position, where column 3
			// equals column 5 as ints, gets decode(9754) in column 13. An open position outside
			// the first exchange choice and without the decode(5961) prefix gets decode(9771) in
			// column 15 when HVaR is set or mode2 is positive. Everything else stays blank. With
			// exitOnError set, columns 13 to 15 stay null, and the 13-column TableModel does not
			// copy them.
			if (!SDataStore.exitOnError) {
				if (Integer.parseInt(dummyArray[x][3]) - Integer.parseInt(dummyArray[x][5]) == 0) {
					dummyArray[x][13] = String.valueOf(StringDecoder.decode(9754));
					dummyArray[x][14] = "";
					dummyArray[x][15] = "";
				} else if (!allEntityList.getSelectedItem().toString().equals(StringDecoder.decode(-8274)) && !dummyArray[x][0].startsWith(StringDecoder.decode(5961))) {
					dummyArray[x][13] = "";
					dummyArray[x][14] = "";
					if (!SDataStore.HVaR && SDataStore.mode2 <= 0) {
						dummyArray[x][15] = "";
					} else
						dummyArray[x][15] = StringDecoder.decode(9771);

				} else {
					dummyArray[x][13] = "";
					dummyArray[x][14] = "";
					dummyArray[x][15] = "";
				}
			}
			// Every data row gets decode(9774) in column 16; the renderer and the click handler
			// use column 7 to decide whether it is active.
			dummyArray[x][16] = StringDecoder.decode(9774);
			totalNet += net;
			st = null;
		}
		// qtyField is enabled only outside the first exchange choice, matching keyTyped.
		if (allEntityList.getSelectedItem().toString().equals(StringDecoder.decode(-8274))) {
			qtyField.setEnabled(false);
		} else {
			qtyField.setEnabled(true);
		}
		// last row holds the totals
		dummyArray[rowCount][0] = "";
		dummyArray[rowCount][1] = "";
		dummyArray[rowCount][2] = "";
		dummyArray[rowCount][3] = "";
		dummyArray[rowCount][4] = "";
		dummyArray[rowCount][5] = "";
		dummyArray[rowCount][6] = "";
		dummyArray[rowCount][7] = "";
		dummyArray[rowCount][8] = "";
		// The totals row carries decode(9782) in column 9, which setComboRenderer checks to
		// recognise it.
		dummyArray[rowCount][9] = StringDecoder.decode(9782);
		dummyArray[rowCount][10] = priceFormatter.format(totalUnrealized);
		dummyArray[rowCount][11] = priceFormatter.format(totalRealized);
		dummyArray[rowCount][12] = priceFormatter.format(totalNet);
		dummyArray[rowCount][13] = "";
		dummyArray[rowCount][14] = "";
		dummyArray[rowCount][15] = "";
		dummyArray[rowCount][16] = "";
		myTableModel.setData(dummyArray);
	}

	/**
	 * Creates the JTable with a groupable header, editing that starts on selection and custom cell
	 * styling. It then wires the table through configureTable and wraps it in a scroll pane and a
	 * CSV helper limited to the first 13 columns. Marks tableBuilt so formTable does not build it
	 * again.
	 */
	private void createTable() {
		jTable1 = new JTable(myTableModel) {
			@Override
			protected JTableHeader createDefaultTableHeader() {
				// groupColumns casts the header to GroupableTableHeader, so this override must
				// stay.
				return new GroupableTableHeader(columnModel);
			}

			// Starts editing the newly selected cell and moves focus into its editor, so the user
			// can type into a quantity cell at once. isCellEditable limits this to columns 13 and
			// 14 of open rows.
			@Override
			public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
				super.changeSelection(rowIndex, columnIndex, toggle, extend);
				if (editCellAt(rowIndex, columnIndex)) {
					getEditorComponent().requestFocusInWindow();
				}
			}

			@Override
			public boolean editCellAt(int row, int column, EventObject e) {
				boolean result = super.editCellAt(row, column, e);
				final Component editor = getEditorComponent();

				if (editor != null && editor instanceof JTextComponent) {
					// An edit started in code has no event and selects its text at once. An edit
					// started by a key or mouse event selects through invokeLater, after that
					// event has been processed.
					if (e == null) {
						((JTextComponent) editor).selectAll();
					} else {
						SwingUtilities.invokeLater(new Runnable() {
							@Override
							public void run() {
								((JTextComponent) editor).selectAll();
							}
						});
					}
				}
				return result;
			}

			// Styles each cell in a fixed order where later rules win: selection green, then the
			// totals colour or the button look of columns 0 and 16, tooltips, the raised look and
			// square-off colour of column 15, green again outside columns 13 to 16, the yellow
			// blank quantity cell, and centred text in the two button columns. Each applied font
			// rule drops one point; for column 15 with text and exitOnError false, a 12-point font
			// ends at 10.
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int Index_row, int Index_col) {
				Component comp = super.prepareRenderer(renderer, Index_row, Index_col);
				Font font = comp.getFont();
				int size = font.getSize() - 1;
				Font fonte = new Font(font.getFamily(), font.getStyle(), size);
				String squareOff = String.valueOf(jTable1.getValueAt(Index_row, Index_col));
				// Columns 0 to 2 are left-aligned and 3 to 12 right-aligned. This runs after
				// setComboRenderer's own alignment, so it overrides that renderer's left alignment
				// for columns 3 to 8.
				if (Index_col == 0 || Index_col == 1 || Index_col == 2) {
					((JLabel) comp).setHorizontalAlignment(SwingConstants.LEFT);
				} else if (Index_col == 3 || Index_col == 4 || Index_col == 5 || Index_col == 6 || Index_col == 7 || Index_col == 8 || Index_col == 9 || Index_col == 10 || Index_col == 11 || Index_col == 12) {
					((JLabel) comp).setHorizontalAlignment(SwingConstants.RIGHT);
				}
				if (jTable1.getSelectedRow() == Index_row) {
					comp.setBackground(Color.green);
				}
				// The last row is the totals row and gets only its background colour, skipping the
				// button styling.
				if (Index_row == tableRowCount() - 1) {
					comp.setBackground(new Color(0xa3a3d1));
				} else if (Index_col == 0 || (Index_col == 16 && Index_row != myTableModel.getRowCount() - 1)) {
					// Column 16 looks pressed and grey when column 7 is zero, which is also when
					// the click handler ignores it, and raised otherwise. Column 7 must parse as a
					// long here.
					if (Index_col == 16 && Long.parseLong(String.valueOf(myTableModel.getValueAt(Index_row, 7))) == 0) {
						((JComponent) comp).setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, new Color(0xffffff), new Color(0x8e8e8e), new Color(0x8e8e8e), new Color(0xcecfce)));
						comp.setForeground(Color.gray);
					} else {
						((JComponent) comp).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(0xffffff), new Color(0x8e8e8e), new Color(0x8e8e8e), new Color(0xcecfce)));
						comp.setForeground(Color.black);
					}
					comp.setBackground(new Color(0xcecfce));
					comp.setFont(fonte);
				} else {
					comp.setForeground(Color.black);
					((JComponent) comp).setBackground(Color.WHITE);
				}
				// Tooltips go only to non-empty cells of column 15 and of the last action column
				// outside the totals row. Other cells get an empty tooltip, so a reused renderer
				// component does not keep an old one.
				if (Index_col == 15 && !squareOff.equals("") && Index_row != jTable1.getRowCount() - 1) {
					((JComponent) comp).setToolTipText(StringDecoder.decode(109850));
				} else if (Index_col == columnOffset + 16 && !squareOff.equals("") && Index_row != jTable1.getRowCount() - 1) {
					((JComponent) comp).setToolTipText(StringDecoder.decode(109900));
				} else {
					((JComponent) comp).setToolTipText("");
				}
				if (Index_col == 15 && !(((String) getValueAt(Index_row, Index_col)).equals(""))) {
					((JComponent) comp).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(0xffffff), new Color(0x8e8e8e), new Color(0x8e8e8e), new Color(0xcecfce)));
					comp.setForeground(Color.black);
					comp.setBackground(new Color(0xcecfce));
					Font font2 = comp.getFont();
					int size2 = font2.getSize() - 1;
					fonte = new Font(font2.getFamily(), font2.getStyle(), size2);
					comp.setFont(fonte);
				}
				if (Index_col == 15 && SDataStore.exitOnError == false && !(((String) getValueAt(Index_row, Index_col)).equals(""))) {
					int opening = 0;
					try {
						// decode(4905) is stripped before parsing. If either quantity fails to
						// parse, opening stays 0 and the square-off colour is not applied.
						opening = Integer.parseInt(((String) getValueAt(Index_row, 3)).replace(StringDecoder.decode(4905), "")) - Integer.parseInt(((String) getValueAt(Index_row, 5)).replace(StringDecoder.decode(4905), ""));
					} catch (Exception e) {
					}
					if (opening != 0) {
						((JComponent) comp).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(0xffffff), new Color(0x8e8e8e), new Color(0x8e8e8e), new Color(0xcecfce)));
						comp.setBackground(SDataStore.squareOffColor);
						comp.setForeground(Color.black);
					}
					Font font3 = comp.getFont();
					int size3 = font3.getSize() - 1;
					fonte = new Font(font3.getFamily(), font3.getStyle(), size3);
					comp.setFont(fonte);
				}
				if (jTable1.getSelectedRow() == Index_row) {
					if (Index_col != 13 && Index_col != 14 && Index_col != 15 && Index_col != 16)
						comp.setBackground(Color.green);
				}

				// When HVaR is set or mode2 is positive, a blank column 13 cell outside the totals
				// row is painted yellow and sunken.
				if ((SDataStore.HVaR || SDataStore.mode2 > 0) && Index_col == 13 && squareOff.equals("") && Index_row != jTable1.getRowCount() - 1) {
					((JComponent) comp).setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, new Color(0xffffff), new Color(0x8e8e8e), new Color(0x8e8e8e), new Color(0xcecfce)));
					((JComponent) comp).setBackground(Color.yellow);
				}
				if (Index_col == 15 || Index_col == columnOffset + 16) {
					((JLabel) comp).setHorizontalAlignment(SwingConstants.CENTER);
				}
				return comp;
			}
		};
		configureTable();
		js = new JScrollPane(jTable1);
		jtableCSV = new JTable2CSV(jTable1);
		jtableCSV.setHeaders(columns);
		jtableCSV.setColumnCount(13);
		tableBuilt = true;
	}

	/**
	 * Installs header renderers and column groups, binds the arrow keys, sets widths and the
	 * column 13 editor in the editing modes, adds the hover and click handlers, and selects cell
	 * 0,0. groupColumns runs before the width block, so in the editing modes the qtyField editor
	 * replaces the digit-only editor that groupColumns put on column 13.
	 */
	private void configureTable() {
		setHeaderRenderers();
		groupColumns(jTable1);
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		Enumeration tableColumns = jTable1.getColumnModel().getColumns();
		while (tableColumns.hasMoreElements()) {
			((TableColumn) tableColumns.nextElement()).setHeaderRenderer(renderer);
		}
		jTable1.getTableHeader().setReorderingAllowed(false);
		jTable1.setPreferredScrollableViewportSize(new Dimension(780, 350));
		jTable1.addKeyListener(this);
		// Up and Down move the row selection only while qtyField lacks focus; when qtyField has
		// focus, the arrows are left to keyPressed for stepping the quantity. Up stops at row 0,
		// and Down can reach the totals row but not go past it.
		jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), StringDecoder.decode(9581));
		jTable1.getActionMap().put(StringDecoder.decode(9581), new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent ae) {
				if (!qtyField.hasFocus()) {
					int selectedRow = jTable1.getSelectedRow();
					if (selectedRow > 0) {
						jTable1.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
					}
				}
			}
		});
		jTable1.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), StringDecoder.decode(9584));
		jTable1.getActionMap().put(StringDecoder.decode(9584), new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent ae) {
				if (!qtyField.hasFocus()) {
					int selectedRow = jTable1.getSelectedRow();
					if (selectedRow < jTable1.getRowCount() - 1) {
						jTable1.setRowSelectionInterval(selectedRow + 1, selectedRow + 1);
					}
				}
			}
		});
		// Removed before the conditional add, so building the table again leaves qtyField with one
		// listener.
		qtyField.removeKeyListener(this);
		// Java precedence groups this as mode2 of 0 with HVaR, or positive mode2 with exitOnError
		// false.
		if (SDataStore.mode2 == 0 && SDataStore.HVaR || SDataStore.mode2 > 0 && !SDataStore.exitOnError) {
			jTable1.getColumnModel().getColumn(13).setPreferredWidth(65);
			jTable1.getColumnModel().getColumn(15).setPreferredWidth(40);
			jTable1.getColumnModel().getColumn(16).setPreferredWidth(45);
			jTable1.getColumnModel().getColumn(2).setPreferredWidth(60);
			jTable1.getColumnModel().getColumn(3).setPreferredWidth(45);
			jTable1.getColumnModel().getColumn(4).setPreferredWidth(35);
			jTable1.getColumnModel().getColumn(5).setPreferredWidth(35);
			jTable1.getColumnModel().getColumn(6).setPreferredWidth(35);
			jTable1.getColumnModel().getColumn(7).setPreferredWidth(35);
			jTable1.getColumnModel().getColumn(8).setPreferredWidth(45);
			jTable1.getColumnModel().getColumn(9).setPreferredWidth(40);
			jTable1.getColumnModel().getColumn(11).setPreferredWidth(50);
			jTable1.getColumnModel().getColumn(12).setPreferredWidth(55);
			jTable1.getColumnModel().getColumn(10).setPreferredWidth(65);
			jTable1.getColumnModel().getColumn(1).setPreferredWidth(35);
			jTable1.getColumnModel().getColumn(14).setPreferredWidth(45);
			jTable1.getColumnModel().getColumn(13).setCellEditor(new DefaultCellEditor(qtyField));
			jTable1.setCellSelectionEnabled(true);
			qtyField.addKeyListener(this);
		}
		jTable1.getColumnModel().getColumn(0).setPreferredWidth(200);
		jTable1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Shows a hand cursor over an action cell whose row has a non-zero column 7: a cell in
		// column 13, 15 or 16 holding decode(9771) or starting with decode(9774). Other cells,
		// rows whose column 0 is decode(9782), a negative mode2, or a positive mode2 with
		// exitOnError set all get the default cursor.
		jTable1.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent event) {
				int x = event.getX();
				int y = event.getY();
				int col = columnAt(x, y);
				int row = rowAt(x, y);
				String firstCell = ((String) jTable1.getValueAt(row, 0)).trim();
				if (SDataStore.mode2 != 0 && (SDataStore.mode2 <= 0 || SDataStore.exitOnError)) {
					setCursor(Cursor.getDefaultCursor());
				} else {
					String cell = cellText(row, col);
					if (col != 15 && col != 16 && col != 13 || !cell.equals(StringDecoder.decode(9771)) && !cell.startsWith(StringDecoder.decode(9774))
							|| firstCell.equals(StringDecoder.decode(9782))) {
						setCursor(Cursor.getDefaultCursor());
					} else if (Integer.parseInt(cellText(row, 7).replace(StringDecoder.decode(4905), "")) != 0) {
						setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					} else {
						setCursor(Cursor.getDefaultCursor());
					}
				}
			}
		});
		jTable1.addMouseListener(new MouseAdapter() {
			// Outside mode 0, refuses to act when the id field no longer matches the id of the
			// last load. A click on column 0 of a data row opens commodity info. The other actions
			// need mode 0, or a positive mode2 without exitOnError, and a row whose column 0 is
			// not decode(9782).
			@Override
			public void mouseClicked(MouseEvent event) {
				int x = event.getX();
				int y = event.getY();
				int row = rowAt(x, y);
				int col = columnAt(x, y);
				int rowCount = tableRowCount();
				String contract = cellText(row, 0);
				String exchange = cellText(row, 1);
				if (SDataStore.mode2 != 0 && !hisString.equals(getClientId())) {
					SDataStore.parentFrame.showMessage(StringDecoder.decode(20583), StringDecoder.decode(5564));
					return;
				}
				if (col == 0 && row != rowCount - 1) {
					SDataStore.parentFrame.showCommodityInfo(contract, exchange);
				}
				String firstCell = ((String) jTable1.getValueAt(row, 0)).trim();
				if ((SDataStore.mode2 == 0 || SDataStore.mode2 > 0 && !SDataStore.exitOnError) && !firstCell.equals(StringDecoder.decode(9782))) {
					if (SDataStore.HVaR || SDataStore.mode2 > 0) {
						// Column 13 is put into edit mode only under the second exchange choice.
						if (col == 13 && allEntityList.getSelectedItem().toString().equals(StringDecoder.decode(4841))) {
							myTableModel.isCellEditable(row, col);
							jTable1.setCellSelectionEnabled(true);
							jTable1.changeSelection(row, 13, true, false);
							jTable1.requestFocus();
							jTable1.setSurrendersFocusOnKeystroke(true);
							jTable1.setDragEnabled(true);
						}
						String actionCell = (String) jTable1.getValueAt(row, 15);
						String contractCell = (String) jTable1.getValueAt(row, 0);
						// Column 15 acts only when it holds decode(9771) and the open quantity,
						// column 3 minus column 5, is not zero.
						if (actionCell.equals(StringDecoder.decode(9771)) && col == 15
								&& Integer.parseInt(cellText(row, 3).replace(StringDecoder.decode(4905), ""))
										- Integer.parseInt(cellText(row, 5).replace(StringDecoder.decode(4905), "")) != 0) {
							StringBuffer buffer = new StringBuffer();
							String clientId = getClientId();
							String exchangeCell = (String) jTable1.getValueAt(row, 1);
							String productCell = (String) jTable1.getValueAt(row, 2);
							// The target product comes from this row's combo, which the column 14
							// renderer creates.
							String targetProduct = comboEditor[row].getSelectedItem().toString();
							String qtyText = (String) jTable1.getValueAt(row, 13);
							String firstQty = (String) jTable1.getValueAt(row, 3);
							String secondQty = (String) jTable1.getValueAt(row, 5);
							double price = 0.0;
							try {
								price = Double.parseDouble(jTable1.getValueAt(row, 8).toString().replace(StringDecoder.decode(4905), ""));
							} catch (Exception e) {
							}
							// Checks the lot count in this order: blank, non-numeric, not
							// positive, then larger than the open quantity. With column 3 at 10
							// and column 5 at 4, the open quantity is 6, so 7 lots are refused and
							// 6 accepted. An all-digit value too long for a long leaves lots at 0
							// and is refused as not positive.
							if (qtyText == null || qtyText.trim().length() == 0) {
								JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11134), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
								return;
							}
							long openQty = Long.parseLong(firstQty) - Long.parseLong(secondQty);
							long lots = 0L;
							try {
								lots = Long.parseLong(qtyText);
							} catch (NumberFormatException e) {
								boolean allDigits = true;
								for (int counter = 0; counter < qtyText.length(); counter++) {
									if (!Character.isDigit(qtyText.charAt(counter))) {
										allDigits = false;
										break;
									}
								}
								if (!allDigits) {
									JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11180), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
									return;
								}
							}
							if (lots <= 0L) {
								JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11247), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
								return;
							}
							if (lots > Math.abs(openQty)) {
								JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11326), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
								return;
							}
							// One trailing character is dropped when the contract ends with
							// decode(5816) or decode(11472).
							String contractKey = !contractCell.endsWith(StringDecoder.decode(5816)) && !contractCell.endsWith(StringDecoder.decode(11472)) ? contractCell
									: contractCell.substring(0, contractCell.length() - 1);
							String alias = null;
							// An alias is looked up only for contracts in one of the four alias
							// sets. The resulting text must split on decode(5391) into at least
							// three tokens, or five when the instrument starts with decode(5961).
							if (SDataStore.primaryAliasContracts.contains(contractKey) || SDataStore.secondaryAliasContracts.contains(contractKey)
									|| SDataStore.tertiaryAliasContracts.contains(contractKey) || SDataStore.extraAliasContracts.contains(contractKey)) {
								alias = (String) SDataStore.contractAliasMap.get(contractKey);
							}
							if (alias == null) {
								alias = contractKey;
							}
							StringTokenizer tokenizer = new StringTokenizer(alias, StringDecoder.decode(5391));
							String instrument = tokenizer.nextToken();
							String symbol = tokenizer.nextToken();
							String expiry = tokenizer.nextToken();
							if (instrument.startsWith(StringDecoder.decode(5961))) {
								tokenizer.nextToken();
								tokenizer.nextToken();
							}
							if (symbol.indexOf(StringDecoder.decode(11472)) != -1) {
								symbol = symbol.replace(StringDecoder.decode(11472), StringDecoder.decode(5391));
							}
							if (buffer.length() > 0) {
								buffer.delete(0, buffer.length());
							}
							// The record pairs decoded labels with the client, contract, exchange,
							// product, target product and lot count. It goes to
							// parentFrame.sendRequest before any order command is sent.
							buffer.append(StringDecoder.decode(11474));
							buffer.append(clientId);
							buffer.append(StringDecoder.decode(11487));
							buffer.append(contractKey);
							buffer.append(StringDecoder.decode(11500));
							buffer.append(exchangeCell);
							buffer.append(StringDecoder.decode(11513));
							buffer.append(productCell);
							buffer.append(StringDecoder.decode(11531));
							buffer.append(targetProduct);
							buffer.append(StringDecoder.decode(11548));
							buffer.append(lots);
							buffer.append(StringDecoder.decode(7252));
							String record = buffer.toString();
							buffer.delete(0, buffer.length());
							String[] entry = { StringDecoder.decode(11556), record};
							SDataStore.parentFrame.sendRequest(entry);
							SDataStore.parentFrame.fileYear = null;
							int orderMode = SDataStore.orderMode;
							String response = "";
							try {
								// Order mode 0 sends the command and reports the reply; any other
								// mode only moves the selection to column 12.
								if (orderMode == 0) {
									if (instrument.startsWith(StringDecoder.decode(5818))) {
										// The quantity sent is lots × the lot size of this row's
										// packet. The value sent is
										// lots × the column-8 price, and the side follows the sign
										// of the open quantity. Only instruments with the
										// decode(5818) prefix send a request; others keep an empty
										// response and reach the final branch.
										packetCommodity rowPacket = packetForRow(row);
										response = conInteractive.sendCommand(StringDecoder.decode(11591) + clientId + StringDecoder.decode(4400) + instrument + StringDecoder.decode(5391) + symbol
												+ StringDecoder.decode(5391) + expiry + StringDecoder.decode(4400) + productCell + StringDecoder.decode(4400) + targetProduct
												+ StringDecoder.decode(4400)
												+ Math.abs(lots * rowPacket.lotSize)
												+ StringDecoder.decode(4400) + Math.abs(lots * price) + StringDecoder.decode(4400)
												+ (openQty < 0L ? StringDecoder.decode(4898) : StringDecoder.decode(4837)) + StringDecoder.decode(4400) + exchangeCell
												+ StringDecoder.decode(109845));
									}
									// decode(40) reports the client, an error prefix shows its
									// second decode(4400) field and reloads, and decode(5816)
									// shows a fixed message. Any other reply is shown as
									// information, followed by a reload and focus on the refresh
									// button.
									if (response.equals(StringDecoder.decode(40))) {
										JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11598) + clientId, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
									} else if (response.startsWith(StringDecoder.decode(7322))) {
										StringTokenizer stn = new StringTokenizer(response, StringDecoder.decode(4400));
										stn.nextToken();
										JOptionPane.showMessageDialog(SDataStore.parentFrame, stn.nextToken(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
										refreshData();
									} else if (response.equals(StringDecoder.decode(5816))) {
										SDataStore.parentFrame.showMessage(StringDecoder.decode(7378), StringDecoder.decode(7433));
									} else {
										if (StringDecoder.decode(11668).equalsIgnoreCase(response)) {
											response = StringDecoder.decode(11679);
										}
										JOptionPane.showMessageDialog(SDataStore.parentFrame, response, StringDecoder.decode(11727), JOptionPane.INFORMATION_MESSAGE);
										refreshData();
										refresh.requestFocus();
									}
								} else {
									jTable1.setCellSelectionEnabled(true);
									jTable1.changeSelection(row, 12, true, false);
									jTable1.requestFocus();
									jTable1.setSurrendersFocusOnKeystroke(true);
								}
							} catch (Exception e) {
								JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11736), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
								SDataStore.logger.logError(StringDecoder.decode(4404), e);
							}
						}
					}
					// Column 16 starts squareOff on a click whose count is 1, on a data row with a
					// non-zero column 7, so the second click of a double click is ignored.
					if (col == 16 && Long.parseLong(String.valueOf(myTableModel.getValueAt(row, 7))) != 0L && row != rowCount - 1 && event.getClickCount() == 1) {
						squareOff(row);
					}
				}
			}
		});
		// Starts with cell 0,0 selected, so the arrow actions have a row to move from.
		jTable1.setColumnSelectionInterval(0, 0);
		jTable1.setRowSelectionInterval(0, 0);
	}

	/**
	 * Writes columns 0 to 11 as delimited text. The header line holds the column names with
	 * decode(42) replaced by decode(2557); each table row, the totals included, follows as one
	 * line. Fields are joined by decode(4905) and lines end with decode(42). decode(4905) is
	 * stripped from cell values and null cells become empty. The text is saved through
	 * parentFrame.saveFile under SDataStore.baseDir2, and failures are shown and logged.
	 */
	private void showNextFi(String fileName, JFrame parent) {
		StringBuffer dataBuf = new StringBuffer();
		try {
			if (fileName.startsWith(StringDecoder.decode(-8270))) {
				dataBuf.delete(0, dataBuf.length());
				int cols = 12;
				int rows = jTable1.getRowCount();
				for (int counter = 0; counter < cols; counter++) {
					dataBuf.append(jTable1.getColumnName(counter).replaceAll(StringDecoder.decode(42), StringDecoder.decode(2557)));
					if (counter < cols - 1) {
						dataBuf.append(StringDecoder.decode(4905));
					}
				}
				dataBuf.append(StringDecoder.decode(42));
				for (int counter = 0; counter < rows; counter++) {
					for (int counter2 = 0; counter2 < cols; counter2++) {
						String val = (String) jTable1.getValueAt(counter, counter2);
						dataBuf.append((val == null) ? "" : val.replaceAll(StringDecoder.decode(4905), ""));
						if (counter2 < cols - 1) {
							dataBuf.append(StringDecoder.decode(4905));
						}
					}
					dataBuf.append(StringDecoder.decode(42));
				}
				String err = dataBuf.toString();
				dataBuf.delete(0, dataBuf.length());
				SDataStore.parentFrame.saveFile(SDataStore.baseDir2 + fileName, err, parent);
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(parent, StringDecoder.decode(10773), StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Asks the server through requestSquareOff whether the row can be squared off, and reads the
	 * reply as a type and a message separated by decode(4400). Type decode(32) opens the symbol
	 * window and schedules order entry; type decode(34) shows the message. Returns true only for
	 * the first type, and false after any exception, such as a reply with a single field.
	 */
	private boolean squareOff(int selRow) {
		try {
			boolean pan = false;
			String sClientId = this.getClientId();
			String sContractStr = (String) myTableModel.getValueAt(selRow, 0);
			String sExch = (String) myTableModel.getValueAt(selRow, 1);
			String sProduct = (String) myTableModel.getValueAt(selRow, 2);
			String sQuantity = (String) myTableModel.getValueAt(selRow, 7);
			String cpName = requestSquareOff(sClientId, sContractStr, sExch, sProduct, sQuantity);
			if (cpName != null && !"".equals(cpName)) {
				StringTokenizer st1 = new StringTokenizer(cpName, StringDecoder.decode(4400));
				String type = st1.nextToken();
				String message = st1.nextToken();

				if (StringDecoder.decode(32).equalsIgnoreCase(type)) {
					SDataStore.parentFrame.showSymbol(sContractStr, sExch, true);
					// the order entry window is opened once the quote window is up
					squareOffTimer = new Timer(500, new ActionListener() {
						@Override
						public void actionPerformed(ActionEvent ae) {
							SDataStore.parentFrame.quoteFrame.moveToFront();
							String temp = StringDecoder.decode(4907);
							String time = StringDecoder.decode(4907);
							// The order defaults for contract and exchange split at the first
							// decode(4402) into temp and time, which are both decode(4907) when no
							// entry exists. The negative branch passes time and the other branch
							// passes temp.
							String result = (String) SDataStore.orderDefaults.get(sContractStr + StringDecoder.decode(20666) + sExch);
							if (result != null && result.length() > 0) {
								temp = result.substring(0, result.indexOf(StringDecoder.decode(4402)));
								time = result.substring(result.indexOf(StringDecoder.decode(4402)) + 1);
							}

							if (squareOffTimer != null) {
								// Column 7 is read again when the timer fires. A negative value
								// opens decode(4894) with a leading decode(5391) removed from the
								// quantity; otherwise decode(4900) opens with the quantity
								// unchanged.
								if (Long.parseLong(String.valueOf(myTableModel.getValueAt(selRow, 7))) < 0L) {
									SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4894), sClientId, sExch, sContractStr, sProduct,
											sQuantity.startsWith(StringDecoder.decode(5391)) ? sQuantity.substring(1) : sQuantity, time,
											StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
											StringDecoder.decode(4907), 0, 0, StringDecoder.decode(29003));
									SDataStore.parentFrame.orderEntry.symbolBox.setEditable(false);
									SDataStore.parentFrame.orderEntry.marketBox.setEnabled(false);
									SDataStore.parentFrame.orderEntry.quantityField.requestFocus();
									SDataStore.parentFrame.orderEntry.exchangeBox.setEnabled(false);
									SDataStore.parentFrame.orderEntry.productBox.setEnabled(false);
									SDataStore.parentFrame.orderEntry.sideBox.setEnabled(false);
								} else {
									SDataStore.parentFrame.openOrderEntry(StringDecoder.decode(4900), sClientId, sExch, sContractStr, sProduct, sQuantity, temp,
											StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
											StringDecoder.decode(4907), 0, 0, StringDecoder.decode(29003));
									SDataStore.parentFrame.orderEntry.symbolBox.setEditable(false);
									SDataStore.parentFrame.orderEntry.marketBox.setEnabled(false);
									SDataStore.parentFrame.orderEntry.exchangeBox.setEnabled(false);
									SDataStore.parentFrame.orderEntry.productBox.setEnabled(false);
									SDataStore.parentFrame.orderEntry.sideBox.setEnabled(false);
									SDataStore.parentFrame.orderEntry.quantityField.requestFocus();
								}
							}
							// Stopping here makes the repeating Swing timer fire just once.
							stopSquareOffTimer();
						}
					});
					squareOffTimer.start();
					pan = true;
				} else if (StringDecoder.decode(34).equalsIgnoreCase(type)) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame, message, StringDecoder.decode(11792), JOptionPane.INFORMATION_MESSAGE);
					pan = false;
				}
			}
			return pan;
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);

			return false;
		}
	}

	/**
	 * Stops and clears the timer when it is running; a null timer raises a NullPointerException,
	 * which is logged.
	 */
	private void stopSquareOffTimer() {

		try {
			if (squareOffTimer.isRunning()) {
				squareOffTimer.stop();
				squareOffTimer = null;
			}
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Sends decode(-8161) with the client, exchange, product, contract, current exchange choice
	 * and quantity, and returns the reply text. decode(5816), an error prefix and decode(40) are
	 * reported to the user and give an empty string, as does a null or empty reply. A reply equal
	 * to decode(8813) repeats the request, for as long as that reply comes back.
	 */
	protected String requestSquareOff(String clientId, String contract, String exchange, String product, String quantity) {
		boolean edit;
		String report = "";

		// the request is repeated while the server asks for a retry
		do {
			edit = false;
			String exchangeSel = (String) allEntityList.getSelectedItem();

			String response = conInteractive.sendCommand(StringDecoder.decode(-8161) + clientId + StringDecoder.decode(4400) + exchange + StringDecoder.decode(4400) + product
					+ StringDecoder.decode(4400) + contract + StringDecoder.decode(4400) + exchangeSel + StringDecoder.decode(4400) + quantity);
			if ((response != null) && (response.length() > 0)) {
				if (response.equals(StringDecoder.decode(5816))) {
					SDataStore.parentFrame.showMessage(StringDecoder.decode(7378), StringDecoder.decode(7433));
					return "";
				}
				if (response.startsWith(StringDecoder.decode(7322))) {
					StringTokenizer stn = new StringTokenizer(response, StringDecoder.decode(4400));
					stn.nextToken();
					JOptionPane.showMessageDialog(SDataStore.parentFrame, stn.nextToken(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
					return "";
				}
				if (response.equals(StringDecoder.decode(40))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-8154) + this.getClientId(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
					return "";
				}
				if (response.equals(StringDecoder.decode(8813))) {
					edit = true;
				} else {
					report = response;
				}
			} else {
				report = "";
			}
		} while (edit);
		return report;
	}

	/**
	 * Installs a renderer that left-aligns text. For column 14, with HVaR set in mode 0 or with a
	 * positive mode2, it paints a per-row combo instead. The totals row, recognised by
	 * decode(9782) in column 9, gets plain text.
	 */
	private void setComboRenderer(TableColumn column) {
		column.setCellRenderer(new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
				Component renderComp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				StringDecoder.decode(2557);
				boolean isPrintable = true;
				String issym;

				try {
					issym = ((String) jTable1.getValueAt(row, 9)).trim();
				} catch (NullPointerException e) {
					issym = "";
				}
				if (issym.equals(StringDecoder.decode(9782)))
					isPrintable = false;

				if (isPrintable && (SDataStore.mode2 == 0 && SDataStore.HVaR || SDataStore.mode2 > 0)) {
					if (column == 14) {
						String opening = ((String) jTable1.getValueAt(row, 13)).trim();

						Vector records = new Vector(2);
						// Rows whose column 13 holds decode(9742) or decode(9754) show plain text.
						// Other rows get a combo offering the opposite of column 2: decode(5462)
						// when column 2 is decode(98393), and decode(98393) for anything else. The
						// combo is created once per row and reused until setData reallocates
						// comboEditor.
						if (!opening.equals(StringDecoder.decode(9742)) && !opening.equals(StringDecoder.decode(9754))) {
							if ((((String) table.getValueAt(row, 2)).trim()).equalsIgnoreCase(StringDecoder.decode(98393))) {
								records.add(StringDecoder.decode(5462));
							} else {
								records.add(StringDecoder.decode(98393));
							}
							if (comboEditor[row] == null) {
								comboEditor[row] = new JComboBox(records);
							}
							return comboEditor[row];
						}
						return renderComp;
					}
					((JLabel) renderComp).setHorizontalAlignment(SwingConstants.LEFT);
					return renderComp;
				}
				((JLabel) renderComp).setHorizontalAlignment(SwingConstants.LEFT);
				return renderComp;
			}
		});
	}

	/**
	 * Sizes the frame for the data rows plus the totals row, shows the table and the disclaimer,
	 * and sets isEdit so later loads update in place.
	 */
	private void showTable(int rowCount) {
		jTable1.setModel(myTableModel);
		resizeForRows(rowCount + 1);
		jTable1.setVisible(true);
		isEdit = true;
		jLabel12.setVisible(true);
	}

	/**
	 * Puts the client id between two decoded strings after the frame title; nextFilter tests the
	 * result's prefix.
	 */
	private String getReportTitle() {
		return getTitle() + StringDecoder.decode(11016) + getClientId() + StringDecoder.decode(11019);
	}

	private void setClientId(String clientId) {
		accountid = clientId;
	}

	private void setLabel2(String typeCode) {
		entityTypeCode = typeCode;
	}

	private void setFilter(String filter) {
		filterValue = filter;
	}

	private void setExchangeCode(String code) {
		exchangeCode = code;
	}

	private String getCustomized() {
		return filterValue;
	}

	private void setProductCode(String code) {
		productCode = code;
	}

	/**
	 * In mode 0, returns the id chosen in idBox. Otherwise it returns the trimmed live text of the
	 * combo's editor, which can differ from the id of the last load.
	 */
	public String getClientId() {
		if (SDataStore.mode2 == 0) {
			return accountid;
		}
		return idText.getText().trim();
	}

	private int rowAt(int x, int y) {
		return jTable1.rowAtPoint(new Point(x, y));
	}

	private int columnAt(int x, int y) {
		return jTable1.columnAtPoint(new Point(x, y));
	}

	/**
	 * Casts the view's value to String; the cells hold strings, or null for action columns left
	 * unset.
	 */
	private String cellText(int row, int column) {
		return (String) jTable1.getValueAt(row, column);
	}

	/**
	 * Builds the commodityData key from column 1 and the tokens of column 0. With tokens F, S and
	 * T: if F starts with decode(5961), the key is column 1, decode(4400), F, decode(5391), S. If
	 * F starts with decode(5822), it is column 1, decode(29019), S, decode(5391), T. Otherwise
	 * decode(29010) replaces decode(29019). Returns null when no packet has that key.
	 */
	private packetCommodity packetForRow(int row) {
		StringTokenizer tokens = new StringTokenizer(cellText(row, 0), StringDecoder.decode(5391));
		String first = tokens.nextToken();
		String second = tokens.nextToken();
		String third = tokens.nextToken();
		String searchKey;
		if (first.startsWith(StringDecoder.decode(5961))) {
			searchKey = cellText(row, 1) + StringDecoder.decode(4400) + first + StringDecoder.decode(5391) + second;
		} else if (first.startsWith(StringDecoder.decode(5822))) {
			searchKey = cellText(row, 1) + StringDecoder.decode(29019) + second + StringDecoder.decode(5391) + third;
		} else {
			searchKey = cellText(row, 1) + StringDecoder.decode(29010) + second + StringDecoder.decode(5391) + third;
		}
		return (packetCommodity) SDataStore.commodityData.get(searchKey);
	}

	private int tableRowCount() {
		return jTable1.getRowCount();
	}

	/**
	 * Adds header groups over columns 3–4, 5–6 and 7–8, each with the combo renderer. When
	 * exitOnError is false, it also adds a group over 13–14 that nests a group over 15–16, plus
	 * the editors for columns 13 and 14.
	 */
	private void groupColumns(JTable tmpTable) {

		TableColumnModel columnModel = jTable1.getColumnModel();
		ColumnGroup group3And4 = new ColumnGroup(StringDecoder.decode(98437));
		group3And4.addChild(columnModel.getColumn(3));
		group3And4.addChild(columnModel.getColumn(4));
		setComboRenderer(columnModel.getColumn(3));
		setComboRenderer(columnModel.getColumn(4));
		ColumnGroup group5And6 = new ColumnGroup(StringDecoder.decode(98451));
		group5And6.addChild(columnModel.getColumn(5));
		group5And6.addChild(columnModel.getColumn(6));
		setComboRenderer(columnModel.getColumn(5));
		setComboRenderer(columnModel.getColumn(6));
		ColumnGroup group7And8 = new ColumnGroup(StringDecoder.decode(-8246));
		group7And8.addChild(columnModel.getColumn(7));
		group7And8.addChild(columnModel.getColumn(8));
		setComboRenderer(columnModel.getColumn(7));
		setComboRenderer(columnModel.getColumn(8));
		GroupableTableHeader header = (GroupableTableHeader) jTable1.getTableHeader();
		header.addColumnGroup(group3And4);
		header.addColumnGroup(group5And6);
		header.addColumnGroup(group7And8);
		if (SDataStore.exitOnError == false) {

			ColumnGroup editGroup = new ColumnGroup(StringDecoder.decode(9642));
			editGroup.addChild(columnModel.getColumn(13));
			editGroup.addChild(columnModel.getColumn(14));
			ColumnGroup buttonGroup = new ColumnGroup(StringDecoder.decode(9665));
			buttonGroup.addChild(columnModel.getColumn(15));
			buttonGroup.addChild(columnModel.getColumn(16));
			editGroup.addChild(buttonGroup);
			setComboRenderer(columnModel.getColumn(14));
			header.addColumnGroup(editGroup);

			jTable1.getColumnModel().getColumn(13).setCellEditor(new DefaultCellEditor(new JTextField()) {
				private static final long serialVersionUID = 1L;
				// The editor reuses one text field, so the digit filter is attached only on its
				// first use.
				private boolean digitFilterAdded = false;

				@Override
				public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
					// Shows the cell's text fully selected, and clears the transfer handler so
					// paste and drag cannot put text into the field.
					Component comp = super.getTableCellEditorComponent(table, value, isSelected, row, column);
					((JTextField) comp).setText((String) value);
					((JTextField) comp).selectAll();
					((JTextField) comp).setTransferHandler(null);
					if (!digitFilterAdded) {
					digitFilterAdded = true;
					((JTextField) comp).addKeyListener(new KeyAdapter() {
						@Override
						public void keyTyped(KeyEvent ke) {
							char c = ke.getKeyChar();
							if (!Character.isDigit(c)) {
								ke.consume();
							}
						}
					});
					}
					return comp;
				}
			});

			TableColumn comboColumn = jTable1.getColumnModel().getColumn(14 + columnOffset);
			int x = jTable1.getX();
			int y = jTable1.getY();
			jTable1.rowAtPoint(new Point(x, y));

			comboColumn.setCellEditor(new DefaultCellEditor(new JComboBox()) {
				private static final long serialVersionUID = 1L;

				@Override
				public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
					// Listeners are attached once per combo, marked by a client property keyed on
					// this editor; picking an item or leaving the combo ends editing.
					// comboEditor[row] must already have been created by the column 14 renderer.
					if (comboEditor[row].getClientProperty(this) == null) {
						comboEditor[row].putClientProperty(this, Boolean.TRUE);
						comboEditor[row].addActionListener(new ActionListener() {
							@Override
							public void actionPerformed(ActionEvent ae) {
								fireEditingStopped();
							}
						});
						comboEditor[row].addFocusListener(new FocusListener() {
							@Override
							public void focusGained(FocusEvent fe) {
							}

							@Override
							public void focusLost(FocusEvent fe) {
								fireEditingStopped();
							}
						});
					}
					comboEditor[row].setBackground(Color.WHITE);
					return comboEditor[row];
				}
			});
		}
	}

	/**
	 * Gives every column the multi-line header renderer; the return value is always null.
	 */
	public Object setHeaderRenderers() {
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		Enumeration tableColumns = jTable1.getColumnModel().getColumns();
		while (tableColumns.hasMoreElements()) {
			((TableColumn) tableColumns.nextElement()).setHeaderRenderer(renderer);
		}
		return null;
	}

	/**
	 * Reacts only to SELECTED events, so one change is not handled again for the deselection. A
	 * type change rebuilds filterDataBy, tableDAta and detailBox in that order, because each reads
	 * the box before it. A filterDataBy change rebuilds the last two and updates filterType, and a
	 * tableDAta change rebuilds detailBox.
	 */
	@Override
	public void itemStateChanged(ItemEvent ie) {
		if ((ie.getSource() == tableDAta) && (ie.getStateChange() == ItemEvent.SELECTED)) {
			resetDetailBox();
		} else if (ie.getSource() == totalEntityTypes && (ie.getStateChange() == ItemEvent.SELECTED)) {
			resetTypeBox();
			resetDataBox();
			resetDetailBox();
		} else if ((ie.getSource() == filterDataBy) && (ie.getStateChange() == ItemEvent.SELECTED)) {
			resetDataBox();
			resetDetailBox();
			updateProductBox();
		}
	}

	/**
	 * When filterDataBy is decode(20749), fixes filterType on decode(5462) and disables it;
	 * otherwise resets filterType to its first choice and enables it.
	 */
	private void updateProductBox() {
		String selItem = (String) filterDataBy.getSelectedItem();
		new TreeSet<String>();
		if (selItem.equals(StringDecoder.decode(20749))) {
			filterType.setSelectedItem(StringDecoder.decode(5462));
			filterType.setEnabled(false);
			columnOffset = 0;
		} else {
			filterType.setSelectedIndex(0);
			filterType.setEnabled(true);
			columnOffset = 0;
		}
	}

	/**
	 * True for null or whitespace-only text.
	 */
	private boolean chkNullVal(String val) {
		boolean isNull = false;
		if (val == null) {
			isNull = true;
		} else if (val.trim().length() == 0) {
			isNull = true;
		}
		return isNull;
	}

	/**
	 * Returns true for text that is not blank and either fails Float.parseFloat or contains
	 * decode(5376) while decode(5391) is not at index 1. Blank or null text returns false, and any
	 * non-numeric text returns true.
	 */
	private boolean chkNumberVal(String val) {
		boolean invalid = false;
		try {
			if (!chkNullVal(val)) {
				int firstIndex = val.trim().indexOf(StringDecoder.decode(5376));
				int secondIndex = val.trim().indexOf(StringDecoder.decode(5391));
				if (firstIndex != -1 && secondIndex != 1) {
					invalid = true;
				} else {
					invalid = false;
				}
				Float.parseFloat(val);
			}
		} catch (NumberFormatException e) {
			invalid = true;
		}
		return invalid;
	}

	/**
	 * True when the text has no decode(2349); null text throws.
	 */
	private boolean chkValNumberVal(String val) {
		boolean valid = false;
		if (val.indexOf(StringDecoder.decode(2349)) == -1) {
			valid = true;
		}
		return valid;
	}

	/**
	 * Synchronized so concurrent calls apply one at a time. Clid is matched against a row's column
	 * 0 and key against column 1, ignoring case. Each matching row gets the formatted price in
	 * column 9, and its values and the totals are then recomputed. Before the first load rowKeys
	 * is empty, so nothing happens.
	 */
	public synchronized void updateRowPrice(String Clid, float ltp, float NetQty, String key) {
		for (int counter1 = 0; counter1 < rowKeys.size(); counter1++) {
			if (((String) rowKeys.get(counter1)).equalsIgnoreCase(Clid + StringDecoder.decode(4402) + key)) {
				jTable1.getModel().setValueAt(formatter.format(ltp), counter1, 9);
				updateRowValues(counter1, ltp);
			}
		}
	}

	/**
	 * Looks up the row's packet using the same key shapes as packetForRow, then recomputes columns
	 * 10 and 12 of the row and of the totals row. If the lookup fails, the trace is printed and
	 * lotSize stays 0, so the row's column 10 becomes 0. With a totals figure of 500 and an old
	 * row value of 200, the total then drops to 300.
	 */
	private void updateRowValues(int selectedRow, float lastTradedPrice) {
		float lotSize = 0.0F;
		try {
			String searchKey;
			StringTokenizer st3 = new StringTokenizer(cellText(selectedRow, 0), StringDecoder.decode(5391));
			String expiryOrRight = st3.nextToken();
			String token = st3.nextToken();
			String exchange = st3.nextToken();
			if (expiryOrRight.startsWith(StringDecoder.decode(5961))) {
				searchKey = cellText(selectedRow, 1) + StringDecoder.decode(4400) + expiryOrRight + StringDecoder.decode(5391) + token;
			} else if (expiryOrRight.startsWith(StringDecoder.decode(5822))) {
				searchKey = cellText(selectedRow, 1) + StringDecoder.decode(29019) + token + StringDecoder.decode(5391) + exchange;
			} else {
				searchKey = cellText(selectedRow, 1) + StringDecoder.decode(29010) + token + StringDecoder.decode(5391) + exchange;
			}
			p = (packetCommodity) SDataStore.commodityData.get(searchKey);
			lotSize = p.price;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		// These four cells must parse as doubles, or a NumberFormatException ends the update
		// before anything is written.
		double d = Double.parseDouble(cellText(selectedRow, 10));
		double d1 = Double.parseDouble(cellText(rowKeyCount(), 10));
		double d3 = Double.parseDouble(cellText(selectedRow, 12));
		double d4 = Double.parseDouble(cellText(rowKeyCount(), 12));
		// Unrealized value is recomputed as (last price − column 8) × column 7 × the multiplier
		// taken from the packet's price field. For example, a last price of 105, column 8 at 100,
		// column 7 at 3 and a multiplier of 10 give 150. Columns 8 and 11 are parsed as decimals
		// and column 7 as a whole number; text that does not parse throws a
		// NumberFormatException out of this method.
		double sellVal = (lastTradedPrice - Double.parseDouble(cellText(selectedRow, 8))) * Integer.parseInt(cellText(selectedRow, 7)) * lotSize;
		// The new column 12 is the row's column 11 plus the new unrealized value.
		double sellexp = Double.parseDouble(cellText(selectedRow, 11)) + sellVal;
		// The totals figure at row rowKeyCount() is adjusted by swapping this row's old value for its
		// new one. A figure of 500 with an old row value of 200 and a new one of 150 becomes 450.
		// The net column is adjusted the same way.
		double sellBVal = d1 - d + sellVal;
		double sellBexp = d4 - d3 + sellexp;
		jTable1.getModel().setValueAt(formatter.format(sellVal), selectedRow, 10);
		jTable1.getModel().setValueAt(formatter.format(sellBVal), rowKeyCount(), 10);
		jTable1.getModel().setValueAt(formatter.format(sellexp), selectedRow, 12);
		jTable1.getModel().setValueAt(formatter.format(sellBexp), rowKeyCount(), 12);
	}

	/**
	 * Holds the rows in an Object array whose width follows the column names: 13 when exitOnError
	 * is set, 17 otherwise. getRowCount dereferences dataRows, so setData must run before a JTable
	 * uses the model; fillTableData does this ahead of createTable.
	 */
	class TableModel extends AbstractTableModel {

		Object[][] dataRows = null;

		String[] columnNames = null;

		TableModel() {
			if (SDataStore.exitOnError) {
				columnNames = new String[] { StringDecoder.decode(21009), StringDecoder.decode(11927), StringDecoder.decode(12363), StringDecoder.decode(28048), StringDecoder.decode(164891),
						StringDecoder.decode(28048), StringDecoder.decode(164891), StringDecoder.decode(28048), StringDecoder.decode(164891), StringDecoder.decode(965), StringDecoder.decode(199189),
						StringDecoder.decode(199204), StringDecoder.decode(199217)};
			} else {
				columnNames = new String[] { StringDecoder.decode(21009), StringDecoder.decode(11927), StringDecoder.decode(12363), StringDecoder.decode(28048), StringDecoder.decode(164891),
						StringDecoder.decode(28048), StringDecoder.decode(164891), StringDecoder.decode(28048), StringDecoder.decode(164891), StringDecoder.decode(965), StringDecoder.decode(199189),
						StringDecoder.decode(199204), StringDecoder.decode(199217), StringDecoder.decode(164873), StringDecoder.decode(164925), "", ""};
			}
		}

		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		@Override
		public int getRowCount() {
			return dataRows.length;
		}

		@Override
		public String getColumnName(int column) {
			return columnNames[column];
		}

		@Override
		public Object getValueAt(int row, int column) {
			return dataRows[row][column];
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			try {
				// Writes beyond rowKeyCount() are dropped; the totals row that fillTableData puts
				// at index rowCount is still written. Any exception here is swallowed.
				if (rowIndex <= rowKeyCount()) {
					dataRows[rowIndex][columnIndex] = aValue;
					fireTableCellUpdated(rowIndex, columnIndex);
				}
			} catch (Exception e) {
			}
		}

		/**
		 * Only columns 13 and 14 of an open data row are editable, and only in mode 0 with HVaR or
		 * with a positive mode2 and exitOnError false. Open means column 3 minus column 5, after
		 * removing decode(4905), is not zero: 10 and 4 allow editing, 7 and 7 do not. It reads the
		 * cells through cellText, so it depends on jTable1.
		 */
		@Override
		public boolean isCellEditable(int rowIndex, int mColIndex) {
			if ((SDataStore.mode2 == 0 && SDataStore.HVaR || SDataStore.mode2 > 0 && !SDataStore.exitOnError) && rowIndex != getRowCount() - 1) {
				int buyq = Integer.parseInt(cellText(rowIndex, 3).replaceAll(StringDecoder.decode(4905), ""));
				int sellq = Integer.parseInt(cellText(rowIndex, 5).replaceAll(StringDecoder.decode(4905), ""));
				if ((mColIndex == 13 || mColIndex == 14) && (buyq - sellq) != 0) {
					return true;
				}
			}
			return false;
		}

		public void setData(String[][] sArray) {

			// Reallocates comboEditor with one empty slot per row, which drops the combos built
			// for the previous data. Only as many columns as the model has are copied, so with 13
			// columns the action cells are left out.
			comboEditor = new JComboBox[sArray.length];
			dataRows = new Object[sArray.length][getColumnCount()];

			for (int i = 0; i < sArray.length; i++) {
				for (int j = 0; j < getColumnCount(); j++) {
					dataRows[i][j] = sArray[i][j];
					fireTableDataChanged();
				}
			}
		}
	}

	class MyMouseAdapter extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent event) {
			super.mouseClicked(event);
		}
	}
}
