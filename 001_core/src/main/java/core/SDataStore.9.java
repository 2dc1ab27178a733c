package core;

import core.constants.Constants;
import core.mutualfund.AMCDataModel;
import core.mutualfund.SIPFrequencyModel;
import core.mutualfund.SchNavMasterModel;
import com.zaldavia.util.loggers.Logger;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeSet;
import java.util.Vector;
import javax.swing.ImageIcon;
import text.StringDecoder;

import org.json.simple.JSONArray;

/**
 * Static store of master data filled one record per call by the parse methods. Each record touches
 * several shared maps with no common lock, so its entries become visible one map at a time.
 */
public class SDataStore {
    public static String clientId;
    public final static ImageIcon logoIcon;
    protected static boolean enabled;
    public static boolean debugMode;
    public static JSONArray cachedJson;
    protected static conBcast conLMobj;
    protected static String lastError;
    protected static String activeSymbol;
    protected static String dataSeparator;
    protected static HashMap commodityNames;
    protected static HashMap commodityValues;
    public static HashMap fundTypeMap;
    protected static LinkedHashMap bseFnoData;
    protected static LinkedHashMap bseFnoIndexes;
    protected static LinkedHashMap fnoSpreads;
    protected static LinkedHashMap ofsByKey;
    protected static LinkedHashMap sessionMap;
    protected static LinkedHashMap channelMap;
    protected static LinkedHashMap groupMapB;
    protected static LinkedHashMap bucketMap;
    protected static LinkedHashMap groupMapD;
    protected static ArrayList activeFunds;
    protected static ArrayList activeItems;
    protected static HashMap fundIndexMap;
    protected static Vector fundKeys;
    protected static Vector infoList;
    protected static Vector deferredKeys;
    protected static boolean elementsLoaded;
    protected static boolean encodedLoaded;
    protected static Vector keyList;
    protected static Vector entryList;
    protected static Vector iconMap;
    protected static Vector symbolNames;
    protected static Vector navCodes;
    public static Map navModels;
    public static Map optionMap2;
    public static Set amcSet;
    public static Set amcSetAlt;
    protected static TreeSet sipDays;
    protected static Hashtable aliasMap;
    protected static Map synchronizedCache;
    protected static boolean flushPending;
    protected static Set formatSet;
    protected static boolean memoryFreed;
    public static Logger logger;
    protected static Vector indexList;
    protected static Hashtable priceMap;
    protected static boolean hasActiveFunds;
    protected static Hashtable keyMappings;
    protected static Hashtable tiedKeys;
    protected static LinkedHashMap dailySips;
    protected static LinkedHashMap feMap;
    protected static LinkedHashMap elementMappings;
    protected static Hashtable encodedMappings;
    protected static LinkedHashMap navGroups;
    protected static LinkedHashMap navGroupDetails;
    
    /**
     * Needs at least four tokens; with fewer, nextToken throws NoSuchElementException, which this
     * method does not catch. Entries are grouped per category, resolved symbol and qualifier, with
     * duplicates dropped and first-seen order kept.
     */
    private static void parseFeEntry(final String line) {
        final StringTokenizer stringTokenizer = new StringTokenizer(line, StringDecoder.decode(5391));
        final String category = stringTokenizer.nextToken();
        final String symbol = resolveSymbol(stringTokenizer.nextToken());
        final String qualifier = stringTokenizer.nextToken();
        final String entry = stringTokenizer.nextToken();
        Vector entries;
        if ((entries = (Vector)SDataStore.feMap.get(category + StringDecoder.decode(4400) + symbol + StringDecoder.decode(4400) + qualifier)) == null) {
            entries = new Vector();
        }
        if (!entries.contains(entry)) {
            entries.add(entry);
            SDataStore.feMap.put(category + StringDecoder.decode(4400) + symbol + StringDecoder.decode(4400) + qualifier, entries);
        }
    }
    
