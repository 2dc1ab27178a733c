/*
 * Shows a small internal frame with a label, a text field and a save button in one centred row.
 * Pressing the button closes the frame once the field holds any text. With an empty field, nothing
 * happens.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class DisplayRMS_SaveAs extends JInternalFrame implements ActionListener  {

        private Container contentPane;

	private BorderLayout borderLayout;

	private JPanel buttonPanel;

	private JLabel label;

	private JTextField  nameField;

	private JButton saveButton;

    
	public DisplayRMS_SaveAs() {

		  
       		// Arguments: a title from the decoder; not resizable, but closable, maximizable and
       		// iconifiable.
       		super(StringDecoder.text(190852), false, true, true, true);
                setSize(400, 100);
                setLocation(200, 200);
                
                contentPane = getContentPane();

		borderLayout = new BorderLayout();

		contentPane.setLayout(borderLayout);

		// Construction of the components
		buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
		saveButton = new JButton(StringDecoder.text(-11409));

		nameField = new JTextField(10);

		label = new JLabel(StringDecoder.text(190860));


		saveButton.addActionListener(this);

		// These static calls affect every JDialog and JFrame created afterwards, not only this
		// frame.
		JDialog.setDefaultLookAndFeelDecorated(true);
		JFrame.setDefaultLookAndFeelDecorated(true);

		 buttonPanel.add(label);
                buttonPanel.add(nameField);
                buttonPanel.add(saveButton);
                contentPane.add(buttonPanel, StringDecoder.text(9523));

	}

	public void actionPerformed(ActionEvent ev) {

		if (ev.getSource() == saveButton) {

                    // Text made only of spaces counts as non-empty and closes the frame.
                    if(!nameField.getText().equals("") ){
                     dispose();
                    }}
    		
           
	}

}
