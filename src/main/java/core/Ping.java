/*
 * Runs the system ping command against SDataStore.serverName and turns its output into statistics,
 * which go into SDataStore fields and a record appended to SDataStore.monthList. pingHost builds
 * the arguments, parses each reply's time, then computes a loss percentage, average, maximum and
 * minimum, with addElement supplying the record's timestamp. The ready flag stays false while
 * pingHost runs, and synchronized keeps calls from overlapping.
 */
package core;

import text.StringDecoder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.StringTokenizer;

// execute runtime command for performing ping
// and calculate statistical values from result
public class Ping {

    public boolean ready = true;
    public int hostDown = 0;

    public synchronized void pingHost() {

        Process process = null;
        int cpt = 0;
        int j = 0;
        int threadCount = SDataStore.threadCount;
        ready = false;



        /* put ping times into array */


        int[] pingLength = new int[threadCount];

        // The pieces are joined into one string and split on whitespace, so each option becomes
        // its own argument. The host is appended separately after trimming.
        String cpstring = StringDecoder.decode(158220) + SDataStore.threadCount + StringDecoder.decode(114552) + SDataStore.timeoutMillis + StringDecoder.decode(2557);

        List<String> command = new ArrayList<String>();
        StringTokenizer tokens = new StringTokenizer(cpstring);
        while (tokens.hasMoreTokens()) {
            command.add(tokens.nextToken());
        }
        command.add(SDataStore.serverName == null ? null : SDataStore.serverName.trim());


        try {
            process = Runtime.getRuntime().exec(command.toArray(new String[command.size()]));

            InputStreamReader isr = new InputStreamReader(process.getInputStream());
            BufferedReader ins = new BufferedReader(isr);


            String line = null;

            while ((line = ins.readLine()) != null) {

                // A line with this prefix marks the host as down. The method returns at once,
                // restoring ready but leaving the statistics and monthList unchanged.
                if (line.startsWith(StringDecoder.decode(158229))) {
                    hostDown = 1;
                    ready = true;
                    return;
                }

                int pos = line.indexOf(StringDecoder.decode(158242));
                if (pos == -1) {
                    continue;
                }

                // The time starts five characters past the start of the marker and runs up to the
                // decoded delimiter. j and cpt always advance together.
                String reply = line.substring(pos + 5);
                pingLength[j] = Integer.parseInt(reply.substring(0, reply.indexOf(StringDecoder.decode(-15038))));
                cpt++;
                j++;

            }
        } catch (Exception e) {
        }

        // Exceptions from starting the process or parsing are swallowed, so the statistics below
        // use whatever replies were stored. This is the percentage of expected replies not parsed:
        // threadCount 4 with 3 replies gives (1 * 100) / 4 = 25.
        SDataStore.cancelCount = ((threadCount - cpt) * 100) / threadCount;

        int total = 0;
        for (int i = 0; i < pingLength.length; i++) {
            total = total + pingLength[i];
        }

        // Slots with no reply stay 0 and still count. For example, times 10, 20 and 30 with one
        // missing give 60 / 4 = 15, and the minimum scan below then yields 0.
        SDataStore.skipCount = total / pingLength.length;

        // starting pos
        SDataStore.failureCount = pingLength[0];
        // max times
        for (int i = 0; i < pingLength.length; i++) {
            if (pingLength[i] > SDataStore.failureCount) {
                SDataStore.failureCount = pingLength[i];
            }

        }

        SDataStore.successCount = pingLength[0];

        // min times
        for (int i = 0; i < pingLength.length; i++) {
            if (pingLength[i] < SDataStore.successCount) {
                SDataStore.successCount = pingLength[i];
            }

        }

        // monthlist sets
        // servername, threadcount, timeoutmills, time, cancelCount, successCount, failureCount, skipCount
        String monthItemSets = SDataStore.serverName + StringDecoder.decode(4400) + String.valueOf(SDataStore.threadCount) + StringDecoder.decode(4400) + String.valueOf(SDataStore.timeoutMillis) + StringDecoder.decode(4400) + addElement() + StringDecoder.decode(4400) + SDataStore.cancelCount + StringDecoder.decode(4400) + SDataStore.successCount + StringDecoder.decode(4400) + SDataStore.failureCount + StringDecoder.decode(4400) + SDataStore.skipCount;

        SDataStore.monthList.addElement(monthItemSets);

        process = null;
        ready = true;
    }

    /**
     * Builds the time as day, month and year, then hour, minute and second, then a suffix picked
     * by AM_PM. MONTH is zero-based, hence the +1, and HOUR is the 12-hour field.
     */
    private String addElement() {

        String addElement = null;

        Calendar cal = Calendar.getInstance();

        addElement = String.valueOf(cal.get(Calendar.DAY_OF_MONTH)) + StringDecoder.decode(5391) + String.valueOf(cal.get(Calendar.MONTH) + 1) + StringDecoder.decode(5391) + String.valueOf(cal.get(Calendar.YEAR)) + StringDecoder.decode(2557) + String.valueOf(cal.get(Calendar.HOUR)) + StringDecoder.decode(26009) + String.valueOf(cal.get(Calendar.MINUTE)) + StringDecoder.decode(26009) + String.valueOf(cal.get(Calendar.SECOND)) + StringDecoder.decode(2557) + String.valueOf((cal.get(Calendar.AM_PM) == 1) ? StringDecoder.decode(114587) : StringDecoder.decode(114590));

        return addElement;

    }
}
