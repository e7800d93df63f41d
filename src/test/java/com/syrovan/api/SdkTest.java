/*
 * Exercises the SDK lifecycle and error reporting, checking both each return value and the
 * last-error text read back through assertError.
 */
package com.syrovan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SdkTest extends SdkTestBase {

    @Test
    public void job1_startAndStopTheSdk() {
        assertTrue(sdk.getSDKVersion().length() > 0);
        assertEquals(HMDefines.HMEC_OK, sdk.uninit());
        // Once uninit has run, calls fail with null or a negative id and record "not initialised"
        // as the last error.
        assertNull(sdk.getSDKVersion());
        assertError("not initialised");
        assertTrue(sdk.login(HOST, PORT, "user", "pw", "t") < 0);
        assertError("not initialised");
        assertEquals(HMDefines.HMEC_OK, sdk.init());
    }

    @Test
    public void job1_uninitDropsAllState() {
        session("alice");
        assertEquals(HMDefines.HMEC_OK, sdk.uninit());
        assertEquals(HMDefines.HMEC_OK, sdk.init());
        // The account registered before uninit is gone after re-init, so the login fails with "not
        // found".
        assertTrue(sdk.login(HOST, PORT, "alice", "pw", "t") < 0);
        assertError("not found");
    }

    @Test
    public void job26_nullObjectIsReportedAsNativeCrash() {
        List<String> crashes = new ArrayList<>();
        sdk.setNativeCrashCallback(crashes::add);
        int dev = device();
        // A null second argument gives -1, exactly one crash-callback message naming startVideo,
        // and a "bad argument" last error.
        assertEquals(-1, sdk.startVideo(dev, null, new HMDefines.OpenVideoRes()));
        assertEquals(1, crashes.size());
        assertTrue(crashes.get(0), crashes.get(0).contains("startVideo"));
        assertError("bad argument");
    }
}
