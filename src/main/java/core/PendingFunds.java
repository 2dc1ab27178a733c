/*
 * Lets the user pick a client, requests that client's pending rows through
 * conInteractive.sendCommand, and shows them in a six-column table whose last column works as a
 * clickable action cell. A submit goes through fetchRows, which calls fetchItems to turn the reply
 * into row strings or a marker, and then calls refreshTable, which swaps an empty label and a
 * lazily built table inside mainPanel. fillTable splits each row into five fields, and
 * MyTableModel.fillData adds the action text as column 5. A click on column 5 or Ctrl+D calls
 * showDetails, which sends a second command for that row, parses the reply into the static
 * detailMap and reloads the rows when a matching value is found. The client comes from the session
 * token when SDataStore.mode2 is 0, and from the editable combo otherwise.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.MouseMotionListener;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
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
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

public class PendingFunds extends JFrame implements ActionListener, KeyListener, FocusListener, MouseMotionListener, MouseListener {
	private static final long serialVersionUID = 1L;
	// main panel will have BorderLayout
	private JPanel mainPanel;
	// to put input components
	private JPanel formPanel;
	// table model
	private MyTableModel tableModel;
	// pending funds table
	private JTable table;
	// table and related panel
	private JScrollPane tableScroll;
	// labels
	private JLabel inputLabel;
	// combobox
	private JComboBox comboBox;
	// selected item
	private String selectedValue = "";
	// submit button for pending funds
	private JButton submitButton;
	// for fetching pending funds details
	private StringTokenizer tokenizer;
	// holds models representation
	private Vector rows;
	// editor component
	protected JTextField textField;
	// to decide whether table is shown
	int rowCount = 0;
	// decimal format
	DecimalFormat formatter = new DecimalFormat(StringDecoder.decode(2315));
	/**
	 * Client stored by setClient; getSelectedClient reads it only when SDataStore.mode2 is 0,
	 * although the combo's action listener updates it in both modes.
	 */
	private String client;
	/**
	 * Static, so every PendingFunds instance shares one map; showDetails clears it and refills it
	 * on each request.
	 */
	static Hashtable detailMap = new Hashtable();
	  JPanel spacerPanel;
	  JLabel emptyLabel;

	/**
	 * True while tableScroll, not emptyLabel, is the content under the form; refreshTable keeps
	 * this flag in step with what it adds.
	 */
	private boolean tableShown = false;
	/**
	 * Set once createTable has run; later loads only refill tableModel and reuse the same JTable
	 * and scroll pane.
	 */
	private boolean tableCreated = false;

	public PendingFunds() {
		super();
		this.spacerPanel = new JPanel();
		this.emptyLabel = new JLabel(StringDecoder.decode(12067), SwingConstants.CENTER);
		this.mainPanel = new JPanel(new BorderLayout());
		this.tableModel = new MyTableModel();
		this.formPanel = new JPanel();
		this.inputLabel = new JLabel(StringDecoder.decode(158859));
		this.comboBox = new JComboBox();
		this.comboBox.setPreferredSize(new Dimension(100, 20));

		// In mode 0 the client is fixed to the session token and the combo cannot be edited.
		// Otherwise the combo is editable and starts on a placeholder item, which
		// getSelectedClient and the submit check treat as no client.
		if (SDataStore.mode2 == 0) {
			setClient(SDataStore.sessionToken);
			this.comboBox.addItem(SDataStore.sessionToken);
			this.comboBox.setSelectedItem(getSelectedClient());
			this.comboBox.setEditable(false);
		} else {

			this.comboBox.setEditable(true);
			this.comboBox.setSelectedItem(StringDecoder.decode(5427));
			// The editor field is kept so getSelectedClient can read typed text before it becomes
			// the selected item.
			this.textField = ((JTextField) this.comboBox.getEditor().getEditorComponent());
			this.textField.addKeyListener(this);
			this.textField.addFocusListener(this);
		}
		this.submitButton = new JButton(StringDecoder.decode(12061));
		// A GridBagLayout holding one child with no constraints keeps dp at its preferred size,
		// centred in formPanel.
		GridBagLayout gbl = new GridBagLayout();
		this.formPanel.setLayout(gbl);
		JPanel dp = new JPanel();
		// There are no gaps between the label, combo and button.
		dp.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		dp.add(this.inputLabel);
		dp.add(this.comboBox);

		dp.add(new JLabel(StringDecoder.decode(111071)));
		dp.add(this.submitButton);
		this.formPanel.add(dp);
		this.submitButton.addActionListener(this);
		this.submitButton.addKeyListener(this);
		// A combo action only records the chosen client; rows are fetched only on submit.
		this.comboBox.addActionListener(this);
		// refreshTable later adds the results without a constraint, which BorderLayout places in
		// its centre.
		this.mainPanel.add(this.formPanel, StringDecoder.decode(9517));
	}

	/**
	 * Callers embed this panel; the form and the results are both built inside it.
	 */
	public JPanel getPanel() {
		return this.mainPanel;
	}

	public void actionPerformed(ActionEvent aevt) {
		JComponent source = (JComponent) aevt.getSource();
		Object retResult = null;
		// Combo events only store the client; the submit branch below does the work.
		if (source == this.comboBox) {
			setClient((String) this.comboBox.getSelectedItem());
		} else if (source == this.submitButton) {
			// An empty name or the placeholder shows an information dialog and returns focus to
			// the combo instead of querying; keyPressed repeats this check for Enter on the
			// button.
			if ((getSelectedClient().length() == 0) || (getSelectedClient().equalsIgnoreCase(StringDecoder.decode(5427)))) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021), StringDecoder.decode(11051),
						JOptionPane.INFORMATION_MESSAGE);
				this.comboBox.requestFocus();
			} else {
				fetchRows();
			}
		}
	}

	/**
	 * rows holds one string per table row. When fetchItems returned its error marker the table is
	 * left as it was, while the no-rows marker still reaches refreshTable so the empty label
	 * replaces the table.
	 */
	private void fetchRows() {
		this.rows = new Vector(Arrays.asList(fetchItems()));
		if (this.rows.contains(StringDecoder.decode(11472))) {
			return;
		}
		refreshTable();
	}

	public Object[] fetchItems() {
		Object retResult = null;
		String clientList = "";
		String serverResponse;
		// Both branches send the same command built from the client and the group code and differ
		// only in the final suffix; the first is used when mode2 is positive or the group code
		// equals StringDecoder.decode(30).
		if ((SDataStore.mode2 > 0) || ((SDataStore.groupCode.equals(StringDecoder.decode(30))))) {
			serverResponse = conInteractive.sendCommand(
					StringDecoder.decode(160387) + 
					getSelectedClient()
					+ StringDecoder.decode(4400) 
					+ SDataStore.groupCode
					+ StringDecoder.decode(160394));
		} else {
			serverResponse = conInteractive.sendCommand(
					StringDecoder.decode(160387) + 
					getSelectedClient()
					+ StringDecoder.decode(4400) 
					+ SDataStore.groupCode 
					+ StringDecoder.decode(85148));
		}
		ArrayList el_checker = new ArrayList();
		try {
			// A reply that starts with the error prefix has its first two characters dropped, the
			// rest is shown in an error dialog, and the error marker is returned so fetchRows
			// stops.
			if (serverResponse.startsWith(StringDecoder.decode(7322))) {
				String errorText = serverResponse.substring((serverResponse.indexOf(StringDecoder.decode(7322)) + 2));
				JOptionPane.showMessageDialog(SDataStore.parentFrame, errorText, StringDecoder.decode(7325),
						JOptionPane.ERROR_MESSAGE);
				this.comboBox.requestFocus();
				return new String[] { StringDecoder.decode(11472) };
			}
			// The two fixed replies and an empty reply each return a one-element array holding the
			// no-rows marker; only the fixed replies show a dialog first.
			if (serverResponse.equals(StringDecoder.decode(30))) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-4304),
						StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
				this.comboBox.requestFocus();
				return new String[] { StringDecoder.decode(34) };
			}
			if (serverResponse.equals(StringDecoder.decode(40))) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(-4279) + getSelectedClient(),
						StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
				this.comboBox.requestFocus();
				return new String[] { StringDecoder.decode(34) };
			}
			if (serverResponse.equals("")) {
				this.comboBox.requestFocus();
				return new String[] { StringDecoder.decode(34) };
			}
			// The reply is split into rows on the same decoded string that serves as the error
			// marker.
			this.tokenizer = new StringTokenizer(serverResponse, StringDecoder.decode(11472));
			while (this.tokenizer.hasMoreTokens()) {
				el_checker.add(this.tokenizer.nextToken());
			}

			// A non-empty reply made only of delimiter characters yields no tokens; the no-rows
			// marker is added so countRows still finds a first element.
			if ((el_checker.size() == 0) && (serverResponse.length() != 0)) {
				el_checker.add(StringDecoder.decode(34));

			}
			this.tokenizer = null;
			retResult = null;
		} catch (Exception exception) {
			retResult = null;
		}
		return el_checker.toArray();
	}

	/**
	 * rowCount picks the content. With rows, emptyLabel is removed, the model is refilled, the
	 * table is built on first use and the scroll pane is added; with none, the scroll pane is
	 * removed and emptyLabel is added. Example: a first load of 3 rows takes the else-if branch
	 * and sets tableShown, and a later no-rows reply takes the inner else and clears it.
	 */
	private void refreshTable() {
		this.rowCount = countRows();
		if (this.tableShown) {
			if (this.rowCount > 0) {
				if (this.emptyLabel != null) {
					this.mainPanel.remove(this.emptyLabel);
				}
				fillTable(this.rowCount);
				if (!this.tableCreated) {
					createTable();
				}
				this.mainPanel.add(this.tableScroll);
			}
			else {
				if (this.tableScroll != null) {
					this.mainPanel.remove(this.tableScroll);
				}
				this.tableShown = false;
				this.mainPanel.add(this.emptyLabel);
			}
		} else if (this.rowCount > 0) {
			if (this.emptyLabel != null) {
				this.mainPanel.remove(this.emptyLabel);
			}
			fillTable(this.rowCount);
			if (!this.tableCreated) {
				createTable();
			}
			this.tableShown = true;
			this.mainPanel.add(this.tableScroll);
		} else {
			if (this.tableScroll != null) {
				this.mainPanel.remove(this.tableScroll);
			}
			this.tableShown = false;
			this.mainPanel.add(this.emptyLabel);
		}

		// Components were added or removed, so the panel must be validated and repainted for the
		// swap to show; the table is refreshed too once it exists.
		this.mainPanel.validate();
		this.mainPanel.repaint();
		if (this.table != null) {
			this.table.validate();
			this.table.revalidate();
			this.table.repaint();
		}
	}

	private void createTable() {
		// prepareRenderer runs for each painted cell on a shared renderer component, so colours,
		// border and tooltip are set every time rather than carried over from the previous cell.
		// Odd rows get a light grey stripe, the selected row is green, and column 5 is drawn as a
		// raised red cell with centred white text.
		this.table = new JTable(this.tableModel) {
			private static final long serialVersionUID = 1L;

			public JComponent prepareRenderer(TableCellRenderer renderer, int row, int column) {
				JComponent c = (JComponent) super.prepareRenderer(renderer, row, column);
				c.setForeground(Color.black);
				if (row % 2 == 1) {
					c.setBackground(new Color(234, 234, 234));
				} else {
					c.setBackground(Color.white);
				}
				if (PendingFunds.this.table.getSelectedRow() == row) {
					c.setBackground(Color.green);
					c.setForeground(Color.black);
				}

				if (column == 5) {
					c.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED, new Color(255, 255, 255),
							new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));

					c.setBackground(Color.RED);

					c.setForeground(Color.WHITE);
					((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);

					Font f = c.getFont();
					int sz = f.getSize();
					c.setFont(new Font(f.getFamily(), f.getStyle(), sz));
				}

				// The tooltip is cleared outside column 5 and when column 5 is null or equals
				// StringDecoder.decode(5391); otherwise it is set only when the cell equals the
				// action text that fillData writes into column 5.
				String val = (String) getValueAt(row, column);
				String value = PendingFunds.this.cellValue(row, 5);
				if ((column != 5) || (value == null) || (value.equals(StringDecoder.decode(5391)))) {
					c.setToolTipText("");
				} else if (StringDecoder.decode(12246).equalsIgnoreCase(val)) {
					c.setToolTipText(StringDecoder.decode(160830));
				}

				return c;
			}
		};
		configureTable();
		JTableHeader header = this.table.getTableHeader();
		header.setReorderingAllowed(false);
		header.setFont(new Font(StringDecoder.decode(2199), Font.BOLD, 11));
		this.table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// TableColumnAdjuster is applied after configureTable has set the preferred widths, before
		// the table is wrapped in its scroll pane.
		new TableColumnAdjuster(this.table).adjustColumns();
		this.tableScroll = new JScrollPane(this.table);
		this.tableCreated = true;
	}

	private void configureTable() {
		this.table.setRowHeight(30);

		this.table.getTableHeader().setPreferredSize(new Dimension(10, 35));
		this.table.getTableHeader().setForeground(new Color(0, 102, 153));
		this.table.getColumnModel().getColumn(0).setPreferredWidth(15);
		this.table.getColumnModel().getColumn(1).setPreferredWidth(15);
		this.table.getColumnModel().getColumn(2).setPreferredWidth(8);
		this.table.getColumnModel().getColumn(3).setPreferredWidth(6);
		this.table.getColumnModel().getColumn(4).setPreferredWidth(3);
		DefaultTableCellRenderer rightRenderer = new DefaultTableCellRenderer();
		// Columns 2, 3 and 4 are right-aligned; column 4 holds the formatted amount.
		rightRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
		DefaultTableCellRenderer leftRenderer = new DefaultTableCellRenderer();
		leftRenderer.setHorizontalAlignment(SwingConstants.LEFT);
		this.table.getColumnModel().getColumn(3).setCellRenderer(rightRenderer);
		this.table.getColumnModel().getColumn(2).setCellRenderer(rightRenderer);
		this.table.getColumnModel().getColumn(1).setCellRenderer(leftRenderer);
		this.table.getColumnModel().getColumn(4).setCellRenderer(rightRenderer);

		this.table.setCellSelectionEnabled(true);
		// Hovering selects the row under the pointer, so the green highlight follows the mouse,
		// and column 5 shows a hand cursor to mark it as clickable.
		this.table.addMouseMotionListener(new MouseMotionAdapter() {
			public void mouseMoved(MouseEvent e) {
				int row = PendingFunds.this.table.rowAtPoint(e.getPoint());
				int column = PendingFunds.this.table.columnAtPoint(e.getPoint());
				if (row > -1) {
					PendingFunds.this.table.clearSelection();
					PendingFunds.this.table.setRowSelectionInterval(row, row);
					if (column == 5) {
						PendingFunds.this.table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
					} else {
						PendingFunds.this.table.setCursor(Cursor.getDefaultCursor());
					}
				}
			}
		});
		this.table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int row = PendingFunds.this.table.rowAtPoint(e.getPoint());
				int column = PendingFunds.this.table.columnAtPoint(e.getPoint());
				// A click on column 5 opens that row's details unless SDataStore.exitOnError is
				// set.
				if ((row > -1) && (column == 5) && (!SDataStore.exitOnError)) {
					PendingFunds.this.showDetails(row);
				}
			}
		});
		// Lets Enter, Ctrl+Z and Ctrl+D in keyPressed also work while the table has focus.
		this.table.addKeyListener(this);
		// Selecting row 0 needs at least one row; createTable is reached only after refreshTable
		// found rowCount above 0 and fillTable ran.
		this.table.setColumnSelectionInterval(0, 0);
		this.table.setRowSelectionInterval(0, 0);
	}

	/**
	 * Returns 0 when the first row string is the no-rows marker from fetchItems. Otherwise it
	 * returns the vector's capacity, which equals its size here because fetchRows builds rows from
	 * a collection.
	 */
	private int countRows() {
		if (((String) this.rows.elementAt(0)).equals(StringDecoder.decode(34))) {
			return 0;
		}
		return this.rows.capacity();
	}

	/**
	 * Each row string is split into five fields on the separator also used inside the commands,
	 * and the fifth is parsed as a double and formatted with formatter. A row with fewer fields or
	 * a non-numeric amount throws; the exception is swallowed and that row keeps null in the cells
	 * not yet filled.
	 */
	private void fillTable(int noOfRows) {
		String[][] rowData = new String[noOfRows][5];
		String rowElement = "";
		for (int i = 0; i < this.rows.capacity(); i++) {
			try {
				rowElement = (String) this.rows.elementAt(i);
				this.tokenizer = new StringTokenizer(rowElement, StringDecoder.decode(4400));
				rowData[i][0] = this.tokenizer.nextToken();
				rowData[i][1] = this.tokenizer.nextToken();
				rowData[i][2] = this.tokenizer.nextToken();
				rowData[i][3] = this.tokenizer.nextToken();
				Double doubleValue = Double.parseDouble(this.tokenizer.nextToken());
				rowData[i][4] = this.formatter.format(doubleValue.doubleValue());
				this.tokenizer = null;
			} catch (Exception exception) {
			}
		}
		// fillData copies these five fields and adds the action column, giving the model its six
		// columns.
		this.tableModel.fillData(rowData);
	}

	private void setClient(String clientName) {
		this.client = clientName;
	}

	/**
	 * In mode 0 the stored client is returned. Otherwise typed editor text wins, trimmed, unless
	 * it is empty or the placeholder; then the combo's selected item is used, so a name that is
	 * typed but not committed is still submitted.
	 */
	private String getSelectedClient() {
		if (SDataStore.mode2 == 0) {
			return this.client;
		}
		if (this.textField != null) {
			String value = this.textField.getText().trim();
			if (value.equals(StringDecoder.decode(5427)) || value.equals("")) {
				return ((String) this.comboBox.getSelectedItem()).trim();
			}
			return value;
		}
		return ((String) this.comboBox.getSelectedItem()).trim();
	}

	public void keyPressed(KeyEvent kevt) {
		int keyCode = kevt.getKeyCode();
		if (keyCode == KeyEvent.VK_ENTER) {
			// Enter on the submit button runs the same empty-or-placeholder check as
			// actionPerformed; Enter anywhere else clicks the button, which goes through
			// actionPerformed.
			if (kevt.getSource() == this.submitButton) {
				if ((getSelectedClient().length() == 0)
						|| (getSelectedClient().equalsIgnoreCase(StringDecoder.decode(5427)))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021),
							StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
					this.comboBox.requestFocus();
				} else {
					fetchRows();
				}
			} else {
				this.submitButton.doClick();
			}
		} else if ((keyCode == KeyEvent.VK_Z) && (kevt.isControlDown())) {
			this.comboBox.grabFocus();
		}
		// Ctrl+D opens details for the selected row when its column 5 starts with the action text.
		if ((keyCode == KeyEvent.VK_D) && (kevt.isControlDown())) {
			String value = "";
			// table stays null until the first non-empty load, so before then no row is selected
			// and nothing opens.
			int selectedRow = (this.table == null) ? -1 : this.table.getSelectedRow();
			if ((selectedRow > -1) && (cellValue(selectedRow,5).startsWith(StringDecoder.decode(12246)))) {
				showDetails(selectedRow);
			}
		}
	}

       /**
        * Sends a detail command built from the client, the row's column 3 value and the group
        * code, joined with the same separator used elsewhere. The two fixed replies that
        * fetchItems reports as errors get the same dialogs here, and any other reply is parsed
        * into detailMap.
        */
       public void showDetails(int selectedRow){
           boolean error = false;
           String serverResp = "";
	   // detailMap is static, so it is cleared first to drop entries from the previous request.
	   detailMap.clear();
           table.clearSelection();
           selectedValue = table.getValueAt(selectedRow, 3).toString();
           serverResp = conInteractive.sendCommand(
        		   StringDecoder.decode(160282) 
        		   +  getSelectedClient()
        		   + StringDecoder.decode(4400) 
        		   + selectedValue 
        		   + StringDecoder.decode(4400) 
        		   + SDataStore.groupCode);
	   if(serverResp.equals(StringDecoder.decode(30))){
		   JOptionPane.showMessageDialog(SDataStore.parentFrame,
				   StringDecoder.decode(-4304), 
				   StringDecoder.decode(5564),
				   JOptionPane.ERROR_MESSAGE);
                   comboBox.requestFocus();
	   }else if(serverResp.equals(StringDecoder.decode(40))){
		   JOptionPane.showMessageDialog(SDataStore.parentFrame,
				   StringDecoder.decode(-4279)+getSelectedClient(),
				   StringDecoder.decode(5564),
				   JOptionPane.ERROR_MESSAGE);
                   comboBox.requestFocus();
	   }else{
           try{// trying to fetch the details map
               // The first and last characters are dropped, entries are split on one delimiter,
               // and each entry is split on another into a key and a value. A reply shorter than
               // two characters makes substring throw, and an entry without a second token throws
               // mid-loop; both are swallowed, keeping the entries parsed so far. Example: a
               // two-character reply leaves an empty string, so the map stays empty.
               serverResp = serverResp.substring(1, serverResp.length()-1);
               StringTokenizer st = new StringTokenizer(serverResp,StringDecoder.decode(4905));
               while(st.hasMoreTokens()){
                   StringTokenizer stk = new StringTokenizer(st.nextToken(),StringDecoder.decode(26009));
                   detailMap.put(stk.nextToken(), stk.nextToken());
               }
           }catch(Exception exception){
                   
            }

           // look for a matching status value among the details
           Set entries = detailMap.entrySet();
		// Only the values are compared; the first one equal to StringDecoder.decode(-31002) sets
		// error and stops the scan.
		for (Iterator it = entries.iterator(); it.hasNext();) {
			Map.Entry entry = 
				(Map.Entry)
				it.next();
                   if(((String)entry.getValue()).equals(StringDecoder.decode(-31002))){
                       error = true;
                       break;
               }
           }
           // When error is true an information dialog is shown and the rows are reloaded through
           // fetchRows; otherwise, including an empty map, an error dialog is shown and the table
           // is left as it was.
           if(error==true){
               JOptionPane.showMessageDialog(SDataStore.parentFrame, 
            		   StringDecoder.decode(160289), 
            		   StringDecoder.decode(160333),
                       JOptionPane.INFORMATION_MESSAGE);
               fetchRows();
           }else{
               JOptionPane.showMessageDialog(SDataStore.parentFrame,
            		   StringDecoder.decode(160341),
            		   StringDecoder.decode(11051),
            		   JOptionPane.ERROR_MESSAGE);
           }
	   }
           // Runs on every path, including the two fixed error replies, to lay out and repaint
           // after the selection change and any reload.
           mainPanel.validate();
           table.validate();
           mainPanel.revalidate();
           table.revalidate();
           table.repaint();
	}


       /**
        * These empty bodies are required by the MouseListener, MouseMotionListener and KeyListener
        * interfaces; table mouse handling is done by the adapters added in configureTable.
        */
       public void mouseClicked(MouseEvent e) {
               
       }

       public void mousePressed(MouseEvent e) {
               
       }

       public void mouseReleased(MouseEvent e) {
               
       }

       public void mouseEntered(MouseEvent e) {
               
       }

       public void mouseExited(MouseEvent e) {
               
       }

       public void mouseDragged(MouseEvent e) {
               
       }

       public void mouseMoved(MouseEvent e) {
               
       }

       public void keyTyped(KeyEvent e) {
               
       }

       public void keyReleased(KeyEvent e) {
               
       }

	/**
	 * Casts the model value to String; fillData always stores the action text in column 5, so
	 * callers get that text for any filled row.
	 */
	private String cellValue(int row, int column) {
			return (String)table.getValueAt(row, column);
	}
	
	
   public void focusGained(FocusEvent event)
   {
     // Registered only on the combo's editor field, so the cast holds; selecting all text lets
     // typing replace the placeholder or the previous client.
     JTextField textComp2 = (JTextField)event.getComponent();
     if (textComp2.isEditable()) {
       textComp2.selectAll();
     }
   }
   
   public void focusLost(FocusEvent event) {}

   /**
    * data stays null until fillData runs; getRowCount depends on createTable being called only
    * after fillTable.
    */
   class MyTableModel extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	private Object[][] data;
	private String[] columnNames = null;

	public MyTableModel() {
		// Six column names, one more than the fields fillTable parses; the sixth heads the action
		// column.
		this.columnNames = new String[6];
		this.columnNames[0] = StringDecoder.decode(160404);
		this.columnNames[1] = StringDecoder.decode(160508);
		this.columnNames[2] = StringDecoder.decode(159766);
		this.columnNames[3] = StringDecoder.decode(160609);
		this.columnNames[4] = StringDecoder.decode(160715);
		this.columnNames[5] = StringDecoder.decode(78729);
	}

	/**
	 * Rebuilds data with one row per source row and six columns: source columns 0 to 4 are copied
	 * in order and column 5 gets the action text. fireTableDataChanged is raised after each cell,
	 * so 2 source rows give a 2 by 6 array and 12 change events.
	 */
	private void fillData(String[][] dataSource) {
		this.data = new Object[dataSource.length][this.columnNames.length];
		int row = 0;
		int col = 0;
		for (row = 0; row < dataSource.length; row++) {
			int row_data = 0;
			int col_data = 0;
			this.data[row][col_data] = dataSource[row][row_data];
			fireTableDataChanged();
			row_data++;
			col_data++;
			this.data[row][col_data] = dataSource[row][row_data];

			fireTableDataChanged();
			row_data++;
			col_data++;
			this.data[row][col_data] = dataSource[row][row_data];

			fireTableDataChanged();
			row_data++;
			col_data++;
			this.data[row][col_data] = dataSource[row][row_data];

			fireTableDataChanged();
			row_data++;
			col_data++;
			this.data[row][col_data] = dataSource[row][row_data];

			fireTableDataChanged();
			row_data++;
			col_data++;
			this.data[row][col_data] = StringDecoder.decode(12246);

			fireTableDataChanged();
		}
	}

	public int getRowCount() {
		return this.data.length;
	}

	public int getColumnCount() {
		return this.columnNames.length;
	}

	public Object getValueAt(int row, int column) {
		return this.data[row][column];
	}

	public String getColumnName(int column) {
		return this.columnNames[column];
	}
   }

   class MyMouseAdapter extends MouseAdapter {

	/**
	 * Only delegates to MouseAdapter's empty mouseClicked.
	 */
	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
	}
   }
}
