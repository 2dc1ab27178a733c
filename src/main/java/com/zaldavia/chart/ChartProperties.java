/*
 * Modal Swing dialog that edits the display settings of one graph or indicator on a TAPanel's
 * chart: up and down colours, y-axis grid and its colour, and y-axis visibility, side, colour and
 * log scaling. The constructor looks the graph up by id, builds the controls, fills them from the
 * panel and graph in populateFields, then shows the dialog, which blocks until it is disposed.
 * Checkbox and combo listeners enable or disable the controls that depend on them. OK writes the
 * choices back through the panel and graph, then refreshes the panel. A second modal dialog,
 * opened from the settings button, edits panel-wide x-axis and background settings and shares the
 * same action and item handlers.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import core.SDataStore;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ChartProperties extends JDialog implements ActionListener , ItemListener,KeyListener {

	/**
	 * Set by populateFields to the calculator entry whose graph handle matches graphId; its
	 * getKind count sizes the index list.
	 */
	private TA_baseIndicator foundIndicator = null;
	/**
	 * The graph found for graphId, handled as a TA_indicator or otherwise cast to TA_graphobject;
	 * when it is null, buildLayout stops early.
	 */
	private Object target = null;
	private int graphId = Integer.MAX_VALUE;
	/**
	 * Created only for indicator targets and null otherwise; its selected index picks which line
	 * of the indicator the up and down colours apply to.
	 */
	private JComboBox indicatorIndexBox = null;
	/**
	 * This checkbox and the three boxes below belong to the secondary dialog and are recreated on
	 * every showIndicatorDialog call.
	 */
	private JCheckBox visibleCheck = null;
	private JComboBox xAxisGridColorBox = null;
	private JComboBox xAxisColorBox = null;
	private JComboBox backgroundColorBox = null;

	private JCheckBox yAxisGridCheck = null;
	private JCheckBox yAxisCheck = null;
	private JComboBox upColorBox = null;
	private JComboBox downColorBox = null;
	private JComboBox logScaleBox = null;
	private JComboBox yAxisColorBox = null;
	private JComboBox yAxisSideBox = null;
	private JComboBox yAxisGridColorBox = null;
	private JButton okButton = null;
	private JButton cancelButton = null;
	private JButton settingsButton = null;

	private JButton indicatorOkButton = null;
	private JButton indicatorCancelButton = null;
	private TAPanel taPanel = null;

	/**
	 * Non-null only while the secondary settings dialog is open; each of its three ways of closing
	 * resets the field to null.
	 */
	JDialog indicatorDialog = null;

	/**
	 * Modal on the shared parent frame; because buildLayout ends by showing the modal dialog, the
	 * constructor returns only after the dialog is closed, unless no graph matches graphId.
	 */
	ChartProperties(int graphId,TAPanel taPanel){
		super(SDataStore.parentFrame,true);
		this.graphId = graphId;
		this.taPanel = taPanel;
		buildLayout();
	}

	private void buildLayout(){


		int width = 400;
		int height = 0;
		// With no graph for this id, nothing is built or shown and the dialog is left empty.
		target = taPanel.chart.FindGraph(this.graphId);
		if(target == null)
			return;
		String title = StringDecoder.decode(-28965);
		this.setTitle(title+((TA_graphobject)target).getName()+StringDecoder.decode(-29989));
		// Closing the window discards the edits in the main boxes; nothing is written back without
		// OK.
		this.addWindowListener( new WindowAdapter(){
			public void windowClosing(WindowEvent evt){
				dispose();
			}

		});
		yAxisGridCheck = new JCheckBox(StringDecoder.decode(-28945),true);
        yAxisGridCheck.addItemListener(this);
		yAxisCheck = new JCheckBox(StringDecoder.decode(-28925),true);
		yAxisCheck.addItemListener(this);
		upColorBox = new JComboBox();
		downColorBox =  new JComboBox();
		logScaleBox =  new JComboBox();
		yAxisColorBox =  new JComboBox();
		yAxisGridColorBox =  new JComboBox();
		yAxisSideBox = new JComboBox();

        upColorBox.setEditable(false);
        downColorBox.setEditable(false);
        logScaleBox.setEditable(false);
        yAxisColorBox.setEditable(false);
        yAxisGridColorBox.setEditable(false);
        yAxisSideBox.setEditable(false);

		// Indicator targets get two extra rows, a label and the index box, above the fourteen
		// shared rows added below, so 16 rows against 14.
		JPanel mainPanel = null;
		if(target instanceof TA_indicator) {
			mainPanel = new JPanel(new GridLayout(16,1));
			mainPanel.add(new JLabel(StringDecoder.decode(4337)));
			indicatorIndexBox = new JComboBox();
			indicatorIndexBox.addItemListener(this);

            // Only indicators listen on the colour boxes, so their colours go to the indicator as
            // soon as either box changes, while other graphs take them at OK.
            upColorBox.addItemListener(this);
			downColorBox.addItemListener(this);


			mainPanel.add(indicatorIndexBox);
			height = 450;
		} else {
			mainPanel = new JPanel(new GridLayout(14,1));
			height = 390;
		}
		// Must run after the combo boxes exist and, for indicators, after indicatorIndexBox is
		// created, since it fills that box too.
		populateFields();

		mainPanel.add(new JLabel(StringDecoder.decode(-28910)));
		mainPanel.add(upColorBox);
		mainPanel.add(new JLabel(StringDecoder.decode(-28901)));
		mainPanel.add(downColorBox );
		mainPanel.add(yAxisGridCheck);
		mainPanel.add(new JLabel(StringDecoder.decode(-28890)));
		mainPanel.add(yAxisGridColorBox );
		mainPanel.add(yAxisCheck);
		mainPanel.add(new JLabel(StringDecoder.decode(-28872)));
		mainPanel.add(logScaleBox);
		mainPanel.add(new JLabel(StringDecoder.decode(-28865)));
		mainPanel.add(yAxisSideBox);
		mainPanel.add(new JLabel(StringDecoder.decode(-28853)));
		mainPanel.add(yAxisColorBox);

		okButton = new JButton(StringDecoder.decode(22803));
		okButton.addActionListener(this);
		cancelButton = new JButton(StringDecoder.decode(12246));
		cancelButton.addActionListener(this);
		settingsButton = new JButton(StringDecoder.decode(-28840));
		settingsButton.addActionListener(this);
		// With a non-zero row count GridLayout ignores the column count, so the five components
		// added here get five equal cells, the empty panels acting as side spacers.
		GridLayout gLayout = new GridLayout(1,3);
		gLayout.setHgap(20);
		JPanel buttonsPanel = new JPanel(gLayout);
		buttonsPanel.add(new JPanel());
		buttonsPanel.add(okButton);
		buttonsPanel.add(cancelButton);
		buttonsPanel.add(settingsButton);
		buttonsPanel.add(new JPanel());

		// Key events from these components go to keyPressed, so Enter and Escape act as OK and
		// Cancel.
		this.addKeyListener(this);
		yAxisGridCheck.addKeyListener(this);
		yAxisCheck.addKeyListener(this);
		upColorBox.addKeyListener(this);
		downColorBox .addKeyListener(this);
		logScaleBox.addKeyListener(this);
		yAxisColorBox.addKeyListener(this);
		yAxisGridColorBox .addKeyListener(this);
		// Runs after populateFields, so it only applies when the grid is hidden, keeping the colour
		// read from a visible grid. The key is the one colorToName returns for light gray.
		if(!yAxisGridCheck.isSelected())
			yAxisGridColorBox.setSelectedItem(StringDecoder.decode(-29593));

		yAxisSideBox .addKeyListener(this);
		okButton.addKeyListener(this);
		cancelButton.addKeyListener(this);

		Container con = this.getContentPane();
		con.setLayout(new BorderLayout());
		con.add(mainPanel);
		// The main panel, added without a constraint, takes the BorderLayout center; the button
		// row goes in the region named by the decoded constraint.
		con.add(buttonsPanel,StringDecoder.decode(5028));
		this.pack();
        
        this.setLocationRelativeTo(SDataStore.parentFrame);
		// A modal show blocks here until dispose is called from OK, Cancel, Escape or window
		// closing.
		this.show();

	}
	/**
	 * Builds a fresh modal dialog for panel-wide settings each time the settings button is
	 * pressed; its OK and Cancel buttons are handled by actionPerformed, like the main ones.
	 */
	private void showIndicatorDialog(){
		int width = 200;
		int height = 225;

		indicatorDialog = new JDialog(SDataStore.parentFrame ,true);




		indicatorDialog.addWindowListener( new WindowAdapter(){
			public void windowClosing(WindowEvent evt){
				indicatorDialog.dispose();
				indicatorDialog = null;
			}

		});
		visibleCheck = new JCheckBox(StringDecoder.decode(-28801),true);
        visibleCheck.addItemListener(this);
		xAxisGridColorBox = new JComboBox();
		xAxisColorBox = new JComboBox();
		backgroundColorBox = new JComboBox();
        xAxisGridColorBox.setEditable(false);
        xAxisColorBox.setEditable(false);
        backgroundColorBox.setEditable(false);
		Container con = indicatorDialog.getContentPane();
		// Eight rows: the checkbox, three label and box pairs, and the button panel added last.
		con.setLayout(new GridLayout(8,1));
		con.add(visibleCheck);
		con.add(new JLabel(StringDecoder.decode(-28781)));
		con.add(xAxisGridColorBox);
		con.add(new JLabel(StringDecoder.decode(-28763)));
		con.add(xAxisColorBox);
		con.add(new JLabel(StringDecoder.decode(-28750)));
		con.add(backgroundColorBox);

		indicatorOkButton = new JButton(StringDecoder.decode(22803));
		indicatorOkButton.addActionListener(this);
		indicatorCancelButton = new JButton(StringDecoder.decode(12246));
		indicatorCancelButton.addActionListener(this);

		JPanel buttonPanel = new JPanel(new GridLayout(1,5));
		buttonPanel.add(new JPanel());
		buttonPanel.add(indicatorOkButton);
		buttonPanel.add(new JPanel());
		buttonPanel.add(indicatorCancelButton);
		buttonPanel.add(new JPanel());
		// Boxes must be filled before the panel's current colours are selected; a colour with no
		// entry leaves the non-editable box on its first item.
		fillColorOptions(xAxisGridColorBox);
		fillColorOptions(xAxisColorBox);
		fillColorOptions(backgroundColorBox);
		xAxisGridColorBox.setSelectedItem(colorToName(this.taPanel.getXaxisGridColor()));
		xAxisColorBox.setSelectedItem(colorToName(this.taPanel.getXaxisColor()));
		backgroundColorBox.setSelectedItem(colorToName(this.taPanel.getBackgroundfillColor()));
		// The grid colour box is editable only while the grid is shown; itemStateChanged keeps
		// this in step afterwards.
		if(this.taPanel.getXaxisGridVisible()){
			visibleCheck.setSelected(true);
			xAxisGridColorBox.setEnabled(true);
		} else{
			visibleCheck.setSelected(false);
			xAxisGridColorBox.setEnabled(false);
		}


		con.add(buttonPanel);

		indicatorDialog.pack();
		indicatorDialog.setLocationRelativeTo(SDataStore.parentFrame);
		indicatorDialog.show();

	}
	/**
	 * Maps the thirteen standard AWT colours to their display keys by exact RGB comparison, alpha
	 * included; any other colour yields its hashCode in decimal, which for Color is its packed
	 * ARGB value and matches no combo entry.
	 */
	public String colorToName(Color color){
		if(color.getRGB() == Color.black.getRGB())
			return StringDecoder.decode(-29605);
		else if(color.getRGB() == Color.white.getRGB())
			return StringDecoder.decode(-29599);
		else if(color.getRGB() == Color.lightGray.getRGB())
			return StringDecoder.decode(-29593);
		else if(color.getRGB() == Color.gray.getRGB())
			return StringDecoder.decode(-29583);
		else if(color.getRGB() == Color.darkGray.getRGB())
			return StringDecoder.decode(-29578);
		else if(color.getRGB() == Color.red.getRGB())
			return StringDecoder.decode(-29569);
		else if(color.getRGB() == Color.pink.getRGB())
			return StringDecoder.decode(-29565);
		else if(color.getRGB() == Color.orange.getRGB())
			return StringDecoder.decode(-29560);
		else if(color.getRGB() == Color.yellow.getRGB())
			return StringDecoder.decode(-29553);
		else if(color.getRGB() == Color.green.getRGB())
			return StringDecoder.decode(-29546);
		else if(color.getRGB() == Color.magenta.getRGB())
			return StringDecoder.decode(-29540);
		else if(color.getRGB() == Color.cyan.getRGB())
			return StringDecoder.decode(-29532);
		else if(color.getRGB() == Color.blue.getRGB())
			return StringDecoder.decode(-29527);
		else
			return ""+color.hashCode();
	}
	/**
	 * One handler serves every item source; each block tests the source, so an event from one
	 * control runs only its own block.
	 */
	public void itemStateChanged(ItemEvent e) {

		// A grid colour only matters while the grid is shown, so the box follows the checkbox.
		if(e.getSource() == this.yAxisGridCheck){
			if(this.yAxisGridCheck.isSelected()){
				this.yAxisGridColorBox.setEnabled(true);
            }else{
				this.yAxisGridColorBox.setEnabled(false);
            }
        }
		if(e.getSource() == this.visibleCheck){
			if(this.visibleCheck.isSelected()){
				this.xAxisGridColorBox.setEnabled(true);
			}else{
				this.xAxisGridColorBox.setEnabled(false);
			}
       	}
		// Hiding the y-axis disables all three axis controls; showing it enables them again.
		if(e.getSource() == this.yAxisCheck){
			if(!this.yAxisCheck.isSelected()){
				this.logScaleBox.setEnabled(false);
				this.yAxisColorBox.setEnabled(false);
				this.yAxisSideBox.setEnabled(false);
			}else{
				this.logScaleBox.setEnabled(true);
				this.yAxisColorBox.setEnabled(true);
				this.yAxisSideBox.setEnabled(true);
			}
        }
		// Switching the index reloads that line's up and down colours, so the colour boxes always
		// show the selected line.
		if(e.getSource() == this.indicatorIndexBox){
			TA_indicator indicator = (TA_indicator)this.target;
			this.upColorBox.setSelectedItem(colorToName(indicator.getIndicatorUpColor(this.indicatorIndexBox.getSelectedIndex())));
			this.downColorBox.setSelectedItem(colorToName(indicator.getIndicatorDnColor(this.indicatorIndexBox.getSelectedIndex())));

        }
		// Writes both colours for the selected line at once, not at OK, so a later Cancel does not
		// undo them.
		if(e.getSource() == upColorBox || e.getSource() == downColorBox){
			((TA_indicator)this.target).setIndicatorColors(
			this.indicatorIndexBox.getSelectedIndex(),
			nameToColor((String)this.upColorBox.getSelectedItem()),nameToColor((String)this.downColorBox.getSelectedItem()));

		}

	}
	public void keyTyped(KeyEvent e) {

	}
	/**
	 * Enter on any component except the cancel button acts as OK; Escape anywhere, or Enter on the
	 * cancel button, acts as Cancel. Both go through actionPerformed with a synthetic event whose
	 * source is the real button.
	 */
	public void keyPressed(KeyEvent e) {

		if(e.getKeyCode()==KeyEvent.VK_ENTER && e.getSource()!=cancelButton){
			actionPerformed(new ActionEvent(okButton,ActionEvent.ACTION_PERFORMED,StringDecoder.decode(22803)));
			return;
		}
		if(e.getKeyCode()==KeyEvent.VK_ESCAPE || e.getKeyCode()==KeyEvent.VK_ENTER){
			actionPerformed(new ActionEvent(cancelButton,ActionEvent.ACTION_PERFORMED,StringDecoder.decode(12246)));
		}
	}
	/**
	 * Matches names case-insensitively against the decoded colour keys; anything else is read as a
	 * hexadecimal RGB value, so ff8000 gives new Color(0xff8000), and text that does not parse
	 * falls back to black.
	 */
	public Color nameToColor(String color){

			if(color.equalsIgnoreCase(StringDecoder.decode(-29522)))
				return Color.black;
			else if(color.equalsIgnoreCase(StringDecoder.decode(-29516)))
				return Color.white;
			else if(color.equalsIgnoreCase(StringDecoder.decode(-29510)))
				return Color.lightGray;
			else if(color.equalsIgnoreCase(StringDecoder.decode(-29500)))
				return Color.gray;
			else if(color.equalsIgnoreCase(StringDecoder.decode(-29495)))
				return Color.darkGray;
			else if(color.equalsIgnoreCase(StringDecoder.decode(-29486)))
				return Color.red;
			else if(color.equalsIgnoreCase(StringDecoder.decode(-29482)))
				return Color.pink;
			else if(color.equalsIgnoreCase(StringDecoder.decode(-29477)))
				return Color.orange;
			else if(color.equalsIgnoreCase(StringDecoder.decode(-29470)))
				return Color.yellow;
			else if(color.equalsIgnoreCase(StringDecoder.decode(-29463)))
				return Color.green;
			else if(color.equalsIgnoreCase(StringDecoder.decode(-29457)))
				return Color.magenta;
			else if(color.equalsIgnoreCase(StringDecoder.decode(-29449)))
				return Color.cyan;
			else if(color.equalsIgnoreCase(StringDecoder.decode(-29444)))
				return Color.blue;
			
			else {
				try{
					return new Color(Integer.parseInt(color,16));
				}catch(NumberFormatException e){
					return Color.black;
				}
			}
	}
	/**
	 * Adds the thirteen colour keys that colorToName returns, in a fixed order; the first item
	 * added becomes the selection of an empty box.
	 */
	private void fillColorOptions(JComboBox combo){
		combo.addItem(StringDecoder.decode(-29546));
		combo.addItem(StringDecoder.decode(-29569));
		combo.addItem(StringDecoder.decode(-29565));
		combo.addItem(StringDecoder.decode(-29560));
		combo.addItem(StringDecoder.decode(-29553));
		combo.addItem(StringDecoder.decode(-29540));
		combo.addItem(StringDecoder.decode(-29532));
		combo.addItem(StringDecoder.decode(-29527));
		combo.addItem(StringDecoder.decode(-29605));
		combo.addItem(StringDecoder.decode(-29599));
		combo.addItem(StringDecoder.decode(-29593));
		combo.addItem(StringDecoder.decode(-29583));
		combo.addItem(StringDecoder.decode(-29578));
	}
	/**
	 * OK writes every control back and closes; Cancel only closes; the settings button opens the
	 * secondary dialog; the two secondary buttons apply or drop the panel-wide settings.
	 */
	public void actionPerformed(ActionEvent evt){

		if(evt.getSource() == okButton){
			if(target instanceof TA_indicator){

				TA_indicator indicator = (TA_indicator)target;
				// The grid colour is written only when the grid is shown, so a hidden grid keeps
				// its previous colour.
				if(!this.yAxisGridCheck.isSelected()){
					taPanel.setGraphYaxisGridVisible(indicator.getHandle(),false);
				}else{
					taPanel.setGraphYaxisGridVisible(indicator.getHandle(),true);
					indicator.setYaxisGridColor(nameToColor((String)yAxisGridColorBox.getSelectedItem()));
				}
				if(!this.yAxisCheck.isSelected()){
					// Side code: the first side entry maps to 1, the second to 2 and anything else
					// to 3, the order populateFields reads back; the side is passed even when the
					// axis is hidden.
					taPanel.setGraphYaxisVisible(indicator.getHandle(),false,
					(((String)yAxisSideBox.getSelectedItem()).equalsIgnoreCase(StringDecoder.decode(-28835))?1:(((String)yAxisSideBox.getSelectedItem()).equalsIgnoreCase(StringDecoder.decode(9523))?2:3)));
				}else{
					taPanel.setGraphYaxisVisible(indicator.getHandle(),true,(((String)yAxisSideBox.getSelectedItem()).equalsIgnoreCase(StringDecoder.decode(-28835))?1:(((String)yAxisSideBox.getSelectedItem()).equalsIgnoreCase(StringDecoder.decode(9523))?2:3)));
					indicator.setYaxisColor(nameToColor((String)yAxisColorBox.getSelectedItem()));
				}
				// Log scaling is on only when the trimmed selection equals the second logScaleBox
				// entry.
				taPanel.setGraphLogscaling(indicator.getHandle(),((String)logScaleBox.getSelectedItem()).trim().equalsIgnoreCase(StringDecoder.decode(-28811)));
			}else{
					// Non-indicator graphs take their up and down colours here, not from
					// itemStateChanged.
					TA_graphobject graphObject = (TA_graphobject)target;

					graphObject.setColor(nameToColor((String) upColorBox.getSelectedItem()),nameToColor((String)downColorBox.getSelectedItem() ));
					if(!this.yAxisGridCheck.isSelected()){
						taPanel.setGraphYaxisGridVisible(graphObject.getHandle(),false);
					}else{
						taPanel.setGraphYaxisGridVisible(graphObject.getHandle(),true);
						graphObject.setYaxisGridColor(nameToColor((String) yAxisGridColorBox.getSelectedItem()));
					}
					if(!this.yAxisCheck.isSelected()){
						taPanel.setGraphYaxisVisible(graphObject.getHandle(),false, (((String)yAxisSideBox.getSelectedItem()).equalsIgnoreCase(StringDecoder.decode(-28835))?1:(((String)yAxisSideBox.getSelectedItem()).equalsIgnoreCase(StringDecoder.decode(9523))?2:3)));
					}else{
						taPanel.setGraphYaxisVisible(graphObject.getHandle(),true,(((String)yAxisSideBox.getSelectedItem()).equalsIgnoreCase(StringDecoder.decode(-28835))?1:(((String)yAxisSideBox.getSelectedItem()).equalsIgnoreCase(StringDecoder.decode(9523))?2:3)));
						graphObject.setYaxisColor(nameToColor((String)yAxisColorBox.getSelectedItem()));
					}
					taPanel.setGraphLogscaling(graphObject.getHandle(),((String)logScaleBox.getSelectedItem()).trim().equalsIgnoreCase(StringDecoder.decode(-28811)));
            }
			// The panel redraws once after all settings are written; the dialog then closes, which
			// ends the blocking show in buildLayout.
			taPanel.refresh();
			this.dispose();
			return;
		}
		if(evt.getSource() == cancelButton){
			this.dispose();
			return;
		}
		if(evt.getSource() == settingsButton){
			showIndicatorDialog();
			return;
        }
		if(evt.getSource() == indicatorOkButton){
			// The x-axis grid colour is written whether or not the grid is visible.
			taPanel.setXaxisGridVisible(visibleCheck.isSelected());
			taPanel.setXaxisGridColor(nameToColor((String)xAxisGridColorBox.getSelectedItem()));
			taPanel.setXaxisColor(nameToColor((String)xAxisColorBox.getSelectedItem()));
			Color bgColor = nameToColor((String)backgroundColorBox.getSelectedItem());

			taPanel.setBackgroundfillColor(bgColor);


			// apply the background colour to every handle in the panel's list
			StringTokenizer strTok = new StringTokenizer(taPanel.listWindowHandles(),StringDecoder.decode(4905));

			// Each token is trimmed and parsed as an int handle; a non-numeric token throws
			// NumberFormatException and stops the loop before the refresh.
			while(strTok.hasMoreTokens()){
				taPanel.setWindowColor(Integer.parseInt(strTok.nextToken().trim()),bgColor);
			}
			this.taPanel.refresh();
			this.indicatorDialog.dispose();
			indicatorDialog = null;

			return;
		}
		if(evt.getSource() == this.indicatorCancelButton){
			this.indicatorDialog.dispose();
			this.indicatorDialog = null;
        }


	}
	public void keyReleased(KeyEvent e) {

	}
	/**
	 * Fills the four colour boxes and the side and log-scale boxes, then selects values read from
	 * the target and the panel; controls for a hidden axis or grid are unchecked and disabled.
	 */
	private void populateFields(){
		fillColorOptions(upColorBox);
		fillColorOptions(downColorBox);
		fillColorOptions(yAxisGridColorBox);
		fillColorOptions(yAxisColorBox);
		int index = 0;
		if(target instanceof TA_indicator){

			TA_indicator indicator = (TA_indicator)target;
			// Scans the calculator's indicators for the one drawn on this graph; its kind gives
			// the number of lines, listed as 1 to kind.
			for(int i=0;i< this.taPanel.indicatorCalculator.indicators.size();i++){
				foundIndicator = (TA_baseIndicator)this.taPanel.indicatorCalculator.indicators.elementAt(i);
				if(foundIndicator.getGraphHandle() == this.graphId)
					break;
			}
			for(int i=1;i<=foundIndicator.getKind();i++){
				indicatorIndexBox.addItem(""+i);
			}
			// index is 0 here, so the boxes start on the first line's colours, which matches the
			// first entry of the index box.
			upColorBox.setSelectedItem(colorToName(indicator.getIndicatorUpColor(index)));
			downColorBox.setSelectedItem(colorToName(indicator.getIndicatorDnColor(index)));

			yAxisSideBox.addItem(StringDecoder.decode(-28835));
			yAxisSideBox.addItem(StringDecoder.decode(9523));
			yAxisSideBox.addItem(StringDecoder.decode(-28830));

			logScaleBox.addItem(StringDecoder.decode(-28824));
			logScaleBox.addItem(StringDecoder.decode(-28811));

			// Selects the second entry when the panel reports log scaling, the first otherwise.
			logScaleBox.setSelectedItem((this.taPanel.getGraphLogscaling(indicator.getHandle())?StringDecoder.decode(-28811):StringDecoder.decode(-28824)));
			if(taPanel.getGraphYaxisVisible(indicator.getHandle())){

				// Side 1 selects the first entry, 2 the second and any other value the third, the
				// inverse of the mapping used at OK.
				yAxisSideBox.setSelectedItem((indicator.getYaxisSide()!= 1)?((indicator.getYaxisSide()!= 2)?StringDecoder.decode(-28830):StringDecoder.decode(9523)):StringDecoder.decode(-28835));
				yAxisColorBox.setSelectedItem(colorToName(indicator.getYaxisColor()));

			}else{
				// A hidden axis leaves side and colour on their first entries and disables them.
				this.yAxisCheck.setSelected(false);
                this.yAxisSideBox.setEnabled(false);
                this.yAxisColorBox.setEnabled(false);
            }

			// The grid colour is loaded only when the grid is shown; otherwise the box is disabled
			// and buildLayout later sets it to its default key.
			if(taPanel.getGraphYaxisGridVisible(indicator.getHandle())){
				yAxisGridColorBox.setSelectedItem(colorToName(indicator.getYaxisGridColor()));
			}else{
				this.yAxisGridColorBox.setEnabled(false);
				this.yAxisGridCheck.setSelected(false);
			}
		}else{

			// Any non-indicator target is treated as a TA_graphobject; the steps mirror the
			// indicator branch but read the colours from the graph itself.
			TA_graphobject graphObject = (TA_graphobject)target;
			upColorBox.setSelectedItem(colorToName(graphObject.getUpColor()));
			downColorBox.setSelectedItem(colorToName(graphObject.getDnColor()));

			yAxisSideBox.addItem(StringDecoder.decode(-28835));
			yAxisSideBox.addItem(StringDecoder.decode(9523));
			yAxisSideBox.addItem(StringDecoder.decode(-28830));

			logScaleBox.addItem(StringDecoder.decode(-28824));
			logScaleBox.addItem(StringDecoder.decode(-28811));

			logScaleBox.setSelectedItem((taPanel.getGraphLogscaling(graphObject.getHandle())?StringDecoder.decode(-28811):StringDecoder.decode(-28824)));
			if(taPanel.getGraphYaxisVisible(graphObject.getHandle())){

				yAxisSideBox.setSelectedItem((graphObject.getYaxisSide()!= 1)?((graphObject.getYaxisSide()!= 2)?StringDecoder.decode(-28830):StringDecoder.decode(9523)):StringDecoder.decode(-28835));
				yAxisColorBox.setSelectedItem(colorToName(graphObject.getYaxisColor()));

			}else{
				this.yAxisCheck.setSelected(false);
				this.yAxisSideBox.setEnabled(false);
				this.yAxisColorBox.setEnabled(false);
			}

			if(taPanel.getGraphYaxisGridVisible(graphObject.getHandle())){
				yAxisGridColorBox.setSelectedItem(colorToName(graphObject.getYaxisGridColor()));
			}else{
				this.yAxisGridColorBox.setEnabled(false);
				this.yAxisGridCheck.setSelected(false);
			}
		}

	}

}
