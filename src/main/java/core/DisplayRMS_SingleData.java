/*
 * Shows a read-only, two-column table that pairs parameter names with the values in the supplied
 * Vector. The names come from SDataStore.reconnectList or SDataStore.serverList, depending on
 * useReconnect. The constructor calls refresh, which queues updateTable on the Swing event thread.
 * The first update builds the JTable and scroll pane once. Later refreshes only reload the shared
 * TableModel from the same data Vector.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayRMS_SingleData extends JPanel
{

    private TableModel      tableModel;

    private JTable          table;

    private Vector          data;

    private JScrollPane     scrollPane;

    /**
     * Chooses which SDataStore name list labels the rows, and turns on the reconnect-only row swap
     * in loadData.
     */
    private boolean         useReconnect;

    /**
     * Set at the end of buildTable so the JTable and scroll pane are created only once; later
     * updates only reload the model.
     */
    private boolean         headerReady = false;

    public DisplayRMS_SingleData(Vector data, boolean useReconnect)
    {

        setLayout(new BorderLayout());
        tableModel = new TableModel();
        this.data = data;
        this.useReconnect = useReconnect;
        refresh();

        setBorder(BorderFactory.createLineBorder(Color.lightGray, 1));

    }

    /**
     * Reloads the rows from data and sets the model on the table again, so the JTable sees the
     * current values.
     */
    private void updateTable()
    {
        if(!headerReady)
            buildTable();
        tableModel.loadData(this.data);
        table.setModel(tableModel);
    }

    /**
     * Runs the update through invokeLater, so Swing components are touched only on the event
     * dispatch thread, whatever thread calls refresh.
     */
    public void refresh()
    {
        Runnable runProc = new Runnable()
        {

            public void run()
            {
                updateTable();
            }
        };

        SwingUtilities.invokeLater(runProc);
    }

    /**
     * Loads the rows before the JTable is created, because setupColumns looks columns up by their
     * header names and needs the model already attached.
     */
    private void buildTable()
    {
        tableModel.loadData(this.data); // get initial data

        table = new JTable()
        {

            public Component prepareRenderer(TableCellRenderer renderer, int row, int col)
            {
                Component c = super.prepareRenderer(renderer, row, col);
                return c;
            }
        };

        table.setModel(tableModel);
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setupColumns();
        table.getTableHeader().setReorderingAllowed(false);

        TableColumnModel columnModel = table.getColumnModel();

        TableColumn col = columnModel.getColumn(0);

        scrollPane = new JScrollPane(table);
        this.add(scrollPane);
        revalidate();
        repaint();

        headerReady = true;
    }

    /**
     * Every column shares this rule: cells in column 0 are left-aligned and all other columns are
     * centred.
     */
    private void setAlignment(TableColumn col)
    {
        col.setCellRenderer(new DefaultTableCellRenderer()
        {

            public Component getTableCellRendererComponent(JTable table,
                    Object value, boolean isSelected, boolean hasFocus, int row,
                    int column)
            {

                Component c = super.getTableCellRendererComponent(table, value,
                        isSelected, hasFocus, row, column);
                if (column == 0)
                {
                    ((JLabel)c).setHorizontalAlignment(SwingConstants.LEFT);
                }
                else
                {
                    ((JLabel)c).setHorizontalAlignment(SwingConstants.CENTER);
                }
                return c;
            }
        });

    }

    /**
     * JTable.getColumn looks a column up by its header value and throws IllegalArgumentException
     * if nothing matches, so these strings must equal the model's columnNames. Every column gets
     * the same MultiLineHeaderRenderer instance.
     */
    public Object setupColumns()
    {
        TableColumn col = table.getColumn( StringDecoder.decode(96861));
        setAlignment(col);
        col = table.getColumn( StringDecoder.decode(96772));
        setAlignment(col);

        MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
        TableColumn column = null;
        Enumeration enumeration = table.getColumnModel().getColumns();

        while (enumeration.hasMoreElements())
        {
            column = (TableColumn)enumeration.nextElement();
            column.setHeaderRenderer(renderer);
        }

        return null;
    }

    /**
     * Holds one row per data value: column 0 is the parameter name and column 1 is its value.
     */
    class TableModel extends AbstractTableModel
    {

        Object rows[][]     = (Object[][])null;

        final String[] columnNames = {  StringDecoder.decode(96861), StringDecoder.decode(96772) };

		/**
		 * Names and values are matched by position, so the chosen name list must have at least as
		 * many entries as data; otherwise elementAt fails in the copy loop.
		 */
		private void loadData(Vector data)
        {
            rows = new Object[data.size()][2];

            Vector paramNames = null;
            if (useReconnect)
                paramNames = new Vector(SDataStore.reconnectList);
            else
                paramNames = new Vector(SDataStore.serverList);
            // Copies are edited and then cleared, so neither the SDataStore lists nor the caller's
            // data Vector is changed.
            Vector values = new Vector(data);
            int size = values.size();

            // Renames only the first matching entry, because indexOf returns the first match. The
            // reconnect swap below then finds the renamed entry.
            int index = paramNames.indexOf( StringDecoder.decode(3203));
            if (index > -1)
            {
                paramNames.setElementAt( StringDecoder.decode(96869), index);
            }

            if (useReconnect)
            {
                int secondIndex = 0;
                int firstIndex = 0;

                String firstValue = "";
                String secondValue = "";

                if (size > 0)
                {
                    secondIndex = paramNames.indexOf( StringDecoder.decode(3997));
                    firstIndex = paramNames.indexOf( StringDecoder.decode(96869));

                    // Swaps names and values together, so each pair stays intact and only the row
                    // order changes. For example, names [X, A, B] with values [1, 2, 3], where A
                    // is at firstIndex 1 and B is at secondIndex 2, become names [X, B, A] with
                    // values [1, 3, 2].
                    if (firstIndex > -1 && secondIndex > -1)
                    {

                        firstValue = ((String)values.get(firstIndex));
                        secondValue = ((String)values.get(secondIndex));

                        paramNames.setElementAt( StringDecoder.decode(3997), firstIndex);
                        paramNames.setElementAt( StringDecoder.decode(96869), secondIndex);
                        values.setElementAt(firstValue, secondIndex);
                        values.setElementAt(secondValue, firstIndex);
                    }
                }
            }

            for (int i = 0; i < values.size(); i++)
            {
                rows[i][1] = values.elementAt(i);
                rows[i][0] = paramNames.elementAt(i);
            }

            paramNames.clear();
            values.clear();
            fireTableDataChanged();
        }

        public int getColumnCount()
        {
            return columnNames.length;
        }

        public int getRowCount()
        {
            return rows.length;
        }

        public String getColumnName(int col)
        {
            return columnNames[col];
        }

        public Object getValueAt(int row, int col)
        {
            return rows[row][col];
        }

        public boolean isCellEditable(int row, int col)
        {
            return false;
        } // make table read only.

    }

}
