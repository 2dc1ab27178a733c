package core;

import text.StringDecoder;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;
import javax.swing.JComboBox;
import javax.swing.JTextField;

/**
 * Order-entry frame whose combo selections build the keys for quote and value lookups, and whose
 * keyTyped filter limits what can be typed into the quantity and price fields.
 */
public class AdvFnoOrderRequest extends PibInternalFrame implements ActionListener, KeyListener,FocusListener{

	private Container container;

	protected  JComboBox sideBox;

	protected JComboBox exchangeCombo;

	protected JComboBox exchangeCombo2;

	private JComboBox strikeBox;
	
	private JComboBox optionTypeBox;
	
	private JComboBox optionSideBox;
	
	protected JTextField quantityField;

	protected JTextField priceField;
	
	private JTextField lotField ;
	private JComboBox productBox ;
	
	private JTextField triggerField;
	
	private String segment;
	private String symbol;
	private String expiry;
	private String strikePrice;
	private String optionType;
	private String lotKey;

	protected JTextField priceField2;

	protected JComboBox orderTypeBox;

	protected JComboBox modeBox;

	private String pendingKey;

	JTextField limitField;
	
	private JTextField stopPriceField;
	
	private JTextField triggerPriceField;
	
	
	/**
	 * Overwrites the segment, symbol, expiry, strikePrice, optionType and lotKey fields as a side
	 * effect, even when it returns early.
	 */
	private String resolveQuote() {
		// Returned unchanged when the symbol or strike selection is invalid, or when the final
		// retry below finds nothing.
		String value = StringDecoder.decode(6280);
		// set when the CDS segment key may need its suffix rewritten for a second lookup
		boolean cds = false;
		segment = (String) exchangeCombo.getSelectedItem();
		symbol = (String) exchangeCombo2.getSelectedItem();
		expiry = (String) strikeBox.getSelectedItem();
		// The separator is removed from the expiry so that it cannot split the expiry into extra
		// key parts.
		expiry = expiry.replaceAll(StringDecoder.decode(5391),"");
		if (isInvalidSelection(symbol)) return value;
		if (segment.startsWith(StringDecoder.decode(5961)))
		{
			strikePrice = (String) optionTypeBox.getSelectedItem();
			optionType = (String) optionSideBox.getSelectedItem();
			if (isInvalidSelection(strikePrice)) return value;
			// Option type is rewritten only for this order type, and only when it is not the
			// excluded value. Both branches below map it the same way; only the first sets cds,
			// which enables the retry at the end.
			if (StringDecoder.decode(4851).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())
					&& !optionType.equalsIgnoreCase(StringDecoder.decode(13018))) {
				if (segment.equals(StringDecoder.decode(13326))) {
					cds = true;
					if (optionType.startsWith(StringDecoder.decode(4849))) {
						optionType = StringDecoder.decode(10630);
					} else {
						optionType = StringDecoder.decode(12340);
					}
				} else {
					if (optionType.startsWith(StringDecoder.decode(4849))) {
						optionType = StringDecoder.decode(10630);
					} else {
						optionType = StringDecoder.decode(12340);
					}
				}
			}
			lotKey = segment + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry
					+ StringDecoder.decode(5391) + strikePrice + StringDecoder.decode(5391) + optionType;
			// No quote is fetched for a key holding the excluded value. Fetch failures are logged
			// and swallowed, so the table lookups below still run.
			if (!lotKey.contains(StringDecoder.decode(13018))) {
				try {

					fetchQuote(lotKey);
				} catch (Exception e) {
					LogFileWriter.write(StringDecoder.decode(-21999)+e.toString(), 0);
				}
			}
		} else {
			lotKey = segment + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry;
			if (!lotKey.contains(StringDecoder.decode(13018))) {
				try {

					fetchQuote(lotKey);
				} catch (Exception e) {
					LogFileWriter.write(StringDecoder.decode(-21999)+e.toString(), 0);
				}
			}
		}
		// Starts as an empty string. When the table entry is missing in either tokenized branch,
		// it stays empty and non-null, so an empty string is returned rather than the default.
		String s = new String();
			if (StringDecoder.decode(4851).equalsIgnoreCase((String) orderTypeBox.getSelectedItem())) {
				// May yield null, which is the only way to reach the cds retry.
				s = (String) SDataStore.fundTypeMap.get(lotKey);
			}else if (segment.startsWith(StringDecoder.decode(5961)))
				{String ss = (String)SDataStore.peTable.get(lotKey.replaceAll(StringDecoder.decode(5391),StringDecoder.decode(4400)));
				if(ss != null)
				{   
					StringTokenizer st = new StringTokenizer(ss, StringDecoder.decode(4402));
					// The value is the third token. An entry with fewer than three tokens throws
					// NoSuchElementException.
					st.nextToken();
					st.nextToken();
					s = st.nextToken();
					st = null;
				}
			}else {
				String ss = (String)SDataStore.qeTable.get(lotKey.replaceAll(StringDecoder.decode(5391),StringDecoder.decode(4400)));
				if(ss != null)
				{   
					StringTokenizer st = new StringTokenizer(ss, StringDecoder.decode(4402));
					st.nextToken();
					st.nextToken();
					s = st.nextToken();
					st = null;
				}
			}
			if (s != null) {
				value = s;
			} else if(cds){
				// Rewrites only the last key part, the option type, and looks the key up once
				// more. If that also misses, the default is returned.
				int i = lotKey.lastIndexOf(StringDecoder.decode(5391));
				if (i > -1) {
					String ipr = lotKey.substring(i);
					ipr = ipr.replaceAll(StringDecoder.decode(4839), StringDecoder.decode(2351));
					lotKey = lotKey.substring(0, i) + ipr;
					value = (String) SDataStore.fundTypeMap.get(lotKey);
					if (value != null) {
						return value;
					}
					value = StringDecoder.decode(6280);
				}
				return value;
			}
		return value;
	}

	
	/**
	 * Builds the key from the same boxes and in the same order as resolveQuote. The result is null
	 * when the map has no entry, and the default is kept only when the segment matches neither
	 * prefix.
	 */
	private String lookupCommodityValue() {
		String value = StringDecoder.decode(2754);
		String instrument = (String) exchangeCombo2.getSelectedItem();
		String strikeprice = (String) strikeBox.getSelectedItem();
		// Throws NullPointerException when nothing is selected in the box.
		String optionType = optionTypeBox.getSelectedItem().toString();
		String segment = (String) exchangeCombo.getSelectedItem();
		String oside = (String) optionSideBox.getSelectedItem();
		if(oside.startsWith(StringDecoder.decode(4849))){
			oside=StringDecoder.decode(10630);
		}else{
			oside=StringDecoder.decode(12340);
		}
		if (segment.startsWith(StringDecoder.decode(5818))) {
			value = (String)SDataStore.commodityValues.get(segment + StringDecoder.decode(5391) + instrument+ StringDecoder.decode(5391)
					+ strikeprice.replaceAll(StringDecoder.decode(5391), ""));
		} else if (segment.startsWith(StringDecoder.decode(5961))) {
			value =(String) SDataStore.commodityValues.get(segment + StringDecoder.decode(5391) + instrument
					+ StringDecoder.decode(5391) + strikeprice.replaceAll(StringDecoder.decode(5391), "")
					+ StringDecoder.decode(5391) + optionType+ StringDecoder.decode(5391)+oside);
		}
		
		
		return value;
	}

	
	public void keyReleased(KeyEvent ke) {

	}

	
	public void keyTyped(KeyEvent ke) {
		// Quantity and lot fields accept only digits, plus and minus.
		if ((ke.getComponent() == quantityField || ke.getComponent() == lotField)) {
			if (!Character.isDigit(ke.getKeyChar()) && ke.getKeyChar() != '+' && ke.getKeyChar() != '-') {
				ke.consume();
			}
		}
		if (ke.getComponent() == priceField2) {
			// Each price field is capped at 10 characters unless its text equals that field's
			// marker. At exactly 10 characters, one more key is allowed only when index 7 holds
			// the point, so the longest entry is 11 characters, e.g. 1234567.891.
			if (priceField2.getText().length() > 10
					&& !priceField2.getText().equalsIgnoreCase(StringDecoder.decode(-21928)))
				ke.consume();
			if (priceField2.getText().length() == 10) {
				if (priceField2.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) {

				} else if (priceField2.getText().charAt(7) != '.') {
					ke.consume();
				}
			}
		}
		if (ke.getComponent() == triggerPriceField) {
			if (triggerPriceField.getText().length() > 10
					&& !triggerPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21912)))
				ke.consume();
			if (triggerPriceField.getText().length() == 10) {
				if (triggerPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))) {

				} else if (triggerPriceField.getText().charAt(7) != '.') {
					ke.consume();
				}
			}
		}
		if (ke.getComponent() == limitField) {
			if (limitField.getText().length() > 10 && !limitField.getText().equalsIgnoreCase(StringDecoder.decode(-21928)))
				ke.consume();
			if (limitField.getText().length() == 10) {
				if (limitField.getText().equalsIgnoreCase(StringDecoder.decode(-21928))) {

				} else if (limitField.getText().charAt(7) != '.') {
					ke.consume();
				}
			}
		}
		if (ke.getComponent() == stopPriceField) {
			if (stopPriceField.getText().length() > 10
					&& !stopPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21899)))
				ke.consume();
			if (stopPriceField.getText().length() == 10) {
				if (stopPriceField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))) {

				} else if (stopPriceField.getText().charAt(7) != '.') {
					ke.consume();
				}
			}
		}
		if (ke.getComponent() == priceField || ke.getComponent() == priceField2 || ke.getComponent() == limitField
				|| ke.getComponent() == triggerPriceField || ke.getComponent() == stopPriceField) {

			// These checks run after the length checks above, since none of them returns.
			if (!Character.isDigit(ke.getKeyChar()) && ke.getKeyChar() != '.')
				ke.consume();

			// Once a field's text contains this marker, only digits may follow in that field.
			if (priceField.getText().toString().contains(StringDecoder.decode(2349))) {

				if (ke.getComponent() == priceField && !Character.isDigit(ke.getKeyChar()))
					ke.consume();
			}
			if (ke.getComponent() == priceField2) {
				if (priceField2.getText().toString().contains(StringDecoder.decode(2349)))
					if (!Character.isDigit(ke.getKeyChar()))
						ke.consume();
			}
			if (ke.getComponent() == triggerPriceField) {
				if (triggerPriceField.getText().toString().contains(StringDecoder.decode(2349)))
					if (!Character.isDigit(ke.getKeyChar()))
						ke.consume();
			}
			if (ke.getComponent() == stopPriceField) {
				if (stopPriceField.getText().toString().contains(StringDecoder.decode(2349)))
					if (!Character.isDigit(ke.getKeyChar()))
						ke.consume();
			}
			if (ke.getComponent() == limitField) {
				if (limitField.getText().toString().contains(StringDecoder.decode(2349)))
					if (!Character.isDigit(ke.getKeyChar()))
						ke.consume();
			}

		}

		// Typing + or - in any of these boxes switches it to editable and back, leaving it
		// non-editable.
		if (ke.getComponent() == orderTypeBox && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			orderTypeBox.setEditable(true);
			orderTypeBox.setEditable(false);

		}

		if (ke.getComponent() == exchangeCombo && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			exchangeCombo.setEditable(true);
			exchangeCombo.setEditable(false);

		}
		if (ke.getComponent() == sideBox && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			sideBox.setEditable(true);
			sideBox.setEditable(false);

		}
		if (ke.getComponent() == exchangeCombo2 && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			exchangeCombo2.setEditable(true);
			exchangeCombo2.setEditable(false);

		}
		if (ke.getComponent() == strikeBox && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			strikeBox.setEditable(true);
			strikeBox.setEditable(false);

		}
		
		if (ke.getComponent() == optionSideBox && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			optionSideBox.setEditable(true);
			optionSideBox.setEditable(false);

		}
		
		if (ke.getComponent() == productBox && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			productBox.setEditable(true);
			productBox.setEditable(false);

		}
		if (ke.getComponent() == modeBox && (ke.getKeyChar() == '+' || ke.getKeyChar() == '-')) {
			modeBox.setEditable(true);
			modeBox.setEditable(false);

		}
	}
}
