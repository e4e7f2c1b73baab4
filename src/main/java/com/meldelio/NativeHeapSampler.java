package com.meldelio;

import android.os.Debug;

/**
 * This sampler calculates the amount of addressable space in memory that is in
 * use for an application's heap.
 */
public class NativeHeapSampler extends RollingAverage {
    /**
     * The amount of addressable space in memory that is in use for the heap.
     *
     * @return The amount of addressable space in memory that is in
     * use for the heap.
     */
    @Override
    public Double sample() {
        // Debug.getNativeHeapSize gives the whole native heap size in bytes, including the free
        // part.
        return (double) Debug.getNativeHeapSize();
    }
}
