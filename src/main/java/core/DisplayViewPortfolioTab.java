/*
 * Builds an internal frame for one portfolio category with four tabs: pending orders, fund
 * instructions, stock instructions, and single-category data. The constructor reads the category
 * vector, or the live monitor packet, into the fields each tab is built from, and publishes the
 * portfolio name and report label through SDataStore for the title. The tabbed pane is a static
 * field shared between instances. A change listener reloads a tab's data when it is selected, but
 * only if the matching SDataStore flag is set. A two-column table model and a grouped header are
 * also built for portfolioTable.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

class DisplayViewPortfolioTab extends JInternalFrame implements ActionListener 	{

  private Container 				contentPane	=	getContentPane();

  /**
   * Static, so every instance adds its tabs to the same pane unless the constructor replaces it
   * first.
   */
  protected static	JTabbedPane 	tabs = new JTabbedPane();

  private JButton 				loadButton,toggleButton,viewButton,exportButton,printButton;
  private JTable 					portfolioTable;

  public static DisplayRMS_CategoryViewPortfolio categoryView;

  public static JPanel sharedPanel;

  public MyTableModel tableModel;

  /**
   * Category values read from the data vector or the monitor packet and passed on to the fund and
   * stock instruction tabs.
   */
  public String fillValue, columnValue, modelName, categoryLabel, categorySource, categoryCode, categoryName;
  protected String portfolioName;
  private GridBagLayout pendingLayout;
  private GridBagConstraints pendingConstraints;
  private DisplayRMS_PendingOrders pendingOrders;
  private DisplayRMS_PendingOrders pendingOrdersAlt;
  private DisplayRMS_FundInstructions fundInstructions;
  private DisplayRMS_StkInstructions stkInstructions;

  /**
   * rms_category_data needs at least nine elements, because index 8 is read; the fill, column, and
   * heading values come from its last three positions.
   */
  public DisplayViewPortfolioTab(String tabName, Vector rms_category_data, packetRMSMonitorTab monitorData, boolean isLive) {
    super(StringDecoder.text(96777), false, true, true, true);

    SDataStore.portfolioName 	= (String) rms_category_data.elementAt(0);
    portfolioName				= SDataStore.portfolioName;
    categoryCode				= (String) rms_category_data.elementAt(1);
    categoryName				= (String) rms_category_data.elementAt(2);
    categoryLabel				= (String) rms_category_data.elementAt(3);
    categorySource				= (String) rms_category_data.elementAt(4);

    String reportHeading;
    // The monitor packet is used only in live mode with a non-null packet; otherwise model, fill,
    // column, and heading come from the vector.
    if(isLive) {
      if(monitorData != null) {
        modelName				= monitorData.modelName;
        fillValue				= monitorData.fillValue;
        columnValue				= monitorData.columnValue;
        reportHeading			= monitorData.sourceText;
      }
      else {
        modelName				= (String) rms_category_data.elementAt(8);
        fillValue				= (String) rms_category_data.elementAt(rms_category_data.size() - 2);
        columnValue				= (String) rms_category_data.elementAt(rms_category_data.size() - 3);
        reportHeading			= (String) rms_category_data.lastElement();
      }
    }
    else {
      modelName				= (String) rms_category_data.elementAt(8);
      fillValue				= (String) rms_category_data.elementAt(rms_category_data.size() - 2);
      columnValue				= (String) rms_category_data.elementAt(rms_category_data.size() - 3);
      reportHeading			= (String) rms_category_data.lastElement();
    }

    // The label is the heading after the first occurrence of a separator. If the separator is
    // absent, indexOf gives -1, so substring(0) keeps the whole heading.
    SDataStore.reportLabel	= reportHeading.substring(reportHeading.indexOf(StringDecoder.text(26009)) + 1);

    String dir				= null;

    tableModel = new MyTableModel();
    tableModel.loadRows();
    categoryView	=	new DisplayRMS_CategoryViewPortfolio();

    // createDefaultTableHeader is overridden so the header is a GroupableTableHeader;
    // addGroupHeader casts to that type and would fail without this override.
    portfolioTable	=	new JTable(){
        protected JTableHeader createDefaultTableHeader() {
          return new GroupableTableHeader(columnModel);
        }
        public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
          Component component = super.prepareRenderer(renderer, row, column);
          ((JComponent) component).setBackground(new Color(206,207,206)); // background of each cell
          return component;
        }
      };

    portfolioTable.setModel(tableModel);

    TableColumnModel columns = portfolioTable.getColumnModel();
    columns.getColumn(0).setPreferredWidth(80);
    columns.getColumn(1).setPreferredWidth(20);

    // Rows default to 19 pixels; rows 0, 4, and 6 are made 30 pixels tall. The model has nine
    // rows, so these indices exist.
    portfolioTable.setRowHeight(19);
    portfolioTable.setRowHeight(0,30);
    portfolioTable.setRowHeight(4,30);
    portfolioTable.setRowHeight(6,30);

    addGroupHeader(portfolioTable);


    // Each instance adds four tabs to the shared pane. Once it holds four, a new pane is created
    // so a second frame does not stack another four onto it.
    if (tabs.getTabCount() == 4)
      tabs = new JTabbedPane();

    buildPortfolioTab();
    addFundTab();
    addStkTab();
    addSingleDataTab(rms_category_data, isLive);

    // Load data when a tab is selected
    ChangeListener ordersListener = new ChangeListener() {
        public void stateChanged(ChangeEvent changeEvent) {
          JTabbedPane sourceTabbedPane = (JTabbedPane) changeEvent.getSource();
          int index = sourceTabbedPane.getSelectedIndex();
          if(index == 0) {
            if(SDataStore.loadOrdersOnTab) {
              pendingOrders.loadOrders();
              pendingOrdersAlt.loadOrders();
            }
          }
          else if(index == 1) {
            if(SDataStore.refreshOnTab) {
              fundInstructions.refresh();
            }
          }
          else if(index == 2) {
            if(SDataStore.fetchOnTab) {
              stkInstructions.startFetch();
            }
          }
        }
      };
    tabs.addChangeListener(ordersListener);

    // select the tab named by tabName
    if(tabName.equalsIgnoreCase(StringDecoder.text(96772))) {
      tabs.setSelectedIndex(tabs.indexOfTab(StringDecoder.text(93953)));
    }
    else if(tabName.equalsIgnoreCase(StringDecoder.text(93935))) {
      tabs.setSelectedIndex(tabs.indexOfTab(StringDecoder.text(93935)));
    }
    else if(tabName.equalsIgnoreCase(StringDecoder.text(93901))) {
      tabs.setSelectedIndex(tabs.indexOfTab(StringDecoder.text(93901)));
    }
    else if(tabName.equalsIgnoreCase(StringDecoder.text(93916))) {
      tabs.setSelectedIndex(tabs.indexOfTab(StringDecoder.text(93916)));
    }
    else if(tabName.equalsIgnoreCase(StringDecoder.text(72030))) {
      tabs.setSelectedIndex(0);
    }

    // size the frame when a known tab is present
    if(tabs.indexOfTab(StringDecoder.text(93886)) != -1)
      setSize(950,603);
    else
    if(tabs.indexOfTab(StringDecoder.text(93901)) != -1)
      setSize(950,603);
    else
    if(tabs.indexOfTab(StringDecoder.text(93953)) != -1)
      setSize(950,603);
    else
    if(tabs.indexOfTab(StringDecoder.text(93935)) != -1)
      setSize(950,603);
    else
    if(tabs.indexOfTab(StringDecoder.text(93916)) != -1)
      setSize(950,603);

    contentPane.add(tabs);
    // The title joins fixed text with the portfolio name and report label set earlier in this
    // constructor.
    setTitle(StringDecoder.text(96818) + SDataStore.portfolioName + StringDecoder.text(96848) + SDataStore.reportLabel + "");
  }

  public void actionPerformed(ActionEvent event) {
    if(event.getSource() == loadButton) {
      // Writes six fixed strings into column 1 of rows 0–5; each setValueAt fires a cell update so
      // the table repaints those cells.
      tableModel.setValueAt(StringDecoder.text(99095), 0, 1);
      tableModel.setValueAt(StringDecoder.text(22626), 1, 1);
      tableModel.setValueAt(StringDecoder.text(99101), 2, 1);
      tableModel.setValueAt(StringDecoder.text(20242), 3, 1);
      tableModel.setValueAt(StringDecoder.text(99104), 4, 1);
      tableModel.setValueAt(StringDecoder.text(99107), 5, 1);
    }
    else if(event.getSource() == toggleButton) {
      JOptionPane.showMessageDialog(this, StringDecoder.text(99110)+toggleButton.getLabel()+StringDecoder.text(99118),StringDecoder.text(99133),JOptionPane.INFORMATION_MESSAGE);
      // Flips the button label between two texts. Switching to the second text enables view,
      // export, and print; switching back disables them.
      if(toggleButton.getLabel().equalsIgnoreCase(StringDecoder.text(99158))) {
        toggleButton.setLabel(StringDecoder.text(99169));
        viewButton.setEnabled(true);
        exportButton.setEnabled(true);
        printButton.setEnabled(true);
      } else {
        toggleButton.setLabel(StringDecoder.text(99158));
        viewButton.setEnabled(false);
        exportButton.setEnabled(false);
        printButton.setEnabled(false);
      }
    }
    else if(event.getSource() == viewButton) {
      new DisplayRMS_ViewPortfolio().getCellValues();
    }
    else if(event.getSource() == exportButton) {
    }
    else if(event.getSource() == printButton) {
    }
  }

  public void buildPortfolioTab() {

    // Two pending-order panels, built with the flag true and false, are stacked in grid rows 0 and
    // 1, each three columns wide and filling both directions. The weights set for the first row
    // stay on the reused constraints object, so the second row gets the same share of extra space.
    pendingLayout	=	new GridBagLayout();
    pendingConstraints	=	new GridBagConstraints();

    JPanel pendingPanel = new JPanel(pendingLayout);
    pendingOrders 		= new DisplayRMS_PendingOrders(portfolioName, true);
    pendingOrdersAlt	= new DisplayRMS_PendingOrders(portfolioName, false);
    pendingConstraints.gridx 		= 0;
    pendingConstraints.gridy 		= 0;
    pendingConstraints.fill			= GridBagConstraints.BOTH;
    pendingConstraints.gridwidth		= 3;
    pendingConstraints.weightx		= 1;
    pendingConstraints.weighty		= 1;
    // setConstraints stores a copy of the constraints, so changing the same object for the next
    // component does not affect this one.
    pendingLayout.setConstraints(pendingOrders, pendingConstraints);
    pendingPanel.add(pendingOrders);

    pendingConstraints.gridx 		= 0;
    pendingConstraints.gridy 		= 1;
    pendingConstraints.fill			= GridBagConstraints.BOTH;
    pendingConstraints.gridwidth		= 3;
    pendingLayout.setConstraints(pendingOrdersAlt, pendingConstraints);
    pendingPanel.add(pendingOrdersAlt);

    tabs.addTab(StringDecoder.text(93901), pendingPanel);
    tabs.setSize(950,603);
  }

  public void addSingleDataTab(Vector rms_category_data, boolean isLive) {
    if(rms_category_data != null)
      tabs.addTab(StringDecoder.text(93953), new DisplayRMS_SingleData(rms_category_data, isLive));
  }

  public void addFundTab() {
    fundInstructions = new DisplayRMS_FundInstructions(portfolioName, categoryCode, modelName, fillValue, columnValue);
    tabs.addTab(StringDecoder.text(93935), fundInstructions);
  }

  public void addStkTab() {
    stkInstructions = new DisplayRMS_StkInstructions(portfolioName, categoryCode, modelName, fillValue, columnValue);
    tabs.addTab(StringDecoder.text(93916), stkInstructions);
  }

  /**
   * Puts columns 0 and 1 under one group header; the table's own column names are empty, so the
   * group title is the only header text.
   */
  private void addGroupHeader(JTable table) {
    TableColumnModel columnModel = table.getColumnModel();
    ColumnGroup columnGroup = new ColumnGroup(StringDecoder.text(98659));
    columnGroup.addChild(columnModel.getColumn(0));
    columnGroup.addChild(columnModel.getColumn(1));
    ((GroupableTableHeader)table.getTableHeader()).addColumnGroup(columnGroup);
  }

  /**
   * Nine rows of label/value pairs that the user cannot edit; only actionPerformed's load branch
   * changes values, through setValueAt.
   */
  class MyTableModel extends AbstractTableModel {

    private Object 		cells[][] 		= null;

    final String[] columnNames = {"",""};

    private void loadRows() {

      cells 			= new Object[9][2];

      cells[0][0] 	= StringDecoder.text(99542);
      cells[0][1] 	= StringDecoder.text(99089);
      cells[1][0] 	= StringDecoder.text(99605);
      cells[1][1] 	= StringDecoder.text(22626);
      cells[2][0] 	= StringDecoder.text(99645);
      cells[2][1] 	= StringDecoder.text(99684);
      cells[3][0] 	= StringDecoder.text(99687);
      cells[3][1] 	= StringDecoder.text(20249);
      cells[4][0] 	= StringDecoder.text(99733);
      cells[4][1] 	= StringDecoder.text(99794);
      cells[5][0] 	= StringDecoder.text(99799);
      cells[5][1] 	= StringDecoder.text(99846);
      cells[6][0] 	= StringDecoder.text(99851);
      cells[6][1] 	= StringDecoder.text(99439);
      cells[7][0] 	= StringDecoder.text(99916);
      cells[7][1] 	= StringDecoder.text(99960);
      cells[8][0] 	= StringDecoder.text(99963);
      cells[8][1] 	= StringDecoder.text(100004);

      fireTableDataChanged();
    }

    public int getColumnCount() {
      return columnNames.length;
    }

    public int getRowCount() {
      return cells.length;
    }

    public String getColumnName(int col) {
      return columnNames[col];
    }

    public Object getValueAt(int row, int col) {
      return cells[row][col];
    }

    public boolean isCellEditable(int row,int col) {
      return false;
    }

    /**
     * Null values are ignored, so a cell can be overwritten but never cleared.
     */
    public void setValueAt(Object value, int row, int col) {
      if(value != null) {
        cells[row][col]=value;
        fireTableCellUpdated(row, col);
      }
    }

  } // end inner class
}
