/*
 * Hosts a page of TAPanel charts laid out in a roughly square grid, with one shared horizontal
 * scroll bar and a bottom strip of four buttons, a style combo and a text field whose listeners
 * are moved to whichever chart is active. A load starts in loadSeries, which creates a DataLoader
 * with this page as listener, or in addSeriesSimple, which reuses that loader and so needs an
 * earlier loadSeries call. The loader calls back dataLoaded, which builds a new panel or reuses
 * the one passed in, creates its series, applies the IntradayChart defaults, places it and makes
 * it active. The addAsNewChart flag, set before each load, decides whether dataLoaded keeps or
 * replaces the previously active chart. updateValues pushes live values into every chart that
 * holds a graph with the matching name.
 */
package com.zaldavia.chart;

import text.StringDecoder;

import core.IntradayChart;
import core.SDataStore;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

public class TAPage extends JPanel implements TA_SelectTicker,DataLoadEvents,PageInterface{

    /**
     * When true, paintComponent places the scroll bar and control strip on every paint, with the
     * strip a fixed 270 pixels wide at the bottom right.
     */
    private boolean showControls;
    public String pageTitle="";
    public String pageDescription="";
    private int defaultSize=200;
    private JScrollBar scrollBar;
    /**
     * TAPanel instances in creation order; each panel's chartIndex is its position at the time it
     * was added, and arrangeCharts fills the grid in this order.
     */
    public  Vector charts=null;
    private JButton firstButton;
    private JButton secondButton;
    private JButton thirdButton;
    private JButton fourthButton;
    private JComboBox chartStyleCombo;
    private JTextField inputField;
    /**
     * The chart that receives events from the shared controls; null until the first setActiveChart
     * call.
     */
    private TAPanel activeChart;
    private IntradayChart intradayChart=null;
    /**
     * Panel built or reused by the latest dataLoaded call.
     */
    public TAPanel currentPanel;
    private int selectedMode;
    /**
     * Replaced on each loadSeries call and reused as is by addSeriesSimple.
     */
    private DataLoader dataLoader;
    private DataManager dataManager;
    /**
     * Size at the last grid layout; it starts at 0 by 0, so the first paint at a real size lays
     * out the grid.
     */
    private Dimension lastSize;
    private JPanel controlPanel;
    /**
     * While true, updateValues drops incoming values and reloads the current symbol instead.
     */
    private boolean noDataFound=false;
    /**
     * Set to true by addSeries and false by addSeriesSimple just before a load starts, then read
     * by dataLoaded to decide whether the active chart is replaced.
     */
    private boolean addAsNewChart;
    private String defaultText=StringDecoder.decode(-19631);
    /**
     * Set by maximizeChart and cleared by arrangeCharts; while it is set, resizes seen in
     * paintComponent leave the maximized chart covering the page.
     */
    private boolean maximized=false;
    private Color primaryColor = Color.blue;
    private Color secondaryColor = Color.green;
    private Color highlightColor = Color.blue;
    private Color accentColor = Color.cyan;
    /**
     * Set only by selectChart; addSeriesList loads into this panel and reads its defaultZoom, so a
     * chart must have been selected first.
     */
    private TAPanel selectedChart;

    public TAPage(DataManager dataManager,IntradayChart intradayChart){
        this.dataManager=dataManager;
        this.intradayChart=intradayChart;
        charts=new Vector();
        // No layout manager, because arrangeCharts, maximizeChart, initControls and paintComponent
        // set every child's bounds by hand.
        setLayout(null);
        createControls();
        lastSize=new Dimension();

    }

