/*
 * Video conference tab that only supplies its layout to BaseFragment.
 */
package com.yl.zhy.fragment;

import com.yl.zhy.R;
import com.yl.zhy.base.BaseFragment;

/**
 * 视频会议
 */

public class VideoConferenceFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_conference;
    }

}
