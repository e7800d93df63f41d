package com.syrovan.api;

import android.util.Log;

/**
 * sdk接口
 * <p/>
 * <b>Note</b>线程安全说明：<br/>
 * SDK中获取当前结构为有序集合，以int形式返回ID。 SDK在一次获取中支持多线程，不支持同一功能的多线程使用
 * 例如，同一个获取可打开多个视频，但不支持对同一个视频打开多次
 * <br/>
 * <b>Note</b>标记说明：<br/>
 * <b>必须先调用该函数</b><br/>
 * 若函数上方标有该标签，则需先确认标记所指函数被成功调用后，才能调用该函数
 */
public class HMJniInterface {

    static {
        // Runs once, when HMJniInterface is first initialised, so the library is loaded before any
        // native method here can be bound.
        try {
            // loadLibrary takes the bare name. The platform maps "hmsdk" to libhmsdk.so, which is
            // the file named in the log message.
            System.loadLibrary("hmsdk");
        } catch (UnsatisfiedLinkError e) {
            // Only UnsatisfiedLinkError is caught, and it is only logged, so the class still
            // finishes initialising. A missing library then shows up as an UnsatisfiedLinkError
            // from whichever native method is called first, init() included.
            Log.e("HMJNI", "Couldn't load libhmsdk.so - " + e.getMessage());
        }
    }

    // //////////////////////// Base & User Management ////////////////////////

    /**
     * 初始化sdk
     * <p/>
     * <b>Note</b>必须先调用该函数
     *
     * @return 错误码，成功：{@link HMDefines#HMEC_OK}，失败：{@link HMJniInterface#getLastSDKError()}
     */
    public native int init();

    /**
     * 反初始化sdk
     *
     * @return 错误码，成功：{@link HMDefines#HMEC_OK}，失败：{@link HMJniInterface#getLastSDKError()}
     */
    public native int uninit();

    /**
     * 获取sdk版本信息
     *
     * @return sdk版本信息，成功返回非空值，失败返回空值
     */
    public native String getSDKVersion();

    /**
     * 获取上一次错误码
     *
     * @return 错误码 失败时输出相关错误信息
     */
    public native int getLastSDKError();

    /**
     * 连接至公网服务器
     *
     * @param loginInfo 登录服务器数据结构
     * @param errdes    错误描述，会通过StringBuilder输出
     * @return 错误码，成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int connectServer(HMDefines.LoginServerInfo loginInfo,
                                    StringBuilder errdes);

    /**
     * 断开与公网服务器连接
     *
     * @param id 从 {@link HMJniInterface#connectServer(HMDefines.LoginServerInfo, StringBuilder)}获取的id
     * @return 错误码，成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */

    public native int disconnectServer(int id);

    /**
     * 设备重联/重连/保持连接时间
     *
     * @param id 从 {@link HMJniInterface#connectServer(HMDefines.LoginServerInfo, StringBuilder)}获取的id
     * @return 错误码，成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int getLeftTime(int id);

    
    /**
     * 获取当前错误描述
     *
     * @param errorCode 错误码
     * @return 错误原因描述
     */

    public native String getLastErrorDes(int errorCode);

    /**
     * 获取用户设备列表
     *
     * <b>Note</b>必须先调用 {@link HMJniInterface#getTree(int)}
     *
     * @return 设备列表，返回连接用户信息，若未调用 {@link HMJniInterface#getTree(int)} 或调用失败，返回 -1
     */
    public native int getDeviceList(int serverId);

    /**
     * 获取连接用户信息
     *
     * <b>Note</b>必须先调用 {@link HMJniInterface#getTree(int)}
     *
     * @return 用户信息，若未调用 {@link HMJniInterface#getTree(int)} 或调用失败，返回null
     */
    public native HMDefines.UserInfo getUserInfo(int serverId);

    /**
     * 获取转发服务器信息
     */
    public native int getTransferInfo(int serverId);

    /* 获取服务器树状结构 */
    public native int getTree(int serverId);

    /* 排序服务器树状结构, 排序规则参照具体情况 */
    public native int sortTree(int flag);

    /* 根据过滤条件提取节点 */
    public native int filterTree(int nodeId, int type, String filter);

    /* 获取服务器树的当前根节点 */
    public native int getRoot(int tree);

    /* 获取当前树中指定SN号节点 */
    public native int findDeviceBySn(int root, String sn);

