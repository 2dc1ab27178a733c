/*
 * Shows an internal frame where the user types a search term into an editable combo box and sees
 * the reply as a three-column, read-only table. Enter, or the search button, checks the term and
 * calls search(), which defers validateSearch() to the event thread. validateSearch() sends the
 * term through conInteractive and maps known replies to error dialogs. Any other reply goes to
 * updateTable(), which builds the table on first use and otherwise refills it. DetailTableModel
 * parses the reply into rows and stores the row count in the outer rowCount field, which sizes the
 * frame.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class DisplayClientDetail extends PibInternalFrame implements FocusListener, KeyListener {

   private String searchText;
   private String searchResult;
   private Container contentPane;
   private JPanel resultPanel;
   private DetailTableModel tableModel;
   private JTable table;
   private JComboBox searchBox;
   private BorderLayout layout;
   private String pendingQuery = null;
   private JButton searchButton;
   protected JTextField editorField;
   private String queuedText = "";
   private int rowCount = 0;
   private boolean tableVisible = false;

   public DisplayClientDetail() {
      super(StringDecoder.decode(-12782), true, true, true, true, -1);
      this.addKeyListener(this);
      setSize(620, 100);
      // The initial term is the same decoded string later rejected as a placeholder by the Enter
      // and button checks.
      setSearchText(StringDecoder.decode(5427));
      contentPane = getContentPane();
      layout = new BorderLayout();
      contentPane.setLayout(layout);
      resultPanel = new JPanel();
      resultPanel.setLayout(new BorderLayout());
      tableModel = new DetailTableModel();
      JLabel labelSearchText = new JLabel();
      labelSearchText.setText(StringDecoder.decode(-4201));
      searchBox = new JComboBox();
      searchBox.addKeyListener(this);
      searchBox.setEditable(true);
      searchBox.setSelectedItem(StringDecoder.decode(5427));
      // Choosing or committing an item in the combo stores its trimmed text as the search term
      // that search() later sends.
      searchBox.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            searchBox = (JComboBox) e.getSource();

            String str = ((String) searchBox.getSelectedItem()).trim();
            setSearchText(str);
         }
      });
      // Listeners go on the combo's editor field because typed keys and focus reach that field,
      // not the combo itself.
      editorField = (JTextField) searchBox.getEditor().getEditorComponent();
      editorField.addFocusListener(this);
      editorField.addKeyListener(this);
      JPanel paddingPanel = new JPanel();
      paddingPanel.add(labelSearchText);
      paddingPanel.add(searchBox);
      searchButton = new JButton(StringDecoder.decode(12061));
      searchButton.addKeyListener(this);
      searchButton.addActionListener(new ActionListener() {

         public void actionPerformed(ActionEvent e) {
            String check = editorField.getText().trim();
            // This check reads the editor's live text, while search() sends the term last stored
            // by setSearchText. An empty or placeholder entry clears the box, hides the results
            // and shrinks the frame back to its collapsed 620x100 size.
            if (check.equalsIgnoreCase(StringDecoder.decode(5427)) || check.equals("")) {
               JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-4069), StringDecoder.decode(-4036),
                     JOptionPane.ERROR_MESSAGE);
               searchBox.setSelectedItem("");
               resultPanel.setVisible(false);
               setSize(620, 100);
               searchBox.requestFocus();
            } else {
               search();
            }
         }
      });
      paddingPanel.add(searchButton);
      contentPane.add(paddingPanel, StringDecoder.decode(9517));
      pendingQuery = null;
   }

   /**
    * Returns the server reply, or an empty string after showing an error dialog; search() treats
    * the empty string as "nothing to display." Each failure path also hides the results, shrinks
    * the frame and returns focus to the combo.
    */
   private String validateSearch() {
      String result = conInteractive.sendCommand(StringDecoder.decode(-4311) + getSearchText());
      // startsWith guarantees indexOf is 0 here, so the message shown is the reply from its third
      // character on.
      if (result.startsWith(StringDecoder.decode(7322))) {
         String message = result.substring(result.indexOf(StringDecoder.decode(7322)) + 2);
         JOptionPane.showMessageDialog(SDataStore.parentFrame, message, StringDecoder.decode(7325),
               JOptionPane.ERROR_MESSAGE);
         searchBox.requestFocus();
         resultPanel.setVisible(false);
         setSize(620, 100);
         return "";
      } else if (result.equals(StringDecoder.decode(30))) {
         JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-4304), StringDecoder.decode(5564),
               JOptionPane.ERROR_MESSAGE);
         searchBox.requestFocus();
         resultPanel.setVisible(false);
         setSize(620, 100);
         return "";
      } else if (result.equals(StringDecoder.decode(40))) {
         JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-4279) + getSearchText(),
               StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
         searchBox.requestFocus();
         resultPanel.setVisible(false);
         setSize(620, 100);
         return "";
      } else if (result.equals(StringDecoder.decode(5378))) {
         JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-4229) +
               getSearchText() + StringDecoder.decode(-4217), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
         searchBox.requestFocus();
         resultPanel.setVisible(false);
         setSize(620, 100);
         return "";
      } else {
         resultPanel.setVisible(true);
         return result;
      }
   }

   private void setSearchText(String searchString) {
      this.searchText = searchString;
   }

   private String getSearchText() {
      return this.searchText;
   }

   /**
    * The first call lets createTable() parse and build the table. Later calls parse into the
    * existing model and resize the frame from the new rowCount. Both paths then parse once more
    * and set the model again.
    */
   private void updateTable() {
      if (!tableVisible) {
         createTable();
      } else {
         tableModel.parseDetails(searchResult);
         setSize(630, ((table.getRowHeight() * rowCount) + 65));
      }

      tableModel.parseDetails(searchResult);
      table.setModel(tableModel);
      validate();
   }

   /**
    * Validation and table updates run later on the event-dispatch thread, after the current key or
    * action event has finished.
    */
   public void search() {
      queuedText = getSearchText();

      SwingUtilities.invokeLater(new Runnable() {
         public void run() {
            searchResult = validateSearch();
            if (!searchResult.equals("")) {
               updateTable();
            }
         }
      });
   }

   /**
    * Must run only after searchResult holds a valid reply, because the model is parsed here before
    * the table first reads it.
    */
   private void createTable() {
      tableVisible = true;

      tableModel.parseDetails(searchResult);
      table = new JTable() {
         // Shades row backgrounds by the column-0 value: grey (206,207,206) for either section
         // label or a null cell, white otherwise. Null cells in column 0 occur in row 0 and in the
         // header row after each section label, so those rows are grey. The constant-first equals
         // calls stay null-safe.
         public java.awt.Component prepareRenderer(TableCellRenderer renderer,
               int nRow, int nCol) {
            Component c = super.prepareRenderer(renderer, nRow, nCol);
            String colValue = (String) getValueAt(nRow, 0);
            if (StringDecoder.decode(-4189).equals(colValue)) {
               ((JComponent) c).setBackground(new Color(206, 207, 206));
            } else if (StringDecoder.decode(-4129).equals(colValue)) {
               ((JComponent) c).setBackground(new Color(206, 207, 206));
            } else if (colValue == null) {
               ((JComponent) c).setBackground(new Color(206, 207, 206));
            } else {
               ((JComponent) c).setBackground(Color.white);
            }
            colValue = null;
            return c;
         }
      };
      table.setBorder(BorderFactory.createLineBorder(Color.black, 1));
      table.setModel(tableModel);
      configureHeaders();
      table.addKeyListener(this);
      table.getTableHeader().setReorderingAllowed(false);
      // Only the first column gets a preferred width. The others share the remaining width.
      table.getColumnModel().getColumn(0).setPreferredWidth(295);
      resultPanel.add(table);
      contentPane.add(resultPanel);
      // The height allows one row height per model row plus 65 pixels. For example, with a row
      // height of 16 and 9 rows, the height is 16*9+65 = 209.
      setSize(630, ((table.getRowHeight() * rowCount) + 65));
   }

   /**
    * Installs a renderer that left-aligns column 0 and centres every other column index it draws.
    */
   private void applyAlignment(TableColumn tableColumn) {
      tableColumn.setCellRenderer(new DefaultTableCellRenderer() {
         public Component getTableCellRendererComponent(JTable table, Object value,
               boolean isSelected, boolean hasFocus, int row, int column) {

            Component cell = super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
                  row, column);
            if (column == 0)
               ((JLabel) cell).setHorizontalAlignment(JLabel.LEFT);
            else
               ((JLabel) cell).setHorizontalAlignment(JLabel.CENTER);
            return cell;
         }
      });
   }

   /**
    * Registered only on the combo's editor field, so the cast holds. Selecting all the text lets
    * the next keystroke replace the old term.
    */
   public void focusGained(FocusEvent e) {
      JTextField f = (JTextField) e.getComponent();
      if (f.isEditable()) {
         f.selectAll();
      }
   }

   public void focusLost(FocusEvent e) {
   }

   /**
    * This listener is attached to the frame, the combo, its editor, the button and the table, so
    * Escape closes the frame from any of them.
    */
   public void keyPressed(KeyEvent e) {
      int key = e.getKeyCode();
      if (key == KeyEvent.VK_ESCAPE) {
         this.dispose();
      } else if (key == KeyEvent.VK_ENTER) {
         // Enter takes the editor's untrimmed text as the term, so the empty check fails on
         // whitespace-only input.
         setSearchText((String) searchBox.getEditor().getItem()); // Returns current combo box text string
         if (getSearchText().length() == 0 || getSearchText().equalsIgnoreCase(StringDecoder.decode(5427))) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11021), StringDecoder.decode(11051),
                  JOptionPane.ERROR_MESSAGE);
            searchBox.requestFocus();
         } else {
            search();
         }
      }
   }

   public void keyReleased(KeyEvent e) {
   }

   public void keyTyped(KeyEvent e) {
   }

   class DetailTableModel extends AbstractTableModel {

      /**
       * Stays null until parseDetails first runs, so the table must not query the model before
       * that.
       */
      Object rows[][] = null;
      /**
       * All column names are empty, which is why configureHeaders can look a column up by "".
       */
      final String columnNames[] = { "", "", "" };

      /**
       * Cuts three sections out of the reply, each starting five characters past its start marker
       * and ending at its end marker. If any marker is missing, substring throws. Each section is
       * split into entries, and each entry is split into fields.
       */
      private void parseDetails(String detailString) {
         String s = detailString.substring(
               detailString.indexOf(StringDecoder.decode(-4028)) + 5, detailString.indexOf(StringDecoder.decode(-4023)));
         ArrayList acctColList = new ArrayList();
         StringTokenizer acctTokens = new StringTokenizer(s, StringDecoder.decode(4402));
         while (acctTokens.hasMoreTokens()) {
            acctColList.add(acctTokens.nextToken());
         }
         s = null;
         acctTokens = null;
         s = detailString.substring(detailString.indexOf(StringDecoder.decode(-4017)) + 5,
               detailString.indexOf(StringDecoder.decode(-4012)));
         StringTokenizer actionStringTokenizer = new StringTokenizer(s, StringDecoder.decode(4402));
         ArrayList actionColList = new ArrayList();
         while (actionStringTokenizer.hasMoreTokens())
            actionColList.add(actionStringTokenizer.nextToken());
         s = null;
         actionStringTokenizer = null;
         s = detailString.substring(detailString.indexOf(StringDecoder.decode(-4006)) + 5,
               detailString.indexOf(StringDecoder.decode(-4001)));
         StringTokenizer credStringTokenizer = new StringTokenizer(s, StringDecoder.decode(4402));
         ArrayList credColList = new ArrayList();
         while (credStringTokenizer.hasMoreTokens())
            credColList.add(credStringTokenizer.nextToken());
         s = null;
         credStringTokenizer = null;
         // Adds five fixed rows: blank row 0, plus a label row and a header row before the second
         // and third sections. For example, with 2, 1 and 1 entries there are 9 rows: 0 blank, 1-2
         // first section, 3 label, 4 header, 5 second section, 6 label, 7 header, 8 third section.
         rowCount = 5 + acctColList.size() + actionColList.size() + credColList.size();
         rows = new Object[rowCount][3];
         int pos = 1;
         for (int i = 0; i < acctColList.size(); i++) {
            StringTokenizer st = new StringTokenizer((String) acctColList.get(i), StringDecoder.decode(4400));
            // First-section entries fill two fields. An entry with fewer tokens makes nextToken
            // throw NoSuchElementException.
            rows[pos][0] = st.nextToken();
            rows[pos][1] = st.nextToken();
            st = null;
            pos += 1;
         }
         s = null;
         rows[pos][0] = StringDecoder.decode(-4189);
         pos += 1;
         rows[pos][1] = StringDecoder.decode(-3995);
         rows[pos][2] = StringDecoder.decode(-3957);
         pos += 1;
         for (int i = 0; i < actionColList.size(); i++) {
            StringTokenizer tokenizer = new StringTokenizer((String) actionColList.get(i), StringDecoder.decode(4400));
            // Second- and third-section entries need three tokens each. Column 0 of the header
            // rows above them stays null, which gives them grey shading.
            rows[pos][0] = tokenizer.nextToken();
            rows[pos][1] = tokenizer.nextToken();
            rows[pos][2] = tokenizer.nextToken();
            pos += 1;
         }
         rows[pos][0] = StringDecoder.decode(-4129);
         pos += 1;
         rows[pos][1] = StringDecoder.decode(-3995);
         rows[pos][2] = StringDecoder.decode(-3957);
         pos += 1;
         for (int i = 0; i < credColList.size(); i++) {
            StringTokenizer tokenizer = new StringTokenizer((String) credColList.get(i), StringDecoder.decode(4400));
            rows[pos][0] = tokenizer.nextToken();
            rows[pos][1] = tokenizer.nextToken();
            rows[pos][2] = tokenizer.nextToken();
            pos += 1;
         }

         // Tells the table the row set has changed entirely, so it re-queries row count and cells.
         fireTableDataChanged();
      }

      public int getColumnCount() {
         return columnNames.length;
      }

      public int getRowCount() {
         return rows.length;
      }

      public String getColumnName(int i) {
         return columnNames[i];
      }

      public Object getValueAt(int row, int col) {
         return rows[row][col];
      }

      public boolean isCellEditable(int row, int col) {
         // This disables editing on the table
         return false;
      }
   }

   /**
    * getColumn("") resolves to the first column whose identifier is the empty header value, which
    * is column 0. One header renderer instance is then shared by every column. The return value is
    * always null.
    */
   public Object configureHeaders() {
      applyAlignment(table.getColumn(""));
      MultiLineHeaderRenderer headerRenderer = new MultiLineHeaderRenderer();
      Enumeration en = table.getColumnModel().getColumns();
      while (en.hasMoreElements()) {
         TableColumn tableColumn = (TableColumn) en.nextElement();
         tableColumn.setHeaderRenderer(headerRenderer);
      }
      headerRenderer = null;
      en = null;
      return null;
   }

}
