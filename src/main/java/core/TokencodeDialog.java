package core;

import text.StringDecoder;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class creates the tokencode dialog.
 */

public class TokencodeDialog extends JDialog
{
    JTextField tokenField;

    String response = "";

    String clientCode;

    String dialogType;

    /**
     * -1 makes submit send a normal request. The prefix constructor sets 0, which makes submit
     * send the alternate command instead.
     */
    int step = -1;

    String prefix = "";

    /**
     * class constructor.
     */

    public TokencodeDialog(String clientCode, String dialogType)
    {
        super(SDataStore.mainFrame); // set parent frame

        this.clientCode = clientCode;
        this.dialogType = dialogType;

        // title depends on the dialog type
        if (StringDecoder.decode(4892).equals(dialogType))
        {
            this.setTitle(StringDecoder.decode(31718));
        }
        else
        {
            this.setTitle(StringDecoder.decode(98574));
        }

        this.setModal(true); // modal dialog box
        this.setResizable(false); // no resize dialog box

        // panel that contains the input controls
        JPanel inputPanel = buildInputPanel();
        this.getContentPane().add(inputPanel, StringDecoder.decode(9517));

        // panel that contains the buttons
        JPanel buttonPanel = buildButtonPanel();
        this.getContentPane().add(buttonPanel, StringDecoder.decode(9523));
        this.pack();
        this.setLocation(300, 260); // set dialog location
        setLocationRelativeTo(SDataStore.mainFrame); // center dialog box on parent
        // The dialog is modal, so this call blocks until setVisible(false). The constructor
        // returns only after a submit or escape, and getResponse then holds any reply.
        this.setVisible(true);
    }

    /**
     * class constructor. the entered code is sent after the given command
     * prefix
     */

    public TokencodeDialog(String clientCode, String dialogType, String prefix)
    {
        super(SDataStore.mainFrame); // set parent frame

        this.clientCode = clientCode;
        this.dialogType = dialogType;
        this.step = 0; // next step is to submit alternate
        // Keeps everything before the last separator. If there is no separator, lastIndexOf gives
        // -1 and substring throws.
        this.prefix = prefix.substring(0, prefix.lastIndexOf(StringDecoder.decode(
            31715))); // save the command to send

        // This constructor sets a title only for this dialog type. Other types get no title.
        if (StringDecoder.decode(4892).equals(dialogType))
        {
            this.setTitle(StringDecoder.decode(31718));
        }

        this.setModal(true); // modal dialog box
        this.setResizable(false); // no resize dialog box

        // panel that contains the input controls
        JPanel inputPanel = buildInputPanel();
        this.getContentPane().add(inputPanel, StringDecoder.decode(9517));

        // panel that contains the buttons
        JPanel buttonPanel = buildButtonPanel();
        this.getContentPane().add(buttonPanel, StringDecoder.decode(9523));

        // A fixed size is used here instead of pack.
        this.setSize(300, 130); // set dialog size
        this.setLocation(300, 260); // set dialog location
        setLocationRelativeTo(SDataStore.mainFrame); // center dialog box on parent
        this.setVisible(true);
    }

    /**
     * This method creates the panel that displays the header label, the
     * input label and the text field
     */

