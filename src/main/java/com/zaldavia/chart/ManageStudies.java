/*
 * Builds a modal dialog that lists every study drawn on a TAPanel in four side-by-side lists:
 * name, graph code, visibility and section number. refreshLists walks the panel's section, graph
 * and study handles and appends one row to each list for every study. It also appends a record of
 * the study, graph and section handles to listEntries. The remove, hide, show and rename actions
 * read that record at each selected row's index and call back into taPanel, then rebuild the
 * lists. Clicking any list copies its selection to the other three so a row stays selected across
 * all four columns. The add button opens a second modal dialog whose text field, applied with its
 * button or with Enter, becomes the new name of every selected study.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import core.SDataStore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Used to define settings for all the indicators currently displayed on a chart
 */

public class ManageStudies extends JDialog implements ActionListener, KeyListener, MouseListener {

    private JPanel studyPanel;
    private JPanel buttonPanel;
    private JPanel bottomPanel;
    private TAPanel taPanel;
    /**
     * One string per listed row holding the study, graph and section handles joined by the decoded
     * separator; actions find a row's handles by reading the element at that row's index.
     */
    private Vector listEntries;

    /**
     * Stays null until addElement runs the first time; keyPressed relies on its catch block for
     * that case.
     */
    private JDialog inputDialog;
    private JButton removeButton, addButton, showButton, hideButton, selectAllButton, deselectAllButton, closeButton, applyButton, cancelButton;
    private JList nameList, visibleList, graphList, numberList;
    private DefaultListModel nameModel;
    private DefaultListModel visibleModel;
    private DefaultListModel graphModel;
    private DefaultListModel numberModel;
    /**
     * Created anew by each addElement call, so it always refers to the most recently opened input
     * dialog.
     */
    private JTextField valueField;

    private Container container;

    /**
     * Used only by the select-all and deselect-all actions, which set them to 0 and the last row
     * index before use.
     */
    private int firstIndex;
    private int lastIndex;

