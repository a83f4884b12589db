/*
 * Edits the logged-in user's profile and followed region, then saves them in one request. initData
 * fills the fields from AppContext's login user. The row clicks open pickers that only change the
 * shown text or the pending region fields. save() checks that a region is set and sends
 * everything. On result code 0, mSaveHandler stores the region locally and finishes with
 * RESULT_OK. The avatar follows a separate path: the selector's result arrives in onActivityResult
 * and is uploaded at once, independent of save.
 */
package com.yl.zhy.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.bean.Area;
import com.yl.zhy.bean.User;
import com.yl.zhy.dialog.ThirdDialog;
import com.yl.zhy.util.DictDataManager;
import com.yl.zhy.util.ImageManager;
import com.yl.zhy.util.PictureSelectorUtils;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.UIHelper;
import com.yl.zhy.widget.datepicker.OptionPicker;
import com.yl.zhy.widget.datepicker.SexPicker;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 用户管理: the profile (avatar, name, nickname, sex, birthday) and the followed region.
 * Extras: "INTENT_ENTITY" "show" shows the profile rows, "hide" (or none) only the region;
 * "INTENT_BOOLEAN" true (sent from the start) goes on to MainActivity once saved.
 */
public class UserManagerActivity extends BaseActivity implements View.OnClickListener {

    /** The request code of PictureSelectorUtils.openSinglePictureSelectorDialog. */
    private static final int REQUEST_PORTRAIT = 100;

    private ImageView mIvAvatar;
    private EditText mEtName;
    private EditText mEtNickname;
    /**
     * Sex and birthday are plain TextViews filled by pickers; their text is sent as is on save.
     */
    private TextView mTvSex;
    private TextView mTvBirthday;
    private TextView mTvRegion;

    /**
     * Raw INTENT_ENTITY extra; only the exact string "show" makes the profile rows visible.
     */
    private String mType;
    private boolean mOpenMainAfterSave;
    /**
     * The region being edited: it starts as the login user's, is replaced by a village picked in
     * the dialog, and is written to AppContext only after the server accepts the save.
     */
    private String mRegionId;
    private String mRegionName;

