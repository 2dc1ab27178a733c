/*
 * Shows a record as rows in a two-column table, and optionally in a four-column one, and asks the
 * user to agree before confirming it. On Confirm it rebuilds the two-column table as a result view
 * from the dashboard's command data for the record. showRecord must run before any button is used,
 * because the button handlers read the actionType, previousAction, rawData, recordKey and
 * recordType fields that it sets. Row text goes to MyTableModel.loadRows, which splits it into
 * rows and then cells. Static SDataStore state, mainly mode2 and keyValueMap, selects the
 * row-string prefixes and the messages.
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
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * The panel is its own key listener for the check box and all three buttons, so Enter and
 * Backspace on them are turned into button clicks in keyPressed.
 */
public class MFKYCForm extends JPanel implements KeyListener{
  private static final long serialVersionUID = -7903148031750005895L;
  private JPanel resultPanel;
  private MyTableModel fourColModel;
  private MyTableModel twoColModel;
  /**
   * Raw record string from showRecord; Confirm passes it to the dashboard's getCommandData to get
   * the fields it writes into the result rows.
   */
  private String rawData;
  private String actionType;
  private JPanel fourColPanel;
  public JCheckBox agreeBox;
  private JButton submitButton;
  private JButton confirmButton;
  private JButton finishButton;
  /**
   * Holds showRecord's paramLastAction, not paramPreviousAction. paramPreviousAction only appears
   * inside the row text.
   */
  private String previousAction;
  /**
   * Set by showRecord to field 20 and field 4 of the split raw data, joined with decoded
   * separators. Confirm writes it into the result rows.
   */
  private String recordKey;
  private String recordType;
  /**
   * Starts from a decoded default and is replaced by each showRecord call. Only the second Confirm
   * branch writes it into the rows.
   */
  private String extraValue=StringDecoder.decode(5391);
  private JLabel messageLabel;
  /**
   * Loaded from keyValueMap in createMessagePanel. It stays empty if that lookup throws.
   */
  private String messageText="";
  private JLabel labelFirst;
  private JLabel labelSecond;
  private JPanel twoColPanel;
  private JScrollPane tableScrollPane;
  private JPanel agreePanel;
  private JPanel buttonPanel;
  
