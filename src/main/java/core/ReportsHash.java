/*
 * Writes a table of obligation or outstanding-order records to a per-user report file, and parses
 * such a file back into a caller's table. Building the object with mode 0 or 2 writes at once:
 * saveObligations or saveOrders groups the records under three exchange labels and formats them
 * (orders through formatOrders or formatOrdersById), and writeReport stores the text. load goes
 * the other way: readReport splits the file into records, load cuts them at the second and third
 * labels, and parseObligations, parseOrders or parseOrdersById fill the table. Static SDataStore
 * flags (mode2, idle) choose layouts and order flags. The parsers set SDataStore.strictMode and
 * fill its row lists, and the limit field links each parser's section scan to the inLimit flag it
 * sets.
 */
package core;

import text.StringDecoder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

public class ReportsHash {

	/**
	 * User id given to the constructor; writeReport puts it into the file name, so each user has a
	 * separate report file.
	 */
	private String name = "";
	/**
	 * Table read by the save methods; the casts need String keys and packetCurrObligation values
	 * in mode 0 or packetOutstandingOrder values in mode 2.
	 */
	private Hashtable table = null;
	/**
	 * Chooses what the constructor writes: 0 writes obligations, 2 writes orders, and any other
	 * value writes nothing.
	 */
	private int mode;

	/**
	 * Rebuilt for every line by readReport and the parse methods, so these carry nothing from one
	 * call to the next.
	 */
	private StringTokenizer lineTokens, tokenizer;

	/**
	 * Row count of the first marked section in the part being parsed; each parse resets it to 0,
	 * and rows at an index below it get inLimit true.
	 */
	int limit = 0;

	/**
	 * Leaves table null, so this form suits load, which takes its table as an argument; the save
	 * methods need the table field set.
	 */
	public ReportsHash() {}
	
	/**
	 * Writing happens here, so constructing with mode 0 or 2 replaces the user's report file
	 * straight away.
	 */
	public ReportsHash(int mode, String theName, Hashtable table) {
		this.name = theName;
		this.table = table;
		this.mode = mode;

		if (this.mode == 0) {
			saveObligations();
		} else if (this.mode == 2) {
			saveOrders(0);
		}
	}
	
	/**
	 * Writes every obligation in the table, grouped under three exchange labels, to the report
	 * whose name part is decoded from 113870.
	 */
	private void saveObligations() {
		ArrayList list = new ArrayList();
		ArrayList lst = new ArrayList();
		ArrayList cl = new ArrayList();

		String exchange = "";

		// Hashtable enumeration order is unspecified, so the entries are sorted below before
		// anything is written.
		Enumeration iterator = table.keys();
		while (iterator.hasMoreElements()) {
			String key = (String)iterator.nextElement();
			packetCurrObligation currObligation = (packetCurrObligation)table.get(key); 
			
			
			// Takes the text after the key's last 4400 separator; if the key holds no separator,
			// lastIndexOf gives -1, the start index is 0 and the whole key is used.
			exchange = key.substring(key.lastIndexOf(StringDecoder.decode(4400))+1);
			
			Sortable c= new Sortable(key, currObligation);
			// Entries whose key suffix equals the 113921 string go to lst and all others go to cl;
			// lst is written ahead of cl.
			if (!exchange.equals(StringDecoder.decode(113921)))
			{
				cl.add(c);
			}
			else
			{
				lst.add(c);				
			}
			
			c=null;
		}
		// Each list is sorted by Sortable's own ordering, then lst is placed ahead of cl, and the
		// grouping below keeps that order within each exchange.
		Collections.sort(lst);
		Collections.sort(cl);
		list.addAll(lst);
		list.addAll(cl);
		lst=null;

		Vector vFirst = new Vector();
		Vector vSecond = new Vector();
		Vector vThird = new Vector();

		// Groups by the record's exchange field, not by its key; a record whose exchange matches
		// none of the three labels is left out of the report.
		for (int m = 0; m < list.size(); m++) {
			Sortable p=(Sortable)list.get(m);
			packetCurrObligation o = (packetCurrObligation)p.getO();
			if (o.exchange.equals(StringDecoder.decode(-31668))) {
				vFirst.add(o);
			} else if (o.exchange.equals(StringDecoder.decode(4890))) {
				vSecond.add(o);
			} else if (o.exchange.equals(StringDecoder.decode(12312))) {
				vThird.add(o);
			}
		}

		StringBuffer textBuffer = new StringBuffer();

		String label = "";

		Vector s = new Vector();

		// The three groups are written in a fixed order; load depends on it and finds the second
		// and third labels to split the file back into parts.
		for (int g=0; g < 3; g++) {
			if (g == 0) {
				label = StringDecoder.decode(-31668);
				s = vFirst;
			} else if (g == 1) {
				label = StringDecoder.decode(4890);
				s = vSecond;
			} else if (g == 2){
				label = StringDecoder.decode(12312);
				s = vThird;
			}

			// Each group opens with its label as a record of its own, ended by the 4402
			// terminator.
			textBuffer.append(label);
			textBuffer.append(StringDecoder.decode(4402));

			// An empty group gets the 34 marker as its only record; parseObligations sees that
			// marker and sets strictMode instead of parsing the part.
			if (s.size() == 0) {
				textBuffer.append(StringDecoder.decode(34));
				textBuffer.append(StringDecoder.decode(4402));
			} else {

				for (int q=0; q < s.size(); q++) {
					packetCurrObligation o = (packetCurrObligation)s.elementAt(q);

					// The first field is a flag: 4892 for a settled record, 4898 otherwise.
					if (o.settled) {
						textBuffer.append(StringDecoder.decode(4892));
						textBuffer.append(StringDecoder.decode(4400));
					} else {
						textBuffer.append(StringDecoder.decode(4898));
						textBuffer.append(StringDecoder.decode(4400));
					}

					// Fields follow in the order parseObligations reads them: symbol, isin,
					// series, exchange, the buy, sell and net quantity/value pairs, settlement,
					// segment, remark and status. Each field, the last one included, is followed
					// by the 4400 separator.
					textBuffer.append(o.symbol);
					textBuffer.append(StringDecoder.decode(4400));
					textBuffer.append(o.isin);
					textBuffer.append(StringDecoder.decode(4400));
					textBuffer.append(o.series);
					textBuffer.append(StringDecoder.decode(4400));
					textBuffer.append(o.exchange);
					textBuffer.append(StringDecoder.decode(4400));
					textBuffer.append(o.buyQty);
					textBuffer.append(StringDecoder.decode(4400));
					textBuffer.append(o.buyValue);
					textBuffer.append(StringDecoder.decode(4400));
					textBuffer.append(o.sellQty);
					textBuffer.append(StringDecoder.decode(4400));
					textBuffer.append(o.sellValue);
					textBuffer.append(StringDecoder.decode(4400));
					textBuffer.append(o.netQty);
					textBuffer.append(StringDecoder.decode(4400));
					textBuffer.append(o.netValue);
					textBuffer.append(StringDecoder.decode(4400));
					textBuffer.append(o.settlement);
					textBuffer.append(StringDecoder.decode(4400));
					
					// The segment is written only when settlement equals the 32 string; otherwise
					// the 2349 placeholder fills the slot, so every record keeps the same field
					// count.
					if (o.settlement.equals(StringDecoder.decode(32))) {
						textBuffer.append(o.segment);
					} else {
						textBuffer.append(StringDecoder.decode(2349));
					}
					
					textBuffer.append(StringDecoder.decode(4400));
					textBuffer.append(o.remark);
					textBuffer.append(StringDecoder.decode(4400));
					textBuffer.append(o.status);
					textBuffer.append(StringDecoder.decode(4400));
					textBuffer.append(StringDecoder.decode(4402));
				}
			}
		} // outer - for

		// After the loop s still refers to vThird, so this clear also empties the third group.
		s.clear();
		s = null;
		
		vFirst.clear();
		vFirst = null;
		
		vSecond.clear();
		vSecond = null;
		
		vThird.clear();
		vThird = null;

		String data = textBuffer.toString();

		// Uses the same name part that load passes to readReport in mode 0.
		writeReport(name, StringDecoder.decode(113870), data);

		data = null;

		list = null;
	} // saveObligations
	
