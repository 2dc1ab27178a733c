package core;

import text.StringDecoder;
import com.zaldavia.util.loggers.Logger;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ColorUIResource;
import javax.swing.table.TableCellRenderer;

public class SDataStore {
	public static String clientId ,fileLabel ,osName ,systemInfo ,hostName, hostAddress ,machineId = null;
	public static HashMap symbolIndex = new HashMap();	
	protected static String baseDir = StringDecoder.decode(549);
	protected static String footerText = StringDecoder.decode(562);
	protected static String labelText = StringDecoder.decode(571);	
	public static String serverHost = StringDecoder.decode(575);
	public static String copyrightText = StringDecoder.decode(605);
	public static DeskTradeFrame parentFrame;	
	protected static conBcast broadcaster = new conBcast();
	protected static String lastError = null;
	public static String sessionToken = null;
	protected static LinkedHashMap fnoSpreads = new LinkedHashMap(2500, 0.75f);
	protected static Hashtable aliasMap = new Hashtable();
	protected static Hashtable dividendTable = new Hashtable();	
	protected static String baseDir2 = dataPath2;
	public static Logger logger = null;	
	protected static String sessionToken2 = "";
	protected static ArrayList pendingItems =  new ArrayList();
	public static Dimension screenSize;
	public static int sizeLimit = 1024 ;		
	public static  String  hostKey = null;
	protected static String lastOutput = "";
	protected static String pendingValue = "";
	protected static String defaultFlag = StringDecoder.decode(34);
	protected static String pendingHost = "";
	protected static String pendingTag = "";
	protected static Hashtable settingsTable = new Hashtable();
	protected static Hashtable cacheTable= new Hashtable();
	private static String fingerprintPrefix = "";
	private static String tokenSuffix = "";

	/**
	 * Rebuilds dividendTable from scratch, so it holds only the orders in vecOS, keyed by order
	 * number; a repeated order number keeps the later line. A line with too few tokens throws from
	 * nextToken and stops the load with the table partly filled.
	 */
	protected static void loadOrders(Vector vecOS, String symbol) {
		dividendTable.clear();
		Object obj = null;
		for (int i = 0; i < vecOS.size(); i++) {
			String line = (String) vecOS.elementAt(i);
			StringTokenizer st = new StringTokenizer(line, StringDecoder.decode(4400));

			// Tokens are read strictly by position, so inserting or dropping a nextToken call
			// shifts every field after it.
			packetOutstandingOrder y = new packetOutstandingOrder();
			y.exchange = st.nextToken().trim();
			y.orderNumber = st.nextToken().trim();
			y.symbolCode = st.nextToken().trim();
			String xx = st.nextToken().trim();
			String price = st.nextToken().trim();
			String t = st.nextToken().trim();

			if (t.equals(StringDecoder.decode(4894))) {
				y.flagged = true;
			} else {
				y.flagged = false;
			}
			String temp = st.nextToken().trim();
			y.series = st.nextToken().trim();
			String temp1 = st.nextToken().trim();
			y.pendingQuantity = st.nextToken().trim();
			y.filledQuantity = st.nextToken().trim();
			y.validity = st.nextToken().toUpperCase();
			y.status = st.nextToken().trim();
			y.orderTime = st.nextToken().trim();
			y.remarks = st.nextToken().trim();
			st.nextToken().trim();

			String orderqty = st.nextToken();
			st.nextToken();
			String acc = st.nextToken();

			// For this one order-type code the last character of the account is split off, e.g.
			// "AB12X" gives account "AB12" and suffix "X".
			if (!acc.equals(StringDecoder.decode(2551)) && xx.equalsIgnoreCase
							(StringDecoder.decode(-9631))) {
				y.account = acc.substring(0, acc.length() - 1);
				y.accountSuffix = acc.substring(acc.length() - 1);
			} else if (!acc.equals(StringDecoder.decode(2551))) {
				y.account = acc;
			} else {
				y.account = StringDecoder.decode(2551);
			}

			// An empty or non-numeric quantity becomes 0 instead of failing the whole load.
			try {
				if (orderqty == null || orderqty.equals(""))
					y.orderQuantity = 0;
				else
					y.orderQuantity = Integer.parseInt(orderqty);
			} catch (Exception e) {
				y.orderQuantity = 0;
			}		
			y.symbol = symbol;
			// Prices arrive scaled by 100000, e.g. "12345000" becomes "123.45". A non-numeric
			// trigger price throws and is not caught here.
			y.triggerPrice = String.valueOf(Double.parseDouble(temp) / 100000);
			if (xx .equalsIgnoreCase(StringDecoder.decode(7291))) {
				y.orderType = StringDecoder.decode(5462);
			} else if (xx .equalsIgnoreCase(StringDecoder.decode(5447))) {
				y.orderType = StringDecoder.decode(5362);
			} else if (xx .equalsIgnoreCase(StringDecoder.decode(5450))) {
				y.orderType = StringDecoder.decode(5368);
			} else {
				y.orderType = StringDecoder.decode(5453);
			}

			if (price.equals(StringDecoder.decode(5436))) {
				y.price = StringDecoder.decode(5419);
			} else {
				y.price = String.valueOf(Double.parseDouble(price) / 100000);
			}

			if (temp1.equals(StringDecoder.decode(30))) {
				y.disclosedQuantity = StringDecoder.decode(5419);
			} else {
				y.disclosedQuantity = temp1;
			}
			
			// Orders in these statuses can be neither modified nor cancelled; the second branch
			// allows cancel only, for one status prefix combined with one order type.
			if (y.status.equalsIgnoreCase(StringDecoder.decode(20283)) ||					
					y.status.equalsIgnoreCase(StringDecoder.decode(20267)) ||
					y.status.equalsIgnoreCase(StringDecoder.decode(20252)) ||					
					y.status.equals(StringDecoder.decode(4839)) ||
					y.status.equals(StringDecoder.decode(26723))) {
				y.modifiable = false;
				y.cancellable = false;
			} else if (y.status.startsWith(StringDecoder.decode(26725)) && y.orderType.equalsIgnoreCase(StringDecoder.decode(5368))) {
				y.modifiable = false;
				y.cancellable = true;
			} else {
				y.modifiable = true;
				y.cancellable = true;
			}
			
			// Only stored after every field is set, so a failure above leaves this order out.
			dividendTable.put(y.orderNumber, y);
		}
	}

