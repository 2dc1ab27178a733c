/*
 * Loads a saved batch of orders from a file, shows them in a table inside an internal window, and
 * submits them one at a time. The constructor reads the file under SDataStore.baseDir2 and fills
 * two maps keyed by each line's leading order key: rawOrders holds the line's text and packetsById
 * holds a parsed packetInteractive. buildLayout then sorts the packets into table rows and lays
 * out the buttons and the table. Submitting first sends a request through the parent frame, then
 * sends each raw line in key order through conInteractive and writes each reply into the last
 * (status) column. After that it empties both maps and deletes the file. Column positions shift by
 * one when SDataStore.mode2 is 0, because the client id column is then left out.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Acts as its own listener for button clicks and key presses, so every user action arrives through
 * actionPerformed or keyPressed.
 */
public class BatchOrderUpload extends JInternalFrame implements ActionListener,KeyListener {
	private Container contentPane;
	private JButton submitButton = new JButton(StringDecoder.text(12232));
	private JButton closeButton = new JButton(StringDecoder.text(12246));
	private JButton printButton = new JButton(StringDecoder.text(12253));
	private JButton exportButton = new JButton(StringDecoder.text(12259));
	/**
	 * Scratch state shared by loadOrders, fillTableData and submitBatch (with token and tokenizer
	 * below); each of these methods overwrites it, so two of them must not run at the same time.
	 */
	private packetInteractive currentPacket;
	private String response;
	private String statusText;
	private String token;
	private StringTokenizer tokenizer;
	private JPanel mainPanel;
	private TableModel tableModel;
	private JTable table;
	private JScrollPane scrollPane;
	/**
	 * Parsed orders keyed by the order key string; fillTableData builds the rows from it, and a
	 * successful submit clears it.
	 */
	protected Hashtable packetsById;
	/**
	 * Unparsed order text per order key; submitBatch sends this text, not the parsed packet.
	 */
	private Hashtable rawOrders;
	private boolean tableReady = false;
    /**
     * Reused list of Sortable wrappers: fillTableData fills it with packets, then submitBatch
     * clears it and refills it with raw lines.
     */
    private ArrayList sortedOrders;
    private DecimalFormat priceFormat;
    private DecimalFormat quantityFormat;
    private PrinterJob printerJob;
	private JTable2CSV csvExporter;
    GridBagConstraints constraints = new GridBagConstraints();
    GridBagLayout gridBag = new GridBagLayout();
    private int screenWidth;
    /**
     * Thirteen columns include the client id; the count drops to 12 when mode2 is 0. It must equal
     * the length of the TableModel name array in use (13 or 12 entries).
     */
    private int columnCount = 13;

	protected BatchOrderUpload() {
		// The four flags make the frame resizable, closable, maximizable and iconifiable.
		super(StringDecoder.text(12215),true,true,true,true);

		screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
		// Snaps the screen width to one of two base widths: a 1280-pixel screen gives 1024 and a
		// 800-pixel screen gives 800. sizeFrame later adds 136 to this value.
		if (screenWidth < 1024) {
			screenWidth = 800;
		} else {
			screenWidth = 1024;
		}
		contentPane = this.getContentPane();
		mainPanel = new JPanel();

		if (SDataStore.mode2 == 0) {
			columnCount = 12;
		}

		contentPane.setLayout(new BorderLayout());
		mainPanel.setLayout(gridBag);

		submitButton.addActionListener(this);
		printButton.addActionListener(this);
		exportButton.addActionListener(this);
		submitButton.addKeyListener(this);
		printButton.addKeyListener(this);
		exportButton.addKeyListener(this);

		contentPane.addKeyListener(this);
		tableModel = new TableModel();
		packetsById = new Hashtable();
		rawOrders = new Hashtable();
		sortedOrders = new ArrayList();
		priceFormat = SDataStore.priceFormat;
		quantityFormat = new DecimalFormat(StringDecoder.text(12266));

		printerJob = PrinterJob.getPrinterJob();
		// Orders must be loaded before buildLayout, because it sizes the row array from
		// packetsById. loadOrders sits outside the try below, so an unchecked exception from a
		// malformed line propagates out of the constructor.
		loadOrders();

		try {
			buildLayout();
		} catch (Exception e) {
			SDataStore.logger.logError(StringDecoder.text(4404), e);
		}
	}


