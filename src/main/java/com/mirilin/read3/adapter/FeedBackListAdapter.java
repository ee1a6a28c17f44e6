/*
 * Binds each FeedBackBean in the shared list to a row inflated from feedback_list_item. Holders
 * are reused, so every bind sets all three views again. addData appends and updateData replaces;
 * both redraw the whole list with notifyDataSetChanged.
 */
package com.mirilin.read3.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilin.read3.R;
import com.zsxf.framework.bean.FeedBackBean;

import java.util.List;

/**
 * Rows of sent feedback: content, time and, once answered, the reply. The constructor keeps the
 * caller's list, so updateData and addData also change it.
 */
public class FeedBackListAdapter extends RecyclerView.Adapter<FeedBackListAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<FeedBackBean> mList;

    public FeedBackListAdapter(Activity activity, List<FeedBackBean> mList) {
        this.mActivity = activity;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout_ attributes are not applied, and
        // RecyclerView supplies default layout params.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.feedback_list_item, null);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        // An exception while binding is only logged, and the row keeps whatever an earlier bind
        // left in it.
        try {
            FeedBackBean bean = mList.get(position);
            holder.content.setText(bean.getContent());
            holder.time.setText(bean.getCreateTime());
            // No reply yet: the reply line is hidden.
            if (TextUtils.isEmpty(bean.getReply())) {
                holder.reply.setVisibility(View.GONE);
            } else {
                // Set back to visible explicitly, because a reused holder may have been hidden for
                // an unanswered item.
                holder.reply.setVisibility(View.VISIBLE);
                holder.reply.setText("回复：" + bean.getReply());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts the shared list itself, so a caller that changes that list directly must also
        // call a notify method.
        return mList.size();
    }

    public void addData(List<FeedBackBean> data) {
        // Appends after the current rows; an empty data list still triggers a full redraw.
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void updateData(List<FeedBackBean> data) {
        // Cleared first, so passing this adapter's own list leaves it empty.
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private TextView content;
        private TextView time;
        private TextView reply;

        public RecyclerViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.feedback_item_content);
            time = itemView.findViewById(R.id.feedback_item_time);
            reply = itemView.findViewById(R.id.feedback_item_reply);
        }
    }
}