    /**
     * Builds the bottom controls without any listeners; setActiveChart attaches them to the active
     * chart.
     */
    public void createControls(){
        scrollBar=new JScrollBar(JScrollBar.HORIZONTAL);
        add(scrollBar);
        this.controlPanel=new JPanel(new FlowLayout(FlowLayout.LEFT,1,1));
        // The tooltip is shown at the top edge, a quarter of the way across the button, rather
        // than at the mouse position.
        firstButton=new JButton(StringDecoder.decode(26723)){
                @Override
                public Point getToolTipLocation(MouseEvent e){
                    return new Point(getWidth()/4, 0);
            }
        };
        firstButton.setPreferredSize(new Dimension(40,15));
        firstButton.setFont(new Font(StringDecoder.decode(2199),Font.PLAIN,8));

        firstButton.setToolTipText(StringDecoder.decode(-32177));
        controlPanel.add(firstButton);

        secondButton=new JButton(StringDecoder.decode(5376)){
                @Override
                public Point getToolTipLocation(MouseEvent e){
                    return new Point(getWidth()/4, 0);
            }
        };
        secondButton.setPreferredSize(new Dimension(40,15));
        secondButton.setFont(new Font(StringDecoder.decode(2199),Font.PLAIN,8));


        secondButton.setToolTipText(StringDecoder.decode(-2301));
        controlPanel.add(secondButton);

        thirdButton=new JButton(StringDecoder.decode(5391)){
                @Override
                public Point getToolTipLocation(MouseEvent e){
                    return new Point(getWidth()/4, 0);
            }
        };
        thirdButton.setPreferredSize(new Dimension(40,15));
        thirdButton.setFont(new Font(StringDecoder.decode(2199),Font.PLAIN,8));
        thirdButton.setToolTipText(StringDecoder.decode(-2293));
        controlPanel.add(thirdButton);

        fourthButton=new JButton(StringDecoder.decode(-30656)){
                @Override
                public Point getToolTipLocation(MouseEvent e){
                    return new Point(getWidth()/4, 0);
            }
        };
        fourthButton.setPreferredSize(new Dimension(40,15));
        fourthButton.setFont(new Font(StringDecoder.decode(2199),Font.PLAIN,8));
        fourthButton.setToolTipText(StringDecoder.decode(12901));
        controlPanel.add(fourthButton);

        chartStyleCombo=new JComboBox(new String[]{StringDecoder.decode(-31493),StringDecoder.decode(-31497),StringDecoder.decode(-31502)});
        chartStyleCombo.setPreferredSize(new Dimension(50,15));
        chartStyleCombo.setEditable(false);
        chartStyleCombo.setFont(new Font(StringDecoder.decode(2199),Font.PLAIN,9));
        chartStyleCombo.setSelectedItem(StringDecoder.decode(-31497));
        controlPanel.add(chartStyleCombo);

        inputField=new JTextField(StringDecoder.decode(40),5);
        inputField.setPreferredSize(new Dimension(10,15));
        inputField.setFont(new Font(StringDecoder.decode(2199),Font.PLAIN,9));
        controlPanel.add(inputField);
        add(controlPanel);
    }

    /**
     * Marks the load as a new chart, so dataLoaded keeps the currently active chart when the
     * series arrives.
     */
    public void addSeries(String symbol,String timePeriod,String upperBand,String selectedOption,TAPanel chart){
        addAsNewChart=true;
        loadSeries(symbol, timePeriod,upperBand, selectedOption,chart, null, null, null);
    }

    /**
     * A null or blank symbol returns without loading; timePeriod and selectedOption must be
     * non-null because both are upper-cased.
     */
    public void loadSeries(String symbol,String timePeriod,String upperBand,String selectedOption,TAPanel chart,String bandwidth,String flag,String returnData){
        if(symbol==null || symbol.trim().length()<=0){
            return;
        }else{
            // A fresh loader on each call, with this page as listener, so results come back
            // through dataLoaded or dataLoaderError.
            dataLoader=new DataLoader(dataManager,"",chart,intradayChart.chartMode);
            dataLoader.setListener(this);
            // The load key joins period, symbol and option, upper-cased, with one separator; the
            // mode argument is 1 when the option matches one fixed string ignoring case and 2
            // otherwise, and dataLoaded loads tick data only for 1.
            dataLoader.startLoad(timePeriod.toUpperCase()+ StringDecoder.decode(2349) +symbol.toUpperCase()+ StringDecoder.decode(2349) +selectedOption.toUpperCase(),
                    symbol+ StringDecoder.decode(20666) +timePeriod,timePeriod, selectedOption.equalsIgnoreCase(StringDecoder.decode(4890))?1:2,"");
        }
    }

    @Override
    public void restorePage(){
        arrangeCharts(false);
    }

    @Override
    public void changeSecurity(){}

