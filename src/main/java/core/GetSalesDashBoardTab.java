/*
 * Builds a Swing panel that fetches a text report through conInteractive.sendCommand, splits the
 * reply into lines and fields, and shows them in a read-only fourteen-column table with a
 * TableSorter, grouped multi-line headers and a totals row at the end. reload drives the flow. It
 * picks the detail flag from the check box and sends the command, then either swaps the panel to a
 * message view or stores the lines in rows and pushes them into the model. The inner TableModel
 * reads rows directly, so rows must be filled before buildTable creates it. Mouse listeners turn
 * clicks on columns 0, 4, 5, 7 and 11 into calls on SDataStore.parentFrame, and the table's
 * prepareRenderer gives those same cells a bevel so they look clickable.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Panel state is split three ways. rows holds the raw reply lines of the last fetch, model parses
 * them, and table shows them through sorter. hasData and showTable together decide whether reload
 * must rebuild the table layout or replace it with a message.
 */
class GetSalesDashBoardTab extends JPanel {
    private Vector rows;
    private DecimalFormat percentFormat;
    private DecimalFormat priceFormat;
    JTable table;
    TableModel model;
    /**
     * Set true only when a fetch returns data lines. The constructor uses it to choose between
     * building the table and leaving whatever reload already installed.
     */
    protected boolean hasData = false;
    /**
     * Starts true, so a successful reload inside the constructor does not call buildLayout itself.
     * The constructor builds the layout later, once the number formats are set.
     */
    protected boolean showTable = true;
    private JPanel topPanel;
    private JLabel infoLabel;
    private String reportType = "";
    private String userId = "";
    protected String response = "";
    private JScrollPane scrollPane;
    private TableSorter sorter;
    /**
     * Overwritten from the check box state on every reload, before the command is built.
     */
    private String detailFlag = StringDecoder.decode(32);
    JCheckBox detailCheckBox;
    /**
     * The order of steps matters here. The check box must exist before reload reads it, and the
     * formats must be set before buildLayout creates the TableModel that uses them.
     */
    public GetSalesDashBoardTab(String reportType, String userId) {
        this.reportType = reportType;
        this.userId = userId;
        // Starts unselected, so the first fetch always sends the decode(32) flag.
        detailCheckBox = new JCheckBox(StringDecoder.decode(168037), false);
        reload(this.reportType, this.userId);
        // Assigned after reload, which is harmless because reload skips loadData while model is
        // still null.
        percentFormat = SDataStore.percentFormat;
        priceFormat = SDataStore.priceFormat;
        // Without data no table or model is built. A later reload that does return lines sees
        // showTable false and builds the layout then.
        if(hasData) buildLayout();
        else showTable = false;
    }
    /**
     * Creates the table, wraps a fresh TableModel in a TableSorter, and then wires headers and
     * listeners. The order matters because columns exist only after setModel.
     */
    public void buildTable(){
        table = new JTable() {
                     // JTable calls this while it is being constructed, so the header is a
                     // GroupableTableHeader from the start. createColumnGroups casts to that type
                     // and relies on it.
                     protected JTableHeader createDefaultTableHeader() {
                         return new GroupableTableHeader(columnModel);
                     }
                     // Runs for every painted cell after the column's own renderer has been
                     // called. Settings made here therefore override those renderers, including
                     // the left alignment set by leftAlignColumn.
                     public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                          Component component = super.prepareRenderer(renderer, row, column);
                          ((JComponent)component).setToolTipText(null);
                          String cellValue  = String.valueOf(table.getValueAt(row, column));
                          // Column 0 of the same view row decides the row style. Rows whose first
                          // column starts with the decoded prefix are tinted and treated
                          // differently by the mouse listeners.
                          String rowValue  = String.valueOf(table.getValueAt(row, 0));
                          if(rowValue.startsWith( StringDecoder.decode(167272) )){
                             ((JComponent)component).setBackground(new Color(187, 163, 176));
                             // In those tinted rows only columns 7 and 11 get a raised bevel,
                             // matching the listener that keeps both columns clickable for every
                             // row.
                             if(column == 7 || column == 11){
                                ((JComponent)component).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white, new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));
                                component.setBackground(new Color(187, 163, 176));
                                component.setForeground(Color.black);

                                Font cellFont = component.getFont();

                                // The font is one point smaller than the renderer's current font,
                                // for example 12-point becomes 11-point.
                                int fontSize = cellFont.getSize() - 1;
                                component.setFont(new Font(cellFont.getFamily(), cellFont.getStyle(), fontSize));
                                ((JComponent)component).setToolTipText(cellValue);
                             };
                          }else ((JComponent)component).setBackground(Color.white);
                          // The cast requires every cell renderer in the table to be a JLabel.
                          // Only columns 0 and 1 stay left aligned; all others are right aligned
                          // here.
                          if(column !=0 && column != 1) ((JLabel)component).setHorizontalAlignment(SwingConstants.RIGHT);
                          else ((JLabel)component).setHorizontalAlignment(SwingConstants.LEFT);