	/**
	 * Fields are appended in a fixed order, each followed by the same delimiter, so the receiver
	 * parses them by position.
	 */
	protected static void refreshSession() {
		StringBuffer sb = new StringBuffer();

		sb.append(sessionToken);
		sb.append(StringDecoder.decode(4400));

		sb.append(buildSystemFingerprint());
		sb.append(StringDecoder.decode(4400));

		sb.append(baseDir);
		sb.append(StringDecoder.decode(4400));

		// Width is always sizeLimit; height falls back to 768 when screenSize is null, since the
		// exception is swallowed.
		int width = sizeLimit;
		int height = 768;
		try {
			width = sizeLimit;
			height = new Double(screenSize.getHeight()).intValue();
		} catch (Exception e) {}

		sb.append(String.valueOf(width + StringDecoder.decode(4865) + height));
		sb.append(StringDecoder.decode(4400));

		File file = new File(baseDir2 + StringDecoder.decode(85435));

		// A missing file, a failed read or an absent property all append the same default flag.
		if (file.exists()) {
			Properties properties = new Properties();
			try {
				FileInputStream fileinputstream = new FileInputStream(file);
				properties.load(fileinputstream);
				fileinputstream.close();
				String userType = properties.getProperty(StringDecoder.decode(85456)).trim();

				if (userType.equalsIgnoreCase(StringDecoder.decode(32))) {
					sb.append(StringDecoder.decode(34));
				} else {
					sb.append(StringDecoder.decode(-28065));
				}

				fileinputstream = null;
				properties = null;
			} catch (Exception e) {
				sb.append(StringDecoder.decode(34));
				logger.error(StringDecoder.decode(4404), e);
			}
		} else {
			sb.append(StringDecoder.decode(34));
		}
		sb.append(StringDecoder.decode(4400));

		String response = conInteractive.sendRequest(StringDecoder.decode(212528) + sb.toString());

		// The first token of the reply is dropped and the second kept; a reply with fewer than two
		// tokens throws.
		StringTokenizer st = new StringTokenizer(response, StringDecoder.decode(4402));
		st.nextToken();
		sessionToken2 = st.nextToken();
	}

