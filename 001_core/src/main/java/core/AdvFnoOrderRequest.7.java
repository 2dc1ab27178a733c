package core;

import text.StringDecoder;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class AdvFnoOrderRequest  extends PibInternalFrame implements  ActionListener, KeyListener, FocusListener {
    
    private GridBagLayout gridBag;
    private Container container;
    private JTextField transTypeField;
    protected JComboBox jComboBox2;
    protected JComboBox jComboBox3;
    protected JComboBox jComboBox5;
    private JComboBox jComboBox1;
    private JComboBox cmbStrikePrice;
    private JComboBox optionTypeCombo;
    protected JTextField jTextField1;
    protected JTextField scripField;
    protected JTextField jTextField2;
    private JTextField jTextField3;
    private JTextField jTextField4;
    private JComboBox comTT;
    private JTextField jTextField6;
    private JLabel jLabel2=new JLabel();
    private JTextField jTextField7;
    private JComboBox jComboBox4;
    private Vector value=SDataStore.historyEntries;
    private Vector entries=new Vector<>();
    String modifyRequest;
    String responseString;
    private StringBuffer text=new StringBuffer();
    private String transType;
    private String scripKey;
    private String exchange;
    private String market;
    private String expiry;
    private String strikeValue;
    private String optionType;
    private String quantity;
    private String priceText;
    private String jStopLossPriceText;
    private String jTriggerPriceText;
    private String triggerType;
    private String disclose;
    private String validtyType;
    private String jLabel1Str;
    private boolean isLive=true;
    protected JTextField jTextField8;
    protected JComboBox orderTypeCombo;
    protected JComboBox marketCombo;
    protected JTextField extraField=new JTextField();
    private JLabel jLabel5=new JLabel();
    private JLabel statusLabel=new JLabel();
    private JLabel jLabel4;
    private String sameDay;
    private String orderTypeStr;
    private String orderType;
    private String scripName;
    private boolean formReady=true;
    private boolean boolval=true;
    private String jLabel2Str;
    private String triggerPrice;
    BigDecimal priceValue;
    private int disclosedQty=-1;
    private String tickSize=null;
    private boolean checkRange=false;
    private String maxPrice=null;
    JTextField limitField;
    private String validityId;
    private boolean priceRequired=true;
    JRadioButton jRadioButton1;
    JRadioButton jRadioButton2;
    private JTextField trailField;
    private JTextField targetField;
    
    /**
     * Validates the form fields in a fixed order and builds two strings: a separator-delimited
     * request (modifyRequest) and a readable summary (responseString). It then submits them. Each
     * failed check shows a dialog, usually moves focus to the offending field, sets isLive and
     * returns. Those early returns skip the flag reset and refreshView at the end.
     */
    private void submitOrder() {
        
        boolval=validateForm();
        // A fresh buffer keeps pieces from an earlier, abandoned attempt out of this request.
        text=new StringBuffer();
        
        
        // mode2 is either 0 or not, so this condition is true exactly when validateForm() passed.
        if( boolval && SDataStore.mode2!=0 || boolval && (SDataStore.mode2==0)
        || (boolval && (SDataStore.mode2==0)))
        {
            
            
            if(StringDecoder.decode(4851).equalsIgnoreCase((String)orderTypeCombo.getSelectedItem() )){

                text.append(StringDecoder.decode(12334));
            }else{

                text.append(StringDecoder.decode(-21945));
            }
            // The decode(4400) separator goes after every field. The reply is split on the same
            // separator below, so each field's position in the string matters.
            text.append(StringDecoder.decode(4400));
            // strikeValue and optionType are set only inside the exchange branch below. Clearing
            // them here lets the summary at the strikeValue.equals("") test tell the non-option
            // case apart.
            transType="";
            scripKey="";
            exchange="";
            market="";
            sameDay=StringDecoder.decode(12343);
            orderType="";
            strikeValue="";
            optionType="";
            quantity="";

            priceText="";

            jStopLossPriceText="";

            jTriggerPriceText="";
            triggerType="";
            disclose="";
            expiry="";
            orderTypeStr="";
            transType=transTypeField.getText();
            // jComboBox2 needs a selected item; a null selection fails on toUpperCase.
            scripKey=((String)jComboBox2.getSelectedItem()).toUpperCase();
            exchange=(String)jComboBox3.getSelectedItem();
            market=(String)jComboBox5.getSelectedItem();
            orderTypeStr=(String)orderTypeCombo.getSelectedItem();
            orderType=(String)marketCombo.getSelectedItem();
            // For the decode(4909) order type, sameDay comes from extraField. A value starting
            // with decode(-21939) is replaced by decode(30).
            if(StringDecoder.decode(4909).equalsIgnoreCase(orderTypeStr)){

                sameDay=extraField.getText().trim();
                if(sameDay.startsWith(StringDecoder.decode(-21939)))  sameDay=StringDecoder.decode(30);
            }
            if(isBlankValue(scripKey)){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(5852),StringDecoder.decode(5898),0);
                scripField.grabFocus();
                isLive=true;
                return;
            }
            if(scripKey.equals(StringDecoder.decode(5427))){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(5852),StringDecoder.decode(5898),0);
                scripField.grabFocus();
                isLive=true;
                return;
            }
            // The scrip key may not contain the field separator. Otherwise it would split into
            // extra fields, and the request would be parsed out of position.
            if(scripKey.indexOf(StringDecoder.decode(4400))!=-1){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14064),StringDecoder.decode(5898),0);
                scripField.grabFocus();
                isLive=true;
                return;
            }
            // Scrip keys longer than 30 characters are rejected.
            if(scripKey.length()>30){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14064),StringDecoder.decode(5898),0);
                scripField.grabFocus();
                isLive=true;
                return;
            }
            text.append(scripKey);
            text.append(StringDecoder.decode(4400));
            text.append(exchange);
            text.append(StringDecoder.decode(4400));
            // The third field is the market for the decode(4851) order type and scripName
            // otherwise.
            if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)) text.append(market.toUpperCase());
            else text.append(scripName);
            text.append(StringDecoder.decode(4400));
            expiry=(String)jComboBox1.getSelectedItem();
            text.append(expiry);
            text.append(StringDecoder.decode(4400));
            // Only exchanges starting with decode(5961) carry a strike price and option type.
            // Other exchanges get two placeholder fields instead, so the field count stays the
            // same.
            if(exchange.startsWith(StringDecoder.decode(5961))){


                strikeValue=cmbStrikePrice.getSelectedItem().toString();
                optionType=(String)optionTypeCombo.getSelectedItem();
                if(isBlankValue(strikeValue) || strikeValue.equals(StringDecoder.decode(5965))){



                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(5978),StringDecoder.decode(5898),0);
                    isLive=true;
                    return;
                }
                if(hasSpecialChars(strikeValue)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6028),StringDecoder.decode(5898),0);
                    isLive=true;
                    return;
                }
                if(exceedsLimit(strikeValue)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6086),StringDecoder.decode(5898),0);
                    isLive=true;
                    return;
                }
                if(!isValidNumber(strikeValue)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6149),StringDecoder.decode(5898),0);
                    isLive=true;
                    return;
                }
                if(!hasValidPrecision(strikeValue)){

                    // (long)(Math.log(100D)/Math.log(10D)) evaluates to 2, so the message reports
                    // two permitted decimal places.
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6206)+(long)(Math.log(100D)/Math.log(10D))+StringDecoder.decode(6270),StringDecoder.decode(5898),0);
                    isLive=true;
                    return;
                }

                String strikePrice=(cmbStrikePrice.getSelectedItem().toString());
                int hasCent=strikePrice.indexOf(StringDecoder.decode(2349));
                int margin=10;
                // With a decode(2349) character present, up to 13 characters are allowed. Without
                // it, the limit is 10.
                if(hasCent!=-1){

                    if(strikePrice.length()>13){

                        JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14081),StringDecoder.decode(5898),0);
                        isLive=true;
                        return;
                    }
                }else if(strikePrice.length()>10){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14127),StringDecoder.decode(5898),0);
                    isLive=true;
                    return;
                }
                text.append(strikeValue);
                text.append(StringDecoder.decode(4400));
                if(optionType.equals(StringDecoder.decode(5636))){

                    text.append(StringDecoder.decode(4849));

                } else {

                    text.append(StringDecoder.decode(6278));

                }
            }else {

                text.append(StringDecoder.decode(2557));
                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(2557));
            }
            text.append(StringDecoder.decode(4400));
            if(transType.equalsIgnoreCase(StringDecoder.decode(4894))){

                text.append(StringDecoder.decode(4837));
            } else{

                text.append(StringDecoder.decode(4898));
            }
            text.append(StringDecoder.decode(4400));
            quantity=jTextField1.getText();

            if(checkRange && Integer.parseInt(quantity)>Integer.parseInt(maxPrice)){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(28182),StringDecoder.decode(5898),0);
                jTextField1.grabFocus();
                isLive=true;
                return;
            }
            if((isBlankValue(quantity)||  (quantity.equals(StringDecoder.decode(6280))))){


                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6284),StringDecoder.decode(5898),0);
                jTextField1.grabFocus();
                isLive=true;
                return;
            }
            if(hasSpecialChars(quantity)){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6325),StringDecoder.decode(5898),0);
                jTextField1.grabFocus();
                isLive=true;
                return;
            }
            if((quantity.equals(StringDecoder.decode(30)) )){


                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14213),StringDecoder.decode(5898),0);
                jTextField1.grabFocus();
                isLive=true;
                return;
            }
            if(exceedsLimit(quantity)){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6374),StringDecoder.decode(5898),0);
                jTextField1.grabFocus();
                isLive=true;
                return;
            }
            if(!isWholeNumber(quantity)){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(6428),StringDecoder.decode(5898),0);
                jTextField1.grabFocus();
                isLive=true;
                return;
            }
            // The nine-digit cap keeps Integer.parseInt below in range: the largest accepted value
            // is 999,999,999, under int's maximum of 2,147,483,647.
            if(quantity.length()>9){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14267),StringDecoder.decode(5898),0);
                jTextField1.grabFocus();
                isLive=true;
                return;
            }
            // The quantity must be an exact multiple of the lot size stored in
            // SDataStore.fundTypeMap under jLabel1Str. With a lot of 50, 150 passes and 125 is
            // rejected. If the key is absent, parseInt receives null and throws
            // NumberFormatException.
            if((Integer.parseInt(quantity) % Integer.parseInt((String)SDataStore.fundTypeMap.get(jLabel1Str)) ) !=0){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14309),StringDecoder.decode(5898),0);
                jTextField1.grabFocus();
                isLive=true;
                return;
            }
            // Re-parsing removes leading zeros, so "0050" is sent as "50".
            quantity=String.valueOf(Integer.parseInt(quantity));
            // When tickSize parses as an integer, it is added to the quantity, so 50 with tickSize
            // "25" becomes 75. While tickSize is null (its initial value), parseInt throws, the
            // exception is swallowed, and the quantity is sent unchanged.
            try{

                quantity=String.valueOf(Integer.parseInt(quantity)+Integer.parseInt(tickSize));
            }catch(Exception exception){}
            text.append(quantity);
            text.append(StringDecoder.decode(4400));
            priceText=jTextField2.getText().trim();
            // A blank price resets the field to the default for the selected radio button before
            // focus returns to it.
            if(isBlankValue(priceText)){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14352),StringDecoder.decode(5898),0);

                if(jRadioButton1.isSelected())jTextField2.setText(StringDecoder.decode(12791));
                else jTextField2.setText(StringDecoder.decode(5645));
                jTextField2.grabFocus();
                isLive=true;
                return;
            }
            // The numeric checks are skipped when the price is the decode(12791) token. That token
            // passes through as is, and a placeholder is sent in its place.
            if(!(priceText.equalsIgnoreCase(StringDecoder.decode(12791)))){

                if(hasSpecialChars(priceText)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14395),StringDecoder.decode(5898),0);
                    jTextField2.grabFocus();
                    if(jRadioButton1.isSelected())jTextField2.setText(StringDecoder.decode(12791));
                    else jTextField2.setText(StringDecoder.decode(5645));
                    isLive=true;
                    return;
                }
                if(Float.parseFloat(priceText)==0.0){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14446),StringDecoder.decode(5898),0);
                    jTextField2.grabFocus();
                    if(jRadioButton1.isSelected())jTextField2.setText(StringDecoder.decode(12791));
                    else jTextField2.setText(StringDecoder.decode(5645));
                    isLive=true;
                    return;
                }
                if(exceedsLimit(priceText)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14506),StringDecoder.decode(5898),0);
                    jTextField2.grabFocus();
                    if(jRadioButton1.isSelected())jTextField2.setText(StringDecoder.decode(12791));
                    else jTextField2.setText(StringDecoder.decode(5645));
                    isLive=true;
                    return;
                }
                if(!isValidNumber(priceText)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14562),StringDecoder.decode(5898),0);
                    jTextField2.grabFocus();
                    if(jRadioButton1.isSelected()) jTextField2.setText(StringDecoder.decode(12791));
                    else jTextField2.setText(StringDecoder.decode(5645));
                    isLive=true;
                    return;
                }
                if(!hasValidPrecision(priceText)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14612)+(long)(Math.log(100D)/Math.log(10D))+StringDecoder.decode(6270),StringDecoder.decode(5898),0);
                    jTextField2.grabFocus();
                    if(jRadioButton1.isSelected()) jTextField2.setText(StringDecoder.decode(12791));
                    else jTextField2.setText(StringDecoder.decode(5645));
                    isLive=true;
                    return;
                }
            }
            // The price-kind code depends on two things: whether the price is the decode(12791)
            // token, and whether jTextField2 is editable. The four combinations give four
            // different codes.
            if(priceText.equalsIgnoreCase(StringDecoder.decode(12791)) && jTextField2.isEditable())
                text.append(StringDecoder.decode(5412));
            else if(!(priceText.equalsIgnoreCase(StringDecoder.decode(12791))) && jTextField2.isEditable())
                text.append(StringDecoder.decode(13459));
            else if(!(priceText.equalsIgnoreCase(StringDecoder.decode(12791))) && !jTextField2.isEditable())
                text.append(StringDecoder.decode(13461));
            else if(priceText.equalsIgnoreCase(StringDecoder.decode(12791)) && !jTextField2.isEditable()) text.append(StringDecoder.decode(13464));
            text.append(StringDecoder.decode(4400));
            if(priceText.equalsIgnoreCase(StringDecoder.decode(12791)))
                text.append(StringDecoder.decode(2557));
            else{

                if(jRadioButton1.isSelected()){

                    if(!(priceText.trim().equalsIgnoreCase(StringDecoder.decode(12791))) && jTextField2.isEditable()){

                        if(!((priceText.trim().equals("")) || (priceText.trim().equals(StringDecoder.decode(5645)))
                        || (priceText.trim()=="")))
                        text.append(priceText.trim());
                        else return;
                    }
                    else if(priceRequired){

                        if(!( (priceText.trim().equals("")) || (priceText.trim() =="") ) )
                        text.append(priceText.trim());else return;
                    }else {

                        text.append(StringDecoder.decode(2557));
                    }
                }else{

                    text.append(priceText.trim());
                }
            }
            text.append(StringDecoder.decode(4400));
            jStopLossPriceText=jTextField3.getText().trim();
            if(isBlankValue(jStopLossPriceText)){

                if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                    jTextField3.setText(StringDecoder.decode(12836) );
                    jStopLossPriceText=jTextField3.getText().trim();
                }else{

                    jTextField3.setText(StringDecoder.decode(17826) );
                    jStopLossPriceText=jTextField3.getText().trim();
                }
            }
            else{

                // Validation runs only when the stop loss differs from the default this order type
                // would write into the field.
                if((StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr) && !jStopLossPriceText.equals(StringDecoder.decode(12836))) || (StringDecoder.decode(4909).equalsIgnoreCase(orderTypeStr)
                && !jStopLossPriceText.equalsIgnoreCase(StringDecoder.decode(17826)))){

                    if(hasSpecialChars(jStopLossPriceText)){

                        if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14720),StringDecoder.decode(5898),0);
                        }else{

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26579),StringDecoder.decode(5898),0);
                        }
                        jTextField3.grabFocus();
                        isLive=true;
                        return;
                    }
                    if(exceedsLimit(jStopLossPriceText)){

                        if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14779),StringDecoder.decode(5898),0);
                        }else{

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26524),StringDecoder.decode(5898),0);
                        }
                        jTextField3.grabFocus();
                        isLive=true;
                        return;
                    }
                    if(!isValidNumber(jStopLossPriceText)){

                        if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14843),StringDecoder.decode(5898),0);
                        }else{

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26464),StringDecoder.decode(5898),0);
                        }
                        jTextField3.grabFocus();
                        isLive=true;
                        return;
                    }
                    if(!hasValidPrecision(jStopLossPriceText)){

                        if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(14901)+(long)(Math.log(100D)/Math.log(10D))+StringDecoder.decode(6270),StringDecoder.decode(5898),0);
                        }else{

                            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26410)+(long)(Math.log(100D)/Math.log(10D))+StringDecoder.decode(6270),StringDecoder.decode(5898),0);
                        }
                        jTextField3.grabFocus();
                        isLive=true;
                        return;
                    }
                    float stopLoss=Float.parseFloat(jStopLossPriceText);
                    // The stop loss is compared with the price only when the price is numeric. For
                    // the decode(4894) side it may not exceed the price; for the decode(4900) side
                    // it may not be below it.
                    if(!(priceText.equalsIgnoreCase(StringDecoder.decode(12791)))){

                        float price=Float.parseFloat(priceText);
                        if(transType.equalsIgnoreCase(StringDecoder.decode(4894)) && stopLoss>price) {

                            if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(15020),StringDecoder.decode(5898),0);
                            }else{

                                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26349),StringDecoder.decode(5898),0);
                            }
                            jTextField3.grabFocus();
                            isLive=true;
                            return;
                        }
                        if(transType.equalsIgnoreCase(StringDecoder.decode(4900)) && stopLoss<price){

                            if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(15091),StringDecoder.decode(5898),0);
                            }else{

                                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26282),StringDecoder.decode(5898),0);
                            }
                            jTextField3.grabFocus();
                            isLive=true;
                            return;
                        }
                    }
                    text.append(jStopLossPriceText);
                } else{

                    text.append(StringDecoder.decode(2557));
                }
            }
            text.append(StringDecoder.decode(4400));
            jTriggerPriceText=jTextField4.getText().trim();
            // The length limit is checked before the blank check, so an over-long value gets the
            // length message.
            if(jTriggerPriceText.length()>10){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(15160),StringDecoder.decode(5898),0);
                jTextField4.grabFocus();
                isLive=true;
                return;
            }
            if(isBlankValue(jTriggerPriceText)){

                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26217),StringDecoder.decode(5898),0);
                jTextField4.grabFocus();
                isLive=true;
                return;
            }
            // The trigger field is checked only for the decode(4909) order type and only when it
            // is not the decode(12827) value. It must be a whole number no greater than the
            // quantity. That quantity is the normalised value, with any tickSize already added.
            if(!jTriggerPriceText.equals(StringDecoder.decode(12827)) && StringDecoder.decode(4909).equalsIgnoreCase(orderTypeStr)){

                if(hasSpecialChars(jTriggerPriceText)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26166),StringDecoder.decode(5898),0);
                    jTextField4.grabFocus();
                    isLive=true;
                    return;
                }
                if(exceedsLimit(jTriggerPriceText)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26107),StringDecoder.decode(5898),0);
                    jTextField4.grabFocus();
                    isLive=true;
                    return;
                }
                if(!isWholeNumber(jTriggerPriceText)){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-26043),StringDecoder.decode(5898),0);
                    jTextField4.grabFocus();
                    isLive=true;
                    return;
                }
                int qty=Integer.parseInt(quantity);
                if(Integer.parseInt(jTriggerPriceText)>qty){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-25979),StringDecoder.decode(5898),0);
                    jTextField4.grabFocus();
                    isLive=true;
                    return;
                }
                text.append(jTriggerPriceText);
            }else text.append(StringDecoder.decode(2557));
            text.append(StringDecoder.decode(4400));
            triggerType=(String)comTT.getSelectedItem();
            // Each of the three recognised trigger types appends its own value, a separator and a
            // placeholder. Any other selection appends nothing here.
            if(triggerType.equals(StringDecoder.decode(4841))){

                text.append(StringDecoder.decode(4841));
                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(2557));
            }else if(triggerType.equals(StringDecoder.decode(31310))){

                text.append(StringDecoder.decode(31310));
                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(2557));
            }else if(triggerType.equals(StringDecoder.decode(4845))){

                text.append(StringDecoder.decode(4845));
                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(2557));
            }
            text.append(StringDecoder.decode(4400));
            // validtyType is not assigned in this method and must already be set when the order is
            // submitted. The decode(4907) validity sends a placeholder in its slot and ends the
            // group with decode(6931). Any other validity sends itself and ends with decode(5587).
            if(validtyType.equals(StringDecoder.decode(4907))){

                text.append(StringDecoder.decode(2557));
                text.append(StringDecoder.decode(4400));
                if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)){

                    text.append(StringDecoder.decode(34));
                }
                else if(StringDecoder.decode(5362).equalsIgnoreCase(orderType)){

                    text.append(StringDecoder.decode(4849));
                }
                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(6931));
            }else{

                text.append(validtyType);
                text.append(StringDecoder.decode(4400));
                if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr)) text.append(StringDecoder.decode(34));
                else if(StringDecoder.decode(5362).equalsIgnoreCase(orderType)) text.append(StringDecoder.decode(4849));
                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(5587));
            }
            // The decode(4892)/decode(4837) pair is used for the decode(4851) order type when
            // mode2 is 0, or when mode2 is positive and statusCode equals decode(8813). Every
            // other case sends decode(34) followed by sameDay.
            if(StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr) && (SDataStore.mode2==0 || (SDataStore.mode2>0 && StringDecoder.decode(8813).equals(SDataStore.statusCode)))){

                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(4892));
                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(4837));

            }else{

                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(34));
                text.append(StringDecoder.decode(4400));
                text.append(sameDay);
            }
            text.append(StringDecoder.decode(4400));
            // disclosedQty starts at -1 and is sent as "-1" unless it has been changed before this
            // point.
            text.append("" +disclosedQty);
            if(StringDecoder.decode(5362).equalsIgnoreCase(orderType)){

                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(4849));
            }else{

                text.append(StringDecoder.decode(4400));
                text.append(StringDecoder.decode(4837));
            }
            text.append(StringDecoder.decode(4400));
            // Bracket values go out as integers scaled by 20 and truncated by the int cast, so 2.5
            // is sent as 50. A field still showing its own placeholder sends decode(30) instead.
            if(jRadioButton2.isSelected()){

                if(!((limitField.getText().trim()).equalsIgnoreCase(StringDecoder.decode(-21928))) ){

                    resetField(limitField,StringDecoder.decode(-21928),StringDecoder.decode(-21928));
                    text.append(""+(int)(Double.parseDouble(limitField.getText())*20.0) );
                }
                else text.append(StringDecoder.decode(30));
                text.append(StringDecoder.decode(4400));
                if(!(targetField.getText().equalsIgnoreCase(StringDecoder.decode(-21912))) ){

                    resetField(targetField,StringDecoder.decode(-21912),StringDecoder.decode(-21912));
                    text.append(""+(int)(Double.parseDouble(targetField.getText())*20.0));
                }
                else text.append(StringDecoder.decode(30));
                text.append(StringDecoder.decode(4400));
                if(!(trailField.getText().equalsIgnoreCase(StringDecoder.decode(-21899))) ){

                    resetField(trailField,StringDecoder.decode(-21899),StringDecoder.decode(-21899));
                    if(!(trailField.getText().equals(""))) text.append(""+(int)(Double.parseDouble(trailField.getText())*20.0));
                    else text.append(StringDecoder.decode(30));
                }else text.append(StringDecoder.decode(30));
            }else if(jRadioButton1.isSelected()){

                text.append(jTextField8.getText());
            }
            // The finished request is saved before the buffer is cleared and reused to build the
            // display summary.
            modifyRequest=text.toString();
            text.delete(0,text.length());
            // From here on, transType holds the display label, not the field text. Every
            // comparison against decode(4894) must come before this line. The brokerage request
            // below reads transTypeField directly for that reason.
            transType=transType.equalsIgnoreCase(StringDecoder.decode(4894))?StringDecoder.decode(5353):StringDecoder.decode(5357);
            text.append(StringDecoder.decode(6935));
            text.append(StringDecoder.decode(15210));
            text.append(scripKey);
            text.append(StringDecoder.decode(15242));
            text.append(orderTypeStr);
            text.append(StringDecoder.decode(15269));
            text.append(exchange);
            text.append((StringDecoder.decode(4851).equalsIgnoreCase(orderTypeStr) ? StringDecoder.decode(15293) : StringDecoder.decode(15322)));
            text.append(market.toUpperCase());
            text.append(StringDecoder.decode(15348));
            text.append(expiry);
            text.append(StringDecoder.decode(15377));
            // An empty strikeValue means no strike was read, so the summary shows decode(7121)
            // instead.
            text.append((strikeValue.equals("") ? StringDecoder.decode(7121) : strikeValue));
            text.append(StringDecoder.decode(15406));
            text.append((exchange.startsWith(StringDecoder.decode(5818)) ? StringDecoder.decode(7121) : optionType));
            text.append(StringDecoder.decode(15434));
            text.append(transType);
            text.append(StringDecoder.decode(15458));
            text.append(quantity);
            text.append(StringDecoder.decode(-21882));
            text.append((priceText.equalsIgnoreCase(StringDecoder.decode(12791))) ? StringDecoder.decode(12321) : priceText);
            if(jRadioButton1.isSelected()){

                text.append(StringDecoder.decode(-21852));
                text.append(jTextField8.getText().trim());
            }else if(jRadioButton2.isSelected()){

                text.append(StringDecoder.decode(-21820));
                if(limitField.getText().equalsIgnoreCase(StringDecoder.decode(-21928)))
                    text.append(StringDecoder.decode(5419));
                else text.append(limitField.getText().trim());
                text.append(StringDecoder.decode(-21786));
                if(targetField.getText().equalsIgnoreCase( StringDecoder.decode(-21912) ))text.append(StringDecoder.decode(5419));
                else text.append(targetField.getText().trim());
                text.append(StringDecoder.decode(-21755));
                if(trailField.getText().equalsIgnoreCase(StringDecoder.decode(-21899)) || trailField.getText().equals(""))
                {
                    if(!validityId.startsWith(StringDecoder.decode(5393))) text.append(StringDecoder.decode(13825));
                    else text.append(StringDecoder.decode(5419));
                }
                else text.append(trailField.getText().trim());
            }
            text.append(StringDecoder.decode(15572));
            text.append(triggerType);
            if(orderTypeStr.equals(StringDecoder.decode(4909))){

                text.append(StringDecoder.decode(-25837));
                text.append(sameDay);
            }
            text.append(StringDecoder.decode(7226));
            text.append(orderType);
            if(jRadioButton1.isSelected()) text.append(StringDecoder.decode(-21720)+SDataStore.serverHost +""+SDataStore.copyrightText+StringDecoder.decode(14041));
            else if(jRadioButton2.isSelected()) text.append(StringDecoder.decode(-21542)+SDataStore.serverHost +""+SDataStore.copyrightText+StringDecoder.decode(14041));
            text.append(StringDecoder.decode(7252));
            responseString=text.toString();
            text.delete(0,text.length());
            // The brokerage request is built from the raw field text, not the processed values.
            // Its quantity does not include the tickSize adjustment, and the decode(12791) price
            // token becomes decode(30).
            BrokerageChargesRequest syn=  new BrokerageChargesRequest((String)jComboBox2.getSelectedItem(),StringDecoder.decode(7271), StringDecoder.decode(7278)
            ,transTypeField.getText(),
            (Integer.parseInt(this.jTextField1.getText().trim())),
            (this.jTextField2.getText().trim().equalsIgnoreCase(StringDecoder.decode(12791)) ? StringDecoder.decode(30): this.jTextField2.getText().trim())
            ,StringDecoder.decode(7282),
            (exchange.startsWith(StringDecoder.decode(5818)) ? StringDecoder.decode(5818) : StringDecoder.decode(5961) ), getInstKey1(),
            (String)jComboBox5.getSelectedItem(),
            (exchange.startsWith(StringDecoder.decode(5818)) ? exchange + StringDecoder.decode(5391) + market + StringDecoder.decode(5391) + expiry +  StringDecoder.decode(7296)
            : exchange + StringDecoder.decode(5391) + market + StringDecoder.decode(5391) + expiry +  StringDecoder.decode(5391)
            + strikeValue + StringDecoder.decode(5391) +optionType +StringDecoder.decode(7296) ));
            // If the validity is empty or decode(6280), decode(40) is used in its place.
            syn.setValidity(!syn.getValidity().trim().equalsIgnoreCase(StringDecoder.decode(6280)) && ! syn.getValidity().trim().equalsIgnoreCase("")? syn.getValidity().trim():StringDecoder.decode(40));
            String [] inputs = {StringDecoder.decode(17502) + transType +  StringDecoder.decode(17511), responseString};
            // The summary is submitted through the parent frame for every lastIndex value. Only
            // case 0 below also sends modifyRequest over conInteractive.
            SDataStore.parentFrame.submitRequest(inputs,syn);
            SDataStore.parentFrame.fileYear=null;
            switch (SDataStore.lastIndex) {

                case 0:
                // responseString is reused here. From this point it holds the server reply, not
                // the summary built above.
                responseString = conInteractive.sendCommand(modifyRequest);
                isLive=true;
                // On an error reply, the second separator-delimited token is shown as the message.
                if(responseString.startsWith(StringDecoder.decode(7322))){

                    StringTokenizer splitter=new StringTokenizer(responseString,StringDecoder.decode(4400));
                    splitter.nextToken();
                    String error=splitter.nextToken();
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,error,StringDecoder.decode(7325),0);
                }else if(responseString==null || responseString.equals(StringDecoder.decode(30))){

                    SDataStore.parentFrame.showWarning(StringDecoder.decode(7339) );
                    return;
                }else if(responseString.equals(StringDecoder.decode(5816))) SDataStore.parentFrame.showMessage(StringDecoder.decode(7378),StringDecoder.decode(7433) );
                else if(responseString.equals(StringDecoder.decode(40))){

                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(7449)+scripKey,StringDecoder.decode(5898),0);
                    return;
                }else {

                    // A success reply is read by position: the third token is the success value,
                    // the fifth is the reason and the sixth is the remarks. A reply with fewer
                    // than six tokens makes nextToken throw NoSuchElementException.
                    StringTokenizer splitter=new StringTokenizer(responseString,StringDecoder.decode(4400));
                    splitter.nextToken();
                    splitter.nextToken();
                    String success=splitter.nextToken();
                    splitter.nextToken();
                    String reason=splitter.nextToken();
                    String normalOrderRemarks=splitter.nextToken();

                    // The reason decides the label text. A decode(7499) reason shows the remarks.
                    // Otherwise, the decode(4907) validity shows the success value with one
                    // prefix, and other validities show it with another prefix unless the reason
                    // is decode(7535).
                    if(validtyType.equals(StringDecoder.decode(4907)) && !(reason.equalsIgnoreCase(StringDecoder.decode(7499))))
                    {

                        jLabel2Str=StringDecoder.decode(7508)+success;
                        applyDisplayText();

                    }else if(reason.equalsIgnoreCase(StringDecoder.decode(7499))){

                        jLabel2Str=normalOrderRemarks;
                        applyDisplayText();

                    }else if(!(validtyType.equals(StringDecoder.decode(4907))) && !(reason.equalsIgnoreCase(StringDecoder.decode(7535)))){

                        jLabel2Str=StringDecoder.decode(7548)+success;
                        applyDisplayText();

                    }else if((reason.equalsIgnoreCase(StringDecoder.decode(7499))) || (reason.equalsIgnoreCase(StringDecoder.decode(7535)))){

                        jLabel2Str=normalOrderRemarks;
                        applyDisplayText();

                    }
                    // The label text is wrapped to 400 pixels less than the container width, so it
                    // fits beside the rest of the form.
                    String toShow=wrapText(jLabel2Str,jLabel2.getFont(), container.getWidth()-400);
                    jLabel2.setText(toShow);
                    jLabel5.setText(StringDecoder.decode(-25710));
                    statusLabel.setText( StringDecoder.decode(-25676) );
                    isLive=false;
                    break;
                }
                break;
                default:
                break;
            }
        }
            
            
        // This point is reached after a handled reply, an error dialog, any non-zero lastIndex, or
        // a failed validateForm(). It is not reached after the early returns above.
        boolval=true;
        formReady=true;
        isLive=true;
            
            
        refreshView();
    }

}
