/*
 * Builds the login window of the desktop client as an internal frame. It reads and writes a
 * key-value settings file, sends the login request, and drives the startup that follows a
 * successful login. The two constructors give two layouts: a tabbed one that pairs buildLoginPanel
 * with the settings tab from buildConfigPanel, and a single-pane one that pairs
 * buildTransactionPanel with a hidden buildSecondaryPanel. Every Enter key and login button calls
 * submitLogin, which locks the inputs and runs doLogin. doLogin validates the form, may save the
 * settings, sends the request through loginOnServer or loginLocal, and for outcomes 2, 3 and 6
 * starts mainTask on a new thread. State passes between these steps through the static fields of
 * SDataStore, which the settings loaders and the reply parser fill and later steps read.
 */
package core;

import text.StringDecoder;

import com.garralia.PIBBrowser;

import java.awt.Color;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicInternalFrameUI;

/**
 * Internal frame whose instance fields hold the widgets of whichever layout its constructor built.
 * Some fields stay null in the other layout; for example extraField exists only in the tabbed
 * layout, and every use of it is guarded by extraEnabled, which only buildConfigPanel can set.
 */
public class MainLogin extends PibInternalFrame {
	private static final long serialVersionUID = 1L;

    static{
        // Runs once when the class loads and changes the JVM-wide default Locale, so every later
        // locale-sensitive format or lookup in the process uses it, not only this window.
        Locale.setDefault(new Locale(StringDecoder.decode(1)));
    }
    
	/**
	 * Settings file under SDataStore.dataPath2. Both constructors point it at the same path, the
	 * two loaders read it line by line, and saveSettings and resetSession overwrite it whole.
	 */
	private File configFile;
	
	protected JTextField userIdField;
	private JPasswordField passwordField;
	/**
	 * Static, so every instance shares it, and only buildLoginPanel assigns it. In the layout
	 * built by MainLogin(boolean) it keeps whatever an earlier instance left in it, possibly null.
	 */
	protected static JTextField transactionPasswordField;
	private JLabel hintLabel;

	private JTextField hostField;
	private JTextField portField;
	private JTextField feedPortField;
	private JTextField userDirField;
	private JTextField extraField;

	private JButton editButton;
	private JButton saveButton;
	private JButton loginButton;
	private JButton skipButton;
	/**
	 * Set by skipButton just before submitLogin and cleared in doLogin's finally block, so it
	 * lasts for exactly one login attempt.
	 */
	private boolean skipTransactionPassword;
	/**
	 * Set by handleBlocked. While it is true, doLogin skips the six-character transaction password
	 * check.
	 */
	private boolean resetMode;
	private JLabel passwordHintLabel;
	private JLabel actionLabel;
	
	private final String titleKey;
	private final String userIdKey;
	private final String passwordKey;

	private JPanel userPanel;
	private JPanel configPanel;
	private JPanel loginButtonPanel;
    private JPanel termsPanel;
    private JPanel linksPanel;
    private JPanel mainPanel;
    
    /**
     * Created by buildConfigPanel or by buildTransactionPanel, depending on the constructor. The
     * loaders, applyEnvironment and saveSettings all read its selection to pick between the two
     * sets of host values.
     */
    private JComboBox envCombo;

    /**
     * False means the settings fields may have been edited without being saved. enableFields
     * clears it, and doLogin then calls saveSettings before logging in, which sets it back to
     * true. MainLogin(boolean) clears it at the end of construction, so that layout saves the
     * settings on its first login.
     */
    private boolean dirty=true;
	
    /**
     * Defaults used until the settings file is read. The loaders replace each one with the value
     * of its key, saveSettings writes each one back, and applyEnvironment copies some of them into
     * hostField and portField before a login.
     */
    private String cfgHost = StringDecoder.decode(647);
    private String cfgPort = StringDecoder.decode(647);
	private String cfgHost2 = StringDecoder.decode(207097);
    private String cfgHostBc = StringDecoder.decode(207131);
    private String cfgPortBc = StringDecoder.decode(207131);
    private String cfgPortBc2 = StringDecoder.decode(207131);
	private String cfgUserDir = "";
    private String cfgFeedHost = StringDecoder.decode(32595);
	private String cfgFeedPort = StringDecoder.decode(207153);
    private String cfgFeedPortBc = StringDecoder.decode(32595);
    
    private String cfgUrlBase = StringDecoder.decode(207176);
    private String cfgUserAgent = StringDecoder.decode(207244);
	
    private String cfgFeedHostBc = StringDecoder.decode(207309);
	private String cfgFeedPortBc2 = StringDecoder.decode(207322);
	private String cfgFeedLast = StringDecoder.decode(207309);
	private String cfgDataDir = "";
	
	/**
	 * Read from the settings file. While it is false, extraField is neither laid out nor read, and
	 * saveSettings leaves out its two keys.
	 */
	private boolean extraEnabled = false;
	private String cfgExtra = "";
	
	/**
	 * Index settings. cfgIndexFlag is compared with decode(32) to decide whether indexCheck starts
	 * selected and whether the three index fields and their labels are shown.
	 */
	private String cfgIndexFlag = "";
	private String cfgIndexA = "";
	private String cfgIndexB = "";
	private String cfgIndexC = "";
	
    private JCheckBox indexCheck;
	private JTextField indexAField;
	private JTextField indexBField;
	private JTextField indexCField;
	private JPanel addressPanel;
    private JButton toggleButton;
    
    /**
     * Shared labels used by buildSecondaryPanel and by the environment listener of
     * buildTransactionPanel. buildConfigPanel creates its own local labels instead, so in the
     * tabbed layout these three are never placed on screen.
     */
    final JLabel feedHostLabel = new JLabel(StringDecoder.decode(207334));
	final JLabel feedPortLabel = new JLabel(StringDecoder.decode(207344));
	final JLabel feedPortBcLabel = new JLabel(StringDecoder.decode(207360));
	/**
	 * Holds the main and settings tabs of the tabbed layout only. The other constructor never adds
	 * it to the frame and adds no tabs to it.
	 */
	JTabbedPane tabs = new JTabbedPane();
	private boolean unusedFlag = false;

