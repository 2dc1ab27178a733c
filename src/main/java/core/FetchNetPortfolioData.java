/*
 * Rebuilds SDataStore.netPortfolio for one account. The constructor clears it, fetchPortfolioRows
 * sends the request and splits the reply into rows, parsePortfolios turns each row into a
 * packetNetPortfolio in a local Hashtable, and the constructor copies every entry across. Rows
 * come in three position types with different field layouts, and rows with a flagged or blank
 * symbol or with no quantity at all are dropped. The mode field decides whether future rows from
 * different markets merge into one entry or stay apart.
 */
package core;

import text.StringDecoder;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Fetches net portfolio rows for one account and mode and replaces the contents of
 * SDataStore.netPortfolio with the parsed packetNetPortfolio objects.
 */
public class FetchNetPortfolioData {
	/**
	 * st1 and st are scratch tokenizers for fetchPortfolioRows and parsePortfolios; they hold
	 * nothing between calls.
	 */
	private StringTokenizer st1 = null;

	private StringTokenizer st = null;

	/**
	 * Read by parsePortfolios, so the constructor must set it before parsing.
	 */
	private String mode = "";

	public FetchNetPortfolioData(String accountID, String mode) {
		this.mode = mode;
		// Cleared before the request, so an error reply or a parsing exception leaves netPortfolio
		// empty rather than holding earlier rows.
		SDataStore.netPortfolio.clear();

		String[] symList = null;
		Hashtable uHash = new Hashtable();
		String accType = accountID;

		symList = fetchPortfolioRows(accType, mode);

		parsePortfolios(accType, symList, uHash);

		// Hashtable keys come back in no fixed order, so the order of insertion into netPortfolio
		// is arbitrary.
		Enumeration enumPort = uHash.keys();
		while (enumPort.hasMoreElements()) {
			String tagPort = (String) enumPort.nextElement();
			Object portfolio = uHash.get(tagPort);
			SDataStore.netPortfolio.put(tagPort, portfolio);
		}
		symList = null;
		uHash.clear();
	}

