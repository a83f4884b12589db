/*
 * Renders NewsBean rows from a single layout, item_head_bottom, and uses the item's type string to
 * choose which section of it to show. 视频 rows show a cover image and a 16:9 NiceVideoPlayer area.
 * 监控 rows show a title and image without counts, and every other type also shows like and comment
 * counts and a friendly release time. Row, like and comment clicks go to three listeners that must
 * be set through the setters before any row is clicked. The last bound video item is kept in
 * newsBean, and that is what the share dialog opened through startShare shares; ShareSDK callbacks
 * to this listener only show a toast.
 */
package com.yl.zhy.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.yl.zhy.R;
import com.yl.zhy.bean.NewsBean;
import com.yl.zhy.interf.ItemHeadBottomCallBack;
import com.yl.zhy.interf.ItemHeadBottomComment;
import com.yl.zhy.interf.ItemHeadBottomFabulous;
import com.yl.zhy.util.DateTimeUtils;
import com.yl.zhy.util.ImageManager;
import com.yl.zhy.util.UIHelper;
import com.yl.zhy.widget.BottomDialog;
import com.yl.zhy.widget.ShareDialog;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.HashMap;
import java.util.List;

public class HeadBottomAdapter extends CommonAdapter<NewsBean> implements TxVideoPlayerController.ShareListener, PlatformActionListener {
    /**
     * Receives the row position on whole-row clicks. It is called without a null check, so
     * setItemHeadBottomCallBack must run before rows can be clicked.
     */
    private ItemHeadBottomCallBack mCallBack;

    /**
     * Overwritten on every bind of a 视频 row. showShare reads it, so the shared item is whichever
     * video row was bound last, which after scrolling may differ from the one on screen.
     */
    private NewsBean newsBean;
    private ItemHeadBottomFabulous mFabulous;
    private ItemHeadBottomComment mComment;
    private List<String> images;
    /**
     * Reassigned in convert each time a video row is bound.
     */
    private NiceVideoPlayer mVideoPlayer;
    private BottomDialog mShareDialog = null;
    private ShareDialog shareDialog = null;

    /**
     * Every row uses item_head_bottom; the type branches in convert toggle which parts of it are
     * visible.
     */
    public HeadBottomAdapter(Context context, List<NewsBean> datas) {
        super(context, R.layout.item_head_bottom, datas);
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(mVideoPlayer);
    }

