/*
 * Runs the client's login. main fills shared SDataStore defaults and hands control to MainLogin.
 * performLogin hashes the password, sends one request through conLogin, and on a success reply
 * walks the returned String array with a running index, copying each field into static SDataStore
 * fields, loading a local account file and reading the status and expiry fields that follow.
 * setExpiryMessage turns one days-and-type pair into expiry text and day counts, and checkExpiry
 * reads those counts to decide whether the login is refused. Order matters: serverYear,
 * serverMonth, serverDay and loginId must be set before setExpiryMessage runs, and the day counts
 * must be reset before checkExpiry reads them.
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
 * Every member is static and keeps no state of its own; results are left in SDataStore and shown
 * through MainLogin.
 */
class CISAdminLogin
{
    /**
     * These values are in place before MainLogin.main runs, so anything MainLogin reads from
     * SDataStore at start-up sees them.
     */
    public static void main(String arg[])
    {
        // Set basic defaults
        SDataStore.mode2 = 1;
        SDataStore.darkTheme = true;
        SDataStore.testMode = false;
        // performLogin later sends SDataStore.server with the request, so any change made to it
        // after this point is what the request carries.
        SDataStore.server = SDataStore.defaultServer;
        
        MainLogin.main(arg);
    }
    
    /*
    Returns 0 if login failed, otherwise 1, 2 or 4 depending on the server's reply
    */
    protected static int performLogin(String loginid, char passwd[])
    {
        // retVal stays 0 on every path that ends in the outer catch; only the three reply branches
        // below set 1, 2 or 4.
        int retVal = 0;
        
        OraclePswdHashImpl ht = new OraclePswdHashImpl();
        // Only pHash, not passwd, is passed on to the request below.
        String pHash = ht.computeHash(loginid, passwd);
        
        conLogin data = new conLogin();
        
        // If conLogin could not connect, the user sees a dialog, the failure is logged, and 0 is
        // returned before any request is built.
        if(!data.connected)
        {
            JOptionPane.showMessageDialog(SDataStore.mainFrame, StringDecoder.decode(202309), StringDecoder.decode(202380), JOptionPane.ERROR_MESSAGE);
            LogFileWriter.log(StringDecoder.decode(202397), 0);
            return 0;
        }
        
        String requestStr[] = null;
        // The request carries the login id, the hash, the current server and the base directory in
        // fixed positions; the reply is a String array whose element 0 selects one of the three
        // branches below.
        requestStr = data.sendRequest(StringDecoder.decode(32564), loginid, pHash, SDataStore.server, "", SDataStore.baseDir, "", "", "");
        
        // Wait for the server's reply
        while(!data.dataReceived)
        {
        }
        
        SDataStore.logger.info((Object)StringDecoder.decode(202450));
        
        data.sendAndReceive( new byte[]{(byte)32, (byte)167}, true);
        
        try
        {
            // A null or empty reply array throws here and is caught by the outer handler, giving
            // 0. In this branch element 1 is the text shown to the user, and the result 1 is also
            // what a refused expiry check gives below.
            if (requestStr[0].equals(StringDecoder.decode(4449)))
            {
                MainLogin.showStatus(StringDecoder.decode(201418));
                MainLogin.setErrorMessage(requestStr[1]);
                retVal = 1;
            }
            else if (requestStr[0].equals(StringDecoder.decode(202486)))
            {
                // Element 1 is used both as the message shown and as the session token, and the
                // method returns 4.
                MainLogin.showStatus(StringDecoder.decode(202494));
                MainLogin.setErrorMessage(requestStr[1]);
                MainLogin.setSessionToken(requestStr[1]);
                retVal = 4;
            }
            else
            {
                MainLogin.showStatus(StringDecoder.decode(202513));
                
                // i is the running position in the reply: each field is read after one i++, so the
                // layout is purely positional and adding or removing a field shifts every later
                // read. Trace: accountId 1, userDisplayName 2, access flag 3, feature flag 4,
                // profile code 5, profile name 6, access level 7, role level 8.
                int i = 1;
                
                MainLogin.showStatus(StringDecoder.decode(202535));
                
                SDataStore.loginId = loginid;
                
                SDataStore.userName = loginid;
                // dataPath is the base directory plus the login id, so a later attempt replaces the
                // id. ensureAllDirs and the account file below both depend on this path.
                SDataStore.dataPath = StringDecoder.decode(748) + SDataStore.loginId + File.separatorChar;
                
                SDataStore.ensureAllDirs();
                
                SDataStore.accountId = requestStr[i];
                // With mode2 set to 1 just here, the mode2 check further down takes its else
                // branch on this path.
                SDataStore.mode2 = 1;
                
                SDataStore.clientType = StringDecoder.decode(2219);
                
                i++;
                SDataStore.userDisplayName = requestStr[i];
                
                i++;
                // One field controls all three access rights together: they are all true only when
                // it matches decode(32), and any other value clears all three.
                if (requestStr[i].equals(StringDecoder.decode(32)))
                {
                    SDataStore.readAccess = true;
                    SDataStore.writeAccess = true;
                    SDataStore.manageAccess = true;
                }
                else
                {
                    SDataStore.readAccess = false;
                    SDataStore.manageAccess = false;
                    SDataStore.writeAccess = false;
                }
                
                i++;
                
                if (requestStr[i].equals( StringDecoder.decode(113913) ))
                    SDataStore.featureEnabled = true;
                else
                    SDataStore.featureEnabled = false;
                
                i++;
                SDataStore.profileCode = requestStr[i];
                
                i++;
                SDataStore.profileName = requestStr[i];
                
                i++;
                // parseInt throws NumberFormatException on a non-numeric field; parsing then ends
                // in the outer catch with result 0, and the SDataStore fields already assigned
                // keep their new values.
                SDataStore.accessLevel = Integer.parseInt(requestStr[i]);
                
                i++;
                SDataStore.roleLevel = Integer.parseInt(requestStr[i]);
                
                // Both branches leave i at 10, but they differ in which element becomes
                // officeCode: 9 when mode2 is 0, otherwise 10, with element 9 skipped.
                if(SDataStore.mode2 == 0)
                {
                    i++; SDataStore.officeCode = requestStr[i];
                    i++;
                }
                else
                {
                    i++; i++; SDataStore.officeCode = requestStr[i];
                }
                
                i++;
                // From here the reads run 11 regionCode, 12 regionId, 13 to 17 company and address
                // fields, 18 contactInfo, 19 to 22 branch, district and state.
                SDataStore.regionCode = requestStr[i];
                
                i++;
                SDataStore.regionId = Integer.parseInt(requestStr[i]);
                
                i++;
                SDataStore.companyName = requestStr[i];
                
                i++;
                SDataStore.companyLabel = requestStr[i];
                
                i++;
                SDataStore.addressLine = requestStr[i];
                
                i++;
                SDataStore.cityName = requestStr[i];
                
                i++;
                SDataStore.companyAlias = requestStr[i];
                // companyLabel, read from element 14, is replaced by the alias from element 17, so
                // after a full parse it always holds the alias.
                SDataStore.companyLabel = SDataStore.companyAlias;
                
                i++;
                SDataStore.contactInfo = requestStr[i];
                
                i++;
                SDataStore.branchName = requestStr[i];
                
                i++;
                SDataStore.branchId = requestStr[i];
                
                i++;
                SDataStore.districtName = requestStr[i];
                
                i++;
                SDataStore.stateName = requestStr[i];
                
                i++;
                // Element 23 holds the server date as year, month and day tokens split by
                // decode(26009); fewer than three tokens throws NoSuchElementException, which the
                // outer handler turns into 0.
                StringTokenizer st = new StringTokenizer(requestStr[i],StringDecoder.decode(26009));
                SDataStore.serverYear = st.nextToken();
                SDataStore.serverMonth = st.nextToken();
                SDataStore.serverDay = st.nextToken();
                
                // serverDate is built as day, separator, month plus one, separator, year plus
                // 1900, with day and month prefixed by decode(30) when below 10. Example: tokens
                // 124, 0, 5 give the prefix and 5, the decode(5391) separator, the prefix and 1,
                // the separator, then 2024.
                if ( Integer.parseInt(SDataStore.serverDay) < 10 )
                    SDataStore.serverDate = String.valueOf(StringDecoder.decode(30)) + String.valueOf(SDataStore.serverDay);
                else
                    SDataStore.serverDate = SDataStore.serverDay;
                
                SDataStore.serverDate = SDataStore.serverDate + StringDecoder.decode(5391);
                
                if( Integer.parseInt(SDataStore.serverMonth)+1 < 10 )
                    SDataStore.serverDate = SDataStore.serverDate + StringDecoder.decode(30) + (Integer.parseInt(SDataStore.serverMonth)+1);
                else
                    SDataStore.serverDate = SDataStore.serverDate + String.valueOf(Integer.parseInt(SDataStore.serverMonth)+1);
                
                SDataStore.serverDate = SDataStore.serverDate + StringDecoder.decode(5391) + (1900 + Integer.parseInt(SDataStore.serverYear));
                
                i++;
                // Element 24 is the login message; each '^' in it becomes a line break.
                SDataStore.loginMessage = requestStr[i];
                SDataStore.loginMessage = SDataStore.loginMessage.replace('^', '\n');
                
                // Clearing first drops entries from an earlier login; the map is then rebuilt from
                // the account file under dataPath.
                SDataStore.accountMap.clear();
                BufferedReader br = null;
                File file = null;
                
                try
                {
                    file = new File(SDataStore.dataPath + StringDecoder.decode(12103) + File.separatorChar + StringDecoder.decode(-29785));
                    // createNewFile makes an empty file when none exists and leaves an existing
                    // one untouched, so the reader opens a file unless creation itself throws.
                    file.createNewFile();
                    
                    br = new BufferedReader( new FileReader(file) );
                    String str = br.readLine();
                    
                    while (str != null)
                    {
                        StringTokenizer st1 = new StringTokenizer(str,StringDecoder.decode(4905));
                        
                        // Blank lines give no tokens and are skipped. Other lines need three
                        // tokens split by decode(4905): the first two joined by decode(4400) form
                        // the key and the third is the value. A line with one or two tokens
                        // throws, which stops reading and is logged below, keeping the entries
                        // already put.
                        if(st1.countTokens() != 0)
                            SDataStore.accountMap.put(st1.nextToken()+StringDecoder.decode(4400)+st1.nextToken(),st1.nextToken());
                        
                        str = br.readLine();
                    }
                    
                    br.close();
                }
                catch (Exception e1)
                {
                    SDataStore.logger.error(StringDecoder.decode(4404), e1);
                    LogFileWriter.log(StringDecoder.decode(202551)+e1.toString(), 1);
                }
                finally
                {
                    try
                    {
                        if (br != null)
                            br.close();
                    }
                    catch (Exception e2)
                    {
                        SDataStore.logger.error(StringDecoder.decode(4404), e2);
                    }
                }
                
                
                // The selection is emptied on each successful parse.
                SDataStore.selectedAccounts.clear();
                
                // i is still 24 here, the index of the login message, so the following reads start
                // at 25.
                if( requestStr.length > i )
                {
                    i++;
                    String loginStatus = requestStr[i];
                    
                    // When the status field matches decode(4839) this block is skipped: no
                    // status-info element is consumed, so the database-user field below is read
                    // from 26 instead of 27, and the expiry fields keep whatever values they held
                    // before this call.
                    if( !StringDecoder.decode(4839).equals(loginStatus) )
                    {
                        SDataStore.primaryExpiryMessage = null;
                        SDataStore.primaryAuxExpiryMessage = null;
                        SDataStore.secondaryExpiryMessage = null;
                        SDataStore.secondaryAuxExpiryMessage = null;
                        SDataStore.primaryDbUserId = null;
                        SDataStore.secondaryDbUserId = null;
                        // 100 marks a day count that no expiry pair has set; checkExpiry tests for
                        // exactly 100 to tell an unreported count from an expired one.
                        SDataStore.secondaryDaysLeft = 100;
                        SDataStore.primaryDaysLeft = 100;
                        
                        if( StringDecoder.decode(32).equals(loginStatus) )
                        {
                            // For client types other than decode(8829) the next element is stored
                            // whole. For that type it is split by decode(4905) into the status
                            // info followed by up to four days-and-type pairs, each passed to
                            // setExpiryMessage.
                            if( !SDataStore.clientType.equals(StringDecoder.decode(8829)) )
                            {
                                i++;
                                SDataStore.activeStatusInfo = requestStr[i];
                            }
                            else
                            {
                                i++;
                                loginStatus = requestStr[i];
                                st = new StringTokenizer(loginStatus, StringDecoder.decode(4905));
                                SDataStore.activeStatusInfo = st.nextToken();
                                
                                // Each check reads a whole pair, so a pair missing its type token
                                // throws NoSuchElementException, caught by the outer handler with
                                // result 0.
                                if( st.hasMoreTokens() )
                                {
                                    CISAdminLogin.setExpiryMessage(st.nextToken(), st.nextToken());
                                }
                                
                                if( st.hasMoreTokens() )
                                {
                                    CISAdminLogin.setExpiryMessage(st.nextToken(), st.nextToken());
                                }
                                
                                if( st.hasMoreTokens() )
                                {
                                    CISAdminLogin.setExpiryMessage(st.nextToken(), st.nextToken());
                                }
                                
                                if( st.hasMoreTokens() )
                                {
                                    CISAdminLogin.setExpiryMessage(st.nextToken(), st.nextToken());
                                }
                            }
                        }
                        else
                        {
                            // Same layout as the active branch, but the first token goes to
                            // inactiveStatusInfo.
                            if( !SDataStore.clientType.equals(StringDecoder.decode(8829)) )
                            {
                                i++;
                                SDataStore.inactiveStatusInfo = requestStr[i];
                            }
                            else
                            {
                                i++;
                                loginStatus = requestStr[i];
                                st = new StringTokenizer(loginStatus, StringDecoder.decode(4905));
                                SDataStore.inactiveStatusInfo = st.nextToken();
                                
                                if( st.hasMoreTokens() )
                                {
                                    CISAdminLogin.setExpiryMessage(st.nextToken(), st.nextToken());
                                }
                                
                                if( st.hasMoreTokens() )
                                {
                                    CISAdminLogin.setExpiryMessage(st.nextToken(), st.nextToken());
                                }
                                
                                if( st.hasMoreTokens() )
                                {
                                    CISAdminLogin.setExpiryMessage(st.nextToken(), st.nextToken());
                                }
                                
                                if( st.hasMoreTokens() )
                                {
                                    CISAdminLogin.setExpiryMessage(st.nextToken(), st.nextToken());
                                }
                            }
                        }
                    }
                    
                    // Failures in this block are only printed, so a reply that ends early still
                    // completes the login with the fields read so far.
                    try
                    {
                        i++;
                        loginStatus = requestStr[i];
                        
                        // Unless the field matches decode(12343), it holds up to two id-and-type
                        // pairs; type decode(202588) sets primaryDbUserId and decode(202595) sets
                        // secondaryDbUserId, and any other type is ignored. These are the same
                        // type strings setExpiryMessage uses for the primary and secondary slots.
                        if(!loginStatus.equals(StringDecoder.decode(12343)))
                        {
                            st = new StringTokenizer(loginStatus, StringDecoder.decode(4905));
                            
                            if( st.hasMoreTokens() )
                            {
                                String DBUSERID = st.nextToken();
                                String type = st.nextToken();
                                
                                if( StringDecoder.decode(202588).equals(type) )
                                    SDataStore.primaryDbUserId = DBUSERID;
                                else if( StringDecoder.decode(202595).equals(type) )
                                    SDataStore.secondaryDbUserId = DBUSERID;
                            }
                            
                            if( st.hasMoreTokens() )
                            {
                                String DBUSERID = st.nextToken();
                                String type = st.nextToken();
                                
                                if( StringDecoder.decode(202588).equals(type) )
                                    SDataStore.primaryDbUserId = DBUSERID;
                                else if( StringDecoder.decode(202595).equals(type) )
                                    SDataStore.secondaryDbUserId = DBUSERID;
                            }
                        }
                        
                        i++;
                        // Boolean.valueOf gives true only for the text true in any letter case;
                        // anything else, null included, gives false.
                        SDataStore.rememberLogin = Boolean.valueOf(requestStr[i]);
                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                
                // Only for client type decode(8829) can the day counts refuse the login:
                // checkExpiry true gives 1, the same result as a refusal from the server; every
                // other case gives 2.
                if( SDataStore.clientType.equals(StringDecoder.decode(8829)) )
                {
                    if( checkExpiry() == true )
                        retVal = 1;
                    else
                        retVal = 2;
                }
                else
                    retVal = 2;
            }
        }
        catch (Exception e)
        {
            // Any exception in parsing, such as a short array, a bad number or a missing token,
            // lands here and gives 0.
            SDataStore.logger.error(StringDecoder.decode(4404), e);
            LogFileWriter.log(StringDecoder.decode(202551)+e.toString(), 0);
            retVal = 0;
        }
        
        return retVal;
    }
    
    /**
     * Turns one days-and-type pair into the message for one of four slots; the primary and
     * secondary slots also record the day count, while the two auxiliary slots only get text. Type
     * matching ignores case, and a type matching none of the four names changes nothing.
     */
    private static void setExpiryMessage(String days, String type)
    {
        int day = 0;
        
        try
        {
            // A days value that fails to parse is logged and leaves day at 0, so it gets the day-0
            // message.
            day = Integer.parseInt(days);
        }
        catch(Exception e)
        {
            SDataStore.logger.error(StringDecoder.decode(4404), e);
        }
        
        // Only -1 gets a message built from the type alone; other negative values fall to the last
        // branch, get a computed date and still store a negative day count, which checkExpiry
        // treats as expired.
        if( day == -1 )
        {
            if( type.equalsIgnoreCase(StringDecoder.decode(202588)) )
            {
                SDataStore.primaryExpiryMessage = StringDecoder.decode(202692) + type + StringDecoder.decode(202722);
                SDataStore.primaryDaysLeft = day;
            }
            else if( type.equalsIgnoreCase(StringDecoder.decode(202772)) )
                SDataStore.primaryAuxExpiryMessage = StringDecoder.decode(202692) + type + StringDecoder.decode(202722);
            else if( type.equalsIgnoreCase(StringDecoder.decode(202595)) )
            {
                SDataStore.secondaryExpiryMessage = StringDecoder.decode(202692) + type + StringDecoder.decode(202722);
                SDataStore.secondaryDaysLeft = day;
            }
            else if( type.equalsIgnoreCase(StringDecoder.decode(202779)) )
                SDataStore.secondaryAuxExpiryMessage = StringDecoder.decode(202692) + type + StringDecoder.decode(202722);
        }
        else if( day == 0 )
        {
            // Day 0 gets a message naming the login id and type, with no date.
            if( type.equalsIgnoreCase(StringDecoder.decode(202588)) )
            {
                SDataStore.primaryExpiryMessage = StringDecoder.decode(202787) + SDataStore.loginId + StringDecoder.decode(202802) + type + StringDecoder.decode(202829);
                SDataStore.primaryDaysLeft = day;
            }
            else if( type.equalsIgnoreCase(StringDecoder.decode(202772)) )
                SDataStore.primaryAuxExpiryMessage = StringDecoder.decode(202787) + SDataStore.loginId + StringDecoder.decode(202802) + type + StringDecoder.decode(202829);
            else if( type.equalsIgnoreCase(StringDecoder.decode(202595)) )
            {
                SDataStore.secondaryExpiryMessage = StringDecoder.decode(202787) + SDataStore.loginId + StringDecoder.decode(202802) + type + StringDecoder.decode(202829);
                SDataStore.secondaryDaysLeft = day;
            }
            else if( type.equalsIgnoreCase(StringDecoder.decode(202779)) )
                SDataStore.secondaryAuxExpiryMessage = StringDecoder.decode(202787) + SDataStore.loginId + StringDecoder.decode(202802) + type + StringDecoder.decode(202829);
        }
        else if( day == 1 )
        {
            // The calendar is built from the raw server tokens, so the year is the value before
            // 1900 is added and the month is zero-based as Calendar counts it; 1 and 1900 are
            // added back when printing. Example: year 124, month 11, day 30 plus 3 days gives 2
            // January of 125, printed as 2, 1 and 2025 with the decode(5391) separator and no
            // padding.
            GregorianCalendar gc = new GregorianCalendar( Integer.parseInt(SDataStore.serverYear), Integer.parseInt(SDataStore.serverMonth), Integer.parseInt(SDataStore.serverDay) );
            gc.add( Calendar.DATE, day);
            String expDate = gc.get(Calendar.DATE) + StringDecoder.decode(5391) + (gc.get(Calendar.MONTH) + 1) + StringDecoder.decode(5391) + (gc.get(Calendar.YEAR) + 1900);
            
            if( type.equalsIgnoreCase(StringDecoder.decode(202588)) )
            {
                // Differs from the general case only in using decode(202864) where that case uses
                // decode(202881).
                SDataStore.primaryExpiryMessage = StringDecoder.decode(202787) + SDataStore.loginId + StringDecoder.decode(202839) + days + StringDecoder.decode(202864) + expDate + StringDecoder.decode(202873) + type + StringDecoder.decode(202829);
                SDataStore.primaryDaysLeft = day;
            }
            else if( type.equalsIgnoreCase(StringDecoder.decode(202772)) )
                SDataStore.primaryAuxExpiryMessage = StringDecoder.decode(202787) + SDataStore.loginId + StringDecoder.decode(202839) + days + StringDecoder.decode(202864) + expDate + StringDecoder.decode(202873) + type + StringDecoder.decode(202829);
            else if( type.equalsIgnoreCase(StringDecoder.decode(202595)) )
            {
                SDataStore.secondaryExpiryMessage = StringDecoder.decode(202787) + SDataStore.loginId + StringDecoder.decode(202839) + days + StringDecoder.decode(202864) + expDate + StringDecoder.decode(202873) + type + StringDecoder.decode(202829);
                SDataStore.secondaryDaysLeft = day;
            }
            else if( type.equalsIgnoreCase(StringDecoder.decode(202779)) )
                SDataStore.secondaryAuxExpiryMessage = StringDecoder.decode(202787) + SDataStore.loginId + StringDecoder.decode(202839) + days + StringDecoder.decode(202864) + expDate + StringDecoder.decode(202873) + type + StringDecoder.decode(202829);
        }
        else
        {
            // Covers counts above 1 and negatives other than -1, adding day to the server date in
            // the same way as the day-1 branch.
            GregorianCalendar gc = new GregorianCalendar( Integer.parseInt(SDataStore.serverYear), Integer.parseInt(SDataStore.serverMonth), Integer.parseInt(SDataStore.serverDay) );
            gc.add( Calendar.DATE, day);
            String expDate = gc.get(Calendar.DATE) + StringDecoder.decode(5391) + (gc.get(Calendar.MONTH) + 1) + StringDecoder.decode(5391) + (gc.get(Calendar.YEAR) + 1900);
            
            if( type.equalsIgnoreCase(StringDecoder.decode(202588)) )
            {
                SDataStore.primaryExpiryMessage = StringDecoder.decode(202787) + SDataStore.loginId + StringDecoder.decode(202839) + days + StringDecoder.decode(202881) + expDate + StringDecoder.decode(202873) + type + StringDecoder.decode(202829);
                SDataStore.primaryDaysLeft = day;
            }
            else if( type.equalsIgnoreCase(StringDecoder.decode(202772)) )
                SDataStore.primaryAuxExpiryMessage = StringDecoder.decode(202787) + SDataStore.loginId + StringDecoder.decode(202839) + days + StringDecoder.decode(202881) + expDate + StringDecoder.decode(202873) + type + StringDecoder.decode(202829);
            else if( type.equalsIgnoreCase(StringDecoder.decode(202595)) )
            {
                SDataStore.secondaryExpiryMessage = StringDecoder.decode(202787) + SDataStore.loginId + StringDecoder.decode(202839) + days + StringDecoder.decode(202881) + expDate + StringDecoder.decode(202873) + type + StringDecoder.decode(202829);
                SDataStore.secondaryDaysLeft = day;
            }
            else if( type.equalsIgnoreCase(StringDecoder.decode(202779)) )
                SDataStore.secondaryAuxExpiryMessage = StringDecoder.decode(202787) + SDataStore.loginId + StringDecoder.decode(202839) + days + StringDecoder.decode(202881) + expDate + StringDecoder.decode(202873) + type + StringDecoder.decode(202829);
        }
    }
    
    /**
     * Reports whether the day counts left by setExpiryMessage refuse the login, and sets the
     * refusal status and message on MainLogin when they do. The three conditions exclude each
     * other, since the later two each need one count to be exactly 100, so at most one message is
     * set.
     */
    private static boolean checkExpiry()
    {
        boolean expired = false;
        
        try
        {
            // Both counts are negative; a non-negative count on either side lets this check pass.
            if( SDataStore.primaryDaysLeft < 0 && SDataStore.secondaryDaysLeft < 0 )
            {
                MainLogin.showStatus(StringDecoder.decode(201418));
                MainLogin.setErrorMessage(StringDecoder.decode(202603));
                expired = true;
            }
            
            // Primary is negative, secondary is still the unreported 100, and no secondary user id
            // came in. Example: primary -1, secondary 100, secondaryDbUserId null refuses; with
            // that id set, or with secondary at 5, the login goes ahead.
            if( SDataStore.primaryDaysLeft < 0 && SDataStore.secondaryDaysLeft == 100 && SDataStore.secondaryDbUserId == null )
            {
                MainLogin.showStatus(StringDecoder.decode(201418));
                MainLogin.setErrorMessage(StringDecoder.decode(202648));
                expired = true;
            }
            
            // Mirror of the check above, with primary unreported and the secondary count negative.
            if( SDataStore.primaryDaysLeft == 100 && SDataStore.secondaryDaysLeft < 0 && SDataStore.primaryDbUserId == null )
            {
                MainLogin.showStatus(StringDecoder.decode(201418));
                MainLogin.setErrorMessage(StringDecoder.decode(202648));
                expired = true;
            }
        }
        catch(Exception e)
        {
            // An exception is only printed, and the flag as set so far is returned.
            e.printStackTrace();
        }
        
        return expired;
    }
}
