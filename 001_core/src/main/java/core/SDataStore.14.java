package core;

import text.StringDecoder;

import com.zaldavia.util.loggers.HTMLLayout;
import com.zaldavia.util.loggers.Logger;
import com.zaldavia.util.loggers.WriterAppender;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * All state is static and shared by every caller. The writeRecords method empties the queue for
 * one session, user and packet type and sends the records as one message.
 */
public class SDataStore {
static public boolean debug=false;
static protected conBcast broadcaster=new conBcast();
static  protected String lastError=null;

static public String sessionToken=null;
static protected LinkedHashMap bseFnoData=new LinkedHashMap(2500,0.75F);
static protected LinkedHashMap bseFnoIndexes=new LinkedHashMap(2500,0.75F);
static protected Set trackedKeys=new HashSet(30);
static public String exchangeHost=null;
/**
 * Used for price text in the first two branches. The last two branches use contractPriceFormat.
 */
static public DecimalFormat priceFormat=new DecimalFormat(StringDecoder.decode(2225));
static public DecimalFormat contractPriceFormat=new DecimalFormat(StringDecoder.decode(2225));
/**
 * Holds packetAllSymbolData keyed by symbol and series. It is read here but never written.
 */
static public Hashtable             symbolData= new Hashtable(25000);
/**
 * This maps the session, user and packet-type key to a Vector of queued packetInteractive records,
 * which writeRecords drains.
 */
static protected Hashtable   notifyTable= new Hashtable();

/* For Logger */
static public Logger logger=null;
static protected HTMLLayout htmlLayout=null;
static protected java.io.FileOutputStream outputStream=null;
static protected WriterAppender writerAppender=null;

private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(2386));
static protected Vector recordQueue=new Vector();

/*
 * Method Name : protected static void writeRecords(String packetType,String userName)
 * This function would write the queued records according to packet type.
 */
