/*
 * Shows text entries in a RecyclerView, with each row filling a title view and a content view from
 * one TxtContent. Rows are inflated from txt_item and get their click handler once, when the
 * holder is made. A click reads the row's live position, passes it to the listener from
 * setOnItemClickListener and rebinds every row. updateData and addData change the constructor's
 * list object in place and then redraw.
 */
package com.mirilin.read3.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilin.read3.R;
import com.mirilin.read3.entity.TxtContent;

import java.util.List;

public class TxTAdapter extends RecyclerView.Adapter<TxTAdapter.RecyclerViewHolder> {

    private List<TxtContent> mList;

    private Activity mActivity;

    private int currentPosition = 0; // 记住当前选中条目的位置

    public TxTAdapter(Activity mActivity, List<TxtContent> mList) {
        // The list must not be null, because its size is read here for logging before anything
        // else.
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


    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.txt_item, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        try {
            holder.itemContainer.setOnClickListener(view12 -> {
                // The live adapter position is read at click time, so the index follows inserts
                // and removals. While a layout is pending it can be RecyclerView.NO_POSITION (-1),
                // and that value is passed on unchanged.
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
            // getTitle fills the view with id title and getContent fills class_item_title. An
            // exception, such as a position past the list end, is printed and leaves the row
            // showing its previous text.
            holder.title.setText(mList.get(position).getTitle());
            holder.titleView.setText(mList.get(position).getContent());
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
        private TextView title;


        public RecyclerViewHolder(@NonNull View view) {
            super(view);
            titleView = view.findViewById(R.id.class_item_title);
            title = view.findViewById(R.id.title);
            itemContainer = view.findViewById(R.id.class_item_container);

        }
    }

    /**
     * 刷新数据
     */
    public void updateData(List<TxtContent> list) {
        // The list is cleared before it is filled, so passing the adapter's own list here empties
        // it and leaves nothing to add back.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addData(List<TxtContent> list) {
        // New items are appended after the existing ones, duplicates included.
        mList.addAll(list);
        notifyDataSetChanged();
    }
}
