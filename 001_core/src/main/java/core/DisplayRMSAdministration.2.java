package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Arrays;
import java.util.Collections;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 * Internal frame that registers itself as the action, focus and key listener on its own buttons
 * and fields. It holds an input tab, a summary panel and a result table filled from command
 * replies.
 */
public class DisplayRMSAdministration extends JInternalFrame implements ActionListener, FocusListener, KeyListener {

  public JTabbedPaneWithCloseIcons tabbedPane = new JTabbedPaneWithCloseIcons();

  private JLabel addLabel;
  private boolean actionEnabled = false;
  private JLabel allLabel;
  private JLabel columnLabel;
  private JComboBox elementCombo;
  private JTextField focusField;
  private JTextField itemField;
  private boolean keyEnabled = false;
  private JLabel mouseLabel;
  private JComboBox motionCombo;
  private JTextField tabField;
  private JLabel anchorLabel;
  private JComboBox appendCombo;
  private JComboBox listCombo;
  private JComboBox blackCombo;
  private JLabel charLabel;
  private JLabel headerLabel;
  private JCheckBox valueCheck;
  private JTextField xField;
  private JLabel yLabel;
  private JTextField backgroundField;
  private JTextField columnSelectionField;
  private JLabel foregroundLabel;
  private JComboBox viewportCombo;
  private JComboBox reorderCombo;
  private JButton rowSelectButton;
  private JButton trimButton;
  private JScrollPane whiteScroll;
  private StringTokenizer tokenizer;
  private Point location;
  private Action action;
  private String currentName;

  private JPanel tabPanel;
  private JPanel inputPanel;
  private GridBagLayout inputLayout;
  private GridBagConstraints inputConstraints;

  private JLabel firstLabel = new JLabel(StringDecoder.decode(100510));
  private JLabel middleLabel  = new JLabel(StringDecoder.decode(100533));
  private JLabel noteLabel  = new JLabel(StringDecoder.decode(91534));

  private JComboBox selectedCombo1;
  protected JTextField selectedField1;
  private JComboBox selectedCombo2;
  protected JTextField selectedField2;
  protected JTextArea outputArea;
  protected JScrollPane outputScroll;
  private JButton runButton, sourceButton, clearOutputButton, refreshButton;

  private JTable editorTable;
  private JScrollPane editorScroll;
  private TableModel_rms_job editorModel;
  private Vector lines;
  private JPanel resultPanel;
  private JPanel outerPanel;
  private JPanel summaryHolder;
  private JTextField detailField;
  private JPanel summaryPanel, gridPanel, headerPanel;
  private GridBagLayout gridLayout;
  private GridBagConstraints gridConstraints;
  private JLabel headerTitleLabel, headerInfoLabel;
  private JLabel caption1Label, value1Label, caption2Label, value2Label,
    caption3Label, value3Label, caption4Label, value4Label,
    caption5Label, value5Label, caption6Label, value6Label;
  private JPanel buttonPanel;
  private JLabel messageLabel;
  private JButton messageButton;
  private String exchOrderParam;

  private JPanel resultHolder, resultHeaderPanel;
  private JLabel resultLabel1 = new JLabel();
  private JLabel resultLabel2 = new JLabel();
  private JTable resultTable;
  private JScrollPane resultScroll;
  private TableModel resultModel;
  /**
   * Lines of the last addRecord reply, including the start and end markers.
   */
  private Vector exchRows;
  private int rowCount = 0;

  /**
   * True only while a full result set from addRecord is shown.
   */
  private boolean wideMode;
  private JPanel filterPanel;
  private JLabel filterLabel1;
  private JTextField clearField;
  private JLabel filterLabel2;
  private JButton clearGridButton;

  private JList selectedList;
  private Vector selectedItems;

