/*
 * Paints and sizes a GroupableTableHeader, drawing each column's group labels stacked above its
 * own header cell. paint walks the columns left to right, adding up x, and caches each group's
 * rectangle so that a group spanning several columns is placed by the first column it covers.
 * getPreferredSize and createHeaderSize add up column widths, and getHeaderHeight takes the
 * tallest stack of column header plus groups as the height.
 */
package core;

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

public class GroupableTableHeaderUI extends BasicTableHeaderUI 
{
 
    public void paint(Graphics graphics, JComponent component){
		Rectangle contanier = graphics.getClipBounds();
		if(header.getColumnModel() == null){
			return;
		}
		((GroupableTableHeader) header).setColumnMargin();
		// The group margins were refreshed just above; index counts columns so that
		// paintHeaderColumn can fetch the same column by position.
		int index = 0;
		Dimension size = header.getSize();
		Rectangle rectangle = new Rectangle(0, 0, size.width, size.height);
		// Maps each group to its rectangle, fixed when the group is first reached: its x is that
		// of the first column under it, and its size comes from getHeaderSize.
		Hashtable hashtable = new Hashtable();
		header.getColumnModel().getColumnMargin();
		Enumeration enumeration = header.getColumnModel().getColumns();
		while(enumeration.hasMoreElements()){
			// Each column starts with the full header height, measured from the top.
			rectangle.height = size.height;
			rectangle.y = 0;
			TableColumn column = (TableColumn) enumeration.nextElement();
			Enumeration enum2 = ((GroupableTableHeader) header).getColumnGroups(column);
			if(enum2 != null){
				int groupsHeight = 0;
				while(enum2.hasMoreElements()){
					ColumnGroup group = (ColumnGroup) enum2.nextElement();
					Rectangle gboup = (Rectangle) hashtable.get(group);
					if(gboup == null){
						gboup = new Rectangle(rectangle);
						Dimension size1 = group.getHeaderSize(header.getTable());
						gboup.width = size1.width;
						gboup.height = size1.height;
						hashtable.put(group, gboup);
					}
					// A group is painted each time a column under it is reached, and each group
					// pushes the column cell down. With a 40-pixel header and one 20-pixel group,
					// the column header is painted at y 20 with height 20.
					paintGroup(graphics, gboup, group);
					groupsHeight += gboup.height;
					rectangle.height = size.height - groupsHeight;
					rectangle.y = groupsHeight;
				}
			}
			rectangle.width = column.getWidth();
			// Only the column cell is checked against the clip; rectangle.x still advances for
			// skipped columns, so later ones stay in place.
			if(rectangle.intersects(contanier)){
				paintHeaderColumn(graphics, rectangle, index);
			}
			rectangle.x += rectangle.width;
			index++;
		}
	}

	protected void paintHeaderColumn(Graphics graphics, Rectangle rectangle, int col)
	{
		TableColumn column = header.getColumnModel().getColumn(col);
		TableCellRenderer defaultRenderer = column.getHeaderRenderer();
		if(defaultRenderer == null){
			defaultRenderer = header.getDefaultRenderer();
		}
		Component component = defaultRenderer.getTableCellRendererComponent(header.getTable(), column.getHeaderValue(),false, false, -1, col);
		// The renderer component is added to the renderer pane before painting, as
		// CellRendererPane needs, then painted into the rectangle with validation on.
		rendererPane.add(component);
		rendererPane.paintComponent(graphics, component, header, rectangle.x, rectangle.y, rectangle.width, rectangle.height, true);
	}

	protected void paintGroup(Graphics graphics, Rectangle rectangle, ColumnGroup group){
		TableCellRenderer defaultRenderer = group.getRenderer();
		if(defaultRenderer == null){
			defaultRenderer = header.getDefaultRenderer();
		}
		// Row -1 and column -1 mark a group label rather than a table cell.
		Component component = defaultRenderer.getTableCellRendererComponent(header.getTable(), group.getHeaderValue(),false, false, -1, -1);
		rendererPane.add(component);
		rendererPane.paintComponent(graphics, component, header, rectangle.x, rectangle.y, rectangle.width, rectangle.height, true);
	}

	protected int getHeaderHeight(){
		int headerHeight = 0;
		TableColumnModel columnModel = header.getColumnModel();
		for(int col = 0; col < columnModel.getColumnCount(); col++){
			TableColumn column = columnModel.getColumn(col);
			TableCellRenderer defaultRenderer = column.getHeaderRenderer();
			if(defaultRenderer == null){
				defaultRenderer = header.getDefaultRenderer();
			}
			Component component = defaultRenderer.getTableCellRendererComponent(header.getTable(),column.getHeaderValue(), false, false, -1, col);
			int height = component.getPreferredSize().height;
			Enumeration enumeration = ((GroupableTableHeader) header).getColumnGroups(column);
			if(enumeration != null){
				while(enumeration.hasMoreElements()){
					ColumnGroup columnGroup = (ColumnGroup) enumeration.nextElement();
					height += columnGroup.getHeaderSize(header.getTable()).height;
				}
			}
			// The tallest stack wins: a column with an 18-pixel header under two 16-pixel groups
			// needs 50, which beats a 20-pixel column with no groups.
			headerHeight = Math.max(headerHeight, height);
		}
		return headerHeight;
	}

	protected Dimension createHeaderSize(long preferredWidth){
		TableColumnModel columnModel = header.getColumnModel();
		// Width is computed as a long and capped at Integer.MAX_VALUE before the int cast. For
		// three columns preferring 75 pixels with a 1-pixel margin, the width is 225 + 3 = 228.
		long width = preferredWidth + columnModel.getColumnMargin() * columnModel.getColumnCount();

		if(width > 2147483647L){
			width = 0x7fffffff;
		}
		return new Dimension((int) width, getHeaderHeight());
	}

	public Dimension getPreferredSize(JComponent component){
		// Preferred widths are summed into a long, so many wide columns cannot overflow before
		// createHeaderSize caps the total.
		long preferredWidth = 0L;
		Enumeration enumeration = header.getColumnModel().getColumns();
		while(enumeration.hasMoreElements()){
			TableColumn column = (TableColumn) enumeration.nextElement();
			preferredWidth += column.getPreferredWidth();
		}
		return createHeaderSize(preferredWidth);
	}
}
