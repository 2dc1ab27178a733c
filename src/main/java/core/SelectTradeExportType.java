/*
 * Shows a modal JOptionPane inside a JDialog for choosing among export options and leaves the
 * choice in the public result field. Two constructors build different option sets. One takes a
 * source string and offers three radios, enabling the second or third according to that source.
 * The other offers two alternative radios. Both end in a blocking show(). The shared key and
 * property listeners then set result from whichever buttons exist, and a null result means the
 * dialog was cancelled.
 */
package core;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

class SelectTradeExportType extends JDialog implements KeyListener, PropertyChangeListener {

    private JOptionPane optionPane;
    private ButtonGroup typeGroup;
    private JRadioButton optionOne, optionTwo;
    private JRadioButton altOptionOne, altOptionTwo;
    private JRadioButton optionThree;
    /**
     * These fields are final, so every constructor must assign all six. The two constructors give
     * them different values.
     */
    private final String keyOne;
    private final String keyTwo;
    private final String keyThree;
    private final String keyFour;
    private final String keyFive;
    private final String keySix;
    public String result;

    /**
     * sour must be non-null, since equals is called on it. When it matches neither constant, only
     * optionOne remains selectable, and it is preselected.
     */
    public SelectTradeExportType(String sour) {
        super(SDataStore.parentFrame, text.StringDecoder.decode(22642), true);
        keyOne = text.StringDecoder.decode(22619);
        keyTwo = text.StringDecoder.decode(22661);
        keyThree = text.StringDecoder.decode(22666);
        keyFour = text.StringDecoder.decode(22670);
        keyFive = text.StringDecoder.decode(22709);
        keySix = text.StringDecoder.decode(22714);
        result = null;
        
        typeGroup = new ButtonGroup();

        optionOne = new JRadioButton(text.StringDecoder.decode(22717), true);
        typeGroup.add(optionOne);
        optionOne.setActionCommand(text.StringDecoder.decode(22741));
        
        optionTwo = new JRadioButton(text.StringDecoder.decode(22745), false);
        typeGroup.add(optionTwo);
        optionTwo.setActionCommand(text.StringDecoder.decode(22761));
        
        optionThree = new JRadioButton(text.StringDecoder.decode(22766), false);
        typeGroup.add(optionThree);
        optionThree.setActionCommand(text.StringDecoder.decode(22778));
        
        // disable choice according to the source
        if (sour.equals(text.StringDecoder.decode(4851))) {
            optionTwo.setEnabled(true);
            optionThree.setEnabled(false);
        }
        else if (sour.equals(text.StringDecoder.decode(4909))) {
            optionThree.setEnabled(true);
            optionTwo.setEnabled(false);
        }
        else {
            optionTwo.setEnabled(false);
            optionThree.setEnabled(false);
        }
        
        // Message components: the radio buttons and a label text.
        Object[] options = { optionOne, optionTwo, optionThree, text.StringDecoder.decode(22783)};
         
        // Create the JOptionPane.
        Object[] costumButton = { text.StringDecoder.decode(22803)};
        optionPane = new JOptionPane(options, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, costumButton, costumButton[0]);
        optionPane.addKeyListener(this);
        optionOne.addKeyListener(this);
        optionTwo.addKeyListener(this);
        optionThree.addKeyListener(this);
        optionPane.addPropertyChangeListener(this);
        
        // Make this dialog display it.
        setContentPane(optionPane);
         
        // Handle window closing correctly.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
         
        pack();
        setLocationRelativeTo(SDataStore.parentFrame);
        show();
    }

