/*
 * Shows a modal dialog with three groups of three radio buttons (type, source and target), each
 * group with one option preselected, and exposes the chosen action commands through three public
 * fields. The constructor builds and lays out the panels and then calls show(), which blocks until
 * the dialog is disposed. So by the time the constructor returns, the caller can read
 * selectedType, selectedSource and selectedTarget. Enter, either on any listened component or
 * through the OK button, routes to confirm(), which fills all three fields. Escape or closing the
 * window disposes without filling them.
 */
package core;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.WindowConstants;

class SelectPendingType extends JDialog implements KeyListener, ActionListener {

    private Container contentPane;
    private ButtonGroup typeGroup;
    private ButtonGroup sourceGroup;
    private ButtonGroup targetGroup;
    private JRadioButton typeOne, typeTwo, typeThree;
    private JRadioButton sourceOne, sourceTwo, sourceThree;
    private JRadioButton targetOne, targetTwo, targetThree;
    private final String keyOne = text.StringDecoder.decode(12307);
    private final String keyTwo = text.StringDecoder.decode(12314);
    private final String keyThree = text.StringDecoder.decode(5453);
    private final String keyFour = text.StringDecoder.decode(4851);
    private final String keyFive = text.StringDecoder.decode(4909);
    private final String keySix = text.StringDecoder.decode(9538);
    private final String keySeven = text.StringDecoder.decode(98340);
    private final String keyEight = text.StringDecoder.decode(5353);
    private final String keyNine = text.StringDecoder.decode(5357);
    private JButton okButton;
    /**
     * These stay null until confirm() runs, so a caller that finds them null after construction
     * knows the dialog was dismissed without confirming.
     */
    public String selectedType = null;
    public String selectedSource = null;
    public String selectedTarget = null;
    private GridBagConstraints constraints;
    private GridBagLayout layout;

