package core;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;

import javax.swing.JTable;

import org.junit.Test;

/** Columns of a window's table get the width of their widest cell. */
public class TableColumnAdjusterTest {

	@Test
	public void widensColumnsToTheirContent() throws Exception {
		Constructor<Display7DDASOrdersPlaced.TableModel> constructor =
				Display7DDASOrdersPlaced.TableModel.class.getDeclaredConstructor(Display7DDASOrdersPlaced.class);
		Display7DDASOrdersPlaced.TableModel model = constructor.newInstance(new Object[] {null});
		model.rows = new Object[][] {{"a", "", "", "", "", Long.valueOf(1), "", "", "a rather long remark that needs room"}};
		JTable table = new JTable(model);
		new TableColumnAdjuster(table).adjustColumns();
		int narrow = table.getColumnModel().getColumn(0).getPreferredWidth();
		int wide = table.getColumnModel().getColumn(8).getPreferredWidth();
		assertTrue(wide > 150);
		assertTrue(narrow < wide / 2);
	}
}
