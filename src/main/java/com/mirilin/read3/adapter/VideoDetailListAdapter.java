/*
 * Lists videos by title, inflated from video_item, and marks one chosen row in a different text
 * colour. The choice is held in currentPosition. A click stores the row's live position, tells the
 * listener set through setOnItemClickListener, and calls notifyDataSetChanged so every row is
 * rebound and recoloured against the new choice. updateData and addData edit the constructor's
 * list in place, and neither resets currentPosition.
 */
package com.mirilin.read3.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilin.read3.R;
import com.zsxf.framework.bean.VideoInfoBean;

import java.util.List;

public class VideoDetailListAdapter extends RecyclerView.Adapter<VideoDetailListAdapter.RecyclerViewHolder> {

    private List<VideoInfoBean> mList;

    private Activity mActivity;

    /**
     * Starts at -1, which matches no row index, so no row is highlighted until the first click.
     */
    private int currentPosition = -1; // 记住当前选中条目的位置

    public VideoDetailListAdapter(Activity mActivity, List<VideoInfoBean> mList) {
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


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.video_item, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.itemContainer.setOnClickListener(view12 -> {
                int ste=holder.getAdapterPosition();
                // The choice is stored before the listener runs, so the listener can rely on the
                // new value. If the live position is RecyclerView.NO_POSITION (-1), no row matches
                // and the highlight clears.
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
            holder.titleView.setText(mList.get(position).getTitle());
            // Both branches are needed because holders are recycled; without the else, a holder
            // that once showed the chosen row would keep its colour on another row. For example,
            // with row 1 chosen, clicking row 3 makes the rebind paint row 3 in color_video_select
            // and row 1 back in color_page_text.
            if (currentPosition == position) {
                // 改变item样式，背景、字色等
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_video_select));
            } else {
                holder.titleView.setTextColor(mActivity.getResources().getColor(R.color.color_page_text));
            }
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
        private TextView titleView;


        public RecyclerViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.class_item_title);
            itemContainer = view.findViewById(R.id.class_item_container);

        }
    }

    /**
     * 刷新数据
     */
    public void updateData(List<VideoInfoBean> list) {
        // The list is cleared before it is filled, so passing the adapter's own list here leaves
        // it empty. currentPosition keeps its old index even if the new list is shorter.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<VideoInfoBean> list) {
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
