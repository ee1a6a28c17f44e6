/*
 * Shows a list of VideoInfoBean entries as rows with a cover image and a title, and reports row
 * taps to a listener by position. The adapter keeps the caller's list by reference. addData and
 * updateData therefore change that same list, then ask RecyclerView to rebind every row. Taps are
 * wired once per holder when it is created, and binding only fills in the image and the title.
 */
package com.mirilin.read3.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mirilin.read3.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class IndexClassDataAdapter extends RecyclerView.Adapter<IndexClassDataAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<VideoInfoBean> mList;
    private OnItemClickListener onItemClickListener;
    private int currentPosition = 0;

    public IndexClassDataAdapter(Activity activity, List<VideoInfoBean> mList) {
        this.mActivity = activity;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.class_item, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // The position is read when the tap happens, not when the holder is created, because a
            // new holder is not yet bound to any row. While adapter changes are pending, it can be
            // RecyclerView.NO_POSITION (-1), and that value is passed on unchanged.
            holder.itemContainer.setOnClickListener(view1 -> {
                int pos = holder.getAdapterPosition();
                currentPosition = pos;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(pos);
                }
                notifyDataSetChanged();
            });
        } catch (Exception e) {
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // Each bound holder is kept out of RecyclerView's pool of reused views.
        holder.setIsRecyclable(false);
        try {
            // TextUtils.isEmpty is true for both null and "". Either case shows the launcher icon
            // instead of starting a network load.
            if (TextUtils.isEmpty(mList.get(position).getCoverImage())) {
                Glide.with(mActivity).load(R.mipmap.ic_launcher).into(holder.image);
            } else {
                Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.image);
            }
            holder.title.setText(mList.get(position).getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void addData(List<VideoInfoBean> data) {
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void updateData(List<VideoInfoBean> data) {
        try {
            // The list is cleared first, so passing this adapter's own list leaves it empty. If
            // data is null, addAll throws after the clear, the catch absorbs it, and the notify is
            // skipped.
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView title;
        private LinearLayout itemContainer;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            itemContainer = itemView.findViewById(R.id.class_item_container);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
