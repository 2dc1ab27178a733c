/*
 * Table header that can stack ColumnGroup labels above the column headers. It is always painted by
 * GroupableTableHeaderUI and never allows column reordering.
 */
package core;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GroupableTableHeader extends JTableHeader
{
	private Vector columnGroups = null;

	public GroupableTableHeader(TableColumnModel model)
	{
		super(model);
		setReorderingAllowed(false);
	}

	public void setUI(TableHeaderUI ui)
	{
		// The argument is ignored, so every look-and-feel update still installs the groupable UI,
		// whose methods cast the header to this class.
		super.setUI(new GroupableTableHeaderUI());
	}

	public void setReorderingAllowed(boolean allowed)
	{
		// The argument is ignored: this setter always stores false, including for the
		// constructor's own call.
		reorderingAllowed = false;
	}

	protected void addColumnGroup(ColumnGroup group)
	{
		if(columnGroups == null)
		{
			columnGroups = new Vector();
		}
		columnGroups.addElement(group);
	}

	/**
	 * Returns the path from the first registered group whose findPath gives a non-null result, or
	 * null when there are no groups or none contains the column.
	 */
	protected Enumeration getColumnGroups(TableColumn column)
	{
		if(columnGroups == null)
		{
			return null;
		}
		Enumeration enumeration = columnGroups.elements();
		while(enumeration.hasMoreElements())
		{
			ColumnGroup columnGroup = (ColumnGroup) enumeration.nextElement();
			Vector vector = columnGroup.findPath(column, new Vector());
			if(vector != null)
			{
				return vector.elements();
			}
		}
		return null;
	}

	protected void setColumnMargin()
	{
		if(columnGroups == null)
		{
			return;
		}
		// Copies the column model's current margin into every group; GroupableTableHeaderUI.paint
		// calls this before laying anything out.
		int columnMargin = getColumnModel().getColumnMargin();
		Enumeration enumeration = columnGroups.elements();
		while(enumeration.hasMoreElements())
		{
			ColumnGroup columnGroup = (ColumnGroup) enumeration.nextElement();
			columnGroup.setMargin(columnMargin);
		}
	}
}
