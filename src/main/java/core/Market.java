/*
 * Shows a watch-list table inside an internal frame. Its rows come from the packetMWSetting stored
 * in SDataStore.orderCache under frameKey, each row key being a group and an item joined by
 * text(4400), and its columns are two fixed leading columns followed by the setting's column
 * names. Incoming packets reach updateRowFromWatch, updateRowPrices, updateRowLevels and
 * updateRowInfo, which find the row with rowIndex and the column with columnIndex, write formatted
 * strings, and record per-row trend and highlight codes that the renderers installed by
 * applyRenderer read on every paint. Mouse drags, keys, header gestures and the TablePopup menu
 * change rows and columns through addRowItem, removeColumnAt and handleColumnChange. Those methods
 * keep rowKeys, columnNames and the stored setting in step and send subscribe and unsubscribe
 * commands through conInteractive.
 */
package core;

import text.StringDecoder;

import core.constants.Constants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterJob;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.pushingpixels.flamingo.api.common.icon.ImageWrapperResizableIcon;
import org.pushingpixels.flamingo.api.common.icon.ResizableIcon;

/**
 * Registers itself as the table's KeyListener in buildLayout, and holds the per-row trend,
 * highlight and hover state that the cell renderers created in applyRenderer read back while
 * painting.
 */