    /* 获取当前节点子节点数量 */
    public native int getChildrenCount(int node);

    /* 获取当前节点在线子节点数量 */
    public native int getOnlineCount(int node, HMDefines.NodeCount nodeCount);

    /* 根据表格下标获取节点 */
    public native int getChildAt(int node, int index);

    /* 获取父节点 */
    public native int getParentId(int node);

    /* 释放树状结构 */
    public native int releaseTree(int node);

    /* 更新信息 */
    public native int updateDevice(int node, int timeout);

    /**
     * 获取节点类型
     *
     * @param node 从 {@link HMJniInterface#getRoot(int)}或 {@link HMJniInterface#getChildAt(int, int)}获得的节点
     * @return 节点类型 {@link HMDefines.NodeTypeInfo}
     */
    public native int getNodeType(int node);

    /**
     * 获取节点GUID信息
     *
     * @param node 从 {@link HMJniInterface#getRoot(int)}或 {@link HMJniInterface#getChildAt(int, int)}获得的节点
     * @return 节点GUID信息
     */
    public native String getNodeGUID(int node);

    /**
     * 获取设备转发用户名
     *
     * <b>Note</b>必须先调用 {@link HMJniInterface#getRoot(int)}或
     * {@link HMJniInterface#getChildAt(int, int)}
     *
     * @param node 从 {@link HMJniInterface#getRoot(int)}或 {@link HMJniInterface#getChildAt(int, int)}获得的节点
     * @return 设备转发用户名
     */
    public native String getNodeUrl(int node);

    /**
     * 获取节点名称
     *
     * <b>Note</b>必须先调用 {@link HMJniInterface#getRoot(int)}或
     * {@link HMJniInterface#getChildAt(int, int)}
     *
     * @param node 从 {@link HMJniInterface#getRoot(int)}或 {@link HMJniInterface#getChildAt(int, int)}获得的节点
     * @return 获取节点名称
     */
    public native String getNodeName(int node);

    /* 设备升级状态 */
    public native int isUpgrade(int node);

    /* 节点在线状态 */
    public native boolean isOnline(int node);

    /* 获取节点设备通道信息 */
    public native HMDefines.ChannelInfo getChannelInfo(int node);

    /* 获取节点设备的产品ID */
    public native int getDeviceId(int node);

    /* 获取节点设备的SN */
    public native String getDeviceSn(int node);

    /* 获取设备版本信息 */
    public native String getCurrVersion(int node);

    /* 获取设备快照链接 */
    public native String getSnapshotUrl(int node);

    /**
     * 修改设备名称
     *
     * @param id        从 {@link HMJniInterface#connectServer(HMDefines.LoginServerInfo, StringBuilder)}获取的id
     * @param deviceId  设备ID
     * @param newName   新名称
     * @return 错误码，成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int modifyDeviceName(int id, int deviceId, String newName);

    /**
     * 绑定设备
     *
     * @param id      从 {@link HMJniInterface#connectServer(HMDefines.LoginServerInfo, StringBuilder)}获取的id
     * @param sn      设备SN
     * @param bindKey 绑定Key
     * @return 错误码，成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int bindDevice(int id, String sn, String bindKey);

    /**
     * 解绑设备
     *
     * @param id          从 {@link HMJniInterface#connectServer(HMDefines.LoginServerInfo, StringBuilder)}获取的id
     * @param unbindDevId 解绑设备id
     * @return 错误码，成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int unbindDevice(int id, int unbindDevId);

    /**
     * 获取设备的电量状态
     *
     * @param dev 获取的设备
     * @return 设备电量状态
     */
    public native int getDevicePower(int dev);

    /* 获取分享设备的状态 */
    public native int getShareDeviceStatus(int dev);

    /* 获取分享设备的描述 */
    public native String getShareDeviceDescription(int dev);

    /**
     * 获取所有设备的数量（包含共享IOT设备）
     *
     * @param id 从 {@link HMJniInterface#connectServer(HMDefines.LoginServerInfo, StringBuilder)}获取的id
     * @return 设备数量
     */
    public native int getAllDeviceCount(int id);

    /**
     * 获取所有设备的信息（包含共享IOT设备）
     *
     * @param devList 指定设备列表
     * @param index   指定设备列表的位置
     * @return 相应的设备信息
     */
    public native int getAllDeviceAt(int devList, int index);

