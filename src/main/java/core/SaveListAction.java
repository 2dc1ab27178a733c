package core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Popup menu action that saves the current column list
 */
class SaveListAction extends AbstractAction {

    DisplayMyTradeBook.TablePopup popup;
    DisplayMyTradeBook book;

    @Override
    public void actionPerformed(ActionEvent e) {
        // Writes the current column list to the stored setting and shows a result dialog.
        book.saveList();
    }
}
