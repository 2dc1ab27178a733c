/*
 * Takes a client upload file for one of four modes, has it validated, loads the resulting records
 * into a read-only table, and can export that table as CSV or save a file through the parent
 * frame. Control runs through actionPerformed in a fixed order: Open picks a file and enables
 * Validate, Validate sends it to SDataStore.validateDataFile and enables Load, and Load fetches
 * records with conInteractive.sendCommand and rebuilds the table on the Swing thread. The mode
 * string given at construction picks the column set, the centred columns, the validation title and
 * the save target. The records vector and the dataLoaded and showingTable flags are shared between
 * the loading and view methods and decide whether the table or the status panel is shown.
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
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Registers itself as the action and key listener for its own buttons, combo box, text area and
 * table, so each handler below dispatches on the event source.
 */
public class DisplayRMS_ClientUpload extends JInternalFrame implements ActionListener, KeyListener {

	private Container contentPane;
	private BorderLayout layout;
	private JPanel topPanel, bottomPanel, spacerPanel;
	private JLabel statusLabel,hintLabel;
	private GridBagLayout gridBag;
	private GridBagConstraints constraints;
	private JTextArea outputArea;
	private JButton openButton, saveButton, validateButton, loadButton, exportButton;
	/**
	 * Set true by a successful validate or load and false when the load reply is an error;
	 * isDataLoaded reads it to choose between the table and the status panel.
	 */
	boolean dataLoaded = false;
	private JLabel lengthValue, nameValue, differenceValue;
	private JTable table;
	/**
	 * Created once and reused by every JTable that createTable builds, so loaded rows survive a
	 * table rebuild.
	 */
	private TableModel tableModel;
	private JScrollPane tableScroll;
	/**
	 * Rebuilt with each new table in createTable, so an export always reads the table currently on
	 * screen.
	 */
	private JTable2CSV csvExport;
	private String[][] data = null;
	private String[] columnNames = null;
	/**
	 * Set true by populateTable and false by showStatus; updateView uses it to decide which
	 * components to remove before adding the table.
	 */
	private boolean showingTable = false;
	private boolean hasErrors = true;
	private Hashtable cache = new Hashtable();
	private DecimalFormat formatter2;
	private JFileChooser fileChooser;
	private String fileName = StringDecoder.decode(177841);
	private String ext = StringDecoder.decode(177847);
	private String description = StringDecoder.decode(177847);
	private String oper = StringDecoder.decode(177847);
	
	/**
	 * Fixed for the life of the frame; choosing another mode in the combo opens a separate upload
	 * window instead of changing this one.
	 */
	private String mode = "";
	/**
	 * One string per record from the load reply, filled by loadRecords and read by
	 * TableModel.loadRows.
	 */
	private Vector records;
	
	/**
	 * Chosen in the Open handler and passed to validateDataFile by the Validate handler.
	 */
	private File file;
	
	private JLabel modeLabel;
	private JComboBox modeCombo;
	private String temp = StringDecoder.decode(177853);

