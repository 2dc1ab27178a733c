package core;

import text.StringDecoder;
import com.zaldavia.util.loggers.Logger;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JOptionPane;

import org.json.simple.JSONArray;

/**
 * Process-wide static holder for the lists, tables and JSON data filled from server commands and
 * local list files. All state is shared across callers.
 */
public class SDataStore {
	public static String addKey = null;
	
	
	protected static boolean enabled = true;
	
	public static JSONArray holdingsJson = null;
	
	public static JSONArray commodityArray = null;  
	public static JSONArray balanceArray = null;
	
	public static LinkedHashMap optionMap = new LinkedHashMap();
	public static LinkedHashMap futureMap = new LinkedHashMap();
	
	protected static Market market;
	
	protected static boolean active = true;

	public static int mode2 = 0;
	public static DeskTradeFrame parentFrame;

	
	protected static conBcast broadcaster = new conBcast();
	
	public static String dataFileName = StringDecoder.decode(647);
	
	protected static String lastError = null;
	
	public static String exchange = null;
	public static String clientId2 = null;
	public static String fileYear = null;
	
	protected static String closeMarker = "";
	protected static String  containsPrefix = StringDecoder.decode(2145);
	protected static String  countKey = StringDecoder.decode(2169);
	protected static String  createFileName = new String();
	protected static LinkedHashMap deleteMap = new LinkedHashMap();
	public static Vector auditLog = new Vector();
	protected static Vector endsWithList = new Vector();
	protected static Vector equalsList = new Vector();
	protected static Map existsMap = Collections.synchronizedMap(new LinkedHashMap());
	protected static Hashtable hostBlockTable = new Hashtable();
	protected static Hashtable keyBlockTable = new Hashtable();
	
	protected static Vector getBytesList = new Vector();
	/**
	 * dataPath2 ends with a separator, so subdirectory names are appended directly. baseDir2
	 * starts as the same path.
	 */
	protected static String dataPath2 = StringDecoder.decode(2349) + File.separatorChar;
	protected static String baseDir2 = dataPath2;
	
	public static Vector cdList = new Vector();
	public static Vector bdList = new Vector();
	
	public static Vector ddList = new Vector();
	public static Vector fdList = new Vector();
	
	public static Vector balanceHistory = new Vector();
	public static Vector alertHistory = new Vector(); 
	
	
	public static Vector adList = new Vector();
	public static Vector hostAddressList = new Vector();
	public static Vector hostNameList = new Vector();
	
	public static Vector hoursList = new Vector();
	protected static Set imageSet = new LinkedHashSet();
	protected static HashMap inputStreamMap = new HashMap();
	protected static Hashtable jobTable = new Hashtable();
	protected static RMSThread messageThread = null;
	protected static String minutesText = "";
	protected static Hashtable nameTable = new Hashtable();

	public static Logger logger = null;

	protected static ArrayList tokenList = new ArrayList();
	protected static Vector indexList = new Vector();
	protected static String directoryName = StringDecoder.decode(34); 
	private static String lengthText = "";

	public static HashMap fileListMap = new HashMap();
	
	