    // //////////////////////// 注册相关接口 ////////////////////////
    /**
     * 查看指定用户是否存在
     *
     * @param serverAddr 登录服务器地址
     * @param serverPort 登录服务器端口
     * @param strUserId  注册的用户名
     * @return true - 注册用户已存在，false - 注册用户不存在
     */
    public native boolean isUserExist(String serverAddr, short serverPort,
                                      String strUserId);

    /**
     * 使用手机号注册新账户
     *
     * @param serverAddr     登录服务器地址
     * @param serverPort     登录服务器端口
     * @param strMobileNo    注册手机号
     * @param strAuth        指定密码
     * @param strDeviceToken 设备token
     * @param strNickName    昵称
     * @return 结果码 {@link HMDefines#HMEC_OK}表示返回成功
     */
    public native int registerByMobile(String serverAddr, short serverPort,
                                       String strMobileNo, String strAuth, String strDeviceToken,
                                       String strNickName);

    /**
     * 使用邮箱地址进行注册
     *
     * @param serverAddr     登录服务器地址
     * @param serverPort     登录服务器端口
     * @param strValiInfo    邮箱地址
     * @param strAuth        指定密码
     * @param strDeviceToken 设备token
     * @return 结果码 {@link HMDefines#HMEC_OK}表示返回成功
     */
    public native int registerByEmail(String serverAddr, short serverPort,
                                      String strValiInfo, String strAuth, String strDeviceToken);

    /**
     * 使用手机号或邮箱地址请求登录验证码
     *
     * @param serverAddr    登录服务器地址
     * @param serverPort    登录服务器端口
     * @param strValidItem1 注册邮箱或手机号
     * @param strValidItem2 预留字段
     * @return 结果码 {@link HMDefines#HMEC_OK}表示返回成功
     */
    public native int requestCaptcha(String serverAddr, short serverPort,
                                     String strValidItem1, String strValidItem2);

    /**
     * 使用手机号或邮箱地址请求授权验证码
     *
     * @param serverAddr    登录服务器地址
     * @param serverPort    登录服务器端口
     * @param strValidItem1 注册邮箱或手机号
     * @param strValidItem2 预留字段
     * @return 结果码 {@link HMDefines#HMEC_OK}表示返回成功
     */
    public native int requestAuthCaptcha(String serverAddr, short serverPort,
                                         String strValidItem1, String strValidItem2);

    /**
     * 找回密码的时候，使用邮箱地址进行验证
     *
     * @param serverAddr    登录服务器地址
     * @param serverPort    登录服务器端口
     * @param strValiInfo   邮箱地址
     * @param strDeviceInfo 设备信息
     * @return 结果码 {@link HMDefines#HMEC_OK}表示返回成功
     */
    public native int resetPasswordByEmail(String serverAddr, short serverPort,
                                           String strValiInfo, String strDeviceInfo);

    /**
     * 找回密码时，使用手机号码进行验证
     *
     * @param serverAddr        登录服务器地址
     * @param serverPort        登录服务器端口
     * @param strMobileNo       手机号码
     * @param strAuthCode       复位密码
     * @param strCaptchaCode    验证码
     * @param strNoticeNickname 通知昵称
     * @return 结果码 {@link HMDefines#HMEC_OK}表示返回成功
     */
    public native int resetPasswordByMobile(String serverAddr,
                                            short serverPort, String strMobileNo, String strAuthCode,
                                            String strCaptchaCode, String strNoticeNickname);

    /**
     * 修改密码
     *
     * @param id              从 {@link HMJniInterface#connectServer(HMDefines.LoginServerInfo, StringBuilder)}获取的id
     * @param strOriPassword  原来的密码
     * @param strModifiedPass 新密码
     * @return 结果码 {@link HMDefines#HMEC_OK}表示返回成功
     */
    public native int modifyPassword(int id,
                                     String strOriPassword, String strModifiedPass);

    /**
     * 使用新手机号码注册接口
     *
     * @param serverAddr 登录服务器地址
     * @param serverPort 登录服务器端口
     * @param strUser    手机号码
     * @param strAuth    注册用户名
     * @param strPwd     注册用户密码
     * @param strNick    注册用户昵称
     * @return 结果码 {@link HMDefines#HMEC_OK}表示返回成功
     */
    public native int registerByMobileOnly(String serverAddr,
                                           short serverPort, String strUser, String strAuth,
                                           String strPwd, String strNick);