    @Override
    protected int getContentView() {
        return R.layout.activity_user_manager;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.user_manager;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initBundle() {
        mType = getIntent().getStringExtra("INTENT_ENTITY");
        mOpenMainAfterSave = getIntent().getBooleanExtra("INTENT_BOOLEAN", false);
    }

    @Override
    protected void initWidget() {
        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mEtName = (EditText) findViewById(R.id.et_name);
        mEtNickname = (EditText) findViewById(R.id.et_nickname);
        mTvSex = (TextView) findViewById(R.id.tv_sex);
        mTvBirthday = (TextView) findViewById(R.id.tv_birthday);
        mTvRegion = (TextView) findViewById(R.id.tv_region);
        findViewById(R.id.ll_profile).setVisibility("show".equals(mType) ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_avatar).setOnClickListener(this);
        findViewById(R.id.ll_sex).setOnClickListener(this);
        findViewById(R.id.ll_birthday).setOnClickListener(this);
        findViewById(R.id.ll_region).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        User user = AppContext.getInstance().getLoginUser();
        mEtName.setText(user.getUserName());
        mEtNickname.setText(user.getNickName());
        mTvSex.setText(user.getSex());
        mTvBirthday.setText(user.getBirthday());
        // Seeding from the login user means a save without opening the picker resends the stored
        // region.
        mRegionId = user.getRegionId();
        mRegionName = user.getRegionName();
        mTvRegion.setText(mRegionName);
        if (!StringUtils.isEmpty(user.getFaceUrl())) {
            ImageManager.getInstance().loadImage(this, user.getFaceUrl(), mIvAvatar);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_avatar:
                // The chosen picture comes back through onActivityResult with REQUEST_PORTRAIT.
                new PictureSelectorUtils().openSinglePictureSelectorDialog(this);
                break;
            case R.id.ll_sex:
                // The pick only changes the displayed text; the value reaches the server only when
                // the user saves.
                SexPicker picker = new SexPicker(this);
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        mTvSex.setText(item);
                    }
                });
                picker.show();
                break;
            case R.id.ll_birthday:
                pickBirthday();
                break;
            case R.id.ll_region:
                DictDataManager.getInstance().showVillageDialog(this, new ThirdDialog.DictItemClickListener() {
                    @Override
                    public void onDictItemClick(Area item1, Area item2) {
                        // Only the village (item2) is kept; the town in item1 is not stored.
                        mRegionId = item2.getCode();
                        mRegionName = item2.getName();
                        mTvRegion.setText(mRegionName);
                    }
                });
                break;
            case R.id.btn_save:
                save();
                break;
            default:
                break;
        }
    }

    /**
     * Starts at the shown birthday ("yyyy-MM-dd"), or today when there is none.
     */
    private void pickBirthday() {
        // For "1990-05-17" the split gives three parts and the calendar becomes 1990, month index
        // 4, day 17, with the current year, 1 and 1 passed to StringUtils.toInt as fallbacks. Text
        // without exactly three dash-separated parts, including an empty one, leaves today.
        Calendar c = Calendar.getInstance();
        String[] ymd = mTvBirthday.getText().toString().split("-");
        if (ymd.length == 3) {
            // Calendar months are zero-based, hence the - 1 here and the + 1 when the picked date
            // is formatted.
            c.set(StringUtils.toInt(ymd[0], c.get(Calendar.YEAR)), StringUtils.toInt(ymd[1], 1) - 1,
                    StringUtils.toInt(ymd[2], 1));
        }
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Zero-padded so it matches the form pickBirthday parses: year 1990, month index
                // 4, day 7 becomes "1990-05-07".
                mTvBirthday.setText(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    private void save() {
        // An empty region or the code "0" blocks saving; the profile fields are still sent when
        // their rows are hidden, carrying the values loaded in initData.
        if (StringUtils.isEmpty(mRegionId) || "0".equals(mRegionId)) {
            UIHelper.showToast(this, "请选择所属区域!");
            return;
        }
        showWaitDialog("正在保存...");
        // Name and nickname are trimmed; sex and birthday go as shown and may be empty.
        OKHttpApi.saveUserInfo(mEtName.getText().toString().trim(), mEtNickname.getText().toString().trim(),
                mTvSex.getText().toString(), mTvBirthday.getText().toString(), mRegionName, mRegionId, mSaveHandler);
    }

    /**
     * One handler serves every save; each of its three paths first hides the wait dialog shown in
     * save().
     */
    private final OKHttp mSaveHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            hideWaitDialog();
            // Only code 0 counts as saved: the region is cached locally, MainActivity is started
            // when this screen was opened from the start flow, and the screen finishes with
            // RESULT_OK.
            if (0 == resultCode) {
                AppContext.getInstance().saveRegionInfo(mRegionId, mRegionName);
                UIHelper.showToast(mContext, "保存成功!");
                if (mOpenMainAfterSave) {
                    startActivity(new Intent(mContext, MainActivity.class));
                }
                setResult(Activity.RESULT_OK);
                finish();
            } else {
                UIHelper.showToast(mContext, "保存失败!");
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "网络出错,保存失败!");
        }

        @Override
        public void httpParseException(String msg) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "保存失败!");
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the portrait request is handled; a cancel or another
        // request code returns here.
        if (requestCode != REQUEST_PORTRAIT || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        if (list.isEmpty()) {
            return;
        }
        LocalMedia media = list.get(0);
        // Prefers the compressed copy when the selector made one, otherwise the original file.
        final String path = StringUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
        showWaitDialog("正在上传头像...");
        // Uploaded immediately and on its own, not held for save(); on success the avatar shows
        // the local file rather than reloading it from the server.
        OKHttpApi.updatePortrait(new File(path), new OKHttp() {
            @Override
            public void httpSuccess(Double resultCode, Map map) {
                hideWaitDialog();
                if (0 == resultCode) {
                    ImageManager.getInstance().loadImage(mContext, path, mIvAvatar);
                    UIHelper.showToast(mContext, "头像上传成功!");
                } else {
                    UIHelper.showToast(mContext, "头像上传失败!");
                }
            }

            @Override
            public void httpFailure(int statusCode, String responseStr) {
                hideWaitDialog();
                UIHelper.showToast(mContext, "网络出错,头像上传失败!");
            }

            @Override
            public void httpParseException(String msg) {
                hideWaitDialog();
                UIHelper.showToast(mContext, "头像上传失败!");
            }
        });
    }
}