  public MFKYCForm() {
    setLayout(new BorderLayout());
    
    JPanel mainPanel = new JPanel();
    
    fourColPanel = createTablePanel(4);
    
    twoColPanel = createTablePanel(2);
    
    agreePanel =new JPanel(new FlowLayout(FlowLayout.LEFT));
    agreeBox = new JCheckBox(StringDecoder.decode(71125));
    agreeBox.addKeyListener(this);
    labelFirst = new JLabel(StringDecoder.decode(71141));
    labelSecond = new JLabel(StringDecoder.decode(71222));
    agreePanel.add(agreeBox);
    agreePanel.add(labelFirst);
    agreePanel.add(labelSecond);
    
    buttonPanel = createButtonPanel();
    resultPanel = createMessagePanel();
    

    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.add(fourColPanel);
    mainPanel.add(twoColPanel);
    mainPanel.add(agreePanel);
    mainPanel.add(buttonPanel);
    mainPanel.add(resultPanel);
    
    // Overrides the disabled state set in createButtonPanel, so Submit starts enabled while
    // Confirm stays disabled.
    submitButton.setEnabled(true);
    
    // The message area stays hidden until a Confirm succeeds.
    resultPanel.setVisible(false);
    
    // Confirm is enabled only while the box is ticked; showRecord resets the box to unticked each
    // time.
    agreeBox.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        if (agreeBox.isSelected()) {
          confirmButton.setEnabled(true);
        } else {
          confirmButton.setEnabled(false);
        }
      }
    });
    
    // setCursor here resolves to the enclosing panel, so the cursor change covers the whole form
    // while the pointer is over the label.
    labelFirst.addMouseListener(new MouseAdapter() {
      public void mouseEntered(MouseEvent e) {
        // The hand cursor is shown while the pointer is over the clickable label.
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
      }
      
      public void mouseExited(MouseEvent e) {
        setCursor(Cursor.getDefaultCursor());
      }
      
      public void mouseClicked(MouseEvent e)
      {
        try {
          // Opens a pair of addresses built from SDataStore fields and the session token. An
          // IOException is only printed, and the form is left unchanged.
          PIBBrowser.browseUrlPair(SDataStore.dataFileName + StringDecoder.decode(-12409) + StringDecoder.decode(-13277) + SDataStore.sessionToken + StringDecoder.decode(-13269) + SDataStore.dateFormatPattern + StringDecoder.decode(74047), StringDecoder.decode(9100)
                                               + SDataStore.sessionToken);
        }
        catch (IOException ex)
        {
          ex.printStackTrace();
        }
      }
    });
    // Added without a constraint, so under BorderLayout the main panel takes the centre.
    add(mainPanel);
    setCursor(Cursor.getDefaultCursor());
  }
  
  /**
   * Builds Submit, Confirm and Finish. Finish stays hidden until Confirm has produced the result
   * view, and Confirm stays disabled until the agreement box allows it.
   */
  private JPanel createButtonPanel() {
    JPanel buttonPanel = new JPanel();
    
    submitButton = new JButton(StringDecoder.decode(69727));
    submitButton.addKeyListener(this);
    confirmButton = new JButton(StringDecoder.decode(71415));
    confirmButton.addKeyListener(this);
    finishButton = new JButton(StringDecoder.decode(73927));
    finishButton.addKeyListener(this);
    finishButton.setVisible(false);
    
    submitButton.setEnabled(false);
    confirmButton.setEnabled(false);
    
    submitButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // For either of these two action codes, the dashboard is sent the stored previousAction
        // instead of actionType. actionType is null until showRecord runs.
        if ((actionType.equalsIgnoreCase(StringDecoder.decode(72163))) || (actionType.equalsIgnoreCase(StringDecoder.decode(72173)))) {
          SDataStore.parentFrame.mfDashBoard.showPanel(2, previousAction);
        }
        else {
          SDataStore.parentFrame.mfDashBoard.showPanel(2, actionType);
        }
      }
    });
    confirmButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        try {
          String warningMessage = StringDecoder.decode(71465);
          
          // The alternate warning applies when either the current or the previous action matches.
          // showRecord uses the same test to skip the agreement box.
          if ((actionType.equalsIgnoreCase(StringDecoder.decode(70844))) || 
            (previousAction.equalsIgnoreCase(StringDecoder.decode(70844))))
          {
            warningMessage = StringDecoder.decode(71488);
          }
          
          // Cancel or closing the dialog leaves the form unchanged.
          int result = JOptionPane.showConfirmDialog(fourColPanel, warningMessage, StringDecoder.decode(71521), JOptionPane.OK_CANCEL_OPTION);
          if (result == JOptionPane.OK_OPTION) {
            // The command data is split on a decoded delimiter. An empty result skips all the work
            // below and shows the error dialog at the end.
            String commandRawData = SDataStore.parentFrame.mfDashBoard.getCommandData(rawData);
            StringTokenizer paramTokenizer = new StringTokenizer(commandRawData, StringDecoder.decode(5816));
            String paramFUATCode = "";
            String paramUserValue = "";
            // This default only survives when the command string is non-empty but holds no tokens.
            // In that case every other parameter stays empty.
            String paramActionType = StringDecoder.decode(71541);
            String paramRefCode = "";
            String paramComment = "";
            if (!commandRawData.equalsIgnoreCase("")) {
              // Only the first token is checked, but four are read. A string with one to three
              // tokens throws NoSuchElementException, which the outer catch turns into the error
              // dialog.
              if (paramTokenizer.hasMoreTokens()) {
                paramFUATCode = paramTokenizer.nextToken();
                paramUserValue = paramTokenizer.nextToken();
                paramActionType = paramTokenizer.nextToken();
                paramComment = paramTokenizer.nextToken();
              }
              // A fifth token, when present, is the reference code.
              if (paramTokenizer.hasMoreTokens()) {
                paramRefCode = paramTokenizer.nextToken();
              }
              // When the reference code equals the decoded value that also seeds extraValue and a
              // sixth token exists, that token is consumed and discarded.
              if ((paramTokenizer.hasMoreTokens()) && (paramRefCode.equalsIgnoreCase(StringDecoder.decode(5391)))) {
                paramTokenizer.nextToken();
              }
              
              String paramUpfrontComm = "";
              String upfrontCommPartTwo = "";
              String upfrontCommPartThree = "";
              
              // Integer division, so an SDataStore.sizeLimit of 250 gives parts of at most 25
              // characters.
              int sizeLimit = SDataStore.sizeLimit / 10;
              
              // Splits the user value into up to three parts of at most sizeLimit characters each
              if (paramUserValue.length() > sizeLimit) {
                // Each part is cut back to the last separator inside its window. If a window holds
                // no separator, lastIndexOf gives -1, substring throws, and the outer catch shows
                // the error dialog.
                String tempVal = paramUserValue.substring(0, sizeLimit);
                paramUpfrontComm = tempVal.substring(0, tempVal.lastIndexOf(StringDecoder.decode(2557)));
                // Trace with a limit of 10 and a 25-character value with separators at 6 and 15.
                // Part one is chars 0-5. The 19 characters from index 6 exceed 10, so the window
                // is chars 7-16. Its last separator, at 15, ends part two at chars 7-14.
                if (paramUserValue.subSequence(paramUpfrontComm.length(), paramUserValue.length()).length() > sizeLimit) {
                  String upfrontCommBigValue = paramUserValue.substring(paramUpfrontComm.length() + 1, paramUpfrontComm.length() + 
                    1 + sizeLimit);
                  upfrontCommPartTwo = upfrontCommBigValue.substring(0, upfrontCommBigValue.lastIndexOf(StringDecoder.decode(2557)));
                  // The offset of +2 skips the two one-character separators after parts one and
                  // two. In the trace above it starts at 6+8+2=16, so part three is chars 16-24
                  // and has no length cap.
                  upfrontCommPartThree = paramUserValue.substring(paramUpfrontComm.length() + upfrontCommPartTwo.length() + 2, 
                    paramUserValue.length());
                } else {
                  upfrontCommPartTwo = paramUserValue.substring(paramUpfrontComm.length() + 1, paramUserValue.length());
                }
              } else {
                // Short values go whole into part one, and parts two and three stay empty.
                paramUpfrontComm = paramUserValue;
              }
              
              fourColPanel.setVisible(false);
              String commandForDPT ="";
              // Actions other than these two build rows without extraValue and show messageText.
              // These two add an extraValue segment and show a message fetched from keyValueMap.
              if ((!actionType.equalsIgnoreCase(StringDecoder.decode(73952))) && 
                (!actionType.equalsIgnoreCase(StringDecoder.decode(72173))))
              {
                // The two paramActionType codes differ only in the labels around the three value
                // parts. Any other code leaves commandForDPT empty, so loadRows clears the
                // two-column table.
                if (paramActionType.equalsIgnoreCase(StringDecoder.decode(71549))) {
                	// A non-zero mode2 puts the selected client into the first row segment, while
                	// mode2 of zero uses a shorter prefix without it. The same choice repeats in
                	// the three blocks below.
                	if(SDataStore.mode2!=0){
                		commandForDPT = StringDecoder.decode(71555) + MFDashBoardForPIBClient.selectedClient + StringDecoder.decode(70885) + recordKey + 
                                StringDecoder.decode(71587) + recordType + StringDecoder.decode(71604) + paramComment + StringDecoder.decode(71624) + 
                                paramFUATCode + StringDecoder.decode(71637) + paramRefCode + StringDecoder.decode(71648) + 
                                paramActionType + StringDecoder.decode(71664) + paramUpfrontComm + StringDecoder.decode(71705) + 
                                StringDecoder.decode(71730) + upfrontCommPartTwo + StringDecoder.decode(71705) + StringDecoder.decode(71730) + 
                                upfrontCommPartThree + StringDecoder.decode(71763);
                	}else{
                		commandForDPT = StringDecoder.decode(71787)  + recordKey + 
                                StringDecoder.decode(71587) + recordType + StringDecoder.decode(71604) + paramComment + StringDecoder.decode(71624) + 
                                paramFUATCode + StringDecoder.decode(71637) + paramRefCode + StringDecoder.decode(71648) + 
                                paramActionType + StringDecoder.decode(71664) + paramUpfrontComm + StringDecoder.decode(71705) + 
                                StringDecoder.decode(71730) + upfrontCommPartTwo + StringDecoder.decode(71705) + StringDecoder.decode(71730) + 
                                upfrontCommPartThree + StringDecoder.decode(71763);
                	}
                } else if (paramActionType.equalsIgnoreCase(StringDecoder.decode(71821))) {
                	if(SDataStore.mode2!=0){
                		commandForDPT = StringDecoder.decode(71555) + MFDashBoardForPIBClient.selectedClient + StringDecoder.decode(70885) + recordKey + 
                                StringDecoder.decode(71587) + recordType + StringDecoder.decode(71604) + paramComment + StringDecoder.decode(71624) + 
                                paramFUATCode + StringDecoder.decode(71637) + paramRefCode + StringDecoder.decode(71648) + 
                                paramActionType + StringDecoder.decode(71829) + paramUpfrontComm + StringDecoder.decode(71705) + 
                                StringDecoder.decode(71868) + upfrontCommPartTwo + StringDecoder.decode(71705) + StringDecoder.decode(71868) + 
                                upfrontCommPartThree + StringDecoder.decode(71763);
                	}else{
                		commandForDPT = StringDecoder.decode(71787)  + recordKey + 
                                StringDecoder.decode(71587) + recordType + StringDecoder.decode(71604) + paramComment + StringDecoder.decode(71624) + 
                                paramFUATCode + StringDecoder.decode(71637) + paramRefCode + StringDecoder.decode(71648) + 
                                paramActionType + StringDecoder.decode(71829) + paramUpfrontComm + StringDecoder.decode(71705) + 
                                StringDecoder.decode(71868) + upfrontCommPartTwo + StringDecoder.decode(71705) + StringDecoder.decode(71868) + 
                                upfrontCommPartThree + StringDecoder.decode(71763);
                	}
                } 
                
                messageLabel.setText(messageText);
                // The result rows replace the record rows in the same two-column table.
                twoColModel.loadRows(2, commandForDPT);
              } else {
                if (paramActionType.equalsIgnoreCase(StringDecoder.decode(71549))) {
                	if(SDataStore.mode2!=0){
                		commandForDPT = StringDecoder.decode(71555) + MFDashBoardForPIBClient.selectedClient + StringDecoder.decode(70885) + recordKey + 
                                StringDecoder.decode(71587) + recordType + StringDecoder.decode(71604) + paramComment + StringDecoder.decode(71624) + 
                                paramFUATCode + StringDecoder.decode(71637) + paramRefCode + StringDecoder.decode(73962)
                                + extraValue + StringDecoder.decode(71648) + paramActionType + StringDecoder.decode(71664) + paramUpfrontComm +
                                StringDecoder.decode(71705) + StringDecoder.decode(71730) + upfrontCommPartTwo + StringDecoder.decode(71705) + StringDecoder.decode(71730) + 
                                upfrontCommPartThree + StringDecoder.decode(71763);
                	}else{
                		commandForDPT = StringDecoder.decode(71787)  + recordKey + 
                                StringDecoder.decode(71587) + recordType + StringDecoder.decode(71604) + paramComment + StringDecoder.decode(71624) + 
                                paramFUATCode + StringDecoder.decode(71637) + paramRefCode + StringDecoder.decode(73962)
                                + extraValue + StringDecoder.decode(71648) + paramActionType + StringDecoder.decode(71664) + paramUpfrontComm +
                                StringDecoder.decode(71705) + StringDecoder.decode(71730) + upfrontCommPartTwo + StringDecoder.decode(71705) + StringDecoder.decode(71730) + 
                                upfrontCommPartThree + StringDecoder.decode(71763);
                	}
                } else if (paramActionType.equalsIgnoreCase(StringDecoder.decode(71821))) {
                	if(SDataStore.mode2!=0){
                		commandForDPT = StringDecoder.decode(71555) + MFDashBoardForPIBClient.selectedClient + StringDecoder.decode(70885) + recordKey + 
                                StringDecoder.decode(71587) + recordType + StringDecoder.decode(71604) + paramComment + StringDecoder.decode(71624) + 
                                paramFUATCode + StringDecoder.decode(71637) + paramRefCode + StringDecoder.decode(73962)
                                + extraValue + StringDecoder.decode(71648) + paramActionType + StringDecoder.decode(73972) + paramUpfrontComm +
                                StringDecoder.decode(71705) + StringDecoder.decode(71868) + upfrontCommPartTwo + StringDecoder.decode(71705) + StringDecoder.decode(71868) + 
                                upfrontCommPartThree + StringDecoder.decode(71763);
                	}else{
                		commandForDPT = StringDecoder.decode(71787)  + recordKey + 
                                StringDecoder.decode(71587) + recordType + StringDecoder.decode(71604) + paramComment + StringDecoder.decode(71624) + 
                                paramFUATCode + StringDecoder.decode(71637) + paramRefCode + StringDecoder.decode(73962)
                                + extraValue + StringDecoder.decode(71648) + paramActionType + StringDecoder.decode(73972) + paramUpfrontComm +
                                StringDecoder.decode(71705) + StringDecoder.decode(71868) + upfrontCommPartTwo + StringDecoder.decode(71705) + StringDecoder.decode(71868) + 
                                upfrontCommPartThree + StringDecoder.decode(71763);
                	}
                } 
                
                // Any exception from the lookup is logged and leaves this decoded default as the
                // message.
                String confirmMessage = StringDecoder.decode(2557);
                try {
                  confirmMessage = SDataStore.keyValueMap.get(StringDecoder.decode(74011)).toString();
                  // With mode2 non-zero, one decoded substring of the message is swapped for
                  // another, as in createMessagePanel.
                  if(SDataStore.mode2!=0)
                	  confirmMessage = confirmMessage.replace(StringDecoder.decode(71284), StringDecoder.decode(71297));
					
                }
                catch (Exception ex)
                {
                  SDataStore.logger.log(ex.getMessage());
                }
                
                messageLabel.setText(confirmMessage);
                
                twoColModel.loadRows(2, commandForDPT);
                }
              
              // Switches the form from input to result state, leaving only the result table, the
              // message and Finish visible. showRecord reverses each of these changes.
              agreePanel.setVisible(false);
              
              finishButton.setVisible(true);
              confirmButton.setEnabled(false);
              confirmButton.setVisible(false);
              submitButton.setVisible(false);
              
              agreeBox.setEnabled(false);
              agreeBox.setVisible(false);
              
              labelFirst.setVisible(false);
              labelSecond.setVisible(false);
              
              resultPanel.setVisible(true);
              
              
              // Refreshes both panels after the visibility changes above.
              buttonPanel.updateUI();
              resultPanel.updateUI();
              // With focus on Finish, Enter reaches keyPressed, which clicks Finish because
              // Confirm is now hidden.
              finishButton.grabFocus();
            } else {
              // No command data for the record gives an error dialog and leaves the form in input
              // state.
              JOptionPane.showMessageDialog(fourColPanel, StringDecoder.decode(71899), StringDecoder.decode(71966), JOptionPane.ERROR_MESSAGE);
            }
          }
        }
        catch (Exception ex) {
          // Any failure while parsing or splitting lands here. Visibility changes made before the
          // failure are not undone.
          JOptionPane.showMessageDialog(fourColPanel, StringDecoder.decode(71899), StringDecoder.decode(71966), JOptionPane.ERROR_MESSAGE);
          SDataStore.logger.log(ex);
        }
      }
    });
    finishButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Finish hands control back to the dashboard, which closes this screen.
        SDataStore.parentFrame.mfDashBoard.closeScreen();
      }
    });
    buttonPanel.add(submitButton);
    buttonPanel.add(confirmButton);
    buttonPanel.add(finishButton);
    return buttonPanel;
  }
  
  /**
   * Builds a one-cell grid holding a scrolling table for a colSize of 4 or 2. A call with any
   * other size leaves the table on JTable's default model.
   */
  private JPanel createTablePanel(final int colSize) {
    JPanel resultViewPanel = new JPanel();
    resultViewPanel.setLayout(new GridLayout(1, 1));
    JTable table = new JTable() {
      private static final long serialVersionUID = 1L;

	public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int columnIndex) {
        // Each cell gets left alignment and its full text as a tooltip, so text cut off by a
        // narrow column can still be read.
        Component c = super.prepareRenderer(renderer, rowIndex, columnIndex);
        if (columnIndex != 5) {
          ((JLabel)c).setHorizontalAlignment(SwingConstants.LEFT);
          if (super.getValueAt(rowIndex, columnIndex) != null) {
            ((JLabel)c).setToolTipText(super.getValueAt(rowIndex, columnIndex).toString());
          }
        }
        
        // Odd rows are grey and even rows white. The header colouring below runs afterwards, so it
        // wins over the stripe.
        if (rowIndex % 2 == 1) {
          if (columnIndex != 5)
          {
            c.setBackground(new Color(234, 234, 234));
          }
        } else if (columnIndex != 5) {
          c.setBackground(Color.white);
        }
        
        // Header rows get the highlight colour
        if (colSize == 4) {
          // These are the same rows whose first cell loadRows wraps in decoded prefix and suffix
          // text for the four-column model. Row 0 is the only such row in the two-column model.
          if ((rowIndex == 0) || (rowIndex == 4) || (rowIndex == 6) || (rowIndex == 10)) {
            c.setBackground(SDataStore.steelBlue);
          }
        } else if (colSize == 2) {
          if (rowIndex == 0) {
            c.setBackground(SDataStore.steelBlue);
          }
        }
        
        return c;
      }
      
      protected JTableHeader createDefaultTableHeader() {
        // Uses the grouped header type from core instead of the plain JTableHeader.
        return new GroupableTableHeader(columnModel);
      }

      
    };
    // Each call fills one model field. The constructor builds the four-column panel first and the
    // two-column one second, so both models exist before showRecord runs.
    if (colSize == 4) {
      fourColModel = new MyTableModel((4));
      fourColModel.loadRows(colSize, "");
      table.setModel(fourColModel);
    } else if (colSize == 2) {
      twoColModel = new MyTableModel((2));
      twoColModel.loadRows(colSize, "");
      table.setModel(twoColModel);
    }
    
    // Tab in the table moves focus to the first visible control among the agreement box, Submit
    // and Finish.
    table.addKeyListener(new KeyListener() {
      public void keyTyped(KeyEvent e) {}
      
      public void keyReleased(KeyEvent e) {}
      
      public void keyPressed(KeyEvent e) {
        if (e.getKeyChar() == '\t') {
          if (agreeBox.isVisible()) {
            agreeBox.grabFocus();
          } else if (submitButton.isVisible()) {
            submitButton.grabFocus();
          } else if (finishButton.isVisible()) {
            finishButton.grabFocus();
          }
        }
      }
    });
    table.setColumnSelectionAllowed(true);
    table.setGridColor(new Color(227, 236, 243));
    JTableHeader columnHeader = table.getTableHeader();
    columnHeader.setBackground(new Color(227, 236, 243));
    columnHeader.setReorderingAllowed(false);
    // Left alignment for the header text, matching the cells.
    DefaultTableCellRenderer renderer = (DefaultTableCellRenderer)columnHeader.getDefaultRenderer();
    renderer.setHorizontalAlignment(SwingConstants.LEFT);
    // The field is overwritten on every call, so after the constructor it holds the two-column
    // table's scroll pane.
    tableScrollPane = new JScrollPane(table);
    tableScrollPane.getViewport().setBackground(Color.white);
    resultViewPanel.add(tableScrollPane);
    if (colSize == 4) {
    	// Both tables are sized to 12 rows, whatever they currently hold.
    	setVisibleRows(table, 12);
    } else if (colSize == 2) {
      // Setting the minimum, maximum and preferred widths to the same 330 pixels locks the first
      // column of the two-column table at that width.
      TableColumn column = table.getColumnModel().getColumn(0);
      int columnSize = 330;
      column.setMinWidth(columnSize);
      column.setMaxWidth(columnSize);
      column.setPreferredWidth(columnSize);
      setVisibleRows(table, 12);
    }
    tableScrollPane.updateUI();
    
    return resultViewPanel;
  }
  
  // Sizes the table's viewport to show the given number of rows