                          // These five columns are the ones mouseClicked acts on. Ordinary rows
                          // get the raised grey look, while tinted rows only get a tooltip.
                          if((column == 0) || (column == 4) || (column == 5) || (column == 7) || (column == 11)){
                              if(rowValue.startsWith(StringDecoder.decode(167272) ))
                                ((JComponent)component).setToolTipText(cellValue);
                              else{
                                ((JComponent)component).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,Color.white, new Color(142, 142, 142), new Color(142, 142, 142), new Color(206, 207, 206)));
                                // The grey background marks a clickable cell in an ordinary row.
                                component.setBackground( new Color(206, 207, 206));
                                component.setForeground(Color.black);
                                Font cellFont = component.getFont();
                                int fontSize = cellFont.getSize() - 1;
                                component.setFont(new Font(cellFont.getFamily(), cellFont.getStyle(), fontSize));
                                ((JComponent)component).setToolTipText(cellValue);
                              }
                          }else ((JComponent)component).setToolTipText(cellValue);
                          return component;
                     };
                  };
        // The TableModel constructor parses the rows field at once, so reload must already have
        // filled it. Row indexes in the listeners are view rows of the sorter, read back through
        // table.getValueAt.
        model = new TableModel();
        sorter = new TableSorter(model);
        table.setModel(sorter);
        // Must follow setModel, because column groups, header renderers and preferred widths all
        // index columns that setModel creates.
        attachListeners();
        JTableHeader columnHeader = table.getTableHeader();
        // The header is coloured after the model is set, on the GroupableTableHeader created
        // above.
        columnHeader.setBackground(Color.orange);
        columnHeader.setForeground(Color.black);
        columnHeader.setReorderingAllowed(false);
    }
    /**
     * Fetches the report and routes the reply. One reply value shows an error dialog, a second
     * kind switches to the message panel, an error reply shows its text, and anything else becomes
     * data lines. It is called from the constructor and from the check box listener.
     */
    protected void reload(String reportType, String userId)
    {
      // A new Vector on each call means the lines of earlier fetches never mix with the new ones.
      rows = new Vector();
      rows.clear();

      if(detailCheckBox.isSelected()) detailFlag = StringDecoder.decode(34);
      else detailFlag = StringDecoder.decode(32);

      // The comparison ignores case. When it matches, the logged-in id from SDataStore is sent in
      // place of userId, with the decode(4400) separator between the id and the flag.
      if(reportType.equalsIgnoreCase(StringDecoder.decode(26882)))
        response = conInteractive.sendCommand(StringDecoder.decode(170461) + SDataStore.loginId + StringDecoder.decode(4400) + detailFlag);
      else response = conInteractive.sendCommand(StringDecoder.decode(170461) + userId + StringDecoder.decode(4400) + detailFlag);
      // A null or empty reply skips every branch. rows stays empty, so an existing model reloads
      // with only its totals row.
      if ( (response != null) && (response.length() > 0) )
      {
          // This reply shows an error and returns before the model is touched. The table keeps its
          // previous contents even though rows has already been emptied.
          if(response.equals( StringDecoder.decode(40) )){
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(170468) , StringDecoder.decode(7433) , JOptionPane.ERROR_MESSAGE);
            return;
          }
          // A reply with this prefix clears both flags and replaces the whole panel with the
          // message label.
          if ( response.startsWith(StringDecoder.decode(11074)) ){
                  hasData =  false;
                  showTable = false;
                  showMessagePanel();
          }else{
              // An error reply is split on the decode(4400) separator, and its second field
              // becomes the dialog text. hasData is left as it was.
              if(response.startsWith(StringDecoder.decode(7322))){
                 StringTokenizer st = new StringTokenizer(response, StringDecoder.decode(4400) );
                 st.nextToken();
                 String errorMsg = st.nextToken();
                 JOptionPane.showMessageDialog(SDataStore.parentFrame, errorMsg, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                 showTable = false;
                 showMessagePanel();
              }else{
                  // Any other reply is split into lines on decode(4402). StringTokenizer skips
                  // empty tokens, so adjacent separators never yield empty lines.
                  StringTokenizer st = new StringTokenizer(response, StringDecoder.decode(4402) );
                  String row = "";
                  while (st.hasMoreTokens()){
                      row = st.nextToken();
                      rows.add(row);
                  }
                  hasData =  true;
                  // If the message panel is showing, the full layout is rebuilt. The new
                  // TableModel parses the fresh rows at construction.
                  if(!showTable){
                     removeAll();
                     buildLayout();
                     showTable = true;
                  }
              }
          }
       }
      // model is null only while the constructor's first reload runs. Otherwise the model is
      // reparsed from rows and the panel relaid out.
      if(model != null){
        model.loadData(rows);
        model.fireTableDataChanged();
        revalidate();
      }
    }

    /**
     * JTable.getColumn returns the first column whose identifier matches. The model repeats names,
     * so these lookups only ever reach columns 4, 5, 8 and 9. Each later call on the same column
     * replaces the renderer set by an earlier one. It always returns null.
     */
    public Object setupHeaderRenderers() {
        leftAlignColumn(table.getColumn(StringDecoder.decode(168146)));
        leftAlignColumn(table.getColumn(StringDecoder.decode(168134)));
        leftAlignColumn(table.getColumn(StringDecoder.decode(168146) ));
        leftAlignColumn(table.getColumn(StringDecoder.decode(168134) ));
        leftAlignColumn(table.getColumn(StringDecoder.decode(170143)));
        leftAlignColumn(table.getColumn(StringDecoder.decode(170159) ));
        leftAlignColumn(table.getColumn(StringDecoder.decode(168146) ));
        leftAlignColumn(table.getColumn(StringDecoder.decode(168134)));
        leftAlignColumn(table.getColumn(StringDecoder.decode(170143)));
        leftAlignColumn(table.getColumn(StringDecoder.decode(170159) ));


        // One MultiLineHeaderRenderer instance is shared by every header cell in the table.
        MultiLineHeaderRenderer  mhr = new MultiLineHeaderRenderer();
        Enumeration enumx = table.getColumnModel().getColumns();
        while (enumx.hasMoreElements()) {
               ((TableColumn)enumx.nextElement()).setHeaderRenderer(mhr);
        }
        return null;
    }

    /**
     * Column groups are registered before header renderers are set, and the sorter is attached to
     * the header last. All of this must run after setModel has created the columns.
     */
    private void attachListeners(){
        table.getTableHeader().setReorderingAllowed(false);
        createColumnGroups (table);
        setupHeaderRenderers();
        sorter.setTableHeader(table.getTableHeader());
        // Sets the preferred size the enclosing JScrollPane reports, 780 by 350 pixels.
        table.setPreferredScrollableViewportSize(new Dimension(780, 350));
        TableColumnModel lcolumnModel = table.getColumnModel( );
        lcolumnModel .getColumn(0).setPreferredWidth(120);
        lcolumnModel.getColumn(1).setPreferredWidth(85);

        table.addMouseMotionListener(
          new MouseMotionAdapter(){
             // Mirrors mouseClicked, showing a hand only where a click does something. setCursor
             // here resolves to the enclosing panel, not the table.
             public void mouseMoved(MouseEvent me){
                int x = me.getX(); int y = me.getY();
                int totalRows = rowCount();
                int rowAt = rowAt(x, y);
                int columnAt = columnAt(x, y);
                // Columns 0, 4 and 5 are clickable only in rows whose first column lacks the
                // decoded prefix.
                if((columnAt == 0) || (columnAt == 4) || (columnAt == 5)){
                    String firstColumn = valueAt(rowAt, 0);
                    if(firstColumn.startsWith( StringDecoder.decode(167272)))
                        setCursor(Cursor.getDefaultCursor());
                    else setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }else if((columnAt == 7) || (columnAt == 11)){
                   // Columns 7 and 11 show a hand in every row, including tinted ones.
                   setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
                }else setCursor(Cursor.getDefaultCursor());
              }
          });
          table.addMouseListener(
            new MouseAdapter(){
              // Dispatches a click by column. Columns 7 and 11 query server fields, column 0 opens
              // details, and columns 4 and 5 run a database update. Each path first reads the
              // cells it needs from the clicked view row.
              public void mouseClicked(MouseEvent me){
                int x = me.getX(); int y = me.getY();
                int totalRows = rowCount();
                int rowAt = rowAt(x, y);
                int columnAt = columnAt(x, y);
                String firstColumn = "";
                String custId = "";

                if((columnAt == 7) || (columnAt == 11)){
                    firstColumn = valueAt(rowAt, 0);
                    String asmId = valueAt(rowAt, 1);
                    // index tells whether the first column contains the decoded substring. If it
                    // does not, the query uses column 1's value as the id with decode(4890). If it
                    // does, the query uses the report owner's id with decode(8813).
                    int index = firstColumn.indexOf( StringDecoder.decode(9782) );
                    if(columnAt == 7){
                        custId = valueAt(rowAt, 7);
                        // A cell equal to this decoded value shows an information message and
                        // sends no query.
                        if(custId.equals( StringDecoder.decode(-8878))){
                           JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(168494), StringDecoder.decode(-30872), JOptionPane.INFORMATION_MESSAGE);
                           return;
                        }
                        if(index<0) SDataStore.parentFrame.queryServerFields(firstColumn, asmId, custId, StringDecoder.decode(11058), StringDecoder.decode(4890));
                        else{
                           if(reportType.equalsIgnoreCase(StringDecoder.decode(26882))) SDataStore.parentFrame.queryServerFields(firstColumn, SDataStore.loginId, custId, StringDecoder.decode(11058), StringDecoder.decode(8813));
                           else SDataStore.parentFrame.queryServerFields(firstColumn, userId, custId, StringDecoder.decode(11058), StringDecoder.decode(8813));
                        }
                    }else if(columnAt == 11){
                         // This is the same flow as column 7, with decode(12769) passed in place
                         // of decode(11058).
                         custId = valueAt(rowAt, 11);
                        if(custId.equals( StringDecoder.decode(-8878))){
                           JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(168494), StringDecoder.decode(-30872), JOptionPane.INFORMATION_MESSAGE);
                           return;
                        }
                        if(index<0) SDataStore.parentFrame.queryServerFields(firstColumn, asmId ,custId, StringDecoder.decode(12769), StringDecoder.decode(4890));
                        else{
                           if(reportType.equalsIgnoreCase( StringDecoder.decode(26882))) SDataStore.parentFrame.queryServerFields(firstColumn, SDataStore.loginId, custId, StringDecoder.decode(12769), StringDecoder.decode(8813));
                           else SDataStore.parentFrame.queryServerFields(firstColumn, userId, custId, StringDecoder.decode(12769), StringDecoder.decode(8813));
                        }
                    }
                }
                // Only ordinary rows open details. Column 0 and column 1 are passed on, and the
                // check below on column 2 sets the expand flag.
                if(columnAt == 0){
                    firstColumn = valueAt(rowAt, 0);
                    if(!firstColumn.startsWith( StringDecoder.decode(167272))){
                        String countryCode  = valueAt(rowAt, 2);
                        String atpCode = valueAt(rowAt, 1);
                        boolean expand = true;
                        // expand is false only when column 2 equals decode(30), ignoring case.
                        if(countryCode.equalsIgnoreCase( StringDecoder.decode(30)  ))
                            expand = false;
                        else expand = true;
                        SDataStore.parentFrame.openDetails(firstColumn, atpCode, expand, StringDecoder.decode(166528));
                    }
                }
                // Column 0 is passed as the code and column 1 as the region. Tinted rows are
                // ignored for both column 4 and column 5.
                if((columnAt == 4) || (columnAt == 5)){
                    String atpCode = "";
                    String asmId = valueAt(rowAt, 0);
                    String region2 = valueAt(rowAt, 1);
                    if(columnAt == 4){
                       String lmmAcc = valueAt(rowAt, 4);

                       if(!asmId.startsWith(StringDecoder.decode(167272))){
                           // A column 4 value equal to decode(30), ignoring case, shows a message
                           // instead of running the update.
                           if(lmmAcc.equalsIgnoreCase( StringDecoder.decode(30) ) ){
                              JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(170524), StringDecoder.decode(-30872), JOptionPane.INFORMATION_MESSAGE);
                              return;
                           }
                           atpCode = valueAt(rowAt, 0);
                           // A column 4 click passes decode(32) as the last argument, while a
                           // column 5 click passes decode(8813).
                           SDataStore.parentFrame.executeDbUpdate(atpCode, region2, StringDecoder.decode(32));
                       }
                    }else if(columnAt == 5){
                       String asmAcc = valueAt(rowAt, 5);
                       if(!asmId.startsWith( StringDecoder.decode(167272))){
                          // The same guard applies to column 5, with a different message.
                          if(asmAcc.equalsIgnoreCase( StringDecoder.decode(30) ) ){
                             JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(170564), StringDecoder.decode(-30872), JOptionPane.INFORMATION_MESSAGE);
                             return;
                          }
                          atpCode = valueAt(rowAt, 0);
                          SDataStore.parentFrame.executeDbUpdate(atpCode, region2, StringDecoder.decode(8813));
                       }
                    }
                }
              }
            }
          );
    }
    /**
     * This and the helpers below read the view through the sorter and pair the mouse point with
     * the table's own methods.
     */
    private int rowCount(){
        return table.getRowCount();
    }
    private int rowAt(int x, int y){
        return table.rowAtPoint(new Point(x, y) );
    }
    private int columnAt(int x, int y){
        return table.columnAtPoint(new Point(x, y));
    }
    /**
     * The parameters are a row and a column, in that order. The cast relies on the model storing
     * only Strings.
     */
    private String valueAt(int x, int y){
        return (String) table.getValueAt(x, y);
    }
    /**
     * Groups columns 4 and 5, 6 to 9, and 10 to 13 under three header labels. Columns 0 to 3 stay
     * ungrouped. The cast depends on the createDefaultTableHeader override in buildTable.
     */
    private void createColumnGroups(JTable t) {
        TableColumnModel cm = t.getColumnModel();

        ColumnGroup g_Trades = new ColumnGroup( StringDecoder.decode(170170) );
        g_Trades.addChild(cm.getColumn(4));

        g_Trades.addChild(cm.getColumn(5));
        // The renderer installed here aligns left, but prepareRenderer runs afterwards and
        // right-aligns these columns again.
        leftAlignColumn(cm.getColumn(4));
        leftAlignColumn(cm.getColumn(5));

        ColumnGroup g_CMActivity = new ColumnGroup( StringDecoder.decode(168154) );
        g_CMActivity.addChild(cm.getColumn(6));
        g_CMActivity.addChild(cm.getColumn(7));
        g_CMActivity.addChild(cm.getColumn(8));
        g_CMActivity.addChild(cm.getColumn(9));
        leftAlignColumn(cm.getColumn(6));
        leftAlignColumn(cm.getColumn(7));
        leftAlignColumn(cm.getColumn(8));
        leftAlignColumn(cm.getColumn(9));

        ColumnGroup g_DERActivity = new ColumnGroup( StringDecoder.decode(168200) );
        g_DERActivity.addChild(cm.getColumn(10));
        g_DERActivity.addChild(cm.getColumn(11));
        g_DERActivity.addChild(cm.getColumn(12));
        g_DERActivity.addChild(cm.getColumn(13));
        leftAlignColumn(cm.getColumn(10));
        leftAlignColumn(cm.getColumn(11));
        leftAlignColumn(cm.getColumn(12));
        leftAlignColumn(cm.getColumn(13));

        GroupableTableHeader header = (GroupableTableHeader)t.getTableHeader();
        header.addColumnGroup(g_Trades);
        header.addColumnGroup(g_CMActivity);
        header.addColumnGroup(g_DERActivity);
    }
    /**
     * Installs a fresh renderer on each call, replacing any renderer already set on the column.
     */
    private void leftAlignColumn(TableColumn tc) {
        tc.setCellRenderer(new DefaultTableCellRenderer()  {
          public Component getTableCellRendererComponent(JTable table, Object value,  boolean isSelected,  boolean hasFocus,int row, int column)  {
            Component c=super.getTableCellRendererComponent(table,value,isSelected,hasFocus,row,column);
            ((JLabel)c).setHorizontalAlignment(SwingConstants.LEFT);
            return c;
          }
        });
    }
    /**
     * Installs the header area at the top, the table in a scroll pane, and the footer text. The
     * layout is built once by the constructor, and again by reload whenever it leaves the message
     * view.
     */
    private void buildLayout(){
        setLayout(new BorderLayout());
        // createTopPanel must run before the next line, because it assigns the topPanel field that
        // the next line adds.
        add(createTopPanel(), StringDecoder.decode(9517));
        add(topPanel, StringDecoder.decode(9517));
        // buildTable relies on rows having been filled by the reload that preceded this call.
        buildTable();
        scrollPane = new JScrollPane(table);
        add(scrollPane, StringDecoder.decode(9523));
        JPanel list = new JPanel();
        list.setLayout(new FlowLayout(FlowLayout.LEFT));
        // Builds one HTML label from decoded pieces and a literal line that uses BR breaks.
        StringBuffer sb1 = new StringBuffer();
        sb1.append(StringDecoder.decode(9788));
        sb1.append(StringDecoder.decode(169717));
        sb1.append(StringDecoder.decode(169742));
        sb1.append(StringDecoder.decode(169865));
        sb1.append(StringDecoder.decode(169990));
        sb1.append("Turnover figures shown denote today’s turnover figures achieved by the Sales person and the sales hierarchy mapped under him.<BR>");
        sb1.append(StringDecoder.decode(170103));
        sb1.append(StringDecoder.decode(-5815));
        list.add(new JLabel(sb1.toString()));
        add(list, StringDecoder.decode(5028));
        // Lays out the newly added children so the rebuilt panel shows without waiting for a later
        // layout pass.
        validate();
    }
    /**
     * Only the first call adds an action listener to the check box. That listener reloads the
     * report with the stored type and user.
     */
    private JPanel createTopPanel() {
        // This local panel shadows the field. The field panel holds the info label and the check
        // box row, and the local panel wraps it with a separator below.
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        JPanel sortPanel = new JPanel();
        sortPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 15, 10));

       sortPanel.add(detailCheckBox);
       this.topPanel = new JPanel();
       this.topPanel.setLayout(new BorderLayout());
       infoLabel = new JLabel( "<HTML><BODY><B>Sales Administration dashboard provides a summary view of today’s turnover in cash and derivatives segment. A manager can view the <BR>details of the turnover figures achieved by the sales people mapped under him.</B></BODY></HTML>");
       this.topPanel.add(infoLabel, StringDecoder.decode(9517));
       this.topPanel.add(sortPanel, StringDecoder.decode(21598));
       topPanel.add(this.topPanel, StringDecoder.decode(9517));
       topPanel.add(new JSeparator(), StringDecoder.decode(9523));
       if(detailCheckBox.getActionListeners().length == 0)
       detailCheckBox.addActionListener(
        new ActionListener(){
          public void actionPerformed(ActionEvent event) {
              reload(reportType, userId);
          }
        }
       );
      return topPanel;
    }
    /**
     * Replaces the whole panel content with a single label. table and model stay referenced, so
     * reload can still feed them, and buildLayout is what brings the table back.
     */
    public void showMessagePanel() {
        removeAll();
        setLayout(new BorderLayout());
        infoLabel = new JLabel( StringDecoder.decode(167225));
        topPanel = new JPanel();
        topPanel.add(infoLabel);
        add(topPanel, StringDecoder.decode(9517));
        revalidate();
        repaint();
    }
    /**
     * Read-only model with fourteen columns plus one extra totals row. Every cell holds a String,
     * apart from cells left null in the totals row.
     */
    class TableModel extends AbstractTableModel{
      Object[][] data = null;
      String[] columnNames = null;
      TableModel() {
          // Several names repeat: 4, 6 and 10 match, as do 5, 7 and 11, 8 and 12, and 9 and 13.
          // Only the header groups tell these columns apart.
          columnNames = new String[]{StringDecoder.decode(170226), StringDecoder.decode(170284), StringDecoder.decode(170334), StringDecoder.decode(170397), StringDecoder.decode(168134), StringDecoder.decode(168146), StringDecoder.decode(168134), StringDecoder.decode(168146), StringDecoder.decode(170143), StringDecoder.decode(170159), StringDecoder.decode(168134), StringDecoder.decode(168146), StringDecoder.decode(170143), StringDecoder.decode(170159)};
          // one extra row at the end holds the column totals
          data = new Object[rows.size()+1][columnNames.length];
          // y counts filled table rows. It is separate from the line index x because one line can
          // fill more than one row.
          int y = 0;
          long matCnt = 0;
          long futCnt = 0;
          long optCnt = 0;
          long cwCnt = 0;
          double msHotnessFactor = 0;
          double currentHotnessFactor = 0;
          long googCIC = 0;
          double hotnessDiff = 0;
          double msHotdiff = 0;
          long cicDiff = 0;
          long grandTotalLeverageMat = 0;
          long grandTotalLeverageFut = 0;
          long grandTotalLvgOpt = 0;
          long grandTotalLvgCW = 0;
          double grandTotalCurHotnessFact = 0;
          double grandTotHotnessFact = 0;
          long grandTotBetaCalls = 0;
          double grandTotMSHotdiff = 0;
          double grandTotHotdiff = 0;
          long grandTotCICdiff = 0;
          String str1 = "";
          String str2 = "";
          String accountNo, countryCode;
          long matVar, futVar, optVar, softwareC, upSideB, lmmAcc;
          double cwVar, compVar, tradingCDiff, cicDiffVar;

        // Each line is split on decode(4400). Field order is account, country, then twelve values,
        // and the assignment below places them in a different column order.
        for (int x =0; x < rows.size(); x++){
             StringTokenizer st = new StringTokenizer( (String)rows.elementAt(x), StringDecoder.decode(4400) );
              // Each pass consumes up to fourteen fields and fills one table row.
              while (st.hasMoreTokens()) {
                      accountNo =  st.nextToken();
                      try{
                        // A missing field makes nextToken throw, which is caught here. A line with
                        // only one field gives an empty country and zero for every number.
                        countryCode = st.nextToken();
                      }catch (Exception ex){
                        countryCode = "";
                      }

                      try{
                         // Fields are trimmed before parsing, so " 7 " becomes 7. Long.parseLong
                         // rejects "12.5", which falls back to 0.
                         matVar  = Long.parseLong(st.nextToken().trim());
                      }catch(Exception nfe){
                         matVar = 0;
                      }
                      try{
                         futVar  = Long.parseLong(st.nextToken().trim());
                      }catch(Exception nfe){
                         futVar = 0;
                      }
                      try{
                         optVar  = Long.parseLong(st.nextToken().trim());
                      }catch(Exception nfe){
                         optVar = 0;
                      }
                      try{
                         cwVar  = Double.parseDouble(st.nextToken().trim());
                      }catch(Exception nfe){
                         cwVar = 0;
                      }
                      try{
                         compVar  = Double.parseDouble(st.nextToken().trim());
                      }catch(Exception nfe){
                         compVar = 0;
                      }
                        try{
                           softwareC  = Long.parseLong(st.nextToken().trim());
                        }catch(Exception nfe){
                           softwareC = 0;
                        }
                        try{
                           // Column 9 is formatted straight into the table and never totaled. An
                           // unparsable value becomes decode(30) instead of a number.
                           data[y][9] = priceFormat.format( Double.parseDouble(st.nextToken().trim()));
                        }catch(Exception nfe){
                           data[y][9] = StringDecoder.decode(30);
                        }

                        try{
                           tradingCDiff  = Double.parseDouble(st.nextToken().trim());
                        }catch(Exception nfe){
                           tradingCDiff = 0;
                        }
                        try{
                           cicDiffVar  = Double.parseDouble(st.nextToken().trim());
                        }catch(Exception nfe){
                           cicDiffVar = 0;
                        }
                        try{
                           upSideB  = Long.parseLong(st.nextToken().trim());
                        }catch(Exception nfe){
                           upSideB = 0;
                        }
                        try{
                            data[y][13] = priceFormat.format( Double.parseDouble(st.nextToken().trim()));
                        }catch(Exception nfe){
                           data[y][13] = StringDecoder.decode(30);
                        }
                        try{
                           lmmAcc  = Long.parseLong(st.nextToken().trim());
                        }catch(Exception nfe){
                           lmmAcc = 0;
                        }
                        // Country goes into column 0 and account into column 1. The last field,
                        // lmmAcc, goes into column 4 and optVar into column 5. cwVar and compVar
                        // are swapped into columns 7 and 6, and cicDiffVar and tradingCDiff into
                        // columns 10 and 11.
                        data[y][0] = countryCode; data[y][1] = accountNo; data[y][2] = String.valueOf(matVar);  data[y][3] = String.valueOf(futVar); data[y][5] = String.valueOf(optVar); data[y][4] = String.valueOf(lmmAcc); data[y][6] = percentFormat.format(compVar); data[y][7] = percentFormat.format(cwVar); data[y][8] = String.valueOf(softwareC);  data[y][10] = percentFormat.format(cicDiffVar); data[y][11] = percentFormat.format(tradingCDiff); data[y][12] = String.valueOf(upSideB);
                        // Running totals per column. For example, two lines with matVar 3 and 5
                        // give 8 in column 2 of the totals row. Columns 9 and 13 are not summed.
                        grandTotalLeverageMat += matVar; grandTotalLeverageFut += futVar; grandTotalLvgOpt += optVar; grandTotalLvgCW += lmmAcc;
                        grandTotalCurHotnessFact += compVar; grandTotHotnessFact += cwVar; grandTotBetaCalls += softwareC;
                        grandTotMSHotdiff += cicDiffVar; grandTotHotdiff += tradingCDiff; grandTotCICdiff += upSideB;
                        y++;
              }
            }
            // The index rows.size() equals data.length - 1, the extra last row. Columns 1, 9 and
            // 13 of this row stay null.
            data[rows.size()][0] = StringDecoder.decode(167036);
            data[data.length - 1][2] = String.valueOf(grandTotalLeverageMat);
            data[data.length - 1][3] = String.valueOf(grandTotalLeverageFut);
            data[data.length - 1][5] = String.valueOf(grandTotalLvgOpt);
            data[data.length - 1][4] = String.valueOf(grandTotalLvgCW);
            // Summed doubles use the same percentFormat as the per-row cells, so the totals match
            // their formatting.
            data[data.length - 1][6] = percentFormat.format(grandTotalCurHotnessFact);
            data[data.length - 1][7] = percentFormat.format(grandTotHotnessFact);
            data[data.length - 1][8] = String.valueOf(grandTotBetaCalls);
            data[data.length - 1][10] = percentFormat.format(grandTotMSHotdiff);
            data[data.length - 1][11] = percentFormat.format(grandTotHotdiff);
            data[data.length - 1][12] = String.valueOf(grandTotCICdiff);
           fireTableDataChanged();
        }
        public int getColumnCount() {
            return columnNames.length;
        }
        public int getRowCount() {
            return data.length;
        }
        public Object getValueAt(int row, int col) {
            return data[row][col];
        }
        public String getColumnName(int column) {
            return columnNames[column];
        }
        /**
         * The class is taken from row 0's value, which is a String for every cell the parse loop
         * fills.
         */
        public Class getColumnClass(int column) {
            if((data == null) || (data.length <=0)) return String.class;
            return getValueAt(0, column).getClass();
        }
        /**
         * Cells are never editable. Clicks drive the listener actions instead of editing.
         */
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        /**
         * Rebuilds data wholesale with the same parsing and totals as the constructor. reload
         * calls it after each fetch, then fires a change event and revalidates.
         */
        private void loadData(Vector rowsData){
          // one extra row at the end holds the column totals
          data = new Object[rowsData.size()+1][columnNames.length];
          int y = 0;
          long matCnt = 0;
          long futCnt = 0;
          long optCnt = 0;
          long cwCnt = 0;
          double msHotnessFactor = 0;
          double currentHotnessFactor = 0;
          long googCIC = 0;
          double hotnessDiff = 0;
          double msHotdiff = 0;
          long cicDiff = 0;
          long grandTotalLeverageMat = 0;
          long grandTotalLeverageFut = 0;
          long grandTotalLvgOpt = 0;
          long grandTotalLvgCW = 0;
          double grandTotalCurHotnessFact = 0;
          double grandTotHotnessFact = 0;
          long grandTotBetaCalls = 0;
          double grandTotMSHotdiff = 0;
          double grandTotHotdiff = 0;
          long grandTotCICdiff = 0;
          String str1 = "";
          String str2 = "";
          String accountNo, countryCode;
          long matVar, futVar, optVar, softwareC, upSideB, lmmAcc;
          double cwVar, compVar, tradingCDiff, cicDiffVar;

        for (int x =0; x < rows.size(); x++){
             StringTokenizer st = new StringTokenizer((String)rows.elementAt(x), StringDecoder.decode(4400));

              while (st.hasMoreTokens()) {
                      accountNo =  st.nextToken();
                      try{
                        countryCode = st.nextToken();
                      }catch (Exception ex){
                        countryCode = "";
                      }

                      try{
                         matVar  = Long.parseLong(st.nextToken().trim());
                      }catch(Exception nfe){
                         matVar = 0;
                      }
                      try{
                         futVar  = Long.parseLong(st.nextToken().trim());
                      }catch(Exception nfe){
                         futVar = 0;
                      }
                      try{
                         optVar  = Long.parseLong(st.nextToken().trim());
                      }catch(Exception nfe){
                         optVar = 0;
                      }
                      try{
                         cwVar  = Double.parseDouble(st.nextToken().trim());
                      }catch(Exception nfe){
                         cwVar = 0;
                      }
                      try{
                         compVar  = Double.parseDouble(st.nextToken().trim());
                      }catch(Exception nfe){
                         compVar = 0;
                      }
                        try{
                           softwareC  = Long.parseLong(st.nextToken().trim());
                        }catch(Exception nfe){
                           softwareC = 0;
                        }
                        try{
                           data[y][9] = priceFormat.format( Double.parseDouble(st.nextToken().trim()));
                        }catch(Exception nfe){
                           data[y][9] = StringDecoder.decode(30);
                        }

                        try{
                           tradingCDiff  = Double.parseDouble(st.nextToken().trim());
                        }catch(Exception nfe){
                           tradingCDiff = 0;
                        }
                        try{
                           cicDiffVar  = Double.parseDouble(st.nextToken().trim());
                        }catch(Exception nfe){
                           cicDiffVar = 0;
                        }
                        try{
                           upSideB  = Long.parseLong(st.nextToken().trim());
                        }catch(Exception nfe){
                           upSideB = 0;
                        }
                        try{
                            data[y][13] = priceFormat.format( Double.parseDouble(st.nextToken().trim()));
                        }catch(Exception nfe){
                           data[y][13] = StringDecoder.decode(30);
                        }
                        try{
                           lmmAcc  = Long.parseLong(st.nextToken().trim());
                        }catch(Exception nfe){
                           lmmAcc = 0;
                        }
                        // The column mapping here is the same as in the constructor. Any change to
                        // the field order must be made in both places.
                        data[y][0] = countryCode; data[y][1] = accountNo; data[y][2] = String.valueOf(matVar);  data[y][3] = String.valueOf(futVar); data[y][5] = String.valueOf(optVar); data[y][4] = String.valueOf(lmmAcc); data[y][6] = percentFormat.format(compVar); data[y][7] = percentFormat.format(cwVar); data[y][8] = String.valueOf(softwareC);  data[y][10] = percentFormat.format(cicDiffVar); data[y][11] = percentFormat.format(tradingCDiff); data[y][12] = String.valueOf(upSideB);
                        grandTotalLeverageMat += matVar; grandTotalLeverageFut += futVar; grandTotalLvgOpt += optVar; grandTotalLvgCW += lmmAcc;
                        grandTotalCurHotnessFact += compVar; grandTotHotnessFact += cwVar; grandTotBetaCalls += softwareC;
                        grandTotMSHotdiff += cicDiffVar; grandTotHotdiff += tradingCDiff; grandTotCICdiff += upSideB;
                        y++;
              }
            }
            // Again, the totals label goes into the final row and columns 1, 9 and 13 stay null.
            data[rows.size()][0] = StringDecoder.decode(167036);
            data[data.length - 1][2] = String.valueOf(grandTotalLeverageMat);
            data[data.length - 1][3] = String.valueOf(grandTotalLeverageFut);
            data[data.length - 1][5] = String.valueOf(grandTotalLvgOpt);
            data[data.length - 1][4] = String.valueOf(grandTotalLvgCW);
            data[data.length - 1][6] = percentFormat.format(grandTotalCurHotnessFact);
            data[data.length - 1][7] = percentFormat.format(grandTotHotnessFact);
            data[data.length - 1][8] = String.valueOf(grandTotBetaCalls);
            data[data.length - 1][10] = percentFormat.format(grandTotMSHotdiff);
            data[data.length - 1][11] = percentFormat.format(grandTotHotdiff);
            data[data.length - 1][12] = String.valueOf(grandTotCICdiff);
            fireTableDataChanged();
        }
    }
}
