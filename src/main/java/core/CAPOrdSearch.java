/*
 * Builds an internal frame where the user picks order filters from a row of combo boxes, sends
 * them to the server as one delimited command through conInteractive.sendCommand, and shows the
 * reply as a table that can be printed or exported to CSV. Control flows from actionPerformed and
 * keyPressed, which store filter values in the selected* fields, to search(), fetchRows() and then
 * showFirstResult() or refreshResult(); these call loadRows() to parse, sort, group and hand rows
 * to the inner TableModel. The flags searched, tableShown and tableCreated decide which panels sit
 * on the content pane, and loadRows() fills onlineSymbols and rowTooltips for the table renderer.
 */
package core;

import text.StringDecoder;

import core.mutualfund.tableRenderer.ButtonEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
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
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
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
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The frame registers itself as the action, focus and key listener of its own controls, so every
 * handler below must first tell event sources apart.
 */
public class CAPOrdSearch extends PibInternalFrame implements ActionListener,
		FocusListener, KeyListener {
	private static final long serialVersionUID = 1L;

	/**
	 * searched turns true on the first search that gets rows or a marker row back, and routes
	 * later searches to refreshResult; tableShown is true while the scroll pane is on screen;
	 * tableCreated is true once createTable has built the JTable.
	 */
	private boolean searched = false, tableShown = false,  tableCreated = false;

	protected JComboBox nameCombo;

	protected JTextField editorField;

	private JPanel topPanel, statusPanel, footerPanel;

	private Container contentPane;

	private GridBagConstraints c;

	private BorderLayout borderLayout;

	private JComboBox typeCombo, statusCombo, symbolCombo, modeCombo, sideCombo;

	private JLabel nameLabel, typeLabel, statusLabel,
			symbolLabel, modeLabel, sideLabel, messageLabel, footerTitleLabel,
			footerInfoLabel, legendLabel;

	private JScrollPane scrollPane;

	private Font boldFont;

	private GridBagLayout footerLayout;

	private JTextField symbolEditor;

	private String selectedName, selectedType, selectedStatus, selectedSymbol,
			fixedFilter, selectedMode, selectedSide;

	private PrinterJob printerJob;

	private JTable table;

	private TableModel tableModel;

	private DecimalFormat priceFormat, decimalFormat;

	private JTable2CSV csvExporter;

	private JButton searchButton, printButton, exportButton;

	/**
	 * Row count of the latest search as given by countRows; zero means the status panel is shown
	 * instead of the table.
	 */
	int resultCount =0;

	/**
	 * Background for rows whose column 4 value is not in onlineSymbols; it is the same colour as
	 * the offline swatch in legendLabel (153, 214, 255 is #99d6ff).
	 */
	private Color offlineColor = new Color(153, 214, 255);

	/**
	 * rows holds the row strings from fetchRows for the latest search; onlineSymbols collects the
	 * trimmed column 4 values that loadRows marks as online.
	 */
	private Vector rows, onlineSymbols;

	private int screenWidth =0;

	/**
	 * Arrays indexed by the parse order in loadRows; rowTooltips supplies the tooltip of column 14
	 * in the renderer.
	 */
	private String[] extraTokens , rowTooltips;

	/**
	 * searchedName is the name captured when the last search started; in mode2 other than 0, table
	 * clicks are refused once the name field no longer matches it.
	 */
	private String searchedName, editableString;

	private StringTokenizer tokenizer;

	
	/**
	 * Builds every control and sets each selected* field through its setter, so a search run
	 * without touching any combo still sends a full set of values. The table itself is only built
	 * after the first search that returns rows.
	 */
	protected CAPOrdSearch(String title, String editableString,
			String exchgInfo) {
		super(exchgInfo + StringDecoder.decode(25748), true, true, true, true,
				15);

		this.editableString = editableString;
		screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;

		priceFormat = SDataStore.priceFormat;
		decimalFormat = new DecimalFormat(StringDecoder.decode(12266));

		onlineSymbols = new Vector();
		contentPane = getContentPane();

		borderLayout = new BorderLayout();

		borderLayout.setHgap(1);
		contentPane.setLayout(borderLayout);
		if (SDataStore.mode2 == 0) {
			FlowLayout layout = new FlowLayout();
			layout.setHgap(4);
			topPanel = new JPanel(layout);
		}

		else {
			FlowLayout layout = new FlowLayout();
			layout.setHgap(4);
			topPanel = new JPanel(layout);
		}

		nameLabel = new JLabel(StringDecoder.decode(2893));

		// The name combo is filled from a snapshot array of historyEntries taken here, so later
		// changes to that Vector do not reach this combo.
		int size = SDataStore.historyEntries.size();
		String[] items = new String[size];
		for (int i = 0; i < size; i++)
			items[i] = (String) SDataStore.historyEntries.elementAt(i);

		nameCombo = new JComboBox(items);

		// In mode2 0 getEnteredName returns selectedName, so the frame title is the name searched
		// until another entry is chosen.
		setSelectedName(title);
		
		// Mode2 0 fixes the name list to the title; otherwise the combo is editable and preset to
		// a placeholder that getEnteredName and the search check treat like an empty entry. The
		// editor field gets this frame as focus and key listener so its text is selected on focus
		// and Enter starts a search.
		if (SDataStore.mode2 == 0) {
			nameCombo.setEditable(false);
			nameCombo.setSelectedItem(title);
		} else {
			nameCombo.setEditable(true);
			nameCombo.setSelectedItem(StringDecoder.decode(5427));
			editorField = (JTextField) nameCombo.getEditor()
					.getEditorComponent();

			editorField.addFocusListener(this);
			editorField.addKeyListener(this);
			nameCombo.setPreferredSize(new Dimension(80, 23));
		}
		typeLabel = new JLabel(StringDecoder.decode(11972));

		String[] string = null;

		// The type choices depend on the locked and export flags and on marketType; the first item
		// is selected either way.
		if ((SDataStore.locked) || (SDataStore.exportEnabled)) {
			if (SDataStore.marketType.equals(StringDecoder.decode(34)))
				string = new String[] { StringDecoder.decode(10661),
						StringDecoder.decode(12307), StringDecoder.decode(12314),
						StringDecoder.decode(5362), StringDecoder.decode(5368) };

			else
				string = new String[] { StringDecoder.decode(10661),
						StringDecoder.decode(12307), StringDecoder.decode(12314),
						StringDecoder.decode(5453), StringDecoder.decode(5362),
						StringDecoder.decode(5368) };
		}

		else {
			if (SDataStore.marketType.equals(StringDecoder.decode(34)))
				string = new String[] { StringDecoder.decode(12307) };

			else
				string = new String[] { StringDecoder.decode(10661),
						StringDecoder.decode(12307), StringDecoder.decode(5453),
						StringDecoder.decode(5362), StringDecoder.decode(5368) };
		}

		// Action listeners are only added further down, so this initial selection fires no action
		// and selectedType comes from the setter call below, not from the item shown.
		typeCombo = new JComboBox(string);
		typeCombo.setEditable(false);
		typeCombo.setSelectedIndex(0);

		setSelectedType(StringDecoder.decode(10661));
		statusLabel = new JLabel(StringDecoder.decode(22063));

		String[] exchgString = null;

		// nseString and mcxString hold the same eight items, so the status list is the same
		// whichever exchangeMode is active.
		String[] nseString = new String[] { StringDecoder.decode(10661),
				StringDecoder.decode(19640), StringDecoder.decode(19649),
				StringDecoder.decode(19659), StringDecoder.decode(19668),
				StringDecoder.decode(19680), StringDecoder.decode(19693),
				StringDecoder.decode(25765) };

		String[] mcxString = new String[] { StringDecoder.decode(10661),
				StringDecoder.decode(19640), StringDecoder.decode(19649),
				StringDecoder.decode(19659), StringDecoder.decode(19668),
				StringDecoder.decode(19680), StringDecoder.decode(19693),
				StringDecoder.decode(25765) };

		if (SDataStore.exchangeMode.equals(StringDecoder.decode(32)))
			exchgString = mcxString;
		else
			exchgString = nseString;

		statusCombo = new JComboBox(exchgString);
		statusCombo.setEditable(false);
		statusCombo.setSelectedIndex(0);

		// Default status is the same value actionPerformed stores when the first status item is
		// chosen.
		setSelectedStatus(StringDecoder.decode(4759));

		symbolLabel = new JLabel(StringDecoder.decode(24538));

		symbolCombo = new JComboBox();

		// The leading item is the same string the other combos use as their first choice;
		// actionPerformed maps it to decode(2349), the value the symbol defaults to below.
		symbolCombo.addItem(StringDecoder.decode(10661));

		String string1 = "";
		for (int i = 0; i < SDataStore.auditLog.size(); i++) {
			String columns = (String) SDataStore.auditLog.elementAt(i);
			symbolCombo.addItem(columns);
		}

		// Limits the drop-down to six visible rows; longer audit lists scroll.
		symbolCombo.setMaximumRowCount(6);
		symbolCombo.setEditable(false);
		symbolCombo.setSelectedIndex(0);

		setSelectedSymbol(StringDecoder.decode(2349));

		// Although the symbol combo is not editable, its editor text is upper-cased before each
		// search and search() refuses it when longer than 30 characters.
		symbolEditor = (JTextField) symbolCombo.getEditor()
				.getEditorComponent();

		// fixedFilter is only set here; no control changes it, so every command carries this
		// value.
		setFixedFilter(StringDecoder.decode(4759));

		modeLabel = new JLabel(StringDecoder.decode(11927));

		String[] string3 = null;

		// The mode list depends on two flags: both set gives three choices, pending orders alone
		// gives one, neither gives a different single choice, each with its own default mode.
		if ((SDataStore.autoRefresh2) && (SDataStore.hasPendingOrders)) {
			string3 = new String[] { StringDecoder.decode(9538),
					StringDecoder.decode(4851), StringDecoder.decode(4909) };

			setSelectedMode(StringDecoder.decode(9538));
		} else if (SDataStore.hasPendingOrders) {
			string3 = new String[] { StringDecoder.decode(4909) };

			setSelectedMode(StringDecoder.decode(24551));
		} else {
			string3 = new String[] { StringDecoder.decode(4851) };

			setSelectedMode(StringDecoder.decode(24544));
		}

		modeCombo = new JComboBox(string3);
		modeCombo.setEditable(false);
		modeCombo.setSelectedIndex(0);

		sideLabel = new JLabel(StringDecoder.decode(22052));

		String[] string4 = { StringDecoder.decode(9538),
				StringDecoder.decode(5353), StringDecoder.decode(5357) };

		sideCombo = new JComboBox(string4);
		sideCombo.setEditable(false);
		sideCombo.setSelectedIndex(0);

		// Default side matches what actionPerformed stores when the first side item is chosen.
		setSelectedSide(StringDecoder.decode(5440));

		boldFont = new Font(StringDecoder.decode(2199), Font.BOLD, 11);

		searchButton = new JButton(StringDecoder.decode(19756));
		printButton = new JButton(StringDecoder.decode(12253));
		// One PrinterJob is kept and reused by every printTable call.
		printerJob = PrinterJob.getPrinterJob();

		// Instantiates the export clickable button
		//
		exportButton = new JButton(StringDecoder.decode(12259));

		// Used to add the main clickable buttons to their respective panel
		//
		topPanel.add(nameLabel);
		topPanel.add(nameCombo);
		topPanel.add(typeLabel);
		topPanel.add(typeCombo);
		topPanel.add(statusLabel);
		topPanel.add(statusCombo);
		topPanel.add(symbolLabel);
		topPanel.add(symbolCombo);
		topPanel.add(modeLabel);
		topPanel.add(modeCombo);
		topPanel.add(sideLabel);
		topPanel.add(sideCombo);
		topPanel.add(searchButton);
		topPanel.add(printButton);
		topPanel.add(exportButton);

		// Adds the above panel to the content pane
		//
		contentPane.add(topPanel, StringDecoder.decode(9517));

		// Registers this frame as key listener of the controls
		//
		nameCombo.addKeyListener(this);
		typeCombo.addKeyListener(this);
		statusCombo.addKeyListener(this);
		symbolCombo.addKeyListener(this);
		symbolEditor.addKeyListener(this);
		modeCombo.addKeyListener(this);
		sideCombo.addKeyListener(this);
		searchButton.addKeyListener(this);
		printButton.addKeyListener(this);
		exportButton.addKeyListener(this);

		// Registers this frame as action listener of the controls
		//
		nameCombo.addActionListener(this);
		typeCombo.addActionListener(this);
		statusCombo.addActionListener(this);
		symbolCombo.addActionListener(this);
		modeCombo.addActionListener(this);
		sideCombo.addActionListener(this);
		searchButton.addActionListener(this);
		printButton.addActionListener(this);
		exportButton.addActionListener(this);

		// Sets the print and export buttons to disabled
		//
		printButton.setEnabled(false);
		exportButton.setEnabled(false);

		// Initializes the status panel
		//
		statusPanel = new JPanel();
		messageLabel = new JLabel(StringDecoder.decode(12067));

		// Adds the message label to the status panel
		//
		statusPanel.add(messageLabel);

		// The model is created once; each search replaces its data through loadRows and setData.
		tableModel = new TableModel();

		// Footer layout: title on grid row 0, server info on row 1 and the colour legend on row 2.
		// One GridBagConstraints object is reused, so fields not reset carry over, e.g. the
		// 5-pixel top inset also applies to the info label.
		footerLayout = new GridBagLayout();
		c = new GridBagConstraints();
		footerPanel = new JPanel();

		footerPanel.setLayout(footerLayout);

		footerTitleLabel = new JLabel(StringDecoder.decode(25773));
		footerTitleLabel.setFont(boldFont);
		
		footerInfoLabel = new JLabel(StringDecoder.decode(25857)
				+ SDataStore.serverHost + ""
				+ SDataStore.copyrightText + StringDecoder.decode(2349));
		footerInfoLabel.setFont(boldFont);
		
		// HTML legend pairing a white swatch with the online label and a #99d6ff swatch with the
		// offline label, matching the backgrounds set in prepareRenderer.
		legendLabel = new JLabel(
				"<html><p align = \"center\" ><table width=\"200\" border=\"0\"><tr><td align=\"right\"><FONT face=\"Arial\" SIZE=\"2\"><b>"
						+ " onLine"
						+ "</b></font></td>"
						+ "<td bgcolor=\"#FFFFFF\" width=\"5%\"> </td><td align=\"right\"> <FONT face=\"Arial\" SIZE=\"2\"><b>offline</b></font></td><td bgcolor=\"#99d6ff\" width=\"5%\"> </td></table> </p></html>");

		c.gridx = 0;
		c.gridy = 0;
		c.insets = new Insets(5, 0, 0, 0);
		c.fill = GridBagConstraints.VERTICAL;
		footerLayout.setConstraints(footerTitleLabel, c);
		footerPanel.add(footerTitleLabel);

		c.gridx = 0;
		c.gridy = 1;
		c.fill = GridBagConstraints.VERTICAL;
		footerLayout.setConstraints(footerInfoLabel, c);
		footerPanel.add(footerInfoLabel);

		// With mode2 0 the legend is only shown when exchangeMode equals decode(34); in any other
		// mode it is always shown.
		if (SDataStore.mode2 == 0) {
			if (SDataStore.exchangeMode.equals(StringDecoder.decode(34))) {
				c.gridx = 0;
				c.gridy = 2;
				c.insets = new Insets(0, 0, 5, 0);
				c.fill = GridBagConstraints.HORIZONTAL;
				footerLayout.setConstraints(legendLabel, c);
				footerPanel.add(legendLabel);
			}
		} else {
			c.gridx = 0;
			c.gridy = 2;
			c.insets = new Insets(0, 0, 5, 0);
			c.fill = GridBagConstraints.HORIZONTAL;
			footerLayout.setConstraints(legendLabel, c);
			footerPanel.add(legendLabel);
		}

		// Height 110 fits only the top panel; resizeForRows grows the frame once a table is shown.
		setSize(screenWidth, 110);
	}

	/**
	 * Dispatches on the event source. Combo events only translate the shown item into the value to
	 * send and store it in a selected* field; nothing reaches the server until the search button
	 * runs search().
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Returns the component that triggered the action event
		//
		JComponent button = (JComponent) event.getSource();

		String string = null;
		if (button == nameCombo)
			setSelectedName((String) nameCombo.getSelectedItem());

		else if (button == typeCombo) {
			// Both branches store the chosen type string unchanged.
			string = (String) typeCombo.getSelectedItem();

			if (string.equals(StringDecoder.decode(10661)))
				setSelectedType(StringDecoder.decode(10661));

			else
				setSelectedType(string);
		}

		else if (button == statusCombo) {
			// Each known status item maps to its own code; an item matching none of these branches
			// leaves the previous selectedStatus in place.
			string = (String) statusCombo.getSelectedItem();

			if (string.equals(StringDecoder.decode(10661)))
				setSelectedStatus(StringDecoder.decode(4759));

			else if (string.equals(StringDecoder.decode(19640)))
				setSelectedStatus(StringDecoder.decode(20252));

			else if (string.equals(StringDecoder.decode(19649)))
				setSelectedStatus(StringDecoder.decode(20267));

			else if (string.equals(StringDecoder.decode(19659)))
				setSelectedStatus(StringDecoder.decode(20283));

			else if (string.equals(StringDecoder.decode(19668)))
				setSelectedStatus(StringDecoder.decode(20299));

			else if (string.equals(StringDecoder.decode(19693)))
				setSelectedStatus(StringDecoder.decode(20332));

			else if (string.equals(StringDecoder.decode(25765)))
				setSelectedStatus(StringDecoder.decode(25765));
			
			else if (string.equals(StringDecoder.decode(19680)))
				setSelectedStatus(StringDecoder.decode(20315));
		}

		else if (button == symbolCombo) {
			string = (String) symbolCombo.getSelectedItem();

			// Compared without case; the leading item becomes decode(2349), any other item is sent
			// as shown.
			if (string.equalsIgnoreCase(StringDecoder.decode(10661)))
				setSelectedSymbol(StringDecoder.decode(2349));
			else
				setSelectedSymbol(string);

		}

		else if (button == modeCombo) {
			string = (String) modeCombo.getSelectedItem();

			if (string.equals(StringDecoder.decode(9538)))
				setSelectedMode(StringDecoder.decode(5440));

			else if (string.equals(StringDecoder.decode(4909)))
				setSelectedMode(StringDecoder.decode(24551));

			else if (string.equals(StringDecoder.decode(4851)))
				setSelectedMode(StringDecoder.decode(24544));
		}

		else if (button == sideCombo) {
			string = (String) sideCombo.getSelectedItem();

			if (string.equals(StringDecoder.decode(9538)))
				setSelectedSide(StringDecoder.decode(5440));

			else if (string.equals(StringDecoder.decode(5353)))
				setSelectedSide(StringDecoder.decode(4894));

			else if (string.equals(StringDecoder.decode(5357)))
				setSelectedSide(StringDecoder.decode(4900));
		}

		else if (button == printButton)
			// If the print button has been pressed then print the contents of
			// the table
			//
			printTable();
		else if (button == searchButton) {

			// Upper-cases the symbol editor text before the name check, the same step the Enter
			// key path takes.
			symbolEditor.setText(symbolEditor.getText().toUpperCase());

			// An empty name or the placeholder shows a dialog and returns focus to the name combo
			// instead of searching.
			if (getEnteredName().length() == 0
					|| (getEnteredName()
							.equalsIgnoreCase(StringDecoder.decode(5427)))) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(11021), StringDecoder.decode(11051),
						JOptionPane.INFORMATION_MESSAGE);
				nameCombo.requestFocus();
			} else {
				search();
			}
		}

		else if (button == exportButton)
			// If the export button has been pressed then write the contents of
			// the table to a csv file
			//
			exportTable();
	}

	/**
	 * Registered only on the name combo's editor field; selecting all text lets the next keystroke
	 * replace the old name. The cast assumes the source is a JTextField.
	 */
	@Override
	public void focusGained(FocusEvent e) {

		JTextField textField = (JTextField) e.getComponent();

		if (textField.isEditable())
			textField.selectAll();
	}

	@Override
	public void focusLost(FocusEvent e) {
	}

	/**
	 * Escape closes the frame and ignores any exception from dispose. Enter on the search, print
	 * or export button repeats that button's action; Enter anywhere else, including the combos and
	 * the table, clicks the search button.
	 */
	@Override
	public void keyPressed(KeyEvent e) {

		int keyCode = e.getKeyCode();
		
		if(keyCode == KeyEvent.VK_ESCAPE) {
			try {
				dispose();
			} catch(Exception ex) {
				/* empty */
			}
		}
		else if(keyCode == KeyEvent.VK_ENTER) {
			Object source = e.getSource();
			if(source == searchButton) {
				symbolEditor.setText(symbolEditor.getText().toUpperCase());
				if(getEnteredName().length() == 0
				   || (getEnteredName()
						.equalsIgnoreCase(StringDecoder.decode(5427)))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(11021),
							StringDecoder.decode(11051),
							JOptionPane.INFORMATION_MESSAGE);
					nameCombo.requestFocus();
				} else
					search();
			} else if(source == printButton)
				printTable();
			else if(source == exportButton)
				exportTable();
			else
				searchButton.doClick();
		}
		// Control shortcuts are checked apart from the Escape and Enter branch: Ctrl+P prints,
		// Ctrl+S exports, Ctrl+Z moves focus to the name combo.
		if(keyCode == KeyEvent.VK_P && e.isControlDown())
			printTable();
		else if(keyCode == KeyEvent.VK_S && e.isControlDown())
			exportTable();
		else if(keyCode == KeyEvent.VK_Z && e.isControlDown())
			nameCombo.grabFocus();
	}

	@Override
	public void keyReleased(KeyEvent keyevent) {
	}

	@Override
	public void keyTyped(KeyEvent keyevent) {
	}

	/**
	 * Does nothing before a table exists. The shared reportPrinter gets its table and title only
	 * after the user confirms the print dialog, just before print(); any print failure is shown in
	 * an error dialog.
	 */
	private void printTable() {

		if (table == null)
			return;

		printerJob.setPrintable(SDataStore.reportPrinter);
		if (printerJob.printDialog())
			try {
				if (table != null) {
					SDataStore.reportPrinter.table = table;
					SDataStore.reportPrinter.title = getReportTitle();

					printerJob.print();
				}
			} catch (Exception exception) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						exception.getMessage(), StringDecoder.decode(5898),
						JOptionPane.ERROR_MESSAGE);
			}
	}

	/**
	 * csvExporter is created in createTable together with the table, so the null check on table
	 * also guards the exporter.
	 */
	private void exportTable() {

		if (table == null)
			return;

		csvExporter.export(getReportTitle()
                + StringDecoder.decode(10665), SDataStore.parentFrame);
	}

	/**
	 * Captures searchedName first so later table clicks compare against the name of this search.
	 * An over-long symbol aborts with a dialog. An empty result shows a message and keeps the
	 * previous display; a result holding decode(11472) stops silently. Otherwise the first display
	 * goes through showFirstResult and later ones through refreshResult; any exception is only
	 * logged.
	 */
	private void search() {
		
		searchedName = getEnteredName();

		if (!checkLength(symbolEditor, 30, StringDecoder.decode(13320)))
			return;

		try {
			Object[] string = fetchRows();

			rows = new Vector(Arrays.asList(string));

			if (rows.size() == 0) {
				SDataStore.parentFrame.showMessage(StringDecoder.decode(20375),
						StringDecoder.decode(5564));
				return;
			}

			if (rows.contains(StringDecoder.decode(11472)))
				return;
			else if (!searched)
				showFirstResult();
			else
				refreshResult();

		} catch (Exception ioe) {
			SDataStore.logger.log(StringDecoder.decode(4404), ioe);
		}
	}

	/**
	 * Returns false, shows an error dialog and refocuses the field when its text exceeds length;
	 * e.g. 31 characters against a limit of 30 fails, while empty text passes.
	 */
	private boolean checkLength(JTextField tf, int length, String name) {
		String text = tf.getText();
		boolean valid = true;
		if (text.length() > length) {
			valid = false;
			JOptionPane.showMessageDialog(null, StringDecoder.decode(18421) + name
					+ StringDecoder.decode(18440)
					+ length + StringDecoder.decode(18451),
					StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			tf.grabFocus();
		}
		return valid;
	}

	/**
	 * Sends a prefix and nine fields joined by decode(4400): name, type, date string, side,
	 * symbol, fixed filter, status, editableString and mode. A blank symbol is sent as
	 * decode(2349), any other is trimmed and upper-cased.
	 */
	private Object[] fetchRows() {
		String string = conInteractive.sendCommand(
				StringDecoder.decode(25944)
				+ searchedName + StringDecoder.decode(4400)
				+ selectedType + StringDecoder.decode(4400)
				+ getDateString() + StringDecoder.decode(4400)
				+ selectedSide + StringDecoder.decode(4400)
				+ (selectedSymbol.trim().length() == 0 ? StringDecoder.decode(2349) : selectedSymbol.trim().toUpperCase()) + StringDecoder.decode(4400) 
				+ fixedFilter + StringDecoder.decode(4400)
				+ selectedStatus + StringDecoder.decode(4400)
				+ editableString + StringDecoder.decode(4400)
				+ selectedMode);
		ArrayList arrayList;
		// A reply starting with decode(7322) shows the text from two characters after that marker
		// in an error dialog and returns a one-element marker array, which countRows reads as zero
		// rows.
		if (string.startsWith(StringDecoder.decode(7322))) {
			String message = (string.substring(string
					.indexOf(StringDecoder.decode(7322))
					+ 2));
			JOptionPane.showMessageDialog(SDataStore.parentFrame, message,
					StringDecoder.decode(7325),
					JOptionPane.ERROR_MESSAGE);
			tableShown = false;
			return (new String[] { StringDecoder.decode(34) });
		}
		// A reply equal to decode(30) gives the zero-row marker without a dialog; decode(40) also
		// shows a dialog naming the entered name.
		if (string.equals(StringDecoder.decode(30)))
			return new String[] { StringDecoder.decode(34) };
		if (string.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(11077)
                            + getEnteredName(),
							StringDecoder.decode(5564),
							JOptionPane.ERROR_MESSAGE);
			return (new String[] { StringDecoder.decode(34) });
		}
		// Rows are the text before the first decode(20559); the rest starts two characters after
		// it. If either separator is missing, substring throws and search() logs the exception.
		String rowPart = string.substring(0, string.indexOf(StringDecoder.decode(20559)));
		String rest = string.substring(string.indexOf(StringDecoder.decode(20559))
				+ 2);
		// The trailing part is split but its pieces are not used
		int i = (rest.indexOf(StringDecoder.decode(2557)));
		String head = rest.substring(0, i);
		String tail = rest.substring(i + 1);
		// Splits the row part on decode(4402), one token per row; row text made only of delimiters
		// yields the zero-row marker, while an empty row part yields an empty array that search()
		// reports as no data.
		tokenizer = new StringTokenizer(rowPart,
				StringDecoder.decode(4402));
		arrayList = new ArrayList();
		while (tokenizer.hasMoreTokens())
			arrayList.add(tokenizer.nextToken());
		if (arrayList.size() == 0 && rowPart.length() != 0)
			arrayList.add(StringDecoder.decode(34));
		tokenizer = null;
		return arrayList.toArray();
	}

	/**
	 * Sets searched even when nothing is shown, so every later search goes through refreshResult.
	 * With rows it loads the model, builds the table, sizes the frame and adds the scroll pane to
	 * the BorderLayout centre and the footer at decode(5028).
	 */
	private void showFirstResult() {
		searched = true;
		resultCount = countRows();
		if (resultCount == 0) {
			showStatusPanel();
			printButton.setEnabled(false);
			exportButton.setEnabled(false);

		} else {
			loadRows(resultCount);

			createTable();
			resizeForRows(resultCount);
			contentPane.add(scrollPane);

			contentPane.add(footerPanel, StringDecoder.decode(5028));

			printButton.setEnabled(true);
			exportButton.setEnabled(true);
		}
		validate();
	}

	/**
	 * Four cases by whether the table is on screen and whether rows came back: reload and resize;
	 * swap the table out for the status panel; swap the status panel out and add the table,
	 * building it if it was never built; or show the status panel again.
	 */
	private void refreshResult() {
		
		
		resultCount = countRows();

		if (tableShown) {
			
			

			if (resultCount > 0) {
				loadRows(resultCount);
				resizeForRows(resultCount);
				printButton.setEnabled(true);
				exportButton.setEnabled(true);
			} else {
				contentPane.remove(scrollPane);
				contentPane.remove(footerPanel);
				table.setVisible(false);
				printButton.setEnabled(false);
				exportButton.setEnabled(false);
				showStatusPanel();
			}

		} else {
			
			if (resultCount > 0) {
				contentPane.remove(statusPanel);
				printButton.setEnabled(true);
				exportButton.setEnabled(true);
				loadRows(resultCount);
				if (!tableCreated)
					createTable();
				resizeForRows(resultCount);

				table.setVisible(true);
				contentPane.add(scrollPane);

				contentPane.add(footerPanel,
						StringDecoder.decode(5028));

			} else {
				if (tableCreated) {
					contentPane.remove(scrollPane);
					contentPane.remove(footerPanel);
				}
				showStatusPanel();
				printButton.setEnabled(false);
				exportButton.setEnabled(false);
			}
		}
		validate();
	}

	/**
	 * The marker element from fetchRows gives zero; otherwise rows.capacity() is the count, which
	 * loadRows also uses as its loop bound.
	 */
	private int countRows() {

		if (((String) rows.elementAt(0)).equals(StringDecoder.decode(34)))
			return 0;
		else
			return rows.capacity();

	}

	/**
	 * Clearing tableShown makes the next refreshResult take the branch that removes the status
	 * panel before showing a table.
	 */
	private void showStatusPanel() {
		contentPane.add(statusPanel);

		setSize(screenWidth, 110);

		tableShown = false;
	}

	/**
	 * Parses each row string, split on decode(4400), into 19 columns. Tokens are read in a fixed
	 * order: the first goes to column 15, the next fourteen to columns 1 to 14, then column 16, a
	 * tooltip, an extra token, one skipped token and the order number, 20 in all. A row with fewer
	 * tokens throws NoSuchElementException, which search() logs.
	 */
	private void loadRows(int length) {
		String buffer = "";
		String valueEntered = "";
		String source = "";
		String start = "";
		String[][] rowData = new String[length][19];
		onlineSymbols.clear();
		int index = 0;
		String orderToken = "";
		extraTokens = new String[length];
		rowTooltips = new String[length];
		String space = "", line = "";
		while (index < rows.capacity()) {
			String string = (String) rows.elementAt(index);
			tokenizer = new StringTokenizer(string,
					StringDecoder.decode(4400));

			orderToken = tokenizer.nextToken();
			rowData[index][15] = orderToken;
			rowData[index][1] = tokenizer.nextToken();
			rowData[index][2] = tokenizer.nextToken();
			rowData[index][3] = tokenizer.nextToken();
			String symbolName = tokenizer.nextToken();
			rowData[index][4] = symbolName;
			rowData[index][5] = tokenizer.nextToken();
			rowData[index][6] = tokenizer.nextToken();
			rowData[index][7] = tokenizer.nextToken();
			rowData[index][8] = tokenizer.nextToken();
			rowData[index][9] = tokenizer.nextToken();
			String orderType = tokenizer.nextToken();
			rowData[index][10] = orderType;
			rowData[index][11] = tokenizer.nextToken();
			rowData[index][12] = tokenizer.nextToken();
			rowData[index][13] = tokenizer.nextToken();
			rowData[index][14] = tokenizer.nextToken();
			rowData[index][16] = tokenizer.nextToken();

			// A column 13 value that parses to zero, or does not parse at all, is shown as
			// decode(5391); e.g. "0.00" becomes the placeholder while "12.5" is kept.
			float price = 0, triggerPrice = 0;
			String trPrice = String
					.valueOf(rowData[index][13]);
			try {
				triggerPrice = Float.parseFloat(trPrice);
			} catch (Exception exception) {
				triggerPrice = 0;
			}

			if (triggerPrice == 0.0)
				rowData[index][13] = StringDecoder.decode(5391);

			// In mode2 0, a status equal to the entered name becomes decode(5422), the two listed
			// values are kept and anything else becomes decode(2219); other modes keep the status
			// as sent.
			String status = rowData[index][16];
			if (SDataStore.mode2 == 0) {
				if (getEnteredName().equalsIgnoreCase(status))
					rowData[index][16] = StringDecoder.decode(5422);
				else {
					if (StringDecoder.decode(20417).equalsIgnoreCase(status)
							|| StringDecoder.decode(5391).equalsIgnoreCase(status))
						;
					else
						rowData[index][16] = StringDecoder.decode(2219);
				}
			} else
				rowData[index][16] = status;

			rowTooltips[index] = tokenizer.nextToken();
						
			// The if governs only the onlineSymbols.add call; extraTokens is filled for every row
			// despite the indentation.
			if (!rowData[index][14]
					.startsWith(StringDecoder.decode(25930)))

					onlineSymbols
					.add(rowData[index][4].trim());
			
				extraTokens[index] = tokenizer.nextToken();
			
			tokenizer.nextToken();

			String orderNo = tokenizer.nextToken();
			rowData[index][17] = orderNo;

			// Column 17 is the grouping key and column 18 a code that groupRows, setData and
			// setRowVisible parse as an integer and compare with 2 and 3. For the two order types
			// a row whose order number equals decode(2551) gets the symbol as key and decode(5376)
			// in column 0, the value the click handler toggles; other rows of those types keep the
			// order number as key.
			if ((orderToken.equalsIgnoreCase(StringDecoder.decode(5362)))
					|| (orderToken
							.equalsIgnoreCase(StringDecoder.decode(5368)))) {
				if ((StringDecoder.decode(2551)).equalsIgnoreCase(orderNo)){
					rowData[index][17] = symbolName;
					rowData[index][0] = StringDecoder.decode(5376);
					rowData[index][18] = StringDecoder.decode(5378);
				}
					else {
						rowData[index][0] = StringDecoder.decode(2557);					
						rowData[index][18] = StringDecoder.decode(5380);
					}
			} else {
				rowData[index][17] = symbolName;
				rowData[index][0] = StringDecoder.decode(2557);
				rowData[index][18] = StringDecoder.decode(40);
			}
			tokenizer = null;
			index++;
		}

		// Sorting descending on column 17 brings equal keys together before groupRows reorders
		// within each run.
		sortByColumn(rowData, 17);
		groupRows(rowData);
		tableModel.setData(rowData);
	}

	/**
	 * Sorts rows in descending String order of column i, e.g. key "B" comes before "A"; a null in
	 * that column would throw.
	 */
	public static void sortByColumn(String[][] data, final int i) {
		Arrays.sort(data, new Comparator() {
			public int compareTo(String[] s1, String[] s2) {
				if (s1[i].compareTo(s2[i]) > 0)
					return -1;
				else if (s1[i].compareTo(s2[i]) == 0)
					return 0;
				else
					return 1;
			}

			@Override
			public int compare(Object o1, Object o2) {
				return compareTo((String[]) o1,
						(String[]) o2);
			}
		});
	}

	// Moves rows that share the value of column 17 next to each other
	public static void groupRows(String[][] data) {
		String[] swap = null;
		// Only rows after the first are examined. A decode(5362) row coded 2 whose key equals the
		// previous row's swaps one place up. A decode(5368) row coded 2 swaps with each earlier
		// row of the same key; e.g. keys all equal and [p, q, r] with r coded 2 gives [r, q, p]
		// then [r, p, q]. Column 18 is parsed only once the earlier conditions match, and a
		// non-numeric code throws NumberFormatException.
		for (int x = 0; x < data.length; x++) {
			if (x > 0) {
				if (((data[x][15]).equalsIgnoreCase(StringDecoder.decode(5362)))
						&& ((data[x - 1][17].toString().trim())
								.equalsIgnoreCase((data[x][17].toString()
										.trim())))
						&& ((Integer.parseInt(data[x][18])) == 2)) {
					swap = data[x];
					data[x] = data[x - 1];
					data[x - 1] = swap;
				} else if (((data[x][15]).equalsIgnoreCase(StringDecoder.decode(5368)))
						&& ((Integer.parseInt(data[x][18])) == 2)) {
					for (int i = 0; i < x; i++) {
						if ((data[i][17].toString().trim())
								.equalsIgnoreCase((data[x][17].toString().trim()
										.trim()))) {
							swap = data[x];
							data[x] = data[i];
							data[i] = swap;
						}
					}
				}
			}
		}
	}

	/**
	 * The renderer override styles each cell in order: tooltip, online or offline background,
	 * green for the selected row, foreground by column 5, a raised grey look for column 4, the
	 * column 14 tooltip and finally the alignment. Later steps overwrite earlier ones for the same
	 * cell.
	 */
	private void createTable() {
		table = new JTable(tableModel) {
			@Override
			public Component prepareRenderer(TableCellRenderer renderer,
					int rowIndex, int columnIndex) {
				Component c = super.prepareRenderer(renderer, rowIndex,
						columnIndex);

				((JComponent) c).setToolTipText(null);
				if (columnIndex == 2) {

					String bcode = cellText(rowIndex, 1);
					String exch = cellText(rowIndex, 2);

					// Column 2 tooltips come from SDataStore.symbolData keyed by column 2,
					// decode(4400) and column 1; without a matching entry the cell has none.
					if (SDataStore.symbolData.containsKey(exch
							+ StringDecoder.decode(4400) + bcode)) {

						packetAllSymbolData obj = (packetAllSymbolData) SDataStore.symbolData
								.get(exch + StringDecoder.decode(4400)
										+ bcode);
						String tooltip = null;
						tooltip = StringDecoder.decode(25951)
								+ obj.symbol + StringDecoder.decode(25969)
								+ obj.series + StringDecoder.decode(25983) + obj.expiry;

						((JComponent) c)
								.setToolTipText(tooltip);

						obj = null;
					}
					bcode = null;
					exch = null;
				}

				if (isOnline(rowIndex))
					c.setBackground(Color.white);
				else
					c.setBackground(offlineColor);

				if (table.getSelectedRow() == rowIndex) {
					c.setBackground(Color.green);
					c.setForeground(Color.black);
				}

				String sB = (table.getValueAt(rowIndex, 5))
						.toString();
				if (sB.equalsIgnoreCase(StringDecoder.decode(5842)))
					c.setForeground(Color.blue);
				else if (sB.equalsIgnoreCase(StringDecoder.decode(5357)))
					c.setForeground(Color.red);
				else if (table.getSelectedRow() != rowIndex)
					c.setForeground(getForeground());

				if (columnIndex == 4) {

					((JComponent) c).setBorder(BorderFactory
							.createBevelBorder(BevelBorder.RAISED,
									new Color(255, 255, 255), // highlight
																// outer
									new Color(142, 142, 142), // highlight
																// inner
									new Color(142, 142, 142), // shadow outer
									new Color(206, 207, 206)));
					// Set after the online and selection colours, so column 4 is always grey with
					// black text.
					c.setBackground(new Color(206, 207, 206));
					c.setForeground(Color.black);
					((JLabel) c)
							.setHorizontalAlignment(JLabel.CENTER);
					Font f = c.getFont();
					// One point smaller than the table font, e.g. 12 becomes 11.
					int fSize = f.getSize() - 1;
					c.setFont(new Font(f.getFamily(), f.getStyle(),
							fSize));
				}

				// Column 14 shows the row's tooltip unless it equals decode(5391).
				if (columnIndex == 14)
					if (!StringDecoder.decode(5391)
							.equals(rowTooltips[rowIndex]))
						((JComponent) c)
								.setToolTipText(rowTooltips[rowIndex]);

				// Runs after every earlier alignment call, so this choice is the one painted:
				// columns 6, 7, 8, 9, 11 and 13 right, all others left.
				if (columnIndex != 6 && columnIndex != 7
						&& columnIndex != 8 && columnIndex != 9
						&& columnIndex != 11 && columnIndex != 13)
					((JLabel) c)
							.setHorizontalAlignment(JLabel.LEFT);
				else
					((JLabel) c)
							.setHorizontalAlignment(JLabel.RIGHT);

				return c;
			}
		};
		setupTable();

		// The decode(2557) column gets a ButtonEditor. Removing view column 17 twice drops both 17
		// and 18, since 18 shifts down after the first removal; they stay in the model, where the
		// click handler still reads column 17.
		table.getColumn(StringDecoder.decode(2557))
				.setCellEditor(
						new ButtonEditor(
								new JCheckBox()));
		table.removeColumn(table.getColumnModel()
				.getColumn(17));
		table.removeColumn(table.getColumnModel()
				.getColumn(17));
		table.getTableHeader().setReorderingAllowed(false);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		TableColumnAdjuster tcAdjust = new TableColumnAdjuster(
				table);
		tcAdjust.adjustColumns();
		scrollPane = new JScrollPane(table);
		csvExporter = new JTable2CSV(table);
		tableCreated = true;
	}

	/**
	 * Assumes at least one row, since the initial selection at row 0 fails on an empty table;
	 * createTable is only called when the result count is positive.
	 */
	private void setupTable() {
		setupColumns();

		table.setPreferredScrollableViewportSize(new Dimension(getWidth(),
				300));
		table.setCellSelectionEnabled(true);

		table.addMouseMotionListener(new MouseMotionAdapter() {
			@Override
			public void mouseMoved(MouseEvent e) {
				final int x = e.getX();
				final int y = e.getY();

				// A hand cursor over column 4 marks the cells the click handler opens.
				if (columnAt(x, y) == 4)
					setCursor(Cursor
							.getPredefinedCursor(Cursor.HAND_CURSOR));
				else
					setCursor(Cursor.getDefaultCursor());
			}
		});

		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// we use getXXX of MouseEvent, not JTable, to get x & y
				final int x = e.getX(), y = e.getY();

				int selectedCol = columnAt(x, y);

				final int selectedRow = rowAt(x, y);
				
				String exchange = cellText(selectedRow, 4);
				String mDate = getEnteredName();

				// With mode2 other than 0, clicks are refused once the name field differs from
				// searchedName, so rows are never acted on under another name.
				if (SDataStore.mode2 != 0) {
					if (!searchedName.equals(getEnteredName())) {
						SDataStore.parentFrame
								.showMessage(
										StringDecoder.decode(20583),
										StringDecoder.decode(5564));
						return;
					}
				}

				if (selectedCol == 0) {
					// Column 0 clicks reuse selectedCol to hold the selected row, then read the
					// group key from model column 17 through the view row mapping.
					selectedCol = table.getSelectedRow();

					if (tableModel.getValueAt(selectedCol, 0) != null) {
						String key = tableModel.getValueAt(
								selectedCol, 17).toString();
						// decode(5376) switches to decode(5391) and shows the rows with that key
						// and code 3; decode(5391) switches back and hides them. table.setValueAt
						// reaches the model even though isCellEditable returns false.
						if (tableModel.getValueAt(selectedCol, 0).toString().equalsIgnoreCase(StringDecoder.decode(5376))) {
							table.setValueAt(StringDecoder.decode(5391), selectedCol, 0);
								tableModel.setRowVisible(key, true);
						} else if (tableModel.getValueAt(selectedCol, 0)
							.toString().equalsIgnoreCase(StringDecoder.decode(5391))) {
							
								table.setValueAt(StringDecoder.decode(5376), selectedCol, 0);
								tableModel.setRowVisible(key, false);

						}
						table.repaint();
						table.revalidate();
					}
				} else if (selectedCol == 4) {

					// Column 4 clicks open the symbol view for the entered name with this row's
					// online flag, skipping empty cells.
					if (!exchange.equals(""))
						SDataStore.parentFrame.showSymbol(mDate,
						exchange, isOnline(selectedRow));

				}
			}
		});

		// With this frame as key listener, Enter inside the table runs a new search and Ctrl
		// shortcuts work there too.
		table.addKeyListener(this);

		table.setColumnSelectionInterval(0, 0);
		table.setRowSelectionInterval(0, 0);
	}

	/**
	 * Installs a renderer that right-aligns its column; the alignment step in prepareRenderer runs
	 * afterwards and sets the final value.
	 */
	private void alignRight(TableColumn column) {
		column.setCellRenderer(new DefaultTableCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus,
					int row, int col) {

				Component c = super.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, col);

				((JLabel) c).setHorizontalAlignment(JLabel.RIGHT);
				return c;
			}
		});
	}

	/**
	 * Fewer than 10 rows: height is row height times (rows + 5) plus 130, e.g. 16 pixels and 4
	 * rows give 274. From 10 rows on it is fixed at 20 row heights plus 110, e.g. 430, and the
	 * table scrolls.
	 */
	private void resizeForRows(int length) {
		if (length < 10)
			setSize(screenWidth, table.getRowHeight() * (length + 5)
					+ 130);
		else

			setSize(screenWidth, table.getRowHeight() * 20 + 110);

		table.setVisible(true);

		tableShown = true;
	}

	/**
	 * Frame title followed by the entered name between two decoded strings; used as the print
	 * header and the export title.
	 */
	private String getReportTitle() {
		return getTitle() + StringDecoder.decode(11016)
                + getEnteredName() + StringDecoder.decode(11019);
	}

	private void setSelectedName(String text) {
		selectedName = text;
	}

	private void setSelectedType(String text) {
		selectedType = text;
	}

	private void setSelectedStatus(String text) {
		selectedStatus = text;
	}

	private void setSelectedSymbol(String text) {
		selectedSymbol = text;
	}

	/**
	 * Only called from the constructor, so fixedFilter keeps its first value.
	 */
	private void setFixedFilter(String text) {
		fixedFilter = text;
	}

	private void setSelectedMode(String text) {
		selectedMode = text;
	}

	private void setSelectedSide(String s) {
		selectedSide = s;
	}

	// Returns the name entered or selected in the name combo box
	//
	private String getEnteredName() {
		// Mode2 0 returns the stored selection. Otherwise the trimmed editor text wins unless it
		// is empty or the placeholder, in which case the combo's selected item is used trimmed.
		if (SDataStore.mode2 == 0) {
			return selectedName;
		}

		else {
			if (editorField == null) {
				return ((String) nameCombo.getSelectedItem()).trim();
			} else {
				final String self = editorField.getText().trim();
				if (self.equals(StringDecoder.decode(5427))
						|| self.equals(""))
					return ((String) nameCombo.getSelectedItem()).trim();
				else
					return self;
			}
		}
	}

	private String getDateString() {
		String mDate = null;		
		
		// Adds 1 to clientId2 and 1900 to fileYear and joins them with the exchange using
		// decode(5579); a non-numeric field throws NumberFormatException, which search() logs.
		int mayaDay = Integer.parseInt(SDataStore.clientId2) + 1;
		int masYear = Integer.parseInt(SDataStore.fileYear) + 1900;
		mDate = String.valueOf(mayaDay)+ StringDecoder.decode(5579) 
		+SDataStore.exchange + StringDecoder.decode(5579) 
		+String.valueOf(masYear);
		
		return mDate;
	}

	/**
	 * Both helpers return -1 for a point outside any row or column, as JTable does.
	 */
	private int rowAt(int x, int y) {
		final Point point = new Point(x, y);
		return table.rowAtPoint(point);
	}

	private int columnAt(int x, int y) {
		final Point point = new Point(x, y);
		return table.columnAtPoint(point);
	}

	/**
	 * Reads the view cell and casts it to String; a non-String value would throw
	 * ClassCastException.
	 */
	private String cellText(int x, int y) {
		return (String) table.getValueAt(x, y);
	}

	/**
	 * True only when onlineSymbols is non-empty and holds the row's column 4 text; a
	 * NullPointerException in the check counts as online.
	 */
	private boolean isOnline(int row) {
		String exchange = cellText(row, 4);
		try {
			if (onlineSymbols.size() != 0
					&& onlineSymbols.contains(exchange))
				return true;
		} catch (NullPointerException npe) {
			return true;
		}

		return false;
	}

	/**
	 * Right-aligns four columns by header name and gives every column header a
	 * MultiLineHeaderRenderer; it always returns null.
	 */
	public Object setupColumns() {
		alignRight(table.getColumn(StringDecoder.decode(12399)));
		alignRight(table.getColumn(StringDecoder.decode(20050)));
		alignRight(table.getColumn(StringDecoder.decode(19980)));
		alignRight(table.getColumn(StringDecoder.decode(22375)));

		MultiLineHeaderRenderer rend = new MultiLineHeaderRenderer();
		Enumeration enum_cols = table.getColumnModel()
				.getColumns();
		while (enum_cols.hasMoreElements())
			((TableColumn) enum_cols.nextElement())
					.setHeaderRenderer(rend);

		return null;
	}

	/**
	 * Table model whose rows can be hidden from the view.
	 */
	class TableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;

		/**
		 * data holds every row, hidden marks those left out, and rowCount counts only visible
		 * rows, so view row n is the nth data row not hidden.
		 */
		Object[][] data = null;
		int rowCount = 0;

		// Rows marked here are left out of the view
		private boolean[] hidden;

		/**
		 * Nineteen names, one per rowData column, so model column indices match those used in
		 * loadRows.
		 */
		final String columnNames[] = { StringDecoder.decode(2557),
				StringDecoder.decode(11927), StringDecoder.decode(24538),
				StringDecoder.decode(19980), StringDecoder.decode(22375),
				StringDecoder.decode(20022), StringDecoder.decode(12399),
				StringDecoder.decode(20050), StringDecoder.decode(22112),
				StringDecoder.decode(20063), StringDecoder.decode(20077),
				StringDecoder.decode(12433), StringDecoder.decode(12443),
				StringDecoder.decode(25898), StringDecoder.decode(25915),
				StringDecoder.decode(22132), StringDecoder.decode(20113),
				StringDecoder.decode(22145), StringDecoder.decode(22155) };

		@Override
		public int getColumnCount() {
			return columnNames.length;
		}

		@Override
		public int getRowCount() {

			return rowCount;
		}
		
		/**
		 * Hides or shows every row whose trimmed key equals key, ignoring case, and whose code is
		 * 3, then moves rowCount by the number matched; e.g. three such rows shown adds 3.
		 */
		public void setRowVisible(String key, boolean visible) {
			int count = 0;
			for(int row = 0; row < hidden.length; row++) {
				if(data[row][17] != null
						&& data[row][17].toString().trim().equalsIgnoreCase(key.trim())
						&& (Integer.parseInt((String) data[row][18]) == 3)) {
					hidden[row] = !visible;
					count++;
				}
			}
			if(visible) {
				rowCount += count;
			} else {
				rowCount -= count;
			}
		}

		@Override
		public String getColumnName(int columnIndex) {

			return columnNames[columnIndex];
		}

		// Maps the view row to the matching visible data row
		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			// Linear scan per cell: with hidden [false, true, false], view row 1 skips data row 0,
			// passes hidden row 1 and returns data row 2. A view row past the visible ones returns
			// null.
			for(int i = 0; i < data.length; i++) {
				if(!hidden[i]) {
					if(rowIndex == 0) {
						return data[i][columnIndex];
					} else rowIndex--;
				}
			}
			return null;
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {

			return false;
		}

		/**
		 * Copies the 19 columns in order, with x1 and x2 kept equal, formatting some of them.
		 * rowCount starts at the row total and drops for each row hidden on load. A value that
		 * should be numeric but is not throws NumberFormatException, which search() logs.
		 */
		public void setData(String orderString[][]) {
			double bQty = 0.0F;
			double sQty = 0.0F;
			double bTQty = 0.0F;
			double sTQty = 0.0F;
			double traQty = 0.0F;
			double traPrice = 0.0F;
			this.rowCount = orderString.length;
			hidden = new boolean[rowCount];
			
			data = new Object[orderString.length][columnNames.length];
			int column = 0;
			int row = 0;

			for (int index1 = 0; index1 < orderString.length; index1++) {
				int x1 = 0, x2 = 0;

				data[index1][x2] = orderString[index1][x1];
				fireTableDataChanged();
				x1++;
				x2++;

				data[index1][x2] = orderString[index1][x1];

				fireTableDataChanged();
				x1++;
				x2++;

				data[index1][x2] = orderString[index1][x1];

				fireTableDataChanged();
				x1++;
				x2++;

				data[index1][x2] = orderString[index1][x1];
				fireTableDataChanged();

				x1++;
				x2++;

				data[index1][x2] = orderString[index1][x1];
				fireTableDataChanged();
				x1++;
				x2++;

				// Column 5 is replaced by decode(5353) when the source equals decode(5842) and by
				// decode(5357) for any other value.
				data[index1][x2] = orderString[index1][x1];

				if (orderString[index1][x1]
						.equalsIgnoreCase(StringDecoder.decode(5842)))
					data[index1][x2] = StringDecoder.decode(5353);
				else
					data[index1][x2] = StringDecoder.decode(5357);

				fireTableDataChanged();
				x1++;
				x2++;

				// Column 6: empty text or one of three marker values shows decode(5412); anything
				// else is parsed and shown with priceFormat.
				if (orderString[index1][x1]
						.equalsIgnoreCase(StringDecoder.decode(19503))
						|| (orderString[index1][x1])
						.equals("")
						|| (orderString[index1][x1])
						.equals(StringDecoder.decode(20426))
						|| (orderString[index1][x1])
						.equals(StringDecoder.decode(5436))) {
					data[index1][x2] = StringDecoder.decode(5412);

				} else {
					double ltp = new Double(
							orderString[index1][x1].trim());
					data[index1][x2] = priceFormat.format(ltp);

				}

				fireTableDataChanged();
				x1++;
				x2++;

				// Column 7 is always parsed and shown with decodeFormat's pattern; it has no
				// placeholder case.
				traQty = new Double(orderString[index1][x1])
						.doubleValue();
				data[index1][x2] = decimalFormat.format(traQty);

				fireTableDataChanged();
				x1++;
				x2++;

				// Column 8: four marker values show decode(5419); otherwise the value is parsed
				// and formatted with decimalFormat.
				if (orderString[index1][x1]
						.equalsIgnoreCase(StringDecoder.decode(5581))
						|| orderString[index1][x1]
								.equalsIgnoreCase(StringDecoder.decode(22161))
						|| orderString[index1][x1]
								.equalsIgnoreCase(StringDecoder.decode(5391))
						|| orderString[index1][x1]
								.equalsIgnoreCase(StringDecoder.decode(30))) {
					data[index1][x2] = StringDecoder.decode(5419);

				} else {
					double bPrice = new Double(
							orderString[index1][x1]);
					data[index1][x2] = decimalFormat.format(bPrice);

				}

				fireTableDataChanged();
				x1++;
				x2++;

				traPrice = new Double(orderString[index1][x1])
						.doubleValue();
				data[index1][x2] = decimalFormat.format(traPrice);

				fireTableDataChanged();
				x1++;
				x2++;

				data[index1][x2] = orderString[index1][x1];
				fireTableDataChanged();
				x1++;
				x2++;

				// Column 11: empty text or two marker values show decode(5419); otherwise
				// priceFormat.
				if (orderString[index1][x1]
						.equalsIgnoreCase(StringDecoder.decode(5581))
						|| orderString[index1][x1].equals("")
						|| (orderString[index1][x1])
						.equals(StringDecoder.decode(5436))) {

					data[index1][x2] = StringDecoder.decode(5419);

				} else {
					double yMax = new Double(
							orderString[index1][x1]);

					data[index1][x2] = priceFormat.format(yMax);

				}

				fireTableDataChanged();
				x1++;
				x2++;

				data[index1][x2] = orderString[index1][x1];
				fireTableDataChanged();
				x1++;
				x2++;

				// Column 13 keeps the decode(5391) placeholder set in loadRows and formats any
				// other value with priceFormat.
				if (!orderString[index1][x1]
						.equals(StringDecoder.decode(5391))) {
					double sQty_Flt = new Double(
							orderString[index1][x1].trim())
							.doubleValue();
					data[index1][x2] = priceFormat.format(sQty_Flt);

				} else {
					data[index1][x2] = StringDecoder.decode(5391);

				}
				fireTableDataChanged();
				x1++;
				x2++;

				data[index1][x2] = orderString[index1][x1];
				fireTableDataChanged();
				x1++;
				x2++;

				data[index1][x2] = orderString[index1][x1];
				fireTableDataChanged();
				x1++;
				x2++;

				data[index1][x2] = orderString[index1][x1];
				fireTableDataChanged();

				x1++;
				x2++;

				data[index1][x2] = orderString[index1][x1];

				fireTableDataChanged();
				x1++;
				x2++;

				data[index1][x2] = orderString[index1][x1];
				// A row of either order type that is not the first, has code 3 and shares its key
				// with the previous row starts hidden; its parent's column 0 click reveals it
				// through setRowVisible.
				if(((((String)data[index1][15]).equalsIgnoreCase(StringDecoder.decode(5368)))
					|| ((String)data[index1][15]).equalsIgnoreCase(StringDecoder.decode(5362)))
					&& (index1 > 0 && ((Integer.parseInt((String)data[index1][x2])) == 3)
					&& ((String)data[index1][17]).equalsIgnoreCase((String)data[index1-1][17]))) {
					hidden[index1] = true;
					rowCount--;
				}
				fireTableDataChanged();
			}
		}

		@Override
		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

			// Writes only to the nth visible row: once rowIndex reaches 0 it is decremented below
			// zero, so no later row is written.
			for(int i = 0; i < data.length; i++) {
				if(!hidden[i]) {
					if(rowIndex == 0) {
						data[i][columnIndex] = aValue;
					}
					rowIndex--;
				}
			}
		}

	}

	class MyMouseAdapter extends MouseAdapter {
		@Override
		public void mouseClicked(MouseEvent e) {

			super.mouseClicked(e);

		}
	}

}
