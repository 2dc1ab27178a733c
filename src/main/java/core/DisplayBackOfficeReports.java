/*
 * Provides a Swing panel where the user picks a back office report, fills in input fields built
 * from that report's field description, sends the request to the server and sees the reply in a
 * read-only table that can be exported. The report list comes from conInteractive.sendCommand and
 * is cached in SDataStore.heartbeatTable, which maps each report title to a two-element Vector
 * holding the report id and the encoded field list. It is fetched again only when reloadReports is
 * called with true. Choosing a report, by button or by Enter, builds the field components in
 * selectReport. Show then runs fetchReport, which parses the reply into the columnNames and
 * rowData vectors, and rebuildTable turns those into a fresh JTable. The parallel field arrays,
 * fieldCount, both vectors and the noRows, inputValid, hasSelection and hasMessage flags carry
 * state between these steps, and each step resizes SDataStore.parentFrame.tabLabel to fit what is
 * shown.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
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
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Panel that lets the user pick a back office report, fill in its fields
 * and view the result in a table.
 */

public class DisplayBackOfficeReports extends JPanel implements ActionListener, FocusListener, KeyListener
{
 /**
  * mainPanel holds the top scroll pane and, once a report is shown, the table panel. topPanel
  * holds selectorPanel and the current fieldPanel, which is replaced on every report selection.
  */
 private JPanel          mainPanel, topPanel, selectorPanel, fieldPanel, tablePanel;
 private JButton         showButton, emailButton;
 private JLabel          titleLabel, rowCountLabel;
 private JComboBox       reportCombo;
 private JScrollPane     topScrollPane;
 private JButton         selectButton;
 /**
  * Editor component of the non-editable report combo. It gets this panel's focus and key
  * listeners, so Enter and Escape work while it has focus.
  */
 protected JTextField    reportEditor;
 private JTable          table;         //the report result table
 private JScrollPane     tableScrollPane;
 /**
  * Reused by selectReport and fetchReport to split reportFields into field descriptions and then
  * each description into its parts.
  */
 private StringTokenizer tokens, fieldTokens;
 private StringBuffer    requestBuffer;
 /**
  * Number of input components built for the current report, and the next free index into the
  * parallel field arrays. addField increments it only after a field is fully built.
  */
 private int             fieldCount=0;
 /**
  * Filled by parseData with the column names from the reply and one packetQueryData per row.
  * createTable and refreshRows read them, and a new report selection clears both.
  */
 private Vector          columnNames=new Vector(), rowData=new Vector();
 private MyDefaultTableModel tableModel;
 private DefaultTableColumnModel columnModel;
 private Point           lastPoint;
 /**
  * Row and column under the mouse at the last press and release in the table and its header, set
  * by the mouse listeners in buildTable and setupHeader.
  */
 int                     releasedRow=0, pressedRow=0, releasedColumn=0, pressedColumn=0;
 private String          columnTitle, response;
 private Dimension       viewportSize;
 private TableColumn     tableColumn;
 //vertical scrollbar of the table:
 protected JScrollBar    verticalBar;
 private int             dialogHeight;
 private final int rowHeight=140;
 private JTableHeader tableHeader;
 /**
  * noRows is true when there is nothing to show. inputValid is false when a blank field or a
  * server error stopped the request. hasSelection is false when no report could be selected.
  */
 private boolean         noRows=true, inputValid=true, hasSelection=true;
 private String          reportName, reportFields;
 /**
  * Parallel arrays indexed by field position; at each index only the array matching that field's
  * data type is filled, and fetchReport reads the same index. Each holds 100 entries, so a 101st
  * field throws inside addField, which logs the error.
  */
 private JLabel[]        fieldLabels;
 private JTextField[]    fieldTexts;
 private JTextArea[]     fieldAreas;
 private JScrollPane[]   fieldScrolls;
 private JComboBox[]     fieldCombos;
 /**
  * Exporter bound to the current table. It is recreated with each table and used by sendEmail.
  */
 private JTable2CSV 		tableExporter;
 /**
  * Set by fetchReport when the text after the row block matches a decoded marker; displayReport
  * then shows an extra info dialog.
  */
 private boolean        hasMessage=false;

 /**
  * Width used for every tabLabel resize: 800 on screens narrower than 1024 pixels, otherwise 1024.
  */
 private int dialogWidth;


