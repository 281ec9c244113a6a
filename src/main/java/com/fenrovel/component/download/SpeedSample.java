/*
 * Holds one time and value pair for a SpeedCounter and orders samples by time.
 */
package com.fenrovel.component.download;

final class SpeedSample implements Comparable {
    final SpeedCounter owner;
    long time;
    float speed;

    SpeedSample(SpeedCounter speedCounter) {
        this(speedCounter, (byte) 0);
    }

    private SpeedSample(SpeedCounter speedCounter, byte b) {
        owner = speedCounter;
    }

    /**
     * An earlier time sorts first, and equal times compare as 0.
     */
    public final int compareTo(Object obj) {
        return (int) (time - ((SpeedSample) obj).time);
    }
}
