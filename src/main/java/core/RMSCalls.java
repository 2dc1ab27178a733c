/*
 * Each show method follows one pattern on shared state. It looks up SDataStore.openWindows by a
 * decoded key, and on a hit casts the stored object into the matching field of
 * SDataStore.parentFrame. On a miss it builds the frame, registers parentFrame as its
 * internal-frame listener and adds it to parentFrame.desktopPane. It then shows, selects and
 * de-iconifies that field's frame, printing any exception rather than passing it on. The three
 * placeholder methods have empty bodies.
 */
package core;

import text.StringDecoder;

import core.RMS.RMS_DisplayClientPerms;
import core.RMS.RMS_DisplayScripAllow;
import core.RMS.RMS_DisplayStockTrans;
import core.RMS.RMS_NewUser;
import core.RMS.RMS_viewAuditTrail;

/**
 * Static helpers that each show one internal frame. Each reuses the frame stored in
 * SDataStore.openWindows under its key and creates a new one only when the key is absent.
 */
public class RMSCalls{
  protected static void showStockTrans(){
    // An object of another type stored under this key would make the cast throw
    // ClassCastException, and nothing here catches it.
    if(SDataStore.openWindows.containsKey(StringDecoder.decode(138942))){
      SDataStore.parentFrame.stockTransFrame=(RMS_DisplayStockTrans)SDataStore.openWindows.get(StringDecoder.decode(138942));
    }
   else{
      SDataStore.parentFrame.stockTransFrame=new RMS_DisplayStockTrans();
      // Listener and desktop registration happen only for a newly built frame, so a reused frame
      // is not added or registered a second time.
      SDataStore.parentFrame.stockTransFrame.addInternalFrameListener(SDataStore.parentFrame);
      SDataStore.parentFrame.desktopPane.add(SDataStore.parentFrame.stockTransFrame);
    }
    try{
      // The frame is made visible first, then selected, then restored from its icon. setSelected
      // and setIcon throw PropertyVetoException when a listener vetoes the change, and the catch
      // only prints the trace, leaving the frame in whatever state it had reached.
      SDataStore.parentFrame.stockTransFrame.setVisible(true);
      SDataStore.parentFrame.stockTransFrame.setSelected(true);
      SDataStore.parentFrame.stockTransFrame.setIcon(false);
    }catch(Exception e){
      e.printStackTrace();
    }
  }

  /**
   * Empty body, so calling it has no effect.
   */
  protected static void stockTransPlaceholder(){

  }

  ////////////////////////////// SHOW SCRIP ALLOW FRAME//////////////////////////
 protected static void showScripAllow(){
   // Each show method uses its own key and its own parentFrame field, so every frame is tracked
   // independently of the others.
   if(SDataStore.openWindows.containsKey(StringDecoder.decode(136335))){
     SDataStore.parentFrame.scripAllowFrame=(RMS_DisplayScripAllow)SDataStore.openWindows.get(StringDecoder.decode(136335));
   }
   else{
     SDataStore.parentFrame.scripAllowFrame=new RMS_DisplayScripAllow();
     SDataStore.parentFrame.scripAllowFrame.addInternalFrameListener(SDataStore.parentFrame);
     SDataStore.parentFrame.desktopPane.add(SDataStore.parentFrame.scripAllowFrame);
   }
   try{
     SDataStore.parentFrame.scripAllowFrame.setVisible(true);
     SDataStore.parentFrame.scripAllowFrame.setSelected(true);
     SDataStore.parentFrame.scripAllowFrame.setIcon(false);
   }catch(Exception e){
     e.printStackTrace();
   }
 }

 ////////////////////////////SHOW CLIENT PERMISSIONS////////////////////////////////////////////////

 protected static void showClientPerms(){
   if(SDataStore.openWindows.containsKey(StringDecoder.decode(136349))){
     SDataStore.parentFrame.clientPermsFrame=(RMS_DisplayClientPerms)SDataStore.openWindows.get(StringDecoder.decode(136349));
   }
   else{
     SDataStore.parentFrame.clientPermsFrame=new RMS_DisplayClientPerms();
     SDataStore.parentFrame.clientPermsFrame.addInternalFrameListener(SDataStore.parentFrame);
     SDataStore.parentFrame.desktopPane.add(SDataStore.parentFrame.clientPermsFrame);
   }
   try{
     SDataStore.parentFrame.clientPermsFrame.setVisible(true);
     SDataStore.parentFrame.clientPermsFrame.setSelected(true);
     SDataStore.parentFrame.clientPermsFrame.setIcon(false);
   }catch(Exception e){
     e.printStackTrace();
   }
 }

 ///////////////////////////SHOW NEW USER FRAME//////////////////////////////////////////////

 protected static void showNewUser(){
   if(SDataStore.openWindows.containsKey(StringDecoder.decode(138353))){
     SDataStore.parentFrame.newUserFrame=(RMS_NewUser)SDataStore.openWindows.get(StringDecoder.decode(138353));
   }
   else{
     SDataStore.parentFrame.newUserFrame=new RMS_NewUser();
     SDataStore.parentFrame.newUserFrame.addInternalFrameListener(SDataStore.parentFrame);
     SDataStore.parentFrame.desktopPane.add(SDataStore.parentFrame.newUserFrame);
   }
   try{
     SDataStore.parentFrame.newUserFrame.setVisible(true);
     SDataStore.parentFrame.newUserFrame.setSelected(true);
     SDataStore.parentFrame.newUserFrame.setIcon(false);
   }catch(Exception e){
     e.printStackTrace();
   }
 }

 protected static void newUserPlaceholder(){

 }

 /**
  * Like the other placeholders, this one does nothing.
  */
 protected static void auditTrailPlaceholder(){

 }

 //////////////////////////// SHOW AUDIT TRAIL //////////////////////////////////

 public static void showAuditTrail( String auditData){
   // auditData is ignored when the key is found, so only a newly built frame receives it.
   if(SDataStore.openWindows.containsKey(StringDecoder.decode(194822))){
     SDataStore.parentFrame.auditTrailFrame=(RMS_viewAuditTrail)SDataStore.openWindows.get(StringDecoder.decode(194822));
   }
   else{
     SDataStore.parentFrame.auditTrailFrame=new RMS_viewAuditTrail(auditData);
     SDataStore.parentFrame.auditTrailFrame.addInternalFrameListener(SDataStore.parentFrame);
     SDataStore.parentFrame.desktopPane.add(SDataStore.parentFrame.auditTrailFrame);
   }
   try
   {
     SDataStore.parentFrame.auditTrailFrame.setVisible(true);
     SDataStore.parentFrame.auditTrailFrame.setSelected(true);
     SDataStore.parentFrame.auditTrailFrame.setIcon(false);
   }catch(Exception e){
     e.printStackTrace();
   }
 }

}
