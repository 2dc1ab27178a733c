/*
 * Shows a two-part Swing panel: the upper half holds four buttons, a hint label and a read-only
 * text area, and the lower half holds either an eight-column read-only table or a status label.
 * The query and count buttons ask for confirmation, send a command through conInteractive and
 * append the reply to the text area, while clear empties it. Refresh fetches lines on the event
 * thread, splits them into rows and rebuilds the lower half. The shared fields lines, tableShown
 * and firstLoad carry state from fetchLines through refresh to updateView and loadModel. Nothing
 * is built unless SDataStore.mode2 is nonzero.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/*
 * Displays the query response as a table
 */
public class DisplayEODStartStatus extends JPanel implements KeyListener, ActionListener {

    private TableModel tableModel;
    private JTable table;
    private JScrollPane tableScroll;
    /**
     * Current rows for the table, either records of seven separated tokens or the single marker
     * StringDecoder.decode(34), which isValidResponse treats as no data.
     */
    private String[] lines;
    /**
     * Set true by loadModel and false by showStatusOnly; updateView branches on it.
     */
    boolean tableShown = false;
    /**
     * Incremented on every refresh that passes isReloading.
     */
    private int updateCount = 0;
    /**
     * Starts true, is cleared once the constructor has built the button panel, and is set again by
     * refresh when a fetch yields zero lines, which blocks the view update.
     */
    private boolean firstLoad = true;
    /**
     * Result of the latest fetchLines call, handed to setLines by refresh.
     */
    private String[] fetched = null;
    private String statusText = "";
    JLabel statusLabel = new JLabel("");
    StringTokenizer tokenizer;
    
    private JButton queryButton;
    private JButton countButton;
    private JButton clearButton;
    private JButton refreshButton;
    private JLabel hintLabel;
    private JTextArea outputArea;
    private JScrollPane outputScroll;
    
     /**
      * One constraints object is reused for every component, so each setting persists for later
      * components until it is overwritten.
      */
     GridBagLayout layout = new GridBagLayout();
	GridBagConstraints constraints = new GridBagConstraints();
    
    JPanel buttonPanel = new JPanel();
    JPanel tablePanel = new JPanel();
    /**
     * Order matters: tableModel must exist before createTable, because applyHeaders looks up the
     * columns by the model's column names.
     */
    public DisplayEODStartStatus() {
        
        // Seeds lines with the marker, so the first createTable call takes the status-only path.
        if (SDataStore.mode2 != 0) {
			 lines = new String[] {StringDecoder.decode(34)};
			
		}
		// With mode2 zero, lines is still null and the constructor returns before adding any child
		// component.
		if (lines == null || lines.length == 0)
			return;
        
		initComponents();
		// Two rows of equal height: the button panel on top and the table panel below.
		setLayout(new GridLayout(2,1));
		add(buttonPanel);
		firstLoad = false;
        
		tableModel = new TableModel();
        createTable();
		tablePanel.setLayout(new BorderLayout());
		add(tablePanel);
        
        if (SDataStore.mode2 != 0)
			statusLabel.setText(StringDecoder.decode(-7695));

    }
    
