/*
 * Shows the given rows in a four-column, display-only table under a bold title built from
 * targetedDate and oldPrice. The table's prepareRenderer override styles every cell as it is
 * drawn: column 1 is left-aligned and the rest centred, odd rows are grey and even rows white,
 * each cell gets a tooltip with its text, and column 0 is widened to fit its cells. Escape closes
 * the frame.
 */
package core.corporateAction;

import text.StringDecoder;

import core.PibInternalFrame;
import core.TableColumnAdjuster;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class DetailedReportCA extends PibInternalFrame implements KeyListener  {

	private static final long serialVersionUID = 1L;
	JScrollPane tableScroll;
	JTable table = new JTable() {
		// The JLabel casts assume the renderers in use are JLabel-based, as JTable's defaults are.
		public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
            Component comp = super.prepareRenderer(renderer, row, column);
            if (column == 1)
            	((JLabel) comp).setHorizontalAlignment(SwingConstants.LEFT);
            else
            	((JLabel) comp).setHorizontalAlignment(SwingConstants.CENTER);
            // Row indexes are zero-based, so the second, fourth and every other second row on
            // screen are grey.
            if (row % 2 == 1)
            	comp.setBackground(new Color(234, 234, 234));
            else 
            	comp.setBackground(Color.white);
            if (getValueAt(row, column) != null)
            	((JComponent)comp).setToolTipText(getValueAt(row, column).toString());
            else
            	((JComponent)comp).setToolTipText(null);
           
            // widen the first column to fit the rendered cell
            if (column == 0) {
            // Intercell spacing is added so the cell fits in full; for example, a 60-pixel cell
            // with 1-pixel spacing asks for at least 61.
            int width = comp.getPreferredSize().width;
            TableColumn col = getColumnModel().getColumn(0);
            // Because this takes the maximum, column 0 only ever widens. Only its own cells
            // can widen it.
            col.setPreferredWidth(Math.max(width + getIntercellSpacing().width, col.getPreferredWidth()));
            }
            return comp;
        }
    };
	JLabel titleLabel; 
	JPanel mainPanel,headerPanel,tableWrapper;
	
	public DetailedReportCA(String targetedDate, String[][] row, String oldPrice) {
		super(StringDecoder.text(161904) + targetedDate, true, true, false, true, 96);

		// A disabled table takes no selection or edits, so the rows stay display only.
		table.setEnabled(false);
    	// Each row array should supply the four columns named here; DefaultTableModel takes the
    	// column count from the header array.
    	table.setModel(new DefaultTableModel(row, new String[] {StringDecoder.text(162002), StringDecoder.text(162010), StringDecoder.text(162018), StringDecoder.text(162029)}));
    	// Width changes are spread across all columns rather than given to the last one only.
    	table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    	new TableColumnAdjuster(table).adjustColumns();    	
    	table.setFont(new Font(StringDecoder.text(2199), Font.PLAIN, 11));
		
		titleLabel = new JLabel(StringDecoder.text(162041) + targetedDate + StringDecoder.text(8791) + oldPrice + StringDecoder.text(162075));
		titleLabel.setFont(new Font(StringDecoder.text(2199), Font.BOLD, 16));			
		headerPanel = new JPanel();
		headerPanel.add(titleLabel);
		headerPanel.setBackground(new Color(133,159,176));		
		titleLabel.setForeground(Color.black);
		
		mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());
		
		tableWrapper = new JPanel();
		tableWrapper.setLayout(new GridBagLayout());
		
		tableScroll = new JScrollPane();		
		table.getTableHeader().setFont(new Font(StringDecoder.text(2199), Font.BOLD, 11));
		table.getTableHeader().setBackground(new Color(227, 236, 243));
		table.getTableHeader().setPreferredSize(new Dimension(10,25));
		table.getTableHeader().setForeground(new Color(0, 102, 153));
		table.setRowHeight(30);
		table.setShowVerticalLines(false);
		table.setShowHorizontalLines(false);
		tableScroll.setViewportView(table);
		
		GridBagConstraints gridConstraint = new GridBagConstraints();
    	gridConstraint.gridx = 0;
    	gridConstraint.gridy = 2;
    	gridConstraint.gridwidth = 2;
    	gridConstraint.fill = GridBagConstraints.BOTH;
    	// ipadx and ipady add 955 and 280 pixels to the scroll pane's minimum size. Fill BOTH with
    	// weight 1.0 lets it take all spare space in the wrapper.
    	gridConstraint.ipadx = 955;
    	gridConstraint.ipady = 280;  
    	gridConstraint.anchor = GridBagConstraints.NORTHWEST;
    	gridConstraint.weightx = 1.0;
    	gridConstraint.weighty = 1.0;
    	tableWrapper.add(tableScroll, gridConstraint);
    		
    	mainPanel.add(headerPanel, StringDecoder.text(9517));
    	mainPanel.add(tableWrapper, StringDecoder.text(9523));
		
		add(mainPanel);
		// The listener sits on both the frame and the table, so Escape is caught whichever of them
		// has keyboard focus.
		addKeyListener(this);
		table.addKeyListener(this);
	    setVisible(true);
	    setSize(700,300);
	}
	
	@Override
	public void keyPressed(KeyEvent e) {
		int keyCode = e.getKeyCode();
		if (keyCode==KeyEvent.VK_ESCAPE) 
			this.dispose();		
	}	
}
