/*
 * Builds and runs a Swing internal frame whose layout and checks depend on compactMode and on
 * SDataStore.signalMode, which is compared throughout with the strings StringDecoder.decode
 * returns for 4839, 4837 and 4849 (called modes 4839, 4837 and 4849 below). The constructor splits
 * SDataStore.settingsString into name/value pairs, prefills the fields from them, fetches combo
 * items from the server and lays out every panel with one shared GridBagLayout. OK or Enter runs
 * submit, which validates the groups on screen and then calls applyMode. applyMode fetches stored
 * values, compares them with the typed text to set the change markers in the state fields, and
 * then hands over to sendSelection, which sends everything in one command. Close or Escape runs
 * closeWindow, which sends a close command and may ask the parent frame to reload.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

/**
 * Acts as its own ActionListener for the two buttons and as the KeyListener for the fields,
 * checkboxes and buttons it registers on, so Enter and Escape behave the same from every one of
 * those controls.
 */
public class Display_PMLAClientDetail extends PibInternalFrame implements ActionListener,KeyListener
{
	private static final long serialVersionUID = 1L;
	
	private Container contentPane;
	/**
	 * Which widgets exist depends on the mode. The first group (firstCheck, secondCheck,
	 * firstInput, secondInput) is built only in modes 4837 and 4839, and the second group only in
	 * modes 4849 and 4837. In other modes they stay null, and later code guards them with null
	 * checks or mode tests.
	 */
	private JCheckBox firstCheck,thirdCheck,secondCheck,fourthCheck,fifthCheck,statusCheck;
	private JLabel resultLabel,infoLabel,footerLabel,sourceLabel;
	private JTextField firstInput,thirdInput,secondInput,fourthInput;
	private JPanel mainPanel,bottomPanel,sparePanel,firstGroupPanel,statusPanel,secondGroupPanel,buttonPanel,comboPanel;
	private JButton okButton,closeButton;
	/**
	 * statusMessage is assembled once in the constructor for resultLabel; errorMessage is
	 * overwritten with the server's text in sendSelection.
	 */
	private String statusMessage,errorMessage=StringDecoder.decode(2557);
	/**
	 * Cleared by applyMode when validateValue rejects a stored token; nothing in this class sets
	 * it back to true.
	 */
	private boolean allowed=true;
	
	URL url=null;
	
	/**
	 * One GridBagLayout serves every panel; setConstraints keeps its own copy of the constraints
	 * for each component, so the same instance can manage several containers without their entries
	 * clashing.
	 */
	GridBagLayout layout=new GridBagLayout();
	GridBagConstraints constraints;
	GridBagConstraints spareConstraints=new GridBagConstraints();
    
    GridBagConstraints lengthConstraints=new GridBagConstraints();
    
    GridBagConstraints matcherConstraints=new GridBagConstraints();
	
    GridBagConstraints matchesConstraints=new GridBagConstraints();
	
	GridBagConstraints tokenConstraints=new GridBagConstraints();
	
	/**
	 * Trimmed contents of firstInput, secondInput, thirdInput and fourthInput. They are refreshed
	 * in submit and applyMode and sent by sendSelection; outside a restricted session, a blank
	 * field is replaced by the 2557 constant in applyMode.
	 */
	String secondText=StringDecoder.decode(2557),fourthText=StringDecoder.decode(2557),firstText=StringDecoder.decode(2557),thirdText=StringDecoder.decode(2557),extraToken="";
	
	/**
	 * Filled by applyMode. stateFont, stateForeground, stateLayout and stateOpaque come from the
	 * first part of the server reply, and statePreferredSize, stateSelected, stateSelectedIndex
	 * and stateText from the second. stateBackground, stateBorder, stateConstraints, stateCursor,
	 * stateEditable and stateEnabled are change markers that keep these initial values unless a
	 * comparison finds a difference.
	 */
	private String stateBackground=StringDecoder.decode(34);
	private String stateBorder=StringDecoder.decode(34);
	private String stateConstraints=StringDecoder.decode(7714);
	private String stateCursor=StringDecoder.decode(34);
	private String stateEditable=StringDecoder.decode(34);
	private String stateEnabled=StringDecoder.decode(7714);
	private String stateFont=StringDecoder.decode(2557);
	private String stateForeground=StringDecoder.decode(2557);
	private String stateLayout=StringDecoder.decode(2557);
	private String stateOpaque=StringDecoder.decode(2557);
	private String statePreferredSize=StringDecoder.decode(2557);
	private String stateSelected=StringDecoder.decode(2557);
	private String stateSelectedIndex=StringDecoder.decode(2557);
	private String stateText=StringDecoder.decode(2557);
	/**
	 * Name and value halves of the first three settings tokens. applyMode may copy thirdTokenName
	 * or thirdTokenValue into the stored values, and a secondTokenName or secondTokenValue equal
	 * to the 6278 constant turns on the locking of the matching group in restricted sessions.
	 */
	private String firstTokenName="",firstTokenValue="",thirdTokenName="",thirdTokenValue="",secondTokenName=StringDecoder.decode(2557),secondTokenValue=StringDecoder.decode(2557);
	private String pendingFlag=StringDecoder.decode(2557);
	/**
	 * Starts at SDataStore.baseLevel and may be raised to alternateLevel in the constructor; it is
	 * compared with SDataStore.maxLevel to disable closeButton and to choose what closeWindow
	 * does.
	 */
	private int accessLevel=0;
	
	/**
	 * allowedChars holds the characters a value may start with; blockedChars is split on the 5633
	 * constant into the list of accepted lengths read by validateValue and validateField.
	 */
	String allowedChars=SDataStore.keyPrefixE;
	
	String blockedChars=SDataStore.keyPrefixC;
	
	String configString=SDataStore.keyPrefixD;
	/**
	 * configString must hold at least two tokens. minLength and maxLength are taken here, during
	 * field initialization and outside the constructor's try block, so a shorter string makes
	 * nextToken throw NoSuchElementException out of the constructor; both are parsed with
	 * Integer.parseInt only where they are used.
	 */
	StringTokenizer configTokenizer=new StringTokenizer(configString,StringDecoder.decode(4400));
	
	String minLength=configTokenizer.nextToken();
	String maxLength=configTokenizer.nextToken();
	
	/**
	 * Set in the constructor when enabledFeatures contains the 4759 constant or the session token.
	 * In compact mode the second group is not laid out and submit skips it, and a frame that has
	 * the first group sends mode 1.
	 */
	boolean compactMode=false;
	JComboBox comboBox;
	
