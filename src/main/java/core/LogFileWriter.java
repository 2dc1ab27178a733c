/*
 * Appends one timestamped entry per call to a per-day log file, in a folder under
 * SDataStore.baseDir2 for type 1 and under SDataStore.dataPath2 for any other type.
 */
package core;

import text.StringDecoder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Date;

public class LogFileWriter{
	
	/**
	 * Synchronized on the class, so concurrent calls cannot interleave their writes.
	 */
	public static synchronized void log(String content, int type){
		try {
			PrintWriter writer=null; 
			String path="";
			Date d=new Date();
			File baseDir;
			String fileName;
			
			if(type==1) {
				baseDir=new File(SDataStore.baseDir2+StringDecoder.decode(4395));
				// java.util.Date months are 0-based and years are offset from 1900, hence the +1
				// and +1900. Month and day are zero-padded to two digits.
				fileName=String.format("%d%02d%02d",d.getYear()+1900,d.getMonth()+1,d.getDate())+StringDecoder.decode(32428);
			}
				
			else {
				baseDir=new File(SDataStore.dataPath2+StringDecoder.decode(4395));
				fileName=String.format("%d%02d%02d",d.getYear()+1900,d.getMonth()+1,d.getDate())+StringDecoder.decode(32440);
			}
			
			File file=new File(baseDir.getAbsolutePath()+File.separatorChar+fileName+StringDecoder.decode(32448));
			// createNewFile does nothing if the file exists, and the writer appends; if the folder
			// is missing it throws, and the error goes to SDataStore.logger instead.
			file.createNewFile();
			FileWriter fileWriter=new FileWriter(file,true);
			writer=new PrintWriter(new BufferedWriter(fileWriter));
			writer.println(d.toString()+StringDecoder.decode(4402)+content);
			
			writer.flush();
			writer.close();
			
			fileWriter.close();
			writer =null;
			fileWriter = null;
		} catch (Exception e) {
			SDataStore.logger.logException(StringDecoder.decode(4404),e);
		}
		
		
	}
}
