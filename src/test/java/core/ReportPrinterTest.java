package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.Test;

/** The shared report printer prints a window's table, and a second job prints it again from page 0. */
public class ReportPrinterTest {

	private static JTable windowTable(int rows) throws Exception {
		Constructor<Display7DDASOrdersPlaced.TableModel> constructor =
				Display7DDASOrdersPlaced.TableModel.class.getDeclaredConstructor(Display7DDASOrdersPlaced.class);
		Display7DDASOrdersPlaced.TableModel model = constructor.newInstance(new Object[] {null});
		model.rows = new Object[rows][];
		for (int i = 0; i < rows; i++) {
			model.rows[i] = new Object[] {"R" + i, "", "", "", "", Long.valueOf(i), "", "", ""};
		}
		JTable table = new JTable(new TableSorter(model));
		table.setSize(table.getPreferredSize());
		table.getTableHeader().setSize(table.getTableHeader().getPreferredSize());
		return table;
	}

	/** Runs one print job and returns each page's pixels. */
	private static List<List<Integer>> job(reportPrinter printer) throws Exception {
		List<List<Integer>> pages = new ArrayList<List<Integer>>();
		while (true) {
			BufferedImage image = new BufferedImage(600, 800, BufferedImage.TYPE_INT_RGB);
			Graphics g = image.createGraphics();
			int result = printer.print(g, new PageFormat(), pages.size());
			g.dispose();
			if (result == Printable.NO_SUCH_PAGE) {
				return pages;
			}
			List<Integer> pixels = new ArrayList<Integer>();
			for (int rgb : image.getRGB(0, 0, 600, 800, null, 0, 600)) {
				pixels.add(rgb);
			}
			pages.add(pixels);
		}
	}

	@Test
	public void printsEveryPageOfEachJob() throws Exception {
		reportPrinter printer = new reportPrinter();
		printer.table = windowTable(120);
		printer.title = "T";
		List<List<Integer>> first = job(printer);
		assertTrue(first.size() > 1);
		assertEquals(first, job(printer));
	}
}