	/**
	 * Writes every outstanding order to the report named by the 26788 part, split by exchange and
	 * by inLimit. source picks the record layout inside the format methods, and the constructor
	 * passes 0.
	 */
	private void saveOrders(int source) {

		String data = "";

		ArrayList list = new ArrayList();
		Enumeration e;

		// All three branches take the same key enumeration.
		if (source == 0) {
			e = this.table.keys();
		} else if (source == 1) {
			e = this.table.keys();
		} else {
			e = this.table.keys();
		}

		while (e.hasMoreElements()) {
			// Every branch, including both arms of the filterMarked test, wraps the entry in a
			// Sortable and adds it, so the list ends up holding every table entry.
			if (source == 0) {
				String tempkey = (String)e.nextElement();
				packetOutstandingOrder oo = (packetOutstandingOrder)table.get(tempkey);
				if(SDataStore.mode2==0){
					if(SDataStore.filterMarked)
					{
						if (!oo.marked) {
							list.add(new Sortable(tempkey, oo));
						}
						else if(oo.marked)
						{
							list.add(new Sortable(tempkey, oo));

						}
					}
					else
					{
						list.add(new Sortable(tempkey, oo));
					}
				}
				else
				{
					list.add(new Sortable(tempkey, oo));
				}
			} else if(source==1)
			{
				String tempkey = (String)e.nextElement();
				packetOutstandingOrder oo = (packetOutstandingOrder)table.get(tempkey);
				list.add(new Sortable(tempkey, oo));
			}
			else {
				String tempkey = (String)e.nextElement();
				packetOutstandingOrder oo = (packetOutstandingOrder)table.get(tempkey);
				list.add(new Sortable(tempkey, oo));
			}
		}

		// Sorted by Sortable's ordering; the six vectors filled below keep this order.
		Collections.sort(list);

		Vector vFirst = new Vector();
		Vector vSecond = new Vector();
		Vector vThird = new Vector();

		Vector iFirst = new Vector();//outside the limit
		Vector iSecond = new Vector();
		Vector iThird = new Vector();

		// Each order goes into one of six vectors, chosen by which of the three exchange labels it
		// matches and by its inLimit flag; an order matching no label is dropped.
		for (int m = 0; m < list.size(); m++) {
			Sortable p=(Sortable)list.get(m);
			packetOutstandingOrder o = (packetOutstandingOrder)p.getO();
				
			if (o.exchange.equals(StringDecoder.decode(-31668)) && o.inLimit){
				vFirst.add(o);
			} else if (o.exchange.equals(StringDecoder.decode(4890)) && o.inLimit){
				vSecond.add(o);
			} else if (o.exchange.equals(StringDecoder.decode(12312)) && o.inLimit){
				vThird.add(o);
			}
			
			if (o.exchange.equals(StringDecoder.decode(-31668)) && !o.inLimit){
				iFirst.add(o);
			} else if (o.exchange.equals(StringDecoder.decode(4890)) && !o.inLimit){
				iSecond.add(o);
			} else if (o.exchange.equals(StringDecoder.decode(12312)) && !o.inLimit){
				iThird.add(o);
			}
		}

		StringBuffer textBuffer = new StringBuffer();
		String label = "";

		// orders within the limit
		textBuffer.append(StringDecoder.decode(150551));
		
		// Each exchange block has a header (150551, 150592 and 150595 in turn), then an in-limit
		// section, then an out-of-limit section. An empty section gets one marker (150554 or
		// 150573); a filled one is wrapped in start and end markers (150560 and 150566, or 150579
		// and 150585).
		if (vFirst.size() == 0) {
			textBuffer.append(StringDecoder.decode(150554));
		} else {
			textBuffer.append(StringDecoder.decode(150560));

			// A non-zero SDataStore.mode2 selects the layout that carries the order key, which
			// parseOrdersById reads back; zero selects the layout that parseOrders reads.
			if(SDataStore.mode2!=0){
				label = formatOrdersById(vFirst, source);
			}
			else
				label = formatOrders(vFirst, source);
			textBuffer.append(label);
			textBuffer.append(StringDecoder.decode(150566));
		}

		label = null; 

		// orders outside the limit
		if (iFirst.size() == 0) {
			// The out-of-limit section is written even when the in-limit section is empty, so
			// every block always has both sections.
			textBuffer.append(StringDecoder.decode(150573));
		} else {
			textBuffer.append(StringDecoder.decode(150579));

			if(SDataStore.mode2!=0)
				label = formatOrdersById(iFirst, source);
			else
				label = formatOrders(iFirst, source);
			textBuffer.append(label);
			textBuffer.append(StringDecoder.decode(150585));
		}

		label = null; 
		
		// Second exchange block, built the same way as the first.
		textBuffer.append(StringDecoder.decode(150592));

		if (vSecond.size() == 0) {
			textBuffer.append(StringDecoder.decode(150554));
		} else {
			textBuffer.append(StringDecoder.decode(150560));

			if(SDataStore.mode2!=0){
				label = formatOrdersById(vSecond, source);
			}
			else
				label = formatOrders(vSecond, source);
			textBuffer.append(label);
			textBuffer.append(StringDecoder.decode(150566));
		}

		label = null;

		// orders outside the limit
		if (iSecond.size() == 0) {
			textBuffer.append(StringDecoder.decode(150573));
		} else {
			textBuffer.append(StringDecoder.decode(150579));
			if(SDataStore.mode2!=0)
				label = formatOrdersById(iSecond, source);
			else
			label = formatOrders(iSecond, source);
			textBuffer.append(label);
			textBuffer.append(StringDecoder.decode(150585));
		}

		label = null;
		
		// Third exchange block, built the same way as the first two.
		textBuffer.append(StringDecoder.decode(150595));

		if (vThird.size() == 0) {
			textBuffer.append(StringDecoder.decode(150554));
		} else {
			textBuffer.append(StringDecoder.decode(150560));
			if(SDataStore.mode2!=0)
				label = formatOrdersById(vThird, source);
			else
			label = formatOrders(vThird, source);
			textBuffer.append(label);
			textBuffer.append(StringDecoder.decode(150566));
		}

		label = null;
		
		// orders outside the limit
		if (iThird.size() == 0) {
			textBuffer.append(StringDecoder.decode(150573));
		} else {
			textBuffer.append(StringDecoder.decode(150579));
			if(SDataStore.mode2!=0)
				label = formatOrdersById(iThird, source);
			else
			label = formatOrders(iThird, source);
			textBuffer.append(label);
			textBuffer.append(StringDecoder.decode(150585));
		}

		label = null;
		
		vFirst.clear();
		vFirst = null;

		vSecond.clear();
		vSecond = null;

		vThird.clear();
		vThird = null;
		
		iFirst.clear();
		iFirst = null;

		iSecond.clear();
		iSecond = null;

		iThird.clear();
		iThird = null;

		data = textBuffer.toString();

		// Uses the same name part that load passes to readReport in mode 2.
		writeReport(name, StringDecoder.decode(26788), data);

		data = null;

		list = null;
	} // saveOrders
	
