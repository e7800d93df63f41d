/*
 * Declares the shared constants and plain data holders exchanged with the native methods of
 * HMJniInterface. HMEC_OK (0) is the success result those methods document. Each group of named
 * int codes lives in its own nested final class rather than an enum, so fields such as codeStream,
 * videoType and lanSearchMode, and the ptzControl command argument, carry raw ints that no Java
 * code here checks against the declared set. The nested holder classes have public mutable fields
 * and no methods. Some are filled by the caller and passed in as parameters, while others, such as
 * OpenVideoRes, OpenAudioRes and RemotePlaybackRes, are handed to a native call alongside the
 * parameters as the place its results go. Nothing here keeps state between calls, and
 * LiveDeviceInfo alone holds an Android Bitmap, every other field being a primitive or a String.
 */
package com.syrovan.api;

import android.graphics.Bitmap;

/**
 * SDK常量定义及数据结构定义
 */
public class HMDefines {

    /**
     * 操作成功
     */
    public static final int HMEC_OK = 0;

    /**
     * 服务器参数
     */
    public static final class LoginServerInfo {
        /**
         * 服务器ip信息
         */
        public String ip;
        /**
         * 服务器端口信息
         */
        public short port;
        /**
         * 用户名
         */
        public String user;
        /**
         * 密码
         */
        public String password;
        /**
         * 服务类型
         */
        public String model;
        /**
         * 服务版本
         */
        public String version;
    }

    /**
     * 用户信息
     */
    public static final class UserInfo {
        /**
         * 用户Id
         */
        public int id;
        /**
         * 用户名
         */
        public String name;
        /**
         * 昵称
         */
        public String nickName;
        /**
         * 固定电话
         */
        public String tel;
        /**
         * 手机号
         */
        public String mobile;
        /**
         * 地址
         */
        public String address;
        /**
         * 注册日期
         */
        public String regDate;
        /**
         * 邮箱
         */
        public String email;
        /**
         * 邮箱是否有效
         */
        public boolean emailValid;
        /**
         * 级别
         */
        public int actor;
        /**
         * 用户角色1
         */
        public String roles1;
        /**
         * 用户角色2
         */
        public String roles2;
        /**
         * 上一次登录时间
         */
        public String lastLoginDate;

        /**
         * 是否使用告警服务
         */
        public boolean useAlarmService;

        /**
         * 是否使用转发服务
         */
        public int useTransferService;
    }

    /**
     * 连接服务器Policy
     */
    public static final class ConnectPolicy {
        /**
         * 无连接
         */
        public static final int CONN_POLICY_NONE = 0;
        /**
         * 直连
         */
        public static final int CONN_POLICY_DIRECT = 1;
        /**
         * NAT穿透
         */
        public static final int CONN_POLICY_NAT = 2;
        /**
         * NVS转发
         */
        public static final int CONN_POLICY_NVS = 3;
        /**
         * 默认模式
         */
        public static final int CONN_POLICY_DEFAULT = 4;
    }

    /**
     * 连接服务器模式
     */
    public static final class ConnectMode {
        /**
         * 未连接
         */
        public static final int CONN_MODE_NONE = 0;
        /**
         * 直连模式
         */
        public static final int CONN_MODE_DIRECT = 1;
        /**
         * Nat穿透模式
         */
        public static final int CONN_MODE_NAT = 2;
        /**
         * nvs模式
         */
        public static final int CONN_MODE_NVS = 3;
    }

    /**
     * 开始视频流参数
     */
    public static final class OpenVideoParam {
        /**
         * 视频通道号
         */
        public int channel;
        /**
         * 码流类型 {@link CodeStream}
         */
        public int codeStream;
        /**
         * 视频类型 {@link VideoStream}
         */
        public int videoType;
    }