    /**
     * 查看用户昵称是否存在
     *
     * @param serverAddr 登录服务器地址
     * @param serverPort 登录服务器端口
     * @param strNick    用户昵称
     * @return true - 注册昵称已存在，false - 注册昵称不存在
     */
    public native boolean isNickNameExist(String serverAddr, short serverPort,
                                          String strNick);

    // //////////////////////// User Login & Monitor ////////////////////////

    /**
     * 登录服务器
     *
     * @param serverAddr       登录服务器地址
     * @param serverPort       登录服务器端口
     * @param strUser          注册用户名
     * @param strPwd           注册用户密码
     * @param strDeviceToken   设备token
     * @return 错误码，成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int login(String serverAddr, short serverPort, String strUser,
                            String strPwd, String strDeviceToken);

    /**
     * 登录设备
     *
     * @param id       {@link HMJniInterface#login(String, short, String, String, String)}
     *                 获得的id
     * @param devIndex 设备在{@link HMJniInterface#getAllDeviceAt(int, int)}所分配的device列表中位置
     * @return 错误码，成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int loginEx(int id, int devIndex);

    /**
     * 注销登录，销毁描述连接dev已超时
     *
     * @param dev 从{@link HMJniInterface#getTree(int)}获得的设备
     * @return 成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int logout(int dev);

    /**
     * 获取连接模式 直连还是转发
     *
     * @param dev 从{@link HMJniInterface#getTree(int)}获得的设备
     * @return 成功 {@link HMDefines.ConnectMode}，失败 0
     */
    public native int getConnectMode(int dev);

    /**
     * 设备连接状态变化时，相关回调
     *
     * @param watchTimeout 超时时间
     * @param callback     回调
     * @return 一个id， 可以调用 {@link HMJniInterface#logout(int)} 时销毁
     */
    public native int setNetworkCallback(int watchTimeout, HMCallback.NetworkCallback callback);

    //////////////////////////// Video & Audio & Talk ////////////////////////

    /**
     * 获取设备能力集
     *
     * @param dev 从{@link HMJniInterface#getTree(int)}获得的设备
     * @return 设备能力集
     */
    public native HMDefines.DeviceInfo getDeviceInfo(int dev);


    /* 获取设备的能力级 */
    public native HMDefines.ChannelCapacity[] getChannelCapacity(int node);

    /* 发送指令到设备 */
    public native int sendCmd2PU(int node, int encodeType, String cmd,
                                 StringBuilder result);

    /* 设备视频开始 */
    public native int startVideo(int dev, HMDefines.OpenVideoParam param,
                                 HMDefines.OpenVideoRes res);

    /* 设备视频停止 */
    public native int stopVideo(int videoId);

    /* 刷新 */
    public native int forceIFrame(int videoId);

    /* 切换主辅码流 */
    public native int switchHDSD(int videoId, int channel,
                                 HMDefines.OpenVideoParam param, HMDefines.OpenVideoRes res);

    /* 设备音频开始 */
    public native int startAudio(int dev, HMDefines.OpenAudioParam param,
                                 HMDefines.OpenAudioRes res);

    /* 设置音频结束 */
    public native int stopAudio(int audioId);

    /**
     * 打开音频对讲
     *
     * @param node  设备节点
     * @param param 对讲参数
     * @return 对讲通道ID，错误返回-1，调用getLastSDKError获取具体错误
     */
    public native int startTalk(int node, HMDefines.OpenTalkParam param);

    /**
     * 停止音频对讲
     *
     * @param talkId 调用startTalk打开的对讲通道ID
     * @return 0表示成功，错误返回-1，调用getLastSDKError获取具体错误
     */
    public native int stopTalk(int talkId);

    // ////////////////////////////// ALARM & IO ///////////////////////////////

    /**
     * 开始设备报警监听同时，接受到码流报警，调用相关回调
     *
     * @param dev 从{@link HMJniInterface#getTree(int)}获得的设备
     * @return 成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int startAlarm(int dev, HMCallback.AlarmCallback callback);

    /* 设备停止报警监听 */
    public native int stopAlarm(int dev);

    /* 设备布防 */
    public native int arming(int dev, int partition, String currValue);

    /* 设备撤防 */
    public native int disarming(int dev, int partition, String currValue);