    ManageStudies(TAPanel taPanel)
    {
        // The third argument makes the dialog modal, owned by the shared parent frame held in
        // SDataStore.
        super(SDataStore.parentFrame, StringDecoder.decode(-30559), true);
        this.taPanel = taPanel;
        listEntries = new Vector();
        buildPanels();

        container = getContentPane();
        container.setLayout(new BorderLayout());
        container.add(studyPanel);
        // The decoded strings passed here and below are BorderLayout constraints, placing the
        // buttons and the bottom label panel around the study lists in the center.
        container.add(buttonPanel, StringDecoder.decode(21598));
        bottomPanel = new JPanel(new GridLayout(1,1));
        bottomPanel.add(new JLabel(""));
        container.add(bottomPanel, StringDecoder.decode(5028));
        // Centers a 600 by 400 dialog, e.g. a 1920 by 1080 screen gives x = (1920-600)/2 = 660 and
        // y = (1080-400)/2 = 340.
        setBounds( (getToolkit().getScreenSize().width-600)/2,(getToolkit().getScreenSize().height-400)/2,600, 400);

        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                dispose();
            }
        });
        // The dialog, each list and each button all register this class as key listener, so Escape
        // is seen whichever component has focus.
        addKeyListener(this);

        // Because the dialog is modal, show() blocks here until the dialog is disposed, so the
        // constructor returns only after the user closes it.
        show();
    }

    /**
     * Creates the four list models and lists, wraps each list in a white panel under a centered
     * header, fills them via refreshLists and lays out the seven action buttons.
     */
    private void buildPanels() {

        JPanel namePanel = new JPanel(new BorderLayout());
        JPanel visiblePanel = new JPanel(new BorderLayout());
        JPanel graphPanel = new JPanel(new BorderLayout());
        JPanel numberPanel = new JPanel(new BorderLayout());

        nameModel = new DefaultListModel();
        visibleModel = new DefaultListModel();
        graphModel = new DefaultListModel();
        numberModel = new DefaultListModel();

        nameList = new JList(nameModel);
        visibleList = new JList(visibleModel);
        graphList = new JList(graphModel);
        numberList = new JList(numberModel);

        // Multiple selection lets one action apply to several studies; the same indices are kept
        // selected in every list so rows line up.
        nameList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        visibleList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        graphList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        numberList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        nameList.addKeyListener(this);
        visibleList.addKeyListener(this);
        graphList.addKeyListener(this);
        numberList.addKeyListener(this);

        nameList.addMouseListener(this);
        visibleList.addMouseListener(this);
        graphList.addMouseListener(this);
        numberList.addMouseListener(this);

        JLabel l = new JLabel(StringDecoder.decode(-29729), JLabel.CENTER);
        l.setForeground(Color.black);
        namePanel.add(l, StringDecoder.decode(9517));
        JPanel cp = new JPanel();
        cp.setBackground(Color.white);
        cp.add(nameList);
        namePanel.add(cp);

        l = new JLabel(StringDecoder.decode(-29723), JLabel.CENTER);
        l.setForeground(Color.black);
        visiblePanel.add(l, StringDecoder.decode(9517));
        cp = new JPanel();
        cp.setBackground(Color.white);
        cp.add(visibleList);
        visiblePanel.add(cp);

        l = new JLabel(StringDecoder.decode(-29712), JLabel.CENTER);
        l.setForeground(Color.black);
        graphPanel.add(l, StringDecoder.decode(9517));
        cp = new JPanel();
        cp.setBackground(Color.white);
        cp.add(graphList);
        graphPanel.add(cp);

        l = new JLabel(StringDecoder.decode(-29703), JLabel.CENTER);
        l.setForeground(Color.black);
        numberPanel.add(l, StringDecoder.decode(9517));
        cp = new JPanel();
        cp.setBackground(Color.white);
        cp.add(numberList);
        numberPanel.add(cp);

        // Must run after the models and lists above exist, since refreshLists clears the models
        // and sets selections on the lists.
        refreshLists();
        // Columns appear as name, graph, visibility, section, which differs from the order the
        // panels were built.
        studyPanel = new JPanel(new GridLayout(1, 4));
        studyPanel.add(namePanel);
        studyPanel.add(graphPanel);
        studyPanel.add(visiblePanel);
        studyPanel.add(numberPanel);

        // Seven rows, one per button; the apply and cancel buttons belong to the input dialog and
        // are built in addElement.
        buttonPanel = new JPanel(new GridLayout(7, 1));
        removeButton = new JButton(StringDecoder.decode(-29749));
        addButton = new JButton(StringDecoder.decode(-29693));		// add button opens the dialog to set a value
        showButton = new JButton(StringDecoder.decode(-29686));
        hideButton = new JButton(StringDecoder.decode(-29681));
        selectAllButton = new JButton(StringDecoder.decode(26860));
        deselectAllButton = new JButton(StringDecoder.decode(-29742));
        closeButton = new JButton(StringDecoder.decode(21592));
        removeButton.addActionListener(this);
        addButton.addActionListener(this);
        showButton.addActionListener(this);
        hideButton.addActionListener(this);
        selectAllButton.addActionListener(this);
        deselectAllButton.addActionListener(this);
        closeButton.addActionListener(this);

        removeButton.addKeyListener(this);
        addButton.addKeyListener(this);
        showButton.addKeyListener(this);
        hideButton.addKeyListener(this);
        selectAllButton.addKeyListener(this);
        deselectAllButton.addKeyListener(this);
        closeButton.addKeyListener(this);


        buttonPanel.add(showButton);
        buttonPanel.add(hideButton);
        buttonPanel.add(removeButton);
        buttonPanel.add(addButton);
        buttonPanel.add(selectAllButton);
        buttonPanel.add(deselectAllButton);
        buttonPanel.add(closeButton);

    }

    /**
     * Appends rows in section, graph, study order, so row i in each of the four models describes
     * the same study.
     */
    private void refreshLists() {

        // We get all the sections.
        // We get all the graphs in each section.
        // We get all studies in each graph.

        nameModel.clear();
        visibleModel.clear();
        graphModel.clear();
        numberModel.clear();

        // the sections
        String sectionString = taPanel.listWindowHandles();
        // Each handle list from taPanel is a string of integer handles split on the same decoded
        // separator used to build the listEntries records.
        StringTokenizer sections = new StringTokenizer(sectionString, StringDecoder.decode(4905));
        int si = 0; // the current section index (starting at 0)

        // For each section...
        while (sections.hasMoreTokens()) {

            int section = Integer.parseInt(sections.nextToken());


            // For each graph in the section..
            String graphString = taPanel.listGraphHandles(section);
            StringTokenizer graphs = new StringTokenizer(graphString, StringDecoder.decode(4905));
            int gi = 0; // the current graph index (starting at 0)

            while (graphs.hasMoreTokens()) {

                int graph = Integer.parseInt(graphs.nextToken());

                // Now get the studies in this graph.
                String studyString = taPanel.listStudyHandles(graph);
                StringTokenizer studies = new StringTokenizer(studyString, StringDecoder.decode(4905));
                int sti = 0; // the current study index (starting at 0)

                while (studies.hasMoreTokens()) {

                    int study = Integer.parseInt(studies.nextToken()); // next token to be a study

                    // add a study record for each one.
                    listEntries.addElement(new String("" + study + StringDecoder.decode(4905) + graph + StringDecoder.decode(4905) + section));

                    // Name and visibility are looked up by graph and study handle; the section
                    // handle is only used for the record and the label.
                    nameModel.addElement(taPanel.getStudyName(graph, study));
                    boolean visible = taPanel.isStudyVisible(graph, study);
                    if (visible)
                        visibleModel.addElement(StringDecoder.decode(-29676));
                    else
                        visibleModel.addElement(StringDecoder.decode(-29671));

                    // The graph name is split on another decoded separator; the first token is
                    // skipped and the second is shown as the contract code, so the name must hold
                    // at least two tokens or nextToken throws.
                    StringTokenizer graphDescription = new StringTokenizer(taPanel.getGraphName2(graph), StringDecoder.decode(2349));
                    graphDescription.nextToken();

                    String contractCode = graphDescription.nextToken();
                    graphModel.addElement(contractCode);

                    // Shows the section handle plus one, e.g. handle 2 is listed with 3 after the
                    // decoded prefix.
                    String sectionNumber = StringDecoder.decode(-29665)+(section+1);
                    numberModel.addElement(sectionNumber);

                    sti++;
                } // studies

                gi++;
            } // graphs
            si++;
        } // sections

        // Highlight the first item
        if (nameModel.size() > 0) {
            nameList.setSelectedIndex(0);
            visibleList.setSelectedIndex(0);
            graphList.setSelectedIndex(0);
            numberList.setSelectedIndex(0);
        }
    }


    // The selection should synchronize the other lists
    // to show the other guy!
    public void mouseClicked(MouseEvent ev) {
        // Whichever list was clicked, its selected indices are copied to the other three lists and
        // the method returns.
        if (ev.getSource() == nameList) {
            int indices[] = nameList.getSelectedIndices();
            visibleList.setSelectedIndices(indices);
            graphList.setSelectedIndices(indices);
            numberList.setSelectedIndices(indices);
            return;
        }
        if (ev.getSource() == visibleList) {
            int indices[] = visibleList.getSelectedIndices();
            nameList.setSelectedIndices(indices);
            graphList.setSelectedIndices(indices);
            numberList.setSelectedIndices(indices);
            return;
        }
        if (ev.getSource() == graphList) {
            int indices[] = graphList.getSelectedIndices();
            nameList.setSelectedIndices(indices);
            visibleList.setSelectedIndices(indices);
            numberList.setSelectedIndices(indices);
            return;
        }
        if (ev.getSource() == numberList) {
            int indices[] = numberList.getSelectedIndices();
            nameList.setSelectedIndices(indices);
            visibleList.setSelectedIndices(indices);
            graphList.setSelectedIndices(indices);
            return;
        }

    }

    // these dont do anything
    public void mousePressed(MouseEvent ev) {}
    public void mouseReleased(MouseEvent ev) {}
    public void mouseEntered(MouseEvent ev) {}
    public void mouseExited(MouseEvent ev) {}
    public void keyReleased(KeyEvent ev) {}
    public void keyTyped(KeyEvent ev) {}

    /**
     * Escape closes the input dialog when it is showing and otherwise this dialog; before
     * addElement has run, inputDialog is null, the call throws, and the catch closes this dialog
     * instead.
     */
    public void keyPressed(KeyEvent ev) {
        if (ev.getKeyCode() == KeyEvent.VK_ESCAPE) {
            try {
                if (inputDialog.isVisible())
                    inputDialog.dispose();
                else
                    dispose();
            } catch (Exception e) {
                dispose();
            }
            return;
        }

        // Enter in the input field does the same as the apply button: every selected row's study
        // gets the typed text as its name.
        if (ev.getKeyCode() == KeyEvent.VK_ENTER && ev.getSource() == valueField) {

            // The value to apply to the selected studies
            String dataMode = valueField.getText();

            int study, graph, section;
            // Every row's record is parsed, but only rows still selected in nameList are changed.
            for (int i = 0; i < nameModel.size(); i++) {
                StringTokenizer t = new StringTokenizer((String) listEntries.elementAt(i), StringDecoder.decode(4905));
                study = Integer.parseInt(t.nextToken());
                graph = Integer.parseInt(t.nextToken());
                section = Integer.parseInt(t.nextToken());

                if (nameList.isSelectedIndex(i)) {

                    taPanel.setStudyName(graph, study, dataMode);
                }
            }
            // The input dialog is closed before the lists are rebuilt so the new names show up in
            // this dialog.
            inputDialog.dispose();
            refreshLists();
        }
    }

    /**
     * Each branch handles one button; all but close, select-all and deselect-all fall through to
     * taPanel.refresh at the end so the chart redraws.
     */
    public void actionPerformed(ActionEvent ev) {

        // close button
        if (ev.getSource() == closeButton) {
            dispose();
            return;
        }

        // select all button
        if (ev.getSource() == selectAllButton) {
            firstIndex=0;
            // On an empty list lastIndex becomes -1.
            lastIndex=nameModel.size()-1;
            nameList.addSelectionInterval(firstIndex,lastIndex);
            visibleList.addSelectionInterval(firstIndex,lastIndex);
            graphList.addSelectionInterval(firstIndex,lastIndex);
            numberList.addSelectionInterval(firstIndex,lastIndex);
            return;
        }

        if (ev.getSource() == deselectAllButton) {
            firstIndex=0;
            lastIndex=nameModel.size()-1;
            visibleList.removeSelectionInterval(firstIndex,lastIndex);
            graphList.removeSelectionInterval(firstIndex,lastIndex);
            numberList.removeSelectionInterval(firstIndex,lastIndex);
            nameList.removeSelectionInterval(firstIndex,lastIndex);
            return;
        }

        // when remove is hit, update lists...
        if (ev.getSource() == removeButton) {

            // Selection is read from nameList only, relying on the mouse handler to have copied it
            // there.
            int indices[] = nameList.getSelectedIndices();
            Arrays.sort(indices);
            // We need to start removing the bottom-most study!
            ArrayList ai = new ArrayList();
            // This is the same Vector object as listEntries, so removing from it also removes the
            // record from listEntries.
            Vector studyVector = listEntries;

            // get a list of elements to remove
            // will go bottom-up as this is sorted
            for (int i = 0; i < indices.length; i++) {
                ai.add(Integer.valueOf(indices[i]));
            }

            while (ai.size() != 0) {

                int index = ((Integer) ai.get(ai.size() - 1)).intValue();

                // Extract its information from studyVector
                StringTokenizer t = new StringTokenizer((String) studyVector.elementAt(index), StringDecoder.decode(4905));
                int study = Integer.parseInt(t.nextToken());
                int graph = Integer.parseInt(t.nextToken());
                int section = Integer.parseInt(t.nextToken());

                // First you remove it from the taPanel
                taPanel.deleteStudyFromGraph(graph, study);
                // Now remove it from our listing
                nameModel.removeElementAt(index);
                visibleModel.removeElementAt(index);
                graphModel.removeElementAt(index);
                numberModel.removeElementAt(index);

                // The record goes at the same index as the four model rows, keeping listEntries
                // aligned with the lists.
                studyVector.remove(index);

                ai.remove(ai.size() - 1);
                ai.trimToSize();
            }

            indices = null;
            ai = null;
            // Rebuilds the lists from what the chart now holds.
            refreshLists();

        } else
            // when hide is hit, set visibility to off...
            if (ev.getSource() == hideButton) {
                int indices[] = nameList.getSelectedIndices();
                Arrays.sort(indices);
                ArrayList ai = new ArrayList();

                // get a list of selected elements
                // will go bottom-up as this is sorted
                for (int i = 0; i < indices.length; i++) {
                    ai.add(Integer.valueOf(indices[i]));
                }

                while (ai.size() != 0) {

                    int index = ((Integer) ai.get(ai.size() - 1)).intValue();

                    // Extract its information from listing
                    StringTokenizer t = new StringTokenizer((String) listEntries.elementAt(index), StringDecoder.decode(4905));
                    int study = Integer.parseInt(t.nextToken());
                    int graph = Integer.parseInt(t.nextToken());
                    int section = Integer.parseInt(t.nextToken());

                    // Hide it in the taPanel
                    taPanel.setStudyVisible(graph, study, false);

                    ai.remove(ai.size() - 1);
                    ai.trimToSize();
                }

                // refreshLists resets the selection to the first row, so the sorted indices saved
                // earlier are reapplied to all four lists to keep the user's selection.
                refreshLists();
                nameList.setSelectedIndices(indices);
                visibleList.setSelectedIndices(indices);
                numberList.setSelectedIndices(indices);
                graphList.setSelectedIndices(indices);

            } else
                // when show is hit, set visibility to on...
                if (ev.getSource() == showButton) {
                    int indices[] = nameList.getSelectedIndices();
                    Arrays.sort(indices);
                    ArrayList ai = new ArrayList();

                    // get a list of selected elements
                    // will go bottom-up as this is sorted
                    for (int i = 0; i < indices.length; i++) {
                        ai.add(Integer.valueOf(indices[i]));
                    }

                    while (ai.size() != 0) {

                        // index is the row that needs to be updated.
                        int index = ((Integer) ai.get(ai.size() - 1)).intValue();
                        // Extract its information from listing
                        StringTokenizer t = new StringTokenizer((String) listEntries.elementAt(index), StringDecoder.decode(4905));
                        int study = Integer.parseInt(t.nextToken());
                        int graph = Integer.parseInt(t.nextToken());
                        int section = Integer.parseInt(t.nextToken());

                        // Make it visible in the taPanel
                        taPanel.setStudyVisible(graph, study, true);
                        ai.remove(ai.size() - 1);
                        ai.trimToSize();
                    }

                    // As with hide, the earlier selection is restored after the rebuild.
                    refreshLists();
                    nameList.setSelectedIndices(indices);
                    visibleList.setSelectedIndices(indices);
                    numberList.setSelectedIndices(indices);
                    graphList.setSelectedIndices(indices);

                } else
                    // when set is hit.
                    if (ev.getSource() == addButton) {
                        // addElement shows a modal dialog, so this call returns only after that
                        // dialog closes; taPanel.refresh below then runs.
                        addElement();
                    } else
                        // when apply button is hit on add...
                        if (ev.getSource() == applyButton) {
                            // The value to apply to the selected studies
                            String dataMode = valueField.getText();

                            int study, graph, section;
                            for (int i = 0; i < nameModel.size(); i++) {
                                StringTokenizer t = new StringTokenizer((String) listEntries.elementAt(i), StringDecoder.decode(4905));
                                study = Integer.parseInt(t.nextToken());
                                graph = Integer.parseInt(t.nextToken());
                                section = Integer.parseInt(t.nextToken());
                                if (nameList.isSelectedIndex(i)) {

                                    taPanel.setStudyName(graph, study, dataMode);
                                }
                            }
                            inputDialog.dispose();
                            refreshLists();
                        } else
                            // when cancel is hit for the dialog.
                            if (ev.getSource() == cancelButton) {
                                // Closes the input dialog without changing any study.
                                inputDialog.dispose();
                            }

        taPanel.refresh();
    }

    /**
     * Builds and shows a fresh modal input dialog holding a text field with apply and cancel
     * buttons; the typed text is applied through keyPressed or actionPerformed.
     */
    public void addElement() {
        inputDialog = new JDialog(SDataStore.parentFrame, StringDecoder.decode(-30559), true);
        inputDialog.addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent e) {
                inputDialog.dispose();
            }
        });
        Container container = inputDialog.getContentPane();
        container.setLayout(new BorderLayout());
        // Three rows of two cells: a label with the text field, then two decoded labels, then the
        // apply and cancel buttons.
        JPanel newContent = new JPanel(new GridLayout(3, 2));

        valueField = new JTextField();
        // Lets Enter in the field apply the name and Escape close the dialog.
        valueField.addKeyListener(this);

        newContent.add(new JLabel(StringDecoder.decode(-29659)));
        newContent.add(valueField);
        newContent.add(new JLabel(StringDecoder.decode(2557)));
        newContent.add(new JLabel(StringDecoder.decode(2557)));
        applyButton = new JButton(StringDecoder.decode(-31002));
        cancelButton = new JButton(StringDecoder.decode(12246));
        // Both buttons report to this class, whose actionPerformed tells them apart by event
        // source.
        applyButton.addActionListener(this);
        cancelButton.addActionListener(this);
        newContent.add(applyButton);
        newContent.add(cancelButton);
        container.add(newContent);
        // Sizes the input dialog to 200 by 100, placed from the screen size.
        inputDialog.setBounds( (getToolkit().getScreenSize().width-200)/2,(getToolkit().getScreenSize().height-200)/2,200, 100);
        // Modal, so this blocks until the input dialog is disposed by apply, cancel, Enter, Escape
        // or the window close.
        inputDialog.show();
        inputDialog.addKeyListener(this);
    }
}
