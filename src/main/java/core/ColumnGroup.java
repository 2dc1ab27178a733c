/*
 * Describes one group header over several table columns, which may hold columns and nested groups.
 * A header can ask a group for the chain of groups above a column and for the size of the group's
 * own cell. It draws that cell with the group's renderer.
 */
package core;

import text.StringDecoder;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ColumnGroup {
    private TableCellRenderer renderer;
    private Vector children;
    private String text;
    private int margin=0;

    public ColumnGroup(final String text){ this(null, text); }

    public ColumnGroup(final TableCellRenderer renderer, final String text) {
        // With no renderer given, the group's cell takes the header's colours and font and centres
        // its text, so it matches the column headers.
        if (renderer == null) {
            this.renderer = new DefaultTableCellRenderer() {
                public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus, final int row, final int column) {
                    final JTableHeader header = table.getTableHeader();
                    if (header != null) {
                        setForeground(header.getForeground());
                        setBackground(header.getBackground());
                        setFont(header.getFont());
                    }
                    setHorizontalAlignment(SwingConstants.CENTER);
                    setText((value == null) ? "" : value.toString());
                    setBorder(UIManager.getBorder(StringDecoder.decode(9672)));
                    return this;
                }
            };
        }else{ this.renderer = renderer; }
        this.text = text;
        children = new Vector();
    }

    /**
     * Children must be TableColumn or ColumnGroup objects, because getHeaderSize casts every child
     * that is not a column to ColumnGroup. Null is ignored.
     */
    public void addChild(final Object obj) {
        if (obj == null) { return; }
        children.addElement(obj);
    }//end addChild()

    /**
     * Returns the groups from this one down to the group that directly holds the column, or null
     * if none does. For group A holding group B holding column C, A.findPath(C, empty) gives [A,
     * B].
     */
    protected Vector  findPath(final TableColumn tColumn, final Vector path){
        path.addElement(this);
        if (children.contains(tColumn)) {
            return path;
        }
        Vector new_path;
        for (final Enumeration enumk = children.elements(); enumk.hasMoreElements();) {
            final Object obj = enumk.nextElement();
            if (obj instanceof ColumnGroup) {
                // Each nested group gets a copy of the path, so a branch that fails leaves no
                // entries behind.
                new_path = ((ColumnGroup)obj).findPath(tColumn,(Vector)path.clone());
                if (new_path != null) {
                    return new_path;
                }
            }
        }
        return null;
    }//end findPath()

    protected TableCellRenderer getRenderer(){ return renderer; }
    protected Object getHeaderValue(){ return text; }

    protected Dimension getHeaderSize(final JTable table){
        final TableCellRenderer cr = renderer;
        final Object value = getHeaderValue();
        // Row and column are -1 because a group cell is not a table cell.
        final Component c = cr.getTableCellRendererComponent(table, value, false, false,-1, -1);
        final int height = c.getPreferredSize().height;
        // The width is the sum of the children's widths, found recursively. Columns of 80, 60 and
        // 70 give 210.
        int width = 0;
        for (final Enumeration enumk = children.elements(); enumk.hasMoreElements();) {
            final Object obj = enumk.nextElement();
            if (obj instanceof TableColumn) {
                width += ((TableColumn)obj).getWidth();
            }else{
                width += ((ColumnGroup)obj).getHeaderSize(table).width;
            }
        }
        return new Dimension(width, height);
    }//end getHeaderSize

    /**
     * The margin is passed down to every nested group.
     */
    protected void setMargin(final int margin){
        this.margin = margin;
        for (final Enumeration enumk = children.elements(); enumk.hasMoreElements();) {
            final Object obj = enumk.nextElement();
            if (obj instanceof ColumnGroup) {
                ((ColumnGroup)obj).setMargin(margin);
            }
        }
    }
}// end class ColumnGroup