    /* 设备布防、撤防状态 */
    public native boolean getArmingState(int node);


    // //////////////////////////// LOCAL PLAYBACK ///////////////////////////

    /**
     * 开始本地视频录制并保存为mp4文件
     *
     * <b>Note</b>必须先调用{@link HMJniInterface#startVideo(int, com.syrovan.api.HMDefines.OpenVideoParam,
     * com.syrovan.api.HMDefines.OpenVideoRes)}，视频已显示
     *
     * @param id       {@link HMJniInterface#startVideo(int, com.syrovan.api.HMDefines.OpenVideoParam, com.syrovan.api.HMDefines.OpenVideoRes)}
     *                 获得的id
     * @param filePath 保存文件路径
     * @return 错误码，成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int startLocalRecord(int id, String filePath);

    /**
     * 停止本地视频录制
     *
     * @param id {@link HMJniInterface#startVideo(int, com.syrovan.api.HMDefines.OpenVideoParam, com.syrovan.api.HMDefines.OpenVideoRes)}
     *           获得的id
     * @return 错误码，成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int stopLocalRecord(int id);

    /**
     * 获取本地视频录制时长信息
     *
     * <b>Note</b>必须先调用{@link HMJniInterface#startLocalRecord(int, String)}
     *
     * @return 录制时长，单位s，若未调用 {@link HMJniInterface#startLocalRecord(int, String)}或调用失败，返回-1
     */
    public native int getLocalRecordTime(int id);

    /**
     * 本地抓图，图片IO方式
     *
     * @param id {@link HMJniInterface#startVideo(int, com.syrovan.api.HMDefines.OpenVideoParam, com.syrovan.api.HMDefines.OpenVideoRes)}
     *           获得的id
     * @return 图片数据
     */
    public native byte[] localCapture(int id);

    //////////////////////////////// PTZ ///////////////////////////////

    /**
     * PTZ控制命令
     *
     * @param dev         从{@link HMJniInterface#getTree(int)}获得的设备
     * @param channel     对应的channel
     * @param command     PTZ命令 {@link HMDefines.PtzCommand}  
     * @param paramValue1 PTZ命令参数
     * @return 错误码，成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int ptzControl(int dev, int channel, int command,
                                 int paramValue1);

    /**
     * 打开局域网搜索设置
     *
     * @param param 局域网搜索指令参数
     * @return 错误码，成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int openLanSearch(HMDefines.LanSearchParam param,
                                    HMCallback.LanSearchCallback callback);

    /**
     * lan search开始搜索
     *
     * <b>Note</b>必须先调用{@link HMJniInterface#openLanSearch(com.syrovan.api.HMDefines.LanSearchParam, com.syrovan.api.HMCallback.LanSearchCallback)}
     *
     * @param id 调用{@link com.syrovan.api.HMJniInterface#openLanSearch(com.syrovan.api.HMDefines.LanSearchParam, com.syrovan.api.HMCallback.LanSearchCallback)}获取的id
     * @return 正常返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int runLanSearch(int id);

    /* 关闭lan search */
    public native int closeLanSearch(int id);

    /**
     * The result can be passed back to setWifiConfig for the same dev after changing only the
     * fields of interest.
     */
    public native HMDefines.WifiConfig getWifiConfig(int dev);

    /**
     * A WifiConfig created with new has 0 in networkType, authMode and encryType. None of the
     * NetworkType, AuthMode or EncryType constants is 0, since they start at 1, so set each of
     * those fields before this call.
     */
    public native int setWifiConfig(int dev, HMDefines.WifiConfig wifiConfig);

    /**
     * 本地打开已录制好的视频文件
     *
     * @param filePath 本地视频文件地址
     * @param res      本地视频录制配置信息
     * @return 成功返回 文件ID，失败返回 -1
     */
    public native int startLocalPlayback(String filePath,
                                         HMDefines.LocalPlaybackRes res);

    /**
     * 设置停止本地视频文件
     *
     * <b>Note</b>必须先调用startLocalPlayback
     *
     * @param id startLocalPlayback返回的文件ID
     * @return 成功返回 0，失败返回 -1
     */
    public native int stopLocalPlayback(int id);

    /**
     * 设置暂停本地视频文件
     *
     * <b>Note</b>必须先调用startLocalPlayback
     *
     * @param id startLocalPlayback返回的文件ID
     * @return 成功返回 0，失败返回 -1
     */
    public native int pauseLocalPlayback(int id);