	/**
	 * Builds one record per order, with fields split by 4400 and each record ended by 4402; an
	 * empty vector gives an empty string. With source 0 the record starts with the marked flag
	 * (4892 marked, 4898 not) and adds priceType, productType, validity, statusCode, remarks,
	 * sequence and exchange. parseOrders reads fields in this order and does not read the trailing
	 * exchange.
	 */
	public String formatOrders(Vector s, int source) {
		packetOutstandingOrder o;
		StringBuffer data = new StringBuffer();

		for (int g=0; g < s.size(); g++) {
			o = (packetOutstandingOrder)s.elementAt(g);

			if (source == 0) {
				if (o.marked) {
					data.append(StringDecoder.decode(4892));
					data.append(StringDecoder.decode(4400));
				} else {
					data.append(StringDecoder.decode(4898));
					data.append(StringDecoder.decode(4400));
				}
			}

			data.append(o.symbol);
			data.append(StringDecoder.decode(4400));
			data.append(o.quantity);
			data.append(StringDecoder.decode(4400));
			data.append(o.orderId);
			data.append(StringDecoder.decode(4400));

			// Side field: 4837 for a sell order, 4898 otherwise; parseOrders treats only an exact
			// 4837 as sell for this layout.
			if (o.isSell) {
				data.append(StringDecoder.decode(4837));
			} else {
				data.append(StringDecoder.decode(4898));
			}

			data.append(StringDecoder.decode(4400));
			data.append(o.price);
			data.append(StringDecoder.decode(4400));
			data.append(o.filledQty);
			data.append(StringDecoder.decode(4400));
			data.append(o.triggerPrice);
			data.append(StringDecoder.decode(4400));
			data.append(o.status);
			data.append(StringDecoder.decode(4400));
			data.append(o.entryTime);
			data.append(StringDecoder.decode(4400));
			data.append(o.lastModified);
			data.append(StringDecoder.decode(4400));
			data.append(o.productCode);
			data.append(StringDecoder.decode(4400));
			// No separator follows orderNumber unless the source 0 extras come after it, so
			// records for other sources end at orderNumber.
			data.append(o.orderNumber);

			if (source == 0) { // additional fields
				data.append(StringDecoder.decode(4400));
				data.append(o.priceType);
				data.append(StringDecoder.decode(4400));
				data.append(o.productType);
				data.append(StringDecoder.decode(4400));
				data.append(o.validity);
				data.append(StringDecoder.decode(4400));
				data.append(o.statusCode);
				data.append(StringDecoder.decode(4400));
				data.append(o.remarks);
				data.append(StringDecoder.decode(4400));
				data.append(o.sequence);
				data.append(StringDecoder.decode(4400));
				data.append(o.exchange);
			}

			data.append(StringDecoder.decode(4402));
		}

		o = null;
		return data.toString();
	}

