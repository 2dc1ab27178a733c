/*
 * A modal dialog that edits the parameters of a technical indicator, either before adding it to a
 * graph or for one already shown. It builds one label and one input per parameter, a text field or
 * a combo box depending on the parameter's max value. On Apply or Enter it writes the inputs back
 * into the indicator. A new indicator is then computed, added and given a visible y axis, while an
 * edited one is cleared, recalculated and passed to the calculator's refresh. An indicator with no
 * parameters is added at once, with no dialog shown.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import core.SDataStore;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Dialog Box
 */
public class IndicatorDialog extends JDialog implements ActionListener, KeyListener {
    /** Indicator parameter list */
    private Vector paramFields = null;
    
    /** Buttons */
    private JButton applyButton = null, cancelButton = null;
    
    /** Indicator object */
    private TA_baseIndicator indicator = null;
    
    /** TAPanel object */
    private TAPanel taPanel = null;
    
    /** Graph the dialog is opened for, target passed when adding the indicator, id of the indicator, number of parameters */
    private int graphId = -1, targetId = Integer.MAX_VALUE, indicatorId = Integer.MAX_VALUE, paramCount = 0;
    
    /** True if an existing indicator is edited, false if a new one is applied */
    private boolean isEdit = false;

    /**
     * Builds the dialog and, when it has inputs to show, displays it; being modal, the constructor
     * then returns only after the dialog is closed.
     */
    public IndicatorDialog(TA_baseIndicator indicator, TAPanel taPanel, int graphId,
				int targetId, int indicatorId, boolean isEdit) {
    	super(SDataStore.parentFrame,true);
    	this.indicator = indicator;
    	this.taPanel = taPanel;
    	this.targetId = targetId;
    	this.isEdit = isEdit;
    	paramFields = new Vector();
    	this.graphId = graphId;
    	this.indicatorId = indicatorId;
    	buildDialog();
    }
    
    /**
     * Creates an empty modal dialog: no content is built, and indicator and taPanel stay null.
     */
    public IndicatorDialog() {
        super(SDataStore.parentFrame, true);
    }

    private void buildDialog() {
        Object obj = null, obj1 = null, obj2 = null;
        paramCount = indicator.parameters.size();
        // With no parameters there is nothing to ask. An edit returns without showing anything,
        // and a new indicator is computed, added, marked individual and given a visible y axis
        // right away.
        if (paramCount <= 0) {
            if (isEdit)
                return;
            indicatorId = taPanel.indicatorCalculator.computeIndicator(indicator, targetId);
            indicator.add();
            taPanel.setIndividual(true, indicatorId);
            taPanel.setGraphYaxisVisible(indicator.getGraphHandle(), true, indicator.baseGraphHandle);
            taPanel.refresh();
            return;
        }
        int width = 400;
        // Height grows by 45 pixels per parameter on top of 100: for 3 parameters it is 45 * 3 +
        // 100 = 235.
        int height = 45 * paramCount + 100;
        if (isEdit)
            setTitle(taPanel.getGraphName2(indicatorId));
        else
            setTitle(indicator.getIndicatorName() + StringDecoder.decode(-28970) + taPanel.getGraphName2(graphId));
        addWindowListener(new WindowAdapter() {

            public void windowClosing(WindowEvent windowevent) {
                dispose();
            }

        });
        setBounds((getToolkit().getScreenSize().width - width) / 2, (getToolkit().getScreenSize().height - height) / 2, 400, height);
        Container contentpane = getContentPane();
        contentpane.setLayout(new BorderLayout());
        // Two rows per parameter: the label, then its input beneath it.
        JPanel jpanel = new JPanel(new GridLayout(2 * paramCount, 1));
        for (int i = 0; i < paramCount; i++) {
        	String name = indicator.getParameterName(i);
        	jpanel.add(new JLabel(name));
			// The parameter's max value chooses the input. 0 gives a text field prefilled with the
			// step value, 1 gives a combo box, and for any other value no input is added.
			if (indicator.getParameterMaxValue(i) == 0) {
				JTextField jtextfield = new JTextField("" + indicator.getParameterStep(i));
				jpanel.add(jtextfield);
				jtextfield.addKeyListener(this);
				paramFields.addElement(jtextfield);
			} else if (indicator.getParameterMaxValue(i) == 1) {
				JComboBox jcombobox = new JComboBox();
				jcombobox.setEditable(false);
				// Combo choices come from the parameter's unit string, split on a delimiter. The
				// one parameter name tested below is the exception: its choice depends on the
				// graph type, with one label for an indicator graph, another for a tick-chart
				// security, and none otherwise.
				StringTokenizer stringtokenizer = new StringTokenizer(indicator.getParameterUnit(i).trim(), StringDecoder.decode(4905));
				int tokenCount = stringtokenizer.countTokens();
				if (name.equalsIgnoreCase(StringDecoder.decode(4337))) {
					TA_graphobject ta_graphobject = (TA_graphobject) taPanel.chart.FindGraph(graphId);
					if (ta_graphobject instanceof TA_indicator)
						jcombobox.addItem(StringDecoder.decode(-29617));
					else if (ta_graphobject instanceof TA_security)
						if (((TA_security) ta_graphobject).isTickChart)
							jcombobox.addItem(StringDecoder.decode(-30000));
				} else {
					for (int k = 0; k < tokenCount; k++)
						jcombobox.addItem(stringtokenizer.nextToken());
				}
				jpanel.add(jcombobox);
				jcombobox.addKeyListener(this);
				paramFields.addElement(jcombobox);
			}
		}
        applyButton = new JButton(StringDecoder.decode(22803));
        applyButton.addActionListener(this);
        applyButton.addKeyListener(this);
        cancelButton = new JButton(StringDecoder.decode(12246));
        cancelButton.addActionListener(this);
        cancelButton.addKeyListener(this);
        // GridLayout with a fixed row count ignores the column count, so these four components sit
        // in one row of four equal cells; the empty panels push the two buttons toward the centre.
        GridLayout gridlayout = new GridLayout(1, 2);
        gridlayout.setHgap(20);
        JPanel jpanel2 = new JPanel(gridlayout);
        jpanel2.add(new JPanel());
        jpanel2.add(applyButton);
        jpanel2.add(cancelButton);
        jpanel2.add(new JPanel());
        contentpane.add(jpanel, StringDecoder.decode(9523));
        contentpane.add(jpanel2, StringDecoder.decode(5028));
        addKeyListener(this);
        // When editing, the inputs are set from the indicator's current values before show()
        // blocks.
        if (isEdit)
            showCurrentValues();
        show();
    }

   
    public void keyTyped(KeyEvent keyevent) {}

