/*
 * Shows video entries with a cover image and a title from video_book_item and reports row clicks
 * to one listener. At creation each holder gets a click handler that records the live position,
 * calls the listener and rebinds all rows. onBindViewHolder then replaces that handler with one
 * that only calls the listener with the position the row was bound at. A separate clickTemp value
 * is stored through setSeclection and read through getClickTemp. updateData and addData edit the
 * constructor's list in place.
 */
package com.mirilin.read3.adapter;

import android.app.Activity;
import android.util.Log;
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

public class Video_sortAdapter extends RecyclerView.Adapter<Video_sortAdapter.RecyclerViewHolder> {

    private List<VideoInfoBean> mList;

    private Activity mActivity;

    private int currentPosition = 0; // 记住当前选中条目的位置

    public Video_sortAdapter(Activity mActivity, List<VideoInfoBean> mList) {
        // The list must not be null, because its size is logged before it is stored.
        Log.d("TAG--", mList.size() + "");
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
     * Starts at 0 and holds whatever setSeclection last stored, with no range check. getClickTemp
     * returns it unchanged.
     */
    private int clickTemp = 0;

    public int getClickTemp() {
        return clickTemp;
    }

    public void setSeclection(int position) {
        clickTemp = position;
    }


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.video_book_item, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            // This handler applies only until the holder is first bound, because onBindViewHolder
            // installs its own listener on the same container.
            holder.itemContainer.setOnClickListener(view12 -> {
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
            // Glide loads the cover asynchronously into the reused ImageView, which replaces any
            // earlier load for that view.
            Glide.with(mActivity).load(mList.get(position).getCoverImage()).into(holder.image);
            holder.title.setText(mList.get(position).getTitle());
            //点击事件
            holder.itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            getClickTemp();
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
        // and leaves nothing to add.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<VideoInfoBean> list) {
        // Items are appended after the existing ones and duplicates are kept. Each bound row then
        // captures its new position again on rebind.
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
