/*
 * Splash screen that shows a welcome image and a countdown, then routes the user once the
 * countdown ends or the jump label is tapped. On resume, a saved login session starts automatic
 * login with the stored lastAc and lastPwd. Success saves the user and fetches columns, and the
 * network callbacks record the outcome in mFlag, which jump reads. mFlag starts at 1, so if the
 * requests have not finished when jump runs, the user goes to the login screen.
 */
package com.yl.zhy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.bean.Column;
import com.yl.zhy.bean.ListEntity;
import com.yl.zhy.bean.User;
import com.yl.zhy.ui.LoginActivity;
import com.yl.zhy.ui.MainActivity;
import com.yl.zhy.util.ColumnHandler;
import com.yl.zhy.util.CyptoUtils;
import com.yl.zhy.util.PageTransitionsUtils;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.UIHelper;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 欢迎界面
 */

@SuppressWarnings("Convert2Diamond")
public class AppStart extends Activity {


    /**
     * Seconds shown on the countdown before the timer calls jump.
     */
    private static final int TIME = 2;
    private TextView mTvJump;
    private ImageView mIvWelcome;

    private String account;
    private String pwd;

    private Disposable mDisposable;

    /**
     * 0 sends jump to the main or region-setup screen, and 1 sends it to the login screen.
     */
    private int mFlag = 1; // 进入界面标志

    // 触发自动登录的消息
    private static final int HANDLER_SHOW = 1;

    /**
     * Created on the main thread during construction, so login runs on the main thread.
     */
    private Handler mMsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_SHOW:
                    login();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);

        }
    };

    /**
     * 获取栏目
     */
    private OKHttp mColumnHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            if (0.0 == resultCode) {
                List<Column> ret =  JsonUtils.getInstance().getColumnList(map);
                if (ret != null) {
                    ListEntity<Column> column = new ListEntity<>();
                    column.setList(ret);
                    // Successfully parsed columns are handed to ColumnHandler as message 1.
                    new ColumnHandler(AppStart.this).sendMessage(1, column);
                }
                // Both branches set 0, so a failed column request still lets the user into the
                // main flow.
                mFlag = 0; // 跳转到mainView
            } else {
                mFlag = 0;
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            mFlag = 0;
        }

        @Override
        public void httpParseException(String msg) {
            mFlag = 0;
        }
    };
    private final OKHttp mLoginHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            // Read before resultCode is checked, but only used on success.
            Map userMap = ((Map)map.get("data"));
            if (0.0 == resultCode) {
                String token = (String) userMap.get("token");
                // account and pwd are the credentials that login() stored before sending the
                // request.
                User user = JsonUtils.getInstance().parseUserJson(userMap, account, pwd);//保存用户登录信息
                AppContext.getInstance().saveUserInfo(user, token);
                // 栏目
                getColumnData();
            } else {
                // Any login failure, whether a bad result, an HTTP error or a parse error, routes
                // to the login screen.
                mFlag = 1; // 登录不成功 跳转到登陆界面
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            mFlag = 1;
        }

        @Override
        public void httpParseException(String msg) {
            mFlag = 1;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_start);
        ButterKnife.inject(this);
        mTvJump = (TextView) findViewById(R.id.tv_jump);
        mIvWelcome = (ImageView) findViewById(R.id.iv_welcome);
        Glide.with(this).load(R.drawable.welcome).into(mIvWelcome);
        // The label starts at "跳转 2s".
        mTvJump.setText(String.format("跳转 %ds", TIME));
        timer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so that jump is not called after the activity is gone.
        if(mDisposable != null && !mDisposable.isDisposed()){
            mDisposable.dispose();
        }
    }

    /**
     * 倒计时，结束后跳转
     */
    private void timer() {

        // interval emits 0, 1, 2, … starting one second after subscribing, and observeOn delivers
        // the values on the main thread so the label can be updated. With TIME = 2, tick 0 shows
        // 1s, tick 1 shows 0s, and tick 2 meets 3 > 2 and jumps, about three seconds after start.
        mDisposable = Flowable.interval(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()) // 事件消费的线程
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        if(aLong + 1 > TIME) {
                            if(mDisposable != null && !mDisposable.isDisposed()){
                                // Disposing before jump stops any further tick from calling jump
                                // again.
                                mDisposable.dispose(); // 解除订阅
                            }
                            jump();
                        }else {
                            mTvJump.setText(String.format("跳转 %ds", TIME - aLong - 1));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

    }

    /**
     * 跳转界面
     */
    private void jump(){
        if(mFlag == 0) { // 进入MainView
            // 已有关注区域则直接进入MainView，否则跳转区域设置页面
            boolean isRegion = UIHelper.isFavRegion();
            if (isRegion) {
                redirectToMainView(); // 跳转MainView
            } else {
                PageTransitionsUtils.jumpUserManagerView(AppStart.this, "hide", true);
                finish();
            }
        } else if(mFlag == 1) { // 登录不成功 跳转到登录界面
            redirectToLoginView();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. A logged-in user triggers another automatic login, and anyone else
        // is marked for the login screen.
        boolean isLogin = AppContext.getInstance().isLogin();
        if (isLogin) {
            Message msg = new Message();
            msg.what = HANDLER_SHOW;
            mMsHandler.sendMessage(msg);
        } else {
            mFlag = 1;
        }
    }

    /**
     * 跳转MainView
     */
    private void redirectToMainView(){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        // finish removes the splash from the back stack. The fade transition must be set right
        // after startActivity and finish to take effect.
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * 跳转登录页面
     */
    private void redirectToLoginView() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 获取栏目
     */
    private void getColumnData() {
        String regionId = AppContext.getInstance().getUserRegionId();
        // Any value that isEmpty accepts is sent as an empty region id.
        if (StringUtils.isEmpty(regionId)) {
            regionId = "";
        }
        OKHttpApi.getColumn(regionId, mColumnHandler);
    }

    private void login() {
        account = AppContext.getInstance().getProperty("user.lastAc");
        // Decoded with the same key that AppContext used to encode lastPwd.
        pwd = CyptoUtils.decode("YOUR_CRYPTO_KEY", AppContext.getInstance().getProperty("user.lastPwd"));
        // Without stored credentials no request is sent, and the flag points to the login screen.
        if (StringUtils.isEmpty(account) || StringUtils.isEmpty(pwd)) {
            mFlag = 1;
        } else {
            OKHttpApi.login(account, pwd, mLoginHandler);
        }

    }

    /**
     * 页面跳转按钮点击
     */
    @OnClick(R.id.tv_jump)
    public void onViewClicked() {
        // Jumps at once using whatever mFlag holds at the moment of the tap.
        jump();
    }
}
