/*
 * Requests outstanding orders for one client through conInteractive, using the given filters, and
 * shows dialogs for error replies. Otherwise it splits the reply into records and passes them to
 * SDataStore.loadOrders, and getAppend then reports whether that load was skipped.
 */
package core;

import text.StringDecoder;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

public class FetchCurrOutstandingData {

	private Vector add;

	private boolean append=false;
	/**
	 * True after an empty reply, an error reply or a message dialog. False only when the reply
	 * reached the record-splitting branch, even if it held no records.
	 */
	protected boolean getAppend() {
			return append;
	}
	public FetchCurrOutstandingData(String clientID, String portfolioID, String symbol, String productType, String orderType, String bs, String account, String orderStatus, String clearingAccount) {
			
			String indicator = conInteractive.sendCommand(StringDecoder.decode(-9638) + clientID + StringDecoder.decode(4400) + portfolioID + StringDecoder.decode(4400) + symbol + StringDecoder.decode(4400)+ productType + StringDecoder.decode(4400) + orderType + StringDecoder.decode(4400)+ bs+ StringDecoder.decode(4400) + account +StringDecoder.decode(4400)+ orderStatus+StringDecoder.decode(4400)+ clearingAccount+StringDecoder.decode(9364));
			add=new Vector();
			add.clear();
				if (indicator != null && indicator.length()>0) {
					if (!indicator.startsWith(StringDecoder.decode(11074))) {
						String psd;
						if (indicator.startsWith(StringDecoder.decode(7322))) {
							StringTokenizer a= new StringTokenizer(indicator,StringDecoder.decode(4400));
							a.nextToken();
							JOptionPane.showMessageDialog(SDataStore.parentFrame,a.nextToken(),StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
							append=true;
						} 
						else if (indicator.equals(StringDecoder.decode(40))) {
							JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(11077)+clientID,
									StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
							append=true;
						}
						else{
							// Records are the text before the first decoded terminator, split on
							// another decoded delimiter. If the terminator is missing, substring
							// throws and the constructor fails.
							psd=indicator.substring(0,indicator.indexOf(StringDecoder.decode(20559)));
							StringTokenizer st = new StringTokenizer(psd,StringDecoder.decode(4402));
							while (st.hasMoreTokens()) {
								add.add(st.nextToken());
							}
							if (add.size()>=1) SDataStore.loadOrders(add,clientID);
						append=false;
						}
					} else {
							append=true;
					}
				} else {
						append=true;
				}	
		}

}
