/*
 * Shows the shared IndexAdd list as shelf items and passes taps to an OnItemClickListener by
 * position. Each holder gets its click handler once, when it is created. The handler reads the
 * holder's position at tap time, so the position stays correct after updateData replaces the
 * items.
 */
package com.mirilin.read3.adapter;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mirilin.read3.R;
import com.mirilin.read3.entity.IndexAdd;

import java.util.List;

/**
 * Shelf grid of IndexAdd books: a cover from the stored image Uri and a title. The import entry
 * has an empty image and shows default_img. The constructor keeps the caller's list.
 */
public class IndexAdapter extends RecyclerView.Adapter<IndexAdapter.RecyclerViewHolder> {
    private Activity mActivity;
    private List<IndexAdd> mList;
    /**
     * Optional; taps are ignored while it is null, and it may be set before or after the adapter
     * is attached.
     */
    private OnItemClickListener onItemClickListener;

    public IndexAdapter(Activity activity, List<IndexAdd> mList) {
        this.mActivity = activity;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with no parent, so the root's layout_ attributes are not applied.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.index_item, null);
        RecyclerViewHolder holder = new RecyclerViewHolder(view);
        holder.itemContainer.setOnClickListener(view1 -> {
            if (onItemClickListener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the data is
                // changing, so a listener should check the value before indexing the list.
                onItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        try {
            String image = mList.get(position).getImage();
            // Null and empty both select default_img; any other string goes to Uri.parse and is
            // loaded by the ImageView itself.
            if (TextUtils.isEmpty(image)) {
                holder.image.setImageResource(R.mipmap.default_img);
            } else {
                holder.image.setImageURI(Uri.parse(image));
            }
            holder.title.setText(mList.get(position).getTitle());
        } catch (Exception e) {
            // Binding errors are only logged, and the row keeps whatever the previous bind showed.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void updateData(List<IndexAdd> data) {
        // Cleared first, so passing this adapter's own list leaves it empty.
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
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
