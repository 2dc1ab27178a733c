package core;

import text.StringDecoder;

import core.mutualfund.CustomerProfileDataUI;
import core.mutualfund.DashBoardPanel;
import core.mutualfund.MFAllotmentRedeemReport;
import core.mutualfund.MutualFundClass;
import core.mutualfund.MutualFundsPortFolioReport;
import core.mutualfund.MutualFundsTransaction;
import core.mutualfund.SIPMandateReport;
import core.mutualfund.SchNavMasterModel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Mutual fund dashboard: one internal frame whose tabs hold the mutual fund panels. The panels
 * reach each other through the static fields, and send their requests through this frame.
 */
public class MFDashBoardForPIBClient extends PibInternalFrame implements ChangeListener {

	/**
	 * The client last searched in any tab. A tab that searches another client pushes it to the
	 * other tabs and empties their results.
	 */
	public static String selectedClient = "";
	/**
	 * The scheme prefix whose entries the server last refused.
	 */
	public static String lastFailedScheme = "";

	public static Icon upIcon = new ArrowIcon(true);
	public static Icon downIcon = new ArrowIcon(false);

	/**
	 * Where Tab out of a panel's last table goes: the tab strip.
	 */
	public static JComponent focusComponent;
	public static JTabbedPane tabbedPane;

	public static DashBoardPanel dashBoardPanel;
	public static MutualFundsTransaction historyPanel;
	public static MFAllotmentRedeemReport allotmentReport;
	public static MFAllotmentRedeemReport redeemReport;
	public static MutualFundsPortFolioReport portfolioPanel;
	public static SIPMandateReport sipReportPanel;

	private MutualFundClass mfSchemePanel;
	private MutualFundClass sipSchemePanel;
	private JPanel profileHolder;

	public MFDashBoardForPIBClient() {
		super(StringDecoder.decode(79252), true, true, true, true, -1);
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		setSize(screen.width - 40, screen.height - 180);

		tabbedPane = new JTabbedPane();
		focusComponent = tabbedPane;

		dashBoardPanel = new DashBoardPanel();
		mfSchemePanel = new MutualFundClass(true);
		historyPanel = new MutualFundsTransaction();
		allotmentReport = new MFAllotmentRedeemReport();
		portfolioPanel = new MutualFundsPortFolioReport();
		sipSchemePanel = new MutualFundClass(false);
		redeemReport = new MFAllotmentRedeemReport();
		sipReportPanel = new SIPMandateReport();
		profileHolder = new JPanel(new BorderLayout());

		// SIPPurchaseForm.showForm relies on this order: the portfolio is tab 4, the SIP schemes
		// tab 5 and the dashboard tab 0.
		tabbedPane.addTab(StringDecoder.decode(79252), dashBoardPanel);
		tabbedPane.addTab(StringDecoder.decode(80242), mfSchemePanel);
		tabbedPane.addTab(StringDecoder.decode(79275), historyPanel);
		tabbedPane.addTab(StringDecoder.decode(79391), allotmentReport);
		tabbedPane.addTab(StringDecoder.decode(79301), portfolioPanel);
		tabbedPane.addTab(StringDecoder.decode(74899), sipSchemePanel);
		tabbedPane.addTab(StringDecoder.decode(79485), redeemReport);
		tabbedPane.addTab(StringDecoder.decode(79571), sipReportPanel);
		tabbedPane.addTab(StringDecoder.decode(79692), profileHolder);
		tabbedPane.addChangeListener(this);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(tabbedPane, BorderLayout.CENTER);
	}

	/**
	 * The profile tab is built each time it is shown, so it shows the profile of the client
	 * selected at that moment.
	 */
	public void stateChanged(ChangeEvent e) {
		if (tabbedPane.getSelectedComponent() == profileHolder) {
			profileHolder.removeAll();
			profileHolder.add(new CustomerProfileDataUI(), BorderLayout.CENTER);
			profileHolder.revalidate();
			profileHolder.repaint();
		}
	}

	/**
	 * Orders are refused while the session's status code blocks them, as conInteractive refuses
	 * order requests locally.
	 */
	public boolean isBusy() {
		return SDataStore.statusCode != null && SDataStore.statusCode.equals(StringDecoder.decode(7714));
	}

	/**
	 * Lump-sum purchase form for the scheme chosen in the dashboard or the fund schemes tab.
	 */
	public void openOrderEntry(String code, String schemeName, String reinvest, SchNavMasterModel model, String fundSource, String date) {
		Component tab = tabbedPane.getSelectedComponent();
		if (tab == mfSchemePanel) {
			mfSchemePanel.showPurchase(code, schemeName, reinvest, model, fundSource, date, true);
		} else {
			tabbedPane.setSelectedComponent(dashBoardPanel);
			dashBoardPanel.showPurchaseForm(code, schemeName, reinvest, model, fundSource, date, true);
		}
	}

	/**
	 * SIP form for the scheme chosen in the dashboard or the SIP schemes tab.
	 */
	public void openOrderWindow(String schemeName, String option, SchNavMasterModel model, String actionMode, String date) {
		Component tab = tabbedPane.getSelectedComponent();
		if (tab == sipSchemePanel) {
			sipSchemePanel.showPurchase(schemeName, option, "", model, actionMode, date, false);
		} else {
			tabbedPane.setSelectedComponent(dashBoardPanel);
			dashBoardPanel.showPurchaseForm(schemeName, option, "", model, actionMode, date, false);
		}
	}