	/**
	 * Builds the tabbed layout: a main tab holding the credentials panel, optional help links,
	 * terms, a link row and a footer, followed by a settings tab. The settings tab is built last
	 * because buildConfigPanel creates envCombo, the settings fields and indexCheck, and reads the
	 * settings file that fills them and several SDataStore values.
	 */
	MainLogin() {
		super(StringDecoder.decode(207086), false, false, false, false, 100);
		titleKey = StringDecoder.decode(209788);
		userIdKey = StringDecoder.decode(209819);
		passwordKey = StringDecoder.decode(209875);
		
		if(SDataStore.darkTheme){
			// In the dark theme the title pane is removed, so the frame has no caption bar or
			// window buttons, and its border is dropped too.
			BasicInternalFrameUI bi=(BasicInternalFrameUI)getUI();
			bi.setNorthPane(null);
			this.setBackground(Color.black);
			setBorder(null);
		}

        configFile = new File (SDataStore.dataPath2 + StringDecoder.decode(2858) + File.separatorChar + StringDecoder.decode(2864));
		
        getContentPane().add(tabs);
		mainPanel = new JPanel();
		tabs.add(mainPanel, StringDecoder.decode(207086));
		GridBagLayout gbLayout = new GridBagLayout();
		mainPanel.setLayout(gbLayout);
		
		GridBagConstraints gbConstraints = new GridBagConstraints();
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints.ipady = 0;
		gbConstraints.weightx = 0;
		gbConstraints.gridx = 2;
		gbConstraints.gridy = 0;
        // The 106-pixel left inset pushes the credentials panel to the right in the light theme;
        // the dark theme places it flush left.
        if(SDataStore.darkTheme)gbConstraints.insets = new Insets(0,0,0,0);
		else gbConstraints.insets = new Insets(0,106,0,0);
		userPanel = buildLoginPanel();
		gbLayout.setConstraints(userPanel, gbConstraints);
		mainPanel.add(userPanel);
		
		if(SDataStore.darkTheme) {
			gbConstraints.insets = new Insets(-5,110,0,-150);
		}

		// The two help links exist only when mode2 is 0. Each one opens SDataStore.activeHost
		// joined with a fixed path through PIBBrowser.browseUrlPair, and any failure is ignored.
		// activeHost is read at click time, so the target follows whatever the settings loader or
		// applyEnvironment last stored.
		if(SDataStore.mode2 == 0){
			JLabel fInfo = new JLabel(StringDecoder.decode(209914));
			JLabel mfInfo = new JLabel(StringDecoder.decode(209970));
			GridBagLayout mfInfoLayout = new GridBagLayout();
			JPanel mfInfoPanel = new JPanel();
			mfInfoPanel.setLayout(mfInfoLayout);
			GridBagConstraints mfInfoConstraints = new GridBagConstraints();
			
			mfInfoConstraints.gridx = 0;
			mfInfoConstraints.gridy = 0;
			mfInfoConstraints.insets = new Insets(0,5,2,0);
			mfInfoLayout.setConstraints(fInfo, mfInfoConstraints);
			mfInfoPanel.add(fInfo);
			mfInfoConstraints.gridx = 1;
			mfInfoConstraints.gridy = 0;
			mfInfoLayout.setConstraints(mfInfo, mfInfoConstraints);
			mfInfoPanel.add(mfInfo);
			fInfo.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			fInfo.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent me) {
					try {
				        PIBBrowser.browseUrlPair(SDataStore.activeHost + StringDecoder.decode(210919), StringDecoder.decode(9100));
					}catch(Exception e) {}
			    }
			});
			mfInfo.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			mfInfo.addMouseListener(new MouseAdapter() {
				public void mousePressed(MouseEvent me) {
					try {
					    PIBBrowser.browseUrlPair(SDataStore.activeHost + StringDecoder.decode(210901), StringDecoder.decode(9100));
					}catch(Exception e) {}
			    }
			});
			// When this branch runs, the gridwidth of 2 set here stays in force for every later
			// row of mainPanel, because the same constraints object is reused.
			gbConstraints.gridy = 3;
			gbConstraints.gridwidth = 2;
			gbConstraints.insets = new Insets(2,0,2,0);
			gbLayout.setConstraints(mfInfoPanel, gbConstraints);
			mainPanel.add(mfInfoPanel);
		}
		
		gbConstraints.gridy = 4;
        gbConstraints.insets = new Insets(0,20,0,0);
        // The terms label embeds SDataStore.hintKeyI as it stands at this point, which is before
        // buildConfigPanel assigns hintKeyI further down in this constructor.
        termsPanel = buildTermsPanel();
        gbLayout.setConstraints(termsPanel, gbConstraints);
        // The terms panel and the link panel are built in both themes but added to the frame only
        // in the light theme.
        if(!SDataStore.darkTheme)mainPanel.add(termsPanel);
        
	    gbConstraints.gridy = 5;
        linksPanel = buildLinksPanel();
        gbLayout.setConstraints(linksPanel, gbConstraints);
        if(!SDataStore.darkTheme)mainPanel.add(linksPanel);
        
        gbConstraints.gridy = 6;
        JPanel mlPanel = new JPanel();
        mlPanel.setLayout(new FlowLayout(FlowLayout.CENTER,10,2));
        JLabel mlLabel = new JLabel(StringDecoder.decode(210030));
        mlLabel.setFont(new Font(StringDecoder.decode(2199), Font.PLAIN, 9));
        if(SDataStore.darkTheme) {
        	mlPanel.setBackground(Color.BLACK);
        	mlLabel.setForeground(Color.WHITE);
        }
        mlPanel.add(mlLabel);
        gbLayout.setConstraints(mlPanel, gbConstraints);
        mainPanel.add(mlPanel);

		// Must come after the main tab's widgets, since loading the settings here selects envCombo
		// items whose listener writes into fields this same method creates.
		configPanel = buildConfigPanel();
		tabs.add(configPanel,StringDecoder.decode(207403));
		
		if(SDataStore.darkTheme)mainPanel.setBackground(Color.black);
		
		// Light theme: 600 by 390 pixels, centred horizontally at y 290; a 1920-pixel-wide screen
		// gives x = (1920 - 600) / 2 = 660. Dark theme: 460 by 200 pixels, with x computed from
		// 170, so the same screen gives x = 875.
		Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
		if(!SDataStore.darkTheme)this.setBounds((frameSize.width - 600) / 2, 290, 600, 390);
		else this.setBounds((frameSize.width - 170) / 2, 270,460, 200);
		setResizable(true);
		// The frame is shown before the splash thread starts, so it is visible while
		// SDataStore.splashScreen prepares its resources in the background.
		show();
		
		if(!SDataStore.darkTheme) {
			LoadSplashImages loadSplashImages = new LoadSplashImages();
			Thread splashImageThread = new Thread(loadSplashImages);
			splashImageThread.start();
		}
	}
	  /**
	   * Asks the server at cfgUrlBase whether the live host should be used for the typed user id,
	   * and stores the answer in SDataStore.useLiveHost, which applyEnvironment reads next. The
	   * user id is URL-encoded before it is appended, and the connect and read timeouts are both
	   * 3000 ms. Only a 200 response changes the flag: its first line goes through
	   * Boolean.parseBoolean, so an empty body or any text other than true, in any case, gives
	   * false. Other response codes and any exception are logged and leave the flag as it was.
	   */
	  private void checkServerFlag() {
	        HttpURLConnection conn = null;
	        try {
	            String encodedUserId = URLEncoder.encode(getUserId(), StringDecoder.decode(-10934));
	            URL url = new URL(cfgUrlBase + StringDecoder.decode(203221) + encodedUserId);
	            
	            conn = (HttpURLConnection) url.openConnection();
	            conn.setRequestMethod(StringDecoder.decode(203232));
	            conn.setRequestProperty(StringDecoder.decode(203236), cfgUserAgent);
	            conn.setConnectTimeout(3000);
	            conn.setReadTimeout(3000);

	            int responseCode = conn.getResponseCode();
	            if (responseCode == 200) {
	                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	                String line = reader.readLine();
	                SDataStore.useLiveHost = Boolean.parseBoolean(line);
	            } else {
	                LogFileWriter.log(StringDecoder.decode(203242) + responseCode, 0);
	            }
	        } catch (Exception e) {
	            LogFileWriter.log(StringDecoder.decode(202276)+e.toString(),0);
	        } finally {
	            // The connection is released on every path, including timeouts and parse failures.
	            if (conn != null) {
	                conn.disconnect();
	            }
	        }
	 }
    /**
     * Overwrites portField and hostField with the cfg values chosen by SDataStore.useLiveHost and
     * by whether envCombo shows decode(36). It then points SDataStore.activeHost at liveHost or
     * testHost. doLogin calls it after checkServerFlag and before reading those two fields, so
     * anything typed into them is replaced. For example, with useLiveHost true and the other combo
     * item selected, portField gets cfgFeedPort and hostField gets cfgHost2.
     */
    private void applyEnvironment() {
        if (SDataStore.useLiveHost) {
            if (StringDecoder.decode(36).equalsIgnoreCase((String) envCombo.getSelectedItem())) {
                portField.setText(cfgFeedPortBc2);
                hostField.setText(cfgPortBc);
            } else {
                portField.setText(cfgFeedPort);
                hostField.setText(cfgHost2);
            }
            SDataStore.activeHost = SDataStore.liveHost;
        } else {
            if (StringDecoder.decode(36).equalsIgnoreCase((String) envCombo.getSelectedItem())) {
                portField.setText(cfgFeedLast);
                hostField.setText(cfgPortBc2);
            } else {
                portField.setText(cfgFeedPortBc);
                hostField.setText(cfgPort);
            }
            SDataStore.activeHost = SDataStore.testHost;
        }
    }
	/**
	 * Builds the single-pane layout: two images, the credentials and environment panel, a toggle
	 * strip, and a settings panel that starts hidden. The title pane is removed whatever the
	 * theme. buildTransactionPanel must run before buildSecondaryPanel, because the latter's
	 * loader selects items in the envCombo the former creates, and that combo's listener writes
	 * into the fields the latter creates before it loads.
	 */
	MainLogin(boolean inst) {
		super(StringDecoder.decode(207086), false, false, false, false, 100);
		titleKey = StringDecoder.decode(203072);
		userIdKey = StringDecoder.decode(203121);
		passwordKey = StringDecoder.decode(203177);
		
		((BasicInternalFrameUI)getUI()).setNorthPane(null);

        configFile = new File (SDataStore.dataPath2 + StringDecoder.decode(2858) + File.separatorChar + StringDecoder.decode(2864));

        Container w=getContentPane();
        mainPanel = new JPanel();
     	w.add(mainPanel);
        
    	// Both images are loaded as resources relative to the DeskTradeFrame class, and each is
    	// shown in its own label.
    	Image im2 = Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(207375)));
		JLabel fiLabel  = new JLabel(new ImageIcon(im2));
    	Image im  = Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(207389)));
		JLabel seLabel = new JLabel(new ImageIcon(im));
		
		GridBagLayout gbLayout = new GridBagLayout();
		mainPanel.setLayout(gbLayout);
		mainPanel.setBackground(SDataStore.lightGray);
		
		GridBagConstraints gbConstraints = new GridBagConstraints();
		gbConstraints.fill= GridBagConstraints.HORIZONTAL;
		gbConstraints.weightx=0;
		gbConstraints.ipady=0;
		gbConstraints.ipadx=0;
		gbConstraints.gridx=0;
		gbConstraints.gridy=0;
		gbConstraints.gridwidth=3;
		// The negative top inset pulls the first image 50 pixels up past the top of its cell.
		gbConstraints.insets = new Insets(-50,0,0,0);
		gbLayout.setConstraints(fiLabel, gbConstraints);
		mainPanel.add(fiLabel);
		
		gbConstraints.gridx=0;
		gbConstraints.gridy=1;
		gbConstraints.gridwidth=1;
		gbConstraints.gridheight=2;
		gbConstraints.insets = new Insets(10,0,0,0);
		gbLayout.setConstraints(seLabel, gbConstraints);
		mainPanel.add(seLabel);
		
		gbConstraints.gridx=1;
		gbConstraints.gridy=1;
		gbConstraints.gridwidth=1;
		gbConstraints.gridheight=1;
    	userPanel = buildTransactionPanel();
    	gbConstraints.insets = new Insets(50,70,10,0);
		gbLayout.setConstraints(userPanel, gbConstraints);
		mainPanel.add(userPanel);
		
		gbConstraints.gridx=2;
		gbConstraints.gridy=1;
		gbConstraints.gridwidth=1;
		addressPanel = buildToggleButtonPanel();
		// The large bottom inset keeps the toggle strip at the top of its cell. The settings panel
		// below uses a negative top inset of 163 to move up into that space, so when shown it
		// appears just under the toggle.
		gbConstraints.insets = new Insets(10,30,160,0);
		gbLayout.setConstraints(addressPanel, gbConstraints);
		mainPanel.add(addressPanel);

		gbConstraints.gridx=2;
		gbConstraints.gridy=2;
		gbConstraints.gridwidth=1;
		gbConstraints.insets = new Insets(-163,30,0,0);
		configPanel = buildSecondaryPanel();
		// Hidden until the toggle button from buildToggleButtonPanel is pressed.
		configPanel.setVisible(false);
		gbLayout.setConstraints(configPanel, gbConstraints);
		mainPanel.add(configPanel);
   
		dirty = false;
		// When SDataStore.sortAscending is set, the frame covers the whole screen; otherwise no
		// bounds are set here.
		if(SDataStore.sortAscending) {
			Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
			setBounds(0,0,frameSize.width,frameSize.height);
		}
		show();
	}

	/**
	 * Builds the credentials panel of the tabbed layout. It assigns userIdField, passwordField,
	 * the static transactionPasswordField and the buttons that submitLogin and handleBlocked use.
	 * Enter in any of the three text fields, or on either button, starts a login. When mode2 is 0,
	 * only the user id, the password and the skip button are shown at first. The transaction row
	 * and loginButton stay hidden until handleBlocked reveals them, and until then
	 * isTransactionSkipped reports true.
	 */
	private JPanel buildLoginPanel() {
		JPanel loginPanel = new JPanel();
		if(SDataStore.darkTheme)loginPanel.setBackground(Color.black);
		loginPanel.setLayout(new GridBagLayout());

		final JLabel userIdLabel = new JLabel(StringDecoder.decode(207475));
		if(SDataStore.darkTheme)userIdLabel.setForeground(Color.white);
		
		userIdField = new JTextField(15);
		// A LengthLimitedDocument built with 50 replaces the field's default document; the two
		// password fields get one built with 12.
		LengthLimitedDocument ldoc = new LengthLimitedDocument(50);
		userIdField.setDocument(ldoc);
		userIdField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					submitLogin();
				}
			}

			// Consuming the typed space stops it from being inserted, so spaces can't be typed
			// into the user id.
			public void keyTyped(KeyEvent ke) {
				char keyValue = ke.getKeyChar();
				if (keyValue == ' ') {
					ke.consume();
				}
			}
		});

		final JLabel passwordLabel = new JLabel(StringDecoder.decode(207486));
		if(SDataStore.darkTheme)passwordLabel.setForeground(Color.white);
		passwordField = new JPasswordField(15);
		final JLabel capsLockLabel = new JLabel();
		// SDataStore.attachCapsLockWarning wires the empty label to the password field, and the
		// label is placed beside the field further down.
		SDataStore.attachCapsLockWarning(passwordField,capsLockLabel);
		if(SDataStore.darkTheme)capsLockLabel.setForeground(Color.WHITE);
		LengthLimitedDocument pdoc = new LengthLimitedDocument(12);
		passwordField.setDocument(pdoc);
		passwordField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					submitLogin();
				}
			}
		});
		
		// Setting the TransferHandler to null turns off cut, copy, paste and drag-and-drop on the
		// password field; the transaction field gets the same treatment below.
		passwordField.setTransferHandler(null);
		
		loginButton = new JButton(StringDecoder.decode(210586));
		skipButton = new JButton(StringDecoder.decode(-26859));
		passwordHintLabel = new JLabel(StringDecoder.decode(210594));
		actionLabel = new JLabel(StringDecoder.decode(209788));
		actionLabel.setToolTipText("<HTML><BODY>PAN/Year Of Birth/Transaction Password is a second level authentication check assigned by Northwind Securities which<BR>safeguards your trading account. You would be required to change Transaction password<BR>once your login password expires and then onwards compulsorily required to enter it on each<BR>login.</BODY></HTML> ");
		hintLabel = new JLabel("");
		hintLabel.setToolTipText(StringDecoder.decode(210630));
		// The dismiss delay is set on the shared ToolTipManager, so the 15-second delay applies to
		// every tooltip in the application, not only to the hint label.
		ToolTipManager.sharedInstance().setDismissDelay(15000);
				
		final JLabel capsLockLabel1 = new JLabel();
		transactionPasswordField = new JPasswordField(15);
		SDataStore.attachCapsLockWarning(transactionPasswordField,capsLockLabel1);
		if(SDataStore.darkTheme)capsLockLabel1.setForeground(Color.WHITE);
		LengthLimitedDocument pdoc1 = new LengthLimitedDocument(12);
		transactionPasswordField.setDocument(pdoc1);
		transactionPasswordField.setTransferHandler(null);
		transactionPasswordField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					submitLogin();
				}
			}
		});
		
	    loginButton.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent evt) {
	    		submitLogin();
	    	}
	    });
	    
	    loginButton.addKeyListener (new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					submitLogin();
				}
			}
		});

	    // The skip flag is raised before submitLogin so that doLogin sends the request through
	    // loginOnServer and skips the six-character check.
	    skipButton.addActionListener(new ActionListener() {
	    	public void actionPerformed(ActionEvent evt) {
	    		skipTransactionPassword = true;
	    		submitLogin();
	    	}
	    });
	    
	    skipButton.addKeyListener(new KeyAdapter() {
	    	public void keyPressed(KeyEvent evt) {
	    		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
	    			skipTransactionPassword = true;
	    			submitLogin();
	    		}
	    	}
	    });

		hintLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// hintLabel starts with empty text and gets text from handleBlocked. A click opens a fixed
		// link pair, and any failure is ignored.
		hintLabel.addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent me) {
				try {
			        PIBBrowser.browseUrlPair(StringDecoder.decode(210832),StringDecoder.decode(9100));
				}catch(Exception e) {}
		    }
		});

		GridBagConstraints gbConstraints = new GridBagConstraints();
		gbConstraints.weighty = 0;
		gbConstraints.weightx = 0;

		// The dark theme adds a picture in column 0 spanning two rows, which shifts the labels and
		// fields into columns 1 to 4.
		if(SDataStore.darkTheme){
			gbConstraints.gridx = 0;
			gbConstraints.gridy = 0;
			gbConstraints.gridheight = 2;
			final JLabel dpPic=new JLabel(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(210736)))));
			loginPanel.add(dpPic,gbConstraints);
		}
		
		gbConstraints.gridx = 1;
		gbConstraints.gridy = 0;
		gbConstraints.gridheight = 1;
		// LINE_END right-aligns each label against its field; capsLockLabel and the later hint
		// cells switch to LINE_START.
		gbConstraints.anchor = GridBagConstraints.LINE_END;
		gbConstraints.insets = new Insets(2,5,2,0);
		loginPanel.add(userIdLabel, gbConstraints);
		gbConstraints.gridx = 2;
		gbConstraints.gridy = 0;
		loginPanel.add(userIdField, gbConstraints);
		gbConstraints.gridx = 1;
		gbConstraints.gridy = 1;
		if(SDataStore.darkTheme)gbConstraints.insets = new Insets(-10,5,0,0);
		loginPanel.add(passwordLabel, gbConstraints);
		gbConstraints.gridx = 2;
		gbConstraints.gridy = 1;
		loginPanel.add(passwordField, gbConstraints);
		gbConstraints.gridx = 3;
		gbConstraints.gridy = 1;
		// gridwidth 2 stays in force for the skip button and hint rows below until the transaction
		// row resets it to 1.
		gbConstraints.gridwidth = 2;
		gbConstraints.anchor = GridBagConstraints.LINE_START;
		loginPanel.add(capsLockLabel, gbConstraints);
		
		if(SDataStore.mode2 == 0){
			gbConstraints.gridx = 2;
			gbConstraints.gridy = 2;
			loginPanel.add(skipButton, gbConstraints);
			
			gbConstraints.gridx = 1;
			gbConstraints.gridy = 3;
			gbConstraints.anchor = GridBagConstraints.LINE_START;
			loginPanel.add(passwordHintLabel, gbConstraints);

			gbConstraints.gridx = 1;
			gbConstraints.gridy = 4;
			gbConstraints.gridwidth = 1;
			gbConstraints.anchor = GridBagConstraints.LINE_END;
			loginPanel.add(actionLabel, gbConstraints);
			gbConstraints.gridx = 2;
			gbConstraints.gridy = 4;
			loginPanel.add(transactionPasswordField, gbConstraints);
			gbConstraints.gridx = 3;
			gbConstraints.gridy = 4;
			gbConstraints.anchor = GridBagConstraints.LINE_START;
			loginPanel.add(hintLabel, gbConstraints);
			gbConstraints.gridx = 4;
			gbConstraints.gridy = 4;
			loginPanel.add(capsLockLabel1, gbConstraints);

			gbConstraints.gridx = 2;
			gbConstraints.gridy = 5;
			gbConstraints.insets = new Insets(2,5,2,0);
			loginPanel.add(loginButton, gbConstraints);
			
			// These three start hidden and handleBlocked shows them. While loginButton is hidden,
			// isTransactionSkipped is true, so every submission goes to loginOnServer.
			transactionPasswordField.setVisible(false);
			loginButton.setVisible(false);
			actionLabel.setVisible(false);
		}
		else {
			// Without mode2 0 there is no skip button and no transaction row; loginButton sits
			// directly under the password.
			gbConstraints.gridx = 2;
			gbConstraints.gridy = 2;
			gbConstraints.gridwidth = 1;
			gbConstraints.insets = new Insets(2,5,2,0);
			loginPanel.add(loginButton, gbConstraints);
		}
		return loginPanel;
	}
	
	/**
	 * Builds the green credentials panel of the single-pane layout, with an environment combo and
	 * the image login button. It assigns userIdField, passwordField and envCombo, but not
	 * transactionPasswordField, skipButton or the labels that handleBlocked uses. The combo's
	 * listener writes into hostField, portField, feedPortField, userDirField, indexCheck and the
	 * index fields. buildSecondaryPanel creates all of these afterwards, so the combo must not
	 * fire before that panel exists.
	 */
	private JPanel buildTransactionPanel() {
		JPanel loginPanel = new JPanel();
		loginPanel.setBackground(new Color(0,65,0));

		final JLabel userIdLabel = new JLabel(StringDecoder.decode(207475));
		userIdLabel.setBackground(new Color(0,65,0));
		userIdLabel.setForeground(new Color(255,255,255));
		userIdField = new JTextField(15);
		userIdField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					submitLogin();
				}
			}
		});
		
		final JLabel passwordLabel = new JLabel(StringDecoder.decode(207486));
		passwordLabel.setBackground(new Color(0,65,0));
		passwordLabel.setForeground(new Color(255,255,255));
		passwordField = new JPasswordField(15);
		passwordField.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					submitLogin();
				}
			}
		});
		final JLabel enviTypeLabel = new JLabel(StringDecoder.decode(207497));
		enviTypeLabel.setForeground(new Color(255,255,255));
		envCombo = new JComboBox();
        envCombo.addItem(StringDecoder.decode(21));
        envCombo.addItem(StringDecoder.decode(36));
        envCombo.setEditable(false);
        
        // Selecting decode(36) sets SDataStore.errorCount to 1 and fills the fields from the Bc
        // values. The other item sets errorCount to 0 and fills them from cfgHost and cfgFeedHost.
        // errorCount later decides where loginLocal reads serverHost2. The index controls follow
        // cfgIndexFlag in both cases, except that for the other item with mode2 0 they are hidden
        // and unselected.
        envCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				JComboBox cb = (JComboBox)ae.getSource();
				if(((String)cb.getSelectedItem()).equals(StringDecoder.decode(36))) {
					SDataStore.errorCount = 1;
		  			indexCheck.setVisible(true);
					hostField.setText(cfgHostBc);
            		portField.setText(cfgFeedHostBc);
            		feedPortField.setText(cfgUserDir);
            		userDirField.setText(cfgDataDir);
            		if(cfgIndexFlag.equals(StringDecoder.decode(32))) {
		                indexCheck.setSelected(true);
		                feedHostLabel.setVisible(true);
		                indexAField.setVisible(true);
		                feedPortLabel.setVisible(true);
		                feedPortBcLabel.setVisible(true);
		                indexBField.setVisible(true);
		                indexCField.setVisible(true);
		                indexAField.setText(cfgIndexA);
		                indexBField.setText(cfgIndexB);
		                indexCField.setText(cfgIndexC);
            		}
            		else {
		                indexCheck.setSelected(false);
		                indexAField.setVisible(false);
		                indexBField.setVisible(false);
		                indexCField.setVisible(false);
            		}
				}
				else {
					SDataStore.errorCount = 0;
					if(SDataStore.mode2 != 0) {
						indexCheck.setVisible(true);
						if(cfgIndexFlag.equals(StringDecoder.decode(32))) {
			                indexCheck.setSelected(true);
			                feedHostLabel.setVisible(true);
			                indexAField.setVisible(true);
			                feedPortLabel.setVisible(true);
			                feedPortBcLabel.setVisible(true);
			                indexBField.setVisible(true);
			                indexCField.setVisible(true);
							indexAField.setText(cfgIndexA);
							indexBField.setText(cfgIndexB);
							indexCField.setText(cfgIndexC);
		                }
		                else {
		                	indexCheck.setSelected(false);
		                	feedHostLabel.setVisible(false);
		                	feedPortLabel.setVisible(false);
		                    feedPortBcLabel.setVisible(false);
		                    indexAField.setVisible(false);
		                    indexBField.setVisible(false);
		                    indexCField.setVisible(false);
		                }
					}
					else {
						indexCheck.setVisible(false);
						indexCheck.setSelected(false);
						feedHostLabel.setVisible(false);
	                    indexAField.setVisible(false);
	                    feedPortLabel.setVisible(false);
	                    feedPortBcLabel.setVisible(false);
	                    indexBField.setVisible(false);
	                    indexCField.setVisible(false);
					}
					hostField.setText(cfgHost);
            		portField.setText(cfgFeedHost);
            		feedPortField.setText(cfgUserDir);
            		userDirField.setText(cfgDataDir);
		
				}
			}
		});
        
		GridBagLayout gbLayout = new GridBagLayout();
		loginPanel.setLayout(gbLayout);
		GridBagConstraints gbConstraints = new GridBagConstraints();
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbConstraints.ipadx = 0;
		gbConstraints.ipady = 0;
		gbConstraints.weightx = 0;
		gbConstraints.gridx  = 0;
		gbConstraints.gridy  = 0;
		// ipadx of 90 makes each text field at least 90 pixels wider than its minimum width; the
		// labels keep 0.
		gbConstraints.insets = new Insets(15,35,5,20);
		gbLayout.setConstraints(userIdLabel, gbConstraints);
		loginPanel.add(userIdLabel);

		gbConstraints.gridx = 1;
		gbConstraints.ipadx = 90;
		gbConstraints.insets = new Insets(15,0,5,10);
		gbLayout.setConstraints(userIdField, gbConstraints);
		loginPanel.add(userIdField);

		gbConstraints.gridx  = 0;
		gbConstraints.gridy  = 1;
		gbConstraints.ipadx = 0;
		gbConstraints.insets = new Insets(5,35,5,20);
		gbLayout.setConstraints(passwordLabel, gbConstraints);
		loginPanel.add(passwordLabel);

		gbConstraints.gridx = 1;
		gbConstraints.ipadx = 90;
		gbConstraints.insets = new Insets(5,0,5,10);
		gbLayout.setConstraints(passwordField, gbConstraints);
		loginPanel.add(passwordField);

		gbConstraints.gridx  = 0;
		gbConstraints.gridy  = 2;
		gbConstraints.ipadx = 0;
		gbConstraints.insets = new Insets(5,35,5,20);
		gbLayout.setConstraints(enviTypeLabel, gbConstraints);
		loginPanel.add(enviTypeLabel);
		
	    gbConstraints.gridx = 1;
	    gbConstraints.gridy = 2;
	    gbConstraints.ipadx = 0;
	    gbConstraints.insets = new Insets(5,0,5,10);
		gbLayout.setConstraints(envCombo, gbConstraints);
		loginPanel.add(envCombo);
			        
        gbConstraints.gridx  = 0;
        gbConstraints.gridy  = 3;
        gbConstraints.gridwidth = 2;
        loginButtonPanel = buildLoginButtonPanel();
        gbConstraints.insets = new Insets(0,0,0,0);
        gbLayout.setConstraints(loginButtonPanel, gbConstraints);
        loginPanel.add(loginButtonPanel);
		return loginPanel;
	}

	/**
	 * Builds the settings tab and loads the settings file into its fields and into SDataStore. The
	 * widgets are created first, then the file is read, then the layout is done. Reading must come
	 * after creation because selecting envCombo items fires the listener that writes into the
	 * fields and index widgets. A missing file is created empty and all fields start enabled.
	 * Otherwise the fields start disabled and Save stays off until enableFields runs.
	 */
	private JPanel buildConfigPanel() {
		JPanel bottomPanel = new JPanel();
		if(SDataStore.darkTheme)bottomPanel.setBackground(Color.black);
		bottomPanel.setBorder(BorderFactory.createEtchedBorder());
		
		new JLabel(StringDecoder.decode(207403));
      
		final JLabel enviTypeLabel = new JLabel(StringDecoder.decode(207497));
       
        final JLabel FeedHostLabel = new JLabel(StringDecoder.decode(207334));
        final JLabel FeedPortLabel = new JLabel(StringDecoder.decode(207344));
        final JLabel FeedPortBCLabel = new JLabel(StringDecoder.decode(207360));
        envCombo = new JComboBox();
        envCombo.addItem(StringDecoder.decode(21));
        envCombo.addItem(StringDecoder.decode(36));
        envCombo.setEditable(false);
        // envCombo starts disabled. enableFields turns it on, and saveSettings leaves it on only
        // when SDataStore.sortAscending is set.
        envCombo.setEnabled(false);
        // Switches the fields the same way as the listener in buildTransactionPanel, and also
        // refills extraField when extraEnabled. It acts on this method's own three feed labels
        // rather than the shared fields. In the decode(36) branch an unset flag also hides those
        // labels.
        envCombo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				JComboBox cb = (JComboBox)ae.getSource();
				if(((String)cb.getSelectedItem()).equals(StringDecoder.decode(36))) {
					SDataStore.errorCount = 1;
		  			indexCheck.setVisible(true);
					hostField.setText(cfgHostBc);
            		portField.setText(cfgFeedHostBc);
            		feedPortField.setText(cfgUserDir);
            		userDirField.setText(cfgDataDir);
            		if(extraEnabled) {
						extraField.setText(cfgExtra);
					}
            		
            		
            		if(cfgIndexFlag.equals(StringDecoder.decode(32))) {
		                indexCheck.setSelected(true);
		                FeedHostLabel.setVisible(true);
		                indexAField.setVisible(true);
		                FeedPortLabel.setVisible(true);
		                FeedPortBCLabel.setVisible(true);
		                indexBField.setVisible(true);
		                indexCField.setVisible(true);
		                indexAField.setText(cfgIndexA);
		                indexBField.setText(cfgIndexB);
		                indexCField.setText(cfgIndexC);
            		}
            		else {
		                indexCheck.setSelected(false);
		                FeedHostLabel.setVisible(false);
		                FeedPortLabel.setVisible(false);
		                FeedPortBCLabel.setVisible(false);
		                indexAField.setVisible(false);
		                indexBField.setVisible(false);
		                indexCField.setVisible(false);
            		}
				}
				else {
					SDataStore.errorCount = 0;
					if(SDataStore.mode2 != 0) {
						indexCheck.setVisible(true);
						if(cfgIndexFlag.equals(StringDecoder.decode(32))) {
			                indexCheck.setSelected(true);
			                FeedHostLabel.setVisible(true);
			                indexAField.setVisible(true);
			                FeedPortLabel.setVisible(true);
			                FeedPortBCLabel.setVisible(true);
			                indexBField.setVisible(true);
			                indexCField.setVisible(true);
							indexAField.setText(cfgIndexA);
							indexBField.setText(cfgIndexB);
							indexCField.setText(cfgIndexC);
		                }
		                else {
		                	indexCheck.setSelected(false);
		                	FeedHostLabel.setVisible(false);
		                    FeedPortLabel.setVisible(false);
		                    FeedPortBCLabel.setVisible(false);
		                    indexAField.setVisible(false);
		                    indexBField.setVisible(false);
		                    indexCField.setVisible(false);
		                }
					}
					else {
						indexCheck.setVisible(false);
						indexCheck.setSelected(false);
						FeedHostLabel.setVisible(false);
	                    indexAField.setVisible(false);
	                    FeedPortLabel.setVisible(false);
	                    FeedPortBCLabel.setVisible(false);
	                    indexBField.setVisible(false);
	                    indexCField.setVisible(false);
					}
					hostField.setText(cfgHost);
            		portField.setText(cfgFeedHost);
            		feedPortField.setText(cfgUserDir);
            		userDirField.setText(cfgDataDir);
            		if(extraEnabled) {
					extraField.setText(cfgExtra);
					}
				}
			}
		});
		
		final JLabel hostLabel = new JLabel(StringDecoder.decode(207423));
		hostField = new JTextField(17);
		hostField.setEnabled(false);
		// Gaining focus selects the whole text, so typing replaces the old value; every settings
		// field below does the same.
		hostField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if(fe.getSource() == hostField)hostField.selectAll();
			}
		});
        
		final JLabel portLabel = new JLabel(StringDecoder.decode(207433));
		portField = new JTextField(15);
		portField.setEnabled(false);
		portField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if(fe.getSource() == portField)portField.selectAll();
			}
		});
		
		final JLabel feedportLabel = new JLabel(StringDecoder.decode(207446));
		feedPortField = new JTextField(17);
		feedPortField.setEnabled(false);
		feedPortField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if(fe.getSource() == feedPortField)feedPortField.selectAll();
			}
		});

		final JLabel userDirLabel = new JLabel(StringDecoder.decode(97842));
		userDirField = new JTextField(15);
		userDirField.setEnabled(false);
		userDirField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if(fe.getSource() == userDirField)userDirField.selectAll();
			}
		});
		
		final JLabel extraLabel = new JLabel(StringDecoder.decode(141171));
		extraField = new JTextField(15);
		extraField.setEnabled(false);
		if(extraEnabled) extraField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if(fe.getSource() == extraField)extraField.selectAll();
			}
		});
		
		// Disabled and hidden until the loader or the combo listener changes that. Toggling it
		// shows or hides the three index fields and their labels, and showing them reloads the
		// saved cfgIndex values over any unsaved edits.
		indexCheck = new JCheckBox(StringDecoder.decode(207458));
        indexCheck.setEnabled(false);
        indexCheck.setVisible(false);
        indexCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(indexCheck.isSelected()) {
                	FeedHostLabel.setVisible(true);
                    indexAField.setVisible(true);
                    FeedPortLabel.setVisible(true);
                    FeedPortBCLabel.setVisible(true);
                    indexBField.setVisible(true);
                    indexCField.setVisible(true);
                    indexAField.setText(cfgIndexA);
                    indexBField.setText(cfgIndexB);
                    indexCField.setText(cfgIndexC);
                }
                else {
                	FeedHostLabel.setVisible(false);
                    indexAField.setVisible(false);
                    FeedPortLabel.setVisible(false);
                    FeedPortBCLabel.setVisible(false);
                    indexBField.setVisible(false);
                    indexCField.setVisible(false);
                }
            }
        });
        
        FeedHostLabel.setVisible(false);
      
      
        indexAField = new JTextField(15);
        indexAField.setVisible(false);
        indexAField.setEnabled(false);
        indexAField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if(fe.getSource() == indexAField)indexAField.selectAll();
			}
		});
        
        FeedPortLabel.setVisible(false);
      
        indexBField = new JTextField(15);
        indexBField.setVisible(false);
        indexBField.setEnabled(false);
        indexBField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if(fe.getSource() == indexBField)indexBField.selectAll();
			}
		});
        
        FeedPortBCLabel.setVisible(false);
		
		indexCField = new JTextField(15);
		indexCField.setVisible(false);
		indexCField.setEnabled(false);
		indexCField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if(fe.getSource() == indexCField)indexCField.selectAll();
			}
		});
		
		if(SDataStore.darkTheme){
			enviTypeLabel.setForeground(Color.white);
			hostLabel.setForeground(Color.white);
			portLabel.setForeground(Color.white);
			feedportLabel.setForeground(Color.white);
			userDirLabel.setForeground(Color.white);
			extraLabel.setForeground(Color.white);
		}
		// Edit and Save respond both to clicks and to Enter while focused: Edit unlocks the fields
		// through enableFields, and Save calls saveSettings.
		editButton = new JButton(StringDecoder.decode(-9542));
		editButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent ae ) {
				enableFields();
			}
		});
	    editButton.addKeyListener (new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					enableFields();
				}
			}
		});
		saveButton = new JButton(StringDecoder.decode(-11409));
		saveButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent ae ) {
				saveSettings();
			}
		});
	    saveButton.addKeyListener (new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					saveSettings();
				}
			}
		});
		
	    // Any exception while loading ends the loading at that point. Examples are a line without
	    // the separator or a non-numeric value for an integer key. Keys after that point keep
	    // their defaults, and resetSession and the final field fill don't run.
	    try {
	        BufferedReader br = null;
	        String hint = "";
	        if(!configFile.exists()) {
	            // A missing file is created empty and nothing is read from it. The fields are
	            // enabled so the user can type values and save them.
	            configFile.createNewFile();
	            saveButton.setEnabled(true);
	            editButton.setEnabled(true);
	            envCombo.setSelectedItem(StringDecoder.decode(21));
	            hostField.setEnabled(true);
	            portField.setEnabled(true);
	            feedPortField.setEnabled(true);
	            userDirField.setEnabled(true);
	            if(extraEnabled) extraField.setEnabled(true);
	        } else {
	            saveButton.setEnabled(false);	
	            editButton.setEnabled(true);
	            FileReader fReader  = new FileReader( configFile );
	            br = new BufferedReader( fReader );
	            String propertyLine=br.readLine();
	            String key=null;
	            String value=null;
	            // each settings line holds a key and a value around a separator
	            while( propertyLine != null ) {
	                // The key is the trimmed text before the first separator, and the value is the
	                // trimmed text starting one character after it. For example, k, the separator,
	                // then " v " gives key k and value v. A line with no separator makes indexOf
	                // return -1, and substring then throws.
	                key = propertyLine.substring(0 , propertyLine.indexOf(StringDecoder.decode(32378))).trim();
	                value = propertyLine.substring(propertyLine.indexOf(StringDecoder.decode(32378))+1).trim();
	                // The environment key selects a combo item, which fires its listener and sets
	                // SDataStore.errorCount. The value decode(30) selects decode(21) and
	                // decode(40) selects decode(36); any other value leaves the selection
	                // unchanged. saveSettings writes this key first, so errorCount is already set
	                // by the time the index flag key is read.
	                if( key.equals( StringDecoder.decode(4) ) ) {
	                    if( value.equals( StringDecoder.decode(30) ) ) {
	                        envCombo.setSelectedItem(StringDecoder.decode(21));
	                    }
	                    else if( value.equals( StringDecoder.decode(40) ) ) {
	                        envCombo.setSelectedItem(StringDecoder.decode(36));
	                    }
	                }
	                else if( key.equals( StringDecoder.decode(44) ) ) cfgHost = value;
	                else if (key.equals(StringDecoder.decode(53))) cfgHost2 = value;
	                else if (key.equals(StringDecoder.decode(65))) cfgPort = value;
	                else if (key.equals(StringDecoder.decode(77))) {
	                    // The three host keys go straight into SDataStore, where applyEnvironment
	                    // later chooses between liveHost and testHost and the help links read
	                    // activeHost.
	                    SDataStore.activeHost = value;
	                }
	                else if (key.equals(StringDecoder.decode(90))) {
	                    SDataStore.liveHost = value;
	                }
	                else if (key.equals(StringDecoder.decode(106))) {
	                    SDataStore.testHost = value;
	                }
	                
	                else if (key.equals(StringDecoder.decode(122))) cfgFeedHost = value;
	                else if( key.equals( StringDecoder.decode(157) ) ) cfgFeedPort = value;
	                else if( key.equals( StringDecoder.decode(138) ) ) cfgFeedPortBc = value;
	                
	                else if( key.equals( StringDecoder.decode(176) ) ) cfgUrlBase = value;
	                else if( key.equals( StringDecoder.decode(190) ) ) cfgUserAgent = value;
	                
	                else if (key.equals(StringDecoder.decode(206))) cfgUserDir = value;
	                else if (key.equals(StringDecoder.decode(224))) cfgDataDir = value;
	                else if (key.equals(StringDecoder.decode(247))) cfgExtra = value;
	                else if (key.equals(StringDecoder.decode(231))) extraEnabled = StringDecoder.decode(32).equals(value);
	                else if( key.equals(StringDecoder.decode(258) ) ) SDataStore.notifyEnabled = StringDecoder.decode(32).equals(value);
	                else if( key.equals( StringDecoder.decode(534) ) ) SDataStore.sourceTag=value;
	                else if (key.equals(StringDecoder.decode(275))) cfgHostBc = value;
				    else if (key.equals(StringDecoder.decode(288))) cfgPortBc = value;
				    else if (key.equals(StringDecoder.decode(304))) cfgPortBc2 = value;
				    
				    else if (key.equals(StringDecoder.decode(320))) cfgFeedHostBc = value;
				    else if (key.equals(StringDecoder.decode(340))) cfgFeedPortBc2 = value;
				    else if (key.equals(StringDecoder.decode(363))) cfgFeedLast = value;
				    
				    else if (key.equals(StringDecoder.decode(386))) { 
		            	cfgIndexFlag = value;
		            	// The index widgets are shown or hidden only for the decode(36)
		            	// environment, or for the other one when mode2 isn't 0. Otherwise only
		            	// cfgIndexFlag is recorded, and the widgets keep their hidden state.
		            	if(SDataStore.errorCount == 1 || (SDataStore.errorCount == 0 && SDataStore.mode2 != 0)) {
		            		if(cfgIndexFlag.equals(StringDecoder.decode(32))) {
			                    indexCheck.setSelected(true);
			                    FeedHostLabel.setVisible(true);
			                    indexAField.setVisible(true);
			                    FeedPortLabel.setVisible(true);
			                    FeedPortBCLabel.setVisible(true);
			                    indexBField.setVisible(true);
			                    indexCField.setVisible(true);
		            		}
		            		else {
			                    indexCheck.setSelected(false);
			                    FeedHostLabel.setVisible(false);
			                    indexAField.setVisible(false);
			                    FeedPortLabel.setVisible(false);
			                    FeedPortBCLabel.setVisible(false);
			                    indexBField.setVisible(false);
			                    indexCField.setVisible(false);
		            			}
		            		}
				    	}
				    else if (key.equals(StringDecoder.decode(397))) cfgIndexA = value;
				    else if (key.equals(StringDecoder.decode(414))) cfgIndexB = value;
				    else if (key.equals(StringDecoder.decode(431))) cfgIndexC = value;
				    else if( key.equals( StringDecoder.decode(491) ) )SDataStore.reconnectDelay=Integer.parseInt(value);
		            else if( key.equals( StringDecoder.decode(505) ) )SDataStore.pollSeconds=Integer.parseInt(value);
		            
		            else if( key.equals( StringDecoder.decode(451) ) )SDataStore.loglevel=Integer.parseInt( value );
		            else if( key.equals(StringDecoder.decode(483)))SDataStore.logPath=value;
		            else if( key.equals( StringDecoder.decode(464) ) ) {
		                // This key matches decode(32) ignoring case, while the boolean keys above
		                // use an exact equals; any other value sets debugMode2 to false.
		                if( value.equalsIgnoreCase( StringDecoder.decode(32) ) ) SDataStore.debugMode2 = true;
		                else SDataStore.debugMode2 = false;
		            } else if( key.equals( StringDecoder.decode(519) ) ) {
		                String smodeTemp=value;
		                // The secure-mode value is applied only when mode2 isn't 0; otherwise
		                // SDataStore.secureMode keeps its prior value.
		                if(SDataStore.mode2 != 0) {
			                if( StringDecoder.decode(32).equalsIgnoreCase(smodeTemp)) SDataStore.secureMode = true;
			                else SDataStore.secureMode=false;
			            }
		            } else if( key.equalsIgnoreCase( StringDecoder.decode(210112) ) ) hint = value;
	                propertyLine=br.readLine();
	            }
	            br.close();
	            br = null;
	            propertyLine = null;
	            key = null;
	            value = null;
	            // Runs only after the whole file has been read, because it may rewrite the same
	            // file and delete cached files. It receives the hint key's value, which is matched
	            // ignoring case, or an empty string when the key is absent.
	            resetSession(hint);
	            try {
		            // hintKeyI is set after the file is read. The reset link in buildLinksPanel
		            // reads it at click time, while the terms panel has already used the value it
		            // held before this point.
		            SDataStore.hintKeyI=StringDecoder.decode(2046);
		        } catch ( Exception ex ) {
		            ex.printStackTrace();
		        }
	            // The fields are filled again from the cfg values matching the final combo
	            // selection. Keys read after the environment key may have changed values that the
	            // listener had already copied.
	            if(envCombo.getSelectedItem().equals(StringDecoder.decode(21))) {
	            	hostField.setText(cfgHost);
	            	portField.setText(cfgFeedHost);
	            	feedPortField.setText(cfgUserDir);
	            	userDirField.setText(cfgDataDir);
	            	if(extraEnabled) extraField.setText(cfgExtra);
	            	// In the decode(21) environment the index fields are filled only when mode2
	            	// isn't 0; decode(36) always fills them.
	            	if(SDataStore.mode2 != 0) {
	            		indexAField.setText(cfgIndexA);
		                indexBField.setText(cfgIndexB);
		                indexCField.setText(cfgIndexC);
	            	}
	            }
	            else {
	                hostField.setText(cfgHostBc);
	                portField.setText(cfgFeedHostBc);
	                feedPortField.setText(cfgUserDir);
	                userDirField.setText(cfgDataDir);
	                if(extraEnabled) extraField.setText(cfgExtra);
	                indexAField.setText(cfgIndexA);
	                indexBField.setText(cfgIndexB);
	                indexCField.setText(cfgIndexC);
	            }
	        }
	    } catch (Exception ex) {}
    
		// Grid with label and field pairs in columns 1–2 and 3–4. In the dark theme the right-hand
		// fields span two columns, and the buttons shift right.
		GridBagLayout gbLayout = new GridBagLayout();
		bottomPanel.setLayout(gbLayout);
		GridBagConstraints gbConstraints = new GridBagConstraints();
		gbConstraints.fill= GridBagConstraints.HORIZONTAL;
		gbConstraints.weightx=0;
		gbConstraints.gridx = 1;
		gbConstraints.gridy = 0;
		gbConstraints.ipady = 0;
		gbConstraints.insets = new Insets(2,5,2,0);
		gbLayout.setConstraints(enviTypeLabel, gbConstraints);
		bottomPanel.add(enviTypeLabel);
		
        gbConstraints.gridx = 2;
        gbConstraints.gridy = 0;
        gbConstraints.insets = new Insets(2,5,2,0);
        gbLayout.setConstraints(envCombo, gbConstraints);
        bottomPanel.add(envCombo);
                	        
		gbConstraints.gridx = 3;
		gbConstraints.gridy = 0;
		gbConstraints.insets = new Insets(2,7,2,0);
		gbLayout.setConstraints(hostLabel, gbConstraints);
		bottomPanel.add(hostLabel);

		gbConstraints.gridx = 4;
		gbConstraints.gridy = 0;
		if(SDataStore.darkTheme)gbConstraints.gridwidth = 2;
		gbConstraints.insets = new Insets(2,5,2,2);
		gbLayout.setConstraints(hostField, gbConstraints);
		bottomPanel.add(hostField);
		
		gbConstraints.gridx = 1;
		gbConstraints.gridy = 1;
		gbConstraints.gridwidth = 1;
		gbConstraints.insets = new Insets(2,5,2,0);
		gbLayout.setConstraints(portLabel, gbConstraints);
		bottomPanel.add(portLabel);

		gbConstraints.gridx = 2;
		gbConstraints.gridy = 1;
		gbConstraints.insets = new Insets(2,5,2,0);
		gbLayout.setConstraints(portField, gbConstraints);
		bottomPanel.add(portField);
		
		gbConstraints.gridx = 3;
		gbConstraints.gridy = 1;
		gbConstraints.insets = new Insets(2,7,2,0);
		gbLayout.setConstraints(feedportLabel, gbConstraints);
		bottomPanel.add(feedportLabel);

		gbConstraints.gridx = 4;
		gbConstraints.gridy = 1;
		if(SDataStore.darkTheme)gbConstraints.gridwidth = 2;
		gbConstraints.insets = new Insets(2,5,2,2);
		gbLayout.setConstraints(feedPortField, gbConstraints);
		bottomPanel.add(feedPortField);
		
		gbConstraints.gridx = 1;
		gbConstraints.gridy = 2;
		gbConstraints.gridwidth = 1;
		gbConstraints.insets = new Insets(2,5,2,0);
		gbLayout.setConstraints(userDirLabel, gbConstraints);
		bottomPanel.add(userDirLabel);

		gbConstraints.gridx = 2;
		gbConstraints.gridy = 2;
		gbConstraints.insets = new Insets(2,5,2,0);
		gbLayout.setConstraints(userDirField, gbConstraints);
		bottomPanel.add(userDirField);
		
		// The extra row is added only when extraEnabled holds after the file has been read.
		if(extraEnabled) {
			gbConstraints.gridx = 3;
			gbConstraints.gridy = 2;
			gbConstraints.insets = new Insets(2,10,2,0);
			gbLayout.setConstraints(extraLabel, gbConstraints);
			bottomPanel.add(extraLabel);
			
			gbConstraints.gridx = 4;
			gbConstraints.gridy = 2;
			if(SDataStore.darkTheme)gbConstraints.gridwidth = 2;
			gbConstraints.insets = new Insets(2,5,2,2);
			gbLayout.setConstraints(extraField, gbConstraints);
			bottomPanel.add(extraField);
		}

		gbConstraints.gridx = 1;
		gbConstraints.gridy = 3;
		gbConstraints.gridwidth = 2;
		gbConstraints.insets = new Insets(2,5,2,0);
		gbLayout.setConstraints(indexCheck, gbConstraints);
		// indexCheck is laid out only in the light theme, though the loader and the listeners
		// still update it in both themes.
		if(!SDataStore.darkTheme)bottomPanel.add(indexCheck);

		gbConstraints.gridx = 3;
		gbConstraints.gridy = 3;
		gbConstraints.gridwidth = 1;
		gbConstraints.insets = new Insets(2,5,2,0);
		gbLayout.setConstraints(FeedHostLabel, gbConstraints);
		bottomPanel.add(FeedHostLabel);

		gbConstraints.gridx = 4;
		gbConstraints.gridy = 3;
		gbConstraints.insets = new Insets(2,5,2,0);
		gbLayout.setConstraints(indexAField, gbConstraints);
		bottomPanel.add(indexAField);

		gbConstraints.gridx = 1;
		gbConstraints.gridy = 4;
		gbConstraints.insets = new Insets(2,5,2,0);
		gbLayout.setConstraints(FeedPortLabel, gbConstraints);
		bottomPanel.add(FeedPortLabel);
		
		gbConstraints.gridx = 2;
		gbConstraints.gridy = 4;
		gbConstraints.insets = new Insets(2,5,2,0);
		gbLayout.setConstraints(indexBField, gbConstraints);
		bottomPanel.add(indexBField);
		
		gbConstraints.gridx = 3;
		gbConstraints.gridy = 4;
		gbConstraints.insets = new Insets(2,5,2,0);
		gbLayout.setConstraints(FeedPortBCLabel, gbConstraints);
		bottomPanel.add(FeedPortBCLabel);
		
		gbConstraints.gridx = 4;
		gbConstraints.gridy = 4;
		gbConstraints.insets = new Insets(2,5,2,0);
		gbLayout.setConstraints(indexCField, gbConstraints);
		bottomPanel.add(indexCField);
		
		// Edit and Save go in columns 4 and 5 in the dark theme, and in columns 2 and 3 otherwise.
		if(SDataStore.darkTheme)gbConstraints.gridx = 4;
		else gbConstraints.gridx = 2;
		gbConstraints.gridy = 5;
		gbConstraints.insets = new Insets(2,5,2,0);
		gbLayout.setConstraints(editButton, gbConstraints);
		bottomPanel.add(editButton);
		
		if(SDataStore.darkTheme)gbConstraints.gridx = 5;
		else gbConstraints.gridx = 3;
		gbConstraints.gridy = 5;
		gbConstraints.insets = new Insets(2,7,2,0);
		gbLayout.setConstraints(saveButton, gbConstraints);
		bottomPanel.add(saveButton);
		
		return bottomPanel;
	}
	/**
	 * Builds the settings panel of the single-pane layout and loads the settings file into it. It
	 * reads only the environment, host, feed, directory, Bc and index keys. The extra, notify,
	 * logging, timing, secure-mode and hint keys are not read, and resetSession isn't called. When
	 * saveSettings later runs, those keys are written from whatever SDataStore currently holds.
	 * The panel assigns the same instance fields as buildConfigPanel and uses the shared feed
	 * labels.
	 */
	private JPanel buildSecondaryPanel() {
		JPanel bottomPanel = new JPanel();
		bottomPanel.setSize(500, 500);
		bottomPanel.setBorder(BorderFactory.createLineBorder(new Color(128,128,128),1));
		
		new JLabel(StringDecoder.decode(207403));
        
		final JLabel hostLabel = new JLabel(StringDecoder.decode(207423));
		hostField = new JTextField(17);
		hostField.setEnabled(false);
		hostField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if(fe.getSource() == hostField)hostField.selectAll();
			}
		});
        
		final JLabel portLabel = new JLabel(StringDecoder.decode(207433));
		portField = new JTextField(15);
		portField.setEnabled(false);
		portField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if(fe.getSource() == portField)portField.selectAll();
			}
		});
		
		final JLabel feedportLabel = new JLabel(StringDecoder.decode(207446));
		feedPortField = new JTextField(17);
		feedPortField.setEnabled(false);
		feedPortField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if(fe.getSource() == feedPortField)feedPortField.selectAll();
			}
		});

		final JLabel userDirLabel = new JLabel(StringDecoder.decode(97842));
		userDirField = new JTextField(15);
		userDirField.setEnabled(false);
		userDirField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if(fe.getSource() == userDirField)userDirField.selectAll();
			}
		});
		
		indexCheck = new JCheckBox(StringDecoder.decode(207458));
        indexCheck.setEnabled(false);
        indexCheck.setVisible(false);
        indexCheck.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if(indexCheck.isSelected()) {
                	feedHostLabel.setVisible(true);
                    indexAField.setVisible(true);
                    feedPortLabel.setVisible(true);
                    feedPortBcLabel.setVisible(true);
                    indexBField.setVisible(true);
                    indexCField.setVisible(true);
                    indexAField.setText(cfgIndexA);
                    indexBField.setText(cfgIndexB);
                    indexCField.setText(cfgIndexC);
                }
                else {
                	feedHostLabel.setVisible(false);
                    indexAField.setVisible(false);
                    feedPortLabel.setVisible(false);
                    feedPortBcLabel.setVisible(false);
                    indexBField.setVisible(false);
                    indexCField.setVisible(false);
                }
            }
        });
        
        feedHostLabel.setVisible(false);
		
        indexAField = new JTextField(15);
        indexAField.setVisible(false);
        indexAField.setEnabled(false);
        indexAField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if(fe.getSource() == indexAField)indexAField.selectAll();
			}
		});
        
        feedPortLabel.setVisible(false);
		
		indexBField = new JTextField(15);
		indexBField.setVisible(false);
		indexBField.setEnabled(false);
		indexBField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if(fe.getSource() == indexBField)indexBField.selectAll();
			}
		});
		
		feedPortBcLabel.setVisible(false);
		
		indexCField = new JTextField(15);
		indexCField.setVisible(false);
		indexCField.setEnabled(false);
		indexCField.addFocusListener( new FocusAdapter() {
			public void focusGained(FocusEvent fe) {
				if(fe.getSource() == indexCField)indexCField.selectAll();
			}
		});

		editButton = new JButton(StringDecoder.decode(-9542));
		editButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent ae ) {
				enableFields();
			}
		});
	    editButton.addKeyListener (new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					enableFields();
				}
			}
		});
		saveButton = new JButton(StringDecoder.decode(-11409));
		saveButton.addActionListener( new ActionListener() {
			public void actionPerformed( ActionEvent ae ) {
				saveSettings();
			}
		});
	    saveButton.addKeyListener (new KeyAdapter() {
			public void keyPressed(KeyEvent ke) {
				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					saveSettings();
				}
			}
		});
		
	    try {
	        BufferedReader br = null;
	        // A missing file is created empty, as in buildConfigPanel, and its fields start
	        // enabled.
	        if(!configFile.exists()) {
	            configFile.createNewFile();
	            saveButton.setEnabled(true);
	            editButton.setEnabled(true);
	            // This envCombo is the one buildTransactionPanel made. Selecting an item can fire
	            // its listener, which needs the fields created above.
	            envCombo.setSelectedItem(StringDecoder.decode(21));
	            hostField.setEnabled(true);
	            portField.setEnabled(true);
	            feedPortField.setEnabled(true);
	            userDirField.setEnabled(true);
	        } else {
	            saveButton.setEnabled(false);	
	            editButton.setEnabled(true);
	            FileReader fReader  = new FileReader( configFile );
	            br = new BufferedReader( fReader );
	            String propertyLine=br.readLine();
	            String key=null;
	            String value=null;
	            // Same key and value split as in buildConfigPanel: the text before the first
	            // separator, and the value from one character after it.
	            while( propertyLine != null ) {
	                key = propertyLine.substring(0 , propertyLine.indexOf(StringDecoder.decode(32378))).trim();
	                value = propertyLine.substring(propertyLine.indexOf(StringDecoder.decode(32378))+1).trim();
	                if( key.equals( StringDecoder.decode(4) ) ) {
	                    if( value.equals( StringDecoder.decode(30) ) ) {
	                        envCombo.setSelectedItem(StringDecoder.decode(21));
	                    }
	                    else if( value.equals( StringDecoder.decode(40) ) ) {
	                        envCombo.setSelectedItem(StringDecoder.decode(36));
	                    }
	                }
	                else if( key.equals( StringDecoder.decode(44) ) ) cfgHost = value;
	                else if (key.equals(StringDecoder.decode(53))) cfgHost2 = value;
	                else if (key.equals(StringDecoder.decode(65))) cfgPort = value;
	                else if (key.equals(StringDecoder.decode(77))) {
	                    SDataStore.activeHost = value;
	                }
	                else if (key.equals(StringDecoder.decode(90))) {
	                    SDataStore.liveHost = value;
	                }
	                else if (key.equals(StringDecoder.decode(106))) {
	                    SDataStore.testHost = value;
	                }
	                else if (key.equals(StringDecoder.decode(122))) cfgFeedHost = value;
	                else if( key.equals( StringDecoder.decode(157) ) ) cfgFeedPort = value;
	                else if( key.equals( StringDecoder.decode(138) ) ) cfgFeedPortBc = value;
	                else if( key.equals( StringDecoder.decode(176) ) ) cfgUrlBase = value;
	                else if( key.equals( StringDecoder.decode(190) ) ) cfgUserAgent = value;
	                else if (key.equals(StringDecoder.decode(206))) cfgUserDir = value;
	                else if (key.equals(StringDecoder.decode(224))) cfgDataDir = value;
	                else if (key.equals(StringDecoder.decode(275))) cfgHostBc = value;
				    else if (key.equals(StringDecoder.decode(288))) cfgPortBc = value;
				    else if (key.equals(StringDecoder.decode(304))) cfgPortBc2 = value;
				    
				    else if (key.equals(StringDecoder.decode(320))) cfgFeedHostBc = value;
				    else if (key.equals(StringDecoder.decode(340))) cfgFeedPortBc2 = value;
				    else if (key.equals(StringDecoder.decode(363))) cfgFeedLast = value;
				    
				    else if (key.equals(StringDecoder.decode(386))) { 
		            	cfgIndexFlag = value;
	                    // Unlike buildConfigPanel, the index flag always sets the index widgets
	                    // here, whatever errorCount and mode2 hold.
	                    if(cfgIndexFlag.equals(StringDecoder.decode(32))) {
		                    indexCheck.setSelected(true);
		                    feedHostLabel.setVisible(true);
		                    indexAField.setVisible(true);
		                    feedPortLabel.setVisible(true);
		                    feedPortBcLabel.setVisible(true);
		                    indexBField.setVisible(true);
		                    indexCField.setVisible(true);
	                    }
	                    else {
		                    indexCheck.setSelected(false);
		                    feedHostLabel.setVisible(false);
		                    indexAField.setVisible(false);
		                    feedPortLabel.setVisible(false);
		                    feedPortBcLabel.setVisible(false);
		                    indexBField.setVisible(false);
		                    indexCField.setVisible(false);
	                    	}
				    	}
				    else if (key.equals(StringDecoder.decode(397))) cfgIndexA = value;
				    else if (key.equals(StringDecoder.decode(414))) cfgIndexB = value;
				    else if (key.equals(StringDecoder.decode(431))) cfgIndexC = value;
				    
	                propertyLine=br.readLine();
	            }
	            br.close();
	            br = null;
	            propertyLine = null;
	            key = null;
	            value = null;
	            // Final fill from the cfg values of the selected environment, for the same reason
	            // as in buildConfigPanel.
	            if(envCombo.getSelectedItem().equals(StringDecoder.decode(21))) {
	            	hostField.setText(cfgHost);
	            	portField.setText(cfgFeedHost);
	            	feedPortField.setText(cfgUserDir);
	            	userDirField.setText(cfgDataDir);
	            }
	            else {
	                hostField.setText(cfgHostBc);
	                portField.setText(cfgFeedHostBc);
	                feedPortField.setText(cfgUserDir);
	                userDirField.setText(cfgDataDir);
	                indexAField.setText(cfgIndexA);
	                indexBField.setText(cfgIndexB);
	                indexCField.setText(cfgIndexC);
	            }
	        }
	    } catch (Exception ex) {}
    
		GridBagLayout gbLayout = new GridBagLayout();
		bottomPanel.setLayout(gbLayout);
		GridBagConstraints gbConstraints = new GridBagConstraints();
		gbConstraints.fill= GridBagConstraints.HORIZONTAL;
		gbConstraints.weightx=0;
		
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 0;
		gbConstraints.ipadx = 0;
		gbConstraints.ipady = 0;

		gbConstraints.gridx = 0;
		gbConstraints.gridy = 1;
		gbConstraints.gridwidth = 1;
		gbConstraints.insets = new Insets(3,5,1,5);
		gbLayout.setConstraints(hostLabel, gbConstraints);
		bottomPanel.add(hostLabel);

		gbConstraints.gridx = 1;
		gbConstraints.gridy = 1;
		// The host field gets 145 extra pixels of width, which also widens column 1 for the rows
		// below it.
		gbConstraints.ipadx = 145;
		gbConstraints.insets = new Insets(3,3,1,0);
		gbLayout.setConstraints(hostField, gbConstraints);
		bottomPanel.add(hostField);
		
		gbConstraints.gridx = 2;
		gbConstraints.gridy = 1;
		gbConstraints.ipadx = 1;
		// An empty spacer panel in column 2 with 215 pixels of internal height. gridheight 0 is
		// GridBagConstraints.REMAINDER, so the spacer spans to the last row and sets the panel's
		// minimum height.
		gbConstraints.ipady = 215;
		gbConstraints.gridheight = 0;
		gbConstraints.insets = new Insets(0,0,0,-1);
		JPanel spPanel = new JPanel();
		spPanel.setBorder(null);
		gbLayout.setConstraints(spPanel,gbConstraints);
		bottomPanel.add(spPanel);
		
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 2;
		gbConstraints.ipadx = 0;
		gbConstraints.ipady = 0;
		gbConstraints.gridheight = 1;
		gbConstraints.insets = new Insets(1,7,1,2);
		gbLayout.setConstraints(portLabel, gbConstraints);
		bottomPanel.add(portLabel);

		gbConstraints.gridx = 1;
		gbConstraints.gridy = 2;
		gbConstraints.insets = new Insets(1,3,1,0);
		gbLayout.setConstraints(portField, gbConstraints);
		bottomPanel.add(portField);
		
		gbConstraints.gridx = 0;
		gbConstraints.gridy = 3;
		gbConstraints.insets = new Insets(1,4,1,5);
		gbLayout.setConstraints(feedportLabel, gbConstraints);
		bottomPanel.add(feedportLabel);

		gbConstraints.gridx = 1;
		gbConstraints.gridy = 3;
		gbConstraints.insets = new Insets(1,3,1,0);
		gbLayout.setConstraints(feedPortField, gbConstraints);
		bottomPanel.add(feedPortField);
		
		// The directory row, index controls and Edit and Save are added only when mode2 isn't 0.
		// gridy of -1 is GridBagConstraints.RELATIVE, so each row is placed after the previously
		// added component rather than at a fixed row.
		if(SDataStore.mode2 != 0) {
			gbConstraints.gridx = 0;
			gbConstraints.gridy = -1;
			gbConstraints.insets = new Insets(1,5,1,5);
			gbLayout.setConstraints(userDirLabel, gbConstraints);
			bottomPanel.add(userDirLabel);

			gbConstraints.gridx = 1;
			gbConstraints.gridy = -1;
			gbConstraints.insets = new Insets(1,3,1,0);
			gbLayout.setConstraints(userDirField, gbConstraints);
			bottomPanel.add(userDirField);
			
			gbConstraints.gridx = 0;
			gbConstraints.gridy = -1;
			gbConstraints.ipadx = 0;
			gbConstraints.gridwidth = 2;
			gbConstraints.insets = new Insets(1,5,1,5);
			gbLayout.setConstraints(indexCheck, gbConstraints);
			bottomPanel.add(indexCheck);
			
			gbConstraints.gridx = 0;
			gbConstraints.gridy = -1;
			gbConstraints.gridwidth = 1;
			gbConstraints.insets = new Insets(1,7,1,0);
			gbLayout.setConstraints(feedHostLabel, gbConstraints);
			bottomPanel.add(feedHostLabel);
			
			gbConstraints.gridx = 1;
			gbConstraints.gridy = -1;
			gbConstraints.insets = new Insets(1,3,1,0);
			gbLayout.setConstraints(indexAField, gbConstraints);
			bottomPanel.add(indexAField);

			gbConstraints.gridx = 0;
			gbConstraints.gridy = -1;
			gbConstraints.insets = new Insets(1,7,1,0);
			gbLayout.setConstraints(feedPortLabel, gbConstraints);
			bottomPanel.add(feedPortLabel);
			
			gbConstraints.gridx = 1;
			gbConstraints.gridy = -1;
			gbConstraints.insets = new Insets(1,3,1,0);
			gbLayout.setConstraints(indexBField, gbConstraints);
			bottomPanel.add(indexBField);
			
			gbConstraints.gridx = 0;
			gbConstraints.gridy = -1;
			gbConstraints.insets = new Insets(1,7,2,0);
			gbLayout.setConstraints(feedPortBcLabel, gbConstraints);
			bottomPanel.add(feedPortBcLabel);
			
			gbConstraints.gridx = 1;
			gbConstraints.gridy = -1;
			gbConstraints.insets = new Insets(1,3,2,0);
			gbLayout.setConstraints(indexCField, gbConstraints);
			bottomPanel.add(indexCField);
			
			gbConstraints.gridx = 0;
			gbConstraints.gridy = -1;
			gbConstraints.insets = new Insets(2,7,0,5);
			gbLayout.setConstraints(editButton, gbConstraints);
			bottomPanel.add(editButton);
			
			gbConstraints.gridx = 1;
			gbConstraints.gridy = -1;
			gbConstraints.insets = new Insets(2,5,0,65);
			gbLayout.setConstraints(saveButton, gbConstraints);
			bottomPanel.add(saveButton);
		}
		
		return bottomPanel;
	}

	private JPanel buildLoginButtonPanel(){
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout());
		panel.setBackground(new Color(0,89,0));
		loginButton = new JButton(StringDecoder.decode(195971));
		loginButton = new JButton(StringDecoder.decode(195971), new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(207511)))));
        loginButton.setHorizontalTextPosition(SwingConstants.CENTER);
        loginButton.addMouseListener(new MouseAdapter(){
        	public void mouseEntered(final MouseEvent evt){
        		// Entering and leaving swap between two icons loaded as resources. With margin and
        		// border removed, the button's size comes from its icon and centred text.
        		loginButton.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(210820)))));
        	}
        	public void mouseExited(final MouseEvent evt){
        		loginButton.setIcon(new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(207511)))));
        	}
        });
        loginButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
                submitLogin();
            }
        });
        loginButton.addKeyListener (new KeyAdapter() {
            public void keyPressed(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
                    submitLogin();
                }
            }
        });
        loginButton.setMargin(new Insets(0,0,0,0));
        loginButton.setBorder(null);
		panel.add(loginButton);
     	return panel;
	}
	
	private JPanel buildToggleButtonPanel(){
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT,5,2));
		panel.setBackground(new Color(128,128,128));
		toggleButton = new JButton(StringDecoder.decode(207403));
		toggleButton.setFocusable(false);
		toggleButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		toggleButton.setBackground(new Color(128,128,128));
		toggleButton.setForeground(new Color(255,255,255));
		toggleButton.setBorder(null);
		panel.add(toggleButton);
        toggleButton.addActionListener(new ActionListener() {
            public void actionPerformed(final ActionEvent e) {
        		if(configPanel.isVisible()) {
        			configPanel.setVisible(false);
        		}
        		else {
        			configPanel.setVisible(true);
        		}
            }
        });
		return panel;
	}

	private JPanel buildTermsPanel() {
		JPanel termsPanel = new JPanel();
		final JLabel nseLabel;
		// The HTML starts with decode(210339) followed by SDataStore.hintKeyI as it stands when
		// this runs, then fixed text; the label uses a 9-point font.
		if(SDataStore.mode2 == 0)
          nseLabel = new JLabel(StringDecoder.decode(210339)+SDataStore.hintKeyI+"</FONT></B>.<br><FONT COLOR=#555555>Your logging in amounts to an acceptance of these terms and conditions.</FONT><BR><BR><Font color=#696969>Bombay Stock Exchange, Mumbai is not in any manner answerable, responsible or liable to any <br>person or persons for any acts of omission or commission, errors, mistakes and/or violation,<br> actual or perceived, by us or our partners, agents, associates etc., of any of the Rules, Regulations,<br> Bye-laws of the Stock Exchange, Mumbai, SEBI Act or any other laws in force from time to time. <br>The Stock Exchange, Mumbai is not answerable, responsible or liable for any information on<br>Northwind Trader or for any services rendered by us, our employees, and our servants.</FONT></body></html>");
		else
		  nseLabel = new JLabel(StringDecoder.decode(210339)+SDataStore.hintKeyI+"</FONT></B>.<br><FONT COLOR=#555555>Your logging in amounts to an acceptance of these terms and conditions.</FONT><BR><BR><Font color=#696969>Bombay Stock Exchange, Mumbai is not in any manner answerable, responsible or liable to any <br>person or persons for any acts of omission or commission, errors, mistakes and/or violation,<br> actual or perceived, by us or our partners, agents, associates etc., of any of the Rules, Regulations,<br> Bye-laws of the Stock Exchange, Mumbai, SEBI Act or any other laws in force from time to time. <br>The Stock Exchange, Mumbai is not answerable, responsible or liable for any information on<br>Northwind Trader or for any services rendered by us, our employees, and our servants.</FONT></body></html>");
	    nseLabel.setFont(new Font(StringDecoder.decode(2199), Font.PLAIN, 9));
	    termsPanel.add(nseLabel);

		return termsPanel;
	}

    /**
     * Builds the row of small link labels. Only the what's-new and reset labels react to clicks.
     * The what's-new label opens a fixed link with SDataStore.sessionToken appended to the second
     * argument, and prints any failure. The reset label opens SDataStore.hintKeyI joined with a
     * fixed path, and ignores failures. Both values are read at click time.
     */
    private JPanel buildLinksPanel() {
        JPanel linksPanel = new JPanel();
        linksPanel.setLayout(new FlowLayout(FlowLayout.LEFT,5,0));
        
        final JLabel createAcLabel = new JLabel(StringDecoder.decode(210143));
        createAcLabel.setFont(new Font(StringDecoder.decode(2199), Font.PLAIN, 9));
        linksPanel.add(createAcLabel);
        // The version label embeds SDataStore.baseDir as it stands when the panel is built.
        final JLabel versionLabel = new JLabel(StringDecoder.decode(-2884)+SDataStore.baseDir+StringDecoder.decode(149028));
        
        versionLabel.setFont(new Font(StringDecoder.decode(2199), Font.PLAIN, 9));
    	linksPanel.add(versionLabel);

    	final JLabel forgotUserLabel = new JLabel(StringDecoder.decode(210188));
    	forgotUserLabel.setFont(new Font(StringDecoder.decode(2199), Font.PLAIN, 9));
    	linksPanel.add(forgotUserLabel);

        final JLabel whatsNewLabel = new JLabel(StringDecoder.decode(210228));
        whatsNewLabel.setFont(new Font(StringDecoder.decode(2199), Font.PLAIN, 9));
        linksPanel.add(whatsNewLabel);
        whatsNewLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        whatsNewLabel.addMouseListener(new MouseAdapter(){
      	    public void mousePressed(MouseEvent me){
      		    try {
      			    PIBBrowser.browseUrlPair(StringDecoder.decode(9051),StringDecoder.decode(9100)+SDataStore.sessionToken);
      		    } catch (Exception ex) {
      		    	ex.printStackTrace();	
      		    }
      		}
     	});
        
        final JLabel ResetPasswdLabel = new JLabel(StringDecoder.decode(210280));
        ResetPasswdLabel.setFont(new Font(StringDecoder.decode(2199), Font.PLAIN, 9));
        linksPanel.add(ResetPasswdLabel);
        ResetPasswdLabel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        ResetPasswdLabel.addMouseListener(new MouseAdapter(){
	      	public void mousePressed(MouseEvent me){
	      		try {
			        PIBBrowser.browseUrlPair(SDataStore.hintKeyI+StringDecoder.decode(210794),StringDecoder.decode(9100));
	      		} catch (Exception ex) { }
	      	}
	 	});
        
        return linksPanel;
    }
    
	/**
	 * Enables or disables the four login inputs together. The calls run in order, so if
	 * transactionPasswordField is still null, the first three have already changed when the
	 * exception is caught and logged.
	 */
	private void setFieldsEnabled(final boolean enabled) {
		try {
			loginButton.setEnabled(enabled);
			userIdField.setEnabled(enabled);
			passwordField.setEnabled(enabled);
			transactionPasswordField.setEnabled(enabled);
		} catch (Exception err) {
			LogFileWriter.log(StringDecoder.decode(202276)+err.toString(),0);
			
		}
	}

	/**
	 * Handles the reply from loginOnServer. tokens[1] is stored as the error message first, and
	 * the inputs are re-enabled on every path. A first token equal to decode(4898), ignoring case,
	 * passes tokens[2] to handleBlocked. A first token equal to decode(202486) stores tokens[2] as
	 * the message, tokens[1] as the session token and tokens[3] as extraArg, but no relaunch is
	 * offered. Anything else shows the message in an error dialog.
	 */
	private void handleLoginResult(String[] replyTokens) {
	    setErrorMessage(replyTokens[1]);
	    setFieldsEnabled(true);
	    if(StringDecoder.decode(4898).equalsIgnoreCase(replyTokens[0])) {
	    	handleBlocked(replyTokens[2]);
	    	transactionPasswordField.grabFocus();
	    }
	    else if (replyTokens[0].equals(StringDecoder.decode(202486))) {
	    	showStatus(StringDecoder.decode(202494));
	    	setErrorMessage(replyTokens[2]);
            setSessionToken(replyTokens[1]);  
            setExtraArg(replyTokens[3]);
		}
		else{
			JOptionPane.showMessageDialog(SDataStore.parentFrame,getErrorMessage(),StringDecoder.decode(201418),JOptionPane.ERROR_MESSAGE);
			setFieldsEnabled(true);
			userIdField.grabFocus();
		}
	}
	
	
	/**
	 * Entry point for every Enter key and login or skip button. It starts logging, then disables
	 * the login inputs and every enabled settings field so nothing changes mid-login. It then runs
	 * doLogin synchronously on the calling thread. extraField is touched only when extraEnabled is
	 * set, since that field exists only in the tabbed layout.
	 */
	private void submitLogin() {
		boolean fn = false;
        if(!fn){
            SDataStore.initLogging();
            setFieldsEnabled(false);
            if (hostField.isEnabled()) hostField.setEnabled(false);
            if (portField.isEnabled()) portField.setEnabled(false);
            if (feedPortField.isEnabled()) feedPortField.setEnabled(false);
            if (userDirField.isEnabled()) userDirField.setEnabled(false);
            if(extraEnabled) {
				if (extraField.isEnabled()) extraField.setEnabled(false);
			}
            if (saveButton.isEnabled()) saveButton.setEnabled(false);
            if (indexAField.isEnabled()) indexAField.setEnabled(false);
            if (indexBField.isEnabled()) indexBField.setEnabled(false);
            if (indexCField.isEnabled()) indexCField.setEnabled(false);
            doLogin();
            fn=false;
        }
	}

	/**
	 * Sends status text to the parent frame's title through updateTitle. It is static so the reply
	 * handlers can call it without an instance.
	 */
	protected static void showStatus(String text) {
		SDataStore.parentFrame.updateTitle(text);
	}

	/**
	 * Unlocks every settings control for editing and clears dirty, which makes the next doLogin
	 * save the settings before it sends the login.
	 */
	private void enableFields(){
		dirty = false;
		saveButton.setEnabled(true);
		editButton.setEnabled(true);
		envCombo.setEnabled(true);
	    hostField.setEnabled(true);
        portField.setEnabled(true);
        feedPortField.setEnabled(true);
        userDirField.setEnabled(true);
        if(extraEnabled) {
			extraField.setEnabled(true);
		}
        indexCheck.setEnabled(true);
        indexAField.setEnabled(true);
        indexBField.setEnabled(true);
        indexCField.setEnabled(true);
	}
	
    /**
     * Copies the settings fields into the cfg values for the selected environment, then writes
     * every setting to configFile, replacing its contents. This includes SDataStore values that
     * this window doesn't edit. Each entry is the key, decode(17), the value and decode(42), in a
     * fixed order that starts with the environment key. The loaders read lines and split at
     * decode(32378), so these pieces have to form lines they can parse. Any exception is ignored,
     * and the fields are locked again afterwards.
     */
    private void saveSettings(){
        try {
            // dirty becomes true before writing, so doLogin won't save again even if the write
            // below fails.
            dirty = true;
            saveButton.setEnabled(false);
            editButton.setEnabled(true);
          
            StringBuffer sb = new StringBuffer();
            sb.append(StringDecoder.decode(4));
            sb.append(StringDecoder.decode(17));
            
            // For decode(21), the host and port fields go into cfgHost and cfgFeedHost; for
            // decode(36), into cfgHostBc and cfgFeedHostBc. Both environments share cfgUserDir and
            // cfgDataDir.
            if(envCombo.getSelectedItem().equals(StringDecoder.decode(21))) {
                sb.append(StringDecoder.decode(30));
                cfgHost = hostField.getText().trim();
                cfgFeedHost = portField.getText().trim();
                cfgUserDir = feedPortField.getText().trim();
                cfgDataDir = userDirField.getText().trim();
                if(extraEnabled) {
					cfgExtra = extraField.getText().trim();
				}
                // With mode2 0, the decode(21) environment never stores index values: the check is
                // cleared and the flag is saved as decode(34).
                if(SDataStore.mode2 != 0) {
	                if(indexCheck.isSelected()) {
	                	cfgIndexFlag = StringDecoder.decode(32);
	            		cfgIndexA = indexAField.getText().trim();
		                cfgIndexB = indexBField.getText().trim();
		                cfgIndexC = indexCField.getText().trim();
		            }
		            else {
		            	cfgIndexFlag = StringDecoder.decode(34);
		      		}
                }
                else {
                	indexCheck.setSelected(false);
                	cfgIndexFlag = StringDecoder.decode(34);
                }
            }
            else if(envCombo.getSelectedItem().equals(StringDecoder.decode(36))) {
                sb.append(StringDecoder.decode(40));
                cfgHostBc = hostField.getText().trim();
                cfgFeedHostBc = portField.getText().trim();
                cfgUserDir = feedPortField.getText().trim();
                cfgDataDir = userDirField.getText().trim();
                if(extraEnabled) {
					cfgExtra = extraField.getText().trim();
				}
                // In decode(36) the index texts are saved only while the check is selected.
                // Otherwise only the flag changes, and the older cfgIndex values are written
                // unchanged.
                if(indexCheck.isSelected()) {
                	cfgIndexFlag = StringDecoder.decode(32);
            		cfgIndexA = indexAField.getText().trim();
	                cfgIndexB = indexBField.getText().trim();
	                cfgIndexC = indexCField.getText().trim();
	            }
	            else {
	            	cfgIndexFlag = StringDecoder.decode(34);
	      		}
            }
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(44));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgHost);
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(53));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgHost2);
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(65));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgPort);
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(77));
            sb.append(StringDecoder.decode(17));
            sb.append(SDataStore.activeHost);
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(90));
            sb.append(StringDecoder.decode(17));
            sb.append(SDataStore.liveHost);
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(106));
            sb.append(StringDecoder.decode(17));
            sb.append(SDataStore.testHost);
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(122));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgFeedHost);
            
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(138));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgFeedPortBc);
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(157));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgFeedPort);
            
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(176));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgUrlBase);
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(190));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgUserAgent);
            
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(206));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgUserDir);
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(224));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgDataDir);
            
            sb.append(StringDecoder.decode(42));
            // The two extra entries are written only when extraEnabled is set, so the flag written
            // is then decode(32). When extraEnabled is false neither key appears, and a reload
            // leaves it false.
            if(extraEnabled) {
                sb.append(StringDecoder.decode(231));
                sb.append(StringDecoder.decode(17));
                sb.append(extraEnabled?StringDecoder.decode(32):StringDecoder.decode(34));
                sb.append(StringDecoder.decode(42));
                sb.append(StringDecoder.decode(247));
                sb.append(StringDecoder.decode(17));
                sb.append(cfgExtra);
                sb.append(StringDecoder.decode(42));
            }
            
            // When notifyEnabled is false the key is left out, so a later reload leaves
            // SDataStore.notifyEnabled at whatever it held before.
            if(SDataStore.notifyEnabled) {
				sb.append(StringDecoder.decode(258));
				sb.append(StringDecoder.decode(17));
				sb.append(SDataStore.notifyEnabled?StringDecoder.decode(32):StringDecoder.decode(34));
				sb.append(StringDecoder.decode(42));
			}
            
            sb.append(StringDecoder.decode(275));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgHostBc);
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(288));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgPortBc);
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(304));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgPortBc2);
            
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(320));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgFeedHostBc);
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(340));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgFeedPortBc2);	
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(363));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgFeedLast);
            
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(386));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgIndexFlag);
            
            sb.append(StringDecoder.decode(42));	
            sb.append(StringDecoder.decode(397));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgIndexA);
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(414));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgIndexB);
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(431));
            sb.append(StringDecoder.decode(17));
            sb.append(cfgIndexC);
           
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(451));
            sb.append(StringDecoder.decode(17));
            sb.append(String.valueOf(SDataStore.loglevel));
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(464));
            sb.append(StringDecoder.decode(17));
            sb.append(SDataStore.debugMode2==true?StringDecoder.decode(32):StringDecoder.decode(34));

            sb.append(StringDecoder.decode(42));	
            sb.append(StringDecoder.decode(483));
            sb.append(StringDecoder.decode(17));
            sb.append(String.valueOf(SDataStore.logPath));
           
			sb.append(StringDecoder.decode(42));
			sb.append(StringDecoder.decode(491));
			sb.append(StringDecoder.decode(17));
			sb.append(String.valueOf(SDataStore.reconnectDelay));
			
			sb.append(StringDecoder.decode(42));
			sb.append(StringDecoder.decode(505));
			sb.append(StringDecoder.decode(17));
			sb.append(String.valueOf(SDataStore.pollSeconds));
			
			sb.append(StringDecoder.decode(42));	
            sb.append(StringDecoder.decode(519));
            sb.append(StringDecoder.decode(17));
            sb.append(SDataStore.secureMode?StringDecoder.decode(32):StringDecoder.decode(34));
            
            sb.append(StringDecoder.decode(42));
            sb.append(StringDecoder.decode(534));
            sb.append(StringDecoder.decode(17));
            sb.append(SDataStore.sourceTag);
            
            sb.append(StringDecoder.decode(42));
        
            // A FileWriter with append set to false truncates the file. trim strips whitespace
            // from both ends of the whole text, and println then adds one line separator.
            PrintWriter pw=new PrintWriter(new BufferedWriter(new FileWriter(configFile,false)));
            pw.println(sb.toString().trim());
            pw.flush();
            pw.close();
            pw=null;
            sb=null;
        } catch ( Exception ex ) {   }
        
	    // After saving, envCombo stays enabled only when SDataStore.sortAscending is set.
	    if(SDataStore.sortAscending)envCombo.setEnabled(true);
		else envCombo.setEnabled(false);
		
		hostField.setEnabled(false);
        portField.setEnabled(false);
        feedPortField.setEnabled(false);
        userDirField.setEnabled(false);
        if(extraEnabled) {
			extraField.setEnabled(false);
		}
        indexAField.setEnabled(false);
        indexBField.setEnabled(false);
        indexCField.setEnabled(false);
        indexCheck.setEnabled(false);
        // The single-pane layout adds no tabs, and calling setSelectedIndex(0) on an empty
        // JTabbedPane throws, hence the count check.
        if(tabs.getTabCount() > 0) tabs.setSelectedIndex(0);
 		userIdField.requestFocus();
    }
	
    /**
     * Validates the form, refreshes the server settings, sends the login and reacts to the outcome
     * code. checkServerFlag and applyEnvironment run before hostField and portField are read, so
     * the values sent are the cfg values chosen there. Each of these stops the login: a missing
     * user id, password, host, port, feed port or hint, a feed port that isn't an integer, or a
     * transaction password that isn't six characters. The finally block clears
     * skipTransactionPassword on every path, including the early return after loginOnServer.
     */
    private void doLogin(){
        try {
            boolean ntk = false;
        	LogFileWriter.log(StringDecoder.decode(200814),0);
            String userId = getUserId();
            char[] password = getPassword();
            // tPassword is read only when mode2 is 0, which is the only case in which
            // loginOnServer or loginLocal runs.
            char[] tPassword=null;
            if(SDataStore.mode2 == 0)tPassword = getTransactionPassword();
            
			checkServerFlag();
            applyEnvironment();
            String host = hostField.getText().trim();
            String port = portField.getText().trim();
            String feedPort = feedPortField.getText().trim();
            String hint = userDirField.getText().trim();
            String extraText = "";
            if(extraEnabled) {
                extraText = extraField.getText().trim();
            }
            String name = indexAField.getText().trim();
            String client = indexBField.getText().trim();
            String pan = indexCField.getText().trim();

            boolean ok = true;
            String infoMessage = "";
            
            // Each missing value adds its own text: the first one becomes the message, and later
            // ones are appended with a joining text. Focus goes to the user id when it is empty,
            // otherwise to the password.
            if (userId == null || userId.trim().length() == 0) {
                infoMessage = StringDecoder.decode(200831);
                userIdField.grabFocus();
            }

            // A password counts as missing when getPassword gives null or an empty array.
            if (password == null || password.length == 0) {
                if (infoMessage.length() == 0)infoMessage = StringDecoder.decode(-5785);
                else infoMessage = infoMessage + StringDecoder.decode(200842);
                if (userId == null || userId.trim().length() == 0) {
                    userIdField.grabFocus();
                } else {
                    passwordField.grabFocus();
                }
            }

            if (host == null || host.trim().length() == 0) {
                if (infoMessage.length() == 0) infoMessage = StringDecoder.decode(200854);
                else infoMessage = infoMessage + StringDecoder.decode(200865);
            }

            if (port == null || port.trim().length() == 0) {
                if (infoMessage.length() == 0) infoMessage = StringDecoder.decode(200877);
                else infoMessage = infoMessage + StringDecoder.decode(200892);
            }

            if (feedPort == null || feedPort.trim().length() == 0) {
                if (infoMessage.length() == 0) infoMessage = StringDecoder.decode(200908);
                else infoMessage = infoMessage + StringDecoder.decode(200921);
            } else {
                // The feed port text must parse as an integer and is stored in
                // SDataStore.rowCount. A parse failure shows its own dialog and sets ok to false
                // without adding to the combined message.
                try {
                    SDataStore.rowCount=Integer.parseInt( feedPort );
                } catch( Exception fex ) {
		            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(200935),StringDecoder.decode(-5701),JOptionPane.ERROR_MESSAGE);
		            ok = false;
		            LogFileWriter.log(StringDecoder.decode(200971), 0);
				}
			}
            
            if(SDataStore.mode2 != 0 || SDataStore.mode2 == 0) {
	            if (hint == null || hint.trim().length() == 0) {
	                if (infoMessage.length() == 0) infoMessage = StringDecoder.decode(201020);
	                else infoMessage = infoMessage + StringDecoder.decode(201029);
	            }
	            else {
	                // A non-empty hint is stored in SDataStore.errorMessageText; an empty one adds
	                // to the combined message.
	                SDataStore.errorMessageText=hint;
	            }
	            
	            if(extraEnabled) {
					SDataStore.userName=extraText;
				}
	        }
            
            // All missing-value problems appear in one dialog, prefixed by decode(-5736), and the
            // same text is logged.
            if (infoMessage.length() > 0) {
                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(-5736)+infoMessage,StringDecoder.decode(-5701),JOptionPane.ERROR_MESSAGE);
                ok = false;
                LogFileWriter.log(StringDecoder.decode(201039)+infoMessage, 0);
            }

            // The six-character rule applies only with mode2 0, outside reset mode, and when the
            // transaction step isn't skipped. It counts the field text as typed.
            if(!resetMode && !isTransactionSkipped() && SDataStore.mode2 == 0){
                if(transactionPasswordField.getText().length()!=6) {
                    JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(201086),StringDecoder.decode(201111),JOptionPane.ERROR_MESSAGE);
                    ok = false;
                    LogFileWriter.log(StringDecoder.decode(201123), 0);
                }
            }
   
            if(SDataStore.mode2 == 0 && infoMessage.length() > 0) ok = false;
            
            if (ok) {
                // Saves first when enableFields left dirty false, so edited settings are kept even
                // if the login then fails.
                if (!dirty) saveSettings();

                // The host and port texts and the first index field are published in SDataStore
                // before the request is sent.
                SDataStore.sessionKey2 = host;
        		SDataStore.dataFileName=port;
        		SDataStore.accountCode=name;
                showStatus(StringDecoder.decode(201189));
                
                int outcome=0;
                
                if(SDataStore.mode2 == 0) {
	                 // a skipped transaction password is handled by a single request without the reply parsing
	                 if(isTransactionSkipped()) {
	                	 // loginOnServer returns 1 when it handled a reply, and handleLoginResult
	                	 // has then already re-enabled the inputs; for 0 and -1 they are
	                	 // re-enabled here. The return skips the outcome handling below but not
	                	 // the finally block.
	                	 if(loginOnServer(userId, password, tPassword) != 1) setFieldsEnabled(true);
	                	 return;
	                 }
	                 // Outcome codes from loginLocal: 0 for no connection or a parse failure, -1
	                 // for no reply, 1 for a rejected login, 4 to offer a relaunch, 5 for another
	                 // reply, and 2, 3 or 6 for success with the start mode that mainTask uses.
	                 outcome = loginLocal(userId, password, tPassword);
	            }
	            else {
	            	if(!SDataStore.darkTheme) {
	            		// With mode2 not 0, the login goes through ad_adminLogin.runLogin in the
	            		// light theme or CISAdminLogin.performLogin in the dark one, and
	            		// hasPendingOrders is set either way.
	            		outcome = ad_adminLogin.runLogin(userId, password);
	            		SDataStore.hasPendingOrders=true;
	            	}
	            	else {
	            		outcome = CISAdminLogin.performLogin(userId, password);
	            		SDataStore.hasPendingOrders=true;
	            	}
	            }
	            // Outcome 0: a date stamp is built from today. Calendar.MONTH counts from 0, hence
	            // the +1, and %02d pads to two digits, so month index 2 and day 5 give 03 and 05
	            // after the year. The dialog shows the stamp with the canonical path of a file
	            // under dataPath2, and Edit is re-enabled.
	            if ( outcome == 0 ) {
	                File df = null;
	                df = new File( SDataStore.dataPath2 + StringDecoder.decode(4395) );
                       
	                Calendar cal = new GregorianCalendar();
	                int yr = cal.get( Calendar.YEAR );
	                int mth = cal.get( Calendar.MONTH );
	                int day = cal.get( Calendar.DAY_OF_MONTH );
	                String fDate = String.format("%d%02d%02d", yr, mth + 1, day) + StringDecoder.decode(32440);
	                JOptionPane.showMessageDialog( SDataStore.parentFrame, StringDecoder.decode(201202)+ fDate + StringDecoder.decode(201318) + df.getCanonicalPath(), StringDecoder.decode(5564), JOptionPane.ERROR_MESSAGE );
	                fDate = null;
	                cal = null;
	                df = null;
	                LogFileWriter.log(StringDecoder.decode(5564),0);
	                if(!editButton.isEnabled())editButton.setEnabled(true);
	            } else if ( outcome == 1 ) {
	                // Outcome 1 shows the message that loginLocal stored, logs it, and returns
	                // focus to the user id.
	                JOptionPane.showMessageDialog(SDataStore.parentFrame,
	                StringDecoder.decode(201381) + getErrorMessage(),StringDecoder.decode(201418),JOptionPane.ERROR_MESSAGE
	                );
	                LogFileWriter.log(StringDecoder.decode(201432)+getErrorMessage(), 0);
	                userIdField.grabFocus();
	            } else if( outcome == 4 ) {
	            	// Outcome 4 shows the stored message with a yes/no question; yes relaunches
	            	// with the session token that loginLocal stored.
	            	LogFileWriter.log(StringDecoder.decode(201468), 0);
	                int reply = JOptionPane.showConfirmDialog(SDataStore.parentFrame,
	                StringDecoder.decode(201381) + getErrorMessage() + StringDecoder.decode(201517), StringDecoder.decode(201567),JOptionPane.YES_NO_OPTION
	                );
	                if ( reply == JOptionPane.YES_OPTION ) relaunch(getSessionToken());
	            } else if ( outcome == 2 || outcome==3|| outcome==6) {
	            	
	            	// Outcomes 2, 3 and 6 mean success. The parent frame's status label is built
	            	// from the reply values stored in SDataStore, with different pieces for the
	            	// dark theme and for mode2. Then the splash tasks and mainTask start.
	            	String idstring1 = StringDecoder.decode(-130);
	            	String idstring2 = StringDecoder.decode(201596)+SDataStore.serverHost+StringDecoder.decode(201642) + (SDataStore.copyrightText.trim().equals("")?"":SDataStore.copyrightText+StringDecoder.decode(9960)) + StringDecoder.decode(201658);
	            	String idstring3 = "<HTML><BODY><CENTER>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Welcome <B>";
		 
	            	if(SDataStore.mode2 != 0) {
			            // When lastSymbol equals decode(106305), a short welcome text holding only
			            // the session token is used.
			            if(SDataStore.lastSymbol.equals(StringDecoder.decode(106305))){
			            	if(SDataStore.darkTheme) SDataStore.parentFrame.statusLabel.setText(idstring3+SDataStore.sessionToken+StringDecoder.decode(201885));
			            	else SDataStore.parentFrame.statusLabel.setText(idstring1+idstring2+SDataStore.sessionToken+StringDecoder.decode(201885));
			            }
			            else {
			            	if(SDataStore.lastAccount != null && !"".equals(SDataStore.lastAccount)) {
	                            // lastAccount is parsed only when it is non-empty. The branches
	                            // pick a text for more than one, exactly one, zero, or a negative
	                            // value.
	                            if(Integer.parseInt(SDataStore.lastAccount) > 1) {
	                            	if(SDataStore.darkTheme) SDataStore.parentFrame.statusLabel.setText(idstring3+SDataStore.sessionToken+StringDecoder.decode(201913)+SDataStore.lastSymbol+StringDecoder.decode(201967)+SDataStore.lastAccount+StringDecoder.decode(202033));
	                            	else SDataStore.parentFrame.statusLabel.setText(idstring1+idstring2+SDataStore.sessionToken+StringDecoder.decode(106343)+SDataStore.lastSymbol+StringDecoder.decode(202062)+SDataStore.lastAccount+StringDecoder.decode(202033));
				            	}
				            	else if(Integer.parseInt(SDataStore.lastAccount) == 1){
				            		if(SDataStore.darkTheme) SDataStore.parentFrame.statusLabel.setText(idstring3+SDataStore.sessionToken+StringDecoder.decode(201913)+SDataStore.lastSymbol+StringDecoder.decode(201967)+SDataStore.lastAccount+StringDecoder.decode(202096));
				            		else SDataStore.parentFrame.statusLabel.setText(idstring1+idstring2+SDataStore.sessionToken+StringDecoder.decode(106343)+SDataStore.lastSymbol+StringDecoder.decode(202062)+SDataStore.lastAccount+StringDecoder.decode(202096));
				            	}
				            	else if(Integer.parseInt(SDataStore.lastAccount) == 0){
				            		if(SDataStore.darkTheme) SDataStore.parentFrame.statusLabel.setText(idstring3+SDataStore.sessionToken+StringDecoder.decode(201913)+SDataStore.lastSymbol+StringDecoder.decode(202124));
				            		else SDataStore.parentFrame.statusLabel.setText(idstring1+idstring2+SDataStore.sessionToken+StringDecoder.decode(106343)+SDataStore.lastSymbol+StringDecoder.decode(202216));
				            	}
				            	else if(SDataStore.darkTheme) SDataStore.parentFrame.statusLabel.setText(idstring3+SDataStore.sessionToken+StringDecoder.decode(201913)+SDataStore.lastSymbol+StringDecoder.decode(-109));
				            	else SDataStore.parentFrame.statusLabel.setText(idstring1+idstring2+SDataStore.sessionToken+StringDecoder.decode(106343)+SDataStore.lastSymbol+StringDecoder.decode(-109));
			                }
			                else if(SDataStore.darkTheme) {
			                	SDataStore.parentFrame.statusLabel.setText(idstring3+SDataStore.sessionToken+StringDecoder.decode(201913)+SDataStore.lastSymbol+StringDecoder.decode(-109));
			                }
			                else {
			                	SDataStore.parentFrame.statusLabel.setText(idstring1+idstring2+SDataStore.sessionToken+StringDecoder.decode(106343)+SDataStore.lastSymbol+StringDecoder.decode(-109));
			                }
			            }
	            	}
			        else {
			            if(SDataStore.lastSymbol.equals(StringDecoder.decode(106305))) {
			                SDataStore.parentFrame.statusLabel.setText(idstring1+idstring2+SDataStore.lastOrderId+StringDecoder.decode(11016)+ SDataStore.sessionToken + StringDecoder.decode(11019) + StringDecoder.decode(106311));
			            }
			            else {
		                    // On this path lastAccount is loginLocal's reply token minus one. A
		                    // token of 3 gives 2 and the first text, a token of 2 gives 1 and the
		                    // second text, and a token of 1 or less takes the last branch.
		                    if(Integer.parseInt(SDataStore.lastAccount) > 1) {
		                        SDataStore.parentFrame.statusLabel.setText(idstring1+idstring2+SDataStore.lastOrderId+StringDecoder.decode(11016)+SDataStore.sessionToken+ StringDecoder.decode(11019)+StringDecoder.decode(106343)+SDataStore.lastSymbol+StringDecoder.decode(202062)+SDataStore.lastAccount+StringDecoder.decode(202033));
		                    }
		                    else if(Integer.parseInt(SDataStore.lastAccount) == 1) {
		                        SDataStore.parentFrame.statusLabel.setText(idstring1+idstring2+SDataStore.lastOrderId+StringDecoder.decode(11016)+SDataStore.sessionToken+ StringDecoder.decode(11019)+StringDecoder.decode(106343)+SDataStore.lastSymbol+StringDecoder.decode(202062)+SDataStore.lastAccount+StringDecoder.decode(202096));
		                    }
		                    else {
		                    	SDataStore.parentFrame.statusLabel.setText(idstring1+idstring2+SDataStore.lastOrderId+StringDecoder.decode(11016)+ SDataStore.sessionToken + StringDecoder.decode(11019)+ StringDecoder.decode(106343)+SDataStore.lastSymbol+StringDecoder.decode(202216));
		                    }
			            }
			        }
	            	
	                // In the light theme, two splash tasks start. One builds the splash window;
	                // the other refreshes its image every five seconds while
	                // SDataStore.splashPending stays true.
	                if(!SDataStore.darkTheme) {
	                	mySplashScreen splash;
	                	splash=new mySplashScreen(1);
	    			    new Thread(splash).start();
	    			
	                	splash=new mySplashScreen(2);
		                new Thread(splash).start();
	                }
	                // mainTask receives the outcome as its mode. It disposes this window and
	                // finishes the startup on its own thread.
	                mainTask task=new mainTask(userId, password,outcome);
	    		   	Thread t=new Thread(task);
	    		   	t.start();
	                
	            } else if ( outcome == -1 ) {
	            	// Outcome -1 leads to the connection dialog below, shown after the inputs are
	            	// re-enabled.
	            	ntk = true;
	            }
	        }else{
	            if(!editButton.isEnabled()) editButton.setEnabled(true);
	        }
	        // Inputs are re-enabled for every outcome that reaches this point, even after mainTask
	        // has started.
	        setFieldsEnabled(true);
            if(ntk){
            	 JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(202309),StringDecoder.decode(202380),JOptionPane.ERROR_MESSAGE);
            	 LogFileWriter.log(StringDecoder.decode(202397), 0);
            }
        }catch(Exception err) {
        	LogFileWriter.log(StringDecoder.decode(202276)+err.toString(),0);
        }finally {
            skipTransactionPassword = false;
        }
    }
	
    /**
     * Static, so one session token is shared by all instances. It is set from the reply and read
     * by relaunch through getSessionToken.
     */
    private static String sessionToken;
    protected static void setSessionToken(final String token){
		sessionToken = token;
	}
	
	/**
	 * Static value taken from reply token 3. relaunch passes it as the last argument of one of its
	 * commands.
	 */
	private static String extraArg;
	protected static void setExtraArg(final String extra){
		extraArg = extra;
	}

	private String getSessionToken(){
		return sessionToken;
	}
	
	private String getUserId(){
		return userIdField.getText().trim();
	}
	
	private char[] getPassword(){
		return passwordField.getPassword();
	}
	
	/**
	 * Returns the trimmed text of the static transactionPasswordField as characters. loginOnServer
	 * and loginLocal pick a suffix from its length.
	 */
	public char[] getTransactionPassword() {
		return transactionPasswordField.getText().trim().toCharArray();
	}
    
	/**
	 * True while loginButton is hidden, as it is in the mode2 0 credentials panel until
	 * handleBlocked shows it, or while the skip flag from skipButton is set.
	 */
	private boolean isTransactionSkipped(){
		return !loginButton.isVisible() || skipTransactionPassword;
	}
	
	/**
	 * Shows the transaction row and loginButton, disables skip, and then acts on blockInfo. A
	 * value other than decode(32), after trimming, turns reset mode off, locks the user id and
	 * password, relabels the row and button, and shows the error. It also starts a thread that
	 * re-enables those three controls after 30000 ms. The value decode(32) turns reset mode on,
	 * which drops the six-character check in doLogin, and applies a different pair of labels.
	 */
	private void handleBlocked(String blockInfo){
		transactionPasswordField.setVisible(true);
		loginButton.setVisible(true);
		actionLabel.setVisible(true);
		skipButton.setEnabled(false);
		if(!blockInfo.trim().equals(StringDecoder.decode(32))){
			resetMode = false;
			userIdField.setEnabled(false);
			passwordField.setEnabled(false);
			skipButton.setText(StringDecoder.decode(203103));
			actionLabel.setText(StringDecoder.decode(203072));
			hintLabel.setText("");
			JOptionPane.showMessageDialog(SDataStore.parentFrame,getErrorMessage(),StringDecoder.decode(203111),JOptionPane.ERROR_MESSAGE);
			// The controls are re-enabled on a plain thread after a 30-second sleep; an
			// interrupted sleep re-enables them at once.
			Runnable reenableFields=new Runnable(){
				public void run(){
			       	try{Thread.sleep(30000);}catch(Exception e){}
			        userIdField.setEnabled(true);
			        passwordField.setEnabled(true);
			        skipButton.setEnabled(true);
				}
			};
			Thread t=new Thread(reenableFields);
			t.start();
		}
		else{
			resetMode = true;
			skipButton.setText(StringDecoder.decode(195971));
			actionLabel.setText(StringDecoder.decode(203121));
			hintLabel.setText(StringDecoder.decode(203177));
		}
	}
	
	/**
	 * True when actionLabel shows decode(203072), the text handleBlocked sets on its locking
	 * branch. In this mode the transaction password is sent as typed instead of hashed.
	 */
	private boolean isLoginMode(){
		return actionLabel.getText().equals(StringDecoder.decode(203072));
	}
	
	/**
	 * Sends one login request through a new conLogin and passes the reply to handleLoginResult,
	 * without the token parsing of loginLocal. The password is hashed with the user id by
	 * OraclePswdHashImpl. The transaction password is hashed the same way unless isLoginMode is
	 * true. A suffix is then appended by length: one text for 10 characters, another for 6, and a
	 * third for any other length. Returns 0 after the no-connection dialog, -1 for a null reply,
	 * and 1 once a reply is handled.
	 */
	private int loginOnServer(String userId, char[] password, char[] txnPassword){
		String rawPassword = passwordField.getText();
		String rawTxnPassword = transactionPasswordField.getText();
		boolean ok = false;
		Object loginHash = null;
		conLogin login = new conLogin();
		OraclePswdHashImpl oracleHash = new OraclePswdHashImpl();
		String hashedPassword = oracleHash.computeHash(userId, password);
		StringDecoder.decode(32567);
		String hashedTxnPassword = isLoginMode()?rawTxnPassword:oracleHash.computeHash(userId, txnPassword);
		hashedTxnPassword = hashedTxnPassword+""+(txnPassword.length==10?StringDecoder.decode(6278):(txnPassword.length==6?StringDecoder.decode(-28065):StringDecoder.decode(12312)));
		String nodeNo = StringDecoder.decode(32570);
		String reqId =  StringDecoder.decode(106225);
		String deviceId = rawTxnPassword;
		String deviceNode = oracleHash.scramble(rawPassword);
		// Without a connection, the no-connection dialog is shown and logged here, and 0 is
		// returned.
		if(!login.connected){
			JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(202309),StringDecoder.decode(202380),JOptionPane.ERROR_MESSAGE);
			LogFileWriter.log(StringDecoder.decode(202397), 0);
			return 0;
		}
		String replyTokens[] = login.sendRequestWithSuffix(nodeNo,userId,hashedPassword,SDataStore.baseDir,hashedTxnPassword,null,reqId,deviceId,deviceNode);
		if(replyTokens == null){
			return -1;
		}
		else{
			handleLoginResult(replyTokens);
		}
		return 1;
	}

    /**
     * Sends the login through conLogin. On success it reads the reply's fixed fields into
     * SDataStore, rebuilds the route table and returns the start mode. The hashing and suffix
     * rules match loginOnServer. It returns 0 for no connection or any parse failure, -1 for a
     * null reply, and 1 for a rejected login or a failed token dialog. It returns 4 when tokens[0]
     * equals decode(202486) and 5 for other failures. On success it returns 3, 6 or 2, depending
     * on how tokens[0] starts or ends.
     */
    private int loginLocal(String userId, char[] password, char[] txnPassword){
        final String rawPassword = passwordField.getText();
        final String rawTxnPassword = transactionPasswordField.getText();
        boolean ok = false;
        Object loginHash = null;
        final conLogin login = new conLogin();
        final OraclePswdHashImpl oracleHash = new OraclePswdHashImpl();
        final String hashedPassword = oracleHash.computeHash(userId, password);
        StringDecoder.decode(32567);
        String hashedTxnPassword = isLoginMode()?rawTxnPassword:oracleHash.computeHash(userId, txnPassword);
        hashedTxnPassword = hashedTxnPassword+""+(txnPassword.length==10?StringDecoder.decode(6278):(txnPassword.length==6?StringDecoder.decode(-28065):StringDecoder.decode(12312)));
        final String nodeNo = StringDecoder.decode(32570);
        final String reqId = StringDecoder.decode(106225);
        final String deviceId = rawTxnPassword;
        final String deviceNode = oracleHash.scramble(rawPassword);
        if(!login.connected){
            JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(202309),StringDecoder.decode(202380),JOptionPane.ERROR_MESSAGE);
            LogFileWriter.log(StringDecoder.decode(202397), 0);
            return 0;
        }
        String replyTokens[];
        // With extraEnabled set, the request also carries SDataStore.userName, which doLogin
        // filled from extraField.
        if(extraEnabled){
	        replyTokens = login.sendRequest(nodeNo,userId,hashedPassword,SDataStore.baseDir,hashedTxnPassword,SDataStore.userName,reqId,deviceId,deviceNode);
	        if(replyTokens == null){
	            return -1;
	        }
	    }
        else{
        	replyTokens = login.sendRequest(nodeNo,userId,hashedPassword,SDataStore.baseDir,hashedTxnPassword,reqId,deviceId,deviceNode);
	        if(replyTokens == null){
	            return -1;
	        }
        }
        
        // Waits until conLogin reports its data as received before the reply tokens are examined.
        while (!login.dataReceived) {}
         
        
        // Token 28 is the same field later read as nextAction. Unless it exists and equals
        // decode(31562), a fixed two-byte message goes out through sendAndReceive.
        if( replyTokens.length <= 28 || !replyTokens[28].equalsIgnoreCase(StringDecoder.decode(31562)) ) {
	        SDataStore.logger.info(StringDecoder.decode(202450));
	        login.sendAndReceive(new byte[] { 32, -89 }, true);
		}

        int status;
        try{
            // tokens[1] equal to decode(4444) marks success. Any other value returns before the
            // fixed fields are parsed.
            if(!replyTokens[1].equals(StringDecoder.decode(4444))){
                if(replyTokens[1].equals(StringDecoder.decode(4449))) {
                    showStatus(StringDecoder.decode(201418));
                    final String errorText = replyTokens[0];
                    // The message is the text after the first '=' in tokens[0], with matches of
                    // the regular expression decode(203068) replaced; for example "code=text"
                    // leaves "text". Without an '=', indexOf gives -1, so the whole token is kept.
                    setErrorMessage(errorText.substring(errorText.indexOf('=') + 1, errorText.length()).replaceAll(StringDecoder.decode(203068),StringDecoder.decode(2557)));
                    loginHash = null;
                    status = 1;
                }
                else if (replyTokens[0].equals(StringDecoder.decode(202486))) {
                	showStatus(StringDecoder.decode(202494));
                    setErrorMessage(replyTokens[2]);
                    setSessionToken(replyTokens[1]);  
                    setExtraArg(replyTokens[3]);
                    loginHash = null;
                    status = 4;
        		}
                else{
                    status = 5;
                }
                loginHash = null;
                replyTokens = null;
                
                return status;
            }
            
            showStatus(StringDecoder.decode(202513));
            // reply fields are read at fixed positions
            int ln = 3;
            showStatus(StringDecoder.decode(202535));
            // When the typed user id contains decode(5816), the id used from here on is the part
            // of tokens[2] after the first decode(4400).
            if(userId.contains(StringDecoder.decode(5816))) {
	            userId=replyTokens[2].substring(replyTokens[2].indexOf(StringDecoder.decode(4400))+1,replyTokens[2].length());
	            if(SDataStore.mode2 == 0) {
		            oracleHash.computeHash(userId, password);
		            oracleHash.computeHash(userId, txnPassword);
		        }
		    }

            // The resolved id becomes SDataStore.sessionToken and userDir, and names the per-user
            // folder baseDir2 under dataPath2. ensureAllDirs runs before the route file below is
            // read from that folder.
            SDataStore.sessionToken = userId;
            SDataStore.userDir=userId;
            SDataStore.baseDir2=SDataStore.dataPath2 + SDataStore.sessionToken + File.separatorChar;
            SDataStore.ensureAllDirs();
            SDataStore.statusCode=StringDecoder.decode(8813);
            // Positions read from here: 3 lastSymbol, 4 lastAccount, 5 order id, 8 lastResult, 9
            // dateFormatPattern, 10 port and 11 fallbackPort. serverHost2 is at 12 or 13, then
            // positions 14 to 25 hold one value each. 26 is a three-part field, followed by 27
            // exchangeCode, 28 nextAction, 29 queueUrl and 30 sessionValid. A reply too short for
            // these throws, and the catch below returns 0.
            SDataStore.lastSymbol = replyTokens[ln];
            ln++;
            SDataStore.lastAccount = replyTokens[ln];
            // Kept one lower than sent: a token of 3 is stored as 2, and doLogin uses this value
            // to pick the welcome text.
            SDataStore.lastAccount = String.valueOf(Integer.parseInt(SDataStore.lastAccount) - 1);
            ln++;
            final String tempOrderId = replyTokens[ln];
            // An order id starting with decode(202956) loses its first three characters and sets
            // clientType to decode(32). Otherwise the id is kept whole and clientType is set to
            // decode(34).
            if(tempOrderId.startsWith(StringDecoder.decode(202956))){
            	SDataStore.lastOrderId = tempOrderId.substring(3);
            	SDataStore.clientType = StringDecoder.decode(32);
            }
            else{
            	SDataStore.lastOrderId = tempOrderId;
            	SDataStore.clientType = StringDecoder.decode(34);
            }
            loginHash = null;
            // Positions 6 and 7 are skipped; position 8 holds lastResult.
            ln++;
            ln++;
            ln++;
            SDataStore.lastResult = replyTokens[ln];
            ln++;
            SDataStore.dateFormatPattern = replyTokens[ln];
         
            ln++;
            // port and fallbackPort must be integers; a non-numeric token throws and the login
            // returns 0.
            SDataStore.port=Integer.parseInt(replyTokens[ln]);
            ln++;
            SDataStore.fallbackPort=Integer.parseInt(replyTokens[ln]);
            
            // errorCount, set by the environment listener, decides serverHost2's position: 12 when
            // errorCount is 0, 13 otherwise. Both paths leave ln at 13, so the fields after it
            // line up.
            if(SDataStore.errorCount == 0){
	            ln++;
	            SDataStore.serverHost2=replyTokens[ln];
	            ln++;
	        }
            else{
            	ln++;
            	ln++;
            	SDataStore.serverHost2=replyTokens[ln];
            }
            ln++;
            SDataStore.brokerCode=replyTokens[ln];
            ln++;
            SDataStore.columnCount=Integer.parseInt(replyTokens[ln]);
            ln++;
            SDataStore.themeName=replyTokens[ln];
            ln++;
            SDataStore.hintKeyG=replyTokens[ln];
            
            SDataStore.logger.info(StringDecoder.decode(202960)+SDataStore.hintKeyG);
            ln++;
            SDataStore.layoutKey=replyTokens[ln];
           
            SDataStore.logger.info(StringDecoder.decode(202985)+SDataStore.layoutKey);
            ln++;
            SDataStore.fontKey=replyTokens[ln];
            ln++;
            // hintKeyG, read and logged from position 17, is overwritten here with hintKeyA from
            // position 20.
            SDataStore.hintKeyA=replyTokens[ln];
            SDataStore.hintKeyG=SDataStore.hintKeyA;
            ln++;
            SDataStore.hintKeyB=replyTokens[ln];
            ln++;
            SDataStore.hintKeyC=replyTokens[ln];
            ln++;
            SDataStore.hintKeyD=replyTokens[ln];
            ln++;
            SDataStore.hintKeyE=replyTokens[ln];
            ln++;
            SDataStore.hintKeyF=replyTokens[ln];
            ln++;
            // Position 26 splits on decode(26009) into fileYear, clientId2 and exchange; fewer
            // than three parts throw NoSuchElementException.
            final StringTokenizer ent = new StringTokenizer(replyTokens[ln], StringDecoder.decode(26009));
            SDataStore.fileYear = ent.nextToken();
            SDataStore.clientId2 = ent.nextToken();
            SDataStore.exchange = ent.nextToken();
            // mailHost is built from the three parts. exchange below 10 gets decode(30) in front,
            // then comes decode(5391), then clientId2 plus one, again prefixed when below 10, then
            // decode(5391) and fileYear plus 1900. For example, clientId2 8 contributes decode(30)
            // then 9, while 9 contributes 10 with no prefix.
            if(Integer.parseInt(SDataStore.exchange) < 10) {
                SDataStore.mailHost = StringDecoder.decode(30) +SDataStore.exchange;
            }
            else{
            	SDataStore.mailHost = SDataStore.exchange;
            }
            SDataStore.mailHost = SDataStore.mailHost + StringDecoder.decode(5391);
            if(Integer.parseInt(SDataStore.clientId2)+1 < 10) {
                SDataStore.mailHost = SDataStore.mailHost + StringDecoder.decode(30) + (Integer.parseInt(SDataStore.clientId2)+1);
            }
            else{
            	SDataStore.mailHost = SDataStore.mailHost + (String.valueOf(Integer.parseInt(SDataStore.clientId2)+1));
            }
            SDataStore.mailHost = SDataStore.mailHost + StringDecoder.decode(5391) + (Integer.parseInt(SDataStore.fileYear) + 1900);
            ln++;
            SDataStore.exchangeCode=replyTokens[ln];
            // Each '^' in the exchange code becomes a newline, and the result replaces the whole
            // SDataStore.messages list.
            SDataStore.exchangeCode = SDataStore.exchangeCode.replace('^', '\n');
            SDataStore.messages.clear();
            SDataStore.messages.add(SDataStore.exchangeCode);
            ln++;
            final String nextAction = replyTokens[ln];
            ln++;
            final String queueUrl = replyTokens[ln];
			// Boolean.valueOf never throws, so this catch runs only when position 30 is missing,
			// and the session is then treated as valid.
			try {
				ln++;
				SDataStore.sessionValid=Boolean.valueOf(replyTokens[ln]);
				SDataStore.sessionValidText = replyTokens[ln];
			} catch (Exception e) {
            	e.printStackTrace();
                SDataStore.sessionValid = true;
			}
            // When nextAction equals decode(31562), NextTokenDialog runs with this connection, and
            // its result must equal decode(32031). Any other result rejects the login with status
            // 1, using the dialog's text, or a fixed message when that text is empty.
            if (nextAction.equalsIgnoreCase(StringDecoder.decode(31562))) {
            	final NextTokenDialog dialogNTK;
                if (!(dialogNTK = new NextTokenDialog(SDataStore.sessionToken, login)).result.equals(StringDecoder.decode(32031))) {
                    showStatus( StringDecoder.decode(201418));
                    final String error = dialogNTK.result;
                    if (error.length() > 0) {
                        setErrorMessage(error);
                    } else {
                        setErrorMessage(StringDecoder.decode(203011));
                    }
                    replyTokens = null;
                    return 1;
                }
            }
            
            // routeTable is rebuilt from a per-user file, which is created empty if absent. For
            // each non-blank line, the first two tokens, split on decode(4905) and joined with
            // decode(4400), form the key, and the third token is the value. A line with fewer than
            // three tokens throws: the rest of the file is skipped and the error logged, but the
            // login continues.
            SDataStore.routeTable.clear();
            
            try{
            	File f = new File ( SDataStore.baseDir2 + StringDecoder.decode(12103) + File.separatorChar + StringDecoder.decode(-29785) );
                f.createNewFile();
	            BufferedReader br = new BufferedReader( new FileReader( f ) );
	            String dataLine;
               	for ( dataLine = br.readLine(); dataLine != null; dataLine = br.readLine() ) {
	               	final StringTokenizer lt = new StringTokenizer( dataLine,StringDecoder.decode(4905) );
	               	if ( lt.countTokens() != 0 ) {
	           			SDataStore.routeTable.put( lt.nextToken() + StringDecoder.decode(4400) + lt.nextToken(),lt.nextToken() );
	                }
	               	dataLine = null;
	            }
               br.close();
               f = null;
               br = null;
		    } catch ( Exception ex ) {
               SDataStore.logger.error( StringDecoder.decode(4404), ex );
               LogFileWriter.log(StringDecoder.decode(202276)+ex.toString(),1);
            }
		   
            // quoteTable is emptied for the new session before the start mode is chosen.
            SDataStore.quoteTable.clear();
            repaint();

            int startTime;
            // The start mode comes from tokens[0]. Ending with decode(203033) gives 3, sets
            // lastQuery to decode(34) and sets featureEnabled. Starting with decode(203047) gives
            // 6 and sets lastQuery to decode(32). Anything else gives 2 and leaves lastQuery
            // unchanged. mainTask branches on these numbers.
            if (replyTokens[0].endsWith( StringDecoder.decode(203033) )) {
                startTime = 3;
                loginHash = null;
                SDataStore.lastQuery = StringDecoder.decode(34);
                SDataStore.featureEnabled = true;
            } else {
                if(replyTokens[0].startsWith(StringDecoder.decode(203047))){
                	SDataStore.lastQuery = StringDecoder.decode(32);
                	String time = replyTokens[0].substring(replyTokens[0].indexOf(StringDecoder.decode(32378)) + 1);
                    	
                    startTime = 6;
                    loginHash = null;
                } else {
                    startTime = 2;
                    loginHash = null;
                }
            }

            replyTokens = null;
            return startTime;
        }catch (Exception ex) {
        	// Any exception while parsing ends with status 0, which doLogin reports through its
        	// outcome-0 dialog.
        	SDataStore.logger.error( StringDecoder.decode(4404), ex );
        	status = 0;
        	LogFileWriter.log(StringDecoder.decode(202276)+ex.toString(),0);
        }finally{
           
            replyTokens = null;
            loginHash = null;
        }
        return status;
    }
    
	/**
	 * Static, so one message is shared by all instances; the static setter lets the reply handlers
	 * store it without an instance.
	 */
	private static String errorMessage;
    protected static void setErrorMessage(final String text){
    	MainLogin.errorMessage = text;
	}
    
	private String getErrorMessage(){
    	return errorMessage;
	}
	/**
	 * Standalone start. It sets the cross-platform look and feel, ignoring failures, and makes one
	 * DeskTradeFrame both SDataStore.parentFrame and mainFrame. In the light theme it marks
	 * splashPending and creates a SplashScreen. Finally the frame builds its UI and shows the
	 * login.
	 */
	public static void main(String [] arg) {
        try {
        	UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
        } catch(Exception ex){}
        SDataStore.parentFrame = SDataStore.mainFrame = new DeskTradeFrame();
        if(!SDataStore.darkTheme){
        	SDataStore.splashPending = true;
        	SDataStore.splashScreen = new SplashScreen();
        }
        
        SDataStore.parentFrame.buildUi();
        SDataStore.parentFrame.showLogin();
	}
	/**
	 * Compares the hint stored in the settings file with a reference value: SDataStore.baseDir
	 * when mode2 is 0, SDataStore.footerText otherwise. If the hint is empty or differs, ignoring
	 * case, files ending in decode(210128) are deleted from decode(210120), and also from
	 * decode(2349) when mode2 isn't 0. The settings file is then rewritten without its hint line,
	 * with decode(210132) plus the reference appended. The first run with a new reference
	 * therefore deletes and records it, and later runs with the same reference do nothing.
	 */
	private void resetSession(String hint) {
        File dir = null;
        String srcDir1="";
        if(SDataStore.mode2 == 0){
        	srcDir1=SDataStore.baseDir;
        }
        else{
        	srcDir1=SDataStore.footerText;
        }
	    if(hint.equalsIgnoreCase("") || !hint.equalsIgnoreCase(srcDir1)) {
	    	File[] fList=null;
	    	dir = new File ( StringDecoder.decode(210120) );
		    // A missing folder makes listFiles return null and the loop throw
		    // NullPointerException. The exception propagates to buildConfigPanel's catch, which
		    // skips its final field fill.
		    fList = dir.listFiles();
		    for ( int i = 0; i < fList.length; i++ ) {
		        if ( fList[i].getName().endsWith(StringDecoder.decode(210128)) ) {
		        	fList[i].delete();
		        }
		    }
		    if(SDataStore.mode2 != 0) {
		    	dir = new File ( StringDecoder.decode(2349) );
		    	fList = dir.listFiles();
			    for ( int i = 0; i < fList.length; i++ ) {
			        if ( fList[i].getName().endsWith(StringDecoder.decode(210128)) ) {
			        	fList[i].delete();
			        }
			    }
		    }
	    	fList = null;
	    	dir = null;
	    	try{
	    		BufferedReader br=new BufferedReader( new FileReader( configFile ) );
		        StringBuffer sb = new StringBuffer();
		        String pLine=br.readLine();
		        while( pLine != null ) {
		            // Each kept line is trimmed and followed by decode(42). Only lines starting
		            // with the hint key are dropped, and that match is case-sensitive.
		            if( !pLine.trim().startsWith( StringDecoder.decode(210112) ) ) {
		            	sb.append(pLine.trim());
		            	sb.append(StringDecoder.decode(42));
		            }
		            pLine=br.readLine();
		        }
		        // The new hint entry goes last with no terminator after it; println then ends the
		        // line.
		        sb.append(StringDecoder.decode(210132)+srcDir1);
		        br.close();
		       
		        PrintWriter pw=new PrintWriter(new BufferedWriter(new FileWriter(configFile,false)));
		        pw.println(sb.toString().trim());
		        pw.flush();
		        pw.close();
	        }catch(Exception e) {
	        	SDataStore.logger.error(StringDecoder.decode(4404), e);
	        }
		}
	}
    /**
     * Starts a new process and exits this one. One of two commands is chosen by whether the system
     * property decode(-16199) starts with decode(9349). Each command is built with commandLine and
     * passes the ticket, SDataStore.baseDir, and either extraArg or a fixed value. After exec, the
     * parent frame's runInteractiveCommand runs with its errors ignored, then System.exit(0). If
     * exec throws, the error is logged and this process keeps running.
     */
    private void relaunch(String ticket){
    	if(System.getProperty(StringDecoder.decode(-16199)).startsWith(StringDecoder.decode(9349))) {
			try{
				Runtime.getRuntime().exec(commandLine(StringDecoder.decode(117173), ticket, SDataStore.baseDir, extraArg));
				try{
					SDataStore.parentFrame.runInteractiveCommand();
					SDataStore.queueActive=false;
				}catch(Exception e){
				}
				SDataStore.queueEnabled=false;
				SDataStore.keepAlive=false;
			   	System.exit(0);
			}catch (Exception ex) {
			   	SDataStore.logger.error(StringDecoder.decode(4404), ex);
			}
    	}
    	else {
			try{
				Runtime.getRuntime().exec(commandLine(StringDecoder.decode(117212), ticket, SDataStore.baseDir, StringDecoder.decode(-29671)));
				try{
					SDataStore.parentFrame.runInteractiveCommand();
					
				}catch(Exception e){
				}
				System.exit(0);
			}catch (Exception ex) {
			   	SDataStore.logger.error(StringDecoder.decode(4404), ex);
			}
    	}
	}

    /**
     * Builds the argument array for Runtime.exec: the command string split on whitespace, followed
     * by each argument. For example, command "a b" with arguments x and y yields a, b, x, y. A
     * null argument becomes the text null, since String.valueOf(Object) is the overload chosen for
     * a String.
     */
    private static String[] commandLine(String command, String... args) {
    	StringTokenizer st = new StringTokenizer(command);
    	String[] cmd = new String[st.countTokens() + args.length];
    	int i = 0;
    	while (st.hasMoreTokens()) cmd[i++] = st.nextToken();
    	for (String arg : args) cmd[i++] = String.valueOf(arg);
    	return cmd;
    }

    /**
     * Runs SDataStore.splashScreen.prepareResources on its own thread. The tabbed constructor
     * starts it only in the light theme, the case in which main has created the splash screen.
     */
    class LoadSplashImages implements Runnable {
    	public void run(){
    		SDataStore.splashScreen.prepareResources();
    	}
    }
	
    /**
     * Finishes startup after a successful login, on its own thread. mode holds doLogin's outcome,
     * 2, 3 or 6, and decides which prompt follows. sessionId and password hold the typed user id
     * and password.
     */
    class mainTask implements Runnable {
		int mode=0;
        String sessionId=null;
        char password[]=null;
        mainTask(final String id,final char pass[],final int m) {
            mode=m;
            sessionId=id;
            password=pass;
        }

        public void run(){
            execute();
        }
        
        public void execute(){
        	try {
        		// dispose refers to the enclosing MainLogin, so the login window closes before the
        		// rest of the startup runs.
        		dispose();
            	
             	// SDataStore.cachedDate receives the hash of the user id and password from a new
             	// OraclePswdHashImpl.
             	SDataStore.cachedDate=new OraclePswdHashImpl().computeHash(sessionId,password);
             	SDataStore.parentFrame.loadFontSettings();
        	
            	SDataStore.parentFrame.statusLabel.setForeground(Color.white);
	            // initializeSession's result splits the path. On false, the help menu bar is set
	            // up if cacheReady is unset, an error is shown, and the parent frame is maximised.
	            // On true, the message center and the full or restricted menu bar are set up once,
	            // guarded by cacheReady.
	            final boolean sessionFlag = SDataStore.initializeSession();
	            if (!sessionFlag) {
	            	SDataStore.splashPending=false;
	            	if(!SDataStore.cacheReady) {
	            		SDataStore.cacheReady = false;
	                    SDataStore.parentFrame.initHelpMenuBar();
	            	}
	            	if(SDataStore.parentFrame.osName.startsWith(StringDecoder.decode(9349)))SDataStore.onRefreshHook();
	                JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(211564),StringDecoder.decode(5564),JOptionPane.ERROR_MESSAGE);
	                LogFileWriter.log(StringDecoder.decode(211629), 1);
	                Dimension frameSize = Toolkit.getDefaultToolkit().getScreenSize();
		            SDataStore.parentFrame.setBounds(0,0,frameSize.width,frameSize.height);
		            SDataStore.parentFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
	            } else {
	                if(!SDataStore.cacheReady) {
	                	SDataStore.parentFrame.showMessageCenter(0);
	                	SDataStore.parentFrame.messageCenter.showNotice();
	                	if(SDataStore.initialized) {
	                		SDataStore.parentFrame.initRestrictedMenuBar();
	                	}
	                	else{
	                		SDataStore.parentFrame.initMenuBar();
	    		        }
	                	SDataStore.cacheReady = true;
	                }
	                if(SDataStore.parentFrame.osName.startsWith(StringDecoder.decode(9349)))SDataStore.onShutdownHook();
	                LogFileWriter.log(StringDecoder.decode(211694), 1);
	                
	            }

	            int state=0;
	            final news newsWindow = new news(5, 300);
	            
	            // A lastQuery other than decode(34) opens the risk document first. When loginLocal
	            // produced mode 3 it set lastQuery to decode(34), so this step doesn't run then.
	            if (SDataStore.lastQuery != null && !SDataStore.lastQuery.equals(StringDecoder.decode(34))) {
	                state=1;
	                SDataStore.parentFrame.openRiskDocument(SDataStore.lastQuery);
	                validate();
	            }
	            // When loginLocal produced mode 3, lastQuery equals decode(34), so the client
	            // prompt appears exactly when lastResult equals decode(34) or decode(32).
	            if(mode == 3){	            	
	            	if(SDataStore.lastResult != null && SDataStore.lastResult.equals(StringDecoder.decode(34))) {
	            		if(SDataStore.lastQuery != null && SDataStore.lastQuery.equals(StringDecoder.decode(34))){
	                		state=1;
	                		SDataStore.parentFrame.promptForClient(sessionId,true);
	    		 	        validate();
	                	}
	            	}
	            	else {
	            		if(SDataStore.lastQuery != null && SDataStore.lastQuery.equals(StringDecoder.decode(34))){
	            			if(SDataStore.lastResult != null && SDataStore.lastResult.equals(StringDecoder.decode(32))) {
		                		state=1;
		                		SDataStore.parentFrame.promptForClient(sessionId,true);
		    		 	        validate();
	                		}
	                	}
	            	}
	            } else if(mode == 2 && SDataStore.mode2 == 0){
	            	// Mode 2 with mode2 0 prompts only when lastQuery isn't decode(34) and
	            	// lastResult equals decode(34). In that case the risk document above has
	            	// opened as well.
	            	if (SDataStore.lastQuery != null && !SDataStore.lastQuery.equals(StringDecoder.decode(34))) {
	            		if(SDataStore.lastResult != null && SDataStore.lastResult.equals(StringDecoder.decode(34))) {
			                state=1;
			                SDataStore.parentFrame.promptForClient(sessionId,true);
			 	    		validate();
			            }
	            	}
	        	}
	        	else if(mode == 2 && SDataStore.mode2 != 0){
	        		// Mode 2 with mode2 not 0 prompts for any non-null lastResult, passing false
	        		// when it equals decode(26882) and true otherwise.
	        		if (SDataStore.lastResult != null) {
	        			if(StringDecoder.decode(26882).equals(SDataStore.lastResult)){
				        	state=1;
				         	SDataStore.parentFrame.promptForClient(sessionId,false);
				 	    	validate();
				        }
				        else {
				            state=1;
				            SDataStore.parentFrame.promptForClient(sessionId,true);
				 	    	validate();
				    	}
				    }
	            }
	         // In the light theme, when no prompt was shown and the session started, follow-up
	         // screens may open. If none does, afState stays 0: menus are enabled, loadComplete is
	         // set, and the welcome screen appears.
	         if(!SDataStore.darkTheme) {
		            if(state==0 && sessionFlag){
		            	int afState = 0;
		            	int accountFields = 0;
		    		   	SDataStore.loadComplete=false;
		    		   	if(SDataStore.mode2 == 0) {
			    		   	// These follow-up screens are considered only when mode2 is 0.
			    		   	if((SDataStore.autoRefresh2 || SDataStore.hasPendingOrders) && SDataStore.flagZA) { 
			                	afState = 1;
			                	SDataStore.allowSessionAccess=true;
			                	SDataStore.parentFrame.showAccountAuth();
			             	}
			            	// Any of the eight fields equal to decode(34), ignoring case, opens
			            	// the client detail and sets showAdvisory for the notice below.
			            	if(StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldEA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldGA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldHA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldKA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldLA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldMA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldNA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldOA) || accountFields != 0) {
			            		afState=1;
			            		SDataStore.crossSegmentFlag=true; 
			                	SDataStore.parentFrame.showPmlaClientDetail(); 
			                	SDataStore.showAdvisory = true;
			                }
			            	if(SDataStore.ready) {
			            		afState=1;     	
			                	SDataStore.parentFrame.showIncome(); 	
			                }
			                validate();
		    		   	}
	            		if(afState == 0){
				            SDataStore.parentFrame.setMenusEnabled(true);
			                if(SDataStore.initialized) {
			                	NewMenuBar.settingsMenu.blackColorButton.setEnabled(false);
			                	NewMenuBar.settingsMenu.whiteColorButton.setEnabled(false);
			                }
			                SDataStore.loadComplete=true;
			                SDataStore.parentFrame.showWelcomeScreen();
	            		}
	                }
		              
	                // Once the session has started, splashPending is cleared, which also ends the
	                // image loop of the second splash task, and the splash closes.
	                if(sessionFlag) {
		                SDataStore.splashPending=false;
		                SDataStore.finishStartup();
		                SDataStore.splashScreen.closeSplash();
		             }
	                
	                // The advisory text str is chosen from signalMode, with later checks
	                // overriding earlier ones. One of four messages is then picked by the first
	                // field pattern that matches.
	                if(SDataStore.showAdvisory) {
	                	String str = "";
	                	if(StringDecoder.decode(4839).equals(SDataStore.signalMode)) str = StringDecoder.decode(66135);
	                	if(StringDecoder.decode(4849).equals(SDataStore.signalMode)) str = StringDecoder.decode(66125);
	                	if(StringDecoder.decode(4837).equals(SDataStore.signalMode)) str = StringDecoder.decode(211708);
	                	if(StringDecoder.decode(4839).equals(SDataStore.signalMode) && (SDataStore.enabledFeatures.contains(StringDecoder.decode(4759)) || SDataStore.enabledFeatures.contains(SDataStore.sessionToken))) str = StringDecoder.decode(211708);
	                	if(StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldEA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldHA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldLA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldNA)){
	                		JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(211726)+str+StringDecoder.decode(211797),StringDecoder.decode(-30872),JOptionPane.INFORMATION_MESSAGE);
	                	}
	                	else if(StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldEA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldGA) || StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldHA) || StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldKA) || StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldLA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldMA) || StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldNA) || StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldOA)){
	                		JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(211926)+str+StringDecoder.decode(212032),StringDecoder.decode(-30872),JOptionPane.INFORMATION_MESSAGE);
	                	}
	                	else if(StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldEA) || StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldGA) || StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldHA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldKA) || StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldLA) || StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldMA) || StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldNA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldOA)) {
	                		JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(212119)+str+StringDecoder.decode(212224),StringDecoder.decode(-30872),JOptionPane.INFORMATION_MESSAGE);
	                	}
	                	else if(StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldEA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldGA) || StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldHA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldKA) || StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldLA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldMA) || StringDecoder.decode(32).equalsIgnoreCase(SDataStore.fieldNA) || StringDecoder.decode(34).equalsIgnoreCase(SDataStore.fieldOA)) {
	                		JOptionPane.showMessageDialog(SDataStore.parentFrame,StringDecoder.decode(212310)+str+StringDecoder.decode(212440),StringDecoder.decode(-30872),JOptionPane.INFORMATION_MESSAGE);
	                	}
	                }
	      	    }
	            // In the dark theme none of the splash or welcome steps above run, so menus are
	            // enabled here if loadComplete isn't set yet.
	            if(SDataStore.darkTheme && !SDataStore.loadComplete) {
	                SDataStore.parentFrame.setMenusEnabled(true);
	                SDataStore.loadComplete=true;
	                SDataStore.parentFrame.validate();
	            }
        	}catch(Exception err) {
        		SDataStore.logger.error(StringDecoder.decode(202276), err);
        	}
        }
	}
    
    /**
     * Splash helper selected by i: 1 builds the splash UI. 2 waits five seconds, then reloads the
     * splash image every five seconds while SDataStore.splashPending is true. When it turns false,
     * this task sets loadComplete if needed and closes the splash. Any other value does nothing.
     */
    class mySplashScreen implements Runnable {
    	int i=0;
    	mySplashScreen(int k) {i=k;}
    	public void run(){
    		if(i==1) {
    			SDataStore.splashScreen.buildUi();
    		}
    		else if(i==2) {
    			try{Thread.sleep(5000);}catch(Exception e){}
    			while(true) {
    				if(SDataStore.splashPending) SDataStore.splashScreen.loadSplashImage();
    				else break;
    				try{Thread.sleep(5000);}catch(Exception e){}
    			}
    			if(!SDataStore.loadComplete) SDataStore.loadComplete=true;
    			SDataStore.splashScreen.closeSplash();

        	}
    	}
    }
    
class MyMouseAdapter extends MouseAdapter{
    public void mouseClicked(final MouseEvent e){
        super.mouseClicked(e);
    }
}


}
