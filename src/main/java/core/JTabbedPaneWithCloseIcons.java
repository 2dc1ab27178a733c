package core;

import text.StringDecoder;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/**
 * 
 * JTabbedPane whose tabs carry a close icon; tabs from the third on are
 * removed by a click on their icon
 */
public class JTabbedPaneWithCloseIcons extends JTabbedPane implements MouseListener {

	/**
	 * default constructor
	 * 
	 */
	public JTabbedPaneWithCloseIcons() {
	    super();
	    // The pane listens to its own clicks so it can hit-test the close icons.
	    addMouseListener(this);
	}

	/**
	 * create a new tab with tabtitle and tab component
	 * 
	 * Tabs with one of the two reserved titles get no close icon.
	 * 
	 * @param title
	 *            title of the tab
	 * @param component
	 *            component shown inside the tab
	 */
	@Override
	public void addTab(final String title, final Component component) {
		// A title matching either reserved title, ignoring case, gets a plain tab with no
		// CloseTabIcon.
		if(title.equalsIgnoreCase(StringDecoder.decode(93717))||title.equalsIgnoreCase(StringDecoder.decode(93289))) {
			super.addTab(title, component);
			return;
		}

		addClosableTab(title, component, null);
	}
	
	 public void setSelectedIndex(int index) {
	        super.setSelectedIndex(index);
	   }

	/**
	 * creates a new tab with tabtitle, tab component and icon
	 * 
	 * @param title
	 *            title of the tab
	 * @param component
	 *            compinent shown inside the tab
	 * @param icon
	 *            icon shown in the tab
	 */
	public void addClosableTab(final String title, final Component component, final Icon icon) {
		// Every tab added here carries a CloseTabIcon wrapping the given icon, which may be null.
		// mouseClicked casts to that type.
		super.addTab(title, new CloseTabIcon(icon), component);
	}

	

	/**
	 * implemented for MouseListener, mouseClickend event - if click occured on
	 * a tab and inside the bounds of its given icon, removes the clicked tab
	 * 
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(final MouseEvent e) {
		// tabForCoordinate returns -1 when the click is not on any tab.
		final int tabnumber = getUI().tabForCoordinate(this, e.getX(), e.getY());
		// The first two tabs are never closed. A click off every tab (-1) also ends here.
		if (tabnumber < 2) {
			// Do nothing
			return;
		}
		// Requires every tab at index 2 or later to carry a CloseTabIcon whose bounds are in this
		// pane's coordinates.
		if (((CloseTabIcon) getIconAt(tabnumber)).getBounds().contains(e.getX(), e.getY())) {
			// the tab is being closed
			removeTabAt(tabnumber);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(final MouseEvent e) {
		// ignore
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(final MouseEvent e) {
		// ignore
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
	 */
	@Override
	public void mousePressed(final MouseEvent e) {
		// ignore
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseReleased(final MouseEvent e) {
		// ignore
	}

}