    /**
     *设置来恢复当前视频播放文件
     *
     * <b>Note</b>必须先暂停当前视频
     *
     * @param id startLocalPlayback返回的文件ID
     * @return 成功返回 0，失败返回 -1
     */
    public native int resumeLocalPlayback(int id);

    /**
     * 获取本地视频文件的播放速率
     *
     * <b>Note</b>必须先调用startLocalPlayback
     *
     * @param id startLocalPlayback返回的文件ID
     * @return 成功返回 播放速率，失败返回 -1
     */
    public native int getLocalPlaybackRate(int id);

    /**
     * 设置本地视频文件播放速率
     *
     * <b>Note</b>必须先调用startLocalPlayback
     *
     * @param id   startLocalPlayback返回的文件ID
     * @param rate 播放速率 {-2,-1,0,1,2}范围内，2 最快 0 正常 -2 最慢
     * @return 失败返回 -1
     */
    public native int setLocalPlaybackRate(int id, int rate);

    /**
     * 获取本地视频文件当前播放的位置
     *
     * <b>Note</b>必须先调用startLocalPlayback
     *
     * @param id startLocalPlayback返回的文件ID
     * @return 成功返回 当前播放位置，失败返回 -1
     */
    public native int getLocalPlaybackpostion(int id);

    /**
     * 设置本地视频文件当前播放位置
     *
     * <b>Note</b>必须先调用startLocalPlayback
     *
     * @param id       startLocalPlayback返回的文件ID
     * @param position 视频文件位置百分比
     * @return 成功返回 当前播放位置，失败返回 -1
     */
    public native int setLocalPlaybackpostion(int id, double position);

    /**
     * 开始远端搜索文件返回文件ID
     *
     * @param dev   指定的设备
     * @param param 远程录像文件搜索配置信息
     * @return 成功返回远程录像文件搜索ID， 失败返回-1
     */
    public native int OpenFindRemoteFile(int dev,
                                         HMDefines.RemoteFindFileParam param);

    /**
     * 获取远端录像文件下个文件信息
     *
     * @param fileId findRemoteFile打开的文件ID
     * @return 成功返回远程录像文件信息,失败返回空
     */
    public native HMDefines.RemoteFileInfo findRemoteNextFile(int fileId);

    /**
     * 关闭打开远程录像文件
     *
     * @param fileId findRemoteFile打开的文件ID
     * @return 成功返回 0，失败返回-1
     */
    public native int CloseFindRemoteFile(int fileId);

    /**
     * 远程视频文件
     *
     * @param dev   指定的设备
     * @param param 远程回放指定配置信息
     * @param res   远程回放指定返回结果
     * @return 成功返回 回放的视频ID，失败返回 -1
     */
    public native int startRemotePlayback(int dev,
                                          HMDefines.RemotePlaybackParm param,
                                          HMDefines.RemotePlaybackRes res);

    /* 停止远程播放 */
    public native int stopRemotePlayback(int playbackId);

    /* 暂停当前远程回放视频 */
    public native int pauseRemotePlayback(int playbackId);

    /* 设置来恢复当前远程回放视频 */
    public native int resumeRemotePlayback(int playbackId);

    /**
     * 单帧播放，左上角时间有显示
     *
     * <b>Note</b>必须先调用startRemotePlayback方法
     *
     * @param playbackId 调用startRemotePlayback返回的视频ID
     * @return 成功返回 0，失败返回 -1
     */
    public native int stepRemotePlayback(int playbackId);

    /* 获取当前播放时间 */
    public native long getRemoteCurrentTime();

    /* 获取开始播放开始时间 */
    public native long getRemoteStartPlayTime();

    /**
     * 保存设备token
     *
     * @param token 设备token
     * @return 正常返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int saveToken(int id, HMDefines.DeviceToken token);

    /**
     * 开始监听推送消息
     *
     * @param serverAddr  服务器地址
     * @param serverPort  服务器端口
     * @param deviceToken 设备token
     * @return 正常返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int startPush(String serverAddr, short serverPort, String deviceToken);

    /* 停止监听推送消息 */
    public native int stopPush(int eFap);

