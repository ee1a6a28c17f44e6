/*
 * Shows video entries as rows with a cover image and a title, inflated from video_book_item. Each
 * holder gets its click handler once, at creation. A click stores the row's live position, reports
 * it to the listener from setOnItemClickListener and rebinds all rows. updateData and addData edit
 * the constructor's list in place and redraw. A second listener type, OnItemClickListener_go, can
 * be set, but the row click path here calls only the first listener.
 */
package com.mirilin.read3.adapter;

import android.app.Activity;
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

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.RecyclerViewHolder> {

    private List<VideoInfoBean> mList;

    private Activity mActivity;

    private int currentPosition = 0; // 记住当前选中条目的位置

    /**
     * The list is kept by reference, so later changes the caller makes to it show up after the
     * next notify call.
     */
    public VideoAdapter(Activity mActivity, List<VideoInfoBean> mList) {
        this.mActivity = mActivity;
        this.mList = mList;
    }

    // 事件接口
    private OnItemClickListener onItemClickListener;

    // 定义点击事件的接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    // 提供设置点击事件的方法
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Set through setOnItemClickListener_go. Each call replaces the previous listener, and null is
     * accepted.
     */
    private OnItemClickListener_go onItemClickListener1;

    // 定义点击事件的接口
    public interface OnItemClickListener_go {
        void onItemClick(int position);
    }

    // 提供设置点击事件的方法
    public void setOnItemClickListener_go(OnItemClickListener_go onItemClickListener) {
        this.onItemClickListener1 = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.video_book_item, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.itemContainer.setOnClickListener(view12 -> {
                // The position is read when the click happens, not captured at creation. It can be
                // RecyclerView.NO_POSITION (-1) while a layout is pending, and that value reaches
                // the listener as is.
                int ste=holder.getAdapterPosition();
                currentPosition = ste;
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(ste); // 调用接口方法，并传递参数
                }
                // 点击效果
                notifyDataSetChanged();
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, final int position) {
        try {
            // Glide loads the cover asynchronously into the row's ImageView, tied to the Activity.
            // Holders are reused, so starting this load replaces any load still running for the
            // row the holder showed before.
            Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.image);
            holder.title.setText(mList.get(position).getTitle());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout itemContainer; // item的容器
        private ImageView image;
        private TextView title;


        public RecyclerViewHolder(@NonNull View view) {
            super(view);
            image = view.findViewById(R.id.image);
            title = view.findViewById(R.id.title);
            itemContainer = view.findViewById(R.id.class_item_container);

        }
    }

    /**
     * 刷新数据
     */
    public void updateData(List<VideoInfoBean> list) {
        // The list is cleared before it is filled, so passing the adapter's own list empties it
        // and leaves nothing to add back.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<VideoInfoBean> list) {
        // Items are appended after the existing ones and duplicates are kept. The full rebind
        // redraws every row, not only the new ones.
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
