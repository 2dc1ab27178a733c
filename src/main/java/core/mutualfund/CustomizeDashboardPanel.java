/*
 * Lists NAV entries from the shared SDataStore.navModels map in a six-column Swing table, filtered
 * by an AMC combo, a scheme combo and an optional search text. The Go button, the scheme combo and
 * the Enter key run filterRows. filterRows scans navModels, builds a delimited row string plus a
 * parallel list of settlement models, and passes both to MyTableModel.loadRows. Changing the AMC
 * rebuilds the scheme list and empties the table. The last column shows a ButtonPane through
 * ButtonRenderer and AcceptRejectEditor; a button press stores its action command in the shared
 * lastAction field, the editor returns it, and MyTableModel.setValueAt sends it to submitRow or
 * rejectRow, which open windows on the parent frame's dashboard.
 */
package core.mutualfund;

import text.StringDecoder;

import core.GroupableTableHeader;
import core.SDataStore;
import core.mutualfund.feature.TextPrompt;
import core.mutualfund.tableRenderer.TextAreaRenderer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.EventObject;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class CustomizeDashboardPanel extends JPanel implements KeyListener
{
	private static final long serialVersionUID = 1L;
	private JTable dataTable;
	private JScrollPane scrollPane;
	public String placeholder = "";
	public JComboBox amcCombo;
	private JComboBox schemeCombo;
	private MyTableModel tableModel;
	/**
	 * Tested against each single character typed into the search field; a character that matches
	 * is swallowed by keyTyped.
	 */
	private Pattern charPattern = Pattern.compile(StringDecoder.decode(78046));
	JTextField searchField;
	JButton goButton;
	/**
	 * Shared by every ButtonPane and the editor: a button press writes its action command here,
	 * and it is reset to null each time an editor component is fetched.
	 */
	private String lastAction;

	public CustomizeDashboardPanel()
	{
		// The filter panel is built first, but its listeners only use tableModel and dataTable
		// when they fire, by which time createTablePanel has created them.
		JPanel panel = createFilterPanel();
		JPanel panel1 = createTablePanel();
		setLayout(new BorderLayout());
		add(panel, StringDecoder.decode(9517));
		add(panel1, StringDecoder.decode(9523));
		// scrollPane exists only after createTablePanel has run, so this line must follow it.
		panel1.add(scrollPane);
	}

	public JTable getTable()
	{
		return this.dataTable;
	}

	/**
	 * Lays out a two-row grid of label and control pairs, then wires the Go button, the scheme
	 * combo and the AMC combo to the filtering logic and fills the AMC combo.
	 */
	public JPanel createFilterPanel()
	{
		JPanel panelFillter = new JPanel();
		JLabel amcLabel     = new JLabel();
		amcCombo            = new JComboBox();
		amcCombo.addKeyListener(this);
		JLabel schemeLabel = new JLabel();
		schemeCombo = new JComboBox();
		schemeCombo.addKeyListener(this);
		// The prototype value fixes the scheme combo's width, so it does not resize as its item
		// list is replaced.
		schemeCombo.setPrototypeDisplayValue(StringDecoder.decode(73181));
		JLabel searchLabel = new JLabel();
		searchField        = new JTextField(25);
		goButton           = new JButton(StringDecoder.decode(19756));
		panelFillter.setLayout(new GridBagLayout());
		amcLabel. setText(StringDecoder.decode(78827));
		// The same constraints object is reused for every cell, so ipadx, ipady, fill and anchor
		// carry over to later cells until reset.
		GridBagConstraints gridConstraints = new GridBagConstraints();
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.insets = new Insets(5, 10, 5, 2);
		panelFillter.add(amcLabel, gridConstraints);
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 0;
		gridConstraints.ipadx = 15;
		gridConstraints.insets = new Insets(5, 2, 5, 10);
		panelFillter.add(amcCombo, gridConstraints);
		schemeLabel.setText(StringDecoder.decode(69810));
		gridConstraints.gridx = 2;
		gridConstraints.gridy = 0;
		gridConstraints.insets = new Insets(5, 10, 5, 2);
		panelFillter.add(schemeLabel, gridConstraints);
		gridConstraints.gridx = 3;
		gridConstraints.gridy = 0;
		gridConstraints.ipadx = 40;
		gridConstraints.insets = new Insets(5, 2, 5, 10);
		panelFillter.add(schemeCombo, gridConstraints);
		searchLabel.setText(StringDecoder.decode(78836));
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 1;
		gridConstraints.ipadx = 0;
		gridConstraints.insets = new Insets(5, 10, 5, 2);
		panelFillter.add(searchLabel, gridConstraints);
		gridConstraints.gridx = 1;
		gridConstraints.gridy = 1;
		gridConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridConstraints.ipady = 5;
		gridConstraints.gridwidth = 1;
		gridConstraints.insets = new Insets(5, 2, 5, 10);
		panelFillter.add(searchField, gridConstraints);
		gridConstraints.gridx = 2;
		gridConstraints.gridy = 1;
		gridConstraints.ipadx = 0;
		gridConstraints.ipady = 0;
		gridConstraints.fill = GridBagConstraints.NONE;
		gridConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		gridConstraints.gridwidth = 1;
		gridConstraints.anchor = GridBagConstraints.EAST;
		panelFillter.add(goButton, gridConstraints);
		new TextPrompt(StringDecoder.decode(78849), searchField);
		panelFillter.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
		searchField.addKeyListener(this);

		 goButton.addActionListener(new ActionListener()
		 {
			 // Branches in order: no AMC picked, a search of three or more characters, a selected
			 // scheme, and no scheme at all.
			 public void actionPerformed(ActionEvent e)
			 {
				 String search = searchField.getText();
				 Object schemeSelected = schemeCombo.getSelectedItem();
				 // Real AMC entries are AMCDataModel objects and only the index-0 placeholder is a
				 // String, so this detects that no AMC has been picked; the table is emptied and
				 // no filtering runs.
				 if((amcCombo.getSelectedItem()) instanceof String)
				 {
					 JOptionPane.showMessageDialog(panelFillter, StringDecoder.decode(78875),
						 StringDecoder.decode(78899), JOptionPane.WARNING_MESSAGE);
					 tableModel.loadRows("", "", new LinkedList());
				 }
				 else if (search != null && search.length() >= 3)
				 {
					 // A long enough search is applied whatever the scheme selection; filterRows
					 // returns an empty string when no entry matched, and that triggers the
					 // warning.
					 String rowString = filterRows(search);
					 if(rowString.length()<=0)
					 {
						JOptionPane.showMessageDialog(panelFillter, StringDecoder.decode(78913),
						 StringDecoder.decode(78899), JOptionPane.WARNING_MESSAGE);
					 	}
				 }
				 else if(schemeSelected!=null)
				 { 
					 // With the placeholder scheme and an empty search, the user is warned and the
					 // table is emptied. Control then still reaches filterRows(""), and with no
					 // scheme code and no search no entry passes, because StringTokenizer never
					 // returns an empty scheme token, so the table stays empty.
					 if(schemeSelected.toString().equalsIgnoreCase(StringDecoder.decode(12784))
					   && search.equalsIgnoreCase(""))
							 {
								JOptionPane.showMessageDialog(panelFillter, StringDecoder.decode(78927),
								StringDecoder.decode(78899), JOptionPane.WARNING_MESSAGE);
								tableModel.loadRows("", "", new LinkedList()); 
							 }
					 if(search == null) search = ""; 
					 // One or two characters are too short, so a message is shown and the table is
					 // emptied. An empty search falls through to filterRows, which then lists the
					 // chosen scheme's entries unfiltered.
					 if(search.length() < 3 && !search.equalsIgnoreCase(""))
					 {
						JOptionPane.showMessageDialog(panelFillter, StringDecoder.decode(79004),
								StringDecoder.decode(78899), JOptionPane.PLAIN_MESSAGE );
						tableModel.loadRows("", "", new LinkedList()); 
					 }
					else 
					{
						 filterRows(search); 
					 }
				 }
				 else
				 {
					 // Reached only when the scheme combo has no selected item at all.
					 tableModel.loadRows("", "", new LinkedList());
				 }
				 dataTable.repaint();
			 }

		 });
		 
		 goButton.addKeyListener(this);
		 
		 schemeCombo.addItem(StringDecoder.decode(12784));
		 // Filled before the combo action listeners below are registered, so selecting the
		 // placeholder here cannot run the AMC listener, which uses tableModel.
		 loadAmcCombo();
		 
		 schemeCombo.addActionListener(new ActionListener()
		 {
			 public void actionPerformed(ActionEvent e)
			 {
				 // One or two characters leave the table unchanged; an empty or longer search is
				 // reapplied to the newly chosen scheme.
				 String search = searchField.getText(); 
				 if(search == null) search = ""; 
				 if(search.length() >= 3 || search.equalsIgnoreCase(""))
				 {
					 filterRows(search);
				 }
			 }
		 });
		 
		 amcCombo.addActionListener(new ActionListener()
		 {
			 public void actionPerformed(ActionEvent e)
			 {
				 // The scheme list is rebuilt from the schemes found for the new AMC, sorted by
				 // the TreeSet, with the placeholder inserted at index 0 and selected.
				 schemeCombo.removeAllItems();
				 Set s = collectSchemes();
				 DefaultComboBoxModel model = new DefaultComboBoxModel(s.toArray());
				 model.insertElementAt(StringDecoder.decode(12784), 0);
				 schemeCombo.setModel(model);
				 schemeCombo.setSelectedIndex(0);
				 // Emptying the table after the scheme model is replaced ensures no rows remain
				 // once the AMC changes, whatever the scheme combo's own listener did during the
				 // rebuild.
				 tableModel.loadRows("", "", new LinkedList());
				 dataTable.repaint();
				 dataTable.updateUI();
				 updateUI();
			 }
		 });

		 return panelFillter;
	}

	/**
	 * After loadAmcCombo the placeholder AMC is selected, so filterRows has an empty AMC code,
	 * which no key's first token can equal, and it empties the table.
	 */
	public void reload()
	{
		loadAmcCombo();
		filterRows("");
	}

	/**
	 * The placeholder string goes at index 0, followed by each AMCDataModel from
	 * SDataStore.amcSet; the Go handler relies on the placeholder being the only String item.
	 */
	private void loadAmcCombo() 
	{
		amcCombo.removeAllItems();

		DefaultComboBoxModel model = new DefaultComboBoxModel();
		model.insertElementAt(StringDecoder.decode(78864), 0);
		for (AMCDataModel model2 : (Set<AMCDataModel>) SDataStore.amcSet) 
		{
			model.addElement(model2);
		}
		amcCombo.setModel(model);
		amcCombo.setSelectedIndex(0);
	}

	/**
	 * Returns the concatenated row string for all matching entries and, as a side effect, loads
	 * those rows into tableModel. Each navModels key is split into AMC, scheme and a third token.
	 * An entry passes when its AMC token equals the selected AMC code, ignoring case, and either
	 * its scheme token equals the selected scheme and the search is empty or matches the NAV, or
	 * no scheme is chosen and a non-empty search matches the NAV. For example, with AMC code X and
	 * scheme S2, keys X,S2,… pass on an empty search, while X,S3,… do not.
	 */
	private String filterRows(String searchTerm) 
	{
		  StringBuffer buffer = new StringBuffer();
		  List<SchemeSettelmentModel> setList = new LinkedList<SchemeSettelmentModel>();
		  Object amc = amcCombo.getSelectedItem();
		  Object scheme = schemeCombo.getSelectedItem();
		  String amcCode = "";
		  String schCode = "";

		  if (amc != null && amc instanceof AMCDataModel) {
			amcCode = ((AMCDataModel) amc).getCode();
		  }

		  // The placeholder scheme leaves schCode empty, which is how the loop tells that no
		  // scheme is chosen.
		  if (scheme != null 
				  && !(scheme.toString().equalsIgnoreCase(StringDecoder.decode(12784)))) {
			schCode = scheme.toString();
		  }
		  // With no AMC item selected, nothing is loaded, the table keeps its previous rows, and
		  // an empty string is returned.
		  if(amc != null) 
		  {

		    Iterator it = SDataStore.navModels.entrySet().iterator();
		    while (it.hasNext()) 
		    {
		    	boolean cond = false;
		      Map.Entry pairs = (Map.Entry) it.next();
		      String keyStr = (String) pairs.getKey();
		      SchNavMasterModel valueStr = (SchNavMasterModel) pairs.getValue();
		      // Each key holds the AMC code, the scheme code and a third part.
		      StringTokenizer keyToken = new StringTokenizer(keyStr, StringDecoder.decode(4400));
		      if (keyToken.hasMoreTokens()) 
		      {
		        String amcCodeT = keyToken.nextToken();
		        String schemeCodeT = keyToken.nextToken();
		        keyToken.nextToken(); 
		        if (amcCodeT.equalsIgnoreCase(amcCode)) 
		        {
		          if(schCode.equalsIgnoreCase(schemeCodeT)) 
		          {
		        	  if(!searchTerm.equalsIgnoreCase(""))
		        	  {
		        		  if (matchesPattern(searchTerm, valueStr.getNav()))
		        		  {
		        			  cond = true;
		        		 }
		        	  }
		        	  else
		        	  {
		        		  cond = true;
		        	  }
		          }
		          
		          else if(!searchTerm.equalsIgnoreCase("") 
		        		  && matchesPattern(searchTerm, valueStr.getNav()))
		          {
		        	  // An entry of another scheme counts only when no scheme is selected;
		        	  // otherwise a NAV match on a different scheme is ignored.
		        	  if(schCode.equalsIgnoreCase(""))cond = true;  
		          }
		        }
		      }
		      if(cond) 
		      {
		    	  // The model list and the row string are appended together, so element i of
		    	  // setList belongs to row i of the string; loadRows relies on this to fill column
		    	  // 0.
		    	  SchemeSettelmentModel model = new SchemeSettelmentModel();
		    	  model.setSettlement(valueStr.getNav());
		    	  model.setScheme(valueStr.getVolume());
		    	  setList.add(model);
		    	  // A row is the entry's detail string, a column separator and its code, ended by
		    	  // the row separator that loadRows splits on.
		    	  buffer.append(valueStr.toDetailString());
				  buffer.append(StringDecoder.decode(4400));
				  buffer.append(valueStr.getCode());
				  buffer.append(StringDecoder.decode(4402));
				  
		      }
		    }

		    // When nothing matches, the table is emptied, and the empty return value tells callers
		    // there was no match.
		    if(!buffer.toString().equalsIgnoreCase("")) 
		    {
		      tableModel.loadRows("", buffer.toString(), setList);
		    }
		    else
		    {
		      tableModel.loadRows("", "", new LinkedList());
		    }
		  }
		  return buffer.toString();
	}

	/**
	 * Collects the distinct scheme codes, in natural sorted order, of entries whose AMC token
	 * equals the selected AMC code, skipping entries whose volume equals one fixed decoded value.
	 * With the placeholder AMC the code is empty and the set stays empty.
	 */
	private Set collectSchemes() 
	{
		Set set = new TreeSet();
		Object amc = amcCombo.getSelectedItem();
		String amcCode = "";
		if (amc != null && amc instanceof AMCDataModel) 
		{
			amcCode = ((AMCDataModel) amc).getCode();
		}

		Iterator it = SDataStore.navModels.entrySet().iterator();
		while (it.hasNext()) 
		{
			Map.Entry pairs = (Map.Entry) it.next();
			String keyStr = (String) pairs.getKey();
			SchNavMasterModel valStr = (SchNavMasterModel) pairs.getValue();
			if(!valStr.getVolume().equalsIgnoreCase(StringDecoder.decode(73118)))
			{
				StringTokenizer keyToken = new StringTokenizer(keyStr, StringDecoder.decode(4400));
				if (keyToken.hasMoreTokens()) 
				{
					String amcCodeT = keyToken.nextToken();
					String schemeCodeT = keyToken.nextToken();

					if (amcCodeT.equalsIgnoreCase(amcCode)) 
					{
						set.add(schemeCodeT);
					}
				} 
			}
		}

	    return set;
	}

	/**
	 * Tests whether the whole NAV text matches a decoded prefix, the trimmed search text and a
	 * decoded suffix; trimming means spaces around the typed search are ignored.
	 */
	private boolean matchesPattern(String input, String text) 
	{
	    // The search text is placed in the regular expression as written, so characters like '.',
	    // '*' or '(' act as pattern syntax, and an unbalanced one counts as no match. matches()
	    // must cover the whole NAV text.
	    try {
	    Pattern pattern = Pattern.compile(StringDecoder.decode(78036) + input.trim() + StringDecoder.decode(78043)); 
	    Matcher matcher = pattern.matcher(text);
	    if (matcher.matches()) return true;
	    else
	    {
	      return false;
	    }
	    } catch (PatternSyntaxException e) {
	      return false;
	    }
	}

	/**
	 * Creates tableModel and the table that displays it. Column 0 uses TextAreaRenderer and column
	 * 5 uses the button renderer and editor; the other columns get zebra striping, a green
	 * selected row and left alignment through prepareRenderer.
	 */
	private JPanel createTablePanel() {
		tableModel = new MyTableModel();
		JPanel tablePanel = new JPanel();
		tablePanel.setLayout(new BorderLayout());

		dataTable = new JTable(tableModel) {

			private static final long serialVersionUID = 1L;

			@Override
			public Component prepareRenderer(TableCellRenderer renderer,
					int row, int col) {
				Component component = super.prepareRenderer(renderer, row, col);

				// Column 5 is kept out of the JLabel casts because ButtonRenderer returns a
				// ButtonPane, which is a JPanel.
				if (col != 0 && col != 5) {
					((JLabel) component).setHorizontalAlignment(JLabel.LEFT);
				}
				// The selected row is green, odd rows light gray and even rows white; column 5 is
				// left alone so that ButtonRenderer's own stripe colors stay in place.
				if (dataTable.getSelectedRow() == row && col != 5) {
					component.setBackground(Color.green);
				} else if (row % 2 == 1) {
					if (col != 5) {
						component.setBackground(new Color(234, 234, 234));
					}
				} else {
					if (col != 5) {
						if (dataTable.getValueAt(row, col) != null)
							((JComponent) component).setToolTipText(dataTable
									.getValueAt(row, col).toString());
						component.setBackground(Color.white);
					}
				}

				if (col != 5 && col != 0)
					((JLabel) component).setForeground(Color.black);
				
				// Widen the first column to fit the widest of its rendered cells.
				if (col == 0) {
					int cellWidth = component.getPreferredSize().width;
					TableColumn column = getColumnModel().getColumn(0);
					// Math.max means the first column only grows as wider cells are rendered and
					// never shrinks back.
					column.setPreferredWidth(Math.max(cellWidth
							+ getIntercellSpacing().width,
							column.getPreferredWidth()));
				}

				return component;
			}

			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader(columnModel);
			}
		};

		dataTable.setRowHeight(30);
		// These column indexes are valid because MyTableModel's constructor always defines six
		// column names.
		dataTable.getColumnModel().getColumn(1).setPreferredWidth(50);
		dataTable.getColumnModel().getColumn(4).setPreferredWidth(50);
		dataTable.getColumnModel().getColumn(5).setPreferredWidth(100);

		dataTable.setColumnSelectionAllowed(true);

		dataTable.getColumnModel().getColumn(0)
				.setCellRenderer(new TextAreaRenderer());
		dataTable.getColumnModel().getColumn(5).setCellRenderer(
				new ButtonRenderer());
		dataTable.getColumnModel().getColumn(5).setCellEditor(
				new AcceptRejectEditor());
		dataTable.setGridColor(new Color(227, 236, 243));
		dataTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		JTableHeader tableHeader = dataTable.getTableHeader();
		tableHeader.setBackground(new Color(227, 236, 243));
		tableHeader.setReorderingAllowed(false);
		DefaultTableCellRenderer headerRenderer = (DefaultTableCellRenderer) tableHeader
				.getDefaultRenderer();
		headerRenderer.setHorizontalAlignment(SwingConstants.CENTER);

		scrollPane = new JScrollPane(dataTable);
		scrollPane.getViewport().setBackground(Color.white);

		JLabel scripLabel = new JLabel(StringDecoder.decode(78068));
		JLabel totalLabel = new JLabel(StringDecoder.decode(78125));
		totalLabel.setHorizontalAlignment(JLabel.RIGHT);

		JPanel halfPanel = new JPanel(new GridLayout(1, 2));
		halfPanel.add(scripLabel);
		halfPanel.add(totalLabel);

		tablePanel.add(scrollPane, StringDecoder.decode(9523));
		tablePanel.add(halfPanel, StringDecoder.decode(5028));

		dataTable.addKeyListener(this);

		return tablePanel;
	}

	/**
	 * While the dashboard is not busy, this rebuilds the three-part navModels key from the
	 * selected AMC code, the row's scheme in column 1 and the trade number stored in rowMeta, then
	 * opens order entry for that entry with its date. Otherwise a busy message is shown. The
	 * selection is cleared in both cases.
	 */
	private void submitRow(int selectedRow) {

		if (!SDataStore.parentFrame.mfDashBoard.isBusy()) {
			Object schemeSelected = amcCombo.getSelectedItem();
			AMCDataModel amcModel = null;
			if (schemeSelected != null && schemeSelected instanceof AMCDataModel) {
				amcModel = (AMCDataModel) schemeSelected;
			}
			String idValue 	= StringDecoder.decode(69388);
			String amcSymbol = dataTable.getValueAt(selectedRow, 0).toString();
			String schemeSymbol = dataTable.getValueAt(selectedRow, 1).toString();
			String rateValue = StringDecoder.decode(76021);
			// rowMeta[row][0] holds token 5 of the row string, so it fills the third part of the
			// same key shape that filterRows splits.
			String tradeNo = tableModel.rowMeta[selectedRow][0];

			SchNavMasterModel model = (SchNavMasterModel)
				SDataStore.navModels.get(amcModel.getCode() + StringDecoder.decode(4400)
					+ schemeSymbol + StringDecoder.decode(4400) + tradeNo);
			SDataStore.parentFrame.mfDashBoard.openOrderEntry(amcSymbol, schemeSymbol, rateValue,
				model, idValue, model.getDate());
		} 
		else 
		{
			SDataStore.parentFrame.showMessage(StringDecoder.decode(7378), StringDecoder.decode(7433));
		}
		dataTable.clearSelection();
	}

	/**
	 * While the dashboard is not busy and market data or mode2 allows it, this finds the row's
	 * entry in optionMap2 and opens the order window; otherwise a message is shown instead.
	 */
	private void rejectRow(int selectedRow) 
	{
		if (!SDataStore.parentFrame.mfDashBoard.isBusy()) 
		{
			// An empty market map with mode2 at zero produces a message built from the server
			// host, with one decoded substring removed, and the port, and no window is opened.
			if (SDataStore.marketMap.isEmpty() && SDataStore.mode2 == 0) 
			{
				SDataStore.parentFrame.showMessage(StringDecoder.decode(69273)
					+ SDataStore.serverHost.replace(StringDecoder.decode(69328), "") + StringDecoder.decode(69337)
					+ SDataStore.serverPort + StringDecoder.decode(69356), StringDecoder.decode(7433));
			} 
			else 
			{
				Object schemeSelected = amcCombo.getSelectedItem();
				AMCDataModel amcModel = null;
				if (schemeSelected != null && schemeSelected instanceof AMCDataModel) 
				{
					amcModel = (AMCDataModel) schemeSelected;
				}
				String idValue = StringDecoder.decode(69388);
				String amcSymbol = dataTable.getValueAt(selectedRow, 0).toString();
				String schemeSymbol = dataTable.getValueAt(selectedRow, 1).toString();
				String tradeNo = tableModel.rowMeta[selectedRow][0];
				SchNavMasterModel model = null;
				// The key comparison ignores case, so the whole map is scanned, and the last key
				// that matches wins.
				Iterator searchString = SDataStore.optionMap2.entrySet().iterator();
				while (searchString.hasNext()) 
				{
					Map.Entry pairs = (Map.Entry) searchString.next();
					String keyStr = (String) pairs.getKey();
					if (keyStr.equalsIgnoreCase(amcModel.getCode() + StringDecoder.decode(4400)
							+ schemeSymbol + StringDecoder.decode(4400) + tradeNo))
						model = (SchNavMasterModel) pairs.getValue();
				}

			  // When no entry matches, an error dialog is shown, and the early return also skips
			  // clearing the table selection.
			  if (model == null) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(69392), StringDecoder.decode(69436),
					JOptionPane.ERROR_MESSAGE);
					return;
			  }
			  SDataStore.parentFrame.mfDashBoard.openOrderWindow(amcSymbol, schemeSymbol, model, idValue,
				model.getDate());
			}
		}
		else
		{
			SDataStore.parentFrame.showMessage(StringDecoder.decode(7378), StringDecoder.decode(7433));
		}
		dataTable.clearSelection();
	}

	/**
	 * Applies only to the search field: once its text is 60 characters long every further typed
	 * key is consumed, and below that a character matching charPattern is consumed.
	 */
	public void keyTyped(KeyEvent event) 
	{
		if (event.getSource() == searchField) 
		{
			boolean flag = false;
			
			char pressedChar = event.getKeyChar();
			if (searchField.getText().length() == 60) 
			{
				event.consume();
			} 
			else
			{
				Matcher matcher = charPattern.matcher("" + pressedChar);

			    if (matcher.matches()) 
			    {
			    	flag = true;
			    }
			}
			if (flag)
		    	event.consume();
		}
	}
	
	/**
	 * Enter on any filter control clicks Go. On the table with a row selected, P submits and S
	 * rejects that row, in either case because the key character is upper-cased first.
	 */
	@Override
	public void keyPressed(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.VK_ENTER && (event.getSource() == amcCombo 
				|| event.getSource() == schemeCombo || event.getSource() == searchField || event.getSource() == goButton)) {
			goButton.doClick();
		} else if (event.getSource() == dataTable
				&& dataTable.getSelectedRow() != -1) {
			if (Character.toUpperCase(event.getKeyChar()) == 'P')
				submitRow(dataTable.getSelectedRow());
			else if (Character.toUpperCase(event.getKeyChar()) == 'S')
				rejectRow(dataTable.getSelectedRow());
		}
	}

	/**
	 * Holds five visible values per row in cells and two hidden strings per row in rowMeta, while
	 * the column count comes from the six column names, so column 5 has no backing cell.
	 */
	class MyTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 1L;
		private int rowCount = 0;
		private Object[][] cells = new Object[0][0];
		String[][] rowMeta = new String[0][0];
		private StringTokenizer rowTokenizer = null;
		private String[] columnNames = null;

		public MyTableModel() 
		{
			columnNames = new String[6];
			columnNames[0] = StringDecoder.decode(78205);
			columnNames[1] = StringDecoder.decode(78308);
			columnNames[2] = StringDecoder.decode(78416);
			columnNames[3] = StringDecoder.decode(78512);
			columnNames[4] = StringDecoder.decode(78612);
			columnNames[5] = StringDecoder.decode(78729);
		}

		/**
		 * Unless wholeString equals one of two decoded marker values, it is split into rows and
		 * each row into tokens. Tokens 0 to 4 fill cells and tokens 5 and 6 fill rowMeta. A marker
		 * value instead swaps in a one-cell message chosen by idString.
		 */
		private void loadRows(String idString, String wholeString, List navs) 
		{
			if (!wholeString.equalsIgnoreCase(StringDecoder.decode(79055))
					&& !wholeString.equalsIgnoreCase(StringDecoder.decode(79071))) {
				rowTokenizer = new StringTokenizer(wholeString, StringDecoder.decode(4402));
				rowCount = rowTokenizer.countTokens();
				cells = new Object[rowCount][5];
				rowMeta = new String[rowCount][2];
				for (int i = 0; i < rowCount; i++) 
				{
					String rowString = rowTokenizer.nextToken();
					StringTokenizer colTokenizer = new StringTokenizer(
							rowString, StringDecoder.decode(4400));
					int j = 0;
					// Tokens 5 and 6 of a row go to rowMeta instead of the visible cells.
					while (colTokenizer.hasMoreTokens()) 
					{
						String tkString = colTokenizer.nextToken();
						// This token value is checked before the position tests, so it yields an
						// empty cell at any index, including 0.
						if (tkString.equals(StringDecoder.decode(17524)))
							cells[i][j] = "";
						else if (j == 0)
							cells[i][j] = navs.get(i);
						else if (j == 5)
							rowMeta[i][0] = tkString;
						else if (j == 6)
							rowMeta[i][1] = tkString;
						else
							cells[i][j] = tkString;
						j++;
					}
				}
				fireTableDataChanged();
			} 
			else 
			{
				columnNames = new String[6];
				columnNames[0] = "";
				cells = new Object[1][1];
				if (idString.equals(StringDecoder.decode(79091)))
					cells[0][0] = StringDecoder.decode(79104);
				else
					cells[0][0] = StringDecoder.decode(79176);
			}
		}

		public int getColumnCount() 
		{
			return columnNames.length;
		}

		public int getRowCount() 
		{
			return cells.length;
		}

		public String getColumnName(int col)
		{
			return columnNames[col];
		}

		/**
		 * Row or column -1 returns a fixed decoded string, and column 5 returns null because the
		 * buttons come from the renderer, not from data.
		 */
		public Object getValueAt(int row, int col) {
			if (col == -1 || row == -1 || col == 5) 
			{
				if (col == 5)
					return null;
				else
					return StringDecoder.decode(-10585);
			}
			return cells[row][col];
		}

		public boolean isCellEditable(int row, int col) 
		{
			// Only the button column is editable, so only that column ever opens
			// AcceptRejectEditor.
			if (col == 5)
				return true;
			else
				return false;
		}

		/**
		 * JTable calls this with the editor's getCellEditorValue result when editing of column 5
		 * stops.
		 */
		@Override
		public void setValueAt(Object value, int row, int col) 
		{
			if (col == 5)
			{
				// Only the accept command submits. Any other non-null value goes to rejectRow, and
				// null, when no button was pressed, does nothing. Both calls are skipped while
				// exitOnError is set.
				if (StringDecoder.decode(78202).equals(value)) 
				{
					if (!SDataStore.exitOnError)
						submitRow(row);
				}
				else 
				{
					if (!SDataStore.exitOnError && value != null)
						rejectRow(row);
				}
			}
		}
	}

	/**
	 * Key releases are ignored; Enter and the P and S keys are handled on press.
	 */
	@Override
	public void keyReleased(KeyEvent event) 
	{
		
	}

	/**
	 * Reuses one accept pane and one reject pane for every row and stripes them with the same gray
	 * and white as prepareRenderer. rowMeta[row][1] decides which pane a row shows: the accept
	 * pane when it equals one decoded value, the reject pane otherwise.
	 */
	public class ButtonRenderer extends DefaultTableCellRenderer 
	{

		private static final long serialVersionUID = 1L;
		private ButtonPane acceptPane, rejectPane;

		public ButtonRenderer() {
			acceptPane = new ButtonPane(true);
			rejectPane = new ButtonPane(false);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			if (row % 2 == 1) 
			{
				acceptPane.setBackground(new Color(234, 234, 234));
				rejectPane.setBackground(new Color(234, 234, 234));
			} 
			else 
			{
				acceptPane.setBackground(Color.white);
				rejectPane.setBackground(Color.white);
			}
			if (tableModel.rowMeta[row][1].toString().equalsIgnoreCase(
					StringDecoder.decode(32)))
				return acceptPane;
			else
				return rejectPane;
		}
	}

	/**
	 * Shows the same pane choice as ButtonRenderer while a column-5 cell is edited, and ends the
	 * edit once a button is pressed.
	 */
	public class AcceptRejectEditor extends AbstractCellEditor implements
			TableCellEditor 
	{
		private static final long serialVersionUID = 1L;
		private ButtonPane acceptPane, rejectPane;
		private boolean accepting = false;

		public AcceptRejectEditor() {
			acceptPane = new ButtonPane(true);
			acceptPane.addClickListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					// Swing notifies a button's listeners in reverse order of adding, so this
					// listener runs before the ButtonPane listener that records lastAction.
					// Deferring stopCellEditing lets lastAction be set before JTable reads the
					// editor value.
					SwingUtilities.invokeLater(new Runnable() 
					{
						public void run() {
							stopCellEditing();
						}
					});
				}
			});
			rejectPane = new ButtonPane(false);
			rejectPane.addClickListener(new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					SwingUtilities.invokeLater(new Runnable() {
						public void run() 
						{
							stopCellEditing();
						}
					});
				}
			});
		}

		@Override
		public Object getCellEditorValue() 
		{
			// Both panes return the same shared lastAction, so the returned value is the same
			// whichever pane is active.
			if (accepting)
				return acceptPane.getAction();
			else
				return rejectPane.getAction();
		}

		@Override
		public boolean isCellEditable(EventObject anEvent) 
		{
			// Any event, including a single mouse click, starts editing, so one click is enough to
			// press a button.
			return true;
		}

		@Override
		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) 
		{
			// Clearing lastAction here means an edit that ends without a button press yields null,
			// and setValueAt then does nothing.
			lastAction = null;
			if (tableModel.rowMeta[row][1].toString().equalsIgnoreCase(
					StringDecoder.decode(32))) {
				accepting = true;
				return acceptPane;
			} 
			else 
			{
				accepting = false;
				return rejectPane;
			}
		}
	}

	/**
	 * Holds two buttons. The accept button's action command is the value setValueAt compares to
	 * decide on submitRow, and the reject button's command equals its label.
	 */
	public class ButtonPane extends JPanel 
	{
		private static final long serialVersionUID = 1L;
		JButton acceptButton, rejectButton;
		boolean accepting = false;

		public ButtonPane(boolean accepting) 
		{
			this.accepting = accepting;
			setLayout(new GridBagLayout());
			GridBagConstraints gridConstraints = new GridBagConstraints();
			acceptButton = new JButton(StringDecoder.decode(69451));
			gridConstraints.insets = new Insets(0, 0, 0, 5);
			add(acceptButton, gridConstraints);

			acceptButton.setActionCommand(StringDecoder.decode(78202));
			rejectButton = new JButton(StringDecoder.decode(76187));
			gridConstraints.insets = new Insets(0, 0, 0, 5);
			rejectButton.setActionCommand(StringDecoder.decode(76187));
			// On a non-accepting pane the reject button is disabled, and exitOnError disables both
			// buttons. Both checks run only when the pane is built, so a later change to
			// exitOnError does not affect it.
			if (!accepting)
				rejectButton.setEnabled(false);
			if (SDataStore.exitOnError) 
			{
				acceptButton.setEnabled(false);
				rejectButton.setEnabled(false);
			}
			add(rejectButton, gridConstraints);

			// Remember which button was pressed so the editor can report it.
			ActionListener listener = new ActionListener() 
			{
				public void actionPerformed(ActionEvent e) 
				{
					lastAction = e.getActionCommand();
				}
			};

			acceptButton.addActionListener(listener);
			// The reject button gets the recording listener only on accepting panes, the same rule
			// that addClickListener applies.
			if (accepting)
				rejectButton.addActionListener(listener);
		}

		public void addClickListener(ActionListener listener) 
		{
			acceptButton.addActionListener(listener);
			if (accepting)
				rejectButton.addActionListener(listener);
		}

		public String getAction() 
		{
			return lastAction;
		}
	}
}
