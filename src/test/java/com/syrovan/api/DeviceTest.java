/*
 * Checks device discovery, binding and control. It covers pairing by audio or Wi-Fi, LAN search
 * results and binding them to an account, and renaming and unbinding by server device id. It also
 * walks the node tree with its sort and filter, and tests connection mode changes, device
 * commands, Wi-Fi settings and firmware upgrade. Nodes are plain int handles taken from the tree
 * or the device list, and once a tree is released they stop resolving. Most tests get a bound
 * device through device() or bindAll and then work on its node handle.
 */
package com.syrovan.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DeviceTest extends SdkTestBase {

    @Test
    public void job5_pairSearchAndBindDevices() {
        // Only one pairing mode runs at a time: a Wi-Fi start during audio pairing is refused, so
        // audio pairing is stopped before the search.
        assertEquals(HMDefines.HMEC_OK, sdk.startBindByAudio("token"));
        assertNotEquals(HMDefines.HMEC_OK, sdk.startBindByWifi("busy"));
        assertEquals(HMDefines.HMEC_OK, sdk.stopBindByAudio());
        List<HMDefines.LanSearchInfo> found = pairAndSearch("home", "office");
        // Two SSIDs yield three search results here. The last one is checked for its address
        // range, a single channel, and a non-empty key, version and name.
        assertEquals(3, found.size());
        HMDefines.LanSearchInfo info = found.get(2);
        assertTrue(info.ip.startsWith("10.0.0."));
        assertEquals(1, info.channelCount);
        assertTrue(info.loginKey.length() > 0 && info.version.length() > 0 && info.name.length() > 0);

        int id = session("jack");
        // Binding with the key the search reported adds exactly one device to the new account.
        assertEquals(HMDefines.HMEC_OK, sdk.bindDevice(id, info.sn, info.loginKey));
        assertEquals(1, sdk.getAllDeviceCount(id));
    }

    @Test
    public void job5_wrongKeyOtherOwnerAndBadSearchAreRefused() {
        List<HMDefines.LanSearchInfo> found = pairAndSearch("home");
        HMDefines.LanSearchInfo info = found.get(0);
        int id = session("kate");
        // A wrong key is refused with the key error. A device bound to one account cannot be bound
        // by another, which reports already exists.
        assertNotEquals(HMDefines.HMEC_OK, sdk.bindDevice(id, info.sn, "wrong"));
        assertError("wrong password or key");
        assertEquals(HMDefines.HMEC_OK, sdk.bindDevice(id, info.sn, info.loginKey));
        assertNotEquals(HMDefines.HMEC_OK, sdk.bindDevice(session("liam"), info.sn, info.loginKey));
        assertError("already exists");

        HMDefines.LanSearchParam param = new HMDefines.LanSearchParam();
        param.ipAddress = "10.0.0.1";
        // A LAN search with only the address set, and no mask or mode, is refused at open with -1.
        assertEquals(-1, sdk.openLanSearch(param, found::add));
        assertError("bad argument");
    }

    @Test
    public void job6_manageBoundDevices() {
        int id = session("mia");
        bindAll(id, pairAndSearch("a", "b"));
        assertEquals(2, sdk.getAllDeviceCount(id));
        // getAllDeviceAt indexes the list from getDeviceList and returns a node. Rename and unbind
        // take the server device id from getDeviceId rather than the node, and the rename shows
        // through the node.
        int node = sdk.getAllDeviceAt(sdk.getDeviceList(id), 1);
        int devId = sdk.getDeviceId(node);
        assertEquals(HMDefines.HMEC_OK, sdk.modifyDeviceName(id, devId, "Porch"));
        assertEquals("Porch", sdk.getNodeName(node));
        assertEquals(HMDefines.HMEC_OK, sdk.unbindDevice(id, devId));
        assertEquals(1, sdk.getAllDeviceCount(id));
        // A second unbind of the same id reports not found and leaves the count at 1.
        assertNotEquals(HMDefines.HMEC_OK, sdk.unbindDevice(id, devId));
        assertError("not found");
    }

    @Test
    public void job7_browseTheDeviceTree() {
        int id = session("noah");
        bindAll(id, pairAndSearch("a", "b"));
        int tree = sdk.getTree(id);
        int root = sdk.getRoot(tree);
        // The root is a group node whose GUID is the account name. Device children point back to
        // it and use their serial as GUID, and findDeviceBySn resolves that serial to the same
        // node.
        assertEquals(HMDefines.NodeTypeInfo.NODE_TYPE_GROUP, sdk.getNodeType(root));
        assertEquals("noah", sdk.getNodeGUID(root));
        int first = sdk.getChildAt(root, 0);
        assertEquals(HMDefines.NodeTypeInfo.NODE_TYPE_DEVICE, sdk.getNodeType(first));
        assertEquals(root, sdk.getParentId(first));
        String sn = sdk.getDeviceSn(first);
        assertEquals(sn, sdk.getNodeGUID(first));
        assertEquals(first, sdk.findDeviceBySn(root, sn));
        // The snapshot URL is a fixed base followed by the serial and .jpg.
        assertEquals("http://127.0.0.1:40000/snapshot/" + sn + ".jpg", sdk.getSnapshotUrl(first));
        assertTrue(sdk.getNodeUrl(first).endsWith(sn));
        assertTrue(sdk.isOnline(first));
        assertEquals(100, sdk.getDevicePower(first));
        assertEquals(0, sdk.getShareDeviceStatus(first));
        assertEquals("Channel 1", sdk.getChannelInfo(first).name);
        assertEquals(HMDefines.HMEC_OK, sdk.updateDevice(first, 5));
        HMDefines.NodeCount count = new HMDefines.NodeCount();
        // getOnlineCount fills the NodeCount passed in and returns a status. Both bound devices
        // count as total and as online.
        assertEquals(HMDefines.HMEC_OK, sdk.getOnlineCount(root, count));
        assertEquals(2, count.totalCount);
        assertEquals(2, count.onlineCount);

        // sortTree takes no tree handle yet reorders this root: mode 1 puts Camera 2 first and
        // mode 0 puts Camera 1 back in front.
        assertEquals(HMDefines.HMEC_OK, sdk.sortTree(1));
        assertEquals("Camera 2", sdk.getNodeName(sdk.getChildAt(root, 0)));
        assertEquals(HMDefines.HMEC_OK, sdk.sortTree(0));
        assertEquals("Camera 1", sdk.getNodeName(sdk.getChildAt(root, 0)));
        // filterTree returns the first device node whose name contains the text, or -1 when none
        // does.
        assertEquals("Camera 2", sdk.getNodeName(sdk.filterTree(root, HMDefines.NodeTypeInfo.NODE_TYPE_DEVICE, "2")));
        assertEquals(-1, sdk.filterTree(root, HMDefines.NodeTypeInfo.NODE_TYPE_DEVICE, "Doorbell"));

        // Releasing the tree invalidates its node handles. Name lookups on them return null and
        // set the closed-handle error.
        assertEquals(HMDefines.HMEC_OK, sdk.releaseTree(tree));
        assertNull(sdk.getNodeName(first));
        assertError("bad or closed handle");
    }

    @Test
    public void job8_connectToADevice() {
        List<int[]> changes = new ArrayList<>();
        // The network callback is installed before the session exists and returns a positive
        // value. On each change it receives the node and the new mode.
        assertTrue(sdk.setNetworkCallback(10, (dev, mode) -> changes.add(new int[] {dev, mode})) > 0);
        int id = session("olga");
        int node = bindAll(id, pairAndSearch("a"))[0];
        assertEquals(HMDefines.ConnectMode.CONN_MODE_NONE, sdk.getConnectMode(node));
        // loginEx connects the account's devices directly, and logout on the node drops the mode
        // back to none. The callback saw both changes in that order.
        assertEquals(HMDefines.HMEC_OK, sdk.loginEx(id, 0));
        assertEquals(HMDefines.ConnectMode.CONN_MODE_DIRECT, sdk.getConnectMode(node));
        assertEquals(HMDefines.HMEC_OK, sdk.logout(node));
        assertEquals(HMDefines.ConnectMode.CONN_MODE_NONE, sdk.getConnectMode(node));
        assertArrayEquals(new int[] {node, HMDefines.ConnectMode.CONN_MODE_DIRECT}, changes.get(0));
        assertArrayEquals(new int[] {node, HMDefines.ConnectMode.CONN_MODE_NONE}, changes.get(1));
    }

    @Test
    public void job9_readADeviceAndSendItACommand() {
        int dev = device();
        HMDefines.DeviceInfo info = sdk.getDeviceInfo(dev);
        assertEquals(sdk.getDeviceSn(dev), info.sn);
        assertEquals(1, info.totalChannel);
        // getChannelCapacity returns one entry per channel, matching totalChannel of 1. The system
        // info's soft version equals getCurrVersion.
        assertEquals(1, sdk.getChannelCapacity(dev).length);
        assertEquals(sdk.getCurrVersion(dev), sdk.getDeviceSystemInfo(dev).softVersion);
        StringBuilder result = new StringBuilder("reply: ");
        // The device reply is appended after the builder's existing text.
        assertEquals(HMDefines.HMEC_OK, sdk.sendCmd2PU(dev, 0, "GET /status", result));
        assertEquals("reply: ACK GET /status", result.toString());
    }

    @Test
    public void job10_wifiSettings() {
        int dev = device();
        assertEquals("home", sdk.getWifiConfig(dev).wapName);
        HMDefines.WifiConfig config = new HMDefines.WifiConfig();
        config.wapName = "garden";
        // A config holding only the network name is refused. Once type, auth mode, encryption and
        // password are filled in it is accepted, and every field reads back as written.
        assertNotEquals(HMDefines.HMEC_OK, sdk.setWifiConfig(dev, config));
        assertError("bad argument");
        config.networkType = HMDefines.NetworkType.NETWORK_TYPE_STA;
        config.authMode = HMDefines.AuthMode.AUTH_MODE_WPA_PSK;
        config.encryType = HMDefines.EncryType.ENCRY_TYPE_TKIP;
        config.wapPwd = "secret";
        assertEquals(HMDefines.HMEC_OK, sdk.setWifiConfig(dev, config));
        HMDefines.WifiConfig read = sdk.getWifiConfig(dev);
        assertEquals("garden", read.wapName);
        assertEquals("secret", read.wapPwd);
        assertEquals(HMDefines.AuthMode.AUTH_MODE_WPA_PSK, read.authMode);
        assertEquals(HMDefines.EncryType.ENCRY_TYPE_TKIP, read.encryType);
    }

    @Test
    public void job22_upgradeDeviceFirmware() {
        int dev = device();
        HMDefines.UpgradeSystemInfo info = sdk.getUpgradeSystemInfo(dev);
        assertTrue(info.ifUpgrade);
        assertEquals(1, sdk.isUpgrade(dev));
        // Each progress poll must return a strictly higher value, and 100 must be reached within
        // 10 polls.
        assertEquals(HMDefines.HMEC_OK, sdk.startUpgradeDevice(dev));
        int last = 0;
        for (int i = 0; i < 10 && last < 100; i++) {
            int progress = sdk.getUpgradeProgress(dev).progress;
            assertTrue(progress > last);
            last = progress;
        }
        assertEquals(100, last);
        // Completion installs the announced version and clears both upgrade flags, and
        // stopUpgradeDevice still returns 0 afterwards.
        assertEquals(info.version, sdk.getCurrVersion(dev));
        assertEquals(0, sdk.isUpgrade(dev));
        assertFalse(sdk.getUpgradeSystemInfo(dev).ifUpgrade);
        assertEquals(0, sdk.stopUpgradeDevice(dev));
    }
}
