/*
 * Shows a list of apps in a RecyclerView on top of BaseRecyclerAdapter. Each row is inflated from
 * list_cell_apply and filled from an Apply bean: icon, name, size, score, download count, up to
 * three keywords, and a button labelled by whether the app is installed. The constructor registers
 * the adapter as its own header callback, so the header row wraps mHeaderView from the base class.
 * A tap on the button hands the row's install flag, download URL, package name and name to the
 * AppDownOrOpenInter given through setAppDownOrOpenInter, which decides what to do.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yl.zhy.R;
import com.yl.zhy.bean.Apply;
import com.yl.zhy.interf.AppDownOrOpenInter;
import com.yl.zhy.util.ImageManager;
import com.yl.zhy.util.StringUtils;

public class ApplyRvAdapter extends BaseRecyclerAdapter<Apply> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    /**
     * Receives every button tap from every row. Each click listener created in
     * onBindDefaultViewHolder reads this field when the tap happens, so a listener set later still
     * applies to rows that are already bound.
     */
    private AppDownOrOpenInter appDownOrOpenInter;

    public AppDownOrOpenInter getAppDownOrOpenInter() {
        return appDownOrOpenInter;
    }

    public void setAppDownOrOpenInter(AppDownOrOpenInter appDownOrOpenInter) {
        this.appDownOrOpenInter = appDownOrOpenInter;
    }

    public ApplyRvAdapter(Context context, int mode) {
        super(context, mode);
        // Registering itself makes the base adapter call onCreateHeaderHolder and
        // onBindHeaderHolder below for the header position.
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and the RecyclerView
        // attaches the row itself.
        return new ViewHolder(mInflater.inflate(R.layout.list_cell_apply, parent, false));
    }

    /**
     * Used when an item has no keywords, so a recycled row does not keep labels left over from an
     * earlier item.
     */
    private void hideApplyKeyWords(ViewHolder mHolder) {
        mHolder.mTvApplyKeyWord1.setVisibility(View.GONE);
        mHolder.mTvApplyKeyWord2.setVisibility(View.GONE);
        mHolder.mTvApplyKeyWord3.setVisibility(View.GONE);
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Apply apply, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        // The icon is loaded through the shared ImageManager instance into this row's ImageView.
        ImageManager.getInstance().loadImage(mContext,apply.getIcon(),mHolder.mImgApplyIcon);
        final String applyName = apply.getName();
        mHolder.mTvApplyTitle.setText(applyName);
        // Units are appended as plain text. For example, size 12.5 shows "12.5M", scores 4 shows
        // "4分" and download 300 shows "300次".
        mHolder.mTvApplySize.setText(apply.getSize() + "M");
        mHolder.mTvApplyScores.setText(apply.getScores() + "分");
        mHolder.mTvApplyLoadNum.setText(apply.getDownload() + "次");
        String keywords = apply.getKeyWords();
        if (!StringUtils.isEmpty(keywords)) {
            // Keywords are comma-separated. "a,b" fills two labels. String.split drops trailing
            // empty parts, so "a," gives a length of 1.
            String[] arrayKeys = keywords.split(",");
            if (arrayKeys != null) {
                int length = arrayKeys.length;
                // All three labels are shown first, since a recycled row may have hidden them; the
                // branches below hide the ones this item does not fill.
                mHolder.mTvApplyKeyWord1.setVisibility(View.VISIBLE);
                mHolder.mTvApplyKeyWord2.setVisibility(View.VISIBLE);
                mHolder.mTvApplyKeyWord3.setVisibility(View.VISIBLE);
                // One keyword shows only the first label, two show the first two, and any other
                // count takes the last branch.
                if (length == 1) {
                    mHolder.mTvApplyKeyWord1.setText(arrayKeys[0]);
                    mHolder.mTvApplyKeyWord2.setVisibility(View.GONE);
                    mHolder.mTvApplyKeyWord3.setVisibility(View.GONE);

                } else if (length == 2) {
                    mHolder.mTvApplyKeyWord1.setText(arrayKeys[0]);
                    mHolder.mTvApplyKeyWord2.setText(arrayKeys[1]);
                    mHolder.mTvApplyKeyWord3.setVisibility(View.GONE);

                } else {
                    // Three or more keywords fill all three labels, and anything after the third
                    // is not shown. For example, "a,b,c,d" shows a, b and c.
                    mHolder.mTvApplyKeyWord1.setText(arrayKeys[0]);
                    mHolder.mTvApplyKeyWord2.setText(arrayKeys[1]);
                    mHolder.mTvApplyKeyWord3.setText(arrayKeys[2]);
                }
            } else {
                hideApplyKeyWords(mHolder);
            }
        } else {
            hideApplyKeyWords(mHolder);
        }

//        判断app是否已经安装了
        final boolean isAppInstall = apply.isAppInstall();
        // These locals are final so the click listener can capture them. They hold the values from
        // this bind, and the next bind of the row installs a new listener with the new item's
        // values.
        final String downUrl = apply.getAppDownUrl();
        final String packageName = apply.getPackageName();
        // The label reads "打开" (open) for an installed app and "下载" (download) otherwise. The same
        // flag goes to the callback, so the label and the action agree.
        if(isAppInstall){
            mHolder.mTvAppDownLoad.setText("打开");
        } else {
            mHolder.mTvAppDownLoad.setText("下载");
        }
        // Each bind replaces the previous listener on this view, so a recycled row never fires for
        // an earlier item.
        mHolder.mTvAppDownLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appDownOrOpenInter.onAppDownOrOpenClick(isAppInstall,downUrl,packageName,applyName);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // The header holder wraps the base class's mHeaderView. Binding it does nothing because
        // its content does not depend on any item.
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Looks each child view up once per inflated row, so binding does not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView mTvApplyLoadNum;
        TextView mTvApplyScores;
        TextView mTvApplyTitle;
        ImageView mImgApplyIcon;
        TextView mTvApplySize;
        LinearLayout mLLApplyKeyWords;
        TextView mTvApplyKeyWord1;
        TextView mTvApplyKeyWord2;
        TextView mTvApplyKeyWord3;
        TextView mTvAppDownLoad;

        public ViewHolder(View view) {
            super(view);
            mTvApplyLoadNum = (TextView) view
                    .findViewById(R.id.tv_applyLoadNum);
            mTvApplyScores = (TextView) view.findViewById(
                    R.id.tv_applyScores);
            mTvApplyTitle = (TextView) view.findViewById(
                    R.id.tv_applyTitle);
            mImgApplyIcon = (ImageView) view.findViewById(
                    R.id.iv_applyIcon);
            mTvApplySize = (TextView) view.findViewById(
                    R.id.tv_applySize);
            mLLApplyKeyWords = (LinearLayout) view
                    .findViewById(R.id.ll_applyKeyWords);
            mTvApplyKeyWord1 = (TextView) view.findViewById(
                    R.id.tv_applyKeyWord_1);
            mTvApplyKeyWord2 = (TextView) view.findViewById(
                    R.id.tv_applyKeyWord_2);
            mTvApplyKeyWord3 = (TextView) view.findViewById(
                    R.id.tv_applyKeyWord_3);
            mTvAppDownLoad = (TextView) view.findViewById(
                    R.id.tv_downLoad);
        }
    }
}
