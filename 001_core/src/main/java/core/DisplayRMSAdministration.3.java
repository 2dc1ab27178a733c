package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * An internal frame whose tabbedPane holds the RMS tabs. The frame itself is the action, focus and
 * key listener for many of the form's fields and buttons, so its handlers receive events from many
 * sources.
 */
public class DisplayRMSAdministration extends JInternalFrame implements ActionListener, FocusListener, KeyListener
{
	private Container container;
	public JTabbedPaneWithCloseIcons tabbedPane = new JTabbedPaneWithCloseIcons();
	public DisplayRMS_Tabs rmsTabs;
	private JPanel tabPanel;
	private JPanel formPanel;
	private JLabel retryLabel;
	private boolean actionFlag = false;
	private JLabel row3LeftLabel;
	private JLabel row3LeftToLabel;
	private JComboBox firstUnplacedCombo;
	private JTextField row3LeftFromField;
	private JTextField row3LeftToField;
	private boolean keyFlag = false;
	private JLabel branchLabel;
	private JComboBox branchCombo;
	protected JComboBox row14Combo;
	private JTextField branchSearchField;
	private JLabel modeLabel;
	private JComboBox modeCombo;
	private JComboBox row12Combo;
	private JComboBox row12SideCombo;
	private JLabel row12Label;
	private JLabel row11MiddleLabel;
	private JLabel footerLabel;
	private JLabel savedFilterLabel;
	private JLabel row14Label;
	private JComboBox savedFilterCombo;
	private JLabel row10Label;
	private JTextField row10Field;
	private JLabel row9Label;
	private JComboBox row9Combo;
	private JLabel row3Label;
	private JComboBox row3Combo;
	private boolean equalsFlag = false;
	protected JTextField branchEditor;
	private JLabel row3RightLabel;
	private JLabel row3RightToLabel;
	private JComboBox secondUnplacedCombo;
	private JTextField row3RightFromField;
	private JTextField row3RightToField;
	private JLabel row4LeftLabel;
	private JLabel row4LeftToLabel;
	private JLabel row6LeftLabel;
	private JLabel row6LeftToLabel;
	private JTextField row6LeftFromField;
	private JTextField row6LeftToField;
	private JComboBox thirdUnplacedCombo;
	private JTextField row4LeftFromField;
	private JTextField row4LeftToField;
	private JLabel secondaryRow12Label;
	private JComboBox secondaryRow12Combo;
	private JComboBox secondaryRow12SideCombo;
	private JLabel row4RightLabel;
	private JLabel row4RightToLabel;
	private JComboBox secondaryRow11MiddleCombo;
	private JComboBox row11MiddleCombo;
	private JTextField row4RightFromField;
	private JTextField row4RightToField;
	private JLabel row12RightLabel;
	protected JTextField row12RightField;
	private JLabel row12FarRightLabel;
	protected JTextField row12FarRightField;
	private JCheckBox mainCheckBox;
	private JCheckBox optionalCheckBox;
	private JCheckBox alternateCheckBox;
	private JLabel row11RightLabel;
	private JTextField row11RightFromField;
	private JLabel row11RightToLabel;
	private JTextField row11RightToField;
	private boolean gridHeightFlag = false;
	private boolean gridWidthFlag = false;
	private boolean gridXFlag = false;
	private JLabel row7LeftLabel;
	private JTextField row7LeftFromField;
	private JLabel row7LeftToLabel;
	private JTextField row7LeftToField;
	private JLabel row7RightLabel;
	private JTextField row7RightFromField;
	private JLabel row7RightToLabel;
	private JTextField row7RightToField;
	private JLabel row8LeftLabel;
	private JTextField row8LeftFromField;
	private JLabel row8LeftToLabel;
	private JTextField row8LeftToField;
	private JLabel row8RightLabel;
	private JTextField row8RightFromField;
	private JLabel row8RightToLabel;
	private JTextField row8RightToField;
	private JLabel row10RightLabel;
	private JTextField row10RightFromField;
	private JLabel row10RightToLabel;
	private JTextField row10RightToField;
	private JLabel row9LeftLabel;
	private JTextField row9LeftFromField;
	private JLabel row9LeftToLabel;
	private JTextField row9LeftToField;
	private JLabel row10LeftLabel;
	private JTextField row10LeftFromField;
	private JLabel row10LeftToLabel;
	private JTextField row10LeftToField;
	private JLabel row9RightLabel;
	private JTextField row9RightFromField;
	private JLabel row9RightToLabel;
	private JTextField row9RightToField;
	private JTextField row5LeftFromField;
	private JTextField row5LeftToField;
	private JTextField row5RightFromField;
	private JTextField row5RightToField;
	private JTextField row6RightFromField;
	private JTextField row6RightToField;
	private JLabel blankLabel;
	private JLabel row5LeftLabel;
	private JLabel row5LeftToLabel;
	private JLabel row5RightLabel;
	private JLabel row5RightToLabel;
	private JLabel row6RightLabel;
	private JLabel row6RightToLabel;
	protected JTextArea textArea;
	protected JScrollPane textAreaScroll;
	private JLabel pageLabel;
	private JComboBox pageCombo;
	private boolean preferredSizeFlag = false;
	private JLabel pageSizeLabel;
	private JComboBox pageSizeCombo;
	private JButton actionButton;
	private JButton savedFilterButton;
	private JLabel listLabel;
	private JList valueList;
	private JScrollPane listScroll;
	private DefaultListModel valueModel;
	private JLabel row12MiddleLabel;
	private JComboBox row12MiddleCombo;
	private JLabel row13MiddleLabel;
	private JComboBox row13MiddleCombo;
	private JLabel row4Label;
	protected JTextField row4Field;
	private JLabel row2Label;
	protected JTextField row2Field;
	private JLabel row11Label;
	protected JTextField row11Field;
	protected JComboBox row11Combo;
	private JLabel row6Label;
	private JLabel row7Label;
	protected JComboBox row6Combo;
	protected JComboBox row7Combo;
	protected JTextField row6Editor;
	protected JTextField row7Editor;
	private JButton pagerFirstButton;
	private JButton pagerSecondButton;
	private JButton pagerThirdButton;
	private GridBagLayout gridLayout;
	private GridBagConstraints constraints;

