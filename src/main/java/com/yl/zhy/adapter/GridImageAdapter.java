package com.yl.zhy.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.yl.zhy.R;
import com.yl.zhy.util.ImageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture (or video) grid of the publish screen: one cell for each picked LocalMedia with a
 * delete mark, then an "add" cell while fewer than selectMax are picked. A tap on the add cell
 * reports type 0, a tap on a delete mark type 1 with that cell's position; the listener changes
 * the list and tells the adapter.
 */
public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    public interface onAddPicClickListener {
        void onAddPicClick(int type, int position);
    }

    private final Context mContext;
    private final LayoutInflater mInflater;
    private final onAddPicClickListener mOnAddPicClickListener;
    private List<LocalMedia> mList = new ArrayList<>();
    private int selectMax = 1;

    public GridImageAdapter(Context context, onAddPicClickListener onAddPicClickListener) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mOnAddPicClickListener = onAddPicClickListener;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    /**
     * The list is kept, not copied: the publish screen removes deleted items from the same list.
     */
    public void setList(List<LocalMedia> list) {
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size() < selectMax ? mList.size() + 1 : mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_grid_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        if (position == mList.size()) {
            holder.mIvPicture.setImageDrawable(null);
            holder.mTvAdd.setVisibility(View.VISIBLE);
            holder.mTvDelete.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnAddPicClickListener.onAddPicClick(0, holder.getAdapterPosition());
                }
            });
            return;
        }
        LocalMedia media = mList.get(position);
        // A compressed picture is the file that is sent, so it is the one shown.
        String path = media.getCompressPath() != null ? media.getCompressPath() : media.getPath();
        ImageManager.getInstance().loadImage(mContext, path, holder.mIvPicture);
        holder.mTvAdd.setVisibility(View.GONE);
        holder.mTvDelete.setVisibility(View.VISIBLE);
        holder.itemView.setOnClickListener(null);
        holder.mTvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION) {
                    mOnAddPicClickListener.onAddPicClick(1, index);
                }
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mIvPicture;
        TextView mTvAdd;
        TextView mTvDelete;

        public ViewHolder(View view) {
            super(view);
            mIvPicture = (ImageView) view.findViewById(R.id.iv_picture);
            mTvAdd = (TextView) view.findViewById(R.id.tv_add);
            mTvDelete = (TextView) view.findViewById(R.id.tv_delete);
        }
    }
}
