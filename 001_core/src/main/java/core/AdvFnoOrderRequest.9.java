package core;

import text.StringDecoder;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class AdvFnoOrderRequest extends PibInternalFrame implements ActionListener,KeyListener,FocusListener
{
    
    private String format;
    private boolean length=true;
   
     // Rejects the field's text when it ends with the separator or has more than len characters after it.
     private void format(JTextField txtFormat,int len, String filt,String maxlength){
        String format= txtFormat.getText().trim();
        // Only the first separator counts; text without one, including empty text, passes and
        // leaves length unchanged.
        int temp1=format.indexOf(StringDecoder.decode(2349));
        if(temp1!=-1){
            if(format.endsWith(StringDecoder.decode(2349))){
                // This method only clears the flag; it never sets it back to true.
                length=false;
                // The two branches differ only in the middle message part, chosen by whether len
                // is 1.
                if(len==1){
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(18497) + len + StringDecoder.decode(18522)+filt+StringDecoder.decode(18542),StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                }
                else{
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(18497) + len + StringDecoder.decode(18550)+filt+StringDecoder.decode(18542),StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                }
                // Writes back the untrimmed text, so the field keeps what was typed while focus
                // returns to it.
                txtFormat.setText(txtFormat.getText());
                txtFormat.grabFocus();
            }
            else
                if((format.substring(temp1+1, format.length()).length())>len){
                    length=false;
                    if(len==1){
                        JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(18497) + len + StringDecoder.decode(18522)+filt+StringDecoder.decode(18542),StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    }
                    else{
                        JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(18497) + len + StringDecoder.decode(18550)+filt+StringDecoder.decode(18542),StringDecoder.decode(5898), JOptionPane.ERROR_MESSAGE);
                    }
                    txtFormat.setText(txtFormat.getText());
                    txtFormat.grabFocus();
                }
            format=null;
        }
    }    
    class MyMouseAdapter extends java.awt.event.MouseAdapter
    {

        @Override()    
        public void mouseClicked(MouseEvent parentFrame) 
        {
            super.mouseClicked(parentFrame);
            
        }
    }
}
