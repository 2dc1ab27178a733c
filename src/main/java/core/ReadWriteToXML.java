/*
 * Saves the filters held in SDataStore.filterMap to a file under SDataStore.baseDir2 and loads
 * them back into that map. writeXml walks the map and writes each key and every field of its
 * packetRmsFilter as escaped text between strings from StringDecoder. readXml parses the same file
 * with a DOM parser and rebuilds one packetRmsFilter per matching element, taking each field from
 * the first descendant element of a given decoded name. The two methods share the file path, the
 * map and the logger in SDataStore, so the element names readXml asks for must come out of what
 * writeXml puts around each value.
 */
package core;

import text.StringDecoder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class reads and writes the packet filter XML file
 */
public class ReadWriteToXML {

	/**
	 * Builds the whole file in one pass: decoded text once at the start, then for each map entry
	 * its key and all of its filter's values, then decoded text once at the end. With an empty map
	 * only the opening and closing strings are written. Opening the FileOutputStream empties any
	 * existing file at that path before anything is written.
	 */
	public void writeXml() {
		FileOutputStream fos;
		BufferedOutputStream bos;
		OutputStreamWriter out;
		File file;

		try {
			// This is the same path readXml reads, built from baseDir2, the platform separator and
			// one decoded file name.
			file = new File(SDataStore.baseDir2 + File.separatorChar + StringDecoder.decode(94391));
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			// If the decoded charset name is not known to the runtime, this constructor throws
			// UnsupportedEncodingException, which the first catch below handles.
			out = new OutputStreamWriter(bos, StringDecoder.decode(94405));

			out.write(StringDecoder.decode(94412));

			// The loop walks the map's key Enumeration and casts each key to String. A key of
			// another type throws ClassCastException, which neither catch handles, so it leaves
			// the method.
			for (final Enumeration iter = SDataStore.filterMap.keys(); iter.hasMoreElements();) {
				String key = (String) iter.nextElement();
				// Each field written below must be non-null. A null throws a
				// NullPointerException, which neither catch clause handles, so it leaves this
				// method.
				packetRmsFilter filter = (packetRmsFilter) SDataStore.filterMap.get(key);

				// Write all values to the XML file.
				out.write(StringDecoder.decode(94420));
				out.write(StringDecoder.decode(94431));
				// The map key is written here, not the filter's fieldDI. readXml sets fieldDI from
				// this value, so after a reload a filter's fieldDI equals its map key.
				out.write(escape(key));
				out.write(StringDecoder.decode(94438));
				out.write(StringDecoder.decode(94446));
				// Values are written with their markup characters escaped, which the parser in
				// readXml turns back. readXml trims them on the way back, so leading and trailing
				// whitespace is not kept.
				out.write(escape(filter.fieldI));
				out.write(StringDecoder.decode(94454));
				out.write(StringDecoder.decode(94463));
				out.write(escape(filter.fieldZ));
				out.write(StringDecoder.decode(94470));
				out.write(StringDecoder.decode(94478));
				out.write(escape(filter.fieldC));
				out.write(StringDecoder.decode(94491));
				out.write(StringDecoder.decode(94505));
				out.write(escape(filter.fieldB));
				out.write(StringDecoder.decode(94516));
				out.write(StringDecoder.decode(94528));
				out.write(escape(filter.fieldD));
				out.write(StringDecoder.decode(94545));
				out.write(StringDecoder.decode(94563));
				out.write(escape(filter.fieldF));
				out.write(StringDecoder.decode(94583));
				out.write(StringDecoder.decode(94604));
				out.write(escape(filter.fieldJ));
				out.write(StringDecoder.decode(94613));
				out.write(StringDecoder.decode(94623));
				out.write(escape(filter.fieldS));
				out.write(StringDecoder.decode(94634));
				out.write(StringDecoder.decode(94646));
				out.write(escape(filter.fieldA));
				out.write(StringDecoder.decode(94660));
				out.write(StringDecoder.decode(94675));
				out.write(escape(filter.fieldE));
				out.write(StringDecoder.decode(94691));
				out.write(StringDecoder.decode(94708));
				out.write(escape(filter.fieldG));
				out.write(StringDecoder.decode(94722));
				out.write(StringDecoder.decode(94737));
				out.write(escape(filter.fieldH));
				out.write(StringDecoder.decode(94754));
				out.write(StringDecoder.decode(94772));
				out.write(escape(filter.fieldK));
				out.write(StringDecoder.decode(94787));
				out.write(StringDecoder.decode(94803));
				out.write(escape(filter.fieldL));
				out.write(StringDecoder.decode(94813));
				out.write(StringDecoder.decode(94824));
				out.write(escape(filter.fieldM));
				out.write(StringDecoder.decode(94834));
				out.write(StringDecoder.decode(94845));
				out.write(escape(filter.fieldN));
				out.write(StringDecoder.decode(94858));
				out.write(StringDecoder.decode(94872));
				out.write(escape(filter.fieldO));
				out.write(StringDecoder.decode(94887));
				out.write(StringDecoder.decode(94903));
				out.write(escape(filter.fieldP));
				out.write(StringDecoder.decode(94913));
				out.write(StringDecoder.decode(94924));
				out.write(escape(filter.fieldQ));
				out.write(StringDecoder.decode(94934));
				out.write(StringDecoder.decode(94945));
				out.write(escape(filter.fieldR));
				out.write(StringDecoder.decode(94955));
				out.write(StringDecoder.decode(94966));
				out.write(escape(filter.fieldT));
				out.write(StringDecoder.decode(94974));
				out.write(StringDecoder.decode(94983));
				out.write(escape(filter.fieldU));
				out.write(StringDecoder.decode(94995));
				out.write(StringDecoder.decode(95008));
				out.write(escape(filter.fieldV));
				out.write(StringDecoder.decode(95022));
				out.write(StringDecoder.decode(95037));
				out.write(escape(filter.fieldW));
				out.write(StringDecoder.decode(95052));
				out.write(StringDecoder.decode(95068));
				out.write(escape(filter.fieldX));
				out.write(StringDecoder.decode(95085));
				out.write(StringDecoder.decode(95103));
				out.write(escape(filter.fieldY));
				out.write(StringDecoder.decode(95120));
				out.write(StringDecoder.decode(95138));
				// The value members follow in the same letter sequence as the field members above:
				// I, Z, C, B, D, F, J, S, A, E, G, H, K through R, then T through Y. readXml finds
				// each value by element name, so the write order alone does not decide where a
				// value lands.
				out.write(escape(filter.valueI));
				out.write(StringDecoder.decode(95157));
				out.write(StringDecoder.decode(95177));
				out.write(escape(filter.valueZ));
				out.write(StringDecoder.decode(95188));
				out.write(StringDecoder.decode(95200));
				out.write(escape(filter.valueC));
				out.write(StringDecoder.decode(95213));
				out.write(StringDecoder.decode(95227));
				out.write(escape(filter.valueB));
				out.write(StringDecoder.decode(95239));
				out.write(StringDecoder.decode(95252));
				out.write(escape(filter.valueD));
				out.write(StringDecoder.decode(95266));
				out.write(StringDecoder.decode(95281));
				out.write(escape(filter.valueF));
				out.write(StringDecoder.decode(95293));
				out.write(StringDecoder.decode(95306));
				out.write(escape(filter.valueJ));
				out.write(StringDecoder.decode(95316));
				out.write(StringDecoder.decode(95327));
				out.write(escape(filter.valueS));
				out.write(StringDecoder.decode(95339));
				out.write(StringDecoder.decode(95352));
				out.write(escape(filter.valueA));
				out.write(StringDecoder.decode(95366));
				out.write(StringDecoder.decode(95381));
				out.write(escape(filter.valueE));
				out.write(StringDecoder.decode(95395));
				out.write(StringDecoder.decode(95410));
				out.write(escape(filter.valueG));
				out.write(StringDecoder.decode(95426));
				out.write(StringDecoder.decode(95443));
				out.write(escape(filter.valueH));
				out.write(StringDecoder.decode(95455));
				out.write(StringDecoder.decode(95468));
				out.write(escape(filter.valueK));
				out.write(StringDecoder.decode(95478));
				out.write(StringDecoder.decode(95489));
				out.write(escape(filter.valueL));
				out.write(StringDecoder.decode(95502));
				out.write(StringDecoder.decode(95516));
				out.write(escape(filter.valueM));
				out.write(StringDecoder.decode(95527));
				out.write(StringDecoder.decode(95539));
				out.write(escape(filter.valueN));
				out.write(StringDecoder.decode(95552));
				out.write(StringDecoder.decode(95566));
				out.write(escape(filter.valueO));
				out.write(StringDecoder.decode(95577));
				out.write(StringDecoder.decode(95589));
				out.write(escape(filter.valueP));
				out.write(StringDecoder.decode(95602));
				out.write(StringDecoder.decode(95616));
				out.write(escape(filter.valueQ));
				out.write(StringDecoder.decode(95627));
				out.write(StringDecoder.decode(95639));
				out.write(escape(filter.valueR));
				out.write(StringDecoder.decode(95656));
				out.write(StringDecoder.decode(95674));
				out.write(escape(filter.valueT));
				out.write(StringDecoder.decode(95693));
				out.write(StringDecoder.decode(95713));
				out.write(escape(filter.valueU));
				out.write(StringDecoder.decode(95733));
				out.write(StringDecoder.decode(95754));
				out.write(escape(filter.valueV));
				out.write(StringDecoder.decode(95776));
				out.write(StringDecoder.decode(95799));
				out.write(escape(filter.valueW));
				out.write(StringDecoder.decode(95811));
				out.write(StringDecoder.decode(95824));
				out.write(escape(filter.valueX));
				out.write(StringDecoder.decode(95835));
				out.write(StringDecoder.decode(95847));
				out.write(escape(filter.valueY));
				out.write(StringDecoder.decode(95863));
				out.write(StringDecoder.decode(95880));
				// Eight suffixed members close each entry. fieldDI is not among them because the
				// key written at the start of the entry carries it.
				out.write(escape(filter.fieldII));
				out.write(StringDecoder.decode(95898));
				out.write(StringDecoder.decode(95917));
				out.write(escape(filter.fieldZI));
				out.write(StringDecoder.decode(95932));
				out.write(StringDecoder.decode(95948));
				out.write(escape(filter.fieldCI));
				out.write(StringDecoder.decode(95961));
				out.write(StringDecoder.decode(95975));
				out.write(escape(filter.fieldBI));
				out.write(StringDecoder.decode(95985));
				out.write(StringDecoder.decode(95996));
				out.write(escape(filter.fieldFI));
				out.write(StringDecoder.decode(96010));
				out.write(StringDecoder.decode(96025));
				out.write(escape(filter.fieldJI));
				out.write(StringDecoder.decode(96035));
				out.write(StringDecoder.decode(96046));
				out.write(escape(filter.fieldSI));
				out.write(StringDecoder.decode(96054));
				out.write(StringDecoder.decode(96063));
				out.write(escape(filter.fieldAI));
				out.write(StringDecoder.decode(96074));
				out.write(StringDecoder.decode(96086));
			}

			// This is written once after the loop, matching the single write before it.
			out.write(StringDecoder.decode(96098));

			// Flushing and closing the writer also flushes the BufferedOutputStream and closes the
			// FileOutputStream beneath it.
			out.flush();
			out.close();
		} catch (UnsupportedEncodingException unsupE) {
			// This catch must stay above the IOException one, because UnsupportedEncodingException
			// is a subclass of IOException and would otherwise never be reached. The logged text
			// is a fixed decoded string.
			SDataStore.logger.log(StringDecoder.decode(96107));
		} catch (IOException ioOutE) {
			// Any other open or write failure logs only the exception's message. One example is a
			// FileNotFoundException when the baseDir2 directory does not exist.
			SDataStore.logger.log(ioOutE.getMessage());
		}
	}

