/*
 * Builds an internal frame that shows a confirmation form for one trade from a positional array of
 * strings, and lets the user print it or close it. The constructor reads entries 0 through 13 of
 * the array and pairs them with decoded label texts. It also derives a formatted price and a
 * formatted product of entries 7 and 8, and places everything on a GridBagLayout form between a
 * header panel and a button panel. Both buttons report to the frame itself through
 * actionPerformed, which either starts printConfirmation or disposes the frame. Printing goes
 * through a printer object held in SDataStore, which is handed this frame's form panel just before
 * the job runs.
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
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.text.DecimalFormat;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * Acts as the ActionListener for its own print and close buttons, so all button handling runs
 * through actionPerformed below.
 */
public class DisplayFNOTradeConfirmation extends JInternalFrame implements ActionListener {

	private Container contentPane;

	private GridBagLayout gridLayout;
	/**
	 * A single constraints object is reused for every cell, so each field left unchanged, such as
	 * fill, weightx and ipady, carries over to every later component. Reuse works because
	 * GridBagLayout.setConstraints stores a copy, so changing the object afterwards does not move
	 * components already added.
	 */
	private GridBagConstraints constraints;

	private JLabel headerLabel;

	private JLabel tradeDateLabel;
	private JLabel tradeDateValue;

	private JLabel clientLabel;
	private JLabel clientValue;

	private JLabel settlementLabel;
	private JLabel settlementValue;

	private JLabel exchangeLabel;
	private JLabel exchangeValue;

	private JLabel orderLabel;
	private JLabel orderValue;

	private JLabel symbolLabel;
	private JLabel symbolValue;

	private JLabel expiryLabel;
	private JLabel expiryValue;

	private JLabel strikeLabel;
	private JLabel strikeValue;

	private JLabel tradeTypeLabel;
	private JLabel lotSizeValue;

	private JLabel quantityLabel;
	private JLabel feeLabel;
	private JLabel feeValue;
	private JLabel taxValue;

	private JLabel grossLabel;
	private JLabel grossValue;

	private JLabel netLabel;
	private JLabel priceValue;
	private JLabel secondaryValue;

	private JLabel accountLabel;
	private JLabel accountValue;

	private JLabel remarksLabel;
	private JLabel remarksValue;

	private JLabel noteLabel;
	private JLabel noteValue;
	private JLabel refLabel;
	private JLabel refValue;
	private JLabel statusValue;

	private JLabel contractLabel;
	private JLabel contractValue;
	private JLabel unitLabel;
	private JLabel totalValue;
	private JLabel spacerLabel;

	private JLabel venueLabel;
	private JLabel venueValue;

	private JLabel footerLabel;
	private JLabel footerValue;


	/**
	 * Shared format taken from SDataStore, so any change to its pattern there alters how the price
	 * and total appear here.
	 */
	private DecimalFormat decimalFormat;

	/**
	 * Holds every label of the confirmation and is also the component handed to the shared
	 * printer, so whatever is placed on it is what prints.
	 */
	private JPanel formPanel;
	private JPanel headerPanel;
	private JPanel buttonPanel;
	private JButton printButton;
	private JButton closeButton;