	/**
	 * Reads the batch file line by line. Each line is split on one delimiter into an order key and
	 * the order text, and only the first two tokens are kept, so the order text must not contain
	 * that delimiter. The text is stored raw and also parsed by one of three branches chosen by
	 * its prefix; each branch sets a different messageType and reads fields at fixed positions. A
	 * later line with the same key replaces the earlier one in both maps. A missing file or a read
	 * error leaves the maps as filled so far.
	 */
	protected void loadOrders() {
		BufferedReader reader = null;
		try {
			File file = new File(SDataStore.baseDir2 + StringDecoder.text(12103) + File.separatorChar + StringDecoder.text(12108));
			reader = new BufferedReader(new FileReader(file));
			String line = null;
			String orderKey = null;
			while ((line = reader.readLine()) != null) {
				tokenizer = new StringTokenizer(line, StringDecoder.text(4402));
				// A line with fewer than two tokens, such as a blank line, makes nextToken throw
				// NoSuchElementException, which the IOException catch does not handle.
				orderKey = tokenizer.nextToken();
				line = tokenizer.nextToken();
				tokenizer = null;
				rawOrders.put(orderKey, line);
				currentPacket = new packetInteractive();
				if (line.startsWith(StringDecoder.text(12328))) {
					currentPacket.messageType = 10007;
					// Everything after the last field delimiter is dropped before tokenizing, so
					// the line's final field is never parsed. StringTokenizer merges runs of
					// delimiters, so a field counts as blank only when it holds whitespace; a
					// truly empty field would shift every later field by one position.
					token = line.substring(0, line.lastIndexOf(StringDecoder.text(4400)));
					tokenizer = new StringTokenizer(token, StringDecoder.text(4400));
					// The first field is skipped and the second becomes clientId.
					token = tokenizer.nextToken();
					token = tokenizer.nextToken();
					currentPacket.clientId = token;

					// When mode2 is 0 the order is placed under the client id itself; otherwise it
					// is placed under the current session token.
					if (SDataStore.mode2 == 0) {
						currentPacket.placedBy = token;
					} else {
						currentPacket.placedBy = SDataStore.sessionToken;
					}

					currentPacket.product = tokenizer.nextToken();
					currentPacket.symbol = tokenizer.nextToken();
					// buy is true only for an exact match with decoded text 4837; any other value
					// gives false.
					currentPacket.buy = (tokenizer.nextToken().equals(StringDecoder.text(4837)) ? true : false);
					// Four fields are read in turn and only the fourth, the price, is kept. A
					// blank price, disclosed quantity or stop loss defaults to 0, but quantity has
					// no default, so a blank or non-numeric quantity throws NumberFormatException.
					token = tokenizer.nextToken();
					token = tokenizer.nextToken();
					token = tokenizer.nextToken();
					token = tokenizer.nextToken();                    
					currentPacket.price = (token.trim().equals("") ? 0F : Float.parseFloat(token));
					token = tokenizer.nextToken();         
					currentPacket.quantity = Integer.parseInt(token);
					token = tokenizer.nextToken();         
					currentPacket.disclosedQuantity = (token.trim().equals("") ? 0 : Integer.parseInt(token));
					token = tokenizer.nextToken();         
					currentPacket.stopLossRate = (token.trim().equals("") ? 0F : Float.parseFloat(token));
					currentPacket.validity = tokenizer.nextToken();
					token = tokenizer.nextToken();        
					token = tokenizer.nextToken();
					currentPacket.exchange = tokenizer.nextToken();
					token = tokenizer.nextToken();        
					// A blank note, or one equal to decoded text 30, is replaced by a fixed
					// decoded value.
					if (token.trim().equals("") || token.equals(StringDecoder.text(30))) {
						currentPacket.note = StringDecoder.text(5391);
					} else {
						currentPacket.note = token;
					}
					tokenizer = null;          
					currentPacket.orderNumber = orderKey;
					packetsById.put(currentPacket.orderNumber, currentPacket);
				} else if (line.startsWith(StringDecoder.text(12334))) {
					currentPacket.messageType = 10028;
					token = line.substring(0, line.lastIndexOf(StringDecoder.text(4400)));
					tokenizer = new StringTokenizer(token, StringDecoder.text(4400));
					token = tokenizer.nextToken();
					token = tokenizer.nextToken();
					currentPacket.clientId = token;

					if (SDataStore.mode2 == 0) {
						currentPacket.placedBy = token;
					} else {
						currentPacket.placedBy = SDataStore.sessionToken;
					}

					String firstName2 = tokenizer.nextToken();
					String firstName3 = tokenizer.nextToken();
					String originalFirstName3 = tokenizer.nextToken();

					// If the first symbol field has the decoded prefix, the symbol is three parts
					// joined by a separator and the next two fields are skipped. Otherwise those
					// two fields are appended, the last one reduced to one of two decoded values
					// by its prefix. Both paths consume five fields, so the later positions agree.
					// replaceAll treats the separator as a regular expression.
					if (firstName2.startsWith(StringDecoder.text(5818))) {
						currentPacket.symbol = firstName2 + StringDecoder.text(5391) + firstName3 + StringDecoder.text(5391) + originalFirstName3.replaceAll(StringDecoder.text(5391), "");
						tokenizer.nextToken();
						tokenizer.nextToken();
					} else {
						String originalSymbol = tokenizer.nextToken();
						String tempSymbol = tokenizer.nextToken().startsWith(StringDecoder.text(4849)) ? StringDecoder.text(10630) : StringDecoder.text(12340);
						currentPacket.symbol = firstName2 + StringDecoder.text(5391) + firstName3 + StringDecoder.text(5391) + originalFirstName3.replaceAll(StringDecoder.text(5391), "") + StringDecoder.text(5391) + originalSymbol + StringDecoder.text(5391) + tempSymbol;
					}

					currentPacket.buy = (tokenizer.nextToken().equals(StringDecoder.text(4837)) ? true : false);
					// The field order differs from the first format: quantity comes right after
					// buy/sell, then one skipped field, then price, stop loss and disclosed
					// quantity.
					token = tokenizer.nextToken();                    
					currentPacket.quantity = Integer.parseInt(token);
					token = tokenizer.nextToken();                        
					token = tokenizer.nextToken();                    
					currentPacket.price = (token.trim().equals("") ? 0F : Float.parseFloat(token));
					token = tokenizer.nextToken();                        
					currentPacket.stopLossRate = (token.trim().equals("") ? 0F : Float.parseFloat(token));
					token = tokenizer.nextToken();                        
					currentPacket.disclosedQuantity = (token.trim().equals("") ? 0 : Integer.parseInt(token));
					currentPacket.validity = tokenizer.nextToken();
					token = tokenizer.nextToken();                        
					token = tokenizer.nextToken();
					// The exchange is not read from the line in this format; it is always the
					// decoded constant.
					currentPacket.exchange = StringDecoder.text(4851);
					token = tokenizer.nextToken();                        
					token = tokenizer.nextToken();                        
					token = tokenizer.nextToken();                        
					token = tokenizer.nextToken();                        
					if (token.trim().equals("") || token.equals(StringDecoder.text(12343))) {
						currentPacket.note = StringDecoder.text(5391);
					} else {
						currentPacket.note = token;
					}
					// routing info
					token = tokenizer.nextToken();
					// The field after the note is skipped and the next one becomes product, so
					// this format needs two fields beyond the note.
					currentPacket.product = tokenizer.nextToken();
					tokenizer = null;
					currentPacket.orderNumber = orderKey;
					packetsById.put(currentPacket.orderNumber, currentPacket);
				} else {
					// Any line matching neither prefix is parsed with this third layout, so an
					// unrecognised line is never rejected, only read at these positions.
					currentPacket.messageType = 10310;
					token = line.substring(0, line.lastIndexOf(StringDecoder.text(4400)));
					tokenizer = new StringTokenizer(token, StringDecoder.text(4400));
					token = tokenizer.nextToken();
					token = tokenizer.nextToken();
					currentPacket.clientId = token;

					if (SDataStore.mode2 == 0) {
						currentPacket.placedBy = token;
					} else {
						currentPacket.placedBy = SDataStore.sessionToken;
					}

					// Unlike the second format, the first field after the client id is skipped
					// before the symbol parts are read.
					tokenizer.nextToken();
					String firstName3 = tokenizer.nextToken();
					String secondName3 = tokenizer.nextToken();
					String originalName3 = tokenizer.nextToken();

					if (firstName3.startsWith(StringDecoder.text(5818))) {
						currentPacket.symbol = firstName3 + StringDecoder.text(5391) + secondName3 + StringDecoder.text(5391) + originalName3.replaceAll(StringDecoder.text(5391), "");
						tokenizer.nextToken();
						tokenizer.nextToken();
					} else {
						String originalSymbol = tokenizer.nextToken();
						String tempSymbol = tokenizer.nextToken().startsWith(StringDecoder.text(4849)) ? StringDecoder.text(10630) : StringDecoder.text(12340);
						currentPacket.symbol = firstName3 + StringDecoder.text(5391) + secondName3 + StringDecoder.text(5391) + originalName3.replaceAll(StringDecoder.text(5391), "") + StringDecoder.text(5391) + originalSymbol + StringDecoder.text(5391) + tempSymbol;
					}

					currentPacket.buy = (tokenizer.nextToken().equals(StringDecoder.text(4837)) ? true : false);
					token = tokenizer.nextToken();                    
					currentPacket.quantity = Integer.parseInt(token);
					token = tokenizer.nextToken();                        
					token = tokenizer.nextToken();                    
					currentPacket.price = (token.trim().equals("") ? 0F : Float.parseFloat(token));
					// In this format product sits between price and stop loss.
					currentPacket.product = tokenizer.nextToken();
					token = tokenizer.nextToken();        
					currentPacket.stopLossRate = (token.trim().equals("") ? 0F : Float.parseFloat(token));
					token = tokenizer.nextToken();        
					currentPacket.disclosedQuantity = (token.trim().equals("") ? 0 : Integer.parseInt(token));
					currentPacket.validity = tokenizer.nextToken();
					token = tokenizer.nextToken();        
					token = tokenizer.nextToken();
					currentPacket.exchange = StringDecoder.text(4851);
					token = tokenizer.nextToken();        
					token = tokenizer.nextToken();
					token = tokenizer.nextToken();
					token = tokenizer.nextToken();
					if (token.trim().equals("") || token.equals(StringDecoder.text(12343))) {
						currentPacket.note = StringDecoder.text(5391);
					} else {
						currentPacket.note = token;
					}
					tokenizer = null;
					currentPacket.orderNumber = orderKey;
					packetsById.put(currentPacket.orderNumber, currentPacket);
				}
			}
			// Setting reader to null after a normal close means the finally block closes it only
			// when reading failed before this point.
			reader.close();
			reader = null;
			line = null;
			orderKey = null;
			token = null;
		} catch (IOException e) {
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * The order of steps is fixed: rows are filled before the JTable exists, because the model's
	 * row array is null until setRows runs, and sizeFrame needs the table's row height. The
	 * constraints object is reused, so the insets and fill set for the button row (row 0) also
	 * apply to the scroll pane on row 1.
	 */
	private void buildLayout() {
		int i = countOrders();
		fillTableData(i);
		createTable();
		sizeFrame(i);
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(submitButton);
		buttonPanel.add(printButton);
		buttonPanel.add(exportButton);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets(10, 2, 0, 2);
		gridBag.setConstraints(buttonPanel, constraints);
		mainPanel.add(buttonPanel);
		constraints.gridx = 0;
		constraints.gridy = 1;
		gridBag.setConstraints(scrollPane, constraints);
		mainPanel.add(scrollPane);
		contentPane.add(mainPanel, StringDecoder.text(9517));
	}

	private void createTable() {
		table = new JTable(tableModel) {
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component component = super.prepareRenderer(renderer, row, column);
				// Rows are coloured by the buy/sell column, index 5 with the client id column or 4
				// without it: blue when the cell holds the text written for buy orders, red
				// otherwise. JTable.getValueAt uses view indices, so this depends on column
				// reordering staying disabled.
				if (((String) table.getValueAt(row, (SDataStore.mode2 != 0 ? 5 : 4))).equalsIgnoreCase(StringDecoder.text(4894))) {
					component.setBackground(Color.blue);
					component.setForeground(Color.white);
				} else {
					component.setBackground(Color.red);
					component.setForeground(Color.white);
				}
				// The selected row overrides both colours.
				if (table.getSelectedRow() == row) {
					component.setBackground(Color.green);
					component.setForeground(Color.black);
				}
				// Right-aligns the four numeric columns. Price, quantity, disclosed quantity and
				// stop loss sit at 6 to 9 with the client id column, or 5 to 8 without it, which
				// is why the last test switches between 9 and 5.
				if ((column == 6) || (column == 7) || (column == 8) || (column == (SDataStore.mode2 != 0 ? 9 : 5))) {
					((JLabel) component).setHorizontalAlignment(SwingConstants.RIGHT);
				} else {
					((JLabel) component).setHorizontalAlignment(SwingConstants.LEFT);
				}
				// Only the last (status) column shows its full text as a tooltip. The tooltip is
				// cleared on other cells because the renderer component is reused from cell to
				// cell.
				if (column == (SDataStore.mode2 != 0 ? 12 : 11)) {
					((JComponent) component).setToolTipText((String) table.getValueAt(row, (SDataStore.mode2 != 0 ? 12 : 11)));
				} else {
					((JComponent) component).setToolTipText(null);
				}
				return component;
			}
		};
		configureTable();
		scrollPane = new JScrollPane(table);
		// The exporter gets the same column count as the model.
		csvExporter = new JTable2CSV(table);
		csvExporter.setColumnCount(columnCount);
		tableReady = true;
	}

	private void configureTable() {
		installHeaderRenderers();
		// Column order must stay fixed, because the renderer and findRow read cells by fixed view
		// index.
		table.getTableHeader().setReorderingAllowed(false);
		// The last (status) column gets extra width.
		table.getColumnModel().getColumn(columnCount - 1).setPreferredWidth(250);
		table.addKeyListener(this);
	}

	private int countOrders() {
		return packetsById.size();
	}

	/**
	 * Turns packetsById into the table rows, ordered by Sortable over the integer value of each
	 * key; a key that is not a valid int throws NumberFormatException. x advances once per cell
	 * written, so the client id appears only when mode2 is non-zero. Every row ends with an empty
	 * status cell that submitBatch fills in later.
	 */
	private void fillTableData(int i) {
		String[][] dataArray = new String[i][columnCount];
		Enumeration enumeration;
		enumeration = packetsById.keys();
		while (enumeration.hasMoreElements()) {
			String key = (String) enumeration.nextElement();
			Integer integer = new Integer(key);
			currentPacket = (packetInteractive) packetsById.get(key);
			Sortable sortable = new Sortable(integer, currentPacket);
			sortedOrders.add(sortable);
		}
		Collections.sort(sortedOrders);
		currentPacket = null;
		for (int k = 0; k < sortedOrders.size(); k++) {
			currentPacket = (packetInteractive) ((Sortable) sortedOrders.get(k)).getO();
			int x = 0;
			dataArray[k][x++] = currentPacket.orderNumber;
			if (SDataStore.mode2 != 0) {
				dataArray[k][x++] = currentPacket.clientId;
			}
			// The first matching rule sets the product label. A product equal to decoded text 5445
			// gets label 5462 only if its symbol also starts with one of two decoded prefixes, and
			// 12307 otherwise. An unknown product gets a fixed decoded value.
			if (StringDecoder.text(5445).equals(currentPacket.product) && (currentPacket.symbol.startsWith(StringDecoder.text(5818)) || currentPacket.symbol.startsWith(StringDecoder.text(5961)))) {
				dataArray[k][x++] = StringDecoder.text(5462);
			} else if (StringDecoder.text(5445).equals(currentPacket.product)) {
				dataArray[k][x++] = StringDecoder.text(12307);
			} else if (StringDecoder.text(12312).equals(currentPacket.product)) {
				dataArray[k][x++] = StringDecoder.text(12314);
			} else if (StringDecoder.text(4890).equals(currentPacket.product)) {
				dataArray[k][x++] = StringDecoder.text(5453);
			} else {
				dataArray[k][x++] = StringDecoder.text(5391);
			}

			dataArray[k][x++] = currentPacket.exchange;
			dataArray[k][x++] = currentPacket.symbol;
			dataArray[k][x++] = (currentPacket.buy ? StringDecoder.text(4894) : StringDecoder.text(4900));
			// A zero price, disclosed quantity or stop loss is shown as placeholder text instead
			// of a formatted number.
			dataArray[k][x++] = (currentPacket.price == 0F ? StringDecoder.text(12321) : priceFormat.format(currentPacket.price));
			dataArray[k][x++] = quantityFormat.format(currentPacket.quantity);
			dataArray[k][x++] = (currentPacket.disclosedQuantity == 0 ? StringDecoder.text(5419) : quantityFormat.format(currentPacket.disclosedQuantity));
			dataArray[k][x++] = (currentPacket.stopLossRate == 0F ? StringDecoder.text(5419) : priceFormat.format(currentPacket.stopLossRate));
			dataArray[k][x++] = currentPacket.validity;
			// note is never null here, because every branch in loadOrders sets it.
			if (currentPacket.note.equals(StringDecoder.text(4837))) {
				dataArray[k][x++] = StringDecoder.text(5391);
			} else {
				dataArray[k][x++] = currentPacket.note;
			}
			dataArray[k][x++] = "";
		}

		// setRows copies these values into the model, so the local array is no longer needed
		// afterwards.
		tableModel.setRows(dataArray);
		dataArray = (String[][]) null;
		currentPacket = null;
	}

    /**
     * Sizes the frame from the row count. Width is screenWidth + 136 (1160 on a 1024 base). For
     * fewer than 10 rows, 3 rows of 16 pixels give (3 + 5) * 16 + 80 = 208 pixels of height. From
     * 10 rows on, the height stays at 25 rows, 25 * 16 + 80 = 480 at the same row height.
     */
    private void sizeFrame(int count) {
        table.setModel(tableModel);
        if (count < 10) {
            setSize(screenWidth + 136, ((count + 5) * table.getRowHeight()) + 80);
        } else {
            setSize(screenWidth + 136, (25 * table.getRowHeight()) + 80);
        }
    }

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == submitButton) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						submitBatch();
					} catch (Exception e) {
					}
				}
			});
		} else if (event.getSource() == closeButton) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						closeWindow();
					} catch (Exception e) {
					}
				}
			});
		} else if (event.getSource() == printButton) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						printTable();
					} catch (Exception e) {
					}
				}
			});
		} else if (event.getSource() == exportButton) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					try {
						exportTable();
					} catch (Exception e) {
					}
				}
			});
		}
	}

    /**
     * Submits the whole batch. The button is disabled first and stays disabled on every return
     * path, so each window can send its batch only once. A request built from two decoded strings
     * goes to the parent frame first; if SDataStore.lastIndex is then non-zero, no order is sent.
     * Returns true only after every line was sent and the file handled; any exception is logged
     * and gives false.
     */
    protected boolean submitBatch() {
        try {
            submitButton.setEnabled(false);
            String parseInts[] = {
                    StringDecoder.text(12481),
                    StringDecoder.text(12509)
            };
            SDataStore.parentFrame.sendRequest(parseInts);
            SDataStore.parentFrame.fileYear = null;
            if (SDataStore.lastIndex != 0) {
                return false;
            }
            // Rebuilds the sorted list from the raw lines. Each entry packs key, delimiter and raw
            // line into one string, so the key can be split back out after sorting by key.
            sortedOrders.clear();
            Enumeration enumeration = rawOrders.keys();
            
            while (enumeration.hasMoreElements()) {
                String key = (String) enumeration.nextElement();
                Integer integer = new Integer(key);
                String sortValue = key + StringDecoder.text(4402) + (String) rawOrders.get(key);
                Sortable sortable = new Sortable(integer, sortValue);
                sortedOrders.add(sortable);
                key = null;
                sortValue = null;
                integer = null;
                sortable = null;
            }
            Collections.sort(sortedOrders);
            String line = null;
            String orderKey = null;

            // Orders go out one at a time in key order; a rejected order does not stop the others.
            for (int i = 0; i < sortedOrders.size(); i++) {
                line = (String) ((Sortable) sortedOrders.get(i)).getO();
                tokenizer = new StringTokenizer(line, StringDecoder.text(4402));
                orderKey = tokenizer.nextToken();
                line = tokenizer.nextToken();
                tokenizer = new StringTokenizer(line, StringDecoder.text(4400));
                tokenizer.nextToken();
                // The second field of the raw line (parsed as clientId in loadOrders) is kept for
                // the error message below.
                String lastName = tokenizer.nextToken();
                response = conInteractive.sendCommand(line);
                // Four replies are handled without parsing fields: two write a fixed status, and
                // two show a dialog and leave that row's status unchanged.
                if ((response == null) || response.equals(StringDecoder.text(30))) {
                    updateStatus(orderKey, StringDecoder.text(7339));
                    continue;
                } else if (response.equals(StringDecoder.text(5816))) {
                    updateStatus(orderKey, StringDecoder.text(7378));
                    continue;
                } else if (response.startsWith(StringDecoder.text(7322))) {
                    StringTokenizer stLocal1 = new StringTokenizer(response, StringDecoder.text(4400));
                    stLocal1.nextToken();
                    String temp = stLocal1.nextToken();
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, temp, StringDecoder.text(7325), JOptionPane.ERROR_MESSAGE);
                    continue;
                } else if (response.equals(StringDecoder.text(40))) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(7449) + lastName, StringDecoder.text(5898), JOptionPane.ERROR_MESSAGE);
                    continue;
                }
                // Any other reply is split into fields, and the third, fifth and sixth are kept.
                // If the fifth equals decoded text 7499, ignoring case, the sixth becomes the
                // status; otherwise the status is a fixed prefix plus the third. A reply with
                // fewer than six fields throws, which ends the whole loop in the catch below.
                tokenizer = new StringTokenizer(response, StringDecoder.text(4400));
                tokenizer.nextToken();
                tokenizer.nextToken();
                String termsTemp1 = tokenizer.nextToken();
                tokenizer.nextToken();
                String termsTemp2 = tokenizer.nextToken();
                String termsTemp3 = tokenizer.nextToken();
                tokenizer = null;

                if (!termsTemp2.equalsIgnoreCase(StringDecoder.text(7499))) {
                    statusText = StringDecoder.text(7508) + termsTemp1;
                } else if (termsTemp2.equalsIgnoreCase(StringDecoder.text(7499))) {
                    statusText = termsTemp3;
                }
                updateStatus(orderKey, statusText);
            }
            // After the loop the maps are cleared and the file is deleted, but the table rows stay
            // so their statuses remain visible.
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(12575), StringDecoder.text(12612), JOptionPane.INFORMATION_MESSAGE);
            rawOrders.clear();
            packetsById.clear();
            File file = new File(SDataStore.baseDir2 + StringDecoder.text(12103) + File.separatorChar  + StringDecoder.text(12108));
            if (file.exists()) {
                file.delete();
                file = null;
            }
            return true;
        } catch (Exception e) {
            SDataStore.logger.logError(StringDecoder.text(12628), e);
            return false;
        }
    }

    private void closeWindow() {
        dispose();
    }

    /**
     * Enter on a focused button queues the same action as a click, and Escape iconifies the frame.
     * Ctrl+P and Ctrl+S call print and export directly instead of through invokeLater.
     */
    public void keyPressed(final KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.VK_ENTER) {
            if (event.getSource() == closeButton) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            closeWindow();
                        } catch (Exception e) {
                        }
                    }
                });
            } else if (event.getSource() == submitButton) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            submitBatch();
                        } catch (Exception e) {
                        }
                    }
                });
            } else if (event.getSource() == printButton) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            printTable();
                        } catch (Exception e) {
                        }
                    }
                });
            } else if (event.getSource() == exportButton) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        try {
                            exportTable();
                        } catch (Exception e) {
                        }
                    }
                });
            }
        } else if (keyCode == KeyEvent.VK_ESCAPE) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    try {
                        // setIcon can throw PropertyVetoException, which is discarded here.
                        setIcon(true);
                    } catch (Exception e) {
                    }
                }
            });
        }

        if (keyCode == KeyEvent.VK_P && event.isControlDown()) {
            printTable();
        } else if (keyCode == KeyEvent.VK_S && event.isControlDown()) {
            exportTable();
        }
    }

    public void keyReleased(KeyEvent event) {
    }

    public void keyTyped(KeyEvent event) {
    }

    /**
     * reportPrinter is shared through SDataStore. Its table and title are set only after the print
     * dialog is confirmed, just before print, so the output uses this window's table; cancelling
     * the dialog does nothing.
     */
    private void printTable() {
        // table stays null until createTable has run.
        if (table == null) {
            return;
        }
        printerJob.setPrintable(SDataStore.reportPrinter);
        if (printerJob.printDialog()) {
            try {
                SDataStore.reportPrinter.table = table;
                SDataStore.reportPrinter.title = reportTitle();
                printerJob.print();
            } catch (Exception e) {
                SDataStore.logger.logError(StringDecoder.text(4404), e);
                JOptionPane.showMessageDialog(this, e.toString(), getTitle(), JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    private String reportTitle() {
        return StringDecoder.text(12192);
    }

    private void exportTable() {
        if (table == null) {
            return;
        }
        // The export name is the report title plus a decoded suffix.
        csvExporter.export(reportTitle() + StringDecoder.text(10665), SDataStore.parentFrame);
    }

    /**
     * Writes a status message into the row whose first column matches the key; a key with no row
     * in the table is ignored.
     */
    private void updateStatus(String orderKey, String statusMessage) {
        int index = findRow(orderKey);
        if (index == -1) {
            return;
        }
        tableModel.setStatusAt(index, statusMessage);
    }

    /**
     * Linear scan that compares column 0, trimmed and ignoring case, with the key. It returns the
     * last matching row, or -1 if none matches. Column 0 holds the order number in both column
     * layouts.
     */
    private int findRow(String orderKey) {
        int j = -1;
        for (int k = 0; k < table.getRowCount(); k++) {
            if (orderKey.equalsIgnoreCase(((String) table.getValueAt(k, 0)).trim())) {
                j = k;
            }
        }
        return j;
    }

    /**
     * One renderer instance is shared by every column; the method always returns null.
     */
    public Object installHeaderRenderers() {
        // Create multi-line header and assign to each TableColumn
        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        Enumeration enumeration = table.getColumnModel().getColumns();
        while (enumeration.hasMoreElements()) {
            ((TableColumn) enumeration.nextElement()).setHeaderRenderer(renderer);
        }
        renderer = null;
        enumeration = null;
        return null;
    }

    /**
     * Read-only model over a row array. Its column set depends on SDataStore.mode2, and the length
     * of the name array in use (13 or 12) must equal columnCount, which setRows and setStatusAt
     * rely on.
     */
    class TableModel extends AbstractTableModel {
        /**
         * rows is null until setRows runs, so getRowCount must not be called before then.
         */
        Object[][] rows;
        final String[] allColumnNames = {
                StringDecoder.text(12346),
                StringDecoder.text(2893),
                StringDecoder.text(12363),
                StringDecoder.text(11927),
                StringDecoder.text(12371),
                StringDecoder.text(12387),
                StringDecoder.text(12399),
                StringDecoder.text(12411),
                StringDecoder.text(12415),
                StringDecoder.text(12433),
                StringDecoder.text(12443),
                StringDecoder.text(12453),
                StringDecoder.text(12466)};
        /**
         * The same names without the second entry of allColumnNames, matching the layout without
         * the client id column.
         */
        final String[] shortColumnNames = {
                StringDecoder.text(12346),
                StringDecoder.text(12363),
                StringDecoder.text(11927),
                StringDecoder.text(12371),
                StringDecoder.text(12387),
                StringDecoder.text(12399),
                StringDecoder.text(12411),
                StringDecoder.text(12415),
                StringDecoder.text(12433),
                StringDecoder.text(12443),
                StringDecoder.text(12453),
                StringDecoder.text(12466)};

        public TableModel() {
            rows = (Object[][]) null;
        }

        public int getColumnCount() {
            if (SDataStore.mode2 == 0) {
                return shortColumnNames.length;
            }
            return allColumnNames.length;
        }

        public int getRowCount() {
            return rows.length;
        }

        public String getColumnName(int col) {
            if (SDataStore.mode2 == 0) {
                return shortColumnNames[col];
            }
            return allColumnNames[col];
        }

        public Object getValueAt(int row, int col) {
            return rows[row][col];
        }

        public boolean isCellEditable(int row, int col) {
            return false;
        }

        /**
         * Copies columnCount values from each data row into a new array and notifies listeners;
         * each data row needs at least columnCount entries.
         */
        private void setRows(String[][] data) {
            rows = new Object[data.length][columnCount];
            for (int m = 0; m < data.length; m++) {
                for (int n = 0; n < columnCount; n++) {
                    rows[m][n] = data[m][n];
                    fireTableDataChanged();
                }
            }
        }

        /**
         * Replaces the last cell of one row, which is the status column in either layout.
         */
        private void setStatusAt(int row, String VALUE) {
            rows[row][columnCount - 1] = VALUE;
            fireTableDataChanged();
        }
    }
}
