/*
 * Builds an internal frame that stacks a market filter above a tabbed panel, with two small icon
 * buttons pinned in the panel's top-right corner that hide or show the filter. The buttons act as
 * one toggle with one of them visible at a time. A press flips the filter, copies the choice into
 * the shared SDataStore.active flag, writes a config value and swaps which button shows. The
 * starting state is read from SDataStore.active and the frame size from SDataStore.parentFrame, so
 * both must be set before construction.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTabbedPane;

public final class OpenTabbedMarketWatch extends PibInternalFrame {

	public OpenTabbedMWPanel tabbedPanel;
	private final JTabbedPane tabbedPane = new JTabbedPane();
	/**
	 * Shared by the constructor and both button listeners; its visibility is kept in step with
	 * SDataStore.active.
	 */
	private final MarketFilter marketFilter = new MarketFilter();

	public OpenTabbedMarketWatch() {
		super(StringDecoder.decode(-18502), true, true, true, true, 2);
		final JButton upButton = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(135230)))));
		upButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		upButton.setBackground(Color.BLACK);
		upButton.setContentAreaFilled(false);
		final JButton downButton = new JButton(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(135252)))));
		downButton.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
		downButton.setBackground(Color.BLACK);
		downButton.setContentAreaFilled(false);
		upButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent event) {
				// Collapse: hide the filter and persist the cleared flag, then swap to the down
				// button so the next press reverses exactly these steps.
				marketFilter.setVisible(false);
				SDataStore.active = false;
				SDataStore.writeConfigTail(StringDecoder.decode(34));
				upButton.setVisible(false);
				downButton.setVisible(true);
			}
		});
		downButton.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent event) {
				// Expand: the mirror of the up button's handler, restoring the filter and the up
				// button.
				marketFilter.setVisible(true);
				SDataStore.active = true;
				SDataStore.writeConfigTail(StringDecoder.decode(32));
				upButton.setVisible(true);
				downButton.setVisible(false);
			}
		});
		tabbedPanel = new OpenTabbedMWPanel();
		// Components added with a constraint are overlaid in the top-right corner; all others fill the panel
		tabbedPanel.setLayout(new LayoutManager() {
			// Holds only components added with a constraint name; membership decides whether a
			// child is stretched to fill or pinned at its preferred size.
			private List overlayComponents = new ArrayList();

			@Override
			public void addLayoutComponent(String name, Component component) {
				// A component added with a null name is not recorded, so it is laid out full size.
				if (name != null) {
					overlayComponents.add(component);
				}
			}

			@Override
			public void removeLayoutComponent(Component component) {
				overlayComponents.remove(component);
			}

			@Override
			public Dimension preferredLayoutSize(Container container) {
				// Takes the largest width and height over non-overlay children only; children of
				// 300x200 and 250x400 give 300x400, and the overlay buttons never enlarge it.
				Dimension size = new Dimension();
				Component components[] = container.getComponents();

				for (int i = 0; i < components.length; i += 1) {
					if (!overlayComponents.contains(components[i])) {
						Dimension preferred = components[i].getPreferredSize();
						size.width = Math.max(size.width, preferred.width);
						size.height = Math.max(size.height, preferred.height);
					}
				}
				return size;
			}

			@Override
			public Dimension minimumLayoutSize(Container container) {
				return preferredLayoutSize(container);
			}

			@Override
			public void layoutContainer(Container container) {
				Insets insets = container.getInsets();
				Component components[] = container.getComponents();

				for (int i = 0; i < components.length; i += 1) {
					if (!overlayComponents.contains(components[i])) {
						// Each non-overlay child gets the whole interior, so several such children
						// would overlap.
						components[i].setBounds(insets.left, insets.top, container.getWidth() - insets.left - insets.right, container.getHeight() - insets.top
								- insets.bottom);
					} else {
						Dimension preferred = components[i].getPreferredSize();
						// Overlays keep their preferred size with a 2-pixel gap from the right and
						// top insets; an 800-wide container with no insets and a 16-wide icon
						// gives x = 782. Both buttons share this spot, which works because only
						// one is visible.
						components[i].setBounds(container.getWidth() - insets.right - 2 - preferred.width, insets.top + 2, preferred.width, preferred.height);
					}
				}
			}
		});
		// The String constraint routes each button through addLayoutComponent so it becomes an
		// overlay; index 0 puts it at the top of Swing's z-order so it paints over the tabs.
		tabbedPanel.add(upButton, StringDecoder.decode(135276), 0);
		tabbedPanel.add(downButton, StringDecoder.decode(135276), 0);
		setLayout(new BorderLayout());
		// With the flag false the filter starts hidden and only the down button shows; otherwise
		// only the up button shows.
		if (!SDataStore.active) {
			marketFilter.setVisible(false);
			upButton.setVisible(false);
		} else {
			downButton.setVisible(false);
		}
		getContentPane().add(marketFilter, StringDecoder.decode(9517));
		getContentPane().add(tabbedPanel, StringDecoder.decode(9523));
		// The frame is 20 px narrower and 300 px shorter than the parent; a 1280x1024 parent gives
		// 1260x724.
		setSize(SDataStore.parentFrame.getWidth() - 20, SDataStore.parentFrame.getHeight() - 300);
	}
}
