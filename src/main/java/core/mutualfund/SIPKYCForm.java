/*
 * A Swing panel that shows an order in two read-only tables, asks the user for consent, and on
 * Save fetches client data and replaces the tables with a result summary. The constructor builds
 * the detail table, summary table, consent row, buttons and a hidden info panel, and wires their
 * listeners. populateForm must run before Save: it stores the session data, pending status,
 * display name and header name that the save handler reads, and it resets which parts are visible.
 * The save handler then splits the fetched URN into up to three parts, loads them into the summary
 * table and leaves only Close visible. Enter, Backspace and Tab are routed between the consent box
 * and the buttons by shared key handlers.
 */
package core.mutualfund;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import core.MFDashBoardForPIBClient;
import core.SDataStore;
import core.GroupableTableHeader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Implements KeyListener so the three buttons and the consent box share the single Enter/Backspace
 * handler in keyPressed.
 */
public class SIPKYCForm extends JPanel implements KeyListener
{	

	private static final long serialVersionUID = -7903148031750005895L;
	private JPanel infoPanel;
	/**
	 * Four-column model for the detail table; detailModel and summaryModel are both created inside
	 * createTablePanel, which the constructor calls.
	 */
	private MyTableModel detailModel;
	/**
	 * Two-column model for the summary table; both populateForm and the save handler replace its
	 * rows.
	 */
	private MyTableModel summaryModel;
	/**
	 * Raw session string: populateForm splits it into fields, and the save handler passes it
	 * unchanged to fetchClientData.
	 */
	private String sessionData;
	/**
	 * Set by populateForm; it chooses which rows are loaded, whether consent is required and which
	 * confirm text Save shows, and it is forwarded when Print is clicked.
	 */
	private String actionType = "";
	private JPanel detailPanel;
	public JCheckBox consentCheckBox;
	private JButton printButton;
	public JButton saveButton;
	private JButton closeButton;
	/**
	 * Compared against the same code as actionType; if either one matches, the consent step is
	 * skipped.
	 */
	private String pendingStatus;
	/**
	 * Built in populateForm from session fields 21 and 2, then reused in the rows that Save
	 * builds.
	 */
	private String displayName;
	private String headerName;
	private String columnModelName = StringDecoder.decode(5391);
	private JLabel infoLabel;
	/**
	 * Loaded once in createInfoPanel and written back to infoLabel after each successful save.
	 */
	private String infoText = "";
	private JLabel linkLabel;
	private JLabel noticeLabel;
	private JPanel summaryPanel;
	private JScrollPane scrollPane;
	private JPanel checkPanel;
	private JPanel buttonPanel;
  /**
   * Replaced by session field 14 in populateForm; after a save it decides whether the info panel
   * is shown.
   */
  private String visibleFlag = StringDecoder.decode(34);

