/*
 * A modal dialog over the parent frame that loads an image file, waiting until it has loaded, and
 * takes the given size. Its first paint draws the image and starts the print flow exactly once,
 * guarded by printStarted, because paint can run many times. Printing shows the system print
 * dialog, prints the image as a single page scaled to the page, and then disposes of the dialog
 * whether or not anything was printed; pressing Escape also closes it.
 */
package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class DisplayChartConfirmation extends JDialog implements KeyListener, Printable {
	private Image img;
	private boolean printStarted;
	
	public DisplayChartConfirmation(String imageFileName,Dimension d) {
		super(SDataStore.parentFrame,StringDecoder.decode(-30337) , true);
		setBackground(Color.white);
		img = Toolkit.getDefaultToolkit().getImage(imageFileName);
		MediaTracker mt = new MediaTracker(this);
		mt.addImage(img,0);
		try {
			// Blocks until the image has loaded or failed; an interrupt is only logged, and
			// construction goes on with whatever has loaded so far.
			mt.waitForID(0);
		} catch (InterruptedException irx) {
			SDataStore.logger.logError(StringDecoder.decode(4404),irx);
		}
		setSize(d);
	}

	public void paint(Graphics g) {
		g.drawImage(img, 0, 20, null);
		// Later repaints only draw the image and never reopen the print dialog.
		if (!printStarted) {
			printStarted = true;
			printImage();
		}
	}

	public void keyPressed(KeyEvent ke) {
		if (ke.getKeyCode() == KeyEvent.VK_ESCAPE) {
			img = null;
			dispose();
		}
	}

	public void keyTyped(KeyEvent ke) {
	}

	public void keyReleased(KeyEvent ke) {
	}

	private void printImage() {
		PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(this);
		// printDialog returns false when the user cancels; the dialog is then disposed without
		// printing.
		boolean ok = job.printDialog();
		if (ok) {
			try {
				job.print();
			} catch (PrinterException ex) {
				JOptionPane.showMessageDialog(this,ex);
			}
		}
		img = null;
		dispose();
	}

	/**
	 * Reports one page only and shrinks each axis separately so the dialog's size fits the
	 * imageable area, never enlarging it: for a width of 1000 and an imageable width of 500, sw is
	 * 0.5. It draws at the same 20-pixel offset as paint and returns PAGE_EXISTS even if drawing
	 * throws.
	 */
	public int print(Graphics gx, PageFormat pf, int pageIndex)
	{
		// the chart fits on a single page
		if (pageIndex > 0)
			return NO_SUCH_PAGE;
		try
		{
			Graphics2D g2 = (Graphics2D)gx;
			double height = pf.getImageableHeight();
			double width = pf.getImageableWidth();
			double px = pf.getImageableX();
			double py = pf.getImageableY();
			double ph = getSize().getWidth();
			double pw = getSize().getHeight();

			double sw = 1;
			double sh = 1;

			if (ph>=width)
				sw = width / ph;

			if (pw>=height)
				sh = height / pw;

			double imgHeight = getSize().getHeight() * sh;
			double imgWidth = getSize().getWidth() * sw;
			g2.translate(px, py);
			g2.scale(sw, sh);
			g2.setColor(Color.black);
			g2.drawImage(img, 0, 20, null);

		}catch(Exception ex)
		{
			SDataStore.logger.logError(StringDecoder.decode(4404),ex);
		}
		return PAGE_EXISTS;
	}

}
