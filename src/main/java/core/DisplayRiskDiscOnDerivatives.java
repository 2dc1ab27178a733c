/*
 * Builds and shows a modal notice from the constructor. It sizes the HTML content to 55% of the
 * screen width and 28% of its height, logs the dimensions and temporarily overrides a UIManager
 * key. It shows a read-only editor pane with a list of statements and a clickable link label in a
 * plain JOptionPane, then restores the key. checkStatus sends a command carrying the session token
 * and either shows a message or logs the response.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JEditorPane;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.UIManager;

public class DisplayRiskDiscOnDerivatives extends PibInternalFrame{

	
	private static final long serialVersionUID = 1L;
	private JEditorPane editorPane;
	
	
	DisplayRiskDiscOnDerivatives(){
		super(StringDecoder.decode(146033), false, false, false, false, -1);
		int width = Toolkit.getDefaultToolkit ().getScreenSize ().width;
		int height = Toolkit.getDefaultToolkit ().getScreenSize ().height;
		// On a 1920×1080 screen, popupWidth is (int)1056.0 = 1056 and popupHeight is (int)302.4 =
		// 302; the casts truncate.
		int popupWidth = (int)(width*0.55);
		int popupHeight = (int)(height*0.28);	
		SDataStore.logger.info(StringDecoder.decode(146065)+width+StringDecoder.decode(146104)+popupWidth+StringDecoder.decode(42)+StringDecoder.decode(146113)+height+StringDecoder.decode(146127)+popupHeight);
		// showMessageDialog blocks until the user closes it, so this override holds while the
		// dialog is open and is reset by the matching put afterwards.
		UIManager.put(StringDecoder.decode(146137), StringDecoder.decode(146161));
		JPanel panel = new JPanel(new BorderLayout());
		JPanel formPanel = new JPanel(new BorderLayout());
		JLabel HyperLink = new JLabel(StringDecoder.decode(146234)+popupWidth+StringDecoder.decode(146261)+StringDecoder.decode(146285)+"' style='font-size:12 px'>SEBI study dated January 25, 2023 on \"Analysis of Profit and Loss of Individual Traders dealing in equity Futures and Options (F&amp;O) Segment\", wherein Aggregate Level findings are based on annual Profit/Loss incurred by individual traders in equity F&amp;O during FY 2021-22.</a><br></body></html>");	
		panel.add(formPanel, StringDecoder.decode(9523));		
		editorPane = new JEditorPane();    
		editorPane.setEditable(false);
	    editorPane.setContentType(StringDecoder.decode(-30821));
	    editorPane.setText(StringDecoder.decode(146449)+popupWidth+StringDecoder.decode(146505)+popupHeight+" px;'><br><span><li style='margin-bottom:5 px; font-size:20 px'> 9 out of 10 individual traders in equity Futures and Options Segment, incurred net losses. </li> <li style='margin-bottom:5 px; font-size:20 px'> On an average, loss makers registered net trading loss close to Rs 50,000. </li> <li style='margin-bottom:5 px; font-size:20 px'> Over and above the net trading losses incurred, loss makers expended an additional 28% of net trading losses as transaction costs. </li> <li style='margin-bottom:5 px; font-size:20 px'> Those making net trading profits, incurred between 15% to 50% of such profits as transaction cost. </li> </span> <br></BODY> </HTML>");
		formPanel.add(new JScrollPane(editorPane), StringDecoder.decode(9523));
		HyperLink.addMouseListener(new MouseAdapter() {  
			@Override
		    public void mousePressed(MouseEvent me) {  
		        try {
		        	// Pressing the label opens a URL pair through PIBBrowser, with the session
		        	// token appended to the second string; any failure is logged and not rethrown.
		        	PIBBrowser.browseUrlPair(StringDecoder.decode(146285), StringDecoder.decode(9100)+SDataStore.sessionToken); 
		        } catch (Exception e) {
		        	SDataStore.logger.error(StringDecoder.decode(4404), e);
				}
		    }  
		});
		HyperLink.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		panel.add(HyperLink, StringDecoder.decode(5028));
		JOptionPane.showMessageDialog(new JInternalFrame(), panel, StringDecoder.decode(146519), JOptionPane.PLAIN_MESSAGE);	
		UIManager.put(StringDecoder.decode(146137), StringDecoder.decode(-26859));
	}
	
	public void checkStatus() {
		try {
			
			// A null response fails on equals and goes to the catch block, which only logs it; one
			// decoded reply shows a message to the user, and any other reply is only logged.
			String response = conInteractive.sendCommand(StringDecoder.decode(145997)+SDataStore.sessionToken);
	    	if(response.equals(StringDecoder.decode(30))) {
	    	    	SDataStore.parentFrame.showMessage(StringDecoder.decode(20375), StringDecoder.decode(5564));
	    	    	return;
	    	}
	    	else
	    	SDataStore.logger.info(StringDecoder.decode(146004));
	    	
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}				
	}
}
