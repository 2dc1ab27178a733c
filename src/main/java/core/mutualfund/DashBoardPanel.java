/*
 * Builds the mutual fund dashboard screen. It switches between the dashboard and the purchase and
 * KYC forms through a CardLayout set on the panel itself. A search starts in submitSearch, which
 * validates the typed code when SDataStore.mode2 is non-zero. showResult then fetches the scheme
 * data and splits it into one row for the left table and slice entries that createChart turns into
 * pie percentages and holdings rows. syncCodeSelection then pushes the code to the other open
 * views, and the key listeners on the tables and the combo editor move focus with Tab, Enter and
 * Z.
 */
package core.mutualfund;

import text.StringDecoder;

import core.MFDashBoardForPIBClient;
import core.SDataStore;
import core.mutualfund.feature.Pie3DPainter;
import core.mutualfund.feature.TextPrompt;
import core.mutualfund.tableRenderer.TableCellIconRenderer;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

/**
 * Registered as the KeyListener of listTable, holdingsTable and the customize table, so all three
 * share the focus rules in keyPressed.
 */
public class DashBoardPanel extends javax.swing.JPanel implements KeyListener{

	private static final long serialVersionUID = 1L;
	/**
	 * header label in top panel
	 */
	private JLabel headerLabel;
	/**
	 * JPanel on the right holding chart panel and holdings table
	 */
	private JPanel rightPanel;
	/**
	 * JPanel shows left area
	 */
	private JPanel leftPanel;
	/**
	 * JPanel in which customize cbs and table will be added
	 */
	private JPanel customizeHolder;
	/**
	 * Top panel with code combo, search button and header label
	 */
	private JPanel topPanel;
	/**
	 * Main Panel holding top panel and center panel
	 */
	private JPanel contentPanel;
	/**
	 * Center Panel holding left and right panels
	 */
	private JPanel centerPanel;
	/**
	 * JPanel which shows main table
	 */
	private JPanel tablePanel;
	/**
	 * Chart panel
	 */
	private JPanel detailPanel;
	/**
	 * right scroll pane
	 */
	private JScrollPane holdingsScroll;
	/**
	 * left scroll for main table
	 */
	private JScrollPane tableScroll;
	/**
	 * main table
	 */
	private JTable listTable;
	/**
	 * holdings table
	 */
	private JTable holdingsTable;
	/**
	 * text field with a prompt
	 */
	private JTextField searchField;
	/**
	 * Customize cbs and table in one panel
	 */
	public CustomizeDashboardPanel customizePanel;
	/**
	 * card layout to all forms populate
	 */
	private CardLayout cardLayout;
	
	/**
	 * Blank panel
	 */
	public JPanel blankPanel;
	
	/**
	 * MF Purchase form
	 */
	public MFPurchaseForm mfPurchaseForm;
	
	/**
	 * SIP purchase form
	 */
	public SIPPurchaseForm sipPurchaseForm;
	
	/**
	 * MF KYC Form
	 */
	public MFKYCForm mfKycForm;
	/**
	 * SIP KYC Form
	 */
	public SIPKYCForm sipKycForm;
	
	/**
	 * A combo to show list of codes and also used to enter code
	 */
	public static JComboBox codeCombo;
	/**
	 * A button to show entered scheme details
	 */
	public JButton searchButton;
	/**
	 * editor text field of the code combo
	 */
	private JTextField codeEditorField;
	
	/**
	 * Dash Board
	 */
	public DashBoardPanel() {
		// initComponents must run first, because it creates searchField and both tables that the
		// next lines use.
		initComponents();
		new TextPrompt(StringDecoder.decode(78849), searchField);
		// Preferred viewport heights fit 2 rows for the scheme table and 11 for holdings, even
		// before any rows exist.
		fitTableHeight(listTable, 2);
		fitTableHeight(holdingsTable, 11);
	}