    /**
     * Works like parseFeEntry, but the symbol is used as given and the fourth token is optional. A
     * line with three tokens records an empty entry.
     */
    private static void parseElementEntry(final String line) {
        final StringTokenizer stringTokenizer = new StringTokenizer(line, StringDecoder.decode(5391));
        final String category = stringTokenizer.nextToken();
        final String symbol = stringTokenizer.nextToken();
        final String qualifier = stringTokenizer.nextToken();
        String entry = "";
        if (stringTokenizer.hasMoreTokens()) {
            entry = stringTokenizer.nextToken();
        }
        Vector entries;
        if ((entries = (Vector)SDataStore.elementMappings.get(category + StringDecoder.decode(4400) + symbol + StringDecoder.decode(4400) + qualifier)) == null) {
            entries = new Vector();
        }
        if (!entries.contains(entry)) {
            entries.add(entry);
            SDataStore.elementMappings.put(category + StringDecoder.decode(4400) + symbol + StringDecoder.decode(4400) + qualifier, entries);
        }
    }
    
    /**
     * Collects the distinct expiries for each instrument and underlying in first-seen order, using
     * the expiry text as given. Repeating an expiry leaves the list unchanged.
     */
    public static void addEncodedMapping(final String instrument, final String underlying, final String expiry) {
        Vector expiries;
        if ((expiries = (Vector)SDataStore.encodedMappings.get(instrument + StringDecoder.decode(4400) + underlying)) == null) {
            expiries = new Vector();
        }
        if (!expiries.contains(expiry)) {
            expiries.add(expiry);
        }
        SDataStore.encodedMappings.put(instrument + StringDecoder.decode(4400) + underlying, expiries);
    }
    
    private static void addKeyMapping(final String instrument, final String underlying, final String expiry, final int strike, final String optionType, final String symbol) {
        final String plainExpiry = expiry.replaceAll(StringDecoder.decode(5391), "");
        // Instruments with this prefix are keyed without strike or option type, so optionType may
        // be null on this branch. All other instruments need a non-null optionType. The option
        // type is reduced to one of two codes depending on its leading text.
        if (instrument.startsWith(StringDecoder.decode(5818))) {
            SDataStore.keyMappings.put(instrument + StringDecoder.decode(4400) + underlying + StringDecoder.decode(4400) + plainExpiry, symbol);
        }
        else {
            SDataStore.tiedKeys.put(instrument + StringDecoder.decode(4400) + underlying + StringDecoder.decode(4400) + plainExpiry + StringDecoder.decode(4400) + strike + StringDecoder.decode(4400) + (optionType.startsWith(StringDecoder.decode(4849)) ? StringDecoder.decode(10630) : StringDecoder.decode(12340)), symbol);
        }
    }
    
