/* Stand-in for Hikvision VMSNetSDK's MAGServer: the platform's media gateway (RTSP stream address
 * and HTTP request head). Built by the VMSNetSDK stand-in at login; written from com.yl.mcrsdk's callers. */
package com.hikvision.vmsnetsdk.netLayer.mag;

public class MAGServer {

    private final String magStreamSerAddr;
    private final int magStreamSerPort;
    private final String magHttpRequestAddrHead;

    public MAGServer(String magStreamSerAddr, int magStreamSerPort, String magHttpRequestAddrHead) {
        this.magStreamSerAddr = magStreamSerAddr;
        this.magStreamSerPort = magStreamSerPort;
        this.magHttpRequestAddrHead = magHttpRequestAddrHead;
    }

    public String getMagStreamSerAddr() {
        return magStreamSerAddr;
    }

    public int getMagStreamSerPort() {
        return magStreamSerPort;
    }

    /** The flag is not used by this stand-in: the head is the same either way. */
    public String getMagHttpRequestAddrHead(boolean flag) {
        return magHttpRequestAddrHead;
    }
}
