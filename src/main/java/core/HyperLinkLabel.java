package core;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.font.TextAttribute;
import java.util.Map;

import javax.swing.JLabel;

/**
 * A label drawn like a link: blue, underlined, with the hand cursor. The caller adds the mouse
 * listener that follows the link.
 */
public class HyperLinkLabel extends JLabel {

	private static final long serialVersionUID = 1L;

	public HyperLinkLabel(String text) {
		super(text);
		setForeground(Color.blue);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		Map attributes = getFont().getAttributes();
		attributes.put(TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON);
		setFont(getFont().deriveFont(attributes));
	}
}
