package core;

import text.StringDecoder;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collections;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Internal frame that manages RMS tabs, a paged result table and a list editor. It registers
 * itself as the action, focus and key listener for its own controls, so each handler dispatches on
 * the event source.
 */
public class DisplayRMSAdministration extends JInternalFrame
    implements ActionListener, FocusListener, KeyListener {

    public JTabbedPaneWithCloseIcons tabbedPane = new JTabbedPaneWithCloseIcons();
    public DisplayRMS_Tabs rmsTabs;

    private JComboBox typeCombo;
    private JTextField nameField;
    private JComboBox modeCombo;
    private JLabel onlineProperty;
    private JComboBox tabNameCombo;
    private JComboBox formatCombo;
    private JTextField countField;
    private boolean columnsReady = false;
    private JLabel rowLabel;
    private JLabel compareLabel;
    private JLabel editorLabel;
    private JTextField headerField;
    private JComboBox heightCombo;
    private JTextField instanceField;
    private JComboBox modelCombo;
    private JComboBox pointCombo;
    private JComboBox selectedCombo;
    private JTextField selectedValuesField;
    private JTextField sourceField;
    private JLabel cellLabel;
    protected JTextField minWidthField;
    private JLabel tableHeaderLabel;
    protected JTextField valueField;
    private JCheckBox textCheck;
    private JCheckBox valueCheck;
    private JCheckBox valueAtCheck;
    private JLabel scrollLabel;
    private JTextField xField;
    private boolean heightFlag = false;
    private boolean widthFlag = false;
    private boolean xFlag = false;
    private JLabel yLabel;
    private JTextField moreField;

    private JTextField indexField;

    protected JTextArea textArea;
    private JComboBox scrollCombo;
    private JComboBox sizeCombo;
    private JButton openButton;
    private JButton deleteButton;
    protected JComboBox firstCombo;
    private JButton nextButton;
    private JButton prevButton;
    private JButton clearButton;
    private JTable rowTable;
    /**
     * Names are resolved against the table with findColumn. Names the table lacks are skipped when
     * clearing.
     */
    private Vector columnNames = new Vector();
    private Vector resultRows = new Vector();
    private Vector rows = new Vector();
    private Point location;
    private Action action;
    private int pageSize;
    /**
     * The current page window runs from pageStart to pageEnd, and the next and previous handlers
     * move it by pageSize. defaultStart and defaultEnd keep the window as it was before the last
     * move.
     */
    private int pageStart;
    private int pageEnd;
    private int defaultStart;
    private int defaultEnd;
    /**
     * The open action builds a tab only while this is false. Otherwise it shows an error, and only
     * if valid is set.
     */
    private boolean cleared = true;
    private boolean valid = true;

    protected JTextArea outputArea;
    private JButton runButton;
    private JButton sourceButton;
    private JButton clearOutputButton;
    private JButton refreshButton;

    private JTextArea inputArea;
    private JTextArea commandArea;
    private JButton headerButton;
    private JButton clearInputButton;

    private JButton widthButton;
    private JButton textButton;
    private JButton valueButton;

    private JTextArea resultArea;
    private JButton clearTextButton;

    private JTextArea valueOutputArea;
    private JButton valueAtButton;
    private JButton clearValueButton;

    private JTextField detailField;
    private JButton collapseButton;
    private JButton actionButton;
    private boolean detailsVisible;
    private String orderNoParam;
    private String orderParam;
    private String clientParam;
    private String rmsDate;
    private String buySellParam;
    private String remQtyParam;
    private String positionParam;
    private String exchOrderParam;
    private boolean wideMode;
    private boolean loaded;
    private boolean showWarning;

    private JTextField clearField;
    private JButton clearGridButton;

    private JComboBox actionCombo;

    private JButton runActionButton;
    private JComboBox envCombo;

    /*
    * A list of items available to the user
    */
    private JList availableList;

    /*
    * A list of the items selected by user
    */
    private JList selectedList;

    /*
    * Buttons used to add/remove items from the "selectedList"
    */
    private JButton addToListButton,
        removeFromListButton;

    /*
    * Button used to compare the available items with the selected ones
    */
    private JButton compareButton;
    /**
     * Kept sorted after every add or remove, so the list shows items in natural String order.
     */
    private Vector selectedItems;
    private boolean colorMode = true;

    private Object selectedSource = null;
    private String emptyStringA = "";
    private String emptyStringB = "";

    private ReadWriteToXML xmlReader;

    /*
    * Clears and refills every row of the table
    */
    public void refreshAllTabs() {

        // With colorMode off, the rows are rebuilt by refreshRows instead of being cleared and
        // refilled in place.
        if (!colorMode) {
            refreshRows();
        }
        else {

            try {

                // Each row is blanked before it is refilled, so columns that fillRow leaves unset
                // do not keep values from the previous packet. Every element of rows must be a
                // packetRMSMonitorTab.
                for (int i = 0; i < rows.size(); i++) {
                    packetRMSMonitorTab packet = (packetRMSMonitorTab) rows.elementAt(i);
                    clearRowValues(i);
                    fillRow(packet, i);
                    packet = null;
                }

            }
            catch (Exception e) {
                // One failure ends the whole loop, so rows after the failing one keep their old
                // values until the next refresh.
                SDataStore.logger.error(StringDecoder.decode(4404), e);
            }
        }
    }

    /**
     * Blanks every listed column of one row. The row must be a valid table row index.
     */
    private void clearRowValues(int row) {

        int targetColumn = -1;
        String fieldName = null;
        for (int j = 0; j < columnNames.size(); j++) {
            fieldName = (String) columnNames.get(j);
            targetColumn = findColumn(fieldName);
            if (targetColumn != -1) {
                rowTable.setValueAt("", row, targetColumn);
            }
            fieldName = null;
        }

    }

    /*
    * Event handling
    */
    @Override
    public void actionPerformed(ActionEvent ae) {
        // Enter on these controls goes through keyPressed, which repeats this dispatch, so keep
        // the two in step.
        JComponent src = (JComponent) ae.getSource();
        String temp = "";

        if (src == openButton) {
            if (isInputValid()) {
                setStatus(false, "");
                if (!cleared) {
                    String tabName = (String) tabNameCombo.getSelectedItem();
                    rmsTabs = new DisplayRMS_Tabs(emptyStringB, tabName,
                                                          this, emptyStringA, selectedSource, heightFlag, widthFlag, xFlag);
                    // The title is a fixed prefix plus the tab name. An existing tab with the same
                    // title is removed and a new one added, so reopening replaces the old contents
                    // instead of adding a second tab. The new tab is then selected by its title.
                    if (tabbedPane.indexOfTab(StringDecoder.decode(89265) + tabName) == -1) {
                        tabbedPane.addTab(StringDecoder.decode(89265) + tabName, rmsTabs);
                    }
                    else {
                        tabbedPane.remove(tabbedPane.indexOfTab(StringDecoder.decode(89265) + tabName));
                        tabbedPane.addTab(StringDecoder.decode(89265) + tabName, rmsTabs);
                    }
                    tabbedPane.setSelectedIndex(tabbedPane.indexOfTab(StringDecoder.decode(89265) + tabName));
                }
                else if (valid) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(12067),
                                                  StringDecoder.decode(80892),
                                                  JOptionPane.ERROR_MESSAGE);
                }
            }
        }

        else if (src == deleteButton) {
            String tabName = (String) tabNameCombo.getSelectedItem();
            // A tab that is still open is not deleted; the user only gets a message.
            int k = tabbedPane.indexOfTab(StringDecoder.decode(89265) + tabName);
            if (k != -1) {
                // the tab is still open
                JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                              StringDecoder.decode(100372) + tabName +
                                              StringDecoder.decode(100391) + tabName +
                                              StringDecoder.decode(100425),
                                              StringDecoder.decode(-30872), JOptionPane.INFORMATION_MESSAGE);
            }
            else {
                int i = JOptionPane.showConfirmDialog(this, StringDecoder.decode(100434),
                                                      StringDecoder.decode(-7921), JOptionPane.YES_NO_OPTION,
                                                      JOptionPane.INFORMATION_MESSAGE);
                if (i == JOptionPane.YES_OPTION) {
                    // The saved tab is dropped and the XML file rewritten before the names are
                    // reloaded, so the combo no longer lists the deleted tab.
                    SDataStore.savedTabs.remove(tabName);
                    xmlReader.writeXml();
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                                  StringDecoder.decode(100478),
                                                  StringDecoder.decode(-30872),
                        JOptionPane.INFORMATION_MESSAGE);
                    loadKeyNames();
                }
            }
        }

        else if (src == nextButton) {
            // Moves forward one page only while the window start is still inside resultRows. With
            // pageSize 500, the window 0 to 500 becomes 500 to 1000.
            if (pageStart < resultRows.size()) {
                defaultStart = pageStart;
                defaultEnd = pageEnd;

                pageStart = pageEnd;
                pageEnd += pageSize;
            }
        }

        // This if starts a new chain, separate from the open, delete and next chain above.
        if (src == prevButton) {
            // The test amounts to pageStart >= 0. From 500 to 1000 with pageSize 500, the window
            // moves back to 0 to 500.
            if ( (pageStart > 0) || (pageStart == 0)) {
                defaultStart = pageStart;
                defaultEnd = pageEnd;

                pageEnd = pageStart;
                pageStart -= pageSize;
            }
        }

        else if (src == clearButton) {
            textArea.setText(StringDecoder.decode(5427));
            typeCombo.setSelectedItem(StringDecoder.decode(32378));
            nameField.setText("");
            modeCombo.setSelectedItem(StringDecoder.decode(4759));
            firstCombo.setSelectedItem(StringDecoder.decode(4759));
            formatCombo.setSelectedItem(StringDecoder.decode(32378));
            countField.setText("");
            heightCombo.setSelectedItem(StringDecoder.decode(32378));

            instanceField.setText("");
            headerField.setText("");
            // modelCombo falls back to its first entry when that column is absent, so it must hold
            // at least one item.
            if (columnNames.contains(StringDecoder.decode(5427))) {
                modelCombo.setSelectedItem(StringDecoder.decode(5427));
            }
            else {
                modelCombo.setSelectedIndex(0);
            }
            pointCombo.setSelectedIndex(0);
            selectedCombo.setSelectedItem(StringDecoder.decode(32378));
            selectedValuesField.setText("");
            // Assumes scrollCombo holds at least three entries.
            scrollCombo.setSelectedIndex(2);

        }

        else if (src == sizeCombo) {
            String rowText = (String) sizeCombo.getSelectedItem();
            try {
                // A selection that is not a whole number sets the page size to 500.
                pageSize = Integer.parseInt(rowText);
            }
            catch (Exception e) {
                pageSize = 500;
            }
            temp = null;
        }

        if (src == runButton) {
            runCommand();
        }

        if (src == clearOutputButton) {
            outputArea.setText("");
        }

        if (src == sourceButton) {
            runSource();
        }
        if (src == refreshButton) {
            refreshDisplay();
            repaint();
            validate();
        }
        if (src == headerButton) {
            showHeader();
        }

        if (src == clearInputButton) {
            commandArea.setText("");
            inputArea.setText("");
        }

        if (src == widthButton) {
            applyWidth();
        }
        if (src == textButton) {
            applyText();
        }
        if (src == valueButton) {
            applyValue();
        }

        if (src == clearTextButton) {
            resultArea.setText("");
        }
        if (src == valueAtButton) {
            showValueAt();
        }
        if (src == clearValueButton) {
            valueOutputArea.setText("");
        }

        if (src == collapseButton) {
            // Reset before loadDetails, so the compact height is chosen only when loadDetails sets
            // it again.
            detailsVisible = false;
            loadDetails();
            if (detailsVisible) {
                // Heights are 95 when compact and 210 in narrow mode with data loaded. In wide
                // mode they are 420 with data and 390 without.
                setSize(800, 95);
            }
            else if (!wideMode) {
                if (loaded) {
                    setSize(800, 210);
                }
                else {
                    // In narrow mode without data, the user is warned when showWarning is set, and
                    // the frame then shrinks.
                    if (showWarning) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                                      StringDecoder.decode(89283) + exchOrderParam,
                            StringDecoder.decode(-30872), JOptionPane.INFORMATION_MESSAGE);
                    }
                    setSize(800, 95);
                }
            }
            else {
                if (loaded) {
                    setSize(800, 420);
                }
                else {
                    setSize(800, 390);
                }
            }
        }

        if (src == actionButton) {
            submitOrder(true, orderParam, clientParam, positionParam, rmsDate, exchOrderParam,
                 buySellParam, orderNoParam, remQtyParam, StringDecoder.decode(4837));
            // Set just before the test, so this path always shrinks the frame to 800 by 95.
            detailsVisible = true;
            if (detailsVisible) {
                setSize(800, 95);
            }
            else if (!wideMode) {
                if (loaded) {
                    setSize(800, 210);
                }
                else {
                    setSize(800, 110);
                }
            }
            else {
                if (loaded) {
                    setSize(800, 420);
                }
                else {
                    setSize(800, 390);
                }
            }
            // The detail field is emptied only after the order is submitted.
            detailField.setText("");
        }

        if (src == clearGridButton) {
            clearGrid();
            clearField.setText("");
        }

        if (src == envCombo) {
            String env = (String) envCombo.getSelectedItem();
            // The combo text is mapped to the environment name the server calls use; values
            // outside these three pass through unchanged. syncLists and keyPressed hold the same
            // mapping and must match it.
            if (env.equalsIgnoreCase(StringDecoder.decode(89342))) {
                env = StringDecoder.decode(89353);
            }
            else if (env.equalsIgnoreCase(StringDecoder.decode(7282))) {
                env = StringDecoder.decode(7282);
            }
            else if (env.equalsIgnoreCase(StringDecoder.decode(89358))) {
                env = StringDecoder.decode(89358);
            }

            SDataStore.loadJdList(env);
            refreshLists();
            env = null;
        }

        else if (src == addToListButton) {
            String selection = (String) availableList.getSelectedValue();
            // Returning here also skips the final validate call.
            if (selection == null) { // nothing selected
                JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent,
                                              StringDecoder.decode(89369), "", JOptionPane.ERROR_MESSAGE);
                return;
            }
            availableList.clearSelection();
            // Duplicates are ignored. The vector is re-sorted and handed back to the list so it
            // redraws.
            if (!selectedItems.contains(selection)) {
                selectedItems.add(selection);
            }
            Collections.sort(selectedItems);
            selectedList.setListData(selectedItems);
        }

        else if (src == removeFromListButton) {
            String selection = (String) selectedList.getSelectedValue();
            if (selection == null) { // nothing selected
                JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent,
                                              StringDecoder.decode(89392), "", JOptionPane.ERROR_MESSAGE);
                return;
            }
            selectedList.clearSelection();
            // The list is only redrawn when the item was actually present.
            if (selectedItems.contains(selection)) {
                selectedItems.removeElement(selection);
                // Sort the elements in the selected list
                Collections.sort(selectedItems);

                selectedList.setListData(selectedItems);
            }
        }
        else if (src == compareButton) {
            // syncLists changes balanceHistory in place.
            syncLists(SDataStore.balanceHistory, selectedItems);
        }

        else if (src == runActionButton) {
            String actionType = (String) actionCombo.getSelectedItem();
            // The three actions are tested separately. Whichever runs, the frame then shrinks to
            // 800 by 95.
            if (actionType.equals(StringDecoder.decode(89428))) {
                SDataStore.reservedHook(true);
                refreshReserved();
            }

            if (actionType.equals(StringDecoder.decode(89437))) {
                SDataStore.executeDbUpdate(true);
            }

            if (actionType.equals(StringDecoder.decode(89452))) {
                SDataStore.executeDbDelete(true);
            }
            actionType = null;
            setSize(800, 95);

        }

        // Re-lays out the frame after any size or content change above.
        validate();
    }

    /**
    * Adds to a the items only found in b and removes from a the items only found in a, then
    * reports the change for the selected environment
    */
    private void syncLists(Vector a, Vector b) {

        // Items are matched with equalsIgnoreCase, and each common entry keeps b's spelling.
        // Example: a = [A, B] and b = [B, C] give common [B], b-minus-a [C] and a-minus-b [A],
        // after which a holds [B, C].
        int aSize = a.size();
        int bSize = b.size();
        Vector commonElements = new Vector();
        Vector bMinusA = new Vector();
        Vector aMinusB = new Vector();
        String bMinusAString = "";
        String aMinusBString = "";
        String result = "";
        String output = StringDecoder.decode(4400);
        String env = (String) envCombo.getSelectedItem();
        if (env.equalsIgnoreCase(StringDecoder.decode(89342))) {
            env = StringDecoder.decode(89353);
        }
        else if (env.equalsIgnoreCase(StringDecoder.decode(7282))) {
            env = StringDecoder.decode(7282);
        }
        else if (env.equalsIgnoreCase(StringDecoder.decode(89358))) {
            env = StringDecoder.decode(89358);
        }

        if (aSize >= bSize) {
            for (int i = 0; i < aSize; i++) {
                for (int j = 0; j < bSize; j++) {
                    if ( ( (String) a.elementAt(i)).equalsIgnoreCase( (String) b.elementAt(j))) {
                        if (!commonElements.contains(b.elementAt(j))) {
                            commonElements.add(b.elementAt(j));
                        }
                        break;
                    }
                }
            }
        }
        else if (bSize > aSize) {
            for (int i = 0; i < bSize; i++) {
                for (int j = 0; j < aSize; j++) {
                    if ( ( (String) b.elementAt(i)).equalsIgnoreCase( (String) a.elementAt(j))) {
                        if (!commonElements.contains(b.elementAt(i))) {
                            commonElements.add(b.elementAt(i));
                        }
                        break;
                    }
                }
            }
        }
        // The membership tests from here on use equals, so they are case-sensitive, unlike the
        // match above.
        if (b.size() >= commonElements.size()) {
            for (int i = 0; i < b.size(); i++) {
                if (!commonElements.contains(b.elementAt(i)))
                    bMinusA.add(b.elementAt(i));
            }
        }
        else {
            for (int i = 0; i < commonElements.size(); i++) {
                if (!b.contains(commonElements.elementAt(i)))
                    bMinusA.add(commonElements.elementAt(i));
            }
        }
        if (a.size() >= commonElements.size()) {
            for (int i = 0; i < a.size(); i++) {
                if (!commonElements.contains(a.elementAt(i))) {
                    aMinusB.add(a.elementAt(i));
                }
            }
        }
        else {
            for (int i = 0; i < commonElements.size(); i++) {
                if (!a.contains(commonElements.elementAt(i)))
                    aMinusB.add(commonElements.elementAt(i));
            }
        }

        for (int i = 0; i < bMinusA.size(); i++) {
            if (!a.contains(bMinusA.elementAt(i))) {
                a.add(bMinusA.elementAt(i));
            }
            // Every item, the last one included, is followed by the separator string.
            bMinusAString = bMinusAString + bMinusA.elementAt(i) + output;
        }
        for (int i = 0; i < aMinusB.size(); i++) {
            if (a.contains(aMinusB.elementAt(i))) {
                a.remove(aMinusB.elementAt(i));
            }
            aMinusBString = aMinusBString + aMinusB.elementAt(i) + output;
        }
        // Only one request is sent: the additions when there are any, otherwise the removals. Both
        // kinds of change have already been applied to a.
        if (bMinusA.size() > 0) {
            result = SDataStore.queryServerPrefixed(SDataStore.userDir, bMinusAString,
                                                 env, StringDecoder.decode(2351));
        }
        else if (aMinusB.size() > 0) {
            result = SDataStore.queryServerPrefixed(SDataStore.userDir, aMinusBString,
                                                 env, StringDecoder.decode(-30656));
        }

        // Any reply other than the one tested here is shown to the user.
        if (result.equalsIgnoreCase(StringDecoder.decode(4839))) {
            return;
        }
        else {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, result,
                                          StringDecoder.decode(91405),
                                          JOptionPane.INFORMATION_MESSAGE);
        }

    }

    /**
   * Highlight the text field that has the focus
   */
    @Override
    public void focusGained(FocusEvent fe) {
        // Editable text fields get their text selected on focus. Other components fail the cast
        // and are ignored.
        try {
            JTextField tf = (JTextField) fe.getComponent();
            if (tf.isEditable()) {
                tf.selectAll();
            }
        }
        catch (Exception otherException) {
        } //ignore
    }

    /**
     * Only textArea is cleaned on focus loss, by removing three strings in this order. Other
     * components fail the cast and are ignored.
     */
    @Override
    public void focusLost(FocusEvent fe) {
        try {
            JTextArea ta = (JTextArea) fe.getComponent();
            if (ta == textArea) {
                removeText(textArea, StringDecoder.decode(2557));
                removeText(textArea, StringDecoder.decode(-25643));
                removeText(textArea, StringDecoder.decode(42));
            }
        }
        catch (Exception otherException) {
        } //ignore
    }

    /**
     * Escape iconifies the frame, and a vetoed or failed setIcon is ignored. Enter repeats the
     * button dispatch of actionPerformed for the control that has focus.
     */
    @Override
    public void keyPressed(KeyEvent ke) {

        int key = ke.getKeyCode();
        String temp = "";

        // escape iconifies the frame
        if (key == KeyEvent.VK_ESCAPE) {
            try {
                setIcon(true);
            }
            catch (Exception e) {
            }
        }

        else if (key == KeyEvent.VK_ENTER) {

            // Same steps as the open button branch in actionPerformed.
            if (ke.getSource() == openButton) {
                if (isInputValid()) {
                    setStatus(false, "");
                    if (!cleared) {
                        String tabName = (String) tabNameCombo.getSelectedItem();
                        rmsTabs = new DisplayRMS_Tabs(emptyStringB, tabName,
                            this, emptyStringA,
                            selectedSource, heightFlag, widthFlag, xFlag);
                        if (tabbedPane.indexOfTab(StringDecoder.decode(89265) +  tabName) == -1) {
                            tabbedPane.addTab(StringDecoder.decode(89265) +  tabName, rmsTabs);
                        }
                        else {
                            tabbedPane.remove(tabbedPane.indexOfTab(StringDecoder.decode(89265) + tabName));
                            tabbedPane.addTab(StringDecoder.decode(89265) + tabName, rmsTabs);
                        }
                        tabbedPane.setSelectedIndex(tabbedPane.indexOfTab( StringDecoder.decode(89265) + tabName));
                    }
                    else if (valid) {
                        JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                                      StringDecoder.decode(12067),
                                                      StringDecoder.decode(80892),
                            JOptionPane.ERROR_MESSAGE);
                    }
                }
            }

            else if (ke.getSource() == nextButton) {
                if (pageStart < resultRows.size()) {
                    defaultStart = pageStart;
                    defaultEnd = pageEnd;

                    pageStart = pageEnd;
                    pageEnd += pageSize;
                }
            }
            if (ke.getSource() == prevButton) {
                if ( (pageStart > 0) || (pageStart == 0)) {
                    defaultStart = pageStart;
                    defaultEnd = pageEnd;

                    pageEnd = pageStart;
                    pageStart -= pageSize;
                }
            }

            else if (ke.getSource() == clearButton) {
                textArea.setText(StringDecoder.decode(5427));
                typeCombo.setSelectedItem(StringDecoder.decode(32378));
                nameField.setText("");
                modeCombo.setSelectedItem(StringDecoder.decode(4759));
                formatCombo.setSelectedItem(StringDecoder.decode(32378));
                countField.setText("");

                headerField.setText("");
                heightCombo.setSelectedItem(StringDecoder.decode(32378));
                instanceField.setText("");
                if (columnNames.contains(StringDecoder.decode(5427))) {
                    modelCombo.setSelectedItem(StringDecoder.decode(5427));
                }
                else {
                    modelCombo.setSelectedIndex(0);
                }
                pointCombo.setSelectedIndex(0);
                selectedCombo.setSelectedItem(StringDecoder.decode(32378));
                selectedValuesField.setText("");

                scrollCombo.setSelectedIndex(2);
            }

            else if (ke.getSource() == sizeCombo) {
                String rowText = (String) sizeCombo.getSelectedItem();
                try {
                    pageSize = Integer.parseInt(rowText);
                }
                catch (Exception e) {
                    pageSize = 500;
                }
                temp = null;
            }

            if (ke.getSource() == runButton) {
                runCommand();
            }

            if (ke.getSource() == clearOutputButton) {
                outputArea.setText("");
            }

            if (ke.getSource() == sourceButton) {
                runSource();
            }
            if (ke.getSource() == refreshButton) {
                refreshDisplay();
                repaint();
                validate();
            }
            if (ke.getSource() == headerButton) {
                showHeader();
            }

            if (ke.getSource() == clearInputButton) {
                commandArea.setText("");
                inputArea.setText("");
            }

            if (ke.getSource() == widthButton) {
                applyWidth();
            }
            if (ke.getSource() == textButton) {
                applyText();
            }
            if (ke.getSource() == valueButton) {
                applyValue();
            }

            if (ke.getSource() == clearTextButton) {
                resultArea.setText("");
            }
            if (ke.getSource() == valueAtButton) {
                showValueAt();
            }

            if (ke.getSource() == clearValueButton) {
                valueOutputArea.setText("");
            }
            if (ke.getSource() == collapseButton) {
                detailsVisible = false;
                loadDetails();
                if (detailsVisible) {
                    setSize(800, 95);
                }
                else if (!wideMode) {
                    if (loaded) {
                        setSize(800, 210);
                    }
                    else {
                        if (showWarning)
                            JOptionPane.showMessageDialog(SDataStore.parentFrame,
                                                          StringDecoder.decode(89283) + exchOrderParam,
                                StringDecoder.decode(-30872), JOptionPane.INFORMATION_MESSAGE);
                        setSize(800, 95);
                    }
                }
                else {
                    if (loaded) {
                        setSize(800, 420);
                    }
                    else {
                        setSize(800, 390);
                    }
                }
            }

            if (ke.getSource() == actionButton) {
                submitOrder(true, orderParam, clientParam, positionParam, rmsDate, exchOrderParam,
                     buySellParam, orderNoParam, remQtyParam, StringDecoder.decode(4837));
                detailsVisible = true;
                if (detailsVisible) {
                    setSize(800, 95);
                }
                else if (!wideMode) {
                    if (loaded) {
                        setSize(800, 210);
                    }
                    else {
                        setSize(800, 110);
                    }
                }
                else {
                    if (loaded) {
                        setSize(800, 420);
                    }
                    else {
                        setSize(800, 390);
                    }
                }
                detailField.setText("");
            }

            if (ke.getSource() == clearGridButton) {
                clearGrid();
                clearField.setText("");
            }

            if (ke.getSource() == envCombo) {
                String env = (String) envCombo.getSelectedItem();
                if (env.equalsIgnoreCase(StringDecoder.decode(89342))) {
                    env = StringDecoder.decode(89353);
                }
                else if (env.equalsIgnoreCase(StringDecoder.decode(7282))) {
                    env = StringDecoder.decode(7282);
                }
                else if (env.equalsIgnoreCase(StringDecoder.decode(89358))) {
                    env = StringDecoder.decode(89358);
                }
                SDataStore.loadJdList(env);
                refreshLists();
                env = null;
            }

            else if (ke.getSource() == addToListButton) {
                String selection = (String) availableList.getSelectedValue();
                if (selection == null) { // nothing selected
                    JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent,
                                                  StringDecoder.decode(89369), "", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                availableList.clearSelection();
                if (!selectedItems.contains(selection)) {
                    selectedItems.add(selection);
                }
                // Sort the elements in the selected list
                Collections.sort(selectedItems);
                selectedList.setListData(selectedItems);
            }

            else if (ke.getSource() == removeFromListButton) {
                String selection = (String) selectedList.getSelectedValue();
                if (selection == null) { // nothing selected
                    JOptionPane.showMessageDialog(SDataStore.parentFrame.dialogParent,
                                                  StringDecoder.decode(89392), "", JOptionPane.ERROR_MESSAGE);
                    return;
                }
                selectedList.clearSelection();
                if (selectedItems.contains(selection)) {
                    selectedItems.removeElement(selection);
                    // Sort the elements in the selected list
                    Collections.sort(selectedItems);
                    selectedList.setListData(selectedItems);
                }
            }
            else if (ke.getSource() == compareButton) {
                syncLists(SDataStore.balanceHistory, selectedItems);
            }
            else if (ke.getSource() == runActionButton) {
                String actionType = (String) actionCombo.getSelectedItem();
                if (actionType.equals(StringDecoder.decode(89428))) {
                    SDataStore.reservedHook(true);
                    refreshReserved();
                }

                if (actionType.equals(StringDecoder.decode(89437))) {
                    SDataStore.executeDbUpdate(true);
                }

                if (actionType.equals(StringDecoder.decode(89452))) {
                    SDataStore.executeDbDelete(true);
                }
                actionType = null;
                setSize(800, 95);

            }

            validate();
        }
    }

    /**
     * Required by KeyListener; only keyPressed acts.
     */
    @Override
    public void keyReleased(KeyEvent ke) {
    }

    @Override
    public void keyTyped(KeyEvent ke) {
    }
}
