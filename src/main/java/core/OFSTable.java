/*
 * Shows one named view of delimited record data inside a panel, as either a message layout or a
 * sortable read-only table. buildView sets the title, has MyTableModel parse the data string, and
 * then builds one of two layouts from the same test on the data. In the table layout a TableSorter
 * sits between the model and the JTable, and a custom renderer styles each cell. Mouse and key
 * listeners open order entry through SDataStore.parentFrame when a column-12 cell holds one marker
 * value. Escape asks the frame's commodityKeys to close. The fields model, sorter and table are
 * replaced on each build, and tokenCount is written by the inner model.
 */
package core;

import static text.StringDecoder.decode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.beans.PropertyVetoException;
import java.text.DecimalFormat;
import java.util.Enumeration;
import java.util.Objects;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class OFSTable extends JPanel implements KeyListener {

	private static final long	serialVersionUID	= 1L;
	private JTable				table;
	private JLabel				titleLabel;
	private JScrollPane		scrollPane;
	private JLabel				summaryLabel;
	private JTextArea			textArea;
	private GridBagLayout		layout;
	private GridBagConstraints	constraints;
	public MyTableModel			model;
	private JPanel				panel;
	/**
	 * Row count from the latest fill whose view name matches the 13-column view name; fills for
	 * other views leave it unchanged.
	 */
	int							tokenCount			= 0;
	/**
	 * Used by the model to format the numeric fields in columns 5, 6, 7 and 9.
	 */
	DecimalFormat				numberFormat		= new DecimalFormat(decode(81422));
	/**
	 * Set only in the table branch of buildView; applyHeaderRenderer dereferences it, so it must
	 * run after the sorter exists.
	 */
	private TableSorter			sorter;

	/**
	 * Only the content panel exists after construction; the title, model and table appear once
	 * buildView runs.
	 */
	public OFSTable() {
		panel = new JPanel();
	}

	/**
	 * strName is both the title text and the key that selects the 13-column layout. s1 is either
	 * one of two marker strings, which give the message layout, or the record data itself.
	 */
	protected void buildView(final String strName, final String s1, boolean b) {
		// Recreate the content panel when the view is rebuilt
		if (b) {
			if (titleLabel != null) {
				remove(titleLabel);
			}
			// The panel is always non-null here because the constructor and every rebuild create
			// one.
			remove(panel);
			panel = null;
			panel = new JPanel();
		}

		// The title goes in with a constraint string, while the content panel is added at the end
		// with none, which BorderLayout places in the center.
		setLayout(new BorderLayout());
		titleLabel = new JLabel();
		titleLabel.setOpaque(true);

		titleLabel.setBackground(SDataStore.steelBlue);
		titleLabel.setForeground(Color.WHITE);
		Font font = titleLabel.getFont();
		Font font1 = new Font(font.getFamily(), Font.BOLD, 11);
		titleLabel.setFont(font1);
		titleLabel.setText(strName);
		add(titleLabel, decode(9517));
		// The model is replaced and filled in both branches, but only the table branch displays
		// it.
		model = new MyTableModel();
		model.fillData(strName, s1);

		// This is the same two-marker test that fillData uses, so the branch chosen here always
		// agrees with the model's one-column layout.
		if (s1.equalsIgnoreCase(decode(83888)) || s1.equalsIgnoreCase(decode(83903))) {

			textArea = new JTextArea("");
			textArea.setEditable(false);
			scrollPane = new JScrollPane(textArea);
			layout = new GridBagLayout();
			constraints = new GridBagConstraints();
			panel.setLayout(layout);
			// The summary row only fills horizontally and has zero weight, so the scroll pane in
			// row 1, with weight 1 on both axes, takes all the remaining space.
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			summaryLabel = new JLabel(decode(83922) + s1
					+ decode(83954));
			summaryLabel.setHorizontalAlignment(SwingConstants.CENTER);
			summaryLabel.setOpaque(true);
			summaryLabel.setBackground(SDataStore.paleBlue);
			layout.setConstraints(summaryLabel, constraints);
			panel.add(summaryLabel);
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.weightx = 1;
			constraints.weighty = 1;
			constraints.fill = GridBagConstraints.BOTH;
			layout.setConstraints(scrollPane, constraints);
			panel.add(scrollPane);

		} else {
			// A single-cell grid stretches the scroll pane over the whole panel.
			panel.setLayout(new GridLayout(1, 1));
			/*
			 * TableSorter receives the MyTableModel values and is used by JTable
			 * table
			*/
			sorter = new TableSorter(model, 10, 1);

			// prepareRenderer runs for every painted cell, and its styles apply in order, so later
			// steps override earlier ones: zebra background, then selection green, then the button
			// styles.
			table = new JTable(sorter) {

				private static final long	serialVersionUID	= 1L;

				public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

					Component result = super.prepareRenderer(renderer, row, column);
					((JLabel) result).setHorizontalAlignment(SwingConstants.CENTER);
					// table.getValueAt reads view coordinates, so the tooltip follows the sorted
					// order.
					String mouseOverString = Objects.toString(table.getValueAt(row, column), null);
					// Setting the tooltip to null stops a reused renderer component from keeping
					// the previous cell's text.
					if (Objects.nonNull(mouseOverString) && !decode(12098).equalsIgnoreCase(mouseOverString)) {
						((JComponent) result).setToolTipText(mouseOverString);
					} else {
						((JComponent) result).setToolTipText(null);
					}
					// Background is set on every call because one component renders many cells.
					// For example, view row 3 gets the alternate color and row 4 gets white.
					if (row % 2 == 1) {
						result.setBackground(SDataStore.alternateRowColor);
					} else {
						result.setBackground(java.awt.Color.white);
					}
					// Cells are centered first, then columns 1, 2 and 4 switch to left and columns
					// 5 and 6 to right.
					if (column == 1 || column == 2 || column == 4) {
						((JLabel) result).setHorizontalAlignment(SwingConstants.LEFT);
					}

					if (column == 5 || column == 6) {
						((JLabel) result).setHorizontalAlignment(SwingConstants.RIGHT);
					}
					// highlight the row on selection even if the focus is lost
					if(row == table.getSelectedRow()) {
						result.setBackground(Color.green);
					}

					// manually apply a custom button style into each cell
					if(Objects.nonNull(table)) {
						// The three marker values each get the same raised bevel and a font one
						// point smaller, differing only in background. Their background replaces
						// the selection green. Cells matching none of them keep the zebra or
						// selection color.
						if (decode(4894).equalsIgnoreCase(
								(String) getValueAt(row, column))) {

							((JComponent) result).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
									new Color(255, 255, 255), new Color(142, 142, 142),
									new Color(142, 142, 142), new Color(206, 207, 206))); //button border
							result.setBackground(Color.lightGray);
							Font f = result.getFont();
							int fntSizeVal = f.getSize() - 1;
							result.setFont(new Font(f.getFamily(), f.getStyle(), fntSizeVal)); // button font
							((JLabel) result).setHorizontalAlignment(SwingConstants.CENTER);

						} else if (decode(83980).equalsIgnoreCase(
								(String) getValueAt(row, column))) {

							((JComponent) result).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
									new Color(255, 255, 255), new Color(142, 142, 142),
									new Color(142, 142, 142), new Color(206, 207, 206))); //button border
							result.setBackground(new Color(235, 237, 237));
							Font f = result.getFont();
							int fntSizeVal = f.getSize() - 1;
							result.setFont(new Font(f.getFamily(), f.getStyle(), fntSizeVal)); // button font
							((JLabel) result).setHorizontalAlignment(SwingConstants.CENTER);

						} else if (decode(83989).equalsIgnoreCase(
								(String) getValueAt(row, column))) {

							((JComponent) result).setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED,
									new Color(255, 255, 255), new Color(142, 142, 142),
									new Color(142, 142, 142), new Color(206, 207, 206))); //button border
							result.setBackground(new Color(255,51,51));
							Font f = result.getFont();
							int fntSizeVal = f.getSize() - 1;
							result.setFont(new Font(f.getFamily(), f.getStyle(), fntSizeVal)); // button font
							((JLabel) result).setHorizontalAlignment(SwingConstants.CENTER);

						}
					}


					/*
					 * The width of a column will be calculated by the size of its contents.
					 */
					int width = result.getPreferredSize().width;

					// Column widths only grow. With a preferred width of 80, a cell needing 95 and
					// spacing 1, the width becomes 96, and a narrower later cell never shrinks it.
					TableColumn column1 = getColumnModel().getColumn(column);
					column1.setPreferredWidth(Math.max(width + this.getIntercellSpacing().width, column1.getPreferredWidth()));
					return result;
				}

			};
			table.addMouseMotionListener(new MouseMotionListener() {
				public void mouseDragged(MouseEvent e) {

				}

				// The hand cursor appears only over column-12 cells holding the button marker.
				public void mouseMoved(MouseEvent e) {
					int xCoord = e.getX();
					int yCoord = e.getY();
					int columnIndex = columnAt(xCoord, yCoord);
					int rowIndex = rowAt(xCoord, yCoord);
					// Because && short-circuits, column 12 is read only after the index check
					// passes.
					if ((columnIndex == 12) && ((String) table.getValueAt(rowIndex, columnIndex))
							.equalsIgnoreCase(decode(4894))) {
						setCursor(new Cursor(Cursor.HAND_CURSOR));
					} else {
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
				}
			});
			table.addMouseListener(new MouseAdapter() {

				public void mouseClicked(MouseEvent e) {

					int col = columnAt(e.getX(), e.getY());
					int row = rowAt(e.getX(), e.getY());
					// A click on the marker cell sends fields from view columns 0, 1, 3, 8, 5, 6
					// and 9 of the clicked row. These match model columns because reordering is
					// disabled below.
					if ((col == 12) && decode(4894).equalsIgnoreCase(
							(String) table.getValueAt(row, col))) {
						String primary = (String) table.getValueAt(row, 0);
						String secondary = (String) table.getValueAt(row, 1);
						String sellAmount = (String) table.getValueAt(row, 3);
						String limitPrice = (String) table.getValueAt(row, 8);
						String bid = (String) table.getValueAt(row, 5);
						String ask = (String) table.getValueAt(row, 6);
						String instrument = (String) table.getValueAt(row, 9);
						// This argument list duplicates the Enter-key path, and both must change
						// together.
						SDataStore.parentFrame.openOrderEntry(primary, secondary, sellAmount,
								limitPrice, bid, ask, instrument, decode(4907), decode(4907), decode(4907), decode(4907),
								decode(-31668));
					}

				}

				// This repeats the mouseMoved check so the cursor is correct when the pointer
				// enters over a button cell without moving.
				public void mouseEntered(MouseEvent e) {

					int col = columnAt(e.getX(), e.getY());
					int row = rowAt(e.getX(), e.getY());
					if ((col == 12) && ((String) table.getValueAt(row, col)).equalsIgnoreCase(decode(4894))) {
						setCursor(new Cursor(Cursor.HAND_CURSOR));
					} else {
						setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
					}
				}

				public void mouseExited(MouseEvent e) {
					setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			});
			table.addKeyListener(new KeyAdapter() {

				public void keyPressed(KeyEvent e) {

					int key = e.getKeyCode();
					// getSelectedRow returns -1 when nothing is selected, which the row >= 0 test
					// below guards against.
					int row = table.getSelectedRow();
					// Enter only opens order entry in the view whose name gives the model its 13th
					// column. Other views have no column 12.
					if ((strName.equalsIgnoreCase(decode(83860)))&& (key == KeyEvent.VK_ENTER)
							&& row >= 0 && ((String) table.getValueAt(row, 12)).equalsIgnoreCase(
							decode(4894))) {
						String primary = (String) table.getValueAt(row, 0);
						String secondary = (String) table.getValueAt(row, 1);
						String sellAmount = (String) table.getValueAt(row, 3);
						String limitPrice = (String) table.getValueAt(row, 8);
						String bid = (String) table.getValueAt(row, 5);
						String ask = (String) table.getValueAt(row, 6);
						String instrument = (String) table.getValueAt(row, 9);
						SDataStore.parentFrame.openOrderEntry(primary, secondary, sellAmount,
								limitPrice, bid, ask, instrument, decode(4907), decode(4907), decode(4907), decode(4907),
								decode(-31668));
					} else if (key == KeyEvent.VK_ESCAPE) {
						try {

							// Escape asks the shared frame's commodityKeys component to close; any
							// exception is caught here.
							SDataStore.parentFrame.commodityKeys.setClosed(true);
						} catch (Exception pve) {
						}
					}
				}
			});
			// The panel also listens, so Escape reaches both this adapter and the outer
			// keyPressed.
			table.addKeyListener(this);

			// Assign the sortable header renderer to every column of the table
			applyHeaderRenderer(table);

			table.setGridColor(SDataStore.paleBlue);
			JTableHeader header = table.getTableHeader();
			header.setBackground(SDataStore.paleBlue);
			// Not allow user to reorder columns
			header.setReorderingAllowed(false);
			// Align the column Header
			( (DefaultTableCellRenderer) header.getDefaultRenderer() ).setHorizontalAlignment(
					SwingConstants.LEFT);
			// The sorter receives the header after the renderers are assigned.
			sorter.setTableHeader(header);
			scrollPane = new JScrollPane(table);
			scrollPane.setBackground(Color.RED);

			// The white viewport covers the area under the last row.
			scrollPane.getViewport().setBackground(Color.white);
			panel.add(scrollPane);

		}
		add(panel);
	}

	/**
	 * Every column shares one header renderer that wraps a MultiLineHeaderRenderer. The method
	 * always returns null.
	 */
	public Object applyHeaderRenderer(JTable table) {

		TableSorter.SortableHeaderRenderer sortableHeaderRenderer = sorter.new SortableHeaderRenderer(
				new MultiLineHeaderRenderer());

		Enumeration tableColumnCount = table.getColumnModel().getColumns();

		while (tableColumnCount.hasMoreElements()) {
			TableColumn nextElement = (TableColumn) tableColumnCount.nextElement();
			nextElement.setHeaderRenderer(sortableHeaderRenderer);
		}
		return null;
	}

	/**
	 * rowAtPoint returns -1 when the point lies below the last row.
	 */
	private int rowAt(int x, int y) {

		return table.rowAtPoint(new Point(x, y));
	}

	/**
	 * columnAtPoint returns -1 when the point lies outside every column.
	 */
	private int columnAt(int x, int y) {

		return table.columnAtPoint(new Point(x, y));
	}

	/**
	 * Holds parsed cells for display only. Edits are refused and writes are ignored.
	 */
	class MyTableModel extends AbstractTableModel {

		private static final long	serialVersionUID	= 1L;
		private int					tokenTotal			= 0;

		/**
		 * The array starts empty so the row count is 0 until fillData runs.
		 */
		private Object[][]			cells				= new Object[0][];
		private StringTokenizer		tokens				= null;
		private String[]			columnNames;

		/**
		 * Records are separated by one delimiter and fields by another. Every field but the last
		 * fills consecutive columns. For a record with 13 fields, fields 1–12 fill columns 0–11,
		 * and the 13th becomes column 12 only in the 13-column view.
		 */
		private void fillData(String strName, String strData) {

			if (strData.equalsIgnoreCase(decode(83888)) || strData.equalsIgnoreCase(decode(83903))) {
				columnNames = new String[1];
				columnNames[0] = "";
				cells = new Object[1][1];
				if (strName.equals(decode(83860))) {
					cells[0][0] = decode(83997);
				} else {
					cells[0][0] = decode(84069);
				}
			} else {
				if (strName.equals(decode(83860))) {
					columnNames = new String[13];
					columnNames[0] = decode(81448);
					columnNames[1] = decode(81548);
					columnNames[2] = decode(84145);
					columnNames[3] = decode(81646);
					columnNames[4] = decode(84252);
					columnNames[5] = decode(84367);
					columnNames[6] = decode(84470);
					columnNames[7] = decode(84578);
					columnNames[8] = decode(84679);
					columnNames[9] = decode(84791);
					columnNames[10] = decode(84893);
					columnNames[11] = decode(85008);
					columnNames[12] = decode(78729);
				} else {
					columnNames = new String[12];
					columnNames[0] = decode(81448);
					columnNames[1] = decode(81548);
					columnNames[2] = decode(84145);
					columnNames[3] = decode(81646);
					columnNames[4] = decode(84252);
					columnNames[5] = decode(84367);
					columnNames[6] = decode(84470);
					columnNames[7] = decode(84578);
					columnNames[8] = decode(84679);
					columnNames[9] = decode(84791);
					columnNames[10] = decode(84893);
					columnNames[11] = decode(85008);
				}

				tokens = new StringTokenizer(strData, decode(4402));
				tokenTotal = tokens.countTokens();
				if (strName.equals(decode(83860))) {
					tokenCount = tokenTotal;
				}
				// Each row holds 16 slots, more than the 12 or 13 column names, and getColumnCount
				// limits what is shown.
				cells = new Object[tokenTotal][16];
				String nestedString;
				for (int i = 0; i < tokenTotal; i++) {
					nestedString = tokens.nextToken();
					StringTokenizer nestedTokens = new StringTokenizer(nestedString, decode(4400));
					int colPos = 0;
					// This default remains only if a record has no fields.
					String svalue = decode(34);
					while (nestedTokens.hasMoreTokens()) {
						String token = nestedTokens.nextToken();
						if (nestedTokens.hasMoreTokens()) {
							// A field equal to this marker is stored as an empty string.
							if (token.equals(decode(17524))) {
								cells[i][colPos] = "";
							} else if ((colPos == 5) || (colPos == 7) || (colPos == 9)) {
								// A non-numeric field here makes Double.parseDouble throw
								// NumberFormatException, which propagates out of fillData and
								// buildView.
								cells[i][colPos] = numberFormat.format(Double.parseDouble(token));
							} else if (colPos == 6) {
								// Column 6 swaps one marker string for another instead of parsing
								// it.
								if(token.equalsIgnoreCase(decode(5436))) {
									cells[i][colPos] = decode(5391);
								}else {
									cells[i][colPos] = numberFormat.format(Double.parseDouble(token));
								}
							} else {
								cells[i][colPos] = token;
							}
							// colPos advances only for non-final fields, so it ends just past the
							// last filled column.
							colPos++;
						} else {
							svalue = token;
						}
					}
					// The last token fills the extra column
					if (strName.equals(decode(83860))) {
						// In the 12-column view the last field is read into svalue but never
						// stored.
						cells[i][colPos] = svalue;
					}
				} // end for tokens

			}
		}

		public int getColumnCount() {

			return (columnNames.length);
		}

		public int getRowCount() {

			return (cells.length);
		}

		public String getColumnName(int col) {

			return (columnNames[col]);
		}

		public Object getValueAt(int row, int col) {

			return (cells[row][col]);
		}

		/**
		 * The class comes from the first row's value. It is Object when there are no rows or when
		 * that cell is null.
		 */
		public Class getColumnClass(int col) {

			Object value = cells.length > 0 && col < cells[0].length ? cells[0][col] : null;
			return value == null ? Object.class : value.getClass();

		}

		public boolean isCellEditable(int row, int col) {

			return (false);
		}

		public void setValueAt(Object value, int row, int col) {}
	}

	public void keyTyped(KeyEvent e) {

	}

	/**
	 * Only Escape is handled. A failed close goes to SDataStore.logger.
	 */
	public void keyPressed(KeyEvent e) {

		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			try {

				SDataStore.parentFrame.commodityKeys.setClosed(true);
			} catch (Exception pve) {
				// A failed close is logged. The frame then stays open.
				SDataStore.logger.error(decode(4404), pve);
			}
		}
	}

	public void keyReleased(KeyEvent e) {

	}

}
