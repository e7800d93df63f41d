/*
 * Exercises the account side of the SDK against HOST and PORT: registration by mobile, mobile-only
 * and email, and uniqueness of names and nicknames. It also covers password recovery and change,
 * and server sessions opened through connectServer. Each test uses its own account names. Failures
 * are checked two ways: a status other than HMEC_OK, and the last error text through assertError.
 */
package com.syrovan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AccountTest extends SdkTestBase {

    @Test
    public void job2_registerAnAccount() {
        // The name must be absent first, so the later isUserExist returning true proves that
        // registerByMobileOnly created it.
        assertFalse(sdk.isUserExist(HOST, PORT, "carol"));
        assertEquals(HMDefines.HMEC_OK, sdk.requestAuthCaptcha(HOST, PORT, "13800000003", ""));
        assertEquals(HMDefines.HMEC_OK, sdk.registerByMobileOnly(HOST, PORT, "13800000003", "carol", "pw", "Carol"));
        assertEquals(HMDefines.HMEC_OK, sdk.registerByMobile(HOST, PORT, "13800000001", "pw", "t", "Ann"));
        assertEquals(HMDefines.HMEC_OK, sdk.registerByEmail(HOST, PORT, "bob@example.com", "pw", "t"));
        assertTrue(sdk.isUserExist(HOST, PORT, "carol"));
        assertTrue(sdk.isNickNameExist(HOST, PORT, "Carol"));

        // login returns a positive session id that getUserInfo takes directly. The stored mobile
        // and nickname come from the third and sixth registerByMobileOnly arguments.
        HMDefines.UserInfo carol = sdk.getUserInfo(sdk.login(HOST, PORT, "carol", "pw", "t"));
        assertEquals("13800000003", carol.mobile);
        assertEquals("Carol", carol.nickName);
        HMDefines.UserInfo bob = sdk.getUserInfo(sdk.login(HOST, PORT, "bob@example.com", "pw", "t"));
        assertEquals("bob@example.com", bob.email);
        assertTrue(bob.emailValid);
        // An account made by registerByMobile signs in with its mobile number as the user name.
        assertTrue(sdk.login(HOST, PORT, "13800000001", "pw", "t") > 0);
    }

    @Test
    public void job2_takenNameOrNicknameIsRefused() {
        assertEquals(HMDefines.HMEC_OK, sdk.registerByMobileOnly(HOST, PORT, "1", "dave", "pw", "Dave"));
        // A duplicate name fails even with a different nickname. A duplicate nickname fails under
        // a new name without creating that name, as the isUserExist check shows. Single-digit
        // mobile values are accepted here.
        assertNotEquals(HMDefines.HMEC_OK, sdk.registerByMobileOnly(HOST, PORT, "2", "dave", "pw", "Other"));
        assertError("already exists");
        assertNotEquals(HMDefines.HMEC_OK, sdk.registerByMobileOnly(HOST, PORT, "3", "erin", "pw", "Dave"));
        assertFalse(sdk.isUserExist(HOST, PORT, "erin"));
        assertNotEquals(HMDefines.HMEC_OK, sdk.registerByMobileOnly(HOST, PORT, "4", "", "pw", "Nobody"));
        assertError("bad argument");
    }

    @Test
    public void job3_recoverOrChangePassword() {
        assertEquals(HMDefines.HMEC_OK, sdk.registerByMobileOnly(HOST, PORT, "13900000000", "frank", "old", "Frank"));
        // A reset before any captcha request is refused with the key error. requestCaptcha on an
        // unknown mobile reports not found, and only after a captcha is requested for this mobile
        // does the same reset succeed.
        assertNotEquals(HMDefines.HMEC_OK, sdk.resetPasswordByMobile(HOST, PORT, "13900000000", "new", "1234", "Frank"));
        assertError("wrong password or key");
        assertNotEquals(HMDefines.HMEC_OK, sdk.requestCaptcha(HOST, PORT, "13000000000", ""));
        assertError("not found");
        assertEquals(HMDefines.HMEC_OK, sdk.requestCaptcha(HOST, PORT, "13900000000", ""));
        assertEquals(HMDefines.HMEC_OK, sdk.resetPasswordByMobile(HOST, PORT, "13900000000", "new", "1234", "Frank"));
        // login signals failure with a negative value, so the old password stops working once the
        // reset succeeds.
        assertTrue(sdk.login(HOST, PORT, "frank", "old", "t") < 0);
        int id = sdk.login(HOST, PORT, "frank", "new", "t");

        // modifyPassword checks the current password: passing the replaced one fails and passing
        // the live one succeeds.
        assertNotEquals(HMDefines.HMEC_OK, sdk.modifyPassword(id, "old", "newer"));
        assertEquals(HMDefines.HMEC_OK, sdk.modifyPassword(id, "new", "newer"));
        assertTrue(sdk.login(HOST, PORT, "frank", "new", "t") < 0);
        assertTrue(sdk.login(HOST, PORT, "frank", "newer", "t") > 0);

        assertEquals(HMDefines.HMEC_OK, sdk.registerByEmail(HOST, PORT, "gina@example.com", "pw", "t"));
        assertEquals(HMDefines.HMEC_OK, sdk.resetPasswordByEmail(HOST, PORT, "gina@example.com", "phone"));
        assertNotEquals(HMDefines.HMEC_OK, sdk.resetPasswordByEmail(HOST, PORT, "nobody@example.com", "phone"));
    }

    @Test
    public void job4_serverSession() {
        assertEquals(HMDefines.HMEC_OK, sdk.registerByMobileOnly(HOST, PORT, "13700000000", "hank", "pw", "Hank"));
        HMDefines.LoginServerInfo server = new HMDefines.LoginServerInfo();
        server.ip = HOST;
        server.port = PORT;
        server.user = "hank";
        server.password = "pw";
        // connectServer returns a positive handle on success. On failure the StringBuilder
        // receives the reason, as the next test shows.
        int id = sdk.connectServer(server, new StringBuilder());
        assertTrue(id > 0);
        assertEquals(HMDefines.HMEC_OK, sdk.loginWithStat(id, "hank", "pw"));

        HMDefines.UserInfo info = sdk.getUserInfo(id);
        assertTrue(info.id > 0);
        assertEquals("hank", info.name);
        assertEquals("Hank", info.nickName);
        // Dates come back as fixed-width, year-first text, so comparing them as strings orders
        // them by time; the last login cannot sort before registration.
        assertTrue(info.regDate.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(info.lastLoginDate.compareTo(info.regDate) >= 0);
        assertFalse(info.useAlarmService);
        int left = sdk.getLeftTime(id);
        // getLeftTime stays within 1 to 300 right after login.
        assertTrue(left > 0 && left <= 300);
        assertEquals(HMDefines.HMEC_OK, sdk.getTransferInfo(id));
        // upgradeUserName succeeds when the new name equals the current one and fails for a
        // different name.
        assertEquals(HMDefines.HMEC_OK, sdk.upgradeUserName(id, "t", "hank"));
        assertNotEquals(HMDefines.HMEC_OK, sdk.upgradeUserName(id, "t", "other"));

        assertEquals(HMDefines.HMEC_OK, sdk.disconnectServer(id));
        // After disconnectServer the same handle is rejected with the closed-handle error.
        assertNotEquals(HMDefines.HMEC_OK, sdk.getTransferInfo(id));
        assertError("bad or closed handle");
    }

    @Test
    public void job4_wrongPasswordFailsWithReason() {
        assertEquals(HMDefines.HMEC_OK, sdk.registerByMobileOnly(HOST, PORT, "13600000000", "ivy", "pw", "Ivy"));
        HMDefines.LoginServerInfo server = new HMDefines.LoginServerInfo();
        server.ip = HOST;
        server.user = "ivy";
        server.password = "wrong";
        StringBuilder errdes = new StringBuilder("login: ");
        // Failure returns -1. The reason is appended after the builder's existing text rather than
        // replacing it, which gives the prefixed message below.
        assertEquals(-1, sdk.connectServer(server, errdes));
        assertEquals("login: wrong password or key", errdes.toString());
        // A valid session from login still refuses loginWithStat when the password is wrong.
        assertNotEquals(HMDefines.HMEC_OK, sdk.loginWithStat(sdk.login(HOST, PORT, "ivy", "pw", "t"), "ivy", "wrong"));
    }
}