	/**
	 * Builds the frame in a fixed order: settings parsing, access level, header, the
	 * mode-dependent groups, status panel, buttons, status message and the main grid. It then
	 * packs and shows the frame, and only after that attaches the button listeners.
	 */
	Display_PMLAClientDetail()
	{
		super(StringDecoder.decode(213941),false,false,false,false,-1);
		// Any exception while building is logged and swallowed; because setVisible comes last, a
		// failure part-way leaves the frame constructed but never shown.
		try
		{
			if(SDataStore.enabledFeatures.contains(StringDecoder.decode(4759)) || SDataStore.enabledFeatures.contains(SDataStore.sessionToken))
				compactMode=true;
			
			contentPane=getContentPane();
			 
			mainPanel=new JPanel();
			mainPanel.setLayout(layout);
			sparePanel=new JPanel();
			sparePanel.setLayout(layout);
			
			
			bottomPanel=new JPanel();
			bottomPanel.setLayout(layout);
			comboPanel=new JPanel();
			
			// buildComboItems calls the server while the frame is being built. The combo starts on
			// its placeholder item and disabled, and only sendSelection enables it, after a reply
			// with the -1518 prefix.
			comboBox=new JComboBox(buildComboItems());
			comboBox.setSelectedIndex(0);
			comboBox.setEnabled(false);
			
			sourceLabel=new JLabel(StringDecoder.decode(213974));
			
			// The settings string must yield at least three tokens, or nextToken throws and the
			// outer catch logs it before anything is shown. A fourth token, if present, goes to
			// extraToken, and any further tokens are ignored.
			StringTokenizer settingsTokenizer=new StringTokenizer(SDataStore.settingsString,StringDecoder.decode(4400));
			
			String firstToken=settingsTokenizer.nextToken();
			// A token holding the 4402 separator is cut at its first occurrence: for a token n +
			// separator + v the name is n and the value is v. Either half that equals the 34 or
			// 17524 constant, ignoring case, becomes empty.
			int sepIndex=firstToken.indexOf(StringDecoder.decode(4402));
			if(sepIndex!=-1)
			{
				firstTokenName=firstToken.substring(0,sepIndex);
				firstTokenValue=firstToken.substring(sepIndex+1);
				if(StringDecoder.decode(34).equalsIgnoreCase(firstTokenValue) || StringDecoder.decode(17524).equalsIgnoreCase(firstTokenValue) )
					firstTokenValue="";
				if(StringDecoder.decode(34).equalsIgnoreCase(firstTokenName) || StringDecoder.decode(17524).equalsIgnoreCase(firstTokenName) )
					firstTokenName="";
			}
			else
			{
				// A token without a separator becomes a value in mode 4849 and a name in every
				// other mode. If it matches the 34 constant (ignoring case) or the 2557 constant,
				// the field keeps its empty default instead.
				if(StringDecoder.decode(4849).equals(SDataStore.signalMode))
				{
					if(!(StringDecoder.decode(34).equalsIgnoreCase(firstToken)) && !StringDecoder.decode(2557).equals(firstToken))
						firstTokenValue=firstToken;
				}
				else
				{
					if(!(StringDecoder.decode(34).equalsIgnoreCase(firstToken)) && !StringDecoder.decode(2557).equals(firstToken))
						firstTokenName=firstToken;
				}
			}
			
			// Unlike the first and third tokens, the second token's halves are kept as they are;
			// when it has no separator, the half left unassigned keeps its 2557 default.
			String secondToken=settingsTokenizer.nextToken();
			int sepIndex1=secondToken.indexOf(StringDecoder.decode(4402));
			if(sepIndex1!=-1)
			{
				secondTokenName=secondToken.substring(0,sepIndex1);
				secondTokenValue=secondToken.substring(sepIndex1+1);
			}
			else
			{
				if(StringDecoder.decode(4849).equals(SDataStore.signalMode))
					secondTokenValue=secondToken;
				else
					secondTokenName=secondToken;
			}
			
			// The third token is read before extraToken is taken, so the fourth token never takes
			// its place.
			String thirdToken=settingsTokenizer.nextToken();
			if(settingsTokenizer.hasMoreTokens())
				extraToken=settingsTokenizer.nextToken();
			
			int sepIndex2=thirdToken.indexOf(StringDecoder.decode(4402));
			if(sepIndex2!=-1)
			{
				thirdTokenName=thirdToken.substring(0,sepIndex2);
				thirdTokenValue=thirdToken.substring(sepIndex2+1);
				if(StringDecoder.decode(34).equalsIgnoreCase(thirdTokenValue) || StringDecoder.decode(17524).equalsIgnoreCase(thirdTokenValue) )
					thirdTokenValue="";
				if(StringDecoder.decode(34).equalsIgnoreCase(thirdTokenName) || StringDecoder.decode(17524).equalsIgnoreCase(thirdTokenName) )
					thirdTokenName="";
			}
			else
			{
				if(StringDecoder.decode(4849).equals(SDataStore.signalMode))
				{
					if(!(StringDecoder.decode(34).equalsIgnoreCase(thirdToken)) && !StringDecoder.decode(2557).equals(thirdToken))
						thirdTokenValue=thirdToken;
				}
				else
				{
					if(!(StringDecoder.decode(34).equalsIgnoreCase(thirdToken)) && !StringDecoder.decode(2557).equals(thirdToken))
						thirdTokenName=thirdToken;
				}
			}
			
			// Mode 4849 always uses alternateLevel, mode 4837 uses it only when secondTokenName
			// equals the 6278 constant, and every other case keeps baseLevel.
			accessLevel=SDataStore.baseLevel;
			
			if((StringDecoder.decode(4837).equals(SDataStore.signalMode) && StringDecoder.decode(6278).equals(secondTokenName)) 
					|| StringDecoder.decode(4849).equals(SDataStore.signalMode))
				accessLevel=SDataStore.alternateLevel;
			
			JPanel settingsPanel=new JPanel();
			settingsPanel.setLayout(layout);
			
			// This constraints object is reused and changed between additions. GridBagLayout
			// stores a copy at add or setConstraints time, so later changes do not move components
			// that were already added.
			constraints=new GridBagConstraints();
			constraints.fill=GridBagConstraints.HORIZONTAL;
			constraints.gridx=0;
			constraints.gridy=0;
			constraints.gridwidth=2;
			
			if(StringDecoder.decode(4839).equals(SDataStore.signalMode) || StringDecoder.decode(4837).equals(SDataStore.signalMode) )
			{
				JPanel linkPanel=new JPanel();
				
				JLabel titleLabel=new JLabel(StringDecoder.decode(197324)+ SDataStore.serverHost +"" + SDataStore.copyrightText + StringDecoder.decode(213987));
				titleLabel.setBackground(Color.red);
				titleLabel.setFont(new Font(StringDecoder.decode(2199),Font.BOLD,10));
				linkPanel.add(titleLabel);
				
				JLabel linkLabel=new JLabel(StringDecoder.decode(-1361));
				linkLabel.setOpaque(true);
				linkLabel.setForeground(Color.blue);
				linkLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				// Both link labels pass the same two strings to PIBBrowser.browseUrlPair on mouse
				// press; a failure is only logged.
				linkLabel.addMouseListener(new MouseAdapter()
				{
					public void mousePressed(MouseEvent e)
					{
						try 
						{
							PIBBrowser.browseUrlPair(SDataStore.hintKeyI+StringDecoder.decode(215687),StringDecoder.decode(9100));
						}
						catch(Exception ex)
						{
							SDataStore.logger.log(StringDecoder.decode(4404),ex);
						}
					}
				});
				linkPanel.add(linkLabel);
				settingsPanel.add(linkPanel,constraints);
			}
			
			if(StringDecoder.decode(4849).equals(SDataStore.signalMode) || StringDecoder.decode(4837).equals(SDataStore.signalMode) )
			{
				JLabel titleLabel=new JLabel(StringDecoder.decode(214072));
				titleLabel.setFont(new Font(StringDecoder.decode(2199),Font.BOLD,10));
				constraints.gridx=0;
				constraints.gridy=1;
				constraints.gridwidth=1;
				constraints.insets=new Insets(-2, 7,-5, 0);
				settingsPanel.add(titleLabel,constraints);
				
				JLabel linkLabel=new JLabel(StringDecoder.decode(-1361));
				linkLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
				linkLabel.setOpaque(true);
				linkLabel.setForeground(Color.blue);
				linkLabel.addMouseListener(new MouseAdapter()
				{
					public void mousePressed(MouseEvent e)
					{
						try 
						{
							PIBBrowser.browseUrlPair(SDataStore.hintKeyI+StringDecoder.decode(215687),StringDecoder.decode(9100));
						}
						catch(Exception ex)
						{
							SDataStore.logger.log(StringDecoder.decode(4404),ex);
						}
					}
				});
				
				constraints.gridx=1;
				constraints.gridy=1;
				if(StringDecoder.decode(4839).equals(SDataStore.signalMode))
					constraints.insets=new Insets(-2, -10 ,0, 2);
				else
					constraints.insets=new Insets(2, -160,0, 2);
				settingsPanel.add(linkLabel,constraints);
			}
			
			// Host and alias labels go to grid rows 2 and 3. Their gridwidth is whatever the
			// earlier block left: 2, unless the title row above set it to 1.
			constraints.gridx=0;
			constraints.gridy=2;
			constraints.insets=new Insets(5,0,0,0);
			
			JLabel hostLabel=new JLabel(StringDecoder.decode(157271)+SDataStore.serverHost+StringDecoder.decode(157280));
			hostLabel.setFont(new Font(StringDecoder.decode(2199),Font.PLAIN,10));
			settingsPanel.add(hostLabel,constraints);
			
			constraints.gridx=0;
			constraints.gridy=3;
			constraints.insets=new Insets(0,0,0,0);
			
			JLabel serverLabel=new JLabel(StringDecoder.decode(157349)+ SDataStore.serverAlias +StringDecoder.decode(157385));
			serverLabel.setFont(new Font(StringDecoder.decode(2199),Font.PLAIN,10));
			settingsPanel.add(serverLabel,constraints);
			
			// Cleared here, so each later section must create its own constraints before using
			// them; using it before that would throw NullPointerException.
			constraints=null;
			
			if(StringDecoder.decode(4837).equals(SDataStore.signalMode) || StringDecoder.decode(4839).equals(SDataStore.signalMode)  )
			{
				firstGroupPanel=new JPanel();
				firstGroupPanel.setLayout(layout);
				
				TitledBorder groupBorder=new TitledBorder(StringDecoder.decode(66135));
				
				if(compactMode)
					groupBorder=new TitledBorder(StringDecoder.decode(214195));
				
				firstGroupPanel.setBorder(groupBorder);
				
				constraints=new GridBagConstraints();
				
				firstCheck=new JCheckBox(StringDecoder.decode(214214));
				constraints.insets=new Insets(2,4,0,0);
				constraints.fill=GridBagConstraints.NONE;
				constraints.anchor=GridBagConstraints.EAST;
				constraints.gridx=0;
				constraints.gridy=0;
				firstGroupPanel.add(firstCheck,constraints);
				
				firstInput=new JTextField();
				firstInput.setPreferredSize(new Dimension(150,20));
				constraints.gridx=1;
				constraints.gridy=0;
				constraints.anchor=GridBagConstraints.WEST;
				// Calling setConstraints and then add without constraints makes the layout use the
				// entry recorded for this component; the rest of the grid follows the same
				// pattern.
				layout.setConstraints(firstInput,constraints);
				// firstInput shows firstTokenName and secondInput, below, shows thirdTokenName;
				// the second token's name is not shown in any field.
				firstInput.setText(firstTokenName);
				firstGroupPanel.add(firstInput);
				
				
				secondCheck=new JCheckBox(StringDecoder.decode(214232));
				constraints.gridx=0;
				constraints.gridy=1;
				constraints.anchor=GridBagConstraints.EAST;
				layout.setConstraints(secondCheck,constraints);
				firstGroupPanel.add(secondCheck);
				
				
				secondInput=new JTextField();
				secondInput.setPreferredSize(new Dimension(150,20));
				constraints.gridx=1;
				constraints.gridy=1;
				constraints.anchor=GridBagConstraints.WEST;
				layout.setConstraints(secondInput,constraints);
				secondInput.setText(thirdTokenName);
				firstGroupPanel.add(secondInput);
				
				// In compact mode or mode 4839 the combo row is filled here; the block after the
				// buttons covers non-compact modes 4849 and 4837. The end of the constructor sets
				// the combo's final constraints and border in every case.
				if(compactMode || StringDecoder.decode(4839).equals(SDataStore.signalMode))
				{
					constraints.gridx=0;
					constraints.gridy=1;
					constraints.anchor=GridBagConstraints.EAST;
					layout.setConstraints(sourceLabel,constraints);
					
					comboPanel.setPreferredSize(new Dimension(40,50));
					comboPanel.add(sourceLabel);
					comboPanel.setLayout(layout);
					constraints=new GridBagConstraints();
					comboBox.setSelectedIndex(0);
					comboBox.setEnabled(false);
					comboBox.setPreferredSize(new Dimension(164,18));
					constraints.gridx=1;
					constraints.gridy=1;
					constraints.fill=GridBagConstraints.WEST;
					layout.setConstraints(comboBox,constraints);
					comboPanel.add(comboBox,constraints);
				}
				// Outside a restricted session both fields are read-only, and a checkbox is
				// disabled when its field is blank or equals the 17524 constant (ignoring case).
				// submit then asks for a tick only on checkboxes that are still enabled.
				if(!SDataStore.sessionRestricted)
				{
					if(StringDecoder.decode(17524).equalsIgnoreCase(firstInput.getText()) || "".equalsIgnoreCase(firstInput.getText().trim()))
						firstCheck.setEnabled(false);
					if(StringDecoder.decode(17524).equalsIgnoreCase(secondInput.getText())|| "".equalsIgnoreCase(secondInput.getText().trim()))
						secondCheck.setEnabled(false);
					
					firstInput.setEditable(false);
					secondInput.setEditable(false);
				}
				firstInput.addKeyListener(this);
				secondInput.addKeyListener(this);
				firstCheck.addKeyListener(this);
				secondCheck.addKeyListener(this);
			}
			
			// The second-group widgets are created in both of these modes, but they are placed,
			// prefilled and wired only outside compact mode; in compact mode they stay empty and
			// are not added to any panel.
			if(StringDecoder.decode(4849).equals(SDataStore.signalMode) || StringDecoder.decode(4837).equals(SDataStore.signalMode)  )
			{
				secondGroupPanel=new JPanel();
				
				thirdCheck=new JCheckBox(StringDecoder.decode(214214));
				thirdInput=new JTextField();
				
				fourthCheck=new JCheckBox(StringDecoder.decode(214232));
				fifthCheck=new JCheckBox(StringDecoder.decode(214250));
				fourthInput=new JTextField();
				
				
				if(!compactMode)
				{
					secondGroupPanel.setLayout(layout);
					
					TitledBorder cursorBorder=new TitledBorder(StringDecoder.decode(66125));
					
					secondGroupPanel.setBorder(cursorBorder);
					
					constraints=null;
					constraints=new GridBagConstraints();
					
					constraints.insets=new Insets(2,10,2,0);
					constraints.fill=GridBagConstraints.NONE;
					constraints.anchor=GridBagConstraints.EAST;
					constraints.gridx=0;
					constraints.gridy=0;
					secondGroupPanel.add(thirdCheck,constraints);
					
					thirdInput.setPreferredSize(new Dimension(150,20));
					constraints.gridx=1;
					constraints.gridy=0;
					constraints.anchor=GridBagConstraints.WEST;
					layout.setConstraints(thirdInput,constraints);
					// thirdInput shows firstTokenValue and fourthInput shows thirdTokenValue,
					// mirroring the name fields of the first group.
					thirdInput.setText(firstTokenValue);
					secondGroupPanel.add(thirdInput);
					
					constraints.gridx=0;
					constraints.gridy=1;
					constraints.anchor=GridBagConstraints.EAST;
					layout.setConstraints(fourthCheck,constraints);
					secondGroupPanel.add(fourthCheck);
					
					fourthInput.setPreferredSize(new Dimension(150,20));
					constraints.gridx=1;
					constraints.gridy=1;
					constraints.anchor=GridBagConstraints.WEST;
					layout.setConstraints(fourthInput,constraints);
					fourthInput.setText(thirdTokenValue);
					secondGroupPanel.add(fourthInput);
					
					constraints.gridx=0;
					constraints.gridy=2;
					constraints.gridwidth=4;
					constraints.anchor=GridBagConstraints.WEST;
					constraints.insets=new Insets(2,0,2,2);
					layout.setConstraints(fifthCheck,constraints);
					
					if(!SDataStore.sessionRestricted)
					{
						if(StringDecoder.decode(17524).equalsIgnoreCase(thirdInput.getText()) || "".equalsIgnoreCase(thirdInput.getText().trim()))
							thirdCheck.setEnabled(false);
						if(StringDecoder.decode(17524).equalsIgnoreCase(fourthInput.getText())|| "".equalsIgnoreCase(fourthInput.getText().trim()))
							fourthCheck.setEnabled(false);
						
						thirdInput.setEditable(false);
						fourthInput.setEditable(false);
					}
					thirdInput.addKeyListener(this);
					fourthInput.addKeyListener(this);
					fifthCheck.addKeyListener(this);
				}
			}
			statusPanel=new JPanel();
			statusPanel.setLayout(layout);
			TitledBorder statusBorder=new TitledBorder(StringDecoder.decode(157546));
			statusPanel.setBorder(statusBorder);
			constraints=null;
			constraints=new GridBagConstraints();
			statusCheck=new JCheckBox(StringDecoder.decode(157562));
			constraints.fill=GridBagConstraints.NONE;
			constraints.gridx=0;
			constraints.gridy=0;
			statusPanel.add(statusCheck,constraints);
			infoLabel=new JLabel(StringDecoder.decode(214271));
			constraints.gridx=0;
			constraints.gridy=1;
			layout.setConstraints(infoLabel,constraints);
			statusPanel.add(infoLabel);
			
			// The status box is forced on and locked when any of the four session flags is set and
			// overrideA equals the 32 constant, or when intradayFlag or optionFlag is set and
			// overrideB does. sendSelection reads its state.
			if((SDataStore.hasPendingOrders || SDataStore.autoRefresh2 || SDataStore.marketOpen || SDataStore.hideGrid) 
					&& SDataStore.overrideA.equalsIgnoreCase(StringDecoder.decode(32)))
			{
				statusCheck.setSelected(true);
				statusCheck.setEnabled(false);
			}
			
			if( (SDataStore.intradayFlag || SDataStore.optionFlag) && SDataStore.overrideB.equalsIgnoreCase(StringDecoder.decode(32)))
			{
				statusCheck.setSelected(true);
				statusCheck.setEnabled(false);
			}
			
			constraints.gridx=2;
			constraints.gridy=0;
			constraints.insets=new Insets(0,8,0,0);
			constraints=null;
			buttonPanel=new JPanel();
			buttonPanel.setLayout(layout);
			constraints=new GridBagConstraints();
			okButton=new JButton(StringDecoder.decode(214363));
			okButton.setPreferredSize(new Dimension(164,18));
			constraints.gridx=0;
			constraints.gridy=0;
			constraints.fill=GridBagConstraints.HORIZONTAL;
			// The negative left inset pulls the OK button 90 pixels to the left within its cell.
			constraints.insets=new Insets(2,-90,2,0);
			layout.setConstraints(okButton,constraints);
			buttonPanel.add(okButton,constraints);
						
			closeButton=new JButton(StringDecoder.decode(214379));
			closeButton.setPreferredSize(new Dimension(164,18));
			constraints.gridx=1;
			constraints.gridy=0;
			if(StringDecoder.decode(4837).equals(SDataStore.signalMode))
				constraints.insets=new Insets(0,13,0,0);
			else
				constraints.insets=new Insets(0,14,0,0);
			layout.setConstraints(closeButton,constraints);
			// Once accessLevel reaches maxLevel the close button is disabled; keyPressed checks
			// the same enabled state before it handles Escape.
			if(accessLevel>=SDataStore.maxLevel)
				closeButton.setEnabled(false);
			buttonPanel.add(closeButton,constraints);
			
			if(!compactMode && (StringDecoder.decode(4849).equals(SDataStore.signalMode) || StringDecoder.decode(4837).equals(SDataStore.signalMode) ))
			{
				constraints.gridx=0;
				constraints.gridy=1;
				constraints.anchor=GridBagConstraints.EAST;
				layout.setConstraints(sourceLabel,constraints);
				
				comboPanel.setPreferredSize(new Dimension(40,50));
				comboPanel.add(sourceLabel);
				comboPanel.setLayout(layout);
				constraints=new GridBagConstraints();
				comboBox.setSelectedIndex(0);
				comboBox.setEnabled(false);
				comboBox.setPreferredSize(new Dimension(164,18));
				constraints.gridx=1;
				constraints.gridy=1;
				constraints.fill=GridBagConstraints.WEST;
				layout.setConstraints(comboBox,constraints);
				comboPanel.add(comboBox,constraints);
			}
			
			constraints=null;
			
			// Outside a restricted session only the base text and the closing text are used.
			// Inside one, the middle text depends on which of secondTokenName and secondTokenValue
			// equal the 6278 constant: both picks 214551, only the name picks 214917, only the
			// value picks 215269, and neither adds nothing. The allowed flag chooses between each
			// pair of texts.
			statusMessage=StringDecoder.decode(214395);
			if(SDataStore.sessionRestricted)
			{
				if(secondTokenName.equals(StringDecoder.decode(6278)) && secondTokenValue.equals(StringDecoder.decode(6278)))
				{
					if(allowed)
						statusMessage=statusMessage+StringDecoder.decode(214551);
					if(!(allowed))
						statusMessage=statusMessage+StringDecoder.decode(214738);
				}
				else
					if(secondTokenName.equals(StringDecoder.decode(6278)) && !(secondTokenValue.equals(StringDecoder.decode(6278))))
					{
						if(allowed)
							statusMessage=statusMessage+StringDecoder.decode(214917);
						if(!(allowed))
							statusMessage=statusMessage+StringDecoder.decode(215104);
					}
					else
						if(!(secondTokenName.equals(StringDecoder.decode(6278))) && secondTokenValue.equals(StringDecoder.decode(6278)))
						{
							if(allowed)
								statusMessage=statusMessage+StringDecoder.decode(215269);
							if(!(allowed))
								statusMessage=statusMessage+StringDecoder.decode(215442);
						}
			}
			statusMessage=statusMessage+StringDecoder.decode(149028);
			
			// The main grid stacks, from the top: result label at row 0, status panel at row 1,
			// footer at row 2, the groups at row 3, the combo panel at row 9 and the button panel
			// at row 10. The empty rows between them take no space.
			resultLabel=new JLabel();
			resultLabel.setText(statusMessage);
			constraints=null;
			constraints=new GridBagConstraints();
			constraints.anchor=GridBagConstraints.CENTER;
			constraints.fill=GridBagConstraints.BOTH;
			constraints.gridx=0;
			constraints.gridy=0;
			constraints.gridwidth=4;
			constraints.insets=new Insets(0,0,15,0);
			layout.setConstraints(resultLabel,constraints);
			mainPanel.add(resultLabel);
			
			constraints.gridx=0;
			constraints.gridy=1;
			constraints.gridwidth=4;
			constraints.fill=GridBagConstraints.HORIZONTAL;
			constraints.insets=new Insets(0,40,0,70);
			layout.setConstraints(statusPanel,constraints);
			mainPanel.add(statusPanel);
			
			footerLabel=new JLabel(StringDecoder.decode(215611));
			footerLabel.setFont(new Font(StringDecoder.decode(157825),Font.BOLD,12));
			constraints.gridx=0;
			constraints.gridy=2;
			constraints.gridwidth=1;
			constraints.fill=GridBagConstraints.HORIZONTAL;
			constraints.insets=new Insets(0,38,0,0);
			layout.setConstraints(footerLabel,constraints);
			mainPanel.add(footerLabel);
			// Mode 4839 gives the first group all four columns. Mode 4837 gives it two columns
			// beside the second group, or all four in compact mode, where the second group is not
			// placed.
			if(StringDecoder.decode(4839).equals(SDataStore.signalMode))
			{
				constraints.gridx=0;
				constraints.gridy=3;
				constraints.gridwidth=4;
				constraints.insets=new Insets(0,40,0,70);
				layout.setConstraints(firstGroupPanel,constraints);
				mainPanel.add(firstGroupPanel);
			}
			else if(StringDecoder.decode(4837).equals(SDataStore.signalMode))
			{
				constraints.gridx=0;
				constraints.gridy=3;
				if(!compactMode)
				{
					constraints.gridwidth=2;
					constraints.insets=new Insets(0,40,0,0);
				}
				else
				{
					constraints.gridwidth=4;
					constraints.insets=new Insets(0,40,0,70);
				}
				layout.setConstraints(firstGroupPanel,constraints);
				mainPanel.add(firstGroupPanel);
			}
			
			if(StringDecoder.decode(4837).equals(SDataStore.signalMode))
			{
				if(!compactMode)
				{
					constraints.gridx=2;
					constraints.gridy=3;
					constraints.gridwidth=2;
					constraints.fill=GridBagConstraints.NONE;
					constraints.insets=new Insets(0,-45,0,-20);
					layout.setConstraints(secondGroupPanel,constraints);
					mainPanel.add(secondGroupPanel);
				}
			}
			else if(StringDecoder.decode(4849).equals(SDataStore.signalMode))
			{
				// In mode 4849 the second group takes the full width of row 3 on its own.
				constraints.gridx=0;
				constraints.gridy=3;
				constraints.gridwidth=4;
				constraints.fill=GridBagConstraints.BOTH;
				constraints.insets=new Insets(0,40,0,70);
				
				layout.setConstraints(secondGroupPanel,constraints);
				mainPanel.add(secondGroupPanel);
			}
			constraints.fill=GridBagConstraints.BOTH;
			// In a restricted session where secondTokenName equals the 6278 constant, both
			// first-group boxes are ticked and the whole group is locked. The null check skips
			// mode 4849, which has no first group.
			if(secondTokenName.equals(StringDecoder.decode(6278)) && SDataStore.sessionRestricted && firstCheck!=null)
			{	
				secondCheck.setSelected(true);
				firstCheck.setSelected(true);
				secondCheck.setEnabled(false);
				firstCheck.setEnabled(false);
				firstInput.setEnabled(false);
				secondInput.setEnabled(false);
				validate();
			}
			
			// The same rule for the second group, driven by secondTokenValue; an extraToken equal
			// to the 32 constant also ticks and locks fifthCheck. The null check skips mode 4839.
			if(secondTokenValue.equals(StringDecoder.decode(6278)) && fifthCheck!=null)
			{
				if(StringDecoder.decode(32).equals(extraToken))
				{
					fifthCheck.setSelected(true);
					fifthCheck.setEnabled(false);
				}
				
				if(SDataStore.sessionRestricted)
				{
					fourthCheck.setSelected(true);
					thirdCheck.setSelected(true);	
					fourthCheck.setEnabled(false);	
					thirdCheck.setEnabled(false);	
					thirdInput.setEnabled(false);
					fourthInput.setEnabled(false);
					validate();
				}
			}
			
			constraints.fill=GridBagConstraints.HORIZONTAL;
			
			matcherConstraints.fill=GridBagConstraints.HORIZONTAL;
			
			// A gridwidth of 0 is GridBagConstraints.REMAINDER, so the button panel spans to the
			// end of row 10. Its negative left inset shifts it left by 158 pixels in mode 4849 and
			// by 120 otherwise.
			constraints.gridx=1;
			constraints.gridy=10;
			constraints.gridwidth=0;
			
			if(StringDecoder.decode(4849).equals(SDataStore.signalMode))
				constraints.insets=new Insets(0,-158,0,0);
			else
				constraints.insets=new Insets(0,-120,0,0);
			
			layout.setConstraints(buttonPanel,constraints);
			mainPanel.add(buttonPanel);
			
			constraints.gridx=0;
			constraints.gridy=9;
			constraints.gridwidth=4;
			constraints.insets=new Insets(0,40,0,70);
			layout.setConstraints(comboPanel,constraints);
			mainPanel.add(comboPanel);
			
			// Here the combo panel gets its border and the combo its final constraints in every
			// mode. setConstraints replaces any entry stored earlier, and adding the combo again
			// to the same panel only re-parents it, so it appears once.
			TitledBorder sourceBorder=new TitledBorder(StringDecoder.decode(215674));
			comboPanel.setBorder(sourceBorder);
			comboPanel.setLayout(layout);
			constraints=new GridBagConstraints();
			comboBox.setSelectedIndex(0);
			comboBox.setEnabled(false);
			comboBox.setPreferredSize(new Dimension(164,18));
			constraints.gridx=1;
			constraints.gridy=1;
			constraints.fill=GridBagConstraints.NONE;
			layout.setConstraints(comboBox,constraints);
			comboPanel.add(comboBox,constraints);
			
			contentPane.add(mainPanel,StringDecoder.decode(9517));
			contentPane.add(settingsPanel,StringDecoder.decode(5028));
			
			pack();
			setLocation(105,25);
			setVisible(true);
			// Listeners are attached after setVisible, so the buttons react only once construction
			// has finished.
			closeButton.addActionListener(this);
			okButton.addActionListener(this);
			closeButton.addKeyListener(this);
			okButton.addKeyListener(this);
		}
		catch(Exception e)
		{
			SDataStore.logger.log(StringDecoder.decode(4404),e);
		}
	}
	
