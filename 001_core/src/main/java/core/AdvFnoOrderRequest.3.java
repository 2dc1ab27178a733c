package core;

import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import text.StringDecoder;

// Internal frame for entering advanced F&O order details.
// UI strings are looked up through StringDecoder by numeric key.
public class AdvFnoOrderRequest extends PibInternalFrame implements ActionListener, KeyListener,FocusListener {

	private GridBagLayout layout;
	private Container container;
	private JTextField sideField;
	protected JComboBox productBox;
	protected JComboBox exchangeCombo;
	protected JComboBox exchangeCombo2;
	private JComboBox strikeBox;
	private JComboBox typeBox;
	private JComboBox monthBox;
	protected JTextField quantityField;
	protected JTextField priceField;
	private JTextField statusField;
	private JTextField detailField;
	private JComboBox clientBox;
	private JTextField clientField;
	private JComboBox lastSource;
	private Vector storeItems = new Vector();
	String orderNote = "";
	private String selectedValue = "";
	private String symbolPart;
	private String expiryPart;
	private String typePart;
	private String firstOption;
	private String secondOption;
	private String orderKind;
	private String lotKey;
	protected JComboBox orderTypeBox;
	protected JComboBox modeBox;
	private Vector tempList = new Vector();
	private JLabel bidLabel = new JLabel();
	private JLabel askLabel = new JLabel();
	private String modeValue;
	private String lastValue;
	boolean edited = false;
	BigDecimal lastPrice;
	private JTextField resultField;
	private double resultA;
	private double resultB;
	JRadioButton selectedRadio;
	protected DecimalFormat decimalFormat;



	/**
	 * Packs after item changes so the frame resizes to fit the new combo contents.
	 */
	public void refreshLayout() {
		updateUI();
		pack();

	}

	public void fetchQuote(String currentSymbol) {

		String currentExpiry = null;
		StringBuffer sb = new StringBuffer();
		sb.append(StringDecoder.decode(-21967));
		sb.append(StringDecoder.decode(4400));
		sb.append(SDataStore.sessionToken);
		sb.append(StringDecoder.decode(4400));
		sb.append(StringDecoder.decode(4913));
		sb.append(StringDecoder.decode(4400));
		// The request is a fixed prefix, the session token, a command code, a side code chosen
		// from the side text, and the symbol, each separated by the same delimiter.
		if (sideField.getText().equalsIgnoreCase(StringDecoder.decode(4894))) {
			sb.append(StringDecoder.decode(5353));
		} else {
			sb.append(StringDecoder.decode(5357));
		}
		sb.append(StringDecoder.decode(4400));
		sb.append(currentSymbol);

		try {
			String result = conInteractive.sendCommand(sb.toString());

			if (result.contains(StringDecoder.decode(4839)))
				resultField.setText(StringDecoder.decode(-21961));

			else if (result != null || result != "") {

				resultField.setText(result);
				// The response is split at the first separator: the text before it becomes resultA
				// and the text after it becomes resultB. A response without the separator makes
				// substring(0, -1) throw, and a null response fails on contains. Both cases land
				// in the catch and show the fallback text.
				resultA = Double.parseDouble(result.substring(0, result.indexOf(StringDecoder.decode(5391))));
				resultB = Double.parseDouble(result.substring(result.indexOf(StringDecoder.decode(5391)) + 1, result.length()));
			}
		} catch (Exception ex) {
			resultField.setText(StringDecoder.decode(-21961));
		}
	}

