package core;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Popup menu action that removes the column the popup was opened on
 */
class RemoveColumnAction extends AbstractAction {

    DisplayMyTradeBook.TablePopup popup;
    DisplayMyTradeBook book;

    @Override
    public void actionPerformed(ActionEvent e) {
        // Removes the column the popup was last prepared for from both tables and the list.
        book.removeColumnAt(popup.menuColumn, popup.tableKey);
    }
}
