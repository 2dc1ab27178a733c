/*
 * Builds a modal dialog that edits the parameters and color of the study selected in a TAPanel.
 * The constructor calls buildUi, which asks the panel for each parameter's type, prompt and value.
 * It creates one input per parameter, keeps them in parameter order, adds a color chooser and
 * OK/Cancel buttons, then shows the dialog. OK, or Enter in any input, writes every input back by
 * index, sets the color and refreshes the panel. Cancel, Escape or closing the window disposes
 * without writing. Date/time values are stored as fixed-width digit numbers: splitNumber turns
 * them into two fields, and readSplitValue joins the fields back.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import core.SDataStore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class StudyProperties extends JDialog implements ActionListener, KeyListener
{
	private TAPanel taPanel = null;
	/**
	 * Holds exactly one input per study parameter, in parameter order, because each branch in
	 * buildUi assigns jc before it is added. actionPerformed relies on position i here being
	 * parameter i.
	 */
	private Vector components = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JComboBox colorBox = null;
	
	StudyProperties(TAPanel taPanel)
	{
		// Modal and owned by the shared parent frame, so show() at the end of buildUi blocks the
		// caller until the dialog is disposed.
		super(SDataStore.parentFrame, true);
		
		this.taPanel = taPanel;	
		
		components = new Vector();
		
		buildUi();
	}
	
	private void buildUi()
	{
		JComponent jc = null;
		int width = 275;
		String text = "";
		
		ButtonGroup radioGroup = new ButtonGroup();
		
		NumberFormat nf = NumberFormat.getInstance();
		nf.setMaximumFractionDigits(2);
		
		this.setTitle(taPanel.getSelectedStudyName());
		
		this.addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent we)
			{
				dispose();				
			}
		});
			
		//	build the layout manager
		Container	contentPane = this.getContentPane();
		
		contentPane.setLayout(new BorderLayout());
		
		int paramCount = this.taPanel.getNumberOfPropertiesForSelectedStudy();
		// The no-argument GridLayout starts with one row. Each parameter adds its rows on top, and
		// the final row count sets the dialog height.
		GridLayout gridLayout = new GridLayout();
		JPanel panel = new JPanel(gridLayout);
		
		for (int i = 0; i < paramCount; i++)
		{
			// Type 3 becomes a checkbox, checked when the trimmed value matches the decoded string
			// ignoring case. All checkboxes share one ButtonGroup, so Swing lets only one of them
			// be selected at a time.
			if (this.taPanel.getValueTypeForSelectedStudy(i) == 3)
			{
				gridLayout.setRows(gridLayout.getRows() + 1);
				jc = new JCheckBox(taPanel.getPromptForSelectedStudy(i), taPanel.getValueForSelectedStudy(i).trim().equalsIgnoreCase(StringDecoder.decode(4444)));
				radioGroup.add((JCheckBox)jc);
				panel.add(jc);
			}
			else
			if (this.taPanel.getValueTypeForSelectedStudy(i) == 2)
			{	
				// Type 2 is a date/time. It takes two rows, a label and the two-field panel from
				// splitNumber, and that panel itself is stored as the component.
				gridLayout.setRows(gridLayout.getRows() + 2);
				panel.add(new JLabel(taPanel.getPromptForSelectedStudy(i) + StringDecoder.decode(-29439)));
				jc = splitNumber(taPanel.getValueForSelectedStudy(i));
				panel.add(jc);
			}
			else
			if (this.taPanel.getValueTypeForSelectedStudy(i) == 41599)
			{
				// Two rows are added, one for the label and one for the field.
				gridLayout.setRows(gridLayout.getRows() + 2);
				panel.add(new JLabel(taPanel.getPromptForSelectedStudy(i)));
				text = taPanel.getValueForSelectedStudy(i);
				jc = new JTextField(text);
				panel.add(jc);
			}
			else
			{
				gridLayout.setRows(gridLayout.getRows() + 2);
				panel.add(new JLabel(taPanel.getPromptForSelectedStudy(i)));
				text = taPanel.getValueForSelectedStudy(i);
				try
				{
					// Formats with the default locale and at most two fraction digits, e.g. a
					// stored 3.14159 is shown as 3.14.
					jc = new JTextField(nf.format(Double.valueOf(text).doubleValue()));
				}
				catch(java.lang.NumberFormatException nfe)
				{
					// An unparseable number is shown as the stored text.
					jc = new JTextField(text);
				}
				panel.add(jc);
			}
			
			if (jc != null)
			{
				// Each input gets this dialog as key listener so Enter and Escape work from any
				// field.
				jc.addKeyListener(this);
				components.addElement(jc);
			}
		}
		
		// With no parameters, the method returns before the color box, buttons and show(), so no
		// dialog appears.
		if (components.size() == 0)	return;
		
		// Two more rows for the color label and combo box.
		gridLayout.setRows(gridLayout.getRows() + 2);
		
		//	populate the color box
		colorBox = new JComboBox();
		
		this.populateColors(colorBox);
		
		//	set current color
		colorBox.setSelectedItem(colorToName(this.taPanel.getSelectedStudyColor()));
		
		panel.add(new JLabel(StringDecoder.decode(-29412)));
		panel.add(colorBox);
		
		//	create the buttons
		GridLayout buttonLayout = new GridLayout(1,2);
		buttonLayout.setHgap(20);
		JPanel buttonPanel = new JPanel(buttonLayout);
		
		okButton = new JButton(StringDecoder.decode(22803));
		okButton.addActionListener(this);
		cancelButton = new JButton(StringDecoder.decode(12246));
		cancelButton.addActionListener(this);
		
		//	Add to the button panel
		buttonPanel.add(new JPanel());
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);
		buttonPanel.add(new JPanel());
		
		//	add to the content panel
		contentPane.add(panel, StringDecoder.decode(9523));
		contentPane.add(buttonPanel, StringDecoder.decode(5028));
		
		// 25 pixels per grid row. E.g. two plain numeric parameters give 1 + 2×2 + 2 = 7 rows, so
		// 175 pixels.
		int height = 25 * gridLayout.getRows();
		
		// Centers a 350-pixel-wide dialog on the screen.
		setBounds((getToolkit().getScreenSize().width - 350) / 2, (getToolkit().getScreenSize().height - height) / 2, 350, height);
		
		show();
	}
	
	/**
	 * Matches by packed RGB value against thirteen standard colors. The names come from the same
	 * codes populateColors uses, so the result selects an existing combo entry. Any other color
	 * falls back to the name returned for white.
	 */
	public String colorToName(Color c)
	{
		if (c.getRGB() == Color.black.getRGB())			return StringDecoder.decode(-29605);
		if (c.getRGB() == Color.white.getRGB())			return StringDecoder.decode(-29599);
		if (c.getRGB() == Color.lightGray.getRGB())		return StringDecoder.decode(-29593);
		if (c.getRGB() == Color.gray.getRGB()) 			return StringDecoder.decode(-29583);
		if (c.getRGB() == Color.darkGray.getRGB())		return StringDecoder.decode(-29578);
		if (c.getRGB() == Color.red.getRGB())			return StringDecoder.decode(-29569);
		if (c.getRGB() == Color.pink.getRGB())			return StringDecoder.decode(-29565);
		if (c.getRGB() == Color.orange.getRGB())		return StringDecoder.decode(-29560);
		if (c.getRGB() == Color.yellow.getRGB())		return StringDecoder.decode(-29553);
		if (c.getRGB() == Color.green.getRGB())			return StringDecoder.decode(-29546);
		if (c.getRGB() == Color.magenta.getRGB())		return StringDecoder.decode(-29540);
		if (c.getRGB() == Color.cyan.getRGB())			return StringDecoder.decode(-29532);
		if (c.getRGB() == Color.blue.getRGB())			return StringDecoder.decode(-29527);
		
		return StringDecoder.decode(-29599);
	}
		
	@Override
	public void keyTyped(KeyEvent ke)
	{
	}
	
	@Override
	public void keyPressed(KeyEvent ke)
	{
		// Enter builds an event whose source is okButton, so actionPerformed takes the saving
		// path. Escape closes without saving.
		if(ke.getKeyCode() == KeyEvent.VK_ENTER)
			actionPerformed(new ActionEvent(okButton, 401, StringDecoder.decode(22803)));
		else
		if(ke.getKeyCode() == KeyEvent.VK_ESCAPE)
			dispose();
	}
		
	/**
	 * Checks the thirteen decoded names ignoring case. Otherwise the name is parsed as a
	 * hexadecimal RGB value, e.g. "FF0000" gives pure red. A name that does not parse falls back
	 * to black.
	 */
	public Color nameToColor(String name)
	{
		if (name.equalsIgnoreCase(StringDecoder.decode(-29522)))			return Color.black;
		if (name.equalsIgnoreCase(StringDecoder.decode(-29516)))			return Color.white;
		if (name.equalsIgnoreCase(StringDecoder.decode(-29510)))	return Color.lightGray;
		if (name.equalsIgnoreCase(StringDecoder.decode(-29500)))			return Color.gray;
		if (name.equalsIgnoreCase(StringDecoder.decode(-29495)))		return Color.darkGray;
		if (name.equalsIgnoreCase(StringDecoder.decode(-29486))  )			return Color.red;
		if (name.equalsIgnoreCase(StringDecoder.decode(-29482)) )		return Color.pink;
		if (name.equalsIgnoreCase(StringDecoder.decode(-29477)))		return Color.orange;
		if (name.equalsIgnoreCase(StringDecoder.decode(-29470)))		return Color.yellow;
		if (name.equalsIgnoreCase(StringDecoder.decode(-29463)))			return Color.green;
		if (name.equalsIgnoreCase(StringDecoder.decode(-29457)) )		return Color.magenta;
		if (name.equalsIgnoreCase(StringDecoder.decode(-29449)))		return Color.cyan;
		if (name.equalsIgnoreCase(StringDecoder.decode(-29444)))			return Color.blue;
		
		try
		{
			return new Color(Integer.parseInt(name, 16));
		}
		catch(java.lang.NumberFormatException nfe)
		{
		}		

		return Color.black;
	}
	
	private void populateColors(JComboBox colorBox)
	{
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
	
	@Override
	public void actionPerformed(ActionEvent ae)
	{
		// Any source other than okButton, such as Cancel, skips the write-back and only disposes.
		if (ae.getSource() == okButton)
		{
			for (int i = 0; i < components.size(); i++)
			{
				Component component = (Component)components.elementAt(i);
				// The component type tells how to read the value: a checkbox writes its state as
				// text, a text field writes its raw text, and a panel is a date/time pair read by
				// readSplitValue.
				if (component instanceof JCheckBox)
					taPanel.setValueForSelectedStudy(i, String.valueOf(((JCheckBox)component).isSelected()));
				else
				if (component instanceof JTextField)
					taPanel.setValueForSelectedStudy(i, ((JTextField)component).getText());
				else
				if (component instanceof JPanel)
					taPanel.setValueForSelectedStudy(i, readSplitValue((JPanel)component));
				
				// The color comes from the combo selection and is passed for the first two
				// arguments; the third keeps the study's current handle color.
				taPanel.setSelectedStudyColor(this.nameToColor((String)colorBox.getSelectedItem()), nameToColor((String)colorBox.getSelectedItem()), taPanel.getSelectedStudyHandleColor());
			}
			
			taPanel.refresh();
		}
		
		dispose();
	}
	
	@Override
	public void keyReleased(KeyEvent ke)
	{
	}
	
	/*
	 * Pads the value on the left until it is at least two characters long
	 */
	private String padTwo(String number)
	{
		// A value already two or more characters long is returned unchanged.
		while (number.length() < 2)
			number = StringDecoder.decode(30) + number;
		
		return number;
	}
	
	/**
	 * Component 0 of the panel is the date field, in day, month, year order, split on one
	 * separator. Component 1 is the time field, split twice on another. Each field must contain
	 * its separators, or indexOf returns -1 and substring throws. The pieces are joined year
	 * first, in the same digit layout splitNumber reads.
	 */
	private String readSplitValue(JPanel panel)
	{
		int idx = -1;
		String day = "";
		String temp = "";
		String year = "";
		String month = "";
		String hours = "";
		String minutes = "";
		String seconds = "";
		String parameter = ((JTextField)panel.getComponent(0)).getText();
		//	get day
		idx = parameter.indexOf(StringDecoder.decode(5579));
		day = parameter.substring(0, idx);
		day = padTwo(day);
		temp = parameter.substring(idx + 1);
		
		//	get month and year
		idx = temp.indexOf(StringDecoder.decode(5579));
		month = temp.substring(0, idx);
		month = padTwo(month);
		year = temp.substring(idx + 1);
		
		parameter = ((JTextField)panel.getComponent(1)).getText();
		
		//	get time
		idx = parameter.indexOf(StringDecoder.decode(26009));
		hours = parameter.substring(0, idx);
		hours = padTwo(hours);
			
		temp = parameter.substring(idx + 1);
		idx = temp.indexOf(StringDecoder.decode(26009));
		minutes = temp.substring(0, idx);
		minutes = padTwo(minutes);
		
		seconds = padTwo(temp.substring(idx + 1));
	
		
		return year + month + day + hours + minutes + seconds + StringDecoder.decode(2349);
	}
	
	private JPanel splitNumber(String value)
	{
		int year = 0;
		int month = 0;
		int day = 0;
		int hours = 0;
		int minutes = 0;
		int seconds = 0;
		double tempValue = 0.0;
		JTextField jtf1 = null;
		JTextField jtf2 = null;
		JPanel panel = null;
		
		// The value must parse as a double; Double.valueOf throws on anything else and the
		// exception is not caught here.
		tempValue = Double.valueOf(value).doubleValue();
		
		//	get years
		year = Double.valueOf(String.valueOf(tempValue / 10000000000L)).intValue();
		
		// Strips the year digits by subtracting year × 1E10. Each later step peels the next two
		// digits the same way. E.g. 12345678901234 gives year 1234, month 56, day 78, hours 90,
		// minutes 12 and seconds 34.
		tempValue = tempValue - (Double.valueOf(String.valueOf(tempValue / 10000000000L)).intValue() * 1E10);
		//	get months
		month = Double.valueOf(String.valueOf(tempValue / 100000000L)).intValue();
		
		tempValue = tempValue - (Double.valueOf(String.valueOf(tempValue / 100000000L)).intValue() * 100000000);
		//	get day
		day = Double.valueOf(String.valueOf(tempValue / 1000000)).intValue();
		
		tempValue = tempValue - (Double.valueOf(String.valueOf(tempValue / 1000000)).intValue() * 1000000);
		//	get hours
		hours = Double.valueOf(String.valueOf(tempValue / 10000)).intValue();
		
		tempValue = tempValue - (Double.valueOf(String.valueOf(tempValue / 10000)).intValue() * 10000);
		//	get minutes
		minutes = Double.valueOf(String.valueOf(tempValue / 100)).intValue();
		
		//	get seconds
		tempValue = tempValue - (Double.valueOf(String.valueOf(tempValue / 100)).intValue() * 100);
		seconds = Double.valueOf(String.valueOf(tempValue / 1)).intValue();
		
		String sYear = String.valueOf(year);
		String sMonth = padTwo(String.valueOf(month));
		String sDay = padTwo(String.valueOf(day));
		String sHours = padTwo(String.valueOf(hours));
		String sMinutes = padTwo(String.valueOf(minutes));
		String sSeconds = padTwo(String.valueOf(seconds));

		// The date field goes first and the time field second, because readSplitValue reads
		// components 0 and 1 in that order.
		panel = new JPanel(new GridLayout(1, 2));
		
			jtf1 = new JTextField(sDay + StringDecoder.decode(5579) + sMonth + StringDecoder.decode(5579) + sYear);
			
			panel.add(jtf1);
			jtf1.addKeyListener(this);
			
			jtf2 = new JTextField(sHours  + StringDecoder.decode(26009) + sMinutes + StringDecoder.decode(26009) + sSeconds);
			panel.add(jtf2);
			jtf2.addKeyListener(this);
		
		return panel;
	}
	
}
