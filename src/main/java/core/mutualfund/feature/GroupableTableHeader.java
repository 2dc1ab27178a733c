/*
 * Table header that renders through GroupableTableHeaderUI and stores top-level column groups,
 * which it searches for the chain of groups containing a column and to which it pushes the column
 * model's margin before painting. Column reordering stays off, because the UI's group layout
 * depends on the fixed column order.
 */
package core.mutualfund.feature;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.plaf.TableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class GroupableTableHeader
  extends JTableHeader
{
  /**
   * Top-level groups; while null, getColumnGroups returns null and applyColumnMargin does nothing.
   */
  private Vector columnGroups = null;

  public GroupableTableHeader(TableColumnModel model)
  {
    super(model);
    setReorderingAllowed(false);
  }

  @Override
  public void setUI(TableHeaderUI ui)
  {
    // The passed UI is ignored so the header always paints with group support, including when the
    // look and feel is updated.
    super.setUI(new GroupableTableHeaderUI());
  }

  @Override
  public void setReorderingAllowed(boolean b)
  {
    // Ignores b, so reordering cannot be turned back on after construction.
    reorderingAllowed = false;
  }

  /**
   * Returns the group chain from the first top-level group whose search finds col, or null when no
   * group contains it; callers must handle null.
   */
  protected Enumeration getColumnGroups(TableColumn col)
  {
    if (columnGroups == null)
    {
      return null;
    }
    Enumeration groups = columnGroups.elements();
    while (groups.hasMoreElements())
    {
      ColumnGroup cGroup = (ColumnGroup)groups.nextElement();
      Vector v_ret = cGroup.getColumnGroups(col, new Vector());
      if (v_ret != null)
      {
        return v_ret.elements();
      }
    }
    return null;
  }

  /**
   * Called at the start of each paint so group sizes use the current margin.
   */
  protected void applyColumnMargin()
  {
    if (columnGroups == null)
    {
      return;
    }
    int columnMargin = getColumnModel().getColumnMargin();
    Enumeration groups = columnGroups.elements();
    while (groups.hasMoreElements())
    {
      ColumnGroup cGroup = (ColumnGroup)groups.nextElement();
      cGroup.setColumnMargin(columnMargin);
    }
  }
}
