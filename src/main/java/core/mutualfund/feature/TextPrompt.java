package core.mutualfund.feature;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Grey hint text laid over a text field, shown only while the field is empty. It attaches itself
 * to the field, so the caller need not keep it.
 */
public class TextPrompt
  extends JLabel
  implements DocumentListener
{
  private static final long serialVersionUID = 1L;
  private JTextField field;

  public TextPrompt(String text, JTextField field)
  {
    super(text);
    this.field = field;
    setFont(field.getFont());
    setForeground(Color.gray);
    field.setLayout(new BorderLayout());
    field.add(this);
    field.getDocument().addDocumentListener(this);
    updateVisibility();
  }

  private void updateVisibility()
  {
    setVisible(field.getDocument().getLength() == 0);
  }

  public void insertUpdate(DocumentEvent e)
  {
    updateVisibility();
  }

  public void removeUpdate(DocumentEvent e)
  {
    updateVisibility();
  }

  public void changedUpdate(DocumentEvent e)
  {
  }
}
