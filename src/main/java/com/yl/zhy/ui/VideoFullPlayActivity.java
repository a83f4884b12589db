/*
 * Full-screen video screen. initBundle reads the play URL string and an Integer type from the
 * intent extras that jumpFullVideoPlayDetailView writes, and activity_full_video_play supplies the
 * layout.
 */
package com.yl.zhy.ui;

import com.yl.zhy.R;

public class VideoFullPlayActivity extends BasePlayActivity {

    @Override
    protected void initBundle() {
        super.initBundle();
        mPlayUrl = (String) getIntent().getSerializableExtra("INTENT_ENTITY");
        type = (Integer) getIntent().getSerializableExtra("INTENT_TYPE");
    }

    @Override
    public void baseInitData() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_full_video_play;
    }
}