	/**
	 * Shows card 1 (the panel's own view), 2 (fund purchase) or 3 (SIP purchase) of the panel in
	 * the selected tab.
	 */
	public void showPanel(int card, String mode) {
		Component tab = tabbedPane.getSelectedComponent();
		if (tab instanceof DashBoardPanel) {
			((DashBoardPanel) tab).showCard(card);
		} else if (tab instanceof MutualFundClass) {
			((MutualFundClass) tab).showCard(card);
		} else if (tab instanceof MutualFundsPortFolioReport) {
			((MutualFundsPortFolioReport) tab).switchCard(card, mode);
		} else if (tab instanceof MutualFundsTransaction) {
			((MutualFundsTransaction) tab).showPage(card, mode);
		}
	}

	public void closeScreen() {
		showPanel(1, null);
	}

	/**
	 * Called after the scheme masters were reloaded: the scheme lists are built again.
	 */
	public void refreshData() {
		dashBoardPanel.customizePanel.reload();
	}

	public reportPrinter printable() {
		return SDataStore.reportPrinter;
	}

	public void showOrderConfirmation(String reference, String name, String value, String investor, String amount, String scheme,
			String installments, String startDate, String mode, String totals, String folio, String remark, String extra) {
		showConfirmation(new String[] { reference, name, value, investor, amount, scheme, installments, startDate, mode, totals, folio, remark, extra });
	}

	public void recordOrder(String transactionId, String code, String name, String mode, String value, String orderType,
			String schemeCode, String total, String units, String message) {
		showConfirmation(new String[] { transactionId, code, name, mode, value, orderType, schemeCode, total, units, message });
	}

	private void showConfirmation(String[] values) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null && !values[i].equals(""))
				text.append(values[i]).append('\n');
		}
		JOptionPane.showMessageDialog(this, text.toString(), StringDecoder.decode(11668), JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Sends one request and returns the reply. No reply and an error reply, whose text is shown,
	 * both come back as the not-found value the panels test for.
	 */
	private String request(String code, String body) {
		String reply = conInteractive.sendCommand(code + body);
		if (reply == null)
			return StringDecoder.decode(40);
		if (reply.startsWith(StringDecoder.decode(7322))) {
			JOptionPane.showMessageDialog(this, reply.substring(reply.indexOf(StringDecoder.decode(7322)) + 2), StringDecoder.decode(7325), JOptionPane.ERROR_MESSAGE);
			return StringDecoder.decode(40);
		}
		return reply;
	}

	private static String join(String[] fields) {
		StringBuffer body = new StringBuffer();
		for (int i = 0; i < fields.length; i++) {
			if (i > 0)
				body.append(StringDecoder.decode(4400));
			body.append(fields[i] == null || fields[i].equals("") ? StringDecoder.decode(2557) : fields[i]);
		}
		return body.toString();
	}

	public String getSchemeData(String code) {
		String reply = request(StringDecoder.decode(80250), code);
		if (reply.equals(StringDecoder.decode(40)))
			lastFailedScheme = code;
		return reply;
	}

	public String getProfileData() {
		String reply = request(StringDecoder.decode(80255), SDataStore.mode2 != 0 ? selectedClient : SDataStore.userDir);
		return reply.equals(StringDecoder.decode(40)) ? "" : reply;
	}

	public String queryTransactions(String body) {
		return request(StringDecoder.decode(80260), body);
	}

	public String processRequest(String body) {
		return request(StringDecoder.decode(80270), body);
	}

	public String encrypt(String body) {
		return request(StringDecoder.decode(80275), body);
	}

	/**
	 * The kind of detail is the request code the caller names.
	 */
	public String queryDetails(String schemePlan, String client, String kind) {
		String reply = request(kind, join(new String[] { schemePlan, client }));
		return reply.equals(StringDecoder.decode(40)) ? "" : reply;
	}

	public String placeSipOrder(String client, String transactionType, String mode, String remark, String source, String amount,
			String scheme, String installments, String startDate, String endDate, String fundCode, String skipFirst,
			String compileValue, String containsValue, String total) {
		return request(StringDecoder.decode(80280), join(new String[] { client, transactionType, mode, remark, source, amount,
				scheme, installments, startDate, endDate, fundCode, skipFirst, compileValue, containsValue, total }));
	}

	public String placeOrder(String client, String transactionType, String value, String mode, String orderType, String consumeValue,
			String blackValue, String compileValue, String fundCode, String total, String unitFlag, String extraValue) {
		return request(StringDecoder.decode(80285), join(new String[] { client, transactionType, value, mode, orderType, consumeValue,
				blackValue, compileValue, fundCode, total, unitFlag, extraValue }));
	}

	public String getCommandData(String body) {
		return request(StringDecoder.decode(80290), body);
	}

	public String fetchClientData(String body) {
		return request(StringDecoder.decode(80295), body);
	}

	/**
	 * SIP registrations of one client and fund; the no-rows value when there are none.
	 */
	public String getWidths(String code, String fundName) {
		String reply = request(StringDecoder.decode(80300), join(new String[] { code, fundName }));
		return reply.equals(StringDecoder.decode(40)) ? StringDecoder.decode(30) : reply;
	}

	/**
	 * Small triangle: green pointing up for a gain, red pointing down for a loss.
	 */
	static class ArrowIcon implements Icon {
		private boolean up;

		ArrowIcon(boolean up) {
			this.up = up;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(up ? new Color(0, 150, 0) : Color.red);
			if (up)
				g.fillPolygon(new int[] { x, x + 5, x + 10 }, new int[] { y + 9, y + 1, y + 9 }, 3);
			else
				g.fillPolygon(new int[] { x, x + 5, x + 10 }, new int[] { y + 1, y + 9, y + 1 }, 3);
		}

		public int getIconWidth() {
			return 11;
		}

		public int getIconHeight() {
			return 11;
		}
	}
}