    /**
     * 开始视频流返回参数
     */
    public static final class OpenVideoRes {
        /**
         * 视频通道号
         */
        public int channel;
        /**
         * 视频格式
         */
        public int videoEncode; // 视频格式 VIDEO_ENCODE_H264等
        /**
         * 视频宽度
         */
        public int imageWidth; // 视频宽度
        /**
         * 视频高度
         */
        public int imageHeight; // 视频高度
        /**
         * 视频帧率
         */
        public int fps; // 视频帧率
        /**
         * 视频基本时间
         */
        public long basetime;// 这是基本的时间,单位是毫秒.大于0才是有效字段
    }

    /**
     * 开始音频流参数
     */
    public static final class OpenAudioParam {
        /**
         * 音频通道号
         */
        public int channel;// 音频通道号
    }

    /**
     * 开始音频流返回数据
     */
    public static final class OpenAudioRes {
        /**
         * 音频通道号
         */
        public int channel;// 音频通道号
        /**
         * 实际音频格式 一个可支持能力集
         */
        public int audioEncode;// 实际音频格式 一个可支持能力集
        /**
         * 由于arm采样率为8000，而speex采样率有多个，所以这样的话，表示实际音频格式音频能力集对应的采样率
         */
        public int sample;// 由于arm采样率为8000，而speex采样率有多个，所以这样的话，表示实际音频格式音频能力集对应的采样率
        /**
         * 音频通道数
         */
        public int audioChannel; // 音频通道数
    }

    /**
     * 开始音频对讲
     */
    public static final class OpenTalkParam {
        /**
         * 音频通道号
         */
        public int channel;
        /**
         *音频能力集
         */
        // 音频能力集 0x1 0、1、2:%当前目前只支持PCMS8 0x2 3、4 0x4 7 0x8 8
        // 0x10 speex采样率16000 ;这个成员传入，表示PC机可以支持的数据格式，这样可以在得到反馈后，知道实际能支持的格式
        public int audioEncode;// 当传入是表示PC机可以支持的数据格式
        /**
         * 由于arm采样率为8000，而speex采样率有多个，所以这样的话，表示实际音频格式采样率
         */
        public int sample; // 由于arm采样率为8000，而speex采样率有多个，所以这样的话，表示实际音频格式采样率
        /**
         * 音频通道数
         */
        public int audioChannel;// 音频通道数
    }

    /**
     * PTZ控制命令
     */
    public static final class PtzCommand {
        /**
         * PTZ操作：无效
         */
        public static final int PTZ_COMMAND_INVALID = 0; // 无效
        /**
         * PTZ操作：上
         */
        public static final int PTZACT_UP = 1;
        /**
         * PTZ操作：左
         */
        public static final int PTZACT_LEFT = 2;
        /**
         * PTZ操作：下
         */
        public static final int PTZACT_DOWN = 3;
        /**
         * PTZ操作：右
         */
        public static final int PTZACT_RIGHT = 4;
        /**
         * PTZ操作：聚焦远
         */
        public static final int PTZACT_FOCUSUP = 7; // 聚焦远
        /**
         * PTZ操作：聚焦近
         */
        public static final int PTZACT_FOCUSDOWN = 8; // 聚焦近
        /**
         * PTZ操作：放大
         */
        public static final int PTZACT_ZOOMIN = 9; // 放大
        /**
         * PTZ操作：缩小
         */
        public static final int PTZACT_ZOOMOUT = 10; // 缩小
        /**
         * PTZ操作：光圈小
         */
        public static final int PTZACT_APTSMALL = 11; // 光圈小
        /**
         * PTZ操作：光圈大
         */
        public static final int PTZACT_APTBIG = 12; // 光圈大
        /**
         * PTZ操作：开灯
         */
        public static final int PTZACT_LIGHTON = 13; // 开灯
        /**
         * PTZ操作：关灯
         */
        public static final int PTZACT_LIGHTOFF = 14;// 关灯
    }

    /**
     * 视频码流类型
     */
    public final static class CodeStream {
        /**
         * 视频码流-无
         */
        public final static int STREAM_NONE = 0;
        /**
         * 视频码流-主码流
         */
        public final static int MAIN_STREAM = 1;
        /**
         * 视频码流-子码流
         */
        public final static int SEC_STREAM = 2;
    }

