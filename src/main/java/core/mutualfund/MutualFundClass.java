/*
 * Shows either the mutual fund table or the SIP table, chosen by the constructor's type, with the
 * matching purchase and KYC forms as cards of a CardLayout on the panel itself. Only the purchase
 * form for that type is created, so showPurchase must receive the same type or it reaches a null
 * form. Each show method switches cards by string key.
 */
package core.mutualfund;

import text.StringDecoder;

import core.SDataStore;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MutualFundClass extends JPanel {

	private static final long serialVersionUID = 1L;

	public String selectedCode = "";

	private CustomizeTablePanel customizeTablePanel;
	private CustomizeSIPTablePanel customizeSipTablePanel;
	private CardLayout cardLayout;

	public MFPurchaseForm mfPurchaseForm;
	public SIPPurchaseForm sipPurchaseForm;

	public MFKYCForm mfKycForm;
	public SIPKYCForm sipKycForm;

	/**
	 * A show call only finds a card when its key matches a name given to add in the constructor.
	 */
	private final String homeCard = StringDecoder.decode(19756);
	private final String tableCard = StringDecoder.decode(69451);
	private final String kycCard = StringDecoder.decode(72059);

	public MutualFundClass(boolean type) {
		cardLayout = new CardLayout(10, 10);
		setLayout(cardLayout);

		// Both KYC forms are created, but only the one matching type is added as a card.
		mfKycForm = new MFKYCForm();
		sipKycForm = new SIPKYCForm();

		JPanel mainPanel = new JPanel();
		mainPanel.setLayout(new BorderLayout());

		if (type) {
			JPanel panel = createTableHeader();

			// showTablePanel creates customizeTablePanel, so it must run before that panel is
			// added to mainPanel below.
			showTablePanel();
			mainPanel.add(panel, StringDecoder.decode(9517));
			mainPanel.add(customizeTablePanel, StringDecoder.decode(9523));

			// mainPanel is the first card added, so it is the card shown at start.
			add(mainPanel, StringDecoder.decode(80086));

			mfPurchaseForm = new MFPurchaseForm();
			add(mfPurchaseForm, StringDecoder.decode(80093));
			add(mfKycForm, StringDecoder.decode(80102));
		}else {
			JPanel panel = createSipHeader();

			showSipTablePanel();

			mainPanel.add(panel, StringDecoder.decode(9517));
			mainPanel.add(customizeSipTablePanel, StringDecoder.decode(9523));

			add(mainPanel, StringDecoder.decode(80086));

			sipPurchaseForm = new SIPPurchaseForm();
			add(sipPurchaseForm, StringDecoder.decode(80093));
			add(sipKycForm, StringDecoder.decode(80102));
		}

		cardLayout.show(this, StringDecoder.decode(80086));
	}

	/**
	 * Create Customize Table panel if needed and show the main card
	 */
	public void showTablePanel() {
		// Created once and reused on later calls.
		if (customizeTablePanel == null) {
			customizeTablePanel = new CustomizeTablePanel();
		}
		cardLayout.show(this, StringDecoder.decode(80086));
	}

	public void showSipTablePanel() {
		if (customizeSipTablePanel == null) {
			customizeSipTablePanel = new CustomizeSIPTablePanel();
		}
		cardLayout.show(this, StringDecoder.decode(80086));
	}

	/**
	 * Create panel contains headers
	 * 
	 * @return
	 */
	private JPanel createTableHeader() {
		JPanel panel = new JPanel();
		panel.setBackground(SDataStore.steelBlue);

		JLabel label = new JLabel();
		label.setText(StringDecoder.decode(80242));
		label.setFont(new java.awt.Font(StringDecoder.decode(-28656), Font.BOLD, 14));

		panel.add(label);
		return panel;
	}

	private JPanel createSipHeader() {
		JPanel panel = new JPanel();
		panel.setBackground(SDataStore.steelBlue);

		JLabel label = new JLabel();
		label.setText(StringDecoder.decode(74899));
		label.setFont(new java.awt.Font(StringDecoder.decode(-28656), Font.BOLD, 14));

		panel.add(label);
		return panel;
	}

	/**
	 * show mutual fund purchase form
	 * 
	 * @param nsdlCode
	 * @param schName
	 * @param rein
	 * @param schemeData
	 * @param fundSrc
	 * @param date
	 */
	public void showPurchase(String nsdlCode, String schName, String rein, SchNavMasterModel schemeData, String fundSrc,
			String date, boolean type) {
		// type must match the constructor's type, because only that purchase form exists and the
		// other field is null.
		if (type) {
			mfPurchaseForm.populateForm(nsdlCode, schName, rein, schemeData, fundSrc, date);
			cardLayout.show(this, tableCard);
			mfPurchaseForm.amountField.grabFocus();
		}else {
			sipPurchaseForm.showForm(nsdlCode, schName, schemeData, fundSrc, date, StringDecoder.decode(69388), StringDecoder.decode(2557));
			cardLayout.show(this, tableCard);
			sipPurchaseForm.schemeCombo.grabFocus();
		}
		this.updateUI();
	}

	public void showMfKyc(String adv, String email, String RintAddr, String kycCode, String guID,String pan,String name, String arn, String arnName, String euin) {

		// Filled first, then shown, then focused, because a card that is not showing cannot take
		// focus.
		mfKycForm.showRecord(adv, email, RintAddr, kycCode, guID, pan, name, arn,arnName,euin);

		cardLayout.show(this, kycCard);
		mfKycForm.agreeBox.grabFocus();

		this.updateUI();
	}

	public void showSipKyc(String adv, String ra, String ubiAppID, String vendor, String partner, String guuID, String date1,String date2, String arn, String arnName, String bcName, String euin, String euinName) {
		sipKycForm.populateForm(adv, ra, ubiAppID, vendor, partner, guuID, date1, date2, arn, arnName, bcName, euin, euinName);
		cardLayout.show(MutualFundClass.this, kycCard);
		sipKycForm.consentCheckBox.grabFocus();
		updateUI();
	}

	/**
	 * 1 uses one card key, while 2 and 3 share another. Any other value only refreshes the UI.
	 */
	public void showCard(int currentUserId) {
		if (currentUserId == 1) {
			cardLayout.show(this, StringDecoder.decode(19756));

		} else if (currentUserId == 2) {
			cardLayout.show(this, StringDecoder.decode(69451));

		} else if (currentUserId == 3) {
			cardLayout.show(this, StringDecoder.decode(69451));
		}
		this.updateUI();
	}
}
