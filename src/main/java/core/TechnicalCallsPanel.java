package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * This class provides the 'Technical Calls' panel, showing the calls in a
 * table with a refresh button.
 */

class TechnicalCallsPanel extends JPanel
{
    /**
     * Shared by every instance. The renderer reads the entry with the same index as each table
     * row, so this list needs at least as many entries as the model has rows.
     */
    protected static ArrayList tooltips = new ArrayList();

    /**
     * After refreshTable the model holds this same list object rather than a copy, so any later
     * change to it shows up in the table at the next repaint.
     */
    protected static ArrayList rows = new ArrayList();

    private JTable table;
    private CallsTableModel tableModel;

    private JPanel bottomPanel;
    private JPanel cards;
    private JPanel blankPanel;
    private JPanel tablePanel;

    private JLabel hintLabel;
    private JLabel refreshLabel;
    private JLabel messageLabel;
    private JLabel titleLabel;

    private ImageIcon busyIcon;
    private ImageIcon refreshIcon;

    private CardLayout cardLayout;

    private boolean columnsStyled;

    public void buildUi()
    {
        // create the panels
        bottomPanel = new JPanel();
        cards = new JPanel();
        blankPanel = new JPanel();
        tablePanel = new JPanel();
        JPanel topPanel = new JPanel();

        titleLabel = new JLabel(StringDecoder.decode(106988));
        titleLabel.setToolTipText(SDataStore.callsUrl);
        titleLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        titleLabel.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                try
                {
                    PIBBrowser.browseUrlPair(SDataStore.callsUrl,
                        StringDecoder.decode(9100));
                }
                catch (Exception ex)
                {
                }
            }
        });

        bottomPanel.setBackground(SDataStore.steelBlue);

        messageLabel = new JLabel();

        // table model and table
        tableModel = new CallsTableModel();

        table = new JTable(tableModel)
        {
            @Override
            public Component prepareRenderer(TableCellRenderer renderer, int row, int column)
            {
                // Even rows get the alternate color and odd rows white, so rows 0 and 1 always
                // differ.
                Component c = super.prepareRenderer(renderer, row, column);

                // alternate row background color
                c.setBackground( (row % 2 == 0) ? SDataStore.alternateRowColor : Color.WHITE);

                // create tool tip
                ((JComponent) c).setToolTipText(((String) tooltips.get(row)).substring( ( (String) tooltips.get(row)).indexOf(
                    StringDecoder.decode(4402)) +1));

                return c;
            }
        };

        // scroll panel
        JScrollPane scrollPane = new JScrollPane(table);
        scrollPane.getViewport().setBackground(Color.WHITE);

        // layout the panels
        this.setLayout(new BorderLayout());
        tablePanel.setLayout(new BorderLayout());
        topPanel.setLayout(new BorderLayout());
        bottomPanel.setLayout(new BorderLayout());

        topPanel.add(titleLabel, StringDecoder.decode(12999));
        cardLayout = new CardLayout();
        cards.setLayout(cardLayout);

        tablePanel.add(scrollPane);

        // add hint
        hintLabel = new JLabel(StringDecoder.decode(107064));
        hintLabel.setForeground(Color.WHITE);
        bottomPanel.add(hintLabel, StringDecoder.decode(12999));

        // add the message label to the message panel
        blankPanel.add(messageLabel);

        // add table and message panels to the cards panel
        cards.add(tablePanel, StringDecoder.decode(106977));
        cards.add(blankPanel, StringDecoder.decode(106963));

        // show the blank card
        cardLayout.show(cards, StringDecoder.decode(106963));

        // finally add the panels to the main display
        this.add(cards);
        this.add(topPanel, StringDecoder.decode(5028));

        // create panel icons
        refreshIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
            DeskTradeFrame.class.getResource(StringDecoder.decode(107113))));
        busyIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
            DeskTradeFrame.class.getResource(StringDecoder.decode(107125))));

        refreshLabel = new JLabel(refreshIcon);
        refreshLabel.setToolTipText(StringDecoder.decode(107134));
        refreshLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

        refreshLabel.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                // The fetch runs on its own thread so the event dispatch thread stays free. Icon
                // changes are passed back to it through invokeAndWait.
                Thread refreshThread = new Thread()
                {
                    @Override
                    public void run()
                    {
                        try
                        {
                            // This waits until the busy icon is set before the fetch starts, so
                            // the icon shows for the whole fetch.
                            SwingUtilities.invokeAndWait(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    refreshLabel.setIcon(busyIcon);
                                }

                            });

                            // refresh the technical calls
                            refreshCalls();

                            Thread.sleep(10);

                            SwingUtilities.invokeAndWait(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    refreshLabel.setIcon(refreshIcon);
                                }

                            });
                        }
                        catch (Exception ex)
                        {
                            SDataStore.logger.error(StringDecoder.decode(4404), ex);
                            SwingUtilities.invokeLater(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    refreshLabel.setIcon(refreshIcon);
                                }
                            });
                        }
                    }

                };

                refreshThread.start();
            }

        });

        // add refresh icon to panel
        bottomPanel.add(refreshLabel, StringDecoder.decode(21598));

        // add panel to the main display
        this.add(bottomPanel, StringDecoder.decode(9517));
    }

    /**
     * this method refreshes the technical calls data
     */

    private void refreshCalls()
    {
        // When connected, the data is fetched and shown by the main frame's panel. When not, the
        // data is cleared and the blank card shows a message.
        if (conInteractive.connected)
        {
            // request technical calls data
            SDataStore.loadTechnicalCalls(SDataStore.fetchInfo());

            // This updates the panel held by the main frame, which can be a different instance.
            // That works because rows is static.
            if (SDataStore.mainFrame != null && SDataStore.mainFrame.callsPanel != null)
            {
                SDataStore.mainFrame.callsPanel.updateCalls();
            }
        }
        else
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                @Override
                public void run()
                {
                    // Both lists are cleared together so that renderer indexes into tooltips stay aligned
                    // with rows.
                    rows.clear();
                    tooltips.clear();
                    tableModel.fireTableDataChanged();
                    if (SDataStore.mainFrame.callsPanel != null && SDataStore.mainFrame.callsPanel != TechnicalCallsPanel.this)
                    {
                        SDataStore.mainFrame.callsPanel.tableModel.fireTableDataChanged();
                    }
                    // reset the message bar
                    SDataStore.mainFrame.setMessageWithTooltip("");
                    messageLabel.setText(StringDecoder.decode(107182));

                    // not connected, so show the blank panel
                    cardLayout.show(cards, StringDecoder.decode(106963));
                }
            });
        }
    }

    /**
     * This method updates the technical calls panel
     */

    public void updateCalls()
    {
        // do nothing for empty data
        if (rows.size() == 0)
        {
            // With no rows the current card and message are left as they are.
            return;
        }

        // show any errors
        if (rows.size() == 1)
        {
            try
            {
                // the only row
                String data[] = ( (String[]) rows.get(0));

                // is this an error message
                if (data[0].startsWith(StringDecoder.decode(7322)))
                {
                    // reset the message bar
                    SDataStore.mainFrame.setMessageWithTooltip("");

                    // skip error code, just show the message
                    messageLabel.setText(data[0].substring(data[0].indexOf(StringDecoder.decode(4400)) +1));

                    // no tips or numbers for errors
                    cardLayout.show(cards, StringDecoder.decode(106963));

                    // get out
                    return;
                }
            }
            catch (Exception e)
            {
                // A malformed single row is only logged, and it falls through to be shown as
                // normal table data.
                SDataStore.logger.error(StringDecoder.decode(4404), e);
                // carry on regardless
            }
        }

        // refresh the table data
        refreshTable();

        // show the table
        cardLayout.show(cards, StringDecoder.decode(106977));

        // style the table
        styleTable();
    }

    /**
     * Passes the current rows to the table model
     */
    private void refreshTable()
    {
        tableModel.setRows(rows);
    }

    /**
     * Styles the columns of an existing table
     */

    private void styleTable()
    {
        // Styling runs once per panel. The flag is set only after every step has completed.
        if (columnsStyled)
        {
            return;
        }

        // column headers
        JTableHeader header = table.getTableHeader();
        header.setReorderingAllowed(false);

        // resize all columns together
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        // new column resizer
        TableColumnAdjuster adjuster = new TableColumnAdjuster(table);

        // pack all the columns
        adjuster.adjustColumns();

        // set header color
        header.setBackground(SDataStore.paleBlue);
        header.setForeground(SDataStore.tealBlue);

        // set header font
        header.setFont(new Font(header.getFont().getName(), Font.BOLD,
            header.getFont().getSize()));

        // table header renderer
        DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) header.getDefaultRenderer();
        renderer.setHorizontalAlignment(SwingConstants.LEFT);

        // set the grid color
        table.setGridColor(Color.WHITE);

        // set cell selection
        table.setRowSelectionAllowed(false);
        // Single-cell selection with a white selection background keeps a clicked cell from
        // looking highlighted.
        table.setCellSelectionEnabled(true);
        table.setColumnSelectionAllowed(false);

        // set selected cell background color
        table.setSelectionBackground(Color.WHITE);

        // set the selection mode
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        columnsStyled = true;
    }

    /**
     * This class creates the technical calls JTable model
     */

    class CallsTableModel extends AbstractTableModel
    {
        private String columnNames[] = { StringDecoder.decode(107142),
            StringDecoder.decode(107149), StringDecoder.decode(107175) };

        private ArrayList rowData = new ArrayList();

        /**
         * return the column name
         */

        @Override
        public String getColumnName(int colNum)
        {
            return columnNames[colNum];
        }

        /**
         * return the type of the cell
         */

        @Override
        public Class getColumnClass(int colNum)
        {
            // Every column reports String, since the column names are Strings.
            return columnNames[colNum].getClass();
        }

        /**
         * set the values in a cell
         */

        @Override
        public void setValueAt(Object value, int row, int column)
        {
            // This writes into the row's String array in place. The row must already exist, or get
            // throws.
            String data[] = ( (String[]) rowData.get(row));
            data[column] = (String) value;
            rowData.set(row, data);
            fireTableCellUpdated(row, column);
        }

        /**
         * return true if a cell's value can be edited
         */

        @Override
        public boolean isCellEditable(int row, int column)
        {
            return false;
        }

        /**
         * return the column count
         */

        @Override
        public int getColumnCount()
        {
            return columnNames.length;
        }

        /**
         * return the row count
         */

        @Override
        public int getRowCount()
        {
            return rowData.size();
        }

        /**
         * return the value at column x, row y
         */

        @Override
        public Object getValueAt(int row, int column)
        {
            return ( (String[]) rowData.get(row))[column];
        }

        /**
         * set the new data elements
         */

        public void setRows(ArrayList newRows)
        {
            // The given list is kept itself, not copied, and listeners are told all data changed.
            this.rowData = newRows;
            fireTableDataChanged();
        }
    }
}