	public void initComponents()
    {
        queryButton = new JButton(StringDecoder.decode(198611));
        countButton = new JButton(StringDecoder.decode(198622));
        clearButton= new JButton(StringDecoder.decode(100646));
        refreshButton = new JButton(StringDecoder.decode(22063));
        hintLabel = new JLabel(StringDecoder.decode(91534));
        outputArea = new JTextArea();
		outputArea.setEditable(false);
		outputArea.setLineWrap(true);
		outputArea.setWrapStyleWord(true);
		outputScroll = new JScrollPane(outputArea);
		
		
        
        buttonPanel.setLayout(layout);
			// weightx 1.0, set once here, applies to all later components because the constraints
			// object is shared.
			constraints.fill = GridBagConstraints.NONE;
			
			constraints.weightx  = 1.0;
			constraints.gridx = 0;
			constraints.gridy = 1;
			// The first button gets a 20-pixel left inset, and the next buttons use a zero left
			// inset from the following assignment on.
			constraints.insets = new Insets(20, 20, 10, 10);
			layout.setConstraints(queryButton, constraints);
			buttonPanel.add(queryButton);
			
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.insets = new Insets(20, 0, 10, 10);
			layout.setConstraints(countButton, constraints);
			buttonPanel.add(countButton);
			
			constraints.gridx = 2;
			constraints.gridy = 1;
			layout.setConstraints(clearButton, constraints);
			buttonPanel.add(clearButton);
			
			constraints.gridx = 3;
			constraints.gridy = 1;
			layout.setConstraints(refreshButton, constraints);
			buttonPanel.add(refreshButton);
			
			constraints.gridx = 0;
			constraints.gridy = 2;
			// Row 2 holds the hint label at the left edge; the WEST anchor also carries over to
			// the text area, where fill BOTH makes it irrelevant.
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0, 20, 0, 20);
			layout.setConstraints(hintLabel, constraints);
			buttonPanel.add(hintLabel);
			
			constraints.gridx = 0;
			constraints.gridy = 3;
			// The text area spans all four button columns, and weighty 1.0 lets it take the spare
			// vertical space.
			constraints.gridwidth = 4;
			constraints.weighty = 1.0;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.insets = new Insets(0, 20, 20, 20);
			layout.setConstraints(outputScroll, constraints);
			buttonPanel.add(outputScroll);
			
			
			queryButton.addActionListener(this);
			countButton.addActionListener(this);
			clearButton.addActionListener(this);
			refreshButton.addActionListener(this);
			