	/**
	 * Constructor
	 */
 public DisplayBackOfficeReports(String bkofcUrl)
 {
  setLayout(new BorderLayout());
  // The screen width is reduced to one of two widths. For example, 1366 gives 1024 and 800 gives
  // 800.
  dialogWidth=Toolkit.getDefaultToolkit().getScreenSize().width;
  if ( dialogWidth < 1024 )
   dialogWidth=800;
  else
   dialogWidth=1024;
  // The report list must be loaded before buildTopPanel, which fills the combo from
  // SDataStore.heartbeatTable.
  reloadReports(false);  //returns if already loaded
  buildTopPanel();
  // Two-row grid: the top scroll pane goes in now, and buildTable adds the table panel later as
  // the second row.
  mainPanel=new JPanel(new GridLayout2(2,1));
  topScrollPane=new JScrollPane(topPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED
                                        , JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
  mainPanel.add(topScrollPane);
  add(mainPanel, StringDecoder.decode(9523));
  // First allocation of the field arrays; selectReport reallocates them when it replaces an
  // existing field panel.
  fieldLabels=new JLabel[100];    fieldTexts=new JTextField[100];    fieldAreas=new JTextArea[100];
  fieldScrolls=new JScrollPane[100];    fieldCombos=new JComboBox[100];
 }
///////////////////////////////////////////////////////////////////////////////////////////////

  protected void reloadReports(boolean reloadFlag)
  {
		// Fetches the report list from the server and rebuilds SDataStore.heartbeatTable. With
		// reloadFlag false it does nothing when the table already has entries. With true it always
		// fetches again, refills the report combo and reports the outcome in a dialog. Any
		// exception, such as a key part without the separator, is logged and leaves the entries
		// parsed so far in the table.
		try
		{
		 String            backOfficeInfo;
		 String            backOfficeName;
		 String            backOfficeTableRow;
		 int               enRoute, column;
		 int               lastEnRoute, iStartOfRec;
		 String            buffer;

		 //if already loaded then return:
		 if ( SDataStore.heartbeatTable.size() > 0  &&  !reloadFlag )
		  return;
		 buffer=null;  backOfficeInfo=null;  backOfficeName=null;  backOfficeTableRow=null;
		 enRoute=0;  column=0;  lastEnRoute=0;  iStartOfRec=-1;
		 buffer="";  buffer="";
		 // The command is a decoded prefix followed by the session token. The reply is either a
		 // run of tagged packets or one of the two special replies checked below.
		 backOfficeInfo=conInteractive.sendCommand( StringDecoder.decode(181429) + SDataStore.sessionToken );
		 //no back office reports available:
		 if ( backOfficeInfo.trim().equals(StringDecoder.decode(34)) )
		 {
		  // The decoded reply meaning no reports clears the cached list. The dialog appears only
		  // on an explicit reload, so startup stays silent.
		  SDataStore.heartbeatTable.clear();
		  if ( reloadFlag )
		  //display dialog info box:
		  JOptionPane.showMessageDialog( SDataStore.parentFrame, StringDecoder.decode(-10585)
						   , StringDecoder.decode(-30872), JOptionPane.INFORMATION_MESSAGE );
		  return;
		 }
		 //the server sent a status message instead of reports:
		 if ( backOfficeInfo.trim().startsWith(StringDecoder.decode(7322)) )
		 {
		  // A status reply also clears the list. On reload, the text after the first separator is
		  // shown as the error message.
		  SDataStore.heartbeatTable.clear();
		  if ( reloadFlag )
		  //display dialog error box:
		  JOptionPane.showMessageDialog( SDataStore.parentFrame, backOfficeInfo.trim().substring(backOfficeInfo.trim().indexOf(StringDecoder.decode(4400))+1)
						   , StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE );
		  return;
		 }
		 //parse the report packets into the report table:
		 backOfficeTableRow=backOfficeInfo.trim();
		 // Parsing continues only while the remaining text starts with the decoded packet prefix;
		 // any other trailing text is ignored.
		 SDataStore.heartbeatTable.clear();
		 while ( (backOfficeTableRow.length()>0)  &&  backOfficeTableRow.startsWith(StringDecoder.decode(11012)) )
		 {
		  String openTag, closeTag;
		  StringBuffer closingTag;
		  int openTagLoc, closeTagLoc;

		  //packet: opening tag, doc id and doc title, '>', the fields, closing tag:
		  openTag=backOfficeTableRow.substring(0, 3);
		  // The close tag is the three-character open tag with '/' inserted after its first
		  // character, making it four characters long, which is why the end index moves by four.
		  closingTag=new StringBuffer(openTag);
		  closingTag.insert(1, '/');
		  closeTag=closingTag.toString();
		  // openTagLoc is 0 here because the loop condition requires the text to start with the
		  // prefix. closeTagLoc is the first close tag from the start, and the packet ends there.
		  openTagLoc=backOfficeTableRow.indexOf(openTag, 0);
		  closeTagLoc=backOfficeTableRow.indexOf(closeTag, 0);
		  if ( openTagLoc==-1  ||  closeTagLoc==-1 )
		   break;
		  else
		   closeTagLoc+=4;  //skip past the closing tag
		  //the whole packet:
		  String singleBackOfficeReport=backOfficeTableRow.substring(openTagLoc, closeTagLoc) ;
		  // Drops the first four characters of the packet before the key part is read.
		  singleBackOfficeReport=singleBackOfficeReport.substring(4);  //remove open tag
		  //doc title is the key, doc id and fields are the value:
		  String keyPart, valPart;
		  String docID, docTitle;
		  Vector dataFields=new Vector();
		  int bigRealSize;

		  // The key part runs up to the first '>', with the report id before the first separator
		  // and the title after it. The value part runs from just after '>' to the last '<', which
		  // is where the close tag starts.
		  bigRealSize=singleBackOfficeReport.indexOf('>');
		  keyPart=singleBackOfficeReport.substring(0, bigRealSize);
		  docID=keyPart.substring(0, keyPart.indexOf(StringDecoder.decode(4400)));
		  docTitle=keyPart.substring(keyPart.indexOf(StringDecoder.decode(4400))+1);
		  valPart=singleBackOfficeReport.substring(bigRealSize+1, singleBackOfficeReport.lastIndexOf('<'));
		  dataFields.addElement(docID);
		  dataFields.addElement(valPart);
		  // The title is the map key, so two packets with the same title keep only the later one.
		  // The value Vector holds the id at index 0 and the field list at index 1, as
		  // selectReport expects.
		  SDataStore.heartbeatTable.put(docTitle, dataFields);

		  //move on to the next packet:
		  backOfficeTableRow=backOfficeTableRow.substring(closeTagLoc);
		  keyPart=null;      valPart=null;      dataFields=null;
		  singleBackOfficeReport=null;
		 }
		 //on reload refill the report combo:
		 if ( reloadFlag )
		 {
		  //get alphabetised keyset (docTitle):
		  Vector heartbeatKeys=new Vector(SDataStore.heartbeatTable.keySet());
		  // Titles are sorted so the combo lists reports alphabetically, in the same order
		  // buildTopPanel uses.
		  Collections.sort(heartbeatKeys);
		  if ( reportCombo != null )
		  {
			reportCombo.removeAllItems();
		   if ( SDataStore.heartbeatTable.size() > 0 )
		   {
		    Iterator heartbeatIterator=heartbeatKeys.iterator();
		    while ( heartbeatIterator.hasNext() )
		     reportCombo.addItem( (String) heartbeatIterator.next() );
		    heartbeatIterator=null;
		   }
		   // The decoded placeholder item is appended after the titles and selected. The combo
		   // therefore always has at least one item, and selectReport treats the placeholder as no
		   // report chosen.
		   reportCombo.addItem( StringDecoder.decode(181436) );
		   reportCombo.setSelectedItem( StringDecoder.decode(181436) );
		  }
		  //display dialog info box:
		  JOptionPane.showMessageDialog( SDataStore.parentFrame, StringDecoder.decode(181442)
						   , StringDecoder.decode(-30872), JOptionPane.INFORMATION_MESSAGE );
		 }
		}
		catch( Exception exception )
		{
		 SDataStore.logger.log(StringDecoder.decode(4404), exception );
		}
  }


  /**
   * Builds the selector row (title label, report combo filled from the cached list, select
   * button), then sizes tabLabel to twice the row's preferred height.
   */
  private void buildTopPanel()
  {
   topPanel=new JPanel(new BorderLayout());
   selectorPanel=new JPanel();
   titleLabel=new JLabel( StringDecoder.decode(182743) );
   reportCombo=new JComboBox();
   reportCombo.setEditable(false);

   //fill up the report combo box with the keys of the heartbeat table:
   Vector heartbeatKeys=new Vector(SDataStore.heartbeatTable.keySet());
   Collections.sort(heartbeatKeys);
   if ( SDataStore.heartbeatTable.size() > 0 )
   {
    Iterator heartbeatIterator = heartbeatKeys.iterator();
    while ( heartbeatIterator.hasNext() )
     reportCombo.addItem( (String) heartbeatIterator.next() );
    heartbeatIterator=null;
   }
   reportCombo.addItem( StringDecoder.decode(181436) );
   reportCombo.setSelectedItem( StringDecoder.decode(181436) );
   reportCombo.addKeyListener(this);
   // The combo is not editable, but its editor component still exists and receives the listeners.
   reportEditor=(JTextField)reportCombo.getEditor().getEditorComponent();
   reportEditor.addFocusListener(this);
   reportEditor.addKeyListener(this);

   selectButton=new JButton( StringDecoder.decode(-26859) );
   selectButton.addKeyListener(this);
   selectButton.addActionListener(this);
   selectorPanel.add(titleLabel);  selectorPanel.add(reportCombo);  selectorPanel.add(selectButton);
   topPanel.add(selectorPanel, StringDecoder.decode(9517));

   //set the report window size:
   int Y=selectorPanel.getPreferredSize().height;
   // The size is applied only when tabLabel already exists.
   if ( SDataStore.parentFrame.tabLabel != null )
   {
    SDataStore.parentFrame.tabLabel.setSize(dialogWidth, 2*Y);
    SDataStore.parentFrame.tabLabel.currentSize=SDataStore.parentFrame.tabLabel.getSize();
   }

  } //PRIVATE FUNCTION

  ///////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * implementation of ActionListener Interface
   */
  public void actionPerformed(ActionEvent event)
  {
   // Routes events by their source. The select branch is repeated in keyPressed for Enter, so any
   // change here must be made there as well.
   JComponent executer=(JComponent)event.getSource();
   if (executer==selectButton)
   {
    // Builds the new field panel first, then discards the previous report's table panel, model and
    // data, so Show starts from empty vectors and sendEmail finds no table.
    selectReport();
    if ( tablePanel != null  &&  tableScrollPane != null )
    {
     tablePanel.remove( tableScrollPane );
     if ( mainPanel != null )  mainPanel.remove( tablePanel );
    }
    columnNames.clear(); rowData.clear();
    if ( tableModel != null )  tableModel=null;
    if ( columnModel != null )  columnModel=null;
    if ( table != null )  table=null;

    // Height is 100 when nothing was selected. Otherwise it is twice the selector row plus twice
    // the field panel; for example, rows of 35 and 40 pixels give 150.
    if ( !hasSelection )  SDataStore.parentFrame.tabLabel.setSize(dialogWidth, 100);
    else if ( selectorPanel != null )
    {
     if ( fieldPanel != null )
      SDataStore.parentFrame.tabLabel.setSize(dialogWidth, 2 * selectorPanel.getPreferredSize().height
                                                                   +   2 * fieldPanel   .getPreferredSize().height);
     else
      SDataStore.parentFrame.tabLabel.setSize(dialogWidth, 2 * selectorPanel.getPreferredSize().height);
    }
    // currentSize is kept equal to the size just applied, as after every resize in this class.
    SDataStore.parentFrame.tabLabel.currentSize=SDataStore.parentFrame.tabLabel.getSize();
    repaint();
   }
   else if ( executer==reportCombo )
   {
    // Only resizes when the first tab of the tabbed pane is selected.
    if( SDataStore.parentFrame.tabLabel.tabbedPane.getSelectedIndex()==0 )
    {
     SDataStore.parentFrame.tabLabel.setSize(dialogWidth, 95);
     SDataStore.parentFrame.tabLabel.currentSize=SDataStore.parentFrame.tabLabel.getSize();
     repaint();
    }
   }
   else if ( executer==showButton )	   displayReport();
   else if ( executer==emailButton )	   sendEmail();
  }

  /**
   * Runs the request, then either shows the new table or, when there are no rows, removes the old
   * table and shrinks tabLabel back to the selector and field rows.
   */
  private void displayReport()
  {
   // fetchReport sets noRows, inputValid and hasMessage, which decide the branches below.
   fetchReport();
   //nothing to show (no rows or invalid input):
   if( noRows )
   {
    //display dialog info box only if inputs fine:
    if ( inputValid )
    {
	 // Shown only for valid input, because blank fields and server errors have already shown their
	 // own dialog.
	 JOptionPane.showMessageDialog( SDataStore.parentFrame, StringDecoder.decode(12067)
						   , StringDecoder.decode(80892), JOptionPane.INFORMATION_MESSAGE );
    }
    if ( tablePanel != null )	mainPanel.remove( tablePanel );
    // fieldPanel is not null here, because the show button exists only inside a field panel built
    // by selectReport.
    SDataStore.parentFrame.tabLabel.setSize(dialogWidth, 2 * selectorPanel.getPreferredSize().height
                                                                 +   2 * fieldPanel   .getPreferredSize().height);
   }
   else
   {
    rebuildTable();
    // A fixed height of 425 pixels leaves room for the table, whose viewport asks for 250.
    SDataStore.parentFrame.tabLabel.setSize(dialogWidth, 425);
    //the server flagged an additional message:
    if ( hasMessage )
     //display dialog info box:
     JOptionPane.showMessageDialog( SDataStore.parentFrame, StringDecoder.decode(181473)
						   , StringDecoder.decode(181524), JOptionPane.INFORMATION_MESSAGE );
   }
   SDataStore.parentFrame.tabLabel.currentSize=SDataStore.parentFrame.tabLabel.getSize();
   repaint();
  } //PRIVATE FUNCTION


  //build the input fields of the report selected in the combo box:
  private void selectReport()
  {
   // Reads the selected title, looks up its id and field list, and replaces fieldPanel with one
   // input component per field plus Show and Email buttons. Any exception, such as a field
   // description with fewer than eight parts, is logged, shown in an error dialog and clears
   // hasSelection. In that case the new field panel is not added.
   try
   {
    String processname, fieldname, fieldvalue, fieldorder, fieldsize, fielddatatype, fieldformat, fieldtooltip;
    processname=null;    fieldname=null;    fieldvalue=null;    fieldorder=null;
    fieldsize=null;      fielddatatype=null;    fieldformat=null;    fieldtooltip=null;
    // Assumes success; only the placeholder case and the catch block clear the flag.
    hasSelection=true;

    Vector section=new Vector();
    // This local response shadows the field of the same name that fetchReport uses.
    String response;
    response=(String)reportCombo.getSelectedItem();

    //no report selected:
    if ( response.equals( StringDecoder.decode(181436) )  &&  SDataStore.parentFrame.tabLabel.tabbedPane.getSelectedIndex()==0 )
    {//display dialog error box:
     // The placeholder counts as no selection only while the first tab is selected. The old field
     // panel is removed so stale inputs disappear.
     JOptionPane.showMessageDialog( SDataStore.parentFrame, StringDecoder.decode(181637)
						      , StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE );
     if ( topPanel != null  &&  fieldPanel != null )
      topPanel.remove(fieldPanel);
     hasSelection=false;
     return;
    }

    // Vector stored by reloadReports: index 0 is the report id sent with the request, and index 1
    // is the encoded field list.
    section=(Vector)SDataStore.heartbeatTable.get((String)reportCombo.getSelectedItem());
    reportName=(String)section.elementAt(0);
    reportFields=(String)section.elementAt(1);
    // Replacing an earlier panel resets fieldCount and allocates empty arrays, so field indexes
    // start at zero again for the new report.
    if ( fieldPanel != null )
    {
     topPanel.remove(fieldPanel);
     fieldLabels=null;    fieldTexts=null;    fieldCombos=null;    fieldAreas=null;
     fieldScrolls=null;   fieldCount=0;

     fieldLabels=new JLabel[100];    fieldTexts=new JTextField[100];    fieldAreas=new JTextArea[100];
     fieldScrolls=new JScrollPane[100];    fieldCombos=new JComboBox[100];
    }
    fieldPanel=new JPanel( new FlowLayout() );
    fieldPanel.setSize(dialogWidth, 40);
    //build an input component for each report field:
       tokens=new StringTokenizer(reportFields, StringDecoder.decode(4402));
       while ( tokens.hasMoreTokens() )
       {
        response=tokens.nextToken();
        fieldTokens=new StringTokenizer(response, StringDecoder.decode(4400));
        // Parts are used by position: the second is the label name, the third the data type, the
        // sixth the initial value, the seventh the size and the eighth the tooltip. The first,
        // fourth and fifth are skipped.
        fieldTokens.nextToken();
        fieldname=fieldTokens.nextToken();
        fielddatatype=fieldTokens.nextToken();
        fieldTokens.nextToken();
        fieldTokens.nextToken();
        fieldvalue=fieldTokens.nextToken();
        fieldsize=fieldTokens.nextToken();
        fieldtooltip=fieldTokens.nextToken();
	     // Fields are added in list order, which is the same order fetchReport uses to index the
	     // arrays.
	     addField(fieldname, fielddatatype, fieldvalue, fieldsize, fieldtooltip);
        response=null;  fieldTokens=null;
       }
       response=null;  tokens=null;

    showButton=new JButton(StringDecoder.decode(181670));    showButton.addActionListener(this);    showButton.addKeyListener(this);
    fieldPanel.add(showButton);
    emailButton=new JButton( StringDecoder.decode(12259) );    emailButton.addActionListener(this);    emailButton.addKeyListener(this);
    fieldPanel.add(emailButton);
    topPanel.add(fieldPanel, StringDecoder.decode(9523));
   }
   catch ( Exception exception )
   {
    SDataStore.logger.log(StringDecoder.decode(4404), exception );
    hasSelection=false;
    JOptionPane.showMessageDialog( SDataStore.parentFrame, exception.toString()
						      , StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE );
   }
  } //PRIVATE FUNCTION


  //add a label and an input component matching the field's data type:
  private void addField(String fieldname, String fielddatatype, String fieldvalue, String fieldsize, String fieldtooltip)
  {
   // Adds a label and one input component for a field, stores them at index fieldCount and then
   // increments it. The component depends on the data type: a text field for either of two types,
   // a wrapped three-by-thirty text area in a bordered scroll pane, or a combo. Any other type
   // gets only the label. Exceptions are logged and leave fieldCount unchanged.
   int columns;
   try
   {
    columns=0;
    // The tooltip is added to the label text unless it equals the decoded no-value marker,
    // compared ignoring case.
    if ( !fieldtooltip.equalsIgnoreCase(StringDecoder.decode(17524)) )
    {
     fieldLabels[fieldCount]=new JLabel(fieldname + StringDecoder.decode(8791) + fieldtooltip + StringDecoder.decode(-29989));
    }
    else
    {
     fieldLabels[fieldCount]=new JLabel(fieldname);
    }
    fieldPanel.add(fieldLabels[fieldCount]);
    if ( fielddatatype.equalsIgnoreCase(StringDecoder.decode(181683)) || fielddatatype.equalsIgnoreCase(StringDecoder.decode(181691)) )
    {
     // The size gives the text field's column count unless it equals the decoded default marker,
     // in which case 10 is used. A non-numeric size throws here and is caught below.
     if ( !fieldsize.equals(StringDecoder.decode(30)) )
     {
      columns=Integer.parseInt(fieldsize);
      fieldTexts[fieldCount]=new JTextField(columns);
     }
     else fieldTexts[fieldCount]=new JTextField(10);
     // The same decoded marker used for tooltips means the field has no initial value.
     if ( !fieldvalue.equals(StringDecoder.decode(17524)) )
      fieldTexts[fieldCount].setText(fieldvalue);
     fieldTexts[fieldCount].addKeyListener(this);
     fieldPanel.add(fieldTexts[fieldCount]);
     // Registered with the shared tooltip manager so the tooltip set below can appear.
     ToolTipManager.sharedInstance().registerComponent(fieldTexts[fieldCount]);
     if ( !fieldtooltip.equalsIgnoreCase(StringDecoder.decode(17524)) )
      fieldTexts[fieldCount].setToolTipText(fieldtooltip);
    }
    else if( fielddatatype.equalsIgnoreCase(StringDecoder.decode(181696)) )
    {
     fieldAreas[fieldCount]=new JTextArea(3, 30);
     fieldAreas[fieldCount].setEditable(true);
     fieldAreas[fieldCount].setLineWrap(true);
     fieldAreas[fieldCount].setWrapStyleWord(true);
     if ( !fieldvalue.equals(StringDecoder.decode(17524)) )
      fieldAreas[fieldCount].setText(fieldvalue);
     fieldScrolls[fieldCount]=new JScrollPane(fieldAreas[fieldCount]);
     fieldScrolls[fieldCount].setBorder(BorderFactory.createLineBorder( Color.black) );
     fieldPanel.add(fieldScrolls[fieldCount]);
    }
    else if( fielddatatype.equalsIgnoreCase(StringDecoder.decode(181705)) )
    {
     fieldCombos[fieldCount]=new JComboBox();
     if ( !fieldvalue.equals(StringDecoder.decode(17524)) )
     {
      // The value lists the combo items, split on a decoded separator and each trimmed. The first
      // item added becomes the selected one.
      StringTokenizer listTokens=new StringTokenizer(fieldvalue, StringDecoder.decode(4905));
      while ( listTokens.hasMoreTokens() )
       fieldCombos[fieldCount].addItem( (listTokens.nextToken()).trim() );
      listTokens=null;
     }
     fieldPanel.add(fieldCombos[fieldCount]);
    }
    fieldCount++;
   }
   catch( Exception exception )
   {
    SDataStore.logger.log(StringDecoder.decode(4404), exception );
   }
  } //FUNCTION


  /**
   * Builds the request from the report id and each field's current value, sends it, and hands the
   * parsed reply to parseData. A blank value or an error status shows a dialog, sets noRows and
   * clears inputValid. A malformed reply throws and only sets noRows.
   */
  private void fetchReport()
  {
   try
   {
    String fieldName, fieldDatatype, fieldValue;
    String status;
    fieldName=null;  fieldDatatype=null; fieldValue=null;
    requestBuffer=new StringBuffer();
    int i=0;
    // Reset on each call, so an earlier blank field does not suppress a later no-rows dialog.
    inputValid=true;
    //request: report name, then each field id and its value:
    requestBuffer.append(reportName);
    requestBuffer.append(StringDecoder.decode(4402));
       // Walks the same field list as selectReport, so i matches the index addField used for each
       // field's component.
       tokens=new StringTokenizer(reportFields, StringDecoder.decode(4402));
       while ( tokens.hasMoreTokens() )
       {
        response=tokens.nextToken();
        fieldTokens=new StringTokenizer(response, StringDecoder.decode(4400));
        // Unlike selectReport, the first part is sent as the field name, and the type is read from
        // the third part.
        fieldName=fieldTokens.nextToken();
        fieldTokens.nextToken();
        fieldDatatype=fieldTokens.nextToken();
        // The two types listed here read from fieldTexts. All other types are checked against a
        // second pair of types that read from fieldAreas or fieldCombos. A type matching none of
        // them leaves fieldValue null, which is reported as blank.
        if ( !fieldDatatype.equalsIgnoreCase(StringDecoder.decode(181566)) && !fieldDatatype.equalsIgnoreCase(StringDecoder.decode(5309)))
        {
         if( fieldDatatype.equalsIgnoreCase(StringDecoder.decode(181574)) )
         {
          fieldValue=fieldAreas[i].getText().trim();
         }
         else if( fieldDatatype.equalsIgnoreCase(StringDecoder.decode(181583)) )
         {
          fieldValue=(String) fieldCombos[i].getSelectedItem();
         }
        }
        else
         fieldValue=fieldTexts[i].getText().trim();
        // Stops at the first blank field, before anything is sent.
        if ( fieldValue == null || fieldValue.trim().equals("") )
        {//popup a warning if any fields are blank:
		   JOptionPane.showMessageDialog( SDataStore.parentFrame, StringDecoder.decode(181592)
						    , StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE );
			noRows=true;    inputValid=false;
			return;
        }
        // Request layout is id and separator, then name, separator, value, separator for each
        // field. For example, two fields give id S n1 S v1 S n2 S v2 S, where S is the decoded
        // separator.
        requestBuffer.append(fieldName);
        requestBuffer.append(StringDecoder.decode(4402));
        requestBuffer.append(fieldValue);
        requestBuffer.append(StringDecoder.decode(4402));
        i++;
        response=null;  fieldValue=null;  fieldDatatype=null;  fieldTokens=null;
       }
    // The reply is a status, a separator, the column count, a separator, then the column block,
    // the row block and an optional message marker.
    response=conInteractive.sendCommand( StringDecoder.decode(181611) +requestBuffer.toString() );
    requestBuffer=null;    tokens=null;
    // The response starts with a status up to the first separator. Without that separator,
    // substring throws; the exception is logged and noRows is set.
    status=response.substring(0, response.indexOf(StringDecoder.decode(4400)));
    response=response.substring(response.indexOf(StringDecoder.decode(4400))+1);
    // For the decoded error status, the rest of the reply is shown as the error message.
    if ( status.equals(StringDecoder.decode(4839)) )
    {
		//display dialog error box:
		JOptionPane.showMessageDialog( SDataStore.parentFrame, response
						 , StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE );
		noRows=true;	inputValid=false;
	    return;
    }
    String numCols, theRows;
    numCols=response.substring(0, response.indexOf(StringDecoder.decode(4400)) );
    response=response.substring(response.indexOf(StringDecoder.decode(4400))+1);
	// A non-numeric count throws NumberFormatException, which lands in the catch and sets noRows.
	int columnCount=Integer.parseInt(numCols);
	// This local columnNames shadows the Vector field; parseData fills the field from this text.
	String columnNames,closeColumnTxt,openColumnTxt, closeRowTxt,openRowTxt;
	closeColumnTxt=StringDecoder.decode(181618);
	openColumnTxt=StringDecoder.decode(113758);
	closeRowTxt=StringDecoder.decode(181627);
	openRowTxt=StringDecoder.decode(181623);

    // The column text starts three characters past the open marker's index and ends at the close
    // marker. The row text below is cut the same way.
    columnNames=response.substring(response.indexOf(openColumnTxt, 0)+3, response.indexOf(closeColumnTxt, 0));
    int tmpIdx=response.indexOf(openRowTxt, 0);
    int tmpIdx2=response.indexOf(closeRowTxt, 0);
    theRows=response.substring(tmpIdx+3, tmpIdx2);
    // The text starting four characters past the row close marker must equal the decoded marker
    // exactly to set hasMessage.
    hasMessage=StringDecoder.decode(181632).equals( response.substring(tmpIdx2+4));
	//column names & data have been parsed out, send them off:
	parseData(columnCount, theRows, columnNames);
    columnNames=null;    numCols=null;
	theRows=null;
   }
   catch(Exception exception)
   {
    SDataStore.logger.log(StringDecoder.decode(4404), exception );
    noRows=true;
   }
  } //PRIVATE FUNCTION

  /**
   * Replaces the table panel with a new one for the current data. The order matters: buildTable
   * creates placeholder rows, refreshRows writes the values, and fitColumns measures them, so
   * sizing before filling would fit the placeholders.
   */
  private void rebuildTable()
  {
   if ( mainPanel != null  &&  tablePanel != null )
    mainPanel.remove(tablePanel);
   buildTable(mainPanel);
   refreshRows();  //refresh the rows
   fitColumns();
   repaint();
  }

////////////////////////////////////////////////////////////////////////////////

		private void fitColumns()
		{
		// Sizes every column to its content with a 2-pixel margin on each side.
		for (int k=0;k<table.getColumnCount();k++)
		 sizeColumn(this.table,k,2);
		}
///////////////////////////////////////////////////////////////////////////////////////////////
       public void sizeColumn(JTable table, int vColIndex, int margin)
       {
        table.getModel();
        // vColIndex is a view index, used both for the column model and for getValueAt.
        DefaultTableColumnModel colModel = (DefaultTableColumnModel) table.getColumnModel();
        TableColumn col =colModel.getColumn(vColIndex);
        int mColIndex=0;

        //Get width of column header
        TableCellRenderer renderer = col.getHeaderRenderer();
        if (renderer == null)
        {
         // Columns without their own header renderer use the header's default renderer.
         renderer = table.getTableHeader().getDefaultRenderer();
        }

        Component comp = renderer.getTableCellRendererComponent(
                                   table, col.getHeaderValue(), false, false, 0, 0);
        // The width is the larger of the header's and every cell's rendered preferred width, plus
        // twice the margin. For example, a header of 60, a widest cell of 85 and a margin of 2
        // give 89.
        int width = comp.getPreferredSize().width;

        //Get maximum width of column data
        for (int r=0; r<table.getRowCount(); r++)
        {
         renderer = table.getCellRenderer(r, vColIndex);
         comp = renderer.getTableCellRendererComponent(
                              table, table.getValueAt(r, vColIndex), false, false, r, vColIndex);
         width = Math.max(width, comp.getPreferredSize().width);
        }

        //Add margin
        width +=2*margin;
        //Set the width
        col.setPreferredWidth(width);
       }
///////////////////////////////////////////////////////////////////////////////////////////////
  public void refreshRows()
  {
   // For each parsed row, blanks its cells and writes its values at the same row index, so
   // createTable must have added at least as many rows as rowData holds. An exception from
   // clearRow is logged and stops the remaining rows.
   try
   {
    int rowIdx;    rowIdx=0;
    packetQueryData pData;
    //the rowData vector contains packetQueryData objects (bins each containing an array of data):
    for ( rowIdx=0; rowIdx<rowData.size(); rowIdx++ )
    {
     pData=(packetQueryData)rowData.elementAt(rowIdx);
     clearRow(rowIdx);
     fillRow(pData, rowIdx);
     pData=null;
    }
   }
   catch( Exception exception )
   {
    SDataStore.logger.log(StringDecoder.decode(4404), exception );
   }
  } //PUBLIC FUNCTION


  private void clearRow(int rowId)
  {
   // Writes an empty string through the table for each column name, looked up by name ignoring
   // case. Names that are not found are skipped.
   int                   columnId=-1, columnNum;
   Object                placeHolder=null;
   for ( columnNum=0; columnNum<columnNames.size(); columnNum++ )
   {
    columnId=columnIndex( (String)columnNames.get(columnNum) );
	//skip columns not found in the table:
	if ( columnId != -1 ) table.setValueAt("", rowId, columnId);
    placeHolder=null;
   }
  } //PRIVATE FUNCTION


  /**
   * populate a single row
   * @param pData packetQueryData
   * @param recNumber int
   */
  public void fillRow(packetQueryData pData, int recNumber)
  {
   // Writes values by model column index. If a row has fewer values than there are column names,
   // the index error is logged and the rest of the row keeps its cleared value.
   packetQueryData packetData=pData;
   int                   columnId=-1;
   int                   columnNum=0;
   try
   {
    for ( columnNum =0; columnNum<columnNames.size(); columnNum++ )
    {
     tableModel.setValueAt( packetData.values[columnNum], recNumber, columnNum );
    }
   }
   catch( Exception exception )
   {
    SDataStore.logger.log(StringDecoder.decode(4404), exception );
   }
   packetData=null;
  } //PUBLIC FUNCTION


  private int columnIndex(String columnName)
  {
   // Returns the position of the first name equal ignoring case, or -1. That position is also the
   // model index, because createTable adds the columns in this order.
   for ( int columnNum=0; columnNum<columnNames.size(); columnNum++ )
    if ( columnName.equalsIgnoreCase( (String)columnNames.get(columnNum) ) )
     return columnNum;
   return -1;
  } //PRIVATE FUNCTION


  private void buildTable(Container container)
  {
   // Creates the table and its listeners and wraps it in a scroll pane inside a new tablePanel
   // with a row count label. It then adds that panel to the container, which is mainPanel, filling
   // the second grid row.
   createTable();
   table.addMouseListener
   (
    new MouseAdapter()
    {
     public void mouseClicked(MouseEvent mouseEvent)
     {
      int               row, col;

      lastPoint=mouseEvent.getPoint();
      row=table.rowAtPoint(lastPoint);
      col=table.columnAtPoint(lastPoint);
      // A click in the first column selects the clicked cell. Row selection is disabled in
      // createTable, so only that cell is marked.
      if( col==0 )
       table.changeSelection(row, 0, false, false);
     } //function

     //remember the row under the mouse on press and release:
     public void mousePressed(MouseEvent mouseEvent)
     {
      try
      {
       lastPoint=mouseEvent.getPoint();
       pressedRow=table.rowAtPoint(lastPoint);
      }
      catch( Exception exception )
      {
       SDataStore.logger.log(StringDecoder.decode(4404), exception );
      }
     }

     public void mouseReleased(MouseEvent mouseEvent)
     {
      try
      {
       lastPoint=mouseEvent.getPoint();
       releasedRow=table.rowAtPoint(lastPoint);
      }
      catch( Exception exception )
      {
       SDataStore.logger.log(StringDecoder.decode(4404), exception );
      }
     }
    }//event handler
   );
   tablePanel=new JPanel();
   tablePanel.setLayout(new BorderLayout());
   table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
   tableScrollPane=new JScrollPane(table);
   verticalBar=tableScrollPane.getVerticalScrollBar();
   tablePanel.add(tableScrollPane, StringDecoder.decode(9523));
   container.add(tablePanel);
   //show feedback as to how many rows selected:
   rowCountLabel=new JLabel(StringDecoder.decode(181544)+table.getRowCount());
   tablePanel.add( rowCountLabel, StringDecoder.decode(5028) );
   repaint();
   // validate lays out the new panel now that it has been added to a displayed container.
   validate();
  } //PRIVATE FUNCTION


  private void createTable()
  {
   // Drops the references to the previous model, column model and table before new ones are built.
   tableModel=null;    columnModel=null;    table=null;
   //Create a new default table model, then fill it with placeholder rows
   tableModel=new MyDefaultTableModel();
   //Create columns for the table
   int columnNum;
   int columnCount=columnNames.size();
   //add the columns to our tableModel object:
   for ( int i=0; i<columnCount; i++ )    tableModel.addColumn( (String) columnNames.elementAt(i) );
   //add the rows to our tableModel object:
   int rowCount=rowData.size();
   // Each row starts with a single placeholder value in its first column; refreshRows overwrites
   // every column later.
   for ( int i=0; i<rowCount; i++ )    tableModel.addRow( new Object[]{StringDecoder.decode(94004)} );
   //Create a column model for table to use:
   columnModel=new DefaultTableColumnModel();
   //Add columns   to the model from the tableModel columns
   columnCount=tableModel.getColumnCount();
	for( int i =0; i<columnCount; i++ )
	{
    // Each TableColumn maps to model column i, in the order the names were added, with the name as
    // its header. table.getColumn below finds columns by this header value.
    tableColumn=new TableColumn(i);
    columnTitle = tableModel.getColumnName(i);
    tableColumn.setHeaderValue(columnTitle);
    columnModel.addColumn(tableColumn);
   }
   //Now create a JTable using the TableModel and Column Model objects
   table=new JTable(tableModel, columnModel)
   {
    // The viewport asks for 250 pixels of height and the full width of the parent frame, whatever
    // the table's own size.
    public Dimension getPreferredScrollableViewportSize()
    {
     viewportSize=super.getPreferredScrollableViewportSize();
     viewportSize.height=250;
     viewportSize.width=SDataStore.parentFrame.getWidth();
     return viewportSize;
    }
   };
   table.setVisible(true);

   // A new exporter is made for each table, so sendEmail always exports the current one.
   tableExporter=new JTable2CSV(table);

   table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
   //we don't want the user to be able to select the entire row:
   table.setRowSelectionAllowed(false);
   //right-align the cell values:
   for( columnNum = 0; columnNum < columnNames.size(); columnNum++ )
    centerColumn(table.getColumn( (String)columnNames.elementAt(columnNum)));
   // Keeps this explicit column model, with its headers and renderers, if the model later reports
   // a structure change.
   table.setAutoCreateColumnsFromModel(false);
   table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
   setupHeader();
   styleTable();
  } //PRIVATE FUNCTION



  /**
   * Disables header drag reordering, so view and model column indexes stay equal. It also records
   * the header column under the mouse on press and release in pressedColumn and releasedColumn.
   */
  private void setupHeader()
  {
   JTable myTable=getTable();
   tableHeader=myTable.getTableHeader();
   tableHeader.setReorderingAllowed(false);
   //track the header column under the mouse:
   MouseAdapter mouseAdapter=new MouseAdapter()
   {
    public void mousePressed(MouseEvent mouseEvent)
    {
     lastPoint=mouseEvent.getPoint();
     pressedColumn=getTable().columnAtPoint(lastPoint);
    }

    public void mouseReleased(MouseEvent mouseEvent)
    {
     try
     {
      lastPoint=mouseEvent.getPoint();
      releasedColumn=getTable().columnAtPoint(lastPoint);
     }
     catch( Exception exception )
     {
      SDataStore.logger.log(StringDecoder.decode(4404), exception );
     }
    }

    //mouse handler clicked event
    public void mouseClicked(MouseEvent mouseEvent)
    {
     columnModel=(DefaultTableColumnModel)getTable().getColumnModel();
     int modelIndex, viewIndex;
     viewIndex=columnModel.getColumnIndexAtX( mouseEvent.getX() );
     modelIndex=getTable().convertColumnIndexToModel(viewIndex);
     lastPoint=mouseEvent.getPoint();
     int row=getTable().rowAtPoint(lastPoint);
     int col=getTable().columnAtPoint(lastPoint);
     // Each header click stores the parent frame's current height in dialogHeight.
     dialogHeight=(  new Double( SDataStore.parentFrame.getSize().getHeight() )).intValue();

     if ( mouseEvent.getClickCount() == 1  &&  modelIndex != -1 )
     {
      if ( row == -1  || col == -1 )
      {
       return;
      }
     }
    }
   }; //end of anonymous class
   tableHeader.addMouseListener(mouseAdapter);
  } //PRIVATE FUNCTION

  private JTable getTable()
  {
   return table;
  }
///////////////////////////////////////////////////////////////////////////////////////////////
  private void styleTable()
  {
   // Cells are shown with a white background and black text.
   table.setPreferredScrollableViewportSize(table.getPreferredSize());
   Color purple = new Color(105,120,141);//bluish--grayish
   Color black = new Color(0,0,0);//black
   Color white=new Color(255, 255, 255);
   table.setBackground(java.awt.Color.white);
   table.setForeground(java.awt.Color.black);
  }
///////////////////////////////////////////////////////////////////////////////////////////////
  /**
   * parse the data we got back from the query
   * @param columns int number of columns in query
   * @param data String all the data from a query all in one big string
   */
  private void parseData(int columns, String data, String columnTxt)
  {
   // Fills columnNames from columnTxt and rowData from data, both split on the same decoded
   // separator. Rows are cut from the token stream columnCount tokens at a time. A token equal to
   // another decoded marker is stored as a replacement value, and a row that runs out of tokens
   // gets a fill value for each missing cell. For example, 3 columns and 7 tokens give 3 rows, the
   // last holding one real value and two fill values.
   try
   {
    String dataName=null;
    StringTokenizer dataTokens=null;
    int columnCount=columns;
    //columnTxt is one long string holding all column names:
    String field_type=null;
    String colname=null;
    //holds one row of data (String[]) as a bin object:
    packetQueryData packetData=null;
    String dataRow=null;
    //initialize column names vector:
    columnNames.clear();
    colname=null;
    dataTokens=new StringTokenizer(columnTxt, StringDecoder.decode(4400));
    while ( dataTokens.hasMoreTokens() )
    { //add a vector of column names from columnTxt:
     columnNames.addElement(dataTokens.nextToken());
    }
    dataTokens=null;
    //initialize row vector:
    rowData.clear();
    // The decoded marker that means no reports in reloadReports means no rows here. noRows stays
    // true and rowData stays empty.
    if ( data.equals(StringDecoder.decode(34)) )		noRows=true;
    else
    {
	 noRows=false;
     // StringTokenizer merges adjacent separators, so an empty value produces no token and shifts
     // the later values one column to the left.
     dataTokens=new StringTokenizer(data, StringDecoder.decode(4400));
     while ( dataTokens.hasMoreTokens() )
     {
      packetData=new packetQueryData();
      packetData.values=new String[columnCount];
	  for( int j=0; j<columnCount; j++ )
      {//add column j::
       try
       {
        dataName=dataTokens.nextToken();
        if (dataName.equals(StringDecoder.decode(4402)) )    packetData.values[j]=StringDecoder.decode(4907);
        else packetData.values[j]=dataName;
       }
       catch( Exception exception )//ran out of tokens
       {
        packetData.values[j]=StringDecoder.decode(2557);
       }
      }
      rowData.add(packetData);
      packetData=null;
     }
	}
    dataTokens=null;
    dataRow=null;
   }
   catch( Exception exception )
   {
    SDataStore.logger.log(StringDecoder.decode(4404), exception );
   }
  } //PRIVATE FUNCTION
  ///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * implementation of FocusListener Interface
	 */
	public void focusGained(FocusEvent event)
  {
   try
   {
    // Selects all the text when an editable text field gains focus, so typing replaces it. Only
    // reportEditor registers this listener here; a source that is not a JTextField throws a
    // ClassCastException, which is logged.
    JTextField textField=(JTextField)event.getComponent();
    if ( textField.isEditable() )
     textField.selectAll();
   }
   catch( Exception exception )
   {
    SDataStore.logger.log(StringDecoder.decode(4404), exception );
   }
  } //PUBLIC FUNCTION

  public void focusLost(FocusEvent event)
  {
  }//PUBLIC FUNCTION
////////////////////////////////////////////////////////////////////////////////
 public void keyPressed(KeyEvent event)
	{
	 // Escape disposes tabLabel and ignores any failure. Enter repeats the select-button branch of
	 // actionPerformed, or triggers Show or Email when one of those buttons is the source. Enter
	 // from any other source does nothing.
	 int code=event.getKeyCode();
	 if (code==KeyEvent.VK_ESCAPE)
	 {
      try
      {
       SDataStore.parentFrame.tabLabel.dispose();
      }
      catch( Exception exption ){}
	 }
	 else if (code==KeyEvent.VK_ENTER)
	 {
	  if (event.getSource() == selectButton)
	 {
	  selectReport();
	  if ( tablePanel != null  &&  tableScrollPane != null )
    {
     tablePanel.remove( tableScrollPane );
     if ( mainPanel != null )  mainPanel.remove( tablePanel );
    }
    columnNames.clear(); rowData.clear();
    if ( tableModel != null )  tableModel=null;
    if ( columnModel != null )  columnModel=null;
    if ( table != null )  table=null;

    if ( !hasSelection )  SDataStore.parentFrame.tabLabel.setSize(dialogWidth, 100);
    else if ( selectorPanel != null )
    {
     if ( fieldPanel != null )
      SDataStore.parentFrame.tabLabel.setSize(dialogWidth, 2 * selectorPanel.getPreferredSize().height
                                                                   +   2 * fieldPanel   .getPreferredSize().height);
     else
      SDataStore.parentFrame.tabLabel.setSize(dialogWidth, 2 * selectorPanel.getPreferredSize().height);
    }
    SDataStore.parentFrame.tabLabel.currentSize=SDataStore.parentFrame.tabLabel.getSize();
    repaint();
   }
	  else if( event.getSource() == showButton )	   displayReport();
	  else if( event.getSource() == emailButton )	   sendEmail();
    return;
	 }
 }//END PUBLIC FUNCTION

////////////////////////////////////////////////////////////////////////////////
 public void keyReleased(KeyEvent event)
 {
 }

////////////////////////////////////////////////////////////////////////////////
 public void keyTyped(KeyEvent event)
 {
 }

///////////////////////////////////////////////////////////////////////////////////////////////
  //grid layout whose cells take their components' preferred sizes, scaled to the container
  class GridLayout2 extends GridLayout
  {
	/**
	 * Counts rows and columns the way GridLayout does, but each column is as wide as its widest
	 * component and each row as tall as its tallest, instead of all cells being equal.
	 */
	public GridLayout2( int rows, int cols ){ this(rows, cols, 0, 0); }

	public GridLayout2( int rows, int cols, int hgap, int vgap )
	{ //call the parent constructor with hgap & vgap
	  super( rows, cols, hgap, vgap);
	}

	/**
	 * For example, two rows and one column holding components of 300x40 and 500x200 give a column
	 * width of 500 and row heights of 40 and 200, so 500x240 plus insets and gaps.
	 */
	public Dimension preferredLayoutSize(Container target)
	{
	  //initialize
	  Dimension dim = new Dimension(0,0);
	  int i;
	  synchronized(target.getTreeLock())
	  {
		Insets insets = target.getInsets();
		int ncomponents = target.getComponentCount();
		int nrows = getRows();
		// A positive row count fixes the rows, and the column count is rounded up from the
		// component count; for example, 2 rows and 3 components give 2 columns. Otherwise the rows
		// are derived from the columns the same way.
		int ncols = getColumns();
		//set the rows & cols
		if ( nrows > 0 ) ncols = (ncomponents + nrows-1) / nrows ;
		else nrows = (ncomponents + ncols - 1) / ncols ;
		//column widths & row heights
		int[] w = new int[ncols];    int[] h = new int[nrows];
		//loop through each component:
		for ( i=0; i<ncomponents; i++ )
		{
		  int c = i%ncols;   int r = i/ncols;
		  Component comp = target.getComponent(i);
		  //preferred dimensions:
		  Dimension d = comp.getPreferredSize();
		  //ensure there is room
		  if ( w[c] < d.width ) w[c] = d.width;
		  if ( h[r] < d.height ) h[r] = d.height;
		}
		//total width:
		int totalWidth = 0;
		for (int c=0;c<ncols;c++) totalWidth += w[c];
		//total height:
		int totalHeight = 0;
		for (int r=0;r<nrows;r++) totalHeight += h[r];
		dim=new Dimension( insets.left + insets.right + totalWidth + (ncols-1)*getHgap()
				     , insets.top + insets.bottom + totalHeight + (nrows-1)*getVgap());
	  } // of synch block
	  return dim;
	}//end FUNCTION

	//same as above, using minimum sizes
	public Dimension minimumLayoutSize(Container target) {
	  Dimension dim = new Dimension(0,0);
	  int i;
	  synchronized (target.getTreeLock()) {
		Insets insets = target.getInsets();
		int ncomponents = target.getComponentCount();
		int nrows = getRows();
		int ncols = getColumns();
		if (nrows > 0)
		  ncols = (ncomponents + nrows - 1) / nrows;
		else
		  nrows = (ncomponents + ncols - 1) / ncols;
		int[] w = new int[ncols];
		int[] h = new int[nrows];
		for (i = 0; i < ncomponents; i++) {
		  int c = i % ncols;
		  int r = i / ncols;
		  Component comp = target.getComponent(i);
		  Dimension d = comp.getMinimumSize();
		  if (w[c] < d.width)
			 w[c] = d.width;
		  if (h[r] < d.height)
			 h[r] = d.height;
		}
		int totalWidth=0;
		for (int c = 0; c < ncols; c++)
		  totalWidth += w[c];
		int totalHeight=0;
		for (int r = 0; r < nrows; r++)
		  totalHeight += h[r];
		dim = new Dimension( insets.left+insets.right+totalWidth+(ncols-1)*getHgap()
					   , insets.top+insets.bottom+totalHeight+(nrows-1)*getVgap ());
	  }
	  return dim;
	}

	//layout the container:
	public void layoutContainer(Container target)
	{
	  // Scales every preferred size by the ratio of the container size to the preferred layout
	  // size, then takes the largest width per column and the largest height per row. For example,
	  // a preferred 500x240 layout in a 1000x480 container gives factors of 2 and 2, so rows of 40
	  // and 200 become 80 and 400.
	  int i;
	  synchronized (target.getTreeLock())
	  { //initialize:
		Insets insets = target.getInsets();
		int ncomponents = target.getComponentCount();
		int nrows = getRows();
		int ncols = getColumns();
		// An empty container returns before the preferred layout size is used as a divisor.
		if ( ncomponents == 0 ) return;
		if (nrows > 0)
		  ncols = (ncomponents + nrows - 1) / nrows;
		else
		  nrows = (ncomponents + ncols - 1) / ncols;
		int hgap = getHgap();
		int vgap = getVgap();
		//scale factors between the actual and the preferred size:
		Dimension pd=preferredLayoutSize(target);
		double sw=(1.0*target.getWidth())/pd.width;
		double sh=(1.0*target.getHeight())/pd.height;
		//column widths & row heights:
		int[] w = new int[ncols];    int[] h = new int[nrows];
		//iterate through each component:
		for(i=0;i<ncomponents;i++)
		{ //initialize
		  int c = i % ncols;    int r = i / ncols;
		  Component comp = target.getComponent(i);
		  Dimension d = comp.getPreferredSize();
		  //scale the preferred size to the container size:
		  d.width=(int)(sw*d.width);    d.height=(int)(sh*d.height);
		  //check w & h:
		  if ( w[c] < d.width )    w[c] = d.width;
		  if ( h[r] < d.height )    h[r] = d.height;
		}
		// Components are placed column by column, top to bottom, at index r*ncols+c, each step
		// advancing by the cell size plus the gap.
		int cx = insets.left;
		for (int c = 0; c < ncols; c++) {
		  int cy = insets.top;
		  for (int r = 0; r < nrows; r++) {
			 int index = r * ncols + c;
			 if (index < ncomponents) {
				target.getComponent(index).setBounds(cx, cy, w[c], h[r]);
			 }
			 cy += h[r] + vgap;
		  }
		  cx += w[c] + hgap;
		}
	  }
	}//end function
  } //end class
////////////////////////////////////////////////////////////////////////////////
  //all table cells are read-only
  class MyDefaultTableModel extends DefaultTableModel
  {
   public boolean isCellEditable(int row, int column)  {  return false; }
  }
////////////////////////////////////////////////////////////////////////////////
  private void sendEmail()
  {
   // With no table, either none shown yet or cleared by a new selection, there is nothing to
   // export.
   if(table==null) return;
   String subject=null;
   // The subject is the selected title with spaces changed to underscores, followed by a decoded
   // string and SDataStore.mailHost. export receives it plus a decoded suffix, together with the
   // parent frame.
   subject= ((String)reportCombo.getSelectedItem()).replace(' ','_');

   subject= subject + StringDecoder.decode(20666) + SDataStore.mailHost;
   
   tableExporter.export(subject+StringDecoder.decode(10665), SDataStore.parentFrame);
  }
////////////////////////////////////////////////////////////////////////////////

	private void centerColumn(TableColumn tc)
	{

		// Fits the column width to its header, then installs a renderer that right-aligns every
		// cell in that column.
		tc.sizeWidthToFit();
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer() {
						 public Component getTableCellRendererComponent(
							JTable table, Object value, boolean isSelected,
							boolean hasFocus, int row, int column) {
							 Component c=super.getTableCellRendererComponent(table, value,
								isSelected, hasFocus, row, column);
							 ((JLabel)c).setHorizontalAlignment(SwingConstants.RIGHT);
							 return c;
						 }
					};

		tc.setCellRenderer(renderer);
	}




} //end class DisplayBackOfficeReports
