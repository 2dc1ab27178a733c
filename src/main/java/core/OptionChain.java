/*
 * Displays an option chain in a Swing internal frame. A row of combos picks mode, market, symbol
 * and expiry, and a 23-column table lists one strike per row in column 11, with one contract side
 * on each side of it. The constructor works out the starting selection from its key and the
 * SDataStore lookups, then calls loadChain, which builds the table once, fills one row per strike
 * and sends a request line through sendOptionRequest. Streamed data arrives through updateQuote,
 * which rewrites the price label, and updateRow, which finds the strike row by binary search and
 * fills one side's columns. The renderer and applySelection parse the price back out of that label
 * to highlight and scroll to the first strike at or above it, while combo and key events reload
 * the chain or open order entry.
 */
package core;

import text.StringDecoder;

import core.constants.Constants;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.InternalFrameEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Acts as the ActionListener for the combos, the KeyListener for Enter-driven order entry and a
 * FocusListener whose handlers do nothing; internalFrameClosing overrides a handler of
 * PibInternalFrame.
 */
public class OptionChain extends PibInternalFrame implements ActionListener, KeyListener, FocusListener {
    private static final long serialVersionUID = 1L;
    JLabel priceLabel, changeLabel;
    JComboBox marketCombo, detailCombo, modeCombo, symbolCombo;
    /**
     * Holds the symbol list last fetched from SDataStore.symbolLists when the market combo is
     * refilled in primary mode or the chain mode is reset.
     */
    private Vector detailList = new Vector();
    /**
     * Rebuilt by the mode combo listener on each mode change and passed to
     * CustomFocusTraversalPolicy; it always contains the four selection combos.
     */
    Component focusOrder[] = null;
    StringBuffer buffer = new StringBuffer();
    /**
     * Created in the constructor before the first loadChain so that buildTable can wrap it;
     * loadChain later swaps its rows through applyRows.
     */
    private OptTableModel tableModel;
    /**
     * Set only in internalFrameClosing; while true, sendOptionRequest appends the underlying
     * symbol even when it equals the symbol on display.
     */
    private boolean forceUpdate = false;
    String chainTitle = "";
    String selectedKey = "";
    /**
     * One row per strike and 23 columns, matching OptTableModel.columnNames; after setRows the
     * model holds this same array, so updateRow's setValueAt calls write into it.
     */
    private String rows[][];
    /**
     * US-locale parser for the number after the price label separator, so a value with grouping
     * commas such as 1,234.5 still parses.
     */
    private NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
    /**
     * selectedExpiry keeps the separators that appear in detailCombo items; every key built from
     * it strips them with replaceAll first.
     */
    String selectedType, selectedExpiry;
    boolean chainLoaded;
    private JComboBox sourceCombo;
    /**
     * Holds the selected item of whichever combo last fired actionPerformed, so it is a market in
     * the marketCombo branch and a symbol in the symbolCombo branch.
     */
    private String selectedMode = "";
    /**
     * Points first to the content pane, then to the top control panel, then to the table's scroll
     * pane; each one is added to the frame before the field is reassigned.
     */
    private Container panel;
    /**
     * scrollToRow reads the table back out of this pane's viewport, so it must wrap the table
     * currently on display.
     */
    private JScrollPane scrollPane;
    JComboBox sideCombo;
    /**
     * In secondary mode this holds either packetBSEFnO entries from channelMap or raw expiry
     * strings from encodedMappings, depending on which combo handler ran last.
     */
    private Vector optionList = new Vector();
    String keyName = "";
    /**
     * The current mode value; it is compared with Constants.PRIMARY_MODE and SECONDARY_MODE and
     * appended to every request command.
     */
    String mode4 = "";
    /**
     * Key of the chain on display: selectedType, symbol and the separator-free expiry joined by
     * the decoded separator; loadChain compares against it to skip reloads.
     */
    String chainKey = "";
    /**
     * Mode before the last mode-combo change; loadChain sends the request for the chain it leaves
     * in this mode.
     */
    String previousMode = "";
    private JTable table;
    int screenWidth = 0;
    private boolean fontDerived = false;
    /**
     * Cleared each time loadChain switches chains; the renderer sets it after its first automatic
     * scroll so later repaints do not keep moving the view.
     */
    private boolean priceApplied = false;
    String symbol = "";
    private JButton chainButton;
    /**
     * False until the constructor's first loadChain has run; it guards buildTable and enables
     * loadChain's early return for an unchanged key.
     */
    public boolean built = false;
    /**
     * Prefix of the price label. updateQuote appends a separator and the formatted last price, and
     * applySelection and the renderer split the label on a decoded string and parse its second
     * part, so the two formats must agree.
     */
    public static String priceText = StringDecoder.decode(27375);
    public static String changePrefix = StringDecoder.decode(27387);

    /**
     * On close, re-reads the displayed chain's key and sends one more request for its strikes with
     * applyScrollPush false; forceUpdate is set first so the request also carries the underlying
     * symbol.
     */
    @Override
    public void internalFrameClosing(InternalFrameEvent ife) {
        forceUpdate = true;
        // contractKeys maps a short key to a longer contract string; when no entry exists, the key
        // itself is tokenized.
        String key2 = (String) SDataStore.contractKeys.get(chainKey);
        if (key2 == null)
            key2 = chainKey;
        StringTokenizer st = new StringTokenizer(key2, StringDecoder.decode(5391));
        int tokenCount = st.countTokens();
        String symbolType = "", symbol = "", expiration = "", optionType = "", modeType = "";
        // Takes symbol type, symbol and expiration from the first three tokens, translating two
        // token forms of the type into the values used as selectedType; with three or more tokens
        // the loop stops after one pass.
        while (st.hasMoreTokens()) {
            symbolType = st.nextToken();
            if (symbolType.equalsIgnoreCase(StringDecoder.decode(12777)))
                symbolType = StringDecoder.decode(13326);
            else if (symbolType.equalsIgnoreCase(StringDecoder.decode(5822)))
                symbolType = StringDecoder.decode(26050);
            symbol = st.nextToken();
            expiration = st.nextToken();
            if (tokenCount < 3)
                continue;
            else if (tokenCount >= 3)
                break;
        }
        modeType = mode4;
        TreeMap optionMap = null;
        // indexTrees is keyed by symbol, separator and mode; each value maps an expiration to the
        // TreeSet of strikes that loadChain writes into column 11.
        optionMap = (TreeMap) SDataStore.indexTrees.get(symbol + StringDecoder.decode(4400) + modeType);
        if (optionMap != null) {
            TreeSet options = (TreeSet) optionMap.get(expiration);
            Iterator optionIterator = options.iterator();
            sendOptionRequest(optionIterator, symbolType, symbol, expiration, modeType, false);
        }
    }


    public String getSymbol() {
        return symbol;
    }