    /**
     * 视频流类型
     */
    public final static class VideoStream {
        /**
         * 视频流-无
         */
        public final static int STREAM_NONE = 0;
        /**
         * 视频流-实时视频
         */
        public final static int REAL_STREAM = 1;
        /**
         * 视频流-录像
         */
        public final static int PRERECORD_STREAM = 2;
    }

    /**
     * 视频格式
     */
    public final static class VideoEncode {
        /**
         * MPEG4编码
         */
        public final static int VIDEO_ENCODE_MPEG4 = 0;
        /**
         * H264编码
         */
        public final static int VIDEO_ENCODE_H264 = 4;
    }

    /**
     * 音频格式
     */
    public final static class AudioEncode {
        /**
         * 音频格式-PCMS8
         */
        public final static int AUDIO_ENCODE_PCMS8 = 0; // 音频格式-PCMS8
        /**
         *音频格式-ARM
         */
        public final static int AUDIO_ENCODE_ARM = 1; // 音频格式-ARM
        /**
         * 音频格式-SPEEX
         */
        public final static int AUDIO_ENCODE_SPEEX = 2; // 音频格式-SPEEX
    }

    /**
     * 节点类型
     */
    public final static class NodeTypeInfo {
        /**
         * 节点-类型-无
         */
        public final static int NODE_TYPE_NONE = 0;
        /**
         * 节点-类型-设备
         */
        public final static int NODE_TYPE_DEVICE = 1;
        /**
         * 节点-类型-DVS
         */
        public final static int NODE_TYPE_DVS = 2;
        /**
         * 节点-类型-组
         */
        public final static int NODE_TYPE_GROUP = 3;
        /**
         * 节点-类型-通道
         */
        public final static int NODE_TYPE_CHANNEL = 4;
    }

    /**
     * 用户角色
     */
    public final static class UserRole {
        /**
         * 用户角色-未登录用户
         */
        public final static int USER_ROLE_VISITOR = 0;
        /**
         * 用户角色-观察者
         */
        public final static int USER_ROLE_WATCHER = 1;
        /**
         * 用户角色-操作员
         */
        public final static int USER_ROLE_OPERATOR = 2;
        /**
         * 用户角色-管理员
         */
        public final static int USER_ROLE_ADMINISTRATOR = 3;
    }

    /**
     * 设备信息
     */
    public static final class DeviceInfo {
        /**
         * 设备名称
         */
        public String devName;
        /**
         * 序列号
         */
        public String sn;
        /**
         * 设备类别
         */
        public String devType;
        /**
         * 产品Id
         */
        public int deviceId;
        /**
         * 总通道数
         */
        public int totalChannel;
        /**
         * 告警输入通道数量
         */
        public int alramInCount;
        /**
         * 告警输出通道数量
         */
        public int alarmOutCount;
        /**
         * 报警传感器个数
         */
        public int sensorCount;
    }

    /**
     *设备系统信息
     */
    public static final class DeviceSystemInfo {
        /**
         * 设备序列号
         */
        public String sn;
        /**
         * 软件版本
         */
        public String softVersion;
        /**
         * 硬件版本
         */
        public String hardVersion;
    }

    /**
     * 固件升级信息
     */
    public static final class UpgradeSystemInfo {
        /**
         * 是否可升级
         */
        public boolean ifUpgrade;
        /**
         * 升级版本
         */
        public String version;
        /**
         * 升级发布日期
         */
        public String releaseDate;
        /**
         * 升级说明
         */
        public String releaseNotes;
    }

    /**
     * 固件升级进度信息
     */
    public static final class UpgradeProgress {
        /**
         * 升级状态
         */
        public int status;
        /**
         * 升级进度
         */
        public int progress;
        /**
         * 升级错误码
         */
        public int errorCode;
    }
    
    /**
     * 设备通道能力集
     */
    public static final class ChannelCapacity {
        /**
         * 视频名称
         */
        public String videoName;
        /**
         * 是否支持视频
         */
        public int videoSupport;
        /**
         * 是否支持音频
         */
        public int audioSupport;
        /**
         * 是否支持对讲
         */
        public int talkSupport;
        /**
         * 是否支持PTZ
         */
        public int ptzSupport;
        /**
         * 音频编码能力
         */
        public int audioCodeType;
        /**
         * 音频采样率能力
         */
        public int audioSample;
        /**
         * 音频通道能力
         */
        public int audioChannel;
        /**
         * 通道名称
         */
        public String channelName;
    }

