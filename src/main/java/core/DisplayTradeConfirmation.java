/*
 * Builds an internal frame that shows one trade confirmation from a string array, with Print and
 * Close buttons. The constructor reads array entries 0 through 9 by fixed position and places them
 * on a GridBagLayout grid of labels. It parses entries 3 and 4 as numbers to compute a total,
 * which is shown with the shared price format from SDataStore. Button clicks and key presses both
 * lead to printConfirmation or dispose. printConfirmation gives the details panel to the shared
 * confirmation printer held in SDataStore, prints it on the event thread and closes the frame once
 * printing succeeds.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The frame registers itself as both the action listener and the key listener of each button, so
 * one instance handles mouse clicks and keyboard activation from either button.
 */
public class DisplayTradeConfirmation extends PibInternalFrame implements ActionListener, KeyListener {
	private Container contentPane;
	private GridBagLayout gridBagLayout;
	/**
	 * One constraints object is reused for every label. GridBagLayout.setConstraints stores a
	 * copy, so changing gridx, gridy or insets for the next label leaves the earlier labels where
	 * they were placed.
	 */
	private GridBagConstraints constraints;
	private JLabel headerLabel;
	private JLabel topRightLabel;
	private JLabel topFarRightLabel;
	private JLabel row2LeftLabel;
	private JLabel row2LeftValueLabel;
	private JLabel row2RightLabel;
	private JLabel row2FarRightValueLabel;
	private JLabel row3LeftLabel;
	private JLabel row3LeftValueLabel;
	private JLabel row3RightLabel;
	private JLabel row3FarRightValueLabel;
	private JLabel row4LeftLabel;
	private JLabel row4LeftValueLabel;
	private JLabel row4MidLabel;
	private JLabel row4MidValueLabel;
	private JLabel row4RightLabel;
	private JLabel feeValueLabel;
	private JLabel row5LeftLabel;
	private JLabel netValueLabel;
	private JLabel settlementLabel;
	private JLabel settlementValueLabel;
	private JLabel tradeDateLabel;
	private JLabel tradeDateValueLabel;
	private JLabel valueDateLabel;
	private JLabel tickerLabel;
	private JLabel tickerValueLabel;
	private JLabel formattedPriceLabel;
	private JLabel quantityTextLabel;
	private JLabel totalLabel;
	private JLabel totalValueLabel;
	private JLabel remarksLabel;
	private JLabel remarksValueLabel;
	private JLabel footerLabel;
	private JLabel footerValueLabel;
	/**
	 * Taken from SDataStore rather than built here, so the price and the total follow whatever
	 * format the rest of the program uses.
	 */
	private DecimalFormat priceFormat;
	
	/**
	 * The grid of labels, and also the component handed to the printer, so only this panel appears
	 * on paper and the header and buttons do not.
	 */
	private JPanel detailsPanel;
	private JPanel headerPanel;
	
	private JPanel buttonPanel;
	private JButton printButton;
	private JButton closeButton;

	/**
	 * Precondition: the array is non-null and has at least ten entries, because indices 0 to 9 are
	 * read directly. Entries 3 and 4 must be numeric once the stripped pattern is removed, or
	 * parsing throws and the frame is never finished.
	 */
	public DisplayTradeConfirmation(String[] confirmationDetails) {
		super(StringDecoder.decode(24880), true, true, true, true, 52);
		
		// An empty array returns right after the superclass call, which leaves every field null
		// and the frame with no content and no size set here.
		if(confirmationDetails.length == 0) return;
		priceFormat = SDataStore.priceFormat;
		contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());
		gridBagLayout = new GridBagLayout();
		
		printButton = new JButton(StringDecoder.decode(12253));
		closeButton = new JButton(StringDecoder.decode(12246));
		
		detailsPanel = new JPanel();
		detailsPanel.setLayout(gridBagLayout);
		
		headerPanel = new JPanel();
		