	/**
	 * method to update table and data tables and repaint pies
	 * @param code
	 */
	public void showResult(String code) {
		// The reply is either the failure marker compared below or two sections joined by the
		// delimiter used at the tokenizer.
		String response = SDataStore.parentFrame.mfDashBoard.getSchemeData(code);
		if(response.equals(StringDecoder.decode(40))) {			//failure response
			// On failure, both tables and the chart are emptied so that no figures from an earlier
			// scheme stay next to the error that names the new code.
			clearTables();
			JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(11077) + code,StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
			return;
		}
		StringTokenizer st1 = new StringTokenizer(response, StringDecoder.decode(5816));
		// The first section is the single row for the left table and the second holds the slice
		// entries. A reply with fewer than two sections makes nextToken throw
		// NoSuchElementException.
		String tableData = st1.nextToken();
		String piePanelData = st1.nextToken();
		new JDialog().setVisible(false);
		// The chart area is rebuilt from nothing on every search: a bold header strip and a new
		// pie panel, each added under its own layout constraint key.
		detailPanel.removeAll();
		JPanel panel = new JPanel();
		panel.setBackground(SDataStore.steelBlue);
		JLabel label = new JLabel();
		label.setText(StringDecoder.decode(79692));
		label.setFont(label.getFont().deriveFont(Font.BOLD));
		panel.add(label);
		detailPanel.add(panel, StringDecoder.decode(9517));
		detailPanel.add(createChart(piePanelData), StringDecoder.decode(9523));
		detailPanel.repaint();
		updateUI();
		DefaultTableModel dlm = (DefaultTableModel)listTable.getModel();
		// The left table holds only the current scheme, so old rows are removed before fillTable
		// adds the new one.
		while(dlm.getRowCount() > 0) {
			dlm.removeRow(0);
		}
		fillTable(listTable, tableData);
		// Switches to the key under which initComponents added mainPanel, in case a form card is
		// showing.
		cardLayout.show(DashBoardPanel.this, StringDecoder.decode(74877));
	}
	
	/**
	 * Clear both tables and also panel
	 */
	public void clearTables() {
		DefaultTableModel dlm = (DefaultTableModel)holdingsTable.getModel();
		while(dlm.getRowCount() > 0) {
			dlm.removeRow(0);
		}
		DefaultTableModel dlm2 = (DefaultTableModel)listTable.getModel();
		while(dlm2.getRowCount() > 0) {
			dlm2.removeRow(0);
		}
		detailPanel.removeAll();
		detailPanel.repaint();
	}

	/**
	 * to fill scheme data to left table
	 * @param table
	 * @param data
	 */
	private void fillTable(JTable table, String data){
		// Every token becomes one cell in order, and exactly one row is added. DefaultTableModel
		// sizes each added row to the column count, so extra tokens are dropped and missing cells
		// stay null.
		StringTokenizer st1 = new StringTokenizer(data, StringDecoder.decode(4400));
		List<String> l = new ArrayList<String>();
		int i = 0;
		while(st1.hasMoreElements()){
			if(i == 3){
				l.add(st1.nextToken().toString());
			}else{
				l.add(st1.nextToken());
			}
			i++;
		}
		((DefaultTableModel)table.getModel()).addRow(l.toArray());
	}

