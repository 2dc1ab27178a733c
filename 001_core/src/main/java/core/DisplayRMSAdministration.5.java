package core;

import text.StringDecoder;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class DisplayRMSAdministration extends JInternalFrame implements ActionListener, FocusListener, KeyListener {
  private JLabel addLabel;
  private JLabel addColumnLabel;
  private JLabel addMouseListenerLabel;
  private JLabel clearLabel;
  private JLabel clearSelectionLabel;
  private JLabel columnAtPointLabel;
  private JComboBox elementAtCombo;
  private JComboBox equalsCombo;
  private boolean sortEnabled = false;
 protected JTextField fillField;
  private JLabel getLabel;
  private JLabel cellRendererLabel;
  private JComboBox columnCombo;
  private JTextField columnCountField;
  private JTextField columnModelField;
  private boolean columnsEnabled = false;
  private boolean componentEnabled = false;
  private JComboBox heightCombo;
  private JComboBox pointCombo;
  private JLabel tableHeaderLabel;
  private JTextField xField;
  private JLabel yLabel;
  private JTextField intValueField;
  private JTextField rightMouseField;
  private JLabel rowAtPointLabel;
  private JLabel autoCreateLabel;
  private JTextField autoResizeField;
  private JTextField backgroundField;
  private JLabel headerValueLabel;
  private JLabel preferredWidthLabel;
  private JComboBox reorderingCombo;
  private JList selectionModeList;
  private JLabel visibleLabel;
  private JComboBox messageCombo;
  private JLabel sizeLabel;
  private JTable table;
  private JScrollPane scrollPane;
  private Vector columnNames = new Vector();
  private Vector allRows = new Vector();
  private Vector rows = new Vector();
  private MyDefaultTableModel tableModel;
  private DefaultTableColumnModel columnModel;
  private TablePopup tablePopup;
  private TableDataPopup tableDataPopup;
  private Point location;
  private Action action;
  int pressedColumn = 0;
  boolean headerToggled = false;
  private String selectedText;
  private Dimension dimension;
  private TableColumn column;
  private int screenHeight;
  private JTableHeader header;

 class MyDefaultTableModel extends DefaultTableModel {
   public Vector getColumnIdentifiers() {
     return columnIdentifiers;
   }
   /**
    * Only the check box column can be edited. col is a model index.
    */
   public boolean isCellEditable(int row, int col) {
     //Note that the data/cell address is constant,
     //no matter where the cell appears onscreen.
       if (col == 0) return true;
       else
       return false;
   }

   /* JTable uses this method to determine the default renderer/
    * editor for each cell; the first column holds a check box.
    */
   public Class getColumnClass(int c) {
     // Column 0 always renders as a check box. Later columns take the class of their row 0 value.
     if(c==0) {
       return Boolean.class;
     } else {
       if(c>0) return getValueAt(0, c).getClass();
       else return String.class;
     }
   }
 }

  /**
   * Rebuilds the model, column model and table from scratch on every call. Model column 0 is an
   * unnamed check box column, so columnNames[i] ends up at model column i + 1.
   */
  private void buildTable(boolean b) {
    // create table model
    tableModel = null;
    columnModel = null;
    table = null;

    tableModel = new MyDefaultTableModel();

    tableModel.addColumn("");
    int nColumn = columnNames.size();
    for (int i = 0; i < nColumn; i++)
      tableModel.addColumn((String) columnNames.elementAt(i));

    // A page holds at most 500 rows. For example, pageStart 1000 copies rows 1000 to 1499, or
    // fewer if allRows ends sooner.
    pageEnd=0;
    pageEnd = pageStart+500;

    // An out-of-range start falls back to the default bounds and shows a message. rows is not
    // cleared on this path, so the previous page stays in the table. A start equal to
    // allRows.size() passes and gives an empty page.
    if (pageStart > allRows.size()) {
      pageStart = defaultStart;
      pageEnd = defaultEnd;
      JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(93963), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
    }
    else if (pageStart < 0) {
      pageStart = defaultStart;
      pageEnd = defaultEnd;
      JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(93983), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
    }
    else {
      // copy the current page of rows
      rows.clear();
      for (int i = pageStart; i < pageEnd; i++) {
        // Stop at the end of allRows so a short last page does not read past it.
        if (i == allRows.size()) break;
        if (i > allRows.size()) break;
        rows.add(allRows.elementAt(i));
      }
    }

    // Each row is given only a value for column 0. DefaultTableModel pads the rest of the row with
    // nulls up to the column count.
    int nRow = rows.size();
    for (int i = 0; i < nRow; i++)
      tableModel.addRow(new Object[]{StringDecoder.decode(94004)});

    // Columns are built by hand, each bound to the model index i and headed by the model's column
    // name. Their identifier is left unset, so table.getColumn(name) finds them by header value.
    columnModel = new DefaultTableColumnModel();

    int nColumns = tableModel.getColumnCount();
    for(int i = 0; i < nColumns; i++) {
      column = new TableColumn(i);

      selectedText = tableModel.getColumnName(i);
      column.setHeaderValue(selectedText);
      columnModel.addColumn(column);
    }

    // first column (check box) is always small
    columnModel.getColumn(0).setPreferredWidth(20);

    table = new JTable(tableModel, columnModel) {
      // The height is always 20 rows and the width is always the parent frame's width. This
      // overrides whatever size is set through setPreferredScrollableViewportSize.
      public Dimension getPreferredScrollableViewportSize() {
        dimension = super.getPreferredScrollableViewportSize();
        dimension.height = getRowHeight() * 20;
        dimension.width = SDataStore.parentFrame.getWidth();
        return dimension;
      }

      // Column 4 is shaded by the row's state: 1 pink, 2 green, 3 cyan, anything else white. The
      // column whose index equals the number of names (the last one, since column 0 is the check
      // box) keeps the renderer's own background. Every other column is white. col is a view
      // index, which matches the model index only while columns cannot be reordered.
      public Component prepareRenderer(TableCellRenderer tableCellRenderer, int row, int col) {
        Component component = super.prepareRenderer(tableCellRenderer, row, col);

      int state = rowState(row);

      // With preset columns, the last column is found through reconnectList, which updateColumns
      // keeps equal to columnNames.
      if (presetColumns) {
        if(col==4) {
        if (state==1) {
          component.setBackground(new Color(255, 128, 192));
        } else {
        if (state==2) {
          component.setBackground(new Color(128, 255, 128));
        } else {
        if (state==3) {
          component.setBackground(new Color(128, 255, 255));
        } else {
          component.setBackground(Color.white);
        }
        }
        }
        }
        else
        if(col==SDataStore.reconnectList.size()) {
          // background left unchanged
        }
        else
        component.setBackground(Color.white);

      } else {
        if(col==4) {
        if (state==1) {
          component.setBackground(new Color(255, 128, 192));
        } else {
        if (state==2) {
          component.setBackground(new Color(128, 255, 128));
        } else {
        if (state==3) {
          component.setBackground(new Color(128, 255, 255));
        } else {
          component.setBackground(Color.white);
        }
        }
        }
        }
        else
        if(col==columnNames.size()) {
          // background left unchanged
        }
        else
        component.setBackground(Color.white);
      }

        return component;
    }
    };

    // CSV exporter for the table
    csvExporter = new JTable2CSV(table);

    table.setVisible(true);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Each preset name is formatted only when it is present in columnNames, so absent names are
    // skipped. The presence check ignores case, but table.getColumn matches the header exactly, so
    // names must agree in case.
    if (presetColumns) {
      int columnIndex=-1;
      if((columnIndex=columnIndex(StringDecoder.decode(2893)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(2893)));
      if((columnIndex=columnIndex(StringDecoder.decode(3014)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3014)));
      if((columnIndex=columnIndex(StringDecoder.decode(2903)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(2903)));
      if((columnIndex=columnIndex(StringDecoder.decode(2915)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(2915)));
      if((columnIndex=columnIndex(StringDecoder.decode(3023)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3023)));
      if((columnIndex=columnIndex(StringDecoder.decode(2933)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(2933)));
      if((columnIndex=columnIndex(StringDecoder.decode(2966)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(2966)));
      if((columnIndex=columnIndex(StringDecoder.decode(2994)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(2994)));
      if((columnIndex=columnIndex(StringDecoder.decode(3035)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3035)));
      if((columnIndex=columnIndex(StringDecoder.decode(3047)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3047)));
      if((columnIndex=columnIndex(StringDecoder.decode(3055)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3055)));
      if((columnIndex=columnIndex(StringDecoder.decode(3064)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3064)));
      if((columnIndex=columnIndex(StringDecoder.decode(3072)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3072)));
      if((columnIndex=columnIndex(StringDecoder.decode(3093)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3093)));
      if((columnIndex=columnIndex(StringDecoder.decode(3101)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3101)));

      if((columnIndex=columnIndex(StringDecoder.decode(3123)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3123)));
      if((columnIndex=columnIndex(StringDecoder.decode(3142)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3142)));
      if((columnIndex=columnIndex(StringDecoder.decode(3161)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3161)));
      if((columnIndex=columnIndex(StringDecoder.decode(3176)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3176)));
      if((columnIndex=columnIndex(StringDecoder.decode(3101)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3101)));
      if((columnIndex=columnIndex(StringDecoder.decode(3234)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3234)));
      if((columnIndex=columnIndex(StringDecoder.decode(3260)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3260)));
      if((columnIndex=columnIndex(StringDecoder.decode(3286)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3286)));
      if((columnIndex=columnIndex(StringDecoder.decode(3301)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3301)));
      if((columnIndex=columnIndex(StringDecoder.decode(3317)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3317)));
      if((columnIndex=columnIndex(StringDecoder.decode(3333)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3333)));
      if((columnIndex=columnIndex(StringDecoder.decode(3353)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3353)));
      if((columnIndex=columnIndex(StringDecoder.decode(3373)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3373)));
      if((columnIndex=columnIndex(StringDecoder.decode(3388)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3388)));
      if((columnIndex=columnIndex(StringDecoder.decode(3403)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3403)));
      if((columnIndex=columnIndex(StringDecoder.decode(3431)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3431)));
      if((columnIndex=columnIndex(StringDecoder.decode(3459)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3459)));
      if((columnIndex=columnIndex(StringDecoder.decode(3481)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3481)));
      if((columnIndex=columnIndex(StringDecoder.decode(3497)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3497)));
      if((columnIndex=columnIndex(StringDecoder.decode(3514)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3514)));
      if((columnIndex=columnIndex(StringDecoder.decode(3532)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3532)));
      if((columnIndex=columnIndex(StringDecoder.decode(3543)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3543)));
      if((columnIndex=columnIndex(StringDecoder.decode(3561)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3561)));
      if((columnIndex=columnIndex(StringDecoder.decode(3572)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3572)));

      if((columnIndex=columnIndex(StringDecoder.decode(3589)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3589)));
      if((columnIndex=columnIndex(StringDecoder.decode(3606)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3606)));
      if((columnIndex=columnIndex(StringDecoder.decode(3623)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3623)));
      if((columnIndex=columnIndex(StringDecoder.decode(2980)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(2980)));
      if((columnIndex=columnIndex(StringDecoder.decode(3639)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3639)));

      if((columnIndex=columnIndex(StringDecoder.decode(3660)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3660)));
      if((columnIndex=columnIndex(StringDecoder.decode(3687)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3687)));
      if((columnIndex=columnIndex(StringDecoder.decode(3695)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3695)));
      if((columnIndex=columnIndex(StringDecoder.decode(3711)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3711)));
      if((columnIndex=columnIndex(StringDecoder.decode(3729)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3729)));

      if((columnIndex=columnIndex(StringDecoder.decode(3748)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3748)));
      if((columnIndex=columnIndex(StringDecoder.decode(3757)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3757)));
      if((columnIndex=columnIndex(StringDecoder.decode(3766)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3766)));
      if((columnIndex=columnIndex(StringDecoder.decode(3785)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3785)));
      if((columnIndex=columnIndex(StringDecoder.decode(3804)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3804)));
      if((columnIndex=columnIndex(StringDecoder.decode(3812)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3812)));
      if((columnIndex=columnIndex(StringDecoder.decode(3820)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3820)));
      if((columnIndex=columnIndex(StringDecoder.decode(3835)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3835)));

      if((columnIndex=columnIndex(StringDecoder.decode(3850)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3850)));
      if((columnIndex=columnIndex(StringDecoder.decode(3866)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3866)));
      if((columnIndex=columnIndex(StringDecoder.decode(3877)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3877)));
      if((columnIndex=columnIndex(StringDecoder.decode(3901)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3901)));
      if((columnIndex=columnIndex(StringDecoder.decode(3920)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3920)));
      if((columnIndex=columnIndex(StringDecoder.decode(3939)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3939)));
      if((columnIndex=columnIndex(StringDecoder.decode(3968)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3968)));

      if((columnIndex=columnIndex(StringDecoder.decode(3997)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3997)));
      if((columnIndex=columnIndex(StringDecoder.decode(4004)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(4004)));
      if((columnIndex=columnIndex(StringDecoder.decode(4020)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(4020)));
      if((columnIndex=columnIndex(StringDecoder.decode(4039)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(4039)));
      if((columnIndex=columnIndex(StringDecoder.decode(4059)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(4059)));
      if((columnIndex=columnIndex(StringDecoder.decode(4077)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(4077)));
      if((columnIndex=columnIndex(StringDecoder.decode(4097)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(4097)));
      if((columnIndex=columnIndex(StringDecoder.decode(4120)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(4120)));

      if((columnIndex=columnIndex(StringDecoder.decode(4139)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(4139)));
      if((columnIndex=columnIndex(StringDecoder.decode(3189)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3189)));
      if((columnIndex=columnIndex(StringDecoder.decode(3203)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(3203)));

      if((columnIndex=columnIndex(StringDecoder.decode(2949)))!=-1)
        formatColumn(table.getColumn(StringDecoder.decode(2949)));
      } else {
      // Without presets, every named column is formatted.
      for(int i=0; i<columnNames.size(); i++)
        formatColumn(table.getColumn(columnNames.elementAt(i)));
      }
    // Keeps the hand-built column model when the model fires a structure change, as
    // removeTableColumn relies on. Without this, JTable would recreate all columns from the model
    // and drop their formatting.
    table.setAutoCreateColumnsFromModel(false);

    // Columns keep their set widths, and the table scrolls sideways instead of squeezing them.
    table.setAutoResizeMode(table.AUTO_RESIZE_OFF);
    installHeaderListener();
    styleTable();
  }

  /**
   * Maps the text in column 4 of a row to a colour state from 1 to 3, comparing without regard to
   * case. A null cell, unmatched text or any exception gives 0.
   */
  private int rowState(int row) {
    int result = 0;
    String label = "";
 try {

    label = getCellText(row, 4);

      if(label==null) result = 0;
      else if(label.equalsIgnoreCase(StringDecoder.decode(93779)))
        result = 1;
      else if(label.equalsIgnoreCase(StringDecoder.decode(96302)))
        result = 2;
      else if(label.equalsIgnoreCase(StringDecoder.decode(-30014)))
        result = 3;
    } catch(Exception e) {
     result = 0;
     label = null;
    }

    return result;
  }

  /**
   * Column dragging is turned off, so view and model column positions stay equal. The fixed index
   * 4 and the index arithmetic elsewhere depend on this.
   */
  private void installHeaderListener() {
    header = table.getTableHeader();
    header.setReorderingAllowed(false);
    MouseAdapter listener = new MouseAdapter() {
      public void mousePressed(MouseEvent me) {
          // The pressed column is recorded only in preset mode.
          if(presetColumns) {
          location = me.getPoint();
        pressedColumn = getTable().columnAtPoint(location);
          }
      }

      public void mouseReleased(MouseEvent me) {
      }

      public void mouseClicked(MouseEvent me) {
        columnModel = (DefaultTableColumnModel) getTable().getColumnModel();
        int viewColumn = columnModel.getColumnIndexAtX(me.getX());
        int column = getTable().convertColumnIndexToModel(viewColumn);

  location = me.getPoint();
              int row = getTable().rowAtPoint(location);
              int col = getTable().columnAtPoint(location);

        screenHeight = new Double(SDataStore.parentFrame.getSize().getHeight()).intValue();

              // A single click at a point with no row or no column does nothing.
              if (me.getClickCount()==1 && column!=-1) {
      if (row == -1) return;
      if (col == -1) return;
                       // right click beyond the first nine columns opens the column popup
                       if(SwingUtilities.isRightMouseButton(me)) {
            // The first nine columns (indexes 0 to 8) never open the column popup on a right
            // click.
            if(col==0 || col==1 || col==2 || col==3 || col==4 || col==5 || col==6 || col==7 || col==8) {
            } else {
            tablePopup.preparePopup(true, col);
            tablePopup.show(me.getComponent(), me.getX(), me.getY());
            }
                       }
              } else if(me.getClickCount()==2 && column!=-1) {
      // A double left click flips headerToggled on each occurrence.
      if(SwingUtilities.isLeftMouseButton(me)) {
        headerToggled = !headerToggled;
      }
  }
        }
    };
    header.addMouseListener(listener);
  }

  private void styleTable() {
    table.setPreferredScrollableViewportSize(table.getPreferredSize());

    Color q = new Color(105, 120, 141);     // grey
    Color t = new Color(0, 0, 0);           // black
    Color w = new Color(255, 255, 255);     // white

    table.setBackground(Color.white);
    table.setForeground(Color.black);
  }

  /**
   * Adds or removes a column name, then copies the whole list into reconnectList so that both hold
   * the same names in the same order. The operation name is compared without regard to case.
   * Removal drops the first equal name and ignores position. Adding inserts at position and shifts
   * later names right. Any exception, such as an out-of-range position, is logged and leaves the
   * lists as far as they got.
   */
  public void updateColumns(String item, String operation, int position) {
    try {
    if(operation.equalsIgnoreCase(StringDecoder.decode(-29749))) {
      columnNames.remove(item);
      SDataStore.reconnectList.clear();
      SDataStore.reconnectList.addAll(columnNames);
      columnsChanged();
    }
    if(operation.equalsIgnoreCase(StringDecoder.decode(-18548))) {
      columnNames.add(position, item);
      SDataStore.reconnectList.clear();
      SDataStore.reconnectList.addAll(columnNames);
      columnsChanged();
    }
} catch(Exception e) { SDataStore.logger.logError(StringDecoder.decode(4404),e); }
  }

  private TableColumn removedColumn;
  private TableColumn iterColumn;

  /**
   * columnIndex is a view index. Its model index is looked up before the column leaves the column
   * model.
   */
  private void removeTableColumn(int columnIndex) {
    removedColumn = table.getColumnModel().getColumn(columnIndex);
        tableModel = (MyDefaultTableModel) table.getModel();
        int modelIndex = removedColumn.getModelIndex();

        dataVector = tableModel.getDataVector();
        columnIds = tableModel.getColumnIdentifiers();
        table.removeColumn(removedColumn);
        // The header and every data row lose the same element, so each row keeps the same length
        // as the header list.
        columnIds.removeElementAt(modelIndex);
        for (int row = 0; row < dataVector.size(); row++) {
            rowVector = (Vector) dataVector.get(row);
            rowVector.removeElementAt(modelIndex);
        }
        // Fires a structure change. Because automatic column creation is off, the existing
        // TableColumns survive, and their model indexes must be fixed by hand below.
        tableModel.setDataVector(dataVector, columnIds);
        dataVector = null;
        columnIds = null;

        // shift model indexes of the columns after the removed one
        Enumeration columns = table.getColumnModel().getColumns();
        while (columns.hasMoreElements()) {
            iterColumn = (TableColumn)columns.nextElement();
            // The removed column is already gone, so only later columns match. For example,
            // removing model index 3 of 6 turns indexes 4 and 5 into 3 and 4.
            if (iterColumn.getModelIndex() >= modelIndex) {
                iterColumn.setModelIndex(iterColumn.getModelIndex()-1);
            }
            iterColumn = null;
        }
        columns = null;

        tableModel.fireTableStructureChanged();
        // The name is taken from the header value, which is also the name stored in columnNames.
        updateColumns((String)removedColumn.getHeaderValue(), StringDecoder.decode(-29749), columnIndex);
  }

  /**
   * Returns the index within columnNames, or -1 if the name is absent. The first match wins, and
   * case is ignored. The table position is this index plus one, because of the check box column.
   */
  private int columnIndex(String selectedText) {
      for(int i=0; i < columnNames.size(); i++) {
        if(selectedText.equalsIgnoreCase((String) columnNames.get(i)))
          return i;
      }
      return -1;
  }

  private Vector columnIds;
  private Vector dataVector;
  private Vector rowVector;
  /**
   * pageStart and pageEnd bound the slice of allRows shown, with pageEnd exclusive.
   */
  private int pageStart;
  private int pageEnd;
  private int defaultStart;
  private int defaultEnd;
  private JTable2CSV csvExporter;
  /**
   * When true, columns are formatted from the fixed name list and the last column is located
   * through reconnectList.
   */
  private boolean presetColumns = true;
}