	public void loadExchanges() {

		// Listeners are detached while the combos are rebuilt. removeAllItems and addItem change
		// the selection, which would otherwise re-enter actionPerformed with half-filled lists.
		// All three listeners are re-attached at the end.
		exchangeCombo.removeActionListener(this);
		exchangeCombo.removeAllItems();
		String token = null;
		for (int i = 0; i < SDataStore.receivedItems.size(); i++) {
			String element = (String) SDataStore.receivedItems.elementAt(i);
			exchangeCombo.addItem(element);
			token = null;

		}

		exchangeCombo.setEditable(false);
		exchangeCombo.setSelectedItem(StringDecoder.decode(5822));
		storeItems = (Vector) SDataStore.heartbeatTable.get(StringDecoder.decode(5822));

		exchangeCombo2.removeActionListener(this);
		exchangeCombo2.removeAllItems();
		// Index 0 of exchangeCombo2 and strikeBox always holds the placeholder entry, so
		// setSelectedIndex(0) is valid even when the store has nothing for the symbol.
		exchangeCombo2.addItem(StringDecoder.decode(13018));

		if (storeItems != null) {
			for (int counter = 0; counter < storeItems.size(); counter++) {
				exchangeCombo2.addItem(storeItems.elementAt(counter));

			}
		}

		exchangeCombo2.setEditable(false);
		exchangeCombo2.setSelectedIndex(0);
		strikeBox.removeActionListener(this);
		strikeBox.removeAllItems();
		strikeBox.addItem(StringDecoder.decode(13018));

		for (int counter = 0; counter < SDataStore.queuedMessages.size(); counter++) {

			strikeBox.addItem(SDataStore.queuedMessages.get(counter));
		}
		strikeBox.setSelectedIndex(0);
		strikeBox.setEditable(false);

		exchangeCombo.addActionListener(this);
		exchangeCombo2.addActionListener(this);
		strikeBox.addActionListener(this);
		this.pack();
	}


	/**
	 * Fills exchangeCombo with the symbols found in both excludedSymbols and activeFunds. It then
	 * derives exchangeCombo2 from channelMap and strikeBox from reTable for the first of those
	 * symbols.
	 */
	public void loadProducts() {
		exchangeCombo.removeActionListener(this);
		exchangeCombo.removeAllItems();

		if (SDataStore.excludedSymbols.size() > 0) {

			exchangeCombo.removeActionListener(this);
			exchangeCombo.removeAllItems();

			if (SDataStore.excludedSymbols.size() > 0) {

				for (int i = 0; i < SDataStore.excludedSymbols.size(); i++) {

					String item = (String) SDataStore.excludedSymbols.get(i);
					if (SDataStore.activeFunds.contains(item))
						exchangeCombo.addItem(item);
					item = null;
				}
			}

			exchangeCombo.setEditable(false);
			// At least one excluded symbol must also be in activeFunds. With an empty combo,
			// setSelectedIndex(0) throws IllegalArgumentException.
			exchangeCombo.setSelectedIndex(0);

			String selectedSymbol = (String) exchangeCombo.getSelectedItem();

			if (((String) exchangeCombo.getSelectedItem()).startsWith(StringDecoder.decode(5961))) {
				modeBox.removeAllItems();
				modeBox.addItem(StringDecoder.decode(27998));
				modeBox.setEditable(false);
				modeBox.setEnabled(false);
			}

			exchangeCombo2.removeActionListener(this);
			exchangeCombo2.removeAllItems();
			exchangeCombo2.addItem(StringDecoder.decode(13018));

			strikeBox.removeActionListener(this);
			strikeBox.removeAllItems();
			strikeBox.addItem(StringDecoder.decode(13018));

			ArrayList strikeTemp = new ArrayList();
			Vector tempList1 = (Vector) SDataStore.channelMap.get(selectedSymbol);
			Vector tempList2 = new Vector();
			boolean isAdded = false;

			if (tempList1 != null && tempList1.size() > 0) {
				for (int counter = 0; counter < tempList1.size(); counter++) {

					packetBSEFnO mtbt = (packetBSEFnO) tempList1.get(counter);

					// Only packets of the matching series contribute trade ids. tempList2 drops
					// duplicates and is cleared afterwards so it can be reused to de-duplicate
					// strike items.
					if (StringDecoder.decode(32).equalsIgnoreCase(mtbt.series)) {

						isAdded = true;
						if (!tempList2.contains(mtbt.tradeId)) {

							tempList2.add(mtbt.tradeId);
							exchangeCombo2.addItem(mtbt.tradeId);

						}

					}
					mtbt = null;

				}
				tempList2.clear();
				exchangeCombo2.setSelectedIndex(0);

				String selectedKey = (String) exchangeCombo2.getSelectedItem();

				if (!StringDecoder.decode(13018).equalsIgnoreCase(selectedKey)) {

					// reTable must hold an entry for the symbol plus the first trade id; a missing
					// entry leaves reTemp null and the loop throws.
					Vector reTemp = (Vector) ((Vector) SDataStore.reTable.get(selectedSymbol + StringDecoder.decode(4400) + selectedKey));
					for (int i = 0; i < reTemp.size(); i++) {
						String item = (String) reTemp.get(i);
						if (!tempList2.contains(item)) {
							tempList2.add(item);
							// Strike text is split into characters 0–1, characters 2–4
							// (upper-cased) and the rest, joined by the separator. A raw item
							// "12abc34" becomes "12", "ABC" and "34" with a separator between
							// each. Items shorter than five characters throw.
							strikeTemp.add(item.substring(0, 2) + StringDecoder.decode(5391) + item.substring(2, 5).toUpperCase()
									+ StringDecoder.decode(5391) + item.substring(5));

						}
						item = null;
					}
				}

				ArrayList temp2 = new ArrayList();
				// sortDateList orders the strike texts. fillSelectionDetails and applyFromStore
				// strip the separator again to rebuild the raw key.
				temp2 = SDataStore.sortDateList(strikeTemp);

				for (int i = 0; i < temp2.size(); i++) {
					strikeBox.addItem(temp2.get(i));
				}
				strikeBox.setSelectedIndex(0);
			}

			exchangeCombo2.setEditable(false);
			strikeBox.setEditable(false);
			exchangeCombo.addActionListener(this);

			// The two dependent combos get their listener back only when some packet matched the
			// series; otherwise they stay inert until another symbol is chosen.
			if (isAdded) {
				exchangeCombo2.addActionListener(this);
				strikeBox.addActionListener(this);
			}

		}

		this.pack();
	}