	/**
	 * Each helper below also refreshes the static fields it reads, so the payload reflects the
	 * current host.
	 */
	protected static void sendDiagnostics(){
		StringBuffer payload = new StringBuffer();
		payload.append(sessionToken);
		payload.append(StringDecoder.decode(4400));

		payload.append(readHostAddress());
		payload.append(StringDecoder.decode(4400));

		payload.append(buildSystemInfo());
		payload.append(StringDecoder.decode(4400));

		payload.append(buildHostKey());
		payload.append(StringDecoder.decode(4400));
		
		conInteractive.sendRequest(StringDecoder.decode(143705) + payload.toString());
	}
	
	protected static void resolveHostName() {
		try{
			hostName = InetAddress.getLocalHost().getHostName();
		}
		catch(UnknownHostException e) {
			logger.error(StringDecoder.decode(4404), e);
		}
	}
	
	/**
	 * Picks a command by the os.name property; on the first branch the first output line is
	 * skipped. If neither branch matches, process stays null and waitFor throws, which is logged,
	 * and machineId keeps whatever it held before.
	 */
	private static String readSerialNumber() {

		String nix = System.getProperty(StringDecoder.decode(-16199)).toLowerCase();
		Process process=null;
		try {
			if (nix.contains(StringDecoder.decode(9100))) {
			    process = Runtime.getRuntime().exec(StringDecoder.decode(143779));
			    BufferedReader reader=new BufferedReader(new InputStreamReader(process.getInputStream()));
			    
			    reader.readLine();
			    machineId= reader.readLine().trim();
			    reader.close();
			} 
			else if (nix.contains(StringDecoder.decode(143809)))
			{
			    process = Runtime.getRuntime().exec(StringDecoder.decode(143813));
			
			    BufferedReader reader= new BufferedReader(new InputStreamReader(process.getInputStream()));
			    machineId = reader.readLine().trim();			    
			    reader.close();
			}
			
			process.waitFor();	
		}
		catch(Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
		
		return machineId;
	}

	private static void readUserProperty() {
		systemInfo = System.getProperty(StringDecoder.decode(4415));
	}
	
	/**
	 * clientId is left unchanged when no interface or hardware address is found, so buildHostKey
	 * may reuse an earlier value or null.
	 */
	private static void readMacAddress() {
		try {
			InetAddress ip = InetAddress.getLocalHost();			
			NetworkInterface network = NetworkInterface.getByInetAddress(ip);			
			if (network !=null) {
				byte[] mac = network.getHardwareAddress(); 
			
				if (mac !=null){
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < mac.length; i++) {
						// Each byte is formatted and joined with a separator between bytes, none
						// after the last.
						sb.append(String.format(StringDecoder.decode(143712), mac[i]));
						if (i < mac.length - 1) {
							sb.append(StringDecoder.decode(5391));
		                }
					}
					clientId = sb.toString();
				}
				else {
					logger.error(StringDecoder.decode(143717));					
				}
			}
			else {
				logger.error(StringDecoder.decode(143743));				
			}
		}
		catch (UnknownHostException e) {
			logger.error(StringDecoder.decode(4404), e);
		}
		catch(SocketException e) {
			logger.error(StringDecoder.decode(4404), e);	
		}			
	}
	
	/**
	 * On failure the previous hostAddress, possibly null, is returned.
	 */
	private static String readHostAddress() {
		try { 
			hostAddress = InetAddress.getLocalHost().getHostAddress();	
		}
		catch(UnknownHostException e) {
			logger.error(StringDecoder.decode(4404), e);
		}
		
		return hostAddress;
	}
	
	/**
	 * These calls must run first; the text below reads the static fields they set.
	 */
	private static String buildSystemInfo(){
		resolveHostName();
		readSerialNumber();
		readOsName();
		readUserProperty();

		StringBuffer sb = new StringBuffer();
		sb.append(StringDecoder.decode(143772));
		sb.append(baseDir);
		sb.append(StringDecoder.decode(-28392));
		// fall back to the host name when no serial number could be read
		if(machineId != null && !machineId.isEmpty()){			
			sb.append(machineId);
		}
		else{
			sb.append(hostName);
		}
		sb.append(StringDecoder.decode(143777));
			
		sb.append(osName);
			
		sb.append(StringDecoder.decode( 2557) + systemInfo);
		sb.append(StringDecoder.decode( 8747));	
		fileLabel = sb.toString();

		return fileLabel;
	}

