/*
 * Shows a message in a modal dialog owned by the main frame, with a close button below it. The
 * text is run through add, which inserts line breaks whenever its measured width nears the screen
 * width. The dialog closes on a button click, or on Enter or Escape while the button has focus.
 */
package core;

import text.StringDecoder;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/*
 * Modal dialog that shows a message wrapped to the screen width.
 */
class MessageCenterLog extends JDialog implements KeyListener {
    /**
     * Because the dialog is modal and setVisible is called last, constructing one blocks the
     * caller until the dialog is disposed.
     */
    public MessageCenterLog(String errMsg) {
        super(SDataStore.mainFrame);
        setTitle(StringDecoder.decode(-30872));

        setModal(true);

        JPanel contentPanel = new JPanel();
        JPanel closeP = new JPanel();


        //------------------------------------------------- Begin Label Option -------------------------------------------------//
        JLabel infMsg = new JLabel(add(errMsg));

        //------------------------------------------------- Begin JButton Option -------------------------------------------------//

        JButton closeB = new JButton(StringDecoder.decode(-26859));

        //------------------------------------------------- Begin JKeyListener ---------------------------------------------------//
        closeB.addKeyListener(this);
        //------------------------------------------------- End JKeyListener ---------------------------------------------------//

        //------------------------------------------------- Begin JActionListener ---------------------------------------------------//
        closeB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });

        closeP.add(closeB);
        contentPanel.add(infMsg);

        //------------------------------------------------- End JActionListener ---------------------------------------------------//

        getContentPane().add(contentPanel, StringDecoder.decode(9523));
        // The message panel and the button panel go into the content pane under two decoded layout
        // constraints.
        getContentPane().add(closeP, StringDecoder.decode(5028));

        // This fixed position is replaced by the centring at the end and only stands until then.
        setLocation(160, 150);
        setResizable(false);

        // pack must run before setLocationRelativeTo, because centring needs the dialog's final
        // size.
        pack();

        setLocationRelativeTo(SDataStore.mainFrame);
        setVisible(true);
    }

    /**
     * Closes the dialog on Enter or Escape.
     */
    @Override
    public void keyPressed(KeyEvent evt) {
        int key = evt.getKeyCode();
        // The listener is on the close button, so Enter and Escape close the dialog only while that
        // button has focus.
        if (key == KeyEvent.VK_ENTER) {
            dispose();
        }

        if (key == KeyEvent.VK_ESCAPE) {
            dispose();
        }
    }


    /**
     * Required by KeyListener. Only key presses close the dialog.
     */
    @Override
    public void keyReleased(KeyEvent evt) {

    }

    @Override
    public void keyTyped(KeyEvent evt) {

    }


    // Inserts a line break whenever the text grows close to the screen width
    private String add(String Input) {
       // Widths are measured with a temporary label's default font, not with the font of the label
       // that shows the message.
       JLabel tempLabel = new JLabel(StringDecoder.decode(99285));
       FontMetrics fncfm = getFontMetrics(tempLabel.getFont());
       int cwidth = fncfm.stringWidth(Input);

       Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
       int swidth = (int) screenSize.getWidth();

       int curLen = 0;
       char[] current = Input.toCharArray();
       String crStr = StringDecoder.decode(71284);

       // Each character's width is added to a running total. Once the total reaches the screen
       // width minus 100, the character is appended, then a decoded break, and the total restarts
       // at 0. For example, on a 1920-pixel screen with 10-pixel characters, the break follows the
       // 182nd character, since 1820 is not below 1820. Breaks can fall inside a word, and
       // per-character sums can differ from whole-string widths.
       for (int index = 0; index < current.length; ++index) {
           String curChar = Character.toString(current[index]);
           int cclen = fncfm.stringWidth(curChar);
           curLen += cclen;

           if (curLen < (swidth - 100)) {


               crStr += curChar;
           } else {


               crStr += curChar;
               curLen = 0;
               crStr += StringDecoder.decode(9960);

           }
       }
       // The result is the decoded prefix, then the text with its breaks, then the decoded suffix.
       crStr += StringDecoder.decode(-22404);
       return crStr;
    }
}
