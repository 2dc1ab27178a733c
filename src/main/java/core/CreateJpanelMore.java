/*
 * A Swing panel shows a table of per-symbol data for one of six numbered columns, chosen with a
 * category combo and narrowed with a type combo. The constructor maps the column to a command code
 * and a default category, fetches the reply text through queryDetail, and defers the table build
 * to the event thread. A change of type, or a click on the icon, starts a MyJob thread that runs
 * the query off the event thread and repopulates the model back on it. A change of category goes
 * through applySelection and rebuild, which swap in a new model and table. TableModel.populate
 * parses the reply text into rows and adds one trailing row built from the last token.
 */
package core;

import static text.StringDecoder.decode;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class CreateJpanelMore extends JPanel {

	/**
	 * rebuild() replaces this with a model sized for the current column; createTable, reloadData
	 * and MyJob repopulate it in place.
	 */
	private TableModel tableModel;

	private JTable table;

	private GridBagLayout layout;

	private GridBagConstraints constraints;

	private JComboBox<String> typeCombo;

	private JComboBox<String> categoryCombo;

	private JScrollPane scrollPane;

	private String symbol;

	private String section;

	/**
	 * Raw reply text from the last query, which populate parses. MyJob replaces it only when its
	 * query returned non-null.
	 */
	private String detail;

	private String columnCode;

	private ImageIcon idleIcon;

	private ImageIcon busyIcon;

	private JLabel iconLabel;

	private JLabel spacer;

	/**
	 * Takes values 1 to 6 and selects the command code, the marker pair, the table width and the
	 * header set. Any other value falls to the default branches.
	 */
	private int column;

	/**
	 * Written by TableModel.populate as the record count plus one. Row rowCount - 1 is the
	 * trailing row, which the cursor and click handlers skip.
	 */
	private int rowCount = 0;

	/**
	 * While this is false, refreshTable builds a new JTable and scroll pane instead of just
	 * repopulating the model.
	 */
	private boolean tableBuilt = false;

	/**
	 * Each MyJob takes ++jobSerial when it is created. A finished job applies its result only if
	 * its serial still equals this, so an older job that finishes later changes nothing.
	 */
	private int jobSerial = 0; // number of the latest load job, used on the event thread

	private boolean ready = false; // used to prevent calling
									// applySelection() until after
									// constructor has finished

	private boolean updating = true; // false while the category combo
										// repopulates typeCombo, so no load
										// job is started

	public CreateJpanelMore(String symbol, String section, int column, String defaultItem) {

		// column must be set before the TableModel and fillDefaultItems, because both branch on
		// it.
		this.symbol = symbol;
		this.section = section;
		this.column = column;

		setLayout(new BorderLayout());

		tableModel = new TableModel(this.column); // create a table model

		typeCombo = new JComboBox<String>(); // create empty in order to allow
												// fillDefaultItems()

		fillDefaultItems();

		// make font smaller
		typeCombo.setFont(this.adjustFont(typeCombo.getFont().getSize() - 2, 0, typeCombo.getFont()));

		// adjust width
		typeCombo.setPreferredSize(new Dimension(80, 20));

		// The category listener is added after the six items, so adding them triggers nothing. The
		// setSelectedItem calls below do fire it, while ready is still false.
		categoryCombo = new JComboBox<String>();

		categoryCombo.setFont(this.adjustFont(categoryCombo.getFont().getSize() - 2, 0, categoryCombo.getFont()));

		categoryCombo.addItem(decode(189774));

		categoryCombo.addItem(decode(189786));

		categoryCombo.addItem(decode(189797));

		categoryCombo.addItem(decode(189812));

		categoryCombo.addItem(decode(189826));

		categoryCombo.addItem(decode(189838));

		// add action listener for combo

		categoryCombo.addActionListener(new ActionListener() {
			// Refills typeCombo for the chosen category. updating is false meanwhile, so the item
			// events raised by removeAllItems and addItem start no load job.
			public void actionPerformed(ActionEvent ae) {

				updating = false;
				// get currently selected category from combo

				String currentSelectedMore = (String) categoryCombo.getSelectedItem();

				// The first three categories get two types, the fourth gets only the first of
				// those types, and the fifth and sixth get a single different type.
				if (currentSelectedMore.equals(decode(189774))) {
					typeCombo.removeAllItems();
					typeCombo.addItem(decode(134941));
					typeCombo.addItem(decode(147225));

				} else if (currentSelectedMore.equals(decode(189786))) {
					typeCombo.removeAllItems();
					typeCombo.addItem(decode(134941));
					typeCombo.addItem(decode(147225));

				} else if (currentSelectedMore.equals(decode(189797))) {
					typeCombo.removeAllItems();
					typeCombo.addItem(decode(134941));
					typeCombo.addItem(decode(147225));

				} else if (currentSelectedMore.equals(decode(189826))) {
					typeCombo.removeAllItems();
					typeCombo.addItem(decode(98411));

				} else if (currentSelectedMore.equals(decode(189838))) {
					typeCombo.removeAllItems();
					typeCombo.addItem(decode(98411));

				} else if (currentSelectedMore.equals(decode(189812))) {
					typeCombo.removeAllItems();
					typeCombo.addItem(decode(134941));

				}

				// only react once the constructor has finished

				if (ready == true)

					applySelection();

				// Set back to true so that later user changes to typeCombo start a load job again.
				updating = true;

			}

		});

		/*
		 * set column code and default category selection
		 */

		if (this.column == 1) {

			// Column numbers do not follow the category order: column 2 selects the third category
			// and column 4 the second. For a column outside 1 to 6, columnCode stays null.
			this.columnCode = decode(147273);

			categoryCombo.setSelectedItem(decode(189774));

		} else if (this.column == 2) {

			this.columnCode = decode(147276);

			categoryCombo.setSelectedItem(decode(189797));

		} else if (this.column == 3) {

			this.columnCode = decode(128251);

			categoryCombo.setSelectedItem(decode(189826));

		} else if (this.column == 4) {

			this.columnCode = decode(147279);

			categoryCombo.setSelectedItem(decode(189786));

		} else if (this.column == 5) {

			this.columnCode = decode(147282);

			categoryCombo.setSelectedItem(decode(189812));

		} else if (this.column == 6) {

			this.columnCode = decode(123786);

			categoryCombo.setSelectedItem(decode(189838));

		}

		// set the type selection (if passed)

		typeCombo.setSelectedItem(defaultItem);

		// populate details

		detail = this.queryDetail(this.columnCode, defaultItem);

		// icon and combo layout for combos' panel

		JPanel combosPanel = new JPanel();

		// Both icons are resolved relative to DeskTradeFrame's class. The idle icon shows until a
		// MyJob swaps in the busy one.
		idleIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(decode(107113))));

		busyIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(decode(107125))));

		iconLabel = new JLabel(idleIcon);

		spacer = new JLabel();

		JPanel iconLabelPanel = new JPanel();

		iconLabelPanel.setBackground(SDataStore.steelBlue);
		iconLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		iconLabelPanel.add(categoryCombo);
		iconLabelPanel.add(new JLabel(decode(8632)));
		iconLabelPanel.add(spacer);
		iconLabelPanel.add(new JLabel(decode(8632)));
		iconLabelPanel.add(iconLabel);
		combosPanel.setBackground(SDataStore.steelBlue);
		// Both cells have weightx 1.0, so extra width is split between them. The icon panel is
		// anchored west at gridx 0 and typeCombo east at gridx 3, which pushes them to opposite
		// edges. setConstraints copies the constraints, so reusing the same object below is fine.
		layout = new GridBagLayout();
		combosPanel.setLayout(layout);
		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		layout.setConstraints(iconLabelPanel, constraints);
		combosPanel.add(iconLabelPanel);
		constraints.gridx = 3;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.EAST;
		layout.setConstraints(typeCombo, constraints);
		combosPanel.add(typeCombo);

		// add listeners for combo and icon

		iconLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

		iconLabel.setToolTipText(decode(107134));

		// A left click reloads with the current type without changing it.
		iconLabel.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent me) {

				if (SwingUtilities.isLeftMouseButton(me)) {

					// create and start thread

					MyJob myJob = new MyJob();

					Thread t = new Thread(myJob);

					t.start();

				}
			}

		});

		// itemStateChanged fires for both the deselected and the selected item, so one user change
		// starts two jobs. The jobSerial check lets only the later one apply.
		typeCombo.addItemListener(new ItemListener() {

			public void itemStateChanged(ItemEvent ie) {

				if (updating == true) {

					// create and start thread

					MyJob myJob = new MyJob();

					Thread t = new Thread(myJob);

					t.start();

				}

			}
		});

		// add combos' panel to main panel

		this.add(combosPanel, decode(9517));

		// Defers the first table build to the event queue through invokeLater.
		scheduleRefresh();

		// set ready flag to use with the category combo
		ready = true;

	} // constructor

	/*
	 * map the selected category to column and section, then rebuild
	 */

	private void applySelection() {

		String currentSelectedMore1 = (String) categoryCombo.getSelectedItem();

		// The reverse of the constructor's column-to-category mapping. The fifth and sixth
		// categories share one section value.
		if (currentSelectedMore1.equals(decode(189774))) {

			column = 1;

			section = decode(147124);

		} else if (currentSelectedMore1.equals(decode(189786))) {

			column = 4;

			section = decode(147175);

		} else if (currentSelectedMore1.equals(decode(189797))) {

			column = 2;

			section = decode(189755);

		} else if (currentSelectedMore1.equals(decode(189826))) {

			column = 3;

			section = decode(147155);

		} else if (currentSelectedMore1.equals(decode(189838))) {

			column = 6;

			section = decode(147155);

		} else if (currentSelectedMore1.equals(decode(189812))) {

			column = 5;

			section = decode(189766);

		}

		currentSelectedMore1 = null; // gc
		// Runs after column and section are set, so the new model gets the right width and
		// headers.
		rebuild();

	}

	/*
	 * fill typeCombo with the default items for the current column
	 */

	private void fillDefaultItems() {

		// Matches what the category listener gives for each column's default category. Columns 1,
		// 2 and 4 get two types and column 5 gets one. Every other value, including 3 and 6, gets
		// the single other type.
		if ((column == 1) || (column == 2) || (column == 4)) {

			typeCombo.addItem(decode(134941));

			typeCombo.addItem(decode(147225));

		} else if (column == 5) {

			typeCombo.addItem(decode(134941));

		} else {

			typeCombo.addItem(decode(98411));

		}

	}

	/*
	 * change font type and size
	 */

	private Font adjustFont(int pointSize, int style, Font currentFont) {

		// The family is kept and the original style dropped. Only style 1 gives bold; the
		// constructor passes 0, so the combos get plain text two points smaller.
		Font newFont = new Font(currentFont.getFamily(), Font.PLAIN, pointSize);

		if (style == 1) {

			newFont = new Font(currentFont.getFamily(), Font.BOLD, pointSize);

			return newFont;

		} else {

			return newFont;

		}

	}

	private void refreshTable() {

		// The first call builds the table. Later calls refill the existing model from the current
		// symbol, section, detail and column.
		if (tableBuilt == false) {

			// create table

			this.createTable();

		} else { // else just update the current data

			tableModel.populate(symbol, section, detail, column);

			table.setModel(tableModel);

		}

		// Needed so the layout takes in a scroll pane newly added by createTable.
		this.revalidate();

	}

	/*
	 * respond to request for new data
	 */

	public void scheduleRefresh() {

		// Whoever calls this, the table work runs on the event thread. Both the constructor and
		// rebuild go through here.
		SwingUtilities.invokeLater(new Runnable() {

			public void run() {

				refreshTable();

			}

		});

	}

	/*
	 * create a new table
	 */

	private void createTable() {

		// tableModel is populated before the JTable is created, so the table's first columns come
		// from the filled headers.
		tableBuilt = true;

		tableModel.populate(symbol, section, detail, column);

		table = new JTable(tableModel) {

			// alternate row color

			@Override
			public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {

				Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);

				// rowIndex is the view row: odd rows are light gray and even rows white.
				if (rowIndex % 2 == 1) {

					((JComponent) c).setBackground(new Color(234, 234, 234));

				} else {

					((JComponent) c).setBackground(Color.white);

				}

				return c;

			}

		};

		table.addMouseMotionListener(new MouseMotionAdapter() {

			public void mouseMoved(MouseEvent e) {

				int col = columnAt(e.getX(), e.getY());

				int row = rowAt(e.getX(), e.getY());

				// Shows the hand cursor only over cells the click handler opens. columnAt returns
				// -1 outside the cells, so such points get the default cursor.
				if ((col == 0) && (row != rowCount - 1)) {

					table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));

				} else {

					table.setCursor(Cursor.getDefaultCursor());

				}

			}

		});

		table.addMouseListener(new MouseAdapter() {

			public void mouseClicked(MouseEvent me) {

				int col = columnAt(me.getX(), me.getY());

				int row = rowAt(me.getX(), me.getY());

				// The two combo labels are translated into other codes for openSymbolPage. Any
				// other type is passed on trimmed.
				String currentType = ((String) typeCombo.getSelectedItem()).trim();

				if (currentType.equals(decode(134941))) {

					currentType = decode(98411);

				} else if (currentType.equals(decode(147225))) {

					currentType = decode(98424);

				}

				String t = null;

				// only the first column, and not the last (total) row

				if ((col == 0) && (row != rowCount - 1)) {

					// Reads cells by view row; no sorter is set, so view rows equal model rows.
					t = (String) tableModel.cells[row][col];

					if ((t != null) && (!("".equals(t)))) {

						// Cuts out the text between the first marker plus 3 and the closing
						// marker. For example, with the first marker at index 9 and the closing
						// one at 20, substring(12, 20) is used.
						int start = t.indexOf(decode(147264)) + 3;

						int end = t.indexOf(decode(147268));

						String openSymbol = t.substring(start, end);

						SDataStore.parentFrame.openSymbolPage(openSymbol, currentType);

					}

					t = null; // gc

				}

			}

		});

		table.setBorder(BorderFactory.createLineBorder(Color.black, 1));

		table.setModel(tableModel);

		// Here this returns null and does nothing. It is public and non-final, so a subclass can
		// override it; it runs after the model is set and before the header and width setup.
		refreshHook();

		// create and adjust headers

		JTableHeader tableHeader = table.getTableHeader();

		tableHeader.setBackground(SDataStore.paleBlue);

		// Reordering is off so that view column 0 stays the symbol column the mouse handlers test
		// for.
		tableHeader.setReorderingAllowed(false);

		// adjust column width

		TableColumnModel columnModel = table.getColumnModel();

		// Column 5 has only five columns, so its first column gets 80 pixels instead of 100.
		if (column == 5) {

			columnModel.getColumn(0).setPreferredWidth(80);

		} else {

			columnModel.getColumn(0).setPreferredWidth(100);

		}

		// Sizes the viewport to the table as built, so the rows present at that point show without
		// scrolling.
		table.setPreferredScrollableViewportSize(table.getPreferredSize());

		scrollPane = new JScrollPane(table);

		// Added without a constraint, so BorderLayout places it in the center. rebuild removes it
		// before a replacement is added.
		this.add(scrollPane);

	}

	private int rowAt(int x, int y) {

		// JTable returns -1 when the point is outside every row. The same holds for columnAtPoint
		// below.
		return table.rowAtPoint(new Point(x, y));

	}

	private int columnAt(int x, int y) {

		return table.columnAtPoint(new Point(x, y));

	}

	/*
	 * methods to reuse panel for other requests
	 */

	public void reloadData() {

		String type = ((String) typeCombo.getSelectedItem()).trim();

		if (type != null) { // if something selected

			// Uses the same column-to-command mapping as commandFor. For a column outside 1 to 6,
			// detail is left unchanged before populate runs.
			if (column == 1) {

				detail = queryDetail(decode(147273), type);

			} else if (column == 2) {

				detail = queryDetail(decode(147276), type);

			} else if (column == 3) {

				detail = queryDetail(decode(128251), type);

			} else if (column == 4) {

				detail = queryDetail(decode(147279), type);

			} else if (column == 5) {

				detail = queryDetail(decode(147282), type);

			} else if (column == 6) {

				detail = queryDetail(decode(123786), type);

			}

		} else { // if nothing selected

			detail = "";

		}

		// Parses on the calling thread. From rebuild, after a category change, that is the event
		// thread.
		tableModel.populate(symbol, section, detail, column);

		type = null; // gc

	}

	/*
	 * rebuild the table model for the current column and reload its data
	 */

	public void rebuild() {

		// remove, reset the flag, then create the model. Together these make the queued
		// refreshTable build a new JTable and scroll pane sized for the new column count.
		remove(scrollPane);

		tableBuilt = false;

		tableModel = new TableModel(column);

		reloadData();

		scheduleRefresh();

		/*
		 * pass the selected category on to the more display
		 */

		if (SDataStore.parentFrame.moreDisplay != null) {

			// The category name becomes the more display's title, but only when that display
			// exists.
			String currentType = (String) categoryCombo.getSelectedItem();

			if (currentType != null) {

				SDataStore.parentFrame.moreDisplay.setFrameTitle(currentType);

				currentType = null; // gc

			}

		}

	}

	protected static String queryDetail(String command, String tail) {

		// If sendCommand throws, this initial value is returned after the exception is logged.
		String detail = decode(11074);

		try {

			// The request is a fixed prefix, the command, a separator and the type.
			String strCommand = decode(189851) + command + decode(4400) + tail;

			detail = conInteractive.sendCommand(strCommand);

			// Because the reply starts with the marker, indexOf returns 0 and substring(2) drops
			// the first two characters.
			if (detail.startsWith(decode(7322))) {

				detail = detail.substring(detail.indexOf(decode(7322)) + 2);

				SDataStore.logger.log(decode(-5572));

				return detail;

			} else if (detail.startsWith(decode(11074))) {

				SDataStore.logger.log(decode(-5572));

				return detail;

			} else {

				return detail;

			}

		} catch (Exception e) {

			SDataStore.logger.log(e);

			return detail;

		}

	}

	private static String commandFor(int col) {

		// Same mapping as the constructor and reloadData. A column outside 1 to 6 gives null,
		// which MyJob treats as "run no query".
		if (col == 1) return decode(147273);
		if (col == 2) return decode(147276);
		if (col == 3) return decode(128251);
		if (col == 4) return decode(147279);
		if (col == 5) return decode(147282);
		if (col == 6) return decode(123786);
		return null;

	}

	public Object refreshHook() {

		return null;

	}

	// extend JTable model and populate rows

	class TableModel extends AbstractTableModel {

		Object[][] cells = null;

		String[] columnNames = null;

		TableModel(int col) {

			// Columns 3 and 6 start with 8 blank headers, column 5 with 5, and all others with 7,
			// until populate names them.
			if ((col == 3) || (col == 6)) {

				columnNames = new String[] { "", "", "", "", "", "", "", "" };

			} else if (col == 5) {

				columnNames = new String[] { "", "", "", "", "" };

			} else {

				columnNames = new String[] { "", "", "", "", "", "", "" };

			}

		}

		private void populate(String symb, String section, String data, int col) {

			String token1 = "";

			String token2 = "";

			// Each column has its own pair of markers that bound its part of the reply.
			if (col == 1) {

				token1 = decode(147310);

				token2 = decode(147315);

			} else if (col == 2) {

				token1 = decode(147332);

				token2 = decode(147337);

			} else if (col == 3) {

				token1 = decode(147343);

				token2 = decode(147348);

			} else if (col == 4) {

				token1 = decode(147321);

				token2 = decode(147326);

			} else if (col == 5) {

				token1 = decode(147365);

				token2 = decode(147370);

			} else if (col == 6) {

				token1 = decode(147354);

				token2 = decode(147359);

			}

			// The start skips 5 characters past where token1 begins. If token1 is absent, indexOf
			// gives -1 and the start becomes 4. If token2 is absent or before the start, no data is
			// taken.
			int data_start = data.indexOf(token1) + 5;

			int data_end = data.indexOf(token2);

			// For example, token1 at 10 and token2 at 40 gives substring(15, 40).
			String origData = (data_end < data_start) ? "" : data.substring(data_start, data_end);

			ArrayList<String> stringList = new ArrayList<String>();

			// This delimiter splits records; each record is later split into fields by a second
			// delimiter.
			StringTokenizer st = new StringTokenizer(origData, decode(4402));

			while (st.hasMoreTokens()) {

				stringList.add(st.nextToken());

			}

			st = null; // gc

			origData = null; // gc

			// create matrix etc

			rowCount = stringList.size() + 1; // one extra row for the last line

			// Each row's width matches the header count set in the constructor for the same
			// column.
			if (col == 3) {

				cells = new Object[rowCount][8];

			} else if (col == 6) {

				cells = new Object[rowCount][8];

			} else if (col == 5) {

				cells = new Object[rowCount][5];

			} else {

				cells = new Object[rowCount][7];

			}

			// j advances with i, so record i fills row i.
			int j = 0; // use to fill matrix

			String lastrow = null;

			// An empty origData leaves stringList empty, and the loop below does not run. Only the
			// first record is compared below, and the check is repeated on every pass.
			String type = stringList.isEmpty() ? "" : stringList.get(0);

			for (int i = 0; i < stringList.size(); i++) {

				// When the first record equals this marker, the table becomes one blank-headed
				// column holding a single message cell.
				if (type.equals(decode(34))) {

					columnNames = new String[] { "" };

					columnNames[0] = "";

					cells = new Object[1][1];

					cells[0][0] = decode(189858);

				} else {

					// Keeps the header count equal to the row width, so getColumnCount matches
					// cells.
					if (columnNames.length != cells[0].length) {

						columnNames = new String[cells[0].length];

					}

					if (col == 3) {

						columnNames[0] = decode(147376);

						columnNames[1] = decode(147587);

						columnNames[2] = decode(147518);

						columnNames[3] = decode(147449);

						columnNames[4] = decode(189906);

						// The sixth header wraps the current section between two fixed pieces.
						columnNames[5] = decode(74842) + section + decode(147232);

						columnNames[6] = decode(189982);

						columnNames[7] = decode(190054);

					} else if (col == 6) {

						columnNames[0] = decode(147376);

						columnNames[1] = decode(147587);

						columnNames[2] = decode(147518);

						columnNames[3] = decode(147449);

						columnNames[4] = decode(189906);

						columnNames[5] = decode(74842) + section + decode(147232);

						columnNames[6] = decode(189982);

						columnNames[7] = decode(190123);

					} else if (col == 5) {

						columnNames[0] = decode(147376);

						columnNames[1] = decode(190192);

						columnNames[2] = decode(190267);

						columnNames[3] = decode(190343);

						columnNames[4] = decode(74842) + section + decode(147232);

					} else {

						columnNames[0] = decode(147376);

						columnNames[1] = decode(147587);

						columnNames[2] = decode(147518);

						columnNames[3] = decode(147449);

						columnNames[4] = decode(189906);

						columnNames[5] = decode(74842) + section + decode(147232);

						columnNames[6] = decode(189982);

					}

					// Each record needs 6 tokens for column 5, 8 for columns 1, 2 and 4, and 9 for
					// columns 3 and 6. With fewer tokens, nextToken throws NoSuchElementException.
					StringTokenizer st2 = new StringTokenizer(stringList.get(i), decode(4400));

					cells[j][0] = decode(186524) + st2.nextToken() + decode(186543);

					cells[j][1] = st2.nextToken();

					cells[j][2] = st2.nextToken();

					cells[j][3] = st2.nextToken();

					cells[j][4] = st2.nextToken();

					if (col != 5) {

						if (col == 4) {

							cells[j][5] = decode(190418) + st2.nextToken() + decode(147232);

						} else if (col == 1) {

							cells[j][5] = decode(190453) + st2.nextToken() + decode(147232);

						} else {

							cells[j][5] = st2.nextToken();

						}

						cells[j][6] = st2.nextToken();

						if ((col == 3) || (col == 6)) {

							cells[j][7] = st2.nextToken();

						}

					}

					// The token after the table fields is kept. Only the last record's value
					// survives the loop.
					lastrow = st2.nextToken();

					st2 = null; // gc

				}

				j++; // increase index count

			}

			if (lastrow != null) {

				// Fills the extra row at index j, the record count. For example, 3 records give
				// rowCount 4, and this writes row 3.
				cells[j][0] = decode(74842) + lastrow + decode(147890);

			}

			// Makes the table re-read every row. The column set is not re-read through this event.
			fireTableDataChanged();

		}

		public int getColumnCount() {

			return columnNames.length;

		}

		public int getRowCount() {

			return cells.length;

		}

		public String getColumnName(int col) {

			return columnNames[col];

		}

		public Object getValueAt(int row, int col) {

			// An index outside cells yields "" instead of an exception. A cell that was never
			// filled returns null.
			try {

				// return a blank if value cannot be retrieved

				return cells[row][col];

			} catch (Exception e) {

				return "";

			}

		}

		public boolean isCellEditable(int row, int col) {

			return false;

		}

	}

	/*
	 * inner class job thread to refresh the table
	 */

	class MyJob implements Runnable {

		// created on the event thread, so these reads are safe
		private final int serial = ++jobSerial;

		/**
		 * These fields are snapshots taken when the job is created, so later combo or column
		 * changes do not affect its query.
		 */
		private final int jobColumn = column;

		private final String jobType = ((String) typeCombo.getSelectedItem()).trim();

		public void run() {

			// show busy icon while reloading

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					iconLabel.setIcon(busyIcon); // sets busy icon
				}
			});

			// only the query runs on this worker thread; the model is updated on the event thread
			String command = commandFor(jobColumn);

			// The blocking query runs here on the worker thread. With a null command, no query
			// runs and loaded stays null.
			final String loaded = (command != null) ? queryDetail(command, jobType) : null;

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					// A job superseded by a newer one changes neither the data nor the icon; the
					// newer job resets the icon. If the column changed meanwhile, the result is
					// dropped but the icon is still reset.
					if (serial == jobSerial) {
						if (jobColumn == column) {
							if (loaded != null) {
								detail = loaded;
							}
							tableModel.populate(symbol, section, detail, column);
						}
						iconLabel.setIcon(idleIcon); // sets idle icon
					}
				}
			});

		}

	}

} // end create combopanel class
