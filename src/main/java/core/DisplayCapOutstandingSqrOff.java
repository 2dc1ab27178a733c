/*
 * Swing panel where the user picks a code, types an amount and chooses one of three type options,
 * then sends one command built from them through conInteractive.sendCommand and shows the reply as
 * a nine-column read-only table. The query method defers fetchRecords and refreshView to the Swing
 * event thread. fetchRecords splits the reply into the shared records vector and sets the noData
 * and inputInvalid flags. refreshView reads those flags to build a table or show the message
 * panel, and the inner TableModel turns records into rows when buildTable calls loadRows. The
 * export button is enabled only after a reply with rows, and it writes the current table through
 * JTable2CSV.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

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
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayCapOutstandingSqrOff extends JPanel implements ActionListener 
{
	/**
	 * One model instance serves every query; loadRows replaces its rows array each time a table is
	 * built.
	 */
	private TableModel tableModel;
	private JTable table;
	private boolean tableBuilt=false;
	/**
	 * Set by fetchRecords when the reply carries the no-data or error prefix; refreshView then
	 * shows messagePanel instead of a table.
	 */
	private boolean noData=false;
	/**
	 * True only when the amount text exceeds 30 characters; query then skips refreshView, so the
	 * previous table or message stays on screen.
	 */
	private boolean inputInvalid=false;
	private JPanel titlePanel;
	private JLabel titleLabel=new JLabel(StringDecoder.decode(-7695));
	private JPanel messagePanel=new JPanel();
	JLabel codeLabel=new JLabel(StringDecoder.decode(-7668));
	JComboBox codeCombo;
	JLabel amountLabel=new JLabel(StringDecoder.decode(-7618));
	JTextField amountField;
	JLabel typeLabel=new JLabel(StringDecoder.decode(-5297));
	JComboBox typeCombo;
	JLabel noteLabel=new JLabel(StringDecoder.decode(-5251));
	JButton queryButton=new JButton(StringDecoder.decode(12061));
	JButton exportButton=new JButton(StringDecoder.decode(12259));
	JPanel inputPanel;
	JScrollPane scrollPane;	
	/**
	 * Code passed to query; one particular value means "use whatever codeCombo currently shows".
	 */
	String requestedCode="";
	String selectedCode="";
	/**
	 * One string per table row, split from the latest reply and read by TableModel.loadRows.
	 */
	private Vector records;
	private SimpleDateFormat dateFormat=new SimpleDateFormat(StringDecoder.decode(26011));
	/**
	 * Starts as SDataStore.mailHost; the constructor strips a pattern from it, and exportToCsv
	 * puts it in the file title.
	 */
	String reportName=SDataStore.mailHost;
	private JTable2CSV csvExporter;
	
	public DisplayCapOutstandingSqrOff(String clientId)
	{
		// replaceAll treats its first argument as a regular expression, not literal text.
		reportName=reportName.replaceAll(StringDecoder.decode(5391),"");
		
		tableModel=new TableModel();
		codeCombo=new JComboBox();
		// codeCombo must exist before loadCodes fills it.
		loadCodes();
		amountField=new JTextField(10);
		typeCombo=new JComboBox();
		typeCombo.addItem(StringDecoder.decode(4849));
		typeCombo.addItem(StringDecoder.decode(4839));
		typeCombo.addItem(StringDecoder.decode(26723));	
		
		inputPanel=new JPanel(new FlowLayout(FlowLayout.CENTER,10,5));
		titlePanel=new JPanel();
		titlePanel.add(titleLabel);
		inputPanel.add(codeLabel);
		inputPanel.add(codeCombo);
		inputPanel.add(amountLabel);
		inputPanel.add(amountField);		
		inputPanel.add(typeLabel);
		inputPanel.add(typeCombo);
		inputPanel.add(queryButton);	
		inputPanel.add(exportButton);
		inputPanel.add(new JLabel(StringDecoder.decode(-7397)));
		inputPanel.add(noteLabel);
		
		exportButton.addActionListener(this);
		// Stays disabled until fetchRecords receives rows, so an empty or missing table is never
		// exported.
		exportButton.setEnabled(false);
		queryButton.addActionListener(this);		
		messagePanel.add(new JLabel(StringDecoder.decode(-7387)));
		
		setLayout(new BorderLayout());		
		// Only the input row is shown until the first query completes.
		add(inputPanel,StringDecoder.decode(9517));		
	}

	/**
	 * Fills codeCombo from SDataStore.secondaryHost: a value holding two codes joined by the
	 * delimiter yields two items, and a value without it becomes a single item, even if empty.
	 */
	private void loadCodes()
	{
		// the code list is either a single code or several codes joined by a delimiter
		if(SDataStore.secondaryHost.indexOf(StringDecoder.decode(4400))!=-1)
		{
			StringTokenizer sTok=new StringTokenizer(SDataStore.secondaryHost,StringDecoder.decode(4400));
			
			while(sTok.hasMoreTokens())
				codeCombo.addItem(sTok.nextToken());
			
			sTok=null;

		}
		else
			codeCombo.addItem(SDataStore.secondaryHost);
		
	}
	
	private void refreshView()
	{
		// Every child is removed and the input row re-added, so the old table or message is
		// replaced rather than stacked below.
		removeAll();
		add(inputPanel,StringDecoder.decode(9517));
		
		if(!noData)
			buildTable();
		else
		{
			exportButton.setEnabled(false);
			showMessagePanel();
		}
					
		
		// revalidate and repaint are needed after swapping children, or the old layout stays
		// visible.
		revalidate();
		repaint();
	}
	
	private void showMessagePanel()
	{
		add(messagePanel,StringDecoder.decode(9523));		
	}
	
	/**
	 * Other panels may call this with a specific code. invokeLater runs the fetch and the refresh
	 * on the event thread after pending events, so dialogs and component changes happen there.
	 */
	public void query(String clientId)
	{
		requestedCode=clientId;
		
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				fetchRecords();
				if(!inputInvalid)
					refreshView();
					
			}
			
		});
		
	}
	
	private void fetchRecords()
	{
		inputInvalid=false;
		
		// Only the sentinel code falls back to the combo selection; any other code is used as
		// given.
		if(requestedCode.equals(StringDecoder.decode(2752)))
			selectedCode=(String)codeCombo.getSelectedItem();
		else
			selectedCode=requestedCode;		
		
		// Keeps the combo in step with the code actually queried when it came from outside.
		codeCombo.setSelectedItem(selectedCode);			
		
		String input=amountField.getText().trim();
		String selectedItem=(String)typeCombo.getSelectedItem();
		
		// Amounts longer than 30 characters are rejected with a dialog, and an empty amount is
		// replaced by a default token before sending.
		if(input.length()>30)
		{
			JOptionPane.showMessageDialog(this,StringDecoder.decode(-7807),StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
			inputInvalid=true;
			amountField.requestFocus();
			
			return;
		}
		else if(input.equals(""))
				input=StringDecoder.decode(4759);
		
		// Cleared before the request so an error or no-data reply leaves no stale records.
		records=new Vector();
		
		
		// The command is a prefix, then code, amount and type joined by the same delimiter; the
		// reply's prefix decides the branch below.
		String response=conInteractive.sendCommand(StringDecoder.decode(-5052)+selectedCode+StringDecoder.decode(4400)+input+StringDecoder.decode(4400)+selectedItem);
				
		if(response.startsWith(StringDecoder.decode(11074)))
		{
			noData=true;
			exportButton.setEnabled(false);
			return;
		}
		else if(response.startsWith(StringDecoder.decode(7322)))
		{
			// the error text follows the first delimiter
			JOptionPane.showMessageDialog(this,response.substring(response.indexOf(StringDecoder.decode(4400))+1),StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
			noData=true;
			exportButton.setEnabled(false);
			return;
		}
		else
		{		
			// Rows are split on a different delimiter than the fields inside a row, which loadRows
			// splits later.
			StringTokenizer sTok=new StringTokenizer(response,StringDecoder.decode(4402));
			exportButton.setEnabled(true);
			
			while(sTok.hasMoreTokens())
			{
				records.add(sTok.nextToken());
			}
			
			noData=false;
		}
				
		
	}
	
	/**
	 * A fresh JTable is created for every successful query. The prepareRenderer override puts each
	 * cell's own text in its tooltip, so narrow columns can still be read on hover.
	 */
	private void buildTable()
	{
		tableBuilt=true;
		
		tableModel.loadRows();
		
		table=new JTable()
		{
			public Component prepareRenderer(TableCellRenderer renderer,int rowIndex,int vColIndex)
			{
				Component c=super.prepareRenderer(renderer,rowIndex,vColIndex);
				((JComponent)c).setToolTipText(getCellText(rowIndex,vColIndex));
				return c;
			}
		};
		table.setModel(tableModel);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setupColumnRenderers();
		table.getTableHeader().setReorderingAllowed(false);
		TableColumnModel tcm=table.getColumnModel();
		// Indexes 0 to 8 follow columnNames order, which holds because header reordering is
		// disabled above.
		tcm.getColumn(0).setPreferredWidth(40);
		tcm.getColumn(1).setPreferredWidth(20);
		tcm.getColumn(2).setPreferredWidth(50);
		tcm.getColumn(3).setPreferredWidth(50);	
		tcm.getColumn(4).setPreferredWidth(20);
		tcm.getColumn(5).setPreferredWidth(20);
		tcm.getColumn(6).setPreferredWidth(5);
		tcm.getColumn(7).setPreferredWidth(5);
		tcm.getColumn(8).setPreferredWidth(30);
		
		scrollPane=new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(900,400));
		add(scrollPane,StringDecoder.decode(9523));
		ToolTipManager.sharedInstance().registerComponent(table);
	}
	
	/**
	 * The query button passes the current combo selection, so fetchRecords uses it directly
	 * instead of the sentinel path.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getSource()==queryButton)
		{
			query((String)codeCombo.getSelectedItem());
		}
		else if(ae.getSource()==exportButton)
		{
			exportToCsv();
		}
	}
	
	/**
	 * The file title combines reportName and the current time formatted with dateFormat. Any
	 * exception is shown in a dialog and logged, not propagated.
	 */
	public void exportToCsv()
	{
		try
		{
			Date now=new Date();
			
			final String DocumentTitle=StringDecoder.decode(-5077)+reportName+StringDecoder.decode(20666)+this.dateFormat.format(now)+StringDecoder.decode(10665);
			
			this.csvExporter=new JTable2CSV(table);			
			this.csvExporter.export(DocumentTitle,SDataStore.mainFrame);
		}
		catch(Exception e)
		{
			JOptionPane.showMessageDialog(SDataStore.mainFrame,StringDecoder.decode(10773),StringDecoder.decode(10800),JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.logError(StringDecoder.decode(4404),e);
		}
	}
	
	/**
	 * Installs a new centring renderer on the given column.
	 */
	private void centerColumn(TableColumn tc)
	{
		tc.setCellRenderer(new DefaultTableCellRenderer()
		{
			public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
			{
				Component c=super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
				getCellText(row, column);
				
				((JLabel)c).setHorizontalAlignment(JLabel.CENTER);
				return c;
			}
			
		});
	}
	
	/**
	 * Cells hold String tokens from loadRows; a cell left unset is null, giving no tooltip.
	 */
	private String getCellText(int rowIndex,int vColIndex)
	{
		return (String)table.getValueAt(rowIndex,vColIndex);
	}
	
	/**
	 * Columns are looked up by header text, which must match the columnNames entries or
	 * JTable.getColumn throws IllegalArgumentException. All nine are centred, then one shared
	 * MultiLineHeaderRenderer draws every header.
	 */
	public Object setupColumnRenderers()
	{
		centerColumn(table.getColumn(StringDecoder.decode(-5140)));
		centerColumn(table.getColumn(StringDecoder.decode(-5128)));
		centerColumn(table.getColumn(StringDecoder.decode(-5121)));
		centerColumn(table.getColumn(StringDecoder.decode(-5110)));
		centerColumn(table.getColumn(StringDecoder.decode(2893)));
		centerColumn(table.getColumn(StringDecoder.decode(24538)));
		centerColumn(table.getColumn(StringDecoder.decode(12411)));
		centerColumn(table.getColumn(StringDecoder.decode(32765)));
		centerColumn(table.getColumn(StringDecoder.decode(-5092)));
		
		MultiLineHeaderRenderer dtcr=new MultiLineHeaderRenderer();
		
		final Enumeration e=table.getColumnModel().getColumns();
		
		while(e.hasMoreElements())
		{
		      final TableColumn tc=(TableColumn)e.nextElement();
		      tc.setHeaderRenderer(dtcr);
		}
		final Object e1=null;
		final Object e2=null;
		
		return null;
	}
	
	/**
	 * Read-only model over the rows array. rows is null until loadRows runs, and buildTable calls
	 * loadRows before the JTable is created.
	 */
	class TableModel extends AbstractTableModel
	{
		Object[][] rows=null;
		final String[] columnNames={StringDecoder.decode(-5140),StringDecoder.decode(-5128),StringDecoder.decode(-5121),StringDecoder.decode(-5110),StringDecoder.decode(2893),StringDecoder.decode(24538),StringDecoder.decode(12411),StringDecoder.decode(32765),StringDecoder.decode(-5092)}; 
		
		private void loadRows()
		{
			rows=new Object[records.size()][columnNames.length];
			
			for(int i=0;i<records.size();i++)
			{
				String token="";
				// each record holds the nine column values separated by a delimiter
				StringTokenizer sTok=new StringTokenizer((String)records.elementAt(i),StringDecoder.decode(4400));
				
				// Each pass takes nine tokens in column order, so a record of nine fields fills
				// its row in a single pass.
				while(sTok.hasMoreTokens())
				{
					rows[i][0]=sTok.nextToken();
					rows[i][1]=sTok.nextToken();
					rows[i][2]=sTok.nextToken();
					rows[i][3]=sTok.nextToken();
					rows[i][4]=sTok.nextToken();
					rows[i][5]=sTok.nextToken();
					rows[i][6]=sTok.nextToken();
					rows[i][7]=sTok.nextToken();
					rows[i][8]=sTok.nextToken();					
				}			
			}
			
			// Notifies any attached table that all rows changed.
			fireTableDataChanged();
		}
		
		public int getColumnCount()
		{
			return columnNames.length;
		}
		
		public int getRowCount()
		{
			return rows.length;
		}
		
		public String getColumnName(int columnIndex)
		{
			return columnNames[columnIndex];			
		}
		
		public Object getValueAt(int rowIndex,int columnIndex)
		{
			return rows[rowIndex][columnIndex];
		}
		
		/**
		 * Null values are ignored, and isCellEditable is always false, so only code calls this.
		 */
		public void setValueAt(Object value,int rowIndex,int columnIndex)
		{
			if(value!=null)
			{
				rows[rowIndex][columnIndex]=value;
				fireTableCellUpdated(rowIndex,columnIndex);
			}
		}
		
		public boolean isCellEditable(int rowIndex,int columnIndex)
		{
			return false;
		}
	}
}
