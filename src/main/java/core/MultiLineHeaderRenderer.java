package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.TableCellRenderer;

/*
 * This class will create a custom Table Header Renderer which draws the header
 * text on several lines, taking its colors from the UIManager and its font
 * from the table. It has a JList object which is responsible for drawing the
 * UI for this Table Header, one list row per line of text.
 */
public class MultiLineHeaderRenderer extends JList implements
		TableCellRenderer {
	/**
	 * The border's shadow colors and the background use the same UIManager key, so the bevel edge
	 * blends into the header fill.
	 */
	public MultiLineHeaderRenderer() {
		final SoftBevelBorder border1 = new SoftBevelBorder(SoftBevelBorder.RAISED,
				new Color(255, 255, 255), UIManager.getColor(StringDecoder.decode(5225)),
				null, UIManager.getColor(StringDecoder.decode(5225)));
		setOpaque(true);
		setForeground(UIManager.getColor(StringDecoder.decode(5248)));
		setBackground(UIManager.getColor(StringDecoder.decode(5225)));
		setBorder(border1);
		// The cast relies on JList's default cell renderer being a JLabel; centering it centers
		// every header line.
		final ListCellRenderer renderer = getCellRenderer();
		((JLabel) renderer).setHorizontalAlignment(SwingConstants.CENTER);
		setCellRenderer(renderer);
	}

	public Component getTableCellRendererComponent(final JTable table,
			final Object value, final boolean isSelected,
			final boolean hasFocus, final int row, final int column) {
		// The font is read from the table on each call, so the header follows later changes to the
		// table font.
		setFont(table.getFont());
		// A null value becomes an empty string, which gives no lines and an empty header.
		final String str = (value == null) ? "" : value.toString();
		final BufferedReader br = new BufferedReader(new StringReader(str));
		String line;
		final Vector v = new Vector();
		try {
			// readLine splits on \n, \r or \r\n, and each line becomes one list row; a trailing
			// terminator adds no empty row.
			while ((line = br.readLine()) != null) {
				v.addElement(line);
			}
		} catch (IOException ex) {
			SDataStore.logger.error(StringDecoder.decode(4404),ex);
		}
		setListData(v);
		// The same component serves every column, so the font and list data are reset on each
		// call.
		return this;
	}
}
