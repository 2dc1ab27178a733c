/*
 * Runs a filtered, ranged query through conInteractive.sendCommand and shows the reply in a
 * sortable, read-only table inside an internal frame, with CSV export. A search starts from the
 * search button, or Enter on it, and goes through refreshAsync to fetchRecords, which stores the
 * form's criteria, requests the first range and keeps one string per record in records. updateView
 * then splits those strings into rowData, and showTable loads them and sizes the frame. The
 * previous and next buttons move the range by SDataStore.proxyPort and call handleResponse, which
 * resends the stored criteria and loads the reply straight into the model. The shared fields
 * hasResults, emptyResult, pageCount, currentPage and pageEnd tie these steps together, and the
 * constructor must build tableModel and the sorter before initTable.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DisplayRMS_ViewLog extends JInternalFrame implements KeyListener, FocusListener
{
    private Container contentPane;

    private BorderLayout borderLayout;

    private JPanel formPanel;

    private JPanel messagePanel;

    private JLabel messageLabel;

    private GridBagLayout formLayout;

    private GridBagConstraints gridConstraints;

    private JLabel branchLabel;

    private JComboBox branchCombo;

    private JTextField branchEditor;

    private JLabel rowLabel;

    private JTextField filterField;

    private JLabel typeLabel;

    private JComboBox typeCombo;

    private JPanel pagePanel;

    private JLabel pageLabel;

    private JButton nextButton;

    private JButton prevButton;

    /**
     * Total count parsed from the latest reply; showTable compares it with the
     * SDataStore.proxyPort step to decide whether the paging controls show.
     */
    private int pageCount;

    /**
     * First record number of the range last requested; fetchRecords resets it to 1 and each paging
     * click moves it by SDataStore.proxyPort.
     */
    private int currentPage = 1;

    /**
     * Last record number of that range, kept at currentPage plus SDataStore.proxyPort minus one;
     * it is sent as the last field of every query.
     */
    private int pageEnd = 1;

    private String rowHeight = "";

    private String selectedItem = "";

    private String typeCode = "";

    private JLabel searchLabel;

    private JTextField searchField;

    private JLabel periodLabel;

    private JComboBox periodCombo;

    private JButton searchButton;

    private JButton exportButton;

    private JTable table;

    private TableSorter sorter;

    private TableModel tableModel;

    private JScrollPane tableScroll;

    private PrinterJob printerJob = PrinterJob.getPrinterJob();

    private JTable2CSV csvExporter;

    /**
     * Grid of field strings handed to tableModel, rebuilt either by buildRowData from records or
     * by handleResponse from a paged reply.
     */
    private String[][] rowData = null;

    /**
     * Records from the latest search, one string per row with fields still joined by the decoded
     * field delimiter; paging replies never replace it.
     */
    private String[] records = new String[0];

    /**
     * True once showTable has filled the table and false again after resetView; export checks it
     * before writing anything.
     */
    private boolean hasResults = false;

    /**
     * Set by refreshAsync from the length of the fetched records; while it is false, updateView
     * rebuilds rowData from records.
     */
    private boolean emptyResult = true;

    private Hashtable cellRenderers = new Hashtable();

    private DecimalFormat priceFormat;

    private String viewType = "";

    /**
     * Search criteria captured by fetchRecords, with empty inputs replaced by the decoded
     * placeholder; the paging buttons resend these stored values, so edits to the form between
     * page clicks only count from the next search.
     */
    private String searchText = "";

    private String branchValue = "";

    private String filterText = "";

    /**
     * Stays empty unless fetchRecords reads periodCombo for this view type.
     */
    private String periodValue = "";

    /**
     * Part of the selected branch label after the decoded separator, or the placeholder when the
     * first combo item is selected.
     */
    private String branchNumber = "";

    /**
     * Every field of a paged reply in arrival order, before handleResponse cuts it into rows.
     */
    private String[] flatRecords = new String[0];

    /**
     * Builds the form, paging bar and table for the given view type, which also becomes the frame
     * title, selects the column set and decides whether the period row appears. The frame starts
     * at 850 by 250 and shows the message panel until a search returns rows.
     */
    public DisplayRMS_ViewLog(String viewType)
    {
        super(viewType, true, true, true, true);
        this.viewType = viewType;
        setSize(850, 250);
        priceFormat = SDataStore.priceFormat;
        emptyResult = true;

        contentPane = getContentPane();
        borderLayout = new BorderLayout();
        contentPane.setLayout(borderLayout);
        contentPane.addKeyListener(this);

        pagePanel = new JPanel();

        // pageCount is still 0 here, so whenever SDataStore.proxyPort is not negative the check
        // below hides the paging controls until showTable finds a larger total.
        pageLabel = new JLabel(StringDecoder.decode(167892) + SDataStore.proxyPort + StringDecoder.decode(-5302) + pageCount);
        nextButton = new JButton(StringDecoder.decode(-5441));
        prevButton = new JButton(StringDecoder.decode(-5450));
        prevButton.setEnabled(false);

        if (pageCount <= SDataStore.proxyPort)
        {
            prevButton.setVisible(false);
            nextButton.setVisible(false);
            pageLabel.setVisible(false);
        }

        pagePanel.add(pageLabel);
        pagePanel.add(prevButton);
        pagePanel.add(nextButton);

        formPanel = new JPanel();
        messagePanel = new JPanel();
        messagePanel.setLayout(borderLayout);

        branchLabel = new JLabel(StringDecoder.decode(173883));
        branchCombo = new JComboBox();
        branchCombo.setPreferredSize(new Dimension(150, 20));
        // The first branch item is the decoded placeholder; fetchRecords treats it as no branch
        // filter and sends the placeholder instead of a branch number.
        branchCombo.addItem(StringDecoder.decode(4759));
        branchCombo.setSelectedItem(StringDecoder.decode(4759));

        for (int i = 0; i < SDataStore.branchCodes.size(); i++)
        {
            branchCombo.addItem(((packetBranchCode) SDataStore.branchCodes.elementAt(i)).getCodeLabel());
        }

        rowLabel = new JLabel(StringDecoder.decode(2893));
        filterField = new JTextField(10);
        filterField.addFocusListener(this);
        filterField.addKeyListener(this);
        searchLabel = new JLabel(StringDecoder.decode(-5591));
        searchField = new JTextField(10);
        searchButton = new JButton(StringDecoder.decode(12061));
        exportButton = new JButton(StringDecoder.decode(12259));
        formLayout = new GridBagLayout();
        gridConstraints = new GridBagConstraints();

        // gridConstraints is one shared object changed before each setConstraints call;
        // GridBagLayout copies the constraints when they are set, so later changes do not move
        // earlier components, but settings such as ipady carry forward to every component placed
        // after them.
        formPanel.setLayout(formLayout);
        gridConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridConstraints.weightx = 0;
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 0;
        gridConstraints.insets = new Insets(5, 5, 5, 5);
        formLayout.setConstraints(branchLabel, gridConstraints);
        formPanel.add(branchLabel);

        gridConstraints.gridx = 1;
        gridConstraints.gridy = 0;
        gridConstraints.insets = new Insets(5, 5, 5, 5);
        formLayout.setConstraints(branchCombo, gridConstraints);
        formPanel.add(branchCombo);

        gridConstraints.gridx = 2;
        gridConstraints.gridy = 0;
        gridConstraints.insets = new Insets(5, 5, 5, 5);
        formLayout.setConstraints(rowLabel, gridConstraints);
        formPanel.add(rowLabel);

        gridConstraints.gridx = 3;
        gridConstraints.gridy = 0;
        // From here on ipady 3 also applies to the search label, search field and both buttons,
        // since nothing resets it.
        gridConstraints.ipady = 3;
        gridConstraints.insets = new Insets(5, 5, 5, 5);
        formLayout.setConstraints(filterField, gridConstraints);
        formPanel.add(filterField);

        gridConstraints.gridx = 4;
        gridConstraints.gridy = 0;
        gridConstraints.insets = new Insets(5, 5, 5, 5);
        formLayout.setConstraints(searchLabel, gridConstraints);
        formPanel.add(searchLabel);

        gridConstraints.gridx = 5;
        gridConstraints.gridy = 0;
        gridConstraints.insets = new Insets(5, 5, 5, 5);
        formLayout.setConstraints(searchField, gridConstraints);
        formPanel.add(searchField);

        // The export button sits in column 7 and the search button in column 6; the grid position,
        // not the order of the add calls, decides where each appears.
        gridConstraints.gridx = 7;
        gridConstraints.gridy = 0;
        gridConstraints.insets = new Insets(5, 5, 5, 5);
        formLayout.setConstraints(exportButton, gridConstraints);
        formPanel.add(exportButton);

        gridConstraints.gridx = 6;
        gridConstraints.gridy = 0;
        gridConstraints.insets = new Insets(5, 5, 5, 5);
        formLayout.setConstraints(searchButton, gridConstraints);
        formPanel.add(searchButton);

        // The period row is added only for the view type matching this decoded name;
        // buildPeriodControls fills columns 0 and 1 of row 1, next to the type controls placed
        // below in columns 2 and 3.
        if (StringDecoder.decode(88338).equalsIgnoreCase(viewType))
        {
            buildPeriodControls();
        }

        typeLabel = new JLabel(StringDecoder.decode(176448));
        typeCombo = new JComboBox();
        typeCombo.addItem(StringDecoder.decode(-30000));
        typeCombo.addItem(StringDecoder.decode(176460));
        typeCombo.setPreferredSize(new Dimension(100, 20));
        gridConstraints.gridx = 2;
        gridConstraints.gridy = 1;
        gridConstraints.insets = new Insets(5, 5, 5, 5);
        formLayout.setConstraints(typeLabel, gridConstraints);
        formPanel.add(typeLabel);

        gridConstraints.gridx = 3;
        gridConstraints.gridy = 1;
        gridConstraints.ipady = 3;
        gridConstraints.insets = new Insets(5, 5, 5, 5);
        formLayout.setConstraints(typeCombo, gridConstraints);
        formPanel.add(typeCombo);
        branchCombo.addKeyListener(this);
        // Changing the branch clears the filter field and redraws from the records already held
        // without sending a new query, so the new branch takes effect on the next search.
        branchCombo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                filterField.setText("");
                updateView();
            }
        });
        // The combo's editor component is cast to JTextField so that the same focus, key and Enter
        // handling can be attached to it.
        branchEditor = (JTextField) branchCombo.getEditor().getEditorComponent();
        branchEditor.addFocusListener(this);
        branchEditor.addKeyListener(this);
        branchEditor.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                filterField.setText("");
                updateView();
            }
        });
        // Enter in the filter field only redraws the current records; fetchRecords reads and sends
        // the filter text on the next search.
        filterField.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                updateView();
            }
        });
        searchButton.addKeyListener(this);
        searchButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                refreshAsync();
            }
        });
        exportButton.addKeyListener(this);
        exportButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                // Export is refused with an information dialog until showTable has set hasResults.
                if (hasResults)
                {
                    exportCsv();
                }
                else
                {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(24791), StringDecoder.decode(11051), JOptionPane.INFORMATION_MESSAGE);
                }
            }
        });
        messageLabel = new JLabel(StringDecoder.decode(-7695));
        messagePanel = new JPanel();
        messagePanel.add(messageLabel);
        // The message panel takes the same decoded region that updateView later gives the table's
        // scroll pane; the two are swapped rather than shown together.
        contentPane.add(formPanel, StringDecoder.decode(9517));
        contentPane.add(messagePanel, StringDecoder.decode(9523));
        contentPane.add(pagePanel, StringDecoder.decode(5028));
        // The model and sorter must exist before initTable, because the table is built on the
        // sorter and configureTable looks columns up by the model's header names.
        tableModel = new TableModel();
        sorter = new TableSorter(tableModel);
        nextButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                try
                {
                    if (nextButton.isEnabled())
                    {
                        // Moving forward always leaves an earlier range behind, so previous is
                        // re-enabled.
                        if (!prevButton.isEnabled())
                        {
                            prevButton.setEnabled(true);
                        }

                        // Worked example with a step of 50 and a pageCount of 120: from 1..50 a
                        // click gives 51..100, still below 120, so the label shows 51 to 100; a
                        // second click gives 101..150, which reaches 120, so the label shows 101
                        // to 120 and next is disabled.
                        currentPage = currentPage + SDataStore.proxyPort;
                        pageEnd = currentPage + SDataStore.proxyPort - 1;

                        // When the range reaches the total, the label shows pageCount as its end
                        // instead of pageEnd, while the query below still sends pageEnd unchanged.
                        if (pageEnd >= pageCount)
                        {
                            pageLabel.setText(StringDecoder.decode(93848) + currentPage + StringDecoder.decode(-5307) + pageCount + StringDecoder.decode(-5302) + pageCount);
                            nextButton.setEnabled(false);
                        }
                        else
                        {
                            pageLabel.setText(StringDecoder.decode(93848) + currentPage + StringDecoder.decode(-5307) + pageEnd + StringDecoder.decode(-5302) + pageCount);
                        }

                        // The query combines the criteria stored by fetchRecords with the new
                        // range, in the same field order fetchRecords uses, and handleResponse
                        // replaces the table rows in place.
                        handleResponse(StringDecoder.decode(179455) + filterText + StringDecoder.decode(4400) + searchText + StringDecoder.decode(4400) + branchNumber + StringDecoder.decode(4400) + periodValue + StringDecoder.decode(4400) + typeCode + StringDecoder.decode(4400) + currentPage + StringDecoder.decode(4400) + pageEnd);
                    }
                }
                catch (Exception e)
                {
                    SDataStore.logger.logError(StringDecoder.decode(4404), e);
                }
            }
        });
        prevButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                try
                {
                    if (prevButton.isEnabled())
                    {
                        if (!nextButton.isEnabled())
                        {
                            nextButton.setEnabled(true);
                        }

                        // Going back from 51..100 with a step of 50 gives 1..50; currentPage is
                        // then 1, so previous is disabled. The label here uses pageEnd directly.
                        currentPage = currentPage - SDataStore.proxyPort;
                        pageEnd = currentPage + SDataStore.proxyPort - 1;

                        if (currentPage <= 1)
                        {
                            prevButton.setEnabled(false);
                        }

                        pageLabel.setText(StringDecoder.decode(93848) + currentPage + StringDecoder.decode(-5307) + pageEnd + StringDecoder.decode(-5302) + pageCount);
                        handleResponse(StringDecoder.decode(179455) + filterText + StringDecoder.decode(4400) + searchText + StringDecoder.decode(4400) + branchNumber + StringDecoder.decode(4400) + periodValue + StringDecoder.decode(4400) + typeCode + StringDecoder.decode(4400) + currentPage + StringDecoder.decode(4400) + pageEnd);
                    }
                }
                catch (Exception e)
                {
                    SDataStore.logger.logError(StringDecoder.decode(4404), e);
                }
            }
        });
        initTable();
    }

    /**
     * Sends a paging command and loads the reply straight into tableModel. A reply starting with
     * the first checked marker clears the view, one starting with the second shows its second
     * delimited token as an error, and anything else is parsed as a total followed by records.
     * Unlike fetchRecords it leaves records, hasResults and the frame size untouched. Exceptions,
     * including a total that does not parse as an integer, are logged and leave pageCount and the
     * table as they were.
     */
    public void handleResponse(String command)
    {
        try
        {
            String response = conInteractive.sendCommand(command);

            if ((response != null) && (response.length() > 0))
            {
                if (!response.startsWith(StringDecoder.decode(11074)))
                {
                    if (response.startsWith(StringDecoder.decode(7322)))
                    {
                        // The reply is split on the field delimiter and its first token, the
                        // marker itself, is skipped, so the dialog shows the next one; a reply
                        // with no second token throws and only reaches the log.
                        StringTokenizer tokenizer = new StringTokenizer(response, StringDecoder.decode(4400));
                        tokenizer.nextToken();
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, tokenizer.nextToken(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
                    }
                    else
                    {
                        // total count sits between the two markers, the records follow the second one
                        int custStartIndex = response.indexOf(StringDecoder.decode(167956));
                        int custEndIndex = response.indexOf(StringDecoder.decode(167964));
                        // The count starts 7 characters past the start of the first marker and
                        // ends where the second marker begins; the record list starts 8 characters
                        // past the start of the second marker.
                        pageCount = Integer.parseInt(response.substring(custStartIndex + 7, custEndIndex));
                        String custList = response.substring(custEndIndex + 8, response.length());
                        // Records are separated by one decoded delimiter and the fields inside a
                        // record by another, so two tokenizer levels are needed.
                        StringTokenizer tokenizer = new StringTokenizer(custList, StringDecoder.decode(4402));
                        // Each record is expected to hold exactly one field per column. One extra
                        // field overruns this array, and the exception is only logged, so the
                        // table keeps its old rows.
                        flatRecords = new String[tokenizer.countTokens() * tableModel.getColumnCount()];

                        int index = 0;
                        String StoreXML = "";

                        while (tokenizer.hasMoreTokens())
                        {
                            StoreXML = tokenizer.nextToken();
                            StringTokenizer storeTokenizer = new StringTokenizer(StoreXML, StringDecoder.decode(4400));

                            while (storeTokenizer.hasMoreTokens())
                            {
                                flatRecords[index] = storeTokenizer.nextToken();
                                index++;
                            }
                        }

                        // The flat field list is cut back into rows of one field per column. For
                        // example, 21 fields become 3 rows of seven.
                        rowData = new String[flatRecords.length / tableModel.getColumnCount()][tableModel.getColumnCount()];
                        index = 0;

                        for (int i = 0; i < flatRecords.length / tableModel.getColumnCount(); i++)
                        {
                            for (int j = 0; j < tableModel.getColumnCount(); j++)
                            {
                                rowData[i][j] = flatRecords[index];
                                index++;
                            }
                        }

                        // The click handler already set the paging label before this call, so only
                        // the rows change here.
                        tableModel.setRows(rowData);

                        tokenizer = null;
                        response = null;
                    }
                }
                else
                {
                    // This reply hides the table and paging bar, shrinks the frame to 150 high and
                    // clears hasResults, so export is refused until a later search shows rows.
                    resetView(true);
                    contentPane.remove(tableScroll);
                    contentPane.remove(pagePanel);
                    revalidate();
                }
            }
        }
        catch (Exception e)
        {
            SDataStore.logger.logError(StringDecoder.decode(4404), e);
        }
    }

    /**
     * Starts a fresh search: resets the range to 1 through SDataStore.proxyPort, captures the form
     * into the stored criteria, sends the query and returns the record strings. Three specific
     * replies give an empty array, one of them after an error dialog. Otherwise pageCount is also
     * set from the reply's total, which showTable then uses to decide on the paging bar.
     */
    private String[] fetchRecords()
    {
        // Every new search starts at the first range, so previous is disabled and next re-enabled
        // to match it.
        currentPage = 1;
        pageEnd = SDataStore.proxyPort;
        prevButton.setEnabled(false);

        if (!nextButton.isEnabled())
        {
            nextButton.setEnabled(true);
        }

        searchText = searchField.getText().trim();
        branchValue = (String) branchCombo.getSelectedItem();
        filterText = filterField.getText().trim();
        // branchNumber starts as the placeholder and is replaced below only when a specific branch
        // is selected.
        branchNumber = StringDecoder.decode(4759);

        // periodCombo is created only by buildPeriodControls, so this read relies on the
        // constructor having built it for this view type.
        if (!StringDecoder.decode(179377).equalsIgnoreCase(viewType))
        {
            periodValue = (String) periodCombo.getSelectedItem();
        }

        if (!branchValue.equals(StringDecoder.decode(4759)))
        {
            // The branch number is everything after the first decoded separator in the combo
            // label; if the separator is absent, indexOf gives -1, so -1 + 1 = 0 and the whole
            // label is used.
            branchNumber = branchValue.substring(branchValue.indexOf(StringDecoder.decode(26009)) + 1);
        }

        if (branchValue == null)
        {
            branchValue = StringDecoder.decode(4759);
        }

        // Empty filter and search inputs are replaced with the placeholder, so that no field in
        // the delimited command is empty.
        if (filterText.length() == 0)
        {
            filterText = StringDecoder.decode(4759);
        }

        if (searchText.length() == 0)
        {
            searchText = StringDecoder.decode(4759);
        }

        // The two display items of the type combo are mapped to the codes sent in the query; any
        // other value would be sent exactly as displayed.
        typeCode = (String) typeCombo.getSelectedItem();

        if (StringDecoder.decode(-30000).equalsIgnoreCase(typeCode))
        {
            typeCode = StringDecoder.decode(4849);
        }
        else if (StringDecoder.decode(176460).equalsIgnoreCase(typeCode))
        {
            typeCode = StringDecoder.decode(13459);
        }

        // The command fields go in this order: filter, search, branch number, period, type code,
        // first record and last record; the paging handlers send the same order.
        String response = conInteractive.sendCommand(StringDecoder.decode(179455) + filterText + StringDecoder.decode(4400) + searchText + StringDecoder.decode(4400) + branchNumber + StringDecoder.decode(4400) + periodValue + StringDecoder.decode(4400) + typeCode + StringDecoder.decode(4400) + currentPage + StringDecoder.decode(4400) + pageEnd);

        if (response.equals(StringDecoder.decode(30)))
        {
            return new String[]
            {
            };
        }
        else
        {
            if (response.equals(StringDecoder.decode(40)))
            {
                JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);

                return new String[]
                {
                };
            }

            // Unlike the two exact checks above, this reply is matched ignoring case.
            if (response.equalsIgnoreCase(StringDecoder.decode(11074)))
            {
                return new String[]
                {
                };
            }
            else
            {
                int custStartIndex = response.indexOf(StringDecoder.decode(167956));
                int custEndIndex = response.indexOf(StringDecoder.decode(167964));
                pageCount = Integer.parseInt(response.substring(custStartIndex + 7, custEndIndex));
                String custList = response.substring(custEndIndex + 8, response.length());
                StringTokenizer storeTokenizer = new StringTokenizer(custList, StringDecoder.decode(4402));
                // Each token is one whole record with its fields still joined, and buildRowData
                // splits them later; a reply with no records yields an empty array, which
                // refreshAsync treats as no results.
                String[] records = new String[storeTokenizer.countTokens()];
                int index = 0;

                while (storeTokenizer.hasMoreTokens())
                {
                    records[index] = storeTokenizer.nextToken();
                    index++;
                }

                storeTokenizer = null;
                response = null;
                return records;
            }
        }
    }

    private void setEmptyResult(boolean emptyResult)
    {
        this.emptyResult = emptyResult;
    }

    /**
     * The title is used as the base of the exported CSV file name.
     */
    private String currentTitle()
    {
        return this.getTitle();
    }

    /**
     * Queues the search on the event dispatch thread, so it runs after the current event finishes.
     * The length of the fetched records decides emptyResult, and exactly one of the two updateView
     * calls runs: the first when nothing came back, the second otherwise.
     */
    private void refreshAsync()
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                new DisplayRMS_ViewLog(viewType);
                records = fetchRecords();

                if (records.length == 0)
                {
                    setEmptyResult(true);
                    updateView();
                }
                else
                {
                    setEmptyResult(false);
                }

                if (hasRecords())
                {
                    updateView();
                }
            }
        });
    }

    /**
     * Writes the table through JTable2CSV under the frame title plus a decoded suffix, passing the
     * parent frame along; it does nothing while no results are shown, which also covers the Ctrl+S
     * path.
     */
    private void exportCsv()
    {
        if (!hasResults)
        {
            return;
        }

        csvExporter.export(currentTitle() + StringDecoder.decode(10665), SDataStore.parentFrame);
    }

    /**
     * Returns the inverse of emptyResult.
     */
    private boolean hasRecords()
    {
        if (emptyResult)
        {
            return false;
        }

        return true;
    }

    /**
     * Builds the table on the sorter, configures its columns, wraps it in the scroll pane that
     * updateView swaps in, and binds the CSV exporter to this table.
     */
    private void initTable()
    {
        table = new JTable(sorter)
        {
            // Renderer components are reused across cells, so the background is set on every call:
            // green for the selected row and white otherwise. With single-row selection at most
            // one row is green.
            public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex)
            {
                Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

                if (table.getSelectedRow() == rowIndex)
                {
                    c.setBackground(Color.green);
                }
                else
                {
                    c.setBackground(Color.white);
                }

                return c;
            }
        };

        configureTable();
        tableScroll = new JScrollPane(table);
        csvExporter = new JTable2CSV(table);
        repaint();
    }

    /**
     * Rebuilds rowData from records when the last search was not empty, then shows either the
     * table with the paging bar or the message panel, depending only on whether records holds
     * anything. The hasResults split decides whether the table parts are removed outright or only
     * once the scroll pane exists. revalidate and repaint make the swapped components appear.
     */
    private void updateView()
    {
        if (!emptyResult)
        {
            buildRowData();
        }

        if (hasResults)
        {
            if (recordsAvailable())
            {
                showTable();
                table.setVisible(true);
                contentPane.remove(messagePanel);
                // The scroll pane takes the same decoded region the message panel held, and the
                // paging bar is re-added to its own region.
                contentPane.add(tableScroll, StringDecoder.decode(9523));
                contentPane.add(pagePanel, StringDecoder.decode(5028));
            }
            else
            {
                resetView(true);
                contentPane.remove(tableScroll);
                contentPane.remove(pagePanel);
                table.setVisible(false);
                // With no constraint given, BorderLayout places the message panel in its center
                // region.
                contentPane.add(messagePanel);
            }
        }
        else
        {
            if (recordsAvailable())
            {
                showTable();
                table.setVisible(true);
                contentPane.remove(messagePanel);
                contentPane.add(tableScroll, StringDecoder.decode(9523));
                contentPane.add(pagePanel, StringDecoder.decode(5028));
            }
            else
            {
                resetView(true);

                if (tableScroll != null)
                {
                    table.setVisible(false);
                    contentPane.remove(tableScroll);
                    contentPane.remove(pagePanel);
                }

                contentPane.add(messagePanel);
            }
        }

        revalidate();
        repaint();
    }

    private void buildRowData()
    {
        // Each record must split into at least one field per column; fewer throws
        // NoSuchElementException. Fields after the last column are ignored.
        rowData = new String[records.length][tableModel.getColumnCount()];

        for (int i = 0; i < records.length; i++)
        {
            StringTokenizer tokenizer = new StringTokenizer(records[i], StringDecoder.decode(4400));

            for (int j = 0; j < tableModel.getColumnCount(); j++)
            {
                rowData[i][j] = tokenizer.nextToken();
            }
        }
    }

    /**
     * Loads rowData into the model, sizes the frame to fit, marks results present and sets the
     * paging controls from pageCount; updateView calls it whenever records is non-empty.
     */
    private void showTable()
    {
        if (tableModel != null)
        {
            tableModel.setRows(rowData);

            // The height grows with the row count up to 19 rows and is fixed beyond that; with a
            // row height of 16, 5 rows give 16 × 12 + 40 = 232 pixels, and 20 or more give 16 × 29
            // + 80 = 544.
            if (rowData.length < 20)
            {
                this.setSize(850, (table.getRowHeight() * (rowData.length + 7)) + 40);
            }
            else
            {
                this.setSize(850, (table.getRowHeight() * 29) + 80);
            }

            // Setting hasResults here enables export and steers which branch updateView takes on
            // its next call.
            hasResults = true;
            tableModel.fireTableDataChanged();

            // The first multi-page result shows the controls. A later multi-page result resets
            // them to page one, and a single-page result hides them. A pageCount exactly equal to
            // the page size counts as a single page.
            if ((pageCount > SDataStore.proxyPort) && (!pageLabel.isVisible()))
            {
                prevButton.setVisible(true);
                nextButton.setVisible(true);
                pageLabel.setVisible(true);
                // The label's end uses SDataStore.proxyPort as the last record, matching the first
                // range that fetchRecords requested.
                pageLabel.setText(StringDecoder.decode(93848) + currentPage + StringDecoder.decode(-5307) + SDataStore.proxyPort + StringDecoder.decode(-5302) + pageCount);
            }
            else if ((pageCount > SDataStore.proxyPort) && (pageLabel.isVisible()))
            {
                // When the controls are already visible, a new result spanning several ranges
                // restarts at the first range, so previous is disabled and next enabled again.
                if (prevButton.isEnabled())
                {
                    prevButton.setEnabled(false);
                }

                if (!nextButton.isEnabled())
                {
                    nextButton.setEnabled(true);
                }

                pageLabel.setText(StringDecoder.decode(93848) + currentPage + StringDecoder.decode(-5307) + SDataStore.proxyPort + StringDecoder.decode(-5302) + pageCount);
            }
            else if ((pageCount <= SDataStore.proxyPort) && (pageLabel.isVisible()))
            {
                prevButton.setVisible(false);
                nextButton.setVisible(false);
                pageLabel.setVisible(false);
            }
        }
    }

    /**
     * Shrinks the frame to 850 by 150 for the message-only layout and clears hasResults; the flag
     * picks which decoded message is shown, and every call in this class passes true.
     */
    private void resetView(boolean originalSize)
    {
        if (originalSize)
        {
            messageLabel.setText(StringDecoder.decode(171938));
        }
        else
        {
            messageLabel.setText(StringDecoder.decode(-85));
        }

        this.setSize(850, 150);
        hasResults = false;
    }

    /**
     * True when the latest search returned at least one record; paging replies do not affect it
     * because they never change records.
     */
    private boolean recordsAvailable()
    {
        boolean recordsExist = false;
        int i = 0;

        if (records.length > 0)
        {
            recordsExist = true;
        }

        return recordsExist;
    }

    /**
     * Installs centred renderers through configureColumns, turns off column reordering, hands the
     * header to the sorter and sets column widths, with single-row selection and this frame's key
     * handling on the table.
     */
    private void configureTable()
    {
        configureColumns();
        table.getTableHeader().setReorderingAllowed(false);
        sorter.setTableHeader(table.getTableHeader());
        table.setPreferredScrollableViewportSize(new Dimension(750, 100));
        table.setColumnSelectionAllowed(true);

        TableColumnModel columnModel = table.getColumnModel();
        Object renderer = null;

        // Widths go by view index: index 1 gets 120 pixels and every other column 70, so which
        // header gets the wider column depends on the view type's name list.
        for (int i = 0; i < table.getColumnCount(); i++)
        {
            TableColumn tableColumn = columnModel.getColumn(i);

            if (i == 1)
            {
                tableColumn.setPreferredWidth(120);
            }
            else
            {
                tableColumn.setPreferredWidth(70);
            }
        }

        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        table.addKeyListener(this);
    }

    /**
     * Installs a fresh renderer on the given column that centres its text;
     * DefaultTableCellRenderer is a JLabel, so the cast holds. The background is still set
     * afterwards by the table's prepareRenderer override, which calls this renderer first.
     */
    private void centerColumn(TableColumn column)
    {
        column.setCellRenderer(new DefaultTableCellRenderer()
        {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
            {
                Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

                if ((column == 4) || (column == 5) || (column == 6) || (column == 7))
                {
                    ((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
                }
                else
                {
                    ((JLabel) c).setHorizontalAlignment(SwingConstants.CENTER);
                }

                return c;
            }
        });
    }

    /**
     * Escape iconifies the frame and ignores any exception from that change. Enter triggers search
     * or export only when one of those buttons is the event source. Ctrl+S exports from any
     * component carrying this listener: the content pane, filter field, branch combo and its
     * editor, both buttons and the table.
     */
    public void keyPressed(KeyEvent e)
    {
        int keyCode = e.getKeyCode();

        if (keyCode == KeyEvent.VK_ESCAPE)
        {
            try
            {
                this.setIcon(true);
            }
            catch (Exception ex)
            {
            }
        }
        else if (keyCode == KeyEvent.VK_ENTER)
        {
            if (e.getSource() == searchButton)
            {
                refreshAsync();
            }
            else if (e.getSource() == exportButton)
            {
                exportCsv();
            }
        }

        if ((keyCode == KeyEvent.VK_S) && e.isControlDown())
        {
            exportCsv();
        }
    }

    public void keyReleased(KeyEvent e)
    {
    }

    public void keyTyped(KeyEvent e)
    {
    }

    public void focusGained(FocusEvent e)
    {
    }

    public void focusLost(FocusEvent e)
    {
    }

    /**
     * Read-only model whose columns depend on the view type: 13 names when it matches the decoded
     * full-view name and 7 otherwise. Rows start empty and are replaced whole by setRows, and
     * getColumnClass reports the class of the first row's value, falling back to String when there
     * are no rows.
     */
    class TableModel extends AbstractTableModel
    {
        Object[][] rows;

        /**
         * Header names for the full view; configureColumns looks columns up by these same decoded
         * strings, so the two lists must stay in step.
         */
        final String[] fullColumnNames =
        {
                StringDecoder.decode(2893), StringDecoder.decode(173883), StringDecoder.decode(179393), StringDecoder.decode(11964), StringDecoder.decode(11927), StringDecoder.decode(4228),
                StringDecoder.decode(179410), StringDecoder.decode(32765), StringDecoder.decode(4157), StringDecoder.decode(-5121), StringDecoder.decode(179426), StringDecoder.decode(5298),
                StringDecoder.decode(-5591)
        };

        /**
         * Header names for every other view type; its second name equals the first full name and
         * both lists end with the same name, which is why configureColumns centres those two for
         * either view.
         */
        final String[] shortColumnNames =
        {
                StringDecoder.decode(97175), StringDecoder.decode(2893), StringDecoder.decode(176556), StringDecoder.decode(179439), StringDecoder.decode(-5092), StringDecoder.decode(3687),
                StringDecoder.decode(-5591)
        };

        public TableModel()
        {
            rows = new Object[][]
            {
            };
        }

        public int getColumnCount()
        {
            if (StringDecoder.decode(179377).equalsIgnoreCase(viewType))
            {
                return fullColumnNames.length;
            }
            else
            {
                return shortColumnNames.length;
            }
        }

        public int getRowCount()
        {
            return rows.length;
        }

        public Class getColumnClass(int columnIndex)
        {
            if ((rows != null) && (rows.length > 0))
            {
                return rows[0][columnIndex].getClass();
            }

            return String.class;
        }

        public String getColumnName(int index)
        {
            if (StringDecoder.decode(179377).equalsIgnoreCase(viewType))
            {
                return fullColumnNames[index];
            }
            else
            {
                return shortColumnNames[index];
            }
        }

        public Object getValueAt(int rowIndex, int columnIndex)
        {
            return rows[rowIndex][columnIndex];
        }

        public void setValueAt(Object value, int rowIndex, int columnIndex)
        {
            rows[rowIndex][columnIndex] = value;
            fireTableCellUpdated(rowIndex, columnIndex);
        }

        public boolean isCellEditable(int rowIndex, int columnIndex)
        {
            return false;
        }

        /**
         * Copies one value per column for each row into a fresh array, replacing all earlier rows.
         */
        private void setRows(String[][] data)
        {
            // The width comes from getColumnCount, so each incoming row must hold at least that
            // many values; any extra values are dropped.
            rows = new Object[data.length][getColumnCount()];

            for (int i = 0; i < data.length; i++)
            {
                for (int j = 0; j < getColumnCount(); j++)
                {
                    rows[i][j] = data[i][j];
                    fireTableDataChanged();
                }
            }
        }
    }

    /**
     * Centres every column of the current view: the two names both lists share first, then the
     * rest of the matching list. JTable.getColumn throws IllegalArgumentException when a name
     * matches no header, so each name here must be one of the model's column names. The return
     * value is always null.
     */
    public Object configureColumns()
    {
        centerColumn(table.getColumn(StringDecoder.decode(2893)));
        centerColumn(table.getColumn(StringDecoder.decode(-5591)));

        if (StringDecoder.decode(179377).equalsIgnoreCase(viewType))
        {
            centerColumn(table.getColumn(StringDecoder.decode(173883)));
            centerColumn(table.getColumn(StringDecoder.decode(179393)));
            centerColumn(table.getColumn(StringDecoder.decode(11964)));
            centerColumn(table.getColumn(StringDecoder.decode(11927)));
            centerColumn(table.getColumn(StringDecoder.decode(4228)));
            centerColumn(table.getColumn(StringDecoder.decode(179410)));
            centerColumn(table.getColumn(StringDecoder.decode(32765)));
            centerColumn(table.getColumn(StringDecoder.decode(4157)));
            centerColumn(table.getColumn(StringDecoder.decode(-5121)));
            centerColumn(table.getColumn(StringDecoder.decode(179426)));
            centerColumn(table.getColumn(StringDecoder.decode(5298)));
        }
        else
        {
            centerColumn(table.getColumn(StringDecoder.decode(176556)));
            centerColumn(table.getColumn(StringDecoder.decode(179439)));
            centerColumn(table.getColumn(StringDecoder.decode(-5092)));
            centerColumn(table.getColumn(StringDecoder.decode(97175)));
            centerColumn(table.getColumn(StringDecoder.decode(3687)));
        }

        return null;
    }

    /**
     * Adds a period label and combo to row 1, columns 0 and 1, with three decoded items and the
     * third preselected, and leaves ipady at 3 on the shared constraints. fetchRecords may later
     * read the selection into periodValue. It needs formLayout, formPanel and gridConstraints to
     * exist already, so the constructor calls it only after setting them up.
     */
    public void buildPeriodControls()
    {
        periodLabel = new JLabel(StringDecoder.decode(22063));
        periodCombo = new JComboBox();
        periodCombo.addItem(StringDecoder.decode(93779));
        periodCombo.addItem(StringDecoder.decode(-30014));
        periodCombo.addItem(StringDecoder.decode(98340));
        periodCombo.setSelectedItem(StringDecoder.decode(98340));
        periodCombo.setPreferredSize(new Dimension(100, 20));
        gridConstraints.gridx = 0;
        gridConstraints.gridy = 1;
        gridConstraints.insets = new Insets(5, 5, 5, 5);
        formLayout.setConstraints(periodLabel, gridConstraints);
        formPanel.add(periodLabel);

        gridConstraints.gridx = 1;
        gridConstraints.gridy = 1;
        gridConstraints.ipady = 3;
        gridConstraints.insets = new Insets(5, 5, 5, 5);
        formLayout.setConstraints(periodCombo, gridConstraints);
        formPanel.add(periodCombo);
    }
}