	// Loads the block tables from the local list file, or from the alternate directory when mode2 is set.
	private static void loadHostBlocks() {
		try {
			
			File file = null;
			boolean hasBlocks = false;
			
			boolean hasExistingFile = false;
			boolean hasListedFile = false;
			
			File altFile = null;
			boolean hasLastErrorFile = false;
			
			// The name is built by string concatenation, so a null fileYear, clientId2 or exchange
			// appears in it as the text "null". Set them before loading or saving.
			String fileName = StringDecoder.decode(114630) + fileYear + clientId2 + exchange + StringDecoder.decode(104450); 
			
			file = new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar, fileName);
			
			
			if (file.exists()) {
				hasExistingFile = true;
				hasBlocks = true;
				
				logger.info((Object) (StringDecoder.decode(114638) + fileName));
				
			}
			
			// Lookup order is: first the file named for the current year, client and exchange in
			// the data directory. Then, only when mode2 is set, the same name in the lastError
			// directory. If lastError is not an existing directory, any file in the data directory
			// with the same prefix and suffix is used. With several such files, the last one
			// listFiles returns wins, and that order is not fixed.
			if (mode2 != 0 && !hasExistingFile) {	
				
				File lfd = new File(lastError); 
				
				if (lfd.exists() && lfd.isDirectory()) {
					
					altFile = new File(lastError, fileName);
					
					
					if (altFile.exists()) {
						hasLastErrorFile = true;
						hasBlocks = true;
						
						logger.info((Object) (StringDecoder.decode(114660) + fileName));
						
					}
				} else {
				
				File[] fileList = new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar).listFiles();
				boolean found = false;
				
				for (int i = 0; i < fileList.length; i++) {
					String listFileName = fileList[i].getName();
					if (listFileName.endsWith(StringDecoder.decode(104450)) && listFileName.startsWith(StringDecoder.decode(114630))) {
						file = fileList[i];
						found = true;
					}
				}
				
				
				if (found) {
					hasListedFile = true;
					hasBlocks = true;
					
					JOptionPane.showMessageDialog(parentFrame, StringDecoder.decode(114683), StringDecoder.decode(114745), JOptionPane.INFORMATION_MESSAGE);
					
				}
				}
				
			}
			

			
			if (hasBlocks) {
				BufferedReader br = null;
				if (hasExistingFile) {
					br = new BufferedReader(new FileReader(file));
					br = openReader(2, file);
				} else if (hasListedFile) {
					br = new BufferedReader(new FileReader(file));
					br = openReader(2, file);
				} else {
					br = new BufferedReader(new FileReader(altFile));
					br = openReader(2, altFile);
				}
				String listLine = br.readLine();
				String blockType = null;
				String blockTypeId = null;
				Vector aList = new Vector();
				Vector bList = new Vector();
				// Reading stops at end of file or at the first blank line, so anything after a
				// blank line is never loaded. blockType and blockTypeId are declared outside the
				// loop, so a line with fewer delimiters keeps the values from the line before.
				while(listLine != null && listLine.trim().length() != 0) {
					if (listLine.indexOf(StringDecoder.decode(4400)) != -1) {
						blockType = listLine.substring(0, listLine.indexOf(StringDecoder.decode(4400)));
						listLine = listLine.substring(listLine.indexOf(StringDecoder.decode(4400)) + 1);
					}
					if (listLine.indexOf(StringDecoder.decode(4400)) != -1) {
						blockTypeId = listLine.substring(0, listLine.indexOf(StringDecoder.decode(4400)));
						listLine = listLine.substring(listLine.indexOf(StringDecoder.decode(4400)) + 1);
					}
					if (blockType != null && blockTypeId != null) {
					if (blockType.equals(StringDecoder.decode(-4381)) && !aList.contains(blockTypeId)) aList.add(blockTypeId);
					if (blockType.equals(StringDecoder.decode(4890)) && !bList.contains(blockTypeId)) bList.add(blockTypeId);
					}
					
					// When the first line has no delimiter, blockType is still null here, and the
					// exception ends the load through the catch below. The same Vector is put
					// again on each line, so the table entry always shows every id gathered so
					// far.
					if (blockType.equals(StringDecoder.decode(-4381)) && aList.size() != 0) hostBlockTable.put(blockType, aList);
					if (blockType.equals(StringDecoder.decode(4890)) && bList.size() != 0) hostBlockTable.put(blockType, bList);
					
					packetUserSetData setData = new packetUserSetData();
					setData.primaryList = new Vector();
					setData.secondaryList = new Vector();
					StringTokenizer kst = new StringTokenizer(listLine, StringDecoder.decode(4400));
					// The first token left after the type and id sets the starting list. A token
					// equal to the other marker switches lists. If that first token is neither
					// marker, the rest of the line is ignored. A line with no token left here
					// throws, and the catch below ends the whole load.
					String blockAction = kst.nextToken();
					while (kst.hasMoreTokens()) {
						String token = kst.nextToken();
						if (blockAction.equals(StringDecoder.decode(98411))) {
							if (token.equals(StringDecoder.decode(98424))) { 
								blockAction = StringDecoder.decode(98424); 
							} else {
								setData.primaryList.add(token);
							}
						} else if (blockAction.equals(StringDecoder.decode(98424))) {
							if (token.equals(StringDecoder.decode(98411))) { 
								blockAction = StringDecoder.decode(98411); 
							} else {
								setData.secondaryList.add(token);
							}
						}
					}
					// A line whose lists both end up empty is not stored. A later line with the
					// same id replaces the earlier entry. Both lists are sorted, so readers can
					// rely on their order.
					if (blockType != null && blockTypeId != null && (setData.primaryList.size() != 0 || setData.secondaryList.size() != 0)) {
						
						if (setData.primaryList.size() > 0) Collections.sort(setData.primaryList);
						if (setData.secondaryList.size() > 0) Collections.sort(setData.secondaryList);
						
						keyBlockTable.put(blockTypeId, setData);
					}
					listLine = br.readLine();
				}
				br.close();
				br = null;
			}
			
