/*
 * Shows an account's profile in an internal frame: the user picks or types an identifier in the
 * combo, `validateInput` checks it, and `submitSearch` queues `loadProfile` on the event thread.
 * `loadProfile` sends one command through `conInteractive` and cuts marker-delimited sections of
 * the reply into `detailKey`, `branchData`, `panData`, `bankListX` and `bankListY`. The queued
 * task then fills one tab per section. These fields and `resultFound` carry data from the query to
 * the tabs, so `loadProfile` must finish before the tabs are built. When `SDataStore.mode2` is 0,
 * the combo is fixed to the session token and a search is queued from the constructor itself.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class DisplayCommCustomerProfile extends PibInternalFrame implements KeyListener, FocusListener{

	private JLabel customerLabel, statusLabel, titleLabel;
	private JPanel topPanel, tabPanel, headerPanel, errorPanel;                
	protected JComboBox accountCombo;

	protected JTextField comboEditor;
	private JButton searchButton;
	private Container contentPane;
	private JTabbedPane tabbedPane;
	protected DisplayAccountDetails accountDetails;
	/**
	 * Starts true and only `loadProfile` clears it; the failure branch in `submitSearch` sets it
	 * back so the next search is judged afresh.
	 */
	private boolean resultFound = true;
	private boolean editorReady = true;

      /**
       * Slice of the last reply passed to `accountDetails.buildPanel`; it is filled only when the
       * reply had data.
       */
      private String detailKey = null;

      private String branchData = null;

      private String panData = null;

      private String searchText = null;

      private Vector bankListX;
      private Vector bankListY;

      private String placeholder = "";

      public DisplayCommCustomerProfile() {
            super("", true, true, true, true, 66);
            setTitle(StringDecoder.decode(-1509));

            contentPane = getContentPane();
            contentPane.setLayout(new BorderLayout());

            GridBagLayout gbl = new GridBagLayout();
            GridBagConstraints gbc = new GridBagConstraints();

            topPanel = new JPanel();


            customerLabel = new JLabel(StringDecoder.decode(2893));
            // Sized at least 1 so slot 0 exists with an empty history; with a non-empty history
            // the loop overwrites slot 0, so the decoded default remains only when there is no
            // history.
            String[] accounts = new String[Math.max(1, SDataStore.historyEntries.size())];
            accounts[0] = StringDecoder.decode(-1484);
            
            for(int index=0; index< SDataStore.historyEntries.size(); index++){
            	accounts[index] = (String) SDataStore.historyEntries.elementAt(index);
            }

            accountCombo = new JComboBox(accounts);


if(SDataStore.mode2 == 0){
	// Editing is switched on briefly because a non-editable `JComboBox` ignores `setSelectedItem`
	// for a value not in its list; switching it off again locks the combo to the session token.
	accountCombo.setEditable(true);
	accountCombo.setSelectedItem(SDataStore.sessionToken);
	accountCombo.setEditable(false);
	// Queued with `invokeLater`, so the profile load runs after the current event, by which time
	// the rest of this constructor has created `tabbedPane` and `accountDetails`.
	this.submitSearch();

}else{

            accountCombo.setEditable(true);
            accountCombo.setSelectedItem(StringDecoder.decode(5427));
            // The default combo editor component is a `JTextField`; listening on it lets
            // `focusGained` select the text and lets keys typed in the editor reach `keyPressed`.
            comboEditor = (JTextField) accountCombo.getEditor().getEditorComponent();
            comboEditor.addFocusListener(this);
            comboEditor.addKeyListener(this);
      }

            accountCombo.addKeyListener(this);
            // Fires when the selection changes or Enter is pressed in the editor, so Enter in the
            // combo is handled here and not in `keyPressed`.
            accountCombo.addActionListener(new ActionListener(){
                  public void actionPerformed(ActionEvent e){
                        if(!validateInput()){

                              return;
                        }
                        submitSearch();
                  }
            });

            searchButton = new JButton(StringDecoder.decode(12061));
            searchButton.addKeyListener(this);
            searchButton.addActionListener(new ActionListener(){
                  public void actionPerformed(ActionEvent e){
                        if(!validateInput()){
                              return;
                        }
                              submitSearch();

                  }
            });


            topPanel.add(customerLabel);
            topPanel.add(accountCombo);
            topPanel.add(searchButton);

            tabPanel = new JPanel();

            statusLabel = new JLabel(StringDecoder.decode(-7695));

            errorPanel = new JPanel();
            errorPanel.add(statusLabel);

            tabbedPane = new JTabbedPane();

            // Created only in this mode; `submitSearch` adds the account-details tab under the
            // same test, so it is never used when null.
            if(SDataStore.mode2 == 0){
                  accountDetails = new DisplayAccountDetails(this);
            }

            headerPanel = new JPanel();
            headerPanel.setLayout(gbl);

            tabPanel.setLayout(new BorderLayout());

            titleLabel = new JLabel(StringDecoder.decode(-2058));
            gbc.weightx= 1.0;
            gbc.gridx = 0;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.LINE_START;
            gbc.insets = new Insets(0,0,1,0);
            gbl.setConstraints(titleLabel, gbc);
            headerPanel.add(titleLabel);

            HyperLinkLabel closeLink = new HyperLinkLabel(StringDecoder.decode(-1918));
            gbc.gridx = 1;
            gbc.gridy = 0;
            gbc.anchor = GridBagConstraints.LINE_START;
            // The right inset of 400 leaves a wide gap after the link; the other constraint values
            // carry over from the title label because `gbc` is reused.
            gbc.insets = new Insets(0,0,1,400);
            gbl.setConstraints(closeLink, gbc);
            headerPanel.add(closeLink);

            closeLink.addMouseListener(new MouseAdapter(){
            	public void mouseClicked(MouseEvent me) {
            	}
            });



            contentPane.add(topPanel, StringDecoder.decode(9517));

      }

      public void keyReleased(KeyEvent ke){
      }
      public void keyTyped(KeyEvent ke){
      }
      /**
       * Escape closes the frame, Enter on the search button runs the same check-then-search path
       * as a click, and Ctrl+Z moves focus back to the account combo.
       */
      public void keyPressed(KeyEvent ke){
            int kk = ke.getKeyCode();
            
            if(kk==KeyEvent.VK_ESCAPE){
                  try{
                        dispose();
                  }catch (Exception ex){}
            }
            else if(kk==KeyEvent.VK_ENTER){
            	
                  // Only the button is checked here; Enter in the combo already reaches the
                  // combo's action listener.
                  if(ke.getSource() == searchButton){

                        if(!validateInput()){

                              return;
                        }
                        submitSearch();
                  }
            }
            else if(kk == KeyEvent.VK_Z){
                  if(ke.isControlDown()){
                        accountCombo.grabFocus();
                  }
            }
      }

      public void focusGained(FocusEvent fe){
            // The cast holds because this listener is registered only on the combo's `JTextField`
            // editor; selecting all lets a new entry replace the old one.
            JTextField c = (JTextField) fe.getComponent();
            
            if(c.isEditable()){
                  c.selectAll();
            }
      }

      public void focusLost(FocusEvent fe){
      }

      /**
       * Rejects an empty entry, the decoded default text (ignoring case), anything
       * `SDataStore.containsNonAlphanumeric` flags, and anything over 30 characters after
       * trimming. For example, " AB12 " passes as "AB12", and a 31-character entry fails. On
       * failure the result panels are removed and the frame shrinks to 800 by 100, so no earlier
       * profile stays on screen.
       */
      private boolean validateInput(){

            String selected = ((String) accountCombo.getSelectedItem()).trim();
       if(selected.equals("") ||
            selected.equalsIgnoreCase(StringDecoder.decode(5427)) ||
            SDataStore.containsNonAlphanumeric(selected) ||
            selected.length() > 30
            ){
                  JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.decode(-2192) , StringDecoder.decode(11051) , JOptionPane.ERROR_MESSAGE);
                  accountCombo.grabFocus();
                  contentPane.remove(tabPanel);
                  contentPane.remove(errorPanel);
                  setSize(800, 100);
                  revalidate();

                  return false;
            }

            return true;
      }

      /**
       * Builds the query as prefix plus `accountNo` plus suffix and sends it with
       * `conInteractive.sendCommand`. One exact reply, or any reply starting with a given prefix,
       * marks the account as not found and leaves the data fields unchanged.
       */
      protected void loadProfile(String accountNo){
            
            String tempStr = null;
            String sysTransQueryString = null;
            String queryResult = null;

            sysTransQueryString =  StringDecoder.decode(67992) + accountNo + StringDecoder.decode(24492);

            
            queryResult = conInteractive.sendCommand(sysTransQueryString);

            if(queryResult.equals( StringDecoder.decode(67999) )){
                  this.resultFound = false;
            }
            else if(queryResult.startsWith( StringDecoder.decode(7322) )){
                  this.resultFound = false;
            }
            else{

                  // Runs from the position of the first marker to 4 characters past the start of
                  // the second, so both markers' positions are included in the key.
                  detailKey = queryResult.substring(queryResult.indexOf(StringDecoder.decode(67936)), queryResult.indexOf(StringDecoder.decode(67644)) + 4);


                  // Starts 3 characters after the start marker's index and stops just before the
                  // end marker.
                  tempStr = queryResult.substring(queryResult.indexOf(StringDecoder.decode(68072)) + 3, queryResult.indexOf(StringDecoder.decode(68076)));


                  StringBuffer generalUsage = new StringBuffer();
                  StringBuffer usageMore = new StringBuffer();

                  String[] elements = tempStr.split(StringDecoder.decode(5633));

                  // A first element equal to this value replaces the whole usage text with one
                  // fixed string, and no other element is read.
                  if(elements[0].equals(StringDecoder.decode(4839))){
                        generalUsage.append(StringDecoder.decode(68081));
                  }
                  else{
                        generalUsage.append(StringDecoder.decode(68089));

                        // Joins elements 0 to length-4, placing one separator between them and a
                        // different one after the last. With 6 elements, indexes 0–2 are joined
                        // here, index 3 is read by neither loop, and indexes 4–5 go to the second
                        // part.
                        for(int index=0;index < (elements.length - 3); index++){

                              if(index == (elements.length - 4)){
                                    generalUsage.append(elements[index]);
                                    generalUsage.append(StringDecoder.decode(4402));
                              }
                              else{
                                    generalUsage.append(elements[index]);
                                    generalUsage.append(StringDecoder.decode(4400));
                              }

                        }


                        // A joined result equal to this exact text is replaced by a fixed wording
                        // before the second part is appended.
                        if((generalUsage.toString()).equals(StringDecoder.decode(68092))){
                              generalUsage.setLength(0);
                              generalUsage.append(StringDecoder.decode(68107));
                        }

                        usageMore.append(StringDecoder.decode(65784));

                        // The second part always starts at index 4, whatever the first loop
                        // covered, and has no trailing separator.
                        for(int index=4;index < (elements.length); index++){

                              if(index == (elements.length - 1)){
                                    usageMore.append(elements[index]);
                              }
                              else{
                                    usageMore.append(elements[index]);
                                    usageMore.append(StringDecoder.decode(4400));
                              }

                        }

                        generalUsage.append(usageMore);

                  }

                  branchData = generalUsage.toString();

                tempStr = queryResult.substring(queryResult.indexOf(StringDecoder.decode(68112)) + 3, queryResult.indexOf(StringDecoder.decode(68116)));
                panData = tempStr;

                tempStr = "";

                int startPos = queryResult.indexOf(StringDecoder.decode(68121));
                int endPos = queryResult.indexOf(StringDecoder.decode(68128));

                // The section is optional: when its start marker is missing, the list gets two
                // copies of a fixed filler entry instead of parsed values.
                if(startPos != -1){
                      // Starts 6 characters past the start marker's index.
                      tempStr = queryResult.substring(startPos+6, endPos);
                      bankListX = new Vector();

                      if(tempStr.length() > 0){

                            StringTokenizer tk = new StringTokenizer(tempStr, StringDecoder.decode(4400));

                                while(tk.hasMoreTokens()){

                                      String t1 = tk.nextToken();
                                     // Tokens after the first one equal to this value (ignoring
                                     // case) are dropped, so the list ends there.
                                     if(t1.equalsIgnoreCase(StringDecoder.decode(4839))){
                                          break;
                                     }
                                                bankListX.add(t1);

                                 }

                        }
              }
                else{
              bankListX = new Vector();
              bankListX.add(StringDecoder.decode(65816));
              bankListX.add(StringDecoder.decode(65816));
                }

                tempStr = "";
                startPos = queryResult.indexOf(StringDecoder.decode(68136));
                endPos = queryResult.indexOf(StringDecoder.decode(68141));

                if(startPos != -1){
                      // Starts 4 characters past the start marker's index; unlike `bankListX`,
                      // every token is kept.
                      tempStr = queryResult.substring(startPos+4, endPos);
                      bankListY = new Vector();

                      if(tempStr.length() > 0){

                           StringTokenizer tk = new StringTokenizer(tempStr, StringDecoder.decode(4400));

                                while(tk.hasMoreTokens()){

	                                bankListY.add(tk.nextToken());

                                 }

                        }
              }
                else{
              // Missing-section fallback: four copies of the same filler entry.
              bankListY = new Vector();
              bankListY.add(StringDecoder.decode(65816));
              bankListY.add(StringDecoder.decode(65816));
              bankListY.add(StringDecoder.decode(65816));
              bankListY.add(StringDecoder.decode(65816));
                }


            }
            
      }

      /**
       * The trimmed selection is saved in `searchText`, so the queued task uses the value from the
       * moment of the request.
       */
      public void submitSearch(){
            
            searchText = ((String) accountCombo.getSelectedItem()).trim();

            SwingUtilities.invokeLater(
                                new Runnable(){
                                      public void run(){
                                            loadProfile(searchText);

                                            if(resultFound){

                                                  // A previous result leaves 3 tabs (without account
                                                  // details) or 4 (with them); clearing first stops
                                                  // repeat searches from adding duplicate tabs.
                                                  if(tabbedPane.getTabCount() == 4 || tabbedPane.getTabCount() == 3){
                                                        tabbedPane.removeAll();
                                                  }

                                            if(SDataStore.mode2 == 0){
                                                    		tabbedPane.addTab(StringDecoder.decode(-1475), accountDetails.buildPanel(detailKey, searchText));
                                            }
                                                  tabbedPane.addTab(StringDecoder.decode(-1459) , new DisplayBranchRMDetails(branchData));


                                                  tabbedPane.addTab(StringDecoder.decode(-1441), new DisplayPanDetails(panData, false));
                                                  tabbedPane.addTab(StringDecoder.decode(-1429), new DisplayBankDPdetails(bankListX, bankListY, false));


                                                  tabPanel.add(tabbedPane);
                                                  contentPane.add(tabPanel, StringDecoder.decode(9523));
                                                  contentPane.remove(errorPanel);
                                                  // Enlarges the frame for the tabs; the failure paths
                                                  // shrink it to 800 by 100.
                                                  setSize(800, 470);


                                            }
                                            else{
                                                  // On no result, the tabs are swapped for the error
                                                  // panel holding a status message, and `resultFound`
                                                  // is reset for the next search.
                                                  contentPane.remove(tabPanel);
                                                  statusLabel.setText(StringDecoder.decode(-1403));
                                                  contentPane.add(errorPanel, StringDecoder.decode(9523));
                                                  errorPanel.setSize(800, 100);
                                                  resultFound = true;
                                            }


                                          // Layout and paint are refreshed after every add or
                                          // remove of panels, in both branches.
                                          repaint();
                                          revalidate();
                                            


                                      }

                                }
                          );
      }

      class MyMouseAdapter extends MouseAdapter {
            public void mouseClicked(MouseEvent me) {
            
                  super.mouseClicked(me);
                  
            }
      }

}