    // Records without a strike skip the strike and option type fields.
    private static void parseBseFno(final String line, final boolean isFutures) {
        try {
            final packetBSEFnO packet = new packetBSEFnO();
            final StringTokenizer stringTokenizer = new StringTokenizer(line, StringDecoder.decode(5816));
            int strike = 0;
            String optionType = null;
            String linkedFlag = StringDecoder.decode(34);
            String linkedCode = null;
            int linkedIndex = 0;
            if (stringTokenizer.hasMoreTokens()) {
                final String instrument = stringTokenizer.nextToken().trim();
                packet.instrument = instrument;
                final String symbol = stringTokenizer.nextToken();
                packet.symbol = symbol.trim();
                if (!SDataStore.iconMap.contains(symbol.trim())) {
                    // The symbol is recorded before the remaining fields are parsed, so it stays
                    // here even if the row fails later.
                    SDataStore.iconMap.add(symbol.trim());
                }
                final String expiry = stringTokenizer.nextToken().trim();
                packet.expiry = expiry;
                if (!isFutures) {
                    strike = Integer.parseInt(stringTokenizer.nextToken().trim());
                    packet.strike = strike;
                    optionType = stringTokenizer.nextToken().trim();
                    packet.optionType = optionType;
                }
                else {
                    // Both slots are read and discarded so that lot size and every later field sit
                    // at the same position in both row layouts.
                    stringTokenizer.nextToken();
                    stringTokenizer.nextToken();
                }
                packet.lotSize = Integer.parseInt(stringTokenizer.nextToken().trim());
                final String scripCode = stringTokenizer.nextToken().trim();
                packet.scripCode = Integer.parseInt(scripCode);
                final String tickSize = stringTokenizer.nextToken().trim();
                packet.tickSize = Float.parseFloat(tickSize);
                packet.multiplier = Integer.parseInt(stringTokenizer.nextToken().trim());
                packet.precision = Integer.parseInt(stringTokenizer.nextToken().trim());
                final String underlying = stringTokenizer.nextToken().trim();
                packet.underlying = underlying;
                final String series = stringTokenizer.nextToken().trim();
                packet.series = series;
                packet.segment = stringTokenizer.nextToken().trim();
                final String activeFlag = stringTokenizer.nextToken().trim();
                packet.activeFlag = activeFlag;
                packet.status = stringTokenizer.nextToken().trim();
                // The three linked fields come together. A row holding only one or two of them
                // throws, and the outer catch drops it. Rows without them keep the default
                // linkedFlag set above.
                if (stringTokenizer.hasMoreTokens()) {
                    linkedCode = stringTokenizer.nextToken().trim();
                    packet.linkedCode = linkedCode;
                    linkedFlag = stringTokenizer.nextToken().trim();
                    packet.linkedFlag = linkedFlag;
                    linkedIndex = Integer.parseInt(stringTokenizer.nextToken().trim());
                    packet.linkedIndex = linkedIndex;
                }
                // hasActiveFunds turns true only when a new instrument is first added, and nothing
                // here resets it.
                if (StringDecoder.decode(32).equalsIgnoreCase(activeFlag)) {
                    if (!SDataStore.activeFunds.contains(instrument)) {
                        SDataStore.hasActiveFunds = true;
                        SDataStore.activeFunds.add(instrument);
                    }
                    addActiveContract(instrument, underlying, expiry, symbol, series, strike, optionType, scripCode, tickSize);
                    if (!SDataStore.activeItems.contains(instrument) && linkedFlag.equalsIgnoreCase(StringDecoder.decode(32))) {
                        SDataStore.activeItems.add(instrument);
                    }
                    if (linkedFlag.equalsIgnoreCase(StringDecoder.decode(32))) {
                        addLinkedContract(instrument, underlying, expiry, symbol, series, strike, optionType, scripCode, tickSize, linkedCode, linkedFlag, linkedFlag);
                        // For futures this key equals contractKey below, so the later put stores
                        // the same value again. For options it records the linked index under the
                        // strike-less key as well as under the full option key.
                        SDataStore.fundIndexMap.put(instrument + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), ""), linkedIndex);
                    }
                }
                addEncodedMapping(instrument, underlying, expiry);
                addKeyMapping(instrument, underlying, expiry, strike, optionType, symbol);
                // A flag is set only once a row of its kind gets this far; rows that fail earlier
                // leave it unchanged.
                if (isFutures) {
                    SDataStore.elementsLoaded = true;
                }
                else {
                    SDataStore.encodedLoaded = true;
                }
                final String contractKey;
                String priceKey;
                if (isFutures) {
                    // The key separator is stripped from the expiry so it cannot add key segments.
                    // Futures keys have three parts, and option keys add strike and option type;
                    // contractKey and priceKey are always identical.
                    contractKey = instrument + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "");
                    priceKey = instrument + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "");
                    packet.contractKey = contractKey;
                    SDataStore.bseFnoData.put(contractKey, packet);
                    SDataStore.commodityValues.put(priceKey, tickSize);
                    SDataStore.fundTypeMap.put(contractKey, scripCode);
                    SDataStore.commodityNames.put(contractKey, String.valueOf(packet.lotSize));
                    if (linkedFlag.equalsIgnoreCase(StringDecoder.decode(32))) {
                        SDataStore.fundIndexMap.put(contractKey, linkedIndex);
                    }
                }
                else {
                    contractKey = instrument + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + strike + StringDecoder.decode(5391) + optionType;
                    priceKey = instrument + StringDecoder.decode(5391) + symbol + StringDecoder.decode(5391) + expiry.replaceAll(StringDecoder.decode(5391), "") + StringDecoder.decode(5391) + strike + StringDecoder.decode(5391) + optionType;
                    packet.contractKey = contractKey;
                    // Only options are grouped by option type; futures never enter groupMapD.
                    Object optionContracts = SDataStore.groupMapD.get(optionType);
                    if (optionContracts == null) {
                        optionContracts = new Vector();
                    }
                    ((Vector<packetBSEFnO>)optionContracts).add(packet);
                    storeContractValue(contractKey, Constants.DEFAULT_VALUE.getValue());
                    SDataStore.groupMapD.put(optionType, optionContracts);
                    SDataStore.bseFnoIndexes.put(contractKey, packet);
                    SDataStore.commodityValues.put(priceKey, tickSize);
                    SDataStore.fundTypeMap.put(contractKey, scripCode);
                    SDataStore.commodityNames.put(contractKey, String.valueOf(packet.lotSize));
                    if (linkedFlag.equalsIgnoreCase(StringDecoder.decode(32))) {
                        SDataStore.fundIndexMap.put(contractKey, linkedIndex);
                    }
                }
                // Futures and options alike are appended here without a duplicate check, so
                // loading the same line twice lists the packet twice. These maps are keyed by the
                // raw expiry, while contract keys strip the separator from it.
                Object byInstrument = SDataStore.channelMap.get(instrument);
                if (byInstrument == null) {
                    byInstrument = new Vector();
                }
                ((Vector<packetBSEFnO>)byInstrument).add(packet);
                Object byUnderlying = SDataStore.groupMapB.get(underlying);
                if (byUnderlying == null) {
                    byUnderlying = new Vector();
                }
                ((Vector<packetBSEFnO>)byUnderlying).add(packet);
                Object byExpiry = SDataStore.bucketMap.get(expiry);
                if (byExpiry == null) {
                    byExpiry = new Vector();
                }
                ((Vector<packetBSEFnO>)byExpiry).add(packet);
                SDataStore.channelMap.put(instrument, byInstrument);
                SDataStore.groupMapB.put(underlying, byUnderlying);
                SDataStore.bucketMap.put(expiry, byExpiry);
                if (!isFutures) {
                    // Each strike is stored once as text, in first-seen order rather than numeric
                    // order. The key uses the raw expiry.
                    Object strikes = SDataStore.dailySips.get(instrument + StringDecoder.decode(4400) + underlying + StringDecoder.decode(4400) + expiry);
                    if (strikes == null) {
                        strikes = new Vector();
                    }
                    if (!((Vector<String>)strikes).contains(String.valueOf(strike))) {
                        ((Vector<String>)strikes).add(String.valueOf(strike));
                        SDataStore.dailySips.put(instrument + StringDecoder.decode(4400) + underlying + StringDecoder.decode(4400) + expiry, strikes);
                    }
                }
            }
        }
        catch (Exception e) {
            // Nothing is rolled back. Maps updated before the failing field keep their entries,
            // such as iconMap after a bad lot size.
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }
    
    /**
     * Reads twelve fields in fixed order. A missing field throws before anything is stored, so the
     * record is only logged. Records sharing AMC code, group and plan type replace one another in
     * navModels, which keeps the first one's position.
     */
    private static void parseNavMaster(final String input) {
        try {
            final StringTokenizer stringTokenizer = new StringTokenizer(input, StringDecoder.decode(4400));
            if (stringTokenizer.hasMoreTokens()) {
                final SchNavMasterModel schNavMasterModel = new SchNavMasterModel();
                schNavMasterModel.setSchemeCode(stringTokenizer.nextToken());
                schNavMasterModel.setAmcCode(stringTokenizer.nextToken());
                schNavMasterModel.setSchemeName(stringTokenizer.nextToken());
                schNavMasterModel.setSchemeCategory(stringTokenizer.nextToken());
                schNavMasterModel.setPlanType(stringTokenizer.nextToken());
                schNavMasterModel.setAmcGroup(stringTokenizer.nextToken());
                schNavMasterModel.setIsin(stringTokenizer.nextToken());
                schNavMasterModel.setNav(stringTokenizer.nextToken());
                schNavMasterModel.setAmcName(stringTokenizer.nextToken());
                schNavMasterModel.setMinAmount(stringTokenizer.nextToken());
                schNavMasterModel.setStatus(stringTokenizer.nextToken());
                schNavMasterModel.setNavDate(stringTokenizer.nextToken());
                final String key = schNavMasterModel.getAmcCode() + StringDecoder.decode(4400) + schNavMasterModel.getAmcGroup() + StringDecoder.decode(4400) + schNavMasterModel.getPlanType();
                // amcSet is a TreeSet, so AMCDataModel values must be mutually comparable, and
                // models that compare equal are kept once.
                SDataStore.amcSet.add(new AMCDataModel(schNavMasterModel.getAmcCode(), schNavMasterModel.getAmcName(), schNavMasterModel.getAmcGroup()));
                SDataStore.navModels.put(key, schNavMasterModel);
            }
        }
        catch (Exception e) {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }
    
    /**
     * Uses the same leading fields as parseNavMaster but without NAV and NAV date. Status comes
     * after the eight per-frequency lists.
     */
    private static void parseSipMaster(final String input) {
        try {
            final StringTokenizer stringTokenizer = new StringTokenizer(input, StringDecoder.decode(4400));
            if (stringTokenizer.hasMoreTokens()) {
                final SchNavMasterModel schNavMasterModel = new SchNavMasterModel();
                schNavMasterModel.setSchemeCode(stringTokenizer.nextToken());
                schNavMasterModel.setAmcCode(stringTokenizer.nextToken());
                schNavMasterModel.setSchemeName(stringTokenizer.nextToken());
                schNavMasterModel.setSchemeCategory(stringTokenizer.nextToken());
                schNavMasterModel.setPlanType(stringTokenizer.nextToken());
                schNavMasterModel.setAmcGroup(stringTokenizer.nextToken());
                schNavMasterModel.setIsin(stringTokenizer.nextToken());
                schNavMasterModel.setAmcName(stringTokenizer.nextToken());
                schNavMasterModel.setMinAmount(stringTokenizer.nextToken());
                // Each of the next fields holds one value per SIP frequency.
                final StringTokenizer frequencyTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final StringTokenizer sipDateTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final StringTokenizer minAmountTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final StringTokenizer maxAmountTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final StringTokenizer minInstallmentTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final StringTokenizer maxInstallmentTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final StringTokenizer multipleTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final StringTokenizer minGapTokens = new StringTokenizer(stringTokenizer.nextToken(), StringDecoder.decode(4402));
                final HashMap<String, SIPFrequencyModel> frequencies = new HashMap<String, SIPFrequencyModel>();
                // The frequency list sets the count, and the other seven lists are matched to it
                // by position. Each needs at least as many values: with two frequencies, a date
                // list holding one group throws and the whole record is dropped. Surplus values
                // are ignored, and a repeated frequency keeps its last values.
                for (int countTokens = frequencyTokens.countTokens(), n = 0; n < countTokens; ++n) {
                    final SIPFrequencyModel sipFrequencyModel = new SIPFrequencyModel();
                    final String frequency = frequencyTokens.nextToken();
                    sipFrequencyModel.setFrequency(frequency);
                    sipFrequencyModel.setSipDates(parseIntSet(sipDateTokens.nextToken(), StringDecoder.decode(4905)));
                    sipFrequencyModel.setMinAmount(minAmountTokens.nextToken());
                    sipFrequencyModel.setMaxAmount(maxAmountTokens.nextToken());
                    sipFrequencyModel.setMinInstallments(minInstallmentTokens.nextToken());
                    sipFrequencyModel.setMaxInstallments(maxInstallmentTokens.nextToken());
                    sipFrequencyModel.setMultiple(multipleTokens.nextToken());
                    sipFrequencyModel.setMinGap(minGapTokens.nextToken());
                    frequencies.put(frequency, sipFrequencyModel);
                }
                schNavMasterModel.setSipFrequencies(frequencies);
                schNavMasterModel.setStatus(stringTokenizer.nextToken());
                final String key = schNavMasterModel.getAmcCode() + StringDecoder.decode(4400) + schNavMasterModel.getAmcGroup() + StringDecoder.decode(4400) + schNavMasterModel.getPlanType();
                SDataStore.amcSetAlt.add(new AMCDataModel(schNavMasterModel.getAmcCode(), schNavMasterModel.getAmcName(), schNavMasterModel.getAmcGroup()));
                SDataStore.optionMap2.put(key, schNavMasterModel);
            }
        }
        catch (Exception e) {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }
    
    /**
     * Returns distinct values in ascending order: tokens 15, 5 and 15 give {5, 15}. An empty input
     * gives an empty set. A non-numeric token throws NumberFormatException to the caller.
     */
    private static TreeSet parseIntSet(final String input, final String delim) {
        final TreeSet<Integer> set = new TreeSet<Integer>();
        final StringTokenizer stringTokenizer = new StringTokenizer(input, delim);
        while (stringTokenizer.hasMoreTokens()) {
            set.add(Integer.parseInt(stringTokenizer.nextToken()));
        }
        return set;
    }
    
    private static void parseFnoSpread(final String line) {
        try {
            final packetFnOSpread spread = new packetFnOSpread();
            final StringTokenizer stringTokenizer = new StringTokenizer(line, StringDecoder.decode(5816));
            if (stringTokenizer.hasMoreTokens()) {
                spread.spreadSymbol = stringTokenizer.nextToken().trim();
                final String spreadSymbol = spread.spreadSymbol;
                final String resolvedSymbol = resolveSymbol(spreadSymbol);
                // Symbols containing the marker go into fundKeys in resolved form, and aliasMap
                // leads back to the original. fnoSpreads, priceMap and registerSpreadSymbol still
                // use the original symbol, while fundTypeMap always uses the resolved one.
                if (spreadSymbol.indexOf(StringDecoder.decode(11472)) != -1) {
                    SDataStore.fundKeys.add(resolvedSymbol);
                    SDataStore.aliasMap.put(resolvedSymbol, spreadSymbol);
                }
                else {
                    SDataStore.fundKeys.add(spreadSymbol);
                }
                // Registration happens before the remaining fields are parsed. A record that fails
                // later is therefore still in fundKeys and registered, but absent from fnoSpreads
                // and sessionMap.
                registerSpreadSymbol(spreadSymbol);
                spread.firstLegCode = Integer.parseInt(stringTokenizer.nextToken().trim());
                spread.secondLegCode = Integer.parseInt(stringTokenizer.nextToken().trim());
                spread.instrument = stringTokenizer.nextToken().trim();
                spread.underlying = stringTokenizer.nextToken().trim();
                spread.nearExpiry = stringTokenizer.nextToken().trim();
                spread.farExpiry = stringTokenizer.nextToken().trim();
                try {
                    spread.referencePrice = Double.parseDouble(stringTokenizer.nextToken().trim());
                    spread.referenceLabel = stringTokenizer.nextToken().trim();
                }
                catch (Exception ex) {
                    stringTokenizer.nextToken();
                    stringTokenizer.nextToken();
                }
                final String scripCode = stringTokenizer.nextToken().trim();
                spread.scripCode = Integer.parseInt(scripCode);
                SDataStore.fundTypeMap.put(resolvedSymbol, scripCode);
                spread.lotSize = Integer.parseInt(stringTokenizer.nextToken().trim());
                spread.tickSize = Double.parseDouble(stringTokenizer.nextToken().trim());
                // Max quantity and listed flag are optional trailing fields read in that order, so
                // a listed flag is only read when a max quantity precedes it. Without the flag,
                // spread.listed is not assigned here.
                if (stringTokenizer.hasMoreTokens()) {
                    final String maxQuantity = stringTokenizer.nextToken().trim();
                    spread.maxQuantity = Integer.parseInt(maxQuantity);
                    SDataStore.priceMap.put(spreadSymbol + StringDecoder.decode(4855), new Integer(maxQuantity));
                }
                if (stringTokenizer.hasMoreTokens()) {
                    final String listedFlag = stringTokenizer.nextToken();
                    spread.listed = StringDecoder.decode(4444).equalsIgnoreCase(listedFlag);
                }
                SDataStore.fnoSpreads.put(spread.spreadSymbol, spread);
                // Listed spreads group their two legs by underlying and by underlying plus near leg.
                if (SDataStore.navGroups.containsKey(spread.underlying)) {
                    if (spread.listed) {
                        final Set legs = (Set)SDataStore.navGroups.get(spread.underlying);
                        legs.add(spread.nearExpiry);
                        legs.add(spread.farExpiry);
                        final Set<String> detailLegs = (Set<String>)SDataStore.navGroupDetails.get(spread.underlying + StringDecoder.decode(4400) + spread.nearExpiry);
                        if (detailLegs != null) {
                            detailLegs.add(spread.nearExpiry);
                            detailLegs.add(spread.farExpiry);
                        }
                        else {
                            final Set<String> newDetailLegs = new LinkedHashSet<String>();
                            newDetailLegs.add(spread.nearExpiry);
                            newDetailLegs.add(spread.farExpiry);
                            SDataStore.navGroupDetails.put(spread.underlying + StringDecoder.decode(4400) + spread.nearExpiry, newDetailLegs);
                        }
                    }
                }
                else if (spread.listed) {
                    final Set<String> legs = new LinkedHashSet<String>();
                    legs.add(spread.nearExpiry);
                    legs.add(spread.farExpiry);
                    SDataStore.navGroups.put(spread.underlying, legs);
                    // The same set instance goes into both maps, so legs added later under the
                    // underlying also show up under this first near expiry. Example: a listed
                    // spread with near A and far B stores {A, B} under both keys. A second listed
                    // spread on that underlying with near C and far D turns both into {A, B, C,
                    // D}, while the underlying-plus-C key gets its own {C, D}.
                    SDataStore.navGroupDetails.put(spread.underlying + StringDecoder.decode(4400) + spread.nearExpiry, legs);
                }
                // The expiries are not stripped in this key. A later spread with the same four
                // parts replaces the earlier one.
                final String key = spread.instrument + StringDecoder.decode(5391) + spread.underlying + StringDecoder.decode(5391) + spread.nearExpiry + StringDecoder.decode(5391) + spread.farExpiry;
                SDataStore.sessionMap.put(key, spread);
            }
        }
        catch (Exception e) {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }
    
    private static void parseOfs(final String line) {
        try {
            final packetOFS ofs = new packetOFS();
            final StringTokenizer stringTokenizer = new StringTokenizer(line, StringDecoder.decode(5816));
            if (stringTokenizer.hasMoreTokens()) {
                // The first field must split into symbol and series; with fewer than two parts
                // nextToken throws and the record is dropped.
                final StringTokenizer symbolTokens = new StringTokenizer(stringTokenizer.nextToken().trim(), StringDecoder.decode(20666));
                ofs.symbol = symbolTokens.nextToken().trim();
                ofs.series = symbolTokens.nextToken().trim();
                ofs.clientCode = stringTokenizer.nextToken().trim();
                ofs.orderId = stringTokenizer.nextToken().trim();
                ofs.price = Double.parseDouble(stringTokenizer.nextToken().trim());
                ofs.quantity = Integer.parseInt(stringTokenizer.nextToken().trim());
                ofs.triggerPrice = Double.parseDouble(stringTokenizer.nextToken().trim());
                ofs.limitPrice = Double.parseDouble(stringTokenizer.nextToken().trim());
                ofs.exchange = stringTokenizer.nextToken().trim();
                ofs.fromDate = stringTokenizer.nextToken().trim();
                ofs.toDate = stringTokenizer.nextToken().trim();
                // This compares the untrimmed token, unlike the other fields, so surrounding
                // spaces make isBuy false.
                ofs.isBuy = StringDecoder.decode(32).equalsIgnoreCase(stringTokenizer.nextToken());
                final String stopLossText = stringTokenizer.nextToken().trim();
                // Blank text, either marker value, and text that fails to parse all fall back to
                // the same default stop loss.
                if (stopLossText.equalsIgnoreCase(StringDecoder.decode(5391)) || stopLossText.equalsIgnoreCase(StringDecoder.decode(17524)) || stopLossText.equalsIgnoreCase("")) {
                    ofs.stopLoss = Double.parseDouble(StringDecoder.decode(5645));
                }
                else {
                    try {
                        ofs.stopLoss = Double.parseDouble(stopLossText);
                    }
                    catch (Exception ex) {
                        ofs.stopLoss = Double.parseDouble(StringDecoder.decode(5645));
                    }
                }
                final String key = ofs.symbol + StringDecoder.decode(20666) + ofs.series;
                // Only rows inside the period are listed, each in exactly one list. Rows ending on
                // the active day are deferred first. Of the rest, only buys strictly inside the
                // period go to infoList, while sells and rows on a boundary are deferred. Rows
                // outside the period are stored in ofsByKey but listed nowhere.
                if (isWithinPeriod(SDataStore.activeSymbol, ofs.fromDate, ofs.toDate)) {
                    if (isSameDay(SDataStore.activeSymbol, ofs.toDate)) {
                        SDataStore.deferredKeys.add(key);
                    }
                    else if (isStrictlyWithinPeriod(SDataStore.activeSymbol, ofs.fromDate, ofs.toDate)) {
                        if (ofs.isBuy) {
                            SDataStore.infoList.add(key);
                        }
                        else {
                            SDataStore.deferredKeys.add(key);
                        }
                    }
                    else {
                        SDataStore.deferredKeys.add(key);
                    }
                }
                // The key lists have no duplicate check, so a repeated row adds its key again,
                // while ofsByKey keeps only the last row.
                SDataStore.ofsByKey.put(key, ofs);
            }
        }
        catch (Exception e) {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
    }
    
    static {
        SDataStore.clientId = null;
        SDataStore.enabled = true;
        SDataStore.debugMode = false;
        SDataStore.cachedJson = null;
        SDataStore.conLMobj = new conBcast();
        SDataStore.lastError = null;
        logoIcon = new ImageIcon(Toolkit.getDefaultToolkit().getImage(DeskTradeFrame.class.getResource(StringDecoder.decode(1189))));
        SDataStore.activeSymbol = null;
        SDataStore.dataSeparator = StringDecoder.decode(2169);
        SDataStore.commodityNames = new HashMap();
        SDataStore.commodityValues = new HashMap();
        // A capacity of 2500 rounds up to a 4096-bucket table, so with load factor 0.75 these maps
        // hold 3072 entries before the first resize.
        SDataStore.fundTypeMap = new HashMap(2500, 0.75f);
        SDataStore.bseFnoData = new LinkedHashMap(2500, 0.75f);
        SDataStore.bseFnoIndexes = new LinkedHashMap(2500, 0.75f);
        SDataStore.fnoSpreads = new LinkedHashMap(2500, 0.75f);
        SDataStore.ofsByKey = new LinkedHashMap(2500, 0.75f);
        SDataStore.sessionMap = new LinkedHashMap();
        SDataStore.channelMap = new LinkedHashMap();
        SDataStore.groupMapB = new LinkedHashMap();
        SDataStore.bucketMap = new LinkedHashMap();
        SDataStore.groupMapD = new LinkedHashMap();
        SDataStore.activeFunds = new ArrayList();
        SDataStore.activeItems = new ArrayList();
        SDataStore.fundIndexMap = new HashMap();
        SDataStore.fundKeys = new Vector();
        SDataStore.infoList = new Vector();
        SDataStore.deferredKeys = new Vector();
        SDataStore.elementsLoaded = false;
        SDataStore.encodedLoaded = false;
        SDataStore.keyList = new Vector();
        SDataStore.entryList = new Vector();
        SDataStore.iconMap = new Vector();
        SDataStore.symbolNames = new Vector();
        SDataStore.navCodes = new Vector();
        SDataStore.navModels = new LinkedHashMap();
        SDataStore.optionMap2 = new LinkedHashMap();
        SDataStore.amcSet = new TreeSet();
        SDataStore.amcSetAlt = new TreeSet();
        SDataStore.sipDays = new TreeSet();
        SDataStore.aliasMap = new Hashtable();
        // Single calls on this map are synchronized, but iterating it requires holding the map's
        // own lock.
        SDataStore.synchronizedCache = Collections.synchronizedMap(new LinkedHashMap());
        SDataStore.flushPending = true;
        SDataStore.formatSet = new HashSet(30);
        SDataStore.memoryFreed = false;
        // Every parser's catch calls logger.error. logger must be assigned before any record can
        // fail, or the catch itself throws NullPointerException.
        SDataStore.logger = null;
        SDataStore.indexList = new Vector();
        SDataStore.priceMap = new Hashtable();
        SDataStore.hasActiveFunds = false;
        SDataStore.keyMappings = new Hashtable();
        SDataStore.tiedKeys = new Hashtable();
        SDataStore.dailySips = new LinkedHashMap();
        SDataStore.feMap = new LinkedHashMap();
        SDataStore.elementMappings = new LinkedHashMap();
        SDataStore.encodedMappings = new Hashtable();
        SDataStore.navGroups = new LinkedHashMap();
        SDataStore.navGroupDetails = new LinkedHashMap();
    }
}
