/*
 * Turns the rows of a JTable into delimited text and hands it to SDataStore.parentFrame.saveFile
 * under SDataStore.baseDir2. Each export method clears the shared buffer, writes a header row,
 * then each table row followed by the row terminator. On any exception it shows an error dialog
 * and logs instead of saving. Except in exportTable, text goes through stripEnclosed. The column
 * count comes from columnLimit and, in export, also from the file name prefix.
 */
package core;

import text.StringDecoder;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class JTable2CSV {
	private JTable table;
	private StringBuffer buffer;
	private String[] selectedColumns;
	private String csvText;
	/**
	 * 100 is a sentinel for "use the table's own column count"; any other value replaces that
	 * count, so setColumnCount(100) acts as if never called.
	 */
	private int columnLimit=100;
	
	public JTable2CSV(JTable table){
		this.table=table;
		buffer=new StringBuffer();
		this.selectedColumns=null;
	}
	
	protected void setHeaders(String[] columns) {
		this.selectedColumns=columns;
	}
	
	public void setColumnCount(int columns) {
		this.columnLimit=columns;
	}
	
	protected void exportWithSymbols(String fileName,JFrame parent) {
		try {
			buffer.delete(0,buffer.length());
			int colCount=0;
			
			if(this.columnLimit==100)
				colCount=table.getColumnCount();
			else
				colCount=this.columnLimit;
			
			final int rowCount=table.getRowCount();
			// When header names were set, this method writes no header row, only the row
			// terminator below.
			final boolean selectCols = selectedColumns==null?false:true;
			
			if(selectCols==false) {
				for(int i=0;i<colCount;i++) {
					if(i==0) {
						// The first header gets an extra field after it for the series value added
						// after each row's first cell; the row terminator inside a name is
						// replaced so it cannot split the header.
						buffer.append(stripEnclosed(table.getColumnName(i)).replaceAll(StringDecoder.decode(42), StringDecoder.decode(2557)));
						buffer.append(StringDecoder.decode(4905));
						buffer.append(StringDecoder.decode(142299));
					}
					else {
						buffer.append(stripEnclosed(table.getColumnName(i)).replaceAll(StringDecoder.decode(42), StringDecoder.decode(2557)));
					}
					if(i<colCount-1)
						buffer.append(StringDecoder.decode(4905));
				}
			}
			
			buffer.append(StringDecoder.decode(42));
			
			// Rows
			String data;
			String symName="";
			for(int i=0;i<rowCount;i++) {
				for (int j=0; j<colCount; j++) {
					data=null;
					Object dat = table.getValueAt(i,j);
					data=dat==null?"":String.valueOf(dat);
					data=data==null?"":data.replaceAll(StringDecoder.decode(4905), "");
					if(j==0) {
						// A blank first cell writes only the delimiter, which with the one after
						// the cell gives two empty fields, matching the name and series fields of
						// a filled cell.
						if("".equalsIgnoreCase(data.trim())) {
							buffer.append(StringDecoder.decode(4905));
						}
						else {
							symName=stripEnclosed(data);
							buffer.append(stripEnclosed(data));
							buffer.append(StringDecoder.decode(4905));
							// The stripped symbol plus a decoded suffix keys
							// SDataStore.symbolData; with no entry, a fixed decoded string is
							// written in place of the series.
							packetAllSymbolData all=(packetAllSymbolData) SDataStore.symbolData.get(symName+StringDecoder.decode(4860));
							if(all!=null) {
								String s=all.series;
								buffer.append(s);
							}
							else {
								buffer.append(StringDecoder.decode(2551));
							}
						}						
					}
					else {
							buffer.append(stripEnclosed(data));						
					}
					if(j<colCount-1)
						buffer.append(StringDecoder.decode(4905));
				}
				buffer.append(StringDecoder.decode(42));
			}
			
			// End of String
			
			csvText=buffer.toString();
			buffer.delete(0,buffer.length());
		 	SDataStore.parentFrame.saveFile(SDataStore.baseDir2+fileName,csvText,parent);
		}
		catch(Exception e) {
			JOptionPane.showMessageDialog(parent, StringDecoder.decode(10773), StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.logException(StringDecoder.decode(4404),e);
		}
	}
	
	public void export(String fileName, JFrame parent) {
		try {
			buffer.delete(0,buffer.length());
				int colCount=0;
				
				// Example: with columnLimit at 100 and a ten-column table, a name starting with
				// the decode(10670) or decode(10694) prefix exports nine columns, decode(10722)
				// exports eight, any other name all ten.
				if(this.columnLimit==100) {
				if(fileName.startsWith(StringDecoder.decode(10670)) || fileName.startsWith(StringDecoder.decode(10694)))
					colCount=table.getColumnCount()-1;
				else if(fileName.startsWith(StringDecoder.decode(10722)))
					colCount=table.getColumnCount()-2;
				else
					colCount=table.getColumnCount();
				}
				else {
					// With a limit of 7 the prefixes give 6, 5 or 8 columns, else 7; a count above
					// the table's columns makes the table lookups throw, and the export ends in
					// the catch.
					if(fileName.startsWith(StringDecoder.decode(10670)))
						colCount=columnLimit-1;
					else if(fileName.startsWith(StringDecoder.decode(10722)))
						colCount=columnLimit-2;
					else if(fileName.startsWith(StringDecoder.decode(10743)))
						colCount=columnLimit +1;
					else
						colCount=columnLimit;
				}
				
				final int rowCount=table.getRowCount();
				final boolean selectCols = selectedColumns==null?false:true;
				
				if(selectCols==false) {
				for(int i=0;i<colCount;i++) {
					buffer.append(stripEnclosed(table.getColumnName(i)).replaceAll(StringDecoder.decode(42), StringDecoder.decode(2557)));
					if(i<colCount-1)
						buffer.append(StringDecoder.decode(4905));
				}
				}
				else {
					// Set header names are written as given, but rows below still use colCount, so
					// the two counts are independent.
					for(int i=0;i<selectedColumns.length;i++) {
						buffer.append(stripEnclosed(selectedColumns[i]));
						if(i<selectedColumns.length-1)
							buffer.append(StringDecoder.decode(4905));
					}
				}
				
				buffer.append(StringDecoder.decode(42));
				
				// Rows
				String data;
				for(int i=0;i<rowCount;i++) {
					for (int j=0; j<colCount; j++) {
						data=null;
						Object dat = table.getValueAt(i,j);
						data=dat==null?"":String.valueOf(dat);
						data=data==null?"":data.replaceAll(StringDecoder.decode(4905), "");
						// prefix long values that match the pattern
						if(data.length()>14 && data.matches(StringDecoder.decode(10764)))
							data=StringDecoder.decode(10771)+data;
						buffer.append(stripEnclosed(data));
						
						if(j<colCount-1) {
							buffer.append(StringDecoder.decode(4905));
						}
					}
				
					
					buffer.append(StringDecoder.decode(42));
				}
				// End of String
				
				csvText=buffer.toString();
				// The buffer is emptied after copying, so the built text lives only in csvText
				// until the next export.
				buffer.delete(0,buffer.length());
				SDataStore.parentFrame.saveFile(SDataStore.baseDir2+fileName,csvText,parent);
		}
		catch(Exception e) {
			JOptionPane.showMessageDialog(parent, StringDecoder.decode(10773), StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.logException(StringDecoder.decode(4404),e);
		}
	}
	
	/**
	 * Writes every table column with raw header names; column 9 must hold a Boolean, written as
	 * one of two decoded strings, and every other cell a String, so a null or other type throws
	 * and the catch shows the error dialog.
	 */
	protected void exportTable(String fileName) {
		try {
			buffer.delete(0,buffer.length());
				int colCount=table.getColumnCount();
				final int rowCount=table.getRowCount();
				
				for(int i=0;i<colCount;i++) {
					buffer.append(table.getColumnName(i).replaceAll(StringDecoder.decode(42), StringDecoder.decode(2557)));
					if(i<colCount-1)
						buffer.append(StringDecoder.decode(4905));
				}
				
				buffer.append(StringDecoder.decode(42));
				
				// Rows
				for(int i=0;i<rowCount;i++) {
					for (int j=0; j<colCount; j++) {
						if(j==9) {
							if((Boolean)table.getValueAt(i,j)) {
								buffer.append(StringDecoder.decode(4444));
							}
							else {
								buffer.append(StringDecoder.decode(4449));
							}
						}
						else
							buffer.append(((String)(table.getValueAt(i,j))).replaceAll(StringDecoder.decode(4905), ""));
						
						if(j<colCount-1) {
							buffer.append(StringDecoder.decode(4905));
						}
					}
				
					
					buffer.append(StringDecoder.decode(42));
				}
				// End of String
				
				csvText=buffer.toString();
				buffer.delete(0,buffer.length());
				SDataStore.parentFrame.saveFile(SDataStore.baseDir2+fileName,csvText,SDataStore.parentFrame);
		}
		catch(Exception e) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(10773), StringDecoder.decode(10800), JOptionPane.ERROR_MESSAGE);
			SDataStore.logger.logException(StringDecoder.decode(4404),e);
		}
	}
	
	/** This method removes every section enclosed by the start and end markers.
	 * 
	 * 
	 * @param inputString
	 * @return filteredString, or inputString if filtering fails
	 */
	protected String stripEnclosed(String inputString) {
		try {
			String filteredString=inputString;
			
			// The number of pieces around the start marker bounds the passes; each pass removes
			// the span from the start marker through the first character of the end marker.
			// Example, writing S and E for one-character markers: "aSxEbSyEc" splits into three
			// pieces; pass one leaves "abSyEc", pass two "abc", pass three finds nothing.
			String[] tokens=filteredString.split(StringDecoder.decode(11012));
			int startIndex,endIndex;
			for (int i=0; i<tokens.length;i++) {
				startIndex = filteredString.indexOf(StringDecoder.decode(11012));
				endIndex = filteredString.indexOf(StringDecoder.decode(11014));
				if(startIndex>-1 && endIndex>-1) {
					// replace takes the span as literal text and removes every occurrence.
					// If the end marker comes before the start marker, substring throws and the
					// input is returned unchanged.
					filteredString=filteredString.replace(filteredString.substring(startIndex, endIndex+1), "");
				}
			}
			return filteredString;
		}
		catch(Exception e) {
			return inputString;
		}
	}
}