    /**
     * 设置告警推送消息回调
     *
     * @param obj 回调接口
     * @return 正常返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int setPushDataCallback(int fap, HMCallback.PushCallback obj);

    /**
     * 设置设备视频隐私状态
     *
     * @param dev 从{@link HMJniInterface#getTree(int)}获得的设备
     * @return {@link HMDefines.PrivacySet#PRIVACY_NONE}获取设备状态失败(设备问题)，
     *         {@link HMDefines.PrivacySet#PRIVACY_SET_ON}设备视频隐私设置开启，
     *         {@link HMDefines.PrivacySet#PRIVACY_SET_OFF}设备视频隐私设置关闭
     */
    public native int setDevicePrivacy(int dev, int mode);

    /* 设置服务器Token */
    public native int setServerPrivacy(int dev, String deviceToken, int subService);

    /**
     * 获取服务器设备token隐私设置状态
     *
     * @param dev 从{@link HMJniInterface#getTree(int)}获得的设备
     * @return {@link HMDefines.PrivacySet#PRIVACY_NONE}获取设备状态失败(设备问题)，
     *         {@link HMDefines.PrivacySet#PRIVACY_SET_ON}服务器token开启，
     *         {@link HMDefines.PrivacySet#PRIVACY_SET_OFF}服务器token关闭
     */
    public native int getServerPrivacy(int dev);

    /**
     * The port is a short, as in the other server calls. A port above 32767 has to be passed as
     * its 16-bit pattern; for example, (short) 40000 is -25536 in Java.
     */
    public  native HMDefines.APKUpgradeInfo getAPKUpgradeInfo(String serverAddr, short serverPort, String deviceToken);
    public  native int upgradeUserName(int id, String deviceToken, String originalName);



    /**
     * 获取历史告警查询
     *
     * @param startTime    开始时间
     * @param endTime      截止时间
     * @param pageSize     单页请求数据条数
     * @return {@link HMDefines#HMEC_OK}表示成功，错误码{@link HMJniInterface#getLastSDKError()}
     */
    public native int getAlarmHistoryList(int id, String startTime, String endTime, int pageSize);

    /**
     * 更新请求到的历史列表数据
     *
     * @return 更新数据条数
     */
    public native int getAlarmHistoryCount(int id);

    /**
     * 获取当前的历史告警结果
     *
     * @param index 指定数据的位置
     * @return 请求得到的历史数据
     */
    public native HMDefines.AlarmHistoryInfo getAlarmHistoryAt(int id, int index);

    /**
     * 获取所有历史告警消息中未读数据的总数
     *
     * @return 未读数据条数
     */
    public native int getAlarmHistoryUnreadCount(int id);

    /**
     * 全部历史告警设置为已读模式
     *
     * @return {@link HMDefines#HMEC_OK}表示成功，错误码{@link HMJniInterface#getLastSDKError()}
     */
    public native int markAllAlarmHistoryRead(int id);

    /**
     * 部分历史告警设置为已读模式
     *
     * @param id 设置为已读的告警ID
     * @return {@link HMDefines#HMEC_OK}表示成功，错误码{@link HMJniInterface#getLastSDKError()}
     */
    public native int markAlarmHistoryRead(int sid, String id);

    /**
     * 删除指定的告警消息
     *
     * @param alarmID 删除告警ID
     * @return {@link HMDefines#HMEC_OK}表示成功，错误码{@link HMJniInterface#getLastSDKError()}
     */
    public native int deleteAlarmMessage(int id, String alarmID);

    /**
     *获取系统通知列表
     *
     * @param startTime 开始时间
     * @param endTime   截止时间
     * @return {@link HMDefines#HMEC_OK}表示成功，错误码{@link HMJniInterface#getLastSDKError()}
     */
    public native int getSysNotifyList(int id, String startTime, String endTime);

    /**
     * 获取系统通知的总数
     *
     * @return 系统通知总数
     */
    public native int getSysNotifyCount(int id);

    /* 获取指定的系统通知 */
    public native HMDefines.SysNotificationInfo getSysNotifyAt(int sid, int index);

    /* 开始音频设置 */
    public native int startBindByAudio(String notifyToken);

    /* 停止音频设置 */
    public native int stopBindByAudio();

    /* 开始WIFI设置 */
    public native int startBindByWifi(String gwSSID);

    /* 停止WIFI设置 */
    public native int stopBindByWifi();

    /**
     * 获取设备的系统信息
     *
     * @param eDev 指定的设备
     * @return 设备系统信息
     */
    public native HMDefines.DeviceSystemInfo getDeviceSystemInfo(int eDev);

