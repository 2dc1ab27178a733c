/*
 * Swing panel that asks the server, through conInteractive, for a list of pending requests and
 * shows them in a ten-column read-only table whose right-hand cells act as buttons. reload queues
 * loadPending and updateLayout on the event thread. loadPending stores the raw reply lines in
 * pendingRows and sets fallbackMode; updateLayout then either rebuilds the table through
 * buildTable, whose TableModel.loadData parses the lines and fills the two flag lists, or shows a
 * fixed message. Clicks confirm with the user, send a command built from the clicked row and the
 * session token, then reload; other clicks open a log tab or pass the request id to the two
 * sibling panels given to the constructor.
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
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Owns one JTable that is discarded and rebuilt on every reload; the panel itself listens to its
 * refresh button.
 */
public class DisplayCapitalSquareOff extends JPanel implements ActionListener {

    /**
     * Created once in the constructor and reused across rebuilds; its data array stays null until
     * loadData runs, so it is only attached to a table after that.
     */
    private TableModel tableModel;
    private JTable table;
    private boolean built = false;
    /**
     * Set by loadPending: true when the server reply begins with either of the two checked
     * prefixes, which makes updateLayout show messagePanel instead of the table.
     */
    private boolean fallbackMode = false;
    private JTabbedPane tabs;
    private JPanel messagePanel=new JPanel ();
    private JPanel buttonPanel;
    /**
     * Sibling panels opened from clicks on columns 5 and 3; their fields are cleared and they load
     * the clicked request before their tab is selected.
     */
    DisplayCapitalOpenPositionSqrOff openPositionPanel;
    DisplayCapOutstandingSqrOff outstandingPanel;
    /**
     * actionCode, selectedId, selectedName, actionType and secondaryType are written by the click
     * handler just before they are joined into a command, so they only hold the values of the most
     * recent click.
     */
    private  String            actionCode;
    private  String            selectedId;
    private  String            selectedName;
     /**
      * Copied from SDataStore.sessionToken when the panel is constructed; a later change to that
      * static field is not seen by commands this panel sends.
      */
     private String             token = SDataStore.sessionToken;
    private String actionType="";
    /**
     * Request ids collected by loadData from every row: blockingErrors when column 2 matches the
     * flagged value, pendingErrors when column 4 does. Because they span all rows, one flagged row
     * stops the column 7 and column 8 actions on any row.
     */
    ArrayList blockingErrors=new ArrayList();
    ArrayList pendingErrors=new ArrayList();
    private String secondaryType="";

    JButton refreshButton=new JButton(StringDecoder.decode(12061));



    /**
     * One raw record string per element, replaced with a fresh Vector on every loadPending, so a
     * failed fetch leaves it empty.
     */
    private Vector pendingRows;


