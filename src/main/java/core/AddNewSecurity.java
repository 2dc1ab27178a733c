/*
 * Shows a picker frame that lists names taken from SDataStore and passes the rows the user selects
 * to owner.chartView.addSeriesList, then closes. The mode given to the constructor picks one of
 * two layouts. Mode 1 lists index names and store lists, chosen by a scope combo and a type combo.
 * Mode 2 lists entry names whose aliases are split into tokens and filtered by four combos. Combo
 * handlers in actionPerformed store each choice in a field and rebuild listItems through
 * refreshFilteredList or applyFilters, and each rebuild starts with the same first row and ends by
 * pushing listItems into the JList. The frame listens to its own list, buttons and combos, so
 * Escape and Enter work from any of them.
 */
package core;

import text.StringDecoder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class AddNewSecurity extends JInternalFrame implements ActionListener,ListSelectionListener,KeyListener {

    private JPanel mainPanel;
    private JList list;
    private Vector listItems;
    private JButton secondButton;
    private JButton thirdButton;
    private JScrollPane listScroll;
    private static int counter=0;
    /**
     * Either 1 or 2, fixed at construction; every builder, refresh and reset branches on it, and
     * any other value leaves the frame with no controls and an empty list.
     */
    private int mode;
    private IntradayChart owner;
    private JComboBox typeCombo;
    /**
     * Mirrors the type combo in mode 1 and starts at its first item, the decoded 5837 text.
     */
    private String typeValue;
    private JComboBox scopeCombo;
    /**
     * Mirrors the scope combo in mode 1; it is never assigned in mode 2, where it stays null and
     * submit falls back to a fixed scope.
     */
    private String scope;
    private JComboBox sourceCombo;
    private JComboBox sideCombo;
    private JComboBox extraCombo;
    private JComboBox flagCombo;
    private JButton firstButton;
    /**
     * Scratch tokenizer shared by buildSecondPanel and applyFilters; each sets it to null when
     * done.
     */
    private StringTokenizer tokenizer;
    /**
     * Current mode 2 filters, each starting at its combo's first item, which applyFilters treats
     * as matching everything; extraSelected and flagSelected hold reduced forms of the combo text,
     * not the text itself.
     */
    private String selectedItem;
    private String selectedValues;
    private String extraSelected;
    private String flagSelected;
    /**
     * Index names that loadNames sorts by the suffix of their key; filled only in mode 1.
     */
    private Vector grayNames=new Vector();
    private Vector otherNames=new Vector();

    public AddNewSecurity(IntradayChart owner, int mode) {
        // Title from the decoder, not resizable, closable, not maximizable, not iconifiable; each
        // mode replaces the title below.
        super(StringDecoder.decode(156909), false, true, false, false);
        this.owner=owner;

        this.mode = mode;
        this.setBackground(Color.gray);
        mainPanel=new JPanel();
        mainPanel.setLayout(new BorderLayout());
        getContentPane().add(mainPanel);
        listItems=new Vector();
        list=new JList();
        list.addListSelectionListener(this);
        list.addKeyListener(this);
        this.list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        listScroll = new JScrollPane(list);
        list.setAutoscrolls(true);
        list.setSelectedIndex(0);
        mainPanel.add(listScroll, StringDecoder.decode(9523));
        if (mode==1){
            setSize(250,400);
            setTitle(StringDecoder.decode(182756));
            // loadNames must run before the first refreshList, which reads grayNames and
            // otherNames for the chosen scope.
            loadNames();
            buildFirstPanel();
        }else if (mode==2){
            setSize(375,400);
            setTitle(StringDecoder.decode(182769));
            buildSecondPanel();
        }

        // In mode 1, buildFirstPanel has set scope by now, which refreshList needs because it
        // calls scope.equals.
        refreshList();




    }

    /**
     * In mode 1 the list follows scope alone, and typeValue is not consulted; in mode 2 it shows
     * every non-null entry name unfiltered.
     */
    private void refreshList() {
        if(mode==1) {
            listItems.clear();

            // The list always begins with the decoded 5391 row, the same string used as the
            // tokenizer delimiter elsewhere; it can be selected and submitted like any other row.
            listItems.addElement(StringDecoder.decode(5391));
            // Scope 98411 shows gray names then activeSymbols2, scope 98424 other names then
            // dayList, and any other scope indexNames then auditLog; null elements are skipped in
            // each.
            if (scope.equals(StringDecoder.decode(98411))) {
                for (int i = 0; i < grayNames.size(); i++) {
                    if (grayNames.elementAt(i) != null) {
                        listItems.addElement(grayNames.elementAt(i));
                    }
                }
                for (int i = 0; i < SDataStore.activeSymbols2.size(); i++) {
                    if (SDataStore.activeSymbols2.elementAt(i) != null) {
                        listItems.addElement(SDataStore.activeSymbols2.elementAt(i));
                    }
                }
            } else if (scope.equals(StringDecoder.decode(98424))) {
                for (int i = 0; i < otherNames.size(); i++) {
                    if (otherNames.elementAt(i) != null) {
                        listItems.addElement(otherNames.elementAt(i));
                    }
                }
                for (int i = 0; i < SDataStore.dayList.size(); i++) {
                    if (SDataStore.dayList.elementAt(i) != null) {
                        listItems.addElement(SDataStore.dayList.elementAt(i));
                    }
                }
            } else {
                for (int i = 0; i < SDataStore.indexNames.size(); i++) {
                    if (SDataStore.indexNames.elementAt(i) != null) {
                        listItems.addElement(SDataStore.indexNames.elementAt(i));
                    }
                }
                for (int i = 0; i < SDataStore.auditLog.size(); i++) {
                    if (SDataStore.auditLog.elementAt(i) != null) {
                        listItems.addElement(SDataStore.auditLog.elementAt(i));
                    }
                }
            }


            list.setListData(listItems);
            listScroll.revalidate();
            listScroll.repaint();
        }else if (mode==2){
            listItems.clear();

            listItems.addElement(StringDecoder.decode(5391));

            for(int i=0;i<SDataStore.entryNames.size();i++){
                if(SDataStore.entryNames.elementAt(i)!=null){
                    listItems.addElement(SDataStore.entryNames.elementAt(i));
                }
            }

            list.setListData(listItems);
            listScroll.revalidate();
            listScroll.repaint();
        }
    }

    /**
     * Builds the mode 1 bottom controls and sets typeValue and scope from the combos' starting
     * items.
     */
    private void buildFirstPanel(){
        JPanel panel=new JPanel();
        JPanel buttonPanel=new JPanel();
        JPanel comboPanel=new JPanel();
        Object tempLabel=null;
        panel.setLayout(new BorderLayout());
        panel.add(buttonPanel, StringDecoder.decode(5028));
        panel.add(comboPanel);
        mainPanel.add(panel,StringDecoder.decode(5028));

        firstButton=new JButton(StringDecoder.decode(182785));
        secondButton=new JButton(StringDecoder.decode(-26859));
        thirdButton=new JButton(StringDecoder.decode(12246));
        typeCombo=new JComboBox();
        typeCombo.addItem(StringDecoder.decode(5837));
        typeCombo.addItem(StringDecoder.decode(154072));
        typeCombo.addItem(StringDecoder.decode(154080));
        typeCombo.setEditable(false);
        typeCombo.setSelectedItem(StringDecoder.decode(5837));
        typeValue=StringDecoder.decode(5837);
        tempLabel=null;
        javax.swing.JComboBox comboBox;
        // Both store flags set gives three scopes; hasPendingOrders alone gives only the decoded
        // 98424 scope; any other combination gives only the decoded 98411 scope.
        if (SDataStore.autoRefresh2&&SDataStore.hasPendingOrders){
            comboBox=new JComboBox(new String[]{StringDecoder.decode(98411), StringDecoder.decode(98424), StringDecoder.decode(5440)});
        }else if (SDataStore.hasPendingOrders){
            comboBox=new JComboBox(new String[]{StringDecoder.decode(98424)});
        }else{
            comboBox=new JComboBox(new String[]{StringDecoder.decode(98411)});
        }
        scopeCombo=comboBox;
        scopeCombo.setEditable(false);
        scopeCombo.setSelectedIndex(0);
        tempLabel=null;
        // scope is read here directly because no listener is attached yet, so the initial
        // selection never reaches actionPerformed.
        scope=(String)scopeCombo.getSelectedItem();
        buttonPanel.add(secondButton);
        buttonPanel.add(thirdButton);
        buttonPanel.add(firstButton);
        comboPanel.add(scopeCombo);
        comboPanel.add(typeCombo);

        // Listeners are attached last so none of the setup selections above call back into
        // actionPerformed.
        secondButton.addActionListener(this);
        thirdButton.addActionListener(this);
        firstButton.addActionListener(this);
        secondButton.addKeyListener(this);
        thirdButton.addKeyListener(this);
        firstButton.addKeyListener(this);
        typeCombo.addActionListener(this);
        typeCombo.addKeyListener(this);
        scopeCombo.addActionListener(this);
        scopeCombo.addKeyListener(this);

    }

    private void buildSecondPanel(){
        JPanel panel=new JPanel();
        JPanel buttonPanel=new JPanel();
        JPanel comboPanel=new JPanel();
        String symbol=null;
        String displaySymbol2=null;
        String entry=null;
        Object tempLabel=null;

        Vector symbols=new Vector();
        String side=null;
        String aux=null;
        StringTokenizer aux1=null;

        // The side combo lists the decoded 5910 item first, then each distinct second token of an
        // entry's alias (its own name when aliasMap has none) with '$' turned to '-', matching the
        // side applyFilters computes. Example: second tokens x$1, y, x$1 give items x-1 and y.
        symbols.add(StringDecoder.decode(5910));
        for(int i=0;i<SDataStore.entryNames.size();i++){
            if(SDataStore.entryNames.elementAt(i)!=null){
                symbol=(String)SDataStore.entryNames.elementAt(i);
                aux=(String)SDataStore.aliasMap.get(symbol);

                if(aux==null){
                    aux=symbol;
                }
                tokenizer=new StringTokenizer(aux, StringDecoder.decode(5391));
                // Each alias must hold at least two tokens, or nextToken throws.
                tokenizer.nextToken();
                side=toDisplayName(tokenizer.nextToken());
                if(!symbols.contains(side)){
                    symbols.addElement(side);
                }
            }
            symbol="";
        }
        symbol=null;
        entry=null;
        tokenizer=null;

        panel.setLayout(new BorderLayout());
        panel.add(buttonPanel, StringDecoder.decode(5028));
        panel.add(comboPanel);
        mainPanel.add(panel,StringDecoder.decode(5028));

        firstButton=new JButton(StringDecoder.decode(182785));
        secondButton=new JButton(StringDecoder.decode(-26859));
        thirdButton=new JButton(StringDecoder.decode(12246));
        sourceCombo=new JComboBox();
        sourceCombo.addItem(StringDecoder.decode(5837));

        // Source items are the first default item followed by receivedItems in order, each cast to
        // String.
        for(int i=0;i<SDataStore.receivedItems.size();i++){
            displaySymbol2=(String)SDataStore.receivedItems.elementAt(i);
            sourceCombo.addItem(displaySymbol2);
        }
        sourceCombo.setEditable(false);
        sourceCombo.setSelectedIndex(0);
        selectedItem=StringDecoder.decode(5837);
        String[] arrayTray=new String[symbols.size()];
        symbols.copyInto(arrayTray);
        sideCombo=new JComboBox(arrayTray);
        sideCombo.setEditable(false);
        sideCombo.setSelectedIndex(0);
        tempLabel=null;
        selectedValues=StringDecoder.decode(5910);
        // Before a source is chosen, the extra combo offers queuedMessages; actionPerformed
        // switches it to pendingRows for most sources.
        extraCombo=new JComboBox();
        extraCombo.addItem(StringDecoder.decode(154057));
        for(int i=0;i<SDataStore.queuedMessages.size();i++){
            extraCombo.addItem(SDataStore.queuedMessages.get(i));
        }
        extraCombo.setEditable(false);
        extraCombo.setSelectedIndex(0);
        extraSelected=StringDecoder.decode(154057);

        flagCombo=new JComboBox(new String[]{StringDecoder.decode(17637), StringDecoder.decode(5636), StringDecoder.decode(5641)});
        flagCombo.setEditable(false);
        flagCombo.setSelectedIndex(0);
        tempLabel=null;
        flagSelected=StringDecoder.decode(17637);
        buttonPanel.add(secondButton);
        buttonPanel.add(thirdButton);
        buttonPanel.add(firstButton);
        comboPanel.add(sourceCombo);
        comboPanel.add(sideCombo);
        comboPanel.add(extraCombo);
        comboPanel.add(flagCombo);

        secondButton.addActionListener(this);
        thirdButton.addActionListener(this);
        firstButton.addActionListener(this);
        secondButton.addKeyListener(this);
        thirdButton.addKeyListener(this);
        firstButton.addKeyListener(this);
        sourceCombo.addActionListener(this);
        sideCombo.addActionListener(this);
        extraCombo.addActionListener(this);
        flagCombo.addActionListener(this);
        sourceCombo.addKeyListener(this);
        sideCombo.addKeyListener(this);
        extraCombo.addKeyListener(this);
        flagCombo.addKeyListener(this);

        displaySymbol2=null;
        symbol=null;
        entry=null;
        tempLabel=null;
        symbols=null;
        side=null;
        aux=null;
        aux1=null;
        arrayTray=null;
        tempLabel=null;
        tokenizer=null;
    }

    /**
     * Once a selection gesture ends and exactly one row is selected, scrolls that row into view;
     * multi-row selections are left where they are.
     */
    public void valueChanged(ListSelectionEvent e) {

        if (e.getSource()==list &&!(e.getValueIsAdjusting())){
            if(list.getSelectedIndices().length==1){
                list.ensureIndexIsVisible(list.getSelectedIndex());
            }
        }

    }

    /**
     * Each if tests a different source, so at most one branch runs per event: buttons submit,
     * close or reset, and combos record their choice and rebuild the list.
     */
    public void actionPerformed(ActionEvent event) {
        String tempString="";

        if(event.getSource()==secondButton){
            submit();
        }
        if(event.getSource()==thirdButton){
            this.setVisible(false);
            dispose();
        }
        if (event.getSource()==firstButton){
            reset();
        }
        if(event.getSource()==sourceCombo){
            selectedItem=(String)sourceCombo.getSelectedItem();
            if(!(selectedItem.equals(StringDecoder.decode(5837)))){
                // A source starting with the decoded 5818 text forces the flag filter back to its
                // first item and disables it, so flags cannot narrow that source.
                if (selectedItem.startsWith(StringDecoder.decode(5818))){

                    flagCombo.setSelectedIndex(0);
                    flagCombo.setEnabled(false);
                    flagSelected=StringDecoder.decode(17637);
                }else{
                    flagCombo.setEnabled(true);
                }
                // Two specific sources keep queuedMessages as extra choices; every other
                // non-default source offers pendingRows instead.
                if(!selectedItem.equals(StringDecoder.decode(5822))&&!selectedItem.equals(StringDecoder.decode(26050))){
                    // The listener is removed while items are replaced because removeAllItems and
                    // addItem change the selection and JComboBox then fires action events, which
                    // would run the extraCombo branch mid-rebuild.
                    extraCombo.removeActionListener(this);
                    extraCombo.removeAllItems();
                    extraCombo.addItem(StringDecoder.decode(154057));
                    for(int i=0;i<SDataStore.pendingRows.size();i++){
                        extraCombo.addItem(SDataStore.pendingRows.get(i));
                    }
                    extraCombo.addActionListener(this);
                }else{
                    extraCombo.removeActionListener(this);
                    extraCombo.removeAllItems();
                    extraCombo.addItem(StringDecoder.decode(154057));
                    for(int i=0;i<SDataStore.queuedMessages.size();i++){
                        extraCombo.addItem(SDataStore.queuedMessages.get(i));
                    }
                    extraCombo.addActionListener(this);
                }
                // The extra filter goes back to its first item since the old choice may not exist
                // in the new items.
                extraSelected=StringDecoder.decode(154057);
                applyFilters();

            }else{
                // Choosing the default source restores queuedMessages and enables flags but does
                // not call applyFilters, so the list keeps its last contents until another filter
                // changes.
                extraCombo.removeActionListener(this);
                extraCombo.removeAllItems();
                extraCombo.addItem(StringDecoder.decode(154057));
                for(int i=0;i<SDataStore.queuedMessages.size();i++){
                    extraCombo.addItem(SDataStore.queuedMessages.get(i));
                }
                extraCombo.addActionListener(this);
                extraSelected=StringDecoder.decode(154057);
                flagCombo.setEnabled(true);
            }
        }
        if (event.getSource()==sideCombo){
            selectedValues=(String)sideCombo.getSelectedItem();
            // Picking the first side item only records it; the list is rebuilt at the next filter
            // change.
            if (!(selectedValues.equals(StringDecoder.decode(5910)))){
                applyFilters();
            }
        }
        if(event.getSource()==extraCombo){
            extraSelected=(String)extraCombo.getSelectedItem();

            if (!(extraSelected.equals(StringDecoder.decode(154057)))){
                // drop the separator characters at positions 2 and 6
                extraSelected=extraSelected.substring(0,2)+extraSelected.substring(3,6)+extraSelected.substring(7);
                // The reduced text, e.g. ab.cde.f to abcdef, needs at least seven characters or
                // substring throws; it is what applyFilters compares with each alias's third
                // token.
                applyFilters();
            }

        }
        if(event.getSource()==flagCombo){
            flagSelected=(String)flagCombo.getSelectedItem();
            if (!(flagSelected.equals(StringDecoder.decode(17637)))){
                // The flag text is reduced to one of two fixed prefixes, decoded 4849 or 6278,
                // which applyFilters tests with startsWith against the fifth token.
                if(flagSelected.startsWith(StringDecoder.decode(4849))){
                    flagSelected=StringDecoder.decode(4849);
                }else{
                    flagSelected=StringDecoder.decode(6278);
                }
                applyFilters();
            }
        }


        // Both mode 1 combos go through refreshFilteredList, which weighs type and scope together,
        // unlike the constructor's refreshList.
        if(event.getSource()==typeCombo){
            typeValue=(String)typeCombo.getSelectedItem();
            refreshFilteredList();
        }
        if(event.getSource()==scopeCombo){
            scope=(String)scopeCombo.getSelectedItem();
            refreshFilteredList();
        }
        tempString=null;
    }

    public void keyPressed(KeyEvent event) {
        int keyCode = event.getKeyCode();

        // The listener sits on the list, the buttons and the combos, so Escape closes and Enter
        // submits wherever focus is inside the frame.
        if (keyCode==KeyEvent.VK_ESCAPE){
            // Escape disposes without calling setVisible(false) first, unlike the close button.
            dispose();
        }
        if (keyCode==KeyEvent.VK_ENTER){
            submit();
        }

    }

    public void keyReleased(KeyEvent e) {

    }

    public void keyTyped(KeyEvent e) {

    }

    /**
     * Sends the selected rows, in list order, to the owner's chart view under the current scope,
     * then closes the frame.
     */
    private void submit(){
        try{
            // Every selected value is cast to String; the first row is included if it is selected.
            Object[] temp=list.getSelectedValues();
            String[] tempStrings=new String[temp.length];
            for(int i=0;i<(temp.length);i++){
                tempStrings[i]=(String)temp[i];
            }
            if(scope!=null){
                owner.chartView.addSeriesList(tempStrings, scope);
            }
            else{
                // scope is null in mode 2, so there the decoded 98411 scope is always used.
                owner.chartView.addSeriesList(tempStrings, StringDecoder.decode(98411));
            }
            this.setVisible(false);
            this.dispose();
        }catch (Exception e){
            SDataStore.logger.logException(StringDecoder.decode(4404),e);
        }
    }

    /**
     * Returns the current mode's combos to their first items and rebuilds the list.
     */
    private void reset(){



        if(mode==1){
            // Only the type is reset here. The list is then refilled for the current scope.
            typeCombo.setSelectedItem(StringDecoder.decode(5837));
            typeValue=StringDecoder.decode(5837);
            listItems.clear();
            listItems.addElement(StringDecoder.decode(5391));
            for(int i=0;i<SDataStore.indexNames.size();i++){
                if(SDataStore.indexNames.elementAt(i)!=null){
                    listItems.addElement(SDataStore.indexNames.elementAt(i));
                }
            }
            for(int i=0;i<SDataStore.auditLog.size();i++){
                if(SDataStore.auditLog.elementAt(i)!=null){
                    listItems.addElement(SDataStore.auditLog.elementAt(i));
                }
            }
            refreshList();
        }else if(mode==2){
            // Each setSelectedIndex fires actionPerformed; for first items those handlers do not
            // call applyFilters, and the source handler refills the extra combo from
            // queuedMessages. The fields are then set directly and the list is rebuilt once below.
            sourceCombo.setSelectedIndex(0);
            selectedItem=StringDecoder.decode(5837);
            sideCombo.setSelectedIndex(0);
            selectedValues=StringDecoder.decode(5910);
            extraCombo.setSelectedIndex(0);
            extraSelected=StringDecoder.decode(154057);
            flagCombo.setSelectedIndex(0);
            flagSelected=StringDecoder.decode(17637);
            // Unlike applyFilters, this lists raw entry names, not their aliases with '$' mapped
            // to '-'.
            listItems.clear();
            listItems.addElement(StringDecoder.decode(5391));
            for(int i=0;i<SDataStore.entryNames.size();i++){
                if(SDataStore.entryNames.elementAt(i)!=null){
                    listItems.addElement((String)SDataStore.entryNames.elementAt(i));
                }
            }
        }

        // Shared by both modes; in mode 1, refreshList has already set this same data.
        list.setListData(listItems);
        listScroll.revalidate();
        listScroll.repaint();
    }

    /**
     * Rebuilds the mode 1 list from the pair typeValue and scope; each branch matches one pair,
     * and a pair with no branch leaves only the first row. Type 154080 shows just the scope's
     * store list (activeSymbols2, dayList or auditLog), and the first type, 5837, puts the scope's
     * index names before that list, as refreshList does.
     */
    private void refreshFilteredList(){
        listItems.clear();
        listItems.addElement(StringDecoder.decode(5391));
        if (typeValue.equals(StringDecoder.decode(154064))&&scope.equals(StringDecoder.decode(98411))){
            for(int i=0;i<grayNames.size();i++){
                if(grayNames.elementAt(i)!=null){
                    listItems.addElement(grayNames.elementAt(i));
                }
            }
        }else if (typeValue.equals(StringDecoder.decode(154072))&&scope.equals(StringDecoder.decode(98424))){
            for(int i=0;i<otherNames.size();i++){
                if(otherNames.elementAt(i)!=null){
                    listItems.addElement(otherNames.elementAt(i));
                }
            }
        }  else if (typeValue.equals(StringDecoder.decode(154072))&&scope.equals(StringDecoder.decode(5440))){
            for(int i=0;i<SDataStore.indexNames.size();i++){
                if(SDataStore.indexNames.elementAt(i)!=null){
                    listItems.addElement(SDataStore.indexNames.elementAt(i));
                }
            }
        }  else if (typeValue.equals(StringDecoder.decode(154080))&&scope.equals(StringDecoder.decode(98411))){
            for(int i=0;i<SDataStore.activeSymbols2.size();i++){
                if(SDataStore.activeSymbols2.elementAt(i)!=null){
                    listItems.addElement(SDataStore.activeSymbols2.elementAt(i));
                }
            }
        }  else if (typeValue.equals(StringDecoder.decode(154080))&&scope.equals(StringDecoder.decode(98424))){
            for(int i=0;i<SDataStore.dayList.size();i++){
                if(SDataStore.dayList.elementAt(i)!=null){
                    listItems.addElement(SDataStore.dayList.elementAt(i));
                }
            }
        }  else if (typeValue.equals(StringDecoder.decode(154080))&&scope.equals(StringDecoder.decode(5440))){
            for(int i=0;i<SDataStore.auditLog.size();i++){
                if(SDataStore.auditLog.elementAt(i)!=null){
                    listItems.addElement(SDataStore.auditLog.elementAt(i));
                }
            }
        }else if(typeValue.equals(StringDecoder.decode(5837))&&scope.equals(StringDecoder.decode(98411))){
            for(int i=0;i<grayNames.size();i++){
                if(grayNames.elementAt(i)!=null){
                    listItems.addElement(grayNames.elementAt(i));
                }
            }
            for(int i=0;i<SDataStore.activeSymbols2.size();i++){
                if(SDataStore.activeSymbols2.elementAt(i)!=null){
                    listItems.addElement(SDataStore.activeSymbols2.elementAt(i));
                }
            }
        }
        else if(typeValue.equals(StringDecoder.decode(5837))&&scope.equals(StringDecoder.decode(98424))){
            for(int i=0;i<otherNames.size();i++){
                if(otherNames.elementAt(i)!=null){
                    listItems.addElement(otherNames.elementAt(i));
                }
            }
            for(int i=0;i<SDataStore.dayList.size();i++){
                if(SDataStore.dayList.elementAt(i)!=null){
                    listItems.addElement(SDataStore.dayList.elementAt(i));
                }
            }
        }
        else if(typeValue.equals(StringDecoder.decode(5837))&&scope.equals(StringDecoder.decode(5440))){
            for(int i=0;i<SDataStore.indexNames.size();i++){
                if(SDataStore.indexNames.elementAt(i)!=null){
                    listItems.addElement(SDataStore.indexNames.elementAt(i));
                }
            }
            for(int i=0;i<SDataStore.auditLog.size();i++){
                if(SDataStore.auditLog.elementAt(i)!=null){
                    listItems.addElement(SDataStore.auditLog.elementAt(i));
                }
            }
        }
        list.setListData(listItems);
        listScroll.revalidate();
        listScroll.repaint();
    }

    /**
     * Rebuilds the mode 2 list from all entry names, keeping each whose alias passes all four
     * filters; a filter at its first item accepts everything.
     */
    private void applyFilters() {
        String displaySymbol2="";
        String symbolWithSuffix="";
        String entry="";
        String side="";
        String flags="";
        String extraToken="";
        int countTokens=0;

        listItems.clear();
        listItems.addElement(StringDecoder.decode(5391));
        for(int i=0;i<SDataStore.entryNames.size();i++){
            if(SDataStore.entryNames.elementAt(i)!=null){
                symbolWithSuffix=(String)SDataStore.entryNames.elementAt(i);
                displaySymbol2=(String)SDataStore.aliasMap.get(symbolWithSuffix);

                if(displaySymbol2==null){
                    displaySymbol2=symbolWithSuffix;
                }
                // The alias is split on the decoded 5391 delimiter and must give at least three
                // tokens, or nextToken throws: token one is the entry, two the side with '$'
                // mapped to '-', three the extra token.
                tokenizer=new StringTokenizer(displaySymbol2, StringDecoder.decode(5391));
                countTokens=tokenizer.countTokens();
                entry=tokenizer.nextToken();
                side=toDisplayName(tokenizer.nextToken());
                extraToken=tokenizer.nextToken();
                flags="";
                // Only with exactly five tokens is the fifth read as flags and the fourth skipped.
                // Example: tokens e, s$1, k, q, Fx give entry e, side s-1, extra k, flags Fx; with
                // four tokens flags stays empty.
                if(countTokens==5){
                    tokenizer.nextToken();
                    flags=tokenizer.nextToken();
                }
                if(!(selectedItem.equals(StringDecoder.decode(5837))||selectedItem.equals(entry))){
                    continue;
                }
                if(!(selectedValues.equals(StringDecoder.decode(5910))||selectedValues.equals(side))){
                    continue;
                }

                if(!(extraSelected.equals(StringDecoder.decode(154057))||extraSelected.equals(extraToken))){
                    continue;
                }
                // Flags match by prefix, against the reduced value set in actionPerformed.
                if((!(flagSelected.equals(StringDecoder.decode(17637)))&&(!flags.startsWith(flagSelected)))){
                    continue;
                }
                // The whole alias, not the entry name, is shown with every '$' mapped to '-', and
                // it is listed once even when several entries share it.
                displaySymbol2=toDisplayName(displaySymbol2);
                if(!listItems.contains(displaySymbol2)){
                    listItems.addElement(displaySymbol2);
                }
            }
            displaySymbol2="";
            symbolWithSuffix="";
            entry="";
            side="";
            tokenizer=null;
            countTokens=0;
        }
        list.setListData(listItems);
        listScroll.revalidate();
        listScroll.repaint();
        symbolWithSuffix=null;
        entry=null;
        side=null;
        flags=null;
        tokenizer=null;
    }

    /**
     * Replaces every '$' with '-', e.g. a$b$c becomes a-b-c; a null value throws.
     */
    private String toDisplayName(String value){
        return value.replace('$', '-');
    }

    /**
     * Splits each indexData key at the first decoded 4400 separator: the part before is the name,
     * and the part after sends it to grayNames when it equals the decoded 98411 scope, otherwise
     * to otherNames. Clearing first keeps repeated calls from doubling names, and order follows
     * the key enumeration.
     */
    private void loadNames() {
        grayNames.clear();
        otherNames.clear();
        String name=null;
        java.util.Enumeration keys=SDataStore.indexData.keys();
        while (keys.hasMoreElements()){
            String key=(String)keys.nextElement();
            // A key without the separator makes indexOf return -1, so substring throws.
            name=key.substring(0,key.indexOf(StringDecoder.decode(4400)));
            if (key.substring(key.indexOf(StringDecoder.decode(4400))+1).equals(StringDecoder.decode(98411))){
                grayNames.add(name);
            }else{
                otherNames.add(name);
            }
        }
    }
}
