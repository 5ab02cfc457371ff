/*
 * Robolectric shadow for ConsumerIrManager, used only by tests that install it through @Config: it
 * always reports an emitter and keeps the last frequency and pattern in static fields, which tests
 * read and must clear themselves.
 */
package com.zennelio.tvremotecontrol;

import android.content.Context;
import android.hardware.ConsumerIrManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the IR emitter, which Robolectric does not publish: it records what was sent.
 */
@Implements(ConsumerIrManager.class)
public class ShadowConsumerIrManager {
    static int sentFrequency;
    static int[] sentPattern;

    /**
     * An empty constructor lets the manager be created without a system service behind it.
     */
    @Implementation
    protected void __constructor__(Context context) {
    }

    @Implementation
    protected boolean hasIrEmitter() {
        return true;
    }

    @Implementation
    protected void transmit(int carrierFrequency, int[] pattern) {
        sentFrequency = carrierFrequency;
        sentPattern = pattern;
    }
}