    private JPanel buildInputPanel()
    {
        JPanel tempPanel = new JPanel(); // main panel
        JPanel textfieldPanel = new JPanel(); // create panel for text field

        JLabel headerLabel; // header label, depends on the dialog type
        if (StringDecoder.decode(4892).equals(dialogType))
        {
            headerLabel = new JLabel(StringDecoder.decode(31737));
        }
        else
        {
            headerLabel = new JLabel(StringDecoder.decode(31802));
        }
        JLabel tokeninputLabel = new JLabel(StringDecoder.decode(31879)); // input field label

        this.tokenField = new JTextField(10); // create input field
        // Six is also the exact length validateToken requires, so a valid code always fits.
        LengthLimitedDocument tokenDoc = new LengthLimitedDocument(6); // limit input to 6 characters
        tokenField.setDocument(tokenDoc);

        GridBagLayout gridBag = new GridBagLayout(); // create grid bag layout
        GridBagConstraints constraints = new GridBagConstraints();

        tempPanel.setLayout(gridBag); // set grid bag layout

        textfieldPanel.add(tokeninputLabel); // add input label to panel
        textfieldPanel.add(tokenField); // add input text box

        // layout parameters for each component depend on the dialog type
        if (StringDecoder.decode(4892).equals(dialogType))
        {
            constraints.gridwidth = 2;
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.insets = new Insets(10, 10, 5, 10);
            gridBag.setConstraints(headerLabel, constraints);
            tempPanel.add(headerLabel);
            // text field row
            constraints.gridx = 0;
            constraints.gridy = 1;
            constraints.insets = new Insets(5, 10, 5, 5);
            gridBag.setConstraints(textfieldPanel, constraints);
            tempPanel.add(textfieldPanel);
        }
        else
        {
            constraints.anchor = GridBagConstraints.WEST;
            constraints.gridwidth = 2;
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.insets = new Insets(10, 10, 0, 10);
            gridBag.setConstraints(headerLabel, constraints);
            tempPanel.add(headerLabel);
            // message row
            constraints.gridx = 0;
            constraints.gridy = 1;
            JLabel messageLabel = new JLabel(StringDecoder.decode(31926));
            constraints.insets = new Insets(0, 10, 5, 10);
            gridBag.setConstraints(messageLabel, constraints);
            tempPanel.add(messageLabel);

            constraints.gridx = 0;
            constraints.gridy = 2;
            constraints.insets = new Insets(10, 10, 5, 10);
            gridBag.setConstraints(textfieldPanel, constraints);
            tempPanel.add(textfieldPanel);
        }
        return tempPanel; // return main panel
    }

    /**
     * This method creates the panel that displays the submit button
     */