  /**
   * Sorts the shared SDataStore.balanceHistory in place, so other readers see the new order. Its
   * elements must be mutually comparable. Both branches replace the list data, so an empty history
   * clears the list.
   */
  private void refreshSelected(){
    if (SDataStore.balanceHistory.size() >0) {
      Collections.sort(SDataStore.balanceHistory);
      selectedItems.clear();
      selectedItems.addAll(SDataStore.balanceHistory);
      selectedList.setListData(selectedItems);
    } else {
      selectedItems.clear();
      selectedList.setListData(selectedItems);
    }
  }

  private void buildSummaryPanel() {
    // Removing the previous holder first keeps repeated builds from stacking copies in outerPanel.
    if (summaryHolder != null) {
      outerPanel.remove(summaryHolder);
    }
    headerPanel = new JPanel(new GridLayout(2, 1));
    gridPanel = new JPanel();
    buttonPanel = new JPanel();
    summaryPanel = new JPanel(new BorderLayout());
    summaryPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    summaryHolder = new JPanel(new BorderLayout());

    headerTitleLabel = new JLabel(StringDecoder.decode(92582));
    headerTitleLabel.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    headerPanel.add(headerTitleLabel);
    // exchOrderParam is copied into the text at build time. A later change to it is only shown
    // after a rebuild.
    headerInfoLabel = new JLabel(StringDecoder.decode(92599) + exchOrderParam + StringDecoder.decode(92472));
    headerPanel.add(headerInfoLabel);

    caption1Label = new JLabel(StringDecoder.decode(92724));
    caption1Label.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    caption1Label = new JLabel(StringDecoder.decode(92724));
    caption1Label.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    value1Label = new JLabel();
    caption2Label = new JLabel(StringDecoder.decode(92733));
    caption2Label.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    value2Label = new JLabel();
    caption3Label = new JLabel(StringDecoder.decode(4207));
    caption3Label.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    value3Label = new JLabel();
    caption4Label = new JLabel(StringDecoder.decode(12411));
    caption4Label.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    value4Label = new JLabel();
    caption5Label = new JLabel(StringDecoder.decode(4306));
    caption5Label.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    value5Label = new JLabel();
    caption6Label = new JLabel(StringDecoder.decode(22063));
    caption6Label.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    value6Label = new JLabel();

    // caption/value pairs laid out on a single row
    gridLayout = new GridBagLayout();
    gridPanel.setLayout(gridLayout);
    gridConstraints = new GridBagConstraints();
    gridConstraints.fill = GridBagConstraints.HORIZONTAL;

    // Captions go in even columns and values in odd ones. A 10 pixel left inset before each
    // caption separates the pairs, and 5 pixels sits between a caption and its value.
    gridConstraints.gridx = 0;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 0, 0, 0);
    gridLayout.setConstraints(caption1Label, gridConstraints);
    gridPanel.add(caption1Label);

