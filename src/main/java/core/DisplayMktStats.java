/*
 * Internal frame that fetches one statistics reply from the server when it is constructed and
 * shows it as six CreateJpanel sections in a 3x2 grid. queryStat builds a command from a fixed
 * prefix, a label, a separator and an input, sends it through conInteractive and strips a leading
 * marker. Each section receives the same reply text with an index from 1 to 6. The fifth section
 * gets different trailing numbers (5, 1 instead of 3, 0). Escape disposes the frame.
 */
package core;

import text.StringDecoder;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class DisplayMktStats extends PibInternalFrame implements KeyListener
{       
	private Container 	  contentPane = this.getContentPane();
	private GridLayout 	  grid = new GridLayout(3,2);
	private String        response;

	public DisplayMktStats()
	{ 
	   super(StringDecoder.decode(147292), true, true, true, true, 50);
	   contentPane.setLayout(grid);
	   // The query runs synchronously in the constructor, so the frame is not built until the
	   // server replies.
	   response	= queryStat(StringDecoder.decode(4759), StringDecoder.decode(4759));

			    
	   CreateJpanel gainersP         = new CreateJpanel(StringDecoder.decode(147111),StringDecoder.decode(147124),response,1,3,0);
	   CreateJpanel inactiveP        = new CreateJpanel(StringDecoder.decode(147131),StringDecoder.decode(-29981),response,2,3,0);
	   CreateJpanel declinersP       = new CreateJpanel(StringDecoder.decode(147143),StringDecoder.decode(147155),response,3,3,0);
	   CreateJpanel gainersLoosersP  = new CreateJpanel(StringDecoder.decode(147164),StringDecoder.decode(147175),response,4,3,0);
	   CreateJpanel froZenListP      = new CreateJpanel(StringDecoder.decode(147182),StringDecoder.decode(147196),response,5,5,1);      
	   CreateJpanel unchangedP       = new CreateJpanel(StringDecoder.decode(147203),StringDecoder.decode(147155),response,6,3,0);
	   
	   // The grid fills row by row in the order components are added, which differs from the index
	   // order; for example, the section with index 4 sits second.
	   contentPane.add(gainersP); 
	   contentPane.add(gainersLoosersP);
	   contentPane.add(declinersP);
	   contentPane.add(unchangedP);
	   contentPane.add(inactiveP);
	   contentPane.add(froZenListP);   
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

	protected static String queryStat(String label, String input)
	{
	  // Starts as a default value, so an exception from sendCommand returns this default.
	  String  response = StringDecoder.decode(11074);
	  try
	  {
		 String  command = StringDecoder.decode(147285) + label + StringDecoder.decode(4400) + input;
		 response = conInteractive.sendCommand(command);
		 if(response.startsWith(StringDecoder.decode(7322)))
		 {
			// Keeps the text starting two characters past where the marker is found.
			response = response.substring(response.indexOf(StringDecoder.decode(7322)) + 2);  
			SDataStore.logger.log(StringDecoder.decode(-5572));
		    return response;
		 }
		 if(response.startsWith(StringDecoder.decode(11074)))
		 {
			SDataStore.logger.log(StringDecoder.decode(-5572));
			return response;
		 }
	  }
	  catch(Exception _ex){ }
	  // A reply that matches neither prefix is returned unchanged and is not logged.
	  return response;
	}

	class MyMouseAdapter extends MouseAdapter
	{ 
		@Override
		public void mouseClicked(MouseEvent e)
		{ 
			super.mouseClicked(e);
		}
	} 
}