	/**
	 * Builds the form tab with its fields and listeners and adds it to the tabbed pane.
	 */
	private void buildFormTab()
	{
		tabPanel = new JPanel(new BorderLayout());
		formPanel = new JPanel();
		gridLayout = new GridBagLayout();
		formPanel.setLayout(gridLayout);

		// The label text is built once from SDataStore.mainTextInfo. A later change to that value
		// does not update the label; the same holds for footerLabel.
		retryLabel = new JLabel(StringDecoder.decode(100806) + SDataStore.mainTextInfo + StringDecoder.decode(100844));
		textArea = new JTextArea(2,88);
		textArea.addFocusListener(this);
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		// With line wrap on and the horizontal bar never shown, long text wraps by word and grows
		// vertically instead of widening the form.
		textAreaScroll = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		row3LeftLabel = new JLabel(StringDecoder.decode(100868));
		row3LeftFromField = new JTextField(5);
		row3LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row3LeftToField = new JTextField(5);
		firstUnplacedCombo = new JComboBox();
		secondUnplacedCombo = new JComboBox();
		thirdUnplacedCombo = new JComboBox();
		branchLabel = new JLabel(StringDecoder.decode(3064));
		branchCombo = new JComboBox();
		branchCombo.setEditable(true);
		footerLabel = new JLabel(StringDecoder.decode(100892) + SDataStore.footerInfo + StringDecoder.decode(101001));
		// The cast to JTextField relies on the combo's editor using a text field as its component.
		// The prefix filter listener further down is attached to this field.
		branchSearchField = (JTextField) branchCombo.getEditor().getEditorComponent();
		// The width is fixed at 140 while the look-and-feel height is kept. The same height is
		// reused for row6Combo and row7Combo.
		Dimension size = branchCombo.getPreferredSize();
		branchCombo.setPreferredSize(new Dimension(140, size.height));
		modeLabel = new JLabel(StringDecoder.decode(101017));
		modeCombo = new JComboBox();
		modeCombo.setEditable(false);
		// The items offered follow SDataStore.modeSetting, compared without regard to case. The
		// third setting offers both items. Any other value, null included, leaves the combo empty.
		if (StringDecoder.decode(2544).equalsIgnoreCase(SDataStore.modeSetting))
		{
			modeCombo.addItem(StringDecoder.decode(2544));
		}
		else if (StringDecoder.decode(89257).equalsIgnoreCase(SDataStore.modeSetting))
		{
			modeCombo.addItem(StringDecoder.decode(89257));
		}
		else if (StringDecoder.decode(5440).equalsIgnoreCase(SDataStore.modeSetting))
		{
			modeCombo.addItem(StringDecoder.decode(2544));
			modeCombo.addItem(StringDecoder.decode(89257));
		}
		// size1 comes from modeCombo. Its height is reused for savedFilterCombo, row14Combo,
		// row9Combo and row3Combo, so those combos share one height while their width is fixed at
		// 140.
		Dimension size1 = modeCombo.getPreferredSize();
		modeCombo.setPreferredSize(new Dimension(140, size1.height));
		row12Label = new JLabel(StringDecoder.decode(101029));
		row12Combo = new JComboBox();
		row12Combo.setEditable(false);
		row12Combo.addItem(StringDecoder.decode(3866));
		row12Combo.addItem(StringDecoder.decode(3820));
		row12Combo.addItem(StringDecoder.decode(3589));
		row12Combo.addItem(StringDecoder.decode(3835));
		Dimension size2 = row12Combo.getPreferredSize();
		row12Combo.setPreferredSize(new Dimension(140, size2.height));
		row12SideCombo = new JComboBox();
		row12SideCombo.setEditable(false);
		row12SideCombo.addItem(StringDecoder.decode(101037));
		row12SideCombo.addItem(StringDecoder.decode(101041));
		Dimension size3 = row12SideCombo.getPreferredSize();
		row12SideCombo.setPreferredSize(new Dimension(80, size3.height));
		savedFilterLabel = new JLabel(StringDecoder.decode(8795));
		savedFilterCombo = new JComboBox();
		savedFilterCombo.setEditable(false);
		savedFilterCombo.addItem(StringDecoder.decode(85313));
		savedFilterCombo.addItem(StringDecoder.decode(93827));
		savedFilterCombo.getPreferredSize();
		savedFilterCombo.setPreferredSize(new Dimension(140, size1.height));
		row14Label = new JLabel(StringDecoder.decode(101046));
		row14Combo = new JComboBox();
		row14Combo.setEditable(false);
		row14Combo.addItem(StringDecoder.decode(100010));
		row14Combo.addItem(StringDecoder.decode(101055));
		row14Combo.setPreferredSize(new Dimension(140, size1.height));
		row10Label = new JLabel(StringDecoder.decode(3047));
		row10Field = new JTextField(17);
		row9Label = new JLabel(StringDecoder.decode(-5591));
		row9Combo = new JComboBox();
		row9Combo.getPreferredSize();
		row9Combo.setPreferredSize(new Dimension(140, size1.height));
		row3Label = new JLabel(StringDecoder.decode(3055));
		row3Combo = new JComboBox();
		row3Combo.setEditable(false);
		row3Combo.getPreferredSize();
		row3Combo.setPreferredSize(new Dimension(140, size1.height));
		// These four helpers run while most fields declared above are still null, including
		// row6Combo, row7Combo, valueList and all the range fields created further down. They may
		// only touch what has been built by this point.
		onRow6Changed();
		prepareFormData();
		loadKeyNames();
		populateLevelCombo();
		// branchEditor is taken from the same combo's editor after the helpers above have run. It
		// is the one wired to this frame's focus and key handlers.
		branchEditor = (JTextField) branchCombo.getEditor().getEditorComponent();
		branchEditor.addFocusListener(this);
		branchEditor.addKeyListener(this);
		row3RightLabel = new JLabel(StringDecoder.decode(101065));
		row3RightFromField = new JTextField(5);
		row3RightToLabel = new JLabel(StringDecoder.decode(100884));
		row3RightToField = new JTextField(5);
		row4LeftLabel = new JLabel(StringDecoder.decode(101085));
		row4LeftFromField = new JTextField(5);
		row4LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row4LeftToField = new JTextField(5);
		row6LeftLabel = new JLabel(StringDecoder.decode(101111));
		row6LeftFromField = new JTextField(5);
		row6LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row6LeftToField = new JTextField(5);
		secondaryRow12Label = new JLabel(StringDecoder.decode(101029));
		secondaryRow12Combo = new JComboBox();
		secondaryRow12SideCombo = new JComboBox();
		secondaryRow12SideCombo.addItem(StringDecoder.decode(101037));
		secondaryRow12SideCombo.addItem(StringDecoder.decode(101041));
		row4RightLabel = new JLabel(StringDecoder.decode(101131));
		row4RightFromField = new JTextField(5);
		row4RightToLabel = new JLabel(StringDecoder.decode(100884));
		row4RightToField = new JTextField(5);
		row11MiddleLabel = new JLabel(StringDecoder.decode(94016));
		row11MiddleCombo = new JComboBox();
		row11MiddleCombo.addItem(StringDecoder.decode(99169));
		row11MiddleCombo.addItem(StringDecoder.decode(99158));
		row11MiddleCombo.addItem(StringDecoder.decode(98340));
		row11MiddleCombo.setEnabled(false);
		// The selected item is also the first entry of row12MiddleCombo and row13MiddleCombo. All
		// three get it back on reset, so it must stay in each list.
		row11MiddleCombo.setSelectedItem(StringDecoder.decode(98340));
		secondaryRow11MiddleCombo = new JComboBox();
		row5LeftLabel = new JLabel(StringDecoder.decode(101153));
		row5LeftFromField = new JTextField(5);
		row5LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row5LeftToField = new JTextField(5);
		row5RightLabel = new JLabel(StringDecoder.decode(101218));
		row5RightFromField = new JTextField(5);
		row5RightToLabel = new JLabel(StringDecoder.decode(100884));
		row5RightToField = new JTextField(5);
		row6RightLabel = new JLabel(StringDecoder.decode(101270));
		row6RightFromField = new JTextField(5);
		row6RightToLabel = new JLabel(StringDecoder.decode(100884));
		row6RightToField = new JTextField(5);
		row12RightLabel = new JLabel(StringDecoder.decode(93729));
		row12RightField = new JTextField(5);
		// This default, and the one for row12FarRightField below, are written again by the reset
		// branch of the saved-filter listener. The two places have to match.
		row12RightField.setText(StringDecoder.decode(40));
		row12FarRightLabel = new JLabel(StringDecoder.decode(19737));
		row12FarRightField = new JTextField(5);
		row12FarRightField.setText(StringDecoder.decode(96309));
		mainCheckBox = new JCheckBox(StringDecoder.decode(101281));
		optionalCheckBox = new JCheckBox(StringDecoder.decode(101310));
		alternateCheckBox = new JCheckBox(StringDecoder.decode(101333));
		row11RightLabel = new JLabel(StringDecoder.decode(101356));
		row11RightFromField = new JTextField(5);
		row11RightToLabel = new JLabel(StringDecoder.decode(100884));
		row11RightToField = new JTextField(5);
		listLabel = new JLabel(StringDecoder.decode(2933));
		valueModel = new DefaultListModel();
		// The model is filled before the list is built on it. The saved-filter loader later finds
		// list entries by their index in this same model.
		fillValueModel();
		valueList = new JList(valueModel);
		listScroll = new JScrollPane(valueList);
		// The viewport is fixed at 90 by 55 pixels; the list scrolls when its entries don't fit.
		listScroll.setPreferredSize(new Dimension(90,55));
		row12MiddleLabel = new JLabel(StringDecoder.decode(101406));
		row12MiddleCombo = new JComboBox();
		row12MiddleCombo.addItem(StringDecoder.decode(98340));
		row12MiddleCombo.addItem(StringDecoder.decode(98393));
		row12MiddleCombo.addItem(StringDecoder.decode(-27064));
		// This height is reused for row13MiddleCombo and row11Combo.
		Dimension sizemm = row12MiddleCombo.getPreferredSize();
		row12MiddleCombo.setPreferredSize(new Dimension(80,sizemm.height));
		row13MiddleLabel = new JLabel(StringDecoder.decode(101456));
		row13MiddleCombo = new JComboBox();
		row13MiddleCombo.addItem(StringDecoder.decode(98340));
		row13MiddleCombo.addItem(StringDecoder.decode(93779));
		row13MiddleCombo.addItem(StringDecoder.decode(-30014));
		row13MiddleCombo.setPreferredSize(new Dimension(80,sizemm.height));
		row4Label = new JLabel(StringDecoder.decode(3014));
		row4Field = new JTextField(17);
		row2Label = new JLabel(StringDecoder.decode(101504));
		row2Field = new JTextField(88);
		row11Label = new JLabel(StringDecoder.decode(101521));
		row11Field = new JTextField(9);
		row11Combo = new JComboBox();
		row11Combo.addItem(StringDecoder.decode(101538));
		row11Combo.addItem(StringDecoder.decode(101551));
		row11Combo.setPreferredSize(new Dimension(140, sizemm.height));
		row6Label = new JLabel(StringDecoder.decode(101564));
		row7Label = new JLabel(StringDecoder.decode(101581));
		row6Combo = new JComboBox();
		row6Combo.setEditable(true);
		row6Editor = (JTextField) row6Combo.getEditor().getEditorComponent();
		row6Combo.getPreferredSize();
		row6Combo.setPreferredSize(new Dimension(140, size.height));
		// setLevelValues runs after row6Combo exists but before row7Combo is created, so row7Combo
		// is still null during this call.
		setLevelValues();
		row7Combo = new JComboBox();
		row7Combo.setEditable(true);
		row7Editor = (JTextField) row7Combo.getEditor().getEditorComponent();
		row7Combo.getPreferredSize();
		row7Combo.setPreferredSize(new Dimension(140, size.height));
		fillRow7Combo();
		row7LeftLabel = new JLabel(StringDecoder.decode(101596));
		row7LeftFromField = new JTextField(5);
		row7LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row7LeftToField = new JTextField(5);
		row7RightLabel = new JLabel(StringDecoder.decode(101614));
		row7RightFromField = new JTextField(5);
		row7RightToLabel = new JLabel(StringDecoder.decode(100884));
		row7RightToField = new JTextField(5);
		row8LeftLabel = new JLabel(StringDecoder.decode(101632));
		row8LeftFromField = new JTextField(5);
		row8LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row8LeftToField = new JTextField(5);
		row8RightLabel = new JLabel(StringDecoder.decode(101651));
		row8RightFromField = new JTextField(5);
		row8RightToLabel = new JLabel(StringDecoder.decode(100884));
		row8RightToField = new JTextField(5);
		row10RightLabel = new JLabel(StringDecoder.decode(101665));
		row10RightFromField = new JTextField(5);
		row10RightToLabel = new JLabel(StringDecoder.decode(100884));
		row10RightToField = new JTextField(5);
		row9LeftLabel = new JLabel(StringDecoder.decode(101688));
		row9LeftFromField = new JTextField(5);
		row9LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row9LeftToField = new JTextField(5);
		row10LeftLabel = new JLabel(StringDecoder.decode(101707));
		row10LeftFromField = new JTextField(5);
		row10LeftToLabel = new JLabel(StringDecoder.decode(100884));
		row10LeftToField = new JTextField(5);
		row9RightLabel = new JLabel(StringDecoder.decode(101724));
		row9RightFromField = new JTextField(5);
		row9RightToLabel = new JLabel(StringDecoder.decode(100884));
		row9RightToField = new JTextField(5);
		blankLabel = new JLabel("");
		pageLabel = new JLabel(StringDecoder.decode(101745));
		pageCombo = new JComboBox();
		pageSizeLabel = new JLabel(StringDecoder.decode(101755));
		pageSizeCombo = new JComboBox();
		// page size from the combo, 500 when it holds no number
		String cc = (String) pageSizeCombo.getSelectedItem();
		try
		{
			pageSize = Integer.parseInt(cc);
		}
		catch (Exception ee)
		{
			pageSize = 500;
		}
		pageStart = 0;
		// With the values here the first window runs from pageStart 0 to pageEnd 500.
		pageEnd = pageStart + pageSize;
		actionButton = new JButton(StringDecoder.decode(-26859));
		savedFilterButton = new JButton(StringDecoder.decode(-29749));
		savedFilterButton.setEnabled(false);
		pagerFirstButton = new JButton(StringDecoder.decode(-5441));
		pagerSecondButton = new JButton(StringDecoder.decode(-5450));
		pagerThirdButton = new JButton(StringDecoder.decode(12901));
		// Centred flow with 10 pixels between pager items and no vertical gap.
		pagerPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 10, 0));
		pagerCombo = new JComboBox();
		pagerCombo.addItem(StringDecoder.decode(93762));
		pagerCombo.addItem(StringDecoder.decode(93779));
		pagerCombo.addItem(StringDecoder.decode(-30014));
		// One GridBagConstraints object serves every component below. GridBagLayout.setConstraints
		// stores a copy, so each component keeps the values it had at its own call. Any field not
		// set again carries over to the next component, notably gridwidth, gridheight and insets.
		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(retryLabel, constraints);
		formPanel.add(retryLabel);
		constraints.gridx = 1;
		constraints.gridy = 0;
		constraints.gridwidth = 9;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(textAreaScroll, constraints);
		formPanel.add(textAreaScroll);
		constraints.gridx = 0;
		// Row 1 holds no component. GridBagLayout gives an empty row no height, so row 2 sits
		// directly under row 0.
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row2Label, constraints);
		formPanel.add(row2Label);
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 11;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row2Field, constraints);
		formPanel.add(row2Field);
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row3Label, constraints);
		formPanel.add(row3Label);
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row3Combo, constraints);
		formPanel.add(row3Combo);
		// gridwidth is not set again here. row3LeftLabel and the rest of row 3 keep the width of 2
		// from row3Combo until row 4 sets it back to 1.
		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row3LeftLabel, constraints);
		formPanel.add(row3LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row3LeftFromField, constraints);
		formPanel.add(row3LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row3LeftToLabel, constraints);
		formPanel.add(row3LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row3LeftToField, constraints);
		formPanel.add(row3LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row3RightLabel, constraints);
		formPanel.add(row3RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row3RightFromField, constraints);
		formPanel.add(row3RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row3RightToLabel, constraints);
		formPanel.add(row3RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 3;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row3RightToField, constraints);
		formPanel.add(row3RightToField);
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row4Label, constraints);
		formPanel.add(row4Label);
		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row4Field, constraints);
		formPanel.add(row4Field);
		constraints.gridx = 2;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row4LeftLabel, constraints);
		formPanel.add(row4LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row4LeftFromField, constraints);
		formPanel.add(row4LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row4LeftToLabel, constraints);
		formPanel.add(row4LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row4LeftToField, constraints);
		formPanel.add(row4LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row4RightLabel, constraints);
		formPanel.add(row4RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row4RightFromField, constraints);
		formPanel.add(row4RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row4RightToLabel, constraints);
		formPanel.add(row4RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 4;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row4RightToField, constraints);
		formPanel.add(row4RightToField);
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(branchLabel, constraints);
		formPanel.add(branchLabel);
		constraints.gridx = 1;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(branchCombo, constraints);
		formPanel.add(branchCombo);
		constraints.gridx = 2;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row5LeftLabel, constraints);
		formPanel.add(row5LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row5LeftFromField, constraints);
		formPanel.add(row5LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row5LeftToLabel, constraints);
		formPanel.add(row5LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row5LeftToField, constraints);
		formPanel.add(row5LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row5RightLabel, constraints);
		formPanel.add(row5RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row5RightFromField, constraints);
		formPanel.add(row5RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row5RightToLabel, constraints);
		formPanel.add(row5RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 5;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row5RightToField, constraints);
		formPanel.add(row5RightToField);
		constraints.gridx = 0;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row6Label, constraints);
		formPanel.add(row6Label);
		constraints.gridx = 1;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row6Combo, constraints);
		formPanel.add(row6Combo);
		constraints.gridx = 2;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row6LeftLabel, constraints);
		formPanel.add(row6LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row6LeftFromField, constraints);
		formPanel.add(row6LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row6LeftToLabel, constraints);
		formPanel.add(row6LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row6LeftToField, constraints);
		formPanel.add(row6LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row6RightLabel, constraints);
		formPanel.add(row6RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row6RightFromField, constraints);
		formPanel.add(row6RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row6RightToLabel, constraints);
		formPanel.add(row6RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 6;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row6RightToField, constraints);
		formPanel.add(row6RightToField);
		constraints.gridx = 0;
		constraints.gridy = 7;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row7Label, constraints);
		formPanel.add(row7Label);
		constraints.gridx = 1;
		constraints.gridy = 7;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(row7Combo, constraints);
		formPanel.add(row7Combo);
		constraints.gridx = 2;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row7LeftLabel, constraints);
		formPanel.add(row7LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row7LeftFromField, constraints);
		formPanel.add(row7LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row7LeftToLabel, constraints);
		formPanel.add(row7LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row7LeftToField, constraints);
		formPanel.add(row7LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row7RightLabel, constraints);
		formPanel.add(row7RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row7RightFromField, constraints);
		formPanel.add(row7RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row7RightToLabel, constraints);
		formPanel.add(row7RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 7;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row7RightToField, constraints);
		formPanel.add(row7RightToField);
		constraints.gridx = 0;
		constraints.gridy = 8;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(modeLabel, constraints);
		formPanel.add(modeLabel);
		constraints.gridx = 1;
		constraints.gridy = 8;
		constraints.insets = new Insets(10,0,0,0);
		gridLayout.setConstraints(modeCombo, constraints);
		formPanel.add(modeCombo);
		constraints.gridx = 2;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row8LeftLabel, constraints);
		formPanel.add(row8LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row8LeftFromField, constraints);
		formPanel.add(row8LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row8LeftToLabel, constraints);
		formPanel.add(row8LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row8LeftToField, constraints);
		formPanel.add(row8LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row8RightLabel, constraints);
		formPanel.add(row8RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row8RightFromField, constraints);
		formPanel.add(row8RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row8RightToLabel, constraints);
		formPanel.add(row8RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 8;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row8RightToField, constraints);
		formPanel.add(row8RightToField);
		constraints.gridx = 0;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9Label, constraints);
		formPanel.add(row9Label);
		constraints.gridx = 1;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9Combo, constraints);
		formPanel.add(row9Combo);
		constraints.gridx = 2;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9LeftLabel, constraints);
		formPanel.add(row9LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9LeftFromField, constraints);
		formPanel.add(row9LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row9LeftToLabel, constraints);
		formPanel.add(row9LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9LeftToField, constraints);
		formPanel.add(row9LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row9RightLabel, constraints);
		formPanel.add(row9RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9RightFromField, constraints);
		formPanel.add(row9RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9RightToLabel, constraints);
		formPanel.add(row9RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 9;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row9RightToField, constraints);
		formPanel.add(row9RightToField);
		constraints.gridx = 0;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10Label, constraints);
		formPanel.add(row10Label);
		constraints.gridx = 1;
		constraints.gridy = 10;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10Field, constraints);
		formPanel.add(row10Field);
		constraints.gridx = 2;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10LeftLabel, constraints);
		formPanel.add(row10LeftLabel);
		constraints.gridx = 3;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10LeftFromField, constraints);
		formPanel.add(row10LeftFromField);
		constraints.gridx = 4;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,5,0,5);
		gridLayout.setConstraints(row10LeftToLabel, constraints);
		formPanel.add(row10LeftToLabel);
		constraints.gridx = 5;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10LeftToField, constraints);
		formPanel.add(row10LeftToField);
		constraints.gridx = 6;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row10RightLabel, constraints);
		formPanel.add(row10RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10RightFromField, constraints);
		formPanel.add(row10RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10RightToLabel, constraints);
		formPanel.add(row10RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 10;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row10RightToField, constraints);
		formPanel.add(row10RightToField);
		constraints.gridx = 0;
		constraints.gridy = 11;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row11Label, constraints);
		formPanel.add(row11Label);
		constraints.gridx = 1;
		constraints.gridy = 11;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row11Combo, constraints);
		formPanel.add(row11Combo);
		constraints.gridx = 2;
		constraints.gridy = 11;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row11Field, constraints);
		formPanel.add(row11Field);
		constraints.gridx = 3;
		constraints.gridy = 11;
		gridLayout.setConstraints(row11MiddleLabel, constraints);
		formPanel.add(row11MiddleLabel);
		constraints.gridx = 4;
		constraints.gridy = 11;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10,15,0,5);
		gridLayout.setConstraints(row11MiddleCombo, constraints);
		formPanel.add(row11MiddleCombo);
		constraints.gridx = 6;
		constraints.gridy = 11;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,10,0,5);
		gridLayout.setConstraints(row11RightLabel, constraints);
		formPanel.add(row11RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 11;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row11RightFromField, constraints);
		formPanel.add(row11RightFromField);
		constraints.gridx = 8;
		constraints.gridy = 11;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row11RightToLabel, constraints);
		formPanel.add(row11RightToLabel);
		constraints.gridx = 9;
		constraints.gridy = 11;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,0,5);
		gridLayout.setConstraints(row11RightToField, constraints);
		formPanel.add(row11RightToField);
		constraints.gridx = 0;
		constraints.gridy = 12;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.insets = new Insets(10,0,15,5);
		gridLayout.setConstraints(row12Label, constraints);
		formPanel.add(row12Label);
		constraints.gridx = 1;
		constraints.gridy = 12;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10,0,15,5);
		gridLayout.setConstraints(row12Combo, constraints);
		formPanel.add(row12Combo);
		constraints.gridx = 2;
		constraints.gridy = 12;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,15,5);
		gridLayout.setConstraints(row12SideCombo, constraints);
		formPanel.add(row12SideCombo);
		constraints.gridx = 3;
		constraints.gridy = 12;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(row12MiddleLabel, constraints);
		formPanel.add(row12MiddleLabel);
		constraints.gridx = 4;
		constraints.gridy = 12;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(10,15,15,5);
		gridLayout.setConstraints(row12MiddleCombo, constraints);
		formPanel.add(row12MiddleCombo);
		constraints.gridx = 6;
		constraints.gridy = 12;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(0,10,0,0);
		gridLayout.setConstraints(row12RightLabel, constraints);
		formPanel.add(row12RightLabel);
		constraints.gridx = 7;
		constraints.gridy = 12;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(10,0,15,5);
		gridLayout.setConstraints(row12RightField, constraints);
		formPanel.add(row12RightField);
		constraints.gridx = 8;
		constraints.gridy = 12;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(row12FarRightLabel, constraints);
		formPanel.add(row12FarRightLabel);
		constraints.gridx = 9;
		constraints.gridy = 12;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(row12FarRightField, constraints);
		formPanel.add(row12FarRightField);
		constraints.gridx = 0;
		constraints.gridy = 13;
		constraints.gridwidth = 1;
		// The negative top inset pulls row 13 up into the 15 pixel bottom inset left under row 12,
		// so the visible gap is 15 minus 10, about 5 pixels.
		constraints.insets = new Insets(-10,0,0,5);
		gridLayout.setConstraints(savedFilterLabel, constraints);
		formPanel.add(savedFilterLabel);
		constraints.gridx = 1;
		constraints.gridy = 13;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(savedFilterCombo, constraints);
		formPanel.add(savedFilterCombo);
		constraints.gridx = 2;
		constraints.gridy = 13;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(savedFilterButton, constraints);
		formPanel.add(savedFilterButton);
		constraints.gridx = 3;
		constraints.gridy = 13;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(row13MiddleLabel, constraints);
		formPanel.add(row13MiddleLabel);
		constraints.gridx = 4;
		constraints.gridy = 13;
		constraints.gridwidth = 2;
		constraints.insets = new Insets(-10,15,0,5);
		gridLayout.setConstraints(row13MiddleCombo, constraints);
		formPanel.add(row13MiddleCombo);
		constraints.gridx = 6;
		constraints.gridy = 13;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(-10,10,0,5);
		gridLayout.setConstraints(listLabel, constraints);
		formPanel.add(listLabel);
		constraints.gridx = 7;
		constraints.gridy = 13;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		// The list spans columns 7 and 8 with zero insets. gridheight is set to 1 so it stays
		// within row 13.
		constraints.insets = new Insets(0,0,0,0);
		gridLayout.setConstraints(listScroll, constraints);
		formPanel.add(listScroll);
		constraints.gridx = 0;
		constraints.gridy = 14;
		constraints.gridwidth = 1;
		constraints.insets = new Insets(-10,0,0,5);
		gridLayout.setConstraints(row14Label, constraints);
		formPanel.add(row14Label);
		constraints.gridx = 1;
		constraints.gridy = 14;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(row14Combo, constraints);
		formPanel.add(row14Combo);
		// actionButton goes to column 4, leaving columns 2 and 3 empty on this row. It keeps the
		// -10 top inset set for row14Label.
		constraints.gridx = 4;
		constraints.gridy = 14;
		constraints.gridwidth = 1;
		gridLayout.setConstraints(actionButton, constraints);
		formPanel.add(actionButton);
		constraints.gridx = 0;
		constraints.gridy = 15;
		constraints.gridwidth = 3;
		constraints.insets = new Insets(0,0,0,0);
		gridLayout.setConstraints(mainCheckBox, constraints);
		formPanel.add(mainCheckBox);
		constraints.gridx = 2;
		constraints.gridy = 15;
		constraints.gridwidth = 3;
		// The -60 left inset pulls the next checkbox leftward toward mainCheckBox, whose
		// three-column span starts at column 0.
		constraints.insets = new Insets(0,-60,0,0);
		// At most one of these three blocks runs. With neither right granted, only mainCheckBox is
		// shown. With a single right, its box takes the gridx 2 slot with the -60 inset.
		if (SDataStore.rights.optionalCheckAllowed && SDataStore.rights.alternateCheckAllowed)
		{
			gridLayout.setConstraints(optionalCheckBox, constraints);
			formPanel.add(optionalCheckBox);
			constraints.gridx = 3;
			// With both rights, the alternate box sits one column further right with a smaller
			// pull of -20.
			constraints.insets = new Insets(0,-20,0,0);
			gridLayout.setConstraints(alternateCheckBox, constraints);
			formPanel.add(alternateCheckBox);
		}
		if (SDataStore.rights.alternateCheckAllowed && !SDataStore.rights.optionalCheckAllowed)
		{
			gridLayout.setConstraints(alternateCheckBox, constraints);
			formPanel.add(alternateCheckBox);
		}
		if (SDataStore.rights.optionalCheckAllowed && !SDataStore.rights.alternateCheckAllowed)
		{
			gridLayout.setConstraints(optionalCheckBox, constraints);
			formPanel.add(optionalCheckBox);
		}
		constraints.gridx = 0;
		constraints.gridy = 16;
		constraints.gridwidth = 6;
		constraints.insets = new Insets(0,0,0,0);
		gridLayout.setConstraints(footerLabel, constraints);
		formPanel.add(footerLabel);
		// narrows the branch list to the codes that start with the typed text
		branchSearchField.addKeyListener(new KeyListener()
		{
			@Override
			public void keyReleased(KeyEvent e)
			{
				// Running on key release means the editor text already includes the key just
				// typed.
				String s2 = branchSearchField.getText().trim();
				String editItem = s2.toUpperCase();
				Vector editVect = new Vector();
				for (int i = 0; i < SDataStore.branchCodes.size(); i++)
				{
					String item = ((packetBranchCode) SDataStore.branchCodes.elementAt(i)).getCodeLabel();
					// Matching is a case-sensitive prefix test against both the typed text and its
					// upper-case form. For "ab", labels starting with "ab" or "AB" match. An empty
					// text matches every label.
					if (item.startsWith(String.valueOf(s2)) || item.startsWith(String.valueOf(editItem)))
					{
						editVect.add(item);
					}
				}
				// The list is rebuilt from scratch with the upper-cased text first. As the first
				// item added to an empty combo it becomes the selection, so the editor shows the
				// typed text in upper case.
				branchCombo.removeAllItems();
				branchCombo.addItem(editItem);
				if (editVect.size() > 0)
				{
					// The extra entry goes right after the typed text only when the box is empty.
					// Since an empty text matches every label, this is the usual path for a
					// cleared box.
					if (s2.length() == 0)
					{
						branchCombo.addItem(StringDecoder.decode(4759));
					}
					int k = 0;
					while (k < editVect.size())
					{
						branchCombo.addItem(editVect.elementAt(k));
						k = k + 1;
					}
				}
				else if (editItem.equals("") || editItem.equalsIgnoreCase(StringDecoder.decode(4759)))
				{
					branchCombo.addItem(StringDecoder.decode(4759));
					int k = 0;
					while (k < SDataStore.branchCodes.size())
					{
						String item = ((packetBranchCode) SDataStore.branchCodes.elementAt(k)).getCodeLabel();
						branchCombo.addItem(item);
						item = null;
						k = k + 1;
					}
				}
				editVect = null;
				// Dependent values are refreshed after every key release in the branch box,
				// matched or not.
				setLevelValues();
			}

			@Override
			public void keyTyped(KeyEvent e)
			{
			}

			@Override
			public void keyPressed(KeyEvent e)
			{
			}

		});
		// narrows the row 6 list to the values that start with the typed text
		row6Editor.addKeyListener(new KeyListener()
		{
			@Override
			public void keyReleased(KeyEvent e)
			{
				// Same filtering as the branch box, over SDataStore.row6Values, whose elements are
				// cast to String.
				String s2 = row6Editor.getText().trim();
				String editItem = s2.toUpperCase();
				Vector editVect = new Vector();
				for (int i = 0; i < SDataStore.row6Values.size(); i++)
				{
					String item = (String) SDataStore.row6Values.elementAt(i);
					if (item.startsWith(String.valueOf(s2)) || item.startsWith(String.valueOf(editItem)))
					{
						editVect.add(item);
					}
				}
				row6Combo.removeAllItems();
				row6Combo.addItem(editItem);
				if (editVect.size() > 0)
				{
					if (s2.length() == 0)
					{
						row6Combo.addItem(StringDecoder.decode(4759));
					}
					int k = 0;
					while (k < editVect.size())
					{
						row6Combo.addItem(editVect.elementAt(k));
						k = k + 1;
					}
				}
				else if (editItem.equals("") || editItem.equalsIgnoreCase(StringDecoder.decode(4759)))
				{
					row6Combo.addItem(StringDecoder.decode(4759));
					int k = 0;
					while (k < SDataStore.row6Values.size())
					{
						String item = (String) SDataStore.row6Values.elementAt(k);
						row6Combo.addItem(item);
						item = null;
						k = k + 1;
					}
				}
				editVect = null;
				// The row 6 dependents are refreshed after every key release, as for the branch
				// box.
				onRow6Changed();
			}

			@Override
			public void keyTyped(KeyEvent e)
			{
			}

			@Override
			public void keyPressed(KeyEvent e)
			{
			}

		});
		// loads the chosen saved filter into the form, or resets the form for the two fixed entries
		savedFilterCombo.addActionListener(

				new ActionListener()
				{

					@Override
					public void actionPerformed(ActionEvent ae)
					{
						// The two fixed entries added at construction reset the form. Any other
						// item is taken as a key into SDataStore.savedFilters.
						if (!StringDecoder.decode(85313).equalsIgnoreCase((String) savedFilterCombo.getSelectedItem()) &&
								!StringDecoder.decode(93827).equalsIgnoreCase((String) savedFilterCombo.getSelectedItem()))
						{

							String c = (String) savedFilterCombo.getSelectedItem();
							savedFilterButton.setEnabled(true);
							 // A null selection fails both equalsIgnoreCase tests above and
							 // reaches this branch. This check keeps it from the lookup.
							 if (c != null)
							 {
								 packetRmsFilter filter = (packetRmsFilter) SDataStore.savedFilters.get(c);
								 // deviceId comes from the filter here. In the reset branch it is
								 // set to the fixed entry's own text.
								 deviceId = filter.deviceId;
								 // Any mode code other than this one selects the second item.
								 // setSelectedItem on this non-editable combo ignores an item
								 // missing from its list, so when modeSetting left that item out,
								 // the selection stays unchanged. The same holds for the other
								 // non-editable combos below.
								 if (StringDecoder.decode(32).equalsIgnoreCase(filter.modeCode))
								 {
									 modeCombo.setSelectedItem(StringDecoder.decode(2544));
								 }
								 else
								 {
									 modeCombo.setSelectedItem(StringDecoder.decode(89257));
								 }

								 // This marker value in mainText means the text area is cleared
								 // rather than filled with the marker.
								 if (StringDecoder.decode(4759).equalsIgnoreCase(filter.mainText))
								 {
									 textArea.setText("");
								 }
								 else
								 {
									 textArea.setText(filter.mainText);
								 }

								 // listSelection holds several list values joined by a separator,
								 // or a single value. StringTokenizer treats each character of the
								 // separator string as a delimiter and drops empty tokens. The
								 // array is sized to the token count, and only tokens present in
								 // valueModel have their index written.
								 String s1 = filter.listSelection;
								 int x = 0;
								 if (s1.indexOf(StringDecoder.decode(4402)) != -1)
								 {
								     StringTokenizer st = new StringTokenizer(s1,StringDecoder.decode(4402));
								     int[] itemIndex = new int[st.countTokens()];
								     while (st.hasMoreTokens())
								     {
								    	 String xc = st.nextToken();
								    	 if (valueModel.contains(xc))
								    	 {
								    		 itemIndex[x++] = valueModel.indexOf(xc);
								    	 }
								    	 xc = null;
								     }
								     valueList.setSelectedIndices(itemIndex);
								 }
								 else
								 {
								     // A single value is selected and scrolled into view.
								     valueList.setSelectedValue(s1, true);
								 }
								 row12MiddleCombo.setSelectedItem(filter.row12MiddleValue);
								 // In a saved filter this marker stands for an empty field. Every
								 // text field restored below follows the same rule.
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row11RightFrom))
								 {
									 row11RightFromField.setText("");
								 }
								 else
								 {
									 row11RightFromField.setText(filter.row11RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row11RightTo))
								 {
									 row11RightToField.setText("");
								 }
								 else
								 {
									 row11RightToField.setText(filter.row11RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row10LeftFrom))
								 {
									 row10LeftFromField.setText("");
								 }
								 else
								 {
									 row10LeftFromField.setText(filter.row10LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row10LeftTo))
								 {
									 row10LeftToField.setText("");
								 }
								 else
								 {
									 row10LeftToField.setText(filter.row10LeftTo);
								 }
								 row11MiddleCombo.setSelectedItem(filter.row11MiddleValue);
								 row13MiddleCombo.setSelectedItem(filter.row13MiddleValue);
								 row14Combo.setSelectedItem(filter.row14Value);
								 row9Combo.setSelectedItem(filter.row9Value);
								 // branchCombo, row6Combo and row7Combo are editable, so a stored
								 // value is shown even when it is not in their current list.
								 branchCombo.setSelectedItem(filter.branch);
								 row6Combo.setSelectedItem(filter.row6Value);
								 row7Combo.setSelectedItem(filter.row7Value);
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row10Value))
								 {
									 row10Field.setText("");
								 }
								 else
								 {
									 row10Field.setText(filter.row10Value);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row4Value))
								 {
									 row4Field.setText("");
								 }
								 else
								 {
									 row4Field.setText(filter.row4Value);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row3LeftFrom))
								 {
									 row3LeftFromField.setText("");
								 }
								 else
								 {
									 row3LeftFromField.setText(filter.row3LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row3LeftTo))
								 {
									 row3LeftToField.setText("");
								 }
								 else
								 {
									 row3LeftToField.setText(filter.row3LeftTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row3RightFrom))
								 {
									 row3RightFromField.setText("");
								 }
								 else
								 {
									 row3RightFromField.setText(filter.row3RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row3RightTo))
								 {
									 row3RightToField.setText("");
								 }
								 else
								 {
									 row3RightToField.setText(filter.row3RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row4LeftFrom))
								 {
									 row4LeftFromField.setText("");
								 }
								 else
								 {
									 row4LeftFromField.setText(filter.row4LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row4LeftTo))
								 {
									 row4LeftToField.setText("");
								 }
								 else
								 {
									 row4LeftToField.setText(filter.row4LeftTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row4RightFrom))
								 {
									 row4RightFromField.setText("");
								 }
								 else
								 {
									 row4RightFromField.setText(filter.row4RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row4RightTo))
								 {
									 row4RightToField.setText("");
								 }
								 else
								 {
									 row4RightToField.setText(filter.row4RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row5LeftFrom))
								 {
									 row5LeftFromField.setText("");
								 }
								 else
								 {
									 row5LeftFromField.setText(filter.row5LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row5LeftTo))
								 {
									 row5LeftToField.setText("");
								 }
								 else
								 {
									 row5LeftToField.setText(filter.row5LeftTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row5RightFrom))
								 {
									 row5RightFromField.setText("");
								 }
								 else
								 {
									 row5RightFromField.setText(filter.row5RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row5RightTo))
								 {
									 row5RightToField.setText("");
								 }
								 else
								 {
									 row5RightToField.setText(filter.row5RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row6RightFrom))
								 {
									 row6RightFromField.setText("");
								 }
								 else
								 {
									 row6RightFromField.setText(filter.row6RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row6RightTo))
								 {
									 row6RightToField.setText("");
								 }
								 else
								 {
									 row6RightToField.setText(filter.row6RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row6LeftFrom))
								 {
									 row6LeftFromField.setText("");
								 }
								 else
								 {
									 row6LeftFromField.setText(filter.row6LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row6LeftTo))
								 {
									 row6LeftToField.setText("");
								 }
								 else
								 {
									 row6LeftToField.setText(filter.row6LeftTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row10RightFrom))
								 {
									 row10RightFromField.setText("");
								 }
								 else
								 {
									 row10RightFromField.setText(filter.row10RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row10RightTo))
								 {
									 row10RightToField.setText("");
								 }
								 else
								 {
									 row10RightToField.setText(filter.row10RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row7LeftFrom))
								 {
									 row7LeftFromField.setText("");
								 }
								 else
								 {
									 row7LeftFromField.setText(filter.row7LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row7LeftTo))
								 {
									 row7LeftToField.setText("");
								 }
								 else
								 {
									 row7LeftToField.setText(filter.row7LeftTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row7RightFrom))
								 {
									 row7RightFromField.setText("");
								 }
								 else
								 {
									 row7RightFromField.setText(filter.row7RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row7RightTo))
								 {
									 row7RightToField.setText("");
								 }
								 else
								 {
									 row7RightToField.setText(filter.row7RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row8LeftFrom))
								 {
									 row8LeftFromField.setText("");
								 }
								 else
								 {
									 row8LeftFromField.setText(filter.row8LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row8LeftTo))
								 {
									 row8LeftToField.setText("");
								 }
								 else
								 {
									 row8LeftToField.setText(filter.row8LeftTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row8RightFrom))
								 {
									 row8RightFromField.setText("");
								 }
								 else
								 {
									 row8RightFromField.setText(filter.row8RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row8RightTo))
								 {
									 row8RightToField.setText("");
								 }
								 else
								 {
									 row8RightToField.setText(filter.row8RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row9LeftFrom))
								 {
									 row9LeftFromField.setText("");
								 }
								 else
								 {
									 row9LeftFromField.setText(filter.row9LeftFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row9LeftTo))
								 {
									 row9LeftToField.setText("");
								 }
								 else
								 {
									 row9LeftToField.setText(filter.row9LeftTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row9RightFrom))
								 {
									 row9RightFromField.setText("");
								 }
								 else
								 {
									 row9RightFromField.setText(filter.row9RightFrom);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row9RightTo))
								 {
									 row9RightToField.setText("");
								 }
								 else
								 {
									 row9RightToField.setText(filter.row9RightTo);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row2Value))
								 {
									 row2Field.setText("");
								 }
								 else
								 {
									 row2Field.setText(filter.row2Value);
								 }
								 row3Combo.setSelectedItem(filter.row3Value);
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row11Text))
								 {
									 row11Field.setText("");
								 }
								 else
								 {
									 row11Field.setText(filter.row11Text);
								 }
								 row11Combo.setSelectedItem(filter.row11Value);
								 row12Combo.setSelectedItem(filter.row12Value);
								 row12SideCombo.setSelectedItem(filter.row12SideValue);
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row12RightValue))
								 {
									 row12RightField.setText("");
								 }
								 else
								 {
									 row12RightField.setText(filter.row12RightValue);
								 }
								 if (StringDecoder.decode(2752).equalsIgnoreCase(filter.row12FarRightValue))
								 {
									 row12FarRightField.setText("");
								 }
								 else
								 {
									 row12FarRightField.setText(filter.row12FarRightValue);
								 }
							 }
						}
						else
						{
							// The reset values must match the defaults set while building the
							// form. These include the first items of row14Combo, row12Combo,
							// row12SideCombo and row11Combo and the preset texts of the row 12
							// right fields.
							savedFilterButton.setEnabled(false);
							deviceId = (String) savedFilterCombo.getSelectedItem();
							modeCombo.setSelectedItem(StringDecoder.decode(2544));
							textArea.setText("");
							// The reset selects this entry in the list and in the branch, row 6,
							// row 7, row 9 and row 3 combos. For the non-editable ones it only
							// takes effect if their helpers put the entry in the list.
							valueList.setSelectedValue(StringDecoder.decode(4759), true);
							row12MiddleCombo.setSelectedItem(StringDecoder.decode(98340));
							row11RightFromField.setText("");
							row11RightToField.setText("");
							row10LeftFromField.setText("");
							row10LeftToField.setText("");
							row11MiddleCombo.setSelectedItem(StringDecoder.decode(98340));
							row13MiddleCombo.setSelectedItem(StringDecoder.decode(98340));
							row14Combo.setSelectedItem(StringDecoder.decode(100010));
							row9Combo.setSelectedItem(StringDecoder.decode(4759));
							branchCombo.setSelectedItem(StringDecoder.decode(4759));
							row6Combo.setSelectedItem(StringDecoder.decode(4759));
							row7Combo.setSelectedItem(StringDecoder.decode(4759));
							row10Field.setText("");
							row4Field.setText("");
							row3LeftFromField.setText("");
							row3LeftToField.setText("");
							row3RightFromField.setText("");
							row3RightToField.setText("");
							row4LeftFromField.setText("");
							row4LeftToField.setText("");
							row4RightFromField.setText("");
							row4RightToField.setText("");
							row5LeftFromField.setText("");
							row5LeftToField.setText("");
							row5RightFromField.setText("");
							row5RightToField.setText("");
							row6RightFromField.setText("");
							row6RightToField.setText("");
							row6LeftFromField.setText("");
							row6LeftToField.setText("");
							row10RightFromField.setText("");
							row10RightToField.setText("");
							row7LeftFromField.setText("");
							row7LeftToField.setText("");
							row7RightFromField.setText("");
							row7RightToField.setText("");
							row8LeftFromField.setText("");
							row8LeftToField.setText("");
							row8RightFromField.setText("");
							row8RightToField.setText("");
							row9LeftFromField.setText("");
							row9LeftToField.setText("");
							row9RightFromField.setText("");
							row9RightToField.setText("");
							row2Field.setText("");
							row3Combo.setSelectedItem(StringDecoder.decode(4759));
							row11Field.setText("");
							row11Combo.setSelectedItem(StringDecoder.decode(101538));
							row12Combo.setSelectedItem(StringDecoder.decode(3866));
							row12SideCombo.setSelectedItem(StringDecoder.decode(101037));
							row12RightField.setText(StringDecoder.decode(40));
							row12FarRightField.setText(StringDecoder.decode(96309));
						}

					}

				}

			);
		// Only the components below send key and focus events to this frame, plus the text area
		// and branchEditor registered earlier. The range fields in rows 5 and 7 to 11 and the
		// right half of row 6 are not registered.
		textArea.addKeyListener(this);
		row3LeftFromField.addKeyListener(this);
		row3LeftToField.addKeyListener(this);
		row3RightFromField.addKeyListener(this);
		row3RightToField.addKeyListener(this);
		row4LeftFromField.addKeyListener(this);
		row4LeftToField.addKeyListener(this);
		row4RightFromField.addKeyListener(this);
		row4RightToField.addKeyListener(this);
		row6LeftFromField.addKeyListener(this);
		row6LeftToField.addKeyListener(this);
		row12RightField.addKeyListener(this);
		row12FarRightField.addKeyListener(this);
		actionButton.addKeyListener(this);
		pagerCombo.addKeyListener(this);
		// Both buttons report to this frame's actionPerformed, which must tell them apart by
		// source.
		actionButton.addActionListener(this);
		savedFilterButton.addActionListener(this);
		row3LeftFromField.addFocusListener(this);
		row3LeftToField.addFocusListener(this);
		row3RightFromField.addFocusListener(this);
		row3RightToField.addFocusListener(this);
		row4LeftFromField.addFocusListener(this);
		row4LeftToField.addFocusListener(this);
		row4RightFromField.addFocusListener(this);
		row4RightToField.addFocusListener(this);
		row6LeftFromField.addFocusListener(this);
		row6LeftToField.addFocusListener(this);
		row12RightField.addFocusListener(this);
		row12FarRightField.addFocusListener(this);
		// columnNames and rows are emptied before the popups are created and finishTabPanel runs.
		columnNames.clear();
		rows.clear();
		tablePopup = new TablePopup();
		tableDataPopup = new TableDataPopup();
		finishTabPanel(tabPanel, false);
		pagerPanel.add(pagerContent);
		// formPanel is added after finishTabPanel has worked on tabPanel, at the BorderLayout
		// position given by the decoded constant.
		tabPanel.add(formPanel, StringDecoder.decode(9517));
		tabbedPane.addTab(StringDecoder.decode(93717), tabPanel);
		// Focus is requested last, once the tab holding the text area has been added.
		textArea.requestFocus();
	}

}