	/**
	 * Dispatches by event source; Enter pressed in keyPressed also arrives here, through doClick.
	 */
	public void actionPerformed(ActionEvent ae)
	{
		if(ae.getSource()==closeButton)
		{
			closeWindow();
		}
		if(ae.getSource()==okButton)
		{
			submit();
		}
	}
	
	/**
	 * Enter clicks closeButton when that button is the source, and okButton for any other
	 * registered control, so Enter in a text field submits. Escape calls closeWindow directly, but
	 * only while closeButton is enabled.
	 */
	public void keyPressed(KeyEvent ke)
	{
		int code=ke.getKeyCode();
		if(code==KeyEvent.VK_ENTER)
		{	
			if(ke.getSource()==closeButton)
				closeButton.doClick();
			else
				okButton.doClick();
		}
		if(code==KeyEvent.VK_ESCAPE)
		{
			if(closeButton.isEnabled())
				closeWindow();
		}
	}
	
	public void keyReleased(KeyEvent ke){}
	
	public void keyTyped(KeyEvent ke){}
	
	/**
	 * The close path runs when maxLevel is at least accessLevel. With maxLevel 3 and accessLevel 2
	 * it sends the close command, shows the mode-specific notice (3 minus 1 equals 2), disposes
	 * and reloads. With accessLevel 4 it instead marks the session not ok and refreshes the
	 * parent, and this frame stays open.
	 */
	public void closeWindow()
	{
		if(SDataStore.maxLevel>=accessLevel)
		{
			// The command carries the session token and the current mode, joined by the 4400
			// separator. Only a reply equal to the 4898 constant sets sessionOk; any other reply
			// leaves it unchanged, and the frame still closes.
			String responseCloseSession =conInteractive.sendCommand(StringDecoder.decode(213662)+SDataStore.sessionToken+StringDecoder.decode(4400)+SDataStore.signalMode);
			if(responseCloseSession.equals(StringDecoder.decode(4898)))
				SDataStore.sessionOk=true;
		
			if(SDataStore.maxLevel-1==accessLevel)
				if(StringDecoder.decode(4849).equals(SDataStore.signalMode))
					JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(213669),StringDecoder.decode(-30872),JOptionPane.INFORMATION_MESSAGE);
				else
					JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(213784),StringDecoder.decode(-30872),JOptionPane.INFORMATION_MESSAGE);
		
