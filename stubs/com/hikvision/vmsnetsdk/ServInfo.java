/* Stand-in for Hikvision VMSNetSDK's ServInfo: what a platform login returns (session, stream
 * server, network kind). Filled by the VMSNetSDK stand-in; written from com.yl.mcrsdk's callers. */
package com.hikvision.vmsnetsdk;

import com.hikvision.vmsnetsdk.netLayer.mag.MAGServer;

public class ServInfo {

    String sessionID;
    MAGServer magServer;
    int appNetId;
    int userAuthority;
    boolean internet;
    boolean tokenVerify;

    public String getSessionID() {
        return sessionID;
    }

    public MAGServer getMagServer() {
        return magServer;
    }

    public int getAppNetId() {
        return appNetId;
    }

    public int getUserAuthority() {
        return userAuthority;
    }

    public boolean isInternet() {
        return internet;
    }

    public boolean isTokenVerify() {
        return tokenVerify;
    }
}
