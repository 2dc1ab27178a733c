/*
 * Shows a Swing internal frame for changing several outstanding orders of one commodity in a
 * single request. The constructor splits the incoming order list into lines and tokenizes each
 * line into a ten-column table whose rows all start checked. The user enters a value, typed or
 * stepped with the arrow keys, or chooses the preset option. Submitting copies the limit and side
 * of each checked row into parallel lists, runs a chain of field checks that share the valid flag,
 * then sends one command with a line per checked row and closes the frame when the reply matches
 * the success code.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

@SuppressWarnings("serial")
public class ModifyMultipleOrder extends PibInternalFrame implements ActionListener, FocusListener, KeyListener
{

	JLabel valueLabel;
	JLabel captionLabel;
	private JRadioButton presetRadio;  // fills the value field with a fixed text
	private JRadioButton manualRadio;  // lets the user type a value
	JTextField valueField;
	private JTable orderTable;
	private Container contentPane;
	ButtonGroup modeGroup = new ButtonGroup();
	private JButton submitButton;
	private JButton closeButton;
	private JPanel inputPanel;
	private JPanel tablePanel;
	/**
	 * Stays true only when the constructor returned early for an empty order list; once a table is
	 * built it is set to false.
	 */
	protected boolean ready = true;
	private String commodityKey;
	private String orderPrefix;
	private DecimalFormat priceFormat;
	private DecimalFormat quantityFormat;
	private Font labelFont;
	private JLabel commodityLabel;
	/**
	 * Scratch value used only inside checkNotEmpty and set back to null before that method
	 * returns.
	 */
	private String lastValue;
	private JScrollPane tableScroll;
	private int rowCount = 0;
	/**
	 * Shared result flag for the check methods: each one sets it to false on failure,
	 * validateInput returns early when it is false, and submitOrders sets it back to true so the
	 * next attempt starts clean.
	 */
	private boolean valid = true;
	private DefaultTableModel tableModel;
	private String lastMessage = "";
	private StringTokenizer tokenizer;
	/**
	 * One element per order line of the incoming list, in the same order as the table rows built
	 * from it.
	 */
	private Vector orderLines;
	private ArrayList pendingRows;
	packetOutstandingOrder packet;
	private String currentText;
	private String allowedChars;
	/**
	 * Side of the last row parsed by buildTableData; validateInput reads it only when no checked
	 * row has the side tested in its second limit check.
	 */
	private String side;
	/**
	 * Limit values (table column 9) of the checked rows, refilled on every submit; the element at
	 * each index belongs with the element at the same index of limitSides.
	 */
	ArrayList<Object> limitValues = null;
	/**
	 * Sides (table column 2) of the checked rows, kept index-aligned with limitValues so the limit
	 * checks can filter the limits by side.
	 */
	private ArrayList<String> limitSides = new ArrayList<String>();

	// constructor
	public ModifyMultipleOrder(String thisCommodityKey, String thisModList,
	        String orderPrefix)
	{
		super(StringDecoder.decode(183163), true, true, true, true, -1);

		packet = new packetOutstandingOrder();

		// save the initial arguments
		setCommodityKey(thisCommodityKey);
		setOrderPrefix(orderPrefix);

		// initialise the components
		this.presetRadio = new JRadioButton(StringDecoder.decode(12321));
		this.manualRadio = new JRadioButton(StringDecoder.decode(135518));
		this.manualRadio.setSelected(true);
		this.valueLabel = new JLabel(StringDecoder.decode(32765));
		this.valueField = new JTextField(10);

		// With an empty order list no table, panels or listeners are created; the frame keeps only
		// the radio buttons, label and field made above, and ready stays true.
		if (thisModList.length() == 0)
		{
			return; // nothing to show - abort
		}
		ready = false;

		// define the formats for numeric values
		priceFormat = SDataStore.amountFormat;
		quantityFormat = new DecimalFormat(StringDecoder.decode(12266));

		labelFont = new Font(StringDecoder.decode(2199), Font.BOLD, 11);
		// define the label commodity
		commodityLabel = new JLabel(StringDecoder.decode(183197) + thisCommodityKey);
		commodityLabel.setFont(labelFont);

		// get the frame's content pane and set up the panels
		contentPane = getContentPane();
		contentPane.addKeyListener(this);
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(4);
		flowLayout.setVgap(12);
		inputPanel = new JPanel(flowLayout);
		tablePanel = new JPanel(flowLayout);

		// initialise and define the buttons
		submitButton = new JButton(StringDecoder.decode(-9542));
		closeButton = new JButton(StringDecoder.decode(12246));

		// add the components to the frame
		modeGroup.add(manualRadio);
		modeGroup.add(presetRadio);
		inputPanel.add(manualRadio);
		inputPanel.add(presetRadio);
		captionLabel = new JLabel(StringDecoder.decode(183217));
		inputPanel.add(captionLabel);
		inputPanel.add(valueLabel);
		inputPanel.add(valueField);
		inputPanel.add(submitButton);
		inputPanel.add(closeButton);
		tablePanel.add(commodityLabel);
		contentPane.add(inputPanel, StringDecoder.decode(5028));
		contentPane.add(tablePanel, StringDecoder.decode(9517));

		// attach the listeners
		valueField.addKeyListener(this);
		submitButton.addKeyListener(this);
		closeButton.addKeyListener(this);
		presetRadio.addKeyListener(this);
		manualRadio.addKeyListener(this);
		// Action events fired by the field itself match none of the branches in actionPerformed;
		// Enter in the field submits through keyPressed instead.
		valueField.addActionListener(this);
		valueField.addFocusListener(this);
		submitButton.addActionListener(this);
		closeButton.addActionListener(this);
		presetRadio.addActionListener(this);
		manualRadio.addActionListener(this);

		pendingRows = new ArrayList<Object>();
		// load the data if any
		try
		{
			// split into token, one token per line
			tokenizer = new StringTokenizer(thisModList, StringDecoder.decode(4402));
			// parse modList into the vector rows
			ArrayList<Object> tokens = new ArrayList<Object>();
			// Each token becomes one order line, because the list is split on the same delimiter
			// that submitOrders appends after each outgoing line.
			while (tokenizer.hasMoreTokens())
			{
				tokens.add(tokenizer.nextToken());
			}

			// The Vector is built directly from the token array, so its capacity equals its
			// element count, which countLines and buildTableData rely on to size and walk the
			// rows.
			orderLines = new Vector<Object>(Arrays.asList(tokens.toArray()));

			// build the table
			loadRows();
		}
		catch (Exception exception)
		{
			// A malformed line, for example one with too few tokens, ends up here, so the frame
			// opens without a table and the error is only logged.
			exception.printStackTrace();
			SDataStore.logger.logError(StringDecoder.decode(4404), exception);
		}

		// get the size of the screen
		Dimension smallPane = Toolkit.getDefaultToolkit().getScreenSize();
		int availableHeight = smallPane.height;

		// set the size of the frame
		this.setSize(smallPane.width / 2, availableHeight / 3);

		setLocation(150, 150);

		// set the value field to be the focus
		SwingUtilities.invokeLater(new Runnable()
		{
			public void run()
			{
				// Deferred to the event queue so the focus request runs after the frame has been
				// laid out and shown rather than during construction.
				valueField.requestFocus(true);
			}
		});
	}

	// respond to button actions
	public void actionPerformed(ActionEvent event)
	{
		// respond to submit event
		if (event.getSource() == submitButton)
		{
			// Failures while sending are logged, not shown, and the frame stays open.
			try
			{
				// send order messages
				submitOrders();
			}
			catch (Exception exception)
			{
				SDataStore.logger.logError(StringDecoder.decode(4404), exception);
			}
		}

		// destroy this frame if close button pressed
		if (event.getSource() == closeButton)
		{
			try
			{
				dispose();
			}
			catch (Exception exception)
			{
				SDataStore.logger.logError(StringDecoder.decode(4404), exception);
			}
		}

		// if the preset radio button is selected
		if (event.getSource() == presetRadio && presetRadio.isSelected())
		{
			// The preset option puts a fixed text into the field and locks it; validateInput
			// compares the trimmed field text with its own fixed string and skips all numeric
			// checks when they match.
			valueField.setText(StringDecoder.decode(12791));
			valueField.setEditable(false);
		}
		// if the manual radio button is selected
		else if (event.getSource() == manualRadio && manualRadio.isSelected())
		{
			// Switching back to manual entry clears the field, unlocks it and puts the caret there
			// so the user can type at once.
			valueField.setEditable(true);
			valueField.setText("");
			valueField.setFocusable(true);
			valueField.requestFocus(true);
			valueField.selectAll();

		}
	}

	/**
	 * Handle key presses
	 * 
	 * @param keyEvent the key event
	 */
	public void keyPressed(KeyEvent keyEvent)
	{
		// determine which key is pressed
		int eventKeyCode = keyEvent.getKeyCode();

		// submit the orders on the Enter key
		if (eventKeyCode == KeyEvent.VK_ENTER)
		{
			// Enter submits from any component that has this listener: the field, the buttons, the
			// radio buttons, the content pane and the table.
			try
			{
				submitOrders();
			}
			catch (Exception exception)
			{
				SDataStore.logger.logError(StringDecoder.decode(4404), exception);
			}
		}
		// Escape is tested only in the else branch of this check, so pressing Escape while the
		// value field has focus does not close the frame.
		if (keyEvent.getComponent() == valueField)
		{

			// The step size for the arrow keys is one hundredth of the commodity's current value.
			// If no value is stored, parsing it fails, the error is logged and the step stays 0.
			String lastPrice = currentValue();
			double commodityIncrement = 0.00;
			try
			{
				if (Double.parseDouble(lastPrice) > 0)
					commodityIncrement = Double.parseDouble(lastPrice) / 100;
			}
			catch (Exception e)
			{
				SDataStore.logger.logError(StringDecoder.decode(4404), e);
			}

			// Down steps the value one increment lower and snaps it to the increment grid. An
			// empty field is set to the increment itself, and values not above the increment are
			// left unchanged.
			if (eventKeyCode == KeyEvent.VK_DOWN)
			{
				if (valueField.getText().equalsIgnoreCase(""))
				{
					valueField.setText(String.valueOf(commodityIncrement));
				}
				else
				{
					if (parseFieldValue(valueField.getText()) > commodityIncrement)
					{
						try
						{
							double subtract = Double
							        .parseDouble(valueField.getText())
							        - commodityIncrement;
							// Both operands are in hundredths; if the increment truncates to 0
							// hundredths, the modulo throws ArithmeticException and the empty
							// catch leaves the field as it was.
							int int1 = (int) Math.round(subtract * 100);
							int int2 = (int) (commodityIncrement * 100);
							if ((int1 % int2) != 0)
							{
								// round up to the next multiple of the increment
								int a = (int) Math.round(subtract * 100);
								int b = (int) (commodityIncrement * 100);
								int c;
								c = a % b;
								// Example: current value 50 gives an increment of 0.5; the field
								// holds 10.2, so subtract is 9.7, a is 970, b is 50, c is 20, and
								// the field becomes 10.0, the next grid point above 9.7.
								double value = (subtract * 100 + (b - c)) / 100.0;
								DecimalFormat df = priceFormat;
								valueField.setText(df.format(value));
							}
							else
							{
								DecimalFormat df = priceFormat;
								valueField.setText(df.format(subtract));
							}
						}
						catch (Exception e)
						{
						}
					}
				}
			}
			else if (eventKeyCode == KeyEvent.VK_UP)
			{
				// Up sets an empty field, or one equal to the string checked here, to the
				// increment itself. Any other value is raised to the next multiple of the
				// increment, or by a full increment when it already sits on the grid.
				if (valueField.getText().equalsIgnoreCase("") || valueField.getText().equals(StringDecoder.decode(2349)))
				{
					valueField.setText(String.valueOf(commodityIncrement));
				}
				else
				{
					if (valueField.getText().equalsIgnoreCase(""))
					{
					}
					else
					{
						try
						{
							// check whether the result is a multiple of the increment
							double add = Double.parseDouble(valueField.getText())
							        + commodityIncrement;
							int int1 = (int) Math.round(add * 100);
							int int2 = (int) (commodityIncrement * 100);
							if ((int1 % int2) != 0)
							{
								double tempCommodityValue = Double
								        .parseDouble(valueField.getText());

								// A value below one increment is replaced by the increment rather
								// than snapped.
								if (tempCommodityValue < commodityIncrement)
									valueField.setText(String
									        .valueOf(commodityIncrement));
								else
								{
									int a = (int) Math
									        .round(tempCommodityValue * 100);
									int b = (int) (commodityIncrement * 100);
									int c;
									c = a % b;
									// Example: increment 0.5 and field 10.2 give a = 1020, c = 20,
									// and the field becomes 10.5. For field 10.5 the sum 11.0 is
									// already a multiple, so the else branch shows 11.0.
									double value = (tempCommodityValue * 100 + (b - c)) / 100.0;
									DecimalFormat df = priceFormat;
									valueField.setText(df.format(value));
								}
							}
							else
							{
								DecimalFormat df = priceFormat;
								valueField.setText(df.format(add));
							}
						}
						catch (Exception e)
						{

						}
					}
				}
			}

		}
		else if (eventKeyCode == KeyEvent.VK_ESCAPE)
		{
			// Closes the frame when Escape is pressed on any listened component other than the
			// value field.
			dispose();
		}
	}

	/**
	 * Returns the stored current value for this frame's commodity key, or null when none is
	 * stored; it is used both as the arrow-key step base and as the multiple for checkMultiple.
	 */
	private String currentValue()
	{
		String key = commodityKey;
		return (String) SDataStore.commodityValues.get(key);
	}

	/**
	 * Non-numeric text counts as 0, so in the down-arrow branch such text is never above the
	 * increment and the field is left alone.
	 */
	private double parseFieldValue(String text)
	{
		try
		{
			return Double.parseDouble(text);
		}
		catch (NumberFormatException e)
		{
			return 0;
		}
	}

	/**
	 * Case-insensitive search of the checked rows' sides; with no rows checked it returns false.
	 */
	private boolean hasLimitSide(String rowSide)
	{
		for (String s : limitSides)
		{
			if (s.equalsIgnoreCase(rowSide))
				return true;
		}
		return false;
	}

	/**
	 * Handles key typed events
	 * 
	 * @param keyEvent the key event
	 */
	public void keyTyped(KeyEvent keyEvent)
	{
		// Only digits and the period reach the field. Once the text contains the string checked
		// below, every further non-digit is consumed as well, so the field cannot get a second
		// one.
		if (keyEvent.getComponent() == valueField)
		{
			if (!Character.isDigit(keyEvent.getKeyChar()) && keyEvent.getKeyChar() != '.')
			{
				keyEvent.consume();
			}

			if (valueField.getText().toString().contains(StringDecoder.decode(2349)))
			{
				if (keyEvent.getComponent() == valueField)
				{
					if (!Character.isDigit(keyEvent.getKeyChar()))
					{
						keyEvent.consume();
					}
				}
			}
		}
	}

	/**
	 * The row count must be known before buildTableData, which sizes its data array with it.
	 */
	private void loadRows()
	{
		// calculate the number of lines
		rowCount = countLines();

		// create the table from the line
		buildTableData(rowCount);

	}

	/**
	 * Runs on the submit button and on Enter. It needs a built table and a non-null limitValues,
	 * both of which are created only when the constructor received a non-empty list.
	 */
	private void submitOrders()
	{

		// The parallel limit lists are rebuilt from scratch so rows unchecked since the last
		// attempt no longer take part in the limit checks.
		limitValues.clear();
		limitSides.clear();
		for (int a = 0; a < orderTable.getRowCount(); a++)
		{
			if (((Boolean) ((orderTable.getValueAt(a, 0))) == true))
			{
				limitValues.add(orderTable.getValueAt(a, 9));
				limitSides.add(orderTable.getValueAt(a, 2).toString());
			}
		}

		// validate the input data
		boolean valid = validateInput();
		String returnMessage = "";
		String currentValue = "";
		String orderMessages = "";
		boolean selected = false;
		// check if still valid
		if (valid)
		{
			StringBuffer messageBuffer = new StringBuffer();
			String quantity = "";
			// When the field holds the fixed keyword tested here, a fixed replacement text is sent
			// instead of the field contents; otherwise the untrimmed field text is sent.
			if (valueField.getText().trim().equalsIgnoreCase(StringDecoder.decode(19503)))
			{
				quantity = StringDecoder.decode(5436);
			}
			else
			{
				quantity = valueField.getText();
			}
			for (int a = 0; a < orderTable.getRowCount(); a++)
			{
				if (((Boolean) ((orderTable.getValueAt(a, 0))) == true))
				{
					selected = true;
					// Each checked row adds one line of six fields, in this order: prefix,
					// quantity, commodity key, and table columns 1, 4 and 6, joined by the same
					// separator and ended by the line delimiter.
					messageBuffer.append(orderPrefix);
					messageBuffer.append(StringDecoder.decode(5816));
					messageBuffer.append(quantity);
					messageBuffer.append(StringDecoder.decode(5816));
					messageBuffer.append(commodityKey);
					messageBuffer.append(StringDecoder.decode(5816));
					messageBuffer.append(orderTable.getValueAt(a, 1).toString());
					messageBuffer.append(StringDecoder.decode(5816));
					messageBuffer.append(orderTable.getValueAt(a, 4).toString());
					messageBuffer.append(StringDecoder.decode(5816));
					messageBuffer.append(orderTable.getValueAt(a, 6).toString());
					messageBuffer.append(StringDecoder.decode(4402));
				}

			}

			// Validation runs before this point, so with every row unchecked the user sees a
			// validation message, if any, before this one.
			if (!selected)
			{
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(183256), StringDecoder.decode(5898),
				        JOptionPane.ERROR_MESSAGE);
				return;
			}
			else
			{
				// now send the message
				String messageString = StringDecoder.decode(183311) + messageBuffer;
				// All selected lines go out in a single command, so the server reply covers the
				// whole batch.
				returnMessage = conInteractive.sendCommand(messageString);

				// Only a reply equal to the success code shows the confirmation and disposes the
				// frame. A reply equal to the second code shows an error, and any other reply
				// shows nothing and leaves the frame open.
				if (returnMessage.equals(StringDecoder.decode(40)))
				{
					JOptionPane.showMessageDialog(this, StringDecoder.decode(183318), StringDecoder.decode(183354),
					        JOptionPane.INFORMATION_MESSAGE);

					// and close
					dispose();

				}

				else if (returnMessage.equals(StringDecoder.decode(30)))
				{

					JOptionPane.showMessageDialog(this, StringDecoder.decode(183379), StringDecoder.decode(183354), JOptionPane.ERROR_MESSAGE);
				}

				messageString = null;
				currentValue = null;
				returnMessage = null;
			}
		}
		// Resets the shared flag even when validation failed, so earlier failures do not block the
		// next submit.
		this.valid = true;
	}

	// validate the input data
	private boolean validateInput()
	{

		// Each check reports its own error dialog and clears the flag; the method stops at the
		// first failure, so the user sees one message per attempt.
		if (!(valueField.getText().trim().equalsIgnoreCase(StringDecoder.decode(19503))))
		{
			// validate the entered value
			checkNotEmpty(valueField, StringDecoder.decode(17659));
			if (!valid)
			{
				return valid;
			}

			checkAllowedChars(valueField, StringDecoder.decode(-31668),
			        StringDecoder.decode(17659));
			if (!valid)
			{
				return valid;
			}

			checkMinimum(valueField, 0, StringDecoder.decode(17659), StringDecoder.decode(-31668));
			if (!valid)
			{
				return valid;
			}

			checkDecimals(valueField, 2, StringDecoder.decode(17659));
			if (!valid)
			{
				return valid;
			}

			// a decimal point allows a longer text
			int length = 10;
			// Example: "12345.67" contains the separator, so up to 13 characters are accepted;
			// "1234567890" has none, so 10 is the limit.
			int index = valueField.getText().trim().indexOf(StringDecoder.decode(2349));

			if (index != -1)
			{
				length = 13;
			}
			else
				length = 10;

			checkMaxLength(valueField, length);
			if (!valid)
			{
				return valid;
			}

			// The entered value must be a whole multiple of the current commodity value divided by
			// a fixed factor; a missing current value makes this check fail through its exception
			// branch.
			checkMultiple(valueField, currentValue(), StringDecoder.decode(-22359));
			if (!valid)
			{
				return valid;
			}

			// compare the value against the limits of the selected rows
			if (hasLimitSide(StringDecoder.decode(98437)))
			{
				// At this point the text has passed the numeric checks, so parsing it is expected
				// to succeed.
				double fType = Double.parseDouble(valueField.getText().trim());
				double dLimitvalue = 0;

				lastMessage = "";

				for (int a = 0; a < limitValues.size(); a++)
				{
					if (!limitSides.get(a).equalsIgnoreCase(StringDecoder.decode(98437)))
						continue;
					String dLimit = limitValues.get(a).toString();
					// A limit equal to this keyword counts as 0, and a 0 limit is skipped, so such
					// rows never block the value.
					if ((dLimit.equalsIgnoreCase(StringDecoder.decode(5419))))
						dLimitvalue = 0;
					else
						dLimitvalue = Double.parseDouble(dLimit);

					// For rows of this side, any value below one of their nonzero limits is
					// rejected with a dialog and false is returned directly, without touching the
					// shared flag.
					if ((dLimitvalue != 0))
					{
						if (fType < dLimitvalue)
						{
							JOptionPane.showMessageDialog(this, StringDecoder.decode(183413), StringDecoder.decode(183354), JOptionPane.ERROR_MESSAGE);
							return false;
						}
					}
				}

				if (!valid)
				{
					return valid;
				}
			}

			if (hasLimitSide(StringDecoder.decode(98451)))
			{
				double fType = Double.parseDouble(valueField.getText().trim());
				double dLimitvalue = 0;

				for (int a = 0; a < limitValues.size(); a++)
				{
					if (!limitSides.get(a).equalsIgnoreCase(StringDecoder.decode(98451)))
						continue;
					String dLimit = limitValues.get(a).toString();
					if ((dLimit.equalsIgnoreCase(StringDecoder.decode(5419))))
						dLimitvalue = 0;
					else
						dLimitvalue = Double.parseDouble(dLimit);

					if (dLimitvalue != 0)
					{
						// For rows of this side, any value above one of their nonzero limits is
						// rejected.
						if (fType > dLimitvalue)
						{

							JOptionPane.showMessageDialog(this, StringDecoder.decode(183472), StringDecoder.decode(183354), JOptionPane.ERROR_MESSAGE);
							return false;
						}
					}
				}

				if (!valid)
				{
					return valid;
				}
			}
			else if (side.equalsIgnoreCase(StringDecoder.decode(98451)))
			{
				// Reached only when no checked row has this side but the last parsed row does;
				// non-numeric text throws here, and the exception propagates out of submitOrders
				// to its caller's catch, which logs it.
				checkNumber(valueField);
				if (!valid)
				{
					return valid;
				}
			}
		}

		// all checks passed
		return true;
	}

	/**
	 * Has no result and does not touch the valid flag; it only throws NumberFormatException for
	 * text that is not a number.
	 */
	private void checkNumber(JTextField field)
	{
		Double.parseDouble(field.getText());
	}

	/*
	 * Check that the text is not too long
	 */

	private void checkMaxLength(JTextField textField, int length)
	{
		// On failure the field keeps its text and takes the focus so the user can edit it in
		// place.
		if (textField.getText().length() > length)
		{
			valid = false;
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(183535),
			        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			textField.setText(textField.getText());
			textField.grabFocus();
		}

	}

	// extracts concatenated preInt and trailingTwoDecimalDigits
	private int parseQuantity(String qty)
	{
		// Builds an integer by joining the part before the separator with the digits after it, so
		// inputs with different decimal lengths compare on the same scale. With two fractional
		// digits they are used as they are; with one, a fixed tail is appended; otherwise the
		// fraction is replaced by a fixed suffix.
		String str = "";
		qty = qty.trim();
		String tailStr = StringDecoder.decode(30);
		String content;
		if (qty.contains(StringDecoder.decode(2349)))
		{
			String[] split = qty.split(StringDecoder.decode(17622));
			String preInt = split[0];
			String trailingTwoDecimalDigits = split[1];
			if (trailingTwoDecimalDigits.length() == 2)
			{
				content = preInt + trailingTwoDecimalDigits;
				str = content;
			}
			else if (trailingTwoDecimalDigits.length() == 1)
			{
				content = preInt + trailingTwoDecimalDigits + tailStr;
				str = content;
			}
			else
			{
				// This branch also covers fractions longer than two digits, whose digits are
				// dropped rather than rounded.
				content = preInt + StringDecoder.decode(-22274);
				str = content;
			}
		}
		else
		{
			content = qty + StringDecoder.decode(-22274);
			str = content;
		}
		// Text that is not numeric, or digits too large for an int, throw NumberFormatException
		// here, which checkMultiple catches.
		return Integer.parseInt(str);
	}

	/**
	 * Parse errors, a null multiple, a divisor that yields a non-terminating quotient, or a step
	 * that parses to 0 all throw, land in the catch and mark the input invalid.
	 */
	private void checkMultiple(JTextField textField, String quantityMultiple,
	        String fieldName)
	{
		try
		{
			int value = parseQuantity(textField.getText().trim());
			BigDecimal lpic = new BigDecimal(quantityMultiple);
			BigDecimal DivisorfactoredLPIC = lpic
			        .divide(new BigDecimal(StringDecoder.decode(-26772)));
			// Both operands go through parseQuantity, so the value and the step are on the same
			// scale before the remainder test.
			if ((value % parseQuantity(DivisorfactoredLPIC + "")) != 0)
			{
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22353)
				        + fieldName + StringDecoder.decode(-22339) + DivisorfactoredLPIC,
				        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				valid = false;
				textField.grabFocus();
			}
			allowedChars = null;
			currentText = null;
		}
		catch (Exception exception)
		{
			// Any failure while computing the step is reported as an invalid entry, the same as a
			// value that is not a multiple.
			valid = false;
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22306) + fieldName
			        + StringDecoder.decode(18414), StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
			if (fieldName.equalsIgnoreCase(StringDecoder.decode(32765)))
			{
				textField.setText(textField.getText());
			}
			textField.grabFocus();
		}
	}

	/*
	 * check that the field is not empty
	 */
	private void checkNotEmpty(JTextField textField, String fieldName)
	{
		// Blank or whitespace-only text fails; the field is set to the trimmed text, which is then
		// empty, and gets the focus.
		lastValue = textField.getText().trim();
		if (lastValue.equals(""))
		{
			valid = false;
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18757) + fieldName
			        + StringDecoder.decode(18542), StringDecoder.decode(5898),
			        JOptionPane.ERROR_MESSAGE);
			textField.setText(lastValue);
			textField.grabFocus();
		}
		lastValue = null;
	}

	/**
	 * check field just contains approved characters
	 */
	private void checkAllowedChars(JTextField textField, String type, String fieldName)
	{
		// Scans the trimmed text one character at a time against one of two allowed sets, chosen
		// by type. At the first character outside the set it shows the message for that type,
		// clears the flag and stops scanning.
		currentText = textField.getText().trim();
		if (type.equals(StringDecoder.decode(4890)))
		{
			allowedChars = StringDecoder.decode(18644);
		}
		else
		{
			allowedChars = StringDecoder.decode(18655);
		}
		for (int i = 0; i < currentText.length(); i++)
		{
			if (allowedChars.indexOf(String.valueOf(currentText.charAt(i))) < 0)
			{

				if (type.equals(StringDecoder.decode(4890)))
				{
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18667)
					        + fieldName + StringDecoder.decode(18542), StringDecoder.decode(5898),
					        JOptionPane.ERROR_MESSAGE);
				}
				else if (type.equals(StringDecoder.decode(-31668)))
				{
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18715)
					        + fieldName + StringDecoder.decode(18542), StringDecoder.decode(5898),
					        JOptionPane.ERROR_MESSAGE);
				}

				valid = false;
				// For the one field name tested here the text is left untouched. For all other
				// names it is set to its own value, which does not change it.
				if (!fieldName.equals(StringDecoder.decode(-22192)))
					textField.setText(textField.getText());

				textField.grabFocus();
				break;
			}
		}
		allowedChars = null;
		currentText = null;
	}

	/**
	 * The bound is exclusive: a value equal to the minimum fails, so with minimum 0 an entry of 0
	 * is rejected. Unparsable text falls into the catch and is reported as invalid.
	 */
	private void checkMinimum(JTextField textField, int minimum, String fieldName, String type)
	{
		try
		{
			int intAmount = 0;
			double doubleAmount = 0;
			// treat as integer
			if (type.equals(StringDecoder.decode(4890)))
			{
				intAmount = Integer.parseInt(textField.getText().trim());
				if (intAmount <= minimum)
				{
					valid = false;
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18571)
					        + minimum + StringDecoder.decode(18604) + fieldName + StringDecoder.decode(18542),
					        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
					textField.setText(textField.getText());
					textField.grabFocus();
				}
			}
			else
			{
				doubleAmount = Double.parseDouble(textField.getText().trim());
				// The int minimum is turned into a double so that decimal entries compare
				// correctly: 0.01 passes, 0 and 0.00 fail.
				if (doubleAmount <= Double.parseDouble(String.valueOf(minimum)))
				{
					valid = false;
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18571)
					        + minimum + StringDecoder.decode(18339) + fieldName + StringDecoder.decode(18542),
					        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
					textField.setText(textField.getText());
					textField.grabFocus();
				}

			}
		}
		catch (Exception exception)
		{
			valid = false;
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-22225) + fieldName
			        + StringDecoder.decode(18542), StringDecoder.decode(5898),
			        JOptionPane.ERROR_MESSAGE);
			textField.setText(textField.getText());
			textField.grabFocus();
		}

	}
	/*
	 * Validation method
	 */

	private void checkDecimals(JTextField textField, int decimalPlaces,
	        String fieldName)
	{
		// Text without the separator always passes. A trailing separator, or more fractional
		// digits than decimalPlaces, fails with the singular or plural message.
		int index = 0;
		String value = textField.getText().trim();
		index = value.indexOf(StringDecoder.decode(2349));
		if (index != -1)
		{

			// if point last character abort
			if (value.endsWith(StringDecoder.decode(2349)))
			{
				valid = false;
				if (decimalPlaces == 1)
				{
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18497)
					        + decimalPlaces + StringDecoder.decode(18522) + fieldName + StringDecoder.decode(18542),
					        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				}
				else
				{
					JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18497)
					        + decimalPlaces + StringDecoder.decode(18550) + fieldName + StringDecoder.decode(18542),
					        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
				}
				textField.setText(textField.getText());
				textField.grabFocus();
			}
			else
			{
				String tmpstr = value.substring(index + 1);
				// Example with decimalPlaces 2: "3.14" passes, "3.141" has three fractional digits
				// and fails.
				if (tmpstr.length() > decimalPlaces)
				{
					valid = false;
					if (decimalPlaces == 1)
					{
						JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18497)
						        + decimalPlaces + StringDecoder.decode(18522) + fieldName + StringDecoder.decode(18542),
						        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
					}
					else
					{
						JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(18497)
						        + decimalPlaces + StringDecoder.decode(18550) + fieldName + StringDecoder.decode(18542),
						        StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
					}
					textField.setText(textField.getText());
					textField.grabFocus();
				}
				tmpstr = null;
			}
		}
		value = null;
	}

	/**
	 * Relies on the Vector having been built from a collection, which makes its capacity equal to
	 * the number of lines.
	 */
	private int countLines()
	{
		// number of rows = capacity of the vector
		return orderLines.capacity();

	}

	/**
	 * Must run after orderTable exists; it selects row 0, so the table needs at least one row.
	 */
	private void configureTable()
	{

		// Align the column headings to the content
		applyHeaderRenderer();

		// The viewport asks for the full preferred table size, so the scroll pane shows every row
		// and column it can fit.
		orderTable.setPreferredScrollableViewportSize(orderTable
		        .getPreferredSize());

		// allow cell selection
		orderTable.setCellSelectionEnabled(true);

		// reset the cursor while the mouse moves over the table
		orderTable.addMouseMotionListener(new MouseMotionAdapter()
		{
			public void mouseMoved(MouseEvent e)
			{
				// get the coordinates of the mouse
				int mouseX = e.getX();
				int mouseY = e.getY();

				// get the column under the mouse
				orderTable.columnAtPoint(new Point(mouseX, mouseY));

				// sets the cursor to its default
				setCursor(Cursor.getDefaultCursor());
			}
		});

		// Listen for clicks on the table rows
		orderTable.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent e)
			{
				// get the coordinates of the mouse click
				int mouseX = e.getX();
				int mouseY = e.getY();

				// get column, row of the mouse click and row selected
				int column = orderTable.columnAtPoint(new Point(mouseX, mouseY));
				int row = orderTable.rowAtPoint(new Point(mouseX, mouseY));

				int r = orderTable.getSelectedRow();
				// if column is 0
				if (column == 0)
				{
					if ((Boolean) (orderTable.getValueAt(row, column)) == true)
					{
						Object oSource = orderTable.getValueAt(r, 5);
					}
				}
			}
		});

		orderTable.addKeyListener(this);

		// selects first row on loading of table
		orderTable.setColumnSelectionInterval(0, 0);
		// Starts with the first row highlighted, which prepareRenderer paints in green.
		orderTable.setRowSelectionInterval(0, 0);

	}
	
	/**
	 * Each line is split on its own delimiter into nine tokens. In order they fill columns 1
	 * through 8, with the eighth token going to column 9, while column 0 holds the check flag.
	 * Fewer than nine tokens throws NoSuchElementException, which the constructor's catch logs.
	 */
	private void buildTableData(int rowCount)
	{
		Object[][] data = new Object[rowCount][10];
		limitValues = new ArrayList<Object>();
		String keyword = "";
		double dLimit = 0;

		int rIndex = 0;
		// Loops over the capacity instead of the size, which match here because of how orderLines
		// was built.
		for (int i = 0; i < orderLines.capacity(); i++)
		{

			String line = (String) orderLines.elementAt(i);
			// The shared tokenizer field is reused for each line, then set to null after the loop.
			tokenizer = new StringTokenizer(line, StringDecoder.decode(4400));

			// checked
			data[rIndex][0] = Boolean.TRUE;

			data[rIndex][1] = tokenizer.nextToken();

			// side of the order
			data[rIndex][2] = tokenizer.nextToken();

			// accept change in price and reformat it
			String priceString = tokenizer.nextToken();
			double price;
			// A price equal to this keyword is kept as text; any other price must parse as a
			// number and is shown in the amount format.
			if (priceString.equalsIgnoreCase(StringDecoder.decode(5412)))
			{
				data[rIndex][3] = StringDecoder.decode(5412);
			}
			else
			{
				price = new Double(priceString).doubleValue();
				data[rIndex][3] = priceFormat.format(price);
			}

			data[rIndex][4] = tokenizer.nextToken();

			data[rIndex][5] = tokenizer.nextToken();

			data[rIndex][6] = tokenizer.nextToken();

			data[rIndex][7] = tokenizer.nextToken();

			// limit value, kept in the last column
			keyword = tokenizer.nextToken();
			// The limit is kept as text when it equals the keyword that the limit checks treat as
			// 0; otherwise it is reformatted, so the value checked later is the formatted text.
			if ((keyword.equalsIgnoreCase(StringDecoder.decode(5419))))
				data[rIndex][9] = keyword;
			else
				data[rIndex][9] = priceFormat.format(new Double(keyword)
				        .doubleValue());

			// The last token goes to column 8, after the limit has already been stored in column
			// 9.
			data[rIndex][8] = tokenizer.nextToken();
			// Overwritten on every line, so after the loop it holds the side of the last row.
			side = (String) data[rIndex][2];

			rIndex++;

		}

		// destroy the tokenizer
		tokenizer = null;
		createTable(data);
	}

	
	/**
	 * Builds the model, the table, its renderer and its sizing, then adds the table in a scroll
	 * pane to the content pane; configureTable runs here because it needs the new table.
	 */
	public void createTable(final Object[][] data)
	{
		// create the table
		Object[] columns =
		{ "", StringDecoder.decode(27109), StringDecoder.decode(27058), StringDecoder.decode(12399), StringDecoder.decode(183239),
		        StringDecoder.decode(20063), StringDecoder.decode(183247), StringDecoder.decode(20077), StringDecoder.decode(22132), StringDecoder.decode(-8911) };

		// create the table model
		tableModel = new DefaultTableModel(data, columns)
		{
			// Only the check column can be edited, so clicking a check box is the user's only way
			// to change the data.
			public boolean isCellEditable(int row, int column)
			{
				if (column == 0)
					return true;
				else
					return false;
			}
		};

		// The table's getColumnClass reports each column's class from the first data row, so
		// Boolean column 0 is shown and edited as a check box.
		orderTable = new JTable(tableModel)
		{
			private static final long serialVersionUID = 1L;

			// override the default component renderer and change the cell colour
			public Component prepareRenderer(TableCellRenderer renderer,
			        int row, int column)
			{
				Component component = super.prepareRenderer(renderer, row,
				        column);

				// set the tooltip
				((JComponent) component).setToolTipText(null);

				// set default background colour
				component.setBackground(Color.white);

				// set colour of highlighted row
				if (orderTable.getSelectedRow() == row)
				{
					// The selected row gets a green background. Its black text still gives way to
					// blue or red when the side matches one of the two tested values below.
					component.setBackground(Color.green);
					component.setForeground(Color.black);
				}

				// colour the row by its side
				String side = orderTable.getValueAt(row, 2).toString();
				// Rows of one side are drawn in blue and rows of the other in red; the two strings
				// compared here must match the side tokens exactly, ignoring case.
				if (side.equalsIgnoreCase(StringDecoder.decode(5842)))
				{
					component.setForeground(Color.blue);
				}

				else if (side.equalsIgnoreCase(StringDecoder.decode(98451)))
				{
					component.setForeground(Color.red);
				}

				else if (orderTable.getSelectedRow() != row)
				{
					// Rows of any other side take the frame's foreground colour, unless they are
					// selected.
					component.setForeground(getForeground());
				}

				// configure the cells of the first data column
				if (column == 1)
				{
					// add beveled border and gray background
					((JComponent) component).setBorder(BorderFactory.createBevelBorder(
					        BevelBorder.RAISED, new Color(255, 255, 255),
					        new Color(142, 142, 142),
					        new Color(142, 142, 142),
					        new Color(206, 207, 206)));

					// set background and foreground
					component.setBackground(new Color(206, 207, 206));
					component.setForeground(Color.black);

					// align within cell
					((JLabel) component)
					        .setHorizontalAlignment(SwingConstants.CENTER);

					Font font = component.getFont();
					int style = font.getStyle();
					int size = font.getSize();
					component.setFont(new Font(font.getFamily(), style,
					        size - 1));

				}

				// Columns 3 and 4 are right-aligned and columns 2 and 5 left-aligned; the other
				// columns keep the renderer's default alignment.
				if (column == 3 || column == 4)
				{
					// align right
					((JLabel) component)
					        .setHorizontalAlignment(SwingConstants.RIGHT);
				}
				else if (column == 2 || column == 5)
				{
					// align left
					((JLabel) component)
					        .setHorizontalAlignment(SwingConstants.LEFT);
				}

				return component;
			}

			// Returns the appropriate class for displaying their values.
			public Class getColumnClass(int column)
			{
				// Uses row 0 of the data, so it needs at least one row; every later row must hold
				// the same class per column for rendering to match.
				return data[0][column].getClass();
			}

		};

		// configure the table
		configureTable();

		// disable column reordering
		orderTable.getTableHeader().setReorderingAllowed(false);

		// set the table resizing behaviour
		orderTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// Sizes the columns to their content after the model and renderer are in place and before
		// the table goes into its scroll pane.
		new TableColumnAdjuster(orderTable).adjustColumns();
		// create scrollable table
		tableScroll = new JScrollPane(orderTable);

		// add the table to the content panel
		contentPane.add(tableScroll);
	}

	private void setCommodityKey(String commodityKey)
	{
		this.commodityKey = commodityKey;
	}

	private void setOrderPrefix(String orderPrefix)
	{
		this.orderPrefix = orderPrefix;
	}

	/**
	 * Selects the text of an editable field when it gains the focus
	 */
	public void focusGained(FocusEvent focusEvent)
	{
		// get the component
		JTextField component = (JTextField) focusEvent.getComponent();

		// select all in text field
		if (component.isEditable())
		{
			// The cast holds because this listener is registered only on the value field; a locked
			// preset field is not selected.
			component.selectAll();
		}
	}

	/**
	 * Empty method for focus listener
	 */
	public void focusLost(FocusEvent focusEvent)
	{
	}

	/**
	 * One renderer instance is shared by every column header. The method always returns null.
	 */
	public Object applyHeaderRenderer()
	{
		// Enumerate the columns in the column model
		MultiLineHeaderRenderer renderer = new MultiLineHeaderRenderer();
		Enumeration<?> columns = orderTable.getColumnModel().getColumns();
		while (columns.hasMoreElements())
		{
			TableColumn column = (TableColumn) columns.nextElement();
			column.setHeaderRenderer(renderer);
		}
		renderer = null;
		columns = null;
		return null;
	}
}
