/*
 * Shows the settings held in SDataStore as a two-column read-only table, or a centered message
 * label when there are none. The constructor builds the table and adds a button whose click calls
 * refresh. refresh re-reads the data and puts either the scroll pane or the label in the panel,
 * depending on whether SDataStore.settings is empty. Rows follow the order of
 * SDataStore.settingKeys, with each key looked up in SDataStore.settings. Escape on the button or
 * the table disposes SDataStore.parentFrame.noteText.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayMasterProcess extends JPanel implements KeyListener
{ 
	private TableModel 	   tableModel;
	private JTable         table;
	private JScrollPane    scrollPane;
	/**
	 * Starts empty; showMessage fills in its text before the label is added.
	 */
	JLabel messageLabel  = new JLabel(""); 
	JPanel panel         = new JPanel();
	JButton  button      = new JButton(StringDecoder.decode(107134));
   
	public DisplayMasterProcess() 
	{
		setLayout(new BorderLayout());
		tableModel = new TableModel();
		initTable();

		panel.add(button);
		button.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				refresh();
			}
		});
		// The panel itself listens on the button as well as the table, so Escape works whichever
		// of them has focus.
		button.addKeyListener(this);
		add(panel, StringDecoder.decode(9517));
	}   

	public void refresh()
	{
		// The swap is queued with invokeLater, so the add and remove calls run on the event
		// dispatch thread.
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				// Called before the size check; its return value is not used here.
				SDataStore.getConfString();
				if (SDataStore.settings.size() > 0)
				{
					updateTable();
					// Container.remove does nothing for a component that is not a child, so this
					// works whichever view was showing.
					remove(messageLabel);
					add(scrollPane);
				}
				else
				{
					showMessage();
					remove(scrollPane);
					add(messageLabel,StringDecoder.decode(5028));
				}
				// validate lays out the container again after the add and remove; without it the
				// newly added component would not be positioned.
				repaint();
				validate();
			}
		});
	} 

	private void initTable()
	{
		// Colors unselected rows by their key: gray when column 0 parses to a negative integer,
		// white otherwise.
		table = new JTable()
		{
			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int coIndex)
			{
				// The default renderer reuses one component for every cell, so its background is
				// cleared first; otherwise a previous row's color would carry over.
				if (renderer instanceof DefaultTableCellRenderer)
					((DefaultTableCellRenderer)renderer).setBackground(null);
				Component comp = super.prepareRenderer(renderer, rowIndex, coIndex);
				String msgCode = "";
				try
				{
				  // A null cell makes trim throw, and the catch leaves msgCode empty, so that row
				  // is not colored.
				  msgCode = ((String)table.getValueAt(rowIndex, 0)).trim();
				}
				catch (NullPointerException npe){}
				if(table.getSelectedRow() != rowIndex && !msgCode.equals(""))
				{
				  int si = 0;
				  try
				  {
					// A key that is not numeric fails to parse and leaves si at 0. For example,
					// "-3" gives gray, while "12" and "abc" both give white.
					si = Integer.parseInt(msgCode);
				  }
				  catch(Exception _ex){ }
				  if(si < 0)
					 comp.setBackground(Color.gray);
				  else
					 comp.setBackground(Color.white);
				} 
				return comp;     
			}
		};
		// configureTable looks columns up by header name, so it must run after the model has
		// created the columns.
		table.setModel(tableModel);  
		configureTable();
		scrollPane = new JScrollPane(table); 
		table.setVisible(true); 

		// Makes the same table-or-label choice as refresh, but runs directly during construction.
		if (SDataStore.settings.size() > 0)
		{
		   updateTable();
		   add(scrollPane);
		}
		else
		{
			showMessage();
		    add(messageLabel, StringDecoder.decode(5028));
		}
	}  

	private void updateTable()
	{
		tableModel.loadRows();
		table.setModel(tableModel);
		 
	}

	private void showMessage()
	{
		messageLabel.setText(StringDecoder.decode(198066));
		messageLabel.setHorizontalAlignment(JLabel.CENTER);
	}

	private void configureTable()
	{  
		applyHeaders();
		table.getTableHeader().setReorderingAllowed(false);
		table.setPreferredScrollableViewportSize(new Dimension(750, 300));
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION); 
		TableColumnModel tcm = table.getColumnModel(); 
		// Column 0 (the key) is kept narrow and column 1 (the value) gets most of the 750-pixel
		// viewport width.
		tcm.getColumn(0).setPreferredWidth(50); 
		tcm.getColumn(1).setPreferredWidth(625);   
		table.addKeyListener(this);
	}   

	/**
	 * Aligns column 1 to the left and every other column to the right, decided for each cell as it
	 * is rendered.
	 */
	private void applyRenderer(TableColumn tc)
	{  
		tc.setCellRenderer(new DefaultTableCellRenderer()
		{
			@Override
			public Component getTableCellRendererComponent(JTable table, Object obj, boolean flag, boolean hasFocus, int row, int column)
			{
				Component component = super.getTableCellRendererComponent(table, obj, flag, hasFocus, row, column);
		         if (column == 1)
				   ((JLabel)component).setHorizontalAlignment(JLabel.LEFT); 
				else
				   ((JLabel)component).setHorizontalAlignment(JLabel.RIGHT);  

				return component;
			}
		}
		);
	}   

	@Override
	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
			try
			{
				// Any exception from this call is swallowed, so Escape does nothing when the call
				// fails.
				SDataStore.parentFrame.noteText.dispose();
			}
			catch (Exception ex){}
		}
	}

	@Override
	public void keyReleased(KeyEvent keyevent){}

	@Override
	public void keyTyped(KeyEvent keyevent){}

	public Object     applyHeaders()
	{
		 // Looks columns up by the same decoded names the model uses for its headers, so the two
		 // sets of names must match. It then gives all columns one shared MultiLineHeaderRenderer.
		 applyRenderer(table.getColumn(StringDecoder.decode(197800)));
		 applyRenderer(table.getColumn(StringDecoder.decode(198107)));
		 MultiLineHeaderRenderer hr = new MultiLineHeaderRenderer();
		 Enumeration<TableColumn>  headerenum = table.getColumnModel().getColumns();
		 for(Enumeration<TableColumn> e= headerenum; e.hasMoreElements();)
			(e.nextElement()).setHeaderRenderer(hr);

		 return null;
	}   

	class TableModel extends AbstractTableModel   
	{      
		/**
		 * A single empty row, so the table has content before loadRows first runs.
		 */
		Object[][] data   = { { "", "" } }; 
		final String[] 	   columnNames = { StringDecoder.decode(197800), StringDecoder.decode(198107) };
    
		@Override
		public int   getColumnCount()
		{
			return columnNames.length;
		}      

		@Override
		public int   getRowCount()
		{
			return data.length;
		}      

		@Override
		public String getColumnName(int i)
		{
			return columnNames[i];
		}      

		@Override
		public Object  getValueAt(int i, int j){ return data[i][j];}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex)
		{
			return false;
		}         

		private void loadRows()
		{  
			// The array is sized to settingKeys. A key missing from settings leaves a row of
			// nulls, which the renderer's null handling leaves uncolored.
			data  = new Object[SDataStore.settingKeys.size()][2];
			String  err = null;
			Object  obj = null;
			for(int i = 0; i < SDataStore.settingKeys.size(); i++)
			{
			   String key = (String)SDataStore.settingKeys.elementAt(i);
			   if(SDataStore.settings.containsKey(key))
			   {
				  String  value = (String)SDataStore.settings.get(key);
				  data[i][0] = key;
			      data[i][1] = value; 
				  // Fired once for each matched key, so one load notifies the table several times.
				  fireTableDataChanged();
				  obj = null;
				  err = null;
			   }  
			}
		}      
	}
}
