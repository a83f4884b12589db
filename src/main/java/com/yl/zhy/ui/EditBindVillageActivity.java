/*
 * Binds the user to a village. initData shows the stored binding and its state, the village row
 * opens the village dialog and keeps the Area picked there, and submit sends that Area's code with
 * bindUserVillage. On code 0 the code and name are saved in AppContext, RESULT_OK goes back to the
 * caller and the page closes; any other answer leaves the page open for another try.
 */
package com.yl.zhy.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.bean.Area;
import com.yl.zhy.dialog.ThirdDialog;
import com.yl.zhy.util.DictDataManager;
import com.yl.zhy.util.UIHelper;

import java.util.Map;

/**
 * 绑定所属网格村: shows the current binding and its review state, picks a village and sends the
 * binding, which then waits for review (status "0").
 */
public class EditBindVillageActivity extends BaseActivity {

    private TextView mTvVillage;
    /**
     * The village picked in the dialog; null until one is picked, and submit refuses to send
     * without it.
     */
    private Area mVillage;

    @Override
    protected int getContentView() {
        return R.layout.activity_edit_bind_village;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.edit_bind_village;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initWidget() {
        mTvVillage = (TextView) findViewById(R.id.tv_village);
        findViewById(R.id.ll_village).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DictDataManager.getInstance().showVillageDialog(EditBindVillageActivity.this,
                        new ThirdDialog.DictItemClickListener() {
                            @Override
                            public void onDictItemClick(Area item1, Area item2) {
                                // Only the second Area of the pick is kept; its code is what
                                // submit sends and its name is what the row shows.
                                mVillage = item2;
                                mTvVillage.setText(item2.getName());
                            }
                        });
            }
        });
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * The state as ManagerFragment reads it: 0 approved, 1 waiting for review, else not bound.
     */
    @Override
    protected void initData() {
        String name = AppContext.getInstance().getLoginUser().getBindRegionName();
        // For example, state 1 with a stored name shows that name followed by the under-review
        // mark, and any state besides 0 and 1 shows the not-bound text without a name.
        int state = UIHelper.judgeUserBindRegion();
        ((TextView) findViewById(R.id.tv_bind_info)).setText(state == 0 ? "当前绑定: " + name
                : state == 1 ? "当前绑定: " + name + " (审核中)" : "尚未绑定网格村");
    }

    private void submit() {
        // No request is sent until a village has been picked.
        if (mVillage == null) {
            UIHelper.showToast(this, "请选择要绑定的村!");
            return;
        }
        showWaitDialog("正在提交...");
        OKHttpApi.bindUserVillage(mVillage.getCode(), new OKHttp() {
            @Override
            public void httpSuccess(Double resultCode, Map map) {
                hideWaitDialog();
                // resultCode is a Double, unboxed here for the comparison with 0.
                if (0 == resultCode) {
                    // Saved locally at once, so the stored binding matches what was just sent
                    // while the server reviews it.
                    AppContext.getInstance().saveBindRegionInfo(mVillage.getCode(), mVillage.getName());
                    UIHelper.showToast(mContext, "提交成功,请等待审核!");
                    // RESULT_OK tells the caller that a binding was sent; the back button returns
                    // without it.
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    UIHelper.showToast(mContext, "绑定失败!");
                }
            }

            @Override
            public void httpFailure(int statusCode, String responseStr) {
                hideWaitDialog();
                // Only a network failure gets the network wording; a parse error or a non-zero
                // code shows the plain failure.
                UIHelper.showToast(mContext, "网络出错,绑定失败!");
            }

            @Override
            public void httpParseException(String msg) {
                hideWaitDialog();
                UIHelper.showToast(mContext, "绑定失败!");
            }
        });
    }
}
