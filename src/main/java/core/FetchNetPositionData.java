/*
 * Loads one of three SDataStore position tables, chosen by posReqType, from a text reply obtained
 * through GetPermissionAndData.lookupText. The chosen table is cleared first. Each record is then
 * parsed into a packetIntraday, its averages are derived, and it is stored under a symbol, branch
 * and product-type key, with later duplicates replacing earlier ones.
 */
package core;

import text.StringDecoder;

import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class FetchNetPositionData {

	private packetIntraday co;

	public FetchNetPositionData(String accountId, String userId, String posReqType) {
		String rec = "";
		String Data = "";

		// Clearing happens before the lookup, so an empty or error reply leaves the table empty. A
		// posReqType matching none of the three clears nothing, and its parsed records are stored
		// nowhere.
		if (posReqType.equalsIgnoreCase(StringDecoder.decode(11058))) {

			SDataStore.taxTable.clear();

		} else if (posReqType.equalsIgnoreCase(StringDecoder.decode(11061))) {

			SDataStore.ratioTable.clear();

		} else if (posReqType.equalsIgnoreCase(StringDecoder.decode(11064))) {

			SDataStore.weightTable.clear();

		}
		Data = GetPermissionAndData.lookupText(StringDecoder.decode(11067) + accountId + StringDecoder.decode(4400) +userId+StringDecoder.decode(4400) + posReqType);

		if (Data.startsWith(StringDecoder.decode(11074))) {
			return;
		} else if (Data.equals(StringDecoder.decode(40))) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(11077) + accountId,
					StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE);
			return;
		} else if (Data.startsWith(StringDecoder.decode(7322))) {
			// The message shown starts two characters past the position where the prefix is found
			// in the reply.
			String msg = Data.substring(Data.indexOf(StringDecoder.decode(7322)) + 2);
			JOptionPane.showMessageDialog(SDataStore.parentFrame, msg, StringDecoder.decode(11051),
					JOptionPane.INFORMATION_MESSAGE);

			msg = null;
			return;
		}
		StringTokenizer st1 = new StringTokenizer(Data, StringDecoder.decode(4402));

		while (st1.hasMoreTokens()) {
			co = new packetIntraday();
			rec = st1.nextToken();

			StringTokenizer st = new StringTokenizer(rec, StringDecoder.decode(4400));
			co.accountCode = accountId;
			co.symbol = st.nextToken();
			// Numeric fields that are missing or unparsable become 0, because the catch also
			// covers NoSuchElementException. The symbol, product-type, branch and rate reads are
			// not guarded and throw out of the constructor.
			try {
				co.quantity = Long.parseLong(st.nextToken());
			} catch (Exception e) {
				co.quantity = 0;
			}
			try {
				co.price = Double.parseDouble(st.nextToken());

			} catch (Exception e) {
				co.price = 0;
			}
			try {
				co.value = Double.parseDouble(st.nextToken());

			} catch (Exception e) {
				co.value = 0;
			}
			try {
				co.tradedQty = Long.parseLong(st.nextToken());

			} catch (Exception e) {
				co.tradedQty = 0;
			}

			try {
				co.buyValue = Double.parseDouble(st.nextToken());

			} catch (Exception e) {
				co.buyValue = 0;
			}

			try {
				co.buyQty = Long.parseLong(st.nextToken());

			} catch (Exception e) {
				co.buyQty = 0;
			}

			try {
				// The average is value over quantity; for example, 1500.0 over 10 gives 150.0.
				// With zero quantity the division is skipped and buyAvgPrice keeps its initial
				// value.
				if (co.buyQty != 0) {
					co.buyAvgPrice = co.buyValue / co.buyQty;
				}
			} catch (NumberFormatException nfe) {
				co.buyAvgPrice = 0;
			}

			try {
				co.sellValue = Double.parseDouble(st.nextToken());

			} catch (Exception e) {
				co.sellValue = 0;
			}

			try {
				co.sellQty = Long.parseLong(st.nextToken());

			} catch (Exception e) {
				co.sellQty = 0;
			}
			try {
				if (co.sellQty != 0) {
					co.sellAvgPrice = co.sellValue / co.sellQty;
				}
			} catch (NumberFormatException nfe) {
				co.sellAvgPrice = 0;
			}
			// Only the first three characters are kept, so a shorter field throws
			// StringIndexOutOfBoundsException.
			co.productType = st.nextToken().substring(0, 3);

			if (posReqType.equalsIgnoreCase(StringDecoder.decode(11058))) {
				String branchIds = st.nextToken();
				// Only the piece before the first decoded separator is kept as the branch.
				String branchIdtemp[] = branchIds == null ? null : branchIds.split(StringDecoder.decode(5633));
				co.branchId = branchIdtemp == null ? null : branchIdtemp[0];
				
				if (co.branchId!=null)
				{
					co.rate = Double.parseDouble(st.nextToken());
					SDataStore.taxTable.put((co.symbol + StringDecoder.decode(4400) + co.branchId + StringDecoder.decode(4400) + co.productType), co);
				}

			} else if (posReqType.equalsIgnoreCase(StringDecoder.decode(11061))) {
				co.branchId = st.nextToken();
				co.rate = Double.parseDouble(st.nextToken());
				SDataStore.ratioTable.put((co.symbol + StringDecoder.decode(4400) + co.branchId + StringDecoder.decode(4400) + co.productType), co);

			} else if (posReqType.equalsIgnoreCase(StringDecoder.decode(11064))) {
				co.branchId = st.nextToken();
				co.rate = Double.parseDouble(st.nextToken());
				SDataStore.weightTable.put((co.symbol + StringDecoder.decode(4400) + co.branchId + StringDecoder.decode(4400) + co.productType), co);

			}

		}

	}

}
