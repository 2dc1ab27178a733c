/*
 * Edits table cells as plain text in one reused text field. Each edit loads the cell value's
 * string form into the field, gaining focus selects all of it so typing replaces the old text, and
 * the field's text is returned as the new value. Enter commits the edit and Escape cancels it.
 */
package core;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

class CellEditing extends DefaultCellEditor implements FocusListener  {
    private final JTextField textField ;

    public CellEditing() {
        super( new JTextField() );
        textField = (JTextField)getComponent();
        textField.addKeyListener( new MyKeyListener() );
        textField.addFocusListener(this);
    }

    public Component  getTableCellEditorComponent(final JTable table, final Object value,final boolean isSelected,final int row,final int column) {
        // The value must not be null, since toString() is called on it directly.
        textField.setText( value.toString() );
        textField.requestFocus();
        return textField;
    }
    public Object getCellEditorValue() {return textField.getText();}

    public void focusGained(final FocusEvent fe) {
        final JTextField jtf = (JTextField)fe.getComponent();
        // Text is selected only when the field is editable.
        if(jtf.isEditable()){jtf.selectAll();}
    }
    public void focusLost   (final FocusEvent fe){}

    /**
     * Enter keeps the typed text and Escape drops it; either ends the edit.
     */
    class MyKeyListener extends KeyAdapter {
        public void keyPressed(final KeyEvent ke) {
            // Consuming the key stops it from being handled further once the edit has ended.
            if(ke.getKeyCode()==KeyEvent.VK_ENTER){stopCellEditing(); ke.consume();}
            else if(ke.getKeyCode()==KeyEvent.VK_ESCAPE){cancelCellEditing(); ke.consume();}
        }
    }
}// end class CellEditing