	/**
	 * Create 3D pie chart and fill holdings table
	 * @param d
	 * @return
	 */
	private JPanel createChart(String d){
		// Each outer entry must hold four inner fields: label, a second value, a numeric weight
		// and a fourth value. Fewer fields throw NoSuchElementException, and a non-numeric weight
		// throws NumberFormatException.
		StringTokenizer st1 = new StringTokenizer(d, StringDecoder.decode(4402));
		// countTokens does not consume tokens, so all three arrays get the same entry count before
		// the loop reads them.
		String[][] temp = new String[st1.countTokens()][4];
		int i = 0 ,f = 1 ;
		double[] data = new double[st1.countTokens()];
		String[] label = new String[st1.countTokens()];
		double total = 0;
		while(st1.hasMoreTokens()){
			StringTokenizer st2 = new StringTokenizer(st1.nextToken(),StringDecoder.decode(4400));
			String lbl = st2.nextToken();
			// A label equal, ignoring case, to the decoded marker sets f to 0, which later swaps
			// the holdings rows for one placeholder row; that entry still becomes a pie slice.
			if(lbl.equalsIgnoreCase(StringDecoder.decode(79730)))
				f = 0;
			temp[i][0] = lbl;
			temp[i][1] = st2.nextToken();
			String d1 = st2.nextToken();
			temp[i][2] = d1;
			String d2 = st2.nextToken();
			temp[i][3] = d2;
			label[i] = lbl;
			data[i] = Double.parseDouble(d1);
			total += Double.parseDouble(d1);
			i++;
		}
		// Weights become percentages of their sum: weights 1 and 3 give a total of 4, so the
		// slices are 25 and 75. If the sum is 0, every slice becomes NaN.
		for(int i1 = 0; i1 < data.length; i1++){
			data[i1] = data[i1] * 100 / total;
		}
		// Holdings rows are replaced on each call, not appended; each row keeps its four fields in
		// the order they arrived.
		DefaultTableModel dlm = (DefaultTableModel)holdingsTable.getModel();
		while(dlm.getRowCount() > 0)
			dlm.removeRow(0);
		if(f != 0)
			for(i = 0; i < temp.length ; i ++){
				List<String> l = new ArrayList<String>();
				for(int j = 0; j < temp[0].length; j++)
					l.add(temp[i][j]);
				dlm.addRow(l.toArray());
			}
		else {
			List<String> l = new ArrayList<String>();
			for(int j = 0; j <= dlm.getColumnCount(); j++)l.add(StringDecoder.decode(5391));
			dlm.addRow(l.toArray());
		}
		// The painter gets the labels, the percentages and holdingsTable. The cast needs it to be
		// a JPanel at runtime, or a ClassCastException is thrown.
		Component c = new Pie3DPainter(label, data, holdingsTable);
		return (JPanel)c;
	}
	
	
    /**
     * Main Component
     */
    private void initComponents() {

    	// The forms are created first because they are added as cards at the end of this method.
    	mfPurchaseForm = new MFPurchaseForm();
    	sipPurchaseForm = new SIPPurchaseForm();
    	mfKycForm = new MFKYCForm();
    	sipKycForm = new SIPKYCForm();
    	// The layout is set on this panel, so each card is a direct child added under a string
    	// key. A cardLayout.show call elsewhere in the class only works if its key matches one of
    	// those keys.
    	cardLayout = new CardLayout(10, 10);
    	blankPanel = new JPanel();
       	JPanel mainPanel = new JPanel();
       	mainPanel.setLayout(new BorderLayout(10, 10));
       	setLayout(cardLayout);
        contentPanel = new JPanel();
        topPanel = new JPanel();
        headerLabel = new JLabel();
        searchField = new JTextField();
        centerPanel = new JPanel();
        leftPanel = new JPanel();
        customizeHolder = new JPanel();
        tablePanel = new JPanel();
        tableScroll = new JScrollPane();
        // prepareRenderer casts every rendered component to JLabel, so each renderer in this
        // table, including TableCellIconRenderer, must return a JLabel.
        listTable = new JTable() {
			private static final long serialVersionUID = 1L;
			//Center all cells.
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
			    Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
			    ((JLabel)c).setHorizontalAlignment(SwingConstants.CENTER);
			    return c;
			}
		};