    public DisplayCapitalSquareOff(JTabbedPane tabs ,DisplayCapitalOpenPositionSqrOff openPositionPanel,DisplayCapOutstandingSqrOff outstandingPanel) {
        this.tabs = tabs;
        tableModel = new  TableModel();
        this.openPositionPanel=openPositionPanel;
        this.outstandingPanel=outstandingPanel;
        buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 5));
        buttonPanel.add(refreshButton);

        refreshButton.addActionListener(this);
        this.setLayout(new BorderLayout());

        add(buttonPanel, StringDecoder.decode(9517));
            // messagePanel gets its label only here; updateLayout just re-adds the panel, so the
            // label survives every rebuild.
            messagePanel.add(new JLabel(StringDecoder.decode(-7387)));
            // The first fetch is only queued, so it runs on the event thread after construction
            // returns; until then the panel shows just the refresh button.
            reload();


        }


    private void updateLayout() {

        if(!fallbackMode) {
            // removeAll drops the previous table or message together with its listeners, so the
            // button panel must be added back before either view is built; revalidate then lays
            // out the new children.
            removeAll();
            add(buttonPanel, StringDecoder.decode(9517));
            buildTable();

        }else {
            removeAll();
            add(buttonPanel, StringDecoder.decode(9517));
            showResultPanel();


        }

        revalidate();
    }



    private void showResultPanel() {
        add(messagePanel, StringDecoder.decode(9523));
    }

    /**
     * Both steps are queued together on the Swing event thread, so the server call and the rebuild
     * run there in order. A call made from the event thread is still deferred until the current
     * event finishes, which lets click handlers call it before they return.
     */
    public void reload() {
        SwingUtilities.invokeLater(new Runnable(){

                    @Override
                    public void run() {
                        loadPending();
                        updateLayout();

                    }

                });


    }
    @Override
    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == refreshButton){
            reload();

        }

    }



    /**
     * Sends the list command and sorts the reply into three outcomes. Example: a reply with the
     * error prefix shows the text after its first field separator in an error dialog, or the whole
     * reply when no separator is present, because indexOf gives -1 and substring then starts at 0.
     */
    private void  loadPending () {

            pendingRows = new Vector();

            String items="";
            String result = conInteractive.sendCommand(StringDecoder.decode(-6980));

            if (result.startsWith(StringDecoder.decode(11074))) {
                fallbackMode = true;
            } else if (result.startsWith(StringDecoder.decode(7322))) {
                JOptionPane.showMessageDialog(this,result.substring(result.indexOf(StringDecoder.decode(4400)) + 1),StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);

                fallbackMode = true;

            }else {
                // Each token between line separators becomes one pending row; StringTokenizer
                // skips empty tokens, so consecutive separators add no blank rows.
                StringTokenizer lineTokens = new StringTokenizer(result, StringDecoder.decode(4402));
                while (lineTokens.hasMoreTokens()) {
                    pendingRows.add(lineTokens.nextToken());

                }
                fallbackMode = false;
            }
        }




    /**
     * Builds a new JTable around the shared model on each call; loadData must run first because
     * getRowCount reads the data array.
     */
    private void buildTable(){

            built = true;
            tableModel.loadData();
        table = new JTable() {
            @Override
            protected JTableHeader createDefaultTableHeader() {
                // The grouped header is created inside the JTable constructor, which is what lets
                // groupHeaders cast getTableHeader to GroupableTableHeader later.
                return new GroupableTableHeader(columnModel);
            }


                @Override
                public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
                    // Runs after the column's own renderer, so it overrides colors set there.
                    // Columns 3 and 5 to 9 are drawn as raised grey buttons with the font one
                    // point smaller, for example 12 becomes 11; it does not keep shrinking because
                    // the default renderer resets the font to the table's on each call. Other
                    // cells turn green only on the selected row.
                    Component c = super.prepareRenderer(renderer,row, column);

                    JComponent jc = (JComponent)c;
                    jc.setToolTipText(cellText(row, column));
                    if (column == 3 || column == 5 || column==6 || column==7 || column==8 || column==9) {
                        jc.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,new Color(255, 255, 255),new Color(142, 142, 142),new Color(142, 142, 142),new Color(206, 207, 206)));
                        c.setBackground(new Color(206,207,206));
                        c.setForeground(Color.black);
                        Font font = c.getFont();
                        int fontSize = font.getSize()-1;
                        c.setFont(new Font(font.getFamily(), font.getStyle(), fontSize));

                    }else if(table.getSelectedRow() == row) {
                        c.setBackground(Color.green);

                    }else {
                        c.setBackground(Color.white);
                    }

                    return c;

                }

        };
            // setModel creates the ten columns from the model, since JTable builds columns from
            // its model by default; groupHeaders and the width settings below index those columns
            // and must come after it.
            table.setModel(tableModel);



        //Lets group the cells at the header
        groupHeaders(table);


            table.getTableHeader().setReorderingAllowed(false);
            TableColumnModel tcm = table.getColumnModel();
            // Only columns 0 to 6 get preferred widths; columns 7 to 9 keep the default width.
            tcm.getColumn( 0).setPreferredWidth(25);
            tcm.getColumn( 1).setPreferredWidth(15);
            tcm.getColumn( 2).setPreferredWidth(70);
            tcm.getColumn( 3).setPreferredWidth(50);
            tcm.getColumn( 4).setPreferredWidth(50);
            tcm.getColumn( 5).setPreferredWidth(35);
            tcm.getColumn( 6).setPreferredWidth(70);
            table.addMouseListener(new MouseAdapter() {

                    @Override
                    public void mouseClicked(MouseEvent e) {
                    // Dispatches on the text of the clicked cell, comparing it with the constants
                    // loadData writes into columns 6, 9, 7 and 8; columns 3 and 5 are recognised
                    // by index instead.
                    int x = e.getX();
                    int y = e.getY();
                    //The col & row at which the mouse was clicked
                    int clickCol = columnAt(x, y);
                    int clickRow = rowAt(x, y);

                    String value = cellText(clickRow, clickCol);
                    // Column 0 of the clicked row, used below only for the log tab.
                    String requestId= (String)table.getValueAt(clickRow,0);

                    // Column 6: asks the server for two integer figures for the request, returned
                    // as two fields split at the field separator; a non-numeric field makes
                    // parseInt throw NumberFormatException.
                    if(value.equals(StringDecoder.decode(-6974))) {
                        selectedId= cellText(clickRow,0);
                        String result = conInteractive.sendCommand(StringDecoder.decode(-6963)
                                + selectedId);
                        if (result.startsWith(StringDecoder.decode(7322))) {

                            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-10585), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                        }else {
                            StringTokenizer  lineTokens = new StringTokenizer(result, StringDecoder.decode(4400));
                            int outstanding=Integer.parseInt(lineTokens.nextToken());
                            int utilisedMargin=Integer.parseInt(lineTokens.nextToken());

                            JOptionPane.showMessageDialog(SDataStore.mainFrame,StringDecoder.decode(-6956)
                                    + selectedId
                                    + StringDecoder.decode(-6931)
                                    + outstanding
                                    + StringDecoder.decode(-6870)
                                    + utilisedMargin
                                    + StringDecoder.decode(-6811));

                        }
                    }
                    if (value.equals(StringDecoder.decode(-6785))) {
if((cellText(0,7))!=null){
                        // Only one tab with this title is kept: an existing one is removed and a
                        // new one for the clicked request is added at the end, then selected by
                        // looking up the title again because its index changed.
                        if(tabs.indexOfTab(StringDecoder.decode(-6776))==-1){
                            tabs.addTab(StringDecoder.decode(-6776),new DisplayCapitalSqrOffViewLog(requestId));

                        }else{
                            tabs.remove(tabs.indexOfTab(StringDecoder.decode(-6776)));
                            tabs.addTab(StringDecoder.decode(-6776),new DisplayCapitalSqrOffViewLog(requestId));

                        }
                        tabs.setSelectedIndex(tabs.indexOfTab(StringDecoder.decode(-6776)));


               }

                    }
                    // Column 7, matched ignoring case: the row's type in column 2 picks the
                    // confirmation wording and the command suffix. Any recorded flag returns
                    // before a dialog, naming the first flagged id, and a type matching none of
                    // the three leaves the click without effect.
                    if (value.equalsIgnoreCase(StringDecoder.decode(-6767))) {

                        actionType=cellText(clickRow,2);
                        selectedId = cellText(clickRow, 0);
                        selectedName=cellText(clickRow,1);
                        actionCode=StringDecoder.decode(4849);

                        if (blockingErrors.size() > 0) {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-6749)+ blockingErrors.get(0) +StringDecoder.decode(-6710));
                            return;

                        }else if (pendingErrors.size() > 0) {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame,StringDecoder.decode(-6684)+pendingErrors.get(0)+StringDecoder.decode(-6710));
                            return;

                        }else{
                            if (actionType.equalsIgnoreCase(StringDecoder.decode(-6639))) {
                                int response =  JOptionPane.showConfirmDialog(SDataStore.mainFrame, StringDecoder.decode(-6627) + selectedId + StringDecoder.decode(-6583), StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

                                // Cancel or closing the dialog sends nothing.
                                if(response == JOptionPane.OK_OPTION){

                                    try {

                                        // Shown only after the OK confirmation; the isConfirmed
                                        // check right after setVisible relies on the dialog
                                        // blocking until it is closed.
                                        PasswordConfirmationDialog passwordDialog = new PasswordConfirmationDialog(StringDecoder.decode(-6578));

                                        passwordDialog.pack();
                                        passwordDialog.setLocationRelativeTo(SDataStore.mainFrame);
                                        passwordDialog.setVisible(true);


                                        // Declining the password ends the handler without sending
                                        // anything or reloading.
                                        if (!passwordDialog.isConfirmed()) {

                                            return;
                                        }
                                    } catch (Exception ex) {
                                        SDataStore.logger.log(StringDecoder.decode(4404) + ex.toString());
                                    }
                                    // The command is the prefix followed by id, session token,
                                    // action code and name joined by the field separator, then a
                                    // suffix this type shares with the same secondary type in the
                                    // column 8 branch.
                                    String result = conInteractive.sendCommand( StringDecoder.decode(-6539)
                                            + selectedId + StringDecoder.decode(4400)
                                            + token + StringDecoder.decode(4400)
                                            + actionCode +StringDecoder.decode(4400)
                                            + selectedName
                                            + StringDecoder.decode(-6532));

                                    // msg2 is the reply after its first field separator; an
                                    // error-prefixed reply shows it as an error, a
                                    // success-prefixed one as a plain message, and any other reply
                                    // shows nothing. The table reloads in all three cases.
                                    String msg2 = result.substring(result.indexOf(StringDecoder.decode(4400)) + 1);
                                    if (result.startsWith(StringDecoder.decode(7322))) {

                                        JOptionPane.showMessageDialog(SDataStore.mainFrame, msg2, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                                    } else if (result.startsWith(StringDecoder.decode(-6529))) {

                                        JOptionPane.showMessageDialog(SDataStore.mainFrame, msg2);
                                    }
                                    reload();
                                }

                            }else if (actionType.equalsIgnoreCase(StringDecoder.decode(-6526))||actionType.equalsIgnoreCase(StringDecoder.decode(-6516))) {

                                // Initialised to -1 but always replaced by one of the two
                                // confirmation dialogs below; the wording differs per type while
                                // the command that follows is the same for both.
                                int response = -1;
                                if (actionType.equalsIgnoreCase(StringDecoder.decode(-6526))) {
                                    response =  JOptionPane.showConfirmDialog(SDataStore.mainFrame, StringDecoder.decode(-6749) + selectedId + StringDecoder.decode(-6508), StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

                                } else{
                                    response =  JOptionPane.showConfirmDialog(SDataStore.mainFrame, StringDecoder.decode(-6749) + selectedId + StringDecoder.decode(-6430), StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

                                }

                                if(response ==JOptionPane.OK_OPTION){



                                    try {

                                        PasswordConfirmationDialog passwordDialog = new PasswordConfirmationDialog(StringDecoder.decode(-6578));

                                        passwordDialog.pack();
                                        passwordDialog.setLocationRelativeTo(SDataStore.mainFrame);
                                        passwordDialog.setVisible(true);


                                        if (!passwordDialog.isConfirmed()) {

                                            return;
                                        }
                                    } catch (Exception ex) {
                                        SDataStore.logger.log(StringDecoder.decode(4404) + ex.toString());
                                    }
                                    // Same command as the first type except for its ending suffix.
                                    String result = conInteractive.sendCommand( StringDecoder.decode(-6539)
                                            + selectedId + StringDecoder.decode(4400)
                                            + token + StringDecoder.decode(4400)
                                            + actionCode +StringDecoder.decode(4400)
                                            + selectedName

                                            + StringDecoder.decode(24492));

                                    String msg2 = result.substring(result.indexOf(StringDecoder.decode(4400)) + 1);
                                    if (result.startsWith(StringDecoder.decode(7322))) {

                                        JOptionPane.showMessageDialog(SDataStore.mainFrame, msg2, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                                    } else if (result.startsWith(StringDecoder.decode(-6529))) {

                                        JOptionPane.showMessageDialog(SDataStore.mainFrame, msg2);
                                    }
                                    reload();

                       }
                   }
               }


                    }
                    // Column 8 uses a different action code from column 7. If column 2 holds
                    // either of two types only an informational message appears; otherwise column
                    // 4 selects the confirmation and command suffix as column 2 does in the column
                    // 7 branch.
                    if (value.equals(StringDecoder.decode(-6362))) {
                        actionType=cellText(clickRow,2);
                        secondaryType=cellText(clickRow,4);
                        selectedId = cellText(clickRow, 0);
                        selectedName=cellText(clickRow,1);

                        actionCode=StringDecoder.decode(4898);

                        // These checks form an else chain instead of returning, with the same
                        // effect: a flag shows a message and nothing is sent.
                        if (blockingErrors.size() > 0) {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-6350));

                        }else if (pendingErrors.size() > 0) {
                            JOptionPane.showMessageDialog(SDataStore.mainFrame,StringDecoder.decode(-6252)+pendingErrors.get(0)+StringDecoder.decode(-6208));

                        }else{
                            if (actionType.equalsIgnoreCase(StringDecoder.decode(-6639))) {
                                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-6183));

                            }else if (actionType.equalsIgnoreCase(StringDecoder.decode(-6516))) {
                                JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(-6183));

                            }else if (secondaryType.equalsIgnoreCase(StringDecoder.decode(-6639))) {
                                int response =  JOptionPane.showConfirmDialog(SDataStore.mainFrame, StringDecoder.decode(-6104) + selectedId + StringDecoder.decode(-6055), StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

                                if(response == JOptionPane.OK_OPTION){



                                    try {

                                        PasswordConfirmationDialog passwordDialog = new PasswordConfirmationDialog(StringDecoder.decode(-6578));

                                        passwordDialog.pack();
                                        passwordDialog.setLocationRelativeTo(SDataStore.mainFrame);
                                        passwordDialog.setVisible(true);


                                        if (!passwordDialog.isConfirmed()) {

                                            return;
                                        }
                                    } catch (Exception ex) {
                                        SDataStore.logger.log(StringDecoder.decode(4404) + ex.toString());
                                    }
                                    String result = conInteractive.sendCommand( StringDecoder.decode(-6539)
                                            + selectedId + StringDecoder.decode(4400)
                                            + token + StringDecoder.decode(4400)
                                            + actionCode +StringDecoder.decode(4400)
                                            + selectedName
                                            + StringDecoder.decode(-6532));

                                    String msg2 = result.substring(result.indexOf(StringDecoder.decode(4400)) + 1);
                                    if (result.startsWith(StringDecoder.decode(7322))) {

                                        JOptionPane.showMessageDialog(SDataStore.mainFrame, msg2, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                                    } else if (result.startsWith(StringDecoder.decode(-6529))) {

                                        JOptionPane.showMessageDialog(SDataStore.mainFrame, msg2);
                                    }
                                    reload();
                                }

                            }else if (secondaryType.equalsIgnoreCase(StringDecoder.decode(-6526))||secondaryType.equalsIgnoreCase(StringDecoder.decode(-6516))) {

                                int response = -1;
                                if (secondaryType.equalsIgnoreCase(StringDecoder.decode(-6526))) {
                                    response =  JOptionPane.showConfirmDialog(SDataStore.mainFrame, StringDecoder.decode(-6051)+ selectedId + StringDecoder.decode(-6007), StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

                                } else{
                                    response =  JOptionPane.showConfirmDialog(SDataStore.mainFrame, StringDecoder.decode(-6051) + selectedId + StringDecoder.decode(-5906), StringDecoder.decode(-7921), JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);

                                }

                                if(response ==JOptionPane.OK_OPTION){



                                    try {

                                        PasswordConfirmationDialog passwordDialog = new PasswordConfirmationDialog(StringDecoder.decode(-6578));

                                        passwordDialog.pack();
                                        passwordDialog.setLocationRelativeTo(SDataStore.mainFrame);
                                        passwordDialog.setVisible(true);


                                        if (!passwordDialog.isConfirmed()) {

                                            return;
                                        }
                                    } catch (Exception ex) {
                                        SDataStore.logger.log(StringDecoder.decode(4404) + ex.toString());
                                    }
                                    String result = conInteractive.sendCommand( StringDecoder.decode(-6539)
                                            + selectedId + StringDecoder.decode(4400)
                                            + token + StringDecoder.decode(4400)
                                            + actionCode +StringDecoder.decode(4400)
                                            + selectedName

                                            + StringDecoder.decode(24492));

                                    String msg2 = result.substring(result.indexOf(StringDecoder.decode(4400)) + 1);
                                    if (result.startsWith(StringDecoder.decode(7322))) {

                                        JOptionPane.showMessageDialog(SDataStore.mainFrame, msg2, StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                                    } else if (result.startsWith(StringDecoder.decode(-6529))) {

                                        JOptionPane.showMessageDialog(SDataStore.mainFrame, msg2);
                                    }
                                    reload();

                                }
                            }
                        }

                    }else if ((clickCol == 3 )){
                        // Column 3: this else belongs to the column 8 test, so it runs for any
                        // clicked value other than the column 8 constant. The outstanding panel's
                        // amount field is cleared before it queries the clicked request, then its
                        // tab is selected by title.
                        String   selectedRequestID = cellText(clickRow,0);
                         outstandingPanel.amountField.setText("");

                        outstandingPanel.query(selectedRequestID);
                        tabs.setSelectedIndex(tabs.indexOfTab(StringDecoder.decode(-8059)));


                    }else if ((clickCol == 5 )){
                        String   selectedRequestID = cellText(clickRow,0);
                        // Column 5: clears the three fields of the open position panel, loads the
                        // clicked request into it and switches to its tab.
                        openPositionPanel.keyField.setText("");
                        openPositionPanel.countField.setText("");
                        openPositionPanel.valueField.setText("");


                        openPositionPanel.loadSession(selectedRequestID);
                        tabs.setSelectedIndex(tabs.indexOfTab(StringDecoder.decode(-8032)));

                    }


                }
            });
            table.addMouseMotionListener(new MouseMotionAdapter() {
                @Override
                public void mouseMoved(MouseEvent e) {
                // Shows a hand cursor over the same columns prepareRenderer draws as buttons, so
                // the pointer matches the clickable look.
                int x = e.getX();
                int y = e.getY();
                Cursor hcur;
                int clickCol = columnAt(x, y);
                int clickRow = rowAt(x, y);
                try {
                    if (clickCol == 3 || clickCol==5 || clickCol==6 || clickCol==7 || clickCol==8 || clickCol==9) {
                        hcur = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);

                        table.setCursor(hcur);
                    }else{
                        hcur = Cursor.getDefaultCursor();
                        table.setCursor(hcur);
                    }
                } catch (Exception e1) {
                    SDataStore.logger.logError(StringDecoder.decode(4404), e1);
                }
                }
            });




        // Goes into the same BorderLayout position showResultPanel uses for the message.
        JScrollPane scrollPane = new  JScrollPane(table );
        scrollPane.setPreferredSize(new Dimension(900, 400));
        add(scrollPane, StringDecoder.decode(9523));

    }

    /**
     * Installs a renderer that centres the text; groupHeaders applies it to columns 7 to 9 only,
     * and prepareRenderer still styles those cells on top.
     */
    private void styleColumn(TableColumn column) {
        column.setCellRenderer(new DefaultTableCellRenderer() {
            @Override
            public  Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int rowIndex, int columnIndex) {
                Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, rowIndex, columnIndex);
                String cellText = cellText(rowIndex, columnIndex);




                ((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
                return c;
            }
        });
    }
    private  int rowAt(int x, int y) {
        // Returns -1 when the point lies below or outside every row, as JTable.rowAtPoint does;
        // columnAtPoint behaves the same for columns.
        return table.rowAtPoint(new Point(x, y));

    }
    private  int columnAt(int x, int y) {
        return table.columnAtPoint(new Point(x, y));
    }
    private String cellText(int row, int col) {
        // Casts the model value to String; every cell loadData writes is a String token or decoded
        // constant.
        return (String)table.getValueAt(row, col);
    }

    /**
     * Puts columns 7, 8 and 9, whose own names are identical, under one group header; the cast
     * only works because buildTable's JTable creates a GroupableTableHeader.
     */
    private void groupHeaders(JTable table) {
        TableColumnModel cm = table.getColumnModel();

        ColumnGroup   ordersGroup = new ColumnGroup(StringDecoder.decode(9665));
        ordersGroup.addChild(cm.getColumn(7));
        ordersGroup.addChild(cm.getColumn(8));
        ordersGroup.addChild(cm.getColumn(9));
        styleColumn(cm.getColumn(7));
        styleColumn(cm.getColumn(8));
        styleColumn(cm.getColumn(9));
        ((GroupableTableHeader)table.getTableHeader()).addColumnGroup(ordersGroup);

    }

    /**
     * Read-only model backed by a two-dimensional array that loadData rebuilds from pendingRows.
     */
    class TableModel extends AbstractTableModel {
        Object[][] data = null;
        /**
         * Columns 7 to 9 share a name; their distinct heading comes from the group built in
         * groupHeaders.
         */
        final String[] columnNames = {StringDecoder.decode(-7319),
                                      StringDecoder.decode(-7274),
                                      StringDecoder.decode(-7232),
                                      StringDecoder.decode(-7182),
                                      StringDecoder.decode(-7133),
                                      StringDecoder.decode(-7087),
                                      StringDecoder.decode(-7043),
                                      StringDecoder.decode(2557),
                                      StringDecoder.decode(2557),
                                      StringDecoder.decode(2557)};

        /**
         * Clears both flag lists and refills them with the array. Each pending row should hold six
         * field-separated tokens: id, name, type, an ignored field, a second type and another
         * ignored field. Fewer make nextToken throw NoSuchElementException, and twelve would start
         * a second record past the array's last row.
         */
        private void  loadData() {
            data  = new Object[pendingRows.size()][ columnNames.length];
            int count = 0;
            blockingErrors.clear() ;
            pendingErrors.clear();
            for (int i = 0; i < pendingRows.size(); i++) {
                StringTokenizer     tok = new StringTokenizer((String)pendingRows.elementAt(i), StringDecoder.decode(4400));
                while(tok.hasMoreTokens()) {

                    // count advances once per six-token record, not per pending row, so it equals
                    // i only while each row holds exactly one record.
                    String requestID = tok.nextToken();


                    data[count][0] = requestID;
                    data[count][1] = tok.nextToken();
                    data[count][2] = tok.nextToken();
                  // Compared ignoring case; a match records the id as a blocking flag.
                  if(StringDecoder.decode(-5550).equalsIgnoreCase((String)data[count][2])){
                      blockingErrors.add(requestID);

                      }

                    tok.nextToken();
                    // Columns 3 and 5 get the same text; the click handler tells them apart by
                    // column index.
                    data[count][3] = StringDecoder.decode(8795);
                    data[count][4] = tok.nextToken();
                    if(StringDecoder.decode(-5550).equalsIgnoreCase((String)data[count][4])){
                        pendingErrors.add(requestID);

                    }
                    tok.nextToken();
                    data[count][5] = StringDecoder.decode(8795);
                    // Columns 6 to 9 hold the constants the click handler compares against to
                    // choose an action.
                    data[count][6] = StringDecoder.decode(-6974);
                    data[count][7]=StringDecoder.decode(-6767);
                    data[count][8]=StringDecoder.decode(-6362);
                    data[count][9] = StringDecoder.decode(-6785);
                    count++;

                }


            }
            fireTableDataChanged();

        }

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        @Override
        public String getColumnName(int col) { return columnNames[col]; }

        /**
         * Throws NullPointerException if called before the first loadData, since data starts null.
         */
        @Override
        public int getRowCount() { return data.length; }

        @Override
        public Object getValueAt(int row, int col) { return data[row][col]; }

        @Override
        public void setValueAt(Object value, int row, int col) {
            if (value != null) {
                data[row][col] = value;
                fireTableCellUpdated(row, col);
            }
        }

        @Override
        public boolean isCellEditable(int rowIndex, int columnIndex) { return false ; }
    }
}
