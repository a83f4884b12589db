/* Stand-in for Hikvision VMSNetSDK's record segment: one stretch of recorded video, the element of
 * RecordInfo.recSegmentList. Written for the VMSNetSDK stand-in's record query. */
package com.hikvision.vmsnetsdk;

public class RecordSegment {

    public ABS_TIME beginTime;
    public ABS_TIME endTime;
}
