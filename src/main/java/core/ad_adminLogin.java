/*
 * Runs a client login and copies the server's reply into the shared static fields of SDataStore.
 * main sets a few SDataStore fields and hands control to MainLogin. runLogin hashes the password,
 * sends one request through conLogin and branches on the first entry of the string array it gets
 * back. On the accepted path it reads a long list of entries by position, loads a per-user file
 * into routeTable, and passes optional expiry pairs to setExpiryEntry, whose results checkLimits
 * then tests. setExpiryEntry reads sessionToken, fileYear, clientId2 and exchange, so runLogin
 * must assign those first.
 */
package core;

import text.StringDecoder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * Has only static members, so every result lands in SDataStore or MainLogin rather than in an
 * instance.
 */
class ad_adminLogin {
    /**
     * These three assignments run before MainLogin.main, so the login screen starts with mode2 at
     * 1, debugMode2 off and baseDir copied from footerText.
     */
    public static void main(String[] symbols) {
        SDataStore.mode2 = 1;
        SDataStore.debugMode2 = false;
        SDataStore.baseDir = SDataStore.footerText;
        MainLogin.main(symbols);
    }

    /**
     * Returns 0 when there is no connection or any step throws, 1 for the first reply code or when
     * checkLimits denies the login, 4 for the second reply code, and 2 for an accepted login.
     */
    protected static int runLogin(String _username, char[] _pswd) {
        int returnValue = 0;

        OraclePswdHashImpl oraPwd = new OraclePswdHashImpl();
        // Only this hash goes into the request; the char array itself is never passed to
        // sendRequest.
        String _oraPass = oraPwd.computeHash(_username, _pswd);

        conLogin entry = new conLogin();
        // With no connection the user sees an error dialog and the method returns 0 before any
        // request is sent.
        if (!entry.connected) {
            JOptionPane.showMessageDialog(SDataStore.parentFrame, StringDecoder.text(202309),
                    StringDecoder.text(202380), JOptionPane.ERROR_MESSAGE);
            LogFileWriter.log(StringDecoder.text(202397), 0);
            return 0;
        }

        // The request carries the username, the hash and baseDir, with SDataStore.userName in the
        // sixth slot and empty strings in the others.
        String[] response = entry.sendRequest(StringDecoder.text(32561),
                _username, _oraPass, SDataStore.baseDir, "", SDataStore.userName, "",
                "", "");

        // Busy-waits on conLogin's dataReceived flag. The loop ends only when that flag becomes
        // true.
        while (!entry.dataReceived) {
            // Waiting.
        }

        SDataStore.logger.log((Object) StringDecoder.text(202450));

        entry.sendAndReceive(new byte[] { 32, (byte) 167 }, true);

        // Any exception in the parsing below, such as a missing index, a non-numeric entry or too
        // few tokens, reaches the outer catch and the method returns 0.
        try {
            // response[0] picks the branch. For this code, response[1] is shown as the error
            // message and the result is 1.
            if (response[0].equals(StringDecoder.text(4449))) {
                MainLogin.showStatus(StringDecoder.text(201418));
                MainLogin.setErrorMessage(response[1]);
                response = null;
                returnValue = 1;
            } else if (response[0].equals(StringDecoder.text(202486))) {
                // For this code the layout differs: response[1] becomes the session token and
                // response[2] the error message, and the result is 4.
                MainLogin.showStatus(StringDecoder.text(202494));
                MainLogin.setErrorMessage(response[2]);
                MainLogin.setSessionToken(response[1]);
                response = null;
                returnValue = 4;
            } else {
                // Every other reply code is treated as accepted. Its entries are read strictly by
                // position, each ++i taking the next index, so adding or removing one entry on the
                // server shifts every field after it.
                MainLogin.showStatus(StringDecoder.text(202513));
                int i = 1;
                MainLogin.showStatus(StringDecoder.text(202535));
                // The username serves as both session token and user directory name. baseDir2 is
                // the data directory plus one username-plus-separator segment, so a later pass
                // replaces the segment. ensureAllDirs runs afterwards, so directories are made
                // under that path.
                SDataStore.sessionToken = _username;
                SDataStore.userDir = _username;
                SDataStore.baseDir2 = SDataStore.dataPath2 + SDataStore.sessionToken + File.separatorChar;
                SDataStore.ensureAllDirs();
                SDataStore.fileTag = response[i];
                // The tag sets mode2 and defaultStatus. The first two values and the third set
                // mode2 to 1, and the fourth sets it to 2. An unmatched tag leaves both fields as
                // they were. Later steps compare defaultStatus with text(8829) to choose how
                // expiry data is parsed and whether checkLimits runs.
                if (StringDecoder.text(4849).equals(SDataStore.fileTag)) {
                    SDataStore.mode2 = 1;
                    SDataStore.defaultStatus = StringDecoder.text(8829);
                } else if (StringDecoder.text(-31668).equals(SDataStore.fileTag)) {
                    SDataStore.mode2 = 1;
                    SDataStore.defaultStatus = StringDecoder.text(8829);
                } else if (StringDecoder.text(2351).equals(SDataStore.fileTag)) {
                    SDataStore.mode2 = 1;
                    SDataStore.defaultStatus = StringDecoder.text(2219);
                } else if (StringDecoder.text(4898).equals(SDataStore.fileTag)) {
                    SDataStore.mode2 = 2;
                    SDataStore.defaultStatus = StringDecoder.text(8749);
                }
                // Counting from i = 1 for fileTag, statusCode is response[2], the three-flag entry
                // is response[3] and the idle entry is response[4].
                SDataStore.statusCode = response[++i];
                // One entry sets hideGrid, optionTwo and debugLogging together, always to the same
                // value.
                if (response[++i].equals(StringDecoder.text(32))) {
                    SDataStore.hideGrid = true;
                    SDataStore.optionTwo = true;
                    SDataStore.debugLogging = true;
                } else {
                    SDataStore.hideGrid = false;
                    SDataStore.optionTwo = false;
                    SDataStore.debugLogging = false;
                }
                if (response[++i].equals(StringDecoder.text(113913))) {
                    SDataStore.idle = true;
                } else {
                    SDataStore.idle = false;
                }
                SDataStore.lastSymbol = response[++i];
                SDataStore.dateFormatPattern = response[++i];
                // response[7] and response[8] must be integers. Otherwise NumberFormatException
                // ends the login with 0.
                SDataStore.port = Integer.parseInt(response[++i]);
                SDataStore.fallbackPort = Integer.parseInt(response[++i]);
                // Both branches consume two entries; only the chosen one is kept.
                if (SDataStore.errorCount == 0) {
                    // With errorCount at 0 the host comes from response[9] and response[10] is
                    // skipped. The else branch skips response[9] and reads response[10].
                    SDataStore.serverHost2 = response[++i];
                    i++;
                } else {
                    i++;
                    SDataStore.serverHost2 = response[++i];
                }
                // Both host branches leave i at 10, so brokerCode is always response[11].
                SDataStore.brokerCode = response[++i];
                SDataStore.columnCount = Integer.parseInt(response[++i]);
                SDataStore.themeName = response[++i];
                SDataStore.hintKeyG = response[++i];
                SDataStore.layoutKey = response[++i];
                SDataStore.fontKey = response[++i];
                SDataStore.hintKeyA = response[++i];
                // hintKeyG is overwritten with hintKeyA (response[17]), so the response[14] value
                // stored a few lines above does not survive.
                SDataStore.hintKeyG = SDataStore.hintKeyA;
                SDataStore.hintKeyB = response[++i];
                SDataStore.hintKeyC = response[++i];
                SDataStore.hintKeyD = response[++i];
                SDataStore.hintKeyE = response[++i];
                SDataStore.hintKeyF = response[++i];

                // response[23] must split into at least three tokens, or nextToken throws and the
                // login returns 0. The first three become fileYear, clientId2 and exchange, which
                // setExpiryEntry later uses as calendar year, zero-based month and day.
                final StringTokenizer st = new StringTokenizer(response[++i], StringDecoder.text(26009));
                SDataStore.fileYear = st.nextToken();
                SDataStore.clientId2 = st.nextToken();
                SDataStore.exchange = st.nextToken();
                // mailHost is built as day, separator, month plus one, separator, year plus 1900.
                // A decoded prefix goes before the day or month when its value is below 10. Tokens
                // "110", "4" and "9" give prefix+"9", separator, prefix+"5", separator, "2010".
                if (Integer.parseInt(SDataStore.exchange) < 10) {
                    SDataStore.mailHost = StringDecoder.text(30) + SDataStore.exchange;
                } else {
                    SDataStore.mailHost = SDataStore.exchange;
                }
                SDataStore.mailHost += StringDecoder.text(5391);
                if (Integer.parseInt(SDataStore.clientId2) + 1 < 10) {
                    SDataStore.mailHost += StringDecoder.text(30) + (Integer.parseInt(SDataStore.clientId2) + 1);
                } else {
                    SDataStore.mailHost += String.valueOf(Integer.parseInt(SDataStore.clientId2) + 1);
                }
                SDataStore.mailHost += StringDecoder.text(5391) + (Integer.parseInt(SDataStore.fileYear) + 1900);
                SDataStore.exchangeCode = response[++i];
                // Each '^' in response[24] becomes a line break, and the result is the only entry
                // left in messages.
                SDataStore.exchangeCode = SDataStore.exchangeCode.replace('^', '\n');
                SDataStore.messages.clear();
                SDataStore.messages.add(SDataStore.exchangeCode);
                SDataStore.routeTable.clear();
                try {
                    // The file lives under baseDir2, which must already be set, and ensureAllDirs
                    // has already run. createNewFile makes an empty file when none exists, so a
                    // first login reads zero lines instead of failing to open.
                    final File theFile = new File(
                            SDataStore.baseDir2 + StringDecoder.text(12103) + File.separatorChar + StringDecoder.text(-29785));
                    theFile.createNewFile();
                    final BufferedReader in = new BufferedReader(new FileReader(theFile));
                    String str = in.readLine();
                    while (str != null) {
                        // A non-blank line needs at least three tokens. The first two, joined by a
                        // decoded string, form the key and the third is the value. A line with one
                        // or two tokens throws, the catch below logs it, and loading stops at that
                        // line with earlier entries kept.
                        final StringTokenizer mst = new StringTokenizer(str, StringDecoder.text(4905));
                        if (mst.countTokens() != 0) {
                            SDataStore.routeTable.put(mst.nextToken() + StringDecoder.text(4400) + mst.nextToken(),
                                    mst.nextToken());
                        }
                        str = in.readLine();
                    }
                    in.close();
                } catch (final Exception e1) {
                    SDataStore.logger.error(StringDecoder.text(4404), e1);
                    LogFileWriter.log(StringDecoder.text(202891) + e1.toString(), 1);
                }
                // quoteTable is only emptied here, not refilled.
                SDataStore.quoteTable.clear();

                // After response[24] the entries are optional. They are read only when the array
                // is longer than the current index.
                if (response.length > i) {
                    String st2 = response[++i];
                    // Unless response[25] equals text(4839), every expiry field is reset first.
                    // Text fields become null and numeric fields become 100, the value checkLimits
                    // treats as never set. setExpiryEntry then overwrites only the fields whose
                    // keys appear, so fields without a key keep null and 100.
                    if (!(StringDecoder.text(4839).equals(st2))) {
                        SDataStore.fontName = null;
                        SDataStore.colorName = null;
                        SDataStore.iconName = null;
                        SDataStore.labelName = null;
                        SDataStore.logoPath = null;
                        SDataStore.helpPath = null;
                        SDataStore.regionCode = null;

                        SDataStore.maxWidth = 100;
                        SDataStore.maxHeight = 100;
                        SDataStore.minWidth = 100;
                        SDataStore.minHeight = 100;

                        SDataStore.themePath = null;
                        SDataStore.portfolioName = null;
                        SDataStore.accountName = null;
                        SDataStore.ownerName = null;
                        SDataStore.defaultWidth = 100;
                        SDataStore.defaultHeight = 100;
                        SDataStore.fontSize = 100;

                        // The same response[25] value then chooses whether the next entry's first
                        // token goes to lastResult or to lastAccount.
                        if (StringDecoder.text(32).equals(st2)) {
                            // When defaultStatus is not text(8829), the whole next entry is stored
                            // and no expiry pairs are read. Otherwise it is tokenized: its first
                            // token is kept, and the tokens after it are taken two at a time as a
                            // day count and a key.
                            if (!SDataStore.defaultStatus.equals(StringDecoder.text(8829))) {
                                SDataStore.lastResult = response[++i];
                            } else {
                                st2 = response[++i];
                                final StringTokenizer tok = new StringTokenizer(st2, StringDecoder.text(4905));
                                SDataStore.lastResult = tok.nextToken();

                                // This branch handles at most six pairs and ignores any further
                                // tokens. An odd token count makes the second nextToken throw, and
                                // the login returns 0.
                                if (tok.hasMoreTokens()) {
                                    setExpiryEntry(tok.nextToken(), tok.nextToken());
                                }
                                if (tok.hasMoreTokens()) {
                                    setExpiryEntry(tok.nextToken(), tok.nextToken());
                                }
                                if (tok.hasMoreTokens()) {
                                    setExpiryEntry(tok.nextToken(), tok.nextToken());
                                }
                                if (tok.hasMoreTokens()) {
                                    setExpiryEntry(tok.nextToken(), tok.nextToken());
                                }
                                if (tok.hasMoreTokens()) {
                                    setExpiryEntry(tok.nextToken(), tok.nextToken());
                                }
                                if (tok.hasMoreTokens()) {
                                    setExpiryEntry(tok.nextToken(), tok.nextToken());
                                }
                            }
                        } else {
                            if (!SDataStore.defaultStatus.equals(StringDecoder.text(8829))) {
                                SDataStore.lastAccount = response[++i];
                            } else {
                                st2 = response[++i];
                                final StringTokenizer tok = new StringTokenizer(st2, StringDecoder.text(4905));
                                SDataStore.lastAccount = tok.nextToken();
                                // Unlike the branch above, this loop takes every pair. An unpaired
                                // last token throws and ends the login with 0.
                                while (tok.hasMoreTokens()) {
                                    setExpiryEntry(tok.nextToken(), tok.nextToken());
                                }
                            }
                        }
                    }

                    // The failure of this inner block is only printed. The login result then rests
                    // on the expiry fields already set.
                    try {
                        // Unless the entry equals text(12343), it holds pairs in value-then-name
                        // order, the reverse of the expiry pairs. Each name uses one of the keys
                        // setExpiryEntry matches, so a name here fills the text field that
                        // checkLimits pairs with that key's numeric field.
                        st2 = response[++i];
                        if (!st2.equals(StringDecoder.text(12343))) {
                            final StringTokenizer tok = new StringTokenizer(st2, StringDecoder.text(4905));
                            while (tok.hasMoreTokens()) {
                                st2 = tok.nextToken();
                                String entryName = tok.nextToken();
                                if (StringDecoder.text(202588).equals(entryName)) {
                                    SDataStore.logoPath = st2;
                                } else if (StringDecoder.text(202595).equals(entryName)) {
                                    SDataStore.helpPath = st2;
                                }

                                if (StringDecoder.text(202928).equals(entryName)) {
                                    SDataStore.accountName = st2;
                                } else if (StringDecoder.text(202937).equals(entryName)) {
                                    SDataStore.ownerName = st2;
                                } else if (StringDecoder.text(202948).equals(entryName)) {
                                    SDataStore.languageCode = st2;
                                } else if (StringDecoder.text(202772).equals(entryName)) {
                                    SDataStore.currencyCode = st2;
                                } else if (StringDecoder.text(202779).equals(entryName)) {
                                    SDataStore.marketCode = st2;
                                }
                            }
                        }
                        // Boolean.valueOf yields true only for "true" in any letter case. A
                        // missing entry throws before the assignment, and the inner catch leaves
                        // loginFlag unchanged.
                        SDataStore.loginFlag = Boolean.valueOf(response[++i]).booleanValue();
                    } catch (final Exception ex1) {
                        ex1.printStackTrace();
                    }
                }
                response = null;

                // The && short-circuits, so checkLimits runs only for the text(8829) status. Any
                // other status is accepted with 2 without any limit check. A denial returns 1, the
                // same code as the first rejection branch.
                if (SDataStore.defaultStatus.equals(StringDecoder.text(8829)) && checkLimits()) {
                    returnValue = 1;
                } else {
                    returnValue = 2;
                }
            }
        } catch (final Exception e) {
            // Logs the exception, then returns 0 whatever state the fields above had reached.
            SDataStore.logger.error(StringDecoder.text(4404), e);
            LogFileWriter.log(StringDecoder.text(202891) + e.toString(), 0);
            return 0;
        } finally {
            response = null;
        }
        return returnValue;
    }