    public void keyPressed(KeyEvent keyevent) {
        // Enter applies and closes (on Cancel it only closes); Escape closes only.
        if (keyevent.getKeyCode() == KeyEvent.VK_ENTER) {
            if (keyevent.getSource() != cancelButton)
                applyParameters(isEdit);
            dispose();
        } else if (keyevent.getKeyCode() == KeyEvent.VK_ESCAPE)
            dispose();
    }

    /** Display the current parameter values */
    private void showCurrentValues() {
        // Text fields show the raw value. A combo box selects the value as an index when it is in
        // range, e.g. 2.0 selects the third item; a value out of range leaves the selection as it
        // is.
        for (int i = 0; i < paramCount; i++) {
            Component component = (Component) paramFields.elementAt(i);
            double val = indicator.getParameterValue(i);
            if (component instanceof JTextField)
                ((JTextField) component).setText("" + val);
            else if (component instanceof JComboBox && (int) val < ((JComboBox) component).getItemCount())
                ((JComboBox) component).setSelectedIndex((int) val);
        }
    }

    /**For the apply button actions*/
    private void applyParameters(boolean flag) {
        // Inputs are read in parameter order. A text that is not a number stops the loop: earlier
        // parameters stay set and nothing is recomputed.
        for (int i = 0; i < paramFields.size(); i++) {
            Component component = (Component) paramFields.elementAt(i);
            double val;
            try {
                if (component instanceof JTextField) {
                    val = Double.valueOf(((JTextField) component).getText()).doubleValue();
                } else {
                    val = ((JComboBox) component).getSelectedIndex();
                }
            } catch (Exception exception) {
                return;
            }
            if (i == 0) {
                // The first parameter may not exceed the data point count the panel reports for
                // 1000; a larger value closes the dialog, and nothing from there on is applied.
                if (val > taPanel.getNumOfDataPoints(1000)) {
                    dispose();
                    return;
                }
                indicator.setParameterValue(i, val);
            } else {
                indicator.setParameterValue(i, val);
            }
        }
        // flag picks the path: true for an indicator being edited, false for a new one.
        if (flag) {
            // Edit path: stored points are cleared and the parameters reloaded before update()
            // recomputes; the calculator then refreshes indicators for this indicator's id.
            indicator.clearDataPoints();
            indicator.setLocalVars();
            indicator.refreshGraphName();
            indicator.update();
            taPanel.indicatorCalculator.refreshIndicators(indicatorId);
        } else {
            // New path: the indicator is computed against the target graph, added, marked
            // individual and given a visible y axis.
            taPanel.indicatorCalculator.computeIndicator(indicator, targetId);
            indicator.add();
            taPanel.setIndividual(true, indicator.getGraphHandle());
            taPanel.setGraphYaxisVisible(indicator.getGraphHandle(), true, indicator.baseGraphHandle);
        }
        taPanel.refresh();
    }

    public void actionPerformed(ActionEvent actionevent) {
        // The apply button's action command is its label, so only that button applies; every
        // action, cancel included, then closes the dialog.
        if (actionevent.getActionCommand().trim().equalsIgnoreCase(StringDecoder.decode(22803)))
            applyParameters(isEdit);
        dispose();
        return;
    }

    public void keyReleased(KeyEvent keyevent) {
    }

}
