/*
 * Collects values from the subclass's sample() method and reports their arithmetic mean over a
 * window of at most ten. addSample() is the only method that fills the window; average() only
 * reads it.
 */
package com.meldelio;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Keeps the last 10 valid samples and computes their average.
 */
public abstract class RollingAverage {
    public static final CpuUsageSampler cpuUsageSampler = new CpuUsageSampler();
    public static final NativeHeapSampler nativeHeapSampler = new NativeHeapSampler();
    public LinkedList<Double> samples;

    public RollingAverage() {
        samples = new LinkedList<Double>();
    }

    public Double average() {
        double total = 0.0;
        int count = samples.size();
        if (samples.size() > 0) {
            Iterator samples = this.samples.iterator();
            while (samples.hasNext()) {
                total += ((Double) samples.next()).doubleValue();
            }
            return Double.valueOf(total / ((double) count));
        }
        // With no samples gathered yet, the average is NaN rather than zero.
        return Double.valueOf(Double.NaN);
    }

    public void addSample() {
        Double sample = sample();
        // Null or NaN readings are skipped and leave the window unchanged.
        if (sample != null && !sample.isNaN()) {
            samples.add(sample);
            // When an eleventh sample arrives, the oldest one is dropped so that at most ten
            // remain.
            if (samples.size() > 10) {
                samples.removeFirst();
            }
        }
    }

    public abstract Double sample();
}
