/*
 * Turns an editable combo box's text editor into a search field. Each inserted string is kept, the
 * whole text is matched case-insensitively as a substring against the items, and the first match
 * is selected without being written back into the editor. Enter selects index 0 if the text is
 * blank, or otherwise copies the selected item into the editor, and then clicks the given button;
 * any other key opens the popup. install connects the document and the focus handling, which on
 * focus loss restores the last matched item, or index 0 for empty text.
 */
package core.corporateAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

public class ComboAutoFill extends PlainDocument implements FocusListener {

    private static final long serialVersionUID = 1L;

    JComboBox comboBox;
    JButton actionButton;
    
    ComboBoxModel model;
    JTextComponent editor;
    /**
     * True only inside setSelectedItemQuietly. While it is set, edits to this document are ignored
     * and the combo's action listener does not reselect the text.
     */
    boolean updating = false;
    String lastSelected = "";
    
    public ComboAutoFill(JComboBox comboBox, final JButton actionButton) {
        this.comboBox = comboBox;
        this.actionButton = actionButton;
        model = comboBox.getModel();
        editor = (JTextComponent) comboBox.getEditor().getEditorComponent();
        comboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!updating) {
                    selectFrom(0);
                }
            }
        });
        editor.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER){
                    if (editor.getText().toString().trim().equalsIgnoreCase("")){
                        comboBox.setSelectedIndex(0);
                    }else{
                        // Typing that matched nothing leaves the earlier selection in place, so
                        // Enter replaces the typed text with that item.
                        editor.setText(comboBox.getSelectedItem().toString());
                    }
                    actionButton.doClick();
                }
                else{
                    if (comboBox.isDisplayable()) 
                        comboBox.setPopupVisible(true);
                }
            }
        });
    }

    @Override
    public void remove(int offs, int len) throws BadLocationException {
        if (updating) {
            return;
        }
        super.remove(offs, len);
    }

    @Override
    public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
        if (updating) {
            return;
        }
        super.insertString(offs, str, a);
        Object item = findMatch(getText(0, getLength()));
        // lastSelected changes whenever a match exists, so it follows the item being shown.
        // focusLost restores it.
        if(item!= null) {
            lastSelected=item.toString();
        }
        if (item != null) {
            setSelectedItemQuietly(item);
        } else {
            item = comboBox.getSelectedItem();
            // Cancels the addition below, so with no match the selection starts at the insertion
            // point. For example, typing x at offset 2 of ab highlights just the x, while a match
            // leaves the selection empty at the end.
            offs = offs - str.length();
            comboBox.getToolkit().beep();
        }
        selectFrom(offs + str.length());
    }

    private void selectFrom(int pos) {
        editor.setSelectionStart(pos);
        editor.setSelectionEnd(getLength());
    }

    private void setSelectedItemQuietly(Object item) {
        updating = true;
        model.setSelectedItem(item);
        updating = false;
    }

    private Object findMatch(String str) {
        // The current selection wins if it still matches, so typing more letters keeps the same
        // item; otherwise the first match in model order is returned. An empty string matches
        // every item.
        Object startMatch = model.getSelectedItem();
        if (startMatch != null && matchesIgnoreCase(startMatch.toString(), str)){
            return startMatch;
        } else {
            int size = model.getSize();
            for (int i = 0; i < size; i++) {
                Object item = model.getElementAt(i);
                if (matchesIgnoreCase(item.toString(), str))
                    return item;
            }
            return null;
        }
    }

    private boolean matchesIgnoreCase(String item, String str) {
        // A substring test, not a prefix test, so typing BC matches ABC.
        return item.toUpperCase().contains(str.toUpperCase());
    }

    public static void install(JComboBox comboBox, JButton actionButton) {
        // Use this rather than the constructor alone, since it puts the document on the editor and
        // adds the focus listener.
        JTextComponent editor = (JTextComponent) comboBox.getEditor().getEditorComponent();
        ComboAutoFill comboFill = new ComboAutoFill(comboBox, actionButton);
        editor.setDocument(comboFill);
        editor.addFocusListener(comboFill);
    }

    @Override
    public void focusGained(FocusEvent e) {
        if (this.getLength() <= 0)
            comboBox.setSelectedIndex(0);
    }

    @Override
    public void focusLost(FocusEvent e) {
        if (this.getLength() <= 0) 
            comboBox.setSelectedIndex(0);
        else
            comboBox.setSelectedItem(lastSelected);
    }
}
