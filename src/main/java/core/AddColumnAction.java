package core;

import text.StringDecoder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Popup menu action that opens the column chooser at the column the popup was opened on
 */
class AddColumnAction extends AbstractAction {

    DisplayMyTradeBook.TablePopup popup;
    DisplayMyTradeBook book;

    @Override
    public void actionPerformed(ActionEvent e) {
        // Opens the chooser with the popup's column as the insert position; the final argument
        // differs by source kind.
        if (book.sourceKind.equalsIgnoreCase(StringDecoder.decode(-26918))) {
            SDataStore.parentFrame.openOrder(book, popup.menuColumn, 2);
        } else {
            SDataStore.parentFrame.openOrder(book, popup.menuColumn, 3);
        }
    }
}