	public DisplayFNOTradeConfirmation(String[] fields) {

		// Empty title, and the four flags make the frame resizable, closable, maximizable and
		// iconifiable.
		super("", true, true, true, true);

		// An empty array leaves a bare frame with no panels, no buttons and no size set, and
		// decimalFormat stays null. Any non-empty array must hold at least 14 entries, because
		// indexes up to 13 are read below; a shorter one throws ArrayIndexOutOfBoundsException
		// partway through construction.
		if (fields.length == 0) {
			return;
		}

		decimalFormat = SDataStore.quantityFormat;

		contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		gridLayout = new GridBagLayout();
		printButton = new JButton(StringDecoder.decode(12253));
		closeButton = new JButton(StringDecoder.decode(12246));
		formPanel = new JPanel();
		formPanel.setLayout(gridLayout);
		headerPanel = new JPanel();
		buttonPanel = new JPanel();
		// Buttons are centred with 40 pixels between them and 10 pixels above and below.
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 40, 10));

		// The header and button panels go to BorderLayout regions named by decoded constraint
		// strings, while formPanel, added with no constraint, takes BorderLayout's center.
		contentPane.add(headerPanel, StringDecoder.decode(9517));
		contentPane.add(formPanel);
		contentPane.add(buttonPanel, StringDecoder.decode(5028));
		headerLabel = new JLabel(StringDecoder.decode(23325));

		tradeDateLabel = new JLabel(StringDecoder.decode(23406));
		// The array is read out of order: entry 10 feeds the first value on the form, entry 0 the
		// exchange row, and so on, so each index here must match the sender's field order.
		tradeDateValue = new JLabel(fields[10]);

		clientLabel = new JLabel(StringDecoder.decode(23444));
		clientValue = new JLabel(fields[12]);

		settlementLabel = new JLabel(StringDecoder.decode(23487));
		settlementValue = new JLabel(fields[13]);

		exchangeLabel = new JLabel(StringDecoder.decode(23531));
		exchangeValue = new JLabel(fields[0]);

		orderLabel = new JLabel(StringDecoder.decode(23574));
		orderValue = new JLabel(fields[9]);

		symbolLabel = new JLabel(StringDecoder.decode(23618));
		symbolValue = new JLabel(fields[11]);

		expiryLabel = new JLabel(StringDecoder.decode(23659));
		// These value labels carry fixed decoded texts rather than array entries, so they read the
		// same for every trade.
		expiryValue = new JLabel(StringDecoder.decode(2557));

		strikeLabel = new JLabel(StringDecoder.decode(23707));
		strikeValue = new JLabel(StringDecoder.decode(23751));

		tradeTypeLabel = new JLabel(StringDecoder.decode(23755));
		lotSizeValue = new JLabel(StringDecoder.decode(23802));

		quantityLabel = new JLabel(StringDecoder.decode(23846));
		feeLabel = new JLabel(StringDecoder.decode(23886));
		feeValue = new JLabel(StringDecoder.decode(23931));
		taxValue = new JLabel(StringDecoder.decode(23977));

		// Entries 1, 2 and 3 fill both the label and value slots of this row, and netLabel shows
		// entry 3 whether or not the extra columns below are hidden.
		grossLabel = new JLabel(fields[1]);
		grossValue = new JLabel(fields[2]);

		netLabel = new JLabel(fields[3]);
		// Created empty; their text is set only in the visible branch below.
		priceValue = new JLabel();
		secondaryValue = new JLabel();

		// The extra columns are shown only when fields[3] or fields[4] differ from the default text
		if (fields[3].equals(StringDecoder.decode(2557)) && fields[4].equals(StringDecoder.decode(2557))) {

			// GridBagLayout skips invisible components, so with all four hidden, columns 4 and 5
			// of rows 8 and 9 hold nothing visible.
			feeValue.setVisible(false);
			priceValue.setVisible(false);
			taxValue.setVisible(false);
			secondaryValue.setVisible(false);

		} else {
			feeValue.setVisible(true);
			priceValue.setVisible(true);
			taxValue.setVisible(true);
			secondaryValue.setVisible(true);

			// Entry 4 is parsed as a float, so it must be a plain number here or
			// NumberFormatException stops construction. A float keeps about seven significant
			// digits, so a value such as 123456.789 is held as 123456.7890625 before formatting.
			priceValue.setText(decimalFormat.format(Float.parseFloat(fields[4])));
			// Entry 5 is shown as given, without formatting.
			secondaryValue.setText(fields[5]);
		}

		accountLabel = new JLabel(StringDecoder.decode(24022));
		accountValue = new JLabel(StringDecoder.decode(1024));

		remarksLabel = new JLabel(StringDecoder.decode(24075));
		remarksValue = new JLabel(StringDecoder.decode(24130));
		noteLabel = new JLabel(StringDecoder.decode(24138));
		noteValue = new JLabel(StringDecoder.decode(24180));
		refLabel = new JLabel(StringDecoder.decode(24219));
		refValue = new JLabel(StringDecoder.decode(24261));
		statusValue = new JLabel(StringDecoder.decode(24300));

		// Entries 6, 7 and 8 show as raw text here, and 7 and 8 are also parsed below to derive
		// the total.
		contractLabel = new JLabel(fields[6]);
		contractValue = new JLabel(fields[7]);
		unitLabel = new JLabel(fields[8]);

		// Every match of the decoded pattern is removed before parsing, because replaceAll treats
		// it as a regular expression. If the stripped texts are "12.5" and "4", the total shown is
		// the format of 50.0. Text that still isn't a number makes parseDouble throw, and the frame
		// is never built. The product is a double, so large values keep their precision.
		double product = Double.parseDouble(fields[7].replaceAll(StringDecoder.decode(4905), ""))
				* Double.parseDouble(fields[8].replaceAll(StringDecoder.decode(4905), ""));

		// The product is formatted with the same shared format as the price, so both follow its
		// pattern.
		totalValue = new JLabel(decimalFormat.format(product));
		spacerLabel = new JLabel(StringDecoder.decode(34));

		venueLabel = new JLabel(StringDecoder.decode(24337));
		venueValue = new JLabel(StringDecoder.decode(24382));

		footerLabel = new JLabel(StringDecoder.decode(22629));
		footerValue = new JLabel(StringDecoder.decode(2557));

		// Setting fill to HORIZONTAL here, together with weightx of 1 below, stays in force for
		// every cell, so the used columns share spare width equally and each label stretches
		// across its cell.
		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;

		// Column 0 and row 6 hold nothing, and GridBagLayout gives empty columns and rows no size,
		// so they add no space to the form.
		constraints.gridx = 4;
		constraints.gridy = 1;
		constraints.weightx = 1;
		constraints.ipady = 0;
		// Each cell gets 5 pixels above, below and on the left and none on the right; later rows
		// vary only the top inset.
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(tradeDateLabel, constraints);
		formPanel.add(tradeDateLabel);

		constraints.gridx = 5;
		constraints.gridy = 1;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(tradeDateValue, constraints);
		formPanel.add(tradeDateValue);

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(clientLabel, constraints);
		formPanel.add(clientLabel);

		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(clientValue, constraints);
		formPanel.add(clientValue);

		constraints.gridx = 4;
		constraints.gridy = 2;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(settlementLabel, constraints);
		formPanel.add(settlementLabel);

		constraints.gridx = 5;
		constraints.gridy = 2;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(settlementValue, constraints);
		formPanel.add(settlementValue);

		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(exchangeLabel, constraints);
		formPanel.add(exchangeLabel);

		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(exchangeValue, constraints);
		formPanel.add(exchangeValue);

		constraints.gridx = 4;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(orderLabel, constraints);
		formPanel.add(orderLabel);

		constraints.gridx = 5;
		constraints.gridy = 3;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(orderValue, constraints);
		formPanel.add(orderValue);

		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(symbolLabel, constraints);
		formPanel.add(symbolLabel);

		constraints.gridx = 2;
		constraints.gridy = 4;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(symbolValue, constraints);
		formPanel.add(symbolValue);

		constraints.gridx = 4;
		constraints.gridy = 4;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(expiryLabel, constraints);
		formPanel.add(expiryLabel);

		constraints.gridx = 5;
		constraints.gridy = 4;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(expiryValue, constraints);
		formPanel.add(expiryValue);

		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(strikeLabel, constraints);
		formPanel.add(strikeLabel);

		constraints.gridx = 2;
		constraints.gridy = 5;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(strikeValue, constraints);
		formPanel.add(strikeValue);

		constraints.gridx = 1;
		constraints.gridy = 7;
		// A 15-pixel top inset opens a wider gap before row 7, separating this lower block from
		// the rows above, since row 6 is empty.
		constraints.insets = new Insets(15, 5, 5, 0);
		gridLayout.setConstraints(tradeTypeLabel, constraints);
		formPanel.add(tradeTypeLabel);

		constraints.gridx = 1;
		constraints.gridy = 8;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(lotSizeValue, constraints);
		formPanel.add(lotSizeValue);

		constraints.gridx = 2;
		constraints.gridy = 8;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(quantityLabel, constraints);
		formPanel.add(quantityLabel);

		constraints.gridx = 3;
		constraints.gridy = 8;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(feeLabel, constraints);
		formPanel.add(feeLabel);

		constraints.gridx = 4;
		constraints.gridy = 8;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(feeValue, constraints);
		formPanel.add(feeValue);

		constraints.gridx = 5;
		constraints.gridy = 8;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(taxValue, constraints);
		formPanel.add(taxValue);

		constraints.gridx = 1;
		constraints.gridy = 9;
		// A 1-pixel top inset pulls row 9 up close to row 8; rows 13 and 15 use the same inset to
		// sit just under rows 12 and 14.
		constraints.insets = new Insets(1, 5, 5, 0);
		gridLayout.setConstraints(grossLabel, constraints);
		formPanel.add(grossLabel);

		constraints.gridx = 2;
		constraints.gridy = 9;
		constraints.insets = new Insets(1, 5, 5, 0);
		gridLayout.setConstraints(grossValue, constraints);
		formPanel.add(grossValue);

		constraints.gridx = 3;
		constraints.gridy = 9;
		constraints.insets = new Insets(1, 5, 5, 0);
		gridLayout.setConstraints(netLabel, constraints);
		formPanel.add(netLabel);

		constraints.gridx = 4;
		constraints.gridy = 9;
		constraints.insets = new Insets(1, 5, 5, 0);
		gridLayout.setConstraints(priceValue, constraints);
		formPanel.add(priceValue);

		constraints.gridx = 5;
		constraints.gridy = 9;
		constraints.insets = new Insets(1, 5, 5, 0);
		gridLayout.setConstraints(secondaryValue, constraints);
		formPanel.add(secondaryValue);

		constraints.gridx = 1;
		constraints.gridy = 10;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(accountLabel, constraints);
		formPanel.add(accountLabel);

		constraints.gridx = 2;
		constraints.gridy = 10;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(accountValue, constraints);
		formPanel.add(accountValue);

		constraints.gridx = 1;
		constraints.gridy = 11;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(remarksLabel, constraints);
		formPanel.add(remarksLabel);

		constraints.gridx = 2;
		constraints.gridy = 11;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(remarksValue, constraints);
		formPanel.add(remarksValue);

		constraints.gridx = 1;
		constraints.gridy = 12;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(noteLabel, constraints);
		formPanel.add(noteLabel);

		constraints.gridx = 2;
		constraints.gridy = 12;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(noteValue, constraints);
		formPanel.add(noteValue);

		constraints.gridx = 3;
		constraints.gridy = 12;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(refLabel, constraints);
		formPanel.add(refLabel);

		constraints.gridx = 4;
		constraints.gridy = 12;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(refValue, constraints);
		formPanel.add(refValue);

		constraints.gridx = 5;
		constraints.gridy = 12;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(statusValue, constraints);
		formPanel.add(statusValue);

		constraints.gridx = 1;
		constraints.gridy = 13;
		constraints.insets = new Insets(1, 5, 5, 0);
		gridLayout.setConstraints(contractLabel, constraints);
		formPanel.add(contractLabel);

		constraints.gridx = 2;
		constraints.gridy = 13;
		constraints.insets = new Insets(1, 5, 5, 0);
		gridLayout.setConstraints(contractValue, constraints);
		formPanel.add(contractValue);

		constraints.gridx = 3;
		constraints.gridy = 13;
		constraints.insets = new Insets(1, 5, 5, 0);
		gridLayout.setConstraints(unitLabel, constraints);
		formPanel.add(unitLabel);

		constraints.gridx = 4;
		constraints.gridy = 13;
		constraints.insets = new Insets(1, 5, 5, 0);
		gridLayout.setConstraints(totalValue, constraints);
		formPanel.add(totalValue);

		constraints.gridx = 5;
		constraints.gridy = 13;
		constraints.insets = new Insets(1, 5, 5, 0);
		gridLayout.setConstraints(spacerLabel, constraints);
		formPanel.add(spacerLabel);

		constraints.gridx = 1;
		constraints.gridy = 14;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(venueLabel, constraints);
		formPanel.add(venueLabel);

		constraints.gridx = 2;
		constraints.gridy = 14;
		constraints.insets = new Insets(5, 5, 5, 0);
		gridLayout.setConstraints(venueValue, constraints);
		formPanel.add(venueValue);

		constraints.gridx = 1;
		constraints.gridy = 15;
		constraints.insets = new Insets(1, 5, 5, 0);
		gridLayout.setConstraints(footerLabel, constraints);
		formPanel.add(footerLabel);

		constraints.gridx = 2;
		constraints.gridy = 15;
		constraints.insets = new Insets(1, 5, 5, 0);
		gridLayout.setConstraints(footerValue, constraints);
		formPanel.add(footerValue);

		headerPanel.add(headerLabel);
		buttonPanel.add(printButton);
		buttonPanel.add(closeButton);

		headerPanel.setBackground(Color.white);
		formPanel.setBackground(Color.white);
		buttonPanel.setBackground(Color.white);

		// Both buttons report to this frame, and actionPerformed tells them apart by source.
		printButton.addActionListener(this);
		closeButton.addActionListener(this);
		((javax.swing.plaf.basic.BasicInternalFrameUI) getUI()).setNorthPane(null);
		// The constructor sets a fixed starting size but never calls setVisible, and internal
		// frames start hidden, so the caller must add the frame to a desktop pane and show it.
		this.setSize(700, 450);

	}

	/**
	 * Defers the print work with SwingUtilities.invokeLater, so the print dialog and message run
	 * on the event dispatch thread after the current button event has finished.
	 */
	protected void printConfirmation() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					PrinterJob printerJob = PrinterJob.getPrinterJob();
					// The printable is the shared confirmationPrinter from SDataStore rather than
					// a new object, so every confirmation frame prints through the same instance.
					printerJob.setPrintable(SDataStore.confirmationPrinter);

					// printDialog returns false when the user cancels, in which case nothing
					// prints and the frame stays open.
					if (printerJob.printDialog()) {

						try {
							// The panel is assigned only after the user accepts the dialog and
							// just before print, so the shared printer draws this frame's form;
							// the field keeps pointing at this panel after the job ends.
							SDataStore.confirmationPrinter.panel = formPanel;
							printerJob.print();

							// The message and the dispose that follows run only if print returned
							// without throwing.
							JOptionPane.showMessageDialog(SDataStore.parentFrame,
									StringDecoder.decode(24423),
									StringDecoder.decode(24468), JOptionPane.INFORMATION_MESSAGE);

							dispose();
						} catch (PrinterException e) {
							// On PrinterException the error is logged with a decoded message and
							// the frame stays open, with its print button still available.
							SDataStore.logger.error(StringDecoder.decode(4404), e);
						}
					}

				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * Compares the event source by identity with the two button fields, and an event from any
	 * other source does nothing.
	 */
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == printButton) {
			printConfirmation();
		} else if (event.getSource() == closeButton) {
			// Close disposes the frame at once, without printing.
			dispose();
		}
	}


}
