/* Stand-in for Hikvision VMSNetSDK's CameraInfoEx: one camera's details as getCameraInfoEx answers
 * them. Filled by the VMSNetSDK stand-in; written from com.yl.mcrsdk's callers. */
package com.hikvision.vmsnetsdk;

import java.util.List;

public class CameraInfoEx {

    String id;
    String deviceId;
    int deviceNetId;
    int cascadeFlag;
    String acsIP;
    int acsPort;
    List<Integer> recordPos;

    public String getId() {
        return id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public int getDeviceNetId() {
        return deviceNetId;
    }

    public int getCascadeFlag() {
        return cascadeFlag;
    }

    public String getAcsIP() {
        return acsIP;
    }

    public int getAcsPort() {
        return acsPort;
    }

    public List<Integer> getRecordPos() {
        return recordPos;
    }
}
