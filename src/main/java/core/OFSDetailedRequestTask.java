/*
 * Runnable that passes one order's seven string fields to the main frame's detailed-request call,
 * logging any exception that call throws so the thread that runs it ends normally.
 */
package core;

import text.StringDecoder;

class OFSDetailedRequestTask implements Runnable {
	/**
	 * Sends the detailed request for one order to the server.
	 */
	 String clientId;
	 String orderNo;
	 String exchOrderNo;
	 String symbol;
	 String exchange;
	 String odrQty;
      String disprice;
      OFSOrderSearch ofsOrderSearch;   
public void run() {
      try {     	
      	SDataStore.mainFrame.sendDetailedRequest(clientId,orderNo,exchOrderNo,symbol,exchange,odrQty,disprice);
    } 
   catch(Exception e) {
	   SDataStore.logger.logError(StringDecoder.decode(4404),e);
   }
}
}
