/*
 * A Swing panel that fetches rows from a server through conInteractive.sendCommand and shows them
 * in a nine-column read-only table, with a grouped header over the last three columns. It also
 * lets the user act on a row by clicking its cells. refresh queues loadData and then refreshLayout
 * on the event thread: loadData fills the shared rows Vector and the noData flag, and
 * refreshLayout either rebuilds the table through buildTable and TableModel.loadRows or shows the
 * message panel. Clicks on the action cells confirm with dialogs, send a command built from the
 * row's cells and the session token, then refresh; clicks on columns 3 or 5 load a linked panel
 * and switch to its tab.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Listens for the refresh button's clicks and for key presses on both the button and the table.
 */
public class DisplayCurrencySquareOff extends JPanel implements ActionListener,KeyListener
{
	/**
	 * One model instance is kept for the panel's lifetime, and each rebuild reloads its data
	 * through loadRows.
	 */
	private TableModel tableModel;
	private JTable	   table;
	private boolean    tableBuilt=false;
	/**
	 * Written by loadData and read by refreshLayout to choose between the table and the message
	 * panel.
	 */
	private boolean	   noData=false;
	private JTabbedPane tabbedPane;
	/**
	 * Built once, with its label added in the constructor, and re-added by showMessage whenever
	 * noData is true.
	 */
	private JPanel     messagePanel=new JPanel();
	private JPanel     toolbarPanel;
	/**
	 * Linked panels whose loaders are called when a row's column 5 or column 3 cell is clicked.
	 */
	DisplayCurrencyOpenPositionSqrOff openPositionPanel;
	DisplayCurrencyOutstandingSqrOff outstandingPanel;
	/**
	 * Set by the clicked action column and sent as the third field of the command.
	 */
	private String     actionType;

	/**
	 * Taken from columns 0 and 1 of the clicked row and shared by all click branches.
	 */
	private String     recordId;
	private String     recordName;
	/**
	 * Copied once when the panel is created, so later changes to SDataStore.sessionToken are not
	 * seen by commands sent from this panel.
	 */
	private String	   sessionToken=SDataStore.sessionToken; 
	private String	   recordType="";
	private String	   recordStatus="";
	/**
	 * Parsed from column 3 only in the column 7 branch.
	 */
	private int		   quantity=0;
	JButton refreshButton=new JButton(StringDecoder.decode(12061));
	/**
	 * Raw row strings from the last loadData, each later split by loadRows into one table row.
	 */
	private Vector rows;

/********************************** CONSTRUCTOR ******************************/

	public DisplayCurrencySquareOff(JTabbedPane tabbedPane,DisplayCurrencyOpenPositionSqrOff openPosition,DisplayCurrencyOutstandingSqrOff outstanding)
	{
		this.tabbedPane=tabbedPane;
		tableModel=new TableModel();
		this.openPositionPanel=openPosition;
		this.outstandingPanel=outstanding;

		 // Toolbar with 10 pixel horizontal and 5 pixel vertical gaps between components.
		 toolbarPanel   = new JPanel(new FlowLayout(FlowLayout.CENTER,10,5));		
		 toolbarPanel.add(refreshButton);
		 refreshButton.addActionListener(this);
		 // The key listener lets Enter on the button refresh through doClick and Escape hide the
		 // panel.
		 refreshButton.addKeyListener(this);		 	 		
		 
		 this.setLayout(new BorderLayout());
		 this.add(toolbarPanel,StringDecoder.decode(9517));
		 // The label is added only once, and showMessage reuses this panel on every no-data
		 // refresh.
		 messagePanel.add(new JLabel(StringDecoder.decode(-7387)));
		 // The first load is queued, so until the event thread runs it the panel shows only the
		 // toolbar.
		 refresh();
	}

