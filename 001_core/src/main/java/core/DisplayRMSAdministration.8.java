package core;

import java.awt.Color;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import text.StringDecoder;

/**
 * Internal frame for the administration tabs. The fields tokens, currentName, replyHead and
 * replyText are shared scratch state: each command method rebinds them and sets them back to null
 * after logging its reply.
 */
public class DisplayRMSAdministration extends JInternalFrame implements ActionListener, FocusListener, KeyListener {

	public JTabbedPaneWithCloseIcons tabbedPane = new JTabbedPaneWithCloseIcons();

	private JComboBox targetCombo;
	private JTextField itemField;
	private JComboBox valueCombo;
	private JComboBox typeCombo;
	private JLabel jlModel;
	private JLabel jlName;
	private JComboBox indexCombo;
	private JComboBox pointCombo;
	private JLabel jlType;
	private JLabel jlSource;
	private JComboBox itemCombo;
	private JComboBox sourceCombo;
	private JTextField valuesField;
	private JTextField sourceField;
	private JLabel jlIndex;
	private JLabel jlEvent;
	private JCheckBox textCheckBox;
	private JCheckBox valueCheckBox;
	private JCheckBox valueAtCheckBox;
	private JTextField backgroundField;
	private JTextField rendererField;
	private JLabel statusLabel;
	private JButton executeBtn;
	private JTable fetchTable;
	private JScrollPane fetchScroll;
	private StringTokenizer tokens;
	private Vector rowList = new Vector();
	private Point point;
	private Action primaryAction;
	private Action secondaryAction;
	private String selectedText;
	private String currentName;

	private JComboBox itemSelector;
	private JComboBox valueSelector;
	protected JTextArea outputArea;
	private boolean itemValid;
	private boolean valueValid;
	private boolean itemPrefixOk;
	private boolean valuePrefixOk;
	private JTable valueTable;
	private JScrollPane jsFetchScroll;
	private JPanel jpValuePanel;
	private JTextArea jtInputField;
	private JTextArea jtaRawTokenRequest;
	private JComboBox jcPassportTokenType;

	private JTextField jtModel;
	private JTextField jtName;
	private JComboBox jcType;
	private JTextField jtPoint;
	private JComboBox entryCombo;
	private JTextField sizeField;
	private JComboBox jcGet;
	private JTextArea jtaSource;
	private JComboBox treeCombo;
	private JComboBox branchTypeCombo;
	private JComboBox branchValueCombo;
	private JTextArea treeLogArea;

	private String replyText;
	private String replyHead;
		
