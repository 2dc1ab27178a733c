/*
 * Collects one transaction and sends it through SDataStore.queryServerFields: a code typed or
 * picked from SDataStore.sessionList, an item from SDataStore.auditLog filtered by a two-character
 * suffix, a quantity, and one of two directions. The constructor builds the controls and lays them
 * out in a GridBagLayout panel, and actionPerformed reads them when the submit button fires. The
 * focus and key callbacks are shared by several components: gaining focus selects the field's
 * text, and Escape disposes the window.
 */
package core.RMS;

import text.StringDecoder;

import core.SDataStore;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Window for entering a stock transaction: code, item, quantity and direction.
 */

public class RMS_DisplayStockTrans extends JInternalFrame implements FocusListener, KeyListener, ActionListener
{
	private JLabel codeLabel;
	/**
	 * Editor component of the editable codeCombo, kept so that the focus and key listeners attach
	 * to the text being typed rather than to the combo itself.
	 */
	private JTextField codeEditor;
	private JComboBox codeCombo;
	private JLabel itemLabel;
	private JComboBox itemCombo;
	private JTextField itemEditor;
	private JLabel quantityLabel;
	private JTextField quantityField;
	private JLabel actionLabel;
	private JComboBox actionCombo;
	private JButton submitButton;
	private JPanel panel;
	private Container content;

	public RMS_DisplayStockTrans()
	{
		// Title, then not resizable, closable, not maximizable, iconifiable.
		super(StringDecoder.decode(138942), false, true, false, true);
		this.setSize(260, 240);
		content = this.getContentPane();
		content.setLayout(new BorderLayout());
		panel = new JPanel();
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints constraints = new GridBagConstraints();
		panel.setLayout(layout);
		content.add(panel, StringDecoder.decode(9523));

		codeLabel = new JLabel(StringDecoder.decode(4186));
		itemLabel = new JLabel(StringDecoder.decode(4330));
		quantityLabel = new JLabel(StringDecoder.decode(-22120));
		actionLabel = new JLabel(StringDecoder.decode(139051));

		codeCombo = new JComboBox();
		codeCombo.setEditable(true);
		// The cast assumes the combo's editor component is a JTextField; focusGained relies on the
		// same thing.
		codeEditor = (JTextField) codeCombo.getEditor().getEditorComponent();
		codeEditor.addFocusListener(this);
		codeEditor.addKeyListener(this);
		String su = "";
		for (int i = 0; i < SDataStore.sessionList.size(); i++)
		{
			String s1 = (String) SDataStore.sessionList.elementAt(i);
			codeCombo.addItem(s1);
		}
		su = null;
		codeCombo.setMaximumRowCount(3);

		itemCombo = new JComboBox();
		// Requires SDataStore.streamBuffer to hold at least one element, because elementAt(0)
		// throws on an empty Vector; its first element is used as the category suffix.
		loadItemsFor((String) SDataStore.streamBuffer.elementAt(0));
		itemCombo.setEditable(true);
		itemEditor = (JTextField) itemCombo.getEditor().getEditorComponent();
		itemEditor.addFocusListener(this);
		itemEditor.addKeyListener(this);
		itemCombo.setMaximumRowCount(5);

		quantityField = new JTextField(7);
		quantityField.addFocusListener(this);
		quantityField.addKeyListener(this);

		actionCombo = new JComboBox();
		actionCombo.addItem(StringDecoder.decode(138969));
		actionCombo.addItem(StringDecoder.decode(138994));
		// actionCombo gets only a key listener, not a focus listener, so focusGained never
		// receives a component that is not a JTextField.
		actionCombo.addKeyListener(this);
		submitButton = new JButton(StringDecoder.decode(71415));
		submitButton.addKeyListener(this);
		submitButton.addActionListener(this);

		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;

		constraints.ipady = 0;
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.insets = new Insets(0, 30, 5, 0);
		layout.setConstraints(codeLabel, constraints);
		panel.add(codeLabel);

		constraints.gridx = 2;
		constraints.gridy = 0;
		constraints.insets = new Insets(0, 10, 5, 20);
		layout.setConstraints(codeCombo, constraints);
		panel.add(codeCombo);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.insets = new Insets(0, 30, 5, 0);
		layout.setConstraints(itemLabel, constraints);
		panel.add(itemLabel);

		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.insets = new Insets(0, 10, 5, 20);
		layout.setConstraints(itemCombo, constraints);
		panel.add(itemCombo);

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.insets = new Insets(0, 30, 5, 0);
		layout.setConstraints(quantityLabel, constraints);
		panel.add(quantityLabel);

		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.insets = new Insets(0, 10, 5, 20);
		layout.setConstraints(quantityField, constraints);
		panel.add(quantityField);

		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.insets = new Insets(0, 30, 5, 0);
		layout.setConstraints(actionLabel, constraints);
		panel.add(actionLabel);

		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.insets = new Insets(0, 10, 5, 20);
		layout.setConstraints(actionCombo, constraints);
		panel.add(actionCombo);

		constraints.gridx = 1;
		constraints.gridy = 5;
		// Spans columns 1 and 2 below the form; row 4 holds no component, so the layout gives it
		// no height.
		constraints.gridwidth = 2;
		constraints.insets = new Insets(5, 80, 5, 80);
		layout.setConstraints(submitButton, constraints);
		panel.add(submitButton);
	}

