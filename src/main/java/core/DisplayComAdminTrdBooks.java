package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ToolTipManager;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Internal frame that queries the trading books of a session and shows them
 * in a table.<br>
 * The input panel holds the search criteria, the status panel shows text built
 * from the query reply and the centre shows either the table or a message.<br>
 * The table can be printed or saved as CSV.
 *
 * @see JTable
 */
public class DisplayComAdminTrdBooks extends PibInternalFrame
    implements ActionListener, FocusListener, KeyListener {

  private Container contentPane;
  private BorderLayout borderLayout;
  private JPanel inputPanel;
  private JPanel statusPanel;
  private JLabel statusLabel;
  protected JComboBox sessionCombo;
  private JComboBox categoryCombo;
  private JButton queryButton;
  private JButton printButton;
  private JButton saveButton;
  private TableModel tableModel;
  private JTable resultTable; // table showing the query result.
  private javax.swing.JScrollPane tableScroll;
  private PrinterJob printerJob;
  private JPanel messagePanel;
  private JLabel hintLabel;
  private GridBagLayout gridLayout;
  private GridBagConstraints constraints;
  private Vector results;
  private StringTokenizer tokenizer;
  private DecimalFormat amountFormat;

  private boolean dataLoaded = false;
  private boolean resultsShown = false;
  private JComboBox editorCombo;
  private JLabel editorLabel;
  private JComboBox modeCombo;
  private JLabel categoryLabel;
  private JLabel sessionLabel;
  private boolean tableBuilt = false;
  int rowTotal = 0;

  protected JTextField sessionField;
  private JTable2CSV csvExporter;
  private String sessionName;
  private String selectedCategory;
  private String selectedMode;

  private JPanel unusedPanel = new JPanel();
  String columnNames[] = null;
  Set allOptions;

//------------------------------------------------------------------------------------
  /**
   * DisplayComAdminTrdBooks constructor.<br>
   * Build User Interface.<br>
   * (1) Top Panel - input fields.<br>
   * (2) Bottom Panel - status information.<br>
   * (3) Middle central part - query table or message.<br>
   * The table is built once, on the first query that returns rows.<br>
   * The frame starts at a fixed size and is resized to the table later.<br>
   */
  protected DisplayComAdminTrdBooks() {
    super(
      StringDecoder.text(10743),true,true,true,true,-1);

    // default session name saved before.
    String sessionToken=SDataStore.sessionToken;

	amountFormat = SDataStore.quantityFormat;

    printerJob=PrinterJob.getPrinterJob(); // create printer job
    contentPane=getContentPane();
    borderLayout=new BorderLayout();

    // set up content panel
    contentPane.setLayout(borderLayout);

    // create InputPanel
    gridLayout=new GridBagLayout();
    inputPanel=new JPanel();
    constraints=new GridBagConstraints();
    inputPanel.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
    constraints.fill=GridBagConstraints.HORIZONTAL;
    inputPanel.setLayout(gridLayout);

    // build a combo box holding the history sessions.
    int i;
    int j=SDataStore.historyEntries.size();
    String s[] = new String[j];

    // grab every session name from historyEntries Vector to a string array
    // used as values of the session combo box.
    for (i = 0; i < j; i++)
      s[i] = (String) SDataStore.historyEntries.elementAt(i);

    sessionCombo=new JComboBox(s);

    j=0;
    s=null;

    setSessionName(sessionToken);

    // an editable combo lets the user type a session.
    if (SDataStore.mode2 == 0) {
      sessionCombo.setEditable(false); // default - combo is not editable.
      sessionCombo.setSelectedItem(sessionToken); // select the current session
    } else {
      sessionCombo.setEditable(true);
      sessionCombo.setSelectedItem(StringDecoder.text(140078));
      sessionField=(JTextField)sessionCombo.getEditor().getEditorComponent();
      sessionField.addFocusListener(this);
      sessionField.addKeyListener(this);
    }

    constraints.weightx=0.0;
    constraints.ipadx=10;
    constraints.gridx=0;
    constraints.gridy=0;
    constraints.insets=new Insets(5, 10, 0, 0);
    gridLayout.setConstraints(sessionCombo, constraints);
    inputPanel.add(sessionCombo);

    sessionLabel=new JLabel(StringDecoder.text(13152));
    categoryCombo=new JComboBox();
    // The combined set is built once here. Later changes to either source list do not reach the
    // combined mode.
    allOptions = new HashSet(SDataStore.sortedKeysA);
    allOptions.addAll(SDataStore.optionNames);

// Add drop Down List "Category"
    categoryLabel=new JLabel(StringDecoder.text(11927));
    constraints.gridx=1;
    gridLayout.setConstraints(categoryLabel,constraints);
    constraints.insets=new Insets(5, 10, 0, 0); // left 10pixel
    inputPanel.add(categoryLabel);

// Drop Down List "Mode" ============================
    modeCombo=buildModeCombo();
    constraints.gridx=2;
    gridLayout.setConstraints(modeCombo,constraints);
    constraints.insets=new Insets(5, 10, 0, 0); // left 10pixel
    inputPanel.add(modeCombo);

    constraints.gridx=3;
    gridLayout.setConstraints(sessionLabel,constraints);
    constraints.insets=new Insets(5, 10, 0, 0); // left 10pixel
    inputPanel.add(sessionLabel);

    constraints.gridx=4;
    gridLayout.setConstraints(categoryCombo,constraints);
    constraints.insets=new Insets(5, 10, 0, 0); // left 10pixel
    inputPanel.add(categoryCombo);
    // This must come after buildModeCombo, because the category list depends on the selected mode.
    refreshCategoryItems();

    editorLabel=new JLabel(StringDecoder.text(12363));
    constraints.gridx=5;
    gridLayout.setConstraints(editorLabel,constraints);
    constraints.insets=new Insets(5, 10, 0, 0); // left 10pixel
    inputPanel.add(editorLabel);

    constraints.gridx=6;
    editorCombo=buildEditorCombo();
    gridLayout.setConstraints(editorCombo,constraints);
    constraints.insets=new Insets(5,10,0,0); // left 10pixel
    inputPanel.add(editorCombo);

//-- Define the three buttons and Add all buttons to a sub panel
    JPanel buttonsPanel = new JPanel();

    queryButton=new JButton(StringDecoder.text(12061));
    saveButton = new JButton(StringDecoder.text(12259));
    printButton=new JButton(StringDecoder.text(12253));

    buttonsPanel.add(queryButton);
    buttonsPanel.add(saveButton);
    buttonsPanel.add(printButton);

    constraints.weightx = 0.0;
    constraints.ipady=0;
    constraints.insets=new Insets(-1, 10, 0, 0);
    constraints.gridwidth=3;
    constraints.gridx=2;
    constraints.gridy=1;
    gridLayout.setConstraints(buttonsPanel,constraints);
    inputPanel.add(buttonsPanel); // Add input buttons Panel to InputPanel
//===========================================================================

    // set up contentPane to receive InputPanel
    contentPane.add(inputPanel, StringDecoder.text(9517));

    // Set up a statusPanel to contain statusLabel
    statusPanel=new JPanel(new FlowLayout(FlowLayout.LEFT));
    statusLabel=new JLabel();
    statusLabel.setText(""); // will be set after data found.
    statusPanel.add(statusLabel);
    contentPane.add(statusPanel,StringDecoder.text(5028));

    sessionCombo.addKeyListener(this);
    sessionCombo.addActionListener(this);

    // message panel shown while there is no table.
    messagePanel=new JPanel();
    hintLabel=new JLabel(StringDecoder.text(12067));
    messagePanel.add(hintLabel);

    // set up table model
    tableModel=new TableModel();

    Dimension size=Toolkit.getDefaultToolkit().getScreenSize();
    int width=new Double(size.getWidth()).intValue();
    this.setSize(850,160);

    // The listener is added only after refreshCategoryItems and buildEditorCombo have run. The
    // initial fill therefore does not call updateEditorCombo while editorCombo is still null.
    categoryCombo.addActionListener(this);
    categoryCombo.addKeyListener(this);

    queryButton.addActionListener(this);
    queryButton.addKeyListener(this);
    printButton.addActionListener(this);
    printButton.addKeyListener(this);
    saveButton.addActionListener(this);
    saveButton.addKeyListener(this);
    saveButton.setEnabled(false);
    printButton.setEnabled(false);


  }// end of constructor

  private void refreshCategoryItems(){
	    categoryCombo.removeAllItems();
	    String mode = (String)modeCombo.getSelectedItem();
	    int size = 0;
	    Iterator it;
	    if(mode.equalsIgnoreCase(StringDecoder.text(20756))){
	    	it = SDataStore.sortedKeysA.iterator();
	    	size = SDataStore.sortedKeysA.size();
	    }else if(mode.equalsIgnoreCase(StringDecoder.text(20760))){
	    	it = SDataStore.optionNames.iterator();
	    	size = SDataStore.optionNames.size();
	    }else{
	    	// allOptions is a HashSet, so the combined list has no defined order.
	    	it = allOptions.iterator();
	    	size = allOptions.size();
	    }

// select the first Item ===========================================================
// with more than one category, an extra first entry is inserted.

     if(size > 1)
      categoryCombo.addItem(StringDecoder.text (98340));

     while (it.hasNext())
        categoryCombo.addItem(it.next());

// Reset the Category box
     categoryCombo.setEditable(false);
     // At least one category is required. With none, setSelectedIndex(0) throws
     // IllegalArgumentException.
     categoryCombo.setSelectedIndex(0);

     // Add Category setting

	  setSelectedCategory(categoryCombo.getSelectedItem().toString());
      it = null;
  }

	 private JComboBox buildModeCombo(){
	 	// The field is assigned here as well as returned, so refreshCategoryItems can read it
	 	// during construction.
	 	modeCombo = new JComboBox();
   		if(SDataStore.intradayFlag)
  	 		modeCombo.addItem(StringDecoder.text(20756));
  	 	if(SDataStore.optionFlag)
  	 		modeCombo.addItem(StringDecoder.text(20760));
  	 	// With both flags set, the list is rebuilt with the extra entry first, followed by both
  	 	// modes.
  	 	if(SDataStore.intradayFlag && SDataStore.optionFlag){
  	 		modeCombo.removeAllItems();

  	 		modeCombo.addItem(StringDecoder.text (98340));
  	 		modeCombo.addItem(StringDecoder.text(20756));
  	 		modeCombo.addItem(StringDecoder.text(20760));
  	 	}
  	    modeCombo.setEditable(false);
  	    // At least one flag must be set. With neither, the combo is empty and setSelectedIndex(0)
  	    // throws.
  	    modeCombo.setSelectedIndex(0);
  	    modeCombo.addKeyListener(this);
	    modeCombo.addActionListener(this);

    return modeCombo;
  }

// -----------------------------------------------------------------------------
  /**
   * 1. It takes the entries of entityIds and entityTags from SDataStore.<br>
   * 2. It builds the Combo Box from them in sorted order.<br>
   * 3. With more than one entry an extra entry is added and the box gets listeners.<br>
   */
  private JComboBox buildEditorCombo() {
    Object editor[] = null;

    // The TreeSet removes values present in both lists and sorts them by natural string order.
    TreeSet treeSet = new TreeSet();

    // 1. Collect both lists into a TreeSet in order to arrange them orderly.
    // - order by abcd of the entry value string presented in combo box.
    if (SDataStore.entityIds.size() > 0) {
      for (int i = 0; i < SDataStore.entityIds.size(); i++) {
        treeSet.add((String) SDataStore.entityIds.elementAt(i));
      }
    }


    if (SDataStore.entityTags.size() > 0) {
        for (int i = 0; i < SDataStore.entityTags.size(); i++) {
            treeSet.add((String) SDataStore.entityTags.elementAt(i));
          }
    }


    // 2. with more than one entry, add the extra entry and the listeners.
    if (treeSet.size() > 1) {
      // The extra entry is put in front of the sorted entries, so it takes the first position.
      Vector items = new Vector(treeSet);
      items.add(0, StringDecoder.text (98340));
      editor = items.toArray();
      editorCombo = new JComboBox(editor); // build initial combo box
      editorCombo.addKeyListener(this);
      editorCombo.addActionListener(this);
    } else {
      // With one entry or none, the combo gets no listeners. With none it is empty, and the
      // setSelectedIndex(0) calls in updateEditorCombo would throw.
      editor = treeSet.toArray();
      editorCombo = new JComboBox(editor); // build initial combo box
    }

    return editorCombo;
  } // end of buildEditorCombo

// -----------------------------------------------------------------------------
  public void actionPerformed(ActionEvent evt) {

    JComponent src=(JComponent)evt.getSource();

    if ( src == sessionCombo )
       setSessionName( (String) sessionCombo.getSelectedItem() );

    if(src==modeCombo){
      setSelectedMode((String)modeCombo.getSelectedItem());
      refreshCategoryItems();
    }

    if (src==categoryCombo) { // Drop down list Selection action for category list

      updateEditorCombo();

    } // if ( src == categoryCombo ) end.

    //The event is a print button press.
    else if(src==printButton) {
      printResults();
    }

    //The event is the query button press.
    else if(src==queryButton) {
      try {
          runQuery();
          } catch (Exception e) {
            SDataStore.logger.logException(StringDecoder.text (4404), e);
            }
    }
    else if (src==saveButton){
      saveResults();
    }

  } // actionPerformed method end.

  private void updateEditorCombo() {
      selectedCategory = (String) categoryCombo.getSelectedItem();
      // For this category the editor is fixed to the second entry, or to the first when there is
      // only one, and locked.
      if (StringDecoder.text (20749).equalsIgnoreCase(selectedCategory)) {
          if(editorCombo.getItemCount()>1)
              editorCombo.setSelectedIndex(1);
          else
              editorCombo.setSelectedIndex(0);
          editorCombo.setEnabled(false);
      } else {
          editorCombo.setSelectedIndex(0);
          editorCombo.setEnabled(true);
      }
  }



  // --------------------------------------------------------------------------
    /**
     * Selects the whole text of the field when it gets focus, so that it is
     * easy to overwrite.
     * <br> */
  public void focusGained(FocusEvent evt) {
         // Only the editable session text field registers this listener, so the cast holds.
         JTextField component=(JTextField) evt.getComponent();
         if(component.isEditable())
            component.selectAll();
  } // focusGained

 public void focusLost(FocusEvent event){

  } // end of focusLost

  // --------------------------------------------------------------------------
  /**
   *  Esc closes the frame, Enter runs the focused button or the query,
   *  Ctrl+P prints, Ctrl+S saves and Ctrl+Z goes back to the session combo.
   *
   * @param  evt <br>
   */
  public void keyPressed(KeyEvent evt) {

    int key=evt.getKeyCode();

    if (key==KeyEvent.VK_ESCAPE) {
      try {
        dispose();
        } catch (Exception e) {
          SDataStore.logger.logException(StringDecoder.text (4404), e);
          }
    }
    else if (key==KeyEvent.VK_ENTER) {
      // Enter on any other listened component, the combos included, runs the query. This call is
      // not wrapped in the try used for the query button.
      if (evt.getSource()==printButton)
        printResults();
      else if (evt.getSource()==saveButton)
          saveResults();
      else
        runQuery();
    }

    // if key == P and control key is down, print.
    if (key==KeyEvent.VK_P&&evt.isControlDown())
      printResults();

    // If key==S and control key is down, save.
    else if(key==KeyEvent.VK_S&&evt.isControlDown())
      saveResults();

    // If key==Z and control key is down, goto session combo.
    else if(key==KeyEvent.VK_Z&&evt.isControlDown()){
      sessionCombo.grabFocus();
    }

  } // keyPressed end

  /**
   * This event occurs on keyboard input.
   *
   * @param evt <br>
   */
  public void keyReleased(KeyEvent evt) {
  } // keyReleased

  public void keyTyped(KeyEvent evt) {
  } // keyTyped


  //-----------------------------------------------------------------------------
  private void printResults(){
    if(resultTable==null)
      return;

    // set up the actual printing class.

    printerJob.setPrintable(SDataStore.reportPrinter);


    //Bring up the print setup dialog.
    boolean ok=printerJob.printDialog();

    if(ok)
      try {
        if(resultTable!=null){

          //Store the result table and title in the shared report printer
          // just before the printing command
          SDataStore.reportPrinter.table=resultTable;
          SDataStore.reportPrinter.title=buildReportTitle();
          printerJob.print();
          }
        }
      catch (Exception PrintException)
        {
         SDataStore.logger.logException(StringDecoder.text (4404), PrintException);
         JOptionPane.showMessageDialog(SDataStore.parentFrame, PrintException.toString());
         }

  } /** end of printResults **/

    //-----------------------------------------------------------------------------

  private void saveResults(){

      if(resultTable==null)
        return;
      // csvExporter exists only after createTable. The null check on resultTable covers that, and
      // resultsShown blocks saving while the message is shown.
      if(!resultsShown)
        return;
      csvExporter.export( buildReportTitle() +
                                   StringDecoder.text(10665), SDataStore.parentFrame );
      } /** end of method saveResults **/
//-----------------------------------------------------------------------------
  private void runQuery() {
      sessionName=currentSession();
      // The placeholder entry or an empty text falls back to the session token saved at start.
      if (StringDecoder.text (140078).equalsIgnoreCase(sessionName) || "".equalsIgnoreCase(sessionName)) {
          sessionName = SDataStore.sessionToken;
      }

      if(!isValidSession(sessionName)) {
          JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(26690), StringDecoder.text (5898), JOptionPane.ERROR_MESSAGE);
          sessionCombo.grabFocus();
          return;
      }

    // pick up the query result.
    results = new Vector(Arrays.asList(queryData()));

    // No result !
    if (results.size() == 0)
      return;


     //The query is ended if the result holds this marker.
     if (results.contains(StringDecoder.text(11472))){
            // With this marker, nothing on screen changes, so the previous table or message stays.
            return;
     }


     //Show the result otherwise.
     try
     {
    	 // dataLoaded is set by the first updateResults even when that query had no rows. Every
    	 // later query then goes through refreshView.
    	 if(!dataLoaded){
    		//First query: build the display.
      		updateResults();
    	 }
    	  else{
        	//Later queries: refresh the display.
        	refreshView();
          }
        }
    catch (Exception e) {
      SDataStore.logger.logException(StringDecoder.text (4404), e);
    }

  } // end of runQuery