	@Override
	public void actionPerformed(ActionEvent event) {

		// Every source registered with this listener must be a JComboBox; the cast throws for any
		// other component.
		lastSource = (JComboBox) event.getSource();
		selectedValue = (String) lastSource.getSelectedItem();

		if (lastSource == exchangeCombo) {
			monthBox.removeActionListener(this);

			// Symbols starting with decode(5818) get a fixed quantity and disabled month and type
			// combos. Symbols starting with decode(5961) enable the month combo with two fixed
			// choices.
			if (selectedValue.startsWith(StringDecoder.decode(5818))
					 ) {
				

				quantityField.setText(StringDecoder.decode(6280));
				monthBox.removeAllItems();
				monthBox.addItem(StringDecoder.decode(13018));
				monthBox.setEnabled(false);

				typeBox.removeAllItems();
				typeBox.addItem(StringDecoder.decode(13018));
				typeBox.setEnabled(false);

			}

			else if (selectedValue.startsWith(StringDecoder.decode(5961))) { 
				
				quantityField.setText(StringDecoder.decode(6280));
				monthBox.removeActionListener(this);
				monthBox.removeAllItems();
				monthBox.addItem(StringDecoder.decode(13018));
				monthBox.addItem(StringDecoder.decode(5636));
				monthBox.addItem(StringDecoder.decode(5641));
				monthBox.setSelectedItem(StringDecoder.decode(13018));
				monthBox.setEnabled(true);
				typeBox.removeAllItems();
				typeBox.addItem(StringDecoder.decode(13018));
				typeBox.setEnabled(true);
	
			}

			modeBox.setEditable(false);

			askLabel.setText("");
			bidLabel.setText("");
			edited = false;

			exchangeCombo2.removeActionListener(this);
			exchangeCombo2.removeAllItems();
			exchangeCombo2.addItem(StringDecoder.decode(13018));

			strikeBox.removeActionListener(this);
			strikeBox.removeAllItems();
			strikeBox.addItem(StringDecoder.decode(13018));

			String groupKey = "";
			boolean isAdded = false;
			monthBox.removeActionListener(this);
			// Order type decode(4851) reads trade ids from storeMap and upper-cased strike texts
			// from storeDates. Any other order type reads them from channelMap and reTable, as
			// loadProducts does.
			if (StringDecoder.decode(4851).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {
				statusField.setText(StringDecoder.decode(12836));

				storeItems = (Vector) SDataStore.heartbeatTable.get(selectedValue);

				if (storeItems != null) {
					for (int counter = 0; counter < storeItems.size(); counter++) {
						exchangeCombo2.addItem(storeItems.elementAt(counter));

					}
				}
				
				exchangeCombo2.addActionListener(this);

				String selectedKey = (String) exchangeCombo2.getSelectedItem();
				ArrayList strDates = (ArrayList) SDataStore.indexData.get(selectedValue + StringDecoder.decode(4400) + selectedKey);

				if (strDates != null) {
					for (int i = 0; i < strDates.size(); i++) {
						String temp = (String) strDates.get(i);
						strikeBox.addItem(temp.toUpperCase());
						temp = null;
					}
				}

				strikeBox.addActionListener(this);

				if (selectedValue.startsWith(StringDecoder.decode(5818))
						) {
					String tempo = (String) strikeBox.getSelectedItem();
					String tempo2 = (String) exchangeCombo2.getSelectedItem();
					fillSelectionDetails(selectedValue, tempo2, tempo);

					if(orderKind.equalsIgnoreCase(StringDecoder.decode(4907))){
						modeBox.setEnabled(false);
					}
					else {
						modeBox.setEnabled(false);
					}
				}else {
					
					modeBox.setEditable(false);

					askLabel.setText("");
					bidLabel.setText("");
					edited = false;
				}

			}

			else {

				statusField.setText(StringDecoder.decode(17826));
				detailField.setText(StringDecoder.decode(12827));
				ArrayList strikeTemp = new ArrayList();
				tempList = (Vector) SDataStore.channelMap.get(selectedValue);

				Vector tempList2 = new Vector();

				if (tempList != null && tempList.size() > 0) {
					for (int counter = 0; counter < tempList.size(); counter++) {

						packetBSEFnO mtbt = (packetBSEFnO) tempList.get(counter);

						if (StringDecoder.decode(32).equalsIgnoreCase(mtbt.series)) {

							isAdded = true;
							if (!tempList2.contains(mtbt.tradeId)) {

								tempList2.add(mtbt.tradeId);
								exchangeCombo2.addItem(mtbt.tradeId);

							}

						}
						mtbt = null;
					}

					tempList2.clear();

					exchangeCombo2.setSelectedIndex(0);

					String selectedKey = (String) exchangeCombo2.getSelectedItem();

					if (!StringDecoder.decode(13018).equalsIgnoreCase(selectedKey)) {

						Vector reTemp = (Vector) ((Vector) SDataStore.reTable
								.get(selectedValue + StringDecoder.decode(4400) + selectedKey));
						for (int i = 0; i < reTemp.size(); i++) {
							String item = (String) reTemp.get(i);
							if (!tempList2.contains(item)) {
								tempList2.add(item);
								strikeTemp.add(item.substring(0, 2) + StringDecoder.decode(5391) + item.substring(2, 5).toUpperCase()
										+ StringDecoder.decode(5391) + item.substring(5));

							}
							item = null;

						}
					}

					ArrayList temp2 = new ArrayList();
					temp2 = SDataStore.sortDateList(strikeTemp);

					for (int i = 0; i < temp2.size(); i++) {
						strikeBox.addItem(temp2.get(i));
					}
					strikeBox.setSelectedIndex(0);
				}

				if (selectedValue.startsWith(StringDecoder.decode(5818))
						 && isAdded) {
					String tempo = (String) strikeBox.getSelectedItem();
					String tempo2 = (String) exchangeCombo2.getSelectedItem();
					fillSelectionDetails(selectedValue, tempo2, tempo);

					modeBox.removeAllItems();
					modeBox.addItem(StringDecoder.decode(-21951));
					modeBox.setSelectedIndex(0);
					if (orderKind.equalsIgnoreCase(StringDecoder.decode(4907))) {
						modeBox.setEnabled(false);
					} else {
						modeBox.setEnabled(false);
					}
				} 
				else {
					modeBox.removeAllItems();
					modeBox.addItem(StringDecoder.decode(-21951));
					modeBox.setEditable(false);
					modeBox.setEnabled(false);
					askLabel.setText("");
					bidLabel.setText("");
					edited = false;

				}

				if (isAdded) {
					exchangeCombo2.addActionListener(this);
					strikeBox.addActionListener(this);
				}

			}

			// monthBox is reset while detached, so the reset does not trigger applyFromStore.
			monthBox.setSelectedIndex(0);
		}

		else if (lastSource == clientBox) {

			// Choice decode(4841) lets the user type a client. Any other choice fixes clientField
			// to a preset text and disables statusField.
			if (selectedValue.equals(StringDecoder.decode(4841))) {
				clientField.setEditable(true);

			}

			else {

				statusField.setText(StringDecoder.decode(12836));
				statusField.setEnabled(false);
				clientField.setEditable(false);
				clientField.setText(StringDecoder.decode(-26823));

			}

			refreshQuantity();
		}

		else if (lastSource == exchangeCombo2) {

			askLabel.setText("");
			bidLabel.setText("");
			edited = false;
			String symbol = (String) exchangeCombo.getSelectedItem();
			quantityField.setText(StringDecoder.decode(6280));

			strikeBox.removeActionListener(this);
			strikeBox.removeAllItems();
			strikeBox.addItem(StringDecoder.decode(13018));

			String groupKey = "";
			boolean isAdded = false;
			monthBox.removeActionListener(this);
			if (StringDecoder.decode(4851).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {
				statusField.setText(StringDecoder.decode(12836));

				ArrayList strDates = (ArrayList) SDataStore.indexData.get(symbol + StringDecoder.decode(4400) + selectedValue);

				if (strDates != null) {
					for (int i = 0; i < strDates.size(); i++) {
						String temp = (String) strDates.get(i);
						strikeBox.addItem(temp.toUpperCase());
						temp = null;
					}
				}

				strikeBox.setSelectedIndex(0);
				strikeBox.addActionListener(this);

			}

			else {

				statusField.setText(StringDecoder.decode(17826));

				detailField.setText(StringDecoder.decode(12827));

				ArrayList strikeTemp = new ArrayList();
				String keyValue = (String) exchangeCombo.getSelectedItem();
				// When the reTable entry for the symbol plus the chosen trade id is missing or
				// empty, strikeBox keeps only the placeholder and its listener stays detached.
				tempList = ((Vector) SDataStore.reTable.get(keyValue + StringDecoder.decode(4400) + selectedValue));
				Vector tempList2 = new Vector();

				if (tempList != null && tempList.size() > 0) {
					for (int counter = 0; counter < tempList.size(); counter++) {

						String item = (String) tempList.get(counter);
						if (!tempList2.contains(item)) {
							tempList2.add(item);
							strikeTemp.add(item.substring(0, 2) + StringDecoder.decode(5391) + item.substring(2, 5).toUpperCase()
									+ StringDecoder.decode(5391) + item.substring(5));
							isAdded = true;

						}
					}

					if (isAdded) {
						ArrayList temp2 = new ArrayList();
						temp2 = SDataStore.sortDateList(strikeTemp);

						for (int i = 0; i < temp2.size(); i++) {
							strikeBox.addItem(temp2.get(i));
						}

					}
				}

				if (keyValue.startsWith(StringDecoder.decode(5818))
						) {
					String tempo = (String) strikeBox.getSelectedItem();
					fillSelectionDetails(keyValue, selectedValue, tempo);
				} else {

					quantityField.setText(StringDecoder.decode(6280));
					detailField.setText(StringDecoder.decode(12827));
					askLabel.setText("");
					bidLabel.setText("");
					edited = false;
				}

			}

			if (isAdded) {
				strikeBox.addActionListener(this);
			}    

			monthBox.setSelectedIndex(0);
		}

		else if (lastSource == strikeBox) {

			if (StringDecoder.decode(4851).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {
				statusField.setText(StringDecoder.decode(12836));
			} else {
				statusField.setText(StringDecoder.decode(17826));
				detailField.setText(StringDecoder.decode(12827));
			}
			askLabel.setText("");
			bidLabel.setText("");
			edited = false;
			monthBox.removeActionListener(this);
			String symbol = (String) exchangeCombo.getSelectedItem();
			String strKey = (String) exchangeCombo2.getSelectedItem();

            
			// For decode(5818) symbols, quote details come from qeTable only under order type
			// decode(4909). Otherwise the price comes from the market-watch cache through
			// updatePriceText.
			if ((symbol != null) && (symbol.startsWith(StringDecoder.decode(5818)))
					&& StringDecoder.decode(4909).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {

				fillSelectionDetails(symbol, strKey, selectedValue);
			}

			else if (symbol.startsWith(StringDecoder.decode(5818))) {

				quantityField.setText(refreshQuantity());
				detailField.setText(StringDecoder.decode(12827));
				askLabel.setText("");
				bidLabel.setText("");
				edited = false;
				updatePriceText();
				priceField.setText(orderNote);

			} else {

				quantityField.setText(StringDecoder.decode(6280));
				detailField.setText(StringDecoder.decode(12827));
				askLabel.setText("");
				bidLabel.setText("");
				edited = false;
				updatePriceText();
				priceField.setText(orderNote);
			}

			if (exchangeCombo.getSelectedItem().toString().startsWith(StringDecoder.decode(5961))
					&& !this.strikeBox.getSelectedItem().toString().equals(StringDecoder.decode(13018))) {

				// The strike separators are removed so the text matches the raw feMap key; null
				// entries are skipped when filling typeBox.
				Vector tempList = (Vector) ((Vector) SDataStore.feMap
						.get(exchangeCombo.getSelectedItem().toString() + StringDecoder.decode(4400)
								+ exchangeCombo2.getSelectedItem().toString() + StringDecoder.decode(4400)
								+ this.strikeBox.getSelectedItem().toString().replaceAll(StringDecoder.decode(5391), "")));

				typeBox.removeAllItems();
				if (tempList != null) {
					for (int counter = 0; counter < tempList.size(); counter++) {

						if (tempList.elementAt(counter) != null) {

							typeBox.addItem((String) tempList.elementAt(counter));

						}
					}
				}

			}

			// Quantity is recomputed only when strike, type and month have all moved past the
			// placeholder.
			if (exchangeCombo.getSelectedItem().toString().startsWith(StringDecoder.decode(5961))
					&& !this.strikeBox.getSelectedItem().toString().equals(StringDecoder.decode(13018))
					&& !typeBox.getSelectedItem().toString().equals(StringDecoder.decode(13018))
					&& !monthBox.getSelectedItem().toString().equals(StringDecoder.decode(13018))) {

				firstOption = (String) typeBox.getSelectedItem().toString();
				secondOption = (String) monthBox.getSelectedItem().toString();

				quantityField.setText(refreshQuantity());
			}

			monthBox.setSelectedIndex(0);

			// monthBox listens only for decode(5961) symbols, the only ones applyFromStore
			// handles.
			if (symbol.startsWith(StringDecoder.decode(5961))) {
				monthBox.addActionListener(this);
			}

			monthBox.setSelectedIndex(0);

		}

		else if (lastSource == monthBox) {

			if (StringDecoder.decode(4851).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {
				statusField.setText(StringDecoder.decode(12836));

			} else {
				statusField.setText(StringDecoder.decode(17826));

				if (orderKind.equals(StringDecoder.decode(4907)))
					detailField.setText(StringDecoder.decode(12827));

			}

			quantityField.setText(refreshQuantity());
			askLabel.setText("");
			bidLabel.setText("");
			edited = false;

			String symbol = (String) exchangeCombo.getSelectedItem();
			String strKey = (String) exchangeCombo2.getSelectedItem();
			String strkKey2 = ((String) strikeBox.getSelectedItem()).replaceAll(StringDecoder.decode(5391), "");
			String expOption = (String) typeBox.getSelectedItem().toString();

			// applyFromStore runs only when the type is not decode(5965) and the symbol starts
			// with decode(5961).
			if (!expOption.equals(StringDecoder.decode(5965)) && symbol.startsWith(StringDecoder.decode(5961))) {
				applyFromStore(symbol, strKey, strkKey2, expOption, selectedValue);
				
			}

		}

		else if (lastSource == modeBox) {
			// Only the modeBox selection is recorded; nothing else is rebuilt.
			modeValue = (String) modeBox.getSelectedItem();

		}

		refreshLayout();

	}

	/**
	 * Sets orderNote to a price for the current selection. Buy price is used for side
	 * decode(4894), sell price for side decode(4900), otherwise the last traded price; a zero
	 * counts as no price. If orderNote is still the default, a positive close price is used.
	 */
	private void updatePriceText() {

		try {
			packetMktWatch curr_mtbt = null;
			orderNote = StringDecoder.decode(5645);
			// The cache key is symbolPart, expiryPart and typePart joined by the strike separator,
			// followed by the other delimiter and the selected order type.
			curr_mtbt = (packetMktWatch) SDataStore.symbolCache
					.get(symbolPart + StringDecoder.decode(5391) + expiryPart + StringDecoder.decode(5391) + typePart + StringDecoder.decode(4400)
							+ orderTypeBox.getSelectedItem());
			if (curr_mtbt != null) {

				if (StringDecoder.decode(4894).equalsIgnoreCase(sideField.getText()) && curr_mtbt.buyPrice != 0) {
					orderNote = decimalFormat.format(curr_mtbt.buyPrice);
				} else if (StringDecoder.decode(4900).equalsIgnoreCase(sideField.getText()) && curr_mtbt.sellPrice != 0) {
					orderNote = decimalFormat.format(curr_mtbt.sellPrice);
				} else if (curr_mtbt.tradedPrice != 0) {
					orderNote = decimalFormat.format(curr_mtbt.tradedPrice);
				}
				if(orderNote.equals(StringDecoder.decode(5645)))
				{
					if(curr_mtbt.closePrice>0)
						orderNote = decimalFormat.format(curr_mtbt.closePrice);	
				}
					
			} else {
				
				// orderNote was set to the default just above, so without a cache entry the
				// outcome depends only on selectedRadio.
				if((orderNote.equals(StringDecoder.decode(5645))||orderNote.equals(StringDecoder.decode(4907))) && (selectedRadio.isSelected()))
					orderNote=StringDecoder.decode(5645);
								
				else
				orderNote = StringDecoder.decode(12791);

			}

		} catch (Exception ex) {

			// On any exception orderNote keeps the value reached so far, at least the default, and
			// the error is only logged.
			SDataStore.logger.logException(StringDecoder.decode(4404), ex);

		}

	}

	/**
	 * The qeTable value is split by the decode(4402) delimiter and needs at least four tokens. The
	 * first goes to askLabel and lastValue, the second to bidLabel, the third to quantityField,
	 * and the fourth is parsed as a BigDecimal into lastPrice. Fewer tokens throw
	 * NoSuchElementException, and a non-numeric fourth token throws NumberFormatException.
	 */
	private void fillSelectionDetails(String param_symbol, String param_expiry, String param_strike) {

		String tempo = param_strike.replaceAll(StringDecoder.decode(5391), "");
		String result = (String) SDataStore.qeTable.get(param_symbol + StringDecoder.decode(4400) + param_expiry + StringDecoder.decode(4400) + tempo);
		

		// edited becomes true only when an entry was found; otherwise every field keeps what the
		// caller left in it.
		if (result != null) {

			StringTokenizer tok = new StringTokenizer(result, StringDecoder.decode(4402));
			String bid = (String) tok.nextToken();
			askLabel.setText(bid);
			bidLabel.setText((String) tok.nextToken());
			askLabel.setVisible(true);
			bidLabel.setVisible(true);
			lastValue = bid;
			quantityField.setText((String) tok.nextToken());
			lastPrice = new BigDecimal((String) tok.nextToken());
			askLabel.setToolTipText(StringDecoder.decode(-26768));
			bidLabel.setToolTipText(StringDecoder.decode(20897));
			edited = true;

		}

	}

	

	/**
	 * A type starting with decode(4849) maps to decode(5636), and any other type maps to
	 * decode(5641). These are the same two values offered in monthBox.
	 */
	private void applyFromStore(String param_symbol, String param_expiry, String param_strike, String param_option,
			String param_type) {

		String expType = "";
		if (param_type.startsWith(StringDecoder.decode(4849))) {
			expType = StringDecoder.decode(5636);
		} else {
			expType = StringDecoder.decode(5641);
		}

		String tempo = param_strike.replaceAll(StringDecoder.decode(5391), "");

		// The key extends the qeTable key with the option and that mapped code.
		String result = (String) SDataStore.peTable.get(param_symbol + StringDecoder.decode(4400) + param_expiry + StringDecoder.decode(4400) + tempo
				+ StringDecoder.decode(4400) + param_option + StringDecoder.decode(4400) + expType);
		

		if (result != null) {

			StringTokenizer tok = new StringTokenizer(result, StringDecoder.decode(4402));
			String bid = (String) tok.nextToken();
			askLabel.setText(bid);
			bidLabel.setText((String) tok.nextToken());
			askLabel.setVisible(true);
			bidLabel.setVisible(true);
			lastValue = bid;

			// The token order depends on orderKind. With decode(4907) the third token is the
			// quantity and the fourth is the price; otherwise the third token is parsed as
			// lastPrice.
			if (orderKind.equals(StringDecoder.decode(4907)))
				quantityField.setText((String) tok.nextToken());

			lastPrice = new BigDecimal((String) tok.nextToken());

			askLabel.setToolTipText(StringDecoder.decode(-26768));
			bidLabel.setToolTipText(StringDecoder.decode(20897));
			edited = true;

			monthBox.addActionListener(this);

		}

	}

	

}