	private static void readOsName(){
		osName = System.getProperty(StringDecoder.decode(-16199));
	}	
	
	/**
	 * String concatenation turns a null clientId or sessionToken into "null" within the key.
	 */
	private static String buildHostKey(){
		readMacAddress();
		hostKey = clientId + StringDecoder.decode(5391) + sessionToken;
		return hostKey;
	}
	
	
	/**
	 * A missing property is appended as "null". The last property has no trailing delimiter,
	 * unlike the fields before it.
	 */
	protected static String buildSystemFingerprint() {

		StringBuffer sb = new StringBuffer(10);
		java.util.Properties props = System.getProperties();

		String[] list = {
			StringDecoder.decode(-16199) ,					//Property names
			StringDecoder.decode(212535) ,
			StringDecoder.decode(212546) ,
			StringDecoder.decode(212559) ,
		};

		for ( int i = 0; i < list.length ; i++) {
			sb.append(props.getProperty(list[i]));
			sb.append(StringDecoder.decode(4400));
		}

		Runtime runtime = Runtime.getRuntime();
		sb.append(runtime.maxMemory()); //maximum memory
		sb.append(StringDecoder.decode(4400));
		sb.append(runtime.totalMemory()); //memory allocated
		sb.append(StringDecoder.decode(4400));
		sb.append(runtime.freeMemory()); //free memory
		sb.append(StringDecoder.decode(4400));
		sb.append(runtime.availableProcessors());
		sb.append(StringDecoder.decode(4400));

		sb.append(StringDecoder.decode(22741));
		sb.append(StringDecoder.decode(4400));
		sb.append(props.getProperty(StringDecoder.decode(212580) ));
		
		return sb.toString();
	}

	public static void showSpreadDialog(String str, String symbol) {
		final JDialog spdDialog = new JDialog(parentFrame, str, true);

		String leg1 = null,  leg2 = null;
		Vector vt = new Vector(3);
		vt.add(StringDecoder.decode(2351));
		vt.add(StringDecoder.decode(4837));
		vt.add(StringDecoder.decode(4849));
		// aliasMap maps a display name to the spread key; without an alias the name itself is
		// used.
		String key = (String) aliasMap.get(str);

		if (key == null) {
			key = str;
		}

		if (!key.equalsIgnoreCase(StringDecoder.decode(4907))) {
			packetFnOSpread record = (packetFnOSpread) fnoSpreads.get(key); //Spreads
			// With no matching spread both legs stay null and the table shows empty cells.
			if (record != null) {
				leg1 = record.series + StringDecoder.decode(5391) + record.strike;
				leg2 = record.series + StringDecoder.decode(5391) + record.exchange;
			}
		}
		Vector data = new Vector(3); //Leg part
		if (symbol.equalsIgnoreCase(StringDecoder.decode(5353))) {	   
			Vector abc =  new Vector(3);
			abc.add(StringDecoder.decode(20629));
			abc.add(leg1);
			abc.add(StringDecoder.decode(5357));
			Vector xyz =  new Vector(3);
			xyz.add(StringDecoder.decode(20634));
			xyz.add(leg2);
			xyz.add(symbol);
			data.add(abc);
			data.add(xyz);
		} else {
			Vector abc =  new Vector(3);
			abc.add(StringDecoder.decode(20629));
			abc.add(leg1);
			abc.add(StringDecoder.decode(5353));
			Vector xyz =  new Vector(3);
			xyz.add(StringDecoder.decode(20634));
			xyz.add(leg2);
			xyz.add(symbol);
			data.add(abc);
			data.add(xyz);
		}

		//Table Data
		Object[][] tableData = new Object[data.size()][3];
		for (int i = 0; i < data.size(); i++) {
			for (int count = 0; count < 3; count++) {
				tableData[i][count] = ((Vector) data.get(i)).get(count);
			}
		}

		class fnoKeyPressed extends KeyAdapter {

			public void keyPressed(KeyEvent e) {
				switch (e.getKeyCode()) {
					case KeyEvent.VK_ESCAPE:
						spdDialog.dispose();
						break;
				}
			}
		}
		final fnoKeyPressed kp = new fnoKeyPressed();

		//Create table
		final JTable table = new JTable(tableData, vt.toArray()) {

			//Table Cells Color
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				Component c = super.prepareRenderer(renderer, row, column);
				((JComponent) c).setBackground(Color.WHITE);

				// Row colour depends on the third column, so every row must have a non-null value
				// there.
				if (getValueAt(row, 2).toString().equalsIgnoreCase(StringDecoder.decode(5842))) {

					c.setForeground(Color.blue);
				} else {
					c.setForeground(Color.red);
				}
				c.addKeyListener(kp);
				return c;
			}

			public boolean isCellEditable(int rowIndex, int vColIndex) {
				return false;
			}
		};
		table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		new TableColumnAdjuster(table).adjustColumns();
		table.repaint();
		table.addKeyListener(kp);
		spdDialog.getContentPane().add(table, StringDecoder.decode(9523));