	private String[] fetchPortfolioRows(String accType, String mode) {
		String Data = conInteractive.sendCommand(StringDecoder.decode(-2352) + accType + StringDecoder.decode(4400)
				+ mode);
		int i = 0;
		// A reply starting with this decoded prefix shows the text after the first field delimiter
		// as an error and returns an empty array, so nothing is parsed. A reply equal to another
		// decoded value shows a message naming the account and returns a single decoded row
		// instead.
		if (Data.startsWith(StringDecoder.decode(7322))) {
			String msg = Data.substring(Data.indexOf(StringDecoder.decode(4400)) + 1);
			JOptionPane.showMessageDialog(SDataStore.parentFrame, msg,
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			msg = null;
			return new String[0];
		} else if (Data.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + accType,
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			return new String[] { StringDecoder.decode(11472) };
		}
		st1 = new StringTokenizer(Data, StringDecoder.decode(4402));
		String[] symList = new String[st1.countTokens()];
		i=0;
		while (st1.hasMoreTokens()) {
			symList[i] = st1.nextToken();
			i++;
		}
		Data = null;
		st1 = null;
		return symList;
	}

	private void parsePortfolios(String accType, String[] symList, Hashtable uHash) {
		int j = 0;

		// A reply of exactly one row equal to this decoded value turns SDataStore.strictMode on
		// and stores nothing; nothing here ever turns it off.
		if ((symList.length == 1) && (symList[0].equals(StringDecoder.decode(34)))) {
			SDataStore.strictMode = true;
		} else {
			st = null;

			for (j = 0; j < symList.length; j++) {
				boolean zeroPosition = false;
				String strOptBuyQty = "";
				String strOptSellQty = "";
				String strOptNetQty = "";
				String sym = symList[j];
				st = new StringTokenizer(sym, StringDecoder.decode(4400));

				packetNetPortfolio obj = new packetNetPortfolio();
				obj.clientId = accType;

				// Every row must carry at least nine fields, read in this fixed order, and a
				// shorter row throws NoSuchElementException out of the constructor. The ninth
				// field picks the position type, and only the third type reads three more option
				// quantity fields.
				String strProductType = st.nextToken().trim();
				String strBuyAppBlQty = st.nextToken().trim();
				String strSellAppBlQty = st.nextToken().trim();
				String strBuyExBlQty = st.nextToken().trim();
				String strSellExBlQty = st.nextToken().trim();
				String strRealDayTrBlQty = st.nextToken().trim();
				String strRealTrBlQty = st.nextToken().trim();
				String strCostApBlPr = st.nextToken().trim();
				String strProdType = st.nextToken().trim();
				if (strProdType.equalsIgnoreCase(StringDecoder.decode(12307))) {
					obj.positionType = StringDecoder.decode(-31668);
				} else if (strProdType.equalsIgnoreCase(StringDecoder.decode(12314))) {
					obj.positionType = StringDecoder.decode(12312);

				} else if (strProdType.equalsIgnoreCase(StringDecoder.decode(-2368))) {
					obj.positionType = StringDecoder.decode(6278);
					strOptBuyQty = st.nextToken().trim();
					strOptSellQty = st.nextToken().trim();
					strOptNetQty = st.nextToken().trim();
				}

				// For the first type, field one is the symbol, the market type depends on
				// membership in SDataStore.activeSymbols2, and fields two to five are four
				// quantities that each become 0 when unparsable.
				if (obj.positionType.equals(StringDecoder.decode(-31668))) {
					try {
						obj.symbol = strProductType;
					} catch (Exception e) {
						obj.symbol = StringDecoder.decode(2557);
					}

					if ((SDataStore.activeSymbols2).contains(obj.symbol)) {
						obj.marketType = StringDecoder.decode(4851);
					} else {
						obj.marketType = StringDecoder.decode(4909);
					}

					// A symbol equal to any of four decoded values, or a blank one, ends this row
					// through continue, so it is never stored.
					if ((obj.symbol.equals(StringDecoder.decode(2351))) || (obj.symbol.equals(StringDecoder.decode(26723))) || (obj.symbol
							.equals(StringDecoder.decode(-2361))) || (obj.symbol.equals(StringDecoder.decode(9782))) || (obj.symbol
							.trim().equals(""))) {
						obj.symbol = StringDecoder.decode(2557);
						continue;
					}

					try {
						obj.buyAppBlQty = Long.parseLong(strBuyAppBlQty);
					} catch (NumberFormatException nfe) {
						obj.buyAppBlQty = 0;
					} catch (Exception e) {
						obj.buyAppBlQty = 0;
					}
					try {
						obj.sellAppBlQty = Long.parseLong(strSellAppBlQty);

					} catch (NumberFormatException nfe) {
						obj.sellAppBlQty = 0;
					} catch (Exception e) {
						obj.sellAppBlQty = 0;
					}
					try {
						obj.buyExBlQty = Long.parseLong(strBuyExBlQty);

					} catch (NumberFormatException nfe) {
						obj.buyExBlQty = 0;
					} catch (Exception e) {
						obj.buyExBlQty = 0;
					}
					try {
						obj.sellExBlQty = Long.parseLong(strSellExBlQty);

					} catch (NumberFormatException nfe) {
						obj.sellExBlQty = 0;
					} catch (Exception e) {
						obj.sellExBlQty = 0;
					}
					// Marks the row as carrying no position when all four quantities are 0.
					if (obj.buyAppBlQty == 0 && obj.sellAppBlQty == 0 && obj.buyExBlQty == 0 && obj.sellExBlQty == 0) {
						zeroPosition = true;
					}

				}
				else if (obj.positionType.equals(StringDecoder.decode(12312))) {
					try {
						obj.marketType = strProductType;
					} catch (Exception e) {
						obj.marketType = "";
					}

					try {
						obj.symbol = strBuyAppBlQty;
					} catch (Exception e) {
						obj.symbol = StringDecoder.decode(2557);
					}
					if ((obj.symbol.equals(StringDecoder.decode(2351))) || (obj.symbol.equals(StringDecoder.decode(26723))) || (obj.symbol
							.equals(StringDecoder.decode(-2361))) || (obj.symbol.equals(StringDecoder.decode(9782))) || (obj.symbol
							.trim().equals(""))) {
						obj.symbol = StringDecoder.decode(2557);
						continue;
					}

					try {
						obj.futureOpenQty = Long.parseLong(strSellAppBlQty);

					} catch (NumberFormatException nfe) {
						obj.futureOpenQty = 0;
					} catch (Exception e) {
						obj.futureOpenQty = 0;
					}
					try {
						obj.futureNetQty = Long.parseLong(strBuyExBlQty);

					} catch (NumberFormatException nfe) {
						obj.futureNetQty = 0;
					} catch (Exception e) {
						obj.futureNetQty = 0;
					}
					// Only one of futurePrimaryQty and futureSecondaryQty is filled per row; the
					// other keeps its initial value and still counts in the zero check below.
					if (obj.marketType.equalsIgnoreCase(StringDecoder.decode(4851))) {
						try {
							obj.futurePrimaryQty = Long.parseLong(strSellExBlQty);

						} catch (NumberFormatException nfe) {
							obj.futurePrimaryQty = 0;
						} catch (Exception e) {
							obj.futurePrimaryQty = 0;
						}
					} else {
						try {
							obj.futureSecondaryQty = Long.parseLong(strSellExBlQty);

						} catch (NumberFormatException nfe) {
							obj.futureSecondaryQty = 0;
						} catch (Exception e) {
							obj.futureSecondaryQty = 0;
						}
					}

					if (obj.futureOpenQty == 0 && obj.futureNetQty == 0 && obj.futurePrimaryQty == 0 && obj.futureSecondaryQty == 0) {
						zeroPosition = true;
					}

				}

				else if (obj.positionType.equals(StringDecoder.decode(6278))) {
					try {
						obj.symbol = strProductType;
					} catch (Exception e) {
						obj.symbol = StringDecoder.decode(2557);
					}

					if ((SDataStore.activeSymbols2).contains(obj.symbol)) {
						obj.marketType = StringDecoder.decode(4851);
					} else {
						obj.marketType = StringDecoder.decode(4909);
					}
					if ((obj.symbol.equals(StringDecoder.decode(2351))) || (obj.symbol.equals(StringDecoder.decode(26723))) || (obj.symbol
							.equals(StringDecoder.decode(-2361))) || (obj.symbol.equals(StringDecoder.decode(9782))) || (obj.symbol
							.trim().equals(""))) {
						obj.symbol = StringDecoder.decode(2557);
						continue;
					}

					try {
						obj.buyAppBlQty = Long.parseLong(strBuyAppBlQty);
					} catch (NumberFormatException nfe) {
						obj.buyAppBlQty = 0;
					} catch (Exception e) {
						obj.buyAppBlQty = 0;
					}

					try {
						obj.optionBuyQty = Long.parseLong(strOptBuyQty);

					} catch (NumberFormatException nfe) {
						obj.optionBuyQty = 0;
					} catch (Exception e) {
						obj.optionBuyQty = 0;
					}
					try {
						obj.optionSellQty = Long.parseLong(strOptSellQty);

					} catch (NumberFormatException nfe) {
						obj.optionSellQty = 0;
					} catch (Exception e) {
						obj.optionSellQty = 0;
					}
					try {
						obj.optionNetQty = Long.parseLong(strOptNetQty);

					} catch (NumberFormatException nfe) {
						obj.optionNetQty = 0;
					} catch (Exception e) {
						obj.optionNetQty = 0;
					}

				}
				// Field six is the realized day quantity. For example, a first-type row with four
				// zero quantities and a realized day quantity of 0 is dropped, while the same row
				// with 5 is stored.
				try {
					obj.realizedDayQty = Long.parseLong(strRealDayTrBlQty);
				} catch (NumberFormatException nfe) {
					obj.realizedDayQty = 0;
				} catch (Exception e) {
					obj.realizedDayQty = 0;
				}
				
				// rows with no position are kept only while they still carry a realized quantity
				if (!(zeroPosition && obj.realizedDayQty == 0))
				{
					try {
						// Field seven is the realized value, parsed as a double, and field eight
						// is the cost price, kept as text.
						obj.realizedValue = Double.parseDouble(strRealTrBlQty);
					} catch (NumberFormatException nfe) {
						obj.realizedValue = 0;
					} catch (Exception e) {
						obj.realizedValue = 0;
					}

					try {
						obj.costPrice = strCostApBlPr;

					} catch (Exception e) {
						obj.costPrice = "";
					}

					// In this decoded mode future rows are merged: each looks up a companion entry
					// under a key ending in a market-specific decoded suffix. If one is found, the
					// row takes the companion's quantity for the other market and adds the
					// companion's net quantity to its own (10 plus -4 gives 6), then replaces the
					// companion under that key. Otherwise the row is filed under account, symbol,
					// type and market type.
					if ((StringDecoder.decode(9538)).equals(mode)) {

						if (obj.positionType.equals(StringDecoder.decode(12312))) {
							if (obj.marketType.equalsIgnoreCase(StringDecoder.decode(4851))) {
								String key = accType + StringDecoder.decode(4400) + obj.symbol + StringDecoder.decode(4400) + obj.positionType + StringDecoder.decode(-18876);
								if (!uHash.containsKey(key)) {
									uHash.put((accType + StringDecoder.decode(4400) + obj.symbol + StringDecoder.decode(4400) + obj.positionType + StringDecoder.decode(4402) + obj.marketType), obj);
								} else {
									obj.futureSecondaryQty = ((packetNetPortfolio) uHash.get(key)).futureSecondaryQty;
									obj.futureNetQty = obj.futureNetQty + ((packetNetPortfolio) uHash.get(key)).futureNetQty;
									uHash.put(key, obj);
								}
							} else {
								String Key = accType + StringDecoder.decode(4400) + obj.symbol + StringDecoder.decode(4400) + obj.positionType + StringDecoder.decode(7296);
								if (!uHash.containsKey(Key)) {
									uHash.put((accType + StringDecoder.decode(4400) + obj.symbol + StringDecoder.decode(4400) + obj.positionType + StringDecoder.decode(4402) + obj.marketType), obj);
								} else {
									obj.futurePrimaryQty = ((packetNetPortfolio) uHash.get(Key)).futurePrimaryQty;
									obj.futureNetQty = obj.futureNetQty + ((packetNetPortfolio) uHash.get(Key)).futureNetQty;
									uHash.put(Key, obj);
								}
							}
						} else if (obj.positionType.equals(StringDecoder.decode(6278))) {
							// Non-future rows are keyed by account, symbol and position type, so a
							// later row with the same symbol and type replaces an earlier one.
							uHash.put(accType + StringDecoder.decode(4400) + obj.symbol + StringDecoder.decode(4400) + obj.positionType, obj);
						} else {
							uHash.put(accType + StringDecoder.decode(4400) + obj.symbol + StringDecoder.decode(4400) + obj.positionType, obj);
						}
					} else {
						// Outside that mode futures keep the market type in their key, so rows
						// from different markets stay separate entries.
						if (obj.positionType.equals(StringDecoder.decode(12312))) {
							uHash.put(accType + StringDecoder.decode(4400) + obj.symbol + StringDecoder.decode(4400) + obj.positionType
									+ StringDecoder.decode(4402) + obj.marketType, obj);
						} else if (obj.positionType.equals(StringDecoder.decode(6278))) {
							uHash.put(accType + StringDecoder.decode(4400) + obj.symbol + StringDecoder.decode(4400) + obj.positionType, obj);
						} else {
							uHash.put(accType + StringDecoder.decode(4400) + obj.symbol + StringDecoder.decode(4400) + obj.positionType, obj);
						}

					}
					obj = null;
					st = null;
				}
			}
		}
	}

}