			if (mode2 != 0) {
				// A list found only in the lastError directory is copied into the data directory
				// under the current name. Other prefixed files there are deleted first, so only
				// the current list file remains.
				if (hasLastErrorFile && !hasExistingFile) {
					File[] fileList = new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar).listFiles();
					for (int i = 0; i < fileList.length; i++) {
						String listFileName = fileList[i].getName();
						if (listFileName.endsWith(StringDecoder.decode(104450)) && listFileName.startsWith(StringDecoder.decode(114630)) && !listFileName.equals(StringDecoder.decode(114630) + fileYear + clientId2 + exchange + StringDecoder.decode(104450))) {
							
							logger.info((Object) (StringDecoder.decode(104647) + listFileName));
							
							fileList[i].delete();
						}
					}
					File oldFile = altFile;
					File newFile = file;
					InputStream in = new FileInputStream(oldFile);
	    				OutputStream out = new FileOutputStream(newFile);
	 
	    				byte[] buffer = new byte[1024];
	    				int length;
	    				
	    				while ((length = in.read(buffer)) > 0){
	    					out.write(buffer, 0, length);
	    				}
	    				in.close();
	    				out.close();
				}
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
	}
		private static void refreshHostBlocks() {
			try {
				// Both tables are emptied before the request. If sendCommand throws or returns
				// null, they stay empty until the next load.
				hostBlockTable.clear();
				keyBlockTable.clear();
				applyHostBlocks(conInteractive.sendCommand(StringDecoder.decode(7630)));
			} catch (Exception e) {
				logger.error(StringDecoder.decode(4404), e);
			}
		}
		
		// Parses the server's list into the block tables and stores it as the local list file.
		private static void applyHostBlocks(String listText) {
			// A null list returns with the tables and files left as they are.
			try {
			
		    if (listText == null) return;
		    String sourceString = listText;

		    StringTokenizer tokenizer = new StringTokenizer(listText, StringDecoder.decode(4402));
		    String keyString = null;
		    String keyPart = null;
		    String mapString = null;
		    Vector aList = new Vector();
		    Vector bList = new Vector();
		    while (tokenizer.hasMoreTokens()) {
		        String  entryText = tokenizer.nextToken();
		        StringTokenizer st = new StringTokenizer(entryText, StringDecoder.decode(4400));
		        if (st.countTokens() == 0) {
		            continue;
		        }
		        keyString = st.nextToken();
		        // Each entry needs at least three fields: type, id and starting marker. A shorter
		        // entry throws at one of these nextToken calls, and the catch skips the remaining
		        // entries and the file write.
		        keyPart = st.nextToken();
		        if (keyString != null && keyPart != null) {
		        if (keyString.equals(StringDecoder.decode(-4381)) && !aList.contains(keyPart)) aList.add(keyPart);
		        if (keyString.equals(StringDecoder.decode(4890)) && !bList.contains(keyPart)) bList.add(keyPart);
		        }
		        
		        if (keyString.equals(StringDecoder.decode(-4381)) && aList.size() != 0) hostBlockTable.put(keyString, aList);
		        if (keyString.equals(StringDecoder.decode(4890)) && bList.size() != 0) hostBlockTable.put(keyString, bList);
		        
		        mapString = st.nextToken();
		        packetUserSetData setData = new packetUserSetData();
		        setData.primaryList = new Vector();
		        setData.secondaryList = new Vector();
		        while (st.hasMoreTokens()) {
		            String tk = st.nextToken();
		            if (mapString.equals(StringDecoder.decode(98411))) {
		                if (tk.equals(StringDecoder.decode(98424))) {
		                    mapString = StringDecoder.decode(98424);
		                } else {
		                    setData.primaryList.add(tk);
		                }
		            } else if (mapString.equals(StringDecoder.decode(98424))) {
		                if (tk.equals(StringDecoder.decode(98411))) {
		                    mapString = StringDecoder.decode(98411);
		                } else {
		                    setData.secondaryList.add(tk);
		                }
		            }
		        }
		        if (keyString != null && keyPart != null && (setData.primaryList.size() != 0 || setData.secondaryList.size() != 0)) {
		            
		            if (setData.primaryList.size() > 0) Collections.sort(setData.primaryList);
		        	if (setData.secondaryList.size() > 0) Collections.sort(setData.secondaryList);
		            
		            keyBlockTable.put(keyPart, setData);
		        }
		        // Unlike the file loader, type, id and marker are cleared for each entry, so
		        // nothing carries over from the previous entry.
		        keyString = null;
		        keyPart = null;
		        mapString = null;
		    }
		    keyString = null;
		    keyPart = null;
		    mapString = null;
		    listText = null;
		    tokenizer = null;

		    // Turning each '|' into a line break gives one entry per line in the saved file, the
		    // form loadHostBlocks reads line by line.
		    String newText = sourceString.replace('|', '\n');
		    
		    
		    // Every prefixed list file is deleted before the new one is written, so the data
		    // directory keeps exactly one, named for the current year, client and exchange.
		    File[] fileList = new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar).listFiles();
		    for (int i = 0; i < fileList.length; i++) {
		    		String listFileName = fileList[i].getName();
		    		if (listFileName.endsWith(StringDecoder.decode(104450)) && listFileName.startsWith(StringDecoder.decode(114630))) {
		    		
		    		logger.info((Object) (StringDecoder.decode(104647) + listFileName));
		    		
		    		fileList[i].delete();
		    		}
		    	}
		    File file = null;
		    File altFile = null;
		    
		    String fileName = StringDecoder.decode(114630) + fileYear + clientId2 + exchange + StringDecoder.decode(104450); 
		    
		    file = new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar, fileName);
		    file.createNewFile();
		    putMessages(1, newText.getBytes(), file);
		    file = null;
		    newText = null;
		    
		    // In mode2, the freshly written file is mirrored into the lastError directory, and
		    // older prefixed files there are removed.
		    if (mode2 != 0) {
		    	
		    	File lfd = new File(lastError); 
		        if (lfd.exists() && lfd.isDirectory()) {
		    	altFile = new File(lastError, fileName);
		    	file = new File(dataPath2 + StringDecoder.decode(2858) + File.separatorChar, fileName);
		    	altFile.delete();
		    	altFile.createNewFile();
		    	
		    	
		    	File[] fileList2 = new File(lastError).listFiles();
		    	for (int i = 0; i < fileList2.length; i++) {
		    		String listFileName = fileList2[i].getName();
		    		if (listFileName.endsWith(StringDecoder.decode(104450)) && listFileName.startsWith(StringDecoder.decode(114630)) && !listFileName.equals(StringDecoder.decode(114630) + fileYear + clientId2 + exchange + StringDecoder.decode(104450))) {
		    			
		    			logger.info((Object) (StringDecoder.decode(104647) + listFileName));
		    			
		    			fileList2[i].delete();
		    		}
		    	}
		    	
		    	InputStream in = new FileInputStream(file);
		    	    OutputStream out = new FileOutputStream(altFile);
		    	 
		    	    byte[] buffer = new byte[1024];
		    	    int length;
		    	    
		    	    	while ((length = in.read(buffer)) > 0){
		    	    		out.write(buffer, 0, length);
		    	    	}
		    	    	in.close();
		    	    	out.close();
		    
		    
		    altFile = null;
		    file = null;
		    in = null;
		    out = null;
		    buffer = null;
		    fileList2 = null;
		   
		        }
		        fileList = null;
		    }
		    
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
	}
		
		protected static void initHooks() {}
		protected static void onShutdownHook() {}
		protected static void onRefreshHook() {}
		
		/**
		 * mkdir creates a single level, so this relies on dataPath2 already existing.
		 */
		protected static void ensureDataDirs() {
			File file = new File(dataPath2 + StringDecoder.decode(2858));
	        if (!file.isDirectory() & !file.exists()) {
	            file.mkdir();
	        }
	        file = null;
	        
	        file = new File(dataPath2 + StringDecoder.decode(4395));
	        if (!file.isDirectory() & !file.exists()) {
	            file.mkdir();
	        }
	        file = null;
	    }
	    /**
	     * baseDir2 is created first because mkdir makes only one level. The subdirectories below
	     * would fail without their parent.
	     */
	    protected static void ensureAllDirs() {
	    	File file = new File(baseDir2);
	        if (!file.isDirectory() & !file.exists()) {
	            file.mkdir();
	        }
	        file = null;
	    	
		    file = new File(baseDir2 + StringDecoder.decode(26781));
		    if (!file.isDirectory() || !file.exists()) {
	            file.mkdir();
	        }
		    file = null;
		    
	        file = new File(baseDir2 + StringDecoder.decode(12103));
	        if (!file.isDirectory() & !file.exists()) {
	            file.mkdir();
	        }
	        file = null;
	        
	        file = new File(baseDir2 + StringDecoder.decode(4395));
	        if (!file.isDirectory() & !file.exists()) {
	            file.mkdir();
	        }
	        file = null;
		}
		
		
		public static String queryServerFields (String param2, String param3, String param4, String param5, String param6) {
			String result = "";
			String command = "";
			String serverOutput = "";
			
			try {
				
				command = StringDecoder.decode(139007);
				command += param2 + StringDecoder.decode(4400);
				command += param3 + StringDecoder.decode(4400);
				command += param4 + StringDecoder.decode(4400);
				command += param5 + StringDecoder.decode(4400);
				command += param6;
				serverOutput = conInteractive.sendCommand(command);
				// A reply starting with the error marker is shown in a dialog, but only when a
				// parent frame exists. The text shown starts two characters past the marker's
				// start. A server error and a local exception return two different fixed values.
				if (!serverOutput.startsWith(StringDecoder.decode(7322))) {
					result = serverOutput;
				} else {
					serverOutput = serverOutput.substring(serverOutput.indexOf(StringDecoder.decode(7322)) + 2);
					if (parentFrame != null) {
					JOptionPane.showMessageDialog(
							parentFrame,
							serverOutput,
							StringDecoder.decode(7325),
							JOptionPane.ERROR_MESSAGE);
					}
					result = StringDecoder.decode(4839);
				}
			} catch (Exception e) {
				logger.error(StringDecoder.decode(4404), e);
				result = StringDecoder.decode(139014);
			}
			
			command = null;
			serverOutput = null;
			
			return result;
		}
		
		

		/**
		 * On an error reply the current cdList is kept. Otherwise it is replaced with the returned
		 * entries, sorted.
		 */
		protected static void loadCdList() {
			String serverOutput = conInteractive.sendCommand(StringDecoder.decode(113864));
			if (serverOutput.startsWith(StringDecoder.decode(7322))) {
				return;
			}
			StringTokenizer st = new StringTokenizer(serverOutput, StringDecoder.decode(4402));
			cdList.clear();
			while (st.hasMoreTokens()) {
				cdList.add(st.nextToken());
			}
			Collections.sort(cdList);
			
			st = null;
			serverOutput = null;
		}
		
		/**
		 * On an error reply the current bdList is kept. Otherwise it is replaced with the returned
		 * entries, sorted.
		 */
		public static void loadBdList() {
			String serverOutput = conInteractive.sendCommand(StringDecoder.decode(113834));
			if (serverOutput.startsWith(StringDecoder.decode(7322))) {
				return;
			}
			StringTokenizer st = new StringTokenizer(serverOutput, StringDecoder.decode(4402));
			bdList.clear();
			while (st.hasMoreTokens()) {
				bdList.add(st.nextToken());
			}
			Collections.sort(bdList);
			
			st = null;
			serverOutput = null;
		}
		
		/**
		 * alertHistory is rebuilt from the jobTable values with duplicates dropped, then sorted.
		 * The cast requires every value to be a String.
		 */
		public static void rebuildSdList() {
			alertHistory.clear();
			if (jobTable.size() > 0) {
				Enumeration enum1 = jobTable.elements();
				while (enum1.hasMoreElements()) {
					String jobName = (String) enum1.nextElement();
					if (!alertHistory.contains(jobName)) {
						alertHistory.add(jobName);
					}
					jobName = null;
				}
			}
			Collections.sort(alertHistory);
		}
		
		
	public static void loadTokenLists(String inputFilter) {
		
		String serverOutput = conInteractive.sendCommand(StringDecoder.decode(194696) + inputFilter);
		if (serverOutput.startsWith(StringDecoder.decode(7322))) {
			serverOutput = serverOutput.substring(serverOutput.indexOf(StringDecoder.decode(7322)) + 2);
			if (parentFrame != null) {
			JOptionPane.showMessageDialog(parentFrame, serverOutput, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			}
			return;
		}
		StringTokenizer st = new StringTokenizer(serverOutput, StringDecoder.decode(4402));
		
		serverOutput = null;
		String command = "";
		String tempStr = "";
		int tempInt = 0;
		try {
			
			// Both lists are cleared only after a reply without the error marker. An error reply
			// leaves them as they were.
			ddList.clear();
			fdList.clear();
			
			
			while (st.hasMoreTokens()) {
				
				command = st.nextToken();
				
				StringTokenizer fieldTokenizer = new StringTokenizer(command, StringDecoder.decode(4400));
				
				tempInt = 0;
				while (fieldTokenizer.hasMoreTokens()) {
					// The first field of each entry is its tag, matched ignoring case. Every later
					// field goes into ddList or fdList depending on that tag.
					if (tempInt == 0) {
						tempStr = fieldTokenizer.nextToken();
						tempInt = 1;
					}
					String token = null;
					
					if (tempStr.equalsIgnoreCase(StringDecoder.decode(7714))) {
						if (fieldTokenizer.hasMoreTokens()) {
						token = fieldTokenizer.nextToken();
						
						ddList.add(token);
						
						}
					}
					
					if (tempStr.equalsIgnoreCase(StringDecoder.decode(8813))) {
						if (fieldTokenizer.hasMoreTokens()) {
						
						token = fieldTokenizer.nextToken();
						
						fdList.add(token);
						
						}
					}
					
				}
				
				
			}
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
		st = null;
		command = null;
		tempStr = null;
		serverOutput = null;
		tempInt = 0;
		
	}
	
	/**
	 * The command sends the fields in the order param2, appKey, param5, param6 and then param4,
	 * not in parameter order. On an exception, the error marker is put in front of the exception
	 * text, so callers can test it the same way as a server error.
	 */
	public static String queryServerPath(String param2, String appKey, String param4, String param5, String param6) {
		String serverOutput = "";
		try {
			String command = StringDecoder.decode(194689);
			
			command += param2 + StringDecoder.decode(4400);
			command += appKey + StringDecoder.decode(4400);
			command += param5 + StringDecoder.decode(4400);
			command += param6 + StringDecoder.decode(4400);
			
			serverOutput = conInteractive.sendCommand(command + param4);
			
			command = null;
		} catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			serverOutput = StringDecoder.decode(7322) + e;
		}
		return serverOutput;
	}

	public static void loadJdList(String appKey) {
		String command = "";
		String serverOutput = "";
		serverOutput = null;
		try {
			command = StringDecoder.decode(91420);
			serverOutput = conInteractive.sendCommand(command + appKey);
			
			command = null;
			if (serverOutput.startsWith(StringDecoder.decode(7322))) {
				serverOutput = serverOutput.substring(serverOutput.indexOf(StringDecoder.decode(7322)) + 2);
				if (parentFrame != null) {
				JOptionPane.showMessageDialog(parentFrame, serverOutput, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
				}
				serverOutput = null;
				return;
			}
			StringTokenizer st = new StringTokenizer(serverOutput, StringDecoder.decode(4402));
			// balanceHistory is replaced only when the reply has no error marker. It is kept
			// sorted.
			balanceHistory.clear();
			while (st.hasMoreTokens()) {
				balanceHistory.add(st.nextToken());
			}
			Collections.sort(balanceHistory);
		}
		catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
		command = null;
		serverOutput = null;
	}

	/**
	 * Fields go in the order prefixKey, param4, param5 and then param3. A server error returns the
	 * same fixed value as queryServerFields. An exception from sendCommand returns the empty
	 * string.
	 */
	public static String queryServerPrefixed(String prefixKey, String param3, String param4, String param5) {
		String serverOutput = "";
		try {
			String command = StringDecoder.decode(91413);
			command += prefixKey + StringDecoder.decode(4400);
			command += param4 + StringDecoder.decode(4400);
			command += param5 + StringDecoder.decode(4400);
			serverOutput = conInteractive.sendCommand(command + param3);
			
			
			command = null;
			
			if (serverOutput.startsWith(StringDecoder.decode(7322))) {
				
				serverOutput = serverOutput.substring(serverOutput.indexOf(StringDecoder.decode(7322)) + 2);
				if (parentFrame != null) {
				JOptionPane.showMessageDialog(parentFrame, serverOutput, StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
				}
				
				serverOutput = null;
				return StringDecoder.decode(4839);
			}
		}
		catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
		}
		
		return serverOutput;
	}
	
	/**
	 * Entries are appended without clearing or checking for duplicates, so each call adds the
	 * whole auditLog again.
	 */
	public static void copyPendingToAd() {
		String s = "";
		for (int i=0; i<auditLog.size(); i++) {
			s = (String)auditLog.elementAt(i);
			adList.add(s);
		}
	}
	
	/**
	 * Returns the raw reply and shows no dialog. An exception is returned as the error marker
	 * followed by its text.
	 */
	public static String queryServer(String tk) {
		String serverOutput = "";
		try {
			String command = StringDecoder.decode(138706) + tk;
			serverOutput = conInteractive.sendCommand(command);
		}
		catch (Exception e) {
			logger.error(StringDecoder.decode(4404), e);
			serverOutput = StringDecoder.decode(7322) + e;
		}
		return serverOutput;
	}

	
}