		//Set Table Border
		table.setBorder(BorderFactory.createLineBorder(Color.GRAY, 1));
		spdDialog.addKeyListener(kp);
		// This frame is never shown; it is packed only to read window decoration insets for the
		// height below.
		JFrame frame = new JFrame(StringDecoder.decode(20639) );
		//Hide maximize button
		frame.setResizable(false);
		frame.pack();
		Insets insets = frame.getInsets();
		Object obj = null;

		//Dialog Size
		spdDialog.setSize(400, table.getRowHeight() * table.getRowCount() + insets.top + insets.bottom);

		//Hide maximize button
		spdDialog.setResizable(false);
		spdDialog.setLocationRelativeTo(parentFrame);
		// The dialog is modal, so this call blocks until it is disposed, e.g. by Escape.
		spdDialog.setVisible(true);
		spdDialog.validate();
		spdDialog.repaint();

	}
	/**
	 * The warning is checked both on focus and on each key press, so it appears even if Caps Lock
	 * was toggled before the field got focus.
	 */
	static void attachCapsLockWarning(JTextField password, final JLabel capsLocklabel) {
		final Border border = BorderFactory.createLineBorder(Color.blue);
		capsLocklabel.setPreferredSize(new Dimension(90, 15));

		password.addFocusListener(new FocusListener() {

			public void focusLost(FocusEvent e) {
				capsLocklabel.setText("");
				capsLocklabel.setBorder(null);
			}

			public void focusGained(FocusEvent e) {
				if (Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK)) {
					capsLocklabel.setText(StringDecoder.decode(200749));
					capsLocklabel.setBorder(border);
				} else {
					capsLocklabel.setText("");
					capsLocklabel.setBorder(null);
				}
			}
		});

		password.addKeyListener(new KeyListener() {

			public void keyTyped(KeyEvent e) {
			}

			public void keyReleased(KeyEvent e) {
			}

			public void keyPressed(KeyEvent e) {
				if (Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK)) {
					capsLocklabel.setText(StringDecoder.decode(200749));
					capsLocklabel.setBorder(border);
				} else {
					capsLocklabel.setText("");
					capsLocklabel.setBorder(null);
				}
			}
		});
	}

	/**
	 * replaceAll treats each first argument as a regular expression, and the replacements run in
	 * sequence, so a later pattern also sees text produced by an earlier one. A null str throws.
	 */
	public static String sanitizeText(String str) {

		return str
				.replaceAll(StringDecoder.decode(4905), StringDecoder.decode(187751))
				.replaceAll(StringDecoder.decode(187755), StringDecoder.decode(187758))
				.replaceAll(StringDecoder.decode(187762), StringDecoder.decode(187765))
				.replaceAll(StringDecoder.decode(187769), StringDecoder.decode(187772) )
				.replaceAll(StringDecoder.decode(187776), StringDecoder.decode(187779))
				.replaceAll(StringDecoder.decode(26009), StringDecoder.decode(187783) )
				.replaceAll(StringDecoder.decode(187787), StringDecoder.decode(187792) )
				.replaceAll(StringDecoder.decode(187796), StringDecoder.decode(187801) )
				.replaceAll(StringDecoder.decode(187805), StringDecoder.decode(187811))
				.replaceAll(StringDecoder.decode(187816), StringDecoder.decode(112715))
				.replaceAll(StringDecoder.decode(187819), StringDecoder.decode(187825))
				.replaceAll(StringDecoder.decode(187830), StringDecoder.decode(187836))
				;
	}

	/**
	 * Returns the first key whose value matches ignoring case; HashMap order is unspecified, so
	 * with duplicate values any matching key may be returned. Values must be Strings.
	 */
	protected static String findKeyByValue(HashMap map, String value) {
		Set set = map.entrySet();
		Iterator iter = set.iterator();

		while (iter.hasNext()) {
			Map.Entry entry = (Map.Entry) iter.next();
			if (((String) entry.getValue()).equalsIgnoreCase(value)) {
				return (String) entry.getKey();
			}
		}
		return null;
	}

	/**
	 * Only a reply with the expected prefix is shown; the first two characters are cut off before
	 * display.
	 */
	static void showServerMessage(String msg) {
		String response = conInteractive.sendRequest(StringDecoder.decode(161837) + sessionToken + StringDecoder.decode(4400) + msg);
		int rc;
		if ( response .startsWith ( StringDecoder.decode(4898) ) ) {
			parentFrame.mtAcceptance.dispose();
			rc = JOptionPane.showConfirmDialog(parentFrame, response.substring( 2 ), "", JOptionPane.OK_CANCEL_OPTION);
			if(rc==0){
				
			}
		}		
	}

	/**
	 * Returns a JOptionPane result: 0 (yes) is returned at once for one specific input without
	 * showing anything, 1 for no, -1 if the dialog is closed.
	 */
	protected static int confirmSurveillance( String str )
	{
		if ( str .equalsIgnoreCase ( StringDecoder.decode(17524) ) )
			return 0;
		String text = "<html>\n"
					+ "  <body>\n"
					+  "    <div style =\" margin :0px ; padding-left:7px; font-size:8px; \">Security is under Surveillance Measure, would you like to continue?</div><br>"
					+ "    <div style=\"     font-size: clamp(1rem,10vmin,6rem);\n"
					+ "    line-height: 10px;\n"
					+ "    padding: -5px 5px;width:90%\">\n"
					+ "      \n"
					+ wrapSymbol( str )
					+ StringDecoder.decode(17529)
					+ StringDecoder.decode(17541)
					+ StringDecoder.decode(7585);

			JLabel redLabel = new JLabel( text );
			// 1 and 2 are SwingConstants TOP and LEFT; font style 1 is bold.
			redLabel.setVerticalAlignment ( 1 );
			redLabel.setHorizontalAlignment ( 2 );
			redLabel.setFont ( new Font ( StringDecoder.decode(2199) , 1 , 10 ) );
			redLabel.setBounds ( 0, 10, 450, 250 );

			JScrollPane   pane = new JScrollPane();
			pane.setBackground( new Color( 255, 255, 255 ) );
			pane.setSize( new Dimension( 450, 250 ) );
			pane.setLayout( null );
			// 32 and 22 keep both scroll bars always shown.
			pane.setHorizontalScrollBarPolicy( 32 );
			pane.setVerticalScrollBarPolicy( 22 );
			pane.add( redLabel );
		    // Text over 100 characters gets a taller dialog.
		    if ( str .length () > 100 )
				UIManager.put( StringDecoder.decode(17552) , new Dimension( 450, 250  ));
	
			else {
				UIManager.put( StringDecoder.decode(17552) ,new Dimension( 450, 200  ) );
			}

			// These UIManager keys are global and affect every later option pane.
			UIManager.put( StringDecoder.decode(17575) ,new ColorUIResource ( Color.red ) );
			int rc = JOptionPane.showConfirmDialog( null, pane , StringDecoder.decode(17589) , JOptionPane.YES_NO_OPTION , -1 );	
			// Resets the size key so later option panes are not forced to this size.
			UIManager.put( StringDecoder.decode(17552) , new Dimension( 0, 0 ) );
			return rc;
			
		}

		/**
		 * Wraps the text in markup unless it already contains the marker, so text that is already
		 * wrapped is not wrapped twice.
		 */
		private static String wrapSymbol( String str )
		{

			if ( !str .contains (StringDecoder.decode(17597) ) )
				return StringDecoder.decode(17602) + str + StringDecoder.decode(17611);
			else
				return str ;
		
		}
	
}