    /**
     * Maps the compression type (0 to 7) of the active chart's base security to a combo entry; any
     * other value picks one of two entries, depending on eventSource.
     */
    private void updateStyleSelection(boolean eventSource) {
        switch(activeChart.getCompressionType2(activeChart.getChart().getBaseSecurity())){
            case 0:
                chartStyleCombo.setSelectedItem(StringDecoder.decode(-31497));
                break;
            case 1:
                chartStyleCombo.setSelectedItem(StringDecoder.decode(-31502));
                break;
            case 2:
                chartStyleCombo.setSelectedItem(StringDecoder.decode(5650));
                break;
            case 3:
                chartStyleCombo.setSelectedItem(StringDecoder.decode(-31527));
                break;
            case 4:
                chartStyleCombo.setSelectedItem(StringDecoder.decode(-31522));
                break;
            case 5:
                chartStyleCombo.setSelectedItem(StringDecoder.decode(-31516));
                break;
            case 6:
                chartStyleCombo.setSelectedItem(StringDecoder.decode(-31512));
                break;
            case 7:
                chartStyleCombo.setSelectedItem(StringDecoder.decode(-31507));
                break;
            default:
                if(eventSource){
                    chartStyleCombo.setSelectedItem(StringDecoder.decode(5650));
                }else{
                    chartStyleCombo.setSelectedItem(StringDecoder.decode(-31493));
                }
        }
        int cursorType=Integer.MAX_VALUE;
        // The text field goes back to its initial text only when the chart reports
        // Integer.MAX_VALUE compression units; otherwise it keeps its current text.
        if((cursorType=activeChart.getCompressionUnits(activeChart.getChart().getBaseSecurity()))==Integer.MAX_VALUE){
            inputField.setText(StringDecoder.decode(40));
        }
    }

    @Override
    public void openNewChartWithTheSameTemplate(String symbol){
    }

