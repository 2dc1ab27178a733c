/*
 * A modal dialog that lets the user list, add and remove horizontal reference lines of one graph
 * in a TAPanel, and pick a single colour for all of them. The constructor fills the list from the
 * panel's current lines, then blocks in show() until the dialog is disposed. Each add or remove
 * edits only the list model. applyLines() then pushes the whole list and the chosen colour back to
 * the panel and refreshes it, so after any change the list decides what the panel holds.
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
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class HorizontalLine extends JDialog implements ActionListener, KeyListener {
    /** Graphobject for which a horizontal line is to be added */
    private int graphId = Integer.MAX_VALUE;
    
    /** Owning TAPanel */
    private TAPanel taPanel;
    
    /** List of existing lines of the selected graphobject */
    private JList lineList = null;
    
    /** Data of the above list */
    private DefaultListModel lineModel = null;
    
    /** Text Field to add a new Horizontal line */
    private JTextField lineField = null;
    
    /** Color list */
    private JComboBox colorBox = null ;
    
    /** Three Buttons */
    private JButton addButton = null, removeButton = null, closeButton = null;
    
    /**
     * Initializing the instance objects
     * @param i graph object the lines belong to
     * @param tapanel owning panel
     */
    HorizontalLine(int i, TAPanel tapanel) {
        // Modal, with the application's parent frame as owner, so other windows of that frame get
        // no input while it is open.
        super(SDataStore.parentFrame, StringDecoder.decode(-29648), true);
        graphId = i;
        taPanel = tapanel;
        // showDialog() ends in show(), which on a modal dialog does not return until the dialog is
        // disposed, so the constructor itself blocks while the dialog is open.
        showDialog();
    }

    /** Show the dialog */
    private void showDialog() {
        // The same key listener goes on the dialog and on each focusable control below, so Escape
        // closes the dialog whichever of them has focus.
        addKeyListener(this);
        addWindowListener(new WindowAdapter() { public void windowClosing(WindowEvent windowevent) {dispose();}});
        BorderLayout borderlayout = new BorderLayout();
        borderlayout.setHgap(10);
        Container contentpane = getContentPane();
        contentpane.setLayout(borderlayout);
        lineModel = new DefaultListModel();
        // Entries equal to Double.MAX_VALUE are not listed; the rest are stored as strings, e.g.
        // 1.5 becomes "1.5", the form the duplicate check in actionPerformed compares against.
        for (int i = 0; i < taPanel.getHorizPointCount(graphId); i++) {
            double d;
            if ((d = taPanel.getHorizPointAt(i, graphId)) != Double.MAX_VALUE)
            	lineModel.addElement(String.valueOf(d));
        }
        
        lineList = new JList(lineModel);
        lineList.addKeyListener(this);
        lineField = new JTextField();
        JScrollPane jscrollpane = new JScrollPane(lineField);
        jscrollpane.addKeyListener(this);
        colorBox = new JComboBox();
        colorBox.addKeyListener(this);
        fillColors();
        // Preselects the name of the graph's current line colour; a colour that matches none of
        // the known constants gets the same name as white.
        colorBox.setSelectedItem(getColorName(taPanel.getHorizLineColorOfGraph(graphId)));
        addButton = new JButton(StringDecoder.decode(-29628));
        addButton.addActionListener(this);
        addButton.addKeyListener(this);
        removeButton = new JButton(StringDecoder.decode(-29624));
        removeButton.addActionListener(this);
        removeButton.addKeyListener(this);
        closeButton = new JButton(StringDecoder.decode(12246));
        closeButton.addActionListener(this);
        closeButton.addKeyListener(this);
        // The left grid stacks a label, the value field, a label and the colour box; the right
        // grid stacks the three buttons.
        JPanel jpanel = new JPanel(new GridLayout(4, 1));
        jpanel.add(new JLabel(StringDecoder.decode(-29617)));
        jpanel.add(jscrollpane);
        jpanel.add(new JLabel(StringDecoder.decode(-29611)));
        jpanel.add(colorBox);
        GridLayout gridlayout = new GridLayout(3, 1);
        gridlayout.setVgap(5);
        JPanel jpanel1 = new JPanel(gridlayout);
        jpanel1.add(addButton);
        jpanel1.add(removeButton);
        jpanel1.add(closeButton);
        GridLayout gridlayout1 = new GridLayout(1, 2);
        gridlayout1.setHgap(10);
        JPanel jpanel2 = new JPanel(gridlayout1);
        jpanel2.add(jpanel);
        jpanel2.add(jpanel1);
        contentpane.add(lineList, StringDecoder.decode(9523));
        contentpane.add(jpanel2, StringDecoder.decode(21598));
        // Centres a 250 by 150 window: on a 1920 by 1080 screen, x = (1920 - 250) / 2 = 835 and y
        // = (1080 - 150) / 2 = 465.
        setBounds((getToolkit().getScreenSize().width - 250) / 2, (getToolkit().getScreenSize().height - 150) / 2, 250, 150);
        show();
    }

    /** Returns the name of the color */
    public String getColorName(Color color) {
        // Compares packed RGB values, alpha included, against thirteen AWT constants in the same
        // order fillColors() adds its names, so each result is an item of colorBox; any other
        // colour falls through to the white entry.
        if (color.getRGB() == Color.black.getRGB())
            return StringDecoder.decode(-29605);
        if (color.getRGB() == Color.white.getRGB())
            return StringDecoder.decode(-29599);
        if (color.getRGB() == Color.lightGray.getRGB())
            return StringDecoder.decode(-29593);
        if (color.getRGB() == Color.gray.getRGB())
            return StringDecoder.decode(-29583);
        if (color.getRGB() == Color.darkGray.getRGB())
            return StringDecoder.decode(-29578);
        if (color.getRGB() == Color.red.getRGB())
            return StringDecoder.decode(-29569);
        if (color.getRGB() == Color.pink.getRGB())
            return StringDecoder.decode(-29565);
        if (color.getRGB() == Color.orange.getRGB())
            return StringDecoder.decode(-29560);
        if (color.getRGB() == Color.yellow.getRGB())
            return StringDecoder.decode(-29553);
        if (color.getRGB() == Color.green.getRGB())
            return StringDecoder.decode(-29546);
        if (color.getRGB() == Color.magenta.getRGB())
            return StringDecoder.decode(-29540);
        if (color.getRGB() == Color.cyan.getRGB())
            return StringDecoder.decode(-29532);
        if (color.getRGB() == Color.blue.getRGB())
            return StringDecoder.decode(-29527);
        return StringDecoder.decode(-29599);
    }

    public void keyTyped(KeyEvent keyevent) {}

    public void keyPressed(KeyEvent keyevent) {
        // Escape only closes; lines already added or removed stay applied, because each change was
        // pushed to the panel when it was made.
        if (keyevent.getKeyCode() == KeyEvent.VK_ESCAPE)
            dispose();
    }

    /** Returns the color */
    public Color getColor(String s) {
        // Matches s, ignoring case, against a list of colour names; failing that, s is read as a
        // hexadecimal RGB value, e.g. "ff0000" gives 16711680, pure red; text that cannot be
        // parsed yields black. applyLines() calls this with the selected colorBox item.
        if (s.equalsIgnoreCase(StringDecoder.decode(-29522)))
            return Color.black;
        if (s.equalsIgnoreCase(StringDecoder.decode(-29516)))
            return Color.white;
        if (s.equalsIgnoreCase(StringDecoder.decode(-29510)))
            return Color.lightGray;
        if (s.equalsIgnoreCase(StringDecoder.decode(-29500)))
            return Color.gray;
        if (s.equalsIgnoreCase(StringDecoder.decode(-29495)))
            return Color.darkGray;
        if (s.equalsIgnoreCase(StringDecoder.decode(-29486)))
            return Color.red;
        if (s.equalsIgnoreCase(StringDecoder.decode(-29482)))
            return Color.pink;
        if (s.equalsIgnoreCase(StringDecoder.decode(-29477)))
            return Color.orange;
        if (s.equalsIgnoreCase(StringDecoder.decode(-29470)))
            return Color.yellow;
        if (s.equalsIgnoreCase(StringDecoder.decode(-29463)))
            return Color.green;
        if (s.equalsIgnoreCase(StringDecoder.decode(-29457)))
            return Color.magenta;
        if (s.equalsIgnoreCase(StringDecoder.decode(-29449)))
            return Color.cyan;
        if (s.equalsIgnoreCase(StringDecoder.decode(-29444)))
            return Color.blue;
        Color color;
        try {
            color = new Color(Integer.parseInt(s, 16));
        } catch (NumberFormatException numberformatexception) {
            return Color.black;
        }
        return color;
    }

    /** Adds the predefined colors to the color list */
    private void fillColors() {
        // The order and strings here must stay in step with getColorName(), whose results are used
        // to preselect an item.
        colorBox.addItem(StringDecoder.decode(-29605));
        colorBox.addItem(StringDecoder.decode(-29599));
        colorBox.addItem(StringDecoder.decode(-29593));
        colorBox.addItem(StringDecoder.decode(-29583));
        colorBox.addItem(StringDecoder.decode(-29578));
        colorBox.addItem(StringDecoder.decode(-29569));
        colorBox.addItem(StringDecoder.decode(-29565));
        colorBox.addItem(StringDecoder.decode(-29560));
        colorBox.addItem(StringDecoder.decode(-29553));
        colorBox.addItem(StringDecoder.decode(-29546));
        colorBox.addItem(StringDecoder.decode(-29540));
        colorBox.addItem(StringDecoder.decode(-29532));
        colorBox.addItem(StringDecoder.decode(-29527));
    }

   
    public void actionPerformed(ActionEvent actionevent) {
        double d = 0.0D;
        if (actionevent.getSource() == lineList) {
            lineField.setText((String) lineList.getSelectedValue());
            return;
        }
        // A JButton's action command defaults to its label, so this matches the add button, whose
        // label is decoded from the same value.
        if (actionevent.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-29628))) {
            double val;
            try {
                // Empty or non-numeric input ends the handler quietly, with both list and panel
                // unchanged.
                val = Double.parseDouble(lineField.getText().trim());
            } catch (Exception exception) {
                return;
            }
            // The duplicate check compares the string form of the parsed number: typing "2" or
            // "2.00" yields 2.0 and "2.0", so an existing "2.0" entry is selected instead of being
            // added again.
            for (int n = 0; n < lineModel.size(); n++) {
                if (((String) lineModel.getElementAt(n)).equalsIgnoreCase("" + val)) {
                    lineList.setSelectedIndex(n);
                    return;
                }
            }
            // Only a value not yet listed reaches here. applyLines() then pushes the whole list to
            // the panel, colour included.
            lineModel.addElement("" + val);
            applyLines();
        } else {
            if (actionevent.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-29624))) {
                // Removes the selected entry by value and clears the input field before the list
                // is applied to the panel again.
                String selected = (String) lineList.getSelectedValue();
                lineModel.removeElement(selected);
                lineField.setText("");
                applyLines();
                return;
            }
            // Any other command, which here means the close button, only disposes the dialog.
            dispose();
        }
    }

    public void keyReleased(KeyEvent keyevent) {
    }

    /** Call the TAPanel's functions for any modification in the horizontal lines */
    private void applyLines() {
        // Clears this graph's lines in the panel, then adds one per list entry. Each change is
        // therefore applied by rebuilding from the whole list, not by a single add or delete.
        taPanel.deleteHorizontalLines(graphId);
        for (int n = 0; n < lineModel.size(); n++) {
            // Every entry came from String.valueOf of a double, so parsing it back here does not
            // throw.
            double val = Double.parseDouble((String) lineModel.getElementAt(n));
            taPanel.addHorizontalLine(graphId, val);
        }
        // One colour is set for the whole graph, not per line, taken from the current combo
        // selection.
        taPanel.setHorizLineColorOfGraph(graphId, getColor((String) colorBox.getSelectedItem()));
        taPanel.refresh();
    }
}
