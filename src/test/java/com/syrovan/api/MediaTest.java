/*
 * Exercises the SDK's media paths on a bound device. These include live video with its render and
 * OSD callbacks, stream switching, audio and two-way talk, and PTZ. They also cover local
 * recording and capture, local and remote playback, remote file search and privacy. The helpers
 * wrap the open-use-close steps: video fills the shared res field, record writes into the per-test
 * temporary folder, and find drains a remote search into a list and then closes it. Failures show
 * as a -1 handle, a null result or a non-HMEC_OK status, and assertError checks the reason.
 */
package com.syrovan.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MediaTest extends SdkTestBase {
    /**
     * JUnit creates and deletes this folder around each test, so recordings never collide between
     * tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shared result buffer. Every video call and switchHDSD overwrite it, so its fields describe
     * only the most recent stream.
     */
    private HMDefines.OpenVideoRes res = new HMDefines.OpenVideoRes();

    /**
     * Returns the handle from startVideo, or -1 when the channel, the stream or the device's
     * privacy setting refuses it.
     */
    private int video(int dev, int channel, int codeStream) {
        HMDefines.OpenVideoParam param = new HMDefines.OpenVideoParam();
        param.channel = channel;
        param.codeStream = codeStream;
        return sdk.startVideo(dev, param, res);
    }

    /** Records the given number of frames from a new video of the device and returns the file. */
    private String record(int dev, int frames) throws Exception {
        int vid = video(dev, 0, HMDefines.CodeStream.MAIN_STREAM);
        // The file name carries the frame count, so recordings of different lengths within one
        // test get different paths.
        String path = new File(folder.getRoot(), "rec" + frames).getPath();
        assertEquals(HMDefines.HMEC_OK, sdk.startLocalRecord(vid, path));
        for (int i = 0; i < frames; i++) {
            // Each forced I-frame adds one frame to the recording. The file then holds width,
            // height, fps and that count, for example 1920 1080 25 2 after two frames on the main
            // stream.
            sdk.forceIFrame(vid);
        }
        assertEquals(HMDefines.HMEC_OK, sdk.stopLocalRecord(vid));
        return path;
    }

    @Test
    public void job11_liveVideoAndItsRendering() {
        List<Integer> frames = new ArrayList<>();
        List<HMDefines.OSDInfo> osd = new ArrayList<>();
        // Both callbacks are set before the video opens, so the first frame and OSD already reach
        // the lists.
        sdk.setRenderCallback(frames::add);
        sdk.setOSDCallback(osd::add);
        int dev = device();
        int vid = video(dev, 0, HMDefines.CodeStream.MAIN_STREAM);
        assertEquals(1920, res.imageWidth);
        assertEquals(1080, res.imageHeight);
        assertEquals(HMDefines.VideoEncode.VIDEO_ENCODE_H264, res.videoEncode);
        assertEquals(25, res.fps);
        assertTrue(res.basetime > 0);
        assertEquals(HMDefines.HMEC_OK, sdk.forceIFrame(vid));
        // Opening the video and the one forced I-frame each render once, so the callback has
        // received the handle twice.
        assertEquals(List.of(vid, vid), frames);

        HMDefines.OpenVideoParam sub = new HMDefines.OpenVideoParam();
        sub.codeStream = HMDefines.CodeStream.SEC_STREAM;
        // Switching to the secondary stream on the same handle refills res with the smaller 640 by
        // 360 size.
        assertEquals(HMDefines.HMEC_OK, sdk.switchHDSD(vid, 0, sub, res));
        assertEquals(640, res.imageWidth);
        assertEquals(360, res.imageHeight);

        sdk.gLInit();
        sdk.gLResize(800, 600);
        sdk.gLResizeMaritx(new float[] {0.5f, 1f});
        // Rendering between gLInit and gLUninit emits one OSD entry, and the render after gLUninit
        // emits none, so the count stays 1. The OSD text starts with the node name, a space and
        // the year digits.
        sdk.gLRender();
        sdk.gLUninit();
        sdk.gLRender();
        assertEquals(1, osd.size());
        assertTrue(osd.get(0).context.startsWith(sdk.getNodeName(dev) + " 20"));
        assertEquals(10, osd.get(0).position_x);
        assertEquals(30, osd.get(0).position_y);

        assertEquals(HMDefines.HMEC_OK, sdk.stopVideo(vid));
        // A stopped handle is rejected.
        assertNotEquals(HMDefines.HMEC_OK, sdk.forceIFrame(vid));
    }

    @Test
    public void job11_badChannelOrStreamIsRefused() {
        int dev = device();
        // The device has a single channel, so channel 1 is refused, as is STREAM_NONE.
        assertEquals(-1, video(dev, 1, HMDefines.CodeStream.MAIN_STREAM));
        assertEquals(-1, video(dev, 0, HMDefines.CodeStream.STREAM_NONE));
        assertError("bad argument");
    }

    @Test
    public void job12_listenAndTalk() {
        int dev = device();
        HMDefines.OpenAudioRes audio = new HMDefines.OpenAudioRes();
        int aid = sdk.startAudio(dev, new HMDefines.OpenAudioParam(), audio);
        assertEquals(8000, audio.sample);
        assertEquals(1, audio.audioChannel);
        assertEquals(0, sdk.stopAudio(aid));

        HMDefines.OpenTalkParam talk = new HMDefines.OpenTalkParam();
        // audioEncode is a bit mask of codecs the caller offers, and startTalk writes back the
        // single one it picked. Here 0x4 is chosen out of 0x1|0x4|0x8 = 0xD, and a mask holding
        // only 0x1 fails with -1.
        talk.audioEncode = 0x1 | 0x4 | 0x8;
        int tid = sdk.startTalk(dev, talk);
        assertTrue(tid > 0);
        assertEquals(0x4, talk.audioEncode);
        assertEquals(0, sdk.stopTalk(tid));
        talk.audioEncode = 0x1;
        assertEquals(-1, sdk.startTalk(dev, talk));
    }

    @Test
    public void job13_panTiltZoom() {
        int dev = device();
        assertEquals(HMDefines.HMEC_OK, sdk.ptzControl(dev, 0, HMDefines.PtzCommand.PTZACT_ZOOMIN, 1));
        // An invalid command, the raw value 5 and channel 1 are all refused.
        assertNotEquals(HMDefines.HMEC_OK, sdk.ptzControl(dev, 0, HMDefines.PtzCommand.PTZ_COMMAND_INVALID, 1));
        assertNotEquals(HMDefines.HMEC_OK, sdk.ptzControl(dev, 0, 5, 1));
        assertNotEquals(HMDefines.HMEC_OK, sdk.ptzControl(dev, 1, HMDefines.PtzCommand.PTZACT_UP, 1));
    }

    @Test
    public void job14_recordAndCaptureLocally() throws Exception {
        int dev = device();
        String path = record(dev, 2);
        assertEquals("HMREC 1920 1080 25 2", Files.readString(new File(path).toPath()).trim());

        int vid = video(dev, 0, HMDefines.CodeStream.SEC_STREAM);
        // Record time is -1 while nothing is recording and 0 right after startLocalRecord.
        assertEquals(-1, sdk.getLocalRecordTime(vid));
        assertEquals(HMDefines.HMEC_OK, sdk.startLocalRecord(vid, path + ".2"));
        assertEquals(0, sdk.getLocalRecordTime(vid));
        // The capture is a binary PGM: the 15-byte header, then one byte per pixel of the
        // secondary stream, 15 + 640*360 = 230415 bytes.
        byte[] image = sdk.localCapture(vid);
        String header = "P5\n640 360\n255\n";
        assertEquals(header, new String(image, 0, header.length(), StandardCharsets.US_ASCII));
        assertEquals(header.length() + 640 * 360, image.length);
    }

    @Test
    public void job15_playALocalRecording() throws Exception {
        HMDefines.LocalPlaybackRes res = new HMDefines.LocalPlaybackRes();
        // The playback length equals the 4 frames recorded.
        int pid = sdk.startLocalPlayback(record(device(), 4), res);
        assertEquals(4, res.recordLength);
        assertEquals(0, sdk.pauseLocalPlayback(pid));
        assertEquals(0, sdk.resumeLocalPlayback(pid));
        // Rate -2 is accepted and read back, while 3 is refused.
        assertEquals(0, sdk.setLocalPlaybackRate(pid, -2));
        assertEquals(-2, sdk.getLocalPlaybackRate(pid));
        assertEquals(-1, sdk.setLocalPlaybackRate(pid, 3));
        // Position 50 on a 4-frame recording lands on frame 2, consistent with a percentage (50%
        // of 4 is 2), and both set and get return it.
        assertEquals(2, sdk.setLocalPlaybackpostion(pid, 50));
        assertEquals(2, sdk.getLocalPlaybackpostion(pid));
        assertEquals(0, sdk.stopLocalPlayback(pid));

        File other = folder.newFile("notes.txt");
        Files.writeString(other.toPath(), "not a recording");
        // A file without the recording header is refused with -1.
        assertEquals(-1, sdk.startLocalPlayback(other.getPath(), res));
    }

    /**
     * Both the time window and the month are set, so the same parameter serves either search mode.
     * A failed open yields null so the caller can check the error.
     */
    private List<HMDefines.RemoteFileInfo> find(int dev, int mode, int recordType) {
        HMDefines.RemoteFindFileParam param = new HMDefines.RemoteFindFileParam();
        param.searchMode = mode;
        param.recordType = recordType;
        param.startTime = "2026-03-01 09:30:00";
        param.stopTime = "2026-03-01 12:00:00";
        param.month = "2026-02";
        int fid = sdk.OpenFindRemoteFile(dev, param);
        if (fid < 0) {
            return null;
        }
        List<HMDefines.RemoteFileInfo> files = new ArrayList<>();
        // findRemoteNextFile returns null after the last file, which ends the loop, and the search
        // is then closed.
        for (HMDefines.RemoteFileInfo f; (f = sdk.findRemoteNextFile(fid)) != null; ) {
            files.add(f);
        }
        assertEquals(0, sdk.CloseFindRemoteFile(fid));
        return files;
    }

    @Test
    public void job16_findRecordingsOnTheDevice() {
        int dev = device();
        // Record type 3 returns four files ordered by start time, mixing manual and alarm records.
        List<HMDefines.RemoteFileInfo> files = find(dev, HMDefines.RemoteFindFileMODE.REMOTE_FIND_FILE_TIME, 3);
        assertEquals(4, files.size());
        assertEquals("2026-03-01 10:00:00", files.get(0).startTime);
        assertEquals("2026-03-01 11:00:00", files.get(0).stopTime);
        assertEquals(HMDefines.RemoteVideoRecordType.REMOTE_VIDEO_RECORD_TYPE_MANUAL, files.get(0).recordType);
        assertEquals(HMDefines.RemoteVideoRecordType.REMOTE_VIDEO_RECORD_TYPE_ALARM, files.get(1).recordType);
        assertEquals("2026-03-01 11:00:00", files.get(3).startTime);
        // Month mode with record type 4 returns one file for each hour of each of 28 days, 28*24 =
        // 672.
        assertEquals(28 * 24, find(dev, HMDefines.RemoteFindFileMODE.REMOTE_FIND_FILE_MONTH, 4).size());
        assertNull(find(dev, HMDefines.RemoteFindFileMODE.REMOTE_FIND_FILE_MODE_NONE, 7));
        assertError("bad argument");
    }

    @Test
    public void job17_playARecordingOnTheDevice() {
        int dev = device();
        HMDefines.RemoteFileInfo file = find(dev, HMDefines.RemoteFindFileMODE.REMOTE_FIND_FILE_TIME, 4).get(0);
        HMDefines.RemotePlaybackParm param = new HMDefines.RemotePlaybackParm();
        param.playbackMode = HMDefines.RemotePlaybackMode.REMOTE_PLAYBACK_MODE_FILE_NAME;
        param.fileName = file.fileName;
        HMDefines.RemotePlaybackRes res = new HMDefines.RemotePlaybackRes();
        int pid = sdk.startRemotePlayback(dev, param, res);
        // A file-name playback reports the file's duration of 3600 seconds.
        assertEquals(3600, res.continuousTime);
        assertEquals(1080, res.videoHeight);
        long start = sdk.getRemoteStartPlayTime();
        assertEquals(1772359200000L, start);
        assertEquals(0, sdk.pauseRemotePlayback(pid));
        assertEquals(0, sdk.resumeRemotePlayback(pid));
        assertEquals(0, sdk.stepRemotePlayback(pid));
        assertEquals(0, sdk.stepRemotePlayback(pid));
        // Two steps move the current time 80 past the start.
        assertEquals(start + 80, sdk.getRemoteCurrentTime());
        assertEquals(0, sdk.stopRemotePlayback(pid));

        param.playbackMode = HMDefines.RemotePlaybackMode.REMOTE_PLAYBACK_MODE_TIME;
        param.startTime = start;
        // Time bounds are in milliseconds while continuousTime is in seconds, so a 90000 ms window
        // gives 90.
        param.stopTime = start + 90_000;
        assertTrue(sdk.startRemotePlayback(dev, param, res) > 0);
        assertEquals(90, res.continuousTime);

        List<HMDefines.AlarmInfo> alarms = new ArrayList<>();
        sdk.startAlarm(dev, alarms::add);
        sdk.arming(dev, 0, "");
        param.playbackMode = HMDefines.RemotePlaybackMode.REMOTE_PLAYBACK_MODE_ALARM_KEY;
        // In alarm-key mode the reported duration equals playbackTime, here 30.
        param.key = alarms.get(0).key;
        param.playbackTime = 30;
        assertTrue(sdk.startRemotePlayback(dev, param, res) > 0);
        assertEquals(30, res.continuousTime);

        param.playbackMode = HMDefines.RemotePlaybackMode.REMOTE_PLAYBACK_MODE_FILE_NAME;
        param.fileName = "CH0_20260301103000_T4.rec";
        // A file name the search did not return is refused with -1.
        assertEquals(-1, sdk.startRemotePlayback(dev, param, res));
    }

    @Test
    public void job21_privacy() {
        int dev = device();
        assertEquals(HMDefines.PrivacySet.PRIVACY_NONE, sdk.getServerPrivacy(dev));
        // Setters return the resulting privacy value. An unknown value 5 leaves the device at
        // none, and device privacy on makes startVideo fail with refused by the device until it is
        // set off again.
        assertEquals(HMDefines.PrivacySet.PRIVACY_SET_ON, sdk.setServerPrivacy(dev, "token", HMDefines.PrivacySet.PRIVACY_SET_ON));
        assertEquals(HMDefines.PrivacySet.PRIVACY_SET_ON, sdk.getServerPrivacy(dev));
        assertEquals(HMDefines.PrivacySet.PRIVACY_NONE, sdk.setDevicePrivacy(dev, 5));
        assertEquals(HMDefines.PrivacySet.PRIVACY_SET_ON, sdk.setDevicePrivacy(dev, HMDefines.PrivacySet.PRIVACY_SET_ON));
        assertEquals(-1, video(dev, 0, HMDefines.CodeStream.MAIN_STREAM));
        assertError("refused by the device");
        assertEquals(HMDefines.PrivacySet.PRIVACY_SET_OFF, sdk.setDevicePrivacy(dev, HMDefines.PrivacySet.PRIVACY_SET_OFF));
        assertTrue(video(dev, 0, HMDefines.CodeStream.MAIN_STREAM) > 0);
        // The root of another account's tree has no device serial, so getDeviceSn on it returns
        // null.
        assertNull(sdk.getDeviceSn(sdk.getRoot(sdk.getTree(session("quinn")))));
    }
}
