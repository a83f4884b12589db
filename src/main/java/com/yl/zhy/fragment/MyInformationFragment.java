/*
 * Shows the "me" tab: the user's avatar and name at the top of a pull-to-zoom scroll view, plus
 * rows that open settings, feedback, messages, the user page and bind-village editing.
 * onCreateView builds the scroll view from three layouts, binds the views and sets the header
 * height. Each onResume re-reads the login state. When logged in, it posts a message that first
 * draws the stored user and then fetches fresh user info. The fetch callback saves the result and
 * redraws. mIsDestroy stops initLoginInfo from touching views once they are released.
 */
package com.yl.zhy.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yl.zhy.AppContext;
import com.yl.zhy.R;
import com.yl.zhy.api.HttpResultCode;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.bean.User;
import com.yl.zhy.ui.FeedbackActivity;
import com.yl.zhy.ui.LoginActivity;
import com.yl.zhy.ui.SettingsActivity;
import com.yl.zhy.util.DataTools;
import com.yl.zhy.util.ImageManager;
import com.yl.zhy.util.PageTransitionsUtils;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.widget.zoom.PullToZoomScrollViewEx;

import java.util.Map;

/**
 * 我的信息页面
 */
public class MyInformationFragment extends Fragment {

    private static final String TAG = "MyInformationFragment";

    @InjectView(R.id.riv_userIcon)
    RoundedImageView mRivUserFace;                          //用户头像
    @InjectView(R.id.tv_userName)
    TextView mUserName;                                     //用户名称
    @InjectView(R.id.ll_systemSetting)
    LinearLayout mSystemSetting;                            //系统设置
    @InjectView(R.id.ll_userFeedBack)
    LinearLayout mUserFeedBack;                             //意见反馈
    @InjectView(R.id.rl_updateUserBindVillage)
    LinearLayout mTextUpdateBindVillage;                    //修改所属网格村
    @InjectView(R.id.ll_alerts)
    LinearLayout mAlerts;                                   //我的消息
    @InjectView(R.id.ll_user)
    LinearLayout mLLUser;

    /**
     * The context is captured in onAttach and used for intents, image loading and dp conversion.
     */
    private Context mContext;
    private View mRootView;
    private PullToZoomScrollViewEx mScrollView;
    /**
     * The login state is taken in onResume and read by initLoginInfo, so a redraw follows the
     * state at the last resume.
     */
    boolean isLogin = false;
    /**
     * It is set true in onDestroyView and false again in each onCreateView, so async callbacks
     * arriving between the two skip the nulled views.
     */
    private boolean mIsDestroy = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.fragment_tab_me, container, false);
        mScrollView = (PullToZoomScrollViewEx) mRootView.findViewById(R.id.scroll_view);

        // The header, zoom and content parts are inflated without a parent and handed to the
        // scroll view.
        View headView = inflater.inflate(R.layout.my_zoom_header, null, false);
        View zoomView = inflater.inflate(R.layout.my_zoom, null, false);
        View contentView = inflater.inflate(R.layout.my_content, null, false);
        mScrollView.setHeaderView(headView);
        mScrollView.setZoomView(zoomView);
        mScrollView.setScrollContentView(contentView);
        // This runs after the three parts are set on the scroll view. All seven bindings are
        // required, so any id missing under mRootView throws.
        ButterKnife.inject(this, mRootView);
        // The header height is fixed at 180dp, converted to pixels for the current screen density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DataTools.dip2px(mContext, 180));
        mScrollView.setHeaderLayoutParams(lp);
        initView();
        mIsDestroy = false;
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The state is re-read on every resume, so logging in or out on another screen shows when
        // the user returns to this tab.
        isLogin = AppContext.getInstance().isLogin();
        if (isLogin) {
            Message msg = new Message();
            msg.what = 1;
            mMsHandler.sendMessage(msg);
        } else {
            mUserName.setText("未登录");
            ImageManager.getInstance().loadImage(mContext, R.drawable.wode_dengluzhuce, mRivUserFace);
        }
    }

    private Handler mMsHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The stored user is drawn at once, and the network result redraws it later.
                    initLoginInfo();
                    OKHttpApi.getUserInfo(mGetUserInfoHandler);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private OKHttp mGetUserInfoHandler = new OKHttp() {

        @Override
        public void httpSuccess(Double resultCode, Map map) {
            // resultCode arrives as a Double. A value of 0 means success: the "data" map is parsed
            // into a User and saved together with the current token.
            if (0 == resultCode) {
                Map userMap = (Map) map.get("data");
                User loginUser = AppContext.getInstance().getLoginUser();
                String account = loginUser.getAccount();
                // The account and password are copied from the stored login user into the parsed
                // one, so saving it keeps the credentials.
                User user = JsonUtils.getInstance().parseUserJson(userMap, account, loginUser.getPwd());
                String token = AppContext.getInstance().getLoginUserToken();
                AppContext.getInstance().saveUserInfo(user, token);
            } else if (HttpResultCode.TOKEN_ERROR_CODE == resultCode) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                startActivity(intent);
            }
            // This redraw runs for every result code, including ones that are neither success nor
            // a token error.
            initLoginInfo();
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            // On failure the stored user stays on screen. A parse exception leaves the display as
            // drawn before the request.
            initLoginInfo();
        }

        @Override
        public void httpParseException(String msg) {

        }
    };

    /**
     * The name falls back from nickname to user name to account. For example, an empty nickname
     * with user name "abc" shows "abc". The avatar is replaced only when faceUrl is non-empty.
     */
    public void initLoginInfo() {
        // The views may already be nulled by ButterKnife.reset when a late network callback
        // arrives.
        if (mIsDestroy) {
            return;
        }
        User user = AppContext.getInstance().getLoginUser();
        if (isLogin && user != null) {
            String userName = user.getUserName();
            String userNickName = user.getNickName();
            if (!StringUtils.isEmpty(userNickName)) {
                mUserName.setText(userNickName);
            } else if (!StringUtils.isEmpty(userName)) {
                mUserName.setText(userName);
            } else {
                mUserName.setText(user.getAccount());
            }
            String faceUrl = user.getFaceUrl();
            if (!StringUtils.isEmpty(faceUrl)) {
                ImageManager.getInstance().loadImage(mContext, faceUrl, mRivUserFace);
            }
        } else {
            mUserName.setText("未登录");
            ImageManager.getInstance().loadImage(mContext, R.drawable.wode_dengluzhuce, mRivUserFace);
        }
    }

    private void initView() {
        mSystemSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SettingsActivity.class);
                startActivity(intent);
            }
        });

        mUserFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
            }
        });

        mAlerts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTransitionsUtils.jumpMyMessage(mContext);
            }
        });

        mLLUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state is read at click time, not from the isLogin field, which can be
                // stale.
                boolean isLogin = AppContext.getInstance().isLogin();
                if (!isLogin) {
                    PageTransitionsUtils.jumpLoginView(getActivity());
                } else {
                    PageTransitionsUtils.jumpUserManagerView(getActivity(), "show", false);
                }
            }
        });

        mTextUpdateBindVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PageTransitionsUtils.jumpEditBindVillageView(mContext, false);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The flag is set before the views are reset, so a callback running afterwards returns
        // early instead of writing to null fields.
        mIsDestroy = true;
        ButterKnife.reset(this);
        super.onDestroyView();
    }

}
