package com.syrovan.api;

/**
 * SDK回调接口定义，由应用实现，SDK在调用线程中回调
 */
public class HMCallback {

    /**
     * 设备连接状态回调
     */
    public interface NetworkCallback {
        /**
         * 设备连接模式变化
         *
         * @param dev         设备节点
         * @param connectMode 连接模式 {@link HMDefines.ConnectMode}
         */
        void onNetworkChanged(int dev, int connectMode);
    }

    /**
     * 设备报警回调
     */
    public interface AlarmCallback {
        /**
         * 收到报警
         *
         * @param info 报警信息
         */
        void onAlarm(HMDefines.AlarmInfo info);
    }

    /**
     * 局域网搜索回调
     */
    public interface LanSearchCallback {
        /**
         * 搜索到设备
         *
         * @param info 设备信息
         */
        void onDeviceFound(HMDefines.LanSearchInfo info);
    }

    /**
     * 告警推送回调
     */
    public interface PushCallback {
        /**
         * 收到推送消息
         *
         * @param info 推送信息
         */
        void onPush(HMDefines.PushInfo info);
    }

    /**
     * 底层异常回调
     */
    public interface NativeCrashCallback {
        /**
         * 底层发生异常
         *
         * @param description 异常描述
         */
        void onCrash(String description);
    }

    /**
     * 视频帧渲染回调
     */
    public interface RenderCallback {
        /**
         * 收到视频帧
         *
         * @param videoId 视频ID
         */
        void onFrame(int videoId);
    }

    /**
     * 字幕回调
     */
    public interface OSDCallback {
        /**
         * 渲染时输出字幕
         *
         * @param info 字幕信息
         */
        void onOSD(HMDefines.OSDInfo info);
    }
}