	/**
	 * Fills the item combo with the entries whose last two characters match the given category.
	 * @param category the two-character category suffix to match
	 */
	private void loadItemsFor(String category)
	{
		String name = "";
		String cat = "";
		// Cleared first so that repeated calls replace the items instead of appending to them.
		itemCombo.removeAllItems();
		for (int i = 0; i < SDataStore.auditLog.size(); i++)
		{
			String s1 = (String) SDataStore.auditLog.elementAt(i);
			// Every auditLog entry must be at least two characters long, or substring throws; for
			// example "BoltAB" gives cat "AB" and name "Bolt", and it matches a category of "ab"
			// because the comparison ignores case.
			cat = s1.substring(s1.length() - 2);
			name = s1.substring(0, s1.length() - 2);
			if (cat.equalsIgnoreCase(category))
				itemCombo.addItem(name);
		}
		name = null;
		cat = null;
	}

	public void actionPerformed(ActionEvent a)
	{
		if (a.getSource() == submitButton)
		{
			String ca = (String) codeCombo.getSelectedItem();
			String se = (String) itemCombo.getSelectedItem();
			String act = (String) actionCombo.getSelectedItem();
			String f1 = "";
			String f2 = "";
			String quantity = quantityField.getText();
			String s = "";
			// An empty code, item or quantity makes the method return without any message or
			// server call.
			if (ca == null || ca.equalsIgnoreCase(""))
			{
				return;
			}
			if (se == null || se.equalsIgnoreCase(""))
			{
				return;
			}
			if (quantity == null || quantity.equalsIgnoreCase(""))
			{
				return;
			}
			// The two directions send the same pair of values in swapped order as f1 and f2; if
			// act matches neither option, both stay empty strings.
			if (act.startsWith(StringDecoder.decode(138969)))
			{
				f1 = StringDecoder.decode(138982);
				f2 = StringDecoder.decode(138988);
			}
			else if (act.startsWith(StringDecoder.decode(138994)))
			{
				f1 = StringDecoder.decode(138988);
				f2 = StringDecoder.decode(138982);
			}
			s = SDataStore.queryServerFields(ca, se, quantity, f1, f2);
			// A reply equal to this value ends the handler quietly, and any other reply text is
			// shown to the user as an error dialog.
			if (s.equals(StringDecoder.decode(4839)))
			{
				return;
			}
			JOptionPane.showMessageDialog(SDataStore.parentFrame.verbose, s, "", JOptionPane.ERROR_MESSAGE);
			ca = null;
			act = null;
			f1 = null;
			f2 = null;
			quantity = null;
			s = null;
			se = null;
			ca = null;
		}
	}

	public void focusGained(FocusEvent fe)
	{
		// The cast holds because this listener is registered only on the two combo editors and on
		// quantityField.
		JTextField tf = (JTextField) fe.getComponent();
		if (tf.isEditable())
			tf.selectAll();

	}

	public void focusLost(FocusEvent fe)
	{
	}

	public void keyPressed(KeyEvent k)
	{
		// Escape pressed in either editor, the quantity field, the direction combo or the submit
		// button closes the window.
		if (k.getKeyCode() == KeyEvent.VK_ESCAPE)
			this.dispose();
	}

	public void keyReleased(KeyEvent k)
	{
	}

	public void keyTyped(KeyEvent k)
	{
	}
}
