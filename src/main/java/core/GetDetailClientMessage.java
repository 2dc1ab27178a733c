/*
 * Frame that sends one command built from refKey and type and shows the raw reply in a read-only,
 * word-wrapped text area under a decoded label.
 */
package core;

import text.StringDecoder;

import java.awt.Container;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

class GetDetailClientMessage extends PibInternalFrame  {

	//contains the pane
	private Container content;

	public GetDetailClientMessage(
		String refKey,
		String type) {

		super(StringDecoder.decode(190569), true, true, false, true, -1);  
		content = getContentPane();
		
		JPanel jPanel1= new JPanel();
		jPanel1.setLayout(new java.awt.BorderLayout());
		
		JTextArea jTextArea = new JTextArea();
		jTextArea.setEditable(false);
		jTextArea.setForeground(java.awt.Color.black);
		jTextArea.setLineWrap(true);
		jTextArea.setWrapStyleWord(true);
		JLabel jLabel1 = new JLabel(StringDecoder.decode(190586)); 
		JLabel jLabel2 = new JLabel();
		
		// The command runs while the frame is being built, so the text is fixed at construction
		// and never refreshed.
		jTextArea.append(conInteractive.sendCommand(
			(StringDecoder.decode(190632)  
			+ refKey
			+ StringDecoder.decode(4400)
			+ type)));
		jPanel1.add(jLabel1, StringDecoder.decode(9517));
		jPanel1.add(jTextArea, StringDecoder.decode(9523));
		content.add(jPanel1);
		// The fixed 800 by 120 size leaves long replies to wrap within that area.
		setSize(800, 120);
	}
}
