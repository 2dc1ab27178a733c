package core;

import text.StringDecoder;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * An internal frame that gathers its form fields into a single delimited command and sends it
 * through conInteractive.
 */
public class DisplayRMSAdministration extends JInternalFrame
	implements ActionListener, FocusListener, KeyListener
{

	// Fields

	private JTextField rangeFromField;
	private JTextField rangeToField;
	private JComboBox prefixCombo;
	protected JComboBox dataCombo;
	private JComboBox statusCombo;
	private JComboBox typeCombo;
	private JTextField codeField;
	private JComboBox orderCombo;
	private JComboBox categoryCombo;
	private JTextField levelField;
	private JTextField levelTwoField;
	private JTextField ratioField;
	private JTextField ratioTwoField;
	private JTextField startField;
	private JTextField endField;
	private JComboBox unitCombo;
	private JTextField rateField;
	private JTextField tokenField;
	protected JTextField minWidthField;
	protected JTextField valueField;
	private JCheckBox checkOne;
	private JCheckBox checkTwo;
	private JCheckBox checkThree;
	private JTextField startNumField;
	private JTextField endNumField;
	private boolean optionOne = false;
	private boolean optionTwo = false;
	private boolean optionThree = false;
	private JTextField kindField;
	private JLabel statusLabel;
	private JTextField tagField;
	private JTextField noteField;
	private JTextField flagField;
	private JTextField useField;
	private JTextField sortField;
	private JTextField titleField;
	private JTextField idField;
	private JTextField orderField;
	private JTextField choiceField;
	private JTextField seedField;
	private JTextField blobField;
	private JTextField startTimeField;
	private JTextField endTimeField;
	private JTextField nameField;
	private JTextField changeField;
	private JTextField stepField;
	private JTextField offsetField;
	private JTextField quantityField;
	private JTextField sizeField;
	private JTextField extraField;
	private JTextField extraTwoField;
	protected JTextArea textArea;
	private JList sourceList;
	private DefaultListModel listModel;
	private JComboBox sortCombo;
	private JComboBox periodCombo;
	protected JTextField labelField;
	protected JTextField searchField;
	protected JTextField thresholdField;
	protected JComboBox groupCombo;
	protected JComboBox groupTwoCombo;
	protected JComboBox categoryTwoCombo;
	private Point location;
	private Action action;
	private boolean valid = true;
	private String lastError = "";
	private boolean colorMode = true;
	private boolean ascending = true;
	private Object selectedSource = null;
	private String emptyStringA = "";
	/**
	 * The device id is decoded once when the frame is created and is sent as the second field of
	 * every request.
	 */
	private String deviceId = StringDecoder.decode(85313);


	// <<<< Methods >>>>

	private String buildRequest()
	{

		// The request is one string of fields joined by the same decoded separator, and the append
		// order below is the wire order. Inserting, dropping or moving one field shifts every
		// later position, so the receiver must change with it.
		StringBuffer request = new StringBuffer();

		String data = textArea.getText().trim();
		// The code and search fields are upper-cased before use. The other text fields keep their
		// case.
		String code = codeField.getText().trim().toUpperCase();
		// These casts expect a String selection. A null selection makes trim throw out of this
		// method, since these lines are outside any try.
		String category = ((String) categoryCombo.getSelectedItem()).trim();
		String searchBy = searchField.getText().trim().toUpperCase();
		String label = labelField.getText().trim();
		String rangeFrom = rangeFromField.getText().trim();
		String rangeTo = rangeToField.getText().trim();
		String level = levelField.getText().trim();
		String levelTwo = levelTwoField.getText().trim();
		String ratio = ratioField.getText().trim();
		String ratioTwo = ratioTwoField.getText().trim();
		String threshold = thresholdField.getText().trim();
		String group = ((String) groupCombo.getSelectedItem()).trim();
		String status = ((String) statusCombo.getSelectedItem()).trim();
		String type = ((String) typeCombo.getSelectedItem()).trim();

		String prefix;
		try
		{
			selectedSource = prefixCombo.getSelectedItem();
			// If the combo has no selection, both comparisons are false and the null reaches
			// indexOf. The resulting exception is logged and the failure value is returned.
			if (!StringDecoder.decode(4759).equals(selectedSource) && !"".equals(selectedSource))
			{
				String selected = (String) selectedSource;
				// Only the part after the separator is sent
				prefix = selected.substring(selected.indexOf(StringDecoder.decode(26009)) + 1);
			} else
			{
				prefix = StringDecoder.decode(4759);
			}
		} catch (Exception e)
		{
			SDataStore.logger.logException(StringDecoder.decode(4404), e);
			return StringDecoder.decode(100007);
		}

		String groupTwo;
		try
		{
			Object selectedItem = groupTwoCombo.getSelectedItem();
			if (!StringDecoder.decode(4759).equals(selectedItem) && !"".equals(selectedItem))
			{
				groupTwo = (String) selectedItem;
			} else
			{
				groupTwo = StringDecoder.decode(4759);
			}
		} catch (Exception e)
		{
			SDataStore.logger.logException(StringDecoder.decode(4404), e);
			return StringDecoder.decode(100007);
		}

		String categoryCode;
		try
		{
			Object selectedItem = categoryTwoCombo.getSelectedItem();
			if (!StringDecoder.decode(4759).equals(selectedItem) && !"".equals(selectedItem))
			{
				categoryCode = (String) selectedItem;
				// Codes are limited to three characters
				if (categoryCode.length() > 3)
				{
					// For example, a five-character item is cut down to its first three
					// characters.
					categoryCode = categoryCode.substring(0, 3);
				}
			} else
			{
				categoryCode = StringDecoder.decode(4759);
			}
		} catch (Exception e)
		{
			SDataStore.logger.logException(StringDecoder.decode(4404), e);
			return StringDecoder.decode(100007);
		}

		String start = startField.getText().trim();
		String end = endField.getText().trim();
		String rate = rateField.getText().trim();
		String token = tokenField.getText().trim();
		String step = stepField.getText().trim();
		String offset = offsetField.getText().trim();
		String quantity = quantityField.getText().trim();
		String size = sizeField.getText().trim();
		String order = orderField.getText().trim();
		String choice = choiceField.getText().trim();
		String kind = kindField.getText().trim();
		String tag = tagField.getText().trim();
		String note = noteField.getText().trim();
		String flag = flagField.getText().trim();
		String use = useField.getText().trim();
		String sortValue = sortField.getText().trim();
		String title = titleField.getText().trim();
		String id = idField.getText().trim();
		String extra = extraField.getText().trim();
		String extraTwo = extraTwoField.getText().trim();
		String seed = seedField.getText().trim();
		String blob = blobField.getText().trim();
		String name = nameField.getText().trim();
		String change = changeField.getText().trim();
		String min_width = minWidthField.getText().trim();
		String max_width = valueField.getText().trim();
		String home = startNumField.getText().trim();
		String address = endNumField.getText().trim();
		String numPetitions = startTimeField.getText().trim();
		String date = endTimeField.getText().trim();
		String units = ((String) unitCombo.getSelectedItem()).trim();
		String agegroup = ((String) periodCombo.getSelectedItem()).trim();
		String totals = ((String) dataCombo.getSelectedItem()).trim();
		String timePoint = ((String) orderCombo.getSelectedItem()).trim();

		String utcDisplay;
		// Which decoded value goes into this position depends only on the data combo matching this
		// decoded text, ignoring case.
		if (totals.equalsIgnoreCase(StringDecoder.decode(100010)))
		{
			utcDisplay = StringDecoder.decode(-20553);
		} else
		{
			utcDisplay = StringDecoder.decode(4721);
		}

		String sourceField2 = "";
		String source;
		try
		{
			Object[] sources = sourceList.getSelectedValues();
			// When every entry or none is selected, the source collapses to the shared default. An
			// empty list with nothing selected matches the first test, since 0 equals 0.
			if (sources.length == listModel.size())
			{
				source = StringDecoder.decode(2752);
			} else if (sources.length > 0)
			{
				// Several selections are joined with a separator between them and none at the end.
				// For example, a, b and c give a, separator, b, separator, c.
				for (int i = 0; i < sources.length - 1; i++)
				{
					sourceField2 += (String) sources[i];
					sourceField2 += StringDecoder.decode(4402);
				}
				source = sourceField2 + (String) sources[sources.length - 1];
				// The joined list also collapses to the default when it contains this decoded
				// value anywhere. It does the same when it equals proxyHost, ignoring case, after
				// each '^' there is turned into '|'.
				if (source.indexOf(StringDecoder.decode(4759)) != -1)
				{
					source = StringDecoder.decode(2752);
				} else if (SDataStore.proxyHost.replace('^', '|').equalsIgnoreCase(source))
				{
					source = StringDecoder.decode(2752);
				}
			} else
			{
				source = StringDecoder.decode(2752);
			}

		} catch (Exception ex)
		{
			// Unlike the combo blocks above, this failure is printed to the stack trace rather
			// than sent to the logger.
			ex.printStackTrace();
			return StringDecoder.decode(100007);
		}

		String view = "";
		try
		{
			Object selectedItem = sortCombo.getSelectedItem();
			if (!StringDecoder.decode(98340).equals(selectedItem) && !"".equals(selectedItem))
			{
				view = (String) selectedItem;
			} else
			{
				view = StringDecoder.decode(98340);
			}
		} catch (Exception e)
		{
			e.printStackTrace();
			return StringDecoder.decode(100007);
		}

		// An empty text area, or one equal to this decoded value in any case, is normalised to the
		// value tested next. Only in that case is the form read and validated. Any other text
		// makes the form fields below irrelevant.
		if (data.equals("") || data.equalsIgnoreCase(StringDecoder.decode(5427)))
		{
			data = StringDecoder.decode(4759);
		}

		if (data.equals(StringDecoder.decode(4759)))
		{
			boolean intFlag = true;
			// The width rule is that both fields parse as int, both are above zero, and the first
			// is not above the second. For example, 5 and 10 pass, while 10 and 5, 0 and 4, or "x"
			// and 4 fail. A parse failure leaves its number at 0, so it also trips the n <= 0
			// test.
			if (!min_width.equals("") && !max_width.equals(""))
			{
				int n = 0;
				try
				{
					n = Integer.parseInt(min_width);
				} catch (Exception nfe)
				{
					intFlag = false;
				}

				int n1 = 0;
				try
				{
					n1 = Integer.parseInt(max_width);
				} catch (Exception nfe)
				{
					intFlag = false;
				}

				if (n <= 0 || n1 <= 0 || n > n1)
				{
					intFlag = false;
				}
			} else
			{
				intFlag = false;
			}
			// A failed width check shows a dialog, moves focus to the first width field and clears
			// valid before returning the failure value.
			if (intFlag == false)
			{
				JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(96159),
						StringDecoder.decode(20482),
						JOptionPane.ERROR_MESSAGE);
				minWidthField.requestFocus();
				valid = false;
				return StringDecoder.decode(100007);
			} else
			{

				// valid reflects only the width check. The per-field failures further down return
				// without touching it.
				valid = true;
			}


			// Empty filters become one shared decoded default, so no position in the request is
			// left blank.
			if (code.equals(""))
				code = StringDecoder.decode(2752);
			if (category.equals("") || category.equals(StringDecoder.decode(4759)))
				category = StringDecoder.decode(2752);
			if (searchBy.equals(""))
				searchBy = StringDecoder.decode(2752);
			if (label.equals(""))
				label = StringDecoder.decode(2752);

			// Non-empty fields are checked one by one in this order. The first one that fails ends
			// the method with the failure value, so the fields after it are not checked.
			if (rangeFrom.equals(""))
			{
				rangeFrom = StringDecoder.decode(2752);
			} else if (!checkValue(rangeFrom))
			{
				return StringDecoder.decode(100007);
			}

			if (rangeTo.equals(""))
			{
				rangeTo = StringDecoder.decode(2752);
			} else if (!checkValue(rangeTo))
			{
				return StringDecoder.decode(100007);
			}

			if (level.equals(""))
			{
				level = StringDecoder.decode(2752);
			} else if (!checkValue(level))
			{
				return StringDecoder.decode(100007);
			}

			if (levelTwo.equals(""))
			{
				levelTwo = StringDecoder.decode(2752);
			} else if (!checkValue(levelTwo))
			{
				return StringDecoder.decode(100007);
			}

			if (start.equals(""))
			{
				start = StringDecoder.decode(2752);
			} else if (!checkValue(start))
			{
				return StringDecoder.decode(100007);
			}

			if (end.equals(""))
			{
				end = StringDecoder.decode(2752);
			} else if (!checkValue(end))
			{
				return StringDecoder.decode(100007);
			}

			if (rate.equals(""))
			{
				rate = StringDecoder.decode(2752);
			} else if (!checkValue(rate))
			{
				return StringDecoder.decode(100007);
			}

			if (token.equals(""))
			{
				token = StringDecoder.decode(2752);
			} else if (!checkValue(token))
			{
				return StringDecoder.decode(100007);
			}

			if (step.equals(""))
			{
				step = StringDecoder.decode(2752);
			} else if (!checkValue(step))
			{
				return StringDecoder.decode(100007);
			}

			if (offset.equals(""))
			{
				offset = StringDecoder.decode(2752);
			} else if (!checkValue(offset))
			{
				return StringDecoder.decode(100007);
			}

			if (quantity.equals(""))
			{
				quantity = StringDecoder.decode(2752);
			} else if (!checkValue(quantity))
			{
				return StringDecoder.decode(100007);
			}

			if (size.equals(""))
			{
				size = StringDecoder.decode(2752);
			} else if (!checkValue(size))
			{
				return StringDecoder.decode(100007);
			}

			if (order.equals(""))
			{
				order = StringDecoder.decode(2752);
			} else if (!checkValue(order))
			{
				return StringDecoder.decode(100007);
			}

			if (choice.equals(""))
			{
				choice = StringDecoder.decode(2752);
			} else if (!checkValue(choice))
			{
				return StringDecoder.decode(100007);
			}

			if (kind.equals(""))
			{
				kind = StringDecoder.decode(2752);
			} else if (!checkValue(kind))
			{
				return StringDecoder.decode(100007);
			}

			if (tag.equals(""))
			{
				tag = StringDecoder.decode(2752);
			} else if (!checkValue(tag))
			{
				return StringDecoder.decode(100007);
			}

			if (note.equals(""))
			{
				note = StringDecoder.decode(2752);
			} else if (!checkValue(note))
			{
				return StringDecoder.decode(100007);
			}

			if (flag.equals(""))
			{
				flag = StringDecoder.decode(2752);
			} else if (!checkValue(flag))
			{
				return StringDecoder.decode(100007);
			}

			if (seed.equals(""))
			{
				seed = StringDecoder.decode(2752);
			} else if (!checkValue(seed))
			{
				return StringDecoder.decode(100007);
			}

			if (blob.equals(""))
			{
				blob = StringDecoder.decode(2752);
			} else if (!checkValue(blob))
			{
				return StringDecoder.decode(100007);
			}

			if (name.equals(""))
			{
				name = StringDecoder.decode(2752);
			} else if (!checkValue(name))
			{
				return StringDecoder.decode(100007);
			}

			if (change.equals(""))
			{
				change = StringDecoder.decode(2752);
			} else if (!checkValue(change))
			{
				return StringDecoder.decode(100007);
			}

			if (use.equals(""))
			{
				use = StringDecoder.decode(2752);
			} else if (!checkValue(use))
			{
				return StringDecoder.decode(100007);
			}

			if (sortValue.equals(""))
			{
				sortValue = StringDecoder.decode(2752);
			} else if (!checkValue(sortValue))
			{
				return StringDecoder.decode(100007);
			}

			if (title.equals(""))
			{
				title = StringDecoder.decode(2752);
			} else if (!checkValue(title))
			{
				return StringDecoder.decode(100007);
			}

			if (id.equals(""))
			{
				id = StringDecoder.decode(2752);
			} else if (!checkValue(id))
			{
				return StringDecoder.decode(100007);
			}

			if (extra.equals(""))
			{
				extra = StringDecoder.decode(2752);
			} else if (!checkValue(extra))
			{
				return StringDecoder.decode(100007);
			}

			if (extraTwo.equals(""))
			{
				extraTwo = StringDecoder.decode(2752);
			} else if (!checkValue(extraTwo))
			{
				return StringDecoder.decode(100007);
			}

			if (ratio.equals(""))
			{
				ratio = StringDecoder.decode(2752);
			} else if (!checkValue(ratio))
			{
				return StringDecoder.decode(100007);
			}

			if (ratioTwo.equals(""))
			{
				ratioTwo = StringDecoder.decode(2752);
			} else if (!checkValue(ratioTwo))
			{
				return StringDecoder.decode(100007);
			}

			if (threshold.equals(""))
			{
				threshold = StringDecoder.decode(2752);
			} else if (!checkField(thresholdField, StringDecoder.decode(100019)))
			{
				return StringDecoder.decode(100007);
			}

			if (home.equals(""))
			{
				home = StringDecoder.decode(2752);
			} else if (!checkValue(home))
			{
				return StringDecoder.decode(100007);
			}

			if (address.equals(""))
			{
				address = StringDecoder.decode(2752);
			} else if (!checkValue(address))
			{
				return StringDecoder.decode(100007);
			}

			if (numPetitions.equals(""))
			{
				numPetitions = StringDecoder.decode(2752);
			} else if (!checkValue(numPetitions))
			{
				return StringDecoder.decode(100007);
			}

			if (date.equals(""))
			{
				date = StringDecoder.decode(2752);
			} else if (!checkValue(date))
			{
				return StringDecoder.decode(100007);
			}

		} else
		{
			// With free text in the area, every filter is forced to the shared default and the
			// form contents are discarded.
			code = StringDecoder.decode(2752);
			label = StringDecoder.decode(2752);
			rangeFrom = StringDecoder.decode(2752);
			rangeTo = StringDecoder.decode(2752);
			level = StringDecoder.decode(2752);
			levelTwo = StringDecoder.decode(2752);
			prefix = StringDecoder.decode(2752);
			groupTwo = StringDecoder.decode(2752);
			categoryCode = StringDecoder.decode(2752);
			start = StringDecoder.decode(2752);
			end = StringDecoder.decode(2752);
			rate = StringDecoder.decode(2752);
			token = StringDecoder.decode(2752);
			step = StringDecoder.decode(2752);
			offset = StringDecoder.decode(2752);
			quantity = StringDecoder.decode(2752);
			size = StringDecoder.decode(2752);
			order = StringDecoder.decode(2752);
			choice = StringDecoder.decode(2752);
			kind = StringDecoder.decode(2752);
			tag = StringDecoder.decode(2752);
			note = StringDecoder.decode(2752);
			flag = StringDecoder.decode(2752);
			use = StringDecoder.decode(2752);
			sortValue = StringDecoder.decode(2752);
			title = StringDecoder.decode(2752);
			id = StringDecoder.decode(2752);
			extra = StringDecoder.decode(2752);
			extraTwo = StringDecoder.decode(2752);
			// The two width positions get their own fixed decoded values instead of the shared
			// default.
			min_width = StringDecoder.decode(40);
			max_width = StringDecoder.decode(96309);
			ratio = StringDecoder.decode(2752);
			ratioTwo = StringDecoder.decode(2752);
			threshold = StringDecoder.decode(2752);
			seed = StringDecoder.decode(2752);
			blob = StringDecoder.decode(2752);
			name = StringDecoder.decode(2752);
			change = StringDecoder.decode(2752);
			searchBy = StringDecoder.decode(2752);
			category = StringDecoder.decode(2752);
			home = StringDecoder.decode(2752);
			address = StringDecoder.decode(2752);
			numPetitions = StringDecoder.decode(2752);
			date = StringDecoder.decode(2752);

		}
		// The header is a fixed decoded value, then the device id, then the sort direction taken
		// from ascending.
		request.append(StringDecoder.decode(7744));
		request.append(StringDecoder.decode(4400));
		request.append(deviceId);
		request.append(StringDecoder.decode(4400));
		if (ascending)
		{
			request.append(StringDecoder.decode(32));
		} else
		{
			request.append(StringDecoder.decode(34));
		}
		request.append(StringDecoder.decode(4400));
		request.append(data);
		request.append(StringDecoder.decode(4400));
		request.append(source);
		request.append(StringDecoder.decode(4400));
		request.append(view);
		request.append(StringDecoder.decode(4400));
		request.append(home);
		request.append(StringDecoder.decode(4400));
		request.append(address);
		request.append(StringDecoder.decode(4400));
		request.append(numPetitions);
		request.append(StringDecoder.decode(4400));
		request.append(date);
		request.append(StringDecoder.decode(4400));
		request.append(units);
		request.append(StringDecoder.decode(4400));
		request.append(agegroup);
		request.append(StringDecoder.decode(4400));
		request.append(utcDisplay);
		request.append(StringDecoder.decode(4400));
		request.append(timePoint);
		request.append(StringDecoder.decode(4400));
		request.append(prefix);
		request.append(StringDecoder.decode(4400));
		request.append(groupTwo);
		request.append(StringDecoder.decode(4400));
		request.append(categoryCode);
		request.append(StringDecoder.decode(4400));
		request.append(code);
		request.append(StringDecoder.decode(4400));
		request.append(label);
		request.append(StringDecoder.decode(4400));
		request.append(rangeFrom);
		request.append(StringDecoder.decode(4400));
		request.append(rangeTo);
		request.append(StringDecoder.decode(4400));
		request.append(level);
		request.append(StringDecoder.decode(4400));
		request.append(levelTwo);
		request.append(StringDecoder.decode(4400));
		request.append(start);
		request.append(StringDecoder.decode(4400));
		request.append(end);
		request.append(StringDecoder.decode(4400));
		request.append(rate);
		request.append(StringDecoder.decode(4400));
		request.append(token);
		request.append(StringDecoder.decode(4400));
		request.append(step);
		request.append(StringDecoder.decode(4400));
		request.append(offset);
		request.append(StringDecoder.decode(4400));
		request.append(quantity);
		request.append(StringDecoder.decode(4400));
		request.append(size);
		request.append(StringDecoder.decode(4400));
		request.append(extra);
		request.append(StringDecoder.decode(4400));
		request.append(extraTwo);
		request.append(StringDecoder.decode(4400));
		request.append(ratio);
		request.append(StringDecoder.decode(4400));
		request.append(ratioTwo);
		request.append(StringDecoder.decode(4400));
		request.append(order);
		request.append(StringDecoder.decode(4400));
		request.append(choice);
		request.append(StringDecoder.decode(4400));
		request.append(kind);
		request.append(StringDecoder.decode(4400));
		request.append(tag);
		request.append(StringDecoder.decode(4400));
		request.append(note);
		request.append(StringDecoder.decode(4400));
		request.append(flag);
		request.append(StringDecoder.decode(4400));
		request.append(use);
		request.append(StringDecoder.decode(4400));
		request.append(sortValue);
		request.append(StringDecoder.decode(4400));
		request.append(title);
		request.append(StringDecoder.decode(4400));
		request.append(id);
		request.append(StringDecoder.decode(4400));
		request.append(seed);
		request.append(StringDecoder.decode(4400));
		request.append(blob);
		request.append(StringDecoder.decode(4400));
		request.append(name);
		request.append(StringDecoder.decode(4400));
		request.append(change);
		request.append(StringDecoder.decode(4400));
		request.append(searchBy);
		request.append(StringDecoder.decode(4400));
		request.append(category);
		request.append(StringDecoder.decode(4400));
		request.append(threshold);
		request.append(StringDecoder.decode(4400));
		request.append(group);
		request.append(StringDecoder.decode(4400));
		request.append(status);
		request.append(StringDecoder.decode(4400));
		request.append(type);
		request.append(StringDecoder.decode(4400));
		// A fixed decoded value sits between the type field and the three option flags.
		request.append(StringDecoder.decode(12312));
		request.append(StringDecoder.decode(4400));
		StringDecoder.decode(34);

		// The checkbox states are copied into the option fields at send time, so those fields hold
		// whatever was last sent.
		optionOne = checkOne.isSelected();
		optionTwo = checkTwo.isSelected();
		optionThree = checkThree.isSelected();

		// Each option flag uses the same two decoded values as the sort direction, and each is
		// followed by a separator.
		request.append(optionOne ? StringDecoder.decode(32) : StringDecoder.decode(34)).append(StringDecoder.decode(4400));
		request.append(optionTwo ? StringDecoder.decode(32) : StringDecoder.decode(34)).append(StringDecoder.decode(4400));
		request.append(optionThree ? StringDecoder.decode(32) : StringDecoder.decode(34)).append(StringDecoder.decode(4400));

		// The two widths close the request, and no separator follows the last one.
		request.append(min_width);
		request.append(StringDecoder.decode(4400));
		request.append(max_width);

		// colorMode is cleared on every request that reaches this point, whatever the reply turns
		// out to be.
		colorMode = false;

		// The full request text is kept in emptyStringA before it is sent.
		emptyStringA = request.toString();
		String req = conInteractive.sendCommand(emptyStringA);

		// A reply that starts with this decoded marker is an error. Everything after the first
		// separator goes into lastError. If there is no separator, indexOf gives -1, the substring
		// starts at 0, and the whole reply is stored.
		if (req.startsWith(StringDecoder.decode(7322)))
		{
			lastError = req.substring(req.indexOf(StringDecoder.decode(4400)) + 1);
			return StringDecoder.decode(100007);
		}
		// A reply without the error marker is returned unchanged. Callers tell it apart from every
		// failure path only by comparing it with the shared failure value.
		return req;
	}

}
