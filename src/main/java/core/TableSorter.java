package core;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Comparator;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Shows the rows of another table model ordered by one column. A click on a column header sorts by
 * that column ascending; a second click on the same header reverses the order. Values are compared
 * through the column class: Comparable classes by compareTo, anything else by its text.
 */
public class TableSorter extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private static final int DESCENDING = -1;
	private static final int NOT_SORTED = 0;
	private static final int ASCENDING = 1;

	private TableModel tableModel;
	private JTableHeader tableHeader;
	private int sortColumn = -1;
	private int direction = NOT_SORTED;
	private Integer[] viewToModel;
	private int[] modelToView;

	private final MouseAdapter headerListener = new MouseAdapter() {
		public void mouseClicked(MouseEvent e) {
			if (!SwingUtilities.isLeftMouseButton(e)) {
				return;
			}
			TableColumnModel columnModel = ((JTableHeader) e.getSource()).getColumnModel();
			int viewColumn = columnModel.getColumnIndexAtX(e.getX());
			if (viewColumn < 0) {
				return;
			}
			int column = columnModel.getColumn(viewColumn).getModelIndex();
			setSorting(column, (column == sortColumn && direction == ASCENDING) ? DESCENDING : ASCENDING);
		}
	};

	private final TableModelListener modelListener = new TableModelListener() {
		public void tableChanged(TableModelEvent e) {
			// A single cell changed outside the sort column keeps the order, so the selection stays.
			if (isSorting() && modelToView != null && e.getType() == TableModelEvent.UPDATE
					&& e.getFirstRow() == e.getLastRow() && e.getFirstRow() >= 0 && e.getFirstRow() < modelToView.length
					&& e.getColumn() != TableModelEvent.ALL_COLUMNS && e.getColumn() != sortColumn) {
				int viewRow = modelToView[e.getFirstRow()];
				fireTableChanged(new TableModelEvent(TableSorter.this, viewRow, viewRow, e.getColumn()));
				return;
			}
			viewToModel = null;
			modelToView = null;
			if (isSorting() && e.getFirstRow() != TableModelEvent.HEADER_ROW) {
				fireTableDataChanged();
			} else {
				fireTableChanged(new TableModelEvent(TableSorter.this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
			}
		}
	};

	public TableSorter(TableModel tableModel) {
		this.tableModel = tableModel;
		tableModel.addTableModelListener(modelListener);
	}

	/**
	 * Starts sorted by column: direction 1 ascending, -1 descending, 0 unsorted.
	 */
	public TableSorter(TableModel tableModel, int column, int direction) {
		this(tableModel);
		this.sortColumn = column;
		this.direction = direction;
	}

	public TableModel getTableModel() {
		return tableModel;
	}

	/**
	 * Clicks on this header sort the rows, and its default renderer is wrapped so the sorted column
	 * shows an arrow.
	 */
	public void setTableHeader(JTableHeader header) {
		if (tableHeader != null) {
			tableHeader.removeMouseListener(headerListener);
			TableCellRenderer renderer = tableHeader.getDefaultRenderer();
			if (renderer instanceof SortableHeaderRenderer) {
				tableHeader.setDefaultRenderer(((SortableHeaderRenderer) renderer).renderer);
			}
		}
		tableHeader = header;
		if (header != null) {
			header.addMouseListener(headerListener);
			header.setDefaultRenderer(new SortableHeaderRenderer(header.getDefaultRenderer()));
		}
	}

	private boolean isSorting() {
		return direction != NOT_SORTED && sortColumn >= 0 && sortColumn < tableModel.getColumnCount();
	}

	private void setSorting(int column, int newDirection) {
		sortColumn = column;
		direction = newDirection;
		viewToModel = null;
		modelToView = null;
		fireTableDataChanged();
		if (tableHeader != null) {
			tableHeader.repaint();
		}
	}

	private int modelRow(int viewRow) {
		if (!isSorting()) {
			return viewRow;
		}
		if (viewToModel == null || viewToModel.length != tableModel.getRowCount()) {
			sortRows();
		}
		return viewToModel[viewRow].intValue();
	}

	private void sortRows() {
		int rowCount = tableModel.getRowCount();
		viewToModel = new Integer[rowCount];
		for (int i = 0; i < rowCount; i++) {
			viewToModel[i] = Integer.valueOf(i);
		}
		if (rowCount > 1) {
			final int column = sortColumn;
			final int sign = direction == DESCENDING ? -1 : 1;
			final Class columnClass = tableModel.getColumnClass(column);
			Arrays.sort(viewToModel, new Comparator() {
				public int compare(Object first, Object second) {
					Object a = tableModel.getValueAt(((Integer) first).intValue(), column);
					Object b = tableModel.getValueAt(((Integer) second).intValue(), column);
					return sign * compareValues(columnClass, a, b);
				}
			});
		}
		modelToView = new int[rowCount];
		for (int i = 0; i < rowCount; i++) {
			modelToView[viewToModel[i].intValue()] = i;
		}
	}

	private static int compareValues(Class columnClass, Object a, Object b) {
		if (a == null) {
			return b == null ? 0 : -1;
		}
		if (b == null) {
			return 1;
		}
		if (Comparable.class.isAssignableFrom(columnClass) && columnClass.isInstance(a) && columnClass.isInstance(b)) {
			return ((Comparable) a).compareTo(b);
		}
		return a.toString().compareTo(b.toString());
	}

	public int getRowCount() {
		return tableModel.getRowCount();
	}

	public int getColumnCount() {
		return tableModel.getColumnCount();
	}

	public String getColumnName(int column) {
		return tableModel.getColumnName(column);
	}

	public Class getColumnClass(int column) {
		return tableModel.getColumnClass(column);
	}

	public boolean isCellEditable(int row, int column) {
		return tableModel.isCellEditable(modelRow(row), column);
	}

	public Object getValueAt(int row, int column) {
		return tableModel.getValueAt(modelRow(row), column);
	}

	public void setValueAt(Object value, int row, int column) {
		tableModel.setValueAt(value, modelRow(row), column);
	}

	/**
	 * Draws a header through another renderer and adds the arrow of the sorted column: as the
	 * icon of a label, next to any other component.
	 */
	public class SortableHeaderRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = 1L;
		private TableCellRenderer renderer;
		private JPanel holder;
		private JLabel arrowLabel;

		public SortableHeaderRenderer(TableCellRenderer renderer) {
			this.renderer = renderer;
		}

		public void setHorizontalAlignment(int alignment) {
			super.setHorizontalAlignment(alignment);
			if (renderer instanceof JLabel) {
				((JLabel) renderer).setHorizontalAlignment(alignment);
			}
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			Component component = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
			Icon icon = null;
			if (table != null && isSorting() && table.convertColumnIndexToModel(column) == sortColumn) {
				icon = new Arrow(direction == DESCENDING);
			}
			if (component instanceof JLabel) {
				((JLabel) component).setHorizontalTextPosition(JLabel.LEFT);
				((JLabel) component).setIcon(icon);
				return component;
			}
			if (icon == null) {
				return component;
			}
			if (holder == null) {
				holder = new JPanel(new BorderLayout());
				arrowLabel = new JLabel();
			}
			holder.removeAll();
			holder.setBackground(component.getBackground());
			arrowLabel.setIcon(icon);
			holder.add(component, BorderLayout.CENTER);
			holder.add(arrowLabel, BorderLayout.EAST);
			return holder;
		}
	}

	private static class Arrow implements Icon {

		private final boolean descending;

		Arrow(boolean descending) {
			this.descending = descending;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			int[] xs = {x, x + 8, x + 4};
			int[] ys = descending ? new int[] {y + 2, y + 2, y + 7} : new int[] {y + 7, y + 7, y + 2};
			g.setColor(Color.darkGray);
			g.fillPolygon(xs, ys, 3);
		}

		public int getIconWidth() {
			return 9;
		}

		public int getIconHeight() {
			return 9;
		}
	}
}
