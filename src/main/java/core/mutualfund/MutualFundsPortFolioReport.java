/*
 * Shows a mutual fund portfolio report as a Swing panel: a filter bar (name, AMC and scheme
 * combos, search and export buttons) above a result area, stacked in a CardLayout with a purchase
 * form, a SIP purchase form and two KYC forms. A search builds a key from the name or session
 * token, the AMC code and the scheme, passes it through mfDashBoard.encrypt, and the inner table
 * model parses the returned string into visible rows plus hidden per-row data. Clicks or key
 * shortcuts on action columns 10 and 11 fill the purchase form and column 12 fills the SIP form,
 * after which the matching card is shown. State is shared through statics in SDataStore and
 * MFDashBoardForPIBClient, notably selectedClient, and a newly searched name is pushed to the
 * other dashboard tabs. SDataStore.rolESP decides whether the name combo is shown and whether a
 * search runs while the panel is being built.
 */
package core.mutualfund;

import text.StringDecoder;

import core.JTable2CSV;
import core.MFDashBoardForPIBClient;
import core.SDataStore;
import core.GroupableTableHeader;
import core.mutualfund.tableRenderer.TableCellIconRenderer;
import core.mutualfund.tableRenderer.TextAreaRenderer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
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
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class MutualFundsPortFolioReport extends JPanel implements KeyListener{
    
	private static final long serialVersionUID = 1756324472463969313L;
	/**
	 * Stays null until the first buildTable, which is why exportCsv checks for null before
	 * exporting.
	 */
	private JTable reportTable;
    private JScrollPane tableScroll;
    
	/**
	 * Replaced on every buildTable; the renderers, the editor and the mouse handlers all read
	 * hiddenData from whichever model is current.
	 */
	private MyTableModel tableModel;
	protected JComboBox nameCombo;
    protected JTextField nameField;
    private JComboBox amcCombo;
    private JComboBox schemeCombo;
    public JPanel resultPanel;
    /**
     * Reused buffer; buildSearchKey replaces it after each use so that the next key starts empty.
     */
    private StringBuffer keyBuilder = new StringBuffer();
    
    public MFPurchaseForm purchaseForm;
    public SIPPurchaseForm sipPurchaseForm;
    public MFKYCForm mfKycForm;
    public SIPKYCForm sipKycForm;
    
    private CardLayout cardLayout;
    /**
     * Names under which initLayout registers each card; every cardLayout.show call must pass the
     * same field to reach that card.
     */
    private String mainCard = StringDecoder.decode(76167);
    private String mfPurchaseCard = StringDecoder.decode(76177);
    private String sipPurchaseCard = StringDecoder.decode(76187);
    private String sipKycCard = StringDecoder.decode(76191);
    private String mfKycCard = StringDecoder.decode(72059);
    
    public JButton searchButton;
    private JButton addButton;
    private JTable2CSV csvExporter;
    
    /**
     * Default title, overwritten in createFilterPanel from SDataStore.activeTab and read later by
     * buildTable for the title label.
     */
    private String reportTitle = StringDecoder.decode(2557);
    
	/**
	 * All setup is done in initLayout, so for rolESP 0 a full search and table build already runs
	 * inside this constructor.
	 */
	public MutualFundsPortFolioReport(){
		initLayout();
	}
	
	/*method to initiate search panel and the card layout*/
	private void initLayout(){
		
		// The forms are created before the filter panel and the filter panel before runSearch,
		// because runSearch reads nameField and both combos.
		cardLayout = new CardLayout();
		this.setLayout(cardLayout);
		
		purchaseForm = new MFPurchaseForm();
		sipPurchaseForm = new SIPPurchaseForm();
		mfKycForm = new MFKYCForm();
		sipKycForm = new SIPKYCForm();
		
		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		
		JPanel cmbPanel = createFilterPanel();
		
		resultPanel = new JPanel();
		
		mainPanel.add(cmbPanel, StringDecoder.decode(9517));
		mainPanel.add(resultPanel, StringDecoder.decode(9523));
		
		// For rolESP 0 no name is typed, since buildSearchKey uses the session token, so the
		// report is filled at once rather than waiting for a click.
		if(SDataStore.rolESP == 0){
			runSearch();
		}
		
		add(mainPanel, mainCard);
		add(purchaseForm, mfPurchaseCard);
		add(sipPurchaseForm, sipPurchaseCard);
		add(mfKycForm, mfKycCard);
		add(sipKycForm, sipKycCard);
	    
	    // The main card (filter bar plus results) is the first one shown; the form cards are
	    // reached only through the show calls in this class.
	    cardLayout.show(this, mainCard);
	}
	
	private JPanel createFilterPanel(){
		try{
			// If the lookup or the replace throws, for example because the entry is missing and
			// toString is called on null, the exception is ignored and the earlier title stays.
			reportTitle = SDataStore.activeTab.get(StringDecoder.decode(76198)).toString();
			if(SDataStore.rolESP != 0){
				reportTitle = reportTitle.replace(StringDecoder.decode(71284), StringDecoder.decode(71297));
			}
		}catch (Exception e) {
		}
		JPanel cmbPanel = new JPanel();
	      
	      // The combo is editable, and searches read the editor text rather than the selected
	      // item, so a typed name that is not in the list still counts.
	      nameCombo = new JComboBox();
	      nameCombo.setEditable(true);
	      nameCombo.setEnabled(true);
	      // selectedClient must not be null here. With no previous search, the placeholder
	      // entry is preselected instead.
	      if( MFDashBoardForPIBClient.selectedClient.equalsIgnoreCase("")){
	    	  nameCombo.setSelectedItem(StringDecoder.decode(5427));
	      }else{
	    	  nameCombo.setSelectedItem(MFDashBoardForPIBClient.selectedClient); 
	      }

	      // The cast relies on the combo's editor component being a JTextField, as with the
	      // default Swing combo editor.
	      nameField = (JTextField) nameCombo.getEditor()
	          .getEditorComponent();
	      
	      nameField.addFocusListener(new FocusListener() {
	          public void focusLost(FocusEvent e) {
	        
	           // Leaving the field empty puts the placeholder entry back, and isValidSelection
	           // then rejects it on the next search.
	           if(SDataStore.rolESP != 0 && nameField.getText().equals("")){
	           	nameCombo.setSelectedItem(StringDecoder.decode(5427));
	           }
	          }
	          public void focusGained(FocusEvent e) {
	            // Selecting all on focus lets a new name replace the old one with a single
	            // keystroke.
	            nameField.selectAll();
	          }
	        });
	      
	      nameField.addKeyListener(new KeyAdapter(){
		    	 public void keyTyped(KeyEvent e){
		    		 // Enter in the name editor presses the search button for 1 ms through
		    		 // doClick, which runs the same action listener as a mouse click.
		    		 if(e.getKeyChar() == '\n'){
		    			 searchButton.doClick(1);
		    			 MutualFundsPortFolioReport.this.updateUI();
	    			  }
	    		  }
	    	});
	
		JLabel amcLabel = new JLabel(StringDecoder.decode(73152));
	    amcCombo = new JComboBox();
	    // This panel's keyPressed handles keys from the AMC combo, the scheme combo and both
	    // buttons: Enter searches or exports, and Z jumps to the name combo.
	    amcCombo.addKeyListener(this);
	    JLabel schemeLabel = new JLabel(StringDecoder.decode(73165));
	    schemeCombo = new JComboBox();
	    schemeCombo.addKeyListener(this);
	    // The prototype value fixes the combo's width, however long the scheme names loaded later
	    // are.
	    schemeCombo.setPrototypeDisplayValue(StringDecoder.decode(73181));
	    searchButton = new JButton(StringDecoder.decode(19756));
	    searchButton.addKeyListener(this);
	    searchButton.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e){
	    		runSearch();
	    	}
	    });
	    
	    addButton = new JButton(StringDecoder.decode(12259));
	    // This is only the initial state; loadRows later enables the button whenever a report
	    // arrives and disables it for the no-data result, whatever rolESP is.
	    if(SDataStore.rolESP != 0)
	    	addButton.setEnabled(false);
	    else
	    	addButton.setEnabled(true);
	    
	    addButton.addKeyListener(this);
	    addButton.addActionListener(new ActionListener(){
	    	public void actionPerformed(ActionEvent e){
	    		exportCsv();
	    	}
	    });
	    
	    GridBagLayout gb = new GridBagLayout();
	    cmbPanel.setLayout( gb );
	    GridBagConstraints gbc = new GridBagConstraints();
	    
	    gbc.gridx = 0 ;
	    gbc.gridy = 0 ;
	    // The same gbc object is reused for every component, so these insets apply to the whole
	    // row.
	    gbc.insets = new Insets(5,4,10,10);
	    gb.setConstraints(nameCombo,gbc);
	    // The name combo is only shown for rolESP other than 0. For rolESP 0, nameField still
	    // exists but buildSearchKey uses SDataStore.sessionToken instead.
	    if(SDataStore.rolESP != 0)
	    	cmbPanel.add(nameCombo,gbc);
	    
	    gbc.gridx = 1 ;
	    gbc.gridy = 0 ;
	    gb.setConstraints(amcLabel,gbc);
	    cmbPanel.add(amcLabel,gbc);
	    
	    gbc.gridx = 2 ;
	    // fill is set here and never reset, so it also applies to every later component in the
	    // row.
	    gbc.fill = GridBagConstraints.HORIZONTAL;
	    gbc.gridy = 0 ;
	    gb.setConstraints(amcCombo,gbc);
	    cmbPanel.add(amcCombo,gbc);
	    
	    gbc.gridx = 3 ;
	    gbc.gridy = 0 ;
	    gb.setConstraints(schemeLabel,gbc);
	    cmbPanel.add(schemeLabel,gbc);
	    
	    gbc.gridx = 4 ;
	    gbc.gridy = 0 ;
	    gb.setConstraints(schemeCombo,gbc);
	    cmbPanel.add(schemeCombo,gbc);
	    
	    gbc.gridx = 5 ;
	    gbc.gridy = 0 ;
	    gb.setConstraints(searchButton,gbc);
	    cmbPanel.add(searchButton,gbc);
	    
	    gbc.gridx = 6 ;
	    gbc.gridy = 0 ;
	    gb.setConstraints(addButton,gbc);
	    cmbPanel.add(addButton,gbc);
	    
	    cmbPanel.setBorder(BorderFactory.createLineBorder(new Color(0,0,0)));
	    
	    // The AMC combo is filled before its action listener is attached at the end of this
	    // method, so loading it does not trigger a rebuild of the scheme list.
	    loadAmcCombo();
	    schemeCombo.removeAllItems();
	    // The initial scheme list is the full list from schNameToStoreMaster, read by index.
	    for(int i = 0;i < SDataStore.schNameToStoreMaster.size();i++)
	    	schemeCombo.addItem(SDataStore.schNameToStoreMaster.get(i));
	    
	    // On each AMC change the scheme list is rebuilt: the decode(4759) entry restores the full
	    // list, and any other AMC gets the sorted names from schemeNamesForAmc with decode(4759)
	    // inserted at index 0. buildSearchKey treats index 0 of the scheme combo as no filter, so
	    // the inserted entry keeps that meaning.
	    amcCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	Object object = amcCombo.getSelectedItem() ;
            	if(object!=null) {
            		schemeCombo.removeAllItems();
                	if( object.toString().equalsIgnoreCase(StringDecoder.decode(4759)) ){
                		for(int i = 0;i < SDataStore.schNameToStoreMaster.size();i++)
            	    		schemeCombo.addItem(SDataStore.schNameToStoreMaster.get(i));
                	}else{
            		Set matchSchemeNameSet = schemeNamesForAmc();
            		DefaultComboBoxModel model = new DefaultComboBoxModel(matchSchemeNameSet.toArray());
    	    	    model.insertElementAt(StringDecoder.decode(4759), 0);
    	    	    schemeCombo.setModel(model);
    	    	    schemeCombo.setSelectedIndex(0);
                	}
            	}
            }
        });
		

		return cmbPanel;
	}
	
	private void runSearch(){
		String nameFieldText = nameField.getText() ;
		
		// The name is checked only for rolESP other than 0. Upper-casing does not change the
		// result, because isValidSelection compares ignoring case and otherwise only tests for
		// emptiness.
		if(SDataStore.rolESP != 0 && !isValidSelection(nameFieldText.toUpperCase())){
			JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(28052), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			nameCombo.grabFocus();
			return;
    	}
		String key = buildSearchKey();
		// A result equal to decode(40) takes the no-data path: the other tabs are cleared rather
		// than searched, an error naming the typed text is shown, and the result panel is emptied.
		if(key.equals(StringDecoder.decode(40))){
  			refreshDashboards(false);
			JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(11077)+nameFieldText, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			
			// selectedClient is updated only after refreshDashboards. That method returns
			// early when the name matches this field, so reversing the order would stop the other
			// tabs from being updated.
			MFDashBoardForPIBClient.selectedClient = nameFieldText;
			
			if(resultPanel!=null){
				resultPanel.removeAll();
			}
		}else{
  			// On success the other tabs are told to search too, selectedClient is set (the
  			// institute name for rolESP 0, the trimmed text otherwise), and the table is rebuilt
  			// from the same key.
  			refreshDashboards(true);
			
			if(SDataStore.rolESP == 0){
				MFDashBoardForPIBClient.selectedClient = SDataStore.nameOfInstitute;
			}else{
				MFDashBoardForPIBClient.selectedClient = nameFieldText.trim();
			}
			buildTable(key);
		}
	}
	
	/*pushes the searched name to the other dashboard tabs*/
	public void refreshDashboards(boolean isDataExists)
  	{
  		if(SDataStore.rolESP == 0 || (MFDashBoardForPIBClient.selectedClient.equalsIgnoreCase(nameField.getText())))
  			return;
  		
  		if(MFDashBoardForPIBClient.dashBoardPanel!=null){
  			
  			// The main dashboard tab gets the name, then either runs its own search or clears its
  			// tables, depending on isDataExists.
  			DashBoardPanel temp = MFDashBoardForPIBClient.dashBoardPanel;
  			temp.codeCombo.setSelectedItem(nameField.getText());
  			if(isDataExists)
  				temp.searchButton.doClick(1);
  			else
  				temp.clearTables();
  			
  			
  		}
  			
  		// The history, allotment, SIP and redeem tabs, when they exist, only get the name and an
  		// emptied result panel; none of them is searched from here.
  		if(MFDashBoardForPIBClient.historyPanel!=null){
  			MFDashBoardForPIBClient.historyPanel.nameCombo.setSelectedItem(nameField.getText());
  			if(MFDashBoardForPIBClient.historyPanel.resultPanel!=null)
  				MFDashBoardForPIBClient.historyPanel.resultPanel.removeAll();
  			MFDashBoardForPIBClient.historyPanel.repaint();
  		}
  		
  		if(MFDashBoardForPIBClient.allotmentReport!=null){
  			MFDashBoardForPIBClient.allotmentReport.codeCombo.setSelectedItem(nameField.getText());
  			if(MFDashBoardForPIBClient.allotmentReport.resultPanel != null)
  				MFDashBoardForPIBClient.allotmentReport.resultPanel.removeAll();
  			MFDashBoardForPIBClient.allotmentReport.repaint();
  		}
  			
  		if(MFDashBoardForPIBClient.sipReportPanel!=null){
  			MFDashBoardForPIBClient.sipReportPanel.comboBox.setSelectedItem(nameField.getText());
  			if(MFDashBoardForPIBClient.sipReportPanel.resultPanel!=null)
  				MFDashBoardForPIBClient.sipReportPanel.resultPanel.removeAll();
  			MFDashBoardForPIBClient.sipReportPanel.repaint();
  		}
  			
  		if(MFDashBoardForPIBClient.redeemReport!=null){
  			MFDashBoardForPIBClient.redeemReport.codeCombo.setSelectedItem(nameField.getText());
  			if(MFDashBoardForPIBClient.redeemReport.resultPanel!=null)
  				MFDashBoardForPIBClient.redeemReport.resultPanel.removeAll();
  			MFDashBoardForPIBClient.redeemReport.repaint();
  		}
  		  
  	}
	
	/**
	 * Returns false for empty text and for the placeholder entry (ignoring case); any other text
	 * passes, whether or not it is in the combo list.
	 */
	private boolean isValidSelection(String selectedPortFolio){
		/*rejects an empty input and the placeholder entry*/
		
		if(selectedPortFolio.length() == 0){
			return false;
		}else if(selectedPortFolio.equalsIgnoreCase(StringDecoder.decode(5427))){
			return false;
		}

		return true;
		
	}
	
	/**
	 * Builds three fields joined by the decode(4400) separator: name or user id, AMC code, scheme.
	 * The result is passed through mfDashBoard.encrypt and that return value is handed back.
	 */
	private String buildSearchKey(){
		
		// For rolESP 0 the first field is the session token and the name field is not read.
		if(SDataStore.rolESP != 0)
		keyBuilder.append(nameField.getText().toString());
		else
			keyBuilder.append(SDataStore.sessionToken);
		keyBuilder.append(StringDecoder.decode(4400));
		// AMC index 0 writes decode(2557). Any other index writes the AMCDataModel code, or
		// nothing if the item is some other type, which leaves that field empty between the two
		// separators.
		if(amcCombo.getSelectedIndex() == 0){
			keyBuilder.append(StringDecoder.decode(2557));
		}else{
			Object object = amcCombo.getSelectedItem() ;
			if(object instanceof AMCDataModel){
				AMCDataModel amcModel = (AMCDataModel)object;
				keyBuilder.append(amcModel.getCode());
			}
		}
		keyBuilder.append(StringDecoder.decode(4400));
		// Example: name ABC, the AMC with code X1, and scheme index 0 give ABC, separator, X1,
		// separator, decode(2557), which is then passed to encrypt.
		if(schemeCombo.getSelectedIndex() == 0){
			keyBuilder.append(StringDecoder.decode(2557));
		}else {
			keyBuilder.append(schemeCombo.getSelectedItem());
		}
		String key = SDataStore.mainFrame.mfDashBoard.encrypt(keyBuilder.toString());
		// The buffer is replaced after encrypt so that the next call does not append to this key.
		keyBuilder = new StringBuffer("");
		return key;
	}
	
	/**
	 * Rebuilds the whole result area from the search result: model, table, renderers, listeners,
	 * CSV exporter and title panel.
	 */
	private void buildTable(String key){
		
		if(resultPanel != null)
			resultPanel.removeAll();
		
		resultPanel.setLayout(new BorderLayout());
		tableModel = new MyTableModel();
		// loadRows must run before the JTable is created, because the model has no column names
		// until it does.
		tableModel.loadRows(key);
				
		final JPanel panel = new JPanel();
		panel.setLayout(new BorderLayout());
		reportTable = new JTable(tableModel){
			private static final long serialVersionUID = 1L;

			// The checks below run in order, so a later one overrides an earlier one; the
			// decode(-10585) test near the end can re-centre a cell that was aligned left or right
			// above.
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column){
				Component c = super.prepareRenderer(renderer, row, column);
				/*tooltips for every column except the first one*/
				if(column != 0){
					JComponent jc = (JComponent)c;
					jc.setToolTipText( getValueAt(row, column) == null ? null : getValueAt(row, column).toString());
				}

				if(column == 5){
					JLabel jc = (JLabel)c;
					jc.setHorizontalAlignment(SwingConstants.LEFT);
				}

				/*for align right for number cell*/
				if(column == 3 || column == 4 || column == 6 || column == 7 || column == 8 || column == 9){
					JLabel jc = (JLabel)c;
					jc.setHorizontalAlignment(SwingConstants.RIGHT);
				}

				if(column == 2 || column == 1){
					JLabel jc = (JLabel)c;
					jc.setHorizontalAlignment(SwingConstants.CENTER);
				}
				
				//for selected row color
				if( reportTable.getSelectedRow() == row){
								
					if(! (column == 10 || column == 11 || column == 12)){						
						Color FILL = new Color(0x00,0xFF,0x00);
						c.setBackground(FILL);
					}
					
				}else {
					if( row % 2 ==  1 ) { 
						if(! (column == 10 || column == 11 || column == 12)){
							Color lightGray = new Color(234,234,234);
							c.setBackground(lightGray);
						}
					}		
					else{
						if(! (column == 10 || column == 11 || column == 12)){
						c.setBackground(Color.WHITE);} 
					}
				} 
				
				// to centre align string in  column
				if(getValueAt(row, column)!=null && getValueAt(row, column).toString().indexOf(StringDecoder.decode(-10585)) != -1){
					JLabel jc = (JLabel)c;
					jc.setHorizontalAlignment(SwingConstants.CENTER);
				}
				
				// Column 0's preferred width grows to the widest cell rendered so far in any
				// column, plus the intercell spacing; because of the max, it never shrinks while
				// this table exists.
				int width = c.getPreferredSize().width;
				TableColumn col = getColumnModel().getColumn(0);
				col.setPreferredWidth(Math.max(width+getIntercellSpacing().width,col.getPreferredWidth()));
				return c;
			} 
			
			// Installs a GroupableTableHeader in place of the default header.
			protected JTableHeader createDefaultTableHeader() {
			       	return new GroupableTableHeader(columnModel);
			        }
		};

		// Clicks on columns 10 and 11 open the purchase form, and clicks on column 12 the SIP
		// form; all of them are ignored while SDataStore.isThreadRunning is set.
		reportTable.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent e){
				int x = e.getX();
				int y = e.getY();
				int selectedROW = rowAt(x, y);
				int selectedCOL = columnAt(x, y);
				
				if( (selectedCOL == 10)||(selectedCOL == 11) ) {
					if(!SDataStore.isThreadRunning){
							handleRowAction(selectedROW, selectedCOL);
					}
				}else if(selectedCOL == 12 && !SDataStore.isThreadRunning){

					// cellBackground re-renders the clicked cell. The SIP form opens only when
					// that background differs from the UIManager color decode(74120), the color
					// ButtonRenderer gives every cell it does not paint with the selection
					// background.
					if(UIManager.getColor(StringDecoder.decode(74120)) != cellBackground(reportTable, selectedROW, selectedCOL)){

						// For rolESP 0 with no SIP KYC data, a message is shown instead of the
						// form.
						if(SDataStore.sipKycdataModels.isEmpty() && SDataStore.rolESP == 0){
							SDataStore.mainFrame.showMessage(StringDecoder.decode(69273)+SDataStore.previousClientID.replace(StringDecoder.decode(69328),"")+StringDecoder.decode(69337)+ SDataStore.SIPKYCDate +StringDecoder.decode(69356), StringDecoder.decode(7433));
						}else
							openSipPurchase(selectedROW);
					}


				}
			}
		});
		
		reportTable.addMouseMotionListener(new MouseMotionListener(){
			
			public void mouseDragged(MouseEvent e) {
				
			}

			// Sets a hand cursor over clickable action cells. setCursor is called on this report
			// panel, not on the table, and the table is repainted and updated on every mouse move.
			public void mouseMoved(MouseEvent e) {
				
				int x = e.getX();
				int y = e.getY();
	
				int rowCnt = rowCount();
				// hiddenData is empty for the no-data result, so that one-cell table never changes
				// the cursor.
				if( rowCnt > 0 && tableModel.hiddenData.length > 0){
					int selectedCOL = columnAt(x, y);
					int selectedROW = rowAt(x, y);
					String derivativeFlag = StringDecoder.decode(2557);
					// This is the same hiddenData[row][5] test against decode(32) that
					// ButtonRenderer uses to enable the column-12 button.
					boolean isRealization =  tableModel.hiddenData[selectedROW][5] != null && tableModel.hiddenData[selectedROW][5].toString().equalsIgnoreCase(StringDecoder.decode(32)) ;
					boolean isDerivative = derivativeFlag.equals(StringDecoder.decode(5391)) ;
					if( (selectedCOL == 10) || (selectedCOL == 11)){
						if(selectedROW >= rowCnt){
							setCursor(Cursor.getDefaultCursor());
						}else if( isDerivative || SDataStore.isThreadRunning ){	
							setCursor(Cursor.getDefaultCursor());
						}else{
							setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
						}
					}else if(selectedCOL == 12){
						if(selectedROW >= rowCnt || !isRealization || SDataStore.isThreadRunning){
							setCursor(Cursor.getDefaultCursor());
						}else{
							setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
						}
					}else {
						setCursor(Cursor.getDefaultCursor());
					}
				}
				reportTable.repaint();
				reportTable.updateUI();
			}
			
		});

		// The no-data result has a single column, so the renderer and editor setup for columns 0
		// to 12 applies only to a real report.
		if( ! key.equalsIgnoreCase(StringDecoder.decode(11074)) ){
			reportTable.setRowHeight(30);
			reportTable.setColumnSelectionAllowed(true);
			// The taller row height leaves room for the multi-line TextAreaRenderer in column 0.
			reportTable.getColumnModel().getColumn(0).setCellRenderer(new TextAreaRenderer());
			
			reportTable.getColumnModel().getColumn(10).setCellRenderer(new ButtonRenderer());
			reportTable.getColumnModel().getColumn(10).setCellEditor(	new ButtonEditor(new JCheckBox())	);
			reportTable.getColumnModel().getColumn(11).setCellRenderer(new ButtonRenderer());
			reportTable.getColumnModel().getColumn(11).setCellEditor(	new ButtonEditor(new JCheckBox())	);
			reportTable.getColumnModel().getColumn(12).setCellRenderer(new ButtonRenderer());
			reportTable.getColumnModel().getColumn(12).setCellEditor(new ButtonEditor(new JCheckBox())	);
			// Columns 8 and 9 use TableCellIconRenderer, while prepareRenderer above still aligns
			// them right.
			reportTable.getColumnModel().getColumn(8).setCellRenderer(new TableCellIconRenderer());
			reportTable.getColumnModel().getColumn(9).setCellRenderer(new TableCellIconRenderer());
		}
		
		reportTable.setGridColor(new Color(227,236,243));
		
		/*setting column width*/
		reportTable.getColumnModel().getColumn(0).setPreferredWidth(150);
		
		/*setting table header*/
		JTableHeader header = reportTable.getTableHeader();
		
		header.setBackground(new Color(227,236,243));
		header.setReorderingAllowed(false);
		
		DefaultTableCellRenderer headerRenderer = (DefaultTableCellRenderer)header.getDefaultRenderer();
		headerRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		
		tableScroll = new JScrollPane(reportTable);		
		tableScroll.getViewport().setBackground(Color.WHITE);
		
		/*Code for exporting to CSV*/
		csvExporter = new JTable2CSV(reportTable);
		
		// The count of 10 matches data columns 0 to 9; columns 10 to 12 only hold the button
		// labels set in loadRows.
		csvExporter.setColumnCount(10);
		//Reason: button column
		
		JLabel titleLabel = new JLabel(reportTitle);
		JLabel titleLabel2 = new JLabel(StringDecoder.decode(76062));
		titleLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		
		JPanel titlePanel = new JPanel(new BorderLayout());
		
		titlePanel.add(titleLabel2, StringDecoder.decode(9517));
        titlePanel.add(titleLabel, StringDecoder.decode(5028));
		
        panel.add(tableScroll, StringDecoder.decode(9523));
		panel.add(titlePanel, StringDecoder.decode(5028));
		resultPanel.add(panel);
		resultPanel.validate();
		
		// Registered after the table is built, so the A, R and S shortcuts and Tab in keyPressed
		// apply to this table.
		reportTable.addKeyListener(this);
	}
	
	/**
	 * Runs the table's prepareRenderer for one cell, so its side effects (tooltip, column 0 width,
	 * button state) happen again as well.
	 */
	public Color cellBackground(JTable table, int row, int column) {
		TableCellRenderer r = table.getCellRenderer(row, column);
		Component c = table.prepareRenderer(r, row, column);
		return c.getBackground();
	}
	
	/**
	 * Does nothing before the first table exists; the file name is decode(75987), the search name,
	 * decode(11019) and decode(10665), concatenated in that order.
	 */
	private void exportCsv(){
		if(reportTable == null){
			return;
		}
		csvExporter.export(exportFileName() + StringDecoder.decode(10665), SDataStore.mainFrame) ;
	}
	
	private String exportFileName(){
		StringBuilder sb = new StringBuilder(StringDecoder.decode(75987));
		sb.append(currentSearchName());
		sb.append(StringDecoder.decode(11019));
		return sb.toString();
	}
	
	/**
	 * Returns the institute name for rolESP 0; for any other role both branches return the trimmed
	 * editor text.
	 */
	private String currentSearchName(){
		if(SDataStore.rolESP == 0)
			return SDataStore.nameOfInstitute;
		
		if(nameField != null){
			String text = nameField.getText().trim();
			if(text.equals(StringDecoder.decode(5427)) && text.equals("")){
				return nameField.getText().trim();
			}else {
				return text;
			}
		}else{
			return nameField.getText().trim();
		}
	}
	
	/**
	 * Column 10 builds an order from visible columns 0 to 2 and hidden fields 0 to 3, and column
	 * 11 from visible columns 0 to 3 and 7 and hidden fields 0, 1 and 4. Any other column only
	 * clears the selection.
	 */
	private void handleRowAction(int selectedROW, int column){
		
		try{
			//parse the table model row and fill up the order form with the row data
			
			if( column == 10 ){  
				if(! SDataStore.mainFrame.mfDashBoard.isBusy() ){										
				
					String schemeName = reportTable.getValueAt(selectedROW, 0).toString();
					String folioNo = reportTable.getValueAt(selectedROW, 1).toString();
					String orderType = StringDecoder.decode(76010);
					String settleType = StringDecoder.decode(69451);
					String buyUnits = reportTable.getValueAt(selectedROW,2).toString(); 
					String amcCode = tableModel.hiddenData[selectedROW][0].toString();
					String fullSchemeKey = tableModel.hiddenData[selectedROW][1].toString();
					String status = tableModel.hiddenData[selectedROW][3].toString();
					String riskClassInst = ""; 
					// The scheme master key is the full key up to the last decode(72037)
					// separator. For a key P1, separator, P2, separator, P3 it is P1, separator,
					// P2; a key with no separator is used whole.
					int dashPos = fullSchemeKey.lastIndexOf(StringDecoder.decode(72037));
					String schemeMasterKey;
					if(dashPos  != -1){
						schemeMasterKey = fullSchemeKey.substring(0, dashPos);
					}else{
						schemeMasterKey = fullSchemeKey;
					}
					String nav = tableModel.hiddenData[selectedROW][2].toString(); 
					// The store key is AMC code, decode(4400), folio, decode(4400), master key. If
					// it is missing, a new model is filled from this row's values so that the form
					// still opens.
					SchNavMasterModel schnavMstModel = (SchNavMasterModel) SDataStore.schNavMasterStore.get(amcCode+StringDecoder.decode(4400)+folioNo+StringDecoder.decode(4400)+schemeMasterKey);
					if(schnavMstModel == null){
						schnavMstModel = new SchNavMasterModel();
						schnavMstModel.setPercent(status);
						schnavMstModel.setDate(schemeMasterKey);
						schnavMstModel.setNav(schemeName);
						schnavMstModel.setClosing(folioNo);
						schnavMstModel.setName(amcCode);
					}
					String txnMode = StringDecoder.decode(75972);
					// The form is filled before its card is shown, and the amount field gets focus
					// only for this order type.
					purchaseForm.setupOrderEntry(schemeName, folioNo, orderType, schnavMstModel, buyUnits, nav, txnMode , "", settleType, fullSchemeKey);
					cardLayout.show(this, mfPurchaseCard);
					purchaseForm.amountField.grabFocus();
				}else{
					SDataStore.mainFrame.showMessage(StringDecoder.decode(7378), StringDecoder.decode(7433));
				}
				
			}else if( column == 11){
				
				// Same lookup and fallback as column 10, but units, amount and NAV come from
				// visible columns 2, 3 and 7, and the status from hidden field 4.
				if(! SDataStore.mainFrame.mfDashBoard.isBusy() ){
					String schemeName = reportTable.getValueAt(selectedROW, 0).toString();
					String folioNo = reportTable.getValueAt(selectedROW, 1).toString();
					String orderType = StringDecoder.decode(76021);
					String settleType = StringDecoder.decode(72052);
					String redeemUnits = reportTable.getValueAt(selectedROW,2).toString(); 
					String redeemAmt = reportTable.getValueAt(selectedROW,3).toString(); 
					String nav = reportTable.getValueAt(selectedROW,7).toString(); 
					String amcCode = tableModel.hiddenData[selectedROW][0].toString();
					String fullSchemeKey = tableModel.hiddenData[selectedROW][1].toString();
					String status = tableModel.hiddenData[selectedROW][4].toString();
					String riskClassInst = "";
					
					int dashPos = fullSchemeKey.lastIndexOf(StringDecoder.decode(72037));
					String schemeMasterKey;
					if( dashPos  != -1 ){
						schemeMasterKey = fullSchemeKey.substring(0, dashPos);
					}else{
						schemeMasterKey = fullSchemeKey;
					}
					SchNavMasterModel schnavMstModel = (SchNavMasterModel) SDataStore.schNavMasterStore.get(amcCode+StringDecoder.decode(4400)+folioNo+StringDecoder.decode(4400)+schemeMasterKey);
					
					if(schnavMstModel == null){
						schnavMstModel = new SchNavMasterModel();
						schnavMstModel.setPercent(status);
						schnavMstModel.setDate(schemeMasterKey);
						schnavMstModel.setNav(schemeName);
						schnavMstModel.setClosing(folioNo);
						schnavMstModel.setName(amcCode);
					}
					
					String txnMode = StringDecoder.decode(73952);
					purchaseForm.setupOrderEntry(schemeName, folioNo, orderType, schnavMstModel, redeemUnits, nav, txnMode, redeemAmt, settleType, fullSchemeKey);
					cardLayout.show(this, mfPurchaseCard);
				}else{
					SDataStore.mainFrame.showMessage(StringDecoder.decode(7378), StringDecoder.decode(7433));
				}
				
			}
			
			// Clearing the selection afterwards gives the next click or shortcut a fresh row
			// selection.
			reportTable.clearSelection();
			
		}catch (Exception ex) {
			// Any exception, for example a null cell or a hidden field not filled by loadRows,
			// ends the action and only its message is logged at debug level.
			SDataStore.logger.debug(ex.getMessage());
		}
	}
	
	/**
	 * Opens the SIP purchase form for a row. The S key in keyPressed calls this directly, without
	 * the thread and background checks the mouse listener makes first.
	 */
	private void openSipPurchase(int selectedROW){
		
			if(! SDataStore.mainFrame.mfDashBoard.isBusy() ){
				
				String schemeName = reportTable.getValueAt(selectedROW, 0).toString();
				String folioNo = reportTable.getValueAt(selectedROW, 1).toString();

				String orderType = StringDecoder.decode(69388);
				String buyUnits = reportTable.getValueAt(selectedROW,2).toString(); 
				String amcCode = tableModel.hiddenData[selectedROW][0].toString();
				String fullSchemeKey = tableModel.hiddenData[selectedROW][1].toString();
				String settleType = StringDecoder.decode(72041);
				String status = ""; 
				int dashPos = fullSchemeKey.lastIndexOf(StringDecoder.decode(72037));
				String schemeMasterKey;
				if( dashPos  != -1 ){
					schemeMasterKey = fullSchemeKey.substring(0, dashPos);
				}else{
					schemeMasterKey = fullSchemeKey;
				}
				
				SchNavMasterModel schnavMstModel = null;
				// Scans every entry and compares keys ignoring case, so when several keys match,
				// the last one seen wins.
				for(Iterator iterator = SDataStore.sipNavMasterStore.entrySet().iterator(); iterator.hasNext();) {
					Map.Entry entry = (Map.Entry) iterator.next();
					String key = (String) entry.getKey();
					if(key.equalsIgnoreCase(amcCode + StringDecoder.decode(4400) + folioNo + StringDecoder.decode(4400) + schemeMasterKey))
						schnavMstModel = (SchNavMasterModel) entry.getValue();
				}
				
				/*no matching SIP scheme entry for this folio*/
				if(schnavMstModel == null ){
					JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(69392), StringDecoder.decode(69436), JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				String txnMode = StringDecoder.decode(70258);

					sipPurchaseForm.showForm(schemeName, folioNo, schnavMstModel, txnMode, fullSchemeKey, orderType,buyUnits);
					cardLayout.show(this, sipPurchaseCard);
					sipPurchaseForm.schemeCombo.grabFocus();
			
			}else{
				SDataStore.mainFrame.showMessage(StringDecoder.decode(7378), StringDecoder.decode(7433));
			}
	}
	
	private int rowCount(){
		return reportTable.getRowCount();
	}
	
	/**
	 * JTable returns -1 for a point outside all rows; columnAt does the same for columns.
	 */
	private int rowAt(int x, int y){
		return reportTable.rowAtPoint(new Point(x, y) );
	}
	
	private int columnAt(int x, int y){
		return reportTable.columnAtPoint(new Point(x, y) );
	}
	
	/**
	 * Rebuilds the AMC combo with decode(4759) at index 0 followed by every AMCDataModel in
	 * masterAMCRow, then selects index 0, the no-filter value in buildSearchKey.
	 */
	private void loadAmcCombo(){
		
		amcCombo.removeAllItems();

		DefaultComboBoxModel model = new DefaultComboBoxModel();
		model.insertElementAt(StringDecoder.decode(4759), 0);

		for (Iterator i = SDataStore.masterAMCRow.iterator(); i.hasNext();) {
			AMCDataModel amc = (AMCDataModel) i.next();
			model.addElement(amc);
		}

		amcCombo.setModel(model);
		amcCombo.setSelectedIndex(0);
	}
		
	/**
	 * The TreeSet returns the names sorted with duplicates dropped. If the selected item is not an
	 * AMCDataModel the code stays empty and only store keys whose first token is empty would
	 * match.
	 */
	private Set schemeNamesForAmc(){
		Set matchSchemeNameSet = new TreeSet();
		Object obj = amcCombo.getSelectedItem();
		
		String amcCodeStr = "";
		
		if(obj!=null){
			AMCDataModel amcModel;
			if(obj instanceof AMCDataModel){
				amcModel = (AMCDataModel) obj;
				amcCodeStr = amcModel.getCode();
			}
		}
		
		//iterate schnavMaster store and fetch matching amcs
		for (Iterator iterator = SDataStore.schNavMasterStore.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry me			       = (Map.Entry)iterator.next();
	        String schnavMasterKey         = (String) me.getKey();
			SchNavMasterModel schnavModel  = (SchNavMasterModel) me.getValue();
				
			// Entries whose getVolume equals decode(73118), ignoring case, are left out.
			if(schnavModel.getVolume().equalsIgnoreCase(StringDecoder.decode(73118)) )
				continue;
			//take the AMC code and the scheme key from the store key
			StringTokenizer key = new StringTokenizer(schnavMasterKey, StringDecoder.decode(4400));
			if(key.hasMoreTokens()){
				String amcCode = key.nextToken();
				String schemeMasterKey  =  key.nextToken();
				if(amcCode.equalsIgnoreCase(amcCodeStr))
					matchSchemeNameSet.add(schemeMasterKey);
			}
		}
		
		return matchSchemeNameSet;
	}
	
	
	public void showMainCard(){
		cardLayout.show(this, mainCard);
	}
	
	/**
	 * 1 shows the main card, 2 the purchase form and 3 the SIP purchase form; any other value
	 * changes no card and only calls updateUI.
	 */
	public void switchCard(int cardIndex, String orderType){
		if(cardIndex == 1 ){
			cardLayout.show(this, mainCard);
		} else if( cardIndex == 2){
			cardLayout.show(this, mfPurchaseCard);
		} else if(cardIndex == 3 ){
			cardLayout.show(this, sipPurchaseCard);
		}
		updateUI();
	}

	/**
	 * Fills the MF KYC form, shows its card and puts focus on its agreement box.
	 */
	public void showFundForm(String txnLabel, String folioNo,  String orderType, String amcCode, String amcSchemeCode, String units, String amount, String percent, String rate,	String flatFee){

	      mfKycForm.showRecord(txnLabel,folioNo,  orderType, amcCode, amcSchemeCode, units, amount, percent, rate, flatFee);
	      cardLayout.show(this, mfKycCard);
	      mfKycForm.agreeBox.grabFocus();
	      updateUI();
	}
	
	/**
	 * Fills the SIP KYC form, including the SIP date, frequency and minimum installment count,
	 * shows its card and focuses its consent box.
	 */
	public void showSipForm(String txnLabel, String folioNo,  String orderType, String amcCode, String amcSchemeCode, String units, String amount, String percent, String rate,	String flatFee, String sipDate, String sipFrequency,String sipMinInstallNo){
		
	      sipKycForm.populateForm(txnLabel, folioNo, orderType, amcCode, amcSchemeCode, units, amount, percent, rate, flatFee, sipDate, sipFrequency,sipMinInstallNo);
	      cardLayout.show(this, sipKycCard);
	      sipKycForm.consentCheckBox.grabFocus();
	      updateUI();
	}

	//-------------------Key Listener-----------------------------
	
	/**
	 * java event listener
	 */
	public void keyTyped(KeyEvent e) {
		
	}
	
	/**
	 * java event listener
	 */
	public void keyPressed(KeyEvent e) {
		// Z for rolESP other than 0 is checked first, so it moves focus to the name combo from any
		// component this listener is attached to, the table included.
		int keyCode = e.getKeyCode();
		if (keyCode == KeyEvent.VK_Z && SDataStore.rolESP != 0){
			nameCombo.grabFocus();
	    }
		else if( e.getSource() == reportTable && reportTable.getSelectedRow() != -1 ){
			if(Character.toUpperCase(e.getKeyChar()) == 'A'){
				handleRowAction(reportTable.getSelectedRow(), 10);
			}else if(Character.toUpperCase(e.getKeyChar()) == 'R'){
				handleRowAction(reportTable.getSelectedRow(), 11);
			}else if(Character.toUpperCase(e.getKeyChar()) == 'S'){
				openSipPurchase(reportTable.getSelectedRow() );
			}
			else if(keyCode == KeyEvent.VK_TAB && ( reportTable.getRowCount() <= 0 || reportTable.getSelectedRow() > -1 ) ){
				MFDashBoardForPIBClient dashBoard = SDataStore.mainFrame.mfDashBoard;			
				dashBoard.focusComponent.grabFocus();
			}
		}
		else if(  e.getSource() == addButton ){
			if(keyCode == KeyEvent.VK_ENTER)
				exportCsv();
		}
		else if( keyCode == KeyEvent.VK_ENTER){
			searchButton.doClick(1);
			MutualFundsPortFolioReport.this.updateUI();
		}
	}
	
	/**
	 * java event listener
	 */
	public void keyReleased(KeyEvent e) {
		
	}
	
	//-------------------------Table Model----------------------------------------
	class MyTableModel extends AbstractTableModel {
		
		private static final long serialVersionUID = 1L;

		/**
		 * Set from the number of row tokens; the arrays below are sized from it.
		 */
		private int rowTotal = 0;
		private Object[][] data ;
		private Object hiddenData [][] ; //hidden columns, used to look up scheme keys
		private StringTokenizer rowTokenizer ;
		private String columnNames [];
		
		/**
		 * Starts with zero rows but null column names, so loadRows must run before any table uses
		 * this model.
		 */
		public MyTableModel(){
			rowTokenizer = null;
			columnNames = null;
			data = new Object[0][0];
			hiddenData = new Object[0][0];
		}
		
		private void loadRows( String key){
			
			// The decode(11074) marker gives a one-column table with a single message cell and
			// disables export; hiddenData stays 0 by 0.
			if(key.equalsIgnoreCase(StringDecoder.decode(11074))){
				
				columnNames = new String[1];
				columnNames[0] = "";
				
				data = new Object[1][1];
				
				data[0][0] = StringDecoder.decode(72369);
				addButton.setEnabled(false);
				return ;
				
			}else{
				addButton.setEnabled(true);
			
				columnNames = new String[13];
				columnNames[0] = StringDecoder.decode(76222);
				columnNames[1] = StringDecoder.decode(76301);
				columnNames[2] = StringDecoder.decode(76385);
				columnNames[3] = StringDecoder.decode(76468);
				columnNames[4] = StringDecoder.decode(76551);
				columnNames[5] = StringDecoder.decode(76630);
				columnNames[6] = StringDecoder.decode(76706);
				columnNames[7] = StringDecoder.decode(76797);
				columnNames[8] = StringDecoder.decode(76881);
				columnNames[9] = StringDecoder.decode(76974);
				columnNames[10] = StringDecoder.decode(77065);
				columnNames[11] = StringDecoder.decode(77157);
				columnNames[12] = StringDecoder.decode(77242);
				// Rows are split on the decode(4402) delimiter characters and fields on
				// decode(4400). Because StringTokenizer skips empty tokens, every field needs a
				// non-empty token for the indexes to line up.
				rowTokenizer = new StringTokenizer(key, StringDecoder.decode(4402) );
				
				rowTotal  = rowTokenizer.countTokens();
			    
			    // Fields 0 to 9 go to data columns 0 to 9 and fields 10 to 15 to hiddenData 0 to
			    // 5. A row with 14 fields leaves hiddenData[4] and [5] null.
			    hiddenData = new Object[rowTotal][6];
			    data = new Object[rowTotal][13];
			    
				/*tokens after the tenth column of a row go to the hidden data*/
				for(int i=0; i < rowTotal ; i++){
					
					String slignom = rowTokenizer.nextToken();
					
					StringTokenizer membTokenizer = new StringTokenizer(slignom, StringDecoder.decode(4400));
					int colCount = 0;
					
					while(membTokenizer.hasMoreTokens()){
						
						String token = membTokenizer.nextToken();
						// The empty marker is checked first and written as "" at its field index,
						// into hiddenData for fields after the tenth.
						if( token.equals(StringDecoder.decode(17524))) {
							if( colCount > 9 )
								hiddenData[i][colCount-10] = "";
							else
								data[i][colCount] = "";
						}
						else if( colCount == 0 ){
							data[i][colCount] = token;
						}
						else if(colCount == 8 || colCount == 9)
							data[i][colCount]  = token;
						else if (colCount > 9 )
							hiddenData[i][colCount-10] = token;
						else 
							data[i][colCount]  = token;

						colCount++;
						fireTableDataChanged();
					}
					
					// Columns 10 to 12 always get fixed button labels, whatever the row text
					// holds.
					data[i][10] = StringDecoder.decode(77324);
					data[i][11] = StringDecoder.decode(72052);
					data[i][12] = StringDecoder.decode(76187);
				}
			}
		}
		
		public int getColumnCount(){
			return columnNames.length ;
		}

		public int getRowCount(){
			return data.length;
		}
		
		public java.lang.String getColumnName(int i){
			return columnNames[i];
		}

		public Object getValueAt(int row, int col){
			
			return data[row][col] ;
			
		}
		
		public boolean isCellEditable(int i, int j){
			return false;
		}

		public void setValueAt(Object obj, int i, int j){
		}   	
	}
	
	/**
	 * A single button instance is reused for every cell of columns 10 to 12. While isThreadRunning
	 * is set it is only disabled, and its text and colors are left from the last cell drawn.
	 */
	class ButtonRenderer extends JButton implements TableCellRenderer {
		
		private static final long serialVersionUID = 1L;

		public ButtonRenderer() {
			setOpaque(true) ;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			
			if(SDataStore.isThreadRunning){
				setEnabled(false);
			}else{
				setEnabled(true);
				
				Object obj = tableModel.hiddenData[row][5];
				
				if( obj != null){
					
					// The column-12 button is enabled only when hiddenData[row][5] equals
					// decode(32), ignoring case; columns 10 and 11 are enabled whenever that field
					// is not null.
					if( obj.toString().equalsIgnoreCase(StringDecoder.decode(32)) || column != 12){
						if(isSelected) {
							setForeground(table.getSelectionForeground());
							setBackground(table.getSelectionBackground());
						}
						else {
							setForeground(table.getForeground());
							setBackground(UIManager.getColor(StringDecoder.decode(74120)));
						}
						String text = (value == null) ? "" : value.toString() ;
						setText(text) ;
						setEnabled(true);
					}else{
						setForeground(table.getForeground());
						setBackground(UIManager.getColor(StringDecoder.decode(74120)));
						setEnabled(false);
					}
				}
			}
			
			return this;
		}
	}
	
	/**
	 * The editor returns one shared button whose press stops editing at once. Its state follows
	 * the same hiddenData[row][5] rule as ButtonRenderer.
	 */
	class ButtonEditor extends DefaultCellEditor {
		
		private static final long serialVersionUID = 1L;

		protected JButton editorButton = new JButton();

		private String editorValue;

		private boolean showMessage ;

		public ButtonEditor(JCheckBox checkBox) {
			
			super(checkBox) ;
			editorButton.setOpaque(true) ;
			editorButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Calling fireEditingStopped directly bypasses stopCellEditing, so showMessage
					// stays true and getCellEditorValue shows the editor value in a dialog.
					fireEditingStopped();
				}
			}) ;
		}
		
		

		public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected,int row, int column) {

				Object obj = tableModel.hiddenData[row][5];
				
				if( obj != null){
					
					if(	( obj.toString().equalsIgnoreCase(StringDecoder.decode(32)) && column == 12 ) || column != 12){
				
						if (isSelected) {
							editorButton.setForeground(table.getSelectionForeground());
							editorButton.setBackground(table.getSelectionBackground());
						} else {
							editorButton.setForeground(table.getForeground());
							editorButton.setBackground(table.getBackground());
						}
						
						editorValue = (value == null) ? "" : value.toString() ;
						editorButton.setText(editorValue) ;
						
						showMessage = true ;
					}else{
						editorButton.setForeground(table.getForeground());
						editorButton.setBackground(UIManager.getColor(StringDecoder.decode(74120)));
							showMessage = false ;
					}
				}	
			return editorButton;
		}

		public Object getCellEditorValue() {
			
			// The flag is cleared after each read, so the dialog appears at most once per edit.
			if (showMessage) {
				JOptionPane.showMessageDialog(editorButton, editorValue);
			}
			showMessage = false;
			return new String(editorValue);
		}

		public boolean stopCellEditing() {
			// Clearing the flag before the superclass stops editing means a stop that does not
			// come from the button shows no dialog.
			showMessage = false;
			return super.stopCellEditing();
		}

		protected void fireEditingStopped() {
			super.fireEditingStopped();
		}
	}
	
}
