/*
 * Shows one vote topic from the intent and lets the user vote on it. initBundle reads the Consult,
 * initWidget builds one RadioButton per option with the option id as its tag, and initData asks
 * for the current results. vote() reads the checked button's tag and picks the request by the
 * topic type. mVoteHandler fetches the results again after a counted or repeated vote, and
 * mResultHandler redraws them in showResult. No request is sent and the vote button gets no
 * listener when the Consult is missing.
 */
package com.yl.zhy.ui;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.yl.zhy.R;
import com.yl.zhy.api.HttpResultCode;
import com.yl.zhy.api.JsonUtils;
import com.yl.zhy.api.OKHttp;
import com.yl.zhy.api.OKHttpApi;
import com.yl.zhy.base.BaseActivity;
import com.yl.zhy.bean.Consult;
import com.yl.zhy.bean.ConsultResult;
import com.yl.zhy.util.ImageManager;
import com.yl.zhy.util.StringUtils;
import com.yl.zhy.util.UIHelper;

import java.util.List;
import java.util.Map;

/**
 * A vote topic from "INTENT_ENTITY" (a Consult: type "5" an item's own vote, type "4" one picture
 * of a picture vote): its title, text or picture and options. The vote goes out with
 * noPhotoConsultVote, or hasPhotoConsultVote for a picture; the results come from getConsultVote,
 * on opening and after each vote. A second vote is refused by the server (20010).
 */
public class ConsultActivity extends BaseActivity {

    private Consult consult;
    private RadioGroup mRgOptions;
    private TextView mTvResultTitle;
    private LinearLayout mLlResult;

    @Override
    protected int getContentView() {
        return R.layout.activity_consult;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initBundle() {
        super.initBundle();
        // Null when the extra is missing; initWidget and initData check for that instead of
        // failing.
        consult = (Consult) getIntent().getSerializableExtra("INTENT_ENTITY");
        if (consult != null)
            setActionBarTitle(consult.getTitle());
    }

    @Override
    protected void initWidget() {
        // Looked up before the null check, so these fields are set even when there is no topic.
        mRgOptions = (RadioGroup) findViewById(R.id.rg_options);
        mTvResultTitle = (TextView) findViewById(R.id.tv_result_title);
        mLlResult = (LinearLayout) findViewById(R.id.ll_result);
        if (consult == null) {
            // Returning here leaves the vote button without a listener, so vote(), which uses
            // consult unchecked, cannot run.
            return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(consult.getTitle());
        if (!StringUtils.isEmpty(consult.getContent())) {
            ((TextView) findViewById(R.id.tv_content)).setText(Html.fromHtml(consult.getContent()));
        }
        // Only a picture vote (type "4") that has a picture shows the ImageView; otherwise it
        // keeps its layout visibility.
        if ("4".equals(consult.getType()) && !StringUtils.isEmpty(consult.getPicture())) {
            ImageView picture = (ImageView) findViewById(R.id.iv_picture);
            picture.setVisibility(View.VISIBLE);
            ImageManager.getInstance().loadImage(mContext, consult.getPicture(), picture);
        }
        List<Map<String, String>> options = consult.getData();
        if (options != null) {
            for (Map<String, String> option : options) {
                RadioButton button = new RadioButton(this);
                // RadioGroup tracks the checked button by id, so every option needs its own id.
                button.setId(View.generateViewId());
                // The option id rides on the button as its tag and is read back in vote().
                button.setTag(option.get("id"));
                button.setText(option.get("val"));
                mRgOptions.addView(button);
            }
        }
        findViewById(R.id.btn_vote).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vote();
            }
        });
    }

    @Override
    protected void initData() {
        if (consult != null) {
            OKHttpApi.getConsultVote(consult.getItemId(), consult.getId(), mResultHandler);
        }
    }

    private void vote() {
        // With nothing checked the id is -1 (View.NO_ID), and findViewById finds no view for it.
        View checked = mRgOptions.findViewById(mRgOptions.getCheckedRadioButtonId());
        if (checked == null) {
            UIHelper.showToast(mContext, "请选择投票选项!");
            return;
        }
        String optId = (String) checked.getTag();
        showWaitDialog("正在提交投票...");
        // A picture vote also sends the topic id; an item vote sends only the item id and the
        // option.
        if ("4".equals(consult.getType())) {
            OKHttpApi.hasPhotoConsultVote(consult.getItemId(), consult.getId(), optId, mVoteHandler);
        } else {
            OKHttpApi.noPhotoConsultVote(consult.getItemId(), optId, mVoteHandler);
        }
    }

    /**
     * 0 is a counted vote and 20010 a repeated one; both are followed by the current results.
     */
    private OKHttp mVoteHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            hideWaitDialog();
            if (resultCode.doubleValue() == 0) {
                UIHelper.showToast(mContext, "投票成功!");
                // Fetched again so the new counts appear straight after the vote.
                OKHttpApi.getConsultVote(consult.getItemId(), consult.getId(), mResultHandler);
            } else if (resultCode.doubleValue() == HttpResultCode.REPEAT_VOTE_CODE) {
                UIHelper.showToast(mContext, "您已投过票，请勿重复投票!");
                OKHttpApi.getConsultVote(consult.getItemId(), consult.getId(), mResultHandler);
            } else {
                UIHelper.showToast(mContext, "投票失败!");
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "投票失败!");
        }

        @Override
        public void httpParseException(String msg) {
            hideWaitDialog();
            UIHelper.showToast(mContext, "投票失败!");
        }
    };

    /**
     * Shows each option with its votes and its share of all votes. Anything but code 0 leaves the
     * results as they are.
     */
    private OKHttp mResultHandler = new OKHttp() {
        @Override
        public void httpSuccess(Double resultCode, Map map) {
            if (resultCode.doubleValue() == 0) {
                showResult(JsonUtils.getInstance().getConsultResult(map));
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
        }

        @Override
        public void httpParseException(String msg) {
        }
    };

    private void showResult(List<ConsultResult> results) {
        int total = 0;
        for (ConsultResult result : results) {
            // A count that can't be read adds nothing, with 0 as the fallback passed in.
            total += StringUtils.toInt(result.getNum(), 0);
        }
        // Old rows are removed so the rows from a refetch after voting do not pile up under the
        // earlier ones.
        mLlResult.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        for (ConsultResult result : results) {
            // The bar is num * 100 / total in integer math: counts 3, 1 and 0 give total 4 and
            // bars 75, 25 and 0, and 1 of 3 gives 33. A total of 0 shows 0 instead of dividing by
            // zero.
            int num = StringUtils.toInt(result.getNum(), 0);
            View row = inflater.inflate(R.layout.list_cell_consult_result, mLlResult, false);
            ((TextView) row.findViewById(R.id.tv_option)).setText(result.getVal());
            ((ProgressBar) row.findViewById(R.id.pb_result)).setProgress(total == 0 ? 0 : num * 100 / total);
            ((TextView) row.findViewById(R.id.tv_num)).setText(getString(R.string.consult_result_num, String.valueOf(num)));
            mLlResult.addView(row);
        }
        // The results heading is hidden when the server lists no options.
        mTvResultTitle.setVisibility(results.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