	/**
	 * Uses the same record framing as formatOrders, but writes the order key right after the
	 * optional flag. Source 2 uses a shorter layout that ends at seriesCode. Other sources use the
	 * formatOrders field order, and source 0 places exchange first among the extras, in the order
	 * parseOrdersById reads them.
	 */
	public String formatOrdersById(Vector s, int source) {
		packetOutstandingOrder o;
		StringBuffer data = new StringBuffer();
		
		for (int g=0; g < s.size(); g++) {
			o = (packetOutstandingOrder)s.elementAt(g);

			if (source == 0) {
				if (o.marked) {
					data.append(StringDecoder.decode(4892));
					data.append(StringDecoder.decode(4400));
				} else {
					data.append(StringDecoder.decode(4898));
					data.append(StringDecoder.decode(4400));
				}
			}

			data.append(o.key);
			data.append(StringDecoder.decode(4400));
			// Source 2 order: quantity, orderId, entryTime, price, side, symbol, filledQty, status
			// and seriesCode.
			if(source == 2)
			{
				data.append(o.quantity);
				data.append(StringDecoder.decode(4400));
				data.append(o.orderId);
				data.append(StringDecoder.decode(4400));
				data.append(o.entryTime);
				data.append(StringDecoder.decode(4400));
				data.append(o.price);
				data.append(StringDecoder.decode(4400));
				if (o.isSell) {
					data.append(StringDecoder.decode(4837));
				} else {
					data.append(StringDecoder.decode(4898));
				}
				data.append(StringDecoder.decode(4400));
				data.append(o.symbol);
				data.append(StringDecoder.decode(4400));
				data.append(o.filledQty);
				data.append(StringDecoder.decode(4400));
				data.append(o.status);
				data.append(StringDecoder.decode(4400));
				data.append(o.seriesCode);
			}
			else
			{
			data.append(o.symbol);
			data.append(StringDecoder.decode(4400));
			data.append(o.quantity);
			data.append(StringDecoder.decode(4400));
			data.append(o.orderId);
			data.append(StringDecoder.decode(4400));

			if (o.isSell) {
				data.append(StringDecoder.decode(4837));
			} else {
				data.append(StringDecoder.decode(4898));
			}

			data.append(StringDecoder.decode(4400));
			data.append(o.price);
			data.append(StringDecoder.decode(4400));
			data.append(o.filledQty);
			data.append(StringDecoder.decode(4400));
			data.append(o.triggerPrice);
			data.append(StringDecoder.decode(4400));
			data.append(o.status);
			data.append(StringDecoder.decode(4400));
			data.append(o.entryTime);
			data.append(StringDecoder.decode(4400));
			data.append(o.lastModified);
			data.append(StringDecoder.decode(4400));
			data.append(o.productCode);
			data.append(StringDecoder.decode(4400));
			data.append(o.orderNumber);
			
			// Extras in parseOrdersById's read order: exchange, priceType, productType, validity,
			// statusCode, remarks and sequence.
			if (source == 0) { // additional fields
				data.append(StringDecoder.decode(4400));
				data.append(o.exchange);
				data.append(StringDecoder.decode(4400));
				data.append(o.priceType);
				data.append(StringDecoder.decode(4400));
				data.append(o.productType);
				data.append(StringDecoder.decode(4400));
				data.append(o.validity);
				data.append(StringDecoder.decode(4400));
				data.append(o.statusCode);
				data.append(StringDecoder.decode(4400));
				data.append(o.remarks);
				data.append(StringDecoder.decode(4400));
				data.append(o.sequence);
			}
		}
			// The terminator follows every record, whatever the source.
			data.append(StringDecoder.decode(4402));
		}

		o = null;
		return data.toString();
	}
	
	// writes the report file, retrying up to four times
	private void writeReport(String userId, String fileSpecificName, String buffer) {
		// Counts attempts from 1; the loop ends at the first success through break or after the
		// fourth failure, and in both cases returns without telling the caller.
		int i = 1;
		String fileName = "";
		
		while (i < 5) {
			try {
				// The path is baseDir2, the 26781 part, a platform separator, then the report name
				// part, the user id and the 10845 suffix; readReport builds the same path.
				fileName = SDataStore.baseDir2 + StringDecoder.decode(26781) + File.separatorChar + fileSpecificName + userId + StringDecoder.decode(10845);

				File tempFile = new File(fileName);

				// The old file is deleted and recreated and the writer opens with append false, so
				// the file holds only this buffer.
				if (tempFile.exists()) {
					tempFile.delete();
				}

				tempFile.createNewFile();

				FileWriter fstream = new FileWriter(tempFile, false);
				PrintWriter out = new PrintWriter(new BufferedWriter(fstream));

				// println adds the platform line separator after the buffer, so the file ends with
				// a line break.
				out.println(buffer);
				out.flush();
				out.close();
				fstream.close();

				tempFile = null;
				fstream = null;
				out = null;

				break;
			} catch (IOException e) {
				// Each failure is logged, then the thread sleeps 2000 ms before the next try; four
				// failures block the caller for about 8 seconds.
				SDataStore.logger.log(StringDecoder.decode(4404) + e);

				try {
					Thread.sleep(2000);
				} catch(Exception r) {}

				i++;
			}
		}
	}
	
	/**
	 * Returns the report's records, split on the 4402 characters, or an empty array when the file
	 * is missing, could not be read or has no text.
	 */
	private String[] readReport(String userId, String fileSpecificName) {
		String thirdRead = "";
		String fileName = "";

		String[] lines = null;

		try {
			fileName = SDataStore.baseDir2 + StringDecoder.decode(26781) + File.separatorChar + fileSpecificName + userId + StringDecoder.decode(10845);

			File tempFile = new File(fileName);

			if (tempFile.exists()) {
				FileReader fstream = new FileReader(tempFile);
				BufferedReader in = new BufferedReader(fstream);

				// Each pass reads two lines and keeps the first of the pair. For a one-line file
				// thirdRead ends as that line. For a two-line file the second pass reads null into
				// thirdRead, and the empty array is returned.
				do {
					thirdRead = in.readLine();
				} while (in.readLine() != null);

				in.close();
				fstream.close();

				fstream = null;
				in = null;
			}

			tempFile = null;
		} catch(Exception e) {
		}

		// Any exception above is swallowed; thirdRead keeps whatever it held, which is "" when
		// nothing was read.
		lines = new String[0];

		if (thirdRead == null) {
			return lines;
		}

		if (thirdRead.length() > 0) {
			// StringTokenizer treats each character of the delimiter string as a delimiter and
			// skips empty tokens, so back-to-back terminators produce no empty records.
			lineTokens = new StringTokenizer(thirdRead, StringDecoder.decode(4402));

			lines = new String[lineTokens.countTokens()];

			int p = 0;

			while (lineTokens.hasMoreTokens()) {
				lines[p] = lineTokens.nextToken();
				p++;
			}
		}

		lineTokens = null;
		thirdRead = null;

		return lines;
	} // readReport
	
