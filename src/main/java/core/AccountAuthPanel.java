/*
 * Lays out a white, vertically scrolling column with three rows: notice text from SDataStore, a
 * row holding the account label and a combo box, and statement terms text. Both text panes are
 * read-only and use the same decoded content type. The combo box entries depend on
 * SDataStore.accountType and accountOption. The combo box is protected so AccountAuth, in the same
 * package, can read the selected item.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

@SuppressWarnings("serial")
public class AccountAuthPanel extends JPanel {

	private JEditorPane topPane;
	private JEditorPane bottomPane;
	
	protected JComboBox comboBox;
	
	AccountAuthPanel() {
		setLayout(new BorderLayout());
		
		topPane = new JEditorPane();
		topPane.setEditable(false);
		topPane.setContentType(StringDecoder.decode(-30821));
		topPane.setText(SDataStore.noticeText);
		
		bottomPane = new JEditorPane();
		bottomPane.setEditable(false);
		bottomPane.setContentType(StringDecoder.decode(-30821));
		bottomPane.setText(SDataStore.statementTermsHtml);
		
		comboBox = new JComboBox();		
		comboBox.setSize(50,20);
		comboBox.setBackground(Color.WHITE);
		// the available choices depend on the account type
		if(StringDecoder.decode(32).equalsIgnoreCase(SDataStore.accountType)) {
			// This account type gets two entries, and the second one is preselected.
			comboBox.addItem(StringDecoder.decode(-2219));
			comboBox.addItem(StringDecoder.decode(-2211));
			comboBox.setSelectedIndex(1);
		}
		else if(StringDecoder.decode(34).equalsIgnoreCase(SDataStore.accountType)) {
			// This type gets one entry only when the option matches; otherwise the box stays empty
			// and has no selection.
			if(StringDecoder.decode(12312).equalsIgnoreCase(SDataStore.accountOption)) {
				comboBox.addItem(StringDecoder.decode(-2211));
			}
		}
		comboBox.setMinimumSize(new Dimension(1,1));
		comboBox.setPreferredSize(new Dimension(70, 15));
		comboBox.setFont(new Font(comboBox.getFont().getFamily(), Font.PLAIN, 9));		
		
		JLabel label=new JLabel(SDataStore.accountLabelText);
		JPanel accountPanel=new JPanel(new FlowLayout());
		accountPanel.setBackground(Color.WHITE);
		accountPanel.setOpaque(true);
		accountPanel.add(label);
		accountPanel.add(comboBox);
		
		GridBagLayout gridbag = new GridBagLayout();
	    GridBagConstraints c = new GridBagConstraints();
	    // HORIZONTAL fill stretches each of the three rows to the full column width.
	    c.fill = GridBagConstraints.HORIZONTAL;

	    JPanel middlePanel=new JPanel(gridbag);
		middlePanel.setBackground(Color.WHITE);
	    
		// A preferred height of 520 is more than the 300-pixel frame, so the vertical scroll bar
		// appears.
		middlePanel.setPreferredSize(new Dimension(500, 520));
		
		c.weightx = 1.0;
		c.weighty=0.0;
        c.gridx = 0;
        c.gridy = 0;
        gridbag.setConstraints(topPane, c);
	    middlePanel.add(topPane);
	    // Setting the text moves the caret, so resetting it to 0 keeps the scroll position from
	    // following the caret away from the start of the text.
	    topPane.setCaretPosition(0);
	    
	    c.gridx=0;
	    c.gridy=1;
	    gridbag.setConstraints(accountPanel, c);
	    middlePanel.add(accountPanel);
	    
	    c.gridx=0;
        c.gridy = 2;
        gridbag.setConstraints(bottomPane, c);
	    middlePanel.add(bottomPane);
	    bottomPane.setCaretPosition(0);
	    
	    JScrollPane scrollpane=new JScrollPane(middlePanel);
	    // With no horizontal scrolling, the content is held to the viewport width.
	    scrollpane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
	    scrollpane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
	    // Added without a constraint, the scroll pane goes to the BorderLayout center and fills
	    // the panel.
	    this.add(scrollpane);
		
		setSize(590, 300);
	}
	
	public static void main(String[] args) {
		new AccountAuthPanel();
	}
}
