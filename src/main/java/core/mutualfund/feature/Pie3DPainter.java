/*
 * Swing panel that draws a 3D pie chart with a colour legend and keeps one slice selected in step
 * with a JTable's selected row. Slices are built once in the constructor from the amounts, sized
 * from the screen width. Clicking a table row or a slice sets selectedIndex and repaints; the
 * selected slice is drawn pulled out from the centre, on top of the others. Painting draws the
 * darker side faces first, then the tops and value labels, and the exploded slice last so nothing
 * covers it.
 */
package core.mutualfund.feature;

import text.StringDecoder;

import core.SDataStore;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Arc2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTable;

public class Pie3DPainter extends JPanel
{
	private Color[] colors;
	private Pie[] pies;

	private String[] labels;
	private int originX, originY;
	private int width, height;
	private int offset, startAngle;

	/**
	 * Index of the slice drawn exploded and of the matching table row; -1 means none.
	 */
	public int selectedIndex = -1;

	/**
	 * Layout scales with screen width: at 1920 wide the pie starts at x=64, is 345px wide and
	 * (int)(345*0.618)=213px tall.
	 */
	public Pie3DPainter(String[] flabels, double fcolors[], final JTable jtable)
	{
		this.originX = (int) (SDataStore.screenSize.getWidth() / 30);
		this.originY = 30;
		this.width = (int) (SDataStore.screenSize.getWidth() * 0.18);
		this.height = (int) (width * 0.618);
		this.offset = 8;
		this.startAngle = -30;

		this.colors = createColors(fcolors.length);
		this.labels = flabels;
		this.pies = this.createPies(originX, originY, width, height, offset, startAngle, fcolors, colors);

		// The table's selected row (or -1 when nothing is selected) becomes the exploded slice, so
		// row order must match slice order.
		jtable.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				selectedIndex = -1;
				selectedIndex = jtable.getSelectedRow();
				repaint();
			}
		});

		// Hit-tests each slice's top arc in array order and takes the first match; a click outside
		// every slice clears both the panel and table selection.
		this.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent evt)
			{
				selectedIndex = -1;
				for (int i = 0; i < pies.length; i++)
				{
					if (pies[i].getArc().contains(evt.getX(), evt.getY()))
					{
						selectedIndex = i;
						break;
					}
				}
				if (selectedIndex != -1)
				{
					jtable.setRowSelectionInterval(selectedIndex, selectedIndex);
				}
				else
				{
					jtable.clearSelection();
				}
				repaint();
				return;
			}
		});
	}

	/**
	 * Builds a fixed palette of eleven entries; callers index it modulo its length, so more slices
	 * reuse colours.
	 */
	private Color[] createColors(int fi_length)
	{
		List lv_list = new ArrayList();

		lv_list.add(Color.decode(StringDecoder.text(79744)));
		lv_list.add(Color.decode(StringDecoder.text(79752)));
		lv_list.add(Color.decode(StringDecoder.text(79760)));
		lv_list.add(Color.decode(StringDecoder.text(79768)));
		lv_list.add(Color.decode(StringDecoder.text(79776)));
		lv_list.add(Color.decode(StringDecoder.text(79784)));
		lv_list.add(Color.decode(StringDecoder.text(79792)));
		lv_list.add(Color.decode(StringDecoder.text(79800)));
		lv_list.add(Color.decode(StringDecoder.text(79808)));
		lv_list.add(Color.decode(StringDecoder.text(79816)));
		lv_list.add(Color.decode(StringDecoder.text(79824)));

		return (Color[]) lv_list.toArray(new Color[0]);
	}

	/**
	 * Each slice gets amount*360/sum degrees, and the last slice takes whatever remains to close
	 * the circle, clamped at 0. For amounts {1,1,2} starting at -30, the slices get 90, 90 and
	 * 360-30-150=180 degrees. The value 30 passed to every Pie is how far an exploded slice moves
	 * outward.
	 */
	public static Pie[] createPies(int originX, int originY, int width, int height, int offset, double startAngle, double amounts[], Color colors[])
	{
		double sum = 0.0;
		for (double i : amounts)
		{
			sum += i;
		}

		double arcAngle;
		double currentAngle = 0.0;
		currentAngle = startAngle;
		Pie[] pies = new Pie[amounts.length];

		for (int i = 0; i < amounts.length; i++)
		{
			arcAngle = (amounts[i] * 360 / sum);
			if (i + 1 == amounts.length)
			{
				// the last slice closes the circle
				arcAngle = 360.0 + startAngle - currentAngle;
				if (!(arcAngle > 0))
					arcAngle = 0;
			}

			Arc2D newArc = new Arc2D.Double(originX, originY, width, height, currentAngle, arcAngle, Arc2D.PIE);
			pies[i] = new Pie(newArc, colors[i % colors.length], amounts[i], offset, 30);
			currentAngle += arcAngle;
		}
		return pies;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		if (pies != null)
		{
			drawPies(g2, pies, this.selectedIndex);
			drawLegend(g2, this.labels, this.colors);
		}
	}

	/**
	 * Lays legend entries left to right, advancing 6px per character plus 40 (a 6-character label
	 * takes 76px), and starts a new row 20px lower once the x offset exceeds the pie width.
	 * Screens wider than 1024 place the legend 40px lower. A single label is drawn with a black
	 * dot.
	 */
	private void drawLegend(Graphics2D g, String labels[], Color colors[])
	{
		int lx = 0;
		int ly = 0;

		for (int i = 0; i < labels.length; i++)
		{
			if (lx > width)
			{
				lx = 0;
				ly += 20;
			}
			if (labels.length == 1)
			{
				g.setColor(Color.BLACK);
			}
			else
			{
				g.setColor(colors[i % colors.length]);
			}

			if (SDataStore.screenSize.getWidth() > 1024)
			{
				g.fillOval(originX + lx, 220 + ly, 10, 10);
				g.setColor(Color.BLACK);
				g.drawString(labels[i], originX + 20 + lx, 230 + ly);
			}
			else
			{
				g.fillOval(originX + lx, 180 + ly, 10, 10);
				g.setColor(Color.BLACK);
				g.drawString(labels[i], originX + 20 + lx, 190 + ly);
			}
			lx += (6 * labels[i].length()+40);
		}
	}

	/**
	 * Side faces of every non-exploded slice are filled first, in darker shades, so the tops
	 * painted afterwards cover their inner parts.
	 */
	private void drawPies(Graphics2D g2, Pie[] pies, int explodedPieIndex)
	{
		int startIndex = 0;
		int endIndex = pies.length;
		boolean fullPie = ((endIndex - startIndex) == pies.length);
		boolean isExploded = ((explodedPieIndex >= startIndex) && (explodedPieIndex < endIndex));

		FontMetrics fm = g2.getFontMetrics();

		for (int i = startIndex; i < endIndex; i++)
		{
			if (i != explodedPieIndex)
			{
				Pie pie = pies[i];
				g2.setColor(pie.getColor().darker());
				g2.fill(pie.getArea());
			}
		}

		if (!fullPie && (explodedPieIndex != startIndex))
		{
			g2.setColor(pies[startIndex].getColor().darker());
			g2.fill(pies[startIndex].getLeftArea());
		}

		if (!fullPie && (explodedPieIndex + 1 != endIndex))
		{
			g2.setColor(pies[endIndex - 1].getColor().darker());
			g2.fill(pies[endIndex - 1].getRightArea());
		}

		if (isExploded)
		{
			// The neighbours wrap around, so slice 0's previous is the last slice and the last
			// slice's next is slice 0.
			int previous = explodedPieIndex > startIndex ? explodedPieIndex - 1 : endIndex - 1;
			int next = explodedPieIndex + 1 >= endIndex ? startIndex : explodedPieIndex + 1;

			// Exposes the walls that face the gap left by the exploded slice: the previous slice's
			// right side and the next slice's left side.
			g2.setColor(pies[previous].getColor().darker());
			g2.fill(pies[previous].getRightArea());

			g2.setColor(pies[next].getColor().darker());
			g2.fill(pies[next].getLeftArea());
		}

		for (int i = startIndex; i < endIndex; i++)
		{
			// don't draw exploded arc now
			if (i != explodedPieIndex)
			{
				Pie pie = pies[i];
				g2.setColor(pie.getColor());
				g2.fill(pie.getArc());

				// determine where we want to draw the key text
				int textWidth = fm.stringWidth(pie.getLabel()) / 2;
				int textHeight = fm.getAscent() / 2;
				int textX = (int) (pie.getLabelPoint().getX() - textWidth);
				int textY = (int) (pie.getLabelPoint().getY() + textHeight);

				g2.setColor(Color.BLACK);
				g2.drawString(pie.getLabel(), textX, textY);
			}
		}

		if (isExploded)
		{
			Pie pie = pies[explodedPieIndex];

			// The exploded copy is created on first use and cached inside the Pie, so later paints
			// reuse it.
			pie = pie.getExplodedPie();

			g2.setColor(pie.getColor().darker());
			g2.fill(pie.getArea());
			g2.fill(pie.getLeftArea());
			g2.fill(pie.getRightArea());

			g2.setColor(pie.getColor());
			g2.fill(pie.getArc());

			// determine where we want to draw the key text
			int textWidth = fm.stringWidth(pie.getLabel()) / 2;
			int textHeight = fm.getAscent() / 2;
			int textX = (int) (pie.getLabelPoint().getX() - textWidth);
			int textY = (int) (pie.getLabelPoint().getY() + textHeight);

			g2.setColor(Color.BLACK);
			g2.drawString(pie.getLabel(), textX, textY);
		}
	}

}
