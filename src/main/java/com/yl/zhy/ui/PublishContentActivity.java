/*
 * Screen for publishing content to a column: the user picks one of four content types, fills in a
 * title and body, attaches pictures or videos, and submits from the menu. The column arrives
 * serialized in the intent extras. The type chosen in an OptionsPickerView decides which input
 * rows are visible. The media lists are filled by selector results in onActivityResult and trimmed
 * by the adapters' delete callbacks. savePostData validates the input and hands everything to
 * OKHttpApi.publishColumnContent, whose outcome comes back through mSaveHandler.
 */
package com.yl.zhy.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yl.zhy.R;
import com.yl.zhy.adapter.GridImageAdapter;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.bean.PublishColumn;
import com.yl.zhy.util.PictureSelectorUtils;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.UIHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PublishContentActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.picView)
    RecyclerView mPictureRVView;
    @InjectView(R.id.videoView)
    RecyclerView mVideoRVView;

    @InjectView(R.id.et_title)
    EditText mEtTitle;
    @InjectView(R.id.et_content)
    EditText mEtContent;
    @InjectView(R.id.tv_type)
    TextView mTvType;
    @InjectView(R.id.ll_type_selection)
    LinearLayout mLlTypeSelection;
    @InjectView(R.id.tv_pic)
    TextView mTvPic;
    @InjectView(R.id.tv_video)
    TextView mTvVideo;

    private PictureSelectorUtils mPictureSelectorUtils;
    private GridImageAdapter mPicAdapter;
    private GridImageAdapter mVideoAdapter;

    /**
     * Each selector result replaces these lists wholesale. They are passed to the selector dialogs
     * when those open, and both are sent on submit.
     */
    private List<LocalMedia> mPicList = new ArrayList<>();
    private List<LocalMedia> mVideoList = new ArrayList<>();

    private PublishColumn column;
    private List<String> typeList = new ArrayList<String>();
    /**
     * Starts as the first typeList entry; savePostData uses it to decide whether body text is
     * required.
     */
    private String sType = "图文";

    @Override
    protected void initBundle() {
        super.initBundle();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // column stays null when the intent carries no extras, yet savePostData later reads
            // its id.
            column = (PublishColumn) bundle.getSerializable("INTENT_ENTITY");
        }
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        // Dereferences injected views, so they must be bound before this runs; the picker opened
        // on click is built by selectViewShow below.
        mLlTypeSelection.setOnClickListener(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The picker returns an index into this list, and the visibility branches compare against
        // these same strings, so both must stay in step.
        typeList.add("图文");
        typeList.add("相册");
        typeList.add("窗口视频");
        typeList.add("全屏视频");
        selectViewShow();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.content_publish;
    }

    @Override
    public void initWidget() {
        mPictureSelectorUtils = new PictureSelectorUtils();
        mPicAdapter = mPictureSelectorUtils.initPictureSelector(mActivity, mPictureRVView, onAddPicClickListener);
        mVideoAdapter = mPictureSelectorUtils.initVideoSelector(mActivity, mVideoRVView, onAddVideoClickListener);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 carries picture picks and 200 carries video picks; any other result
        // code, such as a cancel, leaves the lists unchanged.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            // 图片选择结果回调
            mPicList = PictureSelector.obtainMultipleResult(data);
            mPicAdapter.setList(mPicList);
            mPicAdapter.notifyDataSetChanged();
        } else if (requestCode == 200 && resultCode == RESULT_OK) {
            // 视频选择回调结果
            mVideoList = PictureSelector.obtainMultipleResult(data);
            mVideoAdapter.setList(mVideoList);
            mVideoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picture grid callback: type 0 opens the picture selector with the current list, and type 1
     * removes the item at position and animates its removal. Other types are ignored.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {//0添加图片或者拍照；1删除图片
            switch (type) {
                case 0:
                    // 进入照片选择界面
                    mPictureSelectorUtils.openPictureSelectorDialog(mActivity, mPicList);
                    break;
                case 1:
                    // 删除图片
                    mPicList.remove(position);
                    mPicAdapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    /**
     * Same contract as the picture callback, applied to the video list and adapter.
     */
    private GridImageAdapter.onAddPicClickListener onAddVideoClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick(int type, int position) {//0添加视频；1删除视频
            switch (type) {
                case 0:
                    // 进入视频选择界面
                    mPictureSelectorUtils.openVideoSelectorDialog(mActivity, mVideoList);
                    break;
                case 1:
                    // 删除视频
                    mVideoList.remove(position);
                    mVideoAdapter.notifyItemRemoved(position);
                    break;
            }
        }
    };

    @Override
    public void initData() {
        _isVisible = true;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_publish_content;
    }

    /**
     * Sets result 101 with an empty intent before the default back handling. Home, the back key
     * and a successful publish all come through here.
     */
    @Override
    public void onBackPressed() {
        setResult(101, new Intent());
        super.onBackPressed();
        finish();
    }

    /**
     * Home goes back and item_sure submits; every item returns true, marking it handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.item_sure:
                savePostData();
                break;
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.choice_activity_menu, menu);
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_type_selection:
                mPickerView.show();
                break;
        }
    }

    private OptionsPickerView mPickerView;

    /**
     * Builds the single-level type picker once. On a selection it stores the chosen string, shows
     * it, and toggles rows: entry 0 shows pictures and body, entry 1 shows pictures only, and
     * entries 2 and 3 show videos only. For example, choosing index 2 hides the picture row and
     * the body and shows the video row. The title field is never hidden.
     */
    public void selectViewShow() {
        mPickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                sType = typeList.get(options1);
                mTvType.setText(sType);
                if (sType.equals("图文")) {
                    setVideoVisibility(View.GONE);
                    setPicVisibility(View.VISIBLE);
                    mEtContent.setVisibility(View.VISIBLE);
                } else if (sType.equals("相册")) {
                    setVideoVisibility(View.GONE);
                    setPicVisibility(View.VISIBLE);
                    mEtContent.setVisibility(View.GONE);
                } else if (sType.equals("窗口视频")) {
                    setVideoVisibility(View.VISIBLE);
                    setPicVisibility(View.GONE);
                    mEtContent.setVisibility(View.GONE);
                } else if (sType.equals("全屏视频")) {
                    setVideoVisibility(View.VISIBLE);
                    setPicVisibility(View.GONE);
                    mEtContent.setVisibility(View.GONE);
                }
            }
        }).build();
        mPickerView.setPicker(typeList);
    }

    /**
     * Shows or hides the video label and grid together; setPicVisibility does the same for
     * pictures.
     */
    public void setVideoVisibility(int visibility) {
        mTvVideo.setVisibility(visibility);
        mVideoRVView.setVisibility(visibility);
    }

    public void setPicVisibility(int visibility) {
        mTvPic.setVisibility(visibility);
        mPictureRVView.setVisibility(visibility);
    }

    /**
     * Title is always required; body is required only for the first type. Both media lists are
     * sent whatever the type, so picks made under a type that is now hidden still go out. The
     * column id is sent as a string, and each mSaveHandler callback closes the wait dialog opened
     * here.
     */
    private void savePostData() {
        String title = mEtTitle.getText().toString();
        String content = mEtContent.getText().toString();
        if (StringUtils.isEmpty(title)) {
            UIHelper.showToast(mContext, "标题不能为空!");
        } else if (sType.equals("图文") && StringUtils.isEmpty(content)) {
            UIHelper.showToast(mContext, "内容不能为空!");
        } else {
            showWaitDialog("正在提交数据中...");
            OKHttpApi.publishColumnContent(column.getId() + "", sType, title, content, mPicList, mVideoList, mSaveHandler);
        }
    }

    /**
     * A resultCode of 0 means published and leaves the screen through onBackPressed. Any other
     * code shows the desc entry of the map. The Double unboxes for the comparison, so 0.0 matches.
     */
    private com.yl.zhy.api.OKHttp mSaveHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            hideWaitDialog();
            if (0 == resultCode) {
                UIHelper.showToast(mContext, "发布内容成功!");
                onBackPressed();
            } else {
                UIHelper.showToast(mContext, "发布内容失败~" + StringUtils.getMapStr(map.get("desc")));
            }
        }

        // Transport failures and unparseable responses both close the dialog and show a toast
        // without leaving the screen.
        @Override
        public void httpFailure(int statusCode, String responseStr) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "发布内容失败");
        }

        @Override
        public void httpParseException(String msg) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "网络异常");
        }
    };
}