	public DisplayRMS_ClientUpload(String mode) {
		// JInternalFrame arguments are title, resizable, closable, maximizable and iconifiable, so
		// this frame can be closed, maximized and iconified but not resized by dragging; baseTitle
		// later cuts this title back.
		super(StringDecoder.decode(177820)+mode, false, true, true, true);
		
		setSize(800, 250);
		this.mode = mode;
		formatter2 = SDataStore.priceFormat;
		
		hasErrors = false;
		
		contentPane = getContentPane();
		layout = new BorderLayout();
		contentPane.setLayout(layout);
		topPanel = new JPanel();
		bottomPanel = new JPanel();
		spacerPanel = new JPanel();
		bottomPanel.setLayout(layout);
		
		outputArea = new JTextArea(2, 40);
		outputArea.setMargin(new Insets(4, 4, 4, 4));
		outputArea.setEditable(false);
		JScrollPane textPanel = new JScrollPane(outputArea);
		textPanel.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		textPanel.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		
		// The chooser opens in the directory formed by baseDir2 followed by the session token.
		fileChooser = new JFileChooser(SDataStore.baseDir2 + SDataStore.sessionToken);
		
		validateButton = new JButton(StringDecoder.decode(177875));
		openButton = new JButton(StringDecoder.decode(140496));
		saveButton = new JButton(StringDecoder.decode(177882));
		loadButton = new JButton(StringDecoder.decode(177891));
		exportButton = new JButton(StringDecoder.decode(12259)); 
		modeLabel = new JLabel(StringDecoder.decode(177904)); 
		modeCombo = new JComboBox();
		modeCombo.addItem(StringDecoder.decode(177916)); 
		modeCombo.addItem(StringDecoder.decode(93792)); 
		modeCombo.addItem(StringDecoder.decode(177938)); 
		modeCombo.addItem(StringDecoder.decode(177959)); 
		
		// Case is ignored when matching the mode; a mode matching no entry leaves the first item
		// selected, since JComboBox selects the first item it is given.
		if(StringDecoder.decode(177916).equalsIgnoreCase(mode)){
			modeCombo.setSelectedIndex(0);
		}else if(StringDecoder.decode(93792).equalsIgnoreCase(mode)){
			modeCombo.setSelectedIndex(1);
		}else if(StringDecoder.decode(177938).equalsIgnoreCase(mode)){
			modeCombo.setSelectedIndex(2);
		}else if(StringDecoder.decode(177959).equalsIgnoreCase(mode)){
			modeCombo.setSelectedIndex(3);
		}
		
		openButton.addActionListener(this);
		saveButton.addActionListener(this);
		validateButton.addActionListener(this);
		loadButton.addActionListener(this);
		exportButton.addActionListener(this);
		
		// Key listeners on every focusable control let Escape, Enter and Ctrl+S work whichever of
		// them has focus.
		openButton.addKeyListener(this);
		saveButton.addKeyListener(this);
		validateButton.addKeyListener(this);
		loadButton.addKeyListener(this);
		exportButton.addKeyListener(this);
		modeCombo.addKeyListener(this);
		outputArea.addKeyListener(this);
		
		// These start disabled and are enabled in order: Open enables Validate, Validate enables
		// Load, and Load enables Export.
		validateButton.setEnabled(false);
		loadButton.setEnabled(false);
		exportButton.setEnabled(false);

		JLabel lengthLabel = new JLabel(StringDecoder.decode(177975)); 
		lengthValue = new JLabel();
		JLabel nameLabel = new JLabel(StringDecoder.decode(178041));
		nameValue = new JLabel();
		JLabel differenceLabel = new JLabel(StringDecoder.decode(178114)); 
		differenceValue = new JLabel();
		// The three label pairs in this row are filled from the validation reply.
		JPanel fileInfo = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));

		fileInfo.setSize(20, 50);
		fileInfo.add(lengthLabel);
		fileInfo.add(lengthValue);
		fileInfo.add(nameLabel);
		fileInfo.add(nameValue);
		fileInfo.add(differenceLabel);
		fileInfo.add(differenceValue);

		fileChooser.addChoosableFileFilter(new MyFileChooser());
		
		gridBag = new GridBagLayout();
		constraints = new GridBagConstraints();
		topPanel.setLayout(gridBag);
		// The constraints object is reused for every cell, so gridwidth and insets carry over
		// until reset; gridwidth 3 set for the output area is put back to 1 before the button row.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 0.0;

		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets(4, 4, 4, 4);
		gridBag.setConstraints(modeLabel, constraints);
		topPanel.add(modeLabel);

		constraints.gridx = 1;
		constraints.gridy = 0;
		gridBag.setConstraints(modeCombo, constraints);
		topPanel.add(modeCombo);

		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.gridwidth = 3;
		gridBag.setConstraints(textPanel, constraints);
		topPanel.add(textPanel);

		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(4, 20, 4, 20);
		gridBag.setConstraints(openButton, constraints);
		topPanel.add(openButton);

		constraints.gridx = 1;
		constraints.gridy = 1;
		gridBag.setConstraints(validateButton, constraints);
		topPanel.add(validateButton);

		constraints.gridx = 2;
		constraints.gridy = 1;
		gridBag.setConstraints(loadButton, constraints);
		topPanel.add(loadButton);
		
		constraints.gridx = 3;
		constraints.gridy = 1;
		gridBag.setConstraints(exportButton, constraints);
		topPanel.add(exportButton);
		
		constraints.gridx = 4;
		constraints.gridy = 1;
		gridBag.setConstraints(saveButton, constraints);
		topPanel.add(saveButton);
		
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.insets = new Insets(0, 0, 0, 0);
		constraints.gridwidth = 5;
		gridBag.setConstraints(fileInfo, constraints);		
		topPanel.add(fileInfo);
		
		statusLabel = new JLabel(StringDecoder.decode(-7695)); 
		hintLabel = new JLabel(StringDecoder.decode(-7695)); 
		JPanel statusPanel = new JPanel(new GridLayout(2, 1));
		statusPanel.add(statusLabel);
		statusPanel.add(hintLabel);
		// bottomPanel is reassigned to a new FlowLayout panel holding the two status labels; this
		// is the instance that updateView adds and removes later.
		bottomPanel = new JPanel();
		bottomPanel.add(statusPanel);
		
		// The hint follows the combo selection, which the block above made match mode.
		temp = String.valueOf(modeCombo.getSelectedItem());
		
		if(StringDecoder.decode(177916).equalsIgnoreCase(temp)){
			hintLabel.setText(StringDecoder.decode(178182));
		}else if(StringDecoder.decode(93792).equalsIgnoreCase(temp)){
			hintLabel.setText(StringDecoder.decode(178289));
		}else if(StringDecoder.decode(177938).equalsIgnoreCase(temp)){
			hintLabel.setText(StringDecoder.decode(178399));
		}else if(StringDecoder.decode(177959).equalsIgnoreCase(temp)){
			hintLabel.setText(StringDecoder.decode(178513));
		}
		
		// updateView puts the table under StringDecoder.decode(9523) and swaps the status panel in
		// and out under StringDecoder.decode(5028).
		contentPane.add(topPanel, StringDecoder.decode(9517));
		contentPane.add(bottomPanel, StringDecoder.decode(5028));
		
		// The combo listener is added only after the setSelectedIndex calls above, so those
		// programmatic selections do not reach actionPerformed and open another window; the model
		// must also exist before createTable sets it on the table.
		tableModel = new TableModel();
		modeCombo.addActionListener(this);
	      
		// At this point dataLoaded is false, so updateView shows the status panel rather than the
		// table.
		createTable();
	}

	public void actionPerformed(ActionEvent e) {

		if(e.getSource() == modeCombo){
			
			// The parent frame opens an upload window for the chosen entry; this frame's own mode
			// and table are left as they were.
			temp = String.valueOf(modeCombo.getSelectedItem());

			if(StringDecoder.decode(177916).equalsIgnoreCase(temp)){
				SDataStore.parentFrame.openClientUpload(StringDecoder.decode(177916));
				modeCombo.setSelectedIndex(0);
			}else if(StringDecoder.decode(93792).equalsIgnoreCase(temp)){
				SDataStore.parentFrame.openClientUpload(StringDecoder.decode(93792));
				modeCombo.setSelectedIndex(1);
			}else if(StringDecoder.decode(177938).equalsIgnoreCase(temp)){
				SDataStore.parentFrame.openClientUpload(StringDecoder.decode(177938));
				modeCombo.setSelectedIndex(2);
			}else if(StringDecoder.decode(177959).equalsIgnoreCase(temp)){
				SDataStore.parentFrame.openClientUpload(StringDecoder.decode(177959));
				modeCombo.setSelectedIndex(3);
			}
			
			repaint();
			revalidate();
		}else
		if (e.getSource() == openButton) {
			int val = fileChooser.showOpenDialog(this);

			if (val == JFileChooser.APPROVE_OPTION) {
				file = fileChooser.getSelectedFile();
				
				// The suffix test ignores case, and only a matching name enables Validate; the
				// chosen file is stored before the test either way.
				if (file.getName().toLowerCase().endsWith(StringDecoder.decode(10665))) {
					outputArea.append(StringDecoder.decode(178919) + file.getName() + StringDecoder.decode(2349) + StringDecoder.decode(42));
					outputArea.append(StringDecoder.decode(178937));
					validateButton.setEnabled(true);
				} else {
					outputArea.append(StringDecoder.decode(178985) + file.getName() + StringDecoder.decode(179000));
				}

				// Moving the caret to the end scrolls the newest message into view.
				outputArea.setCaretPosition(outputArea.getDocument().getLength());
			}
			
		} else if (e.getSource() == validateButton) {
			
			// This default title is used for the first mode and any unmatched mode; the other
			// three modes replace it.
			String title = StringDecoder.decode(179019); 
			
			if(StringDecoder.decode(93792).equalsIgnoreCase(mode)){
				title = StringDecoder.decode(179023); 
			}else if(StringDecoder.decode(177938).equalsIgnoreCase(mode)){
				title = StringDecoder.decode(179027); 
			}else if(StringDecoder.decode(177959).equalsIgnoreCase(mode)){
				title = StringDecoder.decode(179031); 
			}
			
			// The reply is either an error beginning with StringDecoder.decode(7322) or at least
			// two integer tokens separated by StringDecoder.decode(4400).
			String str = SDataStore.validateDataFile(title, file);
			
			if (str.startsWith(StringDecoder.decode(7322))) {
				
				dataLoaded = false;
				
				// The dialog shows the text after the first StringDecoder.decode(4400). If that delimiter is
				// absent, indexOf gives -1 and the whole reply is shown.
				JOptionPane.showMessageDialog(this,
						str.substring(str.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564),
						JOptionPane.ERROR_MESSAGE);
				str = null;
			} else {
				dataLoaded = true;
				// For tokens 120 and 115 the labels show 120, 115 and a difference of 5; a token
				// that is not an integer throws NumberFormatException and fewer than two tokens
				// throws NoSuchElementException.
				StringTokenizer st = new StringTokenizer(str, StringDecoder.decode(4400));
				String length = st.nextToken();
				String name = st.nextToken();
				String dif = String.valueOf(Integer.parseInt(length) - Integer.parseInt(name));

				loadButton.setEnabled(true);

				lengthValue.setText(length);
				nameValue.setText(name);
				differenceValue.setText(dif);
				
				// Passing false picks the second status text, marks the table as not shown and
				// resizes the frame to 800 by 300.
				showStatus(false);
			}
		} else if (e.getSource() == loadButton) {
			// Validate and Load are disabled after loading, so another load needs a new Open and
			// Validate; loadRecords sets dataLoaded back to false if the reply is an error.
			exportButton.setEnabled(true);
			dataLoaded = true;
			reloadData();
			loadButton.setEnabled(false);
			validateButton.setEnabled(false);
			
		} else if (e.getSource() == exportButton) {
			exportData();
		} else if(e.getSource() == saveButton){
			try{
			
				// The save file name joins the exchange code, the client id plus one and the file
				// year plus 1900.
				String siteId = ""; 
				int nextClientId = 1;
				int nextYear = 1900;
				
				// Both parses share one try, so if clientId2 fails the year is never parsed and
				// both stay at their defaults of 1 and 1900.
				try{
					nextClientId += Integer.parseInt(SDataStore.clientId2);
					nextYear += Integer.parseInt(SDataStore.fileYear);
				}catch(Exception ex){
					SDataStore.logger.logError(StringDecoder.decode(4404), ex);
				}
				
				String clientIdText = String.valueOf(nextClientId);
				String exchangeCode = SDataStore.exchange;
				
				// A single-character client id or exchange code is prefixed with StringDecoder.decode(30) before
				// being joined into the file name.
				if(clientIdText.length() == 1){
					clientIdText = StringDecoder.decode(30)+clientIdText;
				}
				
				if(exchangeCode.length() == 1){
					exchangeCode = StringDecoder.decode(30)+exchangeCode;
				}
				
				String fileName = exchangeCode+clientIdText+nextYear;
				
				// Each mode has its own target path under baseDir2 and its own message around the
				// file name; a mode matching none of the four saves nothing.
				if(StringDecoder.decode(177916).equalsIgnoreCase(mode)){
				
					File caffEx = new File(StringDecoder.decode(179035));
					String msg = StringDecoder.decode(179059)+fileName+StringDecoder.decode(42)+StringDecoder.decode(179063);
				
					// Joining a String with a File uses the File's path text.
					SDataStore.parentFrame.saveFile(SDataStore.baseDir2+caffEx, msg, SDataStore.parentFrame);
					
				}else if(StringDecoder.decode(93792).equalsIgnoreCase(mode)){
					
					File caffEx = new File(StringDecoder.decode(179088));
					String msg = StringDecoder.decode(179111)+fileName+StringDecoder.decode(42)+StringDecoder.decode(179115);
					
					SDataStore.parentFrame.saveFile(SDataStore.baseDir2+caffEx, msg, SDataStore.parentFrame);
					
				}else if(StringDecoder.decode(177938).equalsIgnoreCase(mode)){
					
					File caffEx = new File(StringDecoder.decode(179151));
					String msg = StringDecoder.decode(179174)+fileName+StringDecoder.decode(42)+StringDecoder.decode(179178);
					
					SDataStore.parentFrame.saveFile(SDataStore.baseDir2+caffEx, msg, SDataStore.parentFrame);
					
				}else if(StringDecoder.decode(177959).equalsIgnoreCase(mode)){
					
					File caffEx = new File(StringDecoder.decode(179204));
					String msg = StringDecoder.decode(179223)+fileName+StringDecoder.decode(42)+StringDecoder.decode(92477);
					
					SDataStore.parentFrame.saveFile(SDataStore.baseDir2+caffEx, msg, SDataStore.parentFrame);
				
				}

			}catch(Exception ex){
				// Any failure in the save path is printed to the error stream and not shown to the
				// user.
				ex.printStackTrace();
			}
		}
	}


	/**
	 * Escape iconifies the frame, Enter exports only when the Export button has focus, and Ctrl+S
	 * exports from any control this frame listens to.
	 */
	public void keyPressed(KeyEvent e) {
		int i = e.getKeyCode();

		if (i == KeyEvent.VK_ESCAPE) {
			try {
				// setIcon can throw PropertyVetoException when a listener vetoes it; the frame
				// then just stays as it is.
				setIcon(true);
			} catch (Exception pve) {
			}
		} else if (i == KeyEvent.VK_ENTER) {
			if (e.getSource() == exportButton) {
				exportData();
			}
		} else if (i == KeyEvent.VK_S && e.isControlDown()) {
			exportData();
		}
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}

	/**
	 * The records are fetched on the calling thread, and the table rebuild is queued to run on the
	 * Swing thread afterwards.
	 */
	private void reloadData() {
		loadRecords();
		refreshLater();
	}

	private void loadRecords() {
		records = new Vector();
		// A new vector is made on each load, so records from an earlier load never mix with the
		// new ones.
		String str = conInteractive.sendCommand(StringDecoder.decode(179227));

		// A reply starting with StringDecoder.decode(11074) fails quietly, while one starting with StringDecoder.decode(7322)
		// shows its text as an error. Either way records stays empty and dataLoaded is false, so
		// updateView shows the status panel.
		if (str.startsWith(StringDecoder.decode(11074))) {
			hasErrors = true;
			dataLoaded = false;
			return;
		} else if (str.startsWith(StringDecoder.decode(7322))) {
			JOptionPane.showMessageDialog(this, str.substring(str.indexOf(StringDecoder.decode(4400)) + 1), StringDecoder.decode(5564),
					JOptionPane.ERROR_MESSAGE);
			str = null;
			hasErrors = true;
			dataLoaded = false;
			return;
		}

		// Records are split on StringDecoder.decode(4402) here, and each record's fields are split on StringDecoder.decode(4400)
		// in TableModel.loadRows.
		StringTokenizer st = new StringTokenizer(str, StringDecoder.decode(4402));

		// StringTokenizer skips empty tokens, so two delimiters in a row add no empty record.
		while (st.hasMoreTokens()) {
			final String tempToken = st.nextToken();

			if (tempToken != null) {
				records.add(tempToken);
			} else {
				records.add("");
			}
		}

		hasErrors = false;
		dataLoaded = true;
	}

	private String baseTitle() {
		// The title holds the prefix and mode set in the constructor. This keeps the part before
		// the first StringDecoder.decode(26009) and throws StringIndexOutOfBoundsException if that text is
		// absent.
		return getTitle().substring(0, getTitle().indexOf(StringDecoder.decode(26009)));
	}

	private void refreshLater() {
		// createTable runs updateView, which may show the table at 800 by one row height with
		// showingTable true; showStatus then sets the status text, clears showingTable and resizes
		// to 800 by 300, and that is the end state.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				createTable();
				showStatus(true);
			}
		});
	}

	private void exportData() {
		// The CSV file name is the title prefix followed by StringDecoder.decode(10665), the same
		// suffix the Open handler accepts.
		csvExport.export(baseTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
	}

	private void createTable() {
		// Each call builds a new JTable over the shared model, so renderer and column setup is
		// applied afresh.
		table = new JTable() {

			// The selected row is painted green and every other row white, overriding the
			// renderer's own selection colours; the other cells of the selected row are green too.
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				final Component c = super.prepareRenderer(renderer, row, column);

				if (table.getSelectedRow() == row) {
					c.setBackground(Color.green);
				} else {
					c.setBackground(Color.white);
				}

				return c;
			}
		};

		table.setModel(tableModel);
		configureTable();
		table.addKeyListener(this);
		// The previous scroll pane is removed first so the content pane never holds two tables.
		if (tableScroll != null) {
			contentPane.remove(tableScroll);
		}
		tableScroll = new JScrollPane(table);
		csvExport = new JTable2CSV(table);
		updateView();
	}

	/**
	 * Each case adds either the table or the status panel; when showingTable is false both may be
	 * present, so both are removed before the table is added.
	 */
	private void updateView() {
		if (showingTable) {
			if (isDataLoaded()) {
				populateTable();
				table.setVisible(true);
				contentPane.remove(bottomPanel);
				contentPane.add(tableScroll, StringDecoder.decode(9523));
			} else {
				showStatus(true);
				contentPane.remove(tableScroll);
				table.setVisible(false);
				contentPane.add(bottomPanel, StringDecoder.decode(5028));
			}
		} else {
			if (isDataLoaded()) {
				populateTable();
				table.setVisible(true);
				contentPane.remove(bottomPanel);
				contentPane.remove(tableScroll);
				contentPane.add(tableScroll, StringDecoder.decode(9523));
			} else {
				showStatus(true);
				contentPane.add(bottomPanel, StringDecoder.decode(5028));
			}
		}
		// validate lays the content pane out again after components are added or removed.
		validate();
	}

	private void populateTable() {
		tableModel.loadRows();
		table.setModel(tableModel);

		// The frame is sized to one row height here, and showStatus later sets 300 when called
		// from refreshLater.
		setSize(800, table.getRowHeight());
		showingTable = true;
	}

	private void showStatus(boolean status) {
		if (status) {
			statusLabel.setText(StringDecoder.decode(178704));
		} else {
			statusLabel.setText(StringDecoder.decode(-85));
		}

		showingTable = false;
		setSize(800, 300);
	}

	/**
	 * Returns the current value of dataLoaded.
	 */
	private boolean isDataLoaded() {
		boolean loaded = false;

		if (dataLoaded) {
			loaded = true;
		}

		return loaded;
	}

	private void configureTable() {
		configureColumns();
		table.getTableHeader().setReorderingAllowed(false);
		table.setPreferredScrollableViewportSize(new Dimension(750, 100));
		// With row selection on by default, allowing column selection too gives single-cell
		// selection together with SINGLE_SELECTION.
		table.setColumnSelectionAllowed(true);

		TableColumnModel columnModel = table.getColumnModel();

		TableColumn col = null;
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}

	private void centerColumn(TableColumn col) {
		// Each centred column gets its own renderer; the cast holds because
		// DefaultTableCellRenderer is a JLabel.
		col.setCellRenderer(new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
					boolean hasFocus, int row, int column) {
				Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				((JLabel) cell).setHorizontalAlignment(SwingConstants.CENTER);
				return cell;
			}
		});
	}

	/**
	 * getColumn throws IllegalArgumentException for a name not in the model, so each mode's names
	 * here must match that mode's heading array in TableModel; in the last branch all five columns
	 * of the default set end up centred.
	 */
	public Object configureColumns() {
		
		if(StringDecoder.decode(93792).equalsIgnoreCase(mode)){
			centerColumn(table.getColumn(StringDecoder.decode(98355))); 
			centerColumn(table.getColumn(StringDecoder.decode(97891))); 
			centerColumn(table.getColumn(StringDecoder.decode(2893))); 
		}else if(StringDecoder.decode(177938).equalsIgnoreCase(mode)){
			centerColumn(table.getColumn(StringDecoder.decode(178878))); 
			centerColumn(table.getColumn(StringDecoder.decode(178891))); 
			centerColumn(table.getColumn(StringDecoder.decode(2893))); 
		}else if(StringDecoder.decode(177959).equalsIgnoreCase(mode)){
			centerColumn(table.getColumn(StringDecoder.decode(2893))); 
		}else{
			centerColumn(table.getColumn(StringDecoder.decode(2893)));
			centerColumn(table.getColumn(StringDecoder.decode(176556)));
			centerColumn(table.getColumn(StringDecoder.decode(-5591)));
		}
		
		centerColumn(table.getColumn(StringDecoder.decode(22063)));
		centerColumn(table.getColumn(StringDecoder.decode(178904)));
		
		// One header renderer instance is shared by every column.
		MultiLineHeaderRenderer redner = new MultiLineHeaderRenderer();
		Enumeration e = table.getColumnModel().getColumns();
		
		while (e.hasMoreElements()) {
			TableColumn column = (TableColumn) e.nextElement();
			column.setHeaderRenderer(redner);
		}
		
		return null;
	}

	/**
	 * Every method that depends on columns checks mode again on each call, so the column set
	 * follows the mode given to the frame.
	 */
	class TableModel extends AbstractTableModel {

		/**
		 * Starts with no rows, so the first table built shows empty.
		 */
		Object[][] rows = new Object[0][0];
		
		/**
		 * The default set has five columns, columnNamesHeading2 three, columnNamesHeading3 five
		 * and columnNamesHeading4 six.
		 */
		final String[] columnNamesHeading = {StringDecoder.decode(2893), StringDecoder.decode(176556), StringDecoder.decode(-5591), StringDecoder.decode(22063), StringDecoder.decode(178904)}; 
		
		final String[] columnNamesHeading2 = {StringDecoder.decode(2893), StringDecoder.decode(22063), StringDecoder.decode(178904)}; 

		final String[] columnNamesHeading3 = {StringDecoder.decode(2893), StringDecoder.decode(178878), StringDecoder.decode(22063), StringDecoder.decode(178891), StringDecoder.decode(178904)}; 
		
		final String[] columnNamesHeading4 = {StringDecoder.decode(2893), StringDecoder.decode(98355), StringDecoder.decode(97891), StringDecoder.decode(22063), StringDecoder.decode(178891), StringDecoder.decode(178904)}; 

		public TableModel() {
		}

		public int getColumnCount() {
			if(StringDecoder.decode(93792).equalsIgnoreCase(mode)){
				return columnNamesHeading4.length;
			}else if(StringDecoder.decode(177938).equalsIgnoreCase(mode)){
				return columnNamesHeading3.length;
			}else if(StringDecoder.decode(177959).equalsIgnoreCase(mode)){
				return columnNamesHeading2.length;
			}else{
				return columnNamesHeading.length;
			}
		}

		public int getRowCount() {
			return rows.length;
		}
		
		public Class getColumnClass(int col) {
			if (rows == null || rows.length <= 0) {
				return String.class;
			} else {
				// Column classes follow the cells of the first row, which loadRows fills with
				// Strings from the tokenizer. A cell left empty counts as a String.
				return rows[0][col] == null ? String.class : rows[0][col].getClass();
			}
		}

		public String getColumnName(int column) {
			if(StringDecoder.decode(93792).equalsIgnoreCase(mode)){
				return columnNamesHeading4[column];
			}else if(StringDecoder.decode(177938).equalsIgnoreCase(mode)){
				return columnNamesHeading3[column];
			}else if(StringDecoder.decode(177959).equalsIgnoreCase(mode)){
				return columnNamesHeading2[column];
			}else{
				return columnNamesHeading[column];
			}
		}

		public Object getValueAt(int row, int col) {
			return rows[row][col];
		}

		public void setValueAt(Object value, int row, int col) {
			rows[row][col] = value;
			fireTableCellUpdated(row, col);
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

		private void loadRows() {
			// In a six-column mode a record with four fields leaves its last two cells null, and a
			// record with more fields than columns throws ArrayIndexOutOfBoundsException; the
			// tokenizer skips empty fields, so later values shift left.
			rows = new Object[records.size()][getColumnCount()];

			for (int i = 0; i < records.size(); i++) {
				int x = 0;
				String tempRow = (String) records.elementAt(i);

				StringTokenizer st2 = new StringTokenizer(tempRow, StringDecoder.decode(4400)); 

				while (st2.hasMoreTokens()) {
					rows[i][x] = st2.nextToken();
					x++;
				}
			}

			// fireTableDataChanged tells the table to reread the row count and every cell.
			fireTableDataChanged();
		}
	}
}