			dispose();
			// A non-persistent session asks the parent frame to reload with a relogin;
			// sessionPending is cleared in both cases.
			if(!SDataStore.persistent)
			{
				SDataStore.reloginRequested=true;
				SDataStore.parentFrame.reload(true);
			}
			SDataStore.sessionPending=false;
		}
		else
		{
			SDataStore.sessionOk=false;
			SDataStore.parentFrame.refreshView();
		}
	}
	
	 /** 
	 *This method generate combo box items. 
	 */
	private Vector buildComboItems()
	{
		
		// Index 0 always holds the 13018 placeholder, which the constructor selects and
		// validateEmail rejects while the combo is enabled. The other entries are the server reply
		// split on the 4400 separator, in reply order; an empty reply leaves only the placeholder.
		Vector vector=new Vector();
		vector.add(StringDecoder.decode(13018));
		String response=conInteractive.sendCommand(StringDecoder.decode(67986));//requesting for dropdown
		StringTokenizer tokenizer=new StringTokenizer(response,StringDecoder.decode(4400));
		while(tokenizer.hasMoreTokens())
		{
			vector.add(tokenizer.nextToken());
		}
		return vector;
	}
	
	/**
	 * Validates the selected groups and sends the values for the current product.
	 */
	public void submit()
	{
		// The first group is checked only in modes 4839 and 4837. A restricted session needs both
		// fields filled, both boxes ticked and no message from buildErrorMessage. Other sessions
		// only need each enabled box ticked, testing secondCheck before firstCheck; the first
		// error dialog ends the call.
		if(StringDecoder.decode(4839).equals(SDataStore.signalMode) || StringDecoder.decode(4837).equals(SDataStore.signalMode) )
		{
			secondText=secondInput.getText().trim();
			
			firstText=firstInput.getText().trim();
			
			if(SDataStore.sessionRestricted)
			{
				if(checkEmptyFields(firstText,secondText,StringDecoder.decode(66135)))
					return;
				
				if(!(secondCheck.isSelected())||!(firstCheck.isSelected()))
				{
					JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(212589)+((StringDecoder.decode(4837).equals(SDataStore.signalMode))?StringDecoder.decode(212641):StringDecoder.decode(2349)),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
					return;
				}else
				{
					String message=buildErrorMessage(firstText,secondText,StringDecoder.decode(66135));
					if(!"".equals(message))
					{
						JOptionPane.showMessageDialog(SDataStore.parentFrame,message,StringDecoder.decode(20482),JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
			}
			else
			{
				if(secondCheck.isEnabled() && !(secondCheck.isSelected()))
				{
					JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(212662)+((StringDecoder.decode(4837).equals(SDataStore.signalMode))?StringDecoder.decode(212641):StringDecoder.decode(2349)),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
					return;
				}
				
				if(firstCheck.isEnabled() && !(firstCheck.isSelected()))
				{
					JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(212691)+((StringDecoder.decode(4837).equals(SDataStore.signalMode))?StringDecoder.decode(212641):StringDecoder.decode(2349)),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
					return;
				}
			}
		}
		
		// The second group is checked the same way in modes 4849 and 4837, but skipped in compact
		// mode, where its fields were never placed.
		if(StringDecoder.decode(4849).equals(SDataStore.signalMode) || StringDecoder.decode(4837).equals(SDataStore.signalMode))
		{
			
			if(!compactMode)
			{
				fourthText=fourthInput.getText().trim();
				
				thirdText=thirdInput.getText().trim();
				
				if(SDataStore.sessionRestricted)
				{
					if(checkEmptyFields(thirdText,fourthText,StringDecoder.decode(66125)))
						return;
					
					if(!(fourthCheck.isSelected())||!(thirdCheck.isSelected()))
					{
						JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(212589)+((StringDecoder.decode(4837).equals(SDataStore.signalMode))?StringDecoder.decode(212720):StringDecoder.decode(2349)),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
						return;
					}else
					{
						String message=buildErrorMessage(thirdText,fourthText,StringDecoder.decode(66125));
						if(!"".equals(message))
						{
							JOptionPane.showMessageDialog(SDataStore.parentFrame,message,StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
				}
				else
				{
					if(fourthCheck.isEnabled() && !(fourthCheck.isSelected()))
					{
						JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(212662)+((StringDecoder.decode(4837).equals(SDataStore.signalMode))?StringDecoder.decode(212720):StringDecoder.decode(2349)),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
						return;
					}
					
					if(thirdCheck.isEnabled() && !(thirdCheck.isSelected()))
					{
						JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(212691)+((StringDecoder.decode(4837).equals(SDataStore.signalMode))?StringDecoder.decode(212720):StringDecoder.decode(2349)),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
			}
		}
		// Compact mode takes precedence where the first group exists: a compact 4837 sends mode 1.
		// 4849 sends mode 2, and non-compact 4837 sends mode 3.
		if(StringDecoder.decode(4839).equals(SDataStore.signalMode) || (compactMode && firstInput!=null))
		{
			applyMode(1);
		}
		else if(StringDecoder.decode(4849).equals(SDataStore.signalMode))
		{
			applyMode(2);
		}
		else if(StringDecoder.decode(4837).equals(SDataStore.signalMode))
		{
			applyMode(3);
		}
	}
	
	/**
	 * Reads the stored values for the given mode, marks the changed ones and sends them.
	 * 
	 * @param mode 1, 2 or 3
	 */
	private void applyMode(int mode)
	{		
		// When secondTokenName equals the 4839 constant, the first and third token names are
		// emptied in the fields themselves, so later calls on this frame also see them empty.
		if(secondTokenName.equals(StringDecoder.decode(4839)))
		{
			firstTokenName="";
			thirdTokenName="";
		}
		
		// Fetches the stored values for this mode. A reply starting with the 7322 constant counts
		// as no data. Otherwise the reply is cut at the first 4402 separator into a first part for
		// the first group and a second part for the second; a reply without a separator stays
		// whole, with an empty second part.
		String response=conInteractive.sendCommand(StringDecoder.decode(212744)+SDataStore.sessionToken+StringDecoder.decode(4400)+mode);
		String secondPartResponse="";
		if(response.startsWith(StringDecoder.decode(7322)))
		{	
			response=null;
		}
		else
		{
			int sepIndex=response.indexOf(StringDecoder.decode(4402));
			if(sepIndex!=-1)
			{
				String firstPartitionedResponse=response.substring(0,sepIndex);
				secondPartResponse=response.substring(sepIndex+1);
				response=firstPartitionedResponse;
			}
		}
		
		if(mode==1 || mode==3)
		{
			Vector vector=new Vector();
			if(response!=null)
			{
			StringTokenizer tokenizer=new StringTokenizer(response,StringDecoder.decode(4400));
			while(tokenizer.hasMoreTokens())
			{
				vector.addElement(tokenizer.nextToken());
			}
			}
			// A non-empty first part must hold at least seven tokens, because indices 3 to 6 are
			// read; fewer tokens raise ArrayIndexOutOfBoundsException out of applyMode.
			if(vector.size()>=1)
			{
				stateFont=(String)vector.get(3);
				stateForeground=(String)vector.get(4);
				stateLayout=(String)vector.get(5); 
				stateOpaque=(String)vector.get(6);
			}
			
			// When secondTokenName equals the 6278 constant, stateForeground is replaced by
			// thirdTokenName. If validateValue rejects that name, allowed turns false, and the
			// name is still used if every character parses as a digit, otherwise the 2557 constant
			// is: '4711' stays, '47a1' becomes the 2557 constant.
			if(secondTokenName.equals(StringDecoder.decode(6278)))
			{ 
				if(validateValue(thirdTokenName,allowedChars,blockedChars,StringDecoder.decode(32).equals(SDataStore.validationMode),Integer.parseInt(minLength),Integer.parseInt(maxLength)))
				{
					allowed=false;
					if(!(thirdTokenName==null))
					{
						try
						{
							for(int i=0;i<thirdTokenName.length();i++)
								Integer.parseInt(""+thirdTokenName.charAt(i));
							
							stateForeground=thirdTokenName;
						}
						catch(Exception e)
						{
							stateForeground=StringDecoder.decode(2557);
						}
					}
				}
				else
				{ 
					stateForeground=thirdTokenName;
				}
			}
					
			secondText=secondInput.getText().trim();
			
			firstText=firstInput.getText().trim();
			
			// Outside a restricted session a blank field becomes the 2557 constant, so it compares
			// equal to a stored 2557 and is sent as that constant rather than as an empty item.
			if(!SDataStore.sessionRestricted)
			{
				if(secondText==null || "".equalsIgnoreCase(secondText))
					secondText=StringDecoder.decode(2557);
					
				if(firstText==null || "".equalsIgnoreCase(firstText))
					firstText=StringDecoder.decode(2557);
			}
				
			// A difference marks the field as changed: stateBackground or stateBorder becomes the
			// 32 constant and stateConstraints becomes the 4890 constant. Equal values leave the
			// initial markers.
			if(!(stateFont.equals(firstText)))
			{
				stateBackground=StringDecoder.decode(32);
				stateConstraints=StringDecoder.decode(4890);
			}
			
			if(!(stateForeground.equals(secondText)))
			{
				stateBorder=StringDecoder.decode(32);
				stateConstraints=StringDecoder.decode(4890);
			}
		}
		
			
		if(mode==2 || mode==3)
		{
			// Mode 2 treats the first part (the whole reply when it has no separator) as
			// second-group data. The no-data test runs only on a non-null reply; in mode 3 with a
			// no-data reply the second part stays empty, so no fields are read.
			if(mode==2)
				secondPartResponse=response;
			if(response!=null)
				if(secondPartResponse.startsWith(StringDecoder.decode(7322)))
				{	
					secondPartResponse=null;
				}
			
			Vector vector=new Vector();
			if(secondPartResponse!=null)
			{
				StringTokenizer tokenizer=new StringTokenizer(secondPartResponse,StringDecoder.decode(4400));
				while(tokenizer.hasMoreTokens())
				{
					vector.addElement(tokenizer.nextToken());
				}
			}
			// A non-empty second part must hold at least eight tokens, because indices 4 to 7 are
			// read.
			if(vector.size()>=1)
			{
				statePreferredSize=(String)vector.get(4);
				stateSelected=(String)vector.get(5);
				stateSelectedIndex=(String)vector.get(6);
				stateText=(String)vector.get(7);
			}
			
			// The same replacement rule as the first group, applied to stateSelected with
			// thirdTokenValue; when a character is not a digit it falls back to an empty string.
			if(secondTokenValue.equals(StringDecoder.decode(6278)))
			{
				if(validateValue(thirdTokenValue,allowedChars,blockedChars,StringDecoder.decode(32).equals(SDataStore.validationMode),Integer.parseInt(minLength),Integer.parseInt(maxLength)))
				{
					allowed=false;
					
					if(!(thirdTokenValue==null))
					{
						try
						{
							for(int i=0;i<thirdTokenValue.length();i++)
								Integer.parseInt(""+thirdTokenValue.charAt(i));
							
							stateSelected=thirdTokenValue;
						}
						catch(Exception e)
						{
							stateSelected="";
						}
					}
				}
				else
				{
					stateSelected=thirdTokenValue;
				}
			}
			
			fourthText=fourthInput.getText().trim();
			
			thirdText=thirdInput.getText().trim();
			
			if(!SDataStore.sessionRestricted)
			{
				if(fourthText==null || "".equalsIgnoreCase(fourthText))
					fourthText=StringDecoder.decode(2557);
				
				if(thirdText==null || "".equalsIgnoreCase(thirdText))
					thirdText=StringDecoder.decode(2557);
			}
			
			// Changes in the second group set stateCursor or stateEditable to the 32 constant and
			// stateEnabled to the 4890 constant.
			if(!(statePreferredSize.equals(thirdText)))
			{
				stateCursor=StringDecoder.decode(32);
				stateEnabled=StringDecoder.decode(4890);
			}
			
			if(!(stateSelected.equals(fourthText)))
			{
				stateEditable=StringDecoder.decode(32);
				stateEnabled=StringDecoder.decode(4890);
			}			
		}
		
		// pendingFlag keeps its initial value, so the request is sent. Exceptions from sending are
		// printed and reported in an error dialog; the frame stays open.
		if(pendingFlag.equals(StringDecoder.decode(2557)))
		{
			try 
			{
				sendSelection(mode);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
				JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(212862),StringDecoder.decode(20482),JOptionPane.INFORMATION_MESSAGE);
			}
		}
	}
	
	/**
	 * Shows an error when one of the two values is empty.
	 * 
	 * @param firstText,secondText string fields value
	 * @param component
	 * @return true when an error was shown
	 */
	private boolean checkEmptyFields(String firstText,String secondText,String component)
	{
		// Only the first value is reported when both are empty, so the dialog names one problem at
		// a time. Mode 4837 adds the component name between the 213122 and 213652 texts; other
		// modes add the 2349 text. Callers pass trimmed text, so input of only spaces counts as
		// empty.
		String message="";
		boolean submit=false;
		boolean errorFlag=false;
		
		if(firstText.length()<=0)
		{
			message=StringDecoder.decode(213590);
			errorFlag=true;
		}
		else if(secondText.length()<=0)
		{
			message=StringDecoder.decode(213620);
			errorFlag=true;
		}
		
		if(errorFlag)
		{
			JOptionPane.showMessageDialog(SDataStore.parentFrame,message+((StringDecoder.decode(4837).equals(SDataStore.signalMode))?(StringDecoder.decode(213122)+component+StringDecoder.decode(213652)):StringDecoder.decode(2349)),StringDecoder.decode(5898),JOptionPane.ERROR_MESSAGE);
			submit=true;
		}
		
		return submit;
	}
	
	/**
	 * 
	 * @param text text string
	 * @param allowedChars restricted/allowed characters
	 * @param blockedChars blocked characters
	 * @param needToValidateCharacters not used
	 * @param minLength minimum length
	 * @param maxLength maximum length
	 * @return true when the value does not pass validation
	 */
	public boolean validateValue(String text,String allowedChars,String blockedChars,boolean needToValidateCharacters,int minLength,int maxLength)
	{
		// Returns true for rejection. With validationMode equal to the 32 constant only length
		// counts: with bounds 10 and 12, length 11 passes and 9 fails. Otherwise the first
		// character must occur in allowedChars and the length, as text, must be in the
		// blockedChars list: with a list of 8 and 10, a ten-character value passes. Null, a
		// case-insensitive match of the 92857 constant, and any exception, such as substring on an
		// empty string, all return true.
		boolean needToValidateLength=SDataStore.validationMode.equals(StringDecoder.decode(32));
		
		try
		{
			if(text==null)
				return true;
			if(text.equalsIgnoreCase(StringDecoder.decode(92857)))
				return true;
				if(needToValidateLength)
				{
					if(text.length()>=minLength && text.length()<=maxLength)
						return false;
					else
						return true;
				}
				else
				{
					String firstCharacter=text.substring(0,1);
					List blockedList=Arrays.asList(blockedChars.split(StringDecoder.decode(5633)));
					if(allowedChars.indexOf(firstCharacter)==-1)
						return true;
					else 
						if(blockedList.contains(String.valueOf(text.length())))
							return false;
						else
							return true;
				}
		}
		catch(Exception e)
		{
			return true;
		}
	}
	
	/**
	 * @param fFld,sFld 1st field value, 2nd field value
	 * @param component name
	 * @return error message
	 */
	private String buildErrorMessage(String fFld,String sFld,String component)
	{
		// The first value goes to validateEmail and the second to validateField. Two failures are
		// joined by the 42 constant and a single failure is returned alone; an empty result is
		// what submit treats as success.
		String message="";
		String fFldError=validateEmail(fFld,component);
		String sFldError=validateField(sFld,(StringDecoder.decode(32).equals(SDataStore.validationMode))? true:false,allowedChars,blockedChars,minLength,maxLength,component);
		if(!("".equals(fFldError)) || !("".equals(sFldError)))
		{
			if(!("".equals(fFldError)) && !("".equals(sFldError)))
				message=message+fFldError+StringDecoder.decode(42)+sFldError;
			else if(!("".equals(fFldError)))
				message=message+fFldError;
			else
				message=message+sFldError;
		}
		
		return message;
	}
	
	/**
	 * Method to validate value for text field
	 */
	private String validateField(String fld,boolean needToValidateLength,String allowedChars,String blockedChars,String minL,String maxL,String component)
	{
		// Later checks assign rather than append, so a length error replaces the digit error: with
		// length mode on, bounds 10 and 12 and '12a', the result is the 212998 text, not the
		// 212886 text. Outside length mode, only the first-character check adds to an earlier
		// message, using the 213087 joiner. Mode 4837 ends a message with the component name,
		// other modes with the 2349 text.
		String error="";
		
		if(!(isNumeric(fld)))
		{
			error=StringDecoder.decode(212886);
		}
		
		if(!needToValidateLength)
		{
			
			List blockedList=Arrays.asList(blockedChars.split(StringDecoder.decode(5633)));
			if(!blockedList.contains(String.valueOf(fld.length())))
				error=StringDecoder.decode(212957)+blockedChars.replaceAll(StringDecoder.decode(5633),StringDecoder.decode(68316))+StringDecoder.decode(6270);
		}else
		{
			if(!(fld.length()>=Integer.parseInt(minL) && fld.length()<=Integer.parseInt(maxL)))
			{
				error=StringDecoder.decode(212998)+minL+StringDecoder.decode(68373)+maxL+StringDecoder.decode(6270);
			}
		}
			try 
			{
				if(!needToValidateLength)
				{
					String firstChar=StringDecoder.decode(213041);
					if(fld.length()>=1)
					{
						firstChar=fld.substring(0,1);
					}
					if(fld.length()>=1)
					{
						if(!(allowedChars.indexOf(firstChar)!=-1))
						{
							String sAllowed=allowedChars.replaceAll(StringDecoder.decode(5633),StringDecoder.decode(68316));
							if(error=="")
								error=StringDecoder.decode(213043)+sAllowed;
							else
								error=error+StringDecoder.decode(213087)+sAllowed;
						}
					}
				}
			} 
			catch (Exception e) 
			{
				error=StringDecoder.decode(212886);
			}
		if(!("".equals(error)))
			if(StringDecoder.decode(4837).equals(SDataStore.signalMode))
				error=error+StringDecoder.decode(213122)+component+StringDecoder.decode(202829);
			else
				error=error+StringDecoder.decode(2349);
		
		return error;
	}
	
	/**
	 * Parses each character on its own, so a sign or a point fails, while an empty string passes
	 * because the loop never runs; Integer.parseInt also accepts non-ASCII Unicode digits.
	 */
	private boolean isNumeric(String value)
	{
		boolean isNumeric=true;
		try
		{
			for(int n=0;n<value.length();n++)
				Integer.parseInt(""+value.charAt(n));
		}
		catch(Exception e)
		{
			isNumeric=false;
		}
		return isNumeric;
	}
	
	
	/**
	 * 
	 * @return error message for field
	 * @param email,component email and component values
	 */
	private String validateEmail(String email,String component)
	{
		// The checks run as one chain and record at most one message. They fail on: length over
		// 50; no full match of the 213128 pattern; a '@' or '.' right after the first 5816 or 2349
		// occurrence; no 2349 after the 5816 occurrence; a leading '@'; a tail equal to 68659; the
		// enabled combo on its placeholder; more than one '@' or any whitespace; and lastly a tail
		// that does not fully match the 68768 pattern. Only mode 4837 adds the component suffix.
		String EMAIL_REGEX_PATTERN = StringDecoder.decode(213128);
		String errorMessage="";
		StringBuffer sbf=new StringBuffer();
		boolean validStatus = Pattern.compile(EMAIL_REGEX_PATTERN).matcher(email).matches();
		if(email.length() > 50)
		{
			sbf.append(StringDecoder.decode(213205));
		}
		else if(!validStatus)
		{
			sbf.append(StringDecoder.decode(213266));
		}
		else
		{
			int indexOfChar = email.indexOf(StringDecoder.decode(5816));
			int indexOfCharDot=email.indexOf(StringDecoder.decode(2349));
			char c = email.charAt(indexOfChar+1);
			char d=email.charAt(indexOfCharDot+1);
			
			
			String s1=email.substring(indexOfChar+1);
			int checkDot=s1.indexOf(StringDecoder.decode(2349));
			char firstCharacter=email.charAt(0);
			if(c == '@' || c== '.' || d == '@' || d=='.')
			{
				sbf.append(StringDecoder.decode(213338));
			}
			else if(checkDot==-1)
			{
				sbf.append(StringDecoder.decode(213338));
			}
			else if(firstCharacter=='@')
			{
				sbf.append(StringDecoder.decode(213338));
			}
			else
			{
				if(s1.equals(StringDecoder.decode(68659)))
				{
					sbf.append(StringDecoder.decode(213397));
				}
				else if(comboBox.getSelectedItem().toString().equals(StringDecoder.decode(13018)) && comboBox.isEnabled())
				{
					sbf.append(StringDecoder.decode(213469));
				}
				else
				{
					char charAt[]=email.toCharArray();
					int count=0;
					int spaceCount=0;
					for (int i = 0; i < charAt.length; i++)
					{
						if(charAt[i]=='@')
						{
							count++;
						}
						if(Character.isWhitespace(charAt[i]))
						{
							spaceCount++;
						}
					}
					if(count > 1 || spaceCount >= 1)
					{
						sbf.append(StringDecoder.decode(213528));
					}
					else
					{
						s1=email.substring(indexOfChar+1);
						String charWithoutNumber=StringDecoder.decode(68768);
						boolean domainValidation = Pattern.matches(charWithoutNumber, s1);
						if(!domainValidation)
						{
							sbf.append(StringDecoder.decode(213528));
						}
					}
							
				}
			}
		}
		
		errorMessage=sbf.toString();
		if(!("".equals(errorMessage)))
			if(StringDecoder.decode(4837).equals(SDataStore.signalMode))
				errorMessage=errorMessage+StringDecoder.decode(213122)+component+StringDecoder.decode(202829);
		
		return errorMessage;
	}
	
	// Sends the collected values for the given mode and shows the server's answer.
	private void sendSelection(int mode)
	{
		// Relies on applyMode having filled the state fields. When the status box is ticked, the
		// mode decides which of statusA and statusB become the 32 constant, and an override equal
		// to the 34 constant turns a still-untouched stateConstraints or stateEnabled into the
		// 4890 changed marker.
		String secondResponse="";
		String message="";
		String statusA=StringDecoder.decode(34);
		String statusB=StringDecoder.decode(34);
		
		if(Boolean.valueOf(statusCheck.isSelected()))
		{
			if(SDataStore.signalMode.equals(StringDecoder.decode(4837)))
			{
				if(SDataStore.overrideA.equalsIgnoreCase(StringDecoder.decode(34)))
				{
					if(StringDecoder.decode(7714).equalsIgnoreCase(stateConstraints))
						stateConstraints=StringDecoder.decode(4890);
				}
				
				if(SDataStore.overrideB.equalsIgnoreCase(StringDecoder.decode(34)))
				{
					if(StringDecoder.decode(7714).equalsIgnoreCase(stateEnabled))
						stateEnabled=StringDecoder.decode(4890);
				}
				
				statusA=StringDecoder.decode(32);
				statusB=StringDecoder.decode(32);
			}
			else if(SDataStore.signalMode.equals(StringDecoder.decode(4839)))
			{
				statusA=StringDecoder.decode(32);
				if(SDataStore.overrideA.equalsIgnoreCase(StringDecoder.decode(34)))
				{
					if(StringDecoder.decode(7714).equalsIgnoreCase(stateConstraints))
						stateConstraints=StringDecoder.decode(4890);
				}
				
			}
			else if(SDataStore.signalMode.equals(StringDecoder.decode(4849)))
			{
				statusB=StringDecoder.decode(32);
				if(SDataStore.overrideB.equalsIgnoreCase(StringDecoder.decode(34)))
				{
					if(StringDecoder.decode(7714).equalsIgnoreCase(stateEnabled))
						stateEnabled=StringDecoder.decode(4890);
				}
			}
		}
						
		// Fields are joined by the 4400 separator, in this order: token, firstText, stateLayout,
		// stateOpaque, secondText, two first-group markers, the 34 constant, stateConstraints,
		// 212758, validationMode, the mode constant (1 to 4839, 2 to 4849, 3 to 4837), thirdText,
		// stateSelectedIndex, stateText, fourthText, two second-group markers, stateEnabled or a
		// forced 4890, a fifthCheck flag followed by 212761, statusA, statusB, the combo choice or
		// 2557, and 32. The || short-circuits before fifthCheck in mode 4839.
		String response = conInteractive.sendCommand(StringDecoder.decode(212751)+SDataStore.sessionToken+StringDecoder.decode(4400)+firstText+StringDecoder.decode(4400)+stateLayout+StringDecoder.decode(4400)+stateOpaque+StringDecoder.decode(4400)+secondText+StringDecoder.decode(4400)+stateBackground+StringDecoder.decode(4400)+stateBorder+StringDecoder.decode(4400)+StringDecoder.decode(34)+StringDecoder.decode(4400)+stateConstraints+StringDecoder.decode(4400)+StringDecoder.decode(212758)+StringDecoder.decode(4400)+SDataStore.validationMode+StringDecoder.decode(4400)+((1==mode)?StringDecoder.decode(4839):((2==mode)?StringDecoder.decode(4849):StringDecoder.decode(4837)))+StringDecoder.decode(4400)+thirdText+StringDecoder.decode(4400)+stateSelectedIndex+StringDecoder.decode(4400)+stateText+StringDecoder.decode(4400)+fourthText+StringDecoder.decode(4400)+stateCursor+StringDecoder.decode(4400)+stateEditable+StringDecoder.decode(4400)+((!(StringDecoder.decode(4849).equals(SDataStore.signalMode) || StringDecoder.decode(4837).equals(SDataStore.signalMode)) || !(fifthCheck.isSelected()) || !(StringDecoder.decode(34).equals(extraToken)))?stateEnabled:StringDecoder.decode(4890))+StringDecoder.decode(4400)+((!(StringDecoder.decode(4849).equals(SDataStore.signalMode) || StringDecoder.decode(4837).equals(SDataStore.signalMode)) || !(fifthCheck.isSelected()))?StringDecoder.decode(34):StringDecoder.decode(32))+StringDecoder.decode(212761)+StringDecoder.decode(4400)+statusA+StringDecoder.decode(4400)+statusB+StringDecoder.decode(4400)+((comboBox.isEnabled())?comboBox.getSelectedItem().toString():StringDecoder.decode(2557))+StringDecoder.decode(4400)+StringDecoder.decode(32));
		
		// Modes 1 and 3 confirm an accepted request with a second command. A reply with the -1518
		// prefix shows its text after the first two characters and enables the combo, whose
		// placeholder validateEmail then rejects. The -1515 prefix only shows its text. Both keep
		// the frame open.
		if(response.equals(StringDecoder.decode(4898)) && (1==mode || 3==mode))
			secondResponse=conInteractive.sendCommand(StringDecoder.decode(7593)+SDataStore.sessionToken);
		else if(response.startsWith(StringDecoder.decode(-1518)))
		{
			errorMessage=response.substring(2,response.length());
			JOptionPane.showMessageDialog(SDataStore.parentFrame,errorMessage,StringDecoder.decode(20482),JOptionPane.INFORMATION_MESSAGE);
			comboBox.setEnabled(true);
			return;
		}
		else if(response.startsWith(StringDecoder.decode(-1515)))
		{
			errorMessage=response.substring(2,response.length());
			JOptionPane.showMessageDialog(SDataStore.parentFrame,errorMessage,StringDecoder.decode(20482),JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		
		if((response.equals(StringDecoder.decode(4898)) && (1==mode || 3==mode)&&secondResponse.equals(StringDecoder.decode(212764))) || (response.equals(StringDecoder.decode(4898)) && 2==mode))
		{
			JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(212776)+((1==mode)?((SDataStore.serverHost).replace(StringDecoder.decode(69328),"")):((2==mode)?((SDataStore.serverHost).replace(StringDecoder.decode(69328),"")):((SDataStore.serverHost).replace(StringDecoder.decode(69328),"")+""+SDataStore.copyrightText.replace(StringDecoder.decode(69328),""))))+StringDecoder.decode(212844),StringDecoder.decode(32031),JOptionPane.INFORMATION_MESSAGE);
			
			if(!SDataStore.persistent)
			{
				SDataStore.reloginRequested=true;
				SDataStore.parentFrame.reload(true);
			}
			SDataStore.sessionPending=false;
		}
		else if(!(secondResponse.equals(StringDecoder.decode(212764))))
		{
			errorMessage=StringDecoder.decode(212862);
		
			JOptionPane.showMessageDialog(SDataStore.parentFrame,errorMessage,StringDecoder.decode(20482),JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		dispose();
	}
}