    @Override
    protected void convert(ViewHolder holder, NewsBean item, final int position) {
        // equals is called on the item's value, so getType() must not be null. Any type other than
        // 视频 or 监控 takes the last branch.
        if (item.getType().equals("视频")) {
                this.newsBean = item;
            holder.setVisible(R.id.layout, false);
            holder.setVisible(R.id.video_layout, true);
            holder.setVisible(R.id.ll_v, true);
            // The player view itself starts hidden; only video_layout, ll_v and the cover image
            // video_bottom_iv are shown.
            holder.setVisible(R.id.nice_video_player, false);
            holder.setVisible(R.id.tv_bottom_time, false);
            holder.setVisible(R.id.video_time_tv, false);

                /*底部 文字及点赞评论*/
            holder.setVisible(R.id.video_bottom_tv, false);
            holder.setVisible(R.id.video_bottom_iv, true);
            mVideoPlayer = holder.getView(R.id.nice_video_player);
            ViewGroup.LayoutParams params = mVideoPlayer.getLayoutParams();
            // Width is the full screen width in pixels and height keeps 16:9. For example, a
            // 1080-pixel screen gives 1080 * 9 / 16 = 607.5, truncated to 607.
            params.width = holder.getConvertView().getResources().getDisplayMetrics().widthPixels;
            params.height = (int) (params.width * 9f / 16f);
            mVideoPlayer.setLayoutParams(params);
            holder.setText(R.id.video_bottom_tv, item.getTitle());
            ImageView img = holder.getView(R.id.video_bottom_iv);
                // getIcon_path() must not be null. An empty list loads nothing and hides the image.
                List<String> strings = item.getIcon_path();
                if (strings.size() > 0) {
                    String sImage = strings.get(0);
                    ImageManager.getInstance().loadImage(mContext, sImage, img);
                } else {
                    img.setVisibility(View.GONE);
                }
                // The cover gets full screen width and half that height, e.g. 1080 x 540, by
                // replacing its params with FrameLayout ones. This runs even when the image was
                // just hidden.
                int width = img.getContext().getResources().getDisplayMetrics().widthPixels;
                int height = (int) (width * 0.5);
                img.setLayoutParams(new FrameLayout.LayoutParams(width, height));

            // Gives the player the video path with a null headers map.
            mVideoPlayer.setUp(item.getVideopath(), null);

            // The counts go into the _v views of the video section, which are separate from the
            // views the other branches fill.
            holder.setText(R.id.tv_bottom_sender_v, item.getUp_thumbs());
            holder.setText(R.id.tv_bottom_comment_v, item.getComment_count());

            // position is captured as a final parameter at bind time, so a click reports the
            // position from the last bind of this holder.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.bottomItemOnClickListener(position);
                }
            });
            // 点赞监听
            holder.getView(R.id.ll_fabulous_v).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The id is passed to the like listener as text. mFabulous is used without a
                    // null check, so it must be set first.
                    mFabulous.ItemHeadBottomFabulousListener("" + item.getId());
                }
            });

            holder.getView(R.id.ll_comment_v).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mComment.ItemHeadBottomCommentListener("" + item.getId());
                }
            });

        } else if (item.getType().equals("监控")) {
            // Monitor rows reuse the text-and-image section, with the image handled by editPhoto.
            holder.setVisible(R.id.layout, true);
            holder.setVisible(R.id.video_layout, false);
            editPhoto(holder, item);

            // Monitor rows hide the comment and like counts and the time. Each setVisible returns
            // the holder, which allows chaining.
            holder.setVisible(R.id.tv_bottom_comment, false)
                    .setVisible(R.id.tv_bottom_sender, false)
                    .setVisible(R.id.img_bottom_comment, false)
                    .setVisible(R.id.img_bottom_sender, false)
                    .setVisible(R.id.tv_bottom_time, false);

            holder.setText(R.id.bottom_tv, item.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.bottomItemOnClickListener(position);
                }
            });
        } else {
            holder.setVisible(R.id.layout, true);
            holder.setVisible(R.id.video_layout, false);
            editPhoto(holder, item);
            // A recycled monitor or video row has hidden the counts, icons and time.
            holder.setVisible(R.id.tv_bottom_comment, true)
                    .setVisible(R.id.tv_bottom_sender, true)
                    .setVisible(R.id.img_bottom_comment, true)
                    .setVisible(R.id.img_bottom_sender, true)
                    .setVisible(R.id.tv_bottom_time, true);
            holder.setText(R.id.tv_bottom_sender, item.getUp_thumbs());
            holder.setText(R.id.bottom_tv, item.getTitle())
                    .setText(R.id.tv_bottom_comment, item.getComment_count())
                    .setText(R.id.tv_bottom_time, DateTimeUtils.getFriendlyTime(item.getRelease_time()));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallBack.bottomItemOnClickListener(position);
                }
            });
            // 点赞监听
            holder.getView(R.id.ll_fabulous).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mFabulous.ItemHeadBottomFabulousListener("" + item.getId());
                }
            });

            holder.getView(R.id.ll_comment).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mComment.ItemHeadBottomCommentListener("" + item.getId());
                }
            });

        }
    }

    /**
     * Each of the three setters replaces the adapter's single listener of that kind; convert calls
     * them without null checks.
     */
    public void setItemHeadBottomCallBack(ItemHeadBottomCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setItemHeadBottomFabulousListener(ItemHeadBottomFabulous fabulous) {
        this.mFabulous = fabulous;
    }

    public void setItemHeadBottomCommentListener(ItemHeadBottomComment comment) {
        this.mComment = comment;
    }

    /**
     * Makes bottom_iv visible when there is at least one icon, and hides it when there is none.
     */
    public void editPhoto(ViewHolder holder, NewsBean item) {
        List<String> strings = item.getIcon_path();
        if (strings.size() > 0) {
            String sImage = strings.get(0);
            holder.getView(R.id.bottom_iv).setVisibility(View.VISIBLE);
            // The image is made visible before loading because an earlier bind of this recycled
            // holder may have hidden it.
            ImageManager.getInstance().loadImage(mContext, sImage, (ImageView) holder.getView(R.id.bottom_iv));
        } else {
            holder.getView(R.id.bottom_iv).setVisibility(View.GONE);
        }
    }


    /**
     * Loads the first icon into the video cover view. Unlike editPhoto, it never changes
     * visibility, so a cover hidden earlier stays hidden.
     */
    public void editPhoto1(ViewHolder holder, NewsBean item) {
        List<String> strings = item.getIcon_path();
        if (strings.size() > 0) {
            String sImage = strings.get(0);
            ImageManager.getInstance().loadImage(mContext, sImage, (ImageView) holder.getView(R.id.video_bottom_iv));
        }
    }

    //获取标志对应的背景图片
    private int getBackgroundRes(String type) {
        // Maps the tag strings 1 to 9 to background shapes, with 7 and 8 sharing gray; any other
        // value falls back to blue. type must not be null, because switching on a null String
        // throws NullPointerException.
        int resId = R.drawable.shape_text_bg_blue;
        switch (type) {
            case "1":
                resId = R.drawable.shape_text_bg_blue;
                break;
            case "2":
                resId = R.drawable.shape_text_bg_red;
                break;
            case "3":
                resId = R.drawable.shape_text_bg_green;
                break;
            case "4":
                resId = R.drawable.shape_text_bg_cyan;
                break;
            case "5":
                resId = R.drawable.shape_text_bg_orange;
                break;
            case "6":
                resId = R.drawable.shape_text_bg_purple;
                break;
            case "7":
            case "8":
                resId = R.drawable.shape_text_bg_gray;
                break;
            case "9":
                resId = R.drawable.shape_text_bg_pink;
                break;
        }

        return resId;
    }

    @Override
    public void startShare() {
        // Entry point for the video controller's ShareListener; delegates to showShare.
        showShare();
    }

    // 弹出分享框
    private void showShare() {

        // The dialog is created only on the first call. Its content is set on every call, from the
        // video item last bound at that time.
        if (shareDialog == null) {
            // The cast requires mContext to be an Activity; any other Context throws
            // ClassCastException here.
            shareDialog = new ShareDialog((Activity) mContext, R.layout.dialog_share);
        }
            if (newsBean != null) {
                if (newsBean.getIcon_path().size() > 0) {
                    // The shared link is the video path, or the item id as text when the path is
                    // null. The image is the first icon path, or null when the list is empty.
                    shareDialog.setShareContent(newsBean.getVideopath() == null ? ("" + newsBean.getId()) : newsBean.getVideopath(),
                            newsBean.getTitle(),
                            newsBean.getIcon_path().get(0));
                } else {
                    shareDialog.setShareContent(newsBean.getVideopath() == null ? ("" + newsBean.getId()) : newsBean.getVideopath(),
                            newsBean.getTitle(),
                            null);
                }
            } else {
                // With no video row bound yet, a toast appears, but the dialog still opens with
                // whatever content it held before.
                Toast.makeText(mContext, "获取信息失败", Toast.LENGTH_LONG).show();
            }

        shareDialog.show();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        UIHelper.showToast(mContext, "分享成功!");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        UIHelper.showToast(mContext, "分享失败!");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        UIHelper.showToast(mContext, "分享取消!");
    }
}