public static void setVisibleRows(JTable table, int rowCount) {
    int height = 0;
    for (int i = 0; i < rowCount; i++) {
      // With no per-row heights set, each call returns the table's default row height, so an empty
      // table still reserves room for rowCount rows.
      height += table.getRowHeight(i);
    }
    // Only the height changes. The viewport keeps its current preferred width.
    table.setPreferredScrollableViewportSize(new Dimension(table.getPreferredScrollableViewportSize().width, height));
  }
  
  /**
   * The label is opaque with the panel's background colour, and its text comes from keyValueMap.
   * Any failure in that lookup is ignored, leaving the text empty.
   */
  public JPanel createMessagePanel() {
    JPanel similarityPanel = new JPanel();
    similarityPanel.setLayout(new BorderLayout());
    messageLabel = new JLabel();
    messageLabel.setBackground(similarityPanel.getBackground());
    messageLabel.setOpaque(true);
    try {
      messageText = SDataStore.keyValueMap.get(StringDecoder.decode(73903)).toString();
      if(SDataStore.mode2!=0)
    	  messageText = messageText.replace(StringDecoder.decode(71284), StringDecoder.decode(71297));
    }
    catch (Exception e)
    {
    }
    messageLabel.setText(messageText);
    // The label's placement in the BorderLayout is given by the decoded constraint string.
    similarityPanel.add(messageLabel, StringDecoder.decode(9517));
    
    return similarityPanel;
  }
  
  /**
   * Resets the form to input state for one record and loads its rows. paramRawData must split into
   * at least 21 fields, or reading field 20 throws ArrayIndexOutOfBoundsException, and nothing
   * here catches it.
   */
  public void showRecord(String paramTransactionID, String paramRecordKey, String paramRecordType, String paramUserValue, String paramPreviousAction, String paramActionType, String paramRawData, String paramExtraValue, String paramLastAction, String clientSubType)
  {
    rawData = paramRawData;
    previousAction=paramLastAction;
    actionType = paramActionType;
    String[] rawDataStringArray = paramRawData.split(StringDecoder.decode(5584));
    String updateKey = rawDataStringArray[4];
    String isinManual = rawDataStringArray[20];
    String uniqueKey = isinManual + StringDecoder.decode(8815) + updateKey + StringDecoder.decode(8747);
   
    recordKey=uniqueKey;
    recordType=paramRecordType;
    extraValue=paramExtraValue;
    String paramPIBCommand="";
    // This default row string includes paramUserValue. A non-zero mode2 adds the selected client
    // in front, as in the Confirm handler.
    if(SDataStore.mode2!=0)
    paramPIBCommand =  StringDecoder.decode(70848) + MFDashBoardForPIBClient.selectedClient + StringDecoder.decode(70885) + uniqueKey + StringDecoder.decode(75951) + 
      paramRecordType + StringDecoder.decode(70915) + paramPreviousAction + StringDecoder.decode(70975) + 
      paramUserValue + StringDecoder.decode(4402);
    else
    	paramPIBCommand = StringDecoder.decode(70994) + uniqueKey + StringDecoder.decode(75951) + 
    	          paramRecordType + StringDecoder.decode(70915) + paramPreviousAction + StringDecoder.decode(70975) + 
    	          paramUserValue + StringDecoder.decode(4402);
    
    // Only this action code loads paramTransactionID into the four-column table and shows it. Each
    // other code hides that table. A code matching no branch loads nothing, and both tables keep
    // their previous rows.
    if (paramActionType.equalsIgnoreCase(StringDecoder.decode(75968))) {
      fourColPanel.setVisible(true);
      fourColModel.loadRows(4, paramTransactionID);
      twoColModel.loadRows(2, paramPIBCommand);

    }
    else if (paramActionType.equalsIgnoreCase(StringDecoder.decode(5587))) {
      fourColPanel.setVisible(false);
      twoColModel.loadRows(2, paramPIBCommand);
    }
    else if (paramActionType.equalsIgnoreCase(StringDecoder.decode(70639))) {
      fourColPanel.setVisible(false);
      twoColModel.loadRows(2, paramPIBCommand);
    }
	else if(paramActionType.equalsIgnoreCase(StringDecoder.decode(75972))||paramActionType.equalsIgnoreCase(StringDecoder.decode(72163))){
		// The row string is rebuilt here with the same layout as the default built above.
		if(SDataStore.mode2!=0)
			paramPIBCommand = StringDecoder.decode(70848) + MFDashBoardForPIBClient.selectedClient + StringDecoder.decode(70885) + uniqueKey + StringDecoder.decode(75951) + 
		      paramRecordType + StringDecoder.decode(70915) + paramPreviousAction + StringDecoder.decode(70975) + 
		      paramUserValue + StringDecoder.decode(4402);
		
	    else
	    	paramPIBCommand = StringDecoder.decode(70994) + uniqueKey + StringDecoder.decode(75951) + 
	    	          paramRecordType + StringDecoder.decode(70915) + paramPreviousAction + StringDecoder.decode(70975) + 
	    	          paramUserValue + StringDecoder.decode(4402);
		fourColPanel.setVisible(false);
		 twoColModel.loadRows(2, paramPIBCommand);
	}
    else if ((paramActionType.equalsIgnoreCase(StringDecoder.decode(73952))) || 
      (paramActionType.equalsIgnoreCase(StringDecoder.decode(72173)))) {
      
      // For these two codes, paramExtraValue and clientSubType take the place of paramUserValue in
      // the rows.
      if(SDataStore.mode2!=0)
  	   paramPIBCommand = StringDecoder.decode(70848) + MFDashBoardForPIBClient.selectedClient + StringDecoder.decode(70885) + uniqueKey + StringDecoder.decode(75951) + 
  	      paramRecordType + StringDecoder.decode(70915) + paramPreviousAction + StringDecoder.decode(75979) + 
  	    	paramExtraValue + StringDecoder.decode(70975) + 
  	    	clientSubType + StringDecoder.decode(4402);
  	  
  	    else
  	    	    	    	paramPIBCommand = StringDecoder.decode(70994) + uniqueKey + StringDecoder.decode(75951) + 
  	      paramRecordType + StringDecoder.decode(70915) + paramPreviousAction + StringDecoder.decode(75979) + 
  	    	paramExtraValue + StringDecoder.decode(70975) + 
  	    	clientSubType + StringDecoder.decode(4402);
  	    
      fourColPanel.setVisible(false);
      twoColModel.loadRows(2, paramPIBCommand);
    }
    
    // When either the current or the last action matches this code, the agreement box is hidden
    // and Confirm is enabled at once. Otherwise the box is shown unticked and Confirm waits for a
    // tick.
    if ((paramActionType.equalsIgnoreCase(StringDecoder.decode(70844))) || (paramLastAction.equalsIgnoreCase(StringDecoder.decode(70844)))) {
      agreeBox.setEnabled(false);
      agreeBox.setSelected(false);
      agreeBox.setVisible(false);
      labelFirst.setVisible(false);
      labelSecond.setVisible(false);
      confirmButton.setEnabled(true);
      agreePanel.setVisible(false);
    } else {

      agreePanel.setVisible(true);
      agreeBox.setEnabled(true);
      agreeBox.setSelected(false);
      agreeBox.setVisible(true);
      labelFirst.setVisible(true);
      labelSecond.setVisible(true);
      confirmButton.setEnabled(false);
    }
    // Undoes the result state left by a previous Confirm, so the same form instance can be reused
    // for each record.
    resultPanel.setVisible(false);
    finishButton.setVisible(false);
    confirmButton.setVisible(true);
    submitButton.setVisible(true);
    
    // With mode2 non-zero, the four-column table stays hidden, including after the first branch
    // above showed it.
    if(SDataStore.mode2!=0)
    	fourColPanel.setVisible(false);
  }
  
  /**
   * Read-only table model whose cells array is replaced by each loadRows call. The row count is
   * that array's length.
   */
  class MyTableModel extends AbstractTableModel
  {
    private static final long serialVersionUID = 1L;
    private int rowCount = 0;
    private Object[][] cells = new Object[0][0];
    private StringTokenizer rowTokenizer = null;
    private String[] columnNames = new String[0];
    
    /**
     * Only 4 and 2 create name slots, and their entries stay null. Any other count gives zero
     * columns.
     */
    private MyTableModel(int columnCount)
    {
      if (columnCount == 4) {
        columnNames = new String[4];
      } else if (columnCount == 2) {
        columnNames = new String[2];
      }
    }
    
    /**
     * Splits rowData into rows on one decoded delimiter and each row into cells on another. For
     * example, three row tokens of two cell tokens each fill a 3 by 2 array. Adjacent delimiters
     * yield no token, so a blank cell needs the placeholder token checked below. A row with more
     * cells than columnCount throws ArrayIndexOutOfBoundsException.
     */
    private void loadRows(int columnCount, String rowData) {
      if (columnCount == 4) {
        rowTokenizer = new StringTokenizer(rowData, StringDecoder.decode(4402));
        rowCount = rowTokenizer.countTokens();
        cells = new Object[rowCount][columnCount];
      } else if (columnCount == 2) {
        rowTokenizer = new StringTokenizer(rowData, StringDecoder.decode(4402));
        rowCount = rowTokenizer.countTokens();
        cells = new Object[rowCount][columnCount];
      }
      for (int rowCounter = 0; rowCounter < rowCount; rowCounter++) {
        if (rowTokenizer.hasMoreTokens()) {
          String columnValue = rowTokenizer.nextToken();
          StringTokenizer cellTokenizer = new StringTokenizer(columnValue, StringDecoder.decode(4400));
          
          int cellCounter = 0;
          while (cellTokenizer.hasMoreTokens()) {
            String cellValue = cellTokenizer.nextToken();
            // The placeholder token becomes an empty cell and skips the header wrapping.
            if (cellValue.equals(StringDecoder.decode(17524))) {
              cells[rowCounter][cellCounter] = "";
            } else if (columnCount == 4) {
              if ((cellCounter == 0) && ((rowCounter == 0) || (rowCounter == 4) || (rowCounter == 6) || (rowCounter == 10))) {
                cells[rowCounter][cellCounter] = (StringDecoder.decode(74060) + cellValue + StringDecoder.decode(74095));
              }
              else {
                cells[rowCounter][cellCounter] = cellValue;
              }
            } else if (columnCount == 2) {
              if ((cellCounter == 0) && (rowCounter == 0)) {
                cells[rowCounter][cellCounter] = (StringDecoder.decode(74060) + cellValue + StringDecoder.decode(74095));
              } else {
                cells[rowCounter][cellCounter] = cellValue;
              }
            }
            cellCounter++;
            // The table is notified after every cell and again once all rows are done.
            fireTableDataChanged();
          }
        }
      }
      fireTableDataChanged();
    }
    
    public int getColumnCount() {
      return columnNames.length;
    }
    
	public int getRowCount() {
      return cells.length;
    }
    
    public String getColumnName(int column) {
      return columnNames[column];
    }
    
    public Object getValueAt(int row, int column) {
      return cells[row][column];
    }
    
    public boolean isCellEditable(int row, int column) {
      return false;
    }
    
    /**
     * Writes are ignored, matching isCellEditable, so the cells change only through loadRows.
     */
    public void setValueAt(Object value, int row, int column) {}
  }

	public void keyTyped(KeyEvent arg0) {
		
	    
	}

	/**
	 * Enter on Submit clicks Submit. Enter on any other source clicks Confirm while it is visible,
	 * and Finish otherwise. Backspace from any source but Finish clicks Submit. doClick(1) holds
	 * the button pressed for one millisecond.
	 */
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
	    
	      if (keyCode == KeyEvent.VK_ENTER) {
	    	  if(e.getSource()==submitButton){
	    		  submitButton.doClick(1); 
	    	  }else{
	    	  if(confirmButton.isVisible())
	    		  confirmButton.doClick(1);
	    	  else
	    	    finishButton.doClick(1);	    	  
	      }
	      }
	      if(keyCode==KeyEvent.VK_BACK_SPACE) {
	    	  if(e.getSource()!=finishButton)
	    	    submitButton.doClick(1);
	      }
	}

	public void keyReleased(KeyEvent e) {
		
	}
  
}
