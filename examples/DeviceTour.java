/*
 * Runs one full session against the SDK from the command line. It initialises the library,
 * registers the account if it is missing, and logs in. It then runs a Wi-Fi pairing cycle for each
 * SSID and binds every device a LAN search reports. Finally it prints each device under the tree
 * root and opens and closes a main-stream video on the first child. Each SDK result goes through
 * check or id, so the first failure prints the SDK's own error text and exits with status 1.
 */
import com.syrovan.api.HMDefines;
import com.syrovan.api.HMJniInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Example: signs a user in (registering it first if needed), pairs and binds one new device per
 * Wi-Fi SSID, walks the device tree and opens a video on the first device.
 * Arguments: server address, port, user, password, then one or more SSIDs.
 */
public class DeviceTour {
    /**
     * Shared by main and fail; fail reads the last error back from this same instance.
     */
    static final HMJniInterface sdk = new HMJniInterface();

    public static void main(String[] args) {
        if (args.length < 5) {
            System.err.println("usage: DeviceTour <server> <port> <user> <password> <ssid>...");
            System.exit(2);
        }
        String host = args[0], user = args[2], password = args[3];
        // The cast keeps only the low 16 bits, so a port above 32767 arrives as a negative short
        // (40000 becomes -25536). Non-numeric text throws NumberFormatException before any SDK
        // call.
        short port = (short) Integer.parseInt(args[1]);
        check(sdk.init());
        if (!sdk.isUserExist(host, port, user)) {
            // This runs only when the name is free. The empty string fills the mobile slot and the
            // user name doubles as the nickname.
            check(sdk.registerByMobileOnly(host, port, "", user, password, user));
        }
        int session = id(sdk.login(host, port, user, password, ""));

        // Arguments from index 4 on are SSIDs. Each pairing is stopped right after it starts, so
        // the next start never meets a pairing still running.
        for (int i = 4; i < args.length; i++) {
            check(sdk.startBindByWifi(args[i]));
            check(sdk.stopBindByWifi());
        }
        HMDefines.LanSearchParam lan = new HMDefines.LanSearchParam();
        lan.ipAddress = host;
        lan.mask = "255.255.255.0";
        lan.lanSearchMode = HMDefines.LanSearchMode.LAN_SEARCH_MODE_BC;
        List<HMDefines.LanSearchInfo> found = new ArrayList<>();
        // The callback appends each device the search reports to found, and the list is read only
        // after closeLanSearch.
        int search = id(sdk.openLanSearch(lan, found::add));
        check(sdk.runLanSearch(search));
        check(sdk.closeLanSearch(search));
        for (HMDefines.LanSearchInfo device : found) {
            check(sdk.bindDevice(session, device.sn, device.loginKey));
        }

        // The inner id() checks the tree handle before getRoot sees it. getChildrenCount is
        // evaluated again on every pass.
        int root = id(sdk.getRoot(id(sdk.getTree(session))));
        for (int i = 0; i < sdk.getChildrenCount(root); i++) {
            int node = id(sdk.getChildAt(root, i));
            System.out.printf("%s  %s  %s%n", sdk.getNodeName(node), sdk.getDeviceSn(node),
                    sdk.isOnline(node) ? "online" : "offline");
        }

        HMDefines.OpenVideoParam param = new HMDefines.OpenVideoParam();
        param.codeStream = HMDefines.CodeStream.MAIN_STREAM;
        HMDefines.OpenVideoRes res = new HMDefines.OpenVideoRes();
        // startVideo fills res, which is why res is printed only after this call.
        int video = id(sdk.startVideo(id(sdk.getChildAt(root, 0)), param, res));
        System.out.printf("video %dx%d at %d fps%n", res.imageWidth, res.imageHeight, res.fps);
        check(sdk.stopVideo(video));
        check(sdk.disconnectServer(session));
        check(sdk.uninit());
    }

    static void check(int code) {
        if (code != HMDefines.HMEC_OK) {
            fail();
        }
    }

    /**
     * Handles are non-negative on success, so any negative value such as -1 ends the program
     * instead of reaching later calls.
     */
    static int id(int id) {
        if (id < 0) {
            fail();
        }
        return id;
    }

    /**
     * Exits with status 1, distinct from the usage status 2, after printing the SDK's description
     * of its last error code.
     */
    static void fail() {
        System.err.println("error: " + sdk.getLastErrorDes(sdk.getLastSDKError()));
        System.exit(1);
    }
}