protected static void writeRecords(String packetType,String userName)
{
    try
    {   
     StringBuffer stringBuffer =new StringBuffer();
     String key;
     Vector interactiveVector;
             
     stringBuffer.delete(0,stringBuffer.length());
     
     // The key joins sessionToken, userName and packetType with one separator. Whatever fills
     // notifyTable must build the same string for these records to be found.
     key=sessionToken+StringDecoder.decode(4400)+userName+StringDecoder.decode(4400)+packetType;     
     
     // put() swaps in a fresh empty Vector and hands back the queue built up so far, so records
     // queued from here on go into the next call. A null return means nothing was ever queued
     // under this key, and nothing is written. An empty returned Vector still leads to a message
     // with an empty body.
     interactiveVector=(Vector)notifyTable.put(key,new Vector());
     if(interactiveVector==null)
         return;
     
     // The branch is chosen by both packetType and userName. A combination matching no branch
     // still reaches writeMessage, with an empty body.
     if(packetType.equals(StringDecoder.decode(4849)) && userName.equals(StringDecoder.decode(98411)))
     {
          int size = interactiveVector.size();
          for(int i = 0; i < size; i++)
          {
		packetInteractive interactive = (packetInteractive)interactiveVector.get(i);
    	      	String _S   = interactive.symbol;
      	      	String _T   = interactive.series;
      	      	// symbolData is keyed by symbol and series joined with the same separator used in
      	      	// the notifyTable key.
      	      	String vectorsKey  = _S+StringDecoder.decode(4400)+_T;	   
              	packetAllSymbolData data= 
                (packetAllSymbolData) symbolData.get(vectorsKey);
                                
                if(data!=null)	  
    	      	{        	  
		   	    stringBuffer.append(interactive.clientCode);        	  
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(20242));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(_S);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(data.symbolName);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(_S);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(30));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(40));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(40));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(2557));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(40));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    if(interactive.sideFlag){
				stringBuffer.append(StringDecoder.decode(40));
			    }else{
				stringBuffer.append(StringDecoder.decode(5378));
			    }
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(interactive.quantity);
		   	    stringBuffer.append(StringDecoder.decode(4905));
			    // The text used as the field separator here is stripped from the formatted price.
			    // That way a price can never split the record into extra fields.
			    String finalValueWithNoComma = priceFormat.format(interactive.price).replaceAll(StringDecoder.decode(4905),"");
		   	    stringBuffer.append(finalValueWithNoComma);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(40));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(interactive.tradeNumber);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(22629));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(34));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(30));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(24826));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    // A new formatter is made for each record. SimpleDateFormat keeps internal state,
		   	    // so an instance shared between threads could corrupt results.
		   	    java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(StringDecoder.decode(75070));
		   	
		            java.util.Date d = null;
		            // If parsing fails, d stays null. The d.getDate() call below then throws, and
		            // the outer catch ends the call for every queued record.
		            try{
		            	
		            	d = format.parse(interactive.tradeTime);
		            }catch(Exception e){
		            	logger.error(StringDecoder.decode(4404),e);
		            }
		   	    // java.util.Date numbers months from 0 and years from 1900. A parsed 5 March 2021
		   	    // gives getDate()=5, getMonth()+1=3 and getYear()+1900=2021.
		   	    String dt = formatDate(d.getDate()+StringDecoder.decode(5391)+(d.getMonth()+1)+StringDecoder.decode(5391)+(d.getYear()+1900));
		   	    
		   	    String da = null;
		   	    
		   	    String hours = StringDecoder.decode(-22274);
		   	    String min = StringDecoder.decode(-22274);
		   	    String sec = StringDecoder.decode(-22274);
		   	    
		   	    try{
		   	    	int emp = d.getHours();
		   	    	
		   	    	// Only hours above 12 are reduced. 15 becomes 3, while 12 and 0 stay as they
		   	    	// are. So 15:07:09 gives hours 3, minutes 7 and seconds 9, each below 10 and
		   	    	// so given the prefix.
		   	    	if(emp>12){
		   	    		emp = emp - 12;
		   	    	}
		   	    	
		   	    	if(emp<10){
		   	    		hours = StringDecoder.decode(30)+emp;
		   	    	}else{
		   	    		hours = String.valueOf(emp);
		   	    	}
		   	    	
		   	    	int emp1 = d.getMinutes();
		   	    	if(emp1<10){
		   	    		min = StringDecoder.decode(30)+emp1;
		   	    	}else{
		   	    		min = String.valueOf(emp1);
		   	    	}
		   	    	
		   	    	int emp2 = d.getSeconds();
		   	    	if(emp2<10){
		   	    		sec = StringDecoder.decode(30)+emp2;
		   	    	}else{
		   	    		sec = String.valueOf(emp2);
		   	    	}
		
		   	    }catch(Exception e){
		   	    	logger.error(StringDecoder.decode(4404),e);
		   	    }
		   	    
		   	    String tt = hours+StringDecoder.decode(26009)+min+StringDecoder.decode(26009)+sec;
		   	    
		   	    String hh = null;
		   	    String ED = null;
		   	    String StartDate = null;
		   	    stringBuffer.append(dt+StringDecoder.decode(2557)+tt);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(dt+StringDecoder.decode(2557)+tt);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(interactive.orderNumber);
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(StringDecoder.decode(22635));
		   	    stringBuffer.append(StringDecoder.decode(4905));
		   	    stringBuffer.append(interactive.orderNumber);
		   	    String ID = null;
		            String seriesId = null;
		   	    // The record separator goes only between records, never after the last. When the
		   	    // last item has no symbol data, the earlier records still end without a trailing
		   	    // separator.
		   	    if(i != size-1)
		   		stringBuffer.append(StringDecoder.decode(22639));
    	      	}
	   }
       }
       else if(packetType.equals(StringDecoder.decode(4849)) && userName.equals(StringDecoder.decode(98424)))
       {
          int size = interactiveVector.size();
          for(int i = 0; i < size; i++)
          {
    	     	packetInteractive interactive = (packetInteractive)interactiveVector.get(i);
 					String _S   = interactive.symbol;
              		String _T   = interactive.series;
              		String vectorsKey  = _S+StringDecoder.decode(4400)+_T;
              		packetAllSymbolData data=(packetAllSymbolData) symbolData.get(vectorsKey);
              		// Here a record with no symbol data is skipped, whereas the branch above only
              		// leaves its body out.
              		if(data==null)
              			continue;

    	    	stringBuffer.append(data.securityId);
    	   	    stringBuffer.append(StringDecoder.decode(4402));
    	   	    stringBuffer.append(data.securityCode);
    	   	    stringBuffer.append(StringDecoder.decode(4402));
    	   	    stringBuffer.append(interactive.clientCode);
    	   	    stringBuffer.append(StringDecoder.decode(4402));
		    String finalValueWithNoComma = priceFormat.format(interactive.price).replaceAll(StringDecoder.decode(4905),"");
		    stringBuffer.append(finalValueWithNoComma);
    	   	    stringBuffer.append(StringDecoder.decode(4402));
    	   	    stringBuffer.append(interactive.quantity);
    	   	    stringBuffer.append(StringDecoder.decode(4402));
		    stringBuffer.append(StringDecoder.decode(30));
    	   	    stringBuffer.append(StringDecoder.decode(4402));
		    stringBuffer.append(StringDecoder.decode(30));
    	   	    stringBuffer.append(StringDecoder.decode(4402));	   	    	 	   			   			
    	   	    SimpleDateFormat format = new SimpleDateFormat(StringDecoder.decode(75070));
    	   	    java.util.Date d = null;
    	   	    try{
    	   	    		d = format.parse(interactive.tradeTime);
    	   	    }catch(Exception e){
    	   	    	logger.error(StringDecoder.decode(4404),e);
    	   	    }
    	   	    	
    	   	    // The month gets the prefix below 10, but the day is appended without it.
    	   	    int emp = d.getMonth()+1;
    	   	    String month = "";
    	   	    if(emp<10){
    	   	    	month = StringDecoder.decode(30)+emp;
    	   	    }else{
    	   	    	month  = String.valueOf(emp);
    	   	    }
    	   	    String dt = String.valueOf(d.getYear()+1900)+StringDecoder.decode(5579)+month+StringDecoder.decode(5579)+String.valueOf(d.getDate());
    	   	    String hours = StringDecoder.decode(-22274);
		   	String min = StringDecoder.decode(-22274);
		   	String sec = StringDecoder.decode(-22274);
		   	    
		   	try{
		   	    int emp1 = d.getHours();
		   	    	
		   	if(emp1>12){
		   	    emp1 = emp1 - 12;
		   	}
		   	    	
		   	if(emp1<10){
		   	    hours = StringDecoder.decode(30)+emp1;
		   	}else{
		   	   hours = String.valueOf(emp1);
		   	}
		   	    	
		   	int emp2 = d.getMinutes();
		   	if(emp2<10){
		   	    min = StringDecoder.decode(30)+emp2;
		   	}else{
		   	   min = String.valueOf(emp2);
		   	}
		   	    	
		   	int emp3 = d.getSeconds();
		   	if(emp3<10){
		   	    sec = StringDecoder.decode(30)+emp3;
		   	}else{
		   	   sec = String.valueOf(emp3);
		   	}
		   	 }catch(Exception e){
		   	    	logger.error(StringDecoder.decode(4404),e);
		   	 }
    	   	    	
    	   	 String tt = hours+StringDecoder.decode(26009)+min+StringDecoder.decode(26009)+sec;
			 stringBuffer.append(tt);
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    	   	 stringBuffer.append(dt);
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    	   	 stringBuffer.append(interactive.tradeNumber);
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    	   	 		     	   		
    	   	 if(interactive.sideFlag){
			stringBuffer.append(StringDecoder.decode(4837));
		     }else{
			stringBuffer.append(StringDecoder.decode(4898));
		     }
		    stringBuffer.append(StringDecoder.decode(4402));
		    stringBuffer.append(StringDecoder.decode(13459));
    	   	 stringBuffer.append(StringDecoder.decode(4402));		   		     	   		
		    // Moves the three characters after the prefix to the end and drops leading zeros
		    String temp = interactive.orderNumber;
    	   	    // Worked example: "ABC012000345" becomes "012000345", then "000345" + "012" =
    	   	    // "000345012", then 345012. A failure in any step leaves temp as far as it got. A
    	   	    // string under six characters keeps the order number as it is. A non-numeric
    	   	    // rotated string is kept rotated.
    	   	    try{
    	   	    		temp = interactive.orderNumber.substring(3);
    	   	    		String temp1 = temp.substring(0,3);
    	   	    		temp = temp.substring(3);
    	   	    		temp = temp+temp1;
    	   	    		Long t = new Long(temp);
    	   	    		temp = String.valueOf(t.longValue());
    	   	     }catch(Exception java){
		     }    	   		
	
		     stringBuffer.append(temp);
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    	   	 stringBuffer.append(StringDecoder.decode(24815));    	   		
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    		    
	     	 stringBuffer.append("");
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    	   	 stringBuffer.append(data.companyName);
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    	   	 stringBuffer.append("");
    	   	 stringBuffer.append(StringDecoder.decode(4402));
    	   	 stringBuffer.append(temp);
    	   	 // In this branch every record ends with its own terminator, rather than records being
    	   	 // separated.
    	   	 stringBuffer.append(StringDecoder.decode(148552));
    	   		
    	}
    	
    }
    else if(packetType.equals(StringDecoder.decode(4892)) && userName.equals(StringDecoder.decode(98424)))
    {
                int size = interactiveVector.size();
                for(int i = 0; i < size; i++)
                {
                    packetInteractive interactive = (packetInteractive)interactiveVector.get(i);
                    String _T = interactive.contractKey;
                    packetBSEFnO data = new packetBSEFnO();
                    
                    // The key's prefix picks which of the two maps to read. A key found in neither
                    // map leaves data null, and the next append throws and aborts the whole call.
                    // The instance created above is always replaced.
                    if(_T.startsWith(StringDecoder.decode(5818)))
                       data    = (packetBSEFnO) bseFnoData.get(_T);
                    else
                      data  = (packetBSEFnO) bseFnoIndexes.get(_T);
                    
                        stringBuffer.append(String.valueOf(data.scripCode));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(data.scripName);
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(148554));
                        stringBuffer.append(StringDecoder.decode(4402));
                        // The cast truncates and does not round. 12.345 gives 1234. Binary
                        // rounding can lose a unit: 0.29*100 is 28.999999999999996, which gives
                        // 28.
                        stringBuffer.append((int)(interactive.price*100));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(interactive.quantity);
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(30));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(30));
                        stringBuffer.append(StringDecoder.decode(4402));
                        // Fixed positions are used here. The first 11 characters are the date, the
                        // character at index 11 is skipped, and the rest is the clock. tradeTime
                        // must be at least 12 characters long.
                        String dtString = interactive.tradeTime.substring(0,11);
                        String tmp = interactive.tradeTime.substring(12);
                        stringBuffer.append(tmp);
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(convertDate(dtString));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(interactive.tradeNumber);
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(interactive.sideFlag ? StringDecoder.decode(4837):StringDecoder.decode(4898));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(13459));
                        stringBuffer.append(StringDecoder.decode(4402));
                        String tmpst1 = interactive.description;
                        // The description is cut at the first occurrence of the marker. Without
                        // the marker it is used whole.
                        int indx1 = tmpst1.indexOf(StringDecoder.decode(148558));
                        if(indx1 != -1) tmpst1 = tmpst1.substring(0,indx1);
                        stringBuffer.append(tmpst1);
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(24815));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(-4920));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(148566));
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(-4920));
                        stringBuffer.append(StringDecoder.decode(4402));
                        String tmpst = interactive.description;
                        // Text is taken from three characters past the start of the marker. The
                        // first occurrence of the marker wins.
                        int index = tmpst.indexOf(StringDecoder.decode(32561));
                        if(index != -1) tmpst = trimDescription(tmpst.substring(index+3));
                        stringBuffer.append(tmpst);
                        stringBuffer.append(StringDecoder.decode(4402));
                        stringBuffer.append(StringDecoder.decode(148569));
                                    
                        if(i != size-1)
                            stringBuffer.append(StringDecoder.decode(22639));
                }
            
        
        }
    else if(packetType.equals(StringDecoder.decode(4892)) && userName.equals(StringDecoder.decode(4913)))
    {
        
        int size = interactiveVector.size();
        for(int i = 0; i < size; i++)
        {
            packetInteractive interactive = (packetInteractive)interactiveVector.get(i);
	    					
	    stringBuffer.append(interactive.clientCode);
            stringBuffer.append(StringDecoder.decode(4905));
	    stringBuffer.append(StringDecoder.decode(20242));
	    stringBuffer.append(StringDecoder.decode(4905));
			// The symbol must hold at least three tokens, or nextToken() throws and the whole call
			// is aborted. A fourth and fifth token are optional.
			StringTokenizer tk=new StringTokenizer(interactive.symbol,StringDecoder.decode(5391));
			String symbol=tk.nextToken();
			String series=tk.nextToken();
			String expDate=tk.nextToken();

            stringBuffer.append(symbol);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(series);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(expDate);
            stringBuffer.append(StringDecoder.decode(4905));
			String pe = null;
			String ce = null;
			if(tk.hasMoreTokens()){
			pe = tk.nextToken();
			stringBuffer.append(pe);
			}else{
				stringBuffer.append("");
			}
			stringBuffer.append(StringDecoder.decode(4905));
			if(tk.hasMoreTokens()){
			ce = tk.nextToken();
			stringBuffer.append(ce);
			}else{
				stringBuffer.append("");
			}
			String ID = null;
            stringBuffer.append(StringDecoder.decode(4905));
			// expDate needs at least five characters. Characters 2 to 4 are appended to the
			// series, so series "X" with expDate "1234567" gives "X345".
			String seriesId = series+(expDate.substring(2,5));
			// Without a fourth token a fixed suffix stands in its place. The fifth token is
			// appended only when present.
			if (pe == null)
			ID = seriesId+StringDecoder.decode(5818);
			else
			ID = seriesId+pe;
				
			if (ce != null)
			ID=ID+ce;

            stringBuffer.append(ID);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(40));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22623));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(40));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(2557));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22626));
            stringBuffer.append(StringDecoder.decode(4905));
            if(interactive.sideFlag){
                stringBuffer.append(StringDecoder.decode(40));
            }else{
                stringBuffer.append(StringDecoder.decode(5378));
            }
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(interactive.quantity);
            stringBuffer.append(StringDecoder.decode(4905));
			String finalValueWithNoComma = contractPriceFormat.format(interactive.price).replaceAll(StringDecoder.decode(4905),"");
            stringBuffer.append(finalValueWithNoComma);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(40));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(interactive.tradeNumber);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22629));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(1024));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(24130));
            stringBuffer.append(StringDecoder.decode(4905));
				// dateParts[1] requires the separator to appear in tradeTime. Values longer than
				// 19 characters only have separators inside the date replaced, and shorter ones go
				// through formatDate.
				String[] dateParts = interactive.tradeTime.split(StringDecoder.decode(2557));
				String tradeClock = dateParts[1];
				String tradeDate;
				if(interactive.tradeTime.length() > 19)
				tradeDate = dateParts[0].replaceAll(StringDecoder.decode(5391),StringDecoder.decode(2557));
				else
				tradeDate = formatDate(dateParts[0]);
            stringBuffer.append(tradeDate+StringDecoder.decode(2557)+tradeClock);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(tradeDate+StringDecoder.decode(2557)+tradeClock);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(interactive.orderNumber);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22635));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(interactive.orderNumber);
            if(i != size-1)
                stringBuffer.append(StringDecoder.decode(22639));
        }
    }
    else if(packetType.equals(StringDecoder.decode(4932)))
    {
        
        int size = interactiveVector.size();
        for(int i = 0; i < size; i++)
        {
            packetInteractive interactive = (packetInteractive)interactiveVector.get(i);
	    					
	    stringBuffer.append(interactive.clientCode);
            stringBuffer.append(StringDecoder.decode(4905));
	    stringBuffer.append(StringDecoder.decode(20242));
	    stringBuffer.append(StringDecoder.decode(4905));
			StringTokenizer tk=new StringTokenizer(interactive.symbol,StringDecoder.decode(5391));
			String symbol=tk.nextToken();
			String series=tk.nextToken();
			String expDate=tk.nextToken();

            stringBuffer.append(symbol);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(series);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(expDate);
            stringBuffer.append(StringDecoder.decode(4905));
			String pe = null;
			String ce = null;
			if(tk.hasMoreTokens()){
			pe = tk.nextToken();
			stringBuffer.append(pe);
			}else{
				stringBuffer.append("");
			}
			stringBuffer.append(StringDecoder.decode(4905));
			if(tk.hasMoreTokens()){
			ce = tk.nextToken();
			stringBuffer.append(ce);
			}else{
				stringBuffer.append("");
			}
			String ID = null;
            stringBuffer.append(StringDecoder.decode(4905));
			String seriesId = series+(expDate.substring(2,5));
			if (pe == null)
			ID = seriesId+StringDecoder.decode(5818);
			else
			ID = seriesId+pe;
				
			if (ce != null)
			ID=ID+ce;

            stringBuffer.append(ID);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(40));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22623));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(40));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(2557));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22626));
            stringBuffer.append(StringDecoder.decode(4905));
            if(interactive.sideFlag){
                stringBuffer.append(StringDecoder.decode(40));
            }else{
                stringBuffer.append(StringDecoder.decode(5378));
            }
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(interactive.quantity);
            stringBuffer.append(StringDecoder.decode(4905));
			String finalValueWithNoComma = contractPriceFormat.format(interactive.price).replaceAll(StringDecoder.decode(4905),"");
            stringBuffer.append(finalValueWithNoComma);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(40));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(interactive.tradeNumber);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22629));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(1024));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(24130));
            stringBuffer.append(StringDecoder.decode(4905));
				// Fixed positions are used here too. The date is the first 10 characters and the
				// clock starts at index 11, so tradeTime must be at least 11 characters long.
				String tradeDate = formatDate(interactive.tradeTime.substring(0,10));
				String tradeClock = interactive.tradeTime.substring(11);
            stringBuffer.append(tradeDate+StringDecoder.decode(2557)+tradeClock);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(tradeDate+StringDecoder.decode(2557)+tradeClock);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(interactive.orderNumber);
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(StringDecoder.decode(22635));
            stringBuffer.append(StringDecoder.decode(4905));
            stringBuffer.append(tradeDate+StringDecoder.decode(2557)+tradeClock);
            stringBuffer.append(StringDecoder.decode(4905));
            if(i != size-1)
                stringBuffer.append(StringDecoder.decode(22639));
        }
    }
 
    String messageBody=stringBuffer.toString();
    stringBuffer.delete(0,stringBuffer.length());
    
    String userId;
    // The fourth packet type reuses its own value as userId. Every other type outside the first
    // falls back to one shared value.
    if(packetType.equals(StringDecoder.decode(4849)))
       userId=StringDecoder.decode(11058);
    else if(packetType.equals(StringDecoder.decode(4932)))
       userId=StringDecoder.decode(4932);
    else  userId=StringDecoder.decode(116340);
    
    // exchangeHost must be set before this call, or this line throws. Its separator characters are
    // replaced before it becomes part of the destination name.
    String hostSuffix=exchangeHost.replaceAll(StringDecoder.decode(5391),StringDecoder.decode(20666));
    
    // The destination is built from a fixed prefix, userId, userName and the host suffix, joined
    // by one separator. The body may be empty.
    writeMessage(sessionToken,StringDecoder.decode(148586)+userId+StringDecoder.decode(20666)+userName+StringDecoder.decode(20666)+hostSuffix,messageBody);	

    
    
    /* Empty Buffer The Stringbuffer and Message Body.*/
    messageBody=null;
    stringBuffer=null;
    
    
  }
    catch(Exception e)
   {
      // Any exception in any record ends the whole call. The records already taken out of
      // notifyTable are not put back, so that batch is never written.
      logger.error(StringDecoder.decode(4404),e);
   }
}


}
