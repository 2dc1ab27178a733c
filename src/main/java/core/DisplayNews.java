/*
 * Internal frame holding a DisplayNewsRoom panel that fills a GridBagLayout, with an open button
 * in the row below. Clicking the button passes two strings built from SDataStore fields (data file
 * name, session token, date pattern) to PIBBrowser.browseUrlPair. Escape on the button disposes
 * the frame.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.Container;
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
import javax.swing.JPanel;

public class DisplayNews extends PibInternalFrame  implements ActionListener, KeyListener
{
	private Container				  		contentPane  = this.getContentPane();
	protected JButton                   	openButton;
	private JPanel                      	panel;
	private JPanel                      	newsRoom;
	private GridBagLayout                 	layout         = new GridBagLayout();
	private GridBagConstraints            	constraints    = new GridBagConstraints();

	public DisplayNews()
	{
	   super(StringDecoder.decode(-12908), true, true, true, true, 49);
	   panel   = new JPanel(layout);
	   newsRoom = new DisplayNewsRoom();
	   // The news room starts at row 0, spans three columns and takes all extra space in both
	   // directions.
	   constraints.gridx     = 0;
	   constraints.gridy     = 0;
	   constraints.fill      = GridBagConstraints.BOTH;
	   constraints.gridwidth = 3;
	   constraints.weightx   = 1;
	   constraints.weighty   = 1;
	   // setConstraints stores a copy, so later changes to the shared constraints object do not
	   // alter the news room's placement.
	   layout.setConstraints(newsRoom, constraints);
	   panel.add(newsRoom);

	   openButton  = new JButton(StringDecoder.decode(-28840));
	   openButton.addKeyListener(this);
	   openButton.addActionListener(this);
	   // gridwidth is not reset and stays 3. With zero weights and fill NONE the button keeps its
	   // preferred size, and the news room takes all the extra space.
	   constraints.gridx     = 2;
	   constraints.gridy     = 1;
	   constraints.weightx   = 0;
	   constraints.weighty   = 0;
	   constraints.fill      = GridBagConstraints.NONE;
	   layout.setConstraints(openButton, constraints);
	   panel.add(openButton);

	   contentPane.add(panel);
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// The frame listens only on openButton; this check confirms the source.
		if(e.getSource() == openButton)
		{
			try
			{
				PIBBrowser.browseUrlPair(SDataStore.dataFileName +  StringDecoder.decode(-12409)+StringDecoder.decode(-13277) +SDataStore.sessionToken +
						StringDecoder.decode(-13269) +SDataStore.dateFormatPattern +  StringDecoder.decode(-2284), StringDecoder.decode(9100)+SDataStore.sessionToken);
			}
			catch(IOException _ex){ }
		}
	}     
       
	@Override
	public void keyPressed(KeyEvent e)
	{ 
		if(e.getKeyCode() == KeyEvent.VK_ESCAPE)
		{
		    try
		    {
		       dispose();
		    }
		    catch(Exception _ex){ }
		}
	}

	@Override
	public void keyReleased(KeyEvent keyevent){}

	@Override
	public void keyTyped(KeyEvent keyevent){ }

	class     MyMouseAdapter extends MouseAdapter
	{ 
		@Override
		public void mouseClicked(MouseEvent e)
		{ 
			super.mouseClicked(e);
		}
	}        
}
