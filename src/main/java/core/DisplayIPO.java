/*
 * Builds a panel with an IPOTable filled from one server reply, a browse button and a label whose
 * text comes from SDataStore.properties. createPanel runs buildPanel, which sends the request
 * through conInteractive only while no reply is cached. When pressed, the button passes PIBBrowser
 * a pair of addresses built from SDataStore.baseUrl, the session token and the date pattern.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * DisplayIPO shows the IPO table
 * GridBagLayout, GridBagConstraints class is used
 * to display Labels,Buttons and Tables
 */
public class DisplayIPO implements ActionListener, KeyListener
{
	private static final long serialVersionUID = 1L;
	private JPanel ipoTable;
	private String response = null;
	private String responseText = "";
	private GridBagLayout layout = new GridBagLayout();
	/**
	 * One constraints object is reused for every child; GridBagLayout.setConstraints stores a
	 * copy, so later changes do not affect children already placed.
	 */
	private GridBagConstraints constraints = new GridBagConstraints();
	private String keyValue;
	private JLabel valueLabel;
	private JPanel mainPanel = new JPanel(layout);
	protected JButton browseButton;

	/**
	 * Asks the server only while response is null, so one reply is kept per instance. On an
	 * exception or no reply responseText stays empty and the button is disabled.
	 */
	private void buildPanel()
	{

		try
		{

			if (response == null)
			{
				response = conInteractive
						.sendCommand(StringDecoder.decode(155108) + SDataStore.sessionToken
								+ StringDecoder.decode(9364));
				if (response != null)
					responseText = response;
			}
		}
		catch (Exception e)
		{
			SDataStore.logger.log(StringDecoder.decode(4404), e);
		}

		ipoTable = new IPOTable(StringDecoder.decode(79091), responseText);

		browseButton = new JButton(StringDecoder.decode(155115));
		if (responseText.trim().equals("")
				|| responseText.equalsIgnoreCase(StringDecoder.decode(79055)))
		{
			browseButton.setEnabled(false);
		}
		else
		{
			browseButton.setEnabled(true);
		}
		browseButton.addKeyListener(this);
		browseButton.addActionListener(this);
		browseButton.setCursor(Cursor
				.getPredefinedCursor(Cursor.HAND_CURSOR));

		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.gridx = 0;
		constraints.gridy = 0;
		layout.setConstraints(ipoTable, constraints);
		mainPanel.add(ipoTable);

		// The button is added only when SDataStore.mode2 is 0. It keeps the weights of 1 set for
		// the table, while the label below resets them to 0.
		if (SDataStore.mode2 == 0)
		{
			constraints.gridx = 0;
			constraints.gridy = 1;
			constraints.fill = GridBagConstraints.NONE;
			layout.setConstraints(browseButton, constraints);
			mainPanel.add(browseButton);
		}

		try {
			// If the property is missing, toString throws; the message is logged and the label
			// gets keyValue's earlier value, null on a first build.
			keyValue = SDataStore.properties.get(StringDecoder.decode(155121))
					.toString();
		} catch (Exception e) {
			SDataStore.logger.log(e.getMessage());
		}

		valueLabel = new JLabel();
		valueLabel.setText(keyValue);
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		layout.setConstraints(valueLabel, constraints);
		mainPanel.add(valueLabel);
	}

	/**
	 * Each call runs buildPanel again, which adds another set of children to the same mainPanel;
	 * the cached reply keeps it from asking the server a second time.
	 */
	public JPanel createPanel()
	{
		mainPanel.validate();
		buildPanel();
		return mainPanel;
	}

	public void actionPerformed(ActionEvent ie)
	{
		if (ie.getSource() == browseButton)
		{
			// An IOException from the browser call is caught, and nothing is shown to the user.
			try
			{
				PIBBrowser.browseUrlPair( SDataStore.baseUrl
						+ StringDecoder.decode(-13297) +
						StringDecoder.decode(-13277) + SDataStore.sessionToken
						+ StringDecoder.decode(-13269) + SDataStore.dateFormatPattern
						+ StringDecoder.decode(155671),
						StringDecoder.decode(9100) + SDataStore.sessionToken);
			}
			catch (IOException ex)
			{

			}
		}
	}

	public void keyPressed(KeyEvent e)
	{
		int key = e.getKeyCode();
		if (key == KeyEvent.VK_ESCAPE)
		{

		}
	}

	public void keyReleased(KeyEvent arg0)
	{

	}

	public void keyTyped(KeyEvent arg0)
	{

	}

	class MyMouseAdapter extends MouseAdapter
	{
		public void mouseClicked(MouseEvent me)
		{
			super.mouseClicked(me);
		}

	}
}
