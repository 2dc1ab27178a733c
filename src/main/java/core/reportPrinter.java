package core;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.text.MessageFormat;

import javax.swing.JTable;

/**
 * Prints a report window's table, scaled to the page width and split over as many pages as its
 * rows need, with the title at the top of each page. The window sets table and title before the
 * print job starts.
 */
public class reportPrinter implements Printable {

	public JTable table;
	public String title;

	private Printable tablePrintable;
	private JTable printedTable;
	private String printedTitle;
	private int lastPage = -1;

	public synchronized int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		if (table == null) {
			return NO_SUCH_PAGE;
		}
		// Each job starts again at page 0 and needs a fresh table printable, which only moves forward.
		if (tablePrintable == null || (pageIndex == 0 && (lastPage != 0 || printedTable != table || printedTitle != title))) {
			MessageFormat header = title == null ? null : new MessageFormat("'" + title.replace("'", "''") + "'");
			tablePrintable = table.getPrintable(JTable.PrintMode.FIT_WIDTH, header, null);
			printedTable = table;
			printedTitle = title;
		}
		lastPage = pageIndex;
		return tablePrintable.print(graphics, pageFormat, pageIndex);
	}
}
