package core;

import text.StringDecoder;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Internal frame listing monitor entries in a table. Model column 0 holds a selection checkbox,
 * and the named data columns follow it.
 */
public class DisplayRMSAdministration extends JInternalFrame
		implements ActionListener, FocusListener, KeyListener {

	private JLabel columnLabel;
	private JComboBox filterCombo;
	private boolean columnsLoaded = false;
	private JLabel rendererLabel;
	private JLabel editorLabel;
	private JLabel editorComponentLabel;
	private JTextField headerRendererField;
	private JTextField headerValueField;
	private JTextField instanceField;
	private JTextField keyCodeField;
	private boolean lengthLoaded = false;
	protected JTextField valueField;
	private JLabel yLabel;
	private JLabel rowLabel;
	private JTable monitorTable;
	private Vector columnNames = new Vector();
	private Vector rows = new Vector();
	private MyDefaultTableModel tableModel;
	private TablePopup tablePopup;
	private TableDataPopup tableDataPopup;
	private Point location;
	private Action action;
	private String currentName;
	protected JScrollBar scrollBar;
	private int popupOffset;
	private int screenHeight;
	private int menuHeight;
	private int popupY;
	private boolean selectAllChecked;
	private ReadWriteToXML xmlReader;

	/**
	 * Writes one entry's fields into model row i. A field is written only when its column name is
	 * currently displayed, so hidden columns cost nothing. Any exception stops the remaining
	 * fields and is logged, leaving the columns already written in place.
	 */
	public void fillRow(packetRMSMonitorTab monitortab, int i) {
		packetRMSMonitorTab monitortab1 = monitortab;
		int j = -1;
		try {
			// The checkbox follows the select-all state, replacing whatever the user had ticked on
			// this row.
			if (selectAllChecked) {
				tableModel.setValueAt(new Boolean(true), i, 0);
			} else {
				tableModel.setValueAt(new Boolean(false), i, 0);
			}
			// j is -1 when the name is not among the displayed columns. Otherwise j + 1 skips past
			// the checkbox column.
			j = getColumnIndex(StringDecoder.decode(2893));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column2893, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3014));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3014, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(2903));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column2903, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(2933));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column2933, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(2966));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column2966, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(2994));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column2994, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(2915));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column2915, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3023));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3023, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3035));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3035, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3047));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3047, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3055));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3055, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3064));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3064, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3072));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3072, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3093));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3093, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3101));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3101, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3123));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3123, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3142));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3142, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3161));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3161, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3176));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3176, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3234));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3234, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3260));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3260, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3286));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3286, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3301));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3301, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3317));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3317, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3333));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3333, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3353));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3353, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3373));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3373, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3388));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3388, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3403));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3403, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3431));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3431, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3459));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3459, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3481));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3481, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3497));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3497, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3514));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3514, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3532));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3532, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3543));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3543, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3561));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3561, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3572));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3572, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3589));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3589, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3606));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3606, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3623));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3623, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(2980));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column2980, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3639));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3639, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3660));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3660, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3687));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3687, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3695));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3695, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3711));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3711, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3729));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3729, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3748));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3748, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3757));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3757, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3766));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3766, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3785));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3785, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3804));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3804, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3812));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3812, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3820));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3820, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3835));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3835, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3850));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3850, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3866));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3866, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3877));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3877, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3901));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3901, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3920));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3920, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3939));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3939, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3968));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3968, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3997));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3997, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(4004));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column4004, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(4020));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column4020, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(4039));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column4039, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(4059));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column4059, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(4077));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column4077, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(4097));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column4097, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(4120));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column4120, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(4139));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column4139, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3189));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3189, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(3203));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column3203, i, j + 1);
			}
			j = getColumnIndex(StringDecoder.decode(2949));
			if (j != -1) {
				tableModel.setValueAt(monitortab1.column2949, i, j);
			}
			monitortab1 = null;
		} catch (Exception exception) {
			SDataStore.logger.logError(StringDecoder.decode(4404), exception);
		}
	}

	/**
	 * Rewrites every model row from the cached string rows, in order. An exception stops the pass,
	 * so later rows keep their old values.
	 */
	public void refreshRows() {
		try {
			for (int i = 0; i < rows.size(); i++) {
				Vector vector = (Vector) rows.elementAt(i);
				// The row is prepared before any setValueAt on index i.
				prepareRow(i);
				if (selectAllChecked) {
					tableModel.setValueAt(new Boolean(true), i, 0);
				} else {
					tableModel.setValueAt(new Boolean(false), i, 0);
				}
				// Each cached row holds only Strings, in displayed-column order. Cell j goes to
				// model column j + 1 because column 0 is the checkbox.
				for (int j = 0; j < vector.size(); j++) {
					String s = (String) vector.elementAt(j);
					tableModel.setValueAt(s, i, j + 1);
				}

			}

		} catch (Exception exception) {
			SDataStore.logger.logError(StringDecoder.decode(4404), exception);
		}
	}

	/**
	 * Pads every column by 2 pixels on each side.
	 */
	private void sizeColumns(JTable jtable) {
		for (int i = 0; i < jtable.getColumnCount(); i++) {
			sizeColumn(jtable, i, 2);
		}

	}

	/**
	 * Sets column i's preferred width to the widest of its header and all its cells, plus j pixels
	 * on each side. Example: header 60, widest cell 85, j = 2 gives 85 + 4 = 89. Every row is
	 * rendered, so the cost grows with the row count.
	 */
	public void sizeColumn(JTable jtable, int i, int j) {
		jtable.getModel();
		DefaultTableColumnModel tablecolumnmodel = (DefaultTableColumnModel) jtable.getColumnModel();
		TableColumn tablecolumn = tablecolumnmodel.getColumn(i);
		int k;
		int l = k = 0;
		TableCellRenderer tablecellrenderer = tablecolumn.getHeaderRenderer();
		// A column without its own header renderer is measured with the table header's default
		// renderer.
		if (tablecellrenderer == null) {
			tablecellrenderer = jtable.getTableHeader().getDefaultRenderer();
		}
		Component component = tablecellrenderer.getTableCellRendererComponent(jtable,
				tablecolumn.getHeaderValue(), false, false, 0, 0);
		k = component.getPreferredSize().width;
		for (int i1 = 0; i1 < jtable.getRowCount(); i1++) {
			tablecellrenderer = jtable.getCellRenderer(i1, i);
			component = tablecellrenderer.getTableCellRendererComponent(jtable,
					jtable.getValueAt(i1, i), false, false, i1, i);
			l = component.getPreferredSize().width;
			k = Math.max(k, l);
		}

		k = k + 2 * j;
		tablecolumn.setPreferredWidth(k);
	}

	/**
	 * Stores the displayed column names as one setting. Each name is followed by the separator,
	 * including the last one. Any failure shows an error dialog instead of throwing.
	 */
	private void saveColumnNames() {
		try {
			StringBuffer stringbuffer = new StringBuffer();
			// Two names give name, separator, name, separator. The trailing separator is harmless
			// because StringTokenizer skips empty tokens when loading. A name containing the
			// separator would come back split in two.
			for (Enumeration enumeration = columnNames.elements(); enumeration.hasMoreElements(); stringbuffer
					.append(StringDecoder.decode(4400))) {
				stringbuffer.append((String) enumeration.nextElement());
			}

			String s = stringbuffer.toString();
			stringbuffer.delete(0, stringbuffer.length());
			stringbuffer = null;
			SDataStore.writeSetting(StringDecoder.decode(96196), s);
			if (true) {
				xmlReader.writeXml();
			} else {
				JOptionPane.showMessageDialog(SDataStore.parentFrame,
						StringDecoder.decode(96209), StringDecoder.decode(20482), 0);
			}
		} catch (Exception exception) {
			JOptionPane.showMessageDialog(SDataStore.parentFrame,
					StringDecoder.decode(96209), StringDecoder.decode(20482), 0);
		}
	}

	/**
	 * Rebuilds columnNames from the filter selected in the combo box. reconnectList is always
	 * refilled to match columnNames. With no selection, both lists are left unchanged.
	 */
	private void loadColumnNames() {
		try {
			String s = (String) filterCombo.getSelectedItem();
			String s1 = "";
			if (s != null) {
				packetRmsFilter packetrmsfilter = (packetRmsFilter) SDataStore.filterMap.get(s);
				if (packetrmsfilter != null) {
					s1 = packetrmsfilter.columnList;
				} else {
					s1 = StringDecoder.decode(30);
				}
				columnNames.clear();
				if (!s1.equals(StringDecoder.decode(30))) {
					packetrmsfilter = null;
					StringTokenizer stringtokenizer = null;
					for (stringtokenizer = new StringTokenizer(s1, StringDecoder.decode(4400)); stringtokenizer
							.hasMoreElements();) {
						String s2 = stringtokenizer.nextToken();
						columnNames.add(s2);
						s2 = null;
					}

					SDataStore.reconnectList.clear();
					SDataStore.reconnectList.addAll(columnNames);

				} else {
					columnNames.clear();
					columnNames.addAll(SDataStore.heartbeatList);
					SDataStore.reconnectList.clear();
					SDataStore.reconnectList.addAll(columnNames);
				}
			}
		} catch (Exception exception) {
			columnNames.clear();
			columnNames.addAll(SDataStore.heartbeatList);
			SDataStore.reconnectList.clear();
			SDataStore.reconnectList.addAll(columnNames);
			SDataStore.logger.logError(StringDecoder.decode(4404), exception);
		}
	}

	/**
	 * Shows the row popup on a right click over a cell. A click outside any row or column shows
	 * nothing, though the frame and menu heights are still refreshed.
	 */
	private void showTablePopup(MouseEvent mouseevent) {
		if (SwingUtilities.isRightMouseButton(mouseevent)) {
			location = mouseevent.getPoint();
			int i = monitorTable.rowAtPoint(location);
			int j = monitorTable.columnAtPoint(location);
			screenHeight = (new Double(SDataStore.parentFrame.getSize().getHeight())).intValue();
			menuHeight = getY();
			if (i == -1 || j == -1) {
				return;
			}

			// Clicks in model columns 0 through 8 show the popup without preparing it for that
			// row.
			if (j != 0 && j != 1 && j != 2 && j != 3 && j != 4 && j != 5 && j != 6 && j != 7 && j != 8) {
				tablePopup.prepareForRow(false, i);
			}
			// keep the popup inside the visible frame area
			if ((mouseevent.getY() - scrollBar.getValue()) + popupOffset + 140 + menuHeight > screenHeight) {
				popupY = (screenHeight - popupOffset - 140 - menuHeight + scrollBar
						.getValue());
			} else {
				popupY = mouseevent.getY();
			}
			tablePopup.show(mouseevent.getComponent(), mouseevent.getX(), popupY);
		}
	}

	/**
	 * Same placement rule as showTablePopup, but for the data popup.
	 */
	private void showTableDataPopup(MouseEvent mouseevent) {
		if (SwingUtilities.isRightMouseButton(mouseevent)) {
			location = mouseevent.getPoint();
			int i = monitorTable.rowAtPoint(location);
			int j = monitorTable.columnAtPoint(location);
			screenHeight = (new Double(SDataStore.parentFrame.getSize().getHeight())).intValue();
			menuHeight = getY();
			if (i == -1 || j == -1) {
				return;
			}

			// Only clicks in columns 0 and 4 skip preparing the popup for the row. The popup is
			// still shown for them.
			if (j != 0 && j != 4) {
				tableDataPopup.prepareForRow(i);
			}
			if ((mouseevent.getY() - scrollBar.getValue()) + popupOffset + 140 + menuHeight > screenHeight) {
				popupY = (screenHeight - popupOffset - 140 - menuHeight + scrollBar
						.getValue());
			} else {
				popupY = mouseevent.getY();
			}
			tableDataPopup.show(mouseevent.getComponent(), mouseevent.getX(), popupY);
		}
	}
}
