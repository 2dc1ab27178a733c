package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The F&O task's futures calculator, opened as its menu opens it: spot, rate and days give the
 * fair futures price spot * e^(days / 365 * rate / 100) (needs a display).
 */
public class FNOFutCalculatorGuiTest {

	@Test
	public void calculateGivesTheFairFuturesPriceAndClearRestoresTheDefaults() throws Exception {
		final String[] seen = new String[3];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				DeskTradeFrame frame = new DeskTradeFrame();
				SDataStore.parentFrame = SDataStore.mainFrame = frame;
				frame.buildUi();
				frame.openFutCalculator();
				JInternalFrame calculator = null;
				for (JInternalFrame f : frame.desktopPane.getAllFrames()) {
					if (f instanceof FNOFutCalculator) {
						calculator = f;
					}
				}
				List fields = new ArrayList();
				List buttons = new ArrayList();
				for (Component c : calculator.getContentPane().getComponents()) {
					if (c instanceof JTextField) {
						fields.add(c);
					} else if (c instanceof JButton) {
						buttons.add(c);
					}
				}
				JTextField result = (JTextField) fields.get(3);
				seen[0] = result.getText();
				((JTextField) fields.get(0)).setText("1000");
				((JTextField) fields.get(1)).setText("10");
				((JTextField) fields.get(2)).setText("365");
				((JButton) buttons.get(0)).doClick();
				seen[1] = result.getText();
				((JButton) buttons.get(1)).doClick();
				seen[2] = result.getText();
			}
		});
		// 1000 * e^0.1 = 1105.17, shown in the program's quantity format
		assertEquals(SDataStore.quantityFormat.format(1105.17), seen[1]);
		assertTrue(seen[1].endsWith("1105"));
		assertEquals(seen[0], seen[2]);
	}
}