    /**
     * Works out selectedType, symbol and selectedExpiry from key according to type, fills the four
     * combos, then builds and loads the table. This class's action listeners are added last, so
     * filling and preselecting the combos here sends no events into actionPerformed.
     */
    protected OptionChain(String name, String key, String type) {
        super(StringDecoder.decode(-17640), false, true, false, true, 44);
        chainTitle = StringDecoder.decode(-17640);
        setTitle(chainTitle);
        setSize(1380, 550);
        // Registers the frame in SDataStore.openFrames under its title.
        SDataStore.openFrames.put(chainTitle, this);
        panel = this.getContentPane();
        screenWidth = Toolkit.getDefaultToolkit().getScreenSize().width;
        mode4 = type;
        chainKey = key;
        keyName = name;
        String modeType = "", symbolType = "", expiration = "", optionType = "";
        // Primary mode has three starting points: a key in optionKeys is parsed as a contract
        // string, a key in aliasKeys maps to an alias symbol, and any other key is taken as the
        // symbol itself.
        if (Constants.PRIMARY_MODE.getValue().equalsIgnoreCase(type)) {
            if (SDataStore.optionKeys.contains(chainKey)) {
                String key2 = (String) SDataStore.contractKeys.get(chainKey);
                if (key2 == null)
                    key2 = chainKey;
                StringTokenizer st = new StringTokenizer(key2, StringDecoder.decode(5391));
                int tokenCount = st.countTokens();
                while (st.hasMoreTokens()) {
                    optionType = st.nextToken();
                    // The first token's ending chooses between the two market types that loadChain
                    // accepts.
                    if (optionType.endsWith(StringDecoder.decode(17493)))
                        selectedType = StringDecoder.decode(13326);
                    else
                        selectedType = StringDecoder.decode(26050);
                    this.symbol = st.nextToken();
                    // Every occurrence of one decoded substring in the symbol becomes the
                    // separator; updateRow applies the same replacement to incoming symbols, so
                    // both compare equal.
                    if (this.symbol.contains(StringDecoder.decode(11472)))
                        this.symbol = this.symbol.replace(StringDecoder.decode(11472), StringDecoder.decode(5391));
                    selectedExpiry = st.nextToken();
                    // Inserts the separator after the second and fifth characters, so a token
                    // abcdefgh becomes ab, cde and fgh joined by the separator; a token shorter
                    // than five characters makes substring throw.
                    selectedExpiry = selectedExpiry.substring(0, 2) + StringDecoder.decode(5391) + selectedExpiry.substring(2, 5) + StringDecoder.decode(5391)
                            + selectedExpiry.substring(5);
                    chainLoaded = true;
                    // With three or more tokens the loop ends after one pass; it takes only the
                    // first three fields of the contract string.
                    if (tokenCount < 3)
                        continue;
                    else if (tokenCount >= 3)
                        break;
                }
                symbolType = null;
                expiration = null;
            } else if (SDataStore.aliasKeys.contains(chainKey)) {
                selectedType = StringDecoder.decode(26050);
                // aliasSymbols is keyed by the key, a decoded joiner and the mode, so an alias can
                // resolve to different symbols per mode.
                this.symbol = (String) SDataStore.aliasSymbols.get(chainKey + StringDecoder.decode(4905) + type);
                ArrayList expiryList = (ArrayList) SDataStore.expiryLists.get(selectedType + StringDecoder.decode(4400) + this.symbol);
                if (expiryList != null) {
                    // The first expiry listed becomes the default; it is upper-cased to match the
                    // detailCombo items, which are upper-cased when added below.
                    selectedExpiry = ((String) expiryList.get(0)).toUpperCase();
                    expiryList = null;
                }
            } else {
                selectedType = StringDecoder.decode(13326);
                this.symbol = chainKey;
                ArrayList expiryList = (ArrayList) SDataStore.expiryLists.get(selectedType + StringDecoder.decode(4400) + this.symbol);
                if (expiryList != null) {
                    selectedExpiry = ((String) expiryList.get(0)).toUpperCase();
                    expiryList = null;
                }
            }
        } else if (type.equalsIgnoreCase(Constants.SECONDARY_MODE.getValue())) {
            // Secondary mode: the key's prefix chooses between the bseFnoData and bseFnoIndexes
            // maps, and the entry's instrument string is parsed the same way as a primary contract
            // string.
            if (chainKey.startsWith(StringDecoder.decode(5818))) {
                packetBSEFnO bseFnO = (packetBSEFnO) SDataStore.bseFnoData.get(chainKey);
                if (bseFnO != null) {
                    StringTokenizer st = new StringTokenizer(bseFnO.instrument, StringDecoder.decode(5391));
                    int tokenCount = st.countTokens();
                    while (st.hasMoreTokens()) {
                        optionType = st.nextToken();
                        if (optionType.endsWith(StringDecoder.decode(17493)))
                            selectedType = StringDecoder.decode(13326);
                        else
                            selectedType = StringDecoder.decode(26050);
                        this.symbol = st.nextToken();
                        if (this.symbol.contains(StringDecoder.decode(11472)))
                            this.symbol = this.symbol.replace(StringDecoder.decode(11472), StringDecoder.decode(5391));
                        selectedExpiry = st.nextToken();
                        selectedExpiry = selectedExpiry.substring(0, 2) + StringDecoder.decode(5391) + selectedExpiry.substring(2, 5) + StringDecoder.decode(5391)
                                + selectedExpiry.substring(5);
                        chainLoaded = true;
                        if (tokenCount < 3)
                            continue;
                        else if (tokenCount >= 3)
                            break;
                    }
                    bseFnO = null;
                }
            } else if (chainKey.startsWith(StringDecoder.decode(5961))) {
                packetBSEFnO bseFnO = (packetBSEFnO) SDataStore.bseFnoIndexes.get(chainKey);
                if (bseFnO != null) {
                    StringTokenizer st = new StringTokenizer(bseFnO.instrument, StringDecoder.decode(5391));
                    int tokenCount = st.countTokens();
                    while (st.hasMoreTokens()) {
                        optionType = st.nextToken();
                        if (optionType.endsWith(StringDecoder.decode(17493)))
                            selectedType = StringDecoder.decode(13326);
                        else
                            selectedType = StringDecoder.decode(26050);
                        this.symbol = st.nextToken();
                        if (this.symbol.contains(StringDecoder.decode(11472)))
                            this.symbol = this.symbol.replace(StringDecoder.decode(11472), StringDecoder.decode(5391));
                        selectedExpiry = st.nextToken();
                        selectedExpiry = selectedExpiry.substring(0, 2) + StringDecoder.decode(5391) + selectedExpiry.substring(2, 5) + StringDecoder.decode(5391)
                                + selectedExpiry.substring(5);
                        chainLoaded = true;
                        if (tokenCount < 3)
                            continue;
                        else if (tokenCount >= 3)
                            break;
                    }
                    bseFnO = null;
                }
            } else {
                // Other secondary keys resolve the symbol as in primary mode, but expiries come
                // from encodedMappings as raw strings that are de-duplicated, reformatted and
                // sorted before the first is taken.
                if (SDataStore.aliasKeys.contains(chainKey)) {
                    selectedType = StringDecoder.decode(26050);
                    this.symbol = (String) SDataStore.aliasSymbols.get(chainKey + StringDecoder.decode(4905) + type);
                } else {
                    selectedType = StringDecoder.decode(13326);
                    this.symbol = chainKey;
                }
                Vector expiryList = (Vector) SDataStore.encodedMappings.get(selectedType + StringDecoder.decode(4400) + this.symbol);
                String key2 = "";
                Vector expiries2 = new Vector();
                ArrayList expirations = new ArrayList();
                if (expiryList != null) {
                    for (int i = 0; i < expiryList.size(); i++) {
                        key2 = (String) expiryList.get(i);
                        if (!expiries2.contains(key2)) {
                            expiries2.add(key2);
                            // expiries2 tracks raw strings so duplicates are dropped before
                            // reformatting; the middle three characters are also upper-cased, so a
                            // raw abcdefgh gives ab, CDE and fgh joined by the separator.
                            expirations.add(key2.substring(0, 2) + StringDecoder.decode(5391) + key2.substring(2, 5).toUpperCase()
                                    + StringDecoder.decode(5391) + key2.substring(5));
                        }
                    }
                    // The default expiry is the first one after SDataStore.sortDateList, not the
                    // first one stored.
                    expirations = SDataStore.sortDateList(expirations);
                    selectedExpiry = (String) expirations.get(0);
                }
            }
        }
        // The control strip is a left-aligned flow panel with a ten-pixel empty border; the
        // content pane reference in panel is discarded here.
        panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ((JComponent) panel).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        String modes[] = null;
        // The mode choices depend on two SDataStore flags: both modes, only primary or only
        // secondary.
        if (SDataStore.hideGrid && SDataStore.optionTwo)
            modes = new String[]{Constants.PRIMARY_MODE.getValue(), Constants.SECONDARY_MODE.getValue()};
        else if (SDataStore.hideGrid)
            modes = new String[]{Constants.PRIMARY_MODE.getValue()};
        else if (SDataStore.optionTwo)
            modes = new String[]{Constants.SECONDARY_MODE.getValue()};
        modeCombo = new JComboBox(modes);
        // Selecting index 0 first gives a fallback, because setSelectedItem on a non-editable
        // combo leaves the selection unchanged when type is not among the items.
        modeCombo.setSelectedIndex(0);
        modeCombo.setSelectedItem(type);
        marketCombo = new JComboBox();
        symbolCombo = new JComboBox();
        detailCombo = new JComboBox();
        sideCombo = new JComboBox();
        chainButton = new JButton(StringDecoder.decode(158783));
        panel.addFocusListener(this);
        panel.addKeyListener(this);
        String key2 = "";
        // Primary markets are the marketTypes entries that start with either of the two values
        // selectedType can take.
        if (type.equalsIgnoreCase(Constants.PRIMARY_MODE.getValue())) {
            for (int i = 0; i < SDataStore.marketTypes.size(); i++) {
                key2 = (String) SDataStore.marketTypes.elementAt(i);
                if (key2.startsWith(StringDecoder.decode(26050)) || key2.startsWith(StringDecoder.decode(13326)))
                    marketCombo.addItem(key2);
            }
        } else if (type.equalsIgnoreCase(Constants.SECONDARY_MODE.getValue())) {
            // Secondary markets are the activeFunds entries that also appear in activeItems and
            // start with a decoded prefix.
            if (SDataStore.activeFunds.size() > 0) {
                for (int i = 0; i < SDataStore.activeFunds.size(); i++) {
                    key2 = (String) SDataStore.activeFunds.get(i);
                    if (SDataStore.activeItems.contains(key2)) {
                        if (key2.startsWith(StringDecoder.decode(5961)))
                            marketCombo.addItem(key2);
                    }
                    key2 = null;
                }
            }
        }
        marketCombo.setEditable(false);
        // selectedType is still null only when no branch above set it; in that case the first
        // market is used.
        if (selectedType != null)
            marketCombo.setSelectedItem(selectedType);
        else {
            marketCombo.setSelectedIndex(0);
            selectedType = (String) marketCombo.getSelectedItem();
        }
        key2 = selectedType;
        ArrayList types = null;
        symbolCombo.removeAllItems();
        // A decoded placeholder is always item 0, so falling back to index 0 selects the
        // placeholder rather than a real symbol.
        symbolCombo.addItem(StringDecoder.decode(13018));
        if (mode4.equalsIgnoreCase(Constants.PRIMARY_MODE.getValue())) {
            Vector symbolList = (Vector) SDataStore.symbolLists.get(key2);
            if (symbolList != null) {
                for (int i = 0; i < symbolList.size(); i++) {
                    symbolCombo.addItem(symbolList.elementAt(i));
                }
            }
        } else if (mode4.equalsIgnoreCase(Constants.SECONDARY_MODE.getValue())) {
            // Secondary symbols are the distinct tradeId values of the market's packetBSEFnO
            // entries whose series equals a decoded value, in list order.
            selectedType = (String) marketCombo.getSelectedItem();
            optionList = (Vector) SDataStore.channelMap.get(selectedType);
            Vector symbols2 = new Vector();
            if (optionList != null && optionList.size() > 0) {
                for (int option = 0; option < optionList.size(); option++) {
                    packetBSEFnO bseFnO = (packetBSEFnO) optionList.get(option);
                    if (StringDecoder.decode(32).equalsIgnoreCase(bseFnO.series)) {
                        if (!symbols2.contains(bseFnO.tradeId)) {
                            symbols2.add(bseFnO.tradeId);
                            symbolCombo.addItem(bseFnO.tradeId);
                        }
                    }
                    bseFnO = null;
                }
                symbols2.clear();
                symbols2 = null;
            }
        }
        symbolCombo.setEditable(false);
        // knownSymbols is keyed by symbol, separator and mode; an unknown symbol falls back to the
        // placeholder, and symbol then holds the placeholder text.
        if (SDataStore.knownSymbols.contains(symbol + StringDecoder.decode(4400) + type))
            symbolCombo.setSelectedItem(symbol);
        else {
            symbolCombo.setSelectedIndex(0);
            symbol = (String) symbolCombo.getSelectedItem();
        }
        // The expiry combo also starts with the placeholder; primary expiries are looked up by the
        // market and symbol currently selected in the combos.
        detailCombo.addItem(StringDecoder.decode(13018));
        if (mode4.equalsIgnoreCase(Constants.PRIMARY_MODE.getValue())) {
            ArrayList expiries = (ArrayList) SDataStore.expiryLists
                    .get(marketCombo.getSelectedItem() + StringDecoder.decode(4400) + symbolCombo.getSelectedItem());
            if (expiries != null) {
                for (int i = 0; i < expiries.size(); i++) {
                    key2 = (String) expiries.get(i);
                    detailCombo.addItem(key2.toUpperCase());
                    key2 = null;
                }
            }
        } else if (mode4.equalsIgnoreCase(Constants.SECONDARY_MODE.getValue())) {
            Vector expiryList = (Vector) SDataStore.encodedMappings.get(selectedType + StringDecoder.decode(4400) + symbol);
            Vector expiries2 = new Vector();
            ArrayList expirations = new ArrayList();
            if (expiryList != null) {
                for (int i = 0; i < expiryList.size(); i++) {
                    key2 = (String) expiryList.get(i);
                    if (!expiries2.contains(key2)) {
                        expiries2.add(key2);
                        expirations.add(key2.substring(0, 2) + StringDecoder.decode(5391) + key2.substring(2, 5).toUpperCase()
                                + StringDecoder.decode(5391) + key2.substring(5));
                    }
                }
                expirations = SDataStore.sortDateList(expirations);
                for (int i = 0; i < expirations.size(); i++)
                    detailCombo.addItem(expirations.get(i));
                expirations.clear();
                expiries2.clear();
                expirations = null;
                expiries2 = null;
            }
        }
        detailCombo.setEditable(false);
        // If selectedExpiry is not an item, the selection stays on the placeholder while
        // selectedExpiry keeps its value, and chainKey below still uses it.
        if (selectedExpiry != null)
            detailCombo.setSelectedItem(selectedExpiry);
        else {
            detailCombo.setSelectedIndex(0);
            selectedExpiry = (String) detailCombo.getSelectedItem();
        }
        priceLabel = new JLabel(priceText);
        // Starts with the rising indicator in green until the first matching quote arrives in
        // updateQuote.
        String indicator = StringDecoder.decode(113362);
        changeLabel = new JLabel(formatLabel(indicator));
        changeLabel.setForeground(Color.GREEN);

        priceLabel.setFont(priceLabel.getFont().deriveFont(Font.BOLD));    // Make the price bold
        changeLabel.setFont(changeLabel.getFont().deriveFont(Font.BOLD));  // Make the change label bold
        // Built the same way as applySelection's key, so the first loadChain sees an unchanged
        // key; it still proceeds because built is false, and oldKey stays null, so no request is
        // sent for a previous chain. For type T, symbol S and expiry ab-cde-fgh the key is T, S
        // and abcdefgh joined by the separator.
        chainKey = selectedType + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + selectedExpiry.replaceAll(StringDecoder.decode(5391), "");
        // Copies the current combo choices into symbol and selectedExpiry before applySelection,
        // because applySelection and loadChain read those fields.
        chainButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                symbol = (String) symbolCombo.getSelectedItem();
                selectedExpiry = (String) detailCombo.getSelectedItem();
                applySelection();
            }
        });

        // The top strip goes in under one decoded layout constraint, and the table's scroll pane
        // goes in under another further down.
        this.add(panel, StringDecoder.decode(9517));
        // Both layoutMode branches give the same four-combo focus order. previousMode is recorded
        // before mode4 changes so that loadChain can later send the old chain's request in its own
        // mode.
        modeCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                String mode = (String) modeCombo.getSelectedItem();
                String marketType = (String) marketCombo.getSelectedItem();
                previousMode = mode4;
                mode4 = mode;
                if (mode.equals(Constants.PRIMARY_MODE.getValue())) {
                    if (SDataStore.layoutMode == 0)
                        focusOrder = new Component[]{modeCombo, marketCombo, symbolCombo, detailCombo};
                    else
                        focusOrder = new Component[]{modeCombo, marketCombo, symbolCombo, detailCombo};

                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));

                    // Refills market, symbol and expiry combos for primary mode, with listeners
                    // detached while items change.
                    resetForChainMode();
                } else if (mode.equals(Constants.SECONDARY_MODE.getValue())) {
                    if (SDataStore.layoutMode == 0)
                        focusOrder = new Component[]{modeCombo, marketCombo, symbolCombo, detailCombo};
                    else
                        focusOrder = new Component[]{modeCombo, marketCombo, symbolCombo, detailCombo};

                    setFocusTraversalPolicy(new CustomFocusTraversalPolicy(focusOrder));

                    resetForOtherMode();
                }
            }
        });
        String expiryName = selectedExpiry;
        panel.add(modeCombo);
        panel.add(marketCombo);
        panel.add(symbolCombo);
        panel.add(detailCombo);
        panel.add(priceLabel);
        panel.add(changeLabel);
        panel.add(Box.createRigidArea(new Dimension(60, 0)));
        panel.add(chainButton);

        // Must exist before loadChain, because buildTable inside it wraps this model in the
        // JTable.
        tableModel = new OptTableModel();
        loadChain(chainKey);

        // Set only after the first load, so later calls with the same key and mode return early in
        // loadChain.
        built = true;

        // table is created by buildTable inside loadChain.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Replaces the scroll pane made in buildTable; scrollToRow reads the table from this
        // pane's viewport.
        scrollPane = new JScrollPane(table);
        panel = scrollPane;
        this.add(panel, StringDecoder.decode(9523));

        setResizable(true);
        setVisible(true);
        // Key listeners on the table and all four combos let Enter and Shift+Enter open order
        // entry from any of them.
        table.addKeyListener(this);

        modeCombo.addKeyListener(this);
        marketCombo.addKeyListener(this);
        symbolCombo.addKeyListener(this);
        detailCombo.addKeyListener(this);

        // modeCombo also gets this listener, but actionPerformed has no branch for it, so only
        // sourceCombo and selectedMode change there; the anonymous listener above does the work.
        modeCombo.addActionListener(this);
        marketCombo.addActionListener(this);
        symbolCombo.addActionListener(this);
        detailCombo.addActionListener(this);
    }

    /**
     * Wraps the indicator between two decoded strings for the change label.
     */
    public String formatLabel(String label) {
        return StringDecoder.decode(7573) + label + StringDecoder.decode(113378);
    }

    /**
     * Parses one streamed quote and, if it belongs to the displayed underlying, rewrites the price
     * and direction labels; quotes for other symbols leave the labels untouched.
     */
    public synchronized void updateQuote(String quote, boolean mode2) {
        float last = 0.0f,
                close = 0.0f,
                change = 0.0f;

        String symbol2 = "";
        packetMktWatch watch = parseWatch(quote, mode2);
        Object key3 = SDataStore.tokenSymbols.get(watch.symbolId);
        Object key4 = SDataStore.symbolTokens.get(symbol);
        // Matches in either direction: tokenSymbols maps the quote's id to the displayed symbol,
        // or symbolTokens maps the displayed symbol to the quote's id.
        if (symbol.equals(key3) || watch.symbolId.equals(key4)) {
            DecimalFormat df = SDataStore.priceFormat;
            // The text after the separator is what applySelection and the renderer parse to find
            // the strike row to highlight.
            priceLabel.setText(priceText + StringDecoder.decode(2557) + df.format(watch.lastPrice));
            // A last price equal to the reference price counts as down and shows red.
            String indicator = watch.lastPrice > watch.referencePrice ? StringDecoder.decode(113362) : StringDecoder.decode(113370);
            changeLabel.setForeground(watch.lastPrice > watch.referencePrice ? Color.GREEN : Color.RED);
            changeLabel.setText(formatLabel(indicator));
        }
    }

    /**
     * Reads the symbol id, last price and reference price from a quote whose layout depends on
     * mode2. Prices arrive scaled by 100, so a token 12345 gives 123.45.
     */
    private packetMktWatch parseWatch(String quote, boolean mode2) {
        packetMktWatch watch = new packetMktWatch();
        // mode2 layout: id in token 2, last price in token 3, reference price in token 9. This
        // branch catches nothing, so a short quote or a bad number propagates to updateQuote.
        StringTokenizer st = new StringTokenizer(quote.toUpperCase(), StringDecoder.decode(4400));
        int mulFactor = 100;
        if (mode2) {
            st.nextToken();
            watch.symbolId = st.nextToken();
            watch.lastPrice = Float.parseFloat(st.nextToken()) / mulFactor;
            st.nextToken();
            st.nextToken();
            st.nextToken();
            st.nextToken();
            st.nextToken();
            watch.referencePrice = Float.parseFloat(st.nextToken()) / mulFactor;
        } else {
            // The other layout tokenizes the quote without upper-casing it: id in token 2, then a
            // variable run of fields up to a decoded marker token.
            StringTokenizer tokens = new StringTokenizer(quote, StringDecoder.decode(4400));
            tokens.nextToken();
            watch.symbolId = tokens.nextToken();
            tokens.nextToken();
            try {
                // Consumes tokens up to and including the marker; the reference price is the
                // seventh token after it and the last price the ninth.
                while (tokens.hasMoreTokens() && !tokens.nextToken().equals(StringDecoder.decode(-31668))) {
                }
                tokens.nextToken();
                tokens.nextToken();
                tokens.nextToken();
                tokens.nextToken();
                tokens.nextToken();
                tokens.nextToken();
                watch.referencePrice = Float.parseFloat(tokens.nextToken()) / mulFactor;
                tokens.nextToken();
                watch.lastPrice = Float.parseFloat(tokens.nextToken()) / mulFactor;

            } catch (Exception ex) {
                // On failure the error is logged and the partly filled packetMktWatch is still
                // returned.
                SDataStore.logger.logError(StringDecoder.decode(4404), ex);
            }
        }
        return watch;
    }

    /**
     * Reloads the chain chosen in the combos; when it is already shown, first re-selects and
     * scrolls to the strike nearest the current price.
     */
    private void applySelection() {
        selectedType = (String) marketCombo.getSelectedItem();
        String symbolSelected = (String) symbolCombo.getSelectedItem();
        String expirySelected = (String) detailCombo.getSelectedItem();
        // Same key form as chainKey, so equalsIgnoreCase below detects that the selection is
        // unchanged.
        String key = selectedType + StringDecoder.decode(5391) + symbolSelected + StringDecoder.decode(5391) + expirySelected.replace(StringDecoder.decode(5391), "");
        if (chainKey.equalsIgnoreCase(key)) {
            // Column 11 holds the strikes; loadChain fills it with a number in every row, so
            // indexes in columnData match table rows.
            double[] columnData = columnValues(table, 11);
            int selectedRow = table.getSelectedRow();
            String priceLabel1 = priceLabel.getText();
            String[] parts = priceLabel1.split(StringDecoder.decode(26009));
            int index = 0;
            double targetValue = 0.0;
            if (parts.length > 1) {
                try {
                    targetValue = numberFormat.parse(parts[1].trim()).doubleValue();
                    // Finds the first strike at or above the price: with strikes 100, 110, 120 and
                    // a price of 113, mid 1 (110) moves low to 2, then 120 is above 113 and is
                    // recorded, giving row 2.
                    index = binarySearch(targetValue, columnData);
                } catch (Exception ex) {
                    SDataStore.logger.logMessage(StringDecoder.decode(27311));
                }
                // Row 0 and the -1 result for a price above every strike both skip the scroll.
                if (index > 0)
                    scrollToRow(index);
            }
        }
        // When the key is unchanged and the mode has not changed, loadChain returns without
        // rebuilding.
        loadChain(key);
    }

    /**
     * Rebuilds the table rows for key, requests data for the new strikes and, when switching away
     * from another chain, sends a request for the old chain with applyScrollPush false. Only the
     * two market types set by the constructor are handled; any other selectedType leaves the table
     * untouched.
     */
    public void loadChain(String key) {
        String symbolType = "", symbol = "", expiration = "", optionType = "", modeType = "";
        if (StringDecoder.decode(26050).equalsIgnoreCase(selectedType) || StringDecoder.decode(13326).equalsIgnoreCase(selectedType)) {
            String oldKey = null;
            // Same key and unchanged mode after the first build means nothing to reload.
            if (chainKey.equalsIgnoreCase(key) && (previousMode == "" || previousMode.equalsIgnoreCase(mode4))) {
                if (built)
                    return;
            } else {
                // Remembers the outgoing chain so its request can be sent after the new one.
                oldKey = chainKey;
                chainKey = key;
                // Lets the renderer scroll once to the price row of the new chain.
                priceApplied = false;
            }
            String key2 = (String) SDataStore.contractKeys.get(key);
            if (key2 == null)
                key2 = chainKey;
            StringTokenizer st = new StringTokenizer(key2, StringDecoder.decode(5391));
            int tokenCount = st.countTokens();
            while (st.hasMoreTokens()) {
                // For short keys the type comes from aliasKeys membership; otherwise it comes from
                // the first token. In both cases symbol and expiration come from the fields, with
                // separators stripped from the expiry.
                if (tokenCount < 3) {
                    if (SDataStore.aliasKeys.contains(key))
                        symbolType = StringDecoder.decode(26050);
                    else
                        symbolType = StringDecoder.decode(13326);
                    symbol = this.symbol;
                    expiration = this.selectedExpiry.replaceAll(StringDecoder.decode(5391), "");
                    break;
                } else {
                    symbolType = st.nextToken();
                    if (symbolType.equalsIgnoreCase(StringDecoder.decode(12777)))
                        symbolType = StringDecoder.decode(13326);
                    else if (symbolType.equalsIgnoreCase(StringDecoder.decode(5822)))
                        symbolType = StringDecoder.decode(26050);
                    symbol = this.symbol;
                    expiration = this.selectedExpiry.replaceAll(StringDecoder.decode(5391), "");
                }
                if (tokenCount >= 3)
                    break;
            }
            optionType = null;
            modeType = null;
            TreeMap optionMap = null;
            // Looked up with mode4, the mode now in force; without an entry the table keeps its
            // old rows and no request is sent.
            optionMap = (TreeMap) SDataStore.indexTrees.get(symbol + StringDecoder.decode(4400) + mode4);
            // The JTable is created only once; later loads only replace the model's rows.
            if (!built)
                buildTable();
            if (optionMap != null) {
                TreeSet options = (TreeSet) optionMap.get(expiration);
                // Two iterators over the same set: the first is used up filling rows, the second
                // is handed to sendOptionRequest.
                Iterator i2 = options.iterator();
                Iterator i4 = options.iterator();
                // One row per strike; columns 0, 1, 21 and 22 hold the BUY and SELL labels that
                // the click handler acts on, and column 11 the strike. updateRow and binarySearch
                // need column 11 ascending by numeric value, so the TreeSet order must give that.
                rows = new String[options.size()][23];
                int row = 0;
                while (i2.hasNext()) {
                    String key3 = (String) i2.next();
                    rows[row][0] = Constants.BUY.getValue();
                    rows[row][1] = Constants.SELL.getValue();
                    rows[row][11] = key3;
                    rows[row][21] = Constants.BUY.getValue();
                    rows[row][22] = Constants.SELL.getValue();
                    row++;
                }
                // The rows go to the model before the frame refresh, so the repaint shows the new
                // strikes.
                applyRows();
                refreshUi();
                // Sends a separate command for the underlying's token when symbolTokens knows it,
                // followed by mode4.
                if (SDataStore.symbolTokens.containsKey(this.symbol))
                    conInteractive.sendCommand(StringDecoder.decode(27338) + (String) SDataStore.symbolTokens.get(this.symbol) + StringDecoder.decode(4402)
                            + mode4 + StringDecoder.decode(4400));
                // applyScrollPush true adds every call and put name and the underlying, whether or
                // not they are already in SDataStore.subscriptions.
                sendOptionRequest(i4, symbolType, symbol, expiration, mode4, true);
            }

            // Re-parses the outgoing key. With exactly four tokens the second and third are joined
            // into the symbol, and the fourth becomes the expiration.
            if (oldKey != null) {
                key2 = (String) SDataStore.contractKeys.get(oldKey);
                if (key2 == null)
                    key2 = oldKey;
                st = new StringTokenizer(key2, StringDecoder.decode(5391));
                tokenCount = st.countTokens();
                while (st.hasMoreTokens()) {
                    symbolType = st.nextToken();
                    if (symbolType.equalsIgnoreCase(StringDecoder.decode(12777)))
                        symbolType = StringDecoder.decode(13326);
                    else if (symbolType.equalsIgnoreCase(StringDecoder.decode(5822)))
                        symbolType = StringDecoder.decode(26050);
                    if (tokenCount == 4) {
                        symbol = st.nextToken();
                        expiration = st.nextToken();
                        symbol = symbol + StringDecoder.decode(5391) + expiration;
                    } else symbol = st.nextToken();
                    expiration = st.nextToken();
                    if (tokenCount < 3) continue;
                    else if (tokenCount >= 3) break;
                }
                optionType = null;
                modeType = null;
                // With no recorded mode change the old chain is treated as being in the current
                // mode.
                if (previousMode.equals(""))
                    previousMode = mode4;
                TreeMap optionMap2 = (TreeMap) SDataStore.indexTrees.get(symbol + StringDecoder.decode(4400) + previousMode);
                if (optionMap2 != null) {
                    TreeSet options2 = (TreeSet) optionMap2.get(expiration);
                    Iterator i3 = options2.iterator();
                    // Sends the request for the old chain's strikes with applyScrollPush false, in
                    // the old mode.
                    sendOptionRequest(i3, symbolType, symbol, expiration, previousMode, false);
                }
            }
        }
    }

    /**
     * Builds one command: a head chosen by applyScrollPush, a call and put name per strike,
     * optionally the underlying, then a decoded separator and mode3. For strikes 100 and 110 it
     * reads head, C100, sep, P100, sep, C110, sep, P110, sep, then the underlying part, separator
     * and mode.
     */
    private void sendOptionRequest(Iterator optionSet, String type,
                                   String symbol, String expiration,
                                   String mode3, boolean applyScrollPush) {
        StringBuffer buffer = null;
        String head;
        // The head differs between the full request made on load and the one sent for a chain
        // being left or closed.
        if (applyScrollPush)
            head = StringDecoder.decode(27345);
        else
            head = StringDecoder.decode(27352);
        buffer = new StringBuffer();
        buffer.append(head);
        while (optionSet.hasNext()) {
            String symbol3 = (String) optionSet.next();
            if (symbol3 != null) {
                // Each name is type, symbol, expiration and strike joined by the separator, with
                // one decoded suffix for the call and another for the put; the click and key
                // handlers build names with the same suffixes.
                String callSymbol = type + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiration
                        + StringDecoder.decode(5391) + symbol3 + StringDecoder.decode(10633);
                String putSymbol = type + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiration
                        + StringDecoder.decode(5391) + symbol3 + StringDecoder.decode(10643);
                // Without applyScrollPush a name is skipped when subscriptions already holds it
                // with mode4. The separator is still appended, so every strike keeps exactly two
                // slots.
                if (applyScrollPush || !SDataStore.subscriptions.contains(callSymbol + StringDecoder.decode(4402) + mode4))
                    buffer.append(callSymbol);
                buffer.append(StringDecoder.decode(4402));
                if (applyScrollPush || !SDataStore.subscriptions.contains(putSymbol + StringDecoder.decode(4402) + mode4))
                    buffer.append(putSymbol);
            }
            buffer.append(StringDecoder.decode(4402));
        }
        // The underlying is included when it differs from the displayed symbol, when
        // applyScrollPush is set or while the frame is closing; its token is used if symbolTokens
        // has one.
        if (!this.symbol.equals(symbol) || applyScrollPush || forceUpdate) {
            if (SDataStore.symbolTokens.containsKey(symbol))
                buffer.append((String) SDataStore.symbolTokens.get(symbol) + StringDecoder.decode(4402));
            else if (applyScrollPush || !SDataStore.subscriptions.contains(symbol + StringDecoder.decode(4402) + mode4))
                buffer.append(symbol + StringDecoder.decode(4402));
        }
        buffer.append(StringDecoder.decode(4400));
        buffer.append(mode3);
        conInteractive.sendCommand(buffer.toString());
        buffer = null;
    }

    /**
     * Returns -1 for a point below the last row, as JTable.rowAtPoint does.
     */
    private int rowAt(int x, int y) {
        return table.rowAtPoint(new Point(x, y));
    }

    /**
     * Returns -1 for a point outside every column, as JTable.columnAtPoint does.
     */
    private int columnAt(int x, int y) {
        return table.columnAtPoint(new Point(x, y));
    }

    /**
     * Creates the JTable over tableModel with a renderer that colors rows around the current price
     * and a click handler that opens order entry from the four buy and sell columns.
     */
    private void buildTable() {
        OptTableModel tableModel = OptionChain.this.tableModel;
        table = new JTable(tableModel) {
            @Override
            protected JTableHeader createDefaultTableHeader() {
                return new JTableHeader(columnModel);
            }

            @Override
            public Component prepareRenderer
                    (TableCellRenderer renderer, int row, int col) {
                // Recomputes the price row for every cell from the price label, so colors follow
                // the price label when the table repaints.
                Component r = super.prepareRenderer(renderer, row, col);
                int numRows = tableModel.getRowCount();
                int stCol = 11;
                int scrollPushRow = 0;
                // Raised bevel on the four buy and sell columns.
                if (col == 0 || col == 21 || col == 1 || col == 22)
                    ((JComponent) r).setBorder(BorderFactory.createBevelBorder
                            (BevelBorder.RAISED, new Color(255, 255, 255), new Color(142, 142, 142),
                                    new Color(142, 142, 142), new Color(206, 207, 206)));
                try {
                    // If the label has no separator, scrollPushRow stays 0 and row 0 is
                    // highlighted; a price above every strike gives -1, so no row gets the price
                    // color.
                    double[] columnData = columnValues(table, stCol);
                    String[] parts = priceLabel.getText().split(StringDecoder.decode(26009));
                    if (parts.length > 1)
                        scrollPushRow = binarySearch(numberFormat.parse(parts[1].trim()).doubleValue(), columnData);
                    // Scrolls once per chain; priceApplied stops every later paint from moving the
                    // view again.
                    if (scrollPushRow > 0 && !priceApplied) {
                        scrollToRow(scrollPushRow);
                        priceApplied = true;
                    }

                    // The price row is blue. Rows above it are shaded on the left side and rows
                    // from it downward on the right side of column 11; the strike column gets its
                    // own color and is centered.
                    if (row == scrollPushRow) {
                        r.setBackground(new Color(115, 165, 240));
                        r.setForeground(Color.BLACK);
                    } else if (row < scrollPushRow && col < stCol) {
                        r.setBackground(Color.getHSBColor(0.54f, 0.28f, 0.96f));
                        r.setForeground(Color.BLACK);
                    } else if (col == stCol && row != table.getRowCount()) {
                        r.setBackground(Color.getHSBColor(12, 34, 67));
                        r.setForeground(Color.BLACK);
                        if (r instanceof JLabel)
                            ((JLabel) r).setHorizontalAlignment(SwingConstants.CENTER);
                    } else if (row >= scrollPushRow && row < numRows
                            && col > stCol && row != table.getRowCount()) {
                        r.setBackground(Color.getHSBColor(0.54f, 0.28f, 0.96f));
                        r.setForeground(Color.BLACK);
                    } else {
                        r.setBackground(table.getBackground());
                        r.setForeground(table.getForeground());
                    }
                    ((JLabel) r).setHorizontalAlignment(col == stCol ? 0 : 4);
                    // The buy and sell columns override the colors above, using
                    // SDataStore.buyColor or red with white text and centered labels.
                    if (col == 0 || col == 21) {
                        ((JLabel) r).setHorizontalAlignment(SwingConstants.CENTER);
                        r.setBackground(SDataStore.buyColor);
                        r.setForeground(Color.WHITE);
                    } else if (col == 1 || col == 22) {
                        ((JLabel) r).setHorizontalAlignment(SwingConstants.CENTER);
                        r.setBackground(Color.RED);
                        r.setForeground(Color.WHITE);
                    }
                } catch (Exception e) {
                    // A failure in price parsing or coloring is logged and the cell keeps its
                    // colors up to that point.
                    SDataStore.logger.logError(StringDecoder.decode(27401), e);
                }
                // The selected row turns green last, overriding every other color, including the
                // buy and sell columns.
                if (table.getSelectedRow() == row) {
                    r.setBackground(Color.green);
                    r.setForeground(Color.black);
                }
                table.getColumnModel().getColumn(col).setResizable(true);
                return r;
            }
        };
        // A click on column 0 or 1 orders the left-side contract of that row's strike, and on 21
        // or 22 the right-side one, as BUY or SELL; other columns do nothing.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                int x = e.getX();
                int y = e.getY();
                int col = columnAt(x, y);
                int row = rowAt(x, y);
                String strike;
                // The contract name uses the call suffix from sendOptionRequest, with type,
                // symbol, separator-free expiry and the strike from column 11.
                if (col == 0) {
                    strike = (String) table.getValueAt(row, 11);
                    String symbolSelected = symbol;
                    String key = selectedType;
                    String expiry = selectedExpiry;
                    SDataStore.parentFrame.openOrderEntry(
                            Constants.BUY.getValue(), StringDecoder.decode(4907), key + StringDecoder.decode(5391)
                                    + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "")
                                    + StringDecoder.decode(5391) + strike + StringDecoder.decode(10633), StringDecoder.decode(4907),
                            StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                            StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                            StringDecoder.decode(4907), mode4, StringDecoder.decode(4907), StringDecoder.decode(4907));
                } else if (col == 1) {
                    strike = (String) table.getValueAt(row, 11);
                    String symbolSelected = symbol;
                    String key = selectedType;
                    String expiry = selectedExpiry;
                    SDataStore.parentFrame.openOrderEntry(
                            Constants.SELL.getValue(), StringDecoder.decode(4907), key + StringDecoder.decode(5391)
                                    + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "")
                                    + StringDecoder.decode(5391) + strike + StringDecoder.decode(10633), StringDecoder.decode(4907),
                            StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                            StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                            StringDecoder.decode(4907), mode4, StringDecoder.decode(4907), StringDecoder.decode(4907));
                } else if (col == 21) {
                    // Columns 21 and 22 use the put suffix, matching the right-hand half of the
                    // row.
                    strike = (String) table.getValueAt(row, 11);
                    String symbolSelected = symbol;
                    String key = selectedType;
                    String expiry = selectedExpiry;
                    SDataStore.parentFrame.openOrderEntry(
                            Constants.BUY.getValue(), StringDecoder.decode(4907), key + StringDecoder.decode(5391)
                                    + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "")
                                    + StringDecoder.decode(5391) + strike + StringDecoder.decode(10643), StringDecoder.decode(4907),
                            StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                            StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                            StringDecoder.decode(4907), mode4, StringDecoder.decode(4907), StringDecoder.decode(4907));
                } else if (col == 22) {
                    strike = (String) table.getValueAt(row, 11);
                    String symbolSelected = symbol;
                    String key = selectedType;
                    String expiry = selectedExpiry;
                    SDataStore.parentFrame.openOrderEntry(
                            Constants.SELL.getValue(), StringDecoder.decode(4907), key + StringDecoder.decode(5391)
                                    + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "")
                                    + StringDecoder.decode(5391) + strike + StringDecoder.decode(10643), StringDecoder.decode(4907),
                            StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                            StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                            StringDecoder.decode(4907), mode4, StringDecoder.decode(4907), StringDecoder.decode(4907));
                }
            }
        });
        // The renderer and click handler treat view column numbers as model indexes, so fixed
        // column order keeps 0, 1, 11, 21 and 22 in place.
        table.getTableHeader().setReorderingAllowed(false); // This disables column reordering
        scrollPane = new JScrollPane(table);
        panel = scrollPane;
    }

    /**
     * Selects rowIndex and scrolls so that the row sits in the middle of the viewport, clamped to
     * the table's height.
     */
    private void scrollToRow(int rowIndex) {
        JTable tempTable = (JTable) scrollPane.getViewport().getView();

        tempTable.setRowSelectionInterval(rowIndex, rowIndex);
        TableCellRenderer renderer = null;

        Rectangle rect = tempTable.getCellRect(rowIndex, 0, true);

        Rectangle viewport = tempTable.getVisibleRect();

        int viewHeight = viewport.height;
        // With a row at y 400, height 20 and a view 200 high, targetY is 400 + 10 - 100 = 310; a
        // table 500 high allows at most 300, so the view scrolls to 300.
        int targetY = rect.y + (rect.height / 2) - (viewHeight / 2);

        int maxY = Math.max(0, Math.min(targetY, tempTable.getHeight() - viewHeight));

        // Scroll the view
        ((JTable) scrollPane.getViewport().getView()).scrollRectToVisible(new Rectangle(
                viewport.x, maxY, viewport.width, viewport.height));
        tempTable = null;
    }

    /**
     * Hands the freshly built rows to the model, which fires a full data change so the JTable
     * re-reads row count and cells.
     */
    private void applyRows() {
        String tblRows[][] = rows;
        tableModel.setRows(tblRows);
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

    /**
     * Refills dependent combos when the market or symbol changes and reloads the chain when the
     * expiry changes. Listeners on the combos being refilled are detached first, because
     * removeAllItems and addItem would otherwise fire this method again.
     */
    @Override
    public void actionPerformed(ActionEvent ae) {
        sourceCombo = (JComboBox) ae.getSource();
        selectedMode = (String) sourceCombo.getSelectedItem();

        if (sourceCombo == marketCombo) {
            symbolCombo.removeActionListener(this);
            symbolCombo.removeAllItems();
            detailCombo.removeActionListener(this);
            detailCombo.removeAllItems();
            // Both dependent combos restart with the placeholder, which becomes selected as the
            // first item of an emptied combo.
            symbolCombo.addItem(StringDecoder.decode(13018));
            detailCombo.addItem(StringDecoder.decode(13018));
            String type = "";
            if (Constants.PRIMARY_MODE.getValue().equalsIgnoreCase(
                    (String) modeCombo.getSelectedItem())) {
                // selectedMode here is the chosen market, used to look up its symbol list.
                detailList = (Vector) SDataStore.symbolLists.get(selectedMode);
                if (detailList != null) {
                    for (int i = 0; i < detailList.size(); i++)
                        symbolCombo.addItem(detailList.elementAt(i));
                }
                symbolCombo.addActionListener(this);
                // The selected symbol is still the placeholder, so the expiry lookup uses the
                // placeholder as the symbol part of its key.
                String type1 = (String) symbolCombo.getSelectedItem();
                ArrayList expiryList = (ArrayList) SDataStore.expiryLists.get(selectedMode + StringDecoder.decode(4400) + type1);
                if (expiryList != null) {
                    for (int i = 0; i < expiryList.size(); i++) {
                        type = (String) expiryList.get(i);
                        detailCombo.addItem(type.toUpperCase());
                        type = null;
                    }
                    expiryList = null;
                }
                // Selecting before the listener is re-added keeps the expiry combo from triggering
                // a chain load.
                detailCombo.setSelectedIndex(0);
                detailCombo.addActionListener(this);
            } else if (Constants.SECONDARY_MODE.getValue().equalsIgnoreCase(
                    (String) modeCombo.getSelectedItem())) {
                ArrayList exp = new ArrayList();
                // Secondary symbols are the distinct tradeId values whose series matches a decoded
                // value; the symbols vector is cleared afterwards and reused for de-duplicating
                // expiries.
                optionList = (Vector) SDataStore.channelMap.get(selectedMode);
                Vector symbols = new Vector();
                if (optionList != null && optionList.size() > 0) {
                    for (int option = 0; option < optionList.size(); option++) {
                        packetBSEFnO bseFnO = (packetBSEFnO) optionList.get(option);
                        if (StringDecoder.decode(32).equalsIgnoreCase(bseFnO.series)) {
                            if (!symbols.contains(bseFnO.tradeId)) {
                                symbols.add(bseFnO.tradeId);
                                symbolCombo.addItem(bseFnO.tradeId);
                            }
                        }
                        bseFnO = null;
                    }
                    symbols.clear();
                }

                symbolCombo.addActionListener(this);
                String type1 = (String) symbolCombo.getSelectedItem();
                // Expiries are looked up only when a real symbol is selected.
                if (!StringDecoder.decode(13018).equalsIgnoreCase(type1)) {
                    Vector expiryList = (Vector) SDataStore.encodedMappings.get(selectedMode + StringDecoder.decode(4400) + type1);
                    if (expiryList != null) {
                        for (int i = 0; i < expiryList.size(); i++) {
                            type = (String) expiryList.get(i);
                            if (!symbols.contains(type)) {
                                symbols.add(type);
                                exp.add(type.substring(0, 2) + StringDecoder.decode(5391)
                                        + type.substring(2, 5).toUpperCase() + StringDecoder.decode(5391)
                                        + type.substring(5));
                            }
                        }
                    }
                }
            }
        } else if (sourceCombo == symbolCombo) {
            // selectedMode is now the chosen symbol and is paired with the selected market for the
            // expiry lookup.
            String type = (String) marketCombo.getSelectedItem();
            detailCombo.removeActionListener(this);
            detailCombo.removeAllItems();
            String type1 = "";
            ArrayList expiryList = null;
            boolean choosenExpiry = false;
            if (Constants.PRIMARY_MODE.getValue().equalsIgnoreCase(
                    (String) modeCombo.getSelectedItem())) {
                expiryList = (ArrayList) SDataStore.expiryLists.get(type + StringDecoder.decode(4400) + selectedMode);
                if (expiryList != null) {
                    for (int i = 0; i < expiryList.size(); i++) {
                        type1 = (String) expiryList.get(i);
                        detailCombo.addItem(type1.toUpperCase());
                        type1 = null;
                    }
                }
            } else if (Constants.SECONDARY_MODE.getValue().equalsIgnoreCase(
                    (String) modeCombo.getSelectedItem())) {
                ArrayList expiryList2 = new ArrayList();
                String market = (String) marketCombo.getSelectedItem();
                // Raw expiries are de-duplicated, reformatted as in the constructor and sorted by
                // SDataStore.sortDateList before being listed.
                optionList = (Vector) SDataStore.encodedMappings.get(market + StringDecoder.decode(4400) + selectedMode);
                Vector expiryList3 = new Vector();
                if (optionList != null && optionList.size() > 0) {
                    for (int i = 0; i < optionList.size(); i++) {
                        type1 = (String) optionList.get(i);
                        if (!expiryList3.contains(type1)) {
                            expiryList3.add(type1);
                            expiryList2.add(type1.substring(0, 2) + StringDecoder.decode(5391)
                                    + type1.substring(2, 5).toUpperCase() + StringDecoder.decode(5391)
                                    + type1.substring(5));
                            choosenExpiry = true;
                        }
                    }
                    if (choosenExpiry) {
                        expiryList2 = SDataStore.sortDateList(expiryList2);
                        for (int i = 0; i < expiryList2.size(); i++)
                            detailCombo.addItem(expiryList2.get(i));
                    }
                }
            }
            // Keeps at least one item so that setSelectedIndex(0) below cannot fail on an empty
            // combo.
            if (detailCombo.getItemCount() == 0)
                detailCombo.addItem(StringDecoder.decode(13018));
            // The listener is re-attached before selecting, so the selection fires an action event
            // into the detailCombo branch and loads the chain for the first expiry.
            detailCombo.addActionListener(this);
            detailCombo.setSelectedIndex(0);
            detailCombo.getSelectedItem();
        } else if (sourceCombo == detailCombo) {
            // Copies the combos into symbol and selectedExpiry, which loadChain reads, before
            // applying the selection.
            symbol = (String) symbolCombo.getSelectedItem();
            selectedExpiry = (String) detailCombo.getSelectedItem();
            applySelection();
        }
    }

    /**
     * Parses one streamed option record and, when it belongs to the displayed symbol and expiry,
     * writes its values into the matching strike row on the call or put side. Records with fewer
     * than three contract fields are ignored.
     */
    public synchronized void updateRow(String record) {
        int oiChangeC = 0, resetCol = 11;
        float priceC = 0.0f, priceP = 0.0f, prevClose = 0.0f, changeC = 0.0f, iv1C = 0.0f, iv1P = 0.0f;
        String pc = "", iv2C = "", iv2P = "";
        StringTokenizer quoteTokens = new StringTokenizer(record, StringDecoder.decode(4400));
        quoteTokens.nextToken();
        String symbolInfo, symbol, infoTokens[], side, strike, expiry;
        int mulFactor = 100;
        symbolInfo = quoteTokens.nextToken();
        // The second token is the contract id; contractKeys may map it to a longer contract
        // string, which is split into type, symbol, expiry, strike and side.
        side = (String) SDataStore.contractKeys.get(symbolInfo);
        if (side == null)
            side = symbolInfo;
        infoTokens = side.split(StringDecoder.decode(5391));
        if (infoTokens.length < 3)
            return;
        // The third token is consumed here and then replaced by the symbol from the contract
        // string.
        symbol = quoteTokens.nextToken();
        DecimalFormat df = SDataStore.priceFormat;
        symbol = infoTokens[1];
        // Same substring-to-separator replacement as in the constructor, so the symbol can match
        // this.symbol.
        if (symbol.contains(StringDecoder.decode(11472)))
            symbol = symbol.replace(StringDecoder.decode(11472), StringDecoder.decode(5391));
        // Without a fourth contract field the strike stays at a decoded default, and no row is
        // updated.
        strike = StringDecoder.decode(30);
        expiry = infoTokens[2];
        if (infoTokens.length >= 4)
            strike = infoTokens[3];
        try {
            int count = 0;
            quoteTokens.nextToken();
            // Reads fields up to a decoded marker: the second becomes iv1C, divided by 100, and
            // the third iv2C as raw text.
            while (quoteTokens.hasMoreTokens()) {
                symbolInfo = quoteTokens.nextToken();
                if (count == 1)
                    iv1C = Float.parseFloat(symbolInfo) / mulFactor;
                if (count == 2)
                    iv2C = symbolInfo;
                count++;
                if (symbolInfo.equals(StringDecoder.decode(4898)))
                    break;
            }

            count = 0;
            // The second block runs up to another decoded marker, with its second and third fields
            // going to iv1P and iv2P in the same way.
            while (quoteTokens.hasMoreTokens()) {
                symbolInfo = quoteTokens.nextToken();
                if (count == 1)
                    iv1P = Float.parseFloat(symbolInfo) / mulFactor;
                if (count == 2)
                    iv2P = symbolInfo;
                count++;
                if (symbolInfo.equals(StringDecoder.decode(-31668)))
                    break;
            }

            // After that marker the fields sit at fixed offsets. priceC and prevClose are divided
            // by 100, while pc and the integer oiChangeC are taken as is.
            quoteTokens.nextToken();
            quoteTokens.nextToken();
            quoteTokens.nextToken();
            quoteTokens.nextToken();
            quoteTokens.nextToken();
            quoteTokens.nextToken();
            priceC = Float.parseFloat(quoteTokens.nextToken()) / mulFactor;
            pc = quoteTokens.nextToken();
            prevClose = Float.parseFloat(quoteTokens.nextToken()) / mulFactor;
            quoteTokens.nextToken();
            quoteTokens.nextToken();
            quoteTokens.nextToken();
            quoteTokens.nextToken();
            quoteTokens.nextToken();
            oiChangeC = Integer.parseInt(quoteTokens.nextToken());
            quoteTokens.nextToken();
            quoteTokens.nextToken();
            // priceP is parsed without the division by 100 applied to the other prices.
            priceP = Float.parseFloat(quoteTokens.nextToken());
        } catch (Exception ex) {
            // A parse failure is logged and every value parsed so far is still used below; the
            // rest keep their zero or empty defaults.
            SDataStore.logger.logError(StringDecoder.decode(4404), ex);
        }
        // changeC is computed only when both prices are positive: a prevClose of 105.50 and priceC
        // of 100.25 give 5.25.
        if (priceC > 0.0
                && prevClose > 0.0)
            changeC = prevClose - priceC;
        // Only records for the displayed symbol and the separator-free selected expiry touch the
        // table.
        if (infoTokens.length >= 4 && this.symbol.equalsIgnoreCase(symbol)
                && selectedExpiry.replaceAll(StringDecoder.decode(5391), "")
                .equalsIgnoreCase(expiry)) {
            try {
                int pos = 0, rowCount = 0;
                String key = "";
                rowCount = tableModel.getRowCount();
                DecimalFormat df2 = new DecimalFormat(StringDecoder.decode(109712));
                Double val = Double.parseDouble(strike);
                // Binary search over column 11, comparing strikes as doubles; pos and rowCount
                // narrow the range like low and high. Reading infoTokens[4] needs a fifth contract
                // field; with four, the exception is caught below and logged.
                while (pos <= rowCount) {
                    int mid = pos + (rowCount - pos) / 2;

                    key = (String) tableModel.getValueAt(mid, resetCol);
                    if (val.equals(Double.parseDouble(key))) {
                        // One decoded side fills columns 2 to 10 on the left; zero or empty values
                        // show a decoded filler instead.
                        if (infoTokens[4].equalsIgnoreCase(StringDecoder.decode(10630))) {
                            tableModel.setValueAt(String.valueOf(oiChangeC == 0 ? StringDecoder.decode(5391)
                                    : Integer.valueOf(oiChangeC)), mid, 2);
                            tableModel.setValueAt(String.valueOf(priceP == 0.0f ? StringDecoder.decode(5391)
                                    : df.format(priceP) + StringDecoder.decode(-28179)), mid, 3);
                            tableModel.setValueAt(pc.equals(
                                    StringDecoder.decode(30)) ? StringDecoder.decode(5391) : pc, mid, 4);
                            tableModel.setValueAt(String.valueOf(prevClose == 0.0f ? StringDecoder.decode(5391)
                                    : df.format(prevClose)), mid, 5);
                            tableModel.setValueAt(String.valueOf(changeC == 0.0f ? StringDecoder.decode(5391)
                                    : df.format(changeC)), mid, 6);
                            tableModel.setValueAt(iv2C.equals("") ? StringDecoder.decode(5391)
                                    : iv2C, mid, 7);
                            tableModel.setValueAt(String.valueOf(
                                            iv1C).equals("") ? StringDecoder.decode(5391) : String.valueOf(df.format(iv1C)),
                                    mid, 8);
                            tableModel.setValueAt(String.valueOf(iv1P).equals("") ? StringDecoder.decode(5391)
                                    : String.valueOf(df.format(iv1P)), mid, 9);
                            tableModel.setValueAt(iv2P.equals("") ? StringDecoder.decode(5391)
                                    : iv2P, mid, 10);
                            return;
                        }
                        // The other side fills columns 12 to 20, with the same values in reverse
                        // order so that both halves mirror around the strike column.
                        if (infoTokens[4].equalsIgnoreCase(StringDecoder.decode(12340))) {
                            tableModel.setValueAt(iv2C.equals("") ? StringDecoder.decode(5391)
                                    : iv2C, mid, 12);
                            tableModel.setValueAt(String.valueOf(
                                            iv1C).equals("") ? StringDecoder.decode(5391)
                                    : String.valueOf(df.format(iv1C)), mid, 13);
                            tableModel.setValueAt(String.valueOf(
                                            iv1P).equals("") ? StringDecoder.decode(5391)
                                    : String.valueOf(df.format(iv1P)), mid, 14);
                            tableModel.setValueAt(iv2P.equals("") ? StringDecoder.decode(5391)
                                    : iv2P, mid, 15);
                            tableModel.setValueAt(String.valueOf(changeC == 0.0f ? StringDecoder.decode(5391)
                                    : df.format(changeC)), mid, 16);
                            tableModel.setValueAt(String.valueOf(prevClose == 0.0f ? StringDecoder.decode(5391)
                                    : df.format(prevClose)), mid, 17);
                            tableModel.setValueAt(pc.equals(
                                    StringDecoder.decode(30)) ? StringDecoder.decode(5391) : pc, mid, 18);
                            tableModel.setValueAt(String.valueOf(priceP == 0.0f ? StringDecoder.decode(5391)
                                    : df.format(priceP) + StringDecoder.decode(-28179)), mid, 19);
                            tableModel.setValueAt(String.valueOf(oiChangeC == 0 ? StringDecoder.decode(5391)
                                    : Integer.valueOf(oiChangeC)), mid, 20);
                        }
                        return;
                    }
                    // A strike below the middle value moves the upper bound down; otherwise the
                    // lower bound moves up past mid.
                    if (val < Double.parseDouble(key)) {
                        rowCount = mid - 1;
                        continue;
                    }
                    pos = mid + 1;
                }
                return;
            } catch (Exception ex) {
                SDataStore.logger.logError(StringDecoder.decode(4404), ex);
            }
        }
    }

    /**
     * Asks the frame to refresh its look-and-feel rendering after new rows are applied.
     */
    public void refreshUi() {
        updateUI();
    }

    /**
     * Refills the combos for primary mode: markets filtered by the two type prefixes, a fixed
     * decoded market chosen, and its symbols and expiries listed, with listeners detached until
     * the end.
     */
    public void resetForChainMode() {
        ArrayList expiryList;
        String type;
        marketCombo.removeActionListener(this);
        marketCombo.removeAllItems();

        for (int i = 0; i < SDataStore.marketTypes.size(); i++) {
            type = (String) SDataStore.marketTypes.elementAt(i);
            if (type.startsWith(StringDecoder.decode(26050)) || type.startsWith(StringDecoder.decode(13326))) {
                marketCombo.addItem(type);
                type = null;
            }
        }
        marketCombo.setEditable(false);
        // If that fixed value is not a market in the list, the selection stays on the first item
        // added, but the symbol list below still uses the fixed value.
        marketCombo.setSelectedItem(StringDecoder.decode(26050));
        type = StringDecoder.decode(26050);
        detailList = (Vector) SDataStore.symbolLists.get(type);
        symbolCombo.removeActionListener(this);
        symbolCombo.removeAllItems();
        symbolCombo.addItem(StringDecoder.decode(13018));
        if (detailList != null) {
            for (int i = 0; i < detailList.size(); i++) {
                symbolCombo.addItem(detailList.elementAt(i));
            }
        }
        symbolCombo.setEditable(false);
        symbolCombo.setSelectedIndex(0);
        type = "";
        expiryList = null;
        detailCombo.removeActionListener(this);
        detailCombo.removeAllItems();
        // The symbol selection is the placeholder at this point, so the expiry key uses the
        // placeholder as its symbol part.
        expiryList = (ArrayList) SDataStore.expiryLists.get(marketCombo.getSelectedItem()
                + StringDecoder.decode(4400) + symbolCombo.getSelectedItem());
        if (expiryList != null) {
            for (int i = 0; i < expiryList.size(); i++) {
                type = (String) expiryList.get(i);
                detailCombo.addItem(type.toUpperCase());
                type = null;
            }
            expiryList = null;
        }
        // Keeps at least one item so that setSelectedIndex(0) does not fail.
        if (detailCombo.getItemCount() == 0)
            detailCombo.addItem(StringDecoder.decode(13018));
        detailCombo.setSelectedIndex(0);
        detailCombo.setEditable(false);
        // All three listeners return together, after every combo holds its final items.
        marketCombo.addActionListener(this);
        symbolCombo.addActionListener(this);
        detailCombo.addActionListener(this);
    }

    /**
     * Refills the combos for secondary mode from activeFunds. When that list is empty the market
     * combo is left empty with its listener detached.
     */
    public void resetForOtherMode() {
        String type, mKey, key4;
        marketCombo.removeActionListener(this);
        marketCombo.removeAllItems();

        if (SDataStore.activeFunds.size() > 0) {
            marketCombo.removeActionListener(this);
            marketCombo.removeAllItems();
            if (SDataStore.activeFunds.size() > 0) {
                for (int i = 0; i < SDataStore.activeFunds.size(); i++) {
                    type = (String) SDataStore.activeFunds.get(i);
                    if (SDataStore.activeItems.contains(type)) {
                        if (type.startsWith(StringDecoder.decode(5961)))
                            marketCombo.addItem(type);
                    }
                    type = null;
                }
            }
            marketCombo.setEditable(false);
            marketCombo.setSelectedIndex(0);

            //resetting symbol & expiry
            mKey = (String) marketCombo.getSelectedItem();
            // Symbol and expiry restart with the placeholder before the market's symbols are
            // added.
            symbolCombo.removeActionListener(this);
            symbolCombo.removeAllItems();
            symbolCombo.addItem(StringDecoder.decode(13018));
            detailCombo.removeActionListener(this);
            detailCombo.removeAllItems();
            detailCombo.addItem(StringDecoder.decode(13018));
            ArrayList expiries = new ArrayList();
            Vector tradeIdsSet = (Vector) SDataStore.channelMap.get(mKey);
            Vector symbols = new Vector();
            boolean market1 = false;
            // market1 records whether any entry had the matching series; only then are the symbol
            // and expiry listeners re-attached.
            if (tradeIdsSet != null && tradeIdsSet.size() > 0) {
                for (int option = 0; option < tradeIdsSet.size(); option++) {
                    packetBSEFnO bseFnO = (packetBSEFnO) tradeIdsSet.get(option);
                    if (StringDecoder.decode(32).equalsIgnoreCase(bseFnO.series)) {
                        market1 = true;
                        if (!symbols.contains(bseFnO.tradeId)) {
                            symbols.add(bseFnO.tradeId);
                            symbolCombo.addItem(bseFnO.tradeId);
                        }
                    }
                    bseFnO = null;
                }
                symbols.clear();
                symbolCombo.setSelectedIndex(0);
                key4 = (String) symbolCombo.getSelectedItem();
                if (!StringDecoder.decode(13018).equalsIgnoreCase(key4)) {
                    Vector expiryList = (Vector) SDataStore.encodedMappings.get(mKey
                            + StringDecoder.decode(4400) + key4);
                    if (expiryList != null) {
                        for (int i = 0; i < expiryList.size(); i++) {
                            type = (String) expiryList.get(i);
                            if (!symbols.contains(type)) {
                                symbols.add(type);
                                expiries.add((type.substring(0, 2) + StringDecoder.decode(5391)
                                        + type.substring(2, 5).toUpperCase() + StringDecoder.decode(5391)
                                        + type.substring(5)));
                            }
                        }
                    }
                    expiries = SDataStore.sortDateList(expiries);
                    for (int a = 0; a < expiries.size(); a++)
                        detailCombo.addItem(expiries.get(a));
                }
                detailCombo.setSelectedIndex(0);
            }

            symbolCombo.setEditable(false);
            detailCombo.setEditable(false);
            marketCombo.addActionListener(this);
            // Without a matching series the symbol and expiry combos stay silent until a later
            // reset or market change.
            if (market1) {
                symbolCombo.addActionListener(this);
                detailCombo.addActionListener(this);
            }
        }
    }

    /**
     * Collects the numeric values of one column in row order, skipping non-String and blank cells.
     * The result lines up with row indexes only when no such cells come before the rows of
     * interest.
     */
    public static double[] columnValues(JTable table, int column) {
        ArrayList tmpArray = new ArrayList();
        int maxLength = table.getRowCount();
        Object value;
        double num2;
        for (int row = 0; row < maxLength; ++row) {
            value = table.getValueAt(row, column);
            if (value instanceof String) {
                String obj = (String) value;
                if (!obj.trim().isEmpty()) {
                    // Every match of a decoded pattern is removed before parsing; a value that
                    // still fails to parse throws to the caller.
                    obj = obj.replaceAll(StringDecoder.decode(4905), "");
                    num2 = Double.parseDouble(obj);
                    tmpArray.add(num2);
                }
            }
        }
        double[] array = new double[tmpArray.size()];
        for (int i = 0; i < tmpArray.size(); ++i) {
            array[i] = (Double) tmpArray.get(i);
        }
        return array;
    }

    /**
     * Returns the index of an exact match or of the smallest value above the target, and -1 when
     * every value is lower or the array is empty; the data must be ascending.
     */
    public static int binarySearch(double targetValue, double[] columnData) {
        int low = 0;
        int high = columnData.length - 1;
        int resultIndex = -1;
        while (low <= high) {
            int mid = low + (high - low) / 2;
            if (columnData[mid] == targetValue) {
                resultIndex = mid;
                break;
            } else if (columnData[mid] < targetValue) {
                low = mid + 1;
            } else {
                resultIndex = mid;
                high = mid - 1;
            }
        }
        return resultIndex;
    }

    /**
     * Enter opens a BUY order and Shift+Enter a SELL order for the selected row's strike. Columns
     * up to 11 use the call suffix and the rest the put suffix, matching which half of the row is
     * selected.
     */
    @Override
    public void keyPressed(KeyEvent k) {
        int keyCode = k.getKeyCode();
        String type, symbol2, expiry;
        int i;
        int rowIndex;

        // The Shift test comes first, because the plain Enter test below would also match
        // Shift+Enter.
        if (k.isShiftDown() && (keyCode == KeyEvent.VK_ENTER)) {
            rowIndex = table.getSelectedRow();
            i = table.getSelectedColumn();
            if (i <= 11) {
                type = (String) table.getValueAt(rowIndex, 11);
                symbol2 = symbol;
                String key = selectedType;
                expiry = selectedExpiry;
                SDataStore.parentFrame.openOrderEntry(Constants.SELL.getValue(), StringDecoder.decode(4907), key + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "") + StringDecoder
                                .decode(5391)
                                + type + StringDecoder.decode(10633),
                        StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                        StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(
                                4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                        mode4, StringDecoder.decode(4907), StringDecoder.decode(4907));
            } else {
                type = (String) table.getValueAt(rowIndex, 11);
                symbol2 = symbol;

                String key = selectedType;
                expiry = selectedExpiry;
                SDataStore.parentFrame.openOrderEntry(Constants.SELL.getValue(), StringDecoder.decode(4907), key + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "") + StringDecoder
                                .decode(5391)
                                + type + StringDecoder.decode(10643),
                        StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                        StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(
                                4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                        mode4, StringDecoder.decode(4907), StringDecoder.decode(4907));
            }
        } else if (keyCode == KeyEvent.VK_ENTER) {
            rowIndex = table.getSelectedRow();
            i = table.getSelectedColumn();
            if (i <= 11) {
                type = (String) table.getValueAt(rowIndex, 11);
                symbol2 = symbol;
                String key = selectedType;
                expiry = selectedExpiry;
                SDataStore.parentFrame.openOrderEntry(Constants.BUY.getValue(), StringDecoder.decode(4907), key + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "") + StringDecoder
                                .decode(5391)
                                + type + StringDecoder.decode(10633),
                        StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                        StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(
                                4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                        mode4, StringDecoder.decode(4907), StringDecoder.decode(4907));
            } else {
                type = (String) table.getValueAt(rowIndex, 11);
                symbol2 = symbol;
                String key = selectedType;
                expiry = selectedExpiry;
                SDataStore.parentFrame.openOrderEntry(Constants.BUY.getValue(), StringDecoder.decode(4907), key + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "") + StringDecoder
                                .decode(5391)
                                + type + StringDecoder.decode(10643),
                        StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                        StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(4907), StringDecoder.decode(
                                4907), StringDecoder.decode(4907), StringDecoder.decode(4907),
                        mode4, StringDecoder.decode(4907), StringDecoder.decode(4907));
            }
        }
    }

    /**
     * Read-only model over a shared String grid, with rows replaced wholesale by setRows and
     * single cells by setValueAt.
     */
    class OptTableModel extends AbstractTableModel {
        /**
         * Captures the outer rows when the model is created, which is null in the constructor, so
         * the table shows no rows until setRows runs.
         */
        Object[][] rows = OptionChain.this.rows;
        /**
         * Twenty-three headers, one for each column loadChain allocates; several names appear on
         * both sides of the strike header at index 11.
         */
        String[] columnNames = {
                StringDecoder.decode(5636),
                StringDecoder.decode(5636),
                StringDecoder.decode(1057),
                StringDecoder.decode(158793),
                StringDecoder.decode(1017),
                StringDecoder.decode(965),
                StringDecoder.decode(158806),
                StringDecoder.decode(987),
                StringDecoder.decode(977),
                StringDecoder.decode(158811),
                StringDecoder.decode(158821),
                StringDecoder.decode(15743),
                StringDecoder.decode(158829),
                StringDecoder.decode(977),
                StringDecoder.decode(158811),
                StringDecoder.decode(158821),
                StringDecoder.decode(158806),
                StringDecoder.decode(965),
                StringDecoder.decode(1017),
                StringDecoder.decode(158793),
                StringDecoder.decode(1057),
                StringDecoder.decode(5641),
                StringDecoder.decode(5641)
        };

        @Override
        public int getColumnCount() {
            return columnNames.length;
        }

        /**
         * A null grid counts as zero rows.
         */
        @Override
        public int getRowCount() {
            if (rows != null)
                return (rows.length > 0 ? rows.length : 0);
            return 0;
        }

        @Override
        public String getColumnName(int index) {
            return columnNames[index];
        }

        /**
         * Writes into the shared grid and repaints just that cell; unlike getValueAt it does no
         * bounds check.
         */
        @Override
        public void setValueAt(Object obj, int row, int col) {
            rows[row][col] = obj;
            fireTableCellUpdated(row, col);
        }

        /**
         * Out-of-range cells return null, so columnValues skips them as non-String values.
         */
        @Override
        public Object getValueAt(int row, int col) {
            if (rows != null && row >= 0 && row < rows.length && col >= 0 &&
                    col < rows[row].length)
                return rows[row][col];
            return null;
        }

        /**
         * No cell is editable, so clicks on buy and sell cells reach the mouse handler without
         * starting an edit.
         */
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }

        /**
         * Replaces the grid and fires a full data change so the JTable re-reads its row count.
         */
        private void setRows(String tblRows[][]) {
            rows = tblRows;
            fireTableDataChanged();
        }
    }
}
