/*
 * Checks that a missing native library does not break construction: the load failure is only
 * logged, and the error shows up at the first native call.
 */
package com.syrovan.api;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Runs in its own JVM, without the stand-in on java.library.path. */
@RunWith(RobolectricTestRunner.class)
public class MissingLibraryTest {

    @Test
    public void job1_missingLibraryIsLoggedAndFailsOnFirstCall() {
        HMJniInterface sdk = new HMJniInterface();
        assertTrue(ShadowLog.getLogsForTag("HMJNI").stream()
                .anyMatch(log -> log.msg.startsWith("Couldn't load libhmsdk.so")));
        try {
            sdk.init();
            // Reaching this line means init() returned normally, so the test fails here instead of
            // passing silently.
            throw new AssertionError("init() ran without its library");
        } catch (UnsatisfiedLinkError expected) {
            // the first native call fails
        }
    }
}
