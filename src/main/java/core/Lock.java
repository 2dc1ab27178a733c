/*
 * Modal dialog asking for one value in a password field with a single confirm option, run in one
 * of three modes. Enter or the option button fires a property change whose handler reads the text
 * and, by mode, compares its hash with SDataStore.cachedDate, takes it as a font size to save and
 * apply, or compares it as typed with SDataStore.cachedDate. A matched or accepted value disposes
 * the dialog; a rejected one shows a message and keeps it open. When closeParent is false the
 * window close button does nothing.
 */
package core;

import text.StringDecoder;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;

class Lock extends JDialog {
   
    private static final long serialVersionUID = 1L;
    private JOptionPane optionPane;
    private String enteredValue = null;
	private int mode;
	private String []choices;

    /**
     * 
     * @param myParam String[]
     * Parameter 0 Contains the dialog title
     * Parameter 1 Contains the string that will be shown
     * 
     * */
    public Lock(int mode,String[] myParam,boolean closeParent, boolean enableMask, String[] choices, JFrame frame) {
      
        super(frame);
        setTitle(myParam[0]);
        setModal(true);
        this.mode=mode;
        this.choices = choices;
        
        String msgString1 = "";
       
        msgString1 = myParam[1];
      
        final JPasswordField textField=new JPasswordField(10);
        // Removing the transfer handler disables paste and drag into the field, so text only
        // arrives by typing.
        textField.setTransferHandler(null);
          
        Object[] array = {msgString1, textField };
        
        Object[] options = {StringDecoder.decode(-26859)};

        optionPane = new JOptionPane(array,JOptionPane.QUESTION_MESSAGE,JOptionPane.YES_NO_OPTION,
                null,options,options[0]);

        setContentPane(optionPane);
        
        
        // With closeParent, Escape disposes the dialog and typed characters other than digits are
        // consumed; without it no key filter is added.
        if(!closeParent){
            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
            
        }else{
            textField.addKeyListener(new KeyListener(){

				@Override
				public void keyPressed(KeyEvent event) {
					if (event.getKeyCode() == KeyEvent.VK_ESCAPE) {
						Lock.this.dispose();
					}
				}

				@Override
				public void keyReleased(KeyEvent event) {
					
				}

				@Override
				public void keyTyped(KeyEvent e) {
					// only digits may be typed
					if(!Character.isDigit(e.getKeyChar()))
						e.consume();
					if(e.getKeyChar()=='.')
						e.consume();
				}
            	
            });
        }
        
        // With enableMask the echo character is cleared, so the entered text is shown plainly.
        if(enableMask)
            textField.setEchoChar((char)0);
        
        textField.addActionListener(new ActionListener() {
            // Handle ENTER in the input field
            public void actionPerformed(ActionEvent e) {
                // Setting the option's own label as the value sends Enter through the same handler
                // as a click on the button.
                optionPane.setValue(StringDecoder.decode(-26859)); 
            }
        });

       
        optionPane.addPropertyChangeListener(
            new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent e) {
                	String prop = e.getPropertyName();
                	
                    // Handles only changes from this pane while the dialog is visible, and only
                    // for either of two decoded property names.
                    if (isVisible() && (e.getSource() == optionPane)
                            && (prop.equals(StringDecoder.decode(22977)) ||
                                    prop.equals(StringDecoder.decode(22983)))) {
                        Object value = optionPane.getValue();
                        
                        if (value == JOptionPane.UNINITIALIZED_VALUE) {
                            //ignore reset
                            return;
                        }
                        
                        //Reset the JOptionPane's value.
                        //If you don't do this, then if the user
                        //presses the same button next time, no
                        //property change event will be fired.
                        optionPane.setValue(
                                JOptionPane.UNINITIALIZED_VALUE);
                        
                        if (value.equals(StringDecoder.decode(-26859))) {
                            enteredValue = textField.getText();

                            					
                            if(getMode()==0) {
                            // Mode 0: the entry is hashed with SDataStore.sessionToken and must
                            // equal SDataStore.cachedDate; a match disposes the dialog and clears
                            // SDataStore.debugMode, a mismatch selects the text, shows an error
                            // and keeps the dialog open with enteredValue null.
                            String password= new OraclePswdHashImpl().computeHash(SDataStore.sessionToken,enteredValue.toCharArray());
                            
                            	if(password.equals(SDataStore.cachedDate)) {
                            		Lock.this.dispose();
                        			SDataStore.debugMode=false;
                            	}
                            	else {
                            		textField.selectAll();
                                    JOptionPane.showMessageDialog(Lock.this,
                                    		StringDecoder.decode(102844),
                                    		StringDecoder.decode(102885),
                                    		JOptionPane.ERROR_MESSAGE);
                                    enteredValue=null;
                                    textField.requestFocus();
                            	}								
                            }
                            else if(getMode()==1) {
                            	try {
                            		// A blank entry does nothing and leaves the dialog open.
                            		if(enteredValue!=null && enteredValue.trim().length()!=0) {
                            			int parsedTextSize=Integer.parseInt(enteredValue);
	                            		// Bounds are inclusive: 8 and 18 are accepted, 20 throws
	                            		// the IOException below and shows the first message, and
	                            		// text such as "12a" fails parseInt and reaches the
	                            		// general catch with its own message.
	                            		if (parsedTextSize >= 8 && parsedTextSize <= 18) {
	                            			// The dialog is disposed before the file is written,
	                            			// so a write failure, swallowed by the empty catch,
	                            			// still lets the font be applied.
	                            			Lock.this.dispose();
	                            			try{
												final File fontSizeFile=new File(SDataStore.baseDir2+StringDecoder.decode(102895));
												// An existing file is deleted and recreated, so the
												// append below leaves it holding only the new line.
												if(fontSizeFile.exists()){
													fontSizeFile.delete();
													fontSizeFile.createNewFile();
												}
												PrintWriter writer=new PrintWriter(new BufferedWriter(new FileWriter(fontSizeFile, true)));
												writer.println(StringDecoder.decode(102912)+parsedTextSize);
												writer.flush();
												writer.close();
												
												Object writer2 = null;
												writer=null;

											}catch (Exception e1) {
											}
	                            			Font baseFont;
	                            			Font headerFont;
	                            			baseFont = new Font(SDataStore.bodyFont.getName(), SDataStore.bodyFont.getStyle(), parsedTextSize);
	                            			
	                            			// SDataStore.sortAscending picks the target: when set,
	                            			// the new font becomes SDataStore.headerFont and
	                            			// bodyFont is left unchanged; otherwise bodyFont is
	                            			// replaced. The new font copies bodyFont's name and
	                            			// style.
	                            			if(SDataStore.sortAscending) {
	                            				headerFont=baseFont;
	                            				SDataStore.headerFont=headerFont;
	                            			}
	                            			else {
	                            				SDataStore.bodyFont=baseFont;
	                            			}
	                            				
	                            			
	                            			// Either way the new font is passed to
	                            			// SDataStore.parentFrame.applyFont.
	                            			SDataStore.parentFrame.applyFont(baseFont);

	                            			
	                            		}
	                            		else {
	                            			throw new IOException(StringDecoder.decode(-5701));
	                            		}
                            		}
                            		
                            	}
                            	catch (IOException ie) {
									SDataStore.parentFrame.showMessage(StringDecoder.decode(102925), StringDecoder.decode(20482));
									enteredValue=null;
                            	}
                            	catch(Exception e2) {
                            		SDataStore.parentFrame.showMessage(StringDecoder.decode(102960), StringDecoder.decode(20482));
									enteredValue=null;
                            	}
                            	
                            }
                            else {
                            	// Other modes compare the entry as typed, without hashing, and on
                            	// mismatch behave as mode 0 does.
                            	if(enteredValue.equals(SDataStore.cachedDate)) {
                        			Lock.this.dispose();
                            	}
                            	else {
                            		textField.selectAll();
                                    JOptionPane.showMessageDialog(Lock.this,
                                    		StringDecoder.decode(102844),
                                    		StringDecoder.decode(102885),
                                    		JOptionPane.ERROR_MESSAGE);
                                    enteredValue=null;
                                    textField.requestFocus();
                            	}								
                            }

						}
                        
                    }
                }
            });
    }
    
    
    /**************************************************************/
    /****************** USER DEFINED FUNCTIONS ********************/
    /**************************************************************/
    
    private int getMode() {
		return this.mode;
	}
    
}