class
Market
    extends PibInternalFrame
    implements KeyListener {
    /**
     * Header names in view order. columnIndex searches this vector, and the update methods pass
     * its result straight to table.setValueAt, which takes a view index, so its order must follow
     * every column add, move and removal.
     */
    private Vector columnNames = new Vector();
    /**
     * Row keys built as group + text(4400) + item, in the same order as the table rows.
     * findRowIndex, confirmRemoveRow, addItems and reloadRows all treat a position here as a table
     * row index.
     */
    private Vector rowKeys = new Vector();

    /**
     * Model whose cells are never editable. loadColumns creates it with one row per key, and
     * removeColumnAt and addRowItem replace or extend its data in place.
     */
    private MyDefaultTableModel tableModel;

    private DefaultTableColumnModel columnModel;
    protected JTable
	table;

    private JPanel panel;
    private JScrollPane scrollPane;
    private TablePopup popupMenu;
    private Point mousePoint;
    private PrinterJob printerJob = PrinterJob.getPrinterJob();
    /**
     * trendMap1 to trendMap4 map a row number to a trend code of 0, 1 or 2. setTrend picks the map
     * by its last argument, getTrend by its second, and styleCell paints 1 red and 2 blue. The
     * maps are cleared whenever rows shift, because stored row numbers would otherwise point at
     * the wrong rows.
     */
    private Hashtable trendMap1 = new Hashtable();
    private Hashtable trendMap2 = new Hashtable();
    private Hashtable trendMap3 = new Hashtable();
    private Hashtable trendMap4 = new Hashtable();
    /**
     * Maps a full row key to the kind string chosen by classifyColumn. updateRowFromWatch and
     * updateRowLevels use the kind text(4892) to switch to quantityFormat.
     */
    private Hashtable columnTypes = new Hashtable();
    /**
     * Last packet handed to updateRowFromWatch. It is kept after the call and read again outside
     * the row branch for the highlight test.
     */
    private packetMktWatch
	watch;
    /**
     * Cached packet for the same key, read from SDataStore.symbolCache during one
     * updateRowFromWatch call to supply the previous values for trend codes, and reset to null
     * afterwards.
     */
    private packetMktWatch
	currentWatch = null;

    /**
     * Row and column under the pointer at press and release. A press and release on different rows
     * moves a row, and the same on the header moves a column.
     */
    int      releasedRow = 0;
    int      pressedRow = 0;
    int      releasedColumn = 0;
    int      pressedColumn = 0;
    float    levelA = 0;
    float    levelB = 0;
    boolean  sortAscending = false;
    /**
     * Set by a header double-click sort and cleared only by cancelEditAction after reloadRows.
     * While true, row drags, order items, Insert and Delete are refused with warnEditMode.
     */
    boolean  editMode = false;
    /**
     * True only while a dragged row is removed and re-inserted. handleColumnChange checks it so
     * that a move sends neither the unsubscribe nor the subscribe command.
     */
    boolean  rowDragging = false;
    // used in removeColumnAt to walk the remaining columns
    private Enumeration columnEnum;
    /**
     * priceFormat, quantityFormat and percentFormat are taken from SDataStore in the constructor.
     * wholeFormat, built from its own pattern here, formats quantities, volumes and counts.
     */
    private DecimalFormat
	priceFormat,
	quantityFormat,
	percentFormat,
	wholeFormat = new DecimalFormat(StringDecoder.text(-18355));
    /**
     * Format chosen per update call, priceFormat by default, then overridden by row kind or
     * message type. It is a shared field, so it is valid only inside the synchronized update
     * methods that set it.
     */
    private DecimalFormat
	activeFormat;
    /**
     * rowGroup and rowItem hold the first two cells of the last clicked or keyed row.
     * currentRowKey joins them, and findRowIndex and the double-click handler rely on that key.
     */
    private String
	frameKey = null,
	lastRowKey = null,
	pressedGroup,
	pressedItem,
	pendingColumn,
	rowGroup = "",
	rowItem = "",
	headerName,
	menuGroup,
	menuKey,
	clickedGroup,
	actionGroup,
	altGroup,
	headerGroup,
	deleteGroup,
	deleteItem;
    /**
     * Header of the column being rendered, set at the start of each renderer call. styleCell reads
     * it to decide which column gets the yellow highlight, so styleCell must only run inside a
     * renderer call.
     */
    private String
	columnKey;
    private TableColumn
	newColumn,
	addedColumn,
	removedColumn,
	enumColumn;
    private Vector
	headerNames,
	dataRows,
	rowValues;
    private Dimension
	preferredViewSize;
    /**
     * Component returned by the current renderer call. styleCell and the renderer write colours,
     * fonts and tooltips onto it, so it is valid only during one getTableCellRendererComponent
     * call.
     */
    private Component
	renderedCell;

    private JTableHeader
	tableHeader;
    /**
     * Reused buffer for the first cells of an inserted row; addRowItem overwrites elements 0 and 1
     * before each insert.
     */
    private Object[]
	newRow            = { "", "", "", ""};
    private Action
	chartAction,
	exportRowAction,
	copyRowAction,
	historyAction,
	setBackAction,
	editBackAction,
	setForeAction,
	editForeAction,
	detailsAction,
	subscribeAction,
	subscribeAllAction,
	removeAction,
	moveAction,
	positionAction,
	resetAction,
	altAction,
	controlAction,
	rightAction,
	removeRowAction,
	workerAction,
	cancelEditAction,
	exportAction,
	removeColumnAction,
	insertAction,
	resizeAction;

    private JSeparator
	separator = new JSeparator();
    private JMenu
	actionMenu;
    private Action
	shortcutAction;
    /**
     * menuOffsetBase is a vertical allowance used by showRowMenu, 235 with SDataStore.hideGrid and
     * 216 without. screenHeight is the parent frame height and menuHeight this frame's y position,
     * both refreshed before each popup placement.
     */
    private int
	menuOffsetBase,
	screenHeight,
	menuHeight;
    /**
     * Pixel heights assumed for the row popup and for the position window. showRowMenu and
     * positionAction subtract them when a popup would run past the bottom of the parent frame.
     */
    private final int
	ROW_MENU_HEIGHT         = 140,
	COLUMN_MENU_HEIGHT      = 95;
    private int  popupY;
    protected JScrollBar verticalBar;
    private JTable2CSV
	csvExporter;

    /**
     * Row painted pink while hoverActive is true, set by setHoverRow. Selection takes priority
     * over hover in every renderer branch that checks it.
     */
    private int hoverRow = -1;
    private boolean hoverActive = false;
    /**
     * Keys waiting to be sent in one subscribe command. addItems fills it before adding rows, and
     * the first add in batch mode drains it completely inside handleColumnChange.
     */
    private Vector
	pendingItems = new Vector();
    /**
     * True only during addItems or addItemsToGroup. In batch mode handleColumnChange builds its
     * command from pendingItems instead of from the single key it was given.
     */
    private boolean
	batchMode = false;
    /**
     * Maps a row number to a highlight code: 1 shows a tooltip and yellow on the text(1128)
     * column, 2 the same on the text(1141) column, and a missing entry counts as 0.
     */
    private Hashtable
	rowHighlight = new Hashtable();
    /**
     * Set once a column is added. After that, a header double-click reopens the window through
     * parentFrame.reopenWindow instead of sorting.
     */
    protected boolean
	columnsChanged = false;
    private String
	frameTitle;
    /**
     * Default cell colours for this frame, read in the constructor from SDataStore maps keyed by
     * the trimmed frameKey.
     */
    Color
	backgroundColor;
    Color
	foregroundColor;
    /**
     * Passed as viewType or color to editCellAction and setCellColor, which compare them with the
     * same text(5362) and text(5368) constants to choose the background or foreground branch.
     */
    private String
	bgKey = StringDecoder.text(5362),
	fgKey = StringDecoder.text(5368);
    private packetCommodity
	commodity = null;
    private Action
	sessionAction;

    /**
     * The internal frame title is key + text(-31625) + title. The frame is built in a fixed order:
     * colours and formats first, because the renderers read them; then the layout, which creates
     * the table; then the rows; then the size and the popup.
     */
    Market(String key, String title) {
	super(key + StringDecoder.text(-31625) + title, true, true, true, true, 2);
	frameKey = key;
	frameTitle = title;
	// Falls back to black background and white foreground when no colour is stored for this
	// frame's key.
	if(SDataStore.backgroundColors.get(frameKey.trim()) != null) {
	    backgroundColor = (Color) SDataStore.backgroundColors.get(frameKey.trim());
	} else
	    backgroundColor = Color.black;
	if(SDataStore.foregroundColors.get(frameKey.trim()) != null) {
	    foregroundColor = (Color) SDataStore.foregroundColors.get(frameKey.trim());
	} else
	    foregroundColor = Color.white;
	priceFormat = SDataStore.priceFormat;
	quantityFormat = SDataStore.quantityFormat;
	percentFormat = SDataStore.percentFormat;
	// Creates table, tableModel and the renderers through loadColumns. Nothing below may touch the
	// table before this call.
	buildLayout(getContentPane());
	// Binds F2 to the action key text(5750) for as long as the table sits inside the focused
	// window.
	table.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0 ), StringDecoder.text(5750));
	// Reads the column model back from the table, because loadColumns built it in a local field
	// that buildLayout's listeners also replace.
	columnModel = (DefaultTableColumnModel) table.getColumnModel();
	// Fills every row from the caches once the model has one empty row per key.
	reloadRows();
	// Sizes the frame to the parent's width and to the row count plus five rows, capped at 25
	// rows. For example, 10 rows at a row height of 16 give 16 * 15 = 240 pixels, and 40 rows give
	// 16 * 25 = 400.
	if (rowKeys.size() < 25) {
	    setSize (SDataStore.parentFrame.getWidth(), table.getRowHeight() * (rowKeys.size() + 5) );
	}
	else {
	    setSize (SDataStore.parentFrame.getWidth(), table.getRowHeight() * 25);
	}
	// Built after the table exists, because TablePopup's constructor runs initActions, which
	// assigns every Action field used by the menus and key handling.
	popupMenu = new TablePopup();

	if (SDataStore.hideGrid) {
	    menuOffsetBase = 235;
	}
	else {
	    menuOffsetBase = 216;
	}
	// Selects the first cell so keyboard handling has a selected row from the start. An empty
	// table gives no selection.
	table.changeSelection (0, 0, false, false);
    }

    /**
     * Builds the table through loadColumns, adds the row mouse handling, and wraps the table in a
     * scroll pane inside a BorderLayout panel. verticalBar is kept so popup placement can subtract
     * the scroll offset.
     */
    private void buildLayout(Container container) {
	// Must come first: table is null until loadColumns creates it.
	loadColumns();

	table.addMouseListener(new MouseAdapter() {
		// Every click records the row key and selects the cell. A right click opens the row menu,
		// and a left double click opens the symbol view later on the event queue.
		public void mouseClicked(MouseEvent event) {
		    mousePoint = event.getPoint();
		    int pClickedRow    = table.rowAtPoint (mousePoint);
		    int pClickedColumn = table.columnAtPoint (mousePoint);

		    // The separator value text(5391) never becomes the current row key, so findRowIndex
		    // and the double-click handler keep the last real row.
		    if ( pClickedRow != -1 && ! ((String)table.getValueAt (pClickedRow, 0)).equals(StringDecoder.text(5391)) )
			setRowKey ((String)table.getValueAt (pClickedRow, 0), (String)table.getValueAt (pClickedRow, 1));
		    if (pClickedColumn == 0) {
			table.changeSelection (pClickedRow, 0, false, false);
		    }
		    else if (pClickedColumn == 1) {
			table.changeSelection (pClickedRow, 1, false, false);
		    }
		    else {
			table.changeSelection (pClickedRow, pClickedColumn, false, false);
		    }
		    // showRowMenu ignores everything but a right click, so it is safe to call for every
		    // click.
		    showRowMenu (event);

		    // Left double clicks only; the row check below stops clicks below the last row.
		    if(event.getClickCount()==2 && pClickedColumn != -1) {
			if(pClickedRow == -1 || pClickedColumn == -1)
			    return;

			if(SwingUtilities.isLeftMouseButton(event)) {
 			    // Deferred to the event queue so the selection and row key set above are in place
 			    // before showSymbol runs.
 			    SwingUtilities.invokeLater(new Runnable() {
				    public void run() {
					try {
						String strItem = "";
						clickedGroup = currentRowKey();
						// Splits the current key back into group and item at text(4400). Because
						// StringTokenizer treats each character of the delimiter string as a
						// separator, a group containing such a character is cut short.
						StringTokenizer stk = new StringTokenizer(clickedGroup, StringDecoder.text(4400));
						if(stk.hasMoreTokens()) {
						    clickedGroup = stk.nextToken();
						}
						if(stk.hasMoreTokens()) {
						    strItem = stk.nextToken();
						}

						if (clickedGroup.equals(StringDecoder.text(5391)))
						    return;
						// Groups in any of these SDataStore sets never open the symbol view.
						if(SDataStore.indexNames.contains(clickedGroup) ||
						   SDataStore.basketSymbols.contains(clickedGroup) ||
						   SDataStore.commoditySymbols.contains(clickedGroup) ||
						   SDataStore.currencySymbols.contains(clickedGroup) ||
						   SDataStore.bondSymbols.contains(clickedGroup) ||
						   SDataStore.blockedSymbols.contains(clickedGroup)){
						    return;
						}
						else {
						    SDataStore.parentFrame.showSymbol(clickedGroup, strItem, true);
						    clickedGroup = null;
						    strItem = null;
						}
					}
					catch(Exception ex) {
					    SDataStore.logger.error(StringDecoder.text(4404), ex);
					}
				    }
				});
			}
		    }
		}
		public void mousePressed(MouseEvent event) {
		    mousePoint = event.getPoint();
		    pressedRow = table.rowAtPoint (mousePoint);
		}
		// A release on a different valid row than the press moves the pressed row to the release
		// position, unless the frame is in edit mode.
		public void mouseReleased(MouseEvent event) {
		    try {
			mousePoint = event.getPoint();
			releasedRow = table.rowAtPoint (mousePoint);
			// dragging a row moves it to the release position
			if (releasedRow != pressedRow && releasedRow > -1 && pressedRow > -1) {
			    if (editMode) {
				SDataStore.parentFrame.warnEditMode();
			    }
			    else {
				// The order is required: with rowDragging set, the removal and re-insert below
				// skip the unsubscribe and subscribe commands, and the key is out of rowKeys
				// before addRowItem runs its duplicate check. Clearing the flag afterwards
				// restores normal command sending.
				rowDragging = true;
				pressedGroup = (String) table.getValueAt(pressedRow, 0);
				pressedItem = (String) table.getValueAt(pressedRow, 1);
				((MyDefaultTableModel)table.getModel()).removeRow(pressedRow);
				handleColumnChange(pressedGroup, pressedItem, StringDecoder.text(-18621), StringDecoder.text(-29749), pressedRow);
				// Choice 1 takes the row path of addRowItem. Because the row is removed before
				// inserting at releasedRow, a row dragged downward ends one place lower than the
				// release row, counted in the original order.
				addRowItem (pressedGroup, pressedItem, releasedRow, 1);
				rowDragging = false;
			    }
			}
		    }
		    catch(Exception e) {
			SDataStore.logger.error(StringDecoder.text(4404), e);
		    }
		}
	    });

	panel = new JPanel();
	panel.setLayout(new BorderLayout());
	// Columns keep their preferred widths and the scroll pane gives horizontal scrolling instead
	// of squeezing them.
	table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	scrollPane = new JScrollPane(table);
	verticalBar = scrollPane.getVerticalScrollBar();
	panel.add(scrollPane);
	container.add(panel, StringDecoder.text(9523));
	table.addKeyListener(this);
	// Registration is needed for the per-cell tooltips set by the renderers to appear.
	ToolTipManager.sharedInstance().registerComponent(table);
	// Lays out the frame once; the constructor then sets the final size.
	pack();
	setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

	table.getActionMap().put(StringDecoder.text(27845), exportRowAction);
    }

    /**
     * Print failures are shown in a message. The report printer receives the table and title only
     * after the dialog is confirmed.
     */
    public void printTable() {
	if (table == null)
	    return;

	printerJob.setPrintable(SDataStore.reportPrinter);

	if(printerJob.printDialog()){
	    try {
		SDataStore.reportPrinter.table = table;
		SDataStore.reportPrinter.title = getPrintTitle();
		printerJob.print();
	    }catch (Exception e) {
		JOptionPane.showMessageDialog(SDataStore.parentFrame, e);
	    }
	}
    }

    /**
     * Writes the table through csvExporter to a file name built from the text(-18840) prefix,
     * SDataStore.mailHost, today's date in the text(26011) pattern and the text(10665) suffix.
     */
    private void exportToCsv () {
	if (table == null)
	    return;

	Date todaysDate = new Date();
	SimpleDateFormat fileFormat = new SimpleDateFormat(StringDecoder.text(26011));
	csvExporter.export (StringDecoder.text(-18840) + SDataStore.mailHost + StringDecoder.text(20666) + fileFormat.format(todaysDate) + StringDecoder.text(10665), SDataStore.parentFrame);
    }

    /**
     * Returns null, so printTable gives the report printer a null title.
     */
    public String getPrintTitle() {
	return null;
    }

    /**
     * Reads the stored setting for frameKey, fills rowKeys and columnNames from it, builds the
     * model and column model, creates the table, and attaches the custom renderer to the columns
     * that need it. When the setting is missing or fails to cast, the error is logged and
     * columnNames stays as it was.
     */
    private void loadColumns() {
	Object         value = null;

	try {
	    // The setting is shared through SDataStore.orderCache; later row and column edits write
	    // back into this same object.
	    packetMWSetting
		setting = (packetMWSetting)SDataStore.orderCache.get(frameKey);
	    // strip the stored prefixes from the symbol keys
	    Vector symbolsvct = setting.symbols;
	    String s = null;
	    // Edits setting.symbols in place, so the stored setting loses the first 4 or 7 characters
	    // of each matching key. handleColumnChange adds the text(27171) and text(27180) prefixes
	    // again only to the subscribe command, not to the stored keys.
	    for (int i = 0; i < symbolsvct.size(); i++) {
		s = (String)symbolsvct.elementAt(i);
		if (s.startsWith(StringDecoder.text(27171))) {
		    symbolsvct.setElementAt(s.substring(4), i);
		}
		else if (s.startsWith(StringDecoder.text(27180))) {
		    symbolsvct.setElementAt(s.substring(7), i);
		}
		else {
		    symbolsvct.setElementAt(s, i);
		}
	    }

	    // rowKeys starts as a copy of the stored keys, in the same order as the rows added below.
	    rowKeys.addAll (setting.symbols);
	    // The first two columns are always the key column named by keyColumnName and the
	    // text(-11900) column; stored column names start at index 2, which is why
	    // handleColumnChange stores new columns at index - 2.
	    columnNames.add (keyColumnName() );
	    columnNames.add (StringDecoder.text(-11900) );
	    columnNames.addAll (setting.columns);
	}catch (NoSuchElementException e) {
	    SDataStore.logger.error(StringDecoder.text(4404), e);
	}
	catch (Exception e) {
	    SDataStore.logger.error(StringDecoder.text(4404), e);
	}

	// Model columns are added in columnNames order, so model indexes and view indexes agree when
	// the table is first built.
	tableModel = new MyDefaultTableModel();

	int numColumns = columnNames.size();
	for (int i = 0; i < numColumns; i++) {
	    tableModel.addColumn ( (String) columnNames.elementAt(i) );
	}
	int noRows = rowKeys.size();
	// One placeholder row per key; only the first cell is set, and reloadRows overwrites both key
	// cells and clears the data cells.
	for(int x = 0; x < noRows; x++) {
	    tableModel.addRow(new Object[] {StringDecoder.text(94004)});
	}
	// View columns are built by hand with model index j so preferred widths can be set per header
	// name.
	columnModel = new DefaultTableColumnModel();
	int modelCols = tableModel.getColumnCount();
	for(int j = 0; j < modelCols; j++) {
	    newColumn = new TableColumn(j);
	    headerName = tableModel.getColumnName(j);
	    newColumn.setHeaderValue(headerName);
	    columnModel.addColumn(newColumn);
	    int width = columnWidth(headerName);
	    newColumn.setPreferredWidth(width);
	}

	// Reports a preferred viewport 20 rows high and as wide as the parent frame, whatever the
	// column widths are.
	table = new JTable(tableModel, columnModel) {
		public Dimension getPreferredScrollableViewportSize() {
		    preferredViewSize = super.getPreferredScrollableViewportSize();
		    preferredViewSize.height = getRowHeight()*20;
		    preferredViewSize.width = SDataStore.parentFrame.getWidth();
		    return preferredViewSize;
		}
	    };

	// The exporter is bound to this table instance, so exportToCsv always writes what is currently
	// shown.
	csvExporter = new JTable2CSV (table);
	// The two key columns always get the custom renderer; each other known column gets it only
	// when present, because table.getColumn throws for an unknown identifier.
	applyRenderer(table.getColumn(keyColumnName()));
	applyRenderer(table.getColumn(StringDecoder.text(-11900)));

	if( columnIndex(StringDecoder.text(881)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(881)));

	if( columnIndex(StringDecoder.text(897)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(897)));

	if( columnIndex(StringDecoder.text(906)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(906)));

	if( columnIndex(StringDecoder.text(921)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(921)));

	if( columnIndex(StringDecoder.text(965)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(965)));

	if( columnIndex(StringDecoder.text(1044)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1044)));

	if( columnIndex(StringDecoder.text(1017)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1017)));

	if( columnIndex(StringDecoder.text(1024)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1024)));

	if( columnIndex(StringDecoder.text(1029)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1029)));

	if( columnIndex(StringDecoder.text(1038)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1038)));

	if( columnIndex(StringDecoder.text(1034)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1034)));

	if( columnIndex(StringDecoder.text(973)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(973)));

	if( columnIndex(StringDecoder.text(969)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(969)));

	// The text(987) column gets the renderer only when text(977) also exists, and text(1007) only
	// when text(995) exists; otherwise those columns keep the table's default renderer and its
	// colours.
	int low = columnIndex(StringDecoder.text(977));
	if( low != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(977)));

	int high = columnIndex(StringDecoder.text(987));
	if(low != -1 && high != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(987)));

	low = columnIndex(StringDecoder.text(995));
	if( low != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(995)));

	high = columnIndex(StringDecoder.text(1007));
	if( low != -1 && high != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1007)));


	if( columnIndex(StringDecoder.text(1053)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1053)));

	if( columnIndex(StringDecoder.text(1048)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1048)));

	if( columnIndex(StringDecoder.text(948)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(948)));

	if( columnIndex(StringDecoder.text(932)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(932)));

	if( columnIndex(StringDecoder.text(1057)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1057)));

	if( columnIndex(StringDecoder.text(1060)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1060)));

	if( columnIndex(StringDecoder.text(1068)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1068)));

	if( columnIndex(StringDecoder.text(1153)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1153)));

	if( columnIndex(StringDecoder.text(1075)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1075)));

	if( columnIndex(StringDecoder.text(1084)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1084)));

	if( columnIndex(StringDecoder.text(1088)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1088)));

	if( columnIndex(StringDecoder.text(1103)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1103)));

	if( columnIndex(StringDecoder.text(1128)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1128)));

	if( columnIndex(StringDecoder.text(1141)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1141)));

	if( columnIndex(StringDecoder.text(1117)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1117)));

	if( columnIndex(StringDecoder.text(1162)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1162)));

	if( columnIndex(StringDecoder.text(1176)) != -1 )
	    applyRenderer(table.getColumn(StringDecoder.text(1176)));

	// Must stay off: addRowItem adds model columns after view columns, and removeColumnAt replaces
	// the data vector. With automatic creation on, either step would rebuild the view columns and
	// drop the custom renderers and widths.
	table.setAutoCreateColumnsFromModel(false);
	table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	// Header set-up and table colours come last, after the table exists.
	initHeader();
	styleTable();
    }

    /**
     * Default width is 40 pixels. The key column gets 95; the first if is not part of the
     * else-chain that follows, so a key-column name that matches none of the later names stays at
     * 95.
     */
    private int columnWidth(String columnHeader) {
	int width = 40;
	// Examples: text(-11900) gives 60, text(977) gives 45, text(1048) gives 35, and any header
	// starting with text(-11891) gives 105.
	if(columnHeader.equals(keyColumnName()))
	    width = 95;
	if(columnHeader.equals(StringDecoder.text(-11900)))
	    width = 60;
	else if(columnHeader.equals(StringDecoder.text(977)))
	    width = 45;
	else if(columnHeader.equals(StringDecoder.text(995)))
	    width = 45;
	else if(columnHeader.equals(StringDecoder.text(965)))
	    width = 45;
	else if(columnHeader.equals(StringDecoder.text(1024)))
	    width = 45;
	else if(columnHeader.equals(StringDecoder.text(1038)))
	    width = 45;
	else if(columnHeader.equals(StringDecoder.text(1029)))
	    width = 45;
	else if(columnHeader.equals(StringDecoder.text(1034)))
	    width = 45;
	else if(columnHeader.equals(StringDecoder.text(1053)))
	    width = 45;
	else if(columnHeader.equals(StringDecoder.text(987)))
	    width = 45;
	else if(columnHeader.equals(StringDecoder.text(1007)))
	    width = 45;
	else if(columnHeader.equals(StringDecoder.text(969)))
	    width = 45;
	else if(columnHeader.equals(StringDecoder.text(973)))
	    width = 45;
	else if(columnHeader.equals(StringDecoder.text(1117)))
	    width = 45;
	else if(columnHeader.equals(StringDecoder.text(1048)))
	    width = 35;
	else if(columnHeader.equals(StringDecoder.text(1044)))
	    width = 35;
	else if(columnHeader.equals(StringDecoder.text(1017)))
	    width = 60;
	else if(columnHeader.startsWith(StringDecoder.text(-11891)))
	    width = 105;

	return width;
    }

    /**
     * Installs a renderer that colours each cell by column kind, selection, hover, highlight and
     * trend. It keeps its state in the shared renderedCell and columnKey fields, so one renderer
     * call must finish before the next begins, which holds on the Swing event thread.
     */
    private void applyRenderer(TableColumn tbcol) {

	tbcol.setCellRenderer(new DefaultTableCellRenderer() {
		public Component getTableCellRendererComponent (JTable table, Object value, boolean selected, boolean focused, final int row, int col) {
		    //setting specific table cell colors and formatting
		    renderedCell = super.getTableCellRendererComponent(table, value, selected, focused, row, col);

		    // tbcol is captured from the enclosing call, so the header is that of the column this
		    // renderer was installed on, not of col.
		    columnKey = (String) tbcol.getHeaderValue();
		    // Price columns go to styleCell with the trend map matching the update method: 1 for
		    // text(965), 2 for text(1053), 3 for text(977) and 4 for text(995). text(987) and
		    // text(1007) share maps 3 and 4 except for rows whose first cell is in bondSymbols.
		    if (columnKey.equals(StringDecoder.text(965))) {
			styleCell (row, 1);
		    }
		    else if (columnKey.equals(StringDecoder.text(1053))) {
			styleCell (row, 2);
		    }
		    else if(columnKey.equals(StringDecoder.text(977)) || ((!SDataStore.bondSymbols.contains((String)table.getValueAt(row, 0))) &&
											 columnKey.equals(StringDecoder.text(987)))) {
			styleCell (row, 3);
		    }
		    else if(columnKey.equals(StringDecoder.text(995)) || ((!SDataStore.bondSymbols.contains((String)table.getValueAt(row, 0))) &&
											 columnKey.equals(StringDecoder.text(1007)))) {
			styleCell (row, 4);
		    }
		    else if ( (columnKey.equals(StringDecoder.text(1048))) || (columnKey.equals(StringDecoder.text(1117))) ) {
			// signed value columns: positive blue, negative red
			if (table.getSelectedRow() == row) {
			    // For the selected row, SDataStore.sortAscending chooses between a bold font and a
			    // green background with black text.
			    if(SDataStore.sortAscending){
				renderedCell.setFont(boldFont(renderedCell.getFont()));
			    }else{
				renderedCell.setBackground(Color.green);
				renderedCell.setForeground(Color.black);
			    }
			    if (getHighlight (row) == 1) {
				((JComponent)renderedCell).setToolTipText ( table.getValueAt (row, 0) + StringDecoder.text(-18803) );
			    }
			    else if (getHighlight (row) == 2) {
				((JComponent)renderedCell).setToolTipText ( table.getValueAt (row, 0) + StringDecoder.text(-18767) );
			    }
			    else {
				((JComponent)renderedCell).setToolTipText (null);
			    }
			}
			else if ( (hoverRow == row) && hoverActive) {
			    renderedCell.setBackground(Color.pink);
			    renderedCell.setForeground(Color.black);
			}
			else {
			    // Signed-value cells take their colour from the sign of the shown text after
			    // removing the text(4905) pattern. A parse failure is logged and counts as zero,
			    // and a blank cell parses the text(30) constant.
			    String strCheckValue;
			    double valChange = 0.0;
			    try {
				strCheckValue = (String)value;
				if((strCheckValue != null) && (strCheckValue.trim().length() > 0)){
				    valChange = Double.parseDouble((strCheckValue).replaceAll(StringDecoder.text(4905), ""));
				}else{
				    valChange = Double.parseDouble(StringDecoder.text(30));
				}
			    }
			    catch (Exception e) {
				SDataStore.logger.error(StringDecoder.text(4404), e);
			    }

			    // The highlight tooltip and colours set here are written first; the sign test
			    // below always sets the background afterwards, so for these columns the highlight
			    // leaves only its tooltip.
			    if (getHighlight (row) == 1) {
				((JComponent)renderedCell).setToolTipText ( table.getValueAt (row, 0) + StringDecoder.text(-18803) );
				if (StringDecoder.text(1128).equals(columnKey)) {
				    renderedCell.setBackground(Color.yellow);
				    renderedCell.setForeground(Color.black);
				}
				else {
				    renderedCell.setBackground(backgroundColor);
				    renderedCell.setForeground(foregroundColor);
				}
			    }
			    else if (getHighlight (row) == 2) {
				((JComponent)renderedCell).setToolTipText ( table.getValueAt (row, 0) + StringDecoder.text(-18767) );
				if (StringDecoder.text(1141).equals(columnKey)) {
				    renderedCell.setBackground(Color.yellow);
				    renderedCell.setForeground(Color.black);
				}
				else {
				    renderedCell.setBackground(backgroundColor);
				    renderedCell.setForeground(foregroundColor);
				}
			    }
			    else {
				((JComponent)renderedCell).setToolTipText (null);
				renderedCell.setBackground(backgroundColor);
				renderedCell.setForeground(foregroundColor);
			    }

			    // For example, a cell showing 2.5 turns blue with white text, -1.2 turns red, and
			    // 0 keeps the frame colours.
			    if ( valChange > 0) {
				renderedCell.setBackground(Color.blue);
				renderedCell.setForeground(Color.white);
			    }
			    else if(valChange < 0){
				renderedCell.setBackground(Color.red);
				renderedCell.setForeground(Color.white);
			    }
			    else {
				renderedCell.setBackground(backgroundColor);
				renderedCell.setForeground(foregroundColor);
			    }
			}
			((JLabel)renderedCell).setHorizontalAlignment(JLabel.RIGHT);
		    }
		    else if ( columnKey.equals (keyColumnName() ) || columnKey.equals(StringDecoder.text(-11900))) {
			// Key cells read their own group and item from view columns 0 and 1, which stay fixed
			// because header reordering is off and column moves start at index 2.
			String columnName = (String)table.getValueAt(row, 0);
			String itemName = (String)table.getValueAt(row, 1);
			String strCutName = "";
			String strPlatform = "";
			// Groups starting with text(20749) on the two commodity items are split at text(5391)
			// into a name and a platform. The pair forms the commodityData key in the text(5961)
			// tooltip branches.
			if (columnName.startsWith(StringDecoder.text(20749)) &&
			    (itemName.equals(StringDecoder.text(20756)) || itemName.equals(StringDecoder.text(20760)))) {
			    StringTokenizer stk=new StringTokenizer(columnName, StringDecoder.text(5391));
			    strCutName = stk.nextToken();
			    strPlatform = stk.nextToken();
			}

			// With SDataStore.sortAscending set, key cells use navy blue and bold when selected
			// and light grey otherwise. Their tooltip is taken from the first matching source:
			// descriptions, commodity multiplier, company name, then bseFnoData or bseFnoIndexes
			// description.
			if(SDataStore.sortAscending){
			    if(table.getSelectedRow() == row){
				renderedCell.setBackground(SDataStore.navyBlue);
				renderedCell.setForeground(foregroundColor);
				renderedCell.setFont(boldFont(renderedCell.getFont()));
			    }else{
				renderedCell.setBackground(Color.lightGray);
				renderedCell.setForeground(Color.black);
			    }
			    if(SDataStore.descriptions.containsKey(value)){
				((JComponent)renderedCell).setToolTipText(StringDecoder.text(134776)+ (String)SDataStore.descriptions.get(value));
			    }else if (strCutName.startsWith(StringDecoder.text(5818)) &&
				      (itemName.equals(StringDecoder.text(20756)) || itemName.equals(StringDecoder.text(20760)))) {
				// The key is item + text(4400) + the cell value; a missing entry leaves the
				// previous tooltip unchanged.
				packetCommodity commodity = (packetCommodity) SDataStore.commodityData.get(itemName + StringDecoder.text(4400) + value);
				if (commodity != null) {
				    ((JComponent)renderedCell).setToolTipText(StringDecoder.text(134776)+ commodity.multiplier);
				}
			    }
			    else if (strCutName.startsWith(StringDecoder.text(5961)) &&
				     (itemName.equals(StringDecoder.text(20756)) || itemName.equals(StringDecoder.text(20760)))) {
				packetCommodity commodity = (packetCommodity) SDataStore.commodityData.get(itemName + StringDecoder.text(4400) + strCutName + StringDecoder.text(5391) + strPlatform);
				if (commodity != null) {
				    ((JComponent)renderedCell).setToolTipText(StringDecoder.text(134776)+ commodity.multiplier);
				}
			    }
			    else if(SDataStore.companyNames.containsKey(value)){
				((JComponent)renderedCell).setToolTipText(StringDecoder.text(134776)+ (String)SDataStore.companyNames.get(value));
			    }
			    else if(SDataStore.bseFnoData.containsKey(value)){
				packetBSEFnO bseFnO = (packetBSEFnO) SDataStore.bseFnoData.get(value);
				((JComponent)renderedCell).setToolTipText(StringDecoder.text(134776)+ bseFnO.description);
			    }
			    else if(SDataStore.bseFnoIndexes.containsKey(value)){
				packetBSEFnO bseFnO = (packetBSEFnO) SDataStore.bseFnoIndexes.get(value);
				((JComponent)renderedCell).setToolTipText(StringDecoder.text(134776)+ bseFnO.description);
			    }
			    else {
				((JComponent)renderedCell).setToolTipText (null);
			    }
			}else{
			    // Without sortAscending, a selected key cell is green; otherwise its background is
			    // chosen by the row's item and by which SDataStore set the group belongs to,
			    // always with black text.
			    if(table.getSelectedRow() == row){
				renderedCell.setBackground(Color.green);
				renderedCell.setForeground(Color.black);
			    } else {
				if ((itemName).equals(StringDecoder.text(98411))) {
				    // For text(98411) items with a text(5391) in the group, the part before it is
				    // checked against prefixGroups after the full group is checked against
				    // fundKeys.
				    int iOffset = columnName.indexOf(StringDecoder.text(5391));
				    if (iOffset != -1) {
					String strCheck = columnName.substring(0, iOffset);
					if (SDataStore.fundKeys.contains(columnName)) {
					    renderedCell.setBackground(new Color(231, 206, 205));
					}
					else if (SDataStore.prefixGroups.contains(strCheck)) {
					    renderedCell.setBackground(new Color(153, 153, 204));
					}
					else if (SDataStore.specialSymbols.contains(columnName)) {
					    renderedCell.setBackground(new Color(198, 156, 108));
					}
					else {
					    renderedCell.setBackground(new Color(204, 204, 204));
					}
					strCheck = null;
				    }
				    else {
					if(SDataStore.bondSymbols.contains(columnName))
					    renderedCell.setBackground(new Color(255, 190, 117));
					else
					    renderedCell.setBackground(new Color(204, 204, 204));
				    }
				}
				else if ((itemName).equals(StringDecoder.text(98424))) {
				    // text(98424) items get a lighter background only when the group is known in
				    // bseFnoData or bseFnoIndexes.
				    if (SDataStore.bseFnoData.containsKey(columnName) || SDataStore.bseFnoIndexes.containsKey(columnName)) {
					renderedCell.setBackground(new Color(198, 198, 241));
				    }
				    else {
					renderedCell.setBackground(new Color(150, 150, 150));
				    }
				}
				else if ((itemName).equals(StringDecoder.text(27161))) {
				    renderedCell.setBackground(new Color(202, 240, 203));
				}
				else if ((itemName).equals(StringDecoder.text(20756)) || (itemName).equals(StringDecoder.text(20760))) {
				    // Commodity-item groups starting with text(20742) or text(20749) get the
				    // darker background, others the lighter one.
				    if (columnName.startsWith(StringDecoder.text(20742)) || columnName.startsWith(StringDecoder.text(20749))) {
					renderedCell.setBackground(new Color(255, 169, 142));
				    }
				    else {
					renderedCell.setBackground(new Color(255, 226, 180));
				    }
				}
				else {
				    renderedCell.setBackground(new Color(204, 204, 204));
				}
				renderedCell.setForeground(Color.black);
			    }

			    if(SDataStore.descriptions.containsKey(value)){
				((JComponent) renderedCell).setToolTipText(StringDecoder.text(134776)+ (String) SDataStore.descriptions.get(value));
			    }else if (columnName.startsWith(StringDecoder.text(5818)) &&
				      (itemName.equals(StringDecoder.text(20756)) || itemName.equals(StringDecoder.text(20760)))) {
				packetCommodity commodity = (packetCommodity) SDataStore.commodityData.get(itemName + StringDecoder.text(4400) + value);
				if (commodity != null) {
				    ((JComponent)renderedCell).setToolTipText(StringDecoder.text(134776)+ commodity.multiplier);
				}
			    }
			    else if (columnName.startsWith(StringDecoder.text(5961)) &&
				     (itemName.equals(StringDecoder.text(20756)) || itemName.equals(StringDecoder.text(20760)))) {
				packetCommodity commodity = (packetCommodity) SDataStore.commodityData.get(itemName + StringDecoder.text(4400) + strCutName + StringDecoder.text(5391) + strPlatform);
				if (commodity != null) {
				    ((JComponent)renderedCell).setToolTipText(StringDecoder.text(134776)+ commodity.multiplier);
				}
			    }
			    else if(SDataStore.companyNames.containsKey(value)){
				((JComponent) renderedCell).setToolTipText(StringDecoder.text(134776)+ (String) SDataStore.companyNames.get(value));
			    }
			    else if(SDataStore.bseFnoData.containsKey(value)){
				packetBSEFnO bseFnO = (packetBSEFnO) SDataStore.bseFnoData.get(value);
				((JComponent) renderedCell).setToolTipText(StringDecoder.text(134776)+ bseFnO.description);
			    }
			    else if(SDataStore.bseFnoIndexes.containsKey(value)){
				packetBSEFnO bseFnO = (packetBSEFnO) SDataStore.bseFnoIndexes.get(value);
				((JComponent) renderedCell).setToolTipText(StringDecoder.text(134776)+ bseFnO.description);
			    }
			    else{
				((JComponent)renderedCell).setToolTipText (null);
			    }
			}
		    }
		    else {
			// All other columns: selection first, then hover, then highlight codes, then the frame
			// colours; only the columns listed below are right-aligned.
			if (table.getSelectedRow() == row) {
			    if(SDataStore.sortAscending){
				renderedCell.setFont(boldFont(renderedCell.getFont()));
				renderedCell.setBackground(SDataStore.navyBlue);
				renderedCell.setForeground(foregroundColor);
			    }else{
				renderedCell.setBackground(Color.green);
				renderedCell.setForeground(Color.black);
			    }
			    if (getHighlight (row) == 1) {
				((JComponent)renderedCell).setToolTipText ( table.getValueAt (row, 0) + StringDecoder.text(-18803) );
			    }
			    else if (getHighlight (row) == 2) {
				((JComponent)renderedCell).setToolTipText ( table.getValueAt (row, 0) + StringDecoder.text(-18767) );
			    }
			    else {
				((JComponent)renderedCell).setToolTipText (null);
			    }
			}
			else if ( (hoverRow == row) && hoverActive) {
			    renderedCell.setBackground(Color.pink);
			    renderedCell.setForeground(Color.black);
			}
			else if (getHighlight (row) == 1) {
			    ((JComponent)renderedCell).setToolTipText ( table.getValueAt (row, 0) + StringDecoder.text(-18803) );
			    if (StringDecoder.text(1128).equals(columnKey)) {
				renderedCell.setBackground(Color.yellow);
				renderedCell.setForeground(Color.black);
			    }
			    else {
				renderedCell.setBackground(backgroundColor);
				renderedCell.setForeground(foregroundColor);
			    }
			}
			else if (getHighlight (row) == 2) {
			    ((JComponent)renderedCell).setToolTipText ( table.getValueAt (row, 0) + StringDecoder.text(-18767) );
			    if (StringDecoder.text(1141).equals(columnKey)) {
				renderedCell.setBackground(Color.yellow);
				renderedCell.setForeground(Color.black);
			    }
			    else {
				renderedCell.setBackground(backgroundColor);
				renderedCell.setForeground(foregroundColor);
			    }
			}
			else {
			    ((JComponent)renderedCell).setToolTipText (null);
			    renderedCell.setBackground(backgroundColor);
			    renderedCell.setForeground(foregroundColor);
			}
			// Numeric columns are right-aligned. The renderer component is reused between cells,
			// so an alignment set here stays until another branch sets it.
			if (columnKey.equals(StringDecoder.text(1057))
			    || columnKey.equals(StringDecoder.text(1060))
			    || columnKey.equals(StringDecoder.text(1068))
			    || columnKey.equals(StringDecoder.text(1044))
			    || columnKey.equals(StringDecoder.text(1017))
			    || columnKey.equals(StringDecoder.text(1024))
			    || columnKey.equals(StringDecoder.text(1029))
			    || columnKey.equals(StringDecoder.text(1038))
			    || columnKey.equals(StringDecoder.text(1034))
			    || columnKey.equals(StringDecoder.text(973))
			    || columnKey.equals(StringDecoder.text(969))
			    || columnKey.equals(StringDecoder.text(1153))) {
			    ((JLabel)renderedCell).setHorizontalAlignment(JLabel.RIGHT);
			}
		    }
		    // Sizes the component to the text length in characters by the row height, or 50 wide
		    // when the value is null. A non-String value would fail the cast.
		    int iwidth = 50;
		    if(value!=null){
			String strwidth=(String)value;
			iwidth=strwidth.length();
		    }
		    renderedCell.setSize(iwidth, table.getRowHeight());
		    return renderedCell;
		}

	    });

    }


    /**
     * Colours one price cell for a trend map. Selection and hover are handled as in the renderer;
     * otherwise the highlight colour is written first and then replaced by the trend colour. A
     * missing trend entry reads as 0, giving the frame colours.
     */
    private void styleCell (int row, int cellType) {
	// Selected rows keep their selection colours and show no trend colour, so a price change on
	// the selected row is not visible by colour.
	if (table.getSelectedRow() == row) {
	    if(SDataStore.sortAscending){
		renderedCell.setFont(boldFont(renderedCell.getFont()));
	    }else{
		renderedCell.setBackground(Color.green);
		renderedCell.setForeground(Color.black);
	    }
	    if (getHighlight (row) == 1) {
		((JComponent)renderedCell).setToolTipText ( table.getValueAt (row, 0) + StringDecoder.text(-18803) );
	    }
	    else if (getHighlight (row) == 2) {
		((JComponent)renderedCell).setToolTipText ( table.getValueAt (row, 0) + StringDecoder.text(-18767) );
	    }
	    else {
		((JComponent)renderedCell).setToolTipText (null);
	    }

	}
	else if ( (hoverRow == row) && hoverActive) {
	    renderedCell.setBackground(Color.pink);
	    renderedCell.setForeground(Color.black);
	}
	else {
	    // Only the highlight tooltip survives on these cells, because the trend step below always
	    // sets the background.
	    if (getHighlight (row) == 1) {
		((JComponent)renderedCell).setToolTipText ( table.getValueAt (row, 0) + StringDecoder.text(-18803) );
		if (StringDecoder.text(1128).equals(columnKey)) {
		    renderedCell.setBackground(Color.yellow);
		    renderedCell.setForeground(Color.black);
		}
		else {
		    renderedCell.setBackground(backgroundColor);
		    renderedCell.setForeground(foregroundColor);
		}
	    }
	    else if (getHighlight (row) == 2) {
		((JComponent)renderedCell).setToolTipText ( table.getValueAt (row, 0) + StringDecoder.text(-18767) );
		if (StringDecoder.text(1141).equals(columnKey)) {
		    renderedCell.setBackground(Color.yellow);
		    renderedCell.setForeground(Color.black);
		}
		else {
		    renderedCell.setBackground(backgroundColor);
		    renderedCell.setForeground(foregroundColor);
		}
	    }
	    else {
		((JComponent)renderedCell).setToolTipText (null);
		renderedCell.setBackground(backgroundColor);
		renderedCell.setForeground(foregroundColor);
	    }

	    // Code 1 is stored when the cached value was above the new one and paints red; code 2 is
	    // stored when it was below and paints blue.
	    if (getTrend (row, cellType) == 1) {
		renderedCell.setBackground(Color.red);
		renderedCell.setForeground(Color.white);
	    }
	    else if (getTrend (row, cellType) == 2) {
		renderedCell.setBackground(Color.blue);
		renderedCell.setForeground(Color.white);
	    }
	    else if (getTrend (row, cellType) == 0) {
		renderedCell.setBackground(backgroundColor);
		renderedCell.setForeground(foregroundColor);
	    }
	    else {
		renderedCell.setBackground(backgroundColor);
		renderedCell.setForeground(foregroundColor);
	    }
	}
	((JLabel)renderedCell).setHorizontalAlignment(JLabel.RIGHT);
    }

    class MyMouseAdapter extends MouseAdapter {
	public void mouseClicked (MouseEvent event) {
	    super.mouseClicked(event);
	}
    }

    private JTable getTable() {
	return table;
    }

    private Market frame() {
	return this;
    }

    /**
     * Clears all trend and highlight state, then rewrites both key cells of every row from
     * rowKeys, blanks all data cells and refills the row from SDataStore.symbolCache when that key
     * is cached, or from static symbol info otherwise. Any exception stops the loop silently,
     * leaving the remaining rows as they were.
     */
    public void reloadRows() {
	trendMap1.clear();
	trendMap2.clear();
	trendMap3.clear();
	trendMap4.clear();
	rowHighlight.clear();
	lastRowKey = null;

	try {

	    for (int i = 0; i < rowKeys.size(); i++) {
		lastRowKey = (String) rowKeys.elementAt(i);
		// Splits the key at the first text(4400): the group is the part before, the item
		// everything after. A key without the separator makes substring throw, which ends the
		// loop.
		String strTemp1 = lastRowKey.substring (0, lastRowKey.indexOf (StringDecoder.text(4400)));
		String strTemp2 = lastRowKey.substring(lastRowKey.indexOf(StringDecoder.text(4400)) + 1);
		// Kinds are computed once per key and cached in columnTypes.
		if ( (! columnTypes.containsKey(strTemp1 + StringDecoder.text(4400) + strTemp2))) {
		    classifyColumn (strTemp1 + StringDecoder.text(4400) + strTemp2);
		}
		// Row i of the model is assumed to belong to rowKeys element i.
		tableModel.setValueAt (strTemp1, i, 0);
		// Separator rows show an empty item cell.
		if (!strTemp1.equals (StringDecoder.text(5391))) {
		    tableModel.setValueAt (strTemp2, i, 1);
		} else {
		    tableModel.setValueAt ("", i, 1);
		}
		// Passing true also blanks the four columns that a normal update keeps.
		clearCells (i, true);
		// The key here is group + text(4400) + item, the same form used by symbolCache, priceCache
		// and columnTypes.
		if(SDataStore.symbolCache.containsKey(strTemp1 + StringDecoder.text(4400) + strTemp2))
		    updateRowFromWatch((packetMain)SDataStore.symbolCache.get(strTemp1 + StringDecoder.text(4400) + strTemp2));
		else
		    updateRowInfo(strTemp1, strTemp2);
		strTemp1 = null;
		strTemp2 = null;
	    }

	}catch (Exception e) {}

	// Reset so no stale key outlives the refresh.
	lastRowKey = null;
    }

    /**
     * Blanks the cells of one row for every column name in SDataStore.symbolTable that is shown.
     * The text(1057), text(1068), text(1060) and text(1153) columns are blanked only when bAll is
     * true, so other update types keep their previous values.
     */
    private void clearCells(int iRow, boolean bAll) {
	int icolumnIndex = -1;
	Object value = null;
	String strColumn = null;
	for (int i = 0; i < SDataStore.symbolTable.length; i++) {
	    strColumn = SDataStore.symbolTable[i];
	    icolumnIndex = columnIndex(strColumn);
	    if (icolumnIndex != -1) {
		// Example: an update with bAll false leaves a previous text(1057) value in place when the
		// new packet has turnover 0, while every other listed column goes blank.
		if ((strColumn.equals(StringDecoder.text(1057))) || (strColumn.equals(StringDecoder.text(1068))) ||
		    (strColumn.equals(StringDecoder.text(1060))) || (strColumn.equals(StringDecoder.text(1153))) ) {
		    if (bAll) {
			table.setValueAt ("", iRow, icolumnIndex);
		    }
		}
		else {
		    table.setValueAt ("", iRow, icolumnIndex);
		}
	    }
	    strColumn = null;
	    value = null;
	}
    }

    /**
     * Styles the header and attaches its mouse handling: a drag between columns moves a column, a
     * right click on a data column opens the column menu, and a left double click sorts.
     */
    private void initHeader() {
	tableHeader = table.getTableHeader();
	// Swing reordering is off because this class moves columns itself, keeping columnNames, the
	// model and the stored setting in step.
	tableHeader.setReorderingAllowed(false);
	tableHeader.setOpaque(true);
	tableHeader.setBackground(new Color(51,51,102));
	tableHeader.setForeground(new Color(255,255,255));
	tableHeader.updateUI();

	MouseAdapter headerListener = new MouseAdapter() {
		// Records the header column under the pointer; the release handler compares against it.
		public void mousePressed(MouseEvent event) {
		    mousePoint = event.getPoint();
		    pressedColumn = getTable().columnAtPoint(mousePoint);
		}
		// Moves a column by removing it and adding it again at the release position.
		public void mouseReleased(MouseEvent event){
		    try {
			mousePoint = event.getPoint();
			releasedColumn = getTable().columnAtPoint (mousePoint);
			// No move when the press missed a column or the release is on the same column.
			if ( (pressedColumn < 0) || (pressedColumn == releasedColumn) ) {
			    return;
			}

			// the first two columns stay in place
			if (releasedColumn < 2){
			    // For example, dragging column 5 onto column 0 moves it to index 2.
			    releasedColumn = 2;
			}
			if (releasedColumn != pressedColumn) {
			    if (pressedColumn == 0) {
				JOptionPane.showMessageDialog (frame(), StringDecoder.text(134670) );
			    }
			    else if (pressedColumn == 1) {
				JOptionPane.showMessageDialog (frame(), StringDecoder.text(134695) );
			    }
			    else {
				// Read before removeColumnAt, which removes the name from columnNames.
				pendingColumn = (String)columnNames.elementAt (pressedColumn);
				// Removing first shifts the later columns left, so addRowItem inserts at
				// releasedColumn counted after that shift.
				removeColumnAt (pressedColumn);
				addRowItem(pendingColumn, "", releasedColumn, 0);
			    }
			}
			// Reset so a following release without a press does not reuse the old column.
			pressedColumn = 0;
		    }
		    catch (Exception e) {
			SDataStore.logger.error(StringDecoder.text(4404), e);
		    }
		}
		// Finds the header column under the click; clickedColumn is the view index that the menu
		// and sorting receive.
		public void mouseClicked(MouseEvent event) {
		    columnModel = (DefaultTableColumnModel)getTable().getColumnModel();
		    int columnAtIndex = columnModel.getColumnIndexAtX(event.getX());

		    columnAtIndex = getTable().convertColumnIndexToModel(columnAtIndex);

		    mousePoint = event.getPoint();
		    int clickedRow    = getTable().rowAtPoint (mousePoint);
		    int clickedColumn = getTable().columnAtPoint (mousePoint);

		    screenHeight = new Double(SDataStore.parentFrame.getSize().getHeight() ).intValue();
		    // A single right click on any column after the first two builds the header menu for
		    // that view column.
		    if(event.getClickCount()==1 && columnAtIndex != -1) {
			if(clickedRow == -1 || clickedColumn == -1)
			    return;
			if(SwingUtilities.isRightMouseButton(event)){
			    if(clickedColumn>1){
				popupMenu.buildMenu (true, clickedColumn);
				popupMenu.show(event.getComponent(), event.getX(), event.getY() );
			    }
			}

		    }
		    else if(event.getClickCount()==2 && columnAtIndex != -1) {
			if(SwingUtilities.isLeftMouseButton(event)) {
			    // Sorting moves rows, so row-keyed trend and highlight entries are dropped first.
			    trendMap1.clear();
			    trendMap2.clear();
			    trendMap3.clear();
			    trendMap4.clear();
			    rowHighlight.clear();

			    // Each double click toggles the direction. Edit mode then stays on until
			    // cancelEditAction restores the rowKeys order with reloadRows.
			    sortAscending = !sortAscending;
			    editMode = true;
			    // Once a column has been added, sorting is replaced by a message and a reopen of
			    // the window.
			    if(!columnsChanged){
				SDataStore.parentFrame.sortTable(tableModel,clickedColumn,sortAscending);
			    } else {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(-18486));
				SDataStore.parentFrame.reopenWindow(frameKey, frameTitle);
			    }
			}

		    }
		}
	    };

	tableHeader.addMouseListener(headerListener);

    }

    /**
     * Sets the table's own colours; cells drawn by the custom renderer override them.
     */
    private void styleTable(){

	// Fixes the viewport preference to the table's size at this point; the overriding
	// getPreferredScrollableViewportSize in loadColumns still decides what is reported.
	table.setPreferredScrollableViewportSize(table.getPreferredSize());
	Color grayColor=new Color(105,120,141);
	Color blackColor=new Color(0,0,0);
	Color whiteColor=new Color(255,255,255);

	table.setForeground (whiteColor);
	table.setGridColor (grayColor);
	table.setBackground(blackColor);
    }

    /**
     * Compares trimmed view cells 0 and 1 without regard to case. The loop does not stop at a
     * match, so with duplicate rows the last one wins; -1 means the row is absent.
     */
    private int rowIndex(String symbol,String series) {
	int index=-1;
	for(int i=0; i<table.getRowCount(); i++) {
	    if(symbol.equalsIgnoreCase(((String)table.getValueAt(i, 0)).trim()) &&
	       series.equalsIgnoreCase(((String)table.getValueAt(i, 1)).trim())) {
		index=i;
	    }
	}
	return index;
    }

    /**
     * Returns the position in columnNames of the first header matching without regard to case, or
     * -1. The update methods use it as a view column index.
     */
    private int columnIndex(String column) {
	for(int i=0; i<columnNames.size(); i++){
	    if(column.equalsIgnoreCase((String)columnNames.get(i))){
		return i;
	    }
	}
	return -1;
    }

    /**
     * The arguments are the trend code, the row, and the map number 1 to 4. Other map numbers are
     * ignored.
     */
    private void setTrend(int index, int row, int data) {
	try {
	    switch (data) {
	    case 1: {
		trendMap1.put(new Integer(row), new Integer(index));
		break;
	    }
	    case 2: {
		trendMap2.put(new Integer(row), new Integer(index));
		break;
	    }
	    case 3: {
		trendMap3.put(new Integer(row), new Integer(index));
		break;
	    }
	    case 4: {
		trendMap4.put(new Integer(row), new Integer(index));
		break;
	    }

	    default:
		break;
	    }
	}
	catch (Exception e) {
	    SDataStore.logger.error(StringDecoder.text(4404), e);
	}
    }

    /**
     * Returns the stored code for the row in map 1 to 4. A missing entry makes the unboxing throw,
     * and the catch turns that into 0.
     */
    private int getTrend(int row, int column) {
	int result = 0;
	try {
	    switch (column) {
	    case 1: {
		result = ( (Integer) trendMap1.get(new Integer(row) ) ).intValue();
		break;
	    }
	    case 2: {
		result = ( (Integer) trendMap2.get(new Integer(row) ) ).intValue();
		break;
	    }
	    case 3: {
		result = ( (Integer) trendMap3.get(new Integer(row) ) ).intValue();
		break;
	    }
	    case 4: {
		result = ( (Integer) trendMap4.get(new Integer(row) ) ).intValue();
		break;
	    }

	    default:
		break;
	    }
	    return result;
	}
	catch (Exception e) {
	    return 0;
	}
    }

    /**
     * Stores the highlight code for a row, replacing any earlier one.
     */
    private void setHighlight(int highlightType, int row) {
	try {
	    rowHighlight.put(new Integer(row), new Integer(highlightType) );
	}
	catch (Exception e) {
	    SDataStore.logger.error(StringDecoder.text(4404), e);
	}
    }

    /**
     * Missing rows read as 0 through the swallowed exception.
     */
    private int getHighlight(int rowId) {
	int result = 0;
	try {
	    result = ( (Integer) rowHighlight.get(new Integer(rowId) ) ).intValue();
	}
	catch (Exception e) {
	}

	return result;
    }

    //updates all the values for one perticular symbol row
    public synchronized void updateRowFromWatch(packetMain dto){

	// Writes one packet into its row. The format is chosen first, then cells are blanked, trend
	// and highlight codes reset, circuit and best prices copied from SDataStore.priceCache, and
	// each shown column filled. Message type 27208 writes values even when zero; other types write
	// only positive values, so a zero leaves the cell blank after clearCells.
	watch = (packetMktWatch) dto;
	// The row is found by symbol and typeCode; a packet for a symbol not shown changes nothing in
	// the table, though the highlight step below still runs.
	int rowIndex = rowIndex(watch.symbol, watch.typeCode);
	int columnIndex = -1;

	int ibuyIndex = -1;
	int isellIndex = -1;
	try{
	    if(rowIndex != -1){
		activeFormat = priceFormat;
		try {
		    String str = (String) columnTypes.get (watch.symbol + StringDecoder.text(4400) + watch.typeCode);
		    // Rows classified as text(4892) use quantityFormat for prices.
		    if ( (str != null) && (str.equals (StringDecoder.text(4892) ) ) ) {
			activeFormat = quantityFormat;
		    }
		}
		catch (Exception e) {
		    SDataStore.logger.error(StringDecoder.text(4404), e);
		}

		try {
		    String strruleID = Integer.toString(watch.messageType);
		    // Message types whose decimal form starts with text(-18534) use percentFormat, which
		    // overrides the quantity choice above.
		    if (strruleID.startsWith (StringDecoder.text(-18534))) {
                        activeFormat = percentFormat;
                    }
		}
		catch (Exception e) {
		    SDataStore.logger.error(StringDecoder.text(4404), e);
		}

		// For these three message types all four kept columns are blanked too; for the rest those
		// columns keep their old values unless written below.
		if (watch.messageType == 17202 || watch.messageType == 47202 || watch.messageType == 87202) {
		    clearCells(rowIndex, true);
		}else {
		    clearCells(rowIndex, false);
		}
		// All four trend codes and the highlight start at 0 for this row, so only the comparisons
		// below can colour it.
		setTrend (0, rowIndex, 1);
		setTrend (0, rowIndex, 2);
		setTrend (0, rowIndex, 3);
		setTrend (0, rowIndex, 4);
		setHighlight (0, rowIndex);

		try {
		    // The incoming packet object is changed here: its circuit limits and best prices are
		    // replaced with the cached ones. The highlight test at the end and the text(1084),
		    // text(1128) and text(1141) cells use these copied values.
		    packetMktWatch oldWatch = (packetMktWatch) SDataStore.priceCache.get(watch.symbol + StringDecoder.text(4400) + watch.typeCode);

		    if (oldWatch != null) {
			watch.lowerCircuit = oldWatch.lowerCircuit;
			watch.upperCircuit = oldWatch.upperCircuit;
			watch.bestBuyPrice = oldWatch.bestBuyPrice;
			watch.bestSellPrice = oldWatch.bestSellPrice;
		    }
		}
		catch (Exception e) {
		    SDataStore.logger.error(StringDecoder.text(4404), e);
		}

		try {
		    // The previous values come from symbolCache under the same key; with no cached entry
		    // they all stay 0, so any positive new price compares as a rise.
		    currentWatch = (packetMktWatch) SDataStore.symbolCache.get(watch.symbol + StringDecoder.text(4400) + watch.typeCode);
		}
		catch (Exception e) {
		}

		// lastBid, lastAsk, lastOpen and lastLTP hold the cached buyPrice, sellPrice, lastPrice
		// and openPrice, and each is compared with the new value of the same field below.
		float lastBid = 0;
		float lastAsk = 0;
		float lastOpen = 0;
		float lastLTP = 0;
		if (currentWatch != null) {
		    lastBid = currentWatch.buyPrice;
		    lastAsk = currentWatch.sellPrice;
		    lastOpen = currentWatch.lastPrice;
		    lastLTP = currentWatch.openPrice;
		}

		// Quantities use wholeFormat and are written only when positive, for every message type.
		columnIndex = columnIndex(StringDecoder.text(987));
		if (columnIndex != -1 && watch.buyQuantity > 0) {
		    table.setValueAt (wholeFormat.format (watch.buyQuantity), rowIndex, columnIndex);
		}
		columnIndex = columnIndex(StringDecoder.text(977));
		// Trend example: a cached buyPrice of 101.5 and a new one of 100 stores code 1, painted
		// red in the text(977) column; a new one of 103 stores 2, painted blue.
		if (watch.messageType == 27208) {
		    if (columnIndex != -1) {
			if (lastBid > watch.buyPrice) {
			    setTrend (1, rowIndex, 3);
			}
			else if (lastBid < watch.buyPrice) {
			    setTrend (2, rowIndex, 3);
			}else
			    setTrend (0, rowIndex, 3);
			table.setValueAt (activeFormat.format (watch.buyPrice), rowIndex,
					  columnIndex);
		    }
		} else
		if (columnIndex != -1 && watch.buyPrice > 0) {
		    if (lastBid > watch.buyPrice) {
			setTrend (1, rowIndex, 3);
		    }
		    else if (lastBid < watch.buyPrice) {
			setTrend (2, rowIndex, 3);
		    }else
			setTrend (0, rowIndex, 3);
		    table.setValueAt (activeFormat.format (watch.buyPrice), rowIndex,
				      columnIndex);
		}

		// Same pattern as the bid side, using map 4 and the text(1007) and text(995) columns.
		columnIndex = columnIndex(StringDecoder.text(1007));
		if(columnIndex != -1 && watch.sellQuantity > 0) {
		    table.setValueAt (wholeFormat.format (watch.sellQuantity), rowIndex, columnIndex);
		}

		columnIndex = columnIndex(StringDecoder.text(995));
		if (watch.messageType == 27208) {
		    if (columnIndex != -1) {
			if (lastAsk > watch.sellPrice) {
			    setTrend (1, rowIndex, 4);
			}
			else if (lastAsk < watch.sellPrice) {
			    setTrend (2, rowIndex, 4);
			}else
			    setTrend (0, rowIndex, 4);
			table.setValueAt (activeFormat.format (watch.sellPrice), rowIndex,
					  columnIndex);
		    }
		} else
		if (columnIndex != -1 && watch.sellPrice > 0) {
		    if (lastAsk > watch.sellPrice) {
			setTrend (1, rowIndex, 4);
		    }
		    else if (lastAsk < watch.sellPrice) {
			setTrend (2, rowIndex, 4);
		    }else
			setTrend (0, rowIndex, 4);
		    table.setValueAt (activeFormat.format (watch.sellPrice), rowIndex,
				      columnIndex);
		}
		// Last price uses map 1, which the renderer applies to the text(965) column.
		columnIndex = columnIndex(StringDecoder.text(965));
		if (watch.messageType == 27208) {
		    if (columnIndex != -1) {
			if (lastOpen > watch.lastPrice) {
			    setTrend (1, rowIndex, 1);
			}
			else if (lastOpen < watch.lastPrice) {
			    setTrend (2, rowIndex, 1);
			}else
			    setTrend (0, rowIndex, 1);
			table.setValueAt (activeFormat.format (watch.lastPrice), rowIndex,
					  columnIndex);
		    }
		}else
		if (columnIndex != -1 && watch.lastPrice > 0) {
		    if (lastOpen > watch.lastPrice) {
			setTrend (1, rowIndex, 1);
		    }
		    else if (lastOpen < watch.lastPrice) {
			setTrend (2, rowIndex, 1);
		    }else
			setTrend (0, rowIndex, 1);
		    table.setValueAt (activeFormat.format (watch.lastPrice), rowIndex,
				      columnIndex);
		}
		// Trade quantity and volume are written only when positive; a zero leaves the cell blank
		// after clearCells.
		columnIndex = columnIndex(StringDecoder.text(1044));
		if (columnIndex != -1 && watch.tradeQuantity > 0) {
		    table.setValueAt (wholeFormat.format (watch.tradeQuantity), rowIndex, columnIndex);
		}

		columnIndex = columnIndex(StringDecoder.text(1017));
		if (columnIndex != -1 && watch.volume > 0) {
		    table.setValueAt (wholeFormat.format (watch.volume), rowIndex, columnIndex);
		}

		columnIndex = columnIndex(StringDecoder.text(1024));
		if (watch.messageType == 27208) {
		    if (columnIndex != -1) {
			table.setValueAt (activeFormat.format (watch.vwap), rowIndex, columnIndex);
		    }
		}
		else if (columnIndex != -1 && watch.vwap > 0) {
		    table.setValueAt (activeFormat.format (watch.vwap), rowIndex, columnIndex);
		}

		columnIndex = columnIndex(StringDecoder.text(1029));
		if (watch.messageType == 27208) {
		    if (columnIndex != -1) {
			table.setValueAt (activeFormat.format (watch.highPrice), rowIndex, columnIndex);
		    }
		}
		else if (columnIndex != -1 && watch.highPrice > 0) {
		    table.setValueAt (activeFormat.format (watch.highPrice), rowIndex, columnIndex);
		}
		columnIndex = columnIndex(StringDecoder.text(1034));
		if (watch.messageType == 27208) {
		    if (columnIndex != -1) {
			table.setValueAt (activeFormat.format (watch.lowPrice), rowIndex, columnIndex);
		    }
		}
		else if (columnIndex != -1 && watch.lowPrice > 0) {
		    table.setValueAt (activeFormat.format (watch.lowPrice), rowIndex, columnIndex);
		}
		// For type 27208 a close price of exactly 0 is shown as an empty cell rather than a
		// formatted zero.
		columnIndex = columnIndex(StringDecoder.text(1038));
		if (watch.messageType == 27208) {
		    if (columnIndex != -1) {
			if (watch.closePrice == 0.0) {
			    table.setValueAt ("", rowIndex, columnIndex);
			}
			else {
			    table.setValueAt (activeFormat.format (watch.closePrice), rowIndex, columnIndex);
			}
		    }
		}
		else if (columnIndex != -1 && watch.closePrice > 0) {
		    table.setValueAt (activeFormat.format (watch.closePrice), rowIndex, columnIndex);
		}

		// The ratio is shown with priceFormat regardless of activeFormat, and blank whenever the
		// close price is exactly 0.
		columnIndex = columnIndex(StringDecoder.text(1048));
		if (columnIndex != -1) {
		    if (watch.closePrice == 0.0) {
			table.setValueAt ("", rowIndex, columnIndex);
		    }
		    else {
			table.setValueAt (priceFormat.format (watch.changeRatio), rowIndex, columnIndex);
		    }
		}

		columnIndex = columnIndex(StringDecoder.text(969));
		if(columnIndex != -1 && watch.buyVolume > 0) {
		    table.setValueAt (wholeFormat.format (watch.buyVolume), rowIndex, columnIndex);
		}
		columnIndex = columnIndex(StringDecoder.text(973));
		if(columnIndex != -1 && watch.sellVolume > 0) {
		    table.setValueAt (wholeFormat.format (watch.sellVolume), rowIndex, columnIndex);
		}
		columnIndex = columnIndex(StringDecoder.text(948));
		// Timestamp and close date are written unless they equal the text(12343) constant.
		if(columnIndex != -1 && !StringDecoder.text(12343).equals(watch.timestamp)) {
		    table.setValueAt (String.valueOf (watch.timestamp), rowIndex, columnIndex);
		}
		columnIndex = columnIndex(StringDecoder.text(932));
		if(columnIndex != -1 && !StringDecoder.text(12343).equals(watch.closeDate)) {
		    table.setValueAt (watch.closeDate, rowIndex, columnIndex);
		}

		// Open price uses map 2; for type 27208 a zero open price becomes an empty cell after its
		// trend is recorded.
		columnIndex = columnIndex(StringDecoder.text(1053));
		if (watch.messageType == 27208) {
		    if (columnIndex != -1) {
			if (lastLTP > watch.openPrice) {
			    setTrend (1, rowIndex, 2);
			}
			else if (lastLTP < watch.openPrice) {
			    setTrend (2, rowIndex, 2);
			}else
			    setTrend (0, rowIndex, 2);
			if (watch.openPrice == 0.0) {
			    table.setValueAt ("", rowIndex, columnIndex);
			}
			else {
			    table.setValueAt (activeFormat.format (watch.openPrice), rowIndex, columnIndex);
			}
		    }
		}else
		if (columnIndex != -1 && watch.openPrice > 0) {
		    if (lastLTP > watch.openPrice) {
			setTrend (1, rowIndex, 2);
		    }
		    else if (lastLTP < watch.openPrice) {
			setTrend (2, rowIndex, 2);
		    }else
			setTrend (0, rowIndex, 2);
		    table.setValueAt (activeFormat.format (watch.openPrice), rowIndex, columnIndex);
		}

		// Only positive turnover is written; the text(1057) column is one of the four kept by
		// clearCells unless bAll is set.
		columnIndex = columnIndex(StringDecoder.text(1057));
		if (columnIndex != -1 && watch.turnover > 0) {

		    // For the text(20756) and text(20760) series, turnover is divided by the commodity
		    // multiplier. Example: 500000 / 100 gives 5000. With no commodity entry the cell is
		    // not written, and the later columns are still updated.
		    if ((watch.typeCode.equals(StringDecoder.text(20756)) || watch.typeCode.equals(StringDecoder.text(20760)) )) {
			// Keys starting with text(5961) are split at text(5391). A symbol with only one token
			// makes the second nextToken throw, which the outer catch logs, skipping every column
			// after this one.
			if (watch.symbol.startsWith(StringDecoder.text(5961))) {
			    StringTokenizer stk=new StringTokenizer(watch.symbol, StringDecoder.text(5391));
			    String strCutName = null;
			    String strPlatform = null;
			    if(stk.hasMoreTokens()) {
				strCutName = stk.nextToken();
				strPlatform = stk.nextToken();
			    }
			    commodity = (packetCommodity) SDataStore.commodityData.get(watch.typeCode.toString() + StringDecoder.text(4400) + strCutName + StringDecoder.text(5391) + strPlatform);
			}
			else {
			    commodity = (packetCommodity) SDataStore.commodityData.get(watch.typeCode.toString() + StringDecoder.text(4400) + watch.symbol);
			}
			if (commodity != null) {
			    table.setValueAt (wholeFormat.format (watch.turnover / commodity.multiplier), rowIndex, columnIndex);
			}
		    }
		    else {
			table.setValueAt (wholeFormat.format (watch.turnover), rowIndex, columnIndex);
		    }
		}

		columnIndex = columnIndex(StringDecoder.text(1060));
		if(columnIndex != -1 && watch.openInterest > 0) {
		    table.setValueAt (wholeFormat.format (watch.openInterest), rowIndex, columnIndex);
		}

		columnIndex = columnIndex(StringDecoder.text(1068));
		if (columnIndex != -1 && watch.tradeCount > 0) {
		    table.setValueAt (wholeFormat.format (watch.tradeCount), rowIndex, columnIndex);
		}
		// A NaN yield is shown as priceFormat of 0.0; an exact zero is not written, so the
		// previous value stays unless bAll cleared it.
		columnIndex = columnIndex(StringDecoder.text(1153));
		if (columnIndex != -1) {
		    try {
			if (new Float(watch.yieldValue).equals(new Float (Float.NaN))) {
			    table.setValueAt (priceFormat.format(0.0), rowIndex, columnIndex);
			} else if ( (watch.yieldValue > 0) || (watch.yieldValue < 0) ) {
			    table.setValueAt (priceFormat.format(watch.yieldValue), rowIndex, columnIndex);
			}
		    }
		    catch (Exception ex) {}
		}
		// Status is written as is, even when null or empty.
		columnIndex = columnIndex(StringDecoder.text(1075));
		if (columnIndex != -1) {
		    table.setValueAt (watch.status, rowIndex, columnIndex);
		}

		columnIndex = columnIndex(StringDecoder.text(1084));
		// Shown as lower limit, text(5391), upper limit, both with activeFormat; for example 90
		// and 110 become the two formatted values joined by that text.
		if (columnIndex != -1 && ( (watch.lowerCircuit > 0) || (watch.upperCircuit > 0) )) {
		    table.setValueAt (activeFormat.format (watch.lowerCircuit) + StringDecoder.text(5391) + activeFormat.format (watch.upperCircuit), rowIndex, columnIndex);
		}

		columnIndex = columnIndex(StringDecoder.text(1088));
		if (columnIndex != -1 && watch.periodHigh > 0) {
		    table.setValueAt (activeFormat.format (watch.periodHigh), rowIndex, columnIndex);
		}
		columnIndex = columnIndex(StringDecoder.text(1103));
		if (columnIndex != -1 && watch.periodLow > 0) {
		    table.setValueAt (activeFormat.format (watch.periodLow), rowIndex, columnIndex);
		}

		// These best prices come from priceCache through the copy above, not from the packet.
		columnIndex = columnIndex(StringDecoder.text(1128));
		if (columnIndex != -1 && watch.bestBuyPrice > 0) {
		    table.setValueAt (activeFormat.format (watch.bestBuyPrice), rowIndex, columnIndex);
		}
		columnIndex = columnIndex(StringDecoder.text(1141));
		if (columnIndex != -1 && watch.bestSellPrice > 0) {
		    table.setValueAt (activeFormat.format (watch.bestSellPrice), rowIndex, columnIndex);
		}

		columnIndex = columnIndex(StringDecoder.text(1117));

		// Net change is last minus close, written only when both are positive. For example, 105.5
		// and 100 give 5.5 in activeFormat.
		if (columnIndex != -1 && watch.lastPrice > 0 && watch.closePrice > 0) {
		    if (watch.closePrice == 0.0) {
			table.setValueAt ("", rowIndex, columnIndex);
		    }
		    else {
			table.setValueAt (activeFormat.format (watch.lastPrice - watch.closePrice), rowIndex, columnIndex);
		    }
		}

		columnIndex = columnIndex(StringDecoder.text(1176));
		if (columnIndex != -1 && watch.percentChange > 0) {
		    table.setValueAt (percentFormat.format(watch.percentChange), rowIndex, columnIndex);
		}

		// Static fields such as series, lot size and dates are refreshed after the live values.
		updateRowInfo (watch.symbol, watch.typeCode);

	    }
	    // Cleared so the next call does not see this packet's cached values.
	    currentWatch = null;
	    try {
		// Highlight 1 marks a row whose high equals the cached best buy price, 2 one whose low
		// equals the cached best sell price; when both hold, 2 replaces 1.
		if (watch.bestBuyPrice > 0 && watch.highPrice == watch.bestBuyPrice) {
		    setHighlight (1, rowIndex);
		}
		if (watch.bestSellPrice > 0 && watch.lowPrice == watch.bestSellPrice) {
		    setHighlight (2, rowIndex);
		}
	    }
	    catch (Exception e) {
		SDataStore.logger.error(StringDecoder.text(4404), e);
	    }
	}catch (Exception e) {
	    // Logs the row, the view column and its model column before the error to locate the
	    // failing cell.
	    SDataStore.logger.info(StringDecoder.text(-18532) + rowIndex + StringDecoder.text(4905) + columnIndex + StringDecoder.text(4905) + table.convertColumnIndexToModel(columnIndex));
	    SDataStore.logger.error(StringDecoder.text(4404), e);
	}
    }

    //updates prices for perticular symbol row
    public synchronized void updateRowPrices(String symbol, String series, float lpp, float lcp) {
	// Writes only the text(1084) cell as lower and upper price joined by text(5391), always with
	// priceFormat; nothing happens when the row or column is absent.
	int columnIndex = -1;
	int rowIndex = rowIndex (symbol, series);
	if (rowIndex != -1) {
	    activeFormat = priceFormat;
	    columnIndex = columnIndex(StringDecoder.text(1084));
	    if (rowIndex != -1 && columnIndex != -1) {
		table.setValueAt (activeFormat.format(lpp) + StringDecoder.text(5391) + activeFormat.format(lcp), rowIndex, columnIndex);
	    }
	}
    }

    //updates levels for perticular symbol row
    public synchronized void updateRowLevels (String symbol, String series, float lpp, float lcp, float bbp, float bsp, boolean isYield) {
	// Writes the text(1084) limits and the text(1128) and text(1141) best prices for one row, then
	// recomputes its highlight from the shown text(965) value.
	int columnIndex = -1;
	int rowIndex = rowIndex (symbol, series);
	// Unknown rows are ignored entirely, including the highlight step.
	if (rowIndex == -1) {
	    return;
	}

	activeFormat = priceFormat;
	try {
	    // Format is chosen as in updateRowFromWatch: price by default, quantity for text(4892)
	    // rows, percent when isYield is set, the later choice winning.
	    String str = (String) columnTypes.get (symbol + StringDecoder.text(4400) + series);

	    if ( (str != null) && (str.equals (StringDecoder.text(4892) ) ) ) {
		activeFormat = quantityFormat;
	    }
	}
	catch (Exception e) {
	    SDataStore.logger.error(StringDecoder.text(4404), e);
	}

	try {
            if (isYield) {
                activeFormat = percentFormat;
            }
        }
        catch (Exception e) {
            SDataStore.logger.error(StringDecoder.text(4404), e);
        }

	columnIndex = columnIndex(StringDecoder.text(1084));

	// Written when either limit is positive, so a zero lower limit still appears next to a
	// positive upper one.
	if (rowIndex != -1 && columnIndex != -1 && ( (lpp > 0) || (lcp > 0) )) {
	    table.setValueAt (activeFormat.format(lpp) + StringDecoder.text(5391) + activeFormat.format(lcp), rowIndex, columnIndex);
	}

	columnIndex = columnIndex(StringDecoder.text(1128));

	// Cached packet supplying the high and low that cap the shown best prices.
	packetMktWatch oldWatch = (packetMktWatch) SDataStore.symbolCache.get(symbol + StringDecoder.text(4400) + series);

	// The buy side shows the larger of bbp and the cached high when that high is non-zero. For
	// example, bbp 101 with a cached high of 103 shows 103, and bbp 104 shows 104.
	if (columnIndex != -1 && bbp > 0) {
	    if ( (oldWatch != null) && (oldWatch.highPrice != 0) ) {
		if ( (bbp > oldWatch.highPrice) ) {
		    table.setValueAt (activeFormat.format(bbp), rowIndex, columnIndex);
		}
		else {
		    table.setValueAt (activeFormat.format(oldWatch.highPrice), rowIndex, columnIndex);
		}
	    }
	    else {
		table.setValueAt (activeFormat.format(bbp), rowIndex, columnIndex);
	    }
	}
	columnIndex = columnIndex(StringDecoder.text(1141));
	// The sell side shows the smaller of bsp and the cached low when that low is non-zero, for
	// example bsp 99 with a low of 97 shows 97.
	if (columnIndex != -1 && bsp > 0) {
	    if ( (oldWatch != null) && (oldWatch.lowPrice != 0) ) {
		if ( (bsp < oldWatch.lowPrice) ) {
		    table.setValueAt (activeFormat.format(bsp), rowIndex, columnIndex);
		}
		else {
		    table.setValueAt (activeFormat.format(oldWatch.lowPrice), rowIndex, columnIndex);
		}
	    }
	    else {
		table.setValueAt (activeFormat.format(bsp), rowIndex, columnIndex);
	    }
	}

	//setting highlight
	try {
	    // The last price is parsed back from the text(965) cell after removing the text(4905)
	    // pattern; with no such column it stays 0 and the highlight becomes 0.
	    columnIndex = columnIndex (StringDecoder.text(965));

	    float dblLTP = 0;
	    if (columnIndex != -1) {
		String strcheckValue = (String) table.getValueAt (rowIndex, columnIndex);
		if ( (strcheckValue != null) && (strcheckValue.trim().length() > 0) ) {
		    dblLTP = Float.parseFloat( (strcheckValue).replaceAll(StringDecoder.text(4905), ""));
		}
		else {
		    dblLTP = Float.parseFloat(StringDecoder.text(30));
		}
	    }

	    // Example: bbp 100 with a shown last price of 105 gives highlight 1; bsp 110 with a last
	    // price of 105 gives 2 only when the first test fails.
	    if ( (bbp > 0) && (dblLTP > 0) && (dblLTP > bbp) ) {
		setHighlight (1, rowIndex);
	    }
	    else if ( (bsp > 0) && (dblLTP > 0) && (dblLTP < bsp) ) {
		setHighlight (2, rowIndex);
	    }
	    else {
		setHighlight (0, rowIndex);
	    }

	}
	catch (Exception e) {
	    SDataStore.logger.error(StringDecoder.text(4404), e);
	}

    }

    //updates other symbol info
    public synchronized void updateRowInfo (String symbol, String instType) {
	// Fills static columns for one row from SDataStore lookup tables; unknown rows and errors
	// leave the row unchanged.
	int rowIndex = rowIndex (symbol, instType);
	try {
	    if (rowIndex == -1) {
		return;
	    }
	    // Symbols in neither auditLog nor fundKeys only get the text(906) and text(921) cells, and
	    // only for instType text(4909), from bseFnoData or else bseFnoIndexes; the method then
	    // returns.
	    if (!SDataStore.auditLog.contains (symbol) && !SDataStore.fundKeys.contains(symbol)) {
		if (StringDecoder.text(4909).equals (instType) ) {
		    packetBSEFnO bseFnO = (packetBSEFnO) SDataStore.bseFnoData.get (symbol);
		    if (bseFnO == null) {
			bseFnO = (packetBSEFnO) SDataStore.bseFnoIndexes.get (symbol);
		    }
		    String instClass;

		    if (bseFnO != null) {
			instClass = bseFnO.series;
			int columnIndex = columnIndex(StringDecoder.text(906));
			if (columnIndex != -1) {
			    table.setValueAt (instClass, rowIndex, columnIndex);
			}

			instClass = null;
			instClass = Integer.toString(bseFnO.lotSize);
			columnIndex = columnIndex(StringDecoder.text(921));
			if (columnIndex != -1) {
			    table.setValueAt (instClass, rowIndex, columnIndex);
			}

			instClass = null;
		    }
		    bseFnO = null;
		}
		return;
	    }
	    // Symbols in auditLog or fundKeys are first mapped through aliasMap, then looked up in
	    // fnoSpreads, then in symbolData by symbol + text(4400) + instType.
	    String strName = (String) SDataStore.aliasMap.get (symbol);
	    if (strName != null) {
		symbol = strName;
	    }
	    // Spreads fill the text(881) column with the expiry and the text(921) column with the lot
	    // size.
	    if (SDataStore.fnoSpreads.containsKey (symbol) ) {
		packetFnOSpread spread = (packetFnOSpread) SDataStore.fnoSpreads.get (symbol);
		String instClass;

		instClass = spread.expiry;
		int iColumnIndex = columnIndex (StringDecoder.text(881));
		if (iColumnIndex != -1) {
		    table.setValueAt (instClass, rowIndex, iColumnIndex);
		}
		instClass=null;
		instClass = Long.toString(spread.lotSize);
		iColumnIndex = columnIndex (StringDecoder.text(921));
		if (iColumnIndex != -1) {
		    table.setValueAt (instClass, rowIndex, iColumnIndex);
		}

		instClass = null;
		spread = null;

	    }else if (SDataStore.symbolData.containsKey (symbol + StringDecoder.text(4400) + instType) ) {
		// Symbol data fills five columns: series, announcement, isin, instrument and settlement
		// date, each only when the column is shown.
		packetAllSymbolData quote = (packetAllSymbolData) SDataStore.symbolData.get(symbol + StringDecoder.text(4400) + instType);

		String instClass;
		instClass = quote.series;
		int columnIndex = columnIndex (StringDecoder.text(881));
		if (columnIndex != -1) {
		    table.setValueAt (instClass, rowIndex, columnIndex);
		}
		instClass = null;

		instClass = quote.announcement;
		columnIndex = columnIndex (StringDecoder.text(897));
		if (columnIndex != -1) {
		    table.setValueAt (instClass, rowIndex, columnIndex);
		}
		instClass = null;

		instClass = quote.isin;
		columnIndex = columnIndex(StringDecoder.text(906));
		if (columnIndex != -1) {
		    table.setValueAt (instClass, rowIndex, columnIndex);
		}
		instClass = null;

		instClass = quote.instrument;
		columnIndex = columnIndex(StringDecoder.text(921));
		if (columnIndex != -1) {
		    table.setValueAt (instClass, rowIndex, columnIndex);
		}

		instClass = null;

		instClass = quote.settlementDate;
		columnIndex = columnIndex(StringDecoder.text(1162));
		if (columnIndex != -1) {
		    table.setValueAt (instClass, rowIndex, columnIndex);
		}

		instClass = null;
		quote = null;
	    }
	}catch (Exception e) {
	    SDataStore.logger.error(StringDecoder.text(4404), e);
	}
    }

    /**
     * Applies one row or column change to rowKeys, columnTypes, columnNames and the stored
     * setting, and sends the matching subscribe or unsubscribe command. The caller must already
     * have changed the table model and view, because this method only keeps the side lists in
     * step. Action text(-18621) means a row and text(-18541) a column; data text(-29749) removes
     * and text(-18548) adds.
     */
    public void handleColumnChange (String columnName, String instType, String action, String data, int index) {
	try {
	    // Trend and highlight maps are keyed by row number, which any insert or removal shifts, so
	    // they are cleared on every change.
	    trendMap1.clear();
	    trendMap2.clear();
	    trendMap3.clear();
	    trendMap4.clear();
	    rowHighlight.clear();
	    //if removing row
	    if (action.equalsIgnoreCase(StringDecoder.text(-18621)) && data.equalsIgnoreCase(StringDecoder.text(-29749))) {
		// index must be the row's position before removal; rowKeys shifts to match the model row
		// already removed.
		rowKeys.remove (index);
		columnTypes.remove (columnName + StringDecoder.text(4400) + instType);
		// Separator rows are stored under one of three separator keys; the first of them found in
		// the stored list is removed.
		if (!columnName.equals(StringDecoder.text(5391) )){
		    ((packetMWSetting) SDataStore.orderCache.get (frameKey) ).symbols.remove (columnName + StringDecoder.text(4400) + instType);
		}
		else {
		    if (((packetMWSetting) SDataStore.orderCache.get (frameKey) ).symbols.contains (StringDecoder.text(-18567))) {
			((packetMWSetting) SDataStore.orderCache.get (frameKey) ).symbols.remove (StringDecoder.text(-18567));
		    }
		    else if (((packetMWSetting) SDataStore.orderCache.get (frameKey) ).symbols.contains (StringDecoder.text(-18561))) {
			((packetMWSetting) SDataStore.orderCache.get (frameKey) ).symbols.remove (StringDecoder.text(-18561));
		    }
		    else if (((packetMWSetting) SDataStore.orderCache.get (frameKey) ).symbols.contains (StringDecoder.text(-18624))) {
			((packetMWSetting) SDataStore.orderCache.get (frameKey) ).symbols.remove (StringDecoder.text(-18624));
		    }
		}

		// Unsubscribes only when the key is not used by another window, judged from
		// buildOtherSettings, and the row is not being dragged.
		if ( ( (SDataStore.buildOtherSettings(frameKey)).indexOf(columnName + StringDecoder.text(4402) + instType) == -1) && (! (rowDragging) )) {
		    if (! (columnName.equals (StringDecoder.text(5391) ) ) ) {
			String strTelMsg = "";
			String strGroup = columnName + StringDecoder.text(4402) + instType;
			// Keys present in SDataStore.alertTable stay subscribed.
			if (!SDataStore.alertTable.containsKey(columnName + StringDecoder.text(4400) + instType)) {
			    conInteractive.sendCommand (StringDecoder.text(-18555) + strGroup);
			}
			strTelMsg=null;
			strGroup=null;
		    }
		}
		// Signals that subscriptions have changed; both the row removal and the row addition
		// branches set it.
		SDataStore.queryReady = true;
	    }
	    //if adding row so get data for new one
	    if(action.equalsIgnoreCase(StringDecoder.text(-18621)) && data.equalsIgnoreCase(StringDecoder.text(-18548))){

		// Same guard as removal: no command for keys used elsewhere, for separators, or during a
		// drag.
		if ( ( (SDataStore.buildOtherSettings(frameKey)).indexOf(columnName + StringDecoder.text(4402) + instType) == -1) && (! (rowDragging) ) ) {
		    if (! (columnName.equals (StringDecoder.text(5391) ) ) ) {
			String strGroup = "";
			// A single add sends just this group. In batch mode the whole pending queue is drained
			// into one text(4400)-joined string, so later adds in the same batch find the queue
			// empty and send nothing.
			if (!batchMode) {
			    strGroup = columnName;
			} else {
			    // a batch add requests all pending items at once
			    while (pendingItems.size() != 0) {
				strGroup = strGroup + (String) pendingItems.remove(0) + StringDecoder.text(4400);
			    }
			}
			if (!strGroup.equals("")) {
			    // Each item becomes item + text(4402) + instType + text(4400) in the command. For
			    // example, items A and B with type T give A, text(4402), T, text(4400), then B,
			    // text(4402), T, text(4400).
			    StringTokenizer stk1 =  new StringTokenizer(strGroup, StringDecoder.text(4400));
			    String strTemp = "";
			    StringBuffer buffer = new StringBuffer();
			    String strItem;
			    while(stk1.hasMoreTokens()) {
				strItem = (String) stk1.nextElement();
				// Items containing text(5391) are sent unchanged; for the two commodity types,
				// other items not in basketSymbols receive the text(27171) or text(27180) prefix
				// that loadColumns strips from stored keys.
				if (strItem.indexOf(StringDecoder.text(5391)) != -1) {
				    buffer.append(strItem);
				    buffer.append(StringDecoder.text(4402));
				    buffer.append(instType);
				    buffer.append(StringDecoder.text(4400));
				} else {
				    if (StringDecoder.text(20756).equalsIgnoreCase(instType)) {
					if (!SDataStore.basketSymbols.contains(strItem) && strItem.indexOf(StringDecoder.text(5391)) == -1) {
					    strItem = StringDecoder.text(27171) + strItem;
					}
				    } else if (StringDecoder.text(20760).equalsIgnoreCase(instType)) {
					if (!SDataStore.basketSymbols.contains(strItem) && strItem.indexOf(StringDecoder.text(5391)) == -1) {
					    strItem = StringDecoder.text(27180) + strItem;
					}
				    }
				    buffer.append(strItem);
				    buffer.append(StringDecoder.text(4402));
				    buffer.append(instType);
				    buffer.append(StringDecoder.text(4400));
				}
				// Records each requested item and type once in SDataStore.requestedKeys.
				if (! (SDataStore.requestedKeys.contains(strItem + StringDecoder.text(4402) + instType) ) ) {
				    SDataStore.requestedKeys.add(strItem + StringDecoder.text(4402) + instType);
				}
				strItem = null;
			    }
			    if(!buffer.equals("")) {
				String strGroupTemp = buffer.toString();
				strGroup=null;
				conInteractive.sendCommand(StringDecoder.text(27338) + strGroupTemp);
				strGroupTemp=null;
			    }
			}
			strGroup = null;
		    }
		}
		// The new key, its kind and its stored copy go in at the same index as the model row
		// inserted by addRowItem, so every list keeps the row order.
		rowKeys.add (index, columnName + StringDecoder.text(4400) + instType);
		classifyColumn (columnName + StringDecoder.text(4400) + instType);
		( (packetMWSetting) SDataStore.orderCache.get (frameKey) ).symbols.add (index, columnName + StringDecoder.text(4400) + instType);
		// The row is filled from cache right away when a packet exists, so it does not stay blank
		// until the next update.
		if(SDataStore.symbolCache.containsKey(columnName + StringDecoder.text(4400) + instType))
		    updateRowFromWatch((packetMain)SDataStore.symbolCache.get(columnName + StringDecoder.text(4400) + instType));
		else
		    updateRowInfo(columnName, instType);
		SDataStore.queryReady = true;
	    }
	    //if removing column
	    if(action.equalsIgnoreCase(StringDecoder.text(-18541)) && data.equalsIgnoreCase(StringDecoder.text(-29749))){
		// Removes the first equal header name from both lists; the caller has already removed the
		// view and model column.
		columnNames.remove (columnName);
		( (packetMWSetting) SDataStore.orderCache.get (frameKey) ).columns.remove (columnName);
	    }
	    //if add column
	    if(action.equalsIgnoreCase(StringDecoder.text(-18541)) && data.equalsIgnoreCase(StringDecoder.text(-18548))){

		( (packetMWSetting) SDataStore.orderCache.get (frameKey) ).columns.add (index - 2, columnName);
		// The stored setting gets index - 2 because its list omits the two fixed leading columns;
		// columnNames gets the full view index. For example, a column dropped at view index 4 is
		// stored at setting index 2.
		columnNames.add (index, columnName);
		// Blocks header sorting for this window from now on.
		columnsChanged = true;

		// Refills static info for every row, since the new column may be one that updateRowInfo
		// writes.
		for (int i = 0; i < rowKeys.size(); i++) {
		    String str = (String) rowKeys.elementAt(i);
		    updateRowInfo (str.substring (0, str.indexOf (StringDecoder.text(4400) ) ), str.substring(str.indexOf(StringDecoder.text(4400)) + 1));
		    str = null;
		}
	    }
	    repaint();
	}catch (Exception e) {
	    SDataStore.logger.error(StringDecoder.text(4404), e);
	}
    }

    /**
     * Adds a row for choices 1, 2, 4 and 5 or a column for choice 0; other choices do nothing.
     * Returns false only when a row add finds a duplicate, and true in every other case.
     */
    public boolean addRowItem(String columnName, String instType, int index, int choice){
	boolean bAdd = true;
	switch (choice) {
	case 1:
	case 2:
	case 4:
	case 5: {
	    int countSymbol = 0;
	    // Separator rows skip the duplicate check, so several can exist.
	    if ( ! columnName.trim().equals(StringDecoder.text(5391)) ) {
		for(int i = 0; i < rowKeys.size(); i++) {
		    String strTempKey = columnName.trim() + StringDecoder.text(4400) + instType.trim();
		    String strRow = ((String) rowKeys.get(i)).trim();
		    // Compares trimmed keys without regard to case. The message names the symbol and type
		    // when symbolData knows the key; otherwise it shows the text(-11944) message with the
		    // symbol.
		    if(strTempKey.equalsIgnoreCase(strRow)) {
			if (SDataStore.symbolData.containsKey(columnName + StringDecoder.text(4400) + instType)) {
			    JOptionPane.showMessageDialog(this, columnName + StringDecoder.text(-14957) + instType + StringDecoder.text(-11961) );
			    bAdd = false;
			}
			else {
			    JOptionPane.showMessageDialog(this, StringDecoder.text(-11944) + columnName);
			    bAdd = false;
			}
			countSymbol++;
		    }
		    strTempKey = null;
		    strRow = null;
		}
	    }
	    // Nothing is inserted when any duplicate was found.
	    if(countSymbol == 0){
		// Separator rows get an empty item cell, matching reloadRows.
		newRow[0] = columnName;
		if (!columnName.trim().equals (StringDecoder.text(5391))) {
		    newRow[1] = instType;
		} else {
		    newRow[1] = "";
		}
		repaint();
		// A failed insert, for example at an index past the last row, is swallowed, and
		// handleColumnChange still records the key.
		try{
		    ((MyDefaultTableModel)table.getModel()).insertRow(index, newRow);
		}catch(Exception e){
		}
		// Called after the model insert so that rowIndex in the update path finds the new row.
		handleColumnChange(columnName, instType, StringDecoder.text(-18621), StringDecoder.text(-18548), index);

	    }
	    break;
	}
	// Adds a column unless the name already exists in any case; each duplicate shows the message
	// once.
	case 0: {
	    int countColumn = 0;
	    try {
		//matching column name to each column
		for(int i = 0; i < columnNames.size(); i++){
		    if(columnName.equalsIgnoreCase((String) columnNames.get(i))){
			JOptionPane.showMessageDialog(this, StringDecoder.text(-11922) );
			countColumn++;
		    }
		}
		if(countColumn==0){
		    tableModel = (MyDefaultTableModel)table.getModel();
		    // The view column gets the next model index, which tableModel.addColumn creates right
		    // after; the order works because automatic column creation is off.
		    addedColumn = new TableColumn(tableModel.getColumnCount());
		    addedColumn.setHeaderValue(columnName);
		    int width = columnWidth(columnName);
		    addedColumn.setPreferredWidth(width);
		    // Custom renderer and width are set before the column is shown, so it paints like the
		    // columns built in loadColumns.
		    applyRenderer(addedColumn);
		    table.addColumn(addedColumn);
		    // The new model column has an empty first cell and null in every other row until
		    // updates fill it.
		    tableModel.addColumn(columnName, new Object[]{""});
		    // The view column is added last and then moved to index, shifting the columns after it
		    // right, which columnNames.add at the same index mirrors.
		    table.moveColumn(table.getColumnCount()-1, index);
		    handleColumnChange(columnName, "", StringDecoder.text(-18541), StringDecoder.text(-18548), index);

		}
	    }catch(Exception e){
	    }
	    break;
	}
	}
	return bAdd;
    }

    public void removeColumnAt(int index) {
	// Removes a view column together with its model data, renumbers model indexes, and updates
	// columnNames and the stored setting. index is a view index.
	removedColumn = table.getColumnModel().getColumn (index);

	// At least three columns always remain, the two fixed ones and one data column; with three or
	// fewer a message is shown instead.
	if (table.getColumnModel().getColumnCount() > 3) {
	    tableModel = (MyDefaultTableModel) table.getModel();
	    // The column's model index, which can differ from its view index after moves.
	    int newColIndex = removedColumn.getModelIndex();
	    dataRows = tableModel.getDataVector();
	    // getHeaderNames returns the model's own identifier vector, so the edits below change the
	    // model directly before setDataVector installs them again.
	    headerNames = tableModel.getHeaderNames();

	    table.removeColumn (removedColumn);
	    // Header and every row vector lose the element at the model index, keeping each row as
	    // long as the header list.
	    headerNames.removeElementAt (newColIndex);

	    for (int i = 0; i < dataRows.size(); i++) {
		rowValues = (Vector) dataRows.get(i);
		rowValues.removeElementAt (newColIndex);
	    }

	    // Replaces the model data with the trimmed vectors; with automatic column creation off the
	    // view columns survive, but their model indexes are now off by one past the removed
	    // column.
	    tableModel.setDataVector (dataRows, headerNames);

	    dataRows = null;
	    headerNames = null;

	    // shift the model indexes of the columns after the removed one
	    columnEnum = table.getColumnModel().getColumns();
	    // For example, removing model index 4 turns model indexes 5 and 6 into 4 and 5, so each
	    // view column keeps pointing at its own data.
	    while (columnEnum.hasMoreElements() ) {
		enumColumn = (TableColumn) columnEnum.nextElement();
		if (enumColumn.getModelIndex() >= newColIndex) {
		    enumColumn.setModelIndex (enumColumn.getModelIndex() - 1);
		}
		enumColumn = null;
	    }
	    columnEnum = null;

	    // Tells the table that the model changed shape so it repaints with the renumbered columns.
	    tableModel.fireTableStructureChanged();
	    // The header value read from the removed column is the name handleColumnChange removes
	    // from columnNames and the stored setting.
	    handleColumnChange ( (String) removedColumn.getHeaderValue(), "", StringDecoder.text(-18541), StringDecoder.text(-29749), index);
	} else {
	    JOptionPane.showMessageDialog(this, StringDecoder.text(134723) );
	}
    }

    /**
     * Fits every view column to its widest content with 2 pixels of padding on each side.
     */
    private void fitAllColumns() {
	for(int i = 0; i < table.getColumnCount(); i++) {
	    fitColumn(table, i, 2);
	}
    }

    /**
     * Width is the largest preferred width of the header and every cell as rendered, plus twice
     * the padding. For example, a 50-pixel header, a widest cell of 70 and padding 2 give 74.
     */
    public void fitColumn(JTable table, int columnIndex, int padding) {
	table.getModel();
	DefaultTableColumnModel colModel = (DefaultTableColumnModel) table.getColumnModel();
	TableColumn column = colModel.getColumn(columnIndex);

	// Columns without their own header renderer use the header's default one.
	TableCellRenderer renderer = column.getHeaderRenderer();
	if(renderer == null) {
	    renderer = table.getTableHeader().getDefaultRenderer();
	}

	Component comp = renderer.getTableCellRendererComponent(
								table, column.getHeaderValue(), false, false, 0, 0 );
	int width =comp.getPreferredSize().width;

	// Cells are measured through their real renderer, so colouring and formatting affect the
	// result.
	for(int r = 0; r < table.getRowCount(); r++) {
	    renderer = table.getCellRenderer(r, columnIndex);
	    comp = renderer.getTableCellRendererComponent(

								 table, table.getValueAt(r, columnIndex), false, false, r, columnIndex );

	    width = Math.max(width, comp.getPreferredSize().width);
	}
	column.setPreferredWidth(width + 2 * padding);
    }


    /**
     * Opens the row popup on a right click over a cell, built for the clicked row and moved up
     * when it would pass the bottom of the parent frame.
     */
    private void showRowMenu(MouseEvent event) {
	if (SwingUtilities.isRightMouseButton(event)) {
	    mousePoint = event.getPoint();
	    int pClickedRow    = table.rowAtPoint (mousePoint);
	    int pClickedColumn = table.columnAtPoint (mousePoint);
	    // The frame height and this window's y offset, used with menuOffsetBase and
	    // ROW_MENU_HEIGHT to estimate the popup's bottom edge.
	    screenHeight = new Double(SDataStore.parentFrame.getSize().getHeight() ).intValue();
	    menuHeight = this.getY();

	    if (pClickedRow == -1 || pClickedColumn == -1) {
		return;
	    }
	    // Builds the entries for the clicked row before showing, so the actions read that row.
	    popupMenu.buildMenu (false, pClickedRow);
	    // keep the popup inside the parent frame
	    if ( (event.getY() - verticalBar.getValue() + menuOffsetBase + ROW_MENU_HEIGHT + menuHeight) > screenHeight) {
		// For example, with a frame height of 800, offset 216, window y 100, no scroll and a click
		// at y 400, the bottom would be 856, so the popup opens at y 344; with scroll the value is
		// added back because the popup is placed in table coordinates.
		popupY = screenHeight - menuOffsetBase - ROW_MENU_HEIGHT - menuHeight + verticalBar.getValue();
	    }
	    else {
		popupY = event.getY();
	    }

	    popupMenu.show (event.getComponent(), event.getX(), popupY);
	}
    }

    /**
     * Context menu rebuilt on each open, either with column actions or with actions chosen by the
     * kind of the clicked row. Its constructor assigns the outer frame's Action fields, so those
     * fields are null until a TablePopup exists.
     */
    class TablePopup
	extends JPopupMenu {
	/**
	 * selectedRow is the row every action reads, set by buildMenu; clickedColumn is the view
	 * column the column actions use.
	 */
	int selectedRow;
	int selectedColumn;
	int clickedColumn;
	String selectedKind = null;
	String selectedType = null;
	/**
	 * Order entries shared by every build of the order submenu; each listener is attached once in
	 * initActions.
	 */
	JMenuItem
	    intradayOrderItem = new JMenuItem(StringDecoder.text(-18324), loadIcon(StringDecoder.text(-18294))),
	    cashOrderItem = new JMenuItem(StringDecoder.text(-18280), loadIcon(StringDecoder.text(-18264))),
	    gridOrderItem = new JMenuItem(StringDecoder.text(-18252), loadIcon(StringDecoder.text(-18227))),
	    marketOrderItem = new JMenuItem(StringDecoder.text(-18212), loadIcon(StringDecoder.text(-18184))),
	    symbolOrderItem = new JMenuItem(StringDecoder.text(-18166), loadIcon(StringDecoder.text(-18149))),
	    orderBookItem = new JMenuItem(StringDecoder.text(-18128), loadIcon(StringDecoder.text(-18107))),
	    markerItem = new JMenuItem(StringDecoder.text(-18082), loadIcon(StringDecoder.text(-18073)));

	TablePopup() {
	    //create actions
	    initActions();
	}

	/**
	 * removeAll empties the menu first, so each open starts fresh. Row menus set selectedRow,
	 * selectedKind, menuGroup and selectedType before the builders and actions read them.
	 */
	private void buildMenu(boolean showHeaderMenu, int index) {
	    removeAll();
	    if (showHeaderMenu) {
		clickedColumn = index;
		updateSelection();
		buildHeaderMenu();
	    }
	    else {
		// updateSelection sets selectedRow from the selection anchor, then the clicked row
		// replaces it.
		updateSelection();
		selectedRow = index;
		// The item comes from the view and the group from the model; both agree because the first
		// two columns never move.
		selectedKind = (String) table.getValueAt(index, 1);
		menuGroup = (String) table.getModel().getValueAt(selectedRow, 0);
		// The kind decides which builder runs; separator rows, checked first, get only the removal
		// and export entries.
		selectedType = classifyRow(selectedRow);
		if (StringDecoder.text(5391).equals(menuGroup)) {
		    add(removeRowAction);
		    buildExportMenu();
		    add(cancelEditAction);
		    add(exportAction);
		}
		else if (selectedType.equalsIgnoreCase(StringDecoder.text(4890))) {
		    buildBuyMenu();
		}
		else if (selectedType.equalsIgnoreCase(StringDecoder.text(-28177))) {
		    buildOtherMenu();
		}
		else if (selectedType.equalsIgnoreCase(StringDecoder.text(4849))) {
		    // Kind text(4849) rows get the commodity menu only for the two commodity items and
		    // when the group prefix matches an enabled flag; other such rows fall to the basic
		    // entries.
		    if ( (menuGroup.startsWith(StringDecoder.text(20742)) || menuGroup.startsWith(StringDecoder.text(5822))) && (SDataStore.intradayFlag || SDataStore.optionFlag)) {

			if (selectedKind.equals(StringDecoder.text(20756)) || selectedKind.equals(StringDecoder.text(20760))) {
			    buildCommodityMenu();
			}
		    }
		    else if ( (menuGroup.startsWith(StringDecoder.text(20749)) && (SDataStore.marginFlag || SDataStore.mouseEnabled) ) ) {
			if (selectedKind.equals(StringDecoder.text(20756)) || selectedKind.equals(StringDecoder.text(20760))) {
			    buildCommodityMenu();
			}
		    }
		    else {
			add(removeRowAction);
			buildExportMenu();
			add(cancelEditAction);
			add(exportAction);
		    }
		}
		else if (selectedType.equalsIgnoreCase(StringDecoder.text(-18504))) {
		    buildFnoMenu();
		}
		else if (selectedType.equalsIgnoreCase(StringDecoder.text(-4381)) || selectedType.equalsIgnoreCase(StringDecoder.text(134786))) {
		    if (selectedType.equalsIgnoreCase(StringDecoder.text(-4381))) {
			buildCalcMenu();
		    }
		    add(removeRowAction);
		    buildExportMenu();
		    add(cancelEditAction);
		    add(exportAction);
		}
		else if (selectedType.equalsIgnoreCase(StringDecoder.text(4837))) {
		    buildDetailMenu();
		}
		else if (selectedType.equalsIgnoreCase(StringDecoder.text(34))) {
		    buildCellMenu();
		}
		else if (selectedType.equalsIgnoreCase(StringDecoder.text(134789))) {
		    buildRowMenu();
		}
		else if (selectedType.equalsIgnoreCase(StringDecoder.text(124713))) {
		    buildRowMenu();
		}

		else if (selectedType.equalsIgnoreCase(StringDecoder.text(19712))) {
		    // Spread rows not found directly are looked up again through aliasMap; the spread's
		    // active flag decides whether the chart and export entries are included.
		    if (SDataStore.fnoSpreads.get(menuGroup) == null) {
			menuGroup = (String) SDataStore.aliasMap.get(menuGroup);
		    }
		    buildSpreadMenu(((packetFnOSpread)SDataStore.fnoSpreads.get(menuGroup)).active);
		}
		else {
		    add(removeRowAction);
		    buildExportMenu();
		    add(cancelEditAction);
		    add(exportAction);
		}
	    }
	    // The worker entry ends every menu, row or column.
	    add(workerAction);
	}

	/**
	 * Reads the selection anchors of rows and columns; -1 when nothing has been selected.
	 */
	void updateSelection() {
	    selectedRow = table.getSelectionModel().getAnchorSelectionIndex();
	    selectedColumn = table.getColumnModel().getSelectionModel().getAnchorSelectionIndex();
	}

	/**
	 * Returns the kind string for a row from the first matching test: derived instrument,
	 * symbolGroups group, otherSymbols with item text(27161), the cash, futures, options and debt
	 * lists or the commodity items, then specialSymbols or bondSymbols, BSE F&O, listed, fundKeys,
	 * forward lists, and symbolTypes; text(4898) otherwise.
	 */
	private String classifyRow(int rowNumber) {
 	    String
		columnName = (String) table.getValueAt(rowNumber, 0),
		itemName = (String) table.getValueAt(rowNumber, 1),
 		instKey = (String) SDataStore.instrumentKeys.get(columnName + StringDecoder.text(4905) + itemName);

 	    // An instrument key found in derivedInstruments, or the group itself in that set, gives
 	    // text(134786).
 	    if ( (instKey != null) && (SDataStore.derivedInstruments.contains(instKey)) || (SDataStore.derivedInstruments.contains(columnName)) ) {
 		return StringDecoder.text(134786);
 	    }
 	    else {
 		// A symbolGroups key whose group part before text(4400) matches the row's group without
 		// regard to case gives text(4890).
 		Enumeration symbolDataEnum = SDataStore.symbolGroups.keys();
 		while (symbolDataEnum.hasMoreElements() ) {
 		    String
			strKey = (String) symbolDataEnum.nextElement(),
 			strCheck = strKey.substring (0, strKey.indexOf (StringDecoder.text(4400) ) );
 		    if (strCheck.equalsIgnoreCase(columnName) ) {
 			return StringDecoder.text(4890);
 		    }
		}
		symbolDataEnum = null;
	    }

	    Enumeration otherDataEnum = SDataStore.otherSymbols.keys();
	    while (otherDataEnum.hasMoreElements() ) {
		String strKey = (String) otherDataEnum.nextElement();
		String strCheck = strKey.substring(0, strKey.indexOf (StringDecoder.text(4400) ) );
		if (strKey.substring(strKey.indexOf(StringDecoder.text(4400)) + 1).equals(StringDecoder.text(27161)) ) {
		    if (strCheck.equalsIgnoreCase(columnName) ) {
			return StringDecoder.text(-28177);
		    }
		}
		strKey = null;
		strCheck = null;
	    }
	    otherDataEnum = null;

	    // Any of these lists or the two commodity items give text(4849), which buildMenu handles
	    // through buildCommodityMenu or the basic entries.
	    if ( (SDataStore.cashList.contains(columnName) ||SDataStore.futuresList.contains(columnName)) ||
		(SDataStore.optionsList.contains(columnName) || SDataStore.debtList.contains(columnName)) ||
		(itemName.equals(StringDecoder.text(20756))) || (itemName.equals(StringDecoder.text(20760))) ) {
 		return StringDecoder.text(4849);
	    }
	    if (  SDataStore.specialSymbols.contains(columnName) ||
		  SDataStore.bondSymbols.contains(columnName) ) {
 		return StringDecoder.text(-18504);
	    }
	    if (StringDecoder.text(98424).equals(itemName) &&
		( (SDataStore.bseFnoData.get(columnName) != null) || (SDataStore.bseFnoIndexes.get(columnName) != null) ) ) {
		return StringDecoder.text(4837);
	    }
	    if (StringDecoder.text(98411).equals(itemName) && SDataStore.listedSymbols.contains(columnName) ) {
		return StringDecoder.text(34);
	    }
	    if (SDataStore.fundKeys.contains(columnName) ) {
 		return StringDecoder.text(19712);
	    }
            if (StringDecoder.text(98411).equals(itemName) && SDataStore.forwardSymbols.contains (columnName) ) {
                return StringDecoder.text(134789);
            }
	    if (StringDecoder.text(98424).equals(itemName) && SDataStore.forwardDerivatives.contains (columnName) ) {
                return StringDecoder.text(124713);
            }
	    if (StringDecoder.text(34).equalsIgnoreCase( (String) SDataStore.symbolTypes.get(columnName) ) ) {
		return StringDecoder.text(-4381);
	    }
	    return StringDecoder.text(4898);
	}

	/**
	 * Creates every Action in the outer frame and attaches the order listeners. Actions read the
	 * row from selectedRow when they fire, so they follow the row of the last menu built.
	 */
	void initActions() {
	    //create all the actions
	    chartAction = new AbstractAction(StringDecoder.text(-18060), loadIcon(StringDecoder.text(-18052))) {
		    private static final long serialVersionUID = 1L;
		    public void actionPerformed(ActionEvent event) {
			showDetailsAction();
		    }
		};
	    // This action runs showChartAction; it is one of the two items at the top of most row
	    // menus.
	    exportRowAction = new AbstractAction(StringDecoder.text(-18044), loadIcon(StringDecoder.text(-18035))) {
		    private static final long serialVersionUID = 1L;
		    @Override
		    public void actionPerformed(ActionEvent event) {
			showChartAction();
		    }
		};
	    historyAction = new AbstractAction(StringDecoder.text(-18026), loadIcon(StringDecoder.text(-18052))) {
		    public void actionPerformed(ActionEvent event) {
			showHistoryAction();
		    }
		};
	    copyRowAction = new AbstractAction(StringDecoder.text(-18013), loadIcon(StringDecoder.text(-18035))) {
		    public void actionPerformed(ActionEvent event) {
			copyRowAction();
		    }
		};
	    // Both colour actions pass bgKey or fgKey, which editCellAction and setCellColor compare
	    // with text(5362) and text(5368) to pick their branch.
	    setBackAction = new AbstractAction(StringDecoder.text(-17999), loadIcon(StringDecoder.text(-18052))) {
		    private static final long serialVersionUID = 1L;
		    @Override
		    public void actionPerformed(ActionEvent event) {
			setCellColor(bgKey);
		    }
		};
	    editBackAction = new AbstractAction(StringDecoder.text(-17983), loadIcon(StringDecoder.text(-18035))) {
		    private static final long serialVersionUID = 1L;
		    @Override
		    public void actionPerformed(ActionEvent event) {
			editCellAction(bgKey);
		    }
		};
	    setForeAction = new AbstractAction(StringDecoder.text(-17966), loadIcon(StringDecoder.text(-18052))) {
		    private static final long serialVersionUID = 1L;
		    @Override
		    public void actionPerformed(ActionEvent event) {
			setCellColor(fgKey);
		    }
		};
	    editForeAction = new AbstractAction(StringDecoder.text(-17948), loadIcon(StringDecoder.text(-18035))) {
		    private static final long serialVersionUID = 1L;
		    public void actionPerformed(ActionEvent event) {
			editCellAction(fgKey);
		    }
		};
	    detailsAction = new AbstractAction(StringDecoder.text(-17929), loadIcon(StringDecoder.text(-17916))) {
		    private static final long serialVersionUID = 1L;
		    @Override
		    public void actionPerformed(ActionEvent event) {
			exportRowAction();
		    }
		};
	    // Deferred to the event queue; separator rows and groups in the index, basket, commodity,
	    // currency, bond or fund sets do nothing.
	    subscribeAction = new AbstractAction(StringDecoder.text(-17905), loadIcon(StringDecoder.text(-17882))) {
		    public void actionPerformed(ActionEvent event) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
				    try {
					clickedGroup = (String) table.getModel().getValueAt(selectedRow, 0);
					if (clickedGroup.equals(StringDecoder.text(5391)))
					    return;
					String strItem = (String) table.getModel().getValueAt(selectedRow, 1);
					if(SDataStore.indexNames.contains(clickedGroup) ||
					   SDataStore.basketSymbols.contains(clickedGroup) ||
					   SDataStore.commoditySymbols.contains(clickedGroup) ||
					   SDataStore.currencySymbols.contains(clickedGroup) ||
					   SDataStore.bondSymbols.contains(clickedGroup) ||
					   SDataStore.fundKeys.contains(clickedGroup)){
					    return;
					}
					else
					{
					    SDataStore.parentFrame.showSubscription(clickedGroup, strItem);
					    clickedGroup = null;
					    strItem = null;
					}
				    }
				    catch(Exception e) {}
				}
			    });
		    }
		};
	    // Same as subscribeAction, but it excludes blockedSymbols instead of fundKeys and opens
	    // the symbol view with showSymbol.
	    subscribeAllAction = new AbstractAction(StringDecoder.text(-17867), loadIcon(StringDecoder.text(-17843))) {
		    public void actionPerformed(ActionEvent event) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
				    try {
					clickedGroup = (String) table.getModel().getValueAt(selectedRow, 0);
					if (clickedGroup.equals(StringDecoder.text(5391)))
					    return;
					String strItem = (String) table.getModel().getValueAt(selectedRow, 1);

					if(SDataStore.indexNames.contains(clickedGroup) ||
					   SDataStore.basketSymbols.contains(clickedGroup) ||
					   SDataStore.commoditySymbols.contains(clickedGroup) ||
					   SDataStore.currencySymbols.contains(clickedGroup) ||
					   SDataStore.bondSymbols.contains(clickedGroup) ||
					   SDataStore.blockedSymbols.contains(clickedGroup)){
					    return;
					} else {
					    SDataStore.parentFrame.showSymbol(clickedGroup, strItem, true);
					    clickedGroup = null;
					    strItem = null;
					}
				    }
				    catch(Exception e) {}
				}
			    });
		    }
		};
	    // Chooses the window by the set the group is in: auditLog opens the group window,
	    // fundKeys, listedSymbols and any other non-separator group open the info window with
	    // modes 2, 1 and 0.
	    shortcutAction = new AbstractAction(StringDecoder.text(-17825), loadIcon(StringDecoder.text(-17793))) {
		    public void actionPerformed(ActionEvent event) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
				    try {
					actionGroup = (String) table.getModel().getValueAt(selectedRow, 0);
					String strItem = (String) table.getModel().getValueAt(selectedRow, 1);
					if(SDataStore.auditLog.contains (actionGroup) ) {
					    SDataStore.parentFrame.showGroupWindow(actionGroup);
					}
					else if (SDataStore.fundKeys.contains (actionGroup) ) {
					    SDataStore.parentFrame.showCommodityInfoWindow(actionGroup, strItem, 2);
					}
					else if (SDataStore.listedSymbols.contains (actionGroup) ) {
					    SDataStore.parentFrame.showCommodityInfoWindow(actionGroup, strItem, 1);
					}
					else if (! (actionGroup.equals (StringDecoder.text(5391) ) ) ) {
					    SDataStore.parentFrame.showCommodityInfoWindow(actionGroup, strItem, 0);
					}
					strItem = null;
				    }catch (Exception e) {
					SDataStore.logger.error(StringDecoder.text(4404), e);
				    }
				}
			    });
		    }
		};
	    // Bond groups and separator rows are never passed to removeSymbol.
	    removeAction = new AbstractAction(StringDecoder.text(-17775), loadIcon(StringDecoder.text(-17752))) {
		    public void actionPerformed (ActionEvent event) {
			actionGroup = (String) table.getModel().getValueAt(selectedRow, 0);
			String strItem = (String) table.getModel().getValueAt(selectedRow, 1);
			if (! (actionGroup.equals(StringDecoder.text(5391) ) ) ) {
			    if (SDataStore.bondSymbols.contains(actionGroup)) {
				return;
			    }
			    SDataStore.parentFrame.removeSymbol(actionGroup, strItem);
			}
			strItem = null;
		    }
		};
	    moveAction = new AbstractAction(StringDecoder.text(-17738), loadIcon(StringDecoder.text(-17710))) {
		    public void actionPerformed(ActionEvent event) {
			actionGroup = (String) table.getModel().getValueAt(selectedRow, 0);
			String strItem = (String) table.getModel().getValueAt(selectedRow, 1);
			if (! (actionGroup.equals(StringDecoder.text(5391) ) ) ) {
			    SDataStore.parentFrame.moveSymbol(actionGroup, strItem);
			}
			strItem = null;
		    }
		};
	    // Opens the position window next to the row; index groups stop here and special or bond
	    // groups do nothing.
	    positionAction = new AbstractAction(StringDecoder.text(-17689), loadIcon(StringDecoder.text(-17659))) {
		    public void actionPerformed(ActionEvent event) {

			actionGroup = (String) table.getModel().getValueAt(selectedRow, 0);

			if(SDataStore.indexNames.contains(actionGroup)){
			    return;
			} else if(SDataStore.specialSymbols.contains(actionGroup) || SDataStore.bondSymbols.contains(actionGroup)){
			} else {
			    // The row's cell origin in table coordinates; subtracting the scroll value gives
			    // the row's position in the visible area.
			    mousePoint = table.getCellRect(selectedRow, 0, true).getLocation();
			    screenHeight = new Double(SDataStore.parentFrame.getSize().getHeight()).intValue();
			    menuHeight = TablePopup.this.getY();
			    int yPos = mousePoint.y - verticalBar.getValue();
			    // For example, with a frame height of 800, window y 100, no scroll and a row at y
			    // 600, the sum 935 exceeds 800, so popupY becomes 800 - 95 - 140 - 100 = 465.
			    if ( (yPos + COLUMN_MENU_HEIGHT + ROW_MENU_HEIGHT + menuHeight) > screenHeight) {
				popupY = screenHeight - COLUMN_MENU_HEIGHT - ROW_MENU_HEIGHT - menuHeight + verticalBar.getValue();
				// If the moved position would still be at or below the frame height, the row
				// position is used instead.
				if (popupY >= screenHeight) {
				    popupY = yPos;
				}
			    }
			    else {
				popupY = yPos;
			    }

			    String strItem = null;
			    strItem = (String) table.getModel().getValueAt(selectedRow, 1);
			    SDataStore.parentFrame.showPosition(actionGroup, strItem, mousePoint.x, popupY);
			    strItem = null;
			}
		    }
		};

	    sessionAction = new AbstractAction(StringDecoder.text(-17640), loadIcon(StringDecoder.text(-17627))) {private static final long serialVersionUID = 1L;
		    public void actionPerformed(ActionEvent event) {
			actionGroup = (String) table.getModel().getValueAt(selectedRow, 0);
			String strItem = (String) table.getModel().getValueAt(selectedRow, 1);
			SDataStore.parentFrame.updateRecord(SDataStore.sessionToken, actionGroup, strItem);
			strItem = null;
		    }
		};
	    resetAction = new AbstractAction(StringDecoder.text(-17611), loadIcon(StringDecoder.text(-17596))) {

		    public void actionPerformed(ActionEvent event) {
			actionGroup = (String) table.getModel().getValueAt(selectedRow, 0);
			String strItem = (String) table.getModel().getValueAt(selectedRow, 1);
			SDataStore.parentFrame.resetSymbol(actionGroup, strItem);
			strItem = null;
		    }
		};
	    altAction = new AbstractAction(StringDecoder.text(-17583), loadIcon(StringDecoder.text(-17567))) {

		    public void actionPerformed(ActionEvent event) {
			altGroup = (String) table.getModel().getValueAt(selectedRow, 0);
			String strItem = (String) table.getModel().getValueAt(selectedRow, 1);
			SDataStore.parentFrame.openAltView(altGroup, strItem);
			strItem = null;
		    }
		};
	    controlAction = new AbstractAction(StringDecoder.text(-17547), loadIcon(StringDecoder.text(-17534))) {

		    public void actionPerformed (ActionEvent event) {
			actionGroup = (String) table.getModel().getValueAt (selectedRow, 0);
			String strItem = (String) table.getModel().getValueAt(selectedRow, 1);
			SDataStore.parentFrame.openControlView(actionGroup, strItem);
			strItem = null;
		    }
		};
	    rightAction = new AbstractAction(StringDecoder.text(-17525), loadIcon(StringDecoder.text(-17518))) {

		    public void actionPerformed(ActionEvent event) {
			headerGroup = (String) table.getModel().getValueAt(selectedRow, 0);
			if(headerGroup.equals(StringDecoder.text(5391))) return;
			String strItem = (String) table.getModel().getValueAt(selectedRow, 1);
			SDataStore.parentFrame.openInfoView(headerGroup, strItem);
			strItem = null;
		    }
		};
	    // Removal goes through confirmRemoveRow, which keeps at least one real row.
	    removeRowAction = new AbstractAction (StringDecoder.text(-17508), loadIcon(StringDecoder.text(-17497))) {
		    public void actionPerformed(ActionEvent event) {
			confirmRemoveRow (selectedRow);
		    }
		};
	    // Every press creates a new workerThread with these fixed arguments.
	    workerAction = new AbstractAction (StringDecoder.text(-17481), loadIcon(StringDecoder.text(-17453))) {
		    public void actionPerformed(ActionEvent event) {
			new workerThread (1, "", "", 0, 0);
		    }
		};

	    //add listeners
	    cashOrderItem.addActionListener(new ActionListener() {
		    // Each order entry refuses in edit mode and otherwise passes this frame, the selected
		    // row and a fixed order type code: 1 here, 2 grid, 5 market, 4 intraday.
		    public void actionPerformed(ActionEvent event) {
			if (editMode) {
			    SDataStore.parentFrame.warnEditMode();
			}
			else {
			    SDataStore.parentFrame.openOrder (frame(), selectedRow, 1);
			}
		    }
		});
	    gridOrderItem.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event) {
			if (editMode) {
			    SDataStore.parentFrame.warnEditMode();
			}
			else {
			    SDataStore.parentFrame.openOrder (frame(), selectedRow, 2);
			}
		    }
		});
	    marketOrderItem.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event) {
			if (editMode) {
			    SDataStore.parentFrame.warnEditMode();
			}
			else {
			    SDataStore.parentFrame.openOrder (frame(), selectedRow, 5);
			}
		    }
		});
	    symbolOrderItem.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event) {
			if (editMode) {
			    SDataStore.parentFrame.warnEditMode();
			}
			else {
			    String strItem = (String) table.getModel().getValueAt(selectedRow, 1);
			    SDataStore.parentFrame.openSymbolOrder((String) table.getModel().getValueAt(selectedRow, 0), strItem, frame(), selectedRow);
			    strItem = null;
			}
		    }
		});
	    orderBookItem.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event) {
			if (editMode) {
			    SDataStore.parentFrame.warnEditMode();
			}
			else {
			    SDataStore.parentFrame.openOrderBook(frame(), selectedRow);
			}
		    }
		});
	    markerItem.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event) {

			if (editMode) {
			    SDataStore.parentFrame.warnEditMode();
			}
			else {
			    SDataStore.parentFrame.openMarker(frame(),selectedRow);
			}
		    }
		});
	    intradayOrderItem.addActionListener(new ActionListener() {
		    public void actionPerformed(ActionEvent event) {
			if (editMode) {
			    SDataStore.parentFrame.warnEditMode();
			}
			else {
			    SDataStore.parentFrame.openOrder (frame(), selectedRow, 4);
			}
		    }
		});
	    cancelEditAction = new AbstractAction(StringDecoder.text(-17444), loadIcon(StringDecoder.text(-17432))) {

		    public void actionPerformed(ActionEvent event) {
			// Leaves edit mode only after reloadRows rewrites every row in rowKeys order, undoing
			// the sorted view.
			if (editMode) {
			    reloadRows();
			    editMode = false;
			}
		    }
		};
	    exportAction = new AbstractAction(StringDecoder.text(-17411), loadIcon(StringDecoder.text(-17399))) {

		    public void actionPerformed(ActionEvent event) {
			exportToCsv();
		    }
		};
	    // Removes the header column stored in clickedColumn by the last header menu build.
	    removeColumnAction = new AbstractAction(StringDecoder.text(-17383), loadIcon(StringDecoder.text(-17369))) {

		    public void actionPerformed(ActionEvent event) {
			removeColumnAt(clickedColumn);
		    }
		};
	    insertAction = new AbstractAction(StringDecoder.text(-17351), loadIcon(StringDecoder.text(-17337))) {

		    public void actionPerformed(ActionEvent event) {
			// Passes the clicked header column index where order types pass a row, with type code
			// 0.
			SDataStore.parentFrame.openOrder(frame(),clickedColumn,0);
		    }
		};
	    // Fits all columns; see fitColumn for how widths are computed.
	    resizeAction = new AbstractAction(StringDecoder.text(-17318), loadIcon(StringDecoder.text(-17304))) {
		    public void actionPerformed(ActionEvent event) {
			fitAllColumns();
		    }
		};
	}

	/**
	 * Chooses an order entry form by the row's item and group: commodity items with a matching
	 * group prefix, a symbolData key, a listed or BSE F&O symbol, the parent's special selection,
	 * a fund group, or the default form. The commodity branch reads menuGroup, set by buildMenu
	 * for the same row.
	 */
	public void showChartAction() {
	    menuKey = (String) table.getModel().getValueAt(selectedRow, 0);
	    String strRuleID = (String) table.getModel().getValueAt(selectedRow, 1);

	    // Commodity items with another group prefix open nothing.
	    if (strRuleID.equals(StringDecoder.text(20756)) || strRuleID.equals(StringDecoder.text(20760))) {
		if (menuGroup.startsWith(StringDecoder.text(20742)) || menuGroup.startsWith(StringDecoder.text(20749)) || menuGroup.startsWith(StringDecoder.text(5822))) {
		    SDataStore.parentFrame.openOrderEntry(StringDecoder.text(4900), StringDecoder.text(4907), strRuleID, menuGroup, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), 0, 0, "");
		}
	    }
	    else if (SDataStore.symbolData.containsKey(menuKey + StringDecoder.text(4400) + strRuleID)) {
		SDataStore.parentFrame.openOrderEntry(StringDecoder.text(4900), menuKey, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(32), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), strRuleID, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(6931));
	    }
	    else if (StringDecoder.text(98411).equalsIgnoreCase(strRuleID) && SDataStore.listedSymbols.contains(menuKey)) {
		SDataStore.parentFrame.openOrderEntry(StringDecoder.text(4900), StringDecoder.text(4907), menuKey, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(98411), StringDecoder.text(4907), StringDecoder.text(4907));
	    }
	    else if (StringDecoder.text(98424).equalsIgnoreCase(strRuleID) && ( SDataStore.bseFnoData.containsKey(menuKey) || SDataStore.bseFnoIndexes.containsKey(menuKey))) {
		SDataStore.parentFrame.openOrderEntry(StringDecoder.text(4900), StringDecoder.text(4907), menuKey, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(98424), StringDecoder.text(4907), StringDecoder.text(4907));
	    }
	    else if (SDataStore.specialSymbols.contains(SDataStore.parentFrame.getSelectedSymbol())) {
		SDataStore.parentFrame.openOrderEntry(StringDecoder.text(4900), StringDecoder.text(4907), SDataStore.parentFrame.getSelectedSymbol(), SDataStore.parentFrame.getSelectedSegment(), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(34));
	    }
	    else if (SDataStore.fundKeys.contains(menuKey)) {
		SDataStore.parentFrame.placeOrder(StringDecoder.text(4907), StringDecoder.text(4900), menuKey, strRuleID, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907));
	    }
	    else {
		SDataStore.parentFrame.openOrderEntry(StringDecoder.text(4900), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(32), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(6931));
	    }
	    strRuleID = null;
	}

	/**
	 * Opens the copy-mode entry only for listed symbols on the main series or BSE F&O symbols on
	 * the alternate series; other rows do nothing.
	 */
	public void copyRowAction() {
	    menuKey = (String) table.getModel().getValueAt(selectedRow, 0);
	    String strRuleID = (String) table.getModel().getValueAt(selectedRow, 1);
	    if (Constants.MAIN_SERIES.getValue().equalsIgnoreCase(strRuleID) && SDataStore.listedSymbols.contains(menuKey)) {
		SDataStore.parentFrame.openOrderEntry(Constants.COPY_MODE.getValue(), StringDecoder.text(4907), menuKey, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), Constants.MAIN_SERIES.getValue(), StringDecoder.text(4907), StringDecoder.text(4907));
	    }
	    else if (Constants.ALT_SERIES.getValue().equalsIgnoreCase(strRuleID) && ( SDataStore.bseFnoData.containsKey(menuKey) || SDataStore.bseFnoIndexes.containsKey(menuKey))) {
		SDataStore.parentFrame.openOrderEntry(Constants.COPY_MODE.getValue(), StringDecoder.text(4907), menuKey, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), Constants.ALT_SERIES.getValue(), StringDecoder.text(4907), StringDecoder.text(4907));
	    }
	    strRuleID = null;
	}

	/**
	 * Requires selectedType from the last buildMenu. Forward kinds text(134789) and text(124713)
	 * use openOrderWindow when symbolData has the key; cell, detail and text(-18504) kinds use
	 * openEntry or openSeriesEntry when their symbol tests pass.
	 */
	public void editCellAction(String viewType) {
	    menuKey = (String) table.getModel().getValueAt(selectedRow, 0);
	    String strIT = (String) table.getModel().getValueAt(selectedRow, 1);

	    // The two forward kinds skip the branches below and go to the symbolData test at the end.
	    if (!selectedType.equalsIgnoreCase(StringDecoder.text(134789)) && !selectedType.equalsIgnoreCase(StringDecoder.text(124713))) {
		if (selectedType.equalsIgnoreCase(StringDecoder.text(34))) {
		    if (SDataStore.listedSymbols.contains(menuKey) || (StringDecoder.text(98411).equalsIgnoreCase(strIT) && menuKey.startsWith(StringDecoder.text(5818)) ) ||
			StringDecoder.text(98411).equalsIgnoreCase(strIT) && menuKey.startsWith(StringDecoder.text(5961)) ) {
			if (viewType.equalsIgnoreCase(StringDecoder.text(5362))) {
			    SDataStore.parentFrame.openEntry(StringDecoder.text(4900), StringDecoder.text(4907), menuKey, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), strIT, StringDecoder.text(5362), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907));
			}
			else if (viewType.equalsIgnoreCase(StringDecoder.text(5368))) {
			    SDataStore.parentFrame.openEntry(StringDecoder.text(4900), StringDecoder.text(4907), menuKey, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), strIT, StringDecoder.text(5368), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907));
			}
		    }
		}
		else if (selectedType.equalsIgnoreCase(StringDecoder.text(4837))) {
		    if (SDataStore.listedSymbols.contains(menuKey) || (StringDecoder.text(98424).equalsIgnoreCase(strIT) && menuKey.startsWith(StringDecoder.text(5818)) ) ||
			StringDecoder.text(98424).equalsIgnoreCase(strIT) && menuKey.startsWith(StringDecoder.text(5961)) ) {
			if (viewType.equalsIgnoreCase(StringDecoder.text(5362))) {
			    SDataStore.parentFrame.openEntry(StringDecoder.text(4900), StringDecoder.text(4907), menuKey, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), strIT, StringDecoder.text(5362), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907));
			}
			else if (viewType.equalsIgnoreCase(StringDecoder.text(5368))) {
			    SDataStore.parentFrame.openEntry(StringDecoder.text(4900), StringDecoder.text(4907), menuKey, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), strIT, StringDecoder.text(5368), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907));
			}
		    }
		}
		else if (selectedType.equalsIgnoreCase(StringDecoder.text(-18504)) && (SDataStore.specialSymbols.contains(menuGroup) || (StringDecoder.text(98411).equalsIgnoreCase(strIT) && menuGroup.startsWith(StringDecoder.text(5818)) ) ||
			 StringDecoder.text(98411).equalsIgnoreCase(strIT) && menuGroup.startsWith(StringDecoder.text(5961)) )) {
		    if (viewType.equalsIgnoreCase(StringDecoder.text(5362))) {
			SDataStore.parentFrame.openSeriesEntry(StringDecoder.text(4900), StringDecoder.text(4907), SDataStore.parentFrame.getSelectedSymbol(), SDataStore.parentFrame.getSelectedSegment(), StringDecoder.text(4907), SDataStore.parentFrame.currentPrice(true), StringDecoder.text(-21951), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(34), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907));
		    }
		    else if (viewType.equalsIgnoreCase(StringDecoder.text(5368))) {
			SDataStore.parentFrame.openSeriesEntry(StringDecoder.text(4900), StringDecoder.text(4907), SDataStore.parentFrame.getSelectedSymbol(), SDataStore.parentFrame.getSelectedSegment(), StringDecoder.text(4907), SDataStore.parentFrame.currentPrice(true), StringDecoder.text(-19961), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(34), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907));
		    }
		}
	    }
	    else if (SDataStore.symbolData.containsKey(menuKey + StringDecoder.text(4400) + strIT)) {
		if (viewType.equalsIgnoreCase(StringDecoder.text(5362))) {
		    SDataStore.parentFrame.openOrderWindow(StringDecoder.text(4900), menuKey, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(5362), StringDecoder.text(32), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), strIT, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(6931), StringDecoder.text(4907), StringDecoder.text(4907));
		} else if (viewType.equalsIgnoreCase(StringDecoder.text(5368))) {
		    SDataStore.parentFrame.openOrderWindow(StringDecoder.text(4900), menuKey, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(5368), StringDecoder.text(32), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), strIT, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(6931), StringDecoder.text(4907), StringDecoder.text(4907));
		}
	    }
	}

	/**
	 * Mirrors editCellAction with the text(4894) mode: forward kinds use openOrderWindow,
	 * text(-18504) rows use openSeriesEntry with the current price, and cell and detail kinds use
	 * openEntry when their symbol tests pass.
	 */
	public void setCellColor(String color) {
	    menuGroup = (String) table.getModel().getValueAt (selectedRow, 0);
	    String colName = (String) table.getModel().getValueAt(selectedRow, 1);
	    if (!selectedType.equalsIgnoreCase(StringDecoder.text(134789)) && !selectedType.equalsIgnoreCase(StringDecoder.text(124713))) {
		if (!selectedType.equalsIgnoreCase(StringDecoder.text(34)) && !selectedType.equalsIgnoreCase(StringDecoder.text(4837))) {
		    if (selectedType.equalsIgnoreCase(StringDecoder.text(-18504)) && (SDataStore.specialSymbols.contains(menuGroup)
			|| StringDecoder.text(98411).equalsIgnoreCase(colName) && menuGroup.startsWith(StringDecoder.text(5818))
			|| StringDecoder.text(98411).equalsIgnoreCase(colName) && menuGroup.startsWith(StringDecoder.text(5961)))) {
			if (color.equalsIgnoreCase(StringDecoder.text(5362))) {
			    SDataStore.parentFrame.openSeriesEntry(StringDecoder.text(4894), StringDecoder.text(4907), SDataStore.parentFrame.getSelectedSymbol(), SDataStore.parentFrame.getSelectedSegment(), StringDecoder.text(4907), SDataStore.parentFrame.currentPrice(false), StringDecoder.text(5362), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(34), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907));
			} else if (color.equalsIgnoreCase(StringDecoder.text(5368))) {
			    SDataStore.parentFrame.openSeriesEntry(StringDecoder.text(4894), StringDecoder.text(4907), SDataStore.parentFrame.getSelectedSymbol(), SDataStore.parentFrame.getSelectedSegment(), StringDecoder.text(4907), SDataStore.parentFrame.currentPrice(false), StringDecoder.text(5368), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(34), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907));
			}
		    }
		} else if (SDataStore.listedSymbols.contains(menuGroup)
			   || StringDecoder.text(98424).equalsIgnoreCase(colName) && menuGroup.startsWith(StringDecoder.text(5818))
			   || StringDecoder.text(98424).equalsIgnoreCase(colName) && menuGroup.startsWith(StringDecoder.text(5961))) {
		    if (color.equalsIgnoreCase(StringDecoder.text(5362))) {
			SDataStore.parentFrame.openEntry(StringDecoder.text(4894), StringDecoder.text(4907), menuGroup, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), colName, StringDecoder.text(5362), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907));
		    } else if (color.equalsIgnoreCase(StringDecoder.text(5368))) {
			SDataStore.parentFrame.openEntry(StringDecoder.text(4894), StringDecoder.text(4907), menuGroup, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), colName, StringDecoder.text(5368), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907));
		    }
		}
	    } else if (SDataStore.symbolData.containsKey(menuGroup + StringDecoder.text(4400) + colName)) {
		if (color.equalsIgnoreCase(StringDecoder.text(5362))) {
		    SDataStore.parentFrame.openOrderWindow(StringDecoder.text(4894), menuGroup, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(5362), StringDecoder.text(34), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), colName, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(6931), StringDecoder.text(4907), StringDecoder.text(4907));
		} else if (color.equalsIgnoreCase(StringDecoder.text(5368))) {
		    SDataStore.parentFrame.openOrderWindow(StringDecoder.text(4894), menuGroup, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(5368), StringDecoder.text(34), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), colName, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(6931), StringDecoder.text(4907), StringDecoder.text(4907));
		}
	    }
	}

	/**
	 * Opens the order dialog for the row with rule text(11058), or text(12773) for groups starting
	 * with text(13004) or text(13011), or text(12769) for groups starting with text(5818) or
	 * text(5961); the first match wins.
	 */
	public void exportRowAction() {
	    menuGroup = (String) table.getModel().getValueAt (selectedRow, 0);
	    String strRuleID = (String) table.getModel().getValueAt(selectedRow, 1);
	    String strRule = StringDecoder.text(11058);
	    if (menuGroup.startsWith(StringDecoder.text(13004)) || menuGroup.startsWith(StringDecoder.text(13011))) {
		strRule = StringDecoder.text(12773);
	    }
	    else if (menuGroup.startsWith(StringDecoder.text(5818)) || menuGroup.startsWith(StringDecoder.text(5961)) ) {
		strRule =  StringDecoder.text(12769);
	    }

	    SDataStore.parentFrame.showOrderDialog(StringDecoder.text(4894), menuGroup, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), strRuleID, StringDecoder.text(4907), strRule, StringDecoder.text(4907), true);
	}

	/**
	 * Same branch order as showChartAction, with mode text(4894) instead of text(4900).
	 */
	public void showDetailsAction() {

	    menuGroup = (String) table.getModel().getValueAt(selectedRow, 0);
	    String strRuleID = (String) table.getModel().getValueAt(selectedRow, 1);

	    if (strRuleID.equals(StringDecoder.text(20756)) || strRuleID.equals(StringDecoder.text(20760))) {
		if (menuGroup.startsWith(StringDecoder.text(20742)) || menuGroup.startsWith(StringDecoder.text(20749)) || menuGroup.startsWith(StringDecoder.text(5822))) {
		    SDataStore.parentFrame.openOrderEntry(StringDecoder.text(4894), StringDecoder.text(4907), strRuleID, menuGroup, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), 0, 0, "");
		}
	    } else if (SDataStore.symbolData.containsKey(menuGroup + StringDecoder.text(4400) + strRuleID)) {
		SDataStore.parentFrame.openOrderEntry(StringDecoder.text(4894), menuGroup, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(34), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), strRuleID, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(6931));
	    } else if (StringDecoder.text(98411).equalsIgnoreCase(strRuleID) && SDataStore.listedSymbols.contains(menuGroup)) {
		SDataStore.parentFrame.openOrderEntry(StringDecoder.text(4894), StringDecoder.text(4907), menuGroup, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(98411), StringDecoder.text(4907), StringDecoder.text(4907));
	    } else if (StringDecoder.text(98424).equalsIgnoreCase(strRuleID) && (SDataStore.bseFnoData.containsKey(menuGroup) || SDataStore.bseFnoIndexes.containsKey(menuGroup))) {
		SDataStore.parentFrame.openOrderEntry(StringDecoder.text(4894), StringDecoder.text(4907), menuGroup, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(98424), StringDecoder.text(4907), StringDecoder.text(4907));
	    } else if (SDataStore.specialSymbols.contains(SDataStore.parentFrame.getSelectedSymbol())) {
		SDataStore.parentFrame.openOrderEntry(StringDecoder.text(4894), StringDecoder.text(4907), SDataStore.parentFrame.getSelectedSymbol(), SDataStore.parentFrame.getSelectedSegment(), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(34));
	    } else if (SDataStore.fundKeys.contains(menuGroup)) {
		SDataStore.parentFrame.placeOrder(StringDecoder.text(4907), StringDecoder.text(4894), menuGroup, strRuleID, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907));
	    } else {
		SDataStore.parentFrame.openOrderEntry(StringDecoder.text(4894), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(34), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(6931));
	    }
	    strRuleID = null;
	}

	/**
	 * Opens the history-mode entry under the same two conditions as copyRowAction; other rows do
	 * nothing.
	 */
	public void showHistoryAction() {
	    menuGroup = (String) table.getModel().getValueAt(selectedRow, 0);
	    String strRuleID = (String) table.getModel().getValueAt(selectedRow, 1);
	    if (Constants.MAIN_SERIES.getValue().equalsIgnoreCase(strRuleID) && SDataStore.listedSymbols.contains(menuGroup)) {
		SDataStore.parentFrame.openOrderEntry(Constants.HISTORY_MODE.getValue(), StringDecoder.text(4907), menuGroup, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), Constants.MAIN_SERIES.getValue(), StringDecoder.text(4907), StringDecoder.text(4907));
	    }
	    else if (Constants.ALT_SERIES.getValue().equalsIgnoreCase(strRuleID) && ( SDataStore.bseFnoData.containsKey(menuGroup) || SDataStore.bseFnoIndexes.containsKey(menuGroup))) {
		SDataStore.parentFrame.openOrderEntry(Constants.HISTORY_MODE.getValue(), StringDecoder.text(4907), menuGroup, StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), StringDecoder.text(4907), Constants.ALT_SERIES.getValue(), StringDecoder.text(4907), StringDecoder.text(4907));
	    }
	    strRuleID = null;
	}

	//build menus
	void buildRowMenu() {
	    // Full row menu for the two forward kinds; the session entry appears only when sessionKeys
	    // has group + text(4400) + item.
	    add(chartAction);
	    add(exportRowAction);
	    addSeparator();

	    add(setBackAction);
	    add(editBackAction);
	    add(setForeAction);
	    add(editForeAction);
	    add(detailsAction);
	    addSeparator();

	    add(subscribeAction);
	    add(subscribeAllAction);
	    add(rightAction);
	    add(removeAction);
	    add(moveAction);
	    add(positionAction);

	    if (SDataStore.sessionKeys.contains(menuGroup + StringDecoder.text(4400) + selectedKind) ) {
		add(sessionAction);
	    }
	    add(separator);
	    add(removeRowAction);
	    buildExportMenu();

	    add(cancelEditAction);
	    add(exportAction);
	    // Puts the text(134792) value under property key text(28904) on the shared shortcutAction,
	    // so the label lasts until another builder sets it again.
	    shortcutAction.putValue (StringDecoder.text(28904), StringDecoder.text(134792));
	    add (shortcutAction);
	}

	/**
	 * Menu for listed rows. History and copy appear only when historyFlag is set and historyMap
	 * marks the group with text(32); a missing entry counts as text(34).
	 */
	void buildCellMenu() {
	    menuGroup = (String) table.getModel().getValueAt(selectedRow, 0);
	    add(chartAction);
	    add(exportRowAction);
	    if (SDataStore.historyFlag) {
		if (StringDecoder.text(32).equalsIgnoreCase( (SDataStore.historyMap.get(menuGroup) == null) ? StringDecoder.text(34) : (String) SDataStore.historyMap.get(menuGroup))) {
		    add(historyAction);
		    add(copyRowAction);
		}
	    }
	    addSeparator();
	    // Colour entries appear only for groups starting with text(5818) or text(5961).
	    if (menuGroup.startsWith(StringDecoder.text(5818)) || menuGroup.startsWith(StringDecoder.text(5961)) ) {
		add(setBackAction);
		add(editBackAction);
		add(setForeAction);
		add(editForeAction);
	    }
	    add(detailsAction);
	    addSeparator();

	    add(subscribeAction);
	    add(subscribeAllAction);
	    add(rightAction);
	    add(removeAction);
	    add(moveAction);
	    add(positionAction);

	    // The session key comes from the second text(5391)-separated token of the alias, or of the
	    // group when there is no alias, with text(11472) replaced by text(5391), then text(4400)
	    // and the item; a group with one token makes nextToken throw.
	    String strTempKey = (String) SDataStore.aliasMap.get (menuGroup);
	    if (strTempKey == null) {
		strTempKey = menuGroup;
	    }
	    StringTokenizer stk = new StringTokenizer(strTempKey, StringDecoder.text(5391) );
	    stk.nextToken();
	    if (SDataStore.sessionKeys.contains(stk.nextToken().replace(StringDecoder.text(11472), StringDecoder.text(5391) ) + StringDecoder.text(4400) + selectedKind) ) {
		add(sessionAction);
	    }
	    strTempKey = null;
	    stk = null;

	    add(separator);
	    add(removeRowAction);
	    buildExportMenu();
	    add(cancelEditAction);
	    add(exportAction);
	    shortcutAction.putValue(StringDecoder.text(28904), StringDecoder.text(-17825));
	    add(shortcutAction);
	}

	/**
	 * Spread rows; addRemove, the spread's active flag, adds the chart and export entries at the
	 * top.
	 */
	void buildSpreadMenu (boolean addRemove) {
	    if (addRemove) {
		add(chartAction);
		add(exportRowAction);
		addSeparator();
	    }
	    add (subscribeAllAction);
	    add (rightAction);
	    add (removeAction);
	    add (moveAction);
	    add (positionAction);
	    add(separator);
	    add(removeRowAction);
	    buildExportMenu();
	    add(cancelEditAction);
	    add(exportAction);
	    shortcutAction.putValue(StringDecoder.text(28904), StringDecoder.text(-17825));
	    add(shortcutAction);
	}

	/**
	 * Session entry appears when the instrument key for group + text(4905) + item, joined with
	 * text(4400) and the item, is in sessionKeys; a missing instrument key makes the lookup key
	 * start with the text null.
	 */
	void buildBuyMenu() {
	    add(rightAction);
	    add(removeAction);
	    add(moveAction);

	    if (SDataStore.sessionKeys.contains( (String) SDataStore.instrumentKeys.get(menuGroup + StringDecoder.text(4905) + selectedKind) + StringDecoder.text(4400) + selectedKind) ) {
		add(sessionAction);
	    }
	    add(separator);
	    add(removeRowAction);
	    buildExportMenu();
	    add(cancelEditAction);
	    add(exportAction);
	}

	/**
	 * Rows from otherSymbols get only the info view and the common tail.
	 */
	void buildOtherMenu() {
	    add(rightAction);
	    add(separator);
	    add(removeRowAction);
	    buildExportMenu();
	    add(cancelEditAction);
	    add(exportAction);
	}

	/**
	 * Column menu: remove, insert, and fit all columns.
	 */
	void buildHeaderMenu() {
	    add(removeColumnAction);
	    add(insertAction);
	    addSeparator();
	    add(resizeAction);
	}

	/**
	 * Builds a new order submenu on each call from the shared items, each gated by SDataStore
	 * flags; the symbol order entry also needs a text(98411) or text(98424) item, a kind other
	 * than text(-18504), and a group not in listedSymbols.
	 */
	void buildExportMenu() {
	    actionMenu = new JMenu(StringDecoder.text(-18548));
	    ImageIcon menuImage = null;
	    // The icon is read from a class resource; a read failure is logged and the menu shows
	    // without an icon.
	    try{
		menuImage = new ImageIcon(ImageIO.read(this.getClass().getResource(StringDecoder.text(134821))));
	    }catch(IOException e){
		SDataStore.logger.error(StringDecoder.text(9104),e);
	    }
	    actionMenu.setIcon(menuImage);
	    if (SDataStore.hasPendingOrders || SDataStore.autoRefresh2) {
		actionMenu.add(cashOrderItem);
	    }
	    if (SDataStore.hideGrid || SDataStore.optionTwo) {
		actionMenu.add(gridOrderItem);
		if ( (StringDecoder.text(98411).equals(selectedKind)) || (StringDecoder.text(98424).equals(selectedKind)) ) {
		    if( ! (selectedType.equalsIgnoreCase(StringDecoder.text(-18504) ) )) {
			if(! (SDataStore.listedSymbols.contains(menuGroup))) {
			    actionMenu.add(symbolOrderItem);
			}
		    }
		}
	    }
	    if (SDataStore.intradayFlag || SDataStore.optionFlag) {
		actionMenu.add(intradayOrderItem);
	    }
	    if (SDataStore.marketOpen) {
		actionMenu.add(marketOrderItem);
	    }
	    // The order book entry also requires mode2 to be 0.
	    if ( (SDataStore.mode2 == 0) && (SDataStore.hasPendingOrders || SDataStore.autoRefresh2 || SDataStore.hideGrid) ) {
		actionMenu.add(orderBookItem);
	    }
	    if (SDataStore.hasPendingOrders || SDataStore.autoRefresh2 || SDataStore.hideGrid) {
		actionMenu.add(markerItem);
	    }
	    add(actionMenu);
	}

	/**
	 * Chart, export and subscription entries appear only when the group prefix matches its list:
	 * text(20742) with futures or cash, text(20749) with options or debt, text(5822) with etf. The
	 * shortcut entry appears for those prefixes or for currency, commodity and other-list groups.
	 */
	private void buildCommodityMenu() {
	    if ( (menuGroup.startsWith (StringDecoder.text(20742)) && (SDataStore.futuresList.contains(menuGroup) || SDataStore.cashList.contains(menuGroup))) ||
		 (menuGroup.startsWith(StringDecoder.text(20749)) && (SDataStore.optionsList.contains(menuGroup) || SDataStore.debtList.contains(menuGroup))) ||
		 (menuGroup.startsWith(StringDecoder.text(5822))
		  && SDataStore.etfList.contains(menuGroup))) {
		add(chartAction);
		add(exportRowAction);
		addSeparator();

		add(subscribeAction);
		add(subscribeAllAction);
		add(removeAction);
		add(rightAction);
		add(moveAction);
	    }
	    add(separator);
	    add(removeRowAction);
	    buildExportMenu();
	    add(cancelEditAction);
	    add(exportAction);
	    shortcutAction.putValue (StringDecoder.text(28904), StringDecoder.text(-17825));
	    if (menuGroup.startsWith (StringDecoder.text(20742)) || menuGroup.startsWith (StringDecoder.text(20749))
		|| menuGroup.startsWith(StringDecoder.text(5822)) )
		{
		    add(shortcutAction);
		}
	    else if (SDataStore.currencySymbols.contains(menuGroup) || SDataStore.commoditySymbols.contains(menuGroup) || SDataStore.otherList.contains (menuGroup)) {
		add(shortcutAction);
	    }
	}

	/**
	 * Special symbols get chart, export and subscription entries, plus colour entries when the
	 * group starts with text(5818); bonds get only the common tail.
	 */
	private void buildFnoMenu() {
	    if ( (SDataStore.specialSymbols).contains(menuGroup)) {
		add(chartAction);
		add(exportRowAction);
		addSeparator();
		if (menuGroup.startsWith (StringDecoder.text(5818))){
		    add(setBackAction);
		    add(editBackAction);
		    add(setForeAction);
		    add(editForeAction);
		}
		add(detailsAction);
		addSeparator();

		add(subscribeAction);
		add(subscribeAllAction);
		add(rightAction);
		add(removeAction);
		add(moveAction);
	    }
	    add(separator);
	    add(removeRowAction);
	    buildExportMenu();
	    add(cancelEditAction);
	    add(exportAction);
	    shortcutAction.putValue(StringDecoder.text(28904), StringDecoder.text(-17825));
	    add(shortcutAction);

	}

	/**
	 * Used for text(-4381) rows, where buildMenu adds the common tail after this part.
	 */
	private void buildCalcMenu() {
	    add(chartAction);
	    add(exportRowAction);
	    addSeparator();

	    add(subscribeAction);
	    add(rightAction);
	    add(removeAction);
	    add(moveAction);
	    add(separator);

	}

	/**
	 * Chart and export appear only when the BSE F&O entry has tradeAllowed equal to text(32);
	 * history and copy also need historyFlag and historyAllowed equal to text(32).
	 */
	private void buildDetailMenu() {
	    packetBSEFnO bseFnO = (packetBSEFnO) SDataStore.bseFnoData.get (menuGroup);
	    if (bseFnO == null) {
		bseFnO = (packetBSEFnO) SDataStore.bseFnoIndexes.get (menuGroup);
	    }

	    if (bseFnO != null && StringDecoder.text(32).equalsIgnoreCase(bseFnO.tradeAllowed)) {
		add(chartAction);
		add(exportRowAction);
		if (SDataStore.historyFlag && StringDecoder.text(32).equalsIgnoreCase(bseFnO == null ? StringDecoder.text(34) : bseFnO.historyAllowed)) {
		    add(historyAction);
		    add(copyRowAction);
		}
	    }

	    addSeparator();

	    add(subscribeAction);
	    add(subscribeAllAction);
	    add(rightAction);
	    add(removeAction);
	    add(moveAction);

	    // The session key uses the second text(5391)-separated token of the group, text(4400) and
	    // the item.
	    StringTokenizer stk = new StringTokenizer (menuGroup, StringDecoder.text(5391) );
	    stk.nextToken();
	    if (SDataStore.sessionKeys.contains(stk.nextToken() + StringDecoder.text(4400) + selectedKind) ) {
		add(sessionAction);
	    }
	    stk = null;
	    add(separator);
	    add(removeRowAction);
	    buildExportMenu();
	    add(cancelEditAction);
	    add(exportAction);
	    shortcutAction.putValue(StringDecoder.text(28904), StringDecoder.text(-17825));
	    add(shortcutAction);
	}

	/**
	 * Loads an icon from the class resource path text(-17286) + s, scaled to 18 by 18.
	 */
	private ResizableIcon loadIcon(String s) {
	    return ImageWrapperResizableIcon.getIcon (getClass().getResource (StringDecoder.text(-17286) + s), new Dimension(18, 18) );
	}
    }

    /**
     * With a selected row: letters jump to rows, Delete removes the row, and Insert opens an order
     * whose type depends on modifiers and flags. Ctrl+P prints and the keypad minus and plus zoom
     * whatever the selection.
     */
    @Override
    public void keyPressed(KeyEvent event) {

	int keyCode = event.getKeyCode();

	int iTemp = -1;
	// View row, used as a rowKeys index by findRowIndex through the current row key.
	int selectedRow = table.getSelectedRow();
	boolean bAlt = true;
	// Records the selected row as current, except for separator rows, before any jump or order
	// uses it.
	if (selectedRow != -1) {
	    if (! ((String) table.getValueAt(selectedRow, 0)).equals (StringDecoder.text(5391) )) {
		setRowKey ( (String) table.getValueAt (selectedRow, 0), (String) table.getValueAt(selectedRow, 1));
	    }
	    // With Alt or Ctrl held, letters do not jump.
	    if (event.isAltDown() || event.isControlDown())  {
		bAlt = false;
	    }
	    // a letter key jumps to the next row starting with it
	    if ( (bAlt) && (keyCode >= KeyEvent.VK_A) && (keyCode <= KeyEvent.VK_Z)) {
		// getKeyText gives the key's label, and keys are matched to the start of row keys with
		// case kept.
		iTemp = findRowIndex (KeyEvent.getKeyText (keyCode) );
		if (iTemp != -1) {
		    table.changeSelection(iTemp, 0, false, false);
		}

		iTemp = -1;
	    }
	    else if (keyCode == KeyEvent.VK_DELETE) {
		// Deletion is checked and carried out later on the event queue by confirmRemoveRow.
		confirmRemoveRow (selectedRow);
	    }else if (keyCode == KeyEvent.VK_INSERT && (SDataStore.hasPendingOrders || SDataStore.autoRefresh2 ||
			SDataStore.hideGrid || SDataStore.optionTwo || SDataStore.intradayFlag || SDataStore.optionFlag)) {
		// Insert is handled only when one of the listed flags is set, and is refused in edit mode.
		if (editMode) {
		    SDataStore.parentFrame.warnEditMode();
		}
		else {
		    // Shift gives type 2, Ctrl type 4 and Alt type 5 when their flags allow; otherwise
		    // type 1. Modifiers are tested in that order, so Shift wins over Ctrl.
		    if (event.isShiftDown() && (SDataStore.hideGrid || SDataStore.optionTwo)) {
			SDataStore.parentFrame.openOrder (this, selectedRow, 2);
		    } else if(event.isControlDown() && (SDataStore.intradayFlag || SDataStore.optionFlag)){
			SDataStore.parentFrame.openOrder(this, selectedRow, 4);
		    } else if(event.isAltDown() && SDataStore.marketOpen){
			SDataStore.parentFrame.openOrder(this, selectedRow, 5);
		    } else {
			SDataStore.parentFrame.openOrder(this, selectedRow, 1);
		    }
		}
	    }
	}
	// Ctrl+P prints even when no row is selected.
	if (keyCode == KeyEvent.VK_P && event.isControlDown()){
	    printTable();
	}
	if(keyCode == KeyEvent.VK_SUBTRACT){
	    ActionHandler.zoomOut();
	}else if(keyCode == KeyEvent.VK_ADD){
	    ActionHandler.zoomIn();
	}
    }

    @Override
    public void keyReleased(KeyEvent e){
    }

    @Override
    public void keyTyped(KeyEvent e){
    }

    /**
     * Finds the next row whose key starts with the typed text, searching after the current row
     * first and wrapping to the rows before it; -1 when the current key is not in rowKeys or
     * nothing matches. For example, with keys AB, CD, AE and current CD, typing A gives 2; with
     * current AE, the last row, it gives 0.
     */
    private int findRowIndex(String strKeyText) {
	int iTemp = -1;
	int iRow = -1;
	int index = rowKeys.indexOf (currentRowKey() );
	if (index != -1) {
	    // From the last row only the earlier rows are searched.
	    if ( (index + 1) == rowKeys.size()) { //if its last row
		iRow = findMatchBefore (index, strKeyText);
	    }
	    else {
		boolean bIsAfter = false;
		// A match after the current row wins; otherwise the search wraps to the rows before it.
		iTemp = findMatchAfter (index, strKeyText);
		if (iTemp != -1) {
		    bIsAfter = true;
		    iRow = iTemp;
		}
		if (! bIsAfter) {
		    iTemp = findMatchBefore (index, strKeyText);
		}
		if (iTemp != -1) {
		    iRow = iTemp;
		    bIsAfter = true;
		}
	    }
	}
	return iRow;
    }

    /**
     * Returns the first row below iCurrentRow whose key matches, or -1. Keys starting with
     * text(5818) or text(5961) are matched on the text after their first text(5391), others on the
     * whole key.
     */
    private int findMatchBefore(int iCurrentRow, String strKeyText) {
	int iTemp = -1;
	String str;
	for (int i = 0; i < iCurrentRow; i++) {
	    str = (String) rowKeys.elementAt(i);
	    if ( ( ! (str.startsWith(StringDecoder.text(5818))) && ! (str.startsWith(StringDecoder.text(5961))) ) && (str.startsWith(strKeyText)) ) {
		iTemp = i;
		break;
	    }
	    else if ( ( (str.startsWith(StringDecoder.text(5818))) || (str.startsWith(StringDecoder.text(5961))) ) && (str.substring(str.indexOf(StringDecoder.text(5391)) + 1, str.length()).startsWith(strKeyText)) ) {
		iTemp = i;
		break;
	    }
	}
	return iTemp;
    }

    /**
     * Like findMatchBefore, but scans from iCurrentRow + 1 to the end.
     */
    private int findMatchAfter(int iCurrentRow, String strKeyText) {
	int iTemp = -1;
	String str;
	for (int i = iCurrentRow + 1; i < rowKeys.size(); i++) {
	    str = (String) rowKeys.elementAt(i);
	    if ( ( ! (str.startsWith(StringDecoder.text(5818))) && ! (str.startsWith(StringDecoder.text(5961))) ) && (str.startsWith(strKeyText)) ) {
		iTemp = i;
		break;
	    }
	    else if ( ( (str.startsWith(StringDecoder.text(5818))) || (str.startsWith(StringDecoder.text(5961))) ) && (str.substring(str.indexOf(StringDecoder.text(5391)) + 1, str.length()).startsWith(strKeyText)) ) {
		iTemp = i;
		break;
	    }
	}
	return iTemp;
    }

    /**
     * no is stored as the group and group as the item; currentRowKey joins them in that order.
     */
    private void setRowKey (String no, String group) {
	rowGroup = no;
	rowItem = group;
    }

    /**
     * Key in the same group + text(4400) + item form as rowKeys entries.
     */
    private String currentRowKey() {
	return rowGroup + StringDecoder.text(4400) + rowItem;
    }

    /**
     * Model used for all rows; exposes the live header vector for removeColumnAt.
     */
    class MyDefaultTableModel extends DefaultTableModel{
	/**
	 * Returns the model's own vector, not a copy, so edits to it change the model.
	 */
	public Vector getHeaderNames(){
	    return columnIdentifiers;
	}
	/**
	 * All cells are read-only; values change only through the update methods.
	 */
	@Override
	public boolean isCellEditable(int x,int y)
	    {
		return false;
	    }
    }

    /**
     * Stores a kind for a full key: text(4892) for listed groups with item text(4851), text(4898)
     * for auditLog groups, text(4890) for indexNames, text(-18504) otherwise. A key without
     * text(4400) makes substring throw.
     */
    private void classifyColumn (String columnName) {

	String strGroup = columnName.substring (0, columnName.indexOf (StringDecoder.text(4400)));
	String strItem = columnName.substring (columnName.indexOf (StringDecoder.text(4400)) + 1);
	if (SDataStore.listedSymbols.contains(strGroup) &&
	    strItem.equals (StringDecoder.text(4851) ) ) {
	    columnTypes.put (columnName, StringDecoder.text(4892) );
	}
	else if (SDataStore.auditLog.contains (strGroup) )
	{
	    columnTypes.put (columnName, StringDecoder.text(4898) );
	}
	else if (SDataStore.indexNames.contains (strGroup) )
	{
	    columnTypes.put (columnName, StringDecoder.text(4890) );
	}
	else {columnTypes.put (columnName, StringDecoder.text(-18504) );}
    }

    private void confirmRemoveRow(final int selectedRow) {
	// Deferred to the event queue; edit mode refuses the removal with warnEditMode.
	SwingUtilities.invokeLater(new Runnable() {
		public void run() {
		    try {
			if (editMode) {
			    SDataStore.parentFrame.warnEditMode();
			}
			else {
			    deleteGroup = (String) table.getModel().getValueAt(selectedRow, 0);
			    deleteItem = (String) table.getModel().getValueAt(selectedRow, 1);

			    // Counts separator rows by the text(-18624) key prefix so that they are not
			    // counted as real rows.
			    int iDeleteCount = 0;
			    for(int i = 0; i < rowKeys.size(); i++){
				String strRow = (String) rowKeys.elementAt(i);
				if (strRow.startsWith(StringDecoder.text(-18624))) {
				    iDeleteCount++;
				}
				strRow = null;
			    }
			    // A real row is removed only while more than one real row remains. For example,
			    // with four rows of which one is a separator, three count as real and one may go;
			    // with one real row the message is shown.
			    if((rowKeys.size() - iDeleteCount) > 1 && ! (deleteGroup.equals(StringDecoder.text(5391) ))) {
				((MyDefaultTableModel)table.getModel()).removeRow(selectedRow);
				handleColumnChange(deleteGroup, deleteItem, StringDecoder.text(-18621), StringDecoder.text(-29749), selectedRow);
			    } else if ((iDeleteCount > 0) && (deleteGroup.equals(StringDecoder.text(5391)))) {
				((MyDefaultTableModel)table.getModel()).removeRow(selectedRow);
				handleColumnChange(deleteGroup, deleteItem, StringDecoder.text(-18621), StringDecoder.text(-29749), selectedRow);
			    } else {
				JOptionPane.showMessageDialog (frame(), StringDecoder.text(-18617) );
			    }
			}
		    }

		    catch (Exception e) {
			SDataStore.logger.error(StringDecoder.text(4404), e);
		    }
		}
	    });
    }

    /**
     * Sets the row painted pink and whether hover is on; a row that is not found turns hover off.
     */
    public synchronized void setHoverRow (String strKey, String strIT, boolean bHover) {
	hoverRow = rowIndex (strKey, strIT);
	if ( (hoverRow != -1) && (bHover) ) {
	    hoverActive = true;
	}
	else {
	    hoverActive = false;
	}
    }

    /**
     * Same family and size as the given font, in bold.
     */
    private Font boldFont (Font oldFont) {
	return new Font (oldFont.getFamily(), Font.BOLD, oldFont.getSize() );
    }

    /**
     * Chooses the key column's header name from the current flags on each call. columnWidth,
     * loadColumns and the renderer all compare against it, so its result must stay the same while
     * the window is open.
     */
    private String keyColumnName() {

	// Pending or auto-refresh with neither the intraday nor the option flag gives text(13320); the
	// opposite case gives text(-18827); any other combination gives text(-18818).
	if ( ( (SDataStore.hasPendingOrders || SDataStore.autoRefresh2) && ! (SDataStore.intradayFlag) ) && !SDataStore.optionFlag) {
	    return StringDecoder.text(13320);
	}
	if (!SDataStore.hasPendingOrders && !SDataStore.autoRefresh2 && (SDataStore.intradayFlag || SDataStore.optionFlag)) {
	    return StringDecoder.text(-18827);
	}
	return StringDecoder.text(-18818);
    }

    /**
     * Adds several rows as one batch. It queues all keys, checks the page-size limit, then calls
     * addRowItem for each key in turn at the same index. Returns false if any key was a duplicate,
     * and true when the limit message is shown.
     */
    public boolean addItems(final Object[] strsKey, final String strIT, int iIndex, int iChoice) {
	boolean bAdd = true;
	// Queued before any add, so the first add's handleColumnChange can send one command for every
	// key.
	pendingItems.addAll(Arrays.asList(strsKey));
	batchMode = true;
	int iFlag = 0;
	// iFlag is set only when the single key is the separator text(5391).
	for (int iString = 0; iString < strsKey.length; iString++) {
	    if (strsKey.length == 1 && strsKey[iString].equals(StringDecoder.text(5391))) {
		iFlag = 1;
	    }
	}
	int iDeleteCount = 0;
	for(int i = 0; i < rowKeys.size(); i++){
	    String strRow = (String) rowKeys.elementAt(i);
	    if (strRow.startsWith(StringDecoder.text(-18624))) {
		iDeleteCount++;
	    }
	    strRow = null;
	}
	// For example, with a page size of 50, 48 real rows and 3 new keys, 51 exceeds 50 and nothing
	// is added.
	if ( ( (rowKeys.size() - iDeleteCount) + strsKey.length) > SDataStore.pageSize) {
	    if (iFlag != 0) {
		//if it is a separator, add it anyway
		addRowItem(StringDecoder.text(5391), strIT, iIndex, iChoice);
		batchMode = false;
		return true;
	    }
	    // Removes the queued keys again so they are not sent with a later batch.
	    pendingItems.removeAll(Arrays.asList(strsKey));
	    batchMode = false;
	    JOptionPane.showMessageDialog(this, StringDecoder.text(-12018) + SDataStore.pageSize + StringDecoder.text(-11970) );
	    return true;
	}
	// All keys go to iIndex, so each new row pushes the earlier ones down; the keys end up in
	// reverse order of strsKey.
	for (int iString = 0; iString < strsKey.length; iString++) {
	    if (! (addRowItem( (String) strsKey[iString], strIT, iIndex, iChoice) ) ) {
		bAdd = false;
	    }
	}
	// Cleared so later single adds send only their own key.
	batchMode = false;
	return bAdd;
    }

    // adds the items through the shared market window as one batch
    public void addItemsToGroup(final Object[] strsKey, final String strIT, int iIndex, int iChoice, final String strComp) {
	// The queue and batch flag set here belong to this frame, while rows are added through
	// SDataStore.market; the combined command reads this queue only when that object is this
	// frame.
	pendingItems.addAll(Arrays.asList(strsKey));
	batchMode = true;
	for (int iString = 0; iString < strsKey.length; iString++) {
	    SDataStore.market.addRowItem( (String) strsKey[iString], strIT, iIndex, iChoice);
	}
	batchMode = false;
    }
}