    /**
     * 告警信息
     */
    public static final class AlarmInfo {
        /**
         * 设备唯一标示
         */
        public String sn;
        /**
         * 告警标识
         */
        public String key;
        /**
         * 告警时间
         */
        public String happendTime;
        /**
         * 区域编号
         */
        public int areaId;
        /**
         * 告警设备类型
         */
        public int alarmDevType;
        /**
         * 告警在设备上的编号
         */
        public int channel;
        /**
         * 告警信息
         */
        public String content;
        /**
         * 告警类型
         */
        public int alarmType;
        /**
         * 设备名称
         */
        public String deviceName;
    }

    /**
     * 通道信息
     */
    public static final class ChannelInfo {
        /**
         * 通道索引
         */
        public int index;
        /**
         * 通道名称
         */
        public String name;
    }

    /**
     * LanSearchMode 搜索模式
     */
    public final static class LanSearchMode {
        /**
         * LanSearch搜索模式-无
         */
        public final static int LAN_SEARCH_MODE_NONE = 0;
        /**
         * LanSearch搜索模式-广播搜索
         */
        public final static int LAN_SEARCH_MODE_BC = 1;
        /**
         * LanSearch搜索模式-组播搜索
         */
        public final static int LAN_SEARCH_MODE_MC = 2;
    }

    /**
     * LanSearch参数
     */
    public static final class LanSearchParam {
        /**
         * 指定IP
         */
        public String ipAddress;
        /**
         * 子网掩码
         */
        public String mask;
        /**
         * 网关
         */
        public String gateway;
        /**
         * 搜索模式 {@link LanSearchMode}
         */
        public int lanSearchMode;
    }

    /**
     * LanSearch数据结构
     */
    public static final class LanSearchInfo {
        /**
         * 当前连接信息的IP信息
         */
        public String ip;
        /**
         * 当前连接信息的port信息
         */
        public int port;
        /**
         * 设备序列号
         */
        public String sn;
        /**
         * 设备名称
         */
        public String name;
        /**
         * 设备类型
         */
        public String type;
        /**
         * 设备MAC地址
         */
        public String macAddress;
        /**
         * wifi MAC地址
         */
        public String wifiMacAddress;
        /**
         * 镜像版本号
         */
        public String version;
        /**
         * 通道个数
         */
        public int channelCount;
        /**
         * 通道名称集，以分号作间隔区分
         */
        public String channelName;
        /**
         * 设备已分配IP
         */
        public int ipStatus;
        /**
         * 是否更新
         */
        public int updateStatus;
        /**
         * 批次号
         */
        public String lot;
        /**
         * 绑定loginkey
         */
        public String loginKey;
        /**
         * 设备cgi协议端口
         */
        public String httpAddr;
        /**
         * upnp状态
         */
        public String upnpStatus;
    }

    /**
     * Wifi配置信息
     */
    public static final class WifiConfig {
        /**
         * 网络类型
         */
        public int networkType;
        /**
         * 认证模式
         */
        public int authMode;
        /**
         * 加密方式
         */
        public int encryType;
        /**
         * 密码类型
         */
        public int keyType;
        /**
         * wifi名称
         */
        public String wapName;
        /**
         * 密码
         */
        public String wapPwd;
    }

    /**
     * Wifi网络类型
     */
    public final static class NetworkType {
        /**
         * 网络类型-AP
         */
        public final static int NETWORK_TYPE_AP = 1;
        /**
         * 网络类型-STA
         */
        public final static int NETWORK_TYPE_STA = 2;
    }

