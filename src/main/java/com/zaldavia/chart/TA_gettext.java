/*
 * Modal dialog that reads one line of text. Pressing Enter or the OK button stores the field's
 * text and disposes the dialog, while Escape stores an empty string. Because the dialog is modal,
 * a caller that shows it is blocked until it is disposed, and can then read getEnteredText(),
 * which stays null if no key or button set it.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class TA_gettext extends JDialog implements ActionListener, KeyListener,WindowListener {
	private String enteredText;
	private JTextField textField;
	private JButton okButton;
	TA_gettext(JFrame frame,String title){  
		super (frame,title,true);
		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());
		textField = new JTextField(StringDecoder.decode(-28649),50);
		JScrollPane scrollPane = new JScrollPane(textField);
		contentPane.add(scrollPane);
		JPanel p =new JPanel();
		okButton = new JButton(StringDecoder.decode(-31002));
		p.add(okButton);
		contentPane.add(p,StringDecoder.decode(5028));
		textField.addKeyListener(this);
		okButton.addActionListener(this);
	}
  public void keyTyped(KeyEvent k){}
  /**
   * Escape and Enter are handled on key press, so the dialog closes before the key is released.
   */
  public void keyPressed(KeyEvent k){
    if(k.getKeyCode() == KeyEvent.VK_ESCAPE){
		enteredText="";
		this.dispose();
    }else if(k.getKeyCode() == KeyEvent.VK_ENTER){
		enteredText = textField.getText();
		this.dispose();
    }
  }
  public void keyReleased(KeyEvent k){
  }
  public void windowOpened(WindowEvent ev){}
  public void windowClosed(WindowEvent ev){}
  public void windowDeiconified(WindowEvent ev){}
  public void windowActivated(WindowEvent ev){}
  public void windowIconified(WindowEvent ev){}
  /**
   * Pulls focus back and raises the dialog whenever it loses activation.
   */
  public void windowDeactivated(WindowEvent ev){
    this.requestFocus();
    this.toFront();
  }
  public void windowClosing(WindowEvent ev){
    this.dispose();
  }
  /**
   * Selecting all of the preset text lets typing replace it at once.
   */
  public void setText(String g){
    textField.setText(g);
    textField.selectAll();
  }

  public void actionPerformed(ActionEvent ev){
    	enteredText = textField.getText();
  		this.dispose();
	}
  	public String getEnteredText(){
  		return enteredText;
  	}
}
