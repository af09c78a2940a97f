/*
 * Polls a condition for up to ten seconds. Each round advances the main looper by 100 ms and
 * sleeps 10 ms of real time so that other threads can post their results.
 */
package com.valleza.azillianhealthcare;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Runs the main looper until work handed back from other threads (network, Picasso) arrives. */
final class Waits {
    private Waits() {
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The real sleep lets background threads make progress between looper runs.
            Thread.sleep(10);
        }
    }
}