	/* Parse response rows into monitor tab packets and add them to the row list */
	private void parseMonitorTabs(Vector vCallResponse) {
		String strResponse = null;
		StringTokenizer tokens = null;
		boolean isHeaderLine = true;
		String tempBid = "";
		int bidGroup = 0;
		packetRMSMonitorTab tt=null;
		for (int i = 0; i < vCallResponse.size(); i++) {
			strResponse = (String) vCallResponse.elementAt(i);
			if (strResponse.equals(StringDecoder.decode(22457))
					|| strResponse.equals(StringDecoder.decode(22461)))
				continue;
			tokens = new StringTokenizer(strResponse,
					StringDecoder.decode(4400));
			// After this, isHeaderLine stays false, so later rows are read from their first token.
			if (isHeaderLine) {
				// the first row starts with three leading tokens that are skipped
				tokens.nextToken();
				tokens.nextToken();
				tokens.nextToken();
				isHeaderLine = false;
			} 

				tt = new packetRMSMonitorTab();
				tt.column1 = tokens.nextToken(); 
				tt.column2 = tokens.nextToken();
				tt.column3 = tokens.nextToken(); 
				tt.column4 = tokens.nextToken(); 
				tt.column5 = tokens.nextToken(); 
				tt.column6 = tokens.nextToken(); 
				tt.column7 = tokens.nextToken(); 
				tt.column8 = tokens.nextToken(); 
				tt.column9 = tokens.nextToken(); 
				tt.column10 = tokens.nextToken();
				tt.column11 = tokens.nextToken(); 
				tt.column12 = tokens.nextToken(); 
				tt.column13 = tokens.nextToken(); 
				tt.column14 = tokens.nextToken(); 
				tt.column15 = tokens.nextToken(); 
				tt.column16 = tokens.nextToken(); 
				tt.column17 = tokens.nextToken(); 
				tt.column18 = tokens.nextToken(); 
				tt.column19 = tokens.nextToken(); 
				tt.column20 = tokens.nextToken(); 
				tt.column21 = tokens.nextToken(); 
				tt.column22 = tokens.nextToken(); 
				tt.column23 = tokens.nextToken(); 
				tt.column24 = tokens.nextToken(); 
				tt.column25 = tokens.nextToken(); 
				tt.column26 = tokens.nextToken(); 
				tt.column27 = tokens.nextToken(); 
				tt.column28 = tokens.nextToken(); 
				tt.column29 = tokens.nextToken(); 
				tt.column30 = tokens.nextToken(); 
				tt.column31 = tokens.nextToken(); 
				tt.column32 = tokens.nextToken(); 
				tt.column33 = tokens.nextToken();
				tt.column34 = tokens.nextToken(); 
				tt.column35 = tokens.nextToken(); 
				tt.column36 = tokens.nextToken(); 
				tt.column37 = tokens.nextToken(); 
				tt.column38 = tokens.nextToken(); 
				tt.column39 = tokens.nextToken(); 
				tt.column40 = tokens.nextToken(); 
				tt.column41 = tokens.nextToken(); 
				tt.column42 = tokens.nextToken(); 
				tt.column43 = tokens.nextToken(); 
				tt.column44 = tokens.nextToken(); 
				tt.column45 = tokens.nextToken(); 
				tt.column46 = tokens.nextToken();
				tt.column47 = tokens.nextToken(); 
				tt.column48 = tokens.nextToken(); 
				tt.column49 = tokens.nextToken(); 
				tt.column50 = tokens.nextToken(); 
				tt.column51 = tokens.nextToken(); 
				tt.column52 = tokens.nextToken(); 
				tt.column53 = tokens.nextToken(); 
				tt.column54 = tokens.nextToken(); 
				tt.column55 = tokens.nextToken(); 
				tt.column56 = tokens.nextToken(); 
				tt.column57 = tokens.nextToken(); 
				tt.column58 = tokens.nextToken(); 
				tt.column59 = tokens.nextToken();
				tt.column60 = tokens.nextToken(); 
				tt.column61 = tokens.nextToken(); 
				tt.column62 = tokens.nextToken(); 
				tt.column63 = tokens.nextToken(); 
				tt.column64 = tokens.nextToken(); 
				tt.column65 = tokens.nextToken(); 
				tt.column66 = tokens.nextToken(); 
				tt.column67 = tokens.nextToken(); 
				tt.column68 = tokens.nextToken(); 
				tt.column69 = tokens.nextToken(); 
				tt.column70 = tokens.nextToken(); 
				tt.column71 = tokens.nextToken();
				tt.column72 = tokens.nextToken(); 
				tt.column73 = tokens.nextToken(); 
				tt.column74 = tokens.nextToken(); 
				tt.column75 = tokens.nextToken(); 
				// Each packet is a new object, so earlier entries in rowList are not overwritten
				// by the next row.
				rowList.add(tt);	
				tokens = null;
				tt=null;

			
		}

	}

	/**
	 * Unlike parseMonitorTabs, rows may have any length. Each row becomes a Vector of its tokens
	 * in order. This uses the shared tokens field.
	 */
	private void parseTokenRows(Vector vCallResponse) {
		String strResponse = null;
		boolean isHeadLine1 = true;
		Vector vback = null;

		for (int i = 0; i < vCallResponse.size(); i++) {
			strResponse = (String) vCallResponse.elementAt(i);
			
			if (strResponse.equals(StringDecoder.decode(22457))
					|| strResponse.equals(StringDecoder.decode(22461)))
				continue;
			tokens = new StringTokenizer(strResponse,
					StringDecoder.decode(4400));


			// The first row must have at least three tokens. They are shown in the status label in
			// reverse order (third, second, first) and are not added to the row's Vector. The rest
			// of that row still becomes a row.
			if (isHeadLine1) {
				String strHeader1 = tokens.nextToken();
				String strHeader2 = tokens.nextToken();
				String strHeader3 = tokens.nextToken();
				
				statusLabel.setText(StringDecoder.decode(93848)
						+ strHeader3
						+ StringDecoder.decode(-5307)
						+ strHeader2
						+ StringDecoder.decode(-5302)
						+ strHeader1
						+ StringDecoder.decode(93864));
			isHeadLine1 = false;
			}
			vback = new Vector();
			while (tokens.hasMoreTokens()) {
				vback.add(tokens.nextToken());
			}
			rowList.add(vback);
			
			vback = null;
			tokens = null;
		}
	}



