/*
 * Hosts a technical chart in a Swing panel and connects the controls around it to the chart. A
 * chart-type combo box, a compression text field and a scroll bar feed applyStudy and the visible
 * x range. A right-click popup built in displayMenu sends its items back through actionPerformed,
 * matched by their decoded labels. saveSettings writes a small line-based settings file in the
 * user's directory, and loadSettings reads it back and sends each saved study code to one of the
 * addStudyN methods, which all parse, create, parameterise, compute, add and show an indicator.
 * The page listener, ticker selector and intraday chart are injected through setters after
 * construction and must be set before the features that use them.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import core.ExtensionFileFilter;
import core.IntradayChart;
import core.SDataStore;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

/**
 * Extends TAControl, from which it inherits the chart, events, indicatorCalculator, colour fields
 * and offscreen buffer used below. The same object listens for scrolling, menu actions, combo
 * selection, keys and focus, so every handler works on one shared chart and one selectedGraph.
 */
public class TAPanel extends TAControl
           implements AdjustmentListener, ActionListener, ItemListener,
                      PopupMenuInterface, KeyListener, FocusListener{


	/**
	 * applySelectedChartType and saveSettings both map its selected text to a type code from 0 to
	 * 8 with the same nine comparisons.
	 */
	private JComboBox chartTypeBox   ;
	/**
	 * Holds the compression count as text and is parsed on each use. Zero or a negative number
	 * becomes 1, and text that does not parse is replaced with a decoded default.
	 */
	private JTextField compressionField   ;
	/**
	 * Its value becomes the first visible x index whenever it is moved; see
	 * adjustmentValueChanged.
	 */
	private JScrollBar scroller       ;
	/**
	 * Records only the toggles made through MaximizeRestoreChart, so successive calls alternate
	 * between asking the page to maximize and to restore.
	 */
	private boolean maximized=false;
	/**
	 * Pixel allowance for the popup's height; together with menuMargin it decides in displayMenu
	 * whether the popup must be moved up.
	 */
	private int menuHeight        = 315;
	/**
	 * screenHeight, panelY and menuY are scratch values that displayMenu rewrites on every call.
	 */
	private int screenHeight;
	private int panelY      ;
	private final int menuMargin      = 140;
	private int menuY        ;
	/**
	 * Static, so every TAPanel shares it; applySelectedChartType overwrites it for all panels at
	 * once, while loadSettings uses a local of the same name and leaves it alone.
	 */
	public static int  chartType   = 8;
	/**
	 * Kept from the constructor; the createIndicator calls in this class pass a literal 1000
	 * rather than this field.
	 */
	private int maxDataPoints=1000;
	/**
	 * Set only by the constructor; it decides which handler class initialize builds into events,
	 * and the casts in setEventPageListener and setDisplayPoints follow the same flag.
	 */
	private boolean secured=false;
	private StringTokenizer settingsTokenizer=null;
	private String[] settingsTokens=null;
	private int tokenIndex=0;
	public  IntradayChart intradayChart;
	public  boolean showGrid = false;
	public  boolean showLegend = false;
	public  boolean appendMode = false;
	public  String lastSymbol = null;
	public  HashMap settingsMap = null;
	public String templateName = null;
	public int defaultZoom = 2;
	public String studyName = null;
	/**
	 * Integer.MAX_VALUE is the no-handle value used across this class, as in selectedGraph,
	 * getSeries and applySettings.
	 */
	public int lastWindowHandle= Integer.MAX_VALUE;
	public int lastIndicatorHandle= Integer.MAX_VALUE;
	public int studyCount=0;
	/** Position of this panel in its page. */
	public int chartIndex=0;
	/** When set, the page neither adds series to this panel nor changes their options. */
	public boolean readOnlySeries=false;
	public boolean readOnlyLayout=false;
	/**
	 * Integer.MAX_VALUE means nothing is selected; displayMenu stores the graph under the popup
	 * here, and the action handlers read it afterwards.
	 */
	public int selectedGraph=Integer.MAX_VALUE;
	private TA_SelectTicker tickerSelector=null;
	private PageInterface pageListener=null;
	private Color graphColor=Color.green;
	private Color indicatorColor=Color.white;
	private Color gridColor=Color.lightGray;
	private Color labelColor=Color.white;

	private Font labelFont=null;

	/**
	 * Removes every study attached to the base security, then repaints; taPanel is only another
	 * name for this panel.
	 */
	public void DeleteAllStudies() {
		TAPanel taPanel = this;
		deleteAllStudiesOnGraph(taPanel.chart.getBaseSecurity());
		taPanel.refresh();
	} // end DeleteAllStudies

	/**
	 * The argument fills applyStudy's first slot, the one applySelectedChartType fills with the
	 * chart type code, and the compression field text supplies the second; a field value of 0 or
	 * less is sent as 1.
	 */
	public void doCompression(int compression){
		try {
			int daysToCompress = Integer.parseInt(compressionField.getText());

			if (daysToCompress <= 0) {
				daysToCompress = 1;
			} // end if

			applyStudy(compression, daysToCompress);
		} // end try
		catch (Exception ex) {
			// When the field does not hold an integer, the text is reset to a decoded default and
			// applyStudy is skipped, so the chart keeps its previous state.
			compressionField.setText(StringDecoder.decode(40));
			return;
		} // end catch
	} // end doCompression

	/*
	 * The addStudyN methods restore the study stored under code N in the
	 * settings file; code 39 is also the default study when no settings exist.
	 */
	public void addStudy39() {

		// Study 39 takes no parameters; unlike the other addStudyN methods, it prints a message
		// when the calculator returns no indicator.
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex39, 1000);

		if (indicator == null) {
			System.out.println(StringDecoder.decode(-26940));
			return;
		} // end if

		// Parameters must be set before computeIndicator runs and add is called after it; the int
		// it returns is passed to both setIndividual and setGraphYaxisVisible with the indicator's
		// kind. Every addStudyN method repeats this sequence.
		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex39);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Restores type, compression, plot type and studies from the settings file. A true zoomIn
	 * leaves study 39 out, both as the default when no file exists and when it is listed in the
	 * file.
	 */
	public void loadSettings(boolean zoomIn) {
		try{
			// Built from the same decoded pieces and SDataStore.userDir as in saveSettings, so
			// this is the file that method writes.
			String filePath= StringDecoder.decode(2349)+
			File.separatorChar+SDataStore.userDir+File.separatorChar+StringDecoder.decode(-30241);
			File tempFile=new File(filePath);

			// With no file, a normal load adds the default study 39, and a zoomIn load returns
			// without changing anything.
			if(!tempFile.exists()){
				if (!zoomIn) {
					addStudy39();
				} // end if

				return;
			} // end if

			BufferedReader reader=new BufferedReader(new FileReader(tempFile));
			String nextLine=null;
			String namePrefix=null;
			int index=0;
			String symbolPrefix=null;
			String string=null;
			String string2= null;
			String string3= null;
			String string4= null;
			String string5= null;
			String string6= null;
			StringTokenizer tokenizer1=null;
			// This local hides the static chartType field, so loading never changes the type that
			// other panels read.
			int chartType=0;

			// Each line is trimmed and matched by its prefix; the value kept is the text after the
			// first separator. A later matching line overwrites an earlier one, and lines matching
			// no prefix are ignored.
			while((nextLine=reader.readLine())!=null){
				namePrefix=nextLine.trim();

				if(namePrefix.startsWith(StringDecoder.decode(-26996))){
					// If the separator is missing, indexOf returns -1 and substring(0) keeps the
					// whole line, prefix included, which then fails to parse further down.
					index=namePrefix.indexOf(StringDecoder.decode(32378));
					string=namePrefix.substring(index + 1);
					continue;
				} // end if

				if(namePrefix.startsWith(StringDecoder.decode(-26979))){

					index=namePrefix.indexOf(StringDecoder.decode(32378));
					string3=namePrefix.substring(index + 1);

					continue;
				} // end if

				if(namePrefix.startsWith(StringDecoder.decode(-26962))){

					index=namePrefix.indexOf(StringDecoder.decode(32378));
					string4=namePrefix.substring(index + 1);
					continue;
				} // end if

				if(namePrefix.startsWith(StringDecoder.decode(-26951))){

					index=namePrefix.indexOf(StringDecoder.decode(32378));
					string2=namePrefix.substring(index + 1);
				} // end if

			} // end while

			reader.close();
			reader=null;
			filePath=null;
			tempFile=null;
			nextLine=null;
			namePrefix=null;
			symbolPrefix=null;
			// A line absent from the file leaves its value null, and Integer.parseInt(null) throws
			// NumberFormatException, which the outer catch swallows; anything already applied
			// stays applied.
			chartType=Integer.parseInt(string);
			// Type and compression go first, then the plot type of every security, and the studies
			// only after that, so each study is created once applyStudy has run with the saved
			// values.
			applyStudy(chartType, Integer.parseInt(string3));
			// Putting the saved compression in the field keeps later applySelectedChartType and
			// doCompression calls on the same value.
			compressionField.setText(string3);
			chart.changeAllSecurityPlotTypes(Integer.parseInt(string4));
			string=null;
			string3=null;
			string4=null;

			// Restore the saved studies
			if(!string2.equals(StringDecoder.decode(4907))){
				String parameterToken= null;
				Object skippedToken= null;
				String d13=null;
				// Same delimiter that saveSettings writes between each code and its token, so
				// tokens alternate between a study code and its parameter token.
				tokenizer1=new StringTokenizer(string2, StringDecoder.decode(4905));

				while (tokenizer1.hasMoreTokens()) {
					// A token that is not an integer ends the whole load through the outer catch.
					// Each listed case consumes the code and exactly one following token.
					chartType=Integer.parseInt(tokenizer1.nextToken());
					command: switch (chartType) {

					case 0:{
						// Cases 0, 3, 16, 22, 35, 37, 39, 42, 43 and 44 read the following token
						// and discard it, because their addStudy methods take no argument; reading
						// it keeps the code and token pairs aligned.
						parameterToken=tokenizer1.nextToken();
						addStudy0();
						d13=null;
						break;
					} // end case 0
					case 1:{
						parameterToken=tokenizer1.nextToken();
						// The token is passed whole; addStudy1 strips its first character and the
						// closing marker itself.
						addStudy1(parameterToken);
						d13=null;
						break;
					} // end case 1
					case 2:{
						parameterToken=tokenizer1.nextToken();
						addStudy2(parameterToken);
						d13=null;
						break;
					} // end case 2
					case 3:{
						parameterToken=tokenizer1.nextToken();
						addStudy3();
						d13=null;
						break;
					} // end case 3
					case 4:{
						parameterToken=tokenizer1.nextToken();
						addStudy4(parameterToken);
						d13=null;
						break;
					} // end case 4
					case 5:{
						parameterToken=tokenizer1.nextToken();
						addStudy5(parameterToken);
						d13=null;
						break;
					} // end case 5
					case 6:{
						parameterToken=tokenizer1.nextToken();
						addStudy6(parameterToken);
						d13=null;
						break;
					} // end case 6
					case 7:{
						parameterToken=tokenizer1.nextToken();
						addStudy7(parameterToken);
						d13=null;
						break;
					} // end case 7
					case 8:{
						parameterToken=tokenizer1.nextToken();
						addStudy8(parameterToken);
						d13=null;
						break;
					} // end case 8
					case 9:{
						parameterToken=tokenizer1.nextToken();
						addStudy9(parameterToken);
						d13=null;
						break;
					} // end case 9
					case 10:{
						parameterToken=tokenizer1.nextToken();
						addStudy10(parameterToken);
						d13=null;
						break;
					} // end case 10
					case 11:{
						parameterToken=tokenizer1.nextToken();
						addStudy11(parameterToken);
						d13=null;
						break;
					} // end case 11
					case 12:{
						parameterToken=tokenizer1.nextToken();
						addStudy12(parameterToken);
						d13=null;
						break;
					} // end case 12
					case 13:{
						parameterToken=tokenizer1.nextToken();
						addStudy13(parameterToken);
						d13=null;
						break;
					} // end case 13
					case 14:{
						parameterToken=tokenizer1.nextToken();
						addStudy14(parameterToken);
						d13=null;
						break;
					} // end case 14
					case 15:{
						parameterToken=tokenizer1.nextToken();
						addStudy15(parameterToken);
						d13=null;
						break;
					} // end case 15
					case 16:{
						skippedToken=tokenizer1.nextToken();
						addStudy16();
						d13=null;
						break;
					} // end case 16
					case 17:{
						parameterToken=tokenizer1.nextToken();
						addStudy17(parameterToken);
						d13=null;
						break;
					} // end case 17
					case 18:{
						parameterToken=tokenizer1.nextToken();
						addStudy18(parameterToken);
						d13=null;
						break;
					} // end case 18
					case 19:{
						parameterToken=tokenizer1.nextToken();
						addStudy19(parameterToken);
						d13=null;
						break;
					} // end case 19
					case 20:{
						parameterToken=tokenizer1.nextToken();
						addStudy20(parameterToken);
						d13=null;
						break;
					} // end case 20
					case 21:{
						parameterToken=tokenizer1.nextToken();
						addStudy21(parameterToken);
						d13=null;
						break;
					} // end case 21
					case 22:{
						skippedToken=tokenizer1.nextToken();
						addStudy22();
						d13=null;
						break;
					} // end case 22
					case 23:{
						parameterToken=tokenizer1.nextToken();
						addStudy23(parameterToken);
						d13=null;
						break;
					} // end case 23
					case 24:{
						parameterToken=tokenizer1.nextToken();
						addStudy24(parameterToken);
						d13=null;
						break;
					} // end case 24
					case 25:{
						parameterToken=tokenizer1.nextToken();
						addStudy25(parameterToken);
						d13=null;
						break;
					} // end case 25
					case 26:{
						parameterToken=tokenizer1.nextToken();
						addStudy26(parameterToken);
						d13=null;
						break;
					} // end case 26
					case 27:{
						parameterToken=tokenizer1.nextToken();
						addStudy27(parameterToken);
						d13=null;
						break;
					} // end case 27
					case 28:{
						parameterToken=tokenizer1.nextToken();
						addStudy28(parameterToken);
						d13=null;
						break;
					} // end case 28
					case 29:{
						parameterToken=tokenizer1.nextToken();
						addStudy29(parameterToken);
						d13=null;
						break;
					} // end case 29
					case 30:{
						parameterToken=tokenizer1.nextToken();
						addStudy30(parameterToken);
						d13=null;
						break;
					} // end case 30
					case 32:{
						parameterToken=tokenizer1.nextToken();
						addStudy32(parameterToken);
						d13=null;
						break;
					} // end case 32
					case 33:{
						parameterToken=tokenizer1.nextToken();
						addStudy33(parameterToken);
						d13=null;
						break;
					} // end case 33
					case 34:{
						parameterToken=tokenizer1.nextToken();
						addStudy34(parameterToken);
						d13=null;
						break;
					} // end case 34
					case 35:{
						skippedToken=tokenizer1.nextToken();
						addStudy35();
						d13=null;
						break;
					} // end case 35
					case 36:{
						parameterToken=tokenizer1.nextToken();
						addStudy36(parameterToken);
						d13=null;
						break;
					} // end case 36
					case 37:{
						skippedToken=tokenizer1.nextToken();
						addStudy37();
						d13=null;
						break;
					} // end case 37
					case 38:{
						parameterToken=tokenizer1.nextToken();
						addStudy38(parameterToken);
						d13=null;
						break;
					} // end case 38
					case 39:{
						skippedToken=tokenizer1.nextToken();
						// Matches the missing-file branch: a zoomIn reload never adds study 39.
						if(!zoomIn){addStudy39();}
						d13=null;
						break;
					} // end case 39
					case 40:{
						parameterToken=tokenizer1.nextToken();
						addStudy40(parameterToken);
						d13=null;
						break;
					} // end case 40
					case 41:{
						parameterToken=tokenizer1.nextToken();
						addStudy41(parameterToken);
						d13=null;
						break;
					} // end case 41
					case 42:{
						skippedToken=tokenizer1.nextToken();
						addStudy42();
						d13=null;
						break;
					} // end case 42
					case 43:{
						skippedToken=tokenizer1.nextToken();
						addStudy43();
						d13=null;
						break;
					} // end case 43
					case 44:{
						skippedToken=tokenizer1.nextToken();
						addStudy44();
						d13=null;
						break;
					} // end case 44
					case 45:{
						parameterToken=tokenizer1.nextToken();
						addStudy45(parameterToken);
						d13=null;
						break;
					} // end case 45

					} // end switch
				} // end while

				string2=null;
				parameterToken=null;
				skippedToken=null;
				d13=null;
			} // end if 
		}
		catch (Exception ex) {
			// Any failure, from a missing line or bad number to a missing marker or value inside
			// an addStudyN parser, ends the load silently at the point reached.
			return;
		} // end catch
	}

	/**
	 * Single-parameter form: drops the first character and everything from the last closing marker
	 * onward. A token of length 8 whose last marker sits at index 7 yields characters 1 to 6. With
	 * no marker, lastIndexOf gives -1 and substring throws StringIndexOutOfBoundsException.
	 */
	public void addStudy15(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		// When no indicator comes back, the method returns and the parsed value is discarded, so
		// the panel is unchanged.
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex15, 1000);

		if (indicator == null) {
			return;
		} // end if

		// Double.parseDouble throws NumberFormatException on non-numeric text; during loadSettings
		// that ends the whole load.
		indicator.setParameterValue(0, Double.parseDouble(substring));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex15);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Parameterless study; the token loadSettings read for code 0 is not passed in.
	 */
	public void addStudy0() {
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex0, 1000);

		if (indicator == null) {
			return;
		} // end if

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex0);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	public void addStudy1(String string) {
		String substring=new String();
		// The inner text becomes parameter slot 0; the empty String created on the line above is
		// replaced straight away.
		substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex1, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(substring));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex1);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Single parameter into slot 0, parsed with the same strip-first-character and
	 * cut-at-last-marker rule as addStudy15.
	 */
	public void addStudy2(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex2, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(substring));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex2);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Parameterless study; the indicator is computed with whatever values createIndicator gave it.
	 */
	public void addStudy3() {
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex3, 1000);

		if (indicator == null) {
			return;
		} // end if

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex3);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Single parameter into slot 0; a token without the closing marker throws before any indicator
	 * is created.
	 */
	public void addStudy4(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex4, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(substring));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex4);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Two-parameter form: after stripping, the inner text is split on a second decoded delimiter.
	 */
	public void addStudy5(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		// Exactly two values are read in order for slots 0 and 1; fewer makes nextToken throw
		// NoSuchElementException, and any extra values are ignored.
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex5, 1000);

		if (indicator == null) {
			return;
		} // end if

		// Values are stored only after createIndicator succeeds, so a null indicator discards
		// them.
		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex5);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Five values fill parameter slots 0 to 4 in the order they appear inside the token.
	 */
	public void addStudy6(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();
		String parameter2= tempTokenizer.nextToken();
		String parameter3= tempTokenizer.nextToken();
		// The fifth nextToken throws NoSuchElementException if the token holds only four values,
		// before any indicator is created.
		String parameter4= tempTokenizer.nextToken();

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex6, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));
		indicator.setParameterValue(2, Double.parseDouble(parameter2));
		indicator.setParameterValue(3, Double.parseDouble(parameter3));
		indicator.setParameterValue(4, Double.parseDouble(parameter4));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex6);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Single parameter into slot 0.
	 */
	public void addStudy7(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex7, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(substring));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex7);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Single parameter into slot 0; parsing happens before createIndicator, so a bad value fails
	 * without creating anything.
	 */
	public void addStudy8(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex8, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(substring));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex8);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Two values, for slots 0 and 1, split on the same inner delimiter as addStudy5.
	 */
	public void addStudy9(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex9, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex9);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Single parameter into slot 0.
	 */
	public void addStudy11(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex11, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(substring));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex11);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Eight values fill slots 0 to 7, the largest parameter count in this class; all eight must be
	 * present or the ninth-line read throws.
	 */
	public void addStudy12(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();
		String parameter2= tempTokenizer.nextToken();
		String parameter3= tempTokenizer.nextToken();
		String parameter4= tempTokenizer.nextToken();
		String parameter5= tempTokenizer.nextToken();
		String parameter6= tempTokenizer.nextToken();
		String parameter7= tempTokenizer.nextToken();

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex12, 1000);

		if (indicator == null) {
			return;
		} // end if

		// Slot order follows token order, so a saved token's values must stay in the same sequence
		// for slots to line up.
		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));
		indicator.setParameterValue(2, Double.parseDouble(parameter2));
		indicator.setParameterValue(3, Double.parseDouble(parameter3));
		indicator.setParameterValue(4, Double.parseDouble(parameter4));
		indicator.setParameterValue(5, Double.parseDouble(parameter5));
		indicator.setParameterValue(6, Double.parseDouble(parameter6));
		indicator.setParameterValue(7, Double.parseDouble(parameter7));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex12);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Parameterless; loadSettings consumes and discards the token saved for code 16.
	 */
	public void addStudy16() {
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex16, 1000);

		if (indicator == null) {
			return;
		} // end if

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex16);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Single parameter into slot 0.
	 */
	public void addStudy17(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex17, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(substring));
		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex17);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Three values fill slots 0, 1 and 2.
	 */
	public void addStudy18(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();
		String parameter2= tempTokenizer.nextToken();
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex18, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));
		indicator.setParameterValue(2, Double.parseDouble(parameter2));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex18);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Two values fill slots 0 and 1.
	 */
	public void addStudy19(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex19, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex19);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Parameterless; the token saved for code 22 is read and discarded by loadSettings.
	 */
	public void addStudy22() {
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex22, 1000);

		if (indicator == null) {
			return;
		} // end if

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex22);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Single parameter into slot 0.
	 */
	public void addStudy24(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex24, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(substring));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex24);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Five values fill slots 0 to 4, the same layout as addStudy6 and addStudy20.
	 */
	public void addStudy10(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();
		String parameter2= tempTokenizer.nextToken();
		String parameter3= tempTokenizer.nextToken();
		String parameter4= tempTokenizer.nextToken();

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex10, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));
		indicator.setParameterValue(2, Double.parseDouble(parameter2));
		indicator.setParameterValue(3, Double.parseDouble(parameter3));
		indicator.setParameterValue(4, Double.parseDouble(parameter4));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex10);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Two values fill slots 0 and 1.
	 */
	public void addStudy13(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex13, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex13);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Two values fill slots 0 and 1.
	 */
	public void addStudy14(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex14, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex14);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Five values fill slots 0 to 4.
	 */
	public void addStudy20(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();
		String parameter2= tempTokenizer.nextToken();
		String parameter3= tempTokenizer.nextToken();
		String parameter4= tempTokenizer.nextToken();

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex20, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));
		indicator.setParameterValue(2, Double.parseDouble(parameter2));
		indicator.setParameterValue(3, Double.parseDouble(parameter3));
		indicator.setParameterValue(4, Double.parseDouble(parameter4));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex20);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Single parameter into slot 0.
	 */
	public void addStudy21(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex21, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(substring));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex21);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Single parameter into slot 0.
	 */
	public void addStudy23(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex23, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(substring));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex23);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Single parameter into slot 0.
	 */
	public void addStudy25(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex25, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(substring));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex25);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Single parameter into slot 0.
	 */
	public void addStudy26(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex26, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(substring));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex26);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Two values fill slots 0 and 1.
	 */
	public void addStudy27(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex27, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex27);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Two values fill slots 0 and 1.
	 */
	public void addStudy28(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex28, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex28);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Two values fill slots 0 and 1.
	 */
	public void addStudy29(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex29, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex29);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Two values fill slots 0 and 1.
	 */
	public void addStudy30(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex30, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex30);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Three values fill slots 0, 1 and 2.
	 */
	public void addStudy32(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();
		String parameter2=tempTokenizer.nextToken();

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex32, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));
		indicator.setParameterValue(2, Double.parseDouble(parameter2));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex32);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Four values fill slots 0 to 3.
	 */
	public void addStudy33(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();
		String parameter2= tempTokenizer.nextToken();
		String parameter3= tempTokenizer.nextToken();

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex33, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));
		indicator.setParameterValue(2, Double.parseDouble(parameter2));
		indicator.setParameterValue(3, Double.parseDouble(parameter3));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex33);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Single parameter into slot 0.
	 */
	public void addStudy34(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex34, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(substring));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex34);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Parameterless; the token saved for code 35 is read and discarded by loadSettings.
	 */
	public void addStudy35() {
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex35, 1000);

		if (indicator == null) {
			return;
		} // end if

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex35);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Two values fill slots 0 and 1.
	 */
	public void addStudy36(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex36, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex36);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Parameterless; the token saved for code 37 is read and discarded by loadSettings.
	 */
	public void addStudy37() {
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex37, 1000);

		if (indicator == null) {
			return;
		} // end if

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex37);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Three values fill slots 0, 1 and 2.
	 */
	public void addStudy38(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();
		String parameter2= tempTokenizer.nextToken();

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex38, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));
		indicator.setParameterValue(2, Double.parseDouble(parameter2));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex38);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Two values fill slots 0 and 1.
	 */
	public void addStudy40(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex40, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex40);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Four values fill slots 0 to 3.
	 */
	public void addStudy41(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		StringTokenizer tempTokenizer=new StringTokenizer(substring, StringDecoder.decode(26009));
		String tempString=tempTokenizer.nextToken();
		String parameter1=tempTokenizer.nextToken();
		String parameter2= tempTokenizer.nextToken();
		String parameter3= tempTokenizer.nextToken();

		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex41, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(tempString));
		indicator.setParameterValue(1, Double.parseDouble(parameter1));
		indicator.setParameterValue(2, Double.parseDouble(parameter2));
		indicator.setParameterValue(3, Double.parseDouble(parameter3));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex41);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Parameterless; the token for code 42 is discarded by loadSettings.
	 */
	public void addStudy42() {
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex42, 1000);

		if (indicator == null) {
			return;
		} // end if

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex42);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Parameterless; the token for code 43 is discarded by loadSettings.
	 */
	public void addStudy43() {
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex43, 1000);

		if (indicator == null) {
			return;
		} // end if

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex43);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Parameterless; the token for code 44 is discarded by loadSettings.
	 */
	public void addStudy44() {
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex44, 1000);

		if (indicator == null) {
			return;
		} // end if

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex44);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}

	/**
	 * Single parameter into slot 0; code 45 is the highest code loadSettings handles.
	 */
	public void addStudy45(String string) {
		String substring=string.substring(1, string.lastIndexOf(StringDecoder.decode(8747)));
		TA_indicatorCalculator tempCalculator = indicatorCalculator;
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		TA_baseIndicator indicator = tempCalculator.createIndicator(ParametersInfoStub.paramIndex45, 1000);

		if (indicator == null) {
			return;
		} // end if

		indicator.setParameterValue(0, Double.parseDouble(substring));

		int defaultDouble= indicatorCalculator.computeIndicator(indicator, ParametersInfoStub.paramIndex45);
		indicator.add();
		setIndividual(true, defaultDouble);
		setGraphYaxisVisible(defaultDouble, true, indicator.kind);
	}
	
	/**
	 * The passed controls are stored as given and this constructor attaches no listeners to them.
	 * initialize runs last because it reads secured, which must already hold the passed value.
	 */
	public TAPanel(JComboBox changeSymbol, JTextField daysToCompress,
			JScrollBar scroller, int maxDataPoints, boolean secured) {
		super();
		this.chartTypeBox = changeSymbol;
		this.compressionField = daysToCompress;
		this.scroller = scroller;
		this.maxDataPoints = maxDataPoints;
		this.secured = secured;
		initialize();
	} // end constructor

	@Override
	public void initialize() {
		TA_indicatorCalculator tempCalculator;
		
		chart = new TechnicalChart(StringDecoder.decode(-31558));
		chart.setPrintTitle(this, 2, true);
		// Both axes use the same decoded font face, plain, at size 10.
		chart.setYaxisFont(new Font(StringDecoder.decode(2199),
							Font.PLAIN, 10));
		chart.setXaxisFont(new Font(StringDecoder.decode(2199),
							Font.PLAIN, 10));
		
		// Copied from the inherited up and down colours once, at initialization.
		chart.indicatorDownColor = downColor;
		chart.indicatorUpColor = upColor;
		chart.setUseDisplayList(true);
		// The panel listens for its own focus, so focusGained and focusLost fire when it gains or
		// loses focus.
		addFocusListener(this);
		
		// The handler class chosen here is what setEventPageListener and setDisplayPoints later
		// cast events to, so both must test secured the same way.
		if (secured) {
			events = new TA_trendevents(chart, Color.blue);
			((TA_trendevents) events).setMaximizeRestoreChart((PopupMenuInterface) this);
		} // end if
		else {
			events = new TA_appletevents(chart, Color.blue);
			((TA_appletevents) events).setPopupMenu((PopupMenuInterface) this);
		} // end else

		tempCalculator = new TA_indicatorCalculator(chart);
		
		// Any indicator created before this line would have no calculator; the addStudyN methods
		// all rely on this field.
		indicatorCalculator = tempCalculator;
	} // end initialize

	public void SaveStudies() {
		// not implemented
	} // end SaveStudies

	public void addNewSecurity(boolean forceIt, String menuString) {
		// Nothing happens while templateName is null; once it is set, setTickerSelector must
		// already have been called, or this throws NullPointerException.
		if (templateName == null) {
		} // end if
		else {
			tickerSelector.selectChart(this, forceIt, menuString);
		} // end else
	} // end addNewSecurity


	public TechnicalChart getChart(){	
		return this.chart;
	}
	
	public void setParentFrame(JFrame frame) {
		// Ignored while no event handler exists.
		if(this.events != null)
			events.setFrame(frame);
	} // end setParentFrame

	public void ShowChartAttributes() {

	} // end ShowChartAttributes

	public void setPageListener(PageInterface pageListener) {
		this.pageListener=pageListener;

	} // end setPageListener

	public void ChangeTemplate() {
		// Delegates to the page; setPageListener must have been called first.
		pageListener.changeTemplate();
	} // end ChangeTemplate

	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	public void itemStateChanged(ItemEvent e) {
		
		// A JComboBox selection change fires DESELECTED for the old item and SELECTED for the new
		// one, so filtering on SELECTED applies the new type once per change.
		if (e.getStateChange() == ItemEvent.SELECTED) {
			applySelectedChartType();
		} // end if
	} // end itemStateChanged

	
	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.KeyListener#keyPressed(java.awt.event.KeyEvent)
	 */
	public void keyPressed(KeyEvent e) {
		// Pressing Enter in the compression field re-applies the selected type.
		if ((e.getSource() == compressionField) && (e.getKeyCode() == KeyEvent.VK_ENTER)) {
			applySelectedChartType();
		} // end if
	} // end keyPressed

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.KeyListener#keyReleased(java.awt.event.KeyEvent)
	 */
	public void keyReleased(KeyEvent e) {
		// not used but needs to be implemented
	} // end keyReleased

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.KeyListener#keyTyped(java.awt.event.KeyEvent)
	 */
	public void keyTyped(KeyEvent e) {
		// not used but needs to be implemented
	} // end keyTyped

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
		// Tells the page that this panel is active before repainting; requires setPageListener.
		pageListener.setActiveChart(this);
		this.refresh();
	} // end focusGained

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
		this.refresh();
	} // end focusLost

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.AdjustmentListener#adjustmentValueChanged(java.awt.event.AdjustmentEvent)
	 */
	public void adjustmentValueChanged(AdjustmentEvent e) {
		int currentDisplay = 0;

		// Keeps the visible width while scrolling: with start 100 and end 150 the width is 50, so
		// moving the bar to 120 shows 120 to 170.
		currentDisplay = chart.getEndIndex() - chart.getStartIndex();

		// just in case...
		if (currentDisplay >= chart.getNumberOfXaxisPoints()) {
			// When the visible width already covers every x point there is nothing to scroll, and
			// the range is left alone.
			return;
		} // end if

		chart.setStartDate(scroller.getValue());
		chart.setEndDate(scroller.getValue() + currentDisplay);
		this.refresh();
	} // end adjustmentValueChanged

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		
		// A JMenuItem with no action command of its own reports its text, and displayMenu labels
		// its items with these same decoded strings, so each item reaches the branch decoded from
		// the same number. Branches that return skip the repaint at the end; the rest fall through
		// to it.
		if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(26723))) {
			// Hands further input to the event handler in mode 9 for this panel and returns
			// without repainting.
			events.setMode(9, this);
			return;
		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(5376))) {
			chart.ZoomOut();	
		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(5391))) {
			chart.ZoomIn();
		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-30656))) {
			// Shows every point: start at 0, end at the point count, the same as resetZoom.
			chart.setStartDate(0);
			chart.setEndDate(chart.getNumberOfXaxisPoints());
		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-30654))) {
			// Opens properties only when the last popup was raised over a graph.
			if (selectedGraph != Integer.MAX_VALUE) {
				 new ChartProperties(selectedGraph, this);

			} // end if
			return;
		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-30637))) {
			TA_baseIndicator indicator = null;
			int currentGraph = selectedGraph;

			// Stops at the first indicator whose graph handle equals the selection; when none
			// matches, indicator keeps the last element examined.
			for (int i = 0; i < indicatorCalculator.indicators.size(); i++) {
				indicator = (TA_baseIndicator) indicatorCalculator.indicators
						.elementAt(i);

				if (currentGraph == indicator.getGraphHandle()) {
					break;
				} // end if
			} // end for

			// Integer.MAX_VALUE in the fourth slot is this class's no-handle value.
			new IndicatorDialog(indicator, this, indicator.getBaseGraphHandle(),Integer.MAX_VALUE, currentGraph, true);
			return;
		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-30616))) {
			this.deleteWindow();
		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-30602))) {
			if (selectedGraph != Integer.MAX_VALUE) {
				// The window is looked up before the indicator is removed, so it is the window the
				// indicator occupied; that window is deleted only when its trimmed list of graphs
				// is empty afterwards.
				int windowHandle = getWindowHandleFromGraph(selectedGraph);
				indicatorCalculator.removeIndicator(selectedGraph);

				if ((windowHandle != Integer.MAX_VALUE)
						&& (listGraphHandles(windowHandle).trim().length() <= 0)) {
					deleteWindow2(windowHandle);
				} // end if
			} // end if

		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-30589))) {
			new StudyProperties(this);
			return;
		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-30572))) {
			deleteSelectedStudy();
		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-32284))) {
			new HorizontalLine(selectedGraph, this);
			return;
		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-30559))) {
			new ManageStudies(this);
			return;
		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-30544))) {
			new ManageIndicators(this);
			return;
		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-30526))) {
			deleteAllStudiesOnGraph(chart.getBaseSecurity());
		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(12061))) {
			// Publishing, exporting and showing data require at most one graph in the active
			// window whose name starts with the checked prefix; otherwise the main frame shows a
			// message and nothing is produced.
			if(hasAtMostOnePrefixedGraph()){
				publishChart();
			}else{
				SDataStore.mainFrame.showMessage(StringDecoder.decode(-30507),StringDecoder.decode(-30447));
				return;
			}
		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(12259))) {
			if(hasAtMostOnePrefixedGraph()){
				exportDataPoints();
			}else{
				SDataStore.mainFrame.showMessage(StringDecoder.decode(-30507),StringDecoder.decode(10800));
			}
			return;
		} // end if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-30435))) {
			if(hasAtMostOnePrefixedGraph()){
				displayDataPoints();
			}else{
				SDataStore.mainFrame.showMessage(StringDecoder.decode(-30507),StringDecoder.decode(-30425));
			}
			return;
		} // end else-if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-30409))) {
			// Passes through the templateName check in addNewSecurity, so nothing happens while it
			// is null.
			addNewSecurity(false, null);
		} // end else-if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-30392))) {
			saveChartImage();
			return;
		} // end else-if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(-30380))) {
			saveSettings();
			return;
		} // end else-if
		else if (e.getActionCommand().equalsIgnoreCase(StringDecoder.decode(12253))) {
			showChartImage();
			return;
		} // end else-if
		this.refresh();
	} // end actionPerformed

	/**
	 * Builds a fresh popup on every call and places it at the click point, moved up when it would
	 * extend past the main frame. synchronized with addIndicator, which reads selectedGraph.
	 */
	public synchronized void displayMenu(int x, int y, int graphHandle) {
		int tempInt = 0;
	
		// Stored first, so whichever item is chosen, actionPerformed acts on the graph under the
		// click.
		this.selectedGraph = graphHandle;

		JPopupMenu pop = new JPopupMenu();
		this.add(pop);

		JMenuItem newWindow = new JMenuItem(StringDecoder.decode(12253));
		JMenuItem sendBack = new JMenuItem(StringDecoder.decode(-30392));
		JMenuItem SetStartIndex = new JMenuItem(StringDecoder.decode(12061));
		JMenuItem addLine = new JMenuItem(StringDecoder.decode(12259));
		JMenuItem drawLines = new JMenuItem(StringDecoder.decode(-30435));
		JMenuItem newStudy = new JMenuItem(StringDecoder.decode(-30544));
		JMenuItem deleteStudies = new JMenuItem(StringDecoder.decode(-30559));
		JMenuItem compareSymbols = new JMenuItem(StringDecoder.decode(-30526));
		JMenuItem changeGraph = new JMenuItem(StringDecoder.decode(-30654));
		JMenuItem studyProps = new JMenuItem(StringDecoder.decode(-30637));
		JMenuItem horizLine = new JMenuItem(StringDecoder.decode(-32284));
		JMenuItem createWindow = new JMenuItem(StringDecoder.decode(-30602));
		JMenuItem changeWindow = new JMenuItem(StringDecoder.decode(-30616));
		JMenuItem deleteStudy = new JMenuItem(StringDecoder.decode(-30589));
		JMenuItem propsStudy = new JMenuItem(StringDecoder.decode(-30572));
		JMenuItem addSecurity = new JMenuItem(StringDecoder.decode(-30409));
		JMenuItem addIndicator = new JMenuItem(StringDecoder.decode(-30380));

		pop.add(SetStartIndex);
		pop.add(addLine);
		pop.add(sendBack);
		pop.add(addIndicator);
		pop.add(newWindow);
		pop.addSeparator();
		pop.add(drawLines);
		pop.addSeparator();

		// Items for the current selection are offered only while a selection is active.
		if (isSelectionActive()) {
			pop.add(deleteStudy);
			pop.add(propsStudy);
		} // end if

		pop.add(addSecurity);
		pop.add(newStudy);
		pop.add(deleteStudies);
		pop.add(compareSymbols);
		pop.addSeparator();
		pop.add(changeGraph);

		// The extra items apply only to graphs other than the base security; for an indicator, the
		// change item is swapped for its properties and a horizontal-line item.
		if (graphHandle != chart.getBaseSecurity()) {
			
			if (chart.FindGraph(graphHandle) instanceof TA_indicator) {
				pop.remove(pop.getComponentIndex(changeGraph));
				pop.add(studyProps);
				pop.add(horizLine);
				pop.addSeparator();
			} // end if

			pop.add(createWindow);

			// The window-change item appears only when the graph sits outside the base window.
			if (chart.getWindowHandleFromGraph(graphHandle) != getBaseWindowHandle()) {
				pop.add(changeWindow);

			} // end if
		} // end if
	
		// Every item gets this panel as listener, including items left out of the menu, which are
		// never shown and so never fire.
		newWindow.addActionListener(this);
		sendBack.addActionListener(this);
		SetStartIndex.addActionListener(this);
		addLine.addActionListener(this);
		drawLines.addActionListener(this);
		newStudy.addActionListener(this);
		deleteStudies.addActionListener(this);
		compareSymbols.addActionListener(this);
		changeGraph.addActionListener(this);
		studyProps.addActionListener(this);
		horizLine.addActionListener(this);
		createWindow.addActionListener(this);
		changeWindow.addActionListener(this);
		deleteStudy.addActionListener(this);
		propsStudy.addActionListener(this);
		addSecurity.addActionListener(this);
		addIndicator.addActionListener(this);
		this.add(pop);

		// The height comes from the main frame's size, not from the display.
		Dimension d = SDataStore.mainFrame.getSize();
		screenHeight = new Double(d.getHeight()).intValue();

		panelY = getY();

		// With a frame height of 800, panelY 100 and a click at y 300: 300 + 315 + 140 + 100 = 855
		// exceeds 800, so menuY becomes 800 - 315 - 140 - 100 = 245.
		tempInt = y + menuHeight + menuMargin + panelY;

		// keep the popup inside the main window
		if (tempInt > screenHeight) {
			menuY = screenHeight - menuHeight - menuMargin - panelY;
		} // end if
		else {
			menuY = y;
		} // end if

		// Only the vertical position is adjusted; x is used as received.
		pop.show(this, x, menuY);
	} // displayMenu

	public synchronized void addIndicator() {
		// The selected graph's name becomes the category handed to SelectIndicator; with no
		// selection the category is null.
		String category = null;

		if (selectedGraph == Integer.MAX_VALUE) {
			category = null;
		} // end if
		else {
			category = chart.getGraphName(selectedGraph);
		} // end else

		new SelectIndicator(this, category);
	} // end addIndicator

	public void deleteWindow() {
		int windowHandle = chart.getActiveWindow();

		// The base window is never deleted.
		if (windowHandle == chart.getBaseWindowHandle()) {
			return;
		} // end if

		
		// Handles arrive as delimited text and each is trimmed before parsing. Every graph's
		// indicator is removed before the graph itself, and the window goes last, once it has been
		// emptied.
		StringTokenizer graphs = new StringTokenizer(chart
				.listGraphHandles(windowHandle), StringDecoder.decode(4905));

		while (graphs.hasMoreTokens()) {
			int currentGraph = Integer.parseInt(graphs.nextToken().trim());
			indicatorCalculator.removeIndicator(currentGraph);
			deleteGraph(currentGraph);
		} // end while

		deleteWindow2(windowHandle);
	} // end deleteWindow

	public void MaximizeRestoreChart() {
		// The first call maximizes; the next restores the page.
		if(maximized==false){
			maximized=true;
			pageListener.maximizeChart();
		}
		else{
			maximized=false;
			pageListener.restorePage();
		}
	} // end MaximizeRestoreChart

	public void setTickerSelector(TA_SelectTicker tickerSelector) {
		this.tickerSelector = tickerSelector;
	} // end setTickerSelector

	@Override
	public void togglexAxisGridLines() {
		// Inverts the current x-axis grid visibility, then repaints.
		if (getXaxisGridVisible()) {
			setXaxisGridVisible(false);
		} // end if
		else {
			setXaxisGridVisible(true);
		} // end else
		this.refresh();
	} // end togglexAxisGridLines

	@Override
	public void ToggleLogScale() {
		// Log scaling is toggled on the base security's graph only.
		if (getGraphLogscaling(chart.getBaseSecurity())) {
			setGraphLogscaling(chart.getBaseSecurity(), false);
		} // end if
		else {
			setGraphLogscaling(chart.getBaseSecurity(), true);
		} // end else
		this.refresh();
	} // end ToggleLogScale

	@Override
	public void paintComponent(Graphics g) {
		Dimension size = getSize();
		int widthInset = 2;
		int heightInset = 2;
		int leftMargin = 10;
		int topMargin = 15;
		String title = "";

		// Nothing is drawn until initialize has created the chart.
		if (chart == null) {
			return;
		} // end if

		// Runs on every repaint, so setPageListener must be called before the panel first paints.
		pageListener.initControls();
		ParametersInfoStub tempStub = IntradayChart.parametersInfo;
		setBackground(ParametersInfoStub.defaultBlack);

		int fontHeight;

		if (labelFont == null) {
			fontHeight = g.getFontMetrics().getHeight() + g.getFontMetrics().getDescent();
		} // end if
		else {
			fontHeight = g.getFontMetrics(labelFont).getHeight() + g.getFontMetrics(labelFont).getDescent();
		} // end else

		try {
			// marker drawn on selected graph points
			if (selectionImage == null) {
				// Built once and shared with the chart; the outline is drawn 6 by 6 so it fits
				// inside the 7-pixel image.
				selectionImage = createImage(7, 7);
				Graphics selectionGraphics = selectionImage.getGraphics();
				selectionGraphics.setClip(0, 0, 7, 7);
				selectionGraphics.setColor(Color.lightGray);
				selectionGraphics.fillRect(0, 0, 7, 7);
				selectionGraphics.setColor(Color.black);
				selectionGraphics.drawRect(0, 0, 6, 6);
				chart.setSelectionImage(selectionImage);
			} // end if

			// recreate the offscreen buffer when the panel size changes
			if (offscreenImage == null || size.width != lastSize.width || size.height != lastSize.height) {
				offscreenImage = createImage(size.width - widthInset, size.height - heightInset);
				// lastSize is updated together with the buffer so that later paints at the same
				// size reuse it, and the chart is pointed at the new image.
				lastSize = size;
				offscreenGraphics = offscreenImage.getGraphics();
				chart.setImage(offscreenImage);
			} // end if

			// Offsets are reset on every paint before the chart is resized to the buffer's size.
			events.setYOffset(0);
			chart.setTitleOffset(0.0);
			chart.resize(size.width - widthInset, size.height - heightInset);

			if (chart.getStringRotator() == null) {
				// Created lazily, because the rotator is built from this component.
				chart.setStringRotator(new RotateString(this));
			} // end if

			if (offscreenGraphics != null) {
				offscreenGraphics.setClip(0, 0, lastSize.width - widthInset, lastSize.height - heightInset);
				chart.drawGraph(offscreenGraphics);
			} // end if
			else {
				System.out.println(StringDecoder.decode(-28502));
			} // end else

			if (offscreenImage != null) {
				g.drawImage(offscreenImage, widthInset / 2, heightInset / 2, null);
			} // end if
		} // end try
		catch (Exception ex) {
			// Any exception ends this paint; if it comes before drawImage, the buffer is not
			// copied to the screen.
			return;
		} // end catch
	} // end paintComponent

	/**
	 * Method setColors
	 * 
	 * 
	 * 
	 */
	public void setColors(Color tGraph, Color indicator,
			Color down, Color elementAt) {

		// Stores the four colours, in parameter order, into the graph, indicator, grid and label
		// colour fields.
		this.graphColor = tGraph;
		this.indicatorColor = indicator;
		this.gridColor = down;
		this.labelColor = elementAt;

	} // end setColors

	
	/**
	 * Method applySelectedChartType
	 * 
	 * 
	 */
	private void applySelectedChartType() {
		// Text that matches none of the nine strings leaves the code at 0. A null selection throws
		// NullPointerException here, outside the try.
		String maxDataPoints = (String) chartTypeBox.getSelectedItem();
		int maxDisplay = 0;

		if (maxDataPoints.equalsIgnoreCase(StringDecoder.decode(5650))) {
			maxDisplay = 2;
		} // end if
		else if (maxDataPoints.equalsIgnoreCase(StringDecoder.decode(-31527))) {
			maxDisplay = 3;
		} // end else-if
		else if (maxDataPoints.equalsIgnoreCase(StringDecoder.decode(-31522))) {
			maxDisplay = 4;
		} // end else-if
		else if (maxDataPoints.equalsIgnoreCase(StringDecoder.decode(-31516))) {
			maxDisplay = 5;
		} // end else-if
		else if (maxDataPoints.equalsIgnoreCase(StringDecoder.decode(-31512))) {
			maxDisplay = 6;
		} // end else-if
		else if (maxDataPoints.equalsIgnoreCase(StringDecoder.decode(-31507))) {
			maxDisplay = 7;
		} // end else-if
		else if (maxDataPoints.equalsIgnoreCase(StringDecoder.decode(-31502))) {
			maxDisplay = 1;
		} // end else-if
		else if (maxDataPoints.equalsIgnoreCase(StringDecoder.decode(-31497))) {
			maxDisplay = 0;
		} // end else-if
		else if (maxDataPoints.equalsIgnoreCase(StringDecoder.decode(-31493))) {
			maxDisplay = 8;
		} // end if

		try {
			// Set before the compression is parsed, so an unparsable field still changes the
			// shared type, while applyStudy is skipped.
			chartType = maxDisplay;

			int compression = Integer.parseInt(compressionField.getText());

			if (compression <= 0) {
				compression = 1;
			} // end if

			applyStudy(maxDisplay, compression);
		} // end try
		catch (Exception ex) {
			compressionField.setText(StringDecoder.decode(40));
			return;
		} // end catch
	} // applySelectedChartType

	/**
	 * Method setEventPageListener
	 * 
	 * 
	 */
	public void setEventPageListener(PageInterface pageable) {
		// The cast follows secured, matching the class that initialize chose for events.
		if (this.events != null) {
			if (secured) {
				((TA_trendevents) events).setSaveStudies(pageable);
			} // end if
			else {
				((TA_appletevents) events).setPages(pageable);

			} // end else
		} // end if
	} // end setEventPageListener

	public void setDisplayPoints(DisplayPoints points) {
		// Same secured-based cast as setEventPageListener; ignored when no handler exists.
		if (this.events != null) {
			if (secured) {
				((TA_trendevents) events).setDisplayPoints(points);
			} // end if
			else {
				((TA_appletevents) events).setDisplayPoints(points);
			} // end else
		} // end if
	} // end setDisplayPoints

	
	/**
	 * Method getChartImage
	 * 
	 * 
	 */
	private RenderedImage getChartImage() {
		// Returns the buffer painted last; it is null before the first paint and is replaced
		// whenever the panel changes size.
		BufferedImage image = (BufferedImage) offscreenImage;
		return image;
	}

	/**
	 * Method saveChartImage
	 * 
	 * 
	 */
	private void saveChartImage() {

		try {
			// The chooser opens with this settings-area path preselected and a filter for the
			// image suffix.
			File dir = new File(StringDecoder.decode(2349)
					+ File.separatorChar + SDataStore.userDir
					+ File.separatorChar + StringDecoder.decode(-30129));
			JFileChooser chooser = new JFileChooser();
			chooser.setSelectedFile(new File(dir.getCanonicalPath()));
			ExtensionFileFilter defaultFilter = new ExtensionFileFilter(
					StringDecoder.decode(-30111), StringDecoder.decode(-30346));
			chooser.addChoosableFileFilter(defaultFilter);
			int returnVal = chooser.showSaveDialog(this);

			if (returnVal == JFileChooser.APPROVE_OPTION) {
				String filename = chooser.getSelectedFile().getCanonicalPath();

				// Splits the canonical path at its last separator so the suffix check looks only
				// at the file name: a name without the suffix gets it appended, and a name that
				// already ends with it is kept.
				String folderName =

				filename.substring(0, filename
						.lastIndexOf(File.separatorChar));
				String fileName =

				filename.substring(filename
						.lastIndexOf(File.separatorChar) + 1);

				if (!fileName.endsWith(StringDecoder.decode(-30346))) {
					fileName = fileName + StringDecoder.decode(-30346);
				} // end if

				filename = folderName + File.separatorChar + fileName;

				File file = new File(filename);
				file = null;
				folderName = null;
				fileName = null;
				defaultFilter = null;
				chooser = null;

				if (file == null) {
					file = new File(filename);
				} // end if

				// Writes the last painted buffer with ImageIO, then shows the canonical path in an
				// information dialog.
				ImageIO.write(this.getChartImage(), StringDecoder.decode(-30341), file);
				JOptionPane.showMessageDialog(SDataStore.mainFrame,
											  StringDecoder.decode(-30094)
											  + file.getCanonicalPath(),
											  StringDecoder.decode(-30179),
											  JOptionPane.INFORMATION_MESSAGE);
				filename = null;
				file = null;

			} // end if
		} // end try
		catch (IOException ex) {
			// Only IOException is caught; its message is shown in an error dialog.
			JOptionPane.showMessageDialog(SDataStore.mainFrame,
										  ex.getMessage(),
										  StringDecoder.decode(20482),
										  JOptionPane.ERROR_MESSAGE);
		} // end catch
	} // saveChartImage

	/**
	 * Method saveSettings
	 * 
	 * 
	 */
	private void saveSettings() {
		// Uses the same text-to-code mapping as applySelectedChartType; unmatched text gives 0.
		int currentExchange = 0;
		String changeStudyValues = (String) chartTypeBox.getSelectedItem();

		if (changeStudyValues.equalsIgnoreCase(StringDecoder.decode(5650))) {
			currentExchange = 2;
		} // end if
		else if (changeStudyValues.equalsIgnoreCase(StringDecoder.decode(-31527))) {
			currentExchange = 3;
		} // end else-if
		else if (changeStudyValues.equalsIgnoreCase(StringDecoder.decode(-31522))) {
			currentExchange = 4;
		} // end else-if
		else if (changeStudyValues.equalsIgnoreCase(StringDecoder.decode(-31516))) {
			currentExchange = 5;
		} // end else-if
		else if (changeStudyValues.equalsIgnoreCase(StringDecoder.decode(-31512))) {
			currentExchange = 6;
		} // end else-if
		else if (changeStudyValues.equalsIgnoreCase(StringDecoder.decode(-31507))) {
			currentExchange = 7;
		} // end else-if
		else if (changeStudyValues.equalsIgnoreCase(StringDecoder.decode(-31502))) {
			currentExchange = 1;
		} // end else-if
		else if (changeStudyValues.equalsIgnoreCase(StringDecoder.decode(-31497))) {
			currentExchange = 0;
		} // end else-if
		else if (changeStudyValues.equalsIgnoreCase(StringDecoder.decode(-31493))) {
			currentExchange = 8;
		} // end if

		// Parsed outside the try, so unparsable compression text throws NumberFormatException out
		// of this method before anything is written.
		int offset = Integer.parseInt(compressionField.getText());

		// Four lines are built, each starting with its own decoded key: type code, compression,
		// plot type and study list.
		changeStudyValues = StringDecoder.decode(-30301)
				+ currentExchange;

		StringBuffer generator = new StringBuffer();
		String quote = StringDecoder.decode(-30283) + offset;

		// For type code 8, a fixed decoded value is written instead of the base security's chart
		// type.
		if (currentExchange == 8) {
			generator.append(StringDecoder.decode(-30265))
					 .append(StringDecoder.decode(40));
		} // end if
		else {
			generator.append(StringDecoder.decode(-30265))
					 .append(chart.getSecurityChartType(chart
							 .getBaseSecurity()));

		} // end else

		StringBuffer indicators = new StringBuffer();

		indicators.append(StringDecoder.decode(-30253));

		// Each entry is written as value, delimiter, key, delimiter. loadSettings reads these
		// pairs back as an integer code followed by a parameter token, so each value must parse as
		// an integer and each key must suit its addStudyN parser.
		Set indices = indicatorCalculator.indicatorIndexes.entrySet();

		if (indices.isEmpty()) {
			// An empty map writes the marker that makes loadSettings skip study restoration.
			indicators.append(StringDecoder.decode(4907));
		} // end if
		else {
			Iterator iterator = indices.iterator();
			Map.Entry temp = null;

			while (iterator.hasNext()) {
				temp = (Map.Entry) iterator.next();

				String name = (String) temp.getKey();
				indicators.append(((String) temp.getValue()));
				indicators.append(StringDecoder.decode(4905))
						  .append(name).append(StringDecoder.decode(4905));
			} // end while
		} // end else

		String indicatorTokens = indicators.toString();
		indicators.delete(0, indicators.length());

		indicators = null;
		File file = null;

		try {
			file = new File(StringDecoder.decode(2349)
					+ File.separatorChar + SDataStore.userDir
					+ File.separatorChar + StringDecoder.decode(-30241));

			// An existing file is deleted and recreated empty, so the append-mode writer below
			// starts on a fresh file rather than adding to old settings. A missing file is created
			// when the FileWriter opens it.
			if (file.exists()) {
				file.delete();
				file.createNewFile();
			} // end if

			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(
					file, true)));

			// loadSettings matches lines by prefix, not by position; each line is flushed as it is
			// written.
			out.println(changeStudyValues);
			out.flush();
			out.println(quote);
			out.flush();
			out.println(generator.toString());
			out.flush();
			out.println(indicatorTokens);
			out.flush();

			out.close();
			quote = null;
			generator = null;
			out = null;
			currentExchange = 0;

			JOptionPane
					.showMessageDialog(SDataStore.mainFrame,
									   StringDecoder.decode(-30223),
									   StringDecoder.decode(-30179),
									   JOptionPane.INFORMATION_MESSAGE);

		} // end try
		catch (IOException ex) {
			// A write failure shows a fixed decoded message rather than the exception's text.
			JOptionPane.showMessageDialog(SDataStore.mainFrame,
										  StringDecoder.decode(-30163),
										  StringDecoder.decode(20482),
										  JOptionPane.ERROR_MESSAGE);

		} // end catch
	} // end saveSettings

	/**
	 * Method showChartImage
	 * 
	 * 
	 */
	private void showChartImage() {

		try {
			// The temporary file is named after the current time in milliseconds, and an older
			// file with that name is deleted first.
			String filename = String.valueOf(System
					.currentTimeMillis());

			File file = new File(System.getProperty(StringDecoder.decode(-30366))
					+  StringDecoder.decode(-30351)
					+ filename + StringDecoder.decode(-30346));
			if (file.exists()) {
				file.delete();
			} // end if

			// The image goes to the directory named by a system property, and intradayChart then
			// opens the same path at its own current size. That path expression appears twice and
			// both copies must stay identical.
			ImageIO.write(this.getChartImage(), StringDecoder.decode(-30341), file);

			Dimension resolution = new Dimension();
			resolution.setSize(intradayChart.getSize().getWidth(),
										   intradayChart.getSize()
										   .getHeight());

			intradayChart.showImage(System
					.getProperty(StringDecoder.decode(-30366))+ StringDecoder.decode(-30351)
																  + filename
																  + StringDecoder.decode(-30346),
																  resolution);
		} // end try
		catch (Exception ex) {
			// Any failure is only printed; no dialog is shown.
			ex.printStackTrace();
		} // end catch
	} // end showChartImage

	
	protected void setIntradayChart(IntradayChart intradayChart) {
		// Must be set before showing, displaying, exporting or publishing, since those all go
		// through this reference.
		this.intradayChart = intradayChart;
	}

	private void displayDataPoints() {
		// DataPoints builds headers and rows from this panel, and intradayChart presents them;
		// exportDataPoints differs only in the final call.
		DataPoints dataPoints = new DataPoints(this);
		String[][] data = dataPoints.buildTable();
		String[] headers = dataPoints.getHeaders();
		intradayChart.displayData(headers, data);
			
	}

	private void exportDataPoints() {
		DataPoints dataPoints = new DataPoints(this);
		String[][] data = dataPoints.buildTable();
		String[] headers = dataPoints.getHeaders();
		intradayChart.exportData(headers, data);
	}

	
	public void publishChart() {
		// Hands the intraday chart, not the image buffer, to the main frame.
		SDataStore.mainFrame.publishChart(intradayChart);
	}
	
	public void resetZoom() {
		chart.setStartDate(0);
		// Ends at the point count itself, while setSeriesRange clamps its end to one less.
		chart.setEndDate(chart.getNumberOfXaxisPoints());
	}

	/**
	 * The handle itself when it names a security, else Integer.MAX_VALUE.
	 */
	public int getSeries(int graphHandle) {
		// A handle naming anything other than a security maps to Integer.MAX_VALUE, which
		// applySettings then ignores.
		return chart.isSecurity(graphHandle) ? graphHandle : Integer.MAX_VALUE;
	}

	/**
	 * With default settings the security takes this panel's up and down colours and fill colours.
	 */
	public void applySettings(int graphHandle, boolean defaults) {
		// The no-handle value or a request without defaults leaves the colours untouched.
		if (graphHandle == Integer.MAX_VALUE || !defaults) {
			return;
		} // end if
		setSecurityColor(graphHandle, upColor, downColor);
		setSecurityFillColor(graphHandle, upFillColor, downFillColor);
	}

	/**
	 * The handle itself when it names an indicator, else Integer.MAX_VALUE.
	 */
	public int findIndicatorIndex(int graphHandle) {
		return chart.isIndicator(graphHandle) ? graphHandle : Integer.MAX_VALUE;
	}

	/**
	 * Shows the x axis points from index start to index end, the end kept within the points.
	 */
	public void setSeriesRange(int graphHandle, int start, int end) {
		chart.setStartDate(start);
		// With 500 points, a request for 10 to 900 shows 10 to 499; the start is not clamped.
		chart.setEndDate(Math.min(end, chart.getNumberOfXaxisPoints() - 1));
	}

	/**
	 * Makes the window active and selects the indicator's plot in it.
	 */
	public void selectIndicator(int windowHandle, int indicatorHandle) {
		// When the handle names no graph, nothing changes, not even the active window.
		TA_graphobject graph = (TA_graphobject) chart.FindGraph(indicatorHandle);
		if (graph == null) {
			return;
		} // end if
		chart.setActiveWindow(windowHandle);
		chart.selectChart(graph.getPlotObject());
	}

	public void addHorizontalLine(double y){
		// Adds the line to the base security, then sets that graph's horizontal line colour to
		// pink.
		chart.addHorizLineToGraph(chart.getBaseSecurity(), y);
		chart.setHorizLineColorOfGraph(chart.getBaseSecurity(), Color.pink);
	}

	
	public void refreshChartData() {
		// Re-applies type code 1 with compression 1 before the table is built, so the table is
		// taken after that applyStudy call.
		applyStudy(1, 1);
		displayDataPoints();
		
	}
	
	// true when the active window holds at most one graph whose name has the prefix
	private boolean hasAtMostOnePrefixedGraph(){
		// Counts the graphs in the active window whose names start with the decoded prefix. With
		// three graphs of which two match, the count is 2 and the result is false; zero matches
		// gives true.
		int count=0;
		int currentHandle=chart.getActiveWindow();
		String allGraphHandles=chart.listGraphHandles(currentHandle);
		StringTokenizer tempTokenizer=new StringTokenizer(allGraphHandles,
															StringDecoder.decode(4905));
		String tempString=null;
		int tempInt=0;
		
		while(tempTokenizer.hasMoreTokens()){
			tempString=tempTokenizer.nextToken();
			tempInt=Integer.parseInt(tempString);
			if(chart.getGraphName(tempInt).startsWith(StringDecoder.decode(-29764))){count++;}
		}
		tempTokenizer=null;
		allGraphHandles=null;
		currentHandle=0;
		
		if(count>1){return false;}
		else{return true;}
		
	}
} // end class
