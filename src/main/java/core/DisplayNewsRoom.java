/*
 * Shows a small news box: a bold title bar, a category chooser and a one-column table of up to
 * five headlines that open a page when clicked. showCategory pulls the chosen category's Vector of
 * entries from SDataStore.newsCache, joins them with the decode(4402) delimiter and hands the text
 * to MyTableModel.loadRows. loadRows splits that text back into title and link pairs, fills the
 * table with titles and records each link in linkMap. Choosing a combo box item writes the chosen
 * label and its key into SDataStore.hintKeyH and hintKeyG, then redisplays. A click looks up the
 * cell's title in linkMap and opens a page built from SDataStore fields plus the URL-encoded link.
 */
package core;

import static text.StringDecoder.decode;

import com.garralia.PIBBrowser;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;

//------------------------------------------------------------------------------
// DisplayNewsRoom
////////////////////////////////////////////////////////////////////////////////
public class DisplayNewsRoom extends JPanel
{

	private JTable table;
	private JLabel titleLabel;
	private JComboBox categoryBox;
	private GridBagLayout layout;
	private GridBagConstraints constraints;
	/**
	 * Maps each shown headline title to its link; loadRows fills it and the click handler reads
	 * it. A repeated title keeps the link loaded last, and nothing here removes entries.
	 */
	private Hashtable linkMap = new Hashtable();
	private MyTableModel tableModel;
	/**
	 * False only while the combo box listener runs, so showCategory does not push
	 * SDataStore.hintKeyH back into the combo box that is itself reporting the change.
	 */
	private boolean syncSelection = true;