    // The first argument is a day count (-1, 0, 1 or more) that selects how the message is built.
    private static void setExpiryEntry(final String exchange, final String expiry) {
        // If the day count cannot be parsed, the error is only logged and dateDiff stays 0, so the
        // pair is handled by the 0 branch.
        int dateDiff = 0;
        String expiryDate;

        try {
            dateDiff = Integer.parseInt(exchange);
        } catch (final Exception e8) {
            SDataStore.logger.error(StringDecoder.text(4404), e8);
        }

        // Keys match case-insensitively, and an unknown key changes nothing. For -1 the matched
        // text field gets decoded text wrapped around the key, and its numeric partner gets -1,
        // which checkLimits reads as negative. Two keys also switch on logToFile or requireLogin.
        if (dateDiff == -1) {
            if (expiry.equalsIgnoreCase(StringDecoder.text(202588))) {
                SDataStore.fontName = StringDecoder.text(202692) + expiry + StringDecoder.text(202722);
                SDataStore.minWidth = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202772))) {
                SDataStore.colorName = StringDecoder.text(202692) + expiry + StringDecoder.text(202722);
                SDataStore.minHeight = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202595))) {
                SDataStore.iconName = StringDecoder.text(202692) + expiry + StringDecoder.text(202722);
                SDataStore.maxWidth = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202779))) {
                SDataStore.labelName = StringDecoder.text(202692) + expiry + StringDecoder.text(202722);
                SDataStore.maxHeight = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202928))) {
                SDataStore.themePath = StringDecoder.text(202692) + expiry + StringDecoder.text(202722);
                SDataStore.defaultWidth = dateDiff;
                SDataStore.logToFile = true;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202937))) {
                SDataStore.portfolioName = StringDecoder.text(202692) + expiry + StringDecoder.text(202722);
                SDataStore.defaultHeight = dateDiff;
                SDataStore.requireLogin = true;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202948))) {
                SDataStore.regionCode = StringDecoder.text(202692) + expiry + StringDecoder.text(202722);
                SDataStore.fontSize = dateDiff;
            }
        } else if (dateDiff == 0) {
            // For 0 the text also embeds sessionToken, and the numeric partner becomes 0. The
            // branches for keys 202928 and 202937 set only the text, leaving defaultWidth and
            // defaultHeight at their current value (100 after the reset in runLogin).
            if (expiry.equalsIgnoreCase(StringDecoder.text(202588))) {
                SDataStore.fontName = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202802) + expiry + StringDecoder.text(202829);
                SDataStore.minWidth = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202772))) {
                SDataStore.colorName = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202802) + expiry + StringDecoder.text(202829);
                SDataStore.minHeight = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202595))) {
                SDataStore.iconName = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202802) + expiry + StringDecoder.text(202829);
                SDataStore.maxWidth = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202779))) {
                SDataStore.labelName = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202802) + expiry + StringDecoder.text(202829);
                SDataStore.maxHeight = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202928))) {
                SDataStore.themePath = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202802) + expiry + StringDecoder.text(202829);
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202937))) {
                SDataStore.portfolioName = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202802) + expiry + StringDecoder.text(202829);
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202948))) {
                SDataStore.regionCode = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202802) + expiry + StringDecoder.text(202829);
                SDataStore.fontSize = dateDiff;
            }
        } else if (dateDiff == 1) {
            // The calendar is built from the three date tokens parsed in runLogin, with the month
            // as GregorianCalendar's zero-based value. Non-numeric tokens throw out of this method
            // and end the login with 0.
            final GregorianCalendar gc5 = new GregorianCalendar(Integer.parseInt(SDataStore.fileYear),
                    Integer.parseInt(SDataStore.clientId2), Integer.parseInt(SDataStore.exchange));

            gc5.add(Calendar.DATE, dateDiff);
            // With tokens 100, 11 and 31, adding one day rolls the date over to day 1 of month 0,
            // year 101. The string then reads "1", separator, "1", separator, "2001".
            expiryDate = gc5.get(Calendar.DATE) + StringDecoder.text(5391) + (gc5.get(Calendar.MONTH) + 1)
                    + StringDecoder.text(5391) + (gc5.get(Calendar.YEAR) + 1900);
            // Each branch below also writes the day count into the numeric partner of its key, and
            // the text field uses a different middle phrase from the one in the branch for larger
            // counts.
            if (expiry.equalsIgnoreCase(StringDecoder.text(202588))) {
                SDataStore.fontName = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202839) + exchange + StringDecoder.text(202864) + expiryDate
                        + StringDecoder.text(202873) + expiry + StringDecoder.text(202829);
                SDataStore.minWidth = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202772))) {
                SDataStore.colorName = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202839) + exchange + StringDecoder.text(202864) + expiryDate
                        + StringDecoder.text(202873) + expiry + StringDecoder.text(202829);
                SDataStore.minHeight = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202595))) {
                SDataStore.iconName = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202839) + exchange + StringDecoder.text(202864) + expiryDate
                        + StringDecoder.text(202873) + expiry + StringDecoder.text(202829);
                SDataStore.maxWidth = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202779))) {
                SDataStore.labelName = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202839) + exchange + StringDecoder.text(202864) + expiryDate
                        + StringDecoder.text(202873) + expiry + StringDecoder.text(202829);
                SDataStore.maxHeight = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202928))) {
                SDataStore.themePath = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202839) + exchange + StringDecoder.text(202864) + expiryDate
                        + StringDecoder.text(202873) + expiry + StringDecoder.text(202829);
                SDataStore.defaultWidth = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202937))) {
                SDataStore.portfolioName = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202839) + exchange + StringDecoder.text(202864) + expiryDate
                        + StringDecoder.text(202873) + expiry + StringDecoder.text(202829);
                SDataStore.defaultHeight = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202948))) {
                SDataStore.regionCode = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202839) + exchange + StringDecoder.text(202864) + expiryDate
                        + StringDecoder.text(202873) + expiry + StringDecoder.text(202829);
                SDataStore.fontSize = dateDiff;
            }
        } else {
            // This branch handles every count other than -1, 0 and 1, negative values included, so
            // -5 moves the date five days back.
            final GregorianCalendar gc5 = new GregorianCalendar(Integer.parseInt(SDataStore.fileYear),
                    Integer.parseInt(SDataStore.clientId2), Integer.parseInt(SDataStore.exchange));

            gc5.add(Calendar.DATE, dateDiff);
            expiryDate = gc5.get(Calendar.DATE) + StringDecoder.text(5391) + (gc5.get(Calendar.MONTH) + 1)
                    + StringDecoder.text(5391) + (gc5.get(Calendar.YEAR) + 1900);
            // The text matches the day-1 case except for text(202881) in place of text(202864),
            // and the numeric partner gets the count itself.
            if (expiry.equalsIgnoreCase(StringDecoder.text(202588))) {
                SDataStore.fontName = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202839) + exchange + StringDecoder.text(202881) + expiryDate
                        + StringDecoder.text(202873) + expiry + StringDecoder.text(202829);
                SDataStore.minWidth = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202772))) {
                SDataStore.colorName = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202839) + exchange + StringDecoder.text(202881) + expiryDate
                        + StringDecoder.text(202873) + expiry + StringDecoder.text(202829);
                SDataStore.minHeight = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202595))) {
                SDataStore.iconName = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202839) + exchange + StringDecoder.text(202881) + expiryDate
                        + StringDecoder.text(202873) + expiry + StringDecoder.text(202829);
                SDataStore.maxWidth = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202779))) {
                SDataStore.labelName = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202839) + exchange + StringDecoder.text(202881) + expiryDate
                        + StringDecoder.text(202873) + expiry + StringDecoder.text(202829);
                SDataStore.maxHeight = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202928))) {
                SDataStore.themePath = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202839) + exchange + StringDecoder.text(202881) + expiryDate
                        + StringDecoder.text(202873) + expiry + StringDecoder.text(202829);
                SDataStore.defaultWidth = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202937))) {
                SDataStore.portfolioName = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202839) + exchange + StringDecoder.text(202881) + expiryDate
                        + StringDecoder.text(202873) + expiry + StringDecoder.text(202829);
                SDataStore.defaultHeight = dateDiff;
            } else if (expiry.equalsIgnoreCase(StringDecoder.text(202948))) {
                SDataStore.regionCode = StringDecoder.text(202787) + SDataStore.sessionToken
                        + StringDecoder.text(202839) + exchange + StringDecoder.text(202881) + expiryDate
                        + StringDecoder.text(202873) + expiry + StringDecoder.text(202829);
                SDataStore.fontSize = dateDiff;
            }
        }
    }

    // Returns true when the received expiry settings deny the login.
    private static boolean checkLimits() {
        // expired only ever changes from false to true. Every check runs and none returns early,
        // so when several match, the last setErrorMessage call sets the message the user sees.
        boolean expired = false;

        try {
            // Denies when no value-then-name pair in runLogin set any of the seven text fields.
            if ((SDataStore.helpPath == null) &&
                    (SDataStore.logoPath == null) &&
                    (SDataStore.accountName == null) &&
                    (SDataStore.ownerName == null) &&
                    (SDataStore.languageCode == null) &&
                    (SDataStore.currencyCode == null) &&
                    (SDataStore.marketCode == null)) {
                MainLogin.showStatus(StringDecoder.text(201418));
                MainLogin.setErrorMessage(StringDecoder.text(202603));
                expired = true;
            } else if ((SDataStore.minWidth < 0) && (SDataStore.maxWidth < 0) &&
                    (SDataStore.defaultWidth < 0) && (SDataStore.defaultHeight < 0) &&
                    (SDataStore.fontSize < 0) && (SDataStore.minHeight < 0)
                    && (SDataStore.maxHeight < 0)) {
                // Denies when every one of the seven numeric fields is negative, meaning every key
                // arrived with -1 or a negative count.
                MainLogin.showStatus(StringDecoder.text(201418));
                MainLogin.setErrorMessage(StringDecoder.text(202603));
                expired = true;
            }
            // Each check below pairs the numeric field and the text field that the same key sets.
            // It denies when that numeric field is still at the reset value 100, its text field is
            // still null, and the other numeric fields it tests are negative. For example, all
            // keys at -1 except the help key, with no help name given, trips this first check.
            if ((SDataStore.minWidth < 0) && (SDataStore.maxWidth == 100) &&
                    (SDataStore.helpPath == null) && (SDataStore.defaultWidth < 0) &&
                    (SDataStore.defaultHeight < 0) && (SDataStore.fontSize < 0) &&
                    (SDataStore.minHeight < 0)
                    && (SDataStore.maxHeight < 0)) {
                MainLogin.showStatus(StringDecoder.text(201418));
                MainLogin.setErrorMessage(StringDecoder.text(202648));
                expired = true;
            }
            if ((SDataStore.minWidth == 100) && (SDataStore.maxWidth < 0) &&
                    (SDataStore.logoPath == null) && (SDataStore.defaultWidth < 0) && (SDataStore.defaultHeight < 0) &&
                    (SDataStore.fontSize < 0) && (SDataStore.minHeight < 0)
                    && (SDataStore.maxHeight < 0)) {
                MainLogin.showStatus(StringDecoder.text(201418));
                MainLogin.setErrorMessage(StringDecoder.text(202648));
                expired = true;
            }
            if ((SDataStore.minWidth < 0) && (SDataStore.maxWidth < 0) &&
                    (SDataStore.defaultWidth == 100) && (SDataStore.accountName == null) &&
                    (SDataStore.defaultHeight < 0) && (SDataStore.fontSize < 0) && (SDataStore.minHeight < 0) &&
                    (SDataStore.maxHeight < 0)) {

                MainLogin.showStatus(StringDecoder.text(201418));
                MainLogin.setErrorMessage(StringDecoder.text(202603));
                expired = true;
            }
            if ((SDataStore.minWidth < 0) && (SDataStore.maxWidth < 0) &&
                    (SDataStore.defaultWidth < 0) && (SDataStore.defaultHeight == 100) &&
                    (SDataStore.ownerName == null) && (SDataStore.fontSize < 0) && (SDataStore.minHeight < 0) &&
                    (SDataStore.maxHeight < 0)) {
                MainLogin.showStatus(StringDecoder.text(201418));
                MainLogin.setErrorMessage(StringDecoder.text(202648));
                expired = true;
            }
            // Unlike the other single-field checks, this one does not test maxWidth.
            if ((SDataStore.minWidth < 0) && (SDataStore.fontSize == 100) &&
                    (SDataStore.languageCode == null) && (SDataStore.defaultWidth < 0) && (SDataStore.defaultHeight < 0)
                    &&
                    (SDataStore.minHeight < 0) && (SDataStore.maxHeight < 0)) {
                MainLogin.showStatus(StringDecoder.text(201418));
                MainLogin.setErrorMessage(StringDecoder.text(202648));
                expired = true;
            }
            if ((SDataStore.minWidth < 0) && (SDataStore.maxHeight == 100) &&
                    (SDataStore.marketCode == null) && (SDataStore.defaultWidth < 0) && (SDataStore.defaultHeight < 0) &&
                    (SDataStore.fontSize < 0) && (SDataStore.minHeight < 0)
                    && (SDataStore.maxWidth < 0)) {
                MainLogin.showStatus(StringDecoder.text(201418));
                MainLogin.setErrorMessage(StringDecoder.text(202648));
                expired = true;
            }
            if ((SDataStore.minHeight == 100) && (SDataStore.maxWidth < 0) &&
                    (SDataStore.currencyCode == null) && (SDataStore.defaultWidth < 0) && (SDataStore.defaultHeight < 0)
                    &&
                    (SDataStore.fontSize < 0) && (SDataStore.minWidth < 0) && (SDataStore.maxHeight < 0)) {
                MainLogin.showStatus(StringDecoder.text(201418));
                MainLogin.setErrorMessage(StringDecoder.text(202648));
                expired = true;
            }
        } catch (final Exception ex1) {
            // An exception is only printed, and the method returns whatever expired held at that
            // point.
            ex1.printStackTrace();
        }
        return expired;
    }
}
