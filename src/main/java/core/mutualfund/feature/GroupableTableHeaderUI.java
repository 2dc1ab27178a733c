/*
 * Paints a grouped table header: for each column it draws the column's groups stacked from the
 * top, then the column cell in the remaining height. Group rectangles are cached per paint in a
 * table keyed by group, so a group spanning several columns gets its bounds fixed at the first
 * column it appears in and is redrawn at those bounds for later columns. Preferred height is the
 * tallest column cell plus the heights of its groups; preferred width sums preferred column widths
 * plus margins.
 */
package core.mutualfund.feature;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GroupableTableHeaderUI
extends BasicTableHeaderUI
{
	@Override
	public void paint(Graphics g, JComponent c)
	{
		Rectangle clipBounds = g.getClipBounds();
		if (header.getColumnModel() == null)
		{
			return;
		}
		((GroupableTableHeader)header).applyColumnMargin();

		int column = 0;
		Dimension size = header.getSize();
		Rectangle cellRect = new Rectangle(0, 0, size.width, size.height);
		// Per-paint cache from group to its bounds; created fresh each call so size changes show
		// on the next paint.
		Hashtable groupHeight = new Hashtable();

		int columnMargin = header.getColumnModel().getColumnMargin();

		Enumeration enumeration = header.getColumnModel().getColumns();
		while (enumeration.hasMoreElements())
		{
			// Reset for each column, since the group loop below shrinks the cell and moves it
			// down.
			cellRect.height = size.height;
			cellRect.y = 0;
			TableColumn aColumn = (TableColumn)enumeration.nextElement();
			Enumeration cGroups = ((GroupableTableHeader)header).getColumnGroups(aColumn);

			if (cGroups != null)
			{
				int groupHeight2 = 0;
				while (cGroups.hasMoreElements())
				{
					ColumnGroup cGroup = (ColumnGroup)cGroups.nextElement();
					Rectangle gRect = (Rectangle)groupHeight.get(cGroup);
					// Compute and cache the width and height of the cGroup
					if (gRect == null)
					{
						// A group's rectangle is anchored at the x and y of the first column that
						// reaches it, so it extends rightward across the columns it spans.
						gRect = new Rectangle(cellRect);
						Dimension d = cGroup.getSize(header.getTable());
						gRect.width = d.width;
						gRect.height = d.height;
						groupHeight.put(cGroup, gRect);
					}
					paintGroup(g, gRect, cGroup);
					// Stacks groups downward: with a 60px header and one 20px group, the column
					// cell is drawn at y=20 with height 40.
					groupHeight2 += gRect.height;
					cellRect.height = size.height - groupHeight2;
					cellRect.y = groupHeight2;
				}
			}
			cellRect.width= aColumn.getWidth();
			// Only the column cell is clip-tested; groups above are painted regardless of the
			// clip.
			if (cellRect.intersects(clipBounds))
			{
				paintHeaderCell(g, cellRect, column);
			}
			cellRect.x += cellRect.width;
			column++;
		}
	}

	/**
	 * Renders one column's header cell with its own renderer, falling back to the header default;
	 * row -1 marks a header cell.
	 */
	protected void paintHeaderCell(Graphics g, Rectangle fcell_rect, int fi_column)
	{
		TableColumn ltc_column = header.getColumnModel().getColumn(fi_column);
		TableCellRenderer ltcr_renderer = ltc_column.getHeaderRenderer();

		if (ltcr_renderer == null)
		{
			ltcr_renderer = header.getDefaultRenderer();
		}

		Component lc_comp = ltcr_renderer.getTableCellRendererComponent(header.getTable(), ltc_column.getHeaderValue(), false, false, -1, fi_column);
		// The component must be in the renderer pane before the pane can paint it into the given
		// rectangle.
		rendererPane.add(lc_comp);
		rendererPane.paintComponent(g, lc_comp, header, fcell_rect.x, fcell_rect.y, fcell_rect.width, fcell_rect.height, true);
	}

	protected void paintGroup(Graphics g, Rectangle rect, ColumnGroup cGroup)
	{
		TableCellRenderer renderer = cGroup.getHeaderRenderer();
		if (renderer == null)
		{
			renderer = header.getDefaultRenderer();
		}
		// Column -1 is passed because a group has no single column index.
		Component comp = renderer.getTableCellRendererComponent(header.getTable(), cGroup.getHeaderValue(), false, false, -1, -1);
		rendererPane.add(comp);
		rendererPane.paintComponent(g, comp, header, rect.x, rect.y, rect.width, rect.height, true);
	}

	/**
	 * Takes the maximum over columns of the cell's preferred height plus all its group heights,
	 * e.g. an 18px cell under two 20px groups needs 58.
	 */
	protected int getHeaderHeight()
	{
		int height = 0;
		TableColumnModel columnModel = header.getColumnModel();

		for (int column = 0; column < columnModel.getColumnCount(); column++)
		{
			TableColumn aColumn = columnModel.getColumn(column);
			TableCellRenderer renderer = aColumn.getHeaderRenderer();
			if (renderer == null)
				renderer = header.getDefaultRenderer();

			Component comp = renderer.getTableCellRendererComponent(header.getTable(), aColumn.getHeaderValue(), false, false, -1, column);
			int cHeight = comp.getPreferredSize().height;
			Enumeration enumeration = ((GroupableTableHeader)header).getColumnGroups(aColumn);
			while (enumeration != null && enumeration.hasMoreElements())
			{
				ColumnGroup cGroup = (ColumnGroup)enumeration.nextElement();
				cHeight += cGroup.getSize(header.getTable()).height;
			}

			height = Math.max(height,  cHeight);
		}
		return height;
	}

	protected Dimension createHeaderSize(long width)
	{
		TableColumnModel columnModel = header.getColumnModel();
		// Adds one margin per column; widths beyond int range are clamped to Integer.MAX_VALUE.
		long tempWidth = width + columnModel.getColumnMargin() * columnModel.getColumnCount();
		if (tempWidth > Integer.MAX_VALUE)
		{
			tempWidth = Integer.MAX_VALUE;
		}
		return new Dimension((int)tempWidth, getHeaderHeight());
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		long width = 0;
		Enumeration enumeration = header.getColumnModel().getColumns();
		while (enumeration.hasMoreElements())
		{
			TableColumn aColumn = (TableColumn)enumeration.nextElement();
			width = width + aColumn.getPreferredWidth();
		}
		return createHeaderSize(width);
	}
}