	/**
	 * removeAll drops the previous scroll pane or message panel before the toolbar is re-added.
	 * Without revalidate the container would keep its old layout after its children are swapped.
	 */
	private void refreshLayout(){
		if(!noData){
			this.removeAll();
			this.add(toolbarPanel,StringDecoder.decode(9517));
			buildTable();
		}
		else{
			this.removeAll();
			this.add(toolbarPanel,StringDecoder.decode(9517));
			showMessage();
		}
		this.revalidate();
	}

	private void showMessage(){
		this.add(messagePanel,StringDecoder.decode(9523));
	}
	
	/**
	 * Both steps run together in one Runnable on the event thread, so loadData's server call runs
	 * there, and rows and noData are always set before refreshLayout reads them.
	 */
	public void refresh(){
		Runnable refreshTable=new Runnable(){
			public void run(){
				loadData();
				refreshLayout();
			}
		};
		SwingUtilities.invokeLater(refreshTable);
	}

	public void actionPerformed(ActionEvent ae)
	{
		// Only the refresh button is registered with this listener.
		if(ae.getSource()==refreshButton) 
		{ 	
			refresh();
		}
	}
	
	/**
	 * Enter goes through doClick, so it follows the same path as a mouse click and ends in
	 * actionPerformed. Because the table also gets this listener, Enter pressed in the table
	 * refreshes too.
	 */
	public void keyPressed(KeyEvent e) {
		int key=e.getKeyCode();
		if(key==e.VK_ESCAPE){
			try{
				this.setVisible(false);		
			}catch(Exception ex){
				SDataStore.logger.error(StringDecoder.decode(4404),ex);
			}
		}
		else if (key==e.VK_ENTER ){
			refreshButton.doClick();
		}
		
	}
	public void keyTyped(KeyEvent e) {}
	public void keyReleased(KeyEvent e) {}
		
