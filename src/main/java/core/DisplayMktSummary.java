/*
 * Internal frame that creates a new ForeignMarket(1), stores it in SDataStore.PS and shows it in
 * the content pane next to a fixed label, closing on Escape.
 */
package core;

import text.StringDecoder;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;

public class DisplayMktSummary extends PibInternalFrame  implements KeyListener
{       
	private Container contentPane = this.getContentPane();

	public DisplayMktSummary()
	{
		super(StringDecoder.decode(154976), true, true, true, true, 47);     
		// Each construction replaces the shared SDataStore.PS reference with the new instance.
		SDataStore.PS = new ForeignMarket(1);
		contentPane.add(SDataStore.PS,StringDecoder.decode(9523));
		contentPane.add(new JLabel(StringDecoder.decode(154997)),StringDecoder.decode(5028));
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
	public void keyTyped(KeyEvent keyevent){}

	class MyMouseAdapter extends MouseAdapter   
	{ 
		@Override
		public void mouseClicked(MouseEvent e)
		{ 
			super.mouseClicked(e);
		}
	}
}