    gridConstraints.gridx = 1;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 5, 0, 0);
    gridLayout.setConstraints(value1Label, gridConstraints);
    gridPanel.add(value1Label);

    gridConstraints.gridx = 2;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 10, 0, 0);
    gridLayout.setConstraints(caption2Label, gridConstraints);
    gridPanel.add(caption2Label);

    gridConstraints.gridx = 3;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 5, 0, 0);
    gridLayout.setConstraints(value2Label, gridConstraints);
    gridPanel.add(value2Label);

    gridConstraints.gridx = 4;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 10, 0, 0);
    gridLayout.setConstraints(caption3Label, gridConstraints);
    gridPanel.add(caption3Label);

    gridConstraints.gridx = 5;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 5, 0, 0);
    gridLayout.setConstraints(value3Label, gridConstraints);
    gridPanel.add(value3Label);

    gridConstraints.gridx = 6;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 10, 0, 0);
    gridLayout.setConstraints(caption4Label, gridConstraints);
    gridPanel.add(caption4Label);

    gridConstraints.gridx = 7;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 5, 0, 0);
    gridLayout.setConstraints(value4Label, gridConstraints);
    gridPanel.add(value4Label);

    gridConstraints.gridx = 8;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 10, 0, 0);
    gridLayout.setConstraints(caption5Label, gridConstraints);
    gridPanel.add(caption5Label);

    gridConstraints.gridx = 9;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 5, 0, 0);
    gridLayout.setConstraints(value5Label, gridConstraints);
    gridPanel.add(value5Label);

    gridConstraints.gridx = 10;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 10, 0, 0);
    gridLayout.setConstraints(caption6Label, gridConstraints);
    gridPanel.add(caption6Label);

    gridConstraints.gridx = 11;
    gridConstraints.gridy = 0;
    gridConstraints.insets = new Insets(5, 5, 0, 0);
    gridLayout.setConstraints(value6Label, gridConstraints);
    gridPanel.add(value6Label);

    // message label and button start hidden
    messageLabel = new JLabel();
    messageLabel.setVisible(false);
    messageButton = new JButton(StringDecoder.decode(12246));
    messageButton.addKeyListener(this);
    messageButton.addActionListener(this);
    messageButton.setVisible(false);
    buttonPanel.add(messageLabel);
    buttonPanel.add(messageButton);

    summaryPanel.add(headerPanel, StringDecoder.decode(9517));
    summaryPanel.add(gridPanel, StringDecoder.decode(9523));
    summaryPanel.add(buttonPanel, StringDecoder.decode(5028));
    summaryHolder.add(summaryPanel, StringDecoder.decode(9517));
    outerPanel.add(summaryHolder, StringDecoder.decode(9523));
  }

  private void buildResultPanel() {
    // As with the summary, the old holder is removed so rebuilds don't pile up.
    if (resultHolder != null) {
      outerPanel.remove(resultHolder);
    }
    resultHolder = new JPanel(new BorderLayout());
    resultHolder.setBorder(BorderFactory.createLineBorder(Color.black));
    resultHeaderPanel = new JPanel(new GridLayout(2, 1));
    resultLabel1.setText(StringDecoder.decode(92217));
    resultLabel1.setFont(new Font(StringDecoder.decode(92234), Font.BOLD, 10));
    resultHeaderPanel.add(resultLabel1);
    resultLabel2.setText(StringDecoder.decode(92350) + exchOrderParam + StringDecoder.decode(92472));
    resultHeaderPanel.add(resultLabel2);
    buildFilterPanel();
    resultModel = new TableModel();
    // This placeholder table is replaced by buildResultTable once rows arrive.
    resultTable = new JTable();
  }

  private void addRecord(){
    // Every early return below resets this to false. It stays true only after the full result
    // branch. If the reply matches none of the checked markers, it also stays true.
    wideMode=true;
    String value="";
    value = detailField.getText();
    if (value.trim().equals("")) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                          StringDecoder.decode(92028), StringDecoder.decode(20482),
                          JOptionPane.ERROR_MESSAGE);

      detailField.requestFocus();
      wideMode=false;
      return ;
    }
    try {
      // Parsing the untrimmed text means surrounding spaces are rejected here, even though the
      // blank check trimmed them. Values outside the long range are rejected too.
      Long.parseLong(value);
    }
    catch (Exception e) {
      SDataStore.logger.log(StringDecoder.decode(4404),e);
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                           StringDecoder.decode(91626), StringDecoder.decode(20482),
                           JOptionPane.ERROR_MESSAGE);

      detailField.setText("");
      detailField.requestFocus();
      wideMode=false;
      return;
    }

    exchRows = new Vector(Arrays.asList(runQuery(value)));
    // The order of checks matters: error replies are handled before the no-data and result
    // branches, which look only for their own marker.
    if (exchRows.contains(StringDecoder.decode(67936)) || exchRows.size() == 0)  {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                          StringDecoder.decode(92060), StringDecoder.decode(20482),
                          JOptionPane.ERROR_MESSAGE);

      wideMode=false;
      return;
    }

    if (exchRows.contains(StringDecoder.decode(67640)))  {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                          StringDecoder.decode(92134), StringDecoder.decode(20482),
                          JOptionPane.ERROR_MESSAGE);

      wideMode=false;
      return ;
    }

    if (exchRows.contains(StringDecoder.decode(34))) {
      resultLabel1.setText(StringDecoder.decode(92217));
      resultLabel1.setFont(new Font(StringDecoder.decode(92234),Font.BOLD,10));
      // The result labels are long-lived fields. Adding them to the new header panel moves them
      // out of any earlier parent.
      resultHeaderPanel.add(resultLabel1);
      resultLabel2.setText(StringDecoder.decode(92243) + exchOrderParam);
      resultHeaderPanel.add(resultLabel2);
      resultHolder.add(resultHeaderPanel, StringDecoder.decode(9517));
      outerPanel.add(resultHolder, StringDecoder.decode(5028));
      wideMode=false;
      return;
    }

    if (exchRows.contains(StringDecoder.decode(22457))) {
      // The row count must be known before fillResultRows sizes its array. The model must be
      // filled before buildResultTable, whose configuration selects cell 0,0.
      rowCount = countResultRows();
      fillResultRows(rowCount);
      buildResultTable();
      showResults(rowCount);
      resultHolder.add(resultHeaderPanel,StringDecoder.decode(9517));
      resultHolder.add(resultScroll,StringDecoder.decode(9523));
      resultHolder.add(filterPanel, StringDecoder.decode(5028));
      outerPanel.add(resultHolder,StringDecoder.decode(5028));
      wideMode=true;
    }
  }

  private void configureResultTable(){
    resultTable.setPreferredScrollableViewportSize(new Dimension(750, 160));

    resultTable.addMouseMotionListener(new MouseMotionAdapter() {
      public void mouseMoved(MouseEvent event) {
        int col = columnAt(event.getX(),event.getY());
      }
    });
    resultTable.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent event) {
        int col = columnAt(event.getX(),event.getY());
        int row = rowAt(event.getX(),event.getY());
        if (row != -1) {
        }
        else {
          row = 0;
        }
      }
    });

    resultTable.getTableHeader().setReorderingAllowed( false );
    resultTable.addKeyListener(this);

    // Selecting cell 0,0 throws if the model has no row or no column. Callers must fill the model
    // first.
    resultTable.setColumnSelectionInterval(0,0);
    resultTable.setRowSelectionInterval(0,0);
  }

  private void configureEditorTable(){
    editorTable.setPreferredScrollableViewportSize(new Dimension(750, 160));
    editorTable.getTableHeader().setReorderingAllowed( false );
    editorTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
  }

  private void showResults(final int thisRows){
    resultTable.setModel(resultModel);
    resultTable.setVisible(true);
  }

  private void showEditor() {
    editorTable.setModel(editorModel);
    editorTable.setVisible(true);
  }

  private void buildResultTable() {
    resultTable = new JTable(resultModel) {
      public Component prepareRenderer(TableCellRenderer renderer,int Index_row, int Index_col) {
        Component comp = super.prepareRenderer(renderer, Index_row, Index_col);
        ((JComponent)comp).setToolTipText(null);
        comp.setBackground(Color.white);
        comp.setForeground(Color.black);

        return comp;
      }
    };
    configureResultTable();
    resultScroll = new JScrollPane(resultTable);
  }

  private void buildEditorTable() {
    editorTable = new JTable(editorModel) {
      public Component prepareRenderer(TableCellRenderer renderer,int Index_row, int Index_col) {
        Component comp = super.prepareRenderer(renderer, Index_row, Index_col);
        ((JComponent)comp).setToolTipText(null);
        comp.setBackground(Color.white);
        comp.setForeground(Color.black);

        // the cell text doubles as its tooltip
        String str = "";
        try{
          // Tooltip text is the trimmed cell value. An empty cell gives an empty tooltip instead
          // of failing.
          str =((String)editorTable.getValueAt(Index_row,Index_col)).trim();
        }
        catch (NullPointerException e) {
          str="";
        }
        ((JComponent)comp).setToolTipText(str);

        return comp;
      }
    };

    configureEditorTable();
    editorScroll = new JScrollPane(editorTable);
  }

  private int columnAt(final int px, final int py) {
    return resultTable.columnAtPoint(new Point(px,py));
  }

  private int rowAt(final int px, final int py) {
    return resultTable.rowAtPoint(new Point(px,py));
  }

  private String[] runQuery(final String argSection){
    currentName = conInteractive.sendCommand(StringDecoder.decode(92343) + argSection) ;
    // This one exact reply means no rows. addRecord treats the resulting empty array as an error.
    if (currentName.equals(StringDecoder.decode(30))) {
      return new String[0];
    }

    // currentName and tokenizer are shared scratch fields, also used by fetchLines and the row
    // loaders. They are cleared afterwards.
    tokenizer = new StringTokenizer(currentName, StringDecoder.decode(4402));
    String[] theRows = new String[tokenizer.countTokens()];

    int j = 0;
    while(tokenizer.hasMoreTokens()) {
      theRows[j] = tokenizer.nextToken();
      j++;
    }

    tokenizer = null;
    currentName = null;

    return theRows;
  }

  private String[] fetchLines() {
    currentName = conInteractive.sendCommand(StringDecoder.decode(93360));
    // The two error prefixes are checked before tokenizing, so an error reply is never turned into
    // rows.
    if (currentName.startsWith(StringDecoder.decode(11074))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(93366),"",
                                    JOptionPane.ERROR_MESSAGE);
      return new String[0];
    }

    if (currentName.startsWith(StringDecoder.decode(7322))) {
      JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                    StringDecoder.decode(93404) +
                                    currentName.substring(currentName.indexOf(StringDecoder.decode(4400)) + 1), "",
                                    JOptionPane.ERROR_MESSAGE);
      return new String[0];
    }

    tokenizer = new StringTokenizer(currentName, StringDecoder.decode(4402));
    String[] theRows = new String[tokenizer.countTokens()];

    int j = 0;
    while(tokenizer.hasMoreTokens()) {
      theRows[j] = tokenizer.nextToken();
      j++;
    }

    tokenizer = null;
    currentName = null;

    return theRows;
  }

  private void fillResultRows(final int rows) {
    String[][] theData = new String[rows][5];
    String record = "";

    int k = 0;
    // Every non-marker line gets a row, including any outside the markers. The array holds exactly
    // countResultRows() rows, so such lines would not fit.
    for (int j = 0 ; j < exchRows.size(); j++) {
      record = (String)exchRows.elementAt(j);
      // skip the start and end markers
      if (record.equals(StringDecoder.decode(22457))|| record.equals(StringDecoder.decode(22461))) continue;

      // Each record needs at least five fields; a shorter one makes nextToken throw.
      // StringTokenizer merges adjacent separators, so an empty field shifts the later columns
      // left. Any fields past the fifth are ignored.
      tokenizer = new StringTokenizer(record,StringDecoder.decode(4400));
      theData[k][0] = tokenizer.nextToken();
      theData[k][1] = tokenizer.nextToken();
      theData[k][2] = tokenizer.nextToken();
      theData[k][3] = tokenizer.nextToken();
      theData[k][4] = tokenizer.nextToken();
      k++;
      tokenizer = null;
    }
    resultModel.setRows(theData);
  }

  private String loadEditorRows() {
    try {
      // Nothing reaches editorModel until every line has parsed. A short line throws, which is
      // caught below and leaves the previous rows in place.
      lines = new Vector(Arrays.asList(fetchLines()));
      if (lines.size() == 0) {
        // An empty reply and a parse failure return the same code, so callers cannot tell them
        // apart.
        return StringDecoder.decode(34);
      }

      String[][] theData = new String[lines.size()][9];
      Object o = null;
      String record = "";

      int k = 0;
      for (int j = 0 ; j < lines.size(); j++) {
        record = (String)lines.elementAt(j);
        tokenizer = new StringTokenizer(record, StringDecoder.decode(4400));
        // Column 0 is the 1-based line position, not data from the reply. Each line must supply
        // eight fields for columns 1 to 8.
        theData[k][0] = String.valueOf(k + 1);
        theData[k][1] = tokenizer.nextToken();
        theData[k][2] = tokenizer.nextToken();
        theData[k][3] = tokenizer.nextToken();
        theData[k][4] = tokenizer.nextToken();
        theData[k][5] = tokenizer.nextToken();
        theData[k][6] = tokenizer.nextToken();
        theData[k][7] = tokenizer.nextToken();
        theData[k][8] = tokenizer.nextToken();
        k++;
        o = null;
        tokenizer = null;
      }
      editorModel.setRows(theData);
    }
    catch (Exception e) {
      SDataStore.logger.log(StringDecoder.decode(4404),e);
      return StringDecoder.decode(34);
    }
    return StringDecoder.decode(32);
  }

  // number of rows between the start and end markers
  private int countResultRows() {
      // Assumes the end marker comes after the start marker, with only data lines between them.
      // With markers at indexes 2 and 6, the count is 6 - 2 - 1 = 3. fillResultRows sizes its
      // array from this count, so it must match the number of non-marker lines it reads.
      int j = exchRows.indexOf(StringDecoder.decode(22457));
      int k = exchRows.indexOf(StringDecoder.decode(22461));
      return k - j -1;
  }

  private void buildFilterPanel() {
    filterPanel = new JPanel();
    filterPanel.setBorder(BorderFactory.createLineBorder(Color.black));
    filterLabel1 = new JLabel(StringDecoder.decode(92523));
    // The field width is given in columns, not pixels.
    clearField = new JTextField(8);
    filterLabel2 = new JLabel(StringDecoder.decode(92539));
    clearField.addKeyListener(this);

    clearGridButton = new JButton(StringDecoder.decode(92570));
    clearGridButton.addKeyListener(this);
    clearGridButton.addActionListener(this);

    filterPanel.add(filterLabel1);
    filterPanel.add(clearField);
    filterPanel.add(filterLabel2);
    filterPanel.add(clearGridButton);
  }



  private void buildInputPanel() {
    selectedCombo1 = new JComboBox();
    selectedCombo1.setEditable(true);
    selectedCombo1.setSelectedItem(StringDecoder.decode(93485));
    // The cast relies on the combo editor being a text field, as the default editor is. Listening
    // on the field catches focus and keys while the user types.
    selectedField1 = (JTextField) selectedCombo1.getEditor().getEditorComponent();
    selectedField1.addFocusListener(this);
    selectedField1.addKeyListener(this);

    selectedCombo2 = new JComboBox();
    selectedCombo2.setEditable(true);
    selectedCombo2.setSelectedItem(StringDecoder.decode(20235));
    selectedField2 = (JTextField) selectedCombo2.getEditor().getEditorComponent();
    selectedField2.addFocusListener(this);
    selectedField2.addKeyListener(this);

    inputLayout = new GridBagLayout();
    inputPanel = new JPanel();
    inputPanel.setLayout(inputLayout);

    outputArea = new JTextArea();

    outputArea.setEditable(false);
    outputArea.setLineWrap(true);
    outputArea.setWrapStyleWord(true);
    outputArea.setFont(new Font(StringDecoder.decode(92234),
                            Font.BOLD, 9));

    outputScroll = new JScrollPane(outputArea);

    runButton = new JButton(StringDecoder.decode(100697));
    sourceButton = new JButton(StringDecoder.decode(100711));
    clearOutputButton = new JButton(StringDecoder.decode(100646));
    refreshButton = new JButton(StringDecoder.decode(100724));

    inputConstraints = new GridBagConstraints();
    inputConstraints.anchor = GridBagConstraints.WEST;
    inputConstraints.fill = GridBagConstraints.NONE;
    inputConstraints.weightx = 1.0D;
    inputConstraints.gridx = 0;
    inputConstraints.gridy = 0;
    inputConstraints.insets = new Insets(20, 30, 5, 10);
    inputLayout.setConstraints(firstLabel, inputConstraints);
    inputPanel.add(firstLabel);

    inputConstraints.gridx = 1;
    inputConstraints.gridy = 0;
    inputConstraints.insets = new Insets(20, 5, 5, 10);
    inputLayout.setConstraints(selectedCombo1, inputConstraints);
    inputPanel.add(selectedCombo1);

    inputConstraints.gridx = 2;
    inputConstraints.gridy = 0;
    inputConstraints.insets = new Insets(20, 10, 5, 10);
    inputLayout.setConstraints(middleLabel, inputConstraints);
    inputPanel.add(middleLabel);

    inputConstraints.gridx = 3;
    inputConstraints.gridy = 0;
    inputConstraints.insets = new Insets(20, 5, 5, 20);
    inputLayout.setConstraints(selectedCombo2, inputConstraints);
    inputPanel.add(selectedCombo2);

    inputConstraints.gridx = 0;
    inputConstraints.gridy = 1;
    inputConstraints.insets = new Insets(10, 30, 5, 10);
    inputLayout.setConstraints(runButton, inputConstraints);
    inputPanel.add(runButton);

    inputConstraints.gridx = 1;
    inputConstraints.gridy = 1;
    inputConstraints.insets = new Insets(10, 5, 5, 10);
    inputLayout.setConstraints(sourceButton, inputConstraints);
    inputPanel.add(sourceButton);

    inputConstraints.gridx = 2;
    inputConstraints.gridy = 1;
    inputConstraints.insets = new Insets(10, 10, 5, 10);
    inputLayout.setConstraints(clearOutputButton, inputConstraints);
    inputPanel.add(clearOutputButton);

    inputConstraints.gridx = 3;
    inputConstraints.gridy = 1;
    inputConstraints.insets = new Insets(10, 5, 5, 20);
    inputLayout.setConstraints(refreshButton, inputConstraints);
    inputPanel.add(refreshButton);

    inputConstraints.gridx = 0;
    inputConstraints.gridy = 2;
    inputConstraints.insets = new Insets(10, 30, 0, 0);
    inputLayout.setConstraints(noteLabel, inputConstraints);
    inputPanel.add(noteLabel);

    // The constraints object is reused. The ipady, weighty, gridwidth, fill and anchor values set
    // here apply only to the output area, which spans all four columns. Anything added after it
    // would inherit them.
    inputConstraints.gridx = 0;
    inputConstraints.gridy = 3;
    inputConstraints.ipady = 10;
    inputConstraints.weightx = 1.0D;
    inputConstraints.weighty = 1.0D;
    inputConstraints.gridwidth = 4;
    inputConstraints.fill = GridBagConstraints.BOTH;
    inputConstraints.anchor = GridBagConstraints.CENTER;
    inputConstraints.insets = new Insets(5, 30, 5, 30);
    inputLayout.setConstraints(outputScroll, inputConstraints);
    inputPanel.add(outputScroll);

    runButton.addActionListener(this);
    runButton.addKeyListener(this);
    sourceButton.addActionListener(this);
    sourceButton.addKeyListener(this);
    refreshButton.addActionListener(this);
    refreshButton.addKeyListener(this);
    selectedCombo1.addActionListener(this);
    selectedCombo2.addActionListener(this);
    clearOutputButton.addKeyListener(this);
    clearOutputButton.addActionListener(this);

    // Two equal rows: the input controls on top, and resultPanel below.
    tabPanel = new JPanel(new GridLayout(2, 1));
    tabPanel.add(inputPanel);

    resultPanel = new JPanel();
    resultPanel.setLayout(new BorderLayout());
    tabPanel.add(resultPanel);

    tabbedPane.addTab(StringDecoder.decode(100739), tabPanel);

    selectedCombo1.requestFocus();

    // buildEditorTable reads editorModel, so the model must exist before that is called.
    editorModel = new TableModel_rms_job();
    editorTable = new JTable();
  }

}
