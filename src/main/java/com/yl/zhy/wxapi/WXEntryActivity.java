/*
 * Shows the outcome of a WeChat share. On start, the activity passes its launching intent to the
 * WeChat API held by ShareUtils. The SDK then calls onResp, which shows a toast chosen by the
 * result code and closes the activity.
 */
package com.yl.zhy.wxapi;

import com.socks.library.KLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.yl.mcrsdk.utils.T;
import com.yl.zhy.R;
import com.yl.zhy.base.activity.BaseActivity;
import com.yl.zhy.util.ShareUtils;

public class WXEntryActivity extends BaseActivity
        implements IWXAPIEventHandler {

    private static final String TAG = "WXEntryActivity121";

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wxentry;
    }

    @Override
    protected void initMVP() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Passing this as the handler makes the SDK call back onResp or onReq; finish happens only
        // in onResp.
        ShareUtils.getInstance().getIWXAPI().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        KLog.d(TAG, baseResp.errCode);
        // The four error codes fall through to one failure toast, and unknown codes also count as
        // failure, so each response shows exactly one toast.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                //发送被拒绝
            case BaseResp.ErrCode.ERR_COMM:
                //一般错误
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                //发送失败
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                //不支持
                T.showShort(WXEntryActivity.this, "分享失败");
                break;
            case BaseResp.ErrCode.ERR_OK:
                T.showShort(WXEntryActivity.this, "分享成功");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                T.showShort(WXEntryActivity.this, "分享取消");
                break;
            default:
                T.showShort(WXEntryActivity.this, "分享失败");
                break;
        }
        // This runs after every branch, so the activity never stays open once a response arrives.
        WXEntryActivity.this.finish();
    }

}
