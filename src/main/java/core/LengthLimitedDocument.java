package core;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * 
 * Lenth-Limited Plain Text
 */
public class LengthLimitedDocument extends PlainDocument {

	private int maxLength;
	private boolean upperCase=false;

	/**
	 * default constructor
	 * 
	 * @param maxLength
	 *            maximum number of characters to store in this plain text
	 */
	public LengthLimitedDocument(int maxLength) {
		super();
		this.maxLength = maxLength;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.swing.text.PlainDocument#insertString(int, java.lang.String,
	 * javax.swing.text.AttributeSet)
	 */
	@Override
	public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
		// A null insert is ignored.
		if (text == null)
			return;
		// An insert that would exceed maxLength is dropped whole, not truncated. With maxLength 5
		// and 3 characters stored, inserting three more adds nothing.
		if ((getLength() + text.length()) <= maxLength) {
			if(upperCase) {
				text = text.toUpperCase();
			}
			super.insertString(offset, text, attributes);
		}
	}
}