		buttonPanel = new JPanel();
		// Centres the two buttons with a 40-pixel horizontal gap between them and 10 pixels above
		// and below.
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 40, 10));
		
		contentPane.add(headerPanel, StringDecoder.decode(9517));
		// Added with no constraint, so BorderLayout puts the details panel in its center area,
		// between the header and button panels.
		contentPane.add(detailsPanel);
		contentPane.add(buttonPanel, StringDecoder.decode(5028));
		
		headerLabel = new JLabel(StringDecoder.decode(24898));
		topRightLabel = new JLabel(StringDecoder.decode(24979));
		// Raw array entries are shown exactly as given; only entries 3 and 4 are also turned into
		// numbers below.
		topFarRightLabel = new JLabel(confirmationDetails[7]);
		row2LeftLabel = new JLabel(StringDecoder.decode(25017));
		row2LeftValueLabel = new JLabel(confirmationDetails[8]);
		row2RightLabel = new JLabel(StringDecoder.decode(25060));
		row2FarRightValueLabel = new JLabel(confirmationDetails[9]);
		row3LeftLabel = new JLabel(StringDecoder.decode(25104));
		row3LeftValueLabel = new JLabel(confirmationDetails[0]);
		row3RightLabel = new JLabel(StringDecoder.decode(25129));
		row3FarRightValueLabel = new JLabel(confirmationDetails[5]);
		row4LeftLabel = new JLabel(StringDecoder.decode(25173));
		row4LeftValueLabel = new JLabel(StringDecoder.decode(23751));
		row4MidLabel = new JLabel(StringDecoder.decode(25217));
		row4MidValueLabel = new JLabel(confirmationDetails[6]);
		row4RightLabel = new JLabel(StringDecoder.decode(25260));
		feeValueLabel = new JLabel(StringDecoder.decode(2557));
		row5LeftLabel = new JLabel(StringDecoder.decode(25308));
		netValueLabel = new JLabel(StringDecoder.decode(25360));
		settlementLabel = new JLabel(StringDecoder.decode(25402));
		settlementValueLabel = new JLabel(StringDecoder.decode(25444));
		tradeDateLabel = new JLabel(StringDecoder.decode(25483));
		tradeDateValueLabel = new JLabel(StringDecoder.decode(25525));
		valueDateLabel = new JLabel(StringDecoder.decode(25564));
		
		tickerLabel = new JLabel(confirmationDetails[1]);
		tickerValueLabel = new JLabel(confirmationDetails[2]);
		// Entry 4 has every match of the decoded pattern removed (replaceAll treats it as a
		// regular expression) before parsing. It is parsed as a float, so about seven significant
		// digits reach the formatter.
		formattedPriceLabel = new JLabel(priceFormat.format(Float.parseFloat(confirmationDetails[4].replaceAll(StringDecoder.decode(4905), ""))));
		// The quantity is shown as the original text, while the total below uses its parsed value.
		quantityTextLabel = new JLabel(confirmationDetails[3]);
		// The product is computed in double, which keeps about 15 significant digits. For example, a
		// quantity of 1234567 at a price of 8.5 gives 10493819.5, and priceFormat shows that
		// value.
		double total = (Double.parseDouble(confirmationDetails[3].replaceAll(StringDecoder.decode(4905), "")) * Double.parseDouble(confirmationDetails[4].replaceAll(StringDecoder.decode(4905), "")));
		// Formatted with the same priceFormat as the price, so the total shows the same number of
		// decimals.
		totalLabel = new JLabel(priceFormat.format(total));
		totalValueLabel = new JLabel(StringDecoder.decode(34));
		remarksLabel = new JLabel(StringDecoder.decode(25601));
		remarksValueLabel = new JLabel(StringDecoder.decode(25645));
		footerLabel = new JLabel(StringDecoder.decode(22629));
		footerValueLabel = new JLabel(StringDecoder.decode(2557));
		
		///////////////////////////LAYOUT STARTS HERE
		constraints = new GridBagConstraints();
		// fill and weightx are set once and never reset, so every label stretches across its cell
		// and any extra width is shared by all columns.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		//first row
		constraints.gridx = 5;
		constraints.gridy = 1;
		// ipady stays 0 for every label placed below, because no later step changes it.
		constraints.ipady = 0;
		// Labels that start a new pair, in columns 3 and 5, get a 30-pixel left inset. This puts
		// visible gaps between the pairs on each row.
		constraints.insets = new Insets(5, 30, 5, 0);
		gridBagLayout.setConstraints(topRightLabel, constraints);
		detailsPanel.add(topRightLabel);
		constraints.gridx = 6;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridBagLayout.setConstraints(topFarRightLabel, constraints);
		detailsPanel.add(topFarRightLabel);
		//second row
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridBagLayout.setConstraints(row2LeftLabel, constraints);
		detailsPanel.add(row2LeftLabel);
		constraints.gridx = 2;
		constraints.gridy = 2;
		// Values in column 2 get a 15-pixel right inset, which keeps them apart from the column 3
		// label when the text is long.
		constraints.insets = new Insets(5, 5, 5, 15);
		gridBagLayout.setConstraints(row2LeftValueLabel, constraints);
		detailsPanel.add(row2LeftValueLabel);
		constraints.gridx = 5;
		constraints.gridy = 2;
		constraints.insets = new Insets(5, 30, 5, 0);
		gridBagLayout.setConstraints(row2RightLabel, constraints);
		detailsPanel.add(row2RightLabel);
		constraints.gridx = 6;
		constraints.gridy = 2;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridBagLayout.setConstraints(row2FarRightValueLabel, constraints);
		detailsPanel.add(row2FarRightValueLabel);
		//third row
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridBagLayout.setConstraints(row3LeftLabel, constraints);
		detailsPanel.add(row3LeftLabel);
		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 5, 15);
		gridBagLayout.setConstraints(row3LeftValueLabel, constraints);
		detailsPanel.add(row3LeftValueLabel);
		constraints.gridx = 5;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 30, 5, 0);
		gridBagLayout.setConstraints(row3RightLabel, constraints);
		detailsPanel.add(row3RightLabel);
		constraints.gridx = 6;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridBagLayout.setConstraints(row3FarRightValueLabel, constraints);
		detailsPanel.add(row3FarRightValueLabel);
		//fourth row
		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridBagLayout.setConstraints(row4LeftLabel, constraints);
		detailsPanel.add(row4LeftLabel);
		constraints.gridx = 2;
		constraints.gridy = 4;
		constraints.insets = new Insets(5, 5, 5, 15);
		gridBagLayout.setConstraints(row4LeftValueLabel, constraints);
		detailsPanel.add(row4LeftValueLabel);
		constraints.gridx = 3;
		constraints.gridy = 4;
		constraints.insets = new Insets(5, 30, 5, 10);
		gridBagLayout.setConstraints(row4MidLabel, constraints);
		detailsPanel.add(row4MidLabel);
		constraints.gridx = 4;
		constraints.gridy = 4;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridBagLayout.setConstraints(row4MidValueLabel, constraints);
		detailsPanel.add(row4MidValueLabel);
		constraints.gridx = 5;
		constraints.gridy = 4;
		constraints.insets = new Insets(5, 30, 5, 0);
		gridBagLayout.setConstraints(row4RightLabel, constraints);
		detailsPanel.add(row4RightLabel);
		constraints.gridx = 6;
		constraints.gridy = 4;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridBagLayout.setConstraints(feeValueLabel, constraints);
		detailsPanel.add(feeValueLabel);
		//fifth row
		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridBagLayout.setConstraints(row5LeftLabel, constraints);
		detailsPanel.add(row5LeftLabel);
		//sixth row
		constraints.gridx = 1;
		constraints.gridy = 6;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridBagLayout.setConstraints(netValueLabel, constraints);
		detailsPanel.add(netValueLabel);
		constraints.gridx = 2;
		constraints.gridy = 6;
		constraints.insets = new Insets(5, 5, 5, 15);
		gridBagLayout.setConstraints(settlementLabel, constraints);
		detailsPanel.add(settlementLabel);
		constraints.gridx = 3;
		constraints.gridy = 6;
		constraints.insets = new Insets(5, 30, 5, 10);
		gridBagLayout.setConstraints(settlementValueLabel, constraints);
		detailsPanel.add(settlementValueLabel);
		constraints.gridx = 4;
		constraints.gridy = 6;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridBagLayout.setConstraints(tradeDateLabel, constraints);
		detailsPanel.add(tradeDateLabel);
		constraints.gridx = 5;
		constraints.gridy = 6;
		constraints.insets = new Insets(5, 30, 5, 0);
		gridBagLayout.setConstraints(tradeDateValueLabel, constraints);
		detailsPanel.add(tradeDateValueLabel);
		constraints.gridx = 6;
		constraints.gridy = 6;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridBagLayout.setConstraints(valueDateLabel, constraints);
		detailsPanel.add(valueDateLabel);
		//seventh row
		constraints.gridx = 1;
		// Rows 7 and 9 use a top inset of 1 instead of 5, so each sits close to the row above it.
		// Row 8 uses 10 to set the remarks apart.
		constraints.gridy = 7;
		constraints.insets = new Insets(1, 5, 5, 0);
		gridBagLayout.setConstraints(tickerLabel, constraints);
		detailsPanel.add(tickerLabel);
		constraints.gridx = 2;
		constraints.gridy = 7;
		constraints.insets = new Insets(1, 5, 5, 15);
		gridBagLayout.setConstraints(tickerValueLabel, constraints);
		detailsPanel.add(tickerValueLabel);
		constraints.gridx = 3;
		constraints.gridy = 7;
		constraints.insets = new Insets(1, 30, 5, 10);
		gridBagLayout.setConstraints(formattedPriceLabel, constraints);
		detailsPanel.add(formattedPriceLabel);
		constraints.gridx = 4;
		constraints.gridy = 7;
		constraints.insets = new Insets(1, 5, 5, 0);
		gridBagLayout.setConstraints(quantityTextLabel, constraints);
		detailsPanel.add(quantityTextLabel);
		constraints.gridx = 5;
		constraints.gridy = 7;
		constraints.insets = new Insets(1, 30, 5, 0);
		gridBagLayout.setConstraints(totalLabel, constraints);
		detailsPanel.add(totalLabel);
		constraints.gridx = 6;
		constraints.gridy = 7;
		constraints.insets = new Insets(1, 5, 5, 0);
		gridBagLayout.setConstraints(totalValueLabel, constraints);
		detailsPanel.add(totalValueLabel);
		//eight row
		constraints.gridx = 1;
		constraints.gridy = 8;
		constraints.insets = new Insets(10, 5, 5, 0);
		gridBagLayout.setConstraints(remarksLabel, constraints);
		detailsPanel.add(remarksLabel);
		constraints.gridx = 2;
		constraints.gridy = 8;
		constraints.insets = new Insets(10, 5, 5, 15);
		gridBagLayout.setConstraints(remarksValueLabel, constraints);
		detailsPanel.add(remarksValueLabel);
		//ninth row
		constraints.gridx = 1;
		constraints.gridy = 9;
		constraints.insets = new Insets(1, 5, 5, 0);
		gridBagLayout.setConstraints(footerLabel, constraints);
		detailsPanel.add(footerLabel);
		constraints.gridx = 2;
		constraints.gridy = 9;
		constraints.insets = new Insets(1, 5, 5, 15);
		gridBagLayout.setConstraints(footerValueLabel, constraints);
		detailsPanel.add(footerValueLabel);
		
		// headerPanel keeps JPanel's default FlowLayout, so the single header label is centred at
		// the top.
		headerPanel.add(headerLabel);
		buttonPanel.add(printButton);
		buttonPanel.add(closeButton);
		headerPanel.setBackground(Color.white);
		detailsPanel.setBackground(Color.white);
		buttonPanel.setBackground(Color.white);
		printButton.addActionListener(this);
		closeButton.addActionListener(this);
		printButton.addKeyListener(this);
		closeButton.addKeyListener(this);
		// A fixed size is used instead of pack(), so labels wider than 650 pixels in total may be
		// cut off.
		this.setSize(650, 400);
	}
	
	/**
	 * Work is queued with invokeLater, so this returns at once and the dialog and printing run
	 * later on the event dispatch thread. Cancelling the print dialog does nothing and leaves the
	 * frame open. A PrinterException is logged and the frame stays open. Any other exception is
	 * caught by the outer block with no further action.
	 */
	protected void printConfirmation(){
		SwingUtilities.invokeLater(new Runnable(){
			@Override
			public void run(){
				try{
					PrinterJob printerJob = PrinterJob.getPrinterJob();
					// The printer object is shared through SDataStore. Its panel field is set to
					// this frame's details panel only after the user confirms the dialog, so it
					// prints whichever frame assigned the panel most recently.
					printerJob.setPrintable(SDataStore.confirmationPrinter);
					if(printerJob.printDialog()) {
						try{
							SDataStore.confirmationPrinter.panel = detailsPanel;
							printerJob.print();
							JOptionPane.showMessageDialog(SDataStore.parentFrame, 
									StringDecoder.decode(24423),
									StringDecoder.decode(24468),
									JOptionPane.INFORMATION_MESSAGE);
							
							// The qualified this names the outer frame, because a bare this inside
							// the anonymous Runnable would refer to the Runnable.
							DisplayTradeConfirmation.this.dispose();
						}
						catch(PrinterException e) {
							SDataStore.logger.error(StringDecoder.decode(4404), e);
						}
					}
				}catch (Exception x){}
			}
		});
	}
	
	@Override
	public void actionPerformed(ActionEvent event) {
		// The source is compared by identity, so only the two button instances created in the
		// constructor trigger an action.
		if(event.getSource() ==	printButton) {
			printConfirmation();
		}
		else if(event.getSource() == closeButton) {
			dispose();
		}
	}
	
	@Override
	public void keyPressed(KeyEvent event) {
		int _keyCode = event.getKeyCode();
		
		if (_keyCode == KeyEvent.VK_ESCAPE) {
			dispose();
		}
		if (_keyCode == KeyEvent.VK_ENTER) {
			if (event.getSource() == printButton) {
				printConfirmation();
			}
			else if(event.getSource() == closeButton) {
				dispose();
			}
		}
	}
	/**
	 * keyReleased and keyTyped are empty because KeyListener requires them, and all key handling
	 * is done in keyPressed.
	 */
	@Override
	public void keyReleased(KeyEvent event)	{}
	@Override
	public void keyTyped(KeyEvent event) {}
	class MyMouseAdapter extends MouseAdapter {

		@Override
		public void mouseClicked(MouseEvent event) {
			super.mouseClicked(event);
		}
	}

}
