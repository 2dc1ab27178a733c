package core;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

import org.junit.Before;
import org.junit.Test;

/** Header clicks on a window's table order its rows through TableSorter. */
public class TableSorterTest {

	private Display7DDASOrdersPlaced.TableModel model;
	private TableSorter sorter;
	private JTableHeader header;

	@Before
	public void setUp() throws Exception {
		// The window's model uses nothing of its window, so none is built (that would query the server).
		Constructor<Display7DDASOrdersPlaced.TableModel> constructor =
				Display7DDASOrdersPlaced.TableModel.class.getDeclaredConstructor(Display7DDASOrdersPlaced.class);
		model = constructor.newInstance(new Object[] {null});
		model.rows = new Object[][] {row("B", 100L), row("c", 9L), row("A", 25L)};
		sorter = new TableSorter(model);
		JTable table = new JTable(sorter);
		header = table.getTableHeader();
		sorter.setTableHeader(header);
	}

	private static Object[] row(String id, long quantity) {
		return new Object[] {id, "", "", "", "", Long.valueOf(quantity), "", "", ""};
	}

	private void click(int column) {
		Rectangle r = header.getHeaderRect(column);
		header.dispatchEvent(new MouseEvent(header, MouseEvent.MOUSE_CLICKED, 0L, 0, r.x + r.width / 2, r.y + 1, 1, false, MouseEvent.BUTTON1));
	}

	private List<Object> column(int column) {
		List<Object> values = new ArrayList<Object>();
		for (int row = 0; row < sorter.getRowCount(); row++) {
			values.add(sorter.getValueAt(row, column));
		}
		return values;
	}

	@Test
	public void headerClicksSortBothWaysAndNumbersByValue() {
		assertEquals(Arrays.asList("B", "c", "A"), column(0));
		click(0);
		assertEquals(Arrays.asList("A", "B", "c"), column(0));
		click(0);
		assertEquals(Arrays.asList("c", "B", "A"), column(0));
		click(5);
		assertEquals(Arrays.asList(9L, 25L, 100L), column(5));
		assertEquals(Arrays.asList("c", "A", "B"), column(0));
		click(5);
		assertEquals(Arrays.asList(100L, 25L, 9L), column(5));
	}

	@Test
	public void sortedViewFollowsTheModel() {
		click(5);
		sorter.setValueAt("x", 0, 8);
		assertEquals("x", model.rows[1][8]);
		model.rows = new Object[][] {row("D", 7L), row("E", 3L)};
		model.fireTableDataChanged();
		assertEquals(Arrays.asList("E", "D"), column(0));
	}
}