//-----------------------------------------------------------------------------

  private boolean isValidSession( String aSession ) {
    boolean rc = false;

    // String.matches requires the whole session text to match the pattern, not just part of it.
    if( aSession.matches(StringDecoder.text (26763)) ) {
        rc = true;
    }

    return rc;
  }

//-----------------------------------------------------------------------------
  /**
   * Sends the query for the current session, mode and editor selection and
   * returns the matching lines, or an array holding only the marker entry
   * when there is nothing to show.
   *
   * @return  the result lines <br>
   */
  private Object[] queryData() {
  	String session= currentSession();
      String mode=(String)modeCombo.getSelectedItem();
      String editor=(String)editorCombo.getSelectedItem();
      // The session is worked out again here with the same fallback as runQuery, so the query
      // never uses the stored sessionName directly.
      if (StringDecoder.text (140078).equalsIgnoreCase(session)
          ||"".equalsIgnoreCase(session)) {
        session=SDataStore.sessionToken;
      }


    String response=conInteractive.sendCommand(
         StringDecoder.text(199517) +
         session + StringDecoder.text(4400)+
         mode + StringDecoder.text(4400)+
         editor);

    // reply with this prefix: show the text after it and stop
    if (response.startsWith(StringDecoder.text(7322))){
      // startsWith guarantees the prefix sits at index 0, so the message is the reply from index 2
      // on.
      String message=response.substring(response.indexOf(StringDecoder.text(7322))+2);

      JOptionPane.showMessageDialog(SDataStore.parentFrame, message, StringDecoder.text (7325), JOptionPane.ERROR_MESSAGE);
      // Clearing resultsShown here disables saveResults even if the table is still on screen.
      resultsShown=false;
      return new String[]{StringDecoder.text (34)};
      }
    if (response.equals(StringDecoder.text(30)))
      return new String[]{StringDecoder.text (34)};

    if (response.equals(StringDecoder.text(40))){
      JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.text(11077)+currentSession(), StringDecoder.text (5564), JOptionPane.ERROR_MESSAGE);
        return new String[]{StringDecoder.text (34)};
        }
    ArrayList trendBooks;
    if(response.length()>0) {
      // The part before the separator is the data and the part from two characters after it is the
      // counts. A reply without the separator makes substring throw, and the exception leaves
      // runQuery.
      String data=response.substring(0,response.indexOf(StringDecoder.text (20559)));
      String count=response.substring(response.indexOf(StringDecoder.text (20559))+2);

      // The part after the separator fills the status line.
      int aPos = count.indexOf( StringDecoder.text(2557) );
      String count1=count.substring(0,aPos);
      String count2=count.substring(aPos+1);

      statusLabel.setText( StringDecoder.text(-8199)+count1+StringDecoder.text(-8166)+count2+StringDecoder.text(2349) );
      trendBooks = new ArrayList();

      if(!data.equalsIgnoreCase(StringDecoder.text(34))) {
        tokenizer=new StringTokenizer(data,StringDecoder.text(4402));

        // split the data into lines, keep those matching the selected category

        while(tokenizer.hasMoreTokens ()){
          String nextLine=tokenizer.nextToken();
          StringTokenizer aToken=new StringTokenizer(nextLine,StringDecoder.text(4400));
          String uidId=aToken.nextToken();
          String uidOwner=aToken.nextToken();
          String category1=aToken.nextToken();
          // When the extra entry is selected, all lines are kept. Otherwise a line is kept only if
          // its third token starts with the selected category, so one category also matches longer
          // ones it prefixes.
          if(!getSelectedCategory().equalsIgnoreCase(StringDecoder.text(98340))){
        	  if(category1.startsWith(getSelectedCategory()))
        		  trendBooks.add(nextLine);
          }else
        	  trendBooks.add(nextLine);
        }
      }
      // An empty result is turned into the single marker entry. Callers test results.contains on
      // that marker rather than checking for size zero.
      if(trendBooks.size()==0){
        trendBooks.add(StringDecoder.text (34));
      }
      tokenizer=null; // not used, then set to null
      data=null;
      return trendBooks.toArray();
    }

    else {
      return new String[]{StringDecoder.text (34) };
    }

  } /** end of queryData **/


    //-----------------------------------------------------------------------------
  private void updateResults() {

    // Set first so that a failure below still sends later queries to refreshView.
    dataLoaded=true;

    if (results.contains(StringDecoder.text (34))) {
           showEmptyMessage();
           saveButton.setEnabled(false);
           printButton.setEnabled(false);
      }

    // using TABLE presentation.
    else {
        try {
          if(messagePanel!=null)
            contentPane.remove(messagePanel);
          rowTotal = resultCount();
          fillTable(rowTotal); // Fill in the new Content into model.
          createTable();
          fitWindow(rowTotal); //Set the table width and the window size as needed.
          contentPane.add(tableScroll);
          saveButton.setEnabled(true);
          printButton.setEnabled(true);
        } // try
         catch (Exception e) {
          SDataStore.logger.logException(StringDecoder.text (4404), e);

        } // catch
        } /**end of else table..**/

      validate();

  } /** end of updateResults **/