			// Key presses on the buttons and the text area go to keyPressed, where only Escape is
			// handled.
			queryButton.addKeyListener(this);
			countButton.addKeyListener(this);
			clearButton.addKeyListener(this);
			refreshButton.addKeyListener(this);
			outputArea.addKeyListener(this);
		
	}
        /**
         * Each source is checked in turn, and a click matches at most one branch.
         */
        @Override
        public void actionPerformed(ActionEvent e)
	{
		
        
		if (e.getSource() == queryButton) {
				// Any answer but YES aborts the command, including closing the dialog.
				int success = JOptionPane.showOptionDialog(SDataStore.parentFrame,StringDecoder.decode(198426),StringDecoder.decode(91405), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,null,null,null);
				if (success != JOptionPane.YES_OPTION)
					return;
				String temp = conInteractive.sendCommand(StringDecoder.decode(198461));
				// Appends only the text after the first separator; if there is none, indexOf gives
				// -1, so the substring starts at 0 and the whole reply is appended.
				outputArea.append(temp.substring((temp.indexOf(StringDecoder.decode(4400))+1)));
				// Appends a further decoded string after each reply.
				outputArea.append(StringDecoder.decode(42));
				temp = null;
		}
		if (e.getSource() == countButton) {
				int success = JOptionPane.showOptionDialog(SDataStore.parentFrame,StringDecoder.decode(198472),StringDecoder.decode(91405), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                			null,null,null);
				if (success != JOptionPane.YES_OPTION)
					return;
				String temp = conInteractive.sendCommand(StringDecoder.decode(198507));
				outputArea.append(temp.substring((temp.indexOf(StringDecoder.decode(4400))+1)));
				outputArea.append(StringDecoder.decode(42));
				temp = null;
		}
        if(e.getSource() == clearButton) outputArea.setText("");
		if(e.getSource() == refreshButton) refresh();
	}
        /**
     * Fetches the status lines from the server.
     */
    private String[] fetchLines() {
		
        // Two reply forms are turned into the single marker line, so isValidResponse fails and
        // only the status label is shown.
        String response = conInteractive.sendCommand(StringDecoder.decode(198564));
        // Exact match: sets a fixed status text.
        if (response.equals(StringDecoder.decode(11074))) {
            statusLabel.setText(StringDecoder.decode(198570));
            String[] noData = {StringDecoder.decode(34)};
            return noData;
        }
        if (response.startsWith(StringDecoder.decode(7322))) {
            // The status text is built from a decoded prefix, the part of the reply after its
            // first separator, and a decoded suffix.
            statusLabel.setText(StringDecoder.decode(197634) + response.substring(response.indexOf(StringDecoder.decode(4400))+1) + StringDecoder.decode(149028));
            String[] conError = {StringDecoder.decode(34)};
            return conError;
            
        }
        
        // StringTokenizer skips empty tokens, so consecutive delimiters produce no blank lines,
        // and an empty reply yields a zero-length array.
        tokenizer = new StringTokenizer(response, StringDecoder.decode(4402));
        String[] lines = new String[tokenizer.countTokens()];
        
        int counter = 0;
        while (tokenizer.hasMoreTokens()) {
            lines[counter] = tokenizer.nextToken();
            counter++;
        }
        
        tokenizer = null;
        response = null;
        return lines;
    }
    /**
     * Sets whether the first time load is running.
     * While it is, the view is not updated.
     */
    private void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }
        /**
     * Reloads the data on the event thread.
     */
    public void refresh() {
        // invokeLater queues the fetch and the view update on the event thread, so they run after
        // the current event finishes.
        SwingUtilities.invokeLater(new Runnable() {
           @Override
           public void run() {
              fetched = fetchLines();
              // A zero-length fetch sets firstLoad, so the view and lines stay as they were; the
              // marker replies have length 1 and do update the view.
              if (fetched.length == 0)
                  setFirstLoad(true);
              else
                  setFirstLoad(false);
              if (isReloading()) {
                  updateCount++;
                    setLines(fetched);
                  updateView();
              }
              
           }
        });
    }
    /**
     * Returns true if reloading, false otherwise.
     */
    private boolean isReloading() {
        // Simply the inverse of firstLoad.
        if (firstLoad)
            return false;
        else
            return true;
    }
    /**
     * Creates the table and all components.
     */
    private void createTable() {
        // Cell tooltips come from the row's column-7 value and are shown only on column 7 when
        // that value is non-blank after trimming.
        table = new JTable() {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                Component component = super.prepareRenderer(renderer, row, column);
                ((JComponent) component).setToolTipText(null);
                String text = "";
                try {
                    text = ((String) table.getValueAt(row, 7)).trim();
                } catch (NullPointerException e) {
                    text = "";
                }
                if (text.equals(""))
                    ((JComponent) component).setToolTipText(null);
                else if (column == 7)
                    ((JComponent) component).setToolTipText(text);
                return component;
            }
        };
        // The model must be set before configureTable, because JTable.getColumn in applyHeaders
        // throws IllegalArgumentException for a header name it cannot find.
        table.setModel(tableModel);
        configureTable();
        tableScroll = new JScrollPane(table);
        // Registration lets ToolTipManager show the per-cell tooltips set in prepareRenderer.
        ToolTipManager.sharedInstance().registerComponent(table);
        
        if (isValidResponse()) {
            loadModel();
            tablePanel.add(tableScroll);
			
        } else {
            showStatusOnly();
            repaint();
        }
		
    }
    /**
     * Sets the table lines.
     */
    private void setLines(String[] lines) { this.lines = lines; }
    
    /**
     * Called by refresh() to reload the
     * table with the newly-read data.
     */
    private void updateView() {
		
        // Both branches do the same swap; the tableShown branch also hides the table when the data
        // is invalid.
        if (tableShown) {
            if (isValidResponse()) {
                // The label is removed before it is added again, so it appears only once; the
                // scroll pane, added without a constraint, takes BorderLayout's center.
                tablePanel.remove(statusLabel);
                loadModel();
                tablePanel.add(tableScroll);
                statusLabel.setText(StringDecoder.decode(198518));
                tablePanel.add(statusLabel, StringDecoder.decode(9517));
                table.setVisible(true);
            } else {
                // showStatusOnly clears tableShown, so the next update takes the outer else
                // branch.
                showStatusOnly();
                tablePanel.remove(tableScroll);
                tablePanel.remove(statusLabel);
                tablePanel.add(statusLabel, StringDecoder.decode(5028));
                table.setVisible(false);
            }
        } else {
            if (isValidResponse()) {
                loadModel();
                table.setVisible(true);
                tablePanel.remove(statusLabel);
                tablePanel.add(tableScroll);
                statusLabel.setText(StringDecoder.decode(198518));
                tablePanel.add(statusLabel, StringDecoder.decode(9517));
            } else {
                showStatusOnly();
                tablePanel.remove(tableScroll);
                tablePanel.remove(statusLabel);
                tablePanel.add(statusLabel, StringDecoder.decode(5028));
            }
        }
        // validate is needed after adding and removing children so that the layout is recomputed
        // before the repaint.
        validate();
        repaint();
    }
    
    /**
     * Reloads the table model with the new data.
     */
    private void loadModel() {
        // setRows fires the change events; sizeColumns runs afterwards so that it measures the new
        // cell values.
        tableModel.setRows(lines);
        table.setModel(tableModel);
        sizeColumns();
        tableShown = true;
    }
    
    /**
     * Centers the status label and marks the table as not shown.
     */
    private void showStatusOnly() {
        statusLabel.setHorizontalAlignment(SwingConstants.CENTER);
        tableShown = false;
    }
    /**
     * Returns true if there are no "no data" lines,
     * false otherwise.
     */
    private boolean isValidResponse() {
        // Any line equal to the marker makes the response invalid; for example {marker} gives
        // false, while an empty array gives true.
        boolean isValid = true;
        for (int c=0;c<lines.length;c++) {
            if (lines[c].equals(StringDecoder.decode(34))){
                isValid = false;
                break;
            }
        }
        return isValid;
    }
    private void configureTable() {
	  applyHeaders();
      // Fixed column order keeps view indices equal to model indices, which the renderers rely on
      // when they test columns 0, 2, 3 and 7.
      table.getTableHeader().setReorderingAllowed(false);
      table.setPreferredScrollableViewportSize(new Dimension(750, 300));
      table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	  table.addKeyListener(this);
	}
       /**
        * Each column gets its own renderer, aligned by view column index: columns 0, 2 and 3 to
        * the right and the others to the left.
        */
       private void setColumnRenderer(TableColumn column) {
		column.setCellRenderer(new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
							
				Component component = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				
				if (column == 0 || column == 2 || column ==3)
					((JLabel)component).setHorizontalAlignment(SwingConstants.RIGHT);
				else
					((JLabel)component).setHorizontalAlignment(SwingConstants.LEFT);
				
					return component;
			}
		});
		
	   }
	   
		@Override
		public void keyPressed(KeyEvent ke)
		{
			// Escape disposes the parent frame's noteText, and any exception (for example when it
			// is null) is swallowed; other keys are ignored.
			if(ke.getKeyCode() ==  KeyEvent.VK_ESCAPE) {
				try
				{
					SDataStore.parentFrame.noteText.dispose();
				}
				catch(Exception ex)
				{}
				return; 
			}

		}


		@Override
		public void keyReleased(KeyEvent ke)
		{}

		@Override
		public void keyTyped(KeyEvent ke)
		{}
  
   /**
    * A padding of 2 adds 4 pixels to each column's measured width.
    */
   private void sizeColumns() {
		
		for (int column=0; column < table.getColumnCount(); column++)
			sizeColumn(table, column, 2);
	}
        /**
         * Width is the larger of the header's preferred width and the widest cell's preferred
         * width, plus the padding on both sides; for example header 60, widest cell 85 and pad 2
         * give 89.
         */
        public void sizeColumn(JTable table, int colNo, int pad)
    {
        table.getModel();
        // The cast assumes the table's column model is a DefaultTableColumnModel, which is
        // JTable's default.
        TableColumnModel colModel = (DefaultTableColumnModel)table.getColumnModel();
        TableColumn column = colModel.getColumn(colNo);
        
        int width = 0;
        // Falls back to the header's default renderer when the column has none of its own.
        TableCellRenderer renderer = column.getHeaderRenderer();
        if (renderer == null) {
            renderer = table.getTableHeader().getDefaultRenderer();
        }
        Object label = column.getHeaderValue();
        Component comp = renderer.getTableCellRendererComponent(table, label, false, false, 0, 0);
        width = comp.getPreferredSize().width;
        comp = null;
        
        for (int row = 0; row < table.getRowCount(); row++) {
            TableCellRenderer r = table.getCellRenderer(row, colNo);
            comp = r.getTableCellRendererComponent(table, table.getValueAt(row, colNo), false, false, row, colNo);
            width = Math.max(width, comp.getPreferredSize().width);
            r = null; comp = null;
        }
        column.setPreferredWidth(width +(2*pad));
        
        
    }
	/**
	 * Looks up all eight columns by the same decoded names as TableModel.columnNames and assigns
	 * alignment renderers, then gives every header one shared MultiLineHeaderRenderer. The second
	 * name uses the same decoded string as the refresh button's label. Always returns null.
	 */
	public Object applyHeaders() {
		setColumnRenderer(table.getColumn(StringDecoder.decode(100747)));
		setColumnRenderer(table.getColumn(StringDecoder.decode(22063)));
		  setColumnRenderer(table.getColumn(StringDecoder.decode(100752)));
		  setColumnRenderer(table.getColumn(StringDecoder.decode(100766)));
		  setColumnRenderer(table.getColumn(StringDecoder.decode(5314)));
		  setColumnRenderer(table.getColumn(StringDecoder.decode(-4820)));
		  setColumnRenderer(table.getColumn(StringDecoder.decode(197766)));
		  setColumnRenderer(table.getColumn(StringDecoder.decode(198107)));
		  
		 
		MultiLineHeaderRenderer hdrRenderer = new MultiLineHeaderRenderer();
		
		for (Enumeration e = table.getColumnModel().getColumns(); e.hasMoreElements(); )
			((TableColumn)e.nextElement()).setHeaderRenderer(hdrRenderer);
			hdrRenderer = null;
			return null;
	}
	
	/**
	 * Read-only model with eight named columns; the row count follows the cells array.
	 */
	class TableModel extends AbstractTableModel {

        /**
         * Placeholder data until setRows replaces it; the column count comes from columnNames, not
         * from this array.
         */
        Object cells[][] = { {"", ""}};
         final String columnNames[] = { StringDecoder.decode(100747), StringDecoder.decode(22063), StringDecoder.decode(100752),
		   StringDecoder.decode(100766), StringDecoder.decode(5314), StringDecoder.decode(-4820), StringDecoder.decode(197766), StringDecoder.decode(198107)};

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public int getRowCount() {
            return cells.length;
        }

        @Override
        public String getColumnName(int col) {
            return columnNames[col];
        }

        @Override
        public Object getValueAt(int row, int col) {
            return cells[row][col];
        }

        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        /**
         * Column 0 holds a 1-based row number and columns 1 to 7 hold the first seven tokens of
         * the line; for example, the third line gets "3". A line with fewer than seven tokens
         * makes nextToken throw NoSuchElementException, and extra tokens are ignored.
         */
        private void setRows(String[] rows) {
			cells = new Object[rows.length][8];
			String line = "";
			StringTokenizer tokens = null;
			int counter = 1;
			for (int c=0;c<rows.length;c++) {
			line = rows[c];
				tokens = new StringTokenizer(line, StringDecoder.decode(4400));
				cells[c][0]  = String.valueOf(counter++);
				cells[c][1]  = tokens.nextToken();
				cells[c][2]  = tokens.nextToken();
				cells[c][3]  = tokens.nextToken();
				cells[c][4]  = tokens.nextToken();
				cells[c][5]  = tokens.nextToken();
				cells[c][6]  = tokens.nextToken();
				cells[c][7]  = tokens.nextToken();
				
				// Notifies listeners once per row, inside the loop.
				fireTableDataChanged();
				line = null;
				tokens = null;
			}
			line = null;
			tokens = null;
		}
    }
}