    /**
     * 获取设备的固件升级信息
     *
     * @param eDev 指定的设备
     * @return 固件升级系统信息
     */
    public native HMDefines.UpgradeSystemInfo getUpgradeSystemInfo(int eDev);

    /**
     * 开始升级设备的固件
     *
     * @param eDev 指定的升级设备
     * @return 成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int startUpgradeDevice(int eDev);

    /**
     * 获取实时升级设备的过程数据
     *
     * @param eDev 指定的升级设备
     * @return 设备固件升级过程数据
     */
    public native HMDefines.UpgradeProgress getUpgradeProgress(int eDev);

    /**
     * 停止升级设备的固件
     *
     * @param eDev 指定停止升级的设备
     * @return 成功返回 0，失败返回 -1
     */
    public native int stopUpgradeDevice(int eDev);

    /**
     * 分享设备
     *
     * @param eFap  指定的服务句柄
     * @param eInfo 分享设备内容
     * @param eAuth 分享设备权限
     * @return 成功返回设备分享GUID值，失败返回-1
     */
    public native int shareDevice(int eFap, HMDefines.ShareDeviceInfo eInfo, int eAuth);

    /**
     * 取消分享设备
     *
     * @param eFap 指定的服务句柄
     * @param guid 分享用的GUID
     * @return 成功返回 {@link HMDefines#HMEC_OK}，失败返回 {@link HMJniInterface#getLastSDKError()}
     */
    public native int unShareDevice(int eFap, String guid);

    /**
     * 更新分享的信息
     *
     * @param eFap  指定的服务句柄
     * @param eInfo 待分享设备的内容
     * @param eAuth 待分享设备的权限
     * @return 成功返回0，失败返回-1
     */
    public native int updateShareDeviceInfo(int eFap, HMDefines.ShareDeviceInfo eInfo, int eAuth);

    /**
     * 开始直播可以使用的设备
     *
     * @param serverAddr 服务器地址
     * @param pageIndex  List列表页数
     * @param pageSize   List列表页数大小
     * @param deviceType 需要显示设备的首值
     * @param hideIot    是否隐藏Iot设备
     * @return 成功返回0，失败返回-1
     */
    public native int openLiveDeviceList(String serverAddr, int pageIndex, int pageSize, String deviceType, boolean hideIot);

    /* 返回可以直播的设备列表数量 */
    public native int getLiveDeviceListCount(int eList);

    /* 查询某项位置的可以直播的设备列表 */
    public native HMDefines.LiveDeviceInfo getLiveDeviceInfo(int eList, int index);

    /**
     * 结束直播可以使用的设备
     *
     * @param eList list列表信息
     * @return 成功返回0，失败返回-1
     */
    public native int closeLiveDeviceList(int eList);

    /**
     * 设置告警音开或者关
     *
     * @param flag true为开，false为关
     * @return 设置成功返回true，设置失败返回false
     */
    public native boolean setAlarmSoundEnable(int eFap, boolean flag);

    /**
     * 获取告警音开关状态
     *
     * @return {@link HMDefines#HMEC_OK}表示开，其他参数为关
     */
    public native int getAlarmSoundEnable(int eFap);

    /**
     * 本次反馈意见
     *
     * @param eContent  反馈信息正文
     * @param eContact  反馈邮箱信息或者手机号
     * @return {@link HMDefines#HMEC_OK} 为反馈成功，其他为反馈失败错误码
     */
    public native int feedBack(int eFap, String eContent, String eContact, String extra);

    /**
     * 登录上报
     *
     */
    public native int loginWithStat(int ptu, String strUser, String strPwd);

    /**
     * Returns void, like the GL calls below, so no result code comes back and success cannot be
     * checked from Java.
     */
    public native void setNativeCrashCallback(HMCallback.NativeCrashCallback callback);

    public native void setRenderCallback(HMCallback.RenderCallback callback);
    public native void setOSDCallback(HMCallback.OSDCallback callback);
    public native void gLInit();
    public native void gLUninit();
    public native void gLResize(int width,int height);
    /**
     * Declaring "float ratios[]" is the same as "float[] ratios" in Java. The array length the
     * native side expects is not fixed by this declaration.
     */
    public native void gLResizeMaritx(float ratios[]);
    public native void gLRender();
}
