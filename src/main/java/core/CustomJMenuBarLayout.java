package core;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JMenuBar;

/**
 * Left-aligned FlowLayout with zero gaps whose preferred height grows so that wrapped rows of
 * menus stay visible.
 */
class CustomJMenuBarLayout extends FlowLayout implements ComponentListener{
	
	private static final long serialVersionUID=1L;
	
	private JMenuBar m;


	public CustomJMenuBarLayout(JMenuBar m) {

		super(FlowLayout.LEFT,0,0);
		this.m = m;
		m.addComponentListener(this);

		
	}
	
	/**
	 * Height depends on the current width. For example, a width of 300 with items 120 wide gives
	 * 120 and 240 on row one, and the third wraps because 360 > 300.
	 */
	public Dimension preferredLayoutSize(Container target) {
		Insets insets = target.getInsets();
		int hgap = getHgap();
		int vgap = getVgap();

		int m = target.getSize().width - (insets.left
				+ insets.right + hgap * 2);
		int nmembers = target.getComponentCount();
		int x = 0;
		int y = 0;
		int rowh = 0;

		Dimension dim = new Dimension(0, 0);

		// Wrap components into rows that fit the container width
		for (int i = 0; i < nmembers; i++) {
			Component c = target.getComponent(i);
			if (c.isVisible()) {
				Dimension d = c.getPreferredSize();
				// x != 0 keeps a component wider than the row alone on its own row, so no empty
				// row is produced.
				if (x + d.width > m&& x != 0) {  
					x = 0;
					y = y + rowh + vgap;
					rowh = 0;
				}
				x += d.width;
				dim.width = Math.max(dim.width, x);
				x += hgap;
				rowh = Math.max(rowh, d.height);
			}
		}
		y += rowh + vgap;
		dim.width += insets.left + insets.right;
		dim.height += insets.top + insets.bottom + y;
		return dim;
	}

	/**
	 * Minimum equals preferred, so the bar never shrinks below its wrapped height.
	 */
	public Dimension minimumLayoutSize(Container target) {

		return preferredLayoutSize(target);

	}

	@Override
	public void componentHidden(ComponentEvent e) {
		
		
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		
		
	}

	@Override
	public void componentShown(ComponentEvent e) {
		
		
	}

	@Override
	public void componentResized(ComponentEvent e) {

		
	}

	
}