    private JPanel buildButtonPanel()
    {
        JPanel buttonPanel = new JPanel(); // create panel for button
        buttonPanel.setLayout(new FlowLayout()); // set panel layout to flow
        JButton submitButton = new JButton(StringDecoder.decode(31732)); // create submit button

        buttonPanel.add(submitButton); // add submit button to panel

        // add keylistener to submit button ( enter submits, escape hides
        // the dialog )
        submitButton.addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                int keyCode = e.getKeyCode();

                if (keyCode == KeyEvent.VK_ENTER)
                {
                    submit(); // call method submit()
                }
                else if (keyCode == KeyEvent.VK_ESCAPE)
                {
                    setVisible(false);
                }
            }
        });

        // add keylistener to input field ( enter submits, escape hides the
        // dialog )
        tokenField.addKeyListener(new KeyAdapter()
        {

            @Override
            public void keyPressed(KeyEvent e)
            {
                int keyCode = e.getKeyCode();

                if (keyCode == KeyEvent.VK_ENTER)
                {
                    submit(); // call Method submit()
                }
                else if (keyCode == KeyEvent.VK_ESCAPE)
                {
                    setVisible(false);
                }
            }
        });

        submitButton.addActionListener(new ActionListener()
        {
            // call method submit() when submit button is pressed
            @Override
            public void actionPerformed(ActionEvent event)
            {
               submit();
            }
        });
        return buttonPanel; // return panel containing button
    }
 
    /**
	 * This method validates the code entered by the user and then sends
	 * the request to the server
	 */
	public void submit() 
	{
		String sOnID = tokenField.getText().trim();
		boolean b = true;

		try
		{
			// In mode 0 input is checked and errors are shown. In any other mode an empty entry is
			// replaced by a default value and sent without checks.
			if (SDataStore.mode2 == 0) 
			{
				if (sOnID == null || sOnID.trim().length() == 0) 
				{
					JOptionPane.showMessageDialog(SDataStore.mainFrame,
							StringDecoder.decode(31993),
							StringDecoder.decode(5898),
							JOptionPane.ERROR_MESSAGE);
					b = false;
				}
				// Empty input shows only the empty-field error and skips validateToken, so b stays
				// false and nothing is sent.
				if (sOnID.length() > 0)
				{
					b = validateToken(tokenField, StringDecoder.decode(4890),
							StringDecoder.decode(31718));
				}
			}
			else 
			{
				if (sOnID == null || sOnID.trim().length() == 0) 
				{
					sOnID = StringDecoder.decode(4837);
				} 
				b = true;
			}

			// the code is valid, fire the request to the server
			if (b) {
				// The constructor used decides which request is sent. Any other step value sends
				// nothing.
				if (step == -1) {
					submitRequest(clientCode, sOnID, dialogType);

				} else if (step == 0) {
					submitAlternate(clientCode, sOnID, prefix);
				}
			}
		}
		catch (Exception e)
		{
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
	}

    /**
     * This method validates the code entered by the user: it must have six
     * characters, each one of the allowed characters.
     */

    private boolean validateToken(JTextField field, String type, String title)
    {
        String code, allowedCharacters;
        boolean flag = true;

        allowedCharacters = "";
        code = field.getText().trim();

        // The allowed set is filled only for this type. For any other type it stays empty, so
        // every character fails the check.
        if (type.equals(StringDecoder.decode(4890))) // allowed characters for this type
        {
            allowedCharacters = StringDecoder.decode(18644);
        }

        // Exactly six characters are required, each found in the allowed set. The first bad
        // character shows one error, selects the text and stops the loop.
        if (code.length() == 6)
        {
            for (int x = 0; x < code.length(); x++)
            {
                if (allowedCharacters.indexOf(String.valueOf(code.charAt(x))) < 0)
                {
                    if (type.equals(StringDecoder.decode(4890)))
                    {
                        field.requestFocus();
                    }
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                        StringDecoder.decode(32143),
                        StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE);
                    flag = false;
                    field.selectAll();
                    field.grabFocus();
                    break;
                }
            }
        }
        else
        {
            field.requestFocus();
            JOptionPane.showMessageDialog(SDataStore.mainFrame,
                StringDecoder.decode(32143),
                StringDecoder.decode(5898),
                JOptionPane.ERROR_MESSAGE);
            flag = false;
            field.selectAll();
            field.grabFocus();
        }

        code = null;
        allowedCharacters = null;

        return flag;
    }

    /**
     * This method sends the request as per entered value
     */

    protected void submitRequest(String code, String value, String type)
    {
        try
        {
            // The request is the id, client code, entered value and dialog type, joined by the
            // separator in that order.
            int requestId = 10182;
  
            StringBuffer requestString = new StringBuffer();
            requestString.append(requestId);
            requestString.append(StringDecoder.decode(4400));
            requestString.append(code);
            requestString.append(StringDecoder.decode(4400));
            requestString.append(value);
            requestString.append(StringDecoder.decode(4400));
            requestString.append(type);
            
            response = conInteractive.sendCommand(requestString.toString());
            
            requestString.delete(0, requestString.length());            
            requestString = null;
            
            // Three known replies simply close the dialog. One reply keeps it open with an error,
            // so the user can enter another code.
            if (StringDecoder.decode(32031).equalsIgnoreCase(response))
            {
                setVisible(false);
            }
            else if (StringDecoder.decode(32039).equalsIgnoreCase(response))
            {
                setVisible(false);
            }
            else if (StringDecoder.decode(20482).equalsIgnoreCase(response))
            {

                JOptionPane.showMessageDialog(SDataStore.mainFrame,
                    StringDecoder.decode(32059),
                    StringDecoder.decode(7325),
                    JOptionPane.ERROR_MESSAGE);
            }
            else if (StringDecoder.decode(32134).equalsIgnoreCase(response))
            {
                setVisible(false);
            }
            else
            {
                setVisible(false);
                // Any other reply closes the dialog and is shown as an error. A null reply closes
                // it without a message.
                if (response != null)
                {
                    JOptionPane.showMessageDialog(SDataStore.mainFrame,
                        response,
                        StringDecoder.decode(5898),
                        JOptionPane.ERROR_MESSAGE);
                }
            }

        }
        catch (Exception e)
        {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }

    /**
     * This method sends the alternate request as per entered value
     */

    protected synchronized void submitAlternate(String code, String value,
        String type)
    {
        // Sends the saved prefix, the type marker and the entered value, joined by the separator.
        // The dialog closes whatever the reply, and the reply is kept for getResponse.
        StringBuffer requestString = new StringBuffer();
        requestString.append(prefix);
        requestString.append(StringDecoder.decode(4400));
        requestString.append(StringDecoder.decode(4892));
        requestString.append(StringDecoder.decode(4400));
        requestString.append(value);

        response = conInteractive.sendCommand(requestString.toString());
        
        requestString.delete(0, requestString.length());
        requestString = null;

        setVisible(false);
    }

    /**
     * Empty until a request has been sent; after that it holds the last reply, which may be null.
     */
    protected String getResponse()
    {
        return response;
    }
}