    /**
     * The no-argument form uses altOptionOne and altOptionTwo, leaving optionOne, optionTwo and
     * optionThree null, so source comparisons in keyPressed never match those three.
     */
    public SelectTradeExportType() {
        super(SDataStore.parentFrame, text.StringDecoder.decode(22642), true);
        keyOne = text.StringDecoder.decode(22741);
        keyTwo = text.StringDecoder.decode(22761);
        keyThree = text.StringDecoder.decode(23033);
        keyFour = text.StringDecoder.decode(22994);
        keyFive = text.StringDecoder.decode(22778);
        keySix = text.StringDecoder.decode(22803);
        result = null;
        
        typeGroup = new ButtonGroup();

        // altOptionOne's label is the same decoded string as optionOne's action command, but its
        // own action command is a different constant, which propertyChange maps back.
        altOptionOne = new JRadioButton(text.StringDecoder.decode(22741), true);
        typeGroup.add(altOptionOne);
        altOptionOne.setActionCommand(text.StringDecoder.decode(23033));
        
        altOptionTwo = new JRadioButton(text.StringDecoder.decode(23037), false);
        typeGroup.add(altOptionTwo);
        altOptionTwo.setActionCommand(text.StringDecoder.decode(22994));
        
        // Both alternative options stay selectable, unlike the source-based constructor.
        altOptionOne.setEnabled(true);
        altOptionTwo.setEnabled(true);
    
        // Message components: the radio buttons.
        Object[] options = { altOptionOne, altOptionTwo};
         
        // Create the JOptionPane.
        Object[] costumButton = { text.StringDecoder.decode(22803)};
        optionPane = new JOptionPane(options, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, costumButton, costumButton[0]);
        optionPane.addKeyListener(this);
        altOptionOne.addKeyListener(this);
        altOptionTwo.addKeyListener(this);
        optionPane.addPropertyChangeListener(this);
        
        // Make this dialog display it.
        setContentPane(optionPane);
         
        // Handle window closing correctly.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
         
        pack();
        setLocationRelativeTo(SDataStore.parentFrame);
        show();
    }

    
    @Override
    public void keyPressed(KeyEvent event) {
        // Escape clears result and closes.
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            result = null;
            this.dispose();
        }
        else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter on a specific radio takes that button's result directly. altOptionOne yields
            // the same result as optionOne.
            if (event.getSource() == optionOne) {
                result = text.StringDecoder.decode(22741);
                dispose();
            }
            else if (event.getSource() == optionTwo) {
                result = text.StringDecoder.decode(22761);
                dispose();
            }
            else if (event.getSource() == altOptionOne) {
                result = text.StringDecoder.decode(22741);
                dispose();
            }
            else if (event.getSource() == altOptionTwo) {
                result = text.StringDecoder.decode(22994);
                dispose();
            }
            else {
                // Enter on any other source, including optionThree or the pane itself, yields the
                // same constant as optionThree's action command.
                result = text.StringDecoder.decode(22778);
                dispose();
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent event) { }
    @Override
    public void keyTyped(KeyEvent event) { }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        // Handles only events from this pane, while visible, whose property name is one of the two
        // value-carrying names.
        if (isVisible()
                && (e.getSource() == optionPane)
                && (text.StringDecoder.decode(22977).equals(prop) ||
                text.StringDecoder.decode(22983).equals(prop))) {
            Object value = optionPane.getValue();
            if (value == JOptionPane.UNINITIALIZED_VALUE) {
                //ignore reset
                return;
            }
             
            // The reset lets the same button fire again and triggers a second event, which the
            // UNINITIALIZED_VALUE check above ignores.
            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
            
            if (text.StringDecoder.decode(22803).equals(value)) {
                // Maps the selected command to a result. Four commands map to themselves;
                // altOptionOne's command maps to optionOne's. For example, choosing altOptionOne
                // in the no-argument dialog produces the same result as choosing optionOne in the
                // source-based one.
                String selection = typeGroup.getSelection().getActionCommand();
                if (selection == text.StringDecoder.decode(22741)) {
                    result = text.StringDecoder.decode(22741);
                }
                else if (selection == text.StringDecoder.decode(22761)) {
                    result = text.StringDecoder.decode(22761);
                }
                else if (selection == text.StringDecoder.decode(22778)) {
                    result = text.StringDecoder.decode(22778);
                }
                else if (selection == text.StringDecoder.decode(22994)) {
                    result = text.StringDecoder.decode(22994);
                }
                else if (selection == text.StringDecoder.decode(23033)) {
                    result = text.StringDecoder.decode(22741);
                }
                dispose();
            }
            else {
                // Any other pane value clears result, the same as cancelling.
                result = null;
                dispose();
            }
        }
    }

}