	/**
	 * Reads the user's report in mode 0 (obligations) or mode 2 (orders) and fills the given
	 * table. The records are expected to start with the first group's label at index 0, with the
	 * second and third labels as records of their own further on.
	 */
	public void load(String theUserId, int mode, Hashtable table) {
		String[] arr = null;

		if (mode == 0) {
			arr = readReport(theUserId, StringDecoder.decode(113870));
		} else if (mode == 2) {
			arr = readReport(theUserId, StringDecoder.decode(26788));
		}

		// Returns with the table unchanged when the report has no records or its first record
		// equals the 11472 string.
		if (arr.length == 0 || arr[0].equals(StringDecoder.decode(11472))) {
			arr = null;
			return;
		}

		if (mode == 0) {
			int r = -1, z = -1;

			// r is the first record equal to the second label; z is the first record at or after r
			// that equals the third label.
			for (int k = 0; k < arr.length; k++) {
				if (arr[k].equals(StringDecoder.decode(4890))) {
					r = k; 
					break;
				}
			}

			for (int k=r; k < arr.length; k++) {
				if (arr[k].equals(StringDecoder.decode(12312))) {
					z = k;
					break;
				}
			}

			// Each part holds the records strictly between the labels. Example: [label1, a1, a2,
			// label2, b1, label3] gives r = 3 and z = 5, so firstPart is a1, a2 (length r-1 = 2),
			// secondPart is b1 (z-1-r = 1) and thirdPart is empty (6-5-1 = 0).
			String[] firstPart = new String[r-1];
			String[] secondPart = new String[z-1-r];
			String[] thirdPart = new String[arr.length-z-1];

			System.arraycopy(arr, 1, firstPart, 0, firstPart.length);
			System.arraycopy(arr, r+1, secondPart, 0, secondPart.length);
			System.arraycopy(arr, z+1, thirdPart, 0, thirdPart.length);

			parseObligations(theUserId, StringDecoder.decode(-31668), firstPart, table);
			parseObligations(theUserId, StringDecoder.decode(4890), secondPart, table);
			parseObligations(theUserId, StringDecoder.decode(12312), thirdPart, table);
		} else if (mode == 2) {
			// The same split as mode 0, with first and second playing the roles of r and z.
			int first = -1, second = -1;

			for (int k = 0; k < arr.length; k++) {
				if (arr[k].equals(StringDecoder.decode(4890))) {
					first = k; 
					break;
				}
			}

			for (int k=first; k < arr.length; k++) {
				if (arr[k].equals(StringDecoder.decode(12312))) {
					second = k;
					break;
				}
			}

			String[] firstPart = new String[first-1];
			String[] secondPart = new String[second-1-first];
			String[] thirdPart = new String[arr.length-second-1];

			System.arraycopy(arr, 1, firstPart, 0, firstPart.length);
			System.arraycopy(arr, first+1, secondPart, 0, secondPart.length);
			System.arraycopy(arr, second+1, thirdPart, 0, thirdPart.length);
			
			// Each part is parsed with source 0. mode2 picks the reader that matches the layout
			// saveOrders chose under the same flag, and parseOrdersById takes the exchange from
			// each record, so it needs no label.
			if(SDataStore.mode2!=0)
			{
				parseOrdersById(theUserId, firstPart,0, table);
				parseOrdersById(theUserId, secondPart,0, table);
				parseOrdersById(theUserId, thirdPart,0, table);
			}
			else
			{
				parseOrders(theUserId, StringDecoder.decode(-31668), firstPart,0, table);
				parseOrders(theUserId, StringDecoder.decode(4890), secondPart,0, table);
				parseOrders(theUserId, StringDecoder.decode(12312), thirdPart,0,table);
			}
		}
		arr = null;
	} // load
	
	/**
	 * Turns each record of one exchange part into a packetCurrObligation stored in the table. If
	 * any record equals the 34 empty marker, the method only sets SDataStore.strictMode; a
	 * zero-length part returns with nothing changed.
	 */
	protected void parseObligations(String theUserId, String exchange, String[] lines, Hashtable table) {
		boolean recordsFound = true;

		for(int s = 0; s < lines.length; s++) {
			if ((lines[s].equals(StringDecoder.decode(34)))) {
				recordsFound = false;

				break;
			}
		}

		if(!recordsFound) {
			SDataStore.strictMode = true;
		} else {

			if (lines.length == 0) {
				return;
			}

			this.tokenizer = null;
			packetCurrObligation packetCurrObligation = null;
			String settled = "";

			for (int c = 0; c < lines.length; c++) {
				String line = lines[c];

				// Fields are split on the 4400 characters; a record with too few fields makes
				// nextToken throw NoSuchElementException, and nothing here catches it.
				this.tokenizer = new StringTokenizer(line, StringDecoder.decode(4400));

				packetCurrObligation = new packetCurrObligation();
				packetCurrObligation.clientCode = theUserId;

				settled = this.tokenizer.nextToken();
				settled = settled.trim();

				// A first field equal to 113913 sets settled true and uses 113916 as the key part;
				// any other value sets false and uses 113921.
				if (settled.equals(StringDecoder.decode(113913))) {
					settled = StringDecoder.decode(113916);
					packetCurrObligation.settled = true;
				} else {
					settled = StringDecoder.decode(113921);
					packetCurrObligation.settled = false;
				}

				packetCurrObligation.symbol = this.tokenizer.nextToken();
				packetCurrObligation.symbol = packetCurrObligation.symbol.trim();

				packetCurrObligation.isin = this.tokenizer.nextToken();
				packetCurrObligation.isin = packetCurrObligation.isin.trim();

				packetCurrObligation.series = this.tokenizer.nextToken();
				packetCurrObligation.series = packetCurrObligation.series.trim();

				// Skips the exchange stored in the record; the exchange argument is used instead.
				this.tokenizer.nextToken();

				packetCurrObligation.exchange = exchange;

				// Each numeric field falls back to 0 when it does not parse: a blank or
				// non-numeric buyQty becomes 0, and the rest of the record is still read.
				try {
					packetCurrObligation.buyQty = Long.parseLong(this.tokenizer.nextToken().trim());
				} catch (NumberFormatException e) {
					packetCurrObligation.buyQty = 0;
				}

				try {
					packetCurrObligation.buyValue = Double.parseDouble(this.tokenizer.nextToken().trim());
				} catch (NumberFormatException e) {
					packetCurrObligation.buyValue = 0;
				}

				try {
					packetCurrObligation.sellQty = Long.parseLong(this.tokenizer.nextToken().trim());
				} catch (NumberFormatException e) {
					packetCurrObligation.sellQty = 0;
				}

				try {
					packetCurrObligation.sellValue = Double.parseDouble(this.tokenizer.nextToken().trim());
				} catch (NumberFormatException e) {
					packetCurrObligation.sellValue = 0;
				}

				try {
					packetCurrObligation.netQty = Long.parseLong(this.tokenizer.nextToken().trim());
				} catch (NumberFormatException e) {
					packetCurrObligation.netQty = 0;
				}

				try {
					packetCurrObligation.netValue = Double.parseDouble(this.tokenizer.nextToken().trim());
				} catch (NumberFormatException e) {
					packetCurrObligation.netValue = 0;
				}

				packetCurrObligation.settlement = this.tokenizer.nextToken();
				packetCurrObligation.settlement = packetCurrObligation.settlement.trim();

				packetCurrObligation.segment = this.tokenizer.nextToken();
				packetCurrObligation.segment = packetCurrObligation.segment.trim();

				packetCurrObligation.remark = this.tokenizer.nextToken();
				packetCurrObligation.remark = packetCurrObligation.remark.trim();

				packetCurrObligation.status = this.tokenizer.nextToken();
				packetCurrObligation.status = packetCurrObligation.status.trim();

				// The key joins user, exchange, isin, settled part and symbol with the 4400
				// separator; a later record with the same five parts replaces the earlier one.
				table.put(theUserId + StringDecoder.decode(4400) + exchange + StringDecoder.decode(4400) + packetCurrObligation.isin + StringDecoder.decode(4400) + settled + StringDecoder.decode(4400) + packetCurrObligation.symbol, packetCurrObligation);			

			} // inner - for
		}
	} // parseObligations
	