  public SIPKYCForm()
  {
  	this.setLayout(new BorderLayout());

    JPanel mainPanel = new JPanel();
    // The argument is both the panel id and the column count, so 4 gives the detail table and 2
    // the summary table.
    detailPanel   = createTablePanel(4);				
    summaryPanel  = createTablePanel(2);				
    checkPanel   = new JPanel(new FlowLayout(FlowLayout.LEFT));
    consentCheckBox = new JCheckBox(StringDecoder.decode(71125));
		consentCheckBox.addKeyListener(this);
		linkLabel    = new JLabel(StringDecoder.decode(71141));
		noticeLabel  = new JLabel(StringDecoder.decode(71222));
		
		checkPanel.add(consentCheckBox);
		checkPanel.add(linkLabel);
		checkPanel.add(noticeLabel);
		// createButtonPanel must run before printButton is used on the next lines, and
		// createInfoPanel before infoPanel is hidden.
		buttonPanel  = createButtonPanel();
		infoPanel    = createInfoPanel();
				
		mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.Y_AXIS));				
				
		mainPanel.add(detailPanel);				
		mainPanel.add(summaryPanel);			
		mainPanel.add(checkPanel);
		mainPanel.add(buttonPanel);				
		mainPanel.add(infoPanel);
		
		// createButtonPanel leaves Print disabled; it is enabled here, so Print is usable as soon
		// as the form appears.
		printButton.setEnabled(true);
		infoPanel.setVisible(false);	    
				
		// Save is enabled only while the consent box is ticked.
		consentCheckBox.addActionListener(new ActionListener(){
		public void actionPerformed(ActionEvent ae){
			if(consentCheckBox.isSelected()){
				saveButton.setEnabled(true);
			}else{
				saveButton.setEnabled(false);
			}
		}
		});				
		
		// The label behaves like a link. setCursor here changes the outer panel's cursor, because
		// MouseAdapter is not a component and has no setCursor of its own.
		linkLabel.addMouseListener(new MouseAdapter(){
    public void mouseEntered(MouseEvent me){
	    setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		}
	
		public void mouseExited(MouseEvent me){
	    setCursor(Cursor.getDefaultCursor());
		}
	
		public void mouseClicked(MouseEvent me){
			
			try{      
   			// Builds the first URL from the data file name, the session token and the date format
   			// pattern, and passes a second string that carries the session token.
   			PIBBrowser.browseUrlPair(SDataStore.dataFileName+StringDecoder.decode(-12409)+StringDecoder.decode(-13277)+SDataStore.sessionToken+StringDecoder.decode(-13269) + SDataStore.dateFormatPattern+StringDecoder.decode(74047),StringDecoder.decode(9100)+SDataStore.sessionToken);
    	}catch(IOException ioe){
				// A failure to open the browser is only printed; the form's state does not change.
				ioe.printStackTrace();		                        		
    	}
		  
		}     
  	});
		
		this.add(mainPanel);
		this.setCursor(Cursor.getDefaultCursor());
	}
		
	/**
	 * Creates Print, Save and Close, each sharing the form's key listener; Close starts hidden and
	 * Print and Save start disabled.
	 */
	private JPanel createButtonPanel()
    {
        JPanel ButtonContainer=new JPanel();
        printButton   =new JButton(StringDecoder.decode(69727));
        printButton.addKeyListener(this);
        saveButton    =new JButton(StringDecoder.decode(71415));
        saveButton.addKeyListener(this);
        closeButton   =new JButton(StringDecoder.decode(71422));
        closeButton.addKeyListener(this);
        
        closeButton.setVisible(false);
        printButton.setEnabled(false);
        saveButton.setEnabled(false);
        
        printButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent ae){
        	// Forwards the current actionType with panel number 3 to the dashboard.
        	SDataStore.parentFrame.mfDashBoard.showPanel(3, actionType);
                }
            });
         
       
        saveButton.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent ae){
          try {	
          	String confirmMsg = StringDecoder.decode(71465);
          	
          	// pendingStatus is set only by populateForm, so that call must come first. This is the
          	// same code that hides the consent step in populateForm.
          	if(actionType.equalsIgnoreCase(StringDecoder.decode(70844)) || pendingStatus.equalsIgnoreCase(StringDecoder.decode(70844)))
          	confirmMsg = StringDecoder.decode(71488);
          	
          	int savechoice = JOptionPane.showConfirmDialog(detailPanel, confirmMsg,StringDecoder.decode(71521), JOptionPane.OK_CANCEL_OPTION);
          	if (savechoice == JOptionPane.OK_OPTION){
							
          		// The reply is tokenized in order into mapping id, URN, KYC status and OTP, then
          		// an optional error message; an empty reply goes to the error dialog below.
          		String _clientData = SDataStore.parentFrame.mfDashBoard.fetchClientData(sessionData);
              StringTokenizer _clientDataTok = new StringTokenizer(_clientData,StringDecoder.decode(5816)); 
              String _mappingId      = "";
              String _urn            = "";                                     		
              // Used as the status when the reply has no tokens at all.
              String _kycStatus      = StringDecoder.decode(71541);
              String _otp            = "";
              String _errorMessage   = "";
              if(!_clientData.equalsIgnoreCase("")){
              	// Once a first token exists, four tokens are read. A shorter reply throws
              	// NoSuchElementException, which the outer catch turns into the error dialog.
              	if(_clientDataTok.hasMoreTokens()){                                     		 
                	_mappingId = _clientDataTok.nextToken();
                  _urn       = _clientDataTok.nextToken();                               
                  _kycStatus = _clientDataTok.nextToken();
                  _otp       = _clientDataTok.nextToken();
                                     			 
                }
                                     		 
                if(_clientDataTok.hasMoreTokens()){
                  _errorMessage = _clientDataTok.nextToken();
              	}
              	
              	// A sixth token is consumed and discarded only when the error message equals a
              	// particular code.
              	if(_clientDataTok.hasMoreTokens()){
          	  		if(_errorMessage.equalsIgnoreCase(StringDecoder.decode(5391)))_clientDataTok.nextToken();              	  	
              	}
              	String firstPart  = "";
              	String secondPart = "";
              	String thirdPart  = "";
                                     		     
              	// Integer division: with sizeLimit 1000 the chunk is 100 characters.
              	int chunkSize   = SDataStore.sizeLimit / 10;
                                     		     
              	// split the URN into up to three parts, each cut at the last separator within the chunk size
              	if(_urn.length() > chunkSize){
              		String firstChunk = _urn.substring(0,chunkSize);
                	// Example: for a 250-character URN with chunk 100 whose last separator in the
                	// first 100 characters sits at index 90, firstPart is characters 0 to 89. With
                	// no separator in the chunk, lastIndexOf gives -1, substring throws, and the
                	// catch shows the error dialog.
                	firstPart = firstChunk.substring(0,firstChunk.lastIndexOf(StringDecoder.decode(2557)));
                                     		     
                	// The remainder still begins with the separator at index firstPart.length(),
                	// which is why the substrings below start one position later.
                	String remaningURN = _urn.subSequence(firstPart.length(), _urn.length()).toString();
                                     		     
                	int chunkSize2 = SDataStore.sizeLimit / 10;
                	if(remaningURN.length() > chunkSize2){
                		// The guard above ensures this end index stays within the URN. Continuing
                		// the example, secondChunk is characters 91 to 190. If its last separator
                		// is at offset 80, secondPart is characters 91 to 170 and thirdPart starts
                		// at 172, just past the separator at 171. thirdPart has no length limit.
                		String secondChunk = _urn.substring(firstPart.length()+1 ,firstPart.length()+1 + chunkSize2);
                  	secondPart = secondChunk.substring(0, secondChunk.lastIndexOf(StringDecoder.decode(2557)));
                  	thirdPart  = _urn.substring(firstPart.length() + secondPart.length() + 2, _urn.length());
                	}else{
                		// When the remainder fits in one chunk it becomes secondPart whole, after
                		// its leading separator is skipped, and thirdPart stays empty.
                		secondPart = _urn.substring(firstPart.length() + 1, _urn.length());
                	}
                                     		     
              	}else{
                	// A URN no longer than the chunk stays whole, and the second and third parts
                	// stay empty.
                	firstPart = _urn;
              	}
                                     		     
              	detailPanel.setVisible(false);
                                     		 
              	String displayData = "";
                                     		 
              	// The two status codes choose different label text for the URN rows. Any other
              	// status leaves displayData empty, so loadRows clears the summary table.
              	if(_kycStatus.equalsIgnoreCase(StringDecoder.decode(71549))){
              		
              		// As in populateForm, a non-zero mode2 adds selectedClient to the first row.
              		if(SDataStore.mode2 != 0){
                  	 displayData = StringDecoder.decode(71555)+ MFDashBoardForPIBClient.selectedClient +StringDecoder.decode(70885) + displayName + StringDecoder.decode(71587) + headerName+StringDecoder.decode(71604)+ _otp +StringDecoder.decode(71624) +_mappingId+StringDecoder.decode(71637)+_errorMessage+StringDecoder.decode(71648)+_kycStatus +StringDecoder.decode(71664)+ firstPart +StringDecoder.decode(71705)+ StringDecoder.decode(71730) + secondPart +StringDecoder.decode(71705)+ StringDecoder.decode(71730)+thirdPart +StringDecoder.decode(71763);
                  }else{
              		 displayData = StringDecoder.decode(71787) + displayName + StringDecoder.decode(71587) + headerName+StringDecoder.decode(71604) + _otp +StringDecoder.decode(71624)+_mappingId+StringDecoder.decode(71637)+_errorMessage+StringDecoder.decode(71648)+_kycStatus +StringDecoder.decode(71664)+ firstPart +StringDecoder.decode(71705)+ StringDecoder.decode(71730) + secondPart +StringDecoder.decode(71705)+ StringDecoder.decode(71730)+thirdPart +StringDecoder.decode(71763);
              		}
                                     		 
              	}else if(_kycStatus.equalsIgnoreCase(StringDecoder.decode(71821))){
              			
              	if(SDataStore.mode2 != 0){
                  	displayData = StringDecoder.decode(71555)+ MFDashBoardForPIBClient.selectedClient +StringDecoder.decode(70885) + displayName + StringDecoder.decode(71587) + headerName+StringDecoder.decode(71604)+ _otp +StringDecoder.decode(71624) +_mappingId+StringDecoder.decode(71637)+_errorMessage+StringDecoder.decode(71648)+_kycStatus +StringDecoder.decode(71829)+ firstPart +StringDecoder.decode(71705)+ StringDecoder.decode(71868) + secondPart +StringDecoder.decode(71705)+ StringDecoder.decode(71868)+thirdPart +StringDecoder.decode(71763);
                  }else{
              			displayData = StringDecoder.decode(71787) + displayName + StringDecoder.decode(71587) + headerName+StringDecoder.decode(71604) + _otp +StringDecoder.decode(71624)+_mappingId+StringDecoder.decode(71637)+_errorMessage+StringDecoder.decode(71648)+_kycStatus +StringDecoder.decode(71829)+ firstPart +StringDecoder.decode(71705)+ StringDecoder.decode(71868) + secondPart +StringDecoder.decode(71705)+ StringDecoder.decode(71868)+thirdPart +StringDecoder.decode(71763);
              	}
                                     		 
              	}
                                     		 
              	// Restores the text loaded in createInfoPanel.
              	infoLabel.setText(infoText);                                     		 
              	summaryModel.loadRows(2, displayData);                                     		 
              	// These steps switch the form to its finished state, where only Close remains
              	// usable.
              	checkPanel.setVisible(false);                                     		 
              	closeButton.setVisible(true);                                     		 
              	saveButton.setEnabled(false);                                     		 
              	saveButton.setVisible(false);
              	printButton.setVisible(false);
              	consentCheckBox.setEnabled(false);
              	consentCheckBox.setVisible(false);                                  		 
              	linkLabel.setVisible(false);
              	noticeLabel.setVisible(false);
                                     		 
              	// The info panel appears only when the session's visibility field, stored by
              	// populateForm, matches this code.
              	if(visibleFlag.equalsIgnoreCase(StringDecoder.decode(32))){
              		infoPanel.setVisible(true);
              	}else{
              		infoPanel.setVisible(false);	  
              	}
                              
					      // updateUI refreshes both panels after the visibility changes above.
					      buttonPanel.updateUI();				
					      infoPanel.updateUI(); 
					      // With Save now hidden, Enter on the focused Close falls through to
					      // closeButton.doClick in keyPressed.
					      closeButton.grabFocus();

                }else{

                	// An empty reply leaves the form in its consent state, so the user can try
                	// again.
                	JOptionPane.showMessageDialog(detailPanel,StringDecoder.decode(71899),StringDecoder.decode(71966), JOptionPane.ERROR_MESSAGE);

                }

           }

             }catch(Exception e) {
             	// Catches any failure in the handler, including too few tokens or a missing
             	// separator; it shows the same dialog as an empty reply and also logs the
             	// exception.
             	JOptionPane.showMessageDialog(detailPanel,StringDecoder.decode(71899),StringDecoder.decode(71966), JOptionPane.ERROR_MESSAGE);
             	SDataStore.logger.logException(e);

              }
          }
      }); 

       
        closeButton.addActionListener(new ActionListener(){
        	public void actionPerformed(ActionEvent ae){
             SDataStore.parentFrame.mfDashBoard.closeScreen();
           }
       });

       ButtonContainer.add(printButton);
       ButtonContainer.add(saveButton);
       ButtonContainer.add(closeButton);               
       return ButtonContainer;
    }
	
	/**
	 * Builds one table in a scroll pane and stores its model in detailModel or summaryModel
	 * according to panelNo. The scrollPane field is overwritten on each call, so after the
	 * constructor it holds the summary table's pane.
	 */
	private JPanel createTablePanel(final int panelNo){
		
		JPanel tablePanel = new JPanel();
        tablePanel.setLayout(new GridLayout(1,1));

        final JTable myTable = new JTable(){
			private static final long serialVersionUID = 1L;

			// Odd rows are painted gray and even rows white, then heading rows turn steelBlue:
			// rows 0, 4, 6 and 10 in the detail table and row 0 in the summary table. These are
			// the same cells that loadRows wraps. The casts rely on the renderer component being a
			// JLabel.
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column){
            	Component component = super.prepareRenderer(renderer, row, column);                
                                
                if(column != 5){
               		((JLabel)component).setHorizontalAlignment(JLabel.LEFT);
                   	
                	// The tooltip repeats the full cell text so that clipped values can still be
                	// read; null cells get no tooltip.
                	if(getValueAt(row, column) != null)((JLabel)component).setToolTipText(getValueAt(row, column).toString());

            	}
        			
        		if(row % 2 == 1) {        				
        				if(column != 5)component.setBackground(new Color(234,234,234)); // gray
                 
            	}else{
            			if(column != 5)component.setBackground(Color.white); // white
            	}
                        	
            	if(panelNo == 4){
                	if (row == 0 || row == 4 || row == 6 || row == 10){
                		component.setBackground(SDataStore.steelBlue);
                	}
            	}else if(panelNo == 2){                	

                	if (row == 0){
                		component.setBackground(SDataStore.steelBlue);
                	}

            	}                                        
                return component;
			}
            
            protected JTableHeader createDefaultTableHeader(){
				return new GroupableTableHeader(columnModel);
			}

        };
        
        
        if(panelNo == 4){
            
            detailModel = new MyTableModel(panelNo);
            detailModel.loadRows(panelNo, "");
            myTable.setModel(detailModel);
        
        }else  if(panelNo == 2){

            summaryModel = new MyTableModel(panelNo);
            summaryModel.loadRows(panelNo, "");
            myTable.setModel(summaryModel);
        }   
               
        myTable.addKeyListener(new KeyListener() {
        @Override
			public void keyTyped(KeyEvent e) {
			}
				
			@Override
			public void keyReleased(KeyEvent e) {
			}
				
			@Override
			public void keyPressed(KeyEvent e) {
				
					// Key char 9 is Tab. It moves focus out of the table to the first visible
					// control in this order: consent box, Print, Close.
					if(e.getKeyChar() == 9){ // 9 is for tab
					
            if(consentCheckBox.isVisible()){
            	consentCheckBox.grabFocus();
            }else if(printButton.isVisible()){
							printButton.grabFocus();
            }else if(closeButton.isVisible()){
            	closeButton.grabFocus();
            }

					}

					
			}	
		});
                
        myTable.setColumnSelectionAllowed(true);
        myTable.setGridColor(new Color(227,236,243));
        
        JTableHeader tabHeader = myTable.getTableHeader();
        tabHeader.setBackground(new Color(227,236,243) );
        tabHeader.setReorderingAllowed(false);
        
        DefaultTableCellRenderer rTableHeader =(DefaultTableCellRenderer)tabHeader.getDefaultRenderer();
        rTableHeader.setHorizontalAlignment(JLabel.LEFT);
        
        

        scrollPane = new JScrollPane(myTable);
        scrollPane.getViewport().setBackground(Color.white);
        tablePanel.add(scrollPane);

        // Both tables are sized to show 12 rows, whatever their current content.
        if(panelNo == 4)fitViewportToRows(myTable,12);

   		if(panelNo == 2){
                
      	TableColumn column = myTable.getColumnModel().getColumn(0);
              
   		// Setting min, max and preferred width to the same value fixes the summary table's first
   		// column at 330 pixels.
   		int columnWidth = 330; //our custom number
				column.setMinWidth(columnWidth);
				column.setMaxWidth(columnWidth);
				column.setPreferredWidth(columnWidth);
	        
	      fitViewportToRows(myTable,12);
    	}
        
	    scrollPane.updateUI();

        return tablePanel;
	}
	
	/**
	 * Adds the heights of the first rowCount rows and keeps the current width. JTable reports its
	 * default row height even for rows the model does not have, so an empty table at the default
	 * 16 pixels gives 12 × 16 = 192.
	 */
	public static void fitViewportToRows(JTable myTable, int rowCount) {
		int h = 0;
      int rows = 0;
      for (; rows < rowCount; rows++) {
      	h += myTable.getRowHeight(rows);
      }
      Dimension oldPreferredSize = myTable.getPreferredScrollableViewportSize(); // store previous value
      myTable.setPreferredScrollableViewportSize(new Dimension(oldPreferredSize.width, h));
    }
	
	/**
	 * Reads the info text from keyValueMap and, when mode2 is non-zero, swaps one phrase in it for
	 * another. Any exception, such as a missing key, leaves infoText empty.
	 */
	public JPanel createInfoPanel(){
			
			JPanel infoPanel = new JPanel();
      infoPanel.setLayout(new BorderLayout());      
	 
		infoLabel = new JLabel();
	 	// An opaque label takes the panel's background, so it blends into the panel.
	 	infoLabel.setBackground(infoPanel.getBackground());
	 	infoLabel.setOpaque(true);

	  try{
		infoText = SDataStore.keyValueMap.get(StringDecoder.decode(71249)).toString();	
		if(SDataStore.mode2 != 0)infoText = infoText.replace(StringDecoder.decode(71284), StringDecoder.decode(71297));
	  }catch(Exception e){
	  }            

	 	infoLabel.setText(infoText);
      	 infoPanel.add(infoLabel,StringDecoder.decode(9517));
	 
	return infoPanel;		

	}
	
	/**
	 * Needs at least 22 session fields, because it reads fields 21, 2 and 14 and the last two. The
	 * shape of clientData depends on actionType: the first action treats it as detail rows, the
	 * second splits it and uses its first two fields.
	 */
	public void populateForm(String clientData,String orderNumber,String schemeName,String sipDetails,
                           String fundName,String sipAmount,String sipFrequency,String sipDuration,
                           String actionType,String sessionData,
                           String columnModelName,String pendingStatus, String orderDate){

		this.sessionData   = sessionData;
		this.pendingStatus = pendingStatus;
			
		this.actionType    = actionType;
		String[] clientDataValues = sessionData.split(StringDecoder.decode(5584));                                    
                                     
		this.displayName = clientDataValues[21] + StringDecoder.decode(8815) + clientDataValues[2] + StringDecoder.decode(8747);
                                         
      		this.headerName = schemeName;
      		this.columnModelName = columnModelName;
      		visibleFlag = clientDataValues[14];                       
                 
		 String summaryData = "";

		// When mode2 is non-zero, the first summary row carries selectedClient in addition to
		// displayName.
		if(SDataStore.mode2 != 0){
				summaryData = StringDecoder.decode(70848)+ MFDashBoardForPIBClient.selectedClient +StringDecoder.decode(70885) + displayName + StringDecoder.decode(70899) + schemeName+StringDecoder.decode(70915)+fundName +StringDecoder.decode(70924)+ sipAmount +StringDecoder.decode(70936)+sipFrequency+StringDecoder.decode(70958)+sipDuration +StringDecoder.decode(70975)+ sipDetails +StringDecoder.decode(4402);
     }else{
		 	summaryData = StringDecoder.decode(70994) + displayName + StringDecoder.decode(70899) + schemeName+StringDecoder.decode(70915) + fundName +StringDecoder.decode(70924)+ sipAmount +StringDecoder.decode(70936)+sipFrequency+StringDecoder.decode(70958)+sipDuration +StringDecoder.decode(70975)+ sipDetails +StringDecoder.decode(4402);
     }

		 // First action: the detail table shows clientData rows and the summary table shows
		 // summaryData. If actionType matches neither action, both tables keep their earlier rows.
		 if(actionType.equalsIgnoreCase(StringDecoder.decode(69388))){

				detailPanel.setVisible(true);
				
				detailModel.loadRows(4, clientData);
				
				summaryModel.loadRows(2, summaryData);

		  }else if(actionType.equalsIgnoreCase(StringDecoder.decode(70639))){

		  	// Second action: the detail table is hidden, and the summary mixes the last two
		  	// session fields with the first two clientData fields.
		  	String[] clientDataTok = clientData.split(StringDecoder.decode(5584));
		  	String orderDetails = "";

		  	if(SDataStore.mode2 != 0){
		  		orderDetails = StringDecoder.decode(70848)+ MFDashBoardForPIBClient.selectedClient +StringDecoder.decode(70885) + displayName + StringDecoder.decode(70899) + schemeName+StringDecoder.decode(71033)+clientDataValues[clientDataValues.length - 1] +StringDecoder.decode(71058)+ clientDataValues[clientDataValues.length - 2] +StringDecoder.decode(71081)+ clientDataTok[1] +StringDecoder.decode(71101)+sipDuration +StringDecoder.decode(71114)+ clientDataTok[0] +StringDecoder.decode(70936)+ sipFrequency +StringDecoder.decode(70924)+sipAmount+StringDecoder.decode(70915)+fundName +StringDecoder.decode(4402);
		  	}else{
		  		orderDetails = StringDecoder.decode(70994) + displayName + StringDecoder.decode(70899) + schemeName+StringDecoder.decode(71033)+clientDataValues[clientDataValues.length - 1] +StringDecoder.decode(71058)+ clientDataValues[clientDataValues.length - 2] +StringDecoder.decode(71081)+ clientDataTok[1] +StringDecoder.decode(71101)+sipDuration +StringDecoder.decode(71114)+ clientDataTok[0] +StringDecoder.decode(70936)+ sipFrequency +StringDecoder.decode(70924)+sipAmount+StringDecoder.decode(70915)+fundName +StringDecoder.decode(4402);
        	}
         detailPanel.setVisible(false);
		 summaryModel.loadRows(2, orderDetails);
        }
       
		// Without the skip code, consent is shown unticked and Save waits for it. With the code,
		// consent is hidden and Save is enabled directly.
		if(!actionType.equalsIgnoreCase(StringDecoder.decode(70844)) && !pendingStatus.equalsIgnoreCase(StringDecoder.decode(70844))){
		 	checkPanel.setVisible(true);
			consentCheckBox.setEnabled(true);
			consentCheckBox.setSelected(false);
			consentCheckBox.setVisible(true);
  	    	linkLabel.setVisible(true);
  			noticeLabel.setVisible(true);
			saveButton.setEnabled(false);
       }else{
	   		consentCheckBox.setEnabled(false);
			consentCheckBox.setSelected(false);
			consentCheckBox.setVisible(false);
  			linkLabel.setVisible(false);
  			noticeLabel.setVisible(false);
			saveButton.setEnabled(true);
			checkPanel.setVisible(false);
      }

	    // Resets what an earlier save left behind: the info panel and Close are hidden, and Save
	    // and Print are shown again.
	    infoPanel.setVisible(false);
		closeButton.setVisible(false);
		saveButton.setVisible(true);
		printButton.setVisible(true);	  

		// A non-zero mode2 hides the detail table even after the first action loaded it.
		if(SDataStore.mode2 != 0)detailPanel.setVisible(false);

           
    }
	
	/**
	 * A read-only model whose column count is fixed by panelNo at construction; loadRows replaces
	 * its whole data array.
	 */
	class MyTableModel extends AbstractTableModel{        	

    	private static final long serialVersionUID = 1L;
		
		private int rowCount=0;
    	private Object [][] data = new Object [0][0];
    	private StringTokenizer rowTok = null;
    	
        private String [] columnNames = new String [0];
         
        private MyTableModel(int panelNo){
					
			if(panelNo == 4){
        		columnNames = new String[4];
        	}else if(panelNo == 2){
        		columnNames = new String[2];
            }
		}
			
		/**
		 * Splits the input into rows with one delimiter and into cells with another, then
		 * allocates rowCount × panelNo cells. Empty input gives zero rows. A particular
		 * placeholder token becomes an empty cell. A row with fewer cells leaves nulls, and a row
		 * with more than panelNo cells throws ArrayIndexOutOfBoundsException.
		 */
		private void loadRows(int panelNo,String recentTxns){
			if(panelNo == 4){
				rowTok = new StringTokenizer(recentTxns,StringDecoder.decode(4402));
				rowCount = rowTok.countTokens();
				data = new Object [rowCount][panelNo];
        	}else if(panelNo == 2){
        		rowTok = new StringTokenizer(recentTxns,StringDecoder.decode(4402));
				rowCount = rowTok.countTokens();
				data = new Object [rowCount][panelNo];
         	}

            for(int i=0;i < rowCount;i++){
                if(rowTok.hasMoreTokens()){
                    String myRow = rowTok.nextToken();
                   	StringTokenizer columnTok = new StringTokenizer(myRow,StringDecoder.decode(4400));                                                  
                   	int columnCount =0;
                                      
                   	while(columnTok.hasMoreTokens()){
                       String myColumn = columnTok.nextToken();
                       
                       if(myColumn.equals(StringDecoder.decode(17524))){
                       	data[i][columnCount] = "";
                       }else if(panelNo == 4){                           
                        	// Wraps column 0 of the heading rows that the renderer paints
                        	// steelBlue.
                        	if(columnCount == 0 && (i == 0 ||  i == 4 ||  i == 6 ||  i == 10)){
                            	data[i][columnCount] = StringDecoder.decode(74060)+myColumn+StringDecoder.decode(74095);
                       	}else{
                       		data[i][columnCount] = myColumn;
                       	}
                   	}else if(panelNo == 2){
                   		if (columnCount == 0 && i == 0){
                       		data[i][columnCount] = StringDecoder.decode(74060)+myColumn+StringDecoder.decode(74095);
                      	}else{
                      		data[i][columnCount] = myColumn;
                       	}
                   	}
                                    
                columnCount++;
                // Fires once per cell; the call after the loop is what notifies the table when the
                // input is empty and the loop never runs.
                fireTableDataChanged();
                }
            }
        }
            fireTableDataChanged();
		}
							
		public int getColumnCount(){                    
			return columnNames.length;
		}

        public int getRowCount(){
			return data.length;
        }

        public String getColumnName(int col) {
        	return columnNames[col];
        }

        /**
         * Can return null for cells a short row did not fill; the renderer checks for null before
         * setting a tooltip.
         */
        public Object getValueAt(int row, int col) {
        	return data[row][col];
        }

        public boolean isCellEditable(int row, int col) {
        	return false;
         }

        /**
         * Does nothing, which matches isCellEditable returning false for every cell.
         */
        public void setValueAt(Object value, int row, int col) {
        	
        }
    }

	@Override
	public void keyTyped(KeyEvent e) {
		
	}

	/**
	 * Enter on Print clicks Print. From any other source it clicks Save while Save is visible,
	 * otherwise Close. A disabled Save ignores the click, so Enter has no effect until consent is
	 * ticked.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		if (keyCode ==  KeyEvent.VK_ENTER) {
			
				if(e.getSource() == printButton){
					printButton.doClick(1);
				}else if(saveButton.isVisible()){
            	saveButton.doClick(1);
            } else{
				closeButton.doClick(1);
	      }
	    }else if (keyCode ==  KeyEvent.VK_BACK_SPACE) {
							
	    // Backspace from any source except Close clicks Print, so after a save, while Close holds
	    // focus, Backspace does nothing.
	    if(e.getSource() != closeButton){
	       	printButton.doClick(1);
	    }
	    }
			
	}

	@Override
	public void keyReleased(KeyEvent e) {
		
	}
}