	//--------------------------------------------------------------------------
	// DisplayNewsRoom
	//--------------------------------------------------------------------------
	public DisplayNewsRoom()
	{

		// The model must exist before the JTable is built from it further down; showCategory at
		// the end of the constructor fills it.
		tableModel = new MyTableModel();
		layout = new GridBagLayout();
		// One constraints object is reused for all three children; GridBagLayout.setConstraints
		// stores a copy, so fields changed after each call affect only later children.
		constraints = new GridBagConstraints();
		setLayout( layout );
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.insets = new Insets( 0, 1, 0, 0 );
		// The title sits in column 0 of row 0 and takes all spare width (weightx 1.0), so the
		// combo box beside it keeps its preferred size.
		titleLabel = new JLabel( decode( -11017 ) );
		Font font = titleLabel.getFont();
		Font font1 = new Font( font.getFamily(), Font.BOLD, font.getSize() );
		titleLabel.setFont( font1 );
		titleLabel.setOpaque( true );
		titleLabel.setBackground( SDataStore.darkBlue );
		titleLabel.setForeground( Color.white );
		titleLabel.setOpaque( true );
		layout.setConstraints( titleLabel, constraints );
		add( titleLabel );
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0;
		constraints.insets = new Insets( 0, 0, 0, 1 );
		categoryBox = new JComboBox();
		categoryBox.addItem( decode( -11007 ) );
		categoryBox.addItem( decode( -10989 ) );
		categoryBox.addItem( decode( -10974 ) );
		categoryBox.addItem( decode( 2034 ) );
		categoryBox.addItem( decode( -10961 ) );
		categoryBox.addItem( decode( -10949 ) );
		categoryBox.setOpaque( true );
		// Starts on the label stored last in SDataStore.hintKeyH; the items are added first
		// because a non-editable JComboBox rejects a selection it does not hold.
		categoryBox.setSelectedItem( SDataStore.hintKeyH );
		// makeFont(9, 0, ...) yields a plain 9-point font in the box's current family.
		categoryBox.setFont( makeFont( 9, 0, categoryBox
				.getFont() ) );
		categoryBox
				.addItemListener( new ItemListener()
				{

					public void itemStateChanged(
							ItemEvent itemevent )
					{

						// The state change is not checked, so this runs for both the deselect and
						// the select event of one change; each run reads the current selection, so
						// both give the same result. The chain below turns the chosen label into
						// its SDataStore key, and a label matching none leaves s1 as "".
						syncSelection = false;
						String s = ( String ) categoryBox
								.getSelectedItem();
						String s1 = "";
						if( s
								.equals( decode( -10906 ) ) )
							s1 = SDataStore.hintKeyF;
						else if( s
								.equals( decode( 2034 ) ) )
							s1 = SDataStore.hintKeyA;
						else if( s
								.equals( decode( -10989 ) ) )
							s1 = SDataStore.hintKeyB;
						else if( s
								.equals( decode( -10974 ) ) )
							s1 = SDataStore.hintKeyC;
						else if( s
								.equals( decode( -10961 ) ) )
							s1 = SDataStore.hintKeyD;
						else if( s
								.equals( decode( -10949 ) ) )
							s1 = SDataStore.hintKeyE;
						else if( s
								.equals( decode( -11007 ) ) )
							s1 = SDataStore.hintKeyF;
						// hintKeyG holds the key showCategory looks up in newsCache and hintKeyH
						// the label the combo box is reset to; both are written before
						// showCategory is called.
						SDataStore.hintKeyG = s1;
						SDataStore.hintKeyH = s;
						showCategory( SDataStore.hintKeyG );
						table.revalidate();
						String s2 = null;
						// Re-enabled so later showCategory calls from outside again align the
						// combo box with hintKeyH.
						syncSelection = true;
					}

				} );
		// The combo box sits in column 1 with no stretch, pinned to the right edge of its cell.
		constraints.anchor = GridBagConstraints.EAST;
		layout.setConstraints( categoryBox,
				constraints );
		add( categoryBox );
		table = new JTable( tableModel )
		{


			// Stripes rows after the renderer has produced its component: odd rows (1, 3) are
			// white, even rows (0, 2, 4) light gray, and every cell is left-aligned. The cast
			// relies on the renderer returning a JLabel, as Swing's default renderers do.
			public Component prepareRenderer(
					TableCellRenderer tablecellrenderer,
					int i, int j )
			{

				Component component = super
						.prepareRenderer(
								tablecellrenderer, i,
								j );
				( ( JLabel )component )
						.setHorizontalAlignment( SwingConstants.LEFT );
				if( i % 2 == 1 )
					component.setBackground( Color.white );
				else
					component.setBackground( new Color(
							234, 234, 234 ) );
				return component;
			}


			// Overwrites the stored viewport size with width 200 and one row's height; with the
			// row height of 19 set below, the scroll pane prefers a 200 x 19 view, and the GridBag
			// weights then let it grow.
			public Dimension getPreferredScrollableViewportSize()
			{

				Dimension dimension = super
						.getPreferredScrollableViewportSize();
				dimension.height = 1 * getRowHeight();
				dimension.width = 200;
				return dimension;
			}

		};
		table
				.addMouseMotionListener( new MouseMotionAdapter()
				{


					// Shows a hand cursor whenever the pointer moves over the table.
					public void mouseMoved(
							MouseEvent mouseevent )
					{

						int j = mouseevent.getX();
						int i = mouseevent.getY();
						int l = columnAt( j, i );
						int k = rowAt( j, i );
						String s = ( String ) table
								.getValueAt( k, l );
						// The cell text doubles as the tooltip.
						table
								.setCursor( Cursor
										.getPredefinedCursor( Cursor.HAND_CURSOR ) );
						table.setToolTipText( s );
					}

				} );
		table.addMouseListener( new MouseAdapter()
		{


			// The clicked title is the key into linkMap. The link gets two regex replacements and
			// is then URL-encoded with the charset named by decode(-10934), so the replaced text
			// is encoded too. A title with no entry leaves s1 null; the resulting exception, like
			// any failure from encoding or from PIBBrowser.browseUrlPair, lands in the catch and
			// is only logged.
			public void mouseClicked(
					MouseEvent mouseevent )
			{

				int j = mouseevent.getX();
				int i = mouseevent.getY();
				int l = columnAt( j, i );
				int k = rowAt( j, i );
				String s = ( String ) table.getValueAt(
						k, l );
				try
				{
					String s1 = ( String ) linkMap
							.get( s );
					s1 = s1
							.replaceAll(
									decode( -10936 ), decode( 11012 ) );
					s1 = s1
							.replaceAll(
									decode( 32378 ), decode( 11014 ) );
					String s2 = URLEncoder
							.encode(
									s1,
									decode( -10934 ) );
					// The address is SDataStore.dataFileName, fixed decoded pieces, the session
					// token, SDataStore.dateFormatPattern and, last, the encoded link.
					PIBBrowser
							.browseUrlPair(
									SDataStore.dataFileName
											+ decode( -12409 )
											+ decode( -13277 )
											+ SDataStore.sessionToken
											+ decode( -13269 )
											+ SDataStore.dateFormatPattern
											+ decode( -10928 )
											+ s2,
									decode( 9100 ) );
				}

				catch( Exception exception )
				{
					SDataStore.logger
							.error(
									decode( 4404 ),
									exception );
				}
				return;
			}

		} );
		table.setShowGrid( false );
		// The size set here is replaced in both width and height by the
		// getPreferredScrollableViewportSize override above.
		table.setPreferredScrollableViewportSize( table
				.getPreferredSize() );
		table.setRowHeight( 19 );
		JScrollPane jscrollpane = new JScrollPane( table );
		jscrollpane.setBackground( Color.WHITE );
		// The scroll pane fills row 1 across both columns and takes all spare width and height.
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 2;
		constraints.weightx = 1.0D;
		constraints.weighty = 1.0D;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.insets = new Insets( 0, 0, 0, 0 );
		layout.setConstraints( jscrollpane,
				constraints );
		add( jscrollpane );
		// Fills the table once with the category stored in SDataStore.hintKeyG; syncSelection is
		// true here, so the combo box is also set to hintKeyH.
		showCategory( SDataStore.hintKeyG );
		return;
	}


