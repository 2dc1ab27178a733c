package core;
import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Vector;
import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * The frame is itself an action, key and focus listener, so one instance can serve as the handler
 * for many of its own fields.
 */
public class AdvFnoOrderRequest extends PibInternalFrame implements ActionListener, KeyListener,FocusListener {
    private GridBagLayout layout;

	private Container container;

	 private JTextField redField;

	protected JComboBox whiteCombo;

	protected JComboBox exchangeCombo;

	protected JComboBox exchangeCombo2;

	private JComboBox productCombo;

	private JComboBox expiryCombo;

	private JComboBox strikeCombo;

	protected JTextField quantityField;

	protected JTextField expiryField;

	protected JTextField priceField;

	private JTextField secondaryField;

	private JTextField auxiliaryField;

	private JComboBox sideCombo;

	private JTextField lotField;

	private JLabel blueLabel = new JLabel();
	private JTextField marketField;

	private JComboBox segmentCombo;

	/**
	 * This is the same Vector object as SDataStore.storedItems, not a copy, so changes made
	 * through either name are seen by both.
	 */
	private Vector historyList = SDataStore.historyEntries;

	private	Vector pendingItems = new Vector();

	/**
	 * This starts empty rather than null, so it can be appended or compared without a null check.
	 */
	String orderNote = "";
	String infoText;
	String titleText;

	private String searchText = "";

	private StringBuffer tempNxt = new StringBuffer();

	private String tokenText = "";

	private String srch = "";

    private String accountCode;
    private String regNo1;
    private String fillText;
    private String formatText;
    private String inputText;
    private String actionText;
    private String componentText;
    private String editorText;
    private String editorComponentText;
    private String fontText;
    private String fontNameText;
    private String inputMapText;
    private String keyCharText;
    private String keyCodeText;
    private String lotKey;
	JPanel firstPanel = new JPanel();

	JPanel rightPanel = new JPanel();

	protected String orderDescription;

	private boolean enabledFlag = true;

    protected JTextField priceField2;

    protected JComboBox orderTypeBox;

    protected JComboBox modeBox;

    protected JTextField extraField = new JTextField();

	private JLabel selectedLabel = new JLabel();

    private JLabel sizeLabel = new JLabel();

    private JLabel sourceLabel = new JLabel();

	private Vector textItems = new Vector();

	private JLabel mainText1;
	private JLabel widthLabel;
	private JLabel focusLabel ;
	private JLabel heightLabel;

	private JLabel spanLabel;
	private JLabel xLabel;

	private JLabel yLabel;

	private JLabel tokenLabel;

	private JLabel indexLabel;

	private JLabel marginLabel;

	private JLabel intLabel;

	private JLabel laterLabel;

	private JLabel padXLabel;
	private JLabel padYLabel;

    private JLabel controlLabel = new JLabel();


   private JLabel digitLabel = new JLabel();

   private String editableText;

	private String enabledText;

    private String pressedText;

    private String lastText;

    private boolean lengthFlag = true;

	private boolean logFlag = true;

    private String nextText;

    private String doubleText;

    private String floatText;
    /**
     * This stays null until a focus order is assigned.
     */
    Component[] focusOrder = null;
    boolean hasError = false;
    /**
     * BigDecimal keeps decimal amounts exact. It is null until assigned.
     */
    BigDecimal amount;
    Document priceDocument;
    Document quantityDocument;
    Document expiryDocument;
    Document limitDocument;
    public String orderType;

    private String removeText;

    /**
     * This starts at -1, the value Swing combo boxes report when nothing is selected.
     */
    private int selectedIndex = -1;

    /**
     * This stays null until an outstanding order is assigned, so readers must check for null
     * first.
     */
    private packetOutstandingOrder pendingOrder = null;

    private JPanel bottomPanel = new JPanel();

    private String selectText = "";
	/**
	 * Unlike the text fields above, which start empty, this starts null.
	 */
	private String backgroundText = null;

	private String borderText = null;

	private boolean constraintsFlag = false;

    private String documentText = null;

    private JTextField editableField;
    JTextField limitField;
    private String enabledValue;
    private double fontValue;
    private double foregroundValue;


	/**
	 * This is null until a format is assigned.
	 */
	private DecimalFormat layoutFormat = null;

    private boolean opaqueFlag = true;

	JRadioButton buyButton;


    JRadioButton sellButton;

	private ButtonGroup sideGroup;

	private JTextField selectedField;


	private JTextField indexField;

    public float selectedValue = 0.0F;

    public float textValue = 0.0F;

    protected DecimalFormat toolTipFormat;

}
