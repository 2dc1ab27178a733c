package core;

import text.StringDecoder;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

import javax.swing.JPanel;

/**
 * Used for printing a trading confirmation screen
 *
 */
public class TradeConfirmationPrinter implements Printable {

  /**
   * Panel that is printed.  
   */
  protected JPanel panel;

  /**
   * Method to print the view being shown
   */
  @Override
  public synchronized int print(Graphics g, PageFormat pf, int pagenum) throws PrinterException {

	// Any exception while printing is logged, and the method still reports the page as existing.
	try {  
      // Only do our printing on the first page
      if (pagenum != 0)
        return(NO_SUCH_PAGE);

      // We will un-pack this to a graphics context
      Graphics2D g2 = (Graphics2D)g;

      // Set the color to black
      g2.setColor(Color.black);

      // Determine the height and descent of the font
      int h = g2.getFontMetrics().getHeight();
      int d = g2.getFontMetrics().getDescent();
      double boty = pf.getImageableHeight() - h;
      double midx = pf.getImageableWidth();

      // Scale the panel to fit on the page if necessary
      double scale = 1.0;
      double panelW = panel.getWidth();
      // The panel is only ever shrunk, never enlarged. For example, a 936-pixel-wide panel on a
      // 468-point imageable width gets a scale of 0.5, while a narrower panel that fits below the
      // heading prints at 1.0.
      if (panelW >= midx) scale = midx/panelW;
      if (panel.getHeight() * scale > boty - d) scale = (boty - d) / panel.getHeight();

      // Move the origin to the top of the imageable area
      g2.translate(pf.getImageableX(), pf.getImageableY());

      // Draw the page heading
      g2.drawString(StringDecoder.decode(200643), (int)midx/2-70, h);

      // Scale the graphics context to fit our panel into the printable area
      double panelH = panel.getHeight() * scale;
      panelW = panelW * scale;
      // The heading is drawn before this scale, so it stays unscaled at the top of the imageable
      // area, and the panel starts below it. With a width of 468, its x is (int)468 / 2 - 70 = 164.
      g2.translate(0, h + d);
      g2.scale(scale, scale);

      // Print our panel to the graphics context
      panel.printComponents(g2);

      // Indicate that we printed this page number
      return(PAGE_EXISTS);

    } catch (Exception e) {
      SDataStore.logger.logError(StringDecoder.decode(4404), e);
    }

    // This line is reached only after an exception has been logged.
    return(PAGE_EXISTS);
  }
}