//-----------------------------------------------------------------------------
  /**
   * Replaces the current table view with the new query results.
   *
   */
 private void refreshView() {
      // consider the contentPane change depending on the resultsShown status
      // false = TABLE is not shown, true = TABLE is shown
      if (!resultsShown) { // Table is not displayed.
          // Table not shown and no rows. The message panel placed by showEmptyMessage is left as
          // it is, and only the buttons are disabled.
          if (results.contains(StringDecoder.text (34))) {
        	  saveButton.setEnabled(false);
              printButton.setEnabled(false);
          }
          else {
        	  contentPane.remove(messagePanel);
              rowTotal= resultCount();
              fillTable(rowTotal); // Fill data in the model.
              // resultTable, its scroll pane and the CSV exporter are created once. Later queries
              // only refill the shared tableModel.
              if (!tableBuilt) { // during the whole process only build once.
                  createTable();
              }
              fitWindow(rowTotal); //Set the table width and the window size as needed.
              contentPane.add(tableScroll); // add JScrollPane onto the contentPane
              saveButton.setEnabled(true);
              printButton.setEnabled(true);
           } // end initial table setup display
      } // if not result shown before.

      else { // TABLE has shown and been data filled before.

          // No rows: hide the table and show the message
          if (results.contains(StringDecoder.text (34))) {
                  // The scroll pane comes out before the message panel goes in, so the centre
                  // holds only one of them.
                  contentPane.remove(tableScroll);
                  resultTable.setVisible( false);
                  saveButton.setEnabled(false);
                  printButton.setEnabled(false);
                  showEmptyMessage();

              }

              else { // show list content in the table.

                  rowTotal =resultCount();
                  saveButton.setEnabled(true);
                  printButton.setEnabled(true);
                  //Add the new data to the table
                  fillTable(rowTotal);
                  fitWindow(rowTotal); //Set the window size to fit instances.
              } // display table

          } // TABLE ready.

          validate();


  } /** end of refreshView **/
  // ----------------------------------------------------------------------------- //

  /**
   * Returns the number of result lines.
   *
   */
  private int resultCount() {

    return results.size();

  } /** end of resultCount **/


  // -----------------------------------------------------------------------------
  /**
   * Shows the message panel in place of the table and resets the window size.
   *
   */
  private void showEmptyMessage() {
    contentPane.add(messagePanel);
  	// This is the same size the constructor starts with.
  	setSize(850,160);
    resultsShown = false;
  } /** end of showEmptyMessage **/



  /**
   * Build a 2 dimensional array of data and use it to update the table model.
   * <br>
   * @param rowTotal - total number of rows in the matrix data.
   */
  private void fillTable(int rowTotal) {

      int i,j; // i for row, j for column counter
      // One row per result line. columnNames is filled by the TableModel constructor, so the model
      // must exist before this runs. Every line needs at least ten tokens, or nextToken throws
      // NoSuchElementException.
      String[][] resultData = new String[rowTotal][columnNames.length]; // define record matrix == table content matrix
      String nextLine="";

      int resultRow=0;
      for(i=0;i<results.size();i++) {
      	nextLine=(String)results.elementAt(i);
          tokenizer=new StringTokenizer(nextLine,StringDecoder.text(4400));

          // Token order differs from column order. The second token of a line goes to column 2 and
          // the third to column 1, so column 1 holds the category value that queryData filters on.
          resultData[resultRow][0]=tokenizer.nextToken();
    	  resultData[resultRow][2]=tokenizer.nextToken();
          resultData[resultRow][1]=tokenizer.nextToken();

          resultData[resultRow][3]=tokenizer.nextToken();
          resultData[resultRow][4]=tokenizer.nextToken();
          resultData[resultRow][5]=tokenizer.nextToken();
          // The seventh token must parse as a double. A non-numeric value throws
          // NumberFormatException and the table is not refreshed.
          resultData[resultRow][6]=amountFormat.format(Double.parseDouble(tokenizer.nextToken()));
          resultData[resultRow][7]=tokenizer.nextToken();
          resultData[resultRow][8]=tokenizer.nextToken();
          resultData[resultRow][9]=tokenizer.nextToken();

          // After data records have been parsed and added to the result table list.
          resultRow++;

        } /** end of populating the resultData[][] **/
      tokenizer=null;
      nextLine="";

      tableModel.setRows(resultData);

  } /** end of fillTables **/
  //-----------------------------------------------------------------------------

  /**
   * Builds the result table with its renderer, listeners, scroll pane and CSV exporter.
   */
  private void createTable() {

     resultTable=new JTable(tableModel) {
         protected JTableHeader createDefaultTableHeader() {
                 return new GroupableTableHeader(columnModel);
             }

         public Component prepareRenderer(TableCellRenderer renderer, int row, int column){
             Component comp = super.prepareRenderer(renderer,row,column);
             Font font = comp.getFont();
             // The renderer component is shared between cells. Every branch below sets font and
             // background again so that one cell's styling does not carry into the next.
             if(column==1){
               ((JComponent)comp).setBorder(BorderFactory.createBevelBorder(
                 BevelBorder.RAISED, new Color(0xFF, 0xFF, 0xFF),new Color(0x8E, 0x8E, 0x8E),
                 new Color(0x8E, 0x8E, 0x8E),new Color(0xCE, 0xCF, 0xCE)));
               int size=font.getSize()-1;
               comp.setFont(new Font(font.getFamily(), font.getStyle(), size));
               comp.setBackground(new Color(0xCE, 0xCF, 0xCE));
             }

             // The text colour of every cell in a row is chosen from that row's column 5 value.
             String cellValue=DisplayComAdminTrdBooks.this.resultTable.getValueAt(row,5).toString();
             if(cellValue.equalsIgnoreCase(StringDecoder.text(5842)))
             	 comp.setForeground(Color.blue);
             else if(cellValue.equalsIgnoreCase(StringDecoder.text(98451)))
            	 comp.setForeground(Color.red);
             else
            	 comp.setForeground(getForeground());

             // The selected row gets a green background and the normal font, replacing the column
             // 1 background and smaller font set above.
             if(DisplayComAdminTrdBooks.this.resultTable.getSelectedRow()==row){
               comp.setFont(font);
               comp.setBackground(Color.green);
             }else if(column==1){
               ((JComponent)comp).setBorder(BorderFactory.createBevelBorder(
                 BevelBorder.RAISED, new Color(0xFF, 0xFF, 0xFF),new Color(0x8E, 0x8E, 0x8E),
                 new Color(0x8E, 0x8E, 0x8E),new Color(0xCE, 0xCF, 0xCE)));
               int size=font.getSize()-1;
               comp.setFont(new Font(font.getFamily(), font.getStyle(), size));
               comp.setBackground(new Color(0xCE, 0xCF, 0xCE));
               comp.setForeground(Color.black);
             }else{
               comp.setFont(font);
               ((JComponent)comp).setBackground(Color.WHITE);
             }
             return comp;
         }
     };

    configureTable();

    tableScroll=new JScrollPane(resultTable);
    csvExporter=new JTable2CSV(resultTable);
    csvExporter.setColumnCount(9);
    ToolTipManager.sharedInstance().registerComponent(resultTable);
    tableBuilt=true;

  } /** end of createTable **/

  /**
   * Set various properties of the table.
   *
   */
  private void configureTable() {

    // specify the size of the viewport area, this is applied when scrolling.
    resultTable.
      setPreferredScrollableViewportSize(new Dimension( 750, 300 ));

    //turn on mouse movement detection within the table object
    resultTable.addMouseMotionListener(new MouseMotionAdapter() {

      public void mouseMoved(MouseEvent event) {

        int mouseX=event.getX();
        int mouseY=event.getY();
        int rows = tableRowCount();
        int selectedRow = rowAt(mouseX,mouseY);
        int selectedCol = columnAt(mouseX,mouseY);
        // The hand cursor marks column 1 as the clickable column.
        if(selectedCol==1)
          DisplayComAdminTrdBooks.this.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        else
          DisplayComAdminTrdBooks.this.setCursor(Cursor.getDefaultCursor());


      }//end of mouse move event

    });// end of adding mouseMotion adapter

    //turn on table mouse click detection.
    resultTable.addMouseListener(new MouseAdapter() {

      public void mouseClicked(MouseEvent event) {

        int mouseX=event.getX();
        int mouseY=event.getY();
            int row = rowAt(mouseX,mouseY);
            int col = columnAt(mouseX,mouseY);
            // Column 1 and column 2 of the clicked row are passed to showDetails as value and id,
            // trimmed.
            String value=cellText(row,1);
            String idValue=cellText(row,2);
            if(col==1 && row>=0){
              SDataStore.parentFrame.showOrderDetails(value,idValue);
            }

      }//end of mouse clicked event

    });// end of adding mouse adapter

       // Prohibit changing the relative position of columns.
    resultTable.getTableHeader().setReorderingAllowed(false);

      // resize header because of the window size
    resultTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        TableColumnAdjuster tca = new TableColumnAdjuster(resultTable);
        tca.adjustColumns();
    resultTable.addKeyListener(this);

    //set the selected cell to the first cell
    resultTable.setColumnSelectionInterval(0,0);
    // At least one row is needed. createTable only runs when the results are not the marker, so
    // the model then holds at least one row.
    resultTable.setRowSelectionInterval(0,0);

  } /** end of configureTable **/

  //-----------------------------------------------------------------------------
  private int columnAt(int xPosition, int yPosition){

   return resultTable.columnAtPoint(new Point(xPosition,yPosition));

  } /** end of columnAt **/


   //-----------------------------------------------------------------------------
  private String cellText(int row, int col){
    try {
      // Any failure, such as row -1 from a click below the last row, yields null instead of an
      // exception.
      String value=(String)resultTable.getValueAt(row,col);
      return value.trim();
    } catch(Exception ex) {

    }
    return null;
  }

  //-----------------------------------------------------------------------------
  private int rowAt(int xPosition, int yPosition){

   return resultTable.rowAtPoint(new Point(xPosition,yPosition));

  } /** end of rowAt **/

  /**
   * @return int of the number of rows in the table
   */
  private int tableRowCount() {

    return resultTable.getRowCount();

  } // end of tableRowCount

  /**
   * Sets the model on the table, sizes the window to the screen width and
   * to the number of rows (at most 10 visible) and shows the table.
   *
   * @param aRowTotal - current table row count.
   */
  private void fitWindow(int aRowTotal){
    // tell the table which data to use

      resultTable.setModel(tableModel);
      Dimension size=Toolkit.getDefaultToolkit().getScreenSize();
      int width=new Double(size.getWidth()).intValue();
      if(aRowTotal<10){ // fewer than 10 rows
          // Height grows with the row count up to ten rows. For example, a row height of 16 with 3
          // rows gives 16*(3+5)+130 = 258, and 20 rows give 16*(10+5)+130 = 370.
          setSize(width, resultTable.getRowHeight()*(aRowTotal+5)+130);
      }
      else {
           setSize(width, resultTable.getRowHeight()*(10+5)+130); // 10 rows visible
      }
      resultTable.setVisible(true);
      // This is the only place resultsShown becomes true. saveResults depends on it.
      resultsShown=true;
  } /** end of fitWindow **/

  //---------------------------------------------------------------------------------//
  /**
   * @return String title of the report, which is saved and printed.
   */
  private String buildReportTitle() {
    //Build the title based on the current form title and session name.
    return getTitle()+StringDecoder.text(11016)+currentSession()+StringDecoder.text(11019);

  } /** end of buildReportTitle **/


  private void setSessionName(String sessionName){
    this.sessionName=sessionName;
  }
  private void setSelectedCategory(String aCategory){
    this.selectedCategory=aCategory;
  }
  private void setSelectedMode(String aMode){
    this.selectedMode=aMode;
  }
  private String getSelectedCategory(){
    return selectedCategory;
  }
  //---------------------------------------------------------------------------------//
  /**
   * Returns the stored session name when the session combo is not editable,
   * otherwise the text typed into it.
   *
   * @return the current session <br>
   */
  private String currentSession() {

    if (SDataStore.mode2==0) {
      return sessionName;
    } else
      return sessionField.getText().trim();

  } /** end of currentSession **/