	/* Add a renderer that shows each cell's value as tool tip and right-aligns all but the first column */
	private void setColumnRenderer(TableColumn  column) {
		// One renderer instance per column. Column 0 keeps the default background and alignment.
		// Every other column is forced to a white background and right alignment, even when
		// selected.
		column.setCellRenderer(new DefaultTableCellRenderer() {
			@Override
			public Component getTableCellRendererComponent(JTable table,
					Object value, boolean isSelected, boolean hasFocus, int row,
					int column) {
				Component cell = super.getTableCellRendererComponent(table,
						value, isSelected, hasFocus, row, column);
				// The tool tip is read from fetchTable at the view row and column, not from the
				// value passed in.
				this.setToolTipText(String.valueOf(fetchTable.getValueAt(row, column)));
				cellStatus(row, column);
				
				if (column!=0){
					cell.setBackground(Color.white);
					((JLabel) cell).setHorizontalAlignment(SwingConstants.RIGHT);
				}
				return cell;
			}
		});
	}

	/******************** Methods used by add log ********************/

	/* add string to log */
	private void appendLine(String text, JTextArea log) {

		// Every entry is prefixed with the timestamp and followed by the same decoded suffix.
		log.append(currentTimestamp() + text + StringDecoder.decode(42));
		// Moves the caret to the end so the area scrolls to the newest entry.
		log.setCaretPosition(log.getDocument().getLength());

	}

	/* get current timestamp */
	private String currentTimestamp() {
		String zero = "";
		java.util.Calendar calendar = Calendar.getInstance();

		int hour = calendar.get(calendar.HOUR);
		int minute = calendar.get(calendar.MINUTE);
		int second = calendar.get(calendar.SECOND);
		int am_pm = calendar.get(calendar.AM_PM);

		String timeStamp = zero;
		// Values below 10 get the decoded pad string in front, so each field is two characters.
		if (hour < 10) {
			timeStamp = timeStamp + StringDecoder.decode(30) + String.valueOf(hour);
		} else {
			timeStamp = timeStamp + String.valueOf(hour);
		}

		timeStamp = timeStamp + StringDecoder.decode(26009);

		if (minute < 10) {
			timeStamp = timeStamp + StringDecoder.decode(30) + String.valueOf(minute);
		} else {
			timeStamp = timeStamp + String.valueOf(minute);
		}

		timeStamp = timeStamp + StringDecoder.decode(26009);

		if (second < 10) {
			timeStamp = timeStamp + StringDecoder.decode(30) + String.valueOf(second);
		} else {
			timeStamp = timeStamp + String.valueOf(second);
		}

		if (am_pm == calendar.AM) {
			timeStamp = timeStamp + StringDecoder.decode(92862);
		} else if (am_pm == calendar.PM) {
			timeStamp = timeStamp + StringDecoder.decode(92869);
		}
		return timeStamp;
	}

	/******************** End of "Add log"methods ********************/