	/**
	 * The ampersand must be replaced first. Otherwise the ampersands added by the later
	 * replacements would be escaped again. For example, "a<b&c" becomes "a<b&amp;c" and then
	 * "a&lt;b&amp;c", which reads back as "a<b&c". If "<" were replaced first, the result would be
	 * "a&amp;lt;b&amp;c", which reads back as "a&lt;b&c". Quote characters are left as they are.
	 */
	private static String escape(String value) {
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * This function loads the stored packet filters
	 * from the filter file.
	 */
	protected static void readXml() {
		// Filters are added to filterMap without clearing it first, so entries that are not in the
		// file stay in the map. If the file does not exist, the map is left untouched. A failure
		// partway stops the loop, but filters already put in the map stay there.
		try {
			final DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Keep external entities and DTDs out of the parsed filter file
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			// Entity references are kept as nodes rather than being replaced by their content. The
			// predefined references that escape writes, such as &amp; and &lt;, are still turned
			// back into characters by the parser.
			dbf.setExpandEntityReferences(false);
			// This call and the setFeature calls above throw ParserConfigurationException when the
			// parser does not support a setting. That exception lands in the Throwable catch, and
			// no filters are read.
			final DocumentBuilder db = dbf.newDocumentBuilder();
			// This holds the key of the most recent element read. It is declared outside the loop
			// and used by the put at the end of each pass.
			String key = ""; //$NON-NLS-1$
			// This is the same path that writeXml writes to.
			final File file = new File(SDataStore.baseDir2 + File.separatorChar + StringDecoder.decode(94391));

			if (file.exists()) {
				final Document doc = db.parse(file);
				// Adjacent text nodes are merged here, so the first child of each value element
				// holds that element's whole text rather than a piece of it.
				doc.getDocumentElement().normalize();

				// This takes the first element anywhere in the document with this decoded name. If
				// there is none, item(0) returns null and the call on the next line throws a
				// NullPointerException, which ends up in the Throwable catch.
				final Element rootElement = (Element) doc.getElementsByTagName(StringDecoder.decode(8825)).item(0);
				// getElementsByTagName searches all descendants, not only direct children, so
				// nested elements with this name are counted too.
				final NodeList nParent = rootElement.getElementsByTagName(StringDecoder.decode(108855));

				// A new packetRmsFilter is created on each pass, so no values carry over from one
				// element to the next.
				for (int i = 0; i < nParent.getLength(); i++) {
					packetRmsFilter filter = new packetRmsFilter();
					Node n = nParent.item(i);

					if (n.getNodeType() == Node.ELEMENT_NODE) {
						Element e = (Element) n;

						// Every value read follows one pattern: the first descendant element with
						// the given name, then its first child node, then that node's text,
						// trimmed. If the element is missing or has no text, a step in the chain
						// returns null. The resulting NullPointerException is caught by the
						// Throwable handler, and the rest of the file is not loaded.
						key = ((Element) e.getElementsByTagName(StringDecoder.decode(28904)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						// fieldDI is filled from the key element, matching writeXml, which writes
						// the map key in place of fieldDI.
						filter.fieldDI = key;
						filter.fieldI = ((Element) e.getElementsByTagName(StringDecoder.decode(108862)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldZ = ((Element) e.getElementsByTagName(StringDecoder.decode(8795)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldC = ((Element) e.getElementsByTagName(StringDecoder.decode(108868)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldB = ((Element) e.getElementsByTagName(StringDecoder.decode(-1484)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldD = ((Element) e.getElementsByTagName(StringDecoder.decode(108879)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldF = ((Element) e.getElementsByTagName(StringDecoder.decode(108894)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldJ = ((Element) e.getElementsByTagName(StringDecoder.decode(108912)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldS = ((Element) e.getElementsByTagName(StringDecoder.decode(108919)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldA = ((Element) e.getElementsByTagName(StringDecoder.decode(108928)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldE = ((Element) e.getElementsByTagName(StringDecoder.decode(108940)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldG = ((Element) e.getElementsByTagName(StringDecoder.decode(108954)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldH = ((Element) e.getElementsByTagName(StringDecoder.decode(108966)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldK = ((Element) e.getElementsByTagName(StringDecoder.decode(108981)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldL = ((Element) e.getElementsByTagName(StringDecoder.decode(108994)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldM = ((Element) e.getElementsByTagName(StringDecoder.decode(3064)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldN = ((Element) e.getElementsByTagName(StringDecoder.decode(109002)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldO = ((Element) e.getElementsByTagName(StringDecoder.decode(109013)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldP = ((Element) e.getElementsByTagName(StringDecoder.decode(109026)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldQ = ((Element) e.getElementsByTagName(StringDecoder.decode(109034)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldR = ((Element) e.getElementsByTagName(StringDecoder.decode(109042)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldT = ((Element) e.getElementsByTagName(StringDecoder.decode(109050)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldU = ((Element) e.getElementsByTagName(StringDecoder.decode(109056)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldV = ((Element) e.getElementsByTagName(StringDecoder.decode(109066)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldW = ((Element) e.getElementsByTagName(StringDecoder.decode(109078)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldX = ((Element) e.getElementsByTagName(StringDecoder.decode(109091)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldY = ((Element) e.getElementsByTagName(StringDecoder.decode(109106)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueI = ((Element) e.getElementsByTagName(StringDecoder.decode(109121)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueZ = ((Element) e.getElementsByTagName(StringDecoder.decode(109138)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueC = ((Element) e.getElementsByTagName(StringDecoder.decode(109147)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueB = ((Element) e.getElementsByTagName(StringDecoder.decode(109158)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueD = ((Element) e.getElementsByTagName(StringDecoder.decode(109168)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueF = ((Element) e.getElementsByTagName(StringDecoder.decode(109180)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueJ = ((Element) e.getElementsByTagName(StringDecoder.decode(109190)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueS = ((Element) e.getElementsByTagName(StringDecoder.decode(109198)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueA = ((Element) e.getElementsByTagName(StringDecoder.decode(109208)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueE = ((Element) e.getElementsByTagName(StringDecoder.decode(109220)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueG = ((Element) e.getElementsByTagName(StringDecoder.decode(109232)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueH = ((Element) e.getElementsByTagName(StringDecoder.decode(109246)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueK = ((Element) e.getElementsByTagName(StringDecoder.decode(109256)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueL = ((Element) e.getElementsByTagName(StringDecoder.decode(109264)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueM = ((Element) e.getElementsByTagName(StringDecoder.decode(109275)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueN = ((Element) e.getElementsByTagName(StringDecoder.decode(109284)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueO = ((Element) e.getElementsByTagName(StringDecoder.decode(109295)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueP = ((Element) e.getElementsByTagName(StringDecoder.decode(109304)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueQ = ((Element) e.getElementsByTagName(StringDecoder.decode(109315)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueR = ((Element) e.getElementsByTagName(StringDecoder.decode(109324)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueT = ((Element) e.getElementsByTagName(StringDecoder.decode(109339)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueU = ((Element) e.getElementsByTagName(StringDecoder.decode(109356)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueV = ((Element) e.getElementsByTagName(StringDecoder.decode(109374)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueW = ((Element) e.getElementsByTagName(StringDecoder.decode(109394)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueX = ((Element) e.getElementsByTagName(StringDecoder.decode(109404)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.valueY = ((Element) e.getElementsByTagName(StringDecoder.decode(109413)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						// The eight suffixed members come last, as in writeXml. Their order here
						// does not matter because each one is found by name.
						filter.fieldII = ((Element) e.getElementsByTagName(StringDecoder.decode(109427)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldZI = ((Element) e.getElementsByTagName(StringDecoder.decode(109443)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldCI = ((Element) e.getElementsByTagName(StringDecoder.decode(109456)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldBI = ((Element) e.getElementsByTagName(StringDecoder.decode(109467)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldFI = ((Element) e.getElementsByTagName(StringDecoder.decode(109475)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldJI = ((Element) e.getElementsByTagName(StringDecoder.decode(109487)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldSI = ((Element) e.getElementsByTagName(StringDecoder.decode(109495)).item(0)).getChildNodes().item(0).getNodeValue().trim();
						filter.fieldAI = ((Element) e.getElementsByTagName(StringDecoder.decode(109501)).item(0)).getChildNodes().item(0).getNodeValue().trim();
					}

					// Store the filter under its key
					SDataStore.filterMap.put(key, filter);
					filter = null;
				}
			}
		} catch (SAXParseException err) {
			// This catch must stay above the SAXException one because SAXParseException is a
			// subclass of it. The first log line gives the line number of the parse error and the
			// file's system id, and the second gives the parser's message.
			SDataStore.logger.log(StringDecoder.decode(109510) + err.getLineNumber() + StringDecoder.decode(109534) + err.getSystemId());
			SDataStore.logger.log(StringDecoder.decode(2557) + err.getMessage());

		} catch (SAXException e) {
			// A SAXException may wrap another exception. The wrapped one is logged when present;
			// otherwise the SAXException itself is logged.
			final Exception x = e.getException();
			SDataStore.logger.logError(StringDecoder.decode(4404), (x == null) ? e : x);
		} catch (final Throwable t) {
			// This catches everything else, including an IOException while reading, a
			// ParserConfigurationException from the setup above, and the NullPointerException
			// raised when an element or its text is missing in the lookups.
			SDataStore.logger.logError(StringDecoder.decode(4404), t);
		}
	}
}