    /**
     * WifiAuthMode 认证方式
     */
    public final static class AuthMode {
        /**
         * 认证方式-开放认证
         */
        public final static int AUTH_MODE_OPEN = 1;
        /**
         * 认证方式-WEP
         */
        public final static int AUTH_MODE_WEP = 2;
        /**
         * 认证方式-WPA_PSK
         */
        public final static int AUTH_MODE_WPA_PSK = 3;
        /**
         * 认证方式-WPA2_PSK
         */
        public final static int AUTH_MODE_WPA2_PSK = 4;
    }

    /**
     * WifiEncryType 加密方式
     */
    public final static class EncryType {
        /**
         * 加密方式-WEP64
         */
        public final static int ENCRY_TYPE_WEP64 = 1;
        /**
         * 加密方式-WEP128
         */
        public final static int ENCRY_TYPE_WEP128 = 2;
        /**
         * 加密方式-TKIP
         */
        public final static int ENCRY_TYPE_TKIP = 3;
        /**
         * 加密方式-AES
         */
        public final static int ENCRY_TYPE_AES = 4;
    }

    /**
     * 在线设备和设备总数
     */
    public static final class NodeCount {
        /**
         * 总设备数
         */
        public int totalCount;
        /**
         * 在线设备数
         *
         */
        public int onlineCount;
    }

    /**
     * 保存token设备信息
     */
    public static final class DeviceToken {
        /**
         * The whole record is passed to HMJniInterface.saveToken together with a connection id,
         * and no constructor sets defaults, so any field left unassigned reaches native code as
         * null for a String and 0 for an int.
         */
        public String userName;
        /**
         * This field carries the device token inside the saved record, whereas login, the
         * registration calls, startPush and getAPKUpgradeInfo take a device-token string as a
         * separate argument.
         */
        public String deviceToken;
        public int deviceType;
        public String key;
        /**
         * The server address is kept as a plain String here, with no parsing or validation on the
         * Java side, so an empty or malformed address is only detected, if at all, once the native
         * call uses it.
         */
        public String serverAddr;
        public int forAll;
        /**
         * The port is an int here, but LoginServerInfo.port and the port arguments of login,
         * startPush and the registration methods are shorts; copying a value across needs an
         * explicit cast, and anything above 32767 wraps, for example 40000 becomes -25536.
         */
        public int serverPort;
        public String sound;
        /**
         * timestamp, startTime and endTime are Strings rather than numbers, and the Java code
         * fixes no format for them, so any ordering or range check has to parse them first.
         */
        public String timestamp;
        public String startTime;
        public String endTime;
        public String sn;
        /**
         * status and forAll are plain ints with no named constants in this class, and both read as
         * 0 until assigned.
         */
        public int status;
    }

    /**
     * 告警推送消息
     */
    public static final class PushInfo {
        /**
         * AlarmInfo splits an alarm into key, time, area, type and content fields. This holder
         * keeps the pushed text as a single message string next to the device sn and channel, plus
         * a free reserve string.
         */
        public String sn;
        public int channel;
        public String message;
        public String reserve;
    }

    /**
     * 设备隐私设置状态
     */
    public final static class PrivacySet {
        /**
         * -1 sits outside the 0/1 off-on pair and is the documented failure result of
         * setDevicePrivacy and getServerPrivacy. Callers therefore have to compare against
         * PRIVACY_SET_ON rather than test for non-zero, because a non-zero test would read a
         * failure (-1) as on.
         */
        public final static int PRIVACY_NONE = -1;
        public final static int PRIVACY_SET_OFF = 0;
        public final static int PRIVACY_SET_ON = 1;
    }

    /**
     * 本地回放配置信息
     */
    public static final class LocalPlaybackRes {
        /**
         * 录像总长度，帧数
         */
        public int recordLength;
    }