	/* get selected item */
	private String  readSelectedItem() {
		String strSelectedItem = null;
		try {
			strSelectedItem = (String) itemSelector.getSelectedItem();
			itemValid = true;
			itemPrefixOk = true;

			if (strSelectedItem == null) {
				itemValid = false;
			} else if (strSelectedItem.trim().equals("")) {
				itemValid = false;
			} else if (strSelectedItem.startsWith(StringDecoder.decode(5391))) {
				itemPrefixOk = false;
			} else {
				try {
					int i = Integer.parseInt(strSelectedItem);
					itemValid = true;
				} catch (Exception e) {
					itemValid = false;
				}
			}
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
		return strSelectedItem; 
	}

	/* Get user selected value item */
	private String  readSelectedValue() {
		String strSelectedValue = null;
		try {
			strSelectedValue = (String) valueSelector.getSelectedItem();
			valueValid = true;
			valuePrefixOk = true;

			if (strSelectedValue == null) {
				valueValid = false;
			} else if (strSelectedValue.trim().equals("")) {
				valueValid = false;
			} else if (strSelectedValue.startsWith(StringDecoder.decode(5391))) {
				valuePrefixOk = false;
			} else {
				try {
					int i = Integer.parseInt(strSelectedValue);
					valueValid = true;
				} catch (Exception e) {
					valueValid = false;
				}
			}
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
		return strSelectedValue; 
	}

	/* Submit selection to BE */
	private void submitSelection() {
		String strSelectedItem = null; //Selected item strSelectedItem
		String strSelectedValue = null; //Selected value strSelectedValue
		try {
			strSelectedItem = readSelectedItem();
			strSelectedValue = readSelectedValue();
			if (itemValid && valueValid
					&& itemPrefixOk && valuePrefixOk) {

				// The reply must hold at least two delimiter-separated tokens. The first is
				// dropped and the second is logged. A shorter reply throws and is only logged
				// through the catch below.
				currentName = conInteractive.sendCommand(StringDecoder.decode(93427)
						+ strSelectedItem + StringDecoder.decode(4400) + strSelectedValue);

				tokens = new StringTokenizer(currentName, StringDecoder.decode(4400));
				replyHead = tokens.nextToken();
				replyText = tokens.nextToken();
				appendLine(replyText, outputArea);

				replyHead = null;
				replyText = null;
				tokens = null;
				currentName = null;
			}

			else if (!itemValid && !valueValid) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93434), StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				itemSelector.setSelectedItem(StringDecoder.decode(93485));
				valueSelector.setSelectedItem(StringDecoder.decode(20235));
				itemSelector.requestFocus(true); 
			}

			else if (!itemPrefixOk && !valuePrefixOk) { 
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(93489), StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
			     itemSelector.setSelectedItem(StringDecoder.decode(93485));
			     valueSelector.setSelectedItem(StringDecoder.decode(20235));
					itemSelector.requestFocus(true);
				}

			else if (!itemValid) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93543), StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				itemSelector.requestFocus(true);
				itemSelector.setSelectedItem(StringDecoder.decode(93485));
			}

