/*
 * Shows the keys of SDataStore.alertTable as rows in an internal frame, with Add, Remove and Clear
 * buttons below the list. refreshList turns each key into a display string, and actionPerformed
 * parses the selected display strings back into a type and a quote. Add passes each type and quote
 * to SDataStore.parentFrame.sendAndShowResult. Remove rebuilds the table key and deletes it, and
 * Clear empties the whole table; after either, SDataStore.queryReady is set and the list is
 * rebuilt from the table. refreshList and valueChanged keep the buttons' enabled state in step
 * with the rows and the selection.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is a JList of the alerts held in SDataStore.quoteCache
 */
@SuppressWarnings("serial")
class
        alertList extends PibInternalFrame implements ActionListener,
                                                      ListSelectionListener,
                                                      KeyListener {

    private JPanel      mainPanel;
    private JList       list;
    /**
     * Display strings built by refreshList, one per alert key, in the table's key order; given to
     * the list as its data.
     */
    private Vector      items;
    private JButton     addButton;
    private JButton     removeButton;
    private JButton     clearButton;
    private JScrollPane scrollPane;

    public static int elementCount = 0;

    /**
     * Class constructor. Calls superclass constructor and subsequently builds up
     * the dialog GUI display, adds a panel, adds listeners, etc.
     */
    public
    alertList() {
        super(StringDecoder.decode(103806), false, true, false, false, 1);
        setSize(150, 350);
        setBackground(Color.gray);
        mainPanel = new JPanel();
        mainPanel.setLayout(new BorderLayout());
        getContentPane().add(mainPanel);
        items = new Vector();
        list = new JList();
        list.addListSelectionListener(this);
        scrollPane = new JScrollPane();
        scrollPane.getViewport().add(list);
        mainPanel.add(scrollPane, StringDecoder.decode(9523));
        // The buttons must exist before refreshList runs, because it sets their enabled state.
        buildButtons();
        refreshList();
        addKeyListener(this);

    }

    /** KeyListener method, closes dialog on ESC key */
    @Override
    public void
    keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            dispose();
        }
    }

    @Override
    public void
    keyReleased(KeyEvent e) {}

    @Override
    public void
    keyTyped(KeyEvent e) {}


    /**Reloads the JList from the cached alerts*/
    public void
    refreshList() {
        items.clear();
        // A snapshot of the alert keys, in the table's key iteration order; later changes to the
        // table show only after the next refreshList.
        Vector alerts = new Vector(SDataStore.alertTable.keySet());
        String lastQuoteType = null;
        String lastQuote = null;
        String type = null;
        String quote = null;


        for (int i = 0; i < alerts.size(); i++) {

            String quoteType = (String) alerts.elementAt(i);
            //parses out the quote type and quote
            String q = quoteType.substring(quoteType.indexOf(StringDecoder
                    .decode(4400)) + 1);
            // Each key must contain the separator, since indexOf returning -1 makes substring(0,
            // -1) throw. The quote starts one character past the separator's first index, so for a
            // separator at index 3 of a 7-character key, t is characters 0-2 and q is characters
            // 4-6.
            String t = quoteType.substring(0, quoteType.indexOf(StringDecoder
                    .decode(4400)));


            // The layout is type, a second separator, quote, then a closing suffix;
            // actionPerformed needs exactly this layout to recover the type and quote.
            items.addElement(t + StringDecoder.decode(-28392) + q +
                             StringDecoder.decode(8747));

            lastQuoteType = null;
            lastQuote = null;

        }

        // setListData installs a new model, which clears the selection, so the check below finds
        // no selected row after each refresh.
        list.setListData(items);
        scrollPane.revalidate();
        scrollPane.repaint();

        //disable the buttons if nothing is selected
        if (list.getSelectedIndex() < 0) {
            addButton.setEnabled(false);
            removeButton.setEnabled(false);
            clearButton.setEnabled(false);
        }

        else {
            addButton.setEnabled(true);
            removeButton.setEnabled(true);
            clearButton.setEnabled(true);
        }

        type = null;
        quote = null;

        // When rows exist only Clear stays enabled; Add and Remove wait for a selection, which
        // valueChanged reports.
        if (items.size() > 0) {
            addButton.setEnabled(false);
            removeButton.setEnabled(false);
            clearButton.setEnabled(true);
        }

    }

    /** Builds up the buttons */
    public void
    buildButtons() {
        JPanel bPanel2 = new JPanel();
        bPanel2.setLayout(new GridLayout(1, 3));
        mainPanel.add(bPanel2, StringDecoder.decode(5028));
        // All three buttons share actionPerformed, which tells them apart by the event source.
        addButton = new JButton(StringDecoder.decode(-30014));
        bPanel2.add(addButton, StringDecoder.decode(12999));
        addButton.addActionListener(this);
        removeButton = new JButton(StringDecoder.decode(-29749));
        bPanel2.add(removeButton, StringDecoder.decode(21598));
        removeButton.addActionListener(this);
        clearButton = new JButton(StringDecoder.decode(-7408));
        bPanel2.add(clearButton, StringDecoder.decode(21598));
        clearButton.addActionListener(this);
    }

    /** Selection listener. Enables the buttons when the selection changes*/
    @Override
    public void
    valueChanged(ListSelectionEvent e) {
        // Runs on every selection event, including one that clears the selection, so Add and
        // Remove follow whether anything is selected.
        addButton.setEnabled(list.getSelectedIndex() >= 0);
        removeButton.setEnabled(list.getSelectedIndex() >= 0);
        // Clear is enabled by any selection event, including one that leaves no row selected.
        clearButton.setEnabled(true);

        if (e.getSource() == list && !e.getValueIsAdjusting()) {
            String s = (String) list.getSelectedValue();
        }

    }

    /** Button listener */
    @Override
    public void
    actionPerformed(ActionEvent e) {
        // The first selected row is parsed for every button; with no selection, type and quote
        // stay null.
        String quoteType = (String) list.getSelectedValue();
        String type = null;
        String quote = null;

        if (quoteType != null) {
            type = quoteType.substring(0, quoteType.indexOf(StringDecoder
                    .decode(-28392)));
            // The quote runs from one character past the display separator up to the suffix's
            // first index; a row lacking either makes the substring throw.
            quote = quoteType.substring(quoteType.indexOf(StringDecoder.decode(
                    -28392)) + 1, quoteType.indexOf(StringDecoder.decode(
                    8747)));
        }

        if (e.getSource() == addButton) {
            Object selectedSymbols[] = list.getSelectedValues();
            // With several rows selected, each row is parsed and sent in turn; an exception ends
            // the loop, so rows after the failing one are not sent.
            if (selectedSymbols.length > 1) {
                try {
                    for (int i = 0; i < selectedSymbols.length; i++) {
                        type = selectedSymbols[i].toString().substring(0,
                                selectedSymbols[i].toString().indexOf(
                                StringDecoder.decode(-28392)));
                        quote = selectedSymbols[i].toString().substring(
                                selectedSymbols[i].toString().indexOf(
                                StringDecoder.decode(-28392)) + 1,
                                selectedSymbols[i].toString().indexOf(
                                StringDecoder.decode(8747)));
                        SDataStore.parentFrame.sendAndShowResult(type, quote);
                    }
                }

                catch (Exception ex) {
                    SDataStore.logger.logError(StringDecoder.decode(4404), ex);
                }
            }

            else {
                try {
                    // A single selection reuses the type and quote parsed above.
                    SDataStore.parentFrame.sendAndShowResult(type, quote);
                }

                catch (Exception exc) {
                    SDataStore.logger.logError(StringDecoder.decode(4404),
                            exc);
                }
            }
        }

        if (e.getSource() == removeButton) {

            Object selectedSymbols[] = list.getSelectedValues();

            if (selectedSymbols.length > 1) {
                for (int i = 0; i < selectedSymbols.length; i++) {
                    type = selectedSymbols[i].toString().substring(0,
                            selectedSymbols[i].toString().indexOf(
                                    StringDecoder.decode(-28392)));
                    quote = selectedSymbols[i].toString().substring(
                            selectedSymbols[i].toString().indexOf(
                                    StringDecoder.decode(-28392)) + 1,
                            selectedSymbols[i].toString().indexOf(
                                    StringDecoder.decode(8747)));
                    // Rebuilds the table key with the key separator, the reverse of the split done
                    // in refreshList.
                    SDataStore.alertTable.remove(type + StringDecoder.decode(4400) +
                                                 quote);
                }
            } else {
                SDataStore.alertTable.remove(type + StringDecoder.decode(4400) +
                                             quote);
            }
            // Sets SDataStore.queryReady after the table changes, then rebuilds the rows from the
            // table.
            SDataStore.queryReady = true;
            refreshList();
        }

        if (e.getSource() == clearButton) {
            SDataStore.alertTable.clear();
            SDataStore.queryReady = true;
            refreshList();
            clearButton.setEnabled(false);
        }
        type = null;
        quote = null;

    }

    class
            MyMouseAdapter extends MouseAdapter {
      @Override
      public void
      mouseClicked(MouseEvent e) {
        super.mouseClicked(e);
      }
    }


}
