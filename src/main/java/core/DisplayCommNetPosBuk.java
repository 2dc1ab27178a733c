/*
 * Shows an account's positions in an internal frame: the account, product, series, instrument,
 * expiry, side and view go into one conInteractive.sendCommand query, and its reply becomes a
 * table plus a realized and unrealized summary. Item events cascade from product to series to
 * instrument to expiry to side, and each step reads the previous selection and shared SDataStore
 * data. submitRequest stores the parsed rows in matchedRows and shows them through showResults the
 * first time and through refreshResults afterwards, swapping a message panel and the table. Clicks
 * on table columns 1 and 14 open commodity details or send a check request followed by
 * getRowDetail, and the same table is printed or exported as CSV.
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
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * The frame is its own action, focus, key and item listener, so each handler below tells
 * components apart by comparing the event source with the fields.
 */
public class DisplayCommNetPosBuk extends PibInternalFrame implements
		ActionListener, FocusListener, KeyListener, ItemListener {
	private Container contentPane;
	private BorderLayout borderLayout;

	private JPanel topPanel;
	private JPanel bottomPanel;
	private JLabel summaryLabel;
	private JLabel disclaimerLabel;
	protected JComboBox contractCombo;
	private JLabel exchangeLabel;
	private JLabel accountLabel;
	private JComboBox productCombo;
	private JLabel productLabel;
	private JComboBox seriesCombo;
	private JLabel titleLabel;
	private JComboBox viewCombo;

	private JPanel buttonPanel;
	private JButton submitButton;
	private JButton printButton;
	private JButton exportButton;

	private TableModel tableModel;
	private JTable orderTable;
	private JScrollPane scrollPane;
	private Font headerFont;

	/**
	 * One printer job per frame, reused by every print from printReport.
	 */
	private PrinterJob printerJob;
	private JPanel messagePanel;
	private JLabel messageLabel;

	private GridBagLayout gridLayout;
	private GridBagConstraints constraints;

	private String initialValue;
	private String productType;
	private String viewType;
	private String sideFilter;
	private String seriesKey;

	/**
	 * Latest result of queryPositions: either position rows as delimited strings or a single
	 * decoded 34 placeholder. showResults and refreshResults test for that placeholder with
	 * contains, and fillTableModel parses each row.
	 */
	private Vector matchedRows;

	private StringTokenizer tokenizer;
	/**
	 * Set by the first showResults call. From then on, submitRequest routes every query through
	 * refreshResults, even if that first call showed only the placeholder.
	 */
	private boolean expanded = false;
	/**
	 * True while the table is on screen: showTable sets it and showPlaceholder clears it.
	 * refreshResults branches on it to tell whether the scroll pane or the message panel is in the
	 * content pane.
	 */
	private boolean resultsVisible = false;
	/**
	 * Lets refreshResults build the JTable, its listeners and the CSV exporter only once.
	 */
	private boolean tableCreated = false;
	/**
	 * Number of matched rows at the last fill. fillTableModel sizes its array one larger, and
	 * showTable sizes the window for one more row.
	 */
	int rowTotal = 0;
	/**
	 * Editor of the editable account combo. It is assigned only when SDataStore.mode2 is non-zero,
	 * which is also the only case in which getSelectedAccount reads it.
	 */
	protected JTextField accountField;

	/**
	 * Created together with the table in createOrderTable, so exportCsv checks orderTable for null
	 * before using it.
	 */
	private JTable2CSV csvExporter;
	/**
	 * Account captured by the last submitRequest. The table's click handler compares it with the
	 * current selection before acting on a row.
	 */
	private String currentAccount;
	private JComboBox sideCombo;
	private JLabel sideLabel;
	private JLabel expiryLabel;
	private JLabel seriesLabel;
	private JComboBox instrumentCombo;
	private JComboBox expiryCombo;
	/**
	 * Union of SDataStore.sortedKeysA and SDataStore.optionNames, offered as series when the
	 * product matches neither decoded 20756 nor 20760. Because it is a HashSet, its iteration
	 * order is unspecified.
	 */
	Set allSeries;

	/**
	 * Builds the filter grid: labels in row 0, their combos under them in row 1 and the buttons in
	 * row 2, then the bottom summary panel. Combos are filled left to right because each reads the
	 * selection of the one before it. productCombo must hold its items before populateSeriesCombo
	 * runs, and the series list must be filled before the instrument list, which must be filled
	 * before the expiry list.
	 */
	protected DisplayCommNetPosBuk( String account ) {

		super( StringDecoder.decode( 10694 ), true, true, true, true, 63 );
		this.printerJob = PrinterJob.getPrinterJob();
		this.contentPane = this.getContentPane();
		this.borderLayout = new BorderLayout();
		this.contentPane.setLayout( this.borderLayout );
		this.gridLayout = new GridBagLayout();
		this.topPanel = new JPanel();

		this.topPanel.setLayout( this.gridLayout );
		this.constraints = new GridBagConstraints();
		// Account choices come from SDataStore.historyEntries as they stand when the frame is
		// built.
		int size = SDataStore.historyEntries.size();
		String[] accounts = new String[size];
		for ( int i = 0; i < size; i++ ) {
			accounts[ i ] = ( (String)SDataStore.historyEntries
					.elementAt( i ) );
		}
		this.contractCombo = new JComboBox( accounts );

		// account combo box config
		Object unusedAccount = null;
		this.setInitialValue( account );

		// With mode2 zero, the account is fixed to the constructor argument, accountField stays
		// null and getSelectedAccount returns initialValue. Otherwise the combo is editable and
		// shows the decoded 140078 prompt, and its editor field selects all of its text on focus
		// and reports keys to keyPressed.
		if ( SDataStore.mode2 == 0 ) { // account can't be changed
			this.contractCombo.setEditable( false );
			this.contractCombo.setSelectedItem( account );
		}
		else {
			this.contractCombo.setEditable( true );
			this.contractCombo.setSelectedItem( StringDecoder.decode( 140078 ) );
			this.accountField = (JTextField)this.contractCombo.getEditor()
					.getEditorComponent();
			this.accountField.addFocusListener( this );
			this.accountField.addKeyListener( this );
		}
		// The account combo sits at column 0 of row 1, under the account label, with extra
		// internal width from ipadx.
		this.constraints.ipadx = 5;
		this.constraints.gridx = 0;
		this.constraints.gridy = 1;
		this.constraints.insets = new Insets( 5, 5, 5, 5 );
		this.gridLayout.setConstraints( this.contractCombo, this.constraints );
		this.topPanel.add( this.contractCombo );
		this.exchangeLabel = new JLabel( StringDecoder.decode( 11927 ) );

		String[] strings = null;

		// Product choices follow the two flags. Both set gives decoded 5440, 20756 and 20760; only
		// intradayFlag gives 20756; only optionFlag gives 20760.
		if ( SDataStore.optionFlag && SDataStore.intradayFlag ) {
			strings = new String[] { StringDecoder.decode( 5440 ), StringDecoder.decode( 20756 ),
					StringDecoder.decode( 20760 ) };
		}
		else if ( !SDataStore.optionFlag && SDataStore.intradayFlag ) {
			strings = new String[] { StringDecoder.decode( 20756 ) };
		}
		else if ( SDataStore.optionFlag && !SDataStore.intradayFlag ) {
			strings = new String[] { StringDecoder.decode( 20760 ) };
		}

		this.productCombo = new JComboBox( strings );
		this.productCombo.setEditable( false );

		Object unusedProduct = null;
		this.productLabel = new JLabel( StringDecoder.decode( 13152 ) );
		this.accountLabel = new JLabel( StringDecoder.decode( 2893 ) );

		// series combo box config
		this.seriesCombo = new JComboBox();
		this.seriesCombo.addItemListener( this );

		allSeries = new HashSet( SDataStore.sortedKeysA );
		allSeries.addAll( SDataStore.optionNames );

		this.titleLabel = new JLabel();
		this.titleLabel.setText( StringDecoder.decode( 199173 ) );
		// The view combo's displayed text, not viewType, is what queryPositions and getRowDetail
		// send. fillTableModel also compares that text with decoded 4841 to fill column 14.
		String[] strings1 = { StringDecoder.decode( -8274 ), StringDecoder.decode( 4841 ), };
		this.viewCombo = new JComboBox( strings1 );
		this.viewCombo.setEditable( false );
		this.viewCombo.setSelectedIndex( 0 );

		// side combo box config
		Object unusedView = null;
		this.sideLabel = new JLabel( StringDecoder.decode( 12363 ) );

		Object unusedSide = null;
		// Side items merge SDataStore.entityIds and entityTags in a TreeSet, which drops
		// duplicates and sorts them. When more than one distinct entry remains, decoded 98340
		// joins the set and is sorted in with the rest. For example, ids A and B with tag B give
		// A, B and the 98340 item, three choices, while a single id gives one choice.
		TreeSet uniqueEntities = new TreeSet();

		if ( SDataStore.entityIds.size() > 0 ) {
			for ( int i = 0; i < SDataStore.entityIds.size(); i++ ) {
				uniqueEntities.add( (String)SDataStore.entityIds.elementAt( i ) );
			}
		}

		if ( SDataStore.entityTags.size() > 0 ) {
			for ( int i = 0; i < SDataStore.entityTags.size(); i++ ) {
				uniqueEntities.add( (String)SDataStore.entityTags.elementAt( i ) );
			}
		}

		if ( uniqueEntities.size() > 1 ) {
			uniqueEntities.add( StringDecoder.decode( 98340 ) );
			Object[] oo = uniqueEntities.toArray();
			this.sideCombo = new JComboBox( oo );
		}
		else {
			Object[] oo = uniqueEntities.toArray();
			this.sideCombo = new JComboBox( oo );
		}

		// Starts with the same filter value that actionPerformed assigns when the decoded 98340
		// side item is chosen.
		this.setSideFilter( StringDecoder.decode( 2351 ) );
		this.expiryLabel = new JLabel();
		this.expiryLabel.setText( StringDecoder.decode( 4330 ) );

		this.seriesLabel = new JLabel();
		this.seriesLabel.setText( StringDecoder.decode( 13183 ) );
		this.instrumentCombo = new JComboBox();
		this.instrumentCombo.setEditable( false );
		this.expiryCombo = new JComboBox();
		// A prototype value fixes the expiry combo's preferred width, so the width does not change
		// as updateExpiryCombo swaps its items.
		this.expiryCombo.setPrototypeDisplayValue( StringDecoder.decode( 199182 ) );
		this.expiryCombo.setEditable( false );
		// instrumentCombo reports selections to itemStateChanged, which refreshes the expiry list.
		this.instrumentCombo.addItemListener( this );

		// submit, print and export buttons
		this.submitButton = new JButton( StringDecoder.decode( 12061 ) );
		this.printButton = new JButton( StringDecoder.decode( 12253 ) );
		this.exportButton = new JButton( StringDecoder.decode( 12259 ) );

		this.headerFont = new Font( StringDecoder.decode( 2199 ), Font.BOLD, 11 );
		// Row 0 holds the labels at columns 0 to 6, with no bottom inset so each sits close above
		// its combo.
		this.constraints.ipadx = 0;
		this.constraints.gridx = 0;
		this.constraints.gridy = 0;
		this.constraints.insets = new Insets( 5, 5, 0, 5 );
		// Labels sit at the leading edge of their cells.
		this.constraints.anchor = GridBagConstraints.LINE_START;
		this.gridLayout.setConstraints( this.accountLabel, this.constraints );
		this.topPanel.add( this.accountLabel );
		this.constraints.ipadx = 0;
		this.constraints.gridx = 1;
		this.constraints.gridy = 0;
		this.constraints.insets = new Insets( 5, 5, 0, 5 );
		this.constraints.anchor = GridBagConstraints.LINE_START;
		this.gridLayout.setConstraints( this.exchangeLabel, this.constraints );
		this.topPanel.add( this.exchangeLabel );
		this.constraints.gridx = 2;
		this.constraints.gridy = 0;
		this.gridLayout.setConstraints( this.productLabel, this.constraints );
		this.topPanel.add( this.productLabel );
		this.constraints.gridx = 3;
		this.constraints.gridy = 0;
		this.gridLayout.setConstraints( this.expiryLabel, this.constraints );
		this.topPanel.add( this.expiryLabel );

		this.constraints.gridx = 4;
		this.constraints.gridy = 0;
		this.gridLayout.setConstraints( this.seriesLabel, this.constraints );
		this.topPanel.add( this.seriesLabel );

		this.constraints.gridx = 5;
		this.constraints.gridy = 0;
		this.gridLayout.setConstraints( this.sideLabel, this.constraints );
		this.topPanel.add( this.sideLabel );
		this.constraints.gridx = 6;
		this.constraints.gridy = 0;
		this.gridLayout.setConstraints( this.titleLabel, this.constraints );
		this.topPanel.add( this.titleLabel );

		// Row 1 holds the product, series, instrument, expiry, side and view combos at columns 1
		// to 6, next to the account combo at column 0.
		this.constraints.gridx = 1;
		this.constraints.gridy = 1;
		this.constraints.insets = new Insets( 5, 5, 5, 5 );
		this.gridLayout.setConstraints( this.productCombo, this.constraints );
		this.topPanel.add( this.productCombo );

		this.constraints.gridx = 2;
		this.constraints.gridy = 1;
		this.gridLayout.setConstraints( this.seriesCombo, this.constraints );
		this.topPanel.add( this.seriesCombo );

		// seriesCombo already has this frame as item listener, so the first item added becomes
		// selected and itemStateChanged also runs updateInstrumentCombo, updateExpiryCombo and
		// updateSideCombo. The explicit updates below repeat the refresh once each combo is in the
		// panel.
		this.populateSeriesCombo();

		this.constraints.gridx = 3;
		this.constraints.gridy = 1;
		this.gridLayout.setConstraints( this.instrumentCombo, this.constraints );
		this.topPanel.add( this.instrumentCombo );
		this.updateInstrumentCombo();

		this.constraints.gridx = 4;
		this.constraints.gridy = 1;
		this.gridLayout.setConstraints( this.expiryCombo, this.constraints );
		this.topPanel.add( this.expiryCombo );
		this.updateExpiryCombo();

		this.constraints.gridx = 5;
		this.constraints.gridy = 1;
		this.gridLayout.setConstraints( this.sideCombo, this.constraints );
		this.topPanel.add( this.sideCombo );

		this.constraints.gridx = 6;
		this.constraints.gridy = 1;
		this.gridLayout.setConstraints( this.viewCombo, this.constraints );
		this.topPanel.add( this.viewCombo );

		// The three buttons share one panel that spans columns 2 to 4 of row 2.
		this.buttonPanel = new JPanel();
		this.buttonPanel.add( this.submitButton );
		this.buttonPanel.add( this.printButton );
		this.buttonPanel.add( this.exportButton );
		this.constraints.weightx = 0.0;
		this.constraints.ipady = 0;
		this.constraints.insets = new Insets( -1, 10, 0, 0 );
		this.constraints.gridwidth = 3;
		this.constraints.gridx = 2;
		this.constraints.gridy = 2;
		this.gridLayout.setConstraints( this.buttonPanel, this.constraints );
		this.topPanel.add( this.buttonPanel );

		// principal panel configs
		this.contentPane
				.add( this.topPanel, StringDecoder.decode( 9517 ) );
		// Fresh constraints keep the top grid's gridwidth, insets and anchor from carrying over.
		// The bottom panel still uses the same GridBagLayout instance as the top panel.
		this.constraints = new GridBagConstraints();
		this.bottomPanel = new JPanel();
		this.bottomPanel.setLayout( this.gridLayout );
		// Stays blank until queryPositions writes the realized and unrealized values from a
		// reply's summary.
		this.summaryLabel = new JLabel();
		this.summaryLabel.setText( "" );
		// The summary spans the width with its text at the right.
		this.constraints.fill = GridBagConstraints.HORIZONTAL;
		this.constraints.anchor = GridBagConstraints.EAST;
		this.constraints.weightx = 1.0;
		this.constraints.gridx = 0;
		this.constraints.gridy = 0;
		this.gridLayout.setConstraints( this.summaryLabel, this.constraints );
		this.bottomPanel.add( this.summaryLabel );

		this.disclaimerLabel = new JLabel();
		// The disclaimer is added to the bottom panel only when mode2 is non-zero and exitOnError
		// is false. This is the same condition under which TableModel adds its extra leading and
		// trailing columns. In other cases the label exists but is never placed, though showTable
		// and showPlaceholder still toggle it.
		if ( SDataStore.mode2 == 0 || SDataStore.exitOnError ) {
		}
		else {
			disclaimerLabel.setText( "" );
			disclaimerLabel
					.setText( "<HTML><BODY><B>Disclaimer :</B> On click of <B>"
							+ "\u2018Square-Off\u2019</B>"
							+ " button, order entry window will be pre populated with contract, price and lot. You can change the price and lot as per order book data and no. of lot to be Square-Off.</BODY></HTML>" );
			this.constraints.gridx = 0;
			this.constraints.gridy = 1;
			this.constraints.insets = new Insets( 1, 2, 0, 0 );
			this.gridLayout.setConstraints( this.disclaimerLabel,
					this.constraints );
			this.bottomPanel.add( this.disclaimerLabel );
			// Hidden until showTable puts a table on screen.
			this.disclaimerLabel.setVisible( false );
		}
		this.contentPane
				.add( this.bottomPanel, StringDecoder.decode( 5028 ) );

		// listeners
		this.productCombo.addItemListener( this );
		this.productCombo.setSelectedIndex( 0 );
		this.contractCombo.addKeyListener( this );
		this.viewCombo.addKeyListener( this );
		this.productCombo.addKeyListener( this );
		this.sideCombo.addKeyListener( this );
		this.instrumentCombo.addKeyListener( this );
		this.expiryCombo.addKeyListener( this );
		this.submitButton.addKeyListener( this );
		this.printButton.addKeyListener( this );
		this.exportButton.addKeyListener( this );
		// Print and export stay disabled until a table with rows is shown. showResults and
		// refreshResults then toggle them with each result.
		this.exportButton.setEnabled( false );
		this.printButton.setEnabled( false );
		this.contractCombo.addActionListener( this );
		this.viewCombo.addActionListener( this );
		this.sideCombo.addActionListener( this );
		this.submitButton.addActionListener( this );
		this.printButton.addActionListener( this );
		this.exportButton.addActionListener( this );
		this.seriesCombo.addActionListener( this );
		this.seriesCombo.addKeyListener( this );
		// Panel that sits in the content pane's center whenever a query returns no rows.
		this.messagePanel = new JPanel();
		this.messageLabel = new JLabel(
				StringDecoder.decode( 12067 ) );
		this.messagePanel.add( this.messageLabel );

		// The model starts with no rows. fillTableModel loads it before createOrderTable builds a
		// JTable on it.
		this.tableModel = new TableModel();
		this.constraints = new GridBagConstraints();
		this.constraints.fill = GridBagConstraints.VERTICAL;
		// Compact starting size. showPlaceholder returns to it, and resizeWindow grows the frame
		// for a table.
		this.setSize( 850, 160 );
	}

	/**
	 * Uses the full screen width and a height based on the table's row height. Under 10 rows the
	 * height is rowHeight times (rows + 5) plus 200; otherwise it is rowHeight times 10 plus 300.
	 * With 16-pixel rows, 4 rows give 16 x 9 + 200 = 344 and 12 rows give 160 + 300 = 460.
	 */
	private void resizeWindow( int rows ) {
		// size the window to the number of table rows
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		int width = new Double( dim.getWidth() ).intValue();

		if ( rows < 10 ) {
			setSize( width, this.orderTable.getRowHeight() * ( rows + 5 )
					+ 200 );
		}
		else {
			setSize( width, this.orderTable.getRowHeight() * 10 + 300 );
		}
	}

	/**
	 * Dispatches on the event source. The contract combo updates initialValue, the view and side
	 * combos map their display text to viewType and sideFilter, and the three buttons print,
	 * submit or export. A text that matches none of the listed values leaves the stored value
	 * unchanged.
	 */
	@Override
	public void actionPerformed( ActionEvent event ) {
		JComponent source = (JComponent)event.getSource();
		Object unused = null;
		Object alsoUnused = null;

		if ( source == this.contractCombo ) {
			this.setInitialValue( (String)this.contractCombo
					.getSelectedItem() );
		}
		else if ( source == this.productCombo ) {
			String prod = (String)this.productCombo.getSelectedItem();

			// Decoded 20756 maps to product type 12312, and 20760 maps to 34.
			if ( prod.equals( StringDecoder.decode( 20756 ) ) ) {
				this.setProductType( StringDecoder.decode( 12312 ) );
			}
			else if ( prod.equals( StringDecoder.decode( 20760 ) ) ) {
				this.setProductType( StringDecoder.decode( 34 ) );
			}
		}
		else if ( source == this.viewCombo ) {
			String view = (String)this.viewCombo.getSelectedItem();

			if ( view.equals( StringDecoder.decode( -8274 ) ) ) {
				this.setViewType( StringDecoder.decode( 34 ) );
			}
			else if ( view.equals( StringDecoder.decode( 4841 ) ) ) {
				this.setViewType( StringDecoder.decode( -31668 ) );
			}
		}
		else if ( source == this.sideCombo ) {
			String side = (String)this.sideCombo.getSelectedItem();

			// Three side texts map to filter values: 98340 to 2351, 98393 to -9655 and 5462 to
			// 7291.
			if ( side.equals( StringDecoder.decode( 98340 ) ) ) {
				this.setSideFilter( StringDecoder.decode( 2351 ) );
			}
			else if ( side.equals( StringDecoder.decode( 98393 ) ) ) {
				this.setSideFilter( StringDecoder.decode( -9655 ) );
			}
			else if ( side.equals( StringDecoder.decode( 5462 ) ) ) {
				this.setSideFilter( StringDecoder.decode( 7291 ) );
			}
		}
		else if ( source == this.printButton ) {
			this.printReport();
		}
		else if ( source == this.submitButton ) {
			this.submitRequest();
		}
		else if ( source == this.exportButton ) {
			this.exportCsv();
		}
	}

	@Override
	public void focusGained( FocusEvent event ) {
		// Only the account combo's editor field registers this listener, so the cast to JTextField
		// holds. Selecting all of the text lets a newly typed account replace the old one.
		JTextField field = (JTextField)event.getComponent();

		if ( field.isEditable() ) {
			field.selectAll();
		}
	}

	@Override
	public void focusLost( FocusEvent event ) {
	}

	@Override
	public void keyPressed( KeyEvent event ) {
		int keyCode = event.getKeyCode();

		// Escape closes the frame. Enter prints or exports when those buttons have focus and
		// submits from any other component.
		if ( keyCode == KeyEvent.VK_ESCAPE ) {
			// Any exception thrown while closing is discarded inside the key handler.
			try {
				this.dispose();
			}
			catch ( Exception e ) {
			}
		}
		else if ( keyCode == KeyEvent.VK_ENTER ) {
			if ( event.getSource() == this.printButton ) {
				this.printReport();
			}
			else if ( event.getSource() == this.exportButton ) {
				this.exportCsv();
			}
			else {
				this.submitRequest();
			}
		}

		// The Ctrl shortcuts are checked separately from the Escape and Enter branch. Ctrl+Z moves
		// focus back to the account combo.
		if ( keyCode == KeyEvent.VK_P && event.isControlDown() ) {
			this.printReport();
		}
		else if ( keyCode == KeyEvent.VK_S && event.isControlDown() ) {
			this.exportCsv();
		}
		else if ( keyCode == KeyEvent.VK_Z && event.isControlDown() ) {
			this.contractCombo.grabFocus();
		}
	}

	@Override
	public void keyReleased( KeyEvent event ) {
	}

	@Override
	public void keyTyped( KeyEvent event ) {
	}

	/**
	 * Does nothing until a result table exists. The shared SDataStore.reportPrinter is installed
	 * as the printable, and it receives this table and the export title only after the user
	 * confirms the dialog, just before print runs. Print failures appear in an error dialog.
	 */
	private void printReport() {
		if ( this.orderTable == null ) {
			return;
		}

		this.printerJob.setPrintable( SDataStore.reportPrinter );

		if ( this.printerJob.printDialog() ) {
			try {
				if ( this.orderTable != null ) {
					SDataStore.reportPrinter.table = this.orderTable;
					SDataStore.reportPrinter.title = this
							.buildExportTitle();
					this.printerJob.print();
				}
			}
			catch ( Exception e ) {
				JOptionPane.showMessageDialog( SDataStore.parentFrame,
						e.toString(), StringDecoder.decode( 5564 ),
						JOptionPane.ERROR_MESSAGE );
			}
		}
	}

	/**
	 * Rebuilds the instrument list from the selected product and series, always putting decoded
	 * 12784 first. Product 5440 locks the list to that entry and disables it. Otherwise the extra
	 * entries come from one of four sources: 20756 with series 20742 or 5440 uses listNames; 20756
	 * with 20749 uses optionNames; 20760 with 20742 uses pcList; 20760 with 20749 uses adSet. Any
	 * other pairing keeps only the first entry.
	 */
	private void updateInstrumentCombo() {
		String prod = (String)this.productCombo.getSelectedItem();
		String series = (String)this.seriesCombo.getSelectedItem();
		int i = 0;

		// instrumentCombo has this frame as item listener, so clearing and adding here also
		// trigger updateExpiryCombo. Adding 12784 to the empty list selects it.
		this.instrumentCombo.removeAllItems();
		this.instrumentCombo.addItem( StringDecoder.decode( 12784 ) );

		if ( StringDecoder.decode( 5440 ).equalsIgnoreCase( prod ) ) {
			this.instrumentCombo.setSelectedItem( StringDecoder.decode( 12784 ) );
			this.instrumentCombo.setEnabled( false );

			return;
		}

		this.instrumentCombo.setEnabled( true );

		if ( StringDecoder.decode( 20756 ).equalsIgnoreCase( prod )
				&& ( StringDecoder.decode( 20742 ).equalsIgnoreCase( series ) || StringDecoder.decode( 5440 )
						.equalsIgnoreCase( series ) ) ) {
			int size = SDataStore.listNames.size();

			if ( size > 0 ) {
				for ( i = 0; i < size; ++i ) {
					this.instrumentCombo.addItem( (String)SDataStore.listNames
							.elementAt( i ) );
				}
			}
		}
		else if ( prod.equals( StringDecoder.decode( 20756 ) )
				&& StringDecoder.decode( 20749 ).equalsIgnoreCase( series ) ) {
			if ( SDataStore.optionNames.size() > 0 ) {
				Iterator iter = SDataStore.optionNames.iterator();

				while ( iter.hasNext() ) {
					this.instrumentCombo.addItem( iter.next() );
				}
			}
		}
		else if ( StringDecoder.decode( 20760 ).equalsIgnoreCase( prod )
				&& StringDecoder.decode( 20742 ).equalsIgnoreCase( series ) ) {
			int size = SDataStore.pcList.size();

			if ( size > 0 ) {
				for ( i = 0; i < size; ++i ) {
					this.instrumentCombo.addItem( (String)SDataStore.pcList
							.elementAt( i ) );
				}
			}
		}
		else if ( prod.equals( StringDecoder.decode( 20760 ) )
				&& StringDecoder.decode( 20749 ).equalsIgnoreCase( series ) ) {
			if ( SDataStore.adSet.size() > 0 ) {
				Iterator iter = SDataStore.adSet.iterator();

				while ( iter.hasNext() ) {
					this.instrumentCombo.addItem( iter.next() );
				}
			}
			else {
				// With adSet empty the list is cleared, dropping even the 12784 entry, so no
				// instrument ends up selected.
				this.instrumentCombo.removeAllItems();
				this.instrumentCombo.removeAllItems();
			}
		}
	}

	/**
	 * Rebuilds the expiry list from the product, series and instrument, always starting with
	 * decoded 4759. Instrument 12784 locks the list to that entry and disables it. Series 20742
	 * scans dialogList or chartSeries. Series 20749 reads one tokenized entry from gdMap or
	 * headerMap, keyed by the series, the 5391 separator and the instrument.
	 */
	private void updateExpiryCombo() {
		String prod = (String)this.productCombo.getSelectedItem();
		String instru = (String)this.instrumentCombo.getSelectedItem();
		String series = (String)this.seriesCombo.getSelectedItem();
		int i = 0;
		String vec = "";

		this.expiryCombo.removeAllItems();
		this.expiryCombo.addItem( StringDecoder.decode( 4759 ) );

		if ( StringDecoder.decode( 12784 ).equalsIgnoreCase( instru ) ) {
			this.expiryCombo.setSelectedItem( StringDecoder.decode( 4759 ) );
			this.expiryCombo.setEnabled( false );

			return;
		}

		this.expiryCombo.setEnabled( true );

		if ( StringDecoder.decode( 20756 ).equalsIgnoreCase( prod )
				&& StringDecoder.decode( 20742 ).equalsIgnoreCase( series ) ) {
			int size = SDataStore.dialogList.size();

			// Each dialogList entry is split on decoded 5391 and needs at least three fields.
			// Field 1 is matched to the instrument ignoring case, and field 2 is the expiry that
			// gets added. An entry with fields P, XYZ and E1 adds E1 when instrument xyz is
			// selected.
			if ( size > 0 ) {
				for ( i = 0; i < size; ++i ) {
					String[] arr;
					arr = ( (String)SDataStore.dialogList.elementAt( i ) )
							.split( StringDecoder.decode( 5391 ) );

					if ( instru != null
							&& arr[ 1 ].equalsIgnoreCase( instru ) ) {
						this.expiryCombo.addItem( arr[ 2 ] );
					}
				}
			}
		}
		else if ( StringDecoder.decode( 20756 ).equalsIgnoreCase( prod )
				&& StringDecoder.decode( 20749 ).equalsIgnoreCase( series ) ) {
			// gdMap must hold this key, because StringTokenizer cannot take a null string. The
			// stored string lists expiries separated by decoded 4905.
			vec = (String)SDataStore.gdMap.get( series + StringDecoder.decode( 5391 )
					+ instru );

			StringTokenizer tokens = new StringTokenizer( vec, StringDecoder.decode( 4905 ) );

			while ( tokens.hasMoreTokens() ) {
				this.expiryCombo.addItem( tokens.nextToken() );
			}
		}
		else if ( StringDecoder.decode( 20760 ).equalsIgnoreCase( prod )
				&& StringDecoder.decode( 20742 ).equalsIgnoreCase( series ) ) {
			// Same field layout and matching as the dialogList scan, drawn from chartSeries for
			// product 20760.
			int size = SDataStore.chartSeries.size();

			if ( size > 0 ) {
				for ( i = 0; i < size; ++i ) {
					String[] arr;
					arr = ( (String)SDataStore.chartSeries.elementAt( i ) )
							.split( StringDecoder.decode( 5391 ) );

					if ( instru != null
							&& arr[ 1 ].equalsIgnoreCase( instru ) ) {
						this.expiryCombo.addItem( arr[ 2 ] );
					}
				}
			}
		}
		else if ( StringDecoder.decode( 20760 ).equalsIgnoreCase( prod )
				&& StringDecoder.decode( 20749 ).equalsIgnoreCase( series ) ) {
			// headerMap plays the role of gdMap for product 20760 and must likewise hold the key.
			vec = (String)SDataStore.headerMap.get( series + StringDecoder.decode( 5391 )
					+ instru );

			StringTokenizer tokens = new StringTokenizer( vec, StringDecoder.decode( 4905 ) );

			while ( tokens.hasMoreTokens() ) {
				this.expiryCombo.addItem( tokens.nextToken() );
			}
		}
	}

	/**
	 * Does nothing until a table exists. It hands the export title plus decoded 10665 to the
	 * exporter built on that table.
	 */
	private void exportCsv() {
		if ( this.orderTable == null ) {
			return;
		}

		this.csvExporter.export( this.buildExportTitle() + StringDecoder.decode( 10665 ),
				SDataStore.parentFrame );
	}

	/**
	 * Validates the selected account, then queries positions and displays them. The account must
	 * first match the decoded 26763 pattern; only after that are the empty and decoded 5427 cases
	 * rejected with an information message. A result holding decoded 11472 stops without touching
	 * the display. Any exception while building or updating the table is logged and does not reach
	 * the caller.
	 */
	public void submitRequest() {
		// Stored so the table's click handler can later tell whether the account changed after
		// this query.
		this.currentAccount = this.getSelectedAccount();

		if ( !this.isValidAccount( this.currentAccount ) ) {
			JOptionPane.showMessageDialog( SDataStore.parentFrame,
					StringDecoder.decode( 26690 ),
					StringDecoder.decode( 5898 ), JOptionPane.ERROR_MESSAGE );
			this.contractCombo.grabFocus();

			return;
		}

		if ( this.currentAccount.length() == 0
				|| this.currentAccount.equalsIgnoreCase( StringDecoder.decode( 5427 ) ) ) {
			JOptionPane.showMessageDialog( SDataStore.parentFrame,
					StringDecoder.decode( 11021 ),
					StringDecoder.decode( 11051 ), JOptionPane.INFORMATION_MESSAGE );
			this.contractCombo.requestFocus();

			return;
		}

		this.matchedRows = new Vector( Arrays.asList( this.queryPositions() ) );

		if ( this.matchedRows.size() == 0 ) {
			return;
		}

		if ( this.matchedRows.contains( StringDecoder.decode( 11472 ) ) ) {
			return;
		}

		try {
			// The first display goes through showResults, which sets expanded. Later ones go
			// through refreshResults, which reuses the table.
			if ( !this.expanded ) {
				this.showResults();
			}
			else {
				this.refreshResults();
			}
		}
		catch ( Exception e ) {
			SDataStore.logger.log( StringDecoder.decode( 4404 ),
					e );
		}
	}

	private boolean isValidAccount( String account ) {
		int len = 0;

		// String.matches requires the whole account to fit the decoded 26763 pattern, not just
		// part of it.
		return account.matches( StringDecoder.decode( 26763 ) );
	}

	/**
	 * Sends the query and turns the reply into the row list stored in matchedRows. The command is
	 * decoded 150650, the account, then the displayed product, view, side, instrument and expiry
	 * texts, each after a decoded 4400 separator. Every return gives at least one element: the
	 * decoded 34 placeholder for an error reply, for reply 30, for reply 40, or when no row
	 * survives the series filter.
	 */
	private Object[] queryPositions() {
		String prod = ( (String)this.productCombo.getSelectedItem() );
		String view = ( (String)this.viewCombo.getSelectedItem() );
		String side = ( (String)this.sideCombo.getSelectedItem() );
		String instrument = ( (String)this.instrumentCombo.getSelectedItem() );
		String expiry = ( (String)this.expiryCombo.getSelectedItem() );
		String response = conInteractive
				.sendCommand( StringDecoder.decode( 150650 )
						+ this.getSelectedAccount() + StringDecoder.decode( 4400 ) + prod
						+ StringDecoder.decode( 4400 ) + view + StringDecoder.decode( 4400 ) + side
						+ StringDecoder.decode( 4400 ) + instrument + StringDecoder.decode( 4400 )
						+ expiry );

		// Error replies start with the 7322 marker, and the message shown starts two characters
		// after it. The placeholder returned lets the next refresh replace any visible table.
		if ( response.startsWith( StringDecoder.decode( 7322 ) ) ) {
			String message = response.substring( response
					.indexOf( StringDecoder.decode( 7322 ) ) + 2 );

			JOptionPane.showMessageDialog( SDataStore.parentFrame, message,
					StringDecoder.decode( 7325 ),
					JOptionPane.ERROR_MESSAGE );

			return new String[] { StringDecoder.decode( 34 ) };
		}

		// Reply 30 yields the placeholder without a dialog. Reply 40 also shows the account in an
		// error dialog.
		if ( response.equals( StringDecoder.decode( 30 ) ) ) {
			return new String[] { StringDecoder.decode( 34 ) };
		}
		else if ( response.equals( StringDecoder.decode( 40 ) ) ) {
			JOptionPane.showMessageDialog( SDataStore.parentFrame,
					StringDecoder.decode( 11077 )
							+ this.getSelectedAccount(),
					StringDecoder.decode( 5564 ),
					JOptionPane.ERROR_MESSAGE );

			return new String[] { StringDecoder.decode( 34 ) };
		}

		// contains position rows
		String rows = response
				.substring( 0, response.indexOf( StringDecoder.decode( 20559 ) ) );

		// Any other reply is the rows section, then the decoded 20559 marker, then a summary that
		// begins two characters after the marker's index. The marker must be present, because
		// indexOf would give -1 and the substring calls would throw.
		String summary = response.substring( response
				.indexOf( StringDecoder.decode( 20559 ) ) + 2 );
		// The summary splits at its first decoded 2557. Realized is the text before it and
		// unrealized is everything after it, so 12.5, separator, -3 gives 12.5 and -3.
		int separator = summary.indexOf( StringDecoder.decode( 2557 ) );
		String realized = summary.substring( 0, separator );
		String unRealized = summary.substring( separator + 1 );

		// The label shows these values as the reply gave them; they are not recomputed from the
		// rows kept by the series filter.
		this.summaryLabel.setText( StringDecoder.decode( -8199 ) + realized
				+ StringDecoder.decode( -8166 ) + unRealized
				+ StringDecoder.decode( 2349 ) );

		ArrayList list = new ArrayList();

		// A rows section equal to decoded 34, ignoring case, carries no rows.
		if ( !rows.equalsIgnoreCase( StringDecoder.decode( 34 ) ) ) {
			this.tokenizer = new StringTokenizer( rows,
					StringDecoder.decode( 4402 ) );

			while ( this.tokenizer.hasMoreTokens() ) {
				String row = this.tokenizer.nextToken();

				StringTokenizer tok; // to pick a symbol from row

				// Rows split on decoded 4402 and fields split on 4400. The first field is skipped,
				// and the second is the symbol that fillTableModel later puts in column 1.
				tok = new StringTokenizer( row,
						StringDecoder.decode( 4400 ) );
				tok.nextToken();
				String symbol = tok.nextToken();

				// With a specific series chosen, a row is kept only when its symbol starts with
				// the series key: key AB keeps ABC1 and drops XY2. The decoded 98340 key keeps
				// every row.
				if ( !this.getSeriesKey().equalsIgnoreCase( StringDecoder.decode( 98340 ) ) ) {
					if ( symbol.startsWith( this.getSeriesKey() ) ) {
						list.add( row );
					}
				}
				else {
					list.add( row );
				}
			}
		}

		// When no rows survive, the result becomes the single placeholder that showResults and
		// refreshResults test for.
		if ( list.size() == 0 ) {
			list.add( StringDecoder.decode( 34 ) );
		}

		// tokenizer is a scratch field shared with fillTableModel, which sets it again for each
		// row.
		this.tokenizer = null;
		Object unused = null;

		return list.toArray();
	}

	/**
	 * Called only for the first result, and sets expanded before anything else so later submits
	 * refresh instead. With rows, the message panel comes out, the model is filled, a new table is
	 * built and shown, and its scroll pane is added. With the placeholder, the message panel is
	 * shown and print and export are disabled.
	 */
	private void showResults() {
		this.expanded = true;

		if ( this.matchedRows.contains( StringDecoder.decode( 34 ) ) ) {
			this.showPlaceholder();
			this.exportButton.setEnabled( false );
			this.printButton.setEnabled( false );
		}
		else {
			if ( this.messagePanel != null ) {
				// The message panel and the scroll pane are both added without a constraint, which
				// BorderLayout treats as the center, so one is removed before the other goes in.
				this.contentPane.remove( this.messagePanel );
			}

			this.rowTotal = this.countRows();
			this.fillTableModel( this.rowTotal );
			this.createOrderTable();
			this.showTable( this.rowTotal );
			this.contentPane.add( this.scrollPane );
			this.exportButton.setEnabled( true );
			this.printButton.setEnabled( true );
		}

		this.validate();
	}

	/**
	 * Handles later results in four cases. Placeholder while nothing is shown: only the buttons
	 * are disabled, since the message panel is already there. Rows while nothing is shown: the
	 * message panel is swapped for the table, which is built only if tableCreated is still false.
	 * Placeholder while the table is shown: the scroll pane is removed and the message panel
	 * returns. Rows while the table is shown: the existing table is refilled in place.
	 */
	private void refreshResults() {
		if ( !this.resultsVisible ) {
			if ( this.matchedRows.contains( StringDecoder.decode( 34 ) ) ) {
				this.exportButton.setEnabled( false );
				this.printButton.setEnabled( false );
			}
			else {
				this.contentPane.remove( this.messagePanel );
				this.rowTotal = this.countRows();
				this.fillTableModel( this.rowTotal );

				if ( !this.tableCreated ) {
					this.createOrderTable();
				}

				this.showTable( this.rowTotal );
				this.contentPane.add( this.scrollPane );
				// revalidate lays out the newly added scroll pane; the other paths use the
				// validate call at the end.
				this.revalidate();
				this.exportButton.setEnabled( true );
				this.printButton.setEnabled( true );
			}
		}
		else {
			if ( this.matchedRows.contains( StringDecoder.decode( 34 ) ) ) {
				this.contentPane.remove( this.scrollPane );
				this.orderTable.setVisible( false );
				this.exportButton.setEnabled( false );
				this.printButton.setEnabled( false );
				this.showPlaceholder();
			}
			else {
				this.rowTotal = this.countRows();
				this.exportButton.setEnabled( true );
				this.printButton.setEnabled( true );
				this.fillTableModel( this.rowTotal );
				this.showTable( this.rowTotal );
			}
		}

		this.validate();
	}

	private int countRows() {
		return this.matchedRows.size();
	}

	/**
	 * Used whenever a result has no rows. refreshResults depends on resultsVisible being false
	 * afterwards to know that the message panel is on screen.
	 */
	private void showPlaceholder() {
		this.contentPane.add( this.messagePanel );
		this.setSize( 850, 160 );
		this.resultsVisible = false;
		this.disclaimerLabel.setVisible( false );
	}

	/**
	 * Parses each matched row into strings. Each row needs at least 13 fields split on decoded
	 * 4400, or nextToken throws, and its numeric fields must parse as doubles. The array is one
	 * row longer than the result and 14 or 15 columns wide depending on mode2. setRows drops the
	 * last row and any columns beyond the model's count.
	 */
	private void fillTableModel( int rows ) {
		String[][] data = (String[][])null;

		if ( SDataStore.mode2 == 0 ) {
			data = new String[ rows + 1 ][ 14 ];
		}
		else {
			data = new String[ rows + 1 ][ 15 ];
		}

		String text = "";
		String container = "";
		double realizedTotal = 0.0D;
		double unrealizedTotal = 0.0D;
		double netTotal = 0.0D;
		double otherTotal = 0.0D;
		double reserveTotal = 0.0D;
		double spareTotal = 0.0D;
		final DecimalFormat format = SDataStore.priceFormat;

		for ( int index = 0; index < this.matchedRows.size(); ++index ) {
			String line = (String)this.matchedRows.elementAt( index );
			this.tokenizer = new StringTokenizer( line,
					StringDecoder.decode( 4400 ) );
			// Fields 0 to 4 go in as text. Fields 5, 7, 9 and 10 are reformatted with
			// SDataStore.priceFormat, while 6 and 8 stay text. Column 8 is read elsewhere as a
			// whole-number quantity, so it must parse as a long.
			data[ index ][ 0 ] = this.tokenizer.nextToken();
			data[ index ][ 1 ] = this.tokenizer.nextToken();
			data[ index ][ 2 ] = this.tokenizer.nextToken();
			data[ index ][ 3 ] = this.tokenizer.nextToken();
			data[ index ][ 4 ] = this.tokenizer.nextToken();
			data[ index ][ 5 ] = format.format( Double.parseDouble( this.tokenizer
					.nextToken() ) );
			data[ index ][ 6 ] = this.tokenizer.nextToken();
			data[ index ][ 7 ] = format.format( Double.parseDouble( this.tokenizer
					.nextToken() ) );
			data[ index ][ 8 ] = this.tokenizer.nextToken();
			data[ index ][ 9 ] = format.format( Double.parseDouble( this.tokenizer
					.nextToken() ) );
			data[ index ][ 10 ] = format.format( Double.parseDouble( this.tokenizer
					.nextToken() ) );

			// The last two fields are the realized and unrealized amounts. Column 11 shows
			// realized, 12 unrealized and 13 their sum, so tokens 12.5 and -2.5 display as 12.5,
			// -2.5 and 10 in the price format.
			double rPnl = Double.parseDouble( this.tokenizer.nextToken() );
			double uPnl = Double.parseDouble( this.tokenizer.nextToken() );
			double netPnl = rPnl + uPnl;

			realizedTotal += rPnl;
			unrealizedTotal += uPnl;
			data[ index ][ 11 ] = format.format( rPnl );
			data[ index ][ 12 ] = format.format( uPnl );
			data[ index ][ 13 ] = format.format( rPnl + uPnl );

			// In mode2, column 14 holds one of two decoded labels: -8242 when the view combo shows
			// 4841, and -8222 otherwise. The renderer and click handler treat that column as the
			// action cell.
			if ( SDataStore.mode2 != 0 ) {
				if ( StringDecoder.decode( 4841 ).equalsIgnoreCase( (String)this.viewCombo
						.getSelectedItem() ) ) {
					data[ index ][ 14 ] = StringDecoder.decode( -8242 );
				}
				else {
					data[ index ][ 14 ] = StringDecoder.decode( -8222 );
				}
			}

			netTotal += rPnl + uPnl;

			this.tokenizer = null;
		}

		this.tableModel.setRows( data );
	}

	/**
	 * Builds the JTable once. A GroupableTableHeader lets configureHeaders attach column groups,
	 * and a renderer override styles cells by column. The scroll pane and CSV exporter are tied to
	 * this table instance, and tableCreated keeps refreshResults from building another one.
	 */
	private void createOrderTable() {
		this.orderTable = new JTable( this.tableModel ) {

			@Override
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader( this.columnModel );
			}

			@Override
			public Component prepareRenderer( TableCellRenderer renderer, int row, int column ) {
				// A font one point smaller is computed for every cell, but only columns 1 and 14
				// switch to it.
				Component component = super.prepareRenderer( renderer, row, column );
				Font font = component.getFont();
				int size = font.getSize() - 1;
				Font smallFont = new Font( font.getFamily(), font.getStyle(), size );

				// Columns 0 to 3 align left and the rest align right. The cast to JLabel holds for
				// DefaultTableCellRenderer, which is a JLabel subclass.
				if ( column == 0 || column == 1 || column == 2 || column == 3 ) {
					( (JLabel)component ).setHorizontalAlignment( SwingConstants.LEFT );
				}
				else {
					( (JLabel)component ).setHorizontalAlignment( SwingConstants.RIGHT );
				}

				if ( DisplayCommNetPosBuk.this.orderTable.getSelectedRow() == row ) {
					component.setBackground( Color.green );
				}

				if ( row == DisplayCommNetPosBuk.this.rowCount() ) {
					component.setBackground( new Color( 163, 163, 209 ) );
				}
				else if ( column != 1 && ( column != 14 || row == DisplayCommNetPosBuk.this.rowCount() ) ) {
					component.setForeground( Color.black );
					( (JComponent)component ).setBackground( Color.WHITE );
				}
				else {
					// Columns 1 and 14 are drawn as grey bevelled cells in the smaller font. In
					// column 14, a zero quantity in column 8 gives a lowered bevel and grey text,
					// matching the default cursor and the ignored click in the mouse handlers. A
					// non-zero quantity gives a raised bevel and black text.
					if ( column == 14
							&& Long.parseLong( String
									.valueOf( DisplayCommNetPosBuk.this.tableModel.getValueAt( row, 8 ) ) ) == 0L ) {
						( (JComponent)component )
								.setBorder( BorderFactory.createBevelBorder( javax.swing.border.BevelBorder.LOWERED,
										new Color( 255, 255, 255 ), new Color( 142, 142, 142 ), new Color( 142, 142,
												142 ), new Color( 206, 207, 206 ) ) );
						component.setForeground( Color.gray );
					}
					else {
						( (JComponent)component )
								.setBorder( BorderFactory.createBevelBorder( javax.swing.border.BevelBorder.RAISED,
										new Color( 255, 255, 255 ), new Color( 142, 142, 142 ), new Color( 142, 142,
												142 ), new Color( 206, 207, 206 ) ) );
						component.setForeground( Color.black );
					}

					component.setBackground( new Color( 206, 207, 206 ) );
					component.setFont( smallFont );
				}

				return component;
			}
		};
		// configureTable reads columns and the header through orderTable, so the field must be
		// assigned first.
		this.configureTable();
		this.scrollPane = new JScrollPane( this.orderTable );
		this.csvExporter = new JTable2CSV( this.orderTable );
		this.tableCreated = true;
	}

	/**
	 * Installs header renderers and column groups, fixes selection and column order, sizes the
	 * columns and attaches the mouse handlers. Reordering is turned off because the renderer and
	 * handlers use fixed column numbers. columnAtPoint returns view positions, which match model
	 * columns only while no column is moved.
	 */
	private void configureTable() {
		this.installHeaderRenderers();
		this.configureHeaders( this.orderTable );
		this.orderTable
				.setPreferredScrollableViewportSize( new Dimension( 750, 300 ) );
		this.orderTable.setCellSelectionEnabled( true );
		this.orderTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		this.orderTable.getTableHeader().setReorderingAllowed( false );
		this.orderTable.setAutoResizeMode( JTable.AUTO_RESIZE_ALL_COLUMNS );

		// Widths are adjusted once, when the table is created; later refills do not readjust them.
		TableColumnAdjuster adjuster = new TableColumnAdjuster( this.orderTable );

		adjuster.adjustColumns();
		// The hand cursor marks the clickable cells: column 1 of any row, and column 14 when that
		// row's column 8 quantity is non-zero.
		this.orderTable
				.addMouseMotionListener( new MouseMotionAdapter() {

					@Override
					public void mouseMoved( MouseEvent event ) {
						int mx = event.getX();
						int my = event.getY();
						int rowCo = DisplayCommNetPosBuk.this.rowCount();
						int column = DisplayCommNetPosBuk.this.columnAt( mx, my );
						int row = DisplayCommNetPosBuk.this.rowAt( mx, my );

						if ( column == 1 || column == 14 ) {
							if ( row != rowCo ) {
								if ( column == 14
										&& Long.parseLong( String
												.valueOf( DisplayCommNetPosBuk.this.tableModel.getValueAt(
														row, 8 ) ) ) == 0L ) {
									DisplayCommNetPosBuk.this.setCursor( Cursor.getDefaultCursor() );
								}
								else {
									DisplayCommNetPosBuk.this.setCursor( Cursor
											.getPredefinedCursor( Cursor.HAND_CURSOR ) );
								}
							}
							else {
								DisplayCommNetPosBuk.this.setCursor( Cursor
										.getDefaultCursor() );
							}
						}
						else {
							DisplayCommNetPosBuk.this.setCursor( Cursor
									.getDefaultCursor() );
						}
					}
				} );
		this.orderTable
				.addMouseListener( new MouseAdapter() {

					@Override
					public void mouseClicked( MouseEvent event ) {
						// Column 1 opens commodity details for that row's contract and exchange.
						// Column 14 with a non-zero quantity re-runs submitRequest only when
						// checkRow returns true, which requeries and refreshes the table.
						int x = event.getX();
						int y = event.getY();
						// cell under the mouse position
						int rowAt = DisplayCommNetPosBuk.this.rowAt( x, y );
						int colAt = DisplayCommNetPosBuk.this.columnAt( x, y );
						int rowCount = DisplayCommNetPosBuk.this.rowCount();
						String contract = DisplayCommNetPosBuk.this.getCellValue( rowAt,
								1 );
						String exchange = DisplayCommNetPosBuk.this.getCellValue( rowAt,
								2 );

						// In mode2 the account field can change after a query. If it no longer
						// matches currentAccount, the click only shows a message, so rows fetched
						// for one account are not acted on under another.
						if ( SDataStore.mode2 != 0
								&& !DisplayCommNetPosBuk.this.currentAccount
										.equals( DisplayCommNetPosBuk.this
												.getSelectedAccount() ) ) {
							SDataStore.parentFrame.showMessage(
									StringDecoder
											.decode( 20583 ),
									StringDecoder
											.decode( 5564 ) );

							return;
						}

						if ( colAt == 1 && rowAt != rowCount ) {
							SDataStore.parentFrame.showCommodityInfo( contract,
									exchange );
						}

						if ( colAt == 14
								&& rowAt != rowCount
								&& Long.parseLong( String
										.valueOf( DisplayCommNetPosBuk.this.tableModel.getValueAt( rowAt,
												8 ) ) ) != 0L
								&& DisplayCommNetPosBuk.this.checkRow( rowAt ) ) {
							DisplayCommNetPosBuk.this.submitRequest();
						}
					}
				} );
		this.orderTable.addKeyListener( this );
		// createOrderTable runs only after fillTableModel has loaded at least one matched row, so
		// cell (0, 0) exists for the initial selection.
		this.orderTable.setColumnSelectionInterval( 0, 0 );
		this.orderTable.setRowSelectionInterval( 0, 0 );
	}

	/**
	 * Returns true only when the check request reports 0 and the row detail's status equals
	 * decoded 32, after showing its message. A status of 34, any other status, a non-zero check
	 * result or an exception all give false. Exceptions, including a detail with fewer than two
	 * fields, are logged.
	 */
	private boolean checkRow( int row ) {
		boolean ret = true;

		try {
			StringBuffer buffer = null;
			String account = null;
			// Column 0 is the account, 1 the contract and 3 the side, as fillTableModel placed
			// them.
			account = ( (String)this.tableModel.getValueAt( row, 0 ) );
			ret = false;

			String side = ( (String)this.tableModel.getValueAt( row, 3 ) );
			String contract = ( (String)this.tableModel.getValueAt( row, 1 ) );

			if ( this.sendCheckRequest( side, contract, account ) == 0 ) {
				String detail = this.getRowDetail( row );

				if ( detail != null && !"".equals( detail ) ) {
					StringTokenizer tokens = new StringTokenizer( detail,
							StringDecoder.decode( 4400 ) );
					String status = tokens.nextToken();
					String message = tokens.nextToken();


					if ( StringDecoder.decode( 32 ).equalsIgnoreCase( status )) {

						JOptionPane.showMessageDialog(
								SDataStore.parentFrame, message,
								StringDecoder.decode( 150657 ),
								JOptionPane.INFORMATION_MESSAGE );
						ret = true;
					}
					else if ( StringDecoder.decode( 34 ).equalsIgnoreCase( status ) ) {
						JOptionPane.showMessageDialog(
								SDataStore.parentFrame, message,
								StringDecoder.decode( 11792 ),
								JOptionPane.INFORMATION_MESSAGE );
						ret = false;
					}
				}
			}
		}
		catch ( Exception e ) {
			SDataStore.logger.log( StringDecoder.decode( 4404 ),
					e );

			return false;
		}

		Object unused = null;
		Object alsoUnused = null;

		return ret;
	}

	/**
	 * Assembles a fixed request from decoded pieces, with the account, the contract and the
	 * upper-cased side spliced in. It sends the request through the parent frame as a two-element
	 * message headed by decoded 150825. The result is whatever SDataStore.lastIndex holds once
	 * sendRequest returns, and the parent frame's fileYear is then reset to null.
	 */
	private int sendCheckRequest( String side, String contract, String account ) {
		StringBuffer buffer = null;
		String request = null;
		int result = -1;
		String[] message = null;

		buffer = new StringBuffer();

		if ( buffer.length() > 0 ) {
			buffer.delete( 0, buffer.length() );
		}

		buffer.append( StringDecoder.decode( 9788 ) );
		buffer.append( StringDecoder.decode( 150666 ) );
		buffer.append( StringDecoder.decode( 150689 ) );
		buffer.append( account );
		buffer.append( StringDecoder.decode( 150718 ) );
		buffer.append( contract );
		buffer.append( StringDecoder.decode( 150744 ) );
		buffer.append( StringDecoder.decode( 150775 )
				+ side.toUpperCase() + StringDecoder.decode( 150792 ) );
		buffer.append( StringDecoder.decode( 150800 ) );
		buffer.append( StringDecoder.decode( -5815 ) );

		request = buffer.toString();
		buffer.delete( 0, buffer.length() );

		message = new String[] { StringDecoder.decode( 150825 ), request };
		SDataStore.parentFrame.sendRequest( message );

		result = SDataStore.lastIndex;
		SDataStore.parentFrame.fileYear = null;

		return result;
	}

	/**
	 * Fetches the detail that checkRow shows for a row. The quantity in column 8 times the
	 * commodity's lotSize gives the units. A negative product sets direction 4837 and drops the
	 * minus sign, a positive one sets 4898, and zero leaves direction null. For example, quantity
	 * -3 with lot size 50 sends 150 with direction 4837.
	 */
	protected String getRowDetail( int row ) {
		int retry = 0;
		String account;
		String result = "";
		account = (String)this.tableModel.getValueAt( row, 0 );

		do {
			retry = 0;
			StringBuffer buffer = null;
			String unusedText = null;
			String exchange = null;
			String contract = null;
			String side = null;
			String quantity = null;
			String contractType = null;
			String contractName = null;
			String response = null;
			packetCommodity commodity = null;
			String units = null;
			long unitValue = 0L;
			String direction = null;

			contract = (String)this.tableModel.getValueAt( row, 1 );


			// The contract splits on decoded 5391 into a type and a name, so it needs at least two
			// parts.
			StringTokenizer parts = new StringTokenizer( contract,
					StringDecoder.decode( 5391 ) );
			contractType = parts.nextToken();
			contractName = parts.nextToken();
			exchange = (String)this.tableModel.getValueAt( row, 2 );
			side = (String)this.tableModel.getValueAt( row, 3 );
			quantity = String.valueOf( this.tableModel.getValueAt( row, 8 ) );

			// Commodities are looked up by exchange, decoded 4400 and contract. For type 20749 the
			// key is rebuilt from only the first two parts, so a contract T, N, X uses T and N.
			// The lookup must find an entry, since lotSize is read from the result.
			if ( !contractType.equals( StringDecoder.decode( 20749 ) ) ) {
				commodity = (packetCommodity)SDataStore.commodityData
						.get( exchange + StringDecoder.decode( 4400 ) + contract );
			}
			else {
				commodity = (packetCommodity)SDataStore.commodityData
						.get( exchange + StringDecoder.decode( 4400 ) + contractType
								+ StringDecoder.decode( 5391 ) + contractName );
			}

			units = Long.toString( Long.parseLong( quantity )
					* commodity.lotSize ).trim();
			unitValue = Long.parseLong( units );

			if ( unitValue < 0L ) {
				direction = StringDecoder.decode( 4837 );
				units = units.substring( 1 );
			}
			else if ( unitValue > 0L ) {
				direction = StringDecoder.decode( 4898 );
			}

			String sign = (String)this.viewCombo.getSelectedItem();

			// The command carries the account, exchange, side, contract, the view combo's text,
			// the direction and the units, separated by decoded 4400.
			response = conInteractive.sendCommand( StringDecoder.decode( -8161 )
					+ account + StringDecoder.decode( 4400 ) + exchange + StringDecoder.decode( 4400 )
					+ side + StringDecoder.decode( 4400 ) + contract + StringDecoder.decode( 4400 )
					+ sign + StringDecoder.decode( 4400 ) + direction + StringDecoder.decode( 4400 )
					+ units );

			// An empty or null reply, reply 5816, an error reply starting with 7322, or reply 40
			// all return an empty string, which checkRow treats as having no detail. For the error
			// reply, the message shown is its second 4400-separated field.
			if ( response != null && response.length() > 0 ) {
				if ( response.equals( StringDecoder.decode( 5816 ) ) ) {
					SDataStore.parentFrame.showMessage(
							StringDecoder.decode( 7378 ),
							StringDecoder.decode( 7433 ) );

					return "";
				}
				else if ( response.startsWith( StringDecoder.decode( 7322 ) ) ) {
					StringTokenizer tokens = new StringTokenizer( response,
							StringDecoder.decode( 4400 ) );
					String status = tokens.nextToken();
					JOptionPane.showMessageDialog( SDataStore.parentFrame,
							tokens.nextToken(), StringDecoder.decode( 5564 ),
							JOptionPane.ERROR_MESSAGE );
					Object unused = null;

					return "";
				}
				else if ( response.equals( StringDecoder.decode( 40 ) ) ) {
					JOptionPane.showMessageDialog( SDataStore.parentFrame,
							StringDecoder.decode( -8154 ) + account,
							StringDecoder.decode( 5564 ),
							JOptionPane.ERROR_MESSAGE );

					return "";
				}
				else if ( response.equals( StringDecoder.decode( 8813 ) ) ) {
					// Reply 8813 loops back to rebuild and resend the same command from the row's
					// current cells.
					retry = 1;
				}
				else {
					result = response;
				}
			}
			else {
				result = "";
			}
		}
		while ( retry != 0 );

		return result;
	}

	/**
	 * Gives a column its own plain DefaultTableCellRenderer, which renders like the default one.
	 * The table's prepareRenderer override still restyles whatever it returns.
	 */
	private void setRowRenderer( TableColumn column ) {
		column.setCellRenderer( new DefaultTableCellRenderer() {

			@Override
			public Component getTableCellRendererComponent( JTable table,
					Object value, boolean isSelected,
					boolean hasFocus, int row, int col ) {
				return super.getTableCellRendererComponent( table,
						value, isSelected, hasFocus, row, col );
			}
		} );
	}

	/**
	 * Sizes the window for one more row than the result, then shows the table and the disclaimer.
	 * refreshResults relies on resultsVisible being set here.
	 */
	private void showTable( int rows ) {
		this.orderTable.setModel( this.tableModel );
		this.resizeWindow( rows + 1 );
		this.orderTable.setVisible( true );
		this.resultsVisible = true;
		this.disclaimerLabel.setVisible( true );
	}

	/**
	 * Title used for printing and for CSV export: the frame title, decoded 11016, the selected
	 * account and decoded 11019.
	 */
	private String buildExportTitle() {
		return this.getTitle() + StringDecoder.decode( 11016 )
				+ this.getSelectedAccount()
				+ StringDecoder.decode( 11019 );
	}

	private void setInitialValue( String value ) {
		this.initialValue = value;
	}

	private void setProductType( String value ) {
		this.productType = value;
	}

	private void setViewType( String value ) {
		this.viewType = value;
	}

	private void setSideFilter( String value ) {
		this.sideFilter = value;
	}

	/**
	 * With mode2 zero, this is initialValue: the constructor's account or the latest contract
	 * combo pick. Otherwise it is the trimmed editor text, so text "  AC1 " gives "AC1". It falls
	 * back to SDataStore.sessionToken when that text is empty or equals the decoded 140078 prompt,
	 * ignoring case.
	 */
	public String getSelectedAccount() {
		if ( SDataStore.mode2 == 0 ) {
			return this.initialValue;
		}
		else {
			String text = this.accountField.getText().trim();

			if ( !StringDecoder.decode( 140078 ).equalsIgnoreCase( text )
					&& !"".equalsIgnoreCase( text ) ) {
				return this.accountField.getText().trim();
			}

			return SDataStore.sessionToken;
		}
	}

	/**
	 * Series key set by populateSeriesCombo and updateSideCombo, used by queryPositions as the
	 * symbol prefix filter.
	 */
	private String getSeriesKey() {
		return this.seriesKey;
	}

	/**
	 * View row under the point, or -1 when the point is below the last row.
	 */
	private int rowAt( int x, int y ) {
		return this.orderTable.rowAtPoint( new Point( x, y ) );
	}

	private void setSeriesKey( String value ) {

		this.seriesKey = value;
	}

	/**
	 * View column under the point, or -1 outside the columns. With reordering off, it equals the
	 * model column.
	 */
	private int columnAt( int x, int y ) {
		return this.orderTable.columnAtPoint( new Point( x, y ) );
	}

	/**
	 * Reads through the table, so row and column are view indices, and casts the value to String.
	 */
	public String getCellValue( int row, int column ) {
		return (String)this.orderTable.getValueAt( row, column );
	}

	/**
	 * Row count of the table as shown; the renderer and mouse handlers compare row numbers against
	 * it.
	 */
	private int rowCount() {
		return this.orderTable.getRowCount();
	}

	/**
	 * Groups columns 4-5, 6-7 and 8-9 under three decoded headings. The model repeats names 28048
	 * and 164891 across those pairs, so the group heading is what tells the pairs apart. The
	 * header cast holds because createOrderTable overrides createDefaultTableHeader, and the model
	 * needs at least 10 columns.
	 */
	private void configureHeaders( JTable table ) {
		TableColumnModel columnModel = this.orderTable.getColumnModel();
		ColumnGroup firstGroup = new ColumnGroup( StringDecoder.decode( 98437 ) );

		firstGroup.addChild( columnModel.getColumn( 4 ) );
		firstGroup.addChild( columnModel.getColumn( 5 ) );
		this.setRowRenderer( columnModel.getColumn( 4 ) );
		this.setRowRenderer( columnModel.getColumn( 5 ) );

		ColumnGroup secondGroup = new ColumnGroup( StringDecoder.decode( 98451 ) );

		secondGroup.addChild( columnModel.getColumn( 6 ) );
		secondGroup.addChild( columnModel.getColumn( 7 ) );
		this.setRowRenderer( columnModel.getColumn( 6 ) );
		this.setRowRenderer( columnModel.getColumn( 7 ) );

		ColumnGroup thirdGroup = new ColumnGroup( StringDecoder.decode( -8246 ) );

		thirdGroup.addChild( columnModel.getColumn( 8 ) );
		thirdGroup.addChild( columnModel.getColumn( 9 ) );
		this.setRowRenderer( columnModel.getColumn( 8 ) );
		this.setRowRenderer( columnModel.getColumn( 9 ) );

		GroupableTableHeader header = (GroupableTableHeader)this.orderTable
				.getTableHeader();

		header.addColumnGroup( firstGroup );
		header.addColumnGroup( secondGroup );
		header.addColumnGroup( thirdGroup );
	}

	/**
	 * Shares one MultiLineHeaderRenderer across every column and always returns null.
	 */
	public Object installHeaderRenderers() {
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		Enumeration columns = this.orderTable.getColumnModel().getColumns();

		while ( columns.hasMoreElements() ) {
			( (TableColumn)columns.nextElement() ).setHeaderRenderer( renderer );
		}

		Object unused = null;
		Object alsoUnused = null;

		return null;
	}

	/**
	 * Refills the series list from the product: decoded 20756 uses sortedKeysA, 20760 uses
	 * optionNames and anything else uses allSeries. When the source has more than one entry,
	 * decoded 98340 goes first: keys A and B give 98340, A, B, while a lone A gives just A. The
	 * first item is selected and stored as the series key, so the source must not be empty or
	 * setSelectedIndex(0) throws.
	 */
	private void populateSeriesCombo() {
		// Clearing and adding items fire itemStateChanged on this combo, which also updates the
		// instrument, expiry and side combos.
		this.seriesCombo.removeAllItems();

		Iterator tree;
		int size;
		String prod = (String)this.productCombo.getSelectedItem();
		int i = 0;

		if ( prod.equalsIgnoreCase( StringDecoder.decode( 20756 ) ) ) {
			tree = SDataStore.sortedKeysA.iterator();
			size = SDataStore.sortedKeysA.size();
		}
		else if ( prod.equalsIgnoreCase( StringDecoder.decode( 20760 ) ) ) {
			tree = SDataStore.optionNames.iterator();
			size = SDataStore.optionNames.size();
		}
		else {
			tree = allSeries.iterator();
			size = allSeries.size();
		}

		if ( size > 1 ) {
			this.seriesCombo.addItem( StringDecoder.decode( 98340 ) );
		}

		while ( tree.hasNext() ) {

			this.seriesCombo.addItem( tree.next() );
		}

		this.seriesCombo.setEditable( false );
		this.seriesCombo.setSelectedIndex( 0 );

		this.setSeriesKey( this.seriesCombo.getSelectedItem().toString() );
		Object unused = null;
	}

	/**
	 * Each change cascades downstream in a fixed order, since every update reads the selection the
	 * previous one left. Only SELECTED events act, so DESELECTED events do not trigger a refresh.
	 */
	@Override
	public void itemStateChanged( ItemEvent event ) {
		if ( event.getSource() == this.instrumentCombo
				&& event.getStateChange() == ItemEvent.SELECTED ) {
			this.updateExpiryCombo();
		}
		else if ( event.getSource() == this.productCombo
				&& event.getStateChange() == ItemEvent.SELECTED ) {
			this.populateSeriesCombo();
			this.updateInstrumentCombo();
			this.updateExpiryCombo();
		}
		else if ( event.getSource() == this.seriesCombo
				&& event.getStateChange() == ItemEvent.SELECTED ) {
			this.updateInstrumentCombo();
			this.updateExpiryCombo();
			this.updateSideCombo();
		}
	}

	/**
	 * Takes the selected series as the series key. Series 20749 selects the decoded 5462 side and
	 * disables the side combo; because that combo is not editable, the selection takes effect only
	 * if 5462 is among its items. Any other series resets the side to the first item and
	 * re-enables it.
	 */
	private void updateSideCombo() {
		this.seriesKey = ( (String)this.seriesCombo.getSelectedItem() );

		new TreeSet();

		if ( this.seriesKey.equals( StringDecoder.decode( 20749 ) ) ) {
			this.sideCombo.setSelectedItem( StringDecoder.decode( 5462 ) );
			this.sideCombo.setEnabled( false );
		}
		else {
			this.sideCombo.setSelectedIndex( 0 );
			this.sideCombo.setEnabled( true );
		}
	}

	class MyMouseAdapter extends MouseAdapter {

		@Override
		public void mouseClicked( MouseEvent event ) {
			super.mouseClicked( event );
		}
	}

	/**
	 * Read-only table model over an array of rows. With mode2 non-zero and exitOnError false it
	 * has 15 columns, adding decoded 2893 first and 9665 last to the 13 shared ones. rows stays
	 * null until setRows, so a table is built on the model only after fillTableModel has run.
	 */
	class TableModel extends AbstractTableModel {
		Object[][] rows = (Object[][])null;
		String[] columnNames = null;

		TableModel() {
			if ( SDataStore.mode2 != 0 && !SDataStore.exitOnError ) {
				this.columnNames = new String[] {
						StringDecoder.decode( 2893 ),
						StringDecoder.decode( 21009 ),
						StringDecoder.decode( 11927 ),
						StringDecoder.decode( 12363 ),
						StringDecoder.decode( 28048 ),
						StringDecoder.decode( 164891 ),
						StringDecoder.decode( 28048 ),
						StringDecoder.decode( 164891 ),
						StringDecoder.decode( 28048 ),
						StringDecoder.decode( 164891 ),
						StringDecoder.decode( 965 ),
						StringDecoder.decode( 199189 ),
						StringDecoder.decode( 199204 ),
						StringDecoder.decode( 199217 ),
						StringDecoder.decode( 9665 ) };
			}
			else {
				this.columnNames = new String[] { StringDecoder.decode( 21009 ),
						StringDecoder.decode( 11927 ),
						StringDecoder.decode( 12363 ),
						StringDecoder.decode( 28048 ),
						StringDecoder.decode( 164891 ),
						StringDecoder.decode( 28048 ),
						StringDecoder.decode( 164891 ),
						StringDecoder.decode( 28048 ),
						StringDecoder.decode( 164891 ),
						StringDecoder.decode( 965 ),
						StringDecoder.decode( 199189 ),
						StringDecoder.decode( 199204 ),
						StringDecoder.decode( 199217 ) };
			}
		}


		@Override
		public int getColumnCount() {
			return this.columnNames.length;
		}

		@Override
		public int getRowCount() {
			return this.rows.length;
		}

		@Override
		public String getColumnName( int column ) {
			return this.columnNames[ column ];
		}

		@Override
		public Object getValueAt( int row, int column ) {
			return this.rows[ row ][ column ];
		}

		@Override
		public boolean isCellEditable( int row, int column ) {
			// No cell is ever editable, so clicks in columns 1 and 14 reach the mouse handlers as
			// actions instead of starting an edit.
			return false;
		}

		/**
		 * Copies every data row except the last, and only the first getColumnCount() entries of
		 * each, so fillTableModel's spare trailing row never reaches the table. For example, with
		 * 3 matched rows in mode2, a 4 x 15 array yields a 3-row model.
		 */
		public void setRows( String[][] data ) {
			int count = data.length - 1;

			this.rows = new Object[ count ][ this.getColumnCount() ];

			for ( int row = 0; row < count; ++row ) {
				for ( int column = 0; column < this.getColumnCount(); ++column ) {
					this.rows[ row ][ column ] = data[ row ][ column ];
					this.fireTableDataChanged();
				}
			}
		}
	}
}