    @Override
    public void dataLoaded(String url,String symbol,int period,String time,TAControl control){

        int tmpIndicator=Integer.MAX_VALUE;
        String indicators=null;
        boolean hasIndicators=false;
        if(control==null){
            // The new panel shares the page's combo, text field and scroll bar, so only the active
            // panel should listen to them.
            currentPanel=new TAPanel(chartStyleCombo,inputField,scrollBar,intradayChart.chartMode,ParametersInfoStub.flagT);
            // The period tag follows the same rule as loadSeries: 1 marks tick mode.
            currentPanel.lastSymbol=symbol+ StringDecoder.decode(2349) +url+ StringDecoder.decode(2349) +(period!=1?StringDecoder.decode(-27064):StringDecoder.decode(4890));
            currentPanel.setColors(intradayChart.chartBackground,intradayChart.chartGridColor,intradayChart.chartForeground,intradayChart.chartGridColor);
            currentPanel.setDisplayPoints(intradayChart);
            currentPanel.setEventPageListener(this);
            currentPanel.setWindowOnTop(false);
            currentPanel.templateName=symbol;
            currentPanel.setIntradayChart(intradayChart);
            currentPanel.getChart().indicatorUpColor = intradayChart.indicatorUpColor;
            currentPanel.getChart().indicatorDownColor = intradayChart.indicatorDownColor;
            currentPanel.getChart().volumeUpColor = intradayChart.volumeUpColor;
            currentPanel.getChart().volumeDownColor = intradayChart.volumeDownColor;
            currentPanel.chart.volumeUpColor=intradayChart.volumeUpColor;
            currentPanel.chart.volumeDownColor=intradayChart.volumeDownColor;
            currentPanel.defaultZoom=period;
            currentPanel.setTickerSelector(this);
            currentPanel.setDataManager(dataManager);
            currentPanel.loadSettings(intradayChart.defaultSettings);
            currentPanel.setXaxisGridVisible(intradayChart.chartOptions);
            currentPanel.setWindowOnTop(intradayChart.displayOption);
            currentPanel.setParentFrame(SDataStore.parentFrame);
            charts.addElement(currentPanel);
            // Appended last, so its index is the final slot.
            currentPanel.chartIndex=charts.size()-1;
            // The panel's own events object handles its mouse, motion and key input.
            currentPanel.addMouseListener(currentPanel.events);
            currentPanel.addMouseMotionListener(currentPanel.events);
            currentPanel.addKeyListener(currentPanel.events);
            currentPanel.setPageListener(this);

        }else{
            currentPanel=(TAPanel)control;
            currentPanel.setIntradayChart(intradayChart);
            indicators=currentPanel.listGraphHandles(currentPanel.getBaseWindowHandle());
            hasIndicators=true;
        }
        if(!currentPanel.readOnlySeries && !currentPanel.readOnlyLayout){
            // createSecurity returns Integer.MAX_VALUE on failure; a newly built panel is then
            // dropped from charts before it was ever added to the page, while a reused panel stays
            // as it was.
            if((tmpIndicator=currentPanel.createSecurity(time,currentPanel.getBaseWindowHandle()))==Integer.MAX_VALUE){
                System.out.println(StringDecoder.decode(-27019));
                if(control==null){
                    charts.removeElement(currentPanel);
                }
                return;
            }
        }
        // A reload from addSeriesSimple replaces the active chart, so the old panel leaves the
        // page and the list once the series exists.
        if(!addAsNewChart){
            remove(activeChart);
            charts.removeElement(activeChart);
            // Removing the old panel shifts the list, so the new panel's index is recomputed; with
            // charts [A, B, new] and A active, index 2 becomes 1.
            if(control==null){
                currentPanel.chartIndex=charts.size()-1;
            }
        }

        // indicators is a delimited list of handle numbers, present only for reused panels; a
        // token that is not an integer throws NumberFormatException from Integer.valueOf.
        if(indicators!=null){//add indicators
            boolean hasTypeThree=false;
            boolean hasTypeOne=false;
            StringTokenizer st=new StringTokenizer(indicators, StringDecoder.decode(4905));
            while(st.hasMoreTokens()){
                int selIndex=Integer.valueOf(st.nextToken()).intValue();
                if(currentPanel.chart.isIndicator(selIndex)){
                    if(currentPanel.getGraphYaxisSide(selIndex)==3){
                        hasTypeThree=true;
                    }else if(currentPanel.getGraphYaxisSide(selIndex)==1){
                        hasTypeOne=true;
                    }
                }

            }

            // The series' axis goes to the side the indicators leave free: only side 3 in use
            // shows it on side 1, only side 1 shows it on side 3, and both in use hide it on side
            // 3.
            if(hasTypeThree && hasTypeOne){
                currentPanel.setGraphYaxisVisible(tmpIndicator, false,3);
            }else if(hasTypeThree){
                currentPanel.setGraphYaxisVisible(tmpIndicator, true,1);
            }else if(hasTypeOne){
                currentPanel.setGraphYaxisVisible(tmpIndicator, true,3);
            }
        }
        // Period 1 loads a tick dataset and any other period a regular one, matching the 1 or 2
        // mode chosen in loadSeries.
        if(period==1){
            currentPanel.setSecurityTickDataset(tmpIndicator,time,false);
        }else{
            currentPanel.setSecurityDataset(tmpIndicator,time, false);
        }

        currentPanel.applySettings(currentPanel.getSeries(tmpIndicator),intradayChart.defaultSettings);
        currentPanel.setIndividual(true, tmpIndicator);
        currentPanel.setSecurityColor(tmpIndicator,intradayChart.seriesUpColor,intradayChart.seriesDownColor);
        // Chart type, log scaling and range are applied only to panels whose series and layout are
        // both writable.
        if(!currentPanel.readOnlySeries && !currentPanel.readOnlyLayout){
            currentPanel.chart.setSecurityChartType(tmpIndicator,intradayChart.seriesOption);
            currentPanel.setGraphLogscaling(tmpIndicator,intradayChart.seriesScale);
            currentPanel.setSeriesRange(tmpIndicator,intradayChart.rangeStart,intradayChart.rangeEnd);
        }

        // The visible window is reset to the whole series, from index 0 up to the end index.
        int currentSeries=currentPanel.getEndIndex();
        currentPanel.setStartDate(0);
        currentPanel.setEndDate(currentSeries);
        // The template applies only to writable panels built in this call; a failure is printed
        // and ignored, so the load still finishes.
        try{
            if(!currentPanel.readOnlySeries && !currentPanel.readOnlyLayout && control==null){
                currentPanel.loadSettings(intradayChart.templateSettings);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        currentPanel.setGraphYaxisVisible(1000,true,3);
        // Integer.MAX_VALUE in either handle means nothing was selected before, so the earlier
        // selection is restored only when both handles are set.
        if(currentPanel.lastWindowHandle!=Integer.MAX_VALUE && currentPanel.lastIndicatorHandle!=Integer.MAX_VALUE){
            currentPanel.selectIndicator(currentPanel.lastWindowHandle,currentPanel.lastIndicatorHandle);
        }
        // A reused panel is already on the page and only repaints; a new one is added, which lays
        // out the whole grid again.
        if(hasIndicators){
            currentPanel.refresh();
        }else{
            addChart(currentPanel);
        }
        // Activation also moves the control listeners to this panel and syncs the scroll bar with
        // its range.
        setActiveChart(currentPanel);
        if(intradayChart.reloadData){
            currentPanel.refreshChartData();
        }
    }

    @Override
    public void maximizeChart(){
        remove(activeChart);
        add(activeChart,0);
        activeChart.setBounds(0, 0, getSize().width,  getSize().height-15);
        activeChart.refresh();
        maximized = true;

    }


    // Removes the active chart and activates the first remaining one.
    @Override
    public void closeChart(){
        // An empty page returns at once; after the last chart is closed, paintComponent shows the
        // empty-page message.
        if(charts.size()<=0){
            return;
        }
        remove(activeChart);
        charts.removeElement(activeChart);
        if(charts.size()>0){
            setActiveChart((TAPanel)charts.elementAt(0));
        }
        arrangeCharts(false);
    }

    /**
     * Slider value becomes the active chart's start index; setPanelPosition sets the end index the
     * same way.
     */
    public void setPanelIndex(int slider){
        activeChart.setStartDate(slider);
    }


    @Override
    public void setActiveChart(TAPanel currentChart){
        firstButton.removeActionListener(activeChart);
        firstButton.addActionListener(currentChart);
        thirdButton.removeActionListener(activeChart);
        thirdButton.addActionListener(currentChart);
        secondButton.removeActionListener(activeChart);
        secondButton.addActionListener(currentChart);
        fourthButton.removeActionListener(activeChart);
        fourthButton.addActionListener(currentChart);
        chartStyleCombo.removeItemListener(activeChart);
        chartStyleCombo.addItemListener(currentChart);
        inputField.removeKeyListener(activeChart);
        inputField.addKeyListener(currentChart);
        scrollBar.removeAdjustmentListener(activeChart);
        scrollBar.addAdjustmentListener(currentChart);
        activeChart=currentChart;
        initControls();
    }

    /**
     * The rows hold charts in list order; with vertical set, the same counts are used as columns
     * instead.
     */
    public void arrangeCharts(boolean vertical){
        if(charts.size()<=0){
            return;
        }
        TAPanel tmpPanel;
        int addedChart=0;
        int d=0;
        int chartHeight=0;
        int chartWidth=0;

        int totalCharts=charts.size();

        maximized = false;

        // roughly square grid: the remainder is spread over the rows from the last one upwards
        int totalrow;
        // Example: 5 charts gives 5/2.236, so 2 rows of 2, and the remainder of 1 goes to the last
        // row, giving [2, 3]; 7 charts gives [3, 4] and 3 charts gives a single row of 3.
        totalrow=(int)(totalCharts/Math.sqrt(totalCharts));

        int[] row=new int[totalrow];
        for(int rr=0;rr<row.length;rr++){
            row[rr]=totalCharts/totalrow;
        }
        d=totalCharts%totalrow;

        int loop=row.length-1;
        while(d>0){
            row[loop]=row[loop]+1;
            loop=loop-1;
            d--;
            if(loop<0){
                loop=row.length-1;
            }
        }

        if(!vertical){
            // Each row gets an equal share of the height above the 15 pixel strip; integer
            // division can leave a few pixels unused at the bottom or right edge.
            chartHeight=(getBounds().height-15)/totalrow;
            for(int b=0;b<totalrow;b++){
                //window width for each chart in each row
                chartWidth=getSize().width/row[b];
                for(int i=0;i<row[b];i++){
                    tmpPanel=(TAPanel)charts.elementAt(addedChart++);
                    // A panel that is not showing keeps its slot, because addedChart still
                    // advances, so the other charts do not move up to fill it.
                    if(tmpPanel.isShowing()){
                        if(tmpPanel!=null){
                            tmpPanel.setBounds((chartWidth*i),
                                            (b*chartHeight),
                                            chartWidth,
                                            chartHeight
                                    );
                            tmpPanel.refresh();
                        }
                    }
                }
            }
        }else{
            //column wise (Vertical) is selected
            chartWidth=getSize().width/totalrow;
            for(int b=0;b<totalrow;b++){
                chartHeight=(getBounds().height-15)/row[b];

                for(int i=0;i<row[b];i++){
                    tmpPanel=(TAPanel)charts.elementAt(addedChart++);
                    if(tmpPanel.isShowing()){
                        if(tmpPanel!=null){
                            tmpPanel.setBounds((chartWidth*b),(chartHeight*i),chartWidth,chartHeight);
                            tmpPanel.refresh();
                        }
                    }
                }
            }
        }

    }

    @Override
    public void changeSecurityForPage(){}

    /**
     * Adding one panel lays out the whole grid again, so every existing chart is resized too.
     */
    private void addChart(TAPanel newChart){
        add(newChart);
        arrangeCharts(false);
    }

    public void setPanelPosition(int slider){
        activeChart.setEndDate(slider);
    }

    @Override
    public void showDataWindow(){
        intradayChart.showDataWindow();
    }

    @Override
    public void paintComponent(Graphics g){
        Dimension d=getSize();

        if(charts.size()<=0){
            String masg=StringDecoder.decode(-27060);
            g.setColor(Color.lightGray);
            g.fillRect(0,0,d.width,d.height);
            Font ft=new Font(StringDecoder.decode(2199),Font.BOLD,14);
            g.setFont(ft);
            FontMetrics fm=g.getFontMetrics(ft);
            g.setColor(Color.black);
            g.drawString(masg,(d.width-fm.stringWidth(masg))/2,(d.height-fm.getHeight())/2);
        }
        if(showControls){
            scrollBar.setBounds(0, d.height-15, d.width-270, 15);
            controlPanel.setBounds(d.width-270, d.height-15, 270, 15);
        }

        // The grid is laid out again only when the size has changed and no chart is maximized;
        // storing the size means later paints at the same size skip the layout.
        if(!d.equals(lastSize) && !maximized){
            arrangeCharts(false);
            lastSize=d;
        }
    }

    /**
     * While noDataFound is set, the update is dropped and the current symbol and period of the
     * IntradayChart are reloaded through addSeriesSimple, which replaces the active chart.
     */
    public void updateValues(String symbol,double ltt,double openPrice,double highPrice,double lowPrice,double closePrice,double volume,double returnData,double formula){
        if(noDataFound){
            addSeriesSimple(intradayChart.currentSymbol, intradayChart.currentTimePeriod, StringDecoder.decode(4890));
            return;
        }

        // Each chart is searched for a graph named by the symbol plus a suffix; Integer.MAX_VALUE
        // means that chart has no such graph.
        String symIndexer=symbol+ StringDecoder.decode(113438);
        int indexFinder=0;
        TAPanel panel=null;
        for(int i=0;i< charts.size();i++){
            panel=(TAPanel) charts.elementAt(i);
            if((indexFinder=panel.getGraphHandleByName(symIndexer))!=Integer.MAX_VALUE){
                panel.addPriceTick(indexFinder, ltt, openPrice, highPrice);
            }
            // The horizontal line is added to every chart, whether or not the graph was found.
            panel.addHorizontalLine(formula);
        }
        // Double.MAX_VALUE in any of these four values means they are absent, and the second pass
        // is skipped.
        if(lowPrice != Double.MAX_VALUE && closePrice != Double.MAX_VALUE && volume !=Double.MAX_VALUE && returnData !=Double.MAX_VALUE){

            symIndexer =  symbol+StringDecoder.decode(113441);
            // truncated to whole millions
            ltt=(long)ltt/1000000L*1E06;
            for(int i=0;i< charts.size();i++){
                panel=(TAPanel) charts.elementAt(i);
                if((indexFinder=panel.getGraphHandleByName(symIndexer))!=Integer.MAX_VALUE){
                    panel.addPricePoint(indexFinder,ltt,lowPrice,closePrice,volume,openPrice,returnData);
                }
            }
        }
    }

    @Override
    public void selectChart(TAPanel clickedPanel,boolean addMode,String screenButtonString){
        selectedChart=clickedPanel;
        intradayChart.onChartSelected();

    }

    /**
     * Each symbol becomes its own addSeries load into selectedChart, using the tick option when
     * that chart's defaultZoom is 1.
     */
    public void addSeriesList(String[] symbols,String timePeriod){
        if(symbols==null || symbols.length==0){
            return;
        }
        for(int i=0;i<symbols.length;i++){
            addSeries(symbols[i], timePeriod,null,selectedChart.defaultZoom!=1?StringDecoder.decode(-27064):StringDecoder.decode(4890), selectedChart);
        }

    }

    public void showIndicator(){
        activeChart.addIndicator();
    }

    @Override
    public void dataLoaderError(String url,String error){
    }

    @Override
    public int getNumberOfCharts(){
        return charts.size();
    }

    @Override
    public String getRegisteredKey(String chart,String symbol){
        return null;
    }

    @Override
    public void changeTemplate(){}

    @Override
    public void initControls(){
        Dimension d=getSize();
        int height=15;
        int width=15;
        TechnicalChart graph=null;
        TA_security security=null;
        if(activeChart==null){//charts may not loaded yet.
            return;
        }
        graph=activeChart.getChart();
        int activeSeries=graph.getBaseSecurity();
        if((security=(TA_security)graph.FindGraph(activeSeries))==null){
            return;
        }

        // The style default applies only to non-tick series whose dataset name lacks a fixed
        // suffix.
        updateStyleSelection(!graph.isTickChart(activeSeries) && !security.getDataset().getName().endsWith(StringDecoder.decode(-27032)));

        // 15 times 18 is 270 pixels, the same strip width that paintComponent uses.
        scrollBar.setBounds(0, d.height-height, d.width-width*18, height);
        controlPanel.setBounds(d.width-width*18, d.height-height, width*18, height);
        // The scroll bar's value is the start index and its extent the visible span over 0 to the
        // point count; with 500 points and a view from 100 to 300, the value is 100 and the extent
        // 200.
        int vs=activeChart.getChart().getEndIndex()-activeChart.getChart().getStartIndex();
        scrollBar.setValues(activeChart.getChart().getStartIndex(),vs,0,activeChart.getChart().getNumberOfXaxisPoints());
        // When the visible span covers every point there is nothing to scroll, so the bar is
        // disabled.
        if(vs==activeChart.getChart().getNumberOfXaxisPoints()){
            scrollBar.setEnabled(false);
        }else{
            scrollBar.setEnabled(true);
        }
    }

    @Override
    public boolean isActiveChart(TAPanel selChart){
        // An identity comparison, not equals.
        return selChart==activeChart;
    }

    public void refreshPanel(){
        activeChart.refresh();
    }

    /**
     * Unlike loadSeries, the key is not upper-cased, and the loader from the last loadSeries call
     * is reused, along with its listener and target chart.
     */
    public void addSeriesSimple(String symbol,String timePeriod,String upperBand){
        // False makes dataLoaded remove the previously active chart once the new series exists.
        addAsNewChart=false;
        dataLoader.startLoad(timePeriod+ StringDecoder.decode(2349) +symbol+ StringDecoder.decode(2349) +upperBand,
                symbol+ StringDecoder.decode(20666) +timePeriod,timePeriod, upperBand.equalsIgnoreCase(StringDecoder.decode(4890))?1:2,"");

    }
    /**
     * Sets the show controls.
     *
     * @param sel sets the show controls.
     */
    public void setShowControls(boolean sel){
        showControls=sel;
        // A repaint is needed because, while the flag is set, paintComponent is what positions the
        // strip.
        repaint();
    }
    @Override
    public void setNoDataFound(boolean turnOn){

        // Read at the start of each updateValues call.
        noDataFound=turnOn;
    }
}
