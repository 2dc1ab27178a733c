/*
 * Shows a modal JOptionPane, wrapped in a JDialog, that offers two radio choices and a text label,
 * and leaves the outcome in the public result field. The constructor blocks in show() until the
 * dialog is disposed, after which the caller reads result. A button press reaches propertyChange,
 * which resets the pane's value, maps the selected radio's command to a result string and
 * disposes. Enter on a radio button sets result directly. Escape or any other pane value leaves
 * result null.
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

class SelectSecurityType extends JDialog implements KeyListener, PropertyChangeListener {

    private JOptionPane optionPane;
    private ButtonGroup typeGroup;
    private JRadioButton optionOne, optionTwo;
    private final String keyOne = text.StringDecoder.decode(-26914);
    private final String keyTwo = text.StringDecoder.decode(-26910);
    private final String keyThree = text.StringDecoder.decode(22803);
    /**
     * Null means the dialog was cancelled or nothing was mapped; otherwise it holds one of two
     * constant strings.
     */
    public String result = null;

    public SelectSecurityType() {
        super(SDataStore.parentFrame, text.StringDecoder.decode(-26906), true);
        
        typeGroup = new ButtonGroup();

        optionOne = new JRadioButton(text.StringDecoder.decode(12307), true);
        typeGroup.add(optionOne);
        optionOne.setActionCommand(text.StringDecoder.decode(-26885));
        
        optionTwo = new JRadioButton(text.StringDecoder.decode(-26881), false);
        typeGroup.add(optionTwo);
        optionTwo.setActionCommand(text.StringDecoder.decode(-26863));
        
        // Message components: the radio buttons and a label text.
        Object[] options = { optionOne, optionTwo, text.StringDecoder.decode(22783)};
         
        // Create the JOptionPane.
        Object[] costumButton = { text.StringDecoder.decode(-26859)};
        // Because an options array is supplied, JOptionPane shows these custom buttons (here a
        // single one) instead of the standard yes/no pair.
        optionPane = new JOptionPane(options, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, costumButton, costumButton[0]);
        optionPane.addKeyListener(this);
        optionOne.addKeyListener(this);
        optionTwo.addKeyListener(this);
        // Clicks on the pane's button are delivered as a property change on the pane, not as an
        // action event, so this listener is where they are handled.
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
        // Escape explicitly clears result before disposing.
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            result = null;
            this.dispose();
        }
        else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter on a radio button picks that button's result directly, ignoring the group
            // selection. Enter on any other component changes nothing.
            if (event.getSource() == optionOne) {
                result = text.StringDecoder.decode(-26918);
                dispose();
            }
            else if (event.getSource() == optionTwo) {
                result = text.StringDecoder.decode(12769);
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
        // Reacts only while shown, only to events from this pane, and only to the two property
        // names that carry the pane's value.
        if (isVisible()
                && (e.getSource() == optionPane)
                && (text.StringDecoder.decode(22977).equals(prop) ||
                text.StringDecoder.decode(22983).equals(prop))) {
            Object value = optionPane.getValue();
            // The reset below fires another property change; returning on UNINITIALIZED_VALUE
            // stops that second event from being processed.
            if (value == JOptionPane.UNINITIALIZED_VALUE) {
                //ignore reset
                return;
            }
             
            // Resetting the value lets a later press of the same button register as a change
            // again.
            optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);
            
            // When the value matches this constant, the selected radio's action command is mapped
            // to a result. A command matching neither branch leaves result unchanged.
            if (text.StringDecoder.decode(22803).equals(value)) {
                String selection = typeGroup.getSelection().getActionCommand();
                if (selection == text.StringDecoder.decode(-26914)) {
                    result = text.StringDecoder.decode(-26918);
                }
                else if (selection == text.StringDecoder.decode(-26910)) {
                    result = text.StringDecoder.decode(12769);
                }
                dispose();
            }
            else {
                // Any other value, such as the one produced when the pane closes, clears result.
                result = null;
                dispose();
            }
        }
    }

}