	/**
	 * Parses one part of an order report into packetOutstandingOrder entries, reading the key from
	 * each record.
	 */
	protected void parseOrdersById(String theUserId, String[] lines,int source, Hashtable table) {
		// Reset here, so a part without a first section leaves limit at 0 and marks every row as
		// out of the limit.
		limit = 0;
		Vector v = new Vector(Arrays.asList(lines));
		boolean canQuery=false,active=false;

		// In effect, the first section is read only when the 113886 start marker is present and
		// the 113881 marker is absent.
		if (v.contains(StringDecoder.decode(113881)) || v.contains(StringDecoder.decode(113886))){
			canQuery=true;
		}
		
		Vector selectedRows=new Vector(20);
		
		// rows between the start and end markers of the first section; their count is the limit
		if(canQuery)
		{
			if (!v.contains(StringDecoder.decode(113881)))
			{
				int v1 = 0;
				int v2=0;
				// The scan starts at index 1, so a start marker at index 0 leaves v1 at 0, which
				// gives the same slice. v1 ends as the last start marker seen before the first
				// 113891 end marker.
				for (int k = 1; k < lines.length; k++) {
					if (lines[k].equals(StringDecoder.decode(113886)))
					{
						v1 = k;
					}
					if (lines[k].equals(StringDecoder.decode(113891))) {
						v2 = k; 
						break;
					}
					
				}
				// Takes the rows strictly between the markers: a start at 2 and an end at 6 give
				// length 3, covering rows 3 to 5.
				String[] subB = new String[v2-v1-1];
				System.arraycopy(lines, v1+1, subB,0, subB.length);
				for(int i=0;i<subB.length;i++)
				{
					selectedRows.add(subB[i]);
				}
				// The limit is the first section's row count; these rows sit at the front of
				// selectedRows.
				setLimit(selectedRows.size());
			}
		}
		
		// The second section follows the same rule with 113897 absent, 113902 as start and 113907
		// as end; its rows are appended after the first section's.
		if (v.contains(StringDecoder.decode(113897)) || v.contains(StringDecoder.decode(113902))){
			active=true;
		}
		
		// rows between the start and end markers of the second section
		if(active)
		{
			if (!v.contains(StringDecoder.decode(113897)))
			{
				int v1 = 0;
				int v2=0;
				
				for (int k = 1; k < lines.length; k++) {
					if (lines[k].equals(StringDecoder.decode(113902)))
					{
						v1 = k;
					}
					
					if (lines[k].equals(StringDecoder.decode(113907))) {
						v2 = k; 
						break;
					}
					
				}
				String[] subA = new String[v2-v1-1];
				System.arraycopy(lines, v1+1, subA,0, subA.length);
				
				for(int i=0;i<subA.length;i++)
				{
					selectedRows.add(subA[i]);
				}
				
			
			}
		}
		v.clear();
		v = null;

		packetOutstandingOrder order = null;

		// When no rows were selected, SDataStore.strictMode is set instead of parsing.
		if (selectedRows.size() != 0) {

			this.tokenizer = null;

			for (int c = 0; c < selectedRows.size(); c++) {
				String line = (String)selectedRows.elementAt(c);

				this.tokenizer = new StringTokenizer(line, StringDecoder.decode(4400));

				order = new packetOutstandingOrder();

				// Only source 0 records start with the flag field. The modify and cancel flags
				// come out as follows. Marked with mode2 non-zero: equal to SDataStore.idle.
				// Marked with mode2 zero: false. Unmarked with mode2 non-zero: the inverse of
				// idle. Unmarked with mode2 zero: true.
				if (source == 0) {
					String ref = this.tokenizer.nextToken();

					if (ref.equals(StringDecoder.decode(4892))) {
						order.marked = true;
						if(SDataStore.mode2!=0){

							if(SDataStore.idle)
							{
							order.modifiable = true;
							order.cancellable = true;
							}
							else
							{
								order.modifiable = false;
								order.cancellable = false;
							}
						}
						else
						{
						order.modifiable = false;
						order.cancellable = false;
						}
					}
					else 
					{
						if(SDataStore.mode2!=0){
							
							if(SDataStore.idle)
							{
								order.modifiable = false;
								order.cancellable = false;
							}
						else
						{
						order.modifiable = true;
						order.cancellable = true; 
						}
						}
						else
						{
							order.modifiable = true;
							order.cancellable = true; 
						}
						
					}
				}
				// Rows before the limit came from the first section: with limit 3 and five rows,
				// rows 0 to 2 get inLimit true and rows 3 and 4 get false.
				if(c >= getLimit())	
				{order.inLimit =false;}
				else
				{order.inLimit =true;}
				
				// Source 2 order: one skipped field, key, symbol, quantity, orderId, side (sell
				// when it starts with 4837), price, filledQty, status, entryTime, productCode,
				// orderNumber, remarks and statusCode, then the sequence read below.
				if(source==2 )
				{
					this.tokenizer.nextToken();
					order.key = this.tokenizer.nextToken();
					order.symbol=this.tokenizer.nextToken().trim();
					order.quantity=this.tokenizer.nextToken().trim();
					order.orderId=this.tokenizer.nextToken().trim();
					String bs = this.tokenizer.nextToken();
					if (bs.trim().startsWith(StringDecoder.decode(4837))) {
						order.isSell = true;
					} else {
						order.isSell = false;
					}
					order.price = this.tokenizer.nextToken().trim();
					order.filledQty=this.tokenizer.nextToken().trim();
					order.status=this.tokenizer.nextToken().trim();
					order.entryTime=this.tokenizer.nextToken().trim();
					// productCode is upper-cased but, unlike the fields around it, not trimmed.
					order.productCode=this.tokenizer.nextToken().toUpperCase();
					order.orderNumber=this.tokenizer.nextToken().trim();
					order.modifiable = true;
					order.cancellable = true;
					order.remarks = this.tokenizer.nextToken().trim();
					order.statusCode=this.tokenizer.nextToken().trim();
					// A statusCode equal to 4839 or 26723 turns modify and cancel off, overriding
					// the true set just above.
					if(order.statusCode.equals(StringDecoder.decode(4839)) ||order.statusCode.equals(StringDecoder.decode(26723)))
					{
						order.modifiable = false;
						order.cancellable = false;
					}
				}
				else
				{
					// Other sources read the layout formatOrdersById writes for them: key, symbol,
					// quantity, orderId, side, then the remaining fields up to orderNumber.
					order.key = this.tokenizer.nextToken();
				order.symbol = this.tokenizer.nextToken().trim();
				order.quantity = this.tokenizer.nextToken().trim();
				order.orderId = this.tokenizer.nextToken().trim();

				String isSell = this.tokenizer.nextToken().trim();

				if (isSell.equals(StringDecoder.decode(4837))) {
					order.isSell = true;
				} else {
					order.isSell = false;
				}

				order.price = this.tokenizer.nextToken().trim();
				order.filledQty = this.tokenizer.nextToken().trim();
				order.triggerPrice = this.tokenizer.nextToken().trim();
				order.status = this.tokenizer.nextToken().trim();
				order.entryTime = this.tokenizer.nextToken().trim();
				order.lastModified = this.tokenizer.nextToken().trim();
				order.productCode = this.tokenizer.nextToken().toUpperCase();
				order.orderNumber = this.tokenizer.nextToken().trim();

				// Source 0 reads exchange first among the extras, as formatOrdersById writes it;
				// the status test here can only turn off flags that were set from the marked
				// field.
				if (source == 0) { // additional fields
					order.exchange = this.tokenizer.nextToken().trim();
					order.priceType = this.tokenizer.nextToken().trim();
					order.productType = this.tokenizer.nextToken().toUpperCase();
					order.validity = this.tokenizer.nextToken().trim();
					
					order.statusCode = this.tokenizer.nextToken().trim();
					
					if(order.statusCode.equals(StringDecoder.decode(4839))||order.statusCode.equals(StringDecoder.decode(26723)))
					{
						order.modifiable = false;
						order.cancellable = false;
					}
					
					order.remarks = this.tokenizer.nextToken().trim();
				} else {
					// Sources other than 0 and 2 always get modify and cancel turned on.
					order.modifiable = true;
					order.cancellable = true;
				}

				
				}
				// Sequence is the last field read for every source, and a non-numeric value throws
				// NumberFormatException out of the method. Source 0 keys by orderId, separator and
				// exchange, so the same orderId on two exchanges gives two entries.
				if (source == 0) {

					order.sequence = Integer.parseInt(this.tokenizer.nextToken().trim());
					table.put(order.orderId + StringDecoder.decode(4400) + order.exchange, order);
				}
				else if (source == 1) {
					// Source 1 also reads a bucket: a value equal to the first exchange label,
					// ignoring case, becomes 5462, and anything else becomes 98393. The orderId
					// then goes into SDataStore.filteredRows for 5462 and into sortedRows
					// otherwise.
					order.sequence = Integer.parseInt(this.tokenizer.nextToken().trim());
					order.bucket = this.tokenizer.nextToken();
					
					if (StringDecoder.decode(-31668).equalsIgnoreCase(order.bucket)) {
						order.bucket = StringDecoder.decode(5462);
					} else {
						order.bucket = StringDecoder.decode(98393);
					}

					table.put(order.orderId, order);

					if (StringDecoder.decode(5462).equalsIgnoreCase(order.bucket)) {
						SDataStore.filteredRows.add(order.orderId);
					} else {
						SDataStore.sortedRows.add(order.orderId);
					}
				}
				else if(source==2)
				{
				
					order.sequence = Integer.parseInt(this.tokenizer.nextToken().trim());
					table.put(order.orderId , order);
					
				}
			} // second for
		} else {
			SDataStore.strictMode = true;
		}
		
		// Empties the local selection; the parsed orders stay in the table.
		selectedRows.clear();
		
	} // parseOrdersById
	