	/**
	 * rows is reset first, so a no-data or error reply leaves it empty. Any other reply is split
	 * on a row delimiter; for example, a reply with three non-empty segments yields three entries.
	 * StringTokenizer skips empty tokens, so back-to-back delimiters add no blank rows.
	 */
	private void loadData(){
		rows=new Vector();
		String cmd="";
		cmd=StringDecoder.decode(164576);
		String response=conInteractive.sendCommand(cmd);
		if(response.startsWith(StringDecoder.decode(11074)))
			noData=true;
		else if(response.startsWith(StringDecoder.decode(7322))){
			// The error text is everything after the first field separator. If there is no
			// separator, indexOf gives -1, +1 gives 0, and the whole reply is shown.
			JOptionPane.showMessageDialog(this,response.substring(response.indexOf(StringDecoder.decode(4400))+1),StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
			noData=true;
			cmd=null;
		}
		else{
			StringTokenizer stk=new StringTokenizer(response,StringDecoder.decode(4402));
			while(stk.hasMoreTokens())
				rows.add(stk.nextToken());
			noData=false;
		}
	}

/************************************ BUILD TABLE ***********************************/

	private void buildTable()
	{
		tableBuilt=true;
		// The data must be loaded before setModel below, so the model is sized to rows when the
		// table first asks for it.
		tableModel.loadRows();
		
		// Header creation is overridden so the header is a GroupableTableHeader, which
		// groupColumns casts to.
		table=new JTable(){
			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}
			// Every cell gets its own text as a tooltip. Columns 3, 5, 6, 7 and 8 are drawn as
			// raised grey buttons; in the other columns the selected row is green and the rest are
			// white. The renderer component is shared between cells, so the background is set in
			// both branches to keep one cell's colour from carrying over to the next.
			public Component prepareRenderer(TableCellRenderer renderer,int Index_row, int Index_col) {
				Component comp = super.prepareRenderer(renderer, Index_row, Index_col);
				((JComponent)comp).setToolTipText(cellValue(Index_row,Index_col));
				// These are the same five columns that the mouse-move handler gives a hand cursor.
				if(Index_col==3 || Index_col==5 || Index_col==6 || Index_col==7 || Index_col==8){
					((JComponent)comp).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,new Color(255,255,255),new Color(142,142,142),new Color(142,142,142),new Color(206,207,206)));
					comp.setBackground((new Color(206, 207, 206)));
					comp.setForeground(Color.black);
					// super.prepareRenderer resets a DefaultTableCellRenderer's font to the table
					// font, so the size does not shrink with each call; a 12 point font is drawn
					// at 11 every time.
					Font font = comp.getFont();
					int fontSize = font.getSize() - 1;
					Font newFont = new Font(font.getFamily(), font.getStyle(), fontSize);
					comp.setFont(newFont);
				}else{
					if (table.getSelectedRow()==Index_row)
						comp.setBackground(Color.green);
					else
						comp.setBackground(Color.white);
				}
				return comp;
			}
		};	
		
		table.addKeyListener(this);
		table.setModel(tableModel);
		// The model has to be set first, because the table creates its nine columns from it and
		// groupColumns looks up columns 6 to 8.
		groupColumns(table);
		// Column positions must stay fixed because rendering, cursor and click code all use
		// hard-coded view column indices.
		table.getTableHeader().setReorderingAllowed(false); // one cannot change the column order
	
		// Only columns 0 to 5 are sized, so columns 6 to 8 keep the default preferred width.
		TableColumnModel  cModel        = table.getColumnModel();
		cModel.getColumn(0).setPreferredWidth(15);
		cModel.getColumn(1).setPreferredWidth(10);
		cModel.getColumn(2).setPreferredWidth(50);
		cModel.getColumn(3).setPreferredWidth(70);
		cModel.getColumn(4).setPreferredWidth(30);
		cModel.getColumn(5).setPreferredWidth(50);

		// The action cells hold fixed labels written by loadRows, so comparing the clicked cell's
		// text with the same decoded constants tells which of columns 6, 7 or 8 was clicked.
		MouseAdapter listMouseListener=new MouseAdapter(){	
		 	public void mouseClicked(MouseEvent e)
        	{
		 		int x 					= e.getX();
		 		int y 					= e.getY();
		 		int columnIndexUnderMouse = columnAt(x,y);
		 		int rowIndexUnderMouse = rowAt(x,y);
		 		String colName          = cellValue(rowIndexUnderMouse,columnIndexUnderMouse);
		 		String recId=(String)table.getValueAt(rowIndexUnderMouse,0);

        			// A tab with the same title is removed before it is added again, so the log
        			// tab always shows the clicked record before it is selected.
        			if(colName.equals(StringDecoder.decode(-6785))){
        				String status=cellValue(0,7);
        				if (status != null) {
        					if (tabbedPane.indexOfTab(StringDecoder.decode(-6776))==-1) {
        						tabbedPane.addTab(StringDecoder.decode(-6776),new DisplayCurrencySqrOffViewLog(recId));
        					} else {
        						tabbedPane.remove(tabbedPane.indexOfTab(StringDecoder.decode(-6776)));
        						tabbedPane.addTab(StringDecoder.decode(-6776),new DisplayCurrencySqrOffViewLog(recId));
        					}
        					tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(StringDecoder.decode(-6776)));
        				}
        				status=null;
        		 }
        			// The row's type decides the flow. One type is refused with a message. The
        			// others go through a confirm dialog and a password dialog, then send a
        			// command made of a prefix, the id, the token, the action type, the name and a
        			// suffix that differs between the two branches below. Fields are joined with
        			// the same separator loadRows splits on.
        			if(colName.equalsIgnoreCase(StringDecoder.decode(-6767))){
        				recordType = cellValue(rowIndexUnderMouse,2);
        				recordId = cellValue(rowIndexUnderMouse,0);
        				recordName = cellValue(rowIndexUnderMouse,1);
        				actionType=StringDecoder.decode(4849);
        				if (recordType.equalsIgnoreCase(StringDecoder.decode(-5550))) {
        					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-6749)+recordId+StringDecoder.decode(-6710));
        					return;
        				}
        				if(recordType.equalsIgnoreCase(StringDecoder.decode(-6639))){
        					int confirmation = JOptionPane.showConfirmDialog(SDataStore.parentFrame,
        							StringDecoder.decode(-6627)+recordId+StringDecoder.decode(-6583), StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
        					// Cancelling or closing the dialog skips the command.
        					if (confirmation==JOptionPane.OK_OPTION)
        					{
        						try {
        							PasswordConfirmationDialog pcDialog = new PasswordConfirmationDialog(StringDecoder.decode(-6578));
        							pcDialog.pack();
        							pcDialog.setLocationRelativeTo(SDataStore.parentFrame);
        							pcDialog.setVisible(true);
        							if (!pcDialog.isConfirmed())
        								return;
        						} catch (Exception ex) {
        							// An exception from the dialog is only logged; the return
        							// happens only when the dialog reports no confirmation, so
        							// execution continues to the command.
        							SDataStore.logger.log(StringDecoder.decode(4404)+ex.toString());
        						}
        						String cmd=StringDecoder.decode(164582)+recordId+StringDecoder.decode(4400)+sessionToken+StringDecoder.decode(4400)+actionType+StringDecoder.decode(4400)+recordName+StringDecoder.decode(-6532);
        						String response=conInteractive.sendCommand(cmd);
        						// When the reply has no separator, indexOf returns -1 and the
        						// whole reply becomes the text.
        						String resText=response.substring(response.indexOf(StringDecoder.decode(4400))+1);
        						if(response.startsWith(StringDecoder.decode(7322)))
        							JOptionPane.showMessageDialog(SDataStore.parentFrame,resText,StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
        						else if(response.startsWith(StringDecoder.decode(-6529)))
        							JOptionPane.showMessageDialog(SDataStore.parentFrame,resText);
        						// The table reloads whatever the reply, including replies that
        						// match neither prefix and so show no dialog.
        						refresh();
        					}
        				}else if(recordType.equalsIgnoreCase(StringDecoder.decode(-6526)) || recordType.equalsIgnoreCase(StringDecoder.decode(-6516))){
        					// Both branches overwrite -1; only the message suffix differs between
        					// the two types.
        					int confirmation = -1;        					
        					if (recordType.equalsIgnoreCase(StringDecoder.decode(-6526))) {
        						confirmation = JOptionPane.showConfirmDialog(SDataStore.parentFrame,
        								StringDecoder.decode(-6749)+recordId+StringDecoder.decode(-6508), StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
        					} else {
        						confirmation = JOptionPane.showConfirmDialog(SDataStore.parentFrame,
        								StringDecoder.decode(-6749)+recordId+StringDecoder.decode(-6430), StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
        					}
        					if (confirmation==JOptionPane.OK_OPTION)
        					{
        						try {
        							PasswordConfirmationDialog pcDialog = new PasswordConfirmationDialog(StringDecoder.decode(-6578));
        							pcDialog.pack();
        							pcDialog.setLocationRelativeTo(SDataStore.parentFrame);
        							pcDialog.setVisible(true);
        							if (!pcDialog.isConfirmed())
        								return;
        						} catch (Exception ex) {
        							SDataStore.logger.log(StringDecoder.decode(4404)+ex.toString());
        						}
        						String cmd=StringDecoder.decode(164582)+recordId+StringDecoder.decode(4400)+sessionToken+StringDecoder.decode(4400)+actionType+StringDecoder.decode(4400)+recordName+StringDecoder.decode(24492);
        						String response=conInteractive.sendCommand(cmd);
        						String resText=response.substring(response.indexOf(StringDecoder.decode(4400))+1);
        						if(response.startsWith(StringDecoder.decode(7322)))
        							JOptionPane.showMessageDialog(SDataStore.parentFrame,resText,StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
        						else if(response.startsWith(StringDecoder.decode(-6529)))
        							JOptionPane.showMessageDialog(SDataStore.parentFrame,resText);
        						refresh();
        					}
        				}
        			}
        			// Checks run in order: a blocked type, a blocked status, and two types refused
        			// while quantity is above zero, all before any dialog. For example, a row of
        			// the type matched in the first quantity check with quantity 5 stops at that
        			// message, while the same row with quantity 0 goes on to the status checks.
        			if( colName.equals(StringDecoder.decode(-6362) )){
        				recordType=cellValue(rowIndexUnderMouse,2);
        				// parseInt throws NumberFormatException if column 3 is not a whole number,
        				// and this happens before any of the checks.
        				quantity=Integer.parseInt(cellValue(rowIndexUnderMouse,3));
        				recordStatus=cellValue(rowIndexUnderMouse,4);
        				recordId = cellValue(rowIndexUnderMouse,0);
        				recordName = cellValue(rowIndexUnderMouse,1);
        				actionType=StringDecoder.decode(4898);

        				if (recordType.equalsIgnoreCase(StringDecoder.decode(-5550))) {
        					JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-6350));
        					return;
        				}
        				
        				if (recordStatus.equalsIgnoreCase(StringDecoder.decode(-5550))) {
        					JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(164589)+recordId+StringDecoder.decode(164649));
        					return;
        				}
        				
        				if(recordType.equalsIgnoreCase(StringDecoder.decode(-6639)) && quantity>0){
        					JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-6183));
        					return;
        				}
        				if(recordType.equalsIgnoreCase(StringDecoder.decode(-6516)) && quantity>0){
        					JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-6183));
        					return;
        				}

        				// The flow here mirrors the column 6 one, but it branches on the row's
        				// status rather than its type and uses the action type set above.
        				if(recordStatus.equalsIgnoreCase(StringDecoder.decode(-6639))){
        					int confirmation = JOptionPane.showConfirmDialog(SDataStore.parentFrame,
        							StringDecoder.decode(-6104)+recordId+StringDecoder.decode(-6055), StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
        					if (confirmation==JOptionPane.OK_OPTION)
        					{
        						try {
        							PasswordConfirmationDialog pcDialog = new PasswordConfirmationDialog(StringDecoder.decode(-6578));
        							pcDialog.pack();
        							pcDialog.setLocationRelativeTo(SDataStore.parentFrame);
        							pcDialog.setVisible(true);
        							if (!pcDialog.isConfirmed())
        								return;
        						} catch (Exception ex) {
        							SDataStore.logger.log(StringDecoder.decode(4404)+ex.toString());
        						}
        						String cmd=StringDecoder.decode(164582)+recordId+StringDecoder.decode(4400)+sessionToken+StringDecoder.decode(4400)+actionType+StringDecoder.decode(4400)+recordName+StringDecoder.decode(-6532);
        						String response=conInteractive.sendCommand(cmd);
        						String resText=response.substring(response.indexOf(StringDecoder.decode(4400))+1);
        						if(response.startsWith(StringDecoder.decode(7322)))
        							JOptionPane.showMessageDialog(SDataStore.parentFrame,resText,StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
        						else if(response.startsWith(StringDecoder.decode(-6529)))
        							JOptionPane.showMessageDialog(SDataStore.parentFrame,resText);
        						refresh();
        					}
        				}else if(recordStatus.equalsIgnoreCase(StringDecoder.decode(-6526)) || recordStatus.equalsIgnoreCase(StringDecoder.decode(-6516))){
        					int confirmation = -1;        					
        					if (recordStatus.equalsIgnoreCase(StringDecoder.decode(-6526))) {
        						confirmation = JOptionPane.showConfirmDialog(SDataStore.parentFrame,
        								StringDecoder.decode(-6051)+recordId+StringDecoder.decode(-6007), StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
        					} else {
        						confirmation = JOptionPane.showConfirmDialog(SDataStore.parentFrame,
        								StringDecoder.decode(-6051)+recordId+StringDecoder.decode(-5906), StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE);
        					}
        					if (confirmation==JOptionPane.OK_OPTION)
        					{
        						try {
        							PasswordConfirmationDialog pcDialog = new PasswordConfirmationDialog(StringDecoder.decode(-6578));
        							pcDialog.pack();
        							pcDialog.setLocationRelativeTo(SDataStore.parentFrame);
        							pcDialog.setVisible(true);
        							if (!pcDialog.isConfirmed())
        								return;
        						} catch (Exception ex) {
        							SDataStore.logger.log(StringDecoder.decode(4404)+ex.toString());
        						}
        						String cmd=StringDecoder.decode(164582)+recordId+StringDecoder.decode(4400)+sessionToken+StringDecoder.decode(4400)+actionType+StringDecoder.decode(4400)+recordName+StringDecoder.decode(24492);
        						String response=conInteractive.sendCommand(cmd);
        						String resText=response.substring(response.indexOf(StringDecoder.decode(4400))+1);
        						if(response.startsWith(StringDecoder.decode(7322)))
        							JOptionPane.showMessageDialog(SDataStore.parentFrame,resText,StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
        						else if(response.startsWith(StringDecoder.decode(-6529)))
        							JOptionPane.showMessageDialog(SDataStore.parentFrame,resText);
        						refresh();
        					}
        				}
        			}else if (columnIndexUnderMouse==3){
        					String segKey=cellValue(rowIndexUnderMouse,0);
        					outstandingPanel.searchField.setText("");
        					outstandingPanel.loadCurrency(segKey);
        					tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(StringDecoder.decode(-8059)));        			
        			}else if (columnIndexUnderMouse==5){
           					String symKey=cellValue(rowIndexUnderMouse,0);
        					// Three fields on the open-position panel are cleared before it loads
        					// the row's id, and then its tab is selected by title.
        					openPositionPanel.headerField.setText("");
        					openPositionPanel.valueField.setText("");
        					openPositionPanel.textField.setText("");
        					openPositionPanel.loadSegment(symKey);
        					tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(StringDecoder.decode(-8032)));
			}
		    recId=null;colName        = null;
				
		}
		};

		table.addMouseMotionListener(new MouseMotionAdapter(){
			public void mouseMoved(MouseEvent e){
		 		int x 					= e.getX();
		 		int y 					= e.getY();
		 		int columnIndexUnderMouse = columnAt(x,y);
		 		int rowIndexUnderMouse  = rowAt(x,y);
		 		try{
		 			// columnAtPoint returns -1 outside all columns, which falls through to the
		 			// default cursor.
		 			if(columnIndexUnderMouse==3 || columnIndexUnderMouse==5 || columnIndexUnderMouse==6 || columnIndexUnderMouse==7 || columnIndexUnderMouse==8)
		 				table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		 			else
		 				table.setCursor(Cursor.getDefaultCursor());
		 		}catch(Exception ex){
		 			SDataStore.logger.error(StringDecoder.decode(4404),ex);
		 		}
		 	}
		});	
		
		table.addMouseListener(listMouseListener);
		JScrollPane scroller=new JScrollPane(table);
		scroller.setPreferredSize(new Dimension(900,400));
		// This scroll pane takes the place of the earlier one, because refreshLayout called
		// removeAll before buildTable.
		this.add(scroller,StringDecoder.decode(9523));
	}

	/**
	 * The JLabel cast holds because DefaultTableCellRenderer extends JLabel; each of the three
	 * action columns gets its own centring renderer.
	 */
	private void centerColumn( TableColumn column ){
		TableCellRenderer renderer = new DefaultTableCellRenderer() {			
			public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int vColIndex) {
				Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, vColIndex);
				cellValue(rowIndex,vColIndex);
				((JLabel)c).setHorizontalAlignment( SwingConstants.CENTER );
				return c;
			} 
			};
			column.setCellRenderer( renderer );
	} 
	
	/**
	 * rowAtPoint returns -1 when the point is below the last row.
	 */
	private int rowAt(int x,int y){
 		return table.rowAtPoint(new Point(x,y));
 	}
 
	private int columnAt(int x,int y){
 		return table.columnAtPoint(new Point(x,y));
 	}
 
 	/**
 	 * Reads through the table using view indices; every model cell is a String, since loadRows
 	 * stores only tokens and decoded labels.
 	 */
 	private String cellValue(int r,int c){
 		return (String)table.getValueAt(r,c);
 	}
 	
	/**
	 * Puts the three action columns under one group label in the header and centres their text.
	 * The cast relies on the overridden createDefaultTableHeader.
	 */
	private void groupColumns(JTable table) {
		TableColumnModel mod = table.getColumnModel();
		ColumnGroup group=new ColumnGroup(StringDecoder.decode(9665));
		group.addChild(mod.getColumn(6));
		group.addChild(mod.getColumn(7));
		group.addChild(mod.getColumn(8));	
		centerColumn( mod.getColumn(6));  
		centerColumn( mod.getColumn(7));  
		centerColumn( mod.getColumn(8));
		GroupableTableHeader head = (GroupableTableHeader)table.getTableHeader();
		head.addColumnGroup(group);
	}