        rightPanel = new JPanel();
        detailPanel = new JPanel();
        holdingsScroll = new JScrollPane();
        // Holdings cells align by column: 0 left, 1 centred, 2 and 3 right. Left is set first on
        // every call because one renderer instance is reused across columns and would otherwise
        // keep an earlier column's alignment.
        holdingsTable = new JTable(){
			private static final long serialVersionUID = 1L;
			//Align cells per column.
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
			    Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
			    ((JLabel)c).setHorizontalAlignment(SwingConstants.LEFT);
			    if(vColIndex == 2 || vColIndex == 3)((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
			    if(vColIndex == 1)((JLabel)c).setHorizontalAlignment(SwingConstants.CENTER);
			    return c;
			   }
		};
		holdingsTable.addKeyListener(this);
        
        topPanel.setBackground(SDataStore.steelBlue);
        
        // codeCombo is static, so all DashBoardPanel instances share one combo and each new
        // instance replaces it. It is editable so that a code can be typed as well as picked.
        codeCombo = new JComboBox<String>();
        codeCombo.setEditable(true);
        codeCombo.setEnabled(true);
        // Starts at the decoded placeholder when no client has been chosen yet; otherwise it
        // starts at the last searched code kept in selectedClient.
        if (MFDashBoardForPIBClient.selectedClient.equalsIgnoreCase("")) {
        	codeCombo.setSelectedItem(StringDecoder.decode(5427));
		}else {
			codeCombo.setSelectedItem(MFDashBoardForPIBClient.selectedClient);
		}
        // The editor's text, not the combo's selected item, is what submitSearch and
        // syncCodeSelection read.
        codeEditorField = (JTextField) codeCombo.getEditor().getEditorComponent();
        codeEditorField.addFocusListener(new FocusListener() {
            @Override
            public void focusLost(FocusEvent fe) {
            		// In mode2, leaving the editor empty puts the placeholder back, and
            		// isValidCode rejects that placeholder.
            		if(SDataStore.mode2 != 0 && codeEditorField.getText().equals(""))codeCombo.setSelectedItem(StringDecoder.decode(5427));
				}
			@Override
			public void focusGained(FocusEvent arg0) {
					if(codeEditorField.getText() == null) codeCombo.setSelectedItem(StringDecoder.decode(5427));
					// Selecting all on focus lets a newly typed code overwrite the shown one.
					codeEditorField.selectAll();
				}
		});
        codeEditorField.addKeyListener(new KeyAdapter() {
			public void keyTyped(KeyEvent ke) {
				// Enter in the editor goes through doClick, so the search runs through the
				// button's ActionListener just as a mouse click does.
				if(ke.getKeyChar() == '\n') {
					searchButton.doClick(1);
				}
			}
		});
        searchButton = new JButton(StringDecoder.decode(19756));
        // Enter pressed while the button itself has focus also searches.
        searchButton.addKeyListener(new KeyListener(){
        	@Override
			public void keyTyped(KeyEvent arg0) {}
			@Override
			public void keyReleased(KeyEvent arg0) {}
			@Override
			public void keyPressed(KeyEvent key) {
				if(key.getKeyCode() == KeyEvent.VK_ENTER){
					submitSearch();
				}
			}
        });
        searchButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				submitSearch();
			}
		});
        headerLabel.setFont(new java.awt.Font(StringDecoder.decode(-28656), Font.BOLD, 14)); 
        headerLabel.setText(StringDecoder.decode(79252));
        // The combo and button are placed only in mode2. GridBagLayout keeps them at their
        // preferred width in columns 0 and 1, while weightx 1 gives the centred header all
        // remaining width. Otherwise topPanel keeps its default layout and shows the header alone.
        if (SDataStore.mode2 != 0) {
        	GridBagLayout layout = new GridBagLayout();
        	topPanel.setLayout(layout);
        	GridBagConstraints gbc = new GridBagConstraints();
		    gbc.gridx = 0;
		    gbc.gridy = 0;
		    gbc.insets = new Insets(3,3,3,1);
		    gbc.anchor = GridBagConstraints.WEST;
		    gbc.weightx = 0;
		    
		       topPanel.add(codeCombo, gbc);
		       
		    gbc.gridx = 1;
	        gbc.gridy = 0;
			gbc.insets = new Insets(3,0,3,0);
		    
			topPanel.add(searchButton, gbc);
		    
		    gbc.gridx = 2;
		    gbc.gridy = 0;
		    // gbc is reused, so the header keeps the button's insets of 3,0,3,0.
		    gbc.weightx = 1;
		    gbc.anchor = GridBagConstraints.CENTER;
		    
			topPanel.add(headerLabel, gbc);
		}else {
			topPanel.add(headerLabel);
		}

        leftPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        customizeHolder.setBorder(BorderFactory.createTitledBorder(""));
        tablePanel.setBorder(BorderFactory.createTitledBorder(StringDecoder.decode(79275)));

        listTable.setModel(new DefaultTableModel(
        	new Object [][] { },
            new String [] {
            	StringDecoder.decode(79301), StringDecoder.decode(79391), StringDecoder.decode(79485), StringDecoder.decode(79571)
            }
        ) {
			private static final long serialVersionUID = 1L;
			// Indexed by column and all false, so every cell is read-only.
			boolean[] editable = new boolean[] {
                    false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return editable[columnIndex];
            }
        });
        // Columns 2 and 3 of the scheme row are drawn by TableCellIconRenderer.
        listTable.getColumnModel().getColumn(2).setCellRenderer(new TableCellIconRenderer());
        listTable.getColumnModel().getColumn(3).setCellRenderer(new TableCellIconRenderer());
        tableScroll.setViewportView(listTable);
        tablePanel.setLayout(new GridLayout(1, 1));
        tablePanel.add(tableScroll);
        
        customizePanel = new CustomizeDashboardPanel();
        // The customize table and listTable share this panel as their key listener, so Tab can
        // move focus between the three areas.
        customizePanel.getTable().addKeyListener(this);
        listTable.addKeyListener(this);
        customizeHolder.setLayout(new GridLayout(1,1));
        customizeHolder.add(customizePanel);

        leftPanel.setLayout(new BorderLayout());
        leftPanel.add(tablePanel, StringDecoder.decode(9517));
        leftPanel.add(customizeHolder, StringDecoder.decode(9523));

        rightPanel.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        detailPanel.setLayout(new BorderLayout());

        // Holdings start with one row of placeholder values, which createChart replaces on the
        // first successful search.
        holdingsTable.setModel(new DefaultTableModel(
        	new String [][] {{StringDecoder.decode(5391),StringDecoder.decode(5391),StringDecoder.decode(5391),StringDecoder.decode(5391)}},
            new String [] {
            	StringDecoder.decode(79659), StringDecoder.decode(79668), StringDecoder.decode(69834), StringDecoder.decode(79682)
            }
        ) {
			private static final long serialVersionUID = 1L;
			boolean[] editable = new boolean[] {
                    false, false, false, false
            };
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return editable[columnIndex];
            }
        });
        holdingsTable.getColumnModel().getColumn(3).setCellRenderer(new TableCellIconRenderer());
        holdingsScroll.setViewportView(holdingsTable);

        rightPanel.setLayout(new BorderLayout());
        ////////// size ///////////////////
        Toolkit toolkit =  Toolkit.getDefaultToolkit();
        // The right side gets 30% of screen width (1920 wide gives 576), and the chart gets a
        // third of the screen height plus 50 (1080 gives 410). The left side gets the other 70% of
        // SDataStore.screenSize width (1344 of 1920) and that height less 100.
        int wid = (int) toolkit.getScreenSize().getWidth();
        int hi = (int) toolkit.getScreenSize().getHeight();
        double div2 = 0.3;
        // A hundred times the screen height: 1080 gives a preferred height of 108000.
        int height2 = Math.round(hi*100);
        int width2 = (int) Math.round((wid*div2));
        rightPanel.setPreferredSize(new java.awt.Dimension(width2, height2));
        detailPanel.setPreferredSize(new java.awt.Dimension(width2, (hi/3+50)));
        leftPanel.setPreferredSize(new java.awt.Dimension((int)(( SDataStore.screenSize.getWidth())*(1-div2)), (int)(SDataStore.screenSize.getHeight() - 100)));
        rightPanel.add(detailPanel, StringDecoder.decode(9517));
        rightPanel.add(holdingsScroll, StringDecoder.decode(9523));

        // A BoxLayout along the X axis puts the left and right panels side by side, in the order
        // they are added.
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.X_AXIS));
        centerPanel.add(leftPanel);
        centerPanel.add(rightPanel);

        contentPanel.setLayout(new BorderLayout());
        contentPanel.add(topPanel, StringDecoder.decode(9517));
        contentPanel.add(centerPanel, StringDecoder.decode(9523));
        mainPanel.add(contentPanel);
        // The dashboard is the first card added, and it is shown explicitly at the end as well.
        add(mainPanel, StringDecoder.decode(74877));
        add(mfPurchaseForm, StringDecoder.decode(74887));
        add(mfKycForm, StringDecoder.decode(78022));
        add(sipPurchaseForm, StringDecoder.decode(74899));
        add(sipKycForm, StringDecoder.decode(77338));
        cardLayout.show(DashBoardPanel.this, StringDecoder.decode(74877));
    }

    /**
     * Connected to search button in top panel
     */
    public void submitSearch() {
    	//Applicable only when mode2 is set
		if(SDataStore.mode2 != 0){
			// Validation happens only in mode2, where upper-casing applies to the check alone.
			// showResult below gets the text as typed, and outside mode2 any text, even empty,
			// goes straight to it.
			if(!isValidCode(codeEditorField.getText().toUpperCase())){
				JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(28052),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
				// Focus returns to the combo so the code can be corrected.
				codeCombo.grabFocus();
				return;
			}
		}
		// The previous search code is still in selectedClient here, and syncCodeSelection compares
		// against it, so the sync must run before selectedClient is overwritten. A failed lookup in
		// showResult still returns normally, so the other views and selectedClient are updated even
		// then.
		showResult(codeEditorField.getText());
		syncCodeSelection();
		MFDashBoardForPIBClient.selectedClient = codeEditorField.getText();
	}

    /**
     * sync the code combos of the other open views with the code selection
     */
	public void syncCodeSelection(){
		// Runs only in mode2, and only when the typed code differs, ignoring case, from the stored
		// one.
		if(SDataStore.mode2 != 0){
			if(!MFDashBoardForPIBClient.selectedClient.equalsIgnoreCase(codeEditorField.getText())){
				// Each other view is a static field that stays null until that view is opened, so
				// each is checked before use. Its combo gets the new code, and its old results are
				// removed so nothing from the previous code stays visible.
				if(MFDashBoardForPIBClient.allotmentReport != null){
					MFDashBoardForPIBClient.allotmentReport.codeCombo.setSelectedItem(codeEditorField.getText());
					if(MFDashBoardForPIBClient.allotmentReport.resultPanel != null)
						MFDashBoardForPIBClient.allotmentReport.resultPanel.removeAll();
						// Only removeAll is under the inner if, so repaint runs whenever the view
						// exists, even when resultPanel is null.
						MFDashBoardForPIBClient.allotmentReport.repaint();
					}
				if(MFDashBoardForPIBClient.historyPanel != null){
					MFDashBoardForPIBClient.historyPanel.nameCombo.setSelectedItem(codeEditorField.getText());
						if(MFDashBoardForPIBClient.historyPanel.resultPanel != null)
							MFDashBoardForPIBClient.historyPanel.resultPanel.removeAll();
							MFDashBoardForPIBClient.historyPanel.repaint();
						}
				if(MFDashBoardForPIBClient.portfolioPanel != null){
					MFDashBoardForPIBClient.portfolioPanel.nameCombo.setSelectedItem(codeEditorField.getText());
						if(MFDashBoardForPIBClient.portfolioPanel.resultPanel != null)
						MFDashBoardForPIBClient.portfolioPanel.resultPanel.removeAll();
						MFDashBoardForPIBClient.portfolioPanel.repaint();
					}
				if(MFDashBoardForPIBClient.redeemReport != null){
					MFDashBoardForPIBClient.redeemReport.codeCombo.setSelectedItem(codeEditorField.getText());
					if(MFDashBoardForPIBClient.redeemReport.resultPanel != null)
						MFDashBoardForPIBClient.redeemReport.resultPanel.removeAll();
					MFDashBoardForPIBClient.redeemReport.repaint();
					}
				if(MFDashBoardForPIBClient.sipReportPanel != null){
					MFDashBoardForPIBClient.sipReportPanel.comboBox.setSelectedItem(codeEditorField.getText());
					if(MFDashBoardForPIBClient.sipReportPanel.resultPanel != null)
						MFDashBoardForPIBClient.sipReportPanel.resultPanel.removeAll();
					MFDashBoardForPIBClient.sipReportPanel.repaint();
					}
				}
			}
		}

	/**
	 * validate field
	 * @param code
	 * @return
	 */
	private boolean isValidCode(String code){
		// Empty text and the placeholder, ignoring case, are invalid, and anything else passes.
		// Whether the code exists is only found out by the lookup in showResult.
		if(code.length() == 0)return false;
		if(code.equalsIgnoreCase(StringDecoder.decode(5427)))return false;
		return true;
	}

	/**
	 * sets preferred scrollable viewport height of the table to fit the given row count
	 * @param table
	 * @param count
	 */
	public static void fitTableHeight(JTable table, int count) {
		// getRowHeight(i) gives the table's row height even for rows that do not exist yet. With
		// the default height of 16 and a count of 11, the viewport asks for 176 pixels and keeps
		// its width.
		int height = 0;
		for (int i = 0; i < count; i++)
			height += table.getRowHeight(i);
		table.setPreferredScrollableViewportSize(new Dimension(table.getPreferredScrollableViewportSize().width, height));
	}
	
	/**
	 * shows purchase for either sip or direct purchase
	 * @param code
	 * @param schName
	 * @param reinv
	 * @param nav
	 * @param fundSrc
	 * @param d1
	 * @param type
	 */
	public void showPurchaseForm(String code, String schName, String reinv, SchNavMasterModel nav, String fundSrc, String d1, boolean type) {
		// true fills the MF purchase card and focuses its amount field. false shows the SIP card
		// with two fixed decoded arguments, then focuses the client combo in mode2 and the scheme
		// combo otherwise.
		if (type) {
			mfPurchaseForm.populateForm(code, schName, reinv, nav, fundSrc, d1);
			cardLayout.show(this, StringDecoder.decode(74887));
			mfPurchaseForm.amountField.grabFocus();
		}else {
			sipPurchaseForm.showForm(code, schName, nav, fundSrc, d1, StringDecoder.decode(69388), StringDecoder.decode(2557));
			cardLayout.show(this, StringDecoder.decode(74899));
			if (SDataStore.mode2 != 0) {
				sipPurchaseForm.clientCombo.grabFocus();
			} else {				
				sipPurchaseForm.schemeCombo.grabFocus();
			}
		}

	}
	
	/**
	 * populate data in KYC form and show that form
	 * @param adv
	 * @param ra
	 * @param kycCode
	 * @param guID
	 * @param arn
	 * @param arnName
	 * @param bcName
	 * @param bCode
	 * @param broName
	 * @param sub 
	 */
	public void showMfKycForm(String adv, String ra, String kycCode, String guID, String arn,String arnName, String bcName, String bCode, String broName, String sub) {
		// The form is filled before its card is shown, and focus is requested only after the card
		// is visible, since a component that is not showing cannot take focus.
		mfKycForm.showRecord(adv, ra, kycCode, guID, arn, arnName, bcName, bCode, broName, sub);
		cardLayout.show(DashBoardPanel.this, StringDecoder.decode(78022));
		mfKycForm.agreeBox.grabFocus();
		updateUI();
	}
	
	/**
	 * Show sip kyc form and fill data
	 * @param adv
	 * @param ra
	 * @param ubiAppID
	 * @param vendor
	 * @param partner
	 * @param guuID
	 * @param date1
	 * @param date2
	 * @param arn
	 * @param arnName
	 * @param bcName
	 * @param euin
	 * @param euinName
	 */
	public void showSipKycForm(String adv, String ra, String ubiAppID, String vendor, String partner, String guuID, String date1,String date2, String arn, String arnName, String bcName, String euin, String euinName) {
		// Same order as the MF KYC form: fill, show the card, then focus the consent box.
		sipKycForm.populateForm(adv, ra, ubiAppID, vendor, partner, guuID, date1,date2, arn, arnName, bcName, euin, euinName);
		cardLayout.show(DashBoardPanel.this, StringDecoder.decode(77338));
		sipKycForm.consentCheckBox.grabFocus();
		updateUI();
	}
	
	/**
	 * show corresponding card
	 * @param i
	 */
	public void showCard(int i) {
		// 1 shows the dashboard, 2 the MF purchase form and 3 the SIP purchase form. Any other
		// value keeps the current card and only refreshes the UI.
		if (i == 1) {
			cardLayout.show(this, StringDecoder.decode(74877));
		}
		else if (i == 2) {
			cardLayout.show(this, StringDecoder.decode(74887));
		}
		else if (i == 3) {
			cardLayout.show(this, StringDecoder.decode(74899));
		}
		updateUI();
	}
	
	@Override
	public void keyTyped(KeyEvent ke) {}
	@Override
	public void keyPressed(KeyEvent ke) {
		// Z in mode2 is checked first, so it sends focus to the code combo from any of the
		// listened tables before any Tab rule applies.
		if(ke.getKeyCode() == KeyEvent.VK_Z && SDataStore.mode2 != 0) {
			codeCombo.grabFocus();
		}else if(ke.getSource() == listTable){
			 // Tab leaves a table only when the table is empty or has a selected row.
			 if(listTable.getRowCount() <= 0 || listTable.getSelectedRow() > -1){
				if(ke.getKeyCode() == KeyEvent.VK_TAB) {
					// Tab moves from the scheme table to the AMC combo, from holdingsTable to
					// focusComponent, and from the customize table into holdingsTable.
					customizePanel.amcCombo.grabFocus();
				}
			}
		}else if(ke.getSource() == holdingsTable){	
			if(holdingsTable.getRowCount() <= 0 || holdingsTable.getSelectedRow() > -1){
				if(ke.getKeyCode() == KeyEvent.VK_TAB) {
					MFDashBoardForPIBClient client = SDataStore.parentFrame.mfDashBoard;
					MFDashBoardForPIBClient.focusComponent.grabFocus();
				}
			}
		}else if(ke.getSource() == customizePanel.getTable()){
			if(customizePanel.getTable().getRowCount() <= 0 || customizePanel.getTable().getSelectedRow() > -1){
				if(ke.getKeyCode() == KeyEvent.VK_TAB) {
				// Row 0 is selected only when holdingsTable has rows, because setRowSelectionInterval
				// rejects index 0 on an empty table, as left by clearTables.
				if(holdingsTable.getRowCount() > 0)
					holdingsTable.setRowSelectionInterval(0, 0);
				holdingsTable.grabFocus();
				}
			}
		}
		
	}
	@Override
	public void keyReleased(KeyEvent ke) {}
}