    public SelectPendingType() {
        // The dialog is modal (third argument true), so the show() call at the end of the
        // constructor blocks until dispose() is called.
        super(SDataStore.parentFrame, text.StringDecoder.decode(98325), true);
        contentPane = getContentPane();
        // The key listener is registered on the content pane and on every radio button and the OK
        // button, so Escape and Enter are handled wherever keyboard focus sits.
        contentPane.addKeyListener(this);
        typeGroup = new ButtonGroup();

        // Each group gets exactly one button constructed as selected, and a ButtonGroup never lets
        // the user deselect everything, so getSelection() in confirm() always has a button to
        // read.
        typeOne = new JRadioButton(text.StringDecoder.decode(98345), true);
        typeGroup.add(typeOne);
        typeOne.setActionCommand(text.StringDecoder.decode(98355));
        typeTwo = new JRadioButton(text.StringDecoder.decode(98360), false);
        typeGroup.add(typeTwo);
        typeTwo.setActionCommand(text.StringDecoder.decode(98372));
        typeThree = new JRadioButton(text.StringDecoder.decode(98379), false);
        typeGroup.add(typeThree);
        typeThree.setActionCommand(text.StringDecoder.decode(98393));
        
        sourceGroup = new ButtonGroup();

        sourceOne = new JRadioButton(text.StringDecoder.decode(98402), false);
        sourceGroup.add(sourceOne);
        sourceOne.setActionCommand(text.StringDecoder.decode(98411));
        sourceTwo = new JRadioButton(text.StringDecoder.decode(98415), false);
        sourceGroup.add(sourceTwo);
        sourceTwo.setActionCommand(text.StringDecoder.decode(98424));
        // The source and target groups default to their third option, while the type group
        // defaults to its first.
        sourceThree = new JRadioButton(text.StringDecoder.decode(98340), true);
        sourceGroup.add(sourceThree);
        sourceThree.setActionCommand(text.StringDecoder.decode(98340));
        
        targetGroup = new ButtonGroup();

        targetOne = new JRadioButton(text.StringDecoder.decode(98428), false);
        targetGroup.add(targetOne);
        targetOne.setActionCommand(text.StringDecoder.decode(98437));
        targetTwo = new JRadioButton(text.StringDecoder.decode(98441), false);
        targetGroup.add(targetTwo);
        targetTwo.setActionCommand(text.StringDecoder.decode(98451));
        targetThree = new JRadioButton(text.StringDecoder.decode(98340), true);
        targetGroup.add(targetThree);
        targetThree.setActionCommand(text.StringDecoder.decode(98340));

        typeOne.addKeyListener(this);
        typeTwo.addKeyListener(this);
        typeThree.addKeyListener(this);
        sourceOne.addKeyListener(this);
        sourceTwo.addKeyListener(this);
        sourceThree.addKeyListener(this);
        targetThree.addKeyListener(this);
        targetOne.addKeyListener(this);
        targetTwo.addKeyListener(this);

        JPanel typePanel = new JPanel(new GridLayout(3, 1));
        typePanel.add(typeOne);
        typePanel.add(typeTwo);
        typePanel.add(typeThree);
        // Each group sits in a one-column, three-row grid inside a titled, etched border.
        typePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), text.StringDecoder.decode(12363)));

        JPanel sourcePanel = new JPanel(new GridLayout(3, 1));
        sourcePanel.add(sourceOne);
        sourcePanel.add(sourceTwo);
        sourcePanel.add(sourceThree);
        sourcePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), text.StringDecoder.decode(11927)));

        JPanel targetPanel = new JPanel(new GridLayout(3, 1));
        targetPanel.add(targetOne);
        targetPanel.add(targetTwo);
        targetPanel.add(targetThree);
        targetPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), text.StringDecoder.decode(4207)));
        
        // A JButton's default action command is its label, so pressing it delivers the same
        // decoded string that actionPerformed compares against.
        okButton = new JButton(text.StringDecoder.decode(-26859));
        okButton.addKeyListener(this);
        okButton.addActionListener(this);
        
        layout = new GridBagLayout();
        // A single constraints object is reused for all four components. setConstraints stores a
        // copy, so moving gridx and gridy afterwards does not disturb components already placed.
        // Fill, weightx and the 10-pixel insets are set once and apply to every component.
        constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        JPanel mainPanel = new JPanel(layout);
        constraints.weightx = 1;
        
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.insets = new Insets(10, 10, 10, 10);
        layout.setConstraints(typePanel, constraints);
        mainPanel.add(typePanel);
        
        constraints.gridx = 1;
        constraints.gridy = 0;
        layout.setConstraints(sourcePanel, constraints);
        mainPanel.add(sourcePanel);
        
        constraints.gridx = 2;
        constraints.gridy = 0;
        layout.setConstraints(targetPanel, constraints);
        mainPanel.add(targetPanel);
        
        // The OK button goes in row 1, column 1, centred under the middle (source) panel.
        constraints.gridx = 1;
        constraints.gridy = 1;
        layout.setConstraints(okButton, constraints);
        mainPanel.add(okButton);
        
        contentPane.add(mainPanel);
        // The size is fixed at 500 by 200 rather than computed by pack().
        setSize(500, 200);
        setContentPane(contentPane);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setLocationRelativeTo(SDataStore.parentFrame);
        show();
    }

    @Override
    public void keyPressed(KeyEvent event) {
        // Escape disposes without calling confirm(), so the result fields keep their null values.
        if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
            this.dispose();
        }
        else if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            // Enter on any focused radio button confirms the current selections immediately, not
            // just Enter on the OK button.
            confirm();
        }
    }

    @Override
    public void keyReleased(KeyEvent event) { }
    @Override
    public void keyTyped(KeyEvent event) { }
    @Override
    public void actionPerformed(ActionEvent event) {
        // Only okButton registers this action listener, so its label-derived command normally
        // matches. Any other command disposes without recording a selection.
        if (event.getActionCommand().equals(text.StringDecoder.decode(-26859))) {
            confirm();
        }
        else {
            dispose();
        }
    }

    public void confirm() {
        String selectedTargetType = "";
        // Reads the action command of the selected button in each group. dispose() comes last, so
        // all three fields are set before the blocked show() returns control to the caller.
        selectedSource = sourceGroup.getSelection().getActionCommand();
        selectedType = typeGroup.getSelection().getActionCommand();
        selectedTarget = targetGroup.getSelection().getActionCommand();
        dispose();
    }

}