/**************************** TABLE MODEL ***********************************/

	class TableModel extends AbstractTableModel{
		/**
		 * Null until the first loadRows, which buildTable runs before the table is given this
		 * model.
		 */
		Object data[][]=null;
		/**
		 * The last three columns share one name, so they show the same text under the group label.
		 */
		final String[] columnNames=
		{
			StringDecoder.decode(-7894),
			StringDecoder.decode(5314),
			StringDecoder.decode(164496),
			StringDecoder.decode(164516),
			StringDecoder.decode(164541),
			StringDecoder.decode(164556),
			StringDecoder.decode(2557),
			StringDecoder.decode(2557),
			StringDecoder.decode(2557)
		};
		/**
		 * Builds one table row per raw string: its first six tokens, split on the field separator,
		 * fill columns 0 to 5, and columns 6 to 8 get the fixed action labels. For example, two
		 * raw rows with six fields each give a 2 by 9 array.
		 */
		private void loadRows(){
			data=new Object[rows.size()][columnNames.length];
			int count=0;
			for(int i=0;i<rows.size();i++){
				StringTokenizer stk=new StringTokenizer((String)rows.elementAt(i),StringDecoder.decode(4400));
				while(stk.hasMoreTokens()){
					data[count][0]=stk.nextToken();
					data[count][1]=stk.nextToken();
					data[count][2]=stk.nextToken();
					data[count][3]=stk.nextToken();
					data[count][4]=stk.nextToken();
					data[count][5]=stk.nextToken();
					data[count][6]=StringDecoder.decode(-6767);
					data[count][7]=StringDecoder.decode(-6362);
					data[count][8]=StringDecoder.decode(-6785);
					count++;
				}
			}
			// Tells the table listeners to reread every row and column.
			super.fireTableDataChanged();
		}
		public int getColumnCount(){
			return columnNames.length;
		}
		public int getRowCount(){
			return data.length;
		}
		public String getColumnName(int col){
			return columnNames[col];
		}
		public Object getValueAt(int row,int col){
			return data[row][col];
		}
		/**
		 * Null values are ignored, and since isCellEditable always returns false the table never
		 * calls this through editing.
		 */
		public void setValueAt(Object value,int row,int col){
			if(value!=null){
				data[row][col]=value;
				fireTableCellUpdated(row,col);  
			}
		}
		public boolean isCellEditable(int row,int col){
			return false;
		}
	}
}