    /**
     *远端回放搜索参数
     */
    public static final class RemoteFindFileParam {
        /**
         * This object is passed to OpenFindRemoteFile, which returns a search id or -1. Results
         * are then pulled one RemoteFileInfo at a time with findRemoteNextFile, which yields
         * nothing on failure, and the id is released with CloseFindRemoteFile.
         */
        public int channel;
        /**
         * RemoteVideoRecordType uses 1, 2 and 4, each a separate bit, so an OR of them stays
         * decodable: 3 can only be manual plus alarm, and 7 is all three.
         */
        public int recordType;
        /**
         * RemoteFindFileMODE lists 0 for none, 1 for time and 2 for month, which line up with the
         * startTime/stopTime pair and the month field here.
         */
        public int searchMode;
        public String month;
        /**
         * Search times are Strings, and so are the times in RemoteFileInfo, whereas
         * RemotePlaybackParm keeps startTime and stopTime as longs. A time taken from a search
         * result therefore has to be converted before it can drive a time-mode playback.
         */
        public String startTime;
        public String stopTime;
    }

    /**
     * 远端录像文件信息
     */
    public static final class RemoteFileInfo {
        /**
         * One result returned by findRemoteNextFile. RemotePlaybackParm has a matching fileName
         * field, and RemotePlaybackMode has a file-name mode (1).
         */
        public String fileName;
        public String startTime;
        public String stopTime;
        /**
         * This is an int like RemoteFindFileParam.recordType, and it can be compared against the
         * RemoteVideoRecordType bits (1, 2, 4) declared in this class.
         */
        public int recordType;
    }

    /**
     * 远程搜索文件模式
     */
    public static final class RemoteFindFileMODE {
        /**
         * 无
         */
        public static final int REMOTE_FIND_FILE_MODE_NONE = 0;
        /**
         * 指定时间
         */
        public static final int REMOTE_FIND_FILE_TIME = 1;
        /**
         * 指定月
         */
        public static final int REMOTE_FIND_FILE_MONTH = 2;
    };

    /**
     * 远程录像类型
     */
    public static final class RemoteVideoRecordType {
        /**
         * 远程录像类型-无
         */
        public static final int REMOTE_VIDEO_RECORD_TYPE_NONE = 0;
        /**
         * 远程录像类型-手动
         */
        public static final int REMOTE_VIDEO_RECORD_TYPE_MANUAL = 1;
        /**
         * 远程录像类型-告警
         */
        public static final int REMOTE_VIDEO_RECORD_TYPE_ALARM = 2;
        /**
         *远程录像类型-定时
         */
        public static final int REMOTE_VIDEO_RECORD_TYPE_TIMER = 4;
    }

    /**
     * 远程回放参数
     */
    public static final class RemotePlaybackParm {
        /**
         * This object is passed to startRemotePlayback together with a RemotePlaybackRes. The call
         * returns a playback id or -1, and that id is what pauseRemotePlayback,
         * resumeRemotePlayback, stepRemotePlayback and stopRemotePlayback take.
         */
        public int channel;
        /**
         * RemotePlaybackMode has 1 for file name, 2 for time and 3 for alarm key, one for each
         * input field in this class: fileName, the startTime/stopTime pair, and key. 0 means none.
         */
        public int playbackMode;
        /**
         * startTime and stopTime are longs with no unit fixed in the Java code.
         * getRemoteCurrentTime and getRemoteStartPlayTime also return longs, but neither takes a
         * playback id.
         */
        public long startTime;
        public long stopTime;
        public int playbackTime;
        public int frameType;
        public String fileName;
        /**
         * key is a String, the same type as AlarmInfo.key, which is the identifier an alarm
         * carries.
         */
        public String key;
    }

    /**
     * 远程回放返回结果
     */
    public static final class RemotePlaybackRes {
        /**
         * Handed to startRemotePlayback as its res argument. The fields are public and non-final
         * so results can be written into the caller's own instance, and they hold meaningful
         * values only once the call has returned a playback id rather than -1.
         */
        public int videoWidth;
        /**
         * Native code reaches Java fields through JNI by name and type signature, so reordering
         * these fields is harmless, but renaming one or changing its type breaks that lookup.
         */
        public int videoFormat;
        public int videoHeight;
        public int videoFps;
        /**
         * OpenAudioRes stores the corresponding audio values under the names audioEncode,
         * audioChannel and sample. Code that moves values between the two classes must therefore
         * map them by meaning, not by field name.
         */
        public int audioFormat;
        public int audioChannel;
        public int audioSample;
        /**
         * continuousTime is an int with no unit stated in the Java code, unlike
         * OpenVideoRes.basetime, which is documented as milliseconds.
         */
        public int continuousTime;
    }