	/**
	 * Builds a font of size i in the given font's family: plain unless j is 1, which gives bold.
	 */
	private Font makeFont( int i, int j, Font font )
	{

		Font font1 = null;
		font1 = new Font( font.getFamily(),
				Font.PLAIN, i );
		if( j == 1 )
			font1 = new Font( font.getFamily(),
					Font.BOLD, i );
		return font1;
	}


	/**
	 * Both helpers map a point in table coordinates to a row or column index; JTable answers -1
	 * when the point lies outside every row or column.
	 */
	private int rowAt( int i, int j )
	{

		return table.rowAtPoint( new Point( i, j ) );
	}


	private int columnAt( int i, int j )
	{

		return table
				.columnAtPoint( new Point( i, j ) );
	}


	/**
	 * Joins the strings cached under key s, ending each with the decode(4402) delimiter that
	 * loadRows splits on; entries A and B give A, delimiter, B, delimiter. A missing key is logged
	 * and leaves the text empty, so the table is emptied rather than left showing the old
	 * category.
	 */
	public void showCategory( String s )
	{

		String s1 = "";
		Vector vector = ( Vector ) SDataStore.newsCache
				.get( s );
		if( vector != null )
		{
			for( int i = 0; i < vector.size(); i++ )
			{
				String s2 = ( String ) vector
						.elementAt( i );
				s1 = s1 + s2 + decode( 4402 );
			}
		}
		else
		{
			SDataStore.logger
					.log( decode( -11039 ) );
		}
		// loadRows fires no model event, so this method revalidates and repaints the table itself
		// afterwards.
		tableModel.loadRows( s1 );
		// Skipped while the combo box listener is running; see syncSelection.
		if( syncSelection )
			categoryBox
					.setSelectedItem( SDataStore.hintKeyH );
		table.revalidate();
		repaint();
	}


	////////////////////////////////////////////////////////////////////////////
	// MyTableModel
	////////////////////////////////////////////////////////////////////////////
	class MyTableModel extends AbstractTableModel
	{

		/**
		 * visibleRows is the number of rows kept, at most five; cells holds one title per row in
		 * its single column.
		 */
		private int visibleRows = 0;
		private Object cells[][] = new Object[ 0 ][];
		private StringTokenizer rowTokenizer = null;
		private String columnNames[] = {
				""
		};


		// Shows at most five rows; each row holds a title and its link,
		// the link being kept in linkMap under the title.
		private void loadRows( String s )
		{

			int i = 0;
			rowTokenizer = new StringTokenizer(
					s, decode( 4402 ) );
			visibleRows = rowTokenizer
					.countTokens();
			// Caps the rows: with eight entries countTokens gives 8, visibleRows becomes 5, and
			// the last three tokens are never read.
			if( visibleRows > 5 )
				visibleRows = 5;
			// The whole array is replaced on each load, so the previous category's rows disappear;
			// it has one column, matching the single blank header in columnNames.
			cells = new Object[ visibleRows ][ 1 ];
			for( int l = 0; l < visibleRows; l++ )
			{
				String s1 = rowTokenizer
						.nextToken();
				// Each entry splits on the decode(4400) delimiter into a title followed by its
				// link; StringTokenizer skips empty pieces.
				StringTokenizer stringtokenizer = new StringTokenizer(
						s1, decode( 4400 ) );
				for( i = 0; stringtokenizer
						.hasMoreTokens(); i++ )
				{
					String s2 = stringtokenizer
							.nextToken();
					String s3 = stringtokenizer
							.nextToken();
					cells[ l ][ i ] = s2;
					linkMap.put( s2, s3 );
				}

			}

		}


		public int getColumnCount()
		{

			return columnNames.length;
		}


		/**
		 * Follows the cells array, so the count is zero until loadRows runs and never above five.
		 */
		public int getRowCount()
		{

			return cells.length;
		}


		public String getColumnName( int i )
		{

			return columnNames[ i ];
		}


		public Object getValueAt( int i, int j )
		{

			return cells[ i ][ j ];
		}


		public Class getColumnClass( int i )
		{

			return getValueAt( 0, i ).getClass();
		}


		public boolean isCellEditable( int i,
				int j )
		{

			return false;
		}


		/**
		 * Cells are read-only (isCellEditable always returns false), and writes are ignored.
		 */
		public void setValueAt( Object obj, int i,
				int j )
		{

		}

	}

}
