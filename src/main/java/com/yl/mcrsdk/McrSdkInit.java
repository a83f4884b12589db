package com.yl.mcrsdk;

import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.vmsnetsdk.VMSNetSDK;

/**
 * 视频SDK初始化：creates the camera SDK's two clients (the RTSP client and the VMS platform
 * client) once, when the application starts, before any monitor screen uses them.
 */
public class McrSdkInit {

    public static void mcrSdkInitData() {
        RtspClient.getInstance();
        VMSNetSDK.getInstance();
    }
}
