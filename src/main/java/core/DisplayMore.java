/*
 * Internal frame that takes a mode from 1 to 6, picks a title and a label for it, and shows one
 * CreateJpanelMore built from that label, the mode and the streaming record. Modes 3, 4 and 6 use
 * the same string pairs as the matching DisplayMktStats sections.
 */
package core;

import text.StringDecoder;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class DisplayMore extends PibInternalFrame
{       
	private Container contentPane = this.getContentPane(); 
	private GridLayout grid = new GridLayout(1,3);
	private String     frameTitle;
	private String     label;
	private int        mode;

	public DisplayMore(int mode, String streamingRecord)
	{
		super(StringDecoder.decode(189709), true, true, true, true, 53);
		contentPane.setLayout(grid);
		this.mode     = mode; 
		// A mode outside 1 to 6 leaves frameTitle and label null, and setFrameTitle then throws a
		// NullPointerException on toUpperCase.
		if (this.mode == 1)
		{
		    frameTitle = StringDecoder.decode(189728);
		    label      = StringDecoder.decode(147124);
		}
		else if(this.mode == 2)
		{
		    frameTitle = StringDecoder.decode(189740);
		    label      = StringDecoder.decode(189755);
		}
		else if(this.mode == 3)
		{
		    frameTitle = StringDecoder.decode(147143);
		    label      = StringDecoder.decode(147155);
		}
		else if(this.mode == 4)
		{
		    frameTitle = StringDecoder.decode(147164);
		    label      = StringDecoder.decode(147175);
		}
		else if(this.mode == 5)
		{
		    frameTitle = StringDecoder.decode(147182);
		    label      = StringDecoder.decode(189766);
		}
		else if(this.mode == 6)
		{
		    frameTitle = StringDecoder.decode(147203);
		    label      = StringDecoder.decode(147155);  
		} 
	  
		setFrameTitle(frameTitle);
		// The first argument is always an empty string; only the label, mode and record vary.
		CreateJpanelMore  options = new CreateJpanelMore("", label, this.mode,streamingRecord);
		contentPane.add(options);
	}
       
	protected void setFrameTitle(String title)
	{
		// Replaces the title passed to super with that same base title followed by the mode title
		// in upper case.
		setTitle(StringDecoder.decode(189709) + title.toUpperCase());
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
