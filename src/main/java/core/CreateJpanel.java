/*
 * Shows a six-row market statistics table under a toolbar that holds a title, a value label,
 * refresh and "more" icons and a period combo box. The constructor builds the toolbar, then
 * scheduleRefresh, on the event thread, creates the table once and fills it from the data string
 * passed to the constructor. A change of combo selection or a left click on the refresh icon
 * starts a MyJob thread, which calls loadData to query DisplayMktStats for this mode and period
 * and posts fillRows back to the event thread. fillRows cuts the reply into six marked sections
 * and turns the one chosen by mode into up to five rows below a header row. Clicking a symbol cell
 * passes the symbol to the parent frame.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Toolkit;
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
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

//-----------------------------------------------------------------------------------
// This class handles the display of market statistics.
//-----------------------------------------------------------------------------------
public class CreateJpanel extends JPanel {
	/**
	 * Single model kept for the panel's whole life; each fillRows call replaces its rows array and
	 * fires a change event instead of installing a new model.
	 */
	private TableModel tableModel;
	private JTable table;
	private GridBagLayout layout;
	private GridBagConstraints constraints;
	private JComboBox comboBox;
	/**
	 * heading goes into the toolbar title, detail becomes the last header cell of the table, and
	 * extra is the constructor's data string that every scheduleRefresh call parses again.
	 */
	private String heading, detail, extra;
	private JLabel valueLabel;
	/**
	 * Chooses the combo entries, the statistic loadData queries, the section fillRows reads and
	 * the column widths.
	 */
	private int mode;
	private JLabel refreshLabel, moreLabel;
	private ImageIcon icon, busyIcon, refreshIcon;
	/**
	 * kind 5 with variant 0 gives four columns, kind 5 with variant 1 gives five, and anything
	 * else gives three; the mode 5 fill writes column 3, and column 4 when variant is not 0, so it
	 * needs those columns to exist.
	 */
	private int kind, variant;
	/**
	 * Set by createTable so that scheduleRefresh builds and adds the table only once; the shown
	 * code never resets it.
	 */
	private boolean loading = false;


	////////////////////////////////////////////////////////////////////////////////////////////////
	// CreateJpanel
	////////////////////////////////////////////////////////////////////////////////////////////////
	public CreateJpanel(String heading, String detail, String firstData, int mode, int kind, int variant) {
		this.heading = heading;
		this.detail = detail;
		this.extra = firstData;
		this.mode = mode;
		this.kind = kind;
		this.variant = variant;

		// Create Layout
		setLayout(new BorderLayout());

		// Create table model
		tableModel = new TableModel(this.kind, this.variant);

		// Create componets
		comboBox = new JComboBox();
		JPanel toolPanel = new JPanel();
		toolPanel.setBackground(SDataStore.steelBlue);	
		// Icons are loaded as resources relative to DeskTradeFrame; refreshLabel switches between
		// the refresh and busy images while a load runs.
		refreshIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(107113))));
		busyIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(107125))));
		icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(147216))));
		moreLabel = new JLabel(icon);
		refreshLabel = new JLabel(refreshIcon);

		// Select the combo box entries for this panel
		if (mode == 1 || mode == 2 || mode == 4) {
			// Modes 1, 2 and 4 offer two periods, mode 5 offers only the first of them, and every
			// other mode offers one different entry. The table click handler maps the two shared
			// entries to other strings before calling showSymbol.
			comboBox.addItem(StringDecoder.decode(134941));
			comboBox.addItem(StringDecoder.decode(147225));
		}
		else if (mode == 5)
			comboBox.addItem(StringDecoder.decode(134941));
		else
			comboBox.addItem(StringDecoder.decode(98411));

		// Add ItemListener for combo box
		comboBox.addItemListener(new ItemListener() {
			// Registered after the items are added, so the automatic selection of the first added
			// item does not start a load. JComboBox reports both the deselected and the newly
			// selected item, so one change of selection starts two jobs.
			public void itemStateChanged(ItemEvent e) {
				MyJob job = new MyJob();
				new Thread(job).start();
			}
		});
		// Two points smaller than the combo's default font, plain style.
		comboBox.setFont(makeFont(comboBox.getFont().getSize() - 2, 0, comboBox.getFont()));
		if (this.variant == 0)
			comboBox.setPreferredSize(new Dimension(51,20));
		else
			comboBox.setPreferredSize(new Dimension(50,20));

		// Create labels
		JLabel titleLabel = new JLabel(StringDecoder.decode(74060) + this.heading + StringDecoder.decode(147232));
		// Stays empty until the first fillRows call writes the section's last value into it.
		valueLabel = new JLabel("");
		valueLabel.setForeground(Color.white);
		// One point smaller than the default, bold because style 1 is passed.
		valueLabel.setFont(makeFont(valueLabel.getFont().getSize() - 1, 1, valueLabel.getFont()));

		// Create GridBagLayout
		layout = new GridBagLayout();
		toolPanel.setLayout(layout);

		// Specify component's layout
		constraints = new GridBagConstraints();
		// One constraints object is reused for all five cells; setConstraints stores a copy, so
		// changing gridx afterwards affects only components added later. weightx stays 1.0 for
		// every cell, so spare width is shared equally.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0d;
		constraints.weighty = 0.0d;
		constraints.gridx = 0;
		constraints.gridy = 0;


		// Send info title to GridBagLayout
		layout.setConstraints(titleLabel, constraints);
		toolPanel.add(titleLabel);

		// Send label to GridBagLayout
		constraints.gridx = 1;
		// Cells run left to right: title, value, refresh, more, combo.
		constraints.gridy = 0;
		layout.setConstraints(valueLabel, constraints);
		toolPanel.add(valueLabel);

		// Send refresh to GridBagLayout
		constraints.gridx = 2;
		constraints.gridy = 0;
		layout.setConstraints(refreshLabel, constraints);
		toolPanel.add(refreshLabel);

		// Send more button to GridBagLayout
		constraints.gridx = 3;
		constraints.gridy = 0;
		layout.setConstraints(moreLabel, constraints);
		toolPanel.add(moreLabel);

		// Send combo box to GridBagLayout
		constraints.gridx = 4;
		constraints.gridy = 0;
		layout.setConstraints(comboBox, constraints);
		toolPanel.add(comboBox);

		// Add mouse listener for the refresh label
		refreshLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		refreshLabel.setToolTipText(StringDecoder.decode(107134));
		// The load runs on a new thread so the DisplayMktStats query does not block the event
		// thread.
		refreshLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				if (SwingUtilities.isLeftMouseButton(me)) {
					MyJob job = new MyJob();
					new Thread(job).start();
				}			
			}
		});

		// Add toolPanel to JPanel
		add(toolPanel,StringDecoder.decode(9517));

		// Add mouse listener for the more label
		moreLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		moreLabel.setToolTipText(StringDecoder.decode(-28840));
		moreLabel.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				if (SwingUtilities.isLeftMouseButton(me)) {
					// Opens the parent frame's fuller view for this panel's mode and the trimmed
					// period.
					String timePeriod = ((String)comboBox.getSelectedItem()).trim();
					if (timePeriod != null) 
							SDataStore.parentFrame.openMore(mode, timePeriod);
					timePeriod = null;
				}			
			}
		});

		// Load data
		scheduleRefresh();

		// Set border
		setBorder(BorderFactory.createLineBorder(Color.lightGray,1));
	} // CreateJpanel

	// Method to set font style
	private Font makeFont(int fontSize, int fontStyle,  Font font) {
		// Set the font style and size
		Font newFont = new Font(font.getFamily(),Font.PLAIN,fontSize);
		// Style 1 gives bold; any other value gives plain, always in the passed font's family.
		if (fontStyle == 1) 
			newFont = new Font(font.getFamily(),Font.BOLD,fontSize);
		return newFont;
	} // makeFont

	// Refresh data.
	public void scheduleRefresh() {
		// Posted through invokeLater, so it can be called from any thread. On the first run
		// createTable builds and fills the table; every run then refills from extra, the
		// constructor's string, not from whatever loadData fetched last.
		Runnable doRefresh = new Runnable() {
			public void run() {
				if (!loading) {
					// Create table
					createTable();
				}
				tableModel.fillRows(heading,detail,extra,mode,kind,variant);
				table.setModel(tableModel);
			}
		};
		SwingUtilities.invokeLater(doRefresh);
	} // scheduleRefresh

	/**
	 * Marks the table as created before anything else, then fills the model before building the
	 * JTable so the model already has its six rows when installed.
	 */
	private void createTable() {
		// Lock the create table method
		loading = true;

		// Fill table with data
		tableModel.fillRows(heading,detail,extra,mode,kind,variant);

		// Create table
		table = new JTable() {
			// Add color alternation to the rows
			public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
				// Row 0 is the header and gets paleBlue; rows 1, 3 and 5 get the stripe colour and
				// rows 2 and 4 white.
				Component c = super.prepareRenderer(renderer, row, column);
				if (row == 0)
					((JComponent)c).setBackground(SDataStore.paleBlue);
				else if((row % 2) == 1)
					((JComponent)c).setBackground(SDataStore.stripeColor);
				else
					((JComponent)c).setBackground(Color.white);
				return c;
			}
		}; 

		// Add mouse motion listener
		table.addMouseMotionListener(new MouseMotionAdapter() {
			// Hand cursor over column 0 in rows 1 to 5, where symbols sit; the header row and
			// points outside the table, where rowAtPoint and columnAtPoint give -1, get the
			// default cursor.
			public void mouseMoved(MouseEvent me) {
				int x = me.getX();
				int y = me.getY();
				int column = columnAt(x,y);
				int row = rowAt(x,y);			
				if(column == 0 && row == 1) 
					table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				else if(column == 0 && row == 2)
					table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				else if(column == 0 && row == 3) 
					table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				else if(column == 0 && row == 4)
					table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				else if(column == 0 && row == 5)
					table.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				else
					table.setCursor(Cursor.getDefaultCursor());
			}
		}); 

		// Add mouse listener
		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {
				int x = me.getX();
				int y = me.getY();
				int column = columnAt(x,y);
				int row = rowAt(x,y);
				String value, symbol;
				try {
					value = cellValue(row,column);
					// The two shared period entries are translated into the values showSymbol
					// expects; any other entry is passed unchanged.
					String buy = ((String)comboBox.getSelectedItem()).trim();
					if (buy.equals(StringDecoder.decode(134941)))
						buy = StringDecoder.decode(98411);
					else if (buy.equals(StringDecoder.decode(147225)))
						buy = StringDecoder.decode(98424);
					if (column == 0) { // Selected a symbol
            			// Only symbol cells below the header row react; the model has rows 0 to 5.
            			if (row != 6 && row != 0) {
            				try {
            					symbol = (String)tableModel.rows[row][column];
            					if (symbol != null) {
            						// Takes the text from three characters after the first marker
            						// up to the second marker. A blank cell "" gives indexOf -1,
            						// so substring(2, -1) throws and the catch below ignores the
            						// click; null cells from unfilled rows are skipped by the null
            						// test.
            						symbol = symbol.substring(symbol.indexOf(StringDecoder.decode(147264)) + 3,symbol.indexOf(StringDecoder.decode(147268)));
            						SDataStore.parentFrame.showSymbol(symbol, buy, true);
            					}
            					symbol = null;
            				}
            				catch (Exception e) {
            					symbol = null;
            				}
            			}
					}
				} catch (Exception e) {}
			}
		}); 

		// Set table model
		table.setModel(tableModel);
		// Grid lines are off; rows are told apart by the alternating backgrounds set in
		// prepareRenderer.
		table.setShowGrid(false);

		// Perform any panel specific setup
		extraSetup();

		// Stop moving of columns
		table.getTableHeader().setReorderingAllowed(false);

		// Adjust column width to ensure all data is visible
		TableColumnModel tcmod = table.getColumnModel();
		// The mode 5, variant 0 widths reach column 3 and so need the four-column model of kind 5,
		// variant 0; other modes with variant 0 widen columns 0 and 2.
		if (mode == 5 && variant == 0) {
			tcmod.getColumn(0).setPreferredWidth(95); 
			tcmod.getColumn(1).setPreferredWidth(45); 
			tcmod.getColumn(2).setPreferredWidth(45); 
			tcmod.getColumn(3).setPreferredWidth(45);
		} else if (mode == 5 && variant == 1) {
			tcmod.getColumn(0).setPreferredWidth(120);
		} else {
			if (variant == 0) {
				tcmod.getColumn(0).setPreferredWidth(95);
				tcmod.getColumn(2).setPreferredWidth(82);
			}
		}
		
		// Add table too JPanel 
		add(table);
	} // createTable

	// Get row value
	private int rowAt(int x, int y) {
		// Gives -1 when the point lies below the last row.
		return table.rowAtPoint(new Point(x,y));
	} // rowAt

	// Get column value
	private int columnAt(int x, int y) {
		// Gives -1 when the point lies right of the last column.
		return table.columnAtPoint(new Point(x,y));
	} // columnAt

	// Get cell value
	private String cellValue(int row, int column) {
		// The symbol column gives ""; other cells are cast to String and give null for unfilled
		// rows.
		if (column == 0)  // Hide the key
			return "";
		else
			return (String)table.getValueAt(row,column);
	} // cellValue

	// Load data
	public void loadData(int mode) {
		// Runs on the caller's thread, normally a MyJob thread. Modes outside 1 to 6 leave data
		// null, which fillRows cannot parse.
		String timePeriod = ((String)comboBox.getSelectedItem()).trim();
		String data = null;
		if (mode == 1)  {
			data = DisplayMktStats.queryStat(StringDecoder.decode(147273), timePeriod);
		} else if (mode == 2)  {
			data = DisplayMktStats.queryStat(StringDecoder.decode(147276), timePeriod);
		} else if(mode == 3)  {
			data = DisplayMktStats.queryStat(StringDecoder.decode(128251), timePeriod);
		} else if(mode == 4)  {
			data = DisplayMktStats.queryStat(StringDecoder.decode(147279), timePeriod);
		} else if(mode == 5)  {
			data = DisplayMktStats.queryStat(StringDecoder.decode(147282), timePeriod);
		} else if(mode == 6)  {
			data = DisplayMktStats.queryStat(StringDecoder.decode(123786), timePeriod);
		}
		// Copied into final locals so the anonymous Runnable can read them.
		final String loaded = data;
		final int loadMode = mode;
		// The fill is posted to the event thread because it changes the table model and the value
		// label.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				tableModel.fillRows(heading,detail,loaded,loadMode,kind,variant);
			}
		});
		timePeriod = null;
		data = null;
	} // loadData

	// Provide way to do any specific panel setup
	public Object extraSetup() {
		return null;
	} // extraSetup


	////////////////////////////////////////////////////////////////////////////////////////////////
	// TableModel 
	////////////////////////////////////////////////////////////////////////////////////////////////
	class TableModel extends AbstractTableModel { 
		/**
		 * Null until the first fillRows; createTable fills before installing the model because
		 * getRowCount reads this array.
		 */
		Object[][] rows = null;
		/**
		 * All names are empty strings; the count follows the same kind and variant rule fillRows
		 * uses to size rows, so the two widths agree.
		 */
		String[] columnNames = null;

		/**
		 * Only kind and variant fix the column count here; mode is not consulted.
		 */
		TableModel(int kind, int variant) {

			// Specify table model  
			if (kind == 5 && variant == 0)
				columnNames = new String[]{"","","","",};	
			else if (kind == 5 && variant == 1)
				columnNames = new String[]{"","","","","",};
			else
				columnNames = new String[]{"","","",};
		} // TableModel

		/**
		 * Every one of the six sections must be present in entry, even though only one is shown: a
		 * missing marker gives indexOf -1 and substring throws. Each section starts five
		 * characters after its start marker and is split into lines, and each line is split into
		 * fields. Line i becomes row i + 1, so a section may hold at most five lines; with three
		 * lines, rows 4 and 5 stay null and show empty.
		 */
		private void fillRows(String heading, String title, String entry, int mode, int kind, int variant) { 

			// Common Fields
			String value = "";

			// Split each section of the entry into lines
			String temp = entry.substring(entry.indexOf(StringDecoder.decode(147310)) + 5,entry.indexOf(StringDecoder.decode(147315)));
			ArrayList tdata = new ArrayList();
			for (StringTokenizer line = new StringTokenizer(temp,StringDecoder.decode(4402)); line.hasMoreTokens();) 
				tdata.add(line.nextToken());
			temp = null;
			StringTokenizer item = null;

			temp = entry.substring(entry.indexOf(StringDecoder.decode(147321)) + 5,entry.indexOf(StringDecoder.decode(147326)));
			ArrayList gidata = new ArrayList();
			for (StringTokenizer line = new StringTokenizer(temp,StringDecoder.decode(4402)); line.hasMoreTokens();) 
				gidata.add(line.nextToken());
			temp = null;
			item = null;

			temp = entry.substring(entry.indexOf(StringDecoder.decode(147332)) + 5,entry.indexOf(StringDecoder.decode(147337)));
			ArrayList edata = new ArrayList();
			for (StringTokenizer line = new StringTokenizer(temp,StringDecoder.decode(4402)); line.hasMoreTokens();) 
				edata.add(line.nextToken());
			temp = null;
			item = null;

			temp = entry.substring(entry.indexOf(StringDecoder.decode(147343)) + 5,entry.indexOf(StringDecoder.decode(147348)));
			ArrayList pdata = new ArrayList();
			for (StringTokenizer line = new StringTokenizer(temp,StringDecoder.decode(4402)); line.hasMoreTokens();) 
				pdata.add(line.nextToken());
			temp = null;
			item = null;

			temp = entry.substring(entry.indexOf(StringDecoder.decode(147354)) + 5,entry.indexOf(StringDecoder.decode(147359)));
			ArrayList sdata = new ArrayList();
			for (StringTokenizer line = new StringTokenizer(temp,StringDecoder.decode(4402)); line.hasMoreTokens();) 
				sdata.add(line.nextToken());
			temp = null;
			item = null;

			temp = entry.substring(entry.indexOf(StringDecoder.decode(147365)) + 5, entry.indexOf(StringDecoder.decode(147370)));
			ArrayList tedata = new ArrayList();
			for(StringTokenizer st = new StringTokenizer(temp,StringDecoder.decode(4402)); st.hasMoreTokens();)
				tedata.add(st.nextToken());
			temp = null;
			item = null;

			// Specify table size
			if (kind == 5 && variant == 0)
				rows = new Object[6][4];
			else if (kind == 5 && variant == 1)
				rows = new Object[6][5];
			else  
				rows = new Object[6][3];

			// Specify headings
			rows[0][0] = StringDecoder.decode(147376);
			// These header cells suit the three-column layout; kind 5 overwrites cells 1 and 2 and
			// moves the detail title to its last column.
			rows[0][1] = StringDecoder.decode(147449);
			rows[0][2] = StringDecoder.decode(74842) + title + StringDecoder.decode(147232);
			if (kind == 5 && variant == 0) {
				rows[0][1] = StringDecoder.decode(147518);
				rows[0][2] = StringDecoder.decode(147587);
				rows[0][3] = StringDecoder.decode(74842) + title + StringDecoder.decode(147232);
			} else if (kind == 5 && variant == 1) {
				rows[0][1] = StringDecoder.decode(147518);
				rows[0][2] = StringDecoder.decode(147587);
				rows[0][3] = StringDecoder.decode(147657);
				rows[0][4] = StringDecoder.decode(74842) + title + StringDecoder.decode(147232);
			}

			// Fill rows
			if (mode == 1) {
				int row = 1;
				// The blank-entry test looks at the section's first line on every pass, so either
				// every row is blanked or none is.
				String star = (String)tdata.get(0);
				for (int i = 0; i < tdata.size(); i++) {
					if (star.startsWith(StringDecoder.decode(147726))) {  // Put in blank entries
						// When that first line holds a field separator, the label value is the
						// second field of the current line; otherwise the value is empty.
						if (star.indexOf(StringDecoder.decode(4400)) != -1) {
							item = new StringTokenizer((String)tdata.get(i),StringDecoder.decode(4400));
							item.nextToken();
							rows[row][0] = "";
							rows[row][1] = "";
							rows[row][2] = "";
							value = item.nextToken();
						} else {			
							rows[row][0] = "";
							rows[row][1] = "";
							rows[row][2] = "";
							value = "";
						}						
					} else {
						item = new StringTokenizer((String)tdata.get(i),StringDecoder.decode(4400));
						// Column 0 wraps the symbol between the two strings the click handler
						// later searches for; the fourth field goes only to the value label.
						rows[row][0] = StringDecoder.decode(147729) + item.nextToken() + StringDecoder.decode(147745);
						rows[row][1] = item.nextToken();
						rows[row][2] = StringDecoder.decode(147764) + item.nextToken() + StringDecoder.decode(147796);
						value = item.nextToken();
					}
					row++;
					item = null;
				}
				item = null;
				star = null;
			} else if (mode == 2) {
				int row = 1;
				String star = (String)edata.get(0);
				for (int i = 0; i < edata.size(); i++) {
					if (star.startsWith(StringDecoder.decode(147726))) {  // Put in blank entries
						if (star.indexOf(StringDecoder.decode(4400)) != -1) {
							item = new StringTokenizer((String)edata.get(i),StringDecoder.decode(4400));
							item.nextToken();
							rows[row][0] = "";
							rows[row][1] = "";
							rows[row][2] = "";
							value = item.nextToken();
						} else {			
							rows[row][0] = "";
							rows[row][1] = "";
							rows[row][2] = "";
							value = "";
						}
					} else {
						// Mode 2 shows its second and third fields as they are.
						item = new StringTokenizer((String)edata.get(i),StringDecoder.decode(4400));
						rows[row][0] = StringDecoder.decode(147729) + item.nextToken() + StringDecoder.decode(147745);
						rows[row][1] = item.nextToken();
						rows[row][2] = item.nextToken();
						value = item.nextToken();
					}
					row++;
					item = null;
				}
				item = null;
				star = null;
			} else if (mode == 3) {
				int row = 1;
				float amount = 0;
				String star = (String)pdata.get(0);
				for (int i = 0; i < pdata.size(); i++) {
					if (star.startsWith(StringDecoder.decode(147726))) {  // Put in blank entries
						if (star.indexOf(StringDecoder.decode(4400)) != -1) {
							item = new StringTokenizer((String)pdata.get(i),StringDecoder.decode(4400));
							item.nextToken();
							rows[row][0] = "";
							rows[row][1] = "";
							rows[row][2] = "";
							value = item.nextToken();
						} else {			
							rows[row][0] = "";
							rows[row][1] = "";
							rows[row][2] = "";
							value = "";
						}
					} else {
						item = new StringTokenizer((String)pdata.get(i),StringDecoder.decode(4400));
						rows[row][0] = StringDecoder.decode(147729) + item.nextToken() + StringDecoder.decode(147745);
						rows[row][1] = item.nextToken();

						// Find whether a positve or negative change occured
						amount = Float.parseFloat(item.nextToken());
						if (amount < 0)
							rows[row][2] = StringDecoder.decode(147824) + amount + StringDecoder.decode(77394);
						else
							rows[row][2] = StringDecoder.decode(147857) + amount + StringDecoder.decode(77394);
						value = item.nextToken();
					}
					row++;
					item = null;
				}
				item = null;
				star = null;
			} else if(mode == 4) {
				int row = 1;
				String star = (String)gidata.get(0);
				for (int i = 0; i < gidata.size(); i++) {
					if (star.startsWith(StringDecoder.decode(147726))) {  // Put in blank entries
						if (star.indexOf(StringDecoder.decode(4400)) != -1) {
							item = new StringTokenizer((String)gidata.get(i),StringDecoder.decode(4400));
							item.nextToken();
							rows[row][0] = "";
							rows[row][1] = "";
							rows[row][2] = "";
							value = item.nextToken();
						} else {			
							rows[row][0] = "";
							rows[row][1] = "";
							rows[row][2] = "";
							value = "";
						}
					} else {
						item = new StringTokenizer((String)gidata.get(i),StringDecoder.decode(4400));
						rows[row][0] = StringDecoder.decode(147729) + item.nextToken() + StringDecoder.decode(147745);
						rows[row][1] = item.nextToken();
						// Mode 4 always wraps its third field with the same prefix used for
						// negative amounts in modes 3 and 6.
						rows[row][2] = StringDecoder.decode(147824) + item.nextToken() + StringDecoder.decode(147796);
						value = item.nextToken();
					}	
					row++;
					item = null;
				}
				item = null;
				star = null;
			} else if(mode == 5) {
				int row = 1;
				String star = (String)tedata.get(0);
				for (int i = 0; i < tedata.size(); i++) {
					if (star.startsWith(StringDecoder.decode(147726))) {  // Put in blank entries
						if (star.indexOf(StringDecoder.decode(4400)) != -1) {
							// Blank rows clear four cells for variant 0 and five otherwise,
							// matching the kind 5 model widths.
							if (variant == 0) {
								item = new StringTokenizer((String)tedata.get(i),StringDecoder.decode(4400));
								item.nextToken();
								rows[row][0] = "";
								rows[row][1] = "";
								rows[row][2] = "";
								rows[row][3] = "";
								value = item.nextToken();
							} else {
								item = new StringTokenizer((String)tedata.get(i),StringDecoder.decode(4400));
								item.nextToken();
								rows[row][0] = "";
								rows[row][1] = "";
								rows[row][2] = "";
								rows[row][3] = "";
								rows[row][4] = "";
								value = item.nextToken();
							}
						} else {	
							if (variant == 0) {
								rows[row][0] = "";
								rows[row][1] = "";
								rows[row][2] = "";
								rows[row][3] = "";
								value = "";
							} else {
								rows[row][0] = "";
								rows[row][1] = "";
								rows[row][2] = "";
								rows[row][3] = "";
								rows[row][4] = "";
								value = "";
							}
						}
					} else {
						if (variant == 0) {
							item = new StringTokenizer((String)tedata.get(i),StringDecoder.decode(4400));
							rows[row][0] = StringDecoder.decode(147729) + item.nextToken() + StringDecoder.decode(147745);
							rows[row][1] = item.nextToken();
							rows[row][2] = item.nextToken();
							// Variant 0 lines carry six fields: the fourth is dropped so the
							// remaining ones fit four columns, and the sixth goes to the value
							// label.
							item.nextToken();  // Skip the field not shown in this layout
							rows[row][3] = item.nextToken();
							value = item.nextToken();
						} else {
							// Variant 1 lines carry six fields too, with the first five shown and
							// the last going to the value label.
							item = new StringTokenizer((String)tedata.get(i),StringDecoder.decode(4400));
							rows[row][0] = StringDecoder.decode(147729) + item.nextToken() + StringDecoder.decode(147745);
							rows[row][1] = item.nextToken();
							rows[row][2] = item.nextToken();
							rows[row][3] = item.nextToken();
							rows[row][4] = item.nextToken();
							value = item.nextToken();
						}
					}	
					row++;
					item = null;
				}
				item = null;
				star = null;
			} else if(mode == 6) {
				int row = 1;
				float amount = 0;
				String star = (String)sdata.get(0);
				for (int i = 0; i < sdata.size(); i++) {
					if (star.startsWith(StringDecoder.decode(147726))) {  // Put in blank entries
						if (star.indexOf(StringDecoder.decode(4400)) != -1) {
							item = new StringTokenizer((String)sdata.get(i),StringDecoder.decode(4400));
							item.nextToken();
							rows[row][0] = "";
							rows[row][1] = "";
							rows[row][2] = "";
							value = item.nextToken();
						} else {			
							rows[row][0] = "";
							rows[row][1] = "";
							rows[row][2] = "";
							value = "";
						}
					} else {
						item = new StringTokenizer((String)sdata.get(i),StringDecoder.decode(4400));
						rows[row][0] = StringDecoder.decode(147729) + item.nextToken() + StringDecoder.decode(147745);
						rows[row][1] = item.nextToken();
						// Same sign rule as mode 3, reading from the sixth section.
						amount = Float.parseFloat(item.nextToken());
						if (amount < 0)
							rows[row][2] = StringDecoder.decode(147824) + amount + StringDecoder.decode(77394);
						else
							rows[row][2] = StringDecoder.decode(147857) + amount + StringDecoder.decode(77394);
						value = item.nextToken();
					}
					row++;
					item = null;
				}
				item = null;
				star = null;
			}

			// Set label
			valueLabel.setText(StringDecoder.decode(74060) + value + StringDecoder.decode(147890));
			// Makes the JTable reread all six rows; the row count itself never changes.
			fireTableDataChanged();
			temp = null;
			title = null;
			entry = null;
			value = null;
			tdata = null;
			gidata = null;
			edata = null;
			pdata = null;
			sdata = null;
			tedata = null;
			item = null;
		} // fillRows

		public int getColumnCount() {
			return columnNames.length;
		} // getColumnCount

		public int getRowCount() { 
			// Always 6 once fillRows has run.
			return rows.length; 
		} // getRowCount

		public String getColumnName(int col) {
			return columnNames[col];
		} // getColumnName

		public Object getValueAt(int row, int col) {
			return rows[row][col];
		} // getValueAt

		public boolean isCellEditable(int row, int col) { 
			// No cell is editable, so clicks reach the mouse listener and never open an editor.
			return false; 
		} // isCellEditable
	} // TableModel


	////////////////////////////////////////////////////////////////////////////////////////////////
	// MyJob
	////////////////////////////////////////////////////////////////////////////////////////////////
	class MyJob implements Runnable {  
		/**
		 * The busy icon is shown while loadData runs. The refresh icon is restored even if
		 * loadData throws.
		 */
		public void run() {
			refreshLabel.setIcon(busyIcon);
			try {
				// The query runs on this job's own thread, while the table fill is posted to the
				// event thread by loadData.
				loadData(mode);
			} finally {
				refreshLabel.setIcon(refreshIcon);
			}
		} // run
	} // MyJob
} // CreateJpanel