			else if (!valueValid) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93574), StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				valueSelector.requestFocus(true);
				valueSelector.setSelectedItem(StringDecoder.decode(20235));
			}

			else if (!itemPrefixOk) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93611), StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				itemSelector.requestFocus(true);
				itemSelector.setSelectedItem(StringDecoder.decode(93485));
			}

			else if (!valuePrefixOk) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93645), StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
				valueSelector.requestFocus(true);
				valueSelector.setSelectedItem(StringDecoder.decode(20235));
			}
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
	}

	/* Request the source and log the reply */
	private void fetchSource() {
		currentName = conInteractive.sendCommand(StringDecoder.decode(93421));
		tokens = new StringTokenizer(currentName, StringDecoder.decode(4400));
		replyHead = tokens.nextToken();
		replyText = tokens.nextToken();
		appendLine(replyText, outputArea);
		replyHead = null;
		replyText = null;
		tokens = null;
		currentName = null;
	}

	/* Fill and format the table and add it to the value panel when the loaded data matches */
	private void setupEditor() {
		if (loadTableData().equals(StringDecoder.decode(32))) {
			fillTableModel();
			formatTable(valueTable);
			createTableScroll();
			jpValuePanel.add(jsFetchScroll);
			jpValuePanel.add(new JLabel(StringDecoder.decode(93308),
					JLabel.CENTER), StringDecoder.decode(9517));
		}

	}

	/* Send the raw token request to BE and log the reply */
	private void appendHeader() {
		// Both the input and the selected type are upper-cased before validation and sending.
		String strUserInputMessage = jtInputField.getText().toUpperCase()
				.trim();
		String strPassportMessageType = ((String) jcPassportTokenType
				.getSelectedItem()).toUpperCase();
		java.lang.StringBuffer buffer = null;
		int length = 0;
		// A type starting with this prefix is refused before any input check.
		if (strPassportMessageType.startsWith(StringDecoder.decode(93060))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(93074), StringDecoder.decode(20482),JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		if (strUserInputMessage.trim().length() > 0) {

			tokens = new StringTokenizer(strUserInputMessage.trim(),
					StringDecoder.decode(4905));
			// The input is already known to be non-blank, so this only fires when it consists
			// entirely of delimiter characters.
			if (tokens.countTokens() < 1) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93102), StringDecoder.decode(20482),JOptionPane.INFORMATION_MESSAGE);
				return;
			}
			// The upper limit comes from SDataStore.maxTokenCount and is checked before anything
			// is sent.
			if (tokens.countTokens() > SDataStore.maxTokenCount) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93160) + SDataStore.maxTokenCount
								+ StringDecoder.decode(93209), StringDecoder.decode(20482),JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			tokens = null;

			String strRawToken = conInteractive.sendCommand(StringDecoder.decode(93219)
					+ strUserInputMessage.trim() + StringDecoder.decode(4400)
					+ strPassportMessageType);
			// An exact match on this reply shows a warning and logs nothing.
			if (StringDecoder.decode(34).equals(strRawToken)) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(93226), StringDecoder.decode(80892),JOptionPane.WARNING_MESSAGE);
				return;
			}
			// For this reply prefix, only the text after the first delimiter is shown.
			if (strRawToken.startsWith(StringDecoder.decode(7322))) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame, strRawToken
						.substring(strRawToken.indexOf(StringDecoder.decode(4400)) + 1),
						StringDecoder.decode(20482), JOptionPane.INFORMATION_MESSAGE);
				return;
			}

			// Each piece of the reply is prefixed with the same suffix that appendLine writes
			// after an entry. Every piece therefore starts on its own line in the log.
			tokens = new StringTokenizer(strRawToken, StringDecoder.decode(4402));

			buffer = new StringBuffer();
			while (tokens.hasMoreTokens()) {
				buffer.append(StringDecoder.decode(42));
				buffer.append(tokens.nextToken());
			}
			strRawToken = buffer.toString();

			appendLine(strRawToken, jtaRawTokenRequest);

			buffer = null;
			// Input and type are reset only after a successful request.
			jtInputField.setText("");
			jcPassportTokenType.setSelectedItem(StringDecoder.decode(93060));
		}

		else {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(93241), StringDecoder.decode(20482),JOptionPane.INFORMATION_MESSAGE);
			// Despite its name, length holds a tab index. If no tab has that title, indexOfTab
			// returns -1 and the selection is cleared.
			length = tabbedPane.indexOfTab(StringDecoder.decode(93289));
			tabbedPane.setSelectedIndex(length);
		}
	}

	/**
	 * The source must not start with the rejected prefix and must parse as a double. The parsed
	 * value is used only for validation, and the original text is sent. The source is checked
	 * before the model, so its error shows first. Fields are cleared only after the command
	 * returns.
	 */
	private void executeTextForm() {
		try {
			String strMktID = jtModel.getText().toUpperCase().trim();
			String strSource = jtName.getText().trim();
			String strSelectorType = (String) jcType.getSelectedItem();
			
			double dlInstrumentID = 0;
			if (strSource.startsWith(StringDecoder.decode(5391))) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(92962), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
				jtName.setText("");
				jtName.requestFocus();
				return;
			} else {
				try {
					dlInstrumentID = Double.parseDouble(strSource);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(92962), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
					jtName.setText("");
					jtName.requestFocus();
					return;
				}
			}
			if (strMktID.equals("")) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(92904), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
				jtModel.setText("");
				jtModel.requestFocus();
				return;
			}

			

				currentName = conInteractive.sendCommand(StringDecoder.decode(92983) + strMktID
						+ StringDecoder.decode(4400) + strSelectorType + StringDecoder.decode(4400)
						+ strSource);

				tokens = new StringTokenizer(currentName, StringDecoder.decode(4400));
				replyHead = tokens.nextToken();
				replyText = tokens.nextToken();
				appendLine(replyText, jtaSource);
				jtModel.setText("");
				jtName.setText("");
				jcType.setSelectedItem(StringDecoder.decode(92954));
				
				currentName = null;
				tokens = null;
				replyHead = null;
				replyText = null;

		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Like executeTextForm, but the source must parse as a long, so decimals and values beyond the
	 * long range are refused.
	 */
	private void executeValueForm() {
		try {
			String strUserMktId = jtPoint.getText().toUpperCase().trim();
			String strInputEventType = (String) jcGet.getSelectedItem();
			String strSource = sizeField.getText().trim();
			String strBackGroundColor = (String) entryCombo.getSelectedItem();

			long dlInstrumentID = 0;
			if (strSource.startsWith(StringDecoder.decode(5391))) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(92876), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
				sizeField.requestFocus();
				return;
			} else {
				try {
					dlInstrumentID = Long.parseLong(strSource);
				} catch (Exception e) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(92876), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
					sizeField.requestFocus();
					return;
				}
			}
			if (strUserMktId.equals("")) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(92904), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
				jtPoint.requestFocus();
				return;
			}

			// Because && binds tighter than ||, this rejects an empty entry, or an entry found in
			// neither validItems nor extraItems.
			if (strBackGroundColor.equals("")
					|| (!SDataStore.validItems.contains(strBackGroundColor))	&& (!SDataStore.entryNames.contains(strBackGroundColor))) {
				JOptionPane.showMessageDialog(
						SDataStore.parentFrame,
								StringDecoder.decode(22279)
								+ strBackGroundColor
								+ StringDecoder.decode(92933),
								StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
				
				// A rejected entry resets the combo to its first item, while the other fields keep
				// their text.
				entryCombo.setSelectedIndex(0);
				return;
			}

			currentName = conInteractive.sendCommand(StringDecoder.decode(92947) + strUserMktId
					+ StringDecoder.decode(4400) + strBackGroundColor + StringDecoder.decode(4400)
					+ strSource + StringDecoder.decode(4400) + strInputEventType);

		
			tokens = new StringTokenizer(currentName, StringDecoder.decode(4400));
			replyHead = tokens.nextToken();
			replyText = tokens.nextToken();

			appendLine(replyText, jtaSource);
	

			jtPoint.setText("");
			entryCombo.setSelectedIndex(0);
			sizeField.setText("");
			jcGet.setSelectedItem(StringDecoder.decode(92954));
			
			currentName = null;
			replyHead = null;
			replyText = null;
			tokens = null;
			
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * The tree must be selected. For the first branch type, two values are refused, one value is
	 * sent as it stands, and any other value must parse as a long.
	 */
	private void executeTreeBranchForm() {
		try {
			String strSelectedTree = (String) treeCombo.getSelectedItem();
			String strBranch = (String) branchTypeCombo.getSelectedItem();
			String strSource = (String) branchValueCombo.getSelectedItem();
			long dlInstrumentID = 0;
			
			

			if (strSelectedTree == null || strSelectedTree.trim().equals("")) {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(92744), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
				treeCombo.requestFocus();
				return;
			}

			if (strBranch.equalsIgnoreCase(StringDecoder.decode(18060))) {
				if (strSource.equals(StringDecoder.decode(30))
						|| strSource
								.equals(StringDecoder.decode(92770))) {
					JOptionPane.showMessageDialog(SDataStore.parentFrame,
							StringDecoder.decode(92785), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
					branchValueCombo.requestFocus();
					return;
				}

				else if (strSource.equals(StringDecoder.decode(92813))) {
					currentName = conInteractive.sendCommand(StringDecoder.decode(92822)
							+ strSelectedTree + StringDecoder.decode(4400) + StringDecoder.decode(32)
							+ StringDecoder.decode(4400) + StringDecoder.decode(92813));
				
				} else {
					if (strSource.startsWith(StringDecoder.decode(5391))) {
						JOptionPane.showMessageDialog(SDataStore.parentFrame,
								StringDecoder.decode(92829), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
						branchValueCombo.requestFocus();
						return;
					} else {
						try {
							dlInstrumentID = Long.parseLong(strSource);
						} catch (Exception e) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame,
									StringDecoder.decode(92829), StringDecoder.decode(11051),JOptionPane.INFORMATION_MESSAGE);
							branchValueCombo.requestFocus();
							return;
						}
					}

					currentName = conInteractive.sendCommand(StringDecoder.decode(92822)
							+ strSelectedTree + StringDecoder.decode(4400) + StringDecoder.decode(32)
							+ StringDecoder.decode(4400) + strSource);
				}
			}

			else if (strBranch.equalsIgnoreCase(StringDecoder.decode(5419))) {
				currentName = conInteractive.sendCommand(StringDecoder.decode(92822)
						+ strSelectedTree + StringDecoder.decode(4400) + StringDecoder.decode(34)
						+ StringDecoder.decode(4400) + StringDecoder.decode(92857));
			}

			// currentName is set only by the branches above. Any other branch type leaves it
			// unchanged here.
			tokens = new StringTokenizer(currentName, StringDecoder.decode(4400));
			replyHead = tokens.nextToken();
			replyText = tokens.nextToken();
		
			appendLine(replyText, treeLogArea);

			// The form is reset only after the reply has been logged.
			treeCombo.setSelectedIndex(0);
			branchTypeCombo.setSelectedItem(StringDecoder.decode(18060));
			branchValueCombo.setSelectedItem(StringDecoder.decode(92770));
		
			
			currentName = null;
			replyHead = null;
			replyText = null;
			tokens = null;
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
	}

	
}
