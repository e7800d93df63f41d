/*
 * Covers alarm delivery and the records that follow from it. Arming a device area fires the alarm
 * callback and writes an alarm history entry, and once a token is saved and push started, it also
 * sends a push message. Tests build state through the SdkTestBase helpers device, session,
 * pairAndSearch and bindAll, then check what arming produced. That covers history paging and read
 * marks, push routing by token, device sharing into the live list, feedback and system
 * notifications, and the app upgrade record.
 */
package com.syrovan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AlarmTest extends SdkTestBase {
    /**
     * A window wide enough that every record made during a run falls inside it. Both bounds use
     * the fixed-width timestamp format that the history and notification queries accept.
     */
    private static final String FROM = "2000-01-01 00:00:00";
    private static final String TO = "2100-01-01 00:00:00";

    @Test
    public void job18_armAndGetAlarms() {
        int dev = device();
        List<HMDefines.AlarmInfo> alarms = new ArrayList<>();
        // The listener is registered before arming because the alarm is delivered synchronously:
        // the list already holds it when arming returns.
        assertEquals(HMDefines.HMEC_OK, sdk.startAlarm(dev, alarms::add));
        assertEquals(HMDefines.HMEC_OK, sdk.arming(dev, 2, ""));
        assertTrue(sdk.getArmingState(dev));
        assertEquals(1, alarms.size());
        HMDefines.AlarmInfo alarm = alarms.get(0);
        assertEquals(sdk.getDeviceSn(dev), alarm.sn);
        assertEquals(sdk.getNodeName(dev), alarm.deviceName);
        assertEquals(2, alarm.areaId);
        // happendTime has exactly 19 characters, the width of a year-month-day hour-minute-second
        // stamp.
        assertTrue(alarm.key.length() > 0 && alarm.happendTime.length() == 19);

        assertEquals(HMDefines.HMEC_OK, sdk.disarming(dev, 2, ""));
        assertFalse(sdk.getArmingState(dev));
        assertEquals(HMDefines.HMEC_OK, sdk.stopAlarm(dev));
        // After stopAlarm, arming area 0 still succeeds but delivers nothing, so the count stays
        // 1. Area 4 is refused.
        assertEquals(HMDefines.HMEC_OK, sdk.arming(dev, 0, ""));
        assertNotEquals(HMDefines.HMEC_OK, sdk.arming(dev, 4, ""));
        assertEquals(1, alarms.size());
    }

    @Test
    public void job19_alarmHistory() {
        int id = session("rose");
        int dev = bindAll(id, pairAndSearch("a"))[0];
        // Arms areas 0, 1 and 2, creating three history records. Return codes are ignored because
        // only the records matter here.
        for (int area = 0; area < 3; area++) {
            sdk.arming(dev, area, "");
        }
        // The last argument caps the page: three records exist but only 2 are listed, newest
        // first. So index 0 is the area-2 alarm with state 0, unread. The unread count covers all
        // three regardless of the cap.
        assertEquals(HMDefines.HMEC_OK, sdk.getAlarmHistoryList(id, FROM, TO, 2));
        assertEquals(2, sdk.getAlarmHistoryCount(id));
        HMDefines.AlarmHistoryInfo newest = sdk.getAlarmHistoryAt(id, 0);
        assertEquals("Sensor of area 2 triggered", newest.content);
        assertEquals(sdk.getDeviceSn(dev), newest.sn);
        assertEquals(0, newest.state);
        assertEquals(3, sdk.getAlarmHistoryUnreadCount(id));

        assertEquals(HMDefines.HMEC_OK, sdk.markAlarmHistoryRead(id, newest.id));
        // Marking one record read and deleting another leaves one unread out of three. Relisting
        // with a cap of 10 returns the two survivors, the newest now with state 1.
        assertEquals(HMDefines.HMEC_OK, sdk.deleteAlarmMessage(id, sdk.getAlarmHistoryAt(id, 1).id));
        assertEquals(1, sdk.getAlarmHistoryUnreadCount(id));
        assertEquals(HMDefines.HMEC_OK, sdk.getAlarmHistoryList(id, FROM, TO, 10));
        assertEquals(2, sdk.getAlarmHistoryCount(id));
        assertEquals(1, sdk.getAlarmHistoryAt(id, 0).state);
        assertEquals(HMDefines.HMEC_OK, sdk.markAllAlarmHistoryRead(id));
        assertEquals(0, sdk.getAlarmHistoryUnreadCount(id));
        assertNotEquals(HMDefines.HMEC_OK, sdk.markAlarmHistoryRead(id, "nothing"));
        // Unknown ids and bounds that are not timestamps are refused.
        assertNotEquals(HMDefines.HMEC_OK, sdk.getAlarmHistoryList(id, "yesterday", TO, 10));
    }

    @Test
    public void job20_pushNotifications() {
        int id = session("sam");
        int dev = bindAll(id, pairAndSearch("a"))[0];
        HMDefines.DeviceToken token = new HMDefines.DeviceToken();
        token.deviceToken = "phone-1";
        token.sn = sdk.getDeviceSn(dev);
        token.serverAddr = HOST;
        token.serverPort = 40000;
        // Saving a token switches useAlarmService on for the account.
        assertEquals(HMDefines.HMEC_OK, sdk.saveToken(id, token));
        assertTrue(sdk.getUserInfo(id).useAlarmService);

        // startPush must match the server address and port stored in the token, so a different
        // port or a different host yields -1.
        assertEquals(-1, sdk.startPush(HOST, (short) 4000, "phone-1"));
        assertEquals(-1, sdk.startPush("127.0.0.2", PORT, "phone-1"));
        int push = sdk.startPush(HOST, (short) 40000, "phone-1");
        List<HMDefines.PushInfo> pushes = new ArrayList<>();
        assertEquals(HMDefines.HMEC_OK, sdk.setPushDataCallback(push, pushes::add));
        assertTrue(sdk.setAlarmSoundEnable(push, false));
        // getAlarmSoundEnable reports the flag as a status code: not HMEC_OK while sound is off,
        // HMEC_OK once it is back on.
        assertNotEquals(HMDefines.HMEC_OK, sdk.getAlarmSoundEnable(push));
        assertTrue(sdk.setAlarmSoundEnable(push, true));
        assertEquals(HMDefines.HMEC_OK, sdk.getAlarmSoundEnable(push));

        // Arming area 1 delivers one push synchronously, carrying the device serial and the area
        // text. After stopPush the same arming adds nothing.
        sdk.arming(dev, 1, "");
        assertEquals(1, pushes.size());
        assertEquals(token.sn, pushes.get(0).sn);
        assertEquals("Sensor of area 1 triggered", pushes.get(0).message);
        assertEquals(HMDefines.HMEC_OK, sdk.stopPush(push));
        sdk.arming(dev, 1, "");
        assertEquals(1, pushes.size());
    }

    @Test
    public void job23_shareDevicesAndListLiveOnes() {
        int id = session("tina");
        int[] devs = bindAll(id, pairAndSearch("a", "b"));
        HMDefines.ShareDeviceInfo share = new HMDefines.ShareDeviceInfo();
        share.guid = sdk.getDeviceSn(devs[1]);
        share.content = "Front yard";
        // shareDevice returns a positive value and sets the node's share status to 1.
        // updateShareDeviceInfo returns 0, and the new description shows on the node.
        assertTrue(sdk.shareDevice(id, share, 1) > 0);
        assertEquals(1, sdk.getShareDeviceStatus(devs[1]));
        share.content = "Garden";
        assertEquals(0, sdk.updateShareDeviceInfo(id, share, 1));
        assertEquals("Garden", sdk.getShareDeviceDescription(devs[1]));

        // The live list holds only the one shared device, and its uri is the owning account name.
        // A text filter that does not match, or a second argument of 1, gives an empty list.
        int list = sdk.openLiveDeviceList(HOST, 0, 10, "HMC", false);
        assertEquals(1, sdk.getLiveDeviceListCount(list));
        HMDefines.LiveDeviceInfo live = sdk.getLiveDeviceInfo(list, 0);
        assertEquals(share.guid, live.sn);
        assertEquals("Garden", live.description);
        assertEquals("tina", live.uri);
        assertEquals(0, sdk.closeLiveDeviceList(list));
        assertEquals(0, sdk.getLiveDeviceListCount(sdk.openLiveDeviceList(HOST, 0, 10, "XYZ", false)));
        assertEquals(0, sdk.getLiveDeviceListCount(sdk.openLiveDeviceList(HOST, 1, 10, "", false)));

        // Unsharing removes the device from the unfiltered list, and updating a device that is no
        // longer shared returns -1.
        assertEquals(HMDefines.HMEC_OK, sdk.unShareDevice(id, share.guid));
        assertEquals(0, sdk.getLiveDeviceListCount(sdk.openLiveDeviceList(HOST, 0, 10, "", false)));
        assertEquals(-1, sdk.updateShareDeviceInfo(id, share, 1));
    }

    @Test
    public void job24_feedbackAndSystemNotifications() {
        int id = session("uma");
        bindAll(id, pairAndSearch("a"));
        // Empty feedback content is refused with bad argument.
        assertNotEquals(HMDefines.HMEC_OK, sdk.feedBack(id, "", "uma@example.com", ""));
        assertError("bad argument");
        assertEquals(HMDefines.HMEC_OK, sdk.feedBack(id, "Works well", "uma@example.com", ""));
        assertEquals(HMDefines.HMEC_OK, sdk.getSysNotifyList(id, FROM, TO));
        // The two notifications are the bind notice from bindAll, listed first, and the echo of
        // the feedback. A window that ends before both records returns none.
        assertEquals(2, sdk.getSysNotifyCount(id));
        assertEquals("Device bound", sdk.getSysNotifyAt(id, 0).title);
        assertTrue(sdk.getSysNotifyAt(id, 1).content.contains("Works well"));
        assertEquals(HMDefines.HMEC_OK, sdk.getSysNotifyList(id, FROM, "2001-01-01 00:00:00"));
        assertEquals(0, sdk.getSysNotifyCount(id));
    }

    @Test
    public void job25_appUpgradeInformation() {
        // The download path starts with a fixed HTTP base and embeds packageVersion. After uninit
        // the same call returns null and reports the not-initialised error.
        HMDefines.APKUpgradeInfo info = sdk.getAPKUpgradeInfo(HOST, PORT, "phone-1");
        assertTrue(info.downloadpath.startsWith("http://127.0.0.1:40000/"));
        assertTrue(info.downloadpath.contains(info.packageVersion));
        sdk.uninit();
        assertNull(sdk.getAPKUpgradeInfo(HOST, PORT, "phone-1"));
        assertError("not initialised");
    }
}
