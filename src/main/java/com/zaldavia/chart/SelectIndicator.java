/*
 * Modal dialog that picks an indicator type from a list and, from a combo box, the chart graph to
 * compute it on, then hands both to the indicator factory. The list rows come from the first
 * column of IntradayChart.parametersInfo.parameterTable, so a list index is the type passed to
 * createIndicator. The combo holds the name of each graph under each window handle of the TAPanel.
 * OK or Enter confirms; Cancel, Escape or closing the window disposes; letter keys step through
 * the list by first letter. On success the dialog closes and an IndicatorDialog opens for the new
 * indicator.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import core.IntradayChart;
import core.SDataStore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class SelectIndicator extends JDialog implements ActionListener, KeyListener {

	private JList list = null;
    private DefaultListModel listModel = null;
    private JComboBox indicatorCombo = null;
    private JButton okButton = null;
    private JButton cancelButton = null;
    /**
     * Lists the graph handles, resolves names to handles and owns the indicatorCalculator used to
     * build the indicator.
     */
    private TAPanel parentPanel = null;
    /**
     * Holds the selected item's name only while the error message is shown; it is null otherwise.
     */
    private String pendingItem;
    /**
     * Name to preselect in the combo; null keeps the first item added.
     */
    private String initialSelection = null;

    SelectIndicator(TAPanel taPanel, String initialSelection) {

        // The dialog is modal and owned by the shared parent frame.
        super(SDataStore.parentFrame, StringDecoder.decode(-28477) , true);
        this.parentPanel = taPanel;
        this.initialSelection = initialSelection;
        pendingItem = null;

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent event) {
                SelectIndicator.this.dispose();
            }//windowClosing
        });// WindowListener

        Container p = this.getContentPane();
        p.setLayout(new BorderLayout());

        listModel = new DefaultListModel();
        list = new JList(listModel);
        // Adds one row per parameterTable entry in table order, so selected index i is type i; row
        // 0 starts selected.
        for (int i=0; i<IntradayChart.parametersInfo.parameterTable.length; i++)
            listModel.addElement(IntradayChart.parametersInfo.parameterTable[i][0]);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setSelectedIndex(0);

        JScrollPane listScrollPane = new JScrollPane(list);

        p.add(listScrollPane, StringDecoder.decode(9523));

        // combobox section
        indicatorCombo = new JComboBox();
        // listWindowHandles gives a delimited list of integer handles, and each is expanded into
        // its graph handles, whose names fill the combo. A token that is not an integer makes
        // parseInt throw before the dialog is shown.
        String s = taPanel.listWindowHandles();
        StringTokenizer st = new StringTokenizer(s, StringDecoder.decode(4905));

        while(st.hasMoreTokens()) {

            int type = Integer.parseInt(st.nextToken());
            String graphtypes = taPanel.listGraphHandles(type);
            StringTokenizer st1 = new StringTokenizer(graphtypes, StringDecoder.decode(4905));

            while(st1.hasMoreTokens()) {
                // type is reused for the graph handle; the outer loop has already used the window
                // handle.
                type = Integer.parseInt(st1.nextToken());
                indicatorCombo.addItem(taPanel.getGraphName2(type));
            }
        }

        // setSelectedItem with a name not in the non-editable combo leaves the current selection.
        if (this.initialSelection != null) 

            indicatorCombo.setSelectedItem(this.initialSelection);

        okButton = new JButton(StringDecoder.decode(22803));
        okButton.addActionListener(this);
        cancelButton = new JButton(StringDecoder.decode(12246));
        cancelButton.addActionListener(this);

        // Two rows: the combo, then the buttons. GridLayout fixes one row for btn, so its four
        // components share it as four columns, padding OK and Cancel with empty panels.
        JPanel botPanel = new JPanel(new GridLayout(2,1));

        GridLayout jpl=new GridLayout(1,2);
		jpl.setHgap(20);
		JPanel btn = new JPanel(jpl);
        btn.add(new JPanel());
        btn.add(okButton);
        btn.add(cancelButton);
        btn.add(new JPanel());
        botPanel.add(indicatorCombo);
        botPanel.add(btn);

        // All four controls send keys here, so Enter, Escape and letters work wherever the focus
        // is.
        list.addKeyListener(this);
        indicatorCombo.addKeyListener(this);
        okButton.addKeyListener(this);
        cancelButton.addKeyListener(this);

        p.add(botPanel, StringDecoder.decode(5028));

        this.pack();
        this.setLocationRelativeTo(SDataStore.parentFrame);
        this.setBackground(Color.lightGray);
        // For a modal dialog show() returns only after dispose, so the constructor blocks until
        // the dialog closes.
        this.show();
    }//constructor

    @Override
    public void keyTyped(KeyEvent event) {
    }

    @Override
    public void keyReleased(KeyEvent event) {}

    /**
     * Enter confirms the same way as OK, except on the Cancel button, where it only closes.
     */
    @Override
    public void keyPressed(KeyEvent event) {

        int j = event.getKeyCode();

        switch(j) {

            case KeyEvent.VK_ENTER: {
                if (event.getSource() == cancelButton) {
                    this.dispose();
                    return;
                }
                // Looks up the graph handle for the chosen combo name, trimmed first.
                int index = parentPanel.getGraphHandleByName(((String)indicatorCombo.getSelectedItem()).trim());
                TA_baseIndicator ind = null;
                // List row 39 closes the dialog without creating anything when the chart is
                // restricted.
                if(list.getSelectedIndex()==39) if(parentPanel.intradayChart.restricted)    {this.dispose();
                    return;}
                ind = parentPanel.indicatorCalculator.createIndicator(list.getSelectedIndex(), index);
                // A null result creates nothing and just closes the dialog; a message appears only
                // in the case below.
                if ( ind == null ) {

                    int indxtype=list.getSelectedIndex();
                     // The error is shown only for chart type 8 and the row indices listed here;
                     // other null results close silently.
                     if(TAPanel.chartType==8 && (indxtype==0 || indxtype==1 || indxtype==2 || indxtype==3 || indxtype==4 || indxtype==7 || indxtype==8 || indxtype==9 || indxtype==13 || indxtype==14 || indxtype==16 || indxtype==17 || indxtype==21 || indxtype==22 || indxtype==24 || indxtype==27 || indxtype==33 || indxtype==34 || indxtype==35 || indxtype==36 || indxtype==37 || indxtype==38 || indxtype==40 || indxtype==41 || indxtype==42 || indxtype==43 || indxtype==44 || indxtype==45))    {
                        pendingItem=(String)list.getSelectedValue();
                        JOptionPane.showMessageDialog(SDataStore.parentFrame, pendingItem+StringDecoder.decode(-28460),StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE); 
                        pendingItem=null;
                    }
                    this.dispose();
                    return;
                }
                // The selection dialog closes first; IndicatorDialog then gets the indicator,
                // panel, graph handle, type index, Integer.MAX_VALUE and false.
                this.dispose();
                new IndicatorDialog( ind,  parentPanel, index, list.getSelectedIndex(), Integer.MAX_VALUE, false);
                break;
            }// case enter

            case KeyEvent.VK_ESCAPE: {

                this.dispose();
                break;
            }//escape


            // Each letter case A to Z passes its lower- and upper-case form. VK codes ignore
            // Shift, so either case of the key lands here.
            case KeyEvent.VK_A:

                selectMatchingItem('a', 'A');
                break;

            case KeyEvent.VK_B:

                selectMatchingItem('b', 'B');
                break;

            case KeyEvent.VK_C:

                selectMatchingItem('c', 'C');
                break;

            case KeyEvent.VK_D:

                selectMatchingItem('d', 'D');
                break;

            case KeyEvent.VK_E:

                selectMatchingItem('e', 'E');
                break;

            case KeyEvent.VK_F:

                selectMatchingItem('f', 'F');
                break;

            case KeyEvent.VK_G:

                selectMatchingItem('g', 'G');
                break;

            case KeyEvent.VK_H:

                selectMatchingItem('h', 'H');
                break;

            case KeyEvent.VK_I:

                selectMatchingItem('i', 'I');
                break;

            case KeyEvent.VK_J:

                selectMatchingItem('j', 'J');
                break;

            case KeyEvent.VK_K:

                selectMatchingItem('k', 'K');
                break;

            case KeyEvent.VK_L:

                selectMatchingItem('l', 'L');
                break;

            case KeyEvent.VK_M:

                selectMatchingItem('m', 'M');
                break;

            case KeyEvent.VK_N:

                selectMatchingItem('n', 'N');
                break;

            case KeyEvent.VK_O:

                selectMatchingItem('o', 'O');
                break;

            case KeyEvent.VK_P:

                selectMatchingItem('p', 'P');
                break;

            case KeyEvent.VK_Q:

                selectMatchingItem('q', 'Q');
                break;

            case KeyEvent.VK_R:

                selectMatchingItem('r', 'R');
                break;

            case KeyEvent.VK_S:

                selectMatchingItem('s', 'S');
                break;

            case KeyEvent.VK_T:

                selectMatchingItem('t', 'T');
                break;

            case KeyEvent.VK_U:

                selectMatchingItem('u', 'U');
                break;

            case KeyEvent.VK_V:

                selectMatchingItem('v', 'V');
                break;

            case KeyEvent.VK_W:

                selectMatchingItem('w', 'W');
                break;

            case KeyEvent.VK_X:

                selectMatchingItem('x', 'X');
                break;

            case KeyEvent.VK_Y:

                selectMatchingItem('y', 'Y');
                break;

            case KeyEvent.VK_Z:

                selectMatchingItem('z', 'Z');
                break;

        }//switch key
    }//keyPressed

    // Moves to the next indicator in the list starting with the input letter
    private void selectMatchingItem(char c1, char c2) {

        // If the current row already starts with the letter, step to the next row when it matches
        // too, else wrap to the first match. In ADX, Aroon, Bollinger with ADX selected, A picks
        // Aroon, and A again goes back to ADX.
        if ((((String)this.list.getSelectedValue()).charAt(0)==c1) || (((String)this.list.getSelectedValue()).charAt(0)==c2)) {

            boolean done = false;
            int currentindex = this.list.getSelectedIndex();
            // The size check stops the look-ahead at the last row, which then falls through to the
            // wrap search.
            if (currentindex+1!=this.list.getModel().getSize())
                if ((((String)this.list.getModel().getElementAt(currentindex+1)).charAt(0) == c1) || (((String)this.list.getModel().getElementAt(currentindex+1)).charAt(0) == c2)) {
                    this.list.setSelectedIndex(currentindex+1);
                    done = true;
                }//if
            if (!done) {
                for (int i=0; i<this.list.getModel().getSize(); i++) {
                    if ((((String)this.list.getModel().getElementAt(i)).charAt(0) == c1) || (((String)this.list.getModel().getElementAt(i)).charAt(0) == c2)) {
                        this.list.setSelectedIndex(i);
                        break;
                    }//if
                }//for
            }//if
        } else {
            // When the current row starts with another letter, jump to the first match; with no
            // match the selection stays.
            for (int i=0; i<this.list.getModel().getSize(); i++) {
                if ((((String)this.list.getModel().getElementAt(i)).charAt(0) == c1) || (((String)this.list.getModel().getElementAt(i)).charAt(0) == c2)) {
                    this.list.setSelectedIndex(i);
                    break;
                }//if
            }//for
        }//else
    }//selectMatchingItem

    @Override
    public void actionPerformed(ActionEvent event) {

        // Follows the same path as Enter in keyPressed: resolve the graph handle, create the
        // indicator, then close.
        if ((event.getSource() == okButton) || (event.getSource() == list)) {

            int index = parentPanel.getGraphHandleByName(((String)indicatorCombo.getSelectedItem()).trim());
            TA_baseIndicator ind = null;
            if(list.getSelectedIndex()==39) if(parentPanel.intradayChart.restricted)    {this.dispose();
                return;}

            ind = parentPanel.indicatorCalculator.createIndicator(list.getSelectedIndex(), index);
            // A null indicator closes the dialog, with an error only for chart type 8 and the
            // listed rows.
            if ( ind == null ) {

                int indxtype=list.getSelectedIndex();

                if(TAPanel.chartType==8 && (indxtype==0 || indxtype==1 || indxtype==2 || indxtype==3 || indxtype==4 || indxtype==7 || indxtype==8 || indxtype==9 || indxtype==13 || indxtype==14 || indxtype==16 || indxtype==17 || indxtype==21 || indxtype==22 || indxtype==24 || indxtype==27 || indxtype==33 || indxtype==34 || indxtype==35 || indxtype==36 || indxtype==37 || indxtype==38 || indxtype==40 || indxtype==41 || indxtype==42 || indxtype==43 || indxtype==44 || indxtype==45))    {
                    pendingItem=(String)list.getSelectedValue();
                    JOptionPane.showMessageDialog(SDataStore.parentFrame, pendingItem+StringDecoder.decode(-28460),StringDecoder.decode(20482), JOptionPane.ERROR_MESSAGE); 
                    pendingItem=null;
                }

                this.dispose();
                return;
            }

            this.dispose();
            new IndicatorDialog( ind,  parentPanel, index, list.getSelectedIndex(), Integer.MAX_VALUE, false);
            return;
        } else if (event.getSource() == cancelButton) {

            // Cancel closes without creating anything; events from other sources are ignored.
            this.dispose();
            return;
        }//else
    }//actionPerformed
}// class
