/* Stand-in for Hikvision VMSNetSDK's RecordInfo: the answer of queryCameraRecord (the record
 * segments found and the address to play them). Written from com.yl.mcrsdk's callers. */
package com.hikvision.vmsnetsdk;

import java.util.ArrayList;
import java.util.List;

public class RecordInfo {

    public String segmentListPlayUrl;
    public List<RecordSegment> recSegmentList = new ArrayList<>();
}
