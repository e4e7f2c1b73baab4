package com.meldelio;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * This sampler calculates the percent CPU utilization used by the
 * current process.
 */
public class CpuUsageSampler extends RollingAverage {
    public String statPath = String.format("/proc/%d/stat", android.os.Process.myPid());
    /**
     * A value of -1 means there is no previous reading, not yet or not readable, so the sample
     * returns NaN.
     */
    public int lastProcessJiffies = -1;
    public int lastTotalJiffies = -1;

    /**
     * Calculate the percent CPU utilization used by the current process since the last sampling.
     *
     * @return Percent CPU utilization used by current process.
     */
    @Override
    public Double sample() {
        double instantCpuMeasure;

        int processJiffies = readProcessJiffies();
        int totalJiffies = readTotalJiffies();

        if (lastProcessJiffies == -1 || lastTotalJiffies == -1) {
            // First time calculating.
            instantCpuMeasure = Double.NaN;
        } else {
            // Gives the process's share of all CPU time since the last sample. If the process rose
            // 5 jiffies while the total rose 200, the result is 100*5/200 = 2.5. An unchanged
            // total gives NaN or infinity.
            instantCpuMeasure = (100.0 * ((double) (processJiffies - lastProcessJiffies)) / ((double) (totalJiffies - lastTotalJiffies)));
        }

        lastProcessJiffies = processJiffies;
        lastTotalJiffies = totalJiffies;

        return instantCpuMeasure;
    }

    public int readProcessJiffies() {
        RandomAccessFile procStatFile = null;
        StringTokenizer procStatTokenized = null;
        // Any read or parse error returns the sum reached so far, which is 0 if nothing was
        // parsed.
        int sum = 0;
        try {
            procStatFile = new RandomAccessFile(statPath, "r");
            procStatTokenized = new StringTokenizer(procStatFile.readLine());

            int i = 0;
            // Zero-based tokens 13 and 14 of /proc/<pid>/stat are utime and stime.
            while (procStatTokenized.hasMoreTokens() && (i <= 14)) { // read jiffies for current process. (14th and 15th columns in stat file)
                String token = procStatTokenized.nextToken();

                if ((i == 13) || (i == 14)) {
                    sum += Integer.parseInt(token);
                }

                i++;
            }
        } catch (Exception e) {
            // ignore
        } finally {
            if (procStatFile != null) {
                try {
                    procStatFile.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return sum;
    }

    public int readTotalJiffies() {
        RandomAccessFile totalStatFile = null;
        StringTokenizer totalStatTokenized = null;
        int sum = 0;
        try {
            totalStatFile = new RandomAccessFile("/proc/stat", "r");
            totalStatTokenized = new StringTokenizer(totalStatFile.readLine());

            // Skips the leading "cpu" label. The remaining fields of the first line are aggregate
            // time counters, and their sum is the total.
            String token = totalStatTokenized.nextToken();

            ArrayList<Integer> toks = new ArrayList<>();
            while (totalStatTokenized.hasMoreTokens()) {
                token = totalStatTokenized.nextToken();
                toks.add(Integer.parseInt(token));
                sum += Integer.parseInt(token);
            }
        } catch (Exception e) {
            // An unreadable total counts as no reading, so the sample is NaN and dropped
            sum = -1;
        } finally {
            if (totalStatFile != null) {
                try {
                    totalStatFile.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
        return sum;
    }
}
