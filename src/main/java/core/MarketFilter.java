/*
 * Builds a row of cascading drop-downs (type, group, symbol, detail, sub-detail, side) whose
 * choices come from static flags and collections in SDataStore, plus an image button that adds the
 * chosen instrument to a market watch table. A selection in one combo reaches actionPerformed,
 * which records it in a key field and refills the combos to its right. Most populate methods
 * detach this listener, rebuild the list, then reattach it and select index 0, so the next level
 * is filled in turn. A level with no entries gets a single placeholder item (decoded from 12784)
 * and no listener, which ends the chain. A mouse click on the button, or Enter in any combo or the
 * button, calls submitOrder, which joins the current selections into one key and hands it to the
 * Market.
 */
package core;

import text.StringDecoder;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Acts as the action listener for every combo and the key listener for every combo and the button,
 * so all events funnel through actionPerformed and keyPressed.
 */
public class MarketFilter extends JPanel implements
		ActionListener, KeyListener {

	/**
	 * Combos listed left to right as they appear in the panel; each level's contents depend on the
	 * choices to its left.
	 */
	private JComboBox typeCombo = new JComboBox();
	private JComboBox groupCombo = new JComboBox();
	private JComboBox symbolCombo = new JComboBox();
	private JComboBox detailCombo = new JComboBox();
	private JComboBox sideCombo = new JComboBox();
	/**
	 * Assigned in the constructor before layoutControls runs, because layoutControls registers
	 * listeners on it.
	 */
	private JButton submitButton ;
	private JComboBox subDetailCombo = new JComboBox();
	/**
	 * The combo that raised the latest action event; actionPerformed compares it by identity with
	 * each combo field to pick a branch.
	 */
	private JComboBox sourceCombo;
	/**
	 * Selected text of the combo that raised the latest action event, captured before any refill
	 * can change that selection.
	 */
	private String currentKey = "";
	/**
	 * The key fields hold the last choice made at each level; the populate methods read them to
	 * build lookup keys into SDataStore maps, so each must be set before the level below is
	 * refilled.
	 */
	private String typeKey = "";
	private String groupKey = "";
	private String symbolKey = "";
	private String detailKey = "";
	private String subDetailKey = "";
	private String sideKey = "";
	/**
	 * Reused by collectSourceNames for each entry it splits; it holds no state between calls.
	 */
	private StringTokenizer tokenizer;
	/**
	 * Market table that receives submitted rows; submitOrder reassigns it on every submit.
	 */
	private Market market;

	/**
	 * Package-private; builds the icon button first and then lays out and fills the combos, which
	 * also starts the first cascade of selections.
	 */
	MarketFilter() {

		// The icon image is loaded as a resource relative to DeskTradeFrame, not to this class.
		ImageIcon icon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
				DeskTradeFrame.class.getResource(StringDecoder.decode(-11886))));

		submitButton = new JButton(icon);
		// Fixed 77 x 22 preferred size, which FlowLayout uses as the button's on-screen size.
		submitButton.setPreferredSize(new Dimension(77, 22));
		// Turning off content fill, border, focus ring and opacity leaves only the icon drawn, and
		// the hand cursor marks it as clickable.
		submitButton.setContentAreaFilled(false);
		submitButton.setBorder(null);
		submitButton.setBorderPainted(false);
		submitButton.setFocusPainted(false);
		submitButton.setOpaque(false);
		submitButton.setToolTipText(StringDecoder.decode(-11860));
		submitButton.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		layoutControls(this);
	}

	/**
	 * Sets up each combo as read-only with a minimum size, a tooltip and the shared key listener,
	 * wires the button, fills the type list and adds everything to the given panel in
	 * left-to-right order.
	 */
	public void layoutControls(JPanel panelName) {

		typeCombo.setMinimumSize(new Dimension(60, 20));
		typeCombo.setEditable(false);
		// Every combo gets this key listener so Enter in any of them submits the current
		// selection.
		typeCombo.addKeyListener(this);
		typeCombo.setToolTipText(StringDecoder.decode(11927));

		groupCombo.setMinimumSize(new Dimension(90, 20));
		groupCombo.setEditable(false);
		groupCombo.addKeyListener(this);
		groupCombo.setToolTipText(StringDecoder.decode(13152));

		symbolCombo.setMinimumSize(new Dimension(95, 20));
		symbolCombo.setEditable(false);
		symbolCombo.addKeyListener(this);
		symbolCombo.setToolTipText(StringDecoder.decode(4330));

		detailCombo.setMinimumSize(new Dimension(95, 20));
		detailCombo.setEditable(false);
		detailCombo.addKeyListener(this);
		detailCombo.setToolTipText(StringDecoder.decode(13183));

		subDetailCombo.setMinimumSize(new Dimension(65, 20));
		subDetailCombo.setEditable(false);
		subDetailCombo.addKeyListener(this);
		subDetailCombo.setToolTipText(StringDecoder.decode(13195));

		sideCombo.setMinimumSize(new Dimension(55, 20));
		sideCombo.setEditable(false);
		sideCombo.addKeyListener(this);
		sideCombo.setToolTipText(StringDecoder.decode(13208));

		submitButton.addKeyListener(this);
		// Only mouseClicked does anything; the other four handlers are empty stubs that the
		// MouseListener interface requires.
		submitButton.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent me) {
			}

			public void mousePressed(MouseEvent me) {
			}

			public void mouseExited(MouseEvent me) {
			}

			public void mouseEntered(MouseEvent me) {
			}

			public void mouseClicked(MouseEvent me) {
				submitOrder();
			}
		});
		// FlowLayout.LEFT keeps the controls packed from the left edge in the order they are added
		// below.
		panelName.setLayout(new FlowLayout(FlowLayout.LEFT));

		GridBagConstraints gridConstraints = new GridBagConstraints();

		// Runs before the controls are added; because it selects the first type with the listener
		// attached, groups, symbols and the lower levels are all filled during construction.
		populateTypes();

		panelName.add(typeCombo);
		panelName.add(groupCombo);
		panelName.add(symbolCombo);
		panelName.add(detailCombo);
		panelName.add(subDetailCombo);
		panelName.add(sideCombo);
		panelName.add(submitButton);
	}

	/**
	 * Fills the Type JComboBox with the types enabled in the data store
	 */
	private void populateTypes() {
		try {
			// Each type is offered only if at least one of the flags that enable it is set; the
			// same flags later decide which groups appear under it in populateGroups.
			if (SDataStore.autoRefresh2 || SDataStore.hideGrid|| SDataStore.marketOpen) {
				typeCombo.addItem(StringDecoder.decode(4851));
			}
			if (SDataStore.hasPendingOrders||SDataStore.optionTwo) {
				typeCombo.addItem(StringDecoder.decode(4909));
			}
			if (SDataStore.optionFlag) {
				typeCombo.addItem(StringDecoder.decode(20760));
			}
			if (SDataStore.intradayFlag) {
				typeCombo.addItem(StringDecoder.decode(20756));
			}
					
			// The listener is attached only after all items are in, so adding items does not fire
			// events; selecting index 0 then fires actionPerformed and fills the groups. With no
			// types, a placeholder is shown and nothing below is filled.
			if (typeCombo.getItemCount() != 0) {
				typeCombo.addActionListener(this);
				typeCombo.setSelectedIndex(0);
			} else {
				typeCombo.addItem(StringDecoder.decode(12784));
			}
		} catch (Exception e) {
			// Any exception stops filling and is logged, leaving whatever types were already
			// added.
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
	}

	/**
	 * Each branch stores the new choice in its key field and refills only the levels that depend
	 * on it. A refill that selects its own first item re-enters this method for the next combo, so
	 * one change at the top ripples all the way down.
	 */
	public void actionPerformed(ActionEvent event) {
		sourceCombo = (JComboBox) event.getSource();
		currentKey = (String) sourceCombo.getSelectedItem();

		if (sourceCombo == typeCombo) {
			// Setting typeKey before populateGroups matters, because populateGroups branches on
			// getTypeKey.
			setTypeKey((String) typeCombo.getSelectedItem());
			populateGroups();
		} else if (sourceCombo == groupCombo) {
			// groupKey must be set first: populateSymbols reads it, and populateSideCombo reads
			// the field directly.
			setGroupKey(currentKey);
			populateSymbols();
			// Runs after the symbol cascade has finished, so the side list is rebuilt last from
			// the current group, replacing what any earlier step left there.
			populateSideCombo();
		} else if (sourceCombo == symbolCombo) {
			setSymbolKey(currentKey);
			// For the group decoded from 11058 the detail list is left alone; populateSymbols has
			// already set it to a disabled placeholder for that group.
			if (StringDecoder.decode(11058).equalsIgnoreCase(getGroupKey()))
				;
			else {
				populateDetails();
			}

		} else if (sourceCombo == detailCombo) {
			setDetailKey(currentKey);
			// Groups prefixed by the string decoded from 5961 get sub-details from the SDataStore
			// maps under the types from 4851 and 4909, and from the option tables under the type
			// from 20756.
			if (getGroupKey().startsWith(StringDecoder.decode(5961))
					&& (getTypeKey().equalsIgnoreCase(StringDecoder.decode(4851)) || getTypeKey()
							.equalsIgnoreCase(StringDecoder.decode(4909)))) {
				populateSubDetailItems();
			}

			else if (getGroupKey().startsWith(StringDecoder.decode(5961)) && getTypeKey().equalsIgnoreCase(StringDecoder.decode(20756))) {
				// Removes every separator that the detail formatting inserted, so "ab" + sep +
				// "CDE" + sep + "fg" becomes "abCDEfg" before it is used as a lookup key.
				String underlying = detailCombo.getSelectedItem().toString().replace(StringDecoder.decode(5391),"");
				populateSubDetail(getTypeKey(), getGroupKey(), getSymbolKey(),underlying);
			}
		} else if (sourceCombo == subDetailCombo) {
			// A sub-detail change only needs the side list rebuilt; nothing else depends on it.
			setSubDetailKey(currentKey);
			populateSideCombo();
		} else if (sourceCombo == sideCombo) {
			// The side is the last level, so its choice is only recorded.
			setSideKey(currentKey);

		}

	}

	/**
	 * This method populates the information for Detail JComboBox based on the
	 * selected Symbol JComboBox item
	 */
	private void populateDetails() {
		try {
			// The listener is detached first so that clearing and refilling the list does not fire
			// actionPerformed on a half-built list.
			detailCombo.removeActionListener(this);
			detailCombo.removeAllItems();
			String expiryDate = "";
			ArrayList unique = new ArrayList();
			String symbolName = symbolCombo.getSelectedItem().toString();
			// Under the type decoded from 4851 the detail source depends on the group: index
			// groups, the two fill groups (13011, 13004) and groups with the 5818 or 5961 prefix.
			if (StringDecoder.decode(4851).equalsIgnoreCase(getTypeKey())) {
				if (SDataStore.indexList.contains(getGroupKey())) {
					// Only the part of the group name before the first separator is kept; with it,
					// the indexDates key is that part + the 4400 string + the symbol.
					String selectedValue[] = getGroupKey().split(StringDecoder.decode(5391));
					// A missing key yields null, and dates.size() then throws; the catch below
					// logs it and leaves the detail list empty with no listener.
					ArrayList dates = (ArrayList) SDataStore.indexDates.get(selectedValue[0]
							+ StringDecoder.decode(4400) + getSymbolKey());
					for (int index = 0; index < dates.size(); index++) {
						detailCombo.addItem(dates.get(index).toString());
					}
				} else if (StringDecoder.decode(13011).equalsIgnoreCase(getGroupKey())) {
					// Looks up the string for lookup prefix 19518 + symbol and splits it on each
					// character of the 4400 string. Repeats are dropped while first-seen order is
					// kept, so tokens a, b, a become a, b.
					Vector vctSettledFill = new Vector();
					vctSettledFill.removeAllElements();
					String sFluteRep = (String) SDataStore.lookupTable.get(StringDecoder.decode(19518) + symbolName);
					// StringTokenizer treats each character of its delimiter string as a separate
					// delimiter and skips empty tokens.
					StringTokenizer tokFlute = new StringTokenizer(sFluteRep,
							StringDecoder.decode(4400));
					while (tokFlute.hasMoreTokens()) {
						String plOR = tokFlute.nextToken();
						if (!vctSettledFill.contains(plOR)) {
							vctSettledFill.add(plOR);
						}
					}
					if (vctSettledFill != null) {

						for (int orSet = 0; orSet < vctSettledFill.size(); orSet++) {
							if (vctSettledFill.elementAt(orSet) != null) {
								detailCombo.addItem((String) vctSettledFill
										.elementAt(orSet));
							}
						}
					} else
						detailCombo.addItem(StringDecoder.decode(12784));
				} else if (StringDecoder.decode(13004).equalsIgnoreCase(getGroupKey())) {
					// Same approach as the settled branch, but it reads cacheTable under prefix
					// 19510 + symbol.
					Vector vctPendingFill = new Vector();
					vctPendingFill.removeAllElements();
					String sFluteRep = (String) SDataStore.cacheTable.get(StringDecoder.decode(19510) + symbolName);
					StringTokenizer tokFlute = new StringTokenizer(sFluteRep,
							StringDecoder.decode(4400));
					while (tokFlute.hasMoreTokens()) {
						String plOR = tokFlute.nextToken();
						if (!vctPendingFill.contains(plOR)) {
							vctPendingFill.add(plOR);
						}
					}
					if (vctPendingFill != null) {

						for (int orSet = 0; orSet < vctPendingFill.size(); orSet++) {
							if (vctPendingFill.elementAt(orSet) != null) {
								detailCombo.addItem((String) vctPendingFill
										.elementAt(orSet));
							}
						}
					} else
						detailCombo.addItem(StringDecoder.decode(12784));
				} else if (getGroupKey().startsWith(StringDecoder.decode(5818)) || getGroupKey().startsWith(StringDecoder.decode(5961))) {
					// Keyed by group + the 4400 string + symbol; each expiry is shown in upper
					// case, and a missing or empty list adds nothing here, so the placeholder is
					// added further down.
					ArrayList experyDate = (ArrayList) SDataStore.storeDates.get(getGroupKey()
							+ StringDecoder.decode(4400) + getSymbolKey());
				   if(experyDate!=null && experyDate.size() > 0){
					   for(int index = 0; index < experyDate.size(); index++){ 
						   expiryDate =(String)experyDate.get(index);
						   detailCombo.addItem(expiryDate.toUpperCase());   
						   expiryDate = null;
					   } 
				   }
				}	
			} else if (StringDecoder.decode(4909).equalsIgnoreCase(getTypeKey())) {

				if (getGroupKey().startsWith(StringDecoder.decode(5818))
						|| getGroupKey().startsWith(StringDecoder.decode(5961))) {
					// Each code is shown as its first two characters, a separator, characters 2 to
					// 4 in upper case, another separator and the rest, so "ab1cd9x" becomes "ab" +
					// sep + "1CD" + sep + "9x". A code shorter than five characters throws, and
					// the catch below ends the refill.
					Vector tokens = (Vector) SDataStore.encodedMappings.get(getGroupKey()
							+ StringDecoder.decode(4400) + getSymbolKey());

					if (tokens != null) {
						for (int index = 0; index < tokens.size(); index++) {
							if (tokens.elementAt(index) != null) {
								String fluteI = (String) tokens.elementAt(index);
								fluteI = fluteI.substring(0, 2)
										+ StringDecoder.decode(5391)
										+ fluteI.substring(2, 5).toUpperCase()
										+ StringDecoder.decode(5391)
										+ fluteI.substring(5);

								detailCombo.addItem(fluteI);
							}
						}
					} else
						detailCombo.addItem(StringDecoder.decode(12784));
				}

			}  
			else if (StringDecoder.decode(20760).equalsIgnoreCase(getTypeKey())
					|| StringDecoder.decode(20756).equalsIgnoreCase(getTypeKey())) {
				// These two types build details from SDataStore lists, then build sub-details from
				// the first detail with its separators removed. If there are no details, the
				// sub-detail list is cleared with its listener off.
				populateDetailItems(getTypeKey(), getGroupKey(),getSymbolKey());
				if (detailCombo.getItemCount() != 0) {
					String underlying = detailCombo.getSelectedItem().toString().replace(StringDecoder.decode(5391),"");
					populateSubDetail(getTypeKey(), getGroupKey(), getSymbolKey(),underlying);
				} else {
					subDetailCombo.removeActionListener(this);
					subDetailCombo.removeAllItems();
				}
				// Rebuilt here because the group branch of actionPerformed is not the only way
				// into this method; a symbol change can alter the detail and sub-detail choices.
				populateSideCombo();
			}
			// Selecting the first detail with the listener attached re-enters actionPerformed,
			// which may rebuild the sub-detail list before the lines below run.
			if (detailCombo.getItemCount() != 0) {
				detailCombo.addActionListener(this);
				detailCombo.setSelectedIndex(0);
			} else {
				detailCombo.addItem(StringDecoder.decode(12784));
			}
			if (subDetailCombo.getItemCount() != 0) {
				// Removing before adding keeps exactly one registration, since populateSubDetail
				// may already have attached this listener and addActionListener does not check for
				// duplicates.
				subDetailCombo.removeActionListener(this);
				subDetailCombo.addActionListener(this);
				subDetailCombo.setSelectedIndex(0);
			} else {
				subDetailCombo.addItem(StringDecoder.decode(12784));
			}

		} catch (Exception e) {
			// On any exception the combos stay as they were at the failure, possibly with no
			// listener attached, until a later refill.
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
	}
	/**
	 * Fills sub-details only for the type from 20756 with the group from 20749. The key is group,
	 * symbol and underlying joined by separators, and it is looked up in indexTableB. It
	 * reattaches the listener but selects nothing; the caller does that.
	 */
	private void populateSubDetail(String typeKey,String groupKey,String symbolKey,
			String underlingKey) {
		subDetailCombo.removeActionListener(this);
		subDetailCombo.removeAllItems();
		Vector vecStrike = new Vector();
		String oCode = null;
		String oCodes = null;
		String oCodesFo = null;
		if(StringDecoder.decode(20756).equalsIgnoreCase(typeKey) && StringDecoder.decode(20749).equalsIgnoreCase(groupKey)){
			oCode = groupKey+StringDecoder.decode(5391)+symbolKey+StringDecoder.decode(5391)+underlingKey;
			String strOptionCode = (String)SDataStore.indexTableB.get(oCode);
			// Values are split on each character of the 4905 string and de-duplicated.
			StringTokenizer tokStrike = new StringTokenizer(strOptionCode,StringDecoder.decode(4905));
			while(tokStrike.hasMoreTokens()){
				String strStrike = tokStrike.nextToken();
				if(!vecStrike.contains(strStrike))
				vecStrike.addElement(strStrike);
			} 
			
				// Sorts with String ordering, not by number, so "100" comes before "95".
				Collections.sort(vecStrike);
				for(int itemCount = 0;itemCount < vecStrike.size();itemCount++)						
				subDetailCombo.addItem(vecStrike.elementAt(itemCount)); 
		}		
		subDetailCombo.addActionListener(this);
	}
	/**
	 * Appends details for one type/group to detailCombo without clearing it and without touching
	 * listeners; populateDetails clears the list and wires the listener afterwards.
	 */
	private void populateDetailItems(String type,String item,String itemCode) {
		try{
			int index;
			String uCode = "";
			String itemVal = "";
			 if(type.equals(StringDecoder.decode(20756)) && StringDecoder.decode(20742).equalsIgnoreCase(item)){
				 // Each entry is split on separator characters and read three tokens at a time, so
				 // uCode and itemVal end up holding the last triple. A token count that is not a
				 // multiple of three throws and is caught below.
				 for(index =0;index < SDataStore.dialogList.size();index++){
					 String strUCodes = ((String)SDataStore.dialogList.elementAt(index)).toString();
					 StringTokenizer tokItemcodes = new StringTokenizer(strUCodes,StringDecoder.decode(5391));					 
					 while(tokItemcodes.hasMoreTokens()){
					 String stockLifeStatus =	tokItemcodes.nextToken();
					 uCode = tokItemcodes.nextToken();
					 itemVal = tokItemcodes.nextToken();
					 }
					 // Only entries whose code equals the chosen symbol are added, reformatted
					 // with separators after the second and fifth characters.
					 if(itemCode != null && uCode.equals(itemCode)){
						 itemVal =itemVal.substring(0,2)+StringDecoder.decode(5391)+itemVal.substring(2,5).toUpperCase()+StringDecoder.decode(5391)+itemVal.substring(5);
						 detailCombo.addItem(itemVal); 
					 }
				 }
			 }
			 else if(type.equals(StringDecoder.decode(20756)) && StringDecoder.decode(5822).equalsIgnoreCase(item)){
				 for(index =0;index < SDataStore.jcList.size();index++){
					 String strUCodes = ((String)SDataStore.jcList.elementAt(index)).toString();
					 StringTokenizer tokItemcodes = new StringTokenizer(strUCodes,StringDecoder.decode(5391));					 
					 while(tokItemcodes.hasMoreTokens()){
					 String stockLifeStatus =	tokItemcodes.nextToken();
					 uCode = tokItemcodes.nextToken();
					 itemVal = tokItemcodes.nextToken();
					 }
					 if(itemCode != null && uCode.equals(itemCode)){
						 itemVal =itemVal.substring(0,2)+StringDecoder.decode(5391)+itemVal.substring(2,5).toUpperCase()+StringDecoder.decode(5391)+itemVal.substring(5);
						 detailCombo.addItem(itemVal); 
					 }
				 }
			 } 
			 else if(StringDecoder.decode(20756).equalsIgnoreCase(type) && StringDecoder.decode(20749).equalsIgnoreCase(item)){
				 // The gdMap key is group + separator + symbol; every option code under it is
				 // added in stored order, reformatted the same way, with no de-duplication.
				 String strOptionCode = (String)SDataStore.gdMap.get(item+StringDecoder.decode(5391)+itemCode);
				 StringTokenizer tokStrike = new StringTokenizer(strOptionCode,StringDecoder.decode(4905));
					while(tokStrike.hasMoreTokens()){
						String strStrike = tokStrike.nextToken();
						strStrike = strStrike.substring(0,2)+StringDecoder.decode(5391)+strStrike.substring(2,5).toUpperCase()+StringDecoder.decode(5391)+strStrike.substring(5);
						detailCombo.addItem(strStrike);
					} 						 
			}
			 else if (type.equals(StringDecoder.decode(20760))) {
				for (index = 0; index < SDataStore.chartSeries.size(); index++) {
					String strUCodes = ((String) SDataStore.chartSeries
							.elementAt(index)).toString();
					StringTokenizer tokItemcodes = new StringTokenizer(
							strUCodes, StringDecoder.decode(5391));
					while (tokItemcodes.hasMoreTokens()) {
						String stockLifeStatus = tokItemcodes.nextToken();
						uCode = tokItemcodes.nextToken();
						itemVal = tokItemcodes.nextToken();
					}
					// Unlike the branches above, this type matches by prefix, so a symbol "AB"
					// also picks up codes "AB1" and "ABX".
					if (itemCode != null && uCode.startsWith(itemCode)) {
						itemVal = itemVal.substring(0, 2)
								+ StringDecoder.decode(5391)
								+ itemVal.substring(2, 5).toUpperCase()
								+ StringDecoder.decode(5391) + itemVal.substring(5);
						detailCombo.addItem(itemVal);
					}
				}
			}
			 }catch (Exception e) {
					SDataStore.logger.error(StringDecoder.decode(4404), e);
				}
	}
	/**
	 * Rebuilds sub-details from the maps keyed by group, symbol and the separator-free detail,
	 * joined with the 4400 string. For the type from 4851, the group from 13011 reads
	 * elementMappings and groups prefixed 5961 read feMap; for the type from 4909, groups prefixed
	 * 5961 read dailySips.
	 */
	private void populateSubDetailItems() {
		try {
			subDetailCombo.removeActionListener(this);
			subDetailCombo.removeAllItems();
			// This local shadows the detailKey field. replaceAll reads its first argument as a
			// regular expression.
			String detailKey = getDetailKey().replaceAll(StringDecoder.decode(5391), "");
			if (StringDecoder.decode(4851).equalsIgnoreCase(getTypeKey())) {
				if (StringDecoder.decode(13011).equalsIgnoreCase(getGroupKey())) {
					Vector tokens = (Vector) SDataStore.elementMappings.get(getGroupKey()
							+ StringDecoder.decode(4400) + getSymbolKey() + StringDecoder.decode(4400)
							+ detailKey);
					if (tokens != null) {

						for (int fluteCount = 0; fluteCount < tokens.size(); fluteCount++) {
							if (tokens.elementAt(fluteCount) != null) {
								subDetailCombo.addItem((String) tokens
										.elementAt(fluteCount));
							}
						}
					} else
						subDetailCombo.addItem(StringDecoder.decode(12784));
				} else if (getGroupKey().startsWith(StringDecoder.decode(5961))) {
					Vector tokens = (Vector) SDataStore.feMap.get(getGroupKey()
							+ StringDecoder.decode(4400) + getSymbolKey() + StringDecoder.decode(4400)
							+ detailKey);
					if (tokens != null) {

						for (int fluteCount = 0; fluteCount < tokens.size(); fluteCount++) {
							if (tokens.elementAt(fluteCount) != null) {
								subDetailCombo.addItem((String) tokens
										.elementAt(fluteCount));
							}
						}
					} else
						subDetailCombo.addItem(StringDecoder.decode(12784));
				}

			} else if (StringDecoder.decode(4909).equalsIgnoreCase(getTypeKey())) {
				if (getGroupKey().startsWith(StringDecoder.decode(5961))) {
					Vector tokens = (Vector) SDataStore.dailySips.get(getGroupKey()
							+ StringDecoder.decode(4400) + getSymbolKey() + StringDecoder.decode(4400)
							+ detailKey);
					if (tokens != null) {

						for (int fluteCount = 0; fluteCount < tokens.size(); fluteCount++) {
							if (tokens.elementAt(fluteCount) != null) {
								subDetailCombo.addItem((String) tokens
										.elementAt(fluteCount));
							}
						}
					} else
						subDetailCombo.addItem(StringDecoder.decode(12784));
				}

			}
			// Selecting the first sub-detail re-enters actionPerformed, which rebuilds the side
			// list.
			if (subDetailCombo.getItemCount() != 0) {
				subDetailCombo.addActionListener(this);
				subDetailCombo.setSelectedIndex(0);
			} else {
				subDetailCombo.addItem(StringDecoder.decode(12784));
			}

		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}

	}

	private void populateSideCombo() {
		try {
			sideCombo.removeActionListener(this);
			sideCombo.removeAllItems();
			// Reads the groupKey field directly, so setGroupKey must already have run. Only groups
			// prefixed 5961 get the two fixed side choices; all other groups get the placeholder.
			if (groupKey.startsWith(StringDecoder.decode(5961))) {

				sideCombo.addItem(StringDecoder.decode(5636));
				sideCombo.addItem(StringDecoder.decode(5641));
				sideCombo.addActionListener(this);
				// Fires the side branch of actionPerformed, which records the first choice as
				// sideKey.
				sideCombo.setSelectedIndex(0);
			} else
				sideCombo.addItem(StringDecoder.decode(12784));

		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}

	}

	/**
	 * This method populates the information for Groups JComboBox based on the
	 * selected Type JComboBox item
	 */
	private void populateGroups() {
		try {
			groupCombo.removeActionListener(this);
			groupCombo.removeAllItems();
			// Which groups appear depends on the type and on the same SDataStore flags that
			// populateTypes checks; the lists are added in the order of the checks.
			if (StringDecoder.decode(4851).equalsIgnoreCase(getTypeKey())) {

				if (SDataStore.autoRefresh2) {
					groupCombo.addItem(StringDecoder.decode(11058));
				}
				if (SDataStore.hideGrid) {
					for (int recCount = 0; recCount < SDataStore.receivedItems.size(); recCount++) {
						groupCombo.addItem(SDataStore.receivedItems.get(recCount));
					}
				}

				if (SDataStore.useSound) {
					for (int indexCount = 0; indexCount < SDataStore.indexList.size(); indexCount++) {
						groupCombo.addItem(SDataStore.indexList.get(indexCount));
					}
				}
				if (SDataStore.marketOpen) {
					groupCombo.addItem(StringDecoder.decode(13004));
					groupCombo.addItem(StringDecoder.decode(13011));
				}
			} else if (StringDecoder.decode(4909).equalsIgnoreCase(getTypeKey())) {
				if (SDataStore.hasPendingOrders) {
					groupCombo.addItem(StringDecoder.decode(11058));
				}
				

				if (SDataStore.optionTwo) {
					groupCombo.addItem(StringDecoder.decode(5822));
					groupCombo.addItem(StringDecoder.decode(26050));
					groupCombo.addItem(StringDecoder.decode(12777));
					groupCombo.addItem(StringDecoder.decode(13326));
				}
			} 
			else if (StringDecoder.decode(20756).equalsIgnoreCase(getTypeKey())) {
				groupCombo.removeAllItems();
				// Groups come in the iteration order of sortedKeysA, or of optionNames in the next
				// branch.
				Iterator optionIterator = SDataStore.sortedKeysA.iterator();
				while(optionIterator.hasNext()){
				  groupCombo.addItem(optionIterator.next());
				}
				}
			  else if (StringDecoder.decode(20760).equalsIgnoreCase(getTypeKey())) {
				groupCombo.removeAllItems();
				Iterator optionIterator = SDataStore.optionNames.iterator();
				while(optionIterator.hasNext()){
				  groupCombo.addItem(optionIterator.next());
				}
				}
			       
			// Selecting the first group fires actionPerformed and fills the symbols.
			if (groupCombo.getItemCount() != 0) {
				groupCombo.addActionListener(this);
				groupCombo.setSelectedIndex(0);
			}
			else {
				groupCombo.addItem(StringDecoder.decode(12784));
			}
		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}

	
	}	

	/**
	 * This method populates the information for Symbols JComboBox based on the
	 * selected Group JComboBox item
	 */
	
	
	private void populateSymbols() {
		try {
			symbolCombo.removeActionListener(this);
			symbolCombo.removeAllItems();
			// Re-enabled at the start because an earlier group may have disabled them; the
			// branches below disable them again where the group has no such level.
			detailCombo.setEnabled(true);
			subDetailCombo.setEnabled(true);
			sideCombo.setEnabled(true);
			if (StringDecoder.decode(4851).equalsIgnoreCase(getTypeKey())) {

				// When any fund key maps to the selected group, this branch wins and the group
				// checks that follow are skipped for this type.
				Vector source = collectSourceNames(SDataStore.fundKeys);
				if (!source.isEmpty()) {
					for (int index = 0; index < source.size(); index++) {
						symbolCombo.addItem(source.get(index));
					}
					// For these groups the sub-detail and side levels are set to disabled
					// placeholders; the detail list stays active.
					subDetailCombo.removeActionListener(this);
					subDetailCombo.removeAllItems();
					sideCombo.removeAllItems();
					subDetailCombo.addItem(StringDecoder.decode(12784));
					sideCombo.addItem(StringDecoder.decode(12784));
					subDetailCombo.setEnabled(false);
					sideCombo.setEnabled(false);

				} else if (StringDecoder.decode(11058).equalsIgnoreCase(getGroupKey())) {
					// Entries that are null or equal the string decoded from 2557 are skipped.
					for (int detailCount = 0; detailCount < SDataStore.activeSymbols2
							.size(); detailCount++) {
						if (SDataStore.activeSymbols2.elementAt(detailCount) != null) {
							if (!StringDecoder.decode(2557).equals(SDataStore.activeSymbols2.elementAt(detailCount)))
								symbolCombo.addItem((String) SDataStore.activeSymbols2
										.elementAt(detailCount));
						}
					}
					// This group has no detail levels, so detail, sub-detail and side are all set
					// to disabled placeholders, matching the skip in actionPerformed.
					detailCombo.removeActionListener(this);
					subDetailCombo.removeActionListener(this);
					detailCombo.removeAllItems();
					subDetailCombo.removeAllItems();
					sideCombo.removeAllItems();
					detailCombo.addItem(StringDecoder.decode(12784));
					subDetailCombo.addItem(StringDecoder.decode(12784));
					sideCombo.addItem(StringDecoder.decode(12784));
					detailCombo.setEnabled(false);
					subDetailCombo.setEnabled(false);
					sideCombo.setEnabled(false);

				} else if (StringDecoder.decode(13011)
						.equalsIgnoreCase(getGroupKey())) {
					// Settled fills keep sub-detail and side enabled, since their submit key
					// includes both.
					for (int sfCount = 0; sfCount < SDataStore.settledFills.size(); sfCount++) {
						if (SDataStore.settledFills.elementAt(sfCount) != null)

							symbolCombo.addItem((String) SDataStore.settledFills
									.elementAt(sfCount));
					}
				} else if (StringDecoder.decode(13004)
						.equalsIgnoreCase(getGroupKey())) {
					for (int pdNumber = 0; pdNumber < SDataStore.pendingFills.size(); pdNumber++) {
						if (SDataStore.pendingFills.elementAt(pdNumber) != null)
							symbolCombo.addItem((String) SDataStore.pendingFills
									.elementAt(pdNumber));
					}
					subDetailCombo.removeActionListener(this);
					subDetailCombo.removeAllItems();
					sideCombo.removeAllItems();
					subDetailCombo.addItem(StringDecoder.decode(12784));
					sideCombo.addItem(StringDecoder.decode(12784));
					subDetailCombo.setEnabled(false);
					sideCombo.setEnabled(false);
				} else if (getGroupKey().startsWith(StringDecoder.decode(5818))
						|| getGroupKey().startsWith(StringDecoder.decode(5961))) {
					Vector tokens = lookupList(getGroupKey());
					if (tokens != null) {
						for (int index = 0; index < tokens.size(); index++) {
							if (tokens.elementAt(index) != null)
								symbolCombo.addItem((String) tokens
										.elementAt(index));
						}
					} else {
						symbolCombo.addItem(StringDecoder.decode(12784));
					}
					// Groups prefixed 5818 have no sub-detail or side, while groups prefixed 5961
					// keep them for populateSubDetailItems and populateSideCombo.
					if (getGroupKey().startsWith(StringDecoder.decode(5818))) {
						subDetailCombo.removeActionListener(this);
						subDetailCombo.removeAllItems();
						sideCombo.removeAllItems();
						subDetailCombo.addItem(StringDecoder.decode(12784));
						sideCombo.addItem(StringDecoder.decode(12784));
						subDetailCombo.setEnabled(false);
						sideCombo.setEnabled(false);
					}

				}
			}
			    else if (StringDecoder.decode(4909).equalsIgnoreCase(getTypeKey())) {
				if (StringDecoder.decode(11058)
						.equalsIgnoreCase(getGroupKey())) {
					for (int orderIndex = 0; orderIndex < SDataStore.dayList
							.size(); orderIndex++) {
						// Null or blank entries are skipped.
						if (SDataStore.dayList.elementAt(orderIndex) != null&&!"".equals(((String) SDataStore.dayList
								.elementAt(orderIndex)).trim())) {

							symbolCombo.addItem((String) SDataStore.dayList
									.elementAt(orderIndex));
						}
					}
					detailCombo.removeActionListener(this);
					subDetailCombo.removeActionListener(this);
					detailCombo.removeAllItems();
					subDetailCombo.removeAllItems();
					sideCombo.removeAllItems();
					detailCombo.addItem(StringDecoder.decode(12784));
					subDetailCombo.addItem(StringDecoder.decode(12784));
					sideCombo.addItem(StringDecoder.decode(12784));
					detailCombo.setEnabled(false);
					subDetailCombo.setEnabled(false);
					sideCombo.setEnabled(false);
				}

				else if (getGroupKey().startsWith(StringDecoder.decode(5818))
						|| getGroupKey().startsWith(StringDecoder.decode(5961))) {
					// lookupRowValues never returns null, so an empty result leaves the list empty
					// and the placeholder is added at the end instead.
					Vector tokens = lookupRowValues(getGroupKey());
					if (tokens != null) {
						for (int index = 0; index < tokens.size(); index++) {
							if (tokens.elementAt(index) != null)
								symbolCombo.addItem((String) tokens
										.elementAt(index));
						}
					} else {
						symbolCombo.addItem(StringDecoder.decode(12784));
					}
					if (getGroupKey().startsWith(StringDecoder.decode(5818))) {
						subDetailCombo.removeActionListener(this);
						subDetailCombo.removeAllItems();
						sideCombo.removeAllItems();
						subDetailCombo.addItem(StringDecoder.decode(12784));
						sideCombo.addItem(StringDecoder.decode(12784));
						subDetailCombo.setEnabled(false);
						sideCombo.setEnabled(false);
					}
				}

			}
			
			else if (StringDecoder.decode(20760).equalsIgnoreCase(getTypeKey())) {
				for (int index = 0; index < SDataStore.pcList.size(); index++) {
					if (SDataStore.pcList.elementAt(index) != null)
						symbolCombo.addItem((String) SDataStore.pcList
								.elementAt(index));

				}
				subDetailCombo.removeActionListener(this);
				subDetailCombo.removeAllItems();
				sideCombo.removeAllItems();
				subDetailCombo.addItem(StringDecoder.decode(12784));
				sideCombo.addItem(StringDecoder.decode(12784));
				subDetailCombo.setEnabled(false);
				sideCombo.setEnabled(false);
			}
			else if (StringDecoder.decode(20756).equalsIgnoreCase(getTypeKey())) {
				// Prefix checks pick the source list: filterRules, then listNames, then
				// optionNames for any other group.
				if(getGroupKey().startsWith(StringDecoder.decode(5822))){
				for (int index = 0; index < SDataStore.filterRules.size(); index++) {
					if (SDataStore.filterRules.elementAt(index) != null)
						symbolCombo.addItem((String) SDataStore.filterRules
								.elementAt(index));

				}
				subDetailCombo.removeActionListener(this);
				subDetailCombo.removeAllItems();
				sideCombo.removeAllItems();
				subDetailCombo.addItem(StringDecoder.decode(12784));
				sideCombo.addItem(StringDecoder.decode(12784));
				subDetailCombo.setEnabled(false);
				sideCombo.setEnabled(false);
				}
				else if(getGroupKey().startsWith(StringDecoder.decode(20742))){
					for (int index = 0; index < SDataStore.listNames.size(); index++) {
						if (SDataStore.listNames.elementAt(index) != null)
							symbolCombo.addItem((String) SDataStore.listNames
									.elementAt(index));

					}
					subDetailCombo.removeActionListener(this);
					subDetailCombo.removeAllItems();
					sideCombo.removeAllItems();
					subDetailCombo.addItem(StringDecoder.decode(12784));
					sideCombo.addItem(StringDecoder.decode(12784));
					subDetailCombo.setEnabled(false);
					sideCombo.setEnabled(false);
					}
				else{
                  if(SDataStore.optionNames.size()>0){
                	  Iterator iterator  = SDataStore.optionNames.iterator();
                	  while(iterator.hasNext()){
                		  symbolCombo.addItem(iterator.next());
                	  }
                  }
				}
			}

			// Selecting the first symbol fires actionPerformed, which fills the details unless the
			// group skips them.
			if (symbolCombo.getItemCount() != 0) {
				symbolCombo.addActionListener(this);
				symbolCombo.setSelectedIndex(0);
			} else {
				symbolCombo.addItem(StringDecoder.decode(12784));
			}

		} catch (Exception e) {
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}

	}

	/**
	 * Returns distinct display names, in first-seen order, for entries of fmList whose source
	 * matches the selected group. Each entry is replaced by its aliasMap value if it has one and
	 * split on separator characters. The source is the first token plus the tail of the first
	 * indexList entry from its first separator on, so first token "X" and index entry "N" + sep +
	 * "T" give "X" + sep + "T".
	 */
	private Vector collectSourceNames(Vector fmList) {
		String sourceName = "";
		String comb = "";
		String src = "";
		Vector unique = new Vector();
		String typeName = (String) groupCombo.getSelectedItem();
		for (int index = 0; index < fmList.size(); index++) {
			if (fmList.elementAt(index) != null) {
				sourceName = (String) fmList.elementAt(index);
				comb = (String) SDataStore.aliasMap.get(sourceName);
				if (comb == null) {
					comb = sourceName;
				}
				tokenizer = new StringTokenizer(comb, StringDecoder.decode(5391));
				if (SDataStore.indexList.size() > 0) {
					String index1 = (String) SDataStore.indexList.get(0);
					index1 = index1.substring(index1.indexOf(StringDecoder.decode(5391)));
					src = tokenizer.nextToken() + index1;
				}
				// The second token, with '$' turned into '-', is the name, and the third token is
				// skipped. An entry with fewer than three tokens throws, which ends
				// populateSymbols through its catch.
				String name = normalizeName(tokenizer.nextToken());
				tokenizer.nextToken();
				// Reads groupCombo directly; when called from populateSymbols this equals
				// groupKey, since actionPerformed has just stored it.
				if (typeName.equals(StringDecoder.decode(5837))
						|| typeName.equals(src)) {
					StringTokenizer nameTokenizer = new StringTokenizer(comb, StringDecoder.decode(5391));
					nameTokenizer.nextToken();
					name = normalizeName(nameTokenizer.nextToken());
					if (!unique.contains(name)) {
						unique.addElement(name);
					}
					String valueText = nameTokenizer.nextToken();

					sourceName = null;
					name = null;
					valueText = null;
				}
			}
		}
		return unique;
	}

	private String getTypeKey() {
		return typeKey;
	}

	private void setTypeKey(String type) {
		typeKey = type;
	}

	private String getGroupKey() {
		return groupKey;
	}

	private void setGroupKey(String group) {
		groupKey = group;
	}

	private String getSymbolKey() {
		return symbolKey;
	}

	private void setSymbolKey(String symbol) {
		symbolKey = symbol;
	}

	private String getDetailKey() {
		return detailKey;
	}

	private void setDetailKey(String detail) {
		detailKey = detail;
	}

	private void setSideKey(String side) {
		sideKey = side;
	}

	private void setSubDetailKey(String subDetail) {
		subDetailKey = subDetail;
	}

	/**
	 * Returns the storeMap list as is; it may be null, which populateSymbols turns into a
	 * placeholder.
	 */
	private Vector lookupList(String keyName) {
		Vector items = (Vector) SDataStore.storeMap.get(keyName);
		return items;
	}

	/**
	 * channelMap holds packetBSEFnO objects; their tradeId values are collected without repeats,
	 * in first-seen order. A missing key gives an empty Vector rather than null.
	 */
	private Vector lookupRowValues(String keyName) {
		Vector mappedValues = (Vector) SDataStore.channelMap.get(keyName);
		Vector tradeName = new Vector();
		if (mappedValues != null && mappedValues.size() > 0) {
			for (int index = 0; index < mappedValues.size(); index++) {
				packetBSEFnO bseFnO = (packetBSEFnO) mappedValues.get(index);
				if (bseFnO != null) {
					if (!tradeName.contains(bseFnO.tradeId)) {
						tradeName.addElement(bseFnO.tradeId);
					}
				}
				bseFnO = null;
			}
		}
		return tradeName;
	}

	/**
	 * Only '$' is replaced, so "AB$C" becomes "AB-C".
	 */
	private String normalizeName(String rawName) {
		String name = rawName.replace('$', '-');
		return name;
	}

	/**
	 * Adds the selection of the combo boxes to the current market watch
	 */
	private void submitOrder() {
		// The target is the selected tab's component when SDataStore.enabled is set, otherwise
		// SDataStore.market. This happens before the try block, so a failing cast is not logged
		// here.
		if (SDataStore.enabled) {
			market = (Market)SDataStore.parentFrame.tabbedMarketWatch.tabbedPanel.getTabbedPane().getSelectedComponent();
		}
		else {
			market = SDataStore.market;
		}		
		String options = null;
		String temp[] = null;
		try {
			// Maps the group to a code for Market: 1 for the group from 11058, 2 for received
			// items, 6 for index groups, 3 for the two fill groups, 4 for the groups from 20742
			// and 20749, and 0 otherwise. The checks run in this order, so a name in both
			// receivedItems and indexList gets 2.
			int group = 0;
			int currentSelectedRow = 0;
			String groupKey = groupCombo.getSelectedItem().toString();
			if (groupKey.equalsIgnoreCase(StringDecoder.decode(11058))) {
				group = 1;
			}
			else if (SDataStore.receivedItems.contains(groupKey)) {
				group = 2;
			}
			else if (SDataStore.indexList.contains(groupKey)) {
				group = 6;
			}
			else if (groupKey.equalsIgnoreCase(StringDecoder.decode(13004))
					|| groupKey
							.equalsIgnoreCase(StringDecoder.decode(13011))) {
				group = 3;
			}
			else if (groupKey.equalsIgnoreCase(StringDecoder.decode(20742)) 
					|| groupKey.equalsIgnoreCase(StringDecoder.decode(20749))) {
				group = 4;
			}
			String type = typeCombo.getSelectedItem().toString();
			options = symbolCombo.getSelectedItem().toString();
			// A symbol equal to the string decoded from -12025 ends the submit without adding
			// anything.
			if (options.equalsIgnoreCase(StringDecoder.decode(-12025))) {
				return;
			}
			temp = new String[1];
			temp[0] = options;

			// With no row selected, getSelectedRow returns -1 and the item goes in at row 0.
			currentSelectedRow = market.table.getSelectedRow();
			if(currentSelectedRow == -1)
				currentSelectedRow = 0;

			if (group == 0) {
				market.addItemsToGroup(temp, StringDecoder.decode(4851),
						currentSelectedRow, group, StringDecoder.decode(-18541));
			}
			else if (group == 1) {
				// Each of the three accepted types makes the same call; any other type adds
				// nothing.
				if (type.equalsIgnoreCase(StringDecoder.decode(4851))) {
					market.addItems(temp, type, currentSelectedRow, group);
				}
				else if (type.equalsIgnoreCase(StringDecoder.decode(4909))) {
					market.addItems(temp, type, currentSelectedRow, group);
				}
				else if (type.equalsIgnoreCase(StringDecoder.decode(27161))) {
					market.addItems(temp, type, currentSelectedRow, group);
				}
			}
			else if (group == 3) {
				if (groupKey.equalsIgnoreCase(StringDecoder.decode(13004))) {
					// The key is group, symbol and the separator-free detail, joined by
					// separators. The other fill group also appends the sub-detail and a side
					// code: the string from 10630 when the side combo shows the string from 5636,
					// otherwise the one from 12340.
					temp[0] = groupKey + StringDecoder.decode(5391) + options
							+ StringDecoder.decode(5391)
							+ detailCombo.getSelectedItem().toString().replaceAll(StringDecoder.decode(5391), "");
				}
				else {
					String side = (sideCombo.getSelectedItem().toString()
							.equalsIgnoreCase(StringDecoder.decode(5636))) ? StringDecoder.decode(10630)
							: StringDecoder.decode(12340);
					temp[0] = groupKey + StringDecoder.decode(5391) + options
							+ StringDecoder.decode(5391)
							+ detailCombo.getSelectedItem().toString().replaceAll(StringDecoder.decode(5391), "")
							+ StringDecoder.decode(5391)
							+ subDetailCombo.getSelectedItem().toString()
							+ StringDecoder.decode(5391) + side;
				}
				// Fill rows are passed to Market with group code 2, not 3.
				market.addItems(temp, type, currentSelectedRow, 2);
			}else if (group == 4) {
				if (StringDecoder.decode(20742).equalsIgnoreCase(groupKey)) {
					temp[0] = groupKey + StringDecoder.decode(5391) + options
					+ StringDecoder.decode(5391)
					+ detailCombo.getSelectedItem().toString().replaceAll(StringDecoder.decode(5391), "");
				}
				else if(StringDecoder.decode(5822).equalsIgnoreCase(groupKey)) {
					temp[0] = groupKey + StringDecoder.decode(5391) + options
					+ StringDecoder.decode(5391)
					+ detailCombo.getSelectedItem().toString().replaceAll(StringDecoder.decode(5391), "");
				}
				else {
					String side = (sideCombo.getSelectedItem().toString()
							.equalsIgnoreCase(StringDecoder.decode(5636))) ? StringDecoder.decode(10630)
							: StringDecoder.decode(12340);
					temp[0] = groupKey + StringDecoder.decode(5391) + options
					+ StringDecoder.decode(5391)
					+ detailCombo.getSelectedItem().toString().replaceAll(StringDecoder.decode(5391), "")
					+ StringDecoder.decode(5391)
					+ subDetailCombo.getSelectedItem().toString()
					+ StringDecoder.decode(5391) + side;
				}
				market.addItems(temp, type, currentSelectedRow, group);
			}
			else if(group == 6){
				// Index groups keep only the name part before the first separator as the key's
				// first field.
				String [] indexName =  groupKey.split(StringDecoder.decode(5391));
				temp[0] = indexName[0] + StringDecoder.decode(5391) + options
				+ StringDecoder.decode(5391)
				+ detailCombo.getSelectedItem().toString().replaceAll(StringDecoder.decode(5391), "");
				market.addItems(temp, type, currentSelectedRow, 2);
			}
			 else {
				if (!groupKey.equalsIgnoreCase(StringDecoder.decode(26050))
						&& !groupKey
								.equalsIgnoreCase(StringDecoder.decode(13326))) {
					temp[0] = groupKey + StringDecoder.decode(5391) + options
							+ StringDecoder.decode(5391)
							+ detailCombo.getSelectedItem().toString().replaceAll(StringDecoder.decode(5391), "");

				}
				else {
					String side = (sideCombo.getSelectedItem().toString()
							.equalsIgnoreCase(StringDecoder.decode(5636))) ? StringDecoder.decode(10630)
							: StringDecoder.decode(12340);
					temp[0] = groupKey + StringDecoder.decode(5391) + options
							+ StringDecoder.decode(5391)
							+ detailCombo.getSelectedItem().toString().replaceAll(StringDecoder.decode(5391), "")
							+ StringDecoder.decode(5391)
							+ subDetailCombo.getSelectedItem().toString()
							+ StringDecoder.decode(5391) + side;
				}
				market.addItems(temp, (group == 2) ? type
								: StringDecoder.decode(4851), currentSelectedRow, group);
			}
			options = null;
			temp = null;
			groupKey = null;
			type = null;
			groupKey = null;
		} catch (Exception e) {
			// Any runtime failure while building the key, such as a null selection, is logged and
			// nothing is added.
			SDataStore.logger.error(StringDecoder.decode(4404), e);
		}
	}

	public void keyTyped(KeyEvent ke) {
	}

	/**
	 * Enter in any combo or on the button submits the current selection, the same as clicking the
	 * button.
	 */
	public void keyPressed(KeyEvent ke) {
		int keyCode = ke.getKeyCode();
		if (keyCode == KeyEvent.VK_ENTER) {
			submitOrder();
		}
	}

	public void keyReleased(KeyEvent ke) {
	}
}