    /**
     * 远程回放模式
     */
    public static final class RemotePlaybackMode {
        /**
         * 远程回放模式-无
         */
        public static final int REMOTE_PLAYBACK_MODE_NONE = 0;
        /**
         * 远程回放模式-录像文件名
         */
        public static final int REMOTE_PLAYBACK_MODE_FILE_NAME = 1;
        /**
         * 远程回放模式-时间
         */
        public static final int REMOTE_PLAYBACK_MODE_TIME = 2;
        /**
         *远程回放模式-报警标识
          */
        public static final int REMOTE_PLAYBACK_MODE_ALARM_KEY = 3;
    }
    
    
    /**
     * 获取APK版本升级的信息
     */
    public static final class APKUpgradeInfo {
        /**
         * getAPKUpgradeInfo returns this object whole, given a server address, a short port and a
         * device token, so unlike the res-style holders the caller does not allocate it
         * beforehand.
         */
        public String packageName;
        /**
         * The version is a String, so comparing it with an installed version cannot rely on text
         * order; compared as text, "10.0" sorts before "9.0", and a numeric comparison has to
         * split and parse each part.
         */
        public String packageVersion;
        public int packageType;
        /**
         * releaseDate and releaseNotes mirror the same-named String fields of UpgradeSystemInfo,
         * which describe device firmware rather than the app package.
         */
        public String releaseDate;
        public String releaseNotes;
        public String license;
        public String downloadpath;
        /**
         * forceUpdate is a boolean while importance is a separate int with no named constants, so
         * the two carry independent values and neither is derived from the other in Java.
         */
        public boolean forceUpdate;
        public int importance;
        public String message;
    }


    /**
     * 告警历史记录
     */
    public static final class AlarmHistoryInfo {
        /*告警标识*/
        public String id;
        /*设备名称*/
        public String devicename;
        /*告警信息*/
        public String content;
        /*告警时间*/
        public String time;
        /*设备唯一标识*/
        public String sn;
        /*快照链接*/
        public String ImageUrl;
        /*处理状态, 1表示已读, 0表示未读*/
        public int state;
        /*查询过滤后存储的index*/
        public int itemState;
    }

    /*
     * 系统通知消息
     */
    public static final class SysNotificationInfo {
        /*通知内容*/
        public String content;
        /*通知标题*/
        public String title;
        /*通知时间*/
        public String time;
        /*图片链接*/
        public String ImageUrl;
    }

    /**
     * 告警直播设备信息
     */
    public static final class LiveDeviceInfo {
        /*设备标识*/
        public String id;
        /*设备名称*/
        public String deviceName;
        /*设备sn*/
        public String sn;
        /*设备描述信息*/
        public String description;
        /*设备所属用户*/
        public String uri;
        /*登录Key*/
        public String loginKey;
        /*设备快照图片链接*/
        public String imageUrl;
        /*设备快照图片*/
        public Bitmap snapShot;
        /*升级状态*/
        public int upgradeState;
        /*通道*/
        public String channel;
        /*是否在线*/
        public boolean isOnline;
        /*是否分享*/
        public int isShare;// 1表示是分享， 0表示不是分享
    }

    /*
     * 设备分享信息
     */
    public static final class ShareDeviceInfo {
        /*设备sn*/
        public String guid;
        /*设备描述*/
        public String content;
        /*分享标记*/
        public String tag;
    }

    /**
     * 字幕信息
     */
    public static final class OSDInfo {
        /**
         * 字幕内容
         */
        public String context;
        /**
         * 字幕开启标识
         */
        public boolean isShow;
        /**
         * 位置X
         */
        public int position_x;
        /**
         * 位置Y
         */
        public int position_y;
        /**
         * 字幕字体名称
         */
        public String font_name;
        /**
         * 字体高度
         */
        public int font_heigth;
        /**
         * 字体宽度
         */
        public int font_width;
        /**
         * 字体颜色
         */
        public int text_color;
    }

}