//-----------------------------------------------------------------------------
  /**
   * Table model holding the query result as a 2 dimensional array; the column
   * names are set up on creation.
   *
   */
  class TableModel extends AbstractTableModel {

    Object rows[][] = null;
      TableModel() {
          columnNames = new String[] {
              StringDecoder.text(2893),
              StringDecoder.text(21009),
              StringDecoder.text(11927),
              StringDecoder.text(179888),
              StringDecoder.text(199460),
              StringDecoder.text(4207),
              StringDecoder.text(4354),
              StringDecoder.text(199478),
              StringDecoder.text(12363),
              StringDecoder.text(4366)
          };
      }

    public int getColumnCount(){
      return columnNames.length; // fixed to 10 columns
    }

    public int getRowCount(){
      // rows stays null until setRows runs. The table must therefore be built only after the first
      // fillTable, which updateResults and refreshView both keep.
      return rows.length;
    }

    public String getColumnName(int col){
      return columnNames[col];
    }

    public Object getValueAt(int row,int col){
      return rows[row][col];
    }

    public boolean isCellEditable(int row,int col){
      return false;
    }

    public void setRows(String[][] newRows){
      int i=0;
      int j=0;
      double vol=0.0;
      double high=0.0;

      // transform from String matrix to Object matrix and fill in table's model
      rows=new Object[newRows.length][columnNames.length];

      for(i=0;i<newRows.length;i++){
        j=0;
        // Exactly ten cells are copied per row, so columnNames must keep its ten entries.
        rows[i][j]=newRows[i][j];
        fireTableDataChanged();
        j++;
        rows[i][j]=newRows[i][j];
        fireTableDataChanged();
        j++;
        rows[i][j]=newRows[i][j];
        fireTableDataChanged();
        j++;
        rows[i][j]=newRows[i][j];
        fireTableDataChanged();
        j++;
       		rows[i][j]=newRows[i][j];
          	fireTableDataChanged();
          	j++;

        rows[i][j]=newRows[i][j];
        fireTableDataChanged();
        j++;
       		rows[i][j]=newRows[i][j];
          	fireTableDataChanged();
          	j++;
          	rows[i][j]=newRows[i][j];
        fireTableDataChanged();
        j++;
          	rows[i][j]=newRows[i][j];
        fireTableDataChanged();
        j++;
          	rows[i][j]=newRows[i][j];
          	fireTableDataChanged();
        j++;
        }
    }
  } /** end of table model **/
  //===========================================================================//

  class MyMouseAdapter extends MouseAdapter {

    public void mouseClicked(MouseEvent ev) {

       super.mouseClicked(ev);

    } /** end of method mouseClicked **/

  }

} /** end of Class DisplayComAdminTrdBooks **/
