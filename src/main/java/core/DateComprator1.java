package core;

import text.StringDecoder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;

/**
 * Orders strings by their first five characters, then by characters 5 to 9, each parsed with
 * dateFormat.
 */
class DateComprator1 implements Comparator
{
	SimpleDateFormat dateFormat=new SimpleDateFormat(StringDecoder.decode(104923));
	
	public DateComprator1(){
		
	}
	public int compare(Object o1, Object o2) 
	{
			try 
			{
				
				// A non-String first argument or a parse failure compares as equal. Strings
				// shorter than ten characters throw from substring, and that exception is not
				// caught.
				if(!(o1 instanceof String))
					return 0;
				
				String date1=(o1.toString());
				String date2=(o2.toString());
				
				int result=parseDate(date1.substring(0,5)).compareTo(parseDate(date2.substring(0,5)));
				
				if(result!=0)
					return result;
				
				if(!(o2 instanceof String))
					return 0;
				
				return parseDate(date1.substring(5,10)).compareTo(parseDate(date2.substring(5,10)));
			} 			
			catch (ParseException e) {
				return 0;
				
			}
	}

		/**
		 * All parsing shares one SimpleDateFormat, so a single comparator must not be used by
		 * several threads at once.
		 */
		private Date parseDate(String date) throws ParseException {
		    
			try {
				return dateFormat.parse(date);
		    }
		    catch (ParseException pe) {
		        throw pe;
		    }
		}

	

}
