/*
 * Fetches rows for a chosen name with a text command and shows them in a table, in one of two
 * views chosen from a type combo, with print and CSV export. loadItems sends the command and
 * tokenizes the reply, splitGroups cuts the tokens into two groups at a separator token, and
 * countItems and fillTableData turn the group matching the current type into rows of the inner
 * TableModel. refreshLayout swaps between the table and an empty-message panel and resizes the
 * frame, using tableShown and tableCreated to know what is already on screen. The constructor
 * builds components only when the first load returns data. Later loads come from the name combo,
 * the load button or Enter, while the type combo only redraws the groups that are already split.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

public class FNOAssignmentPosition extends PibInternalFrame implements FocusListener, KeyListener {
	
	public boolean emptyData = true;
  private String selectedName;
  private String currentName;
	private String currentType;
  
  /**
   * True while the scroll pane is in the content pane; refreshLayout uses it to decide whether to
   * remove the table or add it.
   */
  private boolean tableShown = false;
  private Vector choices;
	private DecimalFormat valueFormat;
  private PrinterJob printerJob = PrinterJob.getPrinterJob();
	
	private Container contentPane;
	private BorderLayout borderLayout;
	private FlowLayout flowLayout;
	protected JComboBox nameCombo;
	private JComboBox typeCombo;
	private TableModel tableModel;
	private JLabel emptyLabel;
	private JLabel detailLabel;
	private JTable table;
	private JScrollPane scrollPane;
	private JPanel infoPanel;
	/**
	 * Set once createTable runs, so later refreshes reuse the same table, scroll pane and
	 * exporter.
	 */
	private boolean tableCreated = false;
	
	/**
	 * Scratch fields shared by the listeners and loadSelectedAsync; the constructor resets them
	 * after wiring.
	 */
	private JComboBox selectedCombo = null;
	
	private String selectedItem = null;
	
	private StringTokenizer tokenizer;
	
	/**
	 * Filled by splitGroups; currentType picks which group countItems and fillTableData read.
	 */
	private String[] firstGroup = null;
	private String[] secondGroup = null;
	private String[] parsedItems = null;
	
	private Font headerFont = new Font(StringDecoder.decode(2199), Font.BOLD, 11);
	
	private JButton loadButton;
	private JButton printButton;
	protected JTextField editorField;
  private JButton saveButton;
  private JTable2CSV csvExporter;
  
	/**
	 * Set by loadItems when the reply is the error reply; while true, refreshLayout leaves the
	 * display unchanged.
	 */
	private boolean editable = false;

	public FNOAssignmentPosition(final String initialName) {
		super(StringDecoder.decode(183699), true, false, true, true, 34);
		
		selectedName = initialName;
		
		setCurrentName(initialName);
		setCurrentType(StringDecoder.decode(183731));
		valueFormat = SDataStore.priceFormat;
		
		parsedItems = loadItems(initialName);
		// With no items or an error reply, no components are built and emptyData stays true, so
		// callers must check emptyData before using the frame.
		if (parsedItems.length == 0 || editable) return;
		
		emptyData = false;
		// The groups must exist before updateLayout, because countItems and fillTableData read
		// them.
		splitGroups(parsedItems, initialName);
		parsedItems = null;
		
		contentPane = getContentPane();
		borderLayout = new BorderLayout();
		contentPane.setLayout(borderLayout);
		contentPane.addKeyListener(this);
		
		infoPanel = new JPanel();
		emptyLabel = new JLabel();
		detailLabel = new JLabel();

		tableModel = new TableModel();
		choices = SDataStore.nameList;
		
		JLabel nameTitleLabel = new JLabel();
		nameTitleLabel.setText(StringDecoder.decode(-4201));
		
		JLabel typeTitleLabel = new JLabel();
		typeTitleLabel.setText(StringDecoder.decode(183741));
		
		String[] aArr = new String[choices.size()];
		for (int i=0; i<choices.size(); i++) {
			aArr[i] = (String)choices.elementAt(i);
		}
		
		nameCombo = new JComboBox(aArr);
		nameCombo.addKeyListener(this);
		
    // When mode2 is 0 the name is picked from the fixed list, and every selection reloads through
    // the listener added below. Otherwise the combo is editable, getCurrentName reads its typed
    // text, and loads happen only through the load button or Enter.
    if (SDataStore.mode2 == 0) {
  		nameCombo.setSelectedItem(initialName);
  		nameCombo.setEditable(false);
    }
    else {
      nameCombo.setEditable(true);
      // For the session token, the combo shows the entry that the load check rejects, so a real
      // name must be chosen before loading.
      if (SDataStore.sessionToken.equals(initialName)) {
        nameCombo.setSelectedItem(StringDecoder.decode(5427));
      }
      else {
        nameCombo.setSelectedItem(initialName);
      }
      // attach listeners for combo's editor component
      editorField = (JTextField) nameCombo.getEditor().getEditorComponent();
      editorField.addFocusListener(this);
      editorField.addKeyListener(this);
    }

		String[] tArr = {StringDecoder.decode(183731), StringDecoder.decode(94007)};
		typeCombo = new JComboBox(tArr);
		typeCombo.setEditable(false);
		typeCombo.addKeyListener(this);
		typeCombo.setSelectedIndex(0);

		loadButton = new JButton(StringDecoder.decode(12061));
		loadButton.addKeyListener(this);
		loadButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// A blank name, or the placeholder entry in any letter case, gets an information
				// dialog and focus goes back to the combo; no command is sent.
				if (getCurrentName().length() == 0 || getCurrentName().equalsIgnoreCase(StringDecoder.decode(5427))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
					nameCombo.requestFocus();
				} else {
					loadSelectedAsync();
				}
			}			
		});

		printButton = new JButton(StringDecoder.decode(12253));
		printButton.addKeyListener(this);
		printButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				printTable();
			}			
		});

		saveButton = new JButton(StringDecoder.decode(12259));
		saveButton.addKeyListener(this);
		saveButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				exportCsv();
			}			
		});

		flowLayout = new FlowLayout();
		flowLayout.setHgap(10);
		
		JPanel namePanel = new JPanel();
		namePanel.add( nameTitleLabel );
		namePanel.add( nameCombo );
		
		JPanel typePanel = new JPanel();
		typePanel.add( typeTitleLabel );
		typePanel.add( typeCombo );
		
		JPanel controlPanel = new JPanel(flowLayout);
		controlPanel.add( namePanel );
		controlPanel.add( typePanel );
		controlPanel.add( loadButton );
		controlPanel.add( printButton );
		controlPanel.add( saveButton );
		contentPane.add( controlPanel, StringDecoder.decode(9517) );

    if (SDataStore.mode2 == 0) {
  		nameCombo.addActionListener(new ActionListener() {
  			public void actionPerformed(ActionEvent e) {
  				selectedCombo = (JComboBox)e.getSource();
  				selectedItem = (String)selectedCombo.getSelectedItem();
  
  				setCurrentName(selectedItem);
  				// An empty reply sets emptyData, so countItems gives 0 and the empty message
  				// shows. After the error reply editable is true, so the old groups stay and
  				// refreshLayout returns at once.
  				parsedItems = loadItems(selectedItem);
  				if (parsedItems.length == 0) {
  					emptyData = true;
  				}
  				else if (!editable) {
  					emptyData = false;
  					splitGroups(parsedItems, selectedItem);
  				}
  				refreshLayout();
  			}			
  		});
    }
		selectedCombo = null;
		selectedItem = null;
		parsedItems = null;

		typeCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				selectedCombo = (JComboBox)e.getSource();
				selectedItem = (String)selectedCombo.getSelectedItem();
				
				setCurrentType(selectedItem);
				refreshLayout();
			}			
		});
		selectedCombo = null;
		selectedItem = null;
		
		// If building the first layout fails, the error is logged and the frame keeps whatever was
		// added so far.
		try {
			updateLayout();
		} catch(Exception e) {
			SDataStore.logger.log(StringDecoder.decode(4404), e);
		}
	}
	
	/**
	 * Sends a fixed prefix plus the name and returns the reply's tokens. One special reply gives
	 * an empty array. Another sets editable, shows an error dialog with the name and returns a
	 * one-element array. Any other reply clears editable and is split on the delimiter;
	 * StringTokenizer drops empty tokens between adjacent delimiters.
	 */
	private String[] loadItems(String currentName) {
		String reply = conInteractive.sendCommand(StringDecoder.decode(183912) + currentName);
		String[] items;
		if (reply.equals(StringDecoder.decode(30))) {
			return new String[0];
		}
		else if (reply.equals(StringDecoder.decode(40))) {
			editable = true;
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + currentName, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			return new String[] {StringDecoder.decode(11472)};
		}
		else {
			editable = false;
		}
	
		tokenizer = new StringTokenizer(reply, StringDecoder.decode(4402));
		// The array is sized from countTokens before reading, so the loop fills it exactly.
		items = new String[tokenizer.countTokens()];
		
		int i=0;
		while(tokenizer.hasMoreTokens()) {
			items[i] = tokenizer.nextToken();
			i++;
		} // end of while
		tokenizer = null;
		reply = null;
		
		return items;
	}
	
	/**
	 * Token 0 and the token just before the separator go in neither group, and neither does the
	 * last token. Example: with 8 tokens and the separator at index 4, the first group gets
	 * indices 1 and 2 and the second gets indices 5 and 6. With no separator, separatorIndex stays
	 * 0 and the negative length throws NegativeArraySizeException.
	 */
	private void splitGroups(final String[] parsedItems, String currentName) {
		int separatorIndex = 0;
		
		// Find index of the separator between the two groups
		for (int i=0; i<parsedItems.length; i++) {
			if ( parsedItems[i].equals(StringDecoder.decode(67945)) ) {
				separatorIndex = i;
				break;
			}
		}
		
		// Record separated data
		int flen = separatorIndex - 2;
		int slen = (parsedItems.length - (separatorIndex + 1) - 1);
		
		firstGroup = new String[flen];
		secondGroup = new String[slen];
		
		System.arraycopy(parsedItems, 1, firstGroup, 0, (separatorIndex + 1 - 3));
		System.arraycopy(parsedItems, separatorIndex + 1, secondGroup, 0, (parsedItems.length - (separatorIndex + 1) - 1));
	}
	
	private void setCurrentName(String currentName) {
		this.currentName = currentName;
	}
	
	/**
	 * When mode2 is 0 this is the name stored by the listener; otherwise it is the combo's current
	 * text, trimmed.
	 */
	private String getCurrentName() {
    if (SDataStore.mode2 == 0) {
  		return currentName;
    }
    else {
      return ((String)nameCombo.getSelectedItem()).trim();
    }
	}
	
	private void setCurrentType(String currentType) {
		this.currentType = currentType;
	}
	
	private String getCurrentType() {
		return currentType;
	}
	
	/**
	 * Queued with invokeLater, so the load runs on the event thread after the current event
	 * finishes. Any exception is logged and shown in an error dialog with the name.
	 */
	public void loadSelectedAsync() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					selectedItem = getCurrentName();
					parsedItems = loadItems(selectedItem);
					if (parsedItems.length == 0) {
						emptyData = true;
					}
					else if (!editable) {
						emptyData = false;
						splitGroups(parsedItems, selectedItem);
					}
					refreshLayout();
				} catch(Exception e) {
					SDataStore.logger.log(StringDecoder.decode(4404), e);
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + selectedItem, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
				}
			}
		});
	}
  
  public void printTable() {
    if (table == null) return;
    
    // The shared report printer gets its table and title only after the user confirms the print
    // dialog; cancelling prints nothing.
    printerJob.setPrintable(SDataStore.reportPrinter);
    if (printerJob.printDialog()) {
      try {
        if (table != null) {
          SDataStore.reportPrinter.table = table;
          SDataStore.reportPrinter.title = getReportTitle();
          printerJob.print();
        }
      } catch (Exception e) {
        JOptionPane.showMessageDialog(SDataStore.parentFrame, e);
      }
    }
  }
  
  private void exportCsv() {
    if (table == null) return;

    // csvExporter is created together with the table, so the null check above also covers it.
    csvExporter.export(getReportTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
  }
	
	/**
	 * Builds the title used for printing and CSV export.
	 * 
	 * @return String 
	 */
	public String getReportTitle() {
		return StringDecoder.decode(183919) + getCurrentType().toUpperCase() + StringDecoder.decode(183924) + getCurrentName() + StringDecoder.decode(11019);
	}
	
	/**
	 * Runs once from the constructor. The model is filled before createTable, so the JTable starts
	 * with rows in place.
	 */
	private void updateLayout() {
		int rows = countItems();
				
		if (rows == 0) {
			infoPanel.add( emptyLabel );
			showEmptyMessage();
		} else {
			fillTableData(rows); 
			createTable();
			resizeTable(rows);
						
			contentPane.add( scrollPane );
			infoPanel.add( detailLabel );
			showDetailLabel();
		}
	}
	
	/**
	 * emptyData is checked first, because the groups may still hold an earlier name's data. A
	 * group whose first token is the marker string counts as 0 rows. Otherwise the count is the
	 * group's length, for example 2 for a two-item group. Any other type gives 0.
	 */
	private int countItems() {
		int itemCount = 0;
		if (emptyData) return 0;

		if (currentType.equals(StringDecoder.decode(183731))) {
			if (firstGroup[0].equals(StringDecoder.decode(34))) {
				itemCount = 0;
			} else {
				itemCount = firstGroup.length;
			}
		}
		else if (currentType.equals(StringDecoder.decode(94007))) {
			if (secondGroup[0].equals(StringDecoder.decode(34))) {
				itemCount = 0;
			} else {
				itemCount = secondGroup.length;
			}
		}
		return itemCount;	
	}
	
	private void showEmptyMessage() {							
		emptyLabel.setText(StringDecoder.decode(140363) + getCurrentType() + StringDecoder.decode(183863) + getCurrentName());
		contentPane.add(infoPanel);
		
		this.repaint();
		
		// The empty view always gets a fixed 800 by 100 size. Clearing tableShown makes the next
		// refresh with rows add the scroll pane back.
		this.setSize(800, 100);
		tableShown = false;
	}
	
	private void showDetailLabel() {
		detailLabel.setFont(headerFont);
		detailLabel.setText(StringDecoder.decode(183756));
		// refreshLayout removes infoPanel before calling this, so adding it again does not put it
		// in twice.
		contentPane.add(infoPanel, StringDecoder.decode(5028));
	}
	
	/**
	 * The table, its scroll pane and the CSV exporter are built together once and then reused by
	 * refreshLayout.
	 */
	private void createTable() {
		table = new JTable(tableModel);
		configureTable();
		scrollPane = new JScrollPane(table);
    csvExporter = new JTable2CSV(table);
		tableCreated = true;
	}
	
	private void configureTable() {		
		applyHeaderRenderers();
		
		table.getTableHeader().setReorderingAllowed(false);
		TableColumn column = table.getColumnModel().getColumn(0);
		column.setPreferredWidth(350);
		
		// The 780-pixel viewport fits inside the 800-pixel frame width set by resizeTable and
		// showEmptyMessage.
		table.setPreferredScrollableViewportSize(new Dimension(780, 350));
		
		table.addKeyListener(this);
	}

	private void setRightAlignedRenderer(TableColumn col) {
		DefaultTableCellRenderer dtcr = new DefaultTableCellRenderer() {
			public Component getTableCellRendererComponent(
				JTable table, Object val, boolean sel, boolean hf, int row, int column) {
					
					Component cell = super.getTableCellRendererComponent(table, val, sel, hf, row, column);
					((JLabel)cell).setHorizontalAlignment(4 /*RIGHT*/);
					return cell;
				}
		};
		
		col.setCellRenderer( dtcr );
	}
	
	/**
	 * rows is the group length from countItems, so rawData fits every item. Each item needs at
	 * least 8 tokens. Tokens 1 to 5 are reordered into column 0 as token 2, 1, 3, 4, 5, joined by
	 * the string that is also stripped from token 3. Example: tokens t1..t8 give column 0 = t2,
	 * t1, t3, t4, t5 joined that way, column 1 = t6, column 2 = t7 and column 3 = t8 formatted.
	 * Fewer tokens throw NoSuchElementException, and a non-numeric t8 throws
	 * NumberFormatException.
	 */
	private void fillTableData(int rows) {
		String[][] rawData = new String[rows][4];				
		int row = 0;
		double value = 0;
		String token = "";
		String des1 = "";
		String des2 = "";
		String des3 = "";
		String des4 = "";
		String des5 = "";
					
		if (currentType.equals(StringDecoder.decode(183731))) {
			for (int i=0; i<firstGroup.length; i++) {
				token = firstGroup[i];
				tokenizer = new StringTokenizer(token, StringDecoder.decode(4400));
				des2 = tokenizer.nextToken();
				des3 = tokenizer.nextToken();
				des4 = tokenizer.nextToken().replaceAll(StringDecoder.decode(5391), "");
				des5 = tokenizer.nextToken();
				
				des1 = tokenizer.nextToken();
				
				rawData[row][0] = des3 + StringDecoder.decode(5391) + des2 + StringDecoder.decode(5391) + des4 + StringDecoder.decode(5391) + des5 + StringDecoder.decode(5391) + des1;
				rawData[row][1] = tokenizer.nextToken();
				rawData[row][2] = tokenizer.nextToken();
				
		    value = Double.parseDouble(tokenizer.nextToken());
		    rawData[row][3] = valueFormat.format(value);
				row++;
			}
		}
		
		else if (currentType.equals(StringDecoder.decode(94007))) {
		    for (int i=0; i<secondGroup.length; i++) {
		    	token = secondGroup[i];
		    	tokenizer = new StringTokenizer(token, StringDecoder.decode(4400));
		    	
		    	des2 = tokenizer.nextToken();
					des3 = tokenizer.nextToken();
					des4 = tokenizer.nextToken().replaceAll(StringDecoder.decode(5391), "");
					des5 = tokenizer.nextToken();
		    
		      des1 = tokenizer.nextToken();

					rawData[row][0] = des3 + StringDecoder.decode(5391) + des2 + StringDecoder.decode(5391) + des4 + StringDecoder.decode(5391) + des5 + StringDecoder.decode(5391) + des1;
					rawData[row][1]= tokenizer.nextToken();
					rawData[row][2]= tokenizer.nextToken();
					 						
			  	value = Double.parseDouble(tokenizer.nextToken());
			  	rawData[row][3]= valueFormat.format(value);
		                
			  	row++;
		
				} // end of for
		}

		token = null;
		des1 = null;
		des2 = null;
		des3 = null;
		des4 = null;
		des5 = null;
		tokenizer = null;
				
		// The model's whole data array is replaced; rows from earlier loads are not kept.
		tableModel.fillData(rawData);
	}
	
	private void resizeTable(int rows) {
		table.setModel(tableModel);
		
		// Height is (rows + 5) row heights plus 60 below 20 rows, and 25 row heights plus 60 from
		// then on. Example: 10 rows at row height 16 gives 15 * 16 + 60 = 300.
		if (rows + 5 < 25) {
			this.setSize(800, (rows + 5) * table.getRowHeight() + 60);	
		}
		else {
			this.setSize(800, 25 * table.getRowHeight() + 60);
		}
		
		tableShown = true;
	}
	
	/**
	 * Handles four cases: table to table, table to empty, empty to table (creating the table on
	 * first use), and empty to empty. After the error reply it returns before touching any
	 * component.
	 */
	protected void refreshLayout() {
		if (editable) {
			return;
		}
		
		contentPane.remove( infoPanel );
		int rows = countItems();
		
		if ( tableShown ) {
			if ( rows > 0 ) {
				fillTableData(rows); 
				resizeTable(rows);
				showDetailLabel();
			} else {
				// Moving from table to empty hides the table and swaps the detail label for the
				// empty label in infoPanel.
				contentPane.remove( scrollPane );
				infoPanel.remove( detailLabel );
				table.setVisible( false );
				infoPanel.add( emptyLabel );
				showEmptyMessage();
			}
		} else {					
			if ( rows > 0 ) {
				fillTableData(rows); 
				// The table may not exist yet if the first load had zero rows, because
				// updateLayout then took the empty branch.
				if(!tableCreated) createTable();
				resizeTable(rows);
				table.setVisible( true );
				contentPane.add( scrollPane );
				infoPanel.remove( emptyLabel );
				infoPanel.add( detailLabel );
				showDetailLabel();
			} else {
				showEmptyMessage();
			}
		}
		
		// Lays the container out again after components were added or removed.
		validate();
	}
	
	// Implementation of FocusListener interface
	public void focusGained(FocusEvent e) {
	  // The cast holds because this listener is added only to the combo's editor text field.
	  JTextField comp = (JTextField)e.getComponent();

    if (comp.isEditable()) {
      // select all Text in editable combo's textfield
      comp.selectAll();
    }
	}

	public void focusLost(FocusEvent e) { }
	
	// Implementation of KeyListener interface
	/**
	* If the esc key is pressed, this pibInternalFrame is iconified.
	* For loadButton, printButton and saveButton, fire related actions on 'Enter' key.
	* Ctrl+P prints the table and Ctrl+S exports it.
	*/
	public void keyPressed(KeyEvent e) {	
		int keyCode = e.getKeyCode();
		
		if(keyCode == KeyEvent.VK_ESCAPE) {
			try {
				// setIcon can throw if the change is vetoed; the key press is then ignored.
				this.setIcon(true);
			} catch (Exception ex) {}
		} 
    else if (keyCode == KeyEvent.VK_ENTER) {
			if (e.getSource() == loadButton) {
				if (getCurrentName().length() == 0 || getCurrentName().equalsIgnoreCase(StringDecoder.decode(5427))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
					nameCombo.requestFocus();
				} else {
					loadSelectedAsync();
				}
			}
			else if (e.getSource() == printButton) {
				printTable();
			}
			else if (e.getSource() == saveButton) {
				exportCsv();
			}
		}
    
    // additional shortcut keys
    if (keyCode == KeyEvent.VK_P && e.isControlDown()) {
      printTable();
    }
    else if (keyCode == KeyEvent.VK_S && e.isControlDown()) {
      exportCsv();
    }
	}
	public void keyReleased(KeyEvent e) {}
	public void keyTyped(KeyEvent e) {}

	/**
	 * Needs an existing table, because columns are looked up by header name. These two headers are
	 * model columns 2 and 3, so the last two columns are right-aligned. One renderer instance is
	 * shared by every header, and the method always returns null.
	 */
	public Object applyHeaderRenderers() {
		// Two columns are right-aligned
		setRightAlignedRenderer(table.getColumn(StringDecoder.decode(12411)));
		setRightAlignedRenderer(table.getColumn(StringDecoder.decode(183848)));
	
		// Use the MultiLineHeaderRenderer for all columns
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
	
		Enumeration en = table.getColumnModel().getColumns();
		
		while(en.hasMoreElements()) {
			((TableColumn)en.nextElement()).setHeaderRenderer(renderer);
		}
	
		renderer = null;
		en = null;
		return null;
	}
	
	/**
	 * data stays null until fillData runs, so fillData must run before a JTable reads the row
	 * count.
	 */
	class TableModel extends AbstractTableModel {
		
		Object[][] data = (Object[][])null;
		final String[] columnNames = 
			{ 
				StringDecoder.decode(4386),
				StringDecoder.decode(183885),
				StringDecoder.decode(12411),
				StringDecoder.decode(183848)
			};
	
		/**
		 * Copies the four cells of each raw row and notifies table listeners that the data
		 * changed.
		 */
		private void fillData(String[][] raw) {
			data = new Object[raw.length][4];
			
			for (int j=0; j<raw.length; j++) {
				for (int k=0; k<4; k++) {
					data[j][k] = raw[j][k];
					fireTableDataChanged();
				}
			}
		}
	
		public int getColumnCount() {
			return columnNames.length;
		}
	
		public int getRowCount() {
			return data.length;
		}
	
		public String getColumnName(int column) {
			return columnNames[column];
		}
	
		public Object getValueAt(int row, int col) {
			return data[row][col];
		}
	
	  /**
	   * The model has four columns, so every cell reports as not editable.
	   */
	  public boolean isCellEditable(int row, int col) {
			if (col < 4) {
				return false;
			} else {
				return true;
			}
	  }
	
	}
	
	class MyMouseAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			super.mouseClicked(e);
		}
	}

}
