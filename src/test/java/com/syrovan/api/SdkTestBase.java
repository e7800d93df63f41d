/*
 * Gives each test a freshly initialised SDK and builds fixtures in stages. session registers a
 * user and logs in. pairAndSearch pairs devices over Wi-Fi and collects them from a broadcast LAN
 * search. bindAll binds those devices and reads the nodes under the tree root, and device chains
 * all three. Every step is asserted, so a fixture that fails stops the test at the step that
 * failed.
 */
package com.syrovan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the SDK against the stand-in before each test and stops it after; helpers for an account and devices. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    static final String HOST = "127.0.0.1";
    static final short PORT = (short) 40000;

    /**
     * JUnit creates a new test object per method, so each test gets its own instance, bracketed by
     * start and stop.
     */
    final HMJniInterface sdk = new HMJniInterface();

    @Before
    public void start() {
        assertEquals(HMDefines.HMEC_OK, sdk.init());
    }

    @After
    public void stop() {
        sdk.uninit();
    }

    /** Registers a user and returns the session id of its login. */
    int session(String user) {
        // The mobile number is "139" followed by the user name's hash, so the same name always
        // gives the same number; a negative hash adds a minus sign.
        assertEquals(HMDefines.HMEC_OK, sdk.registerByMobileOnly(HOST, PORT, "139" + user.hashCode(), user, "pw", "nick-" + user));
        int id = sdk.login(HOST, PORT, user, "pw", "token");
        // Only a positive id counts as a successful login.
        assertTrue(id > 0);
        return id;
    }

    /** Pairs one new device per SSID and returns what a LAN search finds. */
    List<HMDefines.LanSearchInfo> pairAndSearch(String... ssids) {
        for (String ssid : ssids) {
            assertEquals(HMDefines.HMEC_OK, sdk.startBindByWifi(ssid));
            assertEquals(HMDefines.HMEC_OK, sdk.stopBindByWifi());
        }
        HMDefines.LanSearchParam param = new HMDefines.LanSearchParam();
        param.ipAddress = "10.0.0.1";
        param.mask = "255.255.255.0";
        param.lanSearchMode = HMDefines.LanSearchMode.LAN_SEARCH_MODE_BC;
        List<HMDefines.LanSearchInfo> found = new ArrayList<>();
        // The callback adds each result to found, which is returned after the search has been run
        // and closed.
        int search = sdk.openLanSearch(param, found::add);
        assertEquals(HMDefines.HMEC_OK, sdk.runLanSearch(search));
        assertEquals(HMDefines.HMEC_OK, sdk.closeLanSearch(search));
        return found;
    }

    /** Binds the found devices to the session and returns the device nodes of its tree. */
    int[] bindAll(int session, List<HMDefines.LanSearchInfo> found) {
        for (HMDefines.LanSearchInfo info : found) {
            assertEquals(HMDefines.HMEC_OK, sdk.bindDevice(session, info.sn, info.loginKey));
        }
        int root = sdk.getRoot(sdk.getTree(session));
        // The array is sized from the root's child count and filled in index order, so every child
        // of the root is returned.
        int[] nodes = new int[sdk.getChildrenCount(root)];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = sdk.getChildAt(root, i);
        }
        return nodes;
    }

    /** One bound device of a new account, as its node. */
    int device() {
        // If no device was found or bound, the root has no children and taking element 0 throws
        // ArrayIndexOutOfBoundsException.
        return bindAll(session("owner"), pairAndSearch("home"))[0];
    }

    void assertError(String description) {
        // Compares the full description of the most recent error code, so callers must pass the
        // exact text.
        assertEquals(description, sdk.getLastErrorDes(sdk.getLastSDKError()));
    }
}
