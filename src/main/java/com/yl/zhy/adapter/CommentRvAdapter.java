/*
 * Lists comments on top of BaseRecyclerAdapter, inflating each row from list_cell_comment. Each
 * row shows the author's display name, a relative time, the comment text, a source label and an
 * avatar. The display name falls back from nickname to name to phone number. The avatar falls back
 * from the comment's photo path to a bundled default image. The constructor registers the adapter
 * as its header callback, so the header row wraps the base class's mHeaderView and needs no
 * binding.
 */
package com.yl.zhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.yl.zhy.R;
import com.yl.zhy.bean.Comment;
import com.yl.zhy.util.ImageManager;
import com.yl.zhy.util.PlatfromUtil;
import com.yl.zhy.util.StringUtils;

public class CommentRvAdapter extends BaseRecyclerAdapter<Comment> implements BaseRecyclerAdapter.OnLoadingHeaderCallBack {

    public CommentRvAdapter(Context context, int mode) {
        super(context, mode);
        setOnLoadingHeaderCallBack(this);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.list_cell_comment, parent, false));
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Comment item, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String userName = item.getName();
        String userNickName = item.getNickname();
        String phone = item.getPhone();
        String displayName;
        // The first non-empty value wins. For example, with an empty nickname and name "abc" the
        // row shows "abc". With both empty it shows the phone value, which is not checked and may
        // itself be empty.
        if (!StringUtils.isEmpty(userNickName)) {
            displayName = userNickName;
        } else if (!StringUtils.isEmpty(userName)) {
            displayName = userName;
        } else {
            displayName = phone;
        }
        viewHolder.name.setText(displayName);
        // The stored time string goes through StringUtils.friendly_time, which turns it into
        // relative text rather than the raw timestamp.
        viewHolder.time.setText(StringUtils.friendly_time(item.getTime()));
        viewHolder.content.setText(item.getComment());
        // Every row gets the source label for the fixed code 4 from PlatfromUtil, whatever the
        // comment says.
        PlatfromUtil.setPlatFromString(viewHolder.from, 4);
        String photo = item.getPhoto();
        // The avatar is requested only when a photo path is present. Otherwise the default avatar is
        // loaded, so a recycled row does not keep another commenter's photo.
        if (!StringUtils.isEmpty(photo)) {
            ImageManager.getInstance().loadImage(mContext,item.getPhoto(),viewHolder.userFace);
        } else {
            ImageManager.getInstance().loadImage(mContext,R.drawable.wode_dengluzhuce,viewHolder.userFace);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderHolder(ViewGroup parent) {
        // The header holder wraps mHeaderView. onBindHeaderHolder is empty because the header does
        // not depend on any comment.
        return new HeaderViewHolder(mHeaderView);
    }

    @Override
    public void onBindHeaderHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Finds all row views once per inflation. Binding fills only content, from, time, name and
     * userFace.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView refers;
        LinearLayout relies;
        TextView content;
        //时间
        TextView time;
        TextView name;
        RoundedImageView userFace;
        TextView from;

        public ViewHolder(View view) {
            super(view);
            refers = (TextView) view.findViewById(R.id.ly_refers);
            relies = (LinearLayout) view.findViewById(R.id.ly_relies);
            content = (TextView) view.findViewById(R.id.tv_content);
            from = (TextView) view.findViewById(R.id.tv_from);
            time = (TextView) view.findViewById(R.id.tv_time);
            name = (TextView) view.findViewById(R.id.tv_name);
            userFace = (RoundedImageView) view.findViewById(R.id.iv_avatar);
        }
    }
}