	/**
	 * Uses the same section selection, limit and flag rules as parseOrdersById, but records carry
	 * no key. Every order gets theUserId as its key and the exchange argument as its exchange, and
	 * source 0 orders are stored under orderId, separator and that exchange.
	 */
	protected void parseOrders(String theUserId,	String exchange, String[] lines, int source, Hashtable table) {
		limit = 0;
		Vector v = new Vector(Arrays.asList(lines));
		boolean canQuery=false,active=false;
		
		if (v.contains(StringDecoder.decode(113881)) || v.contains(StringDecoder.decode(113886))){
			canQuery=true;
		}
		
		Vector selectedRows=new Vector(21);
		
		// rows between the start and end markers of the first section; their count is the limit
		if(canQuery)
		{
			if (!v.contains(StringDecoder.decode(113881)))
			{
				int v1 = 0;
				int v2=0;
				for (int k = 1; k < lines.length; k++) {
					if (lines[k].equals(StringDecoder.decode(113886)))
					{
						v1 = k;
					}
					if (lines[k].equals(StringDecoder.decode(113891))) {
						v2 = k; 
						break;
					}
					
				}
				String[] subB = new String[v2-v1-1];
				System.arraycopy(lines, v1+1, subB,0, subB.length);
				for(int i=0;i<subB.length;i++)
				{
					selectedRows.add(subB[i]);
				}
				setLimit(selectedRows.size());
			}
		}
		
		if (v.contains(StringDecoder.decode(113897)) || v.contains(StringDecoder.decode(113902))){
			active=true;
		}
		
		// rows between the start and end markers of the second section
		if(active)
		{
			if (!v.contains(StringDecoder.decode(113897)))
			{
				int v1 = 0;
				int v2=0;
				
				for (int k = 1; k < lines.length; k++) {
					if (lines[k].equals(StringDecoder.decode(113902)))
					{
						v1 = k;
					}
					
					if (lines[k].equals(StringDecoder.decode(113907))) {
						v2 = k; 
						break;
					}
					
				}
				String[] subA = new String[v2-v1-1];
				System.arraycopy(lines, v1+1, subA,0, subA.length);
				
				for(int i=0;i<subA.length;i++)
				{
					selectedRows.add(subA[i]);
				}
				
			
			}
		}
		v.clear();
		v = null;
		
		packetOutstandingOrder order = null;

		if (selectedRows.size() != 0) {

			this.tokenizer = null;

			for (int c = 0; c < selectedRows.size(); c++) {
				String line = (String)selectedRows.elementAt(c);

				this.tokenizer = new StringTokenizer(line, StringDecoder.decode(4400));

				order = new packetOutstandingOrder();

				// The key and exchange are set from the arguments here because this layout has no
				// fields for them.
				order.key=theUserId;
				order.exchange=exchange;

				if (source == 0) {
					String ref = this.tokenizer.nextToken();

					if (ref.equals(StringDecoder.decode(4892))) {
						order.marked = true;
						if(SDataStore.mode2!=0){

							if(SDataStore.idle)
							{
							order.modifiable = true;
							order.cancellable = true;
							}
							else
							{
								order.modifiable = false;
								order.cancellable = false;
							}
						}
						else
						{
						order.modifiable = false;
						order.cancellable = false;
						}
					} else {
						if(SDataStore.mode2!=0){
							
							if(SDataStore.idle)
							{
								order.modifiable = false;
								order.cancellable = false;
							}
						else
						{
						order.modifiable = true;
						order.cancellable = true; 
						}
						}
						else
						{
							order.modifiable = true;
							order.cancellable = true; 
						}
						
					}
				}
				if(c >= getLimit()){
					order.inLimit =false;
				}
				else{
					order.inLimit =true;
				}

				// Source 2 skips two leading fields, treats the side as sell when it equals 98437
				// ignoring case, and reads the sequence inline.
				if(source==2 )
				{
					this.tokenizer.nextToken();
					this.tokenizer.nextToken();
					order.symbol=this.tokenizer.nextToken().trim();
					order.quantity=this.tokenizer.nextToken().trim();
					order.orderId=this.tokenizer.nextToken().trim();
					String bs = this.tokenizer.nextToken().trim();
					
					if (bs.equalsIgnoreCase(StringDecoder.decode(98437))) {
						order.isSell = true;
					} else {
						order.isSell = false;
					}
					order.price = this.tokenizer.nextToken().trim();
					order.filledQty=this.tokenizer.nextToken().trim();
					order.status=(this.tokenizer.nextToken().trim());
					order.entryTime=this.tokenizer.nextToken().trim();
					order.productCode=this.tokenizer.nextToken().toUpperCase();
					order.orderNumber=this.tokenizer.nextToken().trim();
					order.remarks = this.tokenizer.nextToken().trim();
					order.statusCode=this.tokenizer.nextToken().trim();
					
					// The sequence field is not trimmed, so it must hold only digits for parseInt
					// to succeed.
					int s = Integer.parseInt(this.tokenizer.nextToken());
					order.sequence=s;
					
					// Here 4839 and 26723 set the flags false and any other statusCode sets them
					// true, replacing what the marked field gave.
					if(order.statusCode.equals(StringDecoder.decode(4839)) ||order.statusCode.equals(StringDecoder.decode(26723)))
					{
						order.modifiable = false;
						order.cancellable = false;
					}
					else
					{
						order.modifiable = true;
						order.cancellable = true;
					}
					
				}
				else
				{
					// Reads the layout formatOrders writes; the trailing exchange field of source
					// 0 records is left unread.
					order.symbol = this.tokenizer.nextToken().trim();
					order.quantity = this.tokenizer.nextToken().trim();
					order.orderId = this.tokenizer.nextToken().trim();
					
					
					String isSell = this.tokenizer.nextToken().trim();
	
					if (isSell.equals(StringDecoder.decode(4837))) {
						order.isSell = true;
					} else {
						order.isSell = false;
					}
					
					order.price = this.tokenizer.nextToken().trim();
					order.filledQty = this.tokenizer.nextToken().trim();
					order.triggerPrice = this.tokenizer.nextToken().trim();
					order.status = this.tokenizer.nextToken().trim();
					order.entryTime = this.tokenizer.nextToken().trim();
					order.lastModified = this.tokenizer.nextToken().trim();
					order.productCode = this.tokenizer.nextToken().toUpperCase();
					order.orderNumber = this.tokenizer.nextToken().trim();
					
					if (source == 0) { // additional fields
						
						order.priceType = this.tokenizer.nextToken().trim();
						order.productType = this.tokenizer.nextToken().toUpperCase();
						order.validity = this.tokenizer.nextToken().trim();
						
						order.statusCode = this.tokenizer.nextToken().trim();
						
						if(order.statusCode.equals(StringDecoder.decode(4839))||order.statusCode.equals(StringDecoder.decode(26723)))
						{
							order.modifiable = false;
							order.cancellable = false;
						}
						
						order.remarks = this.tokenizer.nextToken().trim();
						// Sequence is read right after remarks, matching formatOrders, which
						// writes it there before exchange.
						int s = Integer.parseInt(this.tokenizer.nextToken().trim());
						order.sequence=s;
					}
					else if (source == 1) {
						int s = Integer.parseInt(this.tokenizer.nextToken().trim());
						order.sequence=s;
						order.bucket = this.tokenizer.nextToken();
						
						if (StringDecoder.decode(-31668).equalsIgnoreCase(order.bucket)) {
							order.bucket = StringDecoder.decode(5462);
						} else {
							order.bucket = StringDecoder.decode(98393);
						}
	
					}
					
					// For every source except 0 in this layout, modify and cancel are turned on.
					if(source!=0){
						order.modifiable = true;
						order.cancellable = true; 
					}

				}

				if (source == 0) 
				{
					table.put(order.orderId + StringDecoder.decode(4400) + exchange, order);
				}
				else if (source == 1) {
				
					// Source 1 orders are stored by orderId alone, so the same orderId in another
					// exchange part replaces the earlier entry.
					table.put(order.orderId, order);

					if (StringDecoder.decode(5462).equalsIgnoreCase(order.bucket)) {
						SDataStore.filteredRows.add(order.orderId);
					} else {
						SDataStore.sortedRows.add(order.orderId);
					}
				}
				else if(source==2)
				{
					table.put(order.orderId, order);
				}
			} // second for
		} else {
			SDataStore.strictMode = true;
		}
		selectedRows.clear();
	} // parseOrders
	
	/**
	 * Called only by the section scans in the two order parsers.
	 */
	private void setLimit(int i)
	{
		limit=i;
	}
	/**
	 * Read once per row to decide inLimit; the value comes from the current parse call.
	 */
	private int getLimit()
	{
		return limit;
	}

}
