package core;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/*
* This class provides a drawable interface to the JInternalFrame on the Desktop. It draws the JInternalPane and sets the
* attributes associated with the MyInternalFrameTitlePane class.
*
* @see MyInternalFrameTitlePane
*/

class MyInternalFrameUI extends BasicInternalFrameUI {

	public MyInternalFrameUI(JInternalFrame b) {
		super(b);
	}

	/**
	 * The superclass calls this to build the title bar. The frame must be a PibInternalFrame
	 * because the pane casts it.
	 */
	protected JComponent createNorthPane(JInternalFrame w) {
		return new MyInternalFrameTitlePane(w);
	}
}
